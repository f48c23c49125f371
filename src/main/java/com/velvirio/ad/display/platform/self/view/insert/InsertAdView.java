/*
 * Shows one self-served ad inside a FrameLayout. Construction inflates the self-ad layout and
 * fills a binder with that view, a weak reference to the activity and the resource ids of its
 * image, video, skip, layout and call-to-action parts. startAd either uses the given bean or
 * fetches one asynchronously. On the main thread it then either reports notShowAd, or attaches the
 * inflated layout, calls onAdPrepared and asks VelvirioAds to populate the binder. showAdChannel
 * and mNoShowAd together decide what isJumpAd later reports to the hosting activity.
 */
package com.velvirio.ad.display.platform.self.view.insert;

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
import com.velvirio.ad.display.platform.self.binder.SelfInsertAdViewBinder;
import com.velvirio.ad.display.platform.self.util.OnInsertAdListener;
import com.velvirio.rx.schedulers.VelvirioSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class InsertAdView extends FrameLayout {

    /**
     * Kept so initView can wrap it in the binder's weak reference; the constructor sets it before
     * initView runs, and that call depends on it.
     */
    private Activity mActivity                      = null;

    private SelfInsertAdViewBinder selfAdViewBinder;

    /**
     * Stays DEFAULT until a non-empty bean is shown, then becomes ADSELF; this switches isJumpAd
     * from mNoShowAd to the binder's flag.
     */
    private AdChannel    showAdChannel = AdChannel.DEFAULT;

    private View selfAdSplashView;

    /**
     * Set from outside through setNoShowAd, which the host calls from its notShowAd handler.
     */
    private boolean mNoShowAd = false;

    public InsertAdView(Activity activity) {
        this(activity, null);
    }

    public InsertAdView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public InsertAdView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        mActivity = activity;
        initView(activity, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        // Inflated with no parent, so it carries no layout params, and addView later gives it
        // FrameLayout's default of MATCH_PARENT in both directions.
        selfAdSplashView = LayoutInflater.from(context).inflate(R.layout.splash_self_ad_layout,null);
        selfAdViewBinder = new SelfInsertAdViewBinder();
        selfAdViewBinder.view = selfAdSplashView;
        // A weak reference, so the binder does not keep the activity reachable after it is
        // destroyed.
        selfAdViewBinder.activityWeakReference = new WeakReference<>(mActivity);
        selfAdViewBinder.adImage = R.id.self_ad_media;
        selfAdViewBinder.adVideo = R.id.self_ad_video_media;
        selfAdViewBinder.imageSkipView = R.id.self_splash_ad_skip;
        selfAdViewBinder.videoSkipView = R.id.self_splash_ad_video_skip;
        selfAdViewBinder.normalLayout = R.id.self_ad_normal;
        selfAdViewBinder.videoLayout = R.id.self_ad_video;
        selfAdViewBinder.callToActionView = R.id.self_ad_call_to_action;
    }

    public void startAd(final IAdBean adBean, final OnInsertAdListener listener) {
        // Set before either branch so the binder holds the same listener whichever way the bean
        // arrives.
        selfAdViewBinder.adListener = listener;
        if (adBean != null) {
            // Passing a single true through observeOn only moves the body onto the main-thread
            // scheduler; the value itself is ignored.
            Observable.just(true).observeOn(VelvirioSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (adBean == null || adBean.isEmpty()) {
                        if(listener != null){
                            Log.e("velvirioAds","VelvirioAdsMediationAdapter:InsertAdView notShowAd:adbean is null");
                            listener.notShowAd();
                        }
                        return;
                    }
                    showAdChannel = AdChannel.ADSELF;
                    // Order matters for the host: the layout becomes a child of this view before
                    // onAdPrepared attaches this view to the window, and population comes last.
                    addView(selfAdSplashView);
                    if (listener != null) {
                        listener.onAdPrepared();
                    }
                    VelvirioAds.getInstance().populateAdView(adBean, selfAdViewBinder, adBean.getAdChannel());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // RxJava routes an exception thrown inside the success consumer here too, so a
                    // failure in addView or populateAdView also ends in notShowAd.
                    if(listener != null){
                        Log.e("velvirioAds","VelvirioAdsMediationAdapter:InsertAdView notShowAd: "+throwable.getMessage());
                        listener.notShowAd();
                    }
                }
            });
        } else {
            // No bean was passed, so one interstitial bean is requested asynchronously with the
            // arguments 50L and true, and then handled the same way as a given bean.
            VelvirioAds.getInstance()
                    .obtainAdBeanAsync(AdType.INSERT, 50L, true)
                    .observeOn(VelvirioSchedulers.mainThread())
                    .subscribe(new Consumer<IAdBean>() {
                        @Override
                        public void accept(IAdBean ad) throws Exception {
                            if (ad == null || ad.isEmpty()) {
                                if(listener != null){
                                    Log.e("velvirioAds","VelvirioAdsMediationAdapter:InsertAdView notShowAd2: ad is null");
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
                            if(listener != null){
                                Log.e("velvirioAds","VelvirioAdsMediationAdapter:InsertAdView notShowAd2: "+throwable.getMessage());
                                listener.notShowAd();
                            }
                        }
                    });
        }
    }

    public void setNoShowAd(boolean noShowAd){
        mNoShowAd = noShowAd;
    }

    public boolean isJumpAd() {
        // Example: an empty bean leaves the channel DEFAULT and the host sets mNoShowAd, so this
        // returns true; after a shown ad it returns whatever isJump the binder holds.
        if (showAdChannel == AdChannel.ADSELF && selfAdViewBinder != null) {
            return selfAdViewBinder.isJump;
        }
        return mNoShowAd;
    }

    public void destroy() {

    }

}
