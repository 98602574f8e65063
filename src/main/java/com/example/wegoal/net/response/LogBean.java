/*
 * Holds one sync log entry as fastjson reads it. Sync_data stays raw text, so the caller parses it
 * in a second step, and toString writes the bean back as JSON.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

/**
 * 一条同步日志
 */
public class LogBean {

    private String Sync_type;

    /**
     * SyncDataBean 的 JSON 文本
     */
    private String Sync_data;

    public String getSync_type() {
        return Sync_type;
    }

    public void setSync_type(String sync_type) {
        Sync_type = sync_type;
    }

    public String getSync_data() {
        return Sync_data;
    }

    public void setSync_data(String sync_data) {
        Sync_data = sync_data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
