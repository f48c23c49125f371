package com.velvirio.core.util;

import android.app.Activity;

import java.util.Collection;

public class Check {

    /**
     * True for a collection that is neither null nor empty.
     */
    public static boolean hasData(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * True for an activity that is neither null, finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
