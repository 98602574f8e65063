package com.example.wegoal.net;

import com.ht.baselib.share.UserSharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求以表单 POST 到 服务器地址/route，字段固定为：
 * data（调用方拼好的 JSON 文本）、token 和 UserId（取自 UserSharedPreferences）
 */
public class RequestDataUtil {

    private static RequestDataUtil instance;

    private RequestDataUtil() {
    }

    public static synchronized RequestDataUtil getInstance() {
        if (instance == null) {
            instance = new RequestDataUtil();
        }
        return instance;
    }

    /**
     * @param route 接口路径，与 NetService 的 @POST 路径相同（路径在地址里，不进表单）
     * @param json  请求内容的 JSON 文本
     */
    public Map<String, String> get(String route, String json) {
        Map<String, String> map = new HashMap<>();
        map.put("data", json);
        map.put("token", UserSharedPreferences.getString(UserSharedPreferences.TOKEN));
        map.put("UserId", UserSharedPreferences.getString(UserSharedPreferences.USER_ID));
        return map;
    }
}
