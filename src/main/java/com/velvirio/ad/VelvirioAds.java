/*
 * Central ad entry point: one lazily created instance owns an AdPool and two flags, an init flag
 * and an ad switch, that gate every read of the pool. init fetches the app config once and stores
 * its country in shared preferences. Ad beans are then read from the pool synchronously or as an
 * Observable, or counted. loadAds and loadBanner fill the pool through AdCenterRepository, and
 * showAd opens the reward or insert activity only when the pool count is positive. When the switch
 * is off or init has not finished, reads return an empty bean or -1 instead of touching the pool.
 */
package com.velvirio.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.velvirio.ad.cache.pool.AdPool;
import com.velvirio.ad.data.bean.AppConfig;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.bean.SelfAdBean;
import com.velvirio.ad.data.constants.AdChannel;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.data.constants.DspType;
import com.velvirio.ad.data.repository.AdCenterRepository;
import com.velvirio.ad.display.base.DisplayUtilFactory;
import com.velvirio.ad.display.base.IAdViewBinder;
import com.velvirio.ad.display.base.IDisplayUtil;
import com.velvirio.ad.display.platform.self.util.OnBannerAdListener;
import com.velvirio.ad.display.platform.self.view.banner.BannerAdView;
import com.velvirio.ad.display.platform.self.view.insert.InsertAdActivity;
import com.velvirio.ad.display.platform.self.view.reward.RewardAdActivity;
import com.velvirio.core.app.AppModule;
import com.velvirio.rx.schedulers.VelvirioSchedulers;
import com.lanrerix.blockgame.sp.SPManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class VelvirioAds {
    /**
     * Volatile so that a fully built instance is visible to every thread that reads it.
     */
    private static volatile VelvirioAds INSTANCE;

    /**
     * Shared by the fetch, count and load methods; the repository calls in loadAds and loadBanner
     * also receive this same pool.
     */
    private AdPool mCachePool = new AdPool();

    /**
     * Set only in the config callbacks or through setHasInit, so it is false until the config
     * request has either returned or failed.
     */
    private boolean hasInit = false;

    /**
     * Defaults to true, so ads are allowed until setAdSwitchState(false) is called.
     */
    private boolean mAdSwitchState = true;

    //===============================下面是构造器和单例===================================

    private VelvirioAds() {
    }

    /**
     * The whole check runs under the class lock, so concurrent first calls create exactly one
     * instance.
     */
    public static VelvirioAds getInstance() {
        synchronized (VelvirioAds.class) {
            if (INSTANCE == null) {
                synchronized (VelvirioAds.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new VelvirioAds();
                    }
                }
            }
            return INSTANCE;
        }
    }

    //===============================上面是构造器和单例===================================


    //==============================下面是sdk初始化===========================================


    /**
     * sdk初始化
     */
    public void init(final OnAdSdkInitListener onAdSdkInitListener) {
        // A repeated call reports success at once and does not request the config again.
        if (hasInit) {
            if (onAdSdkInitListener != null) {
                onAdSdkInitListener.onSdkInitSuccess();
            }
            return;
        }
        // The callbacks run on whatever scheduler getAppConfig delivers on, since no scheduler is
        // set here.
        AdCenterRepository.getAppConfig()
                .subscribe(new Consumer<AppConfig>() {
                               @Override
                               public void accept(AppConfig appConfig) throws Exception {
                                   // The flag is set before the listener runs, so a listener that
                                   // reads ads from the pool sees hasInit() as true provided the
                                   // switch is on.
                                   hasInit = true;
                                   if (appConfig != null) {
                                       // A null config still counts as initialised; only the
                                       // stored country value is skipped.
                                       SPManager.setStringValue(AppModule.provideAppContext(), "candypuzzle_SharedPreferences_file", "country", appConfig.country);
                                   }
                                   if (onAdSdkInitListener != null) {
                                       onAdSdkInitListener.onSdkInitSuccess();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failed config request also marks the SDK as initialised and
                                   // reports onSdkInitSuccess, so ads can still be requested
                                   // without a config.
                                   hasInit = true;
                                   if (onAdSdkInitListener != null) {
                                       onAdSdkInitListener.onSdkInitSuccess();
                                   }
                               }
                           }
                );
    }

    public boolean hasInit() {
        // True only when both the ad switch is on and init has completed; turning the switch off
        // makes this false even after init.
        return mAdSwitchState && hasInit;
    }

    public void setAdSwitchState(boolean adSwitchState) {
        mAdSwitchState = adSwitchState;
    }

    public boolean isAdSwitchOpen() {
        return mAdSwitchState;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    //================================上面是sdk初始化==========================================

    //================================下面是广告显示=============================================

    /**
     * 用于显示各个渠道的广告
     */
    public void populateAdView(IAdBean adBean, IAdViewBinder viewBinder, AdChannel adChannel, ViewGroup.LayoutParams layoutParams) {
        // The factory picks the renderer for the channel, and a null result makes this call do
        // nothing.
        IDisplayUtil displayUtil = DisplayUtilFactory.generateDisplayUtil(adChannel);
        if (displayUtil != null)
            displayUtil.populateNativeAdView(adBean, viewBinder, layoutParams);
    }

    public void populateAdView(IAdBean adBean, IAdViewBinder viewBinder, AdChannel adChannel) {
        IDisplayUtil displayUtil = DisplayUtilFactory.generateDisplayUtil(adChannel);
        if (displayUtil != null)
            displayUtil.populateNativeAdView(adBean, viewBinder);
    }

    //================================上面是广告显示=============================================


    //===================================下面是同步获取广告BEAN=======================================

    /**
     * 同步从缓存池获取广告bean，广告开关关闭或未初始化时返回空bean
     */
    public IAdBean obtainAdBeanSync(AdType adType) {
        // The switch is checked first, so a closed switch returns an empty bean even before init.
        if (!isAdSwitchOpen()) {
            return new IAdBean(true);
        }
        if (hasInit()) {
            // Reads straight from the pool with a zero wait.
            return mCachePool.fetchAdBeanDirect(adType, 0L);
        } else {
            return new IAdBean(true);
        }
    }

    //===================================上面是同步获取广告BEAN=========================================


    //===================================下面是异步获取广告BEAN=========================================

    /**
     * 异步从缓存池获取广告bean，广告开关关闭或未初始化时返回空bean
     */
    public Observable<IAdBean> obtainAdBeanAsync(AdType adType, long timeOut, boolean keepHot) {
        if (!isAdSwitchOpen()) {
            return Observable.just(new IAdBean(true));
        }
        // The pool fetch is subscribed on the normal-priority scheduler, and timeOut is passed to
        // the pool unchanged.
        if (hasInit()) {//初始化
            return mCachePool.fetchAdBean(adType, timeOut).subscribeOn(VelvirioSchedulers.normPriorityThread())
                    .doOnNext(new Consumer<IAdBean>() {
                        @Override
                        public void accept(IAdBean iAdBean) throws Exception {
                            if (iAdBean != null) {
                                iAdBean.isEmpty();
                            }
                        }
                    });
        } else {
            return Observable.just(new IAdBean(true));
        }
    }

    /**
     * 返回缓存池中剩余的广告数量，广告开关关闭或未初始化时返回-1
     */
    public int getCachePoolRemainderSize(AdType adType, boolean keepHot) {
        // -1 is returned here as a sentinel, separate from a real count of 0; callers below treat
        // both as not ready through size <= 0.
        if (!isAdSwitchOpen()) {
            return -1;
        }
        if (hasInit()) {
            return mCachePool.getRemainderSize(adType);
        } else {
            return -1;
        }
    }

    //===================================上面是异步获取广告BEAN=========================================

    public Observable<List<SelfAdBean>> loadAds(AdType adType, String slotId, int cacheSize) {
        // Returns a cold Observable, so nothing loads until the caller subscribes.
        return AdCenterRepository.obtainSelfAdList(slotId, adType, cacheSize, DspType.ALL, mCachePool);
    }

    /**
     * bannerAdListener is called without a null check on every path, so callers must pass one.
     */
    public void loadBanner(final Activity activity, String configId, int count, final OnBannerAdListener bannerAdListener) {

        int size = VelvirioAds.getInstance()
                .getCachePoolRemainderSize(AdType.BANNER, false);
        // A zero count or -1 starts a repository load of count banners for configId; a positive
        // count shows a banner right away.
        if (size <= 0) {
            Observable<List<SelfAdBean>> listObservable = AdCenterRepository.obtainSelfAdList(configId, AdType.BANNER, count, DspType.ALL, mCachePool);
            // The load runs on the normal-priority scheduler and the result arrives on the main
            // thread, where the view is created.
            listObservable
                    .subscribeOn(VelvirioSchedulers.normPriorityThread())
                    .observeOn(VelvirioSchedulers.mainThread())
                    .subscribe(new Consumer<List<SelfAdBean>>() {
                        @Override
                        public void accept(List<SelfAdBean> selfAdBeans) throws Exception {
                            // The delivered list is not used directly; the bean is read back from
                            // the pool with obtainAdBeanSync.
                            IAdBean adBean = VelvirioAds.getInstance()
                                    .obtainAdBeanSync(AdType.BANNER);
                            if (adBean != null && !adBean.isEmpty()) {
                                BannerAdView bannerAdView = new BannerAdView(activity, null, 0);
                                bannerAdView.startAd(adBean, bannerAdListener);
                            } else {
                                // An empty pool after the load, or a failed load, reports
                                // notShowAd with null.
                                bannerAdListener.notShowAd(null);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            bannerAdListener.notShowAd(null);
                        }
                    });

        } else {
            IAdBean adBean = getInstance()
                    .obtainAdBeanSync(AdType.BANNER);
            if (adBean != null && !adBean.isEmpty()) {
                BannerAdView bannerAdView = new BannerAdView(activity, null, 0);
                bannerAdView.startAd(adBean, bannerAdListener);
            } else {
                bannerAdListener.notShowAd(null);
            }
        }
    }


    /**
     * 显示广告
     */
    public void showAd(Activity activity, AdType adType, OnAdDisplayListener onAdDisplayListener) {
        int size = VelvirioAds.getInstance()
                .getCachePoolRemainderSize(adType, false);
        // With the switch off or before init, the count is -1, so the listener hears onAdNotReady.
        if (size <= 0) {
            if (onAdDisplayListener != null) {
                onAdDisplayListener.onAdNotReady();
            }
        } else {
            Intent intent = null;
            switch (adType) {
                case REWARD:
                    intent = new Intent(activity, RewardAdActivity.class);

                    // The listener is handed over through a static setter before the activity
                    // starts, because an Intent cannot carry it.
                    RewardAdActivity.setOnAdDisplayListener(onAdDisplayListener);
                    break;
                case INSERT:
                    intent = new Intent(activity, InsertAdActivity.class);

                    InsertAdActivity.setOnAdDisplayListener(onAdDisplayListener);
                    break;
                // Any ad type other than REWARD or INSERT leaves the intent null, and nothing is
                // shown or reported.
                default:
                    break;
            }
            if (intent != null) {
                activity.startActivity(intent);
                // Passing 0 for both animations opens the ad activity with no transition.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * init in this class only ever calls onSdkInitSuccess, after both a successful and a failed
     * config request.
     */
    public interface OnAdSdkInitListener {
        void onSdkInitSuccess();

        void onSdkInitFailed();
    }

    public interface OnAdDisplayListener {
        void onAdNotReady();

        void onAdDisplayed();

        void onAdClick();

        void onAdHide(boolean byCompleted);
    }

}
