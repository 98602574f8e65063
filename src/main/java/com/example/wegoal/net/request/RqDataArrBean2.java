/*
 * Wraps a user id, a route string and a list of ActionDoneBean records into one JSON request body.
 * fastjson serialises it through the getters, with the capitalised keys set by @JSONField.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyrorel.sqllib.bean.ActionDoneBean;

import java.util.List;

public class RqDataArrBean2 {

    private String UserId;

    private List<ActionDoneBean> DataArr;

    private String Route;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "DataArr")
    public List<ActionDoneBean> getDataArr() {
        return DataArr;
    }

    /**
     * Stores the caller's list itself, so changes made to that list afterwards show up in the next
     * toString.
     */
    public void setDataArr(List<ActionDoneBean> dataArr) {
        DataArr = dataArr;
    }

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
