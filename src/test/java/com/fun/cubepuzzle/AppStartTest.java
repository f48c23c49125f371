package com.fun.cubepuzzle;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.lanrerix.blockgame.GameApplication;
import com.lanrerix.blockgame.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.velvirio.core.app.AppModule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public GameRule game = new GameRule();

    @Test
    public void startsTheGameApplicationAndShowsTheUnityPlayer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppModule.provideApplication());

        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, AppModule.getActivity());
    }
}
