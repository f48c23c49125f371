/*
 * Declares one shared-preferences file name and a set of key strings, matching the fileName and
 * key parameters of SPManager's static accessors.
 */
package com.lanrerix.blockgame.sp;

public interface SPConstant {
    String FILE_NAME = "candypuzzle_SharedPreferences_file";

    interface EAGLE_SP_KEY {
        String IS_TRANSSION_INSTALL_REFERRER = "is_transsion_install_referrer";
        String GOOGLE_INSTALL_REFERRER_INFO = "google_install_referrer_info";
        String FIRST_OPEN = "app_first_open";
        String COUNTRY = "country";
        String WEB_USER_AGENT = "web_user_agent";
        String GADID = "gadid";
        String UUID = "uuid";
    }
}
