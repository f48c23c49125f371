/*
 * Turns an ad URL into a view intent for the app's own customtab URI and then, when launched with
 * that URI, opens the target in a Chrome Custom Tab. generateIntent unwraps an embedded "url="
 * parameter and places the result in the url query parameter, which onCreate reads back. If that
 * value is not a valid URL, onCreate tries one more "url=" unwrap before showing a no-browser
 * toast. Either way the activity finishes itself half a second later.
 */
package com.velvirio.ad.browser.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.fun.cubepuzzle.R;
import com.velvirio.core.util.AppUtil;
import com.velvirio.core.util.UrlUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CustomTabActivity extends Activity {
    public static Intent generateIntent(String url) {
        String[] split = url.split("url=");
        if (split.length == 2) {
            String paramUrl = split[1];
            if (paramUrl != null) {
                url = UrlUtil.urlDecode(paramUrl);
            }
        }
        // The builder query-encodes the URL, and getQueryParameter in onCreate decodes it again.
        Uri uri = new Uri.Builder()
                .scheme("cubepuzzle")
                .authority("com.fun.cubepuzzle")
                .path("customtab")
                .appendQueryParameter("url", url)
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // An intent without a data URI skips all opening and only schedules the finish.
        if (getIntent().getData() != null) {
            String url = getIntent().getData().getQueryParameter("url");
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:CustomTabActivity:" + url);
            if (UrlUtil.isValidUrl(url)) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .setToolbarColor(Color.WHITE)
                        .setShowTitle(true)
                        .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.custom_tab_back_ic))
                        .build();
                // If no Custom Tabs browser is available, the fallback passes the URI to
                // AppUtil.processOtherProtocol and shows the no-browser toast when that returns
                // false.
                CustomTabActivityHelper.openCustomTab(this
                        , customTabsIntent, Uri.parse(url), new CustomTabActivityHelper.CustomTabFallback() {
                            @Override
                            public void openUri(Activity activity, Uri uri) {
                                if (uri != null) {
                                    if (!AppUtil.processOtherProtocol(activity, uri.toString())) {
                                        Toast.makeText(activity, R.string.no_browser, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
            } else {
                if (url != null) {
                    // Second chance for a wrapped link: the same single "url=" split and decode as
                    // generateIntent, applied to the received value.
                    String[] split = url.split("url=");
                    if (split.length == 2) {
                        String paramUrl = split[1];
                        if (paramUrl != null) {
                            paramUrl = UrlUtil.urlDecode(paramUrl);
                        }
                        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:CustomTabActivity:paramUrl = " + paramUrl);
                        if (UrlUtil.isValidUrl(paramUrl)) {
                            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                    .setToolbarColor(Color.WHITE)
                                    .setShowTitle(true)
                                    .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.custom_tab_back_ic))
                                    .build();
                            CustomTabActivityHelper.openCustomTab(this
                                    , customTabsIntent, Uri.parse(paramUrl), new CustomTabActivityHelper.CustomTabFallback() {
                                        @Override
                                        public void openUri(Activity activity, Uri uri) {
                                            if (uri != null) {
                                                if (!AppUtil.processOtherProtocol(activity, uri.toString())) {
                                                    Toast.makeText(activity, R.string.no_browser, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });
                        } else {
                            // A wrapped value that is still not a valid URL only shows a toast.
                            Toast.makeText(this, R.string.no_browser, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
        // Called on every path, so the activity never stays open after starting the tab.
        delayFinish();
    }

    private void delayFinish() {
        // The 500 ms delay lets the tab launch before this activity finishes; errors from the
        // timer are ignored.
        Observable.just(true)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
