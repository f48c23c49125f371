// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.adapters;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    public MediationAdapterBase(AppLovinSdk sdk) {
    }

    /**
     * The ad unit's setting to reward even an unfinished ad; off.
     */
    protected boolean shouldAlwaysRewardUser() {
        return false;
    }

    /**
     * The ad unit's reward: none named, an amount of zero.
     */
    protected MaxReward getReward() {
        return new MaxReward() {
            @Override
            public String toString() {
                return "MaxReward{label=, amount=0}";
            }
        };
    }
}
