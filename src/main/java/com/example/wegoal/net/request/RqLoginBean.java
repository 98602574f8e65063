/*
 * Login request holding the account, the password, an int Type and three client strings. toString
 * renders them all as one JSON object whose keys match the field names.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 手机号密码登录
 */
public class RqLoginBean {

    /**
     * 手机号
     */
    private String UserCount;

    private String Password;

    /**
     * 登录方式
     */
    private int Type;

    private String ClientBrand;

    private String ClientBrandProduct;

    private String ClientOsVersion;

    @JSONField(name = "UserCount")
    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    @JSONField(name = "Password")
    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Type is a primitive int, so fastjson always writes it, as 0 if setType was never called,
     * unlike the String fields, which are omitted while null.
     */
    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * ClientBrand, ClientBrandProduct and ClientOsVersion are plain strings taken as given; each
     * is sent only when set.
     */
    @JSONField(name = "ClientBrand")
    public String getClientBrand() {
        return ClientBrand;
    }

    public void setClientBrand(String clientBrand) {
        ClientBrand = clientBrand;
    }

    @JSONField(name = "ClientBrandProduct")
    public String getClientBrandProduct() {
        return ClientBrandProduct;
    }

    public void setClientBrandProduct(String clientBrandProduct) {
        ClientBrandProduct = clientBrandProduct;
    }

    @JSONField(name = "ClientOsVersion")
    public String getClientOsVersion() {
        return ClientOsVersion;
    }

    public void setClientOsVersion(String clientOsVersion) {
        ClientOsVersion = clientOsVersion;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
