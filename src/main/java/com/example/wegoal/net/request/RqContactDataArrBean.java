/*
 * Wraps a user id and a list of ContactBean for upload. toString serializes both into one JSON
 * object, with the list as a DataArr array.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyrorel.sqllib.bean.ContactBean;

import java.util.List;

/**
 * 上传通讯录：ContactBean 列表
 */
public class RqContactDataArrBean {

    private String UserId;

    private List<ContactBean> DataArr;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "DataArr")
    public List<ContactBean> getDataArr() {
        return DataArr;
    }

    public void setDataArr(List<ContactBean> dataArr) {
        DataArr = dataArr;
    }

    /**
     * A null list leaves DataArr out of the JSON; an empty list gives an empty array.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
