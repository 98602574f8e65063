/*
 * Holds one user's account fields and a set of settings as a mutable bean. Every setting is a
 * String, except type, which is an int. Each field has a plain getter and setter with no checks.
 * Fields start at fixed defaults and change only through their setters. toString renders the whole
 * object as JSON through fastjson.
 */
package com.ht.baselib.share.bean;

import com.alibaba.fastjson.JSON;

/**
 * Setters accept any value, including null or an empty string, and store it as given. A null
 * passed in replaces the field's default, and the matching getter then returns that null, so
 * callers reading a setting should not assume it is non-null once a setter has run.
 */
public class UserBean {
    /**
     * token, UserCount, UserId, name and avatar have no initializer, so their getters return null
     * until a setter runs, unlike the settings below, which all start non-null.
     */
    private String token;
    private String UserCount;
    private String UserId;
    private String name;
    private String avatar;
    /**
     * Defaults to 0 and, being a primitive int, can never be null, unlike every other field here.
     */
    private int type = 0;
    /**
     * Most settings default to the string "0", so compare them with equals, for example
     * "0".equals(getXmPush()), since == on strings checks identity, not content.
     */
    private String MsgRemind_AppPush = "0";
    /**
     * WechatPush and AppPush start at "1", so a fresh bean differs from an all-"0" one on these
     * two settings only.
     */
    private String WechatPush = "1";
    private String AppPush = "1";
    private String MsgRemind_Review = "0";
    private String MsgRemind_AdTime = "0";
    private String RemindReview_Time = "0";
    private String ListView = "0";


    private String CalView = "0";
    private String BookRead = "0";
    private String RemindSound = "0";
    private String RemindVibrate = "0";
    private String WeekStart = "0";
    private String XmPush = "0";

    private String Language = "0";
    private String ActionDurationTime = "0";
    private String DayStartTime = "0";
    /**
     * TimeZone starts as an empty string rather than "0", as do RealName and Birthday below; an
     * isEmpty check on these is true for a fresh bean, while the "0" fields are never empty by
     * default.
     */
    private String TimeZone = "";
    private String FontSize = "0";
    private String RepeatOption = "0";

    private String Holiday = "0";

    private String RealName = "";
    private String Sex = "0";
    private String Birthday = "";

    private String QuickCollect = "0";
    private String AppSound = "0";
    private String IsNext = "0";

    private String IndexFlag="0";
    private String CycleDisplay="0";

    private String SmsFlag="0";


    private String LunarFlag = "0";
    /**
     * smsLastTime is a String like its neighbours, so any numeric use of it needs parsing by the
     * caller, and its default "0" is a string, not a number.
     */
    private String smsLastTime = "0";


    public String getAppSound() {
        return AppSound;
    }

    public void setAppSound(String appSound) {
        AppSound = appSound;
    }

    public String getToken() {
        return token;
    }

    public String getUserCount() {
        return UserCount;
    }

    public String getUserId() {
        return UserId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public String getMsgRemind_AppPush() {
        return MsgRemind_AppPush;
    }

    public String getWechatPush() {
        return WechatPush;
    }

    public String getAppPush() {
        return AppPush;
    }

    public String getMsgRemind_Review() {
        return MsgRemind_Review;
    }

    public String getMsgRemind_AdTime() {
        return MsgRemind_AdTime;
    }

    public String getRemindReview_Time() {
        return RemindReview_Time;
    }

    public String getListView() {
        return ListView;
    }

    public String getCalView() {
        return CalView;
    }

    public String getBookRead() {
        return BookRead;
    }

    public String getRemindSound() {
        return RemindSound;
    }

    public String getRemindVibrate() {
        return RemindVibrate;
    }

    public String getWeekStart() {
        return WeekStart;
    }

    public String getXmPush() {
        return XmPush;
    }

    public String getLanguage() {
        return Language;
    }

    public String getActionDurationTime() {
        return ActionDurationTime;
    }

    public String getDayStartTime() {
        return DayStartTime;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public String getFontSize() {
        return FontSize;
    }

    public String getRepeatOption() {
        return RepeatOption;
    }

    public String getHoliday() {
        return Holiday;
    }

    public String getRealName() {
        return RealName;
    }

    public String getSex() {
        return Sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getQuickCollect() {
        return QuickCollect;
    }

    public String getLunarFlag() {
        return LunarFlag;
    }

    public void setLunarFlag(String lunarFlag) {
        LunarFlag = lunarFlag;
    }

    /**
     * Uses this.token because the parameter has the same name as the field; the capitalised fields
     * are assigned without this because their parameters differ in the case of the first letter.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgRemind_AppPush(String msgRemind_AppPush) {
        MsgRemind_AppPush = msgRemind_AppPush;
    }

    public void setWechatPush(String wechatPush) {
        WechatPush = wechatPush;
    }

    public void setAppPush(String appPush) {
        AppPush = appPush;
    }

    public void setMsgRemind_Review(String msgRemind_Review) {
        MsgRemind_Review = msgRemind_Review;
    }

    public void setMsgRemind_AdTime(String msgRemind_AdTime) {
        MsgRemind_AdTime = msgRemind_AdTime;
    }

    public void setRemindReview_Time(String remindReview_Time) {
        RemindReview_Time = remindReview_Time;
    }

    public void setListView(String listView) {
        ListView = listView;
    }

    public void setCalView(String calView) {
        CalView = calView;
    }

    public void setBookRead(String bookRead) {
        BookRead = bookRead;
    }

    public void setRemindSound(String remindSound) {
        RemindSound = remindSound;
    }

    public void setRemindVibrate(String remindVibrate) {
        RemindVibrate = remindVibrate;
    }

    public void setWeekStart(String weekStart) {
        WeekStart = weekStart;
    }

    public void setXmPush(String xmPush) {
        XmPush = xmPush;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setActionDurationTime(String actionDurationTime) {
        ActionDurationTime = actionDurationTime;
    }

    public void setDayStartTime(String dayStartTime) {
        DayStartTime = dayStartTime;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public void setFontSize(String fontSize) {
        FontSize = fontSize;
    }

    public void setRepeatOption(String repeatOption) {
        RepeatOption = repeatOption;
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setQuickCollect(String quickCollect) {
        QuickCollect = quickCollect;
    }

    public String getIsNext() {
        return IsNext;
    }

    public void setIsNext(String isNext) {
        IsNext = isNext;
    }

    public String getIndexFlag() {
        return IndexFlag;
    }

    public void setIndexFlag(String indexFlag) {
        IndexFlag = indexFlag;
    }

    public String getSmsFlag() {
        return SmsFlag;
    }

    public void setSmsFlag(String smsFlag) {
        SmsFlag = smsFlag;
    }


    public String getCycleDisplay() {
        return CycleDisplay;
    }

    public void setCycleDisplay(String cycleDisplay) {
        CycleDisplay = cycleDisplay;
    }

    public String getSmsLastTime() {
        return smsLastTime;
    }

    public void setSmsLastTime(String smsLastTime) {
        this.smsLastTime = smsLastTime;
    }

    /**
     * Serializes through fastjson, which reads properties via the public getters, so every field
     * here appears under a key taken from its getter name. Fields still null, such as an unset
     * token, are left out under fastjson's default settings. A field added later without a getter
     * would not appear at all.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
