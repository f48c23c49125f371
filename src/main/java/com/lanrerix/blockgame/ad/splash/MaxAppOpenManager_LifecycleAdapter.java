/*
 * Forwards lifecycle events from a LifecycleOwner to the held MaxAppOpenManager. It calls that
 * manager's onStart only for ON_START and ignores the catch-all onAny pass and every other event.
 */
package com.lanrerix.blockgame.ad.splash;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MaxAppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final MaxAppOpenManager mReceiver;

    MaxAppOpenManager_LifecycleAdapter(MaxAppOpenManager mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, the logger's approveCall result decides whether this onStart
            // call goes ahead. With no logger, the call always happens.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.mReceiver.onStart();
            }
        }
    }
}
