package com.lanrerix.blockgame.ad;

/**
 * Tells the game that a full-screen ad came on screen and that it went away.
 */
public interface OnAdStateChangeCallback {
    void onAdShow();

    void onAdClosed();
}
