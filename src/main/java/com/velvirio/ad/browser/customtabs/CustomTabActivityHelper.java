package com.velvirio.ad.browser.customtabs;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a page in a Custom Tab when a browser that serves them is present.
 */
public class CustomTabActivityHelper {

    /**
     * Launches the uri in the Custom Tabs browser, or hands it to the fallback when there is none.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (TextUtils.isEmpty(packageName)) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
            return;
        }
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.launchUrl(activity, uri);
    }

    /**
     * Opens the uri when no Custom Tabs browser is present.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
