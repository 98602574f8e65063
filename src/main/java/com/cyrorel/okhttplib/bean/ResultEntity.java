/*
 * Holds one reply's code, msg and data for callbacks to read, and toString writes it back out as
 * JSON.
 */
package com.cyrorel.okhttplib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务器返回 {"code": int, "msg": string, "data": ...}；code == 0 为成功
 */
public class ResultEntity<T> {

    /**
     * An int, so a reply without code leaves 0, which isOk counts as success.
     */
    private int code;

    private String msg;

    /**
     * data 的 JSON 文本（data 是字符串时为其内容，没有 data 时为 null）
     */
    private T data;

    public ResultEntity() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * serialize = false keeps isOk out of toString's JSON, so no extra ok key appears beside code,
     * msg and data.
     */
    @JSONField(serialize = false)
    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
