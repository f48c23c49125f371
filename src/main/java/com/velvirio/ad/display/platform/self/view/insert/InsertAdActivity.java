/*
 * Hosts one interstitial ad for the activity's lifetime. onCreate reports display to the static
 * listener, takes the next interstitial bean synchronously and hands it to an InsertAdView. That
 * view calls back either to attach itself under the content root or to report that nothing can be
 * shown. Finishing is decided in two places that share mIsResumed: the no-show callback finishes
 * only while resumed, and onResume finishes when the view is missing or reports isJumpAd.
 * onDestroy then delivers the hide callback.
 */
package com.velvirio.ad.display.platform.self.view.insert;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.fun.cubepuzzle.R;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.display.platform.self.util.OnInsertAdListener;

/**
 * Full-screen host for an interstitial ad. Set the static listener before starting this activity.
 * It receives onAdDisplayed, any onAdClick, and, once cleared, one onAdHide(false).
 */
public class InsertAdActivity extends FragmentActivity {
    /**
     * True only between onResume and onPause; a no-show report that arrives while paused leaves
     * finishing to the next onResume.
     */
    private boolean                          mIsResumed            = false;
    protected     ViewGroup                  mRootViewGroup;
    private       InsertAdView               mInsertAdView;
    /**
     * Static, so it is shared by every instance, and a later setter call replaces the listener of
     * an activity that is still showing.
     */
    public static VelvirioAds.OnAdDisplayListener mOnAdDisplayListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdActivity oncreate");
        setContentView(R.layout.insert_ad_activity);
        // The platform content frame is the parent that onAdPrepared adds the ad view to, on top
        // of whatever the activity layout placed there.
        mRootViewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        showInsertAd();
    }

    private void showInsertAd() {
        // Fires before the bean is checked, so display is reported even when the activity finishes
        // straight away for lack of an ad.
        if (mOnAdDisplayListener != null) {
            mOnAdDisplayListener.onAdDisplayed();
        }
        IAdBean iAdBean = VelvirioAds.getInstance().obtainAdBeanSync(AdType.INSERT);
        if (iAdBean != null && !iAdBean.isEmpty()) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdActivity showInsertAd iadbean is not null and initAdView");
            initAdView(iAdBean);
        } else {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdActivity showInsertAd iadbean is null and finish");
            // Finishing here still leads to onDestroy, which sends onAdHide(false) to a set
            // listener.
            finish();
        }
    }

    protected void afterNotShowAd() {
        // Example: the bean turns out empty while another activity covers this one; the view's
        // flag is set, nothing finishes here, and on return onResume sees isJumpAd true and
        // finishes.
        if (mIsResumed) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdActivity afterNotShowAd finish");
            finish();
        }
    }

    protected void initAdView(IAdBean iAdBean) {
        mInsertAdView = new InsertAdView(this);
        mInsertAdView.startAd(iAdBean, new OnInsertAdListener() {
            @Override
            public void notShowAd() {
                if (mInsertAdView != null) {
                    // Setting the flag first lets a later onResume finish through isJumpAd even
                    // when this call does not finish.
                    mInsertAdView.setNoShowAd(true);
                }
                afterNotShowAd();
            }

            @Override
            public void onAdPrepared() {
                if (mRootViewGroup != null && mInsertAdView != null) {
                    // Full-size params make the ad cover the whole content area.
                    FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    mRootViewGroup.addView(mInsertAdView, childParams);
                }
            }

            @Override
            public void onAdClick() {
                if (mOnAdDisplayListener != null) {
                    mOnAdDisplayListener.onAdClick();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        // isJumpAd reads the no-show flag before an ad is shown and the binder's isJump flag
        // after; when it is false the ad stays up.
        if (mInsertAdView != null) {
            if (mInsertAdView.isJumpAd()) {
                Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdActivity onResume finish:mInsertAdView.isJumpAd()");
                finish();
            }
        } else {
            // The view is only created by initAdView, so this covers the case where no bean was
            // available.
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdActivity onResume finish:mInsertAdView == null");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOnAdDisplayListener != null) {
            // Cleared before the call, so an ad shown from onAdHide keeps the listener it sets.
            VelvirioAds.OnAdDisplayListener listener = mOnAdDisplayListener;
            mOnAdDisplayListener = null;
            listener.onAdHide(false);
        }
    }

    public static void setOnAdDisplayListener(VelvirioAds.OnAdDisplayListener onAdDisplayListener) {
        mOnAdDisplayListener = onAdDisplayListener;
    }

    /**
     * Empty and without a super call, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {

    }
}
