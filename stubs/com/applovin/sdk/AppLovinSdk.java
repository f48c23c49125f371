// Stand-in for AppLovin MAX (not served), the host of the mediation adapter. Its mediation settings
// name one network, whose adapter it creates by class name and initialises off the main thread;
// MaxRewardedAd, MaxInterstitialAd and MaxAdView then load and show through that adapter, the ad
// unit id being the network's placement id. MaxAppOpenAd, a format the adapter lacks, fills a plain
// full-screen ad of the stand-in's own. No AppLovin server is asked.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";

    /** The mediation settings: the adapter of each mediated network. */
    private static final String[] MEDIATED_ADAPTERS = {
            "com.applovin.mediation.adapters.VelvirioAdsMediationAdapter"
    };

    private static AppLovinSdk instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MaxAdapter> adapters = new ArrayList<>();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean initialized;
    private boolean initializing;

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * Creates and initialises the mediated adapters on a worker thread; the listener and the loads
     * waiting for them then run on the main thread.
     */
    public void initializeSdk(SdkInitializationListener listener) {
        synchronized (this) {
            if (initializing) {
                return;
            }
            initializing = true;
        }
        new Thread(() -> {
            List<MaxAdapter> created = new ArrayList<>();
            CountDownLatch done = new CountDownLatch(MEDIATED_ADAPTERS.length);
            for (String name : MEDIATED_ADAPTERS) {
                try {
                    MaxAdapter adapter = (MaxAdapter) Class.forName(name).getConstructor(AppLovinSdk.class).newInstance(this);
                    created.add(adapter);
                    adapter.initialize(new MaxAdapterInitializationParameters(), null,
                            (status, message) -> {
                                Log.d(TAG, name + " initialized: " + status + " " + message);
                                done.countDown();
                            });
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Log.e(TAG, "cannot create " + name, e);
                    done.countDown();
                }
            }
            try {
                done.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mainHandler.post(() -> {
                List<Runnable> tasks;
                synchronized (this) {
                    adapters.addAll(created);
                    initialized = true;
                    tasks = new ArrayList<>(waiting);
                    waiting.clear();
                }
                for (Runnable task : tasks) {
                    task.run();
                }
                if (listener != null) {
                    listener.onSdkInitialized();
                }
            });
        }, "AppLovinSdk-init").start();
    }

    /**
     * Runs the task on the main thread with the first mediated adapter of that format, or with null
     * when none has it, once the adapters have initialised.
     */
    public <T> void withAdapter(Class<T> format, Consumer<T> task) {
        Runnable run = () -> {
            T found = null;
            synchronized (this) {
                for (MaxAdapter adapter : adapters) {
                    if (format.isInstance(adapter)) {
                        found = format.cast(adapter);
                        break;
                    }
                }
            }
            task.accept(found);
        };
        synchronized (this) {
            if (!initialized) {
                waiting.add(run);
                return;
            }
        }
        mainHandler.post(run);
    }
}
