package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.cyrorel.sqllib.bean.ActionBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
    /**
     * These fields are static, so every instance of this fragment reads and replaces the same
     * lists and maps.
     */
    private static HomeActivity mHomeActivity;

    private static List<ProjectItemBean> actionBeans = new ArrayList<>();

    private static String type = "";

    private static Map<Long, List<ProjectItemBean>> projectMap = new HashMap<>();
    private static Map<Long, List<ProjectItemBean>> perspectiveMap = new HashMap<>();
    private static Map<Long, List<ProjectItemBean>> contextMap = new HashMap<>();
    private static Map<String, List<ProjectItemBean>> otherMap = new HashMap<>();
    private ProjectAdapter mActionAdapter = new ProjectAdapter();
    private MyLinearLayoutManager linearLayoutManager = null;
    private long id;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private <T extends View> T findView(View parentView, @IdRes int viewId) {
        return parentView.findViewById(viewId);
    }

    // Scrolls to the project title item with the given id
    public void listViewSkipById(Long projectId) {
        // If no row matches, position ends equal to actionBeans.size(), one past the last row.
        int position = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            // Only rows with isAction 6 are title rows, so an action row with the same id is never
            // matched here.
            if (projectItemBean.getIsAction() == 6 && projectItemBean.getId() == projectId.longValue()) {
                break;
            }
            position++;
        }
        // linearLayoutManager starts null, so it has to be set before this runs.
        linearLayoutManager.scrollToPosition(position);
    }

    // Scrolls to the action item with the given id
    public void listViewSkipById2(Long actionId) {
        int position = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            // Only rows with isAction 1 match, so a title row sharing the id is skipped.
            if (projectItemBean.getIsAction() == 1 && projectItemBean.getId() == actionId.longValue()) {
                break;
            }
            position++;
        }
        linearLayoutManager.scrollToPosition(position);
    }

    public void changeList() {
        switch (type) {
            case "perspective":
                if (perspectiveMap.containsKey(id)) {
                    // This assigns the map's own list, not a copy, so later adds and sets through
                    // actionBeans, as in changeList4, also change the cached entry.
                    actionBeans = perspectiveMap.get(id);
                } else {
                    // The fresh empty list is not put into the map, so rows added to it are not
                    // kept under this id.
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "project":
                if (projectMap.containsKey(id)) {
                    actionBeans = projectMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "context":
                if (contextMap.containsKey(id)) {
                    actionBeans = contextMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "future":
            case "info":
            case "remind":
            case "complete":
                // These four types share one map and are keyed by the type string, not by id.
                if (otherMap.containsKey(type)) {
                    actionBeans = otherMap.get(type);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Unlike changeList3, this also posts message 10 after the swap; changeList2 posts it
        // without a swap.
        Message message = new Message();
        message.what = 10;
        mHandler.sendMessage(message);
    }

    public void changeList2() {

        Message message = new Message();
        message.what = 10;
        mHandler.sendMessage(message);
    }

    public void changeList3() {
        switch (type) {
            case "perspective":
                if (perspectiveMap.containsKey(id)) {
                    actionBeans = perspectiveMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "project":
                if (projectMap.containsKey(id)) {
                    actionBeans = projectMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "context":
                if (contextMap.containsKey(id)) {
                    actionBeans = contextMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "future":
            case "info":
            case "remind":
            case "complete":
                if (otherMap.containsKey(type)) {
                    actionBeans = otherMap.get(type);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Only perspective, context and future recount here, and every other type leaves num at 0.
     */
    public void changeList4(ActionBean actionBean) {
        int num = 0;
        switch (type) {
            case "perspective":
                num = changePerspective2();
                break;
            case "context":
                num = changeContext2();
                break;
            case "future":
                num = changeFuture2();
                break;
        }
        // The label is cleared first so that it ends empty whenever num is not positive.
        mHomeActivity.setActionNum("");
        if (num > 0) {
            mHomeActivity.setActionNum("剩余" + num);
        }
        int add = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            if (projectItemBean.getIsAction() == 1) {
                // Times are in seconds, and 0 means unset. For example, 1,700,000,000,000 ms
                // divides down to 1,700,000,000 s, so a row with start time 1,699,999,000 counts
                // while one with start 0 and due 0 does not.
                if ((System.currentTimeMillis() / 1000 > projectItemBean.getStartTime() && projectItemBean.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > projectItemBean.getDueTime() && projectItemBean.getDueTime() != 0)) {
                    add++;
                }
            }
        }
        // The activity's overdue count is only updated when positive and not for future or info,
        // so in those cases it keeps its earlier value.
        if (add > 0 && !"future".equals(type) && !"info".equals(type)) {
            mHomeActivity.setAddActionNum(add);
        }
        ProjectItemBean mContext = new ProjectItemBean(actionBean.getId(), actionBean.getId_Local(), actionBean.getName(), R.mipmap.baseline_check_box_outline_blank_black_18, actionBean.getStartTime(), actionBean.getDueTime(), actionBean.getContextId(), actionBean.getCycle(), actionBean.getDescription(), actionBean.getFlag(), 1, 0);
        // An unmatched type keeps -1, so no row is inserted, but the labels above were still
        // updated.
        int type1 = -1;
        switch (type) {
            case "perspective":
                type1 = 1;
                break;
            case "remind":
                type1 = 5;
                break;
            case "complete":
                type1 = 6;
                break;
            case "project":
                type1 = 0;
                break;
            case "future":
                type1 = 3;
                break;
            case "info":
                type1 = 4;
                break;
            case "context":
                type1 = 2;
                break;
        }
        switch (type1) {
            case 0:
                // Insert the new action below its project title, or at the top
                int position = 0;
                if (actionBeans.size() > 0) {
                    // A first row with isAction 4 is replaced by the new row instead of having it
                    // inserted above, and position stays 0.
                    if (actionBeans.get(0).getIsAction() != 4) {
                        boolean isLast = true;
                        for (int i = 0; i < actionBeans.size(); i++) {
                            ProjectItemBean titleItemBean = actionBeans.get(i);
                            // This test does not depend on i, so an action whose project is the
                            // one shown goes to index 0 on the first pass.
                            if (actionBean.getProjectId() == id) {
                                actionBeans.add(0, mContext);
                                position = 0;
                                isLast = false;
                                break;
                            } else if (titleItemBean.getIsAction() == 6 && titleItemBean.getId() == actionBean.getProjectId()) {
                                // The title's count goes up by one so that it includes the action
                                // inserted just below it.
                                actionBeans.get(i).setCount(actionBeans.get(i).getCount() + 1);
                                actionBeans.add(i + 1, mContext);
                                position = i + 1;
                                isLast = false;
                                break;
                            }
                        }
                        if (isLast) {
                            actionBeans.add(0, mContext);
                            position = 0;
                        }
                    } else {
                        actionBeans.set(0, mContext);
                    }
                } else {
                    // On an empty list, appending puts the row at index 0, which matches position.
                    actionBeans.add(mContext);
                    position = 0;
                }
                mActionAdapter.notifyDataSetChanged();
                // An offset of 0 puts the new row at the top of the view instead of just bringing
                // it into sight.
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (actionBeans.size() > 0) {
                    if (actionBeans.get(0).getIsAction() == 4) {
                        actionBeans.set(0, mContext);
                    } else {
                        actionBeans.add(0, mContext);
                    }
                } else {
                    actionBeans.add(mContext);
                }
                mActionAdapter.notifyDataSetChanged();
                linearLayoutManager.scrollToPosition(0);
                break;
        }

    }

    private void changeData() {
        int num;
        switch (type) {
            case "perspective":
                num = changePerspective(0);
                break;
            case "project":
                num = changeProject(0);
                break;
            case "context":
                num = changeContext(0);
                break;
            case "future":
                num = changeFuture(0);
                break;
            case "info":
                num = changeInfo(0);
                break;
            case "remind":
                num = changeRemind(0);
                break;
            case "complete":
                // changeComplete returns no count, so "complete" falls through to default and num
                // ends at 0, which leaves the remaining-count label blank.
                changeComplete();
            default:
                num = 0;
                break;
        }
        mHomeActivity.setActionNum("");
        if (num > 0) {
            mHomeActivity.setActionNum("剩余" + num);
        }
        int add = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            if (projectItemBean.getIsAction() == 1) {
                if ((System.currentTimeMillis() / 1000 > projectItemBean.getStartTime() && projectItemBean.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > projectItemBean.getDueTime() && projectItemBean.getDueTime() != 0)) {
                    add++;
                }
            }
        }
        if (add > 0 && !"future".equals(type) && !"info".equals(type)) {
            mHomeActivity.setAddActionNum(add);
        }
        Message message = new Message();
        // Message 1 is posted after the counts so the handler runs after the labels are set.
        message.what = 1;
        mHandler.sendMessage(message);
    }

}
