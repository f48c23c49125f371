/*
 * Keeps at most one AdMob interstitial cached in a singleton and shows it on request. After each
 * dismissal or failed show it requests a new one. Loading stays off until trigInsertState() is
 * first called, and every load and show runs on the UI thread of GameApplication's top activity.
 * showAdIfAvailable stores the caller's callback in a field, and the full-screen callback reads
 * that field later to forward show and close events. Clicks are handed to AdRestrictionManager.
 * gapLevelCount goes up by one on each canShowAd call and is reset when an ad is shown.
 */
package com.lanrerix.blockgame.ad.insert;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvirio.core.app.AppModule;
import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.ad.OnAdStateChangeCallback;
import com.lanrerix.blockgame.ad.restriction.AdRestrictionManager;
import com.lanrerix.blockgame.sp.SPManager;

public class AdmobGameInsertAdManager {
    public static final String TAG = "AdmobInsertAdManager";

    private OnAdStateChangeCallback onAdStateChangeCallback;
    /**
     * Load gate: while false, loadAd returns without requesting, so canShowAd and
     * showAdIfAvailable keep returning false until trigInsertState() has run.
     */
    private boolean trigInsertState = false;

    /**
     * Starts at -1, goes up by one per canShowAd call and is set to 0 when an ad is shown; for
     * example, a show followed by three canShowAd calls leaves it at 3.
     */
    private int gapLevelCount = -1;

    private static volatile AdmobGameInsertAdManager INSTANCE;

    private AdmobGameInsertAdManager() {

    }


    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static AdmobGameInsertAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdmobGameInsertAdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdmobGameInsertAdManager();
                }
            }
        }

        return INSTANCE;
    }

    private InterstitialAd mInterstitialAd;

    public void loadAd() {
        Log.d(TAG, "insert:loadAd");
        // Only one ad is cached, so a call made while one is held does not replace it or start a
        // second request.
        if (isAdAvailable()) {
            Log.d(TAG, "insert:loadAd - isAdAvailable");
            return;
        }

        if (!trigInsertState) {
            return;
        }

        //Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // The activity is read again inside run(); with no top activity, nothing is requested and
        // the next loadAd call tries again.
        if (GameApplication.getTopActivity() != null) {
            GameApplication.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InterstitialAd.load(GameApplication.getTopActivity(), "YOUR_INSERT_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Availability becomes true only here, so loadAd returns before an ad
                            // is ready.
                            mInterstitialAd = interstitialAd;
                            Log.d(TAG, "insert:loadAd - onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                        }
                    });
                }
            });
        }
    }

    private boolean isAdAvailable() {
        return mInterstitialAd != null;
    }

    /**
     * Returns true whenever an ad is cached, even if there is no top activity and nothing is
     * shown. Otherwise it starts a load and returns false.
     */
    public boolean showAdIfAvailable(final OnAdStateChangeCallback onAdStateChangeCallback) {
        Log.d(TAG, "insert:showAdIfAvailable");
        // A later call replaces this callback, and events are forwarded to whichever callback is
        // stored when they fire.
        this.onAdStateChangeCallback = onAdStateChangeCallback;

        //If the ad is available , show the ad.
        if (isAdAvailable()) {

            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (AdmobGameInsertAdManager.this.onAdStateChangeCallback != null) {
                        AdmobGameInsertAdManager.this.onAdStateChangeCallback.onAdClosed();
                        Log.d(TAG, "insert:show insertAd - onAdClosed");
                    }
                    // Must be cleared before loadAd, because loadAd returns early while an ad is
                    // still cached and no replacement would load.
                    mInterstitialAd = null;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mInterstitialAd = null;
                    loadAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "insert:show insertAd - onAdShowedFullScreenContent");
                    if (AdmobGameInsertAdManager.this.onAdStateChangeCallback != null) {
                        AdmobGameInsertAdManager.this.onAdStateChangeCallback.onAdShow();
                    }
                }

                @Override
                public void onAdImpression() {

                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "insert:show insertAd - onAdClicked");
                    // Passes the ad object itself; the restriction manager tells ads apart by
                    // their identity hash.
                    AdRestrictionManager.getInstance().onCollectAdmobMediationClickInfo(mInterstitialAd);
                }
            });

            if (GameApplication.getTopActivity() != null) {
                GameApplication.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, since a dismissal or failure callback
                        // may have cleared the field after this task was posted.
                        if (mInterstitialAd != null) {
                            SPManager.setLongValue(AppModule.provideAppContext(), "candypuzzle_SharedPreferences_file", "insert_ad_last_show_time", System.currentTimeMillis());

                            mInterstitialAd.show(GameApplication.getTopActivity());
                            gapLevelCount = 0;

                            Log.d(TAG, "insert:show insertAd");
                        }
                    }
                });
            }
            return true;
        } else {
            loadAd();
            return false;
        }
    }

    /**
     * Counts one level in gapLevelCount whether or not an ad is ready. Then it reports
     * availability, starting a load when none is cached.
     */
    public boolean canShowAd(boolean showAdIfAvailable) {
        Log.d(TAG, "insert:canShowAd");
        gapLevelCount = gapLevelCount + 1;
        if (isAdAvailable()) {
            return true;
        }
        Log.d(TAG, "insert:canShowAd:false");
        loadAd();
        return false;
    }

    /**
     * Idempotent: the first call enables loading and starts the first request, and later calls
     * return at once.
     */
    public void trigInsertState() {
        if (trigInsertState) {
            return;
        }

        this.trigInsertState = true;

        loadAd();
    }
}
