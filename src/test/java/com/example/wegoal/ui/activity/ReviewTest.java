package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The review item of the schedule opens the review, which walks to the overdue actions; a review
 * opened from the schedule is finished with its summary (offline: queued);
 * the review's settings change its duration;
 * the review history lists the finished reviews of the user's review action, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Before
    public void setUp() {
        UserSharedPreferences.saveString("UserId", "7");
        UserSharedPreferences.saveString("name", "小明");
    }

    private static long day(int month, int date) {
        Calendar c = Calendar.getInstance();
        c.set(2024, month, date, 20, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static void repeat(long actionId, int no, String status, long completeTime, String desc) {
        ActionRepeatBean r = new ActionRepeatBean();
        r.setActionId(String.valueOf(actionId));
        r.setRepeatNo(no);
        r.setStatus(status);
        r.setCompleteTime(String.valueOf(completeTime));
        r.setDescription(desc);
        SQL.getInstance().insertOrReplaceActionRepeat(r);
    }

    private static ActionBean review() {
        ActionBean review = new ActionBean();
        review.setName("每周回顾");
        review.setMid(2);
        review.setUserId(7);
        review.setId_Local(1000L);
        SQL.getInstance().insertAction(review);
        return review;
    }

    /**
     * From the program's start: the review item of today's schedule opens the review, its overdue
     * entry lists yesterday's action, and ticking it there completes it on the server.
     */
    @Test
    public void reviewWalksToTheOverdueActionsAndCompletesOne() {
        AppDriver app = new AppDriver();
        try {
            ReviewActionListActivity list = overdueList(app, "13700003101", "昨天没交的作业");
            assertEquals("超期行动", ((TextView) list.findViewById(R.id.name)).getText().toString());
            AppDriver.inRow(list.getWindow().getDecorView(), "昨天没交的作业", R.id.check).performClick();
            AppDriver.until("the server did not complete the overdue action",
                    () -> AppDriver.named(AppDriver.homeIndex().getActionDone(), ActionDoneBean::getName, "昨天没交的作业") != null);
        } finally {
            app.closeAll();
        }
    }

    /** An overdue action whose name holds quotes is listed under its name on the review's overdue list. */
    @Test
    public void reviewListsAnOverdueActionWithQuotesInItsName() {
        AppDriver app = new AppDriver();
        try {
            ReviewActionListActivity list = overdueList(app, "13700003104", "交\"读书笔记\"");
            AppDriver.shown(list.getWindow().getDecorView(), "交\"读书笔记\"");
        } finally {
            app.closeAll();
        }
    }

    /**
     * the review's settings (its edit button) lengthen the review to an hour, saved here and on the
     * server, and the review stays weekly as it was; a repeat chosen on the form is saved instead.
     */
    @Test
    public void reviewSettingsChangeItsDuration() {
        AppDriver app = new AppDriver();
        try {
            app.register("13700003102", "secret-c");
            ReviewActionActivity review = openTodaysReview(app, "13700003102");
            ActionBean before = SQL.getInstance().getReviewAction();
            NewReviewActivity settings = reviewSettings(app, review);
            settings.findViewById(R.id.createaction_repeat_cxsj).performClick();
            Dialog duration = ShadowDialog.getLatestDialog();
            duration.findViewById(R.id.addhour).performClick();
            duration.findViewById(R.id.wancheng).performClick();
            settings.findViewById(R.id.finish).performClick();
            ActionBean saved = SQL.getInstance().getReviewAction();
            long start = saved.getStartTime();
            assertEquals(start + 3600, (long) saved.getDueTime());
            assertEquals("w", saved.getCycle());
            assertEquals(before.getRepeat_every(), saved.getRepeat_every());
            assertEquals(before.getRepeat_week(), saved.getRepeat_week());
            AppDriver.until("the server did not save the review's duration with its weekly repeat", () -> {
                ActionBean a = serverReview();
                return a.getDurationTime() == 3600 && a.getDueTime() == start + 3600 && "w".equals(a.getCycle())
                        && before.getRepeat_every() == a.getRepeat_every()
                        && before.getRepeat_week().equals(a.getRepeat_week());
            });

            settings = reviewSettings(app, review);
            settings.findViewById(R.id.createaction_repeat_chongfu).performClick();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.general_list)).performItemClick(null, 1, 1);
            ShadowLooper.idleMainLooper();
            settings.findViewById(R.id.finish).performClick();
            assertEquals("m", SQL.getInstance().getReviewAction().getCycle());
            AppDriver.until("the server did not save the review's monthly repeat", () -> "m".equals(serverReview().getCycle()));
        } finally {
            app.closeAll();
        }
    }

    /**
     * The review's settings saved after the session ended elsewhere: the screen closes, and the
     * server's notice is the message shown, with no dialog over the closed screen, and the login
     * screen opens.
     */
    @Test
    public void reviewSettingsSavedAfterTheSessionEndedShowTheServersNotice() {
        AppDriver app = new AppDriver();
        try {
            app.register("13932010701", "secret-c");
            ReviewActionActivity review = openTodaysReview(app, "13932010701");
            NewReviewActivity settings = reviewSettings(app, review);
            int dialogs = ShadowDialog.getShownDialogs().size();
            UserSharedPreferences.saveString("token", "logged-in-elsewhere");
            settings.findViewById(R.id.finish).performClick();
            sessionEndedNotice(app, settings, dialogs);
        } finally {
            app.closeAll();
        }
    }

    /** The review finished after the session ended elsewhere: as its settings saved then, the notice and the login screen. */
    @Test
    public void reviewFinishedAfterTheSessionEndedShowsTheServersNotice() {
        AppDriver app = new AppDriver();
        try {
            app.register("13932041101", "secret-c");
            ReviewActionActivity review = openTodaysReview(app, "13932041101");
            int dialogs = ShadowDialog.getShownDialogs().size();
            UserSharedPreferences.saveString("token", "logged-in-elsewhere");
            review.findViewById(R.id.done).performClick();
            sessionEndedNotice(app, review, dialogs);
        } finally {
            app.closeAll();
        }
    }

    /**
     * A review that no longer repeats and starts in the past offers "no reminder" only; closing that
     * list without a choice leaves the review without a reminder.
     */
    @Test
    public void reminderListOfAPastOneOffReviewClosedWithoutAChoice() {
        AppDriver app = new AppDriver();
        try {
            app.register("13932041003", "secret-c");
            ReviewActionActivity review = openTodaysReview(app, "13932041003");
            ActionBean oneOff = SQL.getInstance().getReviewAction();
            oneOff.setCycle("");
            oneOff.setStartTime(oneOff.getStartTime() - 86400);
            SQL.getInstance().updateAction(oneOff);
            NewReviewActivity.position_tixing = 2; // the index a fresh start holds
            NewReviewActivity settings = reviewSettings(app, review);
            settings.findViewById(R.id.tixing).performClick();
            ShadowDialog.getLatestDialog().cancel();
            ShadowLooper.idleMainLooper();
            assertEquals(settings.getString(R.string.noremind),
                    ((TextView) settings.findViewById(R.id.createaction_tv_tixing)).getText().toString());
        } finally {
            app.closeAll();
        }
    }

    /** The screen closed, the server's notice the last message shown, no dialog over the closed screen, and the login screen opened. */
    private static void sessionEndedNotice(AppDriver app, Activity screen, int dialogs) {
        assertTrue(screen.isFinishing());
        String notice = "您的账号已在其他设备登录或登录已失效，请重新登录";
        AppDriver.until("the server's notice is not shown", () -> ShadowToast.showedToast(notice));
        for (int i = 0; i < 100; i++) {
            AppDriver.idle();
        }
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        app.follow(screen, LoginActivity.class);
    }

    /** The review's settings, opened with its edit button. */
    private static NewReviewActivity reviewSettings(AppDriver app, ReviewActionActivity review) {
        review.findViewById(R.id.edit).performClick();
        return app.follow(review, NewReviewActivity.class);
    }

    /** The review (Mid 2) as the server holds it. */
    private static ActionBean serverReview() {
        for (ActionBean a : AppDriver.homeIndex().getAction()) {
            if (a.getMid() == 2) {
                return a;
            }
        }
        return null;
    }

    /** A new account with an action due yesterday on the server; its review's overdue list, opened from the program's start. */
    private static ReviewActionListActivity overdueList(AppDriver app, String phone, String name) {
        app.register(phone, "secret-c");
        ActionBean overdue = AppDriver.todaysAction(name);
        overdue.setStartTime(overdue.getStartTime() - 86400);
        overdue.setDueTime(overdue.getDueTime() - 86400);
        AppDriver.send(overdue);
        ReviewActionActivity review = openTodaysReview(app, phone);
        review.findViewById(R.id.before).performClick();
        return app.follow(review, ReviewActionListActivity.class);
    }

    /** Login as the registered user, and a tap on the schedule's row of the review a new account starts with. */
    private static ReviewActionActivity openTodaysReview(AppDriver app, String phone) {
        HomeActivity home = app.login(phone, "secret-c");
        AppDriver.inRow(home.getWindow().getDecorView(), "每周回顾", R.id.lin1).performClick();
        return app.follow(home, ReviewActionActivity.class);
    }

    /** The review opened from the schedule, finished offline with its summary: this occurrence recorded and queued. */
    @Test
    public void finishingAReviewRecordsThisOccurrenceWithItsSummary() {
        AppDriver app = new AppDriver();
        try {
            app.register("13700003103", "secret-c");
            ReviewActionActivity screen = openTodaysReview(app, "13700003103");
            assertTrue(Config.onClickAction);
            assertEquals("每周回顾", ((TextView) screen.findViewById(R.id.name)).getText().toString());
            AppDriver.network(false);
            ((EditText) screen.findViewById(R.id.desc)).setText("清空了收集箱");
            screen.findViewById(R.id.done).performClick();

            assertEquals(1, shadowOf(screen).getResultCode());
            List<ActionRepeatBean> done = SQL.getInstance().getReviewDoneList();
            assertEquals(1, done.size());
            assertEquals("清空了收集箱", done.get(0).getDescription());
            assertEquals(String.valueOf(SQL.getInstance().getReviewAction().getStartTime()), done.get(0).getStartTime());
            List<SyncBean> queue = SQL.getInstance().getSyncList();
            assertEquals(5, queue.get(queue.size() - 1).getType());
        } finally {
            app.closeAll();
        }
    }

    @Test
    public void listsFinishedReviewsNewestFirst() {
        long id = review().getId();
        repeat(id, 1, "9", day(Calendar.MARCH, 3), "清空了收集箱");
        repeat(id, 3, "0", 0, "还没做");
        repeat(id, 2, "9", day(Calendar.MARCH, 10), "");

        // the review entry of the "my" page
        MyInfoActivity mine = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        mine.findViewById(R.id.reviewlist).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(ReviewListActivity.class.getName(), open.getComponent().getClassName());
        ReviewListActivity screen = Robolectric.buildActivity(ReviewListActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("2024 - 03 - 10", ((TextView) first.findViewById(R.id.time)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.desc).getVisibility());
        assertEquals("清空了收集箱", ((TextView) second.findViewById(R.id.desc)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.none).getVisibility());
    }
}
