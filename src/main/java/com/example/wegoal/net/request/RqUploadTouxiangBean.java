/*
 * Request body for uploading an avatar. The caller fills it and sends toString, which fastjson
 * writes as JSON. The @JSONField names on the getters keep the keys exactly UserId and Picdata.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上传头像（Picdata 为 base64）
 */
public class RqUploadTouxiangBean {

    private String UserId;

    private String Picdata;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "Picdata")
    public String getPicdata() {
        return Picdata;
    }

    public void setPicdata(String picdata) {
        Picdata = picdata;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
