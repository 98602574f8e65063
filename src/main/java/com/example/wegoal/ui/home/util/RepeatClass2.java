/*
 * Expands one repeating action into occurrences by walking day by day from a start day to an end
 * time, both in milliseconds, and keeping the days that fit a daily, weekly, monthly or yearly
 * rule. For each kept day at or after lastTime, a stored record looked up by the running count
 * decides the outcome. No record gives an occurrence built by Add from the action and offsets, and
 * status "9" or "4" gives none. Any other record gives one built by Add2 from the record's own
 * times. Add and Add2 append a JSON string to the shared Config.repeatActions list, and a record
 * flagged to modify all later occurrences hands the rest of the walk to
 * DataUtil.createRepeatActionList2.
 */
package com.example.wegoal.ui.home.util;

import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.StringEscapeUtils;

public class RepeatClass2 {

    /**
     * 每天重复
     */
    public static  void repeatByDay(ActionBean action, long lastTime, long endrepeatTime, long diffStart, long diffEnd, long day, long index){
        // Steps one day at a time, with an inclusive bound. index is a local copy, so the caller
        // never sees the count reached here.
        for (long time=day;time<=endrepeatTime;time+=(1000l * 60l * 60l * 24)){
            // Whole days since the first day; time three days after day gives dayD 3.
            long dayD=(time-day)/(1000l * 60l * 60l * 24);

            // Repeat_Duetime is in seconds, hence time/1000; zero or below means no end date.
            if (action.getRepeat_Duetime()>0){
                if ((time/1000)>(action.getRepeat_Duetime())){
                    break;
                }
            }

            // Keeps day 0 and every repeat_every-th day after it: with repeat_every 3, days 0, 3
            // and 6 pass while 1, 2, 4 and 5 are skipped. A repeat_every of 0 keeps every day, and
            // skipped days also bypass the repeat_num check below.
            if (!(action.getRepeat_every()==0||dayD==0||dayD%action.getRepeat_every()==0)){
                //不在重复周期内
                continue;
            }

            // Days before lastTime only keep the period arithmetic anchored to day; they add
            // nothing and leave index unchanged.
            if (time>=lastTime){
                // Asks whether the occurrence with this count has its own stored record.
                ActionRepeatBean repeatBean = SQL.getInstance().getActionRepeatByCount(action, index);
                if (repeatBean!=null){
                    // Incremented before the status check, so the delete below and Add2 both get
                    // index-1, the looked-up count.
                    index++;
                    // Status "9" or "4" yields no occurrence, and the schedule item is deleted
                    // only when mid is 999; index has still advanced, so the occurrence keeps its
                    // place in the count.
                    if("9".equals(repeatBean.getStatus()) || "4".equals(repeatBean.getStatus())){
                        if(action.getMid() == 999){

                            SQL.getInstance().deleteScheduleItemListBycount(action.getId(),  index-1);
                        }
                    }
                    else {
                       Add2(action, repeatBean, time, index-1);
                    }
                    // With modifyAll "1" the record's settings replace the action's from here on:
                    // a copy takes them over and a fresh walk starts one day after the record's
                    // start, continuing from the current index.
                    if("1".equals(repeatBean.getModifyAll())){
                        ActionBean action2 = new ActionBean(action);
                        // Record times are strings of epoch seconds, so +86400 is one day later,
                        // e.g. "1700000000" gives 1700086400. A non-numeric string makes parseLong
                        // throw out of this method.
                        action2.setStartTime(Long.parseLong(repeatBean.getStartTime())+86400);
                        action2.setDueTime(Long.parseLong(repeatBean.getDueTime())+86400);
                        action2.setDurationTime(Long.parseLong(repeatBean.getDurationTime()));
                        action2.setCycle(repeatBean.getCycle());
                        action2.setRepeat_every(Integer.parseInt(repeatBean.getRepeat_every()));
                        action2.setRepeat_week(repeatBean.getRepeat_week());
                        action2.setRepeat_Duetime(Long.parseLong(repeatBean.getRepeat_Duetime()));
                        action2.setRepeat_num(Integer.parseInt(repeatBean.getRepeat_num()));
                        action2.setDescription(repeatBean.getDescription());
                         // The fresh walk starts in milliseconds, (1700000000 + 86400) * 1000 =
                         // 1700086400000 for the example above, with the same end time.
                         DataUtil.createRepeatActionList2(action2, (Long.parseLong(repeatBean.getStartTime())+86400)*1000, endrepeatTime, index);
                        // Returning stops this walk, so the later days are produced only by the
                        // fresh one.
                        return;
                    }
                }
                else {
                    // Add gets the count before the increment, so the first generated occurrence
                    // carries the starting index.
                    Add(action, lastTime, diffStart, diffEnd, time,index);
                    index++;
                }
            }

            // Stops once index reaches repeat_num + 1; starting at 1 with repeat_num 5, the walk
            // ends after the fifth counted occurrence, skipped and deleted records included.
            if (action.getRepeat_num()>0){
                if (index==(action.getRepeat_num()+1)){
                    break;
                }
            }
        }

    }


    /**
     * 每月重复
     */
    public static  void repeatByMonth(ActionBean action, long lastTime, long endrepeatTime, long diffStart, long diffEnd, long day, long index){
        // Same walk as repeatByDay, but the period counts calendar months between day and time.
        for (long time=day;time<=endrepeatTime;time+=(1000l * 60l * 60l * 24)) {
            Date dayD = new Date(day);
            Date timeD = new Date(time);
            // Date.getYear is years since 1900 and getMonth runs 0 to 11, so year*12+month numbers
            // months absolutely; November 2023 to February 2024 gives (124*12+1)-(123*12+10) = 3.
            int tl=(timeD.getYear()*12+timeD.getMonth())-(dayD.getYear()*12+dayD.getMonth());

            if (action.getRepeat_Duetime()>0){
                if ((time/1000)>(action.getRepeat_Duetime())){
                    break;
                }
            }

            if (!(action.getRepeat_every()==0||tl==0||tl%action.getRepeat_every()==0)){
                //不在重复周期内
                continue;
            }

            if (time>=lastTime){
                // Repeat_week "-1" takes the last day of each kept month instead of a fixed date.
                if("-1".equals(action.getRepeat_week())){
                    //每月最后一天
                    Date lastd = new Date(time+(1000l * 60l * 60l * 24));
                    Date nowd = new Date(time);
                    // time is a month's last day when the next day lies in the following month;
                    // %12 lets December 31 match, since January is 0 and (11+1)%12 is 0.
                    if(lastd.getMonth() == (nowd.getMonth()+1)%12){
                        // Record lookup, status handling and the modifyAll hand-off behave as in
                        // repeatByDay.
                        ActionRepeatBean repeatBean = SQL.getInstance().getActionRepeatByCount(action, index);
                        if (repeatBean!=null){
                            index++;
                            if("9".equals(repeatBean.getStatus()) || "4".equals(repeatBean.getStatus())){
                                if(action.getMid() == 999){

                                    SQL.getInstance().deleteScheduleItemListBycount(action.getId(),  index-1);
                                }
                            }
                            else {
                               Add2(action, repeatBean, time, index-1);
                            }
                            if("1".equals(repeatBean.getModifyAll())){
                                ActionBean action2 = new ActionBean(action);
                                action2.setStartTime(Long.parseLong(repeatBean.getStartTime())+86400);
                                action2.setDueTime(Long.parseLong(repeatBean.getDueTime())+86400);
                                action2.setDurationTime(Long.parseLong(repeatBean.getDurationTime()));
                                action2.setCycle(repeatBean.getCycle());
                                action2.setRepeat_every(Integer.parseInt(repeatBean.getRepeat_every()));
                                action2.setRepeat_week(repeatBean.getRepeat_week());
                                action2.setRepeat_Duetime(Long.parseLong(repeatBean.getRepeat_Duetime()));
                                action2.setRepeat_num(Integer.parseInt(repeatBean.getRepeat_num()));
                                action2.setDescription(repeatBean.getDescription());
                                 DataUtil.createRepeatActionList2(action2, (Long.parseLong(repeatBean.getStartTime())+86400)*1000, endrepeatTime, index);
                                return;
                            }
                        }
                        else {
                            Add(action, lastTime, diffStart, diffEnd, time,index);
                            index++;
                        }
                    }
                }
                else{
                    Date d = new Date(time);
                    // Start time is in seconds, hence *1000; the kept day must share its day of
                    // month, so a kept month that lacks that date yields no occurrence.
                    Date d3 = new Date(action.getStartTime() * 1000);
                    if(d.getDate() == d3.getDate()){

                        ActionRepeatBean repeatBean = SQL.getInstance().getActionRepeatByCount(action, index);
                        if (repeatBean!=null){
                            index++;
                            if("9".equals(repeatBean.getStatus()) || "4".equals(repeatBean.getStatus())){
                                if(action.getMid() == 999){

                                    SQL.getInstance().deleteScheduleItemListBycount(action.getId(),  index-1);
                                }
                            }
                            else {
                               Add2(action, repeatBean, time, index-1);
                            }
                            if("1".equals(repeatBean.getModifyAll())){
                                ActionBean action2 = new ActionBean(action);
                                action2.setStartTime(Long.parseLong(repeatBean.getStartTime())+86400);
                                action2.setDueTime(Long.parseLong(repeatBean.getDueTime())+86400);
                                action2.setDurationTime(Long.parseLong(repeatBean.getDurationTime()));
                                action2.setCycle(repeatBean.getCycle());
                                action2.setRepeat_every(Integer.parseInt(repeatBean.getRepeat_every()));
                                action2.setRepeat_week(repeatBean.getRepeat_week());
                                action2.setRepeat_Duetime(Long.parseLong(repeatBean.getRepeat_Duetime()));
                                action2.setRepeat_num(Integer.parseInt(repeatBean.getRepeat_num()));
                                action2.setDescription(repeatBean.getDescription());
                                 DataUtil.createRepeatActionList2(action2, (Long.parseLong(repeatBean.getStartTime())+86400)*1000, endrepeatTime, index);
                                return;
                            }
                        }
                        else {
                            Add(action, lastTime, diffStart, diffEnd, time,index);
                            index++;
                        }
                    }
                }
            }


            if (action.getRepeat_num()>0){
                if (index==(action.getRepeat_num()+1)){
                    break;
                }
            }
        }
    }

    /**
     * Keeps days whose month and day of month equal the action's start date, in years whose
     * distance from day's year is a multiple of repeat_every.
     */
    public static  void repeatByYear(ActionBean action, long lastTime, long endrepeatTime,long diffStart, long diffEnd, long day, long index){
        for (long time=day;time<=endrepeatTime;time+=(1000l * 60l * 60l * 24)){
            Date dayD = new Date(day);
            Date timeD = new Date(time);
            // Year difference, e.g. 2026 against 2024 gives 2, which passes for repeat_every 1 or
            // 2.
            int tl=(timeD.getYear() - dayD.getYear());

            if (action.getRepeat_Duetime()>0){
                if ((time/1000)>(action.getRepeat_Duetime())){
                    break;
                }
            }

            if (!(action.getRepeat_every()==0||tl==0||tl%action.getRepeat_every()==0)){
                //不在重复周期内
                continue;
            }

            Date d = new Date(time);
            Date d3 = new Date(action.getStartTime() * 1000);
            // Unlike the monthly walk, the date match precedes the lastTime test, and the
            // repeat_num check below runs only on matching dates.
            if(d.getDate() == d3.getDate() && d.getMonth() == d3.getMonth()){
                if(time>=lastTime){
                    ActionRepeatBean repeatBean = SQL.getInstance().getActionRepeatByCount(action, index);
                    if (repeatBean!=null){
                        index++;
                        if("9".equals(repeatBean.getStatus()) || "4".equals(repeatBean.getStatus())){
                            if(action.getMid() == 999){

                                SQL.getInstance().deleteScheduleItemListBycount(action.getId(),  index-1);
                            }
                        }
                        else {
                           Add2(action, repeatBean, time, index-1);
                        }
                        if("1".equals(repeatBean.getModifyAll())){
                            ActionBean action2 = new ActionBean(action);
                            action2.setStartTime(Long.parseLong(repeatBean.getStartTime())+86400);
                            action2.setDueTime(Long.parseLong(repeatBean.getDueTime())+86400);
                            action2.setDurationTime(Long.parseLong(repeatBean.getDurationTime()));
                            action2.setCycle(repeatBean.getCycle());
                            action2.setRepeat_every(Integer.parseInt(repeatBean.getRepeat_every()));
                            action2.setRepeat_week(repeatBean.getRepeat_week());
                            action2.setRepeat_Duetime(Long.parseLong(repeatBean.getRepeat_Duetime()));
                            action2.setRepeat_num(Integer.parseInt(repeatBean.getRepeat_num()));
                            action2.setDescription(repeatBean.getDescription());
                             DataUtil.createRepeatActionList2(action2, (Long.parseLong(repeatBean.getStartTime())+86400)*1000, endrepeatTime, index);
                            return;
                        }
                    }
                    else {
                        Add(action, lastTime, diffStart, diffEnd, time,index);
                        index++;
                    }
                }
                if (action.getRepeat_num()>0){
                    if (index==(action.getRepeat_num()+1)){
                        break;
                    }
                }
            }
        }
    }


    /**
     * A day is kept when its weekday is listed in repeat_week and the whole weeks since day are a
     * multiple of repeat_every; end-date and repeat_num checks run only from lastTime on.
     */
    public static void repeatByWeek(ActionBean action, long lastTime, long endrepeatTime,long diffStart, long diffEnd, long day, long index){
        // split takes a regular expression and "|" matches the empty string, so the text is cut
        // into single characters; "1|3" yields elements including "1", "|" and "3", and weekday
        // digits are matched by equality.
        String[] actionW = action.getRepeat_week().split("|");
        for (long time=day;time<=endrepeatTime;time+=(1000l * 60l * 60l * 24)){
            if (time>=lastTime){

                if (action.getRepeat_Duetime()>0){
                    if ((time/1000)>(action.getRepeat_Duetime())){
                        break;
                    }
                }

                // Whole weeks since the first day, rounded down: 13 days gives 1, 14 gives 2.
                long diffWeeks = (time - day) / 1000 / 60 / 60 / 24 / 7;
                // Date.getDay returns 0 for Sunday through 6 for Saturday; the digit becomes a
                // string to compare with the split elements.
                String w=(new Date(time).getDay()==7?0:new Date(time).getDay())+"";
                if((action.getRepeat_every()==0||diffWeeks==0||diffWeeks%action.getRepeat_every()==0) && Arrays.asList(actionW).contains(w)){
                    ActionRepeatBean repeatBean = SQL.getInstance().getActionRepeatByCount(action, index);
                    if (repeatBean!=null){
                        index++;
                        if("9".equals(repeatBean.getStatus()) || "4".equals(repeatBean.getStatus())){
                            if(action.getMid() == 999){

                                SQL.getInstance().deleteScheduleItemListBycount(action.getId(),  index-1);
                            }
                        }
                        else {
                           Add2(action, repeatBean, time, index-1);
                        }
                        if("1".equals(repeatBean.getModifyAll())){
                            ActionBean action2 = new ActionBean(action);
                            action2.setStartTime(Long.parseLong(repeatBean.getStartTime())+86400);
                            action2.setDueTime(Long.parseLong(repeatBean.getDueTime())+86400);
                            action2.setDurationTime(Long.parseLong(repeatBean.getDurationTime()));
                            action2.setCycle(repeatBean.getCycle());
                            action2.setRepeat_every(Integer.parseInt(repeatBean.getRepeat_every()));
                            action2.setRepeat_week(repeatBean.getRepeat_week());
                            action2.setRepeat_Duetime(Long.parseLong(repeatBean.getRepeat_Duetime()));
                            action2.setRepeat_num(Integer.parseInt(repeatBean.getRepeat_num()));
                            action2.setDescription(repeatBean.getDescription());
                             DataUtil.createRepeatActionList2(action2, (Long.parseLong(repeatBean.getStartTime())+86400)*1000, endrepeatTime, index);
                            return;
                        }
                    }
                    else {
                        Add(action, lastTime, diffStart, diffEnd, time,index);
                        index++;
                    }
                }

                if (action.getRepeat_num()>0){
                    if (index==(action.getRepeat_num()+1)){
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds an occurrence from the action: start and end are time plus diffStart and diffEnd,
     * turned into seconds, so time 1700000000000 with diffStart 3600000 gives startTime
     * 1700003600. timeStamp keeps raw milliseconds, and escapeJava escapes quotes and backslashes
     * in the name and description so the JSON strings stay intact.
     */
    private static void Add(ActionBean action, long lastTime, long diffStart, long diffEnd, long time, long index){
        //1、actionId 2、startTime 3、dueTime 4、count 5、actionType行为类型  6、isShow:true，false
        String actionTemp="{\"actionid\":"+action.getId()+",\"actionidlocal\":"+action.getId_Local()+",\"startTime\":"+((diffStart+time)/1000)+",\"content\":\""
                +StringEscapeUtils.escapeJava(action.getName())+"\",\"endTime\":"+((diffEnd+time)/1000)+",\"flag\":"+action.getFlag()+",\"type\":"+action.getType()+",\"cycle\":\""+action.getCycle()
                +"\",\"contextId\":\""+action.getContextId()+"\",\"projectId\":"+action.getProjectId()+",\"desc\":\""+StringEscapeUtils.escapeJava(action.getDescription())
                +"\",\"isAction\":true,\"count\":"+index+",\"isClass\":2,\"userId\":"+ UserSharedPreferences.getString("UserId") +",\"mid\":\""+ action.getMid()+"\",\"timeStamp\":"+(time)+",";

        // Inside a project, isShow follows the project's display value: "0" or "2" shows, anything
        // else or any exception during the lookup hides.
        if(action.getProjectId()>0){
            try{
                String s = SQL.getInstance().getProjectById((long) action.getProjectId()).getDisplay();
                if("0".equals(s) || "2".equals(s)){
                    actionTemp += "\"isShow\":true";
                }
                else{
                    actionTemp += "\"isShow\":false";
                }
            }catch (Exception e){
                actionTemp += "\"isShow\":false";
            }
        }
        else{
            // Without a project, one global setting decides; only "0" shows.
            if("0".equals(SQLSharePreferences.getActionOtherStatus())){
                actionTemp += "\"isShow\":true";
            }
            else{
                actionTemp +="\"isShow\":false";
            }
        }
        // isShow is the last field here, so the object closes right after it; each call adds
        // exactly one entry.
        actionTemp += "}";
        Config.repeatActions.add(actionTemp);
    }


    /**
     * Builds an occurrence from a stored record: start and end are copied from the record's
     * strings, the other fields come from the action. isShow gets a trailing comma because
     * timeStamp and desc follow.
     */
    private static void Add2(ActionBean action, ActionRepeatBean repeatBean2, long time, long index ){
        //1、actionId 2、startTime 3、dueTime 4、count 5、actionType行为类型  6、isShow:true，false

        String actionTemp="{\"actionid\":"+action.getId()+",\"actionidlocal\":"+action.getId_Local()+",\"startTime\":"+repeatBean2.getStartTime()+",\"content\":\""
                +StringEscapeUtils.escapeJava(action.getName())+"\",\"endTime\":"+repeatBean2.getDueTime()+",\"flag\":"+action.getFlag()+",\"type\":"+action.getType()+",\"cycle\":\""+action.getCycle()
                +"\",\"contextId\":\""+action.getContextId()+"\",\"projectId\":"+action.getProjectId()+",\"isAction\":true,\"count\":"+index+",\"isClass\":2,\"userId\":"+ UserSharedPreferences.getString("UserId") +",\"mid\":\""+ action.getMid()+"\",";
        if(action.getProjectId()>0){
            try{
                String s = SQL.getInstance().getProjectById((long) action.getProjectId()).getDisplay();
                if("0".equals(s) || "2".equals(s)){
                    actionTemp += "\"isShow\":true,";
                }
                else{
                    actionTemp += "\"isShow\":false,";
                }
            }catch (Exception e){
                actionTemp += "\"isShow\":false,";
            }
        }
        else{
            if("0".equals(SQLSharePreferences.getActionOtherStatus())){
                actionTemp += "\"isShow\":true,";
            }
            else{
                actionTemp +="\"isShow\":false,";
            }
        }
        // When the start time is "0", timeStamp comes from the due time; both are seconds, hence
        // *1000 before DataUtil.timeToNowTime.
        if("0".equals(repeatBean2.getStartTime())){
            actionTemp +="\"timeStamp\":"+ DataUtil.timeToNowTime(Long.parseLong(repeatBean2.getDueTime())*1000) +",";
        }
        else{
            actionTemp +="\"timeStamp\":"+DataUtil.timeToNowTime(Long.parseLong(repeatBean2.getStartTime())*1000) +",";
        }

        // An empty record description falls back to the action's; desc is the last field, so no
        // comma follows.
        if("".equals(repeatBean2.getDescription())){
            actionTemp +="\"desc\":\""
                    +StringEscapeUtils.escapeJava(action.getDescription()) +"\"";
        }
        else{
            actionTemp +="\"desc\":\""
                    +StringEscapeUtils.escapeJava(repeatBean2.getDescription()) +"\"";
        }
        actionTemp += "}";
        Config.repeatActions.add(actionTemp);
    }

}
