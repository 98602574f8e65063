/*
 * Sync message for postponing an action: the row Id with its StartTime, DueTime, Status and
 * UpdateTime. fastjson fills it through the setters, and toString writes it back. Every field is
 * text, so times must be parsed before any arithmetic, and a key missing from the JSON leaves its
 * field null.
 */
package com.example.wegoal.net.sync.action;

import com.alibaba.fastjson.JSON;

/**
 * 推迟 Action 的同步消息
 */
public class ActionLaterBean {

    private String Id;

    private String StartTime;

    private String DueTime;

    private String Status;

    private String UpdateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getDueTime() {
        return DueTime;
    }

    public void setDueTime(String dueTime) {
        DueTime = dueTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
