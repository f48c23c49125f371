// Stand-in for the maker's ad center, CDN and tracker (servers that can't be had): one small HTTP
// server on a free loopback port. The app reaches it through AppHostInterceptor's setting
// (-Dcubepuzzle.server=<base URL>). It serves the app config, the ad lists from stubs/server/ads.json
// with the files of stubs/server/files/, tracking pixels, the gzip JSON reports, and /records: every
// request it took, with headers and decoded body.
package com.fun.cubepuzzle.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class LocalServer {
    public static final File DATA = new File("stubs/server");

    private final HttpServer server;
    private final JSONObject data;
    private final JSONArray records = new JSONArray();
    private final Map<String, Integer> cursors = new HashMap<>();

    private LocalServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static LocalServer start() throws IOException {
        String json = new String(Files.readAllBytes(new File(DATA, "ads.json").toPath()), StandardCharsets.UTF_8);
        return new LocalServer(JSON.parseObject(json));
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Every request taken so far, oldest first. */
    public synchronized JSONArray records() {
        return (JSONArray) records.clone();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readBody(exchange);
            if (!path.equals("/records")) {
                record(exchange, body);
            }
            if (path.equals("/game-app/app/conf")) {
                String country = exchange.getRequestHeaders().getFirst("systemCountry");
                JSONObject config = new JSONObject();
                config.put("country", country == null || country.isEmpty() ? data.getString("country") : country);
                reply(exchange, 200, "application/json", envelope(config));
            } else if (path.equals("/s/ad/pool/list")) {
                JSONObject list = new JSONObject();
                list.put("data", ads(exchange));
                list.put("offline", new JSONArray());
                reply(exchange, 200, "application/json", envelope(list));
            } else if (path.startsWith("/files/")) {
                File file = new File(new File(DATA, "files"), path.substring("/files/".length()));
                if (file.isFile() && file.getParentFile().equals(new File(DATA, "files"))) {
                    reply(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/report")) {
                reply(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/records")) {
                reply(exchange, 200, "application/json", records().toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                // tracking pixels, click redirects and anything else: taken and recorded
                reply(exchange, 204, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * The ads of the adType and slotId headers, at most cacheSize of them, in turn: each request
     * goes on from where the last one for that slot stopped.
     */
    private JSONArray ads(HttpExchange exchange) {
        String type = exchange.getRequestHeaders().getFirst("adType");
        String slot = exchange.getRequestHeaders().getFirst("slotId");
        String size = exchange.getRequestHeaders().getFirst("cacheSize");
        int cacheSize = size == null ? 1 : Integer.parseInt(size);
        List<JSONObject> matching = new ArrayList<>();
        for (Object o : data.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (ad.getString("type").equals(type) && ad.getString("slotId").equals(slot)) {
                matching.add(ad);
            }
        }
        JSONArray result = new JSONArray();
        if (matching.isEmpty()) {
            return result;
        }
        int cursor;
        synchronized (this) {
            cursor = cursors.getOrDefault(type + "/" + slot, 0);
            cursors.put(type + "/" + slot, cursor + Math.min(cacheSize, matching.size()));
        }
        for (int i = 0; i < Math.min(cacheSize, matching.size()); i++) {
            result.add(served(matching.get((cursor + i) % matching.size())));
        }
        return result;
    }

    private JSONObject served(JSONObject ad) {
        String base = baseUrl();
        JSONObject out = new JSONObject();
        for (String key : new String[]{"adId", "name", "copy", "duration", "jumpName", "ecpm"}) {
            out.put(key, ad.get(key));
        }
        String jumpUrl = ad.getString("jumpUrl");
        out.put("jumpUrl", jumpUrl.startsWith("/") ? base + jumpUrl : jumpUrl);
        for (String key : new String[]{"image", "video"}) {
            if (ad.containsKey(key)) {
                out.put(key, base + "/files/" + ad.getString(key));
                out.put(key + "Md5", md5(new File(new File(DATA, "files"), ad.getString(key))));
            }
        }
        long now = System.currentTimeMillis();
        out.put("startTime", now);
        out.put("expiredTime", now + ad.getLongValue("ttlMinutes") * 60_000L);
        JSONObject bridge = new JSONObject();
        bridge.put("view", new JSONArray(Collections.singletonList(base + "/pixel/imp/" + ad.get("adId"))));
        bridge.put("click", new JSONArray(Collections.singletonList(base + "/pixel/click/" + ad.get("adId"))));
        JSONObject track = new JSONObject();
        track.put("adId", ad.get("adId"));
        track.put("slotId", ad.get("slotId"));
        track.put("bridge", bridge.toJSONString());
        out.put("track", track.toJSONString());
        return out;
    }

    private static byte[] envelope(Object resultMap) {
        JSONObject response = new JSONObject();
        response.put("code", 1000);
        response.put("desc", "ok");
        response.put("resultMap", resultMap);
        return response.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private synchronized void record(HttpExchange exchange, byte[] body) throws IOException {
        JSONObject record = new JSONObject(true);
        record.put("method", exchange.getRequestMethod());
        record.put("path", exchange.getRequestURI().getPath());
        record.put("query", exchange.getRequestURI().getRawQuery());
        JSONObject headers = new JSONObject(true);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey(), header.getValue().size() == 1 ? header.getValue().get(0) : header.getValue());
        }
        record.put("headers", headers);
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        }
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            record.put("body", JSON.isValid(text) ? JSON.parse(text) : text);
        }
        records.add(record);
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        if (status != 204) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String md5(File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
