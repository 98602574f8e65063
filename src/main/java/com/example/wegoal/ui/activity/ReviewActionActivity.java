/*
 * Finds the review action named by the intent extras and shows its name and this occurrence's time
 * span. It also counts the three kinds of actions waiting to be reviewed, and recounts them
 * whenever a child screen returns. The settings screen can rename the action, so a result of 1
 * from it reloads the action. Finishing writes one ActionRepeatBean for occurrence repeatno and
 * deletes that occurrence's schedule rows. It then either queues the record for sync or posts it
 * to the server, depending on NetUtil.getNetWorkStart, and closes with result 1 without waiting
 * for any network reply.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.util.DataUtil;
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
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 回顾：日程里点开或左滑回顾行动（mid 2）时打开（HomeFragment，请求码 1），extras 是这一次的
 * actionid、localid、starttime、duetime、repeatno、from。依次看超期行动、将来某天、等待三类行动
 * （各打开 ReviewActionListActivity，type 0/1/2），写下总结，完成回顾：这一次记成状态 9 的重复记录
 * （带总结和完成时间，回顾记录 ReviewListActivity 列的就是它们），日程里不再显示这一次。
 * 右上角打开回顾设置 NewReviewActivity。
 */
public class ReviewActionActivity extends AppCompatActivity implements View.OnClickListener {
    private ActionBean action;
    /**
     * All five come from intent extras as text. starttime and duetime are Unix seconds, repeatno
     * is the occurrence number, and each is later read with Long.parseLong.
     */
    private String actionid, idlocal, starttime, duetime, repeatno;
    private TextView name, time, beforenum, futurenum, waitnum;
    private EditText desc;
    /**
     * Weekday names from R.array.weeksa, indexed by DataUtil.getWeek in getView.
     */
    private String[] weeks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.reviewaction);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // 日程点开前把它设成 false 防止连点，这里放开
        Config.onClickAction = true;
        actionid = getIntent().getStringExtra("actionid");
        idlocal = getIntent().getStringExtra("localid");
        starttime = getIntent().getStringExtra("starttime");
        duetime = getIntent().getStringExtra("duetime");
        repeatno = getIntent().getStringExtra("repeatno");
        weeks = getResources().getStringArray(R.array.weeksa);
        initView();
        // initData runs after initView so the views exist. getView runs only when an action was
        // found, because it reads action.getName().
        if (!initData()) {
            ToastUtil.showLong("此数据已丢失或删除");
            finish();
            return;
        }
        getView();
        // Keeps the keyboard hidden on entry, even though the summary box is an EditText that
        // could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        beforenum = (TextView) findViewById(R.id.beforenum);
        futurenum = (TextView) findViewById(R.id.futurenum);
        waitnum = (TextView) findViewById(R.id.waitnum);
        desc = (EditText) findViewById(R.id.desc);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.before).setOnClickListener(this);
        findViewById(R.id.future).setOnClickListener(this);
        findViewById(R.id.wait).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
    }

    /**
     * 按 id 找回顾行动，找不到再按本地 id 找
     */
    private boolean initData() {
        try {
            // A missing or non-numeric actionid throws here and lands in the catch. The catch
            // tries the local id; if that also fails, action stays null and onCreate closes the
            // screen.
            action = SQL.getInstance().getAction(Long.parseLong(actionid));
            if (action == null) {
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            }
        } catch (Exception e) {
            try {
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            } catch (Exception e1) {
                action = null;
            }
        }
        return action != null;
    }

    private void getView() {
        name.setText(action.getName());
        // Both values are seconds, so they are multiplied by 1000 before being formatted. Only the
        // start gets a weekday. If only the due time is above 0, it shows alone with no " - "; if
        // both are 0, the text is empty.
        long s = Long.parseLong(starttime);
        long d = Long.parseLong(duetime);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        StringBuilder text = new StringBuilder();
        if (s > 0) {
            text.append(format.format(new Date(s * 1000))).append(" ").append(weeks[DataUtil.getWeek(s * 1000)]);
        }
        if (d > 0) {
            if (s > 0) {
                text.append(" - ");
            }
            text.append(format.format(new Date(d * 1000)));
        }
        time.setText(text.toString());
        setNum();
    }

    /**
     * 三类要回顾的行动的数量；还没有"等待"视角时算 0
     */
    private void setNum() {
        // The first two counts are the sizes of the lists SQL returns for before and future
        // actions.
        beforenum.setText(String.valueOf(SQL.getInstance().getBeforeAction().size()));
        futurenum.setText(String.valueOf(SQL.getInstance().getFutureAction().size()));
        int wait = 0;
        try {
            // The waiting count is the number of actions in the perspective with mid "11". Any
            // exception in this lookup is caught and leaves the count at 0.
            PerspectiveBean perspectiveBean = SQL.getInstance().getPerspectiveByMid("11");
            wait = SQL.getInstance().getActionByPerspectiveId(perspectiveBean).size();
        } catch (Exception e) {
            wait = 0;
        }
        waitnum.setText(String.valueOf(wait));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                // Request code 2 is matched in onActivityResult together with result code 1.
                startActivityForResult(new Intent(this, NewReviewActivity.class), 2);
                break;
            case R.id.before:
                openList("0");
                break;
            case R.id.future:
                openList("1");
                break;
            case R.id.wait:
                openList("2");
                break;
            case R.id.done:
                doneReview();
                break;
        }
    }

    private void openList(String type) {
        Intent intent = new Intent(this, ReviewActionListActivity.class);
        intent.putExtra("type", type);
        // Request code 3. Whatever the list screen returns, onActivityResult recounts, since
        // actions may have been changed there.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回顾设置改了名称或时间时重读；看过的行动列表回来时刷新数量
        if (requestCode == 2 && resultCode == 1) {
            if (initData()) {
                name.setText(action.getName());
            }
        }
        // Runs on every return, for both request codes, so the three counts always match the
        // database after a child screen closes.
        setNum();
    }

    /**
     * 完成这一次回顾：这一次的重复记录（没有就新建）记成状态 9，带总结和完成时间（秒），
     * 日程里这一次的条目删去；有网时发 api/syncAction（Op "12"），以服务器返回的记录为准，
     * 没网时存本地并排进 5 类的 SyncBean。
     */
    private void doneReview() {
        // The same occurrence number picks the repeat record here and the schedule rows below.
        long count = Long.parseLong(repeatno);
        ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, count);
        boolean exists = actionRepeatBean != null;
        // A new record copies this occurrence's times and the action's repeat settings, so it
        // stands on its own. Its Id_Local is the current time in seconds.
        if (!exists) {
            actionRepeatBean = new ActionRepeatBean();
            actionRepeatBean.setModifyAll("0");
            actionRepeatBean.setId_Local(System.currentTimeMillis() / 1000);
            actionRepeatBean.setFormer_StartTime(starttime);
            actionRepeatBean.setFormer_DueTime(duetime);
            actionRepeatBean.setStartTime(starttime);
            actionRepeatBean.setDueTime(duetime);
            actionRepeatBean.setDurationTime(String.valueOf(action.getDurationTime()));
            actionRepeatBean.setCycle(action.getCycle());
            actionRepeatBean.setRepeat_every(String.valueOf(action.getRepeat_every()));
            actionRepeatBean.setRepeat_week(action.getRepeat_week());
            actionRepeatBean.setRepeat_num(String.valueOf(action.getRepeat_num()));
            actionRepeatBean.setRepeat_Duetime(String.valueOf(action.getRepeat_Duetime()));
        }
        // These fields are set whether the record existed or is new. Status "9" is what marks it
        // as a finished review.
        actionRepeatBean.setActionId(String.valueOf(action.getId()));
        actionRepeatBean.setRepeatNo((int) count);
        actionRepeatBean.setUserId(UserSharedPreferences.getString("UserId"));
        actionRepeatBean.setStatus("9");
        actionRepeatBean.setDescription(desc.getText().toString().trim());
        actionRepeatBean.setCompleteTime(String.valueOf(System.currentTimeMillis() / 1000));
        actionRepeatBean.setOp("12");
        // Only an existing record is updated here. A new one reaches the database through
        // insertOrReplaceActionRepeat below, or from the records in the server's reply.
        if (exists) {
            SQL.getInstance().updateActionRepeat(actionRepeatBean);
        }

        // The schedule rows are removed before any sync starts, so the occurrence leaves the
        // schedule whatever happens to the request.
        List<ScheduleItemBean> items = SQL.getInstance().getScheduleItemListByActionIdAndCount(action.getId(), action.getId_Local(), count);
        SQL.getInstance().deleteScheduleItemList(items);

        // When getNetWorkStart returns 1, the record is saved locally and queued as a type 5
        // SyncBean, and the toast shows at once. Any other value sends it to the server right
        // away.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SQL.getInstance().insertOrReplaceActionRepeat(actionRepeatBean);
            // The route is set before toString, so the queued data carries the endpoint it must be
            // sent to.
            actionRepeatBean.setRoute("api/syncAction");
            SyncBean syncBean = new SyncBean();
            syncBean.setDataArr(actionRepeatBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(5);
            SQL.getInstance().insertSyncBean(syncBean);
            ToastUtil.showShort("回顾已完成");
            new HomeFragment().listViewNotifyDataSetChanged();
        } else {
            final ActionRepeatBean repeatBean = actionRepeatBean;
            // The callbacks below can run after this activity has already finished, because
            // setResult and finish follow straight after this call.
            BaseNetService.syncAction(actionRepeatBean.toString(), new MyObserver<String>() {
                // Records whether onNext saw an ok result, so onCompleted shows the success toast
                // only then.
                private boolean synced;

                @Override
                public void onCompleted() {
                    if (synced) {
                        ToastUtil.showShort("回顾已完成");
                    }
                    new HomeFragment().listViewNotifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    // On a network error, the record is saved and queued as type 5, the same as
                    // the queued branch, so it can be sent later.
                    SQL.getInstance().insertOrReplaceActionRepeat(repeatBean);
                    repeatBean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(repeatBean.toString(), 5);
                }

                @Override
                public void onNext(ResultEntity<String> resultEntity) {
                    synced = resultEntity.isOk();
                    if (resultEntity.isOk()) {
                        // The reply's data parses as a SyncDataBean whose own data is a JSON array
                        // of strings. Each string is an ActionRepeatBean that replaces the local
                        // copy.
                        String data1 = JSON.parseObject(resultEntity.getData(), SyncDataBean.class).getData();
                        for (String data2 : JSON.parseArray(data1, String.class)) {
                            SQL.getInstance().insertOrReplaceActionRepeat(JSON.parseObject(data2, ActionRepeatBean.class));
                        }
                    } else if (resultEntity.getCode() == 404) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReviewActionActivity.this)
                                .setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(ReviewActionActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        LoginActivity.showSessionEnded(ReviewActionActivity.this, builder, resultEntity.getMsg());
                    } else {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }
            });
        }
        // Result 1 goes back to the caller (HomeFragment, request code 1). It is set before any
        // server reply arrives.
        setResult(1);
        finish();
    }
}
