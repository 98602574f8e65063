/*
 * Shows completion statistics for the user's actions. onCreate looks up the views and then calls
 * getView. getView queries SQL once for week, month, year and all-time lists, fills the count
 * labels and progress bars, and draws the week chart; the rest of onCreate then styles the chart.
 * The period lists are kept in fields, so the week, month and year tabs in onClick can redraw the
 * chart through setData without querying again. setData counts finished actions per parent project
 * in the shared map and turns the counts into pie slices, merging small shares into one combined
 * slice.
 */
package com.example.wegoal.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.table.notimportant.DemoBase;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.TongjiProgressBar_tj;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PieChartActivity extends DemoBase implements View.OnClickListener {

    private PieChart chart;
    private TextView weekdonenum, weeknum, monthdonenum, monthnum, yeardonenum, yearnum, alldonenum, allnum, adonenum, anum, targerdonenum, targernum, surplus, week, month, year;
    private TongjiProgressBar_tj allprogress, aprogress, targerprogress, weekprogress, monthprogress, yearprogress;
    private RelativeLayout weekR, monthR, yearR;

    private Typeface tf;
    private TextView monthname, yearname;
    /**
     * Count of finished actions per parent project id; key 0 holds actions without a usable
     * project id. Every setData call rebuilds it from scratch.
     */
    private Map<Long, Integer> map = new HashMap<>();
    /**
     * Filled once in getView and reused by onClick, so switching tabs shows the data as it was
     * when the screen opened.
     */
    private List<ActionBean> weekactionBeanList, monthactionBeanList, yearactionBeanList;
    private List<ActionDoneBean> weekactionDoneBeanList, monthactionDoneBeanList, yearactionDoneBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_piechart);

        // initView must come first because getView writes into the bound views and addListener
        // attaches to them. getView also draws the first chart, so the styling below is applied
        // after data is already set.
        initView();
        init();
        getView();
        addListener();


        setTitle("PieChartActivity");

        // Percent mode makes slice values show as shares of the total; setData pairs it with
        // PercentFormatter.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        chart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));


        // Replaces the offsets set a few lines above, so only these values stay in effect.
        chart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // Animates the slices over 1400 ms; onClick replays the same animation after each tab
        // switch.
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(2f);
        l.setYOffset(2f);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        // tfRegular is inherited from the base class, unlike tf, which is loaded above.
        chart.setEntryLabelTypeface(tfRegular);
        chart.setEntryLabelTextSize(8f);
    }

    /**
     * Builds the pie from one period's finished actions; the open-action list is only passed on to
     * choose the center text. Every slice whose share is at most 3% of the total is merged into
     * one combined slice. Colors are appended in the same order as entries, so each slice gets its
     * own project's color.
     */
    private void setData(List<ActionBean> weekactionBeanList, List<ActionDoneBean> weekactionDoneBeanList) {
        // Clearing is needed because the map is a field reused across tab switches; counts from
        // another period would otherwise distort the shares.
        map.clear();
        List<ProjectBean> list = new ArrayList<>();
        for (ActionDoneBean bean : weekactionDoneBeanList) {
            Long id = 0L;
            try {
                id = Long.parseLong(bean.getProjectId());
            } catch (Exception e) {
            }
            // Only positive ids are looked up; a zero left by a failed parse skips the lookup and
            // is counted under key 0 in the else branch.
            if (id > 0) {
                ProjectBean tmp = SQL.getInstance().getProjectBySonId(id);
                if (tmp == null) {
                    // Actions whose parent project cannot be found are dropped, so they count
                    // neither toward a slice nor toward the total.
                    continue;
                }
                // list keeps projects in first-seen order, and that order decides slice and color
                // order below; contains relies on ProjectBean equality.
                if (!list.contains(tmp)) {
                    list.add(tmp);
                    map.put(tmp.getId(), 1);
                } else {
                    map.put(tmp.getId(), map.get(tmp.getId()) + 1);
                }
            } else {
                if (map.containsKey(id)) {
                    map.put(id, map.get(id) + 1);
                } else {
                    map.put(id, 1);
                }
            }

        }
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Sum of all counts, key 0 included, and the denominator for every share test below. It is
        // zero only when map is empty, and then list is empty and key 0 is absent, so no division
        // runs.
        int all = 0;
        for (int a : map.values()
        ) {
            all += a;
        }
        int other = 0;
        for (int a = 0; a < list.size(); a++) {
            // Shares are compared in hundredths of a percent with integer division: 3 of 100 gives
            // 300, which is not above 300, so it joins the combined slice; 4 of 100 gives 400 and
            // gets its own slice.
            if (map.get(list.get(a).getId()) * 10000 / all <= 300) {
                other += map.get(list.get(a).getId());
            } else {
                entries.add(new PieEntry(map.get(list.get(a).getId()), list.get(a).getName()));
            }
        }
        // Actions without a parent project get their own slice after all projects, under the same
        // 3% rule.
        if (map.containsKey(0L)) {
            if (map.get(0L) * 10000 / all <= 300) {
                other += map.get(0L);
            } else {
                entries.add(new PieEntry(map.get(0L), "没有分组"));
            }
        }
        // The combined slice comes last and is added only when something was merged into it.
        if (other > 0) {
            entries.add(new PieEntry(other, "其他"));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Repeats the exact share tests of the entry loops in the same order, so colors.get(i)
        // matches entries.get(i). Changing one test without the other would shift colors onto the
        // wrong slices.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int a = 0; a < list.size(); a++) {
            if (map.get(list.get(a).getId()) * 10000 / all > 300) {
                // getColor is used as an index into Config.color; index 0 is reused below for the
                // slice of actions without a project.
                colors.add(Config.color[list.get(a).getColor()]);
            }
        }
        if (map.containsKey(0L)) {
            if (map.get(0L) * 10000 / all > 300) {
                colors.add(Config.color[0]);
            }
        }
        if (other > 0) {
            // The combined slice uses this fixed color rather than one from Config.color.
            colors.add(0xfffe9507);
        }

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Together with setUsePercentValues(true) in onCreate, each slice is labelled with its
        // percentage of the total rather than its raw count.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(tf);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
        // The center text is rebuilt each time because it depends on whether the chosen period has
        // any actions at all.
        chart.setCenterText(generateCenterSpannableText(weekactionBeanList, weekactionDoneBeanList));
    }

    @Override
    protected void saveToGallery() {
        // Passes the chart and a file name to the base class's save helper.
        saveToGallery(chart, "PieChartActivity");
    }


    /**
     * Returns a placeholder label when both lists are empty and a title label otherwise. The same
     * grey color, 0.8 relative size and normal style span the whole string, whichever text was
     * chosen.
     */
    private SpannableString generateCenterSpannableText(List<ActionBean> weekactionBeanList, List<ActionDoneBean> weekactionDoneBeanList) {
        SpannableString s;
        if (weekactionBeanList.size() == 0 && weekactionDoneBeanList.size() == 0) {
            s = new SpannableString("暂无数据");
        } else {
            s = new SpannableString("完成行动占比");
        }
        s.setSpan(new ForegroundColorSpan(0xff757575), 0, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
        return s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * Binds every widget field from activity_piechart; getView, addListener and onClick use these
     * fields directly.
     */
    private void initView() {
        chart = findViewById(R.id.chart1);
        weekdonenum = findViewById(R.id.weekdonenum);
        weeknum = findViewById(R.id.weeknum);
        monthdonenum = findViewById(R.id.monthdonenum);
        monthnum = findViewById(R.id.monthnum);
        yeardonenum = findViewById(R.id.yeardonenum);
        yearnum = findViewById(R.id.yearnum);
        alldonenum = findViewById(R.id.alldonenum);
        allnum = findViewById(R.id.allnum);
        allprogress = findViewById(R.id.allprogress);
        adonenum = findViewById(R.id.adonenum);
        anum = findViewById(R.id.anum);
        aprogress = findViewById(R.id.aprogress);
        targerdonenum = findViewById(R.id.targerdonenum);
        targernum = findViewById(R.id.targernum);
        targerprogress = findViewById(R.id.targerprogress);
        monthname = findViewById(R.id.monthname);
        yearname = findViewById(R.id.yearname);
        weekprogress = findViewById(R.id.weekprogress);
        monthprogress = findViewById(R.id.monthprogress);
        yearprogress = findViewById(R.id.yearprogress);
        surplus = findViewById(R.id.surplus);
        week = findViewById(R.id.week);
        month = findViewById(R.id.month);
        year = findViewById(R.id.year);
        weekR = findViewById(R.id.weekR);
        monthR = findViewById(R.id.monthR);
        yearR = findViewById(R.id.yearR);
    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * Computes bounds in seconds for the current week, month and year. It then queries open and
     * finished actions for each range plus the all-time lists, writes the counts and progress
     * bars, selects the week tab and draws its chart. Each total shown is the open count plus the
     * finished count.
     */
    private void getView() {
        Date date = new Date();
        // Date months are 0-based, hence the +1; single-digit months get a leading zero, so March
        // shows as 03.
        if (date.getMonth() + 1 < 10) {
            monthname.setText("0" + (date.getMonth() + 1) + "月");
        } else {
            monthname.setText((date.getMonth() + 1) + "月");
        }
        // getYear counts from 1900, so adding 1900 gives the calendar year.
        yearname.setText((date.getYear() + 1900) + "年");


        // time is in seconds; the week and month bounds below are derived from it in whole-day
        // steps of 24 * 3600 seconds.
        long time = DataUtil.timeToNowTime(date.getTime()) / 1000;
        //当前周
        long weekStart = time - date.getDay() * 24 * 3600;//从周日开始计算的周
        long weekEnd = weekStart + 24 * 3600 * 7;

        //当前月
        long monthStart = time - date.getDate() * 24 * 3600 + 24 * 3600;
        // monthStart is time moved back getDate() - 1 days, for example six days back on the 7th.
        // Adding 31 days lands early in the next month, since no month is longer. Subtracting that
        // day's getDate() - 1 days then gives the first of the next month: from the 4th, three
        // days back.
        Date nextMonth = new Date((monthStart + 31 * 24 * 3600) * 1000);
        long monthEnd = DataUtil.timeToNowTime(nextMonth.getTime()) / 1000 - nextMonth.getDate() * 24 * 3600 + 24 * 3600;

        //当前年

        date.setMonth(0);
        date.setDate(1);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        // Order matters here: the week and month bounds above were taken before date was moved to
        // January 1 at 00:00:00, and the labels and time had already used the unmodified date.
        long yearStart = date.getTime() / 1000;
        // January 1 plus 366 days lands on January 1 or 2 of the following year, depending on leap
        // years, so the reset below yields January 1 of the next year.
        Date nextYear = new Date((yearStart + 24 * 3600 * 366) * 1000);
        nextYear.setMonth(0);
        nextYear.setDate(1);
        nextYear.setHours(0);
        nextYear.setMinutes(0);
        nextYear.setSeconds(0);
        long yearEnd = nextYear.getTime() / 1000;


        // Each period gets one query for open actions and one for finished ones; these lists are
        // stored in fields for the tab switches.
        weekactionBeanList = SQL.getInstance().getActionBySDTime(weekStart, weekEnd);
        monthactionBeanList = SQL.getInstance().getActionBySDTime(monthStart, monthEnd);
        yearactionBeanList = SQL.getInstance().getActionBySDTime(yearStart, yearEnd);
        // The getAllActionList, getAClassProjectList and getActionListByProjectList results stay
        // local because only their sizes are displayed.
        List<ActionBean> allanum = SQL.getInstance().getAllActionList();
        List<ProjectBean> allTnum = SQL.getInstance().getAClassProjectList();
        List<ActionBean> allAnum = SQL.getInstance().getActionListByProjectList();


        weekactionDoneBeanList = SQL.getInstance().getActionDoneBySDTime(weekStart, weekEnd);
        monthactionDoneBeanList = SQL.getInstance().getActionDoneBySDTime(monthStart, monthEnd);
        yearactionDoneBeanList = SQL.getInstance().getActionDoneBySDTime(yearStart, yearEnd);
        List<ActionDoneBean> allaDonenum = SQL.getInstance().getAllActionDoneList();
        List<ProjectBean> allTDonenum = SQL.getInstance().getAClassProjectDoneList();
        List<ActionDoneBean> allADonenum = SQL.getInstance().getActionDoneListByProjectList();
        weekdonenum.setText(weekactionDoneBeanList.size() + "");
        weeknum.setText((weekactionBeanList.size() + weekactionDoneBeanList.size()) + "");
        monthdonenum.setText(monthactionDoneBeanList.size() + "");
        monthnum.setText((monthactionBeanList.size() + monthactionDoneBeanList.size()) + "");
        yeardonenum.setText(yearactionDoneBeanList.size() + "");
        yearnum.setText((yearactionBeanList.size() + yearactionDoneBeanList.size()) + "");
        // Whole days left until yearEnd, truncated: 90.5 days shows as 90.
        surplus.setText("剩余" + (yearEnd - time) / 24 / 3600 + "天");
        alldonenum.setText(allaDonenum.size() + "");
        allnum.setText((allanum.size() + allaDonenum.size()) + "");
        adonenum.setText(allADonenum.size() + "");
        anum.setText(allAnum.size() + allADonenum.size() + "");
        targerdonenum.setText(allTDonenum.size() + "");
        targernum.setText((allTnum.size() + allTDonenum.size()) + "");
        // Each bar shows the open count as a percentage of open plus finished: 3 open and 1
        // finished gives 75. When both are zero the division throws ArithmeticException and the
        // catch sets 0.
        try {
            weekprogress.setProgress(weekactionBeanList.size() * 100 / (weekactionBeanList.size() + weekactionDoneBeanList.size()));
        } catch (Exception ignored) {
            weekprogress.setProgress(0);
        }
        try {
            monthprogress.setProgress(monthactionBeanList.size() * 100 / (monthactionBeanList.size() + monthactionDoneBeanList.size()));
        } catch (Exception ignored) {
            monthprogress.setProgress(0);
        }
        try {
            yearprogress.setProgress(yearactionBeanList.size() * 100 / (yearactionBeanList.size() + yearactionDoneBeanList.size()));
        } catch (Exception ignored) {
            yearprogress.setProgress(0);
        }
        try {
            allprogress.setProgress(allanum.size() * 100 / (allanum.size() + allaDonenum.size()));
        } catch (Exception ignored) {
            allprogress.setProgress(0);
        }
        try {
            aprogress.setProgress(allAnum.size() * 100 / (allAnum.size() + allADonenum.size()));
        } catch (Exception ignored) {
            aprogress.setProgress(0);
        }
        try {
            targerprogress.setProgress(allTnum.size() * 100 / (allTnum.size() + allTDonenum.size()));
        } catch (Exception ignored) {
            targerprogress.setProgress(0);
        }
        // Same tab styling as the week case in onClick: the selected tab is dark and bold, the
        // others grey and normal.
        weekR.setVisibility(View.VISIBLE);
        monthR.setVisibility(View.GONE);
        yearR.setVisibility(View.GONE);
        week.setTextColor(0xff212121);
        week.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        month.setTextColor(0xff757575);
        month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        year.setTextColor(0xff757575);
        year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Draws the first chart from the week lists, matching the week tab just styled.
        setData(weekactionBeanList, weekactionDoneBeanList);
    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        year.setOnClickListener(this);

    }

    /**
     * back closes the screen. Each tab redraws the chart from its cached lists, replays the
     * animation, shows only its own RelativeLayout of numbers and restyles the three tab labels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.week:
                setData(weekactionBeanList, weekactionDoneBeanList);
                chart.invalidate();
                chart.animateY(1400, Easing.EaseInOutQuad);
                weekR.setVisibility(View.VISIBLE);
                monthR.setVisibility(View.GONE);
                yearR.setVisibility(View.GONE);
                week.setTextColor(0xff212121);
                week.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                month.setTextColor(0xff757575);
                month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                year.setTextColor(0xff757575);
                year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.month:
                setData(monthactionBeanList, monthactionDoneBeanList);
                chart.invalidate();
                chart.animateY(1400, Easing.EaseInOutQuad);
                weekR.setVisibility(View.GONE);
                monthR.setVisibility(View.VISIBLE);
                yearR.setVisibility(View.GONE);
                week.setTextColor(0xff757575);
                week.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                month.setTextColor(0xff212121);
                month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                year.setTextColor(0xff757575);
                year.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.year:
                setData(yearactionBeanList, yearactionDoneBeanList);
                chart.invalidate();
                chart.animateY(1400, Easing.EaseInOutQuad);
                weekR.setVisibility(View.GONE);
                monthR.setVisibility(View.GONE);
                yearR.setVisibility(View.VISIBLE);
                week.setTextColor(0xff757575);
                week.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                month.setTextColor(0xff757575);
                month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                year.setTextColor(0xff212121);
                year.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;

        }
    }
}
