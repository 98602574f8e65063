/*
 * Holds a feedback message with phone brand, type, OS, screen and app version strings, and the
 * user id and Op. toString turns them into one JSON object whose keys match the field names
 * exactly.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 意见反馈的内容和手机信息
 */
public class FeedbackContextBean {

    private String UserId;

    private String Op;

    private String Content;

    private String Phone_brand;

    private String Phone_type;

    private String Phone_os;

    private String Phone_screen;

    private String Version;

    /**
     * fastjson names properties after getters, which would make this key userId; the annotation
     * keeps the capital letter, and every getter here does the same for its own key.
     */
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

    @JSONField(name = "Content")
    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    @JSONField(name = "Phone_brand")
    public String getPhone_brand() {
        return Phone_brand;
    }

    public void setPhone_brand(String phone_brand) {
        Phone_brand = phone_brand;
    }

    @JSONField(name = "Phone_type")
    public String getPhone_type() {
        return Phone_type;
    }

    public void setPhone_type(String phone_type) {
        Phone_type = phone_type;
    }

    @JSONField(name = "Phone_os")
    public String getPhone_os() {
        return Phone_os;
    }

    public void setPhone_os(String phone_os) {
        Phone_os = phone_os;
    }

    @JSONField(name = "Phone_screen")
    public String getPhone_screen() {
        return Phone_screen;
    }

    public void setPhone_screen(String phone_screen) {
        Phone_screen = phone_screen;
    }

    @JSONField(name = "Version")
    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    /**
     * By default fastjson leaves out fields that are still null, so only the fields that were set
     * appear in the JSON text. That text is the kind RequestDataUtil.get takes as its json
     * argument.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
