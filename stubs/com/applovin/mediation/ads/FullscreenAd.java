// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

/**
 * A full-screen ad unit served by the mediated adapter of type A: loads wait for its
 * initialisation, one loaded ad is shown once.
 */
abstract class FullscreenAd<A> {
    final String adUnitId;
    final Activity activity;
    final ServedAd ad;
    private final Class<A> adapterType;
    MaxAdListener listener;
    private boolean loading;
    private boolean ready;

    FullscreenAd(String adUnitId, Activity activity, MaxAdFormat format, Class<A> adapterType) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.adapterType = adapterType;
        this.ad = new ServedAd(adUnitId, format, "Velvirio");
    }

    public void loadAd() {
        if (loading || ready) {
            return;
        }
        loading = true;
        AppLovinSdk.getInstance(activity).withAdapter(adapterType, adapter -> {
            if (adapter == null) {
                loadFailed(MaxAdapterError.NO_FILL);
            } else {
                load(adapter, new MaxAdapterResponseParameters(adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            if (listener != null) {
                // Real MAX reports showing an unready ad with its own not-ready code, -24, but
                // this stub passes the adapter error -5205 instead.
                listener.onAdDisplayFailed(ad, MaxAdapterError.AD_NOT_READY);
            }
            return;
        }
        ready = false;
        AppLovinSdk.getInstance(activity).withAdapter(adapterType,
                adapter -> show(adapter, new MaxAdapterResponseParameters(adUnitId)));
    }

    void loaded() {
        loading = false;
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    void loadFailed(MaxAdapterError error) {
        loading = false;
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, error);
        }
    }

    abstract void load(A adapter, MaxAdapterResponseParameters parameters);

    abstract void show(A adapter, MaxAdapterResponseParameters parameters);
}
