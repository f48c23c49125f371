/*
 * Starts the Adjust SDK with a fixed token in the production environment, then checks the Play
 * install referrer. On first launch it connects to the referrer service and reads the referrer. It
 * stores in SharedPreferences that a referrer was read and whether it contained the marker. Later
 * launches restore both flags from preferences instead. enableAdjust combines these two static
 * flags with the channel check. The flags are set asynchronously, so they may still be false right
 * after init returns.
 */
package com.lanrerix.blockgame.adjust;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.velvirio.core.app.AppModule;
import com.lanrerix.blockgame.server.AppUtils;
import com.lanrerix.blockgame.sp.SPManager;
import com.lanrerix.blockgame.stats.StatsManager;

public class AdjustHelper {

    static String TOKEN = "YOUR_ADJUST_APP_TOKEN";
    /**
     * True when the referrer read now, or saved earlier, contained the marker string; this turns
     * enableAdjust off.
     */
    private static boolean isFromTranssionPai = false;
    /**
     * Set once any non-null referrer response has been processed, in this process or a saved
     * earlier one. It stays false when the service fails or is unsupported.
     */
    private static boolean hasObtainInstallReferrer = false;

    public static void init(Context context) {

        AdjustConfig config = new AdjustConfig(context, TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);

        // The referrer check completes in a callback, so enableAdjust may return false until that
        // callback has run on a first launch.
        googleInstallReferrerReport();
    }

    public static void googleInstallReferrerReport() {
        // This preference is written only after a referrer response has been processed. A failed,
        // unsupported or unavailable connection therefore leaves it false and is retried on the
        // next call.
        boolean hasReport = SPManager.getBooleanValue(AppModule.provideApplication(), "candypuzzle_SharedPreferences_file", "google_install_referrer_info", false);
        if (!hasReport) {
            // connect to the Install Referrer service
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(AppModule.provideApplication()).build();

            referrerClient.startConnection(new InstallReferrerStateListener() {
                public void onInstallReferrerSetupFinished(int responseCode) {//response code 可以用来判断连接情况
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                // transsionPaiInstallReferrerEvent returns true for any non-null
                                // response, so the referrer counts as obtained whether or not the
                                // marker was found.
                                if (AdjustHelper.transsionPaiInstallReferrerEvent(response)) {
                                    hasObtainInstallReferrer = true;
                                    SPManager.setBooleanValue(AppModule.provideApplication(), "candypuzzle_SharedPreferences_file", "google_install_referrer_info", true);
                                }
                            } catch (RemoteException e) {
                            }
                            break;
                        // Unsupported or unavailable service leaves both flags unchanged, which
                        // keeps enableAdjust false for this launch.
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            break;
                    }
                    // The connection is closed after every response code, including codes not
                    // listed in the switch.
                    referrerClient.endConnection();
                }

                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } else {
            // 如果之前获取过，就直接认为获取到了
            hasObtainInstallReferrer = true;
            // Restores the marker flag saved by transsionPaiInstallReferrerEvent; it defaults to
            // false when the marker was never seen.
            isFromTranssionPai = SPManager.getBooleanValue(AppModule.provideApplication(), "candypuzzle_SharedPreferences_file", "is_transsion_install_referrer", false);
        }
    }


    /**
     * Returns false only for a null response. When the referrer contains the marker, it reports an
     * event with the URL and the click and install-begin timestamps in seconds, then persists the
     * marker flag.
     */
    public static boolean transsionPaiInstallReferrerEvent(ReferrerDetails response) {

        if (response == null) {
            return false;
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing referrer becomes "" and
        // contains simply returns false.
        String referrerUrl = TextUtils.isEmpty(response.getInstallReferrer()) ? "" : response.getInstallReferrer();
        if (referrerUrl.contains("transsion_gp_pai")) {
            isFromTranssionPai = true;
            Bundle params = new Bundle();
            params.putString("url", referrerUrl);
            params.putLong("click_time", response.getReferrerClickTimestampSeconds());
            params.putLong("install_begin_time", response.getInstallBeginTimestampSeconds());
            StatsManager.getInstance().reportEventWithBundle("transsion_pai_install_referrer", params);
            SPManager.setBooleanValue(AppModule.provideApplication(), "candypuzzle_SharedPreferences_file", "is_transsion_install_referrer", true);
        }
        return true;
    }

    /**
     * Example: on a first launch before the referrer callback, hasObtainInstallReferrer is false,
     * so this returns false even on the Google channel.
     */
    public static boolean enableAdjust() {
        return !isFromTranssionPai && hasObtainInstallReferrer && AppUtils.isGoogleChannel();
    }
}
