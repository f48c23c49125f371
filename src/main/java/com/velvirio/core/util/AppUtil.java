/*
 * Static helpers that finish activities, check whether services, tasks, threads and processes are
 * running, and launch other apps through intents. Opening a URL, a mail address or another URI
 * first calls queryIntentActivities, which asks the PackageManager whether any activity resolves
 * the intent before startActivity is called. openWithPackageName first targets one package; if
 * nothing in that package resolves the intent, it clears the package and lets any handler take it.
 * A single WeakHandler on the main looper is created when the class loads and carries every
 * runInMainThread post.
 */
package com.velvirio.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.MailTo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.velvirio.core.app.WeakHandler;
import com.velvirio.core.log.Logger;

import java.util.List;

/**
 * @description:App相关
 * @method:
 * 1 {@link #finish(Fragment)} Activity finish动作的封装
 * 2 {@link #isServiceRunningInForeground(Context, Class)}
 * 3 {@link #isServiceRunning(Context, Class)}
 * 4 {@link #isExistActivity(Context, Class)}
 * 5 {@link #runInMainThread(Runnable)}
 * 6 {@link #isMainThread()}
 * 7 {@link #isMainProcess(Context)}
 * 8 {@link #getProcessName(Context)}
 * 9 {@link #openWithBrowser(Context, String)}
 */
public class AppUtil {

    private static final String TAG = "AppUtil";
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private static final WeakHandler mMainHandler = new WeakHandler(Looper.getMainLooper());

    public static void finish(@NonNull Fragment fragment) {
        Preconditions.checkNotNull(fragment);

        final Activity activity = fragment.getActivity();
        // getActivity() is null when the fragment is not attached. The activity is finished only
        // if Check.isActivityAlive accepts it.
        if (Check.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    public static void finish(@NonNull Fragment fragment, int resultCode, Intent resultIntent) {
        Preconditions.checkNotNull(fragment);

        final Activity activity = fragment.getActivity();
        if (Check.isActivityAlive(activity)) {
            // The result is set before finish so the calling activity receives it.
            activity.setResult(resultCode, resultIntent);
            activity.finish();
        }
    }

    public static boolean isServiceRunningInForeground(Context context, Class<?> cls) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for no limit. Since Android 8.0, getRunningServices returns only
        // the caller's own services. A match that is not in the foreground does not end the loop,
        // so another entry with the same class name can still return true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context context, Class<?> cls) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager == null) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Names are compared as fully qualified class names. Any running instance counts,
            // whether or not it is in the foreground.
            if (cls.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断指定Activity是否为某个运行中任务的根Activity
     */
    public static boolean isExistActivity(Context context, Class<?> cls) {

        Intent probe = new Intent(context, cls);
        // resolveActivity returns null when cls is not a declared activity, and the method then
        // returns false.
        ComponentName component = probe.resolveActivity(context.getPackageManager());

        if (component != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the 10 most recent tasks are checked, and only the root (baseActivity) of each
            // is compared. On newer Android versions, getRunningTasks lists only the caller's own
            // tasks.
            for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(10)) {
                if (task.baseActivity.equals(component)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void runInMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The runnable is always queued, even when the caller is already on the main thread, so it
        // never runs synchronously.
        mMainHandler.post(runnable);
    }

    public static boolean isMainThread() {
        // myLooper() is null on a thread without a Looper, which gives false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * @method:判断程序是否在主进程里
     */
    public static boolean isMainProcess(Context context) {
        // The main process is named after the package. A process declared with android:process,
        // for example "pkg:remote", gives false, and so does a null name from getProcessName.
        return context != null && TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am != null ? am.getRunningAppProcesses() : null;
        if (Check.hasData(processInfoList)) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                // Processes are matched by the pid of the current process. If there is no match,
                // or the list is empty, null is returned.
                if (processInfo != null && processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }


    public static boolean openWithBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        Logger.d(TAG,  "use com.android.chrome to open: " + url);
        // If Chrome is not installed, openWithPackageName falls back to any app that can view the
        // URL.
        return openWithPackageName(context, url, PackageName.CHROME);
    }


    public static boolean openWithGooglePlay(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        Logger.d(TAG,  "use com.android.vending to open: " + url);
        return openWithPackageName(context, url, PackageName.GOOGLE_PLAY);
    }

    public static boolean openWithPackageName(Context context, String url, String appPackage) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

        // An empty package means no target app, so any handler may open the URL.
        if (TextUtils.isEmpty(appPackage)) {
            if (queryIntentActivities(context, intent)) {
                context.startActivity(intent);
                return true;
            } else {
                Logger.w(TAG,  "no app can open this url!");

            }
        } else {
            intent.setPackage(appPackage);
            if (queryIntentActivities(context, intent)) {
                context.startActivity(intent);
                return true;
            } else {
                Logger.d(TAG,  "not find: " + appPackage);

                // This is the fallback case. For example, openWithBrowser on a device without
                // Chrome finds no match for the Chrome package, clears it, and then starts
                // whichever browser resolves the plain VIEW intent.
                intent.setPackage(null);
                if (queryIntentActivities(context, intent)) {
                    context.startActivity(intent);
                    return true;
                } else {
                    Logger.w(TAG,  "no other app can open this url!");

                }
            }
        }
        return false;
    }


    public static boolean openMailTo(Context context, String url) {
        // MailTo.parse throws ParseException when url is not a mailto: URL. A null context makes
        // queryIntentActivities return false, so nothing is started.
        MailTo mailTo = MailTo.parse(url);

        final Intent email = newEmailIntent(mailTo.getTo(), mailTo.getSubject(), mailTo.getBody(), mailTo.getCc());
        if (queryIntentActivities(context, email)) {
            context.startActivity(email);
            return true;
        }
        return false;
    }

    public static Intent newEmailIntent(String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL and EXTRA_CC expect String arrays, so each single address is wrapped. A null
        // cc puts a null extra.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        // The message/rfc822 type limits the apps that match to those handling email messages.
        intent.setType("message/rfc822");
        return intent;
    }

    public static boolean processOtherProtocol(Context context, String protocol) {
        boolean result = false;
        Uri uri = Uri.parse(protocol);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The start is still wrapped in a try, so a failure such as a SecurityException returns
        // false instead of propagating.
        if (queryIntentActivities(context, intent)) {
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static boolean queryIntentActivities(Context context, Intent intent) {
        if (context == null || context.getPackageManager() == null || intent == null) {
            return false;
        }
        // With flags 0, any matching activity counts. On Android 11 and later, apps hidden by
        // package visibility rules do not appear in the result.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageInfo info = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // exception is caught and null is returned.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static Intent getLauncherIntent(Context context) {
        if (context == null) {
            return null;
        }
        // The result is null when the package has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static boolean isMonkeyRunning() {
        boolean result = false;
        try {
            // isUserAMonkey is true while the UI is being driven by the monkey test tool. Any
            // exception leaves the result false.
            result = ActivityManager.isUserAMonkey();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Package names passed to setPackage to target a specific app.
     */
    public interface PackageName {
        String CHROME = "com.android.chrome";
        String FBMESSENGER = "com.facebook.orca";
        String WHATSAPP = "com.whatsapp";
        String FACEBOOK = "com.facebook.katana";
        String GOOGLE_PLAY = "com.android.vending";
    }

}
