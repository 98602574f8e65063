/*
 * Holds nineteen values of one record, written out as JSON by toString. There is an empty
 * constructor, an all-field constructor, and a copy constructor that reads every field through the
 * source's getters. Id starts null, Id_Local and Status are primitives starting at 0, and every
 * String field starts as "". A field left out of the copy constructor keeps its default in every
 * copy.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ActionSubBean {
    /**
     * No default, so it stays null until set and is left out of toString's JSON while null.
     */
    private Long Id;
    /**
     * A primitive long, unlike the boxed Id_Local in ActionRepeatBean: it cannot be null, and a
     * null Long passed to the setter or constructor throws NullPointerException when unboxed.
     */
    private long Id_Local = 0;
    private String ActionId = "";
    private String UserId = "";
    private String Name = "";
    private String Description = "";
    /**
     * A primitive int, so it is 0 unless set and serializes as a JSON number, not a string.
     */
    private int Status = 0;
    private String StartTime = "";
    private String DueTime = "";
    private String DurationTime = "";
    private String CompleteTime = "";
    private String CreateTime = "";
    private String CompleteUserId = "";
    private String ShareCreateUserId = "";
    private String BelongUserId = "";
    private String ContactId = "";
    private String ProjectContactId = "";
    private String Op = "";
    private String Route = "";

    public ActionSubBean() {
    }

    /**
     * Assigns all 19 arguments by position with no checks; nulls replace the "" defaults, and
     * swapped String arguments still compile.
     */
    public ActionSubBean(Long id, long id_Local, String actionId, String userId, String name, String description, int status, String startTime, String dueTime, String durationTime, String completeTime, String createTime, String completeUserId, String shareCreateUserId, String belongUserId, String contactId, String projectContactId, String op, String route) {
        Id = id;
        Id_Local = id_Local;
        ActionId = actionId;
        UserId = userId;
        Name = name;
        Description = description;
        Status = status;
        StartTime = startTime;
        DueTime = dueTime;
        DurationTime = durationTime;
        CompleteTime = completeTime;
        CreateTime = createTime;
        CompleteUserId = completeUserId;
        ShareCreateUserId = shareCreateUserId;
        BelongUserId = belongUserId;
        ContactId = contactId;
        ProjectContactId = projectContactId;
        Op = op;
        Route = route;
    }

    /**
     * Copies field by field from c's getters, so c must not be null or the first getter throws
     * NullPointerException. Both beans then hold the same immutable String and Long objects, so a
     * later setter call on one does not change the other.
     */
    public ActionSubBean(ActionSubBean c) {
        Id = c.getId();
        Id_Local = c.getId_Local();
        ActionId = c.getActionId();
        UserId = c.getUserId();
        Name = c.getName();
        Description = c.getDescription();
        Status = c.getStatus();
        StartTime = c.getStartTime();
        DueTime = c.getDueTime();
        DurationTime = c.getDurationTime();
        CompleteTime = c.getCompleteTime();
        CreateTime = c.getCreateTime();
        CompleteUserId = c.getCompleteUserId();
        ShareCreateUserId = c.getShareCreateUserId();
        BelongUserId = c.getBelongUserId();
        ContactId = c.getContactId();
        ProjectContactId = c.getProjectContactId();
        Op = c.getOp();
        Route = c.getRoute();
    }

    @Override
    public String toString() {
        // Serializes through the annotated getters, so the keys are the names given in each
        // @JSONField.
        return JSON.toJSONString(this);
    }

    /**
     * The annotation fixes the key as "Id"; fastjson would otherwise derive "id" from the getter
     * name.
     */
    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * Returns the primitive, so the JSON always has Id_Local, 0 when unset.
     */
    @JSONField(name = "Id_Local")
    public long getId_Local() {
        return Id_Local;
    }

    public void setId_Local(long id_Local) {
        Id_Local = id_Local;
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

    @JSONField(name = "Description")
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Serialized as a number under "Status"; the setter accepts any int with no range check.
     */
    @JSONField(name = "Status")
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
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

    @JSONField(name = "CompleteTime")
    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String completeTime) {
        CompleteTime = completeTime;
    }

    @JSONField(name = "CreateTime")
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @JSONField(name = "CompleteUserId")
    public String getCompleteUserId() {
        return CompleteUserId;
    }

    public void setCompleteUserId(String completeUserId) {
        CompleteUserId = completeUserId;
    }

    /**
     * UserId, CompleteUserId, ShareCreateUserId and BelongUserId are four independent strings; no
     * code here keeps them in step.
     */
    @JSONField(name = "ShareCreateUserId")
    public String getShareCreateUserId() {
        return ShareCreateUserId;
    }

    public void setShareCreateUserId(String shareCreateUserId) {
        ShareCreateUserId = shareCreateUserId;
    }

    @JSONField(name = "BelongUserId")
    public String getBelongUserId() {
        return BelongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        BelongUserId = belongUserId;
    }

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

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    /**
     * Like every setter here, stores the value as given, null included, with no checks.
     */
    public void setRoute(String route) {
        Route = route;
    }
}
