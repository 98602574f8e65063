/*
 * Builds the JSON body for a sub-item of an action by copying a stored ActionSubBean into request
 * fields, then serialises them with fastjson through the annotated getters. Unlike RqActionBean,
 * its action id, user id and times are Strings here. The only constructor takes a source bean, so
 * no empty instance can be made.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.cyrorel.sqllib.bean.ActionSubBean;

public class RqActionSubBean {

    private Long Id;

    /**
     * Boxed but seeded with 0, though the constructor always overwrites it with the source's
     * value.
     */
    private Long Id_Local = Long.valueOf(0);

    private String ActionId = "";

    private String UserId = "";

    private String StartTime = "";

    private String DueTime = "";

    private String DurationTime = "";

    private String Name = "";

    private String Description = "";

    private int Status = 0;

    private String CompleteTime = "";

    private String CreateTime = "";

    /**
     * Field initialisers run before this body, so each copied value replaces its default; for the
     * object-typed fields, a null returned by the source replaces it too. Id is not copied and
     * stays null, which keeps the Id key out of the JSON until setId is called. A null argument
     * fails with a NullPointerException at the first getter call.
     */
    public RqActionSubBean(ActionSubBean actionSubBean) {

        this.Id_Local = actionSubBean.getId_Local();
        this.ActionId = actionSubBean.getActionId();
        this.UserId = actionSubBean.getUserId();
        this.StartTime = actionSubBean.getStartTime();
        this.DueTime = actionSubBean.getDueTime();
        this.DurationTime = actionSubBean.getDurationTime();
        this.Name = actionSubBean.getName();
        this.Description = actionSubBean.getDescription();
        this.Status = actionSubBean.getStatus();
        this.CompleteTime = actionSubBean.getCompleteTime();
        this.CreateTime = actionSubBean.getCreateTime();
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

    @JSONField(name = "Id_Local")
    public Long getId_Local() {
        return Id_Local;
    }

    public void setId_Local(Long id_Local) {
        Id_Local = id_Local;
    }

    @JSONField(name = "CompleteTime")
    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String completeTime) {
        CompleteTime = completeTime;
    }

    @JSONField(name = "ActionId")
    public String getActionId() {
        return ActionId;
    }

    public void setActionId(String actionId) {
        ActionId = actionId;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "StartTime")
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    @JSONField(name = "DueTime")
    public String getDueTime() {
        return DueTime;
    }

    public void setDueTime(String dueTime) {
        DueTime = dueTime;
    }

    @JSONField(name = "DurationTime")
    public String getDurationTime() {
        return DurationTime;
    }

    public void setDurationTime(String durationTime) {
        DurationTime = durationTime;
    }

    @JSONField(name = "Description")
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @JSONField(name = "Status")
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @JSONField(name = "CreateTime")
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
