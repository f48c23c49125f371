/*
 * Receives the Custom Tabs client when ServiceConnection binds, and a notice when it unbinds.
 */
package com.velvirio.ad.browser.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);
    void onServiceDisconnected();
}
