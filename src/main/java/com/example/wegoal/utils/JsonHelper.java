/*
 * Uses fastjson to turn the different shapes of server data into one JSON object string, recursing
 * to unwrap JSON that was encoded again as a string.
 */
package com.example.wegoal.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * 接口返回的 data 转成可直接解析的 JSON 对象文本
 */
public class JsonHelper {

    /**
     * data 可能是 JSON 对象, 只含一个对象的数组, 或被再次转成字符串的 JSON; 都返回其中的对象文本.
     * 空数据返回 "{}".
     */
    public static String getJsonStrFromNetData(String data) {
        if (data == null) {
            return "{}";
        }
        String json = data.trim();
        if (json.startsWith("\"")) {
            // A quoted value is decoded to its inner string, and that string is normalized again,
            // so an object encoded as a string comes back as the object text.
            return getJsonStrFromNetData(JSON.parseObject(json, String.class));
        }
        if (json.startsWith("[")) {
            JSONArray array = JSON.parseArray(json);
            // Only the first element is kept; any later elements are dropped.
            return array.isEmpty() ? "{}" : JSON.toJSONString(array.get(0));
        }
        // Input that is only whitespace trims to empty and becomes "{}"; any other text is
        // returned without being validated.
        return json.length() == 0 ? "{}" : json;
    }
}
