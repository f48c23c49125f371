/*
 * Same callbacks as OnInsertAdListener plus onEarned, held by SelfRewardAdViewBinder.
 */
package com.velvirio.ad.display.platform.self.util;

public interface OnRewardAdListener {
    void onAdPrepared();
    void onEarned();
    void notShowAd();
    void onAdClick();
}
