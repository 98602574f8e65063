package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
    /**
     * Static, so this list and perspectiveMap are shared by every instance of the fragment.
     */
    private static List<ProjectItemBean> actionBeans = new ArrayList<>();
    private List<ActionBean> mActionBeans = null;
    private static Map<Long, List<ProjectItemBean>> perspectiveMap = new HashMap<>();
    private PerspectiveBean perspectiveBean;
    /**
     * Key of the last group that got a header; compared with temp to decide when a new header
     * starts.
     */
    private String tag = "";
    private String temp;
    private String title = "";
    private long id;

    /**
     * Rebuilds the row list for the perspective with this id, grouped by its group id. It stores
     * the list in perspectiveMap under id and returns the updated count.
     */
    private int changePerspective(int count) {
        actionBeans.clear();
        title = "";
        tag = "";
        perspectiveBean = SQL.getInstance().getPerspective(String.valueOf(id));
        mActionBeans = SQL.getInstance().getActionByPerspectiveId(perspectiveBean);
        if (mActionBeans.size() > 0) {
            Calendar calendar = Calendar.getInstance();
            // Dividing by 1000 puts nowTime in seconds. The complete, create, update, start and
            // due times below are all compared against it in that unit.
            long nowTime = DataUtil.timeToNowTime(calendar.getTimeInMillis()) / 1000;
            // Every add below changes the same calendar, so each offset counts from the previous
            // add, not from now. Reordering these lines shifts every later boundary.
            long thisMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, 1);
            long nextMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, 2);
            long nextNextMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, -1);
            long lastMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            long thisYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 1);
            long nextYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 2);
            long nextNextYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, -1);
            long lastYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            // Groups other than 3 and 4 insert headers while building the JSON, relying on the
            // order the actions come back in.
            if (!"3".equals(perspectiveBean.getGroupId()) && !"4".equals(perspectiveBean.getGroupId())) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (ActionBean actionBean : mActionBeans) {
                    switch (perspectiveBean.getGroupId()) {
                        case "0":
                            temp = "";
                            break;
                        case "1":
                            title = SQL.getInstance().getContextName(actionBean.getContextId());
                            if ("".equals(title)) {
                                title = "没有标签";
                            }
                            temp = title;
                            break;
                        case "2":
                            // The header key is the project id while the header text is the name,
                            // so two projects with the same name still get separate headers.
                            temp = String.valueOf(actionBean.getProjectId());
                            title = "没有分组";
                            try {
                                // A missing project surfaces as a NullPointerException from
                                // getName(). It is mapped to the same no-group label as an empty
                                // name.
                                title = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getName();
                            } catch (NullPointerException e) {
                                title = "没有分组";
                            }
                            if ("".equals(title)) {
                                title = "没有分组";
                            }
                            break;
                        case "5":
                            long completeTime = actionBean.getCompleteTime();
                            // Zero means not completed and must be caught before the time buckets,
                            // where it would fall into the oldest one.
                            if (completeTime == 0) {
                                title = "没有完成";
                            } else if (completeTime >= nowTime) {
                                title = "今日完成";
                            } else if (completeTime >= nowTime - 48 * 3600) {
                                title = "昨日完成";
                            } else if (completeTime >= thisMonth) {
                                title = "本月完成";
                            } else if (completeTime >= lastMonth) {
                                title = "上月完成";
                            } else if (completeTime >= thisYear) {
                                title = "本年完成";
                            } else if (completeTime >= lastYear) {
                                title = "去年完成";
                            } else {
                                title = "去年前完成";
                            }
                            temp = title;
                            break;
                        case "6":
                            long createTimeLocal = actionBean.getCreateTimeLocal();
                            if (createTimeLocal >= nowTime) {
                                title = "今日添加";
                            } else if (createTimeLocal >= nowTime - 48 * 3600) {
                                title = "昨日添加";
                            } else if (createTimeLocal >= thisMonth) {
                                title = "本月添加";
                            } else if (createTimeLocal >= lastMonth) {
                                title = "上月添加";
                            } else if (createTimeLocal >= thisYear) {
                                title = "本年添加";
                            } else if (createTimeLocal >= lastYear) {
                                title = "去年添加";
                            } else {
                                title = "去年前添加";
                            }
                            temp = title;
                            break;
                        case "7":
                            long updateTime = actionBean.getUpdateTime();
                            if (updateTime >= nowTime) {
                                title = "今日更新";
                            } else if (updateTime >= nowTime - 48 * 3600) {
                                title = "昨日更新";
                            } else if (updateTime >= thisMonth) {
                                title = "本月更新";
                            } else if (updateTime >= lastMonth) {
                                title = "上月更新";
                            } else if (updateTime >= thisYear) {
                                title = "本年更新";
                            } else if (updateTime >= lastYear) {
                                title = "去年更新";
                            } else {
                                title = "去年前更新";
                            }
                            temp = title;
                            break;
                        case "8":
                            // The group key is the flag value itself, so a header is added
                            // whenever the flag changes between neighbouring actions.
                            temp = String.valueOf(actionBean.getFlag());
                            switch (actionBean.getFlag()) {
                                case 0:
                                    title = "没有旗标";
                                    break;
                                case 1:
                                    title = "有旗标";
                                    break;
                            }
                            break;
                    }
                    // a new group starts: insert a header entry
                    if (!temp.equals(tag)) {
                        stringBuilder.append("{");
                        stringBuilder.append("\"name\":");
                        // Text values go through JSON.toJSONString so quotes and backslashes are
                        // escaped. String.valueOf turns null into the text "null".
                        stringBuilder.append(JSON.toJSONString(String.valueOf(title)));
                        stringBuilder.append(",");
                        stringBuilder.append("\"isAction\":");
                        stringBuilder.append(5);
                        stringBuilder.append("},");
                        tag = temp;
                    }
                    stringBuilder.append("{");
                    stringBuilder.append("\"id\":");
                    stringBuilder.append(actionBean.getId());
                    stringBuilder.append(",");
                    stringBuilder.append("\"idlocal\":");
                    stringBuilder.append(actionBean.getId_Local());
                    stringBuilder.append(",");
                    stringBuilder.append("\"name\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"icon\":");
                    stringBuilder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    stringBuilder.append(",");
                    stringBuilder.append("\"contextId\":");
                    stringBuilder.append("\"" + (actionBean.getContextId()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"cycle\":");
                    stringBuilder.append("\"" + (actionBean.getCycle()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"description\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"flag\":");
                    stringBuilder.append(actionBean.getFlag());
                    stringBuilder.append(",");
                    stringBuilder.append("\"isAction\":");
                    stringBuilder.append(1);
                    stringBuilder.append(",");
                    // A non-recurring action (empty cycle) uses its own start and due times with
                    // count 0.
                    if ("".equals(actionBean.getCycle())) {
                        stringBuilder.append("\"startTime\":");
                        stringBuilder.append(actionBean.getStartTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"dueTime\":");
                        stringBuilder.append(actionBean.getDueTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"count\":");
                        stringBuilder.append(0);
                        stringBuilder.append("},");
                    } else if (perspectiveBean.getDay() == 0) {
                        if (actionBean.getNextStartTime() == 0) {
                            ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                            if (scheduleItemBean == null) {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(actionBean.getNextStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(actionBean.getNextDueTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(actionBean.getNextCount());
                                stringBuilder.append("},");
                            } else {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(scheduleItemBean.getStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(scheduleItemBean.getEndTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(scheduleItemBean.getCount());
                                stringBuilder.append("},");
                            }
                        } else {
                            stringBuilder.append("\"startTime\":");
                            stringBuilder.append(actionBean.getNextStartTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"dueTime\":");
                            stringBuilder.append(actionBean.getNextDueTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"count\":");
                            stringBuilder.append(actionBean.getNextCount());
                            stringBuilder.append("},");
                        }
                    } else {
                        long nowTime2 = DataUtil.timeToNowTime(System.currentTimeMillis());
                        // Takes the schedule item of the first of the next getDay() days that has
                        // one, then stops.
                        for (long i = 0; i < perspectiveBean.getDay(); i++) {
                            // nowTime2 is in milliseconds, unlike nowTime, so each step adds one
                            // day of milliseconds. Because i is a long, the product stays long: i
                            // = 2 adds 172,800,000.
                            ScheduleItemBean scheduleItemBean = SQL.getInstance().getScheduleItemByActionIdAndTime(actionBean.getId(), nowTime2 + i * 24 * 3600 * 1000);
                            if (scheduleItemBean != null) {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(scheduleItemBean.getStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(scheduleItemBean.getEndTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(scheduleItemBean.getCount());
                                stringBuilder.append("},");
                                break;
                            }
                        }
                    }
                    count++;
                }
                // Strips the trailing comma after the last object. "[" alone is too short to be
                // touched, so an empty list stays "[]".
                if (stringBuilder.length() > 2) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                stringBuilder.append("]");
                // Replaces actionBeans with the parsed list rather than filling the cleared one.
                actionBeans = JSON.parseArray(stringBuilder.toString(), ProjectItemBean.class);
            } else {
                // Groups 3 and 4 build the item list without headers, since headers can only be
                // placed after sorting.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (ActionBean actionBean : mActionBeans) {
                    stringBuilder.append("{");
                    stringBuilder.append("\"id\":");
                    stringBuilder.append(actionBean.getId());
                    stringBuilder.append(",");
                    stringBuilder.append("\"idlocal\":");
                    stringBuilder.append(actionBean.getId_Local());
                    stringBuilder.append(",");
                    stringBuilder.append("\"name\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"icon\":");
                    stringBuilder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    stringBuilder.append(",");
                    stringBuilder.append("\"contextId\":");
                    stringBuilder.append("\"" + (actionBean.getContextId()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"cycle\":");
                    stringBuilder.append("\"" + (actionBean.getCycle()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"description\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"flag\":");
                    stringBuilder.append(actionBean.getFlag());
                    stringBuilder.append(",");
                    stringBuilder.append("\"isAction\":");
                    stringBuilder.append(1);
                    stringBuilder.append(",");
                    if ("".equals(actionBean.getCycle())) {
                        stringBuilder.append("\"startTime\":");
                        stringBuilder.append(actionBean.getStartTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"dueTime\":");
                        stringBuilder.append(actionBean.getDueTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"count\":");
                        stringBuilder.append(0);
                        stringBuilder.append("},");
                        continue;
                    }
                    if (perspectiveBean.getDay() == 0) {
                        if (actionBean.getNextStartTime() == 0) {
                            ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                            if (scheduleItemBean == null) {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(actionBean.getNextStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(actionBean.getNextDueTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(actionBean.getNextCount());
                                stringBuilder.append("},");
                                continue;
                            }
                            stringBuilder.append("\"startTime\":");
                            stringBuilder.append(scheduleItemBean.getStartTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"dueTime\":");
                            stringBuilder.append(scheduleItemBean.getEndTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"count\":");
                            stringBuilder.append(scheduleItemBean.getCount());
                            stringBuilder.append("},");
                            continue;
                        }
                        stringBuilder.append("\"startTime\":");
                        stringBuilder.append(actionBean.getNextStartTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"dueTime\":");
                        stringBuilder.append(actionBean.getNextDueTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"count\":");
                        stringBuilder.append(actionBean.getNextCount());
                        stringBuilder.append("},");
                        continue;
                    }
                    long nowTime2 = DataUtil.timeToNowTime(System.currentTimeMillis());
                    for (long i = 0; i < perspectiveBean.getDay(); i++) {
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().
                                getScheduleItemByActionIdAndTime(actionBean.getId(), nowTime2 + i * 24 * 3600 * 1000);
                        if (scheduleItemBean != null) {
                            stringBuilder.append("\"startTime\":");
                            stringBuilder.append(scheduleItemBean.getStartTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"dueTime\":");
                            stringBuilder.append(scheduleItemBean.getEndTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"count\":");
                            stringBuilder.append(scheduleItemBean.getCount());
                            stringBuilder.append("},");
                            break;
                        }
                    }
                }
                if (stringBuilder.length() > 2) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                stringBuilder.append("]");
                List<ProjectItemBean> list = JSON.parseArray(stringBuilder.toString(), ProjectItemBean.class);
                // Groups 3 and 4 are bucketed by time, so the list is sorted first to make each
                // bucket contiguous before headers are inserted.
                if ("3".equals(perspectiveBean.getGroupId())) {
                    // Sorts ascending by due time, so items with no due time (0) sort first and
                    // their header leads. Collections.sort is stable, so ties keep query order.
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean o1, ProjectItemBean o2) {
                            if (o1.getDueTime() > o2.getDueTime()) {
                                return 1;
                            } else if (o1.getDueTime() == o2.getDueTime()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                } else {
                    // Sorts ascending by start time, so items with no start time (0) come first.
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean o1, ProjectItemBean o2) {
                            if (o1.getStartTime() > o2.getStartTime()) {
                                return 1;
                            } else if (o1.getStartTime() == o2.getStartTime()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                }
                for (ProjectItemBean actionBean : list) {
                    switch (perspectiveBean.getGroupId()) {
                        case "3":
                            long dueTime = actionBean.getDueTime();
                            // Zero is tested first because 0 < nowTime would otherwise label the
                            // item overdue.
                            if (dueTime == 0) {
                                title = "没有截至时间";
                            } else if (dueTime < nowTime) {
                                title = "过期";
                            } else if (dueTime < nowTime + 24 * 3600) {
                                title = "截至今日";
                            } else if (dueTime < nowTime + 48 * 3600) {
                                title = "截至明日";
                            } else if (dueTime < nextMonth) {
                                title = "截至本月";
                            } else if (dueTime < nextNextMonth) {
                                title = "截至下月";
                            } else if (dueTime < nextYear) {
                                title = "截至本年";
                            } else if (dueTime < nextNextYear) {
                                title = "截至明年";
                            } else {
                                title = "截至明年后";
                            }
                            temp = title;
                            break;
                        case "4":
                            long startTime = actionBean.getStartTime();
                            if (startTime == 0) {
                                title = "没有开始时间";
                            } else if (startTime < nowTime) {
                                title = "已经开始";
                            } else if (startTime < nowTime + 24 * 3600) {
                                title = "今日开始";
                            } else if (startTime < nowTime + 48 * 3600) {
                                title = "明日开始";
                            } else if (startTime < nextMonth) {
                                title = "本月开始";
                            } else if (startTime < nextNextMonth) {
                                title = "下月开始";
                            } else if (startTime < nextYear) {
                                title = "本年开始";
                            } else if (startTime < nextNextYear) {
                                title = "明年开始";
                            } else {
                                title = "明年后开始";
                            }
                            temp = title;
                            break;
                    }
                    if (!temp.equals(tag)) {
                        // Header rows carry isAction 5, action rows 1, and the empty placeholder
                        // below 4.
                        actionBeans.add(new ProjectItemBean(title, 5));
                        tag = temp;
                    }
                    count++;
                    actionBeans.add(actionBean);
                }
            }
        }
        // An empty perspective still yields one placeholder row, so the list stored for this id is
        // never empty.
        if (actionBeans.size() == 0) {
            actionBeans.add(new ProjectItemBean(4));
        }
        perspectiveMap.put(id, actionBeans);
        // Returns the passed-in count plus one per action processed. With no actions it comes back
        // unchanged.
        return count;
    }

    /**
     * Reloads the perspective and its actions and returns only the action count. actionBeans and
     * perspectiveMap are left as they are.
     */
    private int changePerspective2() {
        perspectiveBean = SQL.getInstance().getPerspective(String.valueOf(id));
        mActionBeans = SQL.getInstance().getActionByPerspectiveId(perspectiveBean);
        return mActionBeans.size();
    }
}
