/*
 * Keeps at most one AdMob rewarded ad cached in a singleton and shows it on request, reloading
 * after each dismissal or failed show. Loading stays off until trigRewardState() is first called,
 * and loads and shows run on the UI thread of GameApplication's top activity. showAdIfAvailable
 * stores two caller listeners in fields. The state callback gets show and close events from the
 * full-screen callback, while the reward listener is called only from the earned-reward listener
 * passed to show(). Clicks go to AdRestrictionManager, which counts them per ad object.
 */
package com.lanrerix.blockgame.ad.reward;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.ad.OnAdStateChangeCallback;
import com.lanrerix.blockgame.ad.OnEarnedRewardListener;
import com.lanrerix.blockgame.ad.restriction.AdRestrictionManager;

public class AdmobGameRewardAdManager {
    public static final String TAG = "AdmobRewardAdManager";
    /**
     * Replaced on every showAdIfAvailable call and read only when the SDK reports a reward, so a
     * later call redirects a pending reward to the new listener.
     */
    private OnEarnedRewardListener onEarnedRewardListener;
    private OnAdStateChangeCallback onAdStateChangeCallback;
    /**
     * Load gate: false until trigRewardState() runs, and while false loadAd requests nothing.
     */
    private boolean trigRewardState = false;
    private static volatile AdmobGameRewardAdManager INSTANCE;


    private AdmobGameRewardAdManager() {
    }


    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully constructed
     * instance.
     */
    public static AdmobGameRewardAdManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdmobGameRewardAdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdmobGameRewardAdManager();
                }
            }
        }
        return INSTANCE;
    }


    private RewardedAd mRewardedAd;

    public void loadAd() {
        Log.d(TAG, "reward:loadAd");
        // One cached ad at most, so a call made while one is held neither replaces it nor starts
        // another request.
        if (isAdAvailable()) {
            Log.d(TAG, "reward:loadAd - isAdAvailable");
            return;
        }

        if (!trigRewardState) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // With no top activity, no request is made and a later loadAd call retries. The activity
        // is read again when the task runs.
        if (GameApplication.getTopActivity() != null) {
            GameApplication.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardedAd.load(GameApplication.getTopActivity(), "YOUR_REWARD_AD_UNIT_ID", adRequest, new RewardedAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            Log.d(TAG, "reward:loadAd - onAdLoaded");
                            // Only this callback makes the ad available, so loadAd returns before
                            // the ad has arrived.
                            mRewardedAd = ad;
                        }
                    });
                }
            });
        }
    }

    private boolean isAdAvailable() {
        return mRewardedAd != null;
    }


    /**
     * Returns true whenever an ad is cached, even with no top activity to show it on. Otherwise it
     * starts a load and returns false.
     */
    public boolean showAdIfAvailable(OnEarnedRewardListener onEarnedRewardListener, final OnAdStateChangeCallback onAdStateChangeCallback) {
        Log.d(TAG, "reward:showAdIfAvailable");
        this.onEarnedRewardListener = onEarnedRewardListener;
        this.onAdStateChangeCallback = onAdStateChangeCallback;
        if (isAdAvailable()) {
            // The callback is attached before the show task is posted, so the first show events
            // are not missed.
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                    if (AdmobGameRewardAdManager.this.onAdStateChangeCallback != null) {
                        AdmobGameRewardAdManager.this.onAdStateChangeCallback.onAdClosed();
                        Log.d(TAG, "reward:show reward - onAdClosed");
                    }
                    // Cleared before loadAd, since loadAd returns early while an ad is cached and
                    // no new ad would be requested.
                    mRewardedAd = null;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    mRewardedAd = null;
                    loadAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "reward:show reward - onAdShowedFullScreenContent");
                    if (AdmobGameRewardAdManager.this.onAdStateChangeCallback != null) {
                        AdmobGameRewardAdManager.this.onAdStateChangeCallback.onAdShow();
                    }
                }

                @Override
                public void onAdImpression() {

                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "reward:show reward - onAdClicked");
                    // Sends the ad object itself, whose identity hash the restriction manager uses
                    // to count repeated clicks.
                    AdRestrictionManager.getInstance().onCollectAdmobMediationClickInfo(mRewardedAd);
                }
            });

            if (GameApplication.getTopActivity() != null) {
                GameApplication.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because a dismissal or failure callback
                        // may have cleared the field after posting.
                        if (mRewardedAd != null) {
                            mRewardedAd.show(GameApplication.getTopActivity(), new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    if (AdmobGameRewardAdManager.this.onEarnedRewardListener != null) {
                                        AdmobGameRewardAdManager.this.onEarnedRewardListener.onEarned();
                                    }
                                }
                            });
                            Log.d(TAG, "reward:show reward");
                        }
                    }
                });
            }

            return true;
        }

        loadAd();
        return false;
    }

    /**
     * Reports whether an ad is cached and starts a load when none is. Unlike the interstitial
     * manager, it keeps no counter.
     */
    public boolean canShowAd() {
        Log.d(TAG, "reward:canShowAd");
        if (isAdAvailable()) {
            return true;
        } else {
            loadAd();
            return false;
        }
    }

    /**
     * Idempotent: the first call enables loading and starts the first request, and later calls do
     * nothing.
     */
    public void trigRewardState() {
        if (trigRewardState) {
            return;
        }

        this.trigRewardState = true;

        loadAd();
    }
}
