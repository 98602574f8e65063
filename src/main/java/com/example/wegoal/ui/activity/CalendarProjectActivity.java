/*
 * Shows the projects of type 88 from the local database as rows that the user can toggle between
 * shown and hidden, and saves each toggle at once. onCreate registers the activity with
 * ActivityManage and inflates the layout. Then init finds the RecyclerView, getView styles the
 * status bar, loads and attaches the adapter through getListView and registers the listeners, and
 * getAction starts TextCalendar.getAction on its own thread. plists holds the database records and
 * plist holds the display rows built from them at the same positions.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.ui.adapter.CalendarProjectListAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.TextCalendar;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarProjectActivity extends AppCompatActivity implements View.OnClickListener {

    private MyLinearLayoutManager linearLayoutManager;
    private RecyclerView list;
    /**
     * Display rows for the adapter; row i describes the same project as plists entry i, and the
     * toggle callback relies on this when it edits both lists at one position.
     */
    private List<ProjectListBean> plist;
    private CalendarProjectListAdapter calendarProjectListAdapter;
    private List<ProjectBean> plists = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removeActivity call in onDestroy.
        ActivityManage.addActivity(CalendarProjectActivity.this);
        setContentView(R.layout.calendarprojectlist );
        init();
        getView();
        getAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(CalendarProjectActivity.this);
    }
    private void init() {
        // Must run before getView, which attaches the adapter and layout manager to this view.
        list = (RecyclerView) findViewById(R.id.list);

    }
    /**
     * 为点击事件注册监听器
     */
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);

        // 注册一个回调接口onCheck(int position)使用在CalendarProjectListAdapter中
        calendarProjectListAdapter.setOnChildListener(new CalendarProjectListAdapter.OnChildListener() {
            @Override
            public void onCheck(int position) {
                // 点击后更新数据库的数据
                ProjectBean project = plists.get(position);
                ProjectListBean classify=plist.get(position);
                // Values "1" and "3" are hidden and become "0" (shown), its schedule rows shown too;
                // any other value, including null, becomes "1".
                if ("1".equals(project.getDisplay()) || "3".equals(project.getDisplay())) {
                    project.setDisplay("0");
                    project.setDisplay2("0");
                    classify.setDisplay("0");
                } else {
                    project.setDisplay("1");
                    project.setDisplay2("1");
                    classify.setDisplay("1");
                }
                // The project is saved first, then its schedule items are updated with true when
                // the project is now shown (display "0") and false otherwise.
                SQL.getInstance().updateProject(project);
                SQL.getInstance().updateScheduleItem(project.getId(), "0".equals(project.getDisplay()));
                // Redraws all rows so the tapped row shows its new flag from plist.
                calendarProjectListAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 设置一些数据，如RecyclerView的方向
     */
    private void getView(){
        StatusBarUtils.setWindowStatusBarColor(CalendarProjectActivity.this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(CalendarProjectActivity.this, true);
        getListView();

        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
        // Comes after getListView because it registers on the adapter that getListView creates; if
        // called earlier, the adapter field would still be null.
        setOnClickListener();
    }

    private void getListView() {
        plist = new ArrayList<>();
        //获取数据库中类型为88的项目
        plists = SQL.getInstance().getProjectByType(88);
        // 保存到plist以便使用在Adapter中
        for(ProjectBean project : plists ) {
            // The colour is Config.color at the project's colour index; the row's flag comes from
            // display2, which the toggle callback sets together with display.
            ProjectListBean lists = new ProjectListBean(project.getName(), R.mipmap.oval, Config.color[project.getColor()], String.valueOf(project.getId()),project.getDisplay2());
            plist.add(lists);

        }
        calendarProjectListAdapter = new CalendarProjectListAdapter(plist);
        list.setAdapter(calendarProjectListAdapter);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
    // 在后台线程中执行TextCalendar.getAction
    private void getAction() {
        // The thread is neither kept nor joined, so the activity finishes its setup without
        // waiting for TextCalendar.getAction.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                TextCalendar.getAction(CalendarProjectActivity.this);
            }
        });
        thread.start();
    }
}
