package com.fun.cubepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanrerix.blockgame.UnityPlayerActivity;
import com.lanrerix.blockgame.bridge.network.NetworkBridge;
import com.lanrerix.blockgame.bridge.server.ServerUnityBridge;
import com.velvirio.core.app.AppModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host of the README's start command (not a test: Surefire runs it only when named). Android is
 * Robolectric: it creates the manifest's application, this starts ProcessLifecycleOwner and the
 * game's activity, then makes the Unity scripts' calls named in -Dcalls through the bridges,
 * printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    @Rule
    public ProcessLifecycleRule processLifecycle = new ProcessLifecycleRule();

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        print("started " + app.getClass().getName() + ", activity " + AppModule.getActivity().getClass().getName());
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
                default:
                    print("  unknown call");
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                print("  started activity " + i);
            }
        }
    }

    static void print(String line) {
        System.out.println(line);
    }
}
