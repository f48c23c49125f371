/*
 * Keeps one MAX SDK rewarded video ad for the whole process as a lazily built singleton. loadAd
 * creates the ad object and its listener once, and that listener forwards display, close and
 * reward events to the callbacks most recently passed to showAdIfAvailable. No ad is requested
 * until trigRewardState has been called once; before that, loadAd only builds the object. Each
 * close and each display failure starts the next load, so a ready ad is usually waiting, and
 * showAdIfAvailable and canShowAd both fall back to loadAd when nothing is ready.
 */
package com.lanrerix.blockgame.ad.reward;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.ad.OnAdStateChangeCallback;
import com.lanrerix.blockgame.ad.OnEarnedRewardListener;

public class MaxGameRewardAdManager {
    public static final String TAG = "MaxGameRewardAdManager";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MaxGameRewardAdManager INSTANCE;



    /**
     * Load gate: false until trigRewardState() runs and never reset afterwards, so earlier loadAd
     * calls build the ad object without requesting an ad.
     */
    private boolean trigRewardState = false;

    public MaxRewardedAd mRewardVideoAd;

    private MaxGameRewardAdManager() {

    }

    public static MaxGameRewardAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MaxGameRewardAdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MaxGameRewardAdManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns early when no top activity is known, because the ad object is created against that
     * activity. It also returns early when an ad is already ready, so a ready ad is never replaced
     * by a new request.
     */
    public void loadAd() {
        if (GameApplication.getTopActivity() == null) {
            Log.e("jdoeAds" , "reward:ameApplication.getTopActivity() == null");
            return;
        }
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            Log.e("jdoeAds" , "reward:mRewardVideoAd != null && mRewardVideoAd.isReady()");
            return;
        }

        if (mRewardVideoAd == null) {

            // Built only on the first call that reaches here; later calls reuse this object and
            // the listener attached to it below.
            mRewardVideoAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", GameApplication.getTopActivity());
            MaxRewardedAdListener listener = new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    Log.d("MaxAd", "reward:onAdLoaded: " + maxAd.getRevenue());
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                    // The ad will not show: it ends as a closed one, and the next load starts.
                    onAdHidden(maxAd);
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {

                    // The callback fields are read when the event fires, so events reach whichever
                    // callbacks the latest showAdIfAvailable call stored.
                    if (onAdStateChangeCallback != null) {
                        onAdStateChangeCallback.onAdShow();
                    }
                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {}

                @Override
                public void onAdHidden(final MaxAd maxAd) {

                    if (onAdStateChangeCallback != null) {
                        onAdStateChangeCallback.onAdClosed();
                    }
                    Log.e("jdoeAds" , "reward:onAdHidden");
                    // Requests the next ad right after a close, which keeps one ready for the next
                    // show once the gate is open.
                    loadAd();
                }

                @Override
                public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                    // Rewarded ad displayed and user should receive the reward

                    if (onEarnedRewardListener != null) {
                        onEarnedRewardListener.onEarned();
                    }
                }

                @Override
                public void onRewardedVideoStarted(final MaxAd maxAd) {}

                @Override
                public void onRewardedVideoCompleted(final MaxAd maxAd) {}
            };
            mRewardVideoAd.setListener(listener);
        }
        if (trigRewardState) {
            mRewardVideoAd.loadAd();
            Log.e("jdoeAds" , "reward:loadAd");
        }


    }

    private OnEarnedRewardListener onEarnedRewardListener;

    private OnAdStateChangeCallback onAdStateChangeCallback;

    /**
     * Shows the ad if one is ready, otherwise starts loading one.
     */
    public boolean showAdIfAvailable(final Activity activity,
                                     OnEarnedRewardListener
                                             onEarnedRewardListener, OnAdStateChangeCallback onAdStateChangeCallback) {
        // Stored before the readiness check, so even a call that returns false replaces the
        // callbacks that later events will reach.
        this.onEarnedRewardListener = onEarnedRewardListener;
        this.onAdStateChangeCallback = onAdStateChangeCallback;

        // The activity is only checked for null; showAd is called without it.
        if (activity != null && mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.showAd();
            return true;
        }
        loadAd();
        return false;
    }

    public boolean canShowAd(){
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            return true;
        }
        // A query with a side effect: a miss also starts a load, subject to the same gate and
        // top-activity check.
        loadAd();
        return false;
    }

    /**
     * Idempotent: only the first call opens the gate and starts a load; later calls return at
     * once.
     */
    public void trigRewardState(){
        if (trigRewardState) {
            return;
        }
        trigRewardState = true;
        loadAd();
    }
}
