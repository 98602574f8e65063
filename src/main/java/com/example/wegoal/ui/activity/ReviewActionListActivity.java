/*
 * Lists one category of actions from the local SQL store, chosen by the "type" intent extra, and
 * lets the user open, complete, restore or delete them. initView rebuilds the rows by writing a
 * JSON array string and parsing it into ProjectItemBean objects. ProjectAdapter draws those rows
 * and sends its click and swipe callbacks to listeners set in initView. Completing a row marks it
 * done on screen and posts a delayed message, which mHandler turns into database updates and a
 * reload. Restore and delete either queue a sync record locally or call BaseNetService.syncAction,
 * depending on NetUtil. actionBeans is shared with the adapter, so each reassignment must be
 * passed on through setData.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.MyImageView3;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen results: result code 0 when the user leaves with the back arrow or the back key. For rows
 * whose isAction is 6, 8 or 9, the result code equals that value, and the Intent from setBundle
 * carries id, idlocal and name.
 */
public class ReviewActionListActivity extends Activity {
    private TextView name;
    private RecyclerView listview;
    /**
     * Read once in getView before the first initView. A value other than "0", "1" or "2" leaves
     * the title unset and the query list empty, so only the placeholder row is shown.
     */
    private String type;//0---超期 1---将来 2---等待
    /**
     * Shared with mActionAdapter. initView replaces this reference with the freshly parsed list,
     * so the adapter only sees new rows after setData is called with it.
     */
    private List<ProjectItemBean> actionBeans = new ArrayList<>();
    /**
     * Built at field initialisation with the initial empty list. The swipe and click listeners are
     * attached later, in initView, each time it runs.
     */
    private ProjectAdapter mActionAdapter = new ProjectAdapter(actionBeans);
    ImageView fanhui;

    /**
     * Doubles as a first-load flag. While it is null, initView attaches the layout manager and
     * adapter. Once it is set, initView only notifies the adapter.
     */
    private MyLinearLayoutManager linearLayoutManager = null;
    /**
     * Set by a right swipe on a done row. Cleared after the delete is queued or finished, or when
     * the dialog is cancelled.
     */
    private ProjectItemBean removeProjectItemBean = null;//待删除的行动
    /**
     * Position captured when a swipe opens. The confirm dialogs run later and read the target row
     * through this field instead of the callback's index.
     */
    private int removeIndex = 0;
    /**
     * Server id of the done record chosen for deletion. A value of 0 makes the delete confirmation
     * do nothing.
     */
    private long actionDoneId = 0L;
    private CharSequence temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityManage. onDestroy removes it again, so the two calls
        // must stay paired.
        ActivityManage.addActivity(ReviewActionListActivity.this);
        setContentView(R.layout.reviewactionlist);
        StatusBarUtils.setWindowStatusBarColor(ReviewActionListActivity.this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(ReviewActionListActivity.this, true);
        // init must run before getView, because getView writes the title into the name view that
        // init looks up.
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(ReviewActionListActivity.this);
    }

    private void init() {
        name = (TextView) findViewById(R.id.name);
        fanhui = (ImageView) findViewById(R.id.back);
        listview = (RecyclerView) findViewById(R.id.search_list);
        // The back arrow returns result 0 and closes the screen, the same as onBackPressed.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(0);
                finish();
            }
        });

    }

    private void getView() {
        // Re-enables opening a row. onAction clears this shared flag when it launches a detail
        // screen, so a second quick tap is ignored.
        Config.onClickAction = true;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Chooses the header title from the type extra. The same values pick the query in
        // initView.
        switch (type) {
            case "0":
                name.setText("超期行动");
                break;
            case "1":
                name.setText("将来某天");
                break;
            case "2":
                name.setText("等待");
                break;
        }
        // Loads the rows for the chosen type and wires up the adapter listeners.
        initView();

    }

    private void initView() {
        // Empties the list the adapter currently holds. Without this, the old rows would remain
        // visible if the parse below failed before setData.
        actionBeans.clear();

        //取最新行动数据
        List<ActionBean> actions = new ArrayList<>();
        // Each type reads a different set of ActionBean rows. The "2" list uses the actions under
        // the perspective looked up with the key "11".
        switch (type) {
            case "0":
                actions = SQL.getInstance().getBeforeAction();
                break;
            case "1":
                actions = SQL.getInstance().getFutureAction();
                break;
            case "2":
                PerspectiveBean perspectiveBean = SQL.getInstance().getPerspectiveByMid("11");//等待
                actions = SQL.getInstance().getActionByPerspectiveId(perspectiveBean);
                break;
        }


        // Writes each action as one JSON object ending in "},". The trailing comma is removed
        // after the loop. Field names must match ProjectItemBean properties for parseArray to fill
        // them.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // With no actions the builder holds only "[", and after the closing bracket it becomes
        // "[]".
        if (actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                ActionBean action = actions.get(i);
                builder.append("{");


                builder.append("\"id\":");
                builder.append(action.getId());
                builder.append(",");

                builder.append("\"idlocal\":");
                builder.append(action.getId_Local());
                builder.append(",");

                builder.append("\"name\":");
                // The name is passed through JSON.toJSONString so quotes and backslashes are
                // escaped inside the string literal. String.valueOf turns a null name into the
                // text "null".
                builder.append(JSON.toJSONString(String.valueOf(action.getName())));
                builder.append(",");

                //ICON
                builder.append("\"icon\":");
                // A drawable resource id written as a plain number. Every row starts with the
                // empty checkbox icon, and onIcon swaps it for the done icon.
                builder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                builder.append(",");

                //context
                builder.append("\"contextId\":");
                // The contextId and cycle values are wrapped in quotes directly, without JSON
                // escaping, so they arrive in the bean as strings.
                builder.append("\"" + action.getContextId() + "\"");
                builder.append(",");

                builder.append("\"cycle\":");
                builder.append("\"" + action.getCycle() + "\"");
                builder.append(",");

                builder.append("\"description\":");
                // The description is escaped the same way as the name. Newlines and HTML inside it
                // survive the round trip, and the adapter strips the tags when displaying it.
                builder.append(JSON.toJSONString(String.valueOf(action.getDescription())));
                builder.append(",");

                //是否星标
                builder.append("\"flag\":");
                builder.append(action.getFlag());
                builder.append(",");

                //type
                builder.append("\"isAction\":");
                // isAction 1 marks an open action. The adapter uses isAction as its view type, so
                // these rows get the non-swipe layout and can be opened or completed.
                builder.append(1);
                builder.append(",");

                //开始时间截止时间;
                if ("".equals(action.getCycle())) {
                    builder.append("\"startTime\":");
                    builder.append(action.getStartTime());
                    builder.append(",");

                    builder.append("\"dueTime\":");
                    builder.append(action.getDueTime());
                    builder.append(",");

                    builder.append("\"count\":");
                    builder.append(0);
                    builder.append("},");
                } else {
                    // For a repeating action, the next-occurrence fields are used. When
                    // nextStartTime is 0, the first stored schedule item supplies start, end and
                    // count instead. If there is no schedule item, the zero next-fields are kept.
                    if (action.getNextStartTime() == 0L) {
                        ScheduleItemBean scheduleItemList = SQL.getInstance().getFirstScheduleItem(action.getId());
                        if (scheduleItemList == null) {
                            builder.append("\"startTime\":");
                            builder.append(action.getNextStartTime());
                            builder.append(",");

                            builder.append("\"dueTime\":");
                            builder.append(action.getNextDueTime());
                            builder.append(",");

                            builder.append("\"count\":");
                            builder.append(action.getNextCount());
                            builder.append("},");
                        } else {
                            builder.append("\"startTime\":");
                            builder.append(scheduleItemList.getStartTime());
                            builder.append(",");

                            builder.append("\"dueTime\":");
                            builder.append(scheduleItemList.getEndTime());
                            builder.append(",");

                            builder.append("\"count\":");
                            builder.append(scheduleItemList.getCount());
                            builder.append("},");
                        }
                    } else {
                        builder.append("\"startTime\":");
                        builder.append(action.getNextStartTime());
                        builder.append(",");

                        builder.append("\"dueTime\":");
                        builder.append(action.getNextDueTime());
                        builder.append(",");

                        builder.append("\"count\":");
                        builder.append(action.getNextCount());
                        builder.append("},");
                    }
                }

            }
        }


        // Drops the comma after the last object. A bare "[" has length 1, while one object such as
        // "[{...}," exceeds 2 and becomes "[{...}" before "]" is appended.
        if (builder.length() > 2) {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("]");//结束数据拼接

        String result = builder.toString();//最终数据
        // parseArray returns a new list, so actionBeans no longer points at the list the adapter
        // holds until setData below.
        actionBeans = JSON.parseArray(result, ProjectItemBean.class);//字符串转对象
        // An empty result becomes a single placeholder row with isAction 4. The adapter draws it
        // as a header showing its name.
        if (actionBeans.size() == 0) {
            ProjectItemBean projectItemBean = new ProjectItemBean("无", 4);
            actionBeans.add(projectItemBean);
        }
        // Must come before notifyDataSetChanged or setAdapter, otherwise the adapter would draw
        // the old, cleared list.
        mActionAdapter.setData(actionBeans);

        // First call: attach the layout manager and adapter. Later calls, for example after
        // onActivityResult or a completion, only ask the adapter to redraw.
        if (linearLayoutManager == null) {
            linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            listview.setLayoutManager(linearLayoutManager);
            listview.setAdapter(mActionAdapter);
            listview.setHasFixedSize(true);
            // Nested scrolling is turned off so the list does not pass its scroll to an enclosing
            // scrolling parent.
            listview.setNestedScrollingEnabled(false);
        } else {

            mActionAdapter.notifyDataSetChanged();
        }
        //单击空白处【修改】
        mActionAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {

            //行动
            @Override
            public void onAction(int index) {
                // The shared flag is cleared before launching, so repeated taps cannot start
                // several detail screens. The type-88 early return restores it because nothing is
                // launched.
                if (Config.onClickAction) {
                    Config.onClickAction = false;
                    Intent intent;
                    // Open rows go to ActionActivity, or to ActionFutureActivity when the stored
                    // action has status 5. Rows of any other isAction go to ActionDoneActivity.
                    // Actions of type 88 are not opened at all.
                    if (actionBeans.get(index).getIsAction() == 1) {
                        intent = new Intent(ReviewActionListActivity.this, ActionActivity.class);
                        ActionBean actionBean = SQL.getInstance().getAction(actionBeans.get(index).getId());
                        if (actionBean != null && actionBean.getType() == 88) {
                            Config.onClickAction = true;
                            return;
                        }
                        if (actionBean != null && actionBean.getStatus() == 5) {
                            intent = new Intent(ReviewActionListActivity.this, ActionFutureActivity.class);
                        }
                    } else {
                        intent = new Intent(ReviewActionListActivity.this, ActionDoneActivity.class);
                    }
                    // Every value is passed as a string, including the numeric ids, times and
                    // repeat count. "from" is fixed to "other" for this screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("actionid", String.valueOf(actionBeans.get(index).getId()));
                    bundle.putString("localid", String.valueOf(actionBeans.get(index).getIdlocal()));
                    bundle.putString("starttime", String.valueOf(actionBeans.get(index).getStartTime()));
                    bundle.putString("duetime", String.valueOf(actionBeans.get(index).getDueTime()));
                    bundle.putString("repeatno", String.valueOf(actionBeans.get(index).getCount()));
                    bundle.putString("from", "other");

                    intent.putExtras(bundle);
                    // Request code 1. onActivityResult reloads the list for any request and result
                    // code.
                    startActivityForResult(intent, 1);
                }
            }

            //完成行动
            @Override
            public void onIcon(int index) {
                // Only open rows can be completed. Tapping the check area of any other row does
                // nothing.
                if (actionBeans.get(index).getIsAction() == 1) {//未完成
                    //禁止完成三分钟内创建行动
                    long createTime;
                    //创建时间，按id取不到时按本地id查询
                    try {
                        // getAction by server id may return null, and the resulting
                        // NullPointerException is caught so the lookup falls back to the local id.
                        // createTime is compared in seconds below.
                        createTime = SQL.getInstance().getAction(actionBeans.get(index).getId()).getCreateTimeLocal();
                    } catch (Exception e) {
                        createTime = SQL.getInstance().getActionByIdlocal(actionBeans.get(index).getIdlocal()).getCreateTimeLocal();
                    }
                    //先判断时间，限制完成明天之后的行动
                    if (actionBeans.get(index).getStartTime() >= DataUtil.timeToNowTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000) / 1000) {
                        ToastUtil.showShort("不能完成明天及之后的行动");
                    }
                    else if (System.currentTimeMillis() / 1000 - createTime > 0 && (System.currentTimeMillis() / 1000 - createTime) < 180) {
                        ToastUtil.showShort("创建三分钟内的行动不能完成");
                    } else {
                        // Records when the completion was triggered in the shared Config.
                        Config.doneTime = System.currentTimeMillis();
                        // The MediaPlayer releases itself in its completion listener, so no
                        // reference is kept here.
                        MediaPlayer mp = MediaPlayer.create(ReviewActionListActivity.this, R.raw.alert4);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                        //标记为完成状态
                        actionBeans.get(index).setIsAction(2);//设置完成状态
                        actionBeans.get(index).setIcon(R.mipmap.baseline_done_black_18);//checkbox的icon
                        mActionAdapter.notifyDataSetChanged();

                        //延时执行完成处理
                        Message message = new Message();
                        message.what = 113;
                        message.obj = actionBeans.get(index);
                        mHandler.sendMessageDelayed(message, 300);
                    }
                }
            }

            @Override
            public void onProject(int index) {

                // Rows with isAction 6, 8 or 9 close this screen and hand the row back through
                // setBundle, with the result code equal to the type. Rows with isAction 7 open
                // NewFolderActivity with request code 2.
                switch (actionBeans.get(index).getIsAction()) {
                    case 6:
                        Intent intent = ReviewActionListActivity.this.setBundle(actionBeans.get(index));
                        ReviewActionListActivity.this.setResult(6, intent);//标识成功返回
                        ReviewActionListActivity.this.finish();
                        break;
                    case 7:
                        Intent intent7 = new Intent(ReviewActionListActivity.this, NewFolderActivity.class);
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("folderid", String.valueOf(actionBeans.get(index).getId()));
                        bundle4.putString("folderidlocal", String.valueOf(actionBeans.get(index).getIdlocal()));
                        intent7.putExtras(bundle4);
                        ReviewActionListActivity.this.startActivityForResult(intent7, 2);
                        break;
                    case 8:
                        Intent intent8 = ReviewActionListActivity.this.setBundle(actionBeans.get(index));
                        ReviewActionListActivity.this.setResult(8, intent8);//标识成功返回
                        ReviewActionListActivity.this.finish();
                        break;
                    case 9:
                        Intent intent9 = ReviewActionListActivity.this.setBundle(actionBeans.get(index));
                        ReviewActionListActivity.this.setResult(9, intent9);//标识成功返回
                        ReviewActionListActivity.this.finish();
                        break;
                }
            }
        });
        mActionAdapter.setOnSwipeListener(new ProjectAdapter.OnSwipeListener() {
            @Override
            public void onOpenLeft(int index) {
                // A left swipe only reacts on done rows (isAction 2). It asks for confirmation
                // before restoring the row.
                if (actionBeans.get(index).getIsAction() == 2) {
                    removeIndex = index;
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(ReviewActionListActivity.this).setMessage("确定恢复此行动？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Loads the done record for the row captured in removeIndex.
                                    // Its status is reset, and its contact list loses one leading
                                    // and one trailing comma: ",12,34," becomes "12,34".
                                    ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(actionBeans.get(removeIndex).getId());
                                    //状态重置为未完成
                                    actionDoneBean.setStatus("0");

                                    //incharges参与人
                                    String contactId = actionDoneBean.getContactId();
                                    // The length checks avoid substring on an empty string. A
                                    // single "," becomes "" after the first trim, and the second
                                    // check is then skipped.
                                    if (contactId.length() > 0 && contactId.substring(0, 1).equals(",")) {
                                        contactId = contactId.substring(1);
                                    }
                                    if (contactId.length() > 0 && contactId.substring(contactId.length() - 1).equals(",")) {
                                        contactId = contactId.substring(0, contactId.length() - 1);
                                    }
                                    actionDoneBean.setContactId(contactId);
                                    //项目id
                                    if (!"".equals(actionDoneBean.getProjectId()) && !"0".equals(actionDoneBean.getProjectId())) {
                                        //incharges参与人
                                        String contactId2 = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getContactId();
                                        // For a linked project (project id not empty and not "0"),
                                        // the project's contact list is trimmed the same way and
                                        // stored as the project contact list. Otherwise it is set
                                        // to empty.
                                        if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
                                            contactId2 = contactId2.substring(1);
                                        }
                                        if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
                                            contactId2 = contactId2.substring(0, contactId2.length() - 1);
                                        }
                                        actionDoneBean.setProjectContactId(contactId2);
                                    } else {
                                        actionDoneBean.setProjectContactId("");
                                    }

                                    // Compares the record owner with the signed-in user. Both ids
                                    // are parsed as int, so a non-numeric value throws here.
                                    if (Integer.parseInt(actionDoneBean.getUserId()) == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {//自己的行动
                                        //同步action_done事件
                                        actionDoneBean.setOp("10");
                                        // The payload is the bean's toString output parsed back
                                        // into a JSONObject, plus the current user name.
                                        actionDoneBean.setRoute("api/syncAction");
                                        JSONObject jsonObject = JSONObject.parseObject(actionDoneBean.toString());
                                        jsonObject.put("UserName", UserSharedPreferences.getString("name"));
                                        // When getNetWorkStart returns 1, nothing is sent now. The
                                        // done record is deleted and the payload is stored as a
                                        // SyncBean of type 7 for later sending. Any other value
                                        // calls syncAction directly.
                                        if (NetUtil.getNetWorkStart(ReviewActionListActivity.this) == 1) {
                                            SQL.getInstance().deleteActionDone(actionDoneBean);
                                            //待同步数据库更新
                                            SyncBean syncBean = new SyncBean();
                                            syncBean.setDataArr(jsonObject.toString());
                                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                            syncBean.setType(7);
                                            SQL.getInstance().insertSyncBean(syncBean);

                                            //初始化删除序列
                                            removeIndex = 0;
                                        } else {
                                            // A response code of 404 shows the server message.
                                            // Dismissing that message overwrites the stored token
                                            // and opens LoginActivity. A request error stores the
                                            // same payload for later sync, and completion closes
                                            // the open swipe row.
                                            BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                @Override
                                                public void onNext(ResultEntity<String> result) {
                                                    if (result.getCode() == 404) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReviewActionListActivity.this)
                                                                .setMessage(result.getMsg())
                                                                .setPositiveButton("确定", null);
                                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                UserSharedPreferences.saveString("token", "gengyun");
                                                                Intent intent = new Intent(ReviewActionListActivity.this, LoginActivity.class);
                                                                startActivity(intent);
                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    //待同步数据库更新
                                                    SQL.getInstance().insertSyncBean(jsonObject.toString(), 7);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    //初始化删除序列
                                                    removeIndex = 0;
                                                    mActionAdapter.closeSwipeLayout();
                                                }
                                            });
                                        }
                                    } else {//委托行动
                                        //同步action_done事件
                                        actionDoneBean.setOp("29");
                                        //复制后修改UserId，写入同步数据
                                        ActionDoneBean actionDoneBean1 = new ActionDoneBean(actionDoneBean);
                                        // For a record owned by someone else, a copy is sent. It
                                        // keeps the owner in BelongUserId and puts the current
                                        // user in UserId. The original bean is still the one
                                        // deleted and reinserted locally.
                                        actionDoneBean1.setBelongUserId(actionDoneBean1.getUserId());
                                        actionDoneBean1.setUserId(UserSharedPreferences.getString("UserId"));

                                        actionDoneBean1.setRoute("api/syncAction");
                                        JSONObject jsonObject = JSONObject.parseObject(actionDoneBean1.toString());
                                        jsonObject.put("UserName", UserSharedPreferences.getString("name"));

                                        if (NetUtil.getNetWorkStart(ReviewActionListActivity.this) == 1) {
                                            // Removes the done record in the branch that defers
                                            // the sync, just as in the own-action branch.
                                            SQL.getInstance().deleteActionDone(actionDoneBean);
                                            //待同步数据库更新
                                            SyncBean syncBean = new SyncBean();
                                            syncBean.setDataArr(jsonObject.toString());
                                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                            syncBean.setType(7);
                                            SQL.getInstance().insertSyncBean(syncBean);
                                            //初始化删除序列
                                            removeIndex = 0;
                                        } else {
                                            BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                @Override
                                                public void onNext(ResultEntity<String> result) {
                                                    if (result.getCode() == 404) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReviewActionListActivity.this)
                                                                .setMessage(result.getMsg())
                                                                .setPositiveButton("确定", null);
                                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                UserSharedPreferences.saveString("token", "gengyun");
                                                                Intent intent = new Intent(ReviewActionListActivity.this, LoginActivity.class);
                                                                startActivity(intent);
                                                            }
                                                        });
                                                        builder.show();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    //待同步数据库更新
                                                    SQL.getInstance().insertSyncBean(jsonObject.toString(), 7);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    mActionAdapter.closeSwipeLayout();
                                                    //初始化删除序列
                                                    removeIndex = 0;
                                                }
                                            });
                                        }
                                    }
                                    //修改本地数据
                                    ActionBean actionBean = new ActionBean(actionDoneBean);

                                    //删库
                                    SQL.getInstance().deleteActionDone(actionDoneBean);
                                    // After the sync branch, the done record is turned into an
                                    // ActionBean and reinserted as an open action, whatever the
                                    // network result. The list on screen is not reloaded here.
                                    SQL.getInstance().insertAction(actionBean);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mActionAdapter.closeSwipeLayout();
                                    //初始化删除序列
                                    removeIndex = 0;
                                }
                            }).setCancelable(false);
                    // Not cancelable, so the dialog closes only through its buttons, and each
                    // button resets removeIndex.
                    builder1.show();
                }
            }

            @Override
            public void onOpenRight(int index) {
                // The swiped row is closed at once. Only done rows then continue, and only the
                // owner may delete.
                mActionAdapter.closeSwipeLayout();
                if (actionBeans.get(index).getIsAction() == 2) {
                    removeIndex = index;
                    removeProjectItemBean = actionBeans.get(index);
                    actionDoneId = removeProjectItemBean.getId();
                    // Looks up the done record by the row id and compares its owner with the
                    // signed-in user as ints.
                    if (Integer.parseInt(SQL.getInstance().getActionDone(actionBeans.get(index).getId()).getUserId()) == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {//本人行动
                        //弹窗
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(ReviewActionListActivity.this).setMessage("确定删除此完成行动？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Guards against a missing target. actionDoneId is set
                                        // just before the dialog is shown.
                                        if (actionDoneId != 0L) {
                                            //先删除显示数据
                                            actionBeans.remove(removeProjectItemBean);
                                            mActionAdapter.notifyDataSetChanged();


                                            ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(actionDoneId);
                                            // These op and status values go into the sync payload
                                            // that tells the server about the deletion.
                                            actionDoneBean.setOp("3");
                                            actionDoneBean.setStatus("9");

                                            //项目id
                                            if (!"".equals(actionDoneBean.getProjectId()) && !"0".equals(actionDoneBean.getProjectId())) {
                                                //incharges参与人
                                                String contactId2 = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getContactId();
                                                // Trims the project's contact list exactly as in the
                                                // restore path before it is added to the payload.
                                                if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
                                                    contactId2 = contactId2.substring(1);
                                                }
                                                if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
                                                    contactId2 = contactId2.substring(0, contactId2.length() - 1);
                                                }
                                                actionDoneBean.setProjectContactId(contactId2);
                                            } else {
                                                actionDoneBean.setProjectContactId("");
                                            }
                                            actionDoneBean.setRoute("api/syncAction");
                                            JSONObject jsonObject = JSONObject.parseObject(actionDoneBean.toString());
                                            jsonObject.put("UserName", UserSharedPreferences.getString("name"));

                                            // When getNetWorkStart returns 1, the record is
                                            // deleted locally and the payload is queued as a type
                                            // 7 SyncBean. Otherwise the payload is sent through
                                            // syncAction.
                                            if (NetUtil.getNetWorkStart(ReviewActionListActivity.this) == 1) {
                                                //1-删除 2-用户信息同步到网络
                                                SQL.getInstance().deleteActionDone(actionDoneBean);

                                                //待同步数据库更新
                                                SyncBean syncBean = new SyncBean();
                                                syncBean.setDataArr(jsonObject.toString());
                                                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                syncBean.setType(7);
                                                SQL.getInstance().insertSyncBean(syncBean);
                                                removeIndex = 0;
                                                removeProjectItemBean = null;
                                            } else {
                                                //直接使用网络同步
                                                BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                    @Override
                                                    public void onNext(ResultEntity<String> result) {
                                                        // A code of 0 deletes the local record. A code of
                                                        // 404 leads to the login screen after the message is
                                                        // dismissed. Other codes leave the local record in
                                                        // place.
                                                        if (result.getCode() == 0) {
                                                            //执行数据库更新
                                                            SQL.getInstance().deleteActionDone(actionDoneBean);
                                                        } else if (result.getCode() == 404) {
                                                            AlertDialog.Builder builder = new AlertDialog.Builder(ReviewActionListActivity.this)
                                                                    .setMessage(result.getMsg())
                                                                    .setPositiveButton("确定", null);
                                                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                @Override
                                                                public void onDismiss(DialogInterface dialog) {
                                                                    UserSharedPreferences.saveString("token", "gengyun");
                                                                    Intent intent = new Intent(ReviewActionListActivity.this, LoginActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            builder.show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // On a request error, the record is still deleted
                                                        // locally and the payload is queued for a later
                                                        // sync.
                                                        SQL.getInstance().deleteActionDone(actionDoneBean);
                                                        //待同步数据库更新
                                                        SQL.getInstance().insertSyncBean(jsonObject.toString(), 7);
                                                    }

                                                    @Override
                                                    public void onCompleted() {
                                                        removeIndex = 0;
                                                        removeProjectItemBean = null;
                                                    }
                                                });
                                            }
                                            // Hands the adapter the same list from which the row
                                            // was already removed.
                                            mActionAdapter.setData(actionBeans);
                                        }
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mActionAdapter.closeSwipeLayout();
                                        removeIndex = 0;
                                        removeProjectItemBean = null;
                                    }
                                }).setCancelable(false);
                        builder2.show();
                    } else {//代办行动不允许删除
                        // Another user's done action cannot be deleted here. The user gets a
                        // message and the row is closed.
                        ToastUtil.showLong("您没有权限删除次行动！");
                        mActionAdapter.closeSwipeLayout();
                        return;
                    }
                }
            }
        });

    }

    /**
     * Every return, from a detail screen (request 1) or from NewFolderActivity (request 2),
     * reloads the whole list from the database.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        initView();
    }

    /**
     * Builds the result Intent returned for rows with isAction 6, 8 or 9, carrying the server id,
     * the local id and the name.
     */
    private Intent setBundle(ProjectItemBean bean) {
        Intent intent = new Intent();
        intent.putExtra("id", bean.getId());
        intent.putExtra("idlocal", bean.getIdlocal());
        intent.putExtra("name", bean.getName());
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Leaving by the system back key reports result 0, the same as the back arrow.
        setResult(0);
        finish();
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates the activity.
     * handleMessage therefore runs on the UI thread and can touch the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 113 is the only message posted here, by onIcon, carrying the completed row.
            if (msg.what == 113) {
                ProjectItemBean projectItemBean = (ProjectItemBean) msg.obj;
                // Uses the action's first stored schedule item when there is one. Otherwise it
                // builds one from the row so the action id, local id, start time and count are
                // available for the calls below.
                ScheduleItemBean scheduleItemList = SQL.getInstance().getFirstScheduleItem(projectItemBean.getId());
                if (scheduleItemList == null) {
                    scheduleItemList = new ScheduleItemBean();
                    scheduleItemList.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    scheduleItemList.setActionid(projectItemBean.getId());
                    scheduleItemList.setActionidlocal(projectItemBean.getIdlocal());
                    scheduleItemList.setStartTime(projectItemBean.getStartTime());
                    scheduleItemList.setCount(projectItemBean.getCount());
                }


                //各动画结束后执行
                actionBeans.remove(projectItemBean);

                // Setting the data and notifying both here makes the removal visible before the
                // database work and the reload.
                mActionAdapter.setData(actionBeans);
                mActionAdapter.notifyDataSetChanged();


                //数据库更改跟新
                try {
                    // Deletes the schedule rows that match the action id, local id and count. If
                    // that throws, it retries with local id 0.
                    SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(scheduleItemList.getActionid(), scheduleItemList.getActionidlocal(), scheduleItemList.getCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                    SQL.getInstance().deleteScheduleItemList(SQL.getInstance().getScheduleItemListByActionIdAndCount(scheduleItemList.getActionid(), (long) 0, scheduleItemList.getCount()));
                }
                //完成行动、数据库中删除行动（避免下次无法添加）
                new HomeActivity().finishActionById(scheduleItemList.getActionid(), scheduleItemList.getActionidlocal(), scheduleItemList.getStartTime(), scheduleItemList.getCount(), 9);
                // Reloads from the database so the completed action drops out of the query
                // results.
                initView();
            }
        }
    };

    /**
     * Holder for an action reference: id, local id, start time, repeat count and status.
     */
    class ReAction {
        private Long id;
        private Long idlocal;
        private long stime;
        private long count;
        private int status;

        public ReAction(Long id, Long idlocal, long stime, long count, int status) {
            this.id = id;
            this.idlocal = idlocal;
            this.stime = stime;
            this.count = count;
            this.status = status;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getIdlocal() {
            return idlocal;
        }

        public void setIdlocal(Long idlocal) {
            this.idlocal = idlocal;
        }

        public long getStime() {
            return stime;
        }

        public void setStime(long stime) {
            this.stime = stime;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    //listview适配器
    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder>
            implements View.OnClickListener {

        /**
         * Taken from the first parent seen in onCreateViewHolder. It is used for inflating rows
         * and for reading string resources while binding.
         */
        private Context mContext;
        /**
         * The list being drawn. setData replaces it without notifying, so callers must notify
         * themselves.
         */
        private List<ProjectItemBean> data;
        private OnItemClickListener mOnItemClickListener;
        private OnSwipeListener onSwipeListener;
        /**
         * The most recently opened swipe row. It is used to keep at most one row open and to close
         * it on request.
         */
        private MySwipeLayout2 dynamicSwipeLayout;

        /**
         * A tap on the body of a done row opens it through onAction. The position comes from the
         * R.id.week_index tag set during binding.
         */
        private MySwipeLayout2.OnMainClickListener onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag(R.id.week_index);
                mOnItemClickListener.onAction(position);
            }
        };

        /**
         * Swipe callbacks read the row position from the same tag and are forwarded only when a
         * swipe listener has been set.
         */
        private MySwipeLayout2.OnOpenListener onOpenListener = new MySwipeLayout2.OnOpenListener() {
            @Override
            public void onOpenLeft(MySwipeLayout2 swipeLayout) {
                int position = (int) swipeLayout.getTag(R.id.week_index);
                if (onSwipeListener != null) {
                    onSwipeListener.onOpenLeft(position);
                }
            }

            @Override
            public void onOpenRight(MySwipeLayout2 swipeLayout) {
                int position = (int) swipeLayout.getTag(R.id.week_index);
                if (onSwipeListener != null) {
                    onSwipeListener.onOpenRight(position);
                }
            }

            @Override
            public void onOpenEnd(MySwipeLayout2 swipeLayout) {
                // When a different row finishes opening, the previously open one is reset. This
                // keeps a single open row.
                if (dynamicSwipeLayout != null && dynamicSwipeLayout != swipeLayout && dynamicSwipeLayout.isOpen()) {

                    dynamicSwipeLayout.reset();
                }
                dynamicSwipeLayout = swipeLayout;
            }

            @Override
            public void onClose(MySwipeLayout2 swipeLayout) {

            }
        };

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
            this.onSwipeListener = onSwipeListener;
        }

        /**
         * Closes only the tracked row, and only if it is still open.
         */
        public void closeSwipeLayout() {
            if (dynamicSwipeLayout != null && dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }

        public interface OnSwipeListener {
            void onOpenLeft(int index);

            void onOpenRight(int index);
        }

        public interface OnItemClickListener {
            void onAction(int index);

            void onIcon(int index);

            void onProject(int index);
        }


        /**
         * Handles taps on the open-row views. The lin and flag views open the row, check completes
         * it, and the iah_swipe_layout view is registered only on rows with isAction 6 to 9.
         */
        @Override
        public void onClick(View v) {

            // Taps are ignored until the activity sets a click listener.
            if (mOnItemClickListener == null) {
                return;
            }

            int position = (int) v.getTag(R.id.week_index);
            switch (v.getId()) {
                case R.id.lin:
                case R.id.flag:
                    mOnItemClickListener.onAction(position);
                    break;
                case R.id.check:
                    mOnItemClickListener.onIcon(position);
                    break;
                case R.id.iah_swipe_layout:
                    mOnItemClickListener.onProject(position);
                    break;
            }
        }


        public ProjectAdapter(List<ProjectItemBean> data) {
            this.data = data;
        }

        /**
         * Swaps the backing list only. A redraw needs notifyDataSetChanged or a first setAdapter.
         */
        public void setData(List<ProjectItemBean> data) {
            this.data = data;
        }

        /**
         * View type 2 (done rows) inflates fragment_project_list with its swipe layout. Every
         * other type uses fragment_project_list2.
         */
        @Override
        public ProjectAdapter.ProjectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view = null;
            if (viewType == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list2, null);
            }

            return new ProjectItemHolder(view, viewType);
        }

        /**
         * The row's isAction value is used directly as the view type. Changing isAction therefore
         * changes the layout on the next bind.
         */
        @Override
        public int getItemViewType(int position) {
            return data.get(position).getIsAction();
        }

        /**
         * Holders are recycled, so shared parts are hidden first and each isAction branch sets its
         * own views. 3 and 5 show the done block, 4 is a header, 6 to 9 are link rows, and all
         * other values are action rows.
         */
        @Override
        public void onBindViewHolder(ProjectAdapter.ProjectItemHolder holder, int position) {


            ProjectItemBean bean = data.get(position);


            holder.contact.setVisibility(View.GONE);

            holder.calendar_img.setVisibility(View.GONE);
            holder.subaction_img.setVisibility(View.GONE);
            holder.subaction_text.setVisibility(View.GONE);
            holder.actionnum.setVisibility(View.GONE);


            //更改显示样式
            if (bean.getIsAction() == 3) {//完成汇总
                // isAction 3 shows only the done block and hides the header, the body, the divider
                // and the icon.
                holder.top.setVisibility(View.GONE);//日期标题
                holder.done.setVisibility(View.VISIBLE);//完成汇总项目 完成总数
                holder.iahSwipeLayout2.setVisibility(View.GONE);//循环布局
                holder.line.setVisibility(View.GONE);//底部分割线
                holder.img.setVisibility(View.GONE);//图标隐藏
            } else if (bean.getIsAction() == 4) {//今天汇总
                // isAction 4 shows its name as header text. The empty-list placeholder from
                // initView uses this type.
                holder.top.setVisibility(View.VISIBLE);
                holder.toptext.setText(bean.getName());

                holder.done.setVisibility(View.GONE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else if (bean.getIsAction() == 5) {
                // isAction 5 shows the done block with its name as the title.
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);

                holder.title.setText(bean.getName());
            } else if (bean.getIsAction() == 6 || bean.getIsAction() == 7 || bean.getIsAction() == 8 || bean.getIsAction() == 9) {
                // Link rows show only an icon and the name, and are opened through the
                // iah_swipe_layout click.
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.GONE);

                //添加点击此项目进入
                holder.desc.setVisibility(View.GONE);
                holder.middle.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
                holder.flagimg.setVisibility(View.GONE);
                holder.actionnum.setVisibility(View.GONE);


                holder.img.setVisibility(View.VISIBLE);
                switch (bean.getIsAction()) {
                    case 6:
                        // For isAction 6 the icon field is an index into Config.color, not a
                        // drawable id. The oval is tinted with that colour.
                        holder.imgicon.setColorFilter(Config.color[bean.getIcon()]);
                        holder.imgicon.setImageResource(R.mipmap.oval);
                        break;
                    case 7:
                        holder.imgicon.setImageResource(R.mipmap.baseline_folder_black_18);
                        break;
                    case 8:
                        holder.imgicon.setImageResource(R.mipmap.baseline_local_offer_black_24dp);
                        break;
                    case 9:
                        holder.imgicon.setImageResource(R.mipmap.baseline_horizontal_split_black_24dp);
                        break;
                }

                holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.name.setText(bean.getName());
                //循环次数取当前数据index
                int index = 0;
                // Finds the first row with the same id and type. This equals position unless two
                // rows share both, in which case both get the first index.
                for (ProjectItemBean projectItemBean : data) {
                    if (projectItemBean.getId() == bean.getId() && projectItemBean.getIsAction() == bean.getIsAction()) {
                        break;
                    }
                    index++;
                }
                // This tag is what onClick reads back as the position.
                holder.iahSwipeLayout2.setTag(R.id.week_index, index);
                holder.iahSwipeLayout2.setOnClickListener(this);

            } else {
                //取对象状态显示样式
                holder.check.setVisibility(View.VISIBLE);//checkbox 图标
                // Action rows show the checkbox and hide the icon, header, done block and middle
                // area before the checks below re-enable parts.
                holder.img.setVisibility(View.GONE);//项目或行动图标
                holder.top.setVisibility(View.GONE);//隐藏日期heard
                holder.done.setVisibility(View.GONE);//隐藏完成汇总项目
                holder.middle.setVisibility(View.GONE);//隐藏时间汇总
                holder.line.setVisibility(View.VISIBLE);//显示主下划线
                // Done rows use name2, which exists only in the view type 2 layout. Open rows use
                // name.
                if (bean.getIsAction() == 2) {//完成状态
                    holder.name2.setText(bean.getName());
                    // setFlags replaces every paint flag with strike-through alone.
                    holder.name2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线

                    // An empty or "0" preference gives 16 sp, "1" gives 18 sp, and any other value
                    // gives 14 sp.
                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                        case "":
                        case "0":
                            holder.name2.setTextSize(16);
                            break;
                        case "1":
                            holder.name2.setTextSize(18);
                            break;
                        default:
                            holder.name2.setTextSize(14);
                            break;
                    }
                    // Done rows are drawn in grey text, and their checkbox icon is tinted the same
                    // grey.
                    holder.name2.setTextColor(0xffbdbdbd);
                    holder.icon.setColorFilter(0xffbdbdbd);
                } else {
                    holder.name.setText(bean.getName());
                    //字体大小
                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                        case "":
                        case "0":
                            holder.name.setTextSize(16);
                            break;
                        case "1":
                            holder.name.setTextSize(18);
                            break;
                        default:
                            holder.name.setTextSize(14);
                            break;
                    }
                    holder.name.setTextColor(0xff212121);
                }

                //时间、日期
                Date sTime = new Date(bean.getStartTime() * 1000);
                // Start and due are stored in seconds, so they are multiplied by 1000 for Date.
                // Minutes under 10 get a leading zero: 9:05 rather than 9:5.
                Date dTime = new Date(bean.getDueTime() * 1000);
                String sTime1;
                String dTime1;
                if (sTime.getMinutes() > 9) {
                    sTime1 = sTime.getMinutes() + "";
                } else {
                    sTime1 = "0" + sTime.getMinutes();
                }
                if (dTime.getMinutes() > 9) {
                    dTime1 = dTime.getMinutes() + "";
                } else {
                    dTime1 = "0" + dTime.getMinutes();
                }

                // getYear() + 1900 is evaluated as int addition before string concatenation
                // because it comes first. The month needs parentheses to add 1 numerically.
                String other = "";
                // Start only gives the date, time and the start label. Due only gives the due
                // label. Both on one day, from 00:00:00 to 23:59:59, gives the date plus the qt
                // label. Otherwise the result looks like "…9:05~17:30  ".
                if (bean.getStartTime() > 0 && bean.getDueTime() == 0) {
                    other = sTime.getYear() + 1900 + "-" + (sTime.getMonth() + 1) + "-" + sTime.getDate() + " " + sTime.getHours() + ":" + sTime1 + mContext.getResources().getString(R.string.start) + "  ";
                } else if (bean.getDueTime() > 0 && bean.getStartTime() == 0) {
                    other = dTime.getYear() + 1900 + "-" + (dTime.getMonth() + 1) + "-" + dTime.getDate() + " " + dTime.getHours() + ":" + dTime1 + mContext.getResources().getString(R.string.due) + "  ";
                } else if (bean.getStartTime() > 0 && bean.getDueTime() > 0) {
                    if (sTime.getYear() == dTime.getYear() && sTime.getMonth() == dTime.getMonth() && sTime.getDate() == dTime.getDate() && sTime.getHours() == 0 && sTime.getMinutes() == 0 && sTime.getSeconds() == 0 && dTime.getHours() == 23 && dTime.getMinutes() == 59 && dTime.getSeconds() == 59) {
                        other = sTime.getYear() + 1900 + "-" + (sTime.getMonth() + 1) + "-" + sTime.getDate() + " " + mContext.getResources().getString(R.string.qt) + "  ";
                    } else {
                        other = sTime.getYear() + 1900 + "-" + (sTime.getMonth() + 1) + "-" + sTime.getDate() + " " + sTime.getHours() + ":" + sTime1 + "~" + dTime.getHours() + ":" + dTime1 + "  ";
                    }
                }

                //时间颜色
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(other);
                // Open rows whose nonzero start or due time is already past are coloured orange.
                // The span stops one character before the end, inside the two trailing spaces.
                if (bean.getIsAction() == 1 && ((System.currentTimeMillis() / 1000 > bean.getStartTime() && bean.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > bean.getDueTime() && bean.getDueTime() != 0)) && other.length() > 1) {
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(0xFFFF5500),//改变颜色
                            0,
                            other.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
                //显示循环图标
                if ("".equals(bean.getCycle())) {
                    // The repeat icon shows only for actions with a cycle, and it also makes the
                    // middle area visible.
                    holder.other_img.setVisibility(View.GONE);
                } else {
                    holder.other_img.setVisibility(View.VISIBLE);
                    holder.middle.setVisibility(View.VISIBLE);
                }
                // The time line is hidden when no time was set, so an empty TextView takes no
                // space.
                if ("".equals(spannableStringBuilder.toString())) {
                    holder.other.setVisibility(View.GONE);
                } else {
                    holder.other.setText(spannableStringBuilder);
                    holder.other.setVisibility(View.VISIBLE);
                }

                //显示中间区域布局
                if (!"".equals(spannableStringBuilder.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }


                //所属context
                SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();


                //获取多个context
                String contextName = SQL.getInstance().getContextName(bean.getContextId());
                // Each context name becomes a " name " chip with a grey background of length
                // name+2, followed by two spaces. With "a,bb", chips cover 0–3 and 5–9, because
                // start advances by name+4.
                int start = 0;
                if (!"".equals(contextName)) {
                    String[] ss = contextName.split(",");
                    for (String s : ss) {
                        spannableStringBuilder1.append(" " + s + " ");
                        spannableStringBuilder1.setSpan(
                                new BackgroundColorSpan(0xffefefef),//改变颜色
                                start,
                                start + s.length() + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                        spannableStringBuilder1.append("  ");
                        start = start + s.length() + 4;
                    }
                }

                // The context line is hidden when the action has no named contexts.
                if ("".equals(spannableStringBuilder1.toString())) {
                    holder.context_text.setVisibility(View.GONE);
                } else {
                    holder.context_text.setText(spannableStringBuilder1);
                    holder.context_text.setVisibility(View.VISIBLE);
                }

                if (!"".equals(spannableStringBuilder1.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }

                // The bean's icon is a drawable id: the empty or done checkbox set by initView or
                // onIcon.
                holder.icon.setImageResource(bean.getIcon());//显示checkbox 在上面有设置

                //描述
                if (bean.getDescription() == null || bean.getDescription().trim().length() <= 0) {
                    holder.desc.setVisibility(View.GONE);
                } else {
                    holder.desc.setVisibility(View.VISIBLE);
                    // Strips entities of 1 to 10 letters, then tags, then any stray ( / > ) <
                    // characters. For example, "<b>a&amp;b</b>" is shown as "ab".
                    holder.desc.setText(bean.getDescription().replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", ""));
                }

                //星标
                if (bean.getFlag() == 0) {
                    // An unflagged action shows a grey outline flag only while open. Flagged rows
                    // always show the red flag, greyed once done.
                    if (bean.getIsAction() == 1) {
                        holder.flagimg.setVisibility(View.VISIBLE);
                        holder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
                    } else {
                        holder.flagimg.setVisibility(View.GONE);
                    }
                } else {
                    holder.flagimg.setVisibility(View.VISIBLE);
                    holder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);

                    //完成状态置灰
                    if (bean.getIsAction() == 2) {
                        holder.flagimg.setColorFilter(0xffbdbdbd);
                    }
                }

                //循环次数取当前数据index
                int index = 0;
                // Same first-match index as for link rows. It is stored on every tappable view of
                // the row.
                for (ProjectItemBean projectItemBean : data) {
                    if (projectItemBean.getId() == bean.getId() && projectItemBean.getIsAction() == bean.getIsAction()) {
                        break;
                    }
                    index++;
                }
                holder.flag.setTag(R.id.week_index, index);
                holder.check.setTag(R.id.week_index, index);
                holder.lin.setTag(R.id.week_index, index);

                // Done rows are swipeable and open through onMainClickListener. Open rows get
                // plain click listeners on lin, check and flag instead.
                if (bean.getIsAction() == 2) {//完成列表
                    holder.flag.setVisibility(View.GONE);
                    holder.iahSwipeLayout.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout.setTag(R.id.week_index, index);

                    holder.iahSwipeLayout.setOnOpenListener(onOpenListener); //监听打开 关闭事件
                    holder.iahSwipeLayout.setOnMainClickListener(onMainClickListener);//监听空白点击事件（修改）

                    //完成时间(无数据时设置为当前时间)
                    ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(bean.getId());
                    // If the done record is missing, the NullPointerException is caught and the
                    // current time is shown as the completion time.
                    long completeTime;
                    try {
                        completeTime = actionDoneBean.getCompleteTime();
                    } catch (Exception e) {
                        completeTime = System.currentTimeMillis() / 1000;
                    }
                    // A positive completion time is shown with the same zero-padded minutes as the
                    // start and due times.
                    if (completeTime > 0) {
                        holder.middle2.setVisibility(View.VISIBLE);
                        Date cTime = new Date(completeTime * 1000);
                        String cTime1;
                        if (cTime.getMinutes() > 9) {
                            cTime1 = cTime.getMinutes() + "";
                        } else {
                            cTime1 = "0" + cTime.getMinutes();
                        }

                        String other2 = cTime.getYear() + 1900 + "-" + (cTime.getMonth() + 1) + "-" + cTime.getDate() + " " + cTime.getHours() + ":" + cTime1 + "完成";
                        holder.other2.setText(other2);
                    } else {
                        holder.middle2.setVisibility(View.GONE);
                    }

                    // Records without a completing user, or with a non-numeric one, count as 0,
                    // and no completer is shown.
                    int completeId;
                    //会出现无completId的数据
                    try {
                        completeId = Integer.parseInt(actionDoneBean.getCompleteUserId());
                    } catch (Exception e) {
                        completeId = 0;
                    }
                    //添加完成者
                    if (completeId > 0 && completeId != Integer.parseInt(actionDoneBean.getUserId())) {
                        // The completer is shown only when someone other than the owner finished
                        // the action. Only the first avatar slot is used.
                        holder.contact.setVisibility(View.VISIBLE);
                        holder.contact1.setVisibility(View.VISIBLE);
                        holder.contact2.setVisibility(View.GONE);
                        holder.contact3.setVisibility(View.GONE);
                        holder.contact4.setVisibility(View.GONE);
                        holder.contact5.setVisibility(View.GONE);
                        // The avatar comes from the external storage file "wegoal/user/<id>.jpg".
                        // When that file is missing, the first letter of the contact name is drawn
                        // on a circle tinted with Config.color[id % 11]; for example, id 25 gives
                        // index 3.
                        if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(completeId) + ".jpg").exists()) {
                            holder.peo1.setVisibility(View.GONE);
                            holder.background1.setVisibility(View.VISIBLE);
                            holder.text1.setVisibility(View.VISIBLE);
                            String pingying = SQL.getInstance().getContactNameByContactId(completeId);
                            if (pingying.length() > 0) {
                                holder.text1.setText(pingying.substring(0, 1));
                            } else {
                                holder.text1.setText("");
                            }
                            holder.background1.setColorFilter(Config.color[completeId % 11]);
                        } else {
                            holder.peo1.setVisibility(View.VISIBLE);
                            holder.background1.setVisibility(View.GONE);
                            holder.text1.setVisibility(View.GONE);
                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(completeId) + ".jpg");
                            holder.peo1.setImageBitmap(bitmap);
                        }
                    }

                } else {//其他列表

                    // Open rows keep the plain body container visible and tagged with the row
                    // index.
                    holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout2.setTag(R.id.week_index, index);

                    holder.flag.setVisibility(View.VISIBLE);
                    holder.lin.setOnClickListener(this);
                    holder.check.setOnClickListener(this);
                    holder.flag.setOnClickListener(this);

                }

                // Address and attachment icons are hidden before the open-row checks, so recycled
                // holders do not keep stale icons.
                holder.add_img.setVisibility(View.GONE);
                holder.add_text.setVisibility(View.GONE);
                //显示附属地址 与备注
                holder.img_img.setVisibility(View.GONE);
                holder.fj_img.setVisibility(View.GONE);

                // Only open rows get the extra details, and only when the action is still found by
                // its server id.
                if (bean.getIsAction() == 1) {//未完成项目添加以下信息，地址 附件 图片 子行动 日历

                    ActionBean action = SQL.getInstance().getAction(bean.getId());
                    if (action != null) {

                        //日历图标
                        if (action.getType() == 88 || action.getType() == 89) {
                            // Actions of type 88 or 89 get a grey calendar icon, and the middle
                            // area is shown for it.
                            holder.calendar_img.setVisibility(View.VISIBLE);
                            holder.calendar_img.setColorFilter(0xffbdbdbd);
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }



                        //有子行动
                        List<ActionSubBean> subs = SQL.getInstance().getActionSubList(action.getId());
                        // Shows the first sub-action's name when the action has any.
                        if (subs.size() > 0) {
                            holder.subaction_img.setVisibility(View.VISIBLE);
                            holder.subaction_text.setVisibility(View.VISIBLE);
                            holder.subaction_img.setColorFilter(0xffbdbdbd);
                            holder.subaction_text.setText(subs.get(0).getName());
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }

                        //显示地址
                        if (action.getLocationName() != null && !"".equals(action.getLocationName()) && !"无".equals(action.getLocationName())) {

                            // Location names longer than six characters are cut to their first
                            // six. Names that are empty or equal to the placeholder text are not
                            // shown.
                            holder.add_img.setVisibility(View.VISIBLE);
                            holder.add_img.setColorFilter(0xffbdbdbd);
                            holder.add_text.setVisibility(View.VISIBLE);
                            if (action.getLocationName().length() > 6) {
                                holder.add_text.setText(action.getLocationName().substring(0, 6));
                            } else {
                                holder.add_text.setText(action.getLocationName());
                            }

                            //中间布局可视
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }

                        //显示附件
                        List<AttatchBean> attatchBeans = SQL.getInstance().getAttatchByActionId(action.getId());
                        if (attatchBeans.size() > 0) {
                            boolean ispicture = false;
                            boolean isnopicture = false;
                            // An attachment of type "1" counts as a picture, and any other type as
                            // a file. Each kind shows its own grey icon.
                            for (AttatchBean attatchBean : attatchBeans) {
                                if ("1".equals(attatchBean.getType())) {
                                    ispicture = true;
                                } else {
                                    isnopicture = true;
                                }
                            }
                            if (ispicture) {
                                holder.img_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.img_img.setColorFilter(0xffbdbdbd);

                            }
                            if (isnopicture) {
                                holder.fj_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.fj_img.setColorFilter(0xffbdbdbd);
                            }
                        }

                        //显示行动项目个数 和 参与者id
                        if (action.getType() == 4) {
                            // Type 4 actions replace the time line with the start date and time,
                            // hide the checkbox and flag, and show a grey collect icon. Other
                            // types reset the icon to the oval.
                            holder.other.setText(sTime.getYear() + 1900 + "-" + (sTime.getMonth() + 1) + "-" + sTime.getDate() + " " + sTime.getHours() + ":" + sTime1);
                            holder.check.setVisibility(View.GONE);
                            holder.flag.setVisibility(View.GONE);
                            holder.img.setVisibility(View.VISIBLE);
                            holder.imgicon.setImageResource(R.drawable.collect4);
                            holder.imgicon.setColorFilter(0xff737373);
                        }else {
                            holder.imgicon.setImageResource(R.mipmap.oval);
                        }

                        //参与者动态显示

                        String[] ss = action.getContactId().split(",");
                        // Participants are the owner, when it is not the current user, and then
                        // each contact id except "0" and the current user. Ids that cannot be
                        // parsed are skipped, and duplicates are kept.
                        List<Integer> listId = new ArrayList<>();
                        //判断项目的所属人是否为自己
                        if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) action.getUserId()) {
                            listId.add((int) action.getUserId());
                        }
                        for (int i = 0; i < ss.length; i++) {
                            if (!"0".equals(ss[i]) && !ss[i].equals(UserSharedPreferences.getString("UserId"))) {
                                try {
                                    listId.add(Integer.parseInt(ss[i]));
                                } catch (Exception e) {
                                }
                            }
                        }

                        // One participant fills contact1. Two fill the avatars in contact1 and
                        // contact3. Three or more show all five slots, with avatars in 1, 3 and 5
                        // for the first three ids. The other slots get no image here.
                        if (listId.size() == 0) {
                            holder.contact.setVisibility(View.GONE);
                        } else {
                            holder.contact.setVisibility(View.VISIBLE);
                            if (listId.size() == 1) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.GONE);
                                holder.contact3.setVisibility(View.GONE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);
                                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(0) + ".jpg").exists()) {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String pingying = SQL.getInstance().getContactNameByContactId(listId.get(0));
                                    if (pingying.length() > 0) {
                                        holder.text1.setText(pingying.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[listId.get(0) % 11]);
                                } else {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                }
                            } else if (listId.size() == 2) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);
                                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(0) + ".jpg").exists()) {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String pingying = SQL.getInstance().getContactNameByContactId(listId.get(0));
                                    if (pingying.length() > 0) {
                                        holder.text1.setText(pingying.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[listId.get(0) % 11]);
                                } else {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                }
                                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(1) + ".jpg").exists()) {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);
                                    String pingying = SQL.getInstance().getContactNameByContactId(listId.get(1));
                                    if (pingying.length() > 0) {
                                        holder.text3.setText(pingying.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[listId.get(1) % 11]);
                                } else {
                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(1) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                }
                            } else {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.VISIBLE);
                                holder.contact5.setVisibility(View.VISIBLE);
                                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(0) + ".jpg").exists()) {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String pingying = SQL.getInstance().getContactNameByContactId(listId.get(0));
                                    if (pingying.length() > 0) {
                                        holder.text1.setText(pingying.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[listId.get(0) % 11]);
                                } else {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                }
                                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(1) + ".jpg").exists()) {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);
                                    String pingying = SQL.getInstance().getContactNameByContactId(listId.get(1));
                                    if (pingying.length() > 0) {
                                        holder.text3.setText(pingying.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[listId.get(1) % 11]);
                                } else {
                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(1) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                }
                                if (!new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(2) + ".jpg").exists()) {
                                    holder.peo5.setVisibility(View.GONE);
                                    holder.background5.setVisibility(View.VISIBLE);
                                    holder.text5.setVisibility(View.VISIBLE);
                                    String pingying = SQL.getInstance().getContactNameByContactId(listId.get(2));
                                    if (pingying.length() > 0) {
                                        holder.text5.setText(pingying.substring(0, 1) + "");
                                    } else {
                                        holder.text5.setText("");
                                    }
                                    holder.background5.setColorFilter(Config.color[listId.get(2) % 11]);
                                } else {
                                    holder.peo5.setVisibility(View.VISIBLE);
                                    holder.background5.setVisibility(View.GONE);
                                    holder.text5.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listId.get(2) + ".jpg");
                                    holder.peo5.setImageBitmap(bitmap);
                                }
                            }
                        }

                        //类型5不显示星标
                        if (action.getType() == 5) {
                            // Type 5 actions hide the flag area after all other parts are set.
                            holder.flag.setVisibility(View.GONE);
                        }

                    }
                }

                //分割线显示
                if (position < data.size() - 1) {
                    if (data.get(position + 1).getIsAction() == 1 || data.get(position + 1).getIsAction() == 2) {
                        holder.line.setVisibility(View.VISIBLE);
                    } else {
                        holder.line.setVisibility(View.GONE);
                    }
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                }

            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Which fields are bound depends on the view type. Type 2 gets the swipe layout, name2,
         * other2 and middle2, while other types get name and a plain iahSwipeLayout2. Fields not
         * found stay null.
         */
        class ProjectItemHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private ImageView icon;
            private TextView desc;
            private TextView text;
            private TextView name2;
            private TextView other;
            private TextView other2;
            private MyImageView3 peo;
            private RelativeLayout contact;
            private RelativeLayout contact1;
            private RelativeLayout contact2;
            private RelativeLayout contact3;
            private RelativeLayout contact4;
            private RelativeLayout contact5;
            private ImageView background;
            private ImageView background1;
            private ImageView background2;
            private ImageView background3;
            private ImageView background4;
            private ImageView background5;
            private TextView text1;
            private TextView text3;
            private TextView text5;
            private MyImageView4 peo1;
            private MyImageView4 peo3;
            private MyImageView4 peo5;
            private ImageView other_img;
            private ImageView subaction_img;
            private TextView subaction_text;
            private TextView actionnum;
            private ImageView img_img;//图片
            private ImageView fj_img;//附件
            private ImageView add_img;//地址
            private TextView add_text;//地址
            private ImageView flagimg;//星标
            private RelativeLayout flag;
            private RelativeLayout check;
            private LinearLayout lin;
            private TextView context_text;
            private LinearLayout middle;
            private LinearLayout middle2;
            private RelativeLayout done;
            private TextView right;
            private MySwipeLayout2 iahSwipeLayout;
            private RelativeLayout iahSwipeLayout2;
            private ImageView calendar_img;

            private RelativeLayout img;
            private ImageView imgicon;

            private TextView toptext;
            private RelativeLayout top;
            private LinearLayout line;
            private TextView title;

            public ProjectItemHolder(View itemView, int viewType) {
                super(itemView);
                init(itemView, viewType);
            }

            private void init(View view, int viewType) {
                other = (TextView) view.findViewById(R.id.other);
                desc = (TextView) view.findViewById(R.id.desc);
                title = (TextView) view.findViewById(R.id.title);
                actionnum = (TextView) view.findViewById(R.id.actionnum);
                add_text = (TextView) view.findViewById(R.id.add_text);
                context_text = (TextView) view.findViewById(R.id.context_text);
                toptext = (TextView) view.findViewById(R.id.toptext);
                icon = (ImageView) view.findViewById(R.id.icon);
                img_img = (ImageView) view.findViewById(R.id.img_img);
                fj_img = (ImageView) view.findViewById(R.id.fj_img);
                add_img = (ImageView) view.findViewById(R.id.add_img);
                flagimg = (ImageView) view.findViewById(R.id.flagimg);
                calendar_img = (ImageView)view.findViewById(R.id.calendar_img);
                other_img = (ImageView) view.findViewById(R.id.other_img);
                subaction_img = (ImageView) view.findViewById(R.id.subaction_img);
                subaction_text = (TextView) view.findViewById(R.id.subaction_text);
                imgicon = (ImageView) view.findViewById(R.id.imgicon);

                // The same id, iah_swipe_layout, is a MySwipeLayout2 in the done layout and a
                // RelativeLayout in the other, so the cast must follow the view type.
                if (viewType == 2) {
                    iahSwipeLayout = (MySwipeLayout2) view.findViewById(R.id.iah_swipe_layout);
                    other2 = (TextView) view.findViewById(R.id.other2);
                    middle2 = (LinearLayout) view.findViewById(R.id.middle2);
                    name2 = (TextView) view.findViewById(R.id.name2);
                } else {
                    iahSwipeLayout2 = (RelativeLayout) view.findViewById(R.id.iah_swipe_layout);
                    name = (TextView) view.findViewById(R.id.name);
                }
                middle = (LinearLayout) view.findViewById(R.id.middle);
                done = (RelativeLayout) view.findViewById(R.id.done);
                line = (LinearLayout) view.findViewById(R.id.line);
                lin = (LinearLayout) view.findViewById(R.id.lin);
                check = (RelativeLayout) view.findViewById(R.id.check);
                flag = (RelativeLayout) view.findViewById(R.id.flag);
                img = (RelativeLayout) view.findViewById(R.id.img);
                top = (RelativeLayout) view.findViewById(R.id.top);

                contact = (RelativeLayout) view.findViewById(R.id.contact);
                contact1 = (RelativeLayout) view.findViewById(R.id.contact1);
                contact2 = (RelativeLayout) view.findViewById(R.id.contact2);
                contact3 = (RelativeLayout) view.findViewById(R.id.contact3);
                contact4 = (RelativeLayout) view.findViewById(R.id.contact4);
                contact5 = (RelativeLayout) view.findViewById(R.id.contact5);
                background1 = (ImageView) view.findViewById(R.id.background1);
                background3 = (ImageView) view.findViewById(R.id.background3);
                background5 = (ImageView) view.findViewById(R.id.background5);
                text1 = (TextView) view.findViewById(R.id.text1);
                text3 = (TextView) view.findViewById(R.id.text3);
                text5 = (TextView) view.findViewById(R.id.text5);
                peo1 = (MyImageView4) view.findViewById(R.id.peo1);
                peo3 = (MyImageView4) view.findViewById(R.id.peo3);
                peo5 = (MyImageView4) view.findViewById(R.id.peo5);
            }
        }

    }
}
