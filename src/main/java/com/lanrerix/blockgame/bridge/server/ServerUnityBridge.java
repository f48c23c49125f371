/*
 * Exposes ServerHelper.buildHeader to callers, passing the channel argument through unchanged.
 */
package com.lanrerix.blockgame.bridge.server;

import com.lanrerix.blockgame.server.ServerHelper;

public class ServerUnityBridge {
    public static String buildServerRequestHeader(String unityApkChannel) {
        return ServerHelper.buildHeader(unityApkChannel);
    }
}
