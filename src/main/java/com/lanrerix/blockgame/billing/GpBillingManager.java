/*
 * Singleton wrapper around Google Play Billing for in-app products. Construction builds the client
 * and connects. A successful setup queries owned purchases; a failure or disconnect schedules a
 * reconnect with a doubling delay on the main thread. pay stores the caller's listener and
 * launches the purchase flow, using cached product details or querying them first. Results from
 * both the purchase flow and the owned-purchase query go through handlePurchase. It acknowledges
 * products in acknowledgeProducts and consumes all others, and either success notifies the most
 * recently stored listener. Public calls made while the client is not ready return silently with
 * no callback.
 */
package com.lanrerix.blockgame.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.velvirio.core.app.AppModule;
import com.lanrerix.blockgame.stats.PayStatsUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GpBillingManager {
    private static final String TAG = "GpBillingManager";

    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance.
     */
    private static volatile GpBillingManager mInstance = null;

    /**
     * The first call builds the manager, which immediately starts connecting to Play Billing.
     */
    public static GpBillingManager getInstance() {
        if (mInstance == null) {
            synchronized (GpBillingManager.class) {
                if (mInstance == null) {
                    mInstance = new GpBillingManager();
                }
            }
        }
        return mInstance;
    }

    private BillingClient mBillingClient;
    /**
     * Reconnect delays start at 1 second and are capped at 15 minutes (900,000 ms).
     */
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L;
    /**
     * Bound to the main looper, so every reconnect attempt runs on the main thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The delay for the next reconnect; it is reset to the start value after a successful setup.
     */
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    /**
     * Product details keyed by product id, filled by queryProduct so later pay calls for the same
     * id skip the query.
     */
    private final ConcurrentHashMap<String, ProductDetails> mProductDetailsMap = new ConcurrentHashMap<>();
    /**
     * Product ids that are acknowledged rather than consumed; it starts with "vip_1", and
     * setAcknowledgeProducts can add more.
     */
    private final Set<String> acknowledgeProducts = new HashSet<String>() {
        {
            add("vip_1");
        }
    };

    /**
     * Set by each pay call and shared by the consume and acknowledge callbacks, so only the latest
     * caller is notified.
     */
    private OnBillingListener mOnBillingListener;

    private GpBillingManager() {
        init();
    }


    /**
     * purchasesUpdatedListener is a field initializer, and these run before the constructor body,
     * so it is already non-null when passed to the builder here.
     */
    private void init() {
        if( this.mBillingClient==null ) {
            Log.d(TAG, "initBillingClient");
            this.mBillingClient = BillingClient.newBuilder(AppModule.provideAppContext())
                    .setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        }

        startConnectGp();
    }

    /**
     * Skipping when the client is ready avoids a second connection while one is already active.
     */
    private void startConnectGp() {
        if (mBillingClient.isReady()) return;

        Log.d(TAG, "startConnectToGp");
        PayStatsUtils.onEvent("pay_startConnectGp");
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished:" + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
                PayStatsUtils.onEventCallback("pay_onBillingSetupFinished", billingResult);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
                    // After connecting, owned purchases are processed so that any not yet consumed
                    // or acknowledged get handled.
                    queryPurchase();
                } else {
                    retryConnectGp();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "startConnectToGp:onBillingServiceDisconnected");
                retryConnectGp();
            }
        });
    }

    /**
     * The delay used is the value before doubling. Retries wait 1000, 2000, 4000 … 512000 ms; the
     * next doubling (1,024,000) is capped, so every later retry waits 900,000 ms.
     */
    private void retryConnectGp() {
        mHandler.postDelayed(() -> startConnectGp(), reconnectMilliseconds);
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    /**
     * Only INAPP purchases are queried; it returns without effect when the client is not
     * connected.
     */
    public void queryPurchase() {
        if (!mBillingClient.isReady()) return;
        Log.d(TAG, "queryPurchase");
        PayStatsUtils.onEvent("pay_queryPurchase");
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                        Log.d(TAG, "onQueryPurchasesResponse:" + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
                        PayStatsUtils.onEventCallback("pay_onQueryPurchasesResponse", billingResult);
                        // Each returned purchase goes through handlePurchase. A purchased
                        // consumable found here is consumed and reported to any stored listener as
                        // a success.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                handlePurchase(purchase);
                            }
                        }
                    }
                });
    }


    /**
     * Queries details for one product. On success each result is cached and its purchase flow
     * launched immediately with the given activity.
     */
    public void queryProduct(Activity activity, String productId) {
        if (!mBillingClient.isReady()) return;
        Log.d(TAG, "queryProduct");
        PayStatsUtils.onEvent("pay_queryProduct");
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build())).build();
        Log.d(TAG, "queryProductDetailsParams: " + queryProductDetailsParams);
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {

                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        Log.d(TAG, "onProductDetailsResponse:" + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
                        PayStatsUtils.onEventCallback("pay_onProductDetailsResponse", billingResult);
                        // An error code or empty list ends here: no purchase flow is launched and
                        // the caller's listener is never called.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                Log.d(TAG, "onProductDetailsResponse:productDetails:" + productDetails.toString());
                                mProductDetailsMap.put(productDetails.getProductId(), productDetails);
                                payProduct(activity, productDetails);
                            }
                        }
                    }
                });
    }


    /**
     * Builds a flow for a single product. The purchase outcome arrives later through
     * purchasesUpdatedListener, not from this method.
     */
    public void payProduct(Activity activity, ProductDetails productDetails) {
        if (!mBillingClient.isReady()) return;
        Log.d(TAG, "payProduct");
        PayStatsUtils.onEvent("pay_payProduct");
        if (productDetails == null) {
            Log.d(TAG, "payProduct:no product");
            return;
        }
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).build();

        // This result only says whether the flow started; it is logged and reported but not acted
        // on.
        BillingResult billingResult = mBillingClient.launchBillingFlow(activity, billingFlowParams);
        Log.d(TAG, "payProductResult:" + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
        PayStatsUtils.onEventCallback("pay_payProductResult", billingResult);
    }


    /**
     * Only PURCHASED purchases are handled; pending ones are skipped. The choice between
     * acknowledge and consume uses only the first product id.
     */
    private void handlePurchase(Purchase purchase) {
        Log.d(TAG, "handlePurchase: " + purchase);
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
             if (purchase.getProducts().size() > 0 && acknowledgeProducts.contains(purchase.getProducts().get(0))) {
                acknowledgePurchase(purchase);
            } else {
                consumePurchase(purchase);
            }
        }
    }

    /**
     * Receives results of flows started by payProduct. A non-OK code such as a cancellation, or a
     * null or empty list, produces no listener callback.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
            Log.d(TAG, "onPurchasesUpdated:" + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
            PayStatsUtils.onEventCallback("pay_onPurchasesUpdated", billingResult);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    };

    /**
     * Consuming lets the same product be bought again. onSuccess fires only when the consume
     * response is OK.
     */
    private void consumePurchase(Purchase purchase) {
        Log.d(TAG, "consumePurchase: " + purchase);
        PayStatsUtils.onEvent("pay_consumePurchase");
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.d(TAG, "onConsumeResponse:" + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
                PayStatsUtils.onEventCallback("pay_onConsumeResponse", billingResult);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (mOnBillingListener != null) {
                        mOnBillingListener.onSuccess();
                    }
                }
            }
        };
        mBillingClient.consumeAsync(params, consumeListener);
    }

    /**
     * Already-acknowledged purchases are skipped entirely, so the listener is not notified again
     * for them.
     */
    private void acknowledgePurchase(Purchase purchase) {
        Log.d(TAG, "acknowledgePurchase: " + purchase);
        PayStatsUtils.onEvent("pay_acknowledgePurchase");
        if (!purchase.isAcknowledged()) {
            Log.d(TAG, "handlePurchase: try to acknowledged");
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d(TAG, "onAcknowledgePurchaseResponse:" + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
                    PayStatsUtils.onEventCallback("pay_onAcknowledgePurchaseResponse", billingResult);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (mOnBillingListener != null) {
                            mOnBillingListener.onSuccess();
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds ids to the acknowledge set; null or empty lists are ignored, and existing ids stay.
     */
    public void setAcknowledgeProducts(List<String> productIds) {
        if (productIds != null && productIds.size() > 0) {
            acknowledgeProducts.addAll(productIds);
        }
    }

    /**
     * Example: the first pay("coins") has no cached details, so queryProduct fetches, caches and
     * launches. A second pay("coins") launches directly from the cache.
     */
    public void pay(Activity activity, String productId, OnBillingListener listener) {
        mOnBillingListener = listener;
        ProductDetails productDetails = mProductDetailsMap.get(productId);
        Log.d(TAG, "pay:" + productId);
        if (productDetails != null) {
            payProduct(activity, productDetails);
        } else {
            queryProduct(activity, productId);
        }
    }

}
