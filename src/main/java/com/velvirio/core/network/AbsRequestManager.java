/*
 * Base for classes that set up one Retrofit instance over OkHttp, with RxJava2 call adapters and
 * fastjson conversion. Subclasses supply the base URL, a debug switch and two optional
 * interceptors, and may override the timeouts and the DNS. createBaseOkHttpClientBuilder turns
 * these into a client builder, and init builds the client and Retrofit from it. createApi makes
 * service proxies and calls init first if mRetrofit is still null. The built client is kept in
 * okHttpClient for subclasses.
 */
package com.velvirio.core.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.velvirio.core.log.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.LoggingEventListener;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public abstract class AbsRequestManager {

    public static final String LOG_TAG = "OkME";
    protected static final String TAG = "RequestManager";
    /**
     * Null until init runs. After that createApi reuses it, so a builder passed to a later
     * createApi call is ignored.
     */
    private Retrofit mRetrofit;
    protected OkHttpClient okHttpClient;

    protected int fetchConnectionTimeout() {
        return 15;
    }

    protected int fetchReadTimeout() {
        return 20;
    }

    protected abstract boolean isDebugMode();

    protected abstract String baseUrl();

    protected abstract Interceptor interceptorHost();

    protected abstract Interceptor interceptorParams();

    protected Dns createDns() {
        return Dns.SYSTEM;
    }

    public void init() {
        init(null);
    }

    /**
     * A supplied builder is used as it is, without the interceptors, timeouts or DNS that
     * createBaseOkHttpClientBuilder adds. baseUrl() must return a URL that Retrofit accepts, or
     * Retrofit.Builder.baseUrl throws.
     */
    protected void init(OkHttpClient.Builder builder) {
        if (builder == null) {
            builder = createBaseOkHttpClientBuilder();
        }
        Retrofit.Builder mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        mRetrofitBuilder.addConverterFactory(FastJsonConverterFactory.create());
        mRetrofitBuilder.baseUrl(baseUrl());
        okHttpClient = builder.build();
        mRetrofitBuilder.client(okHttpClient);
        mRetrofit = mRetrofitBuilder.build();
    }

    public <T> T createApi(Class<T> clz) {
        return createApi(clz, null);
    }

    public <T> T createApi(Class<T> clz, OkHttpClient.Builder builder) {
        if (mRetrofit == null) {
            init(builder);
        }
        return mRetrofit.create(clz);
    }

    public OkHttpClient.Builder createBaseOkHttpClientBuilder() {
        OkHttpClient.Builder mOkHttpClientBuilder = new OkHttpClient.Builder();
        // The host interceptor is an application interceptor, so it runs once per call, before
        // redirects and retries. The params interceptor and the ones added below are network
        // interceptors; they run in the order added, for each request that actually goes out over
        // the network.
        Interceptor hostInterceptor = interceptorHost();
        if (hostInterceptor != null) {
            mOkHttpClientBuilder.addInterceptor(hostInterceptor);
        }
        Interceptor paramsInterceptor = interceptorParams();
        if (paramsInterceptor != null) {
            mOkHttpClientBuilder.addNetworkInterceptor(paramsInterceptor);
        }

        mOkHttpClientBuilder.connectTimeout(fetchConnectionTimeout(), TimeUnit.SECONDS)
                .readTimeout(fetchReadTimeout(), TimeUnit.SECONDS).
                addNetworkInterceptor(new StethoInterceptor());
        // Debug mode logs full headers and bodies, plus every call and connection event, through
        // Logger.d under LOG_TAG.
        if (isDebugMode()) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new OkLogger(LOG_TAG));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpClientBuilder.addNetworkInterceptor(loggingInterceptor);
            mOkHttpClientBuilder.eventListenerFactory(new LoggingEventListener.Factory(new OkLogger(LOG_TAG)));
        }
        // A null DNS leaves OkHttp's default resolver in place.
        Dns dns = createDns();
        if (dns != null) {
            mOkHttpClientBuilder.dns(dns);
        }
        return mOkHttpClientBuilder;
    }

    private class OkLogger implements HttpLoggingInterceptor.Logger {

        private String tag;

        public OkLogger(String tag) {
            this.tag = tag;
        }

        @Override
        public void log(String message) {
            Logger.d(tag, message);
        }
    }

}
