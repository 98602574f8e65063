/*
 * Request body for contact operations. Its constructors fill nothing, Op alone, or Op with Id,
 * ApplyUserId and IfOk; toString renders only the fields that are set, as JSON with capitalized
 * keys.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 信任的人：申请 (Op "5")、申请列表 (Op "6")、同意 (Op "7")
 */
public class RqSyncContactBean {

    private String Op;

    private String ContactId;

    /**
     * 申请留言
     */
    private String Desc;

    private String Id;

    private String ApplyUserId;

    private String IfOk;

    /**
     * Leaves every field null, so serialization yields an empty JSON object until setters run.
     */
    public RqSyncContactBean() {
    }

    /**
     * Sets only Op; the other fields stay null and are omitted from the JSON.
     */
    public RqSyncContactBean(String op) {
        Op = op;
    }

    /**
     * Sets four fields in the given order; ContactId and Desc stay null unless set later.
     */
    public RqSyncContactBean(String op, String id, String applyUserId, String ifOk) {
        Op = op;
        Id = id;
        ApplyUserId = applyUserId;
        IfOk = ifOk;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    @JSONField(name = "ContactId")
    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    @JSONField(name = "Desc")
    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    @JSONField(name = "Id")
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    @JSONField(name = "ApplyUserId")
    public String getApplyUserId() {
        return ApplyUserId;
    }

    public void setApplyUserId(String applyUserId) {
        ApplyUserId = applyUserId;
    }

    @JSONField(name = "IfOk")
    public String getIfOk() {
        return IfOk;
    }

    public void setIfOk(String ifOk) {
        IfOk = ifOk;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
