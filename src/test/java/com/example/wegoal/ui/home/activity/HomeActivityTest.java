package com.example.wegoal.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.activity.ActionInfoActivity;
import com.example.wegoal.ui.activity.Activity_message;
import com.example.wegoal.ui.activity.ContactListActivity;
import com.example.wegoal.ui.activity.HelpActivity;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.activity.MyInfoActivity;
import com.example.wegoal.ui.activity.SearchActivity;
import com.example.wegoal.ui.activity.SettingActivity;
import com.example.wegoal.ui.home.fragment.CollectFragment;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.FreeTime;
import com.ht.baselib.share.UserSharedPreferences;

import static com.example.wegoal.AppDriver.*;

import com.example.wegoal.AppDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The home screen, the program's start: a logged-out start goes to the login screen, logging in against
 * the server replacement opens the schedule, the drawer's entries open their screens, the offline queue
 * is sent once the network is back, the free-slot rule the quick add and postpone dialogs rest on, and the
 * schedule rows of repeating actions (initRepeatAction, and the window the scrolled schedule generates).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserSharedPreferences.clear();
    }

    /** Lets the screens' worker threads finish, then closes the screens, before the next test clears the account. */
    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** Start: with no token (or "gengyun", as a 404 leaves it) the launcher hands over to the login screen. */
    @Test
    public void loggedOutStartGoesToLogin() {
        for (String token : new String[]{"", "gengyun"}) {
            UserSharedPreferences.saveString("token", token);
            Activity start = app.launch();
            assertTrue(start.isFinishing());
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** Logging in through the login screen opens the home screen with the schedule showing today's action. */
    @Test
    public void loginShowsTodaysActionInTheSchedule() {
        HomeActivity home = app.loginAndOpenHome("13900001501", "阅读季度报告");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof HomeFragment);
        waitForText(home, "阅读季度报告");
    }

    /** The drawer's entries: screens started by name, lists shown in the home screen with their titles. */
    @Test
    public void drawerEntriesOpenTheirScreens() {
        HomeActivity home = app.loginAndOpenHome("13900001502", "整理书架");
        View drawer = home.findViewById(R.id.drawer_left_root);
        Object[][] screens = {{R.id.search, SearchActivity.class}, {R.id.contact, ContactListActivity.class},
                {R.id.setting, SettingActivity.class}, {R.id.lefttop, MyInfoActivity.class}, {R.id.help, HelpActivity.class}};
        for (Object[] s : screens) {
            drawer.findViewById((Integer) s[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertNotNull(String.valueOf(s[1]), started);
            assertEquals(((Class<?>) s[1]).getName(), started.getComponent().getClassName());
        }
        drawer.findViewById(R.id.collect).performClick();
        idle();
        assertTrue(shown(home) instanceof CollectFragment);
        assertEquals(home.getString(R.string.inbox), title(home));

        drawer.findViewById(R.id.future).performClick();
        idle();
        assertTrue(shown(home) instanceof OtherFragment);
        assertEquals(home.getString(R.string.one_day_in_the_future), title(home));
        drawer.findViewById(R.id.complete).performClick();
        idle();
        assertEquals(home.getString(R.string.complete), title(home));

        drawer.findViewById(R.id.home).performClick();
        idle();
        assertTrue(shown(home) instanceof HomeFragment);

        // a project's check box hides it from the schedule, here and on the server
        View row = ((ViewGroup) drawer.findViewById(R.id.other_list)).getChildAt(0).findViewById(R.id.check_boxR);
        long projectId = Long.parseLong(((ProjectListBean) row.getTag(R.id.check_boxR)).getId());
        row.performClick();
        assertEquals("1", SQL.getInstance().getProjectById(projectId).getDisplay());
        String onServer = null;
        for (int i = 0; i < 400 && !"1".equals(onServer); i++) {
            idle();
            for (ProjectBean p : homeIndex().getProject()) {
                if (p.getId() == projectId) {
                    onServer = p.getDisplay();
                }
            }
        }
        assertEquals("1", onServer);
    }

    /**
     * Actions added while offline wait in the queue; when the network is back they are sent, the queue
     * empties and each stays on the phone under the id the server gave it.
     */
    @Test
    public void offlineQueueIsSentWhenTheNetworkIsBack() throws InterruptedException {
        HomeActivity home = app.loginAndOpenHome("13900001503", "报税");
        network(false);
        String[] names = {"地铁上想到的点子", "离线记的购物清单"};
        for (String name : names) {
            ((TextView) home.findViewById(R.id.collect)).setText(name);
            home.findViewById(R.id.ok).performClick();
            idle();
            // the next one typed a second later: the app gives a new row its Id_Local by the second it is made
            Thread.sleep(1000);
        }
        assertEquals(2, SQL.getInstance().getSyncList().size());

        network(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 400 && SQL.getInstance().getSyncList().size() > 0; i++) {
            idle();
        }
        assertEquals(0, SQL.getInstance().getSyncList().size());
        for (String name : names) {
            ActionBean onServer = serverAction(name, true);
            assertNotNull(name + " is not on the server", onServer);
            ActionBean onPhone = SQL.getInstance().getAction(onServer.getId());
            assertNotNull(name + " is not on the phone under its server id", onPhone);
            assertEquals(name, onPhone.getName());
        }
    }

    /**
     * A tap on a day of the schedule opens Activity_message in its home mode with that day; its
     * result 4 becomes an action on the first free time of the day (DAYSTARTTIME, 5:00 by default), in
     * the schedule and on the server.
     */
    @Test
    public void quickAddResultBecomesAnActionOnTheTappedDay() {
        HomeActivity home = app.loginAndOpenHome("13900001504", "晨跑");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        home.createActionOnClick(tomorrow.getTimeInMillis());
        ShadowActivity.IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Activity_message.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("", editor.intent.getStringExtra("type"));
        assertEquals(tomorrow.getTimeInMillis(), editor.intent.getLongExtra("createActionDayStartTime", 0));

        Activity_message message = app.open(Activity_message.class, editor.intent);
        ((TextView) message.findViewById(R.id.edit)).setText("写周报");
        message.findViewById(R.id.ok).performClick();
        assertEquals(4, shadowOf(message).getResultCode());
        shadowOf(home).receiveResult(editor.intent, 4, shadowOf(message).getResultIntent());
        idle();

        ActionBean added = named(SQL.getInstance().selectAllActions(), ActionBean::getName, "写周报");
        assertNotNull(added);
        assertEquals(0, added.getStatus());
        assertEquals(tomorrow.getTimeInMillis() / 1000 + 5 * 3600, (long) added.getStartTime());
        assertNotNull(SQL.getInstance().getFirstScheduleItem(added.getId()));
        ActionBean onServer = null;
        for (int i = 0; i < 400 && onServer == null; i++) {
            idle();
            ActionBean local = SQL.getInstance().getActionByIdlocal(added.getId_Local());
            onServer = named(homeIndex().getAction(), ActionBean::getName, "写周报");
            if (onServer != null && !onServer.getId().equals(local.getId())) {
                onServer = null;
            }
        }
        assertNotNull("the action did not reach the server under its local row", onServer);
        assertEquals((long) added.getStartTime(), (long) onServer.getStartTime());
    }

    /** An action completed in the schedule is committed when the undo bar goes: it leaves the schedule and the server has it done. */
    @Test
    public void completionIsCommittedWhenTheUndoBarGoes() {
        HomeActivity home = app.loginAndOpenHome("13900001505", "交房租");
        ActionBean action = named(SQL.getInstance().selectAllActions(), ActionBean::getName, "交房租");
        ScheduleItemBean row = SQL.getInstance().getFirstScheduleItem(action.getId());
        home.removeactionBean.add(row);
        home.animateIn(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 400 && named(homeIndex().getAction(), ActionBean::getName, "交房租") != null; i++) {
            idle();
        }
        assertNull(named(homeIndex().getAction(), ActionBean::getName, "交房租"));
        assertNotNull(named(homeIndex().getActionDone(), ActionDoneBean::getName, "交房租"));
        assertNull(SQL.getInstance().getFirstScheduleItem(action.getId()));
        assertTrue(home.removeactionBean.isEmpty());
    }

    /** Text shared from another app reaches the home screen, which hands it to ActionInfoActivity as an inbox action; it is saved on the server. */
    @Test
    public void sharedTextBecomesAnInboxAction() {
        app.loginAndOpenHome("13900001506", "买菜");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "一篇要读的文章");
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(HomeActivity.class.getName(), receivers.get(0).activityInfo.name);
        send.setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
        HomeActivity home = app.open(HomeActivity.class, send);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("一篇要读的文章", Config.shareActionBean.getName());
        assertEquals(1, Config.shareActionBean.getStatus());

        app.open(ActionInfoActivity.class, next);
        for (int i = 0; i < 400 && Config.shareActionBean != null; i++) {
            idle();
        }
        ActionBean onServer = named(homeIndex().getAction(), ActionBean::getName, "一篇要读的文章");
        assertNotNull(onServer);
        assertEquals(1, onServer.getStatus());
    }

    /** The shared action's screen, turned after the action is saved, comes back showing it. */
    @Test
    public void sharedActionScreenTurnsAfterTheSave() {
        app.loginAndOpenHome("13900001507", "买菜");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "转屏时读的文章");
        send.setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
        HomeActivity home = app.open(HomeActivity.class, send);
        ActionInfoActivity info = app.open(ActionInfoActivity.class, shadowOf(home).getNextStartedActivity());
        until("the shared action is saved", () -> Config.shareActionBean == null);
        info.recreate();
        idle();
        List<Activity> screens = ActivityManage.getActivities();
        Activity turned = screens.get(screens.size() - 1);
        assertTrue(turned instanceof ActionInfoActivity && turned != info);
        waitForText(turned, "转屏时读的文章");
    }

    /** An action whose description is only blank space shows in the schedule as one without a description. */
    @Test
    public void actionWithABlankDescriptionShowsInTheSchedule() {
        app.register("13932000203", "secret15");
        ActionBean action = todaysAction("整理票据");
        action.setDescription("   ");
        send(action);
        waitForText(app.login("13932000203", "secret15"), "整理票据");
    }

    /**
     * The next-action home page grouped by the day actions were added puts one added last month under 上月添加,
     * and one added the day before yesterday not under 昨日添加.
     */
    @Test
    public void nextActionAddedLastMonthIsGroupedUnderLastMonth() {
        app.register("13932000204", "secret15");
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        long idLocal = System.currentTimeMillis() / 1000;
        firstActionOfANewProject("报销", idLocal, "核对账单", lastMonth);
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        twoDaysAgo.set(Calendar.HOUR_OF_DAY, 1);
        firstActionOfANewProject("家务", idLocal + 1, "擦窗户", twoDaysAgo);
        app.login("13932000204", "secret15");
        PerspectiveBean next = SQL.getInstance().getPerspectiveByMid("9");
        next.setGroupId("6");
        SQL.getInstance().updatePerspective(next);
        UserSharedPreferences.saveString("INDEXFLAG", "1");
        HomeActivity home = app.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View list = home.findViewById(R.id.actionlist);
        AppDriver.shown(list, "核对账单");
        AppDriver.shown(list, "上月添加");
        AppDriver.shown(list, "擦窗户");
        assertFalse(AppDriver.hasText(list, "昨日添加"));
    }

    /** A day picked on the calendar before the schedule's first week is shown at the top. */
    @Test
    public void aDayBeforeTheFirstWeekIsShownAtTheTop() {
        HomeActivity home = app.loginAndOpenHome("13932040801", "翻旧日记");
        waitForText(home, "翻旧日记");
        HomeFragment schedule = (HomeFragment) shown(home);
        long day = DataUtil.timeToNowTime(SQL.getInstance().getScheduleItemList().get(0).getTimeStamp() - 30 * DataUtil.DAY_MS);
        // as the calendar's onSelectedDayChange hands the day on
        schedule.listViewSkipByTime(day);
        frame();
        assertEquals(day, schedule.getTopIndexTimeStamp());
    }

    /** Scrolling back up the schedule a few rows below its first week stops nothing (the app's threads throw nothing). */
    @Test
    public void scrollingUpNearTheFirstWeekStopsNothing() {
        HomeActivity home = app.loginAndOpenHome("13932040802", "翻旧相册");
        waitForText(home, "翻旧相册");
        ((HomeFragment) shown(home)).listViewSkipByTime(SQL.getInstance().getScheduleItemList().get(0).getTimeStamp());
        frame();
        RecyclerView list = home.findViewById(R.id.recycler);
        // 260 rows below the first day, which the jump put at position Integer.MAX_VALUE / 2
        list.scrollToPosition(Integer.MAX_VALUE / 2 + 260);
        frame();
        List<Throwable> thrown = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
            for (int i = 0; i < 100 && rows.findFirstVisibleItemPosition() > Integer.MAX_VALUE / 2 + 240; i++) {
                list.scrollBy(0, -20);
                frame();
            }
            frame();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), thrown);
    }

    /** The drawer's home entry shows the schedule again with one location client running, not one more each time. */
    @Test
    public void showingTheScheduleAgainKeepsOneLocationClient() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        HomeActivity home = app.loginAndOpenHome("13932040804", "看天气");
        waitForText(home, "看天气");
        int running = shadowOf(location).getLocationUpdateListeners().size();
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.home).performClick();
        waitForText(home, "看天气");
        assertEquals(running, shadowOf(location).getLocationUpdateListeners().size());
    }

    /** A project that is no longer on the phone (gone in a sync while the list showed): its row opens it under the row's name, with no settings key. */
    @Test
    public void aProjectNoLongerOnThePhoneOpensUnderTheRowsName() {
        HomeActivity home = app.loginAndOpenHome("13932041201", "整理照片");
        home.changeProject(987654, "旅行计划");
        idle();
        assertTrue(shown(home) instanceof OtherFragment);
        assertEquals("旅行计划", title(home));
        assertEquals(View.GONE, home.findViewById(R.id.edit).getVisibility());
        // its drawer check box, drawn before the sync removed it, changes nothing
        home.onCheckBox(987654, false);
        assertNull(SQL.getInstance().getProjectById2(987654));
    }

    /** The first free slot after a time skips the busy actions of the schedule, but not all-day ones. */
    @Test
    public void freeTimeIsTheFirstGapLongEnough() {
        UserSharedPreferences.saveString("UserId", "7");
        Calendar day = Calendar.getInstance();
        day.set(2030, Calendar.MAY, 6, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis() / 1000;
        schedule(day.getTimeInMillis(), midnight + 9 * 3600, midnight + 10 * 3600, 1);
        schedule(day.getTimeInMillis(), midnight + 10 * 3600 + 900, midnight + 11 * 3600, 2);
        schedule(day.getTimeInMillis(), midnight, midnight + 86400 - 1, 3);

        HomeActivity homeActivity = new HomeActivity();
        // 15 minutes free between the two: a 15-minute slot fits, a 30-minute one goes after the second
        FreeTime short1 = homeActivity.getFreeTime(midnight + 9 * 3600 + 1800, 900);
        assertEquals(midnight + 10 * 3600, short1.getStartTime());
        assertEquals(midnight + 10 * 3600 + 900, short1.getDueTime());
        FreeTime long1 = homeActivity.getFreeTime(midnight + 9 * 3600 + 1800, 1800);
        assertEquals(midnight + 11 * 3600, long1.getStartTime());
        // the default length (ACTIONDURATIONTIME "2" = 30 minutes) before the first action
        UserSharedPreferences.saveString("ACTIONDURATIONTIME", "2");
        FreeTime early = homeActivity.getFreeTime(midnight + 8 * 3600);
        assertEquals(midnight + 8 * 3600, early.getStartTime());
        assertEquals(1800, early.getDurationTime());
    }

    /**
     * A repeating action that reaches the phone (a sync's DoSync, a saved edit) is expanded by
     * initRepeatAction: a series on the last day of each month has December 31 as its 12th occurrence.
     */
    @Test
    public void lastDayOfTheMonthSeriesReachesDecember31() {
        UserSharedPreferences.saveString("UserId", "7");
        ActionBean rent = repeating("交房租", at(2030, Calendar.JANUARY, 31, 9), "m", 1, "-1");
        new HomeActivity().initRepeatAction(rent);

        long december31 = at(2030, Calendar.DECEMBER, 31, 0) * 1000;
        ScheduleItemBean last = null;
        for (ScheduleItemBean row : SQL.getInstance().getScheduleItemListById(rent.getId())) {
            if (row.getTimeStamp() == december31) {
                last = row;
            }
        }
        assertNotNull("no occurrence on December 31", last);
        assertEquals(december31 / 1000 + 9 * 3600, last.getStartTime());
        assertEquals(12, (long) last.getCount());
    }

    /**
     * The schedule scrolled to a later week generates that window (HomeFragment's DataUtil.createActionData):
     * an every-other-week series keeps the weeks of its start, whatever week the window begins in.
     */
    @Test
    public void everyOtherWeekSeriesKeepsItsWeeksInALaterWindow() {
        UserSharedPreferences.saveString("UserId", "7");
        // Monday April 1, then April 15, April 29, May 13...
        ActionBean run = repeating("晨跑", at(2030, Calendar.APRIL, 1, 9), "w", 2, "1|");
        // the window of the week of Monday April 22, three weeks after the start
        DataUtil.createActionData(at(2030, Calendar.APRIL, 22, 9) * 1000);

        List<ScheduleItemBean> rows = SQL.getInstance().getScheduleItemListById(run.getId());
        rows.sort((a, b) -> Long.compare(a.getTimeStamp(), b.getTimeStamp()));
        assertEquals(at(2030, Calendar.APRIL, 29, 0) * 1000, rows.get(0).getTimeStamp());
        assertEquals(at(2030, Calendar.MAY, 13, 0) * 1000, rows.get(1).getTimeStamp());
        // numbered from the start, as the whole series is: April 29 is the third
        assertEquals(3, (long) rows.get(0).getCount());
    }

    /** A window the schedule has generated is remembered: scrolling back to it generates nothing twice. */
    @Test
    public void aGeneratedWindowIsNotGeneratedAgain() {
        UserSharedPreferences.saveString("UserId", "7");
        ActionBean run = repeating("晨跑", at(2030, Calendar.APRIL, 1, 9), "w", 1, "1|");
        long monday = at(2030, Calendar.APRIL, 1, 9) * 1000;
        assertTrue(DataUtil.createActionData(monday) > 0);
        int rows = SQL.getInstance().getScheduleItemListById(run.getId()).size();

        assertEquals(0, DataUtil.createActionData(monday));
        assertEquals(rows, SQL.getInstance().getScheduleItemListById(run.getId()).size());
    }

    // ---------- helpers ----------

    /** Local time of that day and hour, in seconds. */
    private static long at(int year, int month, int date, int hour) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, date, hour, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** A repeating action of user 7 stored on the phone: an hour from start, every `every` cycles on `on` (Repeat_week). */
    private static ActionBean repeating(String name, long start, String cycle, int every, String on) {
        ActionBean a = new ActionBean();
        a.setUserId(7);
        a.setName(name);
        a.setId_Local(start);
        a.setStatus(0);
        a.setContextId("0");
        a.setStartTime(start);
        a.setDueTime(start + 3600);
        a.setDurationTime(3600L);
        a.setCycle(cycle);
        a.setRepeat_every(every);
        a.setRepeat_week(on);
        SQL.getInstance().insertAction(a);
        return a;
    }

    /** Sends a new project and its first action, added at that time with no due time, which the next-action page lists. */
    private static void firstActionOfANewProject(String projectName, long idLocal, String actionName, Calendar added) {
        ProjectBean project = new ProjectBean();
        project.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        project.setName(projectName);
        project.setId_Local(idLocal);
        project.setOp("1");
        ActionBean action = todaysAction(actionName);
        action.setCreateTimeLocal(added.getTimeInMillis() / 1000);
        action.setProjectId((int) created(BaseNetService::syncProject, project));
        action.setDueTime(0L);
        send(action);
    }

    private static void schedule(long dayMillis, long start, long end, long actionId) {
        ScheduleItemBean item = new ScheduleItemBean();
        item.setUserId(7);
        item.setTimeStamp(dayMillis);
        item.setActionid(actionId);
        item.setActionidlocal(actionId);
        item.setStartTime(start);
        item.setEndTime(end);
        item.setContent("busy " + actionId);
        item.setAction(true);
        item.setShow(true);
        item.setIsClass(2);
        item.setCount(0L);
        SQL.getInstance().insertScheduleItem(item);
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_home);
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.title)).getText().toString();
    }
}
