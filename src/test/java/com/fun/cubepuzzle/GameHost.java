/*
 * Starts the game under Robolectric and runs a comma-separated list of bridge calls from the calls
 * system property, one at a time, printing each call, its result, listener callbacks, Firebase
 * events and device log lines as they arrive. Before each call except click, an ad still on screen
 * is waited out. After each call, settle waits until the device is idle and no new event has been
 * printed for 300 ms. Once the list is done, the run prints every request the local server
 * recorded, with a few selected headers and the body.
 */
package com.fun.cubepuzzle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.ads.AppOpenAdActivity;
import com.fun.cubepuzzle.R;
import com.google.android.gms.measurement.AppMeasurement;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.lanrerix.blockgame.ad.OnAdStateChangeCallback;
import com.lanrerix.blockgame.ad.OnEarnedRewardListener;
import com.lanrerix.blockgame.ad.insert.MaxGameInsertAdManager;
import com.lanrerix.blockgame.ad.reward.MaxGameRewardAdManager;
import com.lanrerix.blockgame.billing.OnBillingListener;
import com.lanrerix.blockgame.bridge.ad.AdUnityBridgeManager;
import com.lanrerix.blockgame.bridge.billing.BillingUnityBridge;
import com.lanrerix.blockgame.bridge.network.NetworkBridge;
import com.lanrerix.blockgame.bridge.server.ServerUnityBridge;
import com.lanrerix.blockgame.bridge.stats.StatsUnityBridge;
import com.velvirio.ad.display.platform.self.view.insert.InsertAdActivity;
import com.velvirio.ad.display.platform.self.view.reward.RewardAdActivity;
import com.velvirio.core.app.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The host of the README's start command (not a test: Surefire runs it only when named). Android is
 * Robolectric: it creates the manifest's application; this host starts the local server,
 * ProcessLifecycleOwner and the game's activity, then makes the Unity scripts' calls named in
 * -Dcalls through the bridges, handing them printing proxies, and prints what comes back. Between
 * calls, an ad left on screen is waited out as a user would, tapping Skip or Close once it works.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost extends GameTest {
    /**
     * Set at the start of run and used by every helper below, so the helpers only work once run
     * has begun.
     */
    private Device device;
    /**
     * Counts printed Firebase events and server record lines; settle watches it and treats an
     * unchanged count as quiet.
     */
    private final AtomicInteger events = new AtomicInteger();

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        device = game.device;
        // Device log lines are indented two spaces, like callback output, so they read as
        // belonging to the call printed above them.
        device.log = line -> print("  " + line);
        device.installCustomTabsBrowser("com.android.chrome");
        // The listener is a method reference to printEvent and stays registered for the whole run,
        // so events from startup onward are printed.
        AppMeasurement.getInstance(app).registerOnMeasurementEventListener(this::printEvent);
        device.launch(UnityPlayerActivity.class);
        // Settling before the started line lets startup events and log lines print first.
        settle();
        print("started " + app.getClass().getName() + ", activity " + AppModule.getActivity().getClass().getName());
        AdUnityBridgeManager ads = AdUnityBridgeManager.getInstance();
        // With the property unset, the list is a single empty string and the loop does nothing;
        // empty pieces from doubled or trailing commas are skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            // Splits at the first colon only: pay:coins_100 gives name pay and arg coins_100,
            // event:a:b gives event and a:b, and a call with no colon gets an empty arg.
            String name = call.contains(":") ? call.substring(0, call.indexOf(':')) : call;
            String arg = call.contains(":") ? call.substring(call.indexOf(':') + 1) : "";
            // A click must tap the ad now on screen, so waiting it out first would dismiss the
            // very ad it targets.
            if (!name.equals("click")) {
                waitOutAd();
            }
            print("> " + call);
            switch (name) {
                case "header":
                    print("  = " + ServerUnityBridge.buildServerRequestHeader(arg));
                    break;
                case "openNetwork":
                    NetworkBridge.openNetwork();
                    break;
                case "ack":
                    // The argument lists products joined by plus signs: ack:vip_1+no_ads passes
                    // [vip_1, no_ads], while a bare ack passes a list holding one empty string.
                    BillingUnityBridge.setAcknowledgeProducts(Arrays.asList(arg.split("\\+")));
                    break;
                case "pay":
                    BillingUnityBridge.pay(arg, proxy(OnBillingListener.class));
                    break;
                case "event":
                    StatsUnityBridge.reportEvent(arg);
                    break;
                case "loadRewardAd":
                    ads.loadRewardAd();
                    // The null check comes first because the ad field may not exist before loading
                    // begins.
                    awaitReady(() -> MaxGameRewardAdManager.getInstance().mRewardVideoAd != null
                            && MaxGameRewardAdManager.getInstance().mRewardVideoAd.isReady());
                    break;
                case "canShowRewardAd":
                    print("  = " + ads.canShowRewardAd());
                    break;
                case "showRewardAd":
                    // The whole call text, argument included, is passed as the first argument, so
                    // showRewardAd:x passes showRewardAd:x.
                    ads.showRewardAd(call, proxy(OnEarnedRewardListener.class), proxy(OnAdStateChangeCallback.class));
                    break;
                case "loadInsertAd":
                    ads.loadInsertAd();
                    awaitReady(() -> MaxGameInsertAdManager.getInstance().mInterstitialAd != null
                            && MaxGameInsertAdManager.getInstance().mInterstitialAd.isReady());
                    break;
                case "canShowInsertAd":
                    print("  = " + ads.canShowInsertAd());
                    break;
                case "showInsertAd":
                    ads.showInsertAd(call, proxy(OnAdStateChangeCallback.class));
                    break;
                case "loadBannerAd":
                    ads.loadBannerAd();
                    // Waits until the banner's media view is found and shown in the top activity's
                    // window.
                    awaitReady(() -> shown(device.top().getWindow().getDecorView(), R.id.self_ad_media) != null);
                    // Settles once more and looks the view up again, so the size and position
                    // printed below come after layout and reflect the current view, which is still
                    // null if the wait ran out.
                    device.settle();
                    View banner = shown(device.top().getWindow().getDecorView(), R.id.self_ad_media);
                    if (banner == null) {
                        print("  no banner");
                    } else {
                        // getLocationInWindow fills x into the first slot and y into the second,
                        // relative to the window printed alongside.
                        int[] at = new int[2];
                        banner.getLocationInWindow(at);
                        print("  banner shown in " + device.top().getClass().getSimpleName() + ": " + banner.getWidth() + "x"
                                + banner.getHeight() + " at x=" + at[0] + " y=" + at[1] + " of a "
                                + banner.getRootView().getWidth() + "x" + banner.getRootView().getHeight() + " window");
                    }
                    break;
                case "loadSplashAd":
                    ads.loadSplashAd();
                    break;
                case "skipSplash":
                    ads.skipNextHotSplashAdShow();
                    break;
                case "background":
                    device.background();
                    break;
                case "foreground":
                    device.foreground();
                    break;
                case "click":
                    click();
                    break;
                default:
                    // An unrecognised name prints this line and the loop goes on to the next call.
                    print("  unknown call");
            }
            // Settling after every call keeps each call's callbacks and events printed before the
            // next call's marker line.
            settle();
        }
        // An ad left on screen by the last call is dismissed too, so its close callbacks and any
        // requests it causes make it into the records printed below.
        waitOutAd();
        print("server records:");
        // The records cover everything the server has taken since the class's server started,
        // startup requests included, not just requests made by the calls.
        for (Object o : GameServer.records()) {
            JSONObject record = (JSONObject) o;
            JSONObject headers = record.getJSONObject("headers");
            StringBuilder line = new StringBuilder("  " + record.getString("method") + " " + record.getString("path"));
            // The question mark and query are added only when the record has a query.
            if (record.getString("query") != null) {
                line.append('?').append(record.getString("query"));
            }
            // Only these three headers are printed, in this order, each only when present under
            // exactly this spelling.
            for (String header : new String[]{"Adtype", "Slotid", "Cachesize"}) {
                if (headers.containsKey(header)) {
                    line.append(' ').append(header).append('=').append(headers.getString(header));
                }
            }
            if (record.containsKey("body")) {
                line.append(' ').append(record.getString("body"));
            }
            print(line.toString());
            events.incrementAndGet();
        }
    }

    /** The user plays on until the ad loaded is ready, for at most 15 s, as a game loads early and shows later. */
    private void awaitReady(BooleanSupplier ready) {
        device.waitFor(ready, 15_000);
    }

    /** The device settles, and Firebase's worker has logged no new event for a while. */
    private void settle() {
        // Each pass snapshots the count, settles the device and sleeps 300 ms; if anything was
        // printed meanwhile, another pass follows, so the method returns only after a full pass
        // with no new event.
        int seen;
        do {
            seen = events.get();
            device.settle();
            Device.sleep(300);
        } while (seen != events.get());
    }

    /**
     * Only these three activity types count as an ad on screen; any other top activity ends
     * waitOutAd at once.
     */
    private static boolean isAdScreen(Activity activity) {
        return activity instanceof RewardAdActivity || activity instanceof InsertAdActivity
                || activity instanceof AppOpenAdActivity;
    }

    /** The user waits while an ad is on screen, and taps its Skip or Close once that works. */
    private void waitOutAd() {
        // At most three rounds, so an ad with no working Skip or Close gives up after about 31.5 s
        // of device time.
        for (int round = 0; round < 3 && isAdScreen(device.top()); round++) {
            Activity ad = device.top();
            print("  (the user waits 10 s)");
            // Half a second past ten seconds, so a control that becomes active at ten seconds is
            // already usable.
            device.advance(Duration.ofMillis(10_500));
            // If the ad left on its own, or another screen replaced it, no tap is made and the
            // loop condition checks the new top activity.
            if (device.top() != ad) {
                continue;
            }
            // Takes the first shown text view, depth first, whose text is exactly Skip or Close;
            // with none found, the next round waits again.
            View close = find(ad.getWindow().getDecorView(), "Skip", "Close");
            if (close != null) {
                print("  user taps " + ((TextView) close).getText());
                close.performClick();
                device.settle();
            }
        }
    }

    /** The user taps the ad on screen: a full-screen ad's picture or video, else the banner. */
    private void click() {
        Activity top = device.top();
        // For an app-open ad, the first child of the content view is tapped; otherwise the shown
        // video media, then the shown picture media, so a full-screen ad wins over a banner behind
        // it.
        View target = top instanceof AppOpenAdActivity ? ((ViewGroup) top.findViewById(android.R.id.content)).getChildAt(0)
                : shown(top.getWindow().getDecorView(), R.id.self_ad_video_media) != null
                ? shown(top.getWindow().getDecorView(), R.id.self_ad_video_media)
                : shown(top.getWindow().getDecorView(), R.id.self_ad_media);
        if (target == null) {
            print("  no ad on screen");
            return;
        }
        print("  user taps the ad");
        target.performClick();
        device.settle();
        // A second of device time passes after the tap so whatever the click starts can run before
        // the next call.
        device.advance(Duration.ofSeconds(1));
    }

    /**
     * Returns null both when the id is absent and when the view exists but is not shown, so
     * callers need only one null check.
     */
    private static View shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    /**
     * Searches depth first in child order and returns the first match; text compares exactly, case
     * included.
     */
    private static View find(View view, String... texts) {
        if (view instanceof TextView && view.isShown() && Arrays.asList(texts).contains(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only events from the app origin are printed; parameter keys starting with an underscore are
     * left out, and each printed event counts for settle.
     */
    private void printEvent(String origin, String name, Bundle params, long timestamp) {
        if ("app".equals(origin)) {
            StringBuilder line = new StringBuilder("  firebase event " + name);
            for (String key : params.keySet()) {
                if (!key.startsWith("_")) {
                    line.append(' ').append(key).append('=').append(params.get(key));
                }
            }
            print(line.toString());
            events.incrementAndGet();
        }
    }

    /** A listener that prints each call it gets. */
    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type) {
        // Object methods are answered without printing: equals is identity, hashCode is zero, and
        // anything else from Object, such as toString, gets the interface's simple name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? p == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            // A method with no arguments prints as name(), any other with its arguments in
            // brackets; null is returned, so this only suits listener methods with void or object
            // results.
            print("  " + type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            return null;
        });
    }

    /**
     * Synchronized because the main thread and Firebase's worker both print, and their lines must
     * not interleave.
     */
    static synchronized void print(String line) {
        System.out.println(line);
    }
}
