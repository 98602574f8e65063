/*
 * Drives the app's calendar features end to end through AppDriver: each test logs in with its own
 * account, opens the home screen and walks the drawer, settings and data screens by clicking views
 * and following the started activities. Phone calendars come from PhoneCalendar, a read-only
 * content provider registered under the calendar authority. The internet calendar comes from an
 * HttpServer on the loopback that serves one iCalendar body. Results are checked in the SQL
 * database, the visible screens and, for deletion, the server's home index. setUp clears stored
 * preferences before each test and closeScreens closes every screen the driver opened.
 */
package com.example.wegoal.calendar;

import static com.example.wegoal.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.ui.activity.AddCalendarListActivity;
import com.example.wegoal.ui.activity.CalendarProjectActivity;
import com.example.wegoal.ui.activity.DataActivity;
import com.example.wegoal.ui.activity.SettingActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.TextCalendar;
import com.ht.baselib.share.UserSharedPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

/**
 * The calendar jobs from the program's start (the others are in HomeActivityTest): the phone's
 * calendars, a subscribed internet calendar, and the drawer's calendar check boxes.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    /**
     * One driver per test instance; it tracks the screens it opens so closeScreens can close them
     * all after each test.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Clears the stored user so no login or setting left by an earlier test carries into this
        // one.
        UserSharedPreferences.clear();
    }

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * Settings → 数据 → 手机日历 reads the phone's calendars into CalendarProjectActivity and imports
     * their events as calendar actions (type 88) with schedule rows; the switch shows the calendar.
     */
    @Test
    public void phoneCalendarsShowInTheApp() {
        HomeActivity home = app.loginAndOpenHome("13700003201", "晨会");
        // The provider is registered after home is open and before the calendar screen is reached,
        // so it is in place when that screen reads the phone's calendars; the returned start is in
        // seconds, the unit the imported action keeps.
        long start = phoneCalendar();
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.setting).performClick();
        SettingActivity settings = app.follow(home, SettingActivity.class);
        settings.findViewById(R.id.data).performClick();
        DataActivity data = app.follow(settings, DataActivity.class);
        data.findViewById(R.id.calendar).performClick();
        CalendarProjectActivity calendars = app.follow(data, CalendarProjectActivity.class);
        // The import is polled rather than asserted at once; both the action row and its first
        // schedule row must exist before the test goes on.
        until("the phone's event was not imported", () -> SQL.getInstance().getAction(7001L) != null
                && SQL.getInstance().getFirstScheduleItem(7001L) != null);
        ActionBean event = SQL.getInstance().getAction(7001L);
        assertEquals("看牙医", event.getName());
        assertEquals(88, event.getType());
        assertEquals(start, (long) event.getStartTime());
        // The switch starts off; tapping the row's checkR sets the project's display to "0" and
        // the switch to on, so in these assertions "0" means shown.
        assertEquals(R.mipmap.switch_off, switchImage(calendars));
        inRow(calendars.findViewById(R.id.list), "工作日历", R.id.checkR).performClick();
        assertEquals("0", SQL.getInstance().getProjectById(5001L).getDisplay());
        assertEquals(R.mipmap.switch_on, switchImage(calendars));

        // Backing out screen by screen to home, then waiting for the imported event's name to
        // appear there.
        app.back(calendars, data);
        app.back(data, settings);
        app.back(settings, home);
        waitForText(home, "看牙医");
    }

    /**
     * Runs a frame first so the list has been redrawn with the latest state, then returns the
     * resource id the row's ImageView drawable was created from, which the callers compare with
     * the mipmap switch ids.
     */
    private static int switchImage(CalendarProjectActivity calendars) {
        frame();
        ImageView check = (ImageView) inRow(calendars.findViewById(R.id.list), "工作日历", R.id.check);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    /**
     * Settings → 数据 → 订阅日历: an .ics address is refused without ".ics"; a real one becomes a
     * calendar group (type 89) with its events; tapping its row's delete removes it here and on the server.
     */
    @Test
    public void subscribeToAndRemoveAnInternetCalendar() throws Exception {
        // Port 0 lets the system pick a free port on the loopback; backlog 0 takes the default.
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Today's date as four-digit year, two-digit month and two-digit day, so the served event
        // falls on the current day.
        String day = String.format("%1$tY%1$tm%1$td", Calendar.getInstance());
        // A minimal calendar with CRLF line endings: X-WR-CALNAME carries the calendar's name and
        // one VEVENT runs from 19:00 to 21:00 today with no time zone given.
        byte[] ics = ("BEGIN:VCALENDAR\r\nX-WR-CALNAME:节假日\r\nBEGIN:VEVENT\r\nSUMMARY:公司年会\r\nDTSTART:" + day
                + "T190000\r\nDTEND:" + day + "T210000\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n").getBytes(StandardCharsets.UTF_8);
        web.createContext("/holidays.ics", ex -> {
            // The response length is sent up front and matches the body exactly.
            ex.sendResponseHeaders(200, ics.length);
            ex.getResponseBody().write(ics);
            ex.close();
        });
        web.start();
        try {
            HomeActivity home = app.loginAndOpenHome("13700003202", "看书");
            DataActivity data = openDataSettings(home);
            data.findViewById(R.id.addcalendar).performClick();
            AddCalendarListActivity screen = app.follow(data, AddCalendarListActivity.class);
            TextView address = screen.findViewById(R.id.ics);
            // This address has neither a scheme nor the .ics ending, so after tapping add no
            // type-89 project may exist.
            address.setText("127.0.0.1:" + web.getAddress().getPort() + "/holidays");
            screen.findViewById(R.id.add).performClick();
            assertTrue(SQL.getInstance().getProjectByType(89).isEmpty());

            // A full http address ending in .ics on the same local server.
            address.setText("http://127.0.0.1:" + web.getAddress().getPort() + "/holidays.ics");
            screen.findViewById(R.id.add).performClick();
            // The calendar's name from X-WR-CALNAME appearing in the list shows the subscription
            // was fetched and parsed.
            waitForText(screen, "节假日");
            List<ProjectBean> subscribed = SQL.getInstance().getProjectByType(89);
            assertEquals(1, subscribed.size());
            long projectId = subscribed.get(0).getId();
            // The event is stored as an action under the new project, while the calendar's own
            // name must not become an action.
            ActionBean event = named(SQL.getInstance().selectAllActions(), ActionBean::getName, "公司年会");
            assertEquals(projectId, event.getProjectId());
            assertNull(named(SQL.getInstance().selectAllActions(), ActionBean::getName, "节假日"));

            // Tapping the row's checkR is the delete: it must remove the project locally and then
            // from the server's project list, each polled with until.
            inRow(screen.findViewById(R.id.list), "节假日", R.id.checkR).performClick();
            until("the calendar is still here", () -> SQL.getInstance().getProjectByType(89).isEmpty());
            until("the server still has the calendar", () -> {
                for (ProjectBean p : homeIndex().getProject()) {
                    if (p.getId() == projectId) {
                        return false;
                    }
                }
                return true;
            });
            // With the calendar gone its event must be gone from the actions as well.
            assertNull(named(SQL.getInstance().selectAllActions(), ActionBean::getName, "公司年会"));
        } finally {
            // Stopping in finally releases the port even when an assertion above fails.
            web.stop(0);
        }
    }

    /** A shown phone calendar has a check box in the drawer; unticking it hides its events from the schedule. */
    @Test
    public void drawerCheckBoxHidesACalendar() {
        HomeActivity home = app.loginAndOpenHome("13700003203", "午休");
        phoneCalendar();
        Context context = RuntimeEnvironment.getApplication();
        // Calls TextCalendar directly instead of going through the settings screens: getProject
        // reads the phone's calendars into projects, the calendar is marked shown in both display
        // fields and saved, and only then does getAction import its events, so the event's
        // schedule row starts shown.
        TextCalendar.getProject(context);
        ProjectBean work = SQL.getInstance().getProjectById(5001L);
        work.setDisplay("0");
        work.setDisplay2("0");
        SQL.getInstance().updateProject(work);
        TextCalendar.getAction(context);
        assertTrue(SQL.getInstance().getFirstScheduleItem(7001L).isShow());

        openDrawer(home);
        // Unticking the calendar's check box in the drawer's calendar list, then closing the
        // drawer without animation and idling so the change reaches the database and the schedule.
        inRow(home.findViewById(R.id.calendarproject_list), "工作日历", R.id.check_boxR).performClick();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        idle();
        // Unticked, the display flips to "1", the event's schedule row is hidden and its name no
        // longer shows on the home screen.
        assertEquals("1", SQL.getInstance().getProjectById(5001L).getDisplay());
        assertFalse(SQL.getInstance().getFirstScheduleItem(7001L).isShow());
        assertFalse(hasText(home.getWindow().getDecorView(), "看牙医"));
    }

    /** The phone's calendar provider holds one calendar, 工作日历 (5001), with today's 15:00 event 看牙医 (7001); its start in seconds. */
    private static long phoneCalendar() {
        // create with the authority registers the provider so content queries for that authority
        // in this Robolectric sandbox reach PhoneCalendar; START is in milliseconds, divided by
        // 1000 to give seconds.
        Robolectric.buildContentProvider(PhoneCalendar.class).create("com.android.calendar");
        return PhoneCalendar.START / 1000;
    }

    /** Stands in for the phone's calendar provider (content://com.android.calendar): one calendar with one event today. */
    public static class PhoneCalendar extends AppDriver.ReadOnlyProvider {
        /**
         * Computed once when the class loads: today at 15:00 local time, in milliseconds.
         */
        static final long START = today(15);

        /**
         * Keeps today's date and sets the given hour with zero minutes, seconds and milliseconds,
         * so today(15) is today at 15:00:00.000.
         */
        private static long today(int hour) {
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, hour);
            at.set(Calendar.MINUTE, 0);
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            return at.getTimeInMillis();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the path is checked: "/calendars" gets the one calendar, every other path gets
            // the one event; projection, selection, arguments and sort order are ignored, and all
            // values are given as strings.
            if (uri.getPath().equals("/calendars")) {
                MatrixCursor calendars = new MatrixCursor(new String[]{"_id", "name"});
                calendars.addRow(new Object[]{"5001", "工作日历"});
                return calendars;
            }
            MatrixCursor events = new MatrixCursor(new String[]{"_id", "title", "description", "dtstart", "dtend", "calendar_id"});
            // The event ends 3600000 ms, one hour, after START, and belongs to calendar 5001.
            events.addRow(new Object[]{"7001", "看牙医", "带上病历", String.valueOf(START), String.valueOf(START + 3600000), "5001"});
            return events;
        }
    }

    /** The drawer's 设置 and its 数据 entry. */
    private DataActivity openDataSettings(HomeActivity home) {
        // Same route as in phoneCalendarsShowInTheApp: the drawer's setting entry, then the data
        // entry on the settings screen.
        home.findViewById(R.id.drawer_left_root).findViewById(R.id.setting).performClick();
        SettingActivity settings = app.follow(home, SettingActivity.class);
        settings.findViewById(R.id.data).performClick();
        return app.follow(settings, DataActivity.class);
    }
}
