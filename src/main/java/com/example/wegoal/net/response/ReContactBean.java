/*
 * Carries one contact record of seven String fields, built either by the positional constructor or
 * field by field through setters, with toString rendering it as fastjson JSON text; values are
 * stored and returned exactly as given.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

public class ReContactBean {
    private String Mobile;
    private String Prestige;
    private String RealName;
    private String UserCount;
    private String UserId;
    private String UserName;
    private String code;

    public ReContactBean() {
    }

    /**
     * All seven parameters are Strings bound by position, so a swapped pair still compiles and
     * lands in the wrong fields.
     */
    public ReContactBean(String mobile, String prestige, String realName, String userCount, String userId, String userName, String code) {
        Mobile = mobile;
        Prestige = prestige;
        RealName = realName;
        UserCount = userCount;
        UserId = userId;
        UserName = userName;
        this.code = code;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPrestige() {
        return Prestige;
    }

    public void setPrestige(String prestige) {
        Prestige = prestige;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCode() {
        return code;
    }

    /**
     * code is the one lower-case field and the parameter has the same name, so this. is what
     * writes the field.
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
