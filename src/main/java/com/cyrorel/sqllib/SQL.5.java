package com.cyrorel.sqllib;

import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.greendao.gen.ActionBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionDoneBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionRepeatBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionSubBeanDao;
import com.cyrorel.sqllib.greendao.gen.AttatchBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContextBeanDao;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import com.cyrorel.sqllib.greendao.gen.FolderBeanDao;
import com.cyrorel.sqllib.greendao.gen.PerspectiveBeanDao;
import com.cyrorel.sqllib.greendao.gen.ProjectBeanDao;
import java.util.ArrayList;
import java.util.List;

public class SQL {
    private DaoSession daoSession;
    /**
     * 查询重复事件
     */
    public List<ActionRepeatBean> getActionRepeatByActionId(Long actionId) {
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
        // The result starts with at most one entry: the latest MODIFY_ALL row that starts before
        // the window. Entries inside the window follow, in start order. Sorting is DESC so that
        // get(0) is that latest row.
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

    public ActionRepeatBean getActionRepeatByActionId(Long actionId,long idLocal,String startTime,String dueTime) {
        try {
            List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao().queryBuilder().where(ActionRepeatBeanDao.Properties.ActionId.eq(actionId)
                    ,ActionRepeatBeanDao.Properties.Id_Local.eq(idLocal)
                    ,ActionRepeatBeanDao.Properties.Former_StartTime.eq(startTime)
                    ,ActionRepeatBeanDao.Properties.Former_DueTime.eq(dueTime)).list();

            // It returns the first match. It returns null when nothing matches, because get(0)
            // throws and is caught, and also when the query fails.
            return list.get(0);
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * 查询重复事件完成情况
     */
    public List<ActionRepeatBean> getActionRepeatDoneByActionId(Long actionId) {
        // Rows with status 9 are left out.
        List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao().queryBuilder().where(ActionRepeatBeanDao.Properties.ActionId.eq(actionId), ActionRepeatBeanDao.Properties.Status.notEq(9)).list();
        return list;
    }

    public List<ActionBean> getActionByRepFId(Long repFId) {
        // This excludes the row whose own id equals repFId.
        List<ActionBean> list = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.RepFid.eq(repFId), ActionBeanDao.Properties.Id.notEq(repFId)).list();
        return list;
    }

    /**
     * 按视角的筛选条件和关注项获取项目id，以逗号分隔（0表示无项目）
     */
    private String getProjectActionIdByPerspective(PerspectiveBean item){
        StringBuffer sb= new StringBuffer();
        StringBuffer projectIds= new StringBuffer();
        List<ProjectBean> ps=null;
        // With no focus and filter "0", every project is taken without building SQL.
        if("".equals(item.getFocusId()) && "0".equals(item.getFilter())){
            ps = daoSession.getProjectBeanDao().queryBuilder().list();
        }else{
            String sql = "";
            // An unknown filter becomes "where 1!=1", which selects no projects. Only the literals
            // 3, 4 and 9 are put straight into the SQL text.
            switch (item.getFilter()){
                case "0":sql="where 1 = 1";break;
                case "1":sql="where STATUS != 1 and STATUS != 4 and STATUS != 9";break;
                case "2":sql="where STATUS in (0,2)";break;
                case "3":
                case "4":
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

        // A "0" in the result stands for "no project". It is added when there is no focus, or when
        // the focus list has an entry that is exactly "0".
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
        // This drops the trailing comma. For example, "0,5,7," becomes "0,5,7". An empty builder
        // stays "", so nothing is deleted.
        if(projectIds.length()>1){
            projectIds.deleteCharAt(projectIds.length()-1);
        }
        return projectIds.toString().trim();
    }

    /**
     * 把逗号分隔的id转为占位符，并把对应的值加入参数列表
     */
    private static String appendInArgs(String csv, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        // Blank parts are skipped, so " 3, 5,,7" gives "?,?,?" and adds "3","5","7" to args.
        // Placeholder count and args size always match.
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
        // The normalized values are written back before querying, because the LIKE query reads
        // CONTEXT_ID from the database, not from this list.
        insertactionlist(l);

        List<ActionBean> returnActionList = new ArrayList<>();

        List<ContextBean> contextList = selectAllContexts();
        List<Long> nearContextId = new ArrayList<>();

        //得到半径内的所有情境id
        for (ContextBean c:contextList){
            if(!"".equals(c.getLocationX()) && !"".equals(c.getLocationY())){
                long distance = GetDistance(nowY,nowX,Double.valueOf(c.getLocationY()),Double.valueOf(c.getLocationX()));
                if(distance<=300L) {
                    nearContextId.add(c.getId());
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        // Starting with the always-false 1=2 lets every near context be added as " or ..." with no
        // special first case. With no near contexts, this query returns nothing.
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
            sqlIds = "".equals(sqlIds)?sqlIds+aa.getId():sqlIds+","+aa.getId();
        }

        StringBuffer sb2 = new StringBuffer();
        // This second pass takes actions with their own coordinates, status 0 or 2, type other
        // than 4 and the current user's id. It keeps those within 300 as measured by GetDistance,
        // the same limit used for contexts.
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


    public void updateAcrion(long id,long createTime,long id_local){
        //更新action
        ActionBean ac = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.Id_Local.eq(id_local)).unique();
        // The row is deleted before setId while it still carries its old key, and then inserted
        // again under the new id. Changing the id first would delete the wrong row or nothing, and
        // the old row would be left beside the new one.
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
    public void updateAcrionSub(long id,String createTime,long id_local){
        ActionSubBean ac = daoSession.getActionSubBeanDao().queryBuilder().where(ActionSubBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getActionSubBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getActionSubBeanDao().insertOrReplace(ac);
    }
    public void updateAcrionDone(long id,long createTime,long id_local){
        ActionDoneBean ac = daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getActionDoneBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getActionDoneBeanDao().insertOrReplace(ac);
    }
    public void updateContext(long id,long createTime,long id_local){
        ContextBean ac = daoSession.getContextBeanDao().queryBuilder().where(ContextBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getContextBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getContextBeanDao().insertOrReplace(ac);
    }
    public void updateFolder(long id,long createTime,long id_local){
        FolderBean ac = daoSession.getFolderBeanDao().queryBuilder().where(FolderBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getFolderBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getFolderBeanDao().insertOrReplace(ac);
    }
    public void updatePerspective(long id,long createTime,long id_local){
        PerspectiveBean ac = daoSession.getPerspectiveBeanDao().queryBuilder().where(PerspectiveBeanDao.Properties.Id_Local.eq(id_local)).unique();
        daoSession.getPerspectiveBeanDao().delete(ac);
        ac.setId(id);
        ac.setCreateTime(createTime);
        daoSession.getPerspectiveBeanDao().insertOrReplace(ac);
    }

    public List<AttatchBean> getAttatchByActionId(long actionId) {
        // Only attachments with source "3" are returned, ordered by type. deleteAction relies on
        // this to find what to remove.
        List<AttatchBean> list = daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.ObjectId.eq(actionId),AttatchBeanDao.Properties.Source.eq("3")).orderAsc(AttatchBeanDao.Properties.Type).list();
        return list;
    }

    public AttatchBean getAttatch(long imgId){
        return daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.Id.eq(imgId)).unique();
    }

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

    public List<AttatchBean> getAttatchByReadBookId(long bookId){
        // Book attachments are the ones stored with source "5".
        List<AttatchBean> list = daoSession.getAttatchBeanDao().queryBuilder().where(AttatchBeanDao.Properties.ObjectId.eq(bookId),AttatchBeanDao.Properties.Source.eq("5")).list();
        return list;
    }

    public void deleteActions(List<ActionBean> actionBeans) {
        for(ActionBean action:actionBeans) {
            // Schedule items may point at an action by its id or by its local id, so both sets are
            // removed. The local set is only looked up when Id_Local is above 0.
            List<ScheduleItemBean> sib = getScheduleItemListById(action.getId());
            daoSession.getScheduleItemBeanDao().deleteInTx(sib);
            if(action.getId_Local() > 0) {
                List<ScheduleItemBean> sib_local = getScheduleItemListByIdlocal(action.getId_Local());
                daoSession.getScheduleItemBeanDao().deleteInTx(sib_local);
            }
            // deleteAction also removes the action's attachments, sub items and repeat rows.
            deleteAction(action);
        }
    }

    public void updateActions(List<ActionBean> actionBeans) {
        daoSession.getActionBeanDao().updateInTx(actionBeans);
        for(ActionBean action:actionBeans) {
            List<ScheduleItemBean> sib = getScheduleItemListById(action.getId());
            // Status 5 removes the action's schedule items. Any other status copies the action's
            // project id onto them.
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
        daoSession.getScheduleItemBeanDao().deleteAll();
    }

    /**
     * 删除情境时，把该情境下的事件置为无情境
     * @param id 情境id
     */
    public void updateContextZero(String id){
        // A non-numeric id makes Long.parseLong throw before anything is changed. The context is
        // set to "0", meaning none, on both open and done actions.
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
        ProjectBean project = getProjectById(id);
        daoSession.getProjectBeanDao().delete(project);
    }

    public void insertAction(ActionBean action){
        daoSession.getActionBeanDao().insert(action);
    }

    public void updateAction(ActionBean action){
        daoSession.getActionBeanDao().update(action);
    }

    public void deleteAction(ActionBean action){
        daoSession.getActionBeanDao().delete(action);
        daoSession.getAttatchBeanDao().deleteInTx(getAttatchByActionId(action.getId()));
        daoSession.getActionSubBeanDao().deleteInTx(getActionSubList(action.getId()));
        daoSession.getActionRepeatBeanDao().deleteInTx(getActionRepeatByActionId(action.getId()));
    }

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

    public void deleteActionDoneList(List<ActionDoneBean> dones){
        daoSession.getActionDoneBeanDao().deleteInTx(dones);
        // Sub items are removed when their ActionId equals the done record's id.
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

    public void deleteProjectListByType(){
        // This removes every project whose TYPE is 88.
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

    public List<ActionSubBean> getActionSubList(Long id) {
        try {
            // The list is ordered by status. A query failure gives an empty list, so callers never
            // get null.
            List<ActionSubBean> actionSubBeanList = daoSession.getActionSubBeanDao().queryBuilder().where(ActionSubBeanDao.Properties.ActionId.eq(id)).orderAsc(ActionSubBeanDao.Properties.Status).list();
            if(actionSubBeanList == null) {
                return new ArrayList<>();
            }
            return actionSubBeanList;
        }catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public ActionSubBean getActionSubBean(ActionSubBean action) {
        ActionSubBean actionSubBean = null;
        try {
            // The sub item is looked up by server id first, then by local id, and both lookups are
            // limited to the same ActionId. unique() throws if more than one row matches, and the
            // catch then retries with the local id. It returns null when no row matches or the
            // retry fails too.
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

}
