package com.cyrorel.sqllib;

import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.ActionTimeBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.greendao.gen.ActionBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionDoneBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionRepeatBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionTimeBeanDao;
import com.cyrorel.sqllib.greendao.gen.AttatchBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContactBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContextBeanDao;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import com.cyrorel.sqllib.greendao.gen.FolderBeanDao;
import com.cyrorel.sqllib.greendao.gen.PerspectiveBeanDao;
import com.cyrorel.sqllib.greendao.gen.ProjectBeanDao;
import com.cyrorel.sqllib.greendao.gen.ScheduleItemBeanDao;
import java.util.ArrayList;
import java.util.List;

public class SQL {

	private DaoSession daoSession;

	/**
	 * 根据重复动作获取某次重复
	 * 
	 * @param action
	 * @param repeatNo
	 * @return
	 */
	public ActionRepeatBean getActionRepeatByCount(ActionBean action,
			long repeatNo) {
		try {
			// unique() throws when more than one row matches. The catch turns that, a null action,
			// and no match into null.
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
		try {
			// Only repeats with ModifyAll 1 and a RepeatNo strictly below the given one are
			// considered, highest first. With rows 2 and 4 and repeatNo 5, row 4 is returned.
			List<ActionRepeatBean> list = daoSession.getActionRepeatBeanDao()
					.queryBuilder()
					.where(ActionRepeatBeanDao.Properties.ActionId
							.eq(action.getId()),
							ActionRepeatBeanDao.Properties.ModifyAll.eq(1),
							ActionRepeatBeanDao.Properties.RepeatNo
							.lt(repeatNo)).orderDesc(ActionRepeatBeanDao.Properties.RepeatNo).list();
			// An empty list throws here, and the catch returns null.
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
		try {
			// Returns the highest RepeatNo among status-9 rows. It returns 0 when there are none
			// or when the action is null.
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
		StringBuffer sqlString = new StringBuffer("");
		// A local id of 0 means only ACTIONID is matched. Otherwise a row matching either id
		// qualifies. A null actionID is appended as the text null, and that comparison never
		// matches.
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
			// The query has no ORDER BY, so when several rows match, which one comes first is up
			// to the database. An empty result returns null.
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
		// Matches the schedule row's own Id, not its Actionid column. This call is not guarded, so
		// any exception reaches the caller.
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
		// The bound is inclusive: repeatNo 3 removes repeats 3, 4, 5 and so on. A null action
		// throws before anything is deleted.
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
		// Rows matching the server id are deleted first. Rows matching the local id are deleted
		// only when it is positive. A null localId throws on unboxing, but only after the first
		// deletion has run.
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
		// Only counts strictly below count are deleted, so the row at count itself is kept.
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
		// Unlike the guarded lookups, this call is not wrapped. When no row has IsClass 0, get(0)
		// throws to the caller.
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
		// Same as above: an empty result throws instead of returning null.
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
		try {
			// Here "last" means the highest Count, not the latest time.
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
		List<ActionBean> list;
		try {
			// The user id is read from preferences at each call. DueTime is half-open: sTime is
			// included and eTime is excluded.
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
		// Callers always get a list, never null, even after a failed query.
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
		try {
			// A missing review action throws inside the try and yields null. The newest row is
			// chosen by Id, not by RepeatNo.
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
		List<ActionDoneBean> list;
		try {
			// CompleteTime uses the same half-open window as the action query.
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
		List<ActionDoneBean> list;
		// Builds the id list from every project returned by getAClassProjectList for the IN
		// filter.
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
	 * Removes matching rows for every user, not only the current one.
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
		// π is taken as 3.1415926.
		double radLat1 = lat1 * 3.1415926 / 180.0;
		double radLat2 = lat2 * 3.1415926 / 180.0;
		double a = radLat1 - radLat2;
		double b = lng1 * 3.1415926 / 180.0 - lng2 * 3.1415926 / 180.0;
		// Haversine central angle in radians, scaled by 6378.137 km. One degree of longitude along
		// the equator gives 6378137 × 0.0174533 ≈ 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		// 地球半径（米）
		s = s * 6378.137 * 1000.0;

		// Rounds to whole metres before the cast to long.
		s = Math.round(s);

		return (long) s;
	}


	/**
	 * 根据项目ID删除行动
	 * @param calendarId
	 */
	public void deleteCalendarAction(long calendarId) {
		// The parameter is matched against ProjectId, so every action under that project is passed
		// to deleteActions.
		List<ActionBean> actionList = daoSession.getActionBeanDao().queryBuilder()
		.where(ActionBeanDao.Properties.ProjectId.eq(calendarId)).list();
		deleteActions(actionList);
	}

	/**
	 * 插入附件数据
	 * @param attatchBean
	 */
	public void insertAttatch(AttatchBean attatchBean) {
		// An existing row with the same key is replaced, not duplicated.
		daoSession.getAttatchBeanDao().insertOrReplace(attatchBean);
	}

	/**
	 * 清空所有数据
	 */
	public void clearAllData() {
		// Every table is filtered by the current user id, read again for each query.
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
				.where(ActionDoneBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getActionSubBeanDao().deleteInTx(actionSubBeans);
		
		List<AttatchBean> attatchBeans = daoSession.getAttatchBeanDao().queryBuilder()
				.where(AttatchBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getAttatchBeanDao().deleteInTx(attatchBeans);
		
		List<ContactBean> contactBeans = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		daoSession.getContactBeanDao().deleteInTx(contactBeans);
		
		// Only context rows with Mid 0 are removed.
		List<ContextBean> contextBeans = daoSession.getContextBeanDao().queryBuilder()
				.where(ContextBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						ContextBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getContextBeanDao().deleteInTx(contextBeans);
		
		List<FolderBean> folderBeans = daoSession.getFolderBeanDao().queryBuilder()
				.where(FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						ContextBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getFolderBeanDao().deleteInTx(folderBeans);
		
		List<PerspectiveBean> perspectiveBeans = daoSession.getPerspectiveBeanDao().queryBuilder()
				.where(PerspectiveBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						ContextBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getPerspectiveBeanDao().deleteInTx(perspectiveBeans);
		
		List<ProjectBean> projectBeans = daoSession.getProjectBeanDao().queryBuilder()
				.where(ProjectBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")),
						ContextBeanDao.Properties.Mid.eq(0)).list();
		daoSession.getProjectBeanDao().deleteInTx(projectBeans);
	}

	/**
	 * 获取最大动作时间
	 * @param time
	 * @return
	 */
	public ActionTimeBean getMaxActionTimeBean(long time) {
		try {
			// Picks the entry with the latest StartTime at or before time. Returns null when there
			// is none.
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
		try {
			// Picks the earliest-starting entry whose DueTime is at or after time. Returns null
			// when there is none.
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
		// Plain insert: a row whose key already exists makes this throw.
		daoSession.getActionTimeBeanDao().insert(actionTimeBean);
		
	}
	
	/**
	 * 插入动作时间
	 * @param actionTimeBeans
	 */
	public void insertActionTimeList(List<ActionTimeBean> actionTimeBeans) {
		daoSession.getActionTimeBeanDao().insertInTx(actionTimeBeans);
		
	}

	/**
	 * 获取动作时间列表
	 * @return
	 */
	public List<ActionTimeBean> getActionTimeList() {
		List<ActionTimeBean> actionTimeBeans = daoSession.getActionTimeBeanDao()
				.queryBuilder().orderAsc(ActionTimeBeanDao.Properties.StartTime).list();
		return actionTimeBeans;
	}

	/**
	 * 清空动作时间
	 */
	public void clearActionTimeBean() {
		// Clears the table for all users.
		daoSession.getActionTimeBeanDao().deleteAll();
	}

	/**
	 * 删除过期的日程及对应的非循环动作
	 * @param time
	 * @return
	 */
	public List<ActionBean> deleteDiscardScheduleItemList(long time) {
		// Schedule rows are compared with time as given, but action StartTime is compared with
		// time / 1000, so the two columns differ in scale by a factor of 1000. For example, time
		// 5000 removes schedules stamped below 5000 and actions starting before 5. Only type-4
		// actions whose Cycle equals the empty string are removed, and the returned list holds the
		// action rows just deleted.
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
	 * Wraps every non-empty ContactId other than "0" in leading and trailing commas, so "12,34"
	 * becomes ",12,34,". All beans are then written back, changed or not, before the search runs.
	 * A null ContactId throws before anything is written.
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
		// The key is passed as a bound argument wrapped in % signs, so any action whose NAME
		// contains it matches. The user id is read at each call.
		sqlString.append("where NAME like ? and TYPE != 4 and TYPE != 5 and (USER_ID = " + UserSharedPreferences.getString("UserId") + 
				" or CONTACT_ID like '%" + UserSharedPreferences.getString("UserId") + "%')");
		List<ActionBean> list = daoSession.getActionBeanDao().queryRaw(sqlString.toString(), "%" + key + "%");
		return list;
	}
	
	/**
	 * Same comma wrapping and write-back as for actions. Here only TYPE 4 is excluded, not 5.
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
				" or CONTACT_ID like '%" + UserSharedPreferences.getString("UserId") + "%')");
		List<ActionDoneBean> list = daoSession.getActionDoneBeanDao().queryRaw(sqlString.toString(), "%" + key + "%");
		return list;
	}

}
