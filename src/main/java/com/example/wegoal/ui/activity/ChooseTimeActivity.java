/*
 * Lets the user set when one item happens and returns the result to the screen that opened it: a
 * start, a due time and a duration, or an all-day range, plus a reminder lead, a repeat rule and
 * when repetition stops. onCreate parses the caller's extras into fields holding epoch seconds and
 * code strings. initData and getView turn those fields into picker positions and display text, and
 * init attaches the click handlers, whose dialogs write back into the same fields. After any
 * change, changestarttime and changeduetime rebuild the start and due strings in solar or lunar
 * form, and start, due and duration are kept in step with each other. The finish handler checks
 * the set and returns result code 1 with extras; clearing returns 2 and every cancel path returns
 * 3.
 */
package com.example.wegoal.ui.activity;

import android.annotation.SuppressLint;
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.FreeTime;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The whole edit state lives in fields. Some of them are static: the start and due seconds, the
 * all-day bounds, and the reminder and repeat positions. Their values therefore outlive one
 * instance. onCreate and initData reset the start, due, reminder and repeat values on each launch.
 * sjc_kaishiall and sjc_jiezhiall keep whatever an earlier screen left until getView, an all-day
 * choice or a weekly scan sets them.
 */
public class ChooseTimeActivity extends AppCompatActivity {

    /**
     * These are the clickable rows and containers of the choosetime layout. rel_delete1 to
     * rel_delete4 are the clear buttons next to the start, due, duration and repeat-end texts.
     * Each text watcher shows or hides its button as the text fills or empties.
     */
    private RelativeLayout kaishi,jiezhi,quantian,jt,mt,zdy,cxsj1,tixing,main,cfjiezhi,chongfu,rel_delete1,rel_delete2
            ,rel_delete3,rel_delete4;
    /**
     * 选择的提醒
     */
    static public int position_tixing=2;

    /**
     * Every dialog that inflates a spinner with one of these ids reassigns num and num2. After
     * such a dialog opens, they point at that dialog's spinners, not at views of the main layout.
     */
    private Spinner sp1,xs,fz,num,num2;
    /**
     * These are the texts of the main layout. nong1 and nong2 are shown while sfnls is 1. Every
     * lunar toggle inside a picker dialog changes their visibility as well.
     */
    private TextView finish,tv_kaishi,tv_jiezhi,tv_zdy,tv_cxsj,tv_chongfu,nong1,nong2,tv_tixing,tv_cfjiezhi,back,cleartime;
    /**
     * im_jt1/im_jt2 and im_mt1/im_mt2 are unchecked/checked pairs for the two quick all-day rows.
     * The jt and mt handlers and getView decide which image of each pair is visible.
     */
    private ImageView im_jt1,im_jt2,im_mt1,im_mt2,collectbox_switch,starttimeimg;
    /**
     * 起始日期
     */
    private static long sjc_kaishi=0;
    /**
     * All-day range start in epoch seconds; jt, mt and zdy set it to a local midnight. Because it
     * is static, it survives between launches. finish copies it into sjc_kaishi only while kgzt is
     * true.
     */
    private static long sjc_kaishiall=0;
    /**
     * Start as solar "yyyy-MM-dd HH:mm" text. The values "0" and "" both mean there is no start
     * yet. The start and due dialogs test for them before splitting the string into date and time.
     */
    private  String  kaishih="0";
    /**
     * All-day start as date-time text. jt and mt write it without seconds and zdy writes it with
     * 00:00:00; changetime accepts both forms.
     */
    private String kaishiallh="0";
    /**
     * Repeat unit code: "" for none, or "d", "w", "m", "y" for day, week, month and year. initData
     * maps it to the list position in repeat, and finish sends it back as the cycle extra.
     */
    private String chongfuh="";
    /**
     * 截止日期
     */
    private static long sjc_jiezhi=0;
    /**
     * All-day range end in epoch seconds. jt, mt and zdy set it to the last second of the chosen
     * day.
     */
    private static long sjc_jiezhiall=0;
    /**
     * Due time as solar "yyyy-MM-dd HH:mm" text, rebuilt by changeduetime from sjc_jiezhi; "0" and
     * "" mean unset.
     */
    private String jiezhih="0";
    /**
     * All-day end as date-time text. zdy and getView read it back to show the chosen date in the
     * custom row.
     */
    private String jiezhiallh="0";

    /**
     * Repeat end as "yyyy-MM-dd 23:59:59" text, built by showRepeatFinish. While it is empty, that
     * dialog opens on today's date.
     */
    private String jiezhih_repeat="";

    /**
     * Lunar label of the repeat end. It is shown instead of the solar date while sfnls is 1.
     */
    private String jiezhinh_repeat="";


    /**
     * State of the all-day switch. True shows the all-day panel. It also makes finish, the
     * reminder dialog and the weekly scans use sjc_kaishiall and sjc_jiezhiall instead of the
     * timed start and due.
     */
    private boolean kgzt=false;
    /**
     * 日期阴历
     */
    private String kaishinh="";
    /**
     * jiezhinh and kaishinh above it are the lunar labels of due and start. changeduetime and
     * changestarttime build them next to the solar strings, and they are shown whenever sfnls is
     * 1.
     */
    private String jiezhinh="";
    /**
     * kaishiallnh and jiezhiallnh are set only by the zdy dialog and by getView. In solar mode
     * their date part is empty, so they hold only a time.
     */
    private String kaishiallnh="";
    private String jiezhiallnh="";

    /**
     * Leap-month flag from the last solar-to-lunar conversion in a picker dialog, taken from
     * element 6 of ChinaDate.calElement. Every LunarCalendar.lunarToSolar call passes it, so the
     * picker's lunar month is read as a leap month only while this is true.
     */
    private boolean run =false;
    /**
     * 设置自定义重复的轮次；
     */
    private CenterDialogGeneral centerDialogRepeatDue;

    /**
     * Repeat-unit list dialog. It is rebuilt on every tap of the repeat row, and the list it shows
     * depends on sfnls.
     */
    private CenterDialogGeneral centerDialogRepeat;

    /**
     * Reminder list dialog. It is rebuilt on every tap of the reminder row, from the choices that
     * fit the current start.
     */
    private CenterDialogGeneral centerDialogRemind;

    /**
     * Twelve five-minute labels for the remapped minute picker. A picker value is an index into
     * this array, so value 3 shows and means "15". changestarttime and changeduetime also round
     * minutes up to one of these slots.
     */
    private String []minuts=new String[]{"00","05","10","15","20","25","30","35","40","45","50","55"};
    /**
     * 传过来的循环系数，默认是不循环,传过来的循环周
     */
    private String repeat_every="0";
    /**
     * Selected weekdays, each digit followed by "|", with 0 for Sunday through 6 for Saturday;
     * "1|5|" means Monday and Friday. In a month rule, "-1" means month end instead.
     */
    private String repeat_week;

    /**
     * Extra flags from the caller. When either is true, getView hides the due, all-day and
     * duration rows and shows starttimeimg.
     */
    private boolean isRemind;

    private boolean isReminds;

    /**
     * Repeat limit as text. "-1" comes from the no-end choice, and "0" is set while an end date is
     * used or after clearing. Otherwise it is a positive count typed in showRepeatFinish2. getView
     * shows the count text for any value other than "0" and "-1".
     */
    private String Repeat_num="-1";  //重复次数
    /**
     * 清除时间
     */
    private String clearh="0";
    /**
     * 提醒时间
     */
    private String tixingh="600";

    /**
     * Repeat label, built once in initData by ChangeCycle and shown by getView.
     */
    private String xs_chongfu;

    /**
     * Readable weekday list built from repeat_week. Digits become 周日 to 周六, "|" becomes a comma,
     * and the trailing comma is cut.
     */
    private String weekxs;
    /**
     * 自定义周
     */
    private boolean [] multi_week={false,false,false,false,false,false,false};

    /**
     * Month rule choice: element 0 repeats on the start's day of the month, element 1 at month
     * end. The l_benri and l_yuedi handlers keep exactly one of the two true.
     */
    private boolean [] multi_yue={true,false};

    /**
     * String arrays loaded from resources in onCreate. dayNames is indexed with DAY_OF_WEEK - 1,
     * so its first entry is used for Sunday.
     */
    private static String[] dayNames;
    /**
     * Repeat-end choices, indexed by position_chongfufinish: 0 no end, 1 end date, 2 count, as
     * handled by the repeat-end dismiss listener in init.
     */
    private static String[] repeatdatafinish;
    /**
     * Repeat-unit lists. repeatdata is used in solar mode, where the dismiss handler maps
     * positions 0 to 5 to none, day, week, month, year and custom. repeatdata2 is used in lunar
     * mode, where positions 1 and 3 map to month and year.
     */
    private static String[] repeatdata;
    private static String[] repeatdata2;

    /**
     * Selected repeat-unit position, public and static. initData sets it from chongfuh, and the
     * repeat dialog's dismiss handler reads it back after the list closes.
     */
    static  public int repeat;

    /**
     * Position of the unit spinner in showRepeat2: 0 day, 1 week, 2 month, anything else year.
     */
    private int repeat2016_frequency;

    /**
     * 提醒描述
     */
    private static String[] remindstr;

    /**
     * Last text seen by whichever watcher fired most recently. Each watcher's onTextChanged sets
     * it just before that watcher's afterTextChanged reads it, so the four watchers take turns on
     * the single UI thread.
     */
    private CharSequence temp;

    /**
     * Duration in seconds; it links start and due. When both are non-zero, setting the start moves
     * the due to start + duration, and setting the due moves the start to due - duration.
     */
    private long cxsj_zh=0;

    /**
     * Repeat list position from getCycle, where 5 means a custom interval. The repeat dismiss
     * handler and showRepeat2 overwrite it.
     */
    private long position_chongfu=10000;
    private long sjc_jiezhi_repeat=0;  //截止自定义重复的日期

    /**
     * Chosen repeat-end option, public and static: 0 no end, 1 end date, 2 count. initData resets
     * it to 0, getView sets 2 when a count came in, and the repeat-end dialog reads it on dismiss.
     */
    static public int position_chongfufinish;
    /**
     * createaction_cf is the timed panel and createaction_qt the all-day panel; the switch shows
     * one and hides the other. cfzj holds the repeat-end row and is visible only while a repeat
     * unit is set.
     */
    private LinearLayout createaction_cf,createaction_qt,cfzj;
    /**
     * Used only to call getFreeTime when a picker needs a default slot for the start or due.
     */
    private HomeActivity homeActivity =new HomeActivity();
    /**
     * Empty array passed to every CenterDialogGeneral that this screen builds.
     */
    private int[] listens = new int[]{};

    /**
     * Parts of the all-day reminder. qttq1 is the seconds from the time-of-day spinner and qttq2
     * the seconds of the day offset; qttqxs1 and qttqxs2 are their labels. The wancheng button
     * adds qttq1 and qttq2 into tixingh.
     */
    private int qttq1=0;
    private int qttq2=0;
    private String qttqxs1="";
    private String qttqxs2="";
    /**
     * Lunar flag read from the sfnls extra: 1 makes pickers and labels show lunar dates, 0 solar
     * dates. The toggle in any picker flips it for the whole screen, and finish sends the final
     * value back.
     */
    private int sfnls=0;

    //有输入时显示删除按钮，输入持续时间后同步截止时间
    private TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A non-empty start text shows the clear button. When a duration is set, it also
            // pushes the due to start + duration: a 09:00 start with 1800 s gives 09:30, and
            // changeduetime rewrites the due text. This watcher is attached in init, after getView
            // filled the text, so the first display does not trigger it.
            if (temp.length() > 0) {
                rel_delete1.setVisibility(View.VISIBLE);
                if (cxsj_zh != 0 && sjc_kaishi != 0) {
                    sjc_jiezhi = sjc_kaishi + cxsj_zh;
                    changeduetime();
                }
            } else {
                // Emptying the text, as rel_delete1 does, only hides the button; the due time
                // stays as it was.
                rel_delete1.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    //有输入时显示删除按钮
    private TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shows or hides the due clear button. A change of the due text never moves the start
            // from here; the due dialog does that itself.
            if (temp.length() > 0) {
                rel_delete2.setVisibility(View.VISIBLE);
            } else {
                rel_delete2.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    //有输入时显示删除按钮
    private TextWatcher watcher3 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The duration text is written by initData, the start and due defaults and the
            // duration dialog. This watcher only tracks its clear button.
            if (temp.length() > 0) {
                rel_delete3.setVisibility(View.VISIBLE);
            } else {
                rel_delete3.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    //有输入时显示删除按钮
    private TextWatcher watcher4 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The repeat-end text is cleared by rel_delete4 and refilled by showRepeatFinish,
            // showRepeatFinish2 and the repeat-end dismiss handler; this keeps its clear button in
            // step.
            if (temp.length() > 0) {
                rel_delete4.setVisibility(View.VISIBLE);
            } else {
                rel_delete4.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registers this screen with ActivityManage. onDestroy removes it again, so the two calls
        // must stay paired.
        ActivityManage.addActivity(this);

        setContentView(R.layout.choosetime);


        // Every extra read below must be present. The string values go straight into
        // Long.parseLong or Integer.parseInt, which throw on null or non-numeric text.
        Bundle extras = getIntent().getExtras();
        // starttime and duetime arrive as millisecond strings and are kept in seconds. finish
        // sends them back as longs in seconds.
        sjc_kaishi = Long.parseLong(extras.getString("starttime"))/1000;
        sjc_jiezhi=Long.parseLong(extras.getString("duetime")) /1000;
        // durationtime is already in seconds; initData shows it divided by 60, as minutes.
        cxsj_zh=Long.parseLong(extras.getString("durationtime"));


        sfnls=Integer.parseInt(extras.getString("sfnls"));

        isRemind=extras.getBoolean("isRemind",false);
        isReminds=extras.getBoolean("isReminds",false);

        // remindtime and cycle keep their string form. A remindtime of "2" asks for a default,
        // chosen just below.
        tixingh=extras.getString("remindtime");
        chongfuh=extras.getString("cycle");
        // Default for "2". Without a repeat: ten minutes before if the start is more than 600 s
        // away, at the start if it is still ahead, otherwise none. With a repeat it is always ten
        // minutes. Example: a start 300 s from now gives "1".
        if ("2".equals(tixingh)) {
            if("".equals(chongfuh)) {
                if (sjc_kaishi - System.currentTimeMillis() / 1000 > 600) {
                    tixingh = "600";
                } else if (sjc_kaishi - System.currentTimeMillis() / 1000 > 0) {
                    tixingh = "1";
                } else {
                    tixingh = "0";
                }
            }else{
                tixingh = "600";
            }
        }

        //重复

        repeat_every=extras.getString("repeatevery");
        repeat_week =extras.getString("repeatweek");
        // repeatduetime is the repeat end in epoch seconds; getView formats it with
        // timeStamp2Date.
        sjc_jiezhi_repeat= Long.parseLong(extras.getString("repeatduetime"));
        Repeat_num=extras.getString("repeatnum");

        // The label arrays must be loaded before initData and getView index into them.
        dayNames = getResources().getStringArray(R.array.weeksa);
        repeatdatafinish=getResources().getStringArray(R.array.repeatdatafinish);
        repeatdata= getResources().getStringArray(R.array.repeatdata);
        repeatdata2= getResources().getStringArray(R.array.repeatdata2);
        // Maps the lead seconds to the reminder list position. Any value outside the fixed set
        // counts as a custom number of days, position 8. initData repeats this mapping.
        if(tixingh.equals("0")){
            position_tixing=0;
        }else if(tixingh.equals("1")){
            position_tixing=1;
        }else if(tixingh.equals("600")){
            position_tixing=2;
        }else if(tixingh.equals("1800")){
            position_tixing=3;
        }else if(tixingh.equals("3600")){
            position_tixing=4;
        }else if(tixingh.equals("7200")){
            position_tixing=5;
        }else if(tixingh.equals("86400")){
            position_tixing=6;
        }else if(tixingh.equals("172800")){
            position_tixing=7;
        }else{
            position_tixing=8;
        }

        // Order matters. The views are bound first, then initData fills their texts from the
        // extras. getView then chooses the all-day or timed layout from the strings initData
        // built. init attaches the listeners last, so this setup does not fire the text watchers.
        initView();
        initData();
        getView();

        init();

        // The screen opens with the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManage.removeActivity(this);
    }

    private void initView() {

        // Binds every view by id. This must run before anything sets text or visibility on them.
        main= (RelativeLayout) findViewById(R.id.main);

        finish=(TextView)findViewById(R.id.finish);
        kaishi=(RelativeLayout)findViewById(R.id.createaction_time_kaishi);
        jiezhi=(RelativeLayout)findViewById(R.id.createaction_time_jiezhi);
        chongfu=(RelativeLayout)findViewById(R.id.createaction_repeat_chongfu);

        rel_delete1= (RelativeLayout) findViewById(R.id.rel_delete1);
        rel_delete2= (RelativeLayout) findViewById(R.id.rel_delete2);
        rel_delete3= (RelativeLayout) findViewById(R.id.rel_delete3);
        rel_delete4= (RelativeLayout) findViewById(R.id.rel_delete4);


        jt=(RelativeLayout)findViewById(R.id.createaction_time_jt);
        mt=(RelativeLayout)findViewById(R.id.createaction_time_mt);
        zdy=(RelativeLayout)findViewById(R.id.createaction_time_zdy);
        cxsj1=(RelativeLayout)findViewById(R.id.createaction_repeat_cxsj);

        tixing=(RelativeLayout)findViewById(R.id.tixing);
        quantian=(RelativeLayout)findViewById(R.id.createaction_time_qt);
        cfjiezhi=(RelativeLayout)findViewById(R.id.createaction_repeat_jzsj);
        tv_kaishi= (TextView) findViewById(R.id.createaction_time_tv_kaishi);
        tv_jiezhi=(TextView)findViewById(R.id.createaction_time_tv_jiezhi);
        tv_zdy=(TextView)findViewById(R.id.createaction_time_tv_zdy);
        tv_cxsj=(TextView)findViewById(R.id.createaction_repeat_tv_cxsj);
        tv_chongfu=(TextView)findViewById(R.id.createaction_repeat_tv_chongfu);
        tv_cfjiezhi=(TextView)findViewById(R.id.createaction_repeat_tv_jzsj);

        tv_tixing=(TextView)findViewById(R.id.createaction_tv_tixing);
        nong1=(TextView)findViewById(R.id.nong1);
        nong2=(TextView)findViewById(R.id.nong2);
        back=(TextView)findViewById(R.id.back);

        im_jt1=(ImageView)findViewById(R.id.createaction_time_img_jt_nocheck);
        im_jt2=(ImageView)findViewById(R.id.createaction_time_img_jt_check);
        im_mt1=(ImageView)findViewById(R.id.createaction_time_img_mt_nocheck);
        im_mt2=(ImageView)findViewById(R.id.createaction_time_img_mt_check);

        collectbox_switch=(ImageView)findViewById(R.id.collectbox_switch);
        starttimeimg=(ImageView)findViewById(R.id.starttimeimg);
        createaction_cf=(LinearLayout)findViewById(R.id.createaction_cf);
        createaction_qt=(LinearLayout)findViewById(R.id.createaction_qt);
        cfzj= (LinearLayout) findViewById(R.id.createaction_repeat_cfzujian);

        cleartime= (TextView) findViewById(R.id.cleartime);

    }

    private void initData() {

        // Converts the cycle code to the solar repeat list position; unknown codes, including "",
        // become 0.
        switch (chongfuh) {
            case "d":
                repeat = 1;
                break;
            case "w":
                repeat = 2;
                break;
            case "m":
                repeat = 3;
                break;
            case "y":
                repeat = 4;
                break;
            default:
                repeat = 0;
                break;
        }

        //提前十分钟，一小时，1天等
        if(tixingh.equals("0")){
            position_tixing=0;
        }else if(tixingh.equals("1")){
            position_tixing=1;
        }else if(tixingh.equals("600")){
            position_tixing=2;
        }else if(tixingh.equals("1800")){
            position_tixing=3;
        }else if(tixingh.equals("3600")){
            position_tixing=4;
        }else if(tixingh.equals("7200")){
            position_tixing=5;
        }else if(tixingh.equals("86400")){
            position_tixing=6;
        }else if(tixingh.equals("172800")){
            position_tixing=7;
        }else{
            position_tixing=8;
        }

        // Reads sfnls from the extras a second time, with Integer.valueOf in place of parseInt,
        // which gives the same value.
        sfnls= Integer.valueOf(getIntent().getExtras().getString("sfnls"));

        // A zero duration leaves the duration text empty. Otherwise the text shows whole minutes,
        // so 5400 s shows as 90.
        if(cxsj_zh==0){
            tv_cxsj.setText("");
        }else {
            tv_cxsj.setText(cxsj_zh / 60 + getResources().getString(R.string.minute));
        }

        // repeat_every must be integer text here. ChangeCycle builds the label that getView shows,
        // and getCycle gives the list position, which is 5 for any interval above 1.
        xs_chongfu=ChangeCycle(chongfuh,Integer.parseInt(repeat_every),repeat_week);
        position_chongfu=Integer.parseInt(getCycle(chongfuh,Integer.parseInt(repeat_every),repeat_week));


        // The repeat-end choice starts at no end; getView raises it to 2 when a count came in.
        position_chongfufinish=0;


        // The repeat row is offered only when a start exists, and its end row only when a unit is
        // set as well.
        if(sjc_kaishi!=0){

            chongfu.setVisibility(View.VISIBLE);
            if(!chongfuh.equals("")&&!chongfuh.equals(null)) {
                cfzj.setVisibility(View.VISIBLE);
            }else{
                cfzj.setVisibility(View.GONE);
            }
        }else{
            chongfu.setVisibility(View.GONE);
        }
        // Both texts are filled here, before getView reads kaishih, jiezhih and their lunar forms.
        // A zero moment keeps the initial "0" string.
        if(sjc_jiezhi!=0){
            changeduetime();
        }if(sjc_kaishi!=0){
            changestarttime();
        }
        // Built once here, unlike the reminder and repeat dialogs, which are rebuilt per tap. init
        // sets its dismiss listener.
        centerDialogRepeatDue=new CenterDialogGeneral(this,R.layout.general_item,listens,String.valueOf(position_chongfufinish),repeatdatafinish, 31);

    }

    // Click handlers that set the start, due, duration, reminder, repeat and repeat-end choices.

    private void init() {

        // Result code 2 tells the caller to clear the time; no extras are sent with it.
        cleartime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTimeActivity.this.setResult(2);
                // Config.ischooseTime is set on the clear and finish paths, not on the cancel
                // paths.
                Config.ischooseTime = true;
                ChooseTimeActivity.this.finish();
                // Zero animation resources turn off the closing transition.
                overridePendingTransition(0,0);
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the all-day switch on, the all-day range replaces the timed start and due
                // before any check, and both texts are refreshed from it.
                if (kgzt){
                    sjc_kaishi = sjc_kaishiall;
                    sjc_jiezhi = sjc_jiezhiall;
                    changestarttime();
                    changeduetime();
                }
                //开始时间必须早于截止时间
                if (!"".equals(chongfuh)&&sjc_kaishi==0&&sjc_jiezhi==0||sjc_jiezhi!=0&&sjc_kaishi>sjc_jiezhi) {
                    Toast.makeText(ChooseTimeActivity.this, "截止时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                //在重复的情况下，重复截止时间必须大于开始时间
                if (!"".equals(chongfuh)&&sjc_jiezhi_repeat>0&&sjc_jiezhi_repeat<sjc_kaishi){
                    Toast.makeText(ChooseTimeActivity.this, "重复截止时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A weekly repeat without chosen days takes a single weekday digit: the weekday of
                // the start, or of the due when there is no start.
                if ("w".equals(chongfuh) && "".equals(repeat_week)){
                    if (sjc_kaishi==0){
                        repeat_week = String.valueOf(DataUtil.getWeek(sjc_jiezhi*1000));
                    }else {
                        repeat_week = String.valueOf(DataUtil.getWeek(sjc_kaishi*1000));
                    }
                }

                // These warnings only inform; the result is still returned afterwards.
                if(!"".equals(chongfuh)) {
                    if (sjc_kaishi == 0) {//在重复情况下，只设置了截止时间而没有设置开始时间
                        // With only a due time, any positive lead counts as already past.
                        if (sjc_jiezhi != 0 && Integer.parseInt(tixingh)>0){//只驶入截止时间，并且选择了提醒的情况下
                            ToastUtil.showLong("设置的提醒时间已过！");
                        }
                    } else {//在重复的情况，并选择了提醒时间的情况下，则提示提醒时间已过
                        // Leads of "0" and "1" are skipped. Example: a start 300 s from now with
                        // lead 600 puts the reminder before now, so the toast shows.
                        if(Integer.parseInt(tixingh)>1 && (sjc_kaishi - Integer.parseInt(tixingh)) <= System.currentTimeMillis() / 1000) {
                            ToastUtil.showLong("设置的提醒时间已过！");
                        }
                    }
                }

                // The extras mirror what onCreate read. starttime, duetime, durationtime and
                // repeatduetime go back as longs in seconds, and sfnls as an int. remindtime,
                // cycle, repeatevery, repeatweek and repeatnum stay strings.
                Intent intent = new Intent();
                intent.putExtra("starttime", sjc_kaishi);
                intent.putExtra("duetime",sjc_jiezhi);
                intent.putExtra("durationtime",cxsj_zh);
                intent.putExtra("sfnls",sfnls);
                intent.putExtra("remindtime",tixingh);//提醒相关返回参数
                intent.putExtra("cycle",chongfuh);//循环参数
                intent.putExtra("repeatevery",repeat_every);//每几天、每几个周、每几月、每几年
                intent.putExtra("repeatweek",repeat_week);
                intent.putExtra("repeatduetime",sjc_jiezhi_repeat);//重复中止时间
                intent.putExtra("repeatnum",Repeat_num);//重复次数，－1为不重复
                // Result code 1 carries the edited values back to the caller.
                setResult(1,intent);
                Config.ischooseTime = true;
                ChooseTimeActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
        // The back text, the outer layout, the back key and onBackPressed all return result code 3
        // with no extras.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTimeActivity.this.setResult(3);
                ChooseTimeActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
        // The root layout behaves as an outside tap and cancels like back.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTimeActivity.this.setResult(3);
                ChooseTimeActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
        // Toggles only the panels and kgzt. The timed and all-day values are both kept, and finish
        // picks one set from kgzt.
        collectbox_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!kgzt){
                    collectbox_switch.setImageResource(R.mipmap.switch_on);
                    createaction_qt.setVisibility(View.VISIBLE);
                    createaction_cf.setVisibility(View.GONE);
                    kgzt = true;
                }else{
                    collectbox_switch.setImageResource(R.mipmap.switch_off);
                    createaction_qt.setVisibility(View.GONE);
                    createaction_cf.setVisibility(View.VISIBLE);
                    kgzt = false;
                }
            }
        });
        // The watchers go on after initData and getView set the texts, so the initial texts are
        // checked by hand here to show the clear buttons.
        tv_kaishi.addTextChangedListener(watcher1);
        if(!tv_kaishi.getText().toString().equals("") && !tv_kaishi.getText().toString().equals(null)){
            rel_delete1.setVisibility(View.VISIBLE);
        }else {
            rel_delete1.setVisibility(View.GONE);
        }

        tv_jiezhi.addTextChangedListener(watcher2);
        if(!tv_jiezhi.getText().toString().equals("") && !tv_jiezhi.getText().toString().equals(null)){
            rel_delete2.setVisibility(View.VISIBLE);
        }else {
            rel_delete2.setVisibility(View.GONE);
        }
        tv_cxsj.addTextChangedListener(watcher3);
        if(!tv_cxsj.getText().toString().equals("") && !tv_cxsj.getText().toString().equals(null)){
            rel_delete3.setVisibility(View.VISIBLE);
        }else {
            rel_delete3.setVisibility(View.GONE);
        }
        tv_cfjiezhi.addTextChangedListener(watcher4);
        if(!tv_cfjiezhi.getText().toString().equals("") && !tv_cfjiezhi.getText().toString().equals(null)){
            rel_delete4.setVisibility(View.VISIBLE);
        }else {
            rel_delete4.setVisibility(View.GONE);
        }
        // Clearing the start also empties kaishih, so the next start dialog falls back to a
        // default slot. The due time is left as it was.
        rel_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_kaishi.setText("");
                sjc_kaishi = 0;
                kaishih = "";
                rel_delete1.setVisibility(View.GONE);
            }
        });
        // Clearing the due also empties jiezhih, so the due dialog falls back to a default slot;
        // the start is untouched.
        rel_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_jiezhi.setText("");
                sjc_jiezhi = 0;
                jiezhih = "";
                rel_delete2.setVisibility(View.GONE);
            }
        });
        // Only the duration is cleared. Start and due stay, and from now on they no longer follow
        // each other.
        rel_delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cxsj.setText("");
                cxsj_zh = 0L;
                rel_delete3.setVisibility(View.GONE);
            }
        });
        // Clearing the end sets Repeat_num to "0", which getView does not treat as a count.
        rel_delete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cfjiezhi.setText("");
                sjc_jiezhi_repeat = 0L;
                Repeat_num = "0";
                rel_delete4.setVisibility(View.GONE);
            }
        });
        // Start picker: a date picker plus a 24-hour time picker whose minutes step by five. It is
        // preset from the current start or, when there is none, from a free slot.
        kaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(ChooseTimeActivity.this);
                final View datetimepicker = View.inflate(ChooseTimeActivity.this, R.layout.datetimepicker,null);
                final DatePicker datePicker1 = (DatePicker) datetimepicker.findViewById(R.id.dpPicker);
                final TimePicker tpPicker = (TimePicker) datetimepicker.findViewById(R.id.tpPicker);
                final TextView dpviews = (TextView) datetimepicker.findViewById(R.id.dptext);
                final ImageView nl_switch = (ImageView) datetimepicker.findViewById(R.id.nl_switch);

                builder.setContentView(datetimepicker);
                //设置时间。24小时制
                tpPicker.setIs24HourView(true);
                // cal starts at now and moves to the default slot when there is no start; the time
                // picker later reads its hour and minute from it.
                final Calendar cal=Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());//获取当前时间到cal
                //设置日期，显示的是此时选择的日期
                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)){
                    String str1 = kaishih.split(" ")[0];
                    String[] sj = str1.split("-");
                    // The date is re-formatted with zero padding so SimpleDateFormat gets a clean
                    // "yyyy-MM-dd"; if parsing fails, date stays at now.
                    String dateStr = String.format("%d-%02d-%02d", Integer.parseInt(sj[0]), Integer.parseInt(sj[1]), Integer.parseInt(sj[2]));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //指定一个日期
                    Date date = new Date();
                    try {
                        date=sdf.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();   // 日期格式不对就会抛出异常
                    }
                    c.setTime(date);
                    // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives the 0 to 6
                    // dayNames index.
                    int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                    if(weekday<0){weekday=0;}

                    // In lunar mode the picker holds the lunar date. In the ChinaDate.calElement
                    // result, element 0 is the year, 1 the month counted from 1 and 2 the day;
                    // element 6 is 1 for a leap month, shown with the 闰 prefix.
                    if (sfnls==1){
                        nl_switch.setImageResource(R.mipmap.switch_on);
                        long[] datelong =ChinaDate.calElement(Integer.parseInt(sj[0]),Integer.parseInt(sj[1]),Integer.parseInt(sj[2]));
                        //获取阳历对应的农历日期
                        datePicker1.init((int) datelong[0], (int) datelong[1]-1, (int) datelong[2], null);

                        // The main start text is refreshed as well, in the current mode.
                        tv_kaishi.setText(kaishinh+" "+dayNames[DataUtil.getWeek(sjc_kaishi*1000)]);
                        if (datelong[6]==1){
                            dpviews.setText((int) datelong[0]+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( (int) datelong[1])+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay((int) datelong[2])+" "+dayNames[weekday]);
                        }else{
                            dpviews.setText((int) datelong[0]+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( (int) datelong[1])+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay((int) datelong[2])+" " +dayNames[weekday]);
                        }
                    }else{
                        nl_switch.setImageResource(R.mipmap.switch_off);
                        datePicker1.init(Integer.parseInt(sj[0]),Integer.parseInt(sj[1])-1,Integer.parseInt(sj[2]), null);
                        tv_kaishi.setText(kaishih+" "+dayNames[DataUtil.getWeek(sjc_kaishi*1000)]);
                        dpviews.setText(Integer.parseInt(sj[0])+getResources().getString(R.string.year)+Integer.parseInt(sj[1])+getResources().getString(R.string.mouth)+Integer.parseInt(sj[2])+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                    }
                }else {
                    // No start yet. settingtime is the seconds offset that matches the
                    // DAYSTARTTIME preference in Config.default_starttimestr, or 5*3600 when
                    // nothing matches.
                    long settingtime = 0;
                    String daystarttime = UserSharedPreferences.getString("DAYSTARTTIME");
                    for (int i=0;i<Config.default_starttimestr.length;i++){
                        if (daystarttime.equals(Config.default_starttimestr[i])){
                            settingtime = Config.default_starttimeint[i];
                        }
                    }
                    if (settingtime==0){
                        settingtime = 5*3600;
                    }

                    // With a due but no start: when the duration is 0, the default start is a free
                    // slot, which also fills the duration. Otherwise the default start is the due
                    // minus the duration.
                    if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)){
                        if (cxsj_zh == 0){
                            FreeTime ft = null;
                            // When Config.toptime equals DataUtil.timeToNowTime(now), the slot
                            // search starts at now rounded down to five minutes: 10:07:30 is 36450
                            // s into the day, and 36450/300*300 = 36300, which is 10:05:00.
                            // Otherwise the search starts at Config.toptime plus settingtime,
                            // rounded the same way.
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                ft = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60);
                            }else{
                                ft = homeActivity.getFreeTime((Config.toptime/1000+ settingtime)/5/60*5*60);
                            }
                            // FreeTime gives seconds, which are multiplied into milliseconds for
                            // Calendar.
                            cal.setTimeInMillis(ft.getStartTime()*1000);
                            cxsj_zh = ft.getDurationTime();
                            tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));
                        }else{
                            cal.setTimeInMillis((sjc_jiezhi-cxsj_zh)*1000);
                        }

                    }else{
                        //默认为当前时间的下一个空闲时间
                        if(cxsj_zh == 0){
                            // Neither start nor due: a free slot gives the start and, when the
                            // duration is 0, the duration too. With a duration set, the
                            // two-argument getFreeTime is asked for a slot of that length.
                            FreeTime freeTime = null;
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                freeTime = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60);
                            }else {
                                freeTime = homeActivity.getFreeTime((Config.toptime/1000 + settingtime) / 5 / 60 * 5 * 60);
                            }
                            cal.setTimeInMillis(freeTime.getStartTime()*1000);
                            cxsj_zh = freeTime.getDurationTime();
                            tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));
                        } else {
                            FreeTime ft = null;
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                ft = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60,cxsj_zh);
                            }else{
                                ft = homeActivity.getFreeTime((Config.toptime/1000+ settingtime) / 5 / 60 * 5 * 60,cxsj_zh);
                            }
                            cal.setTimeInMillis(ft.getStartTime()*1000);
                        }
                    }

                    // The picker and the heading are preset from cal, the same way as for an
                    // existing start.
                    String str1 = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //指定一个日期
                    Date date = new Date();
                    try {
                        date=sdf.parse(str1);
                    } catch (ParseException e) {
                        e.printStackTrace();   // 日期格式不对就会抛出异常
                    }
                    c.setTime(date);
                    int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                    if(weekday<0){weekday=0;}

                    if (sfnls == 1) {
                        nl_switch.setImageResource(R.mipmap.switch_on);
                        long[] datelong = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                        datePicker1.init((int) datelong[0], (int) datelong[1] - 1, (int) datelong[2], null);
                        if (datelong[6] == 1) {
                            dpviews.setText((int) datelong[0] + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth((int) datelong[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) datelong[2]) + " " + dayNames[weekday]);
                        } else {
                            dpviews.setText((int) datelong[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) datelong[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) datelong[2]) + " " + dayNames[weekday]);
                        }
                    } else {
                        nl_switch.setImageResource(R.mipmap.switch_off);
                        datePicker1.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                        dpviews.setText(cal.get(Calendar.YEAR) + getResources().getString(R.string.year) + (cal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + cal.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[weekday]);
                    }
                }
                // The pickers were first initialised with a null listener, so setup fires nothing.
                // This second init keeps the date and only attaches the listener that refreshes
                // the heading.
                datePicker1.init(datePicker1.getYear(),datePicker1.getMonth(), datePicker1.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        String str1 = "";
                        if(sfnls == 1){
                            // In lunar mode the picker date is converted back to solar only to
                            // find its weekday; the heading still shows the lunar values.
                            int[] repe = LunarCalendar.lunarToSolar(year,month+1,dayOfMonth, run);
                            str1 = String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]);
                        }else {
                            str1 = String.format("%d-%02d-%02d", year, month+1, dayOfMonth);
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();
                        //指定一个日期
                        Date date = new Date();
                        try {
                            date=sdf.parse(str1);
                        } catch (ParseException e) {
                            e.printStackTrace();   // 日期格式不对就会抛出异常
                        }
                        c.setTime(date);
                        int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                        if(weekday<0){weekday=0;}
                        if (sfnls == 1){
                            // The leap marker comes from converting to solar and back.
                            // lunarToSolar runs three times with the same arguments, once for each
                            // field.
                            long[] datelang = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[2]);
                            if(datelang[6] == 1){
                                dpviews.setText(year+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                            }else {
                                dpviews.setText(year+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                            }
                        }else {
                            dpviews.setText(year+getResources().getString(R.string.year)+(month+1)+getResources().getString(R.string.mouth)+dayOfMonth+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                        }
                    }
                });

                // The lunar toggle changes sfnls for the whole screen, not only for this dialog.
                // It converts the picker date in place, so the same day stays selected.
                nl_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str1 = "";
                        if (sfnls == 0) {
                            sfnls = 1;
                            nong1.setVisibility(View.VISIBLE);
                            nong2.setVisibility(View.VISIBLE);
                            nl_switch.setImageResource(R.mipmap.switch_on);
                            str1 = String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth()+1, datePicker1.getDayOfMonth());
                            long[] datelong = ChinaDate.calElement(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth());
                            // run records whether the converted month is a leap month; every later
                            // conversion back to solar depends on it.
                            if (datelong[6]==0) {
                                run = false;
                            } else {
                                run = true;
                            }
                            datePicker1.init((int) datelong[0], (int) datelong[1] - 1, (int) datelong[2], null);
                        } else {
                            sfnls = 0;
                            nong1.setVisibility(View.GONE);
                            nong2.setVisibility(View.GONE);
                            nl_switch.setImageResource(R.mipmap.switch_off);
                            // Back to solar: the picker's lunar date is converted using run, and
                            // the picker is re-initialised with a null listener.
                            int[] datelong = LunarCalendar.lunarToSolar(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth(), run);
                            datePicker1.init(datelong[0], datelong[1]-1, datelong[2], null);
                            str1 = String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth()+1, datePicker1.getDayOfMonth());
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();
                        //指定一个日期
                        Date date = new Date();
                        try {
                            date=sdf.parse(str1);
                        } catch (ParseException e) {
                            e.printStackTrace();   // 日期格式不对就会抛出异常
                        }
                        c.setTime(date);
                        int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                        if(weekday<0){weekday=0;}

                        if (sfnls==1){
                            if (run) {
                                dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( datePicker1.getMonth()+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(datePicker1.getDayOfMonth())+" "+dayNames[weekday]);
                            }else {
                                dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( datePicker1.getMonth()+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(datePicker1.getDayOfMonth())+" "+dayNames[weekday]);
                            }
                        }else {
                            dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+(datePicker1.getMonth()+1)+getResources().getString(R.string.mouth)+datePicker1.getDayOfMonth()+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                        }
                        // Re-attaches the heading listener after the null-listener init above; the
                        // logic is the same as in the first listener.
                        datePicker1.init(datePicker1.getYear(),datePicker1.getMonth(), datePicker1.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                                String str1 = "";
                                if(sfnls == 1){
                                    int[] repe = LunarCalendar.lunarToSolar(year,month+1,dayOfMonth, run);
                                    str1 = String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]);
                                }else {
                                    str1 = String.format("%d-%02d-%02d", year, month+1, dayOfMonth);
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar c = Calendar.getInstance();
                                //指定一个日期
                                Date date = new Date();
                                try {
                                    date=sdf.parse(str1);
                                } catch (ParseException e) {
                                    e.printStackTrace();   // 日期格式不对就会抛出异常
                                }
                                c.setTime(date);
                                int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                                if(weekday<0){weekday=0;}
                                if (sfnls == 1){
                                    long[] datelang = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[2]);
                                    if(datelang[6] == 1){
                                        dpviews.setText(year+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                                    }else {
                                        dpviews.setText(year+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                                    }
                                }else {
                                    dpviews.setText(year+getResources().getString(R.string.year)+(month+1)+getResources().getString(R.string.mouth)+dayOfMonth+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                                }
                            }
                        });
                    }
                });
                //设定小时
                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                    // The stored time is "HH:mm", and its minute becomes a picker slot index
                    // through changeminute.
                    String str2 = kaishih.split(" ")[1];
                    String[] sj = str2.split(":");
                    tpPicker.setCurrentHour(Integer.parseInt(sj[0]));
                    // Minutes 56 to 60 have no five-minute slot in this hour, so the picker shows
                    // minute 0 of the next hour.
                    if (Integer.parseInt(sj[1])>55&&Integer.parseInt(sj[1])<=60){
                        tpPicker.setCurrentMinute(0);
                        tpPicker.setCurrentHour(Integer.parseInt(sj[0])+1);
                    }else {
                        tpPicker.setCurrentMinute(changeminute(Integer.parseInt(sj[1])));
                    }
                } else {
                    // Default time from cal. Above 55 minutes, nextHour also moves the date picker
                    // on when the hour passes midnight.
                    tpPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                    if (cal.get(Calendar.MINUTE)>55&&cal.get(Calendar.MINUTE)<=60){
                        tpPicker.setCurrentMinute(0);
                        nextHour(cal, tpPicker, datePicker1, sfnls == 1);
                    }else {
                        tpPicker.setCurrentMinute(changeminute(cal.get(Calendar.MINUTE)));
                    }
                }
                // Must run after the pickers are set. It gives the minute picker the 0 to 11 range
                // and the minuts labels, so from then on getCurrentMinute returns a slot index.
                setNumberPickerTextSize(tpPicker);
                builder.setTitle(getResources().getString(R.string.settingstarttime));
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        //持续时间默认为持续时间的默认值
                        if (cxsj_zh==0){
                            String timedefault = UserSharedPreferences.getString("ACTIONDURATIONTIME");
                            switch (timedefault){
                                case "0":
                                    cxsj_zh=0;
                                    break;
                                case "1":
                                    cxsj_zh=15*60;
                                    break;
                                case "2":
                                    cxsj_zh=30*60;
                                    break;
                                case "3":
                                    cxsj_zh=45*60;
                                    break;
                                case "4":
                                    cxsj_zh=60*60;
                                    break;
                                case "5":
                                    cxsj_zh=90*60;
                                    break;
                                case "6":
                                    cxsj_zh=120*60;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The duration text is written even when the duration is 0, in which case
                        // it shows 0 minutes.
                        tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));

                        StringBuffer buffer =new StringBuffer();

                        // kaishih is always stored in solar form, so a lunar picker date is
                        // converted first.
                        if (sfnls == 1) {
                            int[] repe = LunarCalendar.lunarToSolar(datePicker1.getYear(),datePicker1.getMonth()+1,datePicker1.getDayOfMonth(), run);
                            buffer.append(String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]));
                        }else {
                            buffer.append(String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth()));
                        }

                        buffer.append(" ");
                        // Hours below 10 get a leading zero, and the minute comes from minuts by
                        // slot index; hour 9 with slot 6 gives "09:30".
                        if (tpPicker.getCurrentHour()<10) {
                            buffer.append("0");
                            buffer.append(tpPicker.getCurrentHour());
                            buffer.append(":");
                        }else{
                            buffer.append(tpPicker.getCurrentHour());
                            buffer.append(":");
                        }
                        buffer.append(minuts[tpPicker.getCurrentMinute()]);

                        kaishih = buffer.toString();
                        //显示提醒，重复view
                        tixing.setVisibility(View.VISIBLE);
                        chongfu.setVisibility(View.VISIBLE);

                        // changetime turns the text into epoch seconds. changestarttime then
                        // rebuilds both display strings and the start text from those seconds.
                        sjc_kaishi = changetime(kaishih);
                        changestarttime();
                        // The duration is kept, so the due follows as start + duration.
                        if(cxsj_zh != 0 && sjc_kaishi != 0) {
                            sjc_jiezhi = sjc_kaishi + cxsj_zh;//截止时间是开始时间+持续时间
                            changeduetime();
                        }
                        long timenow_dur = System.currentTimeMillis()/1000;//当前时间
                        // Only a reminder of none is replaced. More than 600 s ahead gives ten
                        // minutes before, more than 1 s ahead gives at the start, and otherwise it
                        // stays none. Example: a start 20 minutes ahead gives 1200 > 600, so "600"
                        // and position 2.
                        if(position_tixing==0) {//提醒默认功能
                            if (sjc_kaishi - timenow_dur > (60 * 10)) {//如果开始时间大于10分钟则为提前10分钟
                                tixingh = "600";
                                tv_tixing.setText(getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute));
                                position_tixing = 2;
                            } else if (sjc_kaishi - timenow_dur > 1) {//开始时间小于10分钟，但是大于比当前时间大1秒
                                tixingh = "1";
                                tv_tixing.setText(getResources().getString(R.string.remindstart));
                                position_tixing = 1;
                            }else{
                                tixingh = "0";//不提醒
                                tv_tixing.setText(getResources().getString(R.string.noremind));
                                position_tixing = 0;
                            }
                        }
                        // cancel closes the dialog once the values are stored; the negative button
                        // dismisses without touching them.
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
        // Due picker: same layout and steps as the start picker, but preset from the due. A chosen
        // due moves the start to due - duration.
        jiezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(ChooseTimeActivity.this);
                final View datetimepicker = View.inflate(ChooseTimeActivity.this, R.layout.datetimepicker,null);
                final DatePicker datePicker1 = (DatePicker) datetimepicker.findViewById(R.id.dpPicker);
                final TimePicker tpPicker = (TimePicker) datetimepicker.findViewById(R.id.tpPicker);
                final TextView dpviews = (TextView) datetimepicker.findViewById(R.id.dptext);
                final ImageView nl_switch = (ImageView) datetimepicker.findViewById(R.id.nl_switch);

                builder.setContentView(datetimepicker);
                //设置时间。24小时制
                tpPicker.setIs24HourView(true);
                final Calendar cal=Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());//获取当前时间到cal
                //设置日期
                if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)){
                    String str1 = jiezhih.split(" ")[0];
                    String[] sj = str1.split("-");
                    String dateStr = String.format("%d-%02d-%02d", Integer.parseInt(sj[0]), Integer.parseInt(sj[1]), Integer.parseInt(sj[2]));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //指定一个日期
                    Date date = new Date();
                    try {
                        date=sdf.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();   // 日期格式不对就会抛出异常
                    }
                    c.setTime(date);
                    int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                    if(weekday<0){weekday=0;}

                    if (sfnls==1){
                        nl_switch.setImageResource(R.mipmap.switch_on);
                        long[] datelong =ChinaDate.calElement(Integer.parseInt(sj[0]),Integer.parseInt(sj[1]),Integer.parseInt(sj[2]));
                        //获取阳历对应的农历日期
                        datePicker1.init((int) datelong[0], (int) datelong[1]-1, (int) datelong[2], null);

                        tv_jiezhi.setText(jiezhinh+" "+dayNames[DataUtil.getWeek( sjc_jiezhi * 1000)]);
                        if (datelong[6]==1){
                            dpviews.setText((int) datelong[0]+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( (int) datelong[1])+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay((int) datelong[2])+" "+dayNames[weekday]);
                        }else{
                            dpviews.setText((int) datelong[0]+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( (int) datelong[1])+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay((int) datelong[2])+" " +dayNames[weekday]);
                        }
                    }else{
                        nl_switch.setImageResource(R.mipmap.switch_off);
                        datePicker1.init(Integer.parseInt(sj[0]),Integer.parseInt(sj[1])-1,Integer.parseInt(sj[2]), null);
                        tv_jiezhi.setText(jiezhih+" "+dayNames[DataUtil.getWeek(sjc_jiezhi*1000)]);
                        dpviews.setText(Integer.parseInt(sj[0])+getResources().getString(R.string.year)+Integer.parseInt(sj[1])+getResources().getString(R.string.mouth)+Integer.parseInt(sj[2])+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                    }
                }else {
                    long settingtime = 0;
                    String daystarttime = UserSharedPreferences.getString("DAYSTARTTIME");
                    for (int i=0;i<Config.default_starttimestr.length;i++){
                        if (daystarttime.equals(Config.default_starttimestr[i])){
                            settingtime = Config.default_starttimeint[i];
                        }
                    }
                    if (settingtime==0){
                        settingtime = 5*3600;
                    }

                    // With a start but no due: a zero duration takes the due time and length of a
                    // free slot. Otherwise the default due is start + duration.
                    if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                        if (cxsj_zh == 0){
                            FreeTime ft = null;
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                ft = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60);
                            }else{
                                ft = homeActivity.getFreeTime((Config.toptime/1000+ settingtime)/5/60*5*60);
                            }
                            // The due side of the slot is used here, where the start picker used
                            // its start.
                            cal.setTimeInMillis(ft.getDueTime()*1000);
                            cxsj_zh = ft.getDurationTime();
                            tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));
                        }else{
                            cal.setTimeInMillis((sjc_kaishi + cxsj_zh) * 1000);
                        }
                    }else{
                        //默认为当前时间的下一个空闲时间
                        if(cxsj_zh == 0){
                            FreeTime freeTime = null;
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                freeTime = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60);
                            }else {
                                freeTime = homeActivity.getFreeTime((Config.toptime/1000 + settingtime) / 5 / 60 * 5 * 60);
                            }
                            cal.setTimeInMillis(freeTime.getDueTime()*1000);
                            cxsj_zh = freeTime.getDurationTime();
                            tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));
                        } else {
                            FreeTime ft = null;
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                ft = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60,cxsj_zh);
                            }else{
                                ft = homeActivity.getFreeTime((Config.toptime/1000+ settingtime) / 5 / 60 * 5 * 60,cxsj_zh);
                            }
                            // With a duration set, the due of a slot of that length is used, found
                            // by the two-argument getFreeTime.
                            cal.setTimeInMillis(ft.getDueTime()*1000);
                        }
                    }

                    String str1 = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //指定一个日期
                    Date date = new Date();
                    try {
                        date=sdf.parse(str1);
                    } catch (ParseException e) {
                        e.printStackTrace();   // 日期格式不对就会抛出异常
                    }
                    c.setTime(date);
                    int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                    if(weekday<0){weekday=0;}

                    if (sfnls == 1) {
                        nl_switch.setImageResource(R.mipmap.switch_on);
                        long[] datelong = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                        datePicker1.init((int) datelong[0], (int) datelong[1] - 1, (int) datelong[2], null);
                        if (datelong[6] == 1) {
                            dpviews.setText((int) datelong[0] + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth((int) datelong[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) datelong[2]) + " " + dayNames[weekday]);
                        } else {
                            dpviews.setText((int) datelong[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) datelong[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) datelong[2]) + " " + dayNames[weekday]);
                        }
                    } else {
                        nl_switch.setImageResource(R.mipmap.switch_off);
                        datePicker1.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                        dpviews.setText(cal.get(Calendar.YEAR) + getResources().getString(R.string.year) + (cal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + cal.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[weekday]);
                    }
                }

                datePicker1.init(datePicker1.getYear(),datePicker1.getMonth(), datePicker1.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        String str1 = "";
                        if(sfnls == 1){
                            int[] repe = LunarCalendar.lunarToSolar(year,month+1,dayOfMonth, run);
                            str1 = String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]);
                        }else {
                            str1 = String.format("%d-%02d-%02d", year, month+1, dayOfMonth);
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();
                        //指定一个日期
                        Date date = new Date();
                        try {
                            date=sdf.parse(str1);
                        } catch (ParseException e) {
                            e.printStackTrace();   // 日期格式不对就会抛出异常
                        }
                        c.setTime(date);
                        int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                        if(weekday<0){weekday=0;}
                        if (sfnls == 1){
                            long[] datelang = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[2]);
                            if(datelang[6] == 1){
                                dpviews.setText(year+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                            }else {
                                dpviews.setText(year+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                            }
                        }else {
                            dpviews.setText(year+getResources().getString(R.string.year)+(month+1)+getResources().getString(R.string.mouth)+dayOfMonth+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                        }
                    }
                });

                nl_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str1 = "";
                        if (sfnls == 0) {
                            sfnls = 1;
                            nong1.setVisibility(View.VISIBLE);
                            nong2.setVisibility(View.VISIBLE);
                            nl_switch.setImageResource(R.mipmap.switch_on);
                            str1 = String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth()+1, datePicker1.getDayOfMonth());
                            long[] datelong = ChinaDate.calElement(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth());
                            if (datelong[6]==0) {
                                run = false;
                            } else {
                                run = true;
                            }
                            datePicker1.init((int) datelong[0], (int) datelong[1] - 1, (int) datelong[2], null);
                        } else {
                            sfnls = 0;
                            nong1.setVisibility(View.GONE);
                            nong2.setVisibility(View.GONE);
                            nl_switch.setImageResource(R.mipmap.switch_off);
                            int[] datelong = LunarCalendar.lunarToSolar(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth(), run);
                            datePicker1.init(datelong[0], datelong[1]-1, datelong[2], null);
                            str1 = String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth()+1, datePicker1.getDayOfMonth());
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();
                        //指定一个日期
                        Date date = new Date();
                        try {
                            date=sdf.parse(str1);
                        } catch (ParseException e) {
                            e.printStackTrace();   // 日期格式不对就会抛出异常
                        }
                        c.setTime(date);
                        int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                        if(weekday<0){weekday=0;}

                        if (sfnls==1){
                            if (run) {
                                dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( datePicker1.getMonth()+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(datePicker1.getDayOfMonth())+dayNames[weekday]);
                            }else {
                                dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( datePicker1.getMonth()+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(datePicker1.getDayOfMonth())+dayNames[weekday]);
                            }
                        }else {
                            dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+(datePicker1.getMonth()+1)+getResources().getString(R.string.mouth)+datePicker1.getDayOfMonth()+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                        }
                        datePicker1.init(datePicker1.getYear(),datePicker1.getMonth(), datePicker1.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                                String str1 = "";
                                if(sfnls == 1){
                                    int[] repe = LunarCalendar.lunarToSolar(year,month+1,dayOfMonth, run);
                                    str1 = String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]);
                                }else {
                                    str1 = String.format("%d-%02d-%02d", year, month+1, dayOfMonth);
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar c = Calendar.getInstance();
                                //指定一个日期
                                Date date = new Date();
                                try {
                                    date=sdf.parse(str1);
                                } catch (ParseException e) {
                                    e.printStackTrace();   // 日期格式不对就会抛出异常
                                }
                                c.setTime(date);
                                int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                                if(weekday<0){weekday=0;}
                                if (sfnls == 1){
                                    long[] datelang = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[2]);
                                    if(datelang[6] == 1){
                                        dpviews.setText(year+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                                    }else {
                                        dpviews.setText(year+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                                    }
                                }else {
                                    dpviews.setText(year+getResources().getString(R.string.year)+(month+1)+getResources().getString(R.string.mouth)+dayOfMonth+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                                }
                            }
                        });
                    }
                });
                //设定小时
                if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)) {
                    String str2 = jiezhih.split(" ")[1];
                    String[] sj = str2.split(":");
                    tpPicker.setCurrentHour(Integer.parseInt(sj[0]));
                    if (Integer.parseInt(sj[1])>55&&Integer.parseInt(sj[1])<=60){
                        tpPicker.setCurrentMinute(0);
                        tpPicker.setCurrentHour(Integer.parseInt(sj[0])+1);
                    }else {
                        tpPicker.setCurrentMinute(changeminute(Integer.parseInt(sj[1])));
                    }
                } else {
                    tpPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                    if (cal.get(Calendar.MINUTE)>55&&cal.get(Calendar.MINUTE)<=60){
                        tpPicker.setCurrentMinute(0);
                        nextHour(cal, tpPicker, datePicker1, sfnls == 1);
                    }else {
                        tpPicker.setCurrentMinute(changeminute(cal.get(Calendar.MINUTE)));
                    }
                }

                setNumberPickerTextSize(tpPicker);
                builder.setTitle(getResources().getString(R.string.settingduetime));
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        StringBuffer buffer =new StringBuffer();

                        // The due is also stored in solar form; in lunar mode the picker date is
                        // converted with run first.
                        if (sfnls == 1) {
                            int[] repe = LunarCalendar.lunarToSolar(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth(), run);
                            ChinaDate.calElement(repe[0], repe[1], repe[2]);
                            buffer.append(String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]));
                        }else {
                            buffer.append(String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth()));
                        }
                        buffer.append(" ");
                        if (tpPicker.getCurrentHour()<10) {
                            buffer.append("0");
                            buffer.append(tpPicker.getCurrentHour());
                            buffer.append(":");
                        }else{
                            buffer.append(tpPicker.getCurrentHour());
                            buffer.append(":");
                        }
                        buffer.append(minuts[tpPicker.getCurrentMinute()]);

                        jiezhih = buffer.toString();
                        // This label still uses the weekday of the previous due. changeduetime
                        // replaces it right after sjc_jiezhi is updated.
                        if (sfnls == 1) {
                            tv_jiezhi.setText(jiezhinh+" "+dayNames[DataUtil.getWeek(sjc_jiezhi*1000)]);
                        }else {
                            tv_jiezhi.setText(jiezhih+" "+dayNames[DataUtil.getWeek(sjc_jiezhi*1000)]);
                        }

                        sjc_jiezhi = changetime(jiezhih);
                        changeduetime();

                        // With a duration set, the start is pulled back to due - duration: a due
                        // of 11:00 with 3600 s gives a 10:00 start. changestarttime then rewrites
                        // the start text, which fires watcher1 and sets the due to the same 11:00.
                        if(cxsj_zh != 0 && sjc_jiezhi != 0) {
                            sjc_kaishi = sjc_jiezhi - cxsj_zh;//开始时间是截止时间-持续时间
                            changestarttime();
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
        quantian.setVisibility(View.VISIBLE);
        jt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks today as chosen, clears the tomorrow mark and resets the custom text.
                im_jt1.setVisibility(View.GONE);
                im_jt2.setVisibility(View.VISIBLE);
                im_mt1.setVisibility(View.VISIBLE);
                im_mt2.setVisibility(View.GONE);
                tv_zdy.setText(getResources().getString(R.string.zdy));

                Calendar cal=Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE,0);
                cal.set(Calendar.MILLISECOND,0);

                // This is today's midnight in seconds. The end is 24*3600 - 1 seconds later, the
                // last second of the day. The end string keeps seconds, so it reads 23:59:59.
                String second = Long.toString((cal.getTimeInMillis()/1000));

                // Formatted without seconds. changetime fails its seconds pattern on this text and
                // parses it with the "yyyy-MM-dd HH:mm" fallback.
                kaishiallh = timeStamp2Date(second,"yyyy-MM-dd HH:mm");

                String second2 = Long.toString((cal.getTimeInMillis()/1000) + 24*3600 - 1);

                jiezhiallh = timeStamp2Date(second2,"yyyy-MM-dd HH:mm:ss");

                // Both bounds are parsed back from their text forms rather than kept as the
                // computed seconds, so both pass through local-time formatting.
                sjc_kaishiall = changetime(kaishiallh );
                sjc_jiezhiall = changetime(jiezhiallh);
            }
        });
        // Tomorrow works like today, shifted by 24*3600 s, and ends 48*3600 - 1 s after today's
        // midnight.
        mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im_jt1.setVisibility(View.VISIBLE);
                im_jt2.setVisibility(View.GONE);
                im_mt1.setVisibility(View.GONE);
                im_mt2.setVisibility(View.VISIBLE);
                tv_zdy.setText(getResources().getString(R.string.zdy));

                Calendar cal=Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE,0);
                cal.set(Calendar.MILLISECOND,0);

                String second = Long.toString((cal.getTimeInMillis()/1000) + 24*3600);

                kaishiallh = timeStamp2Date(second,"yyyy-MM-dd HH:mm");

                String second2 = Long.toString((cal.getTimeInMillis()/1000) + 48*3600 - 1);

                jiezhiallh = timeStamp2Date(second2,"yyyy-MM-dd HH:mm:ss");

                sjc_kaishiall = changetime(kaishiallh );
                sjc_jiezhiall = changetime(jiezhiallh);
            }
        });
        // Custom all-day date. The time picker is hidden and only a date is chosen; the range
        // becomes that day's 00:00:00 to 23:59:59.
        zdy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                im_jt1.setVisibility(View.VISIBLE);
                im_jt2.setVisibility(View.GONE);
                im_mt1.setVisibility(View.VISIBLE);
                im_mt2.setVisibility(View.GONE);
                CustomDialog.Builder builder = new CustomDialog.Builder(ChooseTimeActivity.this);
                final View datetimepicker = View.inflate(ChooseTimeActivity.this, R.layout.datetimepicker,null);
                final DatePicker datePicker1 = (DatePicker) datetimepicker.findViewById(R.id.dpPicker);
                final TimePicker tpPicker = (TimePicker) datetimepicker.findViewById(R.id.tpPicker);
                final TextView dpviews = (TextView) datetimepicker.findViewById(R.id.dptext);
                final ImageView nl_switch = (ImageView) datetimepicker.findViewById(R.id.nl_switch);

                // Hiding the time picker leaves only the date picker, the lunar toggle and the
                // heading in the dialog.
                tpPicker.setVisibility(View.GONE);

                builder.setContentView(datetimepicker);
                //设置时间。24小时制
                tpPicker.setIs24HourView(true);
                final Calendar cal=Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());//获取当前时间到cal
                //设置日期
                if (!jiezhiallh.equals("0") && !jiezhiallh.equals("") && !jiezhiallh.equals(null)){
                    String[] jiezhiall = jiezhiallh.split(" ");
                    String str1 = jiezhiall[0];
                    String[] sj = str1.split("-");
                    String dateStr = String.format("%d-%02d-%02d", Integer.parseInt(sj[0]), Integer.parseInt(sj[1]), Integer.parseInt(sj[2]));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //指定一个日期
                    Date date = new Date();
                    try {
                        date=sdf.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();   // 日期格式不对就会抛出异常
                    }
                    c.setTime(date);
                    int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                    if(weekday<0){weekday=0;}

                    if (sfnls==1){
                        nl_switch.setImageResource(R.mipmap.switch_on);
                        long[] datelong =ChinaDate.calElement(Integer.parseInt(sj[0]),Integer.parseInt(sj[1]),Integer.parseInt(sj[2]));
                        //获取阳历对应的农历日期
                        datePicker1.init((int) datelong[0], (int) datelong[1]-1, (int) datelong[2], null);

                        // jiezhiallnh is the lunar label followed by a space and the time, so its
                        // first part is the date text.
                        String jiezhiallnhs[] = jiezhiallnh.split(" ");
                        tv_zdy.setText(jiezhiallnhs[0]);
                        if (datelong[6]==1){
                            dpviews.setText((int) datelong[0]+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( (int) datelong[1])+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay((int) datelong[2])+" "+dayNames[weekday]);
                        }else{
                            dpviews.setText((int) datelong[0]+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( (int) datelong[1])+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay((int) datelong[2])+" " +dayNames[weekday]);
                        }
                    }else{
                        nl_switch.setImageResource(R.mipmap.switch_off);
                        datePicker1.init(Integer.parseInt(sj[0]),Integer.parseInt(sj[1])-1,Integer.parseInt(sj[2]), null);
                        tv_zdy.setText(jiezhiall[0]);
                        dpviews.setText(Integer.parseInt(sj[0])+getResources().getString(R.string.year)+Integer.parseInt(sj[1])+getResources().getString(R.string.mouth)+Integer.parseInt(sj[2])+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                    }
                }else {

                    String str1 = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //指定一个日期
                    Date date = new Date();
                    try {
                        date=sdf.parse(str1);
                    } catch (ParseException e) {
                        e.printStackTrace();   // 日期格式不对就会抛出异常
                    }
                    c.setTime(date);
                    int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                    if(weekday<0){weekday=0;}

                    if (sfnls == 1) {
                        nl_switch.setImageResource(R.mipmap.switch_on);
                        long[] datelong = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                        datePicker1.init((int) datelong[0], (int) datelong[1] - 1, (int) datelong[2], null);
                        if (datelong[6] == 1) {
                            dpviews.setText((int) datelong[0] + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth((int) datelong[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) datelong[2]) + " " + dayNames[weekday]);
                        } else {
                            dpviews.setText((int) datelong[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) datelong[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) datelong[2]) + " " + dayNames[weekday]);
                        }
                    } else {
                        nl_switch.setImageResource(R.mipmap.switch_off);
                        datePicker1.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                        dpviews.setText(cal.get(Calendar.YEAR) + getResources().getString(R.string.year) + (cal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + cal.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[weekday]);
                    }
                }

                datePicker1.init(datePicker1.getYear(),datePicker1.getMonth(), datePicker1.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        String str1 = "";
                        if(sfnls == 1){
                            int[] repe = LunarCalendar.lunarToSolar(year,month+1,dayOfMonth, run);
                            str1 = String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]);
                        }else {
                            str1 = String.format("%d-%02d-%02d", year, month+1, dayOfMonth);
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();
                        //指定一个日期
                        Date date = new Date();
                        try {
                            date=sdf.parse(str1);
                        } catch (ParseException e) {
                            e.printStackTrace();   // 日期格式不对就会抛出异常
                        }
                        c.setTime(date);
                        int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                        if(weekday<0){weekday=0;}
                        if (sfnls == 1){
                            long[] datelang = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[2]);
                            if(datelang[6] == 1){
                                dpviews.setText(year+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                            }else {
                                dpviews.setText(year+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                            }
                        }else {
                            dpviews.setText(year+getResources().getString(R.string.year)+(month+1)+getResources().getString(R.string.mouth)+dayOfMonth+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                        }
                    }
                });

                nl_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str1 = "";
                        if (sfnls == 0) {
                            sfnls = 1;
                            nong1.setVisibility(View.VISIBLE);
                            nong2.setVisibility(View.VISIBLE);
                            nl_switch.setImageResource(R.mipmap.switch_on);
                            str1 = String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth()+1, datePicker1.getDayOfMonth());
                            long[] datelong = ChinaDate.calElement(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth());
                            if (datelong[6]==0) {
                                run = false;
                            } else {
                                run = true;
                            }
                            datePicker1.init((int) datelong[0], (int) datelong[1] - 1, (int) datelong[2], null);
                        } else {
                            sfnls = 0;
                            nong1.setVisibility(View.GONE);
                            nong2.setVisibility(View.GONE);
                            nl_switch.setImageResource(R.mipmap.switch_off);
                            int[] datelong = LunarCalendar.lunarToSolar(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth(), run);
                            datePicker1.init(datelong[0], datelong[1] - 1, datelong[2], null);
                            str1 = String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth()+1, datePicker1.getDayOfMonth());
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();
                        //指定一个日期
                        Date date = new Date();
                        try {
                            date=sdf.parse(str1);
                        } catch (ParseException e) {
                            e.printStackTrace();   // 日期格式不对就会抛出异常
                        }
                        c.setTime(date);
                        int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                        if(weekday<0){weekday=0;}

                        if (sfnls==1){
                            if (run) {
                                dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( datePicker1.getMonth()+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(datePicker1.getDayOfMonth())+" "+dayNames[weekday]);
                            }else {
                                dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( datePicker1.getMonth()+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(datePicker1.getDayOfMonth())+" "+dayNames[weekday]);
                            }
                        }else {
                            dpviews.setText(datePicker1.getYear()+getResources().getString(R.string.year)+(datePicker1.getMonth()+1)+getResources().getString(R.string.mouth)+datePicker1.getDayOfMonth()+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                        }
                        datePicker1.init(datePicker1.getYear(),datePicker1.getMonth(), datePicker1.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                                String str1 = "";
                                if(sfnls == 1){
                                    int[] repe = LunarCalendar.lunarToSolar(year,month+1,dayOfMonth, run);
                                    str1 = String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]);
                                }else {
                                    str1 = String.format("%d-%02d-%02d", year, month+1, dayOfMonth);
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar c = Calendar.getInstance();
                                //指定一个日期
                                Date date = new Date();
                                try {
                                    date=sdf.parse(str1);
                                } catch (ParseException e) {
                                    e.printStackTrace();   // 日期格式不对就会抛出异常
                                }
                                c.setTime(date);
                                int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                                if(weekday<0){weekday=0;}
                                if (sfnls == 1){
                                    long[] datelang = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, month + 1, dayOfMonth, run)[2]);
                                    if(datelang[6] == 1){
                                        dpviews.setText(year+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                                    }else {
                                        dpviews.setText(year+getResources().getString(R.string.year)+Util.getLunarNameOfMonth( month+1 )+getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(dayOfMonth)+" "+dayNames[weekday]);
                                    }
                                }else {
                                    dpviews.setText(year+getResources().getString(R.string.year)+(month+1)+getResources().getString(R.string.mouth)+dayOfMonth+getResources().getString(R.string.date)+"  "+dayNames[weekday]);
                                }
                            }
                        });
                    }
                });
                builder.setTitle(getResources().getString(R.string.settingduetime));
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Builds the solar date text for the range and, in lunar mode, the year,
                        // month and day names for the label.
                        StringBuffer buffer =new StringBuffer();
                        String month = "";
                        String year = "";
                        String day = "";
                        if (sfnls == 1) {
                            int[] repe = LunarCalendar.lunarToSolar(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth(), run);
                            long[] datelang = ChinaDate.calElement(repe[0], repe[1], repe[2]);
                            if(datelang[6] == 1){
                                month = "闰"+Util.getLunarNameOfMonth( (int) datelang[1] )+getResources().getString(R.string.mouth);
                            }else {
                                month = Util.getLunarNameOfMonth( (int) datelang[1] )+getResources().getString(R.string.mouth);
                            }
                            year = (int) datelang[0]+getResources().getString(R.string.year);
                            day = Util.getLunarNameOfDay( (int) datelang[2]);
                            buffer.append(String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]));
                        }else {
                            buffer.append(String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth()));
                        }
                        buffer.append(" ");
                        // The end is fixed at 23:59:59 and the start at 00:00:00 of the same solar
                        // date.
                        buffer.append(23);
                        buffer.append(":");
                        buffer.append(59);
                        buffer.append(":");
                        buffer.append(59);

                        // In solar mode year, month and day are empty, so jiezhiallnh holds only
                        // the time.
                        jiezhiallnh = year+month+day+" "+23+":"+59+":"+59;
                        jiezhiallh = buffer.toString();

                        String[] jiezhi = jiezhiallh.split(" ");
                        String[] jiezhin = jiezhiallnh.split(" ");
                        if (sfnls == 1) {
                            tv_zdy.setText(jiezhin[0]);
                        }else {
                            tv_zdy.setText(jiezhi[0]);
                        }

                        StringBuffer buffer1 =new StringBuffer();
                        if (sfnls == 1) {
                            int[] repe = LunarCalendar.lunarToSolar(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth(), run);
                            buffer1.append(String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]));
                        }else {
                            buffer1.append(String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth()));
                        }
                        buffer1.append(" ");
                        buffer1.append("00");
                        buffer1.append(":");
                        buffer1.append("00");
                        buffer1.append(":");
                        buffer1.append("00");

                        kaishiallnh = year+month+day+" "+"00"+":"+"00"+":"+"00";
                        kaishiallh = buffer1.toString();

                        // Both bounds carry seconds, so changetime parses them with its first
                        // pattern.
                        sjc_kaishiall = changetime(kaishiallh);
                        sjc_jiezhiall = changetime(jiezhiallh);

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
        // Reminder row. The all-day and timed modes offer different choices and store them
        // differently.
        tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // All-day mode: the day offsets offered depend on how many whole days lie between
                // today's midnight and the all-day start.
                if (kgzt){
                    Calendar cal=Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.SECOND,0);
                    cal.set(Calendar.MINUTE,0);
                    cal.set(Calendar.MILLISECOND,0);
                    // The reference point here is today's midnight in seconds, not the current
                    // time.
                    long timenow = cal.getTimeInMillis()/1000;
                    String tixingstr = "";//定义一个提醒选择字符串
                    if(sjc_kaishiall >= timenow) {
                        // The cast applies to the difference before the division. Example: a start
                        // three days after today's midnight gives 259200 / 86400 = 3, which offers
                        // the same day plus 1 and 2 days before. More than 7 days offers up to 7
                        // days before.
                        int days = (int) (sjc_kaishiall - timenow) / 86400;
                        if (days <= 1) {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " ";
                        } else if (days <= 2) {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " ";
                        } else if (days <= 3) {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " ";
                        }else if (days <= 4) {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " ";
                        }else if (days <= 5) {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " ";
                        }else if (days <= 6) {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " ";
                        }else if (days <= 7) {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "6" + getResources().getString(R.string.day) + " ";
                        }else {
                            tixingstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "6" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "7" + getResources().getString(R.string.day) + " ";
                        }
                    } else {
                        // A start before today's midnight offers only the first, same-day choice.
                        tixingstr = " " + getResources().getString(R.string.remindt) + " ";
                    }
                    // Splitting on commas keeps the surrounding spaces, so each label looks like "
                    // X ". The selection handler below compares against strings built with the
                    // same spaces.
                    final String[] num_data2 = tixingstr.split(",");

                    final AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(ChooseTimeActivity.this).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    //先 show，后 setContentView  setContentView: Content must have a ViewGroup as a parent
                    window.setContentView(R.layout.remind_dialog2);
                    alertDialog.show();
                    alertDialog.getWindow().setContentView(R.layout.remind_dialog2);
                    // The views are looked up from window only after the layout is set, because
                    // findViewById finds nothing before setContentView.
                    Button wancheng = (Button) window.findViewById(R.id.wancheng);
                    //让键盘弹到 Dialog 上
                    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    // These are reset each time the dialog opens and keep these values until a
                    // spinner reports a selection.
                    qttq1 = 0;
                    qttq2 = 0;
                    qttqxs1 = "";
                    qttqxs2 = "";
                    num = (Spinner) window.findViewById(R.id.num);
                    num2 = (Spinner) window.findViewById(R.id.num2);
                    // Each time label for hour h gives a lead of (24 - h) * 3600 s, so " 8:00 "
                    // gives 16*3600 = 57600.
                    final String[] num_data = { " 6:00 "," 7:00 "," 8:00 "," 9:00 "};
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChooseTimeActivity.this,R.layout.myspinner2,num_data);
                    num.setAdapter(adapter);
                    num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            qttqxs1 = num_data[position];
                            if (num_data[position].equals(" 6:00 ")){
                                qttq1 = 18*3600;
                            }else if (num_data[position].equals(" 7:00 ")){
                                qttq1 = 17*3600;
                            }else if (num_data[position].equals(" 8:00 ")){
                                qttq1 = 16*3600;
                            }else if (num_data[position].equals(" 9:00 ")){
                                qttq1 = 15*3600;
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(ChooseTimeActivity.this,R.layout.myspinner2,num_data2);
                    num2.setAdapter(adapter1);
                    num2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            qttqxs2 = num_data2[position];
                            // Day offsets give 0 for the same day and n*86400 s for n days before.
                            if (num_data2[position].equals(" "+getResources().getString(R.string.remindt)+" ")){
                                qttq2 = 0;
                            }else if (num_data2[position].equals(" "+getResources().getString(R.string.before)+"1"+getResources().getString(R.string.day)+" ")){
                                qttq2 = 1*24*3600;
                            }else if (num_data2[position].equals(" "+getResources().getString(R.string.before)+"2"+getResources().getString(R.string.day)+" ")){
                                qttq2 = 2*24*3600;
                            }else if (num_data2[position].equals(" "+getResources().getString(R.string.before)+"3"+getResources().getString(R.string.day)+" ")){
                                qttq2 = 3*24*3600;
                            }else if (num_data2[position].equals(" "+getResources().getString(R.string.before)+"4"+getResources().getString(R.string.day)+" ")){
                                qttq2 = 4*24*3600;
                            }else if (num_data2[position].equals(" "+getResources().getString(R.string.before)+"5"+getResources().getString(R.string.day)+" ")){
                                qttq2 = 5*24*3600;
                            }else if (num_data2[position].equals(" "+getResources().getString(R.string.before)+"6"+getResources().getString(R.string.day)+" ")){
                                qttq2 = 6*24*3600;
                            }else if (num_data2[position].equals(" "+getResources().getString(R.string.before)+"7"+getResources().getString(R.string.day)+" ")){
                                qttq2 = 7*24*3600;
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    wancheng.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The lead is the sum of both parts: " 8:00 " with 1 day before gives
                            // 57600 + 86400 = 144000 s.
                            tixingh = String.valueOf(qttq1+qttq2);
                            tv_tixing.setText(qttqxs2 + "  " + qttqxs1+getResources().getString(R.string.remind));
                            alertDialog.dismiss();
                        }
                    });
                }else{
                    // Timed mode. A start still ahead offers nine choices whose positions match
                    // the switch below; no start, or a start already past, offers only no
                    // reminder.
                    String tixingstr = "";//定义一个提醒选择字符串
                    if(sjc_kaishi != 0) {
                        // Here the reference point is the current time.
                        long timenow = System.currentTimeMillis() / 1000;
                        //获取开始时间与当前时间的差（秒）
                        if (sjc_kaishi - timenow > 0) {
                            tixingstr = getResources().getString(R.string.noremind) + ","
                                    + getResources().getString(R.string.remindstart) + ","
                                    + getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + ","
                                    + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + ","
                                    + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + ","
                                    + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + ","
                                    + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + ","
                                    + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + ","
                                    + getResources().getString(R.string.zdy);
                        } else {
                            tixingstr = getResources().getString(R.string.noremind);
                        }
                    }else{
                        tixingstr = getResources().getString(R.string.noremind);
                    }

                    remindstr = tixingstr.split(",");

                    // position_tixing is passed as the preselected row. The dismiss handler reads
                    // it back as a static field after the list closes.
                    centerDialogRemind = new CenterDialogGeneral(ChooseTimeActivity.this, R.layout.general_item,listens,String.valueOf(position_tixing),remindstr,29);//29 提醒
                    centerDialogRemind.show();
                    //监听Dialog消失事件
                    centerDialogRemind.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // When the list has a single entry, an earlier position beyond it
                            // throws. The catch clamps it to the last index, so position 2 against
                            // a one-entry list becomes 0.
                            try {
                                tv_tixing.setText(remindstr[position_tixing]);
                            }catch (Exception e){
                                position_tixing = remindstr.length - 1;
                                tv_tixing.setText(remindstr[position_tixing]);
                            }
                            // Positions 0 to 7 map to fixed leads in seconds; position 8 opens
                            // showRemind2 to choose a number of days.
                            switch (position_tixing){
                                case 0:
                                    tv_tixing.setText(getResources().getString(R.string.noremind));
                                    tixingh = "0";//不提醒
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
                            }
                        }
                    });
                }
            }
        });
        chongfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The lunar list is used while sfnls is 1. repeat is passed as the preselected row
                // and read back on dismiss.
                if (sfnls==1){
                    centerDialogRepeat = new CenterDialogGeneral(ChooseTimeActivity.this, R.layout.general_item,listens, String.valueOf(repeat),repeatdata2,30);//30 重复
                }else {
                    centerDialogRepeat = new CenterDialogGeneral(ChooseTimeActivity.this, R.layout.general_item,listens,String.valueOf(repeat),repeatdata,30);//30 重复
                }

                centerDialogRepeat.show();

                //监听Dialog消失事件
                centerDialogRepeat.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any new choice clears the weekday list and the interval before the unit
                        // code is set.
                        repeat_week = "";
                        repeat_every = "0";
                        position_chongfu = repeat;
                        if (sfnls==1){
                            tv_chongfu.setText(repeatdata2[repeat]);
                            // In lunar mode only positions 0, 1 and 3 change the unit, to none,
                            // month and year; any other position keeps the previous code.
                            switch (repeat){
                                case 0:
                                    chongfuh = "";
                                    cfzj.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    chongfuh = "m";
                                    cfzj.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    chongfuh = "y";
                                    cfzj.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }else {
                            tv_chongfu.setText(repeatdata[repeat]);
                            switch (repeat) {
                                case 0:
                                    chongfuh = "";
                                    cfzj.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    chongfuh = "d";
                                    cfzj.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    chongfuh = "w";
                                    cfzj.setVisibility(View.VISIBLE);
                                    // A weekly choice opens the weekday picker right away.
                                    showRepeat();
                                    break;
                                case 3:
                                    chongfuh = "m";
                                    cfzj.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    chongfuh = "y";
                                    cfzj.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    // Custom opens showRepeat2, which sets the unit itself;
                                    // chongfuh and cfzj are left to that dialog.
                                    showRepeat2();
                                    break;
                            }
                        }
                    }
                });
            }
        });

        cfjiezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog was built in initData; its dismiss listener, set at the end of init,
                // applies the choice.
                centerDialogRepeatDue.show();
            }
        });
        cxsj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first. getCurrentFocus can return null, and any exception
                // here is ignored.
                try {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //如果输入法开启，则关闭
                    imm.hideSoftInputFromWindow(ChooseTimeActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){

                }
                final AlertDialog alertDialog;
                alertDialog = new AlertDialog.Builder(ChooseTimeActivity.this).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                //使alertDialog的大小固定
                WindowManager.LayoutParams params =alertDialog.getWindow().getAttributes();
                // Fixes the dialog width at 300 dp, converted to pixels by dpToPx.
                params.width = ChooseTimeActivity.this.dpToPx(300);
                alertDialog.getWindow().setAttributes(params);
                //先 show，后 setContentView  setContentView: Content must have a ViewGroup as a parent
                window.setContentView(R.layout.cxsjdialog);
                Button wancheng = (Button) window.findViewById(R.id.wancheng);
                final TextView durtimestr = (TextView) window.findViewById(R.id.durtimestr);
                TextView addminute = (TextView) window.findViewById(R.id.addminute);
                TextView removeminute = (TextView) window.findViewById(R.id.removeminute);
                TextView addhalf = (TextView) window.findViewById(R.id.addhalf);
                TextView removehalf = (TextView) window.findViewById(R.id.removehalf);
                TextView addhour = (TextView) window.findViewById(R.id.addhour);
                TextView removehour = (TextView) window.findViewById(R.id.removehour);

                // Shows hours and minutes separately: 5400 s gives 1小时 30分钟, 1800 s gives only
                // 30分钟, and 0 gives 0分钟.
                String durtimestrconnect1 = "持续时间：";
                if (cxsj_zh == 0){
                    durtimestrconnect1 = "持续时间："+"0分钟";
                }else{
                    if (cxsj_zh/3600>0) {
                        durtimestrconnect1 = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                    }
                    if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                        durtimestrconnect1 = durtimestrconnect1 + (cxsj_zh-(cxsj_zh / 3600) * 3600) / 60 + "分钟";
                    }
                }
                durtimestr.setText(durtimestrconnect1);
                addminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds five minutes and takes them back if the result reaches the bound.
                        // With a start, start + duration must stay below
                        // DataUtil.timeToNowTime(start) in seconds plus 86400. Without a start,
                        // the duration must stay below 86400 s.
                        cxsj_zh = cxsj_zh+5*60;//增加5分钟的持续时间
                        if(sjc_kaishi > 0){
                            if (sjc_kaishi + cxsj_zh < (DataUtil.timeToNowTime(sjc_kaishi*1000)/1000 + 86400 )){
                            }else{
                                cxsj_zh = cxsj_zh-5*60;
                            }
                        }else {
                            if (cxsj_zh < 86400 ){
                            }else{
                                cxsj_zh = cxsj_zh-5*60;
                            }
                        }
                        String durtimestrconnect = "持续时间：";
                        if (cxsj_zh == 0){
                            durtimestrconnect = "持续时间："+"0分钟";
                        }else{
                            if (cxsj_zh/3600>0) {
                                durtimestrconnect = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                                durtimestrconnect = durtimestrconnect + (cxsj_zh-(cxsj_zh / 3600) * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(durtimestrconnect);
                    }
                });
                removeminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing never goes below 0.
                        cxsj_zh = cxsj_zh-5*60;
                        if (cxsj_zh <=0){
                            cxsj_zh = 0;
                        }
                        String durtimestrconnect = "持续时间：";
                        if (cxsj_zh == 0){
                            durtimestrconnect = "持续时间："+"0分钟";
                        }else{
                            if (cxsj_zh/3600>0) {
                                durtimestrconnect = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                                durtimestrconnect = durtimestrconnect + (cxsj_zh-(cxsj_zh / 3600) * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(durtimestrconnect);
                    }
                });
                addhalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same bound check as the five-minute step, with 30-minute steps.
                        cxsj_zh = cxsj_zh+30*60;
                        if(sjc_kaishi > 0){
                            if (sjc_kaishi + cxsj_zh < (DataUtil.timeToNowTime(sjc_kaishi*1000)/1000 + 86400)){
                            }else{
                                cxsj_zh = cxsj_zh-30*60;
                            }
                        }else {
                            if (cxsj_zh < 86400 ){
                            }else{
                                cxsj_zh = cxsj_zh-30*60;
                            }
                        }
                        String durtimestrconnect = "持续时间：";
                        if (cxsj_zh == 0){
                            durtimestrconnect = "持续时间："+"0分钟";
                        }else{
                            if (cxsj_zh/3600>0) {
                                durtimestrconnect = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                                durtimestrconnect = durtimestrconnect + (cxsj_zh-(cxsj_zh / 3600) * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(durtimestrconnect);
                    }
                });

                removehalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxsj_zh = cxsj_zh-30*60;
                        if (cxsj_zh <=0){
                            cxsj_zh = 0;
                        }
                        String durtimestrconnect = "持续时间：";
                        if (cxsj_zh == 0){
                            durtimestrconnect = "持续时间："+"0分钟";
                        }else{
                            if (cxsj_zh/3600>0) {
                                durtimestrconnect = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                                durtimestrconnect = durtimestrconnect + (cxsj_zh-(cxsj_zh / 3600) * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(durtimestrconnect);
                    }
                });

                addhour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same bound check again, with one-hour steps.
                        cxsj_zh = cxsj_zh+60*60;
                        if(sjc_kaishi > 0){
                            if (sjc_kaishi + cxsj_zh < (DataUtil.timeToNowTime(sjc_kaishi*1000)/1000 + 86400)){
                            }else{
                                cxsj_zh = cxsj_zh-60*60;
                            }
                        }else {
                            if (cxsj_zh < 86400 ){
                            }else{
                                cxsj_zh = cxsj_zh-60*60;
                            }
                        }
                        String durtimestrconnect = "持续时间：";
                        if (cxsj_zh == 0){
                            durtimestrconnect = "持续时间："+"0分钟";
                        }else{
                            if (cxsj_zh/3600>0) {
                                durtimestrconnect = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                                durtimestrconnect = durtimestrconnect + (cxsj_zh-(cxsj_zh / 3600) * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(durtimestrconnect);
                    }
                });

                removehour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxsj_zh = cxsj_zh-60*60;
                        if (cxsj_zh <=0){
                            cxsj_zh = 0;
                        }
                        String durtimestrconnect = "持续时间：";
                        if (cxsj_zh == 0){
                            durtimestrconnect = "持续时间："+"0分钟";
                        }else{
                            if (cxsj_zh/3600>0) {
                                durtimestrconnect = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                                durtimestrconnect = durtimestrconnect + (cxsj_zh-(cxsj_zh / 3600) * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(durtimestrconnect);
                    }
                });

                // Applies the duration. The text drops the 持续时间 prefix and stays empty for 0. The
                // due is recomputed as start + duration, or cleared when either value is 0.
                wancheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String durtimestrconnect2 = "";
                        if (cxsj_zh == 0){
                            durtimestrconnect2 = durtimestrconnect2 +"";
                        }else{
                            if (cxsj_zh/3600>0){
                                durtimestrconnect2 = (cxsj_zh / 3600) +"小时 " ;
                            }
                            if ((cxsj_zh/3600) * 3600 < cxsj_zh){
                                durtimestrconnect2 = durtimestrconnect2+(cxsj_zh-(cxsj_zh / 3600) * 3600)/60+"分钟";
                            }
                        }
                        tv_cxsj.setText(durtimestrconnect2);
                        if(cxsj_zh != 0 && sjc_kaishi != 0) {
                            sjc_jiezhi = sjc_kaishi + cxsj_zh;//截止时间
                        }else {
                            sjc_jiezhi = 0;
                        }

                        // changeduetime then rewrites or clears the due text to match.
                        changeduetime();

                        alertDialog.dismiss();
                    }
                });
            }
        });

        // Applies the repeat-end choice. 0 removes any end date and sets Repeat_num to "-1"; 1
        // opens the end-date picker; 2 clears the end date and opens the count dialog.
        centerDialogRepeatDue.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_cfjiezhi.setText(repeatdatafinish[position_chongfufinish]);
                switch (position_chongfufinish){
                    case 0:
                        Repeat_num = "-1";
                        sjc_jiezhi_repeat = 0;
                        break;
                    case 1:
                        showRepeatFinish();
                        break;
                    case 2:
                        sjc_jiezhi_repeat = 0;
                        showRepeatFinish2();
                        break;
                }
            }
        });

    }

    /**
     *
     * 本文件为活动界面定义了设置开始时间 结束时间 重复周期 提醒并在界面上显示所对应时间的一部分功能
     * 并在此文件中定义了处理时间和周期显示的函数 提醒的对话框函数
     *
    **/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key cancels with result code 3 before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(3);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    //根据结束时间戳更新结束时间的显示（公历或农历）
    private void changeduetime(){
        // Rebuilds jiezhih, jiezhinh and the due text from sjc_jiezhi; a zero due clears all
        // three.
        if (sjc_jiezhi == 0) {
            jiezhinh = "";
            jiezhih = "";
            tv_jiezhi.setText("");
        } else {

            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(sjc_jiezhi * 1000);
            StringBuffer sb = new StringBuffer();
            String numyuei_nongli = "";
            String numkaiyri_nongli = "";
            String year = "";
            if (sfnls == 1){
                // Lunar mode uses the year, month and day names from ChinaDate.calElement, with 闰
                // before a leap month. Solar mode writes "yyyy-MM-dd" into sb.
                long[] result = ChinaDate.calElement(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH)+1, ca.get(Calendar.DAY_OF_MONTH));
                if (result[6] == 1) { // 闰月
                    numyuei_nongli = "闰" + Util.getLunarNameOfMonth((int) result[1]) + getResources().getString(R.string.mouth);
                } else {
                    numyuei_nongli = Util.getLunarNameOfMonth((int) result[1]) + getResources().getString(R.string.mouth);
                }
                year = result[0] + getResources().getString(R.string.year);
                numkaiyri_nongli = Util.getLunarNameOfDay((int) result[2]) ;
            } else {
                sb.append(String.format("%d-%02d-%02d",  ca.get(Calendar.YEAR),ca.get(Calendar.MONTH)+1,ca.get(Calendar.DAY_OF_MONTH)));
            }
            sb.append(" ");
            String numshi = "";
            // The hour is zero-padded in both the solar and the lunar string.
            if (ca.get(Calendar.HOUR_OF_DAY) < 10) {
                sb.append("0");
                sb.append(ca.get(Calendar.HOUR_OF_DAY));
                sb.append(":");
                numshi = "0" + ca.get(Calendar.HOUR_OF_DAY) + ":";
            } else {
                sb.append(ca.get(Calendar.HOUR_OF_DAY));
                sb.append(":");
                numshi = ca.get(Calendar.HOUR_OF_DAY) + ":";
            }
            // Minutes round up to the next five-minute slot: 14 gives 14/5 + 1 = 3, which is "15",
            // and 15 gives exactly 3. A minute above 55 gives 12, which wraps to slot 0.
            int index = ca.get(Calendar.MINUTE);
            int temp;
            if(index%5 == 0){
                temp = index/5;
            }else{
                temp = index/5 + 1;
            }
            if(temp == 12){
                temp = 0;
            }
            sb.append(minuts[temp]);
            // jiezhinh joins the lunar date parts and the time; in solar mode those date parts are
            // empty.
            jiezhinh = year + numyuei_nongli +numkaiyri_nongli + " " + numshi + minuts[temp];
            jiezhih = sb.toString();
            // The due text shows the form that matches sfnls, followed by the weekday name.
            if (sfnls == 1){
                tv_jiezhi.setText(jiezhinh + " " +dayNames[DataUtil.getWeek(sjc_jiezhi * 1000)]);
            } else {
                tv_jiezhi.setText(jiezhih + " " +dayNames[DataUtil.getWeek(sjc_jiezhi * 1000)]);
            }

        }

    }

    //获取控件 数据
    @SuppressLint("WrongConstant")
    private void getView() {
        //透明状态栏 沉侵
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        // Sets a white, light status bar; this runs once during onCreate.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // The start and due seconds become Date values so they can be tested for a whole single
        // day.
        Date d = new Date(sjc_kaishi*1000);
        Date j = new Date(sjc_jiezhi*1000);
        // All-day is recognised when start and due fall on the same local date, the start is
        // exactly 00:00:00 and the due 23:59:59.
        if(d.getYear() == j.getYear() && d.getMonth() == j.getMonth() && d.getDate() == j.getDate() &&
                d.getHours() == 0 && d.getMinutes() == 0 &&  d.getSeconds() == 0 &&
                j.getHours() == 23 && j.getMinutes() == 59 &&  j.getSeconds() == 59 ){
            //全天：打开开关
            collectbox_switch.setImageResource(R.mipmap.switch_on);
            createaction_cf.setVisibility(View.GONE);
            createaction_qt.setVisibility(View.VISIBLE);
            kgzt = true;

            // All quick marks are hidden first; the branches below show the pair that fits.
            im_jt1.setVisibility(View.GONE);
            im_jt2.setVisibility(View.GONE);
            im_mt1.setVisibility(View.GONE);
            im_mt2.setVisibility(View.GONE);

            tv_zdy.setText(getResources().getString(R.string.zdy));

            // The incoming start and due become the all-day range, together with the strings that
            // initData built from them.
            sjc_kaishiall = sjc_kaishi;
            sjc_jiezhiall = sjc_jiezhi;
            kaishiallh = kaishih;
            jiezhiallh = jiezhih;
            kaishiallnh = kaishinh;
            jiezhiallnh = jiezhinh;

            //当前大于开始时间,并且相差小于一天
            if (System.currentTimeMillis() / 1000 > sjc_kaishi  && System.currentTimeMillis() / 1000- sjc_kaishi < 60 * 60 * 24) {
                im_jt2.setVisibility(View.VISIBLE);
                im_mt1.setVisibility(View.VISIBLE);

            } //当前小于开始时间并且相差小于一天
            else if (sjc_kaishi > System.currentTimeMillis() / 1000 && sjc_kaishi - System.currentTimeMillis() / 1000< 60 * 60 * 24) {
                im_jt1.setVisibility(View.VISIBLE);
                im_mt2.setVisibility(View.VISIBLE);

            }
            //其他情况显示结束日期
            else {
                im_jt1.setVisibility(View.VISIBLE);
                im_mt1.setVisibility(View.VISIBLE);

                // jiezhiallh is split into its "yyyy-MM-dd" parts to build the date; in lunar mode
                // the label comes from jiezhiallnh instead.
                String dayh[] = jiezhiallh.split(" ");
                String dayh1[] = dayh[0].split("-");
                String str = String.format("%d-%02d-%02d",Integer.parseInt(dayh1[0]),Integer.parseInt(dayh1[1]),Integer.parseInt(dayh1[2]));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calnd = Calendar.getInstance();
                Date datet = new Date();
                try{
                    datet = sdf.parse(str);
                }catch (ParseException e) {
                    e.printStackTrace();
                }
                calnd.setTime(datet);
                int ddfd = calnd.get(Calendar.DAY_OF_WEEK) - 1;
                if (sfnls == 1){
                    long[] result = ChinaDate.calElement(Integer.parseInt(dayh1[0]), Integer.parseInt(dayh1[1]), Integer.parseInt(dayh1[2]));
                    String str1[] = jiezhiallnh.split(" ");
                    tv_zdy.setText(str1[0]);

                } else {
                    tv_zdy.setText(dayh[0]);
                }
            }

        }
        else {
            //默认关闭开关
            collectbox_switch.setImageResource(R.mipmap.switch_off);
            createaction_cf.setVisibility(View.VISIBLE);
            createaction_qt.setVisibility(View.GONE);
            kgzt = false;
        }

        // The repeat label from initData is shown in both modes.
        tv_chongfu.setText(xs_chongfu);
        if (sfnls == 1){
            // Lunar mode shows the lunar repeat-end label and the lunar start and due. Solar mode
            // formats the repeat-end seconds as "yyyy-MM-dd", which is empty for 0.
            tv_cfjiezhi.setText(jiezhinh_repeat);
            if(!"0".equals(jiezhinh)){
                tv_jiezhi.setText(jiezhinh+" " +dayNames[DataUtil.getWeek(sjc_jiezhi * 1000)]);
            }
            if(!"0".equals(kaishinh)){
                tv_kaishi.setText(kaishinh +" "+dayNames[DataUtil.getWeek(sjc_kaishi * 1000)]);
            }
            nong1.setVisibility(View.VISIBLE);
            nong2.setVisibility(View.VISIBLE);

        } else {
            tv_cfjiezhi.setText(timeStamp2Date(sjc_jiezhi_repeat+"","yyyy-MM-dd"));
            if(!"0".equals(jiezhih)){
                tv_jiezhi.setText(jiezhih+" " +dayNames[DataUtil.getWeek(sjc_jiezhi * 1000)]);
            }
            if(!"0".equals(kaishih)){
                tv_kaishi.setText(kaishih +" "+dayNames[DataUtil.getWeek(sjc_kaishi * 1000)]);
            }
            nong1.setVisibility(View.GONE);
            nong2.setVisibility(View.GONE);
        }
        //判断当前选择时间，并赋值
        if(!Repeat_num.equals("0") && !Repeat_num.equals("-1")){
            tv_cfjiezhi.setText(getResources().getString(R.string.rulecount)+":"+Repeat_num+getResources().getString(R.string.count));
            position_chongfufinish = 2;
        }
        if(Repeat_num.equals("-1")){
            position_chongfufinish = 0;
        }
        //显示提醒的文字
        if(tixingh.equals("0")){
            tv_tixing.setText(getResources().getString(R.string.noremind));
        }else if(tixingh.equals("1")){
            tv_tixing.setText(getResources().getString(R.string.remindstart));
        }else if(tixingh.equals("600")){
            tv_tixing.setText(getResources().getString(R.string.before)+"10"+getResources().getString(R.string.minute));
        }else if(tixingh.equals("1800")){
            tv_tixing.setText(getResources().getString(R.string.before)+"30"+getResources().getString(R.string.minute));
        }else if(tixingh.equals("3600")){
            tv_tixing.setText(getResources().getString(R.string.before)+"1"+getResources().getString(R.string.hour));
        }else if(tixingh.equals("7200")){
            tv_tixing.setText(getResources().getString(R.string.before)+"2"+getResources().getString(R.string.hour));
        }else if(tixingh.equals("86400")){
            tv_tixing.setText(getResources().getString(R.string.before)+"1"+getResources().getString(R.string.day));
        }else if(tixingh.equals("172800")){
            tv_tixing.setText(getResources().getString(R.string.before)+"2"+getResources().getString(R.string.day));
        }else{
            tv_tixing.setText(getResources().getString(R.string.before)+Integer.parseInt(tixingh)/(24*60*60)+getResources().getString(R.string.day));
        }
        // Either reminder flag hides the due row, the all-day row and panel and the duration row,
        // and shows starttimeimg.
        if(isRemind || isReminds){
            quantian.setVisibility(View.GONE);
            jiezhi.setVisibility(View.GONE);
            createaction_qt.setVisibility(View.GONE);
            cxsj1.setVisibility(View.GONE);
            starttimeimg.setVisibility(View.VISIBLE);
        }else{

            starttimeimg.setVisibility(View.GONE);

        }
        // The reminder row is hidden while there is no start; the start dialog shows it again.
        if(sjc_kaishi == 0){
            tixing.setVisibility(View.GONE);
        }
    }

    //选取周期时间选择框时间保持统一
    @SuppressLint("WrongConstant")
    private void setNumberPickerTextSize(ViewGroup viewGroup) {
        // Finds the NumberPickers inside the time picker and turns the minute one into a 12-value
        // picker showing minuts. Its value is then a slot index from 0 to 11, not a minute.
        List<NumberPicker> numberPickers = findNumberPicker(viewGroup);
        if (numberPickers != null) {
            for (NumberPicker numberPicker : numberPickers) {

                // The minute picker is recognised from its toString text, which for a View
                // includes its id name, here ending in minute.
                if (numberPicker.toString().contains("id/minute")) {

                    //设置分钟为5的倍数
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue(minuts.length-1);
                    numberPicker.setDisplayedValues(minuts);

                }
            }
        }
    }
    //选取周期时间选择框时间保持统一
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        // Depth-first search: direct NumberPicker children are collected, but the first nested
        // LinearLayout that yields any picker returns its list on its own.
        List<NumberPicker> npList = new ArrayList<>();
        // A null group gives an empty list.
        if(null == viewGroup)
            return npList;
        for(int i = 0; i< viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if(child instanceof NumberPicker){
                npList.add((NumberPicker)child);
            }else if(child instanceof LinearLayout){
                List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                if(result.size() > 0){
                    return result;
                }
            }
        }
        return npList;
    }

    //时间转换
    public long changetime(String time) {
        // Parses a local date-time text into epoch seconds. It tries "yyyy-MM-dd HH:mm:ss" first
        // and "yyyy-MM-dd HH:mm" second, and text matching neither returns 0, the same value used
        // for unset. The result drops the milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date d;
        try {
            d = simpleDateFormat.parse(time);
        } catch (Exception e) {
            try {
                d = simpleDateFormat1.parse(time);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return 0;
            }
        }
        long l = d.getTime() / 1000;
        return l;
    }

    public static String timeStamp2Date(String seconds, String format) {
        // null, empty text, "null" and "0" all give empty text, so an unset time shows nothing.
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")||seconds.equals("0")){
            return "";
        }
        // An empty or null format falls back to "yyyy-MM-dd HH:mm".
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appends "000" to turn seconds into milliseconds, so "90" becomes 90000 ms. The text must
        // therefore be whole decimal seconds.
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }

    //对周期进行转换
    public String ChangeCycle(String abc,int n,String weekly_repeat) {
        // Builds the repeat label from the unit code, the interval and the weekday list. An
        // interval of 0 or 1 uses the plain form: ("d", 1) gives the everyday string, while ("d",
        // 3) joins every, 3, day and repeat.
        String cf = abc;
        if (abc.equals("")) {
            cf = getResources().getString(R.string.norepeat);
        } else if (abc.equals("d")) {
            if (n == 0 || n == 1) {
                cf = getResources().getString(R.string.everyday);
            } else {
                cf = getResources().getString(R.string.every) + n +getResources().getString(R.string.day)+getResources().getString(R.string.repeat);
            }
        } else if (abc.equals("w")) {
            if(n==0||n==1){
                // For a weekly rule, weekdays are listed only when the text has a "|" after its
                // first character. "1|3|" becomes 周一,周三, because digits are replaced before "|"
                // turns into a comma and the trailing comma is then cut.
                if (!weekly_repeat.equals("") && !weekly_repeat.equals(null) && !weekly_repeat.equals("-1")) {
                    int m = weekly_repeat.indexOf("|");
                    if(m>0){
                        weekly_repeat = weekly_repeat.replaceAll("0", "周日").replaceAll("1", "周一")
                                .replaceAll("2", "周二").replaceAll("3", "周三")
                                .replaceAll("4", "周四").replaceAll("5", "周五")
                                .replaceAll("6", "周六").replaceAll("\\|", ",");
                        weekly_repeat = weekly_repeat.substring(0,weekly_repeat.length()-1);
                    }else{
                        weekly_repeat = "";
                    }

                }
                cf = "每周重复     "+ weekly_repeat;

            }else{
                // With an interval above 1 the list is converted without the "|" test: ("w", 2,
                // "5|") gives 每2周重复 周五.
                if (!weekly_repeat.equals("") && !weekly_repeat.equals(null) && !weekly_repeat.equals("-1")) {
                    weekly_repeat = weekly_repeat.replaceAll("0", "周日").replaceAll("1", "周一")
                            .replaceAll("2", "周二").replaceAll("3", "周三")
                            .replaceAll("4", "周四").replaceAll("5", "周五")
                            .replaceAll("6", "周六").replaceAll("\\|", ",");
                    weekly_repeat = weekly_repeat.substring(0,weekly_repeat.length()-1);
                }
                cf = "每" + n + "周重复 "+ weekly_repeat;
            }
        } else if (abc.equals("m")) {
            // In lunar mode, a monthly or yearly rule gets a lunar label. In solar mode, "-1" in
            // the weekday field marks month end.
            if (n == 0 || n == 1) {
                if(sfnls==1){
                    cf = "农历每月";
                }else if (weekly_repeat.equals("-1")) {
                    cf = "每月    月底重复";
                } else {
                    cf = "每月";
                }
            } else {
                if (weekly_repeat.equals("-1")) {
                    cf = "每" + n + "月    月底重复";
                } else {
                    cf = "每" + n + "月重复";
                }
            }
        } else if (abc.equals("y")) {
            if (n == 0 || n == 1) {
                if(sfnls==1){
                    cf = "农历每年";
                }else{
                    cf = "每年";
                }
            } else {
                cf = "每" + n + "年重复";
            }
        }
        return cf;
    }
    //对周期进行转换
    public String getCycle(String abc,int n,String weekly_repeat) {
        // Gives the repeat list position as text. "" gives "0", and d/w/m/y with interval 0 or 1
        // give "1" to "4". Any larger interval gives "5" for custom, and any other code is
        // returned unchanged.
        String cf = abc;
        if (abc.equals("")) {
            cf = "0";
        } else if (abc.equals("d")) {
            if (n == 0 || n == 1) {
                cf = "1";
            } else {
                cf = "5";
            }
        } else if (abc.equals("w")) {
            if(n==0||n==1){
                cf = "2";
            }else{
                cf = "5";
            }
        } else if (abc.equals("m")) {
            if (n == 0 || n == 1) {
                cf = "3";
            }else{
                cf = "5";
            }
        } else if (abc.equals("y")) {
            if (n == 0 || n == 1) {
                cf = "4";
            }else{
                cf = "5";
            }
        }
        return cf;
    }

    //提醒时间框的设计
    private void showRemind2(){
        // Custom reminder in whole days, from 1 to 30. Position 8 is set so that the reminder list
        // preselects the custom row next time.
        position_tixing = 8;
        final AlertDialog alertDialog = new AlertDialog.Builder(ChooseTimeActivity.this).create();

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.remind_dialog);

        alertDialog.show();

        alertDialog.getWindow().setContentView(R.layout.remind_dialog);
        final TextView textView = (TextView)window.findViewById(R.id.frequency);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        //解决 普通的AlertDialog及其子类无法弹出软键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //提醒天数选择器
        num = (Spinner)window.findViewById(R.id.num);
        // Day counts for the spinner. A selection writes tixingh at once as days * 86400, so "3"
        // gives 259200.
        final String[] num_data = {"1", "2", "3", "4", "5", "6", "7", "8","9",
                "10","11","12","13","14","15","16","17","18","19",
                "20","21","22","23","24","25","26","27","28","29","30"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.myspinner2, num_data);
        //将adapter 添加到spinner中
        num.setAdapter(adapter);
        //添加事件Spinner事件监听
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tixingh = String.valueOf(Integer.parseInt(num_data[i])*24*60*60);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //按键设置
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提醒时间不能大于开始时间

                long current = System.currentTimeMillis()/1000;
                // Rejects a lead longer than the time left before the start, using the all-day
                // start when kgzt is true. A refused choice keeps the dialog open, and tixingh
                // keeps the spinner's value. Example: a start 172800 s away with 3 days, 259200 s,
                // is refused.
                if(kgzt == false && sjc_kaishi - current < Integer.parseInt(tixingh)){
                    Toast.makeText(ChooseTimeActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                }else if(kgzt == true && sjc_kaishiall - current < Integer.parseInt(tixingh)){
                    Toast.makeText(ChooseTimeActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                }else{
                    // An accepted lead is shown as whole days.
                    tv_tixing.setText(getResources().getString(R.string.before)+Integer.parseInt(tixingh)/(24*60*60)+"天");
                    alertDialog.dismiss();
                }
            }
        });
    }

    //repeatdialog1
    private void showRepeat() {
        // Weekly day picker. It shows one toggle per weekday from multi_week and lets the user
        // flip them. On done it turns the set into repeat_week and moves the start to the first
        // chosen weekday.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.repeatdialog1);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repeatdialog1);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView week_0 = (TextView) window.findViewById(R.id.week_0);
        final TextView week_1 = (TextView) window.findViewById(R.id.week_1);
        final TextView week_2 = (TextView) window.findViewById(R.id.week_2);
        final TextView week_3 = (TextView) window.findViewById(R.id.week_3);
        final TextView week_4 = (TextView) window.findViewById(R.id.week_4);
        final TextView week_5 = (TextView) window.findViewById(R.id.week_5);
        final TextView week_6 = (TextView) window.findViewById(R.id.week_6);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        LinearLayout rl_1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        final LinearLayout l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        final LinearLayout l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        final LinearLayout l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        final LinearLayout l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        final LinearLayout l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        final LinearLayout l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);

        rl_1.setVisibility(View.VISIBLE);

        // Paints each toggle from the stored choice: selected days get white text on circleb,
        // unselected ones dark text on circlea.
        if (multi_week[0]) {
            week_0.setTextColor(Color.parseColor("#ffffff"));
            l_week_0.setBackgroundResource(R.drawable.circleb);
        } else {
            week_0.setTextColor(Color.parseColor("#212121"));
            l_week_0.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[1]) {
            week_1.setTextColor(Color.parseColor("#ffffff"));
            l_week_1.setBackgroundResource(R.drawable.circleb);
        } else {
            week_1.setTextColor(Color.parseColor("#212121"));
            l_week_1.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[2]) {
            week_2.setTextColor(Color.parseColor("#ffffff"));
            l_week_2.setBackgroundResource(R.drawable.circleb);
        } else {
            week_2.setTextColor(Color.parseColor("#212121"));
            l_week_2.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[3]) {
            week_3.setTextColor(Color.parseColor("#ffffff"));
            l_week_3.setBackgroundResource(R.drawable.circleb);
        } else {
            week_3.setTextColor(Color.parseColor("#212121"));
            l_week_3.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[4]) {
            week_4.setTextColor(Color.parseColor("#ffffff"));
            l_week_4.setBackgroundResource(R.drawable.circleb);
        } else {
            week_4.setTextColor(Color.parseColor("#212121"));
            l_week_4.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[5]) {
            week_5.setTextColor(Color.parseColor("#ffffff"));
            l_week_5.setBackgroundResource(R.drawable.circleb);
        } else {
            week_5.setTextColor(Color.parseColor("#212121"));
            l_week_5.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[6]) {
            week_6.setTextColor(Color.parseColor("#ffffff"));
            l_week_6.setBackgroundResource(R.drawable.circleb);
        } else {
            week_6.setTextColor(Color.parseColor("#212121"));
            l_week_6.setBackgroundResource(R.drawable.circlea);
        }

        // Each toggle flips its multi_week entry and repaints itself; nothing else changes until
        // done.
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[0]) {
                    multi_week[0] = false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[0] = true;
                    week_0.setTextColor(Color.parseColor("#ffffff"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[1]) {
                    multi_week[1] = false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[1] = true;
                    week_1.setTextColor(Color.parseColor("#ffffff"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[2]) {
                    multi_week[2] = false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[2] = true;
                    week_2.setTextColor(Color.parseColor("#ffffff"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[3]) {
                    multi_week[3] = false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[3] = true;
                    week_3.setTextColor(Color.parseColor("#ffffff"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[4]) {
                    multi_week[4] = false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[4] = true;
                    week_4.setTextColor(Color.parseColor("#ffffff"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[5]) {
                    multi_week[5] = false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[5] = true;
                    week_5.setTextColor(Color.parseColor("#ffffff"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_week[6]) {
                    multi_week[6] = false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[6] = true;
                    week_6.setTextColor(Color.parseColor("#ffffff"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done sets a weekly interval of 1 and rebuilds repeat_week in day order, so
                // Monday and Friday give "1|5|".
                repeat_week = "";
                repeat_every = "1";
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i]) {
                        repeat_week += i + "|";

                    }
                }
                if (kgzt) {
                    // Scans at most eight days from the start in 86400 s steps and moves the start
                    // to the first day whose weekday is chosen, keeping its time. A Wednesday
                    // start with only Friday chosen moves two days on. With no day chosen, nothing
                    // changes.
                    for (long a = sjc_kaishiall; a <= sjc_kaishiall + 604800; a += 86400) {
                        boolean zzt = false;
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(a * 1000);
                        for (int b = 0; b < multi_week.length; b++) {
                            int b1 = cal.get(Calendar.DAY_OF_WEEK) - 1;
                            if (b1 == b && multi_week[b]) {
                                //判断完之后！！！这里下次启动的起始时间就选择a这天（即这天是下次启动的起始天）
                                sjc_kaishiall = a;
                                zzt = true;
                                break;
                            }
                        }
                        if (zzt) {
                            break;
                        }
                    }
                } else {
                    // Timed mode runs the same scan on sjc_kaishi and refreshes the start text on
                    // a match; the due is not moved here.
                    for (long a = sjc_kaishi; a <= sjc_kaishi + 604800; a += 86400) {
                        boolean zzt = false;
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(a * 1000);
                        for (int b = 0; b < multi_week.length; b++) {
                            int b1 = cal.get(Calendar.DAY_OF_WEEK) - 1;
                            if (b1 == b && multi_week[b]) {
                                //判断完之后！！！这里下次启动的起始时间就选择a这天（即这天是下次启动的起始天）
                                sjc_kaishi = a;
                                changestarttime();
                                zzt = true;
                                break;
                            }
                        }
                        if (zzt) {
                            break;
                        }
                    }
                }
                // weekxs becomes the readable list for the repeat text, so "1|5|" turns into
                // 周一,周五.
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
     * 显示重复选择框
     */
    private void showRepeat2() {
        // Custom repeat dialog with a unit spinner (day, week, month, year) and an interval
        // spinner from 1 to 30. Weeks get weekday toggles, and months get same-day or month-end.
        // Done writes chongfuh, repeat_every, repeat_week and the label.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.repeatdialog);
        dialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // num and sp1 are rebound to this dialog's spinners.
        num = (Spinner) window.findViewById(R.id.num);
        sp1 = (Spinner) window.findViewById(R.id.sp1);
        final TextView week_0 = (TextView) window.findViewById(R.id.week_0);
        final TextView week_1 = (TextView) window.findViewById(R.id.week_1);
        final TextView week_2 = (TextView) window.findViewById(R.id.week_2);
        final TextView week_3 = (TextView) window.findViewById(R.id.week_3);
        final TextView week_4 = (TextView) window.findViewById(R.id.week_4);
        final TextView week_5 = (TextView) window.findViewById(R.id.week_5);
        final TextView week_6 = (TextView) window.findViewById(R.id.week_6);
        TextView wancheng = (TextView) window.findViewById(R.id.wancheng);
        final LinearLayout rl_1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        final LinearLayout l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        final LinearLayout l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        final LinearLayout l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        final LinearLayout l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        final LinearLayout l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        final LinearLayout l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);

        final TextView benri = (TextView) window.findViewById(R.id.benri);
        final TextView yuedi = (TextView) window.findViewById(R.id.yuedi);
        final LinearLayout rl_2 = (LinearLayout) window.findViewById(R.id.rl_2);
        final LinearLayout l_benri = (LinearLayout) window.findViewById(R.id.l_benri);
        final LinearLayout l_yuedi = (LinearLayout) window.findViewById(R.id.l_yuedi);
        // The same-day option shows the day of month of the all-day or timed start.
        Calendar calendar = Calendar.getInstance();
        if(kgzt){//起始时间
            calendar.setTimeInMillis(sjc_kaishiall * 1000);
        }else{
            calendar.setTimeInMillis(sjc_kaishi * 1000);
        }
        benri.setText(calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date));

        if(multi_yue[0]==true){
            benri.setTextColor(Color.parseColor("#ffffff"));
            l_benri.setBackgroundResource(R.drawable.circleb);
        }
        // From day 28 on, the same-day option is hidden, and month end is selected and stored in
        // multi_yue.
        if(calendar.get(Calendar.DAY_OF_MONTH) >= 28){
            //不允许选择本日，改为月底
            l_benri.setVisibility(View.GONE);
            yuedi.setTextColor(Color.parseColor("#ffffff"));//进去时选月底
            l_yuedi.setBackgroundResource(R.drawable.circleb);
            multi_yue[0] = false;
            multi_yue[1] = true;
        }
        // The unit labels are in the order day, week, month, year, matching the positions the
        // listener maps to d, w, m, y.
        String str[] ={"天","周","月","年"};
        String str2[] = {"1","2","3","4","5","6","7","8","9","10","11","12","13",
                "14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};

        /*
        * 选择重复 天 周 月 年
        * */
        //注册适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.myspinner,   str);
        //设置spinner的下拉框的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                R.layout.myspinner2,   str2);
        //将适配器添加到spinner中
        sp1.setAdapter(adapter);
        num.setAdapter(adapter2);

        // Presets the spinners from the current rule. The interval index is repeat_every - 1, so
        // "3" selects the entry showing 3.
        if(chongfuh.equals("d")) {
            sp1.setSelection(0, true);
            num.setSelection(Integer.parseInt(repeat_every)-1,true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        }else if(chongfuh.equals("w")) {
            sp1.setSelection(1, true);
            num.setSelection(Integer.parseInt(repeat_every)-1,true);
            rl_1.setVisibility(View.VISIBLE);
            rl_2.setVisibility(View.GONE);
            if(multi_week[0] == true){
                week_0.setTextColor(Color.parseColor("#ffffff"));
                l_week_0.setBackgroundResource(R.drawable.circleb);
            }else{
                week_0.setTextColor(Color.parseColor("#212121"));
                l_week_0.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[1] == true){
                week_1.setTextColor(Color.parseColor("#ffffff"));
                l_week_1.setBackgroundResource(R.drawable.circleb);
            }else{
                week_1.setTextColor(Color.parseColor("#212121"));
                l_week_1.setBackgroundResource(R.drawable.circlea);
            }if(multi_week[2] == true){
                week_2.setTextColor(Color.parseColor("#ffffff"));
                l_week_2.setBackgroundResource(R.drawable.circleb);
            }else{
                week_2.setTextColor(Color.parseColor("#212121"));
                l_week_2.setBackgroundResource(R.drawable.circlea);
            }if(multi_week[3] == true){
                week_3.setTextColor(Color.parseColor("#ffffff"));
                l_week_3.setBackgroundResource(R.drawable.circleb);
            }else{
                week_3.setTextColor(Color.parseColor("#212121"));
                l_week_3.setBackgroundResource(R.drawable.circlea);
            }if(multi_week[4] == true){
                week_4.setTextColor(Color.parseColor("#ffffff"));
                l_week_4.setBackgroundResource(R.drawable.circleb);
            }else{
                week_4.setTextColor(Color.parseColor("#212121"));
                l_week_4.setBackgroundResource(R.drawable.circlea);
            }if(multi_week[5] == true){
                week_5.setTextColor(Color.parseColor("#ffffff"));
                l_week_5.setBackgroundResource(R.drawable.circleb);
            }else{
                week_5.setTextColor(Color.parseColor("#212121"));
                l_week_5.setBackgroundResource(R.drawable.circlea);
            }if(multi_week[6] == true){
                week_6.setTextColor(Color.parseColor("#ffffff"));
                l_week_6.setBackgroundResource(R.drawable.circleb);
            }else{
                week_6.setTextColor(Color.parseColor("#212121"));
                l_week_6.setBackgroundResource(R.drawable.circlea);
            }
        }else if(chongfuh.equals("m")) {
            sp1.setSelection(2, true);
            num.setSelection(Integer.parseInt(repeat_every)-1,true);
            rl_1.setVisibility(View.GONE);
            rl_2.setVisibility(View.VISIBLE);
            if(multi_yue[0] == true){
                benri.setTextColor(Color.parseColor("#ffffff"));
                l_benri.setBackgroundResource(R.drawable.circleb);
            }else{
                benri.setTextColor(Color.parseColor("#212121"));
                l_benri.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_yue[1] == true){
                yuedi.setTextColor(Color.parseColor("#ffffff"));
                l_yuedi.setBackgroundResource(R.drawable.circleb);
            }else{
                yuedi.setTextColor(Color.parseColor("#212121"));
                l_yuedi.setBackgroundResource(R.drawable.circlea);
            }
        }else if(chongfuh.equals("y")) {
            sp1.setSelection(3, true);
            num.setSelection(Integer.parseInt(repeat_every)-1 , true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        }

        //下拉框1
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection sets chongfuh right away. It shows the weekday row for weeks and
                // the month row for months; for days and years the weekday row is INVISIBLE rather
                // than GONE.
                TextView tv = (TextView) view;
                tv.setTextColor(0xff212121);    //设置颜色
                repeat2016_frequency = position;
                if (repeat2016_frequency == 0) {
                    rl_1.setVisibility(View.INVISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "d";
                } else if (repeat2016_frequency == 1) {
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "w";
                } else if (repeat2016_frequency == 2) {
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.VISIBLE);
                    chongfuh = "m";
                } else{
                    rl_1.setVisibility(View.INVISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        //下拉框2
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Interval position 0 means 1, so position 4 stores "5".
                repeat_every = String.valueOf(position + 1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        //星期选择设置
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_week[0] == true){
                    multi_week[0] = false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[0] = true;
                    week_0.setTextColor(Color.parseColor("#ffffff"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_week[1] == true){
                    multi_week[1] = false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[1] = true;
                    week_1.setTextColor(Color.parseColor("#ffffff"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_week[2] == true){
                    multi_week[2] = false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[2] = true;
                    week_2.setTextColor(Color.parseColor("#ffffff"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_week[3] == true){
                    multi_week[3] = false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[3] = true;
                    week_3.setTextColor(Color.parseColor("#ffffff"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_week[4] == true){
                    multi_week[4] = false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[4] = true;
                    week_4.setTextColor(Color.parseColor("#ffffff"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_week[5] == true){
                    multi_week[5] = false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[5] = true;
                    week_5.setTextColor(Color.parseColor("#ffffff"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_week[6] == true){
                    multi_week[6] = false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[6] = true;
                    week_6.setTextColor(Color.parseColor("#ffffff"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        //每月的时间设置
        l_benri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_yue[0] == true){
                    return;
                }else {
                    multi_yue[0] = true;
                    benri.setTextColor(Color.parseColor("#ffffff"));
                    l_benri.setBackgroundResource(R.drawable.circleb);
                    multi_yue[1] = false;
                    yuedi.setTextColor(Color.parseColor("#212121"));
                    l_yuedi.setBackgroundResource(R.drawable.circlea);
                }
            }
        });
        l_yuedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multi_yue[1] == true){
                    return;
                }else {
                    multi_yue[1] = true;
                    yuedi.setTextColor(Color.parseColor("#ffffff"));
                    l_yuedi.setBackgroundResource(R.drawable.circleb);
                    multi_yue[0] = false;
                    benri.setTextColor(Color.parseColor("#212121"));
                    l_benri.setBackgroundResource(R.drawable.circlea);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done rebuilds repeat_week from multi_week for every unit and marks the custom
                // position 5; only the month branch replaces repeat_week afterwards.
                repeat_week = "";
                position_chongfu = 5;
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i] ) {
                        repeat_week += i + "|";
                    }
                }

                //转化为文字
                weekxs = repeat_week;
                if (!weekxs.equals("")) { //多个repeat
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
                // A daily rule's label shows the interval taken from repeat_every.
                if(chongfuh.equals("d")){
                    tv_chongfu.setText("每" + repeat_every +"天重复");
                }else if (chongfuh.equals("w")) {
                    if(kgzt){
                        // Weekly: the same eight-day scan as in showRepeat, using Date.getDay()
                        // for the weekday, moves the all-day start to the first chosen day.
                        weekScanAll: for (long temp = sjc_kaishiall; temp <= sjc_kaishiall + 604800; temp += 86400) {
                            Date date = new Date(temp * 1000);
                            for (int i = 0; i < multi_week.length; i++) {
                                if (date.getDay() == i) {
                                    if (multi_week[i] == true) {
                                        sjc_kaishiall = temp;
                                        break weekScanAll;
                                    }
                                }
                            }
                        }
                        tv_chongfu.setText("每" + repeat_every + "周重复 "+weekxs);
                    }else {
                        // Same day-by-day scan as the all-day branch, applied to the non-all-day
                        // start. Here the first match also calls changestarttime().
                        weekScan: for (long temp = sjc_kaishi; temp <= sjc_kaishi + 604800; temp += 86400) {
                            Date date = new Date(temp * 1000);
                            for (int i = 0; i < multi_week.length; i++) {
                                if (date.getDay() == i) {
                                    if (multi_week[i] == true) {
                                        sjc_kaishi = temp;
                                        changestarttime();
                                        break weekScan;
                                    }
                                }
                            }
                        }
                        tv_chongfu.setText("每" + repeat_every + "周重复 "+weekxs);
                    }
                }else if(chongfuh.equals("m")){
                    String rq = "";
                    // Month end stores "-1" as repeat_week. Otherwise repeat_week is empty, and
                    // the label uses the day of month of the current date.
                    if (multi_yue[1] == true) {
                        repeat_week = "-1";//月底
                        rq = "月底";
                    }else{
                        repeat_week = "";
                        rq =  "";
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis()) ;
                        rq = calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date);
                    }
                    tv_chongfu.setText("每" + repeat_every + "月    " +rq+ "重复");
                }else if(chongfuh.equals("y")) {
                    tv_chongfu.setText("每" + repeat_every + "年重复");
                }

                // The repeat-end row is shown for every unit chosen here.
                cfzj.setVisibility(View.VISIBLE);

                dialog.dismiss();
            }
        });

    }

    /**
     * 显示开始时间
     */
    private void changestarttime() {
        // Rebuilds kaishih, kaishinh and the start text from sjc_kaishi, rounding the minute up to
        // a five-minute slot in the same way changeduetime does.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sjc_kaishi*1000);
        StringBuffer kaishif = new StringBuffer();
        String year1= "";
        String month1 = "";
        String day1 = "";
        // Lunar mode collects the year, month and day names, with 闰 before a leap month. Solar
        // mode writes "yyyy-MM-dd " into kaishif.
        if(sfnls==1) {
            long[] lily = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            if (lily[6] != 1) {
                month1 = Util.getLunarNameOfMonth((int) lily[1]) + getResources().getString(R.string.mouth);
            } else {
                month1 = "闰" + Util.getLunarNameOfMonth((int) lily[1]) + getResources().getString(R.string.mouth);
            }
            year1 = lily[0] + getResources().getString(R.string.year);
            day1 = Util.getLunarNameOfDay((int) lily[2]);
        }else{
            kaishif.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            kaishif.append(" ");
        }
        // kaishih briefly holds only "HH:" so that kaishinh can be built from it; it is
        // overwritten with the full text afterwards, so this order must stay.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            kaishif.append("0");
            kaishif.append(calendar.get(Calendar.HOUR_OF_DAY));
            kaishif.append(":");
            kaishih = "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            kaishih = calendar.get(Calendar.HOUR_OF_DAY) + ":";
            kaishif.append(calendar.get(Calendar.HOUR_OF_DAY));
            kaishif.append(":");
        }
        // Example: minute 42 gives 42/5 + 1 = 9, which is "45", and minute 40 gives 8, "40".
        // Minutes 56 to 59 give 12, which wraps to slot 0.
        int a = 0;
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            a = calendar.get(Calendar.MINUTE) / 5;
        } else {
            a = calendar.get(Calendar.MINUTE) / 5 + 1;
        }
        if (a == 12) {
            a = 0;
        }
        kaishif = kaishif.append(minuts[a]);
        kaishinh = year1+month1+day1+" "+kaishih+minuts[a];
        kaishih = kaishif.toString();
        // The start text shows the form matching sfnls plus the weekday name, and watcher1 reacts
        // to this change.
        if (sfnls == 1) {
            tv_kaishi.setText(kaishinh + " " + dayNames[DataUtil.getWeek(sjc_kaishi * 1000)]);
        }else{
            tv_kaishi.setText(kaishih + " " + dayNames[DataUtil.getWeek(sjc_kaishi * 1000)]);
        }
    }

    /**
     * 设置连续重复的结束时间弹出框
     */
    private void showRepeatFinish() {
        // End-date picker for a repeat, date only. It is preset from jiezhih_repeat or from today,
        // and the result is stored as that day's 23:59:59. Repeat_num becomes "0" as soon as the
        // dialog opens, even if it is cancelled.
        Repeat_num = "0";
        final String Week;
        CustomDialog.Builder builder = new CustomDialog.Builder(ChooseTimeActivity.this);
        View v = View.inflate(ChooseTimeActivity.this, R.layout.datetimepicker, null);
        final DatePicker date = (DatePicker) v.findViewById(R.id.dpPicker);
        TimePicker time = (TimePicker) v.findViewById(R.id.tpPicker);
        time.setVisibility(View.GONE);

        final TextView dptext = (TextView) v.findViewById(R.id.dptext);
        final ImageView nl_switch = (ImageView)v.findViewById(R.id.nl_switch);
        builder.setContentView(v);
        int year = 0;
        int month = 0;
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With no stored end, today sets the picker and the heading, converted to lunar in lunar
        // mode.
        if (jiezhih_repeat.equals("") || jiezhih_repeat.equals(null)) {
           String dateString_setday = String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar1 = Calendar.getInstance();
            Date date1 =new Date();
            try {
                date1 = sdf.parse(dateString_setday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar1.setTime(date1);
            // Week is the weekday index from 0 to 6, kept as text and parsed back to index
            // dayNames.
            Week = String.valueOf(calendar1.get(Calendar.DAY_OF_WEEK) - 1);
            int week=Week.equals("")||Integer.parseInt(Week)<0?0:Integer.parseInt(Week);
            long []lily1 = null;
            if(sfnls==1){
                nl_switch.setImageResource(R.mipmap.switch_on);
                lily1=ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
                year=(int)lily1[0];
                month=(int)lily1[1]-1;
                day=(int)lily1[2];
                date.init(year,month,day,null);
            }else{
                nl_switch.setImageResource(R.mipmap.switch_off);
                year=calendar.get(Calendar.YEAR);
                month=calendar.get(Calendar.MONTH);
                day=calendar.get(Calendar.DAY_OF_MONTH);
                date.init(year,month,day,null);
            }
            if(sfnls==1) {
                if(lily1[6]!=1) {
                dptext.setText(year + getResources().getString(R.string.year)+ Util.getLunarNameOfMonth(month + 1) + getResources().getString(R.string.mouth)  + Util.getLunarNameOfDay(day) + " " + dayNames[week]);
            }else{
            dptext.setText(year + getResources().getString(R.string.year)+"闰"+ Util.getLunarNameOfMonth(month + 1) + getResources().getString(R.string.mouth)  + Util.getLunarNameOfDay(day)+ " " + dayNames[week]);
        }
            }else{
            dptext.setText(year + getResources().getString(R.string.year) + (month + 1) + getResources().getString(R.string.mouth) + day + getResources().getString(R.string.date)+ "  " + dayNames[week]);
        }
        } else {
            // A stored end presets the picker from its "yyyy-MM-dd" part and is shown in the
            // repeat-end text at once.
            String[] hs1 = jiezhih_repeat.split(" ");
            String[] strings =hs1[0].split("-");
            int week1 = 0;
            String dateString = String.format("%d-%02d-%02d",Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar2 = Calendar.getInstance();
            Date date2 =new Date();
            try {
                date2 = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar2.setTime(date2);
            Week = String.valueOf(calendar2.get(Calendar.DAY_OF_WEEK) - 1);
            week1=Week.equals("")||Integer.parseInt(Week)<0?0:Integer.parseInt(Week);
            long []lily = null;
            if(sfnls==1){
                nl_switch.setImageResource(R.mipmap.switch_on);
                lily=ChinaDate.calElement(Integer.parseInt(strings[0]),Integer.parseInt(strings[1]),Integer.parseInt(strings[2]));
                year=(int)lily[0];
                month=(int)lily[1]-1;
                day=(int)lily[2];
                date.init((int)lily[0],(int)lily[1]-1,(int)lily[2],null);
                String[] ts=jiezhinh_repeat.split(" ");
                tv_cfjiezhi.setText(ts[0]);
            }else{
                nl_switch.setImageResource(R.mipmap.switch_off);
                date.init(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]), null);
                tv_cfjiezhi.setText(hs1[0]);
                year= Integer.parseInt(strings[0]);
                month=Integer.parseInt(strings[1])-1;
                day=Integer.parseInt(strings[2]);
            }
            if(sfnls==1) {
                if(lily[6]!=1) {
                dptext.setText(year + getResources().getString(R.string.year)+ Util.getLunarNameOfMonth(month + 1) + getResources().getString(R.string.mouth)+  Util.getLunarNameOfDay(day) + " " + dayNames[week1]);
            }else{
            dptext.setText(year + getResources().getString(R.string.year)+"闰"+ Util.getLunarNameOfMonth(month + 1) + getResources().getString(R.string.mouth)  + Util.getLunarNameOfDay(day) + " " + dayNames[week1]);
        }
            }else{
                dptext.setText(year + getResources().getString(R.string.year) + (month + 1) + getResources().getString(R.string.mouth) + day + getResources().getString(R.string.date)+ "  " + dayNames[week1]);
            }
        }
        // Attaches the heading listener after setup, as in the start picker; lunar dates are
        // converted with run to find the weekday.
        date.init(date.getYear(), date.getMonth(), date.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year1, int month1, int date1) {
                String dateString;
                if(sfnls==1){
                    int []solar=LunarCalendar.lunarToSolar(year1,month1+1,date1,run);
                    dateString = String.format("%d-%02d-%02d",solar[0],solar[1],solar[2]);
                }else{
                    dateString = String.format("%d-%02d-%02d",year1,month1+1,date1);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date =new Date();
                try {
                    date = sdf.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
                String Week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                if(sfnls==1) {
                    int []solar=LunarCalendar.lunarToSolar(year1,month1+1,date1,run);
                    long []lily=ChinaDate.calElement(solar[0],solar[1],solar[2]);
                    if(lily[6]!=1) {
                        dptext.setText(year1 + getResources().getString(R.string.year) +  Util.getLunarNameOfMonth(month1 + 1) + getResources().getString(R.string.mouth) +Util.getLunarNameOfDay(date1) + " " + dayNames[Week.equals("") ? 0 : Integer.parseInt(Week)]);
                    }else{
                        dptext.setText(year1+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth(month1 + 1)+ getResources().getString(R.string.mouth)+ Util.getLunarNameOfDay(date1)+ " " + dayNames[Week.equals("") ? 0 : Integer.parseInt(Week)] );
                    }
                }else{
                    dptext.setText(year1 + getResources().getString(R.string.year) + (month1+1) + getResources().getString(R.string.mouth)+ date1 + getResources().getString(R.string.date)+ "  " + dayNames[Week.equals("") ? 0 : Integer.parseInt(Week)] );
                }
            }
        });
        // The lunar toggle here also switches sfnls for the whole screen and converts the picker
        // date in place.
        nl_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateString;
                if(sfnls==0){
                    sfnls=1;
                    nong1.setVisibility(View.VISIBLE);
                    nong2.setVisibility(View.VISIBLE);
                    nl_switch.setImageResource(R.mipmap.switch_on);
                    dateString = String.format("%d-%02d-%02d",date.getYear(),date.getMonth()+1,date.getDayOfMonth());
                    long[]nlu=ChinaDate.calElement(date.getYear(), date.getMonth()+1, date.getDayOfMonth());
                    if(nlu[6]==0){
                        run=false;
                    }else{
                        run=true;
                    }
                    date.init((int)nlu[0], (int)nlu[1]-1,(int) nlu[2], null);
                }else{
                    sfnls=0;
                    nong1.setVisibility(View.GONE);
                    nong2.setVisibility(View.GONE);
                    nl_switch.setImageResource(R.mipmap.switch_off);
                    int []solar=LunarCalendar.lunarToSolar(date.getYear(),date.getMonth()+1,date.getDayOfMonth(),run);
                    date.init(solar[0],solar[1]-1,solar[2],null);
                    dateString = String.format("%d-%02d-%02d",date.getYear(),date.getMonth()+1,date.getDayOfMonth());
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date1 =new Date();
                try {
                    date1 = sdf.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date1);
                String Week1 = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                Week1=Week1.equals("")||Integer.parseInt(Week1)<0?"0":Week1;
                if(sfnls==1) {
                    if(run) {
                        dptext.setText(date.getYear() + getResources().getString(R.string.year)+ "闰"+ Util.getLunarNameOfMonth(date.getMonth() + 1) + getResources().getString(R.string.mouth)  + Util.getLunarNameOfDay(date.getDayOfMonth()) + " " + dayNames[Week1.equals("") ? 0 : Integer.parseInt(Week1)]);
                    }else{
                        dptext.setText(date.getYear() + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(date.getMonth() + 1) + getResources().getString(R.string.mouth)  + Util.getLunarNameOfDay(date.getDayOfMonth()) + " " + dayNames[Week1.equals("") ? 0 : Integer.parseInt(Week1)]);
                    }
                }else{
                    dptext.setText(date.getYear() + getResources().getString(R.string.year) + (date.getMonth()+1) + getResources().getString(R.string.mouth) + date.getDayOfMonth() + getResources().getString(R.string.date)+ "  " + dayNames[Week1.equals("") ? 0 : Integer.parseInt(Week1)] );
                }
                date.init(date.getYear(), date.getMonth(), date.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year1, int month1, int date1) {
                        String dateString;
                        if(sfnls==1){
                            int []solar=LunarCalendar.lunarToSolar(year1,month1+1,date1,run);
                            dateString = String.format("%d-%02d-%02d",solar[0],solar[1],solar[2]);
                        }else{
                            dateString = String.format("%d-%02d-%02d",year1,month1+1,date1);
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        Date date =new Date();
                        try {
                            date = sdf.parse(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        calendar.setTime(date);
                        String Week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                        if(sfnls==1) {
                            int []solar=LunarCalendar.lunarToSolar(year1,month1+1,date1,run);
                            long []lily=ChinaDate.calElement(solar[0],solar[1],solar[2]);
                            if(lily[6]!=1) {
                                dptext.setText(year1 + getResources().getString(R.string.year) +  Util.getLunarNameOfMonth(month1 + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(date1) + " " + dayNames[Week.equals("") ? 0 : Integer.parseInt(Week)]);
                            }else{
                                dptext.setText(year1+getResources().getString(R.string.year)+"闰"+Util.getLunarNameOfMonth(month1 + 1)+ getResources().getString(R.string.mouth)+  Util.getLunarNameOfDay(date1)+ " " + dayNames[Week.equals("") ? 0 : Integer.parseInt(Week)] );
                            }
                        }else{
                            dptext.setText(year1 + getResources().getString(R.string.year) + (month1+1) + getResources().getString(R.string.mouth)+ date1 + getResources().getString(R.string.date)+ "  " + dayNames[Week.equals("") ? 0 : Integer.parseInt(Week)] );
                        }
                    }
                });
            }
        });
        builder.setTitle(getResources().getString(R.string.settingduetime));
        builder.setPositiveButton(getResources().getString(R.string.sure),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        // Builds the solar end text and, in lunar mode, the lunar names for the
                        // label.
                        StringBuffer buffer = new StringBuffer();
                        String year1= "";
                        String month1 = "";
                        String day1 = "";
                        if(sfnls==1){
                            int []solar=LunarCalendar.lunarToSolar(date.getYear(),date.getMonth()+1,date.getDayOfMonth(),run);
                            long []lily=ChinaDate.calElement(solar[0],solar[1],solar[2]);
                            if(lily[6]!=1) {
                                month1 = Util.getLunarNameOfMonth((int) lily[1]) + getResources().getString(R.string.mouth);
                            }else{
                                month1 = "闰"+Util.getLunarNameOfMonth((int) lily[1])+ getResources().getString(R.string.mouth);
                            }
                            year1 = lily[0]+ getResources().getString(R.string.year);
                            day1 = Util.getLunarNameOfDay((int) lily[2]);
                            buffer.append(String.format("%d-%02d-%02d",solar[0],solar[1],solar[2]));
                        }else {
                            buffer.append(String.format("%d-%02d-%02d",date.getYear(),date.getMonth()+1,date.getDayOfMonth()));
                        }
                        buffer.append(" ");
                        buffer.append(23).append(":").append(59).append(":").append(59);
                        jiezhinh_repeat = year1+month1+day1+" "+"23:59:59";
                        jiezhih_repeat = buffer.toString();
                        String[] sf = jiezhih_repeat.split(" ");
                        String[] sfn = jiezhinh_repeat.split(" ");
                        if(sfnls==1) {
                            tv_cfjiezhi.setText(sfn[0]);
                        }else{
                            tv_cfjiezhi.setText(sf[0]);
                        }
                        // The end is kept as epoch seconds through changetime, and finish sends it
                        // back as repeatduetime.
                        sjc_jiezhi_repeat = changetime(jiezhih_repeat);
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancal),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialog sdialog = builder.create(1);
        sdialog.show();
    }

    private void showRepeatFinish2() {
        // Count dialog for a repeat limit. The done button is enabled only for a positive whole
        // number, and values above 999 are refused on done.
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeat_num);
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.repeat_num);
        final Button wancheng = (Button) window.findViewById(R.id.wancheng);
        Button button1 = (Button) window.findViewById(R.id.quxiao);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText ed = (EditText) window.findViewById(R.id.ed);
        // An existing count presets the field, puts the cursor at its end and enables the button.
        if(!Repeat_num.equals("") && !Repeat_num.equals("0") && !Repeat_num.equals("-1") && !Repeat_num.equals(null)) {
            ed.setText(Repeat_num);
            wancheng.setTextColor(0xff212121);
            wancheng.setEnabled(true);
            ed.setSelection(ed.getText().toString().length());        }
        //监听输入,按钮变色
        ed.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeat_num takes the typed text before it is parsed, so it follows the field
                // while typing. Non-numeric or non-positive text only disables the button.
                if (temp.length() > 0) {
                    try {
                        Repeat_num = temp.toString();
                        int edit =  Integer.valueOf(Repeat_num);
                        if (edit > 0) {
                            wancheng.setTextColor(0xff212121);
                            wancheng.setEnabled(true);
                        }else{
                            wancheng.setTextColor(0xff212121);
                            wancheng.setEnabled(false);
                        }
                    }catch (Exception e){
                        wancheng.setTextColor(0xffbdbdbd);
                        wancheng.setEnabled(false);
                    }
                }else{
                    wancheng.setTextColor(0xffbdbdbd);
                    wancheng.setEnabled(false);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text and "0" are ignored. A count above 999 clears the field and shows a
                // toast; any other count becomes Repeat_num and the label.
                if(!ed.getText().toString().equals("")&& !ed.getText().toString().equals("0")) {
                    if(Integer.parseInt(ed.getText().toString()) > 999){
                        ed.setText("");
                        Toast.makeText(ChooseTimeActivity.this,"重复次数不能超过999，请重新输入",Toast.LENGTH_SHORT).show();
                    }else{
                        tv_cfjiezhi.setText("限定次数:" + Integer.valueOf(ed.getText().toString()) + "次");
                        Repeat_num = ed.getText().toString();
                        ed.clearFocus();
                        alertDialog.dismiss();
                    }
                }
            }
        });

        // Cancel closes the dialog, and Repeat_num keeps whatever the field last held.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back cancels like the back text, without a closing animation.
        setResult(3);
        finish();
        overridePendingTransition(0, 0);
    }

    private int dpToPx(int dp) {
        // Converts dp to pixels with densityDpi / DENSITY_DEFAULT, which is 160: 300 dp at 480 dpi
        // gives 300 * 3 = 900 px, with any fraction truncated.
        float density = getResources().getDisplayMetrics().densityDpi;
        return (int) ((float) dp * (density / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    // Maps a minute value to its 5-minute slot index (1..11), or 0 if none
    private int changeminute(int minute) {
        // Example: 7 gives 2, the "10" label, and 55 gives 11. 0 and anything above 55 give 0, so
        // callers handle 56 to 60 before calling.
        int padding = 0;
        if (minute != 0) {
            if (minute <= 5 && minute > 0) {
                padding = 1;
            } else if (minute <= 10 && minute > 5) {
                padding = 2;
            } else if (minute <= 15 && minute > 10) {
                padding = 3;
            } else if (minute <= 20 && minute > 15) {
                padding = 4;
            } else if (minute <= 25 && minute > 20) {
                padding = 5;
            } else if (minute <= 30 && minute > 25) {
                padding = 6;
            } else if (minute <= 35 && minute > 30) {
                padding = 7;
            } else if (minute <= 40 && minute > 35) {
                padding = 8;
            } else if (minute <= 45 && minute > 40) {
                padding = 9;
            } else if (minute <= 50 && minute > 45) {
                padding = 10;
            } else if (minute <= 55 && minute > 50) {
                padding = 11;
            }
        }
        return padding;
    }

    // Moves the pickers on to the hour after cal, and to its date when that passes midnight
    // (in lunar mode the picker holds the lunar date). NewActionActivity's pickers use it too.
    static void nextHour(Calendar cal, TimePicker timePicker, DatePicker datePicker, boolean lunarMode) {
        // Calendar.add carries into the date, so 23:58 becomes 00:58 of the next day and the date
        // picker follows. The caller's cal is changed as well.
        cal.add(Calendar.HOUR_OF_DAY, 1);
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        if (lunarMode) {
            long[] lunar = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            datePicker.updateDate((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2]);
        } else {
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        }
    }
}
