// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

/** The ad that an ad unit has loaded; the stand-in learns no revenue from the network. */
final class ServedAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;

    ServedAd(String adUnitId, MaxAdFormat format, String networkName) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.networkName = networkName;
    }

    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String toString() {
        return "MaxAd{" + format + ", " + adUnitId + ", " + networkName + "}";
    }
}
