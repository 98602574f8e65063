/*
 * Carries a new ordering for a list of items: the user id, the Op and Route strings, and the
 * positions packed into Seq_arry. toString writes them all as one JSON object.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 排序
 */
public class RqSortActionBean {

    private String UserId;

    private String Op;

    private String Route;

    /**
     * id:位置 用 | 连接，如 "7:1|3:2|9:3"
     */
    private String Seq_arry;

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

    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    @JSONField(name = "Seq_arry")
    public String getSeq_arry() {
        return Seq_arry;
    }

    /**
     * The pairs are serialized as one JSON string, not an array, so they reach the JSON exactly as
     * the caller joined them.
     */
    public void setSeq_arry(String seq_arry) {
        Seq_arry = seq_arry;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
