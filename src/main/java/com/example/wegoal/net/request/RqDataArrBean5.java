/*
 * Groups a user id, an operation string and a list of arbitrary objects into one JSON request
 * body, with capitalised keys fixed by @JSONField on the getters.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RqDataArrBean5 {
    private String UserId;

    /**
     * Typed as Object, so fastjson serialises each element according to its runtime class.
     */
    private List<Object> DataArr;

    private String Op;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "DataArr")
    public List<Object> getDataArr() {
        return DataArr;
    }

    public void setDataArr(List<Object> dataArr) {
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
