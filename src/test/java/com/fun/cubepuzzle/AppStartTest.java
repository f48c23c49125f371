/*
 * Checks that starting the app sets up the shared modules, saves a WebView user agent and creates
 * the app-open manager, and that launching the game activity shows the Unity player, registers the
 * activity and leads to one config fetch once the ad SDK is initialised.
 */
package com.fun.cubepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.core.app.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GameTest {
    @Test
    public void startsTheSdksAndShowsTheUnityPlayer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppModule.provideApplication());
        // Only non-emptiness is checked, so the test holds whatever user agent string is saved.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("candypuzzle_SharedPreferences_file",
                Context.MODE_PRIVATE).getString("web_user_agent", "").isEmpty());
        assertNotNull(GameApplication.maxAppOpenManager);

        UnityPlayerActivity activity = game.device.launch(UnityPlayerActivity.class);

        // The Unity player is expected as the first child of the content view, as setContentView
        // put it there.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, AppModule.getActivity());
        assertSame(activity, GameApplication.getTopActivity());
        game.device.await(() -> VelvirioAds.getInstance().hasInit());
        assertEquals(1, GameServer.requests(game.requestsBefore, "/game-app/app/conf").size());
    }
}
