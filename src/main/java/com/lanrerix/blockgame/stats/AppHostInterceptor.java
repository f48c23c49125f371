package com.lanrerix.blockgame.stats;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the API host of its type in place of the placeholder base host. When the system property
 * {@link #SERVER_PROPERTY} names a base URL, every request that passes here goes to that server
 * instead, with its path and query kept.
 */
public class AppHostInterceptor implements Interceptor {

    public static final String SERVER_PROPERTY = "cubepuzzle.server";

    public static final String PLACEHOLDER_HOST = "miss.host.in.api";

    /**
     * Indexed by host type.
     */
    private static final String[] API_HOSTS = {"i.adcenter.example"};

    private final int mHostType;

    public AppHostInterceptor(int hostType) {
        mHostType = hostType;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (base != null) {
            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        } else if (PLACEHOLDER_HOST.equals(url.host()) && mHostType >= 0 && mHostType < API_HOSTS.length) {
            url = url.newBuilder().scheme("https").host(API_HOSTS[mHostType]).port(443).build();
        }
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
