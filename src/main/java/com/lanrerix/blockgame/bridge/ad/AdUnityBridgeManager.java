/*
 * Forwards ad requests from callers to the reward, interstitial, app-open and banner managers.
 * Show calls log the caller's callback string and pass the listeners straight to the matching
 * manager. Load calls only nudge each manager's state. Banner loading instead goes through a
 * listener that must first be registered with registOnBannerLoadListener.
 */
package com.lanrerix.blockgame.bridge.ad;

import android.util.Log;

import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.ad.OnAdStateChangeCallback;
import com.lanrerix.blockgame.ad.OnBannerLoadListener;
import com.lanrerix.blockgame.ad.OnEarnedRewardListener;
import com.lanrerix.blockgame.ad.insert.MaxGameInsertAdManager;
import com.lanrerix.blockgame.ad.reward.MaxGameRewardAdManager;

public class AdUnityBridgeManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile AdUnityBridgeManager INSTANCE;
    private OnBannerLoadListener mOnBannerLoadListener;

    private AdUnityBridgeManager() {
    }

    public static AdUnityBridgeManager getInstance() {

        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (AdUnityBridgeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdUnityBridgeManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Replaces any earlier listener, so only one banner listener is kept.
     */
    public void registOnBannerLoadListener(OnBannerLoadListener listener) {
        mOnBannerLoadListener = listener;
    }

    public void showRewardAd(String callback, OnEarnedRewardListener reward, OnAdStateChangeCallback unityRewardCallback) {
        Log.d("MaxAd", "showRewardAd:" + callback);
        // The activity handed to the reward manager is whichever one GameApplication reports as
        // top at the moment of the call.
        MaxGameRewardAdManager.getInstance().showAdIfAvailable(GameApplication.getTopActivity(), reward, unityRewardCallback);
    }

    public void showInsertAd(String callback, OnAdStateChangeCallback unityInsertCallback) {
        Log.d("MaxAd", "showInsertAd:" + callback);
        MaxGameInsertAdManager.getInstance().showAdIfAvailable(unityInsertCallback);
    }

    public boolean canShowRewardAd() {
        return MaxGameRewardAdManager.getInstance().canShowAd();
    }

    public boolean canShowInsertAd() {
        return MaxGameInsertAdManager.getInstance().canShowAd();
    }

    public void skipNextHotSplashAdShow() {
        GameApplication.maxAppOpenManager.skipNextHotSplashAd();
    }

    public void loadBannerAd() {
        Log.d("MaxAd", "loadBannerAd");
        // With no listener registered, the banner request is dropped without any effect beyond the
        // log line.
        if (mOnBannerLoadListener != null) {
            mOnBannerLoadListener.onLoadBanner();
        }
    }

    public void loadSplashAd() {
        Log.d("MaxAd", "loadSplashAd");
        GameApplication.maxAppOpenManager.trigSplashState();
    }


    public void loadRewardAd() {
        Log.d("MaxAd", "loadRewardAd");
        MaxGameRewardAdManager.getInstance().trigRewardState();
    }

    public void loadInsertAd() {
        Log.d("MaxAd", "loadInsertAd");
        MaxGameInsertAdManager.getInstance().trigInsertState();
    }
}
