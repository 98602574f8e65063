package com.cyrorel.sqllib;

import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.DateUtils;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import com.cyrorel.sqllib.greendao.gen.PerspectiveBeanDao;
import com.cyrorel.sqllib.greendao.gen.ProjectBeanDao;
import com.cyrorel.sqllib.greendao.gen.ScheduleItemBeanDao;
import java.util.List;

public class SQL {
    private DaoSession daoSession;
    /**
     * Holds the " or _id = N" fragment built by getLastScheduleItemListByScheduleItem.
     * getNextScheduleItemListByScheduleItem reuses it when it is not null and then sets it back to
     * null, so a Next call right after a Last call uses the ids that Last computed.
     */
    private StringBuffer sqlStringWhere3 = null;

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
        // The whole list is inserted in one transaction.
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
        // The non-action class-2 rows on this timestamp are removed before the write. If the item
        // itself is such a row, it is deleted and then written back by insertOrReplace, which
        // replaces by primary key.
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

    public void deleteScheduleItemNotActionList() {
        StringBuffer buffer = new StringBuffer();
        // The boolean IS_ACTION is stored as an integer, so false is matched as 0.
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
        StringBuffer buffer = new StringBuffer();
        // Any row outside begin..end is deleted whatever its class or action flag. Inside the
        // range, only non-action class-2 rows are deleted.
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
        StringBuffer buffer = new StringBuffer();
        // The parentheses keep the time-range test inside the action filter. Because "and" binds
        // tighter than "or", any row after end would otherwise be deleted whatever its class.
        buffer.append("where IS_CLASS=2 and IS_ACTION=1 and (TIME_STAMP < ").append(begin)
                .append(" or TIME_STAMP > ").append(end).append(")");
        deleteScheduleItemList(daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString()));
    }

    public void deleteScheduleItemNotAction(long timeStamp) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("where IS_CLASS=2 and IS_ACTION=0 and TIME_STAMP = ").append(timeStamp);
        deleteScheduleItemList(daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString()));
    }

    /**
     * Rows with action_id are always deleted. Rows with local_id are deleted only when local_id is
     * positive, so 0 skips the second delete.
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
        List<ScheduleItemBean> items = daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.IsClass.eq(isClass)).list();
        daoSession.getScheduleItemBeanDao().deleteInTx(items);
    }

    public List<ScheduleItemBean> getScheduleItemList() {
        StringBuffer buffer = new StringBuffer();
        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        // Only the exact string "1" turns on the cycle mode, and any other value takes the else
        // branch. In cycle mode a row with a non-empty CYCLE is shown only when it is the next
        // future item of its repeat action. Class-0 rows are included whatever IS_SHOW holds.
        if ("1".equals(cycledisplay)) {
            buffer.append("where (IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''");
            //添加循环任务的未来时间项
            long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());
            List<ActionBean> actions = selectRepeatActions();
            StringBuffer sqlStringWhere4 = new StringBuffer();
            for (ActionBean action : actions) {
                ScheduleItemBean item = getfutureRepeatScheduleItem(action, nowTime);
                if (item != null) {
                    // Each match adds " or _id = N" inside the "(CYCLE = ''" group. With ids 7 and
                    // 9 the group becomes "(CYCLE = '' or _id = 7 or _id = 9)".
                    sqlStringWhere4.append(" or _id = ").append(item.getId());
                }
            }
            buffer.append(sqlStringWhere4);
            buffer.append(")) or IS_CLASS = 0");
        } else {
            buffer.append("where (IS_SHOW = 1 and IS_CLASS = 2) or IS_CLASS = 0");
        }
        // A START_TIME of '0' means no start time, so the row sorts by END_TIME instead. For
        // example, start 0 and end 36000 sorts as 36000. TIME_STAMP and IS_CLASS come first, so
        // class-0 rows come before class-2 rows on the same timestamp.
        buffer.append(" order by TIME_STAMP,IS_CLASS,(case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    /**
     * Returns the item of this action with the smallest StartTime whose TIME_STAMP is at or after
     * nowTime. When there is none, get(0) throws and null is returned. Any other exception, such
     * as a null action, also gives null.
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
        List<ActionBean> reminders = getRemindAction();
        StringBuffer where3 = new StringBuffer();
        where3.append("where TIME_STAMP = ").append(ms);
        // The size check is needed because with no reminders wherein stays "" and substring(0, -1)
        // would throw. The substring removes the trailing comma, so ids 3 and 5 give "not in
        // (3,5)".
        if (reminders.size() > 0) {
            where3.append(" and ACTIONID not in (");
            String wherein = "";
            for (ActionBean reminder : reminders) {
                wherein += reminder.getId() + ",";
            }
            where3.append(wherein.substring(0, wherein.length() - 1));
            where3.append(")");
        }

        where3.append(" and IS_SHOW = 1");
        where3.append(" and IS_ACTION = 1");
        where3.append(" and IS_CLASS = 2");
        // Rows with a start or end time of 0 are left out. The remaining rows must start at or
        // after b, or still be running after b.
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
        StringBuffer buffer = new StringBuffer();
        buffer.append("where TIME_STAMP = ").append(timeStamp);
        // Keeps items that overlap the window starting at b. They may start before b and end after
        // it, start strictly between b and e, or start exactly at b. An item that starts before b
        // and ends exactly at b is not matched.
        buffer.append(" and ((START_TIME < ").append(b).append(" and END_TIME > ").append(b).append(") or (")
                .append("START_TIME > ").append(b)
                .append(" and START_TIME < ").append(e).append(") or (")
                .append("START_TIME = ").append(b).append("))");

        buffer.append(" and ACTIONID != ").append(notaction_id);
        // timeStamp / 1000 puts the value in the same unit as START_TIME. These two clauses drop
        // whole-day items that run from the first to the last second of the day. For example,
        // timeStamp 86400000 excludes START_TIME 86400 and END_TIME 172799.
        buffer.append(" and START_TIME != ").append(timeStamp / 1000);
        buffer.append(" and END_TIME != ").append((timeStamp / 1000) + 86400 - 1);

        // Each listed item adds one "ACTIONID !=" clause. An empty list adds none.
        for (ScheduleItemBean temp : scheduleItemBeanArr) {
            buffer.append(" and ACTIONID != ").append(temp.getActionid());
        }
        buffer.append(" and IS_CLASS = 2 and IS_SHOW = 1");
        buffer.append(" order by (case START_TIME when '0' then END_TIME else START_TIME end),ACTIONID");
        List<ScheduleItemBean> list = daoSession.getScheduleItemBeanDao().queryRaw(buffer.toString());
        return list;
    }

    public List<ScheduleItemBean> getScheduleItemListByIdlocal(long actionidlocal) {
        return daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.Actionidlocal.eq(actionidlocal)).list();
    }

    public List<ScheduleItemBean> getScheduleItemListById(long actionid) {
        return daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.Actionid.eq(actionid)).list();
    }

    // 查找所有start前的所有 schedule/blank item(is_class 0,2)
    public List<ScheduleItemBean> getScheduleItemByTime(long start) {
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
            // TIME_STAMP must be strictly less than start, so rows on start itself are excluded.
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
     * Unlike getScheduleItemByTime, this also returns class-0 rows whose TIME_STAMP equals start.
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
        StringBuffer buffer = new StringBuffer();
        long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());
        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            //循环+颜色(早于item的时间item)
            buffer.append("where (TIME_STAMP < ").append(item.getTimeStamp());
            buffer.append(" and ((IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''");
            //添加循环任务的未来时间项
            List<ActionBean> actions = selectRepeatActions();
            // This is rebuilt on every call and kept in the field, not a local, so that a
            // following Next call can reuse the same list of ids.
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
        StringBuffer buffer = new StringBuffer();
        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        if ("1".equals(cycledisplay)) {
            //循环+颜色(晚于item时间的item)
            buffer.append("where (TIME_STAMP > ").append(item.getTimeStamp());
            buffer.append(" and ((IS_SHOW = 1 and IS_CLASS = 2 and (CYCLE = ''");
            //添加循环任务的未来时间项，已有缓存时复用
            long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());
            List<ActionBean> actions = selectRepeatActions();
            // The fragment is built here only when no earlier Last call left one behind. It is
            // cleared again once the query is built, so the next call rebuilds it unless Last runs
            // first.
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
        StringBuffer buffer = new StringBuffer();
        long nowTime = DateUtils.timeToNowTime(System.currentTimeMillis());

        String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        // Unlike the list queries, no class-0 rows and no ordering are included here.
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
        // All matching rows are loaded, the flag is set in memory, and the rows are written back
        // in one transaction. No matches gives an empty update.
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
        List<ScheduleItemBean> items = daoSession.getScheduleItemBeanDao().queryBuilder().where(ScheduleItemBeanDao.Properties.Actionid.eq(actionid)).list();
        for (ScheduleItemBean item : items) {
            item.setShow(isShow);
        }
        daoSession.getScheduleItemBeanDao().updateInTx(items);
    }

    /********ScheduleItemBean End *************/

    public PerspectiveBean getPerspectiveByMid(String mid) {
        // The match is limited to the user id stored in preferences. When no row matches, get(0)
        // throws, because nothing catches the exception here.
        return daoSession.getPerspectiveBeanDao().queryBuilder()
                .where(PerspectiveBeanDao.Properties.Mid.eq(mid),
                        PerspectiveBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
                .list().get(0);
    }
    public ProjectBean getProjectByMid(long mid) {
        return daoSession.getProjectBeanDao().queryBuilder()
                .where(ProjectBeanDao.Properties.Mid.eq(mid),
                        ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
                .list().get(0);
    }
}
