package com.fun.cubepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import com.android.billingclient.api.PlayStore;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.security.SecureRandom;

/**
 * The host's part around each test or run: the install-time permissions of the manifest granted,
 * ProcessLifecycleOwner started, a device to run activities on; afterwards the app's singletons,
 * which outlive Robolectric's per-test application, dropped along with the stand-ins' state.
 */
public class GameRule extends ProcessLifecycleRule {

    private static final String[][] SINGLETONS = {
            {"com.lanrerix.blockgame.billing.GpBillingManager", "mInstance"},
            {"com.lanrerix.blockgame.stats.StatsManager", "INSTANCE"},
            {"com.lanrerix.blockgame.bridge.ad.AdUnityBridgeManager", "INSTANCE"},
            {"com.lanrerix.blockgame.ad.reward.MaxGameRewardAdManager", "INSTANCE"},
            {"com.lanrerix.blockgame.ad.insert.MaxGameInsertAdManager", "INSTANCE"},
            {"com.velvirio.ad.VelvirioAds", "INSTANCE"},
            {"com.applovin.sdk.AppLovinSdk", "instance"},
    };

    /** This device's Android id, as every real device has one; the same for the whole run. */
    private static final String ANDROID_ID = String.format("%016x", new SecureRandom().nextLong());

    public Device device;

    /** How many requests the local server had taken when this test began. */
    public int requestsBefore;

    /**
     * With the application created lazily (GameTest), this runs before it: the device's settings
     * are in place when its onCreate starts the SDKs.
     */
    @Override
    protected void before() {
        requestsBefore = GameServer.records().size();
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        super.before();
        device = new Device();
    }

    @Override
    protected void after() {
        super.after();
        RxJavaPlugins.reset();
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
    }
}
