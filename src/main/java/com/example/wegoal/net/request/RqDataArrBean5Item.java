/*
 * One object reference for sync: its id, a Type code and the owning user's id. toString writes it
 * as JSON with keys Id, Type and BelongUserId.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * An item of RqDataArrBean5.DataArr: one shared object to sync.
 */
public class RqDataArrBean5Item {

    /**
     * A Long rather than a long, so an unset id is null and fastjson leaves the Id key out, while
     * the int fields always appear, as 0 when unset.
     */
    private Long Id;

    /**
     * 1 = Action（含已完成的 Action），2 = 项目
     */
    private int Type;

    /**
     * 所属用户
     */
    private int BelongUserId;

    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "BelongUserId")
    public int getBelongUserId() {
        return BelongUserId;
    }

    public void setBelongUserId(int belongUserId) {
        BelongUserId = belongUserId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
