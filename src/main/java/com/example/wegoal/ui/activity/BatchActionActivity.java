/*
 * Lists the current user's open actions in one project so that several can be selected at once and
 * deleted. Selection state lives in each row's icon: the checked icon means selected, and count
 * mirrors the number of checked rows. onCreate must run initData, init and getView in that order,
 * because getView needs the parsed ids and the bound views. getView builds the adapter before
 * wiring listeners. Delete removes the selected actions locally, then either queues the request or
 * sends it. Back, whether by button or key, always returns result 1.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqDataArrBean;
import com.example.wegoal.ui.adapter.ActionAdapter;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 项目的批量编辑：项目列表里长按一条行动打开（OtherFragment，请求码 2），列出这个项目里本人的行动，
 * 长按的那条先选中。选中的可以删除，或打包成移动请求。与视角、场景的批量编辑 BatchActionActivity2
 * 做法相同，只是行动取自项目（extras：actionid、idlocal、stime、id 为项目 id、type 为 "project"）。
 */
public class BatchActionActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView actionlist;
    /**
     * Static, so the rows outlive this instance; getView replaces the list each time it rebuilds.
     */
    private static List<ProjectItemBean> actionBeans;
    private MyLinearLayoutManager linearLayoutManager;
    private ActionAdapter mActionAdapter;
    private long id, idlocal, stime, actionid;
    private String type;
    private TextView num;
    private List<ActionBean> mActionBeans;
    private ImageView move;
    /**
     * Holds the last batch built by moveaction or doaction; each call replaces it.
     */
    private static List<ActionBean> doactionBeans;
    /**
     * Must equal the number of rows showing the checked icon; getView recounts it and each row tap
     * changes it by one.
     */
    private int count;//记录选中的action数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.batchaction2);
        initData();
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initData() {
        // Every extra must be a numeric string; a missing or non-numeric value makes parseLong
        // throw and the page fails to open.
        actionid = Long.parseLong(getIntent().getStringExtra("actionid"));
        idlocal = Long.parseLong(getIntent().getStringExtra("idlocal"));
        stime = Long.parseLong(getIntent().getStringExtra("stime"));
        id = Long.parseLong(getIntent().getStringExtra("id"));
        type = getIntent().getStringExtra("type");
    }

    private void init() {
        num = findViewById(R.id.num);
        actionlist = findViewById(R.id.actionlist);
        move = findViewById(R.id.move);
    }

    /**
     * Called from getView after the adapter exists, because the item listener is attached to the
     * new adapter on every rebuild.
     */
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        move.setOnClickListener(this);
        mActionAdapter.setOnItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onAction(int i) {
                // 行前的图标就是选中状态，count 跟着一次次切换增减
                if (actionBeans.get(i).getIcon() == R.mipmap.baseline_check_circle_black_18) {
                    actionBeans.get(i).setIcon(R.mipmap.baseline_radio_button_unchecked_black_18);
                    count--;
                } else {
                    actionBeans.get(i).setIcon(R.mipmap.baseline_check_circle_black_18);
                    count++;
                }
                num.setText(String.valueOf(count));
                mActionAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // 项目里未完成的行动（不含收集箱、将来某天、资料库和回顾）
        mActionBeans = SQL.getInstance().getActionByProjectId(id);
        actionBeans = new ArrayList<>();
        for (ActionBean action : mActionBeans) {
            // 只列本人的行动
            if (Integer.parseInt(UserSharedPreferences.getString("UserId")) == (int) action.getUserId()) {
                // Only the long-pressed action starts checked, matched by its server id.
                int icon = action.getId() == actionid ? R.mipmap.baseline_check_circle_black_18 : R.mipmap.baseline_radio_button_unchecked_black_18;
                if ("".equals(action.getCycle())) {
                    actionBeans.add(new ProjectItemBean(action.getId(), action.getId_Local(), action.getName(), icon, action.getStartTime(), action.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), action.getFlag(), 1));
                } else {
                    // 重复行动显示它当天起的下一次
                    Date date = new Date(action.getStartTime() * 1000);
                    // Start times are in seconds. Subtracting the local hours, minutes and seconds
                    // gives that day's midnight, which is then turned into milliseconds. For a
                    // start of 08:30:15, 30615 seconds are removed, giving a window from midnight
                    // to midnight plus 24 hours.
                    long starttime = (action.getStartTime() - date.getHours() * 3600 - date.getMinutes() * 60 - date.getSeconds()) * 1000;
                    ActionBean newaction = DataUtil.createRepeatAction(action, starttime, starttime + 24L * 3600 * 1000);
                    // A repeating action with no occurrence in that window is left off the list
                    // entirely.
                    if (newaction != null) {
                        actionBeans.add(new ProjectItemBean(action.getId(), action.getId_Local(), action.getName(), icon, newaction.getStartTime(), newaction.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), action.getFlag(), 1));
                    }
                }
            }
        }
        mActionAdapter = new ActionAdapter(this, actionBeans);
        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        actionlist.setLayoutManager(linearLayoutManager);
        actionlist.setAdapter(mActionAdapter);
        // The move button is tinted dark and then hidden, so the delete button is the only batch
        // operation this layout offers.
        move.setColorFilter(0xff212121);
        move.setVisibility(View.GONE);
        // Recounted from the icons instead of assumed to be one, so the counter stays correct if
        // the long-pressed action was filtered out.
        count = 0;
        for (ProjectItemBean bean : actionBeans) {
            if (bean.getIcon() == R.mipmap.baseline_check_circle_black_18) {
                count++;
            }
        }
        num.setText(String.valueOf(count));
        setOnClickListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Result 1 is returned even when nothing was deleted.
                setResult(1);
                finish();
                break;
            case R.id.move:
                moveaction();
                break;
            case R.id.delete:
                doaction();
                break;
        }
    }

    /**
     * 选中的行动取出来，按 id 找不到时按本地 id 找；两样都找不到的跳过
     */
    private List<ActionBean> getSelectActions(String op) {
        List<ActionBean> list = new ArrayList<>();
        for (ProjectItemBean bean : actionBeans) {
            if (bean.getIcon() == R.mipmap.baseline_check_circle_black_18) {
                ActionBean actionBean;
                // A NullPointerException from the id lookup is handled the same way as no match:
                // the action is looked up by its local id instead.
                try {
                    actionBean = SQL.getInstance().getAction(bean.getId());
                    if (actionBean == null) {
                        actionBean = SQL.getInstance().getActionByIdlocal(bean.getIdlocal());
                    }
                } catch (NullPointerException e) {
                    actionBean = SQL.getInstance().getActionByIdlocal(bean.getIdlocal());
                }
                if (actionBean != null) {
                    // The op code is written onto each returned action, so the same helper serves
                    // both move ("2") and delete ("3").
                    actionBean.setOp(op);
                    list.add(actionBean);
                }
            }
        }
        return list;
    }

    /**
     * 把选中的行动打包成移动请求（op "2"）放进 Config.rqDataArrBean，不改本地也不发请求
     */
    private void moveaction() {
        doactionBeans = getSelectActions("2");
        Config.rqDataArrBean = new RqDataArrBean();
        Config.rqDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
        Config.rqDataArrBean.setDataArr(doactionBeans);
    }

    /**
     * 删除选中的行动（op "3"）：先删本地，再发 api/syncArrAction；没有网络时存成 9 类的 SyncBean 待同步
     */
    private void doaction() {
        doactionBeans = getSelectActions("3");
        // The local delete happens first and unconditionally, so the rows are gone locally
        // whatever the network result.
        SQL.getInstance().deleteActions(doactionBeans);
        final RqDataArrBean requestDataArrBean = new RqDataArrBean();
        requestDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
        requestDataArrBean.setDataArr(doactionBeans);
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            // The route is stored inside the queued payload, so whoever replays it later knows
            // which endpoint to call.
            requestDataArrBean.setRoute("api/syncArrAction");
            syncBean.setDataArr(requestDataArrBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(9);
            SQL.getInstance().insertSyncBean(syncBean);
            ToastUtil.showShort("删除成功");
            // 首页开着时刷新它的列表
            for (Activity activity : ActivityManage.getActivities()) {
                if (activity instanceof HomeActivity) {
                    new OtherFragment().changeList();
                    break;
                }
            }
            finish();
        } else {
            BaseNetService.syncArrAction(requestDataArrBean.toString(), new MyObserver<String>() {
                // Set when the server answers with an error, so onCompleted neither toasts success
                // nor closes the page after the error has been shown.
                private boolean failed;

                @Override
                public void onError(Throwable e) {
                    requestDataArrBean.setRoute("api/syncArrAction");
                    // A network error queues the same request as type 9, like the other branch,
                    // and still reports success, because the local delete has already happened.
                    SQL.getInstance().insertSyncBean(requestDataArrBean.toString(), 9);
                    ToastUtil.showShort("删除成功");
                    finish();
                }

                @Override
                public void onCompleted() {
                    if (!failed) {
                        ToastUtil.showShort("删除成功");
                        finish();
                    }
                }

                @Override
                public void onNext(ResultEntity<String> syncBeanResponse) {
                    if (!syncBeanResponse.isOk()) {
                        failed = true;
                        // A 404 is handled like an expired login: after the message, the saved
                        // token is overwritten with a fixed value and LoginActivity is opened.
                        if (syncBeanResponse.getCode() == 404) {
                            new AlertDialog.Builder(BatchActionActivity.this)
                                    .setMessage(syncBeanResponse.getMsg())
                                    .setPositiveButton("确定", null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            UserSharedPreferences.saveString("token", "gengyun");
                                            Intent intent = new Intent(BatchActionActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }).show();
                        } else {
                            ToastUtil.showShort(syncBeanResponse.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result 1 as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 from any child page rebuilds the list and the count from the database.
        if (resultCode == 1) {
            getView();
        }
    }
}
