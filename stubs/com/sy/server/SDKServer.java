package com.sy.server;

import android.text.TextUtils;
import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK server, the sign-in and billing backend (not rebuilt), on this machine's loopback.
 * Form POSTs (or GET queries) under "/", JSON answers, HTTP 200 even when refused ({"code":1,"message":..}):
 * user/verify needs uid and sign and answers the user's userId and a new token; order/create needs a token it
 * issued and answers an orderId; network/report records the url.
 */
public final class SDKServer {
    public final List<String> reportedUrls = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger(10000);

    public SDKServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                String answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath().substring(1), params(query + "&" + body));
                } catch (JSONException e) {
                    answer = e.toString();
                }
                Log.i("SDKServer", exchange.getRequestURI() + " " + body + " -> " + answer);
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String answer(String path, Map<String, String> params) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 0);
        switch (path) {
            case "user/verify":
                String uid = params.get("uid");
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(params.get("sign"))) {
                    return refuse("uid and sign needed");
                }
                if (!userIds.containsKey(uid)) {
                    userIds.put(uid, "" + counter.incrementAndGet());
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, userIds.get(uid));
                return answer.put("userId", userIds.get(uid)).put("token", token).toString();
            case "order/create":
                if (!tokens.containsKey("" + params.get("token"))) {
                    return refuse("not logged in");
                }
                return answer.put("orderId", "SY" + counter.incrementAndGet()).toString();
            case "network/report":
                reportedUrls.add(params.get("url"));
                return answer.toString();
            default:
                return refuse("unknown request " + path);
        }
    }

    private static String refuse(String message) throws JSONException {
        return new JSONObject().put("code", 1).put("message", message).toString();
    }

    private static Map<String, String> params(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
