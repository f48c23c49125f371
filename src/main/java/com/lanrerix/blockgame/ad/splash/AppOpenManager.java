/*
 * Loads and shows a Google Mobile Ads app open ad, and shows one automatically each time the app
 * as a whole returns to the foreground. Activity lifecycle callbacks keep track of the current
 * activity and update the game's top activity on create and resume. The process lifecycle
 * observer's onStart shows the held ad unless the front activity is the ad's own activity.
 * showAdIfAvailable starts a fetch when nothing is held, and the showed callback starts another
 * fetch, so an ad is prepared for the next return to the foreground. The isColdStart flag only
 * changes what the load log says.
 */
package com.lanrerix.blockgame.ad.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanrerix.blockgame.GameApplication;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String LOG_TAG = "AppOpenManager";
    private static final long INTERVAL_TIME = 10000;
    private static boolean isShowingAd = false;
    private static final String DEBUG_AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    private static final String SP_SPLASH_AD_LAST_SHOW_TIME = "last_show_time";
    private AppOpenAd appOpenAd = null;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    private final Application myApplication;
    private SplashAdListener splashAdListener;

    /**
     * Constructor
     */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    /**
     * Start time of the oldest unanswered request, or -1 when none is pending. It is kept across
     * repeated fetchAd calls and reset by whichever result arrives first.
     */
    private long preReqTime = -1;

    /**
     * Time the held ad finished loading, or -1. onStart reads it to log how long the ad waited
     * before being shown, then resets it to -1.
     */
    private long preloadedTime = -1;

    /**
     * Request an ad
     */
    public void fetchAd(final boolean isColdStart) {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // isColdStart is captured by this callback and appears only in the success log line.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        Log.d(LOG_TAG, "onAdLoaded,ad");
                        preloadedTime = System.currentTimeMillis();
                        if (preReqTime != -1) {
                            long loadTimeTemp = System.currentTimeMillis() - preReqTime;
                            preReqTime = -1;
                            Log.d(LOG_TAG, "AD_SPLASH_ADMOB_LOAD_INFO:" +
                                    "result = true," +
                                    "time = " + loadTimeTemp +
                                    ";coldStart = " + isColdStart);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(LOG_TAG, "onAdLoaded,error:" + loadAdError.getMessage());
                        if (preReqTime != -1) {
                            long loadTimeTemp = System.currentTimeMillis() - preReqTime;
                            Log.d(LOG_TAG, "AD_SPLASH_ADMOB_LOAD_INFO:" +
                                    "result = false," +
                                    "time = " + loadTimeTemp);
                            preReqTime = -1;
                        }
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication,  "YOUR_APP_OPEN_AD_UNIT_ID", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        // Recorded after load() is called; the -1 check keeps the earliest pending time when
        // fetchAd runs again before any result.
        if (preReqTime == -1) {
            preReqTime = System.currentTimeMillis();
        }
        Log.d(LOG_TAG, "AppOpenAd.load");
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Returns whether a loaded ad is waiting to be shown.
     */

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    private Activity currentActivity;

    /**
     * On a miss this starts fetchAd(false) and returns false, so a foreground with nothing ready
     * prepares an ad for the next foreground.
     */
    public boolean showAdIfAvailable() {
        // If the app open ad is not available yet, load the ad.
        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd(false);
            return false;
        }
        Log.d(LOG_TAG, "Will show ad.");
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        isShowingAd =false;
                        Log.d(LOG_TAG, "onAdDismissedFullScreenContent");
                        if (splashAdListener != null) {
                            splashAdListener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent");
                        if (splashAdListener != null) {
                            splashAdListener.onAdFailedToShow();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        isShowingAd =true;
                        // fetchAd returns early while appOpenAd is still set. This fetch therefore
                        // only requests a new ad if showAdIfAvailable has already cleared the
                        // field after show() returned.
                        fetchAd(false);
                        Log.d(LOG_TAG, "onAdShowedFullScreenContent");
                        if (splashAdListener != null) {
                            splashAdListener.onAdShowed();
                        }
                    }
                };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        appOpenAd.show(currentActivity);
        // Cleared after show() so that the shown ad cannot be shown again and isAdAvailable
        // reports false until the next load finishes.
        appOpenAd = null;
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        GameApplication.setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d(LOG_TAG, "onActivityStarted.," + "currentActivitt = " + currentActivity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also updates the top activity, so returning to an earlier activity makes it the
        // top again.
        GameApplication.setTopActivity(activity);
        currentActivity = activity;
        Log.d(LOG_TAG, "onActivityResumed.," + "currentActivitt = " + currentActivity.getClass().getSimpleName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field only when the destroyed activity is the current one, so destroying an
        // older activity does not clear a newer one.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }


    /**
     * Called on the process-level ON_START, which happens when the app's first activity starts
     * after all of its activities had stopped, not on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "onStart.");
        // Show the ad (if available) when the app moves to foreground.
        if (currentActivity == null) {
            return;
        }

        // Skips when the front activity is the Mobile Ads full-screen activity itself, so coming
        // back to an ad does not place another ad on top of it.
        if (currentActivity instanceof AdActivity) {
            return;
        }

        Log.d(LOG_TAG, "onStart.invaild");
        Log.d(LOG_TAG, "onStart.," + "currentActivitt = " + currentActivity.getClass().getSimpleName());
        boolean shown = showAdIfAvailable();
        Log.d(LOG_TAG, "showAdSplashAdmobIfAvailable =  " + shown);
        if (shown) {

            long showGapTime = -1;
            // The gap is measured only if the ad loaded during this process. Example: loaded at
            // 5000 ms and shown at 65000 ms logs showGapTime 60000; with no recorded load time it
            // logs -1.
            if (preloadedTime != -1) {
                showGapTime = System.currentTimeMillis() - preloadedTime;
                preloadedTime = -1;
            }
            Log.d(LOG_TAG, "AD_SPLASH_ADMOB_SHOW," + "showGapTime:" + showGapTime);
        }
        Log.d(LOG_TAG, "onStart," + "activity = " + currentActivity.toString());
    }
}
