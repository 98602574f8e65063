/*
 * Mirrors the device calendar, read through the Android calendar content provider, into the app's
 * local database, and can also write changes back to it. getProject stores each calendar as a
 * project of type 88, and getAction stores each event as an action of type 88 plus a schedule item
 * whose project lookup uses the calendar_id, so getProject is the step that gives that lookup its
 * row. getcalendar builds a separate JSON snapshot of the events with readable times. deleteAction
 * and updateAction change provider events by id. The provider keeps times in milliseconds and the
 * local beans keep seconds, so the methods divide or multiply by 1000 at that border.
 */
package com.example.wegoal.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.example.wegoal.ui.home.util.DataUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextCalendar {
    /**
     * Base provider URIs; per-event URIs are built by appending an id to the events URI.
     */
    private static String CALENDER_URL = "content://com.android.calendar/calendars";
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";
    private static TelephonyManager telephonyManager;

    /**
     * Each provider event becomes one JSON object with keys calendar_id, eventTitle, description,
     * location, startTime, endTime and id, in cursor order.
     */
    public static JSONArray getcalendar(Context context) {
        JSONArray jsonArray = new JSONArray();

        //获取日历账户的验证信息
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null, null, null, null);

        //获取日历事件
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
        while (eventCursor.moveToNext()) {
            JSONObject jsonObject = new JSONObject();
            String title = eventCursor.getString(eventCursor.getColumnIndex("title"));             //事件标题
            String description = eventCursor.getString(eventCursor.getColumnIndex("description"));             //事件描述
            String eventLocation = eventCursor.getString(eventCursor.getColumnIndex("eventLocation"));          //事件地址
            String calendar_id = eventCursor.getString(eventCursor.getColumnIndex("calendar_id"));
            String event_id = eventCursor.getString(eventCursor.getColumnIndex("_id"));
            String startDate = "";
            String endDate = "";
            // Long.parseLong throws on a null or non-numeric column, so a missing start or end
            // time leaves that field as an empty string instead of dropping the event.
            try {
                long dtstart = Long.parseLong(eventCursor.getString(eventCursor.getColumnIndex("dtstart")));            //开始时间时间戳
                startDate = TextCalendar.timeStamp2Date(dtstart);
            } catch (Exception e) {

            }
            try {
                long dtend = Long.parseLong(eventCursor.getString(eventCursor.getColumnIndex("dtend")));              //结束时间时间戳
                endDate = TextCalendar.timeStamp2Date(dtend);
            } catch (Exception e) {

            }
                // A failed put is only logged, and the object is still appended, possibly with
                // some keys missing.
                try {
                    jsonObject.put("calendar_id",calendar_id);
                    jsonObject.put("eventTitle", title);
                    jsonObject.put("description", description);
                    jsonObject.put("location", eventLocation);
                    jsonObject.put("startTime", startDate);
                    jsonObject.put("endTime", endDate);
                    jsonObject.put("id",event_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            jsonArray.put(jsonObject);
        }

        //获取日历提醒
        Cursor reminderCursor = context.getContentResolver().query(Uri.parse(CALENDER_REMINDER_URL), null, null, null, null);
        while (reminderCursor.moveToNext()) {
            //其实与日历事件无关
        }
        reminderCursor.close();
        eventCursor.close();
        if (userCursor != null) {
            userCursor.close();
        }

        return jsonArray;
    }

    @SuppressLint("SimpleDateFormat")
    private static String timeStamp2Date(long timeStamp) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }


    /**
     * Every row of the calendars table becomes a project whose id equals the calendar's _id, so
     * later actions can use an event's calendar_id as their project id.
     */
    public static void getProject(Context context) {

        //获取日历账户的验证信息
        Cursor userCursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null, null, null, null);

        try {
        while (userCursor.moveToNext()) {

            ProjectBean p = new ProjectBean();
            p.setId(Long.parseLong(userCursor.getString(userCursor.getColumnIndex("_id"))));
            p.setType(88);
            p.setName(userCursor.getString(userCursor.getColumnIndex("name")));
            // The user id is parsed from preferences; if it is not numeric the exception leaves
            // the loop, and the finally block still closes the cursor.
            p.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
            p.setColor(0);
            p.setFolderId(0);
            p.setFId("0");
            p.setSeqType(0);
            p.setStatus(0);
            p.setAccessPermission(0);
            p.setDisplay("1");
            p.setDisplay2("1");
            p.setPClass(1);//默认为可执行项目
            p.setReviewRate(1);
            p.setReviewStartTime(0L);
            p.setStartTime(0L);
            p.setDueTime(0L);
            p.setDescription("");

            // A failed insert, such as one on an id that is already stored, is treated as a
            // re-sync: an existing project only gets the new calendar name, keeping its other
            // settings, and a missing one is deleted by id and inserted again.
            try {
                SQL.getInstance().insertProject(p);
            } catch (Exception e) {
                e.printStackTrace();
                //如果插入失败，则认为是更新
                ProjectBean p2 = SQL.getInstance().getProjectById(p.getId());
                if (p2 != null) {
                    p2.setName(userCursor.getString(userCursor.getColumnIndex("name")));
                    SQL.getInstance().updateProject(p2);
                } else {
                    SQL.getInstance().deleteProjectById(p.getId());
                    SQL.getInstance().insertProject(p);
                }

            }
        }
        } finally {
            userCursor.close();
        }
    }

    /**
     * 将系统日程同步到本网站系统中
     * @param context
     */
    public static void getAction(Context context) {
        // Earlier calendar-sourced actions are removed first, so each run rebuilds them from the
        // provider instead of adding duplicates.
        SQL.getInstance().deleteCalendarActions();
        //获取日历事件
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null, null, null, null);
        while (eventCursor.moveToNext()) {

            ActionBean action = new ActionBean();
            // The event _id becomes the action id; an event whose _id cannot be parsed is skipped
            // entirely.
            try {
                action.setId(Long.parseLong(eventCursor.getString(eventCursor.getColumnIndex("_id"))));
            } catch (Exception e) {
                continue;
            }
            try {
                // Provider milliseconds are cut to seconds, for example 90000 becomes 90; an
                // unreadable time falls back to 0.
                action.setStartTime(Long.parseLong(eventCursor.getString(eventCursor.getColumnIndex("dtstart"))) / 1000);
            } catch (Exception e) {
                action.setStartTime(0L);
            }
            try {
                action.setDueTime(Long.parseLong(eventCursor.getString(eventCursor.getColumnIndex("dtend"))) / 1000);
            } catch (Exception e) {
                action.setDueTime(0L);
            }
            action.setName(eventCursor.getString(eventCursor.getColumnIndex("title")));
            // trim on a null description throws, which the catch turns into an empty string.
            try{
                action.setDescription(eventCursor.getString(eventCursor.getColumnIndex("description")).trim());
            }catch (Exception e){
                action.setDescription("");
            }
            action.setStatus(0);
            action.setType(88);
            action.setMid(0);
            action.setCycle("");
            action.setContextId("");
            action.setContactId("");
            action.setEntrustId("");
            action.setDurationTime(0L);
            action.setLunarFlag(0);
            action.setBusy(0);
            action.setSeqType(0);
            action.setAutoClear(0);
            action.setRemindTime(0L);
            action.setRepeat_every(0);
            action.setRepeat_week("");
            action.setRepeat_Duetime(0L);
            action.setRepeat_num(0);
            action.setRepeat_from(0);
            action.setRepFid(0);
            action.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
            action.setRemind(0);
            try {
                // The calendar id doubles as the project id, matching the ids written by
                // getProject; an unparsable value gives 0, meaning no project.
                action.setProjectId(Integer.parseInt(eventCursor.getString(eventCursor.getColumnIndex("calendar_id"))));//日历id
            }catch (Exception e){
                action.setProjectId(0);
            }

            try {
                SQL.getInstance().insertAction(action);
                // Any schedule item already stored for this action id and local id is removed
                // before a fresh one is inserted, so each action has at most one item from this
                // sync.
                SQL.getInstance().deleteScheduleItemById((int) action.getId().longValue(), (int) action.getId_Local());
                if(action.getStatus()==0) {
                    ScheduleItemBean s = new ScheduleItemBean();
                    s.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    s.setActionid(action.getId());
                    s.setActionidlocal(action.getId_Local());
                    // The item is placed by start time, or by due time when the start is 0; both
                    // are turned back into milliseconds for DataUtil.
                    if (action.getStartTime() != 0) {
                        s.setTimeStamp(DataUtil.timeToNowTime(action.getStartTime() * 1000));
                    } else {
                        s.setTimeStamp(DataUtil.timeToNowTime(action.getDueTime() * 1000));
                    }
                    s.setStartTime(action.getStartTime());
                    s.setMid(String.valueOf(action.getMid()));
                    s.setContent(action.getName());
                    s.setEndTime(action.getDueTime());
                    s.setFlag(action.getFlag());
                    s.setType(action.getType());
                    s.setContextId(action.getContextId());
                    s.setProjectId(action.getProjectId());
                    s.setDesc(action.getDescription());
                    s.setAction(true);
                    // For a calendar project, the item is shown when the project's display value
                    // is "0" or "2"; without a project the shared "other actions" setting decides,
                    // shown when it is "0".
                    if (action.getProjectId() > 0) {
                        String display = SQL.getInstance().getProjectById((long) action.getProjectId()).getDisplay();
                        s.setShow("0".equals(display) || "2".equals(display));
                    } else {
                        s.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                    }

                    s.setCount(0L);
                    s.setIsClass(2);
                    SQL.getInstance().insertScheduleItem(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        eventCursor.close();
    }

    /**
     * 根据id删除系统日程
     * @param context
     * @param id
     */
    public static void deleteAction(Context context,long id){
        ContentValues values = new ContentValues();
        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
        int rows = context.getContentResolver().delete(deleteUri, null, null);
    }

    /**
     * 根据ID更新日程的开始和结束时间
     * @param context
     * @param id
     * @param dtstart
     * @param dtend
     */
    public static void updateAction(Context context,long id,long dtstart,long dtend){
        // The app passes seconds and the provider expects milliseconds, so a dtstart of 90 is
        // written as 90000; only the two time columns of the matching event change.
        ContentValues values = new ContentValues();
        values.put("dtstart", dtstart * 1000);//日历事件开始时间
        values.put("dtend", dtend * 1000);//日历事件结束时间
        Uri uri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);//目标事件的id
        int update = context.getContentResolver().update(uri, values, null, null);
    }
}
