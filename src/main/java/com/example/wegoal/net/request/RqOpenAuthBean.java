/*
 * Profile data from an authorization (name, sex, city and photo), the Openid and Unionid values, a
 * registration source and three client strings. toString renders them as one JSON object whose
 * keys repeat the field names, mixed case and underscores included.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信/QQ 授权登录
 */
public class RqOpenAuthBean {

    /**
     * 昵称
     */
    private String UserName;

    private String Sex;

    /**
     * 授权来源
     */
    private String Reg_source;

    /**
     * 头像地址
     */
    private String Photo;

    private String Openid;

    private String City;

    private String Unionid;

    private String ClientBrand;

    private String ClientBrandProduct;

    private String ClientOsVersion;

    @JSONField(name = "UserName")
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Sex is a String, so its value goes into the JSON as text.
     */
    @JSONField(name = "Sex")
    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * Reg_source keeps its capital and underscore because the annotation fixes the key; fastjson
     * would otherwise derive reg_source from the getter.
     */
    @JSONField(name = "Reg_source")
    public String getReg_source() {
        return Reg_source;
    }

    public void setReg_source(String reg_source) {
        Reg_source = reg_source;
    }

    @JSONField(name = "Photo")
    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    /**
     * Openid and Unionid are passed through unchanged, and this class puts no check on either.
     */
    @JSONField(name = "Openid")
    public String getOpenid() {
        return Openid;
    }

    public void setOpenid(String openid) {
        Openid = openid;
    }

    @JSONField(name = "City")
    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    @JSONField(name = "Unionid")
    public String getUnionid() {
        return Unionid;
    }

    public void setUnionid(String unionid) {
        Unionid = unionid;
    }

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

    /**
     * fastjson's default settings skip null fields, so a request with no city or photo set sends
     * no such keys.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
