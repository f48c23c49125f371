/*
 * Lazily created singleton that configures the OkHttp client behind CDN file downloads.
 * AdCenterRepository obtains CdnRemoteDataSource through it. It overrides AbsRequestManager's
 * hooks for headers, extra parameters, base URL and debug mode, and createBaseOkHttpClientBuilder
 * puts them together with the base class's timeouts and DNS.
 */
package com.velvirio.ad.data.repository;

import android.text.TextUtils;

import com.velvirio.ad.network.RequestManager;
import com.velvirio.core.network.AbsRequestManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.LoggingEventListener;

/**
 * Description: api requst
 */
public class ContentManager extends AbsRequestManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ContentManager sInstance = null;

    public static ContentManager getInstance() {
        if (sInstance == null) {
            synchronized (ContentManager.class) {
                if (sInstance == null) {
                    sInstance = new ContentManager();
                }
            }
        }
        return sInstance;
    }

    private ContentManager() {
        super();
    }

    /**
     * 创建BaseOkHttpClient Builder
     *
     * @return okHttpClient
     */
    @Override
    public OkHttpClient.Builder createBaseOkHttpClientBuilder() {
        // The host interceptor is added as an application interceptor, so its headers are set once
        // per call even across redirects or retries.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置host
        Interceptor host = interceptorHost();
        if (host != null) {
            builder.addInterceptor(host);
        }

        //设置请求参数
        Interceptor params = interceptorParams();
        // interceptorParams returns null here, so no parameter interceptor is installed.
        if (params != null) {
            builder.addNetworkInterceptor(params);
        }

        //设置请求超时时长
        builder.connectTimeout(fetchConnectionTimeout(), TimeUnit.SECONDS).readTimeout(fetchReadTimeout(), TimeUnit.SECONDS);

        //debug环境log
        if (isDebugMode()) {
            // isDebugMode returns true, so this branch runs on every build: request and response
            // bodies are logged, and connection events are logged under the same tag.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new RequestManager.OkLogger("OkME"));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addNetworkInterceptor(loggingInterceptor);

            LoggingEventListener.Factory factory = new LoggingEventListener.Factory(new RequestManager.OkLogger("OkME"));
            builder.eventListenerFactory(factory);
        }

        Dns dns = createDns();
        // A null DNS keeps OkHttp's system resolver.
        if (dns != null) {
            builder.dns(dns);
        }
        return builder;
    }

    /**
     * 通用host
     *
     * @return Interceptor
     */
    @Override
    protected Interceptor interceptorHost() {
        // Adds a charset header and Connection: close to every request, which asks the server to
        // close the connection after each response.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //设置其它请求Header
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("HTTP_CHARSET", "UTF-8")
                        .addHeader("Connection", "close")
                        .build());
            }
        };
    }

    /**
     * 服务器根目录Url
     *
     * @return base url
     */
    @Override
    protected String baseUrl() {
        String baseApiUrl = "";
        // baseApiUrl is always empty, so the CDN fallback is always returned. Downloads pass
        // absolute URLs through @Url, so this only affects relative paths.
        return TextUtils.isEmpty(baseApiUrl) ? "http://cdn.content.example/static/half/detail/" : baseApiUrl;
    }

    /**
     * 自定义其它请求参数
     *
     * @return Interceptor
     */
    @Override
    protected Interceptor interceptorParams() {
        // Returning null makes the builder skip the parameter interceptor.
        return null;
    }

    /**
     * debug模式标识
     *
     * @return true开启，false关闭
     */
    @Override
    protected boolean isDebugMode() {
        return true;
    }
}
