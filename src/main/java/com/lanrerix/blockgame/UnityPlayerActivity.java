package com.lanrerix.blockgame;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.lanrerix.blockgame.ad.OnBannerLoadListener;
import com.lanrerix.blockgame.bridge.ad.AdUnityBridgeManager;
import com.unity3d.player.UnityPlayer;
import com.velvirio.core.app.AppModule;

/**
 * The game's activity: the Unity player fills it, it is the activity the bridges pay from, and it
 * shows the banner at the bottom when the game asks for one.
 */
public class UnityPlayerActivity extends Activity implements OnBannerLoadListener {

    protected UnityPlayer mUnityPlayer;

    private MaxAdView mBannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        AppModule.setActivity(this);
        AdUnityBridgeManager.getInstance().registOnBannerLoadListener(this);
    }

    /**
     * One banner view is added at the bottom; later requests load it again.
     */
    @Override
    public void onLoadBanner() {
        if (mBannerAdView == null) {
            mBannerAdView = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", this);
            mUnityPlayer.addView(mBannerAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        mBannerAdView.loadAd();
    }
}
