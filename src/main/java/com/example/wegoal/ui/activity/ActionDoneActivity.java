/*
 * Shows the detail screen for a completed action and lets the user copy it as a new open action.
 * onCreate loads the record from the local SQL store, binds the views in init, builds the copy
 * dialog and the sub-item adapter, wires them in addListener, then getView fills each section and
 * hides the empty ones. The start and due times shown come from the intent extras (epoch seconds),
 * not from the stored record. A copy is either written locally with a pending sync record, or
 * posted to the server and stored from its reply. A main-thread Handler refreshes the sub-item
 * list and asks a list fragment to reload.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqActionSubBean;
import com.example.wegoal.net.request.RqDataArrBean4;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.TextAdapter;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogAction;
import com.example.wegoal.utils.Config;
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
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks for the back and more icons itself. Most fields are views bound once in init; the
 * rest hold state that onCreate and getView fill in from the loaded record.
 */
public class ActionDoneActivity extends AppCompatActivity implements View.OnClickListener {
    private ScrollView scrll_View;
    private View timeline;
    private ImageView back;
    private ImageView more;
    private ImageView img1_value;
    private ImageView img2_value;
    private ImageView img3_value;
    private TextView nametext;
    private TextView stimel;
    private TextView dtimel;
    private TextView remindtime;
    private TextView repeat_value;
    private RelativeLayout remind;
    private ImageView timeimg1;
    private ImageView timeimg2;
    private RelativeLayout repeat;
    private RelativeLayout project;
    private RelativeLayout context;
    private RelativeLayout description;
    private RelativeLayout stime;
    private RelativeLayout dtime;
    private RelativeLayout busy;
    private RelativeLayout img1;
    private RelativeLayout img2;
    private RelativeLayout img3;
    private RelativeLayout allday;
    private TextView project_value;
    private TextView context_value;
    private TextView description_value;
    private TextView busy_value;
    private TextView qttime;
    private CenterDialogAction centerDialogAction;
    private RelativeLayout title;
    List<Bitmap> bitmap = new ArrayList<>();
    /**
     * Server id from the intent. It may be null or non-numeric, and onCreate then falls back to
     * the local id.
     */
    private String actionid = "";
    private String idlocal = "";
    /**
     * Replaced in onCreate by the database lookup; if that yields null the screen finishes before
     * any view is filled.
     */
    private ActionDoneBean action = new ActionDoneBean();
    /**
     * Set in getView from the record's lunar flag. The value 1 switches changeTime and ChangeCycle
     * to lunar wording; a parse failure leaves 0.
     */
    private int sfnls;//是否农历
    private String desc;
    private String[] weeks;
    /**
     * Due time in epoch seconds as text, taken from the intent. Both "" and "0" mean unset, and
     * getView parses it with Long.parseLong, so it must hold a number.
     */
    private String duetime = "";
    /**
     * Start time in epoch seconds as text, taken from the intent, with the same "" / "0"
     * convention as duetime.
     */
    private String starttime = "";
    private String from;
    /**
     * Twelve five-minute labels indexed by minute / 5 in changeTime, so index 0 is "00" and index
     * 11 is "55".
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private List<AttatchBean> attatchBeanList;
    /**
     * Repeat code of the action: "" for none, or one of d, w, m, y as read by ChangeCycle.
     */
    private String cycle;
    /**
     * Repeat end time in seconds, as text, used when neither an unlimited nor a counted repeat
     * applies.
     */
    private String repeatdurtime;
    private String repeatevery;
    /**
     * Repeat count as text: "-1" together with no end time means unlimited, a positive value means
     * that many repeats.
     */
    private String repeatnum;
    private String repeatweek;
    private View description_line;
    private View context_line;
    private View project_line;
    private View imgline;
    private View time_line;
    private RecyclerViewForScrollView nextactionlist;
    /**
     * Sub-items of the action. It is reloaded from SQL rather than edited in place, then sorted
     * and handed to the adapter by sortActionSubBeanList.
     */
    public List<ActionSubBean> actionSubBeanList = new ArrayList<>();
    private TextAdapter nextActionAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    private String repeatno;

    /**
     * Created on the main thread, so handleMessage runs on the UI thread even when a message is
     * sent from a network callback. It handles what 2 (reload another list) and what 5 (redraw the
     * sub-item list).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // A new OtherFragment is built for each message, and any exception from
                    // changeList is swallowed so this message can never crash the screen.
                    OtherFragment otherFragment = new OtherFragment();
                    try {
                        otherFragment.changeList();
                    } catch (Exception e) {

                    }

                    break;
                case 5:
                    // Posted by sortActionSubBeanList right after the adapter has been given the
                    // freshly sorted list.
                    nextActionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this screen with ActivityManage; onDestroy removes it again, so the two calls
        // must stay paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.actionsx_done);
        actionid = getIntent().getStringExtra("actionid");
        idlocal = getIntent().getStringExtra("localid");
        // Lookup order is server id first, then local id. If actionid is null or not a number,
        // Long.parseLong throws and the catch block does the local-id lookup instead.
        try {
            action = SQL.getInstance().getActionDone(Long.parseLong(actionid));
            if (action == null) {
                action = SQL.getInstance().getActionDoneByIdlocal(Long.parseLong(idlocal));
            }
        } catch (Exception e) {
            e.printStackTrace();
            action = SQL.getInstance().getActionDoneByIdlocal(Long.parseLong(idlocal));
        }
        // The record is gone, so the user is told and any schedule item pointing at these ids is
        // deleted so it does not appear again. The return keeps the rest of onCreate from running
        // on a null action.
        if (action == null) {
//            提示 此日程已被删除
            ToastUtil.showLong("此数据已丢失或删除");
            try {
                // Integer.parseInt is used here, so a null id or one beyond int range throws; the
                // exception is caught and the schedule item then stays.
                SQL.getInstance().deleteScheduleItemById(Integer.parseInt(actionid), Integer.parseInt(idlocal));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            return;
        }
        // Read only after the record exists; getView parses starttime and duetime, so both extras
        // must be present for a screen that gets this far.
        starttime = getIntent().getStringExtra("starttime");
        duetime = getIntent().getStringExtra("duetime");
        from = getIntent().getStringExtra("from");
        repeatno = getIntent().getStringExtra("repeatno");
        // Must run before the dialog, the adapter wiring and getView, since each of them uses
        // views bound here.
        init();
        if("".equals(action.getCycle())){
            // The dialog must exist before addListener, which attaches the copy handler to it. The
            // last argument is 0 for an action without a repeat rule and 1 otherwise.
            centerDialogAction = new CenterDialogAction(this, R.layout.centerdialog_action_copy, new int[]{R.id.copy},0);
        } else {
            centerDialogAction = new CenterDialogAction(this, R.layout.centerdialog_action_copy, new int[]{R.id.copy},1);
        }
        // The adapter is created before addListener sets its item listener and before getView,
        // whose sortActionSubBeanList hands the list to it; moving this later would leave
        // nextActionAdapter null at those calls.
        actionSubBeanList = new ArrayList<>();
        nextActionAdapter = new TextAdapter();
        addListener();
        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        nextactionlist.setLayoutManager(linearLayoutManager);
        nextactionlist.setAdapter(nextActionAdapter);
        getView();
        //用于防止弹出虚拟键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A shared static flag, cleared each time this screen opens.
        Config.isEdit = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * Wires the two header icons to onClick, reloads the sub-items whenever the adapter reports a
     * change, and attaches the copy handler to the dialog.
     */
    private void addListener() {
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        nextActionAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onChange() {
                // Reloads from the database by the action's id instead of trusting the adapter's
                // copy. The sort then pushes the list to the adapter, and the timeline is hidden
                // when no sub-items remain.
                actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                sortActionSubBeanList();
                if (actionSubBeanList.size() == 0) {
                    timeline.setVisibility(View.GONE);
                } else {
                    timeline.setVisibility(View.VISIBLE);
                }
            }
        });
        centerDialogAction.setOnCenterItemClickListener(new CenterDialogAction.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialogAction dialog, View view) {

                // A network state of 1 is treated as offline here, and the copy is refused with a
                // toast.
                if (NetUtil.getNetWorkStart(ActionDoneActivity.this) == 1) {
                    ToastUtil.showShort("网络连接失败，请在有网状态下进行此操作！");
                } else {
                    switch (view.getId()) {
                        case R.id.copy:
                            // Only an action without a repeat rule is copied; for a repeating
                            // action the copy tap does nothing.
                            if ("".equals(action.getCycle())) {
                                ActionBean actionBean = new ActionBean(action);
                                // The copy gets the current time in seconds as its local id. It
                                // also gets the name suffix shown, status 0 and the op value used
                                // for inserts.
                                actionBean.setId_Local(System.currentTimeMillis() / 1000);
                                actionBean.setName(actionBean.getName() + " 副本");
                                actionBean.setStatus(0);
                                actionBean.setOp("1");//插入action
                                // In this branch the copy is stored in the local database, and a
                                // sync record is queued for it instead of calling the server.
                                if (NetUtil.getNetWorkStart(ActionDoneActivity.this) == 1) {
                                    SQL.getInstance().insertAction(actionBean);
                                    if("".equals(actionBean.getCycle())) {//无重复
                                        ScheduleItemBean itemBean = new ScheduleItemBean();
                                        itemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                                        itemBean.setActionid(actionBean.getId());
                                        itemBean.setActionidlocal(actionBean.getId_Local());
                                        // A start time of 0 means unset, so an action with only a
                                        // due time is placed on the schedule by its due time. Both
                                        // are seconds, hence the multiplication by 1000 before
                                        // DataUtil.timeToNowTime.
                                        if (actionBean.getStartTime() != 0) {
                                            itemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getStartTime() * 1000));
                                        } else {
                                            itemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getDueTime() * 1000));

                                        }
                                        itemBean.setStartTime(actionBean.getStartTime());
                                        itemBean.setContent(actionBean.getName());
                                        itemBean.setMid(String.valueOf(actionBean.getMid()));
                                        itemBean.setEndTime(actionBean.getDueTime());
                                        itemBean.setType(actionBean.getType());
                                        itemBean.setFlag(actionBean.getFlag());
                                        itemBean.setContextId(actionBean.getContextId());
                                        itemBean.setProjectId(actionBean.getProjectId());
                                        itemBean.setDesc(actionBean.getDescription());
                                        itemBean.setAction(true);
                                        // With a project, the item is shown only when the
                                        // project's display value is "0" or "2". Without one, it
                                        // is shown when the stored preference for other actions is
                                        // "0". getProjectById must return a project here.
                                        if (actionBean.getProjectId() > 0) {
                                            String display = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getDisplay();
                                            itemBean.setShow("0".equals(display) || "2".equals(display));
                                        } else {
                                            itemBean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                                        }
                                        itemBean.setCount(0L);
                                        itemBean.setIsClass(2);
                                        SQL.getInstance().insertScheduleItem(itemBean);
                                    }
                                    // The sub-items of the original action are re-pointed at the
                                    // copy's id and each gets the current second as its local id.
                                    // They are then sent to the server as one op "4" batch.
                                    List<ActionSubBean> list = SQL.getInstance().getActionSubList(action.getId());
                                    List<RqActionSubBean> beanList = new ArrayList<>();
                                    for (ActionSubBean subBean : list) {
                                        subBean.setActionId(String.valueOf(actionBean.getId()));
                                        subBean.setId_Local(System.currentTimeMillis() / 1000);
                                        beanList.add(new RqActionSubBean(subBean));
                                    }
                                    // The batch call is skipped entirely when the original had no
                                    // sub-items.
                                    if (beanList.size() > 0) {
                                        RqDataArrBean4 bean = new RqDataArrBean4();
                                        bean.setUserId(UserSharedPreferences.getString("UserId"));
                                        bean.setDataArr(beanList);
                                        bean.setOp("4");

                                        BaseNetService.syncArrAction(bean.toString(), new MyObserver<String>() {
                                            @Override
                                            public void onNext(ResultEntity<String> value) {
                                                // The reply is nested twice. The outer data text is
                                                // parsed into a SyncDataBean, its data into another
                                                // SyncDataBean, and that one's data into the
                                                // ActionSubBean array stored locally.
                                                SyncDataBean bean = JSON.parseObject(JSON.parseObject(value.getData(), SyncDataBean.class).getData(), SyncDataBean.class);
                                                List<ActionSubBean> subBeans = JSON.parseArray(bean.getData(), ActionSubBean.class);
                                                SQL.getInstance().insertactionsublist(subBeans);
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }

                                            // A failed batch is ignored: nothing is stored and
                                            // nothing is shown.
                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                                    }
                                    // The copied action is saved as a SyncBean record holding the
                                    // action JSON, with route api/syncAction and type 4, and the
                                    // user id attached.
                                    SyncBean syncBean = new SyncBean();
                                    actionBean.setRoute("api/syncAction");
                                    syncBean.setDataArr(actionBean.toString());
                                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                    syncBean.setType(4);
                                    SQL.getInstance().insertSyncBean(syncBean);
                                    // Message 2 asks the handler to reload the other list; the
                                    // screen then closes at once without waiting for the sub-item
                                    // batch to answer.
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                    ActionDoneActivity.this.finish();
                                }else {
                                    // Online path: the server is called first and every local
                                    // write happens in onNext. The stored action and its schedule
                                    // item therefore use the ids from the server's reply, not the
                                    // values set above.
                                    BaseNetService.syncAction(actionBean.toString(), new MyObserver<String>() {
                                        @Override
                                        public void onNext(ResultEntity<String> value) {
                                            // On success the data text is parsed into a
                                            // SyncDataBean and its data into an ActionBean. That
                                            // ActionBean shadows the outer actionBean for the rest
                                            // of this block.
                                            if (value.isOk()) {
                                                SyncDataBean bean= JSON.parseObject(value.getData(),SyncDataBean.class);
                                                    ActionBean actionBean = JSON.parseObject(bean.getData(),ActionBean.class);
                                                    SQL.getInstance().insertAction(actionBean);
                                                    // Builds the schedule item from the server's copy
                                                    // using the same rules as the local path: start time
                                                    // first, due time if start is 0, and the same
                                                    // visibility test.
                                                    if("".equals(actionBean.getCycle())) {//无重复
                                                        ScheduleItemBean itemBean = new ScheduleItemBean();
                                                        itemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                                                        itemBean.setActionid(actionBean.getId());
                                                        itemBean.setActionidlocal(actionBean.getId_Local());
                                                        if (actionBean.getStartTime() != 0) {
                                                            itemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getStartTime() * 1000));
                                                        } else {
                                                            itemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getDueTime() * 1000));

                                                        }
                                                        itemBean.setStartTime(actionBean.getStartTime());
                                                        itemBean.setContent(actionBean.getName());
                                                        itemBean.setMid(String.valueOf(actionBean.getMid()));
                                                        itemBean.setEndTime(actionBean.getDueTime());
                                                        itemBean.setType(actionBean.getType());
                                                        itemBean.setFlag(actionBean.getFlag());
                                                        itemBean.setContextId(actionBean.getContextId());
                                                        itemBean.setProjectId(actionBean.getProjectId());
                                                        itemBean.setDesc(actionBean.getDescription());
                                                        itemBean.setAction(true);
                                                        if (actionBean.getProjectId() > 0) {
                                                            String display = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getDisplay();
                                                            itemBean.setShow("0".equals(display) || "2".equals(display));
                                                        } else {
                                                            itemBean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                                                        }
                                                        itemBean.setCount(0L);
                                                        itemBean.setIsClass(2);
                                                        SQL.getInstance().insertScheduleItem(itemBean);
                                                    }
                                                    // Sub-items still come from the original action's id
                                                    // but are re-pointed at the id the server assigned
                                                    // to the copy.
                                                    List<ActionSubBean> list = SQL.getInstance().getActionSubList(action.getId());
                                                    List<RqActionSubBean> beanList = new ArrayList<>();
                                                    for (ActionSubBean subBean : list) {
                                                        subBean.setActionId(String.valueOf(actionBean.getId()));
                                                        subBean.setId_Local(System.currentTimeMillis() / 1000);

                                                        beanList.add(new RqActionSubBean(subBean));
                                                    }
                                                    if (beanList.size() > 0) {
                                                        RqDataArrBean4 arrBean = new RqDataArrBean4();
                                                        arrBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                        arrBean.setDataArr(beanList);
                                                        arrBean.setOp("4");
                                                        // Same doubly nested reply handling as the local
                                                        // path; errors from this batch are ignored.
                                                        BaseNetService.syncArrAction(arrBean.toString(), new MyObserver<String>() {
                                                            @Override
                                                            public void onNext(ResultEntity<String> value) {
                                                                SyncDataBean bean = JSON.parseObject(JSON.parseObject(value.getData(), SyncDataBean.class).getData(), SyncDataBean.class);
                                                                List<ActionSubBean> subBeans = JSON.parseArray(bean.getData(), ActionSubBean.class);
                                                                SQL.getInstance().insertactionsublist(subBeans);
                                                            }

                                                            @Override
                                                            public void onCompleted() {

                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {

                                                            }
                                                        });
                                                    }
                                                    // The list reload and the close happen only inside
                                                    // the success branch, so a rejected copy leaves this
                                                    // screen open.
                                                    Message message = new Message();
                                                    message.what = 2;
                                                    handler.sendMessage(message);
                                                    ActionDoneActivity.this.finish();
                                            }else {
                                                // For code 404 the server message is shown in a
                                                // dialog. When it is dismissed, the stored token is
                                                // overwritten with a fixed value and the login
                                                // screen is opened.
                                                if(value.getCode() == 404){
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(ActionDoneActivity.this).setMessage(value.getMsg())
                                                            .setPositiveButton("确定",null);
                                                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            UserSharedPreferences.saveString("token", "gengyun");
                                                            Intent intent = new Intent(ActionDoneActivity.this, LoginActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    builder.show();
                                                }else{
                                                    // Any other rejection only shows the server's
                                                    // message.
                                                    ToastUtil.showShort(value.getMsg());
                                                }
                                            }
                                        }

                                        // The list refresh and closing happen only after a
                                        // successful response. onError shows a message, and the
                                        // screen stays open.
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtil.showShort("网络连接失败，请在有网状态下进行此操作！");
                                        }
                                    });
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Binds every view from the layout, so it must run after setContentView. It also adds the
     * scroll listener that raises the title bar.
     */
    private void init() {
        nametext = ((TextView) findViewById(R.id.nametext));
        stimel = ((TextView) findViewById(R.id.stimel));
        dtimel = ((TextView) findViewById(R.id.dtimel));
        remindtime = ((TextView) findViewById(R.id.remindtime));
        repeat_value = ((TextView) findViewById(R.id.repeat_value));
        project_value = ((TextView) findViewById(R.id.project_value));
        context_value = ((TextView) findViewById(R.id.context_value));
        description_value = ((TextView) findViewById(R.id.description_value));
        busy_value = ((TextView) findViewById(R.id.busy_value));
        qttime = ((TextView) findViewById(R.id.qttime));
        title = ((RelativeLayout) findViewById(R.id.title));
        busy = (RelativeLayout) findViewById(R.id.busy);
        remind = ((RelativeLayout) findViewById(R.id.remind));
        repeat = ((RelativeLayout) findViewById(R.id.repeat));
        project = ((RelativeLayout) findViewById(R.id.project));
        context = ((RelativeLayout) findViewById(R.id.context));
        description = ((RelativeLayout) findViewById(R.id.description));
        stime = ((RelativeLayout) findViewById(R.id.stime));
        dtime = ((RelativeLayout) findViewById(R.id.dtime));
        img1 = ((RelativeLayout) findViewById(R.id.img1));
        img2 = ((RelativeLayout) findViewById(R.id.img2));
        img3 = ((RelativeLayout) findViewById(R.id.img3));
        allday = ((RelativeLayout) findViewById(R.id.allday));
        project_line = findViewById(R.id.project_line);
        context_line = findViewById(R.id.context_line);
        description_line = findViewById(R.id.description_line);
        time_line = findViewById(R.id.time_line);
        imgline = findViewById(R.id.imgline);
        timeline = findViewById(R.id.timeline);

        back = ((ImageView) findViewById(R.id.back));
        more = ((ImageView) findViewById(R.id.more));
        img1_value = ((ImageView) findViewById(R.id.img1_value));
        img2_value = ((ImageView) findViewById(R.id.img2_value));
        img3_value = ((ImageView) findViewById(R.id.img3_value));
        timeimg1 = ((ImageView) findViewById(R.id.timeimg1));
        timeimg2 = ((ImageView) findViewById(R.id.timeimg2));
        nextactionlist = (RecyclerViewForScrollView) findViewById(R.id.nextactionlist);
        scrll_View = (ScrollView) findViewById(R.id.scrll_View);
        // setOnScrollChangeListener exists from API 23, so older devices keep the title flat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrll_View.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // At scroll position 0 the title has no elevation. Once scrolled it is
                        // raised to 20, and the getElevation check sets this only on the change
                        // from flat.
                        if (scrollY == 0) {
                            title.setElevation(0);
                        } else {
                            if (title.getElevation() == 0) {
                                title.setElevation(20);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Fills every section from the loaded record and the intent times, hiding rows with no data.
     * It relies on init having bound the views and on the adapter existing for
     * sortActionSubBeanList.
     */
    private void getView() {
        more.setColorFilter(Color.WHITE);
        cycle = action.getCycle();
        repeatdurtime = String.valueOf(action.getRepeat_Duetime());
        repeatevery = String.valueOf(action.getRepeat_every());
        repeatnum = String.valueOf(action.getRepeat_num());
        repeatweek = action.getRepeat_week();
        desc = action.getDescription();
        weeks = getResources().getStringArray(R.array.weeksa);
        back.setColorFilter(Color.WHITE);
        // The project's color index picks both the status-bar color resource and
        // Config.color[pro]. For example, index 3 gives R.color.pcolor4 and Config.color[3]. An
        // index outside 0 to 10 leaves color as 0 for the status bar.
        int pro = SQL.getInstance().getProjectColor(Integer.parseInt(action.getProjectId()));
        int color = 0;
        switch (pro) {
            case 0:
                color = R.color.pcolor1;
                break;
            case 1:
                color = R.color.pcolor2;
                break;
            case 2:
                color = R.color.pcolor3;
                break;
            case 3:
                color = R.color.pcolor4;
                break;
            case 4:
                color = R.color.pcolor5;
                break;
            case 5:
                color = R.color.pcolor6;
                break;
            case 6:
                color = R.color.pcolor7;
                break;
            case 7:
                color = R.color.pcolor8;
                break;
            case 8:
                color = R.color.pcolor9;
                break;
            case 9:
                color = R.color.pcolor10;
                break;
            case 10:
                color = R.color.pcolor11;
                break;
        }
        StatusBarUtils.setWindowStatusBarColor(this, color);
        title.setBackgroundColor(Config.color[pro]);

        nametext.setText(action.getName());
        // An empty or non-numeric lunar flag falls back to 0, the solar display.
        try {
            sfnls = Integer.parseInt(action.getLunarFlag());
        } catch (Exception e) {
            sfnls = 0;
        }
        boolean isalldaytime = false;
        // An all-day event has both times set, falls on the same local day, and runs from 00:00:00
        // to 23:59:59. Such an event shows only the date row; any other timing goes through
        // setTime.
        if (Long.parseLong(starttime) > 0 && Long.parseLong(duetime) > 0) {
            Date sdate = new Date(Long.parseLong(starttime) * 1000);
            Date ddate = new Date(Long.parseLong(duetime) * 1000);
            Date now = new Date();
            Date morrow = new Date(now.getTime() + 1000 * 60 * 60 * 24);
            if (sdate.getYear() == ddate.getYear() && sdate.getMonth() == ddate.getMonth() && sdate.getDate() == ddate.getDate()
                    && sdate.getHours() == 0 && sdate.getMinutes() == 0 && sdate.getSeconds() == 0
                    && ddate.getHours() == 23 && ddate.getMinutes() == 59 && ddate.getSeconds() == 59) {
                isalldaytime = true;
                allday.setVisibility(View.VISIBLE);
                stime.setVisibility(View.GONE);
                dtime.setVisibility(View.GONE);
                // changeTime returns the date, a space, then the time, in both solar and lunar
                // mode, so the first part after splitting on spaces is the date.
                qttime.setText(changeTime(Long.parseLong(starttime), sfnls).split(" ")[0]);
            } else {
                allday.setVisibility(View.GONE);
                setTime();
            }
        } else {
            allday.setVisibility(View.GONE);
            setTime();
        }
        // && binds tighter than ||, so the divider shows when either the start or the due time is
        // set.
        if (!"".equals(starttime) && !"0".equals(starttime) || (!"".equals(duetime) && !"0".equals(duetime))) {
            time_line.setVisibility(View.VISIBLE);
        } else {
            time_line.setVisibility(View.GONE);
        }
        // The remind time is treated as seconds: 0 means none, 1 means at start, and other values
        // are an offset before the event. For example, 900 gives 15 minutes and 7200 gives 2
        // hours, since 120 minutes is not below 60.
        if (action.getRemindTime() == 0) {
            remind.setVisibility(View.GONE);
        } else {
            remind.setVisibility(View.VISIBLE);
            if (action.getRemindTime() == 1) {
                remindtime.setText(getResources().getString(R.string.remindstart) + getResources().getString(R.string.remind));
            } else {
                if (action.getRemindTime() / 60 < 60) {
                    remindtime.setText(getResources().getString(R.string.before) +
                            ((action.getRemindTime() / 60) + getResources().getString(R.string.minute))
                            + getResources().getString(R.string.remind));
                } else if (action.getRemindTime() / 3600 < 24) {
                    remindtime.setText(getResources().getString(R.string.before) +
                            ((action.getRemindTime() / 3600) + getResources().getString(R.string.hour))
                            + getResources().getString(R.string.remind));
                } else {
                    // Whole days drop the hour part. For example, 93600 is not a multiple of
                    // 86400, so it reads as 1 day and (93600 - 86400) / 3600 = 2 hours.
                    if (action.getRemindTime() % (3600 * 24) == 0) {
                        remindtime.setText(getResources().getString(R.string.before) +
                                ((action.getRemindTime() / (3600 * 24)) + getResources().getString(R.string.day))
                                + getResources().getString(R.string.remind));
                    } else {
                        remindtime.setText(getResources().getString(R.string.before) +
                                ((action.getRemindTime() / (3600 * 24)) + getResources().getString(R.string.day))
                                + ((action.getRemindTime() - action.getRemindTime() / (3600 * 24) * 3600 * 24) / 3600) + getResources().getString(R.string.hour)
                                + getResources().getString(R.string.remind));
                    }

                }
            }
        }

        // Without a repeat rule the sub-item list is shown and filled. With one, the repeat row is
        // shown instead and the list is hidden.
        if ("".equals(cycle)) {
            repeat.setVisibility(View.GONE);
            nextactionlist.setVisibility(View.VISIBLE);
            actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
            sortActionSubBeanList();
            if (actionSubBeanList.size() > 0) {
                timeline.setVisibility(View.VISIBLE);
            } else {
                timeline.setVisibility(View.GONE);
            }
        } else {
            repeat.setVisibility(View.VISIBLE);
            nextactionlist.setVisibility(View.GONE);
            String rep = "";

            // For example, repeatnum "3" gives the count text, and "-1" with end time "0" gives
            // unlimited. "-1" with a nonzero end time, or "0", falls to the last branch and shows
            // the end date.
            if ("-1".equals(repeatnum) && ("".equals(repeatdurtime) || "0".equals(repeatdurtime))){
                rep = "无限重复";
            } else if(!"".equals(repeatnum) && Integer.parseInt(repeatnum) > 0){
                rep="重复"+repeatnum+"次";
            }else {
                String time = changeTime(Long.parseLong(repeatdurtime), sfnls).split(" ")[0];
                rep = time + "截止";
            }
            // If repeatevery does not parse, 0 is passed, which ChangeCycle treats the same as an
            // interval of 1.
            try {
                repeat_value.setText(ChangeCycle(cycle, Integer.parseInt(repeatevery), repeatweek) + " " + rep);
            } catch (Exception e) {
                repeat_value.setText(ChangeCycle(cycle, 0, repeatweek) + " " + rep);
            }
        }
        // Project id "0" hides the row. A failed project lookup, for example a missing project,
        // also hides it instead of crashing.
        if (Integer.parseInt(action.getProjectId()) == 0) {
            project.setVisibility(View.GONE);
            project_line.setVisibility(View.GONE);
        } else {
            project.setVisibility(View.VISIBLE);
            project_line.setVisibility(View.VISIBLE);
            try {
                project_value.setText(SQL.getInstance().getProjectById(Long.parseLong(action.getProjectId())).getName());
            } catch (Exception e) {
                project.setVisibility(View.GONE);
                project_line.setVisibility(View.GONE);
            }
        }
        // The context row is hidden when the id is "" or "0", or when the looked-up name is empty.
        if ("".equals(action.getContextId()) || ("0".equals(action.getContextId()))) {
            context.setVisibility(View.GONE);
            context_line.setVisibility(View.GONE);
        } else {
            context.setVisibility(View.VISIBLE);
            context_line.setVisibility(View.VISIBLE);
            String contexts = SQL.getInstance().getContextName(action.getContextId());
            if (contexts.equals("")) {
                context.setVisibility(View.GONE);
                context_line.setVisibility(View.GONE);
            } else {
                context_value.setText(contexts);
            }
        }
        if ("".equals(desc)) {
            description.setVisibility(View.GONE);
            description_line.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description_line.setVisibility(View.VISIBLE);
            description_value.setText(desc);
        }
        // The busy value indexes R.array.busy directly. Because this block runs after the
        // description block, it has the final say over description_line.
        if (action.getBusy() == 0) {
            busy.setVisibility(View.GONE);
            description_line.setVisibility(View.GONE);
        } else {
            description_line.setVisibility(View.VISIBLE);
            busy.setVisibility(View.VISIBLE);
            busy_value.setText(getResources().getStringArray(R.array.busy)[action.getBusy()]);
        }
        // Attachment files are read from the pic folder under the external storage root, with the
        // attachment's name as the file name.
        attatchBeanList = SQL.getInstance().getAttatchByActionId(action.getId());
        String disk_cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wegoal/pic/";
        // Falls through so that every attached picture up to the count is shown
        switch (Math.min(attatchBeanList.size(), 3)) {
            // Math.min caps the count at 3, so with 5 attachments only the first three are drawn,
            // and with 2 the switch enters at case 2 and runs case 1 too.
            case 3:
                try {
                    // decodeFile returns null for an unreadable file. picview then throws on
                    // getWidth, and the catch empties the list, which makes the block below hide
                    // every image row.
                    Bitmap bitmap = BitmapFactory.decodeFile(disk_cachePath + attatchBeanList.get(2).getName());
                    picview(bitmap, img3_value);
                } catch (Exception e) {
                    attatchBeanList = new ArrayList<>();
                }

            case 2:
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(disk_cachePath + attatchBeanList.get(1).getName());
                    picview(bitmap, img2_value);
                } catch (Exception e) {
                    attatchBeanList = new ArrayList<>();
                }

            case 1:
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(disk_cachePath + attatchBeanList.get(0).getName());
                    picview(bitmap, img1_value);
                } catch (Exception e) {
                    attatchBeanList = new ArrayList<>();
                }

        }
        // Row visibility follows the list size; a size above 3 takes the last branch and shows all
        // three rows.
        if (attatchBeanList.size() == 0) {
            imgline.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
        } else {
            imgline.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            if (attatchBeanList.size() == 1) {
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
            } else if (attatchBeanList.size() == 2) {
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
            } else {
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
            }
        }

        back.setColorFilter(Color.WHITE);
        // For all-day events the reminder text built above is replaced. A positive value shows
        // days before plus a clock label, and any other value shows the same-day label. For
        // example, 154800 gives 154800 / 86400 + 1 = 2 days and remainder 68400.
        if (isalldaytime) {
            int remt=0;
            String remtime ="";
            if(action.getRemindTime()>0){
                remt = (int) (action.getRemindTime() % 86400);
                remtime = getResources().getString(R.string.before) + ((action.getRemindTime() / 86400 )+1 + getResources().getString(R.string.day)) + " ";
            }else{
                // A value of 0 or below is shifted up by 86400 before the lookup. For example,
                // -18000 becomes 68400.
                remt = (int) (action.getRemindTime()+86400);
                remtime = getResources().getString(R.string.remindt) + " ";
            }
            String timeend = "";
            String[] a = {" 5:00 ", " 5:30 ", " 6:00 ", " 6:30 ", " 7:00 ", " 7:30 ", " 8:00 ", " 8:30 ", " 9:00 ", " 9:30 ", " 10:00 "};

            // Each listed remainder picks one label from a, from 68400 for the first label down in
            // steps of 1800 to 50400 for the last. Any other remainder leaves the clock part
            // empty.
            switch (remt) {
                case 68400:
                    timeend = a[0];
                    break;
                case 66600:
                    timeend = a[1];
                    break;
                case 64800:
                    timeend = a[2];
                    break;
                case 63000:
                    timeend = a[3];
                    break;
                case 61200:
                    timeend = a[4];
                    break;
                case 59400:
                    timeend = a[5];
                    break;
                case 57600:
                    timeend = a[6];
                    break;
                case 55800:
                    timeend = a[7];
                    break;
                case 54000:
                    timeend = a[8];
                    break;
                case 52200:
                    timeend = a[9];
                    break;
                case 50400:
                    timeend = a[10];
                    break;
            }
            remindtime.setText(remtime+"  "+timeend+getResources().getString(R.string.remind));
        }

    }

    /**
     * Pads values below 10 with a leading zero. For example, 7 gives "07" and 12 gives "12".
     */
    public String getCountName(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon returns result code 2 with the start time. The hardware back key
            // returns the same code with the action id instead.
            case R.id.back:
                Intent i = new Intent();
                i.putExtra("starttime", starttime);
                setResult(2, i);
                finish();
                break;
            case R.id.more://复制待办

                // The dialog opened here carries the copy item handled in addListener.
                centerDialogAction.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets result code 2 with the action id before finishing; the key event is still passed on
        // to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("actionid", actionid);
            setResult(2, i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sizes the image to the display width minus 32 pixels and keeps its aspect ratio. A null
     * bitmap throws here, which the callers in getView catch.
     */
    public void picview(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
        int h, w;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        // Multiplying before dividing keeps integer precision. For example, a 1080-wide display
        // and an 800x600 bitmap give a width of 1048 and a height of 1048 * 600 / 800 = 786.
        int height = ((getWindowManager().getDefaultDisplay().getWidth() - 32) * h / w);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - 32;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the start and due rows with year-month-day, a padded hour and minute, and the weekday
     * name from R.array.weeksa. Month and day are not padded, while 9:05 is shown as 09:05.
     */
    private void setTime() {
        if (!"".equals(starttime) && !"0".equals(starttime)) {
            stime.setVisibility(View.VISIBLE);
            timeimg1.setVisibility(View.VISIBLE);
            // Date getters give local-time fields; getYear counts from 1900 and getMonth from 0,
            // hence the +1900 and +1.
            Date d1 = new Date(Long.parseLong(starttime) * 1000);
            String time4 = (d1.getYear() + 1900) + "-" + (d1.getMonth() + 1)
                    + "-" + d1.getDate() + " " + getCountName(d1.getHours()) + ":"
                    + getCountName(d1.getMinutes());
            int week = DataUtil.getWeek(Long.parseLong(starttime) * 1000);
            stimel.setText(time4 + " " + weeks[week]);
        } else {
            stime.setVisibility(View.GONE);
        }

        if (!"".equals(duetime) && !"0".equals(duetime)) {
            dtime.setVisibility(View.VISIBLE);
            // The second clock icon appears only when the start row is hidden, so a start and due
            // pair shows a single icon.
            if (stime.getVisibility() == View.VISIBLE) {
                timeimg2.setVisibility(View.GONE);
            } else {
                timeimg2.setVisibility(View.VISIBLE);
            }
            Date d2 = new Date(Long.parseLong(duetime) * 1000);
            String time5 = (d2.getYear() + 1900) + "-" + (d2.getMonth() + 1)
                    + "-" + d2.getDate() + " " + getCountName(d2.getHours()) + ":"
                    + getCountName(d2.getMinutes());
            int week = DataUtil.getWeek(Long.parseLong(duetime) * 1000);
            dtimel.setText(time5 + " " + weeks[week]);
        } else {
            dtime.setVisibility(View.GONE);
        }


    }

    /**
     * Rounds the minute up to the next multiple of 5 through Calendar.add, which carries into the
     * hour and day. For example, 10:58 becomes 11:00. The result is "yyyy-MM-dd HH:mm" in solar
     * mode or lunar names plus the time when sfnls is 1.
     */
    public String changeTime(long time, int sfnls) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time * 1000);
        if (cal.get(Calendar.MINUTE) % 5 != 0) cal.add(Calendar.MINUTE, 5 - cal.get(Calendar.MINUTE) % 5);
        // Elements 0, 1 and 2 of the result are used below as lunar year, month and day, and
        // element 6 as the leap-month marker that adds the 闰 prefix.
        long[] lunar = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
        boolean flag = false;
        if ((int) lunar[6] != 0) {
            flag = true;
        } else {
            flag = false;
        }
        StringBuffer ce = new StringBuffer();
        String xiaoshi = "";
        String year = "";
        String month = "";
        String day = "";

        if (sfnls == 1) {
            int[] a = null;
            a = LunarCalendar.lunarToSolar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), flag);
            if (((int) lunar[6]) == 1) {
                month = "闰" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth);
            } else {
                month = Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth);
            }
            year = (int) lunar[0] + getResources().getString(R.string.year);
            day = Util.getLunarNameOfDay((int) lunar[2]);
            ce.append(String.format("%d-%02d-%02d", a[0], a[1], a[2]));
        } else {
            ce.append(String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)));
        }

        ce.append(" ");
        // The hour is zero-padded both in ce and in xiaoshi, the hour text used by the lunar
        // result.
        if (cal.get(Calendar.HOUR_OF_DAY) < 10) {
            ce.append("0");
            ce.append(cal.get(Calendar.HOUR_OF_DAY));
            ce.append(":");
            xiaoshi = "0" + cal.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            ce.append(cal.get(Calendar.HOUR_OF_DAY));
            ce.append(":");
            xiaoshi = cal.get(Calendar.HOUR_OF_DAY) + ":";
        }
        // After the rounding above the minute is always a multiple of 5, so fen is minute / 5 in
        // the range 0 to 11 and indexes minuts.
        int fen = 0;
        if (cal.get(Calendar.MINUTE) % 5 == 0) {
            fen = cal.get(Calendar.MINUTE) / 5;
        } else {
            fen = cal.get(Calendar.MINUTE) / 5 + 1;
        }
        if (fen == 12) {
            fen = 0;
        }
        ce.append(minuts[fen]);
        // Lunar mode returns the lunar year, month and day names followed by the hour and minute
        // labels; solar mode returns the text built in ce.
        if (sfnls == 1) {
            return year + month + day + " " + xiaoshi + minuts[fen];
        } else {
            return ce.toString();
        }
    }

    /**
     * Turns a repeat code (yrank), an interval (mrank) and a week-day list into display text. An
     * interval of 0 or 1 means every single unit. The monthly and yearly cases read the sfnls
     * field, not a parameter. An unknown code is returned unchanged.
     */
    public String ChangeCycle(String yrank, int mrank, String weeks) {
        if (yrank.equals("")) {
            yrank = getResources().getString(R.string.norepeat);
        } else if (yrank.equals("d")) {
            if (mrank == 0 || mrank == 1) {
                yrank = getResources().getString(R.string.everyday);
            } else {
                yrank = getResources().getString(R.string.every) + mrank + getResources().getString(R.string.day) + getResources().getString(R.string.repeat);
            }
        } else if (yrank.equals("w")) {
            if (mrank == 0 || mrank == 1) {
                if (!weeks.equals("") && !weeks.equals(null) && !weeks.equals("-1")) {
                    // Digits are replaced one by one. The day names contain no digits, so later
                    // replacements never touch earlier ones. For example, "1|3|" becomes "周一,周三,"
                    // and then "周一,周三" after the last character is dropped.
                    if (weeks.indexOf("|") > 0) {
                        weeks = weeks.replaceAll("0", "周日");
                        weeks = weeks.replaceAll("1", "周一");
                        weeks = weeks.replaceAll("2", "周二");
                        weeks = weeks.replaceAll("3", "周三");
                        weeks = weeks.replaceAll("4", "周四");
                        weeks = weeks.replaceAll("5", "周五");
                        weeks = weeks.replaceAll("6", "周六");
                        weeks = weeks.replaceAll("\\|", ",");
                        weeks = weeks.substring(0, weeks.length() - 1);
                    } else {
                        // With an interval of 1, a day list that has no separator after its first
                        // character is shown as no days.
                        weeks = "";
                    }
                }
                yrank = "每周重复     " + weeks;
            } else {
                if (!weeks.equals("") && !weeks.equals(null) && !weeks.equals("-1")) {
                    weeks = weeks.replaceAll("0", "周日");
                    weeks = weeks.replaceAll("1", "周一");
                    weeks = weeks.replaceAll("2", "周二");
                    weeks = weeks.replaceAll("3", "周三");
                    weeks = weeks.replaceAll("4", "周四");
                    weeks = weeks.replaceAll("5", "周五");
                    weeks = weeks.replaceAll("6", "周六");
                    weeks = weeks.replaceAll("\\|", ",");
                    weeks = weeks.substring(0, weeks.length() - 1);
                }
                yrank = "每" + mrank + "周重复 " + weeks;
            }
        } else if (yrank.equals("m")) {
            if (mrank == 0 || mrank == 1) {
                if (sfnls == 1) {
                    yrank = "农历每月";
                } else {
                    // A week value of "-1" marks a month-end repeat. Lunar mode takes priority for
                    // a single-month interval.
                    if (weeks.equals("-1")) {
                        yrank = "每月    月底重复";
                    } else {
                        yrank = "每月";
                    }
                }
            } else {
                if (weeks.equals("-1")) {
                    yrank = "每" + mrank + "月    月底重复";
                } else {
                    yrank = "每" + mrank + "月重复";
                }
            }
        } else if (yrank.equals("y")) {
            if (mrank == 0 || mrank == 1) {
                if (sfnls == 1) {
                    yrank = "农历每年";
                } else {
                    yrank = "每年";
                }
            } else {
                yrank = "每" + mrank + "年重复";
            }
        }
        return yrank;
    }

    /**
     * Orders sub-items by status ascending, then id ascending. For example, (status 1, id 2), (0,
     * 5), (0, 3) become (0, 3), (0, 5), (1, 2). The sorted list is then handed to the adapter.
     */
    private void sortActionSubBeanList() {
        Collections.sort(actionSubBeanList, new Comparator<ActionSubBean>() {
            @Override
            public int compare(ActionSubBean lhs, ActionSubBean rhs) {
                if (lhs.getStatus() > rhs.getStatus()) {
                    return 1;
                } else if (lhs.getStatus() == rhs.getStatus()) {
                    if (lhs.getId() > rhs.getId()) {
                        return 1;
                    } else {
                        return lhs.getId() < rhs.getId() ? -1 : 0;
                    }
                } else {
                    return -1;
                }
            }
        });
        nextActionAdapter.setActionSubBeanList(actionSubBeanList);
        // The redraw goes through the handler as what 5, so it runs on the main thread after the
        // adapter has the new list.
        Message message = new Message();
        message.what = 5;
        handler.sendMessage(message);
    }
}
