/*
 * Drives the edit screen for a stored action the way a user reaches it: open the action page, tap
 * edit, move the start with the date and time picker, tap finish. Actions are inserted straight
 * into SQL by store, with times in seconds from time, and each test then checks the result handed
 * back to the page, the saved bean or per-occurrence record, and the newest sync queue entry.
 * Every test runs offline so changes are queued, except the session test, which turns the network
 * on. For a repeating action opened at one occurrence, finish opens a choice list whose first
 * entry keeps the change to that occurrence and whose second moves the whole series.
 */
package com.example.wegoal.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ActionsxActivity, opened from the action page's edit button, edits an action stored through SQL;
 * offline, the change is queued as a SyncBean. From one occurrence of a repeating action it asks
 * whether to change this occurrence or all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditActionTest {

    /** the server replacement, started before any screen here first uses the client, which reads its address once */
    private final AppDriver app = new AppDriver();

    /**
     * Runs before each test: user id 7 matches every stored action's user, and the null network
     * makes edits queue rather than send.
     */
    @Before
    public void offline() {
        UserSharedPreferences.saveString("UserId", "7");
        UserSharedPreferences.saveString("name", "小明");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Returns local time in seconds in a fixed year; month is Calendar's zero-based constant, so
     * time(Calendar.APRIL, 5, 10, 0) is ten o'clock on the fifth of April.
     */
    private static long time(int month, int date, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so two calls with equal arguments give equal values;
        // getInstance carries the current clock's fractions otherwise.
        c.set(2030, month, date, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Every stored action spans one hour and takes its start as its local id; an empty cycle
     * leaves it one-off, any other cycle makes it repeat every 1 with its next occurrence at the
     * first.
     */
    private static ActionBean store(String name, long start, String cycle) {
        ActionBean a = new ActionBean();
        a.setName(name);
        a.setUserId(7);
        a.setId_Local(start);
        a.setStartTime(start);
        a.setDueTime(start + 3600);
        a.setDurationTime(3600L);
        a.setCycle(cycle);
        if (!"".equals(cycle)) {
            a.setRepeat_every(1);
            a.setRepeat_week("1|");
            a.setNextStartTime(start);
            a.setNextDueTime(start + 3600);
            a.setNextCount(1L);
        }
        // The tests read a.getId() only after this insert.
        SQL.getInstance().insertAction(a);
        return a;
    }

    /** Opens the action page as the schedule does and taps its edit button. */
    private static ActionsxActivity edit(ActionBean a, long start, String repeatno) {
        // Cleared before the page is built, as in every test that opens ActionActivity.
        Config.onClickAction = false;
        Intent open = new Intent();
        open.putExtra("actionid", String.valueOf(a.getId()));
        open.putExtra("localid", String.valueOf(a.getId_Local()));
        // The start passed can be a later occurrence than the stored one; repeatno names which
        // occurrence, with "0" meaning the action as a whole.
        open.putExtra("starttime", String.valueOf(start));
        open.putExtra("duetime", String.valueOf(start + 3600));
        open.putExtra("from", "home");
        open.putExtra("repeatno", repeatno);
        ActionActivity page = Robolectric.buildActivity(ActionActivity.class, open).setup().get();
        page.findViewById(R.id.edit).performClick();
        // The edit button must start ActionsxActivity for a result, and its intent is reused
        // unchanged to build the editor.
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ActionsxActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(ActionsxActivity.class, edit).setup().get();
    }

    /** Opens the editor as edit does and moves the start to the given day and time. */
    private static ActionsxActivity editStart(ActionBean a, long start, String repeatno, int month, int date, int hour, int minute) {
        ActionsxActivity screen = edit(a, start, repeatno);
        screen.findViewById(R.id.createaction_time_kaishi).performClick();
        // The picker is the newest dialog after tapping the start row; DatePicker months are
        // zero-based like Calendar's.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dpPicker)).updateDate(2030, month, date);
        ((TimePicker) picker.findViewById(R.id.tpPicker)).setCurrentHour(hour);
        ((TimePicker) picker.findViewById(R.id.tpPicker)).setCurrentMinute(minute);
        // The positive button commits the picked time; finish then saves, or for one occurrence of
        // a series opens the choice list first.
        picker.findViewById(R.id.positiveButton).performClick();
        screen.findViewById(R.id.finish).performClick();
        return screen;
    }

    private static void assertReturned(ActionsxActivity screen, ActionBean a, long start) {
        ShadowActivity shadow = shadowOf(screen);
        // Result code 1 with the original id in actionidnew, even when only one occurrence was
        // changed.
        assertEquals(1, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(String.valueOf(a.getId()), result.getStringExtra("actionidnew"));
        assertEquals(String.valueOf(start), result.getStringExtra("starttime"));
        // the duration of an hour carries the due time along
        assertEquals(String.valueOf(start + 3600), result.getStringExtra("duetime"));
    }

    /**
     * Throws if nothing has been queued; the last entry is the newest.
     */
    private static SyncBean lastQueued() {
        List<SyncBean> queue = SQL.getInstance().getSyncList();
        return queue.get(queue.size() - 1);
    }

    @Test
    public void changedStartIsSavedAndQueued() throws InterruptedException {
        // Moved by one day and four and a half hours; the due time must follow by the one-hour
        // duration.
        long start = time(Calendar.APRIL, 5, 10, 0);
        ActionBean a = store("写周报", start, "");
        long moved = time(Calendar.APRIL, 6, 14, 30);
        ActionsxActivity screen = editStart(a, start, "0", Calendar.APRIL, 6, 14, 30);

        assertReturned(screen, a, moved);
        ActionBean saved = SQL.getInstance().getAction(a.getId());
        assertEquals(moved, (long) saved.getStartTime());
        assertEquals(moved + 3600, (long) saved.getDueTime());
        SyncBean queued = lastQueued();
        // Type 4 with Op "2" on api/syncAction is what a whole-action change queues here; a single
        // occurrence queues type 5 instead.
        assertEquals(4, queued.getType());
        JSONObject sent = JSON.parseObject(queued.getDataArr());
        assertEquals("2", sent.getString("Op"));
        assertEquals(moved, (long) sent.getLong("StartTime"));
        assertEquals("api/syncAction", sent.getString("Route"));
        // the schedule row is rebuilt off the main thread
        List<ScheduleItemBean> rows = SQL.getInstance().getScheduleItemListById(a.getId());
        // Polls up to 50 times, 50 ms apart, so about 2.5 seconds, for the background rebuild.
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            rows = SQL.getInstance().getScheduleItemListById(a.getId());
        }
        assertEquals(1, rows.size());
        assertEquals(moved, rows.get(0).getStartTime());
    }

    /** A weekly series opened as a whole and moved an hour later has its schedule rebuilt from the new start. */
    @Test
    public void aSeriesMovedAsAWholeIsRescheduled() throws InterruptedException {
        long start = time(Calendar.APRIL, 1, 9, 0);
        ActionBean a = store("晨跑", start, "w");
        // repeatno "0" opens the series as a whole, so finish saves without the occurrence choice.
        editStart(a, start, "0", Calendar.APRIL, 1, 10, 0);

        List<ScheduleItemBean> rows = SQL.getInstance().getScheduleItemListById(a.getId());
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            rows = SQL.getInstance().getScheduleItemListById(a.getId());
        }
        // Only the first row is checked: it must start at the new time, an hour after the old
        // start.
        assertEquals(time(Calendar.APRIL, 1, 10, 0), rows.get(0).getStartTime());
    }

    /** 每周 chosen and its weekday dialog closed without 完成: the start's weekday is kept, and the editor shows it again. */
    @Test
    public void weeklyRepeatWithTheWeekdayDialogClosedKeepsTheStartsWeekday() {
        // Friday April 5
        long start = time(Calendar.APRIL, 5, 10, 0);
        ActionBean a = store("写周报", start, "");
        ActionsxActivity screen = edit(a, start, "0");
        // Item 2 of the repeat list is the weekly choice; idling runs the posted click so the
        // weekday dialog opens, and dismissing it skips confirmation.
        screen.findViewById(R.id.createaction_repeat_chongfu).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.general_list);
        shadowOf(choices).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.finish).performClick();

        // Reopened from the freshly read bean so the label reflects what was saved, not the
        // editor's own state.
        TextView repeat = edit(SQL.getInstance().getAction(a.getId()), start, "0").findViewById(R.id.createaction_repeat_tv_chongfu);
        assertTrue(repeat.getText().toString(), repeat.getText().toString().endsWith("周五"));
    }

    /** A change saved online after the session ended elsewhere: the server's 404 reaches the closed screen and the login screen opens. */
    @Test
    public void aChangeSavedAfterTheSessionEndedOpensTheLoginScreen() {
        // The closing call sits in finally so screens are closed even when the login screen never
        // appears.
        try {
            AppDriver.network(true);
            // A token the server replacement does not accept for this session.
            UserSharedPreferences.saveString("token", "logged-in-elsewhere");
            long start = time(Calendar.APRIL, 5, 10, 0);
            ActionsxActivity screen = editStart(store("写周报", start, ""), start, "0", Calendar.APRIL, 6, 14, 30);
            AppDriver.closed(screen);
            app.follow(screen, LoginActivity.class);
        } finally {
            app.closeAll();
        }
    }

    @Test
    public void oneOccurrenceIsStoredAsItsOwnRecordAndTheSeriesStays() {
        long start = time(Calendar.APRIL, 1, 9, 0);
        ActionBean a = store("晨跑", start, "w");
        // With a weekly cycle the occurrences fall 7 days apart, so count 3 starts 14 days after
        // the first; it is moved two hours later on the same day.
        long third = start + 14 * 86400;
        long moved = time(Calendar.APRIL, 15, 11, 0);
        ActionsxActivity screen = editStart(a, third, "3", Calendar.APRIL, 15, 11, 0);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.general_list);
        // Entry 0 keeps the change to this occurrence; idling runs the handler the click posts.
        shadowOf(choices).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertReturned(screen, a, moved);
        ActionRepeatBean occurrence = SQL.getInstance().getActionRepeatByCount(a, 3);
        // The occurrence record keeps times as strings, the new start beside the former one, and
        // modifyAll "0"; the series' own start stays as stored.
        assertEquals(String.valueOf(moved), occurrence.getStartTime());
        assertEquals(String.valueOf(third), occurrence.getFormer_StartTime());
        assertEquals("0", occurrence.getModifyAll());
        assertEquals(start, (long) SQL.getInstance().getAction(a.getId()).getStartTime());
        assertEquals(5, lastQueued().getType());
    }

    @Test
    public void allOccurrencesMoveTheSeriesByTheSameShift() {
        long start = time(Calendar.APRIL, 1, 9, 0);
        ActionBean a = store("晨跑", start, "w");
        long third = start + 14 * 86400;
        ActionsxActivity screen = editStart(a, third, "3", Calendar.APRIL, 15, 11, 0);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.general_list);
        // Entry 1 applies the same two-hour shift, 11:00 against 9:00, to the series start and its
        // next start, and leaves no occurrence record behind.
        shadowOf(choices).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertReturned(screen, a, third + 7200);
        ActionBean saved = SQL.getInstance().getAction(a.getId());
        assertEquals(start + 7200, (long) saved.getStartTime());
        assertEquals(start + 7200, saved.getNextStartTime());
        assertEquals(null, SQL.getInstance().getActionRepeatByCount(a, 3));
        assertEquals(4, lastQueued().getType());
    }
}
