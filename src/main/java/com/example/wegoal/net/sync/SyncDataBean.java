/*
 * Envelope {table, Op, data} of one sync message. data is left as JSON text for a second parse;
 * ActionsxActivity.saveOccurrence, for example, reads getData() as an array of ActionRepeatBean
 * JSON strings.
 */
package com.example.wegoal.net.sync;

import com.alibaba.fastjson.JSON;

/**
 * 同步消息 {table, Op, data}
 */
public class SyncDataBean {

    private String table;

    private String Op;

    /**
     * 改动的行的 JSON 文本（数组或对象）
     */
    private String data;

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
