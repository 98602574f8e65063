/*
 * Maps only Id; fastjson drops unknown keys without error, so toString shows the Id but not the
 * full update.
 */
package com.example.wegoal.net.sync.perspective;

import com.alibaba.fastjson.JSON;

/**
 * 远景修改的同步消息；其他字段从原始 JSON 读取
 */
public class PerspectiveUpdateBean {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
