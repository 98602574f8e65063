package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.call;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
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
     * K1 and K2: with one action open and one done this week in the project 写作, the drawer's header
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
        long projectId = JSON.parseObject(sent(BaseNetService::syncProject, project), ProjectBean.class).getId();
        AppDriver.sendTodaysAction("改稿");
        ActionBean done = JSON.parseObject(sent(BaseNetService::syncAction, todaysAction(uid, "交稿", (int) projectId)), ActionBean.class);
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

    private static ActionBean todaysAction(long uid, String name, int projectId) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 8);
        ActionBean action = new ActionBean();
        action.setUserId(uid);
        action.setName(name);
        action.setId_Local(System.currentTimeMillis() / 1000 + 1);
        action.setProjectId(projectId);
        action.setCycle("");
        action.setContextId("0");
        action.setStartTime(today.getTimeInMillis() / 1000);
        action.setDueTime(today.getTimeInMillis() / 1000 + 1800);
        action.setOp("1");
        return action;
    }

    /** The record the server answers a create with (the data of its SyncDataBean). */
    private static String sent(java.util.function.BiConsumer<String, com.cyrorel.okhttplib.MyObserver<String>> route, Object bean) {
        return JSON.parseObject(call(route, bean).getData(), SyncDataBean.class).getData();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
