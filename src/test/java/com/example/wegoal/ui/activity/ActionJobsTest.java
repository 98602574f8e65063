package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.bean.ActionBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    // ---------- helpers ----------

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
