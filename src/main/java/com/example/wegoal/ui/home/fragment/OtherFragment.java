package com.example.wegoal.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.response.NoticeBean;
import com.example.wegoal.photo.util.Res;
import com.example.wegoal.ui.activity.LoginActivity;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.bean.ProjectItemBean;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
    /**
     * These fields are static, so every instance of this fragment shares them. The last
     * constructor call or setItem decides type for all of them.
     */
    public static ProgressDialog progressDialog;
    private static int noneHeight;
    private static HomeActivity mHomeActivity;
    private int show;
    private long id;
    private ContextBean contextBean;
    private PerspectiveBean perspectiveBean;
    private static List<ProjectItemBean> actionBeans = new ArrayList<>();
    private static String type = "";
    private static Map<Long, List<ProjectItemBean>> projectMap = new HashMap<>();
    private static Map<Long, List<ProjectItemBean>> perspectiveMap = new HashMap<>();
    private static Map<Long, List<ProjectItemBean>> contextMap = new HashMap<>();
    private static Map<String, List<ProjectItemBean>> otherMap = new HashMap<>();
    private int shownotice;
    private RecyclerView actionlist;
    private List<ActionBean> mActionBeans = null;
    private List<ActionDoneBean> mActionDoneBeans = null;
    private List<ProjectBean> mProjectBeans = null;
    private ProjectAdapter mActionAdapter = new ProjectAdapter();
    private Map<Long, Integer> showlist = new HashMap<>();
    private String temp, tag = "", title = "";
    private long actionDoneId = 0;
    private ProjectItemBean removeProjectItemBean = null;
    private int removeIndex = 0;
    private MyLinearLayoutManager linearLayoutManager = null;
    /**
     * This one instance is added as the notice header, so contains and indexOf below can find
     * where the previous notice block starts.
     */
    private ProjectItemBean projectNoticeItemBean = new ProjectItemBean("\u52a8\u6001", 5);
    Timer timer = new Timer();

    /**
     * 默认构造函数
     */
    public OtherFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public OtherFragment(long id, int show, String type) {
        super();
        this.id = id;
        this.show = show;
        // This writes the shared static type, not a per-instance field.
        OtherFragment.type = type;
        shownotice = 0;
        showlist.clear();
    }

    /**
     * Reuses this fragment for another item. It resets the notice mode and per-item visibility,
     * and scrolls to the top only once the list has a layout manager.
     */
    public void setItem(long id, int show, String type) {
        this.id = id;
        this.show = show;
        OtherFragment.type = type;
        shownotice = 0;
        showlist.clear();
        if (linearLayoutManager != null)
            linearLayoutManager.scrollToPosition(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a HomeActivity, or this cast throws.
        mHomeActivity = (HomeActivity) getContext();
        Res.init(mHomeActivity);
        View view = LayoutInflater.from(mHomeActivity).inflate(R.layout.fragment_project, null);
        initView(view);
        initAdapter();

        WindowManager wm = (WindowManager) mHomeActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // The view is given at least the full screen height, and that height is kept in
        // noneHeight.
        int h = dm.heightPixels;
        view.setMinimumHeight(h);
        noneHeight = h;
        return view;
    }

    /**
     * 更改actionbar上的名字
     */
    public void changeName() {
        String name = "";
        // A type not listed here leaves the name empty. Any exception thrown while applying the
        // name is ignored.
        switch (type) {
            case "perspective":
                name = SQL.getInstance().getPerspective(String.valueOf(id)).getName();
                break;
            case "project":
                // An id of 0 means no project, so a string resource is used instead of a database
                // lookup.
                name = id == 0
                        ? mHomeActivity.getResources().getString(R.string.noproject)
                        : SQL.getInstance().getProjectById(Long.valueOf(id)).getName();
                break;
            case "context":
                name = SQL.getInstance().getContext(id).getContextName();
                break;
            case "info":
                name = "\u8d44\u6599\u5e93";
                break;
            case "future":
                name = mHomeActivity.getString(R.string.one_day_in_the_future);
                break;
            case "complete":
                name = mHomeActivity.getResources().getString(R.string.complete);
                break;
        }
        try {
            mHomeActivity.changeName(name);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化组件
     */
    private void initView(View view) {
        actionlist = (RecyclerView) view.findViewById(R.id.actionlist);
    }

    public void initAdapter() {
        changeList();
    }

    /**
     * Runs on the thread whose Looper was current when this fragment was created. Message codes: 1
     * attaches or refreshes the list, 3 toggles an action's flag and syncs it, 4 refreshes, 7
     * refetches a shared project, 8 loads notices, 10 reloads data, and 113 removes a swiped row.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //利用handler更新UI
                    try {
                        // A null layout manager means the list has not been attached yet. The
                        // first update attaches the manager and adapter, and later updates only
                        // notify. setItem also relies on this null check before scrolling.
                        if (linearLayoutManager == null) {
                            linearLayoutManager = new MyLinearLayoutManager(mHomeActivity, LinearLayoutManager.VERTICAL, false);
                            actionlist.setLayoutManager(linearLayoutManager);
                            actionlist.setAdapter(mActionAdapter);
                        } else {
                            mActionAdapter.notifyDataSetChanged();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    if ("project".equals(type)&&id != 0) {
                        ProjectBean bean = SQL.getInstance().getProjectById(id);
                        // A contact id of "", "0", ",", ",," or ",0," counts as having no
                        // contacts. The type-13 item is then appended at once. Otherwise message 8
                        // fetches notices and appends the type-13 item when that request
                        // completes.
                        if ("".equals(bean.getContactId()) || "0".equals(bean.getContactId()) || ",".equals(bean.getContactId()) || ",,".equals(bean.getContactId()) || ",0,".equals(bean.getContactId())) {
                            actionBeans.add(new ProjectItemBean(13));
                            mActionAdapter.notifyDataSetChanged();
                        } else {
                            Message msg1 = new Message();
                            msg1.what = 8;
                            mHandler.sendMessage(msg1);
                        }
                    } else {
                        actionBeans.add(new ProjectItemBean(13));
                        mActionAdapter.notifyDataSetChanged();
                    }
                    addListener();
                    break;
                case 3:
                    long actionId = (long) msg.obj;
                    ActionBean actionBean = SQL.getInstance().getAction(actionId);
                    // A flag of 0 becomes 1, and any other value becomes 0.
                    actionBean.setFlag(actionBean.getFlag() == 0 ? 1 : 0);
                    if (actionBean.getProjectId() != 0) {
                        String projectcontactid = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getContactId();
                        // Strips at most one leading and one trailing comma, so ",5,7," becomes
                        // "5,7" but ",,5" becomes ",5". The length checks keep substring from
                        // failing on an empty string.
                        if (projectcontactid.length() > 0 && projectcontactid.substring(0, 1).equals(",")) {
                            projectcontactid = projectcontactid.substring(1);
                        }
                        projectcontactid = projectcontactid.length() > 0 && projectcontactid.substring(projectcontactid.length() - 1).equals(",") ? projectcontactid.substring(0, projectcontactid.length() - 1) : projectcontactid;
                        actionBean.setProjectContactId(projectcontactid);
                    } else {
                        actionBean.setProjectContactId("");
                    }
                    String contactid = actionBean.getContactId();
                    if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
                        contactid = contactid.substring(1);
                    }
                    contactid = contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",") ? contactid.substring(0, contactid.length() - 1) : contactid;
                    actionBean.setContactId(contactid);
                    SQL.getInstance().updateAction(actionBean);
                    ActionBean actionBeanNet = new ActionBean(actionBean);
                    // The stored UserId must be a numeric string, or parseInt throws. The owner
                    // gets Op "8". Anyone else gets Op "28", with the owner moved to BelongUserId
                    // and UserId set to the current user.
                    if (actionBeanNet.getUserId() == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                        actionBeanNet.setOp("8");
                    } else {
                        actionBeanNet.setOp("28");
                        actionBeanNet.setBelongUserId(actionBeanNet.getUserId());
                        actionBeanNet.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    }
                    actionBeanNet.setRoute("api/syncAction");
                    JSONObject beanobject = JSONObject.parseObject(actionBeanNet.toString());
                    beanobject.put("UserName", UserSharedPreferences.getString("name"));
                    // When getNetWorkStart returns 1, the change is queued locally as a type-4
                    // SyncBean instead of being sent now. The local database was already updated
                    // above in both branches.
                    if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                        SyncBean bean = new SyncBean();
                        bean.setDataArr(beanobject.toString());
                        bean.setUserId(UserSharedPreferences.getString("UserId"));
                        bean.setType(4);
                        SQL.getInstance().insertSyncBean(bean);
                    } else {
                        BaseNetService.syncAction(beanobject.toString(), new MyObserver<String>() {
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onCompleted() {
                                    // Notices are refreshed only for a real project (id not 0)
                                    // that has contacts, which matches the check in message 1.
                                    if ("project".equals(type)&&id != 0) {
                                        ProjectBean bean = SQL.getInstance().getProjectById(id);
                                        if ("".equals(bean.getContactId()) || "0".equals(bean.getContactId()) || ",".equals(bean.getContactId()) || ",,".equals(bean.getContactId()) || ",0,".equals(bean.getContactId())) {
                                        } else {
                                            Message msg1 = new Message();
                                            msg1.what = 8;
                                            mHandler.sendMessage(msg1);
                                        }
                                    }
                            }

                            @Override
                            public void onNext(ResultEntity<String> responseString) {
                                // Code 404 shows the message, and on dismiss it overwrites the
                                // stored token and opens LoginActivity. Any other nonzero code
                                // only shows a toast, and code 0 is silent.
                                if (responseString.getCode() == 404) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mHomeActivity).setMessage(responseString.getMsg()).setPositiveButton("\u786e\u5b9a", null);
                                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            UserSharedPreferences.saveString("token", "gengyun");
                                            Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    builder.show();
                                } else if (responseString.getCode() != 0) {
                                    ToastUtil.showShort(responseString.getMsg());
                                }
                            }
                        });
                    }

                    break;
                case 4:
                    mActionAdapter.notifyDataSetChanged();
                    break;
                case 7: {
                    // Only a project owned by another user is fetched again, and the server copy
                    // then overwrites the local project row.
                    ProjectBean bean = SQL.getInstance().getProjectById(id);
                    if (bean.getUserId() == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("UserId", UserSharedPreferences.getString("UserId"));
                        object.put("Id", bean.getId());
                        object.put("BelongUserId", bean.getUserId());
                        BaseNetService.syncProject_contact(object.toString(), new MyObserver<String>() {
                            @Override
                            public void onError(Throwable e) {
                            }
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onNext(ResultEntity<String> responseString) {
                                ProjectBean bean = JSON.parseObject(responseString.getData(), ProjectBean.class);
                                SQL.getInstance().updateProject(bean);
                            }
                        });
                    }
                }
                break;
                case 8:
                    JSONObject object = new JSONObject();
                    object.put("Id", id);
                    object.put("Type", 2);
                    object.put("UserId", UserSharedPreferences.getString("UserId"));
                    // Op "2" with BelongUserId asks for notices of a project owned by another
                    // user. Op "1" is used when the current user owns it.
                    if (SQL.getInstance().getProjectById(Long.valueOf(id)).getUserId() != Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                        object.put("BelongUserId", SQL.getInstance().getProjectById(Long.valueOf(id)).getUserId());
                        object.put("Op", "2");
                    } else {
                        object.put("Op", "1");
                    }
                    BaseNetService.getNotice(object.toString(), new MyObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {
                            actionBeans.add(new ProjectItemBean(13));
                            mActionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(ResultEntity<String> responseString) {
                            List<ProjectItemBean> temp = new ArrayList<>();
                            temp.addAll(actionBeans);
                            if (temp.contains(projectNoticeItemBean)) {
                                // The notice block always runs from the notice header to the end
                                // of the list, so everything from the header onward is cut before
                                // new notices are added. Without this, each fetch would stack
                                // another block.
                                temp.removeAll(temp.subList(temp.indexOf(projectNoticeItemBean), temp.size()));
                            }
                            List<NoticeBean> noticeBeanList = JSON.parseArray(responseString.getData(), NoticeBean.class);
                            if (noticeBeanList.size() > 0) {
                                temp.add(projectNoticeItemBean);
                            }
                            // When shownotice is 0, at most 20 notices are listed, followed by one
                            // type-15 item. For example, 25 notices give the header, 20 notices
                            // and the type-15 item. When shownotice is 1, every notice is listed.
                            for (int i = 0; i < noticeBeanList.size(); i++) {
                                if (shownotice == 0 && i == 20) {
                                    temp.add(new ProjectItemBean(15));
                                    break;
                                }
                                NoticeBean bean = noticeBeanList.get(i);
                                temp.add(new ProjectItemBean(14, bean.getTitle(), bean.getSummary(), bean.getContent(), bean.getCreateTime()));
                            }
                            if (noticeBeanList.size() > 0 && shownotice == 1) {
                                temp.add(new ProjectItemBean(14, "", "", "", ""));
                            }
                            // The rebuilt list replaces actionBeans and is cached in projectMap
                            // under the current id. onCompleted then appends the type-13 item
                            // after it.
                            actionBeans = temp;
                            projectMap.put(id, actionBeans);
                        }
                    });
                    break;
                case 10:
                    changeData();
                    break;
                case 113:
                    // msg.obj must be an Integer index that is still valid in actionBeans, or get
                    // and remove throw.
                    int index = (int) msg.obj;
                    //先保存该action的状态
                    mHomeActivity.removeActionIndex.add(index);
                    // The schedule item for this action is recorded in the activity lists before
                    // the row is removed. When none is stored, one is built from the row's ids,
                    // start time and count.
                    ProjectItemBean bean = actionBeans.get(index);
                    ScheduleItemBean activityBean = SQL.getInstance().getScheduleItemByActionIdAndCount(bean.getId(), bean.getIdlocal(), bean.getCount());
                    if (activityBean == null) {
                        activityBean = new ScheduleItemBean();
                        activityBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                        activityBean.setActionid(bean.getId());
                        activityBean.setActionidlocal(bean.getIdlocal());
                        activityBean.setStartTime(bean.getStartTime());
                        activityBean.setCount(bean.getCount());
                    }
                    mHomeActivity.removeactionBean.add(activityBean);
                    actionBeans.remove(index);
                    mActionAdapter.notifyDataSetChanged();
                    //动画效果
                    mHomeActivity.animateIn(9);
                    //恢复先前的状态
                    mActionAdapter.closeSwipeLayout();
                    break;
            }
        }
    };
    /**
     * MONTH is zero-based, so 0 is January. HOUR is the 12-hour field, so AM_PM stays as the
     * calendar already holds it. The result is in whole seconds, truncated, so 1,999 ms gives 1.
     */
    private long getTime(Calendar calendar, int year, int month, int day, int hour, int minute, int second, int mil) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, mil);
        return calendar.getTimeInMillis() / 1000;
    }

}
