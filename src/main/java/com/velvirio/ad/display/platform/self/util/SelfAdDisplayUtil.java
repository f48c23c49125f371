/*
 * Self-channel display helper that DisplayUtilFactory returns for ADSELF. It reads the ad type
 * from the bean, casts the binder to the matching self binder class, hands both to the SelfAdsUtil
 * populate method for that type, then reports a valid impression through AdEventTrack.
 */
package com.velvirio.ad.display.platform.self.util;

import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.bean.SelfAdBean;
import com.velvirio.ad.display.base.IAdViewBinder;
import com.velvirio.ad.display.base.IDisplayUtil;
import com.velvirio.ad.display.platform.self.binder.SelfBannerAdViewBinder;
import com.velvirio.ad.display.platform.self.binder.SelfInsertAdViewBinder;
import com.velvirio.ad.display.platform.self.binder.SelfRewardAdViewBinder;
import com.velvirio.ad.track.AdEventTrack;

public class SelfAdDisplayUtil extends IDisplayUtil {

    @Override
    public boolean populateNativeAdView(IAdBean adBean, IAdViewBinder adViewBinder) {
        // This cast runs first for every type, so a bean whose getAdBean() is not a SelfAdBean
        // throws ClassCastException before any population.
        SelfAdBean selfAdBean = (SelfAdBean) adBean.getAdBean();

        // A null ad type throws NullPointerException here, and in each case a binder of the wrong
        // class throws ClassCastException.
        switch (adBean.getAdType()) {
            case INSERT:
                SelfInsertAdViewBinder insertAdViewBinder = (SelfInsertAdViewBinder) adViewBinder;
                SelfAdsUtil.populateInsertAdView(adBean, insertAdViewBinder);
                // The impression is reported only after populate returns without throwing.
                AdEventTrack.reportAdImpValid(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
                return true;
            case REWARD:
                SelfRewardAdViewBinder rewardAdViewBinder = (SelfRewardAdViewBinder) adViewBinder;
                SelfAdsUtil.populateRewardAdView(adBean, rewardAdViewBinder);
                AdEventTrack.reportAdImpValid(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
                return true;
            case BANNER:
                SelfBannerAdViewBinder bannerAdViewBinder = (SelfBannerAdViewBinder) adViewBinder;
                SelfAdsUtil.populateBannerAdView(adBean, bannerAdViewBinder);
                AdEventTrack.reportAdImpValid(adBean.getSlotId(), adBean.getAdChannel(), adBean, true);
                return true;
        }
        // Any other ad type populates and reports nothing yet still returns true, as does every
        // case above.
        return true;
    }
}
