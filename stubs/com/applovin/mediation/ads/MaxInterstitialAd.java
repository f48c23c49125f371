// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public class MaxInterstitialAd extends FullscreenAd<MaxInterstitialAdapter> {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.INTERSTITIAL, MaxInterstitialAdapter.class);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    void load(MaxInterstitialAdapter adapter, MaxAdapterResponseParameters parameters) {
        adapter.loadInterstitialAd(parameters, activity, new Forwarder() {
            @Override
            public void onInterstitialAdLoaded() {
                loaded();
            }

            @Override
            public void onInterstitialAdLoadFailed(MaxAdapterError error) {
                loadFailed(error);
            }
        });
    }

    @Override
    void show(MaxInterstitialAdapter adapter, MaxAdapterResponseParameters parameters) {
        adapter.showInterstitialAd(parameters, activity, new Forwarder());
    }

    /** Passes the adapter's calls on to the app's listener. */
    private class Forwarder implements MaxInterstitialAdapterListener {
        @Override
        public void onInterstitialAdLoaded() {
        }

        @Override
        public void onInterstitialAdLoadFailed(MaxAdapterError error) {
        }

        @Override
        public void onInterstitialAdDisplayed() {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onInterstitialAdDisplayFailed(MaxAdapterError error) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, error);
            }
        }

        @Override
        public void onInterstitialAdClicked() {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onInterstitialAdHidden() {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        }
    }
}
