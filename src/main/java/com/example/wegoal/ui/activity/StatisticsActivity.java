/*
 * Shows how many actions are done and how many there are in total for the current week, month and
 * year, for all actions, and for two project-based groupings, plus the days left in the year.
 * onCreate binds the views, styles the status bar, then runs getView once, which builds
 * second-based time windows from the current Date and queries the SQL singleton for the open and
 * the done lists of each window. Each total shown is open plus done. Each progress bar takes the
 * open count as a percentage of that total. Nothing refreshes the numbers after creation.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.TongjiProgressBar_tj;
import com.cyrorel.sqllib.SQL;

import java.util.Date;
import java.util.List;

public class StatisticsActivity extends AppCompatActivity implements View.OnClickListener {

    private View title;
    private ScrollView scrollView;
    private TextView weekdonenum;
    private TextView weeknum;
    private TextView monthdonenum;
    private TextView monthnum;
    private TextView yeardonenum;
    private TextView yearnum;
    private TextView alldonenum;
    private TextView allnum;
    private TongjiProgressBar_tj allprogress;
    private TextView adonenum;
    private TextView anum;
    private TongjiProgressBar_tj aprogress;
    private TextView targerdonenum;
    private TextView targernum;
    private TongjiProgressBar_tj targerprogress;
    private TongjiProgressBar_tj monthprogress;
    private TextView monthname;
    private TextView yearname;
    private TongjiProgressBar_tj yearprogress;
    private TextView surplus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.statistics);
        initView();
        init();
        getView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        scrollView = findViewById(R.id.scrll_View);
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
        monthprogress = findViewById(R.id.monthprogress);
        yearprogress = findViewById(R.id.yearprogress);
        surplus = findViewById(R.id.surplus);
    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);//设置状态栏背景
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);//设置黑色字符
    }

    private void getView() {
        Date nowtime=new Date();
        // Date.getMonth is zero-based, so one is added; months below ten get a leading zero, so
        // March shows as "03月".
        int month=nowtime.getMonth()+1;
        if (month<10){
            monthname.setText("0"+month+"月");
        }else{
            monthname.setText(month+"月");
        }
        // Date.getYear counts from 1900, so 1900 is added back to get the calendar year.
        int year=nowtime.getYear()+1900;
        yearname.setText(year+"年");


        // The helper's result is treated as milliseconds and divided down to seconds; every window
        // bound below is in seconds and is built from this value.
        long time=DataUtil.timeToNowTime(nowtime.getTime())/1000;
        // getDay is 0 on Sunday, so the week starts on this week's Sunday; on a Wednesday (3)
        // three days are subtracted, and the end is seven days after the start.
        long weeksdtime=time-nowtime.getDay()*24*60*60;
        long weeketime=weeksdtime+7*24*60*60;

        // getDate is one-based, so subtracting that many days and adding one back lands on the
        // 1st; on the 15th, 15 days back plus one gives the 1st.
        long monthsdtime=time-nowtime.getDate()*24*60*60+24*60*60;
        Date nextmonth=new Date((monthsdtime+31*24*60*60)*1000);
        long monthetime=DataUtil.timeToNowTime(nextmonth.getTime())/1000-nextmonth.getDate()*24*60*60+24*60*60;

        // This mutates nowtime to January 1 at 00:00:00; the current time survives only in time.
        // Leftover milliseconds are dropped by the division by 1000.
        nowtime.setMonth(0);
        nowtime.setDate(1);
        nowtime.setHours(0);
        nowtime.setMinutes(0);
        nowtime.setSeconds(0);
        long yearsdtime=nowtime.getTime()/1000;
        // January 1 plus 366 days is always in the next year, on January 1 or 2, so resetting to
        // January 1 gives the next year's start as the end bound.
        Date nextyear=new Date((yearsdtime+366*24*60*60)*1000);
        nextyear.setMonth(0);
        nextyear.setDate(1);
        nextyear.setHours(0);
        nextyear.setMinutes(0);
        nextyear.setSeconds(0);
        long yearetime=nextyear.getTime()/1000;



        // Each window is queried twice, for open and for done actions, so the totals shown below
        // add the two list sizes.
        List nextweekaction=SQL.getInstance().getActionBySDTime(weeksdtime,weeketime);
        List monthaction=SQL.getInstance().getActionBySDTime(monthsdtime,monthetime);
        List yearaction=SQL.getInstance().getActionBySDTime(yearsdtime,yearetime);
        List overallactionlist=SQL.getInstance().getAllActionList();
        List overallaclassprojecttList=SQL.getInstance().getAClassProjectList();
        List aclassprojectlist=SQL.getInstance().getActionListByProjectList();
        List nextweekactiondone=SQL.getInstance().getActionDoneBySDTime(weeksdtime,weeketime);
        List monthactiondone=SQL.getInstance().getActionDoneBySDTime(monthsdtime,monthetime);
        List yearactiondone=SQL.getInstance().getActionDoneBySDTime(yearsdtime,yearetime);
        List overallactionlistdone=SQL.getInstance().getAllActionDoneList();
        List overallaclassprojecttListdone=SQL.getInstance().getAClassProjectDoneList();
        List aclassprojectlistdone=SQL.getInstance().getActionDoneListByProjectList();


        weekdonenum.setText(nextweekactiondone.size()+"");
        weeknum.setText((nextweekaction.size()+nextweekactiondone.size())+"");
        monthdonenum.setText(monthactiondone.size()+"");
        monthnum.setText((monthaction.size()+monthactiondone.size())+"");
        yeardonenum.setText(yearactiondone.size()+"");
        yearnum.setText((yearaction.size()+yearactiondone.size())+"");
        // Whole days from now to next January 1; integer division drops the partial day.
        surplus.setText("剩余"+(yearetime-time)/24/3600+"天");
        alldonenum.setText(overallactionlistdone.size()+"");
        allnum.setText((overallactionlist.size()+overallactionlistdone.size())+"");
        adonenum.setText(aclassprojectlistdone.size()+"");
        anum.setText((aclassprojectlist.size()+aclassprojectlistdone.size())+"");
        targerdonenum.setText(overallaclassprojecttListdone.size()+"");
        targernum.setText((overallaclassprojecttList.size()+overallaclassprojecttListdone.size())+"");

        // With 3 open and 1 done the bar is set to 75; when both lists are empty the division by
        // zero throws ArithmeticException, and the catch sets 0. The week window has no bar.
        try {
            monthprogress.setProgress(monthaction.size()*100/(monthaction.size()+monthactiondone.size()));
        }catch (Exception e){
            monthprogress.setProgress(0);
        }
        try {
            yearprogress.setProgress(yearaction.size()*100/(yearaction.size()+yearactiondone.size()));
        }catch (Exception e){
            yearprogress.setProgress(0);
        }
        try {
            allprogress.setProgress(overallactionlist.size()*100/(overallactionlist.size()+overallactionlistdone.size()));
        }catch (Exception e){
            allprogress.setProgress(0);
        }
        try {
            aprogress.setProgress(aclassprojectlist.size()*100/(aclassprojectlist.size()+aclassprojectlistdone.size()));
        }catch (Exception e){
            aprogress.setProgress(0);
        }
        try {
            targerprogress.setProgress(overallaclassprojecttList.size()*100/(overallaclassprojecttList.size()+overallaclassprojecttListdone.size()));
        }catch (Exception e){
            targerprogress.setProgress(0);
        }





    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired, so it is the only case.
        switch (v.getId()) {
            case R.id.back:
                finish();
        }
    }
}
