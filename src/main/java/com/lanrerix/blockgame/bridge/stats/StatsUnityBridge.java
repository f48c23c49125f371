/*
 * Forwards an event name to the StatsManager singleton for reporting.
 */
package com.lanrerix.blockgame.bridge.stats;

import com.lanrerix.blockgame.stats.StatsManager;

public class StatsUnityBridge {

    public static void reportEvent(String event) {
        StatsManager.getInstance().reportEvent(event);
    }
}
