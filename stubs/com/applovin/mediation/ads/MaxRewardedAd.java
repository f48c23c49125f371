// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public class MaxRewardedAd extends FullscreenAd<MaxRewardedAdapter> {

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, MaxAdFormat.REWARDED, MaxRewardedAdapter.class);
    }

    /** The ad unit's object for this activity; the app keeps the one it gets. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        // Each call builds a new object in this stub, unlike AppLovin MAX, where getInstance
        // returns the same instance for the same ad unit id.
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    private MaxRewardedAdListener rewardedListener() {
        return (MaxRewardedAdListener) listener;
    }

    @Override
    void load(MaxRewardedAdapter adapter, MaxAdapterResponseParameters parameters) {
        adapter.loadRewardedAd(parameters, activity, new Forwarder() {
            @Override
            public void onRewardedAdLoaded() {
                loaded();
            }

            @Override
            public void onRewardedAdLoadFailed(MaxAdapterError error) {
                loadFailed(error);
            }
        });
    }

    @Override
    void show(MaxRewardedAdapter adapter, MaxAdapterResponseParameters parameters) {
        adapter.showRewardedAd(parameters, activity, new Forwarder());
    }

    /** Passes the adapter's calls on to the app's listener. */
    private class Forwarder implements MaxRewardedAdapterListener {
        @Override
        public void onRewardedAdLoaded() {
        }

        @Override
        public void onRewardedAdLoadFailed(MaxAdapterError error) {
        }

        @Override
        public void onRewardedAdDisplayed() {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onRewardedAdDisplayFailed(MaxAdapterError error) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, error);
            }
        }

        @Override
        public void onRewardedAdClicked() {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onRewardedAdVideoStarted() {
            if (listener != null) {
                rewardedListener().onRewardedVideoStarted(ad);
            }
        }

        @Override
        public void onRewardedAdVideoCompleted() {
            if (listener != null) {
                rewardedListener().onRewardedVideoCompleted(ad);
            }
        }

        @Override
        public void onUserRewarded(MaxReward reward) {
            if (listener != null) {
                rewardedListener().onUserRewarded(ad, reward);
            }
        }

        @Override
        public void onRewardedAdHidden() {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        }
    }
}
