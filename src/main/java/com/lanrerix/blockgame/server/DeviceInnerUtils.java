/*
 * Static helpers that read device, locale, network, telephony, location and installed-package
 * details. The data comes from Build constants and from system services reached through
 * AppUtils.provideAppContext. Several methods catch failures and return an empty string or null
 * instead of throwing. Country is resolved from the SIM, then the network, then the locale.
 * getAndroidName maps the SDK level to a release name through the nested enum.
 */
package com.lanrerix.blockgame.server;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInnerUtils {
    private static int sScreenHeight;
    private static int sScreenWidth;
    private static int sScreenHeightForNoNavigation;

    /**
     * Get Android System Info
     */
    public static String getDeviceInfo() {
        // Always joins four fields with three slashes and leaves a slot empty when its field is
        // empty: brand "x", empty model, display "d" and release "11" give "x//d/11".
        StringBuilder buildParams = new StringBuilder();

        String strbrand = Build.BRAND;
        String strname = Build.MODEL;
        String strdisplay = Build.DISPLAY;
        String strversionRelease = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(strbrand)) buildParams.append(strbrand);
        buildParams.append("/");
        if (!TextUtils.isEmpty(strname)) buildParams.append(strname);
        buildParams.append("/");
        if (!TextUtils.isEmpty(strdisplay)) buildParams.append(strdisplay);
        buildParams.append("/");
        if (!TextUtils.isEmpty(strversionRelease)) buildParams.append(strversionRelease);
        return buildParams.toString();
    }

    /**
     * current system brand
     *
     * @return String
     */
    public static String getSystemBrand() {
        return Build.BRAND;
    }

    /**
     * device model
     *
     * @return String
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * system version
     *
     * @return String
     */
    public static String getSystemDisplay() {
        return Build.DISPLAY;
    }

    /**
     * SDK_INT as an integer, for example 30, whereas getRelease returns the user-visible version
     * string.
     */
    public static int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidName() {
        // Levels above 30 have no enum constant, so they are reported as Unknown before valueOf
        // could throw.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return "Unknown";
        }
        // SDK 28 builds "API28", which maps to "Pie"; every level from 1 to 30 has a matching
        // constant.
        return DeviceName.valueOf("API" + Build.VERSION.SDK_INT).getName();
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getHostAddress() {
        // Returns "" rather than null when no address is found or when its text form is empty.
        InetAddress inetAddress = getInetAddress();
        if (inetAddress == null) {
            return "";
        }
        String hostAddress = inetAddress.getHostAddress();
        if (!TextUtils.isEmpty(hostAddress)) {
            return hostAddress;
        }
        return "";
    }

    /**
     * the client address
     *
     * @return InetAddress
     */
    public static InetAddress getInetAddress() {
        // Any exception during interface enumeration yields null.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                if (nif.isUp()) {
                    Enumeration<InetAddress> enumIpAddr = nif.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress mInetAddress = enumIpAddr.nextElement();
                        // Picks the first non-loopback address on the first interface that is up.
                        // A colon in the text excludes IPv6 addresses, so only an IPv4 address can
                        // be returned.
                        if (!mInetAddress.isLoopbackAddress() && mInetAddress.getHostAddress().indexOf(':') < 0) {
                            return mInetAddress;
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * locale
     *
     * @return Locale
     */
    public static Locale getLocale() {
        // From Android N the first entry of the LocaleList, the user's top preference, is used;
        // earlier versions fall back to Locale.getDefault.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0)
                : Locale.getDefault();

    }

    /**
     * system country
     *
     * @return String
     */
    public static String getSystemCountry() {
        String country = getCountryISO();
        // Falls back to the locale's country when neither the SIM nor the network gave a
        // two-letter code; this fallback may be empty.
        if (TextUtils.isEmpty(country)) {
            country = getLocale().getCountry();
        }
        return country;
    }

    /**
     * current language
     *
     * @return String
     */
    public static String getSystemLanguage() {
        String language = getLocale().getLanguage();
        // Lower-casing with Locale.US keeps the result independent of the current locale's case
        // rules.
        return language != null ? language.toLowerCase(Locale.US) : "";
    }

    /**
     * time zone
     */
    public static String getTimeZone() {
        String timeZone = "";
        try {
            TimeZone tz = TimeZone.getDefault();
            if (tz != null) {
                // Short, non-daylight English display name of the default zone; any exception or
                // AssertionError leaves the result as "".
                timeZone = tz.getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
            }
        } catch (AssertionError e) {

        } catch (Exception e) {

        }
        return timeZone;
    }

    /**
     * location
     */
    @Nullable
    public static Pair<String, String> getLocation() {

        //we need permission for access location ,but we might not get access
        if (ContextCompat.checkSelfPermission(AppUtils.provideAppContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(AppUtils.provideAppContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Either coarse or fine permission is enough; null is returned only when both are
            // denied.
            return null;
        }
        LocationManager locationManager = (LocationManager) AppUtils.provideAppContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        // GPS is tried first, then the network provider. Each uses only its last known fix, so no
        // new location is requested, and null comes back when neither has one.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                // The pair holds longitude first, then latitude, both as decimal strings.
                return new Pair<>(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                return new Pair<>(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            }
        }
        return null;
    }

    /**
     * get language_country
     *
     * @return String
     */
    public static String getSystemLanguageWithCountry() {
        // For example "en_US"; when the locale has no country, the result ends in an underscore,
        // as in "en_".
        return getLocale().getLanguage() + "_" + getLocale().getCountry();
    }

    /**
     * TextUtilsCompat.getLayoutDirectionFromLocale(Locale)
     *
     * @return boolean
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            return false;
        }
        // Judges direction from the locale in the context's current resource configuration; a null
        // context counts as left-to-right.
        return TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * upper-case ISO country code from the SIM, else from the network (non-CDMA)
     *
     * @return String
     */
    public static String getCountryISO() {
        try {
            TelephonyManager telMgr = (TelephonyManager) AppUtils.provideAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr == null) {
                return null;
            }

            String nCountry = telMgr.getSimCountryIso();
            if (nCountry != null) {
                // Only a two-letter code is accepted; an empty or other-length value falls through
                // to the network check.
                if (nCountry.length() == 2) {
                    return nCountry.toUpperCase(Locale.US);
                }
            }
            // CDMA phones skip the network-country check and go straight to null.
            if (telMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                nCountry = telMgr.getNetworkCountryIso();

                if (nCountry != null) {
                    if (nCountry.length() == 2) {
                        return nCountry.toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception yields null, the same result as having no usable code.
            return null;
        }
        return null;
    }

    /**
     * sim mnc+mcc
     *
     * @return String
     */
    public static String getSimOperator() {
        String simOperator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppUtils.provideAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return simOperator;
            }

            // Read only when the SIM is ready; otherwise, and on any exception, the result stays
            // "". The value is the MCC followed by the MNC, so five or six digits.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {

        }
        return simOperator;
    }

    /**
     * is set up the packageName
     */
    public static boolean isSetUpApp(String packName) {
        // Scans the whole installed-package list linearly with no flags. On newer Android
        // versions, package visibility rules can limit which packages this list contains.
        List<PackageInfo> packageInfos = AppUtils.provideAppContext().getPackageManager().getInstalledPackages(0);
        for (int pos = 0; pos < packageInfos.size(); pos++) {
            if (packageInfos.get(pos).packageName.equals(packName)) return true;
        }
        return false;
    }

    /**
     * is pad
     */
    public static boolean isPad(Context mContext) {
        // Compares the screen-size bits of screenLayout: large and xlarge count as a pad, normal
        // and small do not, and a null context, resources or configuration gives false.
        return (mContext != null && mContext.getResources() != null
                && mContext.getResources().getConfiguration() != null
                && (mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

    }

    /**
     * check the device is Simulator
     *
     * @return true is a Simulator
     */
    public static boolean isEmulator(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // True when any single build property matches a listed emulator marker or ANDROID_ID is
        // null. Several checks lower-case the value first so that mixed-case markers still match.
        return "sdk".equals(Build.PRODUCT)
                || "google_sdk".equals(Build.PRODUCT)
                || android_id == null
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.toLowerCase().contains("droid4x")
                || Build.MODEL.contains("Emulator")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("vbox86")
                || Build.PRODUCT.equals("sdk_x86") || Build.PRODUCT.equals("vbox86p")
                || Build.BOARD.toLowerCase().contains("nox")
                || Build.BOOTLOADER.toLowerCase().contains("nox")
                || Build.HARDWARE.toLowerCase().contains("nox")
                || Build.PRODUCT.toLowerCase().contains("nox")
                || Build.SERIAL.toLowerCase().contains("nox");
    }


    /**
     * Maps API levels 1 to 30 to release names; consecutive levels can share a name, so both 24
     * and 25 give "Nougat".
     */
    public enum DeviceName {
        API1("BASE"),
        API2("BASE_1_1"),
        API3("CUPCAKE"),
        API4("DONUT"),
        API5("ECLAIR"),
        API6("ECLAIR_0_1"),
        API7("ECLAIR_MR1"),
        API8("FROYO"),
        API9("GINGERBREAD"),
        API10("GINGERBREAD_MR1"),
        API11("HONEYCOMB"),
        API12("HONEYCOMB_MR1"),
        API13("HONEYCOMB_MR2"),
        API14("ICE_CREAM_SANDWICH"),
        API15("ICE_CREAM_SANDWICH_MR1"),
        API16("JELLY_BEAN"),
        API17("JELLY_BEAN_MR1"),
        API18("JELLY_BEAN_MR2"),
        API19("KITKAT"),
        API20("KITKAT_WATCH"),
        API21("LOLLIPOP"),
        API22("LOLLIPOP_MR1"),
        API23("Marshmallow"),
        API24("Nougat"),
        API25("Nougat"),
        API26("Oreo"),
        API27("Oreo"),
        API28("Pie"),
        API29("Q"),
        API30("R");

        private String name;

        DeviceName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

}
