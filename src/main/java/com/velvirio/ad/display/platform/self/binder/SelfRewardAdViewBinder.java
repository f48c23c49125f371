/*
 * Same shape as SelfInsertAdViewBinder, but its listener is an OnRewardAdListener.
 * SelfAdDisplayUtil casts to this type for REWARD ads and passes it to
 * SelfAdsUtil.populateRewardAdView.
 */
package com.velvirio.ad.display.platform.self.binder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirio.ad.display.base.IAdViewBinder;
import com.velvirio.ad.display.platform.self.util.OnRewardAdListener;

import java.lang.ref.WeakReference;

public class SelfRewardAdViewBinder extends IAdViewBinder {
    public  int adImage;
    public  int adVideo;
    public   OnRewardAdListener adListener;
    public   boolean isJump;
    public   View view;
    public  int normalLayout;
    public  int videoLayout;
    public  WeakReference<Activity> activityWeakReference;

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

    public  int imageSkipView;
    public  int videoSkipView;
    public  int callToActionView;

}
