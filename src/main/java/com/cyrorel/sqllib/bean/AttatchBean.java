/*
 * Holds seven values of one record, Id and six Strings, and writes them as JSON in toString under
 * the keys named in the getters' annotations. Id starts null and every String starts as "".
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class AttatchBean {
    /**
     * Null until set, so fastjson leaves it out of toString's output by default.
     */
    private Long Id;
    /**
     * This and the other String fields start as "", so they serialize as empty strings rather than
     * being left out.
     */
    private String UserId = "";
    private String ObjectId = "";
    private String Source = "";
    private String Type = "";
    private String Name = "";
    private String CreateTime = "";

    public AttatchBean() {
    }

    /**
     * Assigns arguments by position with no checks. The six Strings after id sit in a row, so
     * swapping two still compiles, and nulls replace the "" defaults.
     */
    public AttatchBean(Long id, String userId, String objectId, String source, String type, String name, String createTime) {
        Id = id;
        UserId = userId;
        ObjectId = objectId;
        Source = source;
        Type = type;
        Name = name;
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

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

    @JSONField(name = "Source")
    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    /**
     * The annotation fixes the key as "Type"; fastjson would otherwise derive "type" from the
     * getter name.
     */
    @JSONField(name = "Type")
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    /**
     * Stores the value as given, null included, with no trimming or checks.
     */
    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "CreateTime")
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
