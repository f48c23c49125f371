/*
 * Robolectric tests that load ads through MAX's own ad classes and through the Velvirio adapter
 * directly, against the test game server, and check what was requested, what was cached and which
 * result or error code each load reports. Each test starts with UnityPlayerActivity launched, and
 * the shared listener turns a load's outcome into the result string that the tests wait on and
 * assert.
 */
package com.applovin.mediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.fun.cubepuzzle.GameServer;
import com.fun.cubepuzzle.GameTest;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.lanrerix.blockgame.stats.AppHostInterceptor;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.core.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelvirioAdsMediationAdapterTest extends GameTest {
    private Activity activity;
    private String result;

    @Before
    public void startGame() {
        activity = game.device.launch(UnityPlayerActivity.class);
    }

    /**
     * Only load outcomes are written down, as "loaded" or "failed " plus the MAX error code; the
     * display and reward callbacks are left empty because no test here shows an ad.
     */
    private final MaxRewardedAdListener listener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            result = "loaded";
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            result = "failed " + error.getCode();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
        }
    };

    @Test
    public void initializingWithMaxFetchesTheConfigAndSavesTheCountry() {
        // Initialisation finishes off the test thread, so the test pumps until hasInit holds
        // before looking at the requests and preferences it left.
        game.device.await(() -> VelvirioAds.getInstance().hasInit());

        assertEquals(1, GameServer.requests(game.requestsBefore, "/game-app/app/conf").size());
        assertEquals("US", RuntimeEnvironment.getApplication()
                .getSharedPreferences("candypuzzle_SharedPreferences_file", Context.MODE_PRIVATE).getString("country", ""));
    }

    @Test
    public void loadingFetchesTheSlotsAdsIntoThePoolWithTheirMaterials() {
        // The record count is taken before the load, so the requests counted below are only those
        // this load sent.
        int since = GameServer.records().size();
        MaxInterstitialAd ad = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity);
        ad.setListener(listener);

        ad.loadAd();
        game.device.await(() -> result != null);

        assertEquals("loaded", result);
        // Exactly one pool-list request is expected, its headers carrying the ad type, the slot
        // and a cache size of 1.
        List<JSONObject> lists = GameServer.requests(since, "/s/ad/pool/list");
        assertEquals(1, lists.size());
        JSONObject headers = lists.get(0).getJSONObject("headers");
        assertEquals("intersitital", headers.getString("Adtype"));
        assertEquals("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", headers.getString("Slotid"));
        assertEquals("1", headers.getString("Cachesize"));
        // The ad's picture is expected to be downloaded into the cache directory under ad_cache,
        // named by the MD5 hash of its URL on the test server.
        File material = new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "ad_cache/" + StringUtil.getMd5Hash(GameServer.baseUrl() + "/files/insert.png"));
        assertTrue(material.isFile());
    }

    @Test
    public void anEmptyListIsNoFillAndAFailedRequestIsServerError() throws Exception {
        loadAndAwait(() -> {
            MaxRewardedAd ad = MaxRewardedAd.getInstance("slot_without_ads", activity);
            ad.setListener(listener);
            ad.loadAd();
        });
        // The slot with no ads on the test server is expected to fail with code 204.
        assertEquals("failed 204", result);

        String server = System.getProperty(AppHostInterceptor.SERVER_PROPERTY);
        // Port 0 binds any free port; the socket closes at the end of the try, leaving a local
        // address nothing listens on, which AppHostInterceptor then sends requests to because the
        // property names it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(AppHostInterceptor.SERVER_PROPERTY,
                    "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort());
        }
        try {
            loadAndAwait(() -> {
                MaxInterstitialAd ad = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity);
                ad.setListener(listener);
                ad.loadAd();
            });
        } finally {
            // Restored in finally so the server switch does not outlive this load even when the
            // wait times out.
            System.setProperty(AppHostInterceptor.SERVER_PROPERTY, server);
        }
        assertEquals("failed -5208", result);
    }

    @Test
    public void bannerLoadFailsWithoutAnActivityOrWithoutAnAd() {
        game.device.await(() -> VelvirioAds.getInstance().hasInit());
        // The adapter is built directly rather than through MAX so its banner load can be called
        // with a null activity.
        VelvirioAdsMediationAdapter adapter = new VelvirioAdsMediationAdapter(AppLovinSdk.getInstance(activity));
        List<String> heard = new ArrayList<>();
        MaxAdViewAdapterListener banner = new MaxAdViewAdapterListener() {
            @Override
            public void onAdViewAdLoaded(View adView) {
                heard.add("loaded");
            }

            @Override
            public void onAdViewAdLoadFailed(MaxAdapterError error) {
                heard.add("failed " + error.getErrorCode());
            }

            @Override
            public void onAdViewAdDisplayed() {
                heard.add("displayed");
            }

            @Override
            public void onAdViewAdClicked() {
                heard.add("clicked");
            }
        };

        // The first load has no activity and the second has one but a slot without ads; the
        // asserted list also fixes the order, so the missing-activity failure must be reported
        // before the 204 one.
        adapter.loadAdViewAd(new MaxAdapterResponseParameters("YOUR_MAX_BANNER_AD_UNIT_ID"), MaxAdFormat.BANNER, null, banner);
        adapter.loadAdViewAd(new MaxAdapterResponseParameters("slot_without_ads"), MaxAdFormat.BANNER, activity, banner);
        game.device.await(() -> heard.size() == 2);

        assertEquals(Arrays.asList("failed -5601", "failed 204"), heard);
    }

    private void loadAndAwait(Runnable load) {
        // Clearing the result first makes the wait below stop on this load's outcome, not on one
        // left by an earlier load.
        result = null;
        load.run();
        game.device.await(() -> result != null);
    }
}
