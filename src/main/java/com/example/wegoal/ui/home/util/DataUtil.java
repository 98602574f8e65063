/*
 * Builds and stores the rows of the home schedule list. These are week header rows (isClass 0),
 * action rows (isClass 2, isAction true) and empty day rows (isClass 2, isAction false), all
 * written through SQL.getInstance(). Most builders write a JSON array by hand into a
 * StringBuilder, drop the trailing comma, parse it with fastjson into ScheduleItemBean objects,
 * add the repeat rows that the RepeatClass helpers leave in the shared Config.repeatActions
 * buffer, and insert the list. The ActionTimeBean table records which millisecond ranges already
 * have rows: createInitialData and createInitialWeekData reset it, and createActionData extends
 * and merges it so that later calls only fill gaps. The static helpers at the end turn timestamps
 * into local midnights, weekdays and calendar fields in the default time zone.
 */
package com.example.wegoal.ui.home.util;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.photo.util.Res;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionTimeBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class DataUtil {
    public static final long DAY_MS = 24L * 60L * 60L * 1000L; // 一天时间毫秒数：一天86400000
    /**
     * The values 6, 1 and 7 are the t argument of getStartDay and select how far back the week
     * start is placed from Monday.
     */
    private static final int START_SATURDAY = 6; // 指定周六作为一周的开始时间
    private static final int START_MONDAY = 1; // 指定周一作为一周的开始时间
    /**
     * This is the only week-start value this class passes to getStartDay; a Monday start is then
     * made by adding one day when the WEEKSTART preference is "1".
     */
    public static final int START_SUNDAY = 7; // 指定周日作为一周的开始时间
    /**
     * Declared long so that count * WEEK_COUNT * DAY_MS is evaluated in long arithmetic even
     * though count is an int, which keeps spans of hundreds of weeks from overflowing.
     */
    public static final long WEEK_COUNT = 7L; // 7天（周）
    private static int mActionBeansIndex = 0;

    //生成初始的日历日程数据
    public static void createInitialData(int count, Context context) {
        // Rebuilds the whole cache around today. It stores one fixed coverage range running from
        // 700 days before to 1750 days after the current week start. It writes rows for the
        // actions in that range, count week headers centred on this week, expanded repeat actions,
        // and empty rows for the next seven days that have no action. It then prunes against
        // today's midnight.
        Date date = new Date(); // 获取当前日期。
        long curr = date.getTime();

        // getDayOfWeek returns 0 for Sunday; mapping that to 7 gives the Monday=1 … Sunday=7
        // numbering that getStartDay expects, so Wednesday gives 3 and is moved back two days to
        // Monday.
        int dayOfWeek = getDayOfWeek(curr);
        if (dayOfWeek == 0) dayOfWeek = 7;

        // getStartDay keeps the current time of day, so timeToNowTime snaps the result to local
        // midnight. For a Thursday afternoon this yields 00:00 of the Sunday three days plus one
        // before it.
        long dateTime = timeToNowTime(getStartDay(curr, dayOfWeek, START_SUNDAY));//换算成当天零时以后的时间 -- 周日的日期
        String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
        // WEEKSTART "1" moves the week start from Sunday to Monday, so week headers and the data
        // window begin one day later.
        if ("1".equals(weekStartDay)) {
            dateTime += 24 * 3600 * 1000L;
        }
        // The first week header lies count/2 weeks before the current week start, which puts the
        // current week in the middle of the list. For example, count 300 gives 300 × 7 / 2 = 1050
        // days earlier.
        long mStartTime = dateTime - (count) * WEEK_COUNT * DAY_MS / 2;

        // The action window is fixed and independent of count: it starts 700 days before the week
        // start and is 2450 days long, so it ends 1750 days after the week start.
        long startTime = dateTime - 700 * 24 * 3600 * 1000L;
        long endTime = startTime + 2450 * 24 * 3600 * 1000L;
        //每次生成日程数据时，都更新actiontime中的数据范围
        SQL.getInstance().clearActionTimeBean();
        SQL.getInstance().insertActionTime(new ActionTimeBean(startTime, endTime));
        Date mDate = new Date(); // 创建日期
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Only actions with status 0 or 2 become rows; every other status is skipped without
        // output.
        List<ActionBean> actionBeans = SQL.getInstance().selectActions(startTime, endTime);
        // Config.dayTime gathers the local midnight of every action row written here, so that the
        // loop at the end can tell which of the next seven days already have an entry.
        Config.dayTime.clear();
        for (ActionBean item : actionBeans) {
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                builder.append("{");
                builder.append("\"actionid\":");
                builder.append(item.getId());
                builder.append(",");
                builder.append("\"actionidlocal\":");
                builder.append(item.getId_Local());
                builder.append(",");

                builder.append("\"userId\":");
                // The user id preference is parsed on every row; a missing or non-numeric value
                // makes Long.parseLong throw, which aborts the whole build before anything is
                // inserted.
                builder.append(Long.parseLong(UserSharedPreferences.getString("UserId")));
                builder.append(",");

                builder.append("\"timeStamp\":");
                long dayTime = 0;
                // Action times are stored in seconds and converted to milliseconds here. A row is
                // filed under the local day of its start time, or under the day of its due time
                // when the start is 0.
                if (item.getStartTime() != 0) {
                    dayTime = timeToNowTime(item.getStartTime() * 1000L);
                } else {
                    dayTime = timeToNowTime(item.getDueTime() * 1000L);
                }

                Config.dayTime.add(dayTime);
                builder.append(dayTime);
                builder.append(",");

                //--------------mid-----------------
                builder.append("\"mid\":");
                builder.append(item.getMid());
                builder.append(",");

                //-------------name-----------------
                builder.append("\"content\":");
                // escapeJava escapes quotes, backslashes and control characters so that the name
                // stays inside one JSON string literal. A null name comes back as null and is
                // written as the text "null".
                builder.append("\"" + StringEscapeUtils.escapeJava(item.getName()) + "\"");
                builder.append(",");

                //-------------starttime------------
                builder.append("\"startTime\":");
                builder.append(item.getStartTime());
                builder.append(",");

                //-------------endtime--------------
                builder.append("\"endTime\":");
                builder.append(item.getDueTime());
                builder.append(",");

                //--------------flag----------------
                builder.append("\"flag\":");
                builder.append(item.getFlag());
                builder.append(",");

                //----------------type---------------
                builder.append("\"type\":");
                builder.append(item.getType());
                builder.append(",");

                //---------------Contextid----------
                builder.append("\"contextId\":");
                // contextId is quoted without escaping, so it must not contain a double quote or
                // backslash, or the array will not parse.
                builder.append("\"" + item.getContextId() + "\"");
                builder.append(",");

                //------------------projectId-------
                builder.append("\"projectId\":");
                builder.append(item.getProjectId());
                builder.append(",");

                //------------------Description--------
                builder.append("\"desc\":");
                // Same escaping as the name. escapeJava(null) returns null, so an action without a
                // description gets the literal string "null" as desc.
                String desc = StringEscapeUtils.escapeJava(item.getDescription());
                builder.append("\"" + desc + "\"");
                builder.append(",");

                //-----------------contactid-------
                builder.append("\"contactId\":");
                // Like contextId, this value is wrapped in quotes without escaping.
                builder.append("\"" + item.getContactId() + "\"");
                builder.append(",");


                //-------------------------isShowCycle-------
                builder.append("\"isShowCycle\":");
                builder.append(true);
                builder.append(",");

                //------------------isAction------------
                builder.append("\"isAction\":");
                builder.append(true);
                builder.append(",");

                //------------------isClass-------------
                builder.append("\"isClass\":");
                // isClass 2 marks action and empty-day rows; week headers use 0 and the rows built
                // by creatWeekDayItemBean2 use 1.
                builder.append(2);
                builder.append(",");

                //----------------isShow---------------
                builder.append("\"isShow\":");
                // For actions in a project, visibility follows the project's display value: "0" or
                // "2" shows the row and anything else hides it. Any exception from the lookup,
                // including a null project dereferenced by getDisplay, falls back to visible.
                if (item.getProjectId() > 0) {
                    try {
                        String display = SQL.getInstance().getProjectById((long) item.getProjectId()).getDisplay();
                        if ("0".equals(display) || "2".equals(display)) {
                            builder.append(true);
                        } else {
                            builder.append(false);
                        }
                    } catch (Exception e) {

                        builder.append(true);
                    }
                } else {
                    // Actions without a project (projectId 0 or less) follow a single global
                    // setting, where "0" means shown.
                    if ("0".equals(SQLSharePreferences.getActionOtherStatus())) {
                        builder.append(true);
                    } else {
                        builder.append(false);
                    }
                }
                builder.append(",");

                builder.append("\"count\":");
                builder.append(0);
                // Every object ends with "}," so rows can be appended without tracking the first
                // one; the last comma is removed before the closing bracket.
                builder.append("},");


            }
        }


        // Week headers go into the same builder after the action rows. Header i starts 7 × i days
        // after mStartTime, and the shared mDate is reused by every call.
        for (int i = 0; i < count; i++) {
            builder = creatWeekItemBean(context, i, mStartTime + (i * DAY_MS * 7), -1, mDate, builder);
        }
        // Repeat actions are expanded over the same 2450-day window. The buffer is cleared first
        // so that rows left from an earlier build are not inserted twice.
        List<ActionBean> repeatActionBeans = SQL.getInstance().selectRepeatActions();
         Config.repeatActions.clear(); // 清除重复日程数据
        for (ActionBean item : repeatActionBeans) {
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                createRepeatActionList(item, startTime, endTime, 1);

            }
        }
        // A builder holding only "[" has length 1 and is left alone; otherwise the final character
        // is the trailing comma of the last object and is removed so that the text is a valid JSON
        // array.
        if (builder.length() > 2) {
            builder.deleteCharAt(builder.length() - 1);
        }

        String str = builder.append("]").toString();
        // Config.repeatActions is read through its toString(), so whatever the repeat helpers put
        // there must render as a JSON array of ScheduleItemBean objects, or parseArray fails.
        List<ScheduleItemBean> scheduleItemBeans = JSON.parseArray(str, ScheduleItemBean.class);
        scheduleItemBeans.addAll(JSON.parseArray(Config.repeatActions.toString(), ScheduleItemBean.class));
        //------为未来7天中没有日程的日期生成空数据

        for (long i = 0; i < 7; i++) {
            // The loop variable is a long, so i * 24 * 3600 * 1000 is computed as a long.
            long time = timeToNowTime(System.currentTimeMillis()) + i * 24 * 3600 * 1000;
            if (!Config.dayTime.contains(time)) {
                ScheduleItemBean bean = createNotActionBeans(time);
                scheduleItemBeans.add(bean);
            }
        }
        SQL.getInstance().insertScheduleItemBeanList(scheduleItemBeans);
        // The shared buffer is cleared after insertion so that its rows cannot leak into the next
        // builder that reads it.
        Config.repeatActions.clear();
        // Every builder ends by passing today's local midnight to deleteDiscardScheduleItemList,
        // so the cleanup is tied to the current day rather than to the generated range.
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));

    }


    /**
     * @alter 重新生成周标识的初始化数据
     */
    public static void createInitialWeekData(int count, Context context) {
        // Regenerates only the week headers. It first deletes all isClass 0 rows, then writes
        // count headers centred on the current week. It also replaces the coverage table with a
        // range exactly count weeks long, starting at the first header.
        SQL.getInstance().deleteScheduleItemByClass(0);
        Date date = new Date(); // 获取当前日期。
        long curr = date.getTime();

        int dayOfWeek = getDayOfWeek(curr);
        if (dayOfWeek == 0) dayOfWeek = 7;

        long dateTime = timeToNowTime(getStartDay(curr, dayOfWeek, START_SUNDAY));//换算成当天零时以后的时间 -- 周日的日期
        String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
        if ("1".equals(weekStartDay)) {
            dateTime += 24 * 3600 * 1000L;
        }
        // startTime equals mStartTime, so the stored coverage starts at the first header. With
        // count 300 the range runs from 1050 days before to 1050 days after the current week
        // start.
        long mStartTime = dateTime - count * WEEK_COUNT * DAY_MS / 2;
        long startTime = dateTime - count * WEEK_COUNT * DAY_MS / 2;
        long endTime = mStartTime + count * WEEK_COUNT * DAY_MS;
        //每次生成日程数据时，都更新actiontime中的数据范围
        SQL.getInstance().clearActionTimeBean();
        SQL.getInstance().insertActionTime(new ActionTimeBean(startTime, endTime));
        Date mDate = new Date(); // 创建日期
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < count; i++) {
            builder = creatWeekItemBean(context, i, mStartTime + (i * DAY_MS * 7), -1, mDate, builder);
        }
        if (builder.length() > 2) {
            builder.deleteCharAt(builder.length() - 1);
        }
        String str = builder.append("]").toString();
        List<ScheduleItemBean> scheduleItemBeans = JSON.parseArray(str, ScheduleItemBean.class);
        SQL.getInstance().insertScheduleItemBeanList(scheduleItemBeans);
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));

    }

    /**
     * @param actionBean
     * @return
     * @alter 添加actionitem时候，立即添加对应的ScheduleItemBean数据，然后根据cycle，把对应数据生成
     */
    public static List<ScheduleItemBean> initAction(ActionBean actionBean) {
        // Writes the rows for one newly added action and returns them. An action with an empty
        // cycle gets a single row on its start day, or its due day when there is no start. A
        // repeating action is expanded over 1750 days from its start day. Afterwards the rows are
        // inserted and the affected days are passed to deleteScheduleItemNotAction.
        Date date = new Date(); // 获取当前日期。
        long curr = date.getTime();
        int dayOfWeek = getDayOfWeek(curr);
        if (dayOfWeek == 0) dayOfWeek = 7;
        long dateTime = getStartDay(curr, dayOfWeek, START_SUNDAY);
        // Config.dayTime is cleared and then filled here with this action's day, which the cleanup
        // at the end of the method reads.
        Config.dayTime.clear();
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        // dayTime is computed before the cycle test so that the CYCLEDISPLAY cleanup can use it
        // for repeating actions too.
        long dayTime = 0;
        if (actionBean.getStartTime() != 0) {
            dayTime = timeToNowTime(actionBean.getStartTime() * 1000L);
        } else {
            dayTime = timeToNowTime(actionBean.getDueTime() * 1000L);
        }
        // Only an empty string counts as non-repeating. A null cycle fails this test and reaches
        // the switch in createRepeatActionList, and a switch on a null String throws
        // NullPointerException.
        if ("".equals(actionBean.getCycle())) {
            builder.append("{");
            builder.append("\"actionid\":");
            builder.append(actionBean.getId());
            builder.append(",");
            builder.append("\"actionidlocal\":");
            builder.append(actionBean.getId_Local());
            builder.append(",");

            builder.append("\"userId\":");
            builder.append(Long.parseLong(UserSharedPreferences.getString("UserId")));
            builder.append(",");


            builder.append("\"timeStamp\":");
            Config.dayTime.add(dayTime);
            builder.append(dayTime);
            builder.append(",");

            //--------------mid-----------------
            builder.append("\"mid\":");
            builder.append(actionBean.getMid());
            builder.append(",");

            //-------------name-----------------
            builder.append("\"content\":");
            builder.append("\"" + StringEscapeUtils.escapeJava(actionBean.getName()) + "\"");
            builder.append(",");

            //-------------starttime------------
            builder.append("\"startTime\":");
            builder.append(actionBean.getStartTime());
            builder.append(",");

            //-------------endtime--------------
            builder.append("\"endTime\":");
            builder.append(actionBean.getDueTime());
            builder.append(",");

            //--------------flag----------------
            builder.append("\"flag\":");
            builder.append(actionBean.getFlag());
            builder.append(",");

            //----------------type---------------
            builder.append("\"type\":");
            builder.append(actionBean.getType());
            builder.append(",");

            //---------------Contextid----------
            builder.append("\"contextId\":");
            builder.append("\"" + actionBean.getContextId() + "\"");
            builder.append(",");

            //------------------projectId-------
            builder.append("\"projectId\":");
            builder.append(actionBean.getProjectId());
            builder.append(",");

            //------------------Description--------
            builder.append("\"desc\":");
            String desc = StringEscapeUtils.escapeJava(actionBean.getDescription());
            builder.append("\"" + desc + "\"");
            builder.append(",");

            //-----------------contactid-------
            builder.append("\"contactId\":");
            builder.append("\"" + actionBean.getContactId() + "\"");
            builder.append(",");

            //-------------------------isShowCycle-------
            builder.append("\"isShowCycle\":");
            builder.append(true);
            builder.append(",");

            //------------------isAction------------
            builder.append("\"isAction\":");
            builder.append(true);
            builder.append(",");

            //------------------isClass-------------
            builder.append("\"isClass\":");
            builder.append(2);
            builder.append(",");

            //----------------isShow---------------
            builder.append("\"isShow\":");
            // Same visibility rule as in createInitialData: a project display of "0" or "2" or a
            // failed lookup shows the row, and actions without a project use the global status.
            if (actionBean.getProjectId() > 0) {
                try {
                    String display = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getDisplay();
                    if ("0".equals(display) || "2".equals(display)) {
                        builder.append(true);
                    } else {
                        builder.append(false);
                    }
                } catch (Exception e) {

                    builder.append(true);
                }
            } else {
                if ("0".equals(SQLSharePreferences.getActionOtherStatus())) {
                    builder.append(true);
                } else {
                    builder.append(false);
                }
            }
            builder.append(",");

            builder.append("\"count\":");
            builder.append(0);
            builder.append("},");


        }
        if (!"".equals(actionBean.getCycle())) {
            Config.repeatActions.clear();
            // The expansion starts at the local midnight of the action's start time and spans 1750
            // days.
            long startTime = timeToNowTime(actionBean.getStartTime() * 1000L);
            long endTime = startTime + 1750 * 24 * 3600 * 1000L;
            createRepeatActionList(actionBean, startTime, endTime, 1);
        }
        if (builder.length() > 2) {
            builder.deleteCharAt(builder.length() - 1);
        }
        String str = builder.append("]").toString();
        List<ScheduleItemBean> scheduleItemBeans = JSON.parseArray(str, ScheduleItemBean.class);
        scheduleItemBeans.addAll(JSON.parseArray(Config.repeatActions.toString(), ScheduleItemBean.class));
        SQL.getInstance().insertScheduleItemBeanList(scheduleItemBeans);
        // With CYCLEDISPLAY "1", only the action's own day is passed to
        // deleteScheduleItemNotAction; otherwise every midnight collected in Config.dayTime is
        // passed.
        if ("1".equals(UserSharedPreferences.getString("CYCLEDISPLAY"))) {
            SQL.getInstance().deleteScheduleItemNotAction(dayTime);
        } else {
            for (long day : Config.dayTime) {
                SQL.getInstance().deleteScheduleItemNotAction(day);
            }
        }
        Config.repeatActions.clear();
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));
        return scheduleItemBeans;
    }

    /**
     * @alter 向后或向前追加150周的周标识数据
     */
    public static void createWeekData(Context context, boolean isDown) {
        // Adds 150 week headers after the last stored header (isDown) or before the first one.
        // Going down, header i lies i weeks after the last header, which gives weeks +1 to +150.
        long starttime = 0;
        if (isDown) {
            ScheduleItemBean scheduleItemBean = SQL.getInstance().getLastScheduleWeekItem();
            starttime = scheduleItemBean.getTimeStamp();
        } else {
            ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleWeekItem();
            // Starting 151 weeks before the first header and taking i = 1…150 gives weeks −150 to
            // −1, which joins the existing headers without a gap or a duplicate.
            starttime = scheduleItemBean.getTimeStamp() - 151 * WEEK_COUNT * DAY_MS;
        }
        Date mDate = new Date(); // 创建日期
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 1; i <= 150; i++) {
            builder = creatWeekItemBean(context, i, starttime + (i * DAY_MS * 7), -1, mDate, builder);
        }
        if (builder.length() > 2) {
            builder.deleteCharAt(builder.length() - 1);
        }
        String str = builder.append("]").toString();

        List<ScheduleItemBean> scheduleItemBeans = JSON.parseArray(str, ScheduleItemBean.class);
        SQL.getInstance().insertScheduleItemBeanList(scheduleItemBeans);

    }

    /**
     * @param starttime 计算日程范围所用的时间
     * @return 最终生成的scheduleitem数据个数
     * @alter 根据时间补充对应范围内的日程数据
     */
    public static int createActionData(long starttime) {
        //更新actiontime数据（首先根据当前时间计算出要显示的timestamp范围，然后插入actiontime
        //并与原始数据进行合并），然后再进行相应数据生成

        long curr = starttime;
        // Fills one 350-day gap. The range starts at the week start of starttime and is clipped
        // against the coverage that already exists. The method records and merges the new range,
        // writes rows for actions and repeat actions inside it, and returns the number of beans
        // inserted, or 0 when the range is already covered.
        int dayOfWeek = getDayOfWeek(curr);
        if (dayOfWeek == 0) dayOfWeek = 7;
        long dateTime = timeToNowTime(getStartDay(curr, dayOfWeek, START_SUNDAY));//换算成当天零时以后的时间
        String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
        if ("1".equals(weekStartDay)) {
            dateTime += 24 * 3600 * 1000L;
        }
        long starttime1 = dateTime;
        // The target range starts at the week start (Sunday, or Monday when WEEKSTART is "1") and
        // is 350 days long, which is 50 weeks.
        long endtime = starttime1 + 350*DAY_MS;
        ActionTimeBean lastTime = SQL.getInstance().getMaxActionTimeBean(starttime1);
        ActionTimeBean nextTime = SQL.getInstance().getMinActionTimeBean(endtime);
        // If the stored range returned for the start ends after starttime1, the new range begins
        // where that one ends. For example, with coverage ending 100 days after a start that lies
        // 50 days into it, generation begins 50 days later.
        if (lastTime != null) {
            if (lastTime.getDueTime() > starttime1) {
                starttime1 = lastTime.getDueTime();
            }
        }
        // Symmetrically, the end is pulled back to the start of a stored range that begins inside
        // the target range.
        if (nextTime != null) {
            if (nextTime.getStartTime() < endtime) {
                endtime = nextTime.getStartTime();
            }
        }
        // An empty or inverted range means the days are already covered, so nothing is written and
        // the coverage table is untouched.
        if (starttime1 >= endtime) {
            return 0;
        }
        ActionTimeBean timeBean = new ActionTimeBean(starttime1, endtime);//更新数据库actiontime表中的数据
        SQL.getInstance().insertActionTime(timeBean);
        // The merge joins only consecutive entries where one range's due time equals the next
        // range's start exactly. Touching ranges must therefore be neighbours in the returned
        // order: [A,B), [B,C), [D,E) becomes [A,C), [D,E).
        List<ActionTimeBean> actionTimeBeans = SQL.getInstance().getActionTimeList(); // 合并前的数据

        List<ActionTimeBean> actionTimeBeans1 = new ArrayList<>(); // 合并后的新数据
        if (actionTimeBeans != null && actionTimeBeans.size() > 0) { // 只有一个时原样保留；如果大于1，可能有需要合并的数据
            long tempStart = 0;
            long tempEnd = 0;
            for (int i = 0; i < actionTimeBeans.size(); i++) {
                ActionTimeBean temp = actionTimeBeans.get(i);
                // A tempStart of 0 stands for no range having been opened yet, so the first entry
                // always opens a range.
                if (tempStart == 0) {
                    tempStart = temp.getStartTime();
                    tempEnd = temp.getDueTime();
                } else if (tempEnd == temp.getStartTime()) { // 上个结束时间的时间戳等于下个开始时间的时间戳【前后两个结束时间和开始时间能拼接起来】
                    tempEnd = temp.getDueTime(); // 将结束时间赋值为下一个的结束时间
                }
                else {  // tempEnd != temp.getStartTime()
                    actionTimeBeans1.add(new ActionTimeBean(tempStart, tempEnd));
                    tempStart = temp.getStartTime();
                    tempEnd = temp.getDueTime();
                }
                // After the last entry the range still open is flushed, so a list of one entry is
                // kept unchanged.
                if ((i == actionTimeBeans.size() - 1) && tempStart != 0) { // 最后一个数据，把当前合并的时间段放入集合
                    actionTimeBeans1.add(new ActionTimeBean(tempStart, tempEnd));
                }
            }
        }

        // The table is replaced by the merged list, which keeps touching ranges collapsed for
        // later lookups by getMaxActionTimeBean and getMinActionTimeBean.
        SQL.getInstance().clearActionTimeBean();
        SQL.getInstance().insertActionTimeList(actionTimeBeans1); // 数据源重新赋值。
        if (starttime1 == endtime) { // 创建的时间段已经存在于数据源了
            return 0;
        }
        SQL.getInstance().deleteScheduleItemNotActionList();
        List<ActionBean> repeatActionBean;
        Date mDate = new Date();
        Date mDate1 = new Date();
        long itemTime;
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Action rows are built as in createInitialData but only for the new range. They are not
        // recorded in Config.dayTime, and no empty days are added here. The different field order
        // does not matter because fastjson maps by key.
        List<ActionBean> actionBeans = SQL.getInstance().selectActions(starttime1, endtime); // 获取需要了解的新数据
        for (ActionBean item : actionBeans) { // 遍历获取的新数据
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                builder.append("{");
                builder.append("\"actionid\":");
                builder.append(item.getId());
                builder.append(",");

                builder.append("\"userId\":");
                builder.append(Long.parseLong(UserSharedPreferences.getString("UserId")));
                builder.append(",");

                builder.append("\"actionidlocal\":");
                builder.append(item.getId_Local());
                builder.append(",");

                builder.append("\"timeStamp\":");
                long dayTime = 0;
                if (item.getStartTime() != 0) {
                    dayTime = timeToNowTime(item.getStartTime() * 1000L);
                } else {
                    dayTime = timeToNowTime(item.getDueTime() * 1000L);
                }
                itemTime = dayTime;
                builder.append(itemTime);
                builder.append(",");

                //--------------mid-----------------
                builder.append("\"mid\":");
                builder.append(item.getMid());
                builder.append(",");

                //-------------name-----------------
                builder.append("\"content\":");
                builder.append("\"" + StringEscapeUtils.escapeJava(item.getName()) + "\"");
                builder.append(",");

                //-------------starttime------------
                builder.append("\"startTime\":");
                builder.append(item.getStartTime());
                builder.append(",");

                //-------------endtime--------------
                builder.append("\"endTime\":");
                builder.append(item.getDueTime());
                builder.append(",");

                //--------------flag----------------
                builder.append("\"flag\":");
                builder.append(item.getFlag());
                builder.append(",");

                //----------------type---------------
                builder.append("\"type\":");
                builder.append(item.getType());
                builder.append(",");

                //---------------Contextid----------
                builder.append("\"contextId\":");
                builder.append("\"" + item.getContextId() + "\"");
                builder.append(",");

                //------------------projectId-------
                builder.append("\"projectId\":");
                builder.append(item.getProjectId());
                builder.append(",");

                //------------------Description--------
                builder.append("\"desc\":");
                String desc = StringEscapeUtils.escapeJava(item.getDescription());
                builder.append("\"" + desc + "\"");
                builder.append(",");

                //-----------------contactid-------
                builder.append("\"contactId\":");
                builder.append("\"" + item.getContactId() + "\"");
                builder.append(",");


                //-------------------------isShowCycle-------
                builder.append("\"isShowCycle\":");
                builder.append(true);
                builder.append(",");

                //------------------isAction------------
                builder.append("\"isAction\":");
                builder.append(true);
                builder.append(",");

                //------------------isClass-------------
                builder.append("\"isClass\":");
                builder.append(2);
                builder.append(",");

                //----------------isShow---------------
                builder.append("\"isShow\":");
                if (item.getProjectId() > 0) {
                    try {
                        String display = SQL.getInstance().getProjectById((long) item.getProjectId()).getDisplay();
                        if ("0".equals(display) || "2".equals(display)) {
                            builder.append(true);
                        } else {
                            builder.append(false);
                        }
                    } catch (Exception e) {

                        builder.append(true);
                    }
                } else {
                    if ("0".equals(SQLSharePreferences.getActionOtherStatus())) {
                        builder.append(true);
                    } else {
                        builder.append(false);
                    }
                }
                builder.append(",");

                builder.append("\"count\":");
                builder.append(0);
                builder.append("},");
            }
        }
        repeatActionBean = SQL.getInstance().selectRepeatActions();


        List<ActionRepeatBean> list;
        ActionRepeatBean actionRepeatBean;

        //------生成重复日程数据：有修改记录时按修改记录生成，否则按原始数据生成
        Config.repeatActions.clear();
        // Each repeating action with status 0 or 2 is expanded in the new range. Its modification
        // records in the range decide which createRepeatActionList3 overload runs. mDate and
        // mDate1 are shared by all of them and overwritten on each call.
        for (ActionBean item : repeatActionBean) {
            if (item.getStatus() == 0 || item.getStatus() == 2) {
                list = SQL.getInstance().getActionRepeatByActionId(item.getId(), starttime1, endtime);

                // When records exist, only the first one is checked. Its start, a string of
                // seconds, is converted to milliseconds, and if it lies before the range start
                // that record becomes the base pattern. It is removed from the list, and the
                // action's name, flag, type, context, project and mid are passed along with it.
                // Otherwise the original action is expanded with all the records.
                if (list.size() > 0) { // 有修改，在此处完成重复日程的修改。
                    long startTime = Long.parseLong(list.get(0).getStartTime()) * 1000;
                    if (startTime < starttime1) {
                        actionRepeatBean = list.get(0);

                        list.remove(actionRepeatBean);
                        createRepeatActionList3(actionRepeatBean, starttime1, endtime, 1, mDate, mDate1, list, item.getName(), item.getFlag(), item.getType(), item.getContextId(), item.getProjectId(), item.getMid());
                    } else {
                        createRepeatActionList3(item, starttime1, endtime, 1, mDate, mDate1, list);
                    }

                } else {
                    createRepeatActionList3(item, starttime1, endtime, 1, mDate, mDate1);
                }

            }
        }
        if (builder.length() > 2) {
            builder.deleteCharAt(builder.length() - 1);
        }

        String str = builder.append("]").toString();
        List<ScheduleItemBean> scheduleItemBeans = JSON.parseArray(str, ScheduleItemBean.class);
        scheduleItemBeans.addAll(JSON.parseArray(Config.repeatActions.toString(), ScheduleItemBean.class));

        SQL.getInstance().insertScheduleItemBeanList(scheduleItemBeans);
        Config.repeatActions.clear();
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));
        // The count covers both action rows and repeat rows inserted for the range.
        return scheduleItemBeans.size();

    }

    /**
     * 根据源数据生成from到to范围内的重复日程
     *
     * @param from
     * @param to
     * @param actionBean 源数据
     */
    public static void createRepeatActionList(ActionBean actionBean, long from, long to, long startXpos) {
        // Expands a repeating action between from (snapped to local midnight) and to. It computes
        // the start and due times of day in milliseconds and the midnight of the start day, and
        // passes them to the RepeatClass method that matches the cycle letter. A cycle other than
        // d, w, m or y matches no case and produces nothing.
        from = DataUtil.timeToNowTime(from);
        Date mDate = new Date(actionBean.getStartTime() * 1000);
        Date mDate1 = new Date(actionBean.getDueTime() * 1000);

        // These are the local time-of-day offsets from the deprecated Date getters. A start at
        // 09:30:00 gives 34200 seconds, which becomes 34,200,000 ms after the multiplication
        // below.
        long startSecond = (mDate.getHours() * 3600) + (mDate.getMinutes() * 60) + mDate.getSeconds();
        long endSecond = (mDate1.getHours() * 3600) + (mDate1.getMinutes() * 60) + mDate1.getSeconds();
        startSecond *= 1000;
        endSecond *= 1000;
        // Subtracting the time of day leaves the local midnight of the start day, which is used as
        // the base date for every occurrence.
        long startTime = actionBean.getStartTime() * 1000 - startSecond;
        switch (actionBean.getCycle()) {
            case "d":
                RepeatClass.repeatByDay(actionBean, from, to, startSecond, endSecond, startTime, startXpos);
                break;
            case "w":
                // For weekly repeats the base moves back to the first day of the start's week.
                // getDay is 0 for Sunday; with WEEKSTART "1" it is rotated so Monday is 0 and
                // Sunday 6. A Wednesday start then moves back 2 days to Monday, or back 3 days to
                // Sunday otherwise.
                long weekOfDay = new Date(actionBean.getStartTime() * 1000).getDay();
                String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
                if ("1".equals(weekStartDay)) {
                    if (weekOfDay == 0) {
                        weekOfDay = 6;
                    } else {
                        weekOfDay--;
                    }
                }
                startTime -= weekOfDay * 1000 * 3600 * 24;
                RepeatClass.repeatByWeek(actionBean, from, to, startSecond, endSecond, startTime, startXpos);

                break;
            case "m":
                RepeatClass.repeatByMonth(actionBean, from, to, startSecond, endSecond, startTime, startXpos);

                break;
            case "y":
                RepeatClass.repeatByYear(actionBean, from, to, startSecond, endSecond, startTime, startXpos);

                break;
        }
    }

    public static List<ActionBean> createRepeatActionList2(ActionBean actionBean, long from, long to, long startXpos) {
        // Like createRepeatActionList but using RepeatClass2. It fills in a start time of day from
        // the DAYSTARTTIME setting when the action has no start, uses the end of the day when it
        // has no due time, and prunes against today afterwards.
        from = DataUtil.timeToNowTime(from);
        List<ActionBean> repeatActions = new ArrayList<>();
        Date mDate = new Date(actionBean.getStartTime() * 1000);
        Date mDate1 = new Date(actionBean.getDueTime() * 1000);

        long startSecond = (mDate.getHours() * 3600) + (mDate.getMinutes() * 60) + mDate.getSeconds();
        long endSecond = (mDate1.getHours() * 3600) + (mDate1.getMinutes() * 60) + mDate1.getSeconds();
         startSecond *= 1000;
         endSecond *= 1000;
        // DAYSTARTTIME is matched against Config.default_starttimestr, and the seconds at the same
        // index in default_starttimeint are used. When nothing matches, or the match is 0, the
        // start falls back to 18000 s, which is 05:00.
        if (actionBean.getStartTime() == 0) {
            // 没有开始时间时，使用设置中的每日开始时间
            String dateStart = UserSharedPreferences.getString("DAYSTARTTIME");
            startSecond = 0;
            int size = Config.default_starttimestr.length;
            for (int i = 0; i < size; i++) {
                if (dateStart.equals(Config.default_starttimestr[i])) {
                    startSecond = Config.default_starttimeint[i] * 1000L;
                }
            }
            if (startSecond == 0) {
                startSecond = 18000 * 1000L;
            }
        }
        if (actionBean.getDueTime() == 0) {
            // Without a due time the occurrence ends at 23:59:59, which is 86,400,000 − 1000 ms
            // after midnight.
            endSecond = 24 * 3600 * 1000L - 1000;
        }
        long startTime = actionBean.getStartTime() * 1000 - startSecond;
        long weekOfDay = new Date(actionBean.getStartTime() * 1000).getDay();
        String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
        if ("1".equals(weekStartDay)) {
            if (weekOfDay == 0) {
                weekOfDay = 6;
            } else {
                weekOfDay--;
            }
        }
        // The week-aligned base is computed for every cycle but passed only to the weekly case;
        // the other cycles receive the start-day midnight.
        long startTime1 = startTime - weekOfDay * 1000 * 3600 * 24;
        switch (actionBean.getCycle()) {
            case "d":
                RepeatClass2.repeatByDay(actionBean, from, to, startSecond, endSecond, startTime, startXpos);
                break;
            case "w":
                RepeatClass2.repeatByWeek(actionBean, from, to, startSecond, endSecond, startTime1, startXpos);
                break;
            case "m":
                RepeatClass2.repeatByMonth(actionBean, from, to, startSecond, endSecond, startTime, startXpos);
                break;
            case "y":
                RepeatClass2.repeatByYear(actionBean, from, to, startSecond, endSecond, startTime, startXpos);
                break;
        }
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));
        return repeatActions;
    }

    /**根据源数据生成重复日程，复用传入的Date对象
     * @param actionBean
     * @param from
     * @param to
     * @param startXpos
     * @param mDate
     * @param mDate1
     */
    public static void createRepeatActionList3(ActionBean actionBean, long from, long to, long startXpos, Date mDate, Date mDate1) {
        // Same expansion as createRepeatActionList, but it writes the start and due times into the
        // caller's Date objects instead of allocating new ones and calls the RepeatClass methods
        // ending in 2. Callers must not rely on mDate or mDate1 keeping their earlier value.
        from = DataUtil.timeToNowTime(from);
        mDate.setTime(actionBean.getStartTime() * 1000);
        mDate1.setTime(actionBean.getDueTime() * 1000);

        long startSecond = (mDate.getHours() * 3600) + (mDate.getMinutes() * 60) + mDate.getSeconds();
        long endSecond = (mDate1.getHours() * 3600) + (mDate1.getMinutes() * 60) + mDate1.getSeconds();
        startSecond *= 1000;
        endSecond *= 1000;

        long startTime = actionBean.getStartTime() * 1000 - startSecond;
        switch (actionBean.getCycle()) {
            case "d":
                RepeatClass.repeatByDay2(actionBean, from, to, startSecond, endSecond, startTime, startXpos);
                break;
            case "w":
                long weekOfDay = new Date(actionBean.getStartTime() * 1000).getDay();
                String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
                if ("1".equals(weekStartDay)) {
                    if (weekOfDay == 0) {
                        weekOfDay = 6;
                    } else {
                        weekOfDay--;
                    }
                }
                // Moves the base back to the first day of the week, using the same Sunday/Monday
                // rotation as in createRepeatActionList.
                startTime -= weekOfDay * 1000 * 3600 * 24;
                RepeatClass.repeatByWeek2(actionBean, from, to, startSecond, endSecond, startTime, startXpos);

                break;
            case "m":
                RepeatClass.repeatByMonth2(actionBean, from, to, startSecond, endSecond, startTime, startXpos);

                break;
            case "y":
                RepeatClass.repeatByYear2(actionBean, from, to, startSecond, endSecond, startTime, startXpos);
                break;
        }
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));

    }

    /**根据源数据及其修改记录生成重复日程
     *
     * @param actionBean
     * @param from
     * @param to
     * @param startXpos
     * @param mDate
     * @param mDate1
     * @param actionRepeatBeans
     */
    public static void createRepeatActionList3(ActionBean actionBean, long from, long to, long startXpos, Date mDate, Date mDate1, List<ActionRepeatBean> actionRepeatBeans) {
        // Same as the previous overload but hands the action's modification records to the
        // RepeatClass methods ending in 3, so the expansion can take those edits into account.
        from = DataUtil.timeToNowTime(from);
        mDate.setTime(actionBean.getStartTime() * 1000);
        mDate1.setTime(actionBean.getDueTime() * 1000);

        long startSecond = (mDate.getHours() * 3600) + (mDate.getMinutes() * 60) + mDate.getSeconds();
        long endSecond = (mDate1.getHours() * 3600) + (mDate1.getMinutes() * 60) + mDate1.getSeconds();
        startSecond *= 1000;
        endSecond *= 1000;

        long startTime = actionBean.getStartTime() * 1000 - startSecond;
        switch (actionBean.getCycle()) {
            case "d":
                RepeatClass.repeatByDay3(actionBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans);
                break;
            case "w":
                long weekOfDay = new Date(actionBean.getStartTime() * 1000).getDay();
                String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
                if ("1".equals(weekStartDay)) {
                    if (weekOfDay == 0) {
                        weekOfDay = 6;
                    } else {
                        weekOfDay--;
                    }
                }
                startTime -= weekOfDay * 1000 * 3600 * 24;
                RepeatClass.repeatByWeek3(actionBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans);

                break;
            case "m":
                RepeatClass.repeatByMonth3(actionBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans);

                break;
            case "y":
                RepeatClass.repeatByYear3(actionBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans);
                break;
        }
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));

    }

    /**以一条重复日程修改记录为起点生成重复日程，其余属性取自源action
     *
     * @param actionRepeatBean
     * @param from
     * @param to
     * @param startXpos
     * @param mDate
     * @param mDate1
     * @param actionRepeatBeans
     */
    public static void createRepeatActionList3(ActionRepeatBean actionRepeatBean, long from, long to, long startXpos, Date mDate, Date mDate1, List<ActionRepeatBean> actionRepeatBeans, String name, int flag, int type, String contextId, int projectId, int mid) {
        // Uses a modification record as the base pattern. Its start and due times are decimal
        // strings of seconds, and a non-numeric value makes Long.parseLong throw. Fields the
        // record lacks (name, flag, type, context, project, mid) come from the parameters.
        from = DataUtil.timeToNowTime(from);
        mDate.setTime(Long.parseLong(actionRepeatBean.getStartTime()) * 1000);
        mDate1.setTime(Long.parseLong(actionRepeatBean.getDueTime()) * 1000);

        long startSecond = (mDate.getHours() * 3600) + (mDate.getMinutes() * 60) + mDate.getSeconds();
        long endSecond = (mDate1.getHours() * 3600) + (mDate1.getMinutes() * 60) + mDate1.getSeconds();
        startSecond *= 1000;
        endSecond *= 1000;

        long startTime = Long.parseLong(actionRepeatBean.getStartTime()) * 1000 - startSecond;
        int size = actionRepeatBeans.size();
        // With no further records the methods ending in 4 are used; otherwise the remaining
        // records go to the methods ending in 5.
        if (size == 0) {
            switch (actionRepeatBean.getCycle()) {
                case "d":
                    RepeatClass.repeatByDay4(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, name, flag, type, contextId, projectId, mid);
                    break;
                case "w":
                    long weekOfDay = new Date(Long.parseLong(actionRepeatBean.getStartTime()) * 1000).getDay();
                    String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
                    if ("1".equals(weekStartDay)) {
                        if (weekOfDay == 0) {
                            weekOfDay = 6;
                        } else {
                            weekOfDay--;
                        }
                    }
                    startTime -= weekOfDay * 1000 * 3600 * 24;
                    RepeatClass.repeatByWeek4(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, name, flag, type, contextId, projectId, mid);
                    break;
                case "m":
                    RepeatClass.repeatByMonth4(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, name, flag, type, contextId, projectId, mid);

                    break;
                case "y":
                    RepeatClass.repeatByYear4(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, name, flag, type, contextId, projectId, mid);
                    break;
            }
        } else {

            switch (actionRepeatBean.getCycle()) {
                case "d":
                    RepeatClass.repeatByDay5(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans, name, flag, type, contextId, projectId, mid);
                    break;
                case "w":
                    long weekOfDay = new Date(Long.parseLong(actionRepeatBean.getStartTime()) * 1000).getDay();
                    String weekStartDay = UserSharedPreferences.getString("WEEKSTART");
                    if ("1".equals(weekStartDay)) {
                        if (weekOfDay == 0) {
                            weekOfDay = 6;
                        } else {
                            weekOfDay--;
                        }
                    }
                    startTime -= weekOfDay * 1000 * 3600 * 24;
                    RepeatClass.repeatByWeek5(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans, name, flag, type, contextId, projectId, mid);

                    break;
                case "m":
                    RepeatClass.repeatByMonth5(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans, name, flag, type, contextId, projectId, mid);

                    break;
                case "y":
                    RepeatClass.repeatByYear5(actionRepeatBean, from, to, startSecond, endSecond, startTime, startXpos, actionRepeatBeans, name, flag, type, contextId, projectId, mid);
                    break;
            }
        }
        SQL.getInstance().deleteDiscardScheduleItemList(timeToNowTime(System.currentTimeMillis()));

    }

    /**
     * 计算时间c所在周的开始时间
     *
     * @param c 时间
     * @param n 当天是一周中的第几天（周日为7）
     * @param t 一周的开始日
     * @return
     */
    public static long getStartDay(long c, int n, int t) {
        // n uses Monday=1 … Sunday=7, so mlc is the same time of day on the Monday of c's week.
        // For example, Thursday 15:00 (n=4) gives Monday 15:00, which START_SUNDAY moves to Sunday
        // 15:00 and START_SATURDAY moves to Saturday 15:00. An unsupported t prints a stack trace
        // and returns the Monday. The result keeps c's time of day, so callers snap it with
        // timeToNowTime.
        long mlc = c - (n - 1) * DAY_MS;
        switch (t) {
            case START_SUNDAY:
                return mlc - DAY_MS; // 以周日为一周的开始
            case START_MONDAY:
                return mlc; // 以周一为一周的开始
            case START_SATURDAY:
                return mlc - 2L * DAY_MS;
            default:
                new Throwable(Res.getString("nostartweek")).printStackTrace(); // 不支持的周开始日
                break;
        }
        return mlc;
    }

    private static StringBuilder creatWeekItemBean(Context context, int index, long time, int isClass, Date mDate, StringBuilder builder) {
        // Writes one week header object for the week starting at time. It holds the month (1–12),
        // a week-of-year label, a month-and-year label, the day range time…time+6 days, isClass 0,
        // the user id, and isFristWeek. The shared mDate is moved three times and is left a week
        // before time; index and isClass are not written.
        mDate.setTime(time); // 创建日期
        builder.append("{");
        builder.append("\"timeStamp\":");
        builder.append(time);


        // mounth is 1–12 and is used directly as an index into R.array.month, so that array needs
        // at least 13 entries, with entry 0 never read.
        int mounth = getMonth(mDate); // 当前日期的月份
        builder.append(",");
        builder.append("\"mouth\":");
        builder.append(mounth);

        // Year and week number come from the header's first day, so a week that crosses into a new
        // year is labelled with the earlier year.
        int year = getYear(time); // 获取年份
        int weekInYear = getWeekOfYear(time); // 本年第几周
        builder.append(",");
        builder.append("\"weekCount\":");
        builder.append("\"" + context.getResources().getString(R.string.weekofhome) + weekInYear + context.getResources().getString(R.string.weekofhome2) + "\"");

        builder.append(",");

        builder.append("\"yearAndMonth\":");
        builder.append("\"" + context.getResources().getStringArray(R.array.month)[mounth] + year + context.getResources().getString(R.string.yearofhome) + "\"");

        int startDay = getDay(mDate);

        // The range label ends six days after the start; its month comes from that end date, so a
        // week crossing a month boundary shows two different months.
        mDate.setTime(time + (6 * DAY_MS));
        int endDay = getDay(mDate);

        int endMounth = getMonth(mDate);

        builder.append(",");
        builder.append("\"intervalDay\":");
        builder.append("\"(" + context.getResources().getStringArray(R.array.month)[mounth] + startDay + context.getResources().getString(R.string.dayofhome) + " ~ " + context.getResources().getStringArray(R.array.month)[endMounth] + endDay + context.getResources().getString(R.string.dayofhome) + ")\"");
        builder.append(",");
        builder.append("\"isClass\":");
        builder.append(0);

        // isFristWeek is true when the day seven days earlier lies in another month, that is, when
        // this is the first header whose start falls in its month. For example, a week starting on
        // the 3rd follows one starting in the previous month.
        mDate.setTime(time - (DAY_MS * 7));
        int month2 = getMonth(mDate);

        builder.append(",");
        builder.append("\"userId\":");
        builder.append(Long.parseLong(UserSharedPreferences.getString("UserId")));

        builder.append(",");
        builder.append("\"isFristWeek\":");
        if (month2 != mounth) {
            builder.append(true);
        } else {
            builder.append(false);
        }

        builder.append("},");
        return builder;
    }

    public static StringBuilder creatWeekDayItemBean2(Context context, long time, Date mDate, StringBuilder builder) {
        // Writes one day row (isClass 1) holding the day of month and a weekday label. getWeek
        // returns 0 for Sunday, so entry 0 of R.array.weeksa is used for Sundays and the array
        // needs seven entries.
        mDate.setTime(time); // 创建日期
        builder.append("{");
        builder.append("\"timeStamp\":");
        builder.append(time);


        int day = getDay(mDate);
        builder.append(",");
        builder.append("\"isClass\":");
        builder.append(1);

        builder.append(",");
        builder.append("\"dayCount\":");
        builder.append(day);

        String[] stringArray = context.getResources().getStringArray(R.array.weeksa);
        builder.append(",");
        builder.append("\"weekNum\":");

        int weekDayPos = getWeek(time);
        builder.append("\"" + stringArray[weekDayPos] + "\"");

        builder.append("},");
        return builder;
    }

    /**
     * 生成某天没有action的空日程数据
     *
     * @param timeStamp
     * @return
     */
    public static ScheduleItemBean createNotActionBeans(long timeStamp) {
        // Builds an empty-day row in memory instead of as JSON. timeStamp is in milliseconds and
        // startTime in seconds, matching the units action rows use, and isAction false sets it
        // apart from action rows that share isClass 2.
        ScheduleItemBean bean = new ScheduleItemBean();
        bean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
        bean.setTimeStamp(timeStamp);
        bean.setStartTime(timeStamp / 1000);
        bean.setAction(false);
        bean.setShow(true);
        bean.setIsClass(2);
        return bean;
    }

    /**
     * 返回星期几（0为周日）
     *
     * @param time
     * @return
     */
    public static int getDayOfWeek(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
        // 0–6 with Sunday as 0.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * @param time
     * @return 本年第几周
     */
    public static int getWeekOfYear(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        // The week number follows the default locale's first day of week and minimal days in the
        // first week, not the WEEKSTART preference.
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    private static int getFristDayOfWeek(int year) {
        // Only year, month and day are set on a calendar that starts at the current time, so the
        // result is the weekday of 1 January of that year, with 0 for Sunday.
        Calendar fristcal = Calendar.getInstance();
        fristcal.set(Calendar.YEAR, year);
        fristcal.set(Calendar.MONTH, 0);
        fristcal.set(Calendar.DAY_OF_MONTH, 1);
        return fristcal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * @param time
     * @return 年份
     */
    public static int getYear(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        return cal.get(Calendar.YEAR);

    }

    /**
     * @param time
     * @return 星期几（0为周日）
     */
    public static int getWeek(long time) {
        return getDayOfWeek(time);
    }

    public static long timeToNowTime(long timeStamp) {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day in the default time
        // zone, so an afternoon timestamp maps to 00:00 of the same local day. A new formatter is
        // made per call because SimpleDateFormat instances are not thread-safe. If parsing fails,
        // 0 is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String d = sdf.format(new Date(timeStamp));
        long l = 0;
        try {
            l = sdf.parse(d).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }


    /**
     * @param date
     * @return 月份（1-12）
     */
    public static int getMonth(Date date) {
        Calendar s = Calendar.getInstance();
        s.setTime(date);
        // Calendar.MONTH is zero-based, so 1 is added to give January as 1.
        return s.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        Calendar s = Calendar.getInstance();
        s.setTime(date);
        return s.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayDate(long date) {
        Calendar s = Calendar.getInstance();
        s.setTime(new Date(date));
        return s.get(Calendar.DAY_OF_MONTH);
    }
    public static int getYear(Date date) {
        Calendar s = Calendar.getInstance();
        s.setTime(date);
        return s.get(Calendar.YEAR);
    }

    public static String getYearMouthDay(long timeStamp) {
        // Month and day are not zero-padded, so the fifth of March is written with "-3-5" after
        // the year.
        StringBuilder builder = new StringBuilder();
        builder.append(getYear(timeStamp));
        builder.append("-");
        builder.append(getMonth(new Date(timeStamp)));
        builder.append("-");
        builder.append(getDayDate(timeStamp));
        return builder.toString();
    }

    public static long getNextWeekEndTime(long timeStamp) {
        // The result is the local midnight of timeStamp plus 14 − weekday days, with Sunday as 0.
        // A Wednesday (3) moves 11 days ahead to the second Sunday after it, and a Sunday moves
        // exactly 14 days ahead.
        int week = getWeek(timeStamp);
        return timeToNowTime(timeStamp) + (14 - week) * 24 * 60 * 60 * 1000L;
    }

    public static long getWeekStartTime(long timeStamp) {
        // Goes back weekday days from local midnight to the Sunday that starts the week; a Sunday
        // maps to its own midnight, and a Wednesday moves back three days.
        int week = getWeek(timeStamp);
        return timeToNowTime(timeStamp) + (0 - week) * 24 * 60 * 60 * 1000L;
    }

    public static int dpToPx(Resources resources,int dp) {
        // Scales by densityDpi / 160 and truncates toward zero, so 10 dp at 480 dpi gives 30 px.
        return (int) (dp * (resources.getDisplayMetrics().densityDpi / 160F));
    }

    public static ActionBean createRepeatAction(ActionBean actionBean,long from, long to) {

        return null;
    }
}
