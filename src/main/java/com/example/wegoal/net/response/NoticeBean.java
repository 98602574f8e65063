/*
 * Carries one notice as fastjson reads it from the server, with every field kept as a string, ids,
 * times and DelFlag included. The no-argument constructor is the one fastjson uses when parsing.
 * The full constructor lets the app build rows itself, such as the placeholder rows described on
 * Id. toString writes the bean back as JSON, and null fields are left out of that text.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

/**
 * 通知/动态
 */
public class NoticeBean {

    /**
     * "" 和 "0" 是列表里的占位行
     */
    private String Id;

    private String UserId;

    private String Type;

    private String ObjectId;

    private String BelongUserId;

    private String Title;

    private String Summary;

    private String Content;

    private String CreateTime;

    private String UpdateTime;

    private String DelFlag;

    public NoticeBean() {
    }

    /**
     * Takes the eleven fields in declaration order, from id to delFlag. Every parameter is a
     * String, so two swapped arguments still compile; callers must keep this exact order.
     */
    public NoticeBean(String id, String userId, String type, String objectId, String belongUserId, String title, String summary, String content, String createTime, String updateTime, String delFlag) {
        Id = id;
        UserId = userId;
        Type = type;
        ObjectId = objectId;
        BelongUserId = belongUserId;
        Title = title;
        Summary = summary;
        Content = content;
        CreateTime = createTime;
        UpdateTime = updateTime;
        DelFlag = delFlag;
    }

    /**
     * Returns the raw text without parsing, so a placeholder check has to compare with both "" and
     * "0".
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public String getBelongUserId() {
        return BelongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        BelongUserId = belongUserId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
