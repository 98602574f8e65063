/*
 * Runs the WeChat OAuth login on a new thread. It exchanges the given authorization URL for
 * access_token and openid, then fetches the user profile with them and copies the results into the
 * static Config.wx_* fields. It reports through the handler: message 0 on success, message 1 for
 * an error reply or any exception. Config is fully written before message 0 is sent, so the
 * handler can read it as soon as that message arrives.
 */
package com.example.wegoal.thread;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.utils.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 微信登录: 用授权码换 access_token, 再取用户信息, 存入 Config.wx_*; 成功发消息 0, 失败发消息 1.
 * 微信接口的地址是一个设置: 系统属性 wegoal.weixin (默认 https://api.weixin.qq.com), 测试时指向本机.
 */
public class ThreadGetWeixin {
    public static final String HOST_PROPERTY = "wegoal.weixin";
    private static final String DEFAULT_HOST = "https://api.weixin.qq.com";

    /**
     * @param accessTokenUrl sns/oauth2/access_token 的完整地址; 只用其路径和参数, 主机取自设置
     */
    public void showProcess(final String accessTokenUrl, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
                    // getFile() returns the path plus the query, for example "/p?q=1" for a URL
                    // ending in /p?q=1, and this is appended to the configured host. A malformed
                    // URL throws and ends in message 1.
                    JSONObject token = get(host + new URL(accessTokenUrl).getFile());
                    String accessToken = token.getString("access_token");
                    String openid = token.getString("openid");
                    // An error reply carries errcode and has no token fields. getString returns
                    // null for absent keys, so either check catches a failed exchange before the
                    // second request.
                    if (token.containsKey("errcode") || accessToken == null || openid == null) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    JSONObject user = get(host + "/sns/userinfo?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
                            + "&openid=" + URLEncoder.encode(openid, "UTF-8"));
                    if (user.containsKey("errcode")) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    Config.wx_access_token = accessToken;
                    Config.wx_openid = openid;
                    // unionid is taken from the profile when it has one, otherwise from the token
                    // reply, and text() turns a missing value into "".
                    Config.wx_unionid = text(user.containsKey("unionid") ? user : token, "unionid");
                    Config.wx_nickname = text(user, "nickname");
                    Config.wx_city = text(user, "city");
                    Config.wx_headimgurl = text(user, "headimgurl");
                    Config.wx_sex = text(user, "sex");
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 没有的项记为 "" (登录页以 "" 判断是否取到)
     */
    private static String text(JSONObject json, String key) {
        String value = json.getString(key);
        return value == null ? "" : value;
    }

    /**
     * A blocking GET with 10-second connect and read timeouts, decoded as UTF-8. A non-2xx status
     * makes getInputStream throw IOException, which run turns into message 1. The connection is
     * disconnected on every path.
     */
    private static JSONObject get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return JSON.parseObject(out.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
