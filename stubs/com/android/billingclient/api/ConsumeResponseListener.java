// Stand-in for Google Play Billing (not served): see PlayStore.java for what it answers.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
