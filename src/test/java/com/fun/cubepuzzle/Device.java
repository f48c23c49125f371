package com.fun.cubepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What Android's activity manager and the passing of time do for the app under Robolectric: it
 * starts the app's activities that are asked for, one task stack, finishes and resumes them, runs
 * the main looper and moves time on for it and for Rx timers together. Intents for other apps are
 * kept in {@link #foreign} and reported.
 */
public final class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final TestScheduler rxTime = new TestScheduler();
    public final List<Intent> foreign = new ArrayList<>();
    public Consumer<String> log = line -> { };

    Device() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxTime);
    }

    public <T extends Activity> T launch(Class<T> type) {
        start(new Intent(app, type), type);
        return type.cast(top());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs what is due now, with the activities it starts or finishes, until nothing changes. */
    public boolean pump() {
        boolean changed = false;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rxTime.triggerActions();
            boolean step = false;
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                started(intent);
                step = true;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    finish(c);
                    step = true;
                }
            }
            if (!step && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
            changed = true;
        }
        return changed;
    }

    /** Pumps until the condition holds, giving the app's threads real time; fails after 10 s. */
    public void await(BooleanSupplier condition) {
        if (!waitFor(condition, 10_000)) {
            throw new AssertionError("timed out");
        }
    }

    /** Pumps until the condition holds, giving the app's threads real time; false once the given ms pass. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            pump();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(10);
        }
    }

    /** Pumps until nothing has changed for a quarter of a second of real time. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20_000;
        while (System.currentTimeMillis() - quietSince < 250 && System.currentTimeMillis() < end) {
            if (pump()) {
                quietSince = System.currentTimeMillis();
            }
            sleep(10);
        }
    }

    /** Moves the clock on for the main looper and Rx timers together, pumping as it goes. */
    public void advance(Duration duration) {
        for (long ms = duration.toMillis(); ms > 0; ms -= 100) {
            long step = Math.min(ms, 100);
            rxTime.advanceTimeBy(step, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            pump();
        }
    }

    /** Puts a browser on the device whose package serves Custom Tabs. */
    public void installCustomTabsBrowser(String packageName) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName(packageName, packageName + ".Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName(packageName, packageName + ".CustomTabsService");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
    }

    /** The user turns the device from portrait to landscape. */
    public void rotate() {
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        stack.peek().configurationChange(turned);
        pump();
    }

    /** The user leaves the app: its top activity pauses and stops. */
    public void background() {
        hide(stack.peek());
        advance(Duration.ofSeconds(1));
    }

    /** The user comes back to the app's top activity. */
    public void foreground() {
        show(stack.peek());
        pump();
    }

    private void started(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            foreign.add(intent);
            log.accept("started activity " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
                    + (intent.getPackage() == null ? "" : " in " + intent.getPackage())
                    + ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 ? " (new task)" : ""));
            return;
        }
        try {
            start(intent, Class.forName(info.activityInfo.name).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void start(Intent intent, Class<? extends Activity> type) {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        log.accept("screen " + type.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
        if (below != null && !stopped.contains(below)) {
            below.stop();
            stopped.add(below);
        }
    }

    private void finish(ActivityController<? extends Activity> controller) {
        boolean wasTop = controller == stack.peek();
        stack.remove(controller);
        if (stopped.remove(controller)) {
            controller.destroy();
        } else {
            controller.pause();
            if (wasTop && !stack.isEmpty()) {
                show(stack.peek());
            }
            controller.stop().destroy();
        }
        log.accept("closed " + controller.get().getClass().getSimpleName());
    }

    private void hide(ActivityController<? extends Activity> controller) {
        if (stopped.add(controller)) {
            controller.pause().stop();
        }
    }

    private void show(ActivityController<? extends Activity> controller) {
        if (stopped.remove(controller)) {
            controller.restart().resume();
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
