package com.cyrorel.sqllib;

import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.greendao.gen.ActionBeanDao;
import com.cyrorel.sqllib.greendao.gen.ActionDoneBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContactBeanDao;
import com.cyrorel.sqllib.greendao.gen.ContextBeanDao;
import com.cyrorel.sqllib.greendao.gen.DaoSession;
import com.cyrorel.sqllib.greendao.gen.FolderBeanDao;
import com.cyrorel.sqllib.greendao.gen.PerspectiveBeanDao;
import com.cyrorel.sqllib.greendao.gen.ProjectBeanDao;
import com.cyrorel.sqllib.utils.CharacterParser;
import java.util.ArrayList;
import java.util.List;

public class SQL {
	private DaoSession daoSession;

	/**
	 * unique() returns null when no row matches, so this throws NullPointerException.
	 * getContactNameByContactId relies on that to fall back.
	 */
	public String getContactNameById(int contactId) {
		ContactBean bean = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.Id.eq(contactId)).unique();
		return bean.getContactName();
	}

	public String getContactNameByContactId(int contactId) {
		// The stored UserId must parse as an int. This sits outside the try, so a
		// NumberFormatException reaches the caller.
		int userId = Integer.parseInt(UserSharedPreferences.getString("UserId"));
		if (userId == contactId) {
			return UserSharedPreferences.getString("name");
		} else {
			// Looks up by ContactId first, then by row Id. Returns "" when both fail, whether
			// unique() finds no row (null bean) or throws.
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
	 * Filters on ContactId and returns the row Id. Throws NullPointerException when no contact
	 * matches.
	 */
	public Long getContactIdById(int contactId) {
		ContactBean bean = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.ContactId.eq(contactId)).unique();
		return bean.getId();
	}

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

	public List<FolderBean> selectAllFolders() {
		return daoSession.getFolderBeanDao().queryBuilder()
				.where(FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderAsc(FolderBeanDao.Properties.Seq).list();
	}

	public List<ContextBean> selectAllContexts() {
		return daoSession.getContextBeanDao().queryBuilder()
				.where(ContextBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderAsc(ContextBeanDao.Properties.Seq).list();
	}

	public List<PerspectiveBean> selectAllPerspectives() {// 获取所有的透视图
		return daoSession.getPerspectiveBeanDao().queryBuilder()
				.where(PerspectiveBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderAsc(PerspectiveBeanDao.Properties.Seq).list();
	}

	public List<ContactBean> selectAllUserContacts() {// 获取所有联系人
		// Fills FirstName for every contact still missing it, across all users, before the
		// filtered read below.
		List<ContactBean> contactBeans = daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.FirstName.eq("")).list();
		for (ContactBean contactBean : contactBeans) {
			// Empty names keep an empty FirstName.
			if (!"".equals(contactBean.getContactName())) {
				char firstChar = contactBean.getContactName().charAt(0);
				String firstName = "#";
				// ASCII 'A'..'Z' is 65..90 and 'a'..'z' is 97..122.
				if (firstChar >= 65 && firstChar <= 90) {
					firstName = String.valueOf(firstChar).toUpperCase();
				} else if (firstChar >= 97 && firstChar <= 122) {
					firstName = String.valueOf(firstChar);
				} else {
					// Other first characters go through CharacterParser. Anything whose result
					// does not start with A..Z stays "#".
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
		// All updated contacts are written in one transaction.
		daoSession.getContactBeanDao().insertOrReplaceInTx(contactBeans);
		// Current user's contacts with a set ContactId, grouped by the initial computed above.
		return daoSession.getContactBeanDao().queryBuilder()
				.where(ContactBeanDao.Properties.ContactId.notEq(""), ContactBeanDao.Properties.ContactId.notEq(0),
						ContactBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderAsc(ContactBeanDao.Properties.FirstName).list();
	}

	public List<ActionBean> getActionCollect() {
		List<ActionBean> list = selectAllActions();
		for (ActionBean actionBean : list) {
			String contactIdStr = actionBean.getContactId();
			// Wraps the id list in commas so LIKE '%,<id>,%' matches whole ids only, e.g. "12,34"
			// becomes ",12,34," and "%,2,%" no longer hits 12. Empty and "0" are left alone.
			if (contactIdStr.length() > 0 && !"0".equals(contactIdStr)) {
				if (!contactIdStr.substring(0, 1).equals(",")) {
					contactIdStr = "," + contactIdStr;
				}
				if (!contactIdStr.substring(contactIdStr.length() - 1).equals(",")) {
					contactIdStr = contactIdStr + ",";
				}
				// Only touches beans whose value changed, so unchanged rows keep their current
				// field.
				if (!contactIdStr.equals(actionBean.getContactId())) {
					actionBean.setContactId(contactIdStr);
				}
			}
		}
		// The normalized lists must be written back before the raw query, because queryRaw reads
		// the database, not these in-memory beans.
		insertactionlist(list);
		StringBuffer buffer = new StringBuffer();
		// Status 1, not type 5, and either owned by the current user or listing that user in
		// CONTACT_ID, e.g. user 7 matches ",3,7,".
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
		// 0 means no project. A missing project row also yields 0 through the caught
		// NullPointerException.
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
		List<FolderBean> list = daoSession.getFolderBeanDao().queryBuilder()
				.where(FolderBeanDao.Properties.FId.eq(fId),
						FolderBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId")))
				.orderAsc(FolderBeanDao.Properties.Seq).list();
		// Callers always get a list, never null.
		if (list == null) {
			return new ArrayList<>();
		}
		return list;
	}

	// 根据projectId获取操作列表
	public List<ActionBean> getAllActionByProjectId(Long projectId) {
		return daoSession.getActionBeanDao().queryBuilder()
				.where(ActionBeanDao.Properties.ProjectId.eq(projectId)).list();
	}

	// 根据projectId获取操作列表
	public List<ActionBean> getActionByProjectId(Long projectId) {
		// Same CONTACT_ID normalization and write-back as in getActionCollect.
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
		// SEQ 0 is sorted as 999999 so unsequenced rows go last, e.g. SEQ 0,3,1 orders as 1,3,0.
		// _id breaks ties.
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
		// Sort codes pick a key between SEQ and _id. 7 and 12 share one key, as do 8 and 11. Any
		// other code orders by SEQ then _id only.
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
		// Project 0 and every project from getContactProject are excluded, one clause each. An
		// empty list leaves only PROJECT_ID != 0.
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
		// Keeps only actions whose CONTACT_ID list contains the current user.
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
		// Compared with getActionByProjectId, this also drops TYPE 4 and rows owned by other
		// users.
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
		List<ActionBean> list = daoSession.getActionBeanDao().queryBuilder()
				.where(ActionBeanDao.Properties.UserId.eq(UserSharedPreferences.getString("UserId"))).list();
		for (ActionBean actionBean : list) {
			// Same comma wrapping as for CONTACT_ID, so CONTEXT_ID LIKE '%,<id>,%' matches whole
			// context ids.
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
			// The group key comes first. The context's sort key is then appended as a secondary
			// key, or becomes the only ORDER BY when the group gives none (group 0 or unknown).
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
			// With a null contextBean, thirdLevelSort stays "" and the result has no ORDER BY.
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
					// An unset time '0' is replaced by '9999' so those rows no longer sort first.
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
		// Unlike the project queries, status 9 and TYPE 5 are not excluded here. Rows with TYPE 4
		// or 88 and status 1 or 5 are.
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
		// Newest completion first.
		buffer.append(" order by COMPLETE_TIME desc");
		List<ActionDoneBean> beans = daoSession.getActionDoneBeanDao().queryRaw(buffer.toString());
		if (beans == null) {
			return new ArrayList<>();
		}
		return beans;
	}

	// 从已完成的事项中查找所有
	public List<ActionDoneBean> getActionDoneByContextId(Long contextId) {
		return daoSession.getActionDoneBeanDao().queryBuilder()
				.where(ActionDoneBeanDao.Properties.ContextId.eq(contextId))
				.orderDesc(ActionDoneBeanDao.Properties.CompleteTime).list();
	}

	public void deleteActionByProjectId(Long projectId) {
		List<ActionBean> allActionBean = daoSession.getActionBeanDao().queryBuilder().where(ActionBeanDao.Properties.ProjectId.eq(projectId)).list();
		for (ActionBean temp : allActionBean) {
			// 获取该操作关联的日程项
			List<ScheduleItemBean> allByLocal, toEdit;
			// Schedule items are found by the server id and, when Id_Local is positive, also by
			// the local id.
			toEdit = getScheduleItemListById(temp.getId());
			allByLocal = new ArrayList<>();
			if (temp.getId_Local() > 0) {
				allByLocal = getScheduleItemListByIdlocal(temp.getId_Local());
			}
			// 有联系人时只解除与项目的关联,否则进行删除
			if (!"".equals(temp.getContactId()) && !",".equals(temp.getContactId()) && !",,".equals(temp.getContactId())
					&& !"0".equals(temp.getContactId()) && !",0,".equals(temp.getContactId())) {
				// Actions shared with contacts survive and only lose the project link, both on the
				// action and on its schedule items.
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
				// Without contacts, the schedule items go first, then the action itself.
				daoSession.getScheduleItemBeanDao().deleteInTx(toEdit);
				if (temp.getId_Local()>0) {
					daoSession.getScheduleItemBeanDao().deleteInTx(allByLocal);
				}
				deleteAction(temp);
			}
		}
		// Completed actions of the project are deleted whatever their contacts.
		List<ActionDoneBean> allActionDoneBean = daoSession.getActionDoneBeanDao().queryBuilder().where(ActionDoneBeanDao.Properties.ProjectId.eq(projectId)).list();
		daoSession.getActionDoneBeanDao().deleteInTx(allActionDoneBean);
	}

}
