/*
 * Runs the signed-in home screen. When no usable token or user id is stored it hands off to login.
 * Otherwise it builds the drawer, the title bar, the fragment area and the quick-add bar, and
 * swaps the home, inbox, list and reading fragments, tracked by fragmentIndex. Static fields hold
 * the live instance, drawer and fragments, so that helper instances made with new HomeActivity()
 * can run refreshAction, finishActionById and the like against the visible screen. New actions,
 * drawer visibility changes, perspective group/sort changes and finished occurrences are written
 * to the local SQL store first. Each is then queued as a SyncBean when NetUtil.getNetWorkStart
 * returns 1, or sent at once, and syncOffline later sends the queue on resume and on connectivity
 * broadcasts. The add bar's state lives in fields that make a round trip through
 * Activity_message's bundle before createAction turns them into an ActionBean.
 */
package com.example.wegoal.ui.home.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.ActionInfoActivity;
import com.example.wegoal.ui.activity.Activity_message;
import com.example.wegoal.ui.activity.ActivitySearchreading;
import com.example.wegoal.ui.activity.CheckService;
import com.example.wegoal.ui.activity.ContactListActivity;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.activity.MessageActivity;
import com.example.wegoal.ui.activity.MyInfoActivity;
import com.example.wegoal.ui.activity.NewActionActivity;
import com.example.wegoal.ui.activity.NewContextActivity2;
import com.example.wegoal.ui.activity.NewProjectActivity2;
import com.example.wegoal.ui.activity.NewProjectActivity3;
import com.example.wegoal.ui.activity.SearchActivity;
import com.example.wegoal.ui.activity.SettingActivity;
import com.example.wegoal.ui.home.bean.ScenarioBean;
import com.example.wegoal.ui.home.fragment.CollectFragment;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.fragment.ReadingFragment;
import com.example.wegoal.ui.home.other.DrawerView;
import com.example.wegoal.ui.home.other.FlowerCollectorView;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.DoSync2;
import com.example.wegoal.utils.FreeTime;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.TextCalendar;
import com.example.wegoal.utils.User;
import com.ht.baselib.application.HTApplication;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.DateUtils;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 首页，也是程序的入口。
 * 未登录（token 为空或 "gengyun"）时转到登录页；已登录时显示左侧抽屉 DrawerView、标题栏、
 * 日程/下一步（HomeFragment）、收集箱（CollectFragment）、各种清单（OtherFragment）、读书（ReadingFragment），
 * 以及底部的添加行动栏（点击后打开 Activity_message，返回 4 时在这里新建行动；读书页中点击它打开找书页
 * ActivitySearchreading，为一本书订读书计划）。
 * 离线时存下的同步队列（SyncBean）在有网时从这里发出，提醒检查 CheckService 从这里启动，
 * 其他应用分享来的文字或图片（ACTION_SEND）也在这里变成收集箱中的一条，交给 ActionInfoActivity。
 * <p>
 * 不少界面用 new HomeActivity() 调用其中的方法（getFreeTime、initRepeatAction、initCollectNum、
 * refreshAction、finishActionById），这些方法只用静态字段、SQL 和 Config，不碰本实例的控件。
 */
public class HomeActivity extends AppCompatActivity implements DrawerView.OnChildListener, View.OnClickListener {
    /**
     * 首页“分组”“排序”对话框（CenterDialogGeneral 类型 51、52、53）选中的位置
     */
    public static int group_value = 0;
    /**
     * Position in sortstr for the sort dialog (type 52). It is reset from the perspective's stored
     * Sort before each dialog opens and compared with it again on dismiss.
     */
    public static int sort_value = 0;
    /**
     * Position in groupstr for the completed list (dialog type 53). It is seeded from
     * COMPLETEGROUPID, falls back to 5 ("已完成") when that setting is missing or not a number, and
     * is saved back on dismiss.
     */
    public static int sort_value2 = 0;
    /**
     * 日程的显示模式：0 日程列表，1 日视图，3 三日视图，7 周视图，30 月视图（抽屉首页一栏显示它的名字）
     */
    public static int modeValue = 0;

    /**
     * 进入首页时显示，由 HomeFragment 在列表准备好后关闭
     */
    public ProgressDialog progressDialog;
    /**
     * 刚完成或放弃、还可以撤销的行所在位置和它们的日程项；提示条消失时才真正提交
     */
    public List<Integer> removeActionIndex = new ArrayList<>();
    /**
     * Nothing in this class adds to these lists. animateIn and book copy them and then clear them,
     * so a second completion while a snackbar is still showing starts its own batch.
     */
    public List<ScheduleItemBean> removeactionBean = new ArrayList<>();

    /**
     * 正在显示的首页和它的碎片、抽屉。new HomeActivity() 得到的实例没有界面，经这些静态字段刷新正在显示的首页
     */
    private static HomeActivity mHomeActivity;
    /**
     * Static, so that helper instances can reach the live drawer and fragments. onDestroy clears
     * these only when the destroyed instance is the one held in mHomeActivity.
     */
    private static DrawerView drawerView;
    private static HomeFragment homeFragment;
    private static OtherFragment otherFragment;
    /**
     * 当前显示的碎片：0 首页，1 收集箱，2 清单，3 读书
     */
    private static int fragmentIndex = 0;
    /**
     * Type string and id of the list shown when fragmentIndex is 2: "project", "context",
     * "perspective", "remind", "future", "info" or "complete". openMessage, isEditable, openEdit,
     * afterEdit, showGroupSort and getActionBean all branch on them.
     */
    private static String otherType = "";
    private static long otherId = 0;
    /**
     * Set while one syncOffline request is in flight and cleared in onError or onCompleted. A
     * resume and a connectivity broadcast arriving together therefore send the queue only once.
     */
    private static boolean isSyncing = false;

    private static final int MESSAGE = 12;//打开 Activity_message 的请求码
    private static final int READING = 13;//打开找书页 ActivitySearchreading 的请求码
    private static final int EDIT = 14;//打开项目、标签设置页的请求码
    private static final int NOTIFICATION = 100;//通知栏常驻通知的 id（CheckService 的提醒按序号从 0 编号）
    /**
     * Labels for the group dialogs (types 51 and 53). Only the chosen position is stored, never
     * the text.
     */
    private static final String[] groupstr = {"未分组", "标签", "分组", "截至", "开始", "已完成", "已添加", "已更改", "已有旗标"};
    /**
     * Labels for the sort dialog (type 52). As with groupstr, the position becomes the
     * perspective's Sort value.
     */
    private static final String[] sortstr = {"无", "按标签", "按分组", "按名称", "按截至时间", "按开始时间", "按完成时间", "按添加时间", "按更改时间", "按旗标", "按持续时间"};

    private CoordinatorLayout coordinator;
    private Toolbar toolbar;
    private TextView title, actionnum, addactionnum;
    private ImageView titleimg, mode, more;
    private ImageView edit;//打开的项目、标签的设置键
    private LinearLayout index2, calendar_view, mode_view, range_list;
    private ScrollView range_view;
    private CalendarView calendar;
    /**
     * Logical open state, set before the animations start. The end actions check these flags, so
     * reopening a panel during its 200 ms closing animation keeps it visible.
     */
    private boolean isOpenCalendar = false, isOpenMode = false;
    /**
     * Local midnight (ms) of the first day in the current day, 3-day, week or month view.
     * refreshAction redraws the view from this value.
     */
    private long rangeStart = 0;

    //添加行动栏，控件与 Activity_message 的同名同义
    private TextView mCollectEdit, projecttext, rili;
    private ImageView mVoiceIm, mSendIm, projectimg, futureimg, remindimg, riliimg;
    private FrameLayout project, rr;
    private FlowerCollectorView mFlowerCollectorView;
    /**
     * Project chosen in the add bar, 0 for none. initBar sets it from QUICKCOLLECT, and each
     * Activity_message result replaces it.
     */
    private int projectId = 0;
    private boolean future = false, isRemind = false, isReminds = false, collectbool = false;
    /**
     * The Day fields hold local-midnight milliseconds and the Minute fields hold millisecond
     * offsets added to them in getActionBean. If both days are set and both offsets are 0, the
     * action counts as whole-day and getActionBean searches for free time.
     */
    private long createActionDayStartTime = 0;
    private long createActionStartMinuteTime = 0;
    private long createActionDayDueTime = 0;
    private long createActionDueMinuteTime = 0;
    /**
     * String settings that make a round trip through Activity_message. defaultValue restores these
     * same defaults when a returned value is empty or "null"; remindtime "2" means automatic (see
     * getRemindTime).
     */
    private String durationtime = "0", sfnls = "0", remindtime = "2", cycle = "", repeatevery = "0", repeatweek = "", repeatduetime = "0", repeatnum = "-1";
    /**
     * Id_Local of the last action built by getActionBean, in seconds. createAction copies it
     * before its network call, so the server id is written to the right row even if another action
     * is built meanwhile.
     */
    private long local;
    /**
     * Stays false when onCreate redirected to login. onResume and onDestroy then return early,
     * because no views, receiver or static references were set up.
     */
    private boolean isHome = false;//已登录，显示了首页

    /**
     * 网络恢复时发送离线队列
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity change triggers an attempt. syncOffline itself returns when
            // offline, when already syncing or when the queue is empty.
            syncOffline();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 未登录（从未登录、已退出、404 后 token 被置为 "gengyun"，或注册被拒后只有注册页先写的 token 而没有用户）时转到登录页
        String token = UserSharedPreferences.getString("token");
        if ("".equals(token) || "gengyun".equals(token) || "".equals(UserSharedPreferences.getString("UserId"))) {
            // Finishing with a zero transition means the home screen never flashes before login.
            // The return skips all setup and leaves isHome false.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // showSnack, refreshAction and loginAgain reach the visible screen through this static,
        // including when they are called on helper instances.
        mHomeActivity = this;
        isHome = true;
        ActivityManage.addActivity(this);
        // DrawerView 把 view 的 Context 当作 Activity，所以用本页面的 LayoutInflater 生成根布局
        View view = LayoutInflater.from(this).inflate(R.layout.activity_home, null);
        setContentView(view);
        // 设置里选的首页（INDEXFLAG 0 日程，1 下一步）决定 ISNEXT
        UserSharedPreferences.saveString("ISNEXT", "1".equals(UserSharedPreferences.getString("INDEXFLAG")) ? "1" : "0");
        // Order matters: initView binds range_view and the bar widgets before initDrawer, whose
        // initDrawerData may call refreshAction (which reads range_view), and before initBar,
        // which writes to the bar.
        initView(view);
        initDrawer(view);
        initBar();
        // The dialog must exist before showHome shows it. showOther, showCollect and showReading
        // dismiss it through dismissProgress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载首页...");
        progressDialog.setIndeterminate(true);
        showHome();
        // 提醒检查（它按 Config.user 读本用户的提醒设置）
        Config.user = new User(UserSharedPreferences.getString("UserId"));
        startService(new Intent(this, CheckService.class));
        // Posted on every onCreate; the fixed id NOTIFICATION replaces any earlier copy instead of
        // adding a second one.
        showNotification();
        // Registered only on the signed-in path and unregistered in onDestroy under the same
        // isHome guard, so each registration is paired with one unregister.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Handles a share that launched the activity. onNewIntent covers shares that arrive while
        // this activity already exists.
        doShare(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent; doShare then swaps it for a plain
        // intent once the share has been handled.
        setIntent(intent);
        doShare(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isHome) {
            return;
        }
        // 列表点开行动前关上的点击保护，回到首页时放开（ActionDoneActivity、ActionFutureActivity 自己不放开）
        Config.onClickAction = true;
        // A send attempt on every return to the screen, alongside the connectivity receiver.
        syncOffline();
        initCollectNum();
        // 别的页面改了行动、项目、标签、透视或用户时置上这些标记：回到首页时按数据库重画抽屉和列表
        if (Config.doAction || Config.doAction2 || Config.doProject || Config.doContext || Config.doPerspective || Config.doUser) {
            // All flags are cleared together, and one drawer redraw plus one list refresh covers
            // every kind of change.
            Config.doAction = Config.doAction2 = Config.doProject = Config.doContext = Config.doPerspective = Config.doUser = false;
            initDrawerData();
            refreshAction();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isHome) {
            return;
        }
        ActivityManage.removeActivity(this);
        unregisterReceiver(netReceiver);
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only the registered instance clears the statics. If an older instance is destroyed after
        // a newer one took over, the newer one's references stay intact.
        if (mHomeActivity == this) {
            mHomeActivity = null;
            drawerView = null;
            homeFragment = null;
            otherFragment = null;
        }
    }

    /**
     * 通知栏常驻通知，渠道以包名命名（打开登录页时 LoginActivity 删除它）；
     * 按钮经 MessageActivity 转到快速添加（msg 0）、日程首页（1）、下一步首页（2）
     */
    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating the same channel id again leaves
        // the existing channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(getPackageName(), getString(R.string.quickadd), NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_bar);
        int[] buttons = {R.id.quickadd, R.id.schedule, R.id.next};
        for (int i = 0; i < buttons.length; i++) {
            // Request code i keeps the three PendingIntents distinct. With one shared code,
            // FLAG_UPDATE_CURRENT would give all three buttons the last msg extra, because extras
            // do not make PendingIntents differ.
            Intent intent = new Intent(this, MessageActivity.class).putExtra("msg", String.valueOf(i));
            views.setOnClickPendingIntent(buttons[i], PendingIntent.getActivity(this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // setOngoing keeps the user from swiping the notification away; it is removed elsewhere,
        // by LoginActivity.
        manager.notify(NOTIFICATION, new NotificationCompat.Builder(this, getPackageName())
                .setSmallIcon(R.drawable.wegoal_bar2)
                .setContent(views)
                .setOngoing(true)
                .build());
    }

    private void initView(View view) {
        coordinator = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        title = (TextView) view.findViewById(R.id.title);
        titleimg = (ImageView) view.findViewById(R.id.titleimg);
        actionnum = (TextView) view.findViewById(R.id.actionnum);
        addactionnum = (TextView) view.findViewById(R.id.addactionnum);
        mode = (ImageView) view.findViewById(R.id.mode);
        more = (ImageView) view.findViewById(R.id.more);
        index2 = (LinearLayout) view.findViewById(R.id.index2);
        calendar_view = (LinearLayout) view.findViewById(R.id.calendar_view);
        calendar = (CalendarView) view.findViewById(R.id.calendar);
        mode_view = (LinearLayout) view.findViewById(R.id.mode_view);
        range_view = (ScrollView) view.findViewById(R.id.range_view);
        range_list = (LinearLayout) view.findViewById(R.id.range_list);
        mCollectEdit = (TextView) view.findViewById(R.id.collect);
        mVoiceIm = (ImageView) view.findViewById(R.id.voice);
        mSendIm = (ImageView) view.findViewById(R.id.ok);
        project = (FrameLayout) view.findViewById(R.id.project);
        rr = (FrameLayout) view.findViewById(R.id.rr);
        projectimg = (ImageView) view.findViewById(R.id.projectimg);
        futureimg = (ImageView) view.findViewById(R.id.futureimg);
        remindimg = (ImageView) view.findViewById(R.id.remindimg);
        riliimg = (ImageView) view.findViewById(R.id.riliimg);
        projecttext = (TextView) view.findViewById(R.id.projecttext);
        rili = (TextView) view.findViewById(R.id.rili);

        view.findViewById(R.id.titlel).setOnClickListener(this);
        view.findViewById(R.id.mode_agenda).setOnClickListener(this);
        view.findViewById(R.id.mode_day).setOnClickListener(this);
        view.findViewById(R.id.mode_three).setOnClickListener(this);
        view.findViewById(R.id.mode_week).setOnClickListener(this);
        view.findViewById(R.id.mode_month).setOnClickListener(this);
        mode.setOnClickListener(this);
        more.setOnClickListener(this);
        edit = (ImageView) view.findViewById(R.id.edit);
        edit.setOnClickListener(this);
        mCollectEdit.setOnClickListener(this);
        project.setOnClickListener(this);
        rr.setOnClickListener(this);
        mVoiceIm.setOnClickListener(this);
        mSendIm.setOnClickListener(this);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Midnight of the picked day with milliseconds cleared, so that showRange and
                // listViewSkipByTime both receive a day boundary.
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth, 0, 0, 0);
                c.set(Calendar.MILLISECOND, 0);
                closeCalendarAnimation();
                closeCalendarAnimationView();
                // 日/周/月视图中跳到所选日期所在的范围，日程列表中滚动到所选日期
                if (modeValue != 0) {
                    showRange(c.getTimeInMillis());
                } else if (homeFragment != null) {
                    homeFragment.listViewSkipByTime(c.getTimeInMillis());
                }
            }
        });
    }

    private void initDrawer(View view) {
        // The DrawerView is kept in a static so that initCollectNum and refreshAction called on
        // helper instances can update it.
        drawerView = new DrawerView(view);
        drawerView.setOnChildListener(this);
        initDrawerData();
    }

    private void initDrawerData() {
        // DrawerView 每次重画都把“无项目”一栏画成勾选并存为显示，日程里无项目的行动也就随之重新显示
        boolean otherHidden = "1".equals(SQLSharePreferences.getActionOtherStatus());
        drawerView.userData();
        drawerView.initDrawerHome();
        drawerView.initDrawerPerspectiveAdapter();
        drawerView.initDrawerScenarioAdapter();
        drawerView.initDrawerGroupAdapter();
        if (otherHidden) {
            // Same call that onCheckBox makes for a checked "no project" row: the schedule items
            // with project id 0 are shown again.
            SQL.getInstance().updateScheduleItem(0, true);
            refreshAction();
        }
        drawerView.initDrawerCalendarAdapter();
        initCollectNum();
    }

    /**
     * 添加行动栏的初始状态：QUICKCOLLECT 为 "0"（或未设）时放入日程，"1" 时放入收集箱，其他值是默认放入的项目 id
     */
    private void initBar() {
        // Binds the voice input to the bar's text, voice and send widgets.
        mFlowerCollectorView = new FlowerCollectorView(this, mCollectEdit, mVoiceIm, mSendIm);
        // Starts with voice shown and send hidden; createAction restores this pair after each new
        // action.
        mSendIm.setVisibility(View.GONE);
        mVoiceIm.setVisibility(View.VISIBLE);
        String quickcollect = UserSharedPreferences.getString("QUICKCOLLECT");
        // "1" puts new actions in the inbox: no project, collectbool set, and Config.isActionInBox
        // raised for other screens.
        if ("1".equals(quickcollect)) {
            projectId = 0;
            collectbool = true;
            Config.isActionInBox = true;
            showBarProject(getResources().getString(R.string.inbox), Config.color[0]);
        } else if (!"".equals(quickcollect) && !"0".equals(quickcollect)) {
            try {
                ProjectBean projectBean = SQL.getInstance().getProjectById(Long.parseLong(quickcollect));
                projectId = projectBean.getId().intValue();
                showBarProject(projectBean.getName(), Config.color[projectBean.getColor()]);
            } catch (Exception e) {
                projectId = 0;
            }
        } else {
            // Schedule default: start and due day are both today's midnight and the minute offsets
            // stay 0. An action typed without picking a time is therefore placed by getFreeTime.
            setCreateActionTime(DataUtil.timeToNowTime(System.currentTimeMillis()));
        }
        // Fills the date box from the days just set; in the inbox and project cases both days are
        // 0 and the box stays empty.
        setCreateActionDay();
    }

    private void showBarProject(String name, int color) {
        projectimg.setVisibility(View.GONE);
        projecttext.setVisibility(View.VISIBLE);
        // Only the first 5 characters fit the bar: a 7-character name shows its first 5.
        projecttext.setText(name.length() > 5 ? name.substring(0, 5) : name);
        projecttext.setTextColor(color);
    }

    //==================================碎片切换=====================================

    private void showFragment(Fragment fragment) {
        // Calendar and mode overlays are closed first so they never cover the incoming fragment.
        closeCalendarAnimation();
        closeCalendarAnimationView();
        closeModeAnimation();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_home, fragment).commitAllowingStateLoss();
        // Runs the replacement now, so callers such as showOther and showReading can call
        // changeName on the attached fragment right afterwards.
        getSupportFragmentManager().executePendingTransactions();
        // Edit key only for a list fragment whose item may be edited; callers set otherType and
        // otherId before this runs, and isEditable reads them.
        edit.setVisibility(fragment == otherFragment && isEditable() ? View.VISIBLE : View.GONE);
        // Counters are cleared on every switch; the fragments set them again for their own lists.
        setActionNum("");
        addactionnum.setVisibility(View.GONE);
    }

    private void showHome() {
        // Each visit gets a fresh HomeFragment. otherFragment is cleared so that refreshAction and
        // showFragment no longer treat a list as showing.
        fragmentIndex = 0;
        otherFragment = null;
        homeFragment = new HomeFragment();
        // Shown until HomeFragment finishes loading; show is skipped when it is already visible,
        // for example on the first call from onCreate.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        index2.setVisibility(View.VISIBLE);
        range_view.setVisibility(View.GONE);
        showFragment(homeFragment);
        setNextaction();
        // 离开前选的日/周/月视图继续显示
        if (modeValue != 0 && "0".equals(UserSharedPreferences.getString("ISNEXT"))) {
            showRange(Config.toptime > 0 ? Config.toptime : System.currentTimeMillis());
        }
    }

    /**
     * Saves type and id in statics before showFragment runs, because isEditable, openMessage and
     * getActionBean read them.
     */
    private void showOther(long id, String type) {
        fragmentIndex = 2;
        otherType = type;
        otherId = id;
        dismissProgress();
        range_view.setVisibility(View.GONE);
        otherFragment = new OtherFragment(id, 0, type);
        titleimg.setVisibility(View.GONE);
        mode.setVisibility(View.GONE);
        // Only perspective and completed lists have group/sort options, which showGroupSort
        // handles.
        more.setVisibility("perspective".equals(type) || "complete".equals(type) ? View.VISIBLE : View.GONE);
        index2.setVisibility("complete".equals(type) ? View.GONE : View.VISIBLE);
        title.setText("");
        showFragment(otherFragment);
        // Any exception from changeName is swallowed and the title stays empty, as set above.
        try {
            otherFragment.changeName();
        } catch (Exception e) {
        }
        // The remind list gets a fixed title after changeName, overriding whatever that set.
        if ("remind".equals(type)) {
            changeName("提醒");
        }
    }

    private void showCollect() {
        fragmentIndex = 1;
        otherFragment = null;
        dismissProgress();
        range_view.setVisibility(View.GONE);
        titleimg.setVisibility(View.GONE);
        mode.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        index2.setVisibility(View.GONE);
        changeName(getResources().getString(R.string.inbox));
        showFragment(new CollectFragment());
    }

    private void showReading() {
        fragmentIndex = 3;
        otherFragment = null;
        dismissProgress();
        range_view.setVisibility(View.GONE);
        titleimg.setVisibility(View.GONE);
        mode.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        index2.setVisibility(View.VISIBLE);
        title.setText("");
        showFragment(new ReadingFragment());
        // Same pattern as showOther: the title is cleared first and a failing changeName leaves it
        // empty.
        try {
            ReadingFragment.changeName();
        } catch (Exception e) {
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press closes one layer, innermost first: drawer, calendar, mode panel, the
        // day/week/month view (back to the agenda list), then any non-home fragment. Only on the
        // bare home screen does the activity close.
        if (drawerView != null && drawerView.isDrawerOpen()) {
            DrawerView.closeDrawerOpen();
        } else if (isOpenCalendarView()) {
            closeCalendarAnimation();
            closeCalendarAnimationView();
        } else if (isOpenModeView()) {
            closeModeAnimation();
        } else if (range_view.getVisibility() == View.VISIBLE) {
            modeValue = 0;
            range_view.setVisibility(View.GONE);
            drawerView.initDrawerHome();
            setNextaction();
        } else if (fragmentIndex != 0) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }

    //==================================抽屉=====================================

    /**
     * 项目（或日历）复选框：保存显示状态，改变其日程项是否显示；id 0 是“无项目”一栏。抽屉关闭时刷新
     */
    @Override
    public void onCheckBox(long position, boolean display) {
        // Id 0 is the "no project" row: only its preference ("1" hidden, as initDrawerData reads
        // it) and its schedule items change, and nothing is sent to the server.
        if (position == 0) {
            SQLSharePreferences.saveActionOtherStatus(display ? "0" : "1");
            SQL.getInstance().updateScheduleItem(0, display);
            return;
        }
        // getProjectById2 returns null for unknown ids, so a stale drawer row is ignored.
        final ProjectBean projectBean = SQL.getInstance().getProjectById2(position);
        if (projectBean == null) {
            return;
        }
        // Display "0" means shown and "1" hidden, matching the display flag passed to
        // updateScheduleItem.
        projectBean.setDisplay(display ? "0" : "1");
        SQL.getInstance().updateProject(projectBean);
        SQL.getInstance().updateScheduleItem(position, display);
        // 手机日历（88、89）和别人共享给我的项目只在本机记住
        if (projectBean.getType() == 88 || projectBean.getType() == 89
                || !UserSharedPreferences.getString("UserId").equals(String.valueOf(projectBean.getUserId()))) {
            return;
        }
        projectBean.setOp("2");
        // Route travels inside the JSON so that a queued copy can be replayed later through
        // api/syncOffline.
        projectBean.setRoute("api/syncProject");
        final JSONObject jsonObject = JSONObject.parseObject(projectBean.toString());
        jsonObject.put("UserName", UserSharedPreferences.getString("name"));
        // A return value of 1 is treated as offline here, as in every other sync in this class:
        // the change is queued as a type 1 SyncBean. Otherwise it is sent at once and queued only
        // when the request fails.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean sync = new SyncBean();
            sync.setDataArr(jsonObject.toString());
            sync.setUserId(UserSharedPreferences.getString("UserId"));
            sync.setType(1);
            SQL.getInstance().insertSyncBean(sync);
        } else {
            BaseNetService.syncProject(jsonObject.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    SQL.getInstance().insertSyncBean(jsonObject.toString(), 1);
                }

                @Override
                public void onNext(ResultEntity<String> resultEntity) {
                    // 404 means the login has lapsed. Any other non-zero code except 601 is shown
                    // as a toast.
                    if (resultEntity.getCode() == 404) {
                        loginAgain(resultEntity.getMsg());
                    } else if (resultEntity.getCode() != 0 && resultEntity.getCode() != 601) {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 提醒复选框：DrawerView 已改好 REMINDSHOW（"1" 为隐藏），这里改提醒日程项是否显示
     */
    @Override
    public void onCheckBoxR() {
        // Shown when REMINDSHOW is anything but "1", including unset.
        SQL.getInstance().updateRemindScheduleItem(!"1".equals(UserSharedPreferences.getString("REMINDSHOW")));
    }

    @Override
    public void onItem(ProjectListBean projectListBean) {
        DrawerView.closeDrawerOpen();
        // 读书项目（mid 999）显示读书页
        if ("999".equals(projectListBean.getMid())) {
            showReading();
        } else {
            // Drawer ids arrive as strings and are parsed here before the list is opened.
            showOther(Long.parseLong(projectListBean.getId()), "project");
        }
    }

    @Override
    public void onContext(ScenarioBean scenarioBean) {
        DrawerView.closeDrawerOpen();
        showOther(Long.parseLong(scenarioBean.getId()), "context");
    }

    @Override
    public void onMyInfo() {
        DrawerView.closeDrawerOpen();
        startActivity(new Intent(this, MyInfoActivity.class));
    }

    @Override
    public void onContact() {
        DrawerView.closeDrawerOpen();
        startActivity(new Intent(this, ContactListActivity.class));
    }

    @Override
    public void onRemind() {
        DrawerView.closeDrawerOpen();
        showOther(0, "remind");
    }

    @Override
    public void onSetting() {
        DrawerView.closeDrawerOpen();
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    public void onHome() {
        DrawerView.closeDrawerOpen();
        showHome();
    }

    @Override
    public void onPerspective(ProjectListBean projectListBean) {
        DrawerView.closeDrawerOpen();
        showOther(Long.parseLong(projectListBean.getId()), "perspective");
    }

    @Override
    public void onFuture() {
        DrawerView.closeDrawerOpen();
        showOther(0, "future");
    }

    @Override
    public void onInfo() {
        DrawerView.closeDrawerOpen();
        showOther(0, "info");
    }

    @Override
    public void onComplete() {
        DrawerView.closeDrawerOpen();
        showOther(0, "complete");
    }

    @Override
    public void onCollect() {
        DrawerView.closeDrawerOpen();
        showCollect();
    }

    @Override
    public void onSearch() {
        DrawerView.closeDrawerOpen();
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public void closeDrawer() {
    }

    /**
     * 每次打开抽屉都按数据库重画各栏和数字
     */
    @Override
    public void openDrawer() {
        initDrawerData();
    }

    //==================================标题栏=====================================

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlel://日程模式下展开或收起日历
                // Only the home fragment in schedule mode (ISNEXT "0") has a calendar; everywhere
                // else the title tap does nothing.
                if (fragmentIndex == 0 && "0".equals(UserSharedPreferences.getString("ISNEXT"))) {
                    if (isOpenCalendarView()) {
                        closeCalendarAnimation();
                        closeCalendarAnimationView();
                    } else {
                        // The mode panel is closed first, so at most one overlay is open at a
                        // time.
                        closeModeAnimation();
                        openCalendarAnimation();
                    }
                }
                break;
            case R.id.mode://模式栏
                if (isOpenModeView()) {
                    closeModeAnimation();
                } else {
                    closeCalendarAnimation();
                    closeCalendarAnimationView();
                    openModeAnimation();
                }
                break;
            case R.id.mode_agenda:
                closeModeAnimation();
                // Back to the agenda list: the range view is hidden, the drawer's home row is
                // redrawn with the mode name, and the title is reset.
                modeValue = 0;
                range_view.setVisibility(View.GONE);
                drawerView.initDrawerHome();
                setNextaction();
                break;
            case R.id.mode_day:
                closeModeAnimation();
                // Every mode starts from Config.toptime when it is positive, otherwise from now;
                // the calendar and the title use the same fallback.
                onDayMode(Config.toptime > 0 ? Config.toptime : System.currentTimeMillis());
                break;
            case R.id.mode_three:
                closeModeAnimation();
                modeValue = 3;
                showRange(Config.toptime > 0 ? Config.toptime : System.currentTimeMillis());
                break;
            case R.id.mode_week:
                closeModeAnimation();
                onWeekMode(Config.toptime > 0 ? Config.toptime : System.currentTimeMillis());
                break;
            case R.id.mode_month:
                closeModeAnimation();
                onMonthMode(Config.toptime > 0 ? Config.toptime : System.currentTimeMillis());
                break;
            case R.id.edit:
                openEdit();
                break;
            case R.id.more:
                showGroupSort();
                break;
            case R.id.collect:
            case R.id.project:
            case R.id.rr:
                if (fragmentIndex == 3) {
                    // 读书页：找一本书（或添加新书），再订读书计划
                    startActivityForResult(new Intent(this, ActivitySearchreading.class), READING);
                } else {
                    openMessage();
                }
                break;
            case R.id.voice:
                mFlowerCollectorView.showVoice();
                break;
            case R.id.ok:
                // Sends straight from the bar with its current state, without passing through
                // Activity_message.
                createAction();
                break;
        }
    }

    public static int getStatusBarHeight(Context context) {
        return DrawerView.getStatusBarHeight(context);
    }

    public int getToolbarHeight() {
        return toolbar.getHeight();
    }

    public int getIndex2Height() {
        // Reports 0 while index2 is hidden (the inbox and the completed list hide it), so callers
        // do not reserve space for it.
        return index2.getVisibility() == View.GONE ? 0 : index2.getHeight();
    }

    /**
     * 日程列表滚动时显示最上方一天的年月；日/周/月视图有自己的标题
     */
    public void setTitleMonthTxViewValue(String value) {
        // Ignored outside the agenda list, so a scrolling list cannot overwrite a list name or a
        // range title.
        if (fragmentIndex == 0 && modeValue == 0) {
            title.setText(value);
        }
    }

    public void changeName(String name) {
        title.setText(name);
    }

    /**
     * 清单中剩余行动数，空串时不显示
     */
    public void setActionNum(String num) {
        actionnum.setText(num);
    }

    /**
     * 清单中已超期的行动数
     */
    public void setAddActionNum(int add) {
        // The text is set even when add is 0, but the view is GONE then, so "超期0" never shows.
        addactionnum.setVisibility(add > 0 ? View.VISIBLE : View.GONE);
        addactionnum.setText("超期" + add);
    }

    /**
     * HomeFragment 加载后按 ISNEXT 设置标题栏：日程显示年月、日历箭头和模式键；下一步显示透视（mid 9）名字和剩余数
     */
    public void setNextaction() {
        // 首页碎片按 ISNEXT 显示日程（frame_content）或下一步行动列表（frame_content2）
        if (homeFragment != null) {
            homeFragment.changeFragmentList();
        }
        if ("0".equals(UserSharedPreferences.getString("ISNEXT"))) {
            titleimg.setVisibility(View.VISIBLE);
            mode.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            setActionNum("");
            // Month name from R.array.month at index DataUtil.getMonth; it goes through
            // setTitleMonthTxViewValue, so it only appears while the home fragment is in agenda
            // mode.
            Date date = new Date(Config.toptime > 0 ? Config.toptime : System.currentTimeMillis());
            setTitleMonthTxViewValue(getResources().getStringArray(R.array.month)[DataUtil.getMonth(date)]);
        } else {
            titleimg.setVisibility(View.GONE);
            mode.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            try {
                // The next-action title comes from the perspective with mid 9. If it is missing,
                // the exception leaves an empty title and the count as it was.
                PerspectiveBean perspectiveBean = SQL.getInstance().getPerspectiveByMid("9");
                changeName(perspectiveBean.getName());
                int num = SQL.getInstance().getActionByPerspectiveId(perspectiveBean).size();
                // For example, 3 actions give "剩余3"; 0 gives an empty string, which hides the
                // count.
                setActionNum(num > 0 ? "剩余" + num : "");
            } catch (Exception e) {
                changeName("");
            }
        }
    }

    /**
     * 行上的项目名被点击：打开这个项目的清单（读书项目打开读书页）
     */
    public void changeProject(int id, String name) {
        // A reading project (mid 999) opens the reading page. An id unknown locally still opens a
        // project list, and the passed name then serves as the title.
        ProjectBean projectBean = SQL.getInstance().getProjectById2((long) id);
        if (projectBean != null && projectBean.getMid() == 999) {
            showReading();
        } else {
            showOther(id, "project");
            if (projectBean == null && !TextUtils.isEmpty(name)) {
                changeName(name);
            }
        }
    }

    //==================================日历和模式=====================================

    public boolean isOpenCalendarView() {
        return isOpenCalendar;
    }

    private void openCalendarAnimation() {
        isOpenCalendar = true;
        // The calendar is pointed at the reference day before it slides in.
        calendar.setDate(Config.toptime > 0 ? Config.toptime : System.currentTimeMillis());
        calendar_view.setVisibility(View.VISIBLE);
        calendar_view.setTranslationY(-calendar_view.getHeight());
        calendar_view.animate().translationY(0).setDuration(200).start();
        // The arrow turns 180° while the calendar is open; closeCalendarAnimation turns it back,
        // and callers pair it with closeCalendarAnimationView.
        titleimg.animate().rotation(180).setDuration(200).start();
    }

    /**
     * 标题上的箭头转回
     */
    public void closeCalendarAnimation() {
        titleimg.animate().rotation(0).setDuration(200).start();
    }

    /**
     * 日历收起
     */
    public void closeCalendarAnimationView() {
        // A second close while already closed does nothing, so no second slide animation starts.
        if (!isOpenCalendar) {
            return;
        }
        isOpenCalendar = false;
        calendar_view.animate().translationY(-calendar_view.getHeight()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Re-checked at the end of the slide: if the calendar was reopened during the 200
                // ms, it stays visible.
                if (!isOpenCalendar) {
                    calendar_view.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    public boolean isOpenModeView() {
        return isOpenMode;
    }

    private void openModeAnimation() {
        isOpenMode = true;
        mode_view.setVisibility(View.VISIBLE);
        // Fades in from fully transparent; closeModeAnimation fades out and hides it only if it
        // was not reopened meanwhile.
        mode_view.setAlpha(0f);
        mode_view.animate().alpha(1f).setDuration(200).start();
    }

    public void closeModeAnimation() {
        if (!isOpenMode) {
            return;
        }
        isOpenMode = false;
        mode_view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!isOpenMode) {
                    mode_view.setVisibility(View.GONE);
                }
            }
        }).start();
    }

    /**
     * 日程中点了某天：日视图
     */
    public void onDayMode(long time) {
        modeValue = 1;
        showRange(time);
    }

    /**
     * 点了某周：周视图，从这周的第一天（WEEKSTART "1" 为周一，否则周日）开始
     */
    public void onWeekMode(long time) {
        modeValue = 7;
        // In the Sunday-start case the value from DataUtil.getWeekStartTime is used as is.
        long start = DataUtil.getWeekStartTime(time);
        if ("1".equals(UserSharedPreferences.getString("WEEKSTART"))) {
            // Monday start: one day is added. For a Sunday, that gives the next Monday, which is
            // later than the Sunday, so 7 days are taken off and the view starts on the previous
            // Monday, making Sunday the last day of a Monday–Sunday week.
            start += DataUtil.DAY_MS;
            if (start > DataUtil.timeToNowTime(time)) {
                start -= 7 * DataUtil.DAY_MS;
            }
        }
        showRange(start);
    }

    /**
     * 点了某月：月视图，从该月 1 日开始
     */
    public void onMonthMode(long time) {
        modeValue = 30;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // The time of day is kept here; showRange reduces it to midnight through timeToNowTime.
        c.set(Calendar.DAY_OF_MONTH, 1);
        showRange(c.getTimeInMillis());
    }

    /**
     * 日/3日/周/月视图：按天列出这段时间日程中的行动，点一行打开行动
     */
    private void showRange(long time) {
        // Normalised to local midnight so each loop step lands on a day boundary for the per-day
        // query.
        rangeStart = DataUtil.timeToNowTime(time);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(rangeStart);
        // Month view lists every day of that month (for example 30 for a 30-day month). Otherwise
        // modeValue is itself the day count: 1, 3 or 7.
        int days = modeValue == 30 ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : modeValue;
        // Indexed by DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1.
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // The list is rebuilt from scratch on every call, including the refreshes from
        // refreshAction.
        range_list.removeAllViews();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < days; i++) {
            long day = c.getTimeInMillis();
            TextView dayText = new TextView(this);
            dayText.setText((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 " + weeks[c.get(Calendar.DAY_OF_WEEK) - 1]);
            dayText.setTypeface(Typeface.DEFAULT_BOLD);
            dayText.setBackgroundColor(0xFFF5F5F5);
            dayText.setPadding(dp(16), dp(8), dp(16), dp(8));
            range_list.addView(dayText);
            // Each day's schedule items are fetched by that day's midnight in milliseconds.
            List<ScheduleItemBean> items = SQL.getInstance().getScheduleItemListByTimeStamp(day);
            if (items.size() == 0) {
                TextView none = new TextView(this);
                none.setText("没有安排");
                none.setTextColor(0xFF9E9E9E);
                none.setPadding(dp(16), dp(10), dp(16), dp(10));
                range_list.addView(none);
            }
            for (final ScheduleItemBean item : items) {
                TextView itemText = new TextView(this);
                itemText.setText(getItemTime(item, day) + "  " + item.getContent());
                itemText.setTextColor(0xFF212121);
                itemText.setPadding(dp(16), dp(10), dp(16), dp(10));
                itemText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeActivity.this, ActionActivity.class);
                        Bundle bundle = new Bundle();
                        // Every value goes as a string, the way ActionActivity is opened from the
                        // other home lists, with "from" set to "home".
                        bundle.putString("actionid", String.valueOf(item.getActionid()));
                        bundle.putString("localid", String.valueOf(item.getActionidlocal()));
                        bundle.putString("starttime", String.valueOf(item.getStartTime()));
                        bundle.putString("duetime", String.valueOf(item.getEndTime()));
                        bundle.putString("repeatno", String.valueOf(item.getCount()));
                        bundle.putString("from", "home");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                range_list.addView(itemText);
            }
            // The title uses the first and last day, for example "M月D日-M月D+2日" for a 3-day view.
            // In a 1-day view only the i == 0 part is appended, so the title is a single day.
            if (i == 0 || i == days - 1) {
                name.append(i == 0 ? "" : "-").append(c.get(Calendar.MONTH) + 1).append("月").append(c.get(Calendar.DAY_OF_MONTH)).append("日");
            }
            // Calendar.add rolls over month ends, so the 31st is followed by the next month's 1st.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        range_view.setVisibility(View.VISIBLE);
        range_view.scrollTo(0, 0);
        // Month view is titled with the month name; the other views with the span built above.
        title.setText(modeValue == 30 ? getResources().getStringArray(R.array.month)[DataUtil.getMonth(new Date(rangeStart))] : name.toString());
        if (drawerView != null) {
            // Redraws the drawer's home row, which shows the name of the current mode.
            drawerView.initDrawerHome();
        }
    }

    private String getItemTime(ScheduleItemBean item, long day) {
        // Schedule times are in seconds and day is in milliseconds, hence day / 1000. An item
        // running exactly from midnight to 86399 s later is all-day and shows R.string.qt.
        if (item.getStartTime() == day / 1000 && item.getEndTime() == day / 1000 + 86400 - 1) {
            return getResources().getString(R.string.qt);
        }
        StringBuilder sb = new StringBuilder();
        if (item.getStartTime() > 0) {
            // %tR gives 24-hour HH:MM; for example, 9:00 to 10:30 becomes "09:00-10:30", and an
            // item with equal start and end shows only "09:00".
            sb.append(String.format("%tR", new Date(item.getStartTime() * 1000)));
        }
        if (item.getEndTime() > 0 && item.getEndTime() != item.getStartTime()) {
            sb.append("-").append(String.format("%tR", new Date(item.getEndTime() * 1000)));
        }
        return sb.toString();
    }

    private int dp(int dp) {
        return DataUtil.dpToPx(getResources(), dp);
    }

    /**
     * 分组、排序：下一步首页和透视清单改透视的分组（51）和排序（52），已完成清单改 COMPLETEGROUPID（53）
     */
    private void showGroupSort() {
        // The completed list has only a group setting, kept in a preference rather than in a
        // perspective.
        if (fragmentIndex == 2 && "complete".equals(otherType)) {
            try {
                sort_value2 = Integer.parseInt(UserSharedPreferences.getString("COMPLETEGROUPID"));
            } catch (Exception e) {
                sort_value2 = 5;
            }
            CenterDialogGeneral dialog = new CenterDialogGeneral(this, R.layout.general_item, new int[]{}, String.valueOf(sort_value2), groupstr, 53);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Saved and refreshed on every dismiss, even when the position did not change.
                    UserSharedPreferences.saveString("COMPLETEGROUPID", String.valueOf(sort_value2));
                    refreshAction();
                }
            });
            dialog.show();
            return;
        }
        final PerspectiveBean perspectiveBean;
        try {
            // A perspective list edits its own perspective; the next-action home uses the mid 9
            // perspective. A lookup exception or a null result closes nothing and opens no dialog.
            perspectiveBean = fragmentIndex == 2 ? SQL.getInstance().getPerspective(String.valueOf(otherId)) : SQL.getInstance().getPerspectiveByMid("9");
        } catch (Exception e) {
            return;
        }
        if (perspectiveBean == null) {
            return;
        }
        new AlertDialog.Builder(this).setItems(new String[]{"分组", "排序"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                CenterDialogGeneral dialog;
                // Both values are reset from the stored perspective before each dialog, so the
                // dialog opens on the saved choice.
                group_value = parseInt(perspectiveBean.getGroupId());
                sort_value = parseInt(perspectiveBean.getSort());
                if (which == 0) {
                    dialog = new CenterDialogGeneral(HomeActivity.this, R.layout.general_item, new int[]{}, String.valueOf(group_value), groupstr, 51);
                } else {
                    dialog = new CenterDialogGeneral(HomeActivity.this, R.layout.general_item, new int[]{}, String.valueOf(sort_value), sortstr, 52);
                }
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Unchanged choices write nothing. Otherwise group and sort are both
                        // written, whichever dialog was used.
                        if (String.valueOf(group_value).equals(perspectiveBean.getGroupId()) && String.valueOf(sort_value).equals(perspectiveBean.getSort())) {
                            return;
                        }
                        perspectiveBean.setGroupId(String.valueOf(group_value));
                        perspectiveBean.setSort(String.valueOf(sort_value));
                        updatePerspective(perspectiveBean);
                        refreshAction();
                    }
                });
                dialog.show();
            }
        }).show();
    }

    /**
     * null, "" or any non-number becomes 0, which selects "未分组" or "无".
     */
    private int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private void updatePerspective(PerspectiveBean perspectiveBean) {
        // The local row is written before Op and UserId are set, so those two fields reach only
        // the server request or the queued copy.
        SQL.getInstance().updatePerspective(perspectiveBean);
        perspectiveBean.setOp("2");
        perspectiveBean.setUserId(UserSharedPreferences.getString("UserId"));
        // Offline: a type 3 SyncBean is queued. Online, a failed request only shows a toast and,
        // unlike onCheckBox, nothing is queued.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            perspectiveBean.setRoute("api/syncPerspective");
            syncBean.setDataArr(perspectiveBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(3);
            SQL.getInstance().insertSyncBean(syncBean);
        } else {
            BaseNetService.syncPerspective(perspectiveBean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> resultEntity) {
                    if (resultEntity.getCode() == 404) {
                        loginAgain(resultEntity.getMsg());
                    } else if (!resultEntity.isOk() && resultEntity.getCode() != 601) {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    //==================================项目、标签的设置=====================================

    /**
     * 清单显示的是标签，或自己的分组、目标（类型 0、1、3，NewProjectActivity2 只在这些里排除它自己）时才能设置
     */
    private boolean isEditable() {
        if ("context".equals(otherType)) {
            // A context may be edited only while it still exists locally.
            return SQL.getInstance().getContext(otherId) != null;
        }
        if (!"project".equals(otherType)) {
            return false;
        }
        // Only the user's own projects of type 0, 1 or 3 qualify; a project from another UserId
        // never shows the edit key.
        ProjectBean projectBean = SQL.getInstance().getProjectById(otherId);
        int type = projectBean.getType();
        return UserSharedPreferences.getString("UserId").equals(String.valueOf(projectBean.getUserId()))
                && (type == 0 || type == 1 || type == 3);
    }

    /**
     * 设置键：标签打开 NewContextActivity2（修改、删除）；项目可选“修改”（NewProjectActivity2，修改、删除）
     * 、“新建子分组”（NewProjectActivity3，上级为这个项目）或“新建行动”（NewActionActivity，放入这个项目）
     */
    private void openEdit() {
        // One bundle serves all three choices. Every choice uses request code EDIT, so afterEdit
        // runs on return whatever the result code.
        final Bundle bundle = new Bundle();
        if ("context".equals(otherType)) {
            bundle.putString("contextid", String.valueOf(otherId));
            Intent intent = new Intent(this, NewContextActivity2.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, EDIT);
            return;
        }
        bundle.putString("projectid", String.valueOf(otherId));
        new AlertDialog.Builder(this).setItems(new String[]{"修改", "新建子分组", "新建行动"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                Intent intent = new Intent(HomeActivity.this, which == 0 ? NewProjectActivity2.class
                        : which == 1 ? NewProjectActivity3.class : NewActionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT);
            }
        }).show();
    }

    /**
     * 设置页返回：项目或标签已删除时回到首页，否则按数据库刷新标题和清单
     */
    private void afterEdit() {
        // Only relevant while a project or context list is showing.
        if (fragmentIndex != 2) {
            return;
        }
        // A deleted context comes back as null; a deleted project comes back as a bean whose id is
        // null.
        boolean deleted = "context".equals(otherType)
                ? SQL.getInstance().getContext(otherId) == null
                : SQL.getInstance().getProjectById(otherId).getId() == null;
        if (deleted) {
            showHome();
        } else if (otherFragment != null) {
            otherFragment.changeName();
            refreshAction();
        }
    }

    //==================================添加行动=====================================

    /**
     * 日程中点了某天的空白处：在这天添加行动
     */
    public void createActionOnClick(long timeStamp) {
        // future is cleared first, because setCreateActionTime ignores calls while it is set; the
        // date box is shown again.
        future = false;
        futureimg.setVisibility(View.GONE);
        rr.setVisibility(View.VISIBLE);
        setCreateActionTime(timeStamp);
        setCreateActionDay();
        openMessage();
    }

    /**
     * 日期栏显示开始、截止中较晚的一天，都为 0 时为空
     */
    public void setCreateActionDay() {
        if (createActionDayStartTime > 0 || createActionDayDueTime > 0) {
            // Shows the later of start and due; with start 0 and a due day set, the due day's
            // number is shown.
            rili.setText(String.valueOf(DateUtils.getDay(new Date(createActionDayStartTime > createActionDayDueTime ? createActionDayStartTime : createActionDayDueTime))));
        } else {
            rili.setText("");
        }
    }

    /**
     * 开始和截止都设为这天；0 同时清掉时分。“将来某天”时不带日期
     */
    public void setCreateActionTime(long time) {
        // While "future" is chosen the action has no dates, so the passed day is dropped.
        if (future) {
            return;
        }
        createActionDayStartTime = time;
        createActionDayDueTime = time;
        // Clearing the day also clears its minute offsets, so no time survives without its day.
        if (createActionDayStartTime == 0) {
            createActionStartMinuteTime = 0;
            createActionDueMinuteTime = 0;
        }
    }

    /**
     * 打开 Activity_message，传入添加行动栏的全部状态；它返回同样的键
     */
    private void openMessage() {
        Intent intent = new Intent(this, Activity_message.class);
        Bundle bundle = new Bundle();
        String type = "";
        int checkId = 0;
        // Inside a project list the bar is tied to that project; inside a context list only the
        // type is passed and getActionBean adds the context id.
        if (fragmentIndex == 2 && "project".equals(otherType)) {
            type = "project";
            checkId = (int) otherId;
        } else if (fragmentIndex == 2 && "context".equals(otherType)) {
            type = "context";
        }
        bundle.putString("type", type);
        bundle.putString("text", mCollectEdit.getText().toString());
        // Visibility ints, texts and colours are passed so Activity_message can draw an identical
        // bar; it returns the same keys.
        bundle.putInt("projectVisible", project.getVisibility());
        bundle.putInt("projectimgVisible", projectimg.getVisibility());
        bundle.putInt("futureimgVisible", futureimg.getVisibility());
        bundle.putInt("remindimgVisible", remindimg.getVisibility());
        bundle.putString("projecttextText", projecttext.getText().toString());
        bundle.putInt("projecttextColor", projecttext.getCurrentTextColor());
        bundle.putInt("projecttextVisible", projecttext.getVisibility());
        bundle.putInt("rrVisible", rr.getVisibility());
        bundle.putInt("riliimgVisible", riliimg.getVisibility());
        bundle.putString("riliText", rili.getText().toString());
        bundle.putInt("riliColor", rili.getCurrentTextColor());
        bundle.putInt("voiceVisible", mVoiceIm.getVisibility());
        bundle.putInt("okVisible", mSendIm.getVisibility());
        // When viewing project 12 with no project chosen in the bar, 12 is proposed; a bar project
        // that was chosen explicitly is kept.
        bundle.putInt("projectId", "project".equals(type) && projectId == 0 ? checkId : projectId);
        bundle.putInt("checkId", checkId);
        bundle.putBoolean("future", future);
        bundle.putBoolean("isRemind", isRemind);
        bundle.putBoolean("isReminds", isReminds);
        bundle.putBoolean("collectbool", collectbool);
        bundle.putLong("createActionDayStartTime", createActionDayStartTime);
        bundle.putLong("createActionStartMinuteTime", createActionStartMinuteTime);
        bundle.putLong("createActionDayDueTime", createActionDayDueTime);
        bundle.putLong("createActionDueMinuteTime", createActionDueMinuteTime);
        bundle.putString("durationtime", durationtime);
        bundle.putString("sfnls", sfnls);
        bundle.putString("remindtime", remindtime);
        bundle.putString("cycle", cycle);
        bundle.putString("repeatevery", repeatevery);
        bundle.putString("repeatweek", repeatweek);
        bundle.putString("repeatduetime", repeatduetime);
        bundle.putString("repeatnum", repeatnum);
        intent.putExtras(bundle);
        // No transition, so the switch to Activity_message looks like the bar opening in place.
        startActivityForResult(intent, MESSAGE);
        overridePendingTransition(0, 0);
    }

    /**
     * Activity_message 返回：1 关闭，3 语音输入，4 确定（新建行动）。三种都带回它的全部状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the book search means a plan was made, and the reading page is rebuilt to
        // show it.
        if (requestCode == READING && resultCode == 1) {
            // 新的读书计划已建好：重新显示读书页
            showReading();
            return;
        }
        // Any return from the edit pages re-checks the shown project or context, whatever the
        // result code.
        if (requestCode == EDIT) {
            afterEdit();
            return;
        }
        // A return without data, for example a back press, leaves the bar unchanged.
        if (requestCode != MESSAGE || data == null) {
            return;
        }
        mCollectEdit.setText(data.getStringExtra("text"));
        // Missing int extras keep the widget's current value; missing strings set null text.
        project.setVisibility(data.getIntExtra("projectVisible", project.getVisibility()));
        projectimg.setVisibility(data.getIntExtra("projectimgVisible", projectimg.getVisibility()));
        futureimg.setVisibility(data.getIntExtra("futureimgVisible", futureimg.getVisibility()));
        remindimg.setVisibility(data.getIntExtra("remindimgVisible", remindimg.getVisibility()));
        projecttext.setText(data.getStringExtra("projecttextText"));
        projecttext.setTextColor(data.getIntExtra("projecttextColor", projecttext.getCurrentTextColor()));
        projecttext.setVisibility(data.getIntExtra("projecttextVisible", projecttext.getVisibility()));
        rr.setVisibility(data.getIntExtra("rrVisible", rr.getVisibility()));
        riliimg.setVisibility(data.getIntExtra("riliimgVisible", riliimg.getVisibility()));
        rili.setText(data.getStringExtra("riliText"));
        mVoiceIm.setVisibility(data.getIntExtra("voiceVisible", mVoiceIm.getVisibility()));
        mSendIm.setVisibility(data.getIntExtra("okVisible", mSendIm.getVisibility()));
        // projectId keeps its value when the key is absent. The boolean and long extras default to
        // false and 0, so a missing key clears them.
        projectId = data.getIntExtra("projectId", projectId);
        future = data.getBooleanExtra("future", false);
        isRemind = data.getBooleanExtra("isRemind", false);
        isReminds = data.getBooleanExtra("isReminds", false);
        collectbool = data.getBooleanExtra("collectbool", false);
        createActionDayStartTime = data.getLongExtra("createActionDayStartTime", 0);
        createActionStartMinuteTime = data.getLongExtra("createActionStartMinuteTime", 0);
        createActionDayDueTime = data.getLongExtra("createActionDayDueTime", 0);
        createActionDueMinuteTime = data.getLongExtra("createActionDueMinuteTime", 0);
        // defaultValue restores the field defaults, so the Long and Integer parses in
        // getActionBean do not receive "" or "null".
        durationtime = defaultValue(data.getStringExtra("durationtime"), "0");
        sfnls = defaultValue(data.getStringExtra("sfnls"), "0");
        remindtime = defaultValue(data.getStringExtra("remindtime"), "2");
        cycle = data.getStringExtra("cycle") == null ? "" : data.getStringExtra("cycle");
        repeatevery = defaultValue(data.getStringExtra("repeatevery"), "0");
        repeatweek = data.getStringExtra("repeatweek") == null ? "" : data.getStringExtra("repeatweek");
        repeatduetime = defaultValue(data.getStringExtra("repeatduetime"), "0");
        repeatnum = defaultValue(data.getStringExtra("repeatnum"), "-1");
        // 3 opens voice input, 4 creates the action, and 1 only restores the bar.
        if (resultCode == 3) {
            mFlowerCollectorView.showVoice();
        } else if (resultCode == 4) {
            createAction();
        }
    }

    private String defaultValue(String value, String df) {
        // For example, null, "" and "null" all give df; "900" passes through.
        return TextUtils.isEmpty(value) || "null".equals(value) ? df : value;
    }

    /**
     * 用添加行动栏的内容新建行动：先存入本地（有日期的同时生成日程项），离线时存入同步队列，否则发给服务器，
     * 服务器返回的 id 按本地 id 写回
     */
    private void createAction() {
        String name = mCollectEdit.getText().toString();
        String userId = UserSharedPreferences.getString("UserId");
        // A name of only spaces creates nothing and leaves the bar as it is.
        if (TextUtils.isEmpty(name.trim())) {
            return;
        }
        final ActionBean bean = getActionBean(Long.parseLong(userId), name);
        // 提醒必须在将来，并且有提醒时间
        if (bean.getType() == 4) {
            // Both sides are in seconds. A reminder without a date has start 0, so it is always
            // refused as past.
            if (bean.getStartTime() < System.currentTimeMillis() / 1000) {
                ToastUtil.showLong("不能创建过期的提醒！");
                return;
            }
            if (bean.getRemindTime() == 0) {
                ToastUtil.showLong("不能创建没有提醒的提醒！");
                return;
            }
        }
        // Inserted before DataUtil.initAction, which builds the schedule items.
        SQL.getInstance().insertAction(bean);
        // Only active actions (status 0 or 2) with a date get schedule items; inbox (1) and future
        // (5) actions get none.
        if ((bean.getStatus() == 0 || bean.getStatus() == 2) && (bean.getStartTime() > 0 || bean.getDueTime() > 0)) {
            DataUtil.initAction(bean);
        }
        bean.setRoute("api/syncAction");
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            syncBean.setDataArr(bean.toString());
            syncBean.setUserId(userId);
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
        } else {
            // Copied now because the field changes with the next getActionBean call, while this
            // callback may run later.
            final long actionLocal = local;
            BaseNetService.syncAction(bean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> resultEntity) {
                    if (resultEntity.isOk()) {
                        SyncDataBean syncDataBean = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                        ActionBean actionBean = JSON.parseObject(syncDataBean.getData(), ActionBean.class);
                        // Writes the server id and create time onto the row carrying this local
                        // id.
                        SQL.getInstance().updateAcrion(actionBean.getId(), actionBean.getCreateTime(), actionLocal);
                    } else if (resultEntity.getCode() == 404) {
                        loginAgain(resultEntity.getMsg());
                    } else {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }

                @Override
                public void onCompleted() {
                    // Runs after onNext, so the list redraws with the server id in place.
                    refreshAction();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is queued as type 4 and sent later by syncOffline.
                    SQL.getInstance().insertSyncBean(bean.toString(), 4);
                }
            });
        }
        // Only the text, the time-picked flag and the send/voice pair are reset. Project, dates,
        // reminder and repeat settings stay for the next action.
        mCollectEdit.setText("");
        // ChooseTimeActivity 选的时间只属于这一条，下一条又从输入的文字中读日期（Activity_message 只在它为 false 时读）
        Config.ischooseTime = false;
        mSendIm.setVisibility(View.GONE);
        mVoiceIm.setVisibility(View.VISIBLE);
        showSnack(getResources().getString(R.string.new_action_success));
        // The inbox count changes when the action went to the inbox (status 1).
        initCollectNum();
        refreshAction();
    }

    /**
     * 同 Activity_topmessage.getActionBean：只选了整天时按空闲时间安排，否则按所选时间。
     * 将来某天为状态 5，提醒为类型 4，选了收集箱或既无日期又无项目时放入收集箱（状态 1），其余为状态 0
     */
    private ActionBean getActionBean(long userId, String name) {
        ActionBean bean = new ActionBean();
        bean.setUserId(userId);
        bean.setName(name);
        // Future actions and reminders never carry a project.
        bean.setProjectId(future || isRemind ? 0 : projectId);
        // Id_Local is the creation time in seconds; createAction uses it to find the row again.
        local = System.currentTimeMillis() / 1000;
        bean.setId_Local(local);
        // A future action has no start, due, duration or reminder at all.
        if (future) {
            bean.setStartTime(0L);
            bean.setDueTime(0L);
            bean.setDurationTime(0L);
            bean.setRemindTime(0L);
        } else if (createActionDayStartTime == 0 || createActionDayDueTime == 0 || createActionStartMinuteTime != 0 || createActionDueMinuteTime != 0) {
            bean.setStartTime(createActionDayStartTime == 0 ? 0 : (createActionDayStartTime + createActionStartMinuteTime) / 1000);
            bean.setDueTime(createActionDayDueTime == 0 ? 0 : (createActionDayDueTime + createActionDueMinuteTime) / 1000);
            // No dates means no duration and no reminder; otherwise the reminder comes from
            // getRemindTime and the duration from durationtime.
            if (createActionDayStartTime == 0 && createActionDayDueTime == 0) {
                bean.setDurationTime(0L);
                bean.setRemindTime(0L);
            } else {
                bean.setRemindTime(Long.parseLong(getRemindTime(bean.getStartTime())));
                bean.setDurationTime(Long.parseLong(durationtime));
            }
        } else {
            FreeTime freeTime;
            if (DataUtil.timeToNowTime(System.currentTimeMillis()) == createActionDayStartTime) {
                // 今天：从现在之后的下一个 5 分钟开始找空闲
                freeTime = getFreeTime(((System.currentTimeMillis() / 1000 / 5 / 60) + 1) * 60 * 5);
            } else {
                // Another day: midnight plus the day-start setting, rounded down to 5 minutes;
                // with the 5-hour default this is midnight + 18000 s.
                freeTime = getFreeTime(((createActionDayStartTime / 1000 + getDayStartTime()) / 5 / 60 * 5) * 60);
            }
            bean.setStartTime(freeTime.getStartTime());
            bean.setDueTime(freeTime.getDueTime());
            bean.setDurationTime(freeTime.getDurationTime());
            bean.setRemindTime(Long.parseLong(getRemindTime(bean.getStartTime())));
        }
        // Future gives status 5. Inbox is chosen when the inbox was picked without a project, or
        // when a non-reminder has no project and no dates. Anything else, such as a dated action
        // without a project, gets status 0.
        if (future) {
            bean.setStatus(5);
        } else if ((collectbool && projectId == 0) || (!isRemind && projectId == 0 && bean.getStartTime() == 0 && bean.getDueTime() == 0)) {
            bean.setStatus(1);
        } else {
            bean.setStatus(0);
        }
        bean.setType(isRemind ? 4 : 0);
        bean.setOp("1");
        bean.setBusy(0);
        bean.setPerspectiveId(0);
        // The context comes from the context list being shown, otherwise "0".
        bean.setContextId(fragmentIndex == 2 && "context".equals(otherType) ? String.valueOf(otherId) : "0");
        bean.setCreateTimeLocal(System.currentTimeMillis() / 1000);
        bean.setUpdateTime(System.currentTimeMillis() / 1000);
        bean.setLunarFlag(Integer.parseInt(sfnls));
        bean.setRemind(0);
        bean.setCycle(future ? "" : cycle);
        // A repeating action starts with its first occurrence as "next", with NextCount 1.
        if (!"".equals(bean.getCycle())) {
            bean.setNextStartTime(bean.getStartTime());
            bean.setNextDueTime(bean.getDueTime());
            bean.setNextCount(1);
        }
        bean.setRepeat_every(Integer.parseInt(repeatevery));
        bean.setRepeat_week(repeatweek);
        bean.setRepeat_Duetime(Long.parseLong(repeatduetime));
        bean.setRepeat_num(Integer.parseInt(repeatnum));
        return bean;
    }

    /**
     * remindtime "2" 表示自动：一次性行动开始前多于 600 秒提前 600 秒，0–600 秒内准时（1），已开始不提醒；重复行动 600 秒
     */
    private String getRemindTime(long startTime) {
        // Any explicit value is returned as is.
        if (!"2".equals(remindtime)) {
            return remindtime;
        }
        // Repeating actions always remind 600 s early.
        if (!"".equals(cycle)) {
            return "600";
        }
        // Starting in 20 minutes: left 1200 > 600, so "600". Starting in 5 minutes gives "1".
        // Already started gives "0".
        long left = startTime - System.currentTimeMillis() / 1000;
        return left > 600 ? "600" : left > 0 ? "1" : "0";
    }

    /**
     * DAYSTARTTIME 对应的一天开始时间（秒），没有时为 5 点
     */
    private static long getDayStartTime() {
        String str = UserSharedPreferences.getString("DAYSTARTTIME");
        long starttime = 0;
        // The last matching label wins. No match, or a configured value of 0, gives 18000 s (5 h).
        for (int a = 0; a < Config.default_starttimestr.length; a++) {
            if (str.equals(Config.default_starttimestr[a])) {
                starttime = Config.default_starttimeint[a];
            }
        }
        return starttime == 0 ? 5 * 60 * 60 : starttime;
    }

    /**
     * ACTIONDURATIONTIME 1–6 对应 900、1800、2700、3600、5400、7200 秒，其他为 0
     */
    private static long getDefaultDuration() {
        // Index 0, negatives, values above 6 and non-numbers all give 0.
        long[] durations = {0, 900, 1800, 2700, 3600, 5400, 7200};
        try {
            int d = Integer.parseInt(UserSharedPreferences.getString("ACTIONDURATIONTIME"));
            return d >= 0 && d < durations.length ? durations[d] : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    //==================================空闲时间=====================================

    /**
     * time（秒）之后第一个空闲时段，长度为设置中的默认持续时间
     */
    public FreeTime getFreeTime(long time) {
        // The default may be 0; the two-argument version then searches with a one-second need and
        // returns an empty slot.
        return getFreeTime(time, getDefaultDuration());
    }

    /**
     * time（秒）之后第一个能放下 duration 秒的空闲时段：日程中显示的、有开始和截止时间的行动（提醒和全天的除外）占用的时间不可用
     */
    public FreeTime getFreeTime(long time, long duration) {
        long start = time;
        // With duration 0 the slot still needs a free second, so a time exactly at an item's start
        // is not chosen.
        long need = Math.max(duration, 1);
        // At most 400 rounds, each starting later; after that the last start is returned without a
        // final check.
        for (int i = 0; i < 400; i++) {
            // Midnight (ms) of the day containing start, which is in seconds.
            long day = DataUtil.timeToNowTime(start * 1000L);
            // 前一天跨过零点的、当天的和后一天的行动
            List<ScheduleItemBean> items = new ArrayList<>();
            for (long d = day - DataUtil.DAY_MS; d <= day + DataUtil.DAY_MS; d += DataUtil.DAY_MS) {
                for (ScheduleItemBean item : SQL.getInstance().getScheduleItemListByTimeStampAndStartB(d, start)) {
                    // All-day items and items with no positive length never block time.
                    if (!(item.getStartTime() == d / 1000 && item.getEndTime() == d / 1000 + 86400 - 1) && item.getEndTime() > item.getStartTime()) {
                        items.add(item);
                    }
                }
            }
            Collections.sort(items, new Comparator<ScheduleItemBean>() {
                @Override
                public int compare(ScheduleItemBean o1, ScheduleItemBean o2) {
                    return Long.compare(o1.getStartTime(), o2.getStartTime());
                }
            });
            // Walks the items in start order. If the gap before the next item fits, the search
            // stops; otherwise free jumps past any item ending later. Example: from 9:00 with 30
            // min needed and items 9:00–10:00 and 10:15–11:00, free goes to 10:00, then to 11:00,
            // giving 11:00–11:30.
            long free = start;
            for (ScheduleItemBean item : items) {
                if (free + need <= item.getStartTime()) {
                    break;
                }
                if (item.getEndTime() > free) {
                    free = item.getEndTime();
                }
            }
            // 取到的行动只到后一天结束，时段超出时从新的开始时间再找
            if (free + need <= (day + 2 * DataUtil.DAY_MS) / 1000 || free == start) {
                // The slot length is duration, not need, so a zero duration gives start == due.
                return new FreeTime(free, free + duration);
            }
            start = free;
        }
        return new FreeTime(start, start + duration);
    }

    //==================================完成和撤销=====================================

    /**
     * 完成（9）或放弃（4）的行已从列表中拿掉，显示可撤销的提示条；提示条消失时提交，撤销时恢复
     */
    public void animateIn(final int flag) {
        // Copied and cleared at once, so these callbacks work only on this batch.
        final List<ScheduleItemBean> beans = new ArrayList<>(removeactionBean);
        removeactionBean.clear();
        removeActionIndex.clear();
        Snackbar snackbar = Snackbar.make(coordinator, flag == 9 ? getResources().getString(R.string.has_been_completed) : "行动已放弃", Snackbar.LENGTH_LONG);
        snackbar.setAction("撤销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 放弃时日程项已被隐藏，撤销时重新显示；完成时数据库还未改动
                for (ScheduleItemBean bean : beans) {
                    List<ScheduleItemBean> items = SQL.getInstance().getScheduleItemListByActionIdAndCount(bean.getActionid(), bean.getActionidlocal(), bean.getCount());
                    for (ScheduleItemBean item : items) {
                        if (!item.isShow()) {
                            item.setShow(true);
                            SQL.getInstance().updateScheduleItem(item);
                        }
                    }
                }
                // Emptied after undo because Snackbar also calls onDismissed after an action
                // click; with the list empty, nothing is committed.
                beans.clear();
                refreshAction();
            }
        });
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // A timeout, swipe or replacement commits each occurrence with the same flag, 9 or
                // 4.
                for (ScheduleItemBean bean : beans) {
                    finishActionById(bean.getActionid(), bean.getActionidlocal(), bean.getStartTime(), bean.getCount(), flag);
                }
                beans.clear();
            }
        });
        snackbar.show();
    }

    /**
     * 读书计划的一次已读完（或记下了进度）：立即提交，不能撤销
     */
    public void book() {
        // Same copy-and-clear as animateIn, but the commit happens at once with status 9.
        List<ScheduleItemBean> beans = new ArrayList<>(removeactionBean);
        removeactionBean.clear();
        removeActionIndex.clear();
        for (ScheduleItemBean bean : beans) {
            finishActionById(bean.getActionid(), bean.getActionidlocal(), bean.getStartTime(), bean.getCount(), 9);
        }
        if (beans.size() > 0) {
            showSnack(getResources().getString(R.string.has_been_completed));
        }
    }

    public void showSnack(String text) {
        // Prefers the live screen. A helper instance has no coordinator, so when no screen is
        // registered the text becomes a toast.
        HomeActivity activity = mHomeActivity != null ? mHomeActivity : this;
        if (activity.coordinator != null) {
            Snackbar.make(activity.coordinator, text, Snackbar.LENGTH_SHORT).show();
        } else {
            ToastUtil.showShort(text);
        }
    }

    /**
     * 以状态 status（9 完成，4 放弃）结束行动的一次（重复行动的第 count 次，开始时间 starttime 秒）：
     * 删除它的日程项；重复行动算出下一次，一次性行动从本地删除；结果发给服务器或存入同步队列。
     * 与 Activity_remessage.finishAction 相同
     */
    public void finishActionById(Long actionid, Long localid, long starttime, Long count, int status) {
        ActionBean action = null;
        try {
            // Looked up by server id first; any exception is ignored and the local id is tried
            // next. No match returns without changes.
            action = SQL.getInstance().getAction(actionid);
        } catch (Exception e) {
        }
        if (action == null && localid != null) {
            action = SQL.getInstance().getActionByIdlocal(localid);
        }
        if (action == null) {
            return;
        }
        // A null count is treated as occurrence 0.
        final long updateActionCount = count == null ? 0 : count;
        // That occurrence's schedule items are removed before anything else, so the lists stop
        // showing it.
        SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(action.getId(), action.getId_Local(), updateActionCount));
        // The copy is what gets sent; the local action is changed separately.
        final ActionBean finalActionBean = new ActionBean(action);
        String userId = UserSharedPreferences.getString("UserId");
        // A shared action belonging to someone else, with real contacts ("", "0", "," and ",,"
        // count as none), is sent with op "18". The owner moves to BelongUserId and the current
        // user becomes UserId and CompleteUserId.
        if (!userId.equals(String.valueOf(action.getUserId()))
                && !"".equals(action.getContactId()) && !"0".equals(action.getContactId())
                && !",".equals(action.getContactId()) && !",,".equals(action.getContactId())) {
            finalActionBean.setOp("18");
            finalActionBean.setBelongUserId(finalActionBean.getUserId());
            finalActionBean.setUserId(Long.parseLong(userId));
            finalActionBean.setCompleteUserId(Long.parseLong(userId));
        } else {
            finalActionBean.setOp("4");
        }
        finalActionBean.setStatus(status);
        // For a repeating action the copy describes this one occurrence: its ActionId, RepeatNo
        // and, when a per-occurrence row exists, that row's ModifyAll and description.
        if (!"".equals(action.getCycle())) {
            finalActionBean.setActionId(String.valueOf(finalActionBean.getId()));
            finalActionBean.setRepeatNo(String.valueOf(updateActionCount));
            ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, updateActionCount);
            if (actionRepeatBean == null) {
                finalActionBean.setModifyAll("0");
            } else {
                finalActionBean.setModifyAll(actionRepeatBean.getModifyAll());
                finalActionBean.setDescription(actionRepeatBean.getDescription());
            }
            // The occurrence keeps the action's length: a 9:00–10:00 action (3600 s) finished at
            // start S is sent as S to S + 3600.
            finalActionBean.setDueTime(starttime + action.getDueTime() - action.getStartTime());
            finalActionBean.setStartTime(starttime);
            // The local action advances only when this occurrence is at or beyond NextCount;
            // finishing an earlier one leaves the next occurrence as it was. The next times come
            // from the count + 1 row if present, otherwise countNextTime computes them.
            if (updateActionCount >= action.getNextCount()) {
                ActionRepeatBean repeat = SQL.getInstance().getActionRepeatByCount(action, updateActionCount + 1);
                if (repeat == null) {
                    countNextTime(finalActionBean);
                } else {
                    finalActionBean.setNextStartTime(Long.parseLong(repeat.getStartTime()));
                    finalActionBean.setNextDueTime(Long.parseLong(repeat.getDueTime()));
                }
                finalActionBean.setNextCount(updateActionCount + 1);
                action.setNextStartTime(finalActionBean.getNextStartTime());
                action.setNextDueTime(finalActionBean.getNextDueTime());
                action.setNextCount(finalActionBean.getNextCount());
                SQL.getInstance().updateAction(action);
            }
        } else {
            // A one-off action is removed locally; exceptions from the delete are ignored.
            try {
                SQL.getInstance().deleteAction(action);
            } catch (Exception e) {
            }
        }
        finalActionBean.setContactId(trimComma(finalActionBean.getContactId()));
        String projectContactId = "";
        // Project contacts are looked up only when there is a project; any failure leaves "".
        if (finalActionBean.getProjectId() != 0) {
            try {
                projectContactId = trimComma(SQL.getInstance().getProjectById((long) finalActionBean.getProjectId()).getContactId());
            } catch (Exception e) {
            }
        }
        finalActionBean.setProjectContactId(projectContactId);
        // The application context lets this run from helper instances that have no window.
        Context context = HTApplication.getContext();
        // 手机日历中的行动只改手机日历
        if (finalActionBean.getType() == 88) {
            // Only the phone calendar entry is removed; nothing is queued or sent.
            TextCalendar.deleteAction(context, finalActionBean.getId());
            refreshAction();
            return;
        }
        finalActionBean.setRoute("api/syncAction");
        final JSONObject object = JSONObject.parseObject(finalActionBean.toString());
        object.put("UserName", UserSharedPreferences.getString("name"));
        // Offline: the done record, the queued request and afterFinish all happen at once. Online,
        // afterFinish runs on completion or error, and on error the done record and the queue
        // entry are added as well.
        if (NetUtil.getNetWorkStart(context) == 1) {
            SQL.getInstance().insertActionDone(new ActionDoneBean(finalActionBean));
            SyncBean syncBean = new SyncBean();
            syncBean.setDataArr(object.toString());
            syncBean.setUserId(userId);
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
            afterFinish(finalActionBean);
        } else {
            BaseNetService.syncAction(object.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {
                    afterFinish(finalActionBean);
                }

                @Override
                public void onError(Throwable e) {
                    SQL.getInstance().insertActionDone(new ActionDoneBean(finalActionBean));
                    SQL.getInstance().insertSyncBean(object.toString(), 4);
                    afterFinish(finalActionBean);
                }

                @Override
                public void onNext(ResultEntity<String> resultEntity) {
                    if (resultEntity.isOk()) {
                        // On success the data holds an array of strings, each applied through
                        // DoSync.doSync.
                        for (String item : JSON.parseArray(JSON.parseObject(resultEntity.getData(), SyncDataBean.class).getData(), String.class)) {
                            DoSync.doSync(item);
                        }
                    } else if (resultEntity.getCode() == 404) {
                        loginAgain(resultEntity.getMsg());
                    } else {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }
            });
        }
    }

    private void afterFinish(ActionBean finalActionBean) {
        // 读书计划的下一次要重新生成
        if (finalActionBean.getMid() == 999 && mHomeActivity != null) {
            new HomeFragment().syncChangeItem(finalActionBean.getId());
        }
        refreshAction();
    }

    /**
     * 去掉开头和结尾各一个逗号：",12,34," 成为 "12,34"
     */
    private static String trimComma(String contactid) {
        // For example, ",12,34," gives "12,34", "," gives "", and ",," loses one comma from each
        // end and gives "".
        if (contactid == null) {
            return "";
        }
        if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
            contactid = contactid.substring(1);
        }
        if (contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",")) {
            contactid = contactid.substring(0, contactid.length() - 1);
        }
        return contactid;
    }

    /**
     * 按重复规则算出下一次的开始和截止时间（同 Activity_remessage.countNextTime）
     */
    private static void countNextTime(ActionBean finalActionBean) {
        // A repeat_every of 0 is treated as 1.
        int every = finalActionBean.getRepeat_every() == 0 ? 1 : finalActionBean.getRepeat_every();
        if ("d".equals(finalActionBean.getCycle())) {
            // Daily: every × 86400 s later, at the same time of day.
            finalActionBean.setNextStartTime(finalActionBean.getStartTime() + every * 24 * 3600);
        } else if ("m".equals(finalActionBean.getCycle())) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(finalActionBean.getStartTime() * 1000);
            if ("-1".equals(finalActionBean.getRepeat_week())) {
                // 目标月的最后一天
                calendar.set(Calendar.DAY_OF_MONTH, 28);
                calendar.add(Calendar.MONTH, every);
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.setTimeInMillis(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000);
            } else {
                // Calendar.add clamps the day, so the 31st plus one month becomes the last day of
                // a shorter month.
                calendar.add(Calendar.MONTH, every);
            }
            finalActionBean.setNextStartTime(calendar.getTimeInMillis() / 1000);
        } else if ("y".equals(finalActionBean.getCycle())) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(finalActionBean.getStartTime() * 1000);
            calendar.add(Calendar.YEAR, every);
            finalActionBean.setNextStartTime(calendar.getTimeInMillis() / 1000);
        } else if ("w".equals(finalActionBean.getCycle())) {
            // Weekly: the weekday numbers are split on "|" and compared with Date.getDay, which
            // counts 0 for Sunday up to 6 for Saturday.
            List<String> weeks = Arrays.asList(finalActionBean.getRepeat_week().split("\\|"));
            // 在开始之后的 every 周里找第一个选中的星期几
            for (long day = 0; day < every * 7; day++) {
                long nextTime = finalActionBean.getStartTime() + 24 * (day + 1) * 3600;
                long dayTime = (day + 1) / 7;
                String nextWeek = String.valueOf(new Date(nextTime * 1000).getDay());
                if ((every == 1 || dayTime == 0 || dayTime % every == 0) && weeks.contains(nextWeek)) {
                    // When no day matches, or for an unknown cycle, NextStartTime keeps the value
                    // copied from the action.
                    finalActionBean.setNextStartTime(nextTime);
                    break;
                }
            }
        }
        // The next due time keeps the occurrence's length after the next start.
        finalActionBean.setNextDueTime(finalActionBean.getNextStartTime() + finalActionBean.getDueTime() - finalActionBean.getStartTime());
    }

    //==================================刷新=====================================

    /**
     * 重复行动（状态 0、2）按 cycle 重新生成日程项
     */
    public void initRepeatAction(ActionBean actionBean) {
        // Only repeating actions that are active (status 0 or 2) are rebuilt; anything else is
        // left untouched.
        if (actionBean == null || "".equals(actionBean.getCycle()) || (actionBean.getStatus() != 0 && actionBean.getStatus() != 2)) {
            return;
        }
        // All schedule items of the action are dropped first, so the regeneration does not
        // duplicate them.
        SQL.getInstance().deleteScheduleItemList(actionBean.getId(), actionBean.getId_Local());
        DataUtil.initAction(actionBean);
    }

    /**
     * 抽屉中收集箱的数字
     */
    public void initCollectNum() {
        int num = SQL.getInstance().getActionCollect().size();
        if (drawerView != null) {
            // An empty string hides the badge when the inbox is empty.
            drawerView.changeCollectNum(num == 0 ? "" : String.valueOf(num));
        }
    }

    /**
     * 按数据库刷新正在显示的首页：日程或下一步、清单、日/周/月视图
     */
    public void refreshAction() {
        // isAdded skips a fragment that is not attached yet or already detached.
        if (homeFragment != null && homeFragment.isAdded()) {
            if ("0".equals(UserSharedPreferences.getString("ISNEXT"))) {
                // 在本线程按数据库填好日程列表再通知列表（listViewNotifyDataSetChanged 在另一线程填写，列表可能同时在绘制）
                try {
                    homeFragment.listViewNotifyDataSetChanged2();
                    RecyclerView recycler = (RecyclerView) homeFragment.getView().findViewById(R.id.recycler);
                    recycler.getAdapter().notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // changeList 清空并重建下一步列表正在显示的数据，所以在主线程运行
                final HomeFragment fragment = homeFragment;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.changeList();
                    }
                });
            }
        }
        if (otherFragment != null && otherFragment.isAdded()) {
            otherFragment.changeList2();
        }
        // Goes through mHomeActivity because a helper instance has no range_view; the same range
        // is redrawn from its stored start.
        if (mHomeActivity != null && mHomeActivity.range_view.getVisibility() == View.VISIBLE && modeValue != 0) {
            mHomeActivity.showRange(mHomeActivity.rangeStart);
        }
    }

    /**
     * 登录失效（404）：显示服务器的话，关闭后转到登录页
     */
    private void loginAgain(String msg) {
        final Activity activity = mHomeActivity;
        // With no live screen, the token is marked and login starts from the application context,
        // which needs FLAG_ACTIVITY_NEW_TASK.
        if (activity == null || activity.isFinishing()) {
            UserSharedPreferences.saveString("token", "gengyun");
            Intent intent = new Intent(HTApplication.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HTApplication.getContext().startActivity(intent);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null);
        // The token is replaced however the dialog closes, so the next onCreate redirects to login
        // as well.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UserSharedPreferences.saveString("token", "gengyun");
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        builder.show();
    }

    //==================================离线同步=====================================

    /**
     * 有网时把离线时存下的修改（SyncBean）一次发给服务器（api/syncOffline，{UserId, DataArr}）；服务器按各条
     * DataArr 里的 Route 重放，回答各条的记录，用 DoSync2 应用（新建的记录换上服务器的 id），然后删除已发送的各条
     */
    public void syncOffline() {
        // Returns when offline (status 1) or when a request is already in flight.
        if (isSyncing || NetUtil.getNetWorkStart(this) == 1) {
            return;
        }
        final List<SyncBean> syncList = SQL.getInstance().getSyncList();
        if (syncList.size() == 0) {
            return;
        }
        // Set before the request, so calls arriving during it return at once.
        isSyncing = true;
        JSONObject request = new JSONObject();
        request.put("UserId", UserSharedPreferences.getString("UserId"));
        // The whole queue is sent in one request, each SyncBean carrying its own DataArr.
        request.put("DataArr", syncList);
        BaseNetService.syncOffline(request.toString(), new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                if (resultEntity.isOk()) {
                    // Deletes exactly the rows that were sent; anything queued during the request
                    // stays for the next attempt.
                    SQL.getInstance().deleteSyncList(syncList);
                    JSONArray results = JSON.parseArray(resultEntity.getData());
                    if (results != null) {
                        for (Object result : results) {
                            // Each result is handed on as text; non-string entries are first
                            // serialised with fastjson.
                            String item = result instanceof String ? (String) result : JSON.toJSONString(result);
                            try {
                                // A failing entry is logged and the rest are still applied.
                                DoSync2.doSync(JSON.toJSONString(item));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    initCollectNum();
                    refreshAction();
                } else if (resultEntity.getCode() == 404) {
                    loginAgain(resultEntity.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                isSyncing = false;
            }

            @Override
            public void onCompleted() {
                isSyncing = false;
            }
        });
    }

    //==================================分享=====================================

    /**
     * 其他应用分享来的文字或图片（ACTION_SEND）：标题或文字作名字，图片存到本应用目录作附件，
     * 放入收集箱，由 ActionInfoActivity 保存并发给服务器
     */
    private void doShare(Intent intent) {
        // Only ACTION_SEND intents are handled; every other launch falls through.
        if (intent == null || !Intent.ACTION_SEND.equals(intent.getAction())) {
            return;
        }
        // 处理一次，转屏或回到首页时不再处理
        setIntent(new Intent(this, HomeActivity.class));
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject is preferred as the name; without one, the shared text is used.
        String name = !TextUtils.isEmpty(subject) ? subject : text;
        // Cleared so a previous share's attachment never sticks to this one.
        Config.sharefilePath = null;
        Config.sharefile = null;
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only image types are copied into app storage.
        if (uri != null && intent.getType() != null && intent.getType().startsWith("image/")) {
            File file = copyShareFile(uri);
            if (file != null) {
                Config.sharefile = file;
                Config.sharefilePath = file.getAbsolutePath();
                // An image shared without text is named after its file.
                if (TextUtils.isEmpty(name)) {
                    name = file.getName();
                }
            }
        }
        // With no name at all, nothing is created.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ActionBean bean = new ActionBean();
        bean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
        bean.setName(name);
        // The text becomes the description only when both a subject and a text were shared.
        bean.setDescription(!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(text) ? text : "");
        bean.setStartTime(0L);
        bean.setDueTime(0L);
        bean.setDurationTime(0L);
        bean.setProjectId(0);
        bean.setId_Local(System.currentTimeMillis() / 1000);
        // Status 1 with no dates and no project places the action in the inbox.
        bean.setStatus(1);
        bean.setOp("1");
        bean.setBusy(0);
        bean.setPerspectiveId(0);
        bean.setContextId("0");
        bean.setCreateTimeLocal(System.currentTimeMillis() / 1000);
        bean.setUpdateTime(System.currentTimeMillis() / 1000);
        bean.setLunarFlag(0);
        bean.setRemind(0);
        bean.setRemindTime(0L);
        bean.setCycle("");
        bean.setRepeat_every(0);
        bean.setRepeat_week("");
        bean.setRepeat_Duetime(0L);
        bean.setRepeat_num(0);
        // Passed to ActionInfoActivity through a static, together with Config.sharefile and
        // sharefilePath.
        Config.shareActionBean = bean;
        startActivity(new Intent(this, ActionInfoActivity.class));
    }

    private File copyShareFile(Uri uri) {
        String fileName = null;
        try {
            // The provider's display name is tried first; query failures are ignored.
            Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(fileName)) {
            // Falls back to the URI's last path segment, then to the current time plus ".jpg".
            fileName = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        File dir = new File(getFilesDir(), "share");
        dir.mkdirs();
        // new File(fileName).getName() keeps only the last part, so "a/b/c.png" becomes "c.png"
        // inside the share folder. A later share with the same name overwrites it.
        File file = new File(dir, new File(fileName).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            // On failure null is returned and doShare shares without an attachment; the finally
            // block closes both streams either way.
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable c) {
        // Null streams are skipped and close errors are ignored.
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
