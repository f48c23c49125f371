package com.velvirio.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvirio.core.app.AppModule;

public class NetworkUtil {

    /**
     * "WIFI", "MOBILE" for any other connected network, or "NONE"; never null, as it goes into
     * request headers.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppModule.provideAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
