package com.example.wegoal.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqHomeIndexBean;
import com.example.wegoal.net.request.RqSendSmsBean;
import com.example.wegoal.net.response.ReHomeIndexBean;
import com.example.wegoal.net.response.RegisterBean;
import com.example.wegoal.server.WegoalServer;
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
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.FreeTime;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * The home screen, the program's start: a logged-out start goes to the login screen, logging in against
 * the server replacement opens the schedule, the drawer's entries open their screens, the offline queue
 * is sent once the network is back, and the free-slot rule the quick add and postpone dialogs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private WegoalServer server;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        server = WegoalServer.start();
        UserSharedPreferences.clear();
    }

    /** Lets the screens' worker threads finish, then closes the screens, before the next test clears the account. */
    @After
    public void closeScreens() {
        for (int i = 0; i < 100; i++) {
            idle();
        }
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** Start: with no token (or "gengyun", as a 404 leaves it) the launcher hands over to the login screen. */
    @Test
    public void loggedOutStartGoesToLogin() {
        for (String token : new String[]{"", "gengyun"}) {
            UserSharedPreferences.saveString("token", token);
            Activity start = launch();
            assertTrue(start.isFinishing());
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** A2 → I1: logging in through the login screen opens the home screen with the schedule showing today's action. */
    @Test
    public void loginShowsTodaysActionInTheSchedule() {
        HomeActivity home = loginAndOpenHome("13900001501", "阅读季度报告");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof HomeFragment);
        waitForText(home, "阅读季度报告");
    }

    /** The drawer's entries: screens started by name, lists shown in the home screen with their titles. */
    @Test
    public void drawerEntriesOpenTheirScreens() {
        HomeActivity home = loginAndOpenHome("13900001502", "整理书架");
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

    /** S2: an action added while offline waits in the queue; when the network is back it is sent, takes the server's id and the queue empties. */
    @Test
    public void offlineQueueIsSentWhenTheNetworkIsBack() {
        HomeActivity home = loginAndOpenHome("13900001503", "报税");
        network(false);
        ((TextView) home.findViewById(R.id.collect)).setText("离线时记下的事");
        home.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(1, SQL.getInstance().getSyncList().size());
        ActionBean offline = null;
        for (ActionBean a : SQL.getInstance().getActionCollect()) {
            if ("离线时记下的事".equals(a.getName())) {
                offline = a;
            }
        }
        assertNotNull(offline);
        long localId = offline.getId_Local();
        long before = offline.getId();

        network(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 400 && SQL.getInstance().getSyncList().size() > 0; i++) {
            idle();
        }
        assertEquals(0, SQL.getInstance().getSyncList().size());
        ActionBean synced = SQL.getInstance().getActionByIdlocal(localId);
        ActionBean onServer = null;
        for (ActionBean a : homeIndex().getAction()) {
            if ("离线时记下的事".equals(a.getName())) {
                onServer = a;
            }
        }
        assertNotNull(onServer);
        assertEquals(onServer.getId(), synced.getId());
        assertTrue(before != synced.getId());
    }

    /**
     * I2 and C1: a tap on a day of the schedule opens Activity_message in its home mode with that day; its
     * result 4 becomes an action on the first free time of the day (DAYSTARTTIME, 5:00 by default), in
     * the schedule and on the server.
     */
    @Test
    public void quickAddResultBecomesAnActionOnTheTappedDay() {
        HomeActivity home = loginAndOpenHome("13900001504", "晨跑");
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

        Activity_message message = open(Activity_message.class, editor.intent);
        ((TextView) message.findViewById(R.id.edit)).setText("写周报");
        message.findViewById(R.id.ok).performClick();
        assertEquals(4, shadowOf(message).getResultCode());
        shadowOf(home).receiveResult(editor.intent, 4, shadowOf(message).getResultIntent());
        idle();

        ActionBean added = byName(SQL.getInstance().selectAllActions(), "写周报");
        assertNotNull(added);
        assertEquals(0, added.getStatus());
        assertEquals(tomorrow.getTimeInMillis() / 1000 + 5 * 3600, (long) added.getStartTime());
        assertNotNull(SQL.getInstance().getFirstScheduleItem(added.getId()));
        ActionBean onServer = null;
        for (int i = 0; i < 400 && onServer == null; i++) {
            idle();
            ActionBean local = SQL.getInstance().getActionByIdlocal(added.getId_Local());
            onServer = byName(homeIndex().getAction(), "写周报");
            if (onServer != null && !onServer.getId().equals(local.getId())) {
                onServer = null;
            }
        }
        assertNotNull("the action did not reach the server under its local row", onServer);
        assertEquals((long) added.getStartTime(), (long) onServer.getStartTime());
    }

    /** C15: an action completed in the schedule is committed when the undo bar goes: it leaves the schedule and the server has it done. */
    @Test
    public void completionIsCommittedWhenTheUndoBarGoes() {
        HomeActivity home = loginAndOpenHome("13900001505", "交房租");
        ActionBean action = byName(SQL.getInstance().selectAllActions(), "交房租");
        ScheduleItemBean row = SQL.getInstance().getFirstScheduleItem(action.getId());
        home.removeactionBean.add(row);
        home.animateIn(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 400 && byName(homeIndex().getAction(), "交房租") != null; i++) {
            idle();
        }
        assertNull(byName(homeIndex().getAction(), "交房租"));
        boolean done = false;
        for (ActionDoneBean d : homeIndex().getActionDone()) {
            done |= "交房租".equals(d.getName());
        }
        assertTrue(done);
        assertNull(SQL.getInstance().getFirstScheduleItem(action.getId()));
        assertTrue(home.removeactionBean.isEmpty());
    }

    /** C23: text shared from another app reaches the home screen, which hands it to ActionInfoActivity as an inbox action; it is saved on the server. */
    @Test
    public void sharedTextBecomesAnInboxAction() {
        loginAndOpenHome("13900001506", "买菜");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "一篇要读的文章");
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(HomeActivity.class.getName(), receivers.get(0).activityInfo.name);
        send.setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
        HomeActivity home = open(HomeActivity.class, send);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("一篇要读的文章", Config.shareActionBean.getName());
        assertEquals(1, Config.shareActionBean.getStatus());

        open(ActionInfoActivity.class, next);
        for (int i = 0; i < 400 && Config.shareActionBean != null; i++) {
            idle();
        }
        ActionBean onServer = byName(homeIndex().getAction(), "一篇要读的文章");
        assertNotNull(onServer);
        assertEquals(1, onServer.getStatus());
    }

    /** C1/C18: the first free slot after a time skips the busy actions of the schedule, but not all-day ones. */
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

    // ---------- helpers ----------

    private static <T> T byName(List<T> list, String name) {
        for (T item : list) {
            String n = item instanceof ActionBean ? ((ActionBean) item).getName() : ((ActionDoneBean) item).getName();
            if (name.equals(n)) {
                return item;
            }
        }
        return null;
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

    private Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return open(HomeActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /**
     * A registered account with an action for today on the server; then, logged out, the launcher
     * start, the login screen filled in and its button, and the home screen it opens.
     */
    private HomeActivity loginAndOpenHome(String phone, String actionName) {
        String password = "secret15";
        RqSendSmsBean sms = new RqSendSmsBean();
        sms.setModuleId(77);
        sms.setPhone(phone);
        call(BaseNetService::sendSms, sms);
        RegisterBean register = new RegisterBean();
        register.setOp("1");
        register.setCode(server.smsCode(phone));
        register.setModuleId(77);
        register.setPassword(password);
        register.setPhone(phone);
        UserBean user = JSON.parseArray(call(BaseNetService::register, register).getData(), UserBean.class).get(0);
        UserSharedPreferences.saveUser(user);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 0);
        ActionBean action = new ActionBean();
        action.setUserId(Long.parseLong(user.getUserId()));
        action.setName(actionName);
        action.setId_Local(System.currentTimeMillis() / 1000);
        action.setStatus(0);
        action.setCycle("");
        action.setContextId("0");
        action.setStartTime(today.getTimeInMillis() / 1000);
        action.setDueTime(today.getTimeInMillis() / 1000 + 3600);
        action.setOp("1");
        assertTrue(call(BaseNetService::syncAction, action).isOk());
        UserSharedPreferences.clear();

        Activity start = launch();
        Intent toLogin = shadowOf(start).getNextStartedActivity();
        LoginActivity login = open(LoginActivity.class, toLogin);
        ((TextView) login.findViewById(R.id.et_view_clear_edittext)).setText(phone);
        ((TextView) login.findViewById(R.id.view_activity_login_pwd).findViewById(R.id.et_view_clear_edittext)).setText(password);
        login.findViewById(R.id.btn_activity_login).performClick();
        Intent toHome = null;
        for (int i = 0; i < 1000 && toHome == null; i++) {
            idle();
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                toHome = next;
            }
        }
        assertNotNull("login did not open the home screen", toHome);
        return open(HomeActivity.class, toHome);
    }

    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_home);
    }

    private static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.title)).getText().toString();
    }

    private static void waitForText(Activity activity, String text) {
        for (int i = 0; i < 600; i++) {
            idle();
            if (hasText(activity.getWindow().getDecorView(), text)) {
                return;
            }
        }
        throw new AssertionError("the screen does not show " + text);
    }

    private static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private static ReHomeIndexBean homeIndex() {
        RqHomeIndexBean home = new RqHomeIndexBean();
        home.setUserId(UserSharedPreferences.getString("UserId"));
        home.setSyncFlag("1");
        return JSON.parseObject(call(BaseNetService::homeIndex, home).getData(), ReHomeIndexBean.class);
    }

    /** Runs the main looper and lets the client's and AsyncTasks' threads answer. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ResultEntity<String> call(BiConsumer<String, MyObserver<String>> route, Object bean) {
        final Object[] got = new Object[1];
        route.accept(bean.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                got[0] = e;
            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                got[0] = resultEntity;
            }
        });
        for (int i = 0; got[0] == null && i < 2000; i++) {
            idle();
        }
        if (got[0] instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) got[0]);
        }
        assertNotNull("no answer", got[0]);
        @SuppressWarnings("unchecked")
        ResultEntity<String> answer = (ResultEntity<String>) got[0];
        assertTrue(answer.getMsg(), answer.isOk());
        return answer;
    }
}
