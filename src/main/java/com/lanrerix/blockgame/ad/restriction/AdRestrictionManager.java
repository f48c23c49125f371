/*
 * Counts clicks on the same ad object and asks GameApplication to close the ad screen once that ad
 * reaches three clicks. Each ad is identified by the decimal string of its identity hash code, and
 * clicking a different ad restarts the count at one.
 */
package com.lanrerix.blockgame.ad.restriction;

import android.text.TextUtils;
import android.util.Log;

import com.lanrerix.blockgame.GameApplication;

public class AdRestrictionManager {
    public static final String TAG = "AdRestrictionManager";

    private static volatile AdRestrictionManager INSTANCE;
    private int oneAdClickedTimes = 0;
    /**
     * Null until the first click, so the first click always takes the else branch.
     */
    private String lastClickedAd;

    private AdRestrictionManager() {
    }

    public static AdRestrictionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AdRestrictionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdRestrictionManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 统计同一个广告的点击次数，点击的是新广告时重新从1开始计数；
     * 同一广告点击达到3次时关闭广告界面
     *
     * @param ad 被点击的广告对象
     */
    public void onCollectAdmobMediationClickInfo(Object ad) {
        if (ad == null) {
            return;
        }
        // Example: clicks on ads A, A, B, B, B give counts 1, 2, 1, 2, 3, and the third click on B
        // closes the screen. Two objects that share an identity hash are counted as the same ad.
        if (TextUtils.equals("" + System.identityHashCode(ad), lastClickedAd)) {
            oneAdClickedTimes++;
        } else {
            lastClickedAd = "" + System.identityHashCode(ad);
            oneAdClickedTimes = 1;
        }

        Log.e(TAG, "oneAdClickInfo:ad = " + lastClickedAd + ";oneAdClickTiems = " + oneAdClickedTimes);

        // The count keeps rising past 3, so each further click on the same ad calls
        // tryToFinishAdActivity again.
        if (oneAdClickedTimes >= 3) { //当前广告点击数达到3次,需要自动关闭广告界面
            GameApplication.tryToFinishAdActivity();
        }
    }
}
