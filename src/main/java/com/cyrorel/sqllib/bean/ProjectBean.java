/*
 * Holds one project record as a mutable bean whose getters drive its JSON form. Most getters carry
 * a fastjson @JSONField name that keeps the capitalised key, and toString serializes the whole
 * bean through them. There are three constructors: one takes every field, one sets only the two
 * contact id values, and the no-argument one leaves the field initializers in place. Fields are
 * not validated, and any setter accepts any value, including null for the boxed Long and String
 * fields.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ProjectBean {

    /**
     * Boxed and without an initializer, so Id stays null until setId or the full constructor gives
     * it a value, unlike Id_Local, which is a primitive starting at 0.
     */
    private Long Id;
    private long Id_Local = 0;
    private int Mid = 0;
    private int UserId = 0;
    private int Type = 0;
    /**
     * SeqType starts at 1 and isShow at 1, while the other int fields start at 0; a bean built
     * with the no-argument constructor carries these values into toString output.
     */
    private int SeqType = 1;
    private int pClass = 0;
    private int Color = 0;
    private int FolderId = 0;
    private int FolderId_Local = 0;
    private String ContextId = "";
    private String Name = "";
    private String Description = "";
    private String ContactId = "";
    private int Status = 0;
    /**
     * The time fields are boxed Long values starting at 0L rather than null, so a fresh bean reads
     * 0 from each getter; passing null through a setter or the full constructor replaces that, and
     * the getter then returns null.
     */
    private Long StartTime = 0l;
    private Long DueTime = 0l;
    private int DurationTime = 0;
    private Long UpdateTime = 0l;
    private int Review = 0;
    private int ReviewRate = 0;
    private Long ReviewStartTime = 0l;
    private Long ReviewEndTime =  0l;
    private Long CompleteTime =  0l;
    private int ifAuto = 0;
    private Long CreateTime = 0l;
    private int Seq = 0;
    private int FileFlag = 0;
    private int FcFlag = 0;
    /**
     * DelFlag has no initializer, so it takes the int default of 0 like its neighbours.
     */
    private int DelFlag;
    private String Name_Seg= "";
    private int Background= 0;
    private int AccessPermission= 0;
    private String TimeZone = "";
    /**
     * Display, Display2, FId and FId_Local are strings defaulting to "0" rather than to the empty
     * string used by Name, Description and the other text fields.
     */
    private String Display = "0";
    private String Display2 = "0";
    private int isShow = 1;
    private String Op = "";
    private String FId = "0";
    private String FId_Local = "0";
    /**
     * Route has no initializer and stays null unless it is set.
     */
    private String Route;
    private int Sort = 0;

    public ProjectBean() {
    }

    /**
     * Parameters arrive mostly in field order, with some exceptions: delFlag comes after isShow,
     * sort comes before route, and the last two fill ContactId_old and Display_old, which are
     * declared further down the class. Positional callers must follow this signature, not the
     * field list.
     */
    public ProjectBean(Long id, long id_Local, int mid, int userId, int type, int seqType, int pClass, int color,
                       int folderId, int folderId_Local, String contextId, String name, String description,
                       String contactId, int status, Long startTime, Long dueTime, int durationTime, Long updateTime,
                       int review, int reviewRate, Long reviewStartTime, Long reviewEndTime, Long completeTime,
                       int ifAuto, Long createTime, int seq, int fileFlag, int fcFlag, String name_Seg, int background,
                       int accessPermission, String timeZone, String display, String display2, int isShow, int delFlag,
                       String op, String FId, String FId_Local, int sort, String route, String contactIdOld,
                       String display_Old) {
        // Every argument is stored as given, so passing null for a Long or String parameter
        // overwrites the field's default with null.
        Id = id;
        Id_Local = id_Local;
        Mid = mid;
        UserId = userId;
        Type = type;
        SeqType = seqType;
        this.pClass = pClass;
        Color = color;
        FolderId = folderId;
        FolderId_Local = folderId_Local;
        ContextId = contextId;
        Name = name;
        Description = description;
        ContactId = contactId;
        Status = status;
        StartTime = startTime;
        DueTime = dueTime;
        DurationTime = durationTime;
        UpdateTime = updateTime;
        Review = review;
        ReviewRate = reviewRate;
        ReviewStartTime = reviewStartTime;
        ReviewEndTime = reviewEndTime;
        CompleteTime = completeTime;
        this.ifAuto = ifAuto;
        CreateTime = createTime;
        Seq = seq;
        FileFlag = fileFlag;
        FcFlag = fcFlag;
        Name_Seg = name_Seg;
        Background = background;
        AccessPermission = accessPermission;
        TimeZone = timeZone;
        Display = display;
        Display2 = display2;
        this.isShow = isShow;
        DelFlag = delFlag;
        Op = op;
        this.FId = FId;
        this.FId_Local = FId_Local;
        Sort = sort;
        Route = route;
        // This is legal even though ContactId_old is declared later, because a field's declaration
        // position does not limit assignment from a constructor body.
        ContactId_old = contactIdOld;
        Display_old = display_Old;
    }

    /**
     * Sets only the current and old contact ids; every other field keeps its initializer, so Id,
     * Route and Display_old stay null.
     */
    public ProjectBean(String contactId, String contactIdOld) {
        ContactId = contactId;
        ContactId_old = contactIdOld;
    }

    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    @JSONField(name = "Id_Local")
    public long getId_Local() {
        return Id_Local;
    }

    @JSONField(name = "Mid")
    public int getMid() {
        return Mid;
    }

    @JSONField(name = "UserId")
    public int getUserId() {
        return UserId;
    }

    @JSONField(name = "Type")
    public int getType() {
        return Type;
    }

    @JSONField(name = "SeqType")
    public int getSeqType() {
        return SeqType;
    }

    public int getPClass() {
        return pClass;
    }

    @JSONField(name = "Color")
    public int getColor() {
        return Color;
    }

    @JSONField(name = "FolderId")
    public int getFolderId() {
        return FolderId;
    }

    @JSONField(name = "FolderId_Local")
    public int getFolderId_Local() {
        return FolderId_Local;
    }

    @JSONField(name = "ContextId")
    public String getContextId() {
        return ContextId;
    }

    @JSONField(name = "Name")
    public String getName() {
        return Name;
    }

    @JSONField(name = "Description")
    public String getDescription() {
        return Description;
    }

    @JSONField(name = "ContactId")
    public String getContactId() {
        return ContactId;
    }

    @JSONField(name = "Status")
    public int getStatus() {
        return Status;
    }

    @JSONField(name = "StartTime")
    public Long getStartTime() {
        return StartTime;
    }

    @JSONField(name = "DueTime")
    public Long getDueTime() {
        return DueTime;
    }

    @JSONField(name = "DurationTime")
    public int getDurationTime() {
        return DurationTime;
    }

    @JSONField(name = "UpdateTime")
    public Long getUpdateTime() {
        return UpdateTime;
    }

    @JSONField(name = "Review")
    public int getReview() {
        return Review;
    }

    @JSONField(name = "ReviewRate")
    public int getReviewRate() {
        return ReviewRate;
    }

    @JSONField(name = "ReviewStartTime")
    public Long getReviewStartTime() {
        return ReviewStartTime;
    }

    @JSONField(name = "ReviewEndTime")
    public Long getReviewEndTime() {
        return ReviewEndTime;
    }

    @JSONField(name = "CompleteTime")
    public Long getCompleteTime() {
        return CompleteTime;
    }

    public int getIfAuto() {
        return ifAuto;
    }

    @JSONField(name = "CreateTime")
    public Long getCreateTime() {
        return CreateTime;
    }

    @JSONField(name = "Seq")
    public int getSeq() {
        return Seq;
    }

    @JSONField(name = "FileFlag")
    public int getFileFlag() {
        return FileFlag;
    }

    @JSONField(name = "FcFlag")
    public int getFcFlag() {
        return FcFlag;
    }

    @JSONField(name = "Name_Seg")
    public String getName_Seg() {
        return Name_Seg;
    }

    @JSONField(name = "Background")
    public int getBackground() {
        return Background;
    }

    @JSONField(name = "AccessPermission")
    public int getAccessPermission() {
        return AccessPermission;
    }

    @JSONField(name = "TimeZone")
    public String getTimeZone() {
        return TimeZone;
    }

    @JSONField(name = "Display")
    public String getDisplay() {
        return Display;
    }

    public int getIsShow() {
        return isShow;
    }

    @JSONField(name = "DelFlag")
    public int getDelFlag() {
        return DelFlag;
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    @JSONField(name = "FId")
    public String getFId() {
        return FId;
    }

    @JSONField(name = "FId_Local")
    public String getFId_Local() {
        return FId_Local;
    }

    @JSONField(name = "Display2")
    public String getDisplay2() {
        return Display2;
    }

    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    /**
     * A second getter for pClass; it returns the same value as getPClass.
     */
    public int getpClass() {
        return pClass;
    }

    /**
     * Declared between getters rather than with the other fields; it starts null and is filled
     * only by a constructor or by setContactId_old.
     */
    private String ContactId_old;
    @JSONField(name = "ContactId_old")
    public String getContactId_old() {
        return ContactId_old;
    }

    @JSONField(name = "Sort")
    public int getSort() {
        return Sort;
    }

    /**
     * Like ContactId_old, this starts null and changes only through the full constructor or
     * setDisplay_old.
     */
    private String Display_old;
    @JSONField(name = "Display_old")
    public String getDisplay_old() {
        return Display_old;
    }

    public void setContactId_old(String contactId_old) {
        ContactId_old = contactId_old;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setId_Local(long id_Local) {
        Id_Local = id_Local;
    }

    public void setMid(int mid) {
        Mid = mid;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setSeqType(int seqType) {
        SeqType = seqType;
    }

    /**
     * setpClass and setPClass both write pClass, so either spelling reaches the same value that
     * both getters read.
     */
    public void setpClass(int pClass) {
        this.pClass = pClass;
    }

    public void setColor(int color) {
        Color = color;
    }

    public void setFolderId(int folderId) {
        FolderId = folderId;
    }

    public void setFolderId_Local(int folderId_Local) {
        FolderId_Local = folderId_Local;
    }

    public void setContextId(String contextId) {
        ContextId = contextId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setContactId(String contactId) {
        ContactId = contactId;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setStartTime(Long startTime) {
        StartTime = startTime;
    }

    public void setDueTime(Long dueTime) {
        DueTime = dueTime;
    }

    public void setDurationTime(int durationTime) {
        DurationTime = durationTime;
    }

    public void setUpdateTime(Long updateTime) {
        UpdateTime = updateTime;
    }

    public void setReview(int review) {
        Review = review;
    }

    public void setReviewRate(int reviewRate) {
        ReviewRate = reviewRate;
    }

    public void setReviewStartTime(Long reviewStartTime) {
        ReviewStartTime = reviewStartTime;
    }

    public void setReviewEndTime(Long reviewEndTime) {
        ReviewEndTime = reviewEndTime;
    }

    public void setCompleteTime(Long completeTime) {
        CompleteTime = completeTime;
    }

    public void setIfAuto(int ifAuto) {
        this.ifAuto = ifAuto;
    }

    public void setCreateTime(Long createTime) {
        CreateTime = createTime;
    }

    public void setSeq(int seq) {
        Seq = seq;
    }

    public void setFileFlag(int fileFlag) {
        FileFlag = fileFlag;
    }

    public void setFcFlag(int fcFlag) {
        FcFlag = fcFlag;
    }

    public void setName_Seg(String name_Seg) {
        Name_Seg = name_Seg;
    }

    public void setBackground(int background) {
        Background = background;
    }

    public void setAccessPermission(int accessPermission) {
        AccessPermission = accessPermission;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public void setDisplay(String display) {
        Display = display;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setDelFlag(int delFlag) {
        DelFlag = delFlag;
    }

    public void setOp(String op) {
        Op = op;
    }

    public void setFId(String FId) {
        this.FId = FId;
    }

    public void setFId_Local(String FId_Local) {
        this.FId_Local = FId_Local;
    }

    public void setDisplay2(String display2) {
        Display2 = display2;
    }

    /**
     * Same effect as setpClass.
     */
    public void setPClass(int pClass) {
        this.pClass = pClass;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public void setDisplay_old(String display_old) {
        Display_old = display_old;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
