/*
 * Shows one list of action rows for the view chosen by the static type and id, and opens,
 * completes, flags, restores and deletes those actions. changeList swaps in the list cached for
 * that view, then posts message 10. Its handler runs changeData, which rebuilds the rows from the
 * SQL store by writing a JSON array and parsing it into ProjectItemBean rows, and then posts
 * message 1 to attach or refresh the adapter, append a footer and install listeners. The nested
 * ProjectAdapter reads the static actionBeans list by position, so changes to it need a notify
 * call. Edits go to SQL and are then queued as SyncBean records or sent through BaseNetService.
 */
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
import android.support.annotation.IdRes;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.ActionDoneActivity;
import com.example.wegoal.ui.activity.ActionFutureActivity;
import com.example.wegoal.ui.activity.BatchActionActivity;
import com.example.wegoal.ui.activity.BatchActionActivity2;
import com.example.wegoal.ui.activity.BatchActionDoneActivity;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.Config;
import com.example.wegoal.view.swipe.MySwipeLayout2;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.TongjiProgressBar_tj;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.io.File;

/**
 * A list fragment that opens, completes, flags, restores and deletes actions for the view chosen
 * by type. Changes go to the local database and are either queued or sent to the server.
 * Suppresses Android lint's ValidFragment check for this class.
 * 首页--其他-搜索-回收站-完成-放弃界面
 */
@SuppressLint("ValidFragment")
public class OtherFragment extends Fragment {
    public static ProgressDialog progressDialog;
    /**
     * Screen height in pixels, set in onCreateView from the default display. Type-4 placeholder
     * rows are sized to this value minus 100 dp, so an empty list still reaches close to the
     * screen height.
     */
    private static int noneHeight;
    /**
     * Host activity, cast from getContext in onCreateView. It is static so the static adapter and
     * dpToPx can reach it. It stays null until a view has been created, and changeData checks for
     * that before it touches the activity's labels.
     */
    private static HomeActivity mHomeActivity;
    /**
     * Initial completed-actions mode for the viewed project. It is copied into showlist for id
     * only when id has no entry yet. changeProject lists done rows for modes 0 and 2, caps mode 0
     * at ten rows, and lists none for other values.
     */
    private int show;
    /**
     * Static, so the constructor and setItem write one value shared by all instances, even though
     * they go through this.id. Depending on type it is read as a perspective id, a project id or a
     * context id. For projects, 0 selects the no-project list.
     */
    private static long id;//查看所属项目id，key
    /**
     * Loaded by changeContext and changeContext2. Its int group id chooses the grouping and
     * sorting in changeContext.
     */
    private ContextBean contextBean;
    /**
     * Loaded by changePerspective and changePerspective2. onFlag reads its group id and status,
     * and onActionLong reads its cycle, so in perspective views one of those loads must have run
     * before those callbacks fire.
     */
    private PerspectiveBean perspectiveBean;
    /**
     * Rows of the current list, indexed by the adapter's positions. Callbacks read them by
     * position, so they must match what the adapter shows.
     * Static, so this list and perspectiveMap are shared by every instance of the fragment.
     * A single static list is reused for every build. The list stored in a map is this same object
     * until it is reassigned.
     * Static, so every instance of this fragment shares it. It is cleared or replaced on each
     * rebuild.
     * Static, so every OtherFragment instance and ProjectAdapter read and replace the same list.
     * otherMap keeps one list per type.
     * Static list shared by the fragment and every adapter instance. onBindViewHolder reads it by
     * position, so it must hold exactly the rows the adapter reports.
     * Shared by every instance and read directly by the adapter, so all adapters built here show
     * the same list.
     */
    private static List<ProjectItemBean> actionBeans = new ArrayList<>();
    /**
     * type, mHomeActivity and actionBeans are static, so every OtherFragment instance shares them.
     * Changing them in one instance changes them in all.
     * Static as well, so the otherMap key is shared by all instances.
     */
    private static String type = "";
    /**
     * Caches of the last list built for each view. projectMap, perspectiveMap and contextMap are
     * keyed by id, and otherMap by the type string. changeList shows the cached list at once while
     * message 10 rebuilds it, and each builder stores its result back here.
     */
    private static Map<Long, List<ProjectItemBean>> projectMap = new HashMap<>();
    private static Map<Long, List<ProjectItemBean>> perspectiveMap = new HashMap<>();
    private static Map<Long, List<ProjectItemBean>> contextMap = new HashMap<>();
    private static Map<String, List<ProjectItemBean>> otherMap = new HashMap<>();
    /**
     * Notice paging switch for project views. With 0, message 8 stops after twenty notices and
     * adds a type-15 show-more row. With 1 it lists them all and adds a blank type-14 row.
     * onShowMore sets 1, and the constructor and setItem reset it to 0.
     */
    private int shownotice;
    private RecyclerView actionlist;
    /**
     * Scratch results of SQL queries for the current build. changeProject reuses mActionBeans and
     * mActionDoneBeans for each child project in turn, so afterwards they hold the last child's
     * rows.
     */
    private List<ActionBean> mActionBeans = null;
    private List<ActionDoneBean> mActionDoneBeans = null;
    private List<ProjectBean> mProjectBeans = null;
    /**
     * Each fragment instance has its own adapter, but every adapter reads the same static
     * actionBeans.
     */
    private ProjectAdapter mActionAdapter = new ProjectAdapter();
    /**
     * Completed-actions display mode per project id. 0 shows up to ten done rows and a type-12
     * more row, 2 shows all of them, and other values hide them. onMore sets 2 for one project,
     * and the constructor and setItem clear the map.
     */
    private Map<Long, Integer> showlist = new HashMap<>();
    /**
     * Grouping state carried across loop iterations in the builders. temp is the current row's
     * group key, tag is the key of the last header written, and title is the header text. A header
     * row is written whenever temp differs from tag. Because tag starts at "", a first key of ""
     * writes no header.
     */
    private String temp, tag = "", title = "";
    /**
     * actionDoneId, removeProjectItemBean and removeIndex hold the row that a swipe dialog acts
     * on. They are needed because the dialog buttons run after the swipe callback has returned.
     * They are set back to 0 and null once the action ends.
     */
    private long actionDoneId = 0;
    private ProjectItemBean removeProjectItemBean = null;
    private int removeIndex = 0;
    /**
     * Created by the first message 1, which also attaches the adapter; later message 1 calls only
     * notify. setItem, changeList4 and the scroll helpers use it, so they need a first build to
     * have finished.
     */
    private MyLinearLayoutManager linearLayoutManager = null;
    /**
     * This one instance is added as the notice header, so contains and indexOf below can find
     * where the previous notice block starts.
     * Type-5 item used as a marker. Rows before it are rebuilt, and it is compared through equals.
     */
    private ProjectItemBean projectNoticeItemBean = new ProjectItemBean("\u52a8\u6001", 5);

    /**
     * 默认构造函数
     */
    public OtherFragment() {
        // No-argument constructor, used when the system re-creates the fragment. It leaves id and
        // type at whatever values the shared static fields last held.
        super();
    }

    /**
     * Sets the shared id and type and this instance's show mode, and resets notice paging and
     * showlist so the next build starts from the defaults. It builds nothing itself; onCreateView
     * starts the build through changeList.
     */
    @SuppressLint("ValidFragment")
    public OtherFragment(long id, int show, String type) {
        super();
        this.id = id;
        this.show = show;
        OtherFragment.type = type;
        shownotice = 0;
        showlist.clear();
    }

    /**
     * Points an existing fragment at another view, with the same resets as the constructor. It
     * does not rebuild the rows; a following changeList call does that. The scroll to position 0
     * is skipped before the first build, when no layout manager exists yet.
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

    /**
     * Builds the view and starts the first list build. The host must be a HomeActivity, or the
     * cast throws ClassCastException. initAdapter only posts message 10, so the rebuild runs after
     * this method returns, on the handler's thread.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mHomeActivity = (HomeActivity) getContext();
        Res.init(mHomeActivity);
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        // setMinimumHeight below sets the size that matters here.
        View view = LayoutInflater.from(mHomeActivity).inflate(R.layout.fragment_project, null);
        initView(view);
        initAdapter();

        // Reads the display height so that the root view and the empty placeholder rows can be
        // close to one screen tall.
        WindowManager wm = (WindowManager) mHomeActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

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
        switch (type) {
            case "perspective":
                name = SQL.getInstance().getPerspective(String.valueOf(id)).getName();
                break;
            case "project":
                // Project id 0 is the no-project list, which has no database row, so its name
                // comes from a string resource.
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

    /**
     * Entry point called from onCreateView; it does exactly what changeList does.
     */
    public void initAdapter() {
        changeList();
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment and handles messages one at a time, in order. Codes: 1 attaches
     * or refreshes and installs listeners, 3 persists a flag toggle, 4 refreshes, 7 fetches a
     * shared project, 8 fetches project notices, 10 rebuilds, and 113 removes a just-completed
     * row.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //利用handler更新UI
                    try {
                        // The first message 1 creates the layout manager and attaches the adapter,
                        // which then reads actionBeans itself; later ones only notify. A
                        // NullPointerException in this block is printed and the rest of the case
                        // still runs.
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
                    // A project whose contact id is empty, "0", or only commas around an optional
                    // 0 has no notices to fetch, so the type-13 footer is appended now. Any other
                    // project goes to message 8, whose onCompleted appends the footer below the
                    // notices. Non-project views get the footer directly.
                    if ("project".equals(type)&&id != 0) {
                        ProjectBean bean = SQL.getInstance().getProjectById(id);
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
                    // Listeners are set again on each message 1. Each setter replaces the previous
                    // listener, so they do not pile up.
                    addListener();
                    break;
                // msg.obj is the boxed long action id sent by onFlag. The stored flag is flipped
                // from its own current value; onFlag has already flipped the row's copy.
                case 3:
                    long actionId = (long) msg.obj;
                    ActionBean actionBean = SQL.getInstance().getAction(actionId);
                    actionBean.setFlag(actionBean.getFlag() == 0 ? 1 : 0);
                    if (actionBean.getProjectId() != 0) {
                        String projectcontactid = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getContactId();
                        // Project contact ids may be stored with a comma at either end. One
                        // leading and one trailing comma are removed before sending, so ",3,4,"
                        // becomes "3,4" and "" stays "".
                        if (projectcontactid.length() > 0 && projectcontactid.substring(0, 1).equals(",")) {
                            projectcontactid = projectcontactid.substring(1);
                        }
                        projectcontactid = projectcontactid.length() > 0 && projectcontactid.substring(projectcontactid.length() - 1).equals(",") ? projectcontactid.substring(0, projectcontactid.length() - 1) : projectcontactid;
                        actionBean.setProjectContactId(projectcontactid);
                    } else {
                        actionBean.setProjectContactId("");
                    }
                    // The action's own contact ids get the same trimming as the project's.
                    String contactid = actionBean.getContactId();
                    if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
                        contactid = contactid.substring(1);
                    }
                    contactid = contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",") ? contactid.substring(0, contactid.length() - 1) : contactid;
                    actionBean.setContactId(contactid);
                    // The trimmed ids and the new flag are saved locally before the request is
                    // built.
                    SQL.getInstance().updateAction(actionBean);
                    // The request is built on a separate ActionBean made from actionBean. The op
                    // and user changes below go only into the request and are not part of the
                    // update that was just saved.
                    ActionBean actionBeanNet = new ActionBean(actionBean);
                    // The owner sends op 8. For another user's action, op 28 is sent with
                    // BelongUserId set to the owner and UserId set to the current user. UserId
                    // comes from preferences and is parsed as a number, so a missing or
                    // non-numeric value throws NumberFormatException.
                    if (actionBeanNet.getUserId() == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                        actionBeanNet.setOp("8");
                    } else {
                        actionBeanNet.setOp("28");
                        actionBeanNet.setBelongUserId(actionBeanNet.getUserId());
                        actionBeanNet.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    }
                    // The bean is serialised through its toString and parsed back into a
                    // JSONObject so that UserName can be added before sending.
                    actionBeanNet.setRoute("api/syncAction");
                    JSONObject beanobject = JSONObject.parseObject(actionBeanNet.toString());
                    beanobject.put("UserName", UserSharedPreferences.getString("name"));
                    // When NetUtil reports state 1, the change is queued as a SyncBean for the
                    // current user instead of being sent.
                    if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                        SyncBean bean = new SyncBean();
                        bean.setDataArr(beanobject.toString());
                        bean.setUserId(UserSharedPreferences.getString("UserId"));
                        // Queued with type 4, the same type that the send-error path below uses.
                        bean.setType(4);
                        SQL.getInstance().insertSyncBean(bean);
                    } else {
                        // Otherwise the change is sent at once. A failed send queues the same JSON
                        // as type 4, so the change is kept for a later sync.
                        BaseNetService.syncAction(beanobject.toString(), new MyObserver<String>() {
                            @Override
                            public void onError(Throwable e) {
                                SQL.getInstance().insertSyncBean(beanobject.toString(), 4);
                            }

                            @Override
                            public void onCompleted() {
                                    // After a send completes in a project view that has contacts,
                                    // message 8 reloads the project's notices.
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
                                // Code 404 shows the server message; dismissing the dialog
                                // overwrites the stored token with a fixed value and opens
                                // LoginActivity. Other non-zero codes appear as a short toast, and
                                // code 0 shows nothing.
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
                // Refreshes the adapter without rebuilding any rows.
                case 4:
                    mActionAdapter.notifyDataSetChanged();
                    break;
                // For a project owned by another user, asks the server for the current project
                // record and stores it with updateProject. For the user's own project nothing
                // happens. Errors are ignored.
                case 7: {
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
                                // The reply's data is parsed as a ProjectBean and written over the
                                // local project.
                                ProjectBean bean = JSON.parseObject(responseString.getData(), ProjectBean.class);
                                SQL.getInstance().updateProject(bean);
                            }
                        });
                    }
                }
                break;
                // Requests the notices of project id with Type 2. Op is 1 for the user's own
                // project; for another user's project, Op is 2 and BelongUserId names the owner.
                case 8:
                    JSONObject object = new JSONObject();
                    object.put("Id", id);
                    object.put("Type", 2);
                    object.put("UserId", UserSharedPreferences.getString("UserId"));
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
                            // onCompleted appends the footer and refreshes the adapter; onNext
                            // only replaces the list, so the footer lands below the new notices.
                            actionBeans.add(new ProjectItemBean(13));
                            mActionAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onNext(ResultEntity<String> responseString) {
                            // Works on a copy and swaps it in at the end. If the list already
                            // holds the notice marker, everything from the marker to the end is
                            // removed first, so repeated fetches replace the old block: [a, b,
                            // marker, n1, n2, footer] becomes [a, b].
                            List<ProjectItemBean> temp = new ArrayList<>();
                            temp.addAll(actionBeans);
                            if (temp.contains(projectNoticeItemBean)) {
                                temp.removeAll(temp.subList(temp.indexOf(projectNoticeItemBean), temp.size()));
                            }
                            // The reply data is a JSON array of NoticeBean objects. Each notice
                            // becomes a type-14 row carrying its title, summary, content and
                            // creation time.
                            List<NoticeBean> noticeBeanList = JSON.parseArray(responseString.getData(), NoticeBean.class);
                            // The marker header is added only when at least one notice came back.
                            if (noticeBeanList.size() > 0) {
                                temp.add(projectNoticeItemBean);
                            }
                            for (int i = 0; i < noticeBeanList.size(); i++) {
                                // In paged mode the loop stops at index 20 and adds a type-15
                                // show-more row. 25 notices give 20 notice rows plus the show-more
                                // row. Exactly 20 notices give 20 rows and no show-more row,
                                // because index 20 is never reached.
                                if (shownotice == 0 && i == 20) {
                                    temp.add(new ProjectItemBean(15));
                                    break;
                                }
                                NoticeBean bean = noticeBeanList.get(i);
                                temp.add(new ProjectItemBean(14, bean.getTitle(), bean.getSummary(), bean.getContent(), bean.getCreateTime()));
                            }
                            // In full mode a blank type-14 row follows the notices. The adapter
                            // shows empty text for a type-14 row whose title is empty.
                            if (noticeBeanList.size() > 0 && shownotice == 1) {
                                temp.add(new ProjectItemBean(14, "", "", "", ""));
                            }
                            // The new list also replaces the cached entry for id, so the next
                            // changeList shows the notices at once.
                            actionBeans = temp;
                            projectMap.put(id, actionBeans);
                        }
                    });
                    break;
                case 10:
                    changeData();
                    break;
                // Runs 300 ms after onIcon marked the row done. msg.obj is the position captured
                // at that tap, so this case assumes actionBeans has not been rebuilt in between.
                case 113:
                    int index = (int) msg.obj;
                    //先保存该action的状态
                    mHomeActivity.removeActionIndex.add(index);
                    ProjectItemBean bean = actionBeans.get(index);
                    // Finds the schedule item for this occurrence by server id, local id and
                    // repeat count. When none is stored, a new item is filled from the row's ids,
                    // start time and count plus the current user id, so the activity always
                    // receives an item.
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
                    // The row leaves the list before the activity's animation runs. Any swipe
                    // layout left open is closed afterwards.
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
     * MONTH is zero-based, so 0 is January. HOUR_OF_DAY is the 24-hour field, so hour 0 is
     * midnight. The result is in whole seconds, truncated, so 1,999 ms gives 1.
     */
    private long getTime(Calendar calendar, int year, int month, int day, int hour, int minute, int second, int mil) {
        // Sets the fields on the given calendar and leaves it at that moment. Callers then add
        // months or years to the result and read the new year and month back from it.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, mil);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Installs the click, long-click and swipe listeners on this fragment's adapter. Each callback
     * receives a position into actionBeans and reads the row from there, so positions refer to the
     * list as it is currently shown. Each setter sits in its own try with an empty catch.
     */
    private void addListener() {
        try {
            mActionAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {

                /**
                 * 完成行动
                 * @param position
                 */
                @Override
                public void onIcon(int position) {
                    //切换完成
                    if(actionBeans.get(position).getIsAction()==1){

                        // The creation time is read by server id; if that lookup throws, the
                        // action is looked up by local id instead.
                        long actionCreatetime;
                        try{
                            ActionBean actionBean1=SQL.getInstance().getAction(actionBeans.get(position).getId());
                            actionCreatetime=actionBean1.getCreateTimeLocal();
                        }catch (Exception e){
                            ActionBean actionBean2=SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                            actionCreatetime=actionBean2.getCreateTimeLocal();
                        }

                        // Rows whose start time is at or after timeToNowTime of the moment 24
                        // hours from now, in seconds, cannot be completed and get a toast instead.
                        if(actionBeans.get(position).getStartTime()>=(DataUtil.timeToNowTime(System.currentTimeMillis()+24*3600*1000)/1000)){
                            ToastUtil.showShort("不能完成明天及之后的行动");
                        }else if(System.currentTimeMillis()/1000-actionCreatetime>0 && System.currentTimeMillis()/1000-actionCreatetime<180){
                            ToastUtil.showShort("创建三分钟内的行动不能完成");
                        }else{
                            // The row becomes a completed row in place, with the done icon, and
                            // the sound plays right away. Removal follows 300 ms later through
                            // message 113, so the check mark is visible before the row leaves.
                            Config.doneTime=System.currentTimeMillis();
                            HomeFragment.playDoneSound(mHomeActivity);
                            actionBeans.get(position).setIsAction(2);
                            actionBeans.get(position).setIcon(R.mipmap.baseline_done_black_18);
                            mActionAdapter.notifyDataSetChanged();

                            Message msg=new Message();
                            msg.what=113;
                            msg.obj=position;
                            mHandler.sendMessageDelayed(msg,300);

                        }
                    }
                }

                /**
                 * 行动标旗
                 * @param position
                 */
                @Override
                public void onFlag(int position) {
                    // Only open action rows (type 1) can be flagged. The server id is resolved
                    // first: if getAction returns null or throws, the local-id lookup supplies the
                    // id, because message 3 loads the action by that id.
                    if(actionBeans.get(position).getIsAction()==1){
                        long actionId=actionBeans.get(position).getId();
                        try{
                            ActionBean actionBean1=SQL.getInstance().getAction(actionId);
                            if(actionBean1==null){
                                ActionBean actionBean2=SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                                actionId=actionBean2.getId();
                            }
                        }catch (Exception e){
                            ActionBean actionBean2=SQL.getInstance().getActionByIdlocal(actionBeans.get(position).getIdlocal());
                            actionId=actionBean2.getId();
                        }
                        // h is the new flag value, the opposite of the row's current one.
                        int h;
                        if(actionBeans.get(position).getFlag()==0){
                            h=1;
                        }else{
                            h=0;
                        }
                        actionBeans.get(position).setFlag(h);
                        // In perspective views the row may need to move or disappear at once so
                        // the list keeps matching the perspective's grouping or filter.
                        if("perspective".equals(type)) {
                            // In a flag-grouped perspective, the row is taken out and reinserted
                            // just after the first type-5 header whose name matches the new flag
                            // value. These are the same header names that changePerspective writes
                            // for group 8.
                            if (perspectiveBean.getGroupId().equals("8")) {//按照旗标排列
                                ProjectItemBean projectItemBean=actionBeans.get(position);
                                actionBeans.remove(position);
                                for (int i = 0; i < actionBeans.size(); i++) {
                                    if (actionBeans.get(i).getIsAction() == 5) {
                                        if (h==0 && actionBeans.get(i).getName().equals("没有旗标")) {
                                            actionBeans.add(i + 1, projectItemBean);
                                            break;
                                        } else if (h==1 && actionBeans.get(i).getName().equals("有旗标")) {
                                            actionBeans.add(i + 1, projectItemBean);
                                            break;
                                        }
                                    }
                                }
                            } else if (perspectiveBean.getStatus().equals("1")) {//没有旗标
                                // With status 1, a row whose new flag is 1 is removed; with status
                                // 2, a row whose new flag is 0 is removed. The row therefore
                                // leaves the list now instead of on the next rebuild.
                                if (h == 1) {
                                    actionBeans.remove(position);
                                }
                            } else if (perspectiveBean.getStatus().equals("2")) {//有旗标
                                if (h == 0) {
                                    actionBeans.remove(position);
                                }
                            }
                        }
                        // The list is refreshed before the database write, which message 3 then
                        // performs using the resolved id.
                        mActionAdapter.notifyDataSetChanged();

                        Message msg=new Message();
                        msg.what=3;
                        msg.obj=actionId;
                        mHandler.sendMessage(msg);
                    }
                }

                /**
                 * 进入行动
                 * @param position
                 */
                @Override
                public void onAction(int position) {
                    // Config.onClickAction acts as a one-shot gate against repeated taps: it must
                    // be true to continue, and it is set to false here. In this file it is set
                    // back to true only for type-88 actions, which are not opened.
                    if(Config.onClickAction){
                        Config.onClickAction=false;
                    }else{
                        return;
                    }
                    Intent intent;
                    // Open rows use ActionActivity and other rows ActionDoneActivity. In future
                    // and info views, ActionFutureActivity replaces either choice.
                    if(actionBeans.get(position).getIsAction()==1){
                        intent = new Intent(mHomeActivity, ActionActivity.class);
                        ActionBean actionBean1=SQL.getInstance().getAction(actionBeans.get(position).getId());
                        if(actionBean1!=null && actionBean1.getType()==88){
                            Config.onClickAction=true;
                            return;
                        }
                    }else{
                        intent = new Intent(mHomeActivity, ActionDoneActivity.class);
                    }
                    if("future".equals(type) || "info".equals(type)){
                        intent = new Intent(mHomeActivity, ActionFutureActivity.class);
                    }
                    // Every value goes into the bundle as a string, including numeric ids and
                    // times, and from is set to other for the opened screen.
                    Bundle bundle=new Bundle();
                    bundle.putString("actionid",String.valueOf(actionBeans.get(position).getId()));
                    bundle.putString("localid",String.valueOf(actionBeans.get(position).getIdlocal()));
                    bundle.putString("starttime",String.valueOf(actionBeans.get(position).getStartTime()));
                    bundle.putString("duetime",String.valueOf(actionBeans.get(position).getDueTime()));
                    bundle.putString("repeatno",String.valueOf(actionBeans.get(position).getCount()));
                    bundle.putString("from","other");
                    intent.putExtras(bundle);
                    // Request code 1. onActivityResult here only passes results to the superclass.
                    startActivityForResult(intent, 1);
                }

                /**
                 * 去往项目
                 * @param position
                 */
                @Override
                public void onProject(int position) {
                    // The current id is pushed onto Config.listList before the activity switches
                    // to the row's project. The row's long id is narrowed to int for
                    // changeProject.
                    Config.listList.add(id);
                    mHomeActivity.changeProject((int) actionBeans.get(position).getId(),actionBeans.get(position).getName());
                }

                /**
                 * 展开更多
                 * @param position
                 */
                @Override
                public void onMore(int position) {
                    // For a type-12 row, the id is the project whose done rows were cut off. Mode
                    // 2 for that project makes the rebuild list all of its done rows.
                    showlist.put(actionBeans.get(position).getId(),2);
                    changeList();
                }

                @Override
                public void onShowMore() {
                    // Switches notice paging to full and rebuilds. In a project with contacts, the
                    // rebuild goes through message 8 again, which now adds every notice.
                    shownotice=1;
                    changeList();
                }
            });
        }catch (Exception e){}

        try {
            // A long press opens a batch screen. For open rows, the action is looked up by server
            // id, falling back on local id when that throws, and type-4 actions are refused with a
            // toast. Project views use BatchActionActivity, and context views use
            // BatchActionActivity2. Perspective views also use BatchActionActivity2 unless the
            // perspective's cycle is "1", in which case nothing happens. Other views leave intent
            // null, so nothing starts.
            mActionAdapter.setOnItemLongClickListener(new ProjectAdapter.OnItemLongClickListener() {
                @Override
                public void onActionLong(int position) {
                    Intent intent = null;
                    Bundle bundle = null;
                    ProjectItemBean projectItemBean=actionBeans.get(position);
                    if (projectItemBean.getIsAction()==1){
                        long actionId=projectItemBean.getId();
                        ActionBean actionBean1;
                        try{
                            actionBean1=SQL.getInstance().getAction(actionId);
                        }catch (Exception e){
                            actionBean1=SQL.getInstance().getActionByIdlocal(projectItemBean.getIdlocal());
                            actionId=actionBean1.getId();
                        }
                        if(actionBean1.getType()==4){
                            ToastUtil.showLong("无法批量操作提醒");
                            return;
                        }
                        bundle = new Bundle();
                        bundle.putString("actionid",String.valueOf(actionId));
                        bundle.putString("idlocal",String.valueOf(projectItemBean.getIdlocal()));
                        bundle.putString("stime",String.valueOf(projectItemBean.getStartTime()));
                        switch (type) {
                            case "project":
                                intent = new Intent(mHomeActivity, BatchActionActivity.class);
                                bundle.putString("id", String.valueOf(id));
                                bundle.putString("type", type);
                                break;
                            case "perspective":
                                if("1".equals(perspectiveBean.getCycle())){
                                    return;
                                }
                                intent = new Intent(mHomeActivity, BatchActionActivity2.class);
                                bundle.putString("id",String.valueOf(id));
                                bundle.putString("type", type);
                                break;
                            case "context":
                                intent = new Intent(mHomeActivity, BatchActionActivity2.class);
                                bundle.putString("id",String.valueOf(id));
                                bundle.putString("type", type);
                                break;
                        }
                        if(intent!=null){
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 2);
                        }
                    } else if ("complete".equals(type) && projectItemBean.getIsAction()==2){
                        // Completed rows in the complete view open BatchActionDoneActivity with
                        // the done action's ids. Completed rows in other views do nothing.
                        intent = new Intent(mHomeActivity, BatchActionDoneActivity.class);
                        bundle = new Bundle();
                        bundle.putString("actionid",String.valueOf(projectItemBean.getId()));
                        bundle.putString("idlocal",String.valueOf(projectItemBean.getIdlocal()));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                }
            });
        }catch (Exception e){}

        try{
            // Only completed rows act on a swipe: one direction restores the action after
            // confirmation, the other deletes it after confirmation.
            mActionAdapter.setOnSwipeListener(new ProjectAdapter.OnSwipeListener() {
                @Override
                public void onOpenLeft(int position) {
                    ProjectItemBean projectItemBean=actionBeans.get(position);
                    if(projectItemBean.getIsAction()==2){//已完成行动
                        // The position is kept in a field because the dialog buttons run later,
                        // and the positive button reads the row again by that position. The list
                        // must therefore stay unchanged while the dialog is open.
                        // setCancelable(false) makes the user pick a button.
                        removeIndex=position;
                        new AlertDialog.Builder(mHomeActivity).setMessage("确定恢复此行动？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The done record is loaded by the row's server id and
                                        // marked status 0. Contact ids on the record and on its
                                        // project lose one leading and one trailing comma, as in
                                        // message 3. A project id of "" or "0" means no project
                                        // and sends an empty project contact list.
                                        ActionDoneBean actionDoneBean1=SQL.getInstance().getActionDone(actionBeans.get(removeIndex).getId());
                                        actionDoneBean1.setStatus("0");
                                        String contactIds=actionDoneBean1.getContactId();
                                        if(contactIds.length()>0 && contactIds.substring(0,1).equals(",")){
                                            contactIds=contactIds.substring(1);
                                        }
                                        if(contactIds.length()>0 && contactIds.substring(contactIds.length()-1).equals(",")){
                                            contactIds=contactIds.substring(0,contactIds.length()-1);
                                        }
                                        actionDoneBean1.setContactId(contactIds);
                                        if("".equals(actionDoneBean1.getProjectId()) || "0".equals(actionDoneBean1.getProjectId())){
                                            actionDoneBean1.setProjectContactId("");
                                        }else{
                                            String projectIds=SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean1.getProjectId())).getContactId();
                                            if(projectIds.length()>0 && projectIds.substring(0,1).equals(",")){
                                                projectIds=projectIds.substring(1);
                                            }
                                            if(projectIds.length()>0 && projectIds.substring(projectIds.length()-1).equals(",")){
                                                projectIds=projectIds.substring(0,projectIds.length()-1);
                                            }
                                            actionDoneBean1.setProjectContactId(projectIds);
                                        }

                                        // The owner sends op 10 with the record as it is. Another
                                        // user's record is sent as op 29 on a separate bean, with
                                        // BelongUserId set to the owner and UserId to the current
                                        // user.
                                        if(Integer.parseInt(actionDoneBean1.getUserId())==Integer.parseInt(UserSharedPreferences.getString("UserId"))){//自己
                                            actionDoneBean1.setOp("10");
                                            actionDoneBean1.setRoute("api/syncAction");
                                            JSONObject jsonObject=JSONObject.parseObject(actionDoneBean1.toString());
                                            jsonObject.put("UserName",UserSharedPreferences.getString("name"));

                                            // Queued as a type-7 SyncBean when NetUtil reports
                                            // state 1. Otherwise it is sent, and a failed send
                                            // queues the same JSON as type 7.
                                            if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                                                SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                SyncBean syncBean=new SyncBean();
                                                syncBean.setDataArr(jsonObject.toString());
                                                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                syncBean.setType(7);
                                                SQL.getInstance().insertSyncBean(syncBean);//放入待同步列表
                                                removeIndex=0;
                                            }else {
                                                BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        removeIndex=0;
                                                        mActionAdapter.closeSwipeLayout();
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        SQL.getInstance().insertSyncBean(jsonObject.toString(), 7);//放入待同步列表
                                                    }

                                                    @Override
                                                    public void onNext(ResultEntity<String> stringResultEntity) {
                                                        // A 404 shows the server message, and dismissing it
                                                        // resets the stored token and opens LoginActivity.
                                                        // Other error codes are not shown.
                                                        if (stringResultEntity.getCode() != 0) {
                                                            if (stringResultEntity.getCode() == 404) {//token过期
                                                                AlertDialog.Builder dialog = new AlertDialog.Builder(mHomeActivity)
                                                                        .setMessage(stringResultEntity.getMsg())
                                                                        .setPositiveButton("确定", null);
                                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }
                                                    }

                                                });
                                            }
                                        }else{//共享
                                            // op 29 is set on actionDoneBean1 as well, so the bean
                                            // built from it on the next line carries that op.
                                            actionDoneBean1.setOp("29");
                                            ActionDoneBean actionDoneBean2=new ActionDoneBean(actionDoneBean1);
                                            actionDoneBean2.setBelongUserId(actionDoneBean2.getUserId());
                                            actionDoneBean2.setUserId(UserSharedPreferences.getString("UserId"));
                                            actionDoneBean2.setRoute("api/syncAction");

                                            JSONObject jsonObject=JSONObject.parseObject(actionDoneBean2.toString());
                                            jsonObject.put("UserName",UserSharedPreferences.getString("name"));

                                            if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                                                SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                SyncBean syncBean=new SyncBean();
                                                syncBean.setDataArr(jsonObject.toString());
                                                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                syncBean.setType(7);
                                                SQL.getInstance().insertSyncBean(syncBean);//放入待同步列表
                                                removeIndex=0;
                                            }else {
                                                BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                    @Override
                                                    public void onCompleted() {
                                                        mActionAdapter.closeSwipeLayout();
                                                        removeIndex=0;
                                                    }
                                                    @Override
                                                    public void onError(Throwable e) {
                                                        SQL.getInstance().insertSyncBean(jsonObject.toString(), 7);//放入待同步列表
                                                    }

                                                    @Override
                                                    public void onNext(ResultEntity<String> stringResultEntity) {
                                                        if (stringResultEntity.getCode() != 0) {
                                                            if (stringResultEntity.getCode() == 404) {//token过期
                                                                AlertDialog.Builder dialog = new AlertDialog.Builder(mHomeActivity)
                                                                        .setMessage(stringResultEntity.getMsg())
                                                                        .setPositiveButton("确定", null);
                                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }
                                                    }

                                                });
                                            }
                                        }

                                        // Whichever network branch ran, the record moves locally
                                        // from the done table back to the action table before any
                                        // reply arrives. changeList then rebuilds, so the row
                                        // reappears as open.
                                        ActionBean actionBean1=new ActionBean(actionDoneBean1);
                                        SQL.getInstance().deleteActionDone(actionDoneBean1);
                                        SQL.getInstance().insertAction(actionBean1);

                                        changeList();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cancel closes the swipe and forgets the stored position.
                                        mActionAdapter.closeSwipeLayout();
                                        removeIndex=0;
                                    }
                                }).setCancelable(false)
                                .show();
                    }
                }

                @Override
                public void onOpenRight(int position) {
                    // The swipe closes before the dialog opens. The row object, its position and
                    // its id are kept for the dialog's buttons.
                    mActionAdapter.closeSwipeLayout();
                    if(actionBeans.get(position).getIsAction()==2){
                        removeIndex=position;
                        removeProjectItemBean=actionBeans.get(position);
                        actionDoneId=removeProjectItemBean.getId();

                        ActionDoneBean actionDoneBean=SQL.getInstance().getActionDone(actionBeans.get(position).getId());
                        // Only the record's owner gets the delete dialog; anyone else gets a toast
                        // and nothing is sent.
                        if(Integer.parseInt(actionDoneBean.getUserId())==Integer.parseInt(UserSharedPreferences.getString("UserId"))){
                            new AlertDialog.Builder(mHomeActivity).setMessage("确定删除此完成行动？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The row is removed by object rather than by
                                            // position, so positions that shift while the dialog
                                            // is open do not remove a different row.
                                            if(actionDoneId!=0){
                                                actionBeans.remove(removeProjectItemBean);
                                                mActionAdapter.notifyDataSetChanged();

                                                ActionDoneBean actionDoneBean1=SQL.getInstance().getActionDone(actionDoneId);
                                                // The deletion is sent as op 3 with status 9,
                                                // together with the trimmed project contact ids.
                                                actionDoneBean1.setOp("3");
                                                actionDoneBean1.setStatus("9");

                                                if("".equals(actionDoneBean1.getProjectId()) || "0".equals(actionDoneBean1.getProjectId())){
                                                    actionDoneBean1.setProjectContactId("");
                                                }else{
                                                    String projectIds=SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean1.getProjectId())).getContactId();
                                                    if(projectIds.length()>0 && projectIds.substring(0,1).equals(",")){
                                                        projectIds=projectIds.substring(1);
                                                    }
                                                    if(projectIds.length()>0 && projectIds.substring(projectIds.length()-1).equals(",")){
                                                        projectIds=projectIds.substring(0,projectIds.length()-1);
                                                    }
                                                    actionDoneBean1.setProjectContactId(projectIds);
                                                }

                                                actionDoneBean1.setRoute("api/syncAction");
                                                JSONObject jsonObject=JSONObject.parseObject(actionDoneBean1.toString());
                                                jsonObject.put("UserName",UserSharedPreferences.getString("name"));

                                                // When queued, the local done record is deleted at
                                                // once. When sent, it is deleted on code 0, or on a
                                                // send error, which also queues the request. Any
                                                // other reply code leaves the record in the table,
                                                // while the row is already gone from the list.
                                                if(NetUtil.getNetWorkStart(mHomeActivity)==1){
                                                    SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                    SyncBean syncBean=new SyncBean();
                                                    syncBean.setDataArr(jsonObject.toString());
                                                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                    syncBean.setType(7);
                                                    SQL.getInstance().insertSyncBean(syncBean);//放入待同步列表
                                                    removeIndex=0;
                                                    removeProjectItemBean=null;
                                                }else{
                                                    BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                                        @Override
                                                        public void onCompleted() {
                                                            removeIndex=0;
                                                            removeProjectItemBean=null;
                                                        }
                                                        @Override
                                                        public void onError(Throwable e) {
                                                            SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                            SQL.getInstance().insertSyncBean(jsonObject.toString(), 7);//放入待同步列表
                                                        }

                                                        @Override
                                                        public void onNext(ResultEntity<String> stringResultEntity) {
                                                            if (stringResultEntity.getCode() == 0) {
                                                                SQL.getInstance().deleteActionDone(actionDoneBean1);
                                                            }else if(stringResultEntity.getCode() == 404) {//token过期
                                                                AlertDialog.Builder dialog = new AlertDialog.Builder(mHomeActivity)
                                                                        .setMessage(stringResultEntity.getMsg())
                                                                        .setPositiveButton("确定", null);
                                                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                                    @Override
                                                                    public void onDismiss(DialogInterface dialog) {
                                                                        UserSharedPreferences.saveString("token", "gengyun");
                                                                        Intent intent = new Intent(mHomeActivity, LoginActivity.class);
                                                                        startActivity(intent);
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }

                                                    });
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            mActionAdapter.closeSwipeLayout();
                                            removeIndex=0;
                                            removeProjectItemBean=null;
                                        }
                                    }).setCancelable(false)
                                    .show();
                        }else{
                            // Non-owners are refused and the swipe is closed.
                            ToastUtil.showLong("您没有权限删除次行动！");
                            mActionAdapter.closeSwipeLayout();
                        }
                    }
                }
            });
        }catch (Exception e){}

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes results to the superclass. The lists are rebuilt through changeList and its
        // variants, not from result data.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the view typed as whatever the caller assigns it to. A mismatched type throws
     * ClassCastException at the assignment.
     */
    private <T extends View> T findView(View parentView, @IdRes int viewId) {
        return parentView.findViewById(viewId);
    }

    // Scrolls to the project title item with the given id
    public void listViewSkipById(Long projectId) {
        // Counts rows up to the first type-6 header with that id; with no match, position ends at
        // actionBeans.size(). The layout manager must exist, so a first message 1 must already
        // have run.
        int position = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            if (projectItemBean.getIsAction() == 6 && projectItemBean.getId() == projectId.longValue()) {
                break;
            }
            position++;
        }
        linearLayoutManager.scrollToPosition(position);
    }

    // Scrolls to the action item with the given id
    public void listViewSkipById2(Long actionId) {
        // Same search, but for an open action row (type 1) with that id.
        int position = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            if (projectItemBean.getIsAction() == 1 && projectItemBean.getId() == actionId.longValue()) {
                break;
            }
            position++;
        }
        linearLayoutManager.scrollToPosition(position);
    }

    /**
     * Shows the cached list for the current view at once, or an empty list if none is cached, then
     * posts message 10 for a full rebuild. An unknown type keeps the current rows, and
     * changeData's default case still posts message 1.
     */
    public void changeList() {
        switch (type) {
            case "perspective":
                if (perspectiveMap.containsKey(id)) {
                    actionBeans = perspectiveMap.get(id);
                } else {
                    // The new empty list is not stored in the map; the builder that message 10
                    // runs stores its own result.
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "project":
                if (projectMap.containsKey(id)) {
                    actionBeans = projectMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "context":
                if (contextMap.containsKey(id)) {
                    actionBeans = contextMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "future":
            case "info":
            case "remind":
            case "complete":
                if (otherMap.containsKey(type)) {
                    actionBeans = otherMap.get(type);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Posting instead of calling changeData directly puts the rebuild behind any messages
        // already waiting.
        Message message = new Message();
        message.what = 10;
        mHandler.sendMessage(message);
    }

    /**
     * Rebuilds without first swapping in the cached list, so the rows on screen stay until the
     * rebuild replaces them.
     */
    public void changeList2() {

        Message message = new Message();
        message.what = 10;
        mHandler.sendMessage(message);
    }

    /**
     * Only swaps in the cached list for the current view and refreshes. Nothing is rebuilt from
     * the database and no message is posted.
     */
    public void changeList3() {
        switch (type) {
            case "perspective":
                if (perspectiveMap.containsKey(id)) {
                    actionBeans = perspectiveMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "project":
                if (projectMap.containsKey(id)) {
                    actionBeans = projectMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "context":
                if (contextMap.containsKey(id)) {
                    actionBeans = contextMap.get(id);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            case "future":
            case "info":
            case "remind":
            case "complete":
                if (otherMap.containsKey(type)) {
                    actionBeans = otherMap.get(type);
                } else {
                    actionBeans = new ArrayList<>();
                }
                mActionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Adds one new action to the shown list without a full rebuild. The remaining count comes from
     * a fresh query for perspective, context and future views. Elsewhere it is 0, which leaves the
     * label empty.
     */
    public void changeList4(ActionBean actionBean) {
        int num = 0;
        switch (type) {
            case "perspective":
                num = changePerspective2();
                break;
            case "context":
                num = changeContext2();
                break;
            case "future":
                num = changeFuture2();
                break;
        }
        mHomeActivity.setActionNum("");
        if (num > 0) {
            mHomeActivity.setActionNum("剩余" + num);
        }
        // Counts open rows whose start or due time is set and already past. With now at 1,000 s, a
        // start of 900 counts, while a start of 0 with a due time of 1,200 does not. The activity
        // is told only when the count is positive and the view is not future or info.
        int add = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            if (projectItemBean.getIsAction() == 1) {
                if ((System.currentTimeMillis() / 1000 > projectItemBean.getStartTime() && projectItemBean.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > projectItemBean.getDueTime() && projectItemBean.getDueTime() != 0)) {
                    add++;
                }
            }
        }
        if (add > 0 && !"future".equals(type) && !"info".equals(type)) {
            mHomeActivity.setAddActionNum(add);
        }
        // The new row is an open action with the empty-box icon, built from the saved action.
        ProjectItemBean mContext = new ProjectItemBean(actionBean.getId(), actionBean.getId_Local(), actionBean.getName(), R.mipmap.baseline_check_box_outline_blank_black_18, actionBean.getStartTime(), actionBean.getDueTime(), actionBean.getContextId(), actionBean.getCycle(), actionBean.getDescription(), actionBean.getFlag(), 1, 0);
        // Maps the view name to a small code. 0 is for project views, which insert under a
        // child-project header; 1 to 6 are for views that insert at the top.
        int type1 = -1;
        switch (type) {
            case "perspective":
                type1 = 1;
                break;
            case "remind":
                type1 = 5;
                break;
            case "complete":
                type1 = 6;
                break;
            case "project":
                type1 = 0;
                break;
            case "future":
                type1 = 3;
                break;
            case "info":
                type1 = 4;
                break;
            case "context":
                type1 = 2;
                break;
        }
        switch (type1) {
            case 0:
                // Insert the new action below its project title, or at the top
                int position = 0;
                // For an empty list the row is appended. When the first row is the type-4
                // placeholder, the new row replaces it.
                if (actionBeans.size() > 0) {
                    if (actionBeans.get(0).getIsAction() != 4) {
                        boolean isLast = true;
                        // When the action belongs to the viewed project itself, it goes to the
                        // top; this test does not depend on i, so it is decided on the first pass.
                        // Otherwise the first type-6 header for the action's project gets its
                        // count raised by one and the row goes just after it. In [a, b, header 7,
                        // c], an action of project 7 goes to position 3.
                        for (int i = 0; i < actionBeans.size(); i++) {
                            ProjectItemBean titleItemBean = actionBeans.get(i);
                            if (actionBean.getProjectId() == id) {
                                actionBeans.add(0, mContext);
                                position = 0;
                                isLast = false;
                                break;
                            } else if (titleItemBean.getIsAction() == 6 && titleItemBean.getId() == actionBean.getProjectId()) {
                                actionBeans.get(i).setCount(actionBeans.get(i).getCount() + 1);
                                actionBeans.add(i + 1, mContext);
                                position = i + 1;
                                isLast = false;
                                break;
                            }
                        }
                        // When no matching header is found, the row goes to the top.
                        if (isLast) {
                            actionBeans.add(0, mContext);
                            position = 0;
                        }
                    } else {
                        actionBeans.set(0, mContext);
                    }
                } else {
                    actionBeans.add(mContext);
                    position = 0;
                }
                mActionAdapter.notifyDataSetChanged();
                // Scrolls so the inserted row sits at the top edge, with offset 0.
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Other views put the new row first, replacing the placeholder if that is the
                // first row, and scroll to the top. Grouped views therefore show the row above
                // their first header.
                if (actionBeans.size() > 0) {
                    if (actionBeans.get(0).getIsAction() == 4) {
                        actionBeans.set(0, mContext);
                    } else {
                        actionBeans.add(0, mContext);
                    }
                } else {
                    actionBeans.add(mContext);
                }
                mActionAdapter.notifyDataSetChanged();
                linearLayoutManager.scrollToPosition(0);
                break;
        }

    }

    /**
     * Runs the builder for the current type, updates the activity's count labels and posts message
     * 1 to show the result. Each builder stores its list in the caches itself.
     */
    private void changeData() {
        int num;
        switch (type) {
            case "perspective":
                // The returned number is the count of actions listed for perspective, context and
                // future. changeProject, changeInfo and changeRemind return the 0 they are given.
                num = changePerspective(0);
                break;
            case "project":
                num = changeProject(0);
                break;
            case "context":
                num = changeContext(0);
                break;
            case "future":
                num = changeFuture(0);
                break;
            case "info":
                num = changeInfo(0);
                break;
            case "remind":
                num = changeRemind(0);
                break;
            // The complete case has no break, so execution continues into default and num is 0.
            case "complete":
                changeComplete();
            default:
                num = 0;
                break;
        }
        // No list was shown yet (new OtherFragment().changeList() from an action page opened from the schedule): no labels to set
        if (mHomeActivity == null) return;
        // The label is cleared first and set again only for a positive count.
        mHomeActivity.setActionNum("");
        if (num > 0) {
            mHomeActivity.setActionNum("剩余" + num);
        }
        // Same overdue count as in changeList4, taken over the freshly built rows.
        int add = 0;
        for (ProjectItemBean projectItemBean : actionBeans) {
            if (projectItemBean.getIsAction() == 1) {
                if ((System.currentTimeMillis() / 1000 > projectItemBean.getStartTime() && projectItemBean.getStartTime() != 0) || (System.currentTimeMillis() / 1000 > projectItemBean.getDueTime() && projectItemBean.getDueTime() != 0)) {
                    add++;
                }
            }
        }
        if (add > 0 && !"future".equals(type) && !"info".equals(type)) {
            mHomeActivity.setAddActionNum(add);
        }
        // Message 1 runs after this method returns and attaches or refreshes the adapter.
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    /**
     * Rebuilds the rows of perspective id and returns how many actions were listed. Groups 3 and 4
     * sort by due or start time and bucket the rows by how far ahead they are. Other groups keep
     * the database order and write a header each time the group key changes.
     */
    private int changePerspective(int count) {
        // Clearing also empties the list object that perspectiveMap may still hold for this id,
        // because changeList placed that same object in actionBeans.
        actionBeans.clear();
        title = "";
        tag = "";
        perspectiveBean = SQL.getInstance().getPerspective(String.valueOf(id));
        mActionBeans = SQL.getInstance().getActionByPerspectiveId(perspectiveBean);
        if (mActionBeans.size() > 0) {
            // Boundaries for the time buckets, all in seconds. The month boundaries are chained on
            // one calendar: when the current month is m, thisMonth is the first of m, nextMonth
            // the first of m+1, nextNextMonth the first of m+2, and going back three months gives
            // lastMonth, the first of m-1.
            Calendar calendar = Calendar.getInstance();
            long nowTime = DataUtil.timeToNowTime(calendar.getTimeInMillis()) / 1000;
            long thisMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, 1);
            long nextMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, 1);
            long nextNextMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, -3);
            long lastMonth = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            // A fresh calendar is used for years. With current year Y, thisYear is 1 January of Y,
            // nextYear and nextNextYear are the same day in Y+1 and Y+2, and stepping back three
            // years gives lastYear in Y-1.
            calendar = Calendar.getInstance();
            long thisYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 1);
            long nextYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 1);
            long nextNextYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, -3);
            long lastYear = getTime(calendar, calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0, 0);
            // Groups other than 3 and 4 write headers and rows into one JSON array, in the order
            // returned by getActionByPerspectiveId. Rows are not sorted here, so a key that
            // reappears after a different key gets another header.
            if (!"3".equals(perspectiveBean.getGroupId()) && !"4".equals(perspectiveBean.getGroupId())) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (ActionBean actionBean : mActionBeans) {
                    switch (perspectiveBean.getGroupId()) {
                        // Group 0 keeps temp equal to the initial tag of "", so no header is
                        // written.
                        case "0":
                            temp = "";
                            break;
                        // Group 1 keys on the context name, with a fixed fallback title when the
                        // action has no context.
                        case "1":
                            title = SQL.getInstance().getContextName(actionBean.getContextId());
                            if ("".equals(title)) {
                                title = "没有标签";
                            }
                            temp = title;
                            break;
                        // Group 2 keys on the project id, so two projects with the same name still
                        // get separate headers. The title falls back to a fixed text when the
                        // project is missing or unnamed.
                        case "2":
                            temp = String.valueOf(actionBean.getProjectId());
                            title = "没有分组";
                            try {
                                title = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getName();
                            } catch (NullPointerException e) {
                                title = "没有分组";
                            }
                            if ("".equals(title)) {
                                title = "没有分组";
                            }
                            break;
                        case "5":
                            long completeTime = actionBean.getCompleteTime();
                            // Group 5 buckets by completion time, checked from newest to oldest so
                            // the first match wins: 0, at or after nowTime, within 48 hours before
                            // it, since thisMonth, since lastMonth, since thisYear, since
                            // lastYear, and older.
                            if (completeTime == 0) {
                                title = "没有完成";
                            } else if (completeTime >= nowTime) {
                                title = "今日完成";
                            } else if (completeTime >= nowTime - 48 * 3600) {
                                title = "昨日完成";
                            } else if (completeTime >= thisMonth) {
                                title = "本月完成";
                            } else if (completeTime >= lastMonth) {
                                title = "上月完成";
                            } else if (completeTime >= thisYear) {
                                title = "本年完成";
                            } else if (completeTime >= lastYear) {
                                title = "去年完成";
                            } else {
                                title = "去年前完成";
                            }
                            temp = title;
                            break;
                        // Groups 6 and 7 use the same buckets as group 5, without the 0 case, on
                        // local creation time and on update time.
                        case "6":
                            long createTimeLocal = actionBean.getCreateTimeLocal();
                            if (createTimeLocal >= nowTime) {
                                title = "今日添加";
                            } else if (createTimeLocal >= nowTime - 48 * 3600) {
                                title = "昨日添加";
                            } else if (createTimeLocal >= thisMonth) {
                                title = "本月添加";
                            } else if (createTimeLocal >= lastMonth) {
                                title = "上月添加";
                            } else if (createTimeLocal >= thisYear) {
                                title = "本年添加";
                            } else if (createTimeLocal >= lastYear) {
                                title = "去年添加";
                            } else {
                                title = "去年前添加";
                            }
                            temp = title;
                            break;
                        case "7":
                            long updateTime = actionBean.getUpdateTime();
                            if (updateTime >= nowTime) {
                                title = "今日更新";
                            } else if (updateTime >= nowTime - 48 * 3600) {
                                title = "昨日更新";
                            } else if (updateTime >= thisMonth) {
                                title = "本月更新";
                            } else if (updateTime >= lastMonth) {
                                title = "上月更新";
                            } else if (updateTime >= thisYear) {
                                title = "本年更新";
                            } else if (updateTime >= lastYear) {
                                title = "去年更新";
                            } else {
                                title = "去年前更新";
                            }
                            temp = title;
                            break;
                        // Group 8 keys on the flag value. A flag other than 0 or 1 gets a new key
                        // but keeps the previous title.
                        case "8":
                            temp = String.valueOf(actionBean.getFlag());
                            switch (actionBean.getFlag()) {
                                case 0:
                                    title = "没有旗标";
                                    break;
                                case 1:
                                    title = "有旗标";
                                    break;
                            }
                            break;
                    }
                    // a new group starts: insert a header entry
                    if (!temp.equals(tag)) {
                        // A header object has only a name and isAction 5. JSON.toJSONString quotes
                        // and escapes the title.
                        stringBuilder.append("{");
                        stringBuilder.append("\"name\":");
                        stringBuilder.append(JSON.toJSONString(String.valueOf(title)));
                        stringBuilder.append(",");
                        stringBuilder.append("\"isAction\":");
                        stringBuilder.append(5);
                        stringBuilder.append("},");
                        tag = temp;
                    }
                    // name and description go through JSON.toJSONString, while contextId and cycle
                    // are wrapped in plain quotes.
                    stringBuilder.append("{");
                    stringBuilder.append("\"id\":");
                    stringBuilder.append(actionBean.getId());
                    stringBuilder.append(",");
                    stringBuilder.append("\"idlocal\":");
                    stringBuilder.append(actionBean.getId_Local());
                    stringBuilder.append(",");
                    stringBuilder.append("\"name\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"icon\":");
                    stringBuilder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    stringBuilder.append(",");
                    stringBuilder.append("\"contextId\":");
                    stringBuilder.append("\"" + (actionBean.getContextId()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"cycle\":");
                    stringBuilder.append("\"" + (actionBean.getCycle()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"description\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"flag\":");
                    stringBuilder.append(actionBean.getFlag());
                    stringBuilder.append(",");
                    stringBuilder.append("\"isAction\":");
                    stringBuilder.append(1);
                    stringBuilder.append(",");
                    // A cycle of "" marks a one-off action, which uses its own times with count 0.
                    // Repeating actions take their times and repeat count from an occurrence.
                    if ("".equals(actionBean.getCycle())) {
                        stringBuilder.append("\"startTime\":");
                        stringBuilder.append(actionBean.getStartTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"dueTime\":");
                        stringBuilder.append(actionBean.getDueTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"count\":");
                        stringBuilder.append(0);
                        stringBuilder.append("},");
                    } else if (perspectiveBean.getDay() == 0) {
                        // When the perspective's day setting is 0 and the next start is 0, no next
                        // occurrence is stored. The first schedule item is used instead, and if
                        // there is none, the next fields are written, which are then 0.
                        if (actionBean.getNextStartTime() == 0) {
                            ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                            if (scheduleItemBean == null) {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(actionBean.getNextStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(actionBean.getNextDueTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(actionBean.getNextCount());
                                stringBuilder.append("},");
                            } else {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(scheduleItemBean.getStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(scheduleItemBean.getEndTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(scheduleItemBean.getCount());
                                stringBuilder.append("},");
                            }
                        } else {
                            stringBuilder.append("\"startTime\":");
                            stringBuilder.append(actionBean.getNextStartTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"dueTime\":");
                            stringBuilder.append(actionBean.getNextDueTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"count\":");
                            stringBuilder.append(actionBean.getNextCount());
                            stringBuilder.append("},");
                        }
                    } else {
                        // With a day setting of d, the days from today up to d-1 days ahead are
                        // searched for a schedule item, and the first one found supplies the
                        // times. nowTime2 is in milliseconds, the unit the lookup receives.
                        long nowTime2 = DataUtil.timeToNowTime(System.currentTimeMillis());
                        // i is a long, so i * 24 * 3600 * 1000 is computed in long arithmetic.
                        // With an int counter, day 25 would need 2,160,000,000 ms, which is past
                        // Integer.MAX_VALUE.
                        for (long i = 0; i < perspectiveBean.getDay(); i++) {
                            ScheduleItemBean scheduleItemBean = SQL.getInstance().getScheduleItemByActionIdAndTime(actionBean.getId(), nowTime2 + i * 24 * 3600 * 1000);
                            if (scheduleItemBean != null) {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(scheduleItemBean.getStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(scheduleItemBean.getEndTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(scheduleItemBean.getCount());
                                stringBuilder.append("},");
                                break;
                            }
                        }
                    }
                    count++;
                }
                // Each object ends with a comma, so the last comma is removed before the closing
                // bracket.
                if (stringBuilder.length() > 2) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                stringBuilder.append("]");
                // actionBeans now refers to the parsed list, a new object, and that is what gets
                // cached below.
                actionBeans = JSON.parseArray(stringBuilder.toString(), ProjectItemBean.class);
            } else {
                // Groups 3 and 4: rows are written without headers, then parsed, sorted and given
                // headers.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (ActionBean actionBean : mActionBeans) {
                    stringBuilder.append("{");
                    stringBuilder.append("\"id\":");
                    stringBuilder.append(actionBean.getId());
                    stringBuilder.append(",");
                    stringBuilder.append("\"idlocal\":");
                    stringBuilder.append(actionBean.getId_Local());
                    stringBuilder.append(",");
                    stringBuilder.append("\"name\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"icon\":");
                    stringBuilder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    stringBuilder.append(",");
                    stringBuilder.append("\"contextId\":");
                    stringBuilder.append("\"" + (actionBean.getContextId()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"cycle\":");
                    stringBuilder.append("\"" + (actionBean.getCycle()) + "\"");
                    stringBuilder.append(",");
                    stringBuilder.append("\"description\":");
                    stringBuilder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    stringBuilder.append(",");
                    stringBuilder.append("\"flag\":");
                    stringBuilder.append(actionBean.getFlag());
                    stringBuilder.append(",");
                    stringBuilder.append("\"isAction\":");
                    stringBuilder.append(1);
                    stringBuilder.append(",");
                    // Each branch closes its object and continues, so only one set of times is
                    // written per action.
                    if ("".equals(actionBean.getCycle())) {
                        stringBuilder.append("\"startTime\":");
                        stringBuilder.append(actionBean.getStartTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"dueTime\":");
                        stringBuilder.append(actionBean.getDueTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"count\":");
                        stringBuilder.append(0);
                        stringBuilder.append("},");
                        continue;
                    }
                    if (perspectiveBean.getDay() == 0) {
                        if (actionBean.getNextStartTime() == 0) {
                            ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                            if (scheduleItemBean == null) {
                                stringBuilder.append("\"startTime\":");
                                stringBuilder.append(actionBean.getNextStartTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"dueTime\":");
                                stringBuilder.append(actionBean.getNextDueTime());
                                stringBuilder.append(",");
                                stringBuilder.append("\"count\":");
                                stringBuilder.append(actionBean.getNextCount());
                                stringBuilder.append("},");
                                continue;
                            }
                            stringBuilder.append("\"startTime\":");
                            stringBuilder.append(scheduleItemBean.getStartTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"dueTime\":");
                            stringBuilder.append(scheduleItemBean.getEndTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"count\":");
                            stringBuilder.append(scheduleItemBean.getCount());
                            stringBuilder.append("},");
                            continue;
                        }
                        stringBuilder.append("\"startTime\":");
                        stringBuilder.append(actionBean.getNextStartTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"dueTime\":");
                        stringBuilder.append(actionBean.getNextDueTime());
                        stringBuilder.append(",");
                        stringBuilder.append("\"count\":");
                        stringBuilder.append(actionBean.getNextCount());
                        stringBuilder.append("},");
                        continue;
                    }
                    long nowTime2 = DataUtil.timeToNowTime(System.currentTimeMillis());
                    for (long i = 0; i < perspectiveBean.getDay(); i++) {
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().
                                getScheduleItemByActionIdAndTime(actionBean.getId(), nowTime2 + i * 24 * 3600 * 1000);
                        if (scheduleItemBean != null) {
                            stringBuilder.append("\"startTime\":");
                            stringBuilder.append(scheduleItemBean.getStartTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"dueTime\":");
                            stringBuilder.append(scheduleItemBean.getEndTime());
                            stringBuilder.append(",");
                            stringBuilder.append("\"count\":");
                            stringBuilder.append(scheduleItemBean.getCount());
                            stringBuilder.append("},");
                            break;
                        }
                    }
                }
                if (stringBuilder.length() > 2) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                stringBuilder.append("]");
                List<ProjectItemBean> list = JSON.parseArray(stringBuilder.toString(), ProjectItemBean.class);
                // Collections.sort is stable, so rows with equal times keep the database order.
                // Unset times are 0 and sort first, so their header leads the list.
                if ("3".equals(perspectiveBean.getGroupId())) {
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean o1, ProjectItemBean o2) {
                            if (o1.getDueTime() > o2.getDueTime()) {
                                return 1;
                            } else if (o1.getDueTime() == o2.getDueTime()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                } else {
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean o1, ProjectItemBean o2) {
                            if (o1.getStartTime() > o2.getStartTime()) {
                                return 1;
                            } else if (o1.getStartTime() == o2.getStartTime()) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
                }
                // Rows are appended to the cleared actionBeans object itself, with a header before
                // each change of bucket.
                for (ProjectItemBean actionBean : list) {
                    switch (perspectiveBean.getGroupId()) {
                        case "3":
                            long dueTime = actionBean.getDueTime();
                            // Due buckets run forward: 0 first, then before nowTime, within one
                            // day after it, within two days, before nextMonth, before
                            // nextNextMonth, before nextYear, before nextNextYear, and later.
                            // Group 4 uses the same steps on start time.
                            if (dueTime == 0) {
                                title = "没有截至时间";
                            } else if (dueTime < nowTime) {
                                title = "过期";
                            } else if (dueTime < nowTime + 24 * 3600) {
                                title = "截至今日";
                            } else if (dueTime < nowTime + 48 * 3600) {
                                title = "截至明日";
                            } else if (dueTime < nextMonth) {
                                title = "截至本月";
                            } else if (dueTime < nextNextMonth) {
                                title = "截至下月";
                            } else if (dueTime < nextYear) {
                                title = "截至本年";
                            } else if (dueTime < nextNextYear) {
                                title = "截至明年";
                            } else {
                                title = "截至明年后";
                            }
                            temp = title;
                            break;
                        case "4":
                            long startTime = actionBean.getStartTime();
                            if (startTime == 0) {
                                title = "没有开始时间";
                            } else if (startTime < nowTime) {
                                title = "已经开始";
                            } else if (startTime < nowTime + 24 * 3600) {
                                title = "今日开始";
                            } else if (startTime < nowTime + 48 * 3600) {
                                title = "明日开始";
                            } else if (startTime < nextMonth) {
                                title = "本月开始";
                            } else if (startTime < nextNextMonth) {
                                title = "下月开始";
                            } else if (startTime < nextYear) {
                                title = "本年开始";
                            } else if (startTime < nextNextYear) {
                                title = "明年开始";
                            } else {
                                title = "明年后开始";
                            }
                            temp = title;
                            break;
                    }
                    if (!temp.equals(tag)) {
                        actionBeans.add(new ProjectItemBean(title, 5));
                        tag = temp;
                    }
                    // In this branch count grows once per listed action; headers are not counted.
                    count++;
                    actionBeans.add(actionBean);
                }
            }
        }
        // An empty result gets one placeholder row, which the adapter shows as blank space sized
        // from the screen height.
        if (actionBeans.size() == 0) {
            actionBeans.add(new ProjectItemBean(4));
        }
        // Cached under the perspective id so that the next changeList shows it at once.
        perspectiveMap.put(id, actionBeans);
        return count;
    }

    /**
     * Reloads the perspective and returns how many actions it matches, without touching the rows.
     */
    private int changePerspective2() {
        perspectiveBean = SQL.getInstance().getPerspective(String.valueOf(id));
        mActionBeans = SQL.getInstance().getActionByPerspectiveId(perspectiveBean);
        return mActionBeans.size();
    }

    //更新项目，id为当前项目id，结果存入actionBeans和projectMap
    private int changeProject(int sort) {
        // The rows are the project's open actions, then its done actions according to its showlist
        // mode, then, for each descendant project, a header row followed by that project's open
        // and done actions. Clearing also empties the object that projectMap may still hold for
        // id.
        actionBeans.clear();
        // The viewed project's sort setting orders the open actions of the project and of all its
        // descendants. A missing project leaves it at 0.
        ProjectBean projectOfid = SQL.getInstance().getProjectById2(id);
        int ownerSort = 0;
        if(projectOfid!=null)
            ownerSort = projectOfid.getSort();
        // The instance's show value seeds this project's mode only once, so later rebuilds keep
        // whatever onMore set.
        if (!showlist.containsKey(id))
            showlist.put(id, show);
        StringBuilder actionBeanStringBuilder = new StringBuilder();
        actionBeanStringBuilder.append("[");
        mActionBeans = SQL.getInstance().getActionByProjectId(id, ownerSort);
        mActionDoneBeans = SQL.getInstance().getActionDoneByProjectId(id);
        // For id 0, the results of the two contact-action queries are added to both lists.
        if (id == 0) {
            mActionBeans.addAll(SQL.getInstance().getContactActionByProjectId());
            mActionDoneBeans.addAll(SQL.getInstance().getContactActionDoneByProjectId());
        }
        for (int i = 0; i < mActionBeans.size(); i++) {
            ActionBean action = mActionBeans.get(i);
            actionBeanStringBuilder.append("{");
            actionBeanStringBuilder.append("\"id\":").append(action.getId()).append(",");
            actionBeanStringBuilder.append("\"idlocal\":").append(action.getId_Local()).append(",");
            // Text fields go through JSON.toJSONString, so a double quote or backslash in a name,
            // context, cycle or description is escaped.
            actionBeanStringBuilder.append("\"name\":").append(JSON.toJSONString(String.valueOf(action.getName()))).append(",");
            actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_check_box_outline_blank_black_18).append(",");
            actionBeanStringBuilder.append("\"contextId\":").append(JSON.toJSONString(String.valueOf(action.getContextId()))).append(",");
            actionBeanStringBuilder.append("\"cycle\":").append(JSON.toJSONString(String.valueOf(action.getCycle()))).append(",");
            actionBeanStringBuilder.append("\"description\":").append(JSON.toJSONString(String.valueOf(action.getDescription()))).append(",");
            actionBeanStringBuilder.append("\"flag\":").append(action.getFlag()).append(",");
            actionBeanStringBuilder.append("\"isAction\":").append(1).append(",");
            // Open actions take their times as in changePerspective: their own times for one-off
            // actions, and the next occurrence or the first schedule item for repeating ones.
            if ("".equals(action.getCycle())) {
                actionBeanStringBuilder.append("\"startTime\":").append(action.getStartTime()).append(",");
                actionBeanStringBuilder.append("\"dueTime\":").append(action.getDueTime()).append(",");
                actionBeanStringBuilder.append("\"count\":").append(0).append("},");
            } else {
                if (action.getNextStartTime() == 0) {
                    ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(action.getId());
                    if (scheduleItemBean == null) {
                        actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                        actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                        actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                    } else {
                        actionBeanStringBuilder.append("\"startTime\":").append(scheduleItemBean.getStartTime()).append(",");
                        actionBeanStringBuilder.append("\"dueTime\":").append(scheduleItemBean.getEndTime()).append(",");
                        actionBeanStringBuilder.append("\"count\":").append(scheduleItemBean.getCount()).append("},");
                    }
                } else {
                    actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                    actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                    actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                }


            }

        }
        if (mActionDoneBeans.size() > 0) {
            int j = 0;
            // Mode 0 writes up to ten done rows and, when more than ten exist, a type-12 more row
            // carrying the project id. 14 done rows give ten rows plus a more row; exactly 10 give
            // ten rows and no more row. Mode 2 writes them all.
            if (showlist.get(id) == 0 || showlist.get(id) == 2) {//0、2：显示已完成的行动，0时最多显示10条

                for (ActionDoneBean doneBean : mActionDoneBeans) {
                    actionBeanStringBuilder.append("{");
                    actionBeanStringBuilder.append("\"id\":").append(doneBean.getId()).append(",");
                    actionBeanStringBuilder.append("\"name\":").append(JSON.toJSONString(String.valueOf(doneBean.getName()))).append(",");
                    actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_done_black_18).append(",");
                    actionBeanStringBuilder.append("\"startTime\":").append(doneBean.getStartTime()).append(",");
                    actionBeanStringBuilder.append("\"dueTime\":").append(doneBean.getDueTime()).append(",");
                    actionBeanStringBuilder.append("\"contextId\":").append("\"" + doneBean.getContextId() + "\"").append(",");
                    actionBeanStringBuilder.append("\"cycle\":").append("\"" + doneBean.getCycle() + "\"").append(",");
                    actionBeanStringBuilder.append("\"description\":").append(JSON.toJSONString(String.valueOf(doneBean.getDescription()))).append(",");
                    // Done records store the flag and the local id as strings. The flag is parsed
                    // to a number, and a local id that does not parse is written as 0.
                    actionBeanStringBuilder.append("\"flag\":").append(Integer.parseInt(doneBean.getFlag())).append(",");
                    actionBeanStringBuilder.append("\"isAction\":").append(2).append(",");
                    try {
                        actionBeanStringBuilder.append("\"idlocal\":").append(Long.parseLong(doneBean.getId_Local())).append("},");
                    } catch (Exception e) {
                        actionBeanStringBuilder.append("\"idlocal\":").append(0).append("},");
                    }
                    j++;
                    if (showlist.get(id) == 0) {
                        if (j == 10 && mActionDoneBeans.size() > 10) {
                            actionBeanStringBuilder.append("{");
                            actionBeanStringBuilder.append("\"id\":").append(id).append(",");
                            actionBeanStringBuilder.append("\"isAction\":").append(12);
                            actionBeanStringBuilder.append("},");
                            break;
                        }
                    }
                }
            }
        }
        // Descendant projects are listed only for a real project; project 0 gets none.
        if (id != 0) {
            mProjectBeans = new ArrayList<>();
            mProjectBeans.addAll(SQL.getInstance().getProjectListByFId2(id));
            // Indent level per project id: 0 for a direct child of id, otherwise the parent's
            // level plus one. With id 5, project 8 under 5 gets level 0 and project 9 under 8 gets
            // level 1. For this lookup to work, parents must come before their children in
            // getProjectListByFId2's result.
            Map<Long, Integer> levelMap = new HashMap<>();
            if (mProjectBeans.size() != 0) {
                for (ProjectBean projectBean : mProjectBeans) {
                    // A project with no mode yet inherits 1 when the viewed project's mode is 1,
                    // and 0 otherwise.
                    if (!showlist.containsKey(projectBean.getId())) {
                        if (showlist.get(id) == 1)
                            showlist.put(projectBean.getId(), 1);
                        else
                            showlist.put(projectBean.getId(), 0);
                    }
                    if(Integer.parseInt(projectBean.getFId())==id)
                        levelMap.put(projectBean.getId(), 0);
                    else
                        levelMap.put(projectBean.getId(), levelMap.get(Long.parseLong(projectBean.getFId())) + 1);
                    mActionBeans = SQL.getInstance().getActionByProjectId(projectBean.getId(), ownerSort);
                    actionBeanStringBuilder.append("{");
                    actionBeanStringBuilder.append("\"id\":").append(projectBean.getId()).append(",");
                    actionBeanStringBuilder.append("\"idlocal\":").append(projectBean.getId_Local()).append(",");
                    actionBeanStringBuilder.append("\"name\":").append(JSON.toJSONString(String.valueOf(projectBean.getName()))).append(",");
                    actionBeanStringBuilder.append("\"level\":").append(levelMap.get(projectBean.getId())).append(",");
                    actionBeanStringBuilder.append("\"icon\":").append(projectBean.getColor()).append(",");
                    // The header row carries the project's colour in icon and its open-action
                    // count, which the adapter shows beside the name.
                    actionBeanStringBuilder.append("\"isAction\":").append(6).append(",");
                    actionBeanStringBuilder.append("\"count\":").append(mActionBeans.size()).append("},");
                    // Done actions of this child project; mActionBeans is reused to hold the
                    // child's open actions.
                    mActionDoneBeans = SQL.getInstance().getActionDoneByProjectId(projectBean.getId());
                    for (int i = 0; i < mActionBeans.size(); i++) {
                        ActionBean action = mActionBeans.get(i);
                        actionBeanStringBuilder.append("{");
                        actionBeanStringBuilder.append("\"id\":").append(action.getId()).append(",");
                        actionBeanStringBuilder.append("\"idlocal\":").append(action.getId_Local()).append(",");
                        actionBeanStringBuilder.append("\"name\":").append(JSON.toJSONString(String.valueOf(action.getName()))).append(",");
                        actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_check_box_outline_blank_black_18).append(",");
                        actionBeanStringBuilder.append("\"contextId\":").append("\"" + action.getContextId() + "\"").append(",");
                        actionBeanStringBuilder.append("\"cycle\":").append("\"" + action.getCycle() + "\"").append(",");
                        actionBeanStringBuilder.append("\"description\":").append(JSON.toJSONString(String.valueOf(action.getDescription()))).append(",");
                        actionBeanStringBuilder.append("\"flag\":").append(action.getFlag()).append(",");
                        actionBeanStringBuilder.append("\"isAction\":").append(1).append(",");
                        if ("".equals(action.getCycle())) {
                            actionBeanStringBuilder.append("\"startTime\":").append(action.getStartTime()).append(",");
                            actionBeanStringBuilder.append("\"dueTime\":").append(action.getDueTime()).append(",");
                            actionBeanStringBuilder.append("\"count\":").append(0).append("},");
                        } else {
                            if (action.getNextStartTime() == 0) {
                                ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(action.getId());
                                if (scheduleItemBean == null) {
                                    actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                                    actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                                    actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                                } else {
                                    actionBeanStringBuilder.append("\"startTime\":").append(scheduleItemBean.getStartTime()).append(",");
                                    actionBeanStringBuilder.append("\"dueTime\":").append(scheduleItemBean.getEndTime()).append(",");
                                    actionBeanStringBuilder.append("\"count\":").append(scheduleItemBean.getCount()).append("},");
                                }
                            } else {
                                actionBeanStringBuilder.append("\"startTime\":").append(action.getNextStartTime()).append(",");
                                actionBeanStringBuilder.append("\"dueTime\":").append(action.getNextDueTime()).append(",");
                                actionBeanStringBuilder.append("\"count\":").append(action.getNextCount()).append("},");
                            }


                        }

                    }
                    // Same ten-row cap and more row as above, using the child's own mode and id.
                    if (mActionDoneBeans.size() > 0) {
                        int j = 0;
                        if (showlist.get(projectBean.getId()) == 0 || showlist.get(projectBean.getId()) == 2) {//0、2：显示已完成的行动，0时最多显示10条

                            for (ActionDoneBean doneBean : mActionDoneBeans) {
                                actionBeanStringBuilder.append("{");
                                actionBeanStringBuilder.append("\"id\":").append(doneBean.getId()).append(",");
                                actionBeanStringBuilder.append("\"name\":").append(JSON.toJSONString(String.valueOf(doneBean.getName()))).append(",");
                                actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_done_black_18).append(",");
                                actionBeanStringBuilder.append("\"startTime\":").append(doneBean.getStartTime()).append(",");
                                actionBeanStringBuilder.append("\"dueTime\":").append(doneBean.getDueTime()).append(",");
                                actionBeanStringBuilder.append("\"contextId\":").append("\"" + doneBean.getContextId() + "\"").append(",");
                                actionBeanStringBuilder.append("\"cycle\":").append("\"" + doneBean.getCycle() + "\"").append(",");
                                actionBeanStringBuilder.append("\"description\":").append(JSON.toJSONString(String.valueOf(doneBean.getDescription()))).append(",");
                                actionBeanStringBuilder.append("\"flag\":").append(Integer.parseInt(doneBean.getFlag())).append(",");
                                actionBeanStringBuilder.append("\"isAction\":").append(2).append(",");
                                try {
                                    actionBeanStringBuilder.append("\"idlocal\":").append(Long.parseLong(doneBean.getId_Local())).append("},");
                                } catch (Exception e) {
                                    actionBeanStringBuilder.append("\"idlocal\":").append(0).append("},");
                                }

                                j++;
                                if (showlist.get(projectBean.getId()) == 0) {
                                    if (j == 10 && mActionDoneBeans.size() > 10) {
                                        actionBeanStringBuilder.append("{");
                                        actionBeanStringBuilder.append("\"id\":").append(projectBean.getId()).append(",");
                                        actionBeanStringBuilder.append("\"isAction\":").append(12);
                                        actionBeanStringBuilder.append("},");
                                        break;
                                    }
                                }


                            }
                        }


                    }

                }

            }
        } else {
            mProjectBeans = null;
        }
        if (actionBeanStringBuilder.length() > 2)
            actionBeanStringBuilder.deleteCharAt(actionBeanStringBuilder.length() - 1);
        actionBeanStringBuilder.append("]");
        if (actionBeans.size() == 0)
            actionBeans = JSON.parseArray(actionBeanStringBuilder.toString(), ProjectItemBean.class);
        else {
            List<ProjectItemBean> defaultItemBeans = new ArrayList<>();
            defaultItemBeans.addAll(actionBeans);
            if (defaultItemBeans.contains(projectNoticeItemBean)) {
                defaultItemBeans.removeAll(defaultItemBeans.subList(0, defaultItemBeans.indexOf(projectNoticeItemBean)));
                defaultItemBeans.addAll(0, JSON.parseArray(actionBeanStringBuilder.toString(), ProjectItemBean.class));
            } else
                defaultItemBeans = JSON.parseArray(actionBeanStringBuilder.toString(), ProjectItemBean.class);
            actionBeans = defaultItemBeans;
        }
        // An empty project gets the placeholder. A list that starts with the notice marker gets
        // the placeholder inserted above it.
        if (actionBeans.size() == 0) {
            actionBeans.add(new ProjectItemBean(4));
        } else if (projectNoticeItemBean.equals(actionBeans.get(0)))
            actionBeans.add(0, new ProjectItemBean(4));
        projectMap.put(id, actionBeans);
        // Returns the sort argument unchanged, so changeData's count for projects is 0.
        return sort;
    }
    /**
     * Rebuilds the actions returned by getRemindAction, choosing times as the other builders do,
     * and caches the list under the type. No placeholder is added, so an empty result leaves only
     * the footer that message 1 appends.
     */
    private int changeRemind(int sort){
        actionBeans.clear();
        StringBuilder actionBeanStringBuilder = new StringBuilder();

        actionBeanStringBuilder.append("[");
        mProjectBeans = null;
        mActionBeans=SQL.getInstance().getRemindAction();
        if(mActionBeans.size()!=0) {
            for (int i = 0; i < mActionBeans.size(); i++) {
                ActionBean actionBean = mActionBeans.get(i);
                actionBeanStringBuilder.append("{");
                actionBeanStringBuilder.append("\"id\":").append(actionBean.getId()).append(",");
                actionBeanStringBuilder.append("\"idlocal\":").append(actionBean.getId_Local()).append(",");
                actionBeanStringBuilder.append("\"name\":").append(JSON.toJSONString(String.valueOf(actionBean.getName()))).append(",");
                actionBeanStringBuilder.append("\"icon\":").append(R.mipmap.baseline_check_box_outline_blank_black_18).append(",");
                actionBeanStringBuilder.append("\"contextId\":").append(JSON.toJSONString(String.valueOf(actionBean.getContextId()))).append(",");
                actionBeanStringBuilder.append("\"cycle\":").append(JSON.toJSONString(String.valueOf(actionBean.getCycle()))).append(",");
                actionBeanStringBuilder.append("\"description\":").append(JSON.toJSONString(String.valueOf(actionBean.getDescription()))).append(",");
                actionBeanStringBuilder.append("\"flag\":").append(actionBean.getFlag()).append(",");
                actionBeanStringBuilder.append("\"isAction\":").append(1).append(",");
                if ("".equals(actionBean.getCycle())) {
                    actionBeanStringBuilder.append("\"startTime\":").append(actionBean.getStartTime()).append(",");
                    actionBeanStringBuilder.append("\"dueTime\":").append(actionBean.getDueTime()).append(",");
                    actionBeanStringBuilder.append("\"count\":").append(0).append("},");
                } else {
                    if (actionBean.getNextStartTime() == 0) {
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                        if (scheduleItemBean == null) {
                            actionBeanStringBuilder.append("\"startTime\":").append(actionBean.getNextStartTime()).append(",");
                            actionBeanStringBuilder.append("\"dueTime\":").append(actionBean.getNextDueTime()).append(",");
                            actionBeanStringBuilder.append("\"count\":").append(actionBean.getNextCount()).append("},");
                        } else {
                            actionBeanStringBuilder.append("\"startTime\":").append(scheduleItemBean.getStartTime()).append(",");
                            actionBeanStringBuilder.append("\"dueTime\":").append(scheduleItemBean.getEndTime()).append(",");
                            actionBeanStringBuilder.append("\"count\":").append(scheduleItemBean.getCount()).append("},");
                        }
                    } else {
                        actionBeanStringBuilder.append("\"startTime\":").append(actionBean.getNextStartTime()).append(",");
                        actionBeanStringBuilder.append("\"dueTime\":").append(actionBean.getNextDueTime()).append(",");
                        actionBeanStringBuilder.append("\"count\":").append(actionBean.getNextCount()).append("},");
                    }


                }
            }

        }
        if (actionBeanStringBuilder.length() > 2)
            actionBeanStringBuilder.deleteCharAt(actionBeanStringBuilder.length() - 1);
        actionBeanStringBuilder.append("]");
        actionBeans=JSON.parseArray(actionBeanStringBuilder.toString(),ProjectItemBean.class);
        otherMap.put(type, actionBeans);

        return sort;
    }


    /**
     * Rebuilds the rows of context id the way changePerspective does for perspectives, with the
     * context's int group id choosing the grouping. Groups 3 and 4 sort by due or start time and
     * bucket forward, group 0 writes no headers, and the other groups add headers in database
     * order. Returns how many actions were listed.
     */
    private int changeContext(int number){
        actionBeans.clear();
        title= "";
        tag = "";
        SQL sql = SQL.getInstance();
        contextBean = sql.getContext(id);
        // 得到选中标签下的todo
        mActionBeans = SQL.getInstance().getActionByContextId(id);

        if (mActionBeans.size()>0){
            //分组变量
            Calendar calendar = Calendar.getInstance();
            // 当前基准时间（秒）
            long nowTime = DataUtil.timeToNowTime(new Date().getTime())/1000;
            // 本月一号
            long month_start = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            calendar.add(Calendar.MONTH,1);
            // 下月一号
            long month_start_next = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            calendar.add(Calendar.MONTH,1);
            // 下下月一号
            long month_start_after = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            calendar.add(Calendar.MONTH,-3);
            // 上月一号
            long month_start_last = getTime(calendar,calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),1,0,0,0,0);
            // 年份从当前日期重新计算
            calendar = Calendar.getInstance();
            // 今年一号
            long year_start = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
            calendar.add(Calendar.YEAR,1);
            // 明年一号
            long year_after_next = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
            calendar.add(Calendar.YEAR,1);
            // 后年一号
            long year_start_after_after = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);
            calendar.add(Calendar.YEAR,-3);
            // 去年一号
            long year_before_last = getTime(calendar,calendar.get(Calendar.YEAR),0,1,0,0,0,0);


            // Groups 3 and 4: one JSON array is written without headers, parsed, sorted stably by
            // due or start time, and given bucket headers as the rows are appended.
            if (contextBean.getGroupId()==3||contextBean.getGroupId()==4){
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                for (int i = 0; i < mActionBeans.size(); i++) {
                    ActionBean actionBean = mActionBeans.get(i);
                    builder.append("{");
                    builder.append("\"id\":");
                    builder.append(actionBean.getId());
                    builder.append(",");
                    builder.append("\"idlocal\":");
                    builder.append(actionBean.getId_Local());
                    builder.append(",");
                    builder.append("\"name\":");
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    builder.append(",");
                    builder.append("\"icon\":");
                    builder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    builder.append(",");
                    builder.append("\"contextId\":");
                    builder.append("\"" + actionBean.getContextId() + "\"");
                    builder.append(",");
                    builder.append("\"cycle\":");
                    builder.append("\"" + actionBean.getCycle() + "\"");
                    builder.append(",");
                    builder.append("\"description\":");
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    builder.append(",");
                    builder.append("\"flag\":");
                    builder.append(actionBean.getFlag());
                    builder.append(",");
                    builder.append("\"isAction\":");
                    builder.append(1);
                    builder.append(",");
                    if ("".equals(actionBean.getCycle())){
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(0);
                        builder.append("},");
                    } else if (actionBean.getNextStartTime()==0){
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                        if (scheduleItemBean == null){
                            builder.append("\"startTime\":");
                            builder.append(actionBean.getNextStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(actionBean.getNextDueTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(actionBean.getNextCount());
                            builder.append("},");
                        } else {
                            builder.append("\"startTime\":");
                            builder.append(scheduleItemBean.getStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(scheduleItemBean.getEndTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(scheduleItemBean.getCount());
                            builder.append("},");
                        }
                    } else{
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getNextStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getNextDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(actionBean.getNextCount());
                        builder.append("},");
                    }
                }
                if (builder.length()>2){
                    builder.deleteCharAt(builder.length()-1);
                }
                builder.append("]");
                String jsonStr = builder.toString();
                List<ProjectItemBean> list = JSON.parseArray(jsonStr,ProjectItemBean.class);
                // 按截至时间或开始时间排序
                if (contextBean.getGroupId()==3){
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean bean, ProjectItemBean bean1) {
                            if (bean.getDueTime() > bean1.getDueTime()){
                                return 1;
                            }
                            if (bean.getDueTime() == bean1.getDueTime()){
                                return 0;
                            }
                            return -1;
                        }
                    });
                } else if (contextBean.getGroupId()==4){
                    Collections.sort(list, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean bean, ProjectItemBean bean1) {
                            if (bean.getStartTime() > bean1.getStartTime()){
                                return 1;
                            }
                            if (bean.getStartTime() == bean1.getStartTime()){
                                return 0;
                            }
                            return -1;
                        }
                    });
                }
                // The buckets match changePerspective's. month_start_next, month_start_after,
                // year_after_next and year_start_after_after are the forward boundaries, and two
                // days is written as 2*24*3600.
                for (ProjectItemBean itemBean : list) {
                    if (contextBean.getGroupId()==3){
                        long dueTime = itemBean.getDueTime();
                        if (dueTime == 0){
                            title = "没有截至时间";
                        } else if (dueTime < nowTime){
                            title = "过期";
                        } else if (dueTime < nowTime+24*3600){
                            title = "截至今日";
                        } else if (dueTime < nowTime+2*24*3600){
                            title = "截至明日";
                        } else if (dueTime < month_start_next){
                            title = "截至本月";
                        } else if (dueTime < month_start_after){
                            title = "截至下月";
                        } else if (dueTime < year_after_next){
                            title = "截至本年";
                        } else if (dueTime < year_start_after_after){
                            title = "截至明年";
                        } else {
                            title = "截至明年后";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId()==4){
                        long startTime = itemBean.getStartTime();
                        if (startTime == 0){
                            title = "没有开始时间";
                        } else if (startTime < nowTime){
                            title = "已经开始";
                        } else if (startTime < nowTime+24*3600){
                            title = "今日开始";
                        } else if (startTime < nowTime+2*24*3600){
                            title = "明日开始";
                        } else if (startTime < month_start_next){
                            title = "本月开始";
                        } else if (startTime < month_start_after){
                            title = "下月开始";
                        } else if (startTime < year_after_next){
                            title = "本年开始";
                        } else if (startTime < year_start_after_after){
                            title = "明年开始";
                        } else {
                            title = "明年后开始";
                        }
                        temp = title;
                    }

                    if (!temp.equals(tag)){
                        actionBeans.add(new ProjectItemBean(title, 5));
                        tag = temp;
                    }
                    number++;
                    actionBeans.add(itemBean);
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                for (int i = 0; i < mActionBeans.size(); i++) {
                    ActionBean actionBean = mActionBeans.get(i);
                    // Same keys as in changePerspective: "" for group 0, then the context name,
                    // the project id, completion, creation and update buckets, and the flag.
                    if (contextBean.getGroupId()==0){
                        temp = "";
                    }
                    else if (contextBean.getGroupId()==1){
                        title = SQL.getInstance().getContextName(actionBean.getContextId());
                        if ("".equals(title)){
                            title = "没有标签";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId() == 2){
                        temp = String.valueOf(actionBean.getProjectId());
                        title = "没有分组";
                        try {
                            title = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getName();
                        } catch (NullPointerException e){
                            title = "没有分组";
                        }
                    }
                    else if (contextBean.getGroupId()==5){
                        long completeTime = actionBean.getCompleteTime();
                        if (completeTime == 0){
                            title = "没有完成";
                        } else if (completeTime >= nowTime){
                            title = "今日完成";
                        } else if (completeTime >= nowTime-2*24*3600){
                            title = "昨日完成";
                        } else if (completeTime >= month_start){
                            title = "本月完成";
                        } else if (completeTime >= month_start_last){
                            title = "上月完成";
                        } else if (completeTime >= year_start){
                            title = "本年完成";
                        } else if (completeTime >= year_before_last){
                            title = "去年完成";
                        } else {
                            title = "去年前完成";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId() == 6){
                        long createTime = actionBean.getCreateTimeLocal();
                        if (createTime >= nowTime){
                            title = "今日添加";
                        } else if (createTime >= nowTime-2*24*3600){
                            title = "昨日添加";
                        } else if (createTime >= month_start){
                            title = "本月添加";
                        } else if (createTime >= month_start_last){
                            title = "上月添加";
                        } else if (createTime >= year_start){
                            title = "本年添加";
                        } else if (createTime >= year_before_last){
                            title = "去年添加";
                        } else {
                            title = "去年前添加";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId()==7){
                        long updateTime = actionBean.getUpdateTime();
                        if (updateTime >= nowTime){
                            title = "今日更新";
                        } else if (updateTime >= nowTime-2*24*3600){
                            title = "昨日更新";
                        } else if (updateTime >= month_start){
                            title = "本月更新";
                        } else if (updateTime >= month_start_last){
                            title = "上月更新";
                        } else if (updateTime >= year_start){
                            title = "本年更新";
                        } else if (updateTime >= year_before_last){
                            title = "去年更新";
                        } else {
                            title = "去年前更新";
                        }
                        temp = title;
                    }
                    else if (contextBean.getGroupId()==8){
                        temp = String.valueOf(actionBean.getFlag());
                        switch (actionBean.getFlag()){
                            case 0:
                                title = "没有旗标";
                                break;
                            case 1:
                                title = "有旗标";
                                break;
                            default:
                        }
                    }

                    // Headers are written inline into the array whenever the key changes, as in
                    // changePerspective.
                    if (!temp.equals(tag)){
                        builder.append("{");
                        builder.append("\"name\":");
                        builder.append(JSON.toJSONString(String.valueOf(title)));
                        builder.append(",");
                        builder.append("\"isAction\":");
                        builder.append(5);
                        builder.append("},");
                        tag = temp;
                    }
                    builder.append("{");
                    builder.append("\"id\":");
                    builder.append(actionBean.getId());
                    builder.append(",");
                    builder.append("\"idlocal\":");
                    builder.append(actionBean.getId_Local());
                    builder.append(",");
                    builder.append("\"name\":");
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                    builder.append(",");
                    builder.append("\"icon\":");
                    builder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                    builder.append(",");
                    builder.append("\"contextId\":");
                    builder.append("\"" + actionBean.getContextId() + "\"");
                    builder.append(",");
                    builder.append("\"cycle\":");
                    builder.append("\"" + actionBean.getCycle() + "\"");
                    builder.append(",");
                    builder.append("\"description\":");
                    builder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                    builder.append(",");
                    builder.append("\"flag\":");
                    builder.append(actionBean.getFlag());
                    builder.append(",");
                    builder.append("\"isAction\":");
                    builder.append(1);
                    builder.append(",");

                    if ("".equals(actionBean.getCycle())){
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(0);
                        builder.append("},");
                    } else if (actionBean.getNextStartTime()==0){
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().getFirstScheduleItem(actionBean.getId());
                        if (scheduleItemBean == null){
                            builder.append("\"startTime\":");
                            builder.append(actionBean.getNextStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(actionBean.getNextDueTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(actionBean.getNextCount());
                            builder.append("},");
                        } else {
                            builder.append("\"startTime\":");
                            builder.append(scheduleItemBean.getStartTime());
                            builder.append(",");
                            builder.append("\"dueTime\":");
                            builder.append(scheduleItemBean.getEndTime());
                            builder.append(",");
                            builder.append("\"count\":");
                            builder.append(scheduleItemBean.getCount());
                            builder.append("},");
                        }
                    } else{
                        builder.append("\"startTime\":");
                        builder.append(actionBean.getNextStartTime());
                        builder.append(",");
                        builder.append("\"dueTime\":");
                        builder.append(actionBean.getNextDueTime());
                        builder.append(",");
                        builder.append("\"count\":");
                        builder.append(actionBean.getNextCount());
                        builder.append("},");
                    }

                    number++;
                }
                if (builder.length()>2){
                    builder.deleteCharAt(builder.length()-1);
                }
                builder.append("]");
                String jsonStr = builder.toString();
                actionBeans = JSON.parseArray(jsonStr,ProjectItemBean.class);
            }
        }
        // An empty result gets the placeholder, and the list is then cached under the context id.
        if (actionBeans.size() == 0){
            actionBeans.add(new ProjectItemBean(4));
        }
        contextMap.put(id,actionBeans);
        return number;
    }

    /**
     * Reloads the context and returns its action count without touching the rows.
     */
    private int changeContext2(){
        SQL sql = SQL.getInstance();
        contextBean = sql.getContext(id);
        // 得到选中标签下的todo
        mActionBeans = SQL.getInstance().getActionByContextId(id);
        return mActionBeans.size();
    }


    /**
     * Rebuilds the future actions as plain rows in database order, without headers, caches them
     * under the type and returns how many were listed. Every row uses the action's own start and
     * due time with count 0, whatever its cycle.
     */
    private int changeFuture(int number){
        actionBeans.clear();
        mActionBeans = SQL.getInstance().getFutureAction();

        if (mActionBeans.size()!=0){
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (int i = 0; i < mActionBeans.size(); i++) {
                ActionBean actionBean = mActionBeans.get(i);
                builder.append("{");
                builder.append("\"id\":");
                builder.append(actionBean.getId());
                builder.append(",");
                builder.append("\"idlocal\":");
                builder.append(actionBean.getId_Local());
                builder.append(",");
                builder.append("\"name\":");
                builder.append(JSON.toJSONString(String.valueOf(actionBean.getName())));
                builder.append(",");
                builder.append("\"icon\":");
                builder.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                builder.append(",");
                builder.append("\"contextId\":");
                builder.append("\"" + actionBean.getContextId() + "\"");
                builder.append(",");
                builder.append("\"cycle\":");
                builder.append("\"" + actionBean.getCycle() + "\"");
                builder.append(",");
                builder.append("\"description\":");
                builder.append(JSON.toJSONString(String.valueOf(actionBean.getDescription())));
                builder.append(",");
                builder.append("\"flag\":");
                builder.append(actionBean.getFlag());
                builder.append(",");
                builder.append("\"isAction\":");
                builder.append(1);
                builder.append(",");
                builder.append("\"startTime\":");
                builder.append(actionBean.getStartTime());
                builder.append(",");
                builder.append("\"dueTime\":");
                builder.append(actionBean.getDueTime());
                builder.append(",");
                builder.append("\"count\":");
                builder.append(0);
                builder.append("},");
                number++;
            }
            if (builder.length()>2){
                builder.deleteCharAt(builder.length()-1);
            }
            builder.append("]");
            String jsonStr = builder.toString();
            actionBeans = JSON.parseArray(jsonStr,ProjectItemBean.class);

        }
        // Placeholder when empty, as in the other builders.
        if (actionBeans.size() == 0){
            actionBeans.add(new ProjectItemBean(4));
        }
        otherMap.put(type,actionBeans);
        return number;
    }

    /**
     * Returns the current count of future actions without touching the rows.
     */
    private int changeFuture2(){
        mActionBeans = SQL.getInstance().getFutureAction();
        return mActionBeans.size();
    }


    /**
     * Rebuilds the actions returned by getInfoAction the same way as changeFuture and caches them
     * under the type. It returns startId unchanged, so changeData's count for this view is 0.
     */
    private int changeInfo(int startId) {
        actionBeans.clear();
        //动作分组显示动作
        mActionBeans = SQL.getInstance().getInfoAction();
        if (mActionBeans.size() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");

            for (int i = 0; i < mActionBeans.size(); i++) {
                ActionBean actionDoneBean = mActionBeans.get(i);

                sb.append("{");
                sb.append("\"id\":");
                sb.append(actionDoneBean.getId());
                sb.append(",");

                sb.append("\"idlocal\":");
                sb.append(actionDoneBean.getId_Local());
                sb.append(",");

                sb.append("\"name\":");
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getName())));
                sb.append(",");

                sb.append("\"icon\":");
                sb.append(R.mipmap.baseline_check_box_outline_blank_black_18);
                sb.append(",");

                sb.append("\"contextId\":");
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getContextId())));
                sb.append(",");

                sb.append("\"cycle\":");
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getCycle())));
                sb.append(",");

                sb.append("\"description\":");
                sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getDescription())));
                sb.append(",");

                sb.append("\"flag\":");
                sb.append(actionDoneBean.getFlag());
                sb.append(",");

                sb.append("\"isAction\":");
                sb.append(1);
                sb.append(",");

                sb.append("\"startTime\":");
                sb.append(actionDoneBean.getStartTime());
                sb.append(",");

                sb.append("\"dueTime\":");
                sb.append(actionDoneBean.getDueTime());
                sb.append(",");

                sb.append("\"count\":");
                sb.append(0);

                sb.append("},");
            }
            if (sb.length() > 2) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("]");

            actionBeans = JSON.parseArray(sb.toString(), ProjectItemBean.class);
        }

        if (actionBeans.size() == 0) {
            actionBeans.add(new ProjectItemBean(4));
        }
        otherMap.put(type, actionBeans);
        return startId;
    }

    /**
     * Runs changeList on the AsyncTask worker thread and returns null. changeList hands the
     * rebuild to mHandler as message 10, so changeData itself runs on the handler's thread.
     */
    class MyAsyncTask extends AsyncTask<String, Void, ProjectAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ProjectAdapter doInBackground(String... params) {
            changeList();

            return null;
        }


        @Override
        protected void onPostExecute(ProjectAdapter result) {
            super.onPostExecute(result);
        }
    }

    /**
     * 更改变化RecycleView集合
     */
    private void changeComplete() {
        // Rebuilds the list of done actions. The grouping comes from the COMPLETEGROUPID
        // preference and defaults to 5, grouping by completion time, when that preference is
        // missing or not a number. Unlike the other builders, this one returns nothing and adds no
        // placeholder for an empty result.
        actionBeans.clear();
        title = "";
        tag = "";


        // getActionDoneList supplies the records in the order that the unsorted groups keep.
        mActionDoneBeans = SQL.getInstance().getActionDoneList();

        if (mActionDoneBeans.size() != 0) {

            // 获取当前时间
            Calendar calendar = Calendar.getInstance();
            // otherTime is the base for the day buckets; the month and year boundaries are built
            // as in changePerspective.
            long otherTime = DataUtil.timeToNowTime(calendar.getTimeInMillis()) / 1000;
            long thisMothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, 1);
            long nextMothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, 1);
            long next2MothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, -3);
            long lastMothTime = getTime(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0, 0);
            calendar = Calendar.getInstance();
            long YearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 1);
            long nextYearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, 1);
            long next2YearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);
            calendar.add(Calendar.YEAR, -3);
            long lastYearTime = getTime(calendar, calendar.get(Calendar.YEAR), 0, 1, 0, 0, 0, 0);

            // Holds the group id for this list, read from preferences below.
            int actionId = 5;
            try {
                actionId = Integer.parseInt(UserSharedPreferences.getString("COMPLETEGROUPID"));
            } catch (Exception e) {

            }
            // Groups 3 and 4 sort by due or start time and bucket forward. Other values keep the
            // database order and write headers when the key changes.
            if (actionId == 3 || actionId == 4) {
                //截至日期分组或者开始日期分组
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (ActionDoneBean actionDoneBean : mActionDoneBeans) {
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionDoneBean.getId());
                    sb.append(",");

                    sb.append("\"name\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getName())));
                    sb.append(",");

                    sb.append("\"icon\":");
                    sb.append(R.mipmap.baseline_done_black_18);
                    sb.append(",");

                    sb.append("\"startTime\":");
                    sb.append(actionDoneBean.getStartTime());
                    sb.append(",");

                    sb.append("\"dueTime\":");
                    sb.append(actionDoneBean.getDueTime());
                    sb.append(",");

                    sb.append("\"contextId\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getContextId())));
                    sb.append(",");

                    sb.append("\"cycle\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getCycle())));
                    sb.append(",");

                    sb.append("\"description\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getDescription())));
                    sb.append(",");

                    sb.append("\"flag\":");
                    // Done records store the flag as a string, so it is parsed to a number here.
                    // The local id falls back to 0 when it does not parse.
                    sb.append(Integer.parseInt(actionDoneBean.getFlag()));
                    sb.append(",");

                    sb.append("\"isAction\":");
                    sb.append(2);
                    sb.append(",");

                    try {
                        sb.append("\"idlocal\":");
                        sb.append(Long.parseLong(actionDoneBean.getId_Local()));
                        sb.append("},");
                    } catch (Exception e) {
                        sb.append("\"idlocal\":");
                        sb.append(0);
                        sb.append("},");
                    }


                }
                if (sb.length() > 2) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]");

                // Parsed, then sorted stably by due time for group 3 or by start time for group 4.
                List<ProjectItemBean> projectItemBeans = JSON.parseArray(sb.toString(), ProjectItemBean.class);
                if (actionId == 3) {
                    //截至日期排序
                    Collections.sort(projectItemBeans, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean o1, ProjectItemBean o2) {
                            if (o1.getDueTime() > o2.getDueTime()) {
                                return 1;
                            } else if (o1.getDueTime() == o2.getDueTime()) {
                                return 0;
                            } else {
                                return -1;
                            }

                        }
                    });
                } else if (actionId == 4) {
                    //开始日期排序
                    Collections.sort(projectItemBeans, new Comparator<ProjectItemBean>() {
                        @Override
                        public int compare(ProjectItemBean o1, ProjectItemBean o2) {
                            if (o1.getStartTime() > o2.getStartTime()) {
                                return 1;
                            } else if (o1.getStartTime() == o2.getStartTime()) {
                                return 0;
                            } else {
                                return -1;
                            }

                        }
                    });
                }


                // Buckets step in units of 86400 seconds from otherTime, then use the month and
                // year boundaries.
                for (ProjectItemBean projectItemBean : projectItemBeans) {
                    if (actionId == 3) {
                        //截至日期分组
                        long now = projectItemBean.getDueTime();
                        if (now == 0) {
                            title = "没有截至时间";
                        } else if (now < otherTime) {
                            //昨天或者更早
                            title = "过期";
                        } else if (now < otherTime + 86400) {
                            title = "截至今日";
                        } else if (now < otherTime + 86400 * 2) {
                            title = "截至明日";
                        } else if (now < nextMothTime) {
                            title = "截至本月";
                        } else if (now < next2MothTime) {
                            title = "截至下月";
                        } else if (now < nextYearTime) {
                            title = "截至本年";
                        } else if (now < next2YearTime) {
                            title = "截至明年";
                        } else {
                            title = "截至明年后";
                        }
                        temp = title;
                    } else if (actionId == 4) {
                        //开始日期分组
                        long now = projectItemBean.getStartTime();
                        if (now == 0) {
                            title = "没有开始时间";
                        } else if (now < otherTime) {
                            //昨天或者更早
                            title = "已经开始";
                        } else if (now < otherTime + 86400) {
                            title = "今日开始";
                        } else if (now < otherTime + 86400 * 2) {
                            title = "明日开始";
                        } else if (now < nextMothTime) {
                            title = "本月开始";
                        } else if (now < next2MothTime) {
                            title = "下月开始";
                        } else if (now < nextYearTime) {
                            title = "本年开始";
                        } else if (now < next2YearTime) {
                            title = "明年开始";
                        } else {
                            title = "明年后开始";
                        }
                        temp = title;
                    }

                    if (!temp.equals(tag)) {
                        actionBeans.add(new ProjectItemBean(title, 5));
                        tag = temp;
                    }
                    actionBeans.add(projectItemBean);


                }

            } else {

                StringBuilder sb = new StringBuilder();
                sb.append("[");
                for (ActionDoneBean actionDoneBean : mActionDoneBeans) {
                    switch (actionId) {
                        case 0:
                            temp = "";
                            break;
                        // Group 1 sets the key to the context name before copying it into the
                        // title, so actions without a context share one fallback key.
                        case 1:
                            //标签分组
                            temp = SQL.getInstance().getContextName(actionDoneBean.getContextId());
                            if ("".equals(temp)) {
                                temp = "没有标签";
                            }
                            title = temp;
                            break;
                        // Group 2 keys on the project id string, which is parsed as a long for the
                        // name lookup.
                        case 2:
                            //分组分组
                            temp = String.valueOf(actionDoneBean.getProjectId());
                            title = "没有分组";
                            try {
                                title = SQL.getInstance().getProjectById(Long.parseLong(actionDoneBean.getProjectId())).getName();
                            } catch (NullPointerException e) {
                                title = "没有分组";
                            }
                            break;
                        // Completion, creation and update buckets work as in changePerspective,
                        // except that here the bucket text serves as both key and title. For done
                        // records the creation time is getCreateTime.
                        case 5:
                            //完成日期分组
                            long now = actionDoneBean.getCompleteTime();
                            if (now == 0) {
                                temp = "没有完成";
                            } else if (now >= otherTime) {
                                temp = "今日完成";
                            } else if (now >= otherTime - 86400 * 2) {
                                //昨天
                                temp = "昨日完成";
                            } else if (now >= thisMothTime) {
                                temp = "本月完成";
                            } else if (now >= lastMothTime) {
                                temp = "上月完成";
                            } else if (now >= YearTime) {
                                temp = "本年完成";
                            } else if (now >= lastYearTime) {
                                temp = "去年完成";
                            } else {
                                temp = "去年前完成";
                            }
                            title = temp;
                            break;
                        case 6:
                            //添加日期分组
                            now = actionDoneBean.getCreateTime();
                            if (now >= otherTime) {
                                temp = "今日添加";
                            } else if (now >= otherTime - 86400 * 2) {
                                //昨天
                                temp = "昨日添加";
                            } else if (now >= thisMothTime) {
                                temp = "本月添加";
                            } else if (now >= lastMothTime) {
                                temp = "上月添加";
                            } else if (now >= YearTime) {
                                temp = "本年添加";
                            } else if (now >= lastYearTime) {
                                temp = "去年添加";
                            } else {
                                temp = "去年前添加";
                            }
                            title = temp;
                            break;
                        case 7:
                            //更新日期分组
                            now = actionDoneBean.getUpdateTime();
                            if (now >= otherTime) {
                                temp = "今日更新";
                            } else if (now >= otherTime - 86400 * 2) {
                                //昨天
                                temp = "昨日更新";
                            } else if (now >= thisMothTime) {
                                temp = "本月更新";
                            } else if (now >= lastMothTime) {
                                temp = "上月更新";
                            } else if (now >= YearTime) {
                                temp = "本年更新";
                            } else if (now >= lastYearTime) {
                                temp = "去年更新";
                            } else {
                                temp = "去年前更新";
                            }
                            title = temp;
                            break;
                        // Done records store the flag as a string, so the cases compare "0" and
                        // "1", and that string is also the key.
                        case 8:
                            //旗标分组
                            temp = String.valueOf(actionDoneBean.getFlag());
                            switch (actionDoneBean.getFlag()) {
                                case "0":
                                    title = "没有旗标";
                                    break;
                                case "1":
                                    title = "有旗标";
                                    break;
                            }
                            break;
                    }


                    //上面添加文本
                    if (!temp.equals(tag)) {
                        // A header object is written inline whenever the key changes.
                        sb.append("{");
                        sb.append("\"name\":");
                        sb.append(JSON.toJSONString(String.valueOf(title)));
                        sb.append(",");

                        sb.append("\"isAction\":");
                        sb.append(5);
                        sb.append("},");
                        tag = temp;
                    }
                    //体现动作
                    sb.append("{");
                    sb.append("\"id\":");
                    sb.append(actionDoneBean.getId());
                    sb.append(",");

                    sb.append("\"name\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getName())));
                    sb.append(",");

                    sb.append("\"icon\":");
                    sb.append(R.mipmap.baseline_done_black_18);
                    sb.append(",");

                    sb.append("\"startTime\":");
                    sb.append(actionDoneBean.getStartTime());
                    sb.append(",");

                    sb.append("\"dueTime\":");
                    sb.append(actionDoneBean.getDueTime());
                    sb.append(",");

                    sb.append("\"contextId\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getContextId())));
                    sb.append(",");

                    sb.append("\"cycle\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getCycle())));
                    sb.append(",");

                    sb.append("\"description\":");
                    sb.append(JSON.toJSONString(String.valueOf(actionDoneBean.getDescription())));
                    sb.append(",");

                    sb.append("\"flag\":");
                    sb.append(Integer.parseInt(actionDoneBean.getFlag()));
                    sb.append(",");

                    sb.append("\"isAction\":");
                    sb.append(2);
                    sb.append(",");

                    try {
                        sb.append("\"idlocal\":");
                        sb.append(Long.parseLong(actionDoneBean.getId_Local()));
                        sb.append("},");
                    } catch (Exception e) {
                        sb.append("\"idlocal\":");
                        sb.append(0);
                        sb.append("},");
                    }


                }
                if (sb.length() > 2) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]");


                actionBeans = JSON.parseArray(sb.toString(), ProjectItemBean.class);
            }


        }

        // Cached under the type even when the list is empty.
        otherMap.put(type, actionBeans);
    }

    /**
     * 【提供修改数据】
     * One adapter renders every row kind, picked by getIsAction(). It also serves as the click and
     * long-click listener. Since holders are recycled, each branch sets the visibility of every
     * view it depends on.
     * One adapter instance serves as the click and long-click listener for every bound view. The
     * row position travels in each view's R.id.week_index tag rather than in a per-row listener.
     */
    public static class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ProjectItemHolder> implements View.OnClickListener, View.OnLongClickListener {

        /**
         * Swipes are reported by row position. addListener's implementation acts only on completed
         * rows.
         */
        public interface OnSwipeListener {
            void onOpenLeft(int position);

            void onOpenRight(int position);
        }

        public interface OnItemLongClickListener {
            void onActionLong(int position);
        }

        /**
         * Click callbacks receive row positions. onShowMore takes none, because message 8 adds at
         * most one show-more row.
         */
        public interface OnItemClickListener {
            void onAction(int position);

            void onFlag(int position);

            void onIcon(int position);

            void onMore(int position);

            void onProject(int position);

            void onShowMore();
        }

        /**
         * Taken from the first parent seen in onCreateViewHolder and kept.
         */
        private Context mContext;
        private OnSwipeListener onSwipeListener;
        /**
         * The swipe layout opened most recently, kept so that opening another one, or calling
         * closeSwipeLayout, can reset it.
         */
        private MySwipeLayout2 dynamicSwipeLayout;

        private OnItemClickListener mOnItemClickListener;
        private OnItemLongClickListener mOnItemLongClickListener;

        /**
         * 侧滑监听器
         */
        private MySwipeLayout2.OnOpenListener onOpenListener = new MySwipeLayout2.OnOpenListener() {

            @Override
            public void onOpenLeft(MySwipeLayout2 dynamicSwipeLayout) {
                // The position comes from the week_index tag set in onBindViewHolder, not from the
                // holder.
                int index = (int) dynamicSwipeLayout.getTag(R.id.week_index);
                if (onSwipeListener != null) {
                    onSwipeListener.onOpenLeft(index);
                }
            }

            @Override
            public void onOpenRight(MySwipeLayout2 dynamicSwipeLayout) {
                int index = (int) dynamicSwipeLayout.getTag(R.id.week_index);
                if (onSwipeListener != null) {
                    onSwipeListener.onOpenRight(index);
                }
            }

            @Override
            public void onOpenEnd(MySwipeLayout2 dynamicSwipeLayout) {
                // Keeps a single swipe open at a time. When a different layout finishes opening,
                // the previous one is reset if it is still open, and the new one is remembered.
                if (OtherFragment.ProjectAdapter.this.dynamicSwipeLayout != null
                        && OtherFragment.ProjectAdapter.this.dynamicSwipeLayout != dynamicSwipeLayout) {
                    //说明有上一个打开的视图
                    if (OtherFragment.ProjectAdapter.this.dynamicSwipeLayout.isOpen()) {
                        OtherFragment.ProjectAdapter.this.dynamicSwipeLayout.reset();
                    }
                }
                OtherFragment.ProjectAdapter.this.dynamicSwipeLayout = dynamicSwipeLayout;
            }

            @Override
            public void onClose(MySwipeLayout2 dynamicSwipeLayout) {

            }
        };

        /**
         * 长点击监听器
         */
        private MySwipeLayout2.OnLongClickListener onLongClickListener = new MySwipeLayout2.OnLongClickListener() {
            @Override
            public void onLongClick(View longView) {
                // Returns without doing anything when no long-click listener is set.
                if (mOnItemLongClickListener == null) {
                    return;
                }
                //longView内容长按
                int actionPosition = (int) (longView.getTag(R.id.week_index));
                mOnItemLongClickListener.onActionLong(actionPosition);
            }
        };

        /**
         * 内容点击监听器
         * The index is read from the week_index tag set during binding and passed on to onAction.
         * Every view with this listener must carry an Integer there.
         */
        private MySwipeLayout2.OnMainClickListener onMainClickListener = new MySwipeLayout2.OnMainClickListener() {
            @Override
            public void onClick(View mainView) {
                //内容点击
                int actionPosition = (int) (mainView.getTag(R.id.week_index));
                mOnItemClickListener.onAction(actionPosition);
            }
        };

        @Override
        public int getItemViewType(int position) {
            // The row's isAction value is the view type, so each row kind gets holders built for
            // its own layout.
            return actionBeans.get(position).getIsAction();
        }

        @Override
        public ProjectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Layouts are inflated with a null parent, so the layout_ attributes on their roots
            // are not applied.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view;
            if (viewType == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list, null);
            } else if (viewType == 4) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_none, null);
            } else if (viewType == 6) {
                //添加白色
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list4, null);
            } else if (viewType == 12) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list7, null);
            } else if (viewType == 13) {
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_bai, null);
            } else if (viewType == 14) {
                view = LayoutInflater.from(mContext).inflate(R.layout.noticeitem, null);
            } else if (viewType == 15) {
                view = LayoutInflater.from(mContext).inflate(R.layout.noticeitemmore, null);
            } else {
                // Open action rows (type 1), header rows (types 3 and 5) and any other kind share
                // fragment_project_list2.
                view = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_list2, null);
            }


            // The view type is passed on so the holder looks up only the views of that layout.
            return new ProjectItemHolder(view, viewType);

        }

        @Override
        public void onBindViewHolder(ProjectItemHolder holder, final int position) {
            // position must be valid for actionBeans, which is why every change to the list is
            // followed by a notify call.
            final ProjectItemBean projectItemBean = actionBeans.get(position);
            List<AttatchBean> attatchBeans;
            // Type-13 footer rows need no binding.
            if(projectItemBean.getIsAction()==13){//搜索按钮
            }
            else  if(projectItemBean.getIsAction()==14){//搜索结果
                // Notice rows with an empty title, such as the blank row message 8 adds in full
                // mode, show empty text.
                if (!"".equals(projectItemBean.getTitle())) {
                    holder.toptext.setText(projectItemBean.getTitle()+" "+projectItemBean.getSummary()+" "+projectItemBean.getContent());
                    // createTime is a string of seconds since the epoch; it is parsed and scaled
                    // to milliseconds. Date's deprecated getters return local time.
                    Date dueDate = new Date(Long.parseLong(projectItemBean.getCreateTime()) * 1000L);

                    // Hours above 12 get one prefix and show h-12, hour 12 gets another prefix,
                    // and hours 0 to 11 a third. Minutes are not padded, so 15:07 shows as 3:7
                    // after the first prefix.
                    int h = dueDate.getHours();
                    String ho="";
                    if(h>12){
                        ho="下午"+(h-12);
                    }
                    else if(h==12){
                        ho="中午"+h;
                    }
                    else{
                        ho="上午"+h;
                    }
                    String s=(dueDate.getYear()+1900)+"年"+(dueDate.getMonth()+1)+"月"+dueDate.getDate()+"日 "+ho+":"+dueDate.getMinutes();
                    holder.bottomtext.setText(s);
                } else {
                    holder.toptext.setText("");
                    holder.bottomtext.setText("");
                }

            } else if(projectItemBean.getIsAction()==4){//占位
                // The placeholder height is the screen height minus 100 dp. On a 1,920-pixel
                // screen at 480 dpi that is 1,920 - 300 = 1,620 pixels.
                ViewGroup.LayoutParams layoutParams = holder.none.getLayoutParams();
                layoutParams.height = noneHeight-dpToPx(100);
                holder.none.setLayoutParams(layoutParams);
            } else if (projectItemBean.getIsAction() == 6) {//标签
                holder.name.setText(projectItemBean.getName());
                // A count of 0 shows no number.
                if (projectItemBean.getCount() == 0) {
                    holder.actionnum.setText("");
                } else {
                    holder.actionnum.setText(String.valueOf(projectItemBean.getCount()));
                }
                // The position tag and the adapter's click listener send taps on a header to
                // onProject.
                holder.main.setTag(R.id.week_index, position);
                holder.main.setOnClickListener(this);

                // The divider below a header shows only when the next row is also a header.
                if (position < actionBeans.size() - 1) {
                    if (actionBeans.get(position + 1).getIsAction() == 6) {
                        holder.line.setVisibility(View.VISIBLE);
                    } else {
                        holder.line.setVisibility(View.GONE);
                    }
                } else {
                    holder.line.setVisibility(View.GONE);
                }
                if (projectItemBean.getLevel() == 0) {
                    holder.levelimg.setVisibility(View.GONE);
                } else {
                    holder.levelimg.setVisibility(View.VISIBLE);
                    // Old indent views are removed first because the holder may have been bound to
                    // another row before. One levelimg view is added per level, so level 2 gives
                    // two.
                    holder.levelimg.removeAllViews();
                    for (int i = 0; i < projectItemBean.getLevel(); i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.levelimg, null);
                        holder.levelimg.addView(view);
                    }
                }
            } else if(projectItemBean.getIsAction()==15){//加载更多
                // The show-more row sends its click to onShowMore through the tag and the
                // adapter's listener.
                holder.showmore.setTag(R.id.week_index,position);
                holder.showmore.setOnClickListener(this);
            } else {
                // Type-12 holders look up only the more view, so contact is null for them and is
                // left alone.
                if (projectItemBean.getIsAction() != 12) {
                    holder.contact.setVisibility(View.GONE);
                }

                if (projectItemBean.getIsAction() == 12) {
                    holder.more.setTag(R.id.week_index, position);
                    holder.more.setOnClickListener(this);
                } else {
                    // Resets the views that a recycled holder may have shown for an earlier row,
                    // before this row's data decides what to show.
                    holder.flag.setVisibility(View.VISIBLE);//对钩

                    holder.calendar_img.setVisibility(View.GONE);
                    holder.subaction_img.setVisibility(View.GONE);
                    holder.subaction_text.setVisibility(View.GONE);
                    holder.actionnum.setVisibility(View.GONE);
                    holder.contact.setVisibility(View.GONE);
                    // Types 3 and 5 are header rows: the action parts are hidden and the done
                    // block is shown, and type 5 also shows its name as the title. Binding stops
                    // there.
                    if(projectItemBean.getIsAction()==3){
                        holder.top.setVisibility(View.GONE);
                        holder.done.setVisibility(View.VISIBLE);
                        holder.iahSwipeLayout2.setVisibility(View.GONE);
                        holder.line.setVisibility(View.GONE);
                        holder.img.setVisibility(View.GONE);
                        return;
                    }
                    else{//默认行动
                        if(projectItemBean.getIsAction()==5){
                            holder.top.setVisibility(View.GONE);
                            holder.done.setVisibility(View.VISIBLE);
                            holder.iahSwipeLayout2.setVisibility(View.GONE);
                            holder.line.setVisibility(View.GONE);
                            holder.img.setVisibility(View.GONE);
                            holder.title.setText(projectItemBean.getName());
                            return;
                        }
                        else{
                    holder.check.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.GONE);
                    holder.top.setVisibility(View.GONE);
                    holder.done.setVisibility(View.GONE);
                    holder.middle.setVisibility(View.GONE);
                    // Completed rows use name2 with strike-through and grey text; open rows use
                    // name with dark text. FONTSIZE "" or "0" gives size 16, "1" gives 18, and any
                    // other value gives 14.
                    if (projectItemBean.getIsAction() == 2) {//已完成行动

                        {
                            holder.name2.setText(projectItemBean.getName());
                            holder.name2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            switch (UserSharedPreferences.getString("FONTSIZE")) {
                                case "": {
                                    holder.name2.setTextSize(16);
                                }
                                break;
                                case "0": {
                                    holder.name2.setTextSize(16);
                                }
                                break;
                                case "1": {
                                    holder.name2.setTextSize(18);
                                }
                                break;
                                default:
                                    holder.name2.setTextSize(14);
                            }
                            holder.name2.setTextColor(0xFFBDBDBD);
                            holder.icon.setColorFilter(0xFFBDBDBD);
                        }
                    } else {//其他-非已完成行动
                        holder.name.setText(projectItemBean.getName());
                        switch (UserSharedPreferences.getString("FONTSIZE")) {
                            case "": {
                                holder.name.setTextSize(16);
                            }
                            break;
                            case "0": {
                                holder.name.setTextSize(16);
                            }
                            break;
                            case "1": {
                                holder.name.setTextSize(18);
                            }
                            break;
                            default:
                                holder.name.setTextSize(14);
                        }
                        holder.name.setTextColor(0xFF212121);
                    }

                    // Times are in seconds and are scaled to milliseconds for Date. Minutes below
                    // 10 get a leading zero, so 5 becomes "05".
                    Date startDate = new Date(projectItemBean.getStartTime() * 1000L);
                    Date dueDate = new Date(projectItemBean.getDueTime() * 1000L);
                    String startminute, dueminute;
                    if (startDate.getMinutes() > 9) {
                        startminute = startDate.getMinutes() + "";
                    } else {
                        startminute = "0" + startDate.getMinutes();
                    }
                    if (dueDate.getMinutes() > 9) {
                        dueminute = dueDate.getMinutes() + "";
                    } else {
                        dueminute = "0" + dueDate.getMinutes();
                    }

                    // Start time only: date, time and the start label. Due time only: date, time
                    // and the due label. Both set: an all-day span on one day (00:00:00 to
                    // 23:59:59) shows the date and the qt label; any other span shows the start
                    // date with start~due times, such as <date> 9:05~17:30. Neither set: empty
                    // text.
                    String startendText = "";
                    if (projectItemBean.getStartTime() > 0 && projectItemBean.getDueTime() == 0) {//设置开始时间
                        startendText = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                + " " + startDate.getHours() + ":" + startminute + mContext.getResources().getString(R.string.start) + "  ";
                    } else if (projectItemBean.getDueTime() > 0 && projectItemBean.getStartTime() == 0) {//设置截止时间
                        startendText = (dueDate.getYear() + 1900) + "-" + (dueDate.getMonth() + 1) + "-" + dueDate.getDate()
                                + " " + dueDate.getHours() + ":" + dueminute + mContext.getResources().getString(R.string.due) + "  ";
                    } else if (projectItemBean.getStartTime() > 0 && projectItemBean.getDueTime() > 0) {//设置开始和截止时间
                        if (startDate.getYear() == dueDate.getYear() && startDate.getMonth() == dueDate.getMonth() && startDate.getDate() == dueDate.getDate()
                                && startDate.getHours() == 0 && startDate.getMinutes() == 0 && startDate.getSeconds() == 0
                                && dueDate.getHours() == 23 && dueDate.getMinutes() == 59 && dueDate.getSeconds() == 59) {//同一天 00:00:00 至 23:59:59
                            startendText = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                    + " " + mContext.getResources().getString(R.string.qt) + "  ";
                        } else {
                            startendText = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                    + " " + startDate.getHours() + ":" + startminute + "~" + dueDate.getHours() + ":" + dueminute + "  ";
                        }
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(startendText);
                    // For open rows whose start or due time has already passed, the time text is
                    // coloured, except the last character, which is one of the two trailing
                    // spaces.
                    if ((projectItemBean.getIsAction() == 1) && (((System.currentTimeMillis()) / 1000 > (projectItemBean.getStartTime()) && projectItemBean.getStartTime() != 0) || ((System.currentTimeMillis()) / 1000 > (projectItemBean.getDueTime()) && projectItemBean.getDueTime() != 0))) {
                        if(startendText.length()>1){
                            builder.setSpan(new ForegroundColorSpan(0xFFFF5500), 0, startendText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // A repeating action shows the cycle icon and makes the second line visible.
                    if ("".equals(projectItemBean.getCycle())) {//未设置循环
                        holder.other_img.setVisibility(View.GONE);
                    } else {
                        holder.other_img.setVisibility(View.VISIBLE);
                        holder.middle.setVisibility(View.VISIBLE);
                    }
                    // The second line is shown when there is time text, a cycle, contexts, or one
                    // of the icons set below.
                    if ("".equals(builder.toString())) {
                        holder.other.setVisibility(View.GONE);
                    } else {
                        holder.other.setText(builder);
                        holder.other.setVisibility(View.VISIBLE);
                    }
                    //第二行显示设置了时间或者循环
                    if (!"".equals(builder.toString().trim())) {
                        holder.middle.setVisibility(View.VISIBLE);
                    }

                    SpannableStringBuilder contextbuilder = new SpannableStringBuilder();
                    // getContextName returns names joined by commas. Each name gets a space on
                    // both sides and a grey background over those name-plus-two characters,
                    // followed by two spaces, so s moves on by the name's length plus four. For
                    // "home,work" the shaded ranges are 0–6 and 8–14.
                    String contextName = SQL.getInstance().getContextName(projectItemBean.getContextId());
                    if (!"".equals(contextName)) {
                        String[] contexts = contextName.split(",");
                        int s = 0;
                        for (String str : contexts) {
                            contextbuilder.append(" " + str + " ");
                            contextbuilder.setSpan(new BackgroundColorSpan(0xffefefef), s, s + str.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contextbuilder.append("  ");
                            s = s + str.length() + 4;
                        }
                    }
                    if ("".equals(contextbuilder.toString())) {
                        holder.context_text.setVisibility(View.GONE);
                    } else {
                        holder.context_text.setVisibility(View.VISIBLE);
                        holder.context_text.setText(contextbuilder);
                    }
                    //第二行显示设置了情境
                    if (!"".equals(contextbuilder.toString().trim())) {
                        holder.middle.setVisibility(View.VISIBLE);
                    }
                    // icon holds a drawable resource id that the builders wrote into the row JSON.
                    holder.icon.setImageResource(projectItemBean.getIcon());

                    if (projectItemBean.getDescription() != null && projectItemBean.getDescription().trim().length() > 0) {
                        holder.desc.setVisibility(View.VISIBLE);
                        // Strips markup in three passes: entities of 1 to 10 letters, then whole
                        // tags, then any single '(', ')', '/', '<' or '>' left over. Plain-text
                        // parentheses and slashes are removed too. For example, "<p>a&amp;b
                        // (x)</p>" becomes "ab (x)" after the first two passes and "ab x" after
                        // the third.
                        String s = projectItemBean.getDescription().replaceAll("\\&[a-zA-Z]{1,10};", "").replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
                        holder.desc.setText(s);
                    } else {
                        holder.desc.setVisibility(View.GONE);
                    }

                    // Unflagged open rows show a grey outline flag, and unflagged done rows show
                    // none. Flagged rows show a red flag, greyed out for done rows.
                    if (projectItemBean.getFlag() == 0) {
                        if(projectItemBean.getIsAction()==1) {
                            holder.flagimg.setVisibility(View.VISIBLE);
                            holder.flagimg.setImageResource(R.mipmap.baseline_outlined_flag_gray_16dp);
                        }
                        else{
                            holder.flagimg.setVisibility(View.GONE);
                        }
                    } else {
                        holder.flagimg.setVisibility(View.VISIBLE);
                        holder.flagimg.setImageResource(R.mipmap.baseline_flag_red_16dp);
                        if(projectItemBean.getIsAction()==2){
                            holder.flagimg.setColorFilter(0xFFBDBDBD);
                        }
                    }
                    // The tag index is the position of the first row with the same id and type,
                    // which equals position when that pair is unique in the list.
                    int index = 0;
                    for (ProjectItemBean bean : actionBeans) {
                        if (bean.getId() == projectItemBean.getId() && bean.getIsAction() == projectItemBean.getIsAction()) {
                            break;
                        }
                        index++;
                    }

                    holder.flag.setTag(R.id.week_index, index);
                    holder.check.setTag(R.id.week_index, index);
                    holder.lin.setTag(R.id.week_index, index);
                    // Completed rows get the swipe layout with its swipe, main-click and
                    // long-click listeners, and the flag button is hidden.
                    if (projectItemBean.getIsAction() == 2) {//已完成
                        holder.flag.setVisibility(View.GONE);
                        holder.iahSwipeLayout.setVisibility(View.VISIBLE);
                        holder.iahSwipeLayout.setTag(R.id.week_index, index);
                        holder.iahSwipeLayout.setOnOpenListener(onOpenListener);
                        holder.iahSwipeLayout.setOnMainClickListener(onMainClickListener);

                        holder.iahSwipeLayout.setOnLongClickListener(onLongClickListener);
                        // The completion time comes from the done record. If reading it throws,
                        // the current time is used, so the line shows now.
                        long completetime = 0;
                            ActionDoneBean actionDoneBean = SQL.getInstance().getActionDone(projectItemBean.getId());
                            try {
                                completetime = actionDoneBean.getCompleteTime();//完成时间
                            } catch (Exception e) {
                                completetime = System.currentTimeMillis() / 1000;
                            }
                        // A completion time above 0 is shown as date, hour, zero-padded minute and
                        // a fixed suffix; 0 hides the line.
                        if (completetime > 0) {
                            holder.middle2.setVisibility(View.VISIBLE);
                            Date completeDate = new Date(completetime * 1000L);
                            String str = "";
                            if (completeDate.getMinutes() > 9) {
                                str = completeDate.getMinutes() + "";
                            } else {
                                str = "0" + completeDate.getMinutes();
                            }
                            String complete = (completeDate.getYear() + 1900) + "-" + (completeDate.getMonth() + 1) + "-" + completeDate.getDate()
                                    + " " + completeDate.getHours() + ":" + str + "完成";
                            holder.other2.setText(complete);
                        }
                        else {
                            holder.middle2.setVisibility(View.GONE);
                        }
                        // A completer id that does not parse stays 0, so no avatar is shown.
                        int completeuserid=0;
                        try {
                            completeuserid = Integer.parseInt(actionDoneBean.getCompleteUserId());//完成者
                        }catch (Exception e){
                        }
                        // When someone other than the record's owner completed it, one avatar
                        // slot, 25 dp wide, shows that person.
                        if (completeuserid> 0 && completeuserid!= Integer.parseInt(actionDoneBean.getUserId())) {//已完成，完成者不等于创建者
                            holder.contact.setVisibility(View.VISIBLE);
                            holder.contact1.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                            layoutParams.width = dpToPx(25);
                            holder.contact.setLayoutParams(layoutParams);
                            holder.contact2.setVisibility(View.GONE);
                            holder.contact3.setVisibility(View.GONE);
                            holder.contact4.setVisibility(View.GONE);
                            holder.contact5.setVisibility(View.GONE);
                            // Avatars are read from wegoal/user/<id>.jpg on external storage.
                            // Without that file, the first character of the contact's name is
                            // drawn on a background tinted with Config.color[id % 11], so id 25
                            // uses index 3.
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(completeuserid) + ".jpg";
                            File file = new File(path);
                            if (!file.exists()) {//没有头像
                                holder.peo1.setVisibility(View.GONE);
                                holder.background1.setVisibility(View.VISIBLE);
                                holder.text1.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId(completeuserid);
                                if (name.length() > 0) {
                                    holder.text1.setText(name.substring(0, 1));
                                } else {
                                    holder.text1.setText("");
                                }
                                holder.background1.setColorFilter(Config.color[completeuserid % 11]);
                            } else {//有头像-显示
                                holder.peo1.setVisibility(View.VISIBLE);
                                holder.background1.setVisibility(View.GONE);
                                holder.text1.setVisibility(View.GONE);

                                // The image is decoded again from the same path on each bind.
                                Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(completeuserid) + ".jpg");
                                holder.peo1.setImageBitmap(bm);
                            }

                        }
                    } else {//默认
                        // Open rows use the plain container. Taps on lin, check and flag, and long
                        // presses on lin, go through the adapter's onClick and onLongClick.
                        holder.iahSwipeLayout2.setVisibility(View.VISIBLE);
                        holder.iahSwipeLayout2.setTag(R.id.week_index, index);
                        holder.lin.setOnClickListener(this);
                        holder.check.setOnClickListener(this);
                        holder.lin.setOnLongClickListener(this);
                        holder.flag.setOnClickListener(this);
                    }

                    // The location, image and attachment icons are reset for recycled holders
                    // before the action's data may show them again.
                    holder.add_img.setVisibility(View.GONE);
                    holder.add_text.setVisibility(View.GONE);
                    holder.img_img.setVisibility(View.GONE);
                    holder.fj_img.setVisibility(View.GONE);
                        if (projectItemBean.getIsAction() == 1) {//默认
                            // Extra details come from the stored action, read by server id; when
                            // none is found, none of the extras below are shown.
                            ActionBean actionBean = SQL.getInstance().getAction(projectItemBean.getId());
                            if (actionBean != null) {
                                // Action types 88 and 89 show the calendar icon.
                                switch (actionBean.getType()) {
                                    case 88: {//日历
                                        holder.calendar_img.setVisibility(View.VISIBLE);
                                        holder.calendar_img.setColorFilter(0xFFBDBDBD);
                                        if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                            //设置第二行显示日历图标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                    case 89: {//日历
                                        holder.calendar_img.setVisibility(View.VISIBLE);
                                        holder.calendar_img.setColorFilter(0xFFBDBDBD);
                                        if (holder.middle.getVisibility() == View.GONE) {
                                            //设置第二行显示日历图标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    break;
                                }

                                // When sub-actions exist, the first one's name is shown.
                                List<ActionSubBean> subs = SQL.getInstance().getActionSubList(actionBean.getId());
                                if (subs.size() > 0) {//子行动
                                    holder.subaction_img.setVisibility(View.VISIBLE);
                                    holder.subaction_text.setVisibility(View.VISIBLE);
                                    holder.subaction_img.setColorFilter(0xFFBDBDBD);
                                    holder.subaction_text.setText(subs.get(0).getName());
                                    if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                        //设置第二行显示日程子行动图标
                                        holder.middle.setVisibility(View.VISIBLE);
                                    }
                                }

                                // A location that is null, empty or the fixed none text is not
                                // shown, and longer names are cut to six characters.
                                if (actionBean.getLocationName() != null && !"".equals(actionBean.getLocationName()) && !"无".equals(actionBean.getLocationName())) {//位置
                                    holder.add_img.setVisibility(View.VISIBLE);
                                    holder.add_img.setColorFilter(0xFFBDBDBD);
                                    holder.add_text.setVisibility(View.VISIBLE);
                                    if (actionBean.getLocationName().length() > 6) {
                                        holder.add_text.setText(actionBean.getLocationName().substring(0, 6));
                                    } else {
                                        holder.add_text.setText(actionBean.getLocationName());
                                    }
                                    if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                        //设置第二行显示日程位置图标
                                        holder.middle.setVisibility(View.VISIBLE);
                                    }
                                }
                                attatchBeans = SQL.getInstance().getAttatchByActionId(actionBean.getId());//附件或者图片
                                if (attatchBeans.size() > 0) {
                                    // Attachments of type "1" show the image icon; any other type
                                    // shows the file icon.
                                    boolean img = false, fj = false;
                                    for (AttatchBean a : attatchBeans) {
                                        if ("1".equals(a.getType())) {
                                            img = true;
                                        } else {
                                            fj = true;
                                        }
                                    }
                                    if (img) {
                                        holder.img_img.setVisibility(View.VISIBLE);
                                        if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                            //设置第二行显示图片图标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                        holder.img_img.setColorFilter(0xFFBDBDBD);
                                    }
                                    if (fj) {
                                        holder.fj_img.setVisibility(View.VISIBLE);
                                        if (holder.middle.getVisibility() == View.GONE) {//第二行现在没有显示
                                            //设置第二行显示附件标
                                            holder.middle.setVisibility(View.VISIBLE);
                                        }
                                        holder.fj_img.setColorFilter(0xFFBDBDBD);
                                    }
                                }

                                // Type-4 actions show their start date and time in place of the
                                // time text, hide check and flag, and show the collect4 icon sized
                                // from FONTSIZE: 16 dp for "" or "0", 18 dp for "1", and 14 dp
                                // otherwise.
                                if (actionBean.getType() == 4) {
                                    holder.other.setText((startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate()
                                            + " " + startDate.getHours() + ":" + startminute);
                                    holder.check.setVisibility(View.GONE);
                                    holder.flag.setVisibility(View.GONE);
                                    holder.img.setVisibility(View.VISIBLE);
                                    holder.imgicon.setImageResource(R.drawable.collect4);
                                    holder.imgicon.setColorFilter(0xFF737373);
                                    ViewGroup.LayoutParams layoutParams = holder.imgicon.getLayoutParams();
                                    switch (UserSharedPreferences.getString("FONTSIZE")) {
                                        case "": {
                                            layoutParams.width = dpToPx(16);
                                            layoutParams.height = dpToPx(16);
                                        }
                                        break;
                                        case "0": {
                                            layoutParams.width = dpToPx(16);
                                            layoutParams.height = dpToPx(16);
                                        }
                                        break;
                                        case "1": {
                                            layoutParams.width = dpToPx(18);
                                            layoutParams.height = dpToPx(18);
                                        }
                                        break;
                                        default:
                                            layoutParams.width = dpToPx(14);
                                            layoutParams.height = dpToPx(14);
                                    }
                                    holder.imgicon.setLayoutParams(layoutParams);
                                } else {
                                    holder.imgicon.setImageResource(R.mipmap.oval);
                                }

                                // Contacts are the owner when it is not the current user, then
                                // each contact id except "0", the current user and values that are
                                // not numbers. Duplicates are not removed.
                                String[] ids = actionBean.getContactId().split(",");

                                List<Integer> listcontact=new ArrayList<>();
                                if(Integer.parseInt(UserSharedPreferences.getString("UserId"))!=(int) actionBean.getUserId()){
                                    listcontact.add((int) actionBean.getUserId());
                                }
                                for(int i=0;i<ids.length;i++){
                                    if("0".equals(ids[i])||ids[i].equals(UserSharedPreferences.getString("UserId"))){
                                        continue;
                                    }
                                    try {
                                        listcontact.add(Integer.parseInt(ids[i]));
                                    }catch (Exception e){}
                                }

                                // One contact uses a 25 dp area with slot 1. Two use 45 dp with
                                // slots 1 and 3. Three or more use 65 dp with slots 1, 3 and 5 and
                                // show only the first three. contact2 and contact4 are made
                                // visible along with them.
                                if (listcontact.size() == 0) {//没有联系人
                                    holder.contact.setVisibility(View.GONE);
                                } else {//有联系人
                                    holder.contact.setVisibility(View.VISIBLE);

                                    if (listcontact.size() == 1) {//1个联系人
                                        ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                                        layoutParams.width = dpToPx(25);
                                        holder.contact.setLayoutParams(layoutParams);
                                        holder.contact1.setVisibility(View.VISIBLE);
                                        holder.contact2.setVisibility(View.GONE);
                                        holder.contact3.setVisibility(View.GONE);
                                        holder.contact4.setVisibility(View.GONE);
                                        holder.contact5.setVisibility(View.GONE);

                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg";
                                        File file = new File(path);
                                        if (!file.exists()) {//没有头像
                                            holder.peo1.setVisibility(View.GONE);
                                            holder.background1.setVisibility(View.VISIBLE);
                                            holder.text1.setVisibility(View.VISIBLE);
                                            String name = SQL.getInstance().getContactNameByContactId(listcontact.get(0));
                                            if (name.length() > 0) {
                                                holder.text1.setText(name.substring(0, 1));
                                            } else {
                                                holder.text1.setText("");
                                            }
                                            holder.background1.setColorFilter(Config.color[listcontact.get(0) % 11]);
                                        } else {//有头像-显示
                                            holder.peo1.setVisibility(View.VISIBLE);
                                            holder.background1.setVisibility(View.GONE);
                                            holder.text1.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg");
                                            holder.peo1.setImageBitmap(bm);
                                        }
                                    } else if (listcontact.size() == 2) {//2个联系人
                                        ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                                        layoutParams.width = dpToPx(45);
                                        holder.contact.setLayoutParams(layoutParams);
                                        holder.contact1.setVisibility(View.VISIBLE);
                                        holder.contact2.setVisibility(View.VISIBLE);
                                        holder.contact3.setVisibility(View.VISIBLE);
                                        holder.contact4.setVisibility(View.GONE);
                                        holder.contact5.setVisibility(View.GONE);

                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg";
                                        File file = new File(path);
                                        if (!file.exists()) {//没有头像
                                            holder.peo1.setVisibility(View.GONE);
                                            holder.background1.setVisibility(View.VISIBLE);
                                            holder.text1.setVisibility(View.VISIBLE);
                                            String name = SQL.getInstance().getContactNameByContactId(listcontact.get(0));
                                            if (name.length() > 0) {
                                                holder.text1.setText(name.substring(0, 1));
                                            } else {
                                                holder.text1.setText("");
                                            }
                                            holder.background1.setColorFilter(Config.color[listcontact.get(0) % 11]);
                                        } else {//有头像-显示
                                            holder.peo1.setVisibility(View.VISIBLE);
                                            holder.background1.setVisibility(View.GONE);
                                            holder.text1.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg");
                                            holder.peo1.setImageBitmap(bm);
                                        }

                                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg";
                                        File file2 = new File(path2);
                                        if (!file2.exists()) {//没有头像
                                            holder.peo3.setVisibility(View.GONE);
                                            holder.background3.setVisibility(View.VISIBLE);
                                            holder.text3.setVisibility(View.VISIBLE);
                                            String name = "";
                                            name = SQL.getInstance().getContactNameByContactId(listcontact.get(1));
                                            if (name.length() > 0) {
                                                holder.text3.setText(name.substring(0, 1));
                                            } else {
                                                holder.text3.setText("");
                                            }
                                            holder.background3.setColorFilter(Config.color[listcontact.get(1) % 11]);
                                        } else {//有头像-显示
                                            holder.peo3.setVisibility(View.VISIBLE);
                                            holder.background3.setVisibility(View.GONE);
                                            holder.text3.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg");
                                            holder.peo3.setImageBitmap(bm);
                                        }
                                    } else {//3个以上联系人
                                        ViewGroup.LayoutParams layoutParams = holder.contact.getLayoutParams();
                                        layoutParams.width = dpToPx(65);
                                        holder.contact.setLayoutParams(layoutParams);
                                        holder.contact1.setVisibility(View.VISIBLE);
                                        holder.contact2.setVisibility(View.VISIBLE);
                                        holder.contact3.setVisibility(View.VISIBLE);
                                        holder.contact4.setVisibility(View.VISIBLE);
                                        holder.contact5.setVisibility(View.VISIBLE);

                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg";
                                        File file = new File(path);
                                        if (!file.exists()) {//没有头像
                                            holder.peo1.setVisibility(View.GONE);
                                            holder.background1.setVisibility(View.VISIBLE);
                                            holder.text1.setVisibility(View.VISIBLE);
                                            String name = SQL.getInstance().getContactNameByContactId(listcontact.get(0));
                                            if (name.length() > 0) {
                                                holder.text1.setText(name.substring(0, 1));
                                            } else {
                                                holder.text1.setText("");
                                            }
                                            holder.background1.setColorFilter(Config.color[listcontact.get(0) % 11]);
                                        } else {//有头像-显示
                                            holder.peo1.setVisibility(View.VISIBLE);
                                            holder.background1.setVisibility(View.GONE);
                                            holder.text1.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(0) + ".jpg");
                                            holder.peo1.setImageBitmap(bm);
                                        }

                                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg";
                                        File file2 = new File(path2);
                                        if (!file2.exists()) {//没有头像
                                            holder.peo3.setVisibility(View.GONE);
                                            holder.background3.setVisibility(View.VISIBLE);
                                            holder.text3.setVisibility(View.VISIBLE);
                                            String name = "";
                                            name = SQL.getInstance().getContactNameByContactId(listcontact.get(1));
                                            if (name.length() > 0) {
                                                holder.text3.setText(name.substring(0, 1));
                                            } else {
                                                holder.text3.setText("");
                                            }
                                            holder.background3.setColorFilter(Config.color[listcontact.get(1) % 11]);
                                        } else {//有头像-显示
                                            holder.peo3.setVisibility(View.VISIBLE);
                                            holder.background3.setVisibility(View.GONE);
                                            holder.text3.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(1) + ".jpg");
                                            holder.peo3.setImageBitmap(bm);
                                        }

                                        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(2) + ".jpg";
                                        File file3 = new File(path3);
                                        if (!file3.exists()) {//没有头像
                                            holder.peo5.setVisibility(View.GONE);
                                            holder.background5.setVisibility(View.VISIBLE);
                                            holder.text5.setVisibility(View.VISIBLE);
                                            String name = "";
                                            name = SQL.getInstance().getContactNameByContactId(listcontact.get(2));
                                            if (name.length() > 0) {
                                                holder.text5.setText(name.substring(0, 1));
                                            } else {
                                                holder.text5.setText("");
                                            }
                                            holder.background5.setColorFilter(Config.color[listcontact.get(2) % 11]);
                                        } else {//有头像-显示
                                            holder.peo5.setVisibility(View.VISIBLE);
                                            holder.background5.setVisibility(View.GONE);
                                            holder.text5.setVisibility(View.GONE);

                                            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + listcontact.get(2) + ".jpg");
                                            holder.peo5.setImageBitmap(bm);
                                        }
                                    }
                                }
                                // Type-5 actions hide the flag button.
                                if(actionBean.getType()==5){
                                    holder.flag.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The divider shows under a row followed by an open, done or footer row,
                        // and under the last row.
                        if (position < actionBeans.size() - 1) {//有其他行
                            if (actionBeans.get(position + 1).getIsAction() == 1 || actionBeans.get(position + 1).getIsAction() == 2 || actionBeans.get(position + 1).getIsAction() == 13) {
                                holder.line.setVisibility(View.VISIBLE);
                            } else {
                                holder.line.setVisibility(View.GONE);
                            }
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts the static list, so the count matches what onBindViewHolder reads.
            return actionBeans.size()  ;
        }


        @Override
        public void onClick(View v) {

            // Does nothing until a click listener has been set.
            if (mOnItemClickListener == null) {
                return;
            }
            // The position comes from the week_index tag written during binding. A view without an
            // Integer there would throw at this cast.
            int position = (Integer) v.getTag(R.id.week_index);
            // One handler serves the rows that register it and dispatches by the clicked view's
            // id.
            switch (v.getId()) {

                case R.id.more:
                        mOnItemClickListener.onMore(position);
                    break;
                // main is a project header and iah_swipe_layout the swipe container; both go to
                // onProject.
                case R.id.main:
                case R.id.iah_swipe_layout:
                        mOnItemClickListener.onProject(position);
                    break;
                case R.id.flag:
                        mOnItemClickListener.onFlag(position);

                    break;
                case R.id.check:
                        mOnItemClickListener.onIcon(position);
                    break;
                case R.id.lin:
                        mOnItemClickListener.onAction(position);
                    break;
                case R.id.showmore:
                        mOnItemClickListener.onShowMore();
                    break;
                default:
                    break;
            }

        }

        @Override
        public boolean onLongClick(View v) {

            int position = (Integer) v.getTag(R.id.week_index);

                // There is no null check here, so the listener has to be set before a long press
                // happens; addListener sets it.
                mOnItemLongClickListener.onActionLong(position);
           // Returning true consumes the long press, so the view's click listener does not fire
           // when the finger lifts.
           return true;
        }

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
            this.mOnItemLongClickListener = mOnItemLongClickListener;
        }

        public void setOnSwipeListener(OnSwipeListener mOnSwipeListener) {
            this.onSwipeListener = mOnSwipeListener;
        }

        /**
         * Resets the swipe layout that onOpenEnd remembered, if it is still open. Other layouts
         * are not touched.
         */
        public void closeSwipeLayout() {
            if (dynamicSwipeLayout != null && dynamicSwipeLayout.isOpen()) {
                dynamicSwipeLayout.reset();
            }
        }




        /**
         * Holds view references for one row kind. init fills only the fields that the kind's
         * layout has, so the others stay null and onBindViewHolder must not touch them for that
         * kind.
         */
        class ProjectItemHolder extends RecyclerView.ViewHolder{
            private TextView toptext;
            private TextView bottomtext;

            private TextView other;
            private TextView other2;
            private TextView desc;
            private TextView title;
            private TextView actionnum;
            private TextView add_text;
            private TextView context_text;
            private TextView subaction_text;
            private TextView name;
            private TextView name2;
            private TextView name_text;
            private TextView surplus;
            private ImageView icon;
            private ImageView img_img;
            private ImageView fj_img;
            private ImageView add_img;
            private ImageView flagimg;
            private ImageView calendar_img;
            private ImageView other_img;
            private ImageView subaction_img;
            private ImageView imgicon;
            private ImageView background1,background2,background3,background4,background5;

            private LinearLayout middle;
            private LinearLayout middle2;
            private LinearLayout line;
            private LinearLayout lin;
            private RelativeLayout more;
            private RelativeLayout none;

            private RelativeLayout done;

            private RelativeLayout check;
            private RelativeLayout flag;
            private RelativeLayout img;
            private RelativeLayout showmore;
            private MySwipeLayout2 iahSwipeLayout;
            private RelativeLayout iahSwipeLayout2;
            private RelativeLayout top,contact,contact1,contact2,contact3,contact4,contact5;
            private MyImageView4 peo1,peo3,peo5;
            private TextView text1,text3,text5;
            private TongjiProgressBar_tj progressBar_tj;
            private LinearLayout main;
            private LinearLayout levelimg;
            public ProjectItemHolder(View itemView,int viewType) {
                super(itemView);
                init(itemView,viewType);
            }



            /**
             * Looks up views according to the view type passed from onCreateViewHolder.
             */
            private void init(View itemview,int viewType) {
                if(viewType == 6){
                    name=itemview.findViewById(R.id.name);
                    actionnum=itemview.findViewById(R.id.actionnum);
                    main=itemview.findViewById(R.id.main);
                    line=itemview.findViewById(R.id.line);
                    levelimg=itemview.findViewById(R.id.levelimg);

                }else if(viewType == 4){
                    none=itemview.findViewById(R.id.none);
                }else if(viewType == 12){
                    more=itemview.findViewById(R.id.more);
                }else if(viewType == 15){
                    // itemView is the field set by super(itemView), the same view as itemview.
                    showmore=itemView.findViewById(R.id.showmore);

                }else if(viewType == 14){
                    toptext=itemview.findViewById(R.id.toptext);
                    bottomtext=itemview.findViewById(R.id.bottomtext);

                }else {
                    // Action rows and header rows share these lookups.
                    other=itemview.findViewById(R.id.other);
                    desc=itemview.findViewById(R.id.desc);
                    title=itemview.findViewById(R.id.title);
                    actionnum=itemview.findViewById(R.id.actionnum);
                    add_text=itemview.findViewById(R.id.add_text);
                    context_text=itemview.findViewById(R.id.context_text);
                    icon=itemview.findViewById(R.id.icon);
                    img_img=itemview.findViewById(R.id.img_img);
                    fj_img=itemview.findViewById(R.id.fj_img);
                    add_img=itemview.findViewById(R.id.add_img);
                    flagimg=itemview.findViewById(R.id.flagimg);
                    calendar_img=itemview.findViewById(R.id.calendar_img);
                    other_img=itemview.findViewById(R.id.other_img);
                    subaction_img=itemview.findViewById(R.id.subaction_img);
                    subaction_text=itemview.findViewById(R.id.subaction_text);
                    imgicon=itemview.findViewById(R.id.imgicon);

                    // In the completed layout, iah_swipe_layout is a MySwipeLayout2. In the other
                    // layouts the same id is a RelativeLayout, so it goes into a different field
                    // together with the matching name view.
                    if(viewType == 2){
                        iahSwipeLayout=itemview.findViewById(R.id.iah_swipe_layout);
                        other2=itemview.findViewById(R.id.other2);
                        middle2=itemview.findViewById(R.id.middle2);
                        name2=itemview.findViewById(R.id.name2);

                    }else{
                        iahSwipeLayout2=itemview.findViewById(R.id.iah_swipe_layout);
                        name=itemview.findViewById(R.id.name);
                    }
                    middle=itemview.findViewById(R.id.middle);
                    done=itemview.findViewById(R.id.done);

                    line=itemview.findViewById(R.id.line);
                    lin=itemview.findViewById(R.id.lin);
                    check=itemview.findViewById(R.id.check);
                    flag=itemview.findViewById(R.id.flag);
                    img=itemview.findViewById(R.id.img);
                    top=itemview.findViewById(R.id.top);
                    contact=itemview.findViewById(R.id.contact);
                    contact1=itemview.findViewById(R.id.contact1);
                    contact2=itemview.findViewById(R.id.contact2);
                    contact3=itemview.findViewById(R.id.contact3);
                    contact4=itemview.findViewById(R.id.contact4);
                    contact5=itemview.findViewById(R.id.contact5);
                    background1=itemview.findViewById(R.id.background1);
                    background3=itemview.findViewById(R.id.background3);
                    background5=itemview.findViewById(R.id.background5);
                    text1=itemview.findViewById(R.id.text1);
                    text3=itemview.findViewById(R.id.text3);
                    text5=itemview.findViewById(R.id.text5);
                    peo1=itemview.findViewById(R.id.peo1);
                    peo3=itemview.findViewById(R.id.peo3);
                    peo5=itemview.findViewById(R.id.peo5);


                }


            }
        }
    }

    /**
     * Multiplies dp by the density factor and truncates. At 480 dpi, 25 dp is 75 px. At 420 dpi
     * the factor is 2.625, and 25 dp gives 65.625, truncated to 65. mHomeActivity must already be
     * set.
     */
    private static int dpToPx(int dp) {
        //设备独立像素密度/160
        float density = mHomeActivity.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dp * density);
    }
}
