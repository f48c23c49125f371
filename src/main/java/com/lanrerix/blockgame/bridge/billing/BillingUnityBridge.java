/*
 * Static forwarding layer for purchases: passes the list of products to acknowledge to
 * GpBillingManager, and starts a payment flow on the activity AppModule reports, with results
 * going to the given listener.
 */
package com.lanrerix.blockgame.bridge.billing;

import com.velvirio.core.app.AppModule;
import com.lanrerix.blockgame.billing.GpBillingManager;
import com.lanrerix.blockgame.billing.OnBillingListener;

import java.util.List;

public class BillingUnityBridge {

    public static void setAcknowledgeProducts(List<String> list) {
        GpBillingManager.getInstance().setAcknowledgeProducts(list);
    }

    /**
     * 支付
     */
    public static void pay(String productId, OnBillingListener onBillingListener) {
        GpBillingManager.getInstance().pay(AppModule.getActivity(), productId, onBillingListener);
    }
}
