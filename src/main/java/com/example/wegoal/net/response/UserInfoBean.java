/*
 * Holds the profile fields read from home/index. Unlike the request bean of the same name it has
 * no @JSONField names, so fastjson matches the capitalized keys to the setters by itself.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

/**
 * 个人信息 (home/index 的 userInfo)
 */
public class UserInfoBean {

    private String RealName;

    private String Sex;

    private String BirthDay;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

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
