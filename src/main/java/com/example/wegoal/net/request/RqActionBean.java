/*
 * Holds one action record as a flat set of private fields and turns it into a JSON request body.
 * Callers fill it through the setters, then call toString, which hands the object to fastjson.
 * fastjson reads each value through its public getter, and the @JSONField name on that getter
 * fixes the JSON key. Every field starts with a default, so an unset bean still serialises to a
 * full record of zeros, empty strings and a -1 repeat count; the exception is Id, which starts as
 * null. The class holds no logic beyond storing and returning values.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Has only the implicit no-argument constructor, so every value comes from the field initialisers
 * below until a setter replaces it.
 */
public class RqActionBean {

    /**
     * Boxed and given no initialiser, so it is null until setId is called; fastjson leaves null
     * values out by default, so a fresh bean sends no Id key at all.
     */
    private Long Id;

    /**
     * A primitive, unlike Id, so the Id_Local key is always present and reads 0 until set.
     */
    private long Id_Local = 0;

    /**
     * Has no initialiser, but as a primitive long it still defaults to 0, so an unset bean sends
     * UserId as 0 rather than omitting it.
     */
    private long UserId;

    private int Mid = 0;

    private int Type = 0;

    private int SeqType = 0;

    private int Fid = 0;

    private int Fid_Local = 0;

    private int Flag = 0;

    private int FolderId = 0;

    private int FolderId_Local = 0;

    private int ProjectId = 0;

    private int ProjectId_Local = 0;

    /**
     * String fields start as empty strings rather than null, which keeps their keys in the output;
     * setting one to null through its setter drops the key again.
     */
    private String ContextId = "";

    private String ContextId_Local = "";

    private int EntrustId = 0;

    private int EntrustId_Local = 0;

    private int ContactId = 0;

    private int PerspectiveId = 0;

    private int CalId = 0;

    private int FromAction = 0;

    private String Name = "";

    private String Description = "";

    private int Pic_Flag = 0;

    private int Status = 0;

    /**
     * Time fields are boxed Longs seeded with Long.valueOf(0), so they serialise as 0 by default;
     * because the getters return Long, a null passed to a setter is kept and that key disappears
     * from the JSON.
     */
    private Long StartTime = Long.valueOf(0);

    private int LunarFlag = 0;

    private Long DueTime = Long.valueOf(0);

    private Long DurationTime = Long.valueOf(0);

    private String Cycle = "";

    private String RRULE = "";

    private int Repeat_every = 0;

    private String Repeat_week = "";

    private Long Repeat_Duetime = Long.valueOf(0);

    /**
     * The only field with a negative default: an unset bean sends Repeat_num as -1 while every
     * other int goes out as 0.
     */
    private int Repeat_num = -1;

    private int AutoClear = 0;

    private int Repeat_from = 0;

    private int RepFid = 0;

    private int Flag_Cal = 0;

    private String LocationX = "";

    private String LocationY = "";

    private String LocationName = "";

    private Long UpdateTime = Long.valueOf(0);

    private Long Review = Long.valueOf(0);

    private Long CompleteTime = Long.valueOf(0);

    private Long CreateTime = Long.valueOf(0);

    private int Remind = 0;

    private Long RemindTime = Long.valueOf(0);

    private int Seq = 0;

    private int ifAuto = 0;

    private int Cflag = 0;

    private int FcFlag = 0;

    private String Name_Seg = "";

    private int Weather_City = 0;

    /**
     * Kept as a String holding the text 0, so it serialises as the JSON string "0", not the number
     * 0; BookPage below follows the same pattern.
     */
    private String BookId = "0";

    private int Tomato = 0;

    private int Busy = 0;

    private String BookPage = "0";

    private int BookProgress = 0;

    private int ReadLevel = 0;

    /**
     * fastjson serialises through the public getters, not the private fields, so any new field
     * needs a getter before it appears in this output.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * The explicit name keeps the capitalised key; without it fastjson derives the key from
     * getBusy and lower-cases the first letter, producing busy, which would change the request
     * format. Every other annotated getter below does the same for its own field.
     */
    @JSONField(name = "Busy")
    public int getBusy() {
        return Busy;
    }

    public void setBusy(int busy) {
        Busy = busy;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it before setId has been called gets a
     * NullPointerException.
     */
    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    /**
     * Setters like this one take a parameter whose name differs from the field only in letter
     * case, which is why the plain assignment reaches the field without this.
     */
    public void setId(Long id) {
        Id = id;
    }

    @JSONField(name = "Id_Local")
    public long getId_Local() {
        return Id_Local;
    }

    public void setId_Local(long id_Local) {
        Id_Local = id_Local;
    }

    @JSONField(name = "UserId")
    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    @JSONField(name = "Mid")
    public int getMid() {
        return Mid;
    }

    public void setMid(int mid) {
        Mid = mid;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    @JSONField(name = "SeqType")
    public int getSeqType() {
        return SeqType;
    }

    public void setSeqType(int seqType) {
        SeqType = seqType;
    }

    @JSONField(name = "Fid")
    public int getFid() {
        return Fid;
    }

    public void setFid(int fid) {
        Fid = fid;
    }

    @JSONField(name = "Fid_Local")
    public int getFid_Local() {
        return Fid_Local;
    }

    public void setFid_Local(int fid_Local) {
        Fid_Local = fid_Local;
    }

    @JSONField(name = "Flag")
    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    @JSONField(name = "FolderId")
    public int getFolderId() {
        return FolderId;
    }

    public void setFolderId(int folderId) {
        FolderId = folderId;
    }

    @JSONField(name = "FolderId_Local")
    public int getFolderId_Local() {
        return FolderId_Local;
    }

    public void setFolderId_Local(int folderId_Local) {
        FolderId_Local = folderId_Local;
    }

    @JSONField(name = "ProjectId")
    public int getProjectId() {
        return ProjectId;
    }

    /**
     * The parameter has exactly the field's name, so this. is required; without it the parameter
     * would be assigned to itself and the field left unchanged. The same holds in setPic_Flag,
     * setRRULE, setIfAuto, setContactId, setLocationName, setBookPage, setBookProgress and
     * setReadLevel.
     */
    public void setProjectId(int ProjectId) {
        this.ProjectId = ProjectId;
    }


    @JSONField(name = "ProjectId_Local")
    public int getProjectId_Local() {
        return ProjectId_Local;
    }

    public void setProjectId_Local(int projectId_Local) {
        ProjectId_Local = projectId_Local;
    }

    @JSONField(name = "ContextId")
    public String getContextId() {
        return ContextId;
    }

    public void setContextId(String contextId) {
        ContextId = contextId;
    }

    @JSONField(name = "ContextId_Local")
    public String getContextId_Local() {
        return ContextId_Local;
    }

    public void setContextId_Local(String contextId_Local) {
        ContextId_Local = contextId_Local;
    }

    @JSONField(name = "EntrustId")
    public int getEntrustId() {
        return EntrustId;
    }

    public void setEntrustId(int entrustId) {
        EntrustId = entrustId;
    }

    @JSONField(name = "EntrustId_Local")
    public int getEntrustId_Local() {
        return EntrustId_Local;
    }

    public void setEntrustId_Local(int entrustId_Local) {
        EntrustId_Local = entrustId_Local;
    }

    @JSONField(name = "PerspectiveId")
    public int getPerspectiveId() {
        return PerspectiveId;
    }

    public void setPerspectiveId(int perspectiveId) {
        PerspectiveId = perspectiveId;
    }

    @JSONField(name = "CalId")
    public int getCalId() {
        return CalId;
    }

    public void setCalId(int calId) {
        CalId = calId;
    }

    @JSONField(name = "FromAction")
    public int getFromAction() {
        return FromAction;
    }

    public void setFromAction(int fromAction) {
        FromAction = fromAction;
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

    @JSONField(name = "Pic_Flag")
    public int getPic_Flag() {
        return Pic_Flag;
    }

    public void setPic_Flag(int Pic_Flag) {
        this.Pic_Flag = Pic_Flag;
    }

    @JSONField(name = "Status")
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @JSONField(name = "StartTime")
    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long startTime) {
        StartTime = startTime;
    }

    @JSONField(name = "LunarFlag")
    public int getLunarFlag() {
        return LunarFlag;
    }

    public void setLunarFlag(int lunarFlag) {
        LunarFlag = lunarFlag;
    }

    @JSONField(name = "DueTime")
    public Long getDueTime() {
        return DueTime;
    }

    public void setDueTime(Long dueTime) {
        DueTime = dueTime;
    }

    @JSONField(name = "DurationTime")
    public Long getDurationTime() {
        return DurationTime;
    }

    public void setDurationTime(Long durationTime) {
        DurationTime = durationTime;
    }

    @JSONField(name = "Cycle")
    public String getCycle() {
        return Cycle;
    }

    public void setCycle(String cycle) {
        Cycle = cycle;
    }

    @JSONField(name = "RRULE")
    public String getRRULE() {
        return RRULE;
    }

    public void setRRULE(String RRULE) {
        this.RRULE = RRULE;
    }

    @JSONField(name = "Repeat_every")
    public int getRepeat_every() {
        return Repeat_every;
    }

    public void setRepeat_every(int repeat_every) {
        Repeat_every = repeat_every;
    }

    @JSONField(name = "Repeat_week")
    public String getRepeat_week() {
        return Repeat_week;
    }

    public void setRepeat_week(String repeat_week) {
        Repeat_week = repeat_week;
    }

    @JSONField(name = "Repeat_Duetime")
    public Long getRepeat_Duetime() {
        return Repeat_Duetime;
    }

    public void setRepeat_Duetime(Long repeat_Duetime) {
        Repeat_Duetime = repeat_Duetime;
    }

    @JSONField(name = "Repeat_num")
    public int getRepeat_num() {
        return Repeat_num;
    }

    public void setRepeat_num(int repeat_num) {
        Repeat_num = repeat_num;
    }

    @JSONField(name = "AutoClear")
    public int getAutoClear() {
        return AutoClear;
    }

    public void setAutoClear(int autoClear) {
        AutoClear = autoClear;
    }

    @JSONField(name = "Repeat_from")
    public int getRepeat_from() {
        return Repeat_from;
    }

    public void setRepeat_from(int repeat_from) {
        Repeat_from = repeat_from;
    }

    @JSONField(name = "RepFid")
    public int getRepFid() {
        return RepFid;
    }

    public void setRepFid(int repFid) {
        RepFid = repFid;
    }

    @JSONField(name = "Flag_Cal")
    public int getFlag_Cal() {
        return Flag_Cal;
    }

    public void setFlag_Cal(int flag_Cal) {
        Flag_Cal = flag_Cal;
    }

    @JSONField(name = "LocationX")
    public String getLocationX() {
        return LocationX;
    }

    public void setLocationX(String locationX) {
        LocationX = locationX;
    }

    @JSONField(name = "LocationY")
    public String getLocationY() {
        return LocationY;
    }

    public void setLocationY(String locationY) {
        LocationY = locationY;
    }

    @JSONField(name = "UpdateTime")
    public Long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Long updateTime) {
        UpdateTime = updateTime;
    }

    @JSONField(name = "Review")
    public Long getReview() {
        return Review;
    }

    public void setReview(Long review) {
        Review = review;
    }

    @JSONField(name = "CompleteTime")
    public Long getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(Long completeTime) {
        CompleteTime = completeTime;
    }

    @JSONField(name = "CreateTime")
    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long createTime) {
        CreateTime = createTime;
    }

    @JSONField(name = "Remind")
    public int getRemind() {
        return Remind;
    }

    public void setRemind(int remind) {
        Remind = remind;
    }

    @JSONField(name = "RemindTime")
    public Long getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(Long remindTime) {
        RemindTime = remindTime;
    }

    @JSONField(name = "Seq")
    public int getSeq() {
        return Seq;
    }

    public void setSeq(int seq) {
        Seq = seq;
    }

    /**
     * Unannotated, so this method name alone fixes the JSON key; renaming the method changes the
     * key sent.
     */
    public int getIfAuto() {
        return ifAuto;
    }

    public void setIfAuto(int ifAuto) {
        this.ifAuto = ifAuto;
    }

    @JSONField(name = "Cflag")
    public int getCflag() {
        return Cflag;
    }

    public void setCflag(int cflag) {
        Cflag = cflag;
    }

    @JSONField(name = "FcFlag")
    public int getFcFlag() {
        return FcFlag;
    }

    public void setFcFlag(int fcFlag) {
        FcFlag = fcFlag;
    }

    @JSONField(name = "Name_Seg")
    public String getName_Seg() {
        return Name_Seg;
    }

    public void setName_Seg(String name_Seg) {
        Name_Seg = name_Seg;
    }

    @JSONField(name = "Weather_City")
    public int getWeather_City() {
        return Weather_City;
    }

    public void setWeather_City(int weather_City) {
        Weather_City = weather_City;
    }

    @JSONField(name = "BookId")
    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    @JSONField(name = "Tomato")
    public int getTomato() {
        return Tomato;
    }

    public void setTomato(int tomato) {
        Tomato = tomato;
    }

    @JSONField(name = "ContactId")
    public int getContactId() {
        return ContactId;
    }

    public void setContactId(int ContactId) {
        this.ContactId = ContactId;
    }

    @JSONField(name = "LocationName")
    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String LocationName) {
        this.LocationName = LocationName;
    }

    @JSONField(name = "BookPage")
    public String getBookPage() {
        return BookPage;
    }

    public void setBookPage(String BookPage) {
        this.BookPage = BookPage;
    }
    @JSONField(name = "BookProgress")
    public int getBookProgress() {
        return BookProgress;
    }

    public void setBookProgress(int BookProgress) {
        this.BookProgress = BookProgress;
    }

    @JSONField(name = "ReadLevel")
    public int getReadLevel() {
        return ReadLevel;
    }

    public void setReadLevel(int ReadLevel) {
        this.ReadLevel = ReadLevel;
    }
}
