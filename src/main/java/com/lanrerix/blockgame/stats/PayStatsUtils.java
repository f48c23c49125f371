package com.lanrerix.blockgame.stats;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;

public class PayStatsUtils {
    public static void onEvent(String name) {
        StatsManager.getInstance().reportEvent(name);
    }

    /**
     * responseCode must be non-null; its code and debug message become the event's Bundle
     * parameters.
     */
    public static void onEventCallback(String name, BillingResult responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(StatsConstants.PAY_PARAM.RESPONSE_CODE, responseCode.getResponseCode());
        bundle.putString(StatsConstants.PAY_PARAM.DEBUG_MESSAGE, responseCode.getDebugMessage());
        StatsManager.getInstance().reportEventWithBundle(name, bundle);
    }
}
