package com.velvirio.ad.display.platform.self.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import com.fun.cubepuzzle.AdScreens;
import com.fun.cubepuzzle.Device;
import com.fun.cubepuzzle.GameTest;
import com.fun.cubepuzzle.R;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.constants.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardAdActivityTest extends GameTest {
    private Device device;
    private AdScreens screens;

    @Before
    public void fillThePool() {
        device = game.device;
        screens = new AdScreens(device, AdType.REWARD, AdScreens.REWARD_SLOT);
    }

    @Test
    public void pictureAdSkipDoesNothingUntilTheCountdownEnds() {
        screens.show();
        TextView skip = device.top().findViewById(R.id.self_splash_ad_skip);
        assertTrue(device.top().findViewById(R.id.self_ad_media).isShown());
        assertEquals("10s", skip.getText().toString());

        device.advance(Duration.ofSeconds(3));
        skip.performClick();
        device.settle();

        assertEquals("7s", skip.getText().toString());
        assertTrue(device.top() instanceof RewardAdActivity);

        device.advance(Duration.ofSeconds(7));
        assertEquals("Skip", skip.getText().toString());
        skip.performClick();
        device.settle();

        assertEquals(Arrays.asList("displayed", "hide true"), screens.heard);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void clickingThePictureEarnsOpensTheLinkAndClosesOnReturn() {
        screens.show();

        device.top().findViewById(R.id.self_ad_media).performClick();
        device.settle();
        device.advance(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("displayed", "click", "hide true"), screens.heard);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void turningTheDeviceKeepsTheAdAndAShowFromTheCloseCallbackIsHeard() {
        screens.show();
        device.rotate();

        assertEquals(Collections.singletonList("displayed"), screens.heard);
        assertTrue(device.top().findViewById(R.id.self_ad_media).isShown());

        screens.afterHide = () -> VelvirioAds.getInstance().showAd(screens.game, AdType.REWARD, screens);
        device.advance(Duration.ofSeconds(10));
        device.top().findViewById(R.id.self_splash_ad_skip).performClick();
        device.settle();
        screens.afterHide = null;

        assertEquals(Arrays.asList("displayed", "hide true", "displayed"), screens.heard);
        assertTrue(device.top().findViewById(R.id.self_ad_video_media).isShown());
    }

    @Test
    public void videoAdEarnsWhenItEndsAndStaysUntilSkipped() {
        screens.showVideo();
        VideoView video = device.top().findViewById(R.id.self_ad_video_media);
        assertTrue(video.isShown());
        String url = Uri.parse(shadowOf(video).getVideoPath()).getPath();
        assertTrue(url, url.contains("/ad_cache/"));

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        device.settle();
        assertEquals(Collections.singletonList("displayed"), screens.heard);

        device.advance(Duration.ofSeconds(10));
        ((TextView) device.top().findViewById(R.id.self_splash_ad_video_skip)).performClick();
        device.settle();

        assertEquals(Arrays.asList("displayed", "hide true"), screens.heard);
    }

    @Test
    public void videoErrorEarnsAndCloses() {
        screens.showVideo();
        VideoView video = device.top().findViewById(R.id.self_ad_video_media);

        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        device.settle();

        assertEquals(Arrays.asList("displayed", "hide true"), screens.heard);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void anEmptyPoolIsNotReady() {
        VelvirioAds.getInstance().obtainAdBeanSync(AdType.REWARD);
        VelvirioAds.getInstance().obtainAdBeanSync(AdType.REWARD);

        screens.show();

        assertEquals(Collections.singletonList("notReady"), screens.heard);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }
}
