/*
 * Shows one action record in detail and lets the permitted user edit it, add sub-actions, attach
 * files, and convert, copy or delete it. onCreate loads the ActionBean by server id or local id
 * and exits if it is missing. init binds the views, getView fills every row from the action and
 * the shown occurrence's repeat record, and addListener wires taps according to who the current
 * user is. Changes made here, or returned from editor screens through onActivityResult, are
 * written to the local SQL store. They are then either sent with BaseNetService or, when
 * NetUtil.getNetWorkStart returns 1, queued as SyncBean rows. Two Handlers move work from timers,
 * threads and network callbacks onto the main thread: handler handles numbered refresh messages,
 * and handler2 rebuilds the attachment list.
 */
package com.example.wegoal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqActionSubBean;
import com.example.wegoal.net.request.RqDataArrBean4;
import com.example.wegoal.net.request.RqSyncBookBean;
import com.example.wegoal.net.request.RqTransFileBean;
import com.example.wegoal.net.response.NoticeBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.setting.MyException;
import com.example.wegoal.ui.adapter.ActionShowContactAdapter;
import com.example.wegoal.ui.adapter.FjAdapter;
import com.example.wegoal.ui.adapter.NoticeAdapter;
import com.example.wegoal.ui.adapter.TextAdapter;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogList;
import com.example.wegoal.utils.CenterDialogVoice;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.ExpandableGridView;
import com.example.wegoal.utils.FindFileUtil;
import com.example.wegoal.utils.MyImageView4;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.RecordingService;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.ListViewForScrollView;
import com.example.wegoal.view.RecyclerViewForScrollView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.LogUtils;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class ActionActivity extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for the camera, the multi-image picker and the document chooser. Every other
     * request code, including the 1 used by all editor screens, falls into the default branch of
     * onActivityResult and is dispatched on the result code instead.
     */
    private static final int TAKE_PICTURE = 1001;
    private static final int REQUEAT_CODE = 1003;
    private static final int TAKE_FILE = 1004;
    /**
     * Server id and local id of the shown action, read from the intent. Every lookup tries
     * actionid first and falls back to idlocal when actionid is null, not a number, or matches no
     * row.
     */
    private String actionid = "", idlocal = "";
    private LinearLayout title, morehigh;
    private TextView text, nametext;
    private EditText nextactionname;
    /**
     * The action being displayed. It is replaced by a fresh SQL read in onCreate, syncChange and
     * after the editor returns, and it is changed in place just before each save and sync, so
     * later syncs see earlier edits.
     */
    private ActionBean action = new ActionBean();
    private RelativeLayout nextaction, allday, location, contact, remind, repeat, project, context,
            stime, dtime, busy, contactimgR, title2, description;
    /**
     * Attachment source chosen in the add-attachment dialog: 0 camera, 1 gallery, 2 recording, 3
     * other file. 4 means no choice and is written back after every dismissal. Being public
     * static, it is shared by every instance of this activity.
     */
    public static int fjno = 4;
    private View project_line, context_line, stimeview, location_line, contact_line, description_line;
    private RecyclerViewForScrollView nextactionlist;
    private ListViewForScrollView imgRecyclerView, noticelist;
    private TextView stimel, stimer, dtimel, remindtime, repeat_value, project_value, context_value,
            contact_value, busy_value, qttime, description_text, actionname, repeatnum_value, location_value;
    private ImageView back, more, addnextaction, edit, delete, timeimg1, timeimg2, contactimg, background;
    /**
     * Sub-actions of the current action. The list is reloaded from SQL and re-sorted after each
     * insert or adapter change. toProject later turns each entry into a separate action through
     * createActions.
     */
    public List<ActionSubBean> actionSubBeanList = new ArrayList<>();
    /**
     * Local id, in epoch seconds, given to a copied action. It is kept so that the server reply
     * can be matched back to that local row through updateAcrion.
     */
    private long local;
    private ActionShowContactAdapter actionShowContactAdapter;
    private MyImageView4 peo;
    private ExpandableGridView grid_view;
    private ScrollView scrll_View;
    List<Bitmap> bitmap = new ArrayList<>(); // 存储位图的集合
    /**
     * Start of the shown occurrence in epoch seconds, held as text. Together with duetime it comes
     * from the intent or from the editor's result. getView parses both with Long.parseLong before
     * checking for empty text, so they must hold digits when it runs.
     */
    private String starttime = "";

    private String from;
    private String[] weeks;
    private TextAdapter nextActionAdapter;
    private MyLinearLayoutManager linearLayoutManager;
    private String duetime = "";
    private PopupWindow popupWindow;
    private View time_line, timelineview, timeline, time_linetopview, time_linebottomview;
    /**
     * Repeat settings of the shown occurrence, resolved in getView from the occurrence's
     * ActionRepeatBean with fallbacks to the action. An empty cycle marks a non-repeating action;
     * only then are sub-actions and contacts shown.
     */
    private String cycle;
    private String repeatweek;
    private String repeatnum;
    private String repeatevery;
    private String repeatdurtime;
    /**
     * Description of the shown occurrence. For a repeating action it can differ from
     * action.getDescription(), because each occurrence record may carry its own text.
     */
    private String desc;
    /**
     * Occurrence number from the intent. getView, the description result and the delete prompt all
     * parse it as a number; 0 is used for a non-repeating action or the first occurrence.
     */
    private String repeatno;
    private CenterDialogList centerDialogList;
    private Uri uri;
    /**
     * Labels for five-minute slots, indexed by minute / 5 in changeTime. For example, 35 minutes
     * gives index 7, which gives "35".
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private List<CollectActionEditContextListBean> plist = new ArrayList<>();
    /**
     * File handed to the camera intent, named from the current epoch second, "_00_" and the user
     * id under the wegoal folder. It must still be set when onActivityResult reads the photo back
     * for TAKE_PICTURE.
     */
    private File cameraSavePath;
    private String cameraName;
    /**
     * Both must be granted before the camera is launched directly. Otherwise EasyPermissions
     * requests them and onPermissionsGranted launches the camera.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * All attachments of the action from SQL, and the subset whose files already exist under the
     * wegoal folder. Only the subset is shown; files that are missing are first downloaded by
     * load.
     */
    private List<AttatchBean> attatchBeanList;
    private List<AttatchBean> fjattatchBeanList;
    private FjAdapter fjAdapter;
    /**
     * Lunar flag of the action. 1 makes changeTime and ChangeCycle use lunar dates and wording; 0
     * is used when reading the flag throws.
     */
    private int sfnls;
    private CenterDialogVoice centerDialogVoice;
    /**
     * True when the next onRecord call should start the recording service. It is flipped after
     * every call, so start and stop alternate.
     */
    private boolean mStartRecording = true;
    /**
     * timer polls for a finished voice recording. timer2 runs the one-shot attachment and notice
     * load 100 ms after onCreate, away from the main thread.
     */
    private Timer timer = new Timer();
    private Timer timer2 = new Timer();
    /**
     * Rows shown in noticelist. The list is rebuilt from scratch on every message 8, starting with
     * a synthetic creation entry.
     */
    private List<NoticeBean> noticeBeans;
    private NoticeAdapter noticeAdapter;
    /**
     * Numeric contact ids parsed from action.getContactId() in getView. They also decide whether a
     * shared viewer is offered the more menu.
     */
    private List<Integer> contactids;
    /**
     * 0 shows at most 20 fetched notices plus a show-more row. 1, set by that row, shows every
     * notice.
     */
    private int shownotice;
    /**
     * Runs UI work on the main thread, posted from timers, threads and network callbacks and
     * chosen by msg.what: 1 and 6 refresh the home list, 2 refreshes the other list, 3 installs
     * the attachment adapter, 5 redraws sub-actions, 7 redraws after a re-read and 8 reloads
     * notices.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    HomeFragment mainFragment2 = new HomeFragment();
                    mainFragment2.listViewNotifyDataSetChanged();
                    break;
                case 2:
                    OtherFragment mainFragment = new OtherFragment();
                    // A failure while refreshing the other list is swallowed, so it cannot crash
                    // this screen.
                    try {
                        mainFragment.changeList();
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    // The timer2 task builds fjAdapter just before posting message 3, so the
                    // adapter exists when this runs.
                    imgRecyclerView.setAdapter(fjAdapter);
                    // A viewer who is not the action's user asks the server for the current shared
                    // copy, and the local row is overwritten with the reply. UserId is parsed as
                    // an int, so it must hold a number.
                    if (action.getUserId() != Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                        JSONObject contactObject = new JSONObject();
                        contactObject.put("UserId", UserSharedPreferences.getString("UserId"));
                        contactObject.put("Id", action.getId());
                        contactObject.put("BelongUserId", action.getUserId());
                        BaseNetService.syncAction_contact(contactObject.toString(), new MyObserver<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ResultEntity<String> stringResultEntity) {
                                ActionBean bean = JSON.parseObject(stringResultEntity.getData(), ActionBean.class);
                                SQL.getInstance().updateAction(bean);
                            }
                        });
                    }
                    break;
                case 5:
                    nextActionAdapter.notifyDataSetChanged();
                    break;
                case 6:
                    HomeFragment mainFragment3 = new HomeFragment();
                    mainFragment3.syncChangeItem(action.getId());
                    mainFragment3.listViewNotifyDataSetChanged();
                    break;
                case 7:
                    // Message 7 comes from syncChange after the action was re-read. It redraws
                    // every row and rebuilds attachments, then chains message 8 so notices follow
                    // the new data.
                    getView();
                    refreshAttatchList();
                    Message message = new Message();
                    message.what = 8;
                    handler.sendMessage(message);
                    break;
                case 8:
                    // Notice query of type 3 for this action. The list always begins with a
                    // synthetic entry with id "0" for the creation; it is credited to
                    // ShareCreateUserId when that is positive, otherwise to the action's user, and
                    // carries the create and update times.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Id", action.getId());
                    jsonObject.put("Type", 3);
                    jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
                    noticeBeans = new ArrayList<>();
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.setId("0");
                    if (action.getShareCreateUserId() > 0) {
                        noticeBean.setUserId(String.valueOf(action.getShareCreateUserId()));
                    } else {
                        noticeBean.setUserId(String.valueOf(action.getUserId()));
                    }
                    noticeBean.setCreateTime(String.valueOf(action.getCreateTime()));
                    noticeBean.setUpdateTime(String.valueOf(action.getUpdateTime()));
                    noticeBeans.add(noticeBean);
                    BaseNetService.getNotice(jsonObject.toString(), new MyObserver<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResultEntity<String> stringResultEntity) {
                            List<NoticeBean> noticeBeans1 = JSON.parseArray(stringResultEntity.getData(), NoticeBean.class);
                            // Collapsed view with 25 fetched notices: the creation entry, the
                            // first 20 notices and one empty NoticeBean used as the show-more row,
                            // 22 rows in all. With 20 or fewer notices, all of them are added.
                            if (shownotice == 0) {
                                if (noticeBeans1.size() > 20) {
                                    for (int i = 0; i < 20; i++) {
                                        noticeBeans.add(noticeBeans1.get(i));
                                    }
                                    noticeBeans.add(new NoticeBean("", "", "", "", "", "", "", "", "", "", ""));
                                } else {
                                    noticeBeans.addAll(noticeBeans1);
                                }
                            } else {
                                noticeBeans.addAll(noticeBeans1);
                            }

                            noticeAdapter = new NoticeAdapter(noticeBeans);
                            // Show more switches to the full list and posts 8 again. That rebuilds
                            // noticeBeans from the creation entry and repeats the request.
                            noticeAdapter.setOnItemClickListener(new NoticeAdapter.OnItemClickListener() {
                                @Override
                                public void onShowMore() {
                                    shownotice = 1;
                                    Message message = new Message();
                                    message.what = 8;
                                    handler.sendMessage(message);
                                }
                            });
                            noticelist.setAdapter(noticeAdapter);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.actionsx);
        actionid = getIntent().getStringExtra("actionid");
        idlocal = getIntent().getStringExtra("localid");
        try {
            // A null or non-numeric actionid throws here, and the catch retries by local id. A
            // numeric id that matches no row also falls back to idlocal.
            action = SQL.getInstance().getAction(Long.parseLong(actionid));
            if (action == null) {
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            }
        } catch (Exception e) {
            e.printStackTrace();
            action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
        }

        List<Activity> activities = ActivityManage.getActivities();
        // When Config.onClickAction is set and the activity just below this one in the
        // ActivityManage stack is also an ActionActivity, this one is finished. The class is
        // compared using the text before '@' in Object.toString. The lookup reads the
        // second-to-last entry, so at least two registered activities are needed when the flag is
        // set.
        if (Config.onClickAction && "com.example.wegoal.ui.activity.ActionActivity".equals(activities.get(activities.size() - 2).toString().split("@")[0])) {
            finish();
        }
        // Missing action: a toast tells the user, the schedule entry built from the two extras is
        // deleted (errors ignored), onClickAction is set, and the activity closes before any view
        // is touched.
        if (action == null) {
            ToastUtil.showLong("此数据已丢失或删除");
            try {
                SQL.getInstance().deleteScheduleItemById(Integer.parseInt(actionid), Integer.parseInt(idlocal));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Config.onClickAction = true;
            finish();
            return;
        }
        // Occurrence extras used by getView. starttime, duetime and repeatno are parsed as numbers
        // there.
        starttime = getIntent().getStringExtra("starttime");
        duetime = getIntent().getStringExtra("duetime");
        from = getIntent().getStringExtra("from");
        repeatno = getIntent().getStringExtra("repeatno");
        shownotice = 0;
        init();
        // The sub-action adapter and layout manager must exist before getView. getView fills
        // actionSubBeanList and hands it to nextActionAdapter through sortActionSubBeanList.
        actionSubBeanList = new ArrayList<>();
        nextActionAdapter = new TextAdapter();
        linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        nextactionlist.setLayoutManager(linearLayoutManager);
        nextactionlist.setAdapter(nextActionAdapter);

        getView();
        // addListener needs the views bound by init and the adapter created above. Its scroll
        // handler reads cycle and contactids, which getView has just set.
        addListener();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        Config.isEdit = false;
        // After 100 ms, on the Timer thread: set onClickAction, read the attachments, keep those
        // whose files exist and start downloads for the rest, then post 3 to show them and 8 to
        // load notices. SQL and file checks stay off the main thread, and the UI changes go
        // through handler.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                Config.onClickAction = true;
                attatchBeanList = SQL.getInstance().getAttatchByActionId(action.getId());
                fjattatchBeanList = new ArrayList<>();
                for (AttatchBean attatchBean : attatchBeanList) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/wegoal/" + attatchBean.getName());
                    if (file.exists()) {
                        fjattatchBeanList.add(attatchBean);
                    } else {
                        load(attatchBean);
                    }
                }
                fjAdapter = new FjAdapter(fjattatchBeanList);
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
                Message message1 = new Message();
                message1.what = 8;
                handler.sendMessage(message1);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the stack check there only sees activities that
        // are still alive.
        ActivityManage.removeActivity(this);
    }

    /**
     * Attaches click, key, focus and scroll listeners. Edit, delete, contact and avatar taps are
     * wired only for the action's user, and edit and delete also for its share creator; other
     * viewers get no response from those views.
     */
    private void addListener() {
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        addnextaction.setOnClickListener(this);
        nextactionname.setOnKeyListener(this);
        // Leaving the sub-action field saves any non-blank text as a new sub-action and collapses
        // the input row. The timeline stays visible only while sub-actions exist.
        nextactionname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (!"".equals(nextactionname.getText().toString().trim())) {
                        ActionSubBean actionSubBean1 = new ActionSubBean();
                        actionSubBean1.setName(nextactionname.getText().toString());
                        insertAction(actionSubBean1);
                    }
                    nextaction.setVisibility(View.GONE);
                    addnextaction.setVisibility(View.VISIBLE);
                    if (actionSubBeanList.size() > 0) {
                        timeline.setVisibility(View.VISIBLE);
                        timelineview.setVisibility(View.VISIBLE);
                    } else {
                        timeline.setVisibility(View.GONE);
                        timelineview.setVisibility(View.GONE);
                    }
                }
            }
        });
        // When the adapter reports a change, the sub-actions are re-read and re-sorted, and the
        // timeline is hidden once the list is empty.
        nextActionAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onChange() {
                actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                sortActionSubBeanList();
                if (actionSubBeanList.size() == 0) {
                    timeline.setVisibility(View.GONE);
                    timelineview.setVisibility(View.GONE);
                } else {
                    timeline.setVisibility(View.VISIBLE);
                    timelineview.setVisibility(View.VISIBLE);
                }
            }
        });

        location.setOnClickListener(this);
        description.setOnClickListener(this);
        // Owner check: the UserId preference, parsed as an int, is compared with the action's user
        // id cast to int.
        if (Integer.parseInt(UserSharedPreferences.getString("UserId")) == (int) action.getUserId()) {
            edit.setOnClickListener(this);
            delete.setOnClickListener(this);
            contact.setOnClickListener(this);
            // Tapping a contact avatar opens the same contact editor as the contact row, with
            // request code 1, so its answer is handled by result code in onActivityResult.
            grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(ActionActivity.this, CollectActionEditContactActivity.class);
                    Bundle bn = new Bundle();
                    bn.putString("id", action.getContactId());
                    bn.putString("name", action.getName());
                    bn.putString("starttime", starttime);
                    bn.putString("duetime", duetime);
                    intent.putExtras(bn);
                    startActivityForResult(intent, 1);
                }
            });
        } else if (action.getShareCreateUserId() == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
            edit.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        // setOnScrollChangeListener exists only from API 23, so older devices keep the header
        // unchanged while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrll_View.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        return;
                    }
                    float density = getResources().getDisplayMetrics().density;

                    // Threshold of 110 dp converted to pixels and rounded; at density 3.0 that is
                    // 330.5, cast to 330 px. Past it, the title bar shows the action name and the
                    // action buttons and more menu are hidden.
                    if (i1 > (int) (110 * density + 0.5f)) {
                        actionname.setText(action.getName());
                        addnextaction.setVisibility(View.GONE);
                        edit.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        more.setVisibility(View.GONE);
                    } else {
                        // Back near the top, the buttons are restored with the same visibility
                        // rules getView applies, so the header matches the unscrolled state.
                        actionname.setText("");

                        if ("".equals(cycle)) {
                            addnextaction.setVisibility(View.VISIBLE);
                        } else {
                            addnextaction.setVisibility(View.GONE);
                        }

                        if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) action.getUserId()) {
                            if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != action.getShareCreateUserId()) {
                                edit.setVisibility(View.GONE);
                                delete.setVisibility(View.GONE);
                            } else {
                                edit.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                            }
                            contactimg.setVisibility(View.GONE);
                            contactimgR.setVisibility(View.VISIBLE);
                            // Avatar of the action's user: the cached file wegoal/user/<id>.jpg if
                            // it exists, otherwise the first letter of the contact name on a
                            // tinted background.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(action.getUserId()) + ".jpg");
                            if (!file.exists()) {
                                peo.setVisibility(View.GONE);
                                background.setVisibility(View.VISIBLE);
                                text.setVisibility(View.VISIBLE);
                                String name = SQL.getInstance().getContactNameByContactId((int) action.getUserId());
                                if (name.length() > 0) {
                                    text.setText(name.substring(0, 1));
                                } else {
                                    text.setText("");
                                }
                                // Tint index is the user id modulo 11; for example, user 25 uses
                                // Config.color[3].
                                background.setColorFilter(Config.color[(int) (action.getUserId()) % 11]);
                            } else {
                                peo.setVisibility(View.VISIBLE);
                                background.setVisibility(View.GONE);
                                text.setVisibility(View.GONE);
                                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(action.getUserId()) + ".jpg");
                                peo.setImageBitmap(bitmap);
                            }
                            // A shared viewer who is among the action's contacts still gets the
                            // more menu, which then offers only leaving the share.
                            if (contactids.contains(Integer.parseInt(UserSharedPreferences.getString("UserId")))) {
                                more.setVisibility(View.VISIBLE);
                            } else {
                                more.setVisibility(View.GONE);
                            }
                        } else {
                            more.setVisibility(View.VISIBLE);
                        }

                        // This block runs after the one above and overrides it. For anyone other
                        // than the action's user, edit ends hidden, and delete stays only for the
                        // share creator.
                        if (action.getUserId() != Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                            edit.setVisibility(View.GONE);
                            if (action.getShareCreateUserId() != Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                                delete.setVisibility(View.GONE);
                            } else {
                                delete.setVisibility(View.VISIBLE);
                            }
                        } else {
                            edit.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                        }
                        // Type 4 actions never show the add-sub-action button.
                        if (action.getType() == 4) {
                            addnextaction.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds every view field by id from the actionsx layout. It must run before getView and
     * addListener, which use these fields without null checks.
     */
    private void init() {
        morehigh = (LinearLayout) findViewById(R.id.morehigh);
        nametext = (TextView) findViewById(R.id.nametext);
        stimel = (TextView) findViewById(R.id.stimel);
        stimer = (TextView) findViewById(R.id.stimer);
        dtimel = (TextView) findViewById(R.id.dtimel);
        remindtime = (TextView) findViewById(R.id.remindtime);
        repeat_value = (TextView) findViewById(R.id.repeat_value);
        repeatnum_value = (TextView) findViewById(R.id.repeatnum_value);
        project_value = (TextView) findViewById(R.id.project_value);
        context_value = (TextView) findViewById(R.id.context_value);
        location_value = (TextView) findViewById(R.id.location_value);
        description_text = (TextView) findViewById(R.id.description_text);
        busy_value = (TextView) findViewById(R.id.busy_value);
        qttime = (TextView) findViewById(R.id.qttime);
        actionname = (TextView) findViewById(R.id.actionname);

        title = (LinearLayout) findViewById(R.id.title);

        title2 = (RelativeLayout) findViewById(R.id.title2);
        remind = (RelativeLayout) findViewById(R.id.remind);
        repeat = (RelativeLayout) findViewById(R.id.repeat);
        project = (RelativeLayout) findViewById(R.id.project);
        contact = (RelativeLayout) findViewById(R.id.contact);
        contact_value = (TextView) findViewById(R.id.contact_value);
        context = (RelativeLayout) findViewById(R.id.context);
        location = (RelativeLayout) findViewById(R.id.location);
        description = (RelativeLayout) findViewById(R.id.description);
        stime = (RelativeLayout) findViewById(R.id.stime);
        stimeview = findViewById(R.id.stimeview);
        dtime = (RelativeLayout) findViewById(R.id.dtime);
        allday = (RelativeLayout) findViewById(R.id.allday);
        nextaction = (RelativeLayout) findViewById(R.id.nextaction);
        busy = (RelativeLayout) findViewById(R.id.busy);
        project_line = findViewById(R.id.project_line);
        context_line = findViewById(R.id.context_line);
        description_line = findViewById(R.id.description_line);
        time_line = findViewById(R.id.time_line);
        time_linetopview = findViewById(R.id.time_linetopview);
        time_linebottomview = findViewById(R.id.time_linebottomview);
        timeline = findViewById(R.id.timeline);
        timelineview = findViewById(R.id.timelineview);
        contact_line = findViewById(R.id.contact_line);
        location_line = findViewById(R.id.location_line);

        back = (ImageView) findViewById(R.id.back);
        more = (ImageView) findViewById(R.id.more);
        edit = (ImageView) findViewById(R.id.edit);
        addnextaction = (ImageView) findViewById(R.id.addnextaction);
        delete = (ImageView) findViewById(R.id.delete);
        timeimg1 = (ImageView) findViewById(R.id.timeimg1);
        timeimg2 = (ImageView) findViewById(R.id.timeimg2);
        contactimg = (ImageView) findViewById(R.id.contactimg);
        contactimgR = (RelativeLayout) findViewById(R.id.contactimgR);
        background = (ImageView) findViewById(R.id.background);
        imgRecyclerView = (ListViewForScrollView) findViewById(R.id.imgRecyclerView);
        text = (TextView) findViewById(R.id.text);
        peo = (MyImageView4) findViewById(R.id.peo);
        grid_view = (ExpandableGridView) findViewById(R.id.grid_view);
        nextactionname = (EditText) findViewById(R.id.nextactionname);
        nextactionlist = (RecyclerViewForScrollView) findViewById(R.id.nextactionlist);

        noticelist = (ListViewForScrollView) findViewById(R.id.noticelist);

        scrll_View = (ScrollView) findViewById(R.id.scrll_View);
    }

    /**
     * Recomputes every row from action and the occurrence extras: repeat settings, colors, times,
     * reminder, repeat summary, project, context, contacts, location, busy state and sub-actions.
     * It then narrows the screen for type 4 and sets controls by role. It runs again after each
     * edit, re-read or type change, so rows are set both visible and hidden as needed.
     */
    private void getView() {
        // Rows that a previous call for a type 4 action may have hidden are made visible again
        // first.
        dtime.setVisibility(View.VISIBLE);
        location.setVisibility(View.VISIBLE);
        location_line.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);
        description_line.setVisibility(View.VISIBLE);
        busy.setVisibility(View.VISIBLE);
        findViewById(R.id.imgline).setVisibility(View.VISIBLE);
        imgRecyclerView.setVisibility(View.VISIBLE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // Content is kept at least 1.2 times the screen height, for example 2400 px on a 2000 px
        // screen, so the scroll view can always scroll and the scroll listener gets offsets.
        morehigh.setMinimumHeight((int) (screenHeight * 1.2));
        more.setColorFilter(0xFFffffff);
        // Repeat settings come from the occurrence's own record if it exists, else from the record
        // returned by getActionRepeatMaxByCount, else from the action. Fields that are null fall
        // back to the action. "0" also counts as empty for every, num and week; in the second
        // branch, an empty cycle and a "0" due time fall back too.
        ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, Long.parseLong(repeatno));
        if (actionRepeatBean != null) {
            cycle = actionRepeatBean.getCycle();
            if (cycle == null) {
                cycle = action.getCycle();
            }
            repeatdurtime = actionRepeatBean.getRepeat_Duetime();
            if (repeatdurtime == null) {
                repeatdurtime = String.valueOf(action.getRepeat_Duetime());
            }
            repeatevery = actionRepeatBean.getRepeat_every();
            if (repeatevery == null || "0".equals(repeatevery)) {
                repeatevery = String.valueOf(action.getRepeat_every());
            }
            repeatnum = actionRepeatBean.getRepeat_num();
            if (repeatnum == null || "0".equals(repeatnum)) {
                repeatnum = String.valueOf(action.getRepeat_num());
            }
            repeatweek = actionRepeatBean.getRepeat_week();
            if (repeatweek == null || "0".equals(repeatweek)) {
                repeatweek = action.getRepeat_week();
            }
            desc = actionRepeatBean.getDescription();
            if (desc == null || "".equals(desc)) {
                desc = action.getDescription();
            }
        } else {
            actionRepeatBean = SQL.getInstance().getActionRepeatMaxByCount(action, Long.parseLong(repeatno));
            if (actionRepeatBean != null) {
                cycle = actionRepeatBean.getCycle();
                if (cycle == null || "".equals(cycle)) {
                    cycle = action.getCycle();
                }
                repeatdurtime = actionRepeatBean.getRepeat_Duetime();
                if (repeatdurtime == null || "0".equals(repeatdurtime)) {
                    repeatdurtime = String.valueOf(action.getRepeat_Duetime());
                }
                repeatevery = actionRepeatBean.getRepeat_every();
                if (repeatevery == null || "0".equals(repeatevery)) {
                    repeatevery = String.valueOf(action.getRepeat_every());
                }
                repeatnum = actionRepeatBean.getRepeat_num();
                if (repeatnum == null || "0".equals(repeatnum)) {
                    repeatnum = String.valueOf(action.getRepeat_num());
                }
                repeatweek = actionRepeatBean.getRepeat_week();
                if (repeatweek == null || "0".equals(repeatweek)) {
                    repeatweek = action.getRepeat_week();
                }
                desc = actionRepeatBean.getDescription();
                if (desc == null || "".equals(desc)) {
                    desc = action.getDescription();
                }
            } else {
                cycle = action.getCycle();
                desc = action.getDescription();
                repeatdurtime = String.valueOf(action.getRepeat_Duetime());
                repeatevery = String.valueOf(action.getRepeat_every());
                repeatnum = String.valueOf(action.getRepeat_num());
                repeatweek = action.getRepeat_week();
            }
        }

        // Html.fromHtml strips markup, so only the plain text of the description is shown.
        description_text.setText(Html.fromHtml(desc).toString().trim());
        weeks = getResources().getStringArray(R.array.weeksa);
        edit.setColorFilter(0xFFffffff);
        addnextaction.setColorFilter(0xFFffffff);
        delete.setColorFilter(0xFFffffff);
        back.setColorFilter(0xFFffffff);
        // The project's color index 0..10 picks both the status bar resource pcolor1..pcolor11 and
        // the header color Config.color[ca]. For example, index 2 gives pcolor3 and
        // Config.color[2].
        int ca = SQL.getInstance().getProjectColor(action.getProjectId());
        int color = 0x000000;
        switch (ca) {
            case 0:
                color = R.color.pcolor1;
                break;
            case 1:
                color = R.color.pcolor2;
                break;
            case 2:
                color = R.color.pcolor3;
                break;
            case 3:
                color = R.color.pcolor4;
                break;
            case 4:
                color = R.color.pcolor5;
                break;
            case 5:
                color = R.color.pcolor6;
                break;
            case 6:
                color = R.color.pcolor7;
                break;
            case 7:
                color = R.color.pcolor8;
                break;
            case 8:
                color = R.color.pcolor9;
                break;
            case 9:
                color = R.color.pcolor10;
                break;
            case 10:
                color = R.color.pcolor11;
                break;
        }
        StatusBarUtils.setWindowStatusBarColor(this, color);

        title.setBackgroundColor(Config.color[ca]);
        title2.setBackgroundColor(Config.color[ca]);
        nametext.setText(action.getName());
        // Web addresses and phone numbers inside the name become tappable links.
        Linkify.addLinks(nametext, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        actionname.setText("");
        try {
            sfnls = action.getLunarFlag();
        } catch (Exception e) {
            sfnls = 0;
        }

        // All-day means start and due are on the same calendar day, with the start at 00:00:00 and
        // the due at 23:59:59. Only a single date row is then shown. Anything else, including a
        // zero start or due, goes through setTime.
        boolean isAllDay = false;
        if (Long.parseLong(starttime) > 0 && Long.parseLong(duetime) > 0) {
            Date date1 = new Date(Long.parseLong(starttime) * 1000);
            Date date2 = new Date(Long.parseLong(duetime) * 1000);

            Date nowdate = new Date();
            Date nowdate2 = new Date(nowdate.getTime() + 24 * 60 * 60 * 1000);
            if ((date1.getYear() == date2.getYear()) && (date1.getMonth() == date2.getMonth()) && (date1.getDate() == date2.getDate())) {
                if ((date1.getHours() == 0) && (date1.getMinutes() == 0) && (date1.getSeconds() == 0) && (date2.getHours() == 23) && (date2.getMinutes() == 59) && (date2.getSeconds() == 59)) {
                    allday.setVisibility(View.VISIBLE);
                    stime.setVisibility(View.GONE);
                    stimeview.setVisibility(View.GONE);
                    dtime.setVisibility(View.GONE);
                    // changeTime returns a date, a space and a time, so split(" ")[0] keeps the
                    // date. In lunar mode the date part is the whole lunar year, month and day
                    // text.
                    qttime.setText(changeTime(Long.parseLong(starttime), sfnls).split(" ")[0]);
                    isAllDay = true;
                } else {
                    allday.setVisibility(View.GONE);
                    setTime();
                    isAllDay = false;
                }
            } else {
                allday.setVisibility(View.GONE);
                setTime();
                isAllDay = false;
            }
        } else {
            allday.setVisibility(View.GONE);
            setTime();
            isAllDay = false;
        }
        // The whole time block is hidden only when both start and due are empty or "0".
        if (("".equals(starttime) || "0".equals(starttime)) && ("".equals(duetime) || "0".equals(duetime))) {
            time_line.setVisibility(View.GONE);
            time_linetopview.setVisibility(View.GONE);
            time_linebottomview.setVisibility(View.GONE);
        } else {
            time_line.setVisibility(View.VISIBLE);
            time_linetopview.setVisibility(View.VISIBLE);
            time_linebottomview.setVisibility(View.VISIBLE);
        }
        // RemindTime is in seconds; the value 1 gets the at-start label. Otherwise: 1800 gives 30
        // minutes, 7200 gives 2 hours, 172800 gives 2 whole days, and 90000 gives 1 day plus
        // (90000 - 86400) / 3600 = 1 hour.
        if (action.getRemindTime() == 0) {
            remind.setVisibility(View.GONE);
        } else {
            remind.setVisibility(View.VISIBLE);
            if (action.getRemindTime() == 1) {
                remindtime.setText(getResources().getString(R.string.remindstart) + getResources().getString(R.string.remind));
            } else if (action.getRemindTime() / 60 < 60) {

                remindtime.setText(getResources().getString(R.string.before) + action.getRemindTime() / 60 + getResources().getString(R.string.minute) + getResources().getString(R.string.remind));
            } else if (action.getRemindTime() / 3600 < 24) {

                remindtime.setText(getResources().getString(R.string.before) + action.getRemindTime() / 3600 + getResources().getString(R.string.hour) + getResources().getString(R.string.remind));
            } else {

                long tian = action.getRemindTime() / 86400;
                if (action.getRemindTime() % 86400 == 0) {
                    remindtime.setText(getResources().getString(R.string.before) + tian + getResources().getString(R.string.day) + getResources().getString(R.string.remind));
                } else {
                    remindtime.setText(getResources().getString(R.string.before) + tian + getResources().getString(R.string.day) + (action.getRemindTime() - tian * 86400) / 3600 + getResources().getString(R.string.hour) + getResources().getString(R.string.remind));
                }
            }
        }

        // An empty cycle marks a non-repeating action, so the repeat row is hidden.
        if ("".equals(cycle)) {
            repeat.setVisibility(View.GONE);
        } else {
            repeat.setVisibility(View.VISIBLE);
            String repeat;
            // End of repetition: a repeatnum of -1 with an empty or "0" due time is unlimited. An
            // empty or non-positive count shows the end date taken from repeatdurtime. Any other
            // count is shown as a number of repeats, for example 5.
            if ("-1".equals(repeatnum) && ("".equals(repeatdurtime) || "0".equals(repeatdurtime))) {
                repeat = "无限重复";
            } else if ("".equals(repeatnum) || Integer.parseInt(repeatnum) <= 0) {
                repeat = changeTime(Long.parseLong(repeatdurtime), sfnls).split(" ")[0] + "截止";
            } else {
                repeat = "重复" + repeatnum + "次";
            }
            // If repeatevery is not numeric, the cycle text is built with interval 0, which
            // ChangeCycle treats the same as 1.
            try {
                repeat_value.setText(ChangeCycle(cycle, Integer.parseInt(repeatevery), repeatweek) + " " + repeat);
            } catch (Exception e) {
                repeat_value.setText(ChangeCycle(cycle, 0, repeatweek) + " " + repeat);
            }
            try {
                // Occurrence summary from SQL: the done and discarded counts are shown together
                // when both are non-zero, alone when only one is. Any failure leaves the text
                // empty.
                int doneActionRepeats = SQL.getInstance().getActionDoneRepeatListByActionId(action.getId()).size();
                int missActionRepeats = SQL.getInstance().getActionRepeatListByActionId(action.getId()).size();
                if (doneActionRepeats > 0 && missActionRepeats > 0) {
                    repeatnum_value.setText("完成" + doneActionRepeats + "次，丢弃" + missActionRepeats + "次");
                } else if (doneActionRepeats > 0) {
                    repeatnum_value.setText("完成" + doneActionRepeats + "次");
                } else if (missActionRepeats > 0) {
                    repeatnum_value.setText("丢弃" + missActionRepeats + "次");
                } else {
                    repeatnum_value.setText("");
                }
            } catch (Exception e) {
                repeatnum_value.setText("");
            }
        }

        // The project row shows only for a non-zero project id with a non-empty name. A failed
        // lookup throws, is caught, and hides the row.
        if (action.getProjectId() == 0) {
            project.setVisibility(View.GONE);
            project_line.setVisibility(View.GONE);
        } else {
            project.setVisibility(View.VISIBLE);
            project_line.setVisibility(View.VISIBLE);
            try {
                String projectname = SQL.getInstance().getProjectById(action.getProjectId()).getName();
                if (projectname == null || projectname.equals("")) {
                    project.setVisibility(View.GONE);
                    project_line.setVisibility(View.GONE);
                }
                project_value.setText(projectname);
            } catch (Exception e) {
                project.setVisibility(View.GONE);
                project_line.setVisibility(View.GONE);
            }
        }

        // Context ids are text; empty or "0" means none. An unknown name or a lookup error hides
        // the row.
        if ("".equals(action.getContextId()) || "0".equals(action.getContextId())) {
            context.setVisibility(View.GONE);
            context_line.setVisibility(View.GONE);
        } else {
            context.setVisibility(View.VISIBLE);
            context_line.setVisibility(View.VISIBLE);
            try {
                String contextname = SQL.getInstance().getContextName(action.getContextId());
                if (contextname == null || contextname.equals("")) {
                    context.setVisibility(View.GONE);
                    context_line.setVisibility(View.GONE);
                } else {
                    context_value.setText(contextname);
                }
            } catch (Exception e) {
                context.setVisibility(View.GONE);
                context_line.setVisibility(View.GONE);
            }
        }
        // Contact ids form a comma list. "0" and non-numeric pieces are skipped; for example,
        // "0,12,abc" gives [12].
        String[] contactIds = action.getContactId().split(",");
        contactids = new ArrayList<>();
        for (int i = 0; i < contactIds.length; i++) {
            if (!"0".equals(contactIds[i])) {
                try {
                    int contactid = Integer.parseInt(contactIds[i]);
                    contactids.add(contactid);
                } catch (Exception e) {

                }
            }
        }
        // plist is cleared before it is rebuilt, so repeated getView calls do not duplicate
        // avatars.
        plist.clear();
        for (int contactid : contactids) {
            LogUtils.info(contactid + "");
            int localId = 0;
            try {
                // Maps the server contact id to the local row id, which stays 0 if the lookup
                // throws.
                localId = SQL.getInstance().getContactIdById(contactid);
            } catch (Exception e) {
            }
            // The current user is listed under the saved user name rather than a contact row.
            if (contactid == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                plist.add(new CollectActionEditContextListBean(UserSharedPreferences.getString("name"), String.valueOf(localId), String.valueOf(contactid), 1));
            } else {
                try {
                    plist.add(new CollectActionEditContextListBean(SQL.getInstance().getContactNameById(localId), String.valueOf(localId), String.valueOf(contactid), 1));
                } catch (Exception e) {
                    // Unknown contact: a blank entry is added now and the server is asked for it.
                    // The reply inserts the contacts into SQL, so the name appears on a later
                    // getView.
                    plist.add(new CollectActionEditContextListBean("", String.valueOf(localId), String.valueOf(contactid), 1));
                    RqSyncBookBean rq = new RqSyncBookBean();
                    rq.setDataArr(String.valueOf(localId));
                    rq.setUserId(UserSharedPreferences.getString("UserId"));
                    rq.setOp("1");
                    BaseNetService.syncArrContact(rq.toString(), new MyObserver<String>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResultEntity<String> stringResultEntity) {

                            List<String> stringList = JSON.parseArray(stringResultEntity.getData(), String.class);
                            for (String data : stringList) {
                                String contactid = JSON.parseObject(data).getString("Id");
                                String name = JSON.parseObject(data).getString("UserName");
                                ContactBean bean = new ContactBean();
                                bean.setContactId(contactid);
                                bean.setContactName(name);
                                SQL.getInstance().insertContact(bean);
                            }

                        }
                    });
                }
            }
        }
        // With no contacts, the placeholder text replaces the avatar grid.
        if (plist.size() == 0) {
            contact_value.setVisibility(View.VISIBLE);
            grid_view.setVisibility(View.GONE);
        } else {
            contact_value.setVisibility(View.GONE);
            grid_view.setVisibility(View.VISIBLE);
            actionShowContactAdapter = new ActionShowContactAdapter(this, plist);
            grid_view.setAdapter(actionShowContactAdapter);
        }

        location_value.setText(action.getLocationName());
        if (action.getBusy() == 0) {
            busy.setVisibility(View.GONE);
            description_line.setVisibility(View.GONE);
        } else {
            busy.setVisibility(View.VISIBLE);
            description_line.setVisibility(View.VISIBLE);
            // The busy value indexes the busy string array directly; 0 hides the row and its
            // divider.
            busy_value.setText(getResources().getStringArray(R.array.busy)[action.getBusy()]);
        }

        // Sub-actions and contacts exist only for non-repeating actions. A repeating one hides
        // them together with the add button.
        nextaction.setVisibility(View.GONE);
        if ("".equals(cycle)) {
            nextactionlist.setVisibility(View.VISIBLE);
            addnextaction.setVisibility(View.VISIBLE);
            actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
            sortActionSubBeanList();
            if (actionSubBeanList.size() > 0) {
                timeline.setVisibility(View.VISIBLE);
                timelineview.setVisibility(View.VISIBLE);
            } else {
                timeline.setVisibility(View.GONE);
                timelineview.setVisibility(View.GONE);
            }
            contact.setVisibility(View.VISIBLE);
            contact_line.setVisibility(View.VISIBLE);
        } else {
            addnextaction.setVisibility(View.GONE);
            timeline.setVisibility(View.GONE);
            timelineview.setVisibility(View.GONE);
            nextactionlist.setVisibility(View.GONE);
            contact.setVisibility(View.GONE);
            contact_line.setVisibility(View.GONE);
        }

        // All-day reminder: the remainder after whole days picks a clock time. RemindTime 50400
        // leaves 50400, giving 10:00 and "before 1 day"; 136800 also gives 10:00 but "before 2
        // days". RemindTime -36000 has 86400 added, giving 50400 and 10:00 with the other label.
        // Remainders off the half-hour grid from 50400 to 68400 leave the time blank.
        if (isAllDay) {
            int leftsecond;
            String allPreferences;
            if (action.getRemindTime() > 0) {
                leftsecond = (int) (action.getRemindTime() % 86400);
                allPreferences = getResources().getString(R.string.before) + (action.getRemindTime() / 86400 + 1) + getResources().getString(R.string.day) + " ";
            } else {
                leftsecond = (int) (action.getRemindTime() + 24 * 3600);
                allPreferences = getResources().getString(R.string.remindt) + " ";
            }
            String remindttime = "";
            String[] time = {" 5:00 ", " 5:30 ", " 6:00 ", " 6:30 ", " 7:00 ", " 7:30 ", " 8:00 ", " 8:30 ", " 9:00 ", " 9:30 ", " 10:00 "};
            switch (leftsecond) {
                case 50400:
                    remindttime = time[10];
                    break;
                case 52200:
                    remindttime = time[9];
                    break;
                case 54000:
                    remindttime = time[8];
                    break;
                case 55800:
                    remindttime = time[7];
                    break;
                case 57600:
                    remindttime = time[6];
                    break;
                case 59400:
                    remindttime = time[5];
                    break;
                case 61200:
                    remindttime = time[4];
                    break;
                case 63000:
                    remindttime = time[3];
                    break;
                case 64800:
                    remindttime = time[2];
                    break;
                case 66600:
                    remindttime = time[1];
                    break;
                case 68400:
                    remindttime = time[0];
                    break;
            }
            remindtime.setText(allPreferences + "  " + remindttime + getResources().getString(R.string.remind));
        }

        // Type 4 actions keep only the name, time, reminder, repeat and project rows. This block
        // runs after those rows were set above, so it overrides them and also clears the start
        // label.
        if (action.getType() == 4) {
            dtime.setVisibility(View.GONE);
            allday.setVisibility(View.GONE);
            timeline.setVisibility(View.GONE);
            timelineview.setVisibility(View.GONE);
            contact.setVisibility(View.GONE);
            contact_line.setVisibility(View.GONE);
            context.setVisibility(View.GONE);
            context_line.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
            location_line.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            description_line.setVisibility(View.GONE);
            busy.setVisibility(View.GONE);
            addnextaction.setVisibility(View.GONE);
            findViewById(R.id.imgline).setVisibility(View.GONE);
            imgRecyclerView.setVisibility(View.GONE);
            noticelist.setVisibility(View.GONE);
            stimer.setText("");
        } else {
            noticelist.setVisibility(View.VISIBLE);
            stimer.setText(getString(R.string.start));
        }

        // Header by role: non-owners see the creator's avatar, and see edit and delete only as
        // share creator. The action's user sees the contact icon and always the more button.
        if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) action.getUserId()) {
            if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != action.getShareCreateUserId()) {
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
            }
            contactimg.setVisibility(View.GONE);
            contactimgR.setVisibility(View.VISIBLE);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(action.getUserId()) + ".jpg");
            if (!file.exists()) {
                peo.setVisibility(View.GONE);
                background.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
                String name = SQL.getInstance().getContactNameByContactId((int) action.getUserId());
                if (name.length() > 0) {
                    text.setText(name.substring(0, 1));
                } else {
                    text.setText("");
                }
                background.setColorFilter(Config.color[(int) (action.getUserId()) % 11]);
            } else {
                peo.setVisibility(View.VISIBLE);
                background.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/user/" + String.valueOf(action.getUserId()) + ".jpg");
                peo.setImageBitmap(bitmap);
            }
            if (contactids.contains(Integer.parseInt(UserSharedPreferences.getString("UserId")))) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        } else {
            more.setVisibility(View.VISIBLE);
            contactimg.setVisibility(View.VISIBLE);
            contactimgR.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Re-reads the action with the same id fallback as onCreate, then posts 7 so the redraw runs
     * on the main thread. It can therefore be called from any thread.
     */
    public void syncChange() {
        try {
            action = SQL.getInstance().getAction(Long.parseLong(actionid));
            if (action == null) {
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            }
        } catch (Exception e) {
            e.printStackTrace();
            action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
        }
        Message message = new Message();
        message.what = 7;
        handler.sendMessage(message);
    }

    /**
     * Pads an hour or minute to two digits: 7 gives "07", 12 gives "12".
     */
    public String getCountName(int hour) {
        if (hour < 10) {
            return "0" + hour;
        } else {
            return String.valueOf(hour);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                switch (resultCode) {
                    case 1:
                        // The editor may return a new server id, so the action is re-read and the
                        // shown occurrence times are replaced.
                        actionid = data.getStringExtra("actionidnew");
                        try {
                            action = SQL.getInstance().getAction(Long.parseLong(actionid));
                            if (action == null) {
                                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
                        }
                        starttime = data.getStringExtra("starttime");
                        duetime = data.getStringExtra("duetime");
                        break;
                    case 3: {
                        // The new description is shown at once and copied into this occurrence's
                        // schedule entry. It is then saved on the action when the action does not
                        // repeat, or on the occurrence's repeat record when it does.
                        String desc1 = data.getStringExtra("desc");
                        if (desc1.length() > 0) {
                            desc = desc1;
                        } else {
                            desc = "";
                        }
                        description_text.setText(Html.fromHtml(desc).toString().trim());
                        ScheduleItemBean scheduleItemBean = null;
                        try {
                            // A non-numeric repeatno falls back to occurrence 0.
                            scheduleItemBean = SQL.getInstance().getScheduleItemByActionIdAndCount(action.getId(), action.getId_Local(), Integer.parseInt(repeatno));
                        } catch (Exception e) {
                            scheduleItemBean = SQL.getInstance().getScheduleItemByActionIdAndCount(action.getId(), action.getId_Local(), 0L);
                        }
                        if (scheduleItemBean != null) {
                            scheduleItemBean.setDesc(desc);
                            SQL.getInstance().updateScheduleItem(scheduleItemBean);
                        }
                        // Before syncing, the project and action contact lists each lose one
                        // leading and one trailing comma; for example, ",12,34," becomes "12,34".
                        if ("".equals(action.getCycle())) {
                            if (action.getProjectId() != 0) {
                                String contactId3 = SQL.getInstance().getProjectById(action.getProjectId()).getContactId();
                                if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                                    contactId3 = contactId3.substring(1);
                                }
                                if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                                    contactId3 = contactId3.substring(0, contactId3.length() - 1);
                                }
                                action.setProjectContactId(contactId3);
                            } else {
                                action.setProjectContactId("");
                            }

                            String contactId2 = action.getContactId();
                            if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
                                contactId2 = contactId2.substring(1);
                            }
                            if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
                                contactId2 = contactId2.substring(0, contactId2.length() - 1);
                            }
                            action.setContactId(contactId2);

                            action.setDescription(desc);
                            // Op 17 is used for the action's own user and 35 for a shared viewer.
                            // UserId and BelongUserId on the copy tell the server who is editing
                            // whose action.
                            if (action.getUserId() == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                                action.setOp("17");
                            } else {
                                action.setOp("35");
                            }
                            SQL.getInstance().updateAction(action);

                            ActionBean bean = new ActionBean(action);
                            bean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                            bean.setBelongUserId(action.getUserId());
                            bean.setRoute("api/syncAction");
                            JSONObject jsonObject = JSONObject.parseObject(bean.toString());
                            jsonObject.put("UserName", UserSharedPreferences.getString("name"));
                            // When getNetWorkStart returns 1, the payload is only queued as
                            // SyncBean type 4. Otherwise it is sent now and queued only if the
                            // request fails.
                            if (NetUtil.getNetWorkStart(this) == 1) {
                                SyncBean bean1 = new SyncBean();
                                bean1.setDataArr(jsonObject.toString());
                                bean1.setUserId(UserSharedPreferences.getString("UserId"));
                                bean1.setType(4);
                                SQL.getInstance().insertSyncBean(bean1);
                            } else {
                                BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        SQL.getInstance().insertSyncBean(jsonObject.toString(), 4);
                                    }

                                    @Override
                                    public void onNext(ResultEntity<String> stringResultEntity) {
                                    }
                                });
                            }
                        } else {
                            // Repeating action: the occurrence record is edited with op 12. If
                            // none exists yet, one is created from the action's repeat settings
                            // and this occurrence's times.
                            ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, Long.parseLong(repeatno));
                            if (actionRepeatBean == null) {
                                actionRepeatBean = new ActionRepeatBean();
                                actionRepeatBean.setOp("12");
                                actionRepeatBean.setDescription(desc);
                                actionRepeatBean.setStatus("0");
                                actionRepeatBean.setUserId(UserSharedPreferences.getString("UserId"));
                                actionRepeatBean.setModifyAll("0");
                                actionRepeatBean.setActionId(String.valueOf(action.getId()));
                                actionRepeatBean.setRepeatNo(Integer.parseInt(repeatno));
                                actionRepeatBean.setRepeat_week(action.getRepeat_week());
                                actionRepeatBean.setRepeat_num(String.valueOf(action.getRepeat_num()));
                                actionRepeatBean.setRepeat_every(String.valueOf(action.getRepeat_every()));
                                // The local id of the new record is the current epoch second.
                                actionRepeatBean.setId_Local(System.currentTimeMillis() / 1000);
                                actionRepeatBean.setRepeat_Duetime("");

                                actionRepeatBean.setCycle(action.getCycle());
                                actionRepeatBean.setFormer_StartTime(starttime);
                                actionRepeatBean.setFormer_DueTime(duetime);
                                actionRepeatBean.setStartTime(starttime);
                                actionRepeatBean.setDueTime(duetime);
                                actionRepeatBean.setDurationTime(String.valueOf(action.getDurationTime()));
                            } else {
                                actionRepeatBean.setDescription(desc);
                                actionRepeatBean.setOp("12");
                                SQL.getInstance().updateActionRepeat(actionRepeatBean);
                            }
                            // The queued path stores the record locally and then queues type 5.
                            // The direct path stores it only on failure, or from the server's
                            // reply, which may carry several repeat records that are all inserted
                            // or replaced.
                            if (NetUtil.getNetWorkStart(this) == 1) {
                                SQL.getInstance().insertOrReplaceActionRepeat(actionRepeatBean);
                                SyncBean bean = new SyncBean();
                                actionRepeatBean.setRoute("api/syncAction");
                                bean.setDataArr(actionRepeatBean.toString());
                                bean.setUserId(UserSharedPreferences.getString("UserId"));
                                bean.setType(5);
                                SQL.getInstance().insertSyncBean(bean);
                            } else {
                                final ActionRepeatBean repeatBean = actionRepeatBean;
                                BaseNetService.syncAction(actionRepeatBean.toString(), new MyObserver<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        SQL.getInstance().insertOrReplaceActionRepeat(repeatBean);
                                        repeatBean.setRoute("api/syncAction");
                                        SQL.getInstance().insertSyncBean(repeatBean.toString(), 5);
                                    }

                                    @Override
                                    public void onNext(ResultEntity<String> jsonObjectResultEntity) {
                                        String data1 = JSON.parseObject(jsonObjectResultEntity.getData(), SyncDataBean.class).getData();
                                        List<String> strings = JSON.parseArray(data1, String.class);
                                        for (String data2 : strings) {
                                            ActionRepeatBean bean = JSON.parseObject(data2, ActionRepeatBean.class);
                                            SQL.getInstance().insertOrReplaceActionRepeat(bean);
                                        }
                                    }
                                });
                            }
                        }
                        HomeFragment mainFragment2 = new HomeFragment();
                        mainFragment2.listViewNotifyDataSetChanged();
                        break;
                    }
                    case 4: {
                        // Location result: an empty address, or the placeholder for none, also
                        // clears the coordinates. The change is saved with op 16 for the owner or
                        // 34 for a shared viewer and synced like the description.
                        String address = data.getStringExtra("address");
                        String locationx = data.getStringExtra("locationX");
                        String locationy = data.getStringExtra("locationY");
                        location_value.setText(address);
                        action.setLocationName(address);
                        if ("".equals(address) || "无".equals(address)) {
                            locationx = "";
                            locationy = "";
                        }
                        action.setLocationX(locationx);
                        action.setLocationY(locationy);
                        if (action.getProjectId() != 0) {
                            String contactId3 = SQL.getInstance().getProjectById(action.getProjectId()).getContactId();
                            if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                                contactId3 = contactId3.substring(1);
                            }
                            if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                                contactId3 = contactId3.substring(0, contactId3.length() - 1);
                            }
                            action.setProjectContactId(contactId3);
                        } else {
                            action.setProjectContactId("");
                        }

                        String contactId2 = action.getContactId();
                        if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
                            contactId2 = contactId2.substring(1);
                        }
                        if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
                            contactId2 = contactId2.substring(0, contactId2.length() - 1);
                        }
                        action.setContactId(contactId2);

                        if (action.getUserId() == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
                            action.setOp("16");
                        } else {
                            action.setOp("34");
                        }
                        SQL.getInstance().updateAction(action);

                        ActionBean bean = new ActionBean(action);
                        bean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                        bean.setBelongUserId(action.getUserId());
                        bean.setRoute("api/syncAction");
                        JSONObject jsonObject = JSONObject.parseObject(bean.toString());
                        jsonObject.put("UserName", UserSharedPreferences.getString("name"));
                        if (NetUtil.getNetWorkStart(this) == 1) {
                            SyncBean bean1 = new SyncBean();
                            bean1.setDataArr(jsonObject.toString());
                            bean1.setUserId(UserSharedPreferences.getString("UserId"));
                            bean1.setType(4);
                            SQL.getInstance().insertSyncBean(bean1);
                        } else {
                            BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    SQL.getInstance().insertSyncBean(jsonObject.toString(), 4);
                                }

                                @Override
                                public void onNext(ResultEntity<String> stringResultEntity) {
                                }
                            });
                        }
                        HomeFragment mainFragment2 = new HomeFragment();
                        mainFragment2.listViewNotifyDataSetChanged();
                        break;
                    }
                    case 5:
                        // Contact result: a value made only of commas means no contacts. The
                        // previous list is kept in ContactId_old, the new one is trimmed, and op 7
                        // is sent directly without queueing.
                        String ca = data.getStringExtra("contactid");
                        if (",,".equals(ca) || ",".equals(ca) || ",".equals(ca)) {
                            ca = "";
                        }

                        action.setOp("7");
                        // A current list longer than one character is trimmed before being stored
                        // as the old contacts; a shorter one is stored as it is.
                        if (action.getContactId().length() > 1) {
                            String contactId = action.getContactId();
                            if (contactId.length() > 0 && contactId.substring(0, 1).equals(",")) {
                                contactId = contactId.substring(1);
                            }
                            if (contactId.length() > 0 && contactId.substring(contactId.length() - 1).equals(",")) {
                                contactId = contactId.substring(0, contactId.length() - 1);
                            }
                            action.setContactId_old(contactId);
                        } else {
                            action.setContactId_old(action.getContactId());
                        }
                        if (!"".equals(ca)) {
                            if (ca.length() > 0 && ca.substring(0, 1).equals(",")) {
                                ca = ca.substring(1);
                            }
                            if (ca.length() > 0 && ca.substring(ca.length() - 1).equals(",")) {
                                ca = ca.substring(0, ca.length() - 1);
                            }
                            action.setContactId(ca);
                        } else {
                            action.setContactId(ca);
                        }
                        if (action.getProjectId() != 0) {
                            String contactId3 = SQL.getInstance().getProjectById(action.getProjectId()).getContactId();
                            if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                                contactId3 = contactId3.substring(1);
                            }
                            if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                                contactId3 = contactId3.substring(0, contactId3.length() - 1);
                            }
                            action.setProjectContactId(contactId3);
                        } else {
                            action.setProjectContactId("");
                        }

                        JSONObject jsonObject1 = JSONObject.parseObject(action.toString());
                        jsonObject1.put("UserName", UserSharedPreferences.getString("name"));
                        BaseNetService.syncAction(jsonObject1.toString(), new MyObserver<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(ResultEntity<String> stringResultEntity) {
                                // After a successful send, an action in status 5 is returned to
                                // status 0 by doaction.
                                if (action.getStatus() == 5) {
                                    doaction();
                                }
                            }
                        });

                        break;
                    default:
                        break;
                }
                break;
            case REQUEAT_CODE:
                // Gallery picks: stored images plus the new selection may not exceed 3. For
                // example, 2 stored plus 2 picked makes 4, which is refused before any upload.
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (SQL.getInstance().getAttatchImgByActionId(action.getId()).size() + list.size() > 3) {
                        ToastUtil.showLong("添加失败！最多上传三张图片！");
                        break;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Each picked image is decoded, re-compressed to JPEG at quality 50 and
                        // uploaded as type 1 with no name.
                        String[] base64Date = bitmapToBase64(BitmapFactory.decodeFile(list.get(i).toString()));
                        upload(base64Date, "1", "", "");
                    }
                }
                break;
            case TAKE_PICTURE:
                // Camera result: the photo is read from the file given to the camera, using
                // cameraSavePath on API 24+ and the Uri path below that. It is checked against the
                // 3-image limit and uploaded under cameraName.
                if (resultCode == RESULT_OK) {
                    if (SQL.getInstance().getAttatchImgByActionId(action.getId()).size() + 1 > 3) {
                        ToastUtil.showLong("添加失败！最多上传三张图片！");
                        break;
                    }
                    Bitmap bitmap = null;
                    String[] base64Date;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bitmap = getBitmapFromUrl(String.valueOf(cameraSavePath));
                    } else {
                        bitmap = getBitmapFromUrl(uri.getEncodedPath());
                    }
                    base64Date = bitmapToBase64(bitmap);
                    upload(base64Date, "1", cameraName, "");

                }
                break;
            case TAKE_FILE:
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        Uri fileUri = data.getData();
                        if (fileUri == null) {
                            return;
                        }
                        String filePath = FindFileUtil.getPath(this, fileUri);
                        File file = new File(filePath);
                        // Only doc, docx, xls, xlsx, txt and pdf pass. The check uses the text
                        // after the last dot and is case-sensitive, so "PDF" is refused. Accepted
                        // files are uploaded as type 3 with that extension.
                        String[] fname = filePath.split("\\.");
                        if (!"doc".equals(fname[fname.length - 1]) && !"docx".equals(fname[fname.length - 1]) && !"xls".equals(fname[fname.length - 1])
                                && !"xlsx".equals(fname[fname.length - 1]) && !"txt".equals(fname[fname.length - 1]) && !"pdf".equals(fname[fname.length - 1])) {
                            ToastUtil.showLong("只能上传（word、excel、pdf、txt）文件！");
                            break;
                        }
                        upload(file2Base64(file), "3", "", fname[fname.length - 1]);
                    }
                }
                break;
        }
        // Every branch ends here with a redraw and a notice reload, except the early return when
        // the chooser gave no Uri.
        getView();
        Message message = new Message();
        message.what = 8;
        handler.sendMessage(message);
    }

    /**
     * Returns a status-5 action to status 0 with op 2, saves it, refreshes its home item and syncs
     * it. The sync is queued when getNetWorkStart returns 1; otherwise it is sent, and queued only
     * on failure.
     */
    private void doaction() {
        action.setStatus(0);

        action.setOp("2");
        if (action.getProjectId() != 0) {
            String contactId3 = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
            if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                contactId3 = contactId3.substring(1);
            }
            if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                contactId3 = contactId3.substring(0, contactId3.length() - 1);
            }
            action.setProjectContactId(contactId3);
        } else {
            action.setProjectContactId("");
        }

        String contactId2 = action.getContactId();
        if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
            contactId2 = contactId2.substring(1);
        }
        if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
            contactId2 = contactId2.substring(0, contactId2.length() - 1);
        }
        action.setContactId(contactId2);

        SQL.getInstance().updateAction(action);
        HomeFragment mainFragment3 = new HomeFragment();
        mainFragment3.syncChangeItem(action.getId());

        action.setRoute("api/syncAction");
        JSONObject jsonObject2 = JSONObject.parseObject(action.toString());
        jsonObject2.put("UserName", UserSharedPreferences.getString("name"));
        if (NetUtil.getNetWorkStart(ActionActivity.this) == 1) {
            SyncBean bean = new SyncBean();
            bean.setDataArr(jsonObject2.toString());
            bean.setUserId(UserSharedPreferences.getString("UserId"));
            bean.setType(4);
            SQL.getInstance().insertSyncBean(bean);
        } else {
            BaseNetService.syncAction(jsonObject2.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    SQL.getInstance().insertSyncBean(jsonObject2.toString(), 4);
                }

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {

                    } else {
                        // A 404 reply shows the server message. Once the dialog closes, the token
                        // is marked expired and LoginActivity opens; other failures just toast the
                        // message.
                        if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActionActivity.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "expired");
                                    Intent i = new Intent(ActionActivity.this, LoginActivity.class);
                                    startActivity(i);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addnextaction:
                // Shows the input row and forces focus and the soft keyboard, so the user can type
                // at once. Enter or leaving the field saves the text.
                addnextaction.setVisibility(View.GONE);
                nextactionname.setText("");
                nextaction.setVisibility(View.VISIBLE);
                timeline.setVisibility(View.VISIBLE);
                timelineview.setVisibility(View.VISIBLE);
                nextactionname.setFocusable(true);
                nextactionname.setCursorVisible(true);
                nextactionname.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    // Flag 2 is InputMethodManager.SHOW_FORCED.
                    inputManager.showSoftInput(nextactionname, 2);
                }
                break;
            case R.id.more:
                View view1 = getLayoutInflater().inflate(R.layout.poplist, null, false);
                view1.setBackgroundResource(R.drawable.radius_white_3dp);
                // The popup is anchored below the title and shifted to screen width minus 172 dp,
                // which puts it at the right edge. Any touch on its content dismisses it.
                popupWindow = new PopupWindow(view1, 0, 0, true);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setElevation(40);
                Display display = getWindowManager().getDefaultDisplay();
                popupWindow.showAsDropDown(title, display.getWidth() - DataUtil.dpToPx(getResources(), 172), 0, Gravity.START);
                view1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });
                ListView listView = (ListView) view1.findViewById(R.id.poplist);
                String[] data;
                // The menu depends on role and type. A non-owner gets only leave share, and type 4
                // gets only convert back. A non-repeating action gets attachment, to project,
                // someday, copy and to reminder; a repeating one gets attachment, to project and
                // to reminder. The same position can therefore mean different items below.
                if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) action.getUserId()) {
                    data = new String[]{"退出共享"};
                } else if (action.getType() == 4) {
                    data = new String[]{"转为行动"};
                } else if ("".equals(action.getCycle())) {
                    data = new String[]{"添加附件", "转为分组", "放入将来某天", "复制行动", "转为提醒"};
                } else {
                    data = new String[]{"添加附件", "转为分组", "转为提醒"};
                }
                listView.setAdapter(new ArrayAdapter(this, R.layout.simple_list_item_new, data));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Every menu item needs the server. When getNetWorkStart returns 1,
                        // nothing runs and a toast asks for a connection.
                        if (NetUtil.getNetWorkStart(ActionActivity.this) == 1) {
                            ToastUtil.showShort("网络连接失败，请在有网状态下进行此操作！");
                        } else {

                            switch (i) {
                                case 0:
                                    // Position 0 is leave share for non-owners, convert back to
                                    // type 0 for type 4, and otherwise the attachment source
                                    // dialog.
                                    if (Integer.parseInt(UserSharedPreferences.getString("UserId")) != (int) action.getUserId()) {
                                        new AlertDialog.Builder(ActionActivity.this).setMessage("您确认退出此共享行动吗？").setPositiveButton(
                                                getString(R.string.sure),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                                        quitShare();
                                                    }
                                                }).setNegativeButton(getString(R.string.cancal), null).show();
                                    } else {
                                        if (action.getType() == 4) {
                                            changeType(0);
                                        } else {
                                            List<DialogListBean> list = new ArrayList<>();
                                            list.add(new DialogListBean("相机"));
                                            list.add(new DialogListBean("图片"));
                                            list.add(new DialogListBean("录音"));
                                            list.add(new DialogListBean("其他"));
                                            // The chosen source is read from fjno when the list
                                            // dialog closes.
                                            centerDialogList = new CenterDialogList(ActionActivity.this, R.layout.dialoglist, new int[]{}, list, 13);
                                            centerDialogList.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    switch (fjno) {
                                                        case 0:
                                                            // Camera: with both permissions granted, the capture
                                                            // starts now and writes to cameraSavePath; otherwise
                                                            // permissions are requested and onPermissionsGranted
                                                            // starts it. On API 24+ the file is exposed through
                                                            // the FileProvider with read permission granted.
                                                            if (EasyPermissions.hasPermissions(ActionActivity.this, permissions)) {
                                                                Toast.makeText(ActionActivity.this, "已经申请相关权限", Toast.LENGTH_SHORT).show();

                                                                cameraName = System.currentTimeMillis() / 1000 + "_00_" + UserSharedPreferences.getString("UserId");
                                                                cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/wegoal/" + cameraName + ".jpg");
                                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                                    uri = FileProvider.getUriForFile(ActionActivity.this,
                                                                            "com.example.wegoal.fileprovider", cameraSavePath);
                                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                } else {
                                                                    uri = Uri.fromFile(cameraSavePath);
                                                                }
                                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                                                startActivityForResult(intent, TAKE_PICTURE);
                                                            } else {
                                                                EasyPermissions.requestPermissions(ActionActivity.this, "需要获取您的相册、照相使用权限", 1, permissions);
                                                            }
                                                            break;
                                                        case 1:
                                                            // Gallery result comes back under REQUEAT_CODE,
                                                            // where the three-image limit is checked against
                                                            // stored images.
                                                            Intent intent = new Intent(ActionActivity.this, MultiImageSelectorActivity.class);
                                                            // 是否显示拍摄图片
                                                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                                                            // 最大可选择图片数量
                                                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 2);
                                                            // 选择模式
                                                            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                                                            startActivityForResult(intent, REQUEAT_CODE);
                                                            break;
                                                        case 2:
                                                            // Recording: the first onRecord call starts the
                                                            // service, and dismissing the recording dialog calls
                                                            // it again to stop. Config.voicestarttime marks the
                                                            // start in epoch seconds.
                                                            onRecord(mStartRecording);
                                                            mStartRecording = !mStartRecording;

                                                            centerDialogVoice = new CenterDialogVoice(ActionActivity.this, R.layout.fragment_record, null);
                                                            centerDialogVoice.show();
                                                            Config.voicestarttime = System.currentTimeMillis() / 1000;

                                                            centerDialogVoice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                @Override
                                                                public void onDismiss(DialogInterface dialog) {
                                                                    onRecord(mStartRecording);
                                                                    mStartRecording = !mStartRecording;
                                                                    // After the stop, this polls every 500 ms, starting
                                                                    // 1 s later, until Config.voicesuccess is set. It
                                                                    // then clears the flag, refreshes attachments and
                                                                    // cancels only this task, so the shared timer stays
                                                                    // usable for later recordings.
                                                                    TimerTask timerTask = new TimerTask() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (Config.voicesuccess) {
                                                                                Config.voicesuccess = false;
                                                                                refreshAttatchList();
                                                                                cancel();
                                                                            }
                                                                        }
                                                                    };
                                                                    timer.schedule(timerTask, 1000, 500);
                                                                }
                                                            });

                                                            break;
                                                        case 3:
                                                            selectFile();
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    // Reset so that the next dismissal without a choice
                                                    // reaches the default case.
                                                    fjno = 4;
                                                }
                                            });
                                            centerDialogList.show();
                                        }
                                    }
                                    break;
                                case 1:
                                    // Position 1, convert to project, is allowed only when the
                                    // action has no contacts; empty, "0", "," and ",," all count
                                    // as none.
                                    if ("".equals(action.getContactId()) || "0".equals(action.getContactId()) || ",".equals(action.getContactId()) || ",,".equals(action.getContactId())) {
                                        new AlertDialog.Builder(ActionActivity.this).setMessage("确定将此行动转为分组吗？").setPositiveButton(
                                                getString(R.string.sure),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                                        toProject();
                                                    }
                                                }).setNegativeButton(getString(R.string.cancal), null).show();
                                    } else {
                                        ToastUtil.showLong("此行动已委托，不能转换！");
                                    }
                                    break;
                                case 2:
                                    // Position 2 is someday in the non-repeating menu and to
                                    // reminder in the shorter repeating menu. Someday sets status
                                    // 5 with op 2, syncs, removes the schedule entry and closes
                                    // the screen.
                                    if ("".equals(action.getCycle())) {
                                        if ("".equals(action.getContactId()) || "0".equals(action.getContactId()) || ",".equals(action.getContactId()) || ",,".equals(action.getContactId())) {
                                            action.setStatus(5);
                                            action.setOp("2");
                                            if (action.getProjectId() != 0) {
                                                String contactId3 = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
                                                if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                                                    contactId3 = contactId3.substring(1);
                                                }
                                                if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                                                    contactId3 = contactId3.substring(0, contactId3.length() - 1);
                                                }
                                                action.setProjectContactId(contactId3);
                                            } else {
                                                action.setProjectContactId("");
                                            }

                                            String contactId = action.getContactId();
                                            if (contactId.length() > 0 && contactId.substring(0, 1).equals(",")) {
                                                contactId = contactId.substring(1);
                                            }
                                            if (contactId.length() > 0 && contactId.substring(contactId.length() - 1).equals(",")) {
                                                contactId = contactId.substring(0, contactId.length() - 1);
                                            }
                                            action.setContactId(contactId);
                                            if (NetUtil.getNetWorkStart(ActionActivity.this) == 1) {
                                                SyncBean bean = new SyncBean();
                                                action.setRoute("api/syncAction");
                                                bean.setDataArr(action.toString());
                                                bean.setUserId(UserSharedPreferences.getString("UserId"));
                                                bean.setType(4);
                                                SQL.getInstance().insertSyncBean(bean);
                                            } else {
                                                BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        action.setRoute("api/syncAction");
                                                        SQL.getInstance().insertSyncBean(action.toString(), 4);
                                                    }

                                                    @Override
                                                    public void onNext(ResultEntity<String> stringResultEntity) {
                                                    }
                                                });
                                            }
                                            // The local row is updated after the send has started;
                                            // if that send fails, the error callback queues the
                                            // action as it is at that moment.
                                            SQL.getInstance().updateAction(action);
                                            SQL.getInstance().deleteScheduleItemById(action.getId().intValue(), (int) action.getId_Local());
                                            finish();
                                        } else {
                                            ToastUtil.showLong("委托行动不能放入将来某天！");
                                        }
                                    } else {
                                        if ("".equals(action.getContactId()) || "0".equals(action.getContactId()) || ",".equals(action.getContactId()) || ",,".equals(action.getContactId())) {
                                            // Confirmation comes first because changeType(4)
                                            // deletes repeat data through
                                            // deleteActionRepeatByCount.
                                            new AlertDialog.Builder(ActionActivity.this).setMessage("将删除重复行动的完成记录，确认转换吗？").setPositiveButton(
                                                    getString(R.string.sure),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                                            changeType(4);
                                                        }
                                                    }).setNegativeButton(getString(R.string.cancal), null).show();
                                        } else {
                                            ToastUtil.showLong("委托行动不能转为提醒！");
                                        }
                                    }
                                    break;
                                case 3:
                                    // Position 3 copies the action: no server id, a new local id
                                    // from the current second, the name with a copy suffix, op 1,
                                    // and no contacts.
                                    ActionBean actionBean = new ActionBean(action);
                                    local = System.currentTimeMillis() / 1000;
                                    actionBean.setId(null);
                                    actionBean.setId_Local(local);
                                    actionBean.setName(actionBean.getName() + " 副本");
                                    actionBean.setOp("1");
                                    actionBean.setContactId("");
                                    actionBean.setProjectContactId("");
                                    if (NetUtil.getNetWorkStart(ActionActivity.this) == 1) {
                                        // Queued copy: it is inserted locally and, if it does not
                                        // repeat and has a start or due time, gets a schedule
                                        // entry. Then sub-actions are copied, the action is
                                        // queued, the other list is refreshed and the screen
                                        // closes.
                                        SQL.getInstance().insertAction(actionBean);
                                        if ("".equals(actionBean.getCycle()) && (actionBean.getStartTime().intValue() > 0 || actionBean.getDueTime().intValue() > 0)) {
                                            ScheduleItemBean scheduleItemBean = new ScheduleItemBean();
                                            scheduleItemBean.setActionid(actionBean.getId());
                                            scheduleItemBean.setActionidlocal(actionBean.getId_Local());
                                            if (actionBean.getStartTime() != 0) {
                                                // The schedule timestamp uses the start if set,
                                                // otherwise the due time, both converted to
                                                // milliseconds.
                                                scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getStartTime() * 1000));
                                            } else {
                                                scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(actionBean.getDueTime() * 1000));
                                            }
                                            scheduleItemBean.setStartTime(actionBean.getStartTime());
                                            scheduleItemBean.setContent(actionBean.getName());
                                            scheduleItemBean.setContactId("");
                                            scheduleItemBean.setMid(String.valueOf(actionBean.getMid()));
                                            scheduleItemBean.setEndTime(actionBean.getDueTime());
                                            scheduleItemBean.setFlag(actionBean.getFlag());
                                            scheduleItemBean.setType(actionBean.getType());
                                            scheduleItemBean.setContextId(actionBean.getContextId());
                                            scheduleItemBean.setProjectId(actionBean.getProjectId());
                                            scheduleItemBean.setDesc(actionBean.getDescription());
                                            scheduleItemBean.setAction(true);
                                            if (actionBean.getProjectId() > 0) {
                                                String display = SQL.getInstance().getProjectById((long) actionBean.getProjectId()).getDisplay();
                                                // Visibility follows the project's display setting,
                                                // where "0" or "2" shows the entry. Without a
                                                // project it follows the stored preference for other
                                                // actions.
                                                scheduleItemBean.setShow("0".equals(display) || "2".equals(display));
                                            } else {
                                                scheduleItemBean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                                            }
                                            scheduleItemBean.setCount(0L);
                                            scheduleItemBean.setIsClass(2);
                                            SQL.getInstance().insertScheduleItem(scheduleItemBean);
                                        }
                                        // Sub-actions of the original are re-pointed to the copy
                                        // and posted as one op 4 batch. The reply is SyncDataBean
                                        // JSON nested twice, and holds the stored sub-actions.
                                        List<ActionSubBean> actionSubBeans = SQL.getInstance().getActionSubList(action.getId());
                                        List<RqActionSubBean> rq = new ArrayList<>();
                                        for (ActionSubBean bean : actionSubBeans) {
                                            bean.setActionId(String.valueOf(actionBean.getId()));
                                            bean.setId_Local(System.currentTimeMillis() / 1000);
                                            rq.add(new RqActionSubBean(bean));
                                        }
                                        if (rq.size() > 0) {
                                            RqDataArrBean4 rqDataArrBean = new RqDataArrBean4();
                                            rqDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
                                            rqDataArrBean.setDataArr(rq);
                                            rqDataArrBean.setOp("4");
                                            BaseNetService.syncArrAction(rqDataArrBean.toString(), new MyObserver<String>() {

                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onNext(ResultEntity<String> stringResultEntity) {
                                                    SyncDataBean bean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                                                    SyncDataBean bean1 = JSON.parseObject(bean.getData(), SyncDataBean.class);
                                                    List<ActionSubBean> actionSubBeans = JSON.parseArray(bean1.getData(), ActionSubBean.class);
                                                    SQL.getInstance().insertactionsublist(actionSubBeans);
                                                }
                                            });
                                        }
                                        SyncBean bean = new SyncBean();
                                        actionBean.setRoute("api/syncAction");
                                        bean.setDataArr(actionBean.toString());
                                        bean.setUserId(UserSharedPreferences.getString("UserId"));
                                        bean.setType(4);
                                        SQL.getInstance().insertSyncBean(bean);
                                        Message message = new Message();
                                        message.what = 2;
                                        handler.sendMessage(message);
                                        finish();
                                    } else {
                                        // Direct copy: inserted locally, then sent. On success,
                                        // the server id and creation time replace the local ones
                                        // for the row whose local id is local, and sub-actions
                                        // follow using the server id. A failure queues the copy as
                                        // type 4.
                                        SQL.getInstance().insertAction(actionBean);
                                        HomeFragment mainFragment3 = new HomeFragment();
                                        mainFragment3.syncChangeItem(actionBean.getId());
                                        BaseNetService.syncAction(actionBean.toString(), new MyObserver<String>() {
                                            @Override
                                            public void onCompleted() {
                                                Message message = new Message();
                                                message.what = 2;
                                                handler.sendMessage(message);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                actionBean.setRoute("api/syncAction");
                                                SQL.getInstance().insertSyncBean(actionBean.toString(), 4);
                                            }

                                            @Override
                                            public void onNext(ResultEntity<String> stringResultEntity) {
                                                if (stringResultEntity.isOk()) {
                                                    SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                                                    ActionBean bean = JSON.parseObject(syncDataBean.getData(), ActionBean.class);
                                                    SQL.getInstance().updateAcrion(bean.getId(), bean.getCreateTime(), local);
                                                    List<ActionSubBean> actionSubBeans = SQL.getInstance().getActionSubList(action.getId());
                                                    List<RqActionSubBean> rq = new ArrayList<>();
                                                    for (ActionSubBean bean1 : actionSubBeans) {
                                                        bean1.setActionId(String.valueOf(bean.getId()));
                                                        bean1.setId_Local(System.currentTimeMillis() / 1000);
                                                        rq.add(new RqActionSubBean(bean1));
                                                    }
                                                    if (rq.size() > 0) {
                                                        RqDataArrBean4 rqDataArrBean = new RqDataArrBean4();
                                                        rqDataArrBean.setUserId(UserSharedPreferences.getString("UserId"));
                                                        rqDataArrBean.setDataArr(rq);
                                                        rqDataArrBean.setOp("4");
                                                        BaseNetService.syncArrAction(rqDataArrBean.toString(), new MyObserver<String>() {

                                                            @Override
                                                            public void onCompleted() {

                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {

                                                            }

                                                            @Override
                                                            public void onNext(ResultEntity<String> stringResultEntity) {
                                                                SyncDataBean bean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                                                                SyncDataBean bean1 = JSON.parseObject(bean.getData(), SyncDataBean.class);
                                                                List<ActionSubBean> actionSubBeans = JSON.parseArray(bean1.getData(), ActionSubBean.class);
                                                                SQL.getInstance().insertactionsublist(actionSubBeans);
                                                            }
                                                        });
                                                    }
                                                } else {
                                                    if (stringResultEntity.getCode() == 404) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(ActionActivity.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {
                                                                UserSharedPreferences.saveString("token", "expired");
                                                                Intent i = new Intent(ActionActivity.this, LoginActivity.class);
                                                                startActivity(i);
                                                            }
                                                        });
                                                        builder.show();
                                                    } else {
                                                        ToastUtil.showShort(stringResultEntity.getMsg());
                                                    }
                                                }
                                            }
                                        });
                                        finish();
                                    }
                                    break;
                                // Position 4 exists only in the non-repeating menu. It converts to
                                // a reminder and is refused for actions with contacts.
                                case 4:
                                    if ("".equals(action.getContactId()) || "0".equals(action.getContactId()) || ",".equals(action.getContactId()) || ",,".equals(action.getContactId())) {
                                        changeType(4);
                                    } else {
                                        ToastUtil.showLong("委托行动不能转为提醒！");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                break;
            case R.id.edit:
                // Opens the full editor with ids and the occurrence. A reply with resultCode 1 is
                // read as actionidnew, starttime and duetime.
                Intent intent = new Intent(this, ActionsxActivity.class);
                Bundle bn = new Bundle();
                bn.putString("actionid", String.valueOf(action.getId()));
                bn.putString("idlocal", String.valueOf(action.getId_Local()));
                bn.putString("starttime", starttime);
                bn.putString("duetime", duetime);
                bn.putString("from", from);
                bn.putString("repeatno", repeatno);
                intent.putExtras(bn);
                startActivityForResult(intent, 1);
                break;
            case R.id.delete:
                String str = "";
                // The confirmation text gains a note when repeatno is above 0; repeatno is parsed
                // here, so it must be numeric.
                if (Integer.parseInt(repeatno) > 0) {
                    str = "将删除所有重复行动，";
                }
                new AlertDialog.Builder(this).setMessage(str + getResources().getString(R.string.suredelete)).setPositiveButton(
                        getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                deleteAction();
                            }
                        }).setNegativeButton(getString(R.string.cancal), null).show();
                break;
            case R.id.contact:
                Intent intent2 = new Intent(this, CollectActionEditContactActivity.class);
                Bundle bn2 = new Bundle();
                bn2.putString("id", action.getContactId());
                bn2.putString("name", action.getName());
                bn2.putString("starttime", starttime);
                bn2.putString("duetime", duetime);
                intent2.putExtras(bn2);
                startActivityForResult(intent2, 1);
                break;
            case R.id.location:
                Intent intent1 = new Intent(this, SelectAddressActivity.class);
                Bundle bn1 = new Bundle();
                bn1.putString("address", action.getLocationName());
                bn1.putString("locationX", action.getLocationX());
                bn1.putString("locationY", action.getLocationY());
                intent1.putExtras(bn1);
                startActivityForResult(intent1, 1);
                break;
            case R.id.description:
                Intent intent4 = new Intent(this, CollectActionEditDescriptionActivity.class);
                Bundle bn4 = new Bundle();
                if (desc.length() > 0) {
                    bn4.putString("desc", desc);
                } else {
                    bn4.putString("desc", action.getDescription());
                }
                intent4.putExtras(bn4);
                startActivityForResult(intent4, 1);
                break;
        }
    }

    /**
     * Marks the action op 3, removes it and its schedule entries locally, trims the contact lists
     * and syncs. A share creator sends op 36 with itself as user and the action's user as owner.
     * The screen closes at once without waiting for the server.
     */
    private void deleteAction() {
        action.setOp("3");
        SQL.getInstance().deleteAction(action);
        SQL.getInstance().deleteScheduleItemList(action.getId(), action.getId_Local());

        if (action.getProjectId() != 0) {
            String contactId3 = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
            if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                contactId3 = contactId3.substring(1);
            }
            if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                contactId3 = contactId3.substring(0, contactId3.length() - 1);
            }
            action.setProjectContactId(contactId3);
        } else {
            action.setProjectContactId("");
        }
        String contactId2 = action.getContactId();
        if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
            contactId2 = contactId2.substring(1);
        }
        if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
            contactId2 = contactId2.substring(0, contactId2.length() - 1);
        }
        action.setContactId(contactId2);
        ActionBean bean = new ActionBean(action);

        if (action.getShareCreateUserId() == Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
            bean.setOp("36");
            bean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
            bean.setBelongUserId(action.getUserId());
        }
        bean.setRoute("api/syncAction");
        JSONObject jsonObject = JSONObject.parseObject(bean.toString());
        jsonObject.put("UserName", UserSharedPreferences.getString("name"));
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean bean1 = new SyncBean();
            bean1.setDataArr(jsonObject.toString());
            bean1.setUserId(UserSharedPreferences.getString("UserId"));
            bean1.setType(4);
            SQL.getInstance().insertSyncBean(bean1);
        } else {
            BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    SQL.getInstance().insertSyncBean(jsonObject.toString(), 4);
                }

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {

                    } else {
                        if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActionActivity.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "expired");
                                    Intent i = new Intent(ActionActivity.this, LoginActivity.class);
                                    startActivity(i);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }
                }
            });
        }
        finish();
    }

    /**
     * Converts the action into a project. When getNetWorkStart returns 1, the project is inserted
     * locally, actions are created from the sub-actions, and the project is queued as type 1.
     * Otherwise the project is sent first, and only a successful reply with server id and times
     * leads to the local insert and createActions. A failed request only shows a toast, leaving
     * the action as it was.
     */
    private void toProject() {
        if (NetUtil.getNetWorkStart(this) == 1) {
            ProjectBean bean = getRqSyncProjectBean();
            SQL.getInstance().insertProject(bean);
            createActions(bean.getId());
            SyncBean bean1 = new SyncBean();
            bean1.setDataArr(bean.toString());
            bean1.setUserId(UserSharedPreferences.getString("UserId"));
            bean1.setType(1);
            SQL.getInstance().insertSyncBean(bean1);
        } else {
            BaseNetService.syncProject(getRqSyncProjectBean().toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    if (stringResultEntity.isOk()) {
                        SyncDataBean bean1 = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                        ProjectBean bean = getRqSyncProjectBean();
                        ProjectBean bean2 = JSON.parseObject(bean1.getData(), ProjectBean.class);
                        bean.setId(bean2.getId());
                        bean.setUpdateTime(bean2.getUpdateTime());
                        bean.setCreateTime(bean2.getCreateTime());
                        SQL.getInstance().insertProject(bean);
                        createActions(bean.getId());
                    } else {
                        if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActionActivity.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "expired");
                                    Intent i = new Intent(ActionActivity.this, LoginActivity.class);
                                    startActivity(i);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns each sub-action into a full action that copies this action's fields, with the
     * sub-action's name and the new project id, then deletes this action. Local ids count up from
     * the current second, for example 1000, 1001, 1002, so copies made within one second stay
     * distinct.
     */
    private void createActions(long id) {
        long id_local = System.currentTimeMillis() / 1000;
        for (ActionSubBean actionSubBean : actionSubBeanList) {
            ActionBean bean = new ActionBean(action);
            bean.setName(actionSubBean.getName());
            bean.setProjectId((int) id);
            bean.setId_Local(id_local);
            id_local++;
            bean.setOp("1");
            if (NetUtil.getNetWorkStart(ActionActivity.this) == 1) {
                SyncBean bean1 = new SyncBean();
                bean.setRoute("api/syncAction");
                bean1.setDataArr(bean.toString());
                bean1.setUserId(UserSharedPreferences.getString("UserId"));
                bean1.setType(4);
                SQL.getInstance().insertSyncBean(bean1);
                SQL.getInstance().insertAction(bean);
                // A schedule entry is added only when the new action has a start or due time. Its
                // visibility follows the new project's display flag.
                if (bean.getStartTime().intValue() > 0 || bean.getDueTime().intValue() > 0) {
                    ScheduleItemBean scheduleItemBean = new ScheduleItemBean();
                    scheduleItemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    scheduleItemBean.setActionid(bean.getId());
                    scheduleItemBean.setActionidlocal(bean.getId_Local());
                    if (bean.getStartTime() != 0) {
                        scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(bean.getStartTime() * 1000));
                    } else {
                        scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(bean.getDueTime() * 1000));
                    }
                    scheduleItemBean.setStartTime(bean.getStartTime());
                    scheduleItemBean.setContent(bean.getName());
                    scheduleItemBean.setContactId("");
                    scheduleItemBean.setMid(String.valueOf(bean.getMid()));
                    scheduleItemBean.setEndTime(bean.getDueTime());
                    scheduleItemBean.setType(bean.getType());
                    scheduleItemBean.setFlag(bean.getFlag());
                    scheduleItemBean.setContextId(bean.getContextId());
                    scheduleItemBean.setProjectId(bean.getProjectId());
                    scheduleItemBean.setDesc(bean.getDescription());
                    scheduleItemBean.setAction(true);
                    String display = SQL.getInstance().getProjectById((long) bean.getProjectId()).getDisplay();
                    scheduleItemBean.setShow("0".equals(display) || "2".equals(display));
                    scheduleItemBean.setCount(0L);
                    scheduleItemBean.setIsClass(2);
                    SQL.getInstance().insertScheduleItem(scheduleItemBean);
                }
            } else {
                // Direct path: each copy is sent on its own, and the server's version is inserted
                // together with its schedule entry. A failure queues that copy as type 4.
                BaseNetService.syncAction(bean.toString(), new MyObserver<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        bean.setRoute("api/syncAction");
                        SQL.getInstance().insertSyncBean(bean.toString(), 4);
                    }

                    @Override
                    public void onNext(ResultEntity<String> stringResultEntity) {
                        if (stringResultEntity.isOk()) {
                            SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                            ActionBean bean = JSON.parseObject(syncDataBean.getData(), ActionBean.class);
                            SQL.getInstance().insertAction(bean);
                            if (bean.getStartTime().intValue() > 0 || bean.getDueTime().intValue() > 0) {
                                ScheduleItemBean scheduleItemBean = new ScheduleItemBean();
                                scheduleItemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                                scheduleItemBean.setActionid(bean.getId());
                                scheduleItemBean.setActionidlocal(bean.getId_Local());
                                if (bean.getStartTime() != 0) {
                                    scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(bean.getStartTime() * 1000));
                                } else {
                                    scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(bean.getDueTime() * 1000));
                                }
                                scheduleItemBean.setStartTime(bean.getStartTime());
                                scheduleItemBean.setContent(bean.getName());
                                scheduleItemBean.setContactId("");
                                scheduleItemBean.setMid(String.valueOf(bean.getMid()));
                                scheduleItemBean.setEndTime(bean.getDueTime());
                                scheduleItemBean.setType(bean.getType());
                                scheduleItemBean.setFlag(bean.getFlag());
                                scheduleItemBean.setContextId(bean.getContextId());
                                scheduleItemBean.setProjectId(bean.getProjectId());
                                scheduleItemBean.setDesc(bean.getDescription());
                                scheduleItemBean.setAction(true);
                                String display = SQL.getInstance().getProjectById((long) bean.getProjectId()).getDisplay();
                                scheduleItemBean.setShow("0".equals(display) || "2".equals(display));
                                scheduleItemBean.setCount(0L);
                                scheduleItemBean.setIsClass(2);
                                SQL.getInstance().insertScheduleItem(scheduleItemBean);
                            }
                        } else {
                            if (stringResultEntity.getCode() == 404) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ActionActivity.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        UserSharedPreferences.saveString("token", "expired");
                                        Intent i = new Intent(ActionActivity.this, LoginActivity.class);
                                        startActivity(i);
                                    }
                                });
                                builder.show();
                            } else {
                                ToastUtil.showShort(stringResultEntity.getMsg());
                            }
                        }
                    }
                });
            }

        }
        // Deleting the original also finishes the activity, while direct sends may still be in
        // flight.
        deleteAction();
    }

    /**
     * Builds the new project from the action's name and description, with the action's project as
     * parent FId. The class is inherited from that parent, or 1 without one; times and colors are
     * zero. The route is set so the same bean can be queued or sent.
     */
    private ProjectBean getRqSyncProjectBean() {
        ProjectBean projectBean = new ProjectBean();
        projectBean.setOp("1");
        projectBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        projectBean.setType(1);
        projectBean.setName(action.getName());
        projectBean.setDescription(action.getDescription());
        projectBean.setColor(0);
        projectBean.setFolderId(0);
        projectBean.setContactId("");
        projectBean.setFId(String.valueOf(action.getProjectId()));
        projectBean.setSeqType(1);
        projectBean.setStatus(0);
        projectBean.setAccessPermission(0);
        projectBean.setDisplay("0");
        projectBean.setDisplay2("0");
        if (action.getProjectId() > 0) {
            projectBean.setPClass(SQL.getInstance().getProjectById(Long.parseLong(projectBean.getFId())).getPClass());
        } else {
            projectBean.setPClass(1);
        }
        projectBean.setReviewRate(0);
        projectBean.setReviewStartTime(0L);
        projectBean.setStartTime(0L);
        projectBean.setDueTime(0L);
        projectBean.setRoute("api/syncProject");
        return projectBean;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is KEYCODE_BACK; the activity is finished before the default handling runs.
        if (paramInt == 4) {
            finish();
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Enter pressed on the sub-action field saves non-blank text. Both Enter cases are
        // consumed, so no newline is inserted; other keys pass through.
        if (i == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (!"".equals(nextactionname.getText().toString().trim())) {
                ActionSubBean actionSubBean = new ActionSubBean();
                actionSubBean.setName(nextactionname.getText().toString());
                insertAction(actionSubBean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills a new sub-action with zero times, op 22 and the action's trimmed contact lists. When
     * getNetWorkStart returns 1, it is stored and queued as type 6 at once. Otherwise it is sent
     * and stored locally only on failure, with the server reply passed to DoSync. Every path
     * reloads the list and clears the field.
     */
    private void insertAction(ActionSubBean actionSubBean1) {
        actionSubBean1.setId_Local(System.currentTimeMillis() / 1000);
        actionSubBean1.setActionId(String.valueOf(action.getId()));
        actionSubBean1.setStartTime("0");
        actionSubBean1.setDueTime("0");
        actionSubBean1.setDurationTime("0");
        actionSubBean1.setDescription("");
        actionSubBean1.setOp("22");
        actionSubBean1.setUserId(UserSharedPreferences.getString("UserId"));
        actionSubBean1.setStatus(0);
        if (action.getProjectId() != 0) {
            String contactId3 = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
            if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                contactId3 = contactId3.substring(1);
            }
            if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                contactId3 = contactId3.substring(0, contactId3.length() - 1);
            }
            actionSubBean1.setProjectContactId(contactId3);
        } else {
            actionSubBean1.setProjectContactId("");
        }

        String contactId2 = action.getContactId();
        if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
            contactId2 = contactId2.substring(1);
        }
        if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
            contactId2 = contactId2.substring(0, contactId2.length() - 1);
        }
        actionSubBean1.setContactId(contactId2);
        // Op 30 and the owner fields are set on bean, which is sent; actionSubBean1, which is
        // stored locally, keeps op 22.
        ActionSubBean bean = new ActionSubBean(actionSubBean1);
        if (action.getUserId() != Integer.parseInt(UserSharedPreferences.getString("UserId"))) {
            bean.setOp("30");
            bean.setBelongUserId(String.valueOf(action.getUserId()));
            bean.setUserId(UserSharedPreferences.getString("UserId"));
            bean.setShareCreateUserId(UserSharedPreferences.getString("UserId"));
        }
        bean.setRoute("api/syncAction");
        JSONObject jsonObject = JSONObject.parseObject(bean.toString());
        jsonObject.put("UserName", UserSharedPreferences.getString("name"));
        // The payload also carries the user name and the parent action's project id.
        jsonObject.put("ProjectId", action.getProjectId());

        if (NetUtil.getNetWorkStart(ActionActivity.this) == 1) {
            SQL.getInstance().insertActionSub(actionSubBean1);
            SyncBean bean1 = new SyncBean();
            bean1.setDataArr(jsonObject.toString());
            bean1.setUserId(UserSharedPreferences.getString("UserId"));
            bean1.setType(6);
            SQL.getInstance().insertSyncBean(bean1);

            actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
            sortActionSubBeanList();
            nextactionname.setText("");
        } else {
            BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {

                @Override
                public void onCompleted() {
                    actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                    sortActionSubBeanList();
                    nextactionname.setText("");
                }

                @Override
                public void onError(Throwable e) {
                    SQL.getInstance().insertActionSub(actionSubBean1);
                    SQL.getInstance().insertSyncBean(jsonObject.toString(), 6);
                    actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                    sortActionSubBeanList();
                    nextactionname.setText("");
                }

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                    DoSync.doSync(JSON.parseObject(syncDataBean.getData(), String.class));
                }
            });
        }
    }

    /**
     * Orders sub-actions by status ascending, then by id ascending: (status 1, id 5), (0, 9), (0,
     * 3) become (0, 3), (0, 9), (1, 5). The sorted list goes to the adapter, and message 5 redraws
     * it on the main thread, so network callbacks can call this.
     */
    private void sortActionSubBeanList() {
        Collections.sort(actionSubBeanList, new Comparator<ActionSubBean>() {
            @Override
            public int compare(ActionSubBean actionSubBean1, ActionSubBean actionSubBean2) {
                if (actionSubBean1.getStatus() > actionSubBean2.getStatus()) {
                    return 1;
                } else if (actionSubBean1.getStatus() == actionSubBean2.getStatus()) {
                    if (actionSubBean1.getId() > actionSubBean2.getId()) {
                        return 1;
                    } else if (actionSubBean1.getId() < actionSubBean2.getId()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    return -1;
                }
            }
        });
        nextActionAdapter.setActionSubBeanList(actionSubBeanList);
        Message message = new Message();
        message.what = 5;
        handler.sendMessage(message);
    }

    public void changeActionSubBean(ActionSubBean actionSubBean) {
    }

    /**
     * Scales the image to screen width minus 32 px while keeping its aspect ratio. For example, an
     * 800 x 600 bitmap on a 1080 px screen becomes 1048 x 1048 * 600 / 800 = 786.
     */
    public void picview(Bitmap bmp, ImageView imageView) {
        imageView.setImageBitmap(bmp);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int height = (getWindowManager().getDefaultDisplay().getWidth() - 32) * h / w;
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        para.width = getWindowManager().getDefaultDisplay().getWidth() - 32;
        para.height = height;
        imageView.setLayoutParams(para);
    }

    /**
     * Fills the start and due rows as year-month-day hour:minute plus the weekday, with month and
     * day unpadded and hour and minute padded by getCountName. Empty or "0" hides a row. The
     * second clock icon shows only when there is no start row.
     */
    private void setTime() {
        if ("".equals(starttime) || "0".equals(starttime)) {
            stimeview.setVisibility(View.GONE);
            stime.setVisibility(View.GONE);
        } else {
            stime.setVisibility(View.VISIBLE);
            stimeview.setVisibility(View.VISIBLE);
            timeimg1.setVisibility(View.VISIBLE);
            Date date2 = new Date(Long.parseLong(starttime) * 1000);
            String date2Stmp = date2.getYear() + 1900 + "-" + (date2.getMonth() + 1) + "-" + date2.getDate() + " " + getCountName(date2.getHours()) + ":" + getCountName(date2.getMinutes());
            stimel.setText(date2Stmp + " " + weeks[DataUtil.getWeek(Long.parseLong(starttime) * 1000)]);
        }
        if ("".equals(duetime) || "0".equals(duetime)) {
            dtime.setVisibility(View.GONE);
        } else {
            dtime.setVisibility(View.VISIBLE);
            if (stime.getVisibility() == View.VISIBLE) {
                timeimg2.setVisibility(View.GONE);
            } else {
                timeimg2.setVisibility(View.VISIBLE);
            }
            Date date2 = new Date(Long.parseLong(duetime) * 1000);
            String date2Stmp = date2.getYear() + 1900 + "-" + (date2.getMonth() + 1) + "-" + date2.getDate() + " " + getCountName(date2.getHours()) + ":" + getCountName(date2.getMinutes());
            dtimel.setText(date2Stmp + " " + weeks[DataUtil.getWeek(Long.parseLong(duetime) * 1000)]);
        }
    }

    /**
     * Formats epoch seconds, first rounding the minute up to a multiple of 5: 10:07 becomes 10:10,
     * and 10:58 becomes 11:00. In solar mode the result is yyyy-MM-dd HH:mm. With sfnls 1 it is
     * the lunar year, the month name (with a leap prefix when result[6] is 1) and the day name,
     * then a space and HH:mm.
     */
    public String changeTime(long time, int sfnls) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        if (calendar.get(Calendar.MINUTE) % 5 != 0) calendar.add(Calendar.MINUTE, 5 - calendar.get(Calendar.MINUTE) % 5);
        long[] result = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        boolean lm = false;
        if ((int) result[6] != 0) {
            lm = true;
        }
        int[] nl = null;
        String ny = "";
        String yi = "";
        String t = "";
        String hm;
        StringBuffer sb = new StringBuffer();
        if (sfnls == 1) {
            nl = LunarCalendar.lunarToSolar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), lm);
            ny = (int) result[6] == 1 ? "闰" + Util.getLunarNameOfMonth((int) result[1]) + getResources().getString(R.string.mouth) : Util.getLunarNameOfMonth((int) result[1]) + getResources().getString(R.string.mouth);
            yi = (int) result[0] + getResources().getString(R.string.year);
            t = Util.getLunarNameOfDay((int) result[2]);
            sb.append(String.format("%d-%02d-%02d", nl[0], nl[1], nl[2]));
        } else {
            sb.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        }
        sb.append(" ");
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0");
            sb.append(calendar.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            hm = "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            sb.append(calendar.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            hm = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        int mf;
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            // Rounding above has already made the minute a multiple of 5, so mf is minute / 5 and
            // picks the label; for example, 35 gives 7, which gives "35".
            mf = calendar.get(Calendar.MINUTE) / 5;
        } else {
            mf = calendar.get(Calendar.MINUTE) / 5 + 1;
        }
        mf = mf == 12 ? 0 : mf;
        sb.append(minuts[mf]);
        return sfnls == 1 ? yi + ny + t + " " + hm + minuts[mf] : sb.toString();
    }

    /**
     * Turns a cycle code into text: "" no repeat, d daily, w weekly with weekday names, m monthly
     * (a week value of "-1" means month end), y yearly. An interval of 0 or 1 reads as every unit,
     * anything else as every N units. Lunar wording applies to m and y when sfnls is 1.
     */
    public String ChangeCycle(String cycle, int repeatevery, String repeatweek) {
        String cyc = cycle;
        if (cyc.equals("")) {
            cyc = getResources().getString(R.string.norepeat);
        } else if (cyc.equals("d")) {
            if (repeatevery == 0 || repeatevery == 1) {
                cyc = getResources().getString(R.string.everyday);
            } else {
                cyc = getResources().getString(R.string.every) + repeatevery + getResources().getString(R.string.day) + getResources().getString(R.string.repeat);
            }
        } else if (cyc.equals("w")) {
            if (repeatevery == 0 || repeatevery == 1) {
                if (!repeatweek.equals("") && !repeatweek.equals(null) && !repeatweek.equals("-1")) {
                    // Weekday list "1|3|" becomes the names for days 1 and 3 joined by commas, and
                    // then loses its trailing comma. A value with no "|" after its first character
                    // shows no days. Digits are replaced before "|", so the inserted names are not
                    // replaced again.
                    if (repeatweek.indexOf("|") > 0) {
                        repeatweek = repeatweek.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二").replaceAll("3", "周三")
                                .replaceAll("4", "周四").replaceAll("5", "周五").replaceAll("6", "周六").replaceAll("\\|", ",");
                        repeatweek = repeatweek.substring(0, repeatweek.length() - 1);
                    } else {
                        repeatweek = "";
                    }
                }
                cyc = "每周重复     " + repeatweek;
            } else {
                if (!repeatweek.equals("") && !repeatweek.equals(null) && !repeatweek.equals("-1")) {
                    repeatweek = repeatweek.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二").replaceAll("3", "周三")
                            .replaceAll("4", "周四").replaceAll("5", "周五").replaceAll("6", "周六").replaceAll("\\|", ",");
                    repeatweek = repeatweek.substring(0, repeatweek.length() - 1);
                }
                cyc = "每" + repeatevery + "周重复 " + repeatweek;
            }
        } else if (cyc.equals("m")) {
            if (repeatevery == 0 || repeatevery == 1) {
                if (sfnls == 1) {
                    cyc = "农历每月";
                } else {
                    if (repeatweek.equals("-1")) {
                        cyc = "每月    月底重复";
                    } else {
                        cyc = "每月";
                    }
                }
            } else {
                if (repeatweek.equals("-1")) {
                    cyc = "每" + repeatevery + "月    月底重复";
                } else {
                    cyc = "每" + repeatevery + "月重复";
                }
            }
        } else if (cyc.equals("y")) {
            if (repeatevery == 0 || repeatevery == 1) {
                if (sfnls == 1) {
                    cyc = "农历每年";
                } else {
                    cyc = "每年";
                }
            } else {
                cyc = "每" + repeatevery + "年重复";
            }
        }
        return cyc;
    }

    /**
     * A press outside the focused EditText hides the keyboard and clears focus, which also fires
     * the sub-action field's save-on-blur. The press is still dispatched normally; other events go
     * straight to the window and then onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    editText = (EditText) v;
                    editText.setCursorVisible(false);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Last focused EditText seen by isShouldHideInput and dispatchTouchEvent.
     */
    EditText editText = null;

    /**
     * True only when v is an EditText and the touch lies outside its bounds in the window. The
     * tests are strict, so a touch exactly on the border counts as outside. It also stores v in
     * editText.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }

        }
        return false;
    }

    private Bitmap getBitmapFromUrl(String filePath) {
        // Returns null when the file cannot be decoded; bitmapToBase64 then sends a null payload
        // with size "0.0".
        return BitmapFactory.decodeFile(filePath, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        cameraName = System.currentTimeMillis() / 1000 + "_00_" + UserSharedPreferences.getString("UserId");
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/wegoal/" + cameraName + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.example.wegoal.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Shows one dialog for each denied permission, with its name as the message.
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
        for (String post : perms
                ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(post);
            builder.show();
        }
    }

    /**
     * true creates the wegoal folder, starts RecordingService and keeps the screen on. false
     * stores the action id in Config.actionId, stops the service and lets the screen sleep again.
     */
    private void onRecord(boolean start) {
        Intent intent = new Intent(ActionActivity.this, RecordingService.class);
        if (start) {
            // start recording
            Toast.makeText(ActionActivity.this, R.string.toast_recording_start, Toast.LENGTH_SHORT).show();
            File folder = new File(Environment.getExternalStorageDirectory() + "/wegoal");
            if (!folder.exists()) {
                folder.mkdir();
            }
            startService(intent);
            //keep screen on while recording
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            Config.actionId = action.getId();
            //stop recording
            stopService(intent);
            //allow the screen to turn off again once recording is finished
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Sends the [Base64, size KB] pair as type 1 (image) or 3 (file). On success, every returned
     * attachment is stored, then shown at once if its file exists or downloaded first. A 404 leads
     * to the expired-token login flow.
     */
    private void upload(String[] base64Date, String type, String name, String suffix) {
        RqTransFileBean rq = getRqTransFileBean(base64Date[0], base64Date[1], type, name, suffix);
        BaseNetService.syncAction_TransFile(rq.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(getResources().getString(R.string.www));
            }

            @Override
            public void onNext(ResultEntity<String> stringResultEntity) {
                if (stringResultEntity.isOk()) {
                    SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                    List<String> list = JSON.parseArray(syncDataBean.getData(), String.class);
                    for (String data : list) {
                        AttatchBean bean = JSON.parseObject(data, AttatchBean.class);
                        SQL.getInstance().insertAttatch(bean);

                        File file = new File(Environment.getExternalStorageDirectory() + "/wegoal/" + bean.getName());
                        if (file.exists()) {
                            refreshAttatchList();
                        } else {
                            load(bean);
                        }
                    }
                    ToastUtil.showShort(getResources().getString(R.string.uploadsu));
                } else {
                    if (stringResultEntity.getCode() == 404) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActionActivity.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "expired");
                                Intent i = new Intent(ActionActivity.this, LoginActivity.class);
                                startActivity(i);
                            }
                        });
                        builder.show();
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.uploadfail));
                    }
                }

            }
        });
    }

    /**
     * Request that attaches data to this action: user, object id, source "3", Base64 data, name,
     * suffix, size in KB, and the trimmed project and action contact lists.
     */
    public RqTransFileBean getRqTransFileBean(String filedata, String size, String type, String name, String suffix) {
        RqTransFileBean rq = new RqTransFileBean();
        rq.setUserId(UserSharedPreferences.getString("UserId"));
        rq.setObjectId(String.valueOf(action.getId()));
        rq.setType(type);
        rq.setSource("3");
        rq.setFiledata(filedata);
        rq.setName(name);
        rq.setSuffix(suffix);
        rq.setSize(size);
        if (action.getProjectId() != 0) {
            String contactId3 = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
            if (contactId3.length() > 0 && contactId3.substring(0, 1).equals(",")) {
                contactId3 = contactId3.substring(1);
            }
            if (contactId3.length() > 0 && contactId3.substring(contactId3.length() - 1).equals(",")) {
                contactId3 = contactId3.substring(0, contactId3.length() - 1);
            }
            rq.setProjectContactId(contactId3);
        } else {
            rq.setProjectContactId("");
        }

        String contactId2 = action.getContactId();
        if (contactId2.length() > 0 && contactId2.substring(0, 1).equals(",")) {
            contactId2 = contactId2.substring(1);
        }
        if (contactId2.length() > 0 && contactId2.substring(contactId2.length() - 1).equals(",")) {
            contactId2 = contactId2.substring(0, contactId2.length() - 1);
        }
        rq.setContactId(contactId2);
        return rq;
    }

    /**
     * bitmap转为base64
     */
    public static String[] bitmapToBase64(Bitmap bitmap) {
        // Returns the bitmap as JPEG at quality 50 in Base64, together with its in-memory size in
        // KB as text; the size is row bytes times height, not the compressed length. A 1000 x 1000
        // ARGB_8888 bitmap has 4000 row bytes, so 4,000,000 bytes gives "3906.25". A null bitmap
        // gives {null, "0.0"}.
        String result = null;
        ByteArrayOutputStream baos = null;
        long size = bitmap != null ? getBitmapSize(bitmap) : 0;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new String[]{result, String.valueOf((double) size / 1024.0)};
    }

    public static long getBitmapSize(Bitmap bitmap) {
        // In-memory pixel size: bytes per row times row count.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public void selectFile() {
        // Offers any openable file through a chooser; the result arrives under TAKE_FILE. Without
        // an app that can pick files, a toast is shown.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), TAKE_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public String[] file2Base64(File file) {
        // Reads the file in one read sized by available() and returns it as Base64, plus its
        // length in KB; for example, 2048 bytes gives "2.0". A read error leaves the data empty
        // while the size is still reported.
        String value = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[fis.available()];
            fis.read(data);
            value = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new String[]{value, String.valueOf((double) file.length() / 1024.0)};
    }

    /**
     * Downloads a missing attachment on a new thread. The path uses the attachment's creation
     * year, its two-digit month (3 becomes "03") and its name. Every exception from download,
     * including the one it raises at the end, is printed and dropped.
     */
    private void load(AttatchBean attatchBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(Long.parseLong(attatchBean.getCreateTime()) * 1000));
                String month = cal.get(Calendar.MONTH) + 1 < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : String.valueOf((cal.get(Calendar.MONTH) + 1));
                String url = "http://pic.files.example/" + cal.get(Calendar.YEAR) + "/" + month + "/" + attatchBean.getName();
                try {
                    download(url, attatchBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Copies the URL's content into wegoal/<name> in 128-byte chunks, after checking that the URL
     * is a network URL and that the target stays inside the wegoal folder. It then refreshes
     * attachments and ends by throwing MyException with code 1 and the saved path, which load
     * catches.
     */
    private void download(String url, AttatchBean attatchBean) throws Exception {
        if (!URLUtil.isNetworkUrl(url)) {
            throw new MyException("URL格式不正确");
        }

        int fileNameIndex = url.lastIndexOf(".") + 1;
        String extName = url.substring(fileNameIndex, url.length()).toLowerCase();

        URL myUrl = new URL(url);
        URLConnection conn = myUrl.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        if (is == null) {
            throw new MyException("stream is null");
        }
        new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal").mkdirs();
        File myTempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/" + attatchBean.getName());
        String baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal").getCanonicalPath();
        // Canonical paths resolve ".." and links, so a name such as "../x" fails this prefix test.
        // The stream is closed before refusing.
        if (!myTempFile.getCanonicalPath().startsWith(baseDir + File.separator)) {
            is.close();
            throw new MyException("文件名不正确");
        }
        String path = myTempFile.getAbsolutePath();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myTempFile);
            byte[] buf = new byte[128];
            int count;
            while ((count = is.read(buf)) > 0) {
                fos.write(buf, 0, count);
            }
        } finally {
            // The nested finally closes the input stream even if closing the file fails.
            try {
                if (fos != null) {
                    fos.close();
                }
            } finally {
                is.close();
            }
        }
        refreshAttatchList();

        throw new MyException(1, path);
    }

    /**
     * Rebuilds the visible attachment list on the main thread, keeping only files already present
     * and downloading the rest. Each finished download posts here again, so files appear one at a
     * time. fjAdapter stays null until the timer2 task has created it.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            attatchBeanList = SQL.getInstance().getAttatchByActionId(action.getId());
            fjattatchBeanList = new ArrayList<>();
            for (AttatchBean attatchBean : attatchBeanList) {
                File file = new File(Environment.getExternalStorageDirectory() + "/wegoal/" + attatchBean.getName());
                if (file.exists()) {
                    fjattatchBeanList.add(attatchBean);
                } else {
                    load(attatchBean);
                }
            }
            if (fjAdapter != null) {
                fjAdapter.setAttatchBeanList(fjattatchBeanList);
                fjAdapter.notifyDataSetChanged();
            }
        }
    };

    private void refreshAttatchList() {
        // Callable from any thread, because the rebuild is posted to handler2.
        Message message = new Message();
        message.what = 0;
        handler2.sendMessage(message);
    }

    /**
     * Sets the action type. Converting to 4 is refused while attachments or sub-actions exist, and
     * first deletes repeat records for count 0. The type is saved, op 2 is synced, and message 6
     * refreshes the home item. The menu popup is dismissed before getView redraws, so this expects
     * to be called from the open menu.
     */
    private void changeType(int type) {
        if (type == 4) {
            if (SQL.getInstance().getAttatchByActionId(action.getId()).size() > 0) {
                ToastUtil.showLong("此行动含有附件，不能转换！");
                return;
            }
            if (SQL.getInstance().getActionSubList(action.getId()).size() > 0) {
                ToastUtil.showLong("此行动含有子行动，不能转换！");
                return;
            }
            SQL.getInstance().deleteActionRepeatByCount(action, 0L);
        }
        action.setType(type);
        SQL.getInstance().updateAction(action);
        action.setOp("2");
        if (NetUtil.getNetWorkStart(ActionActivity.this) == 1) {
            SyncBean bean = new SyncBean();
            action.setRoute("api/syncAction");
            bean.setDataArr(action.toString());
            bean.setUserId(UserSharedPreferences.getString("UserId"));
            bean.setType(4);
            SQL.getInstance().insertSyncBean(bean);
        } else {
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    action.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(action.toString(), 4);
                }

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                }
            });
        }
        // The home refresh is posted through handler from a new thread, so it runs on the main
        // thread after this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message2 = new Message();
                message2.what = 6;
                handler.sendMessage(message2);
            }
        }).start();
        popupWindow.dismiss();
        popupWindow = null;
        getView();
    }

    /**
     * Leaves a shared action: sends op 27 with the viewer, owner, name and project. It then
     * removes the local schedule entry and action and closes without waiting for the reply.
     */
    private void quitShare() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
        jsonObject.put("Op", "27");
        jsonObject.put("Id", action.getId());
        jsonObject.put("ProjectId", action.getProjectId());
        jsonObject.put("UserName", UserSharedPreferences.getString("name"));
        jsonObject.put("Name", action.getName());
        jsonObject.put("BelongUserId", action.getUserId());

        BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultEntity<String> stringResultEntity) {
            }
        });
        SQL.getInstance().deleteScheduleItemById(action.getId().intValue(), (int) action.getId_Local());
        SQL.getInstance().deleteAction(action);
        finish();
    }
}
