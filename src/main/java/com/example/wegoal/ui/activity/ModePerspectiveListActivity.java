/*
 * Lists the user's perspective suites fetched from the server and lets each one be switched on or
 * off. getView posts the UserId to syncModePerspective. On success it builds plist with ids 7 and
 * 9 first, then every other entry, marked 1 when a local record with that Mid exists and 0 when
 * none does; getView2 then adds descriptions and attaches the adapter. Ticking a row calls
 * insertPerspective, which posts the bean with Op "1" and hands the reply to DoSync.doSync, and
 * unticking calls deletePerspective with Op "3". A 404 reply shows its message, and dismissing
 * that message overwrites the stored token and opens LoginActivity.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.wegoal.ui.adapter.ModePerspectiveListAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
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
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

public class ModePerspectiveListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerViewForScrollView list;
    private ModePerspectiveListAdapter projectListAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    /**
     * Rows shown by the adapter. Adapter positions index straight into this list, and onCheck
     * flips the status of its entries.
     */
    private List<ProjectListBean> plist;
    /**
     * Server beans from the last successful fetch; onCheck searches this list by numeric id to
     * find the bean to insert.
     */
    private List<PerspectiveBean> plists = new ArrayList<>();

    private RelativeLayout newcontact,add;
    private TextView title_value;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets ActivityManage.finishAll, as used by MessageActivity, close this
        // screen as well; onDestroy removes it again.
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
        // The projectlist layout holds controls this screen does not use, so they are hidden
        // before the list is filled.
        findViewById(R.id.text).setVisibility(View.GONE);
        newcontact.setVisibility(View.GONE);
        title_value.setText("透视套件");
        findViewById(R.id.move).setVisibility(View.GONE);
        add.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        JSONObject json = new JSONObject();
        json.put("UserId", UserSharedPreferences.getString("UserId"));
        BaseNetService.syncModePerspective(json.toString(), new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> answerResult) {
                if (answerResult.isOk()) {
                    plist = new ArrayList<>();
                    plists = JSON.parseArray(answerResult.getData(), PerspectiveBean.class);
                    for (PerspectiveBean projectBean : plists) {
                        // The first pass puts ids 7 and 9 at the top in the server's order, using
                        // the constructor that takes no status value.
                        if ("7".equals(String.valueOf(projectBean.getId())) || "9".equals(String.valueOf(projectBean.getId()))) {
                            // getIcon must be a numeric string that is a valid index into
                            // Config.perspectiveimg; otherwise parseInt or the array access throws
                            // inside onNext.
                            ProjectListBean pb = new ProjectListBean(projectBean.getName(), Config.perspectiveimg[Integer.parseInt(projectBean.getIcon())], String.valueOf(projectBean.getId()));
                            plist.add(pb);
                        }
                    }
                    // The second pass adds every other suite after them, so server ids 3, 7, 5, 9
                    // come out as rows 7, 9, 3, 5.
                    for (PerspectiveBean projectBean : plists) {
                        if ("7".equals(String.valueOf(projectBean.getId())) || "9".equals(String.valueOf(projectBean.getId()))) {
                            continue;
                        }
                        boolean is = false;

                        PerspectiveBean projectBean1 = null;
                        // Any exception from the lookup, like a null result, leaves is false, so
                        // the row shows as switched off.
                        try {
                            projectBean1 = SQL.getInstance().getPerspectiveByMid(String.valueOf(projectBean.getId()));
                            is = true;
                        } catch (Exception e) {
                        }
                        if (projectBean1 == null) {
                            is = false;
                        }
                        // Status 1 marks a suite that already has a local record with this Mid,
                        // and 0 marks one that does not; onCheck reads it to choose between insert
                        // and delete.
                        ProjectListBean pb = new ProjectListBean(projectBean.getName(), Config.perspectiveimg[Integer.parseInt(projectBean.getIcon())], String.valueOf(projectBean.getId()), is ? 1 : 0);
                        plist.add(pb);
                    }

                    getView2();
                } else {
                    // Code 404 is handled apart from other failures: the Mi push user account for
                    // this UserId is unset, and dismissing the message dialog leads to the login
                    // screen. Other failures just show the server message.
                    if (answerResult.getCode() == 404) {
                        MiPushClient.unsetUserAccount(ModePerspectiveListActivity.this, UserSharedPreferences.getString("UserId"), null);
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ModePerspectiveListActivity.this)
                                .setMessage(answerResult.getMsg()).setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // The saved token is overwritten before LoginActivity starts; this
                                // screen itself is not finished here.
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(ModePerspectiveListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    } else {
                        ToastUtil.showShort(answerResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure only shows a toast, and the list stays empty because no
                // adapter gets attached.
                ToastUtil.showShort("网络异常，请稍后重试");
            }

            @Override
            public void onCompleted() {

            }
        });
        // The layout manager is attached right away, while the adapter is attached only in
        // getView2 after a successful reply has filled plist.
        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(linearLayoutManager);
    }

    private void getView2() {
        // Descriptions are set by id: rows 9, 10 and 11 get fixed explanatory text, and every
        // other row gets an empty string, which resets any earlier value.
        for (ProjectListBean res : plist) {
            if ("9".equals(res.getId())) {
                res.setDesc("顺序分组取第一个行动，平行分组取所有行动；如果行动有开始时间，则开始时间已到；且行动没有截止时间");
            } else if ("10".equals(res.getId())) {
                res.setDesc("所有循环行动");
            } else if ("11".equals(res.getId())) {
                res.setDesc("查看跟踪委托给联系人的行动");
            } else {
                res.setDesc("");
            }
        }
        // A new adapter is created each time getView2 runs, and it wraps the same plist object
        // that onCheck changes.
        projectListAdapter = new ModePerspectiveListAdapter(plist);
        list.setAdapter(projectListAdapter);

        projectListAdapter.setOnChildListener(new ModePerspectiveListAdapter.OnChildListener() {
            @Override
            public void onCheck(int position) {
                // The status is flipped before any request is made, so the checkbox changes at
                // once even if the later server call fails.
                ProjectListBean bean = plist.get(position);
                if (bean.getStatus() == 0) {
                    bean.setStatus(1);
                    for (PerspectiveBean projectBean : plists) {
                        // Row ids are strings while bean ids are numbers, so the row id is parsed
                        // before comparing; every bean with a matching id is inserted.
                        if (projectBean.getId() == Integer.parseInt(bean.getId())) {
                            insertPerspective(projectBean);
                        }
                    }
                } else {
                    bean.setStatus(0);
                    // A suite whose insert failed has no local record and nothing to delete.
                    try {
                        // The local record is looked up by Mid, which insertPerspective set to the
                        // server id, so the row id matches it.
                        deletePerspective(SQL.getInstance().getPerspectiveByMid(bean.getId()));
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
                projectListAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 删除透视
     *
     * @param projectBean 透视
     */
    private void deletePerspective(PerspectiveBean projectBean) {
        // Op "3" is set before either path runs, so both the queued sync record and the direct
        // request carry it.
        projectBean.setOp("3");
        // When getNetWorkStart returns 1, the record is removed locally and a SyncBean of type 3,
        // with the route set on the bean, is stored in the database in place of a server call. Any
        // other value sends the delete straight to syncPerspective.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SQL.getInstance().deletePerspective(projectBean);
            SyncBean syncBean = new SyncBean();
            projectBean.setRoute("api/syncPerspective");
            syncBean.setDataArr(projectBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(3);
            SQL.getInstance().insertSyncBean(syncBean);
        } else {
            BaseNetService.syncPerspective(projectBean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> answerResult) {
                    if (answerResult.isOk()) {
                        // A successful reply carries sync data that is passed to DoSync.doSync; on
                        // this path the local row is not deleted directly.
                        SyncDataBean syncDataBean = JSON.parseObject(answerResult.getData(), SyncDataBean.class);
                        DoSync.doSync(syncDataBean.getData());
                    } else {
                        // The 404 handling matches getView's, except that the Mi push account is
                        // not unset here.
                        if (answerResult.getCode() == 404) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ModePerspectiveListActivity.this)
                                    .setMessage(answerResult.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(ModePerspectiveListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(answerResult.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * 插入透视
     *
     * @param perspectiveBean 透视
     */
    private void insertPerspective(PerspectiveBean perspectiveBean) {
        perspectiveBean.setOp("1");
        // Mid is set to the server id, which the delete branch in onCheck later passes to
        // getPerspectiveByMid.
        perspectiveBean.setMid(String.valueOf(perspectiveBean.getId()));
        perspectiveBean.setUserId(UserSharedPreferences.getString("UserId"));
        // Id_Local is the current time in whole seconds, as text; for example, 12,345 ms gives
        // "12".
        perspectiveBean.setId_Local(String.valueOf(System.currentTimeMillis() / 1000));
        // No local row is written here; the reply data goes to DoSync.doSync, and a failed request
        // leaves the row ticked with nothing stored.
        BaseNetService.syncPerspective(perspectiveBean.toString(), new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> answerResult) {
                if (answerResult.isOk()) {
                    SyncDataBean syncDataBean = JSON.parseObject(answerResult.getData(), SyncDataBean.class);
                    DoSync.doSync(syncDataBean.getData());
                } else {
                    if (answerResult.getCode() == 404) {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ModePerspectiveListActivity.this)
                                .setMessage(answerResult.getMsg()).setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(ModePerspectiveListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    } else {
                        ToastUtil.showShort(answerResult.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort("网络异常，请稍后重试");
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


}
