/*
 * Shows the collect list of actions from SQL.getActionCollect and lets the user add an entry by
 * text, voice or the send icon, or move an item to future, to action, to done, or delete it. Each
 * change is written to the local database first. Then, depending on NetUtil.getNetWorkStart, it is
 * either queued as a type 4 SyncBean or sent through BaseNetService.syncAction, with a failed
 * request queued instead. The callbacks record the chosen operation in the field way, which
 * doaction reads both to pick the status and as the op code sent. After each change the list is
 * reloaded from the database, the empty view is toggled and HomeActivity.initCollectNum is called.
 */
package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.photo.util.Res;
import com.example.wegoal.ui.activity.Activity_message;
import com.example.wegoal.ui.activity.CollectActivity2;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.adapter.CollectAdapter;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.other.FlowerCollectorView;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CollectFragment extends Fragment implements View.OnClickListener {
    private HomeActivity mHomeActivity;
    private RecyclerView collects;
    private TextView mCollectEdit;
    private ImageView mVoiceIm, mSendIm;
    private FlowerCollectorView mFlowerCollectorView;
    private CollectAdapter collectAdapter;
    /**
     * Each reload replaces this reference with a fresh query result and hands it to the adapter
     * through setData, rather than changing the old list.
     */
    private List<ActionBean> actionlist = new ArrayList<>();
    private RelativeLayout none;
    /**
     * Operation code set by a callback just before doaction: 1 future, 2 to action, 3 delete, 4
     * done. doaction turns 1 into 2, so the field can hold 2 after a future move.
     */
    private int way = 0;
    private MyLinearLayoutManager linearLayoutManager;
    /**
     * Local id, in seconds, of the entry most recently built by getActionBean.
     */
    private long local;
    /**
     * Message shown after doaction. For way 1 it keeps the future text from the first switch,
     * because the second switch's case 2 does not overwrite it.
     */
    private String string = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be hosted by HomeActivity, or the cast throws. The activity is kept in
        // a field of this instance.
        mHomeActivity = (HomeActivity) getContext();
        Res.init(mHomeActivity);
        // Inflated without a parent, so the layout's root layout parameters are not applied here.
        View contextView = LayoutInflater.from(mHomeActivity).inflate(R.layout.actioncollect3, null);

        // Must run before initAdapter2, which uses the views this finds.
        initView2(contextView);
        //init 数据
        initAdapter2();
        //=====================设置宽高=====================================
        WindowManager wm = (WindowManager) mHomeActivity.getSystemService(Context.WINDOW_SERVICE);
        // The view's minimum size is set to the full display size in pixels, so it is at least as
        // large as the screen.
        DisplayMetrics metrice = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrice);
        int width = metrice.widthPixels; // 屏幕宽度（像素）
        int height = metrice.heightPixels; // 屏幕高度（像素）
        contextView.setMinimumHeight(height);
        contextView.setMinimumWidth(width);
        return contextView;
    }

    private void initView2(View v) {
        collects = (RecyclerView) v.findViewById(R.id.collects);
        none = (RelativeLayout) v.findViewById(R.id.none);
        mCollectEdit = (TextView) v.findViewById(R.id.collect);
        mVoiceIm = (ImageView) v.findViewById(R.id.voice);
        mSendIm = (ImageView) v.findViewById(R.id.ok);

        setOnClickListener2();
    }

    /**
     * Loads the list, wires the row callbacks, sets the empty view and sets up voice input. It
     * depends on initView2 having filled the view fields.
     */
    public void initAdapter2() {
        linearLayoutManager = new MyLinearLayoutManager(mHomeActivity, LinearLayoutManager.VERTICAL, false);
        collects.setLayoutManager(linearLayoutManager);
        actionlist = SQL.getInstance().getActionCollect();
        collectAdapter = new CollectAdapter(mHomeActivity, actionlist);
        collectAdapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onAction(ActionBean action) {
                Intent intent = new Intent(mHomeActivity, CollectActivity2.class);
                Bundle bundle = new Bundle();
                // Both ids are passed as strings by concatenating with an empty string.
                bundle.putString("actionid", action.getId() + "");
                bundle.putString("idlocal", action.getId_Local() + "");
                intent.putExtras(bundle);
                // Request 13 makes onActivityResult reload the list whatever result code comes
                // back.
                startActivityForResult(intent, 13);
                mHomeActivity.overridePendingTransition(0, 0);
            }

            @Override
            public void onDone(ActionBean action) {//完成
                way = 4;
                doaction(action);
            }

            @Override
            public void onDelete(ActionBean actionBean) {//删除
                // The delete runs only after the positive button. The negative button has no
                // listener, so it just closes the dialog.
                new AlertDialog.Builder(mHomeActivity)
                        .setMessage(getResources().getString(R.string.suredelete))//添加提示信息
                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                way = 3;
                                doaction(actionBean);
                            }
                        }).setNegativeButton(getString(R.string.cancal), null).show();
            }

            @Override
            public void onDoAction(ActionBean action) {
                // For type 4 the context, description, location and perspective are cleared before
                // the item is turned into an action.
                if (action.getType() == 4) {
                    action.setContextId("0");
                    action.setDescription("");
                    action.setLocationName("");
                    action.setLocationX("");
                    action.setLocationY("");
                    action.setPerspectiveId(0);
                }
                way = 2;
                doaction(action);
            }

            @Override
            public void onFuture(ActionBean actionBean) {
                way = 1;
                doaction(actionBean);
            }
        });

        collects.setAdapter(collectAdapter);
        // The list and the empty view are never visible together. This toggle is repeated after
        // every reload in this class.
        if (actionlist.size() > 0) {
            none.setVisibility(View.GONE);
            collects.setVisibility(View.VISIBLE);
        } else {
            collects.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
        }
        // Built with the text field and both icons; showVoice is later called on it from the voice
        // icon and from result code 3.
        mFlowerCollectorView = new FlowerCollectorView(mHomeActivity, mCollectEdit, mVoiceIm, mSendIm);


        // Starting state: voice icon shown, send icon hidden. Sending from the icon or through
        // result code 4 restores this state.
        mSendIm.setVisibility(View.GONE);
        mVoiceIm.setVisibility(View.VISIBLE);
        mHomeActivity.initCollectNum();
    }

    // Reloads the list on the handler's thread
    public void initAdapter3() {

        // The message carries no data; handleMessage does the same reload whatever it receives.
        Message message = new Message();
        handler.sendMessage(message);

    }

    /**
     * Created with no Looper argument, so it handles messages on the Looper of the thread that
     * builds the fragment. This lets the network error callback reach the views through it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            actionlist = SQL.getInstance().getActionCollect();
            collectAdapter.setData(actionlist);
            collectAdapter.notifyDataSetChanged();
            if (actionlist.size() > 0) {
                none.setVisibility(View.GONE);
                collects.setVisibility(View.VISIBLE);
            } else {
                collects.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
            }
            mHomeActivity.initCollectNum();
        }
    };

    private void setOnClickListener2() {

        mVoiceIm.setOnClickListener(this);
        mSendIm.setOnClickListener(this);
        // Tapping the field opens Activity_message with request 12. The bundle passes the current
        // text and defaults that hide project, date and reminder parts and zero all times.
        mCollectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动Activity_message
                Intent intent = new Intent(mHomeActivity, Activity_message.class);

                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putString("text", mCollectEdit.getText().toString());
                bundle.putInt("projectVisible", View.GONE);
                bundle.putInt("projectimgVisible", View.GONE);
                bundle.putInt("futureimgVisible", View.GONE);
                bundle.putInt("remindimgVisible", View.GONE);
                bundle.putString("projecttextText", "");
                bundle.putInt("projecttextColor", 0x00000000);
                bundle.putInt("projecttextVisible", View.GONE);
                bundle.putInt("rrVisible", View.GONE);
                bundle.putInt("riliimgVisible", View.GONE);
                bundle.putString("riliText", "");
                bundle.putInt("riliColor", 0x00000000);

                // The current icon visibility is sent so onActivityResult can restore it. It uses
                // these same values as defaults when the result lacks them.
                bundle.putInt("voiceVisible", mVoiceIm.getVisibility());
                bundle.putInt("okVisible", mSendIm.getVisibility());
                bundle.putInt("projectId", 0);
                bundle.putInt("checkId", 0);
                bundle.putBoolean("future", false);
                bundle.putBoolean("isRemind", false);
                //从哪里来
                bundle.putBoolean("collectbool", true);

                bundle.putLong("createActionDayStartTime", 0);
                bundle.putLong("createActionStartMinuteTime", 0);

                bundle.putLong("createActionDayDueTime", 0);
                bundle.putLong("createActionDueMinuteTime", 0);
                bundle.putString("durationtime", "");
                bundle.putString("sfnls", "0");
                bundle.putString("remindtime", "0");
                bundle.putString("cycle", "");
                bundle.putString("repeatevery", "");
                bundle.putString("repeatweek", "");
                bundle.putString("repeatduetime", "");
                bundle.putString("repeatnum", "");

                intent.putExtras(bundle);
                startActivityForResult(intent, 12);
                mHomeActivity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.voice:
                mFlowerCollectorView.showVoice();
                break;

            case R.id.ok:
                // createAction reads the field's text, so it has to run before the field is
                // cleared on the next line.
                createAction();

                mCollectEdit.setText("");
                mVoiceIm.setVisibility(View.VISIBLE);
                mSendIm.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 新增行动至服务器和本地
     */
    private void createAction() {

        // The text is read once; an empty string returns before anything is stored, so nothing is
        // inserted or sent.
        String name = mCollectEdit.getText().toString();
        String userId = UserSharedPreferences.getString("UserId");

        if (TextUtils.isEmpty(name))
            return;

        // The stored user id goes through Integer.valueOf, which throws NumberFormatException if
        // it is not a decimal integer string.
        final ActionBean actionbean = getActionBean(Integer.valueOf(userId), name);
        // Stored locally before any network step, so the entry exists even if the request later
        // fails.
        SQL.getInstance().insertAction(actionbean);//本地插入
        if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
            SyncBean syncBean = new SyncBean();
            // The route is set on the bean before toString, so it is part of the queued data.
            actionbean.setRoute("api/syncAction");
            syncBean.setDataArr(actionbean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);

            actionlist = SQL.getInstance().getActionCollect();
            collectAdapter.setData(actionlist);
            collectAdapter.notifyDataSetChanged();
            if (actionlist.size() > 0) {
                none.setVisibility(View.GONE);
                collects.setVisibility(View.VISIBLE);
            } else {
                collects.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
            }
            // Scrolls to the last row, where the new entry is expected to appear.
            linearLayoutManager.scrollToPosition(actionlist.size() - 1);
            mHomeActivity.initCollectNum();


        } else {
            // In this branch the list is reloaded only after the server accepts the entry or the
            // failed request has queued it, not right after the local insert.
            BaseNetService.syncAction(actionbean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> response) {

                    if (response.isOk()) {

                        // The response data is parsed twice: first as SyncDataBean, then its inner
                        // data string as ActionBean. The server id and create time are written to
                        // the row found by the local id of the bean that was sent, not the parsed
                        // one.
                        SyncDataBean syncDataBean = JSON.parseObject(response.getData(), SyncDataBean.class);
                        String data = syncDataBean.getData();
                        ActionBean actionBean = JSON.parseObject(data, ActionBean.class);
                        SQL.getInstance().updateAcrion(actionBean.getId(), actionBean.getCreateTime(), actionbean.getId_Local());

                        actionlist = SQL.getInstance().getActionCollect();
                        collectAdapter.setData(actionlist);
                        collectAdapter.notifyDataSetChanged();
                        if (actionlist.size() > 0) {
                            none.setVisibility(View.GONE);
                            collects.setVisibility(View.VISIBLE);
                        } else {
                            collects.setVisibility(View.GONE);
                            none.setVisibility(View.VISIBLE);
                        }
                        linearLayoutManager.scrollToPosition(actionlist.size() - 1);
                        mHomeActivity.initCollectNum();

                    } else if (response.getCode() == 404) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mHomeActivity)
                                .setMessage(response.getMsg())
                                .setPositiveButton("确定", null);
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        alertDialog.show();
                    } else {
                        ToastUtil.showShort(response.getMsg());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // The entry is queued for a later sync. The reload goes through initAdapter3
                    // so the views are touched on the handler's thread.
                    actionbean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(actionbean.toString(), 4);
                    initAdapter3();
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    /**
     * Builds an entry for the collect list with zero times, no project, perspective or context, no
     * reminder or repeat, status 1 and op "1".
     */
    private ActionBean getActionBean(long userId, String name) {
        ActionBean actionbean = new ActionBean();
        actionbean.setUserId(userId);
        actionbean.setName(name);
        actionbean.setStartTime(0L);
        actionbean.setDueTime(0L);
        actionbean.setDurationTime(0L);
        actionbean.setProjectId(0);
        // Seconds since the epoch, e.g. 1700000000123 ms gives 1700000000. It is kept on the bean
        // so the server response can find the row by this local id. Two entries created in the
        // same second get equal values.
        local = System.currentTimeMillis() / 1000;
        actionbean.setId_Local(local);
        actionbean.setStatus(1);
        actionbean.setOp("1");

        actionbean.setBusy(0);
        actionbean.setPerspectiveId(0);
        actionbean.setContextId("0");
        // Creation and update times use separate clock reads, so they can differ by a second.
        actionbean.setCreateTimeLocal(System.currentTimeMillis() / 1000);
        actionbean.setUpdateTime(System.currentTimeMillis() / 1000);

        actionbean.setLunarFlag(0);

        actionbean.setRemind(0);
        actionbean.setRemindTime(0L);
        actionbean.setCycle("");
        actionbean.setRepeat_every(0);
        actionbean.setRepeat_week("");
        actionbean.setRepeat_Duetime(0L);
        actionbean.setRepeat_num(0);
        return actionbean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12) {
            // Request 12 reads data without a null check, so Activity_message must return a result
            // Intent.
            mCollectEdit.setText(data.getStringExtra("text"));

            mVoiceIm.setVisibility(data.getIntExtra("voiceVisible", mVoiceIm.getVisibility()));
            mSendIm.setVisibility(data.getIntExtra("okVisible", mSendIm.getVisibility()));

            // Result 3 opens voice input, 4 creates the entry from the returned text, and 1 only
            // reloads. Other codes just restore the text and icons.
            if (resultCode == 3) {
                mFlowerCollectorView.showVoice();
            } else if (resultCode == 4) {
                createAction();

                mCollectEdit.setText("");
                mVoiceIm.setVisibility(View.VISIBLE);
                mSendIm.setVisibility(View.GONE);

            } else if (resultCode == 1) {
                actionlist = SQL.getInstance().getActionCollect();
                collectAdapter.setData(actionlist);
                collectAdapter.notifyDataSetChanged();
                if (actionlist.size() > 0) {
                    none.setVisibility(View.GONE);
                    collects.setVisibility(View.VISIBLE);
                } else {
                    collects.setVisibility(View.GONE);
                    none.setVisibility(View.VISIBLE);
                }
                mHomeActivity.initCollectNum();
            }
        } else if (requestCode == 13) {
            actionlist = SQL.getInstance().getActionCollect();
            collectAdapter.setData(actionlist);
            collectAdapter.notifyDataSetChanged();
            if (actionlist.size() > 0) {
                none.setVisibility(View.GONE);
                collects.setVisibility(View.VISIBLE);
            } else {
                collects.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
            }
            mHomeActivity.initCollectNum();
        }
    }

    /**
     * Applies way to the action. For example, way 1 sets status 5 and the future message, then way
     * becomes 2, so op is "2". The action is updated, and HomeFragment is told of it unless the
     * type is 5.
     */
    private void doaction(ActionBean action) {
        switch (way) {
            case 1:
                action.setStatus(5);
                string = "已转到将来某天";
                break;
            case 2:
                action.setStatus(0);
                // The first message is chosen only when there is no project, the context is "" or
                // "0", and both start and due times are zero.
                if ((action.getProjectId() == 0 && ("".equals(action.getContextId()) || "0".equals(action.getContextId())) && action.getStartTime().intValue() == 0 && action.getDueTime().intValue() == 0)) {
                    string = "已转为没有分组行动";
                } else {
                    string = "已转为行动";
                }
                break;
            case 4:
                action.setStatus(9);
                break;
            default:
                break;

        }

        // A future move is stored and sent with op "2", like a conversion to action; only the
        // status set above differs.
        if (way == 1) {
            way = 2;
        }
        action.setOp(String.valueOf(way));
        // Ways 1 and 2 update the row; 3 and 4 remove it.
        if (way != 3 && way != 4) {
            SQL.getInstance().updateAction(action);
        } else {
            if (way == 4) {
                // Done items are copied to the done table, marked as last, before the row is
                // deleted.
                action.setIsLastOne(1);
                SQL.getInstance().insertActionDone(actionToActionDone(action));
            }

            SQL.getInstance().deleteAction(action);
        }
        switch (way) {
            case 2:
                if (action.getType() != 5) {
                    // A new HomeFragment instance is created here and given the changed id, then
                    // asked to refresh.
                    HomeFragment homeFragment = new HomeFragment();
                    homeFragment.syncChangeItem(action.getId());
                    homeFragment.listViewNotifyDataSetChanged4();
                }
                break;
            case 3:
                string = getString(R.string.has_been_deleted);
                break;
            case 4:
                string = getString(R.string.has_been_completed);
                break;
            default:
                break;


        }

        // When getNetWorkStart returns 1 the change is queued as a type 4 SyncBean and the message
        // shows at once. Otherwise it is sent now and the message shows after the server accepts
        // it, or as a toast once a failed request has queued it.
        if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
            SyncBean syncBean = new SyncBean();
            action.setRoute("api/syncAction");
            syncBean.setDataArr(action.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
            Snackbar.make(getView(), string, Snackbar.LENGTH_SHORT).show();
        } else {

            // The message is copied to a final local, because the callback runs later and the
            // string field may have changed by then.
            final String message = string;
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> response) {

                    if (response.isOk()) {
                        View view = getView();
                        if (view != null) {
                            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                        }
                        switch (way) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                            default:
                                break;
                        }

                    } else if (response.getCode() == 404) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mHomeActivity)
                                .setMessage(response.getMsg())
                                .setPositiveButton("确定", null);
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        alertDialog.show();
                    } else {
                        ToastUtil.showShort(response.getMsg());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // On failure the change is queued as type 4 and the message shows as a toast
                    // instead of a Snackbar.
                    action.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(action.toString(), 4);
                    ToastUtil.showShort(message);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
        // Runs right after the local change in both branches, without waiting for the server.
        actionlist = SQL.getInstance().getActionCollect();
        collectAdapter.setData(actionlist);
        collectAdapter.notifyDataSetChanged();
        if (actionlist.size() > 0) {
            none.setVisibility(View.GONE);
            collects.setVisibility(View.VISIBLE);
        } else {
            collects.setVisibility(View.GONE);
            none.setVisibility(View.VISIBLE);
        }
        mHomeActivity.initCollectNum();

    }

    /**
     * Static, so other classes can turn an ActionBean into a done record without a fragment
     * instance.
     */
    public static ActionDoneBean actionToActionDone(ActionBean actionBean) {

        ActionDoneBean actionDoneBean = new ActionDoneBean(actionBean);

        return actionDoneBean;
    }

}
