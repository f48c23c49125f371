package com.fun.cubepuzzle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fun.cubepuzzle.server.LocalServer;
import com.lanrerix.blockgame.stats.AppHostInterceptor;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.List;

/**
 * A class rule: the local server up, and the app pointed at it through AppHostInterceptor's
 * setting, before the first application of the class is created.
 */
public class GameServer extends ExternalResource {
    private static LocalServer server;

    @Override
    protected void before() throws Throwable {
        server = LocalServer.start();
        System.setProperty(AppHostInterceptor.SERVER_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(AppHostInterceptor.SERVER_PROPERTY);
        server.stop();
        server = null;
    }

    public static String baseUrl() {
        return server.baseUrl();
    }

    /** Every request the server took so far. */
    public static JSONArray records() {
        return server.records();
    }

    /** The requests taken since the given count, whose path starts with the prefix. */
    public static List<JSONObject> requests(int since, String pathPrefix) {
        JSONArray all = server.records();
        List<JSONObject> found = new ArrayList<>();
        for (int i = since; i < all.size(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (record.getString("path").startsWith(pathPrefix)) {
                found.add(record);
            }
        }
        return found;
    }
}
