/*
 * Groups the string constants for ad statistics: event names, JSON key names and fixed values.
 * These interfaces hold no code, and their members are implicitly public static final, so callers
 * read them as AdEventConstants.KeyName.AD_SLOT and the like.
 */
package com.velvirio.ad.track;

public interface AdEventConstants {

    /**
     * Most event names share the "ad_81_" prefix. Several of them end in a trailing underscore,
     * such as "ad_81_req_", and that underscore is part of the stored string.
     */
    interface EventName {
        String AD_REQ = "ad_81_req_";
        String AD_AFTER_INSERT_AD_HIDE_SCENE_IMP = "ad_after_insert_ad_hide_scene";
        String AD_REQ_VALID = "ad_81_req_valid_";
        String AD_FETCH_FAIL = "ad_81_fetch_fail_";
        String AD_RES_LOAD_SUCCESS = "ad_81_res_load_success_";
        String AD_RES_LOAD_FAIL = "ad_81_res_load_fail_";
        String AD_CLICK = "ad_81_click_";
        String AD_SD_APK_CLICK = "ad_81_sd_apk_click";
        String AD_SD_APK_EXIST = "ad_81_sd_apk_exist";
        String AD_IMP_VALID = "ad_81_imp_valid_";
        String AD_SKIP_AUTO = "ad_81_skip_auto";
        String AD_SKIP_MANUAL = "ad_81_skip_manual";
        String AD_FILL = "ad_81_fill_";
        String AD_INVALID = "ad_81_invalid_";
        String AD_LOCATION = "ad_81_location_";

        /**
         * Failures of configuration, eCPM info and AdMob initialisation.
         */
        String AD_CONFIG_REQ_FAIL = "ad_81_conf_req_fail";
        String AD_ECPM_INFO_FAIL = "ad_81_ecpm_info_fail";
        String AD_ADMOB_INIT_FAIL = "ad_81_admob_init_fail";

        /**
         * Splash tracking events come in show, empty and null variants for the hot splash, the
         * inserted splash, the publisher insert and AdMob.
         */
        String AD_TRACK_HOT_SPLASH_SHOW = "ad_81_track_hot_splash_show";
        String AD_TRACK_HOT_SPLASH_EMPTY = "ad_81_track_hot_splash_empty";
        String AD_TRACK_SPLASH_INSERT_SHOW = "ad_81_track_splash_insert_show";
        String AD_TRACK_SPLASH_INSERT_EMPTY = "ad_81_track_splash_insert_empty";
        String AD_TRACK_SPLASH_INSERT_NULL = "ad_81_track_splash_insert_null";
        String AD_TRACK_SPLASH_INSERT_PUB_SHOW = "ad_81_track_splash_insert_pub_show";
        String AD_TRACK_SPLASH_INSERT_PUB_EMPTY = "ad_81_track_splash_insert_pub_empty";
        String AD_TRACK_SPLASH_INSERT_PUB_NULL = "ad_81_track_splash_insert_pub_null";
        String AD_TRACK_SPLASH_ADMOB_SHOW = "ad_81_track_splash_admob_show";
        String AD_TRACK_SPLASH_ADMOB_EMPTY = "ad_81_track_splash_admob_empty";
        String AD_TRACK_SPLASH_ADMOB_NULL = "ad_81_track_splash_admob_null";

        /**
         * Hide-ads purchase, reward and dialog events use a plain "ad_" prefix without the "81"
         * segment.
         */
        String AD_PAY_FOR_HIDE_ADS = "ad_pay_for_hide_ads";
        String AD_PAY_FOR_HIDE_ADS_FAILED = "ad_pay_for_hide_ads_failed";
        String AD_PAY_FOR_HIDE_ADS_SUCCESS = "ad_pay_for_hide_ads_success";
        String AD_PAY_GET_PRODUCT_FAILED = "ad_pay_get_product_failed";
        String AD_REWARD_FOR_HIDE_ADS_SUCCESS = "ad_reward_for_hide_ads_success";
        String AD_HIDE_DIALOG_IMP = "ad_hide_dialog_imp";
        String AD_HIDE_DIALOG_CLOSE = "ad_hide_dialog_close";
        String AD_HIDE_DIALOG_BACK = "ad_hide_dialog_back";
        String AD_HIDE_ICON_CLICK = "ad_hide_icon_click";
        String AD_HIDE_TEMP_CLICK = "ad_hide_temp_click";
        String AD_HIDE_FOREVER_CLICK = "ad_hide_forever_click";

    }

    /**
     * These are key names inside report JSON. AdEventTrack fills the extend object with AD_SLOT,
     * AD_CHANNEL, AD_NETWORK, ECPM and AD_URL, and fills the track object with KIND. Some constant
     * names differ from their strings: AD_URL is "url" and MESSAGE is "msg". AD_NETWORK
     * ("ad_network") and NET_WORK ("network") are separate keys.
     */
    interface KeyName {
        String AD_MODULE = "ad_module";
        String AD_NETWORK = "ad_network";
        String AD_SLOT = "ad_slot";
        String AD_CHANNEL = "ad_channel";
        String AD_URL = "url";
        String AD_TYPE = "ad_type";
        String ECPM = "ecpm";
        String SCENE = "scene";
        String STATE = "state";
        String PACKAGE_NAME = "package_name";


        String CURRENT_SIZE = "current_size";
        String NET_WORK = "network";
        String CHANNEL = "channel";
        String COUNTRY = "country";
        String LANGUAGE = "language";
        String SIZE = "size";
        String SOURCE = "source";
        String UNIT = "unit";
        String POSITION = "position";
        String MESSAGE = "msg";
        String KIND = "kind";

        String VERSION_NAME = "version_name";
    }

    /**
     * AD is the value paired with KeyName.KIND in the minimal track object that AdEventTrack
     * builds for channels other than ADSELF.
     */
    interface Value {
        String AD = "ad";
    }

}
