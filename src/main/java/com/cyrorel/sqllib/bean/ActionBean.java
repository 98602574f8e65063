/*
 * Carries one task record as a mutable bean of ids, titles, timing, repeat-rule, reminder, contact
 * and sync fields, each read and written through a plain getter and setter. A bean can be built
 * four ways: from the field defaults, as a copy of another ActionBean, from an ActionDoneBean
 * whose numeric values arrive as strings and are parsed, or from a constructor that takes every
 * field in order. toString hands the bean to fastjson, which reads it through its getters. The
 * @JSONField names on those getters set the JSON keys. Methods only read or assign fields, so no
 * call order is required.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Most numeric fields are primitives, but Id and the time fields StartTime, DueTime, DurationTime,
 * Repeat_Duetime, UpdateTime, Review, CompleteTime, CreateTime, RemindTime and createTimeLocal are
 * Long wrappers. Those wrappers can hold null when a setter or the all-fields constructor is given
 * null.
 */
public class ActionBean {
    /**
     * Field initializers give a new bean zero, empty-string or "0" values. This means the
     * no-argument constructor already yields a record with every field below set. Only the six
     * fields declared after createTimeLocal have no initializer.
     */
    private long Id_Local = 0;
    private long ShareCreateUserId = 0;    //共享来源用户id
    private int Mid = 0;
    private int Type = 0;
    private int SeqType = 0;
    private int Fid = 0;
    private int Fid_Local = 0;
    private int Flag = 0;        //0表示正常任务列表的任务 1表示视图联动过来的任务 2投递给成员的任务
    private int FolderId = 0;
    private int FolderId_Local = 0;
    private int ProjectId = 0;
    private int ProjectId_Local = 0;
    private String ContextId = "";
    private String ContextId_Local = "";
    private String EntrustId = "";    //被委托人id
    private String EntrustId_Local = "";
    private int PerspectiveId = 0;
    private int CalId = 0;            //日历id，日历来源，对应CalendarTable表中的Id
    private int FromAction = 0;        //日历来源：2个日历都会对应此字段
    private String Name = "";        //标题
    private String Description = "";
    private int Pic_Flag = 0;    //是否有图片
    private int Status = 0;        //任务状态，收集箱中的任务只有0
    /**
     * Boxed Long starting at 0L rather than null, unlike Id. Unboxing it after it has been set to
     * null throws NullPointerException.
     */
    private Long StartTime = 0L;
    private int LunarFlag = 0;
    private Long DueTime = 0L;
    private Long DurationTime = 0L;            //任务的判定的耗费时间（结束时间肯定要大于开始时间）
    private String Cycle = "";
    private String RRULE = "";        //重复字段
    private int Repeat_every = 0;
    private String Repeat_week = "";
    private Long Repeat_Duetime = 0L;
    /**
     * The only counter that defaults to -1 instead of 0. The ActionDoneBean constructor falls back
     * to 0, not -1, when its value does not parse, so the two construction paths differ for an
     * unparsable input.
     */
    private int Repeat_num = -1;
    private int AutoClear = 0;
    private int Repeat_from = 0;    //0：开始重复 1：到期重复
    private int RepFid = 0;
    private int Flag_Cal = 0;
    private String LocationX = "";
    private String LocationY = "";
    private Long UpdateTime = 0L;
    private Long Review = 0L;        //下一次回顾的时间
    private Long CompleteTime = 0L;
    private Long CreateTime = 0L;
    private int Remind = 0;
    private Long RemindTime = 0L;
    private int Seq = 0;
    private int ifAuto = 0;
    private int Cflag = 0;
    private int FcFlag = 0;
    private String Name_Seg = "";
    private int Weather_City = 0;
    private String BookId = "";
    private int Tomato = 0;
    private int Busy = 0;    //0表示有时间，1表示没有时间
    private int isLastOne = 0;    //是否是重复事项日任务的最新一个，255表示是
    private long dayTime = 0;
    private String Cycle_repeat = "";
    /**
     * RepeatNo, ModifyAll, ActionId, BookPage, BookProgress and ReadLevel keep numbers as text and
     * default to the string "0" rather than an empty string. LocationName is the exception among
     * them and defaults to "".
     */
    private String RepeatNo = "0";
    private String ModifyAll = "0";
    private String ActionId = "0";    //后台重复规则的id
    private String LocationName = "";
    private String BookPage = "0";
    private String BookProgress = "0";
    private String ReadLevel = "0";
    private String ContactId = "";
    /**
     * ProjectContactId and the two _old contact fields are filled only by the copy constructor,
     * the all-fields constructor or their setters. The ActionDoneBean constructor leaves them
     * empty.
     */
    private String ProjectContactId = "";
    private String ContactId_old = "";
    private String ProjectContactId_old = "";
    /**
     * The Next and Former time fields are primitive long, so they are 0 rather than null when
     * unset. Beans built from an ActionDoneBean always leave them at 0.
     */
    private long NextStartTime = 0L;    //接下来的开始时间的时间戳
    private long NextDueTime = 0L;        //接下来的过期时间的时间戳
    private long NextCount = 0L;
    private long Former_StartTime = 0L;    //重复规则生成之前的开始时间的时间戳
    private long Former_DueTime = 0L;        //重复规则生成之前的过期时间的时间戳
    private Long createTimeLocal = 0L;

    /**
     * No initializer, so Id is null until a constructor or setId assigns it. fastjson leaves null
     * values out of toString output by default, so a fresh bean's JSON has no "Id" key.
     */
    private Long Id;
    private long UserId;
    private long BelongUserId;        //任务所属用户，与任务负责人相区别【共享来的任务，执行人就是负责人，便belongUserId所属用户变成此用户不是散播用户】：共享来的任务需要对belongUserId赋值
    /**
     * Null until set, like Route below; an ActionDoneBean source passes its own value straight
     * through.
     */
    private String Op;    //增删改其中之一对应为 A U D
    private String Route;
    /**
     * Primitive, so it reads 0 until set. The ActionDoneBean constructor never assigns it.
     */
    private long CompleteUserId;    //完成用户Id

    /**
     * Relies entirely on the field initializers. Id, Op and Route stay null, and UserId,
     * BelongUserId and CompleteUserId stay 0.
     */
    public ActionBean(){

    }

    /**
     * Copies every field of c through its getters, BelongUserId and ShareCreateUserId included.
     * Each field is a primitive, a String or a Long, all immutable, so later setter calls on
     * either bean do not change the other. A null c throws NullPointerException at the first
     * getter.
     */
    public ActionBean(ActionBean c) {
        this.Id = c.getId();
        this.Id_Local = c.getId_Local();
        this.UserId = c.getUserId();
        this.BelongUserId = c.getBelongUserId();
        this.Mid = c.getMid();
        this.Type = c.getType();
        this.SeqType = c.getSeqType();
        this.Fid = c.getFid();
        this.Fid_Local = c.getFid_Local();
        this.Flag = c.getFlag();
        this.FolderId = c.getFolderId();
        this.FolderId_Local = c.getFolderId_Local();
        this.ProjectId = c.getProjectId();
        this.ProjectId_Local = c.getProjectId_Local();
        this.ContextId = c.getContextId();
        this.ContextId_Local = c.getContextId_Local();
        this.EntrustId = c.getEntrustId();
        this.EntrustId_Local = c.getEntrustId_Local();
        this.PerspectiveId = c.getPerspectiveId();
        this.CalId = c.getCalId();
        this.FromAction = c.getFromAction();
        this.Name = c.getName();
        this.Description = c.getDescription();
        this.Pic_Flag = c.getPic_Flag();
        this.Status = c.getStatus();
        this.StartTime = c.getStartTime();
        this.LunarFlag = c.getLunarFlag();
        this.DueTime = c.getDueTime();
        this.DurationTime = c.getDurationTime();
        this.Cycle = c.getCycle();
        this.RRULE = c.getRRULE();
        this.Repeat_every = c.getRepeat_every();
        this.Repeat_week = c.getRepeat_week();
        this.Repeat_Duetime = c.getRepeat_Duetime();
        this.Repeat_num = c.getRepeat_num();
        this.AutoClear = c.getAutoClear();
        this.Repeat_from = c.getRepeat_from();
        this.RepFid = c.getRepFid();
        this.Flag_Cal = c.getFlag_Cal();
        this.LocationX = c.getLocationX();
        this.LocationY = c.getLocationY();
        this.UpdateTime = c.getUpdateTime();
        this.Review = c.getReview();
        this.CompleteTime = c.getCompleteTime();
        this.CreateTime = c.getCreateTime();
        this.Remind = c.getRemind();
        this.RemindTime = c.getRemindTime();
        this.Seq = c.getSeq();
        this.ifAuto = c.getIfAuto();
        this.Cflag = c.getCflag();
        this.FcFlag = c.getFcFlag();
        this.Name_Seg = c.getName_Seg();
        this.Weather_City = c.getWeather_City();
        this.BookId = c.getBookId();
        this.Tomato = c.getTomato();
        this.Busy = c.getBusy();
        this.Op = c.getOp();
        this.isLastOne = c.getIsLastOne();
        this.dayTime = c.getDayTime();
        this.Cycle_repeat = c.getCycle_repeat();
        this.RepeatNo = c.getRepeatNo();
        this.ModifyAll = c.getModifyAll();
        this.ActionId = c.getActionId();
        this.LocationName = c.getLocationName();
        this.BookPage = c.getBookPage();
        this.BookProgress = c.getBookProgress();
        this.ReadLevel = c.getReadLevel();
        this.ContactId = c.getContactId();
        this.ProjectContactId = c.getProjectContactId();
        this.ContactId_old = c.getContactId_old();
        this.ProjectContactId_old = c.getProjectContactId_old();
        this.NextStartTime = c.getNextStartTime();
        this.NextDueTime = c.getNextDueTime();
        this.NextCount = c.getNextCount();
        this.Former_StartTime = c.getFormer_StartTime();
        this.Former_DueTime = c.getFormer_DueTime();
        this.Route = c.getRoute();
        this.createTimeLocal = c.getCreateTimeLocal();
        this.CompleteUserId = c.getCompleteUserId();
        this.ShareCreateUserId = c.getShareCreateUserId();
    }

    /**
     * Each numeric value from c is a string parsed in its own try block, so one bad value falls
     * back to 0 without disturbing the others. For example, "12" becomes 12, while null, "",
     * "12.5" or "abc" become 0. Values whose getters already return this class's field types are
     * assigned directly with no conversion.
     */
    public ActionBean(ActionDoneBean c) {
        // Assigned outside any try block, so a null c fails here with NullPointerException before
        // any parsing starts.
        this.Id = c.getId();
        try{
            // Long.parseLong accepts the full long range, so an id such as "9000000000" survives
            // here. The same text would overflow an int field.
            this.Id_Local = Long.parseLong(c.getId_Local());
        }catch (Exception e){
            this.Id_Local = 0;
        }
        try{
            this.UserId = Long.parseLong(c.getUserId());
        }catch (Exception e){
            this.UserId = 0;
        }
        try{
            this.ShareCreateUserId = Long.parseLong(c.getShareCreateUserId());
        }catch (Exception e){
            this.ShareCreateUserId = 0;
        }
        try{
            // Integer.parseInt rejects values above 2147483647. A Mid of "3000000000" throws, and
            // Mid becomes 0 instead of a wrapped value.
            this.Mid = Integer.parseInt(c.getMid());
        }catch (Exception e){
            this.Mid = 0;
        }
        try{
            this.Type = Integer.parseInt(c.getType());
        }catch (Exception e){
            this.Type = 0;
        }
        try{
            this.SeqType = Integer.parseInt(c.getSeqType());
        }catch (Exception e){
            this.SeqType = 0;
        }
        try{
            this.Fid = Integer.parseInt(c.getFid());
        }catch (Exception e){
            this.Fid = 0;
        }
        try{
            this.Fid_Local = Integer.parseInt(c.getFid_Local());
        }catch (Exception e){
            this.Fid_Local = 0;
        }
        try{
            this.Flag = Integer.parseInt(c.getFlag());
        }catch (Exception e){
            this.Flag = 0;
        }
        try{
            this.FolderId = Integer.parseInt(c.getFolderId());
        }catch (Exception e){
            this.FolderId = 0;
        }
        try{
            this.FolderId_Local = Integer.parseInt(c.getFolderId_Local());
        }catch (Exception e){
            this.FolderId_Local = 0;
        }
        try{
            this.ProjectId = Integer.parseInt(c.getProjectId());
        }catch (Exception e){
            this.ProjectId = 0;
        }
        try{
            this.ProjectId_Local = Integer.parseInt(c.getProjectId_Local());
        }catch (Exception e){
            this.ProjectId_Local = 0;
        }
        // String fields pass straight through and may be null if c holds null, unlike the ""
        // default of a new bean.
        this.ContextId = c.getContextId();
        this.ContextId_Local = c.getContextId_Local();
        this.EntrustId = c.getEntrustId();
        this.EntrustId_Local = c.getEntrustId_Local();
        this.PerspectiveId = c.getPerspectiveId();
        this.CalId = c.getCalId();
        try{
            this.FromAction = Integer.parseInt(c.getFromAction());
        }catch (Exception e){
            this.FromAction = 0;
        }
        this.Name = c.getName();
        this.Description = c.getDescription();
        try{
            this.Pic_Flag = Integer.parseInt(c.getPic_Flag());
        }catch (Exception e){
            this.Pic_Flag = 0;
        }
        // Forced to 0 whatever c holds; no status value is read from the source bean.
        this.Status = 0;
        this.StartTime = c.getStartTime();
        try{
            this.LunarFlag = Integer.parseInt(c.getLunarFlag());
        }catch (Exception e){
            this.LunarFlag = 0;
        }
        this.DueTime = c.getDueTime();
        this.DurationTime = c.getDurationTime();
        this.Cycle = c.getCycle();
        this.RRULE = c.getRRULE();
        try{
            this.Repeat_every = Integer.parseInt(c.getRepeat_every());
        }catch (Exception e){
            this.Repeat_every = 0;
        }
        this.Repeat_week = c.getRepeat_week();
        this.Repeat_Duetime = c.getRepeat_Duetime();
        try{
            // An empty or missing Repeat_num here yields 0, whereas new ActionBean() starts at -1.
            this.Repeat_num = Integer.parseInt(c.getRepeat_num());
        }catch (Exception e){
            this.Repeat_num = 0;
        }
        try{
            this.AutoClear = Integer.parseInt(c.getAutoClear());
        }catch (Exception e){
            this.AutoClear = 0;
        }
        try{
            this.Repeat_from = Integer.parseInt(c.getRepeat_from());
        }catch (Exception e){
            this.Repeat_from = 0;
        }
        try{
            this.RepFid = Integer.parseInt(c.getRepFid());
        }catch (Exception e){
            this.RepFid = 0;
        }
        try{
            this.Flag_Cal = Integer.parseInt(c.getFlag_Cal());
        }catch (Exception e){
            this.Flag_Cal = 0;
        }
        this.LocationX = c.getLocationX();
        this.LocationY = c.getLocationY();
        this.UpdateTime = c.getUpdateTime();
        try{
            // Parsed as long and autoboxed into the Long field; a failure stores 0L, not null.
            this.Review = Long.parseLong(c.getReview());
        }catch (Exception e){
            this.Review = 0L;
        }
        this.CompleteTime = c.getCompleteTime();
        this.CreateTime = c.getCreateTime();
        try{
            this.Remind = Integer.parseInt(c.getRemind());
        }catch (Exception e){
            this.Remind = 0;
        }
        this.RemindTime = c.getRemindTime();
        try{
            this.Seq = Integer.parseInt(c.getSeq());
        }catch (Exception e){
            this.Seq = 0;
        }
        try{
            this.ifAuto = Integer.parseInt(c.getIfAuto());
        }catch (Exception e){
            this.ifAuto = 0;
        }
        try{
            this.Cflag = Integer.parseInt(c.getCflag());
        }catch (Exception e){
            this.Cflag = 0;
        }
        try{
            this.FcFlag = Integer.parseInt(c.getFcFlag());
        }catch (Exception e){
            this.FcFlag = 0;
        }
        this.Name_Seg = c.getName_Seg();
        this.Weather_City = c.getWeather_City();
        this.BookId = c.getBookId();
        try{
            this.Tomato = Integer.parseInt(c.getTomato());
        }catch (Exception e){
            this.Tomato = 0;
        }
        // Busy and Op are copied as-is. Op may stay null when c has none.
        this.Busy = c.getBusy();
        this.Op = c.getOp();
        this.LocationName = c.getLocationName();
        this.BookPage = c.getBookPage();
        this.BookProgress = c.getBookProgress();
        this.ReadLevel = c.getReadLevel();
        // Assignment stops at ContactId. isLastOne, dayTime, Cycle_repeat, RepeatNo, ModifyAll,
        // ActionId, ProjectContactId, both _old contact fields, the Next and Former times, Route,
        // createTimeLocal, BelongUserId and CompleteUserId all keep their declared defaults.
        this.ContactId = c.getContactId();
    }

    /**
     * Assigns each argument to its field with no parsing or checks. The order is id, id_Local,
     * user_id, belong_user_id, share_create_user_id, then the remaining fields ending with route,
     * createTimeLocal and completeUserId. Many neighbouring parameters share a type, so two
     * swapped arguments still compile. Long arguments may be null and are stored as null.
     */
    public ActionBean(Long id, long id_Local, long user_id,long belong_user_id,long share_create_user_id, int mid, int type, int seqType, int fid, int fid_Local, int flag, int folderId, int folderId_Local, int projectId, int projectId_Local, String contextId, String contextId_Local, String entrustId, String entrustId_Local, int perspectiveId, int calId, int fromAction, String name, String description, int pic_Flag, int status, Long startTime, int lunarFlag, Long dueTime, Long durationTime, String cycle, String rRULE, int repeat_every, String repeat_week, Long repeat_Duetime, int repeat_num, int autoClear, int repeat_from, int repFid, int flag_Cal, String locationX, String locationY, Long updateTime, Long review, Long completeTime, Long createTime, int remind, Long remindTime, int seq, int ifAuto, int cflag, int fcFlag, String name_Seg, int weather_City, String bookId, int tomato, int busy, String op, int isLastOne, long dayTime, String cycle_repeat, String repeatNo, String modifyAll, String actionId, String locationName, String bookPage, String bookProgress, String readLevel, String contactId, String projectId_contactId, String contactId_old, String projectContactId_old, long nextStartTime, long nextDueTime, long nextCount, long former_StartTime, long former_DueTime, String route, Long createTimeLocal,long completeUserId) {
        this.Id = id;
        this.Id_Local = id_Local;
        this.UserId = user_id;
        this.BelongUserId = belong_user_id;
        this.ShareCreateUserId = share_create_user_id;
        this.Mid = mid;
        this.Type = type;
        this.SeqType = seqType;
        this.Fid = fid;
        this.Fid_Local = fid_Local;
        this.Flag = flag;
        this.FolderId = folderId;
        this.FolderId_Local = folderId_Local;
        this.ProjectId = projectId;
        this.ProjectId_Local = projectId_Local;
        this.ContextId = contextId;
        this.ContextId_Local = contextId_Local;
        this.EntrustId = entrustId;
        this.EntrustId_Local = entrustId_Local;
        this.PerspectiveId = perspectiveId;
        this.CalId = calId;
        this.FromAction = fromAction;
        this.Name = name;
        this.Description = description;
        this.Pic_Flag = pic_Flag;
        this.Status = status;
        this.StartTime = startTime;
        this.LunarFlag = lunarFlag;
        this.DueTime = dueTime;
        this.DurationTime = durationTime;
        this.Cycle = cycle;
        this.RRULE = rRULE;
        this.Repeat_every = repeat_every;
        this.Repeat_week = repeat_week;
        this.Repeat_Duetime = repeat_Duetime;
        this.Repeat_num = repeat_num;
        this.AutoClear = autoClear;
        this.Repeat_from = repeat_from;
        this.RepFid = repFid;
        this.Flag_Cal = flag_Cal;
        this.LocationX = locationX;
        this.LocationY = locationY;
        this.UpdateTime = updateTime;
        this.Review = review;
        this.CompleteTime = completeTime;
        this.CreateTime = createTime;
        this.Remind = remind;
        this.RemindTime = remindTime;
        this.Seq = seq;
        this.ifAuto = ifAuto;
        this.Cflag = cflag;
        this.FcFlag = fcFlag;
        this.Name_Seg = name_Seg;
        this.Weather_City = weather_City;
        this.BookId = bookId;
        this.Tomato = tomato;
        this.Busy = busy;
        this.Op = op;
        this.isLastOne = isLastOne;
        this.dayTime = dayTime;
        this.Cycle_repeat = cycle_repeat;
        this.RepeatNo = repeatNo;
        this.ModifyAll = modifyAll;
        this.ActionId = actionId;
        this.LocationName = locationName;
        this.BookPage = bookPage;
        this.BookProgress = bookProgress;
        this.ReadLevel = readLevel;
        this.ContactId = contactId;
        // The parameter named projectId_contactId is the value stored in ProjectContactId.
        this.ProjectContactId = projectId_contactId;
        this.ContactId_old = contactId_old;
        this.ProjectContactId_old = projectContactId_old;
        this.NextStartTime = nextStartTime;
        this.NextDueTime = nextDueTime;
        this.NextCount = nextCount;
        this.Former_StartTime = former_StartTime;
        this.Former_DueTime = former_DueTime;
        this.Route = route;
        this.createTimeLocal = createTimeLocal;
        this.CompleteUserId = completeUserId;
    }


    @Override
    public String toString() {
        // fastjson builds the JSON from the getters. Annotated getters use their @JSONField names,
        // and the four unannotated ones use names derived from the getter. Null values are dropped
        // by default. For example, new ActionBean() followed by setName("x") gives "Name":"x" and
        // "Repeat_num":-1 but no "Id", "Op" or "Route" keys.
        return JSON.toJSONString(this);
    }

    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }
    @JSONField(name = "Busy")
    public int getBusy() {
        return Busy;
    }

    public void setBusy(int busy) {
        Busy = busy;
    }

    /**
     * Returns null when Id was never set. Assigning the result to a long then throws
     * NullPointerException.
     */
    @JSONField(name = "Id")
    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    /**
     * Primitive long, so it never returns null and reads 0 when unset, unlike getId.
     */
    @JSONField(name = "Id_Local")
    public long getId_Local() {
        return Id_Local;
    }

    public void setId_Local(long id_Local) {
        this.Id_Local = id_Local;
    }

    @JSONField(name = "UserId")
    public long getUserId() {
        return UserId;
    }

    public void setUserId(long user_id) {
        this.UserId = user_id;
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
        this.Fid_Local = fid_Local;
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

    public void setProjectId(int projectId) {
        ProjectId = projectId;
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
        this.ContextId_Local = contextId_Local;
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

    public void setPic_Flag(int pic_Flag) {
        Pic_Flag = pic_Flag;
    }

    @JSONField(name = "Status")
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * Can return null after setStartTime(null) or a null constructor argument, even though the
     * field starts at 0L.
     */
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

    /**
     * Needs this. because the parameter has the same name as the field.
     */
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

    /**
     * Returns -1 for a bean built with no arguments, but 0 for one built from an ActionDoneBean
     * with an unparsable value.
     */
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

    /**
     * Unannotated like getIfAuto, so the key is derived from the getter name rather than set
     * explicitly. The 255 marker is kept as a plain int.
     */
    public int getIsLastOne() {
        return isLastOne;
    }

    public void setIsLastOne(int isLastOne) {
        this.isLastOne = isLastOne;
    }

    /**
     * Unannotated like getIfAuto; always 0 for beans built from an ActionDoneBean.
     */
    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    @JSONField(name = "Cycle_repeat")
    public String getCycle_repeat() {
        return Cycle_repeat;
    }

    public void setCycle_repeat(String cycle_repeat) {
        Cycle_repeat = cycle_repeat;
    }

    @JSONField(name = "RepeatNo")
    public String getRepeatNo() {
        return RepeatNo;
    }

    public void setRepeatNo(String repeatNo) {
        RepeatNo = repeatNo;
    }

    @JSONField(name = "ModifyAll")
    public String getModifyAll() {
        return ModifyAll;
    }

    public void setModifyAll(String modifyAll) {
        ModifyAll = modifyAll;
    }

    @JSONField(name = "ActionId")
    public String getActionId() {
        return ActionId;
    }

    public void setActionId(String actionId) {
        ActionId = actionId;
    }

    @JSONField(name = "LocationName")
    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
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

    @JSONField(name = "ProjectContactId")
    public String getProjectContactId() {
        return ProjectContactId;
    }

    public void setProjectContactId(String projectContactId) {
        ProjectContactId = projectContactId;
    }

    @JSONField(name = "ContactId_old")
    public String getContactId_old() {
        return ContactId_old;
    }

    /**
     * Stays 0 for beans built from an ActionDoneBean, since only the copy constructor, the
     * all-fields constructor and the setter assign it.
     */
    @JSONField(name = "BelongUserId")
    public long getBelongUserId() {
        return BelongUserId;
    }

    public void setBelongUserId(long belongUserId) {
        BelongUserId = belongUserId;
    }

    public void setContactId_old(String contactId_old) {
        ContactId_old = contactId_old;
    }

    @JSONField(name = "NextStartTime")
    public long getNextStartTime() {
        return NextStartTime;
    }

    public void setNextStartTime(long nextStartTime) {
        NextStartTime = nextStartTime;
    }

    @JSONField(name = "NextDueTime")
    public long getNextDueTime() {
        return NextDueTime;
    }

    public void setNextDueTime(long nextDueTime) {
        NextDueTime = nextDueTime;
    }

    @JSONField(name = "NextCount")
    public long getNextCount() {
        return NextCount;
    }

    public void setNextCount(long nextCount) {
        NextCount = nextCount;
    }

    @JSONField(name = "Former_StartTime")
    public long getFormer_StartTime() {
        return Former_StartTime;
    }

    public void setFormer_StartTime(long former_StartTime) {
        Former_StartTime = former_StartTime;
    }

    @JSONField(name = "Former_DueTime")
    public long getFormer_DueTime() {
        return Former_DueTime;
    }

    public void setFormer_DueTime(long former_DueTime) {
        Former_DueTime = former_DueTime;
    }

    @JSONField(name = "Route")
    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    /**
     * Unannotated like getIfAuto. Can return null after setCreateTimeLocal(null); fastjson then
     * leaves the key out.
     */
    public Long getCreateTimeLocal() {
        return createTimeLocal;
    }

    public void setCreateTimeLocal(Long createTimeLocal) {
        this.createTimeLocal = createTimeLocal;
    }

    @JSONField(name = "ProjectContactId_old")
    public String getProjectContactId_old() {
        return ProjectContactId_old;
    }

    public void setProjectContactId_old(String projectContactId_old) {
        ProjectContactId_old = projectContactId_old;
    }

    /**
     * Reads 0 until set, because the field has no initializer and the ActionDoneBean constructor
     * does not assign it.
     */
    @JSONField(name = "CompleteUserId")
    public long getCompleteUserId() {
        return CompleteUserId;
    }

    public void setCompleteUserId(long completeUserId) {
        CompleteUserId = completeUserId;
    }

    /**
     * Filled by all three copying constructors. From an ActionDoneBean, a value that does not
     * parse as a long gives 0.
     */
    @JSONField(name = "ShareCreateUserId")
    public long getShareCreateUserId() {
        return ShareCreateUserId;
    }

    public void setShareCreateUserId(long shareCreateUserId) {
        ShareCreateUserId = shareCreateUserId;
    }
}
