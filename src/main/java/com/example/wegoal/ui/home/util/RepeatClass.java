/*
 * Expands repeating actions into single occurrences inside a window from timestamp to timestamp2,
 * both in milliseconds. Each occurrence becomes one JSON object string in Config.repeatActions,
 * and its time goes into Config.dayTime. Each public method covers one cycle (day, week, month or
 * year) in one of five styles. The unsuffixed methods walk day by day and ask SQL for a stored
 * occurrence at each count; styles 2 and 4 skip ahead to the first aligned occurrence and emit
 * only computed ones; styles 3 and 5 do the same but consume a caller-supplied list of stored
 * occurrences matched by repeat number. Styles 1 to 3 read the rule from an ActionBean, while 4
 * and 5 read it from an ActionRepeatBean with string fields and take the display fields as
 * separate action2_* arguments. Computed occurrences go through Add or Add3 and stored ones
 * through Add2 or Add4, each ending with an isShow fragment worked out once per call.
 */
package com.example.wegoal.ui.home.util;

import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class RepeatClass {

    /**
     * Walks the series in 24-hour steps from its start stratime until timestamp2. A day is emitted
     * only when its whole-day offset from the start is on the repeat interval and the day is at or
     * after timestamp. For each emitted day it first asks SQL for a stored occurrence at the
     * current count, which replaces the computed one. Example: interval 3 with a start exactly
     * three days before the window skips offsets 0 to 2, so the first day taken is offset 3.
     */
    public static void repeatByDay(ActionBean action,long timestamp ,
                                   long timestamp2,long chaTimeL, long durationTime, long stratime, long count){
        // Holds the original series start, because stratime itself moves forward while the
        // interval test needs the offset from where the series began.
        long timestamp_temp = stratime;
        String json = "";
        /** 根据projectId查找display
         * Find display based on projectId.
         */
        if(action.getProjectId()>0){
            // With a project id above zero, visibility comes from that project's display value:
            // "0" or "2" give isShow true, and any other value gives false.
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json += "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json += "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            String display = SQLSharePreferences.getActionOtherStatus();
            // Without a project, visibility follows the stored action-other-status preference and
            // is true only for "0".
            json += "\"isShow\":" + ("0".equals(display));
        }

        while (stratime < timestamp2) {
            // Whole days since the series start, truncated by integer division; for example, 36
            // hours after the start gives 1.
            long count2 = (stratime - timestamp_temp)/86400000;
            //判断截至时间
            //Judge end time
            if(action.getRepeat_Duetime()>0&&stratime/1000L>action.getRepeat_Duetime()){
                // Repeat_Duetime is in seconds, hence the division by 1000; once a day passes it,
                // no later day can qualify, so the method ends at once.
                return;
            }
            //判断循环天数
            //Determine the number of recurring days
            if(action.getRepeat_every()!=0&&count2!=0&&count2%action.getRepeat_every()!=0){
                stratime = stratime + 86400000;
                continue;
            }
                // Days before the window are walked but neither emitted nor counted, so count only
                // advances for days inside the window.
                if (stratime >= timestamp) {

                    // A stored occurrence for this action and count, when present, overrides the
                    // computed occurrence for this day.
                    ActionRepeatBean ActionRepeat = SQL.getInstance().getActionRepeatByCount(action,count);
                    if(ActionRepeat!=null){
                        // count is advanced before Add2, so Add2 and the delete receive count - 1,
                        // the number that was looked up.
                        count = count + 1;
                        // Statuses "9" and "4" produce no output for this count. For an action
                        // whose mid is 999, the schedule items stored for that count are also
                        // deleted.
                        if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                            Add2( action,  ActionRepeat, count -1,json);
                        }else {
                            if(action.getMid()==999){
                                SQL.getInstance().deleteScheduleItemListBycount(action.getId(),count-1);
                            }
                        }
                        // With modifyAll "1", this stored occurrence supplies the rule for the
                        // rest of the window. A copy of the action takes its duration, cycle,
                        // repeat settings and description, with start and due moved one day
                        // (24*3600 s) later. DataUtil.createRepeatActionList then continues from
                        // that start with the already advanced count, and this loop stops.
                        if("1".equals(ActionRepeat.getModifyAll())){
                            ActionBean actionBean_start = new ActionBean(action);
                            // The stored fields are numeric strings; Long.parseLong and
                            // Integer.parseInt throw NumberFormatException for anything else, and
                            // that exception leaves the method.
                            actionBean_start.setStartTime(Long.parseLong(ActionRepeat.getStartTime())+24*3600L);
                            actionBean_start.setDueTime(Long.parseLong(ActionRepeat.getDueTime())+24*3600L);
                            actionBean_start.setDurationTime(Long.parseLong(ActionRepeat.getDurationTime()));
                            actionBean_start.setCycle(ActionRepeat.getCycle());
                            actionBean_start.setRepeat_every(Integer.parseInt(ActionRepeat.getRepeat_every()));
                            actionBean_start.setRepeat_week(ActionRepeat.getRepeat_week());
                            actionBean_start.setRepeat_Duetime(Long.parseLong(ActionRepeat.getRepeat_Duetime()));
                            actionBean_start.setRepeat_num(Integer.parseInt(ActionRepeat.getRepeat_num()));
                            actionBean_start.setDescription(ActionRepeat.getDescription());
                            // Shifted start seconds converted to milliseconds, the unit
                            // DataUtil.createRepeatActionList receives for its start.
                            Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                            DataUtil.createRepeatActionList(actionBean_start,startime,timestamp2,count);
                            break;
                        }
                    }else {
                        // No stored occurrence: Add builds one from the rule, using this day's
                        // time with chaTimeL and durationTime added for the start and end.
                        Add(action,chaTimeL,durationTime,stratime,count,json);
                        count = count + 1;
                    }

                }

            // Repeat_num caps the series at count == repeat_num + 1. For example, with count
            // entering as 1 and a cap of 3, the loop ends right after the third emitted
            // occurrence.
            if(action.getRepeat_num()>0) {
                if (count == action.getRepeat_num() +1){
                    break;
                }
            }
            // A fixed step of 86,400,000 ms, so every candidate keeps the start's time of day as
            // measured in milliseconds.
            stratime += 86400000;
        }
    }

    /**
     * Emits computed occurrences only, with no stored overrides. It jumps from the series start to
     * the first interval-aligned day at or after the window start, raises count by the steps it
     * skipped, and then steps by whole intervals until timestamp2, the due time or the repeat cap.
     */
    public static void repeatByDay2(ActionBean action,long timestamp ,
                                  long timestamp2,long chaTimeL, long durationTime, long stratime, long count){
        long timestamp_temp = stratime;
        // Interval in days; a stored 0 becomes 1, which also keeps the divisions and modulo below
        // away from a zero divisor.
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }
        if(timestamp>timestamp_temp){
            // Whole days from series start to window start, truncated; for example, 7.5 days gives
            // 7.
            long el = (timestamp - timestamp_temp)/24/3600/1000;
            // An off-interval day count is rounded up to the next multiple and added to the start.
            // Interval 3 and 7 days give ((7/3)+1)*3 = 9 days, keeping the start's time of day.
            if(el%repeat_mark!=0){
                stratime = stratime + (((el/repeat_mark)+1)*repeat_mark*24*3600*1000);
            }else {
                // On an aligned day count, the first candidate is timestamp itself rather than a
                // moment at the start's time of day.
                stratime = timestamp;
            }
        }else {
            // A window opening at or before the series start begins at the start, so count is left
            // unchanged below.
            stratime = timestamp_temp;
        }

        // Adds the number of interval steps skipped: the 9-day jump with interval 3 adds 3, and
        // staying at the start adds 0.
        count = ((stratime - timestamp_temp)/24/3600/1000/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility is decided as in repeatByDay: project display "0" or "2", or for no project
        // the preference value "0", gives true.
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        // Each pass emits one occurrence, so the loop runs at most once per interval inside the
        // window.
        while (stratime < timestamp2) {
            //判断截至时间
            //Judge end time
                if(action.getRepeat_Duetime()>0&&stratime/1000L>action.getRepeat_Duetime()){
                    // Due time is in seconds; passing it ends generation for the whole call.
                    return;
                }
                //判断截至次数
                //Judge end times
                if(action.getRepeat_num()>0&&count>action.getRepeat_num()){
                    // The cap is checked before emitting and stops only when count > repeat_num,
                    // so an occurrence whose count equals the cap is still produced.
                    break;
                }
                // Every aligned day gets a computed occurrence; stored changes are not consulted
                // in this style.
                Add(action,chaTimeL,durationTime,stratime,count,json);
                count = count + 1;
            // Steps one whole interval; repeat_mark is a long, so the multiplication is done in
            // long arithmetic.
            stratime = stratime + (86400000 * repeat_mark);
        }
    }

    /**
     * Same alignment and stepping as repeatByDay2, but stored occurrences come from the caller's
     * ActionRepeatBeans list instead of SQL lookups. Only the first element is compared with
     * count, so entries are matched only when the list is sorted by repeatNo ascending. A matched
     * entry is removed from the list object itself, so the caller and
     * DataUtil.createRepeatActionList3 see the shortened list.
     */
    public static void repeatByDay3(ActionBean action,long timestamp ,
                                  long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans){
        long timestamp_temp = stratime;
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }

        if(timestamp>timestamp_temp){
            long el = (timestamp - timestamp_temp)/24/3600/1000;
            if(el%repeat_mark!=0){
                stratime = stratime + (((el/repeat_mark)+1)*repeat_mark*24*3600*1000);
            }else {
                stratime = timestamp;
            }
        }else {
            stratime = timestamp_temp;
        }

        // Count grows by the interval steps skipped, e.g. 3 for a 9-day jump with interval 3.
        count = ((stratime - timestamp_temp)/24/3600/1000/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility is decided as in repeatByDay from the action's project or the preference.
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        while (stratime < timestamp2) {
            //判断截至时间
            //Judge end time
            if(action.getRepeat_Duetime()>0&&stratime/1000L>action.getRepeat_Duetime()){
                return;
            }
            //判断截至次数
            //Judge end times
            if(action.getRepeat_num()>0&&count>action.getRepeat_num()){
                // Cap test before emitting: count above repeat_num ends the loop, while count
                // equal to it is still emitted.
                break;
            }
            // A stored entry whose repeatNo equals count replaces the computed occurrence. It
            // still uses this interval slot, because stratime advances by the interval either way.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                // Status "9" or "4" emits nothing for this count; in this style no schedule items
                // are deleted.
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add2( action,  ActionRepeat, count -1,json);
                }

                // With modifyAll "1", the stored entry becomes the rule for the rest of the
                // window. DataUtil.createRepeatActionList3 receives it, its start one day (24*3600
                // s) later in ms, the window end, the advanced count, the remaining list and this
                // action's name, flag, type, context id, project id and mid, and this loop ends.
                if("1".equals(ActionRepeat.getModifyAll())){
                    // Two new Date objects holding the current time are passed as arguments of
                    // DataUtil.createRepeatActionList3.
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans, action.getName(),action.getFlag(), action.getType(),action.getContextId(),
                            action.getProjectId(),action.getMid());
                    break;
                }
            }else {
                // No stored entry for this count, so the occurrence is computed from the action's
                // own rule.
                Add(action,chaTimeL,durationTime,stratime,count,json);
                count = count + 1;
            }

            // Advances by the interval in milliseconds whether the slot was stored or computed.
            stratime = stratime + (86400000 * repeat_mark);
        }
    }

    /**
     * Works like repeatByDay2, but the rule is an ActionRepeatBean whose numbers are strings. The
     * displayed title, flag, type, context id, project id and mid arrive as action2_* arguments
     * and are written by Add3.
     */
    public static void repeatByDay4(ActionRepeatBean action,long timestamp ,
                                    long timestamp2,long chaTimeL, long durationTime, long stratime, long count,
                                    String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                    int action2_projectId,int action2_mid){
        long timestamp_temp = stratime;
        long repeat_mark = 1;
        try {
            // A zero interval becomes 1, and a parse failure leaves the default 1 because the
            // catch is empty.
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1: Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }

        if(timestamp>timestamp_temp){
            long el = (timestamp - timestamp_temp)/24/3600/1000;
            if(el%repeat_mark!=0){
                stratime = stratime + (((el/repeat_mark)+1)*repeat_mark*24*3600*1000);
            }else {
                stratime = timestamp;
            }
        }else {
            stratime = timestamp_temp;
        }

        // Count grows by skipped steps exactly as in repeatByDay2.
        count = ((stratime - timestamp_temp)/24/3600/1000/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility uses action2_projectId, not a field of the rule bean.
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        while (stratime < timestamp2) {
            //判断截至时间
            //Judge end time
            if(Long.parseLong(action.getRepeat_Duetime())>0&&stratime/1000L>Long.parseLong(action.getRepeat_Duetime())){
                // Repeat_Duetime is parsed with Long.parseLong on every pass; non-numeric text
                // throws NumberFormatException out of the method, unlike the guarded interval
                // parse.
                return;
            }
            //判断截至次数
            //Judge end times
            if(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num())){
                // Repeat_num is parsed the same way; above 0, a count greater than it ends the
                // loop.
                break;
            }
            // Add3 combines the rule bean's ids, cycle and description with the action2_* display
            // fields.
            Add3(action,chaTimeL,durationTime,stratime,count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
            count = count + 1;
            stratime = stratime + (86400000 * repeat_mark);
        }
    }

    /**
     * Combines repeatByDay4's string-valued rule and action2_* fields with repeatByDay3's
     * consumption of a sorted stored-occurrence list. Stored entries are written through Add4 and
     * computed ones through Add3.
     */
    public static void repeatByDay5(ActionRepeatBean action,long timestamp ,
                                    long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans,
                                    String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                    int action2_projectId,int action2_mid){
        long timestamp_temp = stratime;
        long repeat_mark = 1;
        try {
            // Zero or unparsable interval text leaves repeat_mark at 1.
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1: Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }

        if(timestamp>timestamp_temp){
            long el = (timestamp - timestamp_temp)/24/3600/1000;
            if(el%repeat_mark!=0){
                stratime = stratime + (((el/repeat_mark)+1)*repeat_mark*24*3600*1000);
            }else {
                stratime = timestamp;
            }
        }else {
            stratime = timestamp_temp;
        }

        // Count grows by the interval steps skipped before the first candidate.
        count = ((stratime - timestamp_temp)/24/3600/1000/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility from action2_projectId's display value, or from the preference when that id
        // is not above zero.
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        while (stratime < timestamp2) {
            //判断截至时间
            //Judge end time
            if(Long.parseLong(action.getRepeat_Duetime())>0&&stratime/1000L>Long.parseLong(action.getRepeat_Duetime())){
                return;
            }
            //判断截至次数
            //Judge end times
            if(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num())){
                // Both limits come from the rule bean's strings, so they must be numeric or the
                // parse throws.
                break;
            }
            // Only the head of the list is compared with count; a match is taken out of the
            // caller's list.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                // Statuses other than "9" and "4" are emitted through Add4 with the count the
                // entry was matched on.
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add4( action,  ActionRepeat, count -1,json,action2_title,action2_flag, action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                }

                // With modifyAll "1", the remaining list and the action2_* fields go to
                // DataUtil.createRepeatActionList3, which continues from the entry's start plus
                // one day, and this loop ends.
                if("1".equals(ActionRepeat.getModifyAll())){
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans,action2_title,action2_flag,action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                    break;
                }
            }else {
                // Computed slot written with Add3 using the rule bean and action2_* fields.
                Add3(action,chaTimeL,durationTime,stratime,count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
                count = count + 1;
            }

            stratime = stratime + (86400000 * repeat_mark);
        }
    }

    /**
     * Monthly version of repeatByDay that walks in 24-hour steps. A day is emitted when its month
     * is on the interval and the day is either the month's last day (Repeat_week "-1") or has the
     * same day of month as the action's start. Stored occurrences are looked up through SQL by
     * count, as in repeatByDay.
     */
    public static void repeatByMonth(ActionBean action, long timestamp , long timestamp2,
                                     long chaTimeL, long durationTime, long starTime, long count) {
        long timestamp_temp = starTime;
        String json = "";
        /** 根据projectId查找display
         * Find display based on projectId.
         */
        if(action.getProjectId()>0){
            // Visibility from the project's display value, or from the preference when there is no
            // project.
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        while (starTime < timestamp2) {
            Date date = new Date(timestamp_temp);
            Date date2 = new Date(starTime);
            // Date.getYear and getMonth are deprecated local-time accessors. year*12+month turns
            // each date into a month index, so the difference is the month offset; for example,
            // month index 10 to month index 1 of the next year gives 13-10 = 3.
            int count2 = (date2.getYear() *12+date2.getMonth()) -(date.getYear()*12+date.getMonth());

            // Due time in seconds; once passed, the method returns.
            if(action.getRepeat_Duetime()>0&&starTime/1000L>action.getRepeat_Duetime()){
                return;
            }

            // Month offset 0 and interval 0 always pass, otherwise only offsets divisible by the
            // interval. Both branches advance one day, but the repeat cap is checked only in
            // on-interval months.
            if(action.getRepeat_every()==0 || count2 ==0 || (count2%action.getRepeat_every()==0)){
                if (starTime >= timestamp) {
                    // Repeat_week "-1" selects the last day of each on-interval month.
                    if("-1".equals(action.getRepeat_week())){
                        Date date1 = new Date(starTime+(24*3600*1000));
                        // A day is the month's last when 24 hours later falls in the next month;
                        // %12 makes month 11 roll over to 0.
                        if(date1.getMonth() == ((new Date(starTime)).getMonth()+1)%12){
                            // The stored-occurrence handling is the same as in repeatByDay,
                            // including the deletion for mid 999 and the hand-off on modifyAll
                            // "1".
                            ActionRepeatBean ActionRepeat = SQL.getInstance().getActionRepeatByCount(action,count);
                            if(ActionRepeat!=null){
                                count = count + 1;
                                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                                    Add2( action,  ActionRepeat, count -1,json);
                                }else {
                                    if(action.getMid()==999){
                                        SQL.getInstance().deleteScheduleItemListBycount(action.getId(),count-1);
                                    }
                                }
                                // The modifyAll hand-off passes the advanced count to
                                // DataUtil.createRepeatActionList and stops the walk.
                                if("1".equals(ActionRepeat.getModifyAll())){
                                    ActionBean actionBean_start = new ActionBean(action);
                                    actionBean_start.setStartTime(Long.parseLong(ActionRepeat.getStartTime())+24*3600L);
                                    actionBean_start.setDueTime(Long.parseLong(ActionRepeat.getDueTime())+24*3600L);
                                    actionBean_start.setDurationTime(Long.parseLong(ActionRepeat.getDurationTime()));
                                    actionBean_start.setCycle(ActionRepeat.getCycle());
                                    actionBean_start.setRepeat_every(Integer.parseInt(ActionRepeat.getRepeat_every()));
                                    actionBean_start.setRepeat_week(ActionRepeat.getRepeat_week());
                                    actionBean_start.setRepeat_Duetime(Long.parseLong(ActionRepeat.getRepeat_Duetime()));
                                    actionBean_start.setRepeat_num(Integer.parseInt(ActionRepeat.getRepeat_num()));
                                    actionBean_start.setDescription(ActionRepeat.getDescription());
                                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                                    DataUtil.createRepeatActionList(actionBean_start,startime,timestamp2,count);
                                    break;
                                }
                            }else {
                                // No stored entry for this count, so the last day is computed by
                                // Add.
                                Add(action,chaTimeL,durationTime,starTime,count,json);
                                count = count + 1;
                            }
                        }
                    }else {
                        Date date1 = new Date(starTime);
                        // The action start is in seconds. Only the day of month is compared, so a
                        // start on day 31 emits nothing in months with fewer days.
                        Date date_action = new Date(action.getStartTime()*1000L);
                        // When the day matches, a stored occurrence for the count overrides the
                        // computed one, as above.
                        if(date1.getDate() == date_action.getDate()){
                            ActionRepeatBean ActionRepeat = SQL.getInstance().getActionRepeatByCount(action,count);
                            if(ActionRepeat!=null){
                                count = count + 1;
                                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                                    Add2( action,  ActionRepeat, count -1,json);
                                }else {
                                    if(action.getMid()==999){
                                        SQL.getInstance().deleteScheduleItemListBycount(action.getId(),count-1);
                                    }
                                }
                                if("1".equals(ActionRepeat.getModifyAll())){
                                    ActionBean actionBean_start = new ActionBean(action);
                                    actionBean_start.setStartTime(Long.parseLong(ActionRepeat.getStartTime())+24*3600L);
                                    actionBean_start.setDueTime(Long.parseLong(ActionRepeat.getDueTime())+24*3600L);
                                    actionBean_start.setDurationTime(Long.parseLong(ActionRepeat.getDurationTime()));
                                    actionBean_start.setCycle(ActionRepeat.getCycle());
                                    actionBean_start.setRepeat_every(Integer.parseInt(ActionRepeat.getRepeat_every()));
                                    actionBean_start.setRepeat_week(ActionRepeat.getRepeat_week());
                                    actionBean_start.setRepeat_Duetime(Long.parseLong(ActionRepeat.getRepeat_Duetime()));
                                    actionBean_start.setRepeat_num(Integer.parseInt(ActionRepeat.getRepeat_num()));
                                    actionBean_start.setDescription(ActionRepeat.getDescription());
                                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                                    DataUtil.createRepeatActionList(actionBean_start,startime,timestamp2,count);
                                    break;
                                }
                            }else {
                                Add(action,chaTimeL,durationTime,starTime,count,json);
                                count = count + 1;
                            }
                        }
                    }
                }

                // The stop is at count == repeat_num + 1, checked after each on-interval day, so
                // the cap'th occurrence is the last one emitted.
                if(action.getRepeat_num()>0) {
                    if (count == action.getRepeat_num() +1){
                        break;
                    }
                }
                // One 24-hour step to the next candidate day.
                starTime += (86400000);
            }else {
                // Off-interval months are passed over one day at a time.
                starTime += (86400000);
            }
        }
    }

    /**
     * Computes monthly occurrences with Calendar arithmetic instead of a day walk. It moves the
     * series start to the first interval-aligned month whose matching moment is at or after the
     * window start and adds the skipped steps to count. It then adds repeat_mark months per
     * occurrence until timestamp2, the due time or the repeat cap.
     */
    public static void repeatByMonth2(ActionBean action,long timestamp ,
                                  long timestamp2,long chaTimeL, long durationTime, long stratime, long count){
        // A stored interval of 0 means monthly, so repeat_mark becomes 1.
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }
        long lnumMonth=0;
        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);
        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            // newStartCa keeps the start's day and time of day but takes the window's year and
            // month. Calendar is lenient by default, so a day the target month lacks rolls into
            // the next month; for example, day 31 in a 30-day month becomes day 1 of the following
            // month.
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            newStartCa.set(Calendar.MONTH,nowCa.get(Calendar.MONTH));
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            // If that moment is still before the window start, the next month is the first
            // candidate.
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.MONTH,1);
            }
            // Same year: plain month difference. Across years: (year difference - 1)*12, plus the
            // months left in the start year, plus the candidate's month. For example, start month
            // index 10 and candidate month index 1 one year later give 0 + 2 + 1 = 3.
            if(newStartCa.get(Calendar.YEAR)==startCa.get(Calendar.YEAR)){
                lnumMonth = newStartCa.get(Calendar.MONTH)-startCa.get(Calendar.MONTH);
            }else {
                lnumMonth = ((newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR))-1)*12 + (12-startCa.get(Calendar.MONTH))+newStartCa.get(Calendar.MONTH);
            }
            // An off-interval offset is rounded up to the next multiple and added to the original
            // start, e.g. 3 months with interval 2 becomes 4. An aligned offset uses the candidate
            // directly.
            if(lnumMonth%repeat_mark!=0){
                lnumMonth = (lnumMonth/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.MONTH, (int) lnumMonth);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        // Count grows by the steps skipped, 2 in the example with 4 months and interval 2;
        // lnumMonth stays 0 when the window opens at or before the start.
        count = (lnumMonth/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        long stadate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        // The first pass uses stratime as it is; later passes add the interval in months, and
        // Calendar.add clamps to the last valid day when the new month is shorter.
        for (int i = 0; ; i++) {
            if (i != 0) {
                    calendar.add(Calendar.MONTH, (int) repeat_mark);
            }
            // For Repeat_week "-1", the calendar moves to the first of the next month and back one
            // 24-hour step, landing on the last day of the current month.
            if("-1".equals(action.getRepeat_week())){
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                stadate = calendar.getTimeInMillis() - 24 * 3600 * 1000;
                calendar.setTimeInMillis(stadate);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(action.getRepeat_Duetime()>0&&calendar.getTimeInMillis()/1000L>action.getRepeat_Duetime())
            ||(action.getRepeat_num()>0&&count>action.getRepeat_num())){
                    // Stops at timestamp2, after Repeat_Duetime in seconds, or once count exceeds
                    // a positive repeat_num, so a count equal to the cap is still emitted.
                    break;
            }
            // Emits a computed occurrence at the calendar's current time.
            Add(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json);
            count = count + 1;
            // After a last-day occurrence the day resets to 28, which every month has, so the next
            // month step does not start from a 29th, 30th or 31st.
            if("-1".equals(action.getRepeat_week())){
                calendar.set(Calendar.DAY_OF_MONTH, 28);
            }
        }
    }

    /**
     * repeatByMonth2's calendar stepping combined with a caller-supplied stored-occurrence list
     * handled as in repeatByDay3. Only the head entry is compared with count, and a match is
     * removed from the list. The entry is written with Add2 unless its status is "9" or "4", and
     * modifyAll "1" passes the rest of the window to DataUtil.createRepeatActionList3.
     */
    public static void repeatByMonth3(ActionBean action,long timestamp ,
                                      long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans){
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }
        long lnumMonth=0;
        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);
        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            newStartCa.set(Calendar.MONTH,nowCa.get(Calendar.MONTH));
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.MONTH,1);
            }
            if(newStartCa.get(Calendar.YEAR)==startCa.get(Calendar.YEAR)){
                lnumMonth = newStartCa.get(Calendar.MONTH)-startCa.get(Calendar.MONTH);
            }else {
                lnumMonth = ((newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR))-1)*12 + (12-startCa.get(Calendar.MONTH))+newStartCa.get(Calendar.MONTH);
            }
            if(lnumMonth%repeat_mark!=0){
                lnumMonth = (lnumMonth/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.MONTH, (int) lnumMonth);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        // Count grows by the interval steps skipped, matching the repeatNo values stored entries
        // carry.
        count = (lnumMonth/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        long stadate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        // First pass at the aligned start, then repeat_mark months per pass; the "-1" handling
        // below moves each month to its last day.
        for (int i = 0; ; i++) {
            if (i != 0) {
                calendar.add(Calendar.MONTH, (int) repeat_mark);
            }
            if("-1".equals(action.getRepeat_week())){
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                stadate = calendar.getTimeInMillis() - 24 * 3600 * 1000;
                calendar.setTimeInMillis(stadate);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(action.getRepeat_Duetime()>0&&calendar.getTimeInMillis()/1000L>action.getRepeat_Duetime())
                    ||(action.getRepeat_num()>0&&count>action.getRepeat_num())){
                break;
            }
            // A stored entry takes this month's slot; the last-day reset to 28 below still runs
            // afterwards.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                // Status "9" or "4" emits nothing, but the slot and count are still consumed.
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add2( action,  ActionRepeat, count -1,json);
                }

                // With modifyAll "1", generation continues in DataUtil.createRepeatActionList3
                // from the entry's start plus one day, with the action's own display fields.
                if("1".equals(ActionRepeat.getModifyAll())){
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans, action.getName(),action.getFlag(), action.getType(),action.getContextId(),
                            action.getProjectId(),action.getMid());
                    break;
                }
            }else {
                // No stored entry at this count, so Add computes the occurrence at the calendar's
                // time.
                Add(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json);
                count = count + 1;
            }
            // Keeps the day at 28 so the next month addition starts from a day present in every
            // month.
            if("-1".equals(action.getRepeat_week())){
                calendar.set(Calendar.DAY_OF_MONTH, 28);
            }
        }
    }

    /**
     * Calendar-based monthly generator for a rule held in an ActionRepeatBean with string fields.
     * Display fields come from the action2_* arguments and occurrences are written by Add3; there
     * is no stored-occurrence handling.
     */
    public static void repeatByMonth4(ActionRepeatBean action,long timestamp ,
                                      long timestamp2,long chaTimeL, long durationTime, long stratime, long count
                                        ,String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                        int action2_projectId,int action2_mid){
        long repeat_mark = 1;
        try {
            // A zero or unparsable interval leaves repeat_mark at 1.
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1:Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }
        long lnumMonth=0;
        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);
        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            newStartCa.set(Calendar.MONTH,nowCa.get(Calendar.MONTH));
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.MONTH,1);
            }
            if(newStartCa.get(Calendar.YEAR)==startCa.get(Calendar.YEAR)){
                lnumMonth = newStartCa.get(Calendar.MONTH)-startCa.get(Calendar.MONTH);
            }else {
                lnumMonth = ((newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR))-1)*12 + (12-startCa.get(Calendar.MONTH))+newStartCa.get(Calendar.MONTH);
            }
            if(lnumMonth%repeat_mark!=0){
                lnumMonth = (lnumMonth/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.MONTH, (int) lnumMonth);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        count = (lnumMonth/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility uses action2_projectId, or the preference when that id is not above zero.
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        long stadate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        // Same stepping as repeatByMonth2: unchanged on the first pass, then repeat_mark months
        // each pass.
        for (int i = 0; ; i++) {
            if (i != 0) {
                calendar.add(Calendar.MONTH, (int) repeat_mark);
            }
            if("-1".equals(action.getRepeat_week())){
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                stadate = calendar.getTimeInMillis() - 24 * 3600 * 1000;
                calendar.setTimeInMillis(stadate);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(Long.parseLong(action.getRepeat_Duetime())>0&&calendar.getTimeInMillis()/1000L>Long.parseLong(action.getRepeat_Duetime()))
                    ||(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num()))){
                // Due time and cap come from string fields parsed on every pass, so they must be
                // numeric.
                break;
            }
            // Each pass that survives the checks emits exactly one computed occurrence.
            Add3(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
            count = count + 1;
            // Last-day series return to day 28 before the next month step.
            if("-1".equals(action.getRepeat_week())){
                calendar.set(Calendar.DAY_OF_MONTH, 28);
            }
        }
    }

    /**
     * repeatByMonth4 plus a sorted stored-occurrence list. Matched entries are written through
     * Add4 and removed from the list, and modifyAll "1" hands off to
     * DataUtil.createRepeatActionList3 with the action2_* fields.
     */
    public static void repeatByMonth5(ActionRepeatBean action,long timestamp ,
                                      long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans
                                      ,String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                      int action2_projectId,int action2_mid){
        long repeat_mark = 1;
        try {
            // Interval parse guarded; 0 and failures both give 1.
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1:Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }
        long lnumMonth=0;
        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);
        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            newStartCa.set(Calendar.MONTH,nowCa.get(Calendar.MONTH));
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.MONTH,1);
            }
            if(newStartCa.get(Calendar.YEAR)==startCa.get(Calendar.YEAR)){
                lnumMonth = newStartCa.get(Calendar.MONTH)-startCa.get(Calendar.MONTH);
            }else {
                lnumMonth = ((newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR))-1)*12 + (12-startCa.get(Calendar.MONTH))+newStartCa.get(Calendar.MONTH);
            }
            if(lnumMonth%repeat_mark!=0){
                lnumMonth = (lnumMonth/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.MONTH, (int) lnumMonth);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        count = (lnumMonth/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility decided from action2_projectId as in repeatByMonth4.
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        long stadate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        for (int i = 0; ; i++) {
            if (i != 0) {
                calendar.add(Calendar.MONTH, (int) repeat_mark);
            }
            if("-1".equals(action.getRepeat_week())){
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                stadate = calendar.getTimeInMillis() - 24 * 3600 * 1000;
                calendar.setTimeInMillis(stadate);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(Long.parseLong(action.getRepeat_Duetime())>0&&calendar.getTimeInMillis()/1000L>Long.parseLong(action.getRepeat_Duetime()))
                    ||(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num()))){
                break;
            }
            // Head-of-list match on repeatNo; entries must be in ascending order for later ones to
            // be reached.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add4( action,  ActionRepeat, count -1,json,action2_title,action2_flag, action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                }

                // The hand-off uses the entry's start plus 24*3600 seconds, in milliseconds.
                if("1".equals(ActionRepeat.getModifyAll())){
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans,action2_title,action2_flag,action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                    break;
                }
            }else {
                // Computed occurrence for a month with no stored entry.
                Add3(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
                count = count + 1;
            }
            // Resets to day 28 after a last-day occurrence.
            if("-1".equals(action.getRepeat_week())){
                calendar.set(Calendar.DAY_OF_MONTH, 28);
            }
        }
    }

    /**
     * Yearly day walk like repeatByMonth. An emitted day must be in an on-interval year and match
     * the action start's month and day of month, and stored occurrences come from SQL by count.
     */
    public static void repeatByYear(ActionBean action, long timestamp ,
                                    long timestamp2,long chaTimeL, long durationTime, long starTime, long count) {

        // Series start kept for the year offset, since starTime moves forward.
        long timestamp_temp = starTime;
        String json = "";

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }
        while (starTime < timestamp2) {
            Date date = new Date(starTime);
            Date date2 = new Date(timestamp_temp);
            // Year offset from the series start by calendar year (deprecated Date.getYear), not by
            // elapsed time.
            int count2 = date.getYear() - date2.getYear();

            //判断截至时间
            //Judge end time
            if(action.getRepeat_Duetime()>0&&starTime/1000L>action.getRepeat_Duetime()){
                // Past the due time in seconds, the method returns.
                return;
            }

            // Off-interval years are passed over one day at a time; offset 0 and interval 0 always
            // pass.
            if(action.getRepeat_every()!=0 && count2 !=0 && (count2%action.getRepeat_every()!=0)){
                starTime = starTime + (86400000);
                continue;
            }

            // Compares month and day of month with the action start in seconds, so a leap-day
            // start matches only in leap years.
            if(new Date(starTime).getDate()==new Date(action.getStartTime()*1000L).getDate() &&
                    new Date(starTime).getMonth()==new Date(action.getStartTime()*1000L).getMonth()){
                // Only matching days inside the window consult SQL and advance count.
                if (starTime >= timestamp) {
                    ActionRepeatBean ActionRepeat = SQL.getInstance().getActionRepeatByCount(action,count);
                    if(ActionRepeat!=null){
                        count = count + 1;
                        if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                            Add2( action,  ActionRepeat, count -1,json);
                        }else {
                            if(action.getMid()==999){
                                SQL.getInstance().deleteScheduleItemListBycount(action.getId(),count-1);
                            }
                        }
                        // modifyAll "1" rebuilds the rule from the stored entry, moves its start
                        // and due one day later, and hands the rest of the window to
                        // DataUtil.createRepeatActionList.
                        if("1".equals(ActionRepeat.getModifyAll())){
                            ActionBean actionBean_start = new ActionBean(action);
                            actionBean_start.setStartTime(Long.parseLong(ActionRepeat.getStartTime())+24*3600L);
                            actionBean_start.setDueTime(Long.parseLong(ActionRepeat.getDueTime())+24*3600L);
                            actionBean_start.setDurationTime(Long.parseLong(ActionRepeat.getDurationTime()));
                            actionBean_start.setCycle(ActionRepeat.getCycle());
                            actionBean_start.setRepeat_every(Integer.parseInt(ActionRepeat.getRepeat_every()));
                            actionBean_start.setRepeat_week(ActionRepeat.getRepeat_week());
                            actionBean_start.setRepeat_Duetime(Long.parseLong(ActionRepeat.getRepeat_Duetime()));
                            actionBean_start.setRepeat_num(Integer.parseInt(ActionRepeat.getRepeat_num()));
                            actionBean_start.setDescription(ActionRepeat.getDescription());
                            Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                            DataUtil.createRepeatActionList(actionBean_start,startime,timestamp2,count);
                            break;
                        }
                    }else {
                        Add(action,chaTimeL,durationTime,starTime,count,json);
                        count = count + 1;
                    }
                }
                // Cap checked only on the anniversary day: count == repeat_num + 1 stops the walk.
                if(action.getRepeat_num()>0) {
                    if (count == action.getRepeat_num() +1){
                        break;
                    }
                }
            }
            // Fixed 24-hour step to the next candidate day.
            starTime += (86400000);
        }

    }

    /**
     * Calendar version for yearly series. It moves the start to the first aligned anniversary at
     * or after the window start, adds skipped steps to count, and then adds repeat_mark years per
     * occurrence until timestamp2, the due time or the cap.
     */
    public static void repeatByYear2(ActionBean action,long timestamp ,
                                     long timestamp2,long chaTimeL, long durationTime, long stratime, long count){
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }
        long lnumYear=0;

        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);
        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            // Same month, day and time as the start but in the window's year, or the following
            // year if that is still earlier than the window start. Being lenient, a leap-day start
            // set into a non-leap year becomes the first of March.
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.YEAR,1);
            }
            // Year offset, e.g. 5 with interval 2 rounds up to 6 years after the start and adds 3
            // to count.
            lnumYear = newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR);
            if(lnumYear%repeat_mark!=0){
                lnumYear = (lnumYear/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.YEAR, (int) lnumYear);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        // When the window opens at or before the start, lnumYear is 0 and count is unchanged.
        count = (lnumYear/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        // First pass at the aligned start, then repeat_mark years per pass; Calendar.add clamps a
        // leap day to the last day of February.
        for (int i = 0; ; i++) {
            if (i != 0) {
                calendar.add(Calendar.YEAR, (int) repeat_mark);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(action.getRepeat_Duetime()>0&&calendar.getTimeInMillis()/1000L>action.getRepeat_Duetime())
                    ||(action.getRepeat_num()>0&&count>action.getRepeat_num())){
                // Stops at the window end, after the due time in seconds, or when count exceeds a
                // positive cap.
                break;
            }
            // One computed occurrence per surviving pass.
            Add(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json);
            count = count + 1;
        }
    }

    /**
     * repeatByYear2 plus a caller-supplied list of stored occurrences, consumed from the head by
     * repeatNo as in repeatByDay3.
     */
    public static void repeatByYear3(ActionBean action,long timestamp ,
                                     long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans){
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }
        long lnumYear=0;

        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);

        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.YEAR,1);
            }
            // Year offset rounded up to the interval before count is raised by offset/interval.
            lnumYear = newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR);
            if(lnumYear%repeat_mark!=0){
                lnumYear = (lnumYear/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.YEAR, (int) lnumYear);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        count = (lnumYear/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        for (int i = 0; ; i++) {
            if (i != 0) {
                calendar.add(Calendar.YEAR, (int) repeat_mark);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(action.getRepeat_Duetime()>0&&calendar.getTimeInMillis()/1000L>action.getRepeat_Duetime())
                    ||(action.getRepeat_num()>0&&count>action.getRepeat_num())){
                break;
            }
            // A matching head entry replaces this year's computed occurrence and is removed from
            // the shared list.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add2( action,  ActionRepeat, count -1,json);
                }

                // modifyAll "1" hands the rest to DataUtil.createRepeatActionList3 with the
                // action's display fields, then stops.
                if("1".equals(ActionRepeat.getModifyAll())){
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans, action.getName(),action.getFlag(), action.getType(),action.getContextId(),
                            action.getProjectId(),action.getMid());
                    break;
                }
            }else {
                Add(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json);
                count = count + 1;
            }

        }
    }

    /**
     * Yearly calendar generator for an ActionRepeatBean rule with string fields, writing computed
     * occurrences through Add3 with the action2_* display fields.
     */
    public static void repeatByYear4(ActionRepeatBean action,long timestamp ,
                                     long timestamp2,long chaTimeL, long durationTime, long stratime, long count
            ,String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                     int action2_projectId,int action2_mid){
        long repeat_mark = 1;
        try {
            // Unparsable or zero interval text leaves repeat_mark at 1.
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1: Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }
        long lnumYear=0;

        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);
        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.YEAR,1);
            }
            lnumYear = newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR);
            if(lnumYear%repeat_mark!=0){
                lnumYear = (lnumYear/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.YEAR, (int) lnumYear);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        count = (lnumYear/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility from action2_projectId or the preference.
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        for (int i = 0; ; i++) {
            if (i != 0) {
                calendar.add(Calendar.YEAR, (int) repeat_mark);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(Long.parseLong(action.getRepeat_Duetime())>0&&calendar.getTimeInMillis()/1000L>Long.parseLong(action.getRepeat_Duetime()))
                    ||(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num()))){
                // Limits parsed from strings on every pass; non-numeric text throws
                // NumberFormatException.
                break;
            }
            // Emits at the calendar's current time and advances count.
            Add3(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
            count = count + 1;
        }
    }

    /**
     * repeatByYear4 plus a sorted stored-occurrence list; stored entries go through Add4 and
     * computed ones through Add3.
     */
    public static void repeatByYear5(ActionRepeatBean action,long timestamp ,
                                     long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans
            ,String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                     int action2_projectId,int action2_mid){
        long repeat_mark = 1;
        try {
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1: Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }
        long lnumYear=0;

        Calendar startCa = Calendar.getInstance();
        startCa.setTimeInMillis(stratime);

        if(timestamp>stratime){
            Calendar nowCa = Calendar.getInstance();
            Calendar newStartCa = Calendar.getInstance();
            nowCa.setTimeInMillis(timestamp);
            newStartCa.setTimeInMillis(stratime);
            newStartCa.set(Calendar.YEAR,nowCa.get(Calendar.YEAR));
            if(newStartCa.getTimeInMillis()<timestamp){
                newStartCa.add(Calendar.YEAR,1);
            }
            lnumYear = newStartCa.get(Calendar.YEAR)-startCa.get(Calendar.YEAR);
            if(lnumYear%repeat_mark!=0){
                lnumYear = (lnumYear/repeat_mark+1)*repeat_mark;
                startCa.add(Calendar.YEAR, (int) lnumYear);
                stratime = startCa.getTimeInMillis();
            }else {
                stratime = newStartCa.getTimeInMillis();
            }
        }
        count = (lnumYear/repeat_mark)+count;

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stratime);
        for (int i = 0; ; i++) {
            if (i != 0) {
                calendar.add(Calendar.YEAR, (int) repeat_mark);
            }
            //判断截至时间
            //Judge end time
            if(calendar.getTimeInMillis() >= timestamp2||(Long.parseLong(action.getRepeat_Duetime())>0&&calendar.getTimeInMillis()/1000L>Long.parseLong(action.getRepeat_Duetime()))
                    ||(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num()))){
                break;
            }
            // Only the first list entry is compared with count; a match is removed before being
            // written.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add4( action,  ActionRepeat, count -1,json,action2_title,action2_flag, action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                }

                // With modifyAll "1", generation continues in DataUtil.createRepeatActionList3 and
                // this loop ends.
                if("1".equals(ActionRepeat.getModifyAll())){
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans,action2_title,action2_flag,action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                    break;
                }
            }else {
                // Computed yearly occurrence when no stored entry matches.
                Add3(action,chaTimeL,durationTime,calendar.getTimeInMillis(),count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
                count = count + 1;
            }
        }
    }

    /**
     * Weekly day walk from the series start. Each 24-hour step inside the window is emitted when
     * its weekday appears in Repeat_week and its whole-week offset from the start is on the
     * interval. Stored occurrences come from SQL by count, as in repeatByDay.
     */
    public static void repeatByWeek(ActionBean action, long timestamp , long timestamp2,
                                    long chaTimeL, long durationTime, long startime, long count) {
        long timestamp_temp = startime;
        // String.split takes a regular expression, and "|" alone matches the empty string, so this
        // yields every single character, separators included. For example, "1|3" gives "1", "|"
        // and "3", so only one-digit weekdays can match.
        String[] ints = action.getRepeat_week().split("|");
        String json = "";

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        while (startime < timestamp2) {
            // Days before the window are stepped over without any checks or counting.
            if (startime >= timestamp) {
                // Whole weeks since the series start moment, e.g. 10 days later gives 1, so week
                // boundaries follow the start's weekday and time rather than Sunday.
                long count2 = (startime - timestamp_temp)/604800000;
                // Date.getDay returns 0 for Sunday through 6 for Saturday, and the value is
                // compared as text with the split characters.
                int day = new Date(startime).getDay() == 7 ? 0 : new Date(startime).getDay();
                // Past the due time in seconds the loop breaks, which also ends the method.
                if(action.getRepeat_Duetime()>0&&startime/1000L>action.getRepeat_Duetime()){
                    break;
                }
                // The week must be on the interval (offset 0 and interval 0 always pass) and the
                // weekday digit must be listed. For example, "1|3" with interval 2 emits Mondays
                // and Wednesdays in weeks 0, 2 and 4 from the start.
                if((action.getRepeat_every()==0 || count2 ==0 || (count2%action.getRepeat_every()==0))&&(Arrays.asList(ints).contains(String.valueOf(day)))) {
                    // The stored-occurrence lookup, status filter, mid 999 deletion and modifyAll
                    // hand-off mirror repeatByDay.
                    ActionRepeatBean ActionRepeat = SQL.getInstance().getActionRepeatByCount(action,count);
                    if(ActionRepeat!=null){
                        count = count + 1;
                        if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                            Add2( action,  ActionRepeat, count -1,json);
                        }else {
                            if(action.getMid()==999){
                                SQL.getInstance().deleteScheduleItemListBycount(action.getId(),count-1);
                            }
                        }
                        if("1".equals(ActionRepeat.getModifyAll())){
                            ActionBean actionBean_start = new ActionBean(action);
                            actionBean_start.setStartTime(Long.parseLong(ActionRepeat.getStartTime())+24*3600L);
                            actionBean_start.setDueTime(Long.parseLong(ActionRepeat.getDueTime())+24*3600L);
                            actionBean_start.setDurationTime(Long.parseLong(ActionRepeat.getDurationTime()));
                            actionBean_start.setCycle(ActionRepeat.getCycle());
                            actionBean_start.setRepeat_every(Integer.parseInt(ActionRepeat.getRepeat_every()));
                            actionBean_start.setRepeat_week(ActionRepeat.getRepeat_week());
                            actionBean_start.setRepeat_Duetime(Long.parseLong(ActionRepeat.getRepeat_Duetime()));
                            actionBean_start.setRepeat_num(Integer.parseInt(ActionRepeat.getRepeat_num()));
                            actionBean_start.setDescription(ActionRepeat.getDescription());
                            Long starttime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                            DataUtil.createRepeatActionList(actionBean_start,starttime,timestamp2,count);
                            break;
                        }
                    }else {
                        Add(action,chaTimeL,durationTime,startime,count,json);
                        count = count + 1;
                    }
                    }
                // Cap checked on every in-window day: count == repeat_num + 1 stops the walk.
                if(action.getRepeat_num()>0) {
                    if (count == action.getRepeat_num() +1){
                        break;
                    }
                }
                }
            // Fixed 24-hour step to the next day.
            startime += (86400000);
        }
    }

    /**
     * Weekly generator without stored overrides. It normalises the weekday list, finds the first
     * interval-aligned week at or after the window start, and raises count by the occurrences in
     * skipped on-interval weeks. It then walks day by day, emitting listed weekdays and jumping
     * over off-interval weeks after each seven days walked.
     */
    public static void repeatByWeek2(ActionBean action,long timestamp ,
                                   long timestamp2,long chaTimeL, long durationTime, long stratime, long count){
        long timestamp_temp = stratime;
        // Interval in weeks; 0 becomes 1.
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }

        //如果重复周为空则赋当前周为默认值
        //If the repeat week is empty, assign the current week as the default value
        if("".equals(action.getRepeat_week())||"|".equals(action.getRepeat_week())){
            // An empty or bare "|" list is replaced by the start day's weekday plus "|". The
            // change is made on the passed bean and on a fresh copy from SQL.getAction, which
            // updateAction writes back.
            action.setRepeat_week(new Date(action.getStartTime()*1000L).getDay() + "|");
            ActionBean action1 = SQL.getInstance().getAction(action.getId());
            action1.setRepeat_week(new Date(action.getStartTime()*1000L).getDay() + "|");
            SQL.getInstance().updateAction(action1);
        }

        // Single-character split, as in repeatByWeek; the "|" tokens are dropped during parsing
        // below.
        String[] ints = action.getRepeat_week().split("|");
        List<Integer> intList = new ArrayList<>();
        for(String str:ints){
            try {
                // 7 is folded into 0 so Sunday matches Calendar's DAY_OF_WEEK - 1. Tokens that
                // fail parseInt, such as "|", are skipped by the empty catch.
                if("7".equals(str)){
                    str="0";
                }
                intList.add(Integer.parseInt(str));
            }catch (Exception e){

            }
        }
        // Sorted so intList.get(0) is the earliest listed weekday, which the alignment below
        // relies on; that call needs at least one weekday to have parsed.
        Collections.sort(intList);

        Calendar startCa = Calendar.getInstance();
        Calendar timeCa = Calendar.getInstance();
        startCa.setTimeInMillis(timestamp);
        timeCa.setTimeInMillis(stratime);

        // Calendar.DAY_OF_WEEK is 1 for Sunday, so subtracting (DAY_OF_WEEK - 1) days lands on
        // that week's Sunday at the same time of day. nowWeek and startWeek are those Sundays for
        // the window start and the series start.
        long nowWeek = timestamp - ((startCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);
        long startWeek = stratime - ((timeCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);

        long lnumWeek=0;
        if(timestamp>timestamp_temp){
            // Whole weeks between the two Sundays. An aligned week starts the walk at the window
            // start itself; otherwise it starts on the next aligned week's Sunday plus the first
            // listed weekday, e.g. 5 weeks with interval 2 gives Sunday + 6 weeks + intList.get(0)
            // days.
            lnumWeek = (nowWeek - startWeek)/7/24/3600/1000;
            if(lnumWeek%repeat_mark==0){
                startCa.add(Calendar.DAY_OF_MONTH, intList.get(0));
                stratime = timestamp;
            }else {
                stratime = startWeek+(((lnumWeek/repeat_mark+1)*repeat_mark)*7*24*3600*1000)
                        + intList.get(0)*24*3600L*1000L;
            }
        }else {
            stratime = timestamp_temp;
        }
        if(lnumWeek>0){
            // Counts the weeks on the interval before the window, e.g. lnumWeek 5, interval 2 and two
            // weekdays add (6/2)*2 = 6 to count: weeks 0, 2 and 4.
            count = (lnumWeek+repeat_mark-1)/repeat_mark * intList.size() + count ;
        }

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        // num counts the days walked since stratime. Every seventh day the walk skips (repeat_mark
        // - 1) more weeks, so with interval 2 each walked block of seven days is followed by a
        // skipped one. The blocks are counted from stratime, not from Sunday.
        int num = 0;
        Calendar calendar = Calendar.getInstance();
        while (stratime < timestamp2) {
            calendar.setTimeInMillis(stratime);
            //判断截至时间
            //Judge end time
            if(action.getRepeat_Duetime()>0&&stratime/1000L>action.getRepeat_Duetime()){
                // Due time in seconds; passing it ends generation.
                return;
            }
            //判断截至次数
            //Judge end times
            if(action.getRepeat_num()>0&&count>action.getRepeat_num()){
                // Cap test before emitting, so count equal to repeat_num is still produced.
                break;
            }
            // DAY_OF_WEEK - 1 maps Sunday to 0 through Saturday to 6, the numbering used by
            // intList.
            if(!intList.contains(calendar.get(Calendar.DAY_OF_WEEK)-1)){
                stratime = stratime + 86400000;
                num = num + 1;
                if(num==7){
                    // After seven walked days, (repeat_mark - 1) weeks are added; with interval 1
                    // nothing is added.
                    stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                    num = 0;
                }
                continue;
            }
                // Listed weekday in a walked week: one computed occurrence, then count advances.
                Add(action,chaTimeL,durationTime,stratime,count,json);
                count = count + 1;

            stratime = stratime + 86400000;
            num = num + 1;
            if(num==7){
                stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                num = 0;
            }
        }
    }

    /**
     * repeatByWeek2's normalisation, alignment and walk, with stored occurrences taken from the
     * head of the caller's ActionRepeatBeans list as in repeatByDay3.
     */
    public static void repeatByWeek3(ActionBean action,long timestamp ,
                                     long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans){
        long timestamp_temp = stratime;
        long repeat_mark = 1;
        if(action.getRepeat_every()!=0){
            repeat_mark = action.getRepeat_every();
        }

        //如果重复周为空则赋当前周为默认值
        //If the repeat week is empty, assign the current week as the default value
        if("".equals(action.getRepeat_week())||"|".equals(action.getRepeat_week())){
            action.setRepeat_week(new Date(action.getStartTime()*1000L).getDay() + "|");
            ActionBean action1 = SQL.getInstance().getAction(action.getId());
            action1.setRepeat_week(new Date(action.getStartTime()*1000L).getDay() + "|");
            SQL.getInstance().updateAction(action1);
        }

        // Weekday text split per character; Sunday written as 7 is folded into 0 below.
        String[] ints = action.getRepeat_week().split("|");
        List<Integer> intList = new ArrayList<>();
        for(String str:ints){
            try {
                if("7".equals(str)){
                    str="0";
                }
                intList.add(Integer.parseInt(str));
            }catch (Exception e){

            }
        }
        Collections.sort(intList);

        Calendar startCa = Calendar.getInstance();
        Calendar timeCa = Calendar.getInstance();
        startCa.setTimeInMillis(timestamp);
        timeCa.setTimeInMillis(stratime);

        long nowWeek = timestamp - ((startCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);
        long startWeek = stratime - ((timeCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);

        long lnumWeek=0;
        if(timestamp>timestamp_temp){
            // Whole weeks between the Sundays of the series start and the window start.
            lnumWeek = (nowWeek - startWeek)/7/24/3600/1000;
            if(lnumWeek%repeat_mark==0){
                startCa.add(Calendar.DAY_OF_MONTH, intList.get(0));
                stratime = timestamp;
            }else {
                stratime = startWeek+(((lnumWeek/repeat_mark+1)*repeat_mark)*7*24*3600*1000)
                        + intList.get(0)*24*3600L*1000L;
            }
        }else {
            stratime = timestamp_temp;
        }
        if(lnumWeek>0){
            // Adds the occurrences of the on-interval weeks skipped, e.g. 4 weeks, interval 1 and
            // three weekdays add 12.
            count = (lnumWeek+repeat_mark-1)/repeat_mark * intList.size() + count ;
        }

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action.getProjectId()>0){
            String display = SQL.getInstance().getProjectById(action.getProjectId()).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        int num = 0;
        Calendar calendar = Calendar.getInstance();
        while (stratime < timestamp2) {
            calendar.setTimeInMillis(stratime);
            //判断截至时间
            //Judge end time
            if(action.getRepeat_Duetime()>0&&stratime/1000L>action.getRepeat_Duetime()){
                return;
            }
            //判断截至次数
            //Judge end times
            if(action.getRepeat_num()>0&&count>action.getRepeat_num()){
                break;
            }
            // Unlisted weekdays only advance the walk and its seven-day counter.
            if(!intList.contains(calendar.get(Calendar.DAY_OF_WEEK)-1)){
                stratime = stratime + 86400000;
                num = num + 1;
                if(num==7){
                    stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                    num = 0;
                }
                continue;
            }
            // A head entry whose repeatNo equals count replaces this weekday's occurrence and is
            // removed from the list.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add2( action,  ActionRepeat, count -1,json);
                }

                // modifyAll "1" passes the remaining list and the action's display fields to
                // DataUtil.createRepeatActionList3 and ends the walk.
                if("1".equals(ActionRepeat.getModifyAll())){
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans,action.getName(),action.getFlag(), action.getType(),action.getContextId(),
                            action.getProjectId(),action.getMid());
                    break;
                }
            }else {
                Add(action,chaTimeL,durationTime,stratime,count,json);
                count = count + 1;
            }
            stratime = stratime + 86400000;
            num = num + 1;
            if(num==7){
                // Off-interval weeks are jumped after every seventh walked day, on both the
                // emitting and the skipping path.
                stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                num = 0;
            }
        }
    }

    /**
     * Weekly generator for an ActionRepeatBean rule with string fields. It follows repeatByWeek2
     * and writes through Add3 with the action2_* display fields.
     */
    public static void repeatByWeek4(ActionRepeatBean action,long timestamp ,
                                     long timestamp2,long chaTimeL, long durationTime, long stratime, long count
            ,String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                     int action2_projectId,int action2_mid){
        long timestamp_temp = stratime;
        long repeat_mark = 1;
        try {
            // Interval parse guarded; zero or failure gives 1.
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1: Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }
        //如果重复周为空则赋当前周为默认值
        //If the repeat week is empty, assign the current week as the default value
        if("".equals(action.getRepeat_week())||"|".equals(action.getRepeat_week())){
            // The default weekday comes from the parsed start seconds, and the rule bean's id is
            // used to load and update the stored ActionBean.
            action.setRepeat_week(new Date(Long.parseLong(action.getStartTime())*1000L).getDay() + "|");
            ActionBean action1 = SQL.getInstance().getAction(action.getId());
            action1.setRepeat_week(new Date(Long.parseLong(action.getStartTime())*1000L).getDay() + "|");
            SQL.getInstance().updateAction(action1);
        }

        String[] ints = action.getRepeat_week().split("|");
        List<Integer> intList = new ArrayList<>();
        for(String str:ints){
            try {
                if("7".equals(str)){
                    str="0";
                }
                intList.add(Integer.parseInt(str));
            }catch (Exception e){

            }
        }
        Collections.sort(intList);

        Calendar startCa = Calendar.getInstance();
        Calendar timeCa = Calendar.getInstance();
        startCa.setTimeInMillis(timestamp);
        timeCa.setTimeInMillis(stratime);

        long nowWeek = timestamp - ((startCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);
        long startWeek = stratime - ((timeCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);

        long lnumWeek=0;
        if(timestamp>timestamp_temp){
            lnumWeek = (nowWeek - startWeek)/7/24/3600/1000;
            if(lnumWeek%repeat_mark==0){
                startCa.add(Calendar.DAY_OF_MONTH, intList.get(0));
                stratime = timestamp;
            }else {
                stratime = startWeek+(((lnumWeek/repeat_mark+1)*repeat_mark)*7*24*3600*1000)
                        + intList.get(0)*24*3600L*1000L;
            }
        }else {
            stratime = timestamp_temp;
        }
        if(lnumWeek>0){
            count = (lnumWeek+repeat_mark-1)/repeat_mark * intList.size() + count ;
        }

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        // Visibility from action2_projectId or the preference.
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        int num = 0;
        Calendar calendar = Calendar.getInstance();
        while (stratime < timestamp2) {
            calendar.setTimeInMillis(stratime);
            //判断截至时间
            //Judge end time
            if(Long.parseLong(action.getRepeat_Duetime())>0&&stratime/1000L>Long.parseLong(action.getRepeat_Duetime())){
                // Due time and cap are parsed from strings on every pass and must be numeric.
                return;
            }
            //判断截至次数
            //Judge end times
            if(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num())){
                break;
            }
            if(!intList.contains(calendar.get(Calendar.DAY_OF_WEEK)-1)){
                stratime = stratime + 86400000;
                num = num + 1;
                if(num==7){
                    stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                    num = 0;
                }
                continue;
            }
            // Listed weekday: one Add3 occurrence with the action2_* fields.
            Add3(action,chaTimeL,durationTime,stratime,count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
            count = count + 1;

            stratime = stratime + 86400000;
            num = num + 1;
            if(num==7){
                stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                num = 0;
            }
        }
    }

    /**
     * repeatByWeek4 plus a sorted stored-occurrence list; matched entries are written through Add4
     * and removed, and modifyAll "1" hands off to DataUtil.createRepeatActionList3.
     */
    public static void repeatByWeek5(ActionRepeatBean action,long timestamp ,
                                     long timestamp2,long chaTimeL, long durationTime, long stratime, long count,List<ActionRepeatBean> ActionRepeatBeans
            ,String action2_title,int action2_flag, int action2_type,String action2_contextId,
                                     int action2_projectId,int action2_mid){
        long timestamp_temp = stratime;
        long repeat_mark = 1;
        try {
            repeat_mark = Integer.parseInt(action.getRepeat_every())==0?1: Integer.parseInt(action.getRepeat_every());
        }catch (Exception e){

        }
        //如果重复周为空则赋当前周为默认值
        //If the repeat week is empty, assign the current week as the default value
        if("".equals(action.getRepeat_week())||"|".equals(action.getRepeat_week())){
            // Same default-weekday handling as repeatByWeek4, also saved through updateAction.
            action.setRepeat_week(new Date(Long.parseLong(action.getStartTime())*1000L).getDay() + "|");
            ActionBean action1 = SQL.getInstance().getAction(action.getId());
            action1.setRepeat_week(new Date(Long.parseLong(action.getStartTime())*1000L).getDay() + "|");
            SQL.getInstance().updateAction(action1);
        }

        String[] ints = action.getRepeat_week().split("|");
        List<Integer> intList = new ArrayList<>();
        for(String str:ints){
            try {
                if("7".equals(str)){
                    str="0";
                }
                intList.add(Integer.parseInt(str));
            }catch (Exception e){

            }
        }
        Collections.sort(intList);

        Calendar startCa = Calendar.getInstance();
        Calendar timeCa = Calendar.getInstance();
        startCa.setTimeInMillis(timestamp);
        timeCa.setTimeInMillis(stratime);

        long nowWeek = timestamp - ((startCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);
        long startWeek = stratime - ((timeCa.get(Calendar.DAY_OF_WEEK)-1)*24*3600*1000L);

        long lnumWeek=0;
        if(timestamp>timestamp_temp){
            lnumWeek = (nowWeek - startWeek)/7/24/3600/1000;
            if(lnumWeek%repeat_mark==0){
                startCa.add(Calendar.DAY_OF_MONTH, intList.get(0));
                stratime = timestamp;
            }else {
                stratime = startWeek+(((lnumWeek/repeat_mark+1)*repeat_mark)*7*24*3600*1000)
                        + intList.get(0)*24*3600L*1000L;
            }
        }else {
            stratime = timestamp_temp;
        }
        if(lnumWeek>0){
            // Count raised by the occurrences in skipped on-interval weeks before matching
            // repeatNo values.
            count = (lnumWeek+repeat_mark-1)/repeat_mark * intList.size() + count ;
        }

        /** 根据projectId查找display
         * Find display based on projectId.
         */
        String json;
        if(action2_projectId>0){
            String display = SQL.getInstance().getProjectById(action2_projectId).getDisplay();
            try {
                json = "\"isShow\":" + ("0".equals(display)||"2".equals(display)) ;
            }catch (Exception e){
                json = "\"isShow\":" + false;
            }
        }else {
            //根据action显示状态设置，显示状态
            //Set the display status according to action
            String display = SQLSharePreferences.getActionOtherStatus();
            json = "\"isShow\":" + ("0".equals(display));
        }

        int num = 0;
        Calendar calendar = Calendar.getInstance();
        while (stratime < timestamp2) {
            calendar.setTimeInMillis(stratime);
            //判断截至时间
            //Judge end time
            if(Long.parseLong(action.getRepeat_Duetime())>0&&stratime/1000L>Long.parseLong(action.getRepeat_Duetime())){
                return;
            }
            //判断截至次数
            //Judge end times
            if(Long.parseLong(action.getRepeat_num())>0&&count>Long.parseLong(action.getRepeat_num())){
                break;
            }
            if(!intList.contains(calendar.get(Calendar.DAY_OF_WEEK)-1)){
                stratime = stratime + 86400000;
                num = num + 1;
                if(num==7){
                    stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                    num = 0;
                }
                continue;
            }
            // Only the first remaining entry is compared, so the list must be in ascending
            // repeatNo order.
            if(ActionRepeatBeans.size()>0&&count==ActionRepeatBeans.get(0).getRepeatNo()){
                ActionRepeatBean ActionRepeat = ActionRepeatBeans.get(0);
                ActionRepeatBeans.remove(ActionRepeat);
                count = count + 1;
                if(!"9".equals(ActionRepeat.getStatus())&&!"4".equals(ActionRepeat.getStatus())){
                    Add4( action,  ActionRepeat, count -1,json,action2_title,action2_flag, action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                }

                // The hand-off uses the entry's start plus one day in ms and the action2_* fields,
                // then stops.
                if("1".equals(ActionRepeat.getModifyAll())){
                    Date date3 = new Date();
                    Date date4 = new Date();
                    Long startime = (Long.parseLong(ActionRepeat.getStartTime())+24*3600L)*1000L;
                    DataUtil.createRepeatActionList3(ActionRepeat,startime,timestamp2,count,date3,date4,ActionRepeatBeans,action2_title,action2_flag,action2_type,action2_contextId,
                            action2_projectId,action2_mid);
                    break;
                }
            }else {
                // Computed occurrence for a listed weekday with no stored entry.
                Add3(action,chaTimeL,durationTime,stratime,count,json,action2_title,action2_flag,action2_type,action2_contextId,action2_projectId,action2_mid);
                count = count + 1;
            }
            stratime = stratime + 86400000;
            num = num + 1;
            if(num==7){
                stratime = stratime + ((repeat_mark-1)*7*24*3600*1000);
                num = 0;
            }
        }
    }

    //生成一条重复事项的JSON并加入列表
    //Build the JSON of one generated occurrence and add it to the list
    private static void Add(ActionBean action, long chaTimeL, long durationTime, long time, long count, String json){
        // The raw occurrence time in ms goes into Config.dayTime; each call adds one entry to each
        // shared list.
        Config.dayTime.add(time);
        // startTime and endTime are seconds: (time + chaTimeL)/1000 and (time +
        // durationTime)/1000. For example, time 3,600,000 with chaTimeL 0 and durationTime
        // 1,800,000 gives 3600 and 5400. The name and description go through
        // StringEscapeUtils.escapeJava, so quotes and backslashes are escaped inside the JSON
        // strings.
        String str = "{\"actionid\":" + action.getId() + ",\"actionidlocal\":" + action.getId_Local() + ",\"timeStamp\":"
                + time + ",\"startTime\":" + (chaTimeL + time) / 1000L + ",\"content\":\""
                + StringEscapeUtils.escapeJava(action.getName()) + "\",\"endTime\":"
                + (time + durationTime) / 1000L + ",\"flag\":" + action.getFlag() + ",\"type\":" + action.getType() + ",\"cycle\":\""
                + action.getCycle() + "\",\"contextId\":\"" + action.getContextId() + "\",\"projectId\":"
                + action.getProjectId() + ",\"desc\":\"" + StringEscapeUtils.escapeJava(action.getDescription())
                + "\",\"isAction\":true,\"count\":" + count + ",\"isClass\":2,\"userId\":"
                + UserSharedPreferences.getString("UserId") + ",\"mid\":\"" + action.getMid() + "\"," + json + "}";
        // The json fragment follows a trailing comma, so the object is complete only when that
        // fragment is a member such as the isShow pair.
        Config.repeatActions.add(str);
    }

    //使用已修改的重复记录生成JSON
    //Build the JSON from a stored (modified) occurrence
    private static void Add2(ActionBean action, ActionRepeatBean actionRepeat, long count, String json){
        // startTime and endTime are copied verbatim from the stored occurrence's strings, which
        // are seconds as the *1000 below shows; the caller's computed day time is not used.
        String str = "{\"actionid\":" + action.getId() + ",\"actionidlocal\":" + action.getId_Local() + ",\"startTime\":"
                + actionRepeat.getStartTime() + ",\"content\":\"" + StringEscapeUtils.escapeJava(action.getName())
                + "\",\"endTime\":" + actionRepeat.getDueTime()
                + ",\"flag\":" + action.getFlag() + ",\"type\":" + action.getType() + ",\"cycle\":\"" + action.getCycle()
                + "\",\"contextId\":\"" + action.getContextId() + "\",\"projectId\":" + action.getProjectId() + ",";
        // An empty stored description falls back to the action's own description.
        String str2 = ("".equals(actionRepeat.getDescription())
                ? str + "\"desc\":\"" + StringEscapeUtils.escapeJava(action.getDescription()) + "\","
                : str + "\"desc\":\"" + StringEscapeUtils.escapeJava(actionRepeat.getDescription()) + "\",")
                + "\"isAction\":true,\"count\":" + count + ",\"isClass\":2,\"userId\":"
                + UserSharedPreferences.getString("UserId") + ",\"mid\":\"" + action.getMid() + "\",";
        long timeToNowTime;
        // timeStamp is DataUtil.timeToNowTime of the stored start in ms, or of the due time when
        // the start is "0"; that same value goes into Config.dayTime.
        if(!"0".equals(actionRepeat.getStartTime())){
            timeToNowTime = DataUtil.timeToNowTime(Long.parseLong(actionRepeat.getStartTime()) * 1000L);
        }else {
            timeToNowTime = DataUtil.timeToNowTime(Long.parseLong(actionRepeat.getDueTime()) * 1000L);
        }
        // The isShow fragment is appended last, after the timeStamp member and its comma.
        String str3 = str2 + "\"timeStamp\":" + timeToNowTime + ",";
        Config.dayTime.add(timeToNowTime);
        String str4 = str3 + json;
        String str5 = str4 + "}";
        Config.repeatActions.add(str5);
    }

    /**
     * Counterpart of Add for styles 4 and 5: ids, cycle and description come from the rule bean,
     * and title, flag, type, context, project and mid from the action2_* arguments. Times are
     * computed as in Add, in seconds.
     */
    private static void Add3(ActionRepeatBean action, long chaTimeL, long durationTime, long time, long count, String json,
                             String action2_title, int action2_flag, int action2_type, String action2_contextId,
                             int action2_projectId, int action2_mid){
        // Same startTime and endTime arithmetic as Add, with the title escaped by escapeJava.
        String str = "{\"actionid\":" + action.getId() + ",\"actionidlocal\":" + action.getId_Local() + ",\"timeStamp\":"
                + time + ",\"startTime\":" + (time + chaTimeL) / 1000L + ",\"content\":\""
                + StringEscapeUtils.escapeJava(action2_title) + "\",\"endTime\":"
                + (time + durationTime) / 1000L + ",\"flag\":" + action2_flag + ",\"type\":" + action2_type + ",\"cycle\":\"" + action.getCycle()
                + "\",\"contextId\":\"" + action2_contextId + "\",\"projectId\":" + action2_projectId + ",\"desc\":\""
                + StringEscapeUtils.escapeJava(action.getDescription()) + "\",\"isAction\":true,\"count\":" + count
                + ",\"isClass\":2,\"userId\":" + UserSharedPreferences.getString("UserId") + ",\"mid\":\"" + action2_mid + "\","
                + json + "}";
        Config.dayTime.add(time);
        Config.repeatActions.add(str);
    }

    /**
     * Counterpart of Add2 for styles 4 and 5: stored times are copied verbatim, display fields
     * come from action2_*, and the rule bean supplies the fallback description.
     */
    private static void Add4(ActionRepeatBean action, ActionRepeatBean actionRepeat, long count, String json,
                             String action2_title, int action2_flag, int action2_type, String action2_contextId,
                             int action2_projectId, int action2_mid){
        String str = "{\"actionid\":" + action.getId() + ",\"actionidlocal\":" + action.getId_Local() + ",\"startTime\":"
                + actionRepeat.getStartTime() + ",\"content\":\"" + StringEscapeUtils.escapeJava(action2_title)
                + "\",\"endTime\":" + actionRepeat.getDueTime() + ",\"flag\":"
                + action2_flag + ",\"type\":" + action2_type + ",\"cycle\":\"" + action.getCycle() + "\",\"contextId\":\"" + action2_contextId
                + "\",\"projectId\":" + action2_projectId + ",";
        // An empty stored description falls back to the rule bean's description.
        String str2 = ("".equals(actionRepeat.getDescription())
                ? str + "\"desc\":\"" + StringEscapeUtils.escapeJava(action.getDescription()) + "\","
                : str + "\"desc\":\"" + StringEscapeUtils.escapeJava(actionRepeat.getDescription()) + "\",")
                + "\"isAction\":true,\"count\":" + count + ",\"isClass\":2,\"userId\":"
                + UserSharedPreferences.getString("UserId") + ",\"mid\":\"" + action2_mid + "\",";
        long timeToNowTime;
        // timeStamp from DataUtil.timeToNowTime on the stored start, or on the due time when the
        // start is "0".
        if(!"0".equals(actionRepeat.getStartTime())){
            timeToNowTime = DataUtil.timeToNowTime(Long.parseLong(actionRepeat.getStartTime()) * 1000L);
        }else {
            timeToNowTime = DataUtil.timeToNowTime(Long.parseLong(actionRepeat.getDueTime()) * 1000L);
        }
        String str3 = str2 + "\"timeStamp\":" + timeToNowTime + ",";
        String str4 = str3 + json;
        String str5 = str4 + "}";
        // Both shared lists receive their entry only after the full string is built.
        Config.dayTime.add(timeToNowTime);
        Config.repeatActions.add(str5);
    }

}
