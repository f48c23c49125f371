/*
 * Tests the game's purchase flow through BillingUnityBridge, each on a freshly launched game
 * activity, with the purchase sheet and connection result set through PlayStore. Steps post
 * billing callbacks to the main looper, so each step is followed by idling it. Assertions read the
 * billing events the app logs to Firebase, collected by FirebaseEvents and awaited up to a count,
 * and a counter of success callbacks.
 */
package com.lanrerix.blockgame.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.fun.cubepuzzle.FirebaseEvents;
import com.fun.cubepuzzle.GameTest;
import com.google.common.collect.ImmutableList;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.lanrerix.blockgame.bridge.billing.BillingUnityBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpBillingManagerTest extends GameTest {
    private FirebaseEvents events;
    private Activity activity;
    /**
     * A one-slot array so the pay listeners' lambdas can increment it; each test gets a new
     * instance and so a zero count.
     */
    private final int[] successes = {0};

    @Before
    public void setUp() {
        events = FirebaseEvents.listen();
        activity = game.device.launch(UnityPlayerActivity.class);
    }

    @After
    public void stopListening() {
        events.stop();
    }

    private static void idle() {
        // Runs every main-looper task due now without moving the clock, so delayed retries stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Test code only: the user on the purchase sheet buys. */
    private static void userBuys() {
        PlayStore.sheet = (activity, product) -> true;
    }

    /**
     * Keeps the events from the first occurrence of first to the end; if first never occurs,
     * subList throws and the test fails.
     */
    private List<String> tail(List<String> all, String first) {
        return new ArrayList<>(all.subList(all.indexOf(first), all.size()));
    }

    @Test
    public void paidConsumableIsConsumedThenSucceeds() {
        userBuys();

        BillingUnityBridge.pay("coins_100", () -> successes[0]++);
        idle();

        // Waits for the whole flow from connection to consumption, then compares only the part
        // from the purchase update on, so the connection and query events before it do not affect
        // the check.
        List<String> all = events.await(11);
        assertEquals(Arrays.asList("pay_onPurchasesUpdated(0)", "pay_consumePurchase", "pay_onConsumeResponse(0)"),
                tail(all, "pay_onPurchasesUpdated(0)"));
        assertFalse(all.contains("pay_acknowledgePurchase"));
        assertEquals(1, successes[0]);
    }

    @Test
    public void vipAndTheGivenProductsAreAcknowledgedNotConsumed() {
        userBuys();
        // Only no_ads is listed, while vip_1 is also expected to be acknowledged and neither
        // consumed.
        BillingUnityBridge.setAcknowledgeProducts(Collections.singletonList("no_ads"));
        idle();

        BillingUnityBridge.pay("vip_1", () -> successes[0]++);
        idle();
        BillingUnityBridge.pay("no_ads", () -> successes[0]++);
        idle();

        List<String> all = events.await(18);
        assertFalse(all.contains("pay_consumePurchase"));
        // Two acknowledgements with response code zero, one for each purchase.
        assertEquals(2, Collections.frequency(all, "pay_onAcknowledgePurchaseResponse(0)"));
        assertEquals(2, successes[0]);
    }

    @Test
    public void failedSetupRetriesWithADoublingDelay() {
        // The connection fails with BILLING_UNAVAILABLE, logged as code 3, until the response is
        // switched to OK.
        PlayStore.connectResponse = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        BillingUnityBridge.setAcknowledgeProducts(null);
        idle();
        // One second later the first retry runs and fails too, as the response is still
        // unavailable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PlayStore.connectResponse = BillingClient.BillingResponseCode.OK;
        // The clock now stands at 2999 ms, one short of the next retry at 3000 ms after a 2 s
        // delay, so exactly four events exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(Arrays.asList("pay_startConnectGp", "pay_onBillingSetupFinished(3)",
                "pay_startConnectGp", "pay_onBillingSetupFinished(3)"), events.await(4));

        // The last millisecond brings the third attempt, which succeeds and goes on to query
        // purchases.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        assertEquals(Arrays.asList("pay_startConnectGp", "pay_onBillingSetupFinished(0)", "pay_queryPurchase",
                "pay_onQueryPurchasesResponse(0)"), events.await(8).subList(4, 8));
    }

    @Test
    public void ownedPurchasesAreHandledWhenTheClientConnects() {
        userBuys();
        // A separate client buys vip_1 before the game's client connects, so the purchase is
        // already owned when the game first queries.
        BillingClient earlier = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> { }).build();
        earlier.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        earlier.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId("vip_1")
                        .setProductType(BillingClient.ProductType.INAPP).build())).build(),
                (result, details) -> earlier.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams
                                .newBuilder().setProductDetails(details.get(0)).build())).build()));
        idle();

        // Setting the list here is what starts the game's connection, as the expected events begin
        // with the connect.
        BillingUnityBridge.setAcknowledgeProducts(null);
        idle();

        assertEquals(Arrays.asList("pay_startConnectGp", "pay_onBillingSetupFinished(0)", "pay_queryPurchase",
                "pay_onQueryPurchasesResponse(0)", "pay_acknowledgePurchase", "pay_onAcknowledgePurchaseResponse(0)"),
                events.await(6));
        // The owned purchase is acknowledged without any pay call, so no success callback runs.
        assertTrue(successes[0] == 0);
    }
}
