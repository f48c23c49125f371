/*
 * Caches the WebView default user-agent string in shared preferences, so later readers can get it
 * without building a WebView.
 */
package com.velvirio.ad.network.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lanrerix.blockgame.sp.SPManager;

public class WebviewUtils {

    /**
     * A WebView is built only when no non-empty value is stored yet. It is destroyed right after
     * its user agent is read.
     */
    public static void initUA(Context context) {
        String ua = SPManager.getStringValue(context, "candypuzzle_SharedPreferences_file", "web_user_agent", "");
        if (TextUtils.isEmpty(ua)) {
            WebView webView = new WebView(context);
            ua = webView.getSettings().getUserAgentString();
            webView.destroy();
            SPManager.setStringValue(context, "candypuzzle_SharedPreferences_file", "web_user_agent", ua);
        }
    }

}
