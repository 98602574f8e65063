/*
 * Works through the locally stored collected actions one at a time. getView reads the list from
 * SQL, shows how many remain, copies its first entry into the field action, and lets setView fill
 * the detail rows from it. Clicks, popup choices and child-screen results either edit that bean or
 * move it out through doaction. doaction sets a status from the field way, saves or deletes the
 * bean, syncs it and calls getView again so the next entry appears. Every save writes to SQL
 * first, then either queues a SyncBean or calls BaseNetService.syncAction, queueing through
 * queueActionSync if the call errors. The bottom text bar hands its text to Activity_message, and
 * a result of 4 makes createAction store a new collected action.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.TextAdapter;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.other.FlowerCollectorView;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.RecyclerViewForScrollView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Most buttons share the onClick switch below through setOnClickListener. The OnKeyListener side
 * is registered only on the sub-action name field and reacts only to Enter. The screen's own flow
 * runs through onCreate, getView and setView; changeTime, ChangeCycle and changeNum are public
 * helpers.
 */
public class CollectActivity extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener {
    /**
     * Row containers that setView and configViewStatus show or hide depending on what the current
     * action holds. have and none are the panels for a non-empty and an empty list.
     */
    private RelativeLayout setremind, setaction, none, nextaction, title, location, description, busy, remind, allday, repeat, project, context;
    private RecyclerViewForScrollView nextactionlist;
    private EditText nextactionname;
    private LinearLayout have;
    /**
     * This is static, so changeNum and getView write to whichever instance last ran init.
     * onDestroy lets go of it when it is this instance's view.
     */
    private static TextView num;
    /**
     * Value labels filled by setView and setTime. For an all-day action remindtime is written
     * twice, and the second text replaces the first.
     */
    private TextView nametext, stimer, remindtime, stimel, dtimel, repeat_value, project_value, context_value, location_value, description_text, qttime, busy_value;
    /**
     * Icons that setView tints the same grey on each call. setTime also shows or hides timeimg1
     * and timeimg2, so only one time icon appears when both the start and due rows are visible.
     */
    private ImageView remindimg, setremindimg, timeimg3, repeatimg, projectimg, contextimg, locationimg, descriptionimg, busyimg, delete, more, doaction, timeimg1, timeimg2;
    private RelativeLayout stime, dtime;
    private ImageView addnextaction;
    private TextAdapter nextActionAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    private ScrollView scrollView;
    /**
     * Result of the last getActionCollect call made by getView. Only its first element is shown or
     * edited.
     */
    private List<ActionBean> actionlist = new ArrayList<>();
    /**
     * The bean being edited. configViewStatus rebuilds it from actionlist.get(0) on each getView
     * with a non-empty list, and a successful createAction replaces it with SQL.getAction. Every
     * editing branch mutates this object and passes it to SQL.updateAction, so it must hold a
     * loaded action before any row is touched.
     */
    private ActionBean action = new ActionBean();
    /**
     * type starts as the action's type, but onClick switches it between 0 and 4 for display only.
     * way picks what doaction does, matching the buttons and popup items that set it: 1 someday, 2
     * plain move, 3 delete, 4 complete, 5 library. sfnls is the lunar flag that setView reads and
     * that changeTime and ChangeCycle consult.
     */
    private int type, way = 0, sfnls;
    /**
     * The times are in seconds and are multiplied by 1000 wherever a Date or Calendar is built.
     * local holds the id_local that getActionBean gave the last bean it built, and createAction's
     * server callback reads it again.
     */
    private long starttime, duetime, remindTime, local;
    private String[] weeks;
    /**
     * The Snackbar message chosen by doaction. It is kept in a field because the online branch
     * shows it from the server callback, after doaction has returned.
     */
    private String string = "";
    /**
     * Labels for the twelve five-minute marks of an hour, indexed by minute / 5 in changeTime; 35
     * minutes gives index 7 and the label 35.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private List<ActionSubBean> actionSubBeanList = new ArrayList<>();
    private TextView mCollectEdit;
    private FlowerCollectorView mFlowerCollectorView;
    private ImageView mVoiceIm, mSendIm;
    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * Message what 5, posted by sortActionSubBeanList, makes the sub-action list redraw after its
     * data was swapped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    nextActionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private ImageView setactionimg;
    /**
     * The more menu. It is set to null after each dismissal, so the touch handler only dismisses a
     * window that is still showing.
     */
    private PopupWindow popupWindow;
    private FloatingActionButton fab;
    /**
     * The last EditText that isShouldHideInput found focused. dispatchTouchEvent hides its cursor
     * and clears its focus when a touch lands outside it.
     */
    EditText editText = null;

    /**
     * init has to run before getView, because getView and setView write to the views that init
     * looks up. The activity is registered with ActivityManage here, and onDestroy removes it
     * again.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.actioncollect);
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
        // If a newer instance has already run init, destroying an older instance does not clear
        // the newer instance's reference, because its view is a different object.
        if (num == findViewById(R.id.num)) num = null;
    }

    /**
     * Looks up every view from the actioncollect layout, so it must follow setContentView. It ends
     * by attaching listeners, which need these fields to be non-null.
     */
    private void init() {
        have = (LinearLayout) findViewById(R.id.have);
        none = (RelativeLayout) findViewById(R.id.none);
        setremind = (RelativeLayout) findViewById(R.id.setremind);
        setaction = (RelativeLayout) findViewById(R.id.setaction);
        title = (RelativeLayout) findViewById(R.id.title);
        repeat = (RelativeLayout) findViewById(R.id.repeat);
        project = (RelativeLayout) findViewById(R.id.project);
        context = (RelativeLayout) findViewById(R.id.context);
        location = (RelativeLayout) findViewById(R.id.location);
        description = (RelativeLayout) findViewById(R.id.description);
        stime = (RelativeLayout) findViewById(R.id.stime);
        dtime = (RelativeLayout) findViewById(R.id.dtime);
        busy = (RelativeLayout) findViewById(R.id.busy);
        remind = (RelativeLayout) findViewById(R.id.remind);
        allday = (RelativeLayout) findViewById(R.id.allday);
        nextaction = (RelativeLayout) findViewById(R.id.nextaction);
        fab = (FloatingActionButton) findViewById(R.id.edit);
        num = (TextView) findViewById(R.id.num);
        nametext = (TextView) findViewById(R.id.nametext);
        stimer = (TextView) findViewById(R.id.stimer);
        remindtime = (TextView) findViewById(R.id.remindtime);
        stimel = (TextView) findViewById(R.id.stimel);
        dtimel = (TextView) findViewById(R.id.dtimel);
        repeat_value = (TextView) findViewById(R.id.repeat_value);
        project_value = (TextView) findViewById(R.id.project_value);
        context_value = (TextView) findViewById(R.id.context_value);
        location_value = (TextView) findViewById(R.id.location_value);
        description_text = (TextView) findViewById(R.id.description_text);
        busy_value = (TextView) findViewById(R.id.busy_value);
        qttime = (TextView) findViewById(R.id.qttime);
        mCollectEdit = (TextView) findViewById(R.id.collect);
        mVoiceIm = (ImageView) findViewById(R.id.voice);
        mSendIm = (ImageView) findViewById(R.id.ok);
        addnextaction = (ImageView) findViewById(R.id.addnextaction);
        remindimg = (ImageView) findViewById(R.id.remindimg);
        setremindimg = (ImageView) findViewById(R.id.setremindimg);
        timeimg3 = (ImageView) findViewById(R.id.timeimg3);
        repeatimg = (ImageView) findViewById(R.id.repeatimg);
        projectimg = (ImageView) findViewById(R.id.projectimg);
        contextimg = (ImageView) findViewById(R.id.contextimg);
        locationimg = (ImageView) findViewById(R.id.locationimg);
        descriptionimg = (ImageView) findViewById(R.id.descriptionimg);
        busyimg = (ImageView) findViewById(R.id.busyimg);
        delete = (ImageView) findViewById(R.id.delete);
        more = (ImageView) findViewById(R.id.more);
        doaction = (ImageView) findViewById(R.id.doaction);
        timeimg1 = (ImageView) findViewById(R.id.timeimg1);
        timeimg2 = (ImageView) findViewById(R.id.timeimg2);
        setactionimg = (ImageView) findViewById(R.id.setactionimg);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        nextactionname = (EditText) findViewById(R.id.nextactionname);
        nextactionlist = (RecyclerViewForScrollView) findViewById(R.id.nextactionlist);
        setOnClickListener();
    }

    /**
     * Registers the buttons that onClick handles. The bottom edit field, the scroll view and the
     * sub-action field get listeners of their own.
     */
    private void setOnClickListener() {
        delete.setOnClickListener(this);
        more.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        location.setOnClickListener(this);
        description.setOnClickListener(this);
        doaction.setOnClickListener(this);
        addnextaction.setOnClickListener(this);
        fab.setOnClickListener(this);
        mVoiceIm.setOnClickListener(this);
        mSendIm.setOnClickListener(this);
        setaction.setOnClickListener(this);
        setremind.setOnClickListener(this);
        //编辑框的点击事件
        mCollectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom-bar editor as if for a blank new item: every chip is hidden,
                // ids and times are 0 and the repeat fields are empty. Only the current text and
                // the visibility of the voice and send buttons carry over. onActivityResult reads
                // back text, voiceVisible and okVisible under request code 12.
                Intent intent = new Intent(CollectActivity.this, Activity_message.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putString("text", mCollectEdit.getText().toString());
                bundle.putInt("projectVisible", View.GONE);
                bundle.putInt("projectimgVisible", View.GONE);
                bundle.putInt("futureimgVisible", View.GONE);
                bundle.putInt("remindimgVisible", View.GONE);
                bundle.putString("projecttextText", "");
                bundle.putInt("projecttextColor", 0);
                bundle.putInt("projecttextVisible", View.GONE);
                bundle.putInt("rrVisible", View.GONE);
                bundle.putInt("riliimgVisible", View.GONE);
                bundle.putString("riliText", "");
                bundle.putInt("riliColor", 0);
                bundle.putInt("voiceVisible", mVoiceIm.getVisibility());
                bundle.putInt("okVisible", CollectActivity.this.mSendIm.getVisibility());
                bundle.putInt("projectId", 0);
                bundle.putInt("checkId", 0);
                bundle.putBoolean("future", false);
                bundle.putBoolean("isRemind", false);
                bundle.putBoolean("collectbool", true);
                bundle.putLong("createActionDayStartTime", 0);
                bundle.putLong("createActionStartMinuteTime", 0);
                bundle.putLong("createActionDayDueTime", 0);
                bundle.putLong("createActionDueMinuteTime", 0);
                bundle.putString("durationtime", "");
                bundle.putString("sfnls", "0");
                bundle.putString("remindtime", "0");
                bundle.putString("cycle", "");
                bundle.putString("repeatevery", "");
                bundle.putString("repeatweek", "");
                bundle.putString("repeatduetime", "");
                bundle.putString("repeatnum", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 12);
                // Passing 0 for both animations makes the editor appear without a transition.
                overridePendingTransition(0, 0);
            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its elevation unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // The title lies flat while the view is scrolled to the top and gets
                        // elevation 20 once scrolled. Checking getElevation first means the value
                        // is set once each time the view leaves the top, not on every scroll
                        // event.
                        if (scrollY == 0) {
                            title.setElevation(0);
                        } else {
                            if (title.getElevation() == 0)
                                title.setElevation(20);
                        }
                    }
                }
            });
        }
        // onKey handles Enter in the sub-action field: it adds the item and empties the field.
        nextactionname.setOnKeyListener(this);
        // Losing focus commits any typed sub-action and swaps the input row back for the add
        // button. Because onKey empties the field after Enter, a later focus loss finds no text
        // and adds nothing twice. dispatchTouchEvent causes this focus loss when the user taps
        // outside the field.
        nextactionname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Text made only of spaces is ignored, but a name that passes this check is
                    // saved untrimmed.
                    if (!"".equals(nextactionname.getText().toString().trim())) {
                        ActionSubBean actionSubBean = new ActionSubBean();
                        actionSubBean.setName(nextactionname.getText().toString());
                        insertAction(actionSubBean);
                    }
                    nextaction.setVisibility(View.GONE);
                    addnextaction.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //获取控件的数据
    private void getView() {
        // Runs on creation, after each doaction, after an offline createAction or a successful
        // online one, and after result 1 from a child screen. Each run re-reads the collected
        // list, so the screen shows the list's current first entry or the empty panel.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        description.setVisibility(View.VISIBLE);
        location.setVisibility(View.VISIBLE);
        // Each getView call builds a new FlowerCollectorView over the same edit field and buttons.
        // onClick and onActivityResult call showVoice on whichever one was built last.
        mFlowerCollectorView = new FlowerCollectorView(this, mCollectEdit, mVoiceIm, mSendIm);
        //保存按钮的隐藏显示
        mSendIm.setVisibility(View.GONE);
        // Resets the bottom bar to show the voice button each time the list is reloaded.
        mVoiceIm.setVisibility(View.VISIBLE);
        weeks = getResources().getStringArray(R.array.weeksa);
        //获取收集行动的数据
        actionlist = SQL.getInstance().getActionCollect();
        // This local int hides the static TextView of the same name, which is why the next line
        // uses this.num. Three collected actions show as 剩余3.
        int num = actionlist.size();
        this.num.setText("剩余" + num);
        // With an empty list the none panel is shown and setView is skipped, so type, starttime,
        // duetime and remindTime keep the previous action's values.
        if (!configViewStatus(num)) {
            return;
        }
        // These are the display copies that the setaction and setremind clicks change. setView
        // reads the copies, not the bean, for the times and the layout type.
        type = action.getType();
        starttime = action.getStartTime();
        duetime = action.getDueTime();
        remindTime = action.getRemindTime();
        setView();
    }

    /**
     * Fills the detail rows from action plus the copied type and times, hiding each row whose
     * value is empty or 0. It also builds a new sub-action adapter, so calling it again discards
     * the old adapter's state.
     */
    private void setView() {
        nametext.setText(action.getName());
        // A remindTime of 1 is shown with the remindstart string. Any other value is read as
        // seconds and shown in whole minutes: 600 shows 提前10分钟提醒 and 90 shows 提前1分钟提醒.
        if (remindTime == 1) {
            remindtime.setText(getResources().getString(R.string.remindstart));
        } else {
            remindtime.setText("提前" + remindTime / 60 + "分钟提醒");
        }
        // Any exception while reading the lunar flag leaves sfnls at 0, which changeTime and
        // ChangeCycle treat as the solar calendar.
        try {
            sfnls = action.getLunarFlag();
        } catch (Exception ex) {
            sfnls = 0;
        }
        boolean isallday = false;
        // An action counts as all-day only when start and due fall on the same local date, with
        // start at exactly 00:00:00 and due at exactly 23:59:59. A due time of 23:59:00 fails the
        // seconds test and falls through to separate start and due rows.
        if (starttime > 0 && duetime > 0) {
            Date s = new Date(starttime * 1000);
            Date d = new Date(duetime * 1000);
            if (s.getYear() == d.getYear() && s.getMonth() == d.getMonth() && s.getDate() == d.getDate() && s.getHours() == 0 && s.getMinutes() == 0 && s.getSeconds() == 0 && d.getHours() == 23 && d.getMinutes() == 59 && d.getSeconds() == 59) {
                isallday = true;
                allday.setVisibility(View.VISIBLE);
                dtime.setVisibility(View.GONE);
                stime.setVisibility(View.GONE);
                // changeTime returns the date and the time separated by a space, so split(" ")[0]
                // keeps only the date for the all-day label.
                ActionActivity actionActivity = new ActionActivity();
                qttime.setText(actionActivity.changeTime(starttime, sfnls).split(" ")[0]);
            } else {
                allday.setVisibility(View.GONE);
                setTime();
            }
        } else {
            allday.setVisibility(View.GONE);
            setTime();
        }
        // The remind row is hidden on each refresh. For all-day actions the remind text is still
        // written into remindtime further down.
        remind.setVisibility(View.GONE);
        if (action.getCycle().equals("")) {
            repeat.setVisibility(View.GONE);
        } else {
            repeat.setVisibility(View.VISIBLE);
            String ss = "";
            // Builds the repeat summary. A repeat_num of -1 with a zero repeat end time reads as
            // endless, a positive repeat_num as a count, and anything else as an end date from
            // changeTime; repeat_num 3 gives 重复3次.
            if (-1 == action.getRepeat_num() && action.getRepeat_Duetime() == 0) {
                ss = "无限重复";
            } else {
                if (action.getRepeat_num() > 0)
                    ss = "重复" + action.getRepeat_num() + "次";
                else
                    ss = changeTime(action.getRepeat_Duetime(), sfnls).split(" ")[0] + "截止";
            }
            // The cycle text comes first. Cycle d with interval 2 and three repeats reads as the
            // every, 2, day and repeat strings joined, then a space and 重复3次.
            ss = ChangeCycle(action.getCycle(), action.getRepeat_every(), action.getRepeat_week()) + " " + ss;
            repeat_value.setText(ss);
        }
        // A project id of 0 hides the row. Any exception from the lookup or from reading the
        // project's name hides it as well.
        if (action.getProjectId() == 0) {
            project.setVisibility(View.GONE);
        } else {
            project.setVisibility(View.VISIBLE);
            try {
                project_value.setText(SQL.getInstance().getProjectById((long) action.getProjectId()).getName());
            } catch (Exception e) {
                project.setVisibility(View.GONE);
            }
        }
        // Context ids "" and "0" both mean none. A name lookup that returns "" also hides the row.
        if ("".equals(action.getContextId()) || "0".equals(action.getContextId())) {
            context.setVisibility(View.GONE);
        } else {
            context.setVisibility(View.VISIBLE);
            String ss = SQL.getInstance().getContextName(action.getContextId());
            if (!"".equals(ss))
                context_value.setText(ss);
            else
                context.setVisibility(View.GONE);
        }
        location_value.setText(action.getLocationName().trim());
        // The description is stored as HTML; Html.fromHtml strips the markup so only its text is
        // shown.
        description_text.setText(Html.fromHtml(action.getDescription().trim()).toString().trim());
        if (action.getBusy() == 0) {
            busy.setVisibility(View.GONE);
        } else {
            busy.setVisibility(View.VISIBLE);
            // busy indexes the R.array.busy strings directly, so 0 hides the row and 2 shows the
            // third entry.
            busy_value.setText(getResources().getStringArray(R.array.busy)[action.getBusy()]);
        }
        nextaction.setVisibility(View.GONE);
        // Sub-actions are offered only for actions with no cycle; for repeating actions both the
        // list and its add button are hidden. A null list from SQL becomes an empty one, so the
        // sort and the size check in onClick still work.
        if ("".equals(action.getCycle())) {
            nextactionlist.setVisibility(View.VISIBLE);
            addnextaction.setVisibility(View.VISIBLE);
            actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
            if (actionSubBeanList == null)
                actionSubBeanList = new ArrayList<>();
            // Each call builds a fresh layout manager and adapter. sortActionSubBeanList has to
            // run after the adapter exists, because it hands the sorted list to it.
            linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            nextactionlist.setLayoutManager(linearLayoutManager);
            nextActionAdapter = new TextAdapter();
            sortActionSubBeanList();
            // When the adapter reports a change, the list is read again from SQL for the same
            // action id and re-sorted, so the adapter shows the stored state.
            nextActionAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
                @Override
                public void onChange() {
                    actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                    sortActionSubBeanList();
                }
            });
            nextactionlist.setAdapter(nextActionAdapter);
        } else {
            nextactionlist.setVisibility(View.GONE);
            addnextaction.setVisibility(View.GONE);
        }
        addnextaction.setColorFilter(0xff212121);
        // All-day reminders count back from the start of the day. A remindTime of 68400 gives
        // remindSecond 68400 and a day count of 68400 / 86400 + 1 = 1, shown as before, 1, day and
        // 5:00. A value of -36000 gives remindSecond 50400, which matches 3600 * 14 and shows
        // 10:00. Only the eleven half-hour values from 14 h to 19 h match a case; any other value,
        // including 0, leaves the time blank.
        if (isallday) {
            String s = "";
            int remindSecond;
            if (remindTime > 0) {
                remindSecond = (int) (remindTime % 86400);
                s = getResources().getString(R.string.before) + (remindTime / 86400 + 1) + getResources().getString(R.string.day) + " ";
            } else {
                remindSecond = (int) (remindTime + 86400);
                s = getResources().getString(R.string.remindt) + " ";
            }
            String d = "";
            // The label for each case is 24 hours minus remindSecond, running from 5:00 for 19
            // hours down to 10:00 for 14 hours.
            String[] dd = {" 5:00 ", " 5:30 ", " 6:00 ", " 6:30 ", " 7:00 ", " 7:30 ", " 8:00 ", " 8:30 ", " 9:00 ", " 9:30 ", " 10:00 "};
            switch (remindSecond) {
                case 3600 * 19:
                    d = dd[0];
                    break;
                case 3600 * 18 + 1800:
                    d = dd[1];
                    break;
                case 3600 * 18:
                    d = dd[2];
                    break;
                case 3600 * 17 + 1800:
                    d = dd[3];
                    break;
                case 3600 * 17:
                    d = dd[4];
                    break;
                case 3600 * 16 + 1800:
                    d = dd[5];
                    break;
                case 3600 * 16:
                    d = dd[6];
                    break;
                case 3600 * 15 + 1800:
                    d = dd[7];
                    break;
                case 3600 * 15:
                    d = dd[8];
                    break;
                case 3600 * 14 + 1800:
                    d = dd[9];
                    break;
                case 3600 * 14:
                    d = dd[10];
                    break;
            }
            // This replaces the minutes text set at the top of setView, so all-day actions show
            // the day-and-clock form instead.
            d = s + "  " + d + getResources().getString(R.string.remind);
            remindtime.setText(d);
        }
        // Every icon gets the same grey tint on each refresh, while the add button above gets a
        // darker one.
        remindimg.setColorFilter(0xff737373);
        timeimg1.setColorFilter(0xff737373);
        timeimg2.setColorFilter(0xff737373);
        setremindimg.setColorFilter(0xff737373);
        timeimg3.setColorFilter(0xff737373);
        repeatimg.setColorFilter(0xff737373);
        projectimg.setColorFilter(0xff737373);
        contextimg.setColorFilter(0xff737373);
        locationimg.setColorFilter(0xff737373);
        descriptionimg.setColorFilter(0xff737373);
        busyimg.setColorFilter(0xff737373);
        setactionimg.setColorFilter(0xff737373);
        // Type 4 shows the short layout. The setaction row appears so the user can switch back.
        // The context, description, location, busy, more, add-sub-action, all-day and due rows are
        // hidden, and the start label is emptied. Any other type shows setremind and the start
        // label.
        if (type == 4) {
            setaction.setVisibility(View.VISIBLE);
            setremind.setVisibility(View.GONE);
            context.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
            busy.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            addnextaction.setVisibility(View.GONE);
            allday.setVisibility(View.GONE);
            dtime.setVisibility(View.GONE);
            stimer.setText("");
        } else {
            setaction.setVisibility(View.GONE);
            setremind.setVisibility(View.VISIBLE);
            stimer.setText(getString(R.string.start));
        }
    }

    /**
     * For an empty list this shows the none panel, hides the action buttons and the FAB, and
     * returns false. Otherwise it shows the have panel and builds action from the first list
     * entry, so callers must stop when it returns false.
     */
    private boolean configViewStatus(int num) {
        if (num > 0) {
            have.setVisibility(View.VISIBLE);
            none.setVisibility(View.GONE);
            doaction.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            addnextaction.setVisibility(View.VISIBLE);
            fab.show();
            action = new ActionBean(actionlist.get(0));
        } else {
            have.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
            doaction.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            addnextaction.setVisibility(View.GONE);
            fab.hide();
            return false;
        }
        return true;
    }

    /**
     * Pads a value below 10 with one zero, so 7 gives 07 and 12 stays 12. setTime uses it only for
     * hours and minutes.
     */
    public String getCountName(int a) {
        if (a < 10) {
            return "0" + a;
        } else {
            return a + "";
        }
    }

    /**
     * Applies the move chosen in way to action, then stores, syncs, reports and reloads. Ways 1
     * and 5 are folded into 2 after their status is set, so the op stored here is never 1 or 5.
     * Way 3 changes no status, because the bean is deleted.
     */
    private void doaction() {
        switch (way) {
            case 1:
                action.setStatus(5);
                break;
            case 2:
                action.setStatus(0);
                break;
            case 4:
                action.setStatus(9);
                break;
            case 5:
                action.setStatus(0);
                action.setType(5);
                break;
        }
        // Worked case: way 5 sets status 0 and type 5, then becomes way 2 and is stored with op 2
        // and the new_action_success message. The HomeFragment refresh below is skipped because
        // the type is 5.
        way = way == 1 || way == 5 ? 2 : way;
        action.setOp(String.valueOf(way));
        // Ways 3 and 4 remove the bean from the local action table. Way 4 first writes a done
        // record built from it, with isLastOne set to 1, so that record exists before the delete.
        // All other ways update the row in place.
        if (way == 3 || way == 4) {
            if (way == 4) {
                //完成的标记
                action.setIsLastOne(1);
                SQL.getInstance().insertActionDone(actionToActionDone(action));
            }
            SQL.getInstance().deleteAction(action);
        } else {
            SQL.getInstance().updateAction(action);
        }
        switch (way) {
            case 2:
                string = getString(R.string.new_action_success);
                if (action.getType() != 5) {
                    // For way 2 with any type except 5, a HomeFragment instance is created here
                    // and told to sync the changed item and refresh its list.
                    HomeFragment homeFragment = new HomeFragment();
                    homeFragment.syncChangeItem(action.getId());
                    homeFragment.listViewNotifyDataSetChanged4();
                }
                break;
            case 3:
                string = getString(R.string.has_been_deleted);
                break;
            case 4:
                string = getString(R.string.has_been_completed);
                break;
        }
        // When getNetWorkStart returns 1, the change is only queued as a SyncBean of type 4 with
        // route api/syncAction. Otherwise it is sent immediately, and queued so if the call fails.
        // This same pair of branches repeats at every save in this class.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            action.setRoute("api/syncAction");
            syncBean.setDataArr(action.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
            //添加成功提示
            Snackbar.make(title, string, Snackbar.LENGTH_SHORT).show();
        } else {
            //在线的时候处理数据并刷新界面
            final ActionBean syncedAction = action;
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> result) {
                    if (!result.isOk()) {
                        // A 404 shows the server message, and closing the dialog overwrites the
                        // stored token and opens LoginActivity. Other failures show the message as
                        // a toast. Success shows the Snackbar text chosen above.
                        if (result.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity.this).setMessage(result.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(CollectActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            //其他提示信息
                            ToastUtil.showShort(result.getMsg());
                        }
                    } else {
                        //成功获得数据
                        Snackbar.make(title, string, Snackbar.LENGTH_SHORT).show();
                        if (way == 3) {
                        } else if (way == 4) {
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    queueActionSync(syncedAction);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
        // getView runs as soon as the request has been started, so the next collected action
        // appears without waiting for the server.
        getView();
    }

    /**
     * Builds the done record through the ActionDoneBean constructor that takes an ActionBean.
     * doaction calls it before deleting a completed action.
     */
    public static com.cyrorel.sqllib.bean.ActionDoneBean actionToActionDone(com.cyrorel.sqllib.bean.ActionBean actionBean) {
        com.cyrorel.sqllib.bean.ActionDoneBean actionDoneBean = new com.cyrorel.sqllib.bean.ActionDoneBean(actionBean);
        return actionDoneBean;
    }

    /**
     * Request 12 comes from the bottom-bar editor. Request 1 is shared by the delegate,
     * description, location and full-edit screens, and result codes tell them apart: 1 reloads, 3
     * carries a description, 4 a location, 5 contacts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12) {
            // The editor returns its text and button visibilities; if an extra is missing, the
            // current visibility is kept.
            mCollectEdit.setText(data.getStringExtra("text"));
            //本地显示保存和语音的按钮
            mVoiceIm.setVisibility(data.getIntExtra("voiceVisible", mVoiceIm.getVisibility()));
            mSendIm.setVisibility(data.getIntExtra("okVisible", mSendIm.getVisibility()));
            //监听回来的数据，如果语音的按钮点击，则显示语音按钮效果
            if (resultCode == 3) {
                mFlowerCollectorView.showVoice();
            } else if (resultCode == 4) {
                //监听数据，如果是保存的按钮，则保存数据
                createAction();
                mCollectEdit.setText("");
                mVoiceIm.setVisibility(View.VISIBLE);
                mSendIm.setVisibility(View.GONE);
            } else if (resultCode == 1) {
                //刷新当前的页面
                getView();
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                getView();
            } else {
                switch (resultCode) {
                    case 3: {
                        String desc = "";
                        // An empty desc extra leaves the description as an empty string. The
                        // stored value keeps its HTML, while the label shows it stripped.
                        if (data.getStringExtra("desc").length() > 0) {
                            desc = data.getStringExtra("desc");
                        }
                        description_text.setText(Html.fromHtml(desc).toString().trim());
                        action.setDescription(desc);
                        // Each edit branch stores its own op code before updateAction: 17 here, 16
                        // for location and 7 for contacts.
                        action.setOp("17");
                        SQL.getInstance().updateAction(action);
                        if (NetUtil.getNetWorkStart(this) == 1) {
                            SyncBean syncBean = new SyncBean();
                            action.setRoute("api/syncAction");
                            syncBean.setDataArr(action.toString());
                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                            syncBean.setType(4);
                            SQL.getInstance().insertSyncBean(syncBean);
                        } else {
                            final ActionBean syncedAction = action;
                            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> result) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    queueActionSync(syncedAction);
                                }

                                @Override
                                public void onCompleted() {
                                }
                            });
                        }
                    }
                    break;
                    case 4: {
                        String address = data.getStringExtra("address");
                        String locationX = data.getStringExtra("locationX");
                        String locationY = data.getStringExtra("locationY");
                        location_value.setText(address);
                        action.setLocationName(address);
                        // An empty address or 无 also blanks the coordinates, so clearing the place
                        // clears the coordinates sent with it.
                        if ("".equals(address) || "无".equals(address)) {
                            locationX = "";
                            locationY = "";
                        }
                        action.setLocationX(locationX);
                        action.setLocationY(locationY);
                        action.setOp("16");
                        SQL.getInstance().updateAction(action);
                        if (NetUtil.getNetWorkStart(this) == 1) {
                            SyncBean syncBean = new SyncBean();
                            action.setRoute("api/syncAction");
                            syncBean.setDataArr(action.toString());
                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                            syncBean.setType(4);
                            SQL.getInstance().insertSyncBean(syncBean);
                        } else {
                            final ActionBean syncedAction = action;
                            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> result) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    queueActionSync(syncedAction);
                                }

                                @Override
                                public void onCompleted() {
                                }
                            });
                        }
                    }
                    break;
                    case 5: {
                        // A contacts value of , or ,, means none. Leading and trailing commas are
                        // stripped from both the old and the new list. An old value of ,12,34, is
                        // kept as contactId_old 12,34, and a new value of ,56, is stored as 56.
                        String contacts = data.getStringExtra("contactid");
                        String p = "";
                        if (",,".equals(contacts) || ",".equals(contacts))
                            contacts = "";
                        action.setOp("7");
                        // An old value of one character or less is copied unchanged, so an empty
                        // old value stays empty.
                        if (action.getContactId().length() > 1) {
                            p = action.getContactId();
                            if (p.substring(0, 1).equals(","))
                                p = p.substring(1);
                            if (p.substring(p.length() - 1).equals(","))
                                p = p.substring(0, p.length() - 1);
                            action.setContactId_old(p);
                        } else {
                            action.setContactId_old(action.getContactId());
                        }
                        if (!"".equals(contacts)) {
                            if (contacts.length() > 0 && contacts.substring(0, 1).equals(",")) {
                                contacts = contacts.substring(1);
                            }
                            if (contacts.length() > 0 && contacts.substring(contacts.length() - 1).equals(",")) {
                                contacts = contacts.substring(0, contacts.length() - 1);
                            }
                            action.setContactId(contacts);
                        } else {
                            action.setContactId(contacts);
                        }
                        // The project's own contact ids are stripped the same way and stored with
                        // the action. An action without a project gets an empty string.
                        if (action.getProjectId() != 0) {
                            p = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
                            if (p.length() > 0 && p.substring(0, 1).equals(","))
                                p = p.substring(1);
                            if (p.length() > 0 && p.substring(p.length() - 1).equals(","))
                                p = p.substring(0, p.length() - 1);
                            action.setProjectContactId(p);
                        } else {
                            action.setProjectContactId("");
                        }
                        SQL.getInstance().updateAction(action);
                        // Unlike the description and location results, this branch always calls
                        // the server directly; it queues a SyncBean only when that call fails.
                        final ActionBean syncedAction = action;
                        BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                            @Override
                            public void onNext(ResultEntity<String> result) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                queueActionSync(syncedAction);
                            }

                            @Override
                            public void onCompleted() {
                                // When the call completes, way 2 runs doaction. Delegating
                                // therefore ends in the same status-0 move as the doaction button,
                                // followed by a reload.
                                way = 2;
                                doaction();
                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    /**
     * One switch handles every button registered in setOnClickListener. Several branches change
     * way or the display copies and then call doaction or setView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Callers of this screen receive result 1 on leaving, both from here and from the
                // back key.
                setResult(1);
                finish();
                break;
            case R.id.doaction:
                // Before a type-4 item is moved, its context, description, location and
                // perspective are cleared, so those values are not saved with it.
                if (type == 4) {
                    action.setContextId("0");
                    action.setDescription("");
                    action.setLocationName("");
                    action.setLocationX("");
                    action.setLocationY("");
                    action.setPerspectiveId(0);
                }
                way = 2;
                doaction();
                break;
            case R.id.more:
                View view = getLayoutInflater().inflate(R.layout.poplist, null, false);
                view.setBackgroundResource(R.drawable.radius_white_3dp);
                // The window is created with size 0 and then set to wrap its content.
                popupWindow = new PopupWindow(view, 0, 0, true);
                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setElevation(40);
                Display dm = getWindowManager().getDefaultDisplay();
                // The popup is offset from the title's left edge by the screen width minus 172 dp,
                // which places it near the right edge. On a 1080-pixel screen where dpToPx
                // multiplies by 3, that is 1080 - 516 = 564 pixels.
                int xOffset = dm.getWidth() - DataUtil.dpToPx(getResources(), 172);
                int yOffset = 0;
                popupWindow.showAsDropDown(title, xOffset, yOffset, Gravity.START);
                // A touch that reaches the popup's root view dismisses it. Returning false leaves
                // the event unconsumed.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                ListView poplist = (ListView) view.findViewById(R.id.poplist);
                // The positions map to delegate, complete, someday and library, in that order; the
                // switch below depends on that order.
                poplist.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item_new, new String[]{"委托", "完成行动", "放入将来某天", "放入资料库"}));
                poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // Type 4 items cannot be delegated. For other types, the contact
                                // picker opens under request code 1, and onActivityResult handles
                                // its result 5.
                                if (type == 4) {
                                    ToastUtil.showLong("提醒不能委托他人！");
                                } else {
                                    Intent intent = new Intent(CollectActivity.this, CollectActionEditContactActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", action.getContactId());
                                    bundle.putString("name", action.getName());
                                    bundle.putString("starttime", String.valueOf(starttime));
                                    bundle.putString("duetime", String.valueOf(duetime));
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 1);
                                }
                                break;
                            case 1:
                                way = 4;
                                doaction();
                                break;
                            case 2:
                                //将来某天
                                way = 1;
                                doaction();
                                break;
                            case 3:
                                //资料库,doUser:是否要放入资料库的参数
                                way = 5;
                                // Config.doUser is set before doaction runs for the library
                                // choice.
                                Config.doUser = true;
                                doaction();
                                break;
                        }
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                });
                break;
            case R.id.delete:
                // Only the positive button deletes, through way 3; the negative button just closes
                // the dialog.
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.suredelete)).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        way = 3;
                        doaction();
                    }
                }).setNegativeButton(getString(R.string.cancal), null).show();
                break;
            case R.id.description:
                // The description editor starts with the stored HTML and replies with result code
                // 3.
                Intent intent = new Intent(this, CollectActionEditDescriptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("desc", action.getDescription());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.location:
                // The address picker receives the current place and coordinates and replies with
                // result code 4.
                Intent intent1 = new Intent(this, SelectAddressActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("address", action.getLocationName());
                bundle1.putString("locationX", action.getLocationX());
                bundle1.putString("locationY", action.getLocationY());
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 1);
                break;
            case R.id.addnextaction:
                // Shows the sub-action input in place of the add button and forces the keyboard
                // open. The focus listener reverses this when the field loses focus.
                addnextaction.setVisibility(View.GONE);
                nextaction.setVisibility(View.VISIBLE);
                nextactionname.setFocusable(true);
                nextactionname.setCursorVisible(true);
                nextactionname.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.showSoftInput(nextactionname, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.edit:
                // The current bean is saved with op 2, and its sync is queued or sent, before the
                // full editor is opened. The intent carries the display copies of type and times,
                // which may differ from the bean after a setaction or setremind click.
                action.setOp("2");
                SQL.getInstance().updateAction(action);
                if (NetUtil.getNetWorkStart(this) == 1) {
                    SyncBean syncBean = new SyncBean();
                    action.setRoute("api/syncAction");
                    syncBean.setDataArr(action.toString());
                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                    syncBean.setType(4);
                    SQL.getInstance().insertSyncBean(syncBean);
                } else {
                    final ActionBean syncedAction = action;
                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                        @Override
                        public void onNext(ResultEntity<String> result) {
                            if (!result.isOk()) {
                                if (result.getCode() == 404) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity.this).setMessage(result.getMsg()).setPositiveButton("确定", null);
                                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            UserSharedPreferences.saveString("token", "gengyun");
                                            Intent intent = new Intent(CollectActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    builder.show();
                                } else {
                                    //其他提示信息
                                    ToastUtil.showShort(result.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            queueActionSync(syncedAction);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
                }
                Intent intent3 = new Intent(this, ActionsxActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("actionid", String.valueOf(action.getId()));
                bundle3.putString("idlocal", String.valueOf(action.getId_Local()));
                bundle3.putString("starttime", String.valueOf(starttime));
                bundle3.putString("duetime", String.valueOf(duetime));
                bundle3.putString("type", String.valueOf(type));
                bundle3.putLong("remindTime", remindTime);
                bundle3.putString("repeatno", "0");
                bundle3.putString("from", "");
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, 1);
                break;
            case R.id.voice:
                mFlowerCollectorView.showVoice();
                break;
            case R.id.ok:
                //保存并上传这次创建
                createAction();
                mCollectEdit.setText("");
                //编辑框消失显示默认按钮
                mVoiceIm.setVisibility(View.VISIBLE);
                mSendIm.setVisibility(View.GONE);
                break;
            case R.id.setaction:
                // Switches the display back to the normal layout using the bean's own times. Only
                // the display copies change here.
                type = 0;
                starttime = action.getStartTime();
                duetime = action.getDueTime();
                remindTime = action.getRemindTime();
                setView();
                break;
            case R.id.setremind:
                // Items with sub-actions cannot switch to type 4. Otherwise a missing start time
                // becomes the next half hour, the due time is cleared, and a missing reminder
                // defaults to 600 seconds. All of these changes affect only the display copies.
                if (actionSubBeanList.size() > 0) {
                    ToastUtil.showShort("此行动含有子行动，不能转为提醒！");
                } else {
                    type = 4;
                    if (starttime == 0)
                        starttime = ((System.currentTimeMillis() / 1000 / 60 / 30) + 1) * 30 * 60;//设为下一个半点
                    duetime = 0;
                    if (remindTime == 0) {
                        remindTime = 600;//默认提前十分钟提醒
                    }
                    setView();
                }
                break;
        }
    }

    /**
     * The hardware back key returns result 1 and finishes, the same as the back button in onClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击回退键，返回结果并关闭页面
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a start row only for a nonzero starttime and a due row only for a nonzero duetime. The
     * due row's icon is hidden when the start row is visible, so the pair shows one icon. Month
     * and day are unpadded while hours and minutes are padded, so 9:05 prints as 09:05, followed
     * by the weekday name from weeks.
     */
    private void setTime() {
        if (starttime == 0) {
            stime.setVisibility(View.GONE);
        } else {
            stime.setVisibility(View.VISIBLE);
            timeimg1.setVisibility(View.VISIBLE);
            Date date = new Date(starttime * 1000);
            String dateString = date.getYear() + 1900 + "-" + (date.getMonth() + 1) + "-" + date.getDate() + " " + getCountName(date.getHours()) + ":" + getCountName(date.getMinutes());
            stimel.setText(dateString + " " + weeks[DataUtil.getWeek(starttime * 1000)]);
        }
        if (duetime == 0) {
            dtime.setVisibility(View.GONE);
        } else {
            dtime.setVisibility(View.VISIBLE);
            if (stime.getVisibility() == View.VISIBLE) {
                timeimg2.setVisibility(View.GONE);
            } else {
                timeimg2.setVisibility(View.VISIBLE);
            }
            Date date = new Date(duetime * 1000);
            String dateString = date.getYear() + 1900 + "-" + (date.getMonth() + 1) + "-" + date.getDate() + " " + getCountName(date.getHours()) + ":" + getCountName(date.getMinutes());
            dtimel.setText(dateString + " " + weeks[DataUtil.getWeek(duetime * 1000)]);
        }
    }

    /**
     * Formats seconds as a date and time, first rounding the minutes up to a multiple of five.
     * 10:57 becomes 11:00 through Calendar.add, which carries into the hour and, at 23:57, into
     * the next day. With sfnl 1 it returns the lunar year, month and day names followed by the
     * time; otherwise it returns year-MM-dd HH:mm.
     */
    public String changeTime(long time, int sfnl) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        if (calendar.get(Calendar.MINUTE) % 5 != 0) calendar.add(Calendar.MINUTE, 5 - calendar.get(Calendar.MINUTE) % 5);
        // Element 6 of calElement decides the leap-month prefix 闰 and feeds lunarToSolar. Elements
        // 0, 1 and 2 supply the lunar year, month and day names.
        long[] l = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        boolean jiaa;
        if ((int) l[6] != 0) jiaa = true;
        else jiaa = false;
        StringBuffer sb = new StringBuffer();
        String ss = "", sss = "", ssss = "";
        if (sfnl == 1) {
            int[] l1 = LunarCalendar.lunarToSolar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), jiaa);
            ss = (int) l[6] == 1 ? "闰" + Util.getLunarNameOfMonth((int) l[1]) + getResources().getString(R.string.mouth) : Util.getLunarNameOfMonth((int) l[1]) + getResources().getString(R.string.mouth);
            sss = (int) l[0] + getResources().getString(R.string.year);
            ssss = Util.getLunarNameOfDay((int) l[2]);
            sb.append(String.format("%d-%02d-%02d", l1[0], l1[1], l1[2]));
        } else
            sb.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        sb.append(" ");
        String hm = "";
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0");
            sb.append(calendar.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            hm = "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            sb.append(calendar.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            hm = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        int m;
        // m picks the minute label; 11:35 gives m 7 and the label 35.
        if (calendar.get(Calendar.MINUTE) % 5 == 0) m = calendar.get(Calendar.MINUTE) / 5;
        else m = calendar.get(Calendar.MINUTE) / 5 + 1;
        if (m == 12) m = 0;
        sb.append(minuts[m]);
        if (sfnl == 1) return sss + ss + ssss + " " + hm + minuts[m];
        else return sb.toString();
    }

    /**
     * Turns a cycle code and an interval into repeat text. The codes d, w, m and y are recognised,
     * and an interval of 0 or 1 means every single period. An empty code gives the norepeat
     * string, and any other code is returned unchanged. For m and y with an interval of 0 or 1,
     * the lunar wording depends on the field sfnls, not on a parameter.
     */
    public String ChangeCycle(String cycle, int weekno, String week) {
        if (cycle.equals("")) {
            cycle = getResources().getString(R.string.norepeat);
        } else {
            if (cycle.equals("d")) {
                if (weekno == 0 || weekno == 1) {
                    cycle = getResources().getString(R.string.everyday);
                } else {
                    cycle = getResources().getString(R.string.every) + weekno + getResources().getString(R.string.day) + getResources().getString(R.string.repeat);
                }
            } else if (cycle.equals("w")) {
                if (weekno == 0 || weekno == 1) {
                    if (week.equals("") || week.equals(null) || week.equals("-1")) {
                    } else {
                        // Weekly days come as digits each followed by |, with 0 for 周日. 1|3|
                        // becomes 周一|周三|, then 周一,周三, and the substring drops the last character,
                        // giving 周一,周三. For a one-week interval, a list with no | after its first
                        // character is dropped entirely.
                        if (week.indexOf("|") > 0) {
                            week = week.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二").replaceAll("3", "周三").replaceAll("4", "周四").replaceAll("5", "周五").replaceAll("6", "周六");
                            week = week.replaceAll("\\|", ",").substring(0, week.length() - 1);
                        } else {
                            week = "";
                        }
                    }
                    cycle = "每周重复     " + week;
                } else {
                    if (week.equals("") || week.equals(null) || week.equals("-1")) {
                    } else {
                        week = week.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二").replaceAll("3", "周三").replaceAll("4", "周四").replaceAll("5", "周五").replaceAll("6", "周六");
                        week = week.replaceAll("\\|", ",").substring(0, week.length() - 1);
                    }
                    cycle = "每" + weekno + "周重复 " + week;
                }
            } else if (cycle.equals("m")) {
                if (weekno == 0 || weekno == 1) {
                    if (sfnls == 1) cycle = "农历每月";
                    else {
                        // A week field of -1 selects the month-end wording for monthly repeats.
                        if (week.equals("-1"))
                            cycle = "每月    月底重复";
                        else
                            cycle = "每月";
                    }
                } else {
                    if (week.equals("-1"))
                        cycle = "每" + weekno + "月    月底重复";
                    else
                        cycle = "每" + weekno + "月重复";
                }
            } else if (cycle.equals("y")) {
                if (weekno == 0 || weekno == 1) {
                    if (sfnls == 1) cycle = "农历每年";
                    else cycle = "每年";
                } else {
                    cycle = "每" + weekno + "年重复";
                }
            }
        }
        return cycle;
    }

    /**
     * Enter consumes the key press and empties the field whether or not a sub-action was added.
     * Other keys return false, so the field handles them as usual.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!"".equals(nextactionname.getText().toString().trim())) {
                ActionSubBean actionSubBean = new ActionSubBean();
                actionSubBean.setName(nextactionname.getText().toString());
                insertAction(actionSubBean);
            }
            nextactionname.setText("");
            return true;
        }
        return false;
    }

    /**
     * Fills in a new sub-action and stores it. Its parent id is read from the first collected
     * action in the database, not from the field action, and its id_local is the current time in
     * seconds. Offline, it is inserted, queued as a SyncBean of type 6, and the list is reloaded
     * at once. Online, nothing is inserted here: the local copy comes from DoSync applying the
     * server's reply, and onCompleted then reloads the list.
     */
    private void insertAction(ActionSubBean actionSubBean) {
        actionSubBean.setId_Local(System.currentTimeMillis() / 1000);
        actionSubBean.setActionId(String.valueOf(SQL.getInstance().getActionCollect().get(0).getId()));
        actionSubBean.setStartTime("0");
        actionSubBean.setDueTime("0");
        actionSubBean.setDurationTime("0");
        actionSubBean.setDescription("");
        actionSubBean.setOp("22");
        actionSubBean.setUserId(UserSharedPreferences.getString("UserId"));
        actionSubBean.setStatus(0);
        if (NetUtil.getNetWorkStart(this) == 1) {
            SQL.getInstance().insertActionSub(actionSubBean);
            SyncBean syncBean = new SyncBean();
            actionSubBean.setRoute("api/syncAction");
            syncBean.setDataArr(actionSubBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(6);
            SQL.getInstance().insertSyncBean(syncBean);
            actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
            sortActionSubBeanList();
            nextactionname.setText("");
        } else {
            //在线的时候处理数据并刷新界面
            BaseNetService.syncAction(actionSubBean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> result) {
                    // The reply's data is parsed as a SyncDataBean, and that bean's own data, read
                    // as a string, is what DoSync applies to the local data.
                    SyncDataBean bean = JSON.parseObject(result.getData(), SyncDataBean.class);
                    //进行本地的数据同步
                    DoSync.doSync(JSON.parseObject(bean.getData(), String.class));
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onCompleted() {
                    actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                    sortActionSubBeanList();
                    nextactionname.setText("");
                }
            });
        }
    }

    /**
     * On a press, a touch outside the focused EditText hides the keyboard, hides the cursor and
     * clears focus. For the sub-action field this also commits its text through the focus
     * listener. The press is then dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            //如果焦点不在edittext上则不去影响其他事件
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    editText = (EditText) view;
                    editText.setCursorVisible(false);
                    if (editText != null)
                        editText.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // For other events this repeats what Activity.dispatchTouchEvent does; its only extra
        // step, onUserInteraction, applies to presses alone.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        } else
            return onTouchEvent(ev);
    }

    /**
     * 判断是否隐藏软件盘，如果焦点在 Ed，并且当前事件中点击在 ed 上则返回 false，不影响其他事件，否则返回 true
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // This returns true only for a focused EditText when the touch lies left or right of it,
        // or above or below it. As a side effect it stores that view in
        // editText.
        if (view != null && (view instanceof EditText)) {
            editText = (EditText) view;
            // The bounds come from getLocationInWindow and the tests are strict, so a touch
            // exactly on an edge counts as outside. For a 600 by 100 field at left 40 and top 300,
            // a touch at y 350 is inside and returns false, while y 400 lies on the bottom edge
            // and returns true.
            int[] locations = {0, 0};
            view.getLocationInWindow(locations);
            int left = locations[0];
            int top = locations[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //对当前界面进行子行动的排序
    private void sortActionSubBeanList() {
        // Orders by status ascending, then by id ascending. Items with status and id (1,3), (0,7)
        // and (0,2) come out as (0,2), (0,7), (1,3).
        Collections.sort(actionSubBeanList, new Comparator<ActionSubBean>() {
            @Override
            public int compare(ActionSubBean s, ActionSubBean t) {
                return s.getStatus() > t.getStatus() ? 1 : s.getStatus() == t.getStatus() ? (s.getId() > t.getId() ? 1 : s.getId() < t.getId() ? -1 : 0) : -1;
            }
        });
        // The adapter receives the sorted list, and the redraw is posted through handler rather
        // than called directly, so it runs on the main thread on a later loop pass.
        // nextActionAdapter must already exist; setView creates it before its first call here.
        nextActionAdapter.setActionSubBeanList(actionSubBeanList);
        Message msg = new Message();
        msg.what = 5;
        handler.sendMessage(msg);
    }

    //创建备忘的数据
    private void createAction() {
        String name = mCollectEdit.getText().toString();
        String userId = UserSharedPreferences.getString("UserId");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        //创建一个actionBean的实例
        ActionBean bean = getActionBean(Integer.valueOf(userId), name);
        // The row is inserted locally before any network work, so it exists even if the sync later
        // fails.
        SQL.getInstance().insertAction(bean);
        if (NetUtil.getNetWorkStart(this) == 1) {
            //添加完成后，上传这次操作并刷新界面
            SyncBean syncBean = new SyncBean();
            bean.setRoute("api/syncAction");
            syncBean.setDataArr(bean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
            getView();
        } else {
            //在线的时候处理数据并刷新界面
            BaseNetService.syncAction(bean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> result) {
                    if (result.isOk()) {
                        //成功获得数据
                        SyncDataBean bean = JSON.parseObject(result.getData(), SyncDataBean.class);
                        ActionBean actionBean = JSON.parseObject(bean.getData(), ActionBean.class);
                        //更新本地的数据
                        SQL.getInstance().updateAcrion(actionBean.getId(), actionBean.getCreateTime(), local);
                        action = SQL.getInstance().getAction(actionBean.getId());
                        getView();
                    } else {
                        if (result.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity.this).setMessage(result.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(CollectActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            //其他提示信息
                            ToastUtil.showShort(result.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed call queues the new bean, so the row inserted above is held for a
                    // later sync.
                    queueActionSync(bean);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    /**
     * Queues the action as a SyncBean of type 4 with route api/syncAction, as the offline branches do.
     */
    private void queueActionSync(ActionBean bean) {
        // The route is set before toString, so the queued text carries it, the same order the
        // offline branches follow.
        bean.setRoute("api/syncAction");
        SQL.getInstance().insertSyncBean(bean.toString(), 4);
    }

    //根据传过来的数据封装一个actionBean
    private ActionBean getActionBean(long userId, String name) {
        ActionBean bean = new ActionBean();
        bean.setUserId(userId);
        bean.setName(name);
        bean.setStartTime(0L);
        bean.setDueTime(0L);
        bean.setDurationTime(0L);
        bean.setProjectId(0);
        //本地时间作为id
        local = System.currentTimeMillis() / 1000;
        bean.setId_Local(local);
        bean.setStatus(1);
        bean.setOp("1");
        bean.setBusy(0);
        bean.setPerspectiveId(0);
        bean.setContextId("0");
        //添加时间
        bean.setCreateTimeLocal(System.currentTimeMillis() / 1000);
        bean.setUpdateTime(System.currentTimeMillis() / 1000);
        bean.setLunarFlag(0);
        bean.setRemind(0);
        //添加提醒时间
        bean.setRemindTime(0L);
        bean.setCycle("");
        //添加重复等设置
        bean.setRepeat_every(0);
        bean.setRepeat_week("");
        bean.setRepeat_Duetime(0L);
        bean.setRepeat_num(0);
        return bean;
    }

    /**
     * A public hook that refreshes only the remaining count, through the static num, from a fresh
     * getActionCollect. The field actionlist and the shown action are left as they are.
     */
    public void changeNum() {
        List<ActionBean> actionlist = SQL.getInstance().getActionCollect();
        int num = actionlist.size();
        this.num.setText("剩余" + num);
    }
}
