/*
 * Collects user setting values as Strings and serialises them to a JSON request body with fastjson
 * in toString. Unlike the other request beans, most key names are fixed by @JSONField on the
 * private fields, while Op is named on its getter instead; either placement gives the capitalised
 * key. Every field starts as null, and fastjson leaves null values out by default, so the output
 * lists only the settings that have been set.
 */
package com.example.wegoal.net.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class SettingBean {
    /**
     * With the annotation on the field, fastjson writes UserId as the key even though the field
     * and its getter start lower-case.
     */
    @JSONField(name = "UserId")
    private String userId;
    private String Op;
    @JSONField(name = "MsgRemind_AppPush")
    private String msgRemind_AppPush;
    @JSONField(name = "AppPush")
    private String appPush;
    @JSONField(name = "WechatPush")
    private String wechatPush;
    @JSONField(name = "MsgRemind_AdTime")
    private String msgRemind_AdTime;
    @JSONField(name = "RemindSound")
    private String remindSound;
    @JSONField(name = "RemindVibrate")
    private String remindVibrate;
    @JSONField(name = "AppSound")
    private String appSound;
    private String smsLastTime;
    @JSONField(name = "WeekStart")
    private String weekStart;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMsgRemind_AppPush() {
        return msgRemind_AppPush;
    }

    public void setMsgRemind_AppPush(String msgRemind_AppPush) {
        this.msgRemind_AppPush = msgRemind_AppPush;
    }

    public String getWechatPush() {
        return wechatPush;
    }

    public void setWechatPush(String wechatPush) {
        this.wechatPush = wechatPush;
    }

    public String getAppPush() {
        return appPush;
    }

    public void setAppPush(String appPush) {
        this.appPush = appPush;
    }

    public String getMsgRemind_AdTime() {
        return msgRemind_AdTime;
    }

    public void setMsgRemind_AdTime(String msgRemind_AdTime) {
        this.msgRemind_AdTime = msgRemind_AdTime;
    }

    public String getRemindSound() {
        return remindSound;
    }

    public void setRemindSound(String remindSound) {
        this.remindSound = remindSound;
    }

    public String getRemindVibrate() {
        return remindVibrate;
    }

    public void setRemindVibrate(String remindVibrate) {
        this.remindVibrate = remindVibrate;
    }

    public String getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(String weekStart) {
        this.weekStart = weekStart;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Field declarations are interleaved with the methods; their position does not affect
     * serialisation, which pairs each annotated field with its getter by property name.
     */
    @JSONField(name = "Language")
    private String language;

    @JSONField(name = "ActionDurationTime")
    private String actionDurationTime;

    public String getActionDurationTime() {
        return actionDurationTime;
    }

    public void setActionDurationTime(String actionDurationTime) {
        this.actionDurationTime = actionDurationTime;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getQuickCollect() {
        return quickCollect;
    }

    public void setQuickCollect(String quickCollect) {
        this.quickCollect = quickCollect;
    }

    public String getAppSound() {
        return appSound;
    }

    public void setAppSound(String appSound) {
        this.appSound = appSound;
    }

    @JSONField(name = "CycleDisplay")
    private String cycleDisplay;

    @JSONField(name = "LunarFlag")
    private String lunarFlag;

    @JSONField(name = "DayStartTime")
    private String dayStartTime;

    @JSONField(name = "QuickCollect")
    private String quickCollect;

    /**
     * Annotating the getter has the same effect as the field annotations elsewhere in the class:
     * the key is written as Op.
     */
    @JSONField(name = "Op")
    public String getOp() {
        return Op;
    }

    public void setOp(String op) {
        Op = op;
    }

    public String getIndexFlag() {
        return indexFlag;
    }

    public void setIndexFlag(String indexFlag) {
        this.indexFlag = indexFlag;
    }

    @JSONField(name = "IndexFlag")
    private String indexFlag;

    public String getSmsFlag() {
        return smsFlag;
    }

    public void setSmsFlag(String smsFlag) {
        this.smsFlag = smsFlag;
    }

    @JSONField(name = "SmsFlag")
    private String smsFlag;

    public String getCycleDisplay() {
        return cycleDisplay;
    }

    public void setCycleDisplay(String cycleDisplay) {
        this.cycleDisplay = cycleDisplay;
    }

    public String getLunarFlag() {
        return lunarFlag;
    }

    public void setLunarFlag(String lunarFlag) {
        this.lunarFlag = lunarFlag;
    }

    public String getSmsLastTime() {
        return smsLastTime;
    }

    public void setSmsLastTime(String smsLastTime) {
        this.smsLastTime = smsLastTime;
    }

    /**
     * All values are Strings, so numbers and flags set here go out as JSON strings; for example, a
     * WeekStart of 1 is sent as "1".
     */
    @Override
    public String toString() {

        return JSON.toJSONString(this);
    }
}
