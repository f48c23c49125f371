/*
 * Static holder for the Application passed to init and a weak reference to the last Activity
 * passed to setActivity. init must run before provideAppContext, which otherwise throws a
 * NullPointerException.
 */
package com.velvirio.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

public class AppModule {

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context provideAppContext() {
        return sApplication.getApplicationContext();
    }

    @Deprecated
    public static Application proviceApplication() {
        return sApplication;
    }

    public static Application provideApplication() {
        return sApplication;
    }

    private static Application sApplication;
    private static WeakReference<Activity> sActivity;

    public static void setActivity(Activity activity) {
        sActivity = new WeakReference<>(activity);
    }

    public static Activity getActivity() {
        // Null when no activity was set or it has been garbage collected.
        return sActivity == null ? null : sActivity.get();
    }
}
