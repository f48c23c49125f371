/*
 * Tests the ad bridge as the game's scripts call it, on a freshly launched game activity, with ads
 * served from the local server. Each test checks which activity comes to the top, which ad views
 * are shown, the order of state callbacks recorded in calls, and, where it matters, the requests
 * the server recorded since a count taken before the step.
 */
package com.lanrerix.blockgame.bridge.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.AppOpenAdActivity;
import com.applovin.mediation.ads.MaxAdView;
import com.fun.cubepuzzle.Device;
import com.fun.cubepuzzle.GameServer;
import com.fun.cubepuzzle.GameTest;
import com.fun.cubepuzzle.R;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.lanrerix.blockgame.ad.OnAdStateChangeCallback;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.constants.AdType;
import com.velvirio.ad.display.platform.self.view.insert.InsertAdActivity;
import com.velvirio.ad.display.platform.self.view.reward.RewardAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUnityBridgeManagerTest extends GameTest {
    /**
     * Records callbacks in order, so a list such as show, earned, closed proves their sequence.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * One callback object shared by both full-screen ad kinds; the tests that show both expect its
     * entries twice.
     */
    private final OnAdStateChangeCallback state = new OnAdStateChangeCallback() {
        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdClosed() {
            calls.add("closed");
        }
    };
    private Device device;
    private AdUnityBridgeManager ads;

    @Before
    public void startGame() {
        device = game.device;
        device.launch(UnityPlayerActivity.class);
        ads = AdUnityBridgeManager.getInstance();
    }

    /** The visible one of the ad's two skip controls (picture or video). */
    private TextView skip() {
        // Falls back to the video skip control whenever the picture one is not shown, without
        // checking the video one.
        TextView image = device.top().findViewById(R.id.self_splash_ad_skip);
        return image.isShown() ? image : device.top().findViewById(R.id.self_splash_ad_video_skip);
    }

    @Test
    public void rewardedAdShowsASelfAdAndRewardsOnceItIsWatched() {
        ads.loadRewardAd();
        device.await(ads::canShowRewardAd);

        ads.showRewardAd("level_3", () -> calls.add("earned"), state);
        device.settle();

        assertTrue(device.top() instanceof RewardAdActivity);
        View media = device.top().findViewById(R.id.self_ad_media);
        View video = device.top().findViewById(R.id.self_ad_video_media);
        // The served ad may be a picture or a video, so either view being shown passes.
        assertTrue(media.isShown() || video.isShown());
        assertEquals(Arrays.asList("show"), calls);

        // Ten seconds of watching come before the skip, which is what makes earned appear between
        // show and closed.
        device.advance(Duration.ofSeconds(10));
        skip().performClick();
        device.settle();

        assertEquals(Arrays.asList("show", "earned", "closed"), calls);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void interstitialShowsASelfAdUntilItIsSkipped() {
        ads.loadInsertAd();
        device.await(ads::canShowInsertAd);

        ads.showInsertAd("level_3", state);
        device.settle();

        assertTrue(device.top() instanceof InsertAdActivity);
        assertEquals(Arrays.asList("show"), calls);

        // Skipped at once with no time advanced, so only show and closed are recorded.
        skip().performClick();
        device.settle();

        assertEquals(Arrays.asList("show", "closed"), calls);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void aReadyAdThatCannotBeShownClosesAndLoadsAgain() {
        ads.loadRewardAd();
        ads.loadInsertAd();
        device.await(() -> ads.canShowRewardAd() && ads.canShowInsertAd());
        // the self ads behind both go before they are shown, as an expired ad does
        while (VelvirioAds.getInstance().obtainAdBeanSync(AdType.REWARD) != null) { }
        while (VelvirioAds.getInstance().obtainAdBeanSync(AdType.INSERT) != null) { }
        int since = GameServer.records().size();

        ads.showRewardAd("level_3", () -> calls.add("earned"), state);
        ads.showInsertAd("level_3", state);
        device.settle();

        // Neither ad reaches show: each calls closed directly and the game stays on top.
        assertEquals(Arrays.asList("closed", "closed"), calls);
        assertTrue(device.top() instanceof UnityPlayerActivity);
        // Two new pool list requests, one for each ad kind loading again.
        device.await(() -> GameServer.requests(since, "/s/ad/pool/list").size() == 2);
    }

    @Test
    public void bannerFromTheAdListAppearsAtTheBottomOfTheGame() {
        int since = GameServer.records().size();

        ads.loadBannerAd();
        device.await(() -> device.top().findViewById(R.id.self_ad_media) != null);

        View banner = device.top().findViewById(R.id.self_ad_media);
        assertTrue(banner.isShown());
        // The banner media view sits four parents below the ad view, which is placed at the bottom
        // centre of its frame.
        View adView = (View) banner.getParent().getParent().getParent().getParent();
        assertTrue(adView instanceof MaxAdView);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        // The first pool list request after loading asked for the banner ad type in its Adtype
        // header.
        assertEquals("banner", GameServer.requests(since, "/s/ad/pool/list").get(0).getJSONObject("headers").getString("Adtype"));
        // Waits until an impression request with this path arrives, showing the banner was
        // recorded as seen.
        device.await(() -> !GameServer.requests(since, "/pixel/imp/301").isEmpty());
    }

    @Test
    public void appOpenAdShowsWhenTheGameComesBackAfterLoadSplashAd() {
        // Before loadSplashAd, a return from the background shows no app-open ad.
        device.background();
        device.foreground();
        assertTrue(device.top() instanceof UnityPlayerActivity);

        ads.loadSplashAd();
        device.background();
        device.foreground();

        assertTrue(device.top() instanceof AppOpenAdActivity);
        // Back dismisses the app-open ad and the game returns to the top.
        device.top().onBackPressed();
        device.settle();
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void appOpenAdSkipsOneReturnWhenAskedAndNeverCoversAnotherScreen() {
        ads.loadSplashAd();
        device.settle();
        // The ad is loaded and settled first, so the skip applies to a ready ad on the very next
        // return.
        ads.skipNextHotSplashAdShow();

        device.background();
        device.foreground();
        assertTrue(device.top() instanceof UnityPlayerActivity);

        // A plain activity over the game stays on top after the return, so the app-open ad does
        // not cover it.
        device.launch(Activity.class);
        device.background();
        device.foreground();
        assertSame(Activity.class, device.top().getClass());

        // Finishing and pumping brings the game back on top; the skip was already used, so this
        // return shows the ad.
        device.top().finish();
        device.pump();
        device.background();
        device.foreground();
        assertTrue(device.top() instanceof AppOpenAdActivity);
    }
}
