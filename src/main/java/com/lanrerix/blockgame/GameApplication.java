package com.lanrerix.blockgame;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.lanrerix.blockgame.ad.splash.MaxAppOpenManager;
import com.lanrerix.blockgame.server.AppUtils;
import com.velvirio.ad.network.webview.WebviewUtils;
import com.velvirio.core.app.AppModule;

import java.lang.ref.WeakReference;

/**
 * The game's application: sets up the shared modules, saves the WebView user agent that ad
 * requests carry, initialises MAX (and so the mediated ad SDK) and keeps the activity on top.
 */
public class GameApplication extends Application {

    public static MaxAppOpenManager maxAppOpenManager;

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
        WebviewUtils.initUA(this);
        AppLovinSdk.getInstance(this).initializeSdk(() -> Log.d("MaxAd", "MAX initialized"));
        maxAppOpenManager = new MaxAppOpenManager(this);
    }
}
