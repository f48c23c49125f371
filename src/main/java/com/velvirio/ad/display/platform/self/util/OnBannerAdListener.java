/*
 * Callbacks that BannerAdView invokes with itself as argument: onAdPrepared after the ad layout is
 * added, and notShowAd when there is no ad or an error occurs.
 */
package com.velvirio.ad.display.platform.self.util;

import com.velvirio.ad.display.platform.self.view.banner.BannerAdView;

public interface OnBannerAdListener {
    void onAdPrepared(BannerAdView bannerAdView);
    void notShowAd(BannerAdView bannerAdView);
    void onAdClick(BannerAdView bannerAdView);
}
