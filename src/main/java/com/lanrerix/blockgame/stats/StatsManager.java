/*
 * Singleton front end for analytics. reportEvent and reportEventWithBundle log locally and forward
 * to a FirebaseAnalytics instance created once from the application. reportOldEng wraps a JSON
 * payload in an array and posts it through OldReportApiHelper on a background scheduler, ignoring
 * the outcome.
 */
package com.lanrerix.blockgame.stats;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvirio.core.app.AppModule;
import com.velvirio.rx.schedulers.VelvirioSchedulers;

import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StatsManager {
    private final static String TAG = "StatsManager";
    private static volatile StatsManager INSTANCE;
    private FirebaseAnalytics mFirebaseAnalytics;

    private StatsManager() {
        // Created once in the constructor and reused for every event this singleton reports.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.provideApplication());
    }

    public static StatsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (StatsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StatsManager();
                }
            }
        }
        return INSTANCE;
    }

    public void reportEvent(String event) {
        Log.d(TAG, "reportEvent:" + event);
        mFirebaseAnalytics.logEvent(event, null);
    }

    public void reportEventWithBundle(String event, Bundle bundle) {
        // bundle must be non-null, because toString() is called for the log line before Firebase
        // sees it.
        Log.d(TAG, "reportEventWithBundle event." + event + "Bundle:" + bundle.toString());
        mFirebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * 旧的打点上报接口
     */
    public void reportOldEng(String event, JSONObject jsonObject) {
        // Writes cmd into the caller's own jsonObject, overwriting any existing cmd. The payload
        // is an array holding that one object: event "x" with {"a":1} sends an array whose only
        // element has a=1 and cmd="x".
        JSONArray jsonarray = new JSONArray();
        jsonObject.put("cmd", event);
        jsonarray.add(jsonObject);
        Log.d(TAG, "reportOldEng reportOldEng." + jsonarray.toJSONString());
        // Nothing is sent until subscribe(); the request then runs on
        // VelvirioSchedulers.normPriorityThread().
        OldReportApiHelper.instance().reportEng(
                RequestBody.create(MediaType.parse("application/json"), jsonarray.toJSONString()))
                .subscribeOn(VelvirioSchedulers.normPriorityThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
