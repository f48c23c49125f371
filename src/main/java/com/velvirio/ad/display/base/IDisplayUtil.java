/*
 * Base for channel display helpers that fill an ad's views from an ad bean and a binder.
 */
package com.velvirio.ad.display.base;

import android.view.ViewGroup;

import com.velvirio.ad.data.bean.IAdBean;

public abstract class IDisplayUtil {
    public abstract boolean populateNativeAdView(IAdBean adBean, IAdViewBinder adViewBinder);

    /**
     * By default the layout parameters are ignored and the call goes to the two-argument form, so
     * subclasses that need them must override this.
     */
    public boolean populateNativeAdView(IAdBean adBean, IAdViewBinder adViewBinder, ViewGroup.LayoutParams bannerParam) {
        return populateNativeAdView(adBean, adViewBinder);
    }
}
