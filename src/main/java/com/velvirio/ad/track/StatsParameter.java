/*
 * Carries the per-event fields of a stats report and merges them with app and device data into the
 * JSON the stats layer sends. Callers fill newsID, track and extend, then call buildRecTrackJson.
 * The Parcelable methods let the object be passed inside a Parcel.
 */
package com.velvirio.ad.track;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvirio.core.app.AppModule;
import com.lanrerix.blockgame.server.DeviceInnerUtils;
import com.velvirio.core.util.NetworkUtil;
import com.lanrerix.blockgame.server.AppUtils;
import com.lanrerix.blockgame.sp.SPManager;

public class StatsParameter implements Parcelable {
    public String newsID;
    public JSONObject track;
    public String channel;
    public int page;

    public JSONObject extend;

    public StatsParameter() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them. track travels as a JSON string and
     * is parsed back. extend is neither written nor read, so it is null after unparcelling.
     */
    protected StatsParameter(Parcel in) {
        newsID = in.readString();
        track = JSONObject.parseObject(in.readString());
        channel = in.readString();
        page = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsID);
        dest.writeString(JSON.toJSONString(track));
        dest.writeString(channel);
        dest.writeInt(page);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatsParameter> CREATOR = new Creator<StatsParameter>() {
        @Override
        public StatsParameter createFromParcel(Parcel in) {
            return new StatsParameter(in);
        }

        @Override
        public StatsParameter[] newArray(int size) {
            return new StatsParameter[size];
        }
    };


    /**
     * Builds a new object on every call. Fixed app and device fields come first. Then country is
     * added only if a non-empty value is stored, and track, newsId and extend only when set. track
     * is put as a clone, while extend is put as the same object the caller holds.
     */
    public JSONObject buildRecTrackJson() {
        JSONObject recJson = new JSONObject();
        recJson.put("packageName", AppUtils.getAppPackageName());
        recJson.put("apkch", AppUtils.getChannel(AppModule.provideAppContext()));
        recJson.put("gaid", AppUtils.getGadidRunOnMainThread());
        recJson.put("dpid", AppUtils.getAndroidId());
        recJson.put("clientVersionCode", AppUtils.getAppVersionCode());
        recJson.put("clientVersionName", AppUtils.getAppVersionName());
        recJson.put("networkType", NetworkUtil.getNetworkType());
        recJson.put("uuid", AppUtils.getUuid());
        recJson.put("deviceInfo", DeviceInnerUtils.getDeviceInfo());
        recJson.put("mccMnc", DeviceInnerUtils.getSimOperator());

        String country = SPManager.getStringValue(AppModule.provideAppContext(),
                "candypuzzle_SharedPreferences_file", "country", "");
        if (!TextUtils.isEmpty(country)) {
            recJson.put("country", country);
        }

        if (track != null) {
            recJson.put("track", track.clone());
        }
        if (!TextUtils.isEmpty(newsID)) {
            recJson.put("newsId", newsID);
        }
        if (extend != null) {
            recJson.put("extend", extend);
        }
        return recJson;
    }

}
