/*
 * Shared log tag, cache keys and durations in milliseconds: 60 * 60 * 1000 = 3,600,000 ms (one
 * hour) for the network expiry values, four hours for splash, three hours between config requests,
 * a ten-second load timeout, and fetch waits of 5000 and 50 ms.
 */
package com.velvirio.ad.core;

public class AdConstants {

    public static final String TAG = "ad@";

    public static final String AD_CACHE = "ad_cache";

    public static final String AD_SPLASH_META = "splash_meta";

    public static final long ADMOB_EXPIRED_TIME = 60 * 60 * 1000L;

    public static final long ADMAX_EXPIRED_TIME = 60 * 60 * 1000L;

    public static final long ADMOB_SPLASH_EXPIRED_TIME = 60 * 60 * 1000L * 4;

    public static final long MAX_WAITING_FETCH_TIME = 5000L;

    public static final long SPLASH_WAITING_FETCH_TIME = 50L;

    public static final long AD_CONFIG_REQ_INTERVAL = 3 * 60 * 60 * 1000L;

    public static final long AD_LOAD_TIME_OUT_TIME = 10 * 1000L;

}
