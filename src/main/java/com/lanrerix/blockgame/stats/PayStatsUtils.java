/*
 * Thin wrappers that send billing-flow events to Firebase through StatsManager, optionally
 * attaching a BillingResult's response code and debug message.
 */
package com.lanrerix.blockgame.stats;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;

public class PayStatsUtils {
    /**
     * Sends the name alone, so Firebase receives a null parameter bundle.
     */
    public static void onEvent(String name) {
        StatsManager.getInstance().reportEvent(name);
    }

    /**
     * billingResult must be non-null; its code and debug message become the event's Bundle
     * parameters.
     */
    public static void onEventCallback(String name, BillingResult billingResult) {
        Bundle bundle = new Bundle();
        bundle.putInt(StatsConstants.PAY_PARAM.RESPONSE_CODE, billingResult.getResponseCode());
        bundle.putString(StatsConstants.PAY_PARAM.DEBUG_MESSAGE, billingResult.getDebugMessage());
        StatsManager.getInstance().reportEventWithBundle(name, bundle);
    }
}
