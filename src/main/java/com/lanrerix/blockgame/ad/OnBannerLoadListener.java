package com.lanrerix.blockgame.ad;

/**
 * Asked by the bridge to load and show the banner.
 */
public interface OnBannerLoadListener {
    void onLoadBanner();
}
