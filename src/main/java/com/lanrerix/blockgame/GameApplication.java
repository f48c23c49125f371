package com.lanrerix.blockgame;

import android.app.Activity;
import android.app.Application;

import com.lanrerix.blockgame.server.AppUtils;
import com.velvirio.core.app.AppModule;

import java.lang.ref.WeakReference;

/**
 * The game's application: sets up the shared modules and keeps the activity on top.
 */
public class GameApplication extends Application {

    private static WeakReference<Activity> sTopActivity;

    /**
     * Held weakly; null before any activity is set or after it is collected.
     */
    public static Activity getTopActivity() {
        return sTopActivity == null ? null : sTopActivity.get();
    }

    public static void setTopActivity(Activity activity) {
        sTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppModule.init(this);
        AppUtils.init(this);
    }
}
