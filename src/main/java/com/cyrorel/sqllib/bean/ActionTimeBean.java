/*
 * Pairs an Id with two long values, StartTime and DueTime, both 0 unless set, and writes them as
 * JSON in toString.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ActionTimeBean {
    private Long Id;
    private long StartTime = 0;
    private long DueTime = 0;

    public ActionTimeBean() {
    }

    public ActionTimeBean(Long id, long startTime, long dueTime) {
        Id = id;
        StartTime = startTime;
        DueTime = dueTime;
    }

    /**
     * Leaves Id null, so under fastjson's default toString omits the Id key and writes only
     * StartTime and DueTime.
     */
    public ActionTimeBean(long startTime, long dueTime) {
        StartTime = startTime;
        DueTime = dueTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    @JSONField(name = "StartTime")
    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    @JSONField(name = "DueTime")
    public long getDueTime() {
        return DueTime;
    }

    public void setDueTime(long dueTime) {
        DueTime = dueTime;
    }
}
