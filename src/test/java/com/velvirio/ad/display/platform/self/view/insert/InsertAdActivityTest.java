package com.velvirio.ad.display.platform.self.view.insert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.VideoView;

import com.fun.cubepuzzle.AdScreens;
import com.fun.cubepuzzle.Device;
import com.fun.cubepuzzle.GameTest;
import com.fun.cubepuzzle.R;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.velvirio.ad.data.constants.AdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InsertAdActivityTest extends GameTest {
    private Device device;
    private AdScreens screens;

    @Before
    public void fillThePool() {
        device = game.device;
        screens = new AdScreens(device, AdType.INSERT, AdScreens.INSERT_SLOT);
    }

    private VideoView showTheVideoAd() {
        screens.showVideo();
        return device.top().findViewById(R.id.self_ad_video_media);
    }

    @Test
    public void pictureAdCountsDownAndClosesByItself() {
        screens.show();
        TextView skip = device.top().findViewById(R.id.self_splash_ad_skip);
        assertTrue(device.top().findViewById(R.id.self_ad_media).isShown());
        assertEquals("Skip 10s", skip.getText().toString());

        device.advance(Duration.ofSeconds(3));
        assertEquals("Skip 7s", skip.getText().toString());
        assertEquals(Collections.singletonList("displayed"), screens.heard);

        device.advance(Duration.ofSeconds(7));

        assertEquals(Arrays.asList("displayed", "hide false"), screens.heard);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void videoAdHighlightsItsCallToActionAndClosesOnSkip() {
        VideoView video = showTheVideoAd();
        assertTrue(video.isShown());
        TextView action = device.top().findViewById(R.id.self_ad_call_to_action);
        assertEquals("Open", action.getText().toString());

        device.advance(Duration.ofSeconds(3));
        assertEquals(R.drawable.ad_splash_video_action_after, shadowOf(action.getBackground()).getCreatedFromResId());

        device.top().findViewById(R.id.self_splash_ad_video_skip).performClick();
        device.settle();

        assertEquals(Arrays.asList("displayed", "hide false"), screens.heard);
        assertTrue(device.top() instanceof UnityPlayerActivity);
    }

    @Test
    public void videoAdClosesWhenItEnds() {
        VideoView video = showTheVideoAd();

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        device.settle();

        assertEquals(Arrays.asList("displayed", "hide false"), screens.heard);
    }
}
