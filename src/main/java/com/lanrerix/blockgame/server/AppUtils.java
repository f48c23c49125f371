/*
 * Static holder for the Application and for the device identifiers used in server headers. init
 * must run before anything that calls provideAppContext or provideApplication, because both read
 * the field it sets. The advertising-ID lookup checks memory, then SharedPreferences, then the
 * advertising-ID client. If that lookup fails, it falls back to a random UUID that is also
 * persisted. Package name, version and channel are fixed literals, not read from the package
 * manager.
 */
package com.lanrerix.blockgame.server;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.sp.SPManager;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AppUtils {
    private static WeakReference<Activity> sActivity = null;
    private static Application sApplication = null;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * provide context
     */
    public static Context provideAppContext() {
        return sApplication.getApplicationContext();
    }

    /**
     * provide Application
     *
     * @return Application
     */
    @Deprecated
    public static Application proviceApplication() {
        return sApplication;
    }

    public static Application provideApplication()
    {
        return sApplication;
    }

    /**
     * set Activity
     */
    public static void setActivity(Activity activity) {
        // Held weakly so that the stored activity can still be garbage-collected after it is
        // destroyed.
        sActivity = new WeakReference<>(activity);
    }

    /**
     * 获取当前Activity
     * @return Activity
     */
    public static Activity getActivity() {
        return GameApplication.getTopActivity();
    }

    private static String gAndroidId;

    public static String getAndroidId() {
        // Cached after the first non-empty read; a null or empty result is looked up again on the
        // next call.
        if (TextUtils.isEmpty(gAndroidId))
            gAndroidId = Settings.Secure.getString(provideAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return gAndroidId;
    }

    private static String gGadid;
    private static String gUuid;

    // get device id should run in main thread
    public static String getGadidRunOnMainThread() {
        // Returns only the cached value, so it is null until getDeviceIdRunOnSubThread has filled
        // it.
        return gGadid;
    }

    /**
     * Order: memory, then the "gadid" preference, then a live lookup. The result is stored only
     * when non-empty, so when the live lookup fails, the UUID from the fallback is what gets
     * stored under "gadid".
     */
    public static String getDeviceIdRunOnSubThread() {

        if (TextUtils.isEmpty(gGadid))
            gGadid = SPManager.getStringValue(provideApplication(), "candypuzzle_SharedPreferences_file", "gadid", "");
        if (TextUtils.isEmpty(gGadid)) {
            gGadid = getGadidRunOnWorkThread();
            if (!TextUtils.isEmpty(gGadid))
                SPManager.setStringValue(provideApplication(), "candypuzzle_SharedPreferences_file", "gadid", gGadid);
        }
        return gGadid;
    }


    // get device id should run in work thread
    public static String getGadidRunOnWorkThread() {
        try {
            // Blocking call to the advertising-ID service; any exception it throws is turned into
            // the persisted UUID.
            return AdvertisingIdClient.getAdvertisingIdInfo(provideAppContext()).getId();
        } catch (Exception e) {
            return getUuid();
        }
    }

    public static String getUuid() {
        if (TextUtils.isEmpty(gUuid))
            gUuid = SPManager.getStringValue(provideApplication(), "candypuzzle_SharedPreferences_file", "uuid", "");
        if (TextUtils.isEmpty(gUuid)) {
            // Generated once and then reused from preferences, so it stays the same across
            // launches until app data is cleared.
            gUuid = UUID.randomUUID().toString();
            SPManager.setStringValue(provideApplication(), "candypuzzle_SharedPreferences_file", "uuid", gUuid);
        }
        return gUuid;
    }


    public static String getAppPackageName() {
        return "com.fun.cubepuzzle";
    }

    public static int getAppVersionCode() {
        return 1135;
    }

    public static String getAppVersionName() {
        return "1.1.35.GP";
    }


    /**
     * 获取渠道信息
     *
     * @return String
     */
    public static String getChannel(Context context) {
        return "GP";
    }

    /**
     * 是否是谷歌渠道
     * @return boolean
     */
    public static boolean isGoogleChannel() {
        return true;
    }
}
