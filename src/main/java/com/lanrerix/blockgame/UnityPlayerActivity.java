package com.lanrerix.blockgame;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.velvirio.core.app.AppModule;

/**
 * The game's activity: the Unity player fills it, and it is the activity the bridges pay from.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        AppModule.setActivity(this);
    }
}
