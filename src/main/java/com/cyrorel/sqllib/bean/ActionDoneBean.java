/*
 * Holds one action record as mostly text fields, with times as Long and a few counters as int, and
 * turns it into JSON with fastjson. There are four ways to build a record: empty with the declared
 * defaults, from an ActionBean, as a field-by-field copy of another ActionDoneBean, or from a
 * constructor that takes every field. Getters and setters then read and write single fields.
 * toString serialises the whole record through the getters, so the @JSONField names on those
 * getters decide the keys it writes. Instances share no state.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Every field is a String, a Long or an int, and all three are immutable. Copying values between
 * instances, as the copy constructor does, therefore never lets a later change to one instance
 * show up in another.
 */
public class ActionDoneBean {

    /**
     * Id_Local, Flag, ProjectId, BookPage, BookProgress and ReadLevel start as the text "0", and
     * the other text fields start empty. A record built with the no-argument constructor therefore
     * still writes these keys to JSON, as "0" or "", instead of leaving them out.
     */
    private String Id_Local = "0";
    private String UserId = "";
    private String ShareCreateUserId = "";
    private String BelongUserId = "";
    private String CompleteUserId = "";
    private String Mid = "";
    private String Type = "";
    private String SeqType = "";
    private String Fid = "";
    private String Fid_Local = "";
    private String Flag = "0";
    private String FolderId = "";
    private String FolderId_Local = "";
    private String ProjectId = "0";
    private String ProjectId_Local = "";
    private String ContextId = "";
    private String ContextId_Local = "";
    private String EntrustId = "";
    private String EntrustId_Local = "";
    private String FromAction = "";
    private String Name = "";
    private String Description = "";
    private String Pic_Flag = "";
    private String Status = "";
    private String FileFlag = "";
    /**
     * StartTime and the other Long times start at 0L, not null, so an unset time shows in toString
     * output as 0. A setter or constructor given a null Long replaces that 0 with null, and
     * fastjson then leaves the key out by default.
     */
    private Long StartTime = 0L;
    private String LunarFlag = "";
    private Long DueTime = 0L;
    private Long DurationTime = 0L;
    private String Cycle = "";
    private String Repeat_every = "";
    private String Repeat_week = "";
    private Long Repeat_Duetime = 0L;
    private String Repeat_num = "";
    private String AutoClear = "";
    private String Repeat_from = "";
    private String RepFid = "";
    private String Flag_Cal = "";
    private Long UpdateTime = 0L;
    private String Review = "";
    private Long CompleteTime = 0L;
    private Long CreateTime = 0L;
    private String Remind = "";
    private Long RemindTime = 0L;
    private String Seq = "";
    private String ifAuto = "";
    private String Cflag = "";
    private String FcFlag = "";
    private String Sort_Time_Flag = "";
    private String Name_Seg = "";
    private String BookId = "";
    private String test = "";
    private String Tomato = "";
    /**
     * Busy, PerspectiveId, CalId and Weather_City are primitive ints. They can never be null, so
     * they always appear in JSON and default to 0.
     */
    private int Busy = 0;
    private String Op = "";
    private String BookPage = "0";
    private String BookProgress = "0";
    private String ReadLevel = "0";
    private String ContactId = "";
    private String ProjectContactId = "";
    private int PerspectiveId = 0;
    private int CalId = 0;
    private String RRULE = "";
    private String LocationX = "";
    private String LocationY = "";
    private int Weather_City = 0;
    private String LocationName = "";
    private String Route = "";
    /**
     * Id is the only field with no initialiser, so it is null after the no-argument constructor.
     * With fastjson's default settings a null Id is left out, so a fresh bean gives JSON with
     * "Id_Local":"0" but no "Id" key.
     */
    private Long Id;

    /**
     * Leaves every field at its declared default. Callers, JSON deserialisers included, can then
     * fill the instance through the setters.
     */
    public ActionDoneBean() {
    }

    /**
     * Converts an ActionBean into a done record. Fields read through String.valueOf become text
     * whatever the getter's type, so a number 3 becomes "3", and a null object reference becomes
     * the four-letter text "null". Fields assigned directly, such as Name and the Long times, keep
     * a null as null. A null actionBean throws NullPointerException on the first getter call.
     */
    public ActionDoneBean(ActionBean actionBean) {
        // Id is assigned without conversion, so it keeps whatever Long the source holds, null
        // included.
        this.Id = actionBean.getId();
        this.Id_Local = String.valueOf(actionBean.getId_Local());
        this.UserId = String.valueOf(actionBean.getUserId());
        this.ShareCreateUserId = String.valueOf(actionBean.getShareCreateUserId());
        this.Mid = String.valueOf(actionBean.getMid());
        this.Type = String.valueOf(actionBean.getType());
        this.SeqType = String.valueOf(actionBean.getSeqType());
        this.Fid = String.valueOf(actionBean.getFid());
        this.Fid_Local = String.valueOf(actionBean.getFid_Local());
        this.Flag = String.valueOf(actionBean.getFlag());
        this.FolderId = String.valueOf(actionBean.getFolderId());
        this.FolderId_Local = String.valueOf(actionBean.getFolderId_Local());
        this.ProjectId = String.valueOf(actionBean.getProjectId());
        this.ProjectId_Local = String.valueOf(actionBean.getProjectId_Local());
        // These String getters are assigned directly, without String.valueOf. A null from the
        // source stays null here, and toString then leaves out the key, unlike the converted
        // fields, which would carry "null".
        this.ContextId = actionBean.getContextId();
        this.ContextId_Local = actionBean.getContextId_Local();
        this.EntrustId = actionBean.getEntrustId();
        this.EntrustId_Local = actionBean.getEntrustId_Local();
        this.FromAction = String.valueOf(actionBean.getFromAction());
        this.Name = actionBean.getName();
        this.Description = actionBean.getDescription();
        this.Pic_Flag = String.valueOf(actionBean.getPic_Flag());
        // a copied record is always marked with status "9"
        this.Status = "9";
        this.StartTime = actionBean.getStartTime();
        this.LunarFlag = String.valueOf(actionBean.getLunarFlag());
        this.DueTime = actionBean.getDueTime();
        this.DurationTime = actionBean.getDurationTime();
        this.Cycle = actionBean.getCycle();
        this.Repeat_every = String.valueOf(actionBean.getRepeat_every());
        this.Repeat_week = actionBean.getRepeat_week();
        this.Repeat_Duetime = actionBean.getRepeat_Duetime();
        this.Repeat_num = String.valueOf(actionBean.getRepeat_num());
        this.AutoClear = String.valueOf(actionBean.getAutoClear());
        this.Repeat_from = String.valueOf(actionBean.getRepeat_from());
        this.RepFid = String.valueOf(actionBean.getRepFid());
        this.Flag_Cal = String.valueOf(actionBean.getFlag_Cal());
        this.UpdateTime = actionBean.getUpdateTime();
        this.Review = String.valueOf(actionBean.getReview());
        // From here the fields are written without "this.". The bare names still reach the fields,
        // because the only parameter is actionBean.
        CompleteTime = actionBean.getCompleteTime();
        CreateTime = actionBean.getCreateTime();
        Remind = String.valueOf(actionBean.getRemind());
        RemindTime = actionBean.getRemindTime();
        Seq = String.valueOf(actionBean.getSeq());
        ifAuto = String.valueOf(actionBean.getIfAuto());
        Cflag = String.valueOf(actionBean.getCflag());
        FcFlag = String.valueOf(actionBean.getFcFlag());
        Name_Seg = actionBean.getName_Seg();
        BookId = actionBean.getBookId();
        Tomato = String.valueOf(actionBean.getTomato());
        Busy = actionBean.getBusy();
        // BookPage, BookProgress and ReadLevel start as "0", but this assignment always overwrites
        // them with the source values, even if those are null or empty.
        BookPage = actionBean.getBookPage();
        BookProgress = actionBean.getBookProgress();
        ReadLevel = actionBean.getReadLevel();
        ContactId = actionBean.getContactId();
        PerspectiveId = actionBean.getPerspectiveId();
        CalId = actionBean.getCalId();
        RRULE = actionBean.getRRULE();
        LocationX = actionBean.getLocationX();
        LocationY = actionBean.getLocationY();
        Weather_City = actionBean.getWeather_City();
        LocationName = actionBean.getLocationName();
        // The order of these lines carries no meaning, because each writes a different field and
        // reads only from actionBean. BelongUserId, FileFlag, Sort_Time_Flag, test, Op and Route
        // are never written in this constructor and keep their declared empty text.
        CompleteUserId = String.valueOf(actionBean.getCompleteUserId());
        ProjectContactId = actionBean.getProjectContactId();
    }

    /**
     * Copies every field of item through its getters, including the six that the ActionBean
     * constructor leaves out, such as BelongUserId and Route. Since all the values are immutable,
     * the two objects can then change apart: setName on the copy leaves item's name as it was. A
     * null item throws NullPointerException on the first getter call.
     */
    public ActionDoneBean(ActionDoneBean item) {
        this.Id = item.getId();
        this.Id_Local = item.getId_Local();
        this.UserId = item.getUserId();
        this.ShareCreateUserId = item.getShareCreateUserId();

        this.BelongUserId = item.getBelongUserId();
        this.CompleteUserId = item.getCompleteUserId();
        this.Mid = item.getMid();
        this.Type = item.getType();
        this.SeqType = item.getSeqType();
        this.Fid = item.getFid();
        this.Fid_Local = item.getFid_Local();
        this.Flag = item.getFlag();
        this.FolderId = item.getFolderId();
        this.FolderId_Local = item.getFolderId_Local();
        this.ProjectId = item.getProjectId();
        this.ProjectId_Local = item.getProjectId_Local();
        this.ContextId = item.getContextId();
        this.ContextId_Local = item.getContextId_Local();
        this.EntrustId = item.getEntrustId();
        this.EntrustId_Local = item.getEntrustId_Local();
        this.FromAction = item.getFromAction();
        this.Name = item.getName();
        this.Description = item.getDescription();
        this.Pic_Flag = item.getPic_Flag();
        // Status is copied as it stands, so a copied record keeps its own status instead of being
        // reset to "9" as in the ActionBean constructor.
        this.Status = item.getStatus();
        this.FileFlag = item.getFileFlag();
        this.StartTime = item.getStartTime();
        this.LunarFlag = item.getLunarFlag();
        this.DueTime = item.getDueTime();
        this.DurationTime = item.getDurationTime();
        this.Cycle = item.getCycle();
        this.Repeat_every = item.getRepeat_every();
        this.Repeat_week = item.getRepeat_week();
        this.Repeat_Duetime = item.getRepeat_Duetime();
        this.Repeat_num = item.getRepeat_num();
        this.AutoClear = item.getAutoClear();
        this.Repeat_from = item.getRepeat_from();
        this.RepFid = item.getRepFid();
        this.Flag_Cal = item.getFlag_Cal();
        this.UpdateTime = item.getUpdateTime();
        this.Review = item.getReview();
        this.CompleteTime = item.getCompleteTime();
        this.CreateTime = item.getCreateTime();
        this.Remind = item.getRemind();
        this.RemindTime = item.getRemindTime();
        this.Seq = item.getSeq();
        this.ifAuto = item.getIfAuto();
        this.Cflag = item.getCflag();
        this.FcFlag = item.getFcFlag();
        this.Sort_Time_Flag = item.getSort_Time_Flag();
        this.Name_Seg = item.getName_Seg();
        this.BookId = item.getBookId();
        this.test = item.getTest();
        this.Tomato = item.getTomato();
        this.Busy = item.getBusy();
        this.Op = item.getOp();
        this.BookPage = item.getBookPage();
        this.BookProgress = item.getBookProgress();
        this.ReadLevel = item.getReadLevel();
        this.ContactId = item.getContactId();
        this.ProjectContactId = item.getProjectContactId();
        this.PerspectiveId = item.getPerspectiveId();
        this.CalId = item.getCalId();
        this.RRULE = item.getRRULE();
        this.LocationX = item.getLocationX();
        this.LocationY = item.getLocationY();
        this.Weather_City = item.getWeather_City();
        this.LocationName = item.getLocationName();
        this.Route = item.getRoute();
    }

    /**
     * Takes every field as a parameter, in the order the fields are declared, except that Id comes
     * first. Nothing is checked or defaulted. Passing null for a String or Long stores null over
     * the declared default: with null as status, Status becomes null and toString leaves that key
     * out.
     */
    public ActionDoneBean(Long id, String id_Local, String userId, String shareCreateUserId,String BelongUserId, String completeUserId, String mid, String type,
                          String seqType, String fid, String fid_Local, String flag,
                          String folderId, String folderId_Local, String projectId, String projectId_Local,
                          String contextId, String contextId_Local, String entrustId,
                          String entrustId_Local, String fromAction, String name,
                          String description, String pic_Flag,
                          String status, String fileFlag, Long startTime, String lunarFlag,
                          Long dueTime, Long durationTime, String cycle, String repeat_every,
                          String repeat_week, Long repeat_Duetime, String repeat_num, String autoClear,
                          String repeat_from, String repFid, String flag_Cal, Long updateTime,
                          String review,Long CompleteTime, Long createTime, String remind, Long RemindTime,
                          String seq, String ifAuto, String cflag, String fcFlag,
                          String sort_Time_Flag, String name_Seg,
                          String bookId, String test, String tomato, int busy, String op,
                          String bookPage, String bookProgress,
                          String readLevel, String contactId, String ProjectContactId,  int perspectiveId, int calId,
                          String rrule, String locationX, String locationY, int weather_City, String locationName, String route) {
        this.Id = id;
        Id_Local = id_Local;
        UserId = userId;
        ShareCreateUserId = shareCreateUserId;
        // Six parameters have exactly the same name as their field: BelongUserId, CompleteTime,
        // RemindTime, ifAuto, test and ProjectContactId. These need "this."; without it the
        // parameter would be assigned to itself and the field would keep its default. The other
        // parameters differ from their fields in the case of the first letter, so bare names reach
        // the fields.
        this.BelongUserId = BelongUserId;
        CompleteUserId = completeUserId;
        Mid = mid;
        Type = type;
        SeqType = seqType;
        Fid = fid;
        Fid_Local = fid_Local;
        Flag = flag;
        FolderId = folderId;
        FolderId_Local = folderId_Local;
        ProjectId = projectId;
        ProjectId_Local = projectId_Local;
        ContextId = contextId;
        ContextId_Local = contextId_Local;
        EntrustId = entrustId;
        EntrustId_Local = entrustId_Local;
        FromAction = fromAction;
        Name = name;
        Description = description;
        Pic_Flag = pic_Flag;
        Status = status;
        FileFlag = fileFlag;
        StartTime = startTime;
        LunarFlag = lunarFlag;
        DueTime = dueTime;
        DurationTime = durationTime;
        Cycle = cycle;
        Repeat_every = repeat_every;
        Repeat_week = repeat_week;
        Repeat_Duetime = repeat_Duetime;
        Repeat_num = repeat_num;
        AutoClear = autoClear;
        Repeat_from = repeat_from;
        RepFid = repFid;
        Flag_Cal = flag_Cal;
        UpdateTime = updateTime;
        Review = review;
        this.CompleteTime = CompleteTime;
        CreateTime = createTime;
        Remind = remind;
        this.RemindTime = RemindTime;
        Seq = seq;
        this.ifAuto = ifAuto;
        Cflag = cflag;
        FcFlag = fcFlag;
        Sort_Time_Flag = sort_Time_Flag;
        Name_Seg = name_Seg;
        BookId = bookId;
        this.test = test;
        Tomato = tomato;
        Busy = busy;
        Op = op;
        BookPage = bookPage;
        BookProgress = bookProgress;
        ReadLevel = readLevel;
        ContactId = contactId;
        this.ProjectContactId = ProjectContactId;
        PerspectiveId = perspectiveId;
        CalId = calId;
        RRULE = rrule;
        LocationX = locationX;
        LocationY = locationY;
        Weather_City = weather_City;
        LocationName = locationName;
        Route = route;

    }

    @JSONField(name = "Id")
    public Long getId() {
        return this.Id;
    }

    /**
     * No setter checks its argument. Each stores the value as given, and the String and Long
     * setters accept null.
     */
    public void setId(Long id) {
        this.Id = id;
    }

    /**
     * Id_Local is text even though it holds an id, and it starts as "0". Callers comparing it with
     * a number must parse it first.
     */
    @JSONField(name = "Id_Local")
    public String getId_Local() {
        return Id_Local;
    }

    public void setId_Local(String id_Local) {
        Id_Local = id_Local;
    }
    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
    @JSONField(name = "ShareCreateUserId")
    public String getShareCreateUserId() {
        return ShareCreateUserId;
    }

    public void setShareCreateUserId(String shareCreateUserId) {
        ShareCreateUserId = shareCreateUserId;
    }
    @JSONField(name = "Mid")
    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }
    @JSONField(name = "Type")
    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
    @JSONField(name = "SeqType")
    public String getSeqType() {
        return SeqType;
    }

    public void setSeqType(String seqType) {
        SeqType = seqType;
    }
    @JSONField(name = "Fid")
    public String getFid() {
        return Fid;
    }

    public void setFid(String fid) {
        Fid = fid;
    }
    @JSONField(name = "Fid_Local")
    public String getFid_Local() {
        return Fid_Local;
    }

    public void setFid_Local(String fid_Local) {
        Fid_Local = fid_Local;
    }
    @JSONField(name = "Flag")
    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }
    @JSONField(name = "FolderId")
    public String getFolderId() {
        return FolderId;
    }

    public void setFolderId(String folderId) {
        FolderId = folderId;
    }
    @JSONField(name = "FolderId_Local")
    public String getFolderId_Local() {
        return FolderId_Local;
    }

    public void setFolderId_Local(String folderId_Local) {
        FolderId_Local = folderId_Local;
    }
    /**
     * ProjectId also defaults to "0", not "". A record never given a project therefore reports
     * "0", which callers may read as "no project".
     */
    @JSONField(name = "ProjectId")
    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }
    @JSONField(name = "ProjectId_Local")
    public String getProjectId_Local() {
        return ProjectId_Local;
    }

    public void setProjectId_Local(String projectId_Local) {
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
    public String getEntrustId() {
        return EntrustId;
    }

    public void setEntrustId(String entrustId) {
        EntrustId = entrustId;
    }
    @JSONField(name = "EntrustId_Local")
    public String getEntrustId_Local() {
        return EntrustId_Local;
    }

    public void setEntrustId_Local(String entrustId_Local) {
        EntrustId_Local = entrustId_Local;
    }
    @JSONField(name = "FromAction")
    public String getFromAction() {
        return FromAction;
    }

    public void setFromAction(String fromAction) {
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
    public String getPic_Flag() {
        return Pic_Flag;
    }

    public void setPic_Flag(String pic_Flag) {
        Pic_Flag = pic_Flag;
    }
    @JSONField(name = "Status")
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
    @JSONField(name = "FileFlag")
    public String getFileFlag() {
        return FileFlag;
    }

    public void setFileFlag(String fileFlag) {
        FileFlag = fileFlag;
    }
    /**
     * Returns the boxed Long, which can be null after setStartTime(null) or the copying
     * constructors. A caller that unboxes it to long would then get a NullPointerException.
     */
    @JSONField(name = "StartTime")
    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long startTime) {
        StartTime = startTime;
    }
    @JSONField(name = "LunarFlag")
    public String getLunarFlag() {
        return LunarFlag;
    }

    public void setLunarFlag(String lunarFlag) {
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
    @JSONField(name = "Repeat_Duetime")
    public Long getRepeat_Duetime() {
        return Repeat_Duetime;
    }

    public void setRepeat_Duetime(Long repeat_Duetime) {
        Repeat_Duetime = repeat_Duetime;
    }
    @JSONField(name = "Repeat_num")
    public String getRepeat_num() {
        return Repeat_num;
    }

    public void setRepeat_num(String repeat_num) {
        Repeat_num = repeat_num;
    }
    @JSONField(name = "AutoClear")
    public String getAutoClear() {
        return AutoClear;
    }

    public void setAutoClear(String autoClear) {
        AutoClear = autoClear;
    }
    @JSONField(name = "Repeat_from")
    public String getRepeat_from() {
        return Repeat_from;
    }

    public void setRepeat_from(String repeat_from) {
        Repeat_from = repeat_from;
    }
    @JSONField(name = "RepFid")
    public String getRepFid() {
        return RepFid;
    }

    public void setRepFid(String repFid) {
        RepFid = repFid;
    }
    @JSONField(name = "Flag_Cal")
    public String getFlag_Cal() {
        return Flag_Cal;
    }

    public void setFlag_Cal(String flag_Cal) {
        Flag_Cal = flag_Cal;
    }
    @JSONField(name = "UpdateTime")
    public Long getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Long updateTime) {
        UpdateTime = updateTime;
    }
    @JSONField(name = "Review")
    public String getReview() {
        return this.Review;
    }

    public void setReview(String review) {
        this.Review = review;
    }
    @JSONField(name = "CompleteTime")
    public Long getCompleteTime() {
        return this.CompleteTime;
    }

    public void setCompleteTime(Long completeTime) {
        this.CompleteTime = completeTime;
    }
    @JSONField(name = "CreateTime")
    public Long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Long createTime) {
        CreateTime = createTime;
    }
    @JSONField(name = "Remind")
    public String getRemind() {
        return Remind;
    }

    public void setRemind(String remind) {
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
        // The parameter has the same name as the field, so "this." is what makes the assignment
        // reach the field.
        this.ifAuto = ifAuto;
    }
    @JSONField(name = "Cflag")
    public String getCflag() {
        return Cflag;
    }

    public void setCflag(String cflag) {
        Cflag = cflag;
    }
    @JSONField(name = "FcFlag")
    public String getFcFlag() {
        return FcFlag;
    }

    public void setFcFlag(String fcFlag) {
        FcFlag = fcFlag;
    }
    @JSONField(name = "Sort_Time_Flag")
    public String getSort_Time_Flag() {
        return Sort_Time_Flag;
    }

    public void setSort_Time_Flag(String sort_Time_Flag) {
        Sort_Time_Flag = sort_Time_Flag;
    }
    @JSONField(name = "Name_Seg")
    public String getName_Seg() {
        return Name_Seg;
    }

    public void setName_Seg(String name_Seg) {
        Name_Seg = name_Seg;
    }
    @JSONField(name = "BookId")
    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        // Like setIfAuto, this relies on "this." because the parameter and the field are both
        // named test.
        this.test = test;
    }
    @JSONField(name = "Tomato")
    public String getTomato() {
        return Tomato;
    }

    public void setTomato(String tomato) {
        Tomato = tomato;
    }
    /**
     * Returns a primitive int, so this key is always present in JSON. It is 0 unless a constructor
     * or setBusy supplied another value.
     */
    @JSONField(name = "Busy")
    public int getBusy() {
        return Busy;
    }

    public void setBusy(int busy) {
        Busy = busy;
    }
    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }
    @JSONField(name = "BookPage")
    public String getBookPage() {
        return BookPage;
    }

    public void setBookPage(String bookPage) {
        BookPage = bookPage;
    }
    @JSONField(name = "BookProgress")
    public String getBookProgress() {
        return BookProgress;
    }

    public void setBookProgress(String bookProgress) {
        BookProgress = bookProgress;
    }
    @JSONField(name = "ReadLevel")
    public String getReadLevel() {
        return ReadLevel;
    }

    public void setReadLevel(String readLevel) {
        ReadLevel = readLevel;
    }
    @JSONField(name = "ContactId")
    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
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
    @JSONField(name = "RRULE")
    public String getRRULE() {
        return RRULE;
    }

    /**
     * The parameter shares the field's name RRULE, so "this." is needed for the value to be
     * stored.
     */
    public void setRRULE(String RRULE) {
        this.RRULE = RRULE;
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
    @JSONField(name = "Weather_City")
    public int getWeather_City() {
        return Weather_City;
    }

    public void setWeather_City(int weather_City) {
        Weather_City = weather_City;
    }
    @JSONField(name = "LocationName")
    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }
    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public String getCompleteUserId() {
        return CompleteUserId;
    }

    public void setCompleteUserId(String completeUserId) {
        CompleteUserId = completeUserId;
    }
    @JSONField(name = "ProjectContactId")
    public String getProjectContactId() {
        return ProjectContactId;
    }

    public void setProjectContactId(String projectContactId) {
        ProjectContactId = projectContactId;
    }

    /**
     * BelongUserId is set only by the copy constructor, the all-field constructor or this setter.
     * A record built from an ActionBean keeps "" here.
     */
    @JSONField(name = "BelongUserId")
    public String getBelongUserId() {
        return BelongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        BelongUserId = belongUserId;
    }

    @Override
    public String toString(){
        return JSON.toJSONString(this);
    }
}
