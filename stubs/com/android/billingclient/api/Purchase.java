// Stand-in for Google Play Billing (not served): see PlayStore.java for what it answers.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    private final String productType;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
    }

    String getProductType() {
        return productType;
    }

    /**
     * This stub always reports PURCHASED, whereas in Play Billing the state comes from the
     * purchase data and can be PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{product=" + productId + ", token=" + purchaseToken + ", acknowledged=" + acknowledged + "}";
    }
}
