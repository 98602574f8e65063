/*
 * Wraps the Log array of a sync reply; fastjson fills it through setLog, and it stays null when
 * the key is absent.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 同步日志列表
 */
public class LogListBean {

    private List<LogBean> Log;

    public List<LogBean> getLog() {
        return Log;
    }

    public void setLog(List<LogBean> log) {
        Log = log;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
