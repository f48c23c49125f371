package com.lanrerix.blockgame.ad;

/**
 * Tells the game that the user earned the reward of a rewarded ad.
 */
public interface OnEarnedRewardListener {
    void onEarned();
}
