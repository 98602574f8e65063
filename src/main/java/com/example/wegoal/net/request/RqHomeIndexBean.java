/*
 * Request body of a user id and a SyncFlag string, which toString renders as JSON keyed UserId and
 * SyncFlag.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下载全部初始数据 (api/home/index)
 */
public class RqHomeIndexBean {

    private String UserId;

    private String SyncFlag;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * The annotation keeps the key capitalized; fastjson would otherwise name it syncFlag.
     */
    @JSONField(name = "SyncFlag")
    public String getSyncFlag() {
        return SyncFlag;
    }

    public void setSyncFlag(String syncFlag) {
        SyncFlag = syncFlag;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
