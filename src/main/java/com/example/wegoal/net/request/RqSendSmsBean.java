/*
 * Request body holding a module code and a phone number, serialized by toString to JSON keyed
 * ModuleId and Phone.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 发送短信验证码
 */
public class RqSendSmsBean {

    /**
     * 77 = 注册/重置密码
     */
    private int ModuleId;

    private String Phone;

    /**
     * ModuleId is an int, so it is always present in the JSON, as 0 when unset.
     */
    @JSONField(name = "ModuleId")
    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    @JSONField(name = "Phone")
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
