/*
 * Configures the HTTP client used for stats reporting: a lazily created singleton whose host
 * interceptor comes from AppHostInterceptor and whose parameter interceptor stamps each outgoing
 * request with app, device, identity, network and optional location headers. NewStatsManager hands
 * this instance to BaseStatsManager as its request manager. Debug mode is fixed off.
 */
package com.lanrerix.blockgame.stats;

import android.util.Pair;

import com.velvirio.core.app.AppModule;
import com.velvirio.core.network.AbsRequestManager;
import com.lanrerix.blockgame.server.DeviceInnerUtils;
import com.velvirio.core.util.NetworkUtil;
import com.lanrerix.blockgame.server.AppUtils;

import okhttp3.Interceptor;
import okhttp3.Request;

public class ReportRequestManger extends AbsRequestManager {
    private static volatile ReportRequestManger sInstance;

    private ReportRequestManger() {
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls share one instance.
     */
    public static ReportRequestManger getInstance() {
        if (sInstance == null) {
            synchronized (ReportRequestManger.class) {
                if (sInstance == null) {
                    sInstance = new ReportRequestManger();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected Interceptor interceptorHost() {
        return new AppHostInterceptor(0);
    }

    @Override
    protected Interceptor interceptorParams() {

        // Runs for each request. Headers are added with addHeader, which appends, so a name
        // already on the original request ends up twice. Each value must be non-null because
        // OkHttp rejects null header values. The getters run afresh on every request, so a change
        // in network type or IP shows up on the next one.
        return chain -> {
            Request originalRequest = chain.request();
            //添加各种固定参数
            Request.Builder builder = originalRequest.newBuilder()
                    .addHeader("topic", "puzzle")
                    .addHeader("verCode", String.valueOf(AppUtils.getAppVersionCode()))
                    .addHeader("verName", AppUtils.getAppVersionName())
                    .addHeader("channel", AppUtils.getChannel(AppModule.provideAppContext()))
                    .addHeader("osVer", DeviceInnerUtils.getRelease())
                    .addHeader("devModel", DeviceInnerUtils.getSystemModel())
                    .addHeader("devBrand", DeviceInnerUtils.getSystemBrand())
                    .addHeader("systemCountry", DeviceInnerUtils.getSystemCountry())
                    .addHeader("systemLanguage", DeviceInnerUtils.getSystemLanguage())
                    .addHeader("ip", DeviceInnerUtils.getHostAddress())
                    .addHeader("platform", "android")
                    .addHeader("dpid", AppUtils.getAndroidId())
                    .addHeader("imei", "")
                    .addHeader("uuid", AppUtils.getUuid())
                    .addHeader("gaid", AppUtils.getGadidRunOnMainThread())
                    .addHeader("network", NetworkUtil.getNetworkType())
                    .addHeader("packageName", AppUtils.getAppPackageName());

            // Location is optional: when getLocation returns null, no lon or lat headers are sent;
            // otherwise first is the longitude and second the latitude.
            Pair<String, String> location = DeviceInnerUtils.getLocation();
            if (location != null) {
                builder.addHeader("lon", location.first);
                builder.addHeader("lat", location.second);
            }
            Request request = builder.build();
            // Proceeds with the rebuilt request so later interceptors and the server see the added
            // headers.
            return chain.proceed(request);
        };
    }

    @Override
    protected String baseUrl() {
        return "http://miss.host.in.api";
    }

    @Override
    protected boolean isDebugMode() {
        return false;
    }
}
