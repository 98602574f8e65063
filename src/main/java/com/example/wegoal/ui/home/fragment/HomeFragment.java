/*
 * Drives the home screen: a scrolling day schedule backed by a ring of 1000 ScheduleItemBean slots
 * and a grouped action list drawn by the nested ProjectAdapter. onCreateView starts the location
 * client and posts initAdapter. initAdapter fills empty days with DataUtil.createNotActionBeans,
 * builds the schedule adapter on a worker, and has changeList turn the actions of one stored
 * perspective into header and action rows. Flag, delay, delete and reading-progress changes are
 * written through SQL, then sent to the server or, when getNetWorkStart returns 1, queued as a
 * SyncBean. Two Handlers created with the fragment run list work on its thread, and the static
 * ring, adapter and layout manager are shared by the refill methods, scroll listeners and async
 * tasks.
 */
package com.example.wegoal.ui.home.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.wegoal.R;
import com.example.wegoal.dialog.ContractedTimeSelectDialog2;
import com.example.wegoal.dialog.ContractedTimeSelectDialog3;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.adapter.HomeAdapter;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.media.MediaPlayer;
import android.support.annotation.IdRes;
import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.ActionDoneActivity;
import com.example.wegoal.utils.Config;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;
import android.view.MotionEvent;
import com.example.wegoal.ui.activity.ActivityBookplan_sx;
import com.example.wegoal.ui.activity.ReviewActionActivity;
import com.example.wegoal.ui.home.listener.OnPositionListener;
import com.example.wegoal.utils.TextCalendar;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.DoSync;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.example.wegoal.net.request.RqDataArrBean;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import java.util.Calendar;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import java.io.File;
import android.widget.ImageView;
import com.example.wegoal.utils.MyImageView4;

/**
 * Both dialog OnItemClick interfaces are implemented here, so the delay dialogs opened from a
 * right swipe on a schedule row hand the chosen option back to delayAction through the two
 * onItemClick methods.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {
    private FrameLayout frame_content;
    private LinearLayout frame_content2;
    /**
     * Shown instead of actionlist when there are no actions. Message 1 of mHandler stretches it to
     * fill the screen below the toolbar.
     */
    private RelativeLayout none;


    /**
     * Created by the first message 1 and attached to actionlist there. Because it is non-null
     * afterwards, later messages keep the same manager and adapter rather than wiring the list
     * again.
     */
    private MyLinearLayoutManager linearLayoutManager2;
    private RecyclerView actionlist;


    private RecyclerView recycler;
    private FloatingActionButton btntotaday;


    /**
     * Rows shown by mActionAdapter, and the positions the adapter reports are indexes into this
     * list. changeList points the field at a newly parsed list, so every change to it has to be
     * followed by mActionAdapter.setData before the adapter sees the new rows.
     */
    private List<ProjectItemBean> actionBeans = new ArrayList<>();
    /**
     * Actions of the perspective loaded by changeList. Message 1 of mHandler uses its size to
     * choose between actionlist and the empty view, and message 7 uses it alone.
     */
    private List<ActionBean> mActionBeans = null;
    private List<ActionDoneBean> mActionDoneBeans = null;
    private List<ProjectBean> mProjectBeans = null;//项目数据


    /**
     * tag is the group key of the last header written by changeList, and title is the header text.
     * A header row is written only when the key of the next action differs from tag.
     */
    private String tag = "";
    private String title = "";
    /**
     * Last number read from the progress field of the reading dialog in doBook. The confirm button
     * compares it with the stored book progress, and the partial save stores it as the new total.
     */
    private int sz = 0;
    /**
     * The perspective with mid "9", loaded by changeList. Its group id and status decide where
     * onFlag moves a row or whether it drops it, so changeList has to run before the first flag
     * tap.
     */
    private PerspectiveBean perspectiveBean;
    private ProgressDialog progressDialog;
    /**
     * Reading-progress strings kept across the steps of doBook. seqtype starts as the stored
     * progress. After a partial save, progress_step is the amount read this time and
     * progress_total the new total: 120 stored and 150 entered give a step of 30 and a total of
     * 150.
     */
    private String seqtype;
    /**
     * Group key of the action changeList is handling, compared with tag to decide whether a new
     * header is needed.
     */
    private String temp;
    private String progress_step;
    private String progress_total;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host has to be a HomeActivity. The cast is kept in a static field, which the static
        // ProjectAdapter reaches through dpToPx.
        mHomeActivity = (HomeActivity) getContext();

        View view = LayoutInflater.from(mHomeActivity).inflate(R.layout.fragment_home, null);

        initView(view);
        // initAdapter is posted to the main looper, so it runs after onCreateView has returned and
        // after initView has set recycler, frame_content and the other views it uses.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initAdapter();
            }
        });
        addListener(view);
        // 定位初始化
        mLocClient = new LocationClient(mHomeActivity);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系

        // With a scan span of 1000 ms the client keeps asking for a fix every second until
        // onDestroyView stops it.
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔(毫秒)

        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(false);//设置是否使用gps
        option.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
        return view;

    }

    @Override
    public void onDestroyView() {
        // The location client started with this view stops with it, so a view created again
        // does not leave another one running.
        mLocClient.stop();
        super.onDestroyView();
    }

    /**
     * 根据id获取控件
     */
    private void initView(View view) {
        // linearLayoutManager is static. Every new view replaces it, and all ring-index math in
        // the scroll listeners, refill methods and async tasks reads it.
        recycler = findView(view, R.id.recycler);
        linearLayoutManager = new MyLinearLayoutManager(mHomeActivity, LinearLayoutManager.VERTICAL, false);
        recycler.setHasFixedSize(false);
        recycler.setLayoutManager(linearLayoutManager);
        /**
         * btntotaday浮动按钮
         */
        btntotaday = findView(view, R.id.btntotaday);
        // Hidden at first. changeTopMouth shows it once today's timestamp falls outside the
        // visible range of the schedule.
        btntotaday.hide();

        frame_content = findView(view, R.id.frame_content);
        frame_content2 = findView(view, R.id.frame_content2);

        actionlist = findView(view, R.id.actionlist);
        none = findView(view, R.id.none);

    }

    private void initAdapter() {
        // now is the value DataUtil.timeToNowTime returns for the current time in ms. The loop
        // below steps from it by whole days in milliseconds.
        long now = DataUtil.timeToNowTime(System.currentTimeMillis());
        // The call removes discarded schedule items before now and returns actions, which doaction
        // marks with op "3" and sends or queues for the server.
        doaction(SQL.getInstance().deleteDiscardScheduleItemList(now));//只删除了之前的时间安排表中废弃的时间点

        /**
         * 判断是否产生了未安排时间点
         */


        List<ScheduleItemBean> scheduleItemNotActionBeans = new ArrayList<>();
        // For today and the next six days (i = 0 to 6, each step 86,400,000 ms), a day with no
        // schedule action gets one bean from createNotActionBeans, and all of them are inserted in
        // one call. The int product stays in range: 6 × 86,400,000 = 518,400,000.
        for (int i = 0; i < 7; i++) {
            long time = now + i * 24 * 3600 * 1000;
            if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                scheduleItemNotActionBeans.add(DataUtil.createNotActionBeans(time));
            }
        }
        SQL.getInstance().insertScheduleItemBeanList(scheduleItemNotActionBeans);

        // ISNEXT decides the layout. With "0", frame_content shows and MyAsyncTask builds the
        // schedule adapter. With any other value frame_content is hidden and the thread below
        // builds it. Both paths run changeList on the UI thread.
        if ("0".equals(UserSharedPreferences.getString("ISNEXT"))) {
            new MyAsyncTask().execute();
            frame_content.setVisibility(View.VISIBLE);
            // changeList rebuilds the list its adapter shows, so it runs on the UI thread (here at
            // once) while MyAsyncTask reads the schedule.
            mHomeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeList();
                }
            });
        } else {
            // MyAsyncTask2 also has changeList run on the UI thread, 300 ms later, while the thread
            // below builds the schedule adapter.
            new MyAsyncTask2().execute();
            frame_content.setVisibility(View.GONE);
            // This thread repeats the seven-day check and reads the whole schedule off the UI
            // thread. Only attaching the adapter, scrolling and adding the listeners go back
            // through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long now = DataUtil.timeToNowTime(System.currentTimeMillis());
                    //判断是否产生了未安排时间点
                    List<ScheduleItemBean> scheduleItemNotActionBeans = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        long time = now + i * 24 * 3600 * 1000;
                        if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                            scheduleItemNotActionBeans.add(DataUtil.createNotActionBeans(time));
                        }
                    }
                    SQL.getInstance().insertScheduleItemBeanList(scheduleItemNotActionBeans);

                    List<ScheduleItemBean> temp = SQL.getInstance().getScheduleItemByTime(now);
                    // The ring is a subList view of the full schedule. The size of the list
                    // getScheduleItemByTime returns for today marks today's first item. The 500
                    // items before it and the 500 from it on make up the 1000 slots, with today at
                    // slot 500. Example: size 1200 takes indexes 700 to 1699. subList throws
                    // IndexOutOfBoundsException when either side has fewer than 500 items.
                    mScheduleItemBeans = SQL.getInstance().getScheduleItemList().subList((temp.size() - 500), (temp.size() + 500));
                    mHomeAdapter = new HomeAdapter(mHomeActivity, mScheduleItemBeans);
                    mHomeActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recycler.setAdapter(mHomeAdapter);
                            // listViewSkipByTime rewrites the ring around the current time and
                            // scrolls to the middle adapter position. addOtherListener has to come
                            // after the adapter exists because it registers listeners on
                            // mHomeAdapter.
                            listViewSkipByTime(new Date().getTime());//移动到当前时间
                            addOtherListener();
                        }
                    });
                }
            }).start();
        }
        // setNextaction runs at once, before the worker thread or either async task has finished.
        mHomeActivity.setNextaction();
    }

    private void addListener(View view) {
        view.findViewById(R.id.btntotaday).setOnClickListener(this);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Other threads send it
     * messages so that ring refreshes run there. Message 3 runs listViewNotifyDataSetChanged: 20
     * slots per side, then a worker fills the rest. Message 4 runs listViewNotifyDataSetChanged4:
     * up to 500 slots per side, all written here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    listViewNotifyDataSetChanged();
                    break;
                case 4:
                    listViewNotifyDataSetChanged4();
                    break;
                case 7:
                    ScheduleItemBean scheduleItemBean = (ScheduleItemBean) msg.obj;
                    if (scheduleItemBean.getIsClass() == 0) {
                        scheduleItemBean.getTimeStamp();
                    } else {
                        long timeStamp = scheduleItemBean.getTimeStamp();
                        int dayOfWeek = DataUtil.getDayOfWeek(timeStamp);
                        DataUtil.timeToNowTime(DataUtil.getStartDay(timeStamp, dayOfWeek == 0 ? 7 : dayOfWeek, 7));
                        "1".equals(UserSharedPreferences.getString("WEEKSTART"));
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Second handler, for the action list. Messages run in the order changeList and addNearAction
     * send them. 1 decides visibility and wires actionlist. 6 adds nearby actions, which then
     * sends 7 for visibility and 5 for a redraw.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ActionBean actionBean;
            switch (msg.what) {
                case 1:
                    try {
                        // && binds tighter than ||, so the list shows when mActionBeans or
                        // mActionDoneBeans is non-null and non-empty.
                        if (mActionBeans != null && mActionBeans.size() != 0 || mActionDoneBeans != null && mActionDoneBeans.size() != 0) {
                            actionlist.setVisibility(View.VISIBLE);
                            none.setVisibility(View.GONE);
                        } else {
                            actionlist.setVisibility(View.GONE);
                            none.setVisibility(View.VISIBLE);

                            // Without actions, none is stretched to the display height less the
                            // toolbar height and the activity's getIndex2Height, and to the full
                            // display width. Example: a display 1920 px high with a 168 px toolbar
                            // and a 144 px index2 gives a height of 1608 px.
                            Display display = mHomeActivity.getWindowManager().getDefaultDisplay();
                            ViewGroup.LayoutParams lp = none.getLayoutParams();
                            lp.height = display.getHeight() - mHomeActivity.getToolbarHeight() - mHomeActivity.getIndex2Height();
                            lp.width = display.getWidth();
                            none.setLayoutParams(lp);

                        }
                        // actionlist is wired only the first time. Later rows reach the screen
                        // through setData and notifyDataSetChanged on the same adapter.
                        if (linearLayoutManager2 == null) {
                            linearLayoutManager2 = new MyLinearLayoutManager(mHomeActivity, LinearLayoutManager.VERTICAL, false);
                            actionlist.setLayoutManager(linearLayoutManager2);
                            actionlist.setAdapter(mActionAdapter);
                            actionlist.setHasFixedSize(true);
                            actionlist.setNestedScrollingEnabled(false);
                        }
                    } catch (NullPointerException e) {

                    }
                    break;
                case 2:
                    // Closes the fragment's own progressDialog, the one onClick last created.
                    progressDialog.dismiss();
                    break;
                case 3://优先执行
                    // Message 3 carries the action id as a long. The stored copy's flag is flipped
                    // from the database value (0 becomes 1, anything else 0), so it matches the
                    // row toggle onFlag already made when both started equal.
                    long id = (long) msg.obj;
                    actionBean = SQL.getInstance().getAction(id);
                    int f = actionBean.getFlag() == 0 ? 1 : 0;
                    actionBean.setFlag(f);
                    if (actionBean.getProjectId() != 0) {
                        ProjectBean projectBean = SQL.getInstance().getProjectById(actionBean.getProjectId());
                        String projectContactId = projectBean.getContactId();
                        // Contact id lists may have one comma at each end. One comma is stripped
                        // from each side before sending: ",12,34," becomes "12,34", and ",,5,,"
                        // becomes ",5,".
                        if (projectContactId.length() > 0 && projectContactId.substring(0, 1).equals(",")) {
                            projectContactId = projectContactId.substring(1);
                        }
                        if (projectContactId.length() > 0 && projectContactId.substring(projectContactId.length() - 1).equals(","))
                            projectContactId = projectContactId.substring(0, projectContactId.length() - 1);
                        actionBean.setProjectContactId(projectContactId);
                    } else {
                        actionBean.setProjectContactId("");
                    }
                    String actionContactId = actionBean.getContactId();
                    if (actionContactId.length() > 0 && actionContactId.substring(0, 1).equals(",")) {
                        actionContactId = actionContactId.substring(1);
                    }
                    if (actionContactId.length() > 0 && actionContactId.substring(actionContactId.length() - 1).equals(","))
                        actionContactId = actionContactId.substring(0, actionContactId.length() - 1);
                    actionBean.setContactId(actionContactId);
                    // updateAction runs before setOp and setRoute. Those two values are set for
                    // the JSON built next from toString.
                    SQL.getInstance().updateAction(actionBean);
                    actionBean.setOp("8");
                    actionBean.setRoute("api/syncAction");
                    // The request body is the bean's toString parsed back as JSON, with UserName
                    // from the preferences added.
                    JSONObject jsonObject = JSONObject.parseObject(actionBean.toString());
                    jsonObject.put("UserName", UserSharedPreferences.getString("name"));
                    int wifi = NetUtil.getNetWorkStart(mHomeActivity);
                    // When getNetWorkStart returns 1 the request is only queued as a SyncBean of
                    // type 4. Otherwise it is sent at once, and onError queues it with the same
                    // type.
                    if (wifi == 1) {
                        SyncBean syncBean = new SyncBean();
                        syncBean.setDataArr(jsonObject.toString());
                        syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                        syncBean.setType(4);
                        SQL.getInstance().insertSyncBean(syncBean);//将请求存在数据库中
                    } else
                        BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                SQL.getInstance().insertSyncBean(jsonObject.toString(), 4);
                            }

                            @Override
                            public void onNext(ResultEntity<String> resultEntity) {
                                // A 404 result shows the server message. Closing that dialog
                                // overwrites the stored token and opens LoginActivity. Any other
                                // non-zero code only shows the message as a toast, and 0 shows
                                // nothing.
                                if (resultEntity.getCode() == 404) {
                                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mHomeActivity).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                    normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            UserSharedPreferences.saveString("token", "gengyun");
                                            Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    normalDialog.show();
                                } else if (resultEntity.getCode() != 0) {
                                    ToastUtil.showShort(resultEntity.getMsg());
                                }
                            }
                        });
                    break;
                case 5:
                    mActionAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    addNearAction();
                    break;
                case 7:
                    // Unlike message 1 this looks only at mActionBeans, and it does nothing while
                    // actionlist or none is null.
                    if (actionlist != null && none != null) {
                        if (mActionBeans != null && mActionBeans.size() != 0) {
                            actionlist.setVisibility(View.VISIBLE);
                            none.setVisibility(View.GONE);
                        } else {
                            actionlist.setVisibility(View.GONE);
                            none.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 113://删除
                    // Message 113 carries the row position of an action completed in onIcon.
                    // onIcon sends it with a 300 ms delay after redrawing the row as done.
                    int sz = (int) msg.obj;
                    // The position and a schedule bean for the action go to the activity's removal
                    // lists. When no stored schedule item matches the id, local id and repeat
                    // count, a new bean with the user id, both ids, start time and count stands
                    // in.
                    mHomeActivity.removeActionIndex.add(sz);
                    ProjectItemBean projectItemBean = actionBeans.get(sz);
                    ScheduleItemBean scheduleItemBean = SQL.getInstance().getScheduleItemByActionIdAndCount(projectItemBean.getId(), projectItemBean.getIdlocal(), projectItemBean.getCount());
                    if (scheduleItemBean == null) {
                        scheduleItemBean = new ScheduleItemBean();
                        scheduleItemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                        scheduleItemBean.setActionid(projectItemBean.getId());
                        scheduleItemBean.setActionidlocal(projectItemBean.getIdlocal());
                        scheduleItemBean.setStartTime(projectItemBean.getStartTime());
                        scheduleItemBean.setCount(projectItemBean.getCount());
                    }
                    mHomeActivity.removeactionBean.add(scheduleItemBean);

                    // The row is removed by position, so the position taken 300 ms earlier has to
                    // still point at the same row.
                    actionBeans.remove(sz);
                    mActionAdapter.notifyDataSetChanged();
                    mHomeActivity.animateIn(9);
                    mActionAdapter.closeSwipeLayout();
                    break;
            }
        }
    };

    //==============================================================================

    public class MyLocationListenner implements BDLocationListener {

        /**
         * Null results are ignored and leave the previous coordinates in place.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            if (location == null)
                return;
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
    }

    /**
     * Created and started in onCreateView and stopped in onDestroyView. myListener is the only
     * listener registered on it.
     */
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    //=============================================================================
    class MyAsyncTask2 extends AsyncTask<String, Void, ProjectAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProjectAdapter doInBackground(String... params) {

            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // changeList rebuilds the list its adapter shows, so it runs on the UI thread.
            mHomeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeList();
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(ProjectAdapter result) {
            // changeList was posted to the UI thread before this callback, so it has run by the
            // time the dialog closes.
            mHomeActivity.progressDialog.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Created with the initial actionBeans list when the fragment is built. changeList swaps in
     * new lists through setData, and addListener2 sets its row callbacks.
     */
    private ProjectAdapter mActionAdapter = new ProjectAdapter(actionBeans);

    /**
     * Sets the action-list row callbacks. changeList calls it every time it rebuilds, replacing
     * the previous listener.
     */
    private void addListener2() {
        mActionAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onAction(int position) {
                // Config.onClickAction is a one-shot gate. A tap clears it before opening a
                // screen, and here it is set back to true only for a type-88 action, which is not
                // opened. While it is false, taps return at once.
                if (Config.onClickAction) {
                    Config.onClickAction = false;
                } else {
                    return;
                }

                Intent ActivityDetail;
                // isAction 1 rows open ActionActivity, any other value opens ActionDoneActivity.
                if (actionBeans.get(position).getIsAction() == 1) {
                    ActivityDetail = new Intent(mHomeActivity, ActionActivity.class);
                    ActionBean actionBean = SQL.getInstance().getAction(actionBeans.get(position).getId());
                    if (actionBean != null) {
                        if (actionBean.getType() == 88) {
                            Config.onClickAction = true;
                            return;
                        }
                    }
                } else {
                    ActivityDetail = new Intent(mHomeActivity, ActionDoneActivity.class);
                }
                Bundle mBundle = new Bundle();
                // All values go in as strings. repeatno is the row's occurrence count, and from is
                // "home".
                mBundle.putString("actionid", String.valueOf(actionBeans.get(position).getId()));
                mBundle.putString("localid", String.valueOf(actionBeans.get(position).getIdlocal()));
                mBundle.putString("starttime", String.valueOf(actionBeans.get(position).getStartTime()));
                mBundle.putString("duetime", String.valueOf(actionBeans.get(position).getDueTime()));
                mBundle.putString("repeatno", String.valueOf(actionBeans.get(position).getCount()));
                mBundle.putString("from", "home");
                ActivityDetail.putExtras(mBundle);
                // Started for a result with request code 1, but onActivityResult only hands the
                // result to the superclass.
                startActivityForResult(ActivityDetail, 1);
            }

            @Override
            public void onProject(int position) {
                // The row id is cast from long to int for changeProject.
                mHomeActivity.changeProject((int) actionBeans.get(position).getId(), actionBeans.get(position).getName());

            }

            @Override
            public void onFlag(int position) {
                if (actionBeans.get(position).getIsAction() == 1) {
                    long id = actionBeans.get(position).getId();
                    // getAction's result is discarded. The call only leads to the catch, where the
                    // id is replaced by the id of the action found by local id.
                    try {
                        SQL.getInstance().getAction(id);
                    } catch (Exception e) {
                        ActionBean actionBean = SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                        id = actionBean.getId();
                    }
                    int flag = actionBeans.get(position).getFlag() == 0 ? 1 : 0;
                    actionBeans.get(position).setFlag(flag);
                    // With group id "8" the list is grouped by flag, so the row is moved to just
                    // after the isAction 5 header of its new group: "没有旗标" for 0 and "有旗标" for 1.
                    // If that header is not in the list, the row is removed and not added back.
                    if (perspectiveBean.getGroupId().equals("8")) {
                        ProjectItemBean mActionBean = actionBeans.get(position);
                        actionBeans.remove(position);
                        for (int i = 0; i < actionBeans.size(); i++) {
                            if (actionBeans.get(i).getIsAction() == 5) {

                                if (flag == 0) {
                                    if (actionBeans.get(i).getName().equals("没有旗标")) {
                                        actionBeans.add(i + 1, mActionBean);
                                        break;
                                    }
                                } else {
                                    if (actionBeans.get(i).getName().equals("有旗标")) {
                                        actionBeans.add(i + 1, mActionBean);
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // In the other groupings, perspective status "1" drops rows that become
                        // flagged and status "2" drops rows that become unflagged. Any other
                        // status keeps the row where it is.
                        if (perspectiveBean.getStatus().equals("1")) {
                            if (flag == 1) {
                                actionBeans.remove(position);
                            }
                        } else if (perspectiveBean.getStatus().equals("2")) {
                            if (flag == 0) {
                                actionBeans.remove(position);
                            }
                        }

                    }

                    // setData is needed because the handlers work on the field, which changeList
                    // may have replaced since the adapter last received it.
                    mActionAdapter.setData(actionBeans);
                    mActionAdapter.notifyDataSetChanged();

                    // The stored flag and the server copy change in message 3 of mHandler, keyed
                    // by the id found above.
                    Message message = new Message();
                    message.what = 3;
                    message.obj = id;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onIcon(int position) {
                // Completing is refused for rows starting at or after the start of tomorrow and
                // for actions created less than 180 s ago. Only isAction 1 rows take a check tap.
                if (actionBeans.get(position).getIsAction() == 1) {
                    long createTime = 0;
                    try {
                        ActionBean actionBean = SQL.getInstance().getAction(actionBeans.get(position).getId());
                        createTime = actionBean.getCreateTimeLocal();
                    } catch (Exception e) {
                        ActionBean actionBean = SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                        createTime = actionBean.getCreateTimeLocal();
                    }

                    // timeToNowTime of now plus 24 h is divided by 1000 because startTime is in
                    // seconds, which the adapter multiplies by 1000 for Date. Example: if the call
                    // returns 1,700,006,400,000, rows starting at 1,700,006,400 s or later are
                    // refused.
                    if (actionBeans.get(position).getStartTime() >= DataUtil.timeToNowTime(System.currentTimeMillis() + 24 * 1000 * 60 * 60) / 1000) {
                        ToastUtil.showShort("不能完成明天及之后的行动");
                    } else if ((System.currentTimeMillis() / 1000) - createTime > 0 && (System.currentTimeMillis() / 1000) - createTime < 3 * 60) {
                        ToastUtil.showShort("创建三分钟内的行动不能完成");
                    } else {
                        Config.doneTime = System.currentTimeMillis();
                        playDoneSound(mHomeActivity);
                        // The row is redrawn at once as isAction 2 with the done icon. Removal
                        // follows through message 113 after 300 ms.
                        actionBeans.get(position).setIsAction(2);
                        actionBeans.get(position).setIcon(R.mipmap.baseline_done_black_18);
                        mActionAdapter.notifyDataSetChanged();

                        Message message = new Message();
                        message.what = 113;
                        message.obj = position;
                        mHandler.sendMessageDelayed(message, 300);
                    }
                }
            }
        });
    }


    /**
     * Results of request code 1 get no handling beyond the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The today button rebuilds the ring around the current time and scrolls to its middle. The
     * progress dialog built here is dismissed in the same call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btntotaday:
                progressDialog = new ProgressDialog(mHomeActivity);
                progressDialog.setMessage(mHomeActivity.getString(R.string.later));
                progressDialog.setIndeterminate(true);
                listViewSkipByTime(System.currentTimeMillis());
                progressDialog.dismiss();
                break;
        }
    }

    /**
     * Delay for an action without a cycle. delayAction applies the chosen tag and time. Tag 8,
     * completion, then clears updateactionBean, so the dismiss listener only resets the delay
     * state and sends no delay.
     */
    @Override
    public void onItemClick(ContractedTimeSelectDialog2.Bean bean1) {
        //延期
        delayAction(bean1.getTag(), bean1.getTimeStamp());
        if (bean1.getTag() == 8) {
            updateactionBean = null;
        }
    }

    /**
     * Delay for a repeating action. updateactionBean is marked to change only this occurrence
     * (modifyAll "0", repeatNo from moveAction's count) before delayAction. Afterwards the
     * ActionRepeatBean for that count is created or updated with the new times.
     */
    @Override
    public void onItemClick(ContractedTimeSelectDialog3.Bean bean1) {
        //重复行动
        updateactionBean.setModifyAll("0");
        updateactionBean.setRepeatNo(String.valueOf(moveAction.getCount()));
        updateactionBean.setCycle_repeat(updateactionBean.getCycle());
        delayAction(bean1.getTag(), bean1.getTimeStamp());
        // An existing repeat record keeps its former start and due times. Only a new record copies
        // them from updateactionBean, where onOpenRight stored the row's times before the move.
        ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(updateactionBean, moveAction.getCount());
        if (actionRepeatBean == null) {
            actionRepeatBean = new ActionRepeatBean();
            actionRepeatBean.setFormer_StartTime(String.valueOf(updateactionBean.getFormer_StartTime()));
            actionRepeatBean.setFormer_DueTime(String.valueOf(updateactionBean.getFormer_DueTime()));
        }
        actionRepeatBean.setActionId(String.valueOf(updateactionBean.getId()));
        actionRepeatBean.setStartTime(String.valueOf(updateactionBean.getStartTime()));
        actionRepeatBean.setDueTime(String.valueOf(updateactionBean.getDueTime()));
        actionRepeatBean.setDurationTime(String.valueOf(updateactionBean.getDurationTime()));
        actionRepeatBean.setCycle(updateactionBean.getCycle());
        actionRepeatBean.setRepeat_Duetime(String.valueOf(updateactionBean.getRepeat_Duetime()));
        actionRepeatBean.setRepeat_every(String.valueOf(updateactionBean.getRepeat_every()));
        actionRepeatBean.setRepeat_num(String.valueOf(updateactionBean.getRepeat_num()));
        actionRepeatBean.setRepeat_week(String.valueOf(updateactionBean.getRepeat_week()));
        actionRepeatBean.setRepeatNo(moveAction.getCount().intValue());
        actionRepeatBean.setModifyAll("0");
        actionRepeatBean.setUserId(UserSharedPreferences.getString("UserId"));
        actionRepeatBean.setDescription(moveAction.getDesc());
        // Tag 8 stores status "4" on the repeat record, and any other tag stores "0".
        if (bean1.getTag() == 8) {
            actionRepeatBean.setStatus("4");
        } else {
            actionRepeatBean.setStatus("0");
        }
        SQL.getInstance().insertOrReplaceActionRepeat(actionRepeatBean);

    }

    /**
     * Reads and writes the delay state that onOpenRight set: moveAction, updateactionBean and
     * updateActionCount. Op is set to "2" first, and the dismiss listeners take any op other than
     * "0" as the sign that a change was chosen.
     */
    private void delayAction(int tag, long timeStamp) {
        updateactionBean.setOp("2");
        // Tags 1 to 6 move the row to timeStamp, given in ms. With both start and end set the
        // length is kept. With only one of them set, only that one moves.
        switch (tag) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                moveActionTime = timeStamp;
                // End 0 means the new time becomes the start and due stays 0. End set with start 0
                // means it becomes the due time and start stays 0.
                if (moveAction.getEndTime() == 0 || moveAction.getStartTime() == 0) {
                    if (moveAction.getEndTime() == 0) {
                        moveActionStartTime = moveActionTime / 1000;
                        moveActionDueTime = 0;
                    } else {
                        moveActionStartTime = 0;
                        moveActionDueTime = moveActionTime / 1000;
                    }
                } else {
                    // Example: start 1,000 s and end 4,600 s with a chosen time of 86,400,000 ms
                    // give start 86,400 and due 90,000, keeping the length of 3,600 s.
                    moveActionDueTime = moveActionTime / 1000 + moveAction.getEndTime() - moveAction.getStartTime();
                    moveActionStartTime = moveActionTime / 1000;
                }


                updateactionBean.setStartTime(moveActionStartTime);
                updateactionBean.setDueTime(moveActionDueTime);

                moveAction.setStartTime(moveActionStartTime);
                moveAction.setEndTime(moveActionDueTime);
                // moveAction's timestamp is timeToNowTime of the chosen time in ms. The dismiss
                // listeners build the snackbar date from it.
                moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionTime));

                break;
            case 7:
                // Tag 7 only sets status 5. The dismiss listeners show their own snackbar for
                // status 5, and the single-action listener deletes the schedule item instead of
                // updating it.
                updateactionBean.setStatus(5);
                break;
            case 8:
                // Tag 8 completes the action: status 4, swipe closed, then a 300 ms sleep on the
                // calling thread before the completion sound.
                updateactionBean.setStatus(4);
                mHomeAdapter.closeSwipeLayout();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //完成行动
                Config.doneTime = System.currentTimeMillis();
                playDoneSound(mHomeActivity);


                // The moved row goes to the activity's removal list. Every stored schedule item
                // for the same action ids and count is hidden with setShow(false) and saved.
                mHomeActivity.removeactionBean.add(moveAction);
                List<ScheduleItemBean> actionBeanList =
                        SQL.getInstance().getScheduleItemListByActionIdAndCount(moveAction.getActionid(), moveAction.getActionidlocal(), moveAction.getCount());
                for (ScheduleItemBean item : actionBeanList) {
                    item.setShow(false);
                    SQL.getInstance().updateScheduleItem(item);
                }

                //执行完成动画
                Message message = new Message();
                // Message 3 refreshes the ring through listViewNotifyDataSetChanged, and
                // animateIn(4) runs right after it is queued.
                message.what = 3;
                handler.sendMessage(message);
                mHomeActivity.animateIn(4);
                break;
            case 10:
                // shift start and due time by the same offset
                long base = moveAction.getStartTime() > 0 ? moveAction.getStartTime() : moveAction.getEndTime();
                // The shift is measured from the start, or from the end when there is no start.
                // Example: start 1,000, end 4,600 and a chosen 10,000,000 ms give an offset of
                // 9,000, so the start becomes 10,000 and the due 13,600. A zero end or start stays
                // zero.
                if (moveAction.getEndTime() != 0) {
                    moveActionDueTime = timeStamp / 1000 - base + moveAction.getEndTime();
                    moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionDueTime * 1000));
                } else {
                    moveActionDueTime = 0;
                }
                if (moveAction.getStartTime() != 0) {
                    moveActionStartTime = timeStamp / 1000 - base + moveAction.getStartTime();
                    // The start branch runs second, so when both times are set the timestamp
                    // follows the start.
                    moveAction.setTimeStamp(DataUtil.timeToNowTime(moveActionStartTime * 1000));
                } else {
                    moveActionStartTime = 0;
                }
                updateactionBean.setStartTime(moveActionStartTime);
                updateactionBean.setDueTime(moveActionDueTime);

                moveAction.setStartTime(moveActionStartTime);
                moveAction.setEndTime(moveActionDueTime);
                break;
            default:
                // Any other tag clears updateactionBean, which makes the dismiss listener reset
                // state without saving anything.
                updateactionBean = null;
                break;
        }
        if (updateactionBean != null) {
            // For a repeating action whose moved occurrence is the one stored as next
            // (getNextCount equals updateActionCount), the next start and due follow the new
            // times.
            if (!"".equals(updateactionBean.getCycle())) {
                if (updateactionBean.getNextCount() == updateActionCount) {
                    updateactionBean.setNextStartTime(updateactionBean.getStartTime());
                    updateactionBean.setNextDueTime(updateactionBean.getDueTime());
                }
            }

        }

    }

    /**
     * Runs on every scroll. It maps the first and last visible adapter positions to ring slots,
     * shows the month of the top slot in the title, and shows the today button only while today
     * lies outside the visible slots.
     */
    private void changeTopMouth() {
        // map the adapter position onto the 1000-item list
        int firstItem = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - 1073741823) % 1000;
        int lastItem = (linearLayoutManager.findLastVisibleItemPosition() + 500 - 1073741823) % 1000;
        if (firstItem < 0) {
            firstItem = firstItem + 1000;
        }
        if (lastItem < 0) {
            lastItem = lastItem + 1000;
        }
        // Config.toptime keeps the top slot's timestamp, and changebottomDay passes it on as the
        // day for new actions.
        Config.toptime = mScheduleItemBeans.get(firstItem).getTimeStamp();

        StringBuilder stringBuilder = getYearMouth(Config.toptime);
        if (stringBuilder != null) {
            mHomeActivity.setTitleMonthTxViewValue(stringBuilder.toString());
        }
        try {
            // Today's value from timeToNowTime is compared with the timestamps of the first and
            // last visible slots. If a lookup throws, the button keeps its state.
            if (DataUtil.timeToNowTime(System.currentTimeMillis()) < mScheduleItemBeans.get(firstItem).getTimeStamp()
                    || DataUtil.timeToNowTime(System.currentTimeMillis()) > mScheduleItemBeans.get(lastItem).getTimeStamp()) {
                btntotaday.show();
            } else {
                btntotaday.hide();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the day that new actions get and refreshes the activity's create-day display. Any
     * exception in either step is swallowed, and the activity's progress dialog is closed on each
     * call.
     */
    public void changebottomDay() {
        //修改任务行动添加到列表的时间
        try {
            // Config.toptime is used unless Config.iscleanTime is set or QUICKCOLLECT holds a
            // value other than empty or "0". In those cases 0 is passed.
            if (!Config.iscleanTime && ("0".equals(UserSharedPreferences.getString("QUICKCOLLECT")) || "".equals(UserSharedPreferences.getString("QUICKCOLLECT")))) {
                mHomeActivity.setCreateActionTime(Config.toptime);
            } else {
                mHomeActivity.setCreateActionTime(0);
            }
            mHomeActivity.setCreateActionDay();
        } catch (Exception e) {
        }
        try {
            mHomeActivity.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the title text from a timestamp. The year and the yearofhome string are added only
     * when its year differs from the current year. The month name is the entry of R.array.month at
     * the index DataUtil.getMonth returns.
     */
    private StringBuilder getYearMouth(long timestamp) {
        StringBuilder stringBuilder = new StringBuilder();
        Date date = new Date();
        int ccy = DataUtil.getYear(date);
        date.setTime(timestamp);
        int year = DataUtil.getYear(date);
        if (year != ccy) {
            stringBuilder.append(year);
            stringBuilder.append(getString(R.string.yearofhome));
        }
        int month = DataUtil.getMonth(date);
        return stringBuilder.append(getResources().getStringArray(R.array.month)[month]);
    }

    /**
     * Visible positions are read as adapter positions. For each one whose holder has itemOne
     * visible, the row's top, the list height and 0 go to setTraPercent. A position without a
     * bound holder gives null, and the catch skips it.
     */
    private void mouthPicAnimation(RecyclerView recyclerView) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = firstItem; i <= lastItem; i++) {
            HomeAdapter.ViewHolder holder = (HomeAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            try {
                if (holder.itemOne.getVisibility() == View.VISIBLE) {
                    holder.monthIm.setTraPercent(holder.itemView.getTop(), linearLayoutManager.getHeight(), 0);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Stores the sign of the last scroll step: 1 for positive dy, −1 for negative, 0 for none.
     * changeData picks its direction from it, and the position listener runs clearList only while
     * it is not 0.
     */
    private void scrollStatus(int dy) {
        if (dy > 0) {
            isAction = 1;
        } else if (dy < 0) {
            isAction = -1;
        } else {
            isAction = 0;
        }
    }


    /**
     * Same mapping as changeTopMouth: returns the timestamp of the ring slot at the top of the
     * list.
     */
    public long getTopIndexTimeStamp() {
        int firstItem = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - 1073741823) % 1000;

        if (firstItem < 0) {
            firstItem = firstItem + 1000;
        }
        return mScheduleItemBeans.get(firstItem).getTimeStamp();

    }

    /**
     * Unchecked cast to the type the caller assigns to. A wrong type fails with ClassCastException
     * at the assignment.
     */
    private <T extends View> T findView(View view, @IdRes int res) {
        return (T) view.findViewById(res);
    }

    /**
     * Inserts the bean at currentpostion, so the entries after it move up by one and the ring
     * grows by one until the next refill.
     */
    public void finishback(ScheduleItemBean scheduleItemBean, int currentpostion) {
        mScheduleItemBeans.add(currentpostion, scheduleItemBean);
        mHomeAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the ring for callers outside the fragment and drops any exception it throws.
     */
    public void syncChangeList() {
        try {
            listViewNotifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Shows frame_content when ISNEXT is "0" and frame_content2 otherwise. Exceptions are ignored.
     */
    public void changeFragmentList() {
        try {
            if (!"0".equals(UserSharedPreferences.getString("ISNEXT"))) {
                frame_content.setVisibility(View.GONE);
                frame_content2.setVisibility(View.VISIBLE);
            } else {
                frame_content.setVisibility(View.VISIBLE);
                frame_content2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the schedule items of one action from its stored row. Its items are deleted first.
     * Then, for status 0 or 2, one item is added if the action has no cycle, or the activity's
     * initRepeatAction handles a repeating one. Other statuses are left with no items.
     */
    public void syncChangeItem(long mid) {
        ActionBean actionBean = SQL.getInstance().getAction(mid);
        if (actionBean != null) {
            SQL.getInstance().deleteScheduleItemList(actionBean.getId(), actionBean.getId_Local());
            if (actionBean.getStatus() == 0 || actionBean.getStatus() == 2) {
                if ("".equals(actionBean.getCycle())) {

                    ScheduleItemBean scheduleItemBean = new ScheduleItemBean();
                    scheduleItemBean.setActionid(actionBean.getId());
                    scheduleItemBean.setActionidlocal(actionBean.getId_Local());
                    if (actionBean.getStartTime() != 0) {
                        // The item's day comes from the start time, or from the due time when
                        // there is no start. Both are in seconds, hence × 1000.
                        scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getStartTime() * 1000));
                    } else {
                        scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getDueTime() * 1000));
                    }
                    scheduleItemBean.setStartTime(actionBean.getStartTime());
                    scheduleItemBean.setContent(actionBean.getName());
                    scheduleItemBean.setContactId(actionBean.getContactId());
                    scheduleItemBean.setMid(String.valueOf(actionBean.getMid()));
                    scheduleItemBean.setType(actionBean.getType());
                    scheduleItemBean.setEndTime(actionBean.getDueTime());
                    scheduleItemBean.setFlag(actionBean.getFlag());
                    scheduleItemBean.setContextId(actionBean.getContextId());
                    scheduleItemBean.setProjectId(actionBean.getProjectId());
                    scheduleItemBean.setDesc(actionBean.getDescription());
                    scheduleItemBean.setAction(true);

                    // Visibility follows the project's display value, where "0" or "2" shows the
                    // item. Without a project it follows the stored action-other status being "0".
                    if (actionBean.getProjectId() > 0) {
                        String valuep = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getDisplay();
                        scheduleItemBean.setShow("0".equals(valuep) || "2".equals(valuep));
                    } else {
                        scheduleItemBean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                    }
                    scheduleItemBean.setCount(0L);
                    // isClass 2 is the class clearList looks at, but setAction(true) keeps this
                    // item out of its removals.
                    scheduleItemBean.setIsClass(2);
                    SQL.getInstance().insertScheduleItem(scheduleItemBean);
                } else {
                    mHomeActivity.initRepeatAction(actionBean);
                }

            }
        }
        // Ends by dropping discarded items before now, as initAdapter does.
        SQL.getInstance().deleteDiscardScheduleItemList(DataUtil.timeToNowTime(System.currentTimeMillis()));
    }

    public void showList() {
        recycler.setVisibility(View.VISIBLE);
        actionlist.setVisibility(View.VISIBLE);
    }

    public void hideList() {
        recycler.setVisibility(View.GONE);
        actionlist.setVisibility(View.GONE);
    }


    //根据时间将对应的bean设置到listview中心位置，然后刷新dataset
    public void listViewSkipByTime(final long time) {
        // The target day gets a bean from createNotActionBeans when it has no schedule action, so
        // even an empty day has an item to land on.
        List<ScheduleItemBean> actionList = new ArrayList<>();
        long nowTime = DataUtil.timeToNowTime(System.currentTimeMillis());
        long startTime = DataUtil.timeToNowTime(time);
        if (SQL.getInstance().getScheduleItemActionByTime(startTime).size() == 0) {
            actionList.add(DataUtil.createNotActionBeans(startTime));
        }
        SQL.getInstance().insertScheduleItemBeanList(actionList);
        // The size of getScheduleItemByTime(startTime) is used as the index, in the full list, of
        // the first item for that day. Items before it fill slots 499 downward, and items from it
        // fill slots 500 upward. Example: size 1200 puts all[1199] in slot 499 and all[1200] in
        // slot 500.
        final List<ScheduleItemBean> itemList = SQL.getInstance().getScheduleItemByTime(startTime);
        final List<ScheduleItemBean> allItemList = SQL.getInstance().getScheduleItemList();
        // Only 20 slots per side are written before the redraw. The remaining 480 per side follow
        // on a worker thread after it, with no redraw of their own.
        for (int i = 0; i < 20; i++) {
            try {
                mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
            } catch (Exception e) {
                // set throws while the list is still shorter than the slot, and the bean is then
                // appended instead. An empty list therefore grows rather than being overwritten.
                // Before the first or after the last stored item there is no bean, and the slot
                // keeps the one it holds.
                if (i < itemList.size())
                    mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
            }

            try {
                mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
            } catch (Exception e) {
                if (itemList.size() + i < allItemList.size())
                    mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
            }
        }
        mHomeAdapter.notifyDataSetChanged();
        // Adapter position Integer.MAX_VALUE / 2 maps to slot 500, the first item of the chosen
        // day, placed at the top.
        linearLayoutManager.scrollToPositionWithOffset(Integer.MAX_VALUE / 2, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 20; i < 500; i++) {
                    try {
                        mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
                    } catch (Exception e) {
                        if (i < itemList.size())
                            mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
                    }

                    try {
                        mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
                    } catch (Exception e) {
                        if (itemList.size() + i < allItemList.size())
                            mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
                    }
                }
            }
        }).start();
    }

    //根据时间将对应的bean设置到listview中心位置，然后刷新dataset
    public void listViewSkipByTime2(final long time) {
        // Same refill as listViewSkipByTime, but the split point comes from
        // getScheduleItemByTime2, and no bean is added for a day without items.
        long nowTime = DataUtil.timeToNowTime(time);
        final List<ScheduleItemBean> itemList = SQL.getInstance().getScheduleItemByTime2(nowTime);
        final List<ScheduleItemBean> allItemList = SQL.getInstance().getScheduleItemList();
        for (int i = 0; i < 20; i++) {
            try {
                mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
            } catch (Exception e) {
                if (i < itemList.size())
                    mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
            }

            try {
                mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
            } catch (Exception e) {
                if (itemList.size() + i < allItemList.size())
                    mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
            }
        }
        mHomeAdapter.notifyDataSetChanged();
        linearLayoutManager.scrollToPositionWithOffset(Integer.MAX_VALUE / 2, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 20; i < 500; i++) {
                    try {
                        mScheduleItemBeans.set(500 - i - 1, allItemList.get(itemList.size() - 1 - i));
                    } catch (Exception e) {
                        if (i < itemList.size())
                            mScheduleItemBeans.add(allItemList.get(itemList.size() - 1 - i));
                    }

                    try {
                        mScheduleItemBeans.set(500 + i, allItemList.get(itemList.size() + i));
                    } catch (Exception e) {
                        if (itemList.size() + i < allItemList.size())
                            mScheduleItemBeans.add(allItemList.get(itemList.size() + i));
                    }
                }
            }
        }).start();
    }

    /**
     * Refreshes the ring in place around the row just above the top. All no-action beans are
     * removed and added again for the seven days from now. Then the items before and after that
     * row are reloaded from the database.
     */
    public void listViewNotifyDataSetChanged() {
        try {
            SQL.getInstance().deleteScheduleItemNotActionList();
            List<ScheduleItemBean> actionList = new ArrayList<>();
            long startTime = DataUtil.timeToNowTime(System.currentTimeMillis());
            for (long i = 0; i < 7; i++) {
                long time = startTime + i * 24 * 3600 * 1000;
                if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                    actionList.add(DataUtil.createNotActionBeans(time));
                }
            }
            SQL.getInstance().insertScheduleItemBeanList(actionList);
            // index is the slot before the top one. The − 1 comes after the %, so a top slot of 0
            // gives −1, corrected to 999. Example: top position 1073741823, which is slot 500,
            // gives 499.
            int index = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - Integer.MAX_VALUE / 2) % 1000 - 1;
            if (index < 0) {
                index = index + 1000;
            }
            ScheduleItemBean bean = mScheduleItemBeans.get(index);
            final int INDEX = index;
            // Whether the anchor bean still exists in the database decides where forward writing
            // starts. If it is gone, its own slot is refilled from the next list. If it exists,
            // its slot is kept and writing starts one slot after it.
            final ScheduleItemBean action = SQL.getInstance().getScheduleItemById(bean.getId());
            final List<ScheduleItemBean> lastscheduleItemBeanList = SQL.getInstance().getLastScheduleItemListByScheduleItem(bean);//获取当前bean之前的历史bean
            final List<ScheduleItemBean> nextscheduleItemBeanList = SQL.getInstance().getNextScheduleItemListByScheduleItem(bean);//获取当前bean之后的未来bean

            // Slots wrap both ways: a backIndex below 0 gets 1000 added, and a nextIndex of 1000
            // or more gets 1000 taken off. Example: INDEX 5 with i = 10 writes back slot 994.
            for (int i = 0; i < 20; i++) {
                int backIndex = INDEX - i - 1;
                if (backIndex < 0) {
                    backIndex = backIndex + 1000;
                }
                try {
                    mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                } catch (Exception e) {
                    if (i < lastscheduleItemBeanList.size())
                        mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                }
                int nextIndex;
                if (action == null) {
                    nextIndex = INDEX + i;
                } else {
                    nextIndex = INDEX + i + 1;
                }
                if (nextIndex >= 1000) {
                    nextIndex = nextIndex - 1000;
                }
                try {
                    mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
                } catch (Exception e) {
                    if (i < nextscheduleItemBeanList.size())
                        mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
                }
            }
            // Redraws after 20 slots per side. The remaining up to 480 per side are written by the
            // worker thread without another redraw.
            mHomeAdapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 20; i < 500; i++) {
                        int backIndex = INDEX - i - 1;
                        if (backIndex < 0) {
                            backIndex = backIndex + 1000;
                        }
                        try {
                            mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                        } catch (Exception e) {
                            if (i < lastscheduleItemBeanList.size())
                                mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                        }
                        int nextIndex;
                        if (action == null) {
                            nextIndex = INDEX + i;
                        } else {
                            nextIndex = INDEX + i + 1;
                        }
                        if (nextIndex >= 1000) {
                            nextIndex = nextIndex - 1000;
                        }
                        try {
                            mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
                        } catch (Exception e) {
                            if (i < nextscheduleItemBeanList.size())
                                mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            // Any exception ends the refresh after its stack trace is printed.
            e.printStackTrace();
        }

    }

    /**
     * Same anchor and wrap rules as listViewNotifyDataSetChanged, but without a try, so exceptions
     * reach the caller.
     */
    public void listViewNotifyDataSetChanged2() {
        SQL.getInstance().deleteScheduleItemNotActionList();
        List<ScheduleItemBean> actionList = new ArrayList<>();
        long startTime = DataUtil.timeToNowTime(System.currentTimeMillis());
        for (long i = 0; i < 7; i++) {
            long time = startTime + i * 24 * 3600 * 1000;
            if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                actionList.add(DataUtil.createNotActionBeans(time));
            }
        }
        SQL.getInstance().insertScheduleItemBeanList(actionList);
        int index = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - Integer.MAX_VALUE / 2) % 1000 - 1;
        if (index < 0) {
            index = index + 1000;
        }
        ScheduleItemBean bean = mScheduleItemBeans.get(index);
        final int INDEX = index;
        final ScheduleItemBean action = SQL.getInstance().getScheduleItemById(bean.getId());
        final List<ScheduleItemBean> lastscheduleItemBeanList = SQL.getInstance().getLastScheduleItemListByScheduleItem(bean);//获取当前bean之前的历史bean
        final List<ScheduleItemBean> nextscheduleItemBeanList = SQL.getInstance().getNextScheduleItemListByScheduleItem(bean);//获取当前bean之后的未来bean

        // Fills up to 500 slots per side (as many as there are items) on the calling thread and
        // never calls notifyDataSetChanged itself.
        for (int i = 0; i < 500; i++) {
            int backIndex = INDEX - i - 1;
            if (backIndex < 0) {
                backIndex = backIndex + 1000;
            }
            try {
                mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
            } catch (Exception e) {
                if (i < lastscheduleItemBeanList.size())
                    mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
            }
            int nextIndex;
            if (action == null) {
                nextIndex = INDEX + i;
            } else {
                nextIndex = INDEX + i + 1;
            }
            if (nextIndex >= 1000) {
                nextIndex = nextIndex - 1000;
            }
            try {
                mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
            } catch (Exception e) {
                if (i < nextscheduleItemBeanList.size())
                    mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
            }
        }
    }

    //listview刷新方法3，直接调用HomeActivity的refreshAction方法
    public void listViewNotifyDataSetChanged3() {
        mHomeActivity.refreshAction();
    }

    //listview刷新方法4，以当前最上方的ScheduleItemBean为中心，在mScheduleItemBeans中前后各填入500个bean，
    // 填到第20个时刷新一次列表
    public void listViewNotifyDataSetChanged4() {
        try {
            SQL.getInstance().deleteScheduleItemNotActionList();
            List<ScheduleItemBean> actionList = new ArrayList<>();
            long startTime = DataUtil.timeToNowTime(System.currentTimeMillis());
            for (long i = 0; i < 7; i++) {
                long time = startTime + i * 24 * 3600 * 1000;
                if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                    actionList.add(DataUtil.createNotActionBeans(time));
                }
            }
            SQL.getInstance().insertScheduleItemBeanList(actionList);
            int index = (linearLayoutManager.findFirstVisibleItemPosition() + 500 - Integer.MAX_VALUE / 2) % 1000 - 1;
            if (index < 0) {
                index = index + 1000;
            }
            ScheduleItemBean bean = mScheduleItemBeans.get(index);
            final int INDEX = index;
            final ScheduleItemBean action = SQL.getInstance().getScheduleItemById(bean.getId());
            final List<ScheduleItemBean> lastscheduleItemBeanList = SQL.getInstance().getLastScheduleItemListByScheduleItem(bean);//获取当前bean之前的历史bean
            final List<ScheduleItemBean> nextscheduleItemBeanList = SQL.getInstance().getNextScheduleItemListByScheduleItem(bean);//获取当前bean之后的未来bean

            for (int i = 0; i < 500; i++) {
                int backIndex = INDEX - i - 1;
                if (backIndex < 0) {
                    backIndex = backIndex + 1000;
                }
                try {
                    mScheduleItemBeans.set(backIndex, lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                } catch (Exception e) {
                    if (i < lastscheduleItemBeanList.size())
                        mScheduleItemBeans.add(lastscheduleItemBeanList.get(lastscheduleItemBeanList.size() - 1 - i));
                }
                int nextIndex;
                if (action == null) {
                    nextIndex = INDEX + i;
                } else {
                    nextIndex = INDEX + i + 1;
                }
                if (nextIndex >= 1000) {
                    nextIndex = nextIndex - 1000;
                }
                try {
                    mScheduleItemBeans.set(nextIndex, nextscheduleItemBeanList.get(i));
                } catch (Exception e) {
                    if (i < nextscheduleItemBeanList.size())
                        mScheduleItemBeans.add(nextscheduleItemBeanList.get(i));
                }
                // The single redraw comes once both slots for i = 20 are written, the 21st pair,
                // while the loop goes on to i = 499.
                if (i == 20) {
                    mHomeAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // 出错时直接放弃本次刷新
        }
    }


    /**
     * Static so that the static ProjectAdapter, through dpToPx, can reach the activity. Each
     * onCreateView replaces it with the newest host.
     */
    private static HomeActivity mHomeActivity;
    /**
     * The 1000-slot ring the schedule adapter shows. Slot 500 maps to adapter position
     * Integer.MAX_VALUE / 2. The refill methods, changeData, clearList and the async tasks all
     * write it, some from worker threads. Being static, it outlives any one fragment instance.
     */
    private static List<ScheduleItemBean> mScheduleItemBeans;
    /**
     * Built by MyAsyncTask or the thread in initAdapter. Every refill ends with
     * notifyDataSetChanged on it.
     */
    private static HomeAdapter mHomeAdapter;
    private static MyLinearLayoutManager linearLayoutManager;
    /**
     * Sign of the last scroll step, written by scrollStatus and read by changeData and the
     * position listener.
     */
    private int isAction = 0;


    //快推行动

    private ActionBean updateactionBean;
    /**
     * Delay state carried from a right swipe to the dismiss of its dialog. updateactionBean is the
     * stored action, moveAction the schedule row, updateActionCount its repeat count, and the
     * three times are delayAction's results. The dismiss listeners set all six back to 0 or null
     * when they finish.
     */
    private long moveActionStartTime = 0;
    private long moveActionDueTime = 0;
    private long moveActionTime = 0;
    private long updateActionCount = 0;
    private ScheduleItemBean moveAction;


    /**
     * Wires the schedule list: ring refills on adapter position callbacks, the month title and
     * today button on scroll, action-data creation when scrolling stops, closing the calendar or
     * mode panels on touch, and the tap and swipe actions on rows.
     */
    private void addOtherListener() {
        mHomeAdapter.setOnPositionListener(new OnPositionListener() {
            @Override
            public void onPosition(int position) {
                // Every reported position that is a multiple of 250 refills a quarter of the ring
                // in the scroll direction. Every multiple of 30 trims far-off items while the list
                // is moving. Position 0 and multiples of 750 meet both tests.
                if(position % 250 == 0){
                    changeData(position);
                }
                if(position % 30 == 0){
                    if(isAction != 0){
                        clearList();
                    }
                }
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement closes an open calendar view.
                if (mHomeActivity.isOpenCalendarView()) {
                    if(dx != 0 || dy != 0){
                        mHomeActivity.closeCalendarAnimationView();
                        mHomeActivity.closeCalendarAnimation();
                    }
                }
                scrollStatus(dy);
                mouthPicAnimation(recyclerView);
                changeTopMouth();
                changebottomDay();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the top slot's timestamp goes to MyAsyncTaskByAction,
                    // which may create action data and then refill the ring after the top slot.
                    int position = linearLayoutManager.findFirstVisibleItemPosition() + 500 - 1073741823;
                    position %= 1000;
                    if(position < 0){
                        position += 1000;
                    }
                    long time = mScheduleItemBeans.get(position).getTimeStamp();
                    new MyAsyncTaskByAction().execute(time);
                    // 返回静止状态
                }
            }
        });

        // Returning true consumes the touch, so the touch that closes the calendar or mode view
        // does not also scroll the list or tap a row.
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isClose = false;
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                    isClose = true;
                }
                if (mHomeActivity.isOpenModeView()) {
                    mHomeActivity.closeModeAnimation();
                    isClose = true;
                }
                return isClose;
            }
        });

        // Each row callback first closes an open calendar view, otherwise an open mode view, and
        // acts only when neither was open.
        mHomeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onCreateAction(int position, ScheduleItemBean scheduleItemBean) {
                //如果当前日历已打开则关闭
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    //如果化划栏已打开则关闭
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        // Scrolls the tapped slot to the top, using the inverse of the ring
                        // mapping: adapter position = 1073741823 + slot − 500. Example: slot 510
                        // gives 1073741833.
                        linearLayoutManager.scrollToPositionWithOffset(1073741823 + position - 500, 0);
                        mHomeActivity.createActionOnClick(mScheduleItemBeans.get(position).getTimeStamp());
                    }
                }
            }

            @Override
            public void onAction(int position, ScheduleItemBean scheduleItemBean) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        if (!Config.onClickAction) {
                            return;
                        }
                        Config.onClickAction = false;
                        Intent intent = null;
                        try {
                            // mid picks the screen: "2" opens ReviewActionActivity, "999" opens
                            // ActivityBookplan_sx, and anything else opens ActionActivity unless
                            // the action has type 88. If the switch throws, for example on a null
                            // mid, the ActionActivity path runs.
                            switch (scheduleItemBean.getMid()){
                                case"2":
                                    intent = new Intent(mHomeActivity, ReviewActionActivity.class);
                                    break;
                                case"999":
                                    intent = new Intent(mHomeActivity, ActivityBookplan_sx.class);
                                    break;
                                default:
                                    intent = new Intent(mHomeActivity, ActionActivity.class);
                                    ActionBean action = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                                    if (action != null && action.getType() == 88) {
                                        Config.onClickAction = true;
                                        return;
                                    }
                                    break;
                            }
                        }catch (Exception e){
                            intent = new Intent(mHomeActivity, ActionActivity.class);
                            ActionBean action = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                            if (action != null && action.getType() == 88) {
                                Config.onClickAction = true;
                                return;
                            }
                        }
                        // Config.actionId and Config.actionId_local are set before the screen
                        // opens.
                        Config.actionId = scheduleItemBean.getActionid();
                        Config.actionId_local = scheduleItemBean.getActionidlocal();

                        Bundle bundle = new Bundle();
                        // "999" rows pass where, id and idlocal. The others pass the action fields
                        // as strings, like a tap in the action list.
                        if("999".equals(scheduleItemBean.getMid())){
                            bundle.putString("where", "Action");
                            bundle.putString("id",String.valueOf(scheduleItemBean.getActionid()));
                            bundle.putString("idlocal", String.valueOf(scheduleItemBean.getActionidlocal()));
                        }else{
                            bundle.putString("actionid",String.valueOf(scheduleItemBean.getActionid()));//  行动ID
                            bundle.putString("localid", String.valueOf(scheduleItemBean.getActionidlocal()));//本地ID
                            bundle.putString("starttime",String.valueOf(scheduleItemBean.getStartTime()));//重复行动的 当前开始时间
                            bundle.putString("duetime", String.valueOf(scheduleItemBean.getEndTime()));//重复行动的 结束时间
                            bundle.putString("repeatno", String.valueOf(scheduleItemBean.getCount()));//Int 行动重复的量   代表是第几个重复子行动
                            bundle.putString("from","home");//字符串    home/plan      从哪个页面打开此界面
                        }

                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);//当Activity关闭 接收请求码
                    }
                }
            }

            @Override
            public void onDayMode(long time) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        mHomeActivity.onDayMode(time);
                    }
                }
            }

            @Override
            public void onWeekMode(long time) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        mHomeActivity.onWeekMode(time);
                    }
                }
            }

            @Override
            public void onMonthMode(long time) {
                if (mHomeActivity.isOpenCalendarView()) {
                    mHomeActivity.closeCalendarAnimation();
                    mHomeActivity.closeCalendarAnimationView();
                } else {
                    if (mHomeActivity.isOpenModeView()) {
                        mHomeActivity.closeModeAnimation();
                    } else {
                        mHomeActivity.onMonthMode(time);
                    }
                }
            }
        });

        mHomeAdapter.setOnSwipeListener(new HomeAdapter.OnSwipeListener() {
            @Override
            public void onOpenLeft(int position, ScheduleItemBean scheduleItemBean) {
                // A left swipe completes the row, subject to the same tomorrow and three-minute
                // rules as onIcon except for type 4 actions, which are deleted after confirmation.
                // The action is looked up by id, then by local id, and stored in
                // Config.deleteActionBean for deleteAction.
                ActionBean actionBean = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                if (actionBean == null) {
                    actionBean = SQL.getInstance().getActionByIdlocal(scheduleItemBean.getActionidlocal());
                }

                Config.deleteActionBean = actionBean;
                long time = 0;
                // A failed read of the creation time leaves time at 0, which passes the
                // three-minute test.
                try {
                    time = actionBean.getCreateTimeLocal();
                } catch (Exception e) {
                }
                // Both refusals close the swipe and show a toast. Type 4 skips both tests.
                if (actionBean.getType() != 4 && (scheduleItemBean.getStartTime()) >= (DataUtil.timeToNowTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24)) / 1000)) {
                    mHomeAdapter.closeSwipeLayout();

                    ToastUtil.showShort("不能完成明天及之后的行动");
                } else if(actionBean.getType() != 4 && ((System.currentTimeMillis() / 1000) - (time) > 0) && ((System.currentTimeMillis() / 1000) - (time)) < 180){

                    mHomeAdapter.closeSwipeLayout();
                    ToastUtil.showShort("创建三分钟内的行动不能完成");
                }else {
                    if("999".equals(scheduleItemBean.getMid())){
                        // For "999" rows, a count above the highest stored repeat count opens
                        // doBook. Otherwise the row is removed from the ring as done, and the
                        // activity's book is called.
                        if(scheduleItemBean.getCount() > SQL.getInstance().getActionRepeatMaxCountByActionId(scheduleItemBean.getActionid())){
                            doBook(scheduleItemBean);
                        }else{
                            mHomeAdapter.closeSwipeLayout();
                            Config.doneTime = System.currentTimeMillis();
                            playDoneSound(mHomeActivity);

                            mHomeActivity.removeActionIndex.add(position);
                            mHomeActivity.removeactionBean.add(scheduleItemBean);
                            // Removing a slot shrinks the ring by one until a refill. The position
                            // and bean also go to the activity's removal lists first.
                            mScheduleItemBeans.remove(position);
                            mHomeAdapter.notifyDataSetChanged();
                            mHomeActivity.book();
                        }
                    }else if("2".equals(scheduleItemBean.getMid())){
                        // Rows with mid "2" are not completed here. The swipe opens
                        // ReviewActionActivity with the same extras as a tap.
                        Intent intent = new Intent(mHomeActivity,ReviewActionActivity.class);

                        Config.actionId = scheduleItemBean.getActionid();
                        Config.actionId_local = scheduleItemBean.getActionidlocal();

                        Bundle bundle = new Bundle();
                        bundle.putString("actionid",String.valueOf(scheduleItemBean.getActionid()));//  行动ID
                        bundle.putString("localid", String.valueOf(scheduleItemBean.getActionidlocal()));//本地ID
                        bundle.putString("starttime",String.valueOf(scheduleItemBean.getStartTime()));//重复行动的 当前开始时间
                        bundle.putString("duetime", String.valueOf(scheduleItemBean.getEndTime()));//重复行动的 结束时间
                        bundle.putString("repeatno", String.valueOf(scheduleItemBean.getCount()));//Int 行动重复的量   代表是第几个重复子行动
                        bundle.putString("from","home");//字符串    home/plan      从哪个页面打开此界面


                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);//当Activity关闭 接收请求码
                    }else{
                        // Type 4 asks first, with one message for an action without a cycle and
                        // another for one with a cycle. Only the positive button calls
                        // deleteAction.
                        if(actionBean.getType() == 4){
                            String message = "";
                            if("".equals(actionBean.getCycle())){
                                message = "将删除本提醒";
                            }else{
                                message = "将删除此全部重复提醒";
                            }

                            new AlertDialog.Builder(mHomeActivity).setMessage(message).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteAction();
                                }
                            }).setNegativeButton(getString(R.string.cancal),null).show();
                        }else{
                            // Other types are completed at once: swipe closed, time recorded,
                            // sound played, row removed from the ring, and animateIn(9) run.
                            mHomeAdapter.closeSwipeLayout();
                            Config.doneTime = System.currentTimeMillis();
                            playDoneSound(mHomeActivity);

                            mHomeActivity.removeActionIndex.add(position);
                            mHomeActivity.removeactionBean.add(scheduleItemBean);
                            mScheduleItemBeans.remove(position);
                            mHomeAdapter.notifyDataSetChanged();
                            mHomeActivity.animateIn(9);
                        }
                    }
                }
            }

            @Override
            public void onOpenRight(int position, ScheduleItemBean scheduleItemBean) {
                // A right swipe delays the row. It is refused, with a toast, a 300 ms sleep on the
                // UI thread and the swipe closed, for "999" rows, for count 1, for actions owned
                // by another user, and for occurrences whose repeat record has modifyAll "1".
                moveAction = scheduleItemBean;
                updateActionCount = scheduleItemBean.getCount();
                if("999".equals(scheduleItemBean.getMid())){
                    ToastUtil.showShort("此条行动不能推迟");
                    try {
                        Thread newThread = new Thread();
                        Thread.sleep(300);   // 暂停当前线程
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    mHomeAdapter.closeSwipeLayout();
                    return;
                }else{
                    if(updateActionCount == 1){
                        ToastUtil.showShort("此条行动不能推迟");
                        try {
                            Thread newThread = new Thread();
                            Thread.sleep(300);   // 暂停当前线程
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                        mHomeAdapter.closeSwipeLayout();
                        return;
                    }
                    long earliestTime;
                    // earliestTime is the later of now and the row's start, in ms. It is passed to
                    // the dialog as its first time argument.
                    Date date = new Date();
                    if (date.getTime() > moveAction.getStartTime() * 1000L) {
                        earliestTime = date.getTime();
                    } else {
                        earliestTime = moveAction.getStartTime() * 1000L;
                    }
                    try {
                        updateactionBean = SQL.getInstance().getAction(scheduleItemBean.getActionid());
                        if (updateactionBean == null){
                            updateactionBean = SQL.getInstance().getActionByIdlocal(scheduleItemBean.getActionidlocal());
                        }
                    } catch (Exception e) {
                        updateactionBean = SQL.getInstance().getActionByIdlocal(scheduleItemBean.getActionidlocal());
                    }
                    // The user id preference is parsed as an int and compared with the owner's id
                    // cast to int.
                    if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) updateactionBean.getUserId()) {
                        ToastUtil.showShort("此条行动不能推迟");
                        try {
                            Thread newThread = new Thread();
                            Thread.sleep(300);   // 暂停当前线程
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                        mHomeAdapter.closeSwipeLayout();
                        return;
                    }
                    //获取此行动的是否重复
                    updateactionBean.setOp("0");

                    // Op is reset to "0" just above, and delayAction sets "2". The dismiss
                    // listeners save only when op is no longer "0". The row's current times are
                    // kept here as the former times.
                    updateactionBean.setFormer_StartTime(scheduleItemBean.getStartTime());
                    updateactionBean.setFormer_DueTime(scheduleItemBean.getEndTime());
                    //获取自身
                    ActionRepeatBean actionRepeatByCount = SQL.getInstance().getActionRepeatByCount(updateactionBean, moveAction.getCount());
                    // The cycle comes from this occurrence's repeat record, otherwise from the
                    // record getActionRepeatMaxByCount returns, otherwise from the action. An
                    // empty cycle opens the single-action dialog, and any other opens the repeat
                    // dialog.
                    String cycle = "";
                    //获取自身的重复类型
                    if (actionRepeatByCount != null) {
                        cycle = actionRepeatByCount.getCycle();
                        //是否决定一起
                        if("1".equals(actionRepeatByCount.getModifyAll())){
                            ToastUtil.showShort("此条行动不能推迟");
                            try {
                                Thread newThread = new Thread();
                                Thread.sleep(300);   // 暂停当前线程
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            mHomeAdapter.closeSwipeLayout();
                            return;
                        }
                    } else {
                        actionRepeatByCount = SQL.getInstance().getActionRepeatMaxByCount(updateactionBean, moveAction.getCount());
                        if (actionRepeatByCount != null) {
                            cycle = actionRepeatByCount.getCycle();
                        } else {
                            cycle = updateactionBean.getCycle();
                        }
                    }
                    if ("".equals(cycle)) {
                        ContractedTimeSelectDialog2 contractedTimeSelectDialog;
                        // The last dialog argument is false only when the action is not type 4 and
                        // starts before tomorrow's start, the same test completion uses.
                        if (updateactionBean.getType() != 4 && (scheduleItemBean.getStartTime()) < (DataUtil.timeToNowTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24)) / 1000)) {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog2(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),false);
                        } else {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog2(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),true);
                        }

                        // The choice comes back through
                        // onItemClick(ContractedTimeSelectDialog2.Bean), which runs delayAction on
                        // the delay fields.
                        contractedTimeSelectDialog.setOnItemClick(HomeFragment.this);
                        contractedTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                                mHomeAdapter.closeSwipeLayout();
                                if (updateactionBean != null) {
                                    // An action with status 5 and a contact id other than empty,
                                    // "0", "," or ",," is not moved. A long toast shows and the
                                    // state is reset.
                                    if (updateactionBean.getStatus() == 5 && !"".equals(updateactionBean.getContactId()) && !"0".equals(updateactionBean.getContactId()) && !",".equals(updateactionBean.getContactId()) && !",,".equals(updateactionBean.getContactId())) {
                                        ToastUtil.showLong("委托行动不能放入将来某天");
                                        moveActionTime = 0;
                                        moveActionStartTime = 0;
                                        moveActionDueTime = 0;
                                        updateactionBean = null;
                                        moveAction = null;
                                        updateActionCount = 0;
                                    } else {
                                        // The save runs on a new thread after a 400 ms pause. It
                                        // reads the shared delay fields and clears them at its
                                        // end.
                                        if (!"0".equals(updateactionBean.getOp())) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(400);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Type 88 actions go to TextCalendar.updateAction
                                                    // with the new times instead of the server sync.
                                                    if (updateactionBean.getType() == 88) {
                                                        TextCalendar.updateAction(mHomeActivity, updateactionBean.getId(), updateactionBean.getStartTime(), updateactionBean.getDueTime());
                                                    } else {
                                                        try {
                                                            // Same one-comma trimming as message 3 of mHandler,
                                                            // for the project's contact ids and then the
                                                            // action's.
                                                            if (updateactionBean.getProjectId() != 0) {
                                                                String projectContactId = SQL.getInstance().getProjectById((long) updateactionBean.getProjectId()).getContactId();

                                                                if(projectContactId.length() > 0 && projectContactId.substring(0,1).equals(",")){
                                                                    projectContactId = projectContactId.substring(1);
                                                                }
                                                                if(projectContactId.length() > 0 && projectContactId.substring(projectContactId.length() - 1).equals(",")){
                                                                    projectContactId = projectContactId.substring(0,projectContactId.length() - 1);
                                                                }
                                                                updateactionBean.setProjectContactId(projectContactId);
                                                            } else {
                                                                updateactionBean.setProjectContactId("");
                                                            }

                                                            String actionContactId = updateactionBean.getContactId();

                                                            if(actionContactId.length() > 0 && actionContactId.substring(0,1).equals(",")){
                                                                actionContactId = actionContactId.substring(1);
                                                            }
                                                            if(actionContactId.length() > 0 && actionContactId.substring(actionContactId.length() - 1).equals(",")){
                                                                actionContactId = actionContactId.substring(0,actionContactId.length() - 1);
                                                            }
                                                            updateactionBean.setContactId(actionContactId);

                                                            updateactionBean.setRoute("api/syncAction");
                                                            JSONObject parseObject = JSONObject.parseObject(updateactionBean.toString());
                                                            parseObject.put("UserName", UserSharedPreferences.getString("name"));
                                                            if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
                                                                SyncBean bean = new SyncBean();
                                                                bean.setDataArr(parseObject.toString());
                                                                bean.setUserId(UserSharedPreferences.getString("UserId"));
                                                                bean.setType(4);
                                                                SQL.getInstance().insertSyncBean(bean);
                                                            } else {
                                                                BaseNetService.syncAction(parseObject.toString(), new MyObserver<String>() {
                                                                    @Override
                                                                    public void onNext(ResultEntity<String> resultEntity) {
                                                                        // Only 404 is handled, with the message dialog and
                                                                        // the switch to LoginActivity. Other codes are
                                                                        // ignored.
                                                                        switch (resultEntity.getCode()) {
                                                                            case 404:
                                                                                AlertDialog.Builder builder = null;
                                                                                builder = new AlertDialog.Builder(mHomeActivity).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                                                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                                    @Override
                                                                                    public void onDismiss(DialogInterface dialog) {
                                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                                        startActivity(intent);
                                                                                    }
                                                                                });
                                                                                builder.show();
                                                                                break;
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        SQL.getInstance().insertSyncBean(parseObject.toString(), 4);
                                                                    }

                                                                    @Override
                                                                    public void onCompleted() {

                                                                    }
                                                                });
                                                            }
                                                        } catch (NullPointerException e) {

                                                        }
                                                    }
                                                    // The action is saved for every type. A status-5
                                                    // move deletes the schedule item, and any other
                                                    // status updates it with the new times.
                                                    SQL.getInstance().updateAction(updateactionBean);
                                                    if (updateactionBean.getStatus() != 5) {
                                                        SQL.getInstance().updateScheduleItem(moveAction);
                                                    } else {
                                                        SQL.getInstance().deleteScheduleItem(moveAction);
                                                    }
                                                    if (updateactionBean.getStatus() == 0) {
                                                        // The date comes from moveAction's timestamp through
                                                        // the deprecated Date getters, so the year is
                                                        // getYear + 1900 and the month getMonth + 1.
                                                        Date date = new Date(moveAction.getTimeStamp());

                                                        mHomeActivity.showSnack("已推迟到" + (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日");

                                                    } else if (updateactionBean.getStatus() == 5) {

                                                        mHomeActivity.showSnack("已放入将来某天");
                                                    }
                                                    // Message 4 refreshes up to 500 slots per side on
                                                    // the handler's thread.
                                                    Message message = new Message();
                                                    message.what = 4;
                                                    handler.sendMessage(message);

                                                    moveActionTime = 0;
                                                    moveActionStartTime = 0;
                                                    moveActionDueTime = 0;
                                                    updateactionBean = null;
                                                    moveAction = null;
                                                    updateActionCount = 0;
                                                }
                                            }).start();
                                        } else {

                                            moveActionTime = 0;
                                            moveActionStartTime = 0;
                                            moveActionDueTime = 0;
                                            updateactionBean = null;
                                            moveAction = null;
                                            updateActionCount = 0;
                                        }
                                    }
                                } else {
                                    moveActionTime = 0;
                                    moveActionStartTime = 0;
                                    moveActionDueTime = 0;
                                    updateactionBean = null;
                                    moveAction = null;
                                    updateActionCount = 0;
                                }
                            }
                        });
                        contractedTimeSelectDialog.show();
                    } else {
                        ContractedTimeSelectDialog3 contractedTimeSelectDialog;
                        if (updateactionBean.getType() != 4 && (scheduleItemBean.getStartTime()) < (DataUtil.timeToNowTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24)) / 1000)) {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog3(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),false);
                        } else {
                            contractedTimeSelectDialog = new ContractedTimeSelectDialog3(mHomeActivity, earliestTime, scheduleItemBean.getStartTime(), scheduleItemBean.getEndTime(),true);
                        }

                        contractedTimeSelectDialog.setOnItemClick(HomeFragment.this);
                        // Same flow as the single-action listener, except that every type goes
                        // through the server sync (there is no TextCalendar branch) and only the
                        // schedule item is written, updated even for status 5. The repeat record
                        // written in onItemClick holds the new times.
                        contractedTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mHomeAdapter.closeSwipeLayout();
                                if (updateactionBean != null) {
                                    if (updateactionBean.getStatus() == 5 && !"".equals(updateactionBean.getContactId()) && !"0".equals(updateactionBean.getContactId()) && !",".equals(updateactionBean.getContactId()) && !",,".equals(updateactionBean.getContactId())) {
                                        ToastUtil.showLong("委托行动不能放入将来某天");
                                        moveActionTime = 0;
                                        moveActionStartTime = 0;
                                        moveActionDueTime = 0;
                                        updateactionBean = null;
                                        moveAction = null;
                                        updateActionCount = 0;
                                    } else {
                                        // Op "0" means no option was chosen, so nothing is saved
                                        // and the state is only reset.
                                        if (!"0".equals(updateactionBean.getOp())) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Thread.sleep(400);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        if (updateactionBean.getProjectId() != 0) {
                                                            String projectContactId = SQL.getInstance().getProjectById((long) updateactionBean.getProjectId()).getContactId();

                                                            if(projectContactId.length() > 0 && projectContactId.substring(0,1).equals(",")){
                                                                projectContactId = projectContactId.substring(1);
                                                            }
                                                            if(projectContactId.length() > 0 && projectContactId.substring(projectContactId.length() - 1).equals(",")){
                                                                projectContactId = projectContactId.substring(0,projectContactId.length() - 1);
                                                            }
                                                            updateactionBean.setProjectContactId(projectContactId);
                                                        } else {
                                                            updateactionBean.setProjectContactId("");
                                                        }

                                                        String actionContactId = updateactionBean.getContactId();

                                                        if(actionContactId.length() > 0 && actionContactId.substring(0,1).equals(",")){
                                                            actionContactId = actionContactId.substring(1);
                                                        }
                                                        if(actionContactId.length() > 0 && actionContactId.substring(actionContactId.length() - 1).equals(",")){
                                                            actionContactId = actionContactId.substring(0,actionContactId.length() - 1);
                                                        }
                                                        updateactionBean.setContactId(actionContactId);

                                                        updateactionBean.setRoute("api/syncAction");
                                                        JSONObject parseObject = JSONObject.parseObject(updateactionBean.toString());
                                                        parseObject.put("UserName", UserSharedPreferences.getString("name"));
                                                        if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
                                                            SyncBean bean = new SyncBean();
                                                            bean.setDataArr(parseObject.toString());
                                                            bean.setUserId(UserSharedPreferences.getString("UserId"));
                                                            bean.setType(4);
                                                            SQL.getInstance().insertSyncBean(bean);
                                                        } else {
                                                            BaseNetService.syncAction(parseObject.toString(), new MyObserver<String>() {
                                                                @Override
                                                                public void onNext(ResultEntity<String> resultEntity) {
                                                                    switch (resultEntity.getCode()) {
                                                                        case 404:
                                                                            AlertDialog.Builder builder = null;
                                                                            builder = new AlertDialog.Builder(mHomeActivity).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                                                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                                @Override
                                                                                public void onDismiss(DialogInterface dialog) {
                                                                                    UserSharedPreferences.saveString("token", "gengyun");
                                                                                    Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                                    startActivity(intent);
                                                                                }
                                                                            });
                                                                            builder.show();
                                                                            break;
                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    SQL.getInstance().insertSyncBean(parseObject.toString(), 4);
                                                                }

                                                                @Override
                                                                public void onCompleted() {

                                                                }
                                                            });
                                                        }
                                                    } catch (NullPointerException e) {

                                                    }

                                                    // The schedule item is updated with the new times,
                                                    // whatever the status.
                                                    SQL.getInstance().updateScheduleItem(moveAction);

                                                    if (updateactionBean.getStatus() == 0) {
                                                        Date date = new Date(moveAction.getTimeStamp());
                                                        mHomeActivity.showSnack("已推迟到" + (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月" + date.getDate() + "日");

                                                    } else if (updateactionBean.getStatus() == 5) {

                                                        mHomeActivity.showSnack("已放入将来某天");
                                                    }
                                                    Message message = new Message();
                                                    message.what = 4;
                                                    handler.sendMessage(message);

                                                    moveActionTime = 0;
                                                    moveActionStartTime = 0;
                                                    moveActionDueTime = 0;
                                                    updateactionBean = null;
                                                    moveAction = null;
                                                    updateActionCount = 0;
                                                }
                                            }).start();
                                        } else {

                                            moveActionTime = 0;
                                            moveActionStartTime = 0;
                                            moveActionDueTime = 0;
                                            updateactionBean = null;
                                            moveAction = null;
                                            updateActionCount = 0;
                                        }
                                    }
                                } else {
                                    moveActionTime = 0;
                                    moveActionStartTime = 0;
                                    moveActionDueTime = 0;
                                    updateactionBean = null;
                                    moveAction = null;
                                    updateActionCount = 0;
                                }
                            }
                        });
                        contractedTimeSelectDialog.show();
                    }
                }
            }
        });
    }


    /**
     * Refills a quarter of the ring on a worker thread, in the direction of the last scroll step.
     * position is used directly as a ring index. Nothing happens while isAction is 0.
     */
    private void changeData(final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Scrolling up: the seed is the slot 250 before position, and the last items
                // before it go into slots j to j + 249, where j is position + 500, wrapped once
                // below 1000. Example: position 750 gives seed slot 500 and j = 250, filling slots
                // 250 to 499.
                if (isAction == -1) {
                    int j = position + 1000 / 2;
                    if (j >= 1000) {
                        j = j - 1000;
                    }
                    int i = position;
                    i = i - 1000 / 4;
                    if (i < 0) {
                        i = i + 1000;
                    }
                    ScheduleItemBean scheduleItemBean = mScheduleItemBeans.get(i);
                    List<ScheduleItemBean> lastScheduleItemListByScheduleItem = SQL.getInstance().getLastScheduleItemListByScheduleItem(scheduleItemBean);
                    // Only the last 250, the ones closest before the seed item, are kept. With fewer
                    // they fill the slots nearest the seed, and the slots before them keep their
                    // beans.
                    List<ScheduleItemBean> scheduleItemBeans = lastScheduleItemListByScheduleItem.subList(Math.max(0, lastScheduleItemListByScheduleItem.size() - 1000 / 4), lastScheduleItemListByScheduleItem.size());
                    // gap leaves the earlier slots alone when fewer than 250 items exist. Example:
                    // 100 items give gap 150, so only slots j + 150 to j + 249 change.
                    int gap = 1000 / 4 - scheduleItemBeans.size();
                    for (int k = gap; k < 1000 / 4; k++) {
                        try {
                            // j + k is not wrapped. An index past the end of the list throws, and
                            // the catch appends the bean.
                            mScheduleItemBeans.set(j + k, scheduleItemBeans.get(k - gap));
                        } catch (Exception e) {
                            mScheduleItemBeans.add(scheduleItemBeans.get(k - gap));
                        }
                    }
                } else if (isAction == 1) {
                    // Scrolling down: slots from j = position + 250, wrapped once, get the items
                    // after the bean in slot j − 1. Example: position 500 gives j = 750, seeded by
                    // slot 749, filling slots 750 to 999.
                    int j = position + 1000 / 4;
                    if (j >= 1000) {
                        j = j - 1000;
                    }
                    int i = j;
                    i = i - 1;
                    if (i < 0) {
                        i = i + 1000;
                    }
                    ScheduleItemBean scheduleItemBean1 = mScheduleItemBeans.get(i);
                    List<ScheduleItemBean> nextScheduleItemListByScheduleItem = SQL.getInstance().getNextScheduleItemListByScheduleItem(scheduleItemBean1);
                    for (int k = 0; k < 1000 / 4; k++) {
                        try {
                            mScheduleItemBeans.set(j + k, nextScheduleItemListByScheduleItem.get(k));
                        } catch (Exception e) {
                            // Past the last stored item the slot keeps its bean.
                            if (k < nextScheduleItemListByScheduleItem.size())
                                mScheduleItemBeans.add(nextScheduleItemListByScheduleItem.get(k));
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Removes class-2 items that are not actions and lie more than six days ahead of now or more
     * than one day behind, in ms. The ring shrinks by their number.
     */
    private void clearList() {
        List<ScheduleItemBean> itemActionBeans = new ArrayList<>();
        for (ScheduleItemBean item : mScheduleItemBeans) {
            // 60 × 60 × 24 × 1000 × 6 = 518,400,000 is computed in int and stays in range.
            if (item.getIsClass() == 2 && (item.getTimeStamp() > System.currentTimeMillis() + 60 * 60 * 24 * 1000 * 6 || item.getTimeStamp() < System.currentTimeMillis() - 60 * 60 * 24*1000) && !item.getIsAction()) {
                itemActionBeans.add(item);
            }
        }
        mScheduleItemBeans.removeAll(itemActionBeans);
    }

    /**
     * Opens the reading-progress dialog for a "999" row. It has a number field and a seek bar
     * preset to today's target, a button that fills in the finished value, cancel, and confirm.
     * Confirm either completes the reading plan after a second dialog, or saves the new progress
     * and works out how many repeats remain.
     */
    private void doBook(final ScheduleItemBean itemActionBean) {
        // The row is put on the activity's removal list before the dialog opens. Cancel only makes
        // its schedule items visible again.
        mHomeActivity.removeactionBean.add(itemActionBean);
        // Kept in a one-element array so the anonymous listeners below can read and write it.
        final ActionBean[] tempActionBean = {SQL.getInstance().getAction(itemActionBean.getActionid())};
        // seqtype starts as the stored progress, and the partial save measures this session's step
        // from it.
        seqtype = tempActionBean[0].getBookProgress();
        final android.app.AlertDialog dialog1 = new android.app.AlertDialog.Builder(mHomeActivity).create();
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();
        final android.app.AlertDialog finalDialog = dialog1;
        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }

        });
        final Window settingDialog = dialog1.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog window bring up the
        // soft keyboard.
        settingDialog.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Display display = mHomeActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = settingDialog.getAttributes();
        settingDialog.setGravity(Gravity.CENTER);
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        Point size = new Point();
        display.getSize(size);
        // The dialog spans the full display width, centered, at offset 0, 0.
        lp.width = size.x; // 宽度
        settingDialog.setAttributes(lp);
        settingDialog.setContentView(R.layout.alert_dialog5);//设置dialog的xml布局文件
        settingDialog.setWindowAnimations(R.style.mydialog);//加动画
        RelativeLayout queren_r = (RelativeLayout) settingDialog.findViewById(R.id.queren_r);
        RelativeLayout shuju =  (RelativeLayout) settingDialog.findViewById(R.id.shuju);
        RelativeLayout quxiao = (RelativeLayout) settingDialog.findViewById(R.id.quxiao);
        final EditText shuzi = (EditText) settingDialog.findViewById(R.id.shuzi);
        final TextView fuhao=(TextView)settingDialog.findViewById(R.id.fuhao);
        RelativeLayout duwan = (RelativeLayout) settingDialog.findViewById(R.id.duwan);
        final SeekBar seekBar = (SeekBar) settingDialog.findViewById(R.id.seekBar);
        duwan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the finished value: the page count for paged books, 100 (percent)
                // otherwise.
                if (tempActionBean[0].getType() == 1) {
                    shuzi.setText(tempActionBean[0].getBookPage());
                    seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookPage()));
                } else {
                    shuzi.setText("100");
                    seekBar.setProgress(100);
                }

            }
        });
        // dayTotal is repeat_num less the highest stored repeat count, and pageLeft is this row's
        // count less that same number.
        int repeatMaxCount = SQL.getInstance().getActionRepeatMaxCountByActionId(itemActionBean.getActionid());
        // 总共多少天 当前第几天
        int dayTotal = tempActionBean[0].getRepeat_num()-repeatMaxCount;
        int pageLeft = (int) (itemActionBean.getCount()-repeatMaxCount);
        // 算出本次应读到的进度
        int thisNeedReadPageCount = 0;
        // Type 1 plans count pages, with the bar's maximum set to the page count. Any other type
        // counts percent, with a maximum of 100.
        if (tempActionBean[0].getType() == 1) {
            seekBar.setMax(Integer.parseInt(tempActionBean[0].getBookPage()));
            // Today's target adds the share of what is left for this row, in integer math.
            // Example: 300 pages, progress 100, repeat_num 10, highest repeat count 2 and row
            // count 5 give dayTotal 8, pageLeft 3 and surplus 200, so the target is 100 + 200 × 3
            // / 8 = 175.
            int surplus = Integer.parseInt(tempActionBean[0].getBookPage()) - Integer.parseInt(tempActionBean[0].getBookProgress());
            // 剩余页数 * (1/天数) * 第N天
            thisNeedReadPageCount = Integer.parseInt(tempActionBean[0].getBookProgress()) + surplus * pageLeft / dayTotal;
            seekBar.setProgress(thisNeedReadPageCount);
            fuhao.setVisibility(View.VISIBLE);
            fuhao.setText("页");
        }else {
            seekBar.setMax(100);
            int surplus = 100 - Integer.parseInt(tempActionBean[0].getBookProgress());
            // 剩余百分比 * (1/天数) * 第N天
            thisNeedReadPageCount = Integer.parseInt(tempActionBean[0].getBookProgress()) + surplus * pageLeft / dayTotal;
            seekBar.setProgress(thisNeedReadPageCount);
            fuhao.setVisibility(View.VISIBLE);
            fuhao.setText("%");
        }
        // Keeps sz and the seek bar in step with the field. For type 1 a value over the page count
        // is clamped to it. For other types a value over 100 resets to the stored progress. An
        // empty field means 0.
        shuzi.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() > 0) {
                    sz = Integer.parseInt(temp.toString());
                    // Moves the cursor to the end after each change.
                    shuzi.setSelection(temp.toString().length());
                    if (tempActionBean[0].getType() == 1) {
                        if (sz > Integer.parseInt(tempActionBean[0].getBookPage())) {
                            // setText here fires the watcher again with the clamped value, which
                            // is then in range.
                            shuzi.setText(tempActionBean[0].getBookPage());
                            seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookPage()));
                        } else {
                            seekBar.setProgress(Integer.parseInt(temp.toString()));
                        }
                    } else {
                        if (sz > 100) {
                            shuzi.setText(tempActionBean[0].getBookProgress());
                            seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookProgress()));
                        } else {
                            seekBar.setProgress(Integer.parseInt(temp.toString()));
                        }
                    }
                } else {
                    seekBar.setProgress(0);
                    sz = 0;
                }
            }
        });
        // Setting the first text runs the watcher, so sz starts at the target.
        shuzi.setText(String.valueOf(thisNeedReadPageCount));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Dragging the bar writes the number into the field, and the watcher then updates
                // sz.
                shuzi.setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        shuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focuses the field, puts the cursor after sz's digits and toggles the soft
                // keyboard.
                shuzi.requestFocus();
                shuzi.setSelection(String.valueOf(sz).length());
                InputMethodManager imm = (InputMethodManager) shuzi.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel shows every schedule item for this action and count again, redraws the
                // schedule and closes the dialog.
                List<ScheduleItemBean> scheduleItemListByActionIdAndCount = SQL.getInstance().getScheduleItemListByActionIdAndCount(itemActionBean.getActionid(), itemActionBean.getActionidlocal(), itemActionBean.getCount());
                for (ScheduleItemBean bean : scheduleItemListByActionIdAndCount) {
                    bean.setShow(true);
                    SQL.getInstance().updateScheduleItem(bean);
                }
                mHomeAdapter.notifyDataSetChanged();
                finalDialog.dismiss();
            }

        });

        queren_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进度条小值
                if (sz<Integer.parseInt(tempActionBean[0].getBookProgress())){
                    Toast.makeText(mHomeActivity, "输入的值不能小于初始值！", Toast.LENGTH_SHORT).show();
                    sz = Integer.parseInt(tempActionBean[0].getBookProgress());
                    shuzi.setText(tempActionBean[0].getBookProgress());
                    seekBar.setProgress(Integer.parseInt(tempActionBean[0].getBookProgress()));
                // 进度条大值或许为完成
                }else {
                // Reaching the end, compared as text with the field, asks for confirmation before
                // completing the plan. For type 1 the end is the page count, and for type 2 it is
                // "100".
                if ((tempActionBean[0].getType() == 1 && shuzi.getText().toString().equals(tempActionBean[0].getBookPage())) || (tempActionBean[0].getType() == 2 && shuzi.getText().toString().equals("100"))) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mHomeActivity);
                    builder.setTitle("完成读书");
                    builder.setMessage("确定完成该读书计划吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On confirm the progress strings all become the end value, and the
                            // action gets modifyAll "2", op "2" and the end as its book progress.
                            if (tempActionBean[0].getType() == 1) {
                                progress_step = tempActionBean[0].getBookPage();
                                seqtype = tempActionBean[0].getBookPage();
                                progress_total = tempActionBean[0].getBookPage();
                            } else {
                                progress_step = "100";
                                seqtype = "100";
                                progress_total = "100";
                            }
                            ActionBean action = tempActionBean[0];
                            action.setModifyAll("2");
                            action.setOp("2");
                            action.setBookProgress(progress_total);
                            // repeat_num becomes the highest stored repeat count + 1 and is also
                            // sent as repeatNo.
                            int maxReapeat = SQL.getInstance().getActionRepeatMaxCountByAction(action);
                            int repeat_num = maxReapeat + 1;
                            tempActionBean[0].setRepeat_num(repeat_num);
                            action.setRepeatNo(String.valueOf(repeat_num));
                            SQL.getInstance().updateAction(action);
                            // The first request sends the finished progress. Only its onCompleted
                            // sends the second, with op "4", status 9, isLastOne 1 and this row's
                            // start and end.
                            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> stringResultEntity) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onCompleted() {
                                    action.setOp("4");
                                    action.setStatus(9);
                                    action.setIsLastOne(1);
                                    // 使用当前日程项的起止时间
                                    action.setStartTime(itemActionBean.getStartTime());
                                    action.setDueTime(itemActionBean.getEndTime());
                                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                        @Override
                                        public void onNext(ResultEntity<String> stringResultEntity) {
                                            if (stringResultEntity.isOk()) {
                                                // On success the response data is a SyncDataBean
                                                // whose data is a JSON array of strings. Each string
                                                // is applied with DoSync.doSync, then the action's
                                                // schedule items are deleted.
                                                SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                                                List<String> strings = JSON.parseArray(syncDataBean.getData(), String.class);
                                                for (String s : strings) {
                                                    DoSync.doSync(s);
                                                }
                                                SQL.getInstance().deleteScheduleItemList(action.getId(), Long.valueOf(action.getId_Local()));
                                            } else if (stringResultEntity.getCode() == 404) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        UserSharedPreferences.saveString("token","gengyun");
                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                builder.show();
                                            } else {
                                                ToastUtil.showShort(stringResultEntity.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onCompleted() {
                                            // The ring is refreshed once the second request
                                            // completes.
                                            listViewNotifyDataSetChanged();
                                        }
                                    });
                                }
                            });
                            // The book's average read time is weighted by read_num, and this plan
                            // adds durationTime × repeat_num. Example: average 100, read_num 3,
                            // duration 60 and 5 repeats give (300 + 300) / 4 = 150. reading_num
                            // drops by one and read_num rises by one.
                            DoubanbookBean book = SQL.getInstance().getBook(action.getBookId());
                            if (book != null) {
                                book.setOp("15");
                                book.setUserId(UserSharedPreferences.getString("UserId"));
                                book.setReadtime_avg(String.valueOf((int) ((Integer.parseInt(book.getReadtime_avg()) * Integer.parseInt(book.getRead_num()) + action.getDurationTime() * repeat_num) / (Integer.parseInt(book.getRead_num()) + 1))));
                                book.setReading_num(String.valueOf(Integer.parseInt(book.getReading_num()) - 1));
                                book.setRead_num(String.valueOf(Integer.parseInt(book.getRead_num()) + 1));
                                BaseNetService.syncAction(book.toString(), new MyObserver<String>() {
                                    @Override
                                    public void onNext(ResultEntity<String> stringResultEntity) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onCompleted() {
                                    }
                                });
                            }
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(1).show();
                } else {
                    // A partial value calls the activity's book. progress_step becomes sz less the
                    // previous seqtype, and seqtype and progress_total become sz.
                    mHomeActivity.book();
                    progress_step = String.valueOf(sz - Integer.parseInt(seqtype));
                    seqtype = String.valueOf(sz);
                    progress_total = String.valueOf(sz);
                    ActionBean action = tempActionBean[0];
                    if (action != null) {
                        action.setModifyAll("2");
                        action.setOp("2");
                        action.setBookProgress(progress_total);
                        // Pages left: the page count less the progress for type 1 and other types,
                        // or (100 − percent) × page count / 100 for type 2. Example: 40 percent of
                        // 300 pages leaves 180.
                        int remaining = 0;
                        switch (tempActionBean[0].getType()) {
                            case 1:
                                // N+1 = 剩余页数(整本页-读到第几页)
                                remaining = Integer.parseInt(tempActionBean[0].getBookPage()) - Integer.parseInt(progress_total);
                                break;
                            case 2:
                                // N+1 = ( 1 - 读到百分之几)* 整本页
                                remaining = (100 - Integer.parseInt(progress_total)) * Integer.parseInt(tempActionBean[0].getBookPage())/100;
                                break;
                            default:
                                remaining = Integer.parseInt(tempActionBean[0].getBookPage()) - Integer.parseInt(progress_total);
                                break;
                        }
                        // repeat_num = highest stored repeat count + 1 + countRepeatNum(remaining,
                        // readLevel, durationTime).
                        int maxCountByAction = SQL.getInstance().getActionRepeatMaxCountByAction(action);
                        // 重复次数=最大重复次数+1+需要重复的次数
                        action.setRepeat_num(maxCountByAction+1+countRepeatNum(remaining, action.getReadLevel(), action.getDurationTime()));
                        // 网络状态为1时存入待同步表，否则直接同步
                        if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
                            // Both branches save the action locally first. The route is set before
                            // queuing here, and only in onError on the direct-send path.
                            SQL.getInstance().updateAction(action);
                            SyncBean syncBean = new SyncBean();
                            action.setRoute("api/syncAction");
                            syncBean.setDataArr(action.toString());
                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                            syncBean.setType(4);
                            SQL.getInstance().insertSyncBean(syncBean);
                        } else {
                            SQL.getInstance().updateAction(action);
                            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                @Override
                                public void onNext(ResultEntity<String> stringResultEntity) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    action.setRoute("api/syncAction");
                                    SQL.getInstance().insertSyncBean(action.toString(), 4);
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                            // Only the direct-send path refreshes the ring here.
                            listViewNotifyDataSetChanged();
                        }
                    }
                }
                // Closes the progress dialog after either save path. The "too small" branch above
                // leaves it open.
                finalDialog.dismiss();
                }
            }

        });

    }

    /**
     * Appends a nearby section to the action list. The ids of the current isAction 1 rows and the
     * last fix in lat and lng go to getNearActionList, and the actions it returns become rows
     * under an isAction 5 header "附近".
     */
    private void addNearAction() {
    	//计算id列表
		String projecIdList="";
		for(ProjectItemBean bean:actionBeans) {
			if(bean.getIsAction()==1)
				projecIdList+= bean.getId()+",";
		}
		// Drops the trailing comma, and the string stays empty when there are no action rows.
		// Example: ids 3 and 8 give "3,8".
		if(!"".equals(projecIdList))
			projecIdList = projecIdList.substring(0, projecIdList.length()-1);
		List<ActionBean> nearActionList = SQL.getInstance().getNearActionList(projecIdList,lat,lng);
		List<ProjectItemBean> nearActionItemList = new ArrayList<>();
		nearActionItemList.add(new ProjectItemBean("附近",5));
		//将ActionBean 转化为 ProjectItemBean
		for(ActionBean bean:nearActionList) {
			// An action without a cycle uses its own start and due and count 0. A repeating one
			// uses the times and count of its first schedule item, and is left out when it has
			// none.
			if("".equals(bean.getCycle())) {//没有重复规律
				nearActionItemList.add(new ProjectItemBean(	bean.getId(),
						bean.getId_Local() ,
						bean.getName(),
						R.mipmap.baseline_check_box_outline_blank_black_18,
						bean.getStartTime(),
						bean.getDueTime(),
						bean.getContextId(),
						bean.getCycle(),
						bean.getDescription(),
						bean.getFlag(),
						1,
						0L));
			}else {
				//有重复规律，添加第一次循环
				ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem( bean.getId());
				if(scheduleItemBean != null) {
					nearActionItemList.add(new ProjectItemBean(	bean.getId(),
							bean.getId_Local() ,
							bean.getName(),
							R.mipmap.baseline_check_box_outline_blank_black_18,
							scheduleItemBean.getStartTime(),
							scheduleItemBean.getEndTime(),
							bean.getContextId(),
							bean.getCycle(),
							bean.getDescription(),
							bean.getFlag(),
							1,
							scheduleItemBean.getCount()));
				}
			}
		}
		// The header alone, size 1, means nothing was found, and nothing is added.
		if(nearActionItemList.size()>1) {
			actionBeans.addAll(nearActionItemList);
		}
		// Messages 7 and 5 follow, queued after any messages already waiting.
		mActionAdapter.setData(actionBeans);
		//显示行为
		Message msg = new Message();
		msg.what = 7;
		mHandler.sendMessage(msg);
		Message msg2 = new Message();
		msg2.what = 5;
		mHandler.sendMessage(msg2);
	}
	/**
	 * Rebuilds actionBeans from the actions of the perspective with mid "9". An isAction 5 header
	 * row is written each time the group key changes, then the isAction 1 action row. The rows are
	 * written as one JSON string and parsed into ProjectItemBean in a single step.
	 */
	public void changeList() {
		actionBeans.size();
		actionBeans.clear();
		// title and tag start empty, so the first action with a non-empty key gets a header.
		title="";
		tag="";
		perspectiveBean = SQL.getInstance().getPerspectiveByMid("9");
		String jsonContacts="[";
		mActionBeans = SQL.getInstance().getActionByPerspectiveId( perspectiveBean);
		if(mActionBeans.size()>0) {
			Calendar calendar = Calendar.getInstance();
			// All bounds are epoch seconds from getTime, which also moves the calendar. From today
			// 00:00 it is set to the 1st of this month, then stepped +1, +1 and −3 months for
			// next, next-next and last month, then +1 back to this month. The year starts are
			// taken at January 1 after +1, +1 and −3 years.
			long todayStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),0,0,0,0);
			long thisMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			calendar.add(Calendar.MONTH,1);
			long nextMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			calendar.add(Calendar.MONTH,1);
			long nextnextMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			calendar.add(Calendar.MONTH,-3);
			long lastMonthStartTime=getTime(calendar,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0,0);
			calendar.add(Calendar.MONTH,1);
			long thisYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			calendar.add(Calendar.YEAR,1);
			long nextYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			calendar.add(Calendar.YEAR,1);
			long nextnextYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			calendar.add(Calendar.YEAR,-3);
			long lastYearStartTime=getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
			for(ActionBean bean:mActionBeans) {
				// Group ids: "0" no headers (key "" equals the empty tag), "1" context name, "2"
				// project, "3" due-time range, "4" start-time range, "5" completion range, "6"
				// creation range, "7" update range, "8" flag. Other ids keep the previous key.
				switch (perspectiveBean.getGroupId()) {
                    case "0":
                        temp = "";
                        break;
                    case "1":
                        title = SQL.getInstance().getContextName(bean.getContextId());
                        if("".equals(title))title ="没有标签";
                        temp = title;
                        break;
                    case "2":
                        temp = String.valueOf(bean.getProjectId());
                        // The project name is looked up only when the project id differs from the
                        // last header key. A missing project or an empty name gives "没有分组".
                        if(!temp.equals(tag)){
                            try{
                                title =SQL.getInstance().getProjectById(bean.getProjectId()).getName();
                            }catch (NullPointerException e){
                                title ="没有分组";
                            }
                            if("".equals(title))title ="没有分组";
                        }
                        break;
                    case "3":
                        // Ranges are tested from earliest to latest. Today spans todayStartTime to
                        // +86,400 s and tomorrow to +172,800 s. Example: a due time 90,000 s after
                        // today's start falls under tomorrow.
                        long dueTime= bean.getDueTime();
                        if(dueTime==0) {
                            title ="没有截至时间";
                        }else if(dueTime<todayStartTime) {
                            title ="过期";
                        }else if(dueTime<todayStartTime+86400L) {
                            title ="截至今日";
                        }else if(dueTime<todayStartTime+172800L) {
                            title ="截至明日";
                        }else if(dueTime<nextMonthStartTime) {
                            title ="截至本月";
                        }else if(dueTime<nextnextMonthStartTime) {
                            title ="截至下月";
                        }else if(dueTime<nextYearStartTime) {
                            title ="截至本年";
                        }else if(dueTime<nextnextYearStartTime) {
                            title ="截至明年";
                        }else {
                            title ="截至明年后";
                        }
                        temp = title;
                        break;
                    case "4":
                        long startTime= bean.getStartTime();
                        if(startTime==0) {
                            title ="没有开始时间";
                        }else if(startTime<todayStartTime) {
                            title ="已经开始";
                        }else if(startTime<todayStartTime+86400L) {
                            title ="今日开始";
                        }else if(startTime<todayStartTime+172800L) {
                            title ="明日开始";
                        }else if(startTime<nextMonthStartTime) {
                            title ="本月开始";
                        }else if(startTime<nextnextMonthStartTime) {
                            title ="下月开始";
                        }else if(startTime<nextYearStartTime) {
                            title ="本年开始";
                        }else if(startTime<nextnextYearStartTime) {
                            title ="明年开始";
                        }else {
                            title ="明年后开始";
                        }
                        temp = title;
                        break;
                    case "5":
                        long completeTime= bean.getCompleteTime();
                        // Completion, creation and update ranges run backwards in time: today,
                        // yesterday (from −86,400 s), this month, last month, this year, last
                        // year, earlier. Completion time 0 has its own header.
                        if(completeTime==0) {
                            title ="没有完成";
                        }else if(completeTime>=todayStartTime) {
                            title ="今日完成";
                        }else if(completeTime>=todayStartTime-86400L) {
                            title ="昨日完成";
                        }else if(completeTime>=thisMonthStartTime) {
                            title ="本月完成";
                        }else if(completeTime>=lastMonthStartTime) {
                            title ="上月完成";
                        }else if(completeTime>=thisYearStartTime) {
                            title ="本年完成";
                        }else if(completeTime>=lastYearStartTime) {
                            title ="去年完成";
                        }else {
                            title ="去年前完成";
                        }
                        temp = title;
                        break;
                    case "6":
                        long createTime= bean.getCreateTimeLocal();
                        if(createTime>=todayStartTime) {
                            title ="今日添加";
                        }else if(createTime>=todayStartTime-86400L) {
                            title ="昨日添加";
                        }else if(createTime>=thisMonthStartTime) {
                            title ="本月添加";
                        }else if(createTime>=lastMonthStartTime) {
                            title ="上月添加";
                        }else if(createTime>=thisYearStartTime) {
                            title ="本年添加";
                        }else if(createTime>=lastYearStartTime) {
                            title ="去年添加";
                        }else {
                            title ="去年前添加";
                        }
                        temp = title;
                        break;
                    case "7":
                        long updateTime= bean.getUpdateTime();
                        if(updateTime>=todayStartTime) {
                            title ="今日更新";
                        }else if(updateTime>=todayStartTime-86400L) {
                            title ="昨日更新";
                        }else if(updateTime>=thisMonthStartTime) {
                            title ="本月更新";
                        }else if(updateTime>=lastMonthStartTime) {
                            title ="上月更新";
                        }else if(updateTime>=thisYearStartTime) {
                            title ="本年更新";
                        }else if(updateTime>=lastYearStartTime) {
                            title ="去年更新";
                        }else {
                            title ="去年前更新";
                        }
                        temp = title;
                        break;
                    case "8":
                        // The key is the flag. Titles exist only for 0 and 1, so another flag
                        // value keeps the previous title.
                        temp = String.valueOf(bean.getFlag());
                        switch(bean.getFlag()){
                            case 0:
                                title ="没有旗标";
                                break;
                            case 1:
                                title ="有旗标";
                                break;
                        }

                        break;
                    default:
                        break;
		    	}
		    	// Consecutive actions with the same key share one header. A key that comes back
		    	// after a different one gets a second header.
		    	if(!temp.equals(tag)) {
		    		jsonContacts+="{";
			        jsonContacts+="\"name\":";
			        // Names and descriptions are written with JSON.toJSONString, so quotes inside
			        // them are escaped.
			        jsonContacts+=JSON.toJSONString(String.valueOf(title));
			        jsonContacts+=",";
			        jsonContacts+="\"isAction\":";
			        jsonContacts+=5;
			        jsonContacts+="},";
			        
			        tag=temp;
		    	}
		    	jsonContacts+="{";
		        jsonContacts+="\"id\":";
		        jsonContacts+=(bean.getId());
		        jsonContacts+=",";
		        jsonContacts+="\"idlocal\":";
		        jsonContacts+=(bean.getId_Local());
		        jsonContacts+=",";
		        jsonContacts+="\"name\":";
		        jsonContacts+=JSON.toJSONString(String.valueOf(bean.getName()));
		        jsonContacts+=",";
		        jsonContacts+="\"icon\":";
		        jsonContacts+=R.mipmap.baseline_check_box_outline_blank_black_18;
		        jsonContacts+=",";
		        jsonContacts+="\"contextId\":";
		        jsonContacts+="\""+(bean.getContextId())+"\"";
		        jsonContacts+=",";
				jsonContacts+="\"cycle\":";
				jsonContacts+="\""+(bean.getCycle())+"\"";
				jsonContacts+=",";
		        jsonContacts+="\"description\":";
				jsonContacts+=JSON.toJSONString(String.valueOf(bean.getDescription()));
				jsonContacts+=",";
				jsonContacts+="\"flag\":";
				jsonContacts+=(bean.getFlag());
				jsonContacts+=",";
		        jsonContacts+="\"isAction\":";
		        jsonContacts+=1;
		        jsonContacts+=",";
		        // Actions without a cycle use their own start and due with count 0. Repeating ones
		        // use the stored next occurrence, or the first schedule item when nextStartTime is
		        // 0. Without a first schedule item they fall back to the next fields.
		        if("".equals(bean.getCycle())) {//没有重复规律
					jsonContacts+="\"startTime\":";
					jsonContacts+=(bean.getStartTime());
					jsonContacts+=",";
					jsonContacts+="\"dueTime\":";
					jsonContacts+=(bean.getDueTime());
					jsonContacts+=",";
					jsonContacts+="\"count\":";
					jsonContacts+=0L;
				}else {//有重复规律，添加下一次循环
					if(bean.getNextStartTime()==0) {
						ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem( bean.getId());
						if(scheduleItemBean != null) {
							jsonContacts+="\"startTime\":";
							jsonContacts+=(scheduleItemBean.getStartTime());
							jsonContacts+=",";
							jsonContacts+="\"dueTime\":";
							jsonContacts+=(scheduleItemBean.getEndTime());
							jsonContacts+=",";
							jsonContacts+="\"count\":";
							jsonContacts+=(scheduleItemBean.getCount());
						}else {
					        jsonContacts+="\"startTime\":";
							jsonContacts+=(bean.getNextStartTime());
							jsonContacts+=",";
							jsonContacts+="\"dueTime\":";
							jsonContacts+=(bean.getNextDueTime());
							jsonContacts+=",";
							jsonContacts+="\"count\":";
							jsonContacts+=(bean.getNextCount());
						}
					}else {
				        jsonContacts+="\"startTime\":";
						jsonContacts+=(bean.getNextStartTime());
						jsonContacts+=",";
						jsonContacts+="\"dueTime\":";
						jsonContacts+=(bean.getNextDueTime());
						jsonContacts+=",";
						jsonContacts+="\"count\":";
						jsonContacts+=(bean.getNextCount());
					}
				}
				jsonContacts+="},";
			}
			if(mActionBeans.size()==0) {
				jsonContacts+="{";
				jsonContacts+="\"isAction\":";
				jsonContacts+=4;
				jsonContacts+="},";
			}
	    	// Removes the final comma: "[{…},{…}," becomes "[{…},{…}" before "]" is added.
	    	if(jsonContacts.length()>2)
		    	jsonContacts = jsonContacts.substring(0, jsonContacts.length()-1);
			// actionBeans now points at a new list, which is why setData follows.
			actionBeans = JSON.parseArray(jsonContacts+"]", ProjectItemBean.class);
		}
		
		// Messages 1 and 6 run later on the handler's looper, in that order, after addListener2
		// has set the row callbacks.
		mActionAdapter.setData(actionBeans);
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessage(msg );
		
		addListener2();
		Message msg3 = new Message();
		msg3.what = 6;
		mHandler.sendMessage(msg3);
	}

	// 定位监听
	private double lat = 0.0;
	private double lng = 0.0;
	/**
	 * Sets every field of the calendar and returns epoch seconds. The calendar keeps the new
	 * value, and changeList's add steps build on it.
	 */
	private long getTime(Calendar calendar, int year, int month, int day, int hour, int minute, int seconds, int milliseconds) {
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DATE,day);
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,minute);
        calendar.set(Calendar.SECOND,seconds);
        calendar.set(Calendar.MILLISECOND,milliseconds);
        return calendar.getTimeInMillis()/1000L;
    }
	/**
	 * Pixels = dp × densityDpi / 160, truncated. Example: 16 dp at 480 dpi gives 48 px.
	 */
	private static int dpToPx(final int dp) {
		return (int) (dp * (mHomeActivity.getResources().getDisplayMetrics().densityDpi / 160f));
	}
	// 根据周期计算重复次数，有余数时向上取整
	private int countRepeatNum(int count, String cycleDays, long cycleSeconds) {
		// cycleCount is durationTime divided by 180, 120 or 60 for readLevel "0", "1" or "2", and
		// by 180 for any other value. Example: 50 remaining, level "1" and 1,800 s give 1800 / 120
		// = 15 and 50 / 15 = 3.33, rounded up to 4.
		double cycleCount;
		switch(cycleDays) {
			case "0":
				cycleCount = cycleSeconds/180.0;
				break;
			case "1":
				cycleCount = cycleSeconds/120.0;
				break;
			case "2":
				cycleCount = cycleSeconds/60.0;
				break;
			default:
				cycleCount = cycleSeconds/180.0;
				break;
		}
		double totalCount = count/cycleCount;
		int intCount = (int) totalCount;
		// An exact quotient is returned as it is, and any fraction rounds up.
		if(intCount==totalCount) {
			return intCount;
		}
		return intCount+1;

    }

	/**
	 * Deletes the action that onOpenLeft stored in Config.deleteActionBean and clears that field.
	 * The action and its schedule items are deleted locally, message 3 refreshes the ring, then op
	 * "3" is sent to the server or queued.
	 */
	private void deleteAction() {
		ActionBean remoActionBean =Config.deleteActionBean;

		Config.deleteActionBean=null;
		remoActionBean.setOp("3");
				// 1.本地删除
				SQL.getInstance().deleteAction(remoActionBean);
				SQL.getInstance().deleteScheduleItemList( remoActionBean.getId(),remoActionBean.getId_Local());
				//显示ui
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
				// 2.同步
				//处理ProjectListId
				if(remoActionBean.getProjectId()!=0) {
					String projectContactId =SQL.getInstance().getProjectById(remoActionBean.getProjectId()).getContactId();
					// Same one-comma trimming at each end as the other sync paths, for project and
					// action contact ids.
					if(projectContactId.length()>0 && projectContactId.substring(0, 1).equals(","))projectContactId = projectContactId.substring(1);
					if(projectContactId.length()>0 && projectContactId.substring(projectContactId.length()-1).equals(","))projectContactId = projectContactId.substring(0, projectContactId.length()-1);
					remoActionBean.setProjectContactId(projectContactId);
				}else {
					remoActionBean.setProjectContactId("");
				}
				//处理contacts
				String contactIds = remoActionBean.getContactId();
				if(contactIds.length()>0 && contactIds.substring(0, 1).equals(","))contactIds = contactIds.substring(1);
				if(contactIds.length()>0 && contactIds.substring(contactIds.length()-1).equals(","))contactIds = contactIds.substring(0, contactIds.length()-1);
				remoActionBean.setContactId(contactIds);
				remoActionBean.setRoute("api/syncAction");
				JSONObject jsonObject=JSONObject.parseObject( remoActionBean.toString());
				jsonObject.put("UserName", UserSharedPreferences.getString("name"));
				// A return value of 1 queues the request as type 4. Otherwise it is sent, and
				// onError queues the same JSON.
				if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
					SyncBean syncBean = new SyncBean();
					syncBean.setDataArr(jsonObject.toString());
					syncBean.setUserId(UserSharedPreferences.getString("UserId"));
					syncBean.setType(4);
					SQL.getInstance().insertSyncBean(syncBean);
				} else {
					BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							SQL.getInstance().insertSyncBean(jsonObject.toString(), 4);
						}

						// 成功返回数据
						@Override
						public void onNext(ResultEntity<String> t) {
							// Only a failed result reaches the user, as a toast with the server
							// message.
							if (!t.isOk()) {
								ToastUtil.showShort(t.getMsg());
							}
						}
					});
				}
	}
	/**
	 * Marks each action op "3" and sends them together as an RqDataArrBean to api/syncArrAction,
	 * or queues it as a SyncBean of type 9. A failed send is queued the same way. An empty list is
	 * sent or queued too.
	 */
	private void doaction(List<ActionBean> actionList) {
			
		for(ActionBean b:actionList) {
			b.setOp("3");
		}
		RqDataArrBean rq = new RqDataArrBean();
		rq.setUserId(UserSharedPreferences.getString("UserId"));
		rq.setDataArr(actionList);
			// 2.同步
		if (NetUtil.getNetWorkStart(mHomeActivity) == 1) {
				SyncBean syncBean = new SyncBean();
				rq.setRoute("api/syncArrAction");
				syncBean.setDataArr(rq.toString());
				syncBean.setUserId(UserSharedPreferences.getString("UserId"));
				syncBean.setType(9);
				SQL.getInstance().insertSyncBean(syncBean);
			} else {
				BaseNetService.syncArrAction(rq.toString(), new MyObserver<String>() {
					@Override
					public void onCompleted() {
					}
		
					@Override
					public void onError(Throwable e) {
						rq.setRoute("api/syncArrAction");
						SQL.getInstance().insertSyncBean(rq.toString(), 9);
					}
		
					@Override
					public void onNext(ResultEntity<String> t) {
						t.isOk();
					}
				});
			}
		
}


    /**
     * Static nested adapter for the action list. The view type is the row's isAction: 2 inflates
     * fragment_project_list, whose row is a MySwipeLayout2, and every other value inflates
     * fragment_project_list2. Row taps and swipes go out through OnItemClickListener and
     * OnSwipeListener by list position.
     */
    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener {
        private List<ProjectItemBean> data;

        /**
         * Replaces the list reference only. Callers still have to call notifyDataSetChanged.
         */
        public void setData(List<ProjectItemBean> data) {
            this.data = data;
        }

        public ProjectAdapter(List<ProjectItemBean> data) {
            this.data = data;

        }

        @Override
        public ProjectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate;
            // The context is taken from the first parent and reused for later inflations and for
            // resource strings in onBindViewHolder.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            if (viewType == 2) {
                inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
            } else {
                inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list2, null);
            }
            return new ProjectItemHolder(inflate, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).getIsAction();
        }

        /**
         * The last swipe layout that finished opening. Opening another one resets it, so one row
         * stays open at a time, and closeSwipeLayout resets it too.
         */
        private MySwipeLayout2 dynamicSwipeLayout;//引用

        private OnItemClickListener mOnItemClickListener; //单击事件监听
        private OnSwipeListener onSwipeListener; //swipe的监听
        private MySwipeLayout2.OnOpenListener onOpenListener = new MySwipeLayout2.OnOpenListener() {

            @Override
            public void onOpenRight(MySwipeLayout2 layout) {
                // Positions come from the week_index tag set in onBindViewHolder.
                int position = (int) layout.getTag(R.id.week_index);
                if (onSwipeListener != null)
                    onSwipeListener.onOpenRight(position);
            }


            @Override
            public void onOpenLeft(MySwipeLayout2 layout) {
                int position = (int) layout.getTag(R.id.week_index);
                if (onSwipeListener != null)
                    onSwipeListener.onOpenLeft(position);
            }

            @Override
            public void onClose(MySwipeLayout2 layout) {

            }

            // A different layout that is still open is reset before this one becomes the tracked
            // layout.
            @Override
            public void onOpenEnd(MySwipeLayout2 layout) {
                if (dynamicSwipeLayout != null) {
                    if (dynamicSwipeLayout != layout && dynamicSwipeLayout.isOpen()) {
                        dynamicSwipeLayout.reset();
                    }
                }
                dynamicSwipeLayout = layout;
            }
        };
        private MySwipeLayout2.OnMainClickListener onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the main part of a swipe row opens it like a tap on lin.
                int position = (int) v.getTag(R.id.week_index);
                mOnItemClickListener.onAction(position);
            }
        };

        public static interface OnSwipeListener {
            void onOpenLeft(int position);//边缘按钮打开
            void onOpenRight(int position);
        }
        public static interface OnItemClickListener {
            void onIcon(int position);
            void onAction(int position);
            void onFlag(int position);
            void onProject(int position);
        }

        @Override
        public void onBindViewHolder(ProjectItemHolder holder, int position) {
            // The optional parts are hidden first, because recycled holders keep the visibility of
            // the row they last showed.
            ProjectItemBean projectBean = data.get(position);

            holder.contact.setVisibility(View.GONE);
            holder.calendar_img.setVisibility(View.GONE);
            holder.subaction_img.setVisibility(View.GONE);
            holder.subaction_text.setVisibility(View.GONE);
            holder.actionnum.setVisibility(View.GONE);
            // isAction 3 and 5 draw a header row, and 5 also sets its title. 4 shows the top part,
            // 6 a project row, and any other value an action row.
            if (projectBean.getIsAction() == 3) {
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else if (projectBean.getIsAction() == 4) {
                holder.top.setVisibility(View.VISIBLE);
                holder.done.setVisibility(View.GONE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            } else if (projectBean.getIsAction() == 5) {
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.VISIBLE);
                holder.iahSwipeLayout2.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.title.setText(projectBean.getName());
            } else if (projectBean.getIsAction() == 6) {
                holder.top.setVisibility(View.GONE);
                holder.done.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);
                holder.middle.setVisibility(View.GONE);
                holder.check.setVisibility(View.GONE);
                holder.flagimg.setVisibility(View.GONE);
                holder.actionnum.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
                // The icon tint is Config.color at the row's icon value.
                holder.imgicon.setColorFilter(Config.color[projectBean.getIcon()]);
                holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
                holder.name.setText(projectBean.getName());
                ViewGroup.LayoutParams layoutParams = holder.imgicon.getLayoutParams();
                // FONTSIZE: empty or "0" gives 16, "1" gives 18, anything else 14. The icon is
                // sized to the same number of dp.
                switch (UserSharedPreferences.getString("FONTSIZE")) {
                    case "":
                    case "0":
                        holder.name.setTextSize(16);
                        layoutParams.width = dpToPx(16);
                        layoutParams.height = dpToPx(16);
                        break;
                    case "1":
                        holder.name.setTextSize(18);
                        layoutParams.width = dpToPx(18);
                        layoutParams.height = dpToPx(18);
                        break;
                    default:
                        holder.name.setTextSize(14);
                        layoutParams.width = dpToPx(14);
                        layoutParams.height = dpToPx(14);
                        break;
                }
                holder.imgicon.setLayoutParams(layoutParams);
                if (projectBean.getCount() == 0) {
                    holder.actionnum.setText("");
                } else {
                    holder.actionnum.setText(String.valueOf(projectBean.getCount()));
                }
                // Position of this item in the list, used as the click tag
                int index = 0;
                // The tag is the first index in data with the same id and isAction, which is not
                // always position. Two rows sharing both get the first one's index.
                for (ProjectItemBean bean : data) {
                    if (bean.getId() == projectBean.getId() && bean.getIsAction() == projectBean.getIsAction()) {
                        break;
                    }
                    index++;
                }

                holder.iahSwipeLayout2.setTag(R.id.week_index, index);
                // Taps reach onClick by view id, where iah_swipe_layout calls onProject.
                holder.iahSwipeLayout2.setOnClickListener(this);
            } else {
                holder.img.setVisibility(View.GONE);
                holder.top.setVisibility(View.GONE);
                holder.contact.setVisibility(View.GONE);
                holder.done.setVisibility(View.GONE);
                holder.middle.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
                // Done rows (isAction 2) are struck through and grey. Other action rows use dark
                // text, with the same FONTSIZE sizes.
                if (projectBean.getIsAction() == 2) {
                    holder.name2.setText(projectBean.getName());
                    holder.name2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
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
                    holder.name2.setTextColor(0xffBDBDBD);
                    holder.icon.setColorFilter(0xffBDBDBD);
                } else {
                    holder.name.setText(projectBean.getName());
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
                // Times are in seconds, hence × 1000. Minutes are zero-padded and hours are not,
                // so 9:05 shows as "9:05".
                Date startDate = new Date(projectBean.getStartTime() * 1000L);
                Date endDate = new Date(projectBean.getDueTime() * 1000L);
                String startMins;
                String dueMins;
                startMins = startDate.getMinutes() > 9 ? startDate.getMinutes() + "" : "0" + startDate.getMinutes();
                dueMins = endDate.getMinutes() > 9 ? endDate.getMinutes() + "" : "0" + endDate.getMinutes();
                String time = "";
                // Start only shows the date, time and start label, and due only the same with the
                // due label. Both show the start's date with a time range, or the qt string for a
                // whole day. With neither set, no time text appears.
                if (projectBean.getStartTime() > 0 && projectBean.getDueTime() == 0) {
                    time = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + (startDate.getDate()) + " " + +startDate.getHours() + ":" + startMins + mContext.getResources().getString(R.string.start) + "  ";
                } else if (projectBean.getDueTime() > 0 && projectBean.getStartTime() == 0) {
                    time = (endDate.getYear() + 1900) + "-" + (endDate.getMonth() + 1) + "-" + (endDate.getDate()) + " " + +endDate.getHours() + ":" + dueMins + mContext.getResources().getString(R.string.due) + "  ";
                } else if (projectBean.getStartTime() > 0 && projectBean.getDueTime() > 0) {
                    // A whole single day (00:00:00 to 23:59:59) is shown as all-day
                    if (startDate.getYear() == endDate.getYear()
                            && startDate.getMonth() == endDate.getMonth()
                            && startDate.getDate() == endDate.getDate()
                            && startDate.getHours() == 0 && startDate.getMinutes() == 0 && startDate.getSeconds() == 0
                            && endDate.getHours() == 23 && endDate.getMinutes() == 59 && endDate.getSeconds() == 59) {
                        time = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + (startDate.getDate()) + " " + mContext.getResources().getString(R.string.qt) + "  ";
                    } else {
                        time = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + (startDate.getDate()) + " " + startDate.getHours() + ":" + startMins + "~" + endDate.getHours() + ":" + dueMins + "  ";
                    }
                }

                ForegroundColorSpan foregroundColorSpan = null;
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(time);
                // Overdue actions get their time highlighted
                if (projectBean.getIsAction() == 1 && ((System.currentTimeMillis() / 1000 > projectBean.getStartTime() && projectBean.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > projectBean.getDueTime() && projectBean.getDueTime() != 0))) {
                    if (time.length() > 1) {
                        foregroundColorSpan = new ForegroundColorSpan(0xffff5500);
                        builder.setSpan(foregroundColorSpan, 0, time.length() - 1, 33);
                    }
                }
                // A cycle shows the other_img icon and turns on the middle line.
                if ("".equals(projectBean.getCycle())) {
                    holder.other_img.setVisibility(View.GONE);
                } else {
                    holder.other_img.setVisibility(View.VISIBLE);
                    holder.middle.setVisibility(View.VISIBLE);
                }
                if ("".equals(builder.toString())) {
                    holder.other.setVisibility(View.GONE);
                } else {
                    holder.other.setText(builder);
                    holder.other.setVisibility(View.VISIBLE);
                }
                // middle is turned on when the time text is more than spaces. Later sections only
                // ever turn it on.
                if (!"".equals(builder.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }

                builder = new SpannableStringBuilder();

                String str = SQL.getInstance().getContextName(projectBean.getContextId());
                if (!"".equals(str)) {
                    // Each context name becomes " name " with a grey background, followed by two
                    // spaces. Example: "a,bc" highlights 0 to 3, then 5 to 9, with l moving by
                    // name length + 4.
                    String[] contexts = str.split(",");
                    int l = 0;
                    for (String name : contexts) {

                        builder.append(" " + name + " ");
                        BackgroundColorSpan span = new BackgroundColorSpan(0xffefefef);
                        builder.setSpan(span, l, name.length() + l + 2, 33);
                        builder.append("  ");
                        l = l + name.length() + 4;
                    }
                }
                if ("".equals(builder.toString())) {
                    holder.context_text.setVisibility(View.GONE);
                } else {
                    holder.context_text.setVisibility(View.VISIBLE);
                    holder.context_text.setText(builder);
                }
                if (!"".equals(builder.toString().trim())) {
                    holder.middle.setVisibility(View.VISIBLE);
                }

                holder.icon.setImageResource(projectBean.getIcon());
                // Example of the cleanup: "<b>a&amp;b</b>" shows as "ab".
                if (projectBean.getDescription() != null && projectBean.getDescription().trim().length() > 0) {
                    holder.desc.setVisibility(View.VISIBLE);
                    // Strip HTML entities, tags and leftover bracket characters
                    holder.desc.setText(projectBean.getDescription().replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", ""));
                } else {
                    holder.desc.setVisibility(View.GONE);
                }

                // An unflagged action row shows the grey outline flag. Other unflagged rows hide
                // it. A set flag is red, greyed for done rows.
                if (projectBean.getFlag() == 0) {
                    if (projectBean.getIsAction() == 1) {
                        holder.flagimg.setVisibility(View.VISIBLE);
                        holder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
                    } else {
                        holder.flagimg.setVisibility(View.GONE);
                    }

                } else {
                    holder.flagimg.setVisibility(View.VISIBLE);
                    holder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);
                    if (projectBean.getIsAction() == 2) {
                        holder.flagimg.setColorFilter(0xffBDBDBD);
                    }
                }

                int index = 0;
                for (ProjectItemBean bean : data) {
                    if (bean.getId() == projectBean.getId() && bean.getIsAction() == projectBean.getIsAction()) {
                        break;
                    }
                    index++;
                }

                holder.flag.setTag(R.id.week_index, index);
                holder.check.setTag(R.id.week_index, index);
                holder.lin.setTag(R.id.week_index, index);
                // isAction 2 rows use the swipe layout, with swipe and main-click listeners and a
                // red right part. Other rows take taps on lin, check and flag.
                if (projectBean.getIsAction() == 2) {
                    holder.iahSwipeLayout.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout.setTag(R.id.week_index, index);
                    holder.iahSwipeLayout.setOnOpenListener(onOpenListener);
                    holder.iahSwipeLayout.setOnMainClickListener(onMainClickListener);
                    holder.right.setBackgroundColor(0xfff44336);
                } else {
                    holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                    holder.iahSwipeLayout2.setTag(R.id.week_index, index);
                    holder.lin.setOnClickListener(this);
                    holder.check.setOnClickListener(this);
                    holder.flag.setOnClickListener(this);
                }
                holder.add_img.setVisibility(View.GONE);
                holder.add_text.setVisibility(View.GONE);
                holder.img_img.setVisibility(View.GONE);
                holder.fj_img.setVisibility(View.GONE);
                // For action rows, each extra that shows also turns on middle: a calendar icon for
                // types 88 and 89, the first sub-action, the location, and image or file
                // attachment icons. These lookups run on each bind.
                if (projectBean.getIsAction() == 1) {
                    ActionBean actionBean = SQL.getInstance().getAction(projectBean.getId());

                    if (actionBean != null) {
                        if (actionBean.getType() == 88 || actionBean.getType() == 89) {
                            holder.calendar_img.setVisibility(View.VISIBLE);
                            holder.calendar_img.setColorFilter(0xffBDBDBD);
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        List<ActionSubBean> actionSubBeanList = SQL.getInstance().getActionSubList(actionBean.getId());
                        if (actionSubBeanList.size() > 0) {
                            holder.subaction_img.setVisibility(View.VISIBLE);
                            holder.subaction_text.setVisibility(View.VISIBLE);
                            holder.subaction_img.setColorFilter(0xffBDBDBD);
                            holder.subaction_text.setText(actionSubBeanList.get(0).getName());
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        // The location shows when it is not null, not empty and not the one
                        // excluded value, cut to its first 6 characters.
                        if (actionBean.getLocationName() != null && !("").equals(actionBean.getLocationName()) && !("\u65e0").equals(actionBean.getLocationName())) {
                            holder.add_img.setVisibility(View.VISIBLE);
                            holder.add_img.setColorFilter(0xffBDBDBD);
                            holder.add_text.setVisibility(View.VISIBLE);
                            if(actionBean.getLocationName().length() > 6){
                                holder.add_text.setText(actionBean.getLocationName().substring(0,6));
                            }else {
                                holder.add_text.setText(actionBean.getLocationName());
                            }
                            if (holder.middle.getVisibility() == View.GONE) {
                                holder.middle.setVisibility(View.VISIBLE);
                            }
                        }
                        List<AttatchBean> attatchBeanList = SQL.getInstance().getAttatchByActionId(actionBean.getId());

                        if (attatchBeanList.size() > 0) {
                            boolean img = false;
                            boolean attatch = false;
                            for (AttatchBean attatchBean : attatchBeanList
                            ) {
                                // Attachment type "1" counts as an image, and any other type as a
                                // file.
                                if ("1".equals(attatchBean.getType())) {
                                    img = true;
                                } else {
                                    attatch = true;
                                }
                            }

                            if (img) {
                                holder.img_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.img_img.setColorFilter(0xffBDBDBD);
                            }
                            if (attatch) {
                                holder.fj_img.setVisibility(View.VISIBLE);
                                if (holder.middle.getVisibility() == View.GONE) {
                                    holder.middle.setVisibility(View.VISIBLE);
                                }
                                holder.fj_img.setColorFilter(0xffBDBDBD);
                            }
                        }

                        // Other participants: the owner (if not the current user) and listed contacts
                        List<Integer> contactids = new ArrayList<>();

                        // The owner comes first when it is not the current user. Then come the
                        // listed ids, skipping "0", the current user and entries that do not
                        // parse. Example: owner 7, current user 3 and list ",3,12,x" give [7, 12].
                        String[] cids = actionBean.getContactId().split(",");

                        if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) actionBean.getUserId()) {
                            contactids.add((int) actionBean.getUserId());
                        }
                        for (int i = 0; i < cids.length; i++) {
                            if (!"0".equals(cids[i]) && !cids[i].equals(UserSharedPreferences.getString("UserId"))) {
                                try {
                                    contactids.add(Integer.parseInt(cids[i]));
                                } catch (Exception e) {

                                }
                            }
                        }

                        if (contactids.size() == 0) {
                            holder.contact.setVisibility(View.GONE);
                        } else {
                            holder.contact.setVisibility(View.VISIBLE);
                            // One contact fills slot 1, two fill slots 1 and 3, and three or more
                            // fill slots 1, 3 and 5 with the first three ids.
                            if (contactids.size() == 1) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.GONE);
                                holder.contact3.setVisibility(View.GONE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);

                                // A photo file named after the contact id under the external
                                // storage directory is shown when it exists. Otherwise the first
                                // letter of the contact's name shows over a color from
                                // Config.color at id % 11.
                                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                if (file.exists()) {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[(int) contactids.get(0) % 11]);
                                }
                            } else if (contactids.size() == 2) {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.GONE);
                                holder.contact5.setVisibility(View.GONE);

                                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                if (file1.exists()) {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[(int) contactids.get(0) % 11]);
                                }

                                File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                if (file2.exists()) {
                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                } else {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(1));
                                    if (name.length() > 0) {
                                        holder.text3.setText(name.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[(int) contactids.get(1) % 11]);
                                }
                            } else {
                                holder.contact1.setVisibility(View.VISIBLE);
                                holder.contact2.setVisibility(View.VISIBLE);
                                holder.contact3.setVisibility(View.VISIBLE);
                                holder.contact4.setVisibility(View.VISIBLE);
                                holder.contact5.setVisibility(View.VISIBLE);

                                File file3 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                if (file3.exists()) {
                                    holder.peo1.setVisibility(View.VISIBLE);
                                    holder.background1.setVisibility(View.GONE);
                                    holder.text1.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(0) + ".jpg");
                                    holder.peo1.setImageBitmap(bitmap);
                                } else {
                                    holder.peo1.setVisibility(View.GONE);
                                    holder.background1.setVisibility(View.VISIBLE);
                                    holder.text1.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(0));
                                    if (name.length() > 0) {
                                        holder.text1.setText(name.substring(0, 1));
                                    } else {
                                        holder.text1.setText("");
                                    }
                                    holder.background1.setColorFilter(Config.color[(int) contactids.get(0) % 11]);
                                }

                                File file4 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                if (file4.exists()) {
                                    holder.peo3.setVisibility(View.VISIBLE);
                                    holder.background3.setVisibility(View.GONE);
                                    holder.text3.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(1) + ".jpg");
                                    holder.peo3.setImageBitmap(bitmap);
                                } else {
                                    holder.peo3.setVisibility(View.GONE);
                                    holder.background3.setVisibility(View.VISIBLE);
                                    holder.text3.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(1));
                                    if (name.length() > 0) {
                                        holder.text3.setText(name.substring(0, 1));
                                    } else {
                                        holder.text3.setText("");
                                    }
                                    holder.background3.setColorFilter(Config.color[(int) contactids.get(1) % 11]);
                                }

                                File file5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(2) + ".jpg");
                                if (file5.exists()) {
                                    holder.peo5.setVisibility(View.VISIBLE);
                                    holder.background5.setVisibility(View.GONE);
                                    holder.text5.setVisibility(View.GONE);
                                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + contactids.get(2) + ".jpg");
                                    holder.peo5.setImageBitmap(bitmap);
                                } else {
                                    holder.peo5.setVisibility(View.GONE);
                                    holder.background5.setVisibility(View.VISIBLE);
                                    holder.text5.setVisibility(View.VISIBLE);
                                    String name = SQL.getInstance().getContactNameByContactId(contactids.get(2));
                                    if (name.length() > 0) {
                                        holder.text5.setText(name.substring(0, 1));
                                    } else {
                                        holder.text5.setText("");
                                    }
                                    holder.background5.setColorFilter(Config.color[(int) contactids.get(2) % 11]);
                                }
                            }
                        }

                    }
                }
                // The divider is hidden after the last action of a run
                if (projectBean.getIsAction() == 1) {
                    // Keeps the divider only when the next row is also an action. The last row,
                    // which has no next, hides it.
                    ProjectItemBean next = null;
                    try {
                        next = data.get(position + 1);
                    } catch (Exception e) {

                    }
                    if (next != null && next.getIsAction() == 1) {
                        return;
                    }
                    holder.line.setVisibility(View.GONE);
                }
            }
        }

        private Context mContext;

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onClick(View v) {
            // Does nothing until a listener is set. The position comes from the week_index tag.
            if (mOnItemClickListener == null) return;
            int position = (int) v.getTag(R.id.week_index);
            switch (v.getId()) {
                case R.id.check:
                    mOnItemClickListener.onIcon(position);
                    break;
                case R.id.flag:
                    mOnItemClickListener.onFlag(position);
                    break;
                case R.id.iah_swipe_layout:
                    mOnItemClickListener.onProject(position);
                    break;
                case R.id.lin:
                    mOnItemClickListener.onAction(position);
                    break;
                default:
                    break;
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
            this.onSwipeListener = onSwipeListener;
        }

        /**
         * Resets the last opened swipe row if it is still open.
         */
        public void closeSwipeLayout() {
            if (dynamicSwipeLayout != null && dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }

        public interface OnItemLongClickListener {
            void onActionLong(int position);
        }

        /**
         * Binds the row views once. Which of iahSwipeLayout and name2, or iahSwipeLayout2 and
         * name, gets set depends on the view type, and the other pair stays null.
         */
        class ProjectItemHolder extends RecyclerView.ViewHolder {
            private TextView other;
            private TextView desc;
            private TextView title;
            private TextView other2;
            private TextView right;
            private TextView actionnum;
            private TextView add_text;
            private TextView context_text;
            private TextView name2;
            private ImageView icon;
            private ImageView img_img;
            private ImageView fj_img;
            private ImageView add_img;
            private ImageView flagimg;
            private ImageView calendar_img;
            private ImageView other_img;
            private ImageView imgicon;
            private ImageView subaction_img;
            private TextView subaction_text;
            private LinearLayout middle2;
            private LinearLayout line;
            private LinearLayout lin;
            private LinearLayout middle;
            private RelativeLayout top;
            private RelativeLayout check;
            private RelativeLayout flag;
            private RelativeLayout img;
            private MySwipeLayout2 iahSwipeLayout;
            private RelativeLayout iahSwipeLayout2;
            private RelativeLayout contact;
            private RelativeLayout contact1;
            private RelativeLayout contact2;
            private RelativeLayout contact3;
            private RelativeLayout contact4;
            private RelativeLayout contact5;
            private TextView name;
            private RelativeLayout done;
            private MyImageView4 peo1;
            private MyImageView4 peo3;
            private MyImageView4 peo5;
            private ImageView background1;
            private ImageView background3;
            private ImageView background5;
            private TextView text1;
            private TextView text3;
            private TextView text5;

            public ProjectItemHolder(View itemView, int viewType) {
                super(itemView);
                init(itemView, viewType);
            }

            private void init(View itemView, int viewType) {
                other = (TextView) itemView.findViewById(R.id.other);
                desc = (TextView) itemView.findViewById(R.id.desc);
                title = (TextView) itemView.findViewById(R.id.title);
                right = (TextView) itemView.findViewById(R.id.right);
                actionnum = (TextView) itemView.findViewById(R.id.actionnum);
                add_text = (TextView) itemView.findViewById(R.id.add_text);
                context_text = (TextView) itemView.findViewById(R.id.context_text);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                img_img = (ImageView) itemView.findViewById(R.id.img_img);
                fj_img = (ImageView) itemView.findViewById(R.id.fj_img);
                add_img = (ImageView) itemView.findViewById(R.id.add_img);
                flagimg = (ImageView) itemView.findViewById(R.id.flagimg);
                calendar_img = (ImageView) itemView.findViewById(R.id.calendar_img);
                other_img = (ImageView) itemView.findViewById(R.id.other_img);
                subaction_img = (ImageView) itemView.findViewById(R.id.subaction_img);
                subaction_text = (TextView) itemView.findViewById(R.id.subaction_text);
                imgicon = (ImageView) itemView.findViewById(R.id.imgicon);
                // Both layouts use the id iah_swipe_layout, a MySwipeLayout2 in type 2 and a
                // RelativeLayout otherwise.
                if (viewType == 2) {
                    iahSwipeLayout = (MySwipeLayout2) itemView.findViewById(R.id.iah_swipe_layout);
                    other2 = (TextView) itemView.findViewById(R.id.other2);
                    middle2 = (LinearLayout) itemView.findViewById(R.id.middle2);
                    name2 = (TextView) itemView.findViewById(R.id.name2);
                } else {
                    iahSwipeLayout2 = (RelativeLayout) itemView.findViewById(R.id.iah_swipe_layout);
                    name = (TextView) itemView.findViewById(R.id.name);
                }
                middle = (LinearLayout) itemView.findViewById(R.id.middle);
                done = (RelativeLayout) itemView.findViewById(R.id.done);
                line = (LinearLayout) itemView.findViewById(R.id.line);
                lin = (LinearLayout) itemView.findViewById(R.id.lin);
                check = (RelativeLayout) itemView.findViewById(R.id.check);
                top = (RelativeLayout) itemView.findViewById(R.id.top);
                flag = (RelativeLayout) itemView.findViewById(R.id.flag);
                img = (RelativeLayout) itemView.findViewById(R.id.img);
                contact = (RelativeLayout) itemView.findViewById(R.id.contact);
                contact1 = (RelativeLayout) itemView.findViewById(R.id.contact1);
                contact2 = (RelativeLayout) itemView.findViewById(R.id.contact2);
                contact3 = (RelativeLayout) itemView.findViewById(R.id.contact3);
                contact4 = (RelativeLayout) itemView.findViewById(R.id.contact4);
                contact5 = (RelativeLayout) itemView.findViewById(R.id.contact5);
                background1 = (ImageView) itemView.findViewById(R.id.background1);
                background3 = (ImageView) itemView.findViewById(R.id.background3);
                background5 = (ImageView) itemView.findViewById(R.id.background5);
                text1 = (TextView) itemView.findViewById(R.id.text1);
                text3 = (TextView) itemView.findViewById(R.id.text3);
                text5 = (TextView) itemView.findViewById(R.id.text5);
                peo1 = (MyImageView4) itemView.findViewById(R.id.peo1);
                peo3 = (MyImageView4) itemView.findViewById(R.id.peo3);
                peo5 = (MyImageView4) itemView.findViewById(R.id.peo5);
            }
        }

    }

    /**
     * Creates action data for a timestamp off the UI thread. When DataUtil.createActionData
     * returns more than 0, the ring after the top slot is refilled on the UI thread and redrawn.
     */
    class MyAsyncTaskByAction extends AsyncTask<Long, Void, Integer> {

        @Override
        protected Integer doInBackground(Long... value) {
            return DataUtil.createActionData(value[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer l) {
            super.onPostExecute(l);
            if (l > 0) {
                // Map the first visible adapter position onto the 1000-item ring of schedule items
                int start_pos = 500 + linearLayoutManager.findFirstVisibleItemPosition()-(Integer.MAX_VALUE/2);
                start_pos = start_pos%1000;
                if(start_pos<0){
                    start_pos += 1000;
                }
                List<ScheduleItemBean> scheduleItemBeans = SQL.getInstance().getNextScheduleItemListByScheduleItem(mScheduleItemBeans.get(start_pos));
                // Rewrites the 499 ring slots after start_pos with the items that follow it,
                // wrapping past index 999 back to 0. Slot start_pos itself is left unchanged, and
                // so are the slots past the last item.
                for (int i = 1; i < 500; i++) {
                    try {
                        // Example: start_pos 995 with i = 10 writes slot 5 with the tenth
                        // following item.
                        if((i + start_pos)>=1000){
                            mScheduleItemBeans.set(i+start_pos-1000, scheduleItemBeans.get(i - 1));
                        }else {
                            mScheduleItemBeans.set(i+start_pos, scheduleItemBeans.get(i - 1));
                        }
                    }catch (Exception e){
                        if (i - 1 < scheduleItemBeans.size())
                            mScheduleItemBeans.add(scheduleItemBeans.get(i - 1));
                    }
                }
                mHomeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Calls DataUtil.createWeekData with false on a worker. The callbacks do nothing beyond the
     * superclass.
     */
    class MyAsyncTaskByTop extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            DataUtil.createWeekData(mHomeActivity, false);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Same as MyAsyncTaskByTop, with true passed to createWeekData.
     */
    class MyAsyncTaskByBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            DataUtil.createWeekData(mHomeActivity, true);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Builds the ring off the UI thread from the 500 items before today's first and the 500 from
     * it on, and creates the HomeAdapter. onPostExecute attaches it, scrolls to the middle
     * position and registers the listeners.
     */
    class MyAsyncTask extends AsyncTask<String, Void, HomeAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HomeAdapter doInBackground(String... name) {
            long timeToNowTime = DataUtil.timeToNowTime(System.currentTimeMillis());
            List<ScheduleItemBean> scheduleItemList1 = new ArrayList<>();
            List<ScheduleItemBean> scheduleItemByTime = SQL.getInstance().getScheduleItemByTime(timeToNowTime);
            List<ScheduleItemBean> scheduleItemList = SQL.getInstance().getScheduleItemList();
            try {
                scheduleItemList1 = scheduleItemList.subList(scheduleItemByTime.size() - 500,
                        scheduleItemByTime.size() + 500);

                mScheduleItemBeans = scheduleItemList1;
            } catch (IndexOutOfBoundsException e) {
                // When either side has fewer than 500 items, subList throws. All user preferences
                // are cleared and HomeActivity starts again in a new task. The adapter is still
                // built, on whatever mScheduleItemBeans held.
                UserSharedPreferences.clear();
                Intent mIntent = new Intent(mHomeActivity, HomeActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
            }

            return new HomeAdapter(mHomeActivity, mScheduleItemBeans);
        }

        @Override
        protected void onPostExecute(HomeAdapter homeAdapter) {
            super.onPostExecute(homeAdapter);
            mHomeAdapter = homeAdapter;
            recycler.setAdapter(mHomeAdapter);
            // scrollToPosition(Integer.MAX_VALUE / 2) shows slot 500, today's first item.
            linearLayoutManager.scrollToPosition(Integer.MAX_VALUE / 2);
            addOtherListener();
        }
    }

    // Plays the completion sound; the player is released once it has played. OtherFragment plays it too.
    static void playDoneSound(Context context) {
        // MediaPlayer.create returns a prepared player, so start can follow at once.
        MediaPlayer mp = MediaPlayer.create(context, R.raw.ring_1);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }
}
