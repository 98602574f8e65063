package com.cyrorel.sqllib;

import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ReadBookBean;
import com.cyrorel.sqllib.greendao.gen.ActionBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionDoneBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContactBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContextBeanDao;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import com.cyrorel.sqllib.greendao.gen.FolderBeanDao;
import com.cyrorel.sqllib.greendao.gen.ProjectBeanDao;
import com.cyrorel.sqllib.greendao.gen.ReadBookBeanDao;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SQL {
    private DaoSession daoSession;

    //获取符合条件的任务id，以逗号分隔
    private String getUseActionId(int type, String status, String projectListIds) {
        List<String> actions = new ArrayList<>();
        String actionIds = "";
        if (!"".equals(projectListIds)) {
            List<ProjectBean> projectListByProjectList = getProjectListByProjectListId(projectListIds);
            for (ProjectBean projectBean : projectListByProjectList) {
                switch (type) {
                    case 2:
                        // An exception, such as a null due time failing to unbox, skips the rest
                        // of this project's actions only, and later projects are still scanned.
                        try {
                            List<ActionBean> actionList = getActionByProjectId(projectBean.getId());
                            //每个项目只取第一个符合条件的任务
                            for (ActionBean actionBean1 : actionList) {
                                if (actionBean1.getDueTime().longValue() == 0L) {
                                    if ("0".equals(status)) {
                                        actions.add(String.valueOf(actionBean1.getId()));
                                        // This break leaves the action loop, so type 2 yields at
                                        // most one action per project.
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
                                        // Start times are compared in seconds, so a start time of
                                        // 1700000000 counts once the clock passes that second.
                                        if (actionBean2.getStartTime() <= (System.currentTimeMillis() / 1000)) {
                                            actions.add(String.valueOf(actionBean2.getId()));
                                        }
                                        // When the project's SeqType is 0, the scan stops at the
                                        // first action that passes the filter, even if it has not
                                        // started yet and was not added. Any other SeqType
                                        // collects every started match.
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

            // Only the first character is checked, so "0,12" also takes the actions with project
            // id 0. Unlike real projects, every match there is added, with no one-per-project
            // limit.
            if ("0".equals(projectListIds.substring(0, 1))) {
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
                                // For type 3 the start-time test comes before the status test, so
                                // actions that have not started are never considered.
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

        // Joins without a trailing comma, so ["3","7"] becomes "3,7".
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
        StringBuffer actionSid = new StringBuffer();
        // This builds "(1,2" from the ids. The closing bracket is appended in the query below.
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
        // Actions go one at a time through deleteAction instead of a bulk delete.
        for (ActionBean actionBean : actionBeans) {
            deleteAction(actionBean);
        }
    }

    //获取循环任务
    public List<ActionBean> selectRepeatActions() {

        StringBuffer queryBuffer1 = new StringBuffer();
        queryBuffer1.append("where ").append("(TYPE = 0 or TYPE = 1 or TYPE = 3) and (DISPLAY = 0 or DISPLAY = 2) ").append(" and USER_ID = ").append(UserSharedPreferences.getString("UserId"));
        List<ProjectBean> projectList = daoSession.getProjectBeanDao().queryRaw(queryBuffer1.toString());
        String actionOtherStatus = SQLSharePreferences.getActionOtherStatus();
        // && binds tighter than ||, so this reads as "has projects, or the status is not \"1\"".
        if (projectList != null && projectList.size() != 0 || !actionOtherStatus.equals("1")) {
            StringBuffer queryBuffer0 = new StringBuffer();
            queryBuffer0.append("(");
            // With status "0", project id 0 is always in the list, for example "(0,4,9" for
            // projects 4 and 9.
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

            // Contact ids are padded to ",12,34," so the LIKE '%,uid,%' below matches whole ids
            // only. Without this, uid 2 would match "12". Every action is written back before the
            // query runs.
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
            // The brackets give "((PROJECT_ID in (...) and USER_ID = u) or CONTACT_ID like
            // '%,u,%') and CYCLE ...". The cycle, status and type filters therefore apply to both
            // owned and shared actions.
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
            return null;
        }
    }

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
     * Returns null when no row matches, and also on any query error, including more than one row
     * for the id, which unique() rejects.
     */
    public ActionBean getAction(Long id) {
        try {
            return daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.Id.eq(id)).unique();
        } catch (Exception e) {
            return null;
        }
    }

    public DoubanbookBean getBook(String bookId) {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where _id = ?");
        try {
            // An empty result throws on get(0), which is turned into null.
            return daoSession.getDoubanbookBeanDao().queryRaw(queryBuffer.toString(), bookId).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public List<ReadBookBean> getReadBookList(String bookId) {

        return daoSession.getReadBookBeanDao().queryBuilder().where(ReadBookBeanDao.Properties.BookId.eq(bookId), ReadBookBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();

    }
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
     * Returns the current user's action with Mid 2, or null when there is none or the lookup
     * fails.
     */
    public ActionBean getReviewAction(){

        try {
            return daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.Mid.eq(2),ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).unique();
        } catch (Exception sle) {
            sle.printStackTrace();
        }
        return null;
    }
    public ActionDoneBean getActionDoneByIdlocal(Long idlocal) {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where ID__LOCAL = " + idlocal);
        // Nothing is caught here, so an unknown idlocal throws IndexOutOfBoundsException instead
        // of returning null.
        return daoSession.getActionDoneBeanDao().queryRaw(queryBuffer.toString()).get(0);
    }

    public ActionDoneBean getActionDone(Long idlocal) {
        return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.Id.eq(idlocal)).unique();
    }
    public List<ActionDoneBean> getActionDoneList() {
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer
                .append("where USER_ID = ")
                .append(UserSharedPreferences.getString("UserId"));
        // Falls back to 5, which sorts by completion time, when the preference is missing or not a
        // number.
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

        // Values outside 0 to 8 also sort by completion time, newest first.
        return daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).orderDesc(ActionDoneBeanDao.Properties.CompleteTime).list();
    }

    /**
     * Never returns null. A missing id gives an empty ProjectBean, so callers cannot tell absence
     * by a null check. Use getProjectById2 for that.
     */
    public ProjectBean getProjectById(Long id) {
        ProjectBean projectBean = daoSession.getProjectBeanDao().queryBuilder().where(ProjectBeanDao.Properties.Id.eq(id)).unique();
        if (projectBean == null) {
            projectBean = new ProjectBean("", "");
        }
        return projectBean;
    }

    public ProjectBean getProjectById2(Long id) {
        return daoSession.getProjectBeanDao().queryBuilder().where(ProjectBeanDao.Properties.Id.eq(id)).unique();

    }

    /**
     * Walks up the parent chain to the top-level project. The recursion ends only at a project
     * whose FId is "" or "0", or at a missing id. A non-numeric FId throws from parseLong.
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
     * Returns all descendants of the given parent. Direct children come first, then each child's
     * subtree in turn. USER_ID is not filtered here.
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
     * Returns top-level projects (FID = 0) only. Projects with STATUS 9 sort last. SEQ 0 is
     * treated as 999999, so unsequenced projects follow sequenced ones.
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
     * STATUS 9 children sort last, and the rest keep _id order.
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
     * Ids are bound as parameters. "3, 7" becomes the arguments ["3","7"] with "?,?" in the query.
     * An empty string still yields one "" argument.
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

    private static String[] splitIds(String ids) {
        // Java's split drops trailing empty parts, so "3,7," gives two ids.
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /**
     * placeholders(3) is "?,?,?", and a count of 0 gives "".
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
     * Like getProjectByFolderId, but STATUS 9 projects are left out instead of sorted last.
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
     * Pads every project's contact ids to ",a,b," so the LIKE '%,uid,%' queries match whole ids.
     * All projects are then written back, changed or not.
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
     * Each recursion level calls updateContactProject again, rewriting every project once per
     * visited node. The results are depth-first: each project is followed directly by its own
     * subtree. This includes projects shared with the user by contact, not only owned ones.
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
     * Strips one leading and one trailing comma, so ",2,5," is looked up as "2,5". Names are
     * joined by commas in query result order, which need not match the input order. Null or empty
     * input gives "".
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
            // This comparison adds a comma after every name except the last.
            if (size != contextBeans.size()) {
                contextName += ",";
            }
        }
        return contextName;
    }

}
