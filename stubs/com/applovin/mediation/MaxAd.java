// Stand-in for AppLovin MAX (not served), as the app and the Velvirio adapter use it; see
// com/applovin/sdk/AppLovinSdk.java.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();
}
