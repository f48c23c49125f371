/*
 * Plain holder for an insert ad: layout and view resource ids, the listener, an isJump flag, the
 * view and a weak reference to the host activity. SelfAdDisplayUtil casts to this type for INSERT
 * ads. All fields are public and set directly by whoever creates it.
 */
package com.velvirio.ad.display.platform.self.binder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirio.ad.display.base.IAdViewBinder;
import com.velvirio.ad.display.platform.self.util.OnInsertAdListener;

import java.lang.ref.WeakReference;

public class SelfInsertAdViewBinder extends IAdViewBinder {
    public int adImage;
    public int adVideo;
    public OnInsertAdListener adListener;
    public boolean isJump;
    public View view;
    public int normalLayout;
    public int videoLayout;
    public WeakReference<Activity> activityWeakReference;

    @Override
    public Object getView() {
        return view;
    }

    /**
     * Returns null both when no reference was set and when the activity has been collected.
     */
    public Activity getActivity() {
        if (activityWeakReference != null) return activityWeakReference.get();
        return null;
    }

    @Override
    public void bindView() {
    }

    @Override
    public ViewGroup getLayout() {
        return null;
    }

    public int imageSkipView;
    public int videoSkipView;
    public int callToActionView;
}
