/*
 * Request body with only the user id and an Op code, serialized by toString into a JSON object of
 * at most two keys.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 清空服务器上的数据 (Op "39")
 */
public class RqDeleteBean {

    private String UserId;

    private String Op;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    /**
     * Either key is dropped when its field is null.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
