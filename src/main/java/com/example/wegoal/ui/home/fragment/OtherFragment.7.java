package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
    private List<ActionBean> mActionBeans = null;
    private List<ActionDoneBean> mActionDoneBeans = null;
    private static HomeActivity mHomeActivity;

    private String tag = "";
    private String title = "";
    /**
     * Static as well, so the otherMap key is shared by all instances.
     */
    private static String type = "";
    private long id;
    /**
     * Static, so every OtherFragment instance and ProjectAdapter read and replace the same list.
     * otherMap keeps one list per type.
     */
    private static List<ProjectItemBean> actionBeans = new ArrayList<>();
    private String temp;

    private static Map<String, List<ProjectItemBean>> otherMap = new HashMap<>();


    /**
     * Rebuilds the shared actionBeans list from the open actions (isAction 1) and stores it in
     * otherMap under the current type. startId is returned unchanged.
     */
    private int changeInfo(int startId) {
        actionBeans.clear();
        //动作分组显示动作
        mActionBeans = SQL.getInstance().getInfoAction();
        if (mActionBeans.size() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");

            for (int i = 0; i < mActionBeans.size(); i++) {
                ActionBean actionDoneBean = mActionBeans.get(i);

                sb.append("{");
                sb.append("\"id\":");
                sb.append(actionDoneBean.getId());
                sb.append(",");

                sb.append("\"idlocal\":");
                sb.append(actionDoneBean.getId_Local());
                sb.append(",");

                sb.append("\"name\":");
                // toJSONString on a String gives a quoted, escaped JSON string, so names
                // containing quotes or backslashes keep the array valid. A null value becomes the
                // text "null".
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getName())));
                sb.append(",");

                sb.append("\"icon\":");
                sb.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                sb.append(",");

                sb.append("\"contextId\":");
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getContextId())));
                sb.append(",");

                sb.append("\"cycle\":");
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getCycle())));
                sb.append(",");

                sb.append("\"description\":");
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getDescription())));
                sb.append(",");

                sb.append("\"flag\":");
                sb.append(actionDoneBean.getFlag());
                sb.append(",");

                sb.append("\"isAction\":");
                sb.append(1);
                sb.append(",");

                sb.append("\"startTime\":");
                sb.append(actionDoneBean.getStartTime());
                sb.append(",");

                sb.append("\"dueTime\":");
                sb.append(actionDoneBean.getDueTime());
                sb.append(",");

                sb.append("\"count\":");
                sb.append(0);

                sb.append("},");
            }
            // Drops the trailing comma after the last object. With at least one row the builder is
            // always longer than "[", so this runs whenever the loop did.
            if (sb.length() > 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("]");

            // parseArray returns a new list, so actionBeans now points away from the list cleared
            // above.
            actionBeans = JSON.parseArray(sb.toString(), ProjectItemBean.class);
        }

        // An empty result gets one placeholder of type 4, which onCreateViewHolder inflates as
        // fragment_project_none.
        if (actionBeans.size() == 0) {
            actionBeans.add(new ProjectItemBean(4));
        }
        otherMap.put(type, actionBeans);
        return startId;
    }

    /**
     * doInBackground always returns null, so onPostExecute always receives a null adapter.
     */
    class MyAsyncTask extends AsyncTask<String, Void, ProjectAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProjectAdapter doInBackground(String... params) {
            changeList();

            return null;
        }


        @Override
        protected void onPostExecute(ProjectAdapter result) {
            super.onPostExecute(result);
        }
    }

    /**
     * 更改变化RecycleView集合
     */
    private void changeComplete() {
        actionBeans.clear();
        // Reset so the first row of this pass gets a header whenever its label is not empty.
        title = "";
        tag = "";


        mActionDoneBeans = SQL.getInstance().getActionDoneList();

        // Unlike changeInfo, an empty done list leaves actionBeans empty, with no placeholder row.
        if (mActionDoneBeans.size() != 0) {

            // 获取当前时间
            Calendar calendar = Calendar.getInstance();
            // otherTime is in seconds, like the stored start, due, complete, create and update
            // times it is compared with. 86400 below is one day in seconds.
            long otherTime = DataUtil.timeToNowTime(calendar.getTimeInMillis()) / 1000;
            long thisMothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            // Each add() moves the same calendar on from where the previous step left it, so
            // reordering these lines shifts every boundary computed after it.
            calendar.add(Calendar.MONTH, 1);
            long nextMothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, 2);
            long next2MothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, -1);
            long lastMothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            long YearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 1);
            long nextYearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 2);
            long next2YearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, -1);
            long lastYearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);

            // Falls back to 5 (group by completion date) when the preference is missing or not a
            // number. The parse exception is swallowed.
            int actionId = 5;
            try {
                actionId = Integer.parseInt(UserSharedPreferences.getString("COMPLETEGROUPID"));
            } catch (Exception e) {

            }
            // Types 3 and 4 sort by due or start time, then bucket the sorted rows. Every other
            // value groups the rows in the order the database returns them.
            if (actionId == 3 || actionId == 4) {
                //截至日期分组或者开始日期分组
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (ActionDoneBean actionDoneBean : mActionDoneBeans) {
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionDoneBean.getId());
                    sb.append(",");

                    sb.append("\"name\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getName())));
                    sb.append(",");

                    sb.append("\"icon\":");
                    sb.append(R.mipmap.baseline_done_black_18);
                    sb.append(",");

                    sb.append("\"startTime\":");
                    sb.append(actionDoneBean.getStartTime());
                    sb.append(",");

                    sb.append("\"dueTime\":");
                    sb.append(actionDoneBean.getDueTime());
                    sb.append(",");

                    sb.append("\"contextId\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getContextId())));
                    sb.append(",");

                    sb.append("\"cycle\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getCycle())));
                    sb.append(",");

                    sb.append("\"description\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getDescription())));
                    sb.append(",");

                    sb.append("\"flag\":");
                    // getFlag() must hold an integer string. Anything else throws
                    // NumberFormatException, which nothing here catches, and the whole rebuild
                    // stops.
                    sb.append(Integer.parseInt(actionDoneBean.getFlag()));
                    sb.append(",");

                    sb.append("\"isAction\":");
                    sb.append(2);
                    sb.append(",");

                    try {
                        sb.append("\"idlocal\":");
                        sb.append(Long.parseLong(actionDoneBean.getId_Local()));
                        sb.append("},");
                    } catch (Exception e) {
                        sb.append("\"idlocal\":");
                        sb.append(0);
                        sb.append("},");
                    }


                }
                if (sb.length() > 2) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]");

                // Here actionBeans stays the list cleared at the top and rows are appended to it.
                // The other branch replaces it with a parsed list instead.
                List<ProjectItemBean> projectItemBeans = JSON.parseArray(sb.toString(), ProjectItemBean.class);
                if (actionId == 3) {
                    //截至日期排序
                    Collections.sort(projectItemBeans, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean o1, ProjectItemBean o2) {
                            // Uses explicit branches instead of subtracting, so large long times
                            // cannot overflow an int result. Ascending order puts rows with no due
                            // time (0) ahead of any positive time.
                            if (o1.getDueTime() > o2.getDueTime()) {
                                return 1;
                            } else if (o1.getDueTime() == o2.getDueTime()) {
                                return 0;
                            } else {
                                return -1;
                            }

                        }
                    });
                } else if (actionId == 4) {
                    //开始日期排序
                    Collections.sort(projectItemBeans, new Comparator<ProjectItemBean>() {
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


                for (ProjectItemBean projectItemBean : projectItemBeans) {
                    if (actionId == 3) {
                        //截至日期分组
                        long now = projectItemBean.getDueTime();
                        // 0 means no due time. It is tested first because 0 would otherwise also
                        // fall below otherTime.
                        if (now == 0) {
                            title = "没有截至时间";
                        } else if (now < otherTime) {
                            //昨天或者更早
                            title = "过期";
                        } else if (now < otherTime + 86400) {
                            title = "截至今日";
                        } else if (now < otherTime + 86400 * 2) {
                            title = "截至明日";
                        } else if (now < nextMothTime) {
                            title = "截至本月";
                        } else if (now < next2MothTime) {
                            title = "截至下月";
                        } else if (now < nextYearTime) {
                            title = "截至本年";
                        } else if (now < next2YearTime) {
                            title = "截至明年";
                        } else {
                            title = "截至明年后";
                        }
                        temp = title;
                    } else if (actionId == 4) {
                        //开始日期分组
                        long now = projectItemBean.getStartTime();
                        if (now == 0) {
                            title = "没有开始时间";
                        } else if (now < otherTime) {
                            //昨天或者更早
                            title = "已经开始";
                        } else if (now < otherTime + 86400) {
                            title = "今日开始";
                        } else if (now < otherTime + 86400 * 2) {
                            title = "明日开始";
                        } else if (now < nextMothTime) {
                            title = "本月开始";
                        } else if (now < next2MothTime) {
                            title = "下月开始";
                        } else if (now < nextYearTime) {
                            title = "本年开始";
                        } else if (now < next2YearTime) {
                            title = "明年开始";
                        } else {
                            title = "明年后开始";
                        }
                        temp = title;
                    }

                    // A header row (type 5) is added only when the label differs from the previous
                    // row's. A label appears again if its rows are not next to each other after
                    // the sort.
                    if (!temp.equals(tag)) {
                        actionBeans.add(new ProjectItemBean(title, 5));
                        tag = temp;
                    }
                    actionBeans.add(projectItemBean);


                }

            } else {

                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (ActionDoneBean actionDoneBean : mActionDoneBeans) {
                    switch (actionId) {
                        case 0:
                            temp = "";
                            break;
                        case 1:
                            //标签分组
                            temp = SQL.getInstance().getContextName(actionDoneBean.getContextId());
                            if ("".equals(temp)) {
                                temp = "没有标签";
                            }
                            title = temp;
                            break;
                        case 2:
                            //分组分组
                            temp = String.valueOf(actionDoneBean.getProjectId());
                            title = "没有分组";
                            // If getProjectById() yields null, getName() throws
                            // NullPointerException and the default label is kept.
                            try {
                                title = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getName();
                            } catch (NullPointerException e) {
                                title = "没有分组";
                            }
                            break;
                        case 5:
                            //完成日期分组
                            long now = actionDoneBean.getCompleteTime();
                            // Buckets are tested from newest to oldest, so each row takes the
                            // first boundary it reaches, and 0 means not completed. The yesterday
                            // test takes anything from otherTime - 172800 (two days back) up to
                            // otherTime.
                            if (now == 0) {
                                temp = "没有完成";
                            } else if (now >= otherTime) {
                                temp = "今日完成";
                            } else if (now >= otherTime - 86400 * 2) {
                                //昨天
                                temp = "昨日完成";
                            } else if (now >= thisMothTime) {
                                temp = "本月完成";
                            } else if (now >= lastMothTime) {
                                temp = "上月完成";
                            } else if (now >= YearTime) {
                                temp = "本年完成";
                            } else if (now >= lastYearTime) {
                                temp = "去年完成";
                            } else {
                                temp = "去年前完成";
                            }
                            title = temp;
                            break;
                        case 6:
                            //添加日期分组
                            now = actionDoneBean.getCreateTime();
                            // Same buckets as the completion date but with no zero check, so a
                            // create time of 0 falls into the oldest bucket.
                            if (now >= otherTime) {
                                temp = "今日添加";
                            } else if (now >= otherTime - 86400 * 2) {
                                //昨天
                                temp = "昨日添加";
                            } else if (now >= thisMothTime) {
                                temp = "本月添加";
                            } else if (now >= lastMothTime) {
                                temp = "上月添加";
                            } else if (now >= YearTime) {
                                temp = "本年添加";
                            } else if (now >= lastYearTime) {
                                temp = "去年添加";
                            } else {
                                temp = "去年前添加";
                            }
                            title = temp;
                            break;
                        case 7:
                            //更新日期分组
                            now = actionDoneBean.getUpdateTime();
                            if (now >= otherTime) {
                                temp = "今日更新";
                            } else if (now >= otherTime - 86400 * 2) {
                                //昨天
                                temp = "昨日更新";
                            } else if (now >= thisMothTime) {
                                temp = "本月更新";
                            } else if (now >= lastMothTime) {
                                temp = "上月更新";
                            } else if (now >= YearTime) {
                                temp = "本年更新";
                            } else if (now >= lastYearTime) {
                                temp = "去年更新";
                            } else {
                                temp = "去年前更新";
                            }
                            title = temp;
                            break;
                        case 8:
                            //旗标分组
                            temp = String.valueOf(actionDoneBean.getFlag());
                            // The flag is compared as a string. Only "0" and "1" set a title.
                            switch (actionDoneBean.getFlag()) {
                                case "0":
                                    title = "没有旗标";
                                    break;
                                case "1":
                                    title = "有旗标";
                                    break;
                            }
                            break;
                    }


                    //上面添加文本
                    if (!temp.equals(tag)) {
                        sb.append("{");
                        sb.append("\"name\":");
                        sb.append(JSON.toJSONString(String.valueOf(title)));
                        sb.append(",");

                        sb.append("\"isAction\":");
                        sb.append(5);
                        sb.append("},");
                        tag = temp;
                    }
                    //体现动作
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionDoneBean.getId());
                    sb.append(",");

                    sb.append("\"name\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getName())));
                    sb.append(",");

                    sb.append("\"icon\":");
                    sb.append(R.mipmap.baseline_done_black_18);
                    sb.append(",");

                    sb.append("\"startTime\":");
                    sb.append(actionDoneBean.getStartTime());
                    sb.append(",");

                    sb.append("\"dueTime\":");
                    sb.append(actionDoneBean.getDueTime());
                    sb.append(",");

                    sb.append("\"contextId\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getContextId())));
                    sb.append(",");

                    sb.append("\"cycle\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getCycle())));
                    sb.append(",");

                    sb.append("\"description\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getDescription())));
                    sb.append(",");

                    sb.append("\"flag\":");
                    sb.append(Integer.parseInt(actionDoneBean.getFlag()));
                    sb.append(",");

                    sb.append("\"isAction\":");
                    sb.append(2);
                    sb.append(",");

                    try {
                        sb.append("\"idlocal\":");
                        sb.append(Long.parseLong(actionDoneBean.getId_Local()));
                        sb.append("},");
                    } catch (Exception e) {
                        sb.append("\"idlocal\":");
                        sb.append(0);
                        sb.append("},");
                    }


                }
                if (sb.length() > 2) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]");


                actionBeans = JSON.parseArray(sb.toString(), ProjectItemBean.class);
            }


        }

        // Stored even when the list is empty.
        otherMap.put(type, actionBeans);
    }

    /**
     * 【提供修改数据】
     */
    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener, View.OnLongClickListener {

        public interface OnSwipeListener {
            void onOpenLeft(int position);

            void onOpenRight(int position);
        }

        public interface OnItemLongClickListener {
            void onActionLong(int position);
        }

        public interface OnItemClickListener {
            void onAction(int position);

            void onFlag(int position);

            void onIcon(int position);

            void onMore(int position);

            void onProject(int position);

            void onShowMore();
        }

        private Context mContext;
        private OnSwipeListener onSwipeListener;
        private MySwipeLayout2 dynamicSwipeLayout;

        private OnItemClickListener mOnItemClickListener;
        private OnItemLongClickListener mOnItemLongClickListener;

        /**
         * 侧滑监听器
         */
        private MySwipeLayout2.OnOpenListener onOpenListener = new MySwipeLayout2.OnOpenListener() {

            @Override
            public void onOpenLeft(MySwipeLayout2 dynamicSwipeLayout) {
                // The row position must be stored as an Integer tag under R.id.week_index. A
                // missing tag makes this unboxing cast throw.
                int index = (int) dynamicSwipeLayout.getTag(R.id.week_index);
                if (onSwipeListener != null) {
                    onSwipeListener.onOpenLeft(index);
                }
            }

            @Override
            public void onOpenRight(MySwipeLayout2 dynamicSwipeLayout) {
                int index = (int) dynamicSwipeLayout.getTag(R.id.week_index);
                if (onSwipeListener != null) {
                    onSwipeListener.onOpenRight(index);
                }
            }

            @Override
            public void onOpenEnd(MySwipeLayout2 dynamicSwipeLayout) {
                // Keeps at most one row swiped open. When a different row finishes opening, the
                // previously remembered row is reset if it is still open.
                if (OtherFragment.ProjectAdapter.this.dynamicSwipeLayout != null
                        && OtherFragment.ProjectAdapter.this.dynamicSwipeLayout != dynamicSwipeLayout) {
                    //说明有上一个打开的视图
                    if (OtherFragment.ProjectAdapter.this.dynamicSwipeLayout.isOpen()) {
                        OtherFragment.ProjectAdapter.this.dynamicSwipeLayout.reset();
                    }
                }
                OtherFragment.ProjectAdapter.this.dynamicSwipeLayout = dynamicSwipeLayout;
            }

            @Override
            public void onClose(MySwipeLayout2 dynamicSwipeLayout) {

            }
        };

        /**
         * 长点击监听器
         */
        private MySwipeLayout2.OnLongClickListener onLongClickListener = new MySwipeLayout2.OnLongClickListener() {
            @Override
            public void onLongClick(View longView) {
                if (mOnItemLongClickListener == null) {
                    return;
                }
                //longView内容长按
                int actionPosition = (int) (longView.getTag(R.id.week_index));
                mOnItemLongClickListener.onActionLong(actionPosition);
            }
        };

        /**
         * 内容点击监听器
         */
        private MySwipeLayout2.OnMainClickListener onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View mainView) {
                //内容点击
                int actionPosition = (int) (mainView.getTag(R.id.week_index));
                // Unlike the long-click listener, there is no null check here, so an
                // OnItemClickListener must be set before any row is clicked.
                mOnItemClickListener.onAction(actionPosition);
            }
        };

        @Override
        public int getItemViewType(int position) {
            // Each item's isAction value is its view type: 1 open action, 2 completed action, 4
            // empty placeholder, 5 group header. It reads the static actionBeans, not a list held
            // by the adapter.
            return actionBeans.get(position).getIsAction();
        }

        @Override
        public ProjectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is taken from the first parent and reused for all later inflations.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view;
            if (viewType == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
            } else if (viewType == 4) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_none, null);
            } else if (viewType == 6) {
                //添加白色
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list4, null);
            } else if (viewType == 12) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list7, null);
            } else if (viewType == 13) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_bai, null);
            } else if (viewType == 14) {
                view = LayoutInflater.from(mContext).inflate(R.layout.noticeitem, null);
            } else if (viewType == 15) {
                view = LayoutInflater.from(mContext).inflate(R.layout.noticeitemmore, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list2, null);
            }


            return new ProjectItemHolder(view, viewType);

        }
    }

    /**
     * Density is densityDpi / 160. At 480 dpi, 16 dp gives 16 * 3.0 = 48 px, and fractions are
     * truncated toward zero. mHomeActivity must be set before this is called.
     */
    private static int dpToPx(int dp) {
        //设备独立像素密度/160
        float density = mHomeActivity.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * density);
    }
}
