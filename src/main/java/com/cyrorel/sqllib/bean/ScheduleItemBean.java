/*
 * Carries one schedule entry as a plain mutable bean, holding calendar-position values, timing
 * fields, display flags and ids, and toString renders it as JSON through fastjson. Each boolean
 * field has two getter spellings and two setter spellings, such as isDay and getIsDay, that read
 * and write the same field, so either can be used. Nothing is validated, and a bean made with the
 * no-argument constructor holds the field initializers until setters run.
 */
package com.cyrorel.sqllib.bean;

import com.alibaba.fastjson.JSON;

public class ScheduleItemBean {
	/**
	 * Numbers start at 0 and the listed strings at the empty string. Fields from id onward that
	 * lack an initializer start at the Java defaults: null for Long and String, false for boolean
	 * and 0 for primitives.
	 */
	private long timeStamp = 0;

	private int mouth = 0;
	private String yearAndMonth = "";

	/**
	 * isFristWeek defaults to true, as do isAction and isShowCycle further down, so a fresh bean
	 * reports these three as true and every other boolean as false.
	 */
	private boolean isFristWeek = true;
	private String weekCount = "";

	private String intervalDay = "";
	private int isClass = 0;
	private long daytime = 0;
	private int dayCount = 0;
	private String weekNum = "";
	/**
	 * Boxed ids stay null until set, and until then getId, getActionid, getActionidlocal and
	 * getCount return null.
	 */
	private Long id;
	private Long actionid;
	private Long actionidlocal;
	/**
	 * startTime and endTime are primitive longs starting at 0, and no check here ties endTime to
	 * startTime.
	 */
	private long startTime;
	private long endTime;
	private boolean isDay;
	private String content;
	private String pic;
	private boolean isStatus;
	private boolean isAction = true;
	private int flag;
	private boolean isDone = false;
	private int projectId;
	private String contextId;
	private String desc;
	private boolean isShow;
	private boolean isShowCycle = true;
	private Long count;
	/**
	 * mid is a String here, while ProjectBean holds Mid as an int, so moving a value between the
	 * two requires a conversion.
	 */
	private String mid;
	private String contactId;

	private int width = 0;
	private int leftwidth = 0;
	private boolean isFirst = false;

	/**
	 * Arguments are stored as given, but not in field declaration order: id comes first, and
	 * cycle, userId and type, which are declared near the end of the class, come last.
	 */
	public ScheduleItemBean(Long id, long timeStamp, int mouth, String yearAndMonth, boolean isFristWeek, String weekCount,
							String intervalDay, int isClass, long daytime, int dayCount, String weekNum, Long actionid, Long actionidlocal, long startTime,
							long endTime, boolean isDay, String content, String pic, boolean isStatus, boolean isAction, int flag,
							boolean isDone, int projectId, String contextId, String desc, boolean isShow, boolean isShowCycle,
							Long count, String mid, String contactId, int width, int leftwidth, boolean isFirst, String cycle, long userId,
							int type) {
		this.id = id;
		this.timeStamp = timeStamp;
		this.mouth = mouth;
		this.yearAndMonth = yearAndMonth;
		this.isFristWeek = isFristWeek;
		this.weekCount = weekCount;
		this.intervalDay = intervalDay;
		this.isClass = isClass;
		this.daytime = daytime;
		this.dayCount = dayCount;
		this.weekNum = weekNum;
		this.actionid = actionid;
		this.actionidlocal = actionidlocal;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isDay = isDay;
		this.content = content;
		this.pic = pic;
		this.isStatus = isStatus;
		this.isAction = isAction;
		this.flag = flag;
		this.isDone = isDone;
		this.projectId = projectId;
		this.contextId = contextId;
		this.desc = desc;
		this.isShow = isShow;
		this.isShowCycle = isShowCycle;
		this.count = count;
		this.mid = mid;
		this.contactId = contactId;
		this.width = width;
		this.leftwidth = leftwidth;
		this.isFirst = isFirst;
		// cycle's initializer of "" runs before this constructor body, so the argument replaces
		// it, and a null argument leaves cycle null.
		this.cycle = cycle;
		this.userId = userId;
		this.type = type;
	}

	public ScheduleItemBean() {
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getWeekCount() {
		return weekCount;
	}

	public String getIntervalDay() {
		return intervalDay;
	}

	public String getYearAndMonth() {
		return yearAndMonth;
	}

	public int getMouth() {
		return mouth;
	}

	/**
	 * isFristWeek() and getIsFristWeek() return the same field, and setFristWeek and
	 * setIsFristWeek both write it.
	 */
	public boolean isFristWeek() {
		return isFristWeek;
	}

	public void setFristWeek(boolean fristWeek) {
		this.isFristWeek = fristWeek;
	}

	public void setWeekCount(String weekCount) {
		this.weekCount = weekCount;
	}

	public void setYearAndMonth(String yearAndMonth) {
		this.yearAndMonth = yearAndMonth;
	}

	public void setMouth(int mouth) {
		this.mouth = mouth;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setIntervalDay(String intervalDay) {
		this.intervalDay = intervalDay;
	}

	public int getIsClass() {
		return isClass;
	}

	public void setIsClass(int isClass) {
		this.isClass = isClass;
	}

	public long getDaytime() {
		return daytime;
	}

	public void setDaytime(long daytime) {
		this.daytime = daytime;
	}

	public int getDayCount() {
		return dayCount;
	}

	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}

	public String getWeekNum() {
		return weekNum;
	}

	public void setWeekNum(String weekNum) {
		this.weekNum = weekNum;
	}

	public boolean getIsFristWeek() {
		return isFristWeek;
	}

	public void setIsFristWeek(boolean isFristWeek) {
		this.isFristWeek = isFristWeek;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getActionid() {
		return actionid;
	}

	public void setActionid(Long actionid) {
		this.actionid = actionid;
	}

	public Long getActionidlocal() {
		return actionidlocal;
	}

	public void setActionidlocal(Long actionidlocal) {
		this.actionidlocal = actionidlocal;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public boolean isDay() {
		return isDay;
	}

	public void setDay(boolean isDay) {
		this.isDay = isDay;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public boolean isStatus() {
		return isStatus;
	}

	public void setStatus(boolean isStatus) {
		this.isStatus = isStatus;
	}

	public boolean isAction() {
		return isAction;
	}

	public void setAction(boolean isAction) {
		this.isAction = isAction;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone(boolean isDone) {
		this.isDone = isDone;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public boolean isShowCycle() {
		return isShowCycle;
	}

	public void setShowCycle(boolean isShowCycle) {
		this.isShowCycle = isShowCycle;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getLeftwidth() {
		return leftwidth;
	}

	public void setLeftwidth(int leftwidth) {
		this.leftwidth = leftwidth;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	/**
	 * Declared after its accessors; the position does not matter, and the "" initializer applies
	 * under both constructors before their bodies run.
	 */
	private String cycle = "";

	/**
	 * userId is a long here, wider than ProjectBean's int UserId.
	 */
	private long userId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	/**
	 * These are alternate spellings for the same booleans read by isDay(), isStatus(), isAction(),
	 * isDone(), isShowCycle(), isFirst() and isShow(), and the matching setters write the same
	 * fields.
	 */
	public boolean getIsDay() {
		return isDay;
	}

	public void setIsDay(boolean isDay) {
		this.isDay = isDay;
	}

	public boolean getIsStatus() {
		return isStatus;
	}

	public void setIsStatus(boolean isStatus) {
		this.isStatus = isStatus;
	}

	public boolean getIsAction() {
		return isAction;
	}

	public void setIsAction(boolean isAction) {
		this.isAction = isAction;
	}

	public boolean getIsDone() {
		return isDone;
	}

	public void setIsDone(boolean isDone) {
		this.isDone = isDone;
	}

	public boolean getIsShowCycle() {
		return isShowCycle;
	}

	public void setIsShowCycle(boolean isShowCycle) {
		this.isShowCycle = isShowCycle;
	}

	public boolean getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

}
