/*
 * Hosts one rewarded ad. onCreate reports display to the static listener, takes the next reward
 * bean synchronously and hands it to a RewardAdView. The view's callbacks attach it under the
 * content root, record an earned reward, or report that nothing can be shown. mIsResumed links the
 * no-show callback and onResume so that finishing happens only in the foreground, and onResume
 * also finishes when the view is missing or reports isJumpAd. mIsRewardEarned carries the reward
 * result to onAdHide in onDestroy.
 */
package com.velvirio.ad.display.platform.self.view.reward;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.fun.cubepuzzle.R;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.display.platform.self.util.OnRewardAdListener;

/**
 * Full-screen host for a rewarded ad. Set the static listener before starting this activity. On
 * destroy it is cleared and then gets onAdHide with whether onEarned fired.
 */
public class RewardAdActivity extends FragmentActivity {
    /**
     * True only between onResume and onPause; afterNotShowAd finishes only then, and otherwise
     * leaves it to the next onResume.
     */
    private boolean                          mIsResumed            = false;
    protected     ViewGroup                  mRootViewGroup;
    private       RewardAdView               mRewardAdView;
    /**
     * Static and shared by all instances, so each setter call replaces the previous listener.
     */
    public static VelvirioAds.OnAdDisplayListener mOnAdDisplayListener = null;
    /**
     * Starts false and only onEarned sets it, so an ad that is closed without that event, or never
     * shown, reports false to onAdHide.
     */
    private boolean mIsRewardEarned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdActivity oncreate");
        // Uses the same layout resource as the interstitial host.
        setContentView(R.layout.insert_ad_activity);
        mRootViewGroup = getWindow().getDecorView().findViewById(android.R.id.content);
        showRewardAd();
    }

    private void showRewardAd() {
        // Fired before the bean is checked, so display is reported even when no ad follows.
        if (mOnAdDisplayListener != null) {
            mOnAdDisplayListener.onAdDisplayed();
        }
        IAdBean iAdBean = VelvirioAds.getInstance().obtainAdBeanSync(AdType.REWARD);
        if (iAdBean != null && !iAdBean.isEmpty()) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdActivity showInsertAd iadbean is not null and initAdView");
            initAdView(iAdBean);
        } else {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdActivity showInsertAd iadbean is null and finish");
            // Finishing here still leads to onDestroy, which sends onAdHide(false) to a set
            // listener.
            finish();
        }
    }

    protected void afterNotShowAd() {
        // Example: a no-show report while paused only sets the view's flag; returning brings
        // onResume, whose isJumpAd check then finishes.
        if (mIsResumed) {
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdActivity afterNotShowAd finish");
            finish();
        }
    }

    protected void initAdView(IAdBean iAdBean) {
        mRewardAdView = new RewardAdView(this);
        mRewardAdView.startAd(iAdBean, new OnRewardAdListener() {
            @Override
            public void notShowAd() {
                if (mRewardAdView != null) {
                    // Flagging the view first keeps a finish possible from onResume when this call
                    // does not finish.
                    mRewardAdView.setNoShowAd(true);
                }
                afterNotShowAd();
            }

            @Override
            public void onAdPrepared() {
                if (mRootViewGroup != null && mRewardAdView != null) {
                    FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    // Full-size params make the ad cover the whole content area.
                    mRootViewGroup.addView(mRewardAdView, childParams);
                }
            }

            @Override
            public void onEarned() {
                // Never reset afterwards, so a single earned event is enough for the final result.
                mIsRewardEarned = true;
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
        if (mRewardAdView != null) {
            // isJumpAd reads the no-show flag before an ad is shown and the binder's isJump flag
            // after.
            if (mRewardAdView.isJumpAd()) {
                Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdActivity onResume finish:mInsertAdView.isJumpAd()");
                finish();
            }
        } else {
            // The view exists only after initAdView, so this covers the case with no bean.
            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdActivity onResume finish:mInsertAdView == null");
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
            listener.onAdHide(mIsRewardEarned);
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
