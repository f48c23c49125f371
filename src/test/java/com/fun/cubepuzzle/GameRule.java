package com.fun.cubepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.android.billingclient.api.PlayStore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part around each test or run: the install-time permissions of the manifest granted,
 * ProcessLifecycleOwner started, and the app's singletons, which outlive Robolectric's per-test
 * application, dropped along with the stand-ins' state.
 */
public class GameRule extends ProcessLifecycleRule {

    private static final String[][] SINGLETONS = {
            {"com.lanrerix.blockgame.billing.GpBillingManager", "mInstance"},
            {"com.lanrerix.blockgame.stats.StatsManager", "INSTANCE"},
    };

    @Override
    protected void before() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        PlayStore.reset();
        try {
            for (String[] singleton : SINGLETONS) {
                Field f = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.before();
    }
}
