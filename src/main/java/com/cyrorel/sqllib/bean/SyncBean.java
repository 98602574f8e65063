/*
 * Holds a user id, an int type and a text payload in DataArr under a nullable Long Id, and prints
 * itself as JSON via fastjson in toString, with the getters' @JSONField names as keys.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class SyncBean {
    private Long Id;
    private String UserId = "";
    private int Type = 0;
    /**
     * Kept as a single String, so toString writes it as one JSON string value; any structured
     * content inside it is quoted and escaped, not nested.
     */
    private String DataArr = "";

    public SyncBean() {
    }

    public SyncBean(Long id, String userId, int type, String dataArr) {
        Id = id;
        UserId = userId;
        Type = type;
        DataArr = dataArr;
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

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "DataArr")
    public String getDataArr() {
        return DataArr;
    }

    public void setDataArr(String dataArr) {
        DataArr = dataArr;
    }
}
