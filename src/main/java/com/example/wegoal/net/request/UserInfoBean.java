/*
 * Request body for editing the profile: the caller fills the fields it changes and sends toString,
 * which fastjson writes as JSON. The @JSONField names on the getters pin the keys to UserId, Op,
 * UserName, RealName, Sex and BirthDay with their capitals, instead of the lower-camel names
 * fastjson would take from the getters. String fields left unset are null, and fastjson leaves
 * null fields out of its output by default.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 修改个人信息 (api/user/updateUserinfo)。
 * Not the response.UserInfoBean of home/index.
 */
public class UserInfoBean {

    private String UserId;

    private String Op;

    private String UserName;

    private String RealName;

    private String Sex;

    private String BirthDay;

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

    @JSONField(name = "UserName")
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @JSONField(name = "RealName")
    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    @JSONField(name = "Sex")
    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    @JSONField(name = "BirthDay")
    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
