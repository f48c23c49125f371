// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.adapter.parameters;

/**
 * The stand-in mediates without bidding, and the network's placement id is the ad unit id.
 */
public class MaxAdapterResponseParameters {
    private final String thirdPartyAdPlacementId;

    public MaxAdapterResponseParameters(String thirdPartyAdPlacementId) {
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
    }

    public String getThirdPartyAdPlacementId() {
        return thirdPartyAdPlacementId;
    }

    public String getBidResponse() {
        return "";
    }
}
