/*
 * Configures the OkHttp client for network calls as a lazily created singleton on top of
 * AbsRequestManager. createBaseOkHttpClientBuilder assembles the client from this class's hooks:
 * the host interceptor as an application interceptor, the header interceptor as a network
 * interceptor, timeouts from the base class, body logging in debuggable builds, and system DNS.
 * The header interceptor attaches app, device, locale, network and location details to each
 * request the client sends.
 */
package com.velvirio.ad.network;

import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.util.Pair;

import com.velvirio.core.app.AppModule;
import com.velvirio.core.network.AbsRequestManager;
import com.lanrerix.blockgame.server.DeviceInnerUtils;
import com.velvirio.core.util.NetworkUtil;
import com.lanrerix.blockgame.server.AppUtils;
import com.lanrerix.blockgame.sp.SPManager;
import com.lanrerix.blockgame.stats.AppHostInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.LoggingEventListener;

public class RequestManager extends AbsRequestManager {

    public static final String CONTENT_TYPE_JSON = "application/json";


    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance.
     */
    private static volatile RequestManager sInstance;

    /**
     * The unsynchronized check skips locking once the instance exists. The second check inside the
     * lock stops two racing threads from both creating one.
     */
    public static RequestManager getInstance() {
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestManager();
                }
            }
        }
        return sInstance;
    }

    private RequestManager() {

    }


    /**
     * Reads FLAG_DEBUGGABLE from the application flags, so logging follows the build's debuggable
     * setting.
     */
    @Override
    protected boolean isDebugMode() {
        return (AppModule.provideAppContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    @Override
    protected Dns createDns() {
        return Dns.SYSTEM;
    }

    @Override
    protected Interceptor interceptorHost() {
        return new AppHostInterceptor(0);
    }


    /**
     * Sends OkHttp log lines to Logcat at error level under the given tag.
     */
    public   static  class OkLogger implements  HttpLoggingInterceptor.Logger{
        private String tag;

        public OkLogger(String  tag) {
            this.tag = tag;
        }

        @Override
        public void log(String message) {
            Log.e(tag,message);
        }
    }

    /**
     * okHttpClient is inherited from AbsRequestManager, and this returns whatever that field
     * holds.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }



    @Override
    public OkHttpClient.Builder createBaseOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Interceptor hostInterceptor = interceptorHost();
        if (hostInterceptor != null) {
            // As an application interceptor it runs once per call, before OkHttp handles redirects
            // and retries.
            builder.addInterceptor(hostInterceptor);
        }

        Interceptor paramsInterceptor = interceptorParams();
        if (paramsInterceptor != null) {
            // As a network interceptor it adds the headers to each network request, including
            // those made for redirects and retries.
            builder.addNetworkInterceptor(paramsInterceptor);
        }

        builder.connectTimeout(fetchConnectionTimeout(), TimeUnit.SECONDS)
                .readTimeout(fetchReadTimeout(), TimeUnit.SECONDS);
        // BODY level reads and prints full request and response bodies, so this logging and the
        // event listener are added only in debuggable builds.
        if (isDebugMode()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new  OkLogger("OkME"));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addNetworkInterceptor(logging);
            builder.eventListenerFactory(new LoggingEventListener.Factory(new OkLogger("OkME")));
        }
        Dns dns = createDns();
        // If createDns returns null, OkHttp keeps its default resolver.
        if (dns != null) {
            builder.dns(dns);
        }
        return builder;
    }

    @Override
    protected Interceptor interceptorParams() {

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // location is sent as second,first of the pair, or as an empty string when no pair
                // is available. OkHttp's addHeader rejects null values, so every other getter must
                // return a non-null string or the request fails. The country header is read from a
                // shared-preferences file and defaults to an empty string.
                Pair<String, String> locationPair = DeviceInnerUtils.getLocation();
                // newBuilder copies the original request, so its own headers are kept. addHeader
                // adds values beside any existing header of the same name and does not replace
                // them.
                request = request.newBuilder()
                        .addHeader("HTTP_CHARSET", "UTF-8")
                        .addHeader("clientVersionName",AppUtils.getAppVersionName())
                        .addHeader("clientVersionCode",String.valueOf(AppUtils.getAppVersionCode()))
                        .addHeader("deviceInfo",DeviceInnerUtils.getDeviceInfo())
                        .addHeader("timeZone", DeviceInnerUtils.getTimeZone())
                        .addHeader("systemLanguage",DeviceInnerUtils.getSystemLanguageWithCountry())
                        .addHeader("systemCountry",DeviceInnerUtils.getSystemCountry())
                        .addHeader("networkType", NetworkUtil.getNetworkType())
                        .addHeader("packageName",AppUtils.getAppPackageName())
                        .addHeader("apkch", AppUtils.getChannel(AppModule.provideAppContext()))
                        .addHeader("androidVersion", String.valueOf(DeviceInnerUtils.getAndroidVersion()))
                        .addHeader("location", locationPair == null ? "" : (locationPair.second + "," + locationPair.first))
                        .addHeader("gaid", AppUtils.getDeviceIdRunOnSubThread())
                        .addHeader("dpid",AppUtils.getAndroidId())
                        .addHeader("uuid", AppUtils.getUuid())
                        .addHeader("mccMnc",DeviceInnerUtils.getSimOperator())
                        .addHeader("language", DeviceInnerUtils.getSystemLanguageWithCountry())
                        .addHeader("country",
                                SPManager.getStringValue(AppModule.provideAppContext(),"candypuzzle_SharedPreferences_file","country",""))
                        .build();

                return chain.proceed(request);
            }
        };

        return interceptor;
    }


    @Override
    protected String baseUrl() {
        return "http://miss.host.in.api";
    }



}
