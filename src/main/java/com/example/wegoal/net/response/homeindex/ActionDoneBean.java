/*
 * Holds one action record as a flat set of private fields, each behind a public getter and setter,
 * so fastjson can fill it from parsed JSON and write it back out. There is no constructor or
 * initializer, so every field is null until its setter runs, whether from parsing or from calling
 * code. Most fields are String, so numbers, flags and timestamps stay as text and are never parsed
 * or checked here. Six fields are typed Object and keep whatever JSON value the parser hands over,
 * and toString is the only method that does more than read or write one field.
 */
package com.example.wegoal.net.response.homeindex;

import com.alibaba.fastjson.JSON;

public class ActionDoneBean {
    /**
     * Id and Id_Local are separate slots, and the same pairing repeats for Fid, FolderId,
     * ProjectId, ContextId and EntrustId; nothing here links a value to its _Local partner, so
     * setting one leaves the other unchanged.
     */
    private String Id;
    private String Id_Local;
    private String UserId;
    private String Mid;
    private String Type;
    private String SeqType;
    private String Fid;
    private String Fid_Local;
    /**
     * Typed Object rather than String, so a parsed value keeps its JSON shape: text stays a
     * String, a number becomes a wrapper such as Integer, and a nested object or array becomes a
     * JSONObject or JSONArray. A Flag of 1 in the input is therefore not a String, and casting it
     * to String throws ClassCastException, so readers must check the type first.
     */
    private Object Flag;
    private String FolderId;
    private String FolderId_Local;
    private String ProjectId;
    private String ProjectId_Local;
    private String ContextId;
    private String ContextId_Local;
    private String EntrustId;
    private String EntrustId_Local;
    private String FromAction;
    private String Name;
    /**
     * Also Object-typed; an absent key means the setter is never called and a JSON null passes
     * null to it, so either way callers must guard against null before using the value.
     */
    private Object Description;
    private String Pic_Flag;
    private String Status;
    private String FileFlag;
    /**
     * Times are kept as plain strings with no format enforced, so comparing or sorting them as
     * strings only gives time order when every value uses the same fixed-width layout.
     */
    private String StartTime;
    private String LunarFlag;
    private String DueTime;
    private String DurationTime;
    /**
     * Repeat settings are split between String fields (Repeat_every, Repeat_num, Repeat_from) and
     * Object fields (Cycle, Repeat_week, Repeat_Duetime), while ActionUpdateBean types all of them
     * as String; moving one of these three across needs an explicit conversion, and String.valueOf
     * turns null into the text "null".
     */
    private Object Cycle;
    private String Repeat_every;
    private Object Repeat_week;
    private Object Repeat_Duetime;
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
    private String Seq;
    /**
     * The field name starts lowercase, but fastjson takes the property name from the accessors
     * getIfAuto and setIfAuto, so renaming those changes the JSON key even if the field keeps its
     * name.
     */
    private String ifAuto;
    private String Cflag;
    private String FcFlag;
    private String Sort_Time_Flag;
    /**
     * Object-typed like Flag, and ActionUpdateBean has no field for it.
     */
    private Object Name_Seg;
    private String BookId;
    private String test;
    private String Tomato;

    public String getId() {
        return Id;
    }

    /**
     * Each setter stores the reference as given with no trim or check, so null, an empty string or
     * a repeated Id are all accepted; for the Object fields the caller's JSONObject or list is
     * shared rather than copied, so later edits to it show through the getter.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId_Local() {
        return Id_Local;
    }

    public void setId_Local(String Id_Local) {
        this.Id_Local = Id_Local;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String Mid) {
        this.Mid = Mid;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getSeqType() {
        return SeqType;
    }

    public void setSeqType(String SeqType) {
        this.SeqType = SeqType;
    }

    public String getFid() {
        return Fid;
    }

    public void setFid(String Fid) {
        this.Fid = Fid;
    }

    public String getFid_Local() {
        return Fid_Local;
    }

    public void setFid_Local(String Fid_Local) {
        this.Fid_Local = Fid_Local;
    }

    public Object getFlag() {
        return Flag;
    }

    public void setFlag(Object Flag) {
        this.Flag = Flag;
    }

    public String getFolderId() {
        return FolderId;
    }

    public void setFolderId(String FolderId) {
        this.FolderId = FolderId;
    }

    public String getFolderId_Local() {
        return FolderId_Local;
    }

    public void setFolderId_Local(String FolderId_Local) {
        this.FolderId_Local = FolderId_Local;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getProjectId_Local() {
        return ProjectId_Local;
    }

    public void setProjectId_Local(String ProjectId_Local) {
        this.ProjectId_Local = ProjectId_Local;
    }

    public String getContextId() {
        return ContextId;
    }

    public void setContextId(String ContextId) {
        this.ContextId = ContextId;
    }

    public String getContextId_Local() {
        return ContextId_Local;
    }

    public void setContextId_Local(String ContextId_Local) {
        this.ContextId_Local = ContextId_Local;
    }

    public String getEntrustId() {
        return EntrustId;
    }

    public void setEntrustId(String EntrustId) {
        this.EntrustId = EntrustId;
    }

    public String getEntrustId_Local() {
        return EntrustId_Local;
    }

    public void setEntrustId_Local(String EntrustId_Local) {
        this.EntrustId_Local = EntrustId_Local;
    }

    public String getFromAction() {
        return FromAction;
    }

    public void setFromAction(String FromAction) {
        this.FromAction = FromAction;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Object getDescription() {
        return Description;
    }

    public void setDescription(Object Description) {
        this.Description = Description;
    }

    public String getPic_Flag() {
        return Pic_Flag;
    }

    public void setPic_Flag(String Pic_Flag) {
        this.Pic_Flag = Pic_Flag;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getFileFlag() {
        return FileFlag;
    }

    public void setFileFlag(String FileFlag) {
        this.FileFlag = FileFlag;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getLunarFlag() {
        return LunarFlag;
    }

    public void setLunarFlag(String LunarFlag) {
        this.LunarFlag = LunarFlag;
    }

    public String getDueTime() {
        return DueTime;
    }

    public void setDueTime(String DueTime) {
        this.DueTime = DueTime;
    }

    public String getDurationTime() {
        return DurationTime;
    }

    public void setDurationTime(String DurationTime) {
        this.DurationTime = DurationTime;
    }

    public Object getCycle() {
        return Cycle;
    }

    public void setCycle(Object Cycle) {
        this.Cycle = Cycle;
    }

    public String getRepeat_every() {
        return Repeat_every;
    }

    public void setRepeat_every(String Repeat_every) {
        this.Repeat_every = Repeat_every;
    }

    public Object getRepeat_week() {
        return Repeat_week;
    }

    public void setRepeat_week(Object Repeat_week) {
        this.Repeat_week = Repeat_week;
    }

    public Object getRepeat_Duetime() {
        return Repeat_Duetime;
    }

    public void setRepeat_Duetime(Object Repeat_Duetime) {
        this.Repeat_Duetime = Repeat_Duetime;
    }

    public String getRepeat_num() {
        return Repeat_num;
    }

    public void setRepeat_num(String Repeat_num) {
        this.Repeat_num = Repeat_num;
    }

    public String getAutoClear() {
        return AutoClear;
    }

    public void setAutoClear(String AutoClear) {
        this.AutoClear = AutoClear;
    }

    public String getRepeat_from() {
        return Repeat_from;
    }

    public void setRepeat_from(String Repeat_from) {
        this.Repeat_from = Repeat_from;
    }

    public String getRepFid() {
        return RepFid;
    }

    public void setRepFid(String RepFid) {
        this.RepFid = RepFid;
    }

    public String getFlag_Cal() {
        return Flag_Cal;
    }

    public void setFlag_Cal(String Flag_Cal) {
        this.Flag_Cal = Flag_Cal;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getReview() {
        return Review;
    }

    public void setReview(String Review) {
        this.Review = Review;
    }

    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String CompleteTime) {
        this.CompleteTime = CompleteTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getRemind() {
        return Remind;
    }

    public void setRemind(String Remind) {
        this.Remind = Remind;
    }

    public String getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(String RemindTime) {
        this.RemindTime = RemindTime;
    }

    public String getSeq() {
        return Seq;
    }

    public void setSeq(String Seq) {
        this.Seq = Seq;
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

    public void setCflag(String Cflag) {
        this.Cflag = Cflag;
    }

    public String getFcFlag() {
        return FcFlag;
    }

    public void setFcFlag(String FcFlag) {
        this.FcFlag = FcFlag;
    }

    public String getSort_Time_Flag() {
        return Sort_Time_Flag;
    }

    public void setSort_Time_Flag(String Sort_Time_Flag) {
        this.Sort_Time_Flag = Sort_Time_Flag;
    }

    public Object getName_Seg() {
        return Name_Seg;
    }

    public void setName_Seg(Object Name_Seg) {
        this.Name_Seg = Name_Seg;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String BookId) {
        this.BookId = BookId;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public String getTomato() {
        return Tomato;
    }

    public void setTomato(String Tomato) {
        this.Tomato = Tomato;
    }

    @Override
    public String toString() {
        // Builds the text from the public getters, so each getter here contributes a key and
        // adding one adds a key. With fastjson's default settings null values are left out, so a
        // fresh bean prints {} and one where only setName("a") was called prints a single entry.
        return JSON.toJSONString(this);
    }
}
