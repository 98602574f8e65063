/*
 * Carries one record of 33 mutable fields and renders it as JSON through fastjson in toString,
 * with keys from the @JSONField names on the getters. Id is a nullable Long, six fields are
 * primitive ints or longs, and the remaining 26 are Strings. Status, Sort and Seq are therefore
 * kept and serialized as text, not numbers. A bean from the no-argument constructor has every
 * String empty except Mid, which starts as "0".
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class PerspectiveBean {
    private Long Id;
    private String Id_Local = "";
    /**
     * The only String field with a non-empty default, so a fresh bean serializes Mid as "0" while
     * the other text fields come out as empty strings. Unlike ContextBean, where Mid is an int,
     * here it is text.
     */
    private String Mid = "0";
    private String UserId = "";
    private String Type = "";
    private String Name = "";
    private String Mode = "";
    private String Icon = "";
    private String Cycle = "";
    private String FocusId = "";
    private String FocusContextId = "";
    private String FocusFolderId = "";
    private String Filter = "";
    private String GroupId = "";
    private String Sort = "";
    private String Availability = "";
    private String Status = "";
    private String EstimatedTime = "";
    private String Display = "";
    private String Review = "";
    private String FromAction = "";
    private String ActionId = "";
    private String Seq = "";
    private String ifEdit = "";
    private String ifActive = "";
    /**
     * Day, Attatch and Contact are ints and StartTime, DueTime and CreateTime are longs, so these
     * six cannot hold null and are always written to JSON, as 0 when unset.
     */
    private int Day = 0;
    private int Attatch = 0;
    private int Contact = 0;
    private long StartTime = 0;
    private long DueTime = 0;
    private long CreateTime = 0;
    private String Op = "";
    private String Route = "";

    public PerspectiveBean() {
    }

    /**
     * Takes all 33 values in field order with no checks; most parameters are adjacent Strings, so
     * two swapped arguments still compile, and callers must follow this exact order.
     */
    public PerspectiveBean(Long id, String id_Local, String mid, String userId, String type, String name, String mode, String icon, String cycle, String focusId, String focusContextId, String focusFolderId, String filter, String groupId, String sort, String availability, String status, String estimatedTime, String display, String review, String fromAction, String actionId, String seq, String ifEdit, String ifActive, int day, int attatch, int contact, long startTime, long dueTime, long createTime, String op, String route) {
        Id = id;
        Id_Local = id_Local;
        // A null mid replaces the "0" default and is then left out of the JSON.
        Mid = mid;
        UserId = userId;
        Type = type;
        Name = name;
        Mode = mode;
        Icon = icon;
        Cycle = cycle;
        FocusId = focusId;
        FocusContextId = focusContextId;
        FocusFolderId = focusFolderId;
        Filter = filter;
        GroupId = groupId;
        Sort = sort;
        Availability = availability;
        Status = status;
        EstimatedTime = estimatedTime;
        Display = display;
        Review = review;
        FromAction = fromAction;
        ActionId = actionId;
        Seq = seq;
        // this. is required because the parameters ifEdit and ifActive share the field names;
        // without it the fields would stay empty.
        this.ifEdit = ifEdit;
        this.ifActive = ifActive;
        Day = day;
        Attatch = attatch;
        Contact = contact;
        StartTime = startTime;
        DueTime = dueTime;
        CreateTime = createTime;
        Op = op;
        Route = route;
    }

    /**
     * fastjson walks the getters, so annotated ones supply their given key, while getIfEdit and
     * getIfActive, which have no annotation, get ifEdit and ifActive from fastjson's default
     * naming.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Returns the boxed value; with fastjson's default settings a null Id is omitted from toString
     * output rather than written as null.
     */
    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * The annotation pins the key to Id_Local; fastjson's own naming would lower the first letter
     * and give id_Local.
     */
    @JSONField(name = "Id_Local")
    public String getId_Local() {
        return Id_Local;
    }

    public void setId_Local(String id_Local) {
        Id_Local = id_Local;
    }

    @JSONField(name = "Mid")
    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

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

    public void setName(String name) {
        Name = name;
    }

    @JSONField(name = "Mode")
    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    @JSONField(name = "Icon")
    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    @JSONField(name = "Cycle")
    public String getCycle() {
        return Cycle;
    }

    public void setCycle(String cycle) {
        Cycle = cycle;
    }

    @JSONField(name = "FocusId")
    public String getFocusId() {
        return FocusId;
    }

    public void setFocusId(String focusId) {
        FocusId = focusId;
    }

    @JSONField(name = "FocusContextId")
    public String getFocusContextId() {
        return FocusContextId;
    }

    public void setFocusContextId(String focusContextId) {
        FocusContextId = focusContextId;
    }

    @JSONField(name = "FocusFolderId")
    public String getFocusFolderId() {
        return FocusFolderId;
    }

    public void setFocusFolderId(String focusFolderId) {
        FocusFolderId = focusFolderId;
    }

    @JSONField(name = "Filter")
    public String getFilter() {
        return Filter;
    }

    public void setFilter(String filter) {
        Filter = filter;
    }

    @JSONField(name = "GroupId")
    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    @JSONField(name = "Sort")
    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    @JSONField(name = "Availability")
    public String getAvailability() {
        return Availability;
    }

    public void setAvailability(String availability) {
        Availability = availability;
    }

    @JSONField(name = "Status")
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @JSONField(name = "EstimatedTime")
    public String getEstimatedTime() {
        return EstimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        EstimatedTime = estimatedTime;
    }

    @JSONField(name = "Display")
    public String getDisplay() {
        return Display;
    }

    public void setDisplay(String display) {
        Display = display;
    }

    @JSONField(name = "Review")
    public String getReview() {
        return Review;
    }

    public void setReview(String review) {
        Review = review;
    }

    @JSONField(name = "FromAction")
    public String getFromAction() {
        return FromAction;
    }

    public void setFromAction(String fromAction) {
        FromAction = fromAction;
    }

    @JSONField(name = "ActionId")
    public String getActionId() {
        return ActionId;
    }

    public void setActionId(String actionId) {
        ActionId = actionId;
    }

    @JSONField(name = "Seq")
    public String getSeq() {
        return Seq;
    }

    public void setSeq(String seq) {
        Seq = seq;
    }

    public String getIfEdit() {
        return ifEdit;
    }

    public void setIfEdit(String ifEdit) {
        this.ifEdit = ifEdit;
    }

    public String getIfActive() {
        return ifActive;
    }

    public void setIfActive(String ifActive) {
        this.ifActive = ifActive;
    }

    @JSONField(name = "Day")
    public int getDay() {
        return Day;
    }

    public void setDay(int day) {
        Day = day;
    }

    /**
     * The JSON key is exactly Attatch as written here; renaming the field or this annotation
     * changes the key that every reader of this JSON sees.
     */
    @JSONField(name = "Attatch")
    public int getAttatch() {
        return Attatch;
    }

    public void setAttatch(int attatch) {
        Attatch = attatch;
    }

    @JSONField(name = "Contact")
    public int getContact() {
        return Contact;
    }

    public void setContact(int contact) {
        Contact = contact;
    }

    @JSONField(name = "StartTime")
    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    @JSONField(name = "DueTime")
    public long getDueTime() {
        return DueTime;
    }

    public void setDueTime(long dueTime) {
        DueTime = dueTime;
    }

    /**
     * Declared long here, while FolderBean keeps CreateTime as a boxed Long, so this one can never
     * be null and serializes as 0 when unset.
     */
    @JSONField(name = "CreateTime")
    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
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

    public void setRoute(String route) {
        Route = route;
    }
}
