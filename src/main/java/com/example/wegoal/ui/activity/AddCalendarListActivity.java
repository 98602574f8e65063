/*
 * Lists locally stored calendar projects (type 89) and lets the user subscribe to an .ics address
 * or delete a listed project. Subscribing sends the address to syncWebcal, writes each returned
 * record into the local database through DoSync or SQL, then reloads the list. Deleting first
 * gathers the project's whole subtree into the public deleteAll* lists through the recursive
 * deleteProjectAll/deleteActionAll pair, then removes those rows. When NetUtil.getNetWorkStart
 * returns 1, the delete is done locally and the request is stored as a SyncBean row; otherwise it
 * goes through syncProject and uses the id from the response. getView rebuilds the adapter and
 * re-registers listeners after each change.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.bean.ProjectListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.DeleteBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.AddCalendarAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.TextCalendar;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCalendarListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView list;
    private MyLinearLayoutManager linearLayoutManager;
    private AddCalendarAdapter calendarProjectListAdapter;
    /**
     * Display rows built from plists in the same order, so a row position is also an index into
     * plists.
     */
    private List<ProjectListBean> plist = new ArrayList<>();
    /**
     * Database beans behind the rows; onCheck looks up the clicked project here by position.
     */
    private List<ProjectBean> plists;
    private EditText ics;
    /**
     * Accumulators filled by deleteProjectAll and deleteActionAll. Each delete path assigns fresh
     * lists before recursing, so earlier results are not deleted twice and the add calls never hit
     * null.
     */
    public List<ProjectBean> deleteAllProjectId;
    public List<ActionBean> deleteAllActionId;
    public List<ActionDoneBean> deleteAllActionDoneId;
    public List<FolderBean> deleteAllFolderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.addcalendarlist);
        init();
        // init must come first, because getView uses the list view that init finds.
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * 初始化
     */
    private void init() {
        list = findViewById(R.id.list);
        ics = findViewById(R.id.ics);
    }

    /**
     * Called from every getView, which creates a new adapter, so the child listener has to be
     * attached again each time.
     */
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        calendarProjectListAdapter.setOnChildListener(new AddCalendarAdapter.OnChildListener() {
            @Override
            public void onCheck(int id) {
                // id is a row position, valid because plist and plists are built in the same loop.
                ProjectBean projectBean = plists.get(id);
                ProjectBean syncBean = new ProjectBean();
                syncBean.setRoute("api/syncProject");
                syncBean.setOp("3");
                // The request body carries DelFlag 1, op "3" and the syncProject route for this
                // project id.
                syncBean.setDelFlag(1);
                syncBean.setId(projectBean.getId());
                // The stored UserId must parse as an int or this throws before any deletion.
                syncBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
                if (NetUtil.getNetWorkStart(AddCalendarListActivity.this) == 1) {
                    deleteAllProjectId = new ArrayList<>();
                    deleteAllActionId = new ArrayList<>();
                    deleteAllActionDoneId = new ArrayList<>();
                    deleteProjectAll(syncBean.getId());
                    // Descendant projects, actions and done records go first; the project itself
                    // is looked up by id and deleted last.
                    SQL.getInstance().deleteProjectList(deleteAllProjectId);
                    SQL.getInstance().deleteActions(deleteAllActionId);
                    SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                    SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(syncBean.getId()));
                    // Instead of calling the server, this branch stores the same request JSON as a
                    // SyncBean row of type 1.
                    SyncBean syncBean1 = new SyncBean();
                    syncBean1.setDataArr(syncBean.toString());
                    syncBean1.setUserId(UserSharedPreferences.getString("UserId"));
                    syncBean1.setType(1);
                    SQL.getInstance().insertSyncBean(syncBean1);
                    // Re-reads the database and rebuilds the adapter so the deleted project
                    // disappears.
                    getView();
                } else {
                    BaseNetService.syncProject(syncBean.toString(), new MyObserver<String>() {
                        @Override
                        public void onNext(ResultEntity<String> resultEntity) {
                            if (resultEntity.isOk()) {
                                // The response is nested: the entity's data is a SyncDataBean
                                // whose own data is a DeleteBean. The id the server returns, not
                                // the local one, drives the local delete.
                                SyncDataBean syncDataBean = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                                DeleteBean data = JSON.parseObject(syncDataBean.getData(), DeleteBean.class);
                                deleteAllProjectId = new ArrayList<>();
                                deleteAllActionId = new ArrayList<>();
                                deleteAllActionDoneId = new ArrayList<>();
                                deleteProjectAll(Long.parseLong(data.getId()));
                                SQL.getInstance().deleteProjectList(deleteAllProjectId);
                                SQL.getInstance().deleteActions(deleteAllActionId);
                                SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                                SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(Long.parseLong(data.getId())));
                            } else if (resultEntity.getCode() == 404) {
                                // token失效，跳转登录
                                AlertDialog.Builder mDialog = new AlertDialog.Builder(AddCalendarListActivity.this).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        UserSharedPreferences.saveString("token", "gengyun");
                                        Intent intent = new Intent(AddCalendarListActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                mDialog.show();
                            } else {
                                ToastUtil.showShort(resultEntity.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.showShort("网络异常，请稍后重试");
                        }

                        @Override
                        public void onCompleted() {
                            // Runs whatever onNext decided, so the list is refreshed after success
                            // and failure alike.
                            getView();
                        }
                    });
                }
            }
        });
    }


    /**
     * 请求界面数据
     */
    private void getView() {
        // Each call makes a new adapter over plist, reloads rows, sets a fresh vertical layout
        // manager and re-registers click listeners.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        calendarProjectListAdapter = new AddCalendarAdapter(plist);
        list.setAdapter(calendarProjectListAdapter);
        getListView();
        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//方向：纵向
        list.setLayoutManager(linearLayoutManager);
        setOnClickListener();
    }

    /**
     * 刷新项目列表
     */
    private void getListView() {
        // plist is also the adapter's backing list, so it is cleared and refilled in place.
        plist.clear();
        plists = SQL.getInstance().getProjectByType(89);
        for (ProjectBean projectListBean : plists) {
            // The project's colour field is an index into Config.color; the id is carried as a
            // string for the row.
            ProjectListBean projectListBean1 = new ProjectListBean(projectListBean.getName(), R.mipmap.oval, Config.color[projectListBean.getColor()], String.valueOf(projectListBean.getId()), projectListBean.getDisplay());
            plist.add(projectListBean1);
        }
        calendarProjectListAdapter.setList(plist);
        calendarProjectListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                String icses = ics.getText().toString();
                // Only input ending in .ics is accepted; nothing is sent otherwise.
                if (!icses.endsWith(".ics")) {
                    ToastUtil.showLong("请输入.ics文件的地址");
                    return;
                }
                String[] icss = icses.split("://", 2);
                if (icss.length > 1) {
                    icses = ("https".equalsIgnoreCase(icss[0]) ? "https://" : "http://") + icss[1];
                } else {
                    icses = "http://" + icses;
                }
                JSONObject js = new JSONObject();
                try {
                    js.put("UserId", UserSharedPreferences.getString("UserId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    js.put("Url", icses);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                BaseNetService.syncWebcal(js.toString(), new MyObserver<String>() {
                    @Override
                    public void onNext(ResultEntity<String> resultEntity) {
                        // Code 607 is checked before isOk and shown as a long toast with the
                        // server message.
                        if (resultEntity.getCode() == 607) {
                            ToastUtil.showLong(resultEntity.getMsg());
                        } else if (resultEntity.isOk()) {
                            com.alibaba.fastjson.JSONObject projectObject = JSON.parseObject(resultEntity.getData());
                            // The data field holds an array of strings, and each one parses as a
                            // SyncDataBean.
                            List<String> project1 = JSON.parseArray(projectObject.getString("data"), String.class);
                            for (String s : project1) {
                                SyncDataBean syncDataBean = JSON.parseObject(s, SyncDataBean.class);
                                try {
                                    // If the inner data parses as a JSON array, each element is
                                    // inserted as an action. Otherwise the JSONException branch
                                    // treats it as a single object.
                                    List<String> actions = JSON.parseArray(syncDataBean.getData()).toJavaList(String.class);
                                    for (String action : actions) {
                                        DoSync.insertAction(action);
                                    }
                                } catch (com.alibaba.fastjson.JSONException e) {
                                    // With op "3", calendar actions for the object's ProjectId are
                                    // removed, and the id stays 0 when the field is missing or
                                    // unparsable. Any other op inserts the object as a project.
                                    if ("3".equals(syncDataBean.getOp())) {
                                        long id = 0;
                                        try {
                                            id = Long.parseLong(JSON.parseObject(syncDataBean.getData()).getString("ProjectId"));
                                        } catch (Exception e2) {
                                        }
                                        SQL.getInstance().deleteCalendarAction(id);
                                    } else {
                                        DoSync.insertProject(syncDataBean.getData());
                                    }
                                }
                            }
                        } else if (resultEntity.getCode() == 404) {
                            // token失效，跳转登录
                            AlertDialog.Builder mDialog = new AlertDialog.Builder((Context) ActivityManage.getActivities().get(ActivityManage.getActivities().size() - 1)).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                            // The dialog uses the last activity registered in ActivityManage as
                            // its context, while the login intent is still started from this
                            // activity.
                            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(AddCalendarListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            mDialog.show();
                        } else {
                            ToastUtil.showShort(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onCompleted() {
                        // Reloads the rows from the database after the request, whatever the
                        // outcome.
                        getListView();
                    }
                });
                break;
        }
    }

    /**
     * 在子线程中读取日历里的行动
     */

    private void getAction() {
        // Runs TextCalendar.getAction on a new thread, away from the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TextCalendar.getAction(AddCalendarListActivity.this);
            }
        }).start();
    }

    /**
     * 删除每个项目下的子项目，子行动，子行动完成
     */
    public void deleteProjectAll(long fid) {
        // Only collects rows and deletes nothing. It recurses into child projects before adding
        // them, so a grandchild is added before its parent. For each project it also adds the
        // actions (with their sub-actions via deleteActionAll) and the done records. The caller
        // must reset the three lists first.
        List<ProjectBean> projectBeans = SQL.getInstance().getProjectByFId((int) fid);
        if (projectBeans.size() > 0) {
            for (ProjectBean projectBean : projectBeans) {
                deleteProjectAll(projectBean.getId());
            }
            deleteAllProjectId.addAll(projectBeans);
        }
        List<ActionBean> actionBeans = SQL.getInstance().getAllActionByProjectId(fid);
        if (actionBeans.size() > 0) {
            for (ActionBean actionBean : actionBeans) {
                deleteActionAll(actionBean.getId());
            }
            deleteAllActionId.addAll(actionBeans);
        }
        List<ActionDoneBean> actionDoneBeans = SQL.getInstance().getActionDoneByProjectId(fid);
        if (actionDoneBeans.size() > 0) {
            deleteAllActionDoneId.addAll(actionDoneBeans);
        }
    }

    /**
     * 每个项目下的子行动
     */
    public void deleteActionAll(long fid) {
        // Follows actions whose RepFId points at fid, recursing depth-first, so the deepest
        // sub-actions are added to deleteAllActionId before their parents.
        List<ActionBean> actionBeans1 = SQL.getInstance().getActionByRepFId(fid);
        if (actionBeans1.size() > 0) {
            for (ActionBean actionBean : actionBeans1) {
                deleteActionAll(actionBean.getId());
            }
            deleteAllActionId.addAll(actionBeans1);
        }
    }


}
