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

public class HomeFragment extends Fragment implements View.OnClickListener, ContractedTimeSelectDialog2.OnItemClick, ContractedTimeSelectDialog3.OnItemClick {
    private FrameLayout frame_content;
    private LinearLayout frame_content2;
    private static HomeActivity mHomeActivity;
    private RelativeLayout none;


    private MyLinearLayoutManager linearLayoutManager2;
    private static MyLinearLayoutManager linearLayoutManager;
    private RecyclerView actionlist;


    private RecyclerView recycler;
    private FloatingActionButton btntotaday;

    private int isAction = 0;
    private long moveActionStartTime = 0;
    private long moveActionDueTime = 0;
    private long moveActionTime = 0;


    private List<ProjectItemBean> actionBeans = new ArrayList<>();
    private ProjectAdapter mActionAdapter = new ProjectAdapter(actionBeans);
    private List<ActionBean> mActionBeans = null;
    private List<ActionDoneBean> mActionDoneBeans = null;
    private List<ProjectBean> mProjectBeans = null;//项目数据


    private String tag = "";
    private String title = "";
    private ActionBean updateactionBean;
    private int sz = 0;
    private PerspectiveBean perspectiveBean;
    private long updateActionCount = 0;
    private ProgressDialog progressDialog;
    private ScheduleItemBean moveAction;
    private String seqtype;
    private String temp;
    private String progress_step;
    private String progress_total;


    private static HomeAdapter mHomeAdapter;
    private static List<ScheduleItemBean> mScheduleItemBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be hosted by HomeActivity, or this cast throws ClassCastException. The
        // field is static, so it holds the most recently created fragment's host.
        mHomeActivity = (HomeActivity) getContext();

        // With a null parent, the layout_* attributes on the root of fragment_home are not
        // applied. The root gets default layout params from the fragment container.
        View view = LayoutInflater.from(mHomeActivity).inflate(R.layout.fragment_home, null);

        initView(view);
        // Posting defers initAdapter to a later turn of the main looper, so it runs only after
        // onCreateView has returned the view.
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

        int span = 1000;
        // Locations are requested every 1000 ms for as long as the client runs, and each fix
        // overwrites lat and lng.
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

    /**
     * 根据id获取控件
     */
    private void initView(View view) {
        recycler = findView(view, R.id.recycler);
        linearLayoutManager = new MyLinearLayoutManager(mHomeActivity, LinearLayoutManager.VERTICAL, false);
        recycler.setHasFixedSize(false);
        recycler.setLayoutManager(linearLayoutManager);
        /**
         * btntotaday浮动按钮
         */
        btntotaday = findView(view, R.id.btntotaday);
        btntotaday.hide();

        frame_content = findView(view, R.id.frame_content);
        frame_content2 = findView(view, R.id.frame_content2);

        actionlist = findView(view, R.id.actionlist);
        none = findView(view, R.id.none);

    }

    private void initAdapter() {
        long now = DataUtil.timeToNowTime(System.currentTimeMillis());
        doaction(SQL.getInstance().deleteDiscardScheduleItemList(now));//只删除了之前的时间安排表中废弃的时间点

        /**
         * 判断是否产生了未安排时间点
         */


        List<ScheduleItemBean> scheduleItemNotActionBeans = new ArrayList<>();
        // Checks today and the next six days, and builds a placeholder for every day that has no
        // scheduled action. With int math, i * 24 * 3600 * 1000 is at most 6 * 86,400,000 =
        // 518,400,000 here. It stays within int range up to i = 24 and overflows from i = 25.
        for (int i = 0; i < 7; i++) {
            long time = now + i * 24 * 3600 * 1000;
            if (SQL.getInstance().getScheduleItemActionByTime(time).size() == 0) {
                scheduleItemNotActionBeans.add(DataUtil.createNotActionBeans(time));
            }
        }
        SQL.getInstance().insertScheduleItemBeanList(scheduleItemNotActionBeans);

        // Only the exact stored string "0" takes this branch. A missing or null preference falls
        // to the else branch, and calling equals on the literal avoids a NullPointerException.
        if ("0".equals(UserSharedPreferences.getString("ISNEXT"))) {
            new MyAsyncTask().execute();
            frame_content.setVisibility(View.VISIBLE);
            // changeList runs on a worker thread at the same time as MyAsyncTask.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    changeList();
                }
            }).start();
        } else {
            // MyAsyncTask2 also calls changeList, 300 ms later, while the thread below builds the
            // schedule adapter.
            new MyAsyncTask2().execute();
            frame_content.setVisibility(View.GONE);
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
                    mScheduleItemBeans = SQL.getInstance().getScheduleItemList().subList((temp.size() - 500), (temp.size() + 500));
                    mHomeAdapter = new HomeAdapter(mHomeActivity, mScheduleItemBeans);
                    recycler.setAdapter(mHomeAdapter);
                    listViewSkipByTime(new Date().getTime());//移动到当前时间
                    addOtherListener();
                }
            }).start();
        }
        mHomeActivity.setNextaction();
    }

    private void addListener(View view) {
        view.findViewById(R.id.btntotaday).setOnClickListener(this);
    }

    /**
     * Routes message codes 3 and 4 to the list refresh methods. Code 7 carries a ScheduleItemBean
     * in msg.obj.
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
     * This Handler has no looper argument, so it is bound to the looper of the thread that creates
     * the fragment. Worker threads post here so that view changes happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ActionBean actionBean;
            switch (msg.what) {
                case 1:
                    try {
                        // && binds tighter than ||, so the list is shown when either the pending
                        // list or the done list has at least one entry.
                        if (mActionBeans != null && mActionBeans.size() != 0 || mActionDoneBeans != null && mActionDoneBeans.size() != 0) {
                            actionlist.setVisibility(View.VISIBLE);
                            none.setVisibility(View.GONE);
                        } else {
                            actionlist.setVisibility(View.GONE);
                            none.setVisibility(View.VISIBLE);

                            Display display = mHomeActivity.getWindowManager().getDefaultDisplay();
                            ViewGroup.LayoutParams lp = none.getLayoutParams();
                            // Sizes the empty view to the space left under the toolbar and the
                            // index bar. For example, 1920 - 168 - 150 = 1602 px high.
                            lp.height = display.getHeight() - mHomeActivity.getToolbarHeight() - mHomeActivity.getIndex2Height();
                            lp.width = display.getWidth();
                            none.setLayoutParams(lp);

                        }
                        // The layout manager and the adapter are attached only on the first
                        // message 1. Later messages only switch visibility.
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
                    // Assumes progressDialog was assigned before message 2 is sent.
                    progressDialog.dismiss();
                    break;
                case 3://优先执行
                    long id = (long) msg.obj;
                    actionBean = SQL.getInstance().getAction(id);
                    // Flips the priority flag. A value of 0 becomes 1, and any other value becomes
                    // 0.
                    int f = actionBean.getFlag() == 0 ? 1 : 0;
                    actionBean.setFlag(f);
                    if (actionBean.getProjectId() != 0) {
                        ProjectBean projectBean = SQL.getInstance().getProjectById(actionBean.getProjectId());
                        String projectContactId = projectBean.getContactId();
                        // Removes one leading comma and one trailing comma, so ",12,34," becomes
                        // "12,34". The length checks keep an empty string empty and avoid
                        // substring on it.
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
                    // The row is written before op and route are set, so this update does not
                    // carry them. They only go into the JSON built next.
                    SQL.getInstance().updateAction(actionBean);
                    actionBean.setOp("8");
                    actionBean.setRoute("api/syncAction");
                    // Relies on ActionBean.toString() producing a JSON object.
                    JSONObject jsonObject = JSONObject.parseObject(actionBean.toString());
                    jsonObject.put("UserName", UserSharedPreferences.getString("name"));
                    int wifi = NetUtil.getNetWorkStart(mHomeActivity);
                    // When getNetWorkStart returns 1, the request is stored as a type 4 SyncBean
                    // for a later sync. Any other value sends it at once.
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
                            }

                            @Override
                            public void onNext(ResultEntity<String> resultEntity) {
                                // For code 404, the message is shown. Dismissing the dialog
                                // overwrites the stored token and opens LoginActivity. Code 0 is
                                // silent, and every other code shows a toast.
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
                    // msg.obj is a position in actionBeans as it is before this removal, and it
                    // must be a valid index. The same position is recorded in removeActionIndex.
                    int sz = (int) msg.obj;
                    mHomeActivity.removeActionIndex.add(sz);
                    ProjectItemBean projectItemBean = actionBeans.get(sz);
                    ScheduleItemBean scheduleItemBean = SQL.getInstance().getScheduleItemByActionIdAndCount(projectItemBean.getId(), projectItemBean.getIdlocal(), projectItemBean.getCount());
                    // If no stored schedule item matches, a bean is built from the row's ids,
                    // start time and count. This way removeactionBean always gets an entry for the
                    // removed row. Long.parseLong throws if the UserId preference is missing or
                    // not numeric.
                    if (scheduleItemBean == null) {
                        scheduleItemBean = new ScheduleItemBean();
                        scheduleItemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                        scheduleItemBean.setActionid(projectItemBean.getId());
                        scheduleItemBean.setActionidlocal(projectItemBean.getIdlocal());
                        scheduleItemBean.setStartTime(projectItemBean.getStartTime());
                        scheduleItemBean.setCount(projectItemBean.getCount());
                    }
                    mHomeActivity.removeactionBean.add(scheduleItemBean);

                    // The row is read above before it is removed here, and the adapter is
                    // refreshed straight after so positions stay in step.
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

        @Override
        public void onReceiveLocation(final BDLocation location) {
            //Receive Location
            if (location == null)
                return;
            // A null fix is ignored. lat and lng stay at 0 until the first location arrives.
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
    }

    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private double lat = 0, lng = 0;

    //=============================================================================
    class MyAsyncTask2 extends AsyncTask<String, Void, ProjectAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProjectAdapter doInBackground(String... params) {

            try {
                // Waits 300 ms before rebuilding the list. An interrupt only cuts the wait short.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            changeList();
            // The result is always null. onPostExecute only dismisses the activity's progress
            // dialog, which must already exist.
            return null;
        }

        @Override
        protected void onPostExecute(ProjectAdapter result) {
            mHomeActivity.progressDialog.dismiss();
            super.onPostExecute(result);
        }
    }
}
