/*
 * Builds a personal statistics screen: the user's avatar, name, week, month and year action
 * counts, progress bars, comparisons with the previous week and month, a remote experience value,
 * and a two-series line chart that switches between the last 7 days and the last 7 months.
 * onCreate styles the chart, binds views and attaches listeners, then posts a 100 ms delayed task.
 * That task runs getView, which queries the local SQL store and fills the label and count arrays,
 * and then setData, which turns those arrays into chart entries. The week and month tabs call
 * setData or setData2, which reuse the same chart datasets.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.table.custom.MyMarkerView;
import com.example.wegoal.table.notimportant.DemoBase;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.JsonHelper;
import com.example.wegoal.utils.MyImageView;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.TongjiProgressBar_tj;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends DemoBase, which supplies the saveToGallery hook overridden below, and handles every
 * click on the screen in one onClick switch.
 */
public class MyInfoActivity extends DemoBase implements View.OnClickListener {
    
    /**
     * One chart shared by both the week view and the month view; setData and setData2 overwrite
     * its two datasets in place.
     */
    private LineChart chart;
    
    /**
     * Tab labels; onClick restyles them so the active tab is bold and the other is normal.
     */
    private TextView week,month;
    private MyImageView img;
    private TextView name;
    private TextView weekdonenum,weeknum;
    private TextView monthdonenum,monthnum;
    private TextView yeardonenum,yearnum;
    private TextView surplus,monthname,yearname;
    private TongjiProgressBar_tj weekprogress,monthprogress,yearprogress;
    private TextView jingyan;
    private ImageView img1,img2,img3,img4,img5;
    private TextView lastweek,lastmonth,lastweeknum,lastmonthnum;
    private ImageView lastweekimg,lastmonthimg;
    private RelativeLayout weekR,monthR;
    
    /**
     * Chart x-axis labels, filled by getView; index 6 is the newest period and index 0 is six
     * periods back.
     */
    private String[] weekList = new String[7];
    private String[] monthList = new String[7];
    /**
     * Count of done actions per slot, from getActionDoneBySDTime; plotted as the first dataset.
     */
    private int[] weeknums = new int[7];
    private int[] monthnums = new int[7];
    /**
     * Count per slot from getAClassActionDoneBySDTime; plotted as the second dataset.
     */
    private int[] weekanums = new int[7];
    private int[] monthanums = new int[7];
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo);
        // Registers this activity with ActivityManage; onDestroy removes it, so the two calls stay
        // paired.
        ActivityManage.addActivity(MyInfoActivity.this);
        {   // // Chart Style // //

            chart = findViewById(R.id.chart1);

            // background color
            chart.setBackgroundColor(Color.WHITE);

            // disable description text
            chart.getDescription().setEnabled(false);

            // disable touch gestures
            chart.setTouchEnabled(false);

            chart.setDrawGridBackground(false);
            // create a custom MarkerView (extend MarkerView) and specify the layout
            // to use for it
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
            mv.setChartView(chart); // For bounds control
            chart.setMarker(mv); // Set the marker to the chart

            // disable scaling and dragging
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);

            // force pinch zoom along both axis
            chart.setPinchZoom(true);
        }

        // disable dual axis (only use LEFT axis)
        chart.getAxisRight().setEnabled(false);

        {
            // get the legend
            Legend l = chart.getLegend();

            // modify the legend ...
            l.setForm(Legend.LegendForm.LINE);

            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        }

        // init must run before addListener, because addListener attaches listeners to the week and
        // month views that init binds.
        init();
        addListener();

        // Delays the data load by 100 ms on a Handler made in onCreate, so it runs on the thread
        // that called onCreate. getView must finish before setData, because setData reads
        // weekList, weeknums and weekanums, which only getView fills.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getView();
                setData();
                chart.invalidate();
                chart.animateY(1000, Easing.EaseInCubic);
            }
        },100);
    }

    /**
     * Sets a white status bar with dark icons, then binds every view field; any field used before
     * this runs would still be null.
     */
    private void init(){
        StatusBarUtils.setWindowStatusBarColor(MyInfoActivity.this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(MyInfoActivity.this,true);

        week = findViewById(R.id.week);
        month = findViewById(R.id.month);
        img = findViewById(R.id.img);
        name = findViewById(R.id.name);
        weekdonenum = findViewById(R.id.weekdonenum);
        weeknum = findViewById(R.id.weeknum);
        monthdonenum = findViewById(R.id.monthdonenum);
        monthnum = findViewById(R.id.monthnum);
        yeardonenum = findViewById(R.id.yeardonenum);
        yearnum = findViewById(R.id.yearnum);
        surplus = findViewById(R.id.surplus);
        monthname = findViewById(R.id.monthname);
        yearname = findViewById(R.id.yearname);
        weekprogress = findViewById(R.id.weekprogress);
        monthprogress = findViewById(R.id.monthprogress);
        yearprogress = findViewById(R.id.yearprogress);
        jingyan = findViewById(R.id.jingyan);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        weekR = findViewById(R.id.weekR);
        monthR = findViewById(R.id.monthR);
        lastweek = findViewById(R.id.lastweek);
        lastmonth = findViewById(R.id.lastmonth);
        lastweeknum = findViewById(R.id.lastweeknum);
        lastmonthnum = findViewById(R.id.lastmonthnum);
        lastweekimg = findViewById(R.id.lastweekimg);
        lastmonthimg = findViewById(R.id.lastmonthimg);
    }

    /***
     * 获取界面所有初始数据
     */
    private void getView(){
        // Builds the avatar address from the stored UserId; onActivityResult repeats the same
        // expression after the profile screen returns.
        img.setImageURL("http://pic.app.example/user_photo/"+ UserSharedPreferences.getString("UserId")+".jpg");
        name.setText(UserSharedPreferences.getString("name"));
        Date date = new Date();

        // getMonth is zero-based, so 1 is added; single digits get a leading zero, for example 3
        // becomes "03月".
        int month = date.getMonth() + 1;
        if(month<10){
            monthname.setText("0"+month+"月");
        }else{
            monthname.setText(month+"月");
        }
        // getYear counts years since 1900, so 125 becomes 2025.
        int year = date.getYear() + 1900;
        yearname.setText(year+"年");

        // All later ranges are in seconds. Since getDay is the weekday with Sunday as 0, a
        // Wednesday (3) sets thisweekstart 3 days before currentTime, and thisweekend 7 days after
        // that.
        long currentTime = DataUtil.timeToNowTime(date.getTime())/1000;
        //本周开始的时间（周日）
        long thisweekstart = currentTime - date.getDay()*24*3600;
        //本周结束的时间
        long thisweekend = thisweekstart+7*24*3600;

        //本月第一天
        long monthstart = (currentTime - date.getDate()*24*3600)+24*3600;
        // monthstart goes back getDate days and then forward one, so on the 15th it lands on the
        // 1st. Adding 31 days to the 1st always falls in the next month, for example Feb 1 plus 31
        // days is Mar 3 or 4. monthend then steps back to that month's 1st in the same way.
        // lastmonthstart subtracts the day-of-month of the day before monthstart, which is the
        // previous month's length, for example 30 days from Oct 1 gives Sep 1.
        Date dates = new Date((monthstart+31*24*3600)*1000);
        //下个月第一天
        long monthend = (DataUtil.timeToNowTime(dates.getTime())/1000-dates.getDate()*24*3600)+24*3600;
        //上个月开始的时间
        long lastmonthstart = monthstart - new Date((monthstart-24*3600)*1000).getDate()*24*3600;

        //year
        date.setMonth(0);
        // Moves date to Jan 1 at 00:00:00 of this year; date is changed from here on, so the later
        // loops use a separate dateT. Milliseconds are not cleared, but the division by 1000 drops
        // them.
        date.setDate(1);
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        long yearstart = date.getTime()/1000;
        // 366 days after Jan 1 is always Jan 1 or Jan 2 of the next year, and the resets below
        // snap it to that year's Jan 1, which becomes yearend.
        dates = new Date((yearstart+366*24*3600)*1000);
        dates.setMonth(0);
        dates.setDate(1);
        dates.setHours(0);
        dates.setMinutes(0);
        dates.setSeconds(0);
        long yearend = dates.getTime()/1000;
        
        //本周所有数据
        List<ActionBean> beans = SQL.getInstance().getActionBySDTime(thisweekstart, thisweekend);
        //上周所有数据
        List<ActionBean> beans_last = SQL.getInstance().getActionBySDTime(thisweekstart-7*24*3600, thisweekstart);
        //本月所有数据
        List<ActionBean> beans_m = SQL.getInstance().getActionBySDTime(monthstart, monthend);
        //上个月所有数据
        List<ActionBean> beans_lastm = SQL.getInstance().getActionBySDTime(lastmonthstart, monthstart);
        //本年所有数据
        List<ActionBean> beans_y = SQL.getInstance().getActionBySDTime(yearstart, yearend);
        //本周已完成数据
        List<ActionDoneBean> beans_done = SQL.getInstance().getActionDoneBySDTime(thisweekstart, thisweekend);
        //上周已完成数据
        List<ActionDoneBean> beans_donelast = SQL.getInstance().getActionDoneBySDTime(thisweekstart-7*24*3600, thisweekstart);
        //本月已完成数据
        List<ActionDoneBean> beans_donem = SQL.getInstance().getActionDoneBySDTime(monthstart, monthend);
        //上个月已完成数据
        List<ActionDoneBean> beans_donelastm = SQL.getInstance().getActionDoneBySDTime(lastmonthstart, monthstart);
        //本年已完成数据
        List<ActionDoneBean> beans_donem_y = SQL.getInstance().getActionDoneBySDTime(yearstart, yearend);
        
        // Each total shown is the sum of both lists for the same range, and the done count is the
        // second list alone.
        weekdonenum.setText(""+beans_done.size());
        weeknum.setText(""+(beans.size()+beans_done.size()));
        monthdonenum.setText(""+beans_donem.size());
        monthnum.setText(""+(beans_m.size()+beans_donem.size()));
        yeardonenum.setText(""+beans_donem_y.size());
        yearnum.setText(""+(beans_y.size()+beans_donem_y.size()));
        // Whole days left in the year, using integer division, so 10.9 days shows as 10.
        surplus.setText("剩余"+(yearend- currentTime)/24/3600+"天");
        // a zero total throws and leaves the percentage at 0
        int weekp = 0;
        try {
            // The first list's share of the combined count, as a whole percent truncated by
            // integer division, for example 3 of 8 gives 37.
            weekp = beans.size() * 100 / (beans.size() + beans_done.size());
        }catch (Exception e){

        }
        int weeklastp = 0;
        try {
            // Same formula over the previous seven days, that is the window ending at
            // thisweekstart.
            weeklastp = beans_last.size()*100/(beans_last.size() + beans_donelast.size());
        }catch (Exception e){

        }
        
        // Equal percentages hide the comparison row. Otherwise the row shows a down or up image
        // with the absolute gap, for example last 60 and now 45 shows the down image and "15%".
        if(weeklastp==weekp){
            lastweek.setVisibility(View.GONE);
            lastweeknum.setVisibility(View.GONE);
            lastweekimg.setVisibility(View.GONE);
        }else if(weeklastp > weekp){
            lastweek.setVisibility(View.VISIBLE);
            lastweeknum.setVisibility(View.VISIBLE);
            lastweekimg.setVisibility(View.VISIBLE);
            lastweek.setText("比上周");
            lastweekimg.setImageResource(R.mipmap.baseline_trending_down_black_18dp);
            lastweekimg.setColorFilter(0xFF757575);
            lastweeknum.setText(String.valueOf(weeklastp-weekp)+"%");
        }else{
            lastweek.setVisibility(View.VISIBLE);
            lastweeknum.setVisibility(View.VISIBLE);
            lastweekimg.setVisibility(View.VISIBLE);
            lastweek.setText("比上周");
            lastweekimg.setImageResource(R.mipmap.baseline_trending_up_black_18dp);
            lastweekimg.setColorFilter(0xFF757575);
            lastweeknum.setText(String.valueOf(weekp-weeklastp)+"%");
        }
        // The bar shows the same weekp value that was compared above.
        weekprogress.setProgress(weekp);
        weekprogress.setTextSize(30);

        int monthp = 0;
        try {
            // Same calculation for the current month and for the span from lastmonthstart to
            // monthstart, with the same hide, down or up rules.
            monthp = beans_m.size() * 100 / (beans_m.size() + beans_donem.size());
        }catch (Exception e){

        }
        int monthlastp = 0;
        try {
            monthlastp = beans_lastm.size()*100/(beans_lastm.size() + beans_donelastm.size());
        }catch (Exception e){

        }

        if(monthlastp==monthp){
            lastmonth.setVisibility(View.GONE);
            lastmonthnum.setVisibility(View.GONE);
            lastmonthimg.setVisibility(View.GONE);
        }else if(monthlastp > monthp){
            lastmonth.setVisibility(View.VISIBLE);
            lastmonthnum.setVisibility(View.VISIBLE);
            lastmonthimg.setVisibility(View.VISIBLE);
            lastmonth.setText("比上月");
            lastmonthimg.setImageResource(R.mipmap.baseline_trending_down_black_18dp);
            lastmonthimg.setColorFilter(0xFF757575);
            lastmonthnum.setText(String.valueOf(monthlastp-monthp)+"%");
        }else{
            lastmonth.setVisibility(View.VISIBLE);
            lastmonthnum.setVisibility(View.VISIBLE);
            lastmonthimg.setVisibility(View.VISIBLE);
            lastmonth.setText("比上月");
            lastmonthimg.setImageResource(R.mipmap.baseline_trending_up_black_18dp);
            lastmonthimg.setColorFilter(0xFF757575);
            lastmonthnum.setText(String.valueOf(monthp-monthlastp)+"%");
        }
        
        monthprogress.setProgress(monthp);
        monthprogress.setTextSize(30);
        try {
            // Here the zero-total case is handled inside the catch, which sets the bar to 0
            // directly.
            yearprogress.setProgress(beans_y.size() * 100 / (beans_y.size() + beans_donem_y.size()));
        }catch (Exception e){
            yearprogress.setProgress(0);
        }
        yearprogress.setTextSize(30);
        
        // Requests user info with the stored UserId and Op "0". Only onNext acts: it reads the
        // Prestige field from the unwrapped data. Completion and errors do nothing, so the
        // experience label keeps its layout text if the call fails.
        JSONObject object = new JSONObject();
        object.put("UserId", UserSharedPreferences.getString("UserId"));
        object.put("Op", "0");
        BaseNetService.userinfo(object.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultEntity<String> response) {
                // JsonHelper unwraps the response data into a JSON string before the Prestige
                // field is read from it.
                String temp = JsonHelper.getJsonStrFromNetData(response.getData());
                String prestige = JSON.parseObject(temp).getString("Prestige");
                jingyan.setText("经验值："+prestige);
            }
        });
        
        // Applies the same fixed color filter to all five icons.
        img1.setColorFilter(0xFF757575);
        img2.setColorFilter(0xFF757575);
        img3.setColorFilter(0xFF757575);
        img4.setColorFilter(0xFF757575);
        img5.setColorFilter(0xFF757575);
        // The screen opens on the week view, so the week panel is shown and the month panel
        // hidden, matching the tab styling at the end of this method.
        weekR.setVisibility(View.VISIBLE);
        monthR.setVisibility(View.GONE);

        // completed actions per day for the last 7 days
        Date dateT = new Date();
        // Walks back one day per pass. Pass 0 covers currentTime to the present moment, and pass i
        // covers currentTime minus i days up to the previous pass's start, so windows touch but
        // never overlap.
        long startTime = currentTime;
        long end_Time = System.currentTimeMillis()/1000;
        for(int i = 0;i<7;i++){
            startTime = currentTime -(long)i * 24 * 3600;
            dateT.setTime(startTime*1000);
            // Stores into 6-i, so today's window sits at index 6 and the oldest at index 0,
            // labelled with day-of-month plus "号".
            weekList[6-i]=String.valueOf(dateT.getDate())+"号";
            List<ActionDoneBean> data = SQL.getInstance().getActionDoneBySDTime(startTime,end_Time);
            weeknums[6-i] = data.size();
            // Each window is queried twice with the same bounds, once for all done actions and
            // once for the A-class count.
            List<ActionDoneBean> data2 = SQL.getInstance().getAClassActionDoneBySDTime(startTime,end_Time);
            weekanums[6-i] = data2.size();
            end_Time = startTime;
        }
        // completed actions per month for the last 7 months
        long end_Time2 = System.currentTimeMillis()/1000;
        // Each pass resets dateT to currentTime and then steps back i months, so the steps never
        // build on a previous pass.
        for(int i = 0;i<7;i++){
            dateT.setTime(currentTime*1000);
            // The day is set to 1 before the month changes; on the 31st, moving to a 30-day month
            // would otherwise roll forward into the following month.
            dateT.setDate(1);
            // Date accepts a negative month and moves into the previous year, so month 1 minus 3
            // gives November of last year. The time of day from currentTime is kept.
            dateT.setMonth(dateT.getMonth()-i);
            monthList[6-i]=String.valueOf(dateT.getMonth()+1)+"月";
            // Pass 0 runs from the 1st of this month to now; later passes end where the previous
            // start was, filling monthnums and monthanums from index 6 down to index 0.
            List<ActionDoneBean> data = SQL.getInstance().getActionDoneBySDTime(dateT.getTime()/1000,end_Time2);
            monthnums[6-i] = data.size();
            List<ActionDoneBean> data2 = SQL.getInstance().getAClassActionDoneBySDTime(dateT.getTime()/1000,end_Time2);
            monthanums[6-i] = data2.size();
            end_Time2 = dateT.getTime()/1000;
        }

        // Marks week as the active tab, matching the visible week panel.
        week.setTextColor(0xFF212121);
        week.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.month.setTextColor(0xFF757575);
        this.month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /***
     * 添加监听事件
     */
    private void addListener(){
        // Both tabs, back, and the five navigation targets share the single onClick handler.
        week.setOnClickListener(this);
        month.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.myinfo_context).setOnClickListener(this);
        findViewById(R.id.projectlist).setOnClickListener(this);
        findViewById(R.id.contextlist).setOnClickListener(this);
        findViewById(R.id.perspectivelist).setOnClickListener(this);
        findViewById(R.id.reviewlist).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);

    }

    /**
     * Configures the axes for the week view and loads weeknums and weekanums into the chart,
     * either replacing the values of the existing datasets or building them on the first call.
     */
    private void setData() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Maps x positions 0 to 6 to weekList labels; the modulo keeps larger values within the
        // array, and negative positions get an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value >= 0) {
                    return weekList[((int) value) % weekList.length];
                } else {
                    return "";
                }
            }
        });

        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis leftAxis = chart.getAxisLeft();

        // The hidden left axis is capped at one above the largest count in either series, so a
        // peak of 5 gives a maximum of 6 and the top point stays below the edge.
        int tmp = 0;
        for(int i = 0;i<7;i++){
            if(weeknums[i]>tmp){
                tmp = weeknums[i];
            }
            if(weekanums[i]>tmp){
                tmp = weekanums[i];
            }
        }
        leftAxis.setAxisMaximum(tmp+1);
        leftAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        chart.getAxisRight().setEnabled(false);

        // Builds one entry per slot at x = i for each series, each with the same oval icon, which
        // setDrawIcons(false) later keeps from being drawn.
        ArrayList<Entry> values = new ArrayList<Entry>();
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        for (int i = 0; i < 7; i++) {
            values.add(new Entry(i, weeknums[i], getResources().getDrawable(R.mipmap.oval)));
        }
        for (int i = 0; i < 7; i++) {
            values2.add(new Entry(i, weekanums[i], getResources().getDrawable(R.mipmap.oval)));
        }

        LineDataSet set1, set;

        // After the first call the chart already holds two datasets, so only their values are
        // swapped: index 0 gets the all-actions series and index 1 gets the A-class series, the
        // same order the datasets were added in. The chart is then notified so it recomputes
        // ranges.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(values);
            set.notifyDataSetChanged();
            LineDataSet set_2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set_2.setValues(values2);
            set_2.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "行动");
            // set1 is the "行动" series and set is the "A级行动" series, each with its own line color
            // and fill drawable.
            set = new LineDataSet(values2, "A级行动");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // lines and points
            set1.setColor(0xFFBDBDBD);
            set1.setCircleColor(0xFFBDBDBD);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            // Fills down to the left axis minimum, so the shaded area reaches the bottom of the
            // chart.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // On SDK 18 and above the fill uses a gradient drawable; on older versions it
                // falls back to solid black.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            set.setDrawIcons(false);

            // draw dashed line
            set.enableDashedLine(10f, 5f, 0f);

            // lines and points
            set.setColor(0xFF39C3A2);
            set.setCircleColor(0xFF39C3A2);

            // line thickness and point size
            set.setLineWidth(1f);
            set.setCircleRadius(3f);

            // draw points as solid circles
            set.setDrawCircleHole(false);

            // customize legend entry
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(15.f);

            // text size of values
            set.setValueTextSize(9f);

            // draw selection line as dashed
            set.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set.setDrawFilled(true);
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(Color.BLACK);
            }

            // set1 is added first, so it becomes index 0, which the update branch relies on.
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }
    }

    /**
     * Month counterpart of setData, with the same steps but reading monthList, monthnums and
     * monthanums. It reuses the datasets that setData created, so the legend text set at creation
     * stays the same.
     */
    private void setData2() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Replaces the week formatter, so x labels now come from monthList.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                if (value >= 0) {
                    return monthList[((int) value) % monthList.length];
                } else {
                    return "";
                }
            }
        });

        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis leftAxis = chart.getAxisLeft();

        int tmp = 0;
        for(int i = 0;i<7;i++){
            if(monthnums[i]>tmp){
                tmp = monthnums[i];
            }
            if(monthanums[i]>tmp){
                tmp = monthanums[i];
            }
        }
        // The axis cap is based only on the month arrays, so switching tabs rescales the chart.
        leftAxis.setAxisMaximum(tmp+1);
        leftAxis.setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        chart.getAxisRight().setEnabled(false);

        ArrayList<Entry> values = new ArrayList<Entry>();
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        for (int i = 0; i < 7; i++) {
            values.add(new Entry(i, monthnums[i], getResources().getDrawable(R.mipmap.oval)));
        }
        for (int i = 0; i < 7; i++) {
            values2.add(new Entry(i, monthanums[i], getResources().getDrawable(R.mipmap.oval)));
        }

        LineDataSet set1, set;

        // Writes the month values into the same index 0 and 1 datasets, following the order rule
        // in setData.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(values);
            set.notifyDataSetChanged();
            LineDataSet set_2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set_2.setValues(values2);
            set_2.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "行动");
            set = new LineDataSet(values2, "A级行动");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // lines and points
            set1.setColor(0xFFBDBDBD);
            set1.setCircleColor(0xFFBDBDBD);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            set.setDrawIcons(false);

            // draw dashed line
            set.enableDashedLine(10f, 5f, 0f);

            // lines and points
            set.setColor(0xFF39C3A2);
            set.setCircleColor(0xFF39C3A2);

            // line thickness and point size
            set.setLineWidth(1f);
            set.setCircleRadius(3f);

            // draw points as solid circles
            set.setDrawCircleHole(false);

            // customize legend entry
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(15.f);

            // text size of values
            set.setValueTextSize(9f);

            // draw selection line as dashed
            set.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set.setDrawFilled(true);
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets
            dataSets.add(set);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }
    }
    
    /**
     * Inflates R.menu.line into the options menu and returns true so it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.line, menu);
        return true;
    }

    @Override
    protected void saveToGallery() {
        saveToGallery(chart, "MyInfoActivity");
    }

    @Override
    public void onClick(View v) {
        Intent it;
        // The week and month cases reload the chart from arrays already filled by getView, redraw
        // with a one-second Y animation, swap the visible panel and restyle the tabs; no new
        // queries run.
        switch (v.getId()){
            case R.id.week:
                setData();
                chart.invalidate();
                chart.animateY(1000, Easing.EaseInCubic);
                weekR.setVisibility(View.VISIBLE);
                monthR.setVisibility(View.GONE);
                week.setTextColor(0xFF212121);
                week.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                month.setTextColor(0xFF757575);
                month.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.month:
                setData2();
                chart.invalidate();
                chart.animateY(1000, Easing.EaseInCubic);
                monthR.setVisibility(View.VISIBLE);
                weekR.setVisibility(View.GONE);
                month.setTextColor(0xFF212121);
                month.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                week.setTextColor(0xFF757575);
                week.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.back:
                finish();
                break;
            // Request code 2 is checked in onActivityResult, where a result code of 1 also closes
            // this screen.
            case R.id.projectlist:
                it = new Intent(MyInfoActivity.this,ProjectListActivity.class);
                startActivityForResult(it,2);
                break;
            case R.id.reviewlist:
                it = new Intent(MyInfoActivity.this,ReviewListActivity.class);
                startActivity(it);
                break;
            case R.id.perspectivelist:
                it = new Intent(MyInfoActivity.this,PerspectiveListActivity.class);
                startActivity(it);
                break;
            // Request code 1 makes onActivityResult reload the avatar and name whatever result
            // comes back.
            case R.id.myinfo_context:
                it = new Intent(MyInfoActivity.this,MyInfoContextActivity.class);
                startActivityForResult(it,1);
                break;
            case R.id.contextlist:
                it = new Intent(MyInfoActivity.this,ContextListActivity.class);
                startActivity(it);
                break;
            case R.id.more:
                it = new Intent(MyInfoActivity.this,PieChartActivity.class);
                startActivity(it);
                break;
        }
    }

    /**
     * Only request codes 1 and 2 are handled; other codes do nothing beyond the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Reads the name and UserId again from UserSharedPreferences, so changes saved by the
            // profile screen appear without rebuilding this screen.
            case 1:
                img.setImageURL("http://pic.app.example/user_photo/"+ UserSharedPreferences.getString("UserId")+".jpg");
                name.setText(UserSharedPreferences.getString("name"));
                break;
            case 2:
                // Any other result code from the project list leaves this screen open.
                if(resultCode==1){
                    finish();
                }
                break;
        }
    }

    /**
     * Removes the entry that onCreate added to ActivityManage.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(MyInfoActivity.this);
    }

}
