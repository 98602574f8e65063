package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses Android lint's ValidFragment check for this class.
 */
@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {

    private long id;
    /**
     * Static, so every instance of this fragment shares it. It is cleared or replaced on each
     * rebuild.
     */
    private static List<ProjectItemBean> actionBeans = new ArrayList<>();
    private ContextBean contextBean;
    private List<ActionBean> mActionBeans = null;
    private String temp;
    private String tag = "";
    private String title = "";
    private static String type = "";

    /**
     * Cached lists keyed by context id, shared across instances.
     */
    private static Map<Long,List<ProjectItemBean>> contextMap = new HashMap<>();
    /**
     * Cached lists keyed by the static type, shared across instances.
     */
    private static Map<String,List<ProjectItemBean>> otherMap = new HashMap<>();


    /**
     * Rebuilds actionBeans for context id, grouped by the context's group id, and caches it.
     * Returns number plus the task rows added.
     */
    private int changeContext(int number){
        actionBeans.clear();
        title= "";
        tag = "";
        SQL sql = SQL.getInstance();
        contextBean = sql.getContext(id);
        // 得到选中标签下的todo
        mActionBeans = SQL.getInstance().getActionByContextId(id);

        if (mActionBeans.size()>0){
            //分组变量
            Calendar calendar = Calendar.getInstance();
            // 当前基准时间（秒）
            long nowTime = DataUtil.timeToNowTime(new Date().getTime())/1000;
            // 本月一号
            long month_start = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            // Only YEAR and MONTH are read back, so day clamping does not matter. For example, Jan
            // 31 plus one month gives Feb 28 or 29, which is still the right month.
            calendar.add(Calendar.MONTH,1);
            // 下月一号
            long month_start_next = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            calendar.add(Calendar.MONTH,1);
            // 下下月一号
            long month_start_after = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            // The calendar is two months ahead here, so -3 lands on last month. Run in March, this
            // gives Mar 1, Apr 1, May 1, then Feb 1.
            calendar.add(Calendar.MONTH,-3);
            // 上月一号
            long month_start_last = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            // 年份从当前日期重新计算
            calendar = Calendar.getInstance();
            // 今年一号
            long year_start = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
            calendar.add(Calendar.YEAR,1);
            // 明年一号
            long year_after_next = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
            calendar.add(Calendar.YEAR,1);
            // 后年一号
            long year_start_after_after = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
            // In year Y the steps give Y, Y+1, Y+2, then Y-1.
            calendar.add(Calendar.YEAR,-3);
            // 去年一号
            long year_before_last = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);


            // Groups 3 and 4 build the whole list first, sort it by time, and only then insert
            // headers. Sorting keeps each bucket contiguous, so each header appears once. The
            // other groups insert headers inline in query order, so any key that is not adjacent
            // in that order gets a second header.
            if (contextBean.getGroupId()==3||contextBean.getGroupId()==4){
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                for (int i = 0; i < mActionBeans.size(); i++) {
                    ActionBean actionBean = mActionBeans.get(i);
                    builder.append("{");
                    builder.append("\"id\":");
                    builder.append(actionBean.getId());
                    builder.append(",");
                    builder.append("\"idlocal\":");
                    builder.append(actionBean.getId_Local());
                    builder.append(",");
                    builder.append("\"name\":");
                    // toJSONString quotes and escapes the text. String.valueOf turns a null name
                    // into the text "null".
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    builder.append(",");
                    builder.append("\"icon\":");
                    builder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    builder.append(",");
                    builder.append("\"contextId\":");
                    // contextId and cycle are written inside quotes without escaping, so they must
                    // not contain quotes or backslashes or the array will not parse.
                    builder.append("\"" + actionBean.getContextId() + "\"");
                    builder.append(",");
                    builder.append("\"cycle\":");
                    builder.append("\"" + actionBean.getCycle() + "\"");
                    builder.append(",");
                    builder.append("\"description\":");
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    builder.append(",");
                    builder.append("\"flag\":");
                    builder.append(actionBean.getFlag());
                    builder.append(",");
                    builder.append("\"isAction\":");
                    // Task rows carry isAction 1, which distinguishes them from header rows.
                    builder.append(1);
                    builder.append(",");
                    // An empty cycle uses the action's own start and due times with count 0.
                    // Otherwise the next occurrence is used. When that is unset (0), the first
                    // schedule item is used, and if there is none the zeros from the next fields
                    // are written.
                    if ("".equals(actionBean.getCycle())){
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(0);
                        builder.append("},");
                    } else if (actionBean.getNextStartTime()==0){
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                        if (scheduleItemBean == null){
                            builder.append("\"startTime\":");
                            builder.append(actionBean.getNextStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(actionBean.getNextDueTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(actionBean.getNextCount());
                            builder.append("},");
                        } else {
                            builder.append("\"startTime\":");
                            builder.append(scheduleItemBean.getStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(scheduleItemBean.getEndTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(scheduleItemBean.getCount());
                            builder.append("},");
                        }
                    } else{
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getNextStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getNextDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(actionBean.getNextCount());
                        builder.append("},");
                    }
                }
                // This drops the comma after the last object. A builder holding only "[" has
                // length 1 and is left alone, so the result is "[]".
                if (builder.length()>2){
                    builder.deleteCharAt(builder.length()-1);
                }
                builder.append("]");
                String jsonStr = builder.toString();
                List<ProjectItemBean> list = JSON.parseArray(jsonStr,ProjectItemBean.class);
                // 按截至时间或开始时间排序
                if (contextBean.getGroupId()==3){
                    // Ascending by due time. A due time of 0 sorts first, so the "没有截至时间" header
                    // heads the list.
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean bean, ProjectItemBean bean1) {
                            if (bean.getDueTime() > bean1.getDueTime()){
                                return 1;
                            }
                            if (bean.getDueTime() == bean1.getDueTime()){
                                return 0;
                            }
                            return -1;
                        }
                    });
                } else if (contextBean.getGroupId()==4){
                    // Ascending by start time. A start time of 0 sorts first, so "没有开始时间" heads
                    // the list.
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean bean, ProjectItemBean bean1) {
                            if (bean.getStartTime() > bean1.getStartTime()){
                                return 1;
                            }
                            if (bean.getStartTime() == bean1.getStartTime()){
                                return 0;
                            }
                            return -1;
                        }
                    });
                }
                // The buckets are thresholds checked in ascending order, so after the ascending
                // sort the bucket of successive items never goes back. In December the next
                // month's first day equals next year's first day, so "截至本年" and "本年开始" stay empty
                // and January items land in "下月".
                for (ProjectItemBean itemBean : list) {
                    if (contextBean.getGroupId()==3){
                        long dueTime = itemBean.getDueTime();
                        if (dueTime == 0){
                            title = "没有截至时间";
                        } else if (dueTime < nowTime){
                            title = "过期";
                        } else if (dueTime < nowTime+24*3600){
                            title = "截至今日";
                        } else if (dueTime < nowTime+2*24*3600){
                            title = "截至明日";
                        } else if (dueTime < month_start_next){
                            title = "截至本月";
                        } else if (dueTime < month_start_after){
                            title = "截至下月";
                        } else if (dueTime < year_after_next){
                            title = "截至本年";
                        } else if (dueTime < year_start_after_after){
                            title = "截至明年";
                        } else {
                            title = "截至明年后";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId()==4){
                        long startTime = itemBean.getStartTime();
                        if (startTime == 0){
                            title = "没有开始时间";
                        } else if (startTime < nowTime){
                            title = "已经开始";
                        } else if (startTime < nowTime+24*3600){
                            title = "今日开始";
                        } else if (startTime < nowTime+2*24*3600){
                            title = "明日开始";
                        } else if (startTime < month_start_next){
                            title = "本月开始";
                        } else if (startTime < month_start_after){
                            title = "下月开始";
                        } else if (startTime < year_after_next){
                            title = "本年开始";
                        } else if (startTime < year_start_after_after){
                            title = "明年开始";
                        } else {
                            title = "明年后开始";
                        }
                        temp = title;
                    }

                    // A header is added whenever the bucket text changes from the previous item.
                    // tag is reset per call, so the first item always gets one.
                    if (!temp.equals(tag)){
                        actionBeans.add(new ProjectItemBean(title, 5));
                        tag = temp;
                    }
                    // number counts task rows only; headers are not counted.
                    number++;
                    actionBeans.add(itemBean);
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                for (int i = 0; i < mActionBeans.size(); i++) {
                    ActionBean actionBean = mActionBeans.get(i);
                    // temp equals the reset tag "", so group 0 never emits a header.
                    if (contextBean.getGroupId()==0){
                        temp = "";
                    }
                    else if (contextBean.getGroupId()==1){
                        title = SQL.getInstance().getContextName(actionBean.getContextId());
                        // An empty context name is shown as "没有标签".
                        if ("".equals(title)){
                            title = "没有标签";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId() == 2){
                        // Grouping goes by project id, but the header shows the project name. When
                        // the project lookup throws NullPointerException, the title stays "没有分组".
                        temp = String.valueOf(actionBean.getProjectId());
                        title = "没有分组";
                        try {
                            title = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getName();
                        } catch (NullPointerException e){
                            title = "没有分组";
                        }
                    }
                    else if (contextBean.getGroupId()==5){
                        long completeTime = actionBean.getCompleteTime();
                        if (completeTime == 0){
                            title = "没有完成";
                        } else if (completeTime >= nowTime){
                            title = "今日完成";
                        } else if (completeTime >= nowTime-2*24*3600){
                            title = "昨日完成";
                        } else if (completeTime >= month_start){
                            title = "本月完成";
                        } else if (completeTime >= month_start_last){
                            title = "上月完成";
                        } else if (completeTime >= year_start){
                            title = "本年完成";
                        } else if (completeTime >= year_before_last){
                            title = "去年完成";
                        } else {
                            title = "去年前完成";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId() == 6){
                        long createTime = actionBean.getCreateTimeLocal();
                        if (createTime >= nowTime){
                            title = "今日添加";
                        } else if (createTime >= nowTime-2*24*3600){
                            title = "昨日添加";
                        } else if (createTime >= month_start){
                            title = "本月添加";
                        } else if (createTime >= month_start_last){
                            title = "上月添加";
                        } else if (createTime >= year_start){
                            title = "本年添加";
                        } else if (createTime >= year_before_last){
                            title = "去年添加";
                        } else {
                            title = "去年前添加";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId()==7){
                        long updateTime = actionBean.getUpdateTime();
                        if (updateTime >= nowTime){
                            title = "今日更新";
                        } else if (updateTime >= nowTime-2*24*3600){
                            title = "昨日更新";
                        } else if (updateTime >= month_start){
                            title = "本月更新";
                        } else if (updateTime >= month_start_last){
                            title = "上月更新";
                        } else if (updateTime >= year_start){
                            title = "本年更新";
                        } else if (updateTime >= year_before_last){
                            title = "去年更新";
                        } else {
                            title = "去年前更新";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId()==8){
                        temp = String.valueOf(actionBean.getFlag());
                        // Only flags 0 and 1 set a title. Any other flag starts a new group keyed
                        // by its value but keeps the previous title.
                        switch (actionBean.getFlag()){
                            case 0:
                                title = "没有旗标";
                                break;
                            case 1:
                                title = "有旗标";
                                break;
                            default:
                        }
                    }

                    // The header object is written before the first task of its group and carries
                    // isAction 5, like ProjectItemBean(title, 5) on the sorted path.
                    if (!temp.equals(tag)){
                        builder.append("{");
                        builder.append("\"name\":");
                        builder.append(JSON.toJSONString(String.valueOf(title)));
                        builder.append(",");
                        builder.append("\"isAction\":");
                        builder.append(5);
                        builder.append("},");
                        tag = temp;
                    }
                    builder.append("{");
                    builder.append("\"id\":");
                    builder.append(actionBean.getId());
                    builder.append(",");
                    builder.append("\"idlocal\":");
                    builder.append(actionBean.getId_Local());
                    builder.append(",");
                    builder.append("\"name\":");
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    builder.append(",");
                    builder.append("\"icon\":");
                    builder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    builder.append(",");
                    builder.append("\"contextId\":");
                    builder.append("\"" + actionBean.getContextId() + "\"");
                    builder.append(",");
                    builder.append("\"cycle\":");
                    builder.append("\"" + actionBean.getCycle() + "\"");
                    builder.append(",");
                    builder.append("\"description\":");
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    builder.append(",");
                    builder.append("\"flag\":");
                    builder.append(actionBean.getFlag());
                    builder.append(",");
                    builder.append("\"isAction\":");
                    builder.append(1);
                    builder.append(",");

                    if ("".equals(actionBean.getCycle())){
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(0);
                        builder.append("},");
                    } else if (actionBean.getNextStartTime()==0){
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                        if (scheduleItemBean == null){
                            builder.append("\"startTime\":");
                            builder.append(actionBean.getNextStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(actionBean.getNextDueTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(actionBean.getNextCount());
                            builder.append("},");
                        } else {
                            builder.append("\"startTime\":");
                            builder.append(scheduleItemBean.getStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(scheduleItemBean.getEndTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(scheduleItemBean.getCount());
                            builder.append("},");
                        }
                    } else{
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getNextStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getNextDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(actionBean.getNextCount());
                        builder.append("},");
                    }

                    number++;
                }
                if (builder.length()>2){
                    builder.deleteCharAt(builder.length()-1);
                }
                builder.append("]");
                String jsonStr = builder.toString();
                // The parsed list replaces actionBeans rather than filling the cleared one.
                actionBeans = JSON.parseArray(jsonStr,ProjectItemBean.class);
            }
        }
        // When nothing was produced, including when the context has no actions, a single item
        // built with 4 is added so the list is never empty.
        if (actionBeans.size() == 0){
            actionBeans.add(new ProjectItemBean(4));
        }
        // The map stores this list object itself. In the group 3 and 4 path that is the shared
        // static list, which the next changeContext call clears at its start.
        contextMap.put(id,actionBeans);
        return number;
    }

    /**
     * Reloads the context and its actions without building rows. Returns only the action count.
     */
    private int changeContext2(){
        SQL sql = SQL.getInstance();
        contextBean = sql.getContext(id);
        // 得到选中标签下的todo
        mActionBeans = SQL.getInstance().getActionByContextId(id);
        return mActionBeans.size();
    }


    /**
     * Lists the future actions with no grouping, sorting or headers. It always uses the action's
     * own start and due times with count 0, whatever the cycle. Returns number plus the actions
     * added.
     */
    private int changeFuture(int number){
        actionBeans.clear();
        mActionBeans = SQL.getInstance().getFutureAction();

        if (mActionBeans.size()!=0){
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < mActionBeans.size(); i++) {
                ActionBean actionBean = mActionBeans.get(i);
                builder.append("{");
                builder.append("\"id\":");
                builder.append(actionBean.getId());
                builder.append(",");
                builder.append("\"idlocal\":");
                builder.append(actionBean.getId_Local());
                builder.append(",");
                builder.append("\"name\":");
                builder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                builder.append(",");
                builder.append("\"icon\":");
                builder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                builder.append(",");
                builder.append("\"contextId\":");
                builder.append("\"" + actionBean.getContextId() + "\"");
                builder.append(",");
                builder.append("\"cycle\":");
                builder.append("\"" + actionBean.getCycle() + "\"");
                builder.append(",");
                builder.append("\"description\":");
                builder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                builder.append(",");
                builder.append("\"flag\":");
                builder.append(actionBean.getFlag());
                builder.append(",");
                builder.append("\"isAction\":");
                builder.append(1);
                builder.append(",");
                builder.append("\"startTime\":");
                builder.append(actionBean.getStartTime());
                builder.append(",");
                builder.append("\"dueTime\":");
                builder.append(actionBean.getDueTime());
                builder.append(",");
                builder.append("\"count\":");
                builder.append(0);
                builder.append("},");
                number++;
            }
            if (builder.length()>2){
                builder.deleteCharAt(builder.length()-1);
            }
            builder.append("]");
            String jsonStr = builder.toString();
            // As in changeContext, the parsed list replaces the cleared one.
            actionBeans = JSON.parseArray(jsonStr,ProjectItemBean.class);

        }
        if (actionBeans.size() == 0){
            actionBeans.add(new ProjectItemBean(4));
        }
        otherMap.put(type,actionBeans);
        return number;
    }

    /**
     * Refreshes mActionBeans and returns the future action count without building rows.
     */
    private int changeFuture2(){
        mActionBeans = SQL.getInstance().getFutureAction();
        return mActionBeans.size();
    }

}
