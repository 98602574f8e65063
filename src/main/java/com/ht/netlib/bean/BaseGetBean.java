package com.ht.netlib.bean;

/**
 * 服务器返回的外层数据: code, msg, data
 */
public class BaseGetBean {
    public int code;
    public String msg;
    public String data;
}
