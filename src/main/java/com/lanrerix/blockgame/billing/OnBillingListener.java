/*
 * Callback invoked after a purchase is consumed or acknowledged successfully.
 */
package com.lanrerix.blockgame.billing;

public interface OnBillingListener {
    void onSuccess();
}
