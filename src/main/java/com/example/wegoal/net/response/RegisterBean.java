/*
 * Request body for registering or changing the password with an SMS code. The caller fills it and
 * sends toString. The @JSONField names keep the keys capitalized: Op, Phone, Password, Code,
 * ModuleId and UserId. ModuleId is the only int, so when it is unset it is written as 0. The
 * string fields are null when unset, and fastjson leaves them out by default.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A request despite the package: register / change the password with an SMS code.
 */
public class RegisterBean {

    private String Op;

    private String Phone;

    private String Password;

    /**
     * 短信验证码
     */
    private String Code;

    private int ModuleId;

    private String UserId;

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    @JSONField(name = "Phone")
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    @JSONField(name = "Password")
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    @JSONField(name = "Code")
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    @JSONField(name = "ModuleId")
    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
