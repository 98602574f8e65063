/*
 * Request body with the user id, Op and a DataArr that, unlike the list-based envelopes, is one
 * plain string. toString renders it into JSON with those three keys.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Small sync request whose DataArr is plain text (an id).
 */
public class RqSyncBookBean {

    private String UserId;

    private String DataArr;

    private String Op;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * DataArr is written as a JSON string value, so a numeric id must become text before
     * setDataArr.
     */
    @JSONField(name = "DataArr")
    public String getDataArr() {
        return DataArr;
    }

    public void setDataArr(String dataArr) {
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
