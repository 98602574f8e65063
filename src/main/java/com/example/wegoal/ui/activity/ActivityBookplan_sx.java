/*
 * Shows the read-only properties of one reading plan taken from the local database, either an
 * ongoing action or a finished one, and lets the user delete an ongoing plan. onCreate looks the
 * record up by server id and falls back to the local id. getView then reads the same fields from
 * whichever bean was found and fills the labels, so exactly one of action and actionDone is
 * non-null once the screen is shown. Deleting removes the action and its schedule items locally,
 * then either queues a sync row or sends the change to api/syncAction, and closes with result 1
 * without waiting for the reply.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 读书计划属性：HomeFragment（mid 999 的日程）和 ReadingFragment 打开，extras 为 where（"Action" 进行中 /
 * "ActionDone" 已完成）、id、idlocal。显示书名、作者、页数、进度、强度、起止时间、重复和完成时间；
 * 进行中的计划可以删除（api/syncAction Op "3"，离线写同步表）。调用方不读结果。
 */
public class ActivityBookplan_sx extends AppCompatActivity implements View.OnClickListener {
    /**
     * Labels for read levels 0 to 2; getView maps any other parsed level to index 0.
     */
    private static final String[] intensitystr = {"低", "中等", "高"};
    /**
     * Set only for ongoing plans; deletePlan relies on it being non-null, which holds because
     * getView hides the delete button when it is null.
     */
    private ActionBean action;
    private ActionDoneBean actionDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the activity stays in the shared list only
        // while it is alive.
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_bookplan_sx);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // HomeFragment 打开前关掉了点击，这里打开后恢复
        Config.onClickAction = true;
        String where = getIntent().getStringExtra("where");
        String id = getIntent().getStringExtra("id");
        String idlocal = getIntent().getStringExtra("idlocal");
        // Server id first, local id second. A missing or non-numeric id makes parseLong throw
        // before the idlocal lookup runs, so the catch leaves both beans null and the screen
        // closes below.
        try {
            if ("ActionDone".equals(where)) {
                actionDone = SQL.getInstance().getActionDone(Long.parseLong(id));
                if (actionDone == null) {
                    actionDone = SQL.getInstance().getActionDoneByIdlocal(Long.parseLong(idlocal));
                }
            } else {
                action = SQL.getInstance().getAction(Long.parseLong(id));
                if (action == null) {
                    action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Finishing here, before the listeners are set, means getView never runs with two null
        // beans.
        if (action == null && actionDone == null) {
            ToastUtil.showLong("此数据已丢失或删除");
            finish();
            return;
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void getView() {
        String name, bookId, type, page, progress, level, cycle;
        long start, due, complete;
        // Both branches copy the same fields into locals so the rendering below is shared; an
        // ongoing plan has no completion time, so complete is 0 and the completion row is hidden.
        if (action != null) {
            name = action.getName();
            bookId = action.getBookId();
            // The ongoing bean's type goes through String.valueOf so both branches compare it as
            // text against "2" below.
            type = String.valueOf(action.getType());
            page = action.getBookPage();
            progress = action.getBookProgress();
            level = action.getReadLevel();
            cycle = action.getCycle();
            start = action.getStartTime();
            due = action.getDueTime();
            complete = 0;
        } else {
            name = actionDone.getName();
            bookId = actionDone.getBookId();
            type = actionDone.getType();
            page = actionDone.getBookPage();
            progress = actionDone.getBookProgress();
            level = actionDone.getReadLevel();
            cycle = actionDone.getCycle();
            start = actionDone.getStartTime();
            due = actionDone.getDueTime();
            complete = actionDone.getCompleteTime();
        }
        // Only the author comes from the cached book record; when no record exists for bookId the
        // author label is left empty.
        DoubanbookBean book = SQL.getInstance().getBook(bookId);
        ((TextView) findViewById(R.id.bookname)).setText(name);
        ((TextView) findViewById(R.id.author)).setText(book == null ? "" : book.getAuthor());
        ((TextView) findViewById(R.id.bookpage_value)).setText(page + "页");
        // 类型 1 按页数记进度，2 按百分比
        ((TextView) findViewById(R.id.progress_value)).setText("2".equals(type) ? progress + "%" : "第" + progress + "页");
        // A null or non-numeric level falls back to 0, and the index check below also sends values
        // such as 5 or -1 to the first label.
        int intensity = 0;
        try {
            intensity = Integer.parseInt(level);
        } catch (Exception e) {
            intensity = 0;
        }
        ((TextView) findViewById(R.id.intensity_value)).setText(intensitystr[intensity >= 0 && intensity < 3 ? intensity : 0]);
        ((TextView) findViewById(R.id.starttime_value)).setText(timeStr(start));
        ((TextView) findViewById(R.id.duetime_value)).setText(timeStr(due));
        String[] repeatdata = getResources().getStringArray(R.array.repeatdata);
        // Maps the cycle code to an index into repeatdata: "w" gives 2, and null or any unknown
        // code gives 0, so repeatdata must hold at least five entries.
        int repeat = "d".equals(cycle) ? 1 : "w".equals(cycle) ? 2 : "m".equals(cycle) ? 3 : "y".equals(cycle) ? 4 : 0;
        ((TextView) findViewById(R.id.repeat_value)).setText(repeatdata[repeat]);
        if (complete > 0) {
            ((TextView) findViewById(R.id.completetime_value)).setText(timeStr(complete));
        } else {
            findViewById(R.id.completetime).setVisibility(View.GONE);
        }
        // 只有进行中的计划能删除
        findViewById(R.id.delete).setVisibility(action != null ? View.VISIBLE : View.GONE);
    }

    /**
     * 秒转 yyyy-MM-dd HH:mm，0 为未设置
     */
    private String timeStr(long time) {
        // For example 90 becomes 90000 ms before formatting, and negative values also print "无"; a
        // new formatter is made on each call and uses the device's default time zone.
        return time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000)) : "无";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.delete:
                // Deletion happens only from the positive button; the negative button just closes
                // the dialog.
                new AlertDialog.Builder(this).setMessage(getString(R.string.suredelete)).setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePlan();
                            }
                        }).setNegativeButton(getString(R.string.cancal), null).show();
                break;
        }
    }

    /**
     * 先删本地的行动和日程，离线时写同步表（类型 4），在线时发 api/syncAction
     */
    private void deletePlan() {
        // Op and route are set before toString is called, so the serialized text that is sent or
        // queued carries the delete operation and its endpoint.
        action.setOp("3");
        SQL.getInstance().deleteAction(action);
        // Schedule items are matched by both the server id and the local id of the deleted action.
        SQL.getInstance().deleteScheduleItemList(action.getId(), action.getId_Local());
        action.setRoute("api/syncAction");
        // A network status of 1 stores the change as a type-4 SyncBean with the current user id;
        // any other status calls the service directly and queues only in onError.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            syncBean.setDataArr(action.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
        } else {
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    // Code 404 is handled as an ended session: when the dialog is dismissed the
                    // stored token is overwritten and the login screen opens. Any other failure
                    // only shows the server message.
                    if (stringResultEntity.getCode() == 404) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityBookplan_sx.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                startActivity(new Intent(ActivityBookplan_sx.this, LoginActivity.class));
                            }
                        });
                        LoginActivity.showSessionEnded(ActivityBookplan_sx.this, builder, stringResultEntity.getMsg());
                    } else if (!stringResultEntity.isOk()) {
                        ToastUtil.showShort(stringResultEntity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is queued with the same serialized action and type 4, so it
                    // ends up in the sync table just like the first branch.
                    SQL.getInstance().insertSyncBean(action.toString(), 4);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
        // The result is set and the screen finished right after the request starts, not after its
        // reply, since the local rows are already gone.
        setResult(1);
        finish();
    }
}
