/*
 * Holder that BannerAdView builds in initView and hands to the display code: the inflated view,
 * image and layout resource ids, a weak reference to the host activity, the listener and the
 * BannerAdView itself. The weak reference lets the binder outlive the activity without keeping it
 * alive.
 */
package com.velvirio.ad.display.platform.self.binder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velvirio.ad.display.base.IAdViewBinder;
import com.velvirio.ad.display.platform.self.util.OnBannerAdListener;
import com.velvirio.ad.display.platform.self.view.banner.BannerAdView;

import java.lang.ref.WeakReference;

public class SelfBannerAdViewBinder extends IAdViewBinder {
    public int normalLayout;
    public int adImage;
    public WeakReference<Activity> activityWeakReference;
    public View view;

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

    public BannerAdView getBannerAdView() {
        return bannerAdView;
    }

    public OnBannerAdListener adListener;
    public  BannerAdView bannerAdView;

    @Override
    public void bindView() {
    }

    @Override
    public ViewGroup getLayout() {
        return null;
    }
}
