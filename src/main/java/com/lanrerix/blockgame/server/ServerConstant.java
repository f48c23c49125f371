/*
 * Wire names for request fields. ServerHelper.buildHeader uses 13 of these as keys in its
 * key#value header, and the rest are not referenced by it.
 */
package com.lanrerix.blockgame.server;

public interface ServerConstant {
    /**
     * Interface fields are implicitly public static final, so each entry is a compile-time String
     * constant.
     */
    interface ApiKey {
        String CMD = "cmd";
        String X_MIRROR = "x-mirror";
        String SIGN_VERSION = "sign-version";
        String MCC_MNC = "mccMnc";
        String SIGN = "sign";
        String UUID = "uuid";
        String APP_LANGUAGE = "language";
        String APP_COUNTRY = "country";
        /**
         * The constant name and the sent key differ here, as they do for CHANNEL and GOOGLE_AD_ID;
         * only the string value appears in requests.
         */
        String ANDROID_ID = "dpid";
        String SYSTEM_LANGUAGE = "systemLanguage";
        String SYSTEM_COUNTRY = "systemCountry";
        String PACKAGE_NAME = "packageName";
        String GOOGLE_AD_ID = "gaid";
        String DEVICE_ID = "deviceId";
        String CHANNEL = "apkch";
        String TRACK = "track";
        String DEVICE_INFO = "deviceInfo";
        String ANDROID_VERSION = "androidVersion";
        String NETWORK_TYPE = "networkType";
        String TIME_STAMP = "timestamp";
        String TIMEZONE = "timeZone";
        String CLIENT_VERSION_NAME = "clientVersionName";
        String CLIENT_VERSION_CODE = "clientVersionCode";
        String LOCATION = "location";
        String EXTEND = "extend";
        String NEWS_ID = "newsId";
        String APP_START_TIME = "appStartTime";
    }
}
