/*
 * Shows a list of server-supplied template projects and lets the user copy any of them into their
 * own projects. onCreate binds views, then getView requests the list for the stored UserId. Its
 * onNext turns each ProjectBean into a ProjectListBean whose status is 1 when a local project with
 * that id already exists, and getView2 then builds the adapter. Tapping a row with status 0 marks
 * it 1 and passes the matching ProjectBean to insertProject. insertProject either stores the
 * project locally with a queued sync record or posts it straight to the server.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.ModeProjectListAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.RecyclerViewForScrollView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

public class ModeProjectListActivity extends AppCompatActivity implements View.OnClickListener{

	private RecyclerViewForScrollView list;
	private TextView title_value;
    private View line;
    private RelativeLayout newcontact;
	private RelativeLayout add;

	private MyLinearLayoutManager linearLayoutManager;
	private ModeProjectListAdapter projectListAdapter;
    /**
     * Raw beans from the last successful response; onCheck searches them by id to find what to
     * insert.
     */
    private List<ProjectBean> plists = new ArrayList<>();
    /**
     * Built in the same order as plists, so adapter positions match. It is null until the first
     * successful response, which is why getView2 runs only from onNext.
     */
    private List<ProjectListBean> plist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so ActivityManage tracks the activity only
        // while it is alive.
        ActivityManage.addActivity(this);
		setContentView(R.layout.projectlist);
		init();
		getView();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void init() {
		 list = (RecyclerViewForScrollView) findViewById(R.id.list);
		 newcontact = (RelativeLayout) findViewById(R.id.newcontact);
		 title_value = (TextView) findViewById(R.id.title_value);
		 add = (RelativeLayout) findViewById(R.id.add);
        line = findViewById(R.id.line);
        setOnClickListener();
	}
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void getView() {
		StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);

        // The shared projectlist layout has controls that this screen does not use, so they are
        // hidden before the list loads.
        findViewById(R.id.text).setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        newcontact.setVisibility(View.GONE);
        title_value.setText("官方分组");
        add.setVisibility(View.GONE);
        findViewById(R.id.move).setVisibility(View.GONE);

        JSONObject object = new JSONObject();
        // The request body is a JSON object with the single key UserId, taken from preferences.
        object.put("UserId", UserSharedPreferences.getString("UserId"));
        BaseNetService.syncModeProject(object.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort("网络异常，请稍后重试" + e.getMessage());
            }

            @Override
            public void onNext(ResultEntity<String> stringResultEntity) {
                if(stringResultEntity.isOk()){
                    plist = new ArrayList<>();
                    plists = JSON.parseArray(stringResultEntity.getData(), ProjectBean.class);
                    for (ProjectBean bean : plists) {
                        // stata ends at 1 only when the lookup neither throws nor returns null;
                        // both cases count as not added.
                        int stata = 0;
                        ProjectBean pb = null;
                        try {
                            // The server id is looked up as the local mid, the same field
                            // insertProject fills.
                            pb =  SQL.getInstance().getProjectByMid(bean.getId());
                            stata = 1;
                        } catch (Exception e) {
                            // not stored locally yet
                        }
                        if(pb==null){
                            stata =0;
                        }
                        // The id is stored as a string, and onCheck parses it back with
                        // Integer.parseInt to compare with ProjectBean ids.
                        ProjectListBean project = new ProjectListBean(bean.getName(),bean.getColor(), String.valueOf(bean.getId()),stata);
                        plist.add(project);
                    }
                    // The adapter is created only on success; after an error the list stays empty
                    // with no adapter.
                    getView2();
                }else{
                    // A 404 result unregisters this user's push account before showing the dialog.
                    if(stringResultEntity.getCode()==404){
                        MiPushClient.unsetUserAccount(ModeProjectListActivity.this,
                                UserSharedPreferences.getString("UserId"), null);
                        // Dismissing the dialog, by its button or otherwise, overwrites the stored
                        // token preference and opens LoginActivity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ModeProjectListActivity.this)
                                .setMessage(stringResultEntity.getMsg())
                                .setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token","gengyun");
                                Intent intent = new Intent(ModeProjectListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }else{
                        ToastUtil.showShort(stringResultEntity.getMsg());
                    }
                }
            }
        });

		// Set right away rather than in onNext, so the RecyclerView has a layout manager before
		// any adapter arrives.
		linearLayoutManager=new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		list.setLayoutManager(linearLayoutManager);
	}

    private void getView2() {
        // A new adapter is built on each successful load and wired to onCheck below.
        projectListAdapter = new ModeProjectListAdapter(plist);
        list.setAdapter(projectListAdapter);
        projectListAdapter.setOnChildListener(new ModeProjectListAdapter.OnChildListener() {
            @Override
            public void onCheck(int position) {
                ProjectListBean bean = plist.get(position);
                // Only rows not yet added act. Tapping an added row just refreshes the list, so a
                // project is never inserted twice from the same row.
                if(bean.getStatus()==0){
                    bean.setStatus(1);
                    for (ProjectBean projectListBean1 : plists) {
                        // Matches by id, not position, so every bean sharing that id is inserted.
                        if(Integer.parseInt(bean.getId())==projectListBean1.getId()){
                            insertProject(projectListBean1);
                        }
                    }

                }

                // Refreshes the whole list so the row redraws with its new status.
                projectListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void insertProject(ProjectBean projectListBean1) {
        // Turns the server bean into a local record. Op is "1", Id_Local is the current time in
        // seconds (1700000000123 ms gives 1700000000), and Mid copies the server id. UserId must
        // be numeric text, or parseInt throws.
        projectListBean1.setOp("1");
        projectListBean1.setId_Local(System.currentTimeMillis() / 1000);
        projectListBean1.setMid(projectListBean1.getId().intValue());
        projectListBean1.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        // When getNetWorkStart returns 1, the project is saved locally and a SyncBean of type 1 is
        // queued. Otherwise the project is sent at once and the server's reply is applied through
        // DoSync.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SQL.getInstance().insertProject(projectListBean1);
            SyncBean syncBean = new SyncBean();
            // The route is set before toString so that it is part of the serialized text stored in
            // the sync record.
            projectListBean1.setRoute("api/syncProject");
            syncBean.setDataArr(projectListBean1.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(1);
            SQL.getInstance().insertSyncBean(syncBean);
        } else {
            BaseNetService.syncProject(projectListBean1.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {
                        // The reply's data is parsed as a SyncDataBean, and only its inner data
                        // goes to DoSync.
                        DoSync.doSync(JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class).getData());
                    } else {
                        // Same 404 handling as the list request, except the push account is not
                        // unset here.
                        if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ModeProjectListActivity.this)
                                    .setMessage(stringResultEntity.getMsg())
                                    .setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(ModeProjectListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(stringResultEntity.getMsg());

                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试" + e.getMessage());
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

	@Override
	public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.back) {
            finish();

        }

	
	}
    
}
