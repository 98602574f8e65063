/*
 * Builds a checkable list of the current user's actions for one perspective or context, read from
 * the local SQL store, and lets the user delete the checked rows or stage them as a move batch.
 * Intent extras give the filter id and type, plus the id of one action whose row starts checked.
 * Selection lives only in each row's icon: checked rows carry the check-circle icon, and
 * moveaction and doaction find the chosen rows by comparing icons. Deletion removes the rows from
 * the local store first, then either stores a type 9 SyncBean or sends the batch to
 * api/syncArrAction and handles the reply through a MyObserver. A child screen that returns result
 * 1 makes getView rebuild the list.
 */
package com.example.wegoal.ui.activity;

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
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.other.DrawerView;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActionGroupBean;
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
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Multi-select screen over one perspective's or context's actions. Selected rows can be deleted,
 * or packed into a move request. The list is static, so it is shared with any other instance
 * and replaced on every getView call.
 */
public class BatchActionActivity2 extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView actionlist;
    /**
     * Rows shown by the adapter. Each row's icon is its selection flag, so this list is the only
     * record of what is checked.
     */
    private static List<ProjectItemBean> actionBeans;
    private MyLinearLayoutManager linearLayoutManager;
    private ActionAdapter mActionAdapter;
    /**
     * id is the perspective or context id, chosen by type. actionid marks the row that starts
     * checked.
     */
    private long id,idlocal,stime,actionid;
    private String type;
    private TextView num;
    private List<ActionBean> mActionBeans;
    private ImageView move;
    /**
     * Rebuilt from the checked rows by moveaction and doaction.
     */
    private static List<ActionBean> doactionBeans;
    private int count;//记录选中的action数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.batchaction2);
        // initData must run before getView, which reads type, id and actionid. init must run
        // before it too, because getView writes into num, actionlist and move.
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
        // Each extra is a string parsed with Long.parseLong, so a missing or non-numeric extra
        // throws NumberFormatException and the screen fails to open.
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

    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        move.setOnClickListener(this);
        mActionAdapter.setOnItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onAction(int i) {
                // Toggles by icon. A checked row becomes unchecked and count drops by one; any
                // other row becomes checked and count rises by one. The whole list is then
                // redrawn, not just the tapped item.
                if (actionBeans.get(i).getIcon() == R.mipmap.baseline_check_circle_black_18){
                    actionBeans.get(i).setIcon(R.mipmap.baseline_radio_button_unchecked_black_18);
                    count --;
                }else {
                    actionBeans.get(i).setIcon(R.mipmap.baseline_check_circle_black_18);
                    count ++;
                }
                num.setText(String.valueOf(count));
                mActionAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this,R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
        // type must be perspective or context. Any other value leaves mActionBeans as it was, and
        // a null type throws in the switch.
        switch (type){
            case "perspective":
                // Resolves the perspective from id given as a string, then loads the actions that
                // belong to it.
                mActionBeans = SQL.getInstance().getActionByPerspectiveId(SQL.getInstance().getPerspective(String.valueOf(id)));
                break;
            case "context":
                mActionBeans = SQL.getInstance().getActionByContextId(id);
                break;
        }
        actionBeans = new ArrayList<>();
        for (ActionBean action : mActionBeans) {
            // Only actions owned by the stored UserId are listed. The stored id is parsed as an
            // int and the action's user id is cast to int before comparing, so a non-numeric
            // stored id throws.
            if (Integer.parseInt(UserSharedPreferences.getString("UserId")) == (int) action.getUserId()) {
                // Actions with an empty cycle keep their own start and due times. The row whose id
                // equals actionid starts checked.
                if ("".equals(action.getCycle())) {
                    if (action.getId() == actionid) {
                        actionBeans.add(new ProjectItemBean(action.getId(), action.getId_Local(), action.getName(), R.mipmap.baseline_check_circle_black_18, action.getStartTime(), action.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), action.getFlag(), 1));
                    } else {
                        actionBeans.add(new ProjectItemBean(action.getId(), action.getId_Local(), action.getName(), R.mipmap.baseline_radio_button_unchecked_black_18, action.getStartTime(), action.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), action.getFlag(), 1));
                    }
                }else {
                    // repeating action: take the start of its day (in ms) as the window for the next occurrence
                    Date date = new Date(action.getStartTime() * 1000);
                    // startTime is in seconds. For a start at 09:30:15 local time, the subtraction
                    // removes 9*3600+30*60+15 = 34215 s to reach local midnight, and *1000 turns
                    // that into ms. The window ends 86,400,000 ms later.
                    long starttime = (action.getStartTime() - date.getHours() * 3600 - date.getMinutes() * 60 - date.getSeconds()) * 1000;
                    ActionBean newaction = DataUtil.createRepeatAction(action,starttime, starttime + 24L * 3600 * 1000);
                    // A null from createRepeatAction leaves the action out of the list. Otherwise
                    // the row shows the generated occurrence's start and due times but keeps the
                    // original action's ids, so later lookups by id find the stored action.
                    if (newaction != null) {
                        if (action.getId() == actionid) {
                            actionBeans.add(new ProjectItemBean(action.getId(), action.getId_Local(), action.getName(), R.mipmap.baseline_check_circle_black_18, newaction.getStartTime(), newaction.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), action.getFlag(), 1));
                        } else {
                            actionBeans.add(new ProjectItemBean(action.getId(), action.getId_Local(), action.getName(), R.mipmap.baseline_radio_button_unchecked_black_18, newaction.getStartTime(), newaction.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), action.getFlag(), 1));
                        }
                    }
                }
            }
        }
        // Each call makes a new adapter and layout manager, so a rebuild drops the old adapter and
        // its item listener. setOnClickListener at the end attaches a new one.
        mActionAdapter = new ActionAdapter(this, actionBeans);
        linearLayoutManager = new MyLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        actionlist.setLayoutManager(linearLayoutManager);
        actionlist.setAdapter(mActionAdapter);
        // The move button is tinted and then hidden, but setOnClickListener still registers it.
        move.setColorFilter(0xff212121);
        move.setVisibility(View.GONE);
        // count is recounted from the icons instead of carried over. After any rebuild it is 1 if
        // the actionid row was listed, otherwise 0.
        count = 0;
        for (ProjectItemBean bean : actionBeans) {
            if (bean.getIcon() == R.mipmap.baseline_check_circle_black_18) {
                count ++;
            }
        }
        num.setText(String.valueOf(count));
        setOnClickListener();
    }

    /**
     * Pads to two digits: 7 gives "07", while 12 gives "12".
     */
    private String getCountName(int count) {
        if (count < 10){
            return "0"+ count;
        }else {
            return String.valueOf(count);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Result 1 tells the caller to refresh. The hardware back key sends the same
                // result through onKeyDown.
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
    private void moveaction() {
        // Looks up each checked row by server id, and falls back to its local id when that lookup
        // returns null or throws NullPointerException. Rows with no match are skipped.
        doactionBeans = new ArrayList<>();
        for (ProjectItemBean bean : actionBeans) {
            ActionBean actionBean;
            if (bean.getIcon() == R.mipmap.baseline_check_circle_black_18) {
                try {
                    actionBean = SQL.getInstance().getAction(bean.getId());
                    if (actionBean == null) {
                        actionBean = SQL.getInstance().getActionByIdlocal(bean.getIdlocal());
                    }
                } catch (NullPointerException e) {
                    actionBean = SQL.getInstance().getActionByIdlocal(bean.getIdlocal());
                }
                if (actionBean != null) {
                    // Op 2 is set on each found action. The batch is only stored in the shared
                    // Config.rqDataArrBean; nothing is saved locally or sent here.
                    actionBean.setOp("2");
                    doactionBeans.add(actionBean);
                }
            }
        }
        Config.rqDataArrBean = new RqDataArrBean();
        Config.rqDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
        Config.rqDataArrBean.setDataArr(doactionBeans);
    }

    private void doaction(){
        doactionBeans = new ArrayList<>();
        for (ProjectItemBean bean : actionBeans) {
            ActionBean actionBean;
            // Same lookup as moveaction, but op 3 is set on each found action.
            if (bean.getIcon() == R.mipmap.baseline_check_circle_black_18) {
                try {
                    actionBean = SQL.getInstance().getAction(bean.getId());
                    if (actionBean == null) {
                        actionBean = SQL.getInstance().getActionByIdlocal(bean.getIdlocal());
                    }
                } catch (NullPointerException e) {
                    actionBean = SQL.getInstance().getActionByIdlocal(bean.getIdlocal());
                }
                if (actionBean != null) {
                    actionBean.setOp("3");
                    doactionBeans.add(actionBean);
                }
            }
        }
        // Local deletion happens before any sync, so the rows are gone from the store even if the
        // request then fails. The error path stores the request for later.
        SQL.getInstance().deleteActions(doactionBeans);
        final RqDataArrBean requestDataArrBean = new RqDataArrBean();
        requestDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
        requestDataArrBean.setDataArr(doactionBeans);
        // When getNetWorkStart returns 1, nothing is sent now. The request is routed to
        // api/syncArrAction, stored as a type 9 SyncBean, and the screen closes at once with the
        // success toast.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            requestDataArrBean.setRoute("api/syncArrAction");
            syncBean.setDataArr(requestDataArrBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(9);
            SQL.getInstance().insertSyncBean(syncBean);
            ToastUtil.showShort("删除成功");
            // Calls changeList on a new OtherFragment. For perspectives it also rebuilds the
            // drawer's perspective adapter before closing.
            new OtherFragment().changeList();
            if (type.equals("perspective")) {
                new DrawerView().initDrawerPerspectiveAdapter();
            }
            finish();
        } else {
            // Otherwise the batch is sent at once. The route is set only on the paths that store
            // the request for later.
            BaseNetService.syncArrAction(requestDataArrBean.toString(), new MyObserver<String>() {

                // onNext clears this on a failed reply, so that onCompleted shows no toast and
                // does not close. The screen then stays open.
                private boolean syncOk = true;

                // An error stores the request as a type 9 SyncBean for later sending, then closes.
                @Override
                public void onError(Throwable e) {
                    requestDataArrBean.setRoute("api/syncArrAction");
                    SQL.getInstance().insertSyncBean(requestDataArrBean.toString(), 9);
                    ToastUtil.showShort("删除成功");
                    finish();
                }

                @Override
                public void onCompleted() {
                    if (syncOk) {
                        ToastUtil.showShort("删除成功");
                        finish();
                    }
                }

                @Override
                public void onNext(ResultEntity<String> syncBeanResponse) {
                    if (!syncBeanResponse.isOk()){
                        syncOk = false;
                        // A 404 reply shows its message in a dialog. Dismissing the dialog
                        // overwrites the stored token with a fixed string and opens LoginActivity,
                        // without finishing this screen. Any other failure only toasts the
                        // message.
                        if (syncBeanResponse.getCode() == 404) {
                            new AlertDialog.Builder(BatchActionActivity2.this)
                                    .setMessage(syncBeanResponse.getMsg())
                                    .setPositiveButton("确定", null)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            UserSharedPreferences.saveString("token", "gengyun");
                                            Intent intent = new Intent(BatchActionActivity2.this, LoginActivity.class);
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
        // Back sets result 1 and finishes, but the event is still passed on to super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds the list from the store. This drops the current checks and restores only the
        // actionid row.
        if (resultCode == 1) {
            getView();
        }
    }
    /**
     * Flattens the project tree into a pre-order list. Each top-level project (parent 0) comes at
     * level 0, followed by its descendants from getProjectListBeans, and projects with mid 999 are
     * skipped together with their subtrees.
     */
    private List<ActionGroupBean> testCreateActionGropBeanp(){
        List<ActionGroupBean> actionGroupBeanList = new ArrayList<>();
        List<ProjectBean> projectBeans = SQL.getInstance().getProjectByFId(0);
        for (ProjectBean projectListBean : projectBeans) {
            if (projectListBean.getMid() == 999) continue;
            ActionGroupBean actionGroupBean = new ActionGroupBean();
            // Config.color is indexed by the stored color value, so that value must be within its
            // bounds.
            actionGroupBean.setColor(Config.color[projectListBean.getColor()]);
            actionGroupBean.setName(projectListBean.getName());
            actionGroupBean.setId((int) (projectListBean.getId() + 0));
            actionGroupBean.setFid(0);
            actionGroupBean.setIsClass(2);
            actionGroupBean.setLevel(0);
            actionGroupBean.setOpenFolder(false);
            actionGroupBeanList.add(actionGroupBean);
            int dataSize = getProjectListBeans(projectListBean.getId(), 0, actionGroupBeanList);
            // next is set when the project has any child rows in the store, including children
            // skipped for mid 999.
            if (dataSize > 0){
                actionGroupBean.setNext(true);
            }
        }
        return actionGroupBeanList;
    }
    private int getProjectListBeans(long pid,int level,List<ActionGroupBean> actionGroupBeanList){
        // level is incremented before use, so children of a top-level project get level 1 and
        // their children get level 2.
        level++;
        List<ProjectBean> projectBeans = SQL.getInstance().getProjectByFId((int) pid);
        if (projectBeans.size() > 0) {
            for (ProjectBean projectListBean : projectBeans) {
                if (projectListBean.getMid() == 999) continue;
                ActionGroupBean actionGroupBean = new ActionGroupBean();
                actionGroupBean.setColor(Config.color[projectListBean.getColor()]);
                actionGroupBean.setName(projectListBean.getName());
                actionGroupBean.setId((int) (projectListBean.getId() + 0));
                actionGroupBean.setFid((int) pid);
                actionGroupBean.setIsClass(2);
                actionGroupBean.setLevel(level);
                actionGroupBean.setOpenFolder(false);
                actionGroupBeanList.add(actionGroupBean);
                int dataSize = getProjectListBeans(projectListBean.getId(), level, actionGroupBeanList);
                if (dataSize > 0){
                    actionGroupBean.setNext(true);
                }
            }
        }
        // Returns the raw child count, including skipped children. Callers use it only as a
        // has-children flag.
        return projectBeans.size();
    }
}
