/*
 * Request body of the user id, an Op code and a payment id, each a String. toString writes them
 * into JSON keyed UserId, Op and PayId.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 支付结果
 */
public class RqSyncPayBean {

    private String UserId;

    private String Op;

    private String PayId;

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

    /**
     * PayId is sent as a JSON string even when it holds only digits.
     */
    @JSONField(name = "PayId")
    public String getPayId() {
        return PayId;
    }

    public void setPayId(String payId) {
        PayId = payId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
