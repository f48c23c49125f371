/*
 * Shows one rewarded self-served ad inside a FrameLayout. Construction inflates the shared self-ad
 * layout and configures a reward binder with it, a weak activity reference and the resource ids of
 * its parts. startAd uses the given bean or fetches a reward bean asynchronously. On the main
 * thread it then either reports notShowAd, or attaches the layout, calls onAdPrepared and has
 * VelvirioAds populate the binder. onEarned is never called in this class; the listener stored in
 * the binder is its only route. isJumpAd later tells the host whether to finish, based on
 * showAdChannel, the binder and mNoShowAd.
 */
package com.velvirio.ad.display.platform.self.view.reward;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fun.cubepuzzle.R;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdChannel;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.display.platform.self.binder.SelfRewardAdViewBinder;
import com.velvirio.ad.display.platform.self.util.OnRewardAdListener;
import com.velvirio.rx.schedulers.VelvirioSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class RewardAdView extends FrameLayout {

    /**
     * Set in the constructor before initView, which puts it in the binder's weak reference.
     */
    private Activity mActivity                      = null;

    private SelfRewardAdViewBinder selfAdViewBinder;

    /**
     * DEFAULT until a non-empty bean is shown; ADSELF makes isJumpAd read the binder instead of
     * mNoShowAd.
     */
    private AdChannel showAdChannel = AdChannel.DEFAULT;

    private View selfAdSplashView;

    /**
     * Only setNoShowAd changes it, and the host calls that from its notShowAd handler.
     */
    private boolean mNoShowAd = false;

    public RewardAdView(Activity activity) {
        this(activity, null);
    }

    public RewardAdView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public RewardAdView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        mActivity = activity;
        initView(activity, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // No parent at inflation means no layout params, so the later addView applies
        // FrameLayout's default of MATCH_PARENT in both directions.
        selfAdSplashView = LayoutInflater.from(context).inflate(R.layout.splash_self_ad_layout, null);
        selfAdViewBinder = new SelfRewardAdViewBinder();
        selfAdViewBinder.view = selfAdSplashView;
        // Held weakly, so the binder does not keep a destroyed activity reachable.
        selfAdViewBinder.activityWeakReference = new WeakReference<>(mActivity);
        selfAdViewBinder.adImage = R.id.self_ad_media;
        selfAdViewBinder.adVideo = R.id.self_ad_video_media;
        selfAdViewBinder.imageSkipView = R.id.self_splash_ad_skip;
        selfAdViewBinder.videoSkipView = R.id.self_splash_ad_video_skip;
        selfAdViewBinder.normalLayout = R.id.self_ad_normal;
        selfAdViewBinder.videoLayout = R.id.self_ad_video;
        selfAdViewBinder.callToActionView = R.id.self_ad_call_to_action;
    }

    public void startAd(final IAdBean adBean, final OnRewardAdListener listener) {
        // Stored before branching so the binder can reach this listener, including for onEarned,
        // on both paths.
        selfAdViewBinder.adListener = listener;
        if (adBean != null) {
            // The emitted true is ignored; the chain exists to run the body on the main-thread
            // scheduler.
            Observable.just(true).observeOn(VelvirioSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (adBean == null || adBean.isEmpty()) {
                        if (listener != null) {
                            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdView notShowAd:adbean is null");
                            listener.notShowAd();
                        }
                        return;
                    }
                    showAdChannel = AdChannel.ADSELF;
                    // The layout joins this view before onAdPrepared lets the host attach this
                    // view, and only then is the bean populated into it.
                    addView(selfAdSplashView);
                    if (listener != null) {
                        listener.onAdPrepared();
                    }
                    VelvirioAds.getInstance().populateAdView(adBean, selfAdViewBinder, adBean.getAdChannel());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // RxJava also routes exceptions thrown inside the success consumer here, so a
                    // failing addView or populateAdView ends in notShowAd.
                    if (listener != null) {
                        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdView notShowAd: " + throwable.getMessage());
                        listener.notShowAd();
                    }
                }
            });
        } else {
            // Without a bean, a reward bean is requested asynchronously with the arguments 50L and
            // true; the result goes through the same empty check and display steps.
            VelvirioAds.getInstance()
                    .obtainAdBeanAsync(AdType.REWARD, 50L, true)
                    .observeOn(VelvirioSchedulers.mainThread())
                    .subscribe(new Consumer<IAdBean>() {
                        @Override
                        public void accept(IAdBean ad) throws Exception {
                            if (ad == null || ad.isEmpty()) {
                                if (listener != null) {
                                    Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdView notShowAd2: ad is null");
                                    listener.notShowAd();
                                }
                                return;
                            }
                            showAdChannel = AdChannel.ADSELF;
                            addView(selfAdSplashView);
                            if (listener != null) {
                                listener.onAdPrepared();
                            }
                            VelvirioAds.getInstance().populateAdView(ad, selfAdViewBinder, ad.getAdChannel());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (listener != null) {
                                Log.e("velvirioAds", "VelvirioAdsMediationAdapter:RewardAdView notShowAd2: " + throwable.getMessage());
                                listener.notShowAd();
                            }
                        }
                    });
        }
    }

    public void setNoShowAd(boolean noShowAd) {
        mNoShowAd = noShowAd;
    }

    public boolean isJumpAd() {
        // Example: a fetch that yields an empty bean keeps the channel DEFAULT and the host sets
        // mNoShowAd, so this returns true; once an ad is shown, the binder's isJump decides.
        if (showAdChannel == AdChannel.ADSELF && selfAdViewBinder != null) {
            return selfAdViewBinder.isJump;
        }
        return mNoShowAd;
    }

    public void destroy() {

    }
}
