/*
 * Keeps the logged-in user's profile and settings in the private "user" SharedPreferences file and
 * gives static, typed access to it. Every method goes through SharedPreferencesHorder, whose
 * single SharedPreferences field is created on the first call to any method, so
 * HTApplication.getContext() must already return a context by then. saveUser writes a whole
 * UserBean in one commit, while the other helpers read, write or clear single keys or the whole
 * file. All writes use commit(), which writes synchronously on the calling thread.
 */
package com.ht.baselib.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.ht.baselib.application.HTApplication;
import com.ht.baselib.share.bean.UserBean;

public class UserSharedPreferences {

    /**
     * These constants are the key names in the file; renaming a value strands data saved under the
     * old name.
     */
    public static final String USER_ID = "UserId";
    public static final String USER_COUNT = "UserCount";
    public static final String TOKEN = "token";
    public static final String NAME = "name";
    public static final String AVATAR = "avatar";
    /**
     * TYPE is the only key saveUser stores as an int, so it must be read with getInt; getString on
     * it throws ClassCastException.
     */
    public static final String TYPE = "type";

    public static final String MSGREMIND_APPPUSH = "MSGREMIND_APPPUSH";
    public static final String WECHATPUSH = "WECHATPUSH";
    public static final String APPPUSH = "APPPUSH";
    public static final String MSGREMIND_REVIEW = "MSGREMIND_REVIEW";
    public static final String MSGREMIND_ADTIME = "MSGREMIND_ADTIME";
    public static final String REMINDREVIEW_TIME = "REMINDREVIEW_TIME";

    public static final String LISTVIEW = "LISTVIEW";
    public static final String CALVIEW = "CALVIEW";
    public static final String BOOKREAD = "BOOKREAD";

    public static final String REMINDSOUND = "REMINDSOUND";
    public static final String REMINDVIBRATE = "REMINDVIBRATE";
    public static final String WEEKSTART = "WEEKSTART";
    public static final String COMPLETEGROUPID = "COMPLETEGROUPID";
    public static final String REMINDSHOW = "REMINDSHOW";
    public static final String XMPUSH = "XMPUSH";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String ACTIONDURATIONTIME = "ACTIONDURATIONTIME";
    public static final String DAYSTARTTIME = "DAYSTARTTIME";
    public static final String TIMEZONE = "TIMEZONE";
    public static final String FONTSIZE = "FONTSIZE";
    public static final String REPEATOPTION = "REPEATOPTION";
    public static final String HOLIDAY = "HOLIDAY";
    public static final String REALNAME = "REALNAME";
    public static final String SEX = "SEX";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String VISION = "VISION";
    public static final String QUICKCOLLECT = "QUICKCOLLECT";
    public static final String APPSOUND = "APPSOUND";
    public static final String ISNEXT = "ISNEXT";
    public static final String INDEXFLAG = "INDEXFLAG";
    public static final String SMSFLAG = "SMSFLAG";
    public static final String CYCLEDISPLAY = "CYCLEDISPLAY";
    public static final String LUNARFLAG = "LUNARFLAG";
    public static final String SMSLASTTIME = "SMSLASTTIME";
    /**
     * saveUser does not write MESSAGETIME or ISREPREATDONE, so they keep their values when the
     * user is saved again and change only through the single-key helpers.
     */
    public static final String MESSAGETIME = "MESSAGETIME";
    public static final String ISREPREATDONE = "ISREPREATDONE";
    // 保存用户信息
    public static void saveUser(UserBean u) {
        // A null user leaves the file untouched.
        if (u == null)
            return;

        // All keys go through one editor and one commit, so the new set is applied together. The
        // file is not cleared first, so keys not written here keep their earlier values. A null
        // getter result makes putString remove that key, after which getString returns "".
        // COMPLETEGROUPID, REMINDSHOW and VISION get fixed values on every save instead of values
        // from the bean.
        SharedPreferencesHorder.sharedPreferences
                .edit()
                .putString(USER_ID, u.getUserId())
                .putString(TOKEN, u.getToken())
                .putString(USER_COUNT, u.getUserCount())
                .putString(NAME, u.getName())
                .putString(AVATAR, u.getAvatar())
                .putInt(TYPE, u.getType())
                .putString(MSGREMIND_APPPUSH, u.getMsgRemind_AppPush())
                .putString(WECHATPUSH, u.getWechatPush())
                .putString(APPPUSH, u.getAppPush())
                .putString(MSGREMIND_REVIEW, u.getMsgRemind_Review())
                .putString(MSGREMIND_ADTIME, u.getMsgRemind_AdTime())
                .putString(REMINDREVIEW_TIME, u.getRemindReview_Time())
                .putString(LISTVIEW, u.getListView())
                .putString(CALVIEW, u.getCalView())
                .putString(BOOKREAD, u.getBookRead())

                .putString(REMINDSOUND, u.getRemindSound())
                .putString(REMINDVIBRATE, u.getRemindVibrate())
                .putString(WEEKSTART, u.getWeekStart())
                .putString(XMPUSH, u.getXmPush())
                .putString(LANGUAGE, u.getLanguage())
                .putString(ACTIONDURATIONTIME, u.getActionDurationTime())
                .putString(DAYSTARTTIME, u.getDayStartTime())
                .putString(TIMEZONE, u.getTimeZone())
                .putString(FONTSIZE, u.getFontSize())
                .putString(REPEATOPTION, u.getRepeatOption())
                .putString(HOLIDAY, u.getHoliday())
                .putString(REALNAME, u.getRealName())
                .putString(SEX, u.getSex())
                .putString(BIRTHDAY, u.getBirthday())
                .putString(QUICKCOLLECT, u.getQuickCollect())
                .putString(APPSOUND, u.getAppSound())
                .putString(ISNEXT, u.getIsNext())
                .putString(INDEXFLAG, u.getIndexFlag())
                .putString(SMSFLAG, u.getSmsFlag())
                .putString(CYCLEDISPLAY, u.getCycleDisplay())
                .putString(LUNARFLAG, u.getLunarFlag())
                .putString(COMPLETEGROUPID, "5")
                .putString(REMINDSHOW, "0")
                .putString(VISION, "0")
                .putString(SMSLASTTIME, u.getSmsLastTime())
                .commit();
    }

    public static void saveString(String key, String value) {
        // The boolean result of commit() is discarded, so a failed write goes unnoticed by
        // callers.
        SharedPreferencesHorder.sharedPreferences.edit().putString(key, value).commit();
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferencesHorder.sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        SharedPreferencesHorder.sharedPreferences.edit().putInt(key, value).commit();
    }

    public static String getString(String key) {
        // A missing key reads as "" here, as 0 from getInt and as false from getBoolean, so an
        // absent value cannot be told apart from a stored default.
        return SharedPreferencesHorder.sharedPreferences.getString(key, "");
    }

    public static int getInt(String key) {
        return SharedPreferencesHorder.sharedPreferences.getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return SharedPreferencesHorder.sharedPreferences.getBoolean(key, false);
    }

    public static void clear() {
        // Removes every key in the file, including the token and user id, in one commit.
        SharedPreferencesHorder.sharedPreferences.edit().clear().commit();
    }

    /**
     * As a nested holder, this class is initialized by the JVM only on first access, which opens
     * the file exactly once even when callers are concurrent.
     */
    private static class SharedPreferencesHorder {

        static SharedPreferences sharedPreferences = HTApplication.getContext().getSharedPreferences(
                "user", Context.MODE_PRIVATE);
    }

}
