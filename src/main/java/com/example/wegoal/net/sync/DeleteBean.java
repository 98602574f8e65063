/*
 * Sync message for a deletion as fastjson reads it. Id and DelFlag stay text, so an absent key
 * leaves them null rather than zero.
 */
package com.example.wegoal.net.sync;

import com.alibaba.fastjson.JSON;

/**
 * 删除消息：被删除的行的 id
 */
public class DeleteBean {

    private String Id;

    private String DelFlag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
