/*
 * Runs a live keyword search over the local database and shows the matches as one scrolling list
 * of folders, projects, perspectives, contexts, reminded actions, open actions and completed
 * actions. Each change to the search text reruns every query in initView. initView writes the
 * matches as a JSON array of rows tagged with an isAction code, parses that into ProjectItemBean
 * objects, and hands them to the nested ProjectAdapter. Taps either open a detail screen or return
 * the picked item to the caller as the activity result. A check tap completes an action through a
 * delayed Handler message, and swipes on completed rows restore or delete them, sending the change
 * to the server or queueing it for later sync. The activity and the adapter share one row list,
 * and a few fields carry the swiped row from the swipe callback into its confirmation dialog.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView3;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The screen starts with no adapter attached; the RecyclerView gets its layout manager and adapter
 * the first time initView runs, which is the first text change. Every later search replaces the
 * contents of actionBeans and reuses the same adapter instance.
 */
public class SearchActivity extends Activity {

    /**
     * Bound to R.id.back. Its click cancels the result and finishes, the same as onBackPressed.
     */
    private ImageView fanhui;

    /**
     * Search input. Its text passes through the watcher into key on every edit, and setText("")
     * from the clear button goes through the same path.
     */
    private EditText name;
    private RecyclerView listview;

    /**
     * Trimmed query text. An empty value skips all queries, so the list holds just the placeholder
     * row.
     */
    private String key = "";

    /**
     * Clear button. afterTextChanged shows it when key is non-empty and hides it when key is
     * empty.
     */
    private RelativeLayout delete;

    /**
     * Rows shown by the adapter. initView replaces this reference with the parsed list, then
     * passes it to setData so that the adapter and the activity point at the same list object.
     * Removals made here show up in the adapter only while that is the case.
     */
    private List<ProjectItemBean> actionBeans = new ArrayList<>();
    /**
     * Built while the fields are set up, over the first empty list. initView attaches it to the
     * RecyclerView later and replaces its data on every search.
     */
    private ProjectAdapter mActionAdapter = new ProjectAdapter(actionBeans);
    /**
     * Stays null until the first initView. It doubles as the flag that says whether the adapter is
     * already attached: attach on the first pass, notifyDataSetChanged on later passes.
     */
    private MyLinearLayoutManager linearLayoutManager = null;

    /**
     * Last text seen by onTextChanged. afterTextChanged reads it to derive key, so it is set
     * before it is read within one edit.
     */
    private CharSequence temp;

    /**
     * Completed row picked by a right swipe. The confirm button removes it from actionBeans by
     * object; the cancel button and the queued or completed sync reset it to null.
     */
    private ProjectItemBean removeProjectItemBean = null;
    /**
     * Position of the row being restored or deleted. The restore dialog reads it back to find the
     * row, and each exit path resets it to 0.
     */
    private int removeIndex = 0;
    /**
     * Id of the completed action chosen by a right swipe. The confirm handler uses it to reload
     * the record and does nothing when it is still 0.
     */
    private long actionDoneId = 0;

    /**
     * Registers with ActivityManage, which onDestroy undoes, then sets the layout and a white
     * status bar with dark icons before wiring the views. No search runs here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.actionsearch);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        view();
    }

    /**
     * Unregisters from ActivityManage, pairing with the addActivity call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * Finds the views and wires the text watcher, the back icon and the clear button. The list is
     * located here but gets its adapter only in initView.
     */
    private void view() {
        delete = (RelativeLayout) findViewById(R.id.delete);
        name = (EditText) findViewById(R.id.searchname);
        fanhui = (ImageView) findViewById(R.id.back);

        // Attached before any text is set. Every later edit, including the clear button's
        // setText(""), runs a full search.
        name.addTextChangedListener(watcher);


        listview = (RecyclerView) findViewById(R.id.search_list);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result as a back press. A caller checking for codes 6, 8 or 9 gets
                // RESULT_CANCELED instead.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which sets key to "", hides this button
                // and rebuilds the list as the single placeholder row.
                name.setText("");
            }
        });

        // Hidden at start because the field begins empty, matching what afterTextChanged would
        // choose for an empty key.
        delete.setVisibility(View.GONE);
    }

    /**
     * onTextChanged keeps the new text in temp, and afterTextChanged turns it into key and
     * triggers the search. The search runs synchronously inside the text callback, once per edit.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable turnTo) {
            //根据key值查询数据
            key = temp.toString().trim();
            // Example: typing "  ab " gives key "ab", so the clear button shows. Typing only
            // spaces trims to "", so it hides and no queries run.
            if ("".equals(key)) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }

            initView();
        }
    };

    /**
     * Rebuilds the result list from key. For a non-empty key it runs the seven lookups and writes
     * a JSON array in a fixed section order: folders, projects, perspectives, contexts, reminded
     * actions, open actions, then done actions. Each section starts with a header row and is
     * followed by its item rows. The array is parsed into actionBeans, a placeholder row is added
     * when the result is empty, and the list is handed to the adapter. The click and swipe
     * listeners are installed again on each call.
     */
    private void initView() {
        // Clears the list the adapter currently holds, because it is the same object. When key is
        // empty this cleared list is what the placeholder gets added to.
        actionBeans.clear();
        if (!"".equals(key)) {

            // Each lookup matches key in its own table. The order of these calls does not decide
            // the display order; the order of the append blocks below does.
            List<FolderBean> list_folder = SQL.getInstance().getFolderListByKey(key);
            List<ProjectBean> list_project = SQL.getInstance().getProjectListByKey(key);
            List<ContextBean> list_context = SQL.getInstance().getContextListByKey(key);
            List<PerspectiveBean> list_perspective = SQL.getInstance().getPerspectiveListByKey(key);
            List<ActionBean> list_time = SQL.getInstance().getRemindActionByKey(key);
            List<ActionBean> list_forward = SQL.getInstance().getActionListByKey(key);
            List<ActionDoneBean> list_done = SQL.getInstance().getActionDoneListByKey(key);

            // The JSON is written by hand. Every object is followed by a comma, and the trailing
            // comma is cut off before the closing bracket. Section headers carry name and isAction
            // only; item rows add id and idlocal and the fields their adapter branch reads.
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            // Folder header row uses isAction 5, which the adapter binds as a titled header. Each
            // folder row uses isAction 7 and carries id, idlocal and name.
            if (list_folder.size() > 0) {
                sb.append("{");
                sb.append("\"name\":");
                sb.append("\"文件夹列表\"");
                sb.append(",");
                sb.append("\"isAction\":");
                sb.append(5);
                sb.append("},");
                for (FolderBean actionBean : list_folder) {
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionBean.getId());
                    sb.append(",");
                    sb.append("\"idlocal\":");
                    sb.append(actionBean.getId_Local());
                    sb.append(",");
                    sb.append("\"name\":");
                    sb.append("\"" + actionBean.getName() + "\"");
                    sb.append(",");
                    sb.append("\"isAction\":");
                    sb.append(7);
                    sb.append("},");
                }
            }
            // Project rows use isAction 6. icon holds the project colour, which the adapter uses
            // as an index into Config.color. count is the number of actions returned by
            // getActionByProjectId, which costs one extra query per matching project.
            if (list_project.size() > 0) {
                sb.append("{");
                sb.append("\"name\":");
                sb.append("\"分组列表\"");
                sb.append(",");
                sb.append("\"isAction\":");
                sb.append(5);
                sb.append("},");

                for (ProjectBean actionBean : list_project) {
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionBean.getId());
                    sb.append(",");
                    sb.append("\"idlocal\":");
                    sb.append(actionBean.getId_Local());
                    sb.append(",");
                    sb.append("\"name\":");
                    sb.append("\"" + actionBean.getName() + "\"");
                    sb.append(",");
                    sb.append("\"icon\":");
                    sb.append(actionBean.getColor());
                    sb.append(",");
                    sb.append("\"isAction\":");
                    sb.append(6);
                    sb.append(",");
                    sb.append("\"count\":");
                    sb.append(SQL.getInstance().getActionByProjectId(actionBean.getId()).size());
                    sb.append("},");
                }
            }
            // Perspective rows use isAction 9 and carry id, idlocal and name.
            if (list_perspective.size() > 0) {
                sb.append("{");
                sb.append("\"name\":");
                sb.append("\"透视列表\"");
                sb.append(",");
                sb.append("\"isAction\":");
                sb.append(5);
                sb.append("},");

                for (PerspectiveBean actionBean : list_perspective) {
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionBean.getId());
                    sb.append(",");
                    sb.append("\"idlocal\":");
                    sb.append(actionBean.getId_Local());
                    sb.append(",");
                    sb.append("\"name\":");
                    sb.append("\"" + actionBean.getName() + "\"");
                    sb.append(",");
                    sb.append("\"isAction\":");
                    sb.append(9);
                    sb.append("},");
                }
            }
            // Context rows take their label from getContextName and use isAction 8.
            if (list_context.size() > 0) {
                sb.append("{");
                sb.append("\"name\":");
                sb.append("\"标签列表\"");
                sb.append(",");
                sb.append("\"isAction\":");
                sb.append(5);
                sb.append("},");

                for (ContextBean actionBean : list_context) {
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionBean.getId());
                    sb.append(",");
                    sb.append("\"idlocal\":");
                    sb.append(actionBean.getId_Local());
                    sb.append(",");
                    sb.append("\"name\":");
                    sb.append("\"" + actionBean.getContextName() + "\"");
                    sb.append(",");
                    sb.append("\"isAction\":");
                    sb.append(8);
                    sb.append("},");
                }
            }
            // Reminded actions become isAction 1 rows. The checkbox drawable's resource id goes
            // into icon, and the adapter later passes it straight to setImageResource.
            if (list_time.size() > 0) {
                sb.append("{");
                sb.append("\"name\":");
                sb.append("\"提醒\"");
                sb.append(",");
                sb.append("\"isAction\":");
                sb.append(5);
                sb.append("},");
                for (int i = 0; i < list_time.size(); i++) {
                    ActionBean actionBean = list_time.get(i);
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionBean.getId());
                    sb.append(",");
                    sb.append("\"idlocal\":");
                    sb.append(actionBean.getId_Local());
                    sb.append(",");
                    sb.append("\"name\":");
                    // JSON.toJSONString on a string yields a quoted and escaped JSON string
                    // literal, so quotes or backslashes in the action name cannot break the array.
                    sb.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    sb.append(",");
                    sb.append("\"icon\":");
                    sb.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    sb.append(",");
                    sb.append("\"contextId\":");
                    // contextId and cycle are written as JSON strings. The adapter treats an empty
                    // cycle as a one-off action and a non-empty one as repeating.
                    sb.append("\"" + actionBean.getContextId() + "\"");
                    sb.append(",");
                    sb.append("\"cycle\":");
                    sb.append("\"" + actionBean.getCycle() + "\"");
                    sb.append(",");
                    sb.append("\"description\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    sb.append(",");
                    sb.append("\"flag\":");
                    sb.append(actionBean.getFlag());
                    sb.append(",");
                    sb.append("\"isAction\":");
                    sb.append(1);
                    sb.append(",");
                    // Picks the times for the row. A one-off action uses its own start and due
                    // times with count 0. A repeating action uses its next start, due and count
                    // when nextStartTime is non-zero. When nextStartTime is 0, it uses the first
                    // schedule item if there is one and otherwise falls back to the next fields.
                    // Example: nextStartTime 0 with a first schedule item of start 1000, end 2000
                    // and count 3 gives startTime 1000, dueTime 2000, count 3.
                    if ("".equals(actionBean.getCycle())) {
                        sb.append("\"startTime\":");
                        sb.append(actionBean.getStartTime());
                        sb.append(",");
                        sb.append("\"dueTime\":");
                        sb.append(actionBean.getDueTime());
                        sb.append(",");
                        sb.append("\"count\":");
                        sb.append(0);
                        sb.append("},");
                    } else {
                        // Zero next start time means the next occurrence must come from the
                        // schedule table, which costs one query per such row.
                        if (actionBean.getNextStartTime() == 0) {
                            ScheduleItemBean itemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());

                            if (itemBean == null) {
                                sb.append("\"startTime\":");
                                sb.append(actionBean.getNextStartTime());
                                sb.append(",");
                                sb.append("\"dueTime\":");
                                sb.append(actionBean.getNextDueTime());
                                sb.append(",");
                                sb.append("\"count\":");
                                sb.append(actionBean.getNextCount());
                                sb.append("},");
                            } else {
                                sb.append("\"startTime\":");
                                sb.append(itemBean.getStartTime());
                                sb.append(",");
                                sb.append("\"dueTime\":");
                                sb.append(itemBean.getEndTime());
                                sb.append(",");
                                sb.append("\"count\":");
                                sb.append(itemBean.getCount());
                                sb.append("},");
                            }
                        } else {
                            sb.append("\"startTime\":");
                            sb.append(actionBean.getNextStartTime());
                            sb.append(",");
                            sb.append("\"dueTime\":");
                            sb.append(actionBean.getNextDueTime());
                            sb.append(",");
                            sb.append("\"count\":");
                            sb.append(actionBean.getNextCount());
                            sb.append("},");
                        }

                    }

                }
            }

            // Open actions use the same row format and the same time choice as the reminded
            // section above. A change to one of these blocks needs the same change in the other.
            if (list_forward.size() > 0) {
                sb.append("{");
                sb.append("\"name\":");
                sb.append("\"未完成\"");
                sb.append(",");
                sb.append("\"isAction\":");
                sb.append(5);
                sb.append("},");
                for (int i = 0; i < list_forward.size(); i++) {
                    ActionBean actionBean = list_forward.get(i);
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionBean.getId());
                    sb.append(",");
                    sb.append("\"idlocal\":");
                    sb.append(actionBean.getId_Local());
                    sb.append(",");
                    sb.append("\"name\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    sb.append(",");
                    sb.append("\"icon\":");
                    sb.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    sb.append(",");
                    sb.append("\"contextId\":");
                    sb.append("\"" + actionBean.getContextId() + "\"");
                    sb.append(",");
                    sb.append("\"cycle\":");
                    sb.append("\"" + actionBean.getCycle() + "\"");
                    sb.append(",");
                    sb.append("\"description\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    sb.append(",");
                    sb.append("\"flag\":");
                    sb.append(actionBean.getFlag());
                    sb.append(",");
                    sb.append("\"isAction\":");
                    sb.append(1);
                    sb.append(",");
                    if ("".equals(actionBean.getCycle())) {
                        sb.append("\"startTime\":");
                        sb.append(actionBean.getStartTime());
                        sb.append(",");
                        sb.append("\"dueTime\":");
                        sb.append(actionBean.getDueTime());
                        sb.append(",");
                        sb.append("\"count\":");
                        sb.append(0);
                        sb.append("},");
                    } else {
                        if (actionBean.getNextStartTime() == 0) {
                            ScheduleItemBean itemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());

                            if (itemBean == null) {
                                sb.append("\"startTime\":");
                                sb.append(actionBean.getNextStartTime());
                                sb.append(",");
                                sb.append("\"dueTime\":");
                                sb.append(actionBean.getNextDueTime());
                                sb.append(",");
                                sb.append("\"count\":");
                                sb.append(actionBean.getNextCount());
                                sb.append("},");
                            } else {
                                sb.append("\"startTime\":");
                                sb.append(itemBean.getStartTime());
                                sb.append(",");
                                sb.append("\"dueTime\":");
                                sb.append(itemBean.getEndTime());
                                sb.append(",");
                                sb.append("\"count\":");
                                sb.append(itemBean.getCount());
                                sb.append("},");
                            }
                        } else {
                            sb.append("\"startTime\":");
                            sb.append(actionBean.getNextStartTime());
                            sb.append(",");
                            sb.append("\"dueTime\":");
                            sb.append(actionBean.getNextDueTime());
                            sb.append(",");
                            sb.append("\"count\":");
                            sb.append(actionBean.getNextCount());
                            sb.append("},");
                        }

                    }

                }
            }
            // The done section header uses isAction 3 and has no name. Its rows use isAction 2 and
            // the done-check drawable.
            if (list_done.size() > 0) {
                sb.append("{");
                sb.append("\"isAction\":");
                sb.append(3);
                sb.append("},");
                // Counts emitted done rows and stops after 100. Example: 250 matching done actions
                // produce 100 rows; everything after the hundredth is dropped.
                int i = 0;
                for (ActionDoneBean actionBean : list_done) {
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionBean.getId());
                    sb.append(",");
                    sb.append("\"name\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    sb.append(",");
                    sb.append("\"icon\":");
                    sb.append(R.mipmap.baseline_done_black_18);
                    sb.append(",");
                    sb.append("\"startTime\":");
                    sb.append(actionBean.getStartTime());
                    sb.append(",");
                    sb.append("\"dueTime\":");
                    sb.append(actionBean.getDueTime());
                    sb.append(",");
                    sb.append("\"contextId\":");
                    sb.append("\"" + actionBean.getContextId() + "\"");
                    sb.append(",");
                    sb.append("\"cycle\":");
                    sb.append("\"" + actionBean.getCycle() + "\"");
                    sb.append(",");
                    sb.append("\"description\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    sb.append(",");
                    sb.append("\"flag\":");
                    // The done record stores flag as text. It must parse as an int, or the
                    // NumberFormatException leaves initView.
                    sb.append(Integer.parseInt(actionBean.getFlag()));
                    sb.append(",");
                    sb.append("\"isAction\":");
                    sb.append(2);
                    sb.append(",");
                    // The local id is also stored as text here. Any parse failure writes idlocal 0
                    // instead of aborting the row.
                    try {
                        sb.append("\"idlocal\":");
                        sb.append(Long.parseLong(actionBean.getId_Local()));
                        sb.append("},");
                    } catch (Exception e) {
                        sb.append("\"idlocal\":");
                        sb.append(0);
                        sb.append("},");
                    }
                    i++;
                    if (i == 100) {
                        break;
                    }
                }
            }
            // Removes the trailing comma left after the last object. With no rows the builder is
            // just "[", so nothing is removed and the result is "[]". With one row, "[{...},"
            // becomes "[{...}" before the closing bracket is added.
            if (sb.length() > 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("]");
            // fastjson maps each object onto a ProjectItemBean. The adapter still holds the old
            // list until setData below, so the order setData, then attach or notify, matters.
            actionBeans = JSON.parseArray(sb.toString(), ProjectItemBean.class);
        }

        // Placeholder row with isAction 4. The adapter shows its name in the top text. It appears
        // both for an empty key and for a key that matches nothing.
        if (actionBeans.size() == 0) {
            actionBeans.add(new ProjectItemBean("没有搜索结果！", 4));
        }
        mActionAdapter.setData(actionBeans);

        // First search: creates the vertical layout manager and attaches the adapter, which binds
        // fresh without a notify. Later searches only notify, because setData does not.
        if (linearLayoutManager == null) {
            linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            listview.setLayoutManager(linearLayoutManager);
            listview.setAdapter(mActionAdapter);
            listview.setHasFixedSize(true);
            listview.setNestedScrollingEnabled(false);
        } else {
            mActionAdapter.notifyDataSetChanged();
        }


        // Installed on every initView call. Each install replaces the adapter's previous listener,
        // so only one set is active.
        mActionAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            // Handles a check tap, which applies only to isAction 1 rows. It reads the action's
            // local creation time by id; if that lookup throws, it retries by idlocal. It refuses
            // a start time at or after DataUtil.timeToNowTime of now plus one day, divided by
            // 1000, and refuses actions created less than three minutes ago. Otherwise it plays a
            // sound, marks the row done in place and schedules the database work 300 ms later
            // through mHandler.
            @Override
            public void onIcon(int position) {
                //点击完成按钮
                if (actionBeans.get(position).getIsAction() == 1) {
                    long create = 0;
                    try {
                        create = SQL.getInstance().getAction(actionBeans.get(position).getId()).getCreateTimeLocal();
                    } catch (Exception e) {
                        create = SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal()).getCreateTimeLocal();
                    }

                    if (actionBeans.get(position).getStartTime() >= DataUtil.timeToNowTime(System.currentTimeMillis() + 86400000) / 1000) {
                        ToastUtil.showShort("不能完成明天及之后的行动");
                    } else if ((System.currentTimeMillis() / 1000 - create > 0) && (System.currentTimeMillis() / 1000 - create < 60 * 3)) {
                        ToastUtil.showShort("创建三分钟内的行动不能完成");
                    } else {
                        // Stores the completion moment in milliseconds in the shared Config.
                        Config.doneTime = System.currentTimeMillis();
                        // A new player is created for each completion and released in its own
                        // completion callback, so it is not reused.
                        MediaPlayer sounds = MediaPlayer.create(SearchActivity.this, R.raw.alert4);
                        sounds.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        sounds.start();
                        // The row is first switched to done in place, so it shows the done icon.
                        // mHandler removes it and does the database work 300 ms later, using the
                        // row in msg.obj.
                        actionBeans.get(position).setIsAction(2);
                        actionBeans.get(position).setIcon(R.mipmap.baseline_done_black_18);
                        mActionAdapter.notifyDataSetChanged();
                        // what 113 is the only code mHandler acts on. If the text changes within
                        // the 300 ms, initView replaces actionBeans, and the handler's remove
                        // finds the row only if the new list holds an equal element. The database
                        // work still runs on the stored row.
                        Message message = new Message();
                        message.what = 113;
                        message.obj = actionBeans.get(position);
                        mHandler.sendMessageDelayed(message, 300);
                    }

                }

            }

            // Opens the detail screen for a tapped action row. Config.onClickAction blocks repeat
            // taps: it is cleared before a screen opens, and this file sets it back to true only
            // on the early return for a type 88 action. isAction 1 rows open ActionActivity, or
            // ActionFutureActivity when the stored action has status 5. Any other row code
            // reaching here, such as a done row from the swipe layout's main area, opens
            // ActionDoneActivity.
            @Override
            public void onAction(int position) {
                //点击条目
                if (Config.onClickAction) {
                    Config.onClickAction = false;
                    Intent intent;
                    if (actionBeans.get(position).getIsAction() == 1) {
                        intent = new Intent(SearchActivity.this, ActionActivity.class);
                        ActionBean act = SQL.getInstance().getAction(actionBeans.get(position).getId());
                        if (act != null) {
                            if (act.getType() == 88) {
                                Config.onClickAction = true;
                                return;
                            }
                            if (act.getStatus() == 5) {
                                intent = new Intent(SearchActivity.this, ActionFutureActivity.class);
                            }
                        }

                    } else {
                        intent = new Intent(SearchActivity.this, ActionDoneActivity.class);
                    }
                    // Every value travels as a string. Request code 1 makes onActivityResult rerun
                    // the search when that screen closes.
                    Bundle bundle = new Bundle();

                    bundle.putString("actionid", String.valueOf(actionBeans.get(position).getId()));
                    bundle.putString("localid", String.valueOf(actionBeans.get(position).getIdlocal()));
                    bundle.putString("starttime", String.valueOf(actionBeans.get(position).getStartTime()));
                    bundle.putString("duetime", String.valueOf(actionBeans.get(position).getDueTime()));
                    bundle.putString("repeatno", String.valueOf(actionBeans.get(position).getCount()));
                    bundle.putString("from", "other");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }

            // Handles taps on folder, context, project and perspective rows. A folder opens
            // NewFolderActivity with request code 2 and its ids. Contexts, projects and
            // perspectives end the search and return the row through setBundle, with the row's
            // isAction code (8, 6 or 9) as the result code. Other codes fall through with no
            // action.
            @Override
            public void onProject(int position) {
                //点击项目
                switch (actionBeans.get(position).getIsAction()) {
                    case 7:
                        Intent intent2 = new Intent(SearchActivity.this, NewFolderActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("folderid", String.valueOf(actionBeans.get(position).getId()));
                        bundle2.putString("folderidlocal", String.valueOf(actionBeans.get(position).getIdlocal()));
                        intent2.putExtras(bundle2);
                        startActivityForResult(intent2, 2);
                        break;
                    case 8:
                        Intent intent3 = setBundle(actionBeans.get(position));
                        setResult(8, intent3);
                        finish();
                        break;
                    case 6:
                        Intent intent4 = setBundle(actionBeans.get(position));
                        setResult(6, intent4);
                        finish();
                        break;
                    case 9:

                        Intent intent6 = setBundle(actionBeans.get(position));
                        setResult(9, intent6);
                        finish();
                        break;
                }
            }
        });

        // Swipe callbacks come from the MySwipeLayout2 that the adapter uses for done rows. Both
        // callbacks act only on isAction 2 rows.
        mActionAdapter.setOnSwipeListener(new ProjectAdapter.OnSwipeListener() {
            // Restores a completed action after a non-cancelable confirm. The done record is
            // reloaded by id and its status set to "0". Its contact id lists lose one leading and
            // one trailing comma. It is then sent as op "10" when the record belongs to the
            // current user, or as a copy with op "29" otherwise. Finally the record is moved from
            // the done table back into the action table and the list is rebuilt.
            @Override
            public void onOpenLeft(int position) {
                //左侧滑出
                //恢复行动
                if (actionBeans.get(position).getIsAction() == 2) {
                    removeIndex = position;
                    new AlertDialog.Builder(SearchActivity.this).setMessage("确定恢复此行动？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the row back by removeIndex instead of the swipe
                                    // position, because the dialog callback runs later.
                                    ActionDoneBean actionDone = SQL.getInstance().getActionDone(actionBeans.get(removeIndex).getId());
                                    actionDone.setStatus("0");
                                    String contactid = actionDone.getContactId();
                                    // Removes at most one comma at each end. Example: ",12,34,"
                                    // becomes "12,34", while ",,5" becomes ",5".
                                    if (contactid.length() > 0) {
                                        if (contactid.substring(0, 1).equals(",")) {
                                            contactid = contactid.substring(1);
                                        }
                                    }
                                    if (contactid.length() > 0) {
                                        if (contactid.substring(contactid.length() - 1).equals(",")) {
                                            contactid = contactid.substring(0, contactid.length() - 1);
                                        }
                                    }
                                    actionDone.setContactId(contactid);
                                    // An empty or "0" project id clears the project contact list.
                                    // Otherwise the project's contact id list is trimmed the same
                                    // way as the action's own.
                                    if (!"".equals(actionDone.getProjectId()) && !"0".equals(actionDone.getProjectId())) {
                                        String projectcontactid = SQL.getInstance().getProjectById(Long.parseLong(actionDone.getProjectId())).getContactId();
                                        if (projectcontactid.length() > 0) {
                                            if (projectcontactid.substring(0, 1).equals(",")) {
                                                projectcontactid = projectcontactid.substring(1);
                                            }
                                        }
                                        if (projectcontactid.length() > 0) {
                                            if (projectcontactid.substring(projectcontactid.length() - 1).equals(",")) {
                                                projectcontactid = projectcontactid.substring(0, projectcontactid.length() - 1);
                                            }
                                        }
                                        actionDone.setProjectContactId(projectcontactid);
                                    } else {
                                        actionDone.setProjectContactId("");
                                    }

                                    // Both user ids must parse as ints. The owner path reuses the
                                    // record itself; the other path below builds a copy.
                                    if (Integer.parseInt(actionDone.getUserId()) == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                                        actionDone.setOp("10");
                                        //添加到同步队列
                                        actionDone.setRoute("api/syncAction");
                                        // parseObject of toString expects the bean's toString to
                                        // produce JSON text. UserName is added next to the bean's
                                        // fields.
                                        JSONObject parr = JSONObject.parseObject(actionDone.toString());
                                        parr.put("UserName", UserSharedPreferences.getString("name"));

                                        // When NetUtil.getNetWorkStart returns 1, the change is
                                        // not posted. It is stored as a SyncBean of type 7 with
                                        // the current user id for later upload.
                                        if (NetUtil.getNetWorkStart(SearchActivity.this) == 1) {
                                            SQL.getInstance().deleteActionDone(actionDone);
                                            //离线同步
                                            SyncBean syncBean = new SyncBean();
                                            syncBean.setDataArr(parr.toString());
                                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                            syncBean.setType(7);
                                            SQL.getInstance().insertSyncBean(syncBean);

                                            removeIndex = 0;
                                        } else {
                                            // The request is asynchronous. The move into the
                                            // action table and the initView call below run right
                                            // after it starts, not after the reply.
                                            BaseNetService.syncAction(parr.toString(),new MyObserver<String>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    // A failed request stores the same payload as a type
                                                    // 7 sync entry.
                                                    SQL.getInstance().insertSyncBean(parr.toString(), 7);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    removeIndex = 0;
                                                    mActionAdapter.closeSwipeLayout();
                                                }

                                                @Override
                                                public void onNext(ResultEntity<String> dataEntity) {
                                                    // Reply code 404 shows the server message.
                                                    // Dismissing it overwrites the stored token with a
                                                    // fixed value and opens LoginActivity.
                                                    if (dataEntity.getCode() == 404) {
                                                        AlertDialog.Builder dialog = new AlertDialog.Builder(SearchActivity.this)
                                                                .setMessage(dataEntity.getMsg())
                                                                .setPositiveButton("确定", null);
                                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                UserSharedPreferences.saveString("token", "gengyun");
                                                                Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                                                                startActivity(intent);
                                                            }
                                                        });
                                                        dialog.show();
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        // A record owned by someone else is sent as a copy built
                                        // from the trimmed record. Its owner moves into
                                        // belongUserId, and the current user becomes userId.
                                        actionDone.setOp("29");
                                        ActionDoneBean actionDone2 = new ActionDoneBean(actionDone);
                                        actionDone2.setBelongUserId(actionDone2.getUserId());
                                        actionDone2.setUserId(UserSharedPreferences.getString("UserId"));
                                        actionDone2.setRoute("api/syncAction");
                                        JSONObject parr = JSONObject.parseObject(actionDone2.toString());
                                        parr.put("UserName", UserSharedPreferences.getString("name"));

                                        if (NetUtil.getNetWorkStart(SearchActivity.this) == 1) {
                                            // Deletes the original record, not the copy, before
                                            // queueing the copy's payload.
                                            SQL.getInstance().deleteActionDone(actionDone);
                                            //离线同步
                                            SyncBean syncBean = new SyncBean();
                                            syncBean.setDataArr(parr.toString());
                                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                            syncBean.setType(7);
                                            SQL.getInstance().insertSyncBean(syncBean);

                                            removeIndex = 0;
                                        } else {
                                            BaseNetService.syncAction(parr.toString(),new MyObserver<String>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    SQL.getInstance().insertSyncBean(parr.toString(), 7);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    mActionAdapter.closeSwipeLayout();
                                                    removeIndex = 0;
                                                }

                                                @Override
                                                public void onNext(ResultEntity<String> dataEntity) {
                                                    if (dataEntity.getCode() == 404) {
                                                        AlertDialog.Builder dialog = new AlertDialog.Builder(SearchActivity.this)
                                                                .setMessage(dataEntity.getMsg())
                                                                .setPositiveButton("确定", null);
                                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                UserSharedPreferences.saveString("token", "gengyun");
                                                                Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                                                                startActivity(intent);
                                                            }
                                                        });
                                                        dialog.show();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    // Runs on every confirm path once the request is queued or
                                    // started: the record becomes an ActionBean, leaves the done
                                    // table, enters the action table, and the search reruns to
                                    // show it as an open action.
                                    ActionBean actionBean = new ActionBean(actionDone);
                                    SQL.getInstance().deleteActionDone(actionDone);
                                    SQL.getInstance().insertAction(actionBean);
                                    initView();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling closes the open swipe layout and forgets the row
                                    // position.
                                    mActionAdapter.closeSwipeLayout();
                                    removeIndex = 0;
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }

            // Deletes a completed action after a non-cancelable confirm. The swipe layout is
            // closed first. Only the record's owner gets the dialog; others get a toast. On
            // confirm the row leaves the list at once, and the record is reloaded and marked op
            // "3" with status "9". Its project contact list is trimmed, and it is then queued or
            // posted like the restore path.
            @Override
            public void onOpenRight(int position) {
                //右侧滑出
                mActionAdapter.closeSwipeLayout();
                if (actionBeans.get(position).getIsAction() == 2) {
                    removeIndex = position;
                    removeProjectItemBean = actionBeans.get(position);
                    // Kept in fields because the dialog's click handler runs after this callback
                    // returns.
                    actionDoneId = removeProjectItemBean.getId();

                    ActionDoneBean actionDoneBean2 = SQL.getInstance().getActionDone(actionBeans.get(position).getId());
                    // Both ids must parse as ints. The ownership test uses the record's user id,
                    // not the row.
                    if (Integer.parseInt(actionDoneBean2.getUserId()) == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                        new AlertDialog.Builder(SearchActivity.this).setMessage("确定删除此完成行动？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Guards against a zero id. The row is removed by object,
                                        // so a rebuilt list that no longer holds it leaves the
                                        // display as it is.
                                        if (actionDoneId != 0) {
                                            actionBeans.remove(removeProjectItemBean);
                                            mActionAdapter.notifyDataSetChanged();
                                            ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(actionDoneId);
                                            actionDoneBean.setOp("3");
                                            actionDoneBean.setStatus("9");
                                            if (!"".equals(actionDoneBean.getProjectId()) && !"0".equals(actionDoneBean.getProjectId())) {
                                                String projectcontactid = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getContactId();
                                                if (projectcontactid.length() > 0) {
                                                    if (projectcontactid.substring(0, 1).equals(",")) {
                                                        projectcontactid = projectcontactid.substring(1);
                                                    }
                                                }
                                                if (projectcontactid.length() > 0) {
                                                    if (projectcontactid.substring(projectcontactid.length() - 1).equals(",")) {
                                                        projectcontactid = projectcontactid.substring(0, projectcontactid.length() - 1);
                                                    }
                                                }
                                                actionDoneBean.setProjectContactId(projectcontactid);
                                            } else {
                                                actionDoneBean.setProjectContactId("");
                                            }
                                            // The route and the added UserName are written into
                                            // the payload the same way as on the restore path.
                                            actionDoneBean.setRoute("api/syncAction");
                                            JSONObject parr = JSONObject.parseObject(actionDoneBean.toString());
                                            parr.put("UserName", UserSharedPreferences.getString("name"));

                                            // The queued path deletes the local record at once.
                                            // The posted path deletes it when the reply code is 0,
                                            // or deletes and queues it when the request fails.
                                            if (NetUtil.getNetWorkStart(SearchActivity.this) == 1) {
                                                SQL.getInstance().deleteActionDone(actionDoneBean);
                                                //离线同步
                                                SyncBean syncBean = new SyncBean();
                                                syncBean.setDataArr(parr.toString());
                                                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                syncBean.setType(7);
                                                SQL.getInstance().insertSyncBean(syncBean);

                                                removeIndex = 0;
                                                removeProjectItemBean = null;
                                            } else {
                                                BaseNetService.syncAction(parr.toString(),new MyObserver<String>() {
                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // A failed request deletes the local record and
                                                        // stores the payload as a type 7 sync entry.
                                                        SQL.getInstance().deleteActionDone(actionDoneBean);
                                                        SQL.getInstance().insertSyncBean(parr.toString(), 7);
                                                    }

                                                    @Override
                                                    public void onCompleted() {
                                                        removeIndex = 0;
                                                        removeProjectItemBean = null;
                                                    }

                                                    @Override
                                                    public void onNext(ResultEntity<String> dataEntity) {
                                                        // Any reply code other than 0 or 404 leaves the
                                                        // local record in place, though the row has already
                                                        // left the list.
                                                        if (dataEntity.getCode() == 0) {
                                                            SQL.getInstance().deleteActionDone(actionDoneBean);
                                                        } else if (dataEntity.getCode() == 404) {
                                                            AlertDialog.Builder dialog = new AlertDialog.Builder(SearchActivity.this)
                                                                    .setMessage(dataEntity.getMsg())
                                                                    .setPositiveButton("确定", null);
                                                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                @Override
                                                                public void onDismiss(DialogInterface dialog) {
                                                                    UserSharedPreferences.saveString("token", "gengyun");
                                                                    Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            dialog.show();
                                                        }

                                                    }
                                                });
                                            }
                                            // Passes the same list object again. The visible
                                            // update came from the notify right after the removal.
                                            mActionAdapter.setData(actionBeans);
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling closes the swipe layout and clears the
                                        // carried row and index.
                                        mActionAdapter.closeSwipeLayout();
                                        removeIndex = 0;
                                        removeProjectItemBean = null;
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    } else {
                        // Shown when the record's user id differs from the current user; the swipe
                        // layout is closed so the row stays as it was.
                        ToastUtil.showLong("您没有权限删除次行动！");
                        mActionAdapter.closeSwipeLayout();
                    }
                }
            }
        });

    }


    /**
     * Any returning screen, whatever the request or result code, reruns the search so edits made
     * there appear in the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initView();
    }

    /**
     * Builds the result Intent for context, project and perspective picks, with the row's id,
     * idlocal and name as extras.
     */
    private Intent setBundle(ProjectItemBean actionBean) {
        Intent intent = new Intent();
        intent.putExtra("id", actionBean.getId());
        intent.putExtra("idlocal", actionBean.getIdlocal());
        intent.putExtra("name", actionBean.getName());
        return intent;
    }


    //完成行动确认更新
    private Handler mHandler = new Handler() {
        // Finishes an action completed in onIcon, after its delay. msg.obj is the row itself.
        @Override
        public void handleMessage(Message msg) {
            // If the action has no schedule item, one is built in memory from the row and the
            // current user id, and nothing is inserted. The row then leaves the list and the
            // schedule items matching the action and count are deleted. If that lookup throws, it
            // is retried with idlocal 0. The action is then finished through finishActionById on a
            // newly constructed HomeActivity with status code 9, and the search is rerun.
            if (msg.what == 113) {

                ProjectItemBean actionBean = (ProjectItemBean) msg.obj;
                ScheduleItemBean itemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                if (itemBean == null) {
                    itemBean = new ScheduleItemBean();
                    // The stored user id must parse as a long.
                    itemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    itemBean.setActionid(actionBean.getId());
                    itemBean.setActionidlocal(actionBean.getIdlocal());
                    itemBean.setStartTime(actionBean.getStartTime());
                    itemBean.setCount(actionBean.getCount());
                }

                // Removed by object from actionBeans, then passed back to the adapter and redrawn.
                actionBeans.remove(actionBean);
                mActionAdapter.setData(actionBeans);
                mActionAdapter.notifyDataSetChanged();
                //标记日程项完成，并重置行动
                try {
                    // Deletes the items that share the action id, local id and occurrence count
                    // with the item found or built above.
                    SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(itemBean.getActionid(), itemBean.getActionidlocal(), itemBean.getCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                    SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(itemBean.getActionid(), 0, itemBean.getCount()));
                }
                new HomeActivity().finishActionById(itemBean.getActionid(), itemBean.getActionidlocal(), itemBean.getStartTime(), itemBean.getCount(), 9);
                // Rebuilds from the database, so a finished action that the queries still match
                // shows up in its new section.
                initView();
            }
        }
    };

    /**
     * Value holder for an action's ids, start time, count and status. The ids are boxed Longs,
     * while the other fields are primitives set through the constructor or setters.
     */
    class ReAction {
        private Long id;
        private Long idlocal;
        private long stime;
        private long count;
        private int status;

        public ReAction(Long id, Long idlocal, long stime, long count, int status) {
            this.id = id;
            this.idlocal = idlocal;
            this.stime = stime;
            this.count = count;
            this.status = status;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getIdlocal() {
            return idlocal;
        }

        public void setIdlocal(Long idlocal) {
            this.idlocal = idlocal;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Replaces the default back handling with an explicit RESULT_CANCELED result before finishing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Adapter for the mixed result list. The view type is each row's isAction code: code 2
     * inflates the swipeable done-row layout, and every other code inflates the second layout.
     * Click and swipe targets carry their list position in the R.id.week_index tag, and onClick
     * routes by view id to the activity's listener. It also tracks the one swipe layout that is
     * open, so opening another one closes it.
     */
    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener {
        /**
         * Taken from the first parent in onCreateViewHolder. onBindViewHolder needs it for string
         * resources, so binding before any holder is created is not expected.
         */
        private Context mContext;
        /**
         * Shared with the activity. setData swaps the reference without notifying.
         */
        private List<ProjectItemBean> data;
        private OnItemClickListener mOnItemClickListener;
        private MySwipeLayout2.OnOpenListener onOpenListener;
        private OnSwipeListener onSwipeListener;
        private MySwipeLayout2.OnMainClickListener onMainClickListener;

        /**
         * Last swipe layout that finished opening. onOpenEnd resets the previous one, and
         * closeSwipeLayout resets this one.
         */
        private MySwipeLayout2 dynamicSwipeLayout;

        /**
         * Builds the swipe listeners once. Each one reads the position from the view's tag and
         * forwards it. The main-area click calls onAction without a null check, so the item
         * listener must be set before a done row is tapped.
         */
        public ProjectAdapter(List<ProjectItemBean> data) {
            this.data = data;
            onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag(R.id.week_index);
                    mOnItemClickListener.onAction(position);
                }
            };
            // Left and right openings go to onSwipeListener when it is set. onOpenEnd resets any
            // other layout still open, which keeps at most one open at a time.
            onOpenListener = new MySwipeLayout2.OnOpenListener() {
                @Override
                public void onOpenLeft(MySwipeLayout2 swipeLayout) {
                    int position = (int) swipeLayout.getTag(R.id.week_index);
                    if (onSwipeListener != null) {
                        onSwipeListener.onOpenLeft(position);
                    }
                }

                @Override
                public void onOpenRight(MySwipeLayout2 swipeLayout) {
                    int position = (int) swipeLayout.getTag(R.id.week_index);
                    if (onSwipeListener != null) {
                        onSwipeListener.onOpenRight(position);
                    }
                }

                @Override
                public void onOpenEnd(MySwipeLayout2 swipeLayout) {
                    if (dynamicSwipeLayout != null && dynamicSwipeLayout != swipeLayout && dynamicSwipeLayout.isOpen()) {
                        dynamicSwipeLayout.reset();
                    }
                    dynamicSwipeLayout = swipeLayout;
                }

                @Override
                public void onClose(MySwipeLayout2 swipeLayout) {

                }
            };
        }

        /**
         * Does not notify. Callers follow it with notifyDataSetChanged, or attach the adapter, to
         * redraw.
         */
        public void setData(List<ProjectItemBean> data) {
            this.data = data;
        }

        /**
         * Inflates with a null root. The holder binds a different set of fields depending on
         * viewType.
         */
        @Override
        public ProjectAdapter.ProjectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view = null;

            if (viewType == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list2, null);
            }
            ProjectItemHolder itemHolder = new ProjectItemHolder(view, viewType);
            return itemHolder;
        }

        /**
         * Returning the raw code keeps separate recycle pools for each code, even though every
         * code except 2 shares one layout.
         */
        @Override
        public int getItemViewType(int position) {

            return data.get(position).getIsAction();
        }

        /**
         * Hides the contact, calendar, sub-action and count views first, because recycled holders
         * may show them from earlier rows. It then branches on the code: 3 done header, 4
         * placeholder, 5 section header, 6 to 9 entity rows, and anything else as an action row.
         */
        @Override
        public void onBindViewHolder(ProjectItemHolder holder, int position) {
            ProjectItemBean actionbean = data.get(position);
            holder.contact.setVisibility(View.GONE);
            holder.calendar_img.setVisibility(View.GONE);
            holder.subaction_img.setVisibility(View.GONE);
            holder.subaction_text.setVisibility(View.GONE);
            holder.actionnum.setVisibility(View.GONE);

            if (actionbean.getIsAction() == 3) {
                // Code 3 shows the done block with the swipe area, line and icon hidden. Its title
                // text is not set here.
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else if (actionbean.getIsAction() == 4) {
                // Code 4 shows the placeholder message in the top text and hides everything else.
                holder.top.setVisibility(View.VISIBLE);
                holder.toptext.setText(actionbean.getName());
                holder.done.setVisibility(View.GONE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else if (actionbean.getIsAction() == 5) {
                // Code 5 is a section header: the done block carries the section name in its
                // title.
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.title.setText(actionbean.getName());
            } else if (actionbean.getIsAction() == 6 || actionbean.getIsAction() == 7 || actionbean.getIsAction() == 8 || actionbean.getIsAction() == 9) {
                // Entity rows hide the action-only views and show the icon box. A project tints
                // the oval with Config.color at its colour index, which must lie inside that
                // array. Folders, contexts and perspectives get fixed icons.
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.GONE);

                holder.desc.setVisibility(View.GONE);
                holder.middle.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
                holder.flagimg.setVisibility(View.GONE);
                holder.actionnum.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                switch (actionbean.getIsAction()) {
                    case 6:
                        holder.imgicon.setColorFilter(Config.color[actionbean.getIcon()]);
                        holder.imgicon.setImageResource(R.mipmap.oval);
                        break;
                    case 7:
                        holder.imgicon.setImageResource(R.mipmap.baseline_folder_black_18);
                        break;
                    case 8:
                        holder.imgicon.setImageResource(R.mipmap.baseline_local_offer_black_24dp);
                        break;
                    case 9:
                        holder.imgicon.setImageResource(R.mipmap.baseline_horizontal_split_black_24dp);
                        break;
                }
                holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.name.setText(actionbean.getName());
                // Finds the index of the first row with the same id and code. Example: header at
                // 0, folder id 3 at 1, so the tag is 1. Rows sharing an id and code all get the
                // first one's index.
                int position_item = 0;
                for (ProjectItemBean item : data) {
                    if (item.getId() == actionbean.getId() && item.getIsAction() == actionbean.getIsAction()) {
                        break;
                    }
                    position_item++;
                }

                holder.iahSwipeLayout2.setTag(R.id.week_index, position_item);
                // A click on this row reaches onClick with the R.id.iah_swipe_layout id and is
                // routed to onProject.
                holder.iahSwipeLayout2.setOnClickListener(this);
            } else {
                // Action rows, which initView produces as codes 1 and 2. The same branch binds
                // both open and done layouts.
                holder.check.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.GONE);
                holder.middle.setVisibility(View.GONE);

                holder.line.setVisibility(View.VISIBLE);
                // Done rows draw their name in name2, struck through and grey. FONTSIZE "" or "0"
                // gives 16, "1" gives 18, and any other value gives 14.
                if (actionbean.getIsAction() == 2) {
                    holder.name2.setText(actionbean.getName());
                    // setFlags replaces the paint's flags with just the strike-through flag.
                    holder.name2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                        case "":
                        case "0":
                            holder.name2.setTextSize(16);
                            break;
                        case "1":
                            holder.name2.setTextSize(18);
                            break;
                        default:
                            holder.name2.setTextSize(14);
                            break;
                    }
                    holder.name2.setTextColor(0xffbdbdbd);
                    holder.icon.setColorFilter(0xffbdbdbd);
                } else {
                    // Open rows use the same FONTSIZE mapping on name, in dark text.
                    holder.name.setText(actionbean.getName());
                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                        case "":
                        case "0":
                            holder.name.setTextSize(16);
                            break;
                        case "1":
                            holder.name.setTextSize(18);
                            break;
                        default:
                            holder.name.setTextSize(14);
                            break;
                    }
                    holder.name.setTextColor(0xff212121);
                }

                // Row times are in seconds, and Date expects milliseconds. The deprecated getters
                // give local time fields.
                Date starttime = new Date(actionbean.getStartTime() * 1000);
                Date endtime = new Date(actionbean.getDueTime() * 1000);
                String min1 = "", min2 = "";
                // Pads minutes to two digits: 5 becomes "05", 42 stays "42". Hours and months are
                // not padded.
                if (starttime.getMinutes() > 9) {
                    min1 = starttime.getMinutes() + "";
                } else {
                    min1 = "0" + starttime.getMinutes();
                }
                if (endtime.getMinutes() > 9) {
                    min2 = endtime.getMinutes() + "";
                } else {
                    min2 = "0" + endtime.getMinutes();
                }
                String time = "";
                // Start only gives "date H:mm" plus the start string. Due only gives the due
                // moment plus the due string. Both times give the date plus the qt string when the
                // span runs from 00:00:00 to 23:59:59 of one day; otherwise the start date with
                // "H:mm~H:mm", for example "9:05~10:30". Neither time gives an empty string. Each
                // non-empty form ends with two spaces.
                if (actionbean.getStartTime() > 0 && actionbean.getDueTime() == 0) {
                    time = (starttime.getYear() + 1900) + "-" + (starttime.getMonth() + 1) + "-" + starttime.getDate() + " " + starttime.getHours() + ":" + min1 + mContext.getResources().getString(R.string.start) + "  ";
                } else if (actionbean.getDueTime() > 0 && actionbean.getStartTime() == 0) {
                    time = (endtime.getYear() + 1900) + "-" + (endtime.getMonth() + 1) + "-" + endtime.getDate() + " " + endtime.getHours() + ":" + min2 + mContext.getResources().getString(R.string.due) + "  ";
                } else if (actionbean.getStartTime() > 0 && actionbean.getDueTime() > 0) {
                    if (starttime.getYear() == endtime.getYear() && starttime.getMonth() == endtime.getMonth() && starttime.getDate() == endtime.getDate() && starttime.getHours() == 0 && starttime.getMinutes() == 0 && starttime.getSeconds() == 0 && endtime.getHours() == 23 && endtime.getMinutes() == 59 && endtime.getSeconds() == 59) {
                        time = (starttime.getYear() + 1900) + "-" + (starttime.getMonth() + 1) + "-" + starttime.getDate() + " " + mContext.getResources().getString(R.string.qt) + "  ";
                    } else {
                        time = (starttime.getYear() + 1900) + "-" + (starttime.getMonth() + 1) + "-" + starttime.getDate() + " " + starttime.getHours() + ":" + min1 + "~" + endtime.getHours() + ":" + min2 + "  ";
                    }
                }

                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(time);
                // An open row whose non-zero start or due time has passed gets orange time text.
                // The span stops one character short, so one trailing space stays uncoloured.
                if (actionbean.getIsAction() == 1) {
                    if (((System.currentTimeMillis() / 1000) > actionbean.getStartTime() && actionbean.getStartTime() != 0) || ((System.currentTimeMillis() / 1000) > actionbean.getDueTime() && actionbean.getDueTime() != 0)) {
                        if (time.length() > 1) {
                            style.setSpan(new ForegroundColorSpan(0xffff5500), 0, time.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // A non-empty cycle shows the repeat icon and forces the middle strip visible.
                if ("".equals(actionbean.getCycle())) {
                    holder.other_img.setVisibility(View.GONE);
                } else {
                    holder.other_img.setVisibility(View.VISIBLE);
                    holder.middle.setVisibility(View.VISIBLE);
                }

                // An empty time string hides the time view. Otherwise the styled text is shown,
                // and any non-blank text also shows the middle strip.
                if ("".equals(style.toString())) {
                    holder.other.setVisibility(View.GONE);
                } else {
                    holder.other.setText(style);
                    holder.other.setVisibility(View.VISIBLE);
                }
                if (!"".equals(style.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }

                // Builds context chips from the comma list. Each name is wrapped in single spaces,
                // gets a grey background over its length + 2, and is followed by two spaces, so
                // the next chip starts length + 4 further on. Example: "A,BC" gives spans [0,3)
                // and [5,9).
                SpannableStringBuilder stylecontext = new SpannableStringBuilder();
                String context = SQL.getInstance().getContextName(actionbean.getContextId());
                int start = 0;
                if (!"".equals(context)) {
                    String contextname[] = context.split(",");
                    for (String s : contextname) {
                        stylecontext.append(" " + s + " ");
                        stylecontext.setSpan(new BackgroundColorSpan(0xffefefef), start, start + s.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stylecontext.append("  ");

                        start = start + s.length() + 4;
                    }
                }
                if ("".equals(stylecontext.toString())) {
                    holder.context_text.setVisibility(View.GONE);
                } else {
                    holder.context_text.setText(stylecontext);
                    holder.context_text.setVisibility(View.VISIBLE);
                }
                if (!"".equals(stylecontext.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }


                // icon holds a drawable resource id written by initView.
                holder.icon.setImageResource(actionbean.getIcon());

                if (actionbean.getDescription() != null && actionbean.getDescription().trim().length() > 0) {
                    holder.desc.setVisibility(View.VISIBLE);

                    // Strips entities of 1 to 10 letters such as "&nbsp;", then anything in angle
                    // brackets, then leftover ( / > ) < chars.
                    String patternStr = "\\&[a-zA-Z]{1,10};";
                    String replacementStr = "";
                    // Example: "a &amp; b<br/>(c)" becomes "a  b<br/>(c)", then "a  b(c)", then "a
                    // bc".
                    String str1 = actionbean.getDescription().replaceAll(patternStr, replacementStr);
                    String s = str1.replaceAll("<[^>]*>", "");
                    s = s.replaceAll("[(/>)<]", "");
                    holder.desc.setText(s);
                } else {
                    holder.desc.setVisibility(View.GONE);
                }
                // Flag 0 shows the grey outline flag on open rows and hides it on done rows. Any
                // other value shows the red flag, tinted grey on done rows.
                if (actionbean.getFlag() == 0) {
                    if (actionbean.getIsAction() == 1) {
                        holder.flagimg.setVisibility(View.VISIBLE);
                        holder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
                    } else {
                        holder.flagimg.setVisibility(View.GONE);
                    }
                } else {
                    holder.flagimg.setVisibility(View.VISIBLE);
                    holder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);
                    if (actionbean.getIsAction() == 2) {
                        holder.flagimg.setColorFilter(0xffbdbdbd);
                    }
                }
                // Same first-match position search as for entity rows. The result tags the flag,
                // check and row body used by onClick.
                int position_first = 0;
                for (ProjectItemBean item : data) {
                    if (item.getId() == actionbean.getId() && item.getIsAction() == actionbean.getIsAction()) {
                        break;
                    }
                    position_first++;
                }
                holder.flag.setTag(R.id.week_index, position_first);
                holder.check.setTag(R.id.week_index, position_first);
                holder.lin.setTag(R.id.week_index, position_first);

                // Done rows hide the flag and use the swipe layout. Its tag, open listener and
                // main-click listener drive restore, delete and detail taps.
                if (actionbean.getIsAction() == 2) {
                    holder.flag.setVisibility(View.GONE);
                    holder.iahSwipeLayout.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout.setTag(R.id.week_index, position_first);
                    holder.iahSwipeLayout.setOnOpenListener(onOpenListener);
                    holder.iahSwipeLayout.setOnMainClickListener(onMainClickListener);

                    // If reading the completion time throws, for example when the record is
                    // missing, the current time is used. A positive time shows "date H:mm" plus
                    // the completion suffix.
                    ActionDoneBean actionDone = SQL.getInstance().getActionDone(actionbean.getId());
                    long complete = 0;
                    try {
                        complete = actionDone.getCompleteTime();
                    } catch (Exception e) {
                        complete = System.currentTimeMillis() / 1000;
                    }
                    if (complete > 0) {
                        holder.middle2.setVisibility(View.VISIBLE);
                        Date finishtime = new Date(complete * 1000);

                        String min = "";
                        if (finishtime.getMinutes() > 9) {
                            min = finishtime.getMinutes() + "";
                        } else {
                            min = "0" + finishtime.getMinutes();
                        }
                        String completetime = (finishtime.getYear() + 1900) + "-" + (finishtime.getMonth() + 1) + "-" + finishtime.getDate() + " " + finishtime.getHours() + ":" + min + "完成";
                        holder.other2.setText(completetime);
                    } else {
                        holder.middle2.setVisibility(View.GONE);
                    }
                    // A completer id that does not parse stays 0 and shows no avatar. A positive
                    // id that differs from the record's owner shows one avatar.
                    int receive = 0;
                    try {
                        receive = Integer.parseInt(actionDone.getCompleteUserId());
                    } catch (Exception e) {

                    }
                    if (receive > 0) {
                        if (receive != Integer.parseInt(actionDone.getUserId())) {
                            holder.contact.setVisibility(View.VISIBLE);
                            holder.contact1.setVisibility(View.VISIBLE);
                            holder.contact2.setVisibility(View.GONE);
                            holder.contact3.setVisibility(View.GONE);
                            holder.contact4.setVisibility(View.GONE);
                            holder.contact5.setVisibility(View.GONE);
                            // Uses the jpg named after the user id in a fixed folder under
                            // external storage when it exists. Otherwise it shows the contact's
                            // first letter on a circle coloured Config.color[id % 11]; for
                            // example, id 25 uses index 3.
                            if ((new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + File.separator + "wegoal/user/" + String.valueOf(receive) + ".jpg")).exists()) {
                                holder.peo1.setVisibility(View.VISIBLE);
                                holder.background1.setVisibility(View.GONE);
                                holder.text1.setVisibility(View.GONE);

                                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "wegoal/user/" + String.valueOf(receive) + ".jpg");
                                holder.peo1.setImageBitmap(bitmap);
                            } else {
                                holder.peo1.setVisibility(View.GONE);
                                holder.background1.setVisibility(View.VISIBLE);
                                holder.text1.setVisibility(View.VISIBLE);

                                String name = SQL.getInstance().getContactNameByContactId(receive);
                                if (name.length() > 0) {
                                    holder.text1.setText(name.substring(0, 1));
                                } else {
                                    holder.text1.setText("");
                                }
                                holder.background1.setColorFilter(Config.color[receive % 11]);
                            }
                        }
                    }
                } else {
                    // Open rows tag the plain row container and route body and flag taps to
                    // onAction and check taps to onIcon.
                    holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout2.setTag(R.id.week_index, position_first);

                    holder.lin.setOnClickListener(this);
                    holder.check.setOnClickListener(this);
                    holder.flag.setOnClickListener(this);
                    holder.flag.setVisibility(View.VISIBLE);
                }
                // Location and attachment icons are hidden first, because only open rows with
                // matching data show them again below.
                holder.add_img.setVisibility(View.GONE);
                holder.add_text.setVisibility(View.GONE);
                holder.img_img.setVisibility(View.GONE);
                holder.fj_img.setVisibility(View.GONE);
                // Open rows reload the full action for extra markers. Types 88 and 89 show a grey
                // calendar icon, and the first sub-action's name is shown when any exist. Each
                // marker also forces the middle strip visible.
                if (actionbean.getIsAction() == 1) {
                    ActionBean actionBean = SQL.getInstance().getAction(actionbean.getId());
                    if (actionBean != null) {
                        if (actionBean.getType() == 88 || actionBean.getType() == 89) {
                            holder.calendar_img.setVisibility(View.VISIBLE);
                            holder.calendar_img.setColorFilter(0xffbdbdbd);
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        List<ActionSubBean> actionSubBeans = SQL.getInstance().getActionSubList(actionBean.getId());
                        if (actionSubBeans.size() > 0) {
                            holder.subaction_img.setVisibility(View.VISIBLE);
                            holder.subaction_text.setVisibility(View.VISIBLE);

                            holder.subaction_img.setColorFilter(0xffbdbdbd);
                            holder.subaction_text.setText(actionSubBeans.get(0).getName());
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        // A location is shown unless it is null, empty or the excluded literal.
                        // Names longer than 6 characters are cut to their first 6.
                        if (actionBean.getLocationName() != null && !"".equals(actionBean.getLocationName()) && !"无".equals(actionBean.getLocationName())) {
                            holder.add_img.setVisibility(View.VISIBLE);
                            holder.add_img.setColorFilter(0xffbdbdbd);
                            holder.add_text.setVisibility(View.VISIBLE);
                            if (actionBean.getLocationName().length() > 6) {
                                holder.add_text.setText(actionBean.getLocationName().substring(0, 6));
                            } else {
                                holder.add_text.setText(actionBean.getLocationName());
                            }
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        // Attachment type "1" turns on the image icon, and any other type turns on
                        // the file icon; both may show.
                        List<AttatchBean> attatchBeans = SQL.getInstance().getAttatchByActionId(actionBean.getId());
                        if (attatchBeans.size() > 0) {
                            boolean isimg = false, isfj = false;
                            for (AttatchBean attatchBean : attatchBeans) {
                                if ("1".equals(attatchBean.getType())) {
                                    isimg = true;
                                } else {
                                    isfj = true;
                                }
                            }
                            if (isimg) {
                                holder.img_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.img_img.setColorFilter(0xffbdbdbd);
                            }
                            if (isfj) {
                                holder.fj_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.fj_img.setColorFilter(0xffbdbdbd);
                            }
                        }

                        // Type 4 replaces the time text with a plain start time and hides the
                        // check and flag. It shows the collect icon instead, which leaves no check
                        // tap for that row.
                        if (actionBean.getType() == 4) {
                            holder.other.setText((starttime.getYear() + 1900) + "-" + (starttime.getMonth() + 1) + "-" + starttime.getDate() + " " + starttime.getHours() + ":" + min1);
                            holder.check.setVisibility(View.GONE);
                            holder.flag.setVisibility(View.GONE);
                            holder.img.setVisibility(View.VISIBLE);
                            holder.imgicon.setImageResource(R.drawable.collect4);
                            holder.imgicon.setColorFilter(0xff737373);
                        } else {
                            holder.imgicon.setImageResource(R.mipmap.oval);
                        }


                        // Avatar ids are the owner, when not the current user, plus each listed
                        // contact that is not "0", not the current user and parses as an int.
                        // Example: user 7, owner 9, list "0,7,12,abc" gives [9, 12].
                        String contact[] = actionBean.getContactId().split(",");
                        List<Integer> contacts = new ArrayList<>();
                        if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) actionBean.getUserId()) {
                            contacts.add((int) actionBean.getUserId());
                        }

                        for (int i = 0; i < contact.length; i++) {
                            if (!"0".equals(contact[i]) && !contact[i].equals(UserSharedPreferences.getString("UserId"))) {
                                try {
                                    contacts.add(Integer.parseInt(contact[i]));
                                } catch (Exception e) {

                                }
                            }
                        }

                        // One id fills the first avatar. Two ids show containers 1 to 3 and fill
                        // avatars 1 and 3. Three or more show all five containers and fill avatars
                        // 1, 3 and 5 from the first three ids, so any further ids are not shown.
                        if (contacts.size() == 0) {
                            holder.contact.setVisibility(View.GONE);
                        } else {
                            holder.contact.setVisibility(View.VISIBLE);
                            if (contacts.size() == 1) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.GONE);
                                holder.contact3.setVisibility(View.GONE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);
                                if ((new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "wegoal/user/" + String.valueOf(contacts.get(0)) + ".jpg")).exists()) {

                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);

                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + File.separator + "wegoal/user/" + String.valueOf(contacts.get(0)) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);

                                    String name = SQL.getInstance().getContactNameByContactId(contacts.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[contacts.get(0) % 11]);
                                }
                            } else if (contacts.size() == 2) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);
                                if ((new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "wegoal/user/" + String.valueOf(contacts.get(0)) + ".jpg")).exists()) {

                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);

                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + File.separator + "wegoal/user/" + String.valueOf(contacts.get(0)) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);

                                    String name = SQL.getInstance().getContactNameByContactId(contacts.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[contacts.get(0) % 11]);
                                }
                                if ((new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "wegoal/user/" + String.valueOf(contacts.get(1)) + ".jpg")).exists()) {

                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);

                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + File.separator + "wegoal/user/" + String.valueOf(contacts.get(1)) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                } else {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contacts.get(1));
                                    if (name.length() > 0) {
                                        holder.text3.setText(name.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[contacts.get(1) % 11]);
                                }
                            } else {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.VISIBLE);
                                holder.contact5.setVisibility(View.VISIBLE);
                                if ((new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "wegoal/user/" + String.valueOf(contacts.get(0)) + ".jpg")).exists()) {

                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);

                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + File.separator + "wegoal/user/" + String.valueOf(contacts.get(0)) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);

                                    String name = SQL.getInstance().getContactNameByContactId(contacts.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[contacts.get(0) % 11]);
                                }
                                if ((new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "wegoal/user/" + String.valueOf(contacts.get(1)) + ".jpg")).exists()) {

                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);

                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + File.separator + "wegoal/user/" + String.valueOf(contacts.get(1)) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                } else {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);

                                    String name = SQL.getInstance().getContactNameByContactId(contacts.get(1));
                                    if (name.length() > 0) {
                                        holder.text3.setText(name.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[contacts.get(1) % 11]);
                                }
                                if ((new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "wegoal/user/" + String.valueOf(contacts.get(2)) + ".jpg")).exists()) {

                                    holder.peo5.setVisibility(View.VISIBLE);
                                    holder.background5.setVisibility(View.GONE);
                                    holder.text5.setVisibility(View.GONE);

                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + File.separator + "wegoal/user/" + String.valueOf(contacts.get(2)) + ".jpg");
                                    holder.peo5.setImageBitmap(bitmap);
                                } else {
                                    holder.peo5.setVisibility(View.GONE);
                                    holder.background5.setVisibility(View.VISIBLE);
                                    holder.text5.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contacts.get(2));
                                    if (name.length() > 0) {
                                        holder.text5.setText(name.substring(0, 1));
                                    } else {
                                        holder.text5.setText("");
                                    }
                                    holder.background5.setColorFilter(Config.color[contacts.get(2) % 11]);
                                }


                            }
                        }


                        // Type 5 actions hide the flag even though open rows show it above.
                        if (actionBean.getType() == 5) {
                            holder.flag.setVisibility(View.GONE);
                        }
                    }

                }

                // The separator shows when the next row is an action (code 1 or 2) or this is the
                // last row. It is hidden before a header or entity row.
                if (position < data.size() - 1) {
                    if (data.get(position + 1).getIsAction() == 1 || data.get(position + 1).getIsAction() == 2) {
                        holder.line.setVisibility(View.VISIBLE);
                    } else {
                        holder.line.setVisibility(View.GONE);
                    }

                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }

            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Routes a tapped view by its id, using the position stored in its R.id.week_index tag:
         * check to onIcon, entity container to onProject, flag or row body to onAction. Nothing
         * happens when no item listener is set.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }

            int pos = (int) v.getTag(R.id.week_index);
            int i = v.getId();
            if (i == R.id.check) {
                mOnItemClickListener.onIcon(pos);

            } else if (i == R.id.iah_swipe_layout) {
                //点击项目
                mOnItemClickListener.onProject(pos);

            } else if (i == R.id.flag) {
                mOnItemClickListener.onAction(pos);

            } else if (i == R.id.lin) {
                mOnItemClickListener.onAction(pos);

            }
        }

        /**
         * Looks up views by id from the inflated layout. A code 2 holder gets iahSwipeLayout,
         * name2, other2 and middle2 but not name or iahSwipeLayout2, and every other code gets the
         * reverse. onBindViewHolder relies on this when it chooses which fields to touch.
         */
        class ProjectItemHolder extends RecyclerView.ViewHolder {

            private ImageView icon, img_img, fj_img, add_img, calendar_img, background, other_img, flagimg, imgicon, subaction_img;
            private RelativeLayout done, img, check, flag, top, contact, contact1, contact2, contact3, contact4, contact5;
            private TextView name, toptext, desc, other, add_text, context_text, actionnum, title, text, right, other2, name2, subaction_text, text1, text3, text5;
            private MyImageView3 peo;
            private MyImageView4 peo1, peo3, peo5;
            private ImageView background1, background3, background5;
            private LinearLayout lin, line, middle, middle2;
            private MySwipeLayout2 iahSwipeLayout;
            private RelativeLayout iahSwipeLayout2;

            public ProjectItemHolder(View itemView, int viewType) {
                super(itemView);
                //item初始化view
                init(itemView, viewType);
            }

            private void init(View itemView, int viewType) {

                other = (TextView) itemView.findViewById(R.id.other);
                desc = (TextView) itemView.findViewById(R.id.desc);
                title = (TextView) itemView.findViewById(R.id.title);
                actionnum = (TextView) itemView.findViewById(R.id.actionnum);
                add_text = (TextView) itemView.findViewById(R.id.add_text);
                context_text = (TextView) itemView.findViewById(R.id.context_text);
                toptext = (TextView) itemView.findViewById(R.id.toptext);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                img_img = (ImageView) itemView.findViewById(R.id.img_img);
                fj_img = (ImageView) itemView.findViewById(R.id.fj_img);
                add_img = (ImageView) itemView.findViewById(R.id.add_img);
                flagimg = (ImageView) itemView.findViewById(R.id.flagimg);
                calendar_img = (ImageView) itemView.findViewById(R.id.calendar_img);
                other_img = (ImageView) itemView.findViewById(R.id.other_img);
                subaction_img = (ImageView) itemView.findViewById(R.id.subaction_img);
                subaction_text = (TextView) itemView.findViewById(R.id.subaction_text);
                imgicon = (ImageView) itemView.findViewById(R.id.imgicon);
                // R.id.iah_swipe_layout is a MySwipeLayout2 in the done layout and a
                // RelativeLayout in the other layout, so the cast depends on viewType.
                if (viewType == 2) {
                    iahSwipeLayout = (MySwipeLayout2) itemView.findViewById(R.id.iah_swipe_layout);
                    other2 = (TextView) itemView.findViewById(R.id.other2);
                    middle2 = (LinearLayout) itemView.findViewById(R.id.middle2);
                    name2 = (TextView) itemView.findViewById(R.id.name2);

                } else {
                    iahSwipeLayout2 = (RelativeLayout) itemView.findViewById(R.id.iah_swipe_layout);
                    name = (TextView) itemView.findViewById(R.id.name);

                }
                middle = (LinearLayout) itemView.findViewById(R.id.middle);
                done = (RelativeLayout) itemView.findViewById(R.id.done);
                line = (LinearLayout) itemView.findViewById(R.id.line);
                lin = (LinearLayout) itemView.findViewById(R.id.lin);
                check = (RelativeLayout) itemView.findViewById(R.id.check);
                flag = (RelativeLayout) itemView.findViewById(R.id.flag);
                img = (RelativeLayout) itemView.findViewById(R.id.img);
                top = (RelativeLayout) itemView.findViewById(R.id.top);

                contact = (RelativeLayout) itemView.findViewById(R.id.contact);
                contact1 = (RelativeLayout) itemView.findViewById(R.id.contact1);
                contact2 = (RelativeLayout) itemView.findViewById(R.id.contact2);
                contact3 = (RelativeLayout) itemView.findViewById(R.id.contact3);
                contact4 = (RelativeLayout) itemView.findViewById(R.id.contact4);
                contact5 = (RelativeLayout) itemView.findViewById(R.id.contact5);
                background1 = (ImageView) itemView.findViewById(R.id.background1);
                background3 = (ImageView) itemView.findViewById(R.id.background3);
                background5 = (ImageView) itemView.findViewById(R.id.background5);
                text1 = (TextView) itemView.findViewById(R.id.text1);
                text3 = (TextView) itemView.findViewById(R.id.text3);
                text5 = (TextView) itemView.findViewById(R.id.text5);

                peo1 = (MyImageView4) itemView.findViewById(R.id.peo1);
                peo3 = (MyImageView4) itemView.findViewById(R.id.peo3);
                peo5 = (MyImageView4) itemView.findViewById(R.id.peo5);
            }
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        /**
         * Callbacks carry list positions taken from view tags. onIcon comes from the check box,
         * onAction from a row body, a flag or a done row's main area, and onProject from entity
         * rows.
         */
        public interface OnItemClickListener {
            void onIcon(int position);

            void onAction(int position);

            void onProject(int position);
        }

        public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
            this.onSwipeListener = onSwipeListener;
        }

        /**
         * Called when a done row's swipe layout opens to the left or right, with that row's tagged
         * position.
         */
        public interface OnSwipeListener {
            void onOpenLeft(int position);

            void onOpenRight(int position);
        }

        /**
         * Resets the tracked swipe layout when it is open and does nothing otherwise. The activity
         * calls it after dialogs and sync replies so a swiped row slides back.
         */
        public void closeSwipeLayout() {
            if (dynamicSwipeLayout != null && dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }
    }
}
