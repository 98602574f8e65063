/*
 * Stores one action record as independent values, with a getter and setter per field and a
 * toString that renders the current values as JSON text through fastjson. Data moves in only
 * through setters and out only through getters or toString; no method reads one field to compute
 * or check another, so there is no derived state and no call order beyond setting a value before
 * reading it. Since equals and hashCode are not declared, two records with identical values are
 * still different objects to List.contains, List.remove or a HashSet.
 */
package com.example.wegoal.net.response.homeindex;

import com.alibaba.fastjson.JSON;

/**
 * Flat record with only the implicit no-argument constructor, so it is filled one field at a time
 * through the setters. Every value except RRULE and Name_Seg is a String, including ids, times,
 * counts and flags, and nothing here parses or validates them. It has the same simple name as
 * com.cyrorel.sqllib.bean.ActionBean, which ReHomeIndexBean uses, so the import decides which one a
 * file gets.
 */
public class ActionBean {
    /**
     * Id and Id_Local, like the Fid, FolderId, ProjectId, ContextId and EntrustId pairs below, are
     * two separate fields with no code linking them; setting one leaves its _Local partner
     * untouched, so code that needs them to agree must set both.
     */
    private String Id;
    private String Id_Local;
    private String UserId;
    private String Mid;
    private String Type;
    private String SeqType;
    private String Fid;
    private String Fid_Local;
    private String FolderId;
    private String FolderId_Local;
    private String ProjectId;
    private String ProjectId_Local;
    private String ContextId;
    private String ContextId_Local;
    private String EntrustId;
    private String EntrustId_Local;
    /**
     * PerspectiveId and CalId have no _Local partner, so only a single value is kept for each.
     */
    private String PerspectiveId;
    private String CalId;
    private String FromAction;
    private String Name;
    private String Description;
    private String Pic_Flag;
    private String Status;
    private String StartTime;
    private String LunarFlag;
    private String DueTime;
    /**
     * DurationTime and the time values around it are Strings with no format enforced, so compareTo
     * gives text order, not numeric or time order, unless all values share one fixed width; for
     * example "90".compareTo("120") is positive because '9' sorts after '1'.
     */
    private String DurationTime;
    private String Cycle;
    /**
     * RRULE holds whatever object was set, so readers must test its runtime type with instanceof
     * before casting; a cast to the wrong class throws ClassCastException, and a null RRULE passes
     * any cast but fails on the first method call.
     */
    private Object RRULE;
    private String Repeat_every;
    private String Repeat_week;
    private String Repeat_Duetime;
    /**
     * Repeat_num and Repeat_every are Strings, so any numeric use needs parsing at the call site;
     * Integer.parseInt throws NumberFormatException for null or for text such as "2x", so unset or
     * malformed values must be handled there.
     */
    private String Repeat_num;
    private String AutoClear;
    private String Repeat_from;
    private String RepFid;
    private String Flag_Cal;
    private String UpdateTime;
    private String Review;
    private String CompleteTime;
    private String CreateTime;
    private String Remind;
    private String RemindTime;
    private String Flag;
    /**
     * Seq is kept as text, so sorting records by it directly uses string order:
     * "10".compareTo("9") is negative because '1' sorts before '9', placing 10 ahead of 9.
     */
    private String Seq;
    /**
     * ifAuto is the only field starting in lower case; its setter parameter has the same name, so
     * setIfAuto needs this. to write the field instead of reassigning the parameter.
     */
    private String ifAuto;
    private String Cflag;
    private String FcFlag;
    /**
     * Name_Seg, like RRULE, is an untyped Object; its getter returns the stored reference, so
     * changes made through a mutable runtime object show up in this record.
     */
    private Object Name_Seg;
    private String Weather_City;
    private String BookId;
    private String Tomato;

    /**
     * Id is a String here but a Long in PreferencesgeneralBean, so ids from the two beans never
     * match with equals unless one side is converted: Long.valueOf(5).equals("5") is false.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getId_Local() {
        return Id_Local;
    }

    public void setId_Local(String id_Local) {
        Id_Local = id_Local;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSeqType() {
        return SeqType;
    }

    public void setSeqType(String seqType) {
        SeqType = seqType;
    }

    public String getFid() {
        return Fid;
    }

    public void setFid(String fid) {
        Fid = fid;
    }

    public String getFid_Local() {
        return Fid_Local;
    }

    public void setFid_Local(String fid_Local) {
        Fid_Local = fid_Local;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getFolderId() {
        return FolderId;
    }

    public void setFolderId(String folderId) {
        FolderId = folderId;
    }

    public String getFolderId_Local() {
        return FolderId_Local;
    }

    public void setFolderId_Local(String folderId_Local) {
        FolderId_Local = folderId_Local;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getProjectId_Local() {
        return ProjectId_Local;
    }

    public void setProjectId_Local(String projectId_Local) {
        ProjectId_Local = projectId_Local;
    }

    public String getContextId() {
        return ContextId;
    }

    public void setContextId(String contextId) {
        ContextId = contextId;
    }

    public String getContextId_Local() {
        return ContextId_Local;
    }

    public void setContextId_Local(String contextId_Local) {
        ContextId_Local = contextId_Local;
    }

    public String getEntrustId() {
        return EntrustId;
    }

    public void setEntrustId(String entrustId) {
        EntrustId = entrustId;
    }

    public String getEntrustId_Local() {
        return EntrustId_Local;
    }

    public void setEntrustId_Local(String entrustId_Local) {
        EntrustId_Local = entrustId_Local;
    }

    public String getPerspectiveId() {
        return PerspectiveId;
    }

    public void setPerspectiveId(String perspectiveId) {
        PerspectiveId = perspectiveId;
    }

    public String getCalId() {
        return CalId;
    }

    public void setCalId(String calId) {
        CalId = calId;
    }

    public String getFromAction() {
        return FromAction;
    }

    public void setFromAction(String fromAction) {
        FromAction = fromAction;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPic_Flag() {
        return Pic_Flag;
    }

    public void setPic_Flag(String pic_Flag) {
        Pic_Flag = pic_Flag;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getLunarFlag() {
        return LunarFlag;
    }

    public void setLunarFlag(String lunarFlag) {
        LunarFlag = lunarFlag;
    }

    public String getDueTime() {
        return DueTime;
    }

    public void setDueTime(String dueTime) {
        DueTime = dueTime;
    }

    public String getDurationTime() {
        return DurationTime;
    }

    public void setDurationTime(String durationTime) {
        DurationTime = durationTime;
    }

    public String getCycle() {
        return Cycle;
    }

    public void setCycle(String cycle) {
        Cycle = cycle;
    }

    public Object getRRULE() {
        return RRULE;
    }

    public void setRRULE(Object RRULE) {
        this.RRULE = RRULE;
    }

    public String getRepeat_every() {
        return Repeat_every;
    }

    public void setRepeat_every(String repeat_every) {
        Repeat_every = repeat_every;
    }

    public String getRepeat_week() {
        return Repeat_week;
    }

    public void setRepeat_week(String repeat_week) {
        Repeat_week = repeat_week;
    }

    public String getRepeat_Duetime() {
        return Repeat_Duetime;
    }

    public void setRepeat_Duetime(String repeat_Duetime) {
        Repeat_Duetime = repeat_Duetime;
    }

    public String getRepeat_num() {
        return Repeat_num;
    }

    public void setRepeat_num(String repeat_num) {
        Repeat_num = repeat_num;
    }

    public String getAutoClear() {
        return AutoClear;
    }

    public void setAutoClear(String autoClear) {
        AutoClear = autoClear;
    }

    public String getRepeat_from() {
        return Repeat_from;
    }

    public void setRepeat_from(String repeat_from) {
        Repeat_from = repeat_from;
    }

    public String getRepFid() {
        return RepFid;
    }

    public void setRepFid(String repFid) {
        RepFid = repFid;
    }

    public String getFlag_Cal() {
        return Flag_Cal;
    }

    public void setFlag_Cal(String flag_Cal) {
        Flag_Cal = flag_Cal;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getReview() {
        return Review;
    }

    public void setReview(String review) {
        Review = review;
    }

    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String completeTime) {
        CompleteTime = completeTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRemind() {
        return Remind;
    }

    public void setRemind(String remind) {
        Remind = remind;
    }

    public String getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(String remindTime) {
        RemindTime = remindTime;
    }

    public String getSeq() {
        return Seq;
    }

    public void setSeq(String seq) {
        Seq = seq;
    }

    public String getIfAuto() {
        return ifAuto;
    }

    public void setIfAuto(String ifAuto) {
        this.ifAuto = ifAuto;
    }

    public String getCflag() {
        return Cflag;
    }

    public void setCflag(String cflag) {
        Cflag = cflag;
    }

    public String getFcFlag() {
        return FcFlag;
    }

    public void setFcFlag(String fcFlag) {
        FcFlag = fcFlag;
    }

    public Object getName_Seg() {
        return Name_Seg;
    }

    public void setName_Seg(Object name_Seg) {
        Name_Seg = name_Seg;
    }

    public String getWeather_City() {
        return Weather_City;
    }

    public void setWeather_City(String weather_City) {
        Weather_City = weather_City;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getTomato() {
        return Tomato;
    }

    public void setTomato(String tomato) {
        Tomato = tomato;
    }

    /**
     * fastjson writes RRULE and Name_Seg according to whatever runtime value they hold, so their
     * shape in the output follows that value; the other fields appear as JSON strings, and with
     * fastjson's defaults any field still null is omitted.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
