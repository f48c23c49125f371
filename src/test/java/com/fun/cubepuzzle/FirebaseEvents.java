package com.fun.cubepuzzle;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's events as Firebase Analytics receives them, each as its name, with "(code)" when it
 * carries a billing response code.
 */
public class FirebaseEvents implements AppMeasurement.OnEventListener {
    private final List<String> events = new ArrayList<>();

    public static FirebaseEvents listen() {
        FirebaseEvents listener = new FirebaseEvents();
        AppMeasurement.getInstance(RuntimeEnvironment.getApplication()).registerOnMeasurementEventListener(listener);
        return listener;
    }

    public void stop() {
        AppMeasurement.getInstance(RuntimeEnvironment.getApplication()).unregisterOnMeasurementEventListener(this);
    }

    @Override
    public synchronized void onEvent(String origin, String name, Bundle params, long timestamp) {
        if ("app".equals(origin)) {
            events.add(params.containsKey("responseCode") ? name + "(" + params.get("responseCode") + ")" : name);
        }
    }

    /**
     * Waits up to ten seconds for the events to reach the given count; Firebase logs them on its
     * own worker thread.
     */
    public List<String> await(int count) {
        long wallEnd = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < wallEnd) {
            synchronized (this) {
                if (events.size() >= count) {
                    break;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        synchronized (this) {
            return new ArrayList<>(events);
        }
    }
}
