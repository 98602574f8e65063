package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
    /**
     * These are static, so cached lists are shared by every instance. projectMap is keyed by
     * project id and otherMap by type.
     */
    private static Map<Long, List<ProjectItemBean>> projectMap = new HashMap<>();
    private static Map<String,List<ProjectItemBean>> otherMap = new HashMap<>();
    /**
     * A single static list is reused for every build. The list stored in a map is this same object
     * until it is reassigned.
     */
    private static List<ProjectItemBean> actionBeans = new ArrayList<>();
    private List<ActionBean> mActionBeans = null;
    private List<ActionDoneBean> mActionDoneBeans = null;
    private List<ProjectBean> mProjectBeans = null;
    private Map<Long, Integer> showlist = new HashMap<>();
    /**
     * Type-5 item used as a marker. Rows before it are rebuilt, and it is compared through equals.
     */
    private ProjectItemBean projectNoticeItemBean = new ProjectItemBean("动态", 5);
    private static String type = "";

    private long id;

    private int show;

    //更新项目，id为当前项目id，结果存入actionBeans和projectMap
    private int changeProject(int sort) {
        // Cleared first so rows from the previous build do not carry over.
        actionBeans.clear();
        ProjectBean projectOfid = SQL.getInstance().getProjectById2(id);
        int ownerSort = 0;
        // An unknown project id gives sort 0 for all action queries below.
        if(projectOfid!=null)
            ownerSort = projectOfid.getSort();
        // The `show` value only seeds the mode the first time this id is seen. Later calls keep
        // whatever mode showlist already holds.
        if (!showlist.containsKey(id))
            showlist.put(id, show);
        StringBuilder actionBeanStringBuilder = new StringBuilder();
        actionBeanStringBuilder.append("[");
        mActionBeans = SQL.getInstance().getActionByProjectId(id, ownerSort);
        mActionDoneBeans = SQL.getInstance().getActionDoneByProjectId(id);
        // Project 0 also collects contact actions, and it skips the subproject section below.
        if (id == 0) {
            mActionBeans.addAll(SQL.getInstance().getContactActionByProjectId());
            mActionDoneBeans.addAll(SQL.getInstance().getContactActionDoneByProjectId());
        }
        for (int i = 0; i < mActionBeans.size(); i++) {
            ActionBean action = mActionBeans.get(i);
            actionBeanStringBuilder.append("{");
            actionBeanStringBuilder.append("\"id\":").append(action.getId()).append(",");
            actionBeanStringBuilder.append("\"idlocal\":").append(action.getId_Local()).append(",");
            // Text fields are put between quotes verbatim with no escaping. A name, context, cycle
            // or description containing a double quote or backslash makes JSON.parseArray fail.
            actionBeanStringBuilder.append("\"name\":").append("\"" + action.getName() + "\"").append(",");
            // Open actions get the blank checkbox icon and done actions the done icon.
            actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_check_box_outline_blank_black_18).append(",");
            actionBeanStringBuilder.append("\"contextId\":").append("\"" + action.getContextId() + "\"").append(",");
            actionBeanStringBuilder.append("\"cycle\":").append("\"" + action.getCycle() + "\"").append(",");
            actionBeanStringBuilder.append("\"description\":").append("\"" + action.getDescription() + "\"").append(",");
            actionBeanStringBuilder.append("\"flag\":").append(action.getFlag()).append(",");
            // isAction 1 marks an open action, 2 a done action, 6 a subproject row and 12 the row
            // after the tenth done action.
            actionBeanStringBuilder.append("\"isAction\":").append(1).append(",");
            // An empty cycle means a one-off action: it uses its own start and due times with
            // count 0. A recurring action uses its next occurrence.
            if ("".equals(action.getCycle())) {
                actionBeanStringBuilder.append("\"startTime\":").append(action.getStartTime()).append(",");
                actionBeanStringBuilder.append("\"dueTime\":").append(action.getDueTime()).append(",");
                actionBeanStringBuilder.append("\"count\":").append(0).append("},");
            } else {
                // A next start of 0 falls back to the first schedule item. If there is none, the
                // zero next values are written as they are.
                if (action.getNextStartTime() == 0) {
                    ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(action.getId());
                    if (scheduleItemBean == null) {
                        actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                        actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                        actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                    } else {
                        actionBeanStringBuilder.append("\"startTime\":").append(scheduleItemBean.getStartTime()).append(",");
                        actionBeanStringBuilder.append("\"dueTime\":").append(scheduleItemBean.getEndTime()).append(",");
                        actionBeanStringBuilder.append("\"count\":").append(scheduleItemBean.getCount()).append("},");
                    }
                } else {
                    actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                    actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                    actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                }


            }

        }
        if (mActionDoneBeans.size() > 0) {
            int j = 0;
            // Show mode per project: 0 lists done actions up to 10, 2 lists all of them, and any
            // other value lists none. For example, with 15 done actions in mode 0 you get 10 done
            // rows plus one isAction 12 row carrying the project id.
            if (showlist.get(id) == 0 || showlist.get(id) == 2) {//0、2：显示已完成的行动，0时最多显示10条

                for (ActionDoneBean doneBean : mActionDoneBeans) {
                    actionBeanStringBuilder.append("{");
                    actionBeanStringBuilder.append("\"id\":").append(doneBean.getId()).append(",");
                    actionBeanStringBuilder.append("\"name\":").append("\"" + doneBean.getName() + "\"").append(",");
                    actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_done_black_18).append(",");
                    actionBeanStringBuilder.append("\"startTime\":").append(doneBean.getStartTime()).append(",");
                    actionBeanStringBuilder.append("\"dueTime\":").append(doneBean.getDueTime()).append(",");
                    actionBeanStringBuilder.append("\"contextId\":").append("\"" + doneBean.getContextId() + "\"").append(",");
                    actionBeanStringBuilder.append("\"cycle\":").append("\"" + doneBean.getCycle() + "\"").append(",");
                    actionBeanStringBuilder.append("\"description\":").append("\"" + doneBean.getDescription() + "\"").append(",");
                    // Done flags are stored as strings and must be numeric; a
                    // NumberFormatException here is not caught.
                    actionBeanStringBuilder.append("\"flag\":").append(Integer.parseInt(doneBean.getFlag())).append(",");
                    actionBeanStringBuilder.append("\"isAction\":").append(2).append(",");
                    // An idlocal that does not parse as a long, null included, is written as 0
                    // instead of aborting the whole list.
                    try {
                        actionBeanStringBuilder.append("\"idlocal\":").append(Long.parseLong(doneBean.getId_Local())).append("},");
                    } catch (Exception e) {
                        actionBeanStringBuilder.append("\"idlocal\":").append(0).append("},");
                    }
                    j++;
                    if (showlist.get(id) == 0) {
                        // The extra row is added only when more than 10 exist, so exactly 10 done
                        // actions show without it.
                        if (j == 10 && mActionDoneBeans.size() > 10) {
                            actionBeanStringBuilder.append("{");
                            actionBeanStringBuilder.append("\"id\":").append(id).append(",");
                            actionBeanStringBuilder.append("\"isAction\":").append(12);
                            actionBeanStringBuilder.append("},");
                            break;
                        }
                    }
                }
            }
        }
        if (id != 0) {
            mProjectBeans = new ArrayList<>();
            mProjectBeans.addAll(SQL.getInstance().getProjectListByFId2(id));
            Map<Long, Integer> levelMap = new HashMap<>();
            if (mProjectBeans.size() != 0) {
                for (ProjectBean projectBean : mProjectBeans) {
                    // A subproject seen for the first time inherits mode 1 from the current
                    // project and otherwise starts at 0. Modes already stored are never
                    // overwritten here.
                    if (!showlist.containsKey(projectBean.getId())) {
                        if (showlist.get(id) == 1)
                            showlist.put(projectBean.getId(), 1);
                        else
                            showlist.put(projectBean.getId(), 0);
                    }
                    // Level is the depth below the current project. A direct child is 0 and a
                    // grandchild is its parent's level plus 1. For example, A has fId=id, B has
                    // fId=A and C has fId=B, giving levels 0, 1 and 2. A parent must come before
                    // its children in getProjectListByFId2 order, otherwise levelMap.get returns
                    // null and unboxing throws. getFId() must also parse as an int.
                    if(Integer.parseInt(projectBean.getFId())==id)
                        levelMap.put(projectBean.getId(), 0);
                    else
                        levelMap.put(projectBean.getId(), levelMap.get(Long.parseLong(projectBean.getFId())) + 1);
                    // Subproject actions are fetched with the current project's sort, not the
                    // subproject's own sort.
                    mActionBeans = SQL.getInstance().getActionByProjectId(projectBean.getId(), ownerSort);
                    actionBeanStringBuilder.append("{");
                    actionBeanStringBuilder.append("\"id\":").append(projectBean.getId()).append(",");
                    actionBeanStringBuilder.append("\"idlocal\":").append(projectBean.getId_Local()).append(",");
                    actionBeanStringBuilder.append("\"name\":").append("\"" + projectBean.getName() + "\"").append(",");
                    actionBeanStringBuilder.append("\"level\":").append(levelMap.get(projectBean.getId())).append(",");
                    // For subproject rows the icon field holds the project color, not a drawable
                    // id.
                    actionBeanStringBuilder.append("\"icon\":").append(projectBean.getColor()).append(",");
                    actionBeanStringBuilder.append("\"isAction\":").append(6).append(",");
                    // count is the number of open actions in the subproject, written before its
                    // action rows.
                    actionBeanStringBuilder.append("\"count\":").append(mActionBeans.size()).append("},");
                    // Done actions are reloaded per subproject, so after the loop these fields
                    // hold the last subproject's data.
                    mActionDoneBeans = SQL.getInstance().getActionDoneByProjectId(projectBean.getId());
                    for (int i = 0; i < mActionBeans.size(); i++) {
                        ActionBean action = mActionBeans.get(i);
                        actionBeanStringBuilder.append("{");
                        actionBeanStringBuilder.append("\"id\":").append(action.getId()).append(",");
                        actionBeanStringBuilder.append("\"idlocal\":").append(action.getId_Local()).append(",");
                        actionBeanStringBuilder.append("\"name\":").append("\"" + action.getName() + "\"").append(",");
                        actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_check_box_outline_blank_black_18).append(",");
                        actionBeanStringBuilder.append("\"contextId\":").append("\"" + action.getContextId() + "\"").append(",");
                        actionBeanStringBuilder.append("\"cycle\":").append("\"" + action.getCycle() + "\"").append(",");
                        actionBeanStringBuilder.append("\"description\":").append("\"" + action.getDescription() + "\"").append(",");
                        actionBeanStringBuilder.append("\"flag\":").append(action.getFlag()).append(",");
                        actionBeanStringBuilder.append("\"isAction\":").append(1).append(",");
                        if ("".equals(action.getCycle())) {
                            actionBeanStringBuilder.append("\"startTime\":").append(action.getStartTime()).append(",");
                            actionBeanStringBuilder.append("\"dueTime\":").append(action.getDueTime()).append(",");
                            actionBeanStringBuilder.append("\"count\":").append(0).append("},");
                        } else {
                            if (action.getNextStartTime() == 0) {
                                ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(action.getId());
                                if (scheduleItemBean == null) {
                                    actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                                    actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                                    actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                                } else {
                                    actionBeanStringBuilder.append("\"startTime\":").append(scheduleItemBean.getStartTime()).append(",");
                                    actionBeanStringBuilder.append("\"dueTime\":").append(scheduleItemBean.getEndTime()).append(",");
                                    actionBeanStringBuilder.append("\"count\":").append(scheduleItemBean.getCount()).append("},");
                                }
                            } else {
                                actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                                actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                                actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                            }


                        }

                    }
                    if (mActionDoneBeans.size() > 0) {
                        int j = 0;
                        if (showlist.get(projectBean.getId()) == 0 || showlist.get(projectBean.getId()) == 2) {//0、2：显示已完成的行动，0时最多显示10条

                            for (ActionDoneBean doneBean : mActionDoneBeans) {
                                actionBeanStringBuilder.append("{");
                                actionBeanStringBuilder.append("\"id\":").append(doneBean.getId()).append(",");
                                actionBeanStringBuilder.append("\"name\":").append("\"" + doneBean.getName() + "\"").append(",");
                                actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_done_black_18).append(",");
                                actionBeanStringBuilder.append("\"startTime\":").append(doneBean.getStartTime()).append(",");
                                actionBeanStringBuilder.append("\"dueTime\":").append(doneBean.getDueTime()).append(",");
                                actionBeanStringBuilder.append("\"contextId\":").append("\"" + doneBean.getContextId() + "\"").append(",");
                                actionBeanStringBuilder.append("\"cycle\":").append("\"" + doneBean.getCycle() + "\"").append(",");
                                actionBeanStringBuilder.append("\"description\":").append("\"" + doneBean.getDescription() + "\"").append(",");
                                actionBeanStringBuilder.append("\"flag\":").append(Integer.parseInt(doneBean.getFlag())).append(",");
                                actionBeanStringBuilder.append("\"isAction\":").append(2).append(",");
                                try {
                                    actionBeanStringBuilder.append("\"idlocal\":").append(Long.parseLong(doneBean.getId_Local())).append("},");
                                } catch (Exception e) {
                                    actionBeanStringBuilder.append("\"idlocal\":").append(0).append("},");
                                }

                                j++;
                                if (showlist.get(projectBean.getId()) == 0) {
                                    if (j == 10 && mActionDoneBeans.size() > 10) {
                                        actionBeanStringBuilder.append("{");
                                        actionBeanStringBuilder.append("\"id\":").append(projectBean.getId()).append(",");
                                        actionBeanStringBuilder.append("\"isAction\":").append(12);
                                        actionBeanStringBuilder.append("},");
                                        break;
                                    }
                                }


                            }
                        }


                    }

                }

            }
        } else {
            // Only a nonzero project has subprojects, so mProjectBeans is null for project 0.
            mProjectBeans = null;
        }
        // Every object ends with a comma, so the last one is dropped, e.g. "[{..},{..}," becomes
        // "[{..},{..}]". With no rows the builder holds just "[" and the result is "[]".
        if (actionBeanStringBuilder.length() > 2)
            actionBeanStringBuilder.deleteCharAt(actionBeanStringBuilder.length() - 1);
        actionBeanStringBuilder.append("]");
        if (actionBeans.size() == 0)
            actionBeans = JSON.parseArray(actionBeanStringBuilder.toString(), ProjectItemBean.class);
        else {
            List<ProjectItemBean> defaultItemBeans = new ArrayList<>();
            defaultItemBeans.addAll(actionBeans);
            if (defaultItemBeans.contains(projectNoticeItemBean)) {
                // Everything before the "动态" header is replaced by the newly built rows, and the
                // header and everything after it are kept. removeAll compares items with equals,
                // so any later item equal to one before the header is removed as well.
                defaultItemBeans.removeAll(defaultItemBeans.subList(0, defaultItemBeans.indexOf(projectNoticeItemBean)));
                defaultItemBeans.addAll(0, JSON.parseArray(actionBeanStringBuilder.toString(), ProjectItemBean.class));
            } else
                defaultItemBeans = JSON.parseArray(actionBeanStringBuilder.toString(), ProjectItemBean.class);
            actionBeans = defaultItemBeans;
        }
        // An empty result still gets one type-4 item. If the header is the first item, a type-4
        // item is put in front of it, so index 0 is never the header.
        if (actionBeans.size() == 0) {
            actionBeans.add(new ProjectItemBean(4));
        } else if (projectNoticeItemBean.equals(actionBeans.get(0)))
            actionBeans.add(0, new ProjectItemBean(4));
        // Stores the list reference under the current id, replacing any earlier entry.
        projectMap.put(id, actionBeans);
        return sort;
    }
    /**
     * Builds the reminder action list and caches it in otherMap under the current type. The sort
     * argument is returned unchanged.
     */
    private int changeRemind(int sort){
        actionBeans.clear();
        StringBuilder actionBeanStringBuilder = new StringBuilder();

        actionBeanStringBuilder.append("[");
        // The reminder list has no subprojects.
        mProjectBeans = null;
        mActionBeans=SQL.getInstance().getRemindAction();
        if(mActionBeans.size()!=0) {
            for (int i = 0; i < mActionBeans.size(); i++) {
                ActionBean actionBean = mActionBeans.get(i);
                actionBeanStringBuilder.append("{");
                actionBeanStringBuilder.append("\"id\":").append(actionBean.getId()).append(",");
                actionBeanStringBuilder.append("\"idlocal\":").append(actionBean.getId_Local()).append(",");
                actionBeanStringBuilder.append("\"name\":").append("\"" + actionBean.getName() + "\"").append(",");
                actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_check_box_outline_blank_black_18).append(",");
                actionBeanStringBuilder.append("\"contextId\":").append("\"" + actionBean.getContextId() + "\"").append(",");
                actionBeanStringBuilder.append("\"cycle\":").append("\"" + actionBean.getCycle() + "\"").append(",");
                actionBeanStringBuilder.append("\"description\":").append("\"" + actionBean.getDescription() + "\"").append(",");
                actionBeanStringBuilder.append("\"flag\":").append(actionBean.getFlag()).append(",");
                actionBeanStringBuilder.append("\"isAction\":").append(1).append(",");
                if ("".equals(actionBean.getCycle())) {
                    actionBeanStringBuilder.append("\"startTime\":").append(actionBean.getStartTime()).append(",");
                    actionBeanStringBuilder.append("\"dueTime\":").append(actionBean.getDueTime()).append(",");
                    actionBeanStringBuilder.append("\"count\":").append(0).append("},");
                } else {
                    if (actionBean.getNextStartTime() == 0) {
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                        if (scheduleItemBean == null) {
                            actionBeanStringBuilder.append("\"startTime\":").append(actionBean.getNextStartTime()).append(",");
                            actionBeanStringBuilder.append("\"dueTime\":").append(actionBean.getNextDueTime()).append(",");
                            actionBeanStringBuilder.append("\"count\":").append(actionBean.getNextCount()).append("},");
                        } else {
                            actionBeanStringBuilder.append("\"startTime\":").append(scheduleItemBean.getStartTime()).append(",");
                            actionBeanStringBuilder.append("\"dueTime\":").append(scheduleItemBean.getEndTime()).append(",");
                            actionBeanStringBuilder.append("\"count\":").append(scheduleItemBean.getCount()).append("},");
                        }
                    } else {
                        actionBeanStringBuilder.append("\"startTime\":").append(actionBean.getNextStartTime()).append(",");
                        actionBeanStringBuilder.append("\"dueTime\":").append(actionBean.getNextDueTime()).append(",");
                        actionBeanStringBuilder.append("\"count\":").append(actionBean.getNextCount()).append("},");
                    }


                }
            }

        }
        if (actionBeanStringBuilder.length() > 2)
            actionBeanStringBuilder.deleteCharAt(actionBeanStringBuilder.length() - 1);
        actionBeanStringBuilder.append("]");
        // Parsed directly with no header handling and no placeholder, so an empty reminder list
        // stays empty.
        actionBeans=JSON.parseArray(actionBeanStringBuilder.toString(),ProjectItemBean.class);
        otherMap.put(type, actionBeans);

        return sort;
    }


}
