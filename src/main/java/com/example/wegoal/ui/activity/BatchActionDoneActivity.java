/*
 * Shows every completed action from the local store as a checkable list and deletes the checked
 * ones, both locally and through api/syncArrAction. The selection that doaction uses is a HashSet
 * of SetBean keys. It is seeded from the actionid and idlocal extras and changed on each row tap,
 * while count follows it for the header. Deletion removes the rows from the local store first,
 * then either stores the request as a type 10 SyncBean or sends it. The screen closes after
 * storing the request, on error, or on completion.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqDataArrBean2;
import com.example.wegoal.ui.adapter.ActionAdapter;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.SetBean;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Reuses the batchaction2 layout. Only back and delete are wired up here.
 */
public class BatchActionDoneActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView actionlist;
    /**
     * Row models whose icons drive the display. Deletion reads set, not these icons.
     */
    private static List<ProjectItemBean> actionBeans;
    private MyLinearLayoutManager linearLayoutManager;
    private ActionAdapter mActionAdapter;
    private long actionid,idlocal;
    private TextView num;
    private List<ActionDoneBean> mActionBeans;
    private ImageView move;
    private static List<ActionDoneBean> doactionBeans;
    private int count;//记录选中的action数量
    /**
     * Keys of the selected actions. The seed key is built from id and idlocal only, while taps
     * build keys that include the start time. Removal relies on SetBean equality between those
     * keys.
     */
    private Set<SetBean> set = new HashSet<>();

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
        actionid = Long.parseLong(getIntent().getStringExtra("actionid"));
        idlocal = Long.parseLong(getIntent().getStringExtra("idlocal"));
        // count starts at 1 for the seeded key, not from the list. getView never recounts it, so a
        // rebuild keeps its last value.
        count = 1;
        set.add(new SetBean(actionid,idlocal));
    }
    private void init() {
        num = findViewById(R.id.num);
        actionlist = findViewById(R.id.actionlist);
        move = findViewById(R.id.move);
    }

    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        mActionAdapter.setOnItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onAction(int i) {
                // A fresh key is built for every tap. Adding or removing it works only through
                // HashSet equality with the stored keys.
                SetBean setBean = new SetBean(actionBeans.get(i).getId(),actionBeans.get(i).getIdlocal(),actionBeans.get(i).getStartTime());
                if (actionBeans.get(i).getIcon() == R.mipmap.baseline_check_circle_black_18){
                    actionBeans.get(i).setIcon(R.mipmap.baseline_radio_button_unchecked_black_18);
                    // A check icon causes a removal from set and a decrement of count; any other
                    // icon causes an add and an increment.
                    set.remove(setBean);
                    count --;
                }else {
                    actionBeans.get(i).setIcon(R.mipmap.baseline_check_circle_black_18);
                    set.add(setBean);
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
        // Every done action is listed, with no owner filter. Id_Local and Flag are stored as
        // strings and parsed here, so a non-numeric value throws.
        mActionBeans = SQL.getInstance().getActionDoneList();
        actionBeans = new ArrayList<>();
        for (ActionDoneBean action : mActionBeans) {
            if (action.getId() == actionid) {
                actionBeans.add(new ProjectItemBean(action.getId(), Long.parseLong(action.getId_Local()), action.getName(), R.mipmap.baseline_check_circle_black_18, action.getStartTime(), action.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), Integer.parseInt(action.getFlag()), 1));
            }else {
                actionBeans.add(new ProjectItemBean(action.getId(), Long.parseLong(action.getId_Local()), action.getName(), R.mipmap.baseline_radio_button_unchecked_black_18, action.getStartTime(), action.getDueTime(), action.getContextId(), action.getCycle(), action.getDescription(), Integer.parseInt(action.getFlag()), 1));
            }
        }
        mActionAdapter = new ActionAdapter(this, actionBeans);
        linearLayoutManager = new MyLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        actionlist.setLayoutManager(linearLayoutManager);
        actionlist.setAdapter(mActionAdapter);
        // Shows the current count as is, since it is not derived from the rebuilt rows.
        num.setText(String.valueOf(count));
        move.setVisibility(View.GONE);
        setOnClickListener();
    }

    /**
     * Pads to two digits: 3 gives "03", while 15 gives "15".
     */
    private String getCountName(int count) {
        if (count < 10){
            return "0"+ count;
        }else {
            return String.valueOf(count);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilding resets the icons so that only actionid is checked, but set and count keep
        // their earlier contents.
        if (resultCode == 1) {
            getView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                setResult(1);
                finish();
                break;
            case R.id.delete:
                doaction();
                break;
        }
    }

    private void doaction() {
        doactionBeans = new ArrayList<>();
        Iterator<SetBean> iterator = set.iterator();
        // Walks the set once, by its size. Each key is looked up by server id, and by local id
        // when that returns null or throws NullPointerException.
        for (int i = 0; i < set.size(); i++) {
            ActionDoneBean actionBean;
            SetBean setBean = iterator.next();
            try {
                actionBean = SQL.getInstance().getActionDone(setBean.getId());
                if (actionBean == null) {
                    actionBean = SQL.getInstance().getActionDoneByIdlocal(setBean.getIdlocal());
                }
            } catch (NullPointerException e) {
                actionBean = SQL.getInstance().getActionDoneByIdlocal(setBean.getIdlocal());
            }
            // Op 3 marks each entry for deletion in the sync batch.
            actionBean.setOp("3");
            doactionBeans.add(actionBean);
        }
        // Rows are deleted from the local store before the request is queued or sent.
        SQL.getInstance().deleteActionDoneList(doactionBeans);
        final RqDataArrBean2 requestDataArrBean = new RqDataArrBean2();
        requestDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
        requestDataArrBean.setDataArr(doactionBeans);
        // When getNetWorkStart returns 1, the request is stored as a type 10 SyncBean instead of
        // being sent. The list is refreshed and the screen closes at once.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            requestDataArrBean.setRoute("api/syncArrAction");
            syncBean.setDataArr(requestDataArrBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(10);
            SQL.getInstance().insertSyncBean(syncBean);
            ToastUtil.showShort("修改成功");
            new OtherFragment().changeList();
            finish();
        } else {
            // The response body is ignored. Completion alone shows the toast, refreshes the list
            // and closes the screen. Errors queue the request as a type 10 SyncBean, as when
            // offline.
            BaseNetService.syncArrAction(requestDataArrBean.toString(), new MyObserver<String>() {
                @Override public void onError(Throwable e) {
                    requestDataArrBean.setRoute("api/syncArrAction");
                    SQL.getInstance().insertSyncBean(requestDataArrBean.toString(), 10);
                    ToastUtil.showShort("修改成功");
                    new OtherFragment().changeList();
                    finish();
                }
                @Override
                public void onCompleted() {
                    ToastUtil.showShort("修改成功");
                    new OtherFragment().changeList();
                    finish();
                }

                @Override
                public void onNext(ResultEntity<String> syncBeanResponse) {}
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1 and finishes, then still passes the event to super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
