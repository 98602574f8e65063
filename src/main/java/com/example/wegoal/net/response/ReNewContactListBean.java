/*
 * Holds one friend application as read from the server; fastjson fills the fields through the
 * setters, and toString writes it back as JSON. IfOk is text, so callers compare it as a string
 * with "0" or "1" rather than as a number. A null IfOk, from a reply without that key, matches
 * neither value.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

/**
 * 一条好友申请
 */
public class ReNewContactListBean {

    private String Id;

    private String UserName;

    private String ApplyUserId;

    private String Description;

    /**
     * "0" 待处理，"1" 已同意
     */
    private String IfOk;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getApplyUserId() {
        return ApplyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        ApplyUserId = applyUserId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getIfOk() {
        return IfOk;
    }

    public void setIfOk(String ifOk) {
        IfOk = ifOk;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
