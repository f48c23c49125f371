package com.lanrerix.blockgame.bridge.stats;

import static org.junit.Assert.assertEquals;

import com.fun.cubepuzzle.FirebaseEvents;
import com.fun.cubepuzzle.GameTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StatsUnityBridgeTest extends GameTest {
    @Test
    public void reportEventReachesFirebaseAnalytics() {
        FirebaseEvents events = FirebaseEvents.listen();

        StatsUnityBridge.reportEvent("level_up");

        assertEquals(Collections.singletonList("level_up"), events.await(1));
        events.stop();
    }
}
