/*
 * Manages a MAX SDK app open ad. Activity lifecycle callbacks track the resumed activity, and a
 * process-level ON_START handler shows a ready ad when the app returns to the foreground with
 * UnityPlayerActivity in front. Until trigSplashState() has been called, the stop, foreground and
 * show paths do not load, although a direct loadAd call always does. skipNextHotSplashAd
 * suppresses exactly one foreground show. Display, close and click events are forwarded to the
 * SplashAdListener; load and display failures are not.
 */
package com.lanrerix.blockgame.ad.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.UnityPlayerActivity;

public class MaxAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static final String LOG_TAG = "MaxAppOpenManager";
    /**
     * Created by the first loadAd call and reused afterwards. While it is null, isAdReady and
     * showAdIfAvailable treat the ad as not ready.
     */
    private MaxAppOpenAd splashAd;

    private final Application myApplication;
    private SplashAdListener splashAdListener;
    /**
     * Constructor
     */
    public MaxAppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    private long preloadedTime = -1;

    /**
     * Creates the ad object and attaches its listener once, then requests an ad. isColdStart has no
     * effect here.
     */
    public void loadAd(final boolean isColdStart) {

        // Nothing to do if an ad is already loaded.
        if (splashAd != null && splashAd.isReady()) {
            return;
        }

        if (splashAd == null) {
            // Built with the application rather than an activity, so the ad object does not depend
            // on any one activity's lifetime.
            splashAd = new MaxAppOpenAd("YOUR_APP_OPEN_AD_UNIT_ID",myApplication);
            final MaxAdListener adListener = new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) { }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdShowed();
                    }

                }

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdDismissed();
                    }
                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {
                    if (splashAdListener != null) {
                        splashAdListener.onAdClick();
                    }
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) { }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) { }
            };
            splashAd.setListener(adListener);
        }
        // A load is requested on every call that gets past the ready check, including the first
        // call that just built the object.
        splashAd.loadAd();
    }


    public boolean showAdIfAvailable(final Activity activity,
                                     final ViewGroup adViewGroup) {

        // Returns false without loading when loadAd has never run. Once the object exists, a miss
        // loads only if the gate is open.
        if (splashAd == null) {
            return false;
        }

        if (splashAd.isReady()) {
            splashAd.showAd();
            return true;
        }

        if (trigSplashState) {
            loadAd(false);
        }
        return false;
    }

    public boolean isAdReady() {
        if (splashAd == null) {
            return false;
        }

        return splashAd.isReady();
    }

    private boolean showHotSplash() {
        return true;
    }

    /**
     * The last resumed activity. It is set on resume only, not on start, and cleared when that
     * same activity is destroyed.
     */
    private Activity currentActivity;


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        GameApplication.setTopActivity(activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(LOG_TAG, "onActivityStarted.," + "currentActivitt = " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {

        GameApplication.setTopActivity(activity);
        currentActivity = activity;
        Log.d(LOG_TAG, "onActivityResumed.," + "currentActivitt = " + currentActivity.getClass().getSimpleName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Once the gate is open, every activity stop requests an ad so that one can be ready for
        // the next foreground. loadAd returns early when an ad is already ready.
        if (trigSplashState) {
            loadAd(false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    /**
     * One-shot flag: skipNextHotSplashAd sets it, and the next onStart consumes and clears it.
     */
    private boolean skipNextSplashAd = false;



    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d(LOG_TAG, "onStart.");
        // Checked first, so the flag is used up on the very next foreground even if no ad would
        // have shown then.
        if (isSkipNextSplashAd()) {
            skipNextSplashAd = false;
            Log.d(LOG_TAG, "isSkipNextSplashAd.");
            return;
        }
        // Show the ad (if available) when the app moves to foreground.
        if (!showHotSplash()) {
            return;
        }

        if (currentActivity == null) {
            return;
        }

        // Shows only over the Unity game activity; with any other activity in front it returns
        // without loading.
        if (!(currentActivity instanceof UnityPlayerActivity)) {
            return;
        }

        if (isAdReady()) {
            if (splashAd != null) {
                splashAd.showAd();
            }
        } else {
            // Not ready: a load starts only once trigSplashState has opened the gate.
            if (trigSplashState) {
                loadAd(false);
            }
        }
    }

    public void skipNextHotSplashAd() {
        this.skipNextSplashAd = true;
    }

    public boolean isSkipNextSplashAd() {
        return skipNextSplashAd;
    }



    /**
     * Gate for loads from the stop, foreground and show paths. It starts false and is never reset.
     */
    private boolean trigSplashState = false;


    /**
     * Idempotent: only the first call opens the gate and starts a load.
     */
    public void trigSplashState(){
        if (trigSplashState) {
            return;
        }
        trigSplashState = true;
        loadAd(false);
    }
}
