/*
 * Argument-free callbacks held by SelfInsertAdViewBinder.
 */
package com.velvirio.ad.display.platform.self.util;

public interface OnInsertAdListener {
    void onAdPrepared();
    void notShowAd();
    void onAdClick();
}
