/*
 * A RelativeLayout that shows a self-channel ad inside itself. Construction inflates a fixed
 * banner layout and builds a SelfBannerAdViewBinder pointing back at this view. startAd then takes
 * an ad bean, either given or fetched, and on VelvirioSchedulers.mainThread() adds the inflated
 * layout, tells the listener and hands bean and binder to VelvirioAds.populateAdView. Results
 * reach the caller only through OnBannerAdListener, whose methods all receive this view.
 */
package com.velvirio.ad.display.platform.self.view.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fun.cubepuzzle.R;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.constants.AdChannel;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.display.platform.self.binder.SelfBannerAdViewBinder;
import com.velvirio.ad.display.platform.self.util.OnBannerAdListener;
import com.velvirio.rx.schedulers.VelvirioSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class BannerAdView extends RelativeLayout {
    /**
     * Set from the constructor's context; it is also the target of the binder's weak reference.
     */
    private Activity mActivity = null;
    /**
     * Inflated once per instance and reused by both startAd paths; it is only attached when an ad
     * is shown.
     */
    private View selfAdBannerView;
    /**
     * Starts as DEFAULT and becomes ADSELF once the ad layout has been added.
     */
    private AdChannel showAdChannel = AdChannel.DEFAULT;
    private SelfBannerAdViewBinder selfAdViewBinder;
    private boolean mNoShowAd = false;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor prepares the binder here. The context must be an Activity, or the cast
     * throws ClassCastException.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mActivity = (Activity) context;
        initView(mActivity, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with a null root leaves the layout without a parent, so addView can attach it
        // later. The root element's own layout params are dropped, so addView gives it
        // RelativeLayout's default wrap-content params.
        selfAdBannerView = LayoutInflater.from(context).inflate(R.layout.banner_self_ad_layout, null);
        selfAdViewBinder = new SelfBannerAdViewBinder();
        // The binder points back at this view and at the inflated layout, so the display code
        // reaches both, plus the activity through a weak reference.
        selfAdViewBinder.bannerAdView = this;
        selfAdViewBinder.view = selfAdBannerView;
        selfAdViewBinder.activityWeakReference = new WeakReference<Activity>(mActivity);
        selfAdViewBinder.adImage = R.id.self_ad_media;
        selfAdViewBinder.normalLayout = R.id.self_ad_normal;
    }

    public void setNoShowAd (boolean flag) {
        mNoShowAd = flag;
    }

    /**
     * The listener is stored on the binder even when no ad is shown. A non-null adBean is used as
     * given; a null one fetches an INSERT ad through VelvirioAds. Every success path adds
     * selfAdBannerView, so a second success on this view throws IllegalStateException, because the
     * child already has a parent.
     */
    public void startAd(IAdBean adBean, OnBannerAdListener listener) {
        this.selfAdViewBinder.adListener = listener;
        if (adBean != null) {
            // Wrapping the given bean in a one-item stream moves the work onto
            // VelvirioSchedulers.mainThread(), the same scheduler the fetch path uses, so both
            // paths change the view hierarchy there.
            Observable.just(true)
                    .observeOn(VelvirioSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // An empty bean is treated like none: nothing is added and notShowAd
                            // is sent.
                            if (adBean != null && !adBean.isEmpty()) {
                                showAdChannel = AdChannel.ADSELF;
                                // The layout is attached and onAdPrepared fires before
                                // populateAdView sets its content.
                                addView(selfAdBannerView);
                                if (listener != null) {
                                    listener.onAdPrepared(BannerAdView.this);
                                }
                                // The bean's own channel is passed along with the binder built in
                                // initView.
                                VelvirioAds.getInstance().populateAdView(adBean, selfAdViewBinder, adBean.getAdChannel());
                            } else {
                                // Without a listener the failure is silent, and not even the log
                                // line is written.
                                if (listener != null) {
                                    Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdView notShowAd:adbean is null");
                                    listener.notShowAd(BannerAdView.this);
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors from the stream end here and reach the caller only as
                            // notShowAd, again only if a listener is set.
                            if(listener != null) {
                                Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdView notShowAd: " + throwable.getMessage());
                                listener.notShowAd(BannerAdView.this);
                            }
                        }
                    });
        } else {
            // The fetch requests an AdType.INSERT bean, and its result is delivered on the same
            // scheduler as the given-bean path.
            VelvirioAds.getInstance().obtainAdBeanAsync(AdType.INSERT, 50L, true).observeOn(VelvirioSchedulers.mainThread()).subscribe(new Consumer<IAdBean>() {
                @Override
                public void accept(IAdBean adBean) throws Exception {
                    // Same handling as the given-bean path, except that adBean here is the fetched
                    // bean, which shadows the method parameter.
                    if (adBean != null && !adBean.isEmpty()) {
                        showAdChannel = AdChannel.ADSELF;
                        addView(selfAdBannerView);
                        if (listener != null) {
                            listener.onAdPrepared(BannerAdView.this);
                        }
                        VelvirioAds.getInstance().populateAdView(adBean, selfAdViewBinder, adBean.getAdChannel());
                    } else {
                        if (listener != null) {
                            Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdView notShowAd2: ad is null");
                            listener.notShowAd(BannerAdView.this);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Fetch errors are handled like stream errors above: logged and sent as
                    // notShowAd only when a listener exists.
                    if(listener != null) {
                        Log.e("velvirioAds", "VelvirioAdsMediationAdapter:InsertAdView notShowAd2: " + throwable.getMessage());
                        listener.notShowAd(BannerAdView.this);
                    }
                }
            });
        }
    }

    public void destroy() {
    }
}
