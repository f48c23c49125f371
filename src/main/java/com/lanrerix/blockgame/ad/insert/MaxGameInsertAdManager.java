package com.lanrerix.blockgame.ad.insert;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.ad.OnAdStateChangeCallback;

/**
 * Singleton that owns one interstitial ad and passes its show and close events to the callback
 * given to the latest showAdIfAvailable call.
 */
public class MaxGameInsertAdManager {
    public static final String TAG = "MaxGameInsertAdManager";
    private static volatile MaxGameInsertAdManager INSTANCE;

    private boolean trigInsertState = false;

    public MaxInterstitialAd mInterstitialAd;

    private OnAdStateChangeCallback onAdStateChangeCallback;

    private MaxGameInsertAdManager() {

    }

    public static MaxGameInsertAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MaxGameInsertAdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MaxGameInsertAdManager();
                }
            }
        }
        return INSTANCE;
    }

    public void loadAd() {
        if (GameApplication.getTopActivity() == null) {
            Log.e("jdoeAds", "insert:GameApplication.getTopActivity() == null");
            return;
        }
        // An ad that is already ready is kept, so it is not replaced by a second load.
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            Log.e("jdoeAds", "insert:mInterstitialAd != null && mInterstitialAd.isReady()");
            return;
        }

        // The ad object and its listener are created once and reused for every later load.
        if (mInterstitialAd == null) {
            mInterstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", GameApplication.getTopActivity());
            mInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    Log.d("MaxAd", "insert:onAdLoaded: " + maxAd.getRevenue());
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                }

                @Override
                public void onAdDisplayed(final MaxAd maxAd) {
                    if (onAdStateChangeCallback != null) {
                        onAdStateChangeCallback.onAdShow();
                    }
                }

                @Override
                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                    // The ad will not show: it ends as a closed one, and the next load starts.
                    onAdHidden(maxAd);
                }

                @Override
                public void onAdHidden(final MaxAd maxAd) {
                    if (onAdStateChangeCallback != null) {
                        onAdStateChangeCallback.onAdClosed();
                    }
                    Log.e("jdoeAds", "insert:onAdHidden");
                    // Starts the next load as soon as the ad closes.
                    loadAd();
                }

                @Override
                public void onAdClicked(final MaxAd maxAd) {
                }
            });
        }
        // No request is sent until trigInsertState() has been called once.
        if (trigInsertState) {
            mInterstitialAd.loadAd();
            Log.e("jdoeAds", "insert:loadAd");
        }
    }

    /**
     * Shows the ad if one is ready, otherwise starts loading one. The callback is replaced on
     * every call.
     */
    public boolean showAdIfAvailable(OnAdStateChangeCallback onAdStateChangeCallback) {
        this.onAdStateChangeCallback = onAdStateChangeCallback;
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            mInterstitialAd.showAd();
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * Reports readiness and, when not ready, starts a load as a side effect.
     */
    public boolean canShowAd() {
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * Only the first call switches loading on and requests an ad; later calls return at once.
     */
    public void trigInsertState() {
        if (trigInsertState) {
            return;
        }
        trigInsertState = true;
        loadAd();
    }
}
