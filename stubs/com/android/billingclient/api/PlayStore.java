// Stand-in for the Play Store app behind Google Play Billing (neither is served). The billing
// client of this folder talks to it: the service connects with `connectResponse` (OK), the store
// answers product details for every id asked, and its purchase sheet is the user's choice, which
// here always cancels: no purchase is ever made and nothing is owned. Purchases that a sheet does
// make are owned until consumed.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PlayStore {

    /** The user on the purchase sheet: true buys the product, false cancels. */
    public interface PurchaseSheet {
        boolean buy(Activity activity, ProductDetails product);
    }

    public static final PurchaseSheet USER_CANCELS = (activity, product) -> false;

    /** What the billing service answers to a connection. */
    public static volatile int connectResponse = BillingClient.BillingResponseCode.OK;

    public static volatile PurchaseSheet sheet = USER_CANCELS;

    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    private PlayStore() {
    }

    /** Back to a store that connects, owns nothing and whose user cancels. */
    public static synchronized void reset() {
        connectResponse = BillingClient.BillingResponseCode.OK;
        sheet = USER_CANCELS;
        owned.clear();
    }

    static synchronized Purchase purchase(Activity activity, ProductDetails product) {
        if (!sheet.buy(activity, product)) {
            return null;
        }
        Purchase purchase = new Purchase(product.getProductId(), product.getProductType(), UUID.randomUUID().toString());
        owned.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned.values()) {
            if (purchase.getProductType().equals(productType)) {
                list.add(purchase);
            }
        }
        return list;
    }

    static synchronized boolean consume(String purchaseToken) {
        return owned.remove(purchaseToken) != null;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        Purchase purchase = owned.get(purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        return purchase != null;
    }
}
