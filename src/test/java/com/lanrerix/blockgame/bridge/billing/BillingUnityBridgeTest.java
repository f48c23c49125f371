package com.lanrerix.blockgame.bridge.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fun.cubepuzzle.FirebaseEvents;
import com.fun.cubepuzzle.GameTest;
import com.lanrerix.blockgame.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BillingUnityBridgeTest extends GameTest {
    private FirebaseEvents events;

    @Before
    public void listen() {
        events = FirebaseEvents.listen();
    }

    @After
    public void stopListening() {
        events.stop();
    }

    @Test
    public void payRunsTheFlowToTheStoreWhichEndsUnpaid() {
        game.device.launch(UnityPlayerActivity.class);
        int[] successes = {0};

        BillingUnityBridge.pay("coins_100", () -> successes[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("pay_startConnectGp", "pay_queryProduct", "pay_onBillingSetupFinished(0)",
                "pay_queryPurchase", "pay_onProductDetailsResponse(0)", "pay_payProduct", "pay_payProductResult(0)",
                "pay_onQueryPurchasesResponse(0)", "pay_onPurchasesUpdated(1)"), events.await(9));
        assertEquals(0, successes[0]);
    }
}
