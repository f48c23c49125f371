// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * The mediated network has no app-open format, so this ad unit fills with the stand-in's own plain
 * full-screen ad, shown by AppOpenAdActivity.
 */
public class MaxAppOpenAd {
    static MaxAppOpenAd showing;

    private final Context context;
    private final ServedAd ad;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.context = context.getApplicationContext();
        this.ad = new ServedAd(adUnitId, MaxAdFormat.APP_OPEN, "AppLovin");
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (!ready) {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, MaxAdapterError.AD_NOT_READY);
            }
            return;
        }
        ready = false;
        showing = this;
        context.startActivity(new Intent(context, AppOpenAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void displayed() {
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
    }

    void clicked() {
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    void hidden() {
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }
}
