package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.FreeTime;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// Click handlers that set the start, due, duration, reminder, repeat and repeat-end choices.
// Members used here but declared elsewhere in the class:
//   private TextWatcher watcher1
//   private TextWatcher watcher2
//   private TextWatcher watcher3
//   private TextWatcher watcher4
//   private void changeduetime()
//   private void setNumberPickerTextSize(ViewGroup group)
//   public long changetime(String s)
//   public static String timeStamp2Date(String s, String s1)
//   private void showRemind2()
//   private void showRepeat()
//   private void showRepeat2()
//   private void changestarttime()
//   private void showRepeatFinish()
//   private void showRepeatFinish2()
//   private int dpToPx(int i)
//   private int changeminute(int i)
public class ChooseTimeActivity extends AppCompatActivity {
    private RelativeLayout main;

    private boolean kgzt = false;
    private TextView finish;
    private TextView back;
    private TextView cleartime;
    private ImageView collectbox_switch;
    private RelativeLayout kaishi, jiezhi, cxsj1, chongfu,cfjiezhi;
    private RelativeLayout tixing;
    private TextView tv_kaishi,tv_jiezhi,tv_cxsj,tv_chongfu,tv_cfjiezhi;
    private TextView tv_tixing;
    private TextView tv_zdy;

    /**
     * These fields are static, so their values carry over from one instance of this activity to
     * the next within the process. position_tixing starts at 2 to match tixingh "600".
     */
    public static int position_chongfufinish;
    public static int position_tixing = 2;
    public static int repeat;
    private static String[] remindstr;
    private static String[] repeatdata;
    private static String[] repeatdata2;
    private static String[] repeatdatafinish;

    /**
     * Times are seconds since the epoch, with 0 meaning unset. Being static, they carry over
     * between instances.
     */
    private static long sjc_kaishi;//开始时间
    private static long sjc_jiezhi;//截止时间
    private static long sjc_kaishiall;//开始时间
    private static long sjc_jiezhiall;//截止时间
    private String kaishih = "0";
    private String kaishiallh = "0";
    private String chongfuh = "";
    private String jiezhih = "0";
    private String jiezhiallh = "0";
    private String kaishinh = "";
    private String jiezhinh = "";
    private String kaishiallnh = "";
    private String jiezhiallnh = "";
    private boolean run = false;
    private String repeat_week;
    /**
     * Twelve minute labels in 5-minute steps; the minute picker value is an index into this array.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private RelativeLayout rel_delete1,rel_delete2,rel_delete3,rel_delete4;

    private String repeat_every = "0";//每隔几天；
    /**
     * Duration in seconds; 0 means not set.
     */
    private long cxsj_zh = 0L;
    private long position_chongfu = 10000;
    private long sjc_jiezhi_repeat = 0L;//重复截止时间
    private String Repeat_num = "-1";
    /**
     * Reminder lead in seconds as a string: "0" means none and "1" means at the start.
     */
    private String tixingh = "600";
    private CenterDialogGeneral centerDialogRemind,centerDialogRepeat;
    private CenterDialogGeneral centerDialogRepeatDue;
    private static String[] dayNames;

    private int qttq1 = 0;
    private int qttq2 = 0;
    private String qttqxs1 = "";
    private String qttqxs2 = "";
    private Spinner num;
    private Spinner num2;
    private int[] listens = new int[]{};
    private ImageView im_jt1,im_jt2,im_mt1,im_mt2;
    private RelativeLayout jt,mt,zdy;
    private RelativeLayout quantian;
    private int sfnls = 0;//是否农历的开关；0为公历，1为农历
    private LinearLayout cfzj,createaction_cf,createaction_qt;
    private TextView nong1,nong2;

    private HomeActivity homeActivity =new HomeActivity();

    /**
     * Wires every click handler on this screen. It reads the current field texts, dayNames, the
     * remind and repeat arrays and centerDialogRepeatDue, so the views and those members must be
     * ready before it runs.
     */
    private void init() {


        cleartime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 2 returns no extras, yet Config.ischooseTime is still set, just as for a
                // confirmed choice.
                ChooseTimeActivity.this.setResult(2);
                Config.ischooseTime = true;
                ChooseTimeActivity.this.finish();
                // Passing 0,0 right after finish turns off the closing animation.
                overridePendingTransition(0,0);
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the whole-day switch on, the whole-day bounds overwrite the timed start and
                // due before any check runs. Validation and the returned extras therefore always
                // see the whole-day pair in that mode. changestarttime and changeduetime then
                // refresh from the new values.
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
                // A weekly repeat with no weekday picked gets one from the start, or from the due
                // when the start is 0. The stored times are seconds, so they are multiplied by
                // 1000 for getWeek.
                if ("w".equals(chongfuh) && "".equals(repeat_week)){
                    if (sjc_kaishi==0){
                        repeat_week = String.valueOf(DataUtil.getWeek(sjc_jiezhi*1000));
                    }else {
                        repeat_week = String.valueOf(DataUtil.getWeek(sjc_kaishi*1000));
                    }
                }

                if(!"".equals(chongfuh)) {
                    if (sjc_kaishi == 0) {//在重复情况下，只设置了截止时间而没有设置开始时间
                        // With no start, any positive lead counts as already passed.
                        // Integer.parseInt throws NumberFormatException unless tixingh holds a
                        // plain integer, so every writer of tixingh must keep it numeric.
                        if (sjc_jiezhi != 0 && Integer.parseInt(tixingh)>0){//只驶入截止时间，并且选择了提醒的情况下
                            ToastUtil.showLong("设置的提醒时间已过！");
                        }
                    } else {//在重复的情况，并选择了提醒时间的情况下，则提示提醒时间已过
                        // tixingh is the lead in seconds before the start, and the >1 test skips
                        // the values 0 and 1. Example: a start at 10:00 with tixingh "600" reminds
                        // at 9:50. The toast appears if 9:50 is not after the current second. The
                        // toast only warns; the result is still returned below.
                        if(Integer.parseInt(tixingh)>1 && (sjc_kaishi - Integer.parseInt(tixingh)) <= System.currentTimeMillis() / 1000) {
                            ToastUtil.showLong("设置的提醒时间已过！");
                        }
                    }
                }

                // Result code 1 carries the chosen values. starttime, duetime, durationtime and
                // repeatduetime are in seconds, and remindtime is the lead in seconds as a string.
                // Code 2 (clear) and code 3 (back) carry no extras.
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
                setResult(1,intent);
                Config.ischooseTime = true;
                ChooseTimeActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 3 returns no extras and leaves Config.ischooseTime untouched.
                ChooseTimeActivity.this.setResult(3);
                ChooseTimeActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the outer layout closes the screen exactly like back.
                ChooseTimeActivity.this.setResult(3);
                ChooseTimeActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
        collectbox_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kgzt decides which panel is shown and which pair of times the confirm button
                // uses. On shows the whole-day panel and hides the timed one.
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
        // Each watcher is attached before the initial check. The check covers text already present
        // when init runs, so each delete button matches its field from the start.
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
        // Clearing the start sets kaishih to "" rather than "0"; the pickers treat both values as
        // unset.
        rel_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_kaishi.setText("");
                sjc_kaishi = 0;
                kaishih = "";
                rel_delete1.setVisibility(View.GONE);
            }
        });
        rel_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_jiezhi.setText("");
                sjc_jiezhi = 0;
                jiezhih = "";
                rel_delete2.setVisibility(View.GONE);
            }
        });
        rel_delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cxsj.setText("");
                cxsj_zh = 0L;
                rel_delete3.setVisibility(View.GONE);
            }
        });
        rel_delete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cfjiezhi.setText("");
                sjc_jiezhi_repeat = 0L;
                Repeat_num = "0";
                rel_delete4.setVisibility(View.GONE);
            }
        });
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
                // cal starts at the current moment and is moved below to the suggested slot. The
                // time picker reads its hour and minute later, so it must be set first.
                final Calendar cal=Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());//获取当前时间到cal
                //设置日期，显示的是此时选择的日期
                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)){
                    String str1 = kaishih.split(" ")[0];
                    String[] sj = str1.split("-");
                    String dateStr = String.format("%d-%02d-%02d", Integer.parseInt(sj[0]), Integer.parseInt(sj[1]), Integer.parseInt(sj[2]));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();
                    //指定一个日期
                    Date date = new Date();
                    try {
                        // If parsing fails, date keeps the current moment and the weekday shown is
                        // today's.
                        date=sdf.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();   // 日期格式不对就会抛出异常
                    }
                    c.setTime(date);
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a 0..6 index
                    // into dayNames with Sunday at 0.
                    int weekday=c.get(Calendar.DAY_OF_WEEK)-1;
                    if(weekday<0){weekday=0;}

                    if (sfnls==1){
                        nl_switch.setImageResource(R.mipmap.switch_on);
                        // The solar date is converted for display only. Element 6 of the result is
                        // used as the leap-month flag and selects the "闰" prefix.
                        long[] datelong =ChinaDate.calElement(Integer.parseInt(sj[0]),Integer.parseInt(sj[1]),Integer.parseInt(sj[2]));
                        //获取阳历对应的农历日期
                        datePicker1.init((int) datelong[0], (int) datelong[1]-1, (int) datelong[2], null);

                        // The field text takes its weekday from sjc_kaishi, not from the parsed
                        // string; the two agree only while sjc_kaishi matches kaishih.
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
                    // settingtime is an offset in seconds after Config.toptime, looked up from the
                    // DAYSTARTTIME preference. The loop keeps the last matching entry. With no
                    // match, or a match worth 0, it falls back to 5*3600 (five hours).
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

                    if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)){
                        if (cxsj_zh == 0){
                            FreeTime ft = null;
                            // When Config.toptime equals DataUtil.timeToNowTime of the current
                            // moment, the free-slot search starts now. Otherwise it starts at
                            // toptime plus the day-start offset. Config.toptime is in
                            // milliseconds, hence the /1000.
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                // Integer division by 300 followed by multiplying by 300 floors
                                // the seconds to a 5-minute boundary. Example: 10:07:30 becomes
                                // 10:05:00.
                                ft = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60);
                            }else{
                                ft = homeActivity.getFreeTime((Config.toptime/1000+ settingtime)/5/60*5*60);
                            }
                            // FreeTime values are seconds and are multiplied by 1000 for Calendar.
                            // With no duration set yet, the slot's own length becomes the duration
                            // and is shown in minutes.
                            cal.setTimeInMillis(ft.getStartTime()*1000);
                            cxsj_zh = ft.getDurationTime();
                            tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));
                        }else{
                            // With both a due and a duration set, the suggested start is the due
                            // minus the duration. Confirming without changes therefore keeps the
                            // due where it is.
                            cal.setTimeInMillis((sjc_jiezhi-cxsj_zh)*1000);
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
                            cal.setTimeInMillis(freeTime.getStartTime()*1000);
                            cxsj_zh = freeTime.getDurationTime();
                            tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));
                        } else {
                            FreeTime ft = null;
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                // With a duration already set, the two-argument search asks for a
                                // slot of that length, and only its start is used.
                                ft = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60,cxsj_zh);
                            }else{
                                ft = homeActivity.getFreeTime((Config.toptime/1000+ settingtime) / 5 / 60 * 5 * 60,cxsj_zh);
                            }
                            cal.setTimeInMillis(ft.getStartTime()*1000);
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
                // The listener is attached last, after the picker already holds its initial date,
                // and the earlier init calls pass null. It only refreshes the preview text; the
                // chosen date is read from the picker on confirm.
                datePicker1.init(datePicker1.getYear(),datePicker1.getMonth(), datePicker1.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                        String str1 = "";
                        if(sfnls == 1){
                            // In lunar mode the picker holds lunar year, month and day. They are
                            // turned back to solar, with run as the leap-month flag, before the
                            // weekday is computed.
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
                            // str1 is formatted before the picker switches to lunar values, so the
                            // weekday below is always computed from the solar date.
                            str1 = String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth()+1, datePicker1.getDayOfMonth());
                            long[] datelong = ChinaDate.calElement(datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth());
                            // run records whether the converted lunar month is a leap month. Every
                            // later lunar-to-solar conversion in these dialogs depends on it, so
                            // it must be set before any of them runs.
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
                            // Going back to solar uses the run flag recorded when lunar mode was
                            // entered.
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
                        // Both init calls above passed null and so dropped the date listener; it
                        // is attached again here with the date left unchanged.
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
                    // The time part of kaishih is a zero-padded "HH:mm" written by the confirm
                    // handler.
                    String str2 = kaishih.split(" ")[1];
                    String[] sj = str2.split(":");
                    tpPicker.setCurrentHour(Integer.parseInt(sj[0]));
                    // The minute picker works in 5-minute steps, so minutes 56 to 59 carry into
                    // the next hour at minute 0. Example: 10:57 opens as 11:00. Other minutes go
                    // through changeminute, whose result is used as a picker index.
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
                        tpPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY)+1);
                    }else {
                        tpPicker.setCurrentMinute(changeminute(cal.get(Calendar.MINUTE)));
                    }
                }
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
                        tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));

                        StringBuffer buffer =new StringBuffer();

                        // The stored string is always solar. In lunar mode the picker values are
                        // converted first, so changetime always receives a solar date.
                        if (sfnls == 1) {
                            int[] repe = LunarCalendar.lunarToSolar(datePicker1.getYear(),datePicker1.getMonth()+1,datePicker1.getDayOfMonth(), run);
                            buffer.append(String.format("%d-%02d-%02d", repe[0], repe[1], repe[2]));
                        }else {
                            buffer.append(String.format("%d-%02d-%02d", datePicker1.getYear(), datePicker1.getMonth() + 1, datePicker1.getDayOfMonth()));
                        }

                        buffer.append(" ");
                        // Hours below 10 get a leading zero so kaishih stays in the form
                        // "yyyy-MM-dd HH:mm". The split done when the dialog opens again relies on
                        // that form.
                        if (tpPicker.getCurrentHour()<10) {
                            buffer.append("0");
                            buffer.append(tpPicker.getCurrentHour());
                            buffer.append(":");
                        }else{
                            buffer.append(tpPicker.getCurrentHour());
                            buffer.append(":");
                        }
                        // getCurrentMinute() is used as an index into minuts, not as a minute, so
                        // it must stay within 0..11 or the lookup throws. Example: index 3 gives
                        // "15".
                        buffer.append(minuts[tpPicker.getCurrentMinute()]);

                        kaishih = buffer.toString();
                        //显示提醒，重复view
                        tixing.setVisibility(View.VISIBLE);
                        chongfu.setVisibility(View.VISIBLE);

                        // The string is converted to seconds first, because the due below is built
                        // from sjc_kaishi.
                        sjc_kaishi = changetime(kaishih);
                        changestarttime();
                        // The due follows the start. Example: a start at 9:00 with a duration of
                        // 1800 gives a due of 9:30. With a zero duration the due is left as it
                        // was.
                        if(cxsj_zh != 0 && sjc_kaishi != 0) {
                            sjc_jiezhi = sjc_kaishi + cxsj_zh;//截止时间是开始时间+持续时间
                            changeduetime();
                        }
                        long timenow_dur = System.currentTimeMillis()/1000;//当前时间
                        // The automatic reminder runs only while position_tixing is 0 (no
                        // reminder), so an explicit choice is never replaced. The positions match
                        // the reminder list: 0 none, 1 at start, 2 ten minutes before. Example: a
                        // start 25 minutes ahead gives "600", 5 minutes ahead gives "1", and one
                        // already past gives "0".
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

                    if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                        if (cxsj_zh == 0){
                            FreeTime ft = null;
                            if (Config.toptime == DataUtil.timeToNowTime(System.currentTimeMillis())){
                                ft = homeActivity.getFreeTime((System.currentTimeMillis()/1000/5/60)*5*60);
                            }else{
                                ft = homeActivity.getFreeTime((Config.toptime/1000+ settingtime)/5/60*5*60);
                            }
                            // Unlike the start dialog, the due dialog takes the slot's end time
                            // rather than its start.
                            cal.setTimeInMillis(ft.getDueTime()*1000);
                            cxsj_zh = ft.getDurationTime();
                            tv_cxsj.setText((cxsj_zh/60)+getResources().getString(R.string.minute));
                        }else{
                            // With a start and a duration set, the suggested due is the start plus
                            // the duration, mirroring the start dialog.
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
                        tpPicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY)+1);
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
                        if (sfnls == 1) {
                            tv_jiezhi.setText(jiezhinh+" "+dayNames[DataUtil.getWeek(sjc_jiezhi*1000)]);
                        }else {
                            tv_jiezhi.setText(jiezhih+" "+dayNames[DataUtil.getWeek(sjc_jiezhi*1000)]);
                        }

                        // The due is converted to seconds before the start is derived from it.
                        sjc_jiezhi = changetime(jiezhih);
                        changeduetime();

                        // The start follows the due. Example: a due at 10:00 minus a duration of
                        // 3600 gives a start at 9:00.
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
                // last second of the day. The "yyyy-MM-dd HH:mm" format keeps only minutes, so the
                // end string reads 23:59.
                String second = Long.toString((cal.getTimeInMillis()/1000));

                kaishiallh = timeStamp2Date(second,"yyyy-MM-dd HH:mm");

                String second2 = Long.toString((cal.getTimeInMillis()/1000) + 24*3600 - 1);

                jiezhiallh = timeStamp2Date(second2,"yyyy-MM-dd HH:mm");

                sjc_kaishiall = changetime(kaishiallh );
                sjc_jiezhiall = changetime(jiezhiallh);
            }
        });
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

                // Tomorrow's range starts one day after today's midnight and ends 48*3600 - 1
                // seconds after it.
                String second = Long.toString((cal.getTimeInMillis()/1000) + 24*3600);

                kaishiallh = timeStamp2Date(second,"yyyy-MM-dd HH:mm");

                String second2 = Long.toString((cal.getTimeInMillis()/1000) + 48*3600 - 1);

                jiezhiallh = timeStamp2Date(second2,"yyyy-MM-dd HH:mm");

                sjc_kaishiall = changetime(kaishiallh );
                sjc_jiezhiall = changetime(jiezhiallh);
            }
        });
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

                // Only a date is chosen here. The time picker stays hidden and the range is fixed
                // to the whole chosen day.
                tpPicker.setVisibility(View.GONE);

                builder.setContentView(datetimepicker);
                //设置时间。24小时制
                tpPicker.setIs24HourView(true);
                final Calendar cal=Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());//获取当前时间到cal
                //设置日期
                if (!jiezhiallh.equals("0") && !jiezhiallh.equals("") && !jiezhiallh.equals(null)){
                    // jiezhiallh starts with the date, so its first space-separated part is the
                    // solar date label.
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

                        // jiezhiallnh starts with the lunar year, month and day label written by
                        // the confirm handler, and its first space-separated part is that label.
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
                    // This is the same conversion as in the start and due dialogs. sfnls and run
                    // are shared fields, so toggling here also changes how those dialogs open and
                    // what "sfnls" returns.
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
                        StringBuffer buffer =new StringBuffer();
                        String month = "";
                        String year = "";
                        String day = "";
                        // year, month and day stay "" in solar mode, so jiezhiallnh then begins
                        // with a space. It is read only while lunar mode is on.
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
                        // Unlike today and tomorrow, this range carries seconds: 00:00:00 to
                        // 23:59:59 of the chosen solar date. changetime receives this longer form
                        // as well.
                        buffer.append(23);
                        buffer.append(":");
                        buffer.append(59);
                        buffer.append(":");
                        buffer.append(59);

                        jiezhiallnh = year+month+day+" "+23+":"+59+":"+59;
                        jiezhiallh = buffer.toString();

                        // The part before the first space is the date shown in tv_zdy: the lunar
                        // label in lunar mode, the solar date otherwise.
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

                        // kaishiallnh mirrors the lunar label with 00:00:00 and is meaningful only
                        // in lunar mode.
                        kaishiallnh = year+month+day+" "+"00"+":"+"00"+":"+"00";
                        kaishiallh = buffer1.toString();

                        // Only the whole-day pair is set here. It replaces the timed start and due
                        // on confirm while the whole-day switch is on.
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
        tixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // In whole-day mode the reminder lead is the sum of a clock-hour part and a
                // days-before part, instead of the fixed list used for timed items.
                if (kgzt){
                    Calendar cal=Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.SECOND,0);
                    cal.set(Calendar.MINUTE,0);
                    cal.set(Calendar.MILLISECOND,0);
                    // Today's midnight in seconds is the base for counting whole days up to the
                    // chosen day.
                    long timenow = cal.getTimeInMillis()/1000;
                    String tixingstr = "";//定义一个提醒选择字符串
                    // With no whole-day start (0), or one before today, only the on-the-day option
                    // is offered.
                    if(sjc_kaishiall >= timenow) {
                        // The cast applies to the difference before dividing, so days is a whole
                        // number. Example: a start three days after today's midnight gives
                        // 259200/86400 = 3. That offers on the day plus 1 and 2 days before. More
                        // than 7 days offers up to 7 days before.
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
                        tixingstr = " " + getResources().getString(R.string.remindt) + " ";
                    }
                    // Splitting on "," keeps the spaces around each option. The comparisons below
                    // build the same space-padded strings, so the padding must match on both
                    // sides.
                    final String[] num_data2 = tixingstr.split(",");

                    final AlertDialog alertDialog;
                    alertDialog = new AlertDialog.Builder(ChooseTimeActivity.this).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    //先 show，后 setContentView  setContentView: Content must have a ViewGroup as a parent
                    window.setContentView(R.layout.remind_dialog2);
                    alertDialog.show();
                    alertDialog.getWindow().setContentView(R.layout.remind_dialog2);
                    Button wancheng = (Button) window.findViewById(R.id.wancheng);
                    //让键盘弹到 Dialog 上
                    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    // Selections reset on each open and are filled by the spinner callbacks.
                    // Confirming before any callback fires leaves 0 and "".
                    qttq1 = 0;
                    qttq2 = 0;
                    qttqxs1 = "";
                    qttqxs2 = "";
                    num = (Spinner) window.findViewById(R.id.num);
                    num2 = (Spinner) window.findViewById(R.id.num2);
                    final String[] num_data = { " 6:00 "," 7:00 "," 8:00 "," 9:00 "};
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChooseTimeActivity.this,R.layout.myspinner2,num_data);
                    num.setAdapter(adapter);
                    num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            qttqxs1 = num_data[position];
                            if (num_data[position].equals(" 6:00 ")){
                                // Each clock hour h maps to (24 - h) hours in seconds. Example:
                                // 6:00 gives 18*3600 = 64800 and 9:00 gives 15*3600 = 54000.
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
                            // The lead is the hour part plus the days part. Example: 8:00 with 2
                            // days before gives 57600 + 172800 = 230400.
                            tixingh = String.valueOf(qttq1+qttq2);
                            tv_tixing.setText(qttqxs2 + "  " + qttqxs1+getResources().getString(R.string.remind));
                            alertDialog.dismiss();
                        }
                    });
                }else{
                    String tixingstr = "";//定义一个提醒选择字符串
                    // Without a start, or once the start has passed, only "no reminder" is
                    // offered. The order of options must match the switch in the dismiss listener,
                    // because index i selects the lead for case i.
                    if(sjc_kaishi != 0) {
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

                    // The dialog receives the current position as a string, and position_tixing is
                    // read back when it is dismissed. 29 is the type value passed for the reminder
                    // list.
                    centerDialogRemind = new CenterDialogGeneral(ChooseTimeActivity.this, R.layout.general_item,listens,String.valueOf(position_tixing),remindstr,29);//29 提醒
                    centerDialogRemind.show();
                    //监听Dialog消失事件
                    centerDialogRemind.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // If position_tixing points past a shortened list, the index exception
                            // is caught and it is clamped to the last entry. Example: with only
                            // "no reminder" offered and a position of 2, it becomes 0, which then
                            // sets tixingh to "0".
                            try {
                                tv_tixing.setText(remindstr[position_tixing]);
                            }catch (Exception e){
                                position_tixing = remindstr.length - 1;
                                tv_tixing.setText(remindstr[position_tixing]);
                            }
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
                                    // Position 8 leaves the lead to showRemind2 and does not
                                    // change tixingh here.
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
                // The lunar repeat list is shorter, and its indexes map to different codes than
                // the solar list. The same repeat value therefore means different things in the
                // two modes.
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
                        // Any previous weekday and interval are cleared on every repeat choice.
                        // For "w", the confirm handler derives a weekday if none is chosen again.
                        repeat_week = "";
                        repeat_every = "0";
                        // The chosen index is kept in position_chongfu, widened to long.
                        position_chongfu = repeat;
                        if (sfnls==1){
                            tv_chongfu.setText(repeatdata2[repeat]);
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
                                    // The codes "d", "w", "m" and "y" are returned as "cycle". ""
                                    // means no repeat and hides the repeat-end row.
                                    chongfuh = "d";
                                    cfzj.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    chongfuh = "w";
                                    cfzj.setVisibility(View.VISIBLE);
                                    // showRepeat runs after chongfuh is set to "w", so the weekday
                                    // choice belongs to a weekly repeat.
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
                                    // Index 5 leaves chongfuh and the repeat-end row as they were
                                    // and hands over to showRepeat2.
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
                // centerDialogRepeatDue is only shown here. Its dismiss listener is attached at
                // the end of init, so the dialog must already exist when init runs.
                centerDialogRepeatDue.show();
            }
        });
        cxsj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The width is set in pixels from 300 dp after show, so the dialog keeps a fixed
                // width.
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

                String durtimestrconnect1 = "持续时间：";
                // The duration text shows whole hours, then leftover minutes. Example: 5400 gives
                // "1小时 30分钟", 3600 gives "1小时 " alone, and 0 gives "0分钟".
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
                        // The increment is undone if the end would reach
                        // DataUtil.timeToNowTime(start in ms)/1000 + 86400, or, with no start, if
                        // the duration would reach 86400 seconds. Example without a start: 85800 +
                        // 300 = 86100 stays, while 86100 + 300 = 86400 is undone.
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
                        // Decrements clamp at 0, so the duration never goes negative.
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

                wancheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A zero duration leaves the field empty here, unlike the dialog's own
                        // "0分钟".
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
                        // The due is recomputed as start plus duration. With either at 0 the due
                        // is cleared to 0, including a due set earlier through the due dialog.
                        if(cxsj_zh != 0 && sjc_kaishi != 0) {
                            sjc_jiezhi = sjc_kaishi + cxsj_zh;//截止时间
                        }else {
                            sjc_jiezhi = 0;
                        }

                        changeduetime();

                        alertDialog.dismiss();
                    }
                });
            }
        });

        centerDialogRepeatDue.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // position_chongfufinish 0 means no end, so Repeat_num goes back to "-1" and the
                // end time to 0. 1 hands over to showRepeatFinish. 2 clears the end time before
                // showRepeatFinish2.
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

}
