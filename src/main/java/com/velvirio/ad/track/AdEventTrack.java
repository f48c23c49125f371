/*
 * Reports ad clicks and valid impressions to the stats service and, for self-served ads, also
 * fires the ad's third-party tracking URLs. Each public method builds a StatsParameter with an
 * extend object and a track object. It turns them into the shared report JSON through
 * buildRecTrackJson and sends that via StatsManager under a RecCMD command. The third-party step
 * runs after the stats report, through postThirdTrack, which shares one lazily created
 * OkHttpClient across all calls.
 */
package com.velvirio.ad.track;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.velvirio.ad.data.bean.IAdBean;
import com.velvirio.ad.data.bean.SelfAdBean;
import com.velvirio.ad.data.constants.AdChannel;
import com.velvirio.core.util.Check;
import com.lanrerix.blockgame.stats.StatsManager;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdEventTrack {
    /**
     * Created on first use inside postThirdTrack and reused for every later tracking request.
     */
    private static OkHttpClient mHttpClient;



    public static void reportAdClick(String adSlot, AdChannel channel, IAdBean iAdBean, boolean hide) {
        StatsParameter statsParameter = new StatsParameter();
        Random random = new Random();
        // newsID is a random number from 0 to 9999 turned into text, for example 4217 becomes
        // "4217". buildRecTrackJson then emits it as newsId.
        statsParameter.newsID = random.nextInt(10000) + "";
        JSONObject extendJson = new JSONObject();
        extendJson.put(AdEventConstants.KeyName.AD_SLOT, adSlot);
        extendJson.put(AdEventConstants.KeyName.AD_CHANNEL, channel.getName());
        if (!TextUtils.isEmpty(iAdBean.getNetworkName())) {
            extendJson.put(AdEventConstants.KeyName.AD_NETWORK, iAdBean.getNetworkName());
        }
        // extend is attached before the ADSELF branch adds its url key. Because this is the same
        // JSONObject, the url still appears in the report.
        statsParameter.extend = extendJson;
        // Self-served ads parse the SelfAdBean's own track string into the track object and add
        // its jumpUrl under "url". Every other channel gets a minimal track of {"kind":"ad"}.
        if (channel == AdChannel.ADSELF && iAdBean != null) {
            statsParameter.track = JSONObject.parseObject(((SelfAdBean) iAdBean.getAdBean()).track);
            extendJson.put(AdEventConstants.KeyName.AD_URL, ((SelfAdBean) iAdBean.getAdBean()).jumpUrl);
        } else {
            JSONObject kindJson = new JSONObject();
            kindJson.put(AdEventConstants.KeyName.KIND, AdEventConstants.Value.AD);
            statsParameter.track = kindJson;
        }

        // The stats report is sent first; the third-party click URLs are fired only afterwards.
        StatsManager.getInstance().reportOldEng(RecCMD.CLICK, statsParameter.buildRecTrackJson());
        if (channel == AdChannel.ADSELF && iAdBean != null) {
            SelfAdBean.ThirdTrack thirdTrack = ((SelfAdBean) iAdBean.getAdBean()).getThirdTrack();
            if (thirdTrack != null) {
                postThirdTrack(thirdTrack.trackClickUrls);
            }
        }
    }

    /**
     * Follows the same steps as reportAdClick, with these differences. The channel name comes from
     * iAdBean.getAdChannel() rather than the channel argument. The ecpm value is added. The report
     * goes out as IMP_VALID, and the impression URLs are posted instead of the click URLs. No
     * newsID is set, so the report carries no newsId.
     */
    public static void reportAdImpValid(String adSlot, AdChannel channel, IAdBean iAdBean, boolean hide) {
        StatsParameter statsParameter = new StatsParameter();
        JSONObject extendJson = new JSONObject();
        extendJson.put(AdEventConstants.KeyName.AD_SLOT, adSlot);
        extendJson.put(AdEventConstants.KeyName.AD_CHANNEL, iAdBean.getAdChannel().getName());
        if (!TextUtils.isEmpty(iAdBean.getNetworkName())) {
            extendJson.put(AdEventConstants.KeyName.AD_NETWORK, iAdBean.getNetworkName());
        }
        extendJson.put(AdEventConstants.KeyName.ECPM, iAdBean.getEcpm());
        if (channel == AdChannel.ADSELF && iAdBean != null) {
            statsParameter.track = JSONObject.parseObject(((SelfAdBean) iAdBean.getAdBean()).track);
            extendJson.put(AdEventConstants.KeyName.AD_URL, ((SelfAdBean) iAdBean.getAdBean()).jumpUrl);
        } else {
            JSONObject kindJson = new JSONObject();
            kindJson.put(AdEventConstants.KeyName.KIND, AdEventConstants.Value.AD);
            statsParameter.track = kindJson;
        }
        statsParameter.extend = extendJson;
        StatsManager.getInstance().reportOldEng(RecCMD.IMP_VALID, statsParameter.buildRecTrackJson());
        if (channel == AdChannel.ADSELF && iAdBean != null) {
            SelfAdBean.ThirdTrack thirdTrack = ((SelfAdBean) iAdBean.getAdBean()).getThirdTrack();
            if (thirdTrack != null) {
                postThirdTrack(thirdTrack.trackImpUrls);
            }
        }
    }


    /**
     * Synchronized on the class, so concurrent callers cannot create two clients. Each URL that
     * passes isValidThirdUrl is sent as an asynchronous GET. Failures are ignored, and responses
     * are closed to release their connections.
     */
    private static synchronized void postThirdTrack(List<String> urls) {
        if (Check.hasData(urls)) {
            if (mHttpClient == null) {
                mHttpClient = new OkHttpClient();
            }
            for (String url : urls) {
                if (isValidThirdUrl(url)) {
                    Log.d("StatsManager", "postThirdTrack url." + url);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    mHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            response.close();
                        }
                    });
                }
            }
        }
    }

    private static boolean isValidThirdUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("https") || url.startsWith("http");
    }

}
