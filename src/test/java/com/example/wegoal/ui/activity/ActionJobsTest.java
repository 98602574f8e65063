package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Actions (C1–C13): the quick add of the home screen, and the action page opened from the schedule. */
@RunWith(RobolectricTestRunner.class)
public class ActionJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /** C1: the home screen's add bar opens Activity_message; "明天下午三点" in the line becomes the action's start, on the server. */
    @Test
    public void quickAddReadsTheDateInTheLine() {
        HomeActivity home = app.loginAndOpenHome("13900002201", "晨跑");
        home.findViewById(R.id.collect).performClick();
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity_message message = app.open(Activity_message.class, editor);
        // typed: the keyboard commits into the field's Editable, as the date parser expects
        ((EditText) message.findViewById(R.id.edit)).getText().append("明天下午三点开会");
        message.findViewById(R.id.ok).performClick();
        shadowOf(home).receiveResult(editor, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());

        ActionBean onServer = onServer("明天下午三点开会");
        assertNotNull(onServer);
        assertEquals(0, (int) onServer.getStatus());
        assertEquals(at(1, 15), (long) onServer.getStartTime());
    }

    /**
     * C3: the quick add's time row opens ChooseTimeActivity with the typed start; a daily repeat chosen there
     * comes back and the action is made repeating. The next line's date words are read again.
     */
    @Test
    public void timeChooserSetsTheRepeat() {
        HomeActivity home = app.loginAndOpenHome("13900002203", "晨跑");
        home.findViewById(R.id.collect).performClick();
        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity_message message = app.open(Activity_message.class, editor);
        ((EditText) message.findViewById(R.id.edit)).getText().append("明天上午九点背单词");
        message.findViewById(R.id.rr).performClick();
        Intent chooser = shadowOf(message).getNextStartedActivityForResult().intent;
        ChooseTimeActivity time = app.open(ChooseTimeActivity.class, chooser);
        time.findViewById(R.id.createaction_repeat_chongfu).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.general_list)).performItemClick(1);
        idle();
        time.findViewById(R.id.finish).performClick();
        shadowOf(message).receiveResult(chooser, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        message.findViewById(R.id.ok).performClick();
        shadowOf(home).receiveResult(editor, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());

        ActionBean onServer = onServer("明天上午九点背单词");
        assertEquals("d", onServer.getCycle());
        assertEquals(at(1, 9), (long) onServer.getStartTime());

        home.findViewById(R.id.collect).performClick();
        editor = shadowOf(home).getNextStartedActivityForResult().intent;
        message = app.open(Activity_message.class, editor);
        ((EditText) message.findViewById(R.id.edit)).getText().append("后天上午十点交报告");
        message.findViewById(R.id.ok).performClick();
        shadowOf(home).receiveResult(editor, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        assertEquals(at(2, 10), (long) onServer("后天上午十点交报告").getStartTime());
    }

    /** C4: a tapped action of the schedule opens its page with its name and its activity feed from the server. */
    @Test
    public void actionPageShowsTheActionAndItsFeed() {
        ActionActivity page = openFromSchedule("13900002204", "读完合同");
        assertEquals("读完合同", ((TextView) page.findViewById(R.id.nametext)).getText().toString());
        waitForText(page, "创建了行动");
    }

    /** C7: the page's add-step button and Enter make a sub-action, listed on the page and on the server. */
    @Test
    public void subActionIsAddedToTheAction() {
        ActionActivity page = openFromSchedule("13900002207", "搬家");
        addStep(page, "订搬家公司");
        waitForText(page, "订搬家公司");
        boolean onServer = false;
        for (ActionSubBean sub : homeIndex().getActionSub()) {
            onServer |= "订搬家公司".equals(sub.getName()) && String.valueOf(action(page).getId()).equals(sub.getActionId());
        }
        assertTrue(onServer);
    }

    /** C9: 转为分组 (confirmed) makes a group named after the action; its steps become actions of the group; the action goes. */
    @Test
    public void actionBecomesAGroup() {
        ActionActivity page = openFromSchedule("13900002209", "装修厨房");
        addStep(page, "选橱柜");
        waitForText(page, "选橱柜");
        menu(page, "转为分组");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertNull(onServer("装修厨房"));
        ProjectBean group = null;
        for (ProjectBean p : homeIndex().getProject()) {
            group = "装修厨房".equals(p.getName()) ? p : group;
        }
        assertNotNull(group);
        assertEquals(1, (int) group.getType());
        assertEquals((long) group.getId(), (long) onServer("选橱柜").getProjectId());
    }

    /** C10: 放入将来某天 parks the action (status 5), off the schedule, and closes the page. */
    @Test
    public void actionIsPutOffToSomeday() {
        ActionActivity page = openFromSchedule("13900002210", "学吉他");
        long id = action(page).getId();
        menu(page, "放入将来某天");
        assertTrue(page.isFinishing());
        assertEquals(5, (int) onServer("学吉他").getStatus());
        assertNull(SQL.getInstance().getFirstScheduleItem(id));
    }

    /** C11: 转为提醒 makes the action a reminder (type 4); the page then offers 转为行动. */
    @Test
    public void actionBecomesAReminder() {
        ActionActivity page = openFromSchedule("13900002211", "吃药");
        menu(page, "转为提醒");
        assertEquals(4, (int) onServer("吃药").getType());
        page.findViewById(R.id.more).performClick();
        assertEquals("转为行动", popupMenu().getAdapter().getItem(0));
    }

    /** C12: 复制行动 makes a new action "名 副本" at the same time; the original stays. */
    @Test
    public void actionIsCopied() {
        ActionActivity page = openFromSchedule("13900002212", "周会");
        menu(page, "复制行动");
        assertTrue(page.isFinishing());
        ActionBean copy = onServer("周会 副本");
        assertNotNull(copy);
        assertEquals((long) onServer("周会").getStartTime(), (long) copy.getStartTime());
        assertNotEquals(onServer("周会").getId(), copy.getId());
    }

    // ---------- helpers ----------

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
        HomeActivity home = app.loginAndOpenHome(phone, name);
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

    /** The named action on the server, once the app's last requests have been answered. */
    private static ActionBean onServer(String name) {
        for (int i = 0; i < 100; i++) {
            idle();
        }
        for (ActionBean a : homeIndex().getAction()) {
            if (name.equals(a.getName())) {
                return a;
            }
        }
        return null;
    }
}
