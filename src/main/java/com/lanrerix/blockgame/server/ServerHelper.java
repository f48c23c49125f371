/*
 * Builds the identity header string for server requests by pairing ServerConstant keys with values
 * from AppUtils and DeviceInnerUtils. Each pair is written as key#value, and every pair, including
 * the last, is followed by a semicolon. The advertising-ID value can need a blocking lookup on
 * first use, so buildHeader should be called off the main thread. The class also holds a SHA-256
 * hex helper.
 */
package com.lanrerix.blockgame.server;

import android.text.TextUtils;

import com.velvirio.core.app.AppModule;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ServerHelper {
    private static final String HEADER_SPLIT = ";";

    private static final String KEY_VALUE_SPLIT = "#";

    /**
     * Produces 13 pairs in a fixed order. The string starts
     * "clientVersionName#1.1.35.GP;clientVersionCode#1135;" and ends with the uuid pair and a
     * trailing ";". Values are inserted as-is, with no escaping.
     */
    public static String buildHeader(String unityApkChannel) {
        String clientVersionName = ServerConstant.ApiKey.CLIENT_VERSION_NAME
                + KEY_VALUE_SPLIT
                + AppUtils.getAppVersionName();
        String clientVersionCode = ServerConstant.ApiKey.CLIENT_VERSION_CODE
                + KEY_VALUE_SPLIT
                + AppUtils.getAppVersionCode();
        String deviceInfo = ServerConstant.ApiKey.DEVICE_INFO
                + KEY_VALUE_SPLIT
                + DeviceInnerUtils.getDeviceInfo();
        String timeZone = ServerConstant.ApiKey.TIMEZONE
                + KEY_VALUE_SPLIT
                + DeviceInnerUtils.getTimeZone();
        String systemLanguage = ServerConstant.ApiKey.SYSTEM_LANGUAGE
                + KEY_VALUE_SPLIT
                + DeviceInnerUtils.getSystemLanguageWithCountry();
        String systemCountry = ServerConstant.ApiKey.SYSTEM_COUNTRY
                + KEY_VALUE_SPLIT
                + DeviceInnerUtils.getSystemCountry();
        // The network type is always the literal WIFI, not a measured state.
        String networkType = ServerConstant.ApiKey.NETWORK_TYPE
                + KEY_VALUE_SPLIT
                + "WIFI";
        String packageName = ServerConstant.ApiKey.PACKAGE_NAME
                + KEY_VALUE_SPLIT
                + AppUtils.getAppPackageName();
        String channel = ServerConstant.ApiKey.CHANNEL
                + KEY_VALUE_SPLIT
                + AppUtils.getChannel(AppModule.provideApplication());
        String androidVersion = ServerConstant.ApiKey.ANDROID_VERSION
                + KEY_VALUE_SPLIT
                + DeviceInnerUtils.getAndroidVersion();
        // May block on the first call while the advertising ID is fetched and stored.
        String googleAdId = ServerConstant.ApiKey.GOOGLE_AD_ID
                + KEY_VALUE_SPLIT
                + AppUtils.getDeviceIdRunOnSubThread();
        String androidId = ServerConstant.ApiKey.ANDROID_ID
                + KEY_VALUE_SPLIT
                + AppUtils.getAndroidId();
        String uuid = ServerConstant.ApiKey.UUID
                + KEY_VALUE_SPLIT
                + AppUtils.getUuid();
        StringBuilder header = new StringBuilder();
        header.append(clientVersionName)
                .append(HEADER_SPLIT)
                .append(clientVersionCode)
                .append(HEADER_SPLIT)
                .append(deviceInfo)
                .append(HEADER_SPLIT)
                .append(timeZone)
                .append(HEADER_SPLIT)
                .append(systemLanguage)
                .append(HEADER_SPLIT)
                .append(systemCountry)
                .append(HEADER_SPLIT)
                .append(networkType)
                .append(HEADER_SPLIT)
                .append(packageName)
                .append(HEADER_SPLIT)
                .append(channel)
                .append(HEADER_SPLIT)
                .append(androidVersion)
                .append(HEADER_SPLIT)
                .append(googleAdId)
                .append(HEADER_SPLIT)
                .append(androidId)
                .append(HEADER_SPLIT)
                .append(uuid)
                .append(HEADER_SPLIT);
        return header.toString();
    }

    private static String SHA256(final String strText) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(strText)) return "";
        String strResult = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("sha-256");
            messageDigest.update(strText.getBytes());
            byte byteBuffer[] = messageDigest.digest();
            StringBuilder strHexString = new StringBuilder();
            // 字节数组转换为 十六进制 数
            for (byte aByteBuffer : byteBuffer) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff" rather
                // than "ffffffff".
                String hex = Integer.toHexString(0xFF & aByteBuffer);
                // Pads single-digit values: byte 0x0a gives "a", which is written as "0a", so a
                // 32-byte digest always yields 64 hex characters.
                if (hex.length() == 1) {
                    strHexString.append('0');
                }
                strHexString.append(hex);
            }
            strResult = strHexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // On failure the stack trace is printed and the empty string is returned.
            e.printStackTrace();
        }
        return strResult;
    }

}
