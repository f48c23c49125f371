/*
 * Opens the system wireless settings screen from anywhere in the app.
 */
package com.lanrerix.blockgame.bridge.network;

import android.content.Intent;
import android.provider.Settings;

import com.velvirio.core.app.AppModule;

public class NetworkBridge {

    public static void openNetwork() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Required when the context that starts the activity is not an Activity, as with an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppModule.provideAppContext().startActivity(intent);
    }
}
