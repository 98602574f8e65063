/*
 * Uses fastjson to join the first candidate word of each segment of a dictation result into plain
 * text.
 */
package com.example.wegoal.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 讯飞听写结果的解析
 */
public class JsonParser {

    /**
     * 听写结果 {"sn":1,"ls":false,"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"开会"}]}]}
     * 取每个词的第一个候选词, 拼成文字
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = JSON.parseObject(json).getJSONArray("ws");
            // A missing ws array gives an empty string.
            for (int i = 0; words != null && i < words.size(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // A segment with no candidates is skipped.
                if (items != null && items.size() > 0) {
                    JSONObject obj = items.getJSONObject(0);
                    ret.append(obj.getString("w"));
                }
            }
        } catch (Exception e) {
            // Malformed JSON is logged, and whatever text was built before the error is returned,
            // possibly empty.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
