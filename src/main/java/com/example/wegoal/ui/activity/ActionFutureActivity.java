/*
 * Shows one scheduled action in read-only detail and lets the user complete it, delete it, promote
 * it to a next action, delegate it or edit its description. onCreate loads the ActionBean by
 * server id and falls back to the local id. It takes the repeat settings from the repeat record
 * matching the passed repeat number, then the nearest one, then the action itself, and getView
 * fills the rows from those values. Button presses set the static way code and call doaction,
 * which writes the change to the local SQL store and either queues it as a SyncBean or sends it
 * through BaseNetService.syncAction. onActivityResult takes back edits from the editor,
 * description and contact screens by result code, and changeTime and ChangeCycle turn stored
 * seconds and repeat codes into display text.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.AutoLinkTextView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.DateUtils;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.Calendar;
import java.util.Date;

public class ActionFutureActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout busy, title, stime, dtime, repeat, project, context, location, description, contact,
            allday, remind;
    private FloatingActionButton fab;
    private ScrollView scrollView;
    private LinearLayout have;
    /**
     * Repeat occurrence number from the intent. onCreate parses it with Long.parseLong to select
     * the ActionRepeatBean, so a missing or non-numeric extra throws there.
     */
    private static String repeatno;
    /**
     * Repeat settings shown by getView, taken from the matched repeat record or from the action.
     * An empty cycle means no repetition and shows the contact row in place of the repeat row.
     */
    private String cycle, repeatevery, repeatweek;
    /**
     * Lunar flag from the action, where 1 means lunar display. It falls back to 0 if reading it
     * throws. changeTime receives it as a parameter, while ChangeCycle reads this field directly.
     */
    private int sfnls;
    /**
     * Operation code for doaction: 2 makes the action a next action, 3 deletes it and 4 completes
     * it. The same number is also written as the action's op string before saving.
     */
    private static int way = 0;

    private TextView remindtime, stimel, dtimel, context_value, project_value, location_value, description_text,
            busy_value, qttime, repeat_value;
    private ImageView delete, doaction, done, timeimg1, timeimg2, contactimg;
    /**
     * Static, like actionid, idlocal, string, from, starttime, duetime, way and repeatno, so the
     * loaded action is shared by every instance of this activity. onCreate and result code 1 in
     * onActivityResult replace it.
     */
    private static ActionBean action = new ActionBean();
    /**
     * string holds the message chosen in doaction. It is read again inside the sync callback's
     * onNext when the server answers with success.
     */
    private static String actionid = "", idlocal = "", string = "";
    private String repeatdurtime, repeatnum;
    private static String from;
    /**
     * Start and due times as strings of epoch seconds; every use multiplies them by 1000 for Date
     * or Calendar. setTime treats an empty string or "0" as an unset time.
     */
    private static String duetime = "", starttime = "";
    private String[] weeks;
    private AutoLinkTextView nametext;
    private String desc;

    /**
     * Two-digit minute labels in five-minute steps. changeTime indexes this array with minute / 5,
     * so 35 maps to index 7 and the label "35".
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

    //同步完成后刷新首页列表
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Receives what 1 from doaction's onCompleted once a direct sync request ends. It then
            // asks a HomeFragment to update the row with this action's id and redraw its list.
            if (message.what == 1) {
                HomeFragment fragment = new HomeFragment();
                fragment.syncChangeItem(action.getId());
                fragment.listViewNotifyDataSetChanged();
            }
            super.handleMessage(message);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityManage here and removed again in onDestroy, so the two calls
        // stay paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.actionfuture);

        actionid = getIntent().getStringExtra("actionid");
        idlocal = getIntent().getStringExtra("localid");
        try {
            // Looks up by server id first. If actionid is missing or not a number, parsing throws
            // and the catch falls back to the local id; a null result from the server-id lookup
            // also falls back to it.
            action = SQL.getInstance().getAction(Long.parseLong(actionid));
            if (action == null) {
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            }
        } catch (Exception e) {
            e.printStackTrace();
            action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
        }
        starttime = getIntent().getStringExtra("starttime");
        duetime = getIntent().getStringExtra("duetime");
        from = getIntent().getStringExtra("from");
        repeatno = getIntent().getStringExtra("repeatno");
        // Repeat settings come from the first source that exists: the repeat record for this
        // occurrence number, then the one getActionRepeatMaxByCount returns for it, then the
        // action's own fields. An occurrence with its own record therefore shows that record's
        // rule and description rather than the action's.
        ActionRepeatBean bean = SQL.getInstance().getActionRepeatByCount(action, Long.parseLong(repeatno));
        if (bean != null) {
            cycle = bean.getCycle();
            repeatdurtime = bean.getRepeat_Duetime();
            repeatevery = bean.getRepeat_every();
            repeatnum = bean.getRepeat_num();
            repeatweek = bean.getRepeat_week();
            desc = bean.getDescription();
        } else {
            ActionRepeatBean bean1 = SQL.getInstance().getActionRepeatMaxByCount(action, Long.parseLong(repeatno));
            if (bean1 != null) {
                cycle = bean1.getCycle();
                repeatdurtime = bean1.getRepeat_Duetime();
                repeatevery = bean1.getRepeat_every();
                repeatnum = bean1.getRepeat_num();
                repeatweek = bean1.getRepeat_week();
                desc = bean1.getDescription();
            } else {
                // String.valueOf turns the action's numeric repeat fields into strings. getView
                // then compares these strings with "-1", "0" and "".
                cycle = action.getCycle();
                repeatdurtime = String.valueOf(action.getRepeat_Duetime());
                repeatevery = String.valueOf(action.getRepeat_every());
                repeatnum = String.valueOf(action.getRepeat_num());
                repeatweek = action.getRepeat_week();
                desc = action.getDescription();
            }
        }
        // init must run before getView, because getView writes into the views that init looks up.
        init();

        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * Binds every row, label and icon from the layout and then attaches the click listeners. It is
     * called once, from onCreate.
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

        setOnClickListener();
    }

    private void setOnClickListener() {
        done.setOnClickListener(this);
        delete.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        doaction.setOnClickListener(this);
        contact.setOnClickListener(this);
        fab.setOnClickListener(this);
        description.setOnClickListener(this);
        // The scroll listener needs API 23, so older devices keep the title bar flat. The listener
        // gives the title an elevation of 20 whenever the vertical scroll offset (i1) is not 0,
        // and sets it back to 0 at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (i1 == 0) {
                            title.setElevation(0);
                        } else {
                            // Sets the elevation only while it is still 0, so repeated scroll
                            // events do not set it again each time.
                            if (title.getElevation() == 0) {
                                title.setElevation(20);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills every row from action and the repeat fields. It runs again after result code 1
     * returns, so each branch sets visibility both ways rather than only showing rows.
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
        // The remind block below replaces this text whenever the remind time is non-zero, and it
        // hides the row when the remind time is 0.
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


        //设置时间显示
        if (Long.parseLong(starttime) > 0 && Long.parseLong(duetime) > 0) {
            Date date = new Date(Long.parseLong(starttime) * 1000);
            Date date1 = new Date(Long.parseLong(duetime) * 1000);
            Date date2 = new Date(System.currentTimeMillis());
            Date date3 = new Date(date2.getTime() + 24 * 60 * 60 * 1000);
            if (date.getYear() == date1.getYear() && date.getMonth() == date1.getMonth() && date.getDate() == date1.getDate() && date.getHours() == 0 && date.getMinutes() == 0 && date.getSeconds() == 0 && date1.getHours() == 23 && date1.getMinutes() == 59 && date1.getSeconds() == 59) {
                allday.setVisibility(View.VISIBLE);
                stime.setVisibility(View.GONE);
                dtime.setVisibility(View.GONE);
                // Splitting on the space keeps the text before the time: the solar date, or in
                // lunar mode the year, month and day names.
                qttime.setText(changeTime(Long.parseLong(starttime), sfnls).split(" ")[0]);
            } else {
                allday.setVisibility(View.GONE);
                setTime();
            }
        } else {
            allday.setVisibility(View.GONE);
            setTime();
        }


        //设置提醒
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
                long l = action.getRemindTime() / (24 * 3600);
                if (action.getRemindTime() % (24 * 3600) == 0) {
                    remindtime.setText(getResources().getString(R.string.before) + l + getResources().getString(R.string.day) + getResources().getString(R.string.remind));
                } else {
                    remindtime.setText(getResources().getString(R.string.before) + l + getResources().getString(R.string.day) + (action.getRemindTime() - (l * 24 * 3600)) / 3600 + getResources().getString(R.string.hour) + getResources().getString(R.string.remind));
                }
            }
        }

        //仅在不重复事件时显示
        if ("".equals(cycle)) {
            repeat.setVisibility(View.GONE);
            contact.setVisibility(View.VISIBLE);
            contactimg.setColorFilter(0xff212121);
        } else {
            contact.setVisibility(View.GONE);
            repeat.setVisibility(View.VISIBLE);
            String end;
            // End text rules. A repeat count of -1 with no end time means unlimited, and a
            // positive count shows that count. Anything else, including -1 with an end time set,
            // formats repeatdurtime as a date. An empty repeatnum skips parseInt because &&
            // short-circuits.
            if ("-1".equals(repeatnum) && ("".equals(repeatdurtime) || "0".equals(repeatdurtime))) {
                end = "无限重复";
            } else if (!"".equals(repeatnum) && Integer.parseInt(repeatnum) > 0) {
                end = "重复" + repeatnum + "次";
            } else {
                String[] ok = changeTime(Long.parseLong(repeatdurtime), sfnls).split(" ");
                end = ok[0] + "截止";
            }
            // A non-numeric repeatevery makes parseInt throw. The fallback then passes 0, which
            // ChangeCycle treats the same as 1.
            try {
                repeat_value.setText(ChangeCycle(cycle, Integer.parseInt(repeatevery), repeatweek) + " " + end);
            } catch (Exception e) {
                repeat_value.setText(ChangeCycle(cycle, 0, repeatweek) + " " + end);
            }
        }
        // Project id 0 means no project and hides the row. Any other id is looked up for its name.
        if (action.getProjectId() == 0) {
            project.setVisibility(View.GONE);
        } else {
            project.setVisibility(View.VISIBLE);
            project_value.setText(SQL.getInstance().getProjectById((long) action.getProjectId()).getName());
        }
        // The context id is a string. An empty id or "0" hides the row, and so does a name lookup
        // that returns an empty string.
        if (!"".equals(action.getContextId()) && !"0".equals(action.getContextId())) {
            context.setVisibility(View.VISIBLE);
            String cname = SQL.getInstance().getContextName(action.getContextId());
            if (cname.equals("")) {
                context.setVisibility(View.GONE);
            } else {
                context_value.setText(cname);
            }
        } else {
            context.setVisibility(View.GONE);
        }
        // Null, empty, the literal string "null" and the placeholder text checked here all count
        // as no location.
        if (action.getLocationName() == null || "".equals(action.getLocationName()) || "无".equals(action.getLocationName()) || "null".equals(action.getLocationName())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location_value.setText(action.getLocationName());
        }
        description.setVisibility(View.VISIBLE);

        // Busy value 0 hides the row. Other values index R.array.busy directly, so that array
        // needs an entry for every busy value stored.
        if (action.getBusy() == 0) {
            busy.setVisibility(View.GONE);
        } else {
            busy.setVisibility(View.VISIBLE);
            busy_value.setText(getResources().getStringArray(R.array.busy)[action.getBusy()]);
        }

        // Type 5 hides the contact row even for a non-repeating action. doaction's way 2 also
        // resets type 5 to 0.
        if (action.getType() == 5) {
            contact.setVisibility(View.GONE);
        }

        // Html.fromHtml strips the markup, so the description shows as plain text. desc comes from
        // the source chosen in onCreate, or from the description screen.
        description_text.setText(Html.fromHtml(desc).toString().trim());
    }

    /**
     * Adds 1900, matching the year offset that java.util.Date.getYear returns.
     */
    public String getYearName(int index) {
        return (index + 1900) + getResources().getString(R.string.year);
    }

    /**
     * Looks up index + 1, so a zero-based month index skips entry 0 of R.array.month.
     */
    public String getMonthName(int index) {
        return getResources().getStringArray(R.array.month)[index + 1];
    }

    public String getWeekName(int index) {
        return getResources().getStringArray(R.array.weeksa)[index];
    }

    /**
     * Pads single digits: 7 becomes "07" and 12 stays "12". setTime uses it for hours and minutes.
     */
    public String getCountName(int count) {
        return count < 10 ? ("0" + count) : String.valueOf(count);
    }

    /**
     * 按 way 处理行动：2 转为下一步行动，3 删除，4 完成
     */
    private void doaction() {
        // Status and type changes apply to the in-memory action before it is saved. Way 2 sets
        // status 0 and turns type 5 into 0, way 4 sets status 9, and way 3 changes neither.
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
            default:
                break;
        }
        action.setOp(String.valueOf(way));
        // Completing and deleting both remove the action row. Completing first stores a done
        // record copied from the action, with isLastOne set to 1. Way 2 keeps the row and updates
        // it.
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
                string = getString(R.string.new_action_success);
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


        // When getNetWorkStart returns 1, the change is only queued as a type-4 SyncBean carrying
        // the action's string form and the stored user id. Otherwise it is sent at once and queued
        // through insertSyncBean only if the request fails. Both branches finish the activity; the
        // direct branch finishes right after starting the request, so its callbacks run after this
        // screen has closed.
        if (NetUtil.getNetWorkStart(this) == 1) {
            Snackbar.make(title, string, Snackbar.LENGTH_SHORT).show();
            SyncBean syncBean = new SyncBean();
            action.setRoute("api/syncAction");
            syncBean.setDataArr(action.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
            new OtherFragment().changeList2();
            finish();
        } else {
            // Keeps a final reference, so onError queues this action even if the static action
            // field has been replaced before the request fails.
            final ActionBean actionBean = action;
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    actionBean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(actionBean.toString(), 4);
                }

                @Override
                public void onCompleted() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    // Only a successful result shows the Snackbar. Code 404 takes the
                    // session-ended path below, and any other failure shows the server message as
                    // a toast.
                    if (stringResultEntity.isOk()) {
                        Snackbar.make(title, string, Snackbar.LENGTH_SHORT).show();
                    } else if (stringResultEntity.getCode() == 404) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActionFutureActivity.this)
                                .setMessage(stringResultEntity.getMsg())
                                .setPositiveButton("确定", null);
                        // On a 404 result, dismissing the dialog overwrites the stored token with
                        // a fixed string and opens LoginActivity; once this screen has closed, the
                        // message is a toast and that happens at once.
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(ActionFutureActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        LoginActivity.showSessionEnded(ActionFutureActivity.this, builder, stringResultEntity.getMsg());
                    } else {
                        ToastUtil.showShort(stringResultEntity.getMsg());
                    }
                }
            });
            finish();
        }
    }


    /**
     * Builds the completion record through ActionDoneBean's constructor. doaction calls it before
     * the action row is deleted.
     */
    public static ActionDoneBean actionToActionDone(ActionBean action) {
        ActionDoneBean actionDoneBean = new ActionDoneBean(action);
        return actionDoneBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode, because every child screen is started with
        // request code 1. Code 1 reloads after a full edit, 3 takes a new description and 5 takes
        // a new contact list.
        switch (resultCode) {
            case 1:
                // The editor returns the action's server id under actionidnew. The lookup falls
                // back to the stored local id, as in onCreate.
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
                // repeatno and the repeat fields are not reloaded here, so getView redraws the
                // repeat row from the values read in onCreate.
                getView();

                break;
            case 3:
                // An empty returned description is stored as "". The text is saved locally with op
                // 17 and then synced in the same two ways doaction uses, without closing the
                // screen.
                if (data.getStringExtra("desc").length() > 0) {
                    desc = data.getStringExtra("desc");
                } else {
                    desc = "";
                }
                description_text.setText(Html.fromHtml(desc).toString().trim());
                action.setDescription(desc);
                action.setOp("17");
                SQL.getInstance().updateAction(action);
                if (NetUtil.getNetWorkStart(this) == 1) {
                    SyncBean syncBean = new SyncBean();
                    action.setRoute("api/syncAction");
                    syncBean.setDataArr(action.toString());
                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                    syncBean.setType(4);
                    SQL.getInstance().insertSyncBean(syncBean);
                } else {
                    final ActionBean actionBean = action;
                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            actionBean.setRoute("api/syncAction");
                            SQL.getInstance().insertSyncBean(actionBean.toString(), 4);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(ResultEntity<String> stringResultEntity) {

                        }
                    });
                }
                break;
            case 5:
                // Contact ids come back as a comma-separated list, where "," or ",," mean none.
                // Leading and trailing commas are trimmed, so ",12,34," is saved as "12,34".
                String count = data.getStringExtra("contactid");
                if (",,".equals(count) || ",".equals(count))
                    count = "";
                action.setOp("7");
                // The previous contact list is kept in ContactId_old with the same trimming. The
                // trimming applies only when the list is longer than one character, so both
                // substring calls have text to work on.
                if (action.getContactId().length() > 1) {
                    String contact = action.getContactId();
                    if (contact.substring(0, 1).equals(",")) {
                        contact = contact.substring(1);
                    }
                    if (contact.substring(contact.length() - 1).equals(",")) {
                        contact = contact.substring(0, contact.length() - 1);
                    }
                    action.setContactId_old(contact);
                } else {
                    action.setContactId_old(action.getContactId());
                }
                if (!"".equals(count)) {
                    if (count.length() > 0 && count.substring(0, 1).equals(",")) {
                        count = count.substring(1);
                    }
                    if (count.length() > 0 && count.substring(count.length() - 1).equals(",")) {
                        count = count.substring(0, count.length() - 1);
                    }
                    action.setContactId(count);
                } else {
                    action.setContactId(count);
                }
                SQL.getInstance().updateAction(action);
                // Sent without checking getNetWorkStart. When the request completes, way is set to
                // 2 and doaction turns the delegated action into a next action, which saves and
                // syncs it again and closes the screen.
                BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        action.setRoute("api/syncAction");
                        SQL.getInstance().insertSyncBean(action.toString(), 4);
                    }

                    @Override
                    public void onCompleted() {
                        way = 2;
                        doaction();
                    }

                    @Override
                    public void onNext(ResultEntity<String> stringResultEntity) {
                    }
                });
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                setResult(1);
                finish();
                break;
            }
            case R.id.done: {
                // Uses the start time when DateUtils.timeToNowTime gives it a positive value,
                // otherwise the due time. The action completes only if that value is no greater
                // than the one for the current moment. Otherwise, or when neither time gives a
                // positive value, a toast refuses.
                if (DateUtils.timeToNowTime(Long.parseLong(starttime) * 1000) > 0) {
                    if (DateUtils.timeToNowTime(Long.parseLong(starttime) * 1000) <= DateUtils.timeToNowTime(System.currentTimeMillis())) {
                        way = 4;
                        doaction();
                    } else {
                        ToastUtil.showShort("不能完成明天及之后的行动");
                    }
                } else {
                    if (DateUtils.timeToNowTime(Long.parseLong(duetime) * 1000) > 0) {
                        if (DateUtils.timeToNowTime(Long.parseLong(duetime) * 1000) <= DateUtils.timeToNowTime(System.currentTimeMillis())) {
                            way = 4;
                            doaction();
                        } else {
                            ToastUtil.showShort("不能完成明天及之后的行动");
                        }
                    } else {
                        ToastUtil.showShort("不能完成明天及之后的行动");
                    }
                }
                break;
            }
            case R.id.delete: {
                // Deletion needs confirmation; only the positive button sets way 3 and runs
                // doaction.
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.suredelete))
                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                way = 3;
                                doaction();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancal), null)
                        .show();
                break;
            }
            case R.id.doaction: {
                way = 2;
                doaction();
                break;
            }
            case R.id.contact: {
                // Type 4 actions cannot be delegated. Others open the contact screen, and
                // onActivityResult handles its answer in the branch that reads contactid.
                if (action.getType() == 4) {
                    ToastUtil.showLong("提醒不能委托他人！");
                } else {
                    Intent intent = new Intent(this, CollectActionEditContactActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", action.getContactId());
                    bundle.putString("name", action.getName());
                    bundle.putString("starttime", String.valueOf(action.getStartTime()));
                    bundle.putString("duetime", String.valueOf(action.getDueTime()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case R.id.description: {
                Intent intent = new Intent(this, CollectActionEditDescriptionActivity.class);
                Bundle bundle = new Bundle();
                // Passes the shown description when it is non-empty, and otherwise the action's
                // stored one.
                if (desc.length() > 0) {
                    bundle.putString("desc", desc);
                } else {
                    bundle.putString("desc", action.getDescription());
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.edit: {
                // Opens the full editor with the current times and repeat number 0. A returned
                // result code 1 reloads this screen through onActivityResult.
                Intent intent = new Intent(this, ActionsxActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("actionid", String.valueOf(action.getId()));
                bundle.putString("idlocal", String.valueOf(action.getId_Local()));
                bundle.putString("starttime", starttime);
                bundle.putString("duetime", duetime);
                bundle.putString("from", "future");
                bundle.putString("repeatno", "0");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 1 for the caller before finishing, the same as the back button in the
        // title.
        if (keyCode == KeyEvent.KEYCODE_BACK)     //按下返回键
        {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each row shows an unpadded year-month-day, then hh:mm, then the weekday name from
     * R.array.weeksa; a start at 9:05 shows "09:05". Only one clock icon shows, because timeimg2
     * on the due row appears only when the start row is hidden.
     */
    private void setTime() {
        if (!("".equals(starttime) || "0".equals(starttime))) {
            stime.setVisibility(View.VISIBLE);
            timeimg1.setVisibility(View.VISIBLE);
            Date date = new Date(Long.parseLong(starttime) * 1000);

            String timest;
            timest = date.getYear() + 1900 + "-" + (date.getMonth() + 1) + "-" + date.getDate() + " " + getCountName(date.getHours()) + ":" + getCountName(date.getMinutes());
            stimel.setText(timest + " " + weeks[DataUtil.getWeek(Long.parseLong(starttime) * 1000)]);
        } else {
            stime.setVisibility(View.GONE);
        }

        if (!("".equals(duetime) || "0".equals(duetime))) {
            dtime.setVisibility(View.VISIBLE);

            if (stime.getVisibility() == View.VISIBLE) {
                timeimg2.setVisibility(View.GONE);
            } else {
                timeimg2.setVisibility(View.VISIBLE);
            }

            Date date = new Date(Long.parseLong(duetime) * 1000);

            String timest;
            timest = date.getYear() + 1900 + "-" + (date.getMonth() + 1) + "-" + date.getDate() + " " + getCountName(date.getHours()) + ":" + getCountName(date.getMinutes());
            dtimel.setText(timest + " " + weeks[DataUtil.getWeek(Long.parseLong(duetime) * 1000)]);
        } else {
            dtime.setVisibility(View.GONE);
        }
    }


    /**
     * 通过秒数变换日期格式
     *
     * @param sfnls       是否农历
     */
    public String changeTime(long millisecond, int sfnls) {
        // The argument holds seconds and is multiplied by 1000. Minutes are first rounded up to
        // the next multiple of five through Calendar.add, which carries into the hour and day:
        // 10:57 becomes 11:00, and 23:58 becomes 00:00 of the next day.
        Calendar changedCalendar = Calendar.getInstance();
        changedCalendar.setTimeInMillis(millisecond * 1000);
        if (changedCalendar.get(Calendar.MINUTE) % 5 != 0) changedCalendar.add(Calendar.MINUTE, 5 - changedCalendar.get(Calendar.MINUTE) % 5);
        // Elements 0, 1 and 2 of c feed the year, month and day names in lunar mode, and a
        // non-zero element 6 sets leap.
        long[] c = ChinaDate.calElement(changedCalendar.get(Calendar.YEAR), changedCalendar.get(Calendar.MONTH) + 1, changedCalendar.get(Calendar.DAY_OF_MONTH));
        boolean leap = false;
        if ((int) c[6] != 0) leap = true;
        StringBuffer buf = new StringBuffer();
        String monthStr = "";
        String dayStr = "";
        String yearStr = "";
        // In lunar mode the result is the year, month and day names plus the time, and buf is not
        // returned. A month whose element 6 equals 1 gets a leap prefix.
        if (sfnls == 1) {
            int[] ret1 = LunarCalendar.lunarToSolar(changedCalendar.get(Calendar.YEAR), changedCalendar.get(Calendar.MONTH) + 1, changedCalendar.get(Calendar.DAY_OF_MONTH), leap);
            monthStr = (int) c[6] == 1 ? "闰" + Util.getLunarNameOfMonth((int) c[1]) + getResources().getString(R.string.mouth) : Util.getLunarNameOfMonth((int) c[1]) + getResources().getString(R.string.mouth);
            yearStr = (int) c[0] + getResources().getString(R.string.year);
            dayStr = Util.getLunarNameOfDay((int) c[2]);

            buf.append(String.format("%d-%02d-%02d", ret1[0], ret1[1], ret1[2]));
        } else {
            buf.append(String.format("%d-%02d-%02d", changedCalendar.get(Calendar.YEAR), changedCalendar.get(Calendar.MONTH) + 1, changedCalendar.get(Calendar.DAY_OF_MONTH)));
        }
        buf.append(" ");

        String firstTime = "";
        // Hours below 10 get a leading zero, so 9 gives "09:". firstTime keeps the same hour text
        // for the lunar result.
        if (changedCalendar.get(Calendar.HOUR_OF_DAY) < 10) {
            buf.append("0");
            buf.append(changedCalendar.get(Calendar.HOUR_OF_DAY));
            buf.append(":");
            firstTime = "0" + changedCalendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            buf.append(changedCalendar.get(Calendar.HOUR_OF_DAY));
            buf.append(":");
            firstTime = changedCalendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        //五分钟取整
        int Minuts = changedCalendar.get(Calendar.MINUTE);
        // After the rounding above, the minute is a multiple of five, so this works out to minute
        // / 5; for example, 45 gives index 9 and the label "45".
        if (Minuts % 5 == 0)
            Minuts = Minuts / 5;
        else {
            Minuts = (Minuts / 5) + 1;
        }
        // Minutes 56 to 59 were already rounded up into the next hour above, so the index stays
        // below 12.
        if (Minuts == 12)
            Minuts = 0;
        buf.append(minuts[Minuts]);

        if (sfnls == 1) {
            return yearStr + monthStr + dayStr + " " + firstTime + minuts[Minuts];
        } else {
            return buf.toString();
        }
    }

    /**
     * 通过传递过来的字符串生成循环语言
     */
    public String ChangeCycle(String cycle, int every, String cyday) {
        // Cycle codes: empty means no repeat, d daily, w weekly, m monthly and y yearly. An every
        // of 0 or 1 means each period, and larger values give every N periods. Any other code is
        // returned unchanged.
        if (cycle.equals("")) {
            cycle = getResources().getString(R.string.norepeat);
        } else {
            if (cycle.equals("d")) {
                if (every == 0 || every == 1) {
                    cycle = getResources().getString(R.string.everyday);
                } else {
                    cycle = getResources().getString(R.string.every) + every + getResources().getString(R.string.day)
                            + getResources().getString(R.string.repeat);
                }
            } else {
                if (cycle.equals("w")) {
                    if (every == 0 || every == 1) {
                        // Weekday lists are the digits 0 to 6 joined by |, with a trailing
                        // separator. Digits are replaced by weekday names and | by commas, then
                        // the last character is dropped, so "1|3|" becomes the Monday and
                        // Wednesday names joined by a comma. In the single-period case, a list
                        // with no | after index 0 is cleared; -1 and empty lists are left as they
                        // are.
                        if (!cyday.equals("") && !cyday.equals(null) && !cyday.equals("-1")) {
                            if (cyday.indexOf("|") > 0) {
                                cyday = cyday.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二").replaceAll("3", "周三").replaceAll("4", "周四").replaceAll("5", "周五").replaceAll("6", "周六").replaceAll("\\|", ",");
                                cyday = cyday.substring(0, cyday.length() - 1);
                            } else {
                                cyday = "";
                            }
                        }
                        cycle = "每周重复     " + cyday;
                    } else {
                        if (!cyday.equals("") && !cyday.equals(null) && !cyday.equals("-1")) {
                            cyday = cyday.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二").replaceAll("3", "周三").replaceAll("4", "周四").replaceAll("5", "周五").replaceAll("6", "周六").replaceAll("\\|", ",");
                            cyday = cyday.substring(0, cyday.length() - 1);
                        }
                        cycle = "每" + every + "周重复 " + cyday;
                    }
                } else {
                    if (cycle.equals("m")) {
                        if (every == 0 || every == 1) {
                            // Lunar mode here reads the sfnls field set in getView, not a
                            // parameter. For monthly rules, a cyday of -1 marks a month-end
                            // repeat.
                            if (sfnls == 1) {
                                cycle = "农历每月";
                            } else {
                                if (cyday.equals("-1")) {
                                    cycle = "每月    月底重复";
                                } else
                                    cycle = "每月";
                            }
                        } else {
                            if (cyday.equals("-1")) {
                                cycle = "每" + every + "月    月底重复";
                            } else
                                cycle = "每" + every + "月重复";
                        }
                    } else {
                        if (cycle.equals("y")) {
                            if (every == 0 || every == 1) {
                                if (sfnls == 1) {
                                    cycle = "农历每年";
                                } else
                                    cycle = "每年";
                            } else {
                                cycle = "每" + every + "年重复";
                            }
                        }
                    }
                }
            }
        }
        return cycle;
    }
}
