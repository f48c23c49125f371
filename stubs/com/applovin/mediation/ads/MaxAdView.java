// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

/** A banner ad unit: shows the view that the mediated adapter loads into it. */
public class MaxAdView extends FrameLayout {
    private static final String TAG = "MaxAdView";
    private final String adUnitId;
    private final Activity activity;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    /**
     * This stub loads one banner per call, with no automatic refresh and no listener to set,
     * unlike MAX, whose banners refresh by default and report to a listener set with setListener.
     */
    public void loadAd() {
        AppLovinSdk.getInstance(activity).withAdapter(MaxAdViewAdapter.class, adapter -> {
            if (adapter == null) {
                // Here the missing network is only logged, and no load failure reaches the app.
                Log.w(TAG, adUnitId + ": no mediated network serves banners");
                return;
            }
            adapter.loadAdViewAd(new MaxAdapterResponseParameters(adUnitId), MaxAdFormat.BANNER, activity,
                    new MaxAdViewAdapterListener() {
                        @Override
                        public void onAdViewAdLoaded(View adView) {
                            removeAllViews();
                            addView(adView);
                        }

                        @Override
                        public void onAdViewAdLoadFailed(MaxAdapterError error) {
                            Log.w(TAG, adUnitId + ": " + error);
                        }

                        @Override
                        public void onAdViewAdDisplayed() {
                            Log.d(TAG, adUnitId + ": displayed");
                        }

                        @Override
                        public void onAdViewAdClicked() {
                            Log.d(TAG, adUnitId + ": clicked");
                        }
                    });
        });
    }
}
