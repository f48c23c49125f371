/*
 * Custom Tabs service connection that forwards connect and disconnect events to a callback held
 * only weakly. The connection therefore does not keep the callback object alive. Once that object
 * is collected, events are silently dropped.
 */
package com.velvirio.ad.browser.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection{

    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback){
        mConnectionCallback=new WeakReference<>(connectionCallback);
    }
    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient customTabsClient) {
        // The reference may already be cleared, so each event checks for null before forwarding.
        ServiceConnectionCallback callback=mConnectionCallback.get();
        if(callback!=null){
            callback.onServiceConnected(customTabsClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionCallback callback=mConnectionCallback.get();
        if(callback!=null){
            callback.onServiceDisconnected();
        }
    }
}
