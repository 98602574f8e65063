/*
 * Carries only a user id for a JSON body; with no @JSONField, fastjson takes the key from
 * getUserId, giving userId.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;

public class RqLoginoutBean {

    private String UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
