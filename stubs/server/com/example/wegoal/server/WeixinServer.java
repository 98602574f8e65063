package com.example.wegoal.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for WeChat's sign-in service (the OAuth2 endpoints of api.weixin.qq.com that
 * thread.ThreadGetWeixin calls), which is not rebuilt here. It runs on a free loopback port; the
 * app reaches it through the system property wegoal.weixin (see {@link #start()}).
 *
 * GET /sns/oauth2/access_token?appid&secret&code&grant_type=authorization_code: any non-empty
 * code signs in the user "wx-&lt;code&gt;"; an empty code answers errcode 40029 (invalid code).
 * GET /sns/userinfo?access_token&openid: the profile of a token it issued, else errcode 40001.
 */
public class WeixinServer {
    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();   // access_token -> openid

    public WeixinServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sns/oauth2/access_token", this::accessToken);
        server.createContext("/sns/userinfo", this::userInfo);
    }

    /**
     * Starts the server and points the app at it; returns its base address.
     */
    public String start() {
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("wegoal.weixin", base);
        return base;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("wegoal.weixin");
    }

    private synchronized void accessToken(HttpExchange ex) throws IOException {
        String code = query(ex).get("code");
        JSONObject json = new JSONObject();
        if (code == null || code.isEmpty()) {
            json.put("errcode", 40029);
            json.put("errmsg", "invalid code");
        } else {
            String openid = "wx-" + code;
            String token = "token-" + code;
            tokens.put(token, openid);
            json.put("access_token", token);
            json.put("expires_in", 7200);
            json.put("refresh_token", "refresh-" + code);
            json.put("openid", openid);
            json.put("scope", "snsapi_userinfo");
            json.put("unionid", "union-" + code);
        }
        send(ex, json);
    }

    private synchronized void userInfo(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String openid = tokens.get(q.get("access_token"));
        JSONObject json = new JSONObject();
        if (openid == null || !openid.equals(q.get("openid"))) {
            json.put("errcode", 40001);
            json.put("errmsg", "invalid credential, access_token is invalid or not latest");
        } else {
            String code = openid.substring(3);
            json.put("openid", openid);
            json.put("nickname", "微信用户" + code);
            json.put("sex", 1);
            json.put("province", "广东");
            json.put("city", "深圳");
            json.put("country", "中国");
            json.put("headimgurl", "");
            json.put("unionid", "union-" + code);
        }
        send(ex, json);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, JSONObject json) throws IOException {
        byte[] body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
