/*
 * Creates ACTION_VIEW intents and a URI builder preset with the app's deep-link scheme and host.
 */
package com.velvirio.ad.link;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirio.core.app.AppModule;

import java.util.List;

public class LinkBuilder {

    /**
     * Unlike the String overload, this never returns null and does not check whether any activity
     * can handle the URI.
     */
    public static Intent buildIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }


    public static Intent buildIntent(String  url) {
        // Null or empty input gives null, as does a URL that no activity resolves, so callers need
        // a null check before starting the intent.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only return the intent if some activity can handle it
        List<ResolveInfo> list = AppModule.provideAppContext().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (list.isEmpty()) {
            return null;
        }
        return intent;
    }

    public static Uri.Builder builder() {
        return new Uri.Builder().scheme(DeepLink.SCHEME)
                .authority(DeepLink.HOST_NAME);
    }

}
