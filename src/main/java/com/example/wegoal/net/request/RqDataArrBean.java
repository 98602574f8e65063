/*
 * Envelope for a batch of ActionBean: the user id, the items under DataArr and a Route string.
 * toString writes them all as one JSON object with those exact keys.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyrorel.sqllib.bean.ActionBean;

import java.util.List;

/**
 * Same envelope as RqDataArrBean2, carrying ActionBean items.
 */
public class RqDataArrBean {

    private String UserId;

    private List<ActionBean> DataArr;

    private String Route;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "DataArr")
    public List<ActionBean> getDataArr() {
        return DataArr;
    }

    public void setDataArr(List<ActionBean> dataArr) {
        DataArr = dataArr;
    }

    /**
     * Route goes inside the JSON body, apart from the data, token and UserId form fields that
     * RequestDataUtil.get builds.
     */
    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
