package com.cyrorel.sqllib;

import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.DateUtils;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FirstBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.bean.UserBean;
import com.cyrorel.sqllib.greendao.gen.ActionBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionDoneBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContextBeanDao;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import com.cyrorel.sqllib.greendao.gen.FolderBeanDao;
import com.cyrorel.sqllib.greendao.gen.PerspectiveBeanDao;
import com.cyrorel.sqllib.greendao.gen.ProjectBeanDao;
import com.cyrorel.sqllib.greendao.gen.ScheduleItemBeanDao;
import com.cyrorel.sqllib.greendao.gen.SyncBeanDao;
import com.cyrorel.sqllib.greendao.gen.UserBeanDao;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : sql操作类,greendao数据库操作
 * </pre>
 */

public class SQL
{
    /**
     * Every per-user query reads "UserId" from UserSharedPreferences at call time. Changing the
     * stored id changes all results without creating a new SQL.
     */
    private DaoSession daoSession;

    public List<FolderBean> getFolderListByKey(String key)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where NAME like ?");
        sb.append(" and USER_ID = ?");
        // The key is wrapped in % for a substring match on NAME, so an empty key matches every
        // folder of the current user.
        return daoSession.getFolderBeanDao().queryRaw(sb.toString(), "%" + key + "%", UserSharedPreferences.getString("UserId"));
    }

    public List<ProjectBean> getProjectListByKey(String key)
    {
        updateContactProject();
        StringBuffer sb = new StringBuffer();
        sb.append("where NAME like ?");
        sb.append(" and (USER_ID = ?");
        sb.append(" or CONTACT_ID like ?)");
        // The contact pattern here has no surrounding commas, so it matches the current id
        // anywhere inside CONTACT_ID. getContactProject instead matches only a whole
        // comma-delimited entry.
        return daoSession.getProjectBeanDao().queryRaw(sb.toString(), "%" + key + "%",
                UserSharedPreferences.getString("UserId"), "%" + UserSharedPreferences.getString("UserId") + "%");
    }

    public List<ContextBean> getContextListByKey(String key)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where CONTEXT_NAME like ?");
        sb.append(" and USER_ID = ?");
        // Substring match on CONTEXT_NAME, limited to the current user.
        return daoSession.getContextBeanDao().queryRaw(sb.toString(), "%" + key + "%", UserSharedPreferences.getString("UserId"));
    }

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
        List<ActionBean> beans = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).build().list();
        return beans;
    }

    public List<ProjectBean> getAClassProjectList()
    {
        // Current user's projects with PClass 2, excluding Status 9. getAClassProjectDoneList
        // returns the complementary set.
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
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.PClass.eq(2))
                .build().list();
        String idlist = "";

        // Builds a comma-separated id list. Example: projects 3 and 7 give "3,7," and then "3,7"
        // once the trailing comma is cut. Unlike getAClassProjectList, this includes projects of
        // every status.
        for (ProjectBean bean : ACllist)
        {
            idlist += bean.getId() + ",";
        }
        // With no matching projects, an empty list is returned and the action query never runs.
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
        List<ActionDoneBean> beans = daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).build().list();
        return beans;
    }

    public List<ProjectBean> getAClassProjectDoneList()
    {
        // Current user's projects with PClass 2 and Status 9, the counterpart of
        // getAClassProjectList.
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.PClass.eq(2),
                        ProjectBeanDao.Properties.Status.eq(9))
                .build().list();
        return ACllist;
    }

    public List<ActionDoneBean> getActionDoneListByProjectList()
    {
        List<ProjectBean> ACllist = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.PClass.eq(2))
                .build().list();
        String idlist = "";

        // Same id joining as getActionListByProjectList. Projects of every status are included,
        // not only Status 9.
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
        updateContactProject();
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID != ?");
        sb.append(" and CONTACT_ID like ?");
        // Returns projects owned by other users whose CONTACT_ID lists the current user as a
        // whole, comma-delimited entry.
        return daoSession.getProjectBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"),
                "%," + UserSharedPreferences.getString("UserId") + ",%");
    }

    //获取联系人行动
    public List<ActionBean> getContactAction()
    {
        List<ActionBean> beans = selectAllActions();
        for (ActionBean bean : beans)
        {
            String contact = bean.getContactId();
            if (contact.length() > 0 && !"0".equals(contact))
            {
                // CONTACT_ID is wrapped in commas so the later LIKE pattern "%,id,%" matches whole
                // ids only. Example: "12,34" becomes ",12,34,", which "%,3,%" does not match but
                // "%,34,%" does. Empty values and "0" are left unwrapped. getContactId() is called
                // without a null check, so it must be non-null here.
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
        // The wrapped values are handed to insertactionlist before the query. The query reads
        // CONTACT_ID from the database, not from this list.
        insertactionlist(beans);
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID != ?");
        sb.append(" and CONTACT_ID like ?");

        // Returns actions owned by other users that list the current user in CONTACT_ID.
        return daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"),
                "%," + UserSharedPreferences.getString("UserId") + ",%");
    }

    //删除联系人行动
    public void deleteContactActionById(String userId)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");

        // Matches on the owner column USER_ID, so this removes every action owned by userId,
        // whatever its CONTACT_ID holds.
        deleteActions(daoSession.getActionBeanDao().queryRaw(sb.toString(), userId));
    }

    //删除联系人项目
    public void deleteContactProjectById(String userId)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");

        // Deletes every project whose owner is userId.
        daoSession.getProjectBeanDao().deleteInTx(daoSession.getProjectBeanDao().queryRaw(sb.toString(), userId));
    }

    //删除联系人完成的行动
    public void deleteContactActionDoneById(String userId)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");

        // Deletes every completed action whose owner is userId.
        daoSession.getActionDoneBeanDao().deleteInTx(daoSession.getActionDoneBeanDao().queryRaw(sb.toString(), userId));
    }

    //获取联系人完成的行动
    public List<ActionDoneBean> getContactActionDone()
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
        // The wrapped values are handed to insertactiondonelist before the query below reads
        // CONTACT_ID from the database.
        insertactiondonelist(beans);

        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID != ?");
        sb.append(" and CONTACT_ID like ?");

        return daoSession.getActionDoneBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"),
                "%," + UserSharedPreferences.getString("UserId") + ",%");
    }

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
        // The wrapped values are handed to insertactionlist before the LIKE query below reads
        // CONTACT_ID.
        insertactionlist(beans);
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CONTACT_ID like ?");

        // Only the current user's own actions that list userId as a contact are rewritten.
        List<ActionBean> beanList = daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"), "%," + userId + ",%");
        for (ActionBean bean : beanList)
        {
            // Values holding no real contact ids are left as they are. "," and ",," are exactly
            // what the rebuild below can leave behind.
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

    public void updateContactProjectByUserId(String userId)
    {
        updateContactProject();
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CONTACT_ID like ?");

        // Only the current user's own projects that list userId as a contact are rewritten.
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
        // The wrapped values are handed to insertactiondonelist before the LIKE query below reads
        // CONTACT_ID.
        insertactiondonelist(beans);
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CONTACT_ID like ?");

        // Only the current user's own completed actions that list userId as a contact are
        // rewritten.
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
        StringBuffer sb = new StringBuffer();
        sb.append("where USER_ID = ?");
        sb.append(" and CREATE_TIME >=");
        // 604800 is 7 × 86400 seconds. The current time goes through timeToNowTime, is divided by
        // 1000, and that second-based value is compared directly with CREATE_TIME.
        sb.append(DateUtils.timeToNowTime(System.currentTimeMillis()) / 1000L - 604800L);

        List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
        if (beans == null)
            return new ArrayList<>();
        return beans;
    }

    //开始时间已过的非循环行动
    public List<ActionBean> getBeforeAction()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where CYCLE = '' and USER_ID = ?");
        sb.append(" and START_TIME > 0 and START_TIME <");
        // START_TIME must be strictly positive, so 0 means no start time. CYCLE = '' limits the
        // result to non-repeating actions.
        sb.append(DateUtils.timeToNowTime(System.currentTimeMillis()) / 1000L);

        List<ActionBean> beans = daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
        if (beans == null)
            return new ArrayList<>();
        return beans;
    }

    //添加同步bean
    public void insertSyncBean(SyncBean bean)
    {
        daoSession.getSyncBeanDao().insert(bean);
    }

    //获取同步列表
    public List<SyncBean> getSyncList()
    {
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
        // Counts the marker rows. Zero means insertFirst has never run against this database.
        List<FirstBean> beans = daoSession.getFirstBeanDao().queryBuilder().build().list();
        return beans.size();
    }

    public void insertFirst()
    {
        // Each call adds one more marker row, so getFirst counts calls rather than acting as a
        // flag.
        daoSession.getFirstBeanDao().insert(new FirstBean());
    }

    //删除项目
    public void deleteProjectByIdLocal(String id)
    {
        List<ProjectBean> cons = daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ProjectBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getProjectBeanDao().deleteInTx(cons);
    }

    //删除行动
    public void deleteActionByIdLocal(String id)
    {
        List<ActionBean> cons = daoSession.getActionBeanDao().queryBuilder()
                .where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ActionBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getActionBeanDao().deleteInTx(cons);
    }

    //删除文件夹
    public void deleteFolderByIdLocal(String id)
    {
        List<FolderBean> beans = daoSession.getFolderBeanDao().queryBuilder()
                .where(FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        FolderBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getFolderBeanDao().deleteInTx(beans);
    }

    //删除语境
    public void deleteContextByIdLocal(String id)
    {
        List<ContextBean> beans = daoSession.getContextBeanDao().queryBuilder()
                .where(ContextBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
                        ContextBeanDao.Properties.Id_Local.eq(id))
                .build().list();
        daoSession.getContextBeanDao().deleteInTx(beans);
    }

    //删除视角
    public void deletePerspectiveByIdLocal(String id)
    {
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
        StringBuffer sb = new StringBuffer();
        // Reminders are current-user actions with TYPE 4 and STATUS 0. getRemindActionByKey
        // applies the same filter plus a name match.
        sb.append("where TYPE = 4 and STATUS = 0 and USER_ID = ?");

        return daoSession.getActionBeanDao().queryRaw(sb.toString(), UserSharedPreferences.getString("UserId"));
    }

    //搜索提醒
    public List<ActionBean> getRemindActionByKey(String key)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("where NAME like ?");
        sb.append(" and TYPE = 4 and STATUS = 0 and USER_ID = ?");

        return daoSession.getActionBeanDao().queryRaw(sb.toString(), "%" + key + "%", UserSharedPreferences.getString("UserId"));
    }

    //审阅提醒
    public List<ProjectBean> getReviewProject()
    {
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
            // Periods in seconds: 1 is 7 days (7 × 86400), 2 is 30 days, 3 is 90 days, 4 is 182
            // days and 5 is 365 days. Any other nonzero rate keeps the period at 0, so that
            // project counts as due as soon as its start time has passed.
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
            // ReviewStartTime is in seconds, so it is scaled by 1000 before conversion, and the
            // period is scaled by 1000 at the comparison. A project is due once the time since its
            // review start reaches its period.
            long datetime = DateUtils.timeToNowTime(System.currentTimeMillis()) - DateUtils.timeToNowTime(bean.getReviewStartTime() * 1000L);
            if (datetime >= sencond * 1000L)
                beans.add(bean);
        }
        return beans;
    }

    //根据id获取提醒
    public ScheduleItemBean getScheduleItemById(long id)
    {
        try
        {
            // greenDAO's unique() gives null for no match and throws if more than one row matches.
            // The catch turns that case, and any other failure, into a null return.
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
        try
        {
            List<ScheduleItemBean> beans = daoSession.getScheduleItemBeanDao().queryBuilder()
                    .where(ScheduleItemBeanDao.Properties.Actionid.eq(id),
                            ScheduleItemBeanDao.Properties.StartTime.eq(starttime))
                    .build().list();
            // get(0) throws when nothing matches, and the catch turns that into null. When several
            // rows match, the first one in query order is returned.
            return beans.get(0);
        } catch (Exception e)
        {
            return null;
        }
    }

    //获取用户
    public List<UserBean> getUser(String username)
    {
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
        // Newest users first, ordered by Time descending.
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
        // Every user except the given name, newest first.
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

    private static class SQLHolder
    {
        /**
         * Created when SQLHolder is first accessed. JVM class initialization guarantees that only
         * one instance is built.
         */
        public static final SQL sql = new SQL();
    }
}
