package com.fun.cubepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.measurement.AppMeasurement;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.lanrerix.blockgame.billing.OnBillingListener;
import com.lanrerix.blockgame.bridge.billing.BillingUnityBridge;
import com.lanrerix.blockgame.bridge.network.NetworkBridge;
import com.lanrerix.blockgame.bridge.server.ServerUnityBridge;
import com.lanrerix.blockgame.bridge.stats.StatsUnityBridge;
import com.velvirio.core.app.AppModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host of the README's start command (not a test: Surefire runs it only when named). Android is
 * Robolectric: it creates the manifest's application, this starts ProcessLifecycleOwner and the
 * game's activity, then makes the Unity scripts' calls named in -Dcalls through the bridges,
 * handing them printing proxies, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    @Rule
    public GameRule game = new GameRule();

    private final AtomicInteger activity = new AtomicInteger();

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement.getInstance(app).registerOnMeasurementEventListener(this::printEvent);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        print("started " + app.getClass().getName() + ", activity " + AppModule.getActivity().getClass().getName());
        settle();
        for (String call : System.getProperty("calls", "").split(",")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            String name = call.contains(":") ? call.substring(0, call.indexOf(':')) : call;
            String arg = call.contains(":") ? call.substring(call.indexOf(':') + 1) : "";
            print("> " + call);
            switch (name) {
                case "header":
                    print("  = " + ServerUnityBridge.buildServerRequestHeader(arg));
                    break;
                case "openNetwork":
                    NetworkBridge.openNetwork();
                    break;
                case "ack":
                    BillingUnityBridge.setAcknowledgeProducts(Arrays.asList(arg.split("\\+")));
                    break;
                case "pay":
                    BillingUnityBridge.pay(arg, proxy(OnBillingListener.class));
                    break;
                case "event":
                    StatsUnityBridge.reportEvent(arg);
                    break;
                default:
                    print("  unknown call");
            }
            settle();
        }
    }

    /**
     * Runs the main looper until the app is quiet: nothing queued, no new activity started and no
     * event logged for half a second, as work on other threads posts back to it.
     */
    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 5; i++) {
            int before = activity.get();
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                print("  started activity " + intent);
                activity.incrementAndGet();
            }
            sleep(100);
            quiet = before == activity.get() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    private void printEvent(String origin, String name, Bundle params, long timestamp) {
        if ("app".equals(origin)) {
            StringBuilder line = new StringBuilder("  firebase event " + name);
            for (String key : params.keySet()) {
                if (!key.startsWith("_")) {
                    line.append(' ').append(key).append('=').append(params.get(key));
                }
            }
            print(line.toString());
            activity.incrementAndGet();
        }
    }

    /** A listener that prints each call it gets. */
    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            print("  " + type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            return null;
        });
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static synchronized void print(String line) {
        System.out.println(line);
    }
}
