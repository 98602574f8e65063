package com.cyrorel.sqllib;

import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.DateUtils;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.greendao.gen.AttatchBeanDao;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class SQL {
    private DaoSession daoSession;

/**
 * Builds one raw WHERE clause for the perspective's filters, then runs it on the action table.
 * Rows match if they pass every filter or if their PERSPECTIVE_ID equals this perspective's id.
 */
public List<ActionBean> getActionByPerspectiveId(PerspectiveBean bean){
        List<ActionBean> actionBeans = selectAllActions();
        for (ActionBean actionBean : actionBeans){
            String contactid = actionBean.getContactId();
            // Wraps each contact id list in commas, so "3,7" becomes ",3,7,". The LIKE '%,id,%'
            // patterns below need this form to match whole ids, so that 7 does not match 17. Empty
            // and "0" are left alone.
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
        // The lists are passed to insertactionlist before the query reads CONTACT_ID and
        // CONTEXT_ID.
        insertactionlist(actionBeans);
        String actionidlist = getProjectActionIdByPerspective(bean);
        if("".equals(actionidlist)){
            // "((1 != 1" opens two groups with a false first term, so each clause below can start
            // with " and ". With no project ids, only the PERSPECTIVE_ID branch can match.
            sql = "where TYPE != 4 and TYPE != 5 and TYPE != 88 and STATUS != 1 and STATUS != 5" + " and ((1 != 1";
        }else{
            sql = "where TYPE != 4 and TYPE != 5 and TYPE != 88 and STATUS != 1 and STATUS != 5" + " and ((PROJECT_ID in (" + actionidlist + ")";
        }
        List<String> args = new ArrayList<>();
        // Each focus context becomes one LIKE with a bound argument, OR'd inside its own
        // parentheses. These are the only values bound through args; every other value is
        // concatenated into the SQL.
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
        // Cycle "0" adds no filter, "1" keeps repeating actions only, and any other value keeps
        // non-repeating ones.
        if ("0".equals(bean.getCycle())){
            sql = sql + "";
        }
        else if ("1".equals(bean.getCycle())){
            sql = sql + " and CYCLE != ''";
        }else{
            sql = sql + " and CYCLE = ''";
        }
        String orderby = "";
        // Grouping sets the primary order. The sort below is then appended after a comma as a
        // secondary key, or becomes the whole ORDER BY when there is no grouping.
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
        if ("".equals(orderby)){
            switch (bean.getSort()){
                case "1":orderby = orderby + " order by CONTEXT_ID,_id";
                    break;
                case "2":orderby = orderby + " order by PROJECT_ID,_id";
                    break;
                case "3":orderby = orderby + " order by NAME COLLATE LOCALIZED asc";
                    break;
                // A time of '0' is replaced by '9999' so rows with no time sort after rows that
                // have one. _id breaks ties.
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


        switch (bean.getAvailability()){
            case "0":
                sql = sql + " and FID = 0 and MID = 0" ;
                break;
            case "1":
                sql = sql + " and FID = 0 and MID = 0 and STATUS != 9";
                break;

            case "2":
                // An empty id list would give "in ()", which is invalid SQL, so "1!=1" is used to
                // match nothing.
                String individual_Action2 = getUseActionId(2, bean.getCycle(), actionidlist);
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

        switch (bean.getStatus()){
            case "1":
                sql = sql + " and FLAG = 0";
                break;
            case "2":
                sql = sql + " and FLAG = 1";
                break;
            case "3":
                // DUE_TIME is compared in seconds here: from now to 86400 s (24 h) later.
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

        // Durations are in seconds: 300 = 5 min, 900 = 15 min, 1800 = 30 min, 3600 = 1 h. BETWEEN
        // is inclusive, so exactly 300 falls in both "1" and "2".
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
        int day = bean.getDay();
        // Day 1 filters on the action's own start and due times. Any other day value filters
        // through schedule items in a millisecond range.
        if (day != 1) {
            long start = DateUtils.timeToNowTime(System.currentTimeMillis());
            long end = 0;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            switch(day){
                case 8:
                    // Gives 0 for Sunday through 6 for Saturday. When WEEKSTART is "1", Sunday
                    // becomes 7 and the week begins on Monday. For a Wednesday (3), start moves
                    // back 2 days, or 3 days when the week starts on Sunday.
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
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    start = calendar.getTimeInMillis();
                    calendar.add(Calendar.MONTH, 1);
                    end = calendar.getTimeInMillis();
                    break;
                case 365:
                    calendar.set(Calendar.MONTH, 0);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    start = calendar.getTimeInMillis();
                    calendar.add(Calendar.YEAR, 1);
                    end = calendar.getTimeInMillis();
                    break;
                case 0:
                    // Day 0 makes end equal start, which skips the time filter below.
                    end = start + day * 24L * 3600L * 1000L;
                    break;
                default:
                    // Spans day + 1 days, so day 3 covers 4 days from start.
                    end = start + (day + 1) * 24L * 3600L * 1000L;
                    break;


            }
            if(start!=end){
                String actionidAll = getActionIdsByTime(start,end);
                sql = sql + " and _id in (" + actionidAll + ")";
            }
        }else {
            // Start time 0 means unset, 1 means any set time, and larger values are a lower bound
            // checked against schedule items. Due time follows the same scheme.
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

        // Attach 1 keeps actions that have an attachment with source 3 for the current user, and 2
        // excludes them.
        if (bean.getAttatch() == 1){
            String actionidAll = getActionIdsByAttatch();
            sql = sql + " and _id in (" + actionidAll + ")";
        }else if (bean.getAttatch() == 2){
            String actionidAll = getActionIdsByAttatch();
            sql = sql + " and _id not in (" + actionidAll + ")";
        }
        String contactprojectids = getProjectIdsByContact();
        // getProjectIdsByContact returns "" when there are none, so the NOT IN clause is added
        // only when it would be non-empty.
        if((bean.getContact() > 0 || "11".equals(bean.getMid()) || "25".equals(bean.getMid())) && !"".equals(contactprojectids)){
            sql = sql + " and PROJECT_ID not in (" + contactprojectids + ")";
        }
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
        // Closes both groups opened at the start. Mid 11 and 25 add their user and contact filters
        // after this, so those filters apply to the PERSPECTIVE_ID branch as well.
        sql = sql + ") or PERSPECTIVE_ID =" + bean.getId() + ")";
        if ("11".equals(bean.getMid())){
            sql = sql + " and USER_ID = " + UserSharedPreferences.getString("UserId") + " and CONTACT_ID != '' and CONTACT_ID != '0' and CONTACT_ID != ',' and CONTACT_ID != ',,' and CONTACT_ID != ',0,' ";
        }else if ("25".equals(bean.getMid())){
            sql = sql + " and USER_ID != " + UserSharedPreferences.getString("UserId") +  " and CONTACT_ID like '%," + UserSharedPreferences.getString("UserId") + ",%' ";
        }
        return daoSession.getActionBeanDao().queryRaw(sql + " " + orderby, args.toArray(new String[args.size()]));
    }

    /**
     * Returns action ids of schedule items whose TIME_STAMP is in [start, end). The leading "0"
     * keeps the IN list valid when nothing matches.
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
     * END_TIME < end + 1 includes items ending exactly at end.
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
     * Unlike the other id helpers, this returns "" rather than "0" when there are no projects.
     * substring(1) drops the leading comma, so ",4,9" becomes "4,9".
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
}
