package com.example.wegoal.ui.home.fragment;

import static com.example.wegoal.AppDriver.call;
import static com.example.wegoal.AppDriver.closed;
import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.scheduleRow;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.activity.ActivityBookplan_sx;
import com.example.wegoal.ui.activity.ActivitySearchreading;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.activity.NewBookActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.view.swipe.MySwipeLayout;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** Reading plans: the reading screen of the home screen, adding a book and its plan, logging progress. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * On the reading screen (the drawer's reading project) the add bar opens the book
     * search; a new title and its page count make a plan in the reading project, on the server with
     * its book. After a login on a fresh device the reading screen fetches the book from the server and
     * lists the plan, and a tap on it opens the plan.
     */
    @Test
    public void aBookAddedToTheReadingScreenIsListedAfterTheNextLogin() {
        app.register("13900005201", "secret52");
        HomeActivity home = app.login("13900005201", "secret52");
        openReading(home);
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_reading)).getText().toString());

        home.findViewById(R.id.collect).performClick();
        ActivitySearchreading search = app.follow(home, ActivitySearchreading.class);
        ((TextView) search.findViewById(R.id.search)).setText("平凡的世界");
        ((ListView) search.findViewById(R.id.list)).performItemClick(null, 0, 0);
        NewBookActivity book = app.follow(search, NewBookActivity.class);
        ((TextView) book.findViewById(R.id.bookpage_value)).setText("300");
        book.findViewById(R.id.finish).performClick();
        // a new book is registered first; the plan follows its answer
        closed(book);
        assertEquals(1, shadowOf(book).getResultCode());
        shadowOf(search).receiveResult(book.getIntent(), 1, null);
        shadowOf(home).receiveResult(search.getIntent(), 1, null);

        ActionBean plan = null;
        for (int i = 0; i < 400 && plan == null; i++) {
            idle();
            for (ActionBean a : homeIndex().getAction()) {
                if ("平凡的世界".equals(a.getName()) && !"".equals(a.getBookId()) && a.getBookId() != null) {
                    plan = a;
                }
            }
        }
        assertNotNull("the plan did not reach the server with its book", plan);
        assertEquals(999, plan.getMid());
        assertEquals("300", plan.getBookPage());
        waitForText(home, "平凡的世界");

        HomeActivity again = app.login("13900005201", "secret52");
        assertTrue(SQL.getInstance().getBook(plan.getBookId()) == null);
        openReading(again);
        waitForText(again, "平凡的世界");
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_reading)).getText().toString());
        ((ListView) again.findViewById(R.id.ad_list)).performItemClick(null, 0, 0);
        ActivityBookplan_sx open = app.follow(again, ActivityBookplan_sx.class);
        Intent extras = open.getIntent();
        assertEquals("Action", extras.getStringExtra("where"));
        assertEquals(String.valueOf(plan.getId()), extras.getStringExtra("id"));
        assertEquals("第0页", ((TextView) open.findViewById(R.id.progress_value)).getText().toString());
    }

    /**
     * A swipe on today's row of a reading plan opens the progress dialog; reading to the
     * last page and confirming finishes the book: the server has it done and the plan gone, and its
     * answer (the done record) is applied to the local store.
     */
    @Test
    public void readingToTheLastPageFinishesTheBook() {
        app.register("13900005202", "secret52");
        long planId = readingPlan("活着", bookId("活着", "余华", "191"), "191").getId();

        HomeActivity home = app.login("13900005202", "secret52");
        // the reading screen fetches the book (finishing it updates the book's counts)
        openReading(home);
        waitForText(home, "余华");
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.home).performClick();
        waitForText(home, "活着");
        swipeRight(scheduleRow(home, planId));
        Dialog progress = ShadowDialog.getLatestDialog();
        ((TextView) progress.findViewById(R.id.shuzi)).setText("191");
        progress.findViewById(R.id.queren_r).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        for (int i = 0; i < 400 && SQL.getInstance().getAction(planId) != null; i++) {
            idle();
        }
        assertNull(SQL.getInstance().getAction(planId));
        assertEquals("191", SQL.getInstance().getActionDone(planId).getBookProgress());
        boolean done = false;
        for (ActionDoneBean d : homeIndex().getActionDone()) {
            done |= d.getId() == planId && "9".equals(d.getStatus());
        }
        assertTrue(done);
        for (ActionBean a : homeIndex().getAction()) {
            assertTrue(a.getId() != planId);
        }
    }

    /** For a plan kept in percent, 读完 in the progress dialog fills in 100, which the confirm takes as finishing the book. */
    @Test
    public void finishedInPercentFillsInAHundred() {
        app.register("13932040803", "secret52");
        ActionBean plan = readingPlan("边城", bookId("边城", "沈从文", "150"), "150");
        plan.setType(2);
        plan.setOp("2");
        call(BaseNetService::syncAction, plan);
        HomeActivity home = app.login("13932040803", "secret52");
        waitForText(home, "边城");
        swipeRight(scheduleRow(home, plan.getId()));
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.duwan).performClick();
        assertEquals("100", ((TextView) progress.findViewById(R.id.shuzi)).getText().toString());
        progress.findViewById(R.id.queren_r).performClick();
        // the confirmation of finishing the book
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    /** A plan that repeats daily from its start, its due time cleared, is made all the same. */
    @Test
    public void aPlanWithItsDueTimeClearedIsMade() {
        NewBookActivity book = bookForm("13900005203", "围城");
        ((TextView) book.findViewById(R.id.bookpage_value)).setText("200");
        book.findViewById(R.id.rel_delete2).performClick();
        book.findViewById(R.id.finish).performClick();
        closed(book);
        assertNotNull("the plan did not reach the server", plan("围城"));
    }

    /** With the duration cleared, the session count stays a count, not an overflow. */
    @Test
    public void aPlanWithoutDurationKeepsAPositiveSessionCount() {
        NewBookActivity book = bookForm("13900005204", "边城");
        TextView pages = book.findViewById(R.id.bookpage_value);
        pages.setText("200");
        book.findViewById(R.id.rel_delete3).performClick();
        pages.setText("210");
        book.findViewById(R.id.finish).performClick();
        closed(book);
        ActionBean plan = plan("边城");
        assertNotNull("the plan did not reach the server", plan);
        assertTrue("session count " + plan.getRepeat_num(), plan.getRepeat_num() > 0);
    }

    /**
     * A new book's plan made after the session ended elsewhere, so the book is not registered: the plan
     * is kept on the phone, and the server's 404 to it, which comes once the form has closed, opens the login screen.
     */
    @Test
    public void aNewBooksPlanMadeAfterTheSessionEndedIsKeptAndTheLoginScreenOpens() {
        NewBookActivity book = bookForm("13932041102", "红楼梦");
        ((TextView) book.findViewById(R.id.bookpage_value)).setText("300");
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        book.findViewById(R.id.finish).performClick();
        closed(book);
        assertEquals(999, AppDriver.localAction("红楼梦").getMid());
        app.follow(book, LoginActivity.class);
    }

    /** A plan deleted after the session ended elsewhere: the server's 404, which comes once the plan's screen has closed, opens the login screen. */
    @Test
    public void aPlanDeletedAfterTheSessionEndedOpensTheLoginScreen() {
        app.register("13932041103", "secret52");
        readingPlan("活着", bookId("活着", "余华", "191"), "191");
        HomeActivity home = app.login("13932041103", "secret52");
        openReading(home);
        waitForText(home, "余华");
        ((ListView) home.findViewById(R.id.ad_list)).performItemClick(null, 0, 0);
        ActivityBookplan_sx plan = app.follow(home, ActivityBookplan_sx.class);
        UserSharedPreferences.saveString("token", "logged-in-elsewhere");
        plan.findViewById(R.id.delete).performClick();
        AppDriver.confirm();
        closed(plan);
        app.follow(plan, LoginActivity.class);
    }

    /**
     * A finished plan without a book (id "0", the book never registered) sits beside a finished
     * plan of a known book: the done tabs (this year, all) open without crashing and list the known one.
     */
    @Test
    public void theDoneTabsListTheFinishedBooksBesideAPlanWithoutABook() {
        app.register("13900005205", "secret52");
        for (ActionBean plan : new ActionBean[]{readingPlan("活着", bookId("活着", "余华", "191"), "191"), readingPlan("呐喊", "0", "120")}) {
            plan.setOp("4");
            plan.setStatus(9);
            plan.setIsLastOne(1);
            plan.setBookProgress(plan.getBookPage());
            call(BaseNetService::syncAction, plan);
        }
        HomeActivity home = app.login("13900005205", "secret52");
        openReading(home);
        home.findViewById(R.id.shuju_r).performClick();
        waitForText(home, "余华");
        home.findViewById(R.id.read_r).performClick();
        waitForText(home, "余华");
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_readnum)).getText().toString());
    }

    /**
     * A plan whose book the server does not have (ids go by thousands) beside a plan of a known
     * book: the reading screen asks the server for the missing book once, not over and over, and lists
     * the known one.
     */
    @Test
    public void aBookTheServerLacksIsAskedForOnce() {
        app.register("13900005206", "secret52");
        readingPlan("活着", bookId("活着", "余华", "191"), "191");
        readingPlan("呐喊", "1234", "120");
        HomeActivity home = app.login("13900005206", "secret52");
        int before = app.server.served("api/syncBook");
        openReading(home);
        for (int i = 0; i < 200; i++) {
            idle();
        }
        assertEquals("requests for books", 1, app.server.served("api/syncBook") - before);
        waitForText(home, "余华");
    }

    /**
     * A 15-page story planned over ten half-hour sessions: at the reading level's pace it needs one
     * session, due today, so the plan is behind that pace and its row tells the pages per session needed.
     */
    @Test
    public void aPlanWhosePaceEndsTodayShowsThePagesPerSessionNeeded() {
        app.register("13900005207", "secret52");
        readingPlan("故乡", bookId("故乡", "鲁迅", "15"), "15");
        HomeActivity home = app.login("13900005207", "secret52");
        openReading(home);
        waitForText(home, "完成计划需15页/次");
    }

    /**
     * A 120-page book planned over ten daily sessions of one minute, less than a page takes at its
     * reading level: at a page a session that level needs 120 sessions, so the plan is 110 days ahead.
     */
    @Test
    public void aPlanOfSessionsShorterThanAPageCountsAPageASession() {
        app.register("13932000205", "secret52");
        ActionBean plan = readingPlan("朝花夕拾", bookId("朝花夕拾", "鲁迅", "120"), "120");
        plan.setDurationTime(60L);
        plan.setOp("2");
        call(BaseNetService::syncAction, plan);
        HomeActivity home = app.login("13932000205", "secret52");
        openReading(home);
        waitForText(home, "提前110天");
    }

    /** A book registered on the server as the plan form registers a new one (Op "14"); its id. */
    private static String bookId(String title, String author, String pages) {
        DoubanbookBean book = new DoubanbookBean(0L, UserSharedPreferences.getString("UserId"), title, author, "", pages, "0", "0", "0", "14");
        return JSON.parseObject(JSON.parseArray(JSON.parseObject(call(BaseNetService::syncAction, book).getData(),
                SyncDataBean.class).getData(), String.class).get(0)).getString("Id");
    }

    /**
     * A plan of the logged-in user in the reading project, on the server: the book of that id and page
     * count, read daily in ten half-hour sessions from today 00:30; the server's copy.
     */
    private static ActionBean readingPlan(String name, String bookId, String pages) {
        long readingProject = 0;
        for (ProjectBean p : homeIndex().getProject()) {
            readingProject = p.getMid() == 999 ? p.getId() : readingProject;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 30);
        long start = today.getTimeInMillis() / 1000;
        ActionBean plan = AppDriver.action(name, "0");
        plan.setMid(999);
        plan.setType(1);
        plan.setProjectId((int) readingProject);
        plan.setBookId(bookId);
        plan.setBookPage(pages);
        plan.setBookProgress("0");
        plan.setReadLevel("1");
        plan.setCycle("d");
        plan.setRepeat_num(10);
        plan.setDurationTime(1800L);
        plan.setStartTime(start);
        plan.setDueTime(start + 1800);
        plan.setNextStartTime(start);
        plan.setNextDueTime(start + 1800);
        plan.setNextCount(1L);
        return AppDriver.send(plan);
    }

    /** A new account's reading screen, its add bar, the title searched and picked: the plan form. */
    private NewBookActivity bookForm(String phone, String title) {
        app.register(phone, "secret52");
        HomeActivity home = app.login(phone, "secret52");
        openReading(home);
        home.findViewById(R.id.collect).performClick();
        ActivitySearchreading search = app.follow(home, ActivitySearchreading.class);
        ((TextView) search.findViewById(R.id.search)).setText(title);
        ((ListView) search.findViewById(R.id.list)).performItemClick(null, 0, 0);
        return app.follow(search, NewBookActivity.class);
    }

    /** The plan of that name on the server, waited for; null if it does not come. */
    private static ActionBean plan(String name) {
        for (int i = 0; i < 400; i++) {
            idle();
            for (ActionBean a : homeIndex().getAction()) {
                if (name.equals(a.getName())) {
                    return a;
                }
            }
        }
        return null;
    }

    /** A finger drawn to the right across the row, which opens its left side. */
    private static void swipeRight(MySwipeLayout row) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 20 + Math.min(i, 10) * 25, 20, 0);
            row.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            row.computeScroll();
        }
    }

    /** The drawer's row of the reading project (mid 999), tapped. */
    static void openReading(HomeActivity home) {
        ViewGroup rows = home.findViewById(R.id.drawer_left_root).findViewById(R.id.other_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View item = rows.getChildAt(i).findViewById(R.id.item);
            if (item != null && "999".equals(((ProjectListBean) item.getTag(R.id.item)).getMid())) {
                item.performClick();
                idle();
                assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof ReadingFragment);
                return;
            }
        }
        throw new AssertionError("the drawer has no reading project");
    }
}
