package com.velvirio.core.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the looper it was made with; a post is always queued, never run inline.
 */
public class WeakHandler {

    private final Handler mHandler;

    public WeakHandler(Looper looper) {
        mHandler = new Handler(looper);
    }

    public boolean post(Runnable runnable) {
        return mHandler.post(runnable);
    }
}
