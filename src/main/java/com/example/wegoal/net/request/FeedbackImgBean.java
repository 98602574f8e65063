/*
 * Carries one feedback image as text in Picdata, tied to a feedback record by FeedbackId, and
 * serializes to JSON with keys spelled as the fields.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 意见反馈的图片（Picdata 为 base64）
 */
public class FeedbackImgBean {

    private String UserId;

    private String FeedbackId;

    private String Picdata;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "FeedbackId")
    public String getFeedbackId() {
        return FeedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        FeedbackId = feedbackId;
    }

    @JSONField(name = "Picdata")
    public String getPicdata() {
        return Picdata;
    }

    public void setPicdata(String picdata) {
        Picdata = picdata;
    }

    /**
     * Null fields, such as an unset FeedbackId, are left out of the JSON text under fastjson's
     * defaults.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
