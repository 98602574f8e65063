/*
 * Envelope for a batch of RqActionSubBean items with the user id and Op. toString turns it into
 * one JSON object keyed UserId, DataArr and Op.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Same envelope as RqDataArrBean5, with a list of RqActionSubBean (子任务).
 */
public class RqDataArrBean4 {

    private String UserId;

    private List<RqActionSubBean> DataArr;

    private String Op;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * fastjson writes each list item as a nested JSON object inside the DataArr array; a null list
     * omits the key.
     */
    @JSONField(name = "DataArr")
    public List<RqActionSubBean> getDataArr() {
        return DataArr;
    }

    public void setDataArr(List<RqActionSubBean> dataArr) {
        DataArr = dataArr;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
