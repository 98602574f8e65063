/*
 * Edits the timing of the action returned by SQL getReviewAction: its start time of day, due time,
 * duration, reminder lead and repeat rule, which it then saves locally and syncs. onCreate loads
 * that action into the static field action, wires every click handler and text watcher in init,
 * and only then fills the screen from the action in getView, so the watchers already react to
 * those first texts. Start and due are kept as epoch seconds in static fields and as "yyyy-MM-dd
 * HH:mm" strings, and changestarttime and changeduetime bring the strings and labels in line with
 * the seconds. The finish row validates the input, copies the fields onto action, writes repeat
 * rows through SQL, and then either queues a sync record or calls the server before closing the
 * screen.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Much of the state is static, so it is shared by every instance of this screen and outlives a
 * single one. A new onCreate overwrites action, dayNames and repeatdata, and getView then
 * overwrites the times and repeat. position_tixing is never reset, so it keeps its last value from
 * one opening to the next.
 */
public class NewReviewActivity extends AppCompatActivity {

    private RelativeLayout kaishi;
    private RelativeLayout jiezhi;

    private RelativeLayout chongfu;
    private RelativeLayout rel_delete1;
    private RelativeLayout rel_delete2;
    private RelativeLayout rel_delete3;
    private RelativeLayout cxsj1;
    private RelativeLayout tixing;
    private RelativeLayout finish;
    private TextView tv_kaishi;
    private TextView tv_jiezhi;
    private TextView tv_cxsj;
    private TextView tv_chongfu;
    private Spinner num;
    private Spinner num2;
    private TextView tv_tixing;
    private ImageView back;
    private Spinner fz;
    private Spinner xs;

    /**
     * Start as "yyyy-MM-dd HH:mm". The initial "0", or the "" left by the clear button, counts as
     * unset and makes the start picker open at the current time on today's date.
     */
    private String kaishih = "0";
    /**
     * Cycle code of the repeat rule, read by ChangeCycle and getCycle: "" for none, or "d", "w",
     * "m", "y". Any non-empty code also makes the finish row insist on a due time.
     */
    private String chongfuh = "";
    /**
     * Due time in the same format as kaishih, with the same "0" and "" unset values. changeduetime
     * rewrites it from sjc_jiezhi, so after that call it holds the rounded form.
     */
    private String jiezhih = "0";
    /**
     * Start and due as " HH:mm" with a leading space, written by changestarttime and changeduetime
     * alongside the full strings.
     */
    private String kaishinh = "";
    private String jiezhinh = "";
    /**
     * The twelve five-minute labels. The minute wheel is remapped to show these, so its value is
     * an index from 0 to 11 and not a minute. changeminute, changestarttime and changeduetime all
     * round a real minute to an index into this array.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    /**
     * Static, so the click handlers and the network observer all work on the single ActionBean
     * that initData loads. Reassigning it through onActivityResult changes which object later
     * clicks save.
     */
    private static ActionBean action;
    /**
     * Repeat interval as text. ChangeCycle and getCycle treat "0" and "1" alike as every single
     * unit, while showRepeat2 reads the value as a 1-based spinner position.
     */
    private String repeat_every = "0";
    /**
     * Duration in seconds, with 0 meaning none. The duration dialog changes it in steps of 300,
     * 1800 and 3600 seconds, and the due time is derived from it as sjc_kaishi + cxsj_zh.
     */
    private long cxsj_zh = 0;
    /**
     * Weekdays of the repeat rule, each a digit followed by "|", with 0 for Sunday; for example
     * "1|3|" means Monday and Wednesday. "-1" marks month end for monthly rules, and "" means no
     * day was chosen.
     */
    private String repeat_week = "";
    /**
     * Reminder lead in seconds, kept as text. "0" means no reminder, "1" means at the start, and
     * any other value is seconds before the start (600 is ten minutes). It is parsed with
     * Long.parseLong on save, so it must stay numeric.
     */
    private String tixingh = "600";

    private Spinner sp1;
    /**
     * Position chosen in the unit spinner of showRepeat2: 0 for weeks, 1 for months.
     */
    private int repeat2016_frequency;

    /**
     * Display form of repeat_week, with weekday names in place of the digits, built by both repeat
     * dialogs.
     */
    private String weekxs;

    /**
     * Selected weekdays, from index 0 for Sunday to 6 for Saturday. This matches both
     * Calendar.DAY_OF_WEEK - 1 and Date.getDay(). All entries are false on a new instance, and the
     * selection is kept between openings of the two repeat dialogs, which both read and toggle it.
     */
    private boolean[] multi_week = {false, false, false, false, false, false, false};
    /**
     * Monthly choice in showRepeat2: entry 0 is the same day of month, entry 1 is month end. The
     * two click handlers keep exactly one of them true, and opening the dialog on the 28th or
     * later forces month end.
     */
    private boolean[] multi_yue = {true, false};
    /**
     * Weekday names from R.array.weeksa, indexed by the value DataUtil.getWeek returns.
     */
    private static String[] dayNames;


    private LinearLayout createaction_cf;

    private List<ContactBean> contactBeanList;
    /**
     * Empty array passed to both CenterDialogGeneral lists.
     */
    private int[] listens = new int[0];

    /**
     * Due and start as epoch seconds, shared by all handlers, with 0 meaning unset. They are
     * multiplied by 1000 before being passed to Calendar or DataUtil, which take milliseconds.
     */
    private static long sjc_jiezhi;
    private static long sjc_kaishi;
    /**
     * Index of the chosen reminder option in remindstr: 0 is none, 1 is at the start, 2 to 7 are
     * the fixed leads and 8 is custom. It starts at 2 (ten minutes before). Being public and
     * static, it can be changed from outside this class, and the reminder dialog's dismiss handler
     * maps whatever it holds on close to tixingh.
     */
    public static int position_tixing=2;
    /**
     * Index into repeatdata, using the same numbering as getCycle (2 weekly, 3 monthly, 5 custom).
     * getView sets it from the action, and the repeat dialog remaps it when it closes.
     */
    public static int repeat;
    /**
     * Labels shown by the reminder dialog. It is static so the dismiss handler can index it with
     * position_tixing after the dialog closes.
     */
    private static String[] remindstr;
    private static CenterDialogGeneral centerDialogRemind;
    private static CenterDialogGeneral centerDialogRepeat;
    /**
     * Repeat option labels from R.array.repeatdata, indexed by repeat.
     */
    private static String[] repeatdata;
    private static String[] repeatdatafinish;
    private static String[] repeatdata2;

    private static long local;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.newreview);
        dayNames = getResources().getStringArray(R.array.weeksa);
        repeatdatafinish = getResources().getStringArray(R.array.repeatdatafinish);
        repeatdata = getResources().getStringArray(R.array.repeatdata);
        initView();
        initData();
        init();
        getView();
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * Binds the rows and labels of the newreview layout. It must run before init, which calls
     * methods on every one of these fields.
     */
    private void initView() {
        kaishi = (RelativeLayout) findViewById(R.id.createaction_time_kaishi);
        jiezhi = (RelativeLayout) findViewById(R.id.createaction_time_jiezhi);
        chongfu = (RelativeLayout) findViewById(R.id.createaction_repeat_chongfu);
        rel_delete1 = (RelativeLayout) findViewById(R.id.rel_delete1);
        rel_delete2 = (RelativeLayout) findViewById(R.id.rel_delete2);
        rel_delete3 = (RelativeLayout) findViewById(R.id.rel_delete3);
        cxsj1 = (RelativeLayout) findViewById(R.id.createaction_repeat_cxsj);
        tixing = (RelativeLayout) findViewById(R.id.tixing);
        finish = (RelativeLayout) findViewById(R.id.finish);

        tv_kaishi = (TextView) findViewById(R.id.createaction_time_tv_kaishi);
        tv_jiezhi = (TextView) findViewById(R.id.createaction_time_tv_jiezhi);
        tv_cxsj = (TextView) findViewById(R.id.createaction_repeat_tv_cxsj);
        tv_chongfu = (TextView) findViewById(R.id.createaction_repeat_tv_chongfu);
        tv_tixing = (TextView) findViewById(R.id.createaction_tv_tixing);
        back = (ImageView) findViewById(R.id.back);

        createaction_cf = (LinearLayout) findViewById(R.id.createaction_cf);

    }

    /**
     * Loads the review action from the local database into the static field. getView and the
     * finish handler both call methods on it without a null check.
     */
    private void initData() {
        action = SQL.getInstance().getReviewAction();
    }


    /**
     * Attaches every click handler and the three text watchers. It only wires behaviour; the
     * values come from getView. onActivityResult calls it again after reloading action.
     */
    private void init() {
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects a due time earlier than the start, while a due time of 0 passes this
                // first test. It then rejects a repeat rule that has no due time. Both cases show
                // the same reset message and keep the screen open.
                if (sjc_jiezhi < sjc_kaishi && sjc_jiezhi > 0) {
                    Toast.makeText(NewReviewActivity.this, getResources().getString(R.string.reset), Toast.LENGTH_SHORT).show();
                }else if (!"".equals(chongfuh) && sjc_jiezhi ==0 && sjc_jiezhi ==0) {
                    Toast.makeText(NewReviewActivity.this, getResources().getString(R.string.reset), Toast.LENGTH_SHORT).show();
                } else {
                    // Fetched before anything is changed, so both the next repeat number and the
                    // choice between updating the action row and adding a repeat row rest on the
                    // state before this save.
                    ActionRepeatBean actionRepeatBean = SQL.getInstance().getNextReviewAction();
                    action.setDurationTime(cxsj_zh);
                    action.setRemindTime(Long.parseLong(tixingh));
                    // Rebases the start onto the current moment. The start's offset from
                    // DataUtil.timeToNowTime of itself is added to timeToNowTime of now. If that
                    // offset is 32400 s, the new start is timeToNowTime(now)/1000 + 32400. The
                    // calls take and return milliseconds, hence the *1000 and /1000.
                    sjc_kaishi = DataUtil.timeToNowTime(System.currentTimeMillis()) / 1000 + (sjc_kaishi - DataUtil.timeToNowTime(sjc_kaishi * 1000) / 1000);
                    // The due time follows from the rebased start and the duration, so a due time
                    // picked on its own in the due dialog is replaced here.
                    sjc_jiezhi = sjc_kaishi + cxsj_zh;
                    action.setStartTime(sjc_kaishi);
                    action.setDueTime(sjc_jiezhi);
                    action.setCycle(chongfuh);
                    action.setRepeat_every(Integer.parseInt(repeat_every));
                    // A weekly rule with no weekdays chosen falls back to the weekday
                    // DataUtil.getWeek returns for the start, or for the due time when the start
                    // is 0.
                    if ("w".equals(chongfuh) && "".equals(repeat_week) ){
                        if (sjc_kaishi == 0) {
                            repeat_week = String.valueOf(DataUtil.getWeek(sjc_jiezhi * 1000));
                        } else {
                            repeat_week = String.valueOf(DataUtil.getWeek(sjc_kaishi * 1000));
                        }
                    }
                    action.setRepeat_week(repeat_week);
                    action.setModifyAll("1");

                    // The repeat number is one more than that of the next review repeat row if one
                    // exists, and 1 otherwise. syncAction writes an ActionRepeatBean only when the
                    // number is not 1.
                    if (actionRepeatBean != null) {
                        action.setRepeatNo(String.valueOf(actionRepeatBean.getRepeatNo() + 1));
                    } else {
                        action.setRepeatNo("1");
                    }
                    action.setOp("2");
                    action.setActionId(String.valueOf(action.getId()));

                    // The action row itself is updated only when there is no repeat row. Otherwise
                    // the new timing reaches the database only through the repeat row written in
                    // syncAction.
                    if (actionRepeatBean == null) {
                        SQL.getInstance().updateAction(action);
                    }
                    syncAction();
                }
            }
        });
        // Clears Config.filedata before closing the screen; onBackPressed clears it in the same
        // way.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.filedata = "";
                finish();
            }
        });
        // Each watcher is registered before its initial visibility check. The check covers text
        // that is already present, and the watcher covers later changes. A start that already has
        // text also reveals the repeat row.
        tv_kaishi.addTextChangedListener(watcher1);
        if (tv_kaishi.getText().toString().equals("") || tv_kaishi.getText().toString().equals(null)) {
            rel_delete1.setVisibility(View.GONE);
        } else {
            rel_delete1.setVisibility(View.VISIBLE);
            chongfu.setVisibility(View.VISIBLE);
        }
        tv_jiezhi.addTextChangedListener(watcher2);
        if (tv_jiezhi.getText().toString().equals("") || tv_jiezhi.getText().toString().equals(null)) {
            rel_delete2.setVisibility(View.GONE);
        } else {
            rel_delete2.setVisibility(View.VISIBLE);
        }
        tv_cxsj.addTextChangedListener(watcher3);
        if (tv_cxsj.getText().toString().equals("") || tv_cxsj.getText().toString().equals(null)) {
            rel_delete3.setVisibility(View.GONE);
        } else {
            rel_delete3.setVisibility(View.VISIBLE);
        }
        // Clearing the start also hides the reminder row, since the reminder choices are measured
        // from the start. It leaves sjc_jiezhi as it was. The empty text sends watcher1 down its
        // else branch, which only hides this button.
        rel_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_kaishi.setText("");
                sjc_kaishi = 0;
                kaishih = "";
                tixing.setVisibility(View.GONE);
                rel_delete1.setVisibility(View.GONE);

            }
        });
        // Clearing the due time sets sjc_jiezhi to 0, which the finish check treats as no due
        // time.
        rel_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_jiezhi.setText("");
                sjc_jiezhi = 0;
                jiezhih = "";
                rel_delete2.setVisibility(View.GONE);
            }
        });
        // Clearing the duration does not touch sjc_jiezhi. The due time is only rederived on the
        // next start change, when the duration dialog's done button is pressed, or on save.
        rel_delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_cxsj.setText("");
                cxsj_zh = 0;
                rel_delete3.setVisibility(View.GONE);
            }
        });
        // Opens a time-only picker for the start. The date picker and the nlxz row are hidden, so
        // the date comes from kaishih when it is set and from today otherwise; only the hour and
        // minute can be changed.
        tv_kaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(NewReviewActivity.this);
                View dview = View.inflate(NewReviewActivity.this, R.layout.datetimepicker, null);
                final DatePicker datePicker1 = (DatePicker) dview.findViewById(R.id.dpPicker);
                final TimePicker timePicker = (TimePicker) dview.findViewById(R.id.tpPicker);
                final TextView dptext = (TextView) dview.findViewById(R.id.dptext);
                LinearLayout nlxz = (LinearLayout) dview.findViewById(R.id.nlxz);
                nlxz.setVisibility(View.GONE);
                dptext.setVisibility(View.GONE);
                datePicker1.setVisibility(View.GONE);
                builder.setContentView(dview);
                timePicker.setIs24HourView(true);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Unset start: the hidden date picker is set to today's date.
                if (kaishih.equals("0") || kaishih.equals("") || kaishih.equals(null)) {
                    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
                    String sdate = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar
                            .get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    Calendar cal = Calendar.getInstance();
                    Date date1 = new Date();
                    try {
                        date1 = date.parse(sdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(date1);
                    datePicker1.init(calendar.get(Calendar.YEAR), calendar
                            .get(Calendar.MONTH), calendar.get(Calendar.DATE), null);
                } else {
                    // Set start: kaishih is split into its date and time, and the hidden date
                    // picker is set to that date (DatePicker months are 0-based, hence the -1).
                    String[] date = kaishih.split(" ");
                    String d = date[0];
                    String[] da = d.split("-");
                    String da1 = String.format("%d-%02d-%02d", Integer.parseInt(da[0]), Integer.parseInt(da[1]), Integer.parseInt(da[2]));
                    SimpleDateFormat date2 = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    Date date1 = new Date();
                    try {
                        date1 = date2.parse(da1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(date1);

                    datePicker1.init(Integer.parseInt(da[0]), Integer.parseInt(da[1]) - 1, Integer.parseInt(da[2]), null);


                    // Writing the time part to tv_kaishi fires watcher1, which rederives
                    // sjc_jiezhi from the current sjc_kaishi before the dialog has even been
                    // answered.
                    tv_kaishi.setText(date[1]);
                }

                // The minute is rounded up to the next five-minute index, and minutes 56 to 59
                // become minute 0 of the next hour. For example, 14:17 opens at 14:20 and 14:57
                // opens at 15:00.
                if (kaishih.equals("0") || kaishih.equals("") || kaishih.equals(null)) {
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    if (calendar.get(Calendar.MINUTE) > 55 && calendar.get(Calendar.MINUTE) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(calendar.get(Calendar.MINUTE)));
                    }
                } else {
                    String[] date = kaishih.split(" ");
                    String d = date[1];
                    String[] ti = d.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(ti[0]));
                    if (Integer.parseInt(ti[1]) > 55 && Integer.parseInt(ti[1]) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(Integer.parseInt(ti[0]) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(Integer.parseInt(ti[1])));
                    }
                }
                // Must run after the minute has been set. It turns the minute wheel into an index
                // from 0 to 11 over minuts, which is why the value is set as an index above and
                // read back through minuts below.
                setNumberPickerTextSize(timePicker);
                builder.setTitle(getResources().getString(R.string.settingstarttime));
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // With no duration yet, the stored ACTIONDURATIONTIME preference chooses
                        // one. "1" to "6" give 900, 1800, 2700, 3600, 5400 or 7200 seconds; "0" or
                        // any other value leaves 0. The label then shows whole minutes, for
                        // example 1800 gives 30.
                        if (cxsj_zh == 0) {
                            switch (UserSharedPreferences.getString("ACTIONDURATIONTIME")) {
                                case "0":
                                    cxsj_zh = 0;
                                    break;
                                case "1":
                                    cxsj_zh = 900;
                                    break;
                                case "2":
                                    cxsj_zh = 1800;
                                    break;
                                case "3":
                                    cxsj_zh = 2700;
                                    break;
                                case "4":
                                    cxsj_zh = 3600;
                                    break;
                                case "5":
                                    cxsj_zh = 5400;
                                    break;
                                case "6":
                                    cxsj_zh = 7200;
                                    break;
                            }
                            tv_cxsj.setText(cxsj_zh / 60 + getResources().getString(R.string.minute));
                        }
                        // Rebuilds kaishih from the unchanged date and the picked time,
                        // zero-padding the hour. The minute index goes through minuts, so hour 9
                        // with index 6 ends in "09:30".
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(String.format("%d-%02d-%02d", datePicker1.getYear(),
                                (datePicker1.getMonth() + 1), datePicker1.getDayOfMonth()));
                        stringBuffer.append(" ");
                        if (timePicker.getCurrentHour() < 10) {
                            stringBuffer.append("0");
                            stringBuffer.append(timePicker.getCurrentHour());
                            stringBuffer.append(":");
                        } else {
                            stringBuffer.append(timePicker.getCurrentHour());
                            stringBuffer.append(":");
                        }
                        stringBuffer.append(minuts[timePicker.getCurrentMinute()]);
                        kaishih = stringBuffer.toString();
                        tixing.setVisibility(View.VISIBLE);
                        chongfu.setVisibility(View.VISIBLE);
                        try {
                            // If parsing fails, the stack trace is printed and sjc_kaishi keeps
                            // its previous value.
                            sjc_kaishi = changetime(kaishih);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // changestarttime rewrites tv_kaishi, which fires watcher1 and sets the
                        // due time as well. The next two lines then set the due time again from
                        // the new start and the duration.
                        changestarttime();
                        sjc_jiezhi = sjc_kaishi + cxsj_zh;
                        changeduetime();

                        int cuAsTime = (int) (System.currentTimeMillis() / 1000);

                        // Only when no reminder is chosen does a new start pick a default. More
                        // than 600 s ahead gives ten minutes before, more than 1 s ahead gives at
                        // the start, and anything else gives none. For example, a start 20 minutes
                        // away gives tixingh "600" and index 2.
                        if (position_tixing ==0) {

                            if (sjc_kaishi - cuAsTime > 600) {
                                tixingh = "600";
                                tv_tixing.setText(getResources().getString(R.string.before) + "10"
                                        + getResources().getString(R.string.minute));
                                position_tixing = 2;
                            } else if (sjc_kaishi - cuAsTime > 1) {
                                tixingh = "1";
                                tv_tixing.setText(getResources().getString(R.string.remindstart));
                                position_tixing = 1;
                            } else {
                                tixingh = "0";
                                tv_tixing.setText(getResources().getString(R.string.noremind));
                                position_tixing = 0;
                            }
                        }
                        dialog.cancel();
                    }

                });
                builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(1).show();
            }
        });
        // The same time-only picker as for the start, but working on jiezhih; the date again comes
        // from the stored due string or from today.
        tv_jiezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(NewReviewActivity.this);
                View dview = View.inflate(NewReviewActivity.this, R.layout.datetimepicker, null);
                final DatePicker datePicker1 = (DatePicker) dview.findViewById(R.id.dpPicker);
                final TimePicker timePicker = (TimePicker) dview.findViewById(R.id.tpPicker);
                final TextView dptext = (TextView) dview.findViewById(R.id.dptext);
                LinearLayout nlxz = (LinearLayout) dview.findViewById(R.id.nlxz);
                nlxz.setVisibility(View.GONE);
                dptext.setVisibility(View.GONE);
                datePicker1.setVisibility(View.GONE);
                builder.setContentView(dview);
                timePicker.setIs24HourView(true);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                if (jiezhih.equals("0") || jiezhih.equals("") || jiezhih.equals(null)) {
                    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
                    String sdate = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar
                            .get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    Calendar cal = Calendar.getInstance();
                    Date date1 = new Date();
                    try {
                        date1 = date.parse(sdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(date1);
                    datePicker1.init(calendar.get(Calendar.YEAR), calendar
                            .get(Calendar.MONTH), calendar.get(Calendar.DATE), null);
                } else {
                    String[] date = jiezhih.split(" ");
                    String d = date[0];
                    String[] da = d.split("-");
                    String da1 = String.format("%d-%02d-%02d", Integer.parseInt(da[0]), Integer.parseInt(da[1]), Integer.parseInt(da[2]));
                    SimpleDateFormat date2 = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    Date date1 = new Date();
                    try {
                        date1 = date2.parse(da1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(date1);
                    datePicker1.init(Integer.parseInt(da[0]), Integer.parseInt(da[1]) - 1, Integer.parseInt(da[2]), null);
                    // As with the start, writing this text fires watcher2, which here only toggles
                    // the clear button.
                    tv_jiezhi.setText(date[1]);
                }

                if (jiezhih.equals("0") || jiezhih.equals("") || jiezhih.equals(null)) {
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    if (calendar.get(Calendar.MINUTE) > 55 && calendar.get(Calendar.MINUTE) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(calendar.get(Calendar.MINUTE)));
                    }
                } else {
                    String[] date = jiezhih.split(" ");
                    String d = date[1];
                    String[] ti = d.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(ti[0]));
                    if (Integer.parseInt(ti[1]) > 55 && Integer.parseInt(ti[1]) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(Integer.parseInt(ti[0]) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(Integer.parseInt(ti[1])));
                    }
                }
                setNumberPickerTextSize(timePicker);
                builder.setTitle(getResources().getString(R.string.settingduetime));
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(String.format("%d-%02d-%02d", datePicker1.getYear(),
                                (datePicker1.getMonth() + 1), datePicker1.getDayOfMonth()));
                        stringBuffer.append(" ");
                        if (timePicker.getCurrentHour() < 10) {
                            stringBuffer.append("0");
                            stringBuffer.append(timePicker.getCurrentHour());
                            stringBuffer.append(":");
                        } else {
                            stringBuffer.append(timePicker.getCurrentHour());
                            stringBuffer.append(":");
                        }
                        stringBuffer.append(minuts[timePicker.getCurrentMinute()]);
                        jiezhih = stringBuffer.toString();
                        // The weekday name here comes from the old sjc_jiezhi, and changeduetime
                        // below replaces the whole text with the time alone.
                        tv_jiezhi.setText(jiezhih + " " + dayNames[DataUtil.getWeek(sjc_jiezhi * 1000)]);
                        try {
                            // The due time is taken directly from the picked value here, not from
                            // start plus duration. The finish row still recomputes it as start +
                            // duration.
                            sjc_jiezhi = changetime(jiezhih);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        changeduetime();
                        dialog.cancel();
                    }

                });
                builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(1).show();
            }
        });

        // The option list is built as one string joined with commas and then split on ",". Its
        // order must match the switch in the dismiss handler: 0 none, 1 at start, 2 to 7 the fixed
        // leads, 8 custom. For the split to work, none of the resource strings used may contain a
        // comma.
        tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String msg;
                // Only a start in the future offers the full list; with no start, or a start
                // already past, only "no reminder" is offered. A repeat rule offers the full list
                // regardless of the start.
                if (sjc_kaishi != 0) {
                    int cuAsTime = (int) (System.currentTimeMillis() / 1000);
                    if (sjc_kaishi - cuAsTime > 0) {
                        msg = getResources().getString(R.string.noremind) + "," + getResources().getString(R.string.remindstart) + "," +
                                getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + ","
                                + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + ","
                                + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + ","
                                + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + ","
                                + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + ","
                                + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + ","
                                + getResources().getString(R.string.zdy);
                    } else {
                        msg = getResources().getString(R.string.noremind);
                    }
                } else {
                    msg = getResources().getString(R.string.noremind);
                }
                if (!"".equals(chongfuh)) {
                    msg = getResources().getString(R.string.noremind) + "," + getResources().getString(R.string.remindstart) + "," +
                            getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + ","
                            + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + ","
                            + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + ","
                            + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + ","
                            + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + ","
                            + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + ","
                            + getResources().getString(R.string.zdy);
                }

                remindstr = msg.split(",");
                // The current position_tixing is passed as the preselected entry of the dialog.
                centerDialogRemind = new CenterDialogGeneral(NewReviewActivity.this, R.layout.general_item, listens, String.valueOf(position_tixing), remindstr, 44);
                centerDialogRemind.show();
                centerDialogRemind.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A stored index past a shorter list (only "no reminder" offered, and
                        // closed without a choice) falls back to 0, none.
                        if (position_tixing >= remindstr.length) {
                            position_tixing = 0;
                        }
                        // By default the label is the chosen list entry itself; case 0 overrides
                        // it with the plain "no reminder" string.
                        tv_tixing.setText(remindstr[position_tixing]);
                        // Maps the index to a lead in seconds: 2 gives 600 (10 minutes), 3 gives
                        // 1800, 4 gives 3600, 5 gives 7200, 6 gives 86400 (one day) and 7 gives
                        // 172800. Index 8 opens showRemind2 to pick a whole number of days. Any
                        // other value leaves tixingh as it was.
                        switch (position_tixing) {
                            case 0:
                                tv_tixing.setText(getResources().getString(R.string.noremind));
                                tixingh = "0";
                                break;
                            case 1:
                                tixingh = "1";
                                break;
                            case 2:
                                tixingh = "600";
                                break;
                            case 3:
                                tixingh = "1800";
                                break;
                            case 4:
                                tixingh = "3600";
                                break;
                            case 5:
                                tixingh = "7200";
                                break;
                            case 6:
                                tixingh = "86400";
                                break;
                            case 7:
                                tixingh = "172800";
                                break;
                            case 8:
                                showRemind2();
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        });

        // The dialog is preselected from repeat. When it closes, repeat_week is cleared and
        // repeat_every reset to "0" before the new choice is applied, so earlier weekday or
        // interval choices are dropped.
        chongfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                centerDialogRepeat = new CenterDialogGeneral(NewReviewActivity.this, R.layout.general_item, listens, String.valueOf(repeat), repeatdata, 45);
                centerDialogRepeat.show();
                centerDialogRepeat.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        repeat_week = "";
                        repeat_every = "0";
                        // Turns the dialog's position into a repeatdata index: 0 becomes 2
                        // (weekly), 1 becomes 3 (monthly) and 2 becomes 5 (custom). Any other
                        // value is used unchanged, so it must already be a valid index into
                        // repeatdata.
                        switch (repeat) {
                            case 0:
                                repeat = 2;
                                break;
                            case 1:
                                repeat=3;
                                break;
                            case 2:
                                repeat = 5;
                                break;
                        }

                        tv_chongfu.setText(repeatdata[repeat]);
                        // Weekly sets the "w" code and opens the weekday dialog, and monthly sets
                        // "m" directly. Custom leaves chongfuh unchanged here and lets the unit
                        // spinner in showRepeat2 set it.
                        switch (repeat) {
                            case 2:
                                chongfuh = "w";
                                showRepeat();
                                break;
                            case 3:
                                chongfuh = "m";
                                break;
                            case 5:
                                showRepeat2();
                                break;
                            default:
                                break;
                        }

                    }
                });


            }
        });
        // Opens the duration editor, a dialog 300 dp wide. Its buttons change cxsj_zh at once,
        // even if the dialog is closed without pressing done; only done updates tv_cxsj and the
        // due time.
        cxsj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard. Any failure, such as there being no focused view to take a
                // window token from, is ignored.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                final AlertDialog dialog = new AlertDialog.Builder(NewReviewActivity.this)
                        .create();
                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = dpToPx(300);
                window.setAttributes(lp);
                window.setContentView(R.layout.cxsjdialog);
                Button button = (Button) window.findViewById(R.id.wancheng);

                TextView durtimestr = (TextView) window.findViewById(R.id.durtimestr);

                TextView addminute = (TextView) window.findViewById(R.id.addminute);
                TextView removeminute = (TextView) window.findViewById(R.id.removeminute);

                TextView addhalf = (TextView) window.findViewById(R.id.addhalf);
                TextView removehalf = (TextView) window.findViewById(R.id.removehalf);

                TextView addhour = (TextView) window.findViewById(R.id.addhour);
                TextView removehour = (TextView) window.findViewById(R.id.removehour);

                // The label reads as hours ("小时") followed by minutes ("分钟"), with a part left out
                // when it is 0. For example, 5400 s gives 1 hour and (5400 - 3600) / 60 = 30
                // minutes, while 3600 s gives "1小时 " alone.
                String dise = "持续时间：";
                if (cxsj_zh == 0) {
                    dise = dise + "0分钟";
                } else {
                    if (cxsj_zh / 3600 > 0) {
                        dise = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                    }
                    if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                        dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                    }
                }
                durtimestr.setText(dise);

                addminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds five minutes and takes them back if the limit would be reached.
                        // With a start, start + duration must stay below DataUtil.timeToNowTime of
                        // the start plus 86400; without a start, the duration must stay below
                        // 86400 s.
                        cxsj_zh = cxsj_zh + 300;
                        if (sjc_kaishi > 0) {
                            if (sjc_kaishi + cxsj_zh >= (DataUtil.timeToNowTime(sjc_kaishi * 1000) / 1000) + 86400) {
                                cxsj_zh = cxsj_zh - 300;
                            }
                        } else {
                            if (cxsj_zh >= 86400) {
                                cxsj_zh = cxsj_zh - 300;
                            }
                        }
                        String dise = "持续时间：";
                        if (cxsj_zh == 0) {
                            dise = dise + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                dise = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(dise);
                    }
                });

                removeminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removing below zero clamps the duration to 0, which the label then shows
                        // as "0分钟".
                        cxsj_zh = cxsj_zh - 300;
                        if (cxsj_zh <= 0) {
                            cxsj_zh = 0;
                        }
                        String dise = "持续时间：";
                        if (cxsj_zh == 0) {
                            dise = dise + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                dise = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(dise);
                    }
                });

                addhalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same limit rule with a 30-minute step. A step that would reach the limit
                        // is dropped whole rather than shortened.
                        cxsj_zh = cxsj_zh + 1800;
                        if (sjc_kaishi > 0) {
                            if (sjc_kaishi + cxsj_zh >= (DataUtil.timeToNowTime(sjc_kaishi * 1000) / 1000) + 86400) {
                                cxsj_zh = cxsj_zh - 1800;
                            }

                        } else {
                            if (cxsj_zh >= 86400) {
                                cxsj_zh = cxsj_zh - 1800;
                            }
                        }

                        String dise = "持续时间：";
                        if (cxsj_zh == 0) {
                            dise = dise + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                dise = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(dise);
                    }
                });

                removehalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        cxsj_zh = cxsj_zh - 1800;
                        if (cxsj_zh <= 0) {
                            cxsj_zh = 0;
                        }

                        String dise = "持续时间：";
                        if (cxsj_zh == 0) {
                            dise = dise + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                dise = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(dise);
                    }
                });
                addhour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same limit rule with a one-hour step.
                        cxsj_zh = cxsj_zh + 3600;
                        if (sjc_kaishi > 0) {
                            if (sjc_kaishi + cxsj_zh >= (DataUtil.timeToNowTime(sjc_kaishi * 1000) / 1000) + 86400) {
                                cxsj_zh = cxsj_zh - 3600;
                            }
                        } else {
                            if (cxsj_zh >= 86400) {
                                cxsj_zh = cxsj_zh - 3600;
                            }
                        }
                        String dise = "持续时间：";
                        if (cxsj_zh == 0) {
                            dise = dise + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                dise = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(dise);
                    }
                });

                removehour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        cxsj_zh = cxsj_zh - 3600;
                        if (cxsj_zh <= 0) {
                            cxsj_zh = 0;
                        }

                        String dise = "持续时间：";
                        if (cxsj_zh == 0) {
                            dise = dise + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                dise = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(dise);
                    }
                });


                // Writes the label without the prefix; a duration of 0 gives empty text, which
                // hides the clear button through watcher3. It then derives the due time: 0 when
                // either the duration or the start is 0, and start + duration otherwise.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String dise = "";
                        if (cxsj_zh == 0) {
                            dise = dise + "" + "";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                dise =  cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                dise = dise + (cxsj_zh - ((cxsj_zh / 3600) * 3600)) / 60 + "分钟";
                            }
                        }
                        tv_cxsj.setText(dise);

                        if (cxsj_zh == 0 || sjc_kaishi == 0) {
                            sjc_jiezhi = 0;
                        } else {
                            sjc_jiezhi = sjc_kaishi + cxsj_zh;
                        }
                        changeduetime();
                        dialog.dismiss();
                    }
                });

            }
        });

    }

    /**
     * Formats sjc_jiezhi (seconds, in the device time zone) into jiezhih and shows only HH:mm in
     * tv_jiezhi. The minute is rounded up to a five-minute step, so 10:07 gives index 2 and shows
     * as "10:10". Minutes 56 to 59 give index 12, which is set back to 0 ("00"). With sjc_jiezhi
     * at 0, the formatted date is the epoch.
     */
    private void changeduetime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sjc_jiezhi * 1000);
        StringBuffer stringBuffer2 = new StringBuffer();
        stringBuffer2.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE)));
        stringBuffer2.append(" ");
        String jiezhinh2 = "";
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            stringBuffer2.append("0");
            stringBuffer2.append(calendar.get(Calendar.HOUR_OF_DAY));
            stringBuffer2.append(":");
            jiezhinh2 = "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            stringBuffer2.append(calendar.get(Calendar.HOUR_OF_DAY));
            stringBuffer2.append(":");
            jiezhinh2 = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }

        int minu = 0;
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            minu = calendar.get(Calendar.MINUTE) / 5;
        } else {
            minu = (calendar.get(Calendar.MINUTE) / 5) + 1;
        }
        if (minu == 12) {
            minu = 0;
        }

        stringBuffer2.append(minuts[minu]);
        jiezhinh = " " + jiezhinh2 + minuts[minu];
        jiezhih = stringBuffer2.toString();
        tv_jiezhi.setText(jiezhinh2 + minuts[minu]);
    }

    /**
     * Fills the screen from action. changestarttime fires watcher1, which sets sjc_jiezhi from the
     * start and whatever duration is held at that moment. The due time is therefore read from
     * action only after that call; read earlier, the watcher would overwrite it.
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);

        sjc_kaishi = action.getStartTime().intValue();
        changestarttime();
        cxsj_zh = action.getDurationTime();
        // Shows the stored duration as whole minutes; for example, 5400 shows as 90 followed by
        // the minute string.
        tv_cxsj.setText(cxsj_zh / 60 + getResources().getString(R.string.minute));

        sjc_jiezhi = action.getDueTime().intValue();
        changeduetime();
        tixingh = String.valueOf(action.getRemindTime());
        // The reminder label shows remindTime / 60 as minutes before, so 600 reads as 10.
        tv_tixing.setText(getResources().getString(R.string.before) + action.getRemindTime() / 60 + getResources().getString(R.string.minute)
                + getResources().getString(R.string.remind));

        // If building the repeat text throws, it is built again with interval 0, which ChangeCycle
        // treats like 1.
        try {
            tv_chongfu.setText(ChangeCycle(action.getCycle(), action.getRepeat_every() , action.getRepeat_week()));
        } catch (Exception e) {
            tv_chongfu.setText(ChangeCycle(action.getCycle(), 0 , action.getRepeat_week()));
        }

        // Only "m" maps to the monthly index 3. Every other code, including "" and "d", preselects
        // weekly (2) when the repeat dialog opens.
        switch(action.getCycle()) {
            case "w":
                repeat = 2;
                break;
            case "m":
                repeat = 3;
                break;
            default:
                repeat = 2;
                break;
        }

        chongfuh = action.getCycle();
        repeat_every = String.valueOf(action.getRepeat_every());
        repeat_week = action.getRepeat_week();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Config.actionBean != null) {
            initData();
            init();
        }
    }

    /**
     * Start-text watcher. Whenever tv_kaishi gets text, whether from the picker, changestarttime
     * or getView, it shows the clear button and rederives the due time as sjc_kaishi + cxsj_zh.
     * Any change to the start therefore also moves the due time.
     */
    private TextWatcher watcher1 = new TextWatcher() {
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
                rel_delete1.setVisibility(View.VISIBLE);
                sjc_jiezhi = sjc_kaishi + cxsj_zh;
                changeduetime();
            } else {
                rel_delete1.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Shared by the three watchers: each onTextChanged stores the new text, and afterTextChanged
     * of the same watcher reads it immediately afterwards within the same text change.
     */
    private CharSequence temp;
    /**
     * Only toggles the clear button of the due time.
     */
    private TextWatcher watcher2 = new TextWatcher() {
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
                rel_delete2.setVisibility(View.VISIBLE);
            } else {
                rel_delete2.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Only toggles the clear button of the duration.
     */
    private TextWatcher watcher3 = new TextWatcher() {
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
                rel_delete3.setVisibility(View.VISIBLE);
            } else {
                rel_delete3.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Finds the NumberPickers inside the TimePicker and turns the one whose toString contains
     * "id/minute" into a 12-step wheel showing minuts. It changes only the range and the labels.
     * From then on the picker's minute value is an index from 0 to 11, not a minute, which is why
     * callers read it through minuts[...].
     */
    private void setNumberPickerTextSize(ViewGroup group) {
        List<NumberPicker> npList = findNumberPicker(group);
        if (npList != null) {
            for (NumberPicker np : npList) {
                String a = np.toString();
                // The minute wheel is recognised only by its resource id appearing in toString.
                if (a.contains("id/minute")) {
                    np.setMinValue(0);
                    np.setMaxValue(minuts.length - 1);
                    // 设置显示的参数值
                    np.setDisplayedValues(minuts);
                }
            }
        }

    }

    /**
     * Depth-first search over LinearLayout children only. Pickers found directly in a group are
     * collected, but the first nested LinearLayout that yields any pickers returns its own list at
     * once, dropping those collected so far. A null group gives an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default time zone and returns epoch seconds. A malformed
     * string throws ParseException; the callers here print it and keep the old value.
     */
    public int changetime(String string) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = format.parse(string);
        int timeint = (int) (d.getTime() / 1000);
        return timeint;
    }

    // 将重复字段转化成字符串
    public String ChangeCycle(String string, int repeat_every1, String repeat_week1) {
        // Turns the stored cycle code, interval and weekday list into the label shown in the
        // repeat row. Intervals 0 and 1 both read as the plain every day, week, month or year
        // form, and unknown codes are returned unchanged.
        String repeats = string;
        if (string.equals("")) {
            repeats = getResources().getString(R.string.norepeat);
        } else if (string.equals("d")) {
            if (repeat_every1 == 0 || repeat_every1 == 1) {
                repeats = getResources().getString(R.string.everyday);
            } else {
                repeats = getResources().getString(R.string.every) + repeat_every1 + getResources().getString(R.string.day)
                        + getResources().getString(R.string.repeat);
            }
        } else if (string.equals("w")) {
            if (repeat_every1 == 0||repeat_every1 == 1) {
                if (!repeat_week1.equals("") && !repeat_week1.equals(null) && !repeat_week1.equals("-1")) {
                    // For the single-week form, a list is converted only when "|" occurs after its
                    // first character; a value without it is shown as empty.
                    if (repeat_week1.indexOf("|")>0) {
                        // Digits become weekday names, 0 for Sunday up to 6 for Saturday. Then "|"
                        // becomes "," and the trailing comma is cut, so "1|3|" becomes "周一|3|",
                        // then "周一|周三|", then "周一,周三". The names contain no digits, so no
                        // replacement alters an earlier one.
                        repeat_week1 = repeat_week1.replaceAll("0", "周日");
                        repeat_week1 = repeat_week1.replaceAll("1", "周一");
                        repeat_week1 = repeat_week1.replaceAll("2", "周二");
                        repeat_week1 = repeat_week1.replaceAll("3", "周三");
                        repeat_week1 = repeat_week1.replaceAll("4", "周四");
                        repeat_week1 = repeat_week1.replaceAll("5", "周五");
                        repeat_week1 = repeat_week1.replaceAll("6", "周六");
                        repeat_week1 = repeat_week1.replaceAll("\\|", ",");
                        repeat_week1 = repeat_week1.substring(0, repeat_week1.length() - 1);
                    }else {
                        repeat_week1="";
                    }
                }
                repeats = "每周重复     " + repeat_week1;
            } else {
                // For intervals above 1 the list is converted without the "|" check; only "", "-1"
                // and a null-equal value are skipped.
                if (!repeat_week1.equals("") && !repeat_week1.equals(null) && !repeat_week1.equals("-1")) {
                    repeat_week1 = repeat_week1.replaceAll("0", "周日");
                    repeat_week1 = repeat_week1.replaceAll("1", "周一");
                    repeat_week1 = repeat_week1.replaceAll("2", "周二");
                    repeat_week1 = repeat_week1.replaceAll("3", "周三");
                    repeat_week1 = repeat_week1.replaceAll("4", "周四");
                    repeat_week1 = repeat_week1.replaceAll("5", "周五");
                    repeat_week1 = repeat_week1.replaceAll("6", "周六");
                    repeat_week1 = repeat_week1.replaceAll("\\|", ",");
                    repeat_week1 = repeat_week1.substring(0, repeat_week1.length() - 1);
                }
                repeats = "每" + repeat_every1 + "周重复 " + repeat_week1;
            }
        } else if (string.equals("m")) {
            if (repeat_every1 == 0 || repeat_every1 == 1) {
                // For monthly rules, repeat_week "-1" means month end, the value showRepeat2
                // stores for that choice.
                if (repeat_week1.equals("-1")) {
                    repeats = "每月    月底重复";
                } else {
                    repeats = "每月";
                }
            } else {
                if (repeat_week1.equals("-1")) {
                    repeats = "每" + repeat_every1 + "月    月底重复";
                } else {
                    repeats = "每" + repeat_every1 + "月重复";
                }
            }

        } else if (string.equals("y")) {
            if (repeat_every1 == 0 ||repeat_every1 == 1) {
                repeats = "每年";
            } else {
                repeats = "每" + repeat_every1 + "年重复";
            }
        }

        return repeats;
    }

    // 将重复字段转化成重复选项的序号
    public String getCycle(String string, int repeat_every, String repeat_week) {
        // Maps a cycle code and interval to the option number of the repeat list: 0 none, 1 daily,
        // 2 weekly, 3 monthly, 4 yearly, and 5 for any of those codes with an interval above 1.
        // Unknown codes are returned unchanged.
        String repeats = string;
        if (string.equals("")) {
            repeats = "0";
        } else if (string.equals("d")) {
            if (repeat_every == 0 || repeat_every == 1) {
                repeats = "1";
            } else {
                repeats = "5";
            }
        } else if (string.equals("w")) {
            if (repeat_every == 0 || repeat_every == 1) {
                repeats = "2";
            } else {
                repeats = "5";
            }
        } else if (string.equals("m")) {
            if (repeat_every == 0 || repeat_every == 1) {
                repeats = "3";
            } else {
                repeats = "5";
            }
        } else if (string.equals("y")) {
            if (repeat_every == 0 || repeat_every == 1) {
                repeats = "4";
            } else {
                repeats = "5";
            }
        }
        return repeats;
    }

    /**
     * Persists and syncs the action built by the finish handler, then closes the screen with
     * result 1 straight away, without waiting for the network call. It first deletes repeat rows
     * through SQL using the action's repeat number. Then, for any number other than 1, it writes
     * an ActionRepeatBean carrying the current start, due, duration, cycle, weekdays and status.
     */
    private void syncAction() {
        SQL.getInstance().deleteActionRepeatByCount(action, Long.parseLong(action.getRepeatNo()));
        if (Integer.parseInt(action.getRepeatNo()) != 1) {
            // Reuses the stored row for this number if one exists, so the insert-or-replace
            // overwrites it; otherwise a new row is built.
            ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, Long.parseLong(action.getRepeatNo()));
            if (actionRepeatBean == null) {
                actionRepeatBean = new ActionRepeatBean();
            }
            actionRepeatBean.setActionId(String.valueOf(action.getId()));
            actionRepeatBean.setStartTime(String.valueOf(sjc_kaishi));
            actionRepeatBean.setDueTime(String.valueOf(sjc_jiezhi));
            actionRepeatBean.setDurationTime(String.valueOf(cxsj_zh));
            actionRepeatBean.setCycle(chongfuh);
            actionRepeatBean.setRepeat_every(String.valueOf(repeat_every));
            actionRepeatBean.setRepeat_num("-1");
            actionRepeatBean.setRepeat_week(String.valueOf(repeat_week));
            actionRepeatBean.setRepeatNo(Integer.parseInt(action.getRepeatNo()));
            actionRepeatBean.setModifyAll("1");
            actionRepeatBean.setUserId(UserSharedPreferences.getString("UserId"));
            actionRepeatBean.setStatus(String.valueOf(action.getStatus()));
            SQL.getInstance().insertOrReplaceActionRepeat(actionRepeatBean);
        }

        // When NetUtil.getNetWorkStart returns 1, nothing is sent now. The action text goes into a
        // SyncBean of type 4 with route api/syncAction for later sending, and success is shown at
        // once. Any other value calls the server directly.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            action.setRoute("api/syncAction");
            syncBean.setDataArr(action.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
            ToastUtil.showShort(getResources().getString(R.string.updatesu));
            // A new HomeFragment instance is created only to call syncChangeItem with the action
            // id.
            new HomeFragment().syncChangeItem(action.getId());
        } else {
            // Holds the same ActionBean object, so a later reassignment of the static action does
            // not change what onError queues.
            final ActionBean actionBean = action;
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                // Set in onNext and read in onCompleted, so the success toast appears only after
                // an OK result.
                private boolean synced;

                @Override
                public void onNext(ResultEntity<String> netResultEntity) {
                    // A failed result with code 404 shows the server message in a dialog while
                    // this screen is still open, else as a toast. After the dialog closes, or at
                    // once after the toast, it overwrites the stored token and opens
                    // LoginActivity. Other failures only show the message.
                    synced = netResultEntity.isOk();
                    if (!netResultEntity.isOk()) {
                        if (netResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewReviewActivity.this)
                                    .setMessage(netResultEntity.getMsg())
                                    .setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(NewReviewActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            LoginActivity.showSessionEnded(NewReviewActivity.this, builder, netResultEntity.getMsg());
                        } else {
                            ToastUtil.showShort(netResultEntity.getMsg());
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    // The home item is refreshed on completion whatever the result was.
                    if (synced) {
                        ToastUtil.showShort(getResources().getString(R.string.updatesu));
                    }
                    new HomeFragment().syncChangeItem(action.getId());
                }

                @Override
                public void onError(Throwable e) {
                    // On a network error, the action is queued with the same route and type 4 as
                    // in the offline branch, so it can be sent later.
                    actionBean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(actionBean.toString(), 4);
                }
            });
        }
        // Runs right after the call has been started, so the observer's callbacks can arrive after
        // this screen has finished.
        setResult(1);
        finish();
    }

    /**
     * Does not call super, so the system back key only clears Config.filedata and leaves the
     * screen open. The back image and a successful save are what close it.
     */
    @Override
    public void onBackPressed() {
        Config.filedata = "";
    }


    /**
     * dp 转换为像素
     */
    private int dpToPx(int dp) {
        // Converts dp to pixels as dp × densityDpi / 160, truncated; for example, 300 dp at 480
        // dpi gives 900 px.
        float density = getResources().getDisplayMetrics().densityDpi;
        float px = dp * (density / 160);
        return (int) px;
    }

    /**
     * Rounds a minute up to its index in minuts: 0 gives 0, 1 to 5 give 1 ("05"), 17 gives 4
     * ("20") and 51 to 55 give 11 ("55"). Anything above 55 or below 0 gives 0, which is why
     * callers handle 56 to 59 themselves by moving to the next hour.
     */
    private int changeminute(int i) {
        if (i == 0) {
            return 0;
        } else if (i > 0 && i <= 5) {
            return 1;
        } else if (i > 5 && i <= 10) {
            return 2;
        } else if (i > 10 && i <= 15) {
            return 3;
        } else if (i > 15 && i <= 20) {
            return 4;
        } else if (i > 20 && i <= 25) {
            return 5;
        } else if (i > 25 && i <= 30) {
            return 6;
        } else if (i > 30 && i <= 35) {
            return 7;
        } else if (i > 35 && i <= 40) {
            return 8;
        } else if (i > 40 && i <= 45) {
            return 9;
        } else if (i > 45 && i <= 50) {
            return 10;
        } else if (i > 50 && i <= 55) {
            return 11;
        }
        return 0;
    }

    /**
     * The same formatting and rounding as changeduetime, applied to sjc_kaishi and written to
     * kaishih and tv_kaishi. Setting tv_kaishi fires watcher1, so every call here also resets
     * sjc_jiezhi to sjc_kaishi + cxsj_zh and redraws the due time.
     */
    private void changestarttime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sjc_kaishi * 1000);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE)));
        stringBuffer.append(" ");
        String kaishinh2 = "";
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            stringBuffer.append("0");
            stringBuffer.append(calendar.get(Calendar.HOUR_OF_DAY));
            stringBuffer.append(":");
            kaishinh2 = "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            stringBuffer.append(calendar.get(Calendar.HOUR_OF_DAY));
            stringBuffer.append(":");
            kaishinh2 = calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }

        int minu = 0;
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            minu = calendar.get(Calendar.MINUTE) / 5;
        } else {
            minu = (calendar.get(Calendar.MINUTE) / 5) + 1;
        }
        if (minu == 12) {
            minu = 0;
        }
        stringBuffer.append(minuts[minu]);
        kaishinh = " " + kaishinh2 + minuts[minu];
        kaishih = stringBuffer.toString();
        tv_kaishi.setText(kaishinh2 + minuts[minu]);
    }

    /**
     * Custom reminder in whole days. Index 8 is kept in position_tixing, the spinner sets tixingh
     * to days × 86400, and done accepts the choice only if the start is at least that far away.
     */
    private void showRemind2() {
        position_tixing =8;
        final AlertDialog dialog = new AlertDialog.Builder(NewReviewActivity.this)
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.remind_dialog);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.remind_dialog);
        TextView frequency=(TextView)window.findViewById(R.id.frequency);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        num = (Spinner) window.findViewById(R.id.num);

        // Day counts from 1 to 30 for the custom lead.
        final String[] num_data={"1","2","3","4", "5","6","7","8", "9","10","11","12", "13","14","15","16",
                "17","18","19","20",  "21","22","23","24",  "25","26","27","28",  "29","30"};
        ArrayAdapter<String> num_adapter = new ArrayAdapter<>(this, R.layout.myspinner2, num_data);
        num.setAdapter(num_adapter);
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 2 ("3") gives 259200 s.
                tixingh =String.valueOf(Integer.parseInt(num_data[position])*86400);   //提前几天自定义
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int cuAsTime = (int) (System.currentTimeMillis() / 1000);
                // Rejects a lead longer than the time left before the start. With the start two
                // days (172800 s) away, 3 days (259200) is refused and 2 days is accepted. With no
                // start, sjc_kaishi is 0, so every lead is refused.
                if (sjc_kaishi - cuAsTime < Integer.parseInt(tixingh)) {
                    Toast.makeText(NewReviewActivity.this, "提前时间不能超过开始时间！", Toast.LENGTH_SHORT).show();
                } else {
                    // The label shows the lead back in days; for example, 259200 / 86400 gives 3.
                    tv_tixing.setText(getResources().getString(R.string.before) + Integer.parseInt(tixingh) / 86400 + "天");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Weekly weekday picker. It draws each day from multi_week and lets each circle toggle its
     * entry. On done it writes repeat_week with interval 1 and moves the start to the first chosen
     * weekday.
     */
    private void showRepeat(){
        final AlertDialog dialog = new AlertDialog.Builder(NewReviewActivity.this)
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.repeatdialog1);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repeatdialog1);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView week_0, week_1, week_2, week_3, week_4, week_5, week_6;
        week_0 = (TextView) window.findViewById(R.id.week_0);
        week_1 = (TextView) window.findViewById(R.id.week_1);
        week_2 = (TextView) window.findViewById(R.id.week_2);
        week_3 = (TextView) window.findViewById(R.id.week_3);
        week_4 = (TextView) window.findViewById(R.id.week_4);
        week_5 = (TextView) window.findViewById(R.id.week_5);
        week_6 = (TextView) window.findViewById(R.id.week_6);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        LinearLayout rl_1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0, l_week_1, l_week_2, l_week_3, l_week_4, l_week_5, l_week_6;
        l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);

        rl_1.setVisibility(View.VISIBLE);

        // Selected days get the circleb background and #bdbdbd text, and the rest get circlea and
        // #212121; the click handlers below switch between the same pair.
        if (multi_week[0]) {
            week_0.setTextColor(Color.parseColor("#bdbdbd"));
            l_week_0.setBackgroundResource(R.drawable.circleb);
        } else {
            week_0.setTextColor(Color.parseColor("#212121"));
            l_week_0.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[1]) {
            week_1.setTextColor(Color.parseColor("#bdbdbd"));
            l_week_1.setBackgroundResource(R.drawable.circleb);
        } else {
            week_1.setTextColor(Color.parseColor("#212121"));
            l_week_1.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[2]) {
            week_2.setTextColor(Color.parseColor("#bdbdbd"));
            l_week_2.setBackgroundResource(R.drawable.circleb);
        } else {
            week_2.setTextColor(Color.parseColor("#212121"));
            l_week_2.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[3]) {
            week_3.setTextColor(Color.parseColor("#bdbdbd"));
            l_week_3.setBackgroundResource(R.drawable.circleb);
        } else {
            week_3.setTextColor(Color.parseColor("#212121"));
            l_week_3.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[4]) {
            week_4.setTextColor(Color.parseColor("#bdbdbd"));
            l_week_4.setBackgroundResource(R.drawable.circleb);
        } else {
            week_4.setTextColor(Color.parseColor("#212121"));
            l_week_4.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[5]) {
            week_5.setTextColor(Color.parseColor("#bdbdbd"));
            l_week_5.setBackgroundResource(R.drawable.circleb);
        } else {
            week_5.setTextColor(Color.parseColor("#212121"));
            l_week_5.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[6]) {
            week_6.setTextColor(Color.parseColor("#bdbdbd"));
            l_week_6.setBackgroundResource(R.drawable.circleb);
        } else {
            week_6.setTextColor(Color.parseColor("#212121"));
            l_week_6.setBackgroundResource(R.drawable.circlea);
        }
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[0]) {
                    multi_week[0] = false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[0] = true;
                    week_0.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[1]) {
                    multi_week[1] = false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[1] = true;
                    week_1.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[2]) {
                    multi_week[2] = false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[2] = true;
                    week_2.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[3]) {
                    multi_week[3] = false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[3] = true;
                    week_3.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[4]) {
                    multi_week[4] = false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[4] = true;
                    week_4.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[5]) {
                    multi_week[5] = false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[5] = true;
                    week_5.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[6]) {
                    multi_week[6] = false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[6] = true;
                    week_6.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });

        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds repeat_week in day order; for example, Sunday and Wednesday give "0|3|",
                // and no selection gives "".
                repeat_week = "";
                repeat_every = "1";
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i]) {
                        repeat_week = repeat_week + i + "|";
                    }
                }
                // 把开始时间移到一周内第一个选中的星期
                for (long i = sjc_kaishi; i <= sjc_kaishi + 86400 * 7; i += 86400) {
                    // The search tests the start's own day and the next seven days, stepping 86400
                    // s, and DAY_OF_WEEK - 1 gives the index with 0 for Sunday. The loop bound
                    // reads sjc_kaishi on every pass, but sjc_kaishi only changes just before the
                    // break. With nothing selected the start stays where it was.
                    Calendar a = Calendar.getInstance();
                    a.setTimeInMillis(i * 1000L);
                    boolean f = false;
                    for (int k = 0; k < multi_week.length; k++) {
                        if (a.get(Calendar.DAY_OF_WEEK) - 1 == k) {
                            if (multi_week[k]) {
                                f = true;
                                sjc_kaishi = i;
                                // changestarttime also moves the due time through watcher1.
                                changestarttime();
                                break;
                            }

                        }
                    }
                    if (f) {
                        break;
                    }
                }

                // The same digit-to-name conversion as in ChangeCycle; for example, "0|3|" becomes
                // "周日,周三".
                weekxs = repeat_week;
                if (!weekxs.equals("")) {
                    weekxs = weekxs.replaceAll("0", "周日");
                    weekxs = weekxs.replaceAll("1", "周一");
                    weekxs = weekxs.replaceAll("2", "周二");
                    weekxs = weekxs.replaceAll("3", "周三");
                    weekxs = weekxs.replaceAll("4", "周四");
                    weekxs = weekxs.replaceAll("5", "周五");
                    weekxs = weekxs.replaceAll("6", "周六");
                    weekxs = weekxs.replaceAll("\\|", ",");
                    weekxs = weekxs.substring(0, weekxs.length() - 1);
                }
                tv_chongfu.setText("每周    " + weekxs);
                dialog.dismiss();


            }
        });
    }
    /**
     * Custom repeat dialog with a unit spinner (weeks or months), an interval spinner from 1 to
     * 30, weekday circles for weeks and a same-day or month-end choice for months. It writes
     * chongfuh, repeat_every, multi_week and multi_yue directly, so spinner and circle changes
     * stay in effect even if done is never pressed.
     */
    private void showRepeat2() {
        final AlertDialog dialog = new AlertDialog.Builder(NewReviewActivity.this)
                .create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.repeatdialog);
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        num = (Spinner) window.findViewById(R.id.num);
        sp1 = (Spinner) window.findViewById(R.id.sp1);
        final TextView week_0, week_1, week_2, week_3, week_4, week_5, week_6;
        week_0 = (TextView) window.findViewById(R.id.week_0);
        week_1 = (TextView) window.findViewById(R.id.week_1);
        week_2 = (TextView) window.findViewById(R.id.week_2);
        week_3 = (TextView) window.findViewById(R.id.week_3);
        week_4 = (TextView) window.findViewById(R.id.week_4);
        week_5 = (TextView) window.findViewById(R.id.week_5);
        week_6 = (TextView) window.findViewById(R.id.week_6);
        final TextView wancheng = (TextView) window.findViewById(R.id.wancheng);
        final LinearLayout rl_1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0, l_week_1, l_week_2, l_week_3, l_week_4, l_week_5, l_week_6;
        l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);

        TextView benri = (TextView) window.findViewById(R.id.benri);
        TextView yuedi = (TextView) window.findViewById(R.id.yuedi);
        final LinearLayout rl_2 = (LinearLayout) window.findViewById(R.id.rl_2);
        final LinearLayout l_benri, l_yuedi;
        l_benri = (LinearLayout) window.findViewById(R.id.l_benri);
        l_yuedi = (LinearLayout) window.findViewById(R.id.l_yuedi);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The same-day option is labelled with today's day of month, not with the day of the
        // start.
        benri.setText(calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date));
        if (multi_yue[0]) {
            benri.setTextColor(Color.parseColor("#bdbdbd"));
            l_benri.setBackgroundResource(R.drawable.circleb);
        }
        // From the 28th onwards, only month end is offered: the same-day option is hidden and
        // multi_yue is forced to month end.
        if (calendar.get(Calendar.DAY_OF_MONTH) >= 28) {
            l_benri.setVisibility(View.GONE);
            yuedi.setTextColor(Color.parseColor("#bdbdbd"));
            l_yuedi.setBackgroundResource(R.drawable.circleb);

            multi_yue[0] = false;
            multi_yue[1] = true;
        }


        final String[] zqdw = {"周", "月"};

        final String[] num_data={"1","2","3","4", "5","6","7","8", "9","10","11","12", "13","14","15","16",
                "17","18","19","20",  "21","22","23","24",  "25","26","27","28",  "29","30"};
        ArrayAdapter<String> sp1_adapter = new ArrayAdapter<>(this, R.layout.myspinner, zqdw);
        sp1_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(sp1_adapter);
        ArrayAdapter<String> num_adapter = new ArrayAdapter<>(this, R.layout.myspinner2, num_data);
        num.setAdapter(num_adapter);


        // Preselects from the current rule. repeat_every is taken as the 1-based interval, so "3"
        // selects position 2.
        if (chongfuh.equals("w")) {
            sp1.setSelection(0, true);
            num.setSelection(Integer.parseInt(repeat_every) - 1, true);
            rl_1.setVisibility(View.VISIBLE);
            rl_2.setVisibility(View.GONE);
            if (multi_week[0]) {
                week_0.setTextColor(Color.parseColor("#bdbdbd"));
                l_week_0.setBackgroundResource(R.drawable.circleb);
            } else {
                week_0.setTextColor(Color.parseColor("#212121"));
                l_week_0.setBackgroundResource(R.drawable.circlea);
            }
            if (multi_week[1]) {
                week_1.setTextColor(Color.parseColor("#bdbdbd"));
                l_week_1.setBackgroundResource(R.drawable.circleb);
            } else {
                week_1.setTextColor(Color.parseColor("#212121"));
                l_week_1.setBackgroundResource(R.drawable.circlea);
            }
            if (multi_week[2]) {
                week_2.setTextColor(Color.parseColor("#bdbdbd"));
                l_week_2.setBackgroundResource(R.drawable.circleb);
            } else {
                week_2.setTextColor(Color.parseColor("#212121"));
                l_week_2.setBackgroundResource(R.drawable.circlea);
            }
            if (multi_week[3]) {
                week_3.setTextColor(Color.parseColor("#bdbdbd"));
                l_week_3.setBackgroundResource(R.drawable.circleb);
            } else {
                week_3.setTextColor(Color.parseColor("#212121"));
                l_week_3.setBackgroundResource(R.drawable.circlea);
            }
            if (multi_week[4]) {
                week_4.setTextColor(Color.parseColor("#bdbdbd"));
                l_week_4.setBackgroundResource(R.drawable.circleb);
            } else {
                week_4.setTextColor(Color.parseColor("#212121"));
                l_week_4.setBackgroundResource(R.drawable.circlea);
            }
            if (multi_week[5]) {
                week_5.setTextColor(Color.parseColor("#bdbdbd"));
                l_week_5.setBackgroundResource(R.drawable.circleb);
            } else {
                week_5.setTextColor(Color.parseColor("#212121"));
                l_week_5.setBackgroundResource(R.drawable.circlea);
            }
            if (multi_week[6]) {
                week_6.setTextColor(Color.parseColor("#bdbdbd"));
                l_week_6.setBackgroundResource(R.drawable.circleb);
            } else {
                week_6.setTextColor(Color.parseColor("#212121"));
                l_week_6.setBackgroundResource(R.drawable.circlea);
            }
        } else if (chongfuh.equals("m")) {
            sp1.setSelection(1, true);
            num.setSelection(Integer.parseInt(repeat_every) - 1, true);
            rl_1.setVisibility(View.GONE);
            rl_2.setVisibility(View.VISIBLE);
            if (multi_yue[0]) {
                benri.setTextColor(Color.parseColor("#bdbdbd"));
                l_benri.setBackgroundResource(R.drawable.circleb);
            } else {
                benri.setTextColor(Color.parseColor("#212121"));
                l_benri.setBackgroundResource(R.drawable.circlea);
            }
            if (multi_yue[1]) {
                yuedi.setTextColor(Color.parseColor("#bdbdbd"));
                l_yuedi.setBackgroundResource(R.drawable.circleb);
            } else {
                yuedi.setTextColor(Color.parseColor("#212121"));
                l_yuedi.setBackgroundResource(R.drawable.circlea);
            }
        }

        // Picking a unit switches the visible panel and sets chongfuh straight away.
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(0xFF212121);
                repeat2016_frequency = position;
                if (repeat2016_frequency == 0) {
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "w";
                } else if (repeat2016_frequency == 1) {
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.VISIBLE);
                    chongfuh = "m";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stands for interval 1, so after a pick repeat_every holds a value
                // from "1" to "30".
                repeat_every = String.valueOf(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[0]) {
                    multi_week[0] = false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[0] = true;
                    week_0.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[1]) {
                    multi_week[1] = false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[1] = true;
                    week_1.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[2]) {
                    multi_week[2] = false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[2] = true;
                    week_2.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[3]) {
                    multi_week[3] = false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[3] = true;
                    week_3.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[4]) {
                    multi_week[4] = false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[4] = true;
                    week_4.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[5]) {
                    multi_week[5] = false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[5] = true;
                    week_5.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[6]) {
                    multi_week[6] = false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[6] = true;
                    week_6.setTextColor(Color.parseColor("#bdbdbd"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        // The two month options work as a pair: tapping the unselected one selects it and clears
        // the other, while tapping the selected one does nothing.
        l_benri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!multi_yue[0]) {
                    multi_yue[0] = true;
                    benri.setTextColor(Color.parseColor("#bdbdbd"));
                    l_benri.setBackgroundResource(R.drawable.circleb);

                    multi_yue[1] = false;
                    yuedi.setTextColor(Color.parseColor("#212121"));
                    l_yuedi.setBackgroundResource(R.drawable.circlea);
                }
            }
        });
        l_yuedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!multi_yue[1]) {
                    multi_yue[1] = true;
                    yuedi.setTextColor(Color.parseColor("#bdbdbd"));
                    l_yuedi.setBackgroundResource(R.drawable.circleb);

                    multi_yue[0] = false;
                    benri.setTextColor(Color.parseColor("#212121"));
                    l_benri.setBackgroundResource(R.drawable.circlea);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // repeat_week is rebuilt from multi_week for every unit; monthly rules then
                // overwrite it with "-1" or "".
                repeat_week = "";
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i]) {
                        repeat_week = repeat_week + i + "|";
                    }
                }
                weekxs = repeat_week;
                if (!weekxs.equals("")) {
                    weekxs = weekxs.replaceAll("0", "周日");
                    weekxs = weekxs.replaceAll("1", "周一");
                    weekxs = weekxs.replaceAll("2", "周二");
                    weekxs = weekxs.replaceAll("3", "周三");
                    weekxs = weekxs.replaceAll("4", "周四");
                    weekxs = weekxs.replaceAll("5", "周五");
                    weekxs = weekxs.replaceAll("6", "周六");
                    weekxs = weekxs.replaceAll("\\|", ",");
                    weekxs = weekxs.substring(0, weekxs.length() - 1);
                }

                // chongfuh values "d" and "y" can only come from the loaded action, since the
                // spinner and the repeat dialog set only "w" or "m".
                if (chongfuh.equals("d")) {
                    tv_chongfu.setText("每" + repeat_every + "天重复");
                } else if (chongfuh.equals("w")) {

                    // The same forward search as in showRepeat, using Date.getDay, which also
                    // counts 0 as Sunday.
                    for (long i = sjc_kaishi; i <= sjc_kaishi + 86400 * 7; i += 86400) {
                        Date a = new Date(i * 1000L);
                        boolean f = false;
                        for (int k = 0; k < multi_week.length; k++) {
                            if (a.getDay() == k) {
                                if (multi_week[k]) {
                                    f = true;
                                    sjc_kaishi = i;
                                    changestarttime();
                                    break;
                                }
                            }
                        }
                        if (f) {
                            break;
                        }
                    }
                    tv_chongfu.setText("每" + repeat_every + "周重复 " + weekxs);
                } else if (chongfuh.equals("m")) {
                    String st = "";
                    // Month end stores "-1"; the same-day choice stores "" and shows today's day
                    // of month in the label.
                    if (multi_yue[1]) {
                        repeat_week = "-1";
                        st = "月底";
                    } else {
                        repeat_week = "";
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        st = calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date);
                    }
                    tv_chongfu.setText("每" + repeat_every + "月    " + st + "重复");
                } else if (chongfuh.equals("y")) {
                    tv_chongfu.setText("每" + repeat_every + "年重复");
                }
                dialog.dismiss();

            }
        });

    }
}
