package com.fun.cubepuzzle;

import android.app.Activity;

import com.lanrerix.blockgame.UnityPlayerActivity;
import com.velvirio.ad.VelvirioAds;
import com.velvirio.ad.data.constants.AdType;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the Velvirio SDK's ad screens as the adapter does, writing down what the display listener
 * hears: "displayed", "click", "hide true|false", "notReady".
 */
public class AdScreens implements VelvirioAds.OnAdDisplayListener {
    public static final String REWARD_SLOT = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    public static final String INSERT_SLOT = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";

    public final List<String> heard = new ArrayList<>();
    public final Activity game;
    /** Runs after each onAdHide, as a game that goes on to its next ad. */
    public Runnable afterHide;
    private final Device device;
    private final AdType type;

    /**
     * Starts the game and, once the SDK has initialised, loads the slot's two ads into the pool:
     * the picture ad first, as it pays more.
     */
    public AdScreens(Device device, AdType type, String slot) {
        this.device = device;
        this.type = type;
        game = device.launch(UnityPlayerActivity.class);
        device.await(() -> VelvirioAds.getInstance().hasInit());
        VelvirioAds.getInstance().loadAds(type, slot, 2).blockingFirst();
    }

    public void show() {
        VelvirioAds.getInstance().showAd(game, type, this);
        device.settle();
    }

    /** Shows the second ad, the video one, dropping the picture ad from the pool. */
    public void showVideo() {
        VelvirioAds.getInstance().obtainAdBeanSync(type);
        show();
    }

    @Override
    public void onAdNotReady() {
        heard.add("notReady");
    }

    @Override
    public void onAdDisplayed() {
        heard.add("displayed");
    }

    @Override
    public void onAdClick() {
        heard.add("click");
    }

    @Override
    public void onAdHide(boolean byCompleted) {
        heard.add("hide " + byCompleted);
        if (afterHide != null) {
            afterHide.run();
        }
    }
}
