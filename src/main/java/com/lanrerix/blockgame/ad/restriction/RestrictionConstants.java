/*
 * Integer thresholds for AdMob click restrictions, kept as public static constants; the first two
 * are documented inline as blacklist click and impression lower limits.
 */
package com.lanrerix.blockgame.ad.restriction;

public class RestrictionConstants {
    // admob联运黑名单的点击率下限值
    public static final int ADMOB_BLACKLIST_CLICK_LOWER_LIMIT = 15;
    // admob联运黑名单的展示数下限值
    public static final int ADMOB_BLACKLIST_IMP_LOWER_LIMIT = 60;

    public static final int ADMOB_CLICK_LIMIT_PER_DAY = 3;
    public static final int ADMOB_CLICK_LIMIT_FOUR_DAY = 11;
    public static final int ADMOB_CLICK_NEW_USER_LIMIT = 2;
}
