package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;


/**
 * The actions' second half, each from the program's start: an account on the server
 * replacement, the login screen, the home screen and the screens its lists open.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionListJobsTest {

    private static final String PASSWORD = "secret-c";
    private static final String SESSION_ENDED = "您的账号已在其他设备登录或登录已失效，请重新登录";
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** An action opened from the schedule and deleted there (confirmed) leaves the phone and the server. */
    @Test
    public void deleteAnActionFromItsScreen() {
        HomeActivity home = app.loginAndOpenHome("13700003001", "退掉健身卡");
        inRow(home.getWindow().getDecorView(), "退掉健身卡", R.id.lin1).performClick();
        ActionActivity screen = app.follow(home, ActionActivity.class);
        screen.findViewById(R.id.delete).performClick();
        confirm();
        assertTrue(screen.isFinishing());
        assertNull(named(SQL.getInstance().selectAllActions(), ActionBean::getName, "退掉健身卡"));
        until("the server still has the action", () -> named(homeIndex().getAction(), ActionBean::getName, "退掉健身卡") == null);
    }

    /**
     * In the drawer's complete list, a done action swiped right and confirmed is restored (an open
     * action again, on the server too); another swiped left and confirmed is purged.
     */
    @Test
    public void restoreOrPurgeACompletedAction() {
        app.register("13700003002", PASSWORD);
        sendDoneAction("交电费");
        sendDoneAction("寄快递");
        HomeActivity home = app.login("13700003002", PASSWORD);
        drawer(home, R.id.complete);

        swipeRow(inRow(home.getWindow().getDecorView(), "交电费", R.id.iah_swipe_layout), 300);
        confirm();
        assertEquals(0, named(SQL.getInstance().selectAllActions(), ActionBean::getName, "交电费").getStatus());
        until("the server did not restore the action", () -> named(homeIndex().getAction(), ActionBean::getName, "交电费") != null);

        swipeRow(inRow(home.getWindow().getDecorView(), "寄快递", R.id.iah_swipe_layout), -300);
        confirm();
        until("the server still has the done action", () -> named(homeIndex().getActionDone(), ActionDoneBean::getName, "寄快递") == null);
        until("the done action is still stored", () -> named(SQL.getInstance().getActionDoneList(), ActionDoneBean::getName, "寄快递") == null);
    }

    /** The flag of an action in the drawer's Someday list flags it, locally and on the server. */
    @Test
    public void flagAnAction() {
        app.register("13700003003", PASSWORD);
        ActionBean someday = todaysAction("学吉他");
        someday.setStatus(5);
        send(someday);
        HomeActivity home = app.login("13700003003", PASSWORD);
        drawer(home, R.id.future);
        inRow(home.getWindow().getDecorView(), "学吉他", R.id.flag).performClick();
        idle();
        assertEquals(1, named(SQL.getInstance().selectAllActions(), ActionBean::getName, "学吉他").getFlag());
        until("the server has no flag", () -> named(homeIndex().getAction(), ActionBean::getName, "学吉他").getFlag() == 1);
    }

    /** A library item opened from the drawer's library list and made an action becomes an open action (type 0). */
    @Test
    public void libraryItemBecomesAnAction() {
        ActionFutureActivity screen = openLibraryItem("13700003004", "装修报价单");
        screen.findViewById(R.id.doaction).performClick();
        assertTrue(screen.isFinishing());
        ActionBean local = named(SQL.getInstance().selectAllActions(), ActionBean::getName, "装修报价单");
        assertEquals(0, local.getType());
        assertEquals(0, local.getStatus());
        until("the server did not make it an action", () -> named(homeIndex().getAction(), ActionBean::getName, "装修报价单").getType() == 0);
        assertEquals(0, named(homeIndex().getAction(), ActionBean::getName, "装修报价单").getStatus());
    }

    /**
     * A library item made an action after the session ended elsewhere: the screen closes, the
     * server's notice is shown as a message, with no dialog over the closed screen, and the login
     * screen opens.
     */
    @Test
    public void libraryItemMadeAnActionAfterTheSessionEndedOpensLogin() {
        ActionFutureActivity screen = openLibraryItem("13932012301", "护照复印件");
        int dialogs = ShadowDialog.getShownDialogs().size();
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        screen.findViewById(R.id.doaction).performClick();
        assertTrue(screen.isFinishing());
        until("the server's notice is not shown", () -> SESSION_ENDED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.follow(screen, LoginActivity.class);
    }

    /** A user's library item (type 5), opened from the drawer's library list. */
    private ActionFutureActivity openLibraryItem(String phone, String name) {
        app.register(phone, PASSWORD);
        ActionBean memo = todaysAction(name);
        memo.setType(5);
        memo.setStatus(5);
        send(memo);
        HomeActivity home = app.login(phone, PASSWORD);
        drawer(home, R.id.info);
        inRow(home.getWindow().getDecorView(), name, R.id.lin).performClick();
        return app.follow(home, ActionFutureActivity.class);
    }

    /** A schedule row swiped left opens the postpone dialog; one day later and done moves the action by a day. */
    @Test
    public void postponeAnActionByADay() {
        HomeActivity home = app.loginAndOpenHome("13700003005", "洗车");
        ActionBean before = named(SQL.getInstance().selectAllActions(), ActionBean::getName, "洗车");
        long start = before.getStartTime() + 86400;
        long due = before.getDueTime() + 86400;
        swipeRow(inRow(home.getWindow().getDecorView(), "洗车", R.id.iah_swipe_layout), -300);
        Dialog postpone = ShadowDialog.getLatestDialog();
        assertTrue(postpone instanceof ContractedTimeSelectDialog2);
        postpone.findViewById(R.id.addday).performClick();
        postpone.findViewById(R.id.wancheng).performClick();
        until("the server did not move the action", () -> named(homeIndex().getAction(), ActionBean::getName, "洗车").getStartTime() == start);
        assertEquals(due, (long) named(homeIndex().getAction(), ActionBean::getName, "洗车").getDueTime());
        assertEquals(due, (long) named(SQL.getInstance().selectAllActions(), ActionBean::getName, "洗车").getDueTime());
    }

    /** A long press on an action of a drawer context opens the batch screen with it ticked; delete removes it here and on the server. */
    @Test
    public void batchDeleteFromAContext() {
        UserBean user = app.register("13700003006", PASSWORD);
        JSONObject context = new JSONObject();
        context.put("Op", "1");
        context.put("UserId", user.getUserId());
        context.put("ContextName", "办公室");
        long contextId = created(BaseNetService::syncContext, context);
        ActionBean action = todaysAction("旧的待办");
        action.setContextId("," + contextId + ",");
        send(action);
        HomeActivity home = app.login("13700003006", PASSWORD);
        openDrawer(home);
        if (!home.findViewById(R.id.scenario_list).isShown()) {
            home.findViewById(R.id.drawer_left_root).findViewById(R.id.scenario).performClick();
        }
        ((View) shown(home.findViewById(R.id.scenario_list), "办公室").getParent()).performClick();
        idle();
        inRow(home.getWindow().getDecorView(), "旧的待办", R.id.lin).performLongClick();
        BatchActionActivity2 batch = app.follow(home, BatchActionActivity2.class);
        assertEquals("1", ((TextView) batch.findViewById(R.id.num)).getText().toString());
        batch.findViewById(R.id.delete).performClick();
        assertNull(named(SQL.getInstance().selectAllActions(), ActionBean::getName, "旧的待办"));
        until("the server still has the action", () -> named(homeIndex().getAction(), ActionBean::getName, "旧的待办") == null);
        until("the batch screen did not close on the reply", batch::isFinishing);
        // the drawer remembers the open scenario list for the next home screen: fold it again
        openDrawer(home).findViewById(R.id.scenario).performClick();
    }

    /** Offline, from the drawer's waiting perspective (delegated actions): the delete is queued, the screen closes, and the queue is sent when the network is back. */
    @Test
    public void batchDeleteFromAPerspectiveOffline() {
        app.register("13700003007", PASSWORD);
        ActionBean delegated = todaysAction("等回复的邮件");
        delegated.setContactId(",42,");
        send(delegated);
        HomeActivity home = app.login("13700003007", PASSWORD);
        openDrawer(home);
        inRow(home.getWindow().getDecorView(), "等待", R.id.item).performClick();
        idle();
        inRow(home.getWindow().getDecorView(), "等回复的邮件", R.id.lin).performLongClick();
        BatchActionActivity2 batch = app.follow(home, BatchActionActivity2.class);
        network(false);
        batch.findViewById(R.id.delete).performClick();
        idle();
        assertTrue(batch.isFinishing());
        assertNull(named(SQL.getInstance().selectAllActions(), ActionBean::getName, "等回复的邮件"));
        assertEquals(9, SQL.getInstance().getSyncList().get(0).getType());

        network(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until("the queued delete did not reach the server", () -> named(homeIndex().getAction(), ActionBean::getName, "等回复的邮件") == null);
    }

    /** A long press on a done action of the complete list opens its batch screen; delete purges it here and on the server. */
    @Test
    public void batchDeleteCompletedActions() {
        app.register("13700003008", PASSWORD);
        sendDoneAction("年度体检");
        HomeActivity home = app.login("13700003008", PASSWORD);
        drawer(home, R.id.complete);
        inRow(home.getWindow().getDecorView(), "年度体检", R.id.main).performLongClick();
        BatchActionDoneActivity batch = app.follow(home, BatchActionDoneActivity.class);
        batch.findViewById(R.id.delete).performClick();
        assertNull(named(SQL.getInstance().getActionDoneList(), ActionDoneBean::getName, "年度体检"));
        until("the server still has the done action", () -> named(homeIndex().getActionDone(), ActionDoneBean::getName, "年度体检") == null);
        until("the batch screen did not close on the reply", batch::isFinishing);
    }

    /**
     * The drawer's reminder list shows a reminder; unticking the drawer's reminder box hides the
     * reminders from the schedule once the drawer closes.
     */
    @Test
    public void remindersListedAndHiddenFromTheSchedule() {
        app.register("13700003009", PASSWORD);
        ActionBean reminder = todaysAction("给妈妈打电话");
        reminder.setType(4);
        send(reminder);
        HomeActivity home = app.login("13700003009", PASSWORD);
        waitForText(home, "给妈妈打电话");
        drawer(home, R.id.remind);
        assertEquals("提醒", ((TextView) home.findViewById(R.id.title)).getText().toString());
        waitForText(home, "给妈妈打电话");

        drawer(home, R.id.home);
        openDrawer(home);
        home.findViewById(R.id.remind).findViewById(R.id.check_boxR).performClick();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        idle();
        assertEquals("1", UserSharedPreferences.getString("REMINDSHOW"));
        long id = named(SQL.getInstance().selectAllActions(), ActionBean::getName, "给妈妈打电话").getId();
        assertFalse(SQL.getInstance().getFirstScheduleItem(id).isShow());
        assertFalse(hasText(home.getWindow().getDecorView(), "给妈妈打电话"));
    }

    /**
     * A tapped reminder push opens the alert; done without network keeps the done record and
     * queues the request — the owner's own delegated action finished as the owner's (Op 4), not as a
     * guest's (Op 18) — and the queue reaches the server when the network is back.
     */
    @Test
    public void finishAnActionFromItsReminderAlert() {
        app.register("13700003010", PASSWORD);
        ActionBean delegated = todaysAction("提交报销单");
        delegated.setContactId(",42,");
        ActionBean sent = send(delegated);
        HomeActivity home = app.login("13700003010", PASSWORD);
        JSONObject push = new JSONObject();
        push.put("Id", sent.getId());
        push.put("StartTime", sent.getStartTime());
        push.put("DueTime", sent.getDueTime());
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("notified", true).putExtra("content", push.toString()).putExtra("description", "提交报销单"));
        idle();
        Activity_remessage alert = app.follow(home, Activity_remessage.class);
        assertEquals("提交报销单", ((TextView) alert.findViewById(R.id.name)).getText().toString());
        network(false);
        alert.findViewById(R.id.done).performClick();
        assertTrue(alert.isFinishing());
        assertNull(named(SQL.getInstance().selectAllActions(), ActionBean::getName, "提交报销单"));
        assertEquals(9, Integer.parseInt(named(SQL.getInstance().getActionDoneList(), ActionDoneBean::getName, "提交报销单").getStatus()));
        JSONObject queued = JSON.parseObject(SQL.getInstance().getSyncList().get(0).getDataArr());
        assertEquals("4", queued.getString("Op"));

        network(true);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until("the server did not finish the action", () -> named(homeIndex().getActionDone(), ActionDoneBean::getName, "提交报销单") != null);
    }

    /**
     * Done on the reminder alert of a weekly action on two weekdays, today's and the one two days
     * on, moves its next occurrence to that nearer weekday, here and in the completion sent.
     */
    @Test
    public void reminderDoneMovesAWeeklyActionToItsNextWeekday() {
        app.register("13932011501", PASSWORD);
        ActionBean weekly = todaysAction("倒垃圾");
        int today = new Date(weekly.getStartTime() * 1000).getDay();
        weekly.setCycle("w");
        weekly.setRepeat_every(1);
        weekly.setRepeat_week(today + "|" + (today + 2) % 7 + "|");
        ActionBean sent = send(weekly);
        Activity_remessage alert = reminderAlert(app.login("13932011501", PASSWORD), sent, "倒垃圾");
        network(false);
        alert.findViewById(R.id.done).performClick();
        assertTrue(alert.isFinishing());
        assertEquals(sent.getStartTime() + 2 * 86400, localAction("倒垃圾").getNextStartTime());
        JSONObject queued = JSON.parseObject(SQL.getInstance().getSyncList().get(0).getDataArr());
        assertEquals(sent.getStartTime() + 2 * 86400, queued.getLongValue("NextStartTime"));
    }

    /**
     * Done on a reminder alert whose occurrence has left the schedule meanwhile (finished there or
     * by a sync while the alert waited) still finishes the action and queues the completion.
     */
    @Test
    public void reminderDoneAfterItsScheduleRowsWereRemoved() {
        app.register("13932041001", PASSWORD);
        ActionBean sent = send(todaysAction("还图书"));
        Activity_remessage alert = reminderAlert(app.login("13932041001", PASSWORD), sent, "还图书");
        SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(sent.getId(), 0, 0));
        network(false);
        alert.findViewById(R.id.done).performClick();
        assertTrue(alert.isFinishing());
        assertEquals(9, Integer.parseInt(named(SQL.getInstance().getActionDoneList(), ActionDoneBean::getName, "还图书").getStatus()));
        assertEquals("4", JSON.parseObject(SQL.getInstance().getSyncList().get(0).getDataArr()).getString("Op"));
    }

    /**
     * Postpone on a reminder alert whose occurrence has left the schedule meanwhile is refused, as
     * for an occurrence that cannot be postponed, and the alert stays open.
     */
    @Test
    public void reminderPostponeAfterItsScheduleRowsWereRemovedIsRefused() {
        app.register("13932041002", PASSWORD);
        ActionBean sent = send(todaysAction("买牛奶"));
        Activity_remessage alert = reminderAlert(app.login("13932041002", PASSWORD), sent, "买牛奶");
        SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(sent.getId(), 0, 0));
        Dialog before = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.delay).performClick();
        assertEquals("此条行动不能推迟", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(alert.isFinishing());
    }

    /**
     * Done on a reminder alert after the session ended elsewhere: the alert closes, and the
     * server's notice is shown as a message, with no dialog over the closed alert, and the login
     * screen opens.
     */
    @Test
    public void reminderDoneAfterTheSessionEndedShowsTheServersNotice() {
        app.register("13932012101", PASSWORD);
        ActionBean sent = send(todaysAction("交水费"));
        Activity_remessage alert = reminderAlert(app.login("13932012101", PASSWORD), sent, "交水费");
        int dialogs = ShadowDialog.getShownDialogs().size();
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        alert.findViewById(R.id.done).performClick();
        assertTrue(alert.isFinishing());
        until("the server's notice is not shown", () -> SESSION_ENDED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.follow(alert, LoginActivity.class);
    }

    /**
     * A reminder postponed by a day after the session ended elsewhere: the alert closes, with no
     * dialog over the closed alert, and the login screen opens.
     */
    @Test
    public void reminderPostponedAfterTheSessionEndedShowsNoDialogOverTheClosedAlert() {
        app.register("13932012102", PASSWORD);
        ActionBean sent = send(todaysAction("取快递"));
        Activity_remessage alert = reminderAlert(app.login("13932012102", PASSWORD), sent, "取快递");
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        alert.findViewById(R.id.delay).performClick();
        Dialog postpone = ShadowDialog.getLatestDialog();
        assertTrue(postpone instanceof ContractedTimeSelectDialog2);
        postpone.findViewById(R.id.addday).performClick();
        int dialogs = ShadowDialog.getShownDialogs().size();
        int requests = app.server.served("api/syncAction");
        postpone.findViewById(R.id.wancheng).performClick();
        closed(alert);
        until("the postponement was not sent", () -> app.server.served("api/syncAction") > requests);
        for (int i = 0; i < 100; i++) {
            idle();
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.follow(alert, LoginActivity.class);
    }

    /**
     * A one-off reminder that expired while the user was logged in is removed, here and on the
     * server, when the program next starts on the schedule; today's reminder stays.
     */
    @Test
    public void expiredRemindersAreCleanedWhenTheScheduleOpens() {
        app.loginAndOpenHome("13700003011", "今天的行动");
        ActionBean today = todaysAction("今天的提醒");
        today.setType(4);
        SQL.getInstance().insertAction(send(today));
        ActionBean yesterday = todaysAction("昨天的提醒");
        yesterday.setType(4);
        yesterday.setStartTime(yesterday.getStartTime() - 86400);
        yesterday.setDueTime(yesterday.getDueTime() - 86400);
        SQL.getInstance().insertAction(send(yesterday));

        app.launch();
        assertNull(named(SQL.getInstance().selectAllActions(), ActionBean::getName, "昨天的提醒"));
        until("the server still has the expired reminder", () -> named(homeIndex().getAction(), ActionBean::getName, "昨天的提醒") == null);
        assertEquals(4, named(homeIndex().getAction(), ActionBean::getName, "今天的提醒").getType());
        assertEquals(4, named(SQL.getInstance().selectAllActions(), ActionBean::getName, "今天的提醒").getType());
    }

    /** The drawer's complete list shows done and discarded actions; a tap opens the done action's screen, and after it another. */
    @Test
    public void completedAndDiscardedHistory() {
        app.register("13700003012", PASSWORD);
        sendDoneAction("做年终总结");
        ActionBean dropped = send(todaysAction("学法语"));
        dropped.setOp("4");
        dropped.setStatus(4);
        call(BaseNetService::syncAction, dropped);
        HomeActivity home = app.login("13700003012", PASSWORD);
        drawer(home, R.id.complete);
        waitForText(home, "学法语");
        inRow(home.getWindow().getDecorView(), "做年终总结", R.id.main).performClick();
        ActionDoneActivity screen = app.follow(home, ActionDoneActivity.class);
        assertEquals("做年终总结", ((TextView) screen.findViewById(R.id.nametext)).getText().toString());

        // back on the list, the next tap opens the next done action
        app.back(screen, home);
        inRow(home.getWindow().getDecorView(), "学法语", R.id.main).performClick();
        assertEquals("学法语", ((TextView) app.follow(home, ActionDoneActivity.class).findViewById(R.id.nametext)).getText().toString());
    }

    /** A tapped reminder push of the sent action, and the alert it opens over the home screen. */
    private Activity_remessage reminderAlert(HomeActivity home, ActionBean sent, String name) {
        JSONObject push = new JSONObject();
        push.put("Id", sent.getId());
        push.put("StartTime", sent.getStartTime());
        push.put("DueTime", sent.getDueTime());
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("notified", true).putExtra("content", push.toString()).putExtra("description", name));
        idle();
        return app.follow(home, Activity_remessage.class);
    }

    private static void drawer(HomeActivity home, int entry) {
        home.findViewById(R.id.drawer_left_root).findViewById(entry).performClick();
        idle();
    }
}
