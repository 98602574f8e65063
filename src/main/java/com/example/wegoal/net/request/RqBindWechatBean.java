/*
 * Request body with the user id, a Flag string, and the Openid and Unionid values. toString
 * serializes it to JSON with capitalized keys.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 绑定/解绑微信
 */
public class RqBindWechatBean {

    private String UserId;

    private String Flag;

    private String Openid;

    private String Unionid;

    /**
     * Without this annotation, fastjson would derive the key userId from the getter name.
     */
    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "Flag")
    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    @JSONField(name = "Openid")
    public String getOpenid() {
        return Openid;
    }

    public void setOpenid(String openid) {
        Openid = openid;
    }

    @JSONField(name = "Unionid")
    public String getUnionid() {
        return Unionid;
    }

    public void setUnionid(String unionid) {
        Unionid = unionid;
    }

    /**
     * Fields left null are dropped from the output.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
