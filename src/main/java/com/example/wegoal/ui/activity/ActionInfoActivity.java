/*
 * Shows one action in read-only form, fills its rows, and stores and syncs every change the user
 * makes from here. On a fresh start the action is copied from Config.shareActionBean, inserted
 * into the local store, and uploaded through handler, together with any shared image file. getView
 * fills each row from the action and hides rows whose values are empty, using changeTime, setTime
 * and ChangeCycle to format times, reminders and repeat rules. Buttons set the static way code and
 * call doaction, which writes to the local store and then syncs through BaseNetService, or queues
 * a SyncBean when offline or when the call fails. Child screens report back through
 * onActivityResult, and attachment files missing on external storage are downloaded on background
 * threads, with handler2 refreshing the list afterwards.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqTransFileBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.setting.MyException;
import com.example.wegoal.ui.adapter.FjAdapter;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.AutoLinkTextView;
import com.example.wegoal.view.ListViewForScrollView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActionInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Held in a static field, so it outlives a recreated instance: when onCreate gets a saved
     * state it keeps this object instead of copying Config.shareActionBean again. Every handler,
     * dialog and network callback in the class reads and changes this one object.
     */
    private static ActionBean action = new ActionBean();
    /**
     * Start and due times as strings of epoch seconds, copied from the action in onCreate; setTime
     * and getView treat "0" as unset.
     */
    private String starttime;
    private String duetime;
    /**
     * Weekday labels from R.array.weeksa, indexed by DataUtil.getWeek in setTime; getView fills
     * this before it calls setTime.
     */
    private String[] weeks;
    private String cycle;//重复类型
    private String repeatevery;//重复间隔
    private String repeatdurtime;//重复截止时间
    private String repeatweek;//选中的周
    private String repeatnum;//重复次数
    private String desc;//说明
    /**
     * Operation code read by doaction: 2 reactivates, 3 deletes and 4 completes, and its string
     * form is also sent as the action's op. Because it is static, the last value set stays in
     * place for any instance until a click or callback sets it again.
     */
    private static int way = 0;
    private RelativeLayout title,
            stime, dtime,
            allday, remind,
            location, project,
            busy, description,
            repeat, context,
            contact;
    private LinearLayout have;
    private AutoLinkTextView nametext;
    private TextView remindtime, stimel, dtimel, qttime, repeat_value, project_value, context_value, location_value, description_text, busy_value;
    private ImageView delete, done, doaction, timeimg1, timeimg2,
            contactimg;
    private FloatingActionButton fab;
    /**
     * Lunar flag from the action: 1 makes changeTime and ChangeCycle produce lunar labels, and 0
     * is used if reading the flag throws.
     */
    private int sfnls;
    private ScrollView scrollView;
    private ListViewForScrollView imgRecyclerView;
    private List<AttatchBean> attatchBeanList;
    /**
     * Subset of attatchBeanList whose files already exist under the wegoal folder on external
     * storage; this is the list the adapter shows.
     */
    private List<AttatchBean> fjattatchBeanList;
    private FjAdapter fjAdapter;
    /**
     * Snackbar text chosen by doaction before the sync starts, so the offline branch and the
     * success callback show the same message.
     */
    private static String resultMessage = "";

    /**
     * Twelve five-minute labels indexed by the rounded minute in changeTime, so index 2 gives
     * "10".
     */
    private String[] minuts = {
            "00",
            "05",
            "10",
            "15",
            "20",
            "25",
            "30",
            "35",
            "40",
            "45",
            "50",
            "55"
    };

    /**
     * Order matters: the action and its cached string fields must be set before init and getView,
     * because getView reads them directly. Only a fresh start, with no saved state, copies the
     * shared bean, inserts it locally and posts message 1, so a recreated instance does not insert
     * or upload the same action a second time.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.actioninfo);
        if (savedInstanceState == null) {
            // The shared bean is copied into a new ActionBean; the handler later sends
            // Config.shareActionBean itself and clears it only at the end of that upload.
            action = new ActionBean(Config.shareActionBean);
            SQL.getInstance().insertAction(action);
        }
        cycle = action.getCycle();
        // The numeric fields become strings here, so an unset repeat end reads "0", which the
        // repeat text in getView treats like an empty value.
        repeatdurtime = String.valueOf(action.getRepeat_Duetime());
        repeatevery = String.valueOf(action.getRepeat_every());
        repeatnum = String.valueOf(action.getRepeat_num());
        repeatweek = action.getRepeat_week();
        desc = action.getDescription();
        starttime = String.valueOf(action.getStartTime());
        duetime = String.valueOf(action.getDueTime());
        init();
        getView();
        Message message = new Message();
        message.what = 1;
        if (savedInstanceState == null) {
            // Posted to handler, which was created on the main thread with this activity and
            // performs the first upload of the shared action.
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from ActivityManage, matching the addActivity call in onCreate.
        ActivityManage.removeActivity(this);
    }

    /**
     * Binds every view field and then attaches the listeners; it must run before getView, which
     * uses these fields without checks.
     */
    private void init() {
        have = (LinearLayout) findViewById(R.id.have);
        title = (RelativeLayout) findViewById(R.id.title);
        repeat = (RelativeLayout) findViewById(R.id.repeat);
        project = (RelativeLayout) findViewById(R.id.project);
        context = (RelativeLayout) findViewById(R.id.context);
        location = (RelativeLayout) findViewById(R.id.location);
        description = (RelativeLayout) findViewById(R.id.description);
        stime = (RelativeLayout) findViewById(R.id.stime);
        dtime = (RelativeLayout) findViewById(R.id.dtime);
        busy = (RelativeLayout) findViewById(R.id.busy);
        remind = (RelativeLayout) findViewById(R.id.remind);
        allday = (RelativeLayout) findViewById(R.id.allday);
        contact = (RelativeLayout) findViewById(R.id.contact);
        fab = (FloatingActionButton) findViewById(R.id.edit);
        nametext = (AutoLinkTextView) findViewById(R.id.nametext);
        remindtime = (TextView) findViewById(R.id.remindtime);
        stimel = (TextView) findViewById(R.id.stimel);
        dtimel = (TextView) findViewById(R.id.dtimel);
        repeat_value = (TextView) findViewById(R.id.repeat_value);
        project_value = (TextView) findViewById(R.id.project_value);
        context_value = (TextView) findViewById(R.id.context_value);
        location_value = (TextView) findViewById(R.id.location_value);
        description_text = (TextView) findViewById(R.id.description_text);
        busy_value = (TextView) findViewById(R.id.busy_value);
        qttime = (TextView) findViewById(R.id.qttime);
        delete = (ImageView) findViewById(R.id.delete);
        done = (ImageView) findViewById(R.id.done);
        doaction = (ImageView) findViewById(R.id.doaction);
        timeimg1 = (ImageView) findViewById(R.id.timeimg1);
        timeimg2 = (ImageView) findViewById(R.id.timeimg2);
        contactimg = (ImageView) findViewById(R.id.contactimg);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imgRecyclerView = (ListViewForScrollView) findViewById(R.id.imgRecyclerView);
        setOnClickListener();
    }

    /**
     * Routes the listed views to onClick; rows such as project, location or busy get no listener
     * and only display values.
     */
    private void setOnClickListener() {
        done.setOnClickListener(this);
        delete.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        doaction.setOnClickListener(this);
        contact.setOnClickListener(this);
        fab.setOnClickListener(this);
        description.setOnClickListener(this);

        // View.setOnScrollChangeListener exists only from API 23, hence the guard, so the inner
        // API 21 check for elevation always holds when the listener runs.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (scrollY == 0) {
                            title.setElevation(0);
                        } else {
                            // Raising the elevation only while it is still 0 avoids setting it
                            // again on every scroll event, and scrolling back to the top clears
                            // the shadow.
                            if (title.getElevation() == 0) {
                                title.setElevation(10 * 2);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Renders every row from the action and the fields cached in onCreate. It runs on creation and
     * again when a child screen returns result code 1. Rows whose values are empty, zero or
     * placeholders are hidden rather than shown blank.
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);

        weeks = getResources().getStringArray(R.array.weeksa);
        have.setVisibility(View.VISIBLE);
        doaction.setVisibility(View.VISIBLE);
        done.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);
        fab.show();
        nametext.setText(action.getName());

        // remindTime is in seconds, with 1 meaning at the start and 0 meaning no reminder; this
        // first text is replaced by the fuller formatting further down whenever the reminder row
        // is visible.
        if (action.getRemindTime() == 1) {
            remindtime.setText(getResources().getString(R.string.remindstart));
        } else {
            remindtime.setText("提前" + action.getRemindTime() / 60 + "分钟提醒");
        }
        try {
            sfnls = action.getLunarFlag();
        } catch (Exception e) {
            sfnls = 0;
        }

        // All-day display needs both times set: a start at 00:00:00 and a due time at 23:59:59 on
        // the same calendar day, in the device time zone, collapse the two time rows into one date
        // row.
        if (Long.parseLong(starttime) > 0 && Long.parseLong(duetime) > 0) {
            Date date = new Date(Long.parseLong(starttime) * 1000L);
            Date date1 = new Date(Long.parseLong(duetime) * 1000L);
            Date date2 = new Date();
            Date date3 = new Date(date2.getTime() + 60 * 60 * 1000 * 24L);
            if (date.getYear() == date1.getYear()
                    && date.getMonth() == date1.getMonth()
                    && date.getDate() == date1.getDate()
                    && date.getHours() == 0
                    && date.getMinutes() == 0
                    && date.getSeconds() == 0
                    && date1.getHours() == 23
                    && date1.getMinutes() == 59
                    && date1.getSeconds() == 59) {
                allday.setVisibility(View.VISIBLE);
                stime.setVisibility(View.GONE);
                dtime.setVisibility(View.GONE);
                // changeTime puts a space between date and time, so the first token is the date
                // alone, or the lunar year, month and day names when sfnls is 1.
                qttime.setText(changeTime(Long.parseLong(starttime), sfnls).split(" ")[0]);
            } else {
                allday.setVisibility(View.GONE);
                setTime();
            }
        } else {
            allday.setVisibility(View.GONE);
            setTime();
        }
        // The reminder text uses the largest unit that fits. For 90000 seconds, 90000/60 = 1500 is
        // not under 60 and 90000/3600 = 25 is not under 24, so remindday = 1. Since 90000 % 86400
        // = 3600, the text shows 1 day plus (90000 - 86400)/3600 = 1 hour.
        if (action.getRemindTime() == 0) {
            remind.setVisibility(View.GONE);
        } else {
            remind.setVisibility(View.VISIBLE);
            if (action.getRemindTime() == 1) {
                remindtime.setText(getResources().getString(R.string.remindstart) + getResources().getString(R.string.remind));
            } else {
                if (action.getRemindTime() / 60 < 60) {
                    remindtime.setText(getResources().getString(R.string.before) + action.getRemindTime() / 60 + getResources().getString(R.string.minute) + getResources().getString(R.string.remind));
                } else {
                    if (action.getRemindTime() / 3600 < 24) {
                        remindtime.setText(getResources().getString(R.string.before) + action.getRemindTime() / 3600 + getResources().getString(R.string.hour) + getResources().getString(R.string.remind));
                    } else {
                        int remindday = Integer.parseInt(String.valueOf(action.getRemindTime() / (86400)));
                        if (action.getRemindTime() % 86400 == 0) {
                            remindtime.setText(getResources().getString(R.string.before) + remindday + getResources().getString(R.string.day) + getResources().getString(R.string.remind));
                        } else {
                            int remindhour = Integer.parseInt(String.valueOf((action.getRemindTime() - remindday * 86400) / 3600));
                            remindtime.setText(getResources().getString(R.string.before) + remindday + getResources().getString(R.string.day) + remindhour + getResources().getString(R.string.hour) + getResources().getString(R.string.remind));
                        }
                    }
                }
            }
        }
        // An empty cycle means no repetition, so the repeat row is hidden and the delegate row is
        // shown instead; for a repeating action the delegate row stays hidden.
        if ("".equals(cycle)) {
            repeat.setVisibility(View.GONE);
            contact.setVisibility(View.VISIBLE);
            contactimg.setColorFilter(0xff212121);
        } else {
            contact.setVisibility(View.GONE);
            repeat.setVisibility(View.VISIBLE);
            String rstr = "";
            // Repeat end text: a repeatnum of -1 with no end time means endless repetition.
            // Otherwise a count of zero or less, including -1 with an end time, shows the end
            // date, and a positive count such as 5 shows the number of repeats.
            if ("-1".equals(repeatnum) && ("".equals(repeatdurtime) || "0".equals(repeatdurtime))) {
                rstr = "无限重复";
            } else {
                if ("".equals(repeatnum) || Integer.parseInt(repeatnum) <= 0) {
                    rstr = changeTime(Long.parseLong(repeatdurtime), sfnls).split(" ")[0] + "截止";
                } else {
                    rstr = "重复" + repeatnum + "次";
                }
            }
            // repeatevery may fail to parse; the fallback passes 0, which ChangeCycle treats the
            // same as an interval of 1.
            try {
                repeat_value.setText(ChangeCycle(cycle, Integer.parseInt(repeatevery), repeatweek) + " " + rstr);
            } catch (Exception e) {
                repeat_value.setText(ChangeCycle(cycle, 0, repeatweek) + " " + rstr);
            }
        }
        // A project id of 0 means no project; otherwise the name is looked up by id in the local
        // store.
        if (action.getProjectId() == 0) {
            project.setVisibility(View.GONE);
        } else {
            project.setVisibility(View.VISIBLE);
            project_value.setText(SQL.getInstance().getProjectById(Long.valueOf(action.getProjectId())).getName());
        }

        // Context ids "" and "0" mean no context, and an id whose name lookup returns "" also
        // hides the row.
        if ("".equals(action.getContextId()) || "0".equals(action.getContextId())) {
            context.setVisibility(View.GONE);
        } else {
            context.setVisibility(View.VISIBLE);
            String contextname = SQL.getInstance().getContextName(action.getContextId());
            if (contextname.equals("")) {
                context.setVisibility(View.GONE);
            } else {
                context_value.setText(contextname);
            }
        }

        // The location counts as absent when it is null, empty, the literal "无" or the literal
        // string "null".
        if (action.getLocationName() == null
                || "".equals(action.getLocationName())
                || "无".equals(action.getLocationName())
                || "null".equals(action.getLocationName())
                ) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location_value.setText(action.getLocationName());
        }

        description.setVisibility(View.VISIBLE);
        // A busy value of 0 hides the row; any other value indexes R.array.busy directly.
        if (action.getBusy() == 0) {
            busy.setVisibility(View.GONE);
        } else {
            busy.setVisibility(View.VISIBLE);
            busy_value.setText(getResources().getStringArray(R.array.busy)[action.getBusy()]);
        }

        // Type 5 hides the delegate row even for a non-repeating action, overriding the choice
        // made above.
        if (action.getType() == 5) {
            contact.setVisibility(View.GONE);
        }
        // The description is stored as HTML; only its plain text, trimmed, is shown.
        description_text.setText(Html.fromHtml(desc).toString().trim());
    }

    /**
     * Adds 1900 to a java.util.Date year, which counts years since 1900, before appending the year
     * suffix.
     */
    public String getYearName(int year) {
        return year + 1900 + getResources().getString(R.string.year);
    }

    /**
     * Reads R.array.month at index month + 1 for a zero-based month.
     */
    public String getMonthName(int month) {
        return getResources().getStringArray(R.array.month)[month + 1];
    }

    public String getWeekName(int week) {
        return getResources().getStringArray(R.array.weeksa)[week];
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07" and 12 stays "12"; setTime uses it for hours
     * and minutes.
     */
    public String getCountName(int count) {
        if (count < 10) {
            return "0" + count;
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Applies the operation in way to the action and stores it. Way 2 resets status to 0 and turns
     * type 5 into type 0, way 4 sets status 9, and way 3 leaves the fields unchanged. The op sent
     * to the server is way written as a string.
     */
    private void doaction() {
        switch (way) {
            case 2:
                action.setStatus(0);
                if (action.getType() == 5) {
                    action.setType(0);
                }
                break;
            case 4:
                action.setStatus(9);
                break;
        }
        action.setOp(String.valueOf(way));

        // Delete and complete both remove the row from the action table. Completing first writes a
        // copy into the done table, marked as the last one, so the copy has to be made before the
        // delete.
        if (way == 3 || way == 4) {
            if (way == 4) {
                action.setIsLastOne(1);
                SQL.getInstance().insertActionDone(actionToActionDone(action));
            }
            SQL.getInstance().deleteAction(action);
        } else {
            SQL.getInstance().updateAction(action);
        }

        switch (way) {
            case 2:
                resultMessage = getString(R.string.new_action_success);
                // syncChangeItem is called on a newly constructed HomeFragment with the changed
                // action id.
                HomeFragment home=new HomeFragment();
                home.syncChangeItem(action.getId());
                break;
            case 3:
                resultMessage = getString(R.string.has_been_deleted);
                break;
            case 4:
                resultMessage = getString(R.string.has_been_completed);
                break;
        }
        // With no network, the change is queued as a type 4 SyncBean for the syncAction route and
        // the screen closes at once. Otherwise the screen closes when the network call ends, and a
        // failed call queues the change the same way.
        if (NetUtil.getNetWorkStart(this) == 1) {
            //无网络
            Snackbar.make(title, resultMessage, Snackbar.LENGTH_SHORT).show();
            SyncBean sb = new SyncBean();
            // The route is set before toString so that the queued text carries it, and the text is
            // stored together with the current user id.
            action.setRoute("api/syncAction");
            sb.setDataArr(action.toString());
            sb.setUserId(UserSharedPreferences.getString("UserId"));
            sb.setType(4);
            SQL.getInstance().insertSyncBean(sb);
            OtherFragment otherFragment = new OtherFragment();
            otherFragment.changeList();
            finish();
            // finish is called first, so isFinishing returns true and moveTaskToBack receives
            // true, which moves the task back whether or not this activity is the task's root.
            moveTaskToBack(isFinishing());
        } else {
            //有网络
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    // A failed call falls back to the same type 4 queue through queueActionSync
                    // and still closes the screen.
                    queueActionSync();
                    OtherFragment otherFragment = new OtherFragment();
                    otherFragment.changeList();
                    finish();
                    moveTaskToBack(isFinishing());
                }

                @Override
                public void onNext(ResultEntity<String> resultEntity) {
                    // The snackbar appears only on success. A failure with code 404 opens a dialog
                    // that, once dismissed, overwrites the stored token with a fixed string and
                    // opens LoginActivity; any other code shows the server message as a toast.
                    if (resultEntity.isOk()) {
                        Snackbar.make(title, resultMessage, Snackbar.LENGTH_SHORT).show();
                    } else {
                        if (resultEntity.getCode() == 404) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ActionInfoActivity.this).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    String token = "gengyun";
                                    UserSharedPreferences.saveString("token", token);//异地登录token错误
                                    Intent intent = new Intent(ActionInfoActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtil.showShort(resultEntity.getMsg());
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    OtherFragment otherFragment = new OtherFragment();
                    otherFragment.changeList();
                    finish();
                    moveTaskToBack(isFinishing());
                }
            });
        }

    }

    /**
     * Queues the action for the syncAction route as type 4, the same type the offline branches
     * use; the route is set before serialization so the stored text includes it.
     */
    private void queueActionSync() {
        action.setRoute("api/syncAction");
        SQL.getInstance().insertSyncBean(action.toString(), 4);
    }

    /**
     * Builds the done-table record through the ActionDoneBean copy constructor; doaction calls it
     * after setting isLastOne, so the copy carries that flag.
     */
    public static ActionDoneBean actionToActionDone(ActionBean actionBean) {
        ActionDoneBean actionDoneBean = new ActionDoneBean(actionBean);
        return actionDoneBean;
    }

    /**
     * Dispatches on resultCode, not requestCode, because every child screen is started with
     * request code 1. Result 1 re-renders the screen, 3 carries a new description and 5 carries a
     * new contact list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                getView();
                break;
            case 3://行动描述
                // An empty extra stores an empty description.
                if (data.getStringExtra("desc").length() > 0) {
                    desc = data.getStringExtra("desc");
                } else {
                    desc = "";
                }
                description_text.setText(Html.fromHtml(desc).toString().trim());
                action.setDescription(desc);
                // op "17" marks a description change. Offline, the change is queued for later
                // sync. Online, it is sent without waiting for the result, and queued if it fails.
                action.setOp("17");
                SQL.getInstance().updateAction(action);
                if (NetUtil.getNetWorkStart(this) == 1) {
                    //无网络
                    SyncBean sb = new SyncBean();
                    action.setRoute("api/syncAction");
                    sb.setDataArr(action.toString());
                    sb.setUserId(UserSharedPreferences.getString("UserId"));
                    sb.setType(4);
                    SQL.getInstance().insertSyncBean(sb);
                } else {
                    //有网络
                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            queueActionSync();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ResultEntity<String> resultEntity) {

                        }

                    });
                }
                break;
            case 5://委托
                // Contact ids arrive as one comma-separated string, and "," or ",," mean that none
                // was selected.
                String contactid = data.getStringExtra("contactid");
                if (",,".equals(contactid) || ",".equals(contactid)) {
                    contactid = "";
                }
                action.setOp("7");
                // The previous contact list is saved with one leading and one trailing comma
                // removed, so ",12,34," becomes "12,34"; strings of length 0 or 1 are kept as they
                // are.
                if (action.getContactId().length() > 1){

                    String cid = action.getContactId();

                    if (cid.substring(0, 1).equals(",")) {
                        cid = cid.substring(1);
                    }

                    if (cid.substring(cid.length() - 1).equals(",")) {
                        cid = cid.substring(0, cid.length() - 1);
                    }

                    action.setContactId_old(cid);
                }else {
                    action.setContactId_old(action.getContactId());
                }


                // The new list is trimmed the same way, so ",7," becomes "7", and an empty
                // selection is stored empty.
                if (!"".equals(contactid)) {

                    if (contactid.length() > 0) {
                        if (contactid.substring(0, 1).equals(",")) {
                            contactid = contactid.substring(1);
                        }
                    }
                    if (contactid.length() > 0) {
                        if (contactid.substring(contactid.length() - 1).equals(",")) {
                            contactid = contactid.substring(0, contactid.length() - 1);
                        }
                    }
                    action.setContactId(contactid);
                } else {
                    action.setContactId(contactid);
                }
                // Saved locally with op 7 and both the old and new contact lists before the sync
                // starts.
                SQL.getInstance().updateAction(action);

                // This first sync carries op "7" and is queued if it fails. When it ends, the action is
                // reactivated through doaction() with way 2, which syncs again with op "2" and closes
                // the screen.
                BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        queueActionSync();
                        way = 2;
                        doaction();
                    }

                    @Override
                    public void onCompleted() {
                        way = 2;
                        doaction();
                    }

                    @Override
                    public void onNext(ResultEntity<String> resultEntity) {

                    }
                });

                break;
        }
    }

    /**
     * Each control either finishes the screen, opens a child screen with request code 1 whose
     * answer arrives in onActivityResult, or sets way and calls doaction.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                moveTaskToBack(isFinishing());
                break;
            case R.id.description:
                Intent desc = new Intent(this, CollectActionEditDescriptionActivity.class);
                Bundle descb = new Bundle();
                // The edited text held in desc wins; the action's stored description is used only
                // when desc is empty.
                if (this.desc.length() > 0) {
                    descb.putString("desc", this.desc);
                } else {
                    descb.putString("desc", action.getDescription());
                }
                desc.putExtras(descb);
                startActivityForResult(desc, 1);
                break;
            case R.id.delete:
                // Deletion runs only after the user confirms; cancel just dismisses the dialog.
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.suredelete)).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        way = 3;
                        doaction();
                    }
                }).setNegativeButton(getString(R.string.cancal), null).show();
                break;
            case R.id.doaction:
                way = 2;
                doaction();
                break;
            case R.id.done:
                way = 4;
                doaction();
                break;
            case R.id.contact:
                // Type 4 actions are refused here: a toast is shown and no screen opens.
                if (action.getType() == 4) {
                    ToastUtil.showLong("提醒不能委托他人！");
                } else {
                    Intent contact = new Intent(this, CollectActionEditContactActivity.class);
                    Bundle bcontact = new Bundle();
                    bcontact.putString("id", action.getContactId());
                    bcontact.putString("name", action.getName());
                    bcontact.putString("starttime", String.valueOf(action.getStartTime()));
                    bcontact.putString("duetime", String.valueOf(action.getDueTime()));
                    contact.putExtras(bcontact);
                    startActivityForResult(contact, 1);
                }
                break;
            case R.id.edit:
                // The editor receives the ids, both time strings and fixed from and repeatno
                // values; when it returns result code 1, the screen re-renders.
                Intent next = new Intent(this, ActionsxActivity.class);
                Bundle b = new Bundle();
                b.putString("actionid", String.valueOf(action.getId()));
                b.putString("idlocal", String.valueOf(action.getId_Local()));
                b.putString("starttime", starttime);
                b.putString("duetime", duetime);
                b.putString("from", "future");
                b.putString("repeatno", "0");
                next.putExtras(b);
                startActivityForResult(next, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Back finishes the activity and moves the task back, then still passes the key on to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            moveTaskToBack(isFinishing());
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shows the start and due rows only for values that are neither empty nor zero. Each is
     * formatted as year-month-day hour:minute plus a weekday, with month and day left unpadded
     * (4-3) and hours and minutes padded (09:05).
     */
    private void setTime() {
        // 初始化开始结束时间显示
        // 显示以及内容处理
        if (!"".equals(starttime) && !"0".equals(starttime)) {
            stime.setVisibility(View.VISIBLE);
            timeimg1.setVisibility(View.VISIBLE);
            Date date = new Date(Long.parseLong(starttime) * 1000L);
            String s = date.getYear() + 1900 + "-"
                    + (date.getMonth() + 1) + "-"
                    + date.getDate() + " "
                    + getCountName(date.getHours()) + ":"
                    + getCountName(date.getMinutes());

            stimel.setText(s + " " + weeks[DataUtil.getWeek(Long.parseLong(starttime) * 1000L)]);
        } else {
            stime.setVisibility(View.GONE);
        }

        if (!"".equals(duetime) && !"0".equals(duetime)) {
            dtime.setVisibility(View.VISIBLE);
            // The due icon shows only when there is no start row, so a start and due pair shares a
            // single icon.
            if (stime.getVisibility() == View.VISIBLE) {
                timeimg2.setVisibility(View.GONE);
            } else {
                timeimg2.setVisibility(View.VISIBLE);
            }
            Date date1 = new Date(Long.parseLong(duetime) * 1000L);

            String e = date1.getYear() + 1900 + "-"
                    + (date1.getMonth() + 1) + "-"
                    + date1.getDate() + " "
                    + getCountName(date1.getHours()) + ":"
                    + getCountName(date1.getMinutes());

            dtimel.setText(e + " " + weeks[DataUtil.getWeek(Long.parseLong(duetime) * 1000L)]);
        } else {
            dtime.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread after a download finishes. It rebuilds the visible list from the
     * files that now exist, starts downloads for those still missing, and then refreshes the
     * existing adapter.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 附件下载完成后刷新附件列表
            attatchBeanList = SQL.getInstance().getAttatchByActionId(action.getId());
            fjattatchBeanList = new ArrayList<>();
            for (AttatchBean attatchBean : attatchBeanList) {
                File aFile = new File(Environment.getExternalStorageDirectory() + "/wegoal/" + attatchBean.getName());
                if (aFile.exists()) {
                    fjattatchBeanList.add(attatchBean);
                } else {
                    load(attatchBean);
                }
            }
            fjAdapter.setAttatchBeanList(fjattatchBeanList);
            fjAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Message 1, posted once from onCreate, uploads the shared action and records the server id
     * and creation time against the local row in onNext. In onCompleted it uploads the shared
     * file, if there is one, and then clears Config.shareActionBean.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                // Sends Config.shareActionBean rather than the copy held in action, so the shared
                // bean must still be set when this runs; it is cleared only at the end of
                // onCompleted below.
                BaseNetService.syncAction(Config.shareActionBean.toString(), new MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(getResources().getString(R.string.www));
                        queueActionSync();
                    }

                    @Override
                    public void onNext(ResultEntity<String> resultEntity) {
                        if (!resultEntity.isOk()) {
                            return;
                        }
                        SyncDataBean sdb = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                        ActionBean actionBean = JSON.parseObject(sdb.getData(), ActionBean.class);
                        // The server response nests the action JSON inside SyncDataBean.data, and
                        // the local row is found by the action's local id.
                        SQL.getInstance().updateAcrion(actionBean.getId(), actionBean.getCreateTime(), action.getId_Local());
                    }

                    @Override
                    public void onCompleted() {
                        if (Config.sharefilePath != null) {
                            // The file is decoded as a bitmap, re-encoded as JPEG and sent as
                            // Base64 with type "1" and the shared file's name. A path that does
                            // not decode produces a null payload and a size of "0.0".
                            BaseNetService.syncAction_TransFile(getRqTransFileBean(bitmapToBase64(getBitmapFromUrl(Config.sharefilePath)), "1", Config.sharefile.getName(), "").toString(), new MyObserver<String>() {
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShort(getResources().getString(R.string.www));
                                }

                                @Override
                                public void onCompleted() {
                                    // The shared file state is cleared only when this upload
                                    // completes.
                                    Config.sharefilePath = null;
                                    Config.sharefile = null;
                                }

                                @Override
                                public void onNext(ResultEntity<String> resultEntity) {
                                    if (resultEntity.isOk()) {
                                        SyncDataBean sdb = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                                        // The response data is a JSON array of strings, each
                                        // holding an attachment object in JSON, so it is parsed in
                                        // two steps.
                                        List<String> attahBeanStrList = JSON.parseArray(sdb.getData(), String.class);
                                        for (String attachStr : attahBeanStrList) {
                                            AttatchBean a = JSON.parseObject(attachStr, AttatchBean.class);
                                            SQL.getInstance().insertAttatch(a);
                                        }
                                        attatchBeanList = SQL.getInstance().getAttatchByActionId(action.getId());
                                        fjattatchBeanList = new ArrayList<>();
                                        for (AttatchBean attatchBean : attatchBeanList) {
                                            File aFile = new File(Environment.getExternalStorageDirectory() + "/wegoal/" + attatchBean.getName());
                                            if (aFile.exists()) {
                                                fjattatchBeanList.add(attatchBean);
                                            } else {
                                                load(attatchBean);
                                            }
                                        }
                                        // A new adapter is created here, and handler2 later
                                        // refreshes this same adapter instance.
                                        fjAdapter = new FjAdapter(fjattatchBeanList);
                                        imgRecyclerView.setAdapter(fjAdapter);
                                    } else {
                                        if (resultEntity.getCode() == 404) {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(ActionInfoActivity.this).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    String token = "gengyun";
                                                    UserSharedPreferences.saveString("token", token);
                                                    Intent intent = new Intent(ActionInfoActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            ToastUtil.showShort(getResources().getString(R.string.uploadfail));
                                        }
                                    }
                                }

                            });
                        }
                        // Cleared at the end of onCompleted, after the attachment upload has been
                        // issued.
                        Config.shareActionBean = null;
                    }
                });
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the repeat label from the cycle code: "" for none, "d" daily, "w" weekly, "m" monthly
     * and "y" yearly, with an every of 0 or 1 treated as an interval of 1. Any other code is
     * returned unchanged.
     */
    public String ChangeCycle(String dc, int every, String week) {
        if (dc.equals("")) {
            dc = getResources().getString(R.string.norepeat);
        } else if (dc.equals("d")) {
            if (every == 0 || every == 1) {
                dc = getResources().getString(R.string.everyday);
            } else {
                dc = getResources().getString(R.string.every) + every + getResources().getString(R.string.day) + getResources().getString(R.string.repeat);
            }
        } else if (dc.equals("w")) {

            if (every == 0 || every == 1) {
                // For a weekly repeat every week, the day list is shown only if it contains a
                // separator after its first character. For example, "1|3|5|" becomes 周一,周三,周五 once
                // the digits are replaced, the bars become commas and the last character is
                // dropped. A single day with no separator is cleared.
                if (week.equals("") || week.equals(null) || week.equals("-1")) {
                    ;
                } else if (week.indexOf("|") > 0) {
                    week = week.replaceAll("0", "周日");
                    week = week.replaceAll("1", "周一");
                    week = week.replaceAll("2", "周二");
                    week = week.replaceAll("3", "周三");
                    week = week.replaceAll("4", "周四");
                    week = week.replaceAll("5", "周五");
                    week = week.replaceAll("6", "周六");
                    week = week.replaceAll("\\|", ",");
                    week = week.substring(0, week.length() - 1);
                } else {
                    week = "";
                }
                dc = "每周重复     " + week;
            } else {
                // With a longer interval, any non-empty list other than "-1" is converted the same
                // way, without the separator check.
                if (week.equals("") || week.equals(null) || week.equals("-1")) {
                    ;
                } else {
                    week = week.replaceAll("0", "周日");
                    week = week.replaceAll("1", "周一");
                    week = week.replaceAll("2", "周二");
                    week = week.replaceAll("3", "周三");
                    week = week.replaceAll("4", "周四");
                    week = week.replaceAll("5", "周五");
                    week = week.replaceAll("6", "周六");
                    week = week.replaceAll("\\|", ",");
                    week = week.substring(0, week.length() - 1);
                }
                dc = "每" + every + "周重复 " + week;
            }
        } else if (dc.equals("m")) {
            if (every == 0 || every == 1) {
                // The lunar flag changes the label only for an interval of 1; a week field of "-1"
                // marks repetition at the end of the month.
                if (sfnls == 1) {
                    dc = "农历每月";
                } else {
                    if (week.equals("-1")) {
                        dc = "每月    月底重复";
                    } else {
                        dc = "每月";
                    }
                }

            } else {
                if (week.equals("-1")) {
                    dc = "每" + every + "月    月底重复";
                } else {
                    dc = "每" + every + "月重复";
                }
            }
        } else if (dc.equals("y")) {
            if (every == 0 || every == 1) {
                if (sfnls == 1) {
                    dc = "农历每年";
                } else {
                    dc = "每年";
                }

            } else {
                dc = "每" + every + "年重复";
            }
        }

        return dc;
    }

    /**
     * Formats epoch seconds as year-month-day hour:minute, with minutes rounded up to a
     * five-minute step. When sfnls is 1 it returns lunar year, month and day names followed by the
     * same time instead.
     */
    public String changeTime(long time, int sfnls) {
        //时间戳转换成String
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        // Minutes 56 to 59 roll forward to the next full hour, possibly into the next day, before
        // any date field is read; for example, 13:57 becomes 14:00.
        if (calendar.get(Calendar.MINUTE) > 55) {
            calendar.add(Calendar.MINUTE, 60 - calendar.get(Calendar.MINUTE));
        }
        // 闰月标识
        long[] ccc = ChinaDate.calElement(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        // Index 6 of the ChinaDate.calElement result flags a leap month, and indices 0, 1 and 2
        // supply the lunar year, month and day used for the names below.
        boolean isLeap = ((int) ccc[6]) != 0;
        StringBuffer sb = new StringBuffer();
        String yearName = "";
        String monthName = "";
        String dayName = "";
        int[] lym;
        if (sfnls == 1) {
            // In lunar mode the numeric date comes from lunarToSolar applied to the calendar's
            // fields; it only fills sb, which the lunar branch does not return.
            lym = LunarCalendar.lunarToSolar(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    isLeap);
            if (((int) ccc[6]) == 1) {
                monthName = "闰" + Util.getLunarNameOfMonth((int) ccc[1]) + getResources().getString(R.string.mouth);
            } else {
                monthName = Util.getLunarNameOfMonth((int) ccc[1]) + getResources().getString(R.string.mouth);
            }
            yearName = ((int) ccc[0]) + getResources().getString(R.string.year);
            dayName = Util.getLunarNameOfDay((int) ccc[2]);
            sb.append(String.format("%d-%02d-%02d",
                    lym[0], lym[1], lym[2]));
        } else {
            sb.append(String.format("%d-%02d-%02d",
                    calendar.get(Calendar.YEAR),
                    (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));
        }
        sb.append(" ");
        int min;
        String realtime = "";
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0" + calendar.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            realtime = "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            realtime = calendar.get(Calendar.HOUR_OF_DAY) + ":";
            sb.append("" + calendar.get(Calendar.HOUR_OF_DAY) + ":");
        }

        // Rounds minutes up to a multiple of five: 7 gives 7/5 + 1 = 2, so minuts[2] is "10",
        // while 15 gives exactly 3, which is "15".
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            min = calendar.get(Calendar.MINUTE) / 5;
        } else {
            min = calendar.get(Calendar.MINUTE) / 5 + 1;
        }
        // Minutes 56–59 were moved to the next hour above, so min stays below 12. The fold to 0
        // keeps it inside the 12-entry minuts array.
        if (min == 12) {
            min = 0;
        }
        sb.append(minuts[min]);
        if (sfnls == 1) {
            return yearName + monthName + dayName + " " + realtime + minuts[min];
        } else {
            return sb.toString();
        }
    }

    /**
     * Decodes the image file at path; BitmapFactory.decodeFile returns null when the file cannot
     * be decoded, and bitmapToBase64 accepts that null.
     */
    private Bitmap getBitmapFromUrl(String path) {
        return BitmapFactory.decodeFile(path, null);
    }

    /**
     * Returns a two-element array. The first element is the Base64 text of the bitmap compressed
     * as JPEG at quality 50, or null for a null bitmap; the second is the uncompressed size in
     * kilobytes as a string. A 100x100 ARGB_8888 bitmap has 400 bytes per row, so 40000 bytes,
     * giving "39.0625".
     */
    public static String[] bitmapToBase64(Bitmap bitmap) {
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
            // Flushing and closing a ByteArrayOutputStream has no effect, so repeating the calls
            // made inside the try changes nothing.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String[] strings = {result, String.valueOf(size / 1024.0)};
        return strings;
    }

    /**
     * Row bytes times height gives the size of the pixel buffer, not of the compressed output; the
     * product is computed as an int and then widened to long.
     */
    public static long getBitmapSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * fileDatas must be the pair from bitmapToBase64, with the Base64 text at index 0 and the size
     * at index 1. The upload is tied to the action's id, with source fixed to "3" and empty
     * contact fields.
     */
    public RqTransFileBean getRqTransFileBean(String[] fileDatas, String type, String name, String suffix) {
        RqTransFileBean rqTransFileBean = new RqTransFileBean();
        rqTransFileBean.setUserId(UserSharedPreferences.getString("UserId"));
        rqTransFileBean.setObjectId(String.valueOf(action.getId()));
        rqTransFileBean.setType(type);
        rqTransFileBean.setSource("3");
        rqTransFileBean.setFiledata(fileDatas[0]);
        rqTransFileBean.setName(name);
        rqTransFileBean.setSuffix(suffix);
        rqTransFileBean.setSize(fileDatas[1]);
        rqTransFileBean.setProjectContactId("");
        rqTransFileBean.setContactId("");
        return rqTransFileBean;
    }

    /**
     * Runs each download on its own new thread so that the network call stays off the main thread;
     * any exception, including the one download throws at its end, is only printed.
     */
    private void load(final AttatchBean attatchBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // createTime is epoch seconds held as a string. Its year and zero-padded month (3
                // becomes "03") form the folders of the remote path, followed by the file name.
                calendar.setTime(new Date(Long.parseLong(attatchBean.getCreateTime()) * 1000L));
                String month = "";
                if (1 + calendar.get(Calendar.MONTH) < 10) {
                    month = "0" + String.valueOf(1 + calendar.get(Calendar.MONTH));
                } else {
                    month = String.valueOf(1 + calendar.get(Calendar.MONTH));
                }
                String str = "http://pic.example/" + calendar.get(Calendar.YEAR) + "/" + month + "/" + attatchBean.getName();
                try {
                    download(str, attatchBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Saves the remote file under the wegoal folder on external storage, using the attachment's
     * own name, and then requests a list refresh.
     */
    private void download(String strPath, AttatchBean attatchBean) throws Exception {
        if (!URLUtil.isNetworkUrl(strPath)) {
            throw new MyException("URL格式不正确");
        }
        int lastIndexOfPoint = strPath.lastIndexOf(".") + 1;
        String suff = strPath.substring(lastIndexOfPoint, strPath.length()).toLowerCase();
        URL url = new URL(strPath);
        URLConnection connection = url.openConnection();
        connection.connect(); // 开始连接
        InputStream stream = connection.getInputStream();
        if (stream == null) {
            throw new MyException("stream is null");
        }
        File fileFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal");// 文件夹的名称
        fileFolder.mkdirs();// 创建文件夹
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wegoal/" + attatchBean.getName());
        // Rejects names that resolve outside the wegoal folder, such as ones containing "..", by
        // comparing canonical paths; the stream is closed before the throw.
        if (!file.getCanonicalPath().startsWith(fileFolder.getCanonicalPath() + File.separator)) {
            stream.close();
            throw new MyException("文件名不正确");
        }
        String filePath = file.getAbsolutePath();
        FileOutputStream out = null;
        try {
            // 新建文件输出流
            out = new FileOutputStream(file);
            // 保存文件
            byte[] buff = new byte[128];
            // Copies in 128-byte chunks until read returns 0 or -1; both streams are closed in
            // finally even if a write fails.
            int num = 0;
            // 读取bytes
            while ((num = stream.read(buff)) > 0) {
                out.write(buff, 0, num);    // 写入文件
            }
        } finally {
            if (out != null) {
                out.close();
            }
            stream.close();
        }
        // The refresh is posted before the final throw, so the list still updates even though
        // download then ends with a MyException carrying code 1 and the file path, which load
        // catches.
        refreshAttatchList();
        throw new MyException(1, filePath);
    }

    /**
     * Posts message 0 to handler2, which moves the list rebuild from the download thread to the
     * main thread, where the adapter may be changed.
     */
    private void refreshAttatchList() {
        Message message = new Message();
        message.what = 0;
        handler2.sendMessage(message);
    }
}
