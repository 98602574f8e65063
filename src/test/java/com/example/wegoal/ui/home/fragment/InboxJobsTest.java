package com.example.wegoal.ui.home.fragment;

import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.serverAction;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.named;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.activity.ActionFutureActivity;
import com.example.wegoal.ui.activity.Activity_message;
import com.example.wegoal.ui.activity.Activity_topmessage;
import com.example.wegoal.ui.activity.CollectActivity;
import com.example.wegoal.ui.activity.CollectActivity2;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.activity.MessageActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The inbox (B): collecting, processing and clarifying items, from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** The inbox's line opens Activity_message in collect mode; its ok makes an inbox item (status 1), listed and on the server. */
    @Test
    public void collectedLineBecomesAnInboxItem() {
        HomeActivity home = app.loginAndOpenHome("13911000101", "晨跑");
        View inbox = openInbox(home);
        inbox.findViewById(R.id.collect).performClick();
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("0", editor.getStringExtra("type"));
        Activity_message message = app.open(Activity_message.class, editor);
        ((TextView) message.findViewById(R.id.edit)).setText("买一把新伞");
        message.findViewById(R.id.ok).performClick();
        shadowOf(home).receiveResult(editor, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());

        ActionBean onServer = serverAction("买一把新伞", true);
        assertNotNull(onServer);
        assertEquals(1, onServer.getStatus());
        AppDriver.frame();
        waitForText(home, "买一把新伞");
    }

    /**
     * Two lines entered one after the other in the inbox's line, the second before the first's
     * answer: each keeps its own server id here.
     */
    @Test
    public void twoLinesEnteredBeforeTheFirstAnswerKeepTheirOwnIds() throws InterruptedException {
        TextView edit = inboxLine("13932041004").findViewById(R.id.edit);
        edit.setText("买菜");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Thread.sleep(1000); // the next line is typed in the next second, no answer handled meanwhile
        edit.setText("洗车");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        long first = serverAction("买菜", true).getId();
        long second = serverAction("洗车", true).getId();
        AppDriver.until("a line did not get its own server id", () -> AppDriver.localAction("买菜").getId() == first
                && AppDriver.localAction("洗车").getId() == second);
    }

    /**
     * A line entered after the session ended elsewhere, the editor closed before the answer: the
     * server's notice is shown as a message, with no dialog over the closed editor, and the login
     * screen opens.
     */
    @Test
    public void lineEnteredAfterTheSessionEndedOpensLoginOnceTheEditorIsClosed() {
        Activity_message message = inboxLine("13932041005");
        int dialogs = ShadowDialog.getShownDialogs().size();
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        TextView edit = message.findViewById(R.id.edit);
        edit.setText("寄快递");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        message.findViewById(R.id.ok).performClick();
        AppDriver.until("the server's notice is not shown",
                () -> "您的账号已在其他设备登录或登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.follow(message, LoginActivity.class);
    }

    /** The inbox's line of a logged-in user with an action: the editor it opens. */
    private Activity_message inboxLine(String phone) {
        HomeActivity home = app.loginAndOpenHome(phone, "晨跑");
        openInbox(home).findViewById(R.id.collect).performClick();
        return app.open(Activity_message.class, shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** The inbox's voice button dictates (the speech stand-in's dialog takes the words); the send button that replaces it makes the inbox item. */
    @Test
    public void dictatedLineBecomesAnInboxItem() {
        HomeActivity home = app.loginAndOpenHome("13911000102", "晨跑");
        View inbox = openInbox(home);
        inbox.findViewById(R.id.voice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup speech = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) speech.getChildAt(0)).setText("给妈妈打电话");
        speech.getChildAt(1).performClick();
        idle();
        assertEquals("给妈妈打电话", ((TextView) inbox.findViewById(R.id.collect)).getText().toString());
        inbox.findViewById(R.id.ok).performClick();

        assertEquals(1, serverAction("给妈妈打电话", true).getStatus());
        AppDriver.frame();
        waitForText(home, "给妈妈打电话");
    }

    /** Offline: the line sent from the inbox is filed there once and queued for the server. */
    @Test
    public void offlineLineIsFiledOnceAndQueued() {
        HomeActivity home = app.loginAndOpenHome("13911000109", "晨跑");
        View inbox = openInbox(home);
        AppDriver.network(false);
        ((TextView) inbox.findViewById(R.id.collect)).setText("取快递");
        inbox.findViewById(R.id.ok).performClick();
        idle();

        assertEquals(1, SQL.getInstance().getActionCollect().size());
        assertEquals("取快递", SQL.getInstance().getActionCollect().get(0).getName());
        assertEquals(4, SQL.getInstance().getSyncList().get(SQL.getInstance().getSyncList().size() - 1).getType());
    }

    /** A card's buttons: "make it an action" sets status 0, "done" moves it to the done records, on the server too. */
    @Test
    public void cardButtonsTurnItemsIntoActionsOrDone() {
        app.register("13911000103", PASSWORD);
        sendToInbox("修自行车", 1, 0);
        sendToInbox("扔旧报纸", 1, 0);
        HomeActivity home = app.login("13911000103", PASSWORD);
        View inbox = openInbox(home);
        waitForText(home, "扔旧报纸");
        card(inbox, "修自行车").findViewById(R.id.doaction).performClick();
        AppDriver.frame();
        assertFalse(AppDriver.hasText(inbox, "修自行车"));
        card(inbox, "扔旧报纸").findViewById(R.id.done).performClick();

        assertEquals(0, serverAction("修自行车", true).getStatus());
        AppDriver.until("the server did not complete the action", () -> named(homeIndex().getActionDone(), ActionDoneBean::getName, "扔旧报纸") != null);
        assertNull(serverAction("扔旧报纸", false));
        assertTrue(SQL.getInstance().getActionCollect().isEmpty());
    }

    /**
     * The home screen's ongoing notification's quick add (MessageActivity, message 0) files a line in the inbox; its
     * 收集箱 row opens the one-at-a-time wizard, which shows the item and how many are left, and makes it an action.
     */
    @Test
    public void notificationQuickAddThenWizardMakesTheItemAnAction() {
        app.loginAndOpenHome("13911000108", "晨跑");
        Activity_topmessage add = app.follow(app.tapNotification(R.id.quickadd, MessageActivity.class), Activity_topmessage.class);
        ((TextView) add.findViewById(R.id.edit)).setText("换灯泡");
        add.findViewById(R.id.ok).performClick();
        assertEquals(1, serverAction("换灯泡", true).getStatus());

        add.findViewById(R.id.gocollect).performClick();
        CollectActivity wizard = app.follow(add, CollectActivity.class);
        assertEquals("剩余1", ((TextView) wizard.findViewById(R.id.num)).getText().toString());
        assertEquals("换灯泡", ((TextView) wizard.findViewById(R.id.nametext)).getText().toString());
        wizard.findViewById(R.id.doaction).performClick();
        AppDriver.until("the wizard's item is an action on the server", () -> serverAction("换灯泡", true).getStatus() == 0);
        assertTrue(SQL.getInstance().getActionCollect().isEmpty());
    }

    /** Offline: a line typed in the wizard is filed in the inbox once. */
    @Test
    public void wizardFilesATypedLineOnceWhileOffline() {
        app.loginAndOpenHome("13911000110", "晨跑");
        Activity_topmessage add = app.follow(app.tapNotification(R.id.quickadd, MessageActivity.class), Activity_topmessage.class);
        add.findViewById(R.id.gocollect).performClick();
        CollectActivity wizard = app.follow(add, CollectActivity.class);
        AppDriver.network(false);
        ((TextView) wizard.findViewById(R.id.collect)).setText("买牛奶");
        wizard.findViewById(R.id.ok).performClick();
        assertEquals(1, SQL.getInstance().getActionCollect().size());
        assertEquals("剩余1", ((TextView) wizard.findViewById(R.id.num)).getText().toString());
    }

    /**
     * A tapped card (the newer of two items) opens CollectActivity2; a step added there is the shown item's, so 设为提醒
     * is refused; its menu's 放入资料库 makes the item a library memo (type 5) and the inbox lets it go.
     */
    @Test
    public void clarifiedItemGoesToTheLibrary() {
        app.register("13911000104", PASSWORD);
        sendToInbox("交水电费", 1, 0);
        sendToInbox("菜谱：红烧肉", 1, 0);
        HomeActivity home = app.login("13911000104", PASSWORD);
        View inbox = openInbox(home);
        waitForText(home, "菜谱：红烧肉");
        card(inbox, "菜谱：红烧肉").findViewById(R.id.action).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        CollectActivity2 item = app.open(CollectActivity2.class, opened.intent);
        assertEquals("菜谱：红烧肉", ((TextView) item.findViewById(R.id.nametext)).getText().toString());
        item.findViewById(R.id.addnextaction).performClick();
        ((EditText) item.findViewById(R.id.nextactionname)).getText().append("买五花肉");
        item.findViewById(R.id.nextactionname).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForText(item, "买五花肉");
        item.findViewById(R.id.setremind).performClick();
        assertEquals("此行动含有子行动，不能转为提醒！", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.more).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poplist);
        shadowOf(menu).performItemClick(3);
        assertTrue(item.isFinishing());
        shadowOf(home).receiveResult(opened.intent, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        AppDriver.frame();

        assertFalse(AppDriver.hasText(inbox, "菜谱：红烧肉"));
        ActionBean onServer = serverAction("菜谱：红烧肉", true);
        assertEquals(5, onServer.getType());
        assertEquals(0, onServer.getStatus());
    }

    /**
     * In CollectActivity2, 设为提醒 and the save button make the item a reminder (type 4) with a start time
     * and a reminder ten minutes before it; opened again, 设为行动 and the save button make it an action again.
     */
    @Test
    public void clarifiedItemIsSavedAsAReminderAndBackAsAnAction() {
        Intent opened = clarifyFromInbox("13932030501", "周五交房租");
        CollectActivity2 item = app.open(CollectActivity2.class, opened);
        item.findViewById(R.id.setremind).performClick();
        item.findViewById(R.id.doaction).performClick();
        assertTrue(item.isFinishing());

        ActionBean onServer = serverAction("周五交房租", true);
        assertEquals(4, onServer.getType());
        assertEquals(0, onServer.getStatus());
        assertTrue(onServer.getStartTime() > 0);
        assertEquals(600L, (long) onServer.getRemindTime());
        assertEquals(4, AppDriver.localAction("周五交房租").getType());

        item = app.open(CollectActivity2.class, opened);
        item.findViewById(R.id.setaction).performClick();
        item.findViewById(R.id.doaction).performClick();
        AppDriver.until("the reminder is an action again on the server", () -> serverAction("周五交房租", true).getType() == 0);
        assertEquals(0, AppDriver.localAction("周五交房租").getType());
    }

    /**
     * An item saved in CollectActivity2 after the session ended elsewhere: the screen closes, the
     * server's notice is shown as a message, with no dialog over the closed screen, and the login
     * screen opens.
     */
    @Test
    public void clarifiedItemSavedAfterTheSessionEndedOpensLogin() {
        CollectActivity2 item = app.open(CollectActivity2.class, clarifyFromInbox("13932030502", "续交停车费"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        item.findViewById(R.id.doaction).performClick();
        assertTrue(item.isFinishing());
        AppDriver.until("the server's notice is not shown",
                () -> "您的账号已在其他设备登录或登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.follow(item, LoginActivity.class);
    }

    /**
     * A step typed in CollectActivity2 after the session ended elsewhere: the server refuses it, so it is
     * kept and queued on the device (onError), and its line is emptied, so opening the line again does not
     * add the same step a second time.
     */
    @Test
    public void stepKeptAfterARefusalLeavesTheLineEmpty() {
        CollectActivity2 item = app.open(CollectActivity2.class, clarifyFromInbox("13932040901", "整理书架"));
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        EditText line = item.findViewById(R.id.nextactionname);
        item.findViewById(R.id.addnextaction).performClick();
        line.getText().append("买书立");
        line.clearFocus();
        waitForText(item, "买书立");
        item.findViewById(R.id.addnextaction).performClick();
        assertEquals("", line.getText().toString());
    }

    /** A user's inbox item, its card's action button tapped: the intent that opens CollectActivity2 on it. */
    private Intent clarifyFromInbox(String phone, String name) {
        app.register(phone, PASSWORD);
        sendToInbox(name, 1, 0);
        HomeActivity home = app.login(phone, PASSWORD);
        View inbox = openInbox(home);
        waitForText(home, name);
        card(inbox, name).findViewById(R.id.action).performClick();
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    /** The drawer's 资料库 lists the memos (type 5); a tapped memo opens ActionFutureActivity. */
    @Test
    public void libraryListsMemosAndOpensOne() {
        app.register("13911000107", PASSWORD);
        sendToInbox("护照号码", 0, 5);
        HomeActivity home = app.login("13911000107", PASSWORD);
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.info).performClick();
        waitForText(home, "护照号码");
        AppDriver.tap(home.getWindow().getDecorView(), "护照号码");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ActionFutureActivity.class.getName(), opened.getComponent().getClassName());
        waitForText(app.open(ActionFutureActivity.class, opened), "护照号码");
    }

    // ---------- helpers ----------

    private static final String PASSWORD = "secret21";

    /** An item of the logged-in user sent to the server as another device would have sent it. */
    private static void sendToInbox(String name, int status, int type) {
        ActionBean action = AppDriver.action(name, "0");
        action.setStatus(status);
        action.setType(type);
        action.setStartTime(0L);
        action.setDueTime(0L);
        AppDriver.send(action);
    }

    /** The inbox card showing that name. */
    private static View card(View inbox, String name) {
        RecyclerView list = inbox.findViewById(R.id.collects);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.name)).getText().toString())) {
                return card;
            }
        }
        throw new AssertionError("no card " + name);
    }

    /** The drawer's inbox entry; the inbox fragment's view. */
    private static View openInbox(HomeActivity home) {
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.collect).performClick();
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_home).getView();
    }

}
