/*
 * Lazily created singleton that plugs this app into the BaseStatsManager reporting pipeline. It is
 * built on ReportRequestManger for network requests, forwards event beans to Firebase Analytics,
 * and supplies the Android ID from AppUtils.
 */
package com.lanrerix.blockgame.stats;

import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvirio.core.app.AppModule;
import com.velvirio.core.network.AbsRequestManager;
import com.obvelia.stats.BaseStatsManager;
import com.lanrerix.blockgame.server.AppUtils;

public class NewStatsManager extends BaseStatsManager {
    private static volatile NewStatsManager statsManager;

    private NewStatsManager(AbsRequestManager abstractRequestManager) {
        super(abstractRequestManager, null);
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static NewStatsManager getInstance() {
        if (null == statsManager) {
            synchronized (NewStatsManager.class) {
                if (null == statsManager) {
                    statsManager = new NewStatsManager(ReportRequestManger.getInstance());
                }
            }
        }
        return statsManager;
    }

    @Override
    public void reportFirebase(BaseStatsManager.EventBean eventBean) {
        // A null bean or an empty event name is dropped silently; otherwise the bean's args bundle
        // goes to Firebase unchanged.
        if (eventBean != null && !TextUtils.isEmpty(eventBean.getEvent())) {
            FirebaseAnalytics.getInstance(AppModule.provideAppContext()).logEvent(eventBean.getEvent(), eventBean.getArgs());
        }
    }

    @Override
    public String getAndroidId() {
        return AppUtils.getAndroidId();
    }
}
