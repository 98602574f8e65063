/*
 * A single shared data-access object over one greenDAO session keeps the task data in a local
 * SQLite database: actions, completed actions, projects, folders, contexts, perspectives,
 * contacts, attachments, repeat records, schedule items, sync records and users. init must run
 * before any instance method that touches the database, because they all go through the daoSession
 * it creates. Many queries filter by the UserId preference. Many read paths first rewrite every
 * stored contact or context id list into the ",a,b," form and save it back, so that LIKE '%,id,%'
 * patterns match one whole entry. Perspective and schedule queries are built as raw WHERE strings
 * from helper methods that return comma-joined id lists, and the schedule queries also depend on
 * the CYCLEDISPLAY preference.
 */
package com.cyrorel.sqllib;

import android.content.Context;

import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ReadBookBean;
import com.cyrorel.sqllib.greendao.gen.DaoMaster;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import com.cyrorel.sqllib.utils.MyOpenHelper;
import com.ht.baselib.utils.DateUtils;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.greendao.gen.AttatchBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionDoneBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContactBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContextBeanDao;
import com.cyrorel.sqllib.greendao.gen.FolderBeanDao;
import com.cyrorel.sqllib.greendao.gen.ProjectBeanDao;
import com.cyrorel.sqllib.greendao.gen.ReadBookBeanDao;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;
import com.cyrorel.sqllib.greendao.gen.PerspectiveBeanDao;
import com.cyrorel.sqllib.utils.CharacterParser;
import com.cyrorel.sqllib.greendao.gen.ActionRepeatBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionSubBeanDao;
import com.cyrorel.sqllib.greendao.gen.ScheduleItemBeanDao;
import com.cyrorel.sqllib.bean.ActionTimeBean;
import com.cyrorel.sqllib.greendao.gen.ActionTimeBeanDao;
import com.cyrorel.sqllib.bean.FirstBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.bean.UserBean;
import com.cyrorel.sqllib.greendao.gen.SyncBeanDao;
import com.cyrorel.sqllib.greendao.gen.UserBeanDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * <pre>
 *     desc   : sql操作类,greendao数据库操作
 * </pre>
 */
public class SQL {
    /**
     * Database file name that init hands to MyOpenHelper; changing it makes init open a different
     * database file.
     */
    private static final String DB_NAME = "gengyun-db";
    /**
     * Session used by every database method; it stays null until init runs, so calling any of them
     * earlier throws NullPointerException. Calling init again swaps in a new session for all
     * callers, since they share one instance.
     */
    private DaoSession daoSession;
    /**
     * Holder for lazy creation: the JVM initializes this class, and so builds the single SQL
     * instance, only when getInstance first touches it, and class initialization runs once even
     * when several threads make that first call together.
     */
    private static class SQLHolder {
        public static final SQL sql = new SQL();
    }

    /**
     * Private, so the holder's instance is the only one and all callers share its daoSession.
     */
    private SQL() {}

    /**
     * Returns the one shared instance; init is still needed before any database work.
     */
    public static SQL getInstance(){
        return SQLHolder.sql;
    }

    /**
     * Opens the writable database through MyOpenHelper under DB_NAME and starts a fresh greenDAO
     * session over it. Call it once with a Context before anything reads or writes.
     */
    public void init(Context context){
        MyOpenHelper helper = new MyOpenHelper(context,DB_NAME,null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Truncates a millisecond time to local midnight of the same day in the default time zone, by
     * formatting it as yyyy-MM-dd and parsing that text back. A time at 15:30 local becomes the
     * value for 00:00 of that day. If parsing failed, the result would stay 0.
     */
    public static long timeToNowTime(long time){
        //截取到当天零点
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDate.format(new Date(time));
        long nowTime = 0;
        try {
            Date date1 = simpleDate.parse(date);
            nowTime = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowTime;
    }

    /**
     * insertOrReplaceInTx writes the whole list in one transaction and overwrites any row whose
     * key already exists, so it serves both for new rows and for saving edited ones. The
     * normalizing read paths below rely on it to write their changes back.
     */
    public void insertactionlist(List<ActionBean> actionBeanList) {
        daoSession.getActionBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertprojectlist(List<ProjectBean> actionBeanList) {
        daoSession.getProjectBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertactiondonelist(List<ActionDoneBean> actionBeanList) {
        daoSession.getActionDoneBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertcontextlist(List<ContextBean> actionBeanList) {
        daoSession.getContextBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertfolderlist(List<FolderBean> actionBeanList) {
        daoSession.getFolderBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertperspectivelist(List<PerspectiveBean> actionBeanList) {
        daoSession.getPerspectiveBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertactionrepeatlist(List<ActionRepeatBean> actionBeanList) {
        daoSession.getActionRepeatBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    /**
     * Stamps the current user id from preferences on the book before saving, replacing any user id
     * it carried, so the per-user lookups find it.
     */
    public void insertdoubanbook(DoubanbookBean doubanbookBeen) {
        doubanbookBeen.setUserId(UserSharedPreferences.getString("UserId"));
        daoSession.getDoubanbookBeanDao().insertOrReplace(doubanbookBeen);
    }

    /**
     * Same stamping as the single-book insert, applied to every element before the one
     * transactional write.
     */
    public void insertdoubanbooklist(List<DoubanbookBean> actionBeanList) {
        for(DoubanbookBean doubanbookBeen:actionBeanList){
            doubanbookBeen.setUserId(UserSharedPreferences.getString("UserId"));
        }
        daoSession.getDoubanbookBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertcontactlist(List<ContactBean> actionBeanList) {
        daoSession.getContactBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertattatchlist(List<AttatchBean> actionBeanList) {
        daoSession.getAttatchBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertreadbooklist(List<ReadBookBean> actionBeanList) {
        daoSession.getReadBookBeanDao().insertOrReplaceInTx(actionBeanList);
    }

    public void insertactionsublist(List<ActionSubBean> actionSubBeanList) {
        daoSession.getActionSubBeanDao().insertOrReplaceInTx(actionSubBeanList);
    }

    public void insertreadbook(ReadBookBean readBookBean) {
        daoSession.getReadBookBeanDao().insertOrReplace(readBookBean);
    }

    /**
     * Removes every attachment that getAttatchByActionId returns, that is, rows with source "3"
     * whose object id is this action id.
     */
    public void deleteattatchlist(long actionId) {
        daoSession.getAttatchBeanDao().deleteInTx(getAttatchByActionId(actionId));
    }

    /**
     * Same as deleteattatchlist, but for attachments with source "5" tied to a read-book id.
     */
    public void deleteattatchlistByRead(long ReadBookId) {
        daoSession.getAttatchBeanDao().deleteInTx(getAttatchByReadBookId(ReadBookId));
    }

    /**
     * Cache for the OR-list of next repeating schedule item ids.
     * getLastScheduleItemListByScheduleItem rebuilds it on each call.
     * getNextScheduleItemListByScheduleItem reuses a non-null value instead of recomputing it and
     * then sets it back to null, so the reuse lasts for one following call only. It is instance
     * state shared by all callers of the singleton.
     */
    private StringBuffer sqlStringWhere3 = null;
    /**
     * Returns the actions to show between start and end, both in milliseconds. It first normalizes
     * and saves every action's contact list. It then queries actions whose START_TIME lies in the
     * range, or that have no start time and a DUE_TIME in the range. The columns hold seconds, so
     * both bounds are divided by 1000: 86,400,000 ms becomes 86400.
     */
    public List<ActionBean> selectActions(long start,long end){
        List<ActionBean> actionBeen = selectAllActions();
        for(ActionBean actionBean : actionBeen){
            String cid = actionBean.getContactId();
            // Wraps the id list in commas: "12,15" becomes ",12,15,", while "" and "0" are left
            // alone. The contact id must not be null, because length() is called on it.
            if(cid.length()>0 && !"0".equals(cid)){
                if(!cid.substring(0,1).equals(","))cid=","+cid;
                if(!cid.substring(cid.length()-1).equals(","))cid=cid+",";
                // Only beans whose value changed get the new one, but the whole list is still
                // written back below.
                if(!cid.equals(actionBean.getContactId()))actionBean.setContactId(cid);
            }
        }
        // The write-back matters because the query below finds the current user with LIKE
        // '%,id,%', which only matches entries that have a comma on both sides.
        insertactionlist(actionBeen);
        // 用户 ID 通过参数绑定传入
        String userId = String.valueOf(UserSharedPreferences.getString("UserId"));
        // Besides the time window, the query drops TYPE 5, rows with a repeat cycle (CYCLE other
        // than '', null or '0'), MID 999 and STATUS 1 or 5. It orders the rest by start time, then
        // id.
        StringBuffer buffer = new StringBuffer().append("where (( START_TIME").append(" between ").append(start/1000).append(" and ").append(end/1000)
                .append(" ) or ( START_TIME = 0 and DUE_TIME").append(" between ").append(start/1000).append(" and ").append(end/1000)
                .append("))")
                .append(" and TYPE != 5")
                .append(" and (")
                .append("USER_ID").append(" = ?")
                .append(" or CONTACT_ID like ?").append(")")
                .append(" and (CYCLE = '' or CYCLE is null or CYCLE = '0')")
                .append(" and MID != 999 and STATUS != 5 and STATUS != 1 order by START_TIME,_id");
        return daoSession.getActionBeanDao().queryRaw(buffer.toString(), userId, "%," + userId + ",%");
    }

/**
 * Builds the action list for a perspective as one raw WHERE clause. It combines the project ids
 * from getProjectActionIdByPerspective with the perspective's focus contexts, cycle, availability,
 * status, estimated time, date window, attachment and contact settings. All these tests sit inside
 * one parenthesised group that is ORed with PERSPECTIVE_ID equal to the perspective id. Actions
 * tagged with the perspective therefore skip them, and only face the leading TYPE and STATUS
 * exclusions and the trailing MID 11 or 25 conditions.
 */
public List<ActionBean> getActionByPerspectiveId(PerspectiveBean bean){
        List<ActionBean> actionBeans = selectAllActions();
        for (ActionBean actionBean : actionBeans){
            String contactid = actionBean.getContactId();
            if (contactid.length() > 0 && !"0".equals(contactid)){
                if (!contactid.substring(0, 1).equals(",")){
                    contactid = "," + contactid;
                }
                if (!contactid.substring(contactid.length() - 1).equals(",")){
                    contactid = contactid + ",";
                }
                if (!contactid.equals(actionBean.getContactId())){
                    actionBean.setContactId(contactid);
                }
            }
            String contextid = actionBean.getContextId();
            // Context lists get the same comma wrapping as contact lists, so the CONTEXT_ID LIKE
            // patterns built below match whole entries.
            if (contextid.length() > 0 && !"0".equals(contextid)){
                if (!contextid.substring(0, 1).equals(",")){
                    contextid = "," + contextid;
                }
                if (!contextid.substring(contextid.length() - 1).equals(",")){
                    contextid = contextid + ",";
                }
                if (!contextid.equals(actionBean.getContextId())){
                    actionBean.setContextId(contextid);
                }
            }
        }
        String sql = "";
        insertactionlist(actionBeans);
        String actionidlist = getProjectActionIdByPerspective(bean);
        // An empty project id list turns the project test into "1 != 1", so the filtered branch
        // matches nothing and only actions tagged with the perspective id can come back. The "(("
        // opened here is closed just before the PERSPECTIVE_ID test.
        if("".equals(actionidlist)){
            sql = "where TYPE != 4 and TYPE != 5 and TYPE != 88 and STATUS != 1 and STATUS != 5" + " and ((1 != 1";
        }else{
            sql = "where TYPE != 4 and TYPE != 5 and TYPE != 88 and STATUS != 1 and STATUS != 5" + " and ((PROJECT_ID in (" + actionidlist + ")";
        }
        List<String> args = new ArrayList<>();
        // Each focus context id becomes a bound LIKE pattern, and the patterns are ORed together.
        // Focus "3,8" adds two CONTEXT_ID like ? tests with the values "%,3,%" and "%,8,%". These
        // are the only bound arguments of the whole query.
        if(!"0".equals(bean.getFocusContextId()) && !"".equals(bean.getFocusContextId())){
            sql = sql + " and (";
            String[] contexts = bean.getFocusContextId().split(",");
            for (int i = 0; i < contexts.length; i++){
                if (i != 0){
                    sql = sql + " or ";
                }
                sql = sql + " CONTEXT_ID like ?";
                args.add("%," + contexts[i] + ",%");
            }
            sql = sql + ") ";
        }
        // Cycle "0" keeps all actions, "1" keeps only actions with a non-empty CYCLE, and any
        // other value keeps only actions whose CYCLE is ''.
        if ("0".equals(bean.getCycle())){
            sql = sql + "";
        }
        else if ("1".equals(bean.getCycle())){
            sql = sql + " and CYCLE != ''";
        }else{
            sql = sql + " and CYCLE = ''";
        }
        String orderby = "";
        // The group id picks the first sort key. An unknown value leaves orderby empty, and the
        // sort setting below then opens the ORDER BY itself.
        switch (bean.getGroupId()){
            case "1":orderby = orderby + " order by CONTEXT_ID";
                break;
            case "2":orderby = orderby + " order by PROJECT_ID";
                break;
            case "3":orderby = orderby + " order by DUE_TIME";
                break;
            case "4":orderby = orderby + " order by START_TIME";
                break;
            case "5":orderby = orderby + " order by COMPLETE_TIME";
                break;
            case "6":orderby = orderby + " order by CREATE_TIME";
                break;
            case "7":orderby = orderby + " order by UPDATE_TIME";
                break;
            case "8":orderby = orderby + " order by FLAG desc";
                break;

        }
        // With no group key, the sort setting opens the ORDER BY; with one, it is appended after a
        // comma as the second key. Group "3" with sort "9" gives " order by DUE_TIME,FLAG
        // desc,_id". Sorts "4" and "5" replace a zero time with '9999', so actions without that
        // date do not sort ahead of dated ones.
        if ("".equals(orderby)){
            switch (bean.getSort()){
                case "1":orderby = orderby + " order by CONTEXT_ID,_id";
                    break;
                case "2":orderby = orderby + " order by PROJECT_ID,_id";
                    break;
                case "3":orderby = orderby + " order by NAME COLLATE LOCALIZED asc";
                    break;
                case "4":orderby = orderby + " order by (case DUE_TIME when '0' then '9999' else DUE_TIME end),_id";
                    break;
                case "5":orderby = orderby + " order by (case START_TIME when '0' then '9999' else START_TIME end),_id";
                    break;
                case "6":orderby = orderby + " order by COMPLETE_TIME,_id";
                    break;
                case "7":orderby = orderby + " order by CREATE_TIME";
                    break;
                case "8":orderby = orderby + " order by UPDATE_TIME";
                    break;
                case "9":orderby = orderby + " order by FLAG desc,_id";
                    break;
                case "10":orderby = orderby + " order by DURATION_TIME,_id";
                    break;
            }
        }else{
            switch (bean.getSort()){
                case "1":orderby = orderby + ",CONTEXT_ID,_id";
                    break;
                case "2":orderby = orderby + ",PROJECT_ID,_id";
                    break;
                case "3":orderby = orderby + ",NAME COLLATE LOCALIZED asc";
                    break;
                case "4":orderby = orderby + ",(case DUE_TIME when '0' then '9999' else DUE_TIME end),_id";
                    break;
                case "5":orderby = orderby + ",(case START_TIME when '0' then '9999' else START_TIME end),_id";
                    break;
                case "6":orderby = orderby + ",COMPLETE_TIME,_id";
                    break;
                case "7":orderby = orderby + ",CREATE_TIME";
                    break;
                case "8":orderby = orderby + ",UPDATE_TIME";
                    break;
                case "9":orderby = orderby + ",FLAG desc,_id";
                    break;
                case "10":orderby = orderby + ",DURATION_TIME,_id";
                    break;
            }
        }


        // Availability "0" keeps top-level rows (FID 0, MID 0) and "1" also drops STATUS 9. "7"
        // keeps only top-level STATUS 9 rows. "2" and "3" restrict to the ids chosen by
        // getUseActionId, at top level with STATUS 0 or 2. Any other value adds nothing.
        switch (bean.getAvailability()){
            case "0":
                sql = sql + " and FID = 0 and MID = 0" ;
                break;
            case "1":
                sql = sql + " and FID = 0 and MID = 0 and STATUS != 9";
                break;

            case "2":
                String individual_Action2 = getUseActionId(2, bean.getCycle(), actionidlist);
                // When getUseActionId finds no ids, "1!=1" is used in place of an empty IN list,
                // so this branch matches nothing.
                if("".equals(individual_Action2.trim())){
                    sql = sql + " and 1!=1 ";
                }else{
                    sql = sql + " and _id in (" + individual_Action2.trim() + ")";
                }
                sql = sql + " and (STATUS = 0 or STATUS = 2) and FID = 0 and MID = 0";
                break;
            case "3":
                String individual_Action3 = getUseActionId(3, bean.getCycle(), actionidlist);
                if("".equals(individual_Action3.trim())){
                    sql = sql + " and 1!=1 ";
                }else{
                    sql = sql + " and _id in (" + individual_Action3.trim() + ")";
                }
                sql = sql + " and (STATUS = 0 or STATUS = 2) and FID = 0 and MID = 0";
                break;

            case "7":sql = sql + " and FID = 0 and MID = 0 and STATUS = 9";
                break;
        }

        // Status "1" keeps unflagged and "2" flagged actions. "3" to "6" test DUE_TIME against a
        // 24-hour window starting now, in seconds: at now = 1,000,000 s the window is 1,000,000 to
        // 1,086,400. "4" also accepts flagged actions, "5" needs the flag and "6" needs no flag.
        switch (bean.getStatus()){
            case "1":
                sql = sql + " and FLAG = 0";
                break;
            case "2":
                sql = sql + " and FLAG = 1";
                break;
            case "3":
                sql = sql + " and DUE_TIME between " + System.currentTimeMillis() / 1000 + " and " + (System.currentTimeMillis() / 1000 + 86400);
                break;
            case "4":
                sql = sql + " and (DUE_TIME between " + System.currentTimeMillis() / 1000 + " and " + (System.currentTimeMillis() / 1000 + 86400) + " or FLAG = 1)";
                break;
            case "5":
                sql = sql + " and DUE_TIME between " + System.currentTimeMillis() / 1000 + " and " + (System.currentTimeMillis() / 1000 + 86400) + " and FLAG = 1";
                break;
            case "6":
                sql = sql + " and DUE_TIME between " + System.currentTimeMillis() / 1000 + " and " + (System.currentTimeMillis() / 1000 + 86400) + " and FLAG = 0";
                break;
        }

        // The estimated-time bounds are seconds: 300 is 5 minutes, 900 is 15, 1800 is 30 and 3600
        // is an hour. BETWEEN includes both ends, so an action of exactly 300 seconds passes both
        // "1" and "2". "0" and "6" both accept any non-negative duration.
        switch (bean.getEstimatedTime()){
            case "0":
                sql = sql + " and DURATION_TIME >= 0";
                break;
            case "1":
                sql = sql + " and DURATION_TIME between 0 and 300";
                break;
            case "2":
                sql = sql + " and DURATION_TIME between 300 and 900" ;
                break;
            case "3":
                sql = sql + " and DURATION_TIME between 900 and 1800";
                break;
            case "4":
                sql = sql + " and DURATION_TIME between 1800 and 3600";
                break;
            case "5":
                sql = sql + " and DURATION_TIME > 3600";
                break;
            case "6":
                sql = sql + " and DURATION_TIME >= 0";
                break;
        }
        // Day 1 means the explicit start and due settings apply. Any other value keeps actions
        // with a schedule item in a window that starts at DateUtils.timeToNowTime of now. 8 means
        // the current week, 31 the calendar month and 365 the calendar year. 0 gives an empty
        // window that adds no filter. Any other n covers n + 1 days, so 3 gives 4 × 86,400,000 ms.
        int day = bean.getDay();
        if (day != 1) {
            long start = DateUtils.timeToNowTime(System.currentTimeMillis());
            long end = 0;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            switch(day){
                case 8:
                    // DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday. With
                    // WEEKSTART "1", weeks begin on Monday and Sunday is treated as 7, so a
                    // Wednesday (3) moves start back 2 days. Otherwise weeks begin on Sunday and a
                    // Wednesday moves back 3 days. The window is 7 days long either way.
                    int intDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    if("1".equals(UserSharedPreferences.getString("WEEKSTART"))){
                        if(intDayOfWeek==0){
                            intDayOfWeek = 7;
                        }
                        start -= (intDayOfWeek - 1) * 24L * 3600L * 1000L;
                    }else {
                        start -= intDayOfWeek * 24L * 3600L * 1000L;
                    }

                    end = start + 7L * 24L * 3600L * 1000L;
                    break;
                case 31:
                    // Setting day 1 keeps start's time of day and moves to the first of the month.
                    // add(MONTH, 1) then gives the same point in the next month, whatever the
                    // month length.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    start = calendar.getTimeInMillis();
                    calendar.add(Calendar.MONTH, 1);
                    end = calendar.getTimeInMillis();
                    break;
                case 365:
                    // Month 0 is January in Calendar, so start becomes the first day of the year
                    // and end the same instant one year later.
                    calendar.set(Calendar.MONTH, 0);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    start = calendar.getTimeInMillis();
                    calendar.add(Calendar.YEAR, 1);
                    end = calendar.getTimeInMillis();
                    break;
                case 0:
                    end = start + day * 24L * 3600L * 1000L;
                    break;
                default:
                    end = start + (day + 1) * 24L * 3600L * 1000L;
                    break;


            }
            // Only day 0 makes start equal to end, so it adds no time filter. The id list always
            // begins with "0", so "in (0)" stays valid when no schedule item falls in the window.
            if(start!=end){
                String actionidAll = getActionIdsByTime(start,end);
                sql = sql + " and _id in (" + actionidAll + ")";
            }
        }else {
            // Start time 0 keeps actions with no start and 1 keeps actions with any start. A
            // larger value keeps actions that have a schedule item starting at or after it. The
            // due time follows the same three cases using getActionIdsByDTime.
            if(bean.getStartTime()==0L){
                sql = sql + " and START_TIME = 0";
            }else if(bean.getStartTime()==1L){
                sql = sql + " and START_TIME > 0";
            }else if(bean.getStartTime()>1L){
                String actionidAll = getActionIdsBySTime(bean.getStartTime());
                sql = sql + " and _id in (" + actionidAll + ")";
            }
            if(bean.getDueTime()==0L){
                sql = sql + " and DUE_TIME = 0";
            }else if(bean.getDueTime()==1L){
                sql = sql + " and DUE_TIME > 0";
            }else if(bean.getDueTime()>1L){
                String actionidAll = getActionIdsByDTime(bean.getDueTime());
                sql = sql + " and _id in (" + actionidAll + ")";
            }
        }

        // Attach 1 keeps actions with at least one source-3 attachment of the current user, and
        // attach 2 keeps the others. The id list always contains "0", so the IN list is never
        // empty.
        if (bean.getAttatch() == 1){
            String actionidAll = getActionIdsByAttatch();
            sql = sql + " and _id in (" + actionidAll + ")";
        }else if (bean.getAttatch() == 2){
            String actionidAll = getActionIdsByAttatch();
            sql = sql + " and _id not in (" + actionidAll + ")";
        }
        // Projects owned by others and shared with the user are excluded when a contact filter is
        // set or the perspective MID is 11 or 25. The exclusion is skipped when there are none,
        // because the helper then returns "".
        String contactprojectids = getProjectIdsByContact();
        if((bean.getContact() > 0 || "11".equals(bean.getMid()) || "25".equals(bean.getMid())) && !"".equals(contactprojectids)){
            sql = sql + " and PROJECT_ID not in (" + contactprojectids + ")";
        }
        // For other perspectives, contact 1 keeps the user's own actions with no contact and 2 the
        // user's own actions assigned to someone. 3 keeps other people's actions that list the
        // user. '', '0', ',', ',,' and ',0,' all count as no contact.
        if (!"11".equals(bean.getMid()) && !"25".equals(bean.getMid())){
            switch (bean.getContact()){
                case 1:
                    sql = sql + " and USER_ID = " + UserSharedPreferences.getString("UserId") + " and (CONTACT_ID = '' or CONTACT_ID = '0' or CONTACT_ID = ',' or CONTACT_ID = ',,' or CONTACT_ID = ',0,') ";
                    break;
                case 2:
                    sql = sql + " and USER_ID = " + UserSharedPreferences.getString("UserId") + " and CONTACT_ID != '' and CONTACT_ID != '0' and CONTACT_ID != ',' and CONTACT_ID != ',,' and CONTACT_ID != ',0,' ";
                    break;
                case 3:
                    sql = sql + " and USER_ID != " + UserSharedPreferences.getString("UserId") + " and CONTACT_ID like '%," + UserSharedPreferences.getString("UserId") + ",%' ";
                    break;
            }
        }
        // Closes the filtered group and ORs in the actions tagged with this perspective id;
        // whatever is appended after this applies to both alternatives.
        sql = sql + ") or PERSPECTIVE_ID =" + bean.getId() + ")";
        // For MID 11 and 25, the contact condition sits outside the OR, so it also narrows the
        // perspective-tagged actions.
        if ("11".equals(bean.getMid())){
            sql = sql + " and USER_ID = " + UserSharedPreferences.getString("UserId") + " and CONTACT_ID != '' and CONTACT_ID != '0' and CONTACT_ID != ',' and CONTACT_ID != ',,' and CONTACT_ID != ',0,' ";
        }else if ("25".equals(bean.getMid())){
            sql = sql + " and USER_ID != " + UserSharedPreferences.getString("UserId") +  " and CONTACT_ID like '%," + UserSharedPreferences.getString("UserId") + ",%' ";
        }
        // Only the focus-context patterns are passed as bound values; the array is empty when the
        // perspective has no focus contexts.
        return daoSession.getActionBeanDao().queryRaw(sql + " " + orderby, args.toArray(new String[args.size()]));
    }

    /**
     * Collects action ids from action schedule items (IS_CLASS 2, IS_ACTION 1) whose TIME_STAMP
     * lies in [start, end). The result starts with "0", so items for actions 12 and 15 give
     * "0,12,15". An action with several items appears several times, which an IN test ignores.
     */
    private String getActionIdsByTime(long start, long end){
        String actionids="0";
        StringBuffer sb=new StringBuffer();
        sb.append("where IS_CLASS = 2 and IS_ACTION = 1")
                .append(" and TIME_STAMP >= ")
                .append(start)
                .append(" and TIME_STAMP < ")
                .append(end);
        Iterator iterator = daoSession.getScheduleItemBeanDao().queryRaw(sb.toString()).iterator();
        while (iterator.hasNext()){
            actionids = actionids + "," + ((ScheduleItemBean) iterator.next()).getActionid();
        }
        return actionids;
    }

    /**
     * Same collection as getActionIdsByTime, but keeps items whose START_TIME is at least the
     * given value.
     */
    private String getActionIdsBySTime(long start){
        String actionids="0";
        StringBuffer sb=new StringBuffer();
        sb.append("where IS_CLASS = 2 and IS_ACTION = 1")
                .append(" and START_TIME >= ")
                .append(start);
        Iterator iterator = daoSession.getScheduleItemBeanDao().queryRaw(sb.toString()).iterator();
        while (iterator.hasNext()){
            actionids = actionids + "," + ((ScheduleItemBean) iterator.next()).getActionid();
        }
        return actionids;
    }

    /**
     * Keeps items whose END_TIME is below end + 1, that is, at most end; the list again starts
     * with "0".
     */
    private String getActionIdsByDTime(long end){
        String actionids="0";
        StringBuffer sb=new StringBuffer();
        sb.append("where IS_CLASS = 2 and IS_ACTION = 1")
                .append(" and END_TIME < ")
                .append(end+1L);
        Iterator iterator = daoSession.getScheduleItemBeanDao().queryRaw(sb.toString()).iterator();
        while (iterator.hasNext()){
            actionids = actionids + "," + ((ScheduleItemBean) iterator.next()).getActionid();
        }
        return actionids;
    }

    /**
     * Ids of the objects that have a source-3 attachment of the current user, after a leading "0";
     * with no such attachment the result is just "0".
     */
    private String getActionIdsByAttatch(){
        List<AttatchBean> list = daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.Source.eq(3), AttatchBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
        String actionids = "0";
        if (list == null || list.size() == 0){
            return "0";
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()){
            actionids = actionids + "," + ((AttatchBean) iterator.next()).getObjectId();
        }

        return actionids;
    }

    /**
     * Comma list of the ids of projects that other users own and that list the current user, taken
     * from getContactProject. Each id is prefixed with a comma and the first character is then
     * dropped: ids 4 and 9 give ",4,9" and then "4,9". Returns "" when there are none.
     */
    private String getProjectIdsByContact(){
        List<ProjectBean> list = getContactProject();
        String actionids = "";
        if (list == null || list.size() == 0){
            return "";
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()){
            actionids = actionids + "," + ((ProjectBean) iterator.next()).getId();
        }

        return actionids.substring(1, actionids.length());
    }

    //获取符合条件的任务id，以逗号分隔
    private String getUseActionId(int type, String status, String projectListIds) {
        // Chooses the action ids for availability "2" and "3". For each listed project, it reads
        // open actions in SEQ order and considers only those without a due time whose cycle
        // matches status ("0" any, "1" repeating, otherwise non-repeating). Type 2 keeps the first
        // such action per project. Type 3 keeps those whose start time has passed, but in a
        // project with seqType 0 it stops at the first candidate even if that one's start has not
        // passed. A leading "0" adds matching actions that have no project. The result is a comma
        // list, or "" when nothing matches.
        List<String> actions = new ArrayList<>();
        String actionIds = "";
        if (!"".equals(projectListIds)) {
            List<ProjectBean> projectListByProjectList = getProjectListByProjectListId(projectListIds);
            for (ProjectBean projectBean : projectListByProjectList) {
                switch (type) {
                    case 2:
                        try {
                            // getActionByProjectId already drops MID 2, TYPE 5 and STATUS 1, 5 and
                            // 9, and orders by SEQ with 0 last, so "first" means the lowest
                            // non-zero SEQ, then the lowest id.
                            List<ActionBean> actionList = getActionByProjectId(projectBean.getId());
                            //每个项目只取第一个符合条件的任务
                            for (ActionBean actionBean1 : actionList) {
                                // getDueTime returns a boxed value. If it were null, longValue
                                // would throw, and the catch below would print the trace and skip
                                // the rest of that project's actions.
                                if (actionBean1.getDueTime().longValue() == 0L) {
                                    if ("0".equals(status)) {
                                        actions.add(String.valueOf(actionBean1.getId()));
                                        break;
                                    } else if ("1".equals(status)) {
                                        if (!"".equals(actionBean1.getCycle())) {
                                            actions.add(String.valueOf(actionBean1.getId()));
                                            break;
                                        }
                                    } else {
                                        if ("".equals(actionBean1.getCycle())) {
                                            actions.add(String.valueOf(actionBean1.getId()));
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            List<ActionBean> actionList = getActionByProjectId(projectBean.getId());

                            for (ActionBean actionBean2 : actionList) {
                                if (actionBean2.getDueTime().longValue() == 0L) {
                                    if ("0".equals(status)) {
                                        // Start times are in seconds, so the current time is
                                        // divided by 1000 before the comparison; a start time of 0
                                        // always counts as passed.
                                        if (actionBean2.getStartTime() <= (System.currentTimeMillis() / 1000)) {
                                            actions.add(String.valueOf(actionBean2.getId()));
                                        }
                                        // A seqType 0 project contributes at most one id: the loop
                                        // ends at the first action that fits the cycle rule,
                                        // whether or not that action was added.
                                        if (projectBean.getSeqType() == 0) {
                                            break;
                                        }
                                    } else if ("1".equals(status)) {
                                        if (!"".equals(actionBean2.getCycle())) {
                                            if (actionBean2.getStartTime() <= (System.currentTimeMillis() / 1000)) {
                                                actions.add(String.valueOf(actionBean2.getId()));
                                            }
                                            if (projectBean.getSeqType() == 0) {
                                                break;
                                            }
                                        }
                                    } else {
                                        if ("".equals(actionBean2.getCycle())) {
                                            if (actionBean2.getStartTime() <= (System.currentTimeMillis() / 1000)) {
                                                actions.add(String.valueOf(actionBean2.getId()));
                                            }
                                            if (projectBean.getSeqType() == 0) {
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            // getProjectActionIdByPerspective puts "0," first when actions without a project
            // belong to the perspective; that first character decides whether project 0 is scanned
            // here.
            if ("0".equals(projectListIds.substring(0, 1))) {
                // Unlike the per-project loop, this one keeps every matching action with project
                // 0, with no stop after the first.
                List<ActionBean> selectActionBeans = getActionByProjectId(0L);
                for (ActionBean actionBean2 : selectActionBeans) {
                    switch (type) {
                        case 2:
                            try {
                                if (actionBean2.getDueTime().longValue() == 0L) {

                                    if ("0".equals(status)) {
                                        actions.add(String.valueOf(actionBean2.getId()));
                                    } else if ("1".equals(status)) {
                                        if (!"".equals(actionBean2.getCycle())) {
                                            actions.add(String.valueOf(actionBean2.getId()));
                                        }
                                    } else {
                                        if ("".equals(actionBean2.getCycle())) {
                                            actions.add(String.valueOf(actionBean2.getId()));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3:

                            try {
                                if (actionBean2.getDueTime().longValue() == 0L && actionBean2.getStartTime() <= (System.currentTimeMillis() / 1000)) {
                                    if ("0".equals(status)) {
                                        actions.add(String.valueOf(actionBean2.getId()));
                                    } else if ("1".equals(status)) {
                                        if (!"".equals(actionBean2.getCycle())) {
                                            actions.add(String.valueOf(actionBean2.getId()));
                                        }
                                    } else {
                                        if ("".equals(actionBean2.getCycle())) {
                                            actions.add(String.valueOf(actionBean2.getId()));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }
            }
        }

        // Joins the ids with commas and no trailing comma: ["4","9"] gives "4,9".
        for (int i = 0; i < actions.size(); i++) {
            if (i != actions.size() - 1) {
                actionIds += actions.get(i) + ",";
            } else {
                actionIds += actions.get(i);
            }
        }
        return actionIds;
    }

    //删除文件夹中所有数据
    public void deleteFolderAll(List<FolderBean> folderBeans) {
        // Deletes folders together with their projects and those projects' actions. It builds
        // "(1,2" from the folder ids, and the query closes the parenthesis. It finds projects of
        // type 0, 1 or 3 in those folders, then the non-TYPE-5 actions in those projects. Both
        // lists are read before anything is deleted. Each action goes through deleteAction, so its
        // attachments, sub-items and repeat records go too. Schedule items are left alone.
        StringBuffer actionSid = new StringBuffer();
        actionSid.append("(");
        for (int i = 0; i < folderBeans.size(); i++) {
            if (i == folderBeans.size() - 1) {
                actionSid.append(folderBeans.get(i).getId());
            } else {
                actionSid.append(folderBeans.get(i).getId());
                actionSid.append(",");
            }
        }
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where (TYPE = 0 or TYPE = 1 or TYPE = 3) and FOLDER_ID in ")
                .append(actionSid.toString())
                .append(")");
        List<ProjectBean> projectBeans = daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
        StringBuffer projectSid = new StringBuffer();
        projectSid.append("(");
        for (int i = 0; i < projectBeans.size(); i++) {
            if (i == projectBeans.size() - 1) {
                projectSid.append(projectBeans.get(i).getId());
            } else {
                projectSid.append(projectBeans.get(i).getId());
                projectSid.append(",");
            }
        }
        StringBuffer queryBuffer1 = new StringBuffer();
        queryBuffer1
                .append("where TYPE != 5 and PROJECT_ID in ")
                .append(projectSid.toString())
                .append(")");
        List<ActionBean> actionBeans = daoSession.getActionBeanDao().queryRaw(queryBuffer1.toString());
        daoSession.getFolderBeanDao().deleteInTx(folderBeans);
        daoSession.getProjectBeanDao().deleteInTx(projectBeans);
        for (ActionBean actionBean : actionBeans) {
            deleteAction(actionBean);
        }
    }

    //获取循环任务
    public List<ActionBean> selectRepeatActions() {

        // Returns the repeating actions visible to the user: those in the user's displayed
        // projects (type 0, 1 or 3, DISPLAY 0 or 2), plus project 0 when the ActionOtherStatus
        // preference is "0", plus actions in any project whose contact list names the user. When
        // the preference is "1" and the user has no displayed project, it returns an empty list
        // without querying.
        StringBuffer queryBuffer1 = new StringBuffer();
        queryBuffer1.append("where ").append("(TYPE = 0 or TYPE = 1 or TYPE = 3) and (DISPLAY = 0 or DISPLAY = 2) ").append(" and USER_ID = ").append(UserSharedPreferences.getString("UserId"));
        List<ProjectBean> projectList = daoSession.getProjectBeanDao().queryRaw(queryBuffer1.toString());
        String actionOtherStatus = SQLSharePreferences.getActionOtherStatus();
        if (projectList != null && projectList.size() != 0 || !actionOtherStatus.equals("1")) {
            // The id list is left open on purpose, e.g. "(0,3,4" for preference "0" with projects
            // 3 and 4. The ") and USER_ID" appended in the main query closes it.
            StringBuffer queryBuffer0 = new StringBuffer();
            queryBuffer0.append("(");
            if (actionOtherStatus.equals("0") && (projectList == null || projectList.size() == 0))//包含项目外的任务时，没有项目也要加入0
                queryBuffer0.append("0");
            else if (actionOtherStatus.equals("0")) {
                queryBuffer0.append("0,");
            }
            int pListSize = projectList.size();
            for (int i = 0; i < pListSize; i++) {
                if (i == pListSize - 1) {
                    queryBuffer0.append(projectList.get(i).getId());
                } else {
                    queryBuffer0.append(projectList.get(i).getId());
                    queryBuffer0.append(",");
                }
            }

            // Contact lists are normalized and saved first, so the '%,id,%' pattern below matches
            // whole entries.
            List<ActionBean> actionBeans = selectAllActions();
            for (ActionBean action : actionBeans) {
                String contactId = action.getContactId();
                if (contactId.length() > 0 && !"0".equals(contactId)) {
                    if (!contactId.substring(0, 1).equals(",")) {
                        contactId = "," + contactId;
                    }
                    if (!contactId.substring(contactId.length() - 1).equals(",")) {
                        contactId = contactId + ",";
                    }
                    if (!contactId.equals(action.getContactId())) {
                        action.setContactId(contactId);
                    }
                }
            }
            insertactionlist(actionBeans);
            StringBuffer queryBuffer = new StringBuffer();
            // The contact alternative is ORed outside the project test, so assigned actions from
            // any project appear. The cycle, STATUS 5 and TYPE 5 conditions that follow apply to
            // both alternatives. Results are ordered by start time, then id.
            queryBuffer.append("where ")
                    .append("((PROJECT_ID in ")
                    .append(queryBuffer0.toString())
                    .append(") and USER_ID = ")
                    .append(UserSharedPreferences.getString("UserId"))
                    .append(") or CONTACT_ID like '%,")
                    .append(UserSharedPreferences.getString("UserId"))
                    .append(",%')")
                    .append(" and CYCLE != '' and CYCLE != '0' and CYCLE is not null and STATUS != 5 and TYPE != 5")
                    .append(" order by START_TIME,_id");
            return daoSession.getActionBeanDao().queryRaw(queryBuffer.toString());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Every action row, regardless of user; the normalizing passes read it so they also cover
     * actions shared with the user.
     */
    public List<ActionBean> selectAllActions() {
        return daoSession.getActionBeanDao().queryBuilder().list();

    }

    public List<ActionDoneBean> selectAllActionDones() {
        return daoSession.getActionDoneBeanDao().queryBuilder().list();

    }

    public List<ProjectBean> selectAllProjects() {
        return daoSession.getProjectBeanDao().queryBuilder().list();

    }

    /**
     * unique() throws when more than one row matches; that case and any other failure return null,
     * the same as no match.
     */
    public ActionBean getAction(Long id) {
        try {
            return daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.Id.eq(id)).unique();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The id is bound as a parameter. An empty result makes get(0) throw, and the catch turns that
     * into null.
     */
    public DoubanbookBean getBook(String bookId) {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where _id = ?");
        try {
            return daoSession.getDoubanbookBeanDao().queryRaw(queryBuffer.toString(), bookId).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The read records of one book that belong to the current user.
     */
    public List<ReadBookBean> getReadBookList(String bookId) {

        return daoSession.getReadBookBeanDao().queryBuilder().where(ReadBookBeanDao.Properties.BookId.eq(bookId), ReadBookBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();

    }
    /**
     * The first action with the given local id, or null when there is none.
     */
    public ActionBean getActionByIdlocal(Long idlocal) {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ID__LOCAL = " + idlocal);
        try {
            return daoSession.getActionBeanDao().queryRaw(queryBuffer.toString()).get(0);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * The action with MID 2 for the current user. Returns null when none exists or when more than
     * one matches; in that case unique() throws and the trace is printed.
     */
    public ActionBean getReviewAction(){

        try {
            return daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.Mid.eq(2),ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).unique();
        } catch (Exception sle) {
            sle.printStackTrace();
        }
        return null;
    }
    /**
     * Unlike getActionByIdlocal there is no catch: with no matching row, get(0) throws
     * IndexOutOfBoundsException to the caller.
     */
    public ActionDoneBean getActionDoneByIdlocal(Long idlocal) {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ID__LOCAL = " + idlocal);
        return daoSession.getActionDoneBeanDao().queryRaw(queryBuffer.toString()).get(0);
    }

    public ActionDoneBean getActionDone(Long idlocal) {
        return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.Id.eq(idlocal)).unique();
    }
    /**
     * Completed actions of the current user, sorted descending by the key that the COMPLETEGROUPID
     * preference names. A missing or non-numeric preference keeps the default 5. Groups 0 and 5,
     * and any value outside 0 to 8, all sort by completion time.
     */
    public List<ActionDoneBean> getActionDoneList() {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"));
        int defaultGroupId = 5;
        try {
            defaultGroupId = Integer.parseInt(UserSharedPreferences.getString("COMPLETEGROUPID"));
        } catch (Exception ex) {
        }
        switch (defaultGroupId) {
            case 0://按完成日期
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.CompleteTime).list();
            case 1://情景
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.ContextId).list();
            case 2://项目
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.ProjectId).list();
            case 3://截止时间
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.DueTime).list();
            case 4://开始时间
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.StartTime).list();
            case 5://默认，按完成日期
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.CompleteTime).list();
            case 6://创建时间
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.CreateTime).list();
            case 7://最后更新时间
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.UpdateTime).list();
            case 8://按标记
                return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.Flag).list();
        }

        return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.CompleteTime).list();
    }

    /**
     * Never returns null: a missing id yields a new ProjectBean("", "") that is not stored. Use
     * getProjectById2 to tell a missing row apart.
     */
    public ProjectBean getProjectById(long id) {
        ProjectBean projectBean = daoSession.getProjectBeanDao().queryBuilder().where(ProjectBeanDao.Properties.Id.eq(id)).unique();
        if (projectBean == null) {
            projectBean = new ProjectBean("", "");
        }
        return projectBean;
    }

    /**
     * Same lookup, but returns null when the id is absent.
     */
    public ProjectBean getProjectById2(long id) {
        return daoSession.getProjectBeanDao().queryBuilder().where(ProjectBeanDao.Properties.Id.eq(id)).unique();

    }

    /**
     * Follows parent ids upward until it reaches a project whose FId is "" or "0", and returns
     * that root. If any project on the way is missing, the result is null. A FId that is not a
     * number makes Long.parseLong throw.
     */
    public ProjectBean getProjectBySonId(Long id) {
        ProjectBean projectBean = getProjectById2(id);
        if (projectBean != null) {
            if ("".equals(projectBean.getFId()) || "0".equals(projectBean.getFId())) {
                return projectBean;
            } else {
                return getProjectBySonId(Long.parseLong(projectBean.getFId()));
            }
        } else {
            return projectBean;
        }

    }


    /**
     * Collects all descendants of a project at any depth, with no user filter. Direct children
     * come first, then each child's subtree in turn: children A and B, with A1 under A, give [A,
     * B, A1].
     */
    public List<ProjectBean> getProjectListByFId(Long id) {
        List<ProjectBean> projectBeans = new ArrayList<>();
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("(TYPE = 0 or TYPE = 1 or TYPE = 3)")
                .append(" and FID = ")
                .append(id);
        List<ProjectBean> projectList = daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
        projectBeans.addAll(projectList);
        for (ProjectBean projectBean : projectList) {
            projectBeans.addAll(getProjectListByFId(projectBean.getId()));
        }
        if (projectList == null) {
            return new ArrayList<>();
        }
        return projectBeans;

    }

    /**
     * Projects of the current user with P_CLASS 2 and type 0, 1 or 3 that pass the STATUS 0 or
     * TYPE 2 test; getAClassAction builds on this list.
     */
    public List<ProjectBean> getProjectListByPClass() {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("(TYPE = 0 or TYPE = 1 or TYPE = 3)")
                .append(" and (STATUS = 0 or TYPE = 2)")
                .append(" and USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"))
                .append(" and P_CLASS = 2");
        return daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
    }

    public FolderBean getFolderById(String id) {
        return daoSession.getFolderBeanDao().queryBuilder().where(FolderBeanDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Top-level projects (FID 0) of one folder for the current user. STATUS 9 projects sort last.
     * The rest sort by SEQ with 0 read as 999999, so projects without a sequence number follow the
     * numbered ones.
     */
    public List<ProjectBean> getProjectByFolderId(int folderId) { //根据文件夹id获取项目列表
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("(TYPE = 0 or TYPE = 1 or TYPE = 3)")
                .append(" and USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"))
                .append(" and FID = 0 and FOLDER_ID = ")
                .append(folderId)
                .append(" order by (case STATUS when 9 then 9999 else 0 end) ASC,(case SEQ when 0 then 999999 else SEQ end) ASC");
        List<ProjectBean> projectBeans = daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
        if (projectBeans == null) {
            projectBeans = new ArrayList<>();
        }
        return projectBeans;
    }

    /**
     * Direct children of one project for the current user, with STATUS 9 last, then by id.
     */
    public List<ProjectBean> getProjectByFId(int fId) { //根据父项目id获取子项目列表
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("(TYPE = 0 or TYPE = 1 or TYPE = 3)")
                .append(" and FID = ")
                .append(fId)
                .append(" and USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"))
                .append(" order by (case STATUS when 9 then 9999 else 0 end) ASC,_id");
        return daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
    }

    /**
     * Projects of one TYPE for the current user; any query error yields an empty list.
     */
    public List<ProjectBean> getProjectByType(int type) {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("TYPE")
                .append(" = ")
                .append(type)
                .append(" and USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"));
        try {
            List<ProjectBean> projectBeans = daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
            if (projectBeans == null) {
                projectBeans = new ArrayList<>();
            }
            return projectBeans;
        } catch (Exception sle) {
            return new ArrayList<>();
        }

    }

    /**
     * All of the user's projects of type 0, 1 or 3, in no set order.
     */
    public List<ProjectBean> getProjectList() {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("(TYPE = 0 or TYPE = 1 or TYPE = 3)")
                .append(" and USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"));
        List<ProjectBean> projectBeans = daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
        return projectBeans;
    }


    /**
     * Each id from the comma list is bound separately: "0,3,8" becomes "_id in (?,?,?)" with the
     * values "0", "3" and "8". Only projects of type 0, 1 or 3 that belong to the current user are
     * returned.
     */
    public List<ProjectBean> getProjectListByProjectListId(String projectListId) { //根据项目id列表获取项目列表
        String[] ids = splitIds(projectListId);
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where _id in (")
                .append(placeholders(ids.length))
                .append(")")
                .append(" and (TYPE = 0 or TYPE = 1 or TYPE = 3)")
                .append(" and USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"));
        return daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString(), ids);
    }

    /**
     * Splits on commas and trims each part: "3, 8" gives ["3", "8"]. String.split drops trailing
     * empty parts, but an empty input still gives one empty string.
     */
    private static String[] splitIds(String ids) {
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /**
     * Builds count question marks joined by commas: 3 gives "?,?,?" and 0 gives "".
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }


    /**
     * Like getProjectByFolderId, but leaves out STATUS 9 projects and sorts only by SEQ, with
     * unsequenced projects last.
     */
    public List<ProjectBean> getShowProjectByFolderId(int folderId) { //根据文件夹id获取项目列表
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("(TYPE = 0 or TYPE = 1 or TYPE = 3)")
                .append(" and USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"))
                .append(" and FID = 0 and STATUS != 9 and FOLDER_ID =" + folderId)
                .append(" order by case SEQ when 0 then 999999 else SEQ end asc");
        return daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
    }

    /**
     * Normalizes the contact list of every project, for all users, to the ",a,b," form and saves
     * all of them, so later CONTACT_ID LIKE '%,id,%' queries on projects match whole entries.
     */
    public void updateContactProject() {
        List<ProjectBean> projectBeans = selectAllProjects();

        for (ProjectBean action : projectBeans) {
            String contactId = action.getContactId();
            if (contactId.length() > 0 && !"0".equals(contactId)) {
                if (!contactId.substring(0, 1).equals(",")) {
                    contactId = "," + contactId;
                }
                if (!contactId.substring(contactId.length() - 1).equals(",")) {
                    contactId = contactId + ",";
                }
                if (!contactId.equals(action.getContactId())) {
                    action.setContactId(contactId);
                }
            }
        }

        insertprojectlist(projectBeans);
    }

    /**
     * Walks the project tree under id, limited to projects that the current user owns or is listed
     * on. Each project is followed by its own descendants: A with child A1, then B, gives [A, A1,
     * B]. Each recursive call normalizes and saves all projects again before its query.
     */
    public List<ProjectBean> getProjectListByFId2(long id) {
        updateContactProject();
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ")
                .append("(TYPE = 0 or TYPE = 1 or TYPE = 3) and (CONTACT_ID like '%,")
                .append(UserSharedPreferences.getString("UserId"))
                .append(",%' or USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"))
                .append(") and FID =" + id)
                .append(" order by _id");
        List<ProjectBean> projectBeans = daoSession.getProjectBeanDao().queryRaw(queryBuffer.toString());
        if (projectBeans != null) {
            List<ProjectBean> projectListNew = new ArrayList<>();
            for (ProjectBean projectBean : projectBeans) {
                projectListNew.add(projectBean);
                projectListNew.addAll(getProjectListByFId2(projectBean.getId()));

            }
            return projectListNew;
        } else {
            projectBeans = new ArrayList<>();
        }
        return projectBeans;

    }

    public ContextBean getContext(Long id) {
        return daoSession.getContextBeanDao().queryBuilder().where(ContextBeanDao.Properties.Id.eq(id)).unique();

    }

    public ContactBean getContact(Long id) {
        return daoSession.getContactBeanDao().queryBuilder().where(ContactBeanDao.Properties.Id.eq(id)).unique();

    }

    /**
     * Turns a context id list into a comma-joined string of context names. One leading and one
     * trailing comma are stripped first, so ",3,8," becomes "3,8", and each id is then bound
     * separately. Names follow the order the query returns them, which need not match the input
     * order. An id with no row is skipped, and null or empty input returns "".
     */
    public String getContextName(String contextid) {
        String contextName = "";
        if (contextid == null || contextid.length() == 0) {
            return contextName;
        }
        if (contextid.substring(0, 1).equals(",")) {
            contextid = contextid.substring(1);
        }
        if (contextid.substring(contextid.length() - 1).equals(",")) {
            contextid = contextid.substring(0, contextid.length() - 1);
        }
        String[] ids = splitIds(contextid);
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where _id in (")
                .append(placeholders(ids.length))
                .append(")");
        List<ContextBean> contextBeans = daoSession.getContextBeanDao().queryRaw(queryBuffer.toString(), ids);

        int size = 0;
        Iterator<ContextBean> iterator = contextBeans.iterator();
        while (iterator.hasNext()) {
            contextName += iterator.next().getContextName();
            size++;
            if (size != contextBeans.size()) {
                contextName += ",";
            }
        }
        return contextName;
    }

	/**
	 * Looks up by row id. When no contact matches, bean is null and getContactName throws
	 * NullPointerException, which getContactNameByContactId catches.
	 */
	public String getContactNameById(int contactId) {
		ContactBean bean = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.Id.eq(contactId)).unique();
		return bean.getContactName();
	}

	/**
	 * Returns the stored "name" preference when the id is the current user's own. Otherwise it
	 * returns the name of the contact whose ContactId matches, falls back to a row-id lookup, and
	 * then to "". The UserId preference must parse as an int, because that parse sits outside both
	 * try blocks.
	 */
	public String getContactNameByContactId(int contactId) {
		int userId = Integer.parseInt(UserSharedPreferences.getString("UserId"));
		if (userId == contactId) {
			return UserSharedPreferences.getString("name");
		} else {
			try {
				ContactBean bean = daoSession.getContactBeanDao().queryBuilder()
						.where(ContactBeanDao.Properties.ContactId.eq(contactId)).unique();
				return bean.getContactName();
			} catch (Exception e) {
				try {
					return getContactNameById(contactId);
				} catch (Exception e2) {
					return "";
				}
			}
		}
	}

	/**
	 * Maps a ContactId to that contact's row id; throws when no contact matches.
	 */
	public int getContactIdById(int contactId) {
		ContactBean bean = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.ContactId.eq(contactId)).unique();
		return bean.getId().intValue();
	}

	/**
	 * The current user's contact with the given ContactId, or null when there is none.
	 */
	public ContactBean getContactByContactId(String contactId) {
		ContactBean bean = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.ContactId.eq(contactId),
						ContactBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).unique();
		return bean;
	}

	public PerspectiveBean getPerspective(String id) {
		return daoSession.getPerspectiveBeanDao().queryBuilder()
				.where(PerspectiveBeanDao.Properties.Id.eq(id)).unique();
	}

	/**
	 * orderRaw casts SEQ to an integer, so "10" sorts after "9" instead of between "1" and "2". T
	 * is the table alias in greenDAO's generated SELECT.
	 */
	public List<FolderBean> selectAllFolders() {
		return daoSession.getFolderBeanDao().queryBuilder()
				.where(FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderRaw("CAST(T.\"SEQ\" AS INTEGER)").list();
	}

	public List<ContextBean> selectAllContexts() {
		return daoSession.getContextBeanDao().queryBuilder()
				.where(ContextBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderAsc(ContextBeanDao.Properties.Seq).list();
	}

	public List<PerspectiveBean> selectAllPerspectives() {// 获取所有的透视图
		return daoSession.getPerspectiveBeanDao().queryBuilder()
				.where(PerspectiveBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderRaw("CAST(T.\"SEQ\" AS INTEGER)").list();
	}

	/**
	 * Fills in the index letter of every contact whose FirstName is empty and saves them. It then
	 * returns the current user's contacts whose ContactId is neither "" nor 0, ordered by that
	 * letter. An ASCII uppercase first character is used as is, and a lowercase one stays
	 * lowercase. Any other character goes through CharacterParser.convert and takes its first
	 * letter in uppercase; a letter outside A to Z, or an empty conversion, gives "#". Contacts
	 * with an empty name keep an empty FirstName.
	 */
	public List<ContactBean> selectAllUserContacts() {// 获取所有联系人
		List<ContactBean> contactBeans = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.FirstName.eq("")).list();
		for (ContactBean contactBean : contactBeans) {
			if (!"".equals(contactBean.getContactName())) {
				char firstChar = contactBean.getContactName().charAt(0);
				String firstName = "#";
				if (firstChar >= 65 && firstChar <= 90) {
					firstName = String.valueOf(firstChar).toUpperCase();
				} else if (firstChar >= 97 && firstChar <= 122) {
					firstName = String.valueOf(firstChar);
				} else {
					String pingYin = CharacterParser.convert(contactBean.getContactName().substring(0, 1));
					if (pingYin != null && pingYin.length() > 0) {
						firstName = pingYin.substring(0, 1).toUpperCase();
						if (firstName.charAt(0) < 'A' || firstName.charAt(0) > 'Z') {
							firstName = "#";
						}
					}
				}
				contactBean.setFirstName(firstName);
			}
		}
		daoSession.getContactBeanDao().insertOrReplaceInTx(contactBeans);
		return daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.ContactId.notEq(""), ContactBeanDao.Properties.ContactId.notEq(0),
						ContactBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderAsc(ContactBeanDao.Properties.FirstName).list();
	}

	/**
	 * Actions with STATUS 1, other than TYPE 5, that the user owns or is listed on, in id order.
	 * Contact lists are normalized and saved first, so the LIKE test matches whole entries.
	 */
	public List<ActionBean> getActionCollect() {
		List<ActionBean> list = selectAllActions();
		for (ActionBean actionBean : list) {
			String contactIdStr = actionBean.getContactId();
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				if (!contactIdStr.equals(actionBean.getContactId())) {
					actionBean.setContactId(contactIdStr);
				}
			}
		}
		insertactionlist(list);
		StringBuffer buffer = new StringBuffer();
		buffer.append("where STATUS = ");
		buffer.append(1);
		buffer.append(" and TYPE != ");
		buffer.append(5);
		buffer.append(" ");
		buffer.append("and ");
		buffer.append("(");
		buffer.append("USER_ID = ");
		buffer.append(UserSharedPreferences.getString("UserId"));
		buffer.append(" or CONTACT_ID like '%,");
		buffer.append(UserSharedPreferences.getString("UserId"));
		buffer.append(",%'");
		buffer.append(") ");
		buffer.append("order by _id asc");
		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 获取某个项目的颜色
	public int getProjectColor(int projectId) {
		// Project id 0 and a missing project both give 0; the missing case comes from catching the
		// NullPointerException when bean is null.
		if (projectId == 0)
			return 0;
		try {
			ProjectBean bean = daoSession.getProjectBeanDao().queryBuilder()
					.where(ProjectBeanDao.Properties.Id.eq(projectId)).unique();
			return bean.getColor();
		} catch (NullPointerException e) {
		}
		return 0;
	}

	// 获取子文件夹
	public List<FolderBean> getFolderListByFId(String fId) {
		// Subfolders of a folder for the current user, ordered by SEQ as a number, like
		// selectAllFolders.
		List<FolderBean> list = daoSession.getFolderBeanDao().queryBuilder()
				.where(FolderBeanDao.Properties.FId.eq(fId),
						FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderRaw("CAST(T.\"SEQ\" AS INTEGER)").list();
		if (list == null) {
			return new ArrayList<>();
		}
		return list;
	}

	// 根据projectId获取操作列表
	public List<ActionBean> getAllActionByProjectId(Long projectId) {
		// Every action of the project, with no status, type or user filter, unlike
		// getActionByProjectId.
		return daoSession.getActionBeanDao().queryBuilder()
				.where(ActionBeanDao.Properties.ProjectId.eq(projectId)).list();
	}

	// 根据projectId获取操作列表
	public List<ActionBean> getActionByProjectId(Long projectId) {
		// Open actions of one project, excluding MID 2, TYPE 5 and STATUS 1, 5 and 9. They are
		// ordered by SEQ with 0 read as 999999, so unsequenced actions follow sequenced ones, then
		// by id. Contact lists of all actions are normalized and saved first.
		List<ActionBean> list = selectAllActions();
		for (ActionBean actionBean : list) {
			String contactIdStr = actionBean.getContactId();
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				if (!contactIdStr.equals(actionBean.getContactId())) {
					actionBean.setContactId(contactIdStr);
				}
			}
		}
		insertactionlist(list);
		StringBuffer buffer = new StringBuffer();
		buffer.append("where PROJECT_ID = ");
		buffer.append(projectId);
		buffer.append(" and MID != ").append(2);
		buffer.append(" and TYPE != ").append(5);
		// 已完成的事项（活动）单独分类
		buffer.append(" and STATUS != ").append(1);
		buffer.append(" and STATUS != ").append(5);
		buffer.append(" and STATUS != ").append(9);
		buffer.append(" order by case SEQ when 0 then 999999 else SEQ end asc,");
		buffer.append("_id asc");
		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 根据projectId和sort获取操作列表
	public List<ActionBean> getActionByProjectId(Long projectId, int sort) {
		// SEQ stays the first sort key, so the sort setting only orders actions with equal SEQ,
		// such as all the unsequenced ones. Sorts 7 and 12 both use creation time, and 8 and 11
		// both use update time; any other value leaves id as the only tie-breaker.
		List<ActionBean> list = selectAllActions();
		for (ActionBean actionBean : list) {
			String contactIdStr = actionBean.getContactId();
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				if (!contactIdStr.equals(actionBean.getContactId())) {
					actionBean.setContactId(contactIdStr);
				}
			}
		}
		insertactionlist(list);
		StringBuffer buffer = new StringBuffer();
		buffer.append("where PROJECT_ID = ");
		buffer.append(projectId);
		buffer.append(" and MID != ").append(2);
		buffer.append(" and TYPE != ").append(5);
		// 已完成的事项（活动）单独分类
		buffer.append(" and STATUS != ").append(1);
		buffer.append(" and STATUS != ").append(5);
		buffer.append(" and STATUS != ").append(9);
		buffer.append(" order by case SEQ when 0 then 999999 else SEQ end asc,");
		switch (sort) {
		case 3:
			buffer.append("NAME COLLATE LOCALIZED asc,");
			break;
		case 7:
		case 12:
			buffer.append("CREATE_TIME asc,");
			break;
		case 8:
		case 11:
			buffer.append("UPDATE_TIME asc,");
			break;
		case 9:
			buffer.append("FLAG desc,");
			break;
		default:
			break;
		}
		buffer.append("_id asc");
		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 所有联系人指派的操作
	public List<ActionBean> getContactActionByProjectId() {
		// Actions that list the current user in any project except project 0 and the shared
		// projects from getContactProject, with the same MID, TYPE and STATUS exclusions as
		// getActionByProjectId. One PROJECT_ID test is appended for each shared project.
		List<ActionBean> list = selectAllActions();
		for (ActionBean actionBean : list) {
			String contactIdStr = actionBean.getContactId();
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				if (!contactIdStr.equals(actionBean.getContactId())) {
					actionBean.setContactId(contactIdStr);
				}
			}
		}
		insertactionlist(list);
		List<ProjectBean> allProjects = getContactProject();
		StringBuffer buffer = new StringBuffer();
		buffer.append("where PROJECT_ID != ").append(0);
		for (ProjectBean bean2 : allProjects) {
			buffer.append(" and PROJECT_ID != ").append(bean2.getId());
		}
		buffer.append(" and MID != ").append(2);
		buffer.append(" and TYPE != ").append(5);
		// 已完成的事项（活动）单独分类
		buffer.append(" and STATUS != ").append(1);
		buffer.append(" and STATUS != ").append(5);
		buffer.append(" and STATUS != ").append(9);
		buffer.append(" and CONTACT_ID like '%,").append(UserSharedPreferences.getString("UserId")).append(",%'");
		buffer.append(" order by case SEQ when 0 then 999999 else SEQ end asc,");
		buffer.append("_id asc");

		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 所有联系人指派的操作
	public List<ActionDoneBean> getContactActionDoneByProjectId() {
		// Completed counterpart of getContactActionByProjectId: same project exclusions, but it
		// reads completed actions and keeps only STATUS 9.
		List<ActionDoneBean> list = selectAllActionDones();
		for (ActionDoneBean actionDoneBean : list) {
			String contactIdStr = actionDoneBean.getContactId();
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				if (!contactIdStr.equals(actionDoneBean.getContactId())) {
					actionDoneBean.setContactId(contactIdStr);
				}
			}
		}
		insertactiondonelist(list);
		List<ProjectBean> allProjects = getContactProject();
		StringBuffer buffer = new StringBuffer();
		buffer.append("where PROJECT_ID != ").append(0);
		for (ProjectBean bean2 : allProjects) {
			buffer.append(" and PROJECT_ID != ").append(bean2.getId());
		}
		buffer.append(" and MID != ").append(2);
		buffer.append(" and TYPE != ").append(5);
		// 已完成
		buffer.append(" and STATUS = ").append(9);
		buffer.append(" and CONTACT_ID like '%,").append(UserSharedPreferences.getString("UserId")).append(",%'");
		buffer.append(" order by case SEQ when 0 then 999999 else SEQ end asc,");
		buffer.append("_id asc");

		List<ActionDoneBean> beans = daoSession.getActionDoneBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 根据projectId和sort获取操作列表
	public List<ActionBean> getActionByProjectId2(Long projectId, int sort) {
		// Like the sort variant of getActionByProjectId, but also drops TYPE 4 and keeps only rows
		// the current user owns, so actions others assigned to the user are left out.
		List<ActionBean> list = selectAllActions();
		for (ActionBean actionBean : list) {
			String contactIdStr = actionBean.getContactId();
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				if (!contactIdStr.equals(actionBean.getContactId())) {
					actionBean.setContactId(contactIdStr);
				}
			}
		}
		insertactionlist(list);
		StringBuffer buffer = new StringBuffer();
		buffer.append("where PROJECT_ID = ");
		buffer.append(projectId);
		buffer.append(" and TYPE != 4 and MID != ").append(2);
		buffer.append(" and TYPE != ").append(5);
		// 已完成的事项（活动）单独分类
		buffer.append(" and STATUS != ").append(1);
		buffer.append(" and STATUS != ").append(5);
		buffer.append(" and STATUS != ").append(9);
		// 去除指派的操作
		buffer.append(" and USER_ID = ").append(UserSharedPreferences.getString("UserId"));
		buffer.append(" order by case SEQ when 0 then 999999 else SEQ end asc,");
		switch (sort) {
		case 3:
			buffer.append("NAME COLLATE LOCALIZED asc,");
			break;
		case 7:
		case 12:
			buffer.append("CREATE_TIME asc,");
			break;
		case 8:
		case 11:
			buffer.append("UPDATE_TIME asc,");
			break;
		case 9:
			buffer.append("FLAG desc,");
			break;
		default:
			break;
		}
		buffer.append("_id asc");
		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 根据contextId获取操作列表
	public List<ActionBean> getActionByContextId(Long contextId) {
		// Actions of the current user whose context list holds contextId. Only the user's own
		// actions are normalized and saved first. The order comes from the context's group and
		// sort codes, mapped as in getActionByPerspectiveId but as ints. A missing context, or
		// codes outside the known ones, leave the query without ORDER BY.
		List<ActionBean> list = daoSession.getActionBeanDao().queryBuilder()
				.where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		for (ActionBean actionBean : list) {
			String contextIdStr = actionBean.getContextId();
			if (contextIdStr.length() > 0 && !"0".equals(contextIdStr)) {
				if (!contextIdStr.substring(0, 1).equals(",")) {
					contextIdStr = "," + contextIdStr;
				}
				if (!contextIdStr.substring(contextIdStr.length() - 1).equals(",")) {
					contextIdStr = contextIdStr + ",";
				}
				if (!contextIdStr.equals(actionBean.getContextId())) {
					actionBean.setContextId(contextIdStr);
				}
			}
		}
		insertactionlist(list);// 将修改后的緩存更改
		String thirdLevelSort = "";
		// 根据上下文ID查询及排序
		ContextBean contextBean = SQL.getInstance().getContext(contextId);
		if (contextBean != null) {
			switch (contextBean.getGroupId()) {
			case 0:
				break;
			case 1:// 上下文
				thirdLevelSort = " order by CONTEXT_ID";
				break;
			case 2:// 项目
				thirdLevelSort = " order by PROJECT_ID";
				break;
			case 3:// 截止日期
				thirdLevelSort = " order by DUE_TIME";
				break;
			case 4:// 开始日期
				thirdLevelSort = " order by START_TIME";
				break;
			case 5:// 完成日期
				thirdLevelSort = " order by COMPLETE_TIME";
				break;
			case 6:// 创建日期
				thirdLevelSort = " order by CREATE_TIME";
				break;
			case 7:// 修改日期
				thirdLevelSort = " order by UPDATE_TIME";
				break;
			case 8:// 活动等级
				thirdLevelSort = " order by FLAG desc";
				break;
			default:
				break;
			}
			if ("".equals(thirdLevelSort)) {
				switch (contextBean.getSort()) {
				case 1:
					thirdLevelSort += " order by CONTEXT_ID,_id";
					break;
				case 2:
					thirdLevelSort += " order by PROJECT_ID,_id";
					break;
				case 3:
					thirdLevelSort += " order by NAME COLLATE LOCALIZED asc";
					break;
				case 4:
					thirdLevelSort += " order by (case DUE_TIME when '0' then '9999' else DUE_TIME end),_id";
					break;
				case 5:
					thirdLevelSort += " order by (case START_TIME when '0' then '9999' else START_TIME end),_id";
					break;
				case 6:
					thirdLevelSort += " order by COMPLETE_TIME,_id";
					break;
				case 7:
					thirdLevelSort += " order by CREATE_TIME";
					break;
				case 8:
					thirdLevelSort += " order by UPDATE_TIME";
					break;
				case 9:
					thirdLevelSort += " order by FLAG desc,_id";
					break;
				case 10:
					thirdLevelSort += " order by DURATION_TIME,_id";
					break;
				default:
					break;
				}
			} else {
				switch (contextBean.getSort()) {
				case 1:
					thirdLevelSort += ",CONTEXT_ID,_id";
					break;
				case 2:
					thirdLevelSort += ",PROJECT_ID,_id";
					break;
				case 3:
					thirdLevelSort += ",NAME COLLATE LOCALIZED asc";
					break;
				case 4:
					thirdLevelSort += ",(case DUE_TIME when '0' then '9999' else DUE_TIME end),_id";
					break;
				case 5:
					thirdLevelSort += ",(case START_TIME when '0' then '9999' else START_TIME end),_id";
					break;
				case 6:
					thirdLevelSort += ",COMPLETE_TIME,_id";
					break;
				case 7:
					thirdLevelSort += ",CREATE_TIME";
					break;
				case 8:
					thirdLevelSort += ",UPDATE_TIME";
					break;
				case 9:
					thirdLevelSort += ",FLAG desc,_id";
					break;
				case 10:
					thirdLevelSort += ",DURATION_TIME,_id";
					break;
				default:
					break;
				}
			}
		}
		StringBuffer buffer = new StringBuffer();
		// TYPE 4 and 88 and STATUS 1 and 5 are excluded; STATUS 9 rows are kept.
		buffer.append("where TYPE != 4 and TYPE != 88 and STATUS != 1 and STATUS != 5 and CONTEXT_ID like ");
		buffer.append("'%,").append(contextId).append(",%' ");
		buffer.append("and USER_ID = ").append(UserSharedPreferences.getString("UserId")).append(" ");
		buffer.append(thirdLevelSort);
		// 根据上下文ID查询
		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());
		return beans;
	}

	// 获取将来的操作
	public List<ActionBean> getFutureAction() {
		// Actions of the current user with STATUS 5, other than TYPE 5.
		StringBuffer buffer = new StringBuffer();
		buffer.append("where STATUS = ");
		buffer.append(5);
		buffer.append(" and TYPE != ");
		buffer.append(5);
		buffer.append(" and USER_ID = ");
		buffer.append(UserSharedPreferences.getString("UserId"));
		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 获取备忘录
	public List<ActionBean> getInfoAction() {
		// All TYPE 5 actions of the current user, in any status.
		StringBuffer buffer = new StringBuffer();
		buffer.append("where TYPE = ");
		buffer.append(5);
		buffer.append(" and USER_ID = ");
		buffer.append(UserSharedPreferences.getString("UserId"));
		List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(buffer.toString());

		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 根据projectId获取已完成的操作
	public List<ActionDoneBean> getActionDoneByProjectId(Long projectId) {
		// Completed actions (STATUS 9) of one project, newest completion first, excluding MID 2
		// and TYPE 5. All completed actions' contact lists are normalized and saved first.
		List<ActionDoneBean> list = selectAllActionDones();
		for (ActionDoneBean actionDoneBean : list) {
			String contactIdStr = actionDoneBean.getContactId();
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				if (!contactIdStr.equals(actionDoneBean.getContactId())) {
					actionDoneBean.setContactId(contactIdStr);
				}
			}
		}
		insertactiondonelist(list);
		StringBuffer buffer = new StringBuffer();
		buffer.append("where PROJECT_ID = ");
		buffer.append(projectId);
		buffer.append(" and MID != ").append(2);
		buffer.append(" and TYPE != ").append(5);
		buffer.append(" and STATUS = ").append(9);
		buffer.append(" order by COMPLETE_TIME desc");
		List<ActionDoneBean> beans = daoSession.getActionDoneBeanDao().queryRaw(buffer.toString());
		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 从已完成的事项中查找所有
	public List<ActionDoneBean> getActionDoneByContextId(Long contextId) {
		// Uses exact equality on ContextId instead of a LIKE pattern, so a stored list such as
		// ",3,8," is not matched by 3. Newest completion comes first.
		return daoSession.getActionDoneBeanDao().queryBuilder()
				.where(ActionDoneBeanDao.Properties.ContextId.eq(contextId))
				.orderDesc(ActionDoneBeanDao.Properties.CompleteTime).list();
	}

	/**
	 * Handles each action of the project in turn. If the action has a real contact (not '', ',',
	 * ',,', '0' or ',0,'), the action object and its schedule items found by id and by local id
	 * get project 0, and the items are updated. Otherwise those items are deleted and the action
	 * goes through deleteAction. All completed actions of the project are deleted at the end, with
	 * or without a contact.
	 */
	public void deleteActionByProjectId(Long projectId) {
		List<ActionBean> allActionBean = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.ProjectId.eq(projectId)).list();
		for (ActionBean temp : allActionBean) {
			// 获取该操作关联的日程项
			List<ScheduleItemBean> allByLocal, toEdit;
			toEdit = getScheduleItemListById(temp.getId());
			allByLocal = new ArrayList<>();
			// The local-id lookup only runs for a positive local id; otherwise allByLocal stays
			// empty and the updates or deletes below do nothing with it.
			if (temp.getId_Local() > 0) {
				allByLocal = getScheduleItemListByIdlocal(temp.getId_Local());
			}
			// 有联系人时只解除与项目的关联,否则进行删除
			if (!"".equals(temp.getContactId()) && !",".equals(temp.getContactId()) && !",,".equals(temp.getContactId())
					&& !"0".equals(temp.getContactId()) && !",0,".equals(temp.getContactId())) {
				temp.setProjectId(0);
				for (ScheduleItemBean i : toEdit) {
					i.setProjectId(0);
				}
				for (ScheduleItemBean i : allByLocal) {
					i.setProjectId(0);
				}
				daoSession.getScheduleItemBeanDao().updateInTx(toEdit);
				daoSession.getScheduleItemBeanDao().updateInTx(allByLocal);
			} else {
				daoSession.getScheduleItemBeanDao().deleteInTx(toEdit);
				if (temp.getId_Local()>0) {
					daoSession.getScheduleItemBeanDao().deleteInTx(allByLocal);
				}
				deleteAction(temp);
			}
		}
		List<ActionDoneBean> allActionDoneBean = daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.ProjectId.eq(projectId)).list();
		daoSession.getActionDoneBeanDao().deleteInTx(allActionDoneBean);
	}

    /**
     * 查询重复事件
     */
    public List<ActionRepeatBean> getActionRepeatByActionId(Long actionId) {
        // All repeat records of one action; never null.
        List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao().queryBuilder().where(ActionRepeatBeanDao.Properties.ActionId.eq(actionId)).list();
        if(list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 查询重复事件关联对象(查询单个事件时use)
     * condition1:START_TIME < startTimeStart and MODIFY_ALL = 1 order by START_TIME DESC，只取第一条
     * condition2:START_TIME >= startTimeStart and DUE_TIME < startTimeEnd order by START_TIME
     */
    public List<ActionRepeatBean> getActionRepeatByActionId(Long actionId, long startTimeStart, long startTimeEnd) {
        // The result holds at most one record from before the window, the latest one with
        // MODIFY_ALL 1, followed by every record inside the window in start order. For window 100
        // to 200 with MODIFY_ALL records at 40 and 70, the one at 70 comes first, then records
        // with start at least 100 and due below 200.
        List<ActionRepeatBean> listResult = new ArrayList<>();
        List<ActionRepeatBean> listTemp = new ArrayList<>();
        StringBuffer sb1 = new StringBuffer();
        sb1.append("where ACTION_ID = ").append(actionId)
                .append(" and START_TIME < ").append(startTimeStart)
                .append(" and MODIFY_ALL = 1 order by START_TIME DESC");
        listTemp.addAll(daoSession.getActionRepeatBeanDao().queryRaw(sb1.toString()));
        if(listTemp.size()>0) {
            listResult.add(listTemp.get(0));
        }
        StringBuffer sb2 = new StringBuffer();
        sb2.append("where ACTION_ID = ").append(actionId)
                .append(" and START_TIME >= ").append(startTimeStart)
                .append(" and DUE_TIME < ").append(startTimeEnd)
                .append(" order by START_TIME");
        listResult.addAll(daoSession.getActionRepeatBeanDao().queryRaw(sb2.toString()));
        return listResult;
    }

    /**
     * The repeat record that matches the action id, the local id and both former times exactly,
     * with the times compared as strings. Returns the first match, or null.
     */
    public ActionRepeatBean getActionRepeatByActionId(Long actionId,long idLocal,String startTime,String dueTime) {
        try {
            List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao().queryBuilder().where(ActionRepeatBeanDao.Properties.ActionId.eq(actionId)
                    ,ActionRepeatBeanDao.Properties.Id_Local.eq(idLocal)
                    ,ActionRepeatBeanDao.Properties.Former_StartTime.eq(startTime)
                    ,ActionRepeatBeanDao.Properties.Former_DueTime.eq(dueTime)).list();

            return list.get(0);
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * 查询重复事件完成情况
     */
    public List<ActionRepeatBean> getActionRepeatDoneByActionId(Long actionId) {
        // Repeat records of one action whose STATUS is not 9.
        List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao().queryBuilder().where(ActionRepeatBeanDao.Properties.ActionId.eq(actionId), ActionRepeatBeanDao.Properties.Status.notEq(9)).list();
        return list;
    }

    /**
     * Actions whose RepFid is repFId, except the action whose own id equals repFId.
     */
    public List<ActionBean> getActionByRepFId(Long repFId) {
        List<ActionBean> list = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.RepFid.eq(repFId), ActionBeanDao.Properties.Id.notEq(repFId)).list();
        return list;
    }

    /**
     * 按视角的筛选条件和关注项获取项目id，以逗号分隔（0表示无项目）
     */
    private String getProjectActionIdByPerspective(PerspectiveBean item){
        // Returns the comma list of project ids a perspective covers. With no focus and filter
        // "0", every project is used. Otherwise the filter selects statuses ("0" all, "1" not 1, 4
        // or 9, "2" 0 or 2, "3", "4" and "9" that exact status, anything else none), and the focus
        // ids go into a bound IN list. "0" comes first when there is no focus or the focus lists
        // 0. Focus "0,5" with filter "2" gives "0,5" when project 5 has status 0 or 2. There is no
        // user filter.
        StringBuffer sb= new StringBuffer();
        StringBuffer projectIds= new StringBuffer();
        List<ProjectBean> ps=null;
        if("".equals(item.getFocusId()) && "0".equals(item.getFilter())){
            ps = daoSession.getProjectBeanDao().queryBuilder().list();
        }else{
            String sql = "";
            switch (item.getFilter()){
                case "0":sql="where 1 = 1";break;
                case "1":sql="where STATUS != 1 and STATUS != 4 and STATUS != 9";break;
                case "2":sql="where STATUS in (0,2)";break;
                case "3":
                case "4":
                // Only "3", "4" and "9" reach this branch, so the value appended is one of those
                // three digits.
                case "9":sql="where STATUS = "+item.getFilter();break;
                default:sql="where 1!=1";break;
            }
            List<String> args = new ArrayList<>();
            if(!"".equals(item.getFocusId())){
                sql+=" and _id in ("+appendInArgs(item.getFocusId(), args)+")";
            }
            sb.append(sql);
            ps = daoSession.getProjectBeanDao().queryRaw(sb.toString(), args.toArray(new String[0]));
        }

        if(!"".equals(item.getFocusId())){
            String[] focusIds=item.getFocusId().split(",");
            for(String focusId:focusIds){
                if("0".equals(focusId)){
                    projectIds.append("0,");
                    break;
                }
            }
        }else{
            projectIds.append("0,");
        }
        for(ProjectBean p:ps){
            projectIds.append(p.getId());
            projectIds.append(",");
        }
        // Drops the trailing comma, so "0,5," becomes "0,5". A focus list without 0 whose projects
        // all fail the filter gives "".
        if(projectIds.length()>1){
            projectIds.deleteCharAt(projectIds.length()-1);
        }
        return projectIds.toString().trim();
    }

    /**
     * 把逗号分隔的id转为占位符，并把对应的值加入参数列表
     */
    private static String appendInArgs(String csv, List<String> args) {
        // Turns "3,,8 " into "?,?" and adds "3" and "8" to args; blank parts are skipped. An input
        // with no non-blank part returns "" and adds nothing.
        StringBuilder placeholders = new StringBuilder();
        for (String part : csv.split(",")) {
            String value = part.trim();
            if (value.length() == 0) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(value);
        }
        return placeholders.toString();
    }

    /**
     * 获取附近情境下的事件
     * @param idCollection 要排除已显示的事件id
     * @param nowY 当前纬度
     * @param nowX 当前经度
     */
    public List<ActionBean> getNearActionList(String idCollection,double nowY,double nowX){
        // Returns open actions (STATUS 0 or 2) within 300 metres of (nowY, nowX), skipping the ids
        // in idCollection. First come actions in any context whose stored location is within 300
        // m. Their ids then join the skip list, and the current user's actions (not TYPE 4) with
        // their own location within 300 m follow, so no action appears twice. Context lists of all
        // actions are normalized and saved first.
        String sqlIds = idCollection;
        //把事件的情境id规范为前后都带逗号的格式
        List<ActionBean> l=selectAllActions();
        for(ActionBean a:l){
            String contextStr = a.getContextId();
            if(contextStr.length()>0 && !"0".equals(contextStr)){
                if(!contextStr.substring(0,1).equals(",")){
                    contextStr=","+contextStr;
                }
                if(!contextStr.substring(contextStr.length()-1).equals(",")){
                    contextStr=contextStr+",";
                }
                if(!contextStr.equals(a.getContextId())){
                    a.setContextId(contextStr);
                }
            }
        }
        insertactionlist(l);

        List<ActionBean> returnActionList = new ArrayList<>();

        List<ContextBean> contextList = selectAllContexts();
        List<Long> nearContextId = new ArrayList<>();

        //得到半径内的所有情境id
        for (ContextBean c:contextList){
            if(!"".equals(c.getLocationX()) && !"".equals(c.getLocationY())){
                // Y is latitude and X is longitude, matching GetDistance's (lat, lng) order.
                // Coordinates are parsed with Double.valueOf, which throws on a non-numeric value.
                long distance = GetDistance(nowY,nowX,Double.valueOf(c.getLocationY()),Double.valueOf(c.getLocationX()));
                if(distance<=300L) {
                    nearContextId.add(c.getId());
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        // "1=2" starts the OR chain, so each near context can be appended as an " or" term. With
        // no near context the group is false and this query returns nothing.
        sb.append("where (1=2");
        for (Long id : nearContextId){
            sb.append(" or CONTEXT_ID like '%,").append(id).append(",%'");
        }
        sb.append(") and (STATUS = 0 or STATUS = 2)");
        List<String> args = new ArrayList<>();
        if(!"".equals(sqlIds)){
            sb.append(" and _id not in(").append(appendInArgs(sqlIds, args)).append(")");
        }

        returnActionList.addAll(daoSession.getActionBeanDao().queryRaw(sb.toString(), args.toArray(new String[0])));
        //与位置相关有关的事件返回结束（获得锁定情境的事件）
        //现在返回与锁定位置事件无关的剩余范围内的事件
        for(ActionBean aa:returnActionList) {
            // Appends each found id to the skip list: "" plus ids 4 and 7 gives "4,7", and "1,2"
            // plus 4 gives "1,2,4".
            sqlIds = "".equals(sqlIds)?sqlIds+aa.getId():sqlIds+","+aa.getId();
        }

        StringBuffer sb2 = new StringBuffer();
        sb2.append("where LOCATION_X != '' and LOCATION_Y !=''");
        sb2.append(" and (STATUS = 0 or STATUS = 2)");
        sb2.append(" and TYPE != 4");
        sb2.append(" and USER_ID = ").append(UserSharedPreferences.getString("UserId"));

        List<String> args2 = new ArrayList<>();
        if(!"".equals(sqlIds)){
            sb2.append(" and _id not in(").append(appendInArgs(sqlIds, args2)).append(")");
        }
        List<ActionBean> list = daoSession.getActionBeanDao().queryRaw(sb2.toString(), args2.toArray(new String[0]));
        for (ActionBean a:list) {
            long distance = GetDistance(nowY,nowX,Double.valueOf(a.getLocationY()),Double.valueOf(a.getLocationX()));

            if(distance <= 300L) {
                returnActionList.add(a);
            }
        }

        return returnActionList;
    }


    /**
     * Moves a locally created action to its server id. The row is found by local id and deleted
     * under its old key before the id changes. insertOrReplace keys on the id, so without this
     * delete the old row would remain beside the new one. Both creation and update time become
     * createTime. Only the first schedule item with that local id gets the new action id.
     */
    public void updateAcrion(long id,long createTime,long id_local){
        //更新action
        ActionBean ac = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getActionBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        ac.setUpdateTime(createTime);
        daoSession.getActionBeanDao().insertOrReplace(ac);
        //更新scheduleItem
        if(getScheduleItemListByIdlocal(id_local).size()>0){
            ScheduleItemBean sibNow = getScheduleItemListByIdlocal(id_local).get(0);
            sibNow.setActionid(id);
            daoSession.getScheduleItemBeanDao().update(sibNow);
        }
    }
    /**
     * The same delete-then-reinsert move to the server id, for a sub-item; only the creation time
     * is set.
     */
    public void updateAcrionSub(long id,String createTime,long id_local){
        ActionSubBean ac = daoSession.getActionSubBeanDao().queryBuilder().where(ActionSubBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getActionSubBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getActionSubBeanDao().insertOrReplace(ac);
    }
    /**
     * The same delete-then-reinsert move, for a completed action.
     */
    public void updateAcrionDone(long id,long createTime,long id_local){
        ActionDoneBean ac = daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getActionDoneBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getActionDoneBeanDao().insertOrReplace(ac);
    }
    /**
     * The same delete-then-reinsert move, for a context.
     */
    public void updateContext(long id,long createTime,long id_local){
        ContextBean ac = daoSession.getContextBeanDao().queryBuilder().where(ContextBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getContextBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getContextBeanDao().insertOrReplace(ac);
    }
    /**
     * The same delete-then-reinsert move, for a folder.
     */
    public void updateFolder(long id,long createTime,long id_local){
        FolderBean ac = daoSession.getFolderBeanDao().queryBuilder().where(FolderBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getFolderBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getFolderBeanDao().insertOrReplace(ac);
    }
    /**
     * The same delete-then-reinsert move, for a perspective.
     */
    public void updatePerspective(long id,long createTime,long id_local){
        PerspectiveBean ac = daoSession.getPerspectiveBeanDao().queryBuilder().where(PerspectiveBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getPerspectiveBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getPerspectiveBeanDao().insertOrReplace(ac);
    }

    /**
     * Attachments with source "3" for an action, ordered by type.
     */
    public List<AttatchBean> getAttatchByActionId(long actionId) {
        List<AttatchBean> list = daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.ObjectId.eq(actionId),AttatchBeanDao.Properties.Source.eq("3")).orderAsc(AttatchBeanDao.Properties.Type).list();
        return list;
    }

    public AttatchBean getAttatch(long imgId){
        return daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.Id.eq(imgId)).unique();
    }

    /**
     * Attachments with source "3" and type "1" for an action; an empty list when there are none.
     */
    public List<AttatchBean> getAttatchImgByActionId(long actionId) {
        List<AttatchBean> list = daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.ObjectId.eq(actionId),AttatchBeanDao.Properties.Source.eq("3"),AttatchBeanDao.Properties.Type.eq("1")).list();
        if(list == null) {
            try {
                return new ArrayList<>();
            }catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * Attachments with source "5" for a read-book id.
     */
    public List<AttatchBean> getAttatchByReadBookId(long bookId){
        List<AttatchBean> list = daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.ObjectId.eq(bookId),AttatchBeanDao.Properties.Source.eq("5")).list();
        return list;
    }

    /**
     * Removes each action together with its schedule items. It deletes the items keyed by the
     * action id, then those keyed by its local id when that is positive, then the action itself
     * through deleteAction, which also removes attachments, sub-items and repeat records.
     */
    public void deleteActions(List<ActionBean> actionBeans) {
        for(ActionBean action:actionBeans) {
            List<ScheduleItemBean> sib = getScheduleItemListById(action.getId());
            daoSession.getScheduleItemBeanDao().deleteInTx(sib);
            if(action.getId_Local() > 0) {
                List<ScheduleItemBean> sib_local = getScheduleItemListByIdlocal(action.getId_Local());
                daoSession.getScheduleItemBeanDao().deleteInTx(sib_local);
            }
            deleteAction(action);
        }
    }

    /**
     * Saves all actions in one transaction, then adjusts their schedule items. For STATUS 5, the
     * items found by id and by a positive local id are deleted. For any other status, the action's
     * project id is copied onto them.
     */
    public void updateActions(List<ActionBean> actionBeans) {
        daoSession.getActionBeanDao().updateInTx(actionBeans);
        for(ActionBean action:actionBeans) {
            List<ScheduleItemBean> sib = getScheduleItemListById(action.getId());
            if(action.getStatus() == 5) {
                daoSession.getScheduleItemBeanDao().deleteInTx(sib);
                if(action.getId_Local() > 0) {
                    List<ScheduleItemBean> sib_local = getScheduleItemListByIdlocal(action.getId_Local());
                    daoSession.getScheduleItemBeanDao().deleteInTx(sib_local);
                }
            }else {
                for(ScheduleItemBean item:sib) {
                    item.setProjectId(action.getProjectId());
                }
                daoSession.getScheduleItemBeanDao().updateInTx(sib);
                if(action.getId_Local() > 0) {
                    List<ScheduleItemBean> sib_local = getScheduleItemListByIdlocal(action.getId_Local());
                    for(ScheduleItemBean item:sib_local) {
                        item.setProjectId(action.getProjectId());
                    }
                    daoSession.getScheduleItemBeanDao().updateInTx(sib_local);
                }
            }
        }
    }

    /**
     * 清空所有数据
     */
    public void deleteAllData(){
        // Empties thirteen tables for every user: actions, sub-items, repeats, completed actions,
        // folders, projects, contexts, perspectives, contacts, attachments, read books, books and
        // schedule items. The action time, sync, first-run and user tables are kept.
        daoSession.getActionBeanDao().deleteAll();
        daoSession.getActionSubBeanDao().deleteAll();
        daoSession.getActionRepeatBeanDao().deleteAll();
        daoSession.getActionDoneBeanDao().deleteAll();
        daoSession.getFolderBeanDao().deleteAll();
        daoSession.getProjectBeanDao().deleteAll();
        daoSession.getContextBeanDao().deleteAll();
        daoSession.getPerspectiveBeanDao().deleteAll();
        daoSession.getContactBeanDao().deleteAll();
        daoSession.getAttatchBeanDao().deleteAll();
        daoSession.getReadBookBeanDao().deleteAll();
        daoSession.getDoubanbookBeanDao().deleteAll();
        daoSession.getScheduleItemBeanDao().deleteAll();
    }

    /**
     * 清除所有日历数据
     * @see SQL#deleteAllData()
     */
    public void deleteAllScheduleData(){
        // Only schedule items are removed; every other table is kept.
        daoSession.getScheduleItemBeanDao().deleteAll();
    }

    /**
     * 删除情境时，把该情境下的事件置为无情境
     * @param id 情境id
     */
    public void updateContextZero(String id){
        // Uses getActionByContextId, so only the current user's actions change, and their whole
        // context list becomes "0", dropping any other contexts they had. Completed actions are
        // found by exact ContextId equality.
        List<ActionBean> actionList = getActionByContextId(Long.parseLong(id));
        List<ActionDoneBean> actionDoneList = getActionDoneByContextId(Long.parseLong(id));
        for(ActionBean action : actionList){
            action.setContextId("0");
        }
        daoSession.getActionBeanDao().insertOrReplaceInTx(actionList);
        for(ActionDoneBean actionDone : actionDoneList){
            actionDone.setContextId("0");
        }
        daoSession.getActionDoneBeanDao().insertOrReplaceInTx(actionDoneList);
    }


    public void deleteProjectById(long id){
        // getProjectById never returns null, so for a missing id its unsaved placeholder is what
        // reaches delete.
        ProjectBean project = getProjectById(id);
        daoSession.getProjectBeanDao().delete(project);
    }

    /**
     * A plain insert: unlike the insertOrReplace methods, it fails when the key already exists.
     */
    public void insertAction(ActionBean action){
        daoSession.getActionBeanDao().insert(action);
    }

    public void updateAction(ActionBean action){
        daoSession.getActionBeanDao().update(action);
    }

    /**
     * Deletes the action row, its source-3 attachments, its sub-items and its repeat records.
     * Schedule items are not removed here; deleteActions removes them first.
     */
    public void deleteAction(ActionBean action){
        daoSession.getActionBeanDao().delete(action);
        daoSession.getAttatchBeanDao().deleteInTx(getAttatchByActionId(action.getId()));
        daoSession.getActionSubBeanDao().deleteInTx(getActionSubList(action.getId()));
        daoSession.getActionRepeatBeanDao().deleteInTx(getActionRepeatByActionId(action.getId()));
    }

    /**
     * Removes only the action row, leaving its attachments, sub-items and repeats in place.
     */
    public void deleteOnlyAction(ActionBean action){
        daoSession.getActionBeanDao().delete(action);
    }

    public void deleteActionSub(ActionSubBean actionSub){
        daoSession.getActionSubBeanDao().delete(actionSub);
    }

    public void insertActionDone(ActionDoneBean action){
        daoSession.getActionDoneBeanDao().insert(action);
    }

    public void updateActionDone(ActionDoneBean action){
        daoSession.getActionDoneBeanDao().update(action);
    }

    public void deleteActionDone(ActionDoneBean action){
        daoSession.getActionDoneBeanDao().delete(action);
    }

    /**
     * Deletes the completed actions, then the sub-items whose action id equals each completed
     * action's id.
     */
    public void deleteActionDoneList(List<ActionDoneBean> dones){
        daoSession.getActionDoneBeanDao().deleteInTx(dones);
        for(ActionDoneBean actionDone:dones) {
            daoSession.getActionSubBeanDao().deleteInTx(getActionSubList(actionDone.getId()));
        }
    }

    public void insertProject(ProjectBean project){
        daoSession.getProjectBeanDao().insert(project);
    }

    public void updateProject(ProjectBean project){
        daoSession.getProjectBeanDao().update(project);
    }

    public void updateProjectList(List<ProjectBean> project){
        daoSession.getProjectBeanDao().updateInTx(project);
    }

    public void updateContextList(List<ContextBean> contextList){daoSession.getContextBeanDao().updateInTx(contextList);}

    public void updateFolderList(List<FolderBean> folderList){
        daoSession.getFolderBeanDao().updateInTx(folderList);
    }

    public void updatePerspectiveList(List<PerspectiveBean> perspectiveList){
        daoSession.getPerspectiveBeanDao().updateInTx(perspectiveList);
    }

    public void deleteProject(ProjectBean project){
        daoSession.getProjectBeanDao().delete(project);
    }

    public void deleteProjectList(List<ProjectBean> project){
        daoSession.getProjectBeanDao().deleteInTx(project);
    }

    /**
     * Deletes every project with TYPE 88, for all users.
     */
    public void deleteProjectListByType(){
        List<ProjectBean> list = daoSession.getProjectBeanDao().queryBuilder().where(ProjectBeanDao.Properties.Type.eq(88)).list();
        daoSession.getProjectBeanDao().deleteInTx(list);
    }

    public void insertActionRepeat(ActionRepeatBean action){
        daoSession.getActionRepeatBeanDao().insert(action);
    }

    public void insertActionSub(ActionSubBean action){ daoSession.getActionSubBeanDao().insert(action);}

    public void updateActionSub(ActionSubBean actionSubBean){
        daoSession.getActionSubBeanDao().update(actionSubBean);
    }

    /**
     * Sub-items of one action, ordered by STATUS; any error gives an empty list.
     */
    public List<ActionSubBean> getActionSubList(Long id) {
        try {
            List<ActionSubBean> actionSubBeanList = daoSession.getActionSubBeanDao().queryBuilder().where(ActionSubBeanDao.Properties.ActionId.eq(id)).orderAsc(ActionSubBeanDao.Properties.Status).list();
            if(actionSubBeanList == null) {
                return new ArrayList<>();
            }
            return actionSubBeanList;
        }catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Finds the stored copy of a sub-item: first by server id and action id, then by local id and
     * action id when that finds nothing. If the first query throws, for example because unique()
     * saw several rows, the local-id query is tried. Returns null when that one also throws.
     */
    public ActionSubBean getActionSubBean(ActionSubBean action) {
        ActionSubBean actionSubBean = null;
        try {
            actionSubBean = daoSession.getActionSubBeanDao().queryBuilder().where(ActionSubBeanDao.Properties.Id.eq(action.getId()),ActionSubBeanDao.Properties.ActionId.eq(action.getActionId())).unique();
            if(actionSubBean == null) {
                actionSubBean = daoSession.getActionSubBeanDao().queryBuilder().where(ActionSubBeanDao.Properties.Id_Local.eq(action.getId_Local()),ActionSubBeanDao.Properties.ActionId.eq(action.getActionId())).unique();
            }
            return actionSubBean;
        }catch (Exception e) {
            try{
                actionSubBean = daoSession.getActionSubBeanDao().queryBuilder().where(ActionSubBeanDao.Properties.Id_Local.eq(action.getId_Local()),ActionSubBeanDao.Properties.ActionId.eq(action.getActionId())).unique();
            }catch (Exception ex) {
                return null;
            }
        }
        return actionSubBean;
    }

    public void insertOrReplaceActionRepeat(ActionRepeatBean action){
        daoSession.getActionRepeatBeanDao().insertOrReplace(action);
    }

    public void updateActionRepeat(ActionRepeatBean action){
        daoSession.getActionRepeatBeanDao().update(action);
    }

    public void deleteActionRepeat(ActionRepeatBean action){daoSession.getActionRepeatBeanDao().delete(action);}

    /**
     * ================ContextBean==================
     */

    public void insertContext(ContextBean bean) {
        daoSession.getContextBeanDao().insert(bean);
    }

    public void updateContext(ContextBean bean) {
        daoSession.getContextBeanDao().update(bean);
    }

    public void deleteContext(ContextBean bean) {
        daoSession.getContextBeanDao().delete(bean);
    }

    /**
     * ================FolderBean==================
     */

    public void insertFolder(FolderBean bean) {
        daoSession.getFolderBeanDao().insert(bean);
    }

    public void updateFolder(FolderBean bean) {
        daoSession.getFolderBeanDao().update(bean);
    }

    public void deleteFolder(FolderBean bean) {
        daoSession.getFolderBeanDao().delete(bean);
    }

    /**
     * ================PerspectiveBean==================
     */

    public void insertPerspective(PerspectiveBean bean) {
        daoSession.getPerspectiveBeanDao().insert(bean);
    }

    public void updatePerspective(PerspectiveBean bean) {
        daoSession.getPerspectiveBeanDao().update(bean);
    }

    public void deletePerspective(PerspectiveBean bean) {
        daoSession.getPerspectiveBeanDao().delete(bean);
    }

    /**
     * ================ContactBean==================
     */

    public void insertContact(ContactBean bean) {
        daoSession.getContactBeanDao().insert(bean);
    }

    public void insertContactList(List<ContactBean> list) {
        daoSession.getContactBeanDao().insertInTx(list);
    }

    public void updateContact(ContactBean bean) {
        daoSession.getContactBeanDao().update(bean);
    }

    public void deleteContact(ContactBean bean) {
        daoSession.getContactBeanDao().delete(bean);
    }

    /**
     * ================ScheduleItemBean==================
     */

    public void insertScheduleItemBeanList(List<ScheduleItemBean> list) {
        daoSession.getScheduleItemBeanDao().insertInTx(list);
    }

    /**
     * 先删除同一时间戳上的非action项，再插入或替换该item
     */
    public void insertScheduleItem(ScheduleItemBean item) {
        // Class-2 rows with IS_ACTION false on the same TIME_STAMP are removed before the write,
        // so the new item takes their place; action items on that day stay.
        List<ScheduleItemBean> delItems = daoSession.getScheduleItemBeanDao().queryBuilder().where(
                ScheduleItemBeanDao.Properties.IsClass.eq(2),
                ScheduleItemBeanDao.Properties.IsAction.eq(false),
                ScheduleItemBeanDao.Properties.TimeStamp.eq(item.getTimeStamp())
        ).list();
        daoSession.getScheduleItemBeanDao().deleteInTx(delItems);
        daoSession.getScheduleItemBeanDao().insertOrReplace(item);
    }

    public void deleteScheduleItem(ScheduleItemBean bean) {
        daoSession.getScheduleItemBeanDao().delete(bean);
    }

    public void deleteScheduleItemList(List<ScheduleItemBean> list) {
        daoSession.getScheduleItemBeanDao().deleteInTx(list);
    }

    /**
     * Deletes every class-2 schedule item that is not an action.
     */
    public void deleteScheduleItemNotActionList() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("where IS_CLASS=2 and IS_ACTION=0");
        deleteScheduleItemList(daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString()));
    }

    /**
     * 删除非action项，以及begin时间之前的和end时间之后的数据
     *
     * @param begin 开始时间
     * @param end   结束时间
     */
    public void deleteScheduleItemNotActionList(long begin, long end) {
        // Because of the OR, items of any class outside [begin, end] are deleted along with all
        // non-action class-2 items.
        StringBuffer buffer = new StringBuffer();
        buffer.append("where ((IS_CLASS=2 and IS_ACTION=0) or TIME_STAMP < ").append(begin)
                .append(" or TIME_STAMP > ").append(end).append(")");
        deleteScheduleItemList(daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString()));
    }

    /**
     * 删除Action中begin时间之前的，和end时间之后的数据
     *
     * @param begin 开始时间
     * @param end   结束时间
     */
    public void deleteScheduleItemActionList(long begin, long end) {
        // Only class-2 action items strictly outside [begin, end] are deleted; items exactly at
        // begin or end are kept.
        StringBuffer buffer = new StringBuffer();
        buffer.append("where IS_CLASS=2 and IS_ACTION=1 and (TIME_STAMP < ").append(begin)
                .append(" or TIME_STAMP > ").append(end).append(")");
        deleteScheduleItemList(daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString()));
    }

    /**
     * Deletes the non-action class-2 items on one TIME_STAMP.
     */
    public void deleteScheduleItemNotAction(long timeStamp) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("where IS_CLASS=2 and IS_ACTION=0 and TIME_STAMP = ").append(timeStamp);
        deleteScheduleItemList(daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString()));
    }

    /**
     * Deletes the schedule items of one action found by its id, plus those found by its local id
     * when that is positive.
     */
    public void deleteScheduleItemById(int action_id, int local_id) {
        List<ScheduleItemBean> items = getScheduleItemListById(action_id);
        daoSession.getScheduleItemBeanDao().deleteInTx(items);
        if (local_id > 0) {
            List<ScheduleItemBean> items2 = getScheduleItemListByIdlocal(local_id);
            daoSession.getScheduleItemBeanDao().deleteInTx(items2);
        }
    }

    /**
     * 删除指定is_class的ScheduleItem
     *
     * @param isClass is_class值
     */
    public void deleteScheduleItemByClass(int isClass) {
        // Every schedule item with that IS_CLASS value, for all actions.
        List<ScheduleItemBean> items = daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.IsClass.eq(isClass)).list();
        daoSession.getScheduleItemBeanDao().deleteInTx(items);
    }

    /**
     * The whole schedule list. With CYCLEDISPLAY "1", repeating actions show only their next item
     * from DateUtils.timeToNowTime of now onward. The query keeps shown class-2 items with CYCLE
     * '' plus those ids, as in "(CYCLE = '' or _id = 41 or _id = 57)", along with all class-0
     * items. Otherwise it keeps every shown class-2 item and every class-0 item. Order:
     * TIME_STAMP, class 0 before 2, start time (or end time when start is 0), action id.
     */
    public List<ScheduleItemBean> getScheduleItemList() {
        StringBuffer buffer = new StringBuffer();
        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            buffer.append("where (IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''");
            //添加循环任务的未来时间项
            long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());
            List<ActionBean> actions = selectRepeatActions();
            StringBuffer sqlStringWhere4 = new StringBuffer();
            for (ActionBean action : actions) {
                ScheduleItemBean item = getfutureRepeatScheduleItem(action, nowTime);
                if (item != null) {
                    sqlStringWhere4.append(" or _id = ").append(item.getId());
                }
            }
            buffer.append(sqlStringWhere4);
            buffer.append(")) or IS_CLASS = 0");
        } else {
            buffer.append("where (IS_SHOW = 1 and IS_CLASS = 2) or IS_CLASS = 0");
        }
        buffer.append(" order by TIME_STAMP,IS_CLASS,(case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    /**
     * The schedule item of that action with TIME_STAMP at or after nowTime and the earliest
     * START_TIME, or null when there is none.
     */
    public ScheduleItemBean getfutureRepeatScheduleItem(ActionBean item, long nowTime) {
        try {
            return daoSession.getScheduleItemBeanDao().queryBuilder()
                    .where(ScheduleItemBeanDao.Properties.Actionid.eq(item.getId()),
                            ScheduleItemBeanDao.Properties.TimeStamp.ge(nowTime))
                    .orderAsc(ScheduleItemBeanDao.Properties.StartTime).list().get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据时间戳显示任务，获取schedule 的action
     */
    public List<ScheduleItemBean> getScheduleItemListByTimeStamp(long ms) {
        // Shown class-2 action items on one TIME_STAMP, ordered by start time (end time when start
        // is 0), then action id.
        StringBuffer buffer = new StringBuffer();
        buffer.append("where TIME_STAMP = ").append(ms)
                .append(" and IS_SHOW = 1 and IS_ACTION = 1 and IS_CLASS = 2");
        buffer.append(" order by (case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    /*
    获取某个时间轴上不属于提醒、且在b之后仍进行的item
     */
    public List<ScheduleItemBean> getScheduleItemListByTimeStampAndStartB(long ms, long b) {
        // Action items on one TIME_STAMP that have both times set and are not among the TYPE 4,
        // STATUS 0 actions from getRemindAction. They must still be running at b, starting at or
        // after b or ending after it. With b = 1000, an item from 900 to 1100 is kept and one from
        // 800 to 950 is not.
        List<ActionBean> reminders = getRemindAction();
        StringBuffer where3 = new StringBuffer();
        where3.append("where TIME_STAMP = ").append(ms);
        if (reminders.size() > 0) {
            where3.append(" and ACTIONID not in (");
            String wherein = "";
            for (ActionBean reminder : reminders) {
                wherein += reminder.getId() + ",";
            }
            // Drops the trailing comma of the id list, so "3,9," becomes "3,9".
            where3.append(wherein.substring(0, wherein.length() - 1));
            where3.append(")");
        }

        where3.append(" and IS_SHOW = 1");
        where3.append(" and IS_ACTION = 1");
        where3.append(" and IS_CLASS = 2");
        where3.append(" and START_TIME > 0");
        where3.append(" and END_TIME > 0");
        where3.append(" and (START_TIME >= ").append(b)
                .append(" or END_TIME > ").append(b)
                .append(")");
        where3.append(" order by START_TIME,ACTIONID");
        return daoSession.getScheduleItemBeanDao().queryRaw(where3.toString());
    }

    /**
     * @param b                   开始时间
     * @param e                   结束时间
     * @param notaction_id        去掉这个action
     * @param scheduleItemBeanArr 去掉此集合的actionid
     * @param timeStamp           时间轴的时间戳
     */
    public List<ScheduleItemBean> getScheduleItemListByTime(long b, long e, long notaction_id, List<ScheduleItemBean> scheduleItemBeanArr, long timeStamp) {
        // Overlap test against b and e. An item is kept if it starts before b and ends after it,
        // starts strictly between b and e, or starts exactly at b. Items that start at the day's
        // first second or end at its last are dropped: timeStamp 86,400,000 ms excludes START_TIME
        // 86400 and END_TIME 172799 (86400 + 86400 − 1). The notaction_id action and every action
        // in scheduleItemBeanArr are excluded as well.
        StringBuffer buffer = new StringBuffer();
        buffer.append("where TIME_STAMP = ").append(timeStamp);
        buffer.append(" and ((START_TIME < ").append(b).append(" and END_TIME > ").append(b).append(") or (")
                .append("START_TIME > ").append(b)
                .append(" and START_TIME < ").append(e).append(") or (")
                .append("START_TIME = ").append(b).append("))");

        buffer.append(" and ACTIONID != ").append(notaction_id);
        buffer.append(" and START_TIME != ").append(timeStamp / 1000);
        buffer.append(" and END_TIME != ").append((timeStamp / 1000) + 86400 - 1);

        for (ScheduleItemBean temp : scheduleItemBeanArr) {
            buffer.append(" and ACTIONID != ").append(temp.getActionid());
        }
        buffer.append(" and IS_CLASS = 2 and IS_SHOW = 1");
        buffer.append(" order by (case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    /**
     * Schedule items keyed by an action's local id.
     */
    public List<ScheduleItemBean> getScheduleItemListByIdlocal(long actionidlocal) {
        return daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.Actionidlocal.eq(actionidlocal)).list();
    }

    /**
     * Schedule items keyed by an action's server id.
     */
    public List<ScheduleItemBean> getScheduleItemListById(long actionid) {
        return daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.Actionid.eq(actionid)).list();
    }

    // 查找所有start前的所有 schedule/blank item(is_class 0,2)
    public List<ScheduleItemBean> getScheduleItemByTime(long start) {
        // Items before start: class-0 items and shown class-2 items, with the same CYCLEDISPLAY
        // rule for repeating actions as getScheduleItemList.
        StringBuffer buffer = new StringBuffer();
        long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());


        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            List<ActionBean> actions = selectRepeatActions();
            StringBuffer sqlStringWhere4 = new StringBuffer();
            for (ActionBean action : actions) {
                ScheduleItemBean item = getfutureRepeatScheduleItem(action, nowTime);
                if (item != null) {
                    sqlStringWhere4.append(" or _id = ").append(item.getId());
                }
            }
            buffer.append("where TIME_STAMP < ").append(start);
            buffer.append(" and ((IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''")
                    .append(sqlStringWhere4);
            buffer.append(")) or IS_CLASS = 0)");
        } else {
            buffer.append("where TIME_STAMP < ").append(start);
            buffer.append(" and (IS_CLASS = 0 or (IS_CLASS = 2 and IS_SHOW = 1))");
        }

        buffer.append(" order by TIME_STAMP,IS_CLASS,(case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    /**
     * Like getScheduleItemByTime, but also takes the class-0 items exactly on start.
     */
    public List<ScheduleItemBean> getScheduleItemByTime2(long start) {
        StringBuffer buffer = new StringBuffer();
        long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());

        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            List<ActionBean> actions = selectRepeatActions();
            StringBuffer sqlStringWhere4 = new StringBuffer();
            for (ActionBean action : actions) {
                ScheduleItemBean item = getfutureRepeatScheduleItem(action, nowTime);
                if (item != null) {
                    sqlStringWhere4.append(" or _id = ").append(item.getId());
                }
            }
            buffer.append("where (TIME_STAMP < ").append(start);
            buffer.append(" and ((IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''")
                    .append(sqlStringWhere4);
            buffer.append(")) or IS_CLASS = 0)) or (TIME_STAMP = ").append(start)
                    .append(" and IS_CLASS = 0)");
        } else {
            buffer.append("where (TIME_STAMP < ").append(start);
            buffer.append(" and (IS_CLASS = 0 or (IS_CLASS = 2 and IS_SHOW = 1))) or (TIME_STAMP = ").append(start)
                    .append(" and IS_CLASS = 0)");
        }

        buffer.append(" order by TIME_STAMP,IS_CLASS,(case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }


    //获得开始时间小于某个item的所有item
    public List<ScheduleItemBean> getLastScheduleItemListByScheduleItem(ScheduleItemBean item) {
        // Items shown before a given item: every earlier TIME_STAMP, plus items on the same
        // TIME_STAMP that start earlier or start at the same time with a smaller _id. With
        // CYCLEDISPLAY "1", the next repeating item ids are computed, kept in sqlStringWhere3 and
        // used in both parts, so a following getNextScheduleItemListByScheduleItem call can reuse
        // them.
        StringBuffer buffer = new StringBuffer();
        long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());
        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            //循环+颜色(早于item的时间item)
            buffer.append("where (TIME_STAMP < ").append(item.getTimeStamp());
            buffer.append(" and ((IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''");
            //添加循环任务的未来时间项
            List<ActionBean> actions = selectRepeatActions();
            sqlStringWhere3 = new StringBuffer();
            for (ActionBean action : actions) {
                ScheduleItemBean item5 = getfutureRepeatScheduleItem(action, nowTime);
                if (item5 != null) {
                    sqlStringWhere3.append(" or _id = ").append(item5.getId());
                }
            }
            buffer.append(sqlStringWhere3);
            buffer.append(")) or IS_CLASS = 0))");

            //当天循环
            buffer.append(" or (TIME_STAMP = ").append(item.getTimeStamp())
                    .append(" and IS_SHOW = 1 and IS_CLASS = 2 and (START_TIME < ").append(item.getStartTime())
                    .append(" or (START_TIME = ").append(item.getStartTime())
                    .append(" and _id < ").append(item.getId().intValue()).append(")) and (CYCLE = '' ")
                    .append(sqlStringWhere3);
            buffer.append("))");//当天循环
        } else {
            //非循环start(颜色(早于item的时间item)+当天非循环item)end;(颜色item）
            buffer.append("where (TIME_STAMP < ").append(item.getTimeStamp());
            buffer.append(" and (IS_CLASS = 0 or (IS_CLASS = 2 and IS_SHOW = 1)))");

            buffer.append(" or (TIME_STAMP = ").append(item.getTimeStamp())
                    .append(" and IS_CLASS = 2 and IS_SHOW = 1 and (START_TIME < ").append(item.getStartTime())
                    .append(" or (START_TIME = ").append(item.getStartTime())
                    .append(" and _id < ").append(item.getId().intValue()).append(")))");
        }

        buffer.append(" order by TIME_STAMP,IS_CLASS,(case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    //获得开始时间大于某个item的所有item
    public List<ScheduleItemBean> getNextScheduleItemListByScheduleItem(ScheduleItemBean item) {
        // Mirror of the previous method for items after the given one: later TIME_STAMPs, or the
        // same TIME_STAMP with a later start, or an equal start with a larger _id. A repeat-id
        // list left by getLastScheduleItemListByScheduleItem is reused instead of recomputed. It
        // is cleared at the end, so only one following call reuses it.
        StringBuffer buffer = new StringBuffer();
        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            //循环+颜色(晚于item时间的item)
            buffer.append("where (TIME_STAMP > ").append(item.getTimeStamp());
            buffer.append(" and ((IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''");
            //添加循环任务的未来时间项，已有缓存时复用
            long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());
            List<ActionBean> actions = selectRepeatActions();
            if (sqlStringWhere3 == null) {
                sqlStringWhere3 = new StringBuffer();
                for (ActionBean action : actions) {
                    ScheduleItemBean item5 = getfutureRepeatScheduleItem(action, nowTime);
                    if (item5 != null) {
                        sqlStringWhere3.append(" or _id = ").append(item5.getId());
                    }
                }
            }
            buffer.append(sqlStringWhere3);
            buffer.append(")) or IS_CLASS = 0))");

            //当天循环
            buffer.append(" or (TIME_STAMP = ").append(item.getTimeStamp())
                    .append(" and IS_SHOW = 1 and IS_CLASS = 2 and (START_TIME > ").append(item.getStartTime())
                    .append(" or (START_TIME = ").append(item.getStartTime())
                    .append(" and _id > ").append(item.getId().intValue()).append(")) and (CYCLE = '' ")
                    .append(sqlStringWhere3);
            buffer.append("))");//当天循环
            sqlStringWhere3 = null;
        } else {
            //非循环start(颜色(晚于item时间的item)+当天非循环item)end;(颜色item）
            buffer.append("where (TIME_STAMP > ").append(item.getTimeStamp());

            buffer.append(" and (IS_CLASS = 0 or (IS_CLASS = 2 and IS_SHOW = 1)))");

            buffer.append(" or (TIME_STAMP = ").append(item.getTimeStamp())
                    .append(" and IS_CLASS = 2 and IS_SHOW = 1 and (START_TIME > ").append(item.getStartTime())
                    .append(" or (START_TIME = ").append(item.getStartTime())
                    .append(" and _id > ").append(item.getId().intValue()).append(")))");
        }

        buffer.append(" order by TIME_STAMP,IS_CLASS,(case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    /**
     * 用于显示该时间轴上显示的action
     *
     * @param timeStamp 时间轴的时间戳
     */
    public List<ScheduleItemBean> getScheduleItemActionByTime(long timeStamp) {
        // Shown class-2 items on one TIME_STAMP, with the CYCLEDISPLAY rule applied to repeating
        // actions; the query has no ORDER BY.
        StringBuffer buffer = new StringBuffer();
        long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());

        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            buffer.append("where TIME_STAMP = ").append(timeStamp);
            buffer.append(" and IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''");

            //添加循环任务的未来时间项
            List<ActionBean> actions = selectRepeatActions();
            for (ActionBean action : actions) {
                ScheduleItemBean item = getfutureRepeatScheduleItem(action, nowTime);
                if (item != null) {
                    buffer.append(" or _id = ").append(item.getId());
                }
            }
            buffer.append(")");
        } else {
            buffer.append("where TIME_STAMP = " + timeStamp + " and IS_CLASS = 2 and IS_SHOW = 1");
        }
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    public void updateScheduleItem(ScheduleItemBean item) {
        daoSession.getScheduleItemBeanDao().update(item);
    }


    /**
     * 按项目更新对应ScheduleItem的显示状态
     *
     * @param project_id 项目id
     * @param isShow     是否显示
     */
    public void updateScheduleItem(long project_id, boolean isShow) {
        // Sets the shown flag on every schedule item of one project and saves them in one
        // transaction.
        List<ScheduleItemBean> items = daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.ProjectId.eq(project_id)).list();
        for (ScheduleItemBean item : items) {
            item.setShow(isShow);
        }
        daoSession.getScheduleItemBeanDao().updateInTx(items);
    }

    /**
     * 更新提醒类型(type 4)ScheduleItem的显示状态
     *
     * @param isShow 是否显示
     */
    public void updateRemindScheduleItem(boolean isShow) {
        // Same flag change for every schedule item of TYPE 4, across all actions.
        List<ScheduleItemBean> items = daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.Type.eq(4)).list();
        for (ScheduleItemBean item : items) {
            item.setShow(isShow);
        }
        daoSession.getScheduleItemBeanDao().updateInTx(items);
    }

    /**
     * 按action更新对应ScheduleItem的显示状态
     *
     * @param actionid action id
     * @param isShow   是否显示
     */
    public void updateScheduleItemByAction(long actionid, boolean isShow) {
        // Same flag change for every schedule item of one action.
        List<ScheduleItemBean> items = daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.Actionid.eq(actionid)).list();
        for (ScheduleItemBean item : items) {
            item.setShow(isShow);
        }
        daoSession.getScheduleItemBeanDao().updateInTx(items);
    }

    /********ScheduleItemBean End *************/

    public PerspectiveBean getPerspectiveByMid(String mid) {
        // The first perspective of the current user with that MID. With none, get(0) throws
        // IndexOutOfBoundsException to the caller.
        return daoSession.getPerspectiveBeanDao().queryBuilder()
                .where(PerspectiveBeanDao.Properties.Mid.eq(mid),
                        PerspectiveBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
                .list().get(0);
    }
    /**
     * Same first-match rule for projects by MID, with no catch either.
     */
    public ProjectBean getProjectByMid(long mid) {
        return daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.Mid.eq(mid),
                        ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
                .list().get(0);
    }

	/**
	 * 根据重复动作获取某次重复
	 * 
	 * @param action
	 * @param repeatNo
	 * @return
	 */
	public ActionRepeatBean getActionRepeatByCount(ActionBean action,
			long repeatNo) {
		// Returns null when there is no record for that repeat number or there are several, since
		// unique() throws on more than one row.
		try {
			ActionRepeatBean repeat = daoSession.getActionRepeatBeanDao()
					.queryBuilder()
					.where(ActionRepeatBeanDao.Properties.ActionId
							.eq(action.getId()),
							ActionRepeatBeanDao.Properties.RepeatNo
									.eq(repeatNo)).unique();
			return repeat;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * 根据动作id获取已完成的重复
	 * @param id
	 * @return
	 */
	public List<ActionRepeatBean> getActionDoneRepeatListByActionId(long id) {
		// Repeat records of one action with STATUS 9.
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append("where ACTION_ID = " + id + " and ");
		sqlString.append("STATUS = 9");
		return daoSession.getActionRepeatBeanDao().queryRaw(sqlString.toString());
	}
	
	/**
	 * 根据id获取重复项列表
	 * @param id
	 * @return
	 */
	public List<ActionRepeatBean> getActionRepeatListByActionId(long id) {
		// Repeat records of one action with STATUS 4.
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append("where ACTION_ID = " + id + " and ");
		sqlString.append("STATUS = 4");
		return daoSession.getActionRepeatBeanDao().queryRaw(sqlString.toString());
}
	
	/**
	 * 获取该重复最大值
	 * 
	 * @param action
	 * @return
	 */
	public ActionRepeatBean getActionRepeatMaxByCount(ActionBean action,
			long repeatNo) {
		// The latest modify-all record before repeatNo: the action's records with MODIFY_ALL 1 and
		// a RepeatNo below repeatNo, highest first. With such records at 2, 5 and 8, repeatNo 7
		// gives the one at 5; with none, the result is null.
		try {
			List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao()
					.queryBuilder()
					.where(ActionRepeatBeanDao.Properties.ActionId
							.eq(action.getId()),
							ActionRepeatBeanDao.Properties.ModifyAll.eq(1),
							ActionRepeatBeanDao.Properties.RepeatNo
							.lt(repeatNo)).orderDesc(ActionRepeatBeanDao.Properties.RepeatNo).list();
			return list.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 根据动作获取该重复最大值
	 * 
	 * @param action
	 * @return
	 */
	public int getActionRepeatMaxCountByAction(ActionBean action) {
		// The highest RepeatNo among the action's STATUS 9 records. With none, get(0) throws and
		// the catch returns 0.
		try {
			List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao()
					.queryBuilder()
					.where(ActionRepeatBeanDao.Properties.ActionId
							.eq(action.getId()),
							ActionRepeatBeanDao.Properties.Status.eq(9)).orderDesc(ActionRepeatBeanDao.Properties.RepeatNo).list();
			return list.get(0).getRepeatNo();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 根据id获取该重复最大值
	 * 
	 * @param actionId
	 * @return
	 */
	public int getActionRepeatMaxCountByActionId(long actionId) {
		// Same as getActionRepeatMaxCountByAction, but takes the action id directly.
		try {
			List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao()
					.queryBuilder()
					.where(ActionRepeatBeanDao.Properties.ActionId
							.eq(actionId),
							ActionRepeatBeanDao.Properties.Status.eq(9)).orderDesc(ActionRepeatBeanDao.Properties.RepeatNo).list();
			return list.get(0).getRepeatNo();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 根据actionid和日程完成次数获取日程
	 * 
	 * @param actionID
	 * @param actionIDLocal
	 * @param repeatNo
	 * @return
	 */
	public ScheduleItemBean getScheduleItemByActionIdAndCount(Long actionID,
			long actionIDLocal, long repeatNo) {
		// With a non-zero local id, an item that matches either the server id or the local id
		// counts. Returns the first class-2 item with that COUNT, or null.
		StringBuffer sqlString = new StringBuffer("");
		if (actionIDLocal != 0) {
			sqlString.append("where ");
			sqlString.append("(");
			sqlString.append("ACTIONID = ");
			sqlString.append(actionID);
			sqlString.append(" or ");
			sqlString.append("ACTIONIDLOCAL = ");
			sqlString.append(actionIDLocal);
			sqlString.append(") and ");
			sqlString.append("COUNT = ");
			sqlString.append(repeatNo);
			sqlString.append(" and ");
			sqlString.append("IS_CLASS = 2");
		} else {
			sqlString.append("where ");
			sqlString.append("ACTIONID = ");
			sqlString.append(actionID);
			sqlString.append(" and ");
			sqlString.append("COUNT = ");
			sqlString.append(repeatNo);
			sqlString.append(" and ");
			sqlString.append("IS_CLASS = 2");
		}

		try {
			List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao()
					.queryRaw(sqlString.toString());
			return list.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 根据id获取日程
	 * 
	 * @param id
	 * @return
	 */
	public ScheduleItemBean getScheduleItemByActionId(Long id) {
		// Looks up by the schedule item's own id, not by an action id.
		return daoSession.getScheduleItemBeanDao()
				.queryBuilder()
				.where(ScheduleItemBeanDao.Properties.Id
						.eq(id)).unique();
	}
	
	/**
	 * 根据actionid和时间获取日程
	 * 
	 * @param actionId
	 * @param time
	 * @return
	 */
	public ScheduleItemBean getScheduleItemByActionIdAndTime(long actionId,
			long time) {
		// The item of an action on one TIME_STAMP; null when there is none or there are several.
		try {
			ScheduleItemBean list = daoSession.getScheduleItemBeanDao()
					.queryBuilder()
					.where(ScheduleItemBeanDao.Properties.Actionid.eq(actionId),
							ScheduleItemBeanDao.Properties.TimeStamp.eq(time))
					.unique();
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 根据Action和循环次数获取日程
	 * 
	 * @param actionID
	 * @param actionIDLocal
	 * @param count
	 * @return
	 */
	public List<ScheduleItemBean> getScheduleItemListByActionIdAndCount(
			Long actionID, long actionIDLocal, long count) {
		// Same matching as getScheduleItemByActionIdAndCount, but returns every matching item.
		StringBuffer sqlString = new StringBuffer("");
		if (actionIDLocal != 0) {
			sqlString.append("where ");
			sqlString.append("(");
			sqlString.append("ACTIONID = ");
			sqlString.append(actionID);
			sqlString.append(" or ");
			sqlString.append("ACTIONIDLOCAL = ");
			sqlString.append(actionIDLocal);
			sqlString.append(") and ");
			sqlString.append("COUNT = ");
			sqlString.append(count);
			sqlString.append(" and ");
			sqlString.append("IS_CLASS = 2");
		} else {
			sqlString.append("where ");
			sqlString.append("ACTIONID = ");
			sqlString.append(actionID);
			sqlString.append(" and ");
			sqlString.append("COUNT = ");
			sqlString.append(count);
			sqlString.append(" and ");
			sqlString.append("IS_CLASS = 2");
		}
		return daoSession.getScheduleItemBeanDao()
				.queryRaw(sqlString.toString());
	}

	/**
	 * 删除该动作指定次数及之后的重复
	 * 
	 * @param action
	 * @param repeatNo
	 */
	public void deleteActionRepeatByCount(ActionBean action, long repeatNo) {
		// Deletes the repeat records numbered repeatNo and above: repeatNo 4 removes 4, 5 and so
		// on, and keeps 1 to 3.
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append("where ACTION_ID = ");
		sqlString.append(action.getId());
		sqlString.append(" and ");
		sqlString.append("REPEAT_NO >= ");
		sqlString.append(repeatNo);
		List<ActionRepeatBean> lists = daoSession.getActionRepeatBeanDao()
				.queryRaw(sqlString.toString());
		daoSession.getActionRepeatBeanDao().deleteInTx(lists);
	}

	/**
	 * 删除日程通过actionid删除
	 * 
	 * @param actionID
	 * @param localId
	 */
	public void deleteScheduleItemList(Long actionID, Long localId) {
		// Deletes the items keyed by the action id, then, when localId is positive, the items
		// keyed by that local id.
		List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao()
				.queryBuilder()
				.where(ScheduleItemBeanDao.Properties.Actionid.eq(actionID))
				.list();
		daoSession.getScheduleItemBeanDao().deleteInTx(list);

		// 删除本地id相同的
		if (localId > 0) {
			list = daoSession.getScheduleItemBeanDao()
					.queryBuilder()
					.where(ScheduleItemBeanDao.Properties.Actionidlocal
							.eq(localId)).list();
			daoSession.getScheduleItemBeanDao().deleteInTx(list);
		}
	}

	/**
	 * 删除该actionid下次数小于count的日程
	 * 
	 * @param actionID
	 * @param count
	 */
	public void deleteScheduleItemListBycount(Long actionID, long count) {
		// Deletes the items with COUNT below count, keeping count itself and later ones.
		List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao()
				.queryBuilder()
				.where(ScheduleItemBeanDao.Properties.Actionid.eq(actionID),
						ScheduleItemBeanDao.Properties.Count.lt(count)).list();
		daoSession.getScheduleItemBeanDao().deleteInTx(list);
	}

	/**
	 * 根据actionid获取第一条日程
	 * 
	 * @param id
	 * @return
	 */
	public ScheduleItemBean getFirstScheduleItem(Long id) {
		// The earliest-starting item of an action, or null.
		try {
			List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao()
					.queryBuilder()
					.where(ScheduleItemBeanDao.Properties.Actionid.eq(id))
					.orderAsc(ScheduleItemBeanDao.Properties.StartTime).list();
			return list.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取第一条周日程
	 * 
	 * @return
	 */
	public ScheduleItemBean getFirstScheduleWeekItem() {
		// The class-0 item with the smallest TIME_STAMP. There is no catch, so with no class-0
		// item get(0) throws.
		List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao()
				.queryBuilder()
				.where(ScheduleItemBeanDao.Properties.IsClass.eq(0))
				.orderAsc(ScheduleItemBeanDao.Properties.TimeStamp).list();
		return list.get(0);
	}

	/**
	 * 获取最后一条周日程
	 * 
	 * @return
	 */
	public ScheduleItemBean getLastScheduleWeekItem() {
		// The class-0 item with the largest TIME_STAMP; it also throws when there is none.
		List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao()
				.queryBuilder()
				.where(ScheduleItemBeanDao.Properties.IsClass.eq(0))
				.orderDesc(ScheduleItemBeanDao.Properties.TimeStamp).list();
		return list.get(0);
	}

	/**
	 * 根据actionid获取最后一条日程
	 * 
	 * @param id
	 * @return
	 */
	public ScheduleItemBean getLastScheduleItem(Long id) {
		// The action's item with the highest COUNT, or null.
		try {
			List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao()
					.queryBuilder()
					.where(ScheduleItemBeanDao.Properties.Actionid.eq(id))
					.orderDesc(ScheduleItemBeanDao.Properties.Count).list();
			return list.get(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 根据时间获取动作
	 * 
	 * @param sTime
	 * @param eTime
	 * @return
	 */
	public List<ActionBean> getActionBySDTime(long sTime, long eTime) {
		// Open actions of the current user due in [sTime, eTime), excluding STATUS 1, 4, 5 and 9
		// and TYPE 5; errors give an empty list.
		List<ActionBean> list;
		try {
			list = daoSession
					.getActionBeanDao()
					.queryBuilder()
					.where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences
									.getString("UserId")),
							ActionBeanDao.Properties.Status.notEq(1),
							ActionBeanDao.Properties.Status.notEq(4),
							ActionBeanDao.Properties.Status.notEq(5),
							ActionBeanDao.Properties.Status.notEq(9),
							ActionBeanDao.Properties.Type.notEq(5),
							ActionBeanDao.Properties.DueTime.ge(sTime),
							ActionBeanDao.Properties.DueTime.lt(eTime)).list();
		} catch (Exception e) {
			list = new ArrayList<ActionBean>();
		}
		if (list == null) {
			list = new ArrayList<ActionBean>();
		}
		return list;
	}
	
	/**
	 * 获取A类动作
	 * 
	 * @return
	 */
	public List<ActionBean> getAClassAction() {
		// Joins the getActionByProjectId results for each project from getProjectListByPClass, in
		// that project order; each call normalizes all actions again.
		List<ProjectBean> aclassList = getProjectListByPClass();
		List<ActionBean> aList = new ArrayList<ActionBean>();
		for (ProjectBean bean : aclassList) {
			aList.addAll(getActionByProjectId(bean.getId()));
		}
		return aList;
	}

	/**
	 * 获取下一个复盘动作
	 * @return
	 */
	public ActionRepeatBean getNextReviewAction() {
		// Among the STATUS 9 repeat records of the action from getReviewAction, the one with the
		// highest id. A missing review action makes getReviewAction return null; the
		// NullPointerException that follows is caught, giving null.
		try {
			List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao().queryBuilder()
			.where(ActionRepeatBeanDao.Properties.Status.eq(9),
					ActionRepeatBeanDao.Properties.ActionId.eq(getReviewAction().getId())).
					orderDesc(ActionRepeatBeanDao.Properties.Id).list();
			return list.get(0);
		} catch (Exception e) {
			return null;
		}
		
	}
	
	/**
	 * 获取已完成的复盘
	 * @return
	 */
	public List<ActionRepeatBean> getReviewDoneList() {
		// All STATUS 9 repeat records of the review action; any error, including a missing review
		// action, gives an empty list.
		try {
			List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao().queryBuilder()
			.where(ActionRepeatBeanDao.Properties.Status.eq(9),
					ActionRepeatBeanDao.Properties.ActionId.eq(getReviewAction().getId())).
					list();
			return list;
		} catch (Exception e) {
			return new  ArrayList<ActionRepeatBean>();
		}
		
	}
	
	/**
	 * 获取完成动作list
	 * 
	 * @param sTime
	 * @param eTime
	 * @return
	 */
	public List<ActionDoneBean> getActionDoneBySDTime(long sTime, long eTime) {
		// Completed actions of the current user with STATUS 9 and a completion time in [sTime,
		// eTime).
		List<ActionDoneBean> list;
		try {
			list = daoSession
					.getActionDoneBeanDao()
					.queryBuilder()
					.where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences
									.getString("UserId")),
							ActionDoneBeanDao.Properties.Status
									.eq(9),
							ActionDoneBeanDao.Properties.CompleteTime
									.ge(sTime),
							ActionDoneBeanDao.Properties.CompleteTime
									.lt(eTime)).list();
		} catch (Exception e) {
			list = new ArrayList<ActionDoneBean>();
		}
		if (list == null) {
			list = new ArrayList<ActionDoneBean>();
		}
		return list;
	}
	
	/**
	 * 获取A类项目下指定时间段内完成的动作
	 * 
	 * @param sTime
	 * @param eTime
	 * @return
	 */
	public List<ActionDoneBean> getAClassActionDoneBySDTime(long sTime, long eTime) {
		// Same as getActionDoneBySDTime, limited to projects from getAClassProjectList, that is,
		// P_CLASS 2 projects not at STATUS 9.
		List<ActionDoneBean> list;
		List<ProjectBean> aclassList = getAClassProjectList();
		List<Long> idList = new ArrayList<Long>();
		for (ProjectBean bean : aclassList) {
			idList.add(bean.getId());
		}
		try {
			list = daoSession.getActionDoneBeanDao().queryBuilder()
					.where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")) ,
							ActionDoneBeanDao.Properties.Status.eq(9),
							ActionDoneBeanDao.Properties.CompleteTime.ge(sTime),
							ActionDoneBeanDao.Properties.CompleteTime.lt(eTime),
							ActionDoneBeanDao.Properties.ProjectId.in(idList)).list();
		} catch (Exception e) {
			list = new ArrayList<ActionDoneBean> ();
		}
		if (list == null) {
			list = new ArrayList<ActionDoneBean> ();
		}
		return list;
	}

	/**
	 * 根据bookId获取动作
	 * 
	 * @param id
	 * @return
	 */
	public ActionBean getActionByBookId(String id) {
		// The current user's action with that book id; null when there is none or there are
		// several.
		try {
			ActionBean action = daoSession.getActionBeanDao().queryBuilder()
					.where(ActionBeanDao.Properties.BookId.eq(id),
							ActionBeanDao.Properties.UserId.eq(UserSharedPreferences
									.getString("UserId")))
					.unique();
			return action;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Deletes TYPE 88 actions with STATUS 0 for all users, removing only the rows and not their
	 * attachments or schedule items.
	 */
	public void deleteCalendarActions() {
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append("where TYPE = 88 and STATUS = 0 ");
		List<ActionBean> list = daoSession.getActionBeanDao().queryRaw(sqlString.toString());
		daoSession.getActionBeanDao().deleteInTx(list);
	}
	
	/**
	 * 根据bookId获取完成动作
	 * 
	 * @param id
	 * @return
	 */
	public ActionDoneBean getActionDoneByBookId(String id) {
		// The current user's completed action with that book id; null when there is none or there
		// are several.
		try {
			ActionDoneBean action = daoSession.getActionDoneBeanDao()
					.queryBuilder()
					.where(ActionDoneBeanDao.Properties.BookId.eq(id),
							ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences
									.getString("UserId")))
					.unique();
			return action;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 求两点之间的距离
	 * 
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	private long GetDistance(double lat1, double lng1, double lat2, double lng2) {
		// Great-circle distance in whole metres by the haversine formula, with pi taken as
		// 3.1415926 and an earth radius of 6,378,137 m. Arguments are latitude, then longitude, in
		// degrees. For two points 0.001 degrees of latitude apart: 0.001 × 3.1415926 / 180 ≈
		// 1.745e-5 rad, times 6,378,137 ≈ 111.3, rounded to 111.
		double radLat1 = lat1 * 3.1415926 / 180.0;
		double radLat2 = lat2 * 3.1415926 / 180.0;
		double a = radLat1 - radLat2;
		double b = lng1 * 3.1415926 / 180.0 - lng2 * 3.1415926 / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		// 地球半径（米）
		s = s * 6378.137 * 1000.0;

		s = Math.round(s);

		return (long) s;
	}


	/**
	 * 根据项目ID删除行动
	 * @param calendarId
	 */
	public void deleteCalendarAction(long calendarId) {
		// The project's actions go through deleteActions, so their schedule items, attachments,
		// sub-items and repeats are removed too.
		List<ActionBean> actionList = daoSession.getActionBeanDao().queryBuilder()
		.where(ActionBeanDao.Properties.ProjectId.eq(calendarId)).list();
		deleteActions(actionList);
	}

	/**
	 * 插入附件数据
	 * @param attatchBean
	 */
	public void insertAttatch(AttatchBean attatchBean) {
		// Overwrites any attachment with the same key.
		daoSession.getAttatchBeanDao().insertOrReplace(attatchBean);
	}

	/**
	 * 清空所有数据
	 */
	public void clearAllData() {
		// Deletes only the current user's data. Actions, completed actions, repeats, sub-items,
		// attachments and contacts go entirely. Contexts, folders, perspectives and projects go
		// only where Mid is 0, so rows with another Mid remain. Schedule items, books and read
		// books are not touched.
		List<ActionBean> actionBeans = daoSession.getActionBeanDao().queryBuilder()
				.where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getActionBeanDao().deleteInTx(actionBeans);
		
		List<ActionDoneBean> actionDoneBeans = daoSession.getActionDoneBeanDao().queryBuilder()
				.where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getActionDoneBeanDao().deleteInTx(actionDoneBeans);
		
		List<ActionRepeatBean> actionRepeatBeans = daoSession.getActionRepeatBeanDao().queryBuilder()
				.where(ActionRepeatBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getActionRepeatBeanDao().deleteInTx(actionRepeatBeans);
		
		List<ActionSubBean> actionSubBeans = daoSession.getActionSubBeanDao().queryBuilder()
				.where(ActionSubBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getActionSubBeanDao().deleteInTx(actionSubBeans);
		
		List<AttatchBean> attatchBeans = daoSession.getAttatchBeanDao().queryBuilder()
				.where(AttatchBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getAttatchBeanDao().deleteInTx(attatchBeans);
		
		List<ContactBean> contactBeans = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getContactBeanDao().deleteInTx(contactBeans);
		
		List<ContextBean> contextBeans = daoSession.getContextBeanDao().queryBuilder()
				.where(ContextBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						ContextBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getContextBeanDao().deleteInTx(contextBeans);
		
		List<FolderBean> folderBeans = daoSession.getFolderBeanDao().queryBuilder()
				.where(FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						FolderBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getFolderBeanDao().deleteInTx(folderBeans);
		
		List<PerspectiveBean> perspectiveBeans = daoSession.getPerspectiveBeanDao().queryBuilder()
				.where(PerspectiveBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						PerspectiveBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getPerspectiveBeanDao().deleteInTx(perspectiveBeans);
		
		List<ProjectBean> projectBeans = daoSession.getProjectBeanDao().queryBuilder()
				.where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						ProjectBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getProjectBeanDao().deleteInTx(projectBeans);
	}

	/**
	 * 获取最大动作时间
	 * @param time
	 * @return
	 */
	public ActionTimeBean getMaxActionTimeBean(long time) {
		// The action time record with the latest START_TIME not after time, or null.
		try {
			ActionTimeBean actionTimeBean = daoSession.getActionTimeBeanDao().queryBuilder()
				.where(ActionTimeBeanDao.Properties.StartTime.le(time)).orderDesc(ActionTimeBeanDao.Properties.StartTime).list().get(0);
			return actionTimeBean;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 获取最小动作时间
	 * @param time
	 * @return
	 */
	public ActionTimeBean getMinActionTimeBean(long time) {
		// Among records whose DUE_TIME is at or after time, the one with the earliest START_TIME,
		// or null.
		try {
			ActionTimeBean actionTimeBean = daoSession.getActionTimeBeanDao().queryBuilder()
				.where(ActionTimeBeanDao.Properties.DueTime.ge(time)).orderAsc(ActionTimeBeanDao.Properties.StartTime).list().get(0);
			return actionTimeBean;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 插入动作时间
	 * @param actionTimeBean
	 */
	public void insertActionTime(ActionTimeBean actionTimeBean) {
		// A plain insert, which fails when the key already exists.
		daoSession.getActionTimeBeanDao().insert(actionTimeBean);
		
	}
	
	/**
	 * 插入动作时间
	 * @param actionTimeBeans
	 */
	public void insertActionTimeList(List<ActionTimeBean> actionTimeBeans) {
		// insertInTx fails on an existing key, unlike the insertOrReplace list methods.
		daoSession.getActionTimeBeanDao().insertInTx(actionTimeBeans);
		
	}

	/**
	 * 获取动作时间列表
	 * @return
	 */
	public List<ActionTimeBean> getActionTimeList() {
		// All action time records, by start time.
		List<ActionTimeBean> actionTimeBeans = daoSession.getActionTimeBeanDao()
				.queryBuilder().orderAsc(ActionTimeBeanDao.Properties.StartTime).list();
		return actionTimeBeans;
	}

	/**
	 * 清空动作时间
	 */
	public void clearActionTimeBean() {
		daoSession.getActionTimeBeanDao().deleteAll();
	}

	/**
	 * 删除过期的日程及对应的非循环动作
	 * @param time
	 * @return
	 */
	public List<ActionBean> deleteDiscardScheduleItemList(long time) {
		// Deletes TYPE 4 schedule items before time, in milliseconds, and non-repeating TYPE 4
		// actions that start before time / 1000, in seconds. Time 1,000,000,000 removes actions
		// with START_TIME below 1,000,000. Returns the deleted actions; only the rows are removed.
		List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryBuilder()
				.where(ScheduleItemBeanDao.Properties.TimeStamp.lt(time),
						ScheduleItemBeanDao.Properties.Type.eq(4)).list();
		daoSession.getScheduleItemBeanDao().deleteInTx(list);
		List<ActionBean> actionBeans = daoSession.getActionBeanDao().queryBuilder()
		.where(ActionBeanDao.Properties.StartTime.lt(time / 1000), 
				ActionBeanDao.Properties.Type.eq(4),
				ActionBeanDao.Properties.Cycle.eq("")).list();
		daoSession.getActionBeanDao().deleteInTx(actionBeans);
		return actionBeans;
	}

	/**
	 * Name search over the actions that the user owns or is listed on, excluding TYPE 4 and 5. The
	 * key is bound inside %...%, so % and _ within the key act as LIKE wildcards. Contact lists
	 * are normalized and saved first.
	 */
	public List<ActionBean> getActionListByKey(String key) {
		List<ActionBean> beans = selectAllActions();
		for (ActionBean bean : beans) {
			String contactId = bean.getContactId();
			if (contactId.length() > 0 && !"0".equals(contactId)) {
				if (!contactId.substring(0,1).equals(",")) {
					contactId = "," + contactId;
				}
				if (!contactId.substring(contactId.length() - 1).equals(",")) {
					contactId += ",";
				}
				if (!contactId.equals(bean.getContactId())) {
					bean.setContactId(contactId);
				}
			}
		}
		insertactionlist(beans);
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append("where NAME like ? and TYPE != 4 and TYPE != 5 and (USER_ID = " + UserSharedPreferences.getString("UserId") + 
				" or CONTACT_ID like '%," + UserSharedPreferences.getString("UserId") + ",%')");
		List<ActionBean> list = daoSession.getActionBeanDao().queryRaw(sqlString.toString(), "%" + key + "%");
		return list;
	}
	
	/**
	 * The same search over completed actions, where only TYPE 4 is excluded.
	 */
	public List<ActionDoneBean> getActionDoneListByKey(String key) {
		List<ActionDoneBean> beans = selectAllActionDones();
		for (ActionDoneBean bean : beans) {
			String contactId = bean.getContactId();
			if (contactId.length() > 0 && !"0".equals(contactId)) {
				if (!contactId.substring(0,1).equals(",")) {
					contactId = "," + contactId;
				}
				if (!contactId.substring(contactId.length() - 1).equals(",")) {
					contactId += ",";
				}
				if (!contactId.equals(bean.getContactId())) {
					bean.setContactId(contactId);
				}
			}
		}
		insertactiondonelist(beans);
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append("where NAME like ? and TYPE != 4 and (USER_ID = " + UserSharedPreferences.getString("UserId") + 
				" or CONTACT_ID like '%," + UserSharedPreferences.getString("UserId") + ",%')");
		List<ActionDoneBean> list = daoSession.getActionDoneBeanDao().queryRaw(sqlString.toString(), "%" + key + "%");
		return list;
	}

    /**
     * The current user's folders whose NAME contains key; both values are bound.
     */
    public List<FolderBean> getFolderListByKey(String key)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where NAME like ?");
        sb.append(" and USER_ID = ?");
        return daoSession.getFolderBeanDao().queryRaw(sb.toString(), "%" + key + "%", UserSharedPreferences.getString("UserId"));
    }

    /**
     * Projects whose name contains key and that the user owns or is listed on; the contact lists
     * of all projects are normalized first.
     */
    public List<ProjectBean> getProjectListByKey(String key)
    {
        updateContactProject();
        StringBuffer sb = new StringBuffer();
        sb.append("where NAME like ?");
        sb.append(" and (USER_ID = ?");
        sb.append(" or CONTACT_ID like ?)");
        // The contact pattern matches only a whole comma-delimited entry, as in getContactProject.
        return daoSession.getProjectBeanDao().queryRaw(sb.toString(), "%" + key + "%",
                UserSharedPreferences.getString("UserId"), "%," + UserSharedPreferences.getString("UserId") + ",%");
    }

    /**
     * The current user's contexts whose CONTEXT_NAME contains key.
     */
    public List<ContextBean> getContextListByKey(String key)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where CONTEXT_NAME like ?");
        sb.append(" and USER_ID = ?");
        return daoSession.getContextBeanDao().queryRaw(sb.toString(), "%" + key + "%", UserSharedPreferences.getString("UserId"));
    }

    /**
     * The current user's perspectives whose NAME contains key.
     */
    public List<PerspectiveBean> getPerspectiveListByKey(String key)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where NAME like ?");
        sb.append(" and USER_ID = ?");
        return daoSession.getPerspectiveBeanDao().queryRaw(sb.toString(), "%" + key + "%", UserSharedPreferences.getString("UserId"));
    }

    /**
     * 查询全部行动
     */
    public List<ActionBean> getAllActionList()
    {
        // Every action of the current user, with no other filter.
        List<ActionBean> beans = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).build().list();
        return beans;
    }

    /**
     * P_CLASS 2 projects of the current user not at STATUS 9.
     */
    public List<ProjectBean> getAClassProjectList()
    {
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.PClass.eq(2),
                        ProjectBeanDao.Properties.Status.notEq(9))
                .build().list();
        return ACllist;
    }

    /**
     * 获取项目中的行动
     */
    public List<ActionBean> getActionListByProjectList()
    {
        // Actions of the current user in any P_CLASS 2 project, whatever the project status. With
        // no such project it returns an empty list without querying, since the IN list would be
        // empty.
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.PClass.eq(2))
                .build().list();
        String idlist = "";

        for (ProjectBean bean : ACllist)
        {
            idlist += bean.getId() + ",";
        }
        if (idlist.length() > 0)
        {
            idlist = idlist.substring(0, idlist.length() - 1);
            StringBuffer sb = new StringBuffer();
            sb.append("where USER_ID = ?");
            sb.append(" and PROJECT_ID in (" + idlist + ")");
            List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
            return beans;
        }
        return new ArrayList<ActionBean>();
    }

    /**
     * 查询全部完成的行动
     */
    public List<ActionDoneBean> getAllActionDoneList()
    {
        // Every completed action of the current user.
        List<ActionDoneBean> beans = daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).build().list();
        return beans;
    }

    /**
     * P_CLASS 2 projects of the current user at STATUS 9.
     */
    public List<ProjectBean> getAClassProjectDoneList()
    {
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.PClass.eq(2),
                        ProjectBeanDao.Properties.Status.eq(9))
                .build().list();
        return ACllist;
    }

    /**
     * Same as getActionListByProjectList, for completed actions.
     */
    public List<ActionDoneBean> getActionDoneListByProjectList()
    {
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.PClass.eq(2))
                .build().list();
        String idlist = "";

        for (ProjectBean bean : ACllist)
        {
            idlist += bean.getId() + ",";
        }
        if (idlist.length() > 0)
        {
            idlist = idlist.substring(0, idlist.length() - 1);
            StringBuffer sb = new StringBuffer();
            sb.append("where USER_ID = ?");
            sb.append(" and PROJECT_ID in (" + idlist + ")");
            List<ActionDoneBean> beans = daoSession.getActionDoneBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
            return beans;
        }
        return new ArrayList<ActionDoneBean>();
    }

    //获取联系人项目
    public List<ProjectBean> getContactProject()
    {
        // Projects that other users own and whose contact list names the current user; contact
        // lists are normalized and saved first.
        updateContactProject();
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID != ?");
        sb.append(" and CONTACT_ID like ?");
        return daoSession.getProjectBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"),
                "%," + UserSharedPreferences.getString("UserId") + ",%");
    }

    //获取联系人行动
    public List<ActionBean> getContactAction()
    {
        // Actions that other users own and whose contact list names the current user, after all
        // contact lists are normalized and saved.
        List<ActionBean> beans = selectAllActions();
        for (ActionBean bean : beans)
        {
            String contact = bean.getContactId();
            if (contact.length() > 0 && !"0".equals(contact))
            {
                if (!contact.substring(0, 1).equals(","))
                {
                    contact = "," + contact;
                }
                if (!contact.substring(contact.length() - 1).equals(","))
                {
                    contact = contact + ",";
                }
                if (!contact.equals(bean.getContactId()))
                {
                    bean.setContactId(contact);
                }
            }
        }
        insertactionlist(beans);
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID != ?");
        sb.append(" and CONTACT_ID like ?");

        return daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"),
                "%," + UserSharedPreferences.getString("UserId") + ",%");
    }

    //删除联系人行动
    public void deleteContactActionById(String userId)
    {
        // Deletes every action owned by userId through deleteActions, so their schedule items,
        // attachments, sub-items and repeats go too.
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");

        deleteActions(daoSession.getActionBeanDao().queryRaw(sb.toString(), userId));
    }

    //删除联系人项目
    public void deleteContactProjectById(String userId)
    {
        // Deletes every project owned by userId, removing the rows only.
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");

        daoSession.getProjectBeanDao().deleteInTx(daoSession.getProjectBeanDao().queryRaw(sb.toString(), userId));
    }

    //删除联系人完成的行动
    public void deleteContactActionDoneById(String userId)
    {
        // Deletes every completed action owned by userId, removing the rows only.
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");

        daoSession.getActionDoneBeanDao().deleteInTx(daoSession.getActionDoneBeanDao().queryRaw(sb.toString(), userId));
    }

    //获取联系人完成的行动
    public List<ActionDoneBean> getContactActionDone()
    {
        // Completed version of getContactAction.
        List<ActionDoneBean> beans = selectAllActionDones();
        for (ActionDoneBean bean : beans)
        {
            String contact = bean.getContactId();
            if (contact.length() > 0 && !"0".equals(contact))
            {
                if (!contact.substring(0, 1).equals(","))
                {
                    contact = "," + contact;
                }
                if (!contact.substring(contact.length() - 1).equals(","))
                {
                    contact = contact + ",";
                }
                if (!contact.equals(bean.getContactId()))
                {
                    bean.setContactId(contact);
                }
            }
        }
        insertactiondonelist(beans);

        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID != ?");
        sb.append(" and CONTACT_ID like ?");

        return daoSession.getActionDoneBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"),
                "%," + UserSharedPreferences.getString("UserId") + ",%");
    }

    /**
     * Removes userId from the contact list of each of the current user's actions that lists it.
     * The list is split on commas, empty parts and userId are skipped, and the rest is rebuilt.
     * When nothing remains, the list becomes ",", which the other queries treat as no contact. All
     * contact lists are normalized and saved first, so the LIKE pattern finds whole entries.
     */
    public void updateContactActionByUserId(String userId)
    {
        List<ActionBean> beans = selectAllActions();
        for (ActionBean bean : beans)
        {
            String contact = bean.getContactId();
            if (contact.length() > 0 && !"0".equals(contact))
            {
                if (!contact.substring(0, 1).equals(","))
                {
                    contact = "," + contact;
                }
                if (!contact.substring(contact.length() - 1).equals(","))
                {
                    contact = contact + ",";
                }
                if (!contact.equals(bean.getContactId()))
                {
                    bean.setContactId(contact);
                }
            }
        }
        insertactionlist(beans);
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CONTACT_ID like ?");

        List<ActionBean> beanList = daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"), "%," + userId + ",%");
        for (ActionBean bean : beanList)
        {
            // Lists already in one of the no-contact forms are left unchanged.
            if (",".equals(bean.getContactId()) || ",,".equals(bean.getContactId()) || "".equals(bean.getContactId()) ||
                    "0".equals(bean.getContactId()) || ",0,".equals(bean.getContactId()))
            {
            }
            else
            {
                String[] ss = bean.getContactId().split(",");
                String sss = ",";
                for (int i = 0; i < ss.length; i++)
                {
                    if ("".equals(ss[i]) || userId.equals(ss[i]))
                    {
                    }else
                    {
                        sss += ss[i]+",";
                    }
                }
                if(",".equals(sss))
                    bean.setContactId(sss);
                else
                    bean.setContactId(","+sss);
            }
        }
        daoSession.getActionBeanDao().updateInTx(beanList);
    }

    /**
     * The same removal of userId, for the current user's projects.
     */
    public void updateContactProjectByUserId(String userId)
    {
        updateContactProject();
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CONTACT_ID like ?");

        List<ProjectBean> beans = daoSession.getProjectBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"), "%," + userId + ",%");
        for (ProjectBean bean : beans)
        {
            if (",".equals(bean.getContactId()) || ",,".equals(bean.getContactId()) || "".equals(bean.getContactId()) ||
                    "0".equals(bean.getContactId()) || ",0,".equals(bean.getContactId()))
            {
            }
            else
            {
                String[] ss = bean.getContactId().split(",");
                String sss = ",";
                for (int i = 0; i < ss.length; i++)
                {
                    if ("".equals(ss[i]) || userId.equals(ss[i]))
                    {
                    }else
                    {
                        sss += ss[i]+",";
                    }
                }
                if(",".equals(sss))
                    bean.setContactId(sss);
                else
                    bean.setContactId(","+sss);
            }
        }
        daoSession.getProjectBeanDao().updateInTx(beans);
    }

    /**
     * The same removal of userId, for the current user's completed actions.
     */
    public void updateContactActionDoneByUserId(String userId)
    {
        List<ActionDoneBean> beans = selectAllActionDones();
        for (ActionDoneBean bean : beans)
        {
            String contact = bean.getContactId();
            if (contact.length() > 0 && !"0".equals(contact))
            {
                if (!contact.substring(0, 1).equals(","))
                {
                    contact = "," + contact;
                }
                if (!contact.substring(contact.length() - 1).equals(","))
                {
                    contact = contact + ",";
                }
                if (!contact.equals(bean.getContactId()))
                {
                    bean.setContactId(contact);
                }
            }
        }
        insertactiondonelist(beans);
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CONTACT_ID like ?");

        List<ActionDoneBean> beanList = daoSession.getActionDoneBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"), "%," + userId + ",%");
        for (ActionDoneBean bean : beanList)
        {
            if (",".equals(bean.getContactId()) || ",,".equals(bean.getContactId()) || "".equals(bean.getContactId()) ||
                    "0".equals(bean.getContactId()) || ",0,".equals(bean.getContactId()))
            {
            }
            else
            {
                String[] ss = bean.getContactId().split(",");
                String sss = ",";
                for (int i = 0; i < ss.length; i++)
                {
                    if ("".equals(ss[i]) || userId.equals(ss[i]))
                    {
                    }else
                    {
                        sss += ss[i]+",";
                    }
                }
                if(",".equals(sss))
                    bean.setContactId(sss);
                else
                    bean.setContactId(","+sss);
            }
        }
        daoSession.getActionDoneBeanDao().updateInTx(beanList);
    }

    //最近七天创建的行动
    public List<ActionBean> getSevenDayAction()
    {
        // Actions of the current user created at or after DateUtils.timeToNowTime of now, in
        // seconds, minus 604,800 (7 × 86,400).
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CREATE_TIME >=");
        sb.append(DateUtils.timeToNowTime(System.currentTimeMillis()) / 1000L - 604800L);

        List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
        if (beans == null)
            return new ArrayList<>();
        return beans;
    }

    //开始时间已过的非循环行动
    public List<ActionBean> getBeforeAction()
    {
        // Non-repeating actions of the current user with a start time set and earlier than
        // DateUtils.timeToNowTime of now, in seconds.
        StringBuffer sb = new StringBuffer();
        sb.append("where CYCLE = '' and USER_ID = ?");
        sb.append(" and START_TIME > 0 and START_TIME <");
        sb.append(DateUtils.timeToNowTime(System.currentTimeMillis()) / 1000L);

        List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
        if (beans == null)
            return new ArrayList<>();
        return beans;
    }

    //添加同步bean
    public void insertSyncBean(SyncBean bean)
    {
        // Adds one sync record as given.
        daoSession.getSyncBeanDao().insert(bean);
    }

    //把 dataArr 作为当前用户的 type 类同步bean 放入待同步列表
    public void insertSyncBean(String dataArr, int type)
    {
        SyncBean bean = new SyncBean();
        bean.setDataArr(dataArr);
        bean.setUserId(UserSharedPreferences.getString("UserId"));
        bean.setType(type);
        insertSyncBean(bean);
    }

    //获取同步列表
    public List<SyncBean> getSyncList()
    {
        // Pending sync records of the current user, in no set order.
        List<SyncBean> cons = daoSession.getSyncBeanDao().queryBuilder().where(SyncBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).build().list();
        return cons;
    }

    //删除同步列表数据
    public void deleteSyncList(List<SyncBean> cons)
    {
        daoSession.getSyncBeanDao().deleteInTx(cons);
    }

    /**
     * 首次创建表
     */
    public int getFirst()
    {
        // Number of FirstBean rows; 0 means insertFirst has not yet run on this database.
        List<FirstBean> beans = daoSession.getFirstBeanDao().queryBuilder().build().list();
        return beans.size();
    }

    /**
     * Adds one more row on each call; getFirst counts them.
     */
    public void insertFirst()
    {
        daoSession.getFirstBeanDao().insert(new FirstBean());
    }

    //删除项目
    public void deleteProjectByIdLocal(String id)
    {
        // Deletes the current user's projects with that local id, which may be several.
        List<ProjectBean> cons = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getProjectBeanDao().deleteInTx(cons);
    }

    //删除行动
    public void deleteActionByIdLocal(String id)
    {
        // Deletes the current user's actions with that local id, removing the rows only.
        List<ActionBean> cons = daoSession.getActionBeanDao().queryBuilder()
                .where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ActionBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getActionBeanDao().deleteInTx(cons);
    }

    //删除文件夹
    public void deleteFolderByIdLocal(String id)
    {
        // Deletes the current user's folders with that local id.
        List<FolderBean> beans = daoSession.getFolderBeanDao().queryBuilder()
                .where(FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        FolderBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getFolderBeanDao().deleteInTx(beans);
    }

    //删除语境
    public void deleteContextByIdLocal(String id)
    {
        // Deletes the current user's contexts with that local id.
        List<ContextBean> beans = daoSession.getContextBeanDao().queryBuilder()
                .where(ContextBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ContextBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getContextBeanDao().deleteInTx(beans);
    }

    //删除视角
    public void deletePerspectiveByIdLocal(String id)
    {
        // Deletes the current user's perspectives with that local id.
        List<PerspectiveBean> beans = daoSession.getPerspectiveBeanDao().queryBuilder()
                .where(PerspectiveBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        PerspectiveBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getPerspectiveBeanDao().deleteInTx(beans);
    }

    //获取文件夹
    public List<FolderBean> getFolderListByIdLocal(String id)
    {
        List<FolderBean> beans = daoSession.getFolderBeanDao().queryBuilder()
                .where(FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        FolderBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        return beans;
    }

    //获取项目
    public List<ProjectBean> getProjectListByIdLocal(String id)
    {
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        return ACllist;
    }

    //更新完成的行动
    public void updateActionDones(List<ActionDoneBean> beans)
    {
        daoSession.getActionDoneBeanDao().updateInTx(beans);
    }

    //删除附件
    public void deleteAttatch(AttatchBean bean)
    {
        daoSession.getAttatchBeanDao().delete(bean);
    }

    //提醒功能
    public List<ActionBean> getRemindAction()
    {
        // Actions of the current user with TYPE 4 and STATUS 0;
        // getScheduleItemListByTimeStampAndStartB leaves these out.
        StringBuffer sb = new StringBuffer();
        sb.append("where TYPE = 4 and STATUS = 0 and USER_ID = ?");

        return daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
    }

    //搜索提醒
    public List<ActionBean> getRemindActionByKey(String key)
    {
        StringBuffer sb = new StringBuffer();
        // Same set as getRemindAction, narrowed to names containing key.
        sb.append("where NAME like ?");
        sb.append(" and TYPE = 4 and STATUS = 0 and USER_ID = ?");

        return daoSession.getActionBeanDao().queryRaw(sb.toString(), "%" + key + "%", UserSharedPreferences.getString("UserId"));
    }

    //审阅提醒
    public List<ProjectBean> getReviewProject()
    {
        // Projects of the current user that are due for review. The review rate maps to a period
        // in seconds: 1 is 604,800 (7 days), 2 is 2,592,000 (30), 3 is 7,776,000 (90), 4 is
        // 15,724,800 (182) and 5 is 31,536,000 (365). A project is included when the elapsed time
        // reaches that period. Any other rate leaves the period at 0.
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.ReviewRate.notEq(0))
                .build().list();
        if (ACllist == null)
            return new ArrayList<ProjectBean>();
        List<ProjectBean> beans = new ArrayList<ProjectBean>();
        for (ProjectBean bean : ACllist)
        {
            // 审阅周期(秒)
            long sencond = 0;
            switch (bean.getReviewRate())
            {
                case 1:
                    sencond = 604800L;
                    break;
                case 2:
                    sencond = 2592000L;
                    break;
                case 3:
                    sencond = 7776000L;
                    break;
                case 4:
                    sencond = 15724800L;
                    break;
                case 5:
                    sencond = 31536000L;
                    break;
            }
            // ReviewStartTime is in seconds and is multiplied by 1000 before it goes through
            // DateUtils.timeToNowTime, so the comparison below is in milliseconds.
            long datetime = DateUtils.timeToNowTime(System.currentTimeMillis()) - DateUtils.timeToNowTime(bean.getReviewStartTime() * 1000L);
            if (datetime >= sencond * 1000L)
                beans.add(bean);
        }
        return beans;
    }

    //根据id获取提醒
    public ScheduleItemBean getScheduleItemById(long id)
    {
        // Looks up by the schedule item id; errors give null.
        try
        {
            ScheduleItemBean bean = daoSession.getScheduleItemBeanDao().queryBuilder()
                    .where(ScheduleItemBeanDao.Properties.Id.eq(id)).build().unique();
            return bean;
        } catch (Exception e)
        {
            return null;
        }
    }

    //根据行动id和开始时间获取提醒
    public ScheduleItemBean getScheduleItemByStartTime(long id, String starttime)
    {
        // The first schedule item of the action whose START_TIME equals the given string, or null.
        try
        {
            List<ScheduleItemBean> beans = daoSession.getScheduleItemBeanDao().queryBuilder()
                    .where(ScheduleItemBeanDao.Properties.Actionid.eq(id),
                            ScheduleItemBeanDao.Properties.StartTime.eq(starttime))
                    .build().list();
            return beans.get(0);
        } catch (Exception e)
        {
            return null;
        }
    }

    //获取用户
    public List<UserBean> getUser(String username)
    {
        // Stored users with that name; never null.
        List<UserBean> beans = daoSession.getUserBeanDao().queryBuilder()
                .where(UserBeanDao.Properties.Name.eq(username))
                .build().list();
        if (beans == null)
            return new ArrayList<>();
        return beans;
    }

    //获取用户
    public List<UserBean> getAllUser()
    {
        // All stored users, most recent Time first.
        List<UserBean> beans = daoSession.getUserBeanDao().queryBuilder()
                .orderDesc(UserBeanDao.Properties.Time)
                .build().list();
        if (beans == null)
            return new ArrayList<>();
        return beans;
    }

    //获取用户
    public List<UserBean> getAllUser(String username)
    {
        // All users except those with that name, most recent Time first.
        List<UserBean> beans = daoSession.getUserBeanDao().queryBuilder()
                .where(UserBeanDao.Properties.Name.notEq(username))
                .orderDesc(UserBeanDao.Properties.Time)
                .build().list();
        if (beans == null)
            return new ArrayList<>();
        return beans;
    }

    public void insertUser(UserBean userBean)
    {
        daoSession.getUserBeanDao().insert(userBean);
    }

    public void updateUser(UserBean userBean)
    {
        daoSession.getUserBeanDao().update(userBean);
    }

    public void deleteUser(UserBean userBean)
    {
        daoSession.getUserBeanDao().delete(userBean);
    }
}
