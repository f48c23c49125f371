/*
 * Integer codes for restriction levels, each the previous plus one, running from NORMAL as 0 to
 * BLACK_LIST as 3.
 */
package com.lanrerix.blockgame.ad.restriction;

public class RestrictionType {
    public static final int NORMAL = 0;
    public static final int CURRENT_DAY_RESTRICTION = NORMAL + 1;   //点击超限制
    public static final int SOME_DAYS_RESTRICTION = CURRENT_DAY_RESTRICTION + 1;
    public static final int BLACK_LIST = SOME_DAYS_RESTRICTION + 1;
}
