/*
 * Builds a reading plan for a book picked on another screen, whose DoubanbookBean comes from
 * ActivitySearchreading.choosebook. The user sets start and due times, a duration, a reminder, a
 * repeat rule, a progress type and a reading speed, and the activity turns page count, duration
 * and speed into a number of sessions. onCreate runs initView, initData, init and getView in that
 * order: init registers listeners on dialogs that initData creates, and getView's default times
 * reach the text watchers that init attached. The listeners share state through fields, several of
 * them static: start and due times in epoch seconds, duration and reminder in seconds, and the
 * repeat code with its interval and weekday list. The finish button checks the input, fills one
 * ActionBean, creates or updates the book on the server, then stores the action locally and either
 * sends or queues it before closing.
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
import android.util.DisplayMetrics;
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

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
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
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * kaishih and jiezhih hold start and due as "yyyy-MM-dd HH:mm" text beside sjc_kaishi and
 * sjc_jiezhi in seconds. The pickers read the text form back, while finish stores the seconds
 * form, so the two are updated together.
 */
public class NewBookActivity extends AppCompatActivity{
    private TextView actionname;
    private RelativeLayout finish;
    private RelativeLayout chongfu;
    private RelativeLayout cxsj1,cfjiezhi;
    private RelativeLayout tixing;
    /**
     * Start text, written by changestarttime, the start picker and setkaishiriqi; the delete
     * button sets it to "", and the picker treats "0" and "" alike as unset and then opens on the
     * current time.
     */
    private String kaishih = "0";
    /**
     * Cycle code stored with the action: "" for no repeat, or "d", "w", "m", "y". initData maps it
     * to the repeat index, and a non-empty code makes the finish check require a start or a due
     * time.
     */
    private String chongfuh ="d";	//每日
    /**
     * Due text, with the same form and unset values as kaishih; changeduetime rewrites it from
     * sjc_jiezhi.
     */
    private String jiezhih ="0";
    private TextView tv_kaishi;
    private TextView tv_jiezhi;
    private TextView tv_cxsj,tv_cfjiezhi;
    private TextView tv_chongfu;
    private RelativeLayout rel_delete1;
    private RelativeLayout rel_delete2;
    private RelativeLayout rel_delete3;
    private TextView tv_tixing;
    /**
     * Last text reported by onTextChanged of whichever watcher fired. All five watchers share it,
     * and each afterTextChanged reads it straight after its own onTextChanged, so it belongs to
     * the view that just changed.
     */
    private CharSequence temp;
    /**
     * Chinese numeral patterns mapped to MessageFormat formulas, filled by the static block
     * further down. A LinkedHashMap keeps insertion order, so setkaishiriqi tries the longer
     * numeral forms before a lone numeral.
     */
    private static final Map<String, String> regexMap = new LinkedHashMap<>();
    /**
     * Chooses which dialog the reminder row opens: true gives the clock-time and days-before
     * spinners, false the list built from remindstr; getView sets it to false.
     */
    private boolean kgzt = false;		//默认关闭
    /**
     * Clock part " HH:mm" of the start and due, built beside kaishih and jiezhih by
     * changestarttime and changeduetime.
     */
    private String kaishinh = "";
    private String jiezhinh = "";
    private boolean run=false;
    private ImageView back;
    private LinearLayout createaction_cf;
    private LinearLayout cfzj;      //重复组件
    /**
     * Twelve minute labels at 5-minute steps. After setNumberPickerTextSize the minute picker's
     * value is an index 0..11 into this array, so getCurrentMinute() returns an index and minuts[]
     * turns it back into text, e.g. index 6 gives "30".
     */
    private String[] minuts = new String[] { "00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55" };
    private String mEngineType = "cloud";
    /**
     * Read with Integer.parseInt at finish and by showRepeat2 to preselect its interval spinner,
     * so it holds digit strings.
     */
    private String repeat_every = "0";  //0=无重复 1=间隔1执行一次 n=间隔n执行一次
    /**
     * Seconds. getView replaces the 1800 with the preferred default, the duration dialog changes
     * it in 300, 1800 and 3600 s steps, and the due is computed as start plus this value.
     */
    private long cxsj_zh = 1800;	//持续时间30分钟
    /**
     * Static, so it outlives this instance; the repeat dialog's dismiss listener raises it by one
     * before using it as the index into repeatdata.
     */
    public static int repeat = 0;		//重复方式选择位置  0=不重复 1=每天 2=每周 3=每月 4=每年 5=自定义
    /**
     * Set to the chosen repeat index on each repeat dialog close, and to 5 by the custom repeat
     * dialog's done button.
     */
    private int position_chongfu = 10000;
    public static int position_chongfufinish;
    private String repeat_week ="";   //重复单元
    /**
     * Number of reading sessions as a decimal string; "-1" until changeRepeatNum computes it,
     * parsed with Integer.parseInt at finish.
     */
    private String Repeat_num = "-1";
    /**
     * Static, so the last choice carries over into the next opening of this screen; the start
     * picker picks a reminder by itself only when this is 0.
     */
    public static int position_tixing = 2;      //提醒选择位置  0=无提醒 1=开始时提醒 2=10分钟前提醒 3=半小时前提醒 4=一小时前提醒 5=2小时前提醒 6=1天前提醒 7=两天前提醒  8=自定义提醒
    /**
     * Digit string of seconds passed to Long.parseLong at finish; "0" means no reminder and "1" a
     * reminder at the start.
     */
    private String tixingh = "600";		//提醒时间
    /**
     * Index 0 is Sunday through 6 Saturday, the same numbering as Calendar.DAY_OF_WEEK - 1 and
     * Date.getDay(). showRepeat and showRepeat2 toggle entries and turn the selected indexes into
     * repeat_week, e.g. Monday and Wednesday give "1|3|".
     */
    private boolean[] multi_week = new boolean[]{false,false,false,false,false,false,false};//每周重复
    /**
     * Entry 0 repeats on the same day of the month, entry 1 at month end; the click listeners and
     * the late-month rule in showRepeat2 keep exactly one of them true.
     */
    private boolean[] multi_yue = new boolean[]{true,false};//每月重复
    /**
     * Seconds parts of the clock-time reminder, summed into tixingh by its done button: qttq1 from
     * the clock time, qttq2 from the days-before choice.
     */
    private int qttq1 = 0;
    private int qttq2 = 0;
    /**
     * Public static indexes into typestr and intensitystr; the type and intensity dialogs are
     * built with them as their selection, and their dismiss listeners read them back.
     */
    public static int type=0;
    public static int intensity=0;
    /**
     * Labels of the current clock-time and days-before choices, joined into the reminder row's
     * text.
     */
    private String qttqxs1 = "";
    private String qttqxs2 = "";
    /**
     * Weekday names from R.array.weeksa, indexed by DataUtil.getWeek to append a weekday to the
     * start and due texts.
     */
    private String[] weeks;
    /**
     * Readable form of repeat_week built by the repeat dialogs, e.g. "1|3|" becomes 周一,周三.
     */
    private String weekxs;
    private String xs_chongfu;
    private String repeat_from = "0";//重复起点
    /**
     * The order of the four setup calls matters: initView must find the views before anything
     * touches them, initData creates the dialogs that init attaches dismiss listeners to, and
     * getView sets the default start, due and duration last so that the text watchers added in
     * init react to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.booksx_edit);
        getIntent();
        weeks = this.getResources().getStringArray(R.array.weeksa);
        // Cleared so that onActivityResult starts from an empty value.
        Config.filedata="";
        dayNames = this.getResources().getStringArray(R.array.weeksa);
        repeatdata = this.getResources().getStringArray(R.array.repeatdata);
        // The book comes from the static ActivitySearchreading.choosebook and is dereferenced in
        // initData, so it has to be set before this screen opens; its id decides at finish whether
        // the book is created or updated.
        doubanbookBean= ActivitySearchreading.choosebook;
        initView();
        initData();
        init();
        getView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    /**
     * Pairs with ActivityManage.addActivity in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }
    /**
     * Index type picks the label; finish stores type + 1, so pages is stored as 1 and percent as
     * 2.
     */
    private static final String[] typestr = {"页数","百分比"};
    /**
     * The minutes per page in these labels match the seconds per page that changeRepeatNum divides
     * by: 180, 120 and 60 for indexes 0, 1 and 2.
     */
    private static final String[] intensitystr = {"低（大约3分钟/页）","中等（大约2分钟/页）","高（大约1分钟/页）"};
    /**
     * Looks up every view this screen touches; later methods dereference these fields without null
     * checks.
     */
    private void initView() {
        chongfu=(RelativeLayout) findViewById(R.id.createaction_repeat_chongfu);
        rel_delete1=(RelativeLayout) findViewById(R.id.rel_delete1);	//删除起点
        rel_delete2=(RelativeLayout) findViewById(R.id.rel_delete2);	//删除终点
        rel_delete3=(RelativeLayout) findViewById(R.id.rel_delete3);	//删除时长
        cxsj1=(RelativeLayout) findViewById(R.id.createaction_repeat_cxsj);	//持续时间
        tixing=(RelativeLayout) findViewById(R.id.tixing);	//提醒
        cfjiezhi=(RelativeLayout) findViewById(R.id.createaction_repeat_jzsj);
        finish=(RelativeLayout)findViewById(R.id.finish);//完成按钮
        tv_kaishi=(TextView)findViewById(R.id.createaction_time_tv_kaishi);
        tv_jiezhi=(TextView)findViewById(R.id.createaction_time_tv_jiezhi);
        tv_cxsj=(TextView)findViewById(R.id.createaction_repeat_tv_cxsj);
        tv_chongfu=(TextView)findViewById(R.id.createaction_repeat_tv_chongfu);
        tv_cfjiezhi=(TextView)findViewById(R.id.createaction_repeat_tv_jzsj);
        tv_tixing=(TextView)findViewById(R.id.createaction_tv_tixing);
        back=(ImageView) findViewById(R.id.back);
        createaction_cf=(LinearLayout) findViewById(R.id.createaction_cf);
        cfzj=(LinearLayout) findViewById(R.id.createaction_repeat_cfzujian);      //重复组件
        actionname = (TextView)findViewById(R.id.createaction_actionname);
        bookpage_value= (TextView)findViewById(R.id.bookpage_value);
        type_value = (TextView)findViewById(R.id.type_value);
        intensity_value = (TextView)findViewById(R.id.intensity_value);
    }
    /*
    * 数据初始化
    * */
    private static  ActionBean action ;
    /**
     * Fills the name and page count from the book, sets the repeat label from chongfuh and the
     * type and intensity labels from their indexes, creates a fresh ActionBean in the static
     * action field, and builds the reminder, type and intensity dialogs. A page count that does
     * not parse becomes "0"; one that parses but is 0 or less keeps its value and leaves the page
     * field empty.
     */
    private void initData() {
        actionname.setText(doubanbookBean.getTitle());
        page = doubanbookBean.getPage();
        try{
            int pg = Integer.parseInt(page);
            if (pg>0){
                bookpage_value.setText(page);
            }
        }catch (Exception e){
            page = "0";
        }
        // On first run chongfuh is "d", so repeat becomes 1 and the label shows daily repeat; ""
        // and any code outside the list give 0.
        switch (chongfuh) {
            case "": repeat = 0;break;
            case "d": repeat = 1;break;
            case "w": repeat = 2;break;
            case "m": repeat = 3;break;
            case "y": repeat = 4;break;
            default: repeat = 0;break;
        }
        tv_chongfu.setText(repeatdata[repeat]);
        type_value.setText(typestr[type]);
        intensity_value.setText(intensitystr[intensity]);
        // action is a static field replaced on every call, so running initData again from
        // onActivityResult drops whatever was set on the earlier object.
        action = new ActionBean();

        // Each dialog is built with the current index as its selection; the reminder dialog is
        // built again in the reminder row's click listener with a freshly computed remindstr
        // before it is shown.
        centerDialogRemind = new CenterDialogGeneral(NewBookActivity.this, R.layout.general_item, listens, String.valueOf(position_tixing), remindstr, 46);
        centerDialogType = new CenterDialogGeneral(NewBookActivity.this, R.layout.general_item, listens, String.valueOf(type), typestr, 48);
        centerDialogIntensity = new CenterDialogGeneral(NewBookActivity.this, R.layout.general_item, listens, String.valueOf(intensity), intensitystr, 49);

    }
    /**
     * Labels from R.array.repeatdata, indexed by repeat.
     */
    private static String[] repeatdata;
    private String string_weituo;
    private static String[] remindstr;
    private static String[] dayNames;
    /**
     * Start and due in seconds since the epoch, 0 meaning unset; static, so values from a previous
     * opening stay until getView overwrites them.
     */
    private static long sjc_kaishi,sjc_jiezhi;
    /**
     * Attaches every listener. The finish button checks the input and saves; the delete buttons
     * clear start, due or duration; the start and due rows open date-time pickers; the reminder,
     * repeat, duration, type and intensity rows open their dialogs. Text watchers keep the delete
     * buttons, the due time and the session count in step with the fields.
     */
    private void init() {
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page count comes from page, which watcher4 keeps equal to the page field; a
                // non-numeric value stops here with a toast.
                int pg = 0;
                try{
                    pg = Integer.parseInt(page);
                }catch (Exception e){
                    Toast.makeText(NewBookActivity.this,"总页数不是数字",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order: at least one page; a due time that is set (greater than 0)
                // and earlier than the start; a repeat code with neither start nor due set. The
                // last two show the same reset message and save nothing.
                if (pg<1){
                    Toast.makeText(NewBookActivity.this,"总页数不能为0",Toast.LENGTH_SHORT).show();
                }else if (sjc_jiezhi < sjc_kaishi && sjc_jiezhi > 0) {           // 终止时间小于开始时间
                    Toast.makeText(NewBookActivity.this, NewBookActivity.this.getResources().getString(R.string.reset), Toast.LENGTH_SHORT).show();

                } else if(!"".equals(chongfuh) && (sjc_kaishi == 0 && sjc_jiezhi == 0)) {
                    Toast.makeText(NewBookActivity.this, NewBookActivity.this.getResources().getString(R.string.reset), Toast.LENGTH_SHORT).show();
                }else{
                    // Everything below fills the single static action before the book request;
                    // from here on nothing returns early.
                    action.setBookPage(page);
                    // Stored 1-based, e.g. the percent option at index 1 is stored as 2.
                    action.setType(type+1);
                    action.setBookProgress("0");
                    SQL sql = SQL.getInstance();
                    // The action goes into the project whose mid is 999, and setMid below gives
                    // the action the same 999.
                    action.setProjectId(sql.getProjectByMid(999).getId().intValue());
                    action.setDurationTime(cxsj_zh);	//持续时间
                    // tixingh holds only digit strings set by the reminder listeners, so this
                    // parse gets a number of seconds.
                    action.setRemindTime(Long.parseLong(tixingh));
                    action.setStartTime(sjc_kaishi);	//开始执行时间
                    action.setDueTime(sjc_jiezhi);	//结束执行时间
                    action.setName(String.valueOf(actionname.getText()));
                    action.setCycle(chongfuh);	//周期性重复
                    action.setRepeat_every(Integer.parseInt(repeat_every));	//间隔天数
                    // A weekly repeat with no chosen weekdays falls back to the weekday of the
                    // start, or of the due when the start is cleared; seconds are multiplied by
                    // 1000 as at every DataUtil.getWeek call here. The fallback stores a single
                    // value with no trailing "|", unlike the dialogs' "1|3|" form.
                    if("w".equals(chongfuh) && "".equals(repeat_week)){
                        if(sjc_kaishi == 0){
                            repeat_week = String.valueOf(DataUtil.getWeek(sjc_jiezhi*1000));
                        }else{
                            repeat_week = String.valueOf(DataUtil.getWeek(sjc_kaishi*1000));
                        }
                    }
                    action.setRepeat_week(repeat_week);	//重复单元
                    action.setRepeat_Duetime(0L);	//重复结束日期
                    // Repeat_num holds the count from changeRepeatNum, or "-1" if it never reached
                    // the end of its calculation.
                    action.setRepeat_num(Integer.parseInt(Repeat_num));	//指定重复次数
                    action.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    //设置本地创建时间
                    local = System.currentTimeMillis()/1000;
                    // local is static and is read again by syncAction's success callback to find
                    // this row when writing back the server id, so it must be set before
                    // syncAction runs.
                    action.setId_Local(local);
                    action.setCreateTimeLocal(local);

                    action.setStatus(0);// 未完成
                    action.setRemind(0);// 不提醒
                    action.setMid(999);
                    // The first occurrence is the planned one: next start and due equal start and
                    // due, and the count starts at 1.
                    action.setNextStartTime(sjc_kaishi);
                    action.setNextDueTime(sjc_jiezhi);
                    action.setNextCount(1);
                    // Intensity index 0..2 stored as text.
                    action.setReadLevel(String.valueOf(intensity));
                    // A book id of 0 means the book is not on the server yet. In that case it is
                    // created first, and the action is synced from that call's onCompleted(),
                    // after the returned book id has been copied into action, or from its
                    // onError() without one. A known book is updated and the action is synced at
                    // once.
                    if (doubanbookBean.getId()==0){
                        insertDoubanBook();
                    }else{
                        updateDoubanBook();
                        action.setBookId(String.valueOf(doubanbookBean.getId()));
                        syncAction();
                    }

                }
            }
        });

        // Leaves without saving; nothing is written before the finish button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The visibility checks below run on whatever text the layout gives these views at this
        // point; getView sets the real texts afterwards, and the watchers then correct the delete
        // buttons.
        tv_kaishi.addTextChangedListener(watcher1);

        if (!tv_kaishi.getText().toString().equals("") && !tv_kaishi.getText().toString().equals(null)) {
            rel_delete1.setVisibility(View.VISIBLE);
            chongfu.setVisibility(View.VISIBLE);
        }else {
            rel_delete1.setVisibility(View.GONE);
        }
        tv_jiezhi.addTextChangedListener(watcher2);

        if (!tv_jiezhi.getText().toString().equals("") && !tv_jiezhi.getText().toString().equals(null)) {
            rel_delete2.setVisibility(View.VISIBLE);
        }else {
            rel_delete2.setVisibility(View.GONE);
        }

        tv_cxsj.addTextChangedListener(watcher3);
        if (!tv_cxsj.getText().toString().equals("") && !tv_cxsj.getText().toString().equals(null)) {
            rel_delete3.setVisibility(View.VISIBLE);
        }else {
            rel_delete3.setVisibility(View.GONE);
        }
        // watcher4 copies every edit into page and recomputes the session count; the watcher on
        // the name only records temp.
        bookpage_value.addTextChangedListener(watcher4);
        actionname.addTextChangedListener(watcher);
        actionname.requestFocus();
        // Clearing the start hides the reminder row, since reminders count back from the start;
        // the due time is kept. setText("") also fires watcher1, which hides this button as well
        // and leaves the due alone because the text is empty.
        rel_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_kaishi.setText("");
                NewBookActivity.sjc_kaishi = 0;
                kaishih="";
                tixing.setVisibility(View.GONE);
                rel_delete1.setVisibility(View.GONE);
            }
        });
        // A cleared due is 0, which the finish check treats as unset rather than as earlier than
        // the start.
        rel_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_jiezhi.setText("");
                sjc_jiezhi = 0;
                jiezhih="";
                rel_delete2.setVisibility(View.GONE);
            }
        });
        // The text is emptied before cxsj_zh becomes 0, so the session count that watcher3
        // recomputes still uses the old duration. The start picker later refills a zero duration
        // from the preference.
        rel_delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cxsj.setText("");
                cxsj_zh = 0;
                rel_delete3.setVisibility(View.GONE);
            }
        });

        // Opens a date and time picker preset from kaishih, or from now when no start is set;
        // confirming rebuilds kaishih, sets sjc_kaishi, moves the due to start plus duration and
        // may pick a default reminder.
        tv_kaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(NewBookActivity.this);
                View contentView = View.inflate(NewBookActivity.this, R.layout.datetimepicker, null);
                final DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.dpPicker);
                final TimePicker timePicker = (TimePicker) contentView.findViewById(R.id.tpPicker);
                final TextView dptext = (TextView) contentView.findViewById(R.id.dptext);
                LinearLayout nlxz = (LinearLayout) contentView.findViewById(R.id.nlxz);
                ImageView btn = (ImageView) contentView.findViewById(R.id.nl_switch);
                btn.setVisibility(View.GONE);
                nlxz.setVisibility(View.GONE);
                builder.setContentView(contentView);
                timePicker.setIs24HourView(true); // 确定是否使用24小时格式的标志设置时间选择器视图。
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // kaishih is split as "yyyy-MM-dd HH:mm": the part before the space is the date,
                // split again into year, month and day.
                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                    String[] timeStr = kaishih.split(" ");
                    String[] date = timeStr[0].split("-");
                    // The date is reparsed only to find its weekday for the header; DAY_OF_WEEK -
                    // 1 gives 0 for Sunday through 6, matching dayNames.
                    String datestr = String.format("%d-%02d-%02d", Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    Date datetime = new Date();
                    try {
                        datetime = sdf.parse(datestr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(datetime);
                    int weeknum =cal.get(Calendar.DAY_OF_WEEK)-1;   //   周日为0，周一为1，依次类推
                    if (weeknum < 0) {
                        weeknum = 0;
                    }
                    // DatePicker months start at 0, so a stored month "03" is passed as 2.
                    datePicker.init(Integer.parseInt(date[0]), Integer.parseInt(date[1])-1, Integer.parseInt(date[2]), null);
                    // watcher1 is taken off while the start text is refreshed, because its
                    // afterTextChanged would otherwise reset the due to start plus duration just
                    // from opening the picker.
                    tv_kaishi.removeTextChangedListener(watcher1);
                    tv_kaishi.setText(kaishih + " " + weeks[DataUtil.getWeek(sjc_kaishi*1000)]);
                    tv_kaishi.addTextChangedListener(watcher1);
                    dptext.setText(Integer.parseInt(date[0]) + getResources().getString(R.string.year) + Integer.parseInt(date[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(date[2]) + getResources().getString(R.string.date)+"  "+dayNames[weeknum]);
                } else {
                    String datestr = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    Date datetime = new Date();
                    try {
                        datetime = sdf.parse(datestr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(datetime);
                    int weeknum =cal.get(Calendar.DAY_OF_WEEK)-1;   //   周日为0，周一为1，依次类推
                    if (weeknum < 0) {
                        weeknum = 0;
                    }
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
                    dptext.setText(calendar.get(Calendar.YEAR) + getResources().getString(R.string.year) + (calendar.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date)+"  "+dayNames[weeknum]);
                }
                // The first init passed no listener; this second one keeps the chosen date and
                // adds a listener that rewrites the header, with its weekday, on each date change.
                datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String datestr = String.format("%d-%02d-%02d",year, monthOfYear+1, dayOfMonth);
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal = Calendar.getInstance();
                        Date datetime = new Date();
                        try {
                            datetime = sdf.parse(datestr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        cal.setTime(datetime);
                        int weeknum =cal.get(Calendar.DAY_OF_WEEK)-1;   //   周日为0，周一为1，依次类推
                        if (weeknum < 0) {
                            weeknum = 0;
                        }
                        dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear+1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date)+"  "+dayNames[weeknum]);
                    }
                });
                // 初始化当前时间
                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                    // Minutes from the text are mapped to a minuts index; above 55 they roll over
                    // to minute 0 of the next hour, e.g. 14:57 opens at 15:00.
                    String[] timeStr = kaishih.split(" ");
                    String[] time = timeStr[1].split(":");
                    timePicker.setCurrentHour(Integer.parseInt(time[0]));
                    if(Integer.parseInt(time[1]) > 55 && Integer.parseInt(time[1])<=60){
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(Integer.parseInt(time[0])+1);
                    }else{
                        timePicker.setCurrentMinute(changeminute(Integer.parseInt(time[1])));
                    }

                } else {
                    // Without a start the picker opens on now, rounded up to the next 5-minute
                    // mark by changeminute, e.g. 10:23 opens at 10:25.
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    // Here the roll-over goes through Calendar.add, so crossing midnight also
                    // moves the date picker, e.g. 23:58 opens at 00:00 on the next day.
                    if(calendar.get(Calendar.MINUTE) > 55 && calendar.get(Calendar.MINUTE)<=60){
                        timePicker.setCurrentMinute(0);
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    }else{
                        timePicker.setCurrentMinute(changeminute(calendar.get(Calendar.MINUTE)));
                    }
                }
                // Runs after the minute is preset: that value is an index 0..11, valid both before
                // and after the picker's range becomes 0..11.
                setNumberPickerTextSize(timePicker);
                builder.setTitle(NewBookActivity.this.getResources().getString(R.string.settingstarttime));
                builder.setPositiveButton(NewBookActivity.this.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A zero duration is refilled from the ACTIONDURATIONTIME preference so
                        // that start plus duration gives a due; unlike getView, an unknown
                        // preference value leaves it at 0.
                        if (cxsj_zh == 0) {
                            switch (UserSharedPreferences.getString("ACTIONDURATIONTIME")) {
                                case "0":
                                    cxsj_zh = 60 * 15;
                                    break;
                                case "1":
                                    cxsj_zh = 60 * 15;	//持续时间15分
                                    break;
                                case "2":
                                    cxsj_zh = 60 * 30;
                                    break;
                                case "3":
                                    cxsj_zh = 60 * 45;
                                    break;
                                case "4":
                                    cxsj_zh = 60 * 60;
                                    break;
                                case "5":
                                    cxsj_zh = 60 * 90;
                                    break;
                                case "6":
                                    cxsj_zh = 3600*2;
                                    break;
                                default: break;
                            }
                            tv_cxsj.setText(cxsj_zh / 60 + getResources().getString(R.string.minute));
                        }
                        // Rebuilds kaishih from the pickers, with the hour padded to two digits
                        // and the minute index turned into text, e.g. hour 9 and index 6 give
                        // "09:30".
                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d",datePicker.getYear(),datePicker.getMonth()+1,datePicker.getDayOfMonth()));
                        sb.append(" ");
                        if (timePicker.getCurrentHour() < 10) {
                            sb.append("0");
                            sb.append(timePicker.getCurrentHour()).append(":");
                        } else {
                            sb.append(timePicker.getCurrentHour()).append(":");
                        }
                        sb.append(minuts[timePicker.getCurrentMinute()]);
                        kaishih = sb.toString();
                        tixing.setVisibility(View.VISIBLE);
                        chongfu.setVisibility(View.VISIBLE);
                        // changestarttime rewrites the start text, which fires watcher1 and
                        // already moves the due; the two lines after it set the same due again
                        // explicitly.
                        sjc_kaishi=changetime(kaishih);
                        changestarttime();
                        sjc_jiezhi = sjc_kaishi+(int)cxsj_zh;
                        changeduetime();
                        // When no reminder is chosen, one is picked from how far the start is from
                        // now: more than 600 s gives 10 minutes before, more than 1 s a reminder
                        // at the start, otherwise none. E.g. a start 300 s away gives tixingh "1".
                        int localTimes = (int)(System.currentTimeMillis() / 1000);
                        if(position_tixing == 0){
                            if(sjc_kaishi - localTimes > 600){
                                tixingh = "600";
                                tv_tixing.setText(getResources().getString(R.string.before) + "10"+getResources().getString(R.string.minute));
                                position_tixing = 2;
                            }else if(sjc_kaishi - localTimes > 1){
                                tixingh = "1";
                                tv_tixing.setText(getResources().getString(R.string.remindstart));
                                position_tixing = 1;
                            }else{
                                tixingh = "0";
                                tv_tixing.setText(getResources().getString(R.string.noremind));
                                position_tixing = 0;
                            }
                        }
                        dialog.cancel();
                    }

                });
                builder.setNegativeButton(NewBookActivity.this.getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(1).show();
            }
        });
        // Same picker for the due time, preset from jiezhih or from now. Confirming sets only the
        // due; the duration is not changed, and the finish check rejects a due before the start.
        tv_jiezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(NewBookActivity.this);
                View contentView = View.inflate(NewBookActivity.this, R.layout.datetimepicker, null);
                final DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.dpPicker);
                final TimePicker timePicker = (TimePicker) contentView.findViewById(R.id.tpPicker);
                final TextView dptext = (TextView) contentView.findViewById(R.id.dptext);
                ImageView btn = (ImageView) contentView.findViewById(R.id.nl_switch);
                LinearLayout nlxz = (LinearLayout) contentView.findViewById(R.id.nlxz);
                nlxz.setVisibility(View.GONE);
                builder.setContentView(contentView);
                timePicker.setIs24HourView(true); // 确定是否使用24小时格式的标志设置时间选择器视图。
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)) {
                    String[] timeStr = jiezhih.split(" ");
                    String[] date = timeStr[0].split("-");
                    String datestr = String.format("%d-%02d-%02d", Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    Date datetime = new Date();
                    try {
                        datetime = sdf.parse(datestr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(datetime);
                    int weeknum =cal.get(Calendar.DAY_OF_WEEK)-1;   //   周日为0，周一为1，依次类推
                    if (weeknum < 0) {
                        weeknum = 0;
                    }
                    datePicker.init(Integer.parseInt(date[0]), Integer.parseInt(date[1])-1, Integer.parseInt(date[2]), null);
                    // No watcher is removed here, because watcher2 only toggles the delete button.
                    tv_jiezhi.setText(jiezhih + " " + weeks[DataUtil.getWeek(sjc_jiezhi*1000)]);
                    dptext.setText(Integer.parseInt(date[0]) + getResources().getString(R.string.year) + Integer.parseInt(date[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(date[2]) + getResources().getString(R.string.date)+"  "+dayNames[weeknum]);
                } else {
                    String datestr = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    Date datetime = new Date();
                    try {
                        datetime = sdf.parse(datestr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cal.setTime(datetime);
                    int weeknum =cal.get(Calendar.DAY_OF_WEEK)-1;   //   周日为0，周一为1，依次类推
                    if (weeknum < 0) {
                        weeknum = 0;
                    }
                    btn.setImageResource(R.mipmap.switch_off);
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
                    dptext.setText(calendar.get(Calendar.YEAR) + getResources().getString(R.string.year) + (calendar.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date)+"  "+dayNames[weeknum]);
                }
                datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String datestr = String.format("%d-%02d-%02d", year, monthOfYear+1, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal = Calendar.getInstance();
                        Date datetime = new Date();
                        try {
                            datetime = sdf.parse(datestr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        cal.setTime(datetime);
                        int weeknum = cal.get(Calendar.DAY_OF_WEEK)-1;   //   周日为0，周一为1，依次类推
                        if (weeknum < 0) {
                            weeknum = 0;
                        }
                        dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear+1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date)+"  "+dayNames[weeknum]);
                    }
                });
                // 初始化当前时间
                if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)) {
                    String[] timeStr = jiezhih.split(" ");
                    String[] time = timeStr[1].split(":");
                    timePicker.setCurrentHour(Integer.parseInt(time[0]));
                    if(Integer.parseInt(time[1]) > 55 && Integer.parseInt(time[1])<=60){
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(Integer.parseInt(time[0])+1);
                    }else{
                        timePicker.setCurrentMinute(changeminute(Integer.parseInt(time[1])));
                    }
                } else {
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    if(calendar.get(Calendar.MINUTE) > 55 && calendar.get(Calendar.MINUTE)<=60){
                        timePicker.setCurrentMinute(0);
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    }else{
                        timePicker.setCurrentMinute(changeminute(calendar.get(Calendar.MINUTE)));
                    }
                }
                setNumberPickerTextSize(timePicker);
                builder.setTitle(NewBookActivity.this.getResources().getString(R.string.settingduetime));
                builder.setPositiveButton(NewBookActivity.this.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Built the same way as the start text, e.g. hour 18 and index 0 give
                        // "18:00".
                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                        sb.append(" ");
                        if (timePicker.getCurrentHour() < 10) {
                            sb.append("0");
                            sb.append(timePicker.getCurrentHour()).append(":");
                        } else {
                            sb.append(timePicker.getCurrentHour()).append(":");
                        }
                        sb.append(minuts[timePicker.getCurrentMinute()]);
                        jiezhih = sb.toString();
                        // The weekday here comes from the old sjc_jiezhi; changeduetime just below
                        // rewrites the text from the new value, so it decides what is shown last.
                        tv_jiezhi.setText(jiezhih + " " + weeks[DataUtil.getWeek(sjc_jiezhi*1000)]);
                        sjc_jiezhi = changetime(jiezhih);
                        changeduetime();
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(NewBookActivity.this.getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(1).show();
            }
        });
        // Opens one of two reminder dialogs depending on kgzt; each ends by setting tixingh and
        // the reminder text.
        tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kgzt) {
                    Calendar sdf = Calendar.getInstance();
                    sdf.set(Calendar.HOUR_OF_DAY, 0);
                    sdf.set(Calendar.SECOND, 0);
                    sdf.set(Calendar.MINUTE, 0);
                    sdf.set(Calendar.MILLISECOND, 0);
                    int current_time = (int)(sdf.getTimeInMillis()/1000);
                    String remindText;
                    // t is whole days from today's local midnight to the start, and only as many
                    // days-before options are offered as fit, up to 7. E.g. a start 2.5 days after
                    // midnight gives t = 2 and the options at-time and 1 day before. A start
                    // before today's midnight offers only the at-time option.
                    if(sjc_kaishi>=current_time){
                        int t = (int)((sjc_kaishi-current_time)/86400);
                        if(t<=1){
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" ";
                        }else if(t<=2){
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" ";
                        }else if(t<=3){
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+" ";
                        }else if(t<=4){
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"3"+NewBookActivity.this.getResources().getString(R.string.day)+" ";
                        }else if(t<=5){
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"3"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"4"+NewBookActivity.this.getResources().getString(R.string.day)+" ";
                        }else if(t<=6){
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"3"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"4"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"5"+NewBookActivity.this.getResources().getString(R.string.day)+" ";
                        }else if(t<=7){
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"3"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"4"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"5"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"6"+NewBookActivity.this.getResources().getString(R.string.day)+" ";
                        }else{
                            remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"3"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"4"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"5"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"6"+NewBookActivity.this.getResources().getString(R.string.day)+" , " +
                                    NewBookActivity.this.getResources().getString(R.string.before)+"7"+NewBookActivity.this.getResources().getString(R.string.day)+" ";
                        }
                    }else{
                        remindText = " "+NewBookActivity.this.getResources().getString(R.string.remindt)+" ";
                    }
                    // Splitting on "," leaves each piece with one space on both sides, the same
                    // form the num2 listener compares against.
                    final String [] num_data2 = remindText.split(",");
                    final AlertDialog alertDiaog = new AlertDialog.Builder(NewBookActivity.this).create();
                    alertDiaog.show();
                    Window window = alertDiaog.getWindow();
                    window.setContentView(R.layout.remind_dialog2);
                    alertDiaog.show();
                    alertDiaog.getWindow().setContentView(R.layout.remind_dialog2);
                    Button wancjeg = (Button)window.findViewById(R.id.wancheng);		//完成按钮
                    alertDiaog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    // Reset so that values from an earlier opening are not summed when a spinner
                    // reports nothing.
                    qttq1 = 0;
                    qttq2 = 0;
                    qttqxs1 = "";
                    qttqxs2 = "";
                    num= (Spinner)window.findViewById(R.id.num);
                    num2= (Spinner)window.findViewById(R.id.num2);
                    final String [] num_data = {
                            " 6:00 ", " 7:00 ", " 8:00 ", " 9:00 "
                    };
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            NewBookActivity.this, R.layout.myspinner2,num_data);

                    num.setAdapter(adapter);
                    num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            qttqxs1 = num_data[position];
                            // Each value is 86400 minus that clock time in seconds, e.g. 86400 - 6
                            // * 3600 = 64800 for 6:00.
                            if(num_data[position].equals(" 6:00 ")){
                                qttq1 = 64800;
                            }else if(num_data[position].equals(" 7:00 ")){
                                qttq1 = 61200;
                            }else if(num_data[position].equals(" 8:00 ")){
                                qttq1 = 57600;
                            }else if(num_data[position].equals(" 9:00 ")){
                                qttq1 = 54000;
                            }
                        }
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                            NewBookActivity.this, R.layout.myspinner2,num_data2);
                    num2.setAdapter(adapter2);
                    num2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            // Days-before choices become multiples of 86400 s and the at-time
                            // entry adds nothing. Labels are matched by rebuilding the same
                            // space-padded strings, so a change to the text built above must be
                            // mirrored here.
                            qttqxs2 = num_data2[position];
                            if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.remindt)+" ")){
                                qttq2 = 0;
                            }else if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+" ")){
                                qttq2 = 3600*24;
                            }else if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+" ")){
                                qttq2 = 3600*48;
                            }else if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.before)+"3"+NewBookActivity.this.getResources().getString(R.string.day)+" ")){
                                qttq2 = 3600*72;
                            }else if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.before)+"4"+NewBookActivity.this.getResources().getString(R.string.day)+" ")){
                                qttq2 = 3600*96;
                            }else if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.before)+"5"+NewBookActivity.this.getResources().getString(R.string.day)+" ")){
                                qttq2 = 3600*120;
                            }else if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.before)+"6"+NewBookActivity.this.getResources().getString(R.string.day)+" ")){
                                qttq2 = 3600*144;
                            }else if(num_data2[position].equals(" "+NewBookActivity.this.getResources().getString(R.string.before)+"7"+NewBookActivity.this.getResources().getString(R.string.day)+" ")){
                                qttq2 = 3600*168;
                            }
                        }
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    wancjeg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Sum of both parts, e.g. 8:00 and 1 day before give 57600 + 86400 =
                            // 144000.
                            tixingh = String.valueOf(qttq1+qttq2);
                            tv_tixing.setText(qttqxs2+"  "+qttqxs1+NewBookActivity.this.getResources().getString(R.string.remind));
                            alertDiaog.dismiss();
                        }
                    });
                } else {
                    // With a start in the future all nine options are offered; with a past or
                    // missing start only "no reminder".
                    if(sjc_kaishi != 0){
                        int localTimes = (int)(System.currentTimeMillis() / 1000);
                        if(sjc_kaishi-localTimes>0){
                            remindstr = (NewBookActivity.this.getResources().getString(R.string.noremind)+","+
                                    NewBookActivity.this.getResources().getString(R.string.remindstart)+","+
                                    NewBookActivity.this.getResources().getString(R.string.before)+"10"+NewBookActivity.this.getResources().getString(R.string.minute)+","+
                                    NewBookActivity.this.getResources().getString(R.string.before)+"30"+NewBookActivity.this.getResources().getString(R.string.minute)+","+
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.hour)+","+
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.hour)+","+
                                    NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+","+
                                    NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+","+
                                    NewBookActivity.this.getResources().getString(R.string.zdy)).split(",");
                        }else{
                            remindstr = (NewBookActivity.this.getResources().getString(R.string.noremind)).split(",");
                        }
                    }else{
                        remindstr = (NewBookActivity.this.getResources().getString(R.string.noremind)).split(",");
                    }
                    // Any repeat code restores the full nine-entry list, whatever the start.
                    if(!"".equals(chongfuh)){
                        remindstr = (NewBookActivity.this.getResources().getString(R.string.noremind)+","+
                                NewBookActivity.this.getResources().getString(R.string.remindstart)+","+
                                NewBookActivity.this.getResources().getString(R.string.before)+"10"+NewBookActivity.this.getResources().getString(R.string.minute)+","+
                                NewBookActivity.this.getResources().getString(R.string.before)+"30"+NewBookActivity.this.getResources().getString(R.string.minute)+","+
                                NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.hour)+","+
                                NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.hour)+","+
                                NewBookActivity.this.getResources().getString(R.string.before)+"1"+NewBookActivity.this.getResources().getString(R.string.day)+","+
                                NewBookActivity.this.getResources().getString(R.string.before)+"2"+NewBookActivity.this.getResources().getString(R.string.day)+","+
                                NewBookActivity.this.getResources().getString(R.string.zdy)).split(",");
                    }
                    // Rebuilt on each click so the list matches remindstr as just computed.
                    centerDialogRemind = new CenterDialogGeneral(NewBookActivity.this, R.layout.general_item, listens, String.valueOf(position_tixing), remindstr, 46);
                    centerDialogRemind.show();
                    centerDialogRemind.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The static index may point past a shorter list, e.g. 2 when only one
                            // entry is offered; it then falls back to 0.
                            if (position_tixing >= remindstr.length) {
                                position_tixing = 0;
                            }
                            tv_tixing.setText(remindstr[position_tixing]);
                            // Turns the index into seconds before the start; case 0 stores "0" and
                            // case 1 stores "1", so no reminder and a reminder at the start stay
                            // distinct.
                            switch (position_tixing) {
                                case 0:
                                    tv_tixing.setText(NewBookActivity.this.getResources().getString(R.string.noremind));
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
                                // The custom entry opens the days-before dialog, which sets
                                // tixingh and the label itself.
                                case 8:
                                    showRemind2();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }

            }
        });
        // The repeat dialog is built on each click with the current repeat as its selection.
        chongfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                centerDialogRepeat = new CenterDialogGeneral(NewBookActivity.this, R.layout.general_item, listens, String.valueOf(repeat), repeatdata, 47);
                centerDialogRepeat.show();
                centerDialogRepeat.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any earlier weekday list and interval are cleared on every close, so
                        // only the follow-up dialogs can set them again.
                        repeat_week = "";
                        repeat_every = "0";
                        // repeat is raised by one before use, so the value left in it when the
                        // dialog closes is read as one less than the repeatdata index: 1 becomes
                        // 2, weekly, which sets "w" and opens showRepeat.
                        repeat++;
                        position_chongfu = repeat;
                        tv_chongfu.setText(repeatdata[repeat]);
                        switch (repeat) {
                            case 0:
                                chongfuh = "";
                                break;
                            case 1:
                                chongfuh = "d";
                                break;
                            case 2:
                                chongfuh = "w";
                                showRepeat();
                                break;
                            case 3:
                                chongfuh = "m";
                                break;
                            case 4:
                                chongfuh = "y";
                                break;
                            // Custom repeat leaves chongfuh as it was here; the unit spinner in
                            // showRepeat2 sets it.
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

        // Opens a dialog that changes the duration in 5-minute, half-hour and hour steps and on
        // done recomputes the due from start plus duration.
        cxsj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus() returns null when no view has focus; the resulting exception
                // is caught and ignored.
                try{
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){

                }
                final AlertDialog alertDiaog = new AlertDialog.Builder(NewBookActivity.this).create();
                alertDiaog.show();
                Window window = alertDiaog.getWindow();
                final WindowManager.LayoutParams params = window.getAttributes();
                // Width of 300 dp converted to pixels, set before the content view is applied.
                params.width = dpToPx(300);
                window.setAttributes(params);
                window.setContentView(R.layout.cxsjdialog);
                Button wancjeg = (Button) window.findViewById(R.id.wancheng); 		//完成按钮
                final TextView durtimestr = (TextView) window.findViewById(R.id.durtimestr);
                //加减按钮
                final TextView addminute = (TextView) window.findViewById(R.id.addminute);
                final TextView removeminute = (TextView) window.findViewById(R.id.removeminute);
                final TextView addhalf = (TextView) window.findViewById(R.id.addhalf);
                final TextView removehalf = (TextView) window.findViewById(R.id.removehalf);
                final TextView addhour = (TextView) window.findViewById(R.id.addhour);
                final TextView removehour = (TextView) window.findViewById(R.id.removehour);
                // Hours then leftover minutes, e.g. 5400 s shows 1 hour 30 minutes and 3600 s only
                // 1 hour.
                String chixusj = "持续时间：";
                if (cxsj_zh == 0) {
                    chixusj = "持续时间：" + "0分钟";
                } else {
                    if (cxsj_zh / 3600 > 0) {
                        chixusj = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                    }
                    if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                        chixusj += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                    }
                }
                durtimestr.setText(chixusj);
                //加减按钮监听
                addminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Each add step is undone when the result passes a limit: with a start
                        // set, start plus duration must stay below the value
                        // DataUtil.timeToNowTime gives for the start plus 86400 s; without a start
                        // the duration must stay below 86400 s.
                        cxsj_zh = cxsj_zh + 300;
                        if(sjc_kaishi > 0){
                            if(sjc_kaishi + cxsj_zh >= DataUtil.timeToNowTime(sjc_kaishi*1000)/1000+86400){
                                cxsj_zh = cxsj_zh - 300;
                            }
                        }else{
                            if(cxsj_zh >= 86400){
                                cxsj_zh = cxsj_zh - 300;
                            }
                        }
                        String chixusj = "持续时间：";
                        if (cxsj_zh == 0) {
                            chixusj = "持续时间：" + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                chixusj = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                                chixusj += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(chixusj);
                    }
                });
                removeminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Subtract steps stop at 0, e.g. 1200 minus 300 four times ends at 0 and a
                        // fifth click stays at 0.
                        cxsj_zh = cxsj_zh-300;
                        if(cxsj_zh<=0){
                            cxsj_zh = 0;
                        }
                        String chixusj = "持续时间：";
                        if (cxsj_zh == 0) {
                            chixusj = "持续时间：" + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                chixusj = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                                chixusj += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(chixusj);
                    }
                });
                addhalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Same limit check as the 5-minute step, with 1800 s.
                        cxsj_zh = cxsj_zh + 1800;
                        if(sjc_kaishi > 0){
                            if(sjc_kaishi + cxsj_zh >= DataUtil.timeToNowTime(sjc_kaishi*1000)/1000+86400){
                                cxsj_zh = cxsj_zh - 1800;
                            }
                        }else{
                            if(cxsj_zh >= 86400){
                                cxsj_zh = cxsj_zh - 1800;
                            }
                        }
                        String chixusj = "持续时间：";
                        if (cxsj_zh == 0) {
                            chixusj = "持续时间：" + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                chixusj = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                                chixusj += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(chixusj);
                    }
                });
                removehalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Same floor at 0 with a 1800 s step, e.g. 1200 gives 0.
                        cxsj_zh = cxsj_zh-1800;
                        if(cxsj_zh<=0){
                            cxsj_zh = 0;
                        }
                        String chixusj = "持续时间：";
                        if (cxsj_zh == 0) {
                            chixusj = "持续时间：" + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                chixusj = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                                chixusj += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(chixusj);
                    }
                });
                addhour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Same limit check with 3600 s; e.g. without a start, 82800 plus 3600
                        // reaches 86400 and is undone.
                        cxsj_zh = cxsj_zh + 3600;
                        if(sjc_kaishi > 0){
                            if(sjc_kaishi + cxsj_zh >= DataUtil.timeToNowTime(sjc_kaishi*1000)/1000+86400){
                                cxsj_zh = cxsj_zh - 3600;
                            }
                        }else{
                            if(cxsj_zh >= 86400){
                                cxsj_zh = cxsj_zh - 3600;
                            }
                        }
                        String chixusj = "持续时间：";
                        if (cxsj_zh == 0) {
                            chixusj = "持续时间：" + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                chixusj = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                                chixusj += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(chixusj);
                    }
                });
                removehour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Same floor at 0 with a 3600 s step.
                        cxsj_zh = cxsj_zh-3600;
                        if(cxsj_zh<=0){
                            cxsj_zh = 0;
                        }
                        String chixusj = "持续时间：";
                        if (cxsj_zh == 0) {
                            chixusj = "持续时间：" + "0分钟";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                chixusj = "持续时间：" + cxsj_zh / 3600 + "小时 ";
                            }
                            if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                                chixusj += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                            }
                        }
                        durtimestr.setText(chixusj);
                    }
                });

                // Done writes the duration text, empty for 0, which hides the delete button
                // through watcher3, and sets the due to start plus duration, or 0 when either is
                // 0.
                wancjeg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String ytx = "";
                        if (cxsj_zh == 0) {
                            ytx = ytx + "" + "";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                ytx += cxsj_zh / 3600 + "小时 ";
                            }
                            if (cxsj_zh / 3600 * 3600 < cxsj_zh) {
                                ytx += (cxsj_zh - cxsj_zh / 3600 * 3600) / 60 + "分钟";
                            }
                        }
                        tv_cxsj.setText(ytx);
                        if(cxsj_zh == 0 || sjc_kaishi==0){
                            sjc_jiezhi = 0;
                        }else{
                            sjc_jiezhi = sjc_kaishi+cxsj_zh;
                        }
                        // changeduetime refreshes the due text from the new sjc_jiezhi.
                        changeduetime();
                        alertDiaog.dismiss();
                    }
                });

            }
        });

        // Type and intensity use the dialogs built once in initData.
        findViewById(R.id.type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialogType.show();
            }
        });


        findViewById(R.id.intensity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialogIntensity.show();

            }
        });


        // The labels are refreshed from the static indexes when these dialogs close; an intensity
        // change also recomputes the session count, which depends on seconds per page.
        centerDialogType.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                type_value.setText(typestr[type]);
            }
        });

        centerDialogIntensity.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                intensity_value.setText(intensitystr[intensity]);
                changeRepeatNum();
            }
        });
    }

    /**插入记录*/
    private void insertDoubanBook() {
        // Sends the book with op "14". The reply's data is a SyncDataBean whose own data is a JSON
        // array of book strings. Each one is stored locally and its id is put on action, so with
        // several entries the last one wins. syncAction() is started from onCompleted() so that
        // the action already carries that id; on an error (also a reply that is no list of books)
        // it is started all the same, the action without a book id.
        doubanbookBean.setPage(page);
        // The page count typed here is set on the book before it is serialized; op "14" is used
        // for a book with id 0, while updateDoubanBook sends "15".
        doubanbookBean.setOp("14");
        String dataarray = doubanbookBean.toString();
        BaseNetService.syncAction(dataarray, new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> stringResultEntity) {
                List<String> bookList = JSON.parseArray(JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class).getData(),String.class);
                for (String s : bookList) {

                    DoubanbookBean doubanbookBean = JSON.parseObject(s, DoubanbookBean.class);
                    SQL.getInstance().insertdoubanbook(doubanbookBean);
                    action.setBookId(String.valueOf(doubanbookBean.getId()));
                }
            }

            @Override
            public void onCompleted() {

                syncAction();
            }

            @Override
            public void onError(Throwable e) {
                syncAction();
            }
        });
    }



    /**创建行为*/
    private void syncAction() {
        //先写入本地
        SQL sql = SQL.getInstance();
        // Writes action locally, then either queues or sends it, and closes the screen in both
        // cases. The local insert runs before op "1" and the route are set on action.
        sql.insertAction(action);
        action.setOp("1");
        // When NetUtil.getNetWorkStart returns 1 the action is not sent now: it is queued as a
        // SyncBean with route api/syncAction and type 4, the same route and type the error path
        // below uses.
        if(NetUtil.getNetWorkStart(this)==1){
            SyncBean bean = new SyncBean();
            action.setRoute("api/syncAction");
            bean.setDataArr(action.toString());
            bean.setUserId(UserSharedPreferences.getString("UserId"));
            bean.setType(4);
            sql.insertSyncBean(bean);
            // HomeActivity.initRepeatAction is called with the action on the queue, success and
            // error paths; the 404 and other failure replies skip it.
            HomeActivity homeActivity=new HomeActivity();
            homeActivity.initRepeatAction(action);
        }else {
            // Otherwise the action is sent now; the callbacks below handle a successful reply,
            // failure replies and errors.
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    // On success the server's ActionBean gives the id and create time, written to
                    // the local row found by local, the value given to setId_Local at finish.
                    if (stringResultEntity.isOk()) {
                        SyncDataBean syncData = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                        ActionBean actionBean = JSON.parseObject(syncData.getData(), ActionBean.class);
                        SQL.getInstance().updateAcrion(actionBean.getId(), actionBean.getCreateTime(), local);
                        HomeActivity homeActivity = new HomeActivity();
                        homeActivity.initRepeatAction(actionBean);
                    } else if (stringResultEntity.getCode() == 404) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(NewBookActivity.this)
                                .setMessage(stringResultEntity.getMsg())
                                .setPositiveButton("确定", null);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent i = new Intent(NewBookActivity.this, LoginActivity.class);
                                startActivity(i);
                            }
                        });
                        LoginActivity.showSessionEnded(NewBookActivity.this, dialog, stringResultEntity.getMsg());
                    } else {
                        // Any other failed reply only shows its message; the action stays in the
                        // local table without a queue entry.
                        ToastUtil.showShort(stringResultEntity.getMsg());
                    }
                }

                @Override
                public void onCompleted() {

                }

                // On an error the action is queued as when there is no network, so it is synced later.
                @Override
                public void onError(Throwable e) {
                    action.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(action.toString(), 4);
                    HomeActivity homeActivity=new HomeActivity();
                    homeActivity.initRepeatAction(action);
                }
            });
        }
        // Result code 1 is returned to the caller and the screen closes without waiting for the
        // request.
        setResult(1);
        finish();
    }
    /**
     * Sends the known book with op "15", its page count and reading_num raised by one, e.g. "2" is
     * sent as "3"; books in the reply are stored locally and errors are ignored. The caller syncs
     * the action right after calling this, without waiting for the reply.
     */
    private void updateDoubanBook() {
        doubanbookBean.setPage(page);
        doubanbookBean.setOp("15");
        int readnum = Integer.parseInt(doubanbookBean.getReading_num());
        readnum++;
        doubanbookBean.setReading_num(String.valueOf(readnum));
        String dataarray = doubanbookBean.toString();
        BaseNetService.syncAction(dataarray, new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> stringResultEntity) {
                List<String> bookList = JSON.parseArray(JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class).getData(),String.class);
                for (String s : bookList) {
                    DoubanbookBean doubanbookBean = JSON.parseObject(s, DoubanbookBean.class);
                    SQL.getInstance().insertdoubanbook(doubanbookBean);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    //截止日期计算
    private void changeduetime(){
        // Formats sjc_jiezhi into jiezhih, jiezhinh and the due text, with the minute rounded up
        // to the next 5-minute mark: 10:07 gives tp = 7/5 + 1 = 2 and "10:10", while 10:57 is
        // first moved to 11:00. Only the text is rounded; sjc_jiezhi keeps 10:07.
        Calendar sdf = Calendar.getInstance();
        sdf.setTimeInMillis(sjc_jiezhi*1000L);
        if (sdf.get(Calendar.MINUTE) > 55) {
            sdf.add(Calendar.MINUTE, 60 - sdf.get(Calendar.MINUTE));
        }
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%d-%02d-%02d", sdf.get(Calendar.YEAR),sdf.get(Calendar.MONTH)+1,sdf.get(Calendar.DAY_OF_MONTH)));
        sb.append(" ");
        if (sdf.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0");
            sb.append(sdf.get(Calendar.HOUR_OF_DAY)).append(":");
            jiezhinh = " 0"+sdf.get(Calendar.HOUR_OF_DAY)+":";
        } else {
            sb.append(sdf.get(Calendar.HOUR_OF_DAY)).append(":");
            jiezhinh = " "+sdf.get(Calendar.HOUR_OF_DAY)+":";
        }
        int tp = 0;
        if(sdf.get(Calendar.MINUTE)%5 == 0){
            tp = sdf.get(Calendar.MINUTE)/5;
        }else{
            tp = sdf.get(Calendar.MINUTE)/5+1;
        }
        // Minutes 56..59 were moved to the next hour above, so tp stays below 12. The wrap to 0
        // keeps minuts in bounds.
        if(tp == 12){
            tp = 0;
        }
        sb.append(minuts[tp]);
        jiezhinh += minuts[tp];
        jiezhih = sb.toString();
        // The weekday suffix is taken from the unrounded sjc_jiezhi.
        tv_jiezhi.setText(jiezhih + " " + weeks[DataUtil.getWeek(sjc_jiezhi*1000)]);
    }
    /**
     * Sets the defaults for a new plan: status bar colour, start at the next full hour, duration
     * from the ACTIONDURATIONTIME preference, due as start plus duration, a reminder 10 minutes
     * before, and the first session count.
     */
    private void getView() {
        int blue_blaub =R.color.white;
        StatusBarUtils.setWindowStatusBarColor(this, blue_blaub);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        createaction_cf.setVisibility(View.VISIBLE);
        kgzt = false;
        long localTime = System.currentTimeMillis();
        // s - s % 60 - (s / 60 % 60) * 60 + 3600 drops the seconds and minutes of the current hour
        // and adds one hour: 23 min 45 s past an hour gives the start of the next hour.
        sjc_kaishi = (int)((localTime/1000)-(localTime/1000)%60-(localTime/1000)/60%60*60+3600);
        // Setting the start text fires watcher1, which sets a due from the duration still held at
        // that moment; the due is computed again below once the preferred duration is known.
        changestarttime();
        //默认持续时间
        switch (UserSharedPreferences.getString("ACTIONDURATIONTIME")) {
            // Preference values "0", "1" and anything unknown give 15 minutes; "2" to "6" give 30,
            // 45, 60, 90 and 120 minutes.
            case "0":
                cxsj_zh = 60 * 15;	//持续时间15分
                break;
            case "1":
                cxsj_zh = 60 * 15;	//持续时间15分
                break;
            case "2":
                cxsj_zh = 60 * 30;
                break;
            case "3":
                cxsj_zh = 60 * 45;
                break;
            case "4":
                cxsj_zh = 60 * 60;
                break;
            case "5":
                cxsj_zh = 60 * 90;
                break;
            case "6":
                cxsj_zh = 3600*2;
                break;
            default: cxsj_zh = 60 * 15; break;
        }
        // Setting the duration text fires watcher3, which shows the delete button and recomputes
        // the session count.
        tv_cxsj.setText(cxsj_zh/60+getResources().getString(R.string.minute));
        sjc_jiezhi = sjc_kaishi+(int)cxsj_zh;
        changeduetime();
        tixing.setVisibility(View.VISIBLE);
        // The reminder starts at 600 s, shown as 10 minutes before.
        tixingh = "600";
        tv_tixing.setText(this.getResources().getString(R.string.before)+"10"+this.getResources().getString(R.string.minute));
        // Runs once more with the final duration and page count.
        changeRepeatNum();
    }
    /**
     * Only records temp for the name field.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * A non-empty start text shows its delete button and moves the due to start plus duration;
     * this runs on every start change, from the picker, changestarttime, the repeat dialogs and
     * setkaishiriqi.
     */
    private TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (temp.length() > 0) {
                rel_delete1.setVisibility(View.VISIBLE);
                sjc_jiezhi = sjc_kaishi+(int)cxsj_zh;
                changeduetime();
            } else {
                rel_delete1.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Only toggles the due's delete button.
     */
    private TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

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
     * Toggles the duration's delete button and recomputes the session count, which depends on the
     * duration.
     */
    private TextWatcher watcher3 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (temp.length() > 0) {
                rel_delete3.setVisibility(View.VISIBLE);
            } else {
                rel_delete3.setVisibility(View.GONE);
            }
            changeRepeatNum();
        }
    };

    /**
     * Copies the page field into page on every edit and recomputes the session count; an empty or
     * non-numeric page shows a toast there.
     */
    private TextWatcher watcher4 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            page = temp.toString();
            changeRepeatNum();
        }
    };

    /**
     * Runs initData and init again when Config.actionBean is set, rebuilding action and the
     * dialogs and adding the listeners again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Config.actionBean!=null){
            initData();
            init();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            String file = Config.filedata;
            String[] str = file.split("@@@@@");
        }
    }

    // 将分钟选择器改为5分钟间隔
    private void setNumberPickerTextSize(ViewGroup parent) {
        // Turns the TimePicker's minute spinner into a 12-step picker labelled by minuts. The max
        // is set before the labels because NumberPicker rejects a label array shorter than its
        // range. When no picker matches, nothing changes.
        List<NumberPicker> nprs = findNumberPicker(parent);
        if (nprs != null) {
            for (NumberPicker npr : nprs) {
                // The minute spinner is recognised by "id/minute" in its toString(), which for an
                // Android View includes its resource id name.
                if (npr.toString().contains("id/minute")) {
                    npr.setMinValue(0);
                    npr.setMaxValue(minuts.length - 1);
                    npr.setDisplayedValues(minuts);
                }
            }
        }
    }
    // 递归遍历，找出TimePicker的分钟选择器NumberPicker对象
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        // Collects NumberPicker children of viewGroup, descending into LinearLayout children only.
        // It returns as soon as one nested layout yields pickers, so the list then holds that
        // layout's pickers alone.
        List<NumberPicker> npList = new ArrayList<>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    NumberPicker npr = (NumberPicker) child;
                    npList.add(npr);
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
    //dp转px
    private int dpToPx(int dp) {
        // dp times densityDpi / 160, truncated: 300 dp at 480 dpi is 900 px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.densityDpi / 160f));
        return px;
    }
    //时间戳转日期字符串
    public static String timeStamp2Date(String timestampString, String formats) {
        // Takes a seconds string; null, empty, "null" and "0" give an empty text.
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null") || timestampString.equals("0")) {
            return "";
        } else {
            if (formats == null || formats.isEmpty()){
                formats = "yyyy-MM-dd HH:mm";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            // Appending "000" turns seconds into milliseconds, e.g. "3600" becomes 3600000.
            Long timestamp = Long.valueOf(timestampString+"000");
            String date = sdf.format(new Date(timestamp));
            return date;
        }
    }
    //日期字符串转时间戳（秒）
    public long changetime(String timestampString) {
        // Parses "yyyy-MM-dd HH:mm:ss" first and, when that fails, "yyyy-MM-dd HH:mm", both in the
        // default time zone; returns seconds, or 0 when both fail, which callers treat as unset.
        // SimpleDateFormat is lenient by default, so a day past the month's end rolls into the
        // next month.
        long timestamp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat nosecond = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date;
            try {
                date = sdf.parse(timestampString);
            }catch (Exception e){
                date = nosecond.parse(timestampString);
            }
            timestamp = date.getTime();
            timestamp = timestamp/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }
    /**
     * Builds a readable repeat label from a cycle code, interval and weekday list; interval 0 and
     * 1 both read as every single day, week, month or year. Weekday digits 0..6 become names and
     * the "|" separators commas, with the trailing one cut; the names contain no digits, so the
     * replacements cannot affect each other.
     */
    public String ChangeCycle(String cycle, int repeat_every,String repaet_week) {
        if (cycle.equals("")) {
            cycle = this.getResources().getString(R.string.norepeat);
        } else if (cycle.equals("d")) {
            if (repeat_every == 0 || repeat_every ==1) {
                cycle = this.getResources().getString(R.string.everyday);
            } else {
                cycle = this.getResources().getString(R.string.every)+repeat_every+this.getResources().getString(R.string.day)+this.getResources().getString(R.string.repeat);
            }
        } else if (cycle.equals("w")) {
            if (repeat_every == 0 || repeat_every ==1) {
                // With interval 1 a list is converted only when "|" appears after its first
                // character, e.g. "1|3|" gives 周一,周三; a single value with no "|" becomes empty.
                if (repaet_week.equals("") || repaet_week.equals(null) || repaet_week.equals("-1")) {
                } else if (repaet_week.indexOf("|") > 0) {
                    repaet_week = repaet_week.replaceAll("0", "周日");
                    repaet_week = repaet_week.replaceAll("1", "周一");
                    repaet_week = repaet_week.replaceAll("2", "周二");
                    repaet_week = repaet_week.replaceAll("3", "周三");
                    repaet_week = repaet_week.replaceAll("4", "周四");
                    repaet_week = repaet_week.replaceAll("5", "周五");
                    repaet_week = repaet_week.replaceAll("6", "周六");
                    repaet_week = repaet_week.replaceAll("\\|", ",");
                    repaet_week = repaet_week.substring(0, repaet_week.length() - 1);
                } else {
                    repaet_week = "";
                }
                cycle = "每周重复     " + repaet_week;
            } else {
                if (repaet_week.equals("") || repaet_week.equals(null) || repaet_week.equals("-1")) {
                } else {
                    repaet_week = repaet_week.replaceAll("0", "周日");
                    repaet_week = repaet_week.replaceAll("1", "周一");
                    repaet_week = repaet_week.replaceAll("2", "周二");
                    repaet_week = repaet_week.replaceAll("3", "周三");
                    repaet_week = repaet_week.replaceAll("4", "周四");
                    repaet_week = repaet_week.replaceAll("5", "周五");
                    repaet_week = repaet_week.replaceAll("6", "周六");
                    repaet_week = repaet_week.replaceAll("\\|", ",");
                    repaet_week = repaet_week.substring(0, repaet_week.length() - 1);
                }
                cycle = "每"+repeat_every+"周重复 "+repaet_week;
            }
        } else if (cycle.equals("m")) {
            if (repeat_every == 0 || repeat_every ==1) {
                // "-1" is the month-end marker that showRepeat2 stores in repeat_week.
                if ((repaet_week.equals("-1"))) {
                    cycle = "每月"+"    月底重复";
                } else {
                    cycle = "每月";
                }
            } else {
                if (repaet_week.equals("-1")) {
                    cycle = "每"+repeat_every+"月"+"    月底重复";
                } else {
                    cycle = "每"+repeat_every+"月重复";
                }
            }
        } else if (cycle.equals("y")) {
            if (repeat_every == 0 || repeat_every ==1) {
                cycle = "每年";
            } else {
                cycle = "每"+repeat_every+"年重复";
            }
        }
        return cycle;
    }

    /**
     * Maps a cycle code and interval to the repeat index used with repeatdata: "" to 0, d to 1, w
     * to 2, m to 3, y to 4, and any interval other than 0 or 1 to 5, custom; a code outside the
     * list is returned unchanged.
     */
    public String getCycle(String cycle, int repeat_every,String repaet_week) {
        if (cycle.equals("")) {
            cycle = "0";
        } else if (cycle.equals("d")) {
            if (repeat_every == 0 || repeat_every ==1) {
                cycle ="1";
            } else {
                cycle = "5";
            }
        } else if (cycle.equals("w")) {
            if (repeat_every == 0 || repeat_every ==1) {
                cycle ="2";

            } else {
                cycle = "5";
            }
        } else if (cycle.equals("m")) {
            if (repeat_every == 0 || repeat_every ==1) {
                cycle ="3";
            } else {
                cycle = "5";
            }
        } else if (cycle.equals("y")) {
            if (repeat_every == 0 || repeat_every ==1) {
                cycle ="4";
            } else {
                cycle = "5";
            }
        }
        return cycle;
    }
    /**
     * Custom reminder in whole days, 1 to 30. Each spinner selection writes days times 86400 into
     * tixingh, and done accepts it only when the start is at least that far from now.
     */
    private void showRemind2() {
        // Set first so that the reminder list reopens on the custom entry.
        position_tixing = 8;
        final AlertDialog alertDiaog = new AlertDialog.Builder(this).create();
        alertDiaog.show();
        Window window = alertDiaog.getWindow();
        window.setContentView(R.layout.remind_dialog);
        alertDiaog.show();
        alertDiaog.getWindow().setContentView(R.layout.remind_dialog);
        TextView textview = (TextView)window.findViewById(R.id.frequency);
        Button wancjeg = (Button)window.findViewById(R.id.wancheng); 		//完成按钮
        alertDiaog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        num= (Spinner)window.findViewById(R.id.num);
        final String [] num_data = {
                "1", "2", "3", "4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.myspinner2,num_data);

        num.setAdapter(adapter);
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // E.g. "3" gives 259200.
                tixingh = String.valueOf(Integer.parseInt(num_data[position])*86400);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        wancjeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int localTimes = (int)(System.currentTimeMillis() / 1000);
                // A reminder that would fall before now keeps the dialog open with a toast, e.g. a
                // start 2 days away with 3 days chosen is refused.
                if(sjc_kaishi-localTimes<Integer.parseInt(tixingh)){
                    Toast.makeText(NewBookActivity.this, "提前时间不能超过开始时间！", Toast.LENGTH_SHORT).show();
                }else{
                    // The label shows the day count back from tixingh, e.g. 259200 / 86400 = 3.
                    tv_tixing.setText(NewBookActivity.this.getResources().getString(R.string.before)+Integer.parseInt(tixingh)/86400+"天");
                    alertDiaog.dismiss();
                }
            }
        });
    }
    /**
     * Weekly repeat dialog: the seven day buttons toggle multi_week, and done stores the chosen
     * days in repeat_week, sets the interval to 1 and moves the start to the first chosen weekday
     * on or after it.
     */
    private void showRepeat() {
        final AlertDialog alertDiaog = new AlertDialog.Builder(this).create();
        alertDiaog.show();
        Window window = alertDiaog.getWindow();
        window.setContentView(R.layout.repeatdialog1);
        alertDiaog.show();
        alertDiaog.getWindow().setContentView(R.layout.repeatdialog1);
        alertDiaog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView week_0= (TextView)window.findViewById(R.id.week_0);
        final TextView week_1= (TextView)window.findViewById(R.id.week_1);
        final TextView week_2= (TextView)window.findViewById(R.id.week_2);
        final TextView week_3= (TextView)window.findViewById(R.id.week_3);
        final TextView week_4= (TextView)window.findViewById(R.id.week_4);
        final TextView week_5= (TextView)window.findViewById(R.id.week_5);
        final TextView week_6= (TextView)window.findViewById(R.id.week_6);
        Button wancjeg = (Button)window.findViewById(R.id.wancheng); 		//完成按钮
        final LinearLayout rl_1 =(LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0 =(LinearLayout) window.findViewById(R.id.l_week_0);
        final LinearLayout l_week_1 =(LinearLayout) window.findViewById(R.id.l_week_1);
        final LinearLayout l_week_2 =(LinearLayout) window.findViewById(R.id.l_week_2);
        final LinearLayout l_week_3 =(LinearLayout) window.findViewById(R.id.l_week_3);
        final LinearLayout l_week_4 =(LinearLayout) window.findViewById(R.id.l_week_4);
        final LinearLayout l_week_5 =(LinearLayout) window.findViewById(R.id.l_week_5);
        final LinearLayout l_week_6 =(LinearLayout) window.findViewById(R.id.l_week_6);
        rl_1.setVisibility(View.VISIBLE);
        // Buttons open showing the current multi_week state: selected days use circleb and the
        // first colour, the others circlea and the second.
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
        // Each day button flips its multi_week entry and its look; nothing is stored until done.
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
        wancjeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Chosen indexes are joined with a trailing "|", e.g. Sunday and Friday give
                // "0|5|".
                repeat_week = "";
                repeat_every = "1";
                for(int i=0;i<multi_week.length;i++){
                    if(multi_week[i]){
                        repeat_week +=i+"|";
                    }
                }
                // Tries the start and each of the next 7 days at the same clock time, 8
                // candidates, and stops at the first whose weekday is chosen. E.g. a Thursday
                // start with Monday chosen moves 4 days on; changestarttime then rewrites the
                // start text, which moves the due through watcher1. With no day chosen the start
                // stays.
                long f_time = sjc_kaishi;
                boolean isok = false;
                while(f_time<=sjc_kaishi+86400*7){
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(f_time*1000);
                    for(int i=0;i<multi_week.length;i++){
                        if((calendar.get(Calendar.DAY_OF_WEEK)-1)==i){
                            if(multi_week[i]){
                                sjc_kaishi = f_time;
                                changestarttime();
                                isok = true;
                                break;
                            }
                        }
                    }
                    if(isok) break;
                    f_time += 86400;
                }
                // Digits become weekday names and separators commas, e.g. "0|5|" gives 周日,周五; an
                // empty list stays empty.
                weekxs = repeat_week;
                if (weekxs.equals("")) {
                } else {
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
                tv_chongfu.setText("每周    "+weekxs);
                alertDiaog.dismiss();
            }
        });
    }

    /**
     * Custom repeat dialog: a unit spinner (day, week, month, year) that also sets chongfuh, an
     * interval spinner 1 to 30 that sets repeat_every, weekday buttons for weekly, and a same-day
     * or month-end choice for monthly. Done builds repeat_week and the label, and for weekly moves
     * the start as showRepeat does.
     */
    private void showRepeat2() {
        final AlertDialog alertDiaog = new AlertDialog.Builder(this).create();
        alertDiaog.show();
        Window window = alertDiaog.getWindow();
        window.setContentView(R.layout.repeatdialog);
        alertDiaog.show();
        alertDiaog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        num = (Spinner) window.findViewById(R.id.num);
        sp1 = (Spinner) window.findViewById(R.id.sp1);

        final TextView week_0 = (TextView) window.findViewById(R.id.week_0);
        final TextView week_1 = (TextView) window.findViewById(R.id.week_1);
        final TextView week_2 = (TextView) window.findViewById(R.id.week_2);
        final TextView week_3 = (TextView) window.findViewById(R.id.week_3);
        final TextView week_4 = (TextView) window.findViewById(R.id.week_4);
        final TextView week_5 = (TextView) window.findViewById(R.id.week_5);
        final TextView week_6 = (TextView) window.findViewById(R.id.week_6);
        TextView wancheng =  (TextView) window.findViewById(R.id.wancheng);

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

        // The same-day option is labelled with today's day of the month, not the start's.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        benri.setText(calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date));
        if (multi_yue[0]) {
            benri.setTextColor(Color.parseColor("#bdbdbd"));
            l_benri.setBackgroundResource(R.drawable.circleb);
        }
        // 28号及以后只允许选择月底重复
        if(calendar.get(Calendar.DAY_OF_MONTH) >=28){
            // Besides hiding the same-day option, the flags are switched here so that done stores
            // month end ("-1") even if the buttons are never touched.
            l_benri.setVisibility(View.GONE);
            yuedi.setTextColor(Color.parseColor("#bdbdbd"));
            l_yuedi.setBackgroundResource(R.drawable.circleb);
            multi_yue[0] = false;
            multi_yue[1] = true;
        }
        final String [] num_data =  {
                "天","周","月","年"
        };
        final String [] num_data2 = {
                "1", "2", "3", "4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.myspinner, num_data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(adapter);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                this, R.layout.myspinner2,num_data2);
        num.setAdapter(adapter2);
        // The spinners open on the current code and interval; the weekday row is only INVISIBLE
        // for day and year, so it keeps its space, while the month row is GONE.
        if (chongfuh.equals("d")) {
            sp1.setSelection(0,true);
            num.setSelection(Integer.parseInt(repeat_every)-1,true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        } else if (chongfuh.equals("w")) {
            sp1.setSelection(1,true);
            num.setSelection(Integer.parseInt(repeat_every)-1,true);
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
            sp1.setSelection(2,true);
            num.setSelection(Integer.parseInt(repeat_every)-1,true);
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
        } else if (chongfuh.equals("y")) {
            sp1.setSelection(3,true);
            num.setSelection(Integer.parseInt(repeat_every)-1,true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        }
        // Picking a unit writes chongfuh at once, before done, and shows the weekday or month row
        // that belongs to it.
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                ((TextView) view).setTextColor(0xFF212121);
                repeat2016_frequency=position;
                if (repeat2016_frequency==0) {
                    rl_1.setVisibility(View.INVISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh="d";
                }else if (repeat2016_frequency==1) {
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh="w";
                }else if (repeat2016_frequency==2) {
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.VISIBLE);
                    chongfuh="m";
                }else{
                    rl_1.setVisibility(View.INVISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh="y";
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Spinner position 0 is interval 1, e.g. position 4 gives "5".
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                repeat_every = String.valueOf(position + 1);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
            public void onClick(View arg0) {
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
        // Clicking an option that is already chosen does nothing, so one of the two stays chosen.
        l_benri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (multi_yue[0]) {
                }else{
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
            public void onClick(View arg0) {
                if (multi_yue[1]) {
                }else{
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
            public void onClick(View arg0) {
                // repeat_week is rebuilt from multi_week for every unit; the month branch below
                // overwrites it.
                repeat_week = "";
                position_chongfu = 5;
                for(int i=0;i<multi_week.length;i++){
                    if(multi_week[i]){
                        repeat_week +=i+"|";
                    }
                }
                weekxs = repeat_week;
                if (weekxs.equals("")) {
                } else {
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
                if (chongfuh.equals("d") ) {
                    tv_chongfu.setText("每"+repeat_every+"天重复");
                }else if(chongfuh.equals("w")) {
                    //验证是否有符合重复日期的开始时间
                    long f_time = sjc_kaishi;
                    // Same 8-day search as in showRepeat; Date.getDay() numbers days 0 for Sunday
                    // to 6, as multi_week does.
                    boolean isok = false;
                    while(f_time<=sjc_kaishi+86400*7){
                        Date date = new Date(f_time*1000);
                        for(int i=0;i<multi_week.length;i++){
                            if(date.getDay()==i){
                                if(multi_week[i]){
                                    sjc_kaishi = f_time;
                                    changestarttime();
                                    isok = true;
                                    break;
                                }
                            }
                        }
                        if(isok) break;
                        f_time += 86400;
                    }
                    tv_chongfu.setText("每"+repeat_every+"周重复 "+weekxs);
                }else if(chongfuh.equals("m")){
                    String dt = "";
                    // Month end is stored as "-1"; the same-day choice clears repeat_week and the
                    // label names today's day of the month.
                    if(multi_yue[1]){
                        repeat_week = "-1";
                        dt = "月底";
                    }else{
                        repeat_week = "";
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        dt = calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date);
                    }
                    tv_chongfu.setText("每"+repeat_every+"月"+"    "+dt+"重复");
                }else if(chongfuh.equals("y")){
                    tv_chongfu.setText("每"+repeat_every+"年重复");
                }
                alertDiaog.dismiss();
            }
        });
    }

    /**
     * Counterpart of changeduetime for the start: formats sjc_kaishi into kaishih, kaishinh and
     * the start text, rounding minutes up to a 5-minute mark, e.g. 09:02 shows as 09:05. Setting
     * the start text fires watcher1, so every call also moves the due to start plus duration.
     */
    private void changestarttime() {
        Calendar sdf = Calendar.getInstance();
        sdf.setTimeInMillis(sjc_kaishi*1000);
        if (sdf.get(Calendar.MINUTE) > 55) {
            sdf.add(Calendar.MINUTE, 60 - sdf.get(Calendar.MINUTE));
        }
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%d-%02d-%02d", sdf.get(Calendar.YEAR),sdf.get(Calendar.MONTH)+1,sdf.get(Calendar.DAY_OF_MONTH)));
        sb.append(" ");
        if (sdf.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0");
            sb.append(sdf.get(Calendar.HOUR_OF_DAY)).append(":");
            kaishinh = " 0"+sdf.get(Calendar.HOUR_OF_DAY)+":";
        } else {
            sb.append(sdf.get(Calendar.HOUR_OF_DAY)).append(":");
            kaishinh = " "+sdf.get(Calendar.HOUR_OF_DAY)+":";
        }
        int tp = 0;
        if(sdf.get(Calendar.MINUTE)%5 == 0){
            tp = sdf.get(Calendar.MINUTE)/5;
        }else{
            tp = sdf.get(Calendar.MINUTE)/5+1;
        }
        // Minutes 56..59 were moved to the next hour above, so tp stays below 12. The wrap to 0
        // keeps minuts in bounds.
        if(tp == 12){
            tp = 0;
        }
        sb.append(minuts[tp]);
        kaishinh += minuts[tp];
        kaishih = sb.toString();
        tv_kaishi.setText(kaishih + " " + weeks[DataUtil.getWeek(sjc_kaishi*1000)]);
    }
    /**
     * Maps the Chinese numerals zero to nine, with 两 as a second form of two, to digits, and
     * builds a one-character regex class from them for regexMap.
     */
    static class NumRegex {
        public final static Map<String, String> numMap = new HashMap<String, String>();
        private static String numRegex;
        static {
            numMap.put( "一", "1");
            numMap.put( "二", "2");
            numMap.put( "两", "2");
            numMap.put( "三", "3");
            numMap.put( "四", "4");
            numMap.put( "五", "5");
            numMap.put( "六", "6");
            numMap.put( "七", "7");
            numMap.put( "八", "8");
            numMap.put( "九", "9");
            numMap.put( "零", "0");
        }
        public static String getNumRegex() {
            if(numRegex == null || numRegex.length() == 0) {
                numRegex = "([";
                for(String key : numMap.keySet()) {
                    numRegex += encodeUnicode(key);
                }
                numRegex += "])";
            }
            return numRegex;
        }
    }
    static {
        // Patterns are tried in this order so that longer forms win: numeral-ten-numeral,
        // numeral-ten, ten-numeral, ten, numeral. E.g. 二十三 fills "{0}*10+{1}*1" as "2*10+3*1",
        // which experToValue turns into 23; 十五 gives 15.
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十") + NumRegex.getNumRegex(),"{0}*10+{1}*1");
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十"),"{0}*10");
        regexMap.put(encodeUnicode("十") + NumRegex.getNumRegex(),"1*10+{0}*1");
        regexMap.put(encodeUnicode("十"), "1*10");
        regexMap.put(NumRegex.getNumRegex(),"{0}*1");
    }
    //计算形如"a*b+c*d"的表达式
    public static String experToValue(String expression) {
        String[] addeds = expression.split(encodeUnicode("+"));
        int sum = 0;
        for(String added : addeds) {
            String multis[] = added.split(encodeUnicode("*"));
            sum += Integer.valueOf(multis[0]) * Integer.valueOf(multis[1]);
        }
        return String.valueOf(sum);
    }
    private static String encodeUnicode(String str) {
        char[] utfBytes = str.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            if (hexB.length() <= 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }
    /**
     * Reads a Chinese phrase and sets the start, due, reminder and repeat from it. It turns
     * numerals into digits, then looks for a relative day or weekday, a part of the day, a clock
     * time, quarter and half hours, and a month and day, assembles "yyyy-MM-dd HH:mm" and applies
     * it through changetime. Repeat words are applied independently of the date.
     */
    private void setkaishiriqi(String string) {
        String temp = string;
        //这里是将“一二三四五六七八九十”转换成对应的数字型字符串，为提取数字做准备
        for(String key : regexMap.keySet()) {
            // Every match of every pattern is replaced in temp with its value, e.g. 三点十五分 becomes
            // 三点15分 through the ten-numeral pattern and then 3点15分 through the lone numeral.
            // String.replace swaps every copy of the matched text, while the matcher keeps
            // scanning the text it was created on.
            Pattern p = Pattern.compile(key);
            Matcher m = p.matcher(temp);
            while(m.find()) {
                String formula = regexMap.get(key);
                List<String> paras = new ArrayList<String>();
                for(int i=1;i<=m.groupCount(); i++) {
                    paras.add(NumRegex.numMap.get(m.group(i)));
                }
                formula = MessageFormat.format(formula, paras.toArray());
                temp = temp.replace(m.group(), experToValue(formula));
            }
        }
        System.out.println("xianshi"+temp);
        // dt is a day of the month and stays 0 while no day word is found; relative words add days
        // to today's date without moving the month, and changetime's lenient parse carries an
        // overflow into the next month.
        Calendar calendar = Calendar.getInstance();
        long localTime = System.currentTimeMillis();
        long sjc = (localTime/1000);
        int dt = 0;
        // Longer words are tested before 后日 and 后天, which they contain; both longer words give
        // today + 3.
        if(temp.matches(".*今日.*|.*今天.*|.*本日.*")){
            dt = calendar.get(Calendar.DAY_OF_MONTH);
        }else if(temp.matches(".*明日.*|.*明天.*")){
            dt = calendar.get(Calendar.DAY_OF_MONTH)+1;
        }else if(temp.matches(".*外后日.*|.*外后天.*")){
            dt = calendar.get(Calendar.DAY_OF_MONTH)+3;
        }else if(temp.matches(".*大后日.*|.*大后天.*")){
            dt = calendar.get(Calendar.DAY_OF_MONTH)+3;
        }else if(temp.matches(".*后日.*|.*后天.*")){
            dt = calendar.get(Calendar.DAY_OF_MONTH)+2;
        }else if(temp.matches(".*星期1.*|.*礼拜1.*|.*周1.*")){
            // w is today's weekday, 0 for Sunday. A target weekday k before today lands next week
            // at today + 7 - (w - k), otherwise this week at today + (k - w): on a Thursday (w =
            // 4), 周2 gives today + 5 and 周5 today + 1.
            int w = calendar.get(Calendar.DAY_OF_WEEK)-1;
            if(w>1){
                dt = calendar.get(Calendar.DAY_OF_MONTH)+7-(w-1);
            }else{
                dt = calendar.get(Calendar.DAY_OF_MONTH)+(1-w);
            }
        }else if(temp.matches(".*星期2.*|.*礼拜2.*|.*周2.*")){
            int w = calendar.get(Calendar.DAY_OF_WEEK)-1;
            if(w>2){
                dt = calendar.get(Calendar.DAY_OF_MONTH)+7-(w-2);
            }else{
                dt = calendar.get(Calendar.DAY_OF_MONTH)+(2-w);
            }
        }else if(temp.matches(".*星期3.*|.*礼拜3.*|.*周3.*")){
            int w = calendar.get(Calendar.DAY_OF_WEEK)-1;
            if(w>3){
                dt = calendar.get(Calendar.DAY_OF_MONTH)+7-(w-3);
            }else{
                dt = calendar.get(Calendar.DAY_OF_MONTH)+(3-w);
            }
        }else if(temp.matches(".*星期4.*|.*礼拜4.*|.*周4.*")){
            int w = calendar.get(Calendar.DAY_OF_WEEK)-1;
            if(w>4){
                dt = calendar.get(Calendar.DAY_OF_MONTH)+7-(w-4);
            }else{
                dt = calendar.get(Calendar.DAY_OF_MONTH)+(4-w);
            }
        }else if(temp.matches(".*星期5.*|.*礼拜5.*|.*周5.*")){
            int w = calendar.get(Calendar.DAY_OF_WEEK)-1;
            if(w>5){
                dt = calendar.get(Calendar.DAY_OF_MONTH)+7-(w-5);
            }else{
                dt = calendar.get(Calendar.DAY_OF_MONTH)+(5-w);
            }
        }else if(temp.matches(".*星期6.*|.*礼拜6.*|.*周6.*")){
            int w = calendar.get(Calendar.DAY_OF_WEEK)-1;
            if(w>6){
                dt = calendar.get(Calendar.DAY_OF_MONTH)+7-(w-6);
            }else{
                dt = calendar.get(Calendar.DAY_OF_MONTH)+(6-w);
            }
        }else if(temp.matches(".*星期日.*|.*礼拜日.*|.*周日.*")){
            // Sunday counts as 7 here: today when it is Sunday, otherwise today + 7 - w, the
            // coming Sunday.
            int w = calendar.get(Calendar.DAY_OF_WEEK)-1;
            if(w==0){
                dt = calendar.get(Calendar.DAY_OF_MONTH);
            }else if(w>7){
                dt = calendar.get(Calendar.DAY_OF_MONTH)+7-(w-7);
            }else{
                dt = calendar.get(Calendar.DAY_OF_MONTH)+(7-w);
            }
        }
        int sh = 0;
        int sm = 0;
        // Morning takes the DAYSTARTTIME preference "HH:mm", with hour 5 when the hour is 0 or
        // less or the value does not parse; noon, afternoon and evening give 12, 13 and 19 at
        // minute 0.
        if(temp.matches(".*早晨.*|.*上午.*")){
            try{
                sh = Integer.parseInt(UserSharedPreferences.getString("DAYSTARTTIME").split(":")[0]);
                sm = Integer.parseInt(UserSharedPreferences.getString("DAYSTARTTIME").split(":")[1]);
                if(sh>0){
                    sh = Integer.parseInt(UserSharedPreferences.getString("DAYSTARTTIME").split(":")[0]);
                }else{
                    sh = 5;
                }
            }catch (Exception e){
                sh = 5;
                sm = 0;
            }
        }else if(temp.matches(".*中午.*")){
            sh = 12;
            sm = 0;
        }else if(temp.matches(".*下午.*")){
            sh = 13;
            sm = 0;
        }else if(temp.matches(".*晚上.*")){
            sh = 19;
            sm = 0;
        }

        String hsd = "";
        String msd = "";
        int h = 0;
        int m = 0;
        // An explicit clock time in one of five forms: N点M分, N点M, N点, N:M and N：M with a
        // full-width colon. Afternoon and evening add 12 to hours up to 12, e.g. 下午3点15分 gives
        // 15:15. h = 0 is later read as no clock time.
        if(temp.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9])(分).*")){
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-9]|[0-5][0-9])分");
            Matcher m1 = p.matcher(temp);
            if(m1.find()){
                h = Integer.parseInt(m1.group(1));
                m = Integer.parseInt(m1.group(2));
                if(temp.matches(".*下午.*|.*晚上.*")){
                    h = h<=12?h+12:h;
                }
                System.out.println("temp9"+h+"-"+m);
            }else{
                h = 0;
                m = 0;
            }

        }else if(temp.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9]).*")){
            // Without 分 after it, the minute alternatives list two digits first, so 3点15 gives
            // minute 15, not 1.
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-5][0-9]|[0-9])");
            Matcher m1 = p.matcher(temp);
            m1.find();
            h = Integer.parseInt(m1.group(1));
            m = Integer.parseInt(m1.group(2));
            if(temp.matches(".*下午.*|.*晚上.*")){
                h = h<=12?h+12:h;
            }
        }else if(temp.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点).*")){
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点");
            Matcher m1 = p.matcher(temp);
            m1.find();
            h = Integer.parseInt(m1.group(1));
            System.out.println("xianshi3,"+h+"-0+"+m1.group(0));
            if(temp.matches(".*下午.*|.*晚上.*")){
                h = h<=12?h+12:h;
            }
            m = 0;
        }else if(temp.matches(".*([0-9]|[0-1][0-9]|2[0-3])(:)([0-9]|[0-5][0-9]).*")){
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3]):([0-5][0-9]|[0-9])");
            Matcher m1 = p.matcher(temp);
            if(m1.find()){
                h = Integer.parseInt(m1.group(1));
                m = Integer.parseInt(m1.group(2));
                if(temp.matches(".*下午.*|.*晚上.*")){
                    h = h<=12?h+12:h;
                }
                System.out.println("temp9"+h+"-"+m);
            }else{
                h = 0;
                m = 0;
            }
        }else if(temp.matches(".*([0-9]|[0-1][0-9]|2[0-3])(：)([0-9]|[0-5][0-9]).*")){
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])：([0-5][0-9]|[0-9])");
            Matcher m1 = p.matcher(temp);
            m1.find();
            h = Integer.parseInt(m1.group(1));
            m = Integer.parseInt(m1.group(2));
            System.out.println("xianshi,"+h+"-"+m+"+"+m1);
            if(temp.matches(".*下午.*|.*晚上.*")){
                h = h<=12?h+12:h;
            }
        }else{
            h = 0;
            m = 0;
        }
        // 1刻 sets minute 15 and 3刻 sets 45. 点半 sets 30 after a one- or two-digit hour, as in 3点半.
        if(temp.matches(".*1刻.*")){
            m = 15;
        }else if(temp.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点半).*")){
            m = 30;
        }else if(temp.matches(".*3刻.*")){
            m = 45;
        }
        // Month and day written as M月D日 or M月D号 replace both; M月 alone sets the month, and day 1
        // when no day was found.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        if(temp.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(日).*")){
            Pattern p = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])日");
            Matcher m1 = p.matcher(temp);
            m1.find();
            month = Integer.parseInt(m1.group(1));
            dt = Integer.parseInt(m1.group(2));
        }else if(temp.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(号).*")){
            Pattern p = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])号");
            Matcher m1 = p.matcher(temp);
            m1.find();
            month = Integer.parseInt(m1.group(1));
            dt = Integer.parseInt(m1.group(2));
        }else if(temp.matches(".*([1-9]|1[0-2])(月).*")){
            Pattern p = Pattern.compile("([1-9]|1[0-2])月");
            Matcher m1 = p.matcher(temp);
            m1.find();
            month = Integer.parseInt(m1.group(1));
            if(dt==0){
                dt = 1;
            }
        }
        // Zero-padding for the parts of the assembled text, e.g. 7 becomes "07".
        String dts,monthxs,shd,smd;
        if(dt>=10){
            dts = Integer.toString(dt);
        }else{
            dts = "0"+Integer.toString(dt);
        }
        if(month>=10){
            monthxs = Integer.toString(month);
        }else{
            monthxs = "0"+Integer.toString(month);
        }
        if(sm>=10){
            smd = Integer.toString(sm);
        }else{
            smd = "0"+Integer.toString(sm);
        }
        if(m>=10){
            msd = Integer.toString(m);
        }else{
            msd = "0"+Integer.toString(m);
        }
        if(sh>=10){
            shd = Integer.toString(sh);
        }else{
            shd = "0"+Integer.toString(sh);
        }
        if(h>=10){
            hsd = Integer.toString(h);
        }else{
            hsd = "0"+Integer.toString(h);
        }
        // dtszhb is today's day of the month, used when the phrase names a time but no day.
        String datestr = "";
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String dtszhb = "";
        if(day >= 10){
            dtszhb = Integer.toString(day);
        }else{
            dtszhb = "0"+Integer.toString(day);
        }
        // With a day: the part-of-day time when no clock hour was given, else the clock time, else
        // DAYSTARTTIME or 05:00. Without a day: today at the part-of-day or clock time, or an
        // empty text that leaves the start unchanged.
        if(dt!=0){
            if(sh!=0 && h==0){
                datestr = year+"-"+monthxs+"-"+dts+" "+shd+":"+smd;
            }else if(h!=0){
                datestr = year+"-"+monthxs+"-"+dts+" "+hsd+":"+msd;
            }else{
                if (!"".equals(UserSharedPreferences.getString("DAYSTARTTIME")) && !"0".equals(UserSharedPreferences.getString("DAYSTARTTIME")) && UserSharedPreferences.getString("DAYSTARTTIME") != null) {
                    datestr = year+"-"+monthxs+"-"+dts+" "+UserSharedPreferences.getString("DAYSTARTTIME");
                }else{
                    datestr = year+"-"+monthxs+"-"+dts+" "+"05:00";
                }
            }
        }else{
            if(sh!=0 && h==0){
                datestr = year+"-"+monthxs+"-"+dtszhb+" "+shd+":"+smd;
            }else if(h!=0){
                datestr = year+"-"+monthxs+"-"+dtszhb+" "+hsd+":"+msd;
            }else{
                datestr = "";
            }
        }
        // Repeat words set the code, label and index; when none appears the current repeat is
        // kept, and the label is reset only if the code was already empty.
        if(temp.matches(".*每日.*|.*每天.*")){
            chongfuh = "d";
            tv_chongfu.setText("每日");
            repeat = 1;
        }else if(temp.matches(".*每周.*")){
            chongfuh = "w";
            tv_chongfu.setText("每周");
            repeat = 2;
        }else if(temp.matches(".*每月.*")){
            chongfuh = "m";
            tv_chongfu.setText("每月");
            repeat = 3;
        }else if(temp.matches(".*每年.*")){
            chongfuh = "y";
            tv_chongfu.setText("每年");
            repeat = 4;
        }else if(chongfuh.equals("")){
            chongfuh = "";
            tv_chongfu.setText("不重复");
            repeat = 0;
        }
        // Setting the start text fires watcher1, which computes a due from the old sjc_kaishi; the
        // lines below then overwrite sjc_kaishi, sjc_jiezhi and the due text from the new start,
        // with no weekday suffix.
        if(datestr!=""){
            kaishih = datestr;
            tv_kaishi.setText(kaishih);
            chongfu.setVisibility(View.VISIBLE);
            tixing.setVisibility(View.VISIBLE);
            tixingh = "600";
            tv_tixing.setText("提前10分钟");
            position_tixing = 2;
            sjc_kaishi = changetime(kaishih);
            sjc_jiezhi = sjc_kaishi+(int)cxsj_zh;
            jiezhih = String.valueOf(sjc_jiezhi);
            jiezhih = timeStamp2Date(jiezhih, "yyyy-MM-dd HH:mm");
            tv_jiezhi.setText(jiezhih);
        }
        // The repeat row is hidden only when there is neither a start nor a repeat code.
        if(kaishih.equals("") && chongfuh.equals("")){
            chongfu.setVisibility(View.GONE);
        }else{
            chongfu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unit position picked in showRepeat2: 0 day, 1 week, 2 month, 3 year.
     */
    private int repeat2016_frequency;
    /**
     * Sessions needed to read the book: pages divided by the pages one session covers, rounded up.
     * Pages per session is the duration in seconds divided by the seconds per page for the
     * intensity, in integer division. E.g. 250 pages, 1800 s at intensity 1: 1800 / 120 = 15
     * pages, 250 / 15 = 16.67, so 17.
     */
    private void changeRepeatNum(){
        double num3;
        switch (intensity){
            case 0: num3 = cxsj_zh/180;break;
            case 1: num3 = cxsj_zh/120;break;
            case 2: num3 = cxsj_zh/60;break;
            default: num3 = cxsj_zh/180;break;
        }
        // A duration shorter than one page, e.g. 0, returns with the old count on screen.
        if (num3 == 0) {
            return;
        }
        double num4 = 0;
        // Only whole numbers pass; "12.5" or an empty field shows a toast and keeps the old count.
        try{
            Integer.parseInt(page);
        }catch (Exception e){
            ToastUtil.showShort("总页数应为数字");
            return;
        }
        num4 = Double.parseDouble(page)/num3;

        // Exact divisions keep their value, e.g. 300 / 15 = 20 stays 20.
        int num5 = (int) num4;
        if(num5 == num4){
            Repeat_num = String.valueOf(num5);
        }else{
            Repeat_num = String.valueOf(num5+1);
        }
        tv_cfjiezhi.setText(Repeat_num + "次");
    }
    /**
     * Maps a minute to the minuts index at or above it: 0 gives 0, 1..5 give 1, 23 gives 5 ("25").
     * Anything above 55 or below 0 gives 0; the pickers move minutes above 55 into the next hour
     * before calling.
     */
    private int changeminute(int m){
        if(m == 0 ){
            return 0;
        }else if(m>0 && m<=5){
            return 1;
        }else if(m>5 && m<=10){
            return 2;
        }else if(m>10 && m<=15){
            return 3;
        }else if(m>15 && m<=20){
            return 4;
        }else if(m>20 && m<=25){
            return 5;
        }else if(m>25 && m<=30){
            return 6;
        }else if(m>30 && m<=35){
            return 7;
        }else if(m>35 && m<=40){
            return 8;
        }else if(m>40 && m<=45){
            return 9;
        }else if(m>45 && m<=50){
            return 10;
        }if(m>50 && m<=55){
            return 11;
        }
        return 0;
    }

    /**
     * num and num2 are reassigned by each dialog that has number spinners, so they refer to the
     * last one opened; sp1 is the unit spinner of showRepeat2.
     */
    private Spinner num, sp1,num2,fz,xs;
    private TextView type_value,intensity_value;
    /**
     * Set at finish and read again by syncAction's reply callback to find the local row.
     */
    private static long local;		//记录本地创建时间
    /**
     * Page count field; watcher4 copies its text into page.
     */
    private TextView bookpage_value;
    /**
     * Book chosen on the search screen; an id of 0 makes finish create it on the server before
     * syncing the action.
     */
    private DoubanbookBean doubanbookBean;
    /**
     * Page count as typed; checked for a whole number by finish and by changeRepeatNum.
     */
    private String page;

    /**
     * Static dialogs: type and intensity are built in initData and reused, while reminder and
     * repeat are rebuilt on each click.
     */
    private static CenterDialogGeneral centerDialogRemind,centerDialogType,centerDialogIntensity,centerDialogRepeat;
    /**
     * Empty array handed to every CenterDialogGeneral.
     */
    private int[] listens = new int[]{};

}
