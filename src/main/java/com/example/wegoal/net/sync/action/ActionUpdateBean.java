/*
 * Carries the fields of one action change, each stored as a String in a private field behind a
 * public getter and setter, ready for fastjson to serialize. Every field is a String, including
 * those that ActionDoneBean types as Object, so numbers and flags travel as text and none is
 * parsed or range-checked here. No constructor sets anything, so each field stays null until its
 * setter is called, and toString renders the values currently set as JSON through the getters.
 */
package com.example.wegoal.net.sync.action;

import com.alibaba.fastjson.JSON;

public class ActionUpdateBean {
    private String Type;
    private String Fid;
    private String Flag;
    /**
     * Unlike ActionDoneBean there are no _Local variants, only the single FolderId, ProjectId,
     * ContextId and EntrustId values.
     */
    private String FolderId;
    private String ProjectId;
    private String ContextId;
    private String EntrustId;
    private String Description;
    private String StartTime;
    private String DueTime;
    private String DurationTime;
    /**
     * Cycle, Repeat_week and Repeat_Duetime are Object in ActionDoneBean, so a value copied from
     * there must become text first; String.valueOf on a JSONObject yields its JSON text, and on
     * null yields the four-letter string "null", not a null reference.
     */
    private String Cycle;
    private String Repeat_week;
    private String Repeat_Duetime;
    private String Flag_Cal;
    private String SeqType;
    private String ifAuto;
    private String Repeat_every;
    private String AutoClear;
    private String RepFid;
    private String RemindTime;
    private String Repeat_num;
    private String LunarFlag;
    /**
     * Busy, op, code, Time, CalId, PerspectiveId, RRULE, LocationX and LocationY have no
     * counterpart in ActionDoneBean, so they stay null unless the caller sets them separately.
     */
    private String Busy;
    private String Name;
    private String Status;
    private String UpdateTime;
    private String op;
    private String code;
    private String Id;
    private String Time;
    private String CalId;
    private String PerspectiveId;
    private String Pic_Flag;
    /**
     * fastjson derives the key from getRRULE and setRRULE, so both must stay spelled alike or
     * reading and writing will bind to different keys.
     */
    private String RRULE;
    private String Repeat_from;
    /**
     * Coordinates are text; no numeric form or range is enforced, so code that needs a number must
     * parse it and handle null or empty strings itself.
     */
    private String LocationX;
    private String LocationY;
    private String Review;
    private String Seq;
    private String Tomato;
    public String getType() {
        return Type;
    }

    public String getFid() {
        return Fid;
    }

    public String getFlag() {
        return Flag;
    }

    public String getFolderId() {
        return FolderId;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public String getContextId() {
        return ContextId;
    }

    public String getEntrustId() {
        return EntrustId;
    }

    public String getDescription() {
        return Description;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getDueTime() {
        return DueTime;
    }

    public String getDurationTime() {
        return DurationTime;
    }

    public String getCycle() {
        return Cycle;
    }

    public String getRepeat_week() {
        return Repeat_week;
    }

    public String getRepeat_Duetime() {
        return Repeat_Duetime;
    }

    public String getFlag_Cal() {
        return Flag_Cal;
    }

    public String getSeqType() {
        return SeqType;
    }

    public String getIfAuto() {
        return ifAuto;
    }

    public String getRepeat_every() {
        return Repeat_every;
    }

    public String getAutoClear() {
        return AutoClear;
    }

    public String getRepFid() {
        return RepFid;
    }

    public String getRemindTime() {
        return RemindTime;
    }

    public String getRepeat_num() {
        return Repeat_num;
    }

    public String getLunarFlag() {
        return LunarFlag;
    }

    public String getBusy() {
        return Busy;
    }

    public String getName() {
        return Name;
    }

    public String getStatus() {
        return Status;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getOp() {
        return op;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return Id;
    }

    public String getTime() {
        return Time;
    }

    public String getCalId() {
        return CalId;
    }

    public String getPerspectiveId() {
        return PerspectiveId;
    }

    public String getPic_Flag() {
        return Pic_Flag;
    }

    public String getRRULE() {
        return RRULE;
    }

    public String getRepeat_from() {
        return Repeat_from;
    }

    public String getLocationX() {
        return LocationX;
    }

    public String getLocationY() {
        return LocationY;
    }

    public String getReview() {
        return Review;
    }

    public String getSeq() {
        return Seq;
    }

    public String getTomato() {
        return Tomato;
    }

    /**
     * The setters only store the given reference: null and empty strings pass straight through,
     * and a repeated value is not detected.
     */
    public void setType(String Type) {
        this.Type = Type;
    }

    public void setFid(String Fid) {
        this.Fid = Fid;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public void setFolderId(String FolderId) {
        this.FolderId = FolderId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public void setContextId(String ContextId) {
        this.ContextId = ContextId;
    }

    public void setEntrustId(String EntrustId) {
        this.EntrustId = EntrustId;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setDueTime(String DueTime) {
        this.DueTime = DueTime;
    }

    public void setDurationTime(String DurationTime) {
        this.DurationTime = DurationTime;
    }

    public void setCycle(String Cycle) {
        this.Cycle = Cycle;
    }

    public void setRepeat_week(String Repeat_week) {
        this.Repeat_week = Repeat_week;
    }

    public void setRepeat_Duetime(String Repeat_Duetime) {
        this.Repeat_Duetime = Repeat_Duetime;
    }

    public void setFlag_Cal(String Flag_Cal) {
        this.Flag_Cal = Flag_Cal;
    }

    public void setSeqType(String SeqType) {
        this.SeqType = SeqType;
    }

    public void setIfAuto(String ifAuto) {
        this.ifAuto = ifAuto;
    }

    public void setRepeat_every(String Repeat_every) {
        this.Repeat_every = Repeat_every;
    }

    public void setAutoClear(String AutoClear) {
        this.AutoClear = AutoClear;
    }

    public void setRepFid(String RepFid) {
        this.RepFid = RepFid;
    }

    public void setRemindTime(String RemindTime) {
        this.RemindTime = RemindTime;
    }

    public void setRepeat_num(String Repeat_num) {
        this.Repeat_num = Repeat_num;
    }

    public void setLunarFlag(String LunarFlag) {
        this.LunarFlag = LunarFlag;
    }

    public void setBusy(String Busy) {
        this.Busy = Busy;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public void setCalId(String CalId) {
        this.CalId = CalId;
    }

    public void setPerspectiveId(String PerspectiveId) {
        this.PerspectiveId = PerspectiveId;
    }

    public void setPic_Flag(String Pic_Flag) {
        this.Pic_Flag = Pic_Flag;
    }

    public void setRRULE(String RRULE) {
        this.RRULE = RRULE;
    }

    public void setRepeat_from(String Repeat_from) {
        this.Repeat_from = Repeat_from;
    }

    public void setLocationX(String LocationX) {
        this.LocationX = LocationX;
    }

    public void setLocationY(String LocationY) {
        this.LocationY = LocationY;
    }

    public void setReview(String Review) {
        this.Review = Review;
    }

    public void setSeq(String Seq) {
        this.Seq = Seq;
    }

    public void setTomato(String Tomato) {
        this.Tomato = Tomato;
    }

    @Override
    public String toString() {
        // Output follows the public getters, and with fastjson's default settings a null field
        // produces no key; an update where only setId and setStatus were called prints just those
        // two entries.
        return JSON.toJSONString(this);
    }
}
