package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.call;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

/** Statistics: the profile's counts and trend line, and the pie of done actions by project. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.closeAll();
    }

    /**
     * With one action open and one done this week in the project 写作, the drawer's header
     * opens the profile with the week's counts, the prestige the server gives and the trend line;
     * its "more" opens the pie chart, whose one slice is the project.
     */
    @Test
    public void profileCountsThisWeekAndThePieShowsTheProject() {
        app.register("13900005101", "secret51");
        long uid = Long.parseLong(UserSharedPreferences.getString("UserId"));
        ProjectBean project = new ProjectBean();
        project.setUserId((int) uid);
        project.setName("写作");
        project.setId_Local(System.currentTimeMillis() / 1000);
        project.setOp("1");
        long projectId = AppDriver.created(BaseNetService::syncProject, project);
        AppDriver.sendTodaysAction("改稿");
        ActionBean done = AppDriver.todaysAction("交稿");
        // a second apart from 改稿's local number
        done.setId_Local(done.getId_Local() + 1);
        done.setProjectId((int) projectId);
        done = AppDriver.send(done);
        done.setOp("4");
        done.setStatus(9);
        call(BaseNetService::syncAction, done);

        HomeActivity home = app.login("13900005101", "secret51");
        home.findViewById(R.id.lefttop).performClick();
        MyInfoActivity profile = app.follow(home, MyInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitForText(profile, "经验值：1");
        assertEquals("1", text(profile, R.id.weekdonenum));
        // 改稿, 交稿 and the account's weekly review
        assertEquals("3", text(profile, R.id.weeknum));
        LineChart chart = profile.findViewById(R.id.chart1);
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals(7, ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size());

        profile.findViewById(R.id.more).performClick();
        PieChartActivity pie = app.follow(profile, PieChartActivity.class);
        assertEquals("1", text(pie, R.id.weekdonenum));
        PieDataSet slices = ((PieChart) pie.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        assertEquals(1, slices.getValues().size());
        assertEquals("写作", slices.getValues().get(0).getLabel());
    }

    /**
     * A drop in the open share from last week (one action, open) to this week (the weekly review
     * open, one action done) is shown with the falling icon, as the monthly row shows a drop.
     */
    @Test
    public void weekRowShowsADropInTheOpenShareAsFalling() {
        app.register("13932030601", "secret51");
        ActionBean lastWeek = AppDriver.todaysAction("上周的稿子");
        lastWeek.setStartTime(lastWeek.getStartTime() - 7 * 24 * 3600);
        lastWeek.setDueTime(lastWeek.getDueTime() - 7 * 24 * 3600);
        AppDriver.send(lastWeek);
        AppDriver.sendDoneAction("交稿");

        MyInfoActivity profile = openProfile(app.login("13932030601", "secret51"));
        assertEquals("50%", text(profile, R.id.lastweeknum));
        assertEquals(R.mipmap.baseline_trending_down_black_18dp, icon(profile, R.id.lastweekimg));
    }

    /**
     * An open action on the first day of last month counts in last month's share: with it alone
     * last month (100% open) and this month a third open (the weekly review open, two actions
     * done), the monthly row shows a drop of 67%.
     */
    @Test
    public void lastMonthStartsOnItsFirstDay() {
        app.register("13932030602", "secret51");
        ActionBean firstDay = AppDriver.todaysAction("月初的稿子");
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(firstDay.getStartTime() * 1000);
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        firstDay.setStartTime(day.getTimeInMillis() / 1000);
        firstDay.setDueTime(day.getTimeInMillis() / 1000 + 3600);
        AppDriver.send(firstDay);
        AppDriver.sendDoneAction("交稿");
        AppDriver.sendDoneAction("交图");

        MyInfoActivity profile = openProfile(app.login("13932030602", "secret51"));
        assertEquals("3", text(profile, R.id.monthnum));
        assertEquals("67%", text(profile, R.id.lastmonthnum));
        assertEquals(R.mipmap.baseline_trending_down_black_18dp, icon(profile, R.id.lastmonthimg));
    }

    /** The profile, opened from the drawer's header, once it has counted. */
    private MyInfoActivity openProfile(HomeActivity home) {
        home.findViewById(R.id.lefttop).performClick();
        MyInfoActivity profile = app.follow(home, MyInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return profile;
    }

    private static int icon(android.app.Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
