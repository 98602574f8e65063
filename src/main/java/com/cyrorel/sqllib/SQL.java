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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SQL {
    private static final String DB_NAME = "gengyun-db";
    private DaoSession daoSession;
    /**
     * The holder class is loaded on first use of getInstance, so the instance is built lazily and
     * the JVM's class initialization keeps that thread-safe.
     */
    private static class SQLHolder {
        public static final SQL sql = new SQL();
    }

    private SQL() {}

    public static SQL getInstance(){
        return SQLHolder.sql;
    }

    /**
     * Must run before any other method, since daoSession stays null until then.
     */
    public void init(Context context){
        MyOpenHelper helper = new MyOpenHelper(context,DB_NAME,null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * Formatting to yyyy-MM-dd and parsing back drops the time of day in the default time zone.
     * Returns 0 if the parse fails.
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
     * Rows whose key already exists are replaced, and the whole list is written in one
     * transaction.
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

    public void insertdoubanbook(DoubanbookBean doubanbookBeen) {
        // Each stored book is stamped with the current user id before it is saved.
        doubanbookBeen.setUserId(UserSharedPreferences.getString("UserId"));
        daoSession.getDoubanbookBeanDao().insertOrReplace(doubanbookBeen);
    }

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

    public void deleteattatchlist(long actionId) {
        daoSession.getAttatchBeanDao().deleteInTx(getAttatchByActionId(actionId));
    }

    public void deleteattatchlistByRead(long ReadBookId) {
        daoSession.getAttatchBeanDao().deleteInTx(getAttatchByReadBookId(ReadBookId));
    }

    private StringBuffer sqlStringWhere3 = null;
    public List<ActionBean> selectActions(long start,long end){
        List<ActionBean> actionBeen = selectAllActions();
        // Contact ids are wrapped in commas so the LIKE pattern matches whole ids: "12,34" becomes
        // ",12,34,", and "%,34,%" then matches it but not ",134,".
        for(ActionBean actionBean : actionBeen){
            String cid = actionBean.getContactId();
            if(cid.length()>0 && !"0".equals(cid)){
                if(!cid.substring(0,1).equals(","))cid=","+cid;
                if(!cid.substring(cid.length()-1).equals(","))cid=cid+",";
                if(!cid.equals(actionBean.getContactId()))actionBean.setContactId(cid);
            }
        }
        // The normalized ids are written back before the raw query, which reads the table and not
        // these objects.
        insertactionlist(actionBeen);
        // 用户 ID 通过参数绑定传入
        String userId = String.valueOf(UserSharedPreferences.getString("UserId"));
        // start and end are milliseconds and are divided by 1000 for the comparison, so 90000
        // becomes 90. Rows with START_TIME = 0 fall back to matching DUE_TIME in the same window.
        StringBuffer buffer = new StringBuffer().append("where (( START_TIME").append(" between ").append(start/1000).append(" and ").append(end/1000)
                .append(" ) or ( START_TIME = 0 and DUE_TIME").append(" between ").append(start/1000).append(" and ").append(end/1000)
                .append("))")
                .append(" and TYPE != 5")
                .append(" and (")
                .append("USER_ID").append(" = ?")
                .append(" or CONTACT_ID like ?").append(")")
                .append(" and (CYCLE = '' or CYCLE is null or CYCLE = '0')")
                .append(" and MID != 999 and STATUS != 5 and STATUS != 1 order by START_TIME,_id");
        // The two arguments fill the two "?" in order: the owner's user id, then the comma-wrapped
        // contact pattern.
        return daoSession.getActionBeanDao().queryRaw(buffer.toString(), userId, "%," + userId + ",%");
    }
}
