/*
 * Connects the Velvirio ad SDK to the AppLovin MAX adapter interfaces for banner, interstitial and
 * rewarded ads, working only through the shared VelvirioAds singleton and keeping no state of its
 * own. MAX first calls initialize, which starts that singleton and reports the result to the
 * completion listener. Interstitial and rewarded loads fill the Velvirio cache pool through an
 * RxJava stream and judge success by how many ads of that type remain in the pool. The matching
 * show calls then display whatever ad of that type the SDK has ready. Each Velvirio callback is
 * forwarded to the MAX listener that was passed into the same call.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.sdk.AppLovinSdk;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.bean.SelfAdBean;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.display.platform.self.util.OnBannerAdListener;
import com.velvirio.ad.display.platform.self.view.banner.BannerAdView;
import com.velvirio.rx.schedulers.VelvirioSchedulers;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Bridges the Velvirio ad SDK into AppLovin MAX for banner, interstitial and rewarded formats. Each
 * Velvirio callback is translated into the matching MAX listener call.
 */
public class VelvirioAdsMediationAdapter extends MediationAdapterBase implements MaxSignalProvider, MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter
{
    /**
     * Tags every log line in this adapter, and all of them are written with Log.e, so they appear
     * at error level even for normal progress messages.
     */
    public static final String TAG = "velvirioAds";

    /**
     * The sdk goes to MediationAdapterBase, which supplies the inherited shouldAlwaysRewardUser()
     * and getReward() used in the rewarded display callback.
     */
    public VelvirioAdsMediationAdapter(AppLovinSdk sdk)
    {
        super( sdk );
    }

    /**
     * The parameters and activity are not used; the outcome arrives later through one of the two
     * Velvirio callbacks, and the same "Velvirio" string is passed for both success and failure.
     */
    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener)
    {
        Log.e(TAG, "VelvirioAdsMediationAdapter:initialize");
        VelvirioAds.getInstance().init(new VelvirioAds.OnAdSdkInitListener() {
            @Override
            public void onSdkInitSuccess() {
                // A null completion listener does not stop initialization; the result is simply
                // not reported to MAX.
                if(onCompletionListener!=null){
                    onCompletionListener.onCompletion(
                            InitializationStatus.INITIALIZED_SUCCESS,"Velvirio"
                    );
                }
            }

            @Override
            public void onSdkInitFailed() {
                if(onCompletionListener!=null){
                    onCompletionListener.onCompletion(
                            InitializationStatus.INITIALIZED_FAILURE, "Velvirio"
                    );
                }
            }
        });
    }

    /**
     * The version string is fixed and does not come from the Velvirio SDK.
     */
    @Override
    public String getSdkVersion() {
        return "1.0";
    }

    @Override
    public String getAdapterVersion() {
        // Fixed to the same "1.0" as getSdkVersion, independent of any Velvirio value.
        return "1.0";
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void collectSignal(MaxAdapterSignalCollectionParameters parameters, Activity activity, MaxSignalCollectionListener callback)
    {

    }


    /**
     * The adFormat argument is ignored, so every MAX ad-view format is requested as a Velvirio
     * banner with the placement ID and a fixed 1.
     */
    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity, MaxAdViewAdapterListener listener) {
        Log.e(TAG, "VelvirioAdsMediationAdapter:loadAdViewAd");
        // Unlike the interstitial and rewarded paths, parameters are dereferenced here without a
        // null check, so this method requires non-null parameters.
        String placementId = parameters.getThirdPartyAdPlacementId();
        // The banner loader needs an Activity; without one the failure is reported synchronously
        // with code -5601 and no SDK call is made.
        if(activity==null){
            listener.onAdViewAdLoadFailed(
                    new MaxAdapterError(-5601,"Missing Activity")
            );
            Log.e(TAG, "VelvirioAdsMediationAdapter:loadAdViewAd:onAdViewAdLoadFailed,Missing Activity");
            return;
        }
        VelvirioAds.getInstance().loadBanner(activity, placementId,1,  new OnBannerAdListener() {
            @Override
            public void notShowAd(BannerAdView bannerAdView) {
                Log.e(TAG, "VelvirioAdsMediationAdapter:loadAdViewAd:onAdViewAdLoadFailed,No Fill");
                // Both the code and the "No Fill" message are taken from MAX's NO_FILL error.
                listener.onAdViewAdLoadFailed(new MaxAdapterError(MaxAdapterError.NO_FILL.getErrorCode(),"No Fill"));
            }

            @Override
            public void onAdPrepared(BannerAdView bannerAdView) {
                Log.e(TAG, "VelvirioAdsMediationAdapter:loadAdViewAd:onAdViewAdLoaded");
                // Loaded and displayed are sent back to back, so MAX counts the impression as soon
                // as the prepared banner view is handed over.
                listener.onAdViewAdLoaded(bannerAdView);
                listener.onAdViewAdDisplayed();
            }

            @Override
            public void onAdClick(BannerAdView bannerAdView) {
                Log.e(TAG, "VelvirioAdsMediationAdapter:loadAdViewAd:onAdClick");
                listener.onAdViewAdClicked();
            }
        });
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        Log.e(TAG, "VelvirioAdsMediationAdapter:loadInterstitialAd");
        // A null parameters object gives an empty placement ID instead of failing, and the
        // activity is not used while loading.
        String thirdPartyAdPlacementId = parameters==null?"":parameters.getThirdPartyAdPlacementId();
        // Loading runs on the Velvirio normal-priority thread, and results are observed on its
        // main-thread scheduler, so the listener calls below run there.
        VelvirioAds.getInstance().loadAds(AdType.INSERT, thirdPartyAdPlacementId,1)
                .subscribeOn(VelvirioSchedulers.normPriorityThread())
                .observeOn(VelvirioSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<SelfAdBean>>() {
                            @Override
                            public void accept(List<SelfAdBean> ads) throws Exception {
                                // The emitted list is not inspected; success depends only on the
                                // INSERT pool. For example, a remainder of 2 reports loaded even
                                // if this request returned an empty list, while a remainder of 0
                                // reports NO_FILL.
                                if(VelvirioAds.getInstance().getCachePoolRemainderSize(AdType.INSERT, false) > 0){
                                    Log.e(TAG, "VelvirioAdsMediationAdapter:onInterstitialAdLoaded");
                                    if(listener!=null){
                                        listener.onInterstitialAdLoaded();
                                    }
                                }else{
                                    Log.e(TAG, "VelvirioAdsMediationAdapter:onInterstitialAdLoadFailed");
                                    if(listener!=null){
                                        listener.onInterstitialAdLoadFailed(
                                                new MaxAdapterError(MaxAdapterError.NO_FILL.getErrorCode())
                                        );
                                    }

                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any error from the load stream, whatever its cause, is reported
                                // as SERVER_ERROR, and the Throwable itself is not passed on.
                                if(listener!=null){
                                    listener.onInterstitialAdLoadFailed(
                                            new MaxAdapterError(MaxAdapterError.SERVER_ERROR.getErrorCode())
                                    );
                                }
                            }
                        }
                );
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        Log.e(TAG, "VelvirioAdsMediationAdapter:showInterstitialAd");

        String thirdPartyAdPlacementId = parameters==null?"":parameters.getThirdPartyAdPlacementId();

        // The ad shown is taken by AdType alone, so it is whichever interstitial the Velvirio SDK
        // has ready.
        VelvirioAds.getInstance().showAd(activity, AdType.INSERT, new VelvirioAds.OnAdDisplayListener() {
            @Override
            public void onAdNotReady() {
                // Reported to MAX as a display failure with the AD_NOT_READY code, so the show
                // attempt ends without displayed or hidden events.
                Log.e(TAG, "VelvirioAdsMediationAdapter:showInterstitialAd:onAdNotReady");
                if(listener!=null){
                    listener.onInterstitialAdDisplayFailed(
                            new MaxAdapterError(MaxAdapterError.AD_NOT_READY.getErrorCode())
                    );
                }
            }

            @Override
            public void onAdDisplayed() {
                Log.e(TAG, "VelvirioAdsMediationAdapter:showInterstitialAd:onAdDisplayed");
                if(listener!=null){
                    listener.onInterstitialAdDisplayed(
                    );
                }
            }

            @Override
            public void onAdHide(boolean isRewardEarned) {
                // The isRewardEarned flag is ignored for interstitials; closing the ad only
                // produces the hidden event.
                Log.e(TAG, "VelvirioAdsMediationAdapter:showInterstitialAd:onAdHide");
                if(listener!=null){
                    listener.onInterstitialAdHidden();
                }
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "VelvirioAdsMediationAdapter:showInterstitialAd:onAdClick");
                // Clicks are forwarded as they happen and may arrive at any point between
                // displayed and hidden.
                if(listener!=null){
                    listener.onInterstitialAdClicked();
                }
            }
        });
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        Log.e(TAG, "VelvirioAdsMediationAdapter:loadRewardedAd");
        // Both values start empty, so a null parameters object still lets the load run with an
        // empty placement ID.
        String thirdPartyAdPlacementId = "";
        String bidResponse = "";
        if(parameters!=null){
            thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();
            bidResponse = parameters.getBidResponse();
        }

                // Follows the same stream as the interstitial load, but against the REWARD pool
                // and type.
                VelvirioAds.getInstance().loadAds(AdType.REWARD, thirdPartyAdPlacementId,1)
                .subscribeOn(VelvirioSchedulers.normPriorityThread())
                .observeOn(VelvirioSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<SelfAdBean>>() {
                            @Override
                            public void accept(List<SelfAdBean> ads) throws Exception {
                                // As with interstitials, the result depends on the REWARD pool's
                                // remaining size, not on the list this load emitted; a remainder
                                // of 0 yields NO_FILL.
                                if(VelvirioAds.getInstance().getCachePoolRemainderSize(AdType.REWARD, false) > 0){
                                    Log.e(TAG, "VelvirioAdsMediationAdapter:loadRewardedAdloaded");
                                    if(listener!=null){
                                        listener.onRewardedAdLoaded();
                                    }
                                }else{
                                    if(listener!=null){
                                        listener.onRewardedAdLoadFailed(
                                                new MaxAdapterError(MaxAdapterError.NO_FILL.getErrorCode())
                                        );
                                    }

                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Every stream error becomes SERVER_ERROR, regardless of what the
                                // Velvirio SDK threw.
                                if(listener!=null){
                                    listener.onRewardedAdLoadFailed(
                                            new MaxAdapterError(MaxAdapterError.SERVER_ERROR.getErrorCode())
                                    );
                                }
                            }
                        }
                );
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        Log.e(TAG, "VelvirioAdsMediationAdapter:showRewardedAd");
        // The placement ID and bid response are read when parameters exist, but display below
        // selects the ad by type only.
        String thirdPartyAdPlacementId="";
        String bidResponse = "";
        if(parameters!=null){
            thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();
            bidResponse = parameters.getBidResponse();
        }

        // The ad shown is taken by AdType alone, so it is whichever rewarded ad the Velvirio SDK
        // has ready.
        VelvirioAds.getInstance().showAd(activity, AdType.REWARD, new VelvirioAds.OnAdDisplayListener() {
            @Override
            public void onAdNotReady() {
                Log.e(TAG, "VelvirioAdsMediationAdapter:showRewardedAd:onAdNotReady");
                if(listener!=null){
                    // Uses the AD_NOT_READY code, as the interstitial path does, when the SDK has
                    // no rewarded ad ready to show.
                    listener.onRewardedAdDisplayFailed(
                            new MaxAdapterError(MaxAdapterError.AD_NOT_READY.getErrorCode())
                    );
                }
            }

            // Displayed and video-started are always sent together, since the Velvirio display
            // listener has no separate video-start event.
            @Override
            public void onAdDisplayed() {
                Log.e(TAG, "VelvirioAdsMediationAdapter:showRewardedAd:onAdDisplayed");
                if(listener!=null){
                    listener.onRewardedAdDisplayed(
                    );
                    listener.onRewardedAdVideoStarted();
                }
            }

            // The order is fixed: video completed, then the reward if any, then hidden. A reward
            // is granted when the Velvirio SDK reports it earned, or when shouldAlwaysRewardUser()
            // is true even though it was not earned.
            @Override
            public void onAdHide(boolean isRewardEarned) {
                Log.e(TAG, "VelvirioAdsMediationAdapter:showRewardedAd:onAdHide,isRewardEarned = " + isRewardEarned);
                if(listener!=null){
                    listener.onRewardedAdVideoCompleted();
                    //第三方回来了
                    if(isRewardEarned || shouldAlwaysRewardUser()){
                        // The reward object comes from the inherited getReward(), not from the
                        // Velvirio SDK, so its label and amount are set by the MAX side.
                        listener.onUserRewarded(getReward());
                    }
                    listener.onRewardedAdHidden();
                }
            }

            @Override
            public void onAdClick() {
                Log.e(TAG, "VelvirioAdsMediationAdapter:showRewardedAd:onAdClick");
                if(listener!=null){
                    // Clicks go straight to MAX and do not affect whether the reward is granted on
                    // hide.
                    listener.onRewardedAdClicked();
                }
            }
        });
    }
}
