/*
 * Holds one feedback entry and its reply as read from the server; fastjson fills the fields
 * through the setters, and toString writes the bean back as JSON. Every field is a string, the two
 * times included, so callers convert them before formatting. When the JSON has no reply yet,
 * AnswerContent and AnswerCreateTime stay null.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

/**
 * 一条意见反馈和回复；时间为秒
 */
public class FeedbackBean {

    private String UserName;

    private String Content;

    private String CreateTime;

    private String AnswerContent;

    private String AnswerCreateTime;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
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

    public String getAnswerContent() {
        return AnswerContent;
    }

    public void setAnswerContent(String answerContent) {
        AnswerContent = answerContent;
    }

    public String getAnswerCreateTime() {
        return AnswerCreateTime;
    }

    public void setAnswerCreateTime(String answerCreateTime) {
        AnswerCreateTime = answerCreateTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
