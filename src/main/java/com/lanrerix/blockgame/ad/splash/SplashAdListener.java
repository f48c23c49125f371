package com.lanrerix.blockgame.ad.splash;

/**
 * 开屏广告监听回调
 */
public interface SplashAdListener {

    /**
     * 开屏广告展示失败
     */
    void onAdFailedToShow();

    /**
     * 开屏广告展示
     */
    void onAdShowed();

    /**
     * 开屏广告点击
     */
    void onAdClick();

    /**
     * 开屏广告消失
     */
    void onAdDismissed();
}
