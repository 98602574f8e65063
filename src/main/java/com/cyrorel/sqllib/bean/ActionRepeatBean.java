/*
 * Holds twenty-two values of one record, each with a getter carrying its exact JSON key and a
 * plain setter. toString serializes through those getters with fastjson, so keys keep the
 * capitalised and underscored field names. Id starts null, Id_Local starts at 0, and every String
 * field starts as "". The all-field constructor can replace any of these, null included.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ActionRepeatBean {
    /**
     * No default, so it stays null until set; fastjson leaves null values out of toJSONString by
     * default, so a new bean's toString has no "Id" key.
     */
    private Long Id;
    /**
     * A boxed Long starting at 0L, so unlike Id it shows as 0 in a fresh bean's JSON, yet
     * setId_Local(null) is still accepted.
     */
    private Long Id_Local = 0L;
    /**
     * This and every later String field start as "", so they serialize as empty strings rather
     * than being left out.
     */
    private String ActionId = "";
    /**
     * A primitive int, 0 unless set and never null; it serializes as a JSON number, while
     * Repeat_num is a String.
     */
    private int RepeatNo = 0;
    private String ModifyAll = "";
    private String UserId = "";
    private String StartTime = "";
    private String Former_StartTime = "";
    private String DueTime = "";
    private String Former_DueTime = "";
    private String DurationTime = "";
    private String Cycle = "";
    private String Repeat_every = "";
    private String Repeat_week = "";
    private String Repeat_Duetime = "";
    private String Repeat_num = "";
    private String Description = "";
    private String Status = "";
    private String CreateTime = "";
    private String CompleteTime = "";
    private String Op = "";
    private String Route = "";

    public ActionRepeatBean() {
    }

    /**
     * Assigns all 22 arguments by position with no checks, so nulls replace the "" defaults. Most
     * neighbouring parameters are Strings, so two swapped arguments still compile and land in the
     * wrong fields.
     */
    public ActionRepeatBean(Long id, Long id_Local, String actionId, int repeatNo, String modifyAll, String userId, String startTime, String former_StartTime, String dueTime, String former_DueTime, String durationTime, String cycle, String repeat_every, String repeat_week, String repeat_Duetime, String repeat_num, String description, String status, String createTime, String completeTime, String op, String route) {
        Id = id;
        Id_Local = id_Local;
        ActionId = actionId;
        RepeatNo = repeatNo;
        ModifyAll = modifyAll;
        UserId = userId;
        StartTime = startTime;
        Former_StartTime = former_StartTime;
        DueTime = dueTime;
        Former_DueTime = former_DueTime;
        DurationTime = durationTime;
        Cycle = cycle;
        Repeat_every = repeat_every;
        Repeat_week = repeat_week;
        Repeat_Duetime = repeat_Duetime;
        Repeat_num = repeat_num;
        Description = description;
        Status = status;
        CreateTime = createTime;
        CompleteTime = completeTime;
        Op = op;
        Route = route;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * The name attribute fixes the JSON key; without it fastjson would derive the key from the
     * getter name with a lowercase first letter, such as "id".
     */
    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    /**
     * The key keeps the underscore: "Id_Local".
     */
    @JSONField(name = "Id_Local")
    public Long getId_Local() {
        return Id_Local;
    }

    public void setId_Local(Long id_Local) {
        Id_Local = id_Local;
    }

    @JSONField(name = "ActionId")
    public String getActionId() {
        return ActionId;
    }

    public void setActionId(String actionId) {
        ActionId = actionId;
    }

    @JSONField(name = "RepeatNo")
    public int getRepeatNo() {
        return RepeatNo;
    }

    public void setRepeatNo(int repeatNo) {
        RepeatNo = repeatNo;
    }

    @JSONField(name = "ModifyAll")
    public String getModifyAll() {
        return ModifyAll;
    }

    public void setModifyAll(String modifyAll) {
        ModifyAll = modifyAll;
    }

    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "StartTime")
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * Former_StartTime and StartTime are independent; nothing in this class copies one into the
     * other. Former_DueTime and DueTime work the same way.
     */
    @JSONField(name = "Former_StartTime")
    public String getFormer_StartTime() {
        return Former_StartTime;
    }

    public void setFormer_StartTime(String former_StartTime) {
        Former_StartTime = former_StartTime;
    }

    @JSONField(name = "DueTime")
    public String getDueTime() {
        return DueTime;
    }

    public void setDueTime(String dueTime) {
        DueTime = dueTime;
    }

    @JSONField(name = "Former_DueTime")
    public String getFormer_DueTime() {
        return Former_DueTime;
    }

    public void setFormer_DueTime(String former_DueTime) {
        Former_DueTime = former_DueTime;
    }

    @JSONField(name = "DurationTime")
    public String getDurationTime() {
        return DurationTime;
    }

    public void setDurationTime(String durationTime) {
        DurationTime = durationTime;
    }

    @JSONField(name = "Cycle")
    public String getCycle() {
        return Cycle;
    }

    public void setCycle(String cycle) {
        Cycle = cycle;
    }

    @JSONField(name = "Repeat_every")
    public String getRepeat_every() {
        return Repeat_every;
    }

    public void setRepeat_every(String repeat_every) {
        Repeat_every = repeat_every;
    }

    @JSONField(name = "Repeat_week")
    public String getRepeat_week() {
        return Repeat_week;
    }

    public void setRepeat_week(String repeat_week) {
        Repeat_week = repeat_week;
    }

    /**
     * The key keeps the lowercase t of Repeat_Duetime, so it differs from DueTime in case as well
     * as prefix.
     */
    @JSONField(name = "Repeat_Duetime")
    public String getRepeat_Duetime() {
        return Repeat_Duetime;
    }

    public void setRepeat_Duetime(String repeat_Duetime) {
        Repeat_Duetime = repeat_Duetime;
    }

    @JSONField(name = "Repeat_num")
    public String getRepeat_num() {
        return Repeat_num;
    }

    public void setRepeat_num(String repeat_num) {
        Repeat_num = repeat_num;
    }

    @JSONField(name = "Description")
    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    @JSONField(name = "Status")
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @JSONField(name = "CreateTime")
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @JSONField(name = "CompleteTime")
    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String completeTime) {
        CompleteTime = completeTime;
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
     * Like every setter here, stores the value as given, null included, with no trimming or
     * checks.
     */
    public void setRoute(String route) {
        Route = route;
    }
}
