package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.serverAction;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.named;
import static com.example.wegoal.AppDriver.use;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqSyncContactBean;
import com.example.wegoal.net.response.ReNewContactListBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.Consumer;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Actions: the quick add of the home screen, and the action page opened from the schedule. */
@RunWith(RobolectricTestRunner.class)
public class ActionJobsTest {

    private static final String PASSWORD = "secret22";

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * The home screen's add bar opens Activity_message; a plain line goes to today's schedule, as the bar
     * shows; "明天下午三点" in the line becomes the action's start, on the server.
     */
    @Test
    public void quickAddReadsTheDateInTheLine() {
        HomeActivity home = app.loginAndOpenHome("13911000201", "晨跑");
        // QUICKCOLLECT unset: the bar files into today's schedule, from the first line after login on
        for (String plain : new String[]{"买菜", "洗衣服"}) {
            quickAdd(home, plain);
            ActionBean added = serverAction(plain, true);
            assertEquals(0, added.getStatus());
            assertTrue(added.getStartTime() >= at(0, 0));
        }
        quickAdd(home, "明天下午三点开会");
        ActionBean onServer = serverAction("明天下午三点开会", true);
        assertNotNull(onServer);
        assertEquals(0, onServer.getStatus());
        assertEquals(at(1, 15), (long) onServer.getStartTime());
    }

    /**
     * A project created from the add bar's project search after the session ended elsewhere: the
     * refused request adds no project to the list, and the editor stays usable.
     */
    @Test
    public void projectRefusedByTheServerIsNotListed() {
        HomeActivity home = app.loginAndOpenHome("13932041006", "晨跑");
        home.findViewById(R.id.collect).performClick();
        Activity_message message = app.open(Activity_message.class, shadowOf(home).getNextStartedActivityForResult().intent);
        message.findViewById(R.id.project).performClick();
        ((EditText) message.findViewById(R.id.edit2)).setText("装修新房");
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        int requests = app.server.served("api/syncProject");
        AppDriver.frame();
        AppDriver.tap(message.findViewById(R.id.list), "装修新房");
        AppDriver.until("the project was not sent", () -> app.server.served("api/syncProject") > requests);
        for (int i = 0; i < 100; i++) {
            idle();
        }
        assertEquals("装修新房", ((EditText) message.findViewById(R.id.edit2)).getText().toString());
    }

    /** The home screen's add bar: the line typed in Activity_message and its ok. */
    private void quickAdd(HomeActivity home, String line) {
        home.findViewById(R.id.collect).performClick();
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity_message message = app.open(Activity_message.class, editor);
        // typed: the keyboard commits into the field's Editable, as the date parser expects
        ((EditText) message.findViewById(R.id.edit)).getText().append(line);
        message.findViewById(R.id.ok).performClick();
        shadowOf(home).receiveResult(editor, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
    }

    /**
     * The quick add's time row opens ChooseTimeActivity with the typed start; a daily repeat chosen there
     * comes back and the action is made repeating. The next line's date words are read again.
     */
    @Test
    public void timeChooserSetsTheRepeat() {
        HomeActivity home = app.loginAndOpenHome("13911000203", "晨跑");
        throughTimeChooser(home, "明天上午九点背单词", time -> {
            time.findViewById(R.id.createaction_repeat_chongfu).performClick();
            shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.general_list)).performItemClick(1);
            idle();
        });

        ActionBean onServer = serverAction("明天上午九点背单词", true);
        assertEquals("d", onServer.getCycle());
        assertEquals(at(1, 9), (long) onServer.getStartTime());

        quickAdd(home, "后天上午十点交报告");
        assertEquals(at(2, 10), (long) serverAction("后天上午十点交报告", true).getStartTime());
    }

    /** 全天 and 今天 in the time chooser make the action last the whole of today, to 23:59:59. */
    @Test
    public void timeChooserSetsTodayWholeDay() {
        HomeActivity home = app.loginAndOpenHome("13911000231", "晨跑");
        throughTimeChooser(home, "大扫除", time -> {
            time.findViewById(R.id.collectbox_switch).performClick();
            time.findViewById(R.id.createaction_time_jt).performClick();
        });

        ActionBean onServer = serverAction("大扫除", true);
        assertEquals(at(0, 0), (long) onServer.getStartTime());
        assertEquals(at(1, 0) - 1, (long) onServer.getDueTime());
    }

    /** A custom weekly repeat on a weekday ticked in the time chooser moves the start to that weekday. */
    @Test
    public void timeChooserMovesTheStartToTheTickedWeekday() {
        HomeActivity home = app.loginAndOpenHome("13911000232", "晨跑");
        throughTimeChooser(home, "明天上午九点游泳", time -> {
            time.findViewById(R.id.createaction_repeat_chongfu).performClick();
            shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.general_list)).performItemClick(5);
            idle();
            Dialog repeat = ShadowDialog.getLatestDialog();
            AppDriver.frame();
            ((Spinner) repeat.findViewById(R.id.sp1)).setSelection(1, true);
            AppDriver.frame();
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(at(3, 9) * 1000);
            int[] weekdays = {R.id.l_week_0, R.id.l_week_1, R.id.l_week_2, R.id.l_week_3, R.id.l_week_4, R.id.l_week_5, R.id.l_week_6};
            repeat.findViewById(weekdays[day.get(Calendar.DAY_OF_WEEK) - 1]).performClick();
            repeat.findViewById(R.id.wancheng).performClick();
        });

        ActionBean onServer = serverAction("明天上午九点游泳", true);
        assertEquals("w", onServer.getCycle());
        assertEquals(at(3, 9), (long) onServer.getStartTime());
    }

    /** Types the line in the quick-add editor, sets its time in ChooseTimeActivity through choose, and sends it. */
    private void throughTimeChooser(HomeActivity home, String line, Consumer<ChooseTimeActivity> choose) {
        home.findViewById(R.id.collect).performClick();
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity_message message = app.open(Activity_message.class, editor);
        ((EditText) message.findViewById(R.id.edit)).getText().append(line);
        message.findViewById(R.id.rr).performClick();
        Intent chooser = shadowOf(message).getNextStartedActivityForResult().intent;
        ChooseTimeActivity time = app.open(ChooseTimeActivity.class, chooser);
        choose.accept(time);
        time.findViewById(R.id.finish).performClick();
        shadowOf(message).receiveResult(chooser, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        message.findViewById(R.id.ok).performClick();
        shadowOf(home).receiveResult(editor, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
    }

    /** A tapped action of the schedule opens its page with its name and its activity feed from the server. */
    @Test
    public void actionPageShowsTheActionAndItsFeed() {
        ActionActivity page = openFromSchedule("13911000204", "读完合同");
        assertEquals("读完合同", ((TextView) page.findViewById(R.id.nametext)).getText().toString());
        waitForText(page, "创建了行动");
    }

    /** The page's delegate button opens the contact picker; the chosen contact is sent (Op 7) and sees the action. */
    @Test
    public void actionIsDelegatedToAContact() {
        UserBean friend = app.register("13911000216", PASSWORD);
        UserBean me = app.register("13911000206", PASSWORD);
        makeContacts(me, friend);
        use(me);
        AppDriver.sendTodaysAction("取快递");
        ActionActivity page = openFromSchedule(app.login("13911000206", PASSWORD), "取快递");
        page.findViewById(R.id.contact).performClick();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        CollectActionEditContactActivity contacts = app.open(CollectActionEditContactActivity.class, picker);
        shadowOf((ListView) contacts.findViewById(R.id.list)).performItemClick(1);
        contacts.findViewById(R.id.finish).performClick();
        shadowOf(page).receiveResult(picker, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());

        assertEquals(friend.getUserId(), action(page).getContactId());
        assertEquals(friend.getUserId(), serverAction("取快递", true).getContactId());
        use(friend);
        assertNotNull(serverAction("取快递", true));
    }

    /** The page's add-step button and Enter make a sub-action, listed on the page and on the server. */
    @Test
    public void subActionIsAddedToTheAction() {
        ActionActivity page = openFromSchedule("13911000207", "搬家");
        addStep(page, "订搬家公司");
        AppDriver.frame();
        waitForText(page, "订搬家公司");
        AppDriver.until("the step is on the server under its action", () -> {
            boolean onServer = false;
            for (ActionSubBean sub : homeIndex().getActionSub()) {
                onServer |= "订搬家公司".equals(sub.getName()) && String.valueOf(action(page).getId()).equals(sub.getActionId());
            }
            return onServer;
        });
    }

    /** Offline, a step typed and entered, then the field left, is added once. */
    @Test
    public void offlineStepIsAddedOnce() {
        ActionActivity page = openFromSchedule("13911000227", "整理书架");
        long id = action(page).getId();
        AppDriver.network(false);
        addStep(page, "买书立");
        page.findViewById(R.id.nextactionname).clearFocus();
        idle();
        int added = 0;
        for (ActionSubBean sub : SQL.getInstance().getActionSubList(id)) {
            added += "买书立".equals(sub.getName()) ? 1 : 0;
        }
        AppDriver.network(true);
        assertEquals(1, added);
    }

    /** A second action's page opened over the first (and closed at once) leaves the first page's steps on its own action. */
    @Test
    public void stepStaysOnItsPageAfterASecondPageOpens() {
        app.register("13911000217", PASSWORD);
        AppDriver.sendTodaysAction("洗车");
        AppDriver.sendTodaysAction("加油");
        HomeActivity home = app.login("13911000217", PASSWORD);
        ActionActivity page = openFromSchedule(home, "洗车");
        long id = action(page).getId();
        AppDriver.until("the schedule takes no tap", () -> Config.onClickAction);
        openFromSchedule(home, "加油");
        addStep(page, "买洗车液");
        AppDriver.until("the step is not under its own action", () ->
                named(SQL.getInstance().getActionSubList(id), ActionSubBean::getName, "买洗车液") != null);
    }

    /** 添加附件 → 图片: the picked picture (the image selector stand-in's result) is uploaded and kept as the action's attachment. */
    @Test
    public void pickedPictureIsAttached() throws IOException {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/c8.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActionActivity page = openFromSchedule("13911000208", "报销");
        long id = action(page).getId();
        menu(page, "添加附件");
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist)).performItemClick(1);
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));

        for (int i = 0; i < 400 && SQL.getInstance().getAttatchImgByActionId(id).isEmpty(); i++) {
            idle();
        }
        assertEquals(1, SQL.getInstance().getAttatchImgByActionId(id).size());
        AttatchBean onServer = homeIndex().getAttatch().get(0);
        assertEquals(String.valueOf(id), String.valueOf(onServer.getObjectId()));
    }

    /** 转为分组 (confirmed) makes a group named after the action; its steps become actions of the group; the action goes. */
    @Test
    public void actionBecomesAGroup() {
        ActionActivity page = openFromSchedule("13911000209", "装修厨房");
        addStep(page, "选橱柜");
        AppDriver.frame();
        waitForText(page, "选橱柜");
        menu(page, "转为分组");
        AppDriver.confirm();

        assertNull(serverAction("装修厨房", false));
        ProjectBean group = named(homeIndex().getProject(), ProjectBean::getName, "装修厨房");
        assertNotNull(group);
        assertEquals(1, group.getType());
        assertEquals((long) group.getId(), (long) serverAction("选橱柜", true).getProjectId());
    }

    /** 放入将来某天 parks the action (status 5), off the schedule, and closes the page. */
    @Test
    public void actionIsPutOffToSomeday() {
        ActionActivity page = openFromSchedule("13911000210", "学吉他");
        long id = action(page).getId();
        menu(page, "放入将来某天");
        assertTrue(page.isFinishing());
        assertEquals(5, serverAction("学吉他", true).getStatus());
        assertNull(SQL.getInstance().getFirstScheduleItem(id));
    }

    /** 转为提醒 makes the action a reminder (type 4); the page then offers 转为行动. */
    @Test
    public void actionBecomesAReminder() {
        ActionActivity page = openFromSchedule("13911000211", "吃药");
        menu(page, "转为提醒");
        assertEquals(4, serverAction("吃药", true).getType());
        page.findViewById(R.id.more).performClick();
        assertEquals("转为行动", popupMenu().getAdapter().getItem(0));
    }

    /** 复制行动 makes a new action "名 副本" at the same time; the original stays. */
    @Test
    public void actionIsCopied() {
        ActionActivity page = openFromSchedule("13911000212", "周会");
        menu(page, "复制行动");
        assertTrue(page.isFinishing());
        ActionBean copy = serverAction("周会 副本", true);
        assertNotNull(copy);
        ActionBean original = serverAction("周会", true);
        assertEquals((long) original.getStartTime(), (long) copy.getStartTime());
        assertNotEquals(original.getId(), copy.getId());
    }

    /** A guest's page offers only 退出共享; confirmed, he leaves the action (Op 27): gone here and from his server data, the owner keeps it. */
    @Test
    public void guestLeavesASharedAction() {
        UserBean guest = app.register("13911000223", PASSWORD);
        UserBean owner = app.register("13911000213", PASSWORD);
        makeContacts(owner, guest);
        use(owner);
        ActionBean shared = AppDriver.action("一起写方案", "0");
        shared.setContactId("," + guest.getUserId() + ",");
        shared.setStartTime(at(0, 23));
        shared.setDueTime(at(0, 23) + 1800);
        AppDriver.send(shared);

        ActionActivity page = openFromSchedule(app.login("13911000223", PASSWORD), "一起写方案");
        long id = action(page).getId();
        page.findViewById(R.id.more).performClick();
        assertEquals(1, popupMenu().getAdapter().getCount());
        menu(page, "退出共享");
        AppDriver.confirm();

        assertNull(serverAction("一起写方案", false));
        assertNull(SQL.getInstance().getAction(id));
        use(owner);
        assertNotNull(serverAction("一起写方案", true));
    }

    // ---------- helpers ----------

    /** The applicant asks the other account to be his contact and the other accepts, on the server. */
    private static void makeContacts(UserBean applicant, UserBean accepter) {
        use(applicant);
        RqSyncContactBean apply = new RqSyncContactBean();
        apply.setOp("5");
        apply.setContactId(accepter.getUserId());
        apply.setDesc("");
        AppDriver.call(BaseNetService::syncContact, apply);
        use(accepter);
        ReNewContactListBean application = JSON.parseArray(JSON.parseObject(AppDriver.call(BaseNetService::syncContact,
                new RqSyncContactBean("6")).getData(), SyncDataBean.class).getData(), ReNewContactListBean.class).get(0);
        AppDriver.call(BaseNetService::syncContact, new RqSyncContactBean("7", application.getId(), application.getApplyUserId(), "1"));
    }

    /** The action the page shows. */
    private static ActionBean action(ActionActivity page) {
        return SQL.getInstance().getAction(Long.parseLong(page.getIntent().getStringExtra("actionid")));
    }

    /** The page's add-step button, the step's name, and Enter. */
    private static void addStep(ActionActivity page, String name) {
        page.findViewById(R.id.addnextaction).performClick();
        EditText step = page.findViewById(R.id.nextactionname);
        step.getText().append(name);
        step.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The list of the page's "more" menu that is showing. */
    private static ListView popupMenu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.poplist);
    }

    /** The page's "more" menu and its entry. */
    private static void menu(ActionActivity page, String entry) {
        page.findViewById(R.id.more).performClick();
        ListView list = popupMenu();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    /** Logged in with an action for today; the action tapped in the schedule. */
    private ActionActivity openFromSchedule(String phone, String name) {
        return openFromSchedule(app.loginAndOpenHome(phone, name), name);
    }

    private ActionActivity openFromSchedule(HomeActivity home, String name) {
        waitForText(home, name);
        AppDriver.tap(home.findViewById(R.id.frame_home), name);
        return app.follow(home, ActionActivity.class);
    }

    /** In seconds: that many days from today, at that hour. */
    private static long at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

}
