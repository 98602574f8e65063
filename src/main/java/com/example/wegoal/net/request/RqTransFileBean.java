/*
 * Upload request for one file attached to an object. It holds ids for the user, the object and
 * related contacts; Type, Source, Name, Suffix and Size strings; and the file content in Filedata.
 * toString renders them all as one JSON object keyed by the field names.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Action 的附件上传（Filedata 为 base64）
 */
public class RqTransFileBean {

    private String UserId;

    private String ObjectId;

    private String Type;

    private String Source;

    /**
     * Filedata holds the whole file as text, so the JSON that toString builds grows with the file.
     */
    private String Filedata;

    private String Name;

    private String Suffix;

    /**
     * Size is a String, so any numeric size must be turned into text before setSize.
     */
    private String Size;

    private String ContactId;

    private String ProjectContactId;

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "ObjectId")
    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    @JSONField(name = "Type")
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @JSONField(name = "Source")
    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    @JSONField(name = "Filedata")
    public String getFiledata() {
        return Filedata;
    }

    public void setFiledata(String filedata) {
        Filedata = filedata;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "Suffix")
    public String getSuffix() {
        return Suffix;
    }

    public void setSuffix(String suffix) {
        Suffix = suffix;
    }

    @JSONField(name = "Size")
    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    /**
     * ContactId and ProjectContactId are written only when set; left null, they are omitted from
     * the JSON.
     */
    @JSONField(name = "ContactId")
    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    @JSONField(name = "ProjectContactId")
    public String getProjectContactId() {
        return ProjectContactId;
    }

    public void setProjectContactId(String projectContactId) {
        ProjectContactId = projectContactId;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
