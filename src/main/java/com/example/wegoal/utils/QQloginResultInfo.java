/*
 * Plain bean with three string fields of a login response; the getter and setter names match the
 * snake_case field names, so a JSON mapper can fill them by property name.
 */
package com.example.wegoal.utils;

/**
 * QQ 登录返回的 JSON (openid, access_token, expires_in), 由 fastjson 解析.
 */
public class QQloginResultInfo {
    private String openid;
    private String access_token;
    /**
     * Kept as a string rather than a number, so callers must parse it themselves.
     */
    private String expires_in;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
