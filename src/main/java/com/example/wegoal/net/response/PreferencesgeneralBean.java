/*
 * Holds one set of user preference values as a mutable bean: a Long Id plus 26 String values. They
 * are filled either all at once by the positional constructor or one at a time through the
 * setters, and read back through matching getters. Nothing validates, trims or converts a value,
 * so whatever string is set, null or empty included, is returned unchanged. ReHomeIndexBean
 * carries a list of these, and toString renders the current values as JSON text through fastjson.
 */
package com.example.wegoal.net.response;

import com.alibaba.fastjson.JSON;

public class PreferencesgeneralBean {
   /**
    * Id is the only non-String field and a boxed Long, so it may be null; unboxing a null Id into
    * a long throws NullPointerException.
    */
   private Long Id;
   private String UserId;
   private String MsgRemind_AppPush;
   private String WechatPush;
   private String AppPush;
   private String MsgRemind_Review;
   private String MsgRemind_AdTime;
   private String RemindReview_Time;
   private String ListView;
   private String CalView;
   private String BookRead;
   private String RemindSound;
   private String RemindVibrate;
   private String WeekStart;
   private String XmPush;
   private String Language;
   /**
    * ActionDurationTime, DayStartTime and the other values whose names end in Time are Strings
    * with no format checked here, so compareTo orders them as text: "9:30".compareTo("10:00") is
    * positive because '9' sorts after '1', the reverse of clock order.
    */
   private String ActionDurationTime;
   private String DayStartTime;
   private String TimeZone;
   private String RepeatOption;
   private String QuickCollect;
   private String AppSound;
   private String IndexFlag;
   private String SmsFlag;
    private String CycleDisplay;
    private String LunarFlag;
    /**
     * smsLastTime is the only field starting in lower case; its setter parameter has the same
     * name, so the setter needs this. to reach the field.
     */
    private String smsLastTime;
    /**
     * Leaves every field null, Id included, until setters fill them.
     */
    public PreferencesgeneralBean() {
    }
    /**
     * Arguments bind purely by position, in the same order as the field declarations; since 26 of
     * the 27 are Strings, swapping two still compiles and silently stores values in the wrong
     * fields.
     */
    public PreferencesgeneralBean(Long id, String userId, String msgRemind_AppPush, String wechatPush, String appPush, String msgRemind_Review, String msgRemind_AdTime, String remindReview_Time, String listView, String calView, String bookRead, String remindSound, String remindVibrate, String weekStart, String xmPush, String language, String actionDurationTime, String dayStartTime, String timeZone, String repeatOption, String quickCollect, String appSound,String IndexFlag,String SmsFlag,String CycleDisplay,String LunarFlag,String smsLastTime) {
        Id = id;
        UserId = userId;
        MsgRemind_AppPush = msgRemind_AppPush;
        WechatPush = wechatPush;
        AppPush = appPush;
        MsgRemind_Review = msgRemind_Review;
        MsgRemind_AdTime = msgRemind_AdTime;
        RemindReview_Time = remindReview_Time;
        ListView = listView;
        CalView = calView;
        BookRead = bookRead;
        RemindSound = remindSound;
        RemindVibrate = remindVibrate;
        WeekStart = weekStart;
        XmPush = xmPush;
        Language = language;
        ActionDurationTime = actionDurationTime;
        DayStartTime = dayStartTime;
        TimeZone = timeZone;
        RepeatOption = repeatOption;
        QuickCollect = quickCollect;
        AppSound = appSound;
        // These five parameters carry exactly the field names, so the this. prefix is what makes
        // each line write the field; without it the statement would assign the parameter to itself
        // and leave the field null.
        this.IndexFlag = IndexFlag;
        this.SmsFlag =SmsFlag;
        this.CycleDisplay = CycleDisplay;
        this.LunarFlag = LunarFlag;
        this.smsLastTime =smsLastTime;
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getMsgRemind_AppPush() {
        return MsgRemind_AppPush;
    }

    public void setMsgRemind_AppPush(String msgRemind_AppPush) {
        MsgRemind_AppPush = msgRemind_AppPush;
    }

    public String getWechatPush() {
        return WechatPush;
    }

    public void setWechatPush(String wechatPush) {
        WechatPush = wechatPush;
    }

    public String getAppPush() {
        return AppPush;
    }

    public void setAppPush(String appPush) {
        AppPush = appPush;
    }

    public String getMsgRemind_Review() {
        return MsgRemind_Review;
    }

    public void setMsgRemind_Review(String msgRemind_Review) {
        MsgRemind_Review = msgRemind_Review;
    }

    public String getMsgRemind_AdTime() {
        return MsgRemind_AdTime;
    }

    public void setMsgRemind_AdTime(String msgRemind_AdTime) {
        MsgRemind_AdTime = msgRemind_AdTime;
    }

    public String getRemindReview_Time() {
        return RemindReview_Time;
    }

    public void setRemindReview_Time(String remindReview_Time) {
        RemindReview_Time = remindReview_Time;
    }

    public String getListView() {
        return ListView;
    }

    public void setListView(String listView) {
        ListView = listView;
    }

    public String getCalView() {
        return CalView;
    }

    public void setCalView(String calView) {
        CalView = calView;
    }

    public String getBookRead() {
        return BookRead;
    }

    public void setBookRead(String bookRead) {
        BookRead = bookRead;
    }

    public String getRemindSound() {
        return RemindSound;
    }

    public void setRemindSound(String remindSound) {
        RemindSound = remindSound;
    }

    public String getRemindVibrate() {
        return RemindVibrate;
    }

    public void setRemindVibrate(String remindVibrate) {
        RemindVibrate = remindVibrate;
    }

    public String getWeekStart() {
        return WeekStart;
    }

    public void setWeekStart(String weekStart) {
        WeekStart = weekStart;
    }

    public String getXmPush() {
        return XmPush;
    }

    public void setXmPush(String xmPush) {
        XmPush = xmPush;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getActionDurationTime() {
        return ActionDurationTime;
    }

    public void setActionDurationTime(String actionDurationTime) {
        ActionDurationTime = actionDurationTime;
    }

    public String getDayStartTime() {
        return DayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        DayStartTime = dayStartTime;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public String getRepeatOption() {
        return RepeatOption;
    }

    public void setRepeatOption(String repeatOption) {
        RepeatOption = repeatOption;
    }

    public String getQuickCollect() {
        return QuickCollect;
    }

    public void setQuickCollect(String quickCollect) {
        QuickCollect = quickCollect;
    }

    public String getAppSound() {
        return AppSound;
    }

    public void setAppSound(String appSound) {
        AppSound = appSound;
    }
    public String getIndexFlag() {
        return IndexFlag;
    }

    /**
     * The parameter is named indexFlag, differing in case from the field, so the bare assignment
     * reaches the field without this.
     */
    public void setIndexFlag(String indexFlag) {
        IndexFlag = indexFlag;
    }
    public String getSmsFlag() {
        return SmsFlag;
    }

    public String getCycleDisplay() {
        return CycleDisplay;
    }

    public void setCycleDisplay(String cycleDisplay) {
        CycleDisplay = cycleDisplay;
    }

    public void setSmsFlag(String smsFlag) {
        SmsFlag = smsFlag;
    }

    public String getLunarFlag() {
        return LunarFlag;
    }

    public void setLunarFlag(String lunarFlag) {
        LunarFlag = lunarFlag;
    }

    public String getSmsLastTime() {
        return smsLastTime;
    }

    /**
     * The parameter shadows the field of the same name, hence this.
     */
    public void setSmsLastTime(String smsLastTime) {
        this.smsLastTime = smsLastTime;
    }

    /**
     * Delegates to fastjson, so printing or logging the bean writes its getter-exposed values as a
     * JSON object rather than the default class-and-hash text; with fastjson's default settings,
     * fields holding null are left out.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
