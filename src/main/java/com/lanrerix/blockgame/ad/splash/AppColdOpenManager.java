/*
 * Loads and shows a Google Mobile Ads app open ad, tracking the current activity through activity
 * lifecycle callbacks that the constructor registers. fetchAd requests an ad unless one is already
 * held, and its callback stores the result and logs how long the oldest pending request took.
 * showAdIfAvailable shows the held ad on the current activity, forwards show, dismiss and failure
 * events to the SplashAdListener, and then drops the ad so it is shown at most once. The class has
 * no lifecycle event methods, so an ad appears only when a caller invokes showAdIfAvailable, and a
 * new ad loads only when a caller invokes fetchAd.
 */
package com.lanrerix.blockgame.ad.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanrerix.blockgame.GameApplication;

public class AppColdOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String LOG_TAG = "AppColdOpenManager";
    /**
     * Holds a loaded ad until it is shown; null means none is ready, and that is exactly what
     * isAdAvailable reports.
     */
    private AppOpenAd appOpenAd = null;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    private final Application myApplication;
    private SplashAdListener splashAdListener;


    private Activity currentActivity;


    /**
     * Constructor
     */
    public AppColdOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        // Only activities created or started after this point are tracked. The process lifecycle
        // registration has no effect because this class declares no lifecycle event methods.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    /**
     * Start time of the oldest request still waiting for a result, or -1 when none is pending.
     * Example: fetch at 1000 ms, fetch again at 1300 ms, first result at 1800 ms logs time = 800
     * and resets to -1, so the second result logs nothing.
     */
    private long preReqTime = -1;

    private long preloadedTime = -1;

    /**
     * Request an ad
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is made for each request, but every callback writes the same shared
        // fields, whichever request it answers.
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
                                    "time = " + loadTimeTemp);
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
        // Set after load() is called. The -1 check keeps the earliest pending time instead of
        // overwriting it on a repeated fetch.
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




    /**
     * Returns false without fetching when nothing is held or no activity is current. A later show
     * therefore needs an explicit fetchAd call first.
     */
    public boolean showAdIfAvailable() {
        // If the app open ad is not available yet, or no activity is there to show it on, there is
        // nothing to show.
        if (!isAdAvailable() || currentActivity == null) {
            Log.d(LOG_TAG, "Can not show ad.");
            return false;
        }
        Log.d(LOG_TAG, "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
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
                Log.d(LOG_TAG, "onAdShowedFullScreenContent");
                if (splashAdListener != null) {
                    splashAdListener.onAdShowed();
                }
            }
        };

        // The callback is attached before show() so that the showed event itself reaches the
        // listener.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        appOpenAd.show(currentActivity);

        // Cleared right after show() returns, so isAdAvailable turns false and the next fetchAd
        // call requests a fresh ad instead of returning early.
        appOpenAd = null;
        return true;
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        // Only creation updates the game's top activity here; resuming an older activity does not,
        // unlike in AppOpenManager.
        GameApplication.setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume set the current activity, so it follows whichever activity came to
        // the front most recently.
        currentActivity = activity;
        Log.d(LOG_TAG, "onActivityStarted.," + "currentActivitt = " + currentActivity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
        // older activity leaves a newer one in place.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

}
