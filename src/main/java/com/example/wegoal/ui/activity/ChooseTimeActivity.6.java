package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseTimeActivity extends AppCompatActivity {
    /**
     * Start time in seconds.
     */
    private static long sjc_kaishi;//开始时间的时间戳
    /**
     * Twelve five-minute slots; the index is the minute divided by 5, rounded up.
     */
    private String []minuts = {"00","05","10","15","20","25","30","35","40","45","50","55"};
    private String kaishih = "0";//开始时间
    /**
     * Leap-month flag passed to lunarToSolar for the lunar date held in the picker.
     */
    private boolean run = false;
    private static String []dayNames;
    /**
     * 1 shows dates in lunar form and 0 in solar form. The dialog switch changes it, which also
     * affects later calls to changestarttime.
     */
    private  int sfnls = 0;//判断是否要农历显示

    private TextView tv_cfjiezhi;//重复结束时间的显示
    private TextView nong1,nong2;
    private String jiezhih_repeat = "";//重复结束时间
    private String jiezhinh_repeat = "";
    private long sjc_jiezhi_repeat = 0;
    private String kaishinh = "";
    private TextView tv_kaishi;//开始时间显示
    private String Repeat_num = "-1";//默认重复次数
    /**
     * 显示开始时间
     */
    private void changestarttime() {
        Calendar calendar = Calendar.getInstance();
        // sjc_kaishi is in seconds, so it is scaled to milliseconds for Calendar and for
        // DataUtil.getWeek.
        calendar.setTimeInMillis(sjc_kaishi*1000);
        StringBuffer kaishif = new StringBuffer();
        String year1= "";
        String month1 = "";
        String day1 = "";
        if(sfnls==1) {
            long[] lily = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            // Index 6 of calElement equal to 1 adds the 闰 prefix to the month name.
            if (lily[6] != 1) {
                month1 = Util.getLunarNameOfMonth((int) lily[1]) + getResources().getString(R.string.mouth);
            } else {
                month1 = "闰" + Util.getLunarNameOfMonth((int) lily[1]) + getResources().getString(R.string.mouth);
            }
            year1 = lily[0] + getResources().getString(R.string.year);
            day1 = Util.getLunarNameOfDay((int) lily[2]);
        }else{
            // Solar mode puts the date in front of the time. Lunar mode keeps the date in kaishinh
            // instead.
            kaishif.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            kaishif.append(" ");
        }
        // Zero-pads the hour to two digits, for example 9 becomes "09".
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
        int a = 0;
        // Minutes are rounded up to the next five-minute slot, giving an index into minuts: 7
        // gives 7/5+1 = 2 ("10"), and 15 stays at 3 ("15").
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            a = calendar.get(Calendar.MINUTE) / 5;
        } else {
            a = calendar.get(Calendar.MINUTE) / 5 + 1;
        }
        // A minute of 56 to 59 gives index 12, which is past the end of minuts. It wraps to 0
        // ("00") and leaves the hour already appended unchanged, so 9:58 shows as "09:00".
        if (a == 12) {
            a = 0;
        }
        kaishif = kaishif.append(minuts[a]);
        // In solar mode year1, month1 and day1 stay empty, so kaishinh starts with a space. It is
        // shown only when sfnls is 1.
        kaishinh = year1+month1+day1+" "+kaishih+minuts[a];
        // kaishih held only the "HH:" prefix until here. From now on it holds the full text built
        // in kaishif, with the solar date only when sfnls is 0.
        kaishih = kaishif.toString();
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
        // Set to "0" as soon as the dialog opens, whether or not the user confirms.
        Repeat_num = "0";
        final String Week;
        CustomDialog.Builder builder = new CustomDialog.Builder(ChooseTimeActivity.this);
        View v = View.inflate(ChooseTimeActivity.this, R.layout.datetimepicker, null);
        final DatePicker date = (DatePicker) v.findViewById(R.id.dpPicker);
        TimePicker time = (TimePicker) v.findViewById(R.id.tpPicker);
        // Only a date is chosen here; the time is added on confirm.
        time.setVisibility(View.GONE);

        final TextView dptext = (TextView) v.findViewById(R.id.dptext);
        final ImageView nl_switch = (ImageView)v.findViewById(R.id.nl_switch);
        builder.setContentView(v);
        int year = 0;
        int month = 0;
        int day = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // With no saved end time, the dialog starts from today. Otherwise it parses the date part
        // of jiezhih_repeat.
        if (jiezhih_repeat.equals("") || jiezhih_repeat.equals(null)) {
           String dateString_setday = String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar1 = Calendar.getInstance();
            // If parsing fails, the current date is used for the weekday.
            Date date1 =new Date();
            try {
                date1 = sdf.parse(dateString_setday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar1.setTime(date1);
            // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives a 0-based index into
            // dayNames, with Sunday at 0.
            Week = String.valueOf(calendar1.get(Calendar.DAY_OF_WEEK) - 1);
            int week=Week.equals("")||Integer.parseInt(Week)<0?0:Integer.parseInt(Week);
            long []lily1 = null;
            if(sfnls==1){
                nl_switch.setImageResource(R.mipmap.switch_on);
                lily1=ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
                year=(int)lily1[0];
                // DatePicker months are 0-based while calElement index 1 is 1-based as used here.
                // Hence the -1 here and the +1 when naming the month.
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
            // jiezhih_repeat has the form "yyyy-MM-dd HH:mm:ss". Only the part before the space is
            // split into year, month and day.
            String[] hs1 = jiezhih_repeat.split(" ");
            String[] strings =hs1[0].split("-");
            int week1 = 0;
            // Reformatted with zero padding so the strict yyyy-MM-dd parse accepts single-digit
            // fields.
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
                // jiezhinh_repeat is "<lunar date> 23:59:59"; only the date part before the space
                // is shown.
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
        // Earlier init calls pass a null listener so that seeding the picker does not fire the
        // handler. The handler is attached only once the picker holds its starting values.
        date.init(date.getYear(), date.getMonth(), date.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year1, int month1, int date1) {
                String dateString;
                if(sfnls==1){
                    // In lunar mode the picker holds lunar year, month and day. They go through
                    // lunarToSolar with the run flag to get the real date for the weekday.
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
                    // The 闰 prefix is chosen by index 6 of calElement for the converted solar
                    // date, not by the run flag.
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
        nl_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dateString;
                if(sfnls==0){
                    sfnls=1;
                    nong1.setVisibility(View.VISIBLE);
                    nong2.setVisibility(View.VISIBLE);
                    nl_switch.setImageResource(R.mipmap.switch_on);
                    // The string is built from the solar values before the picker is switched to
                    // lunar. This keeps the weekday lookup below on the real date.
                    dateString = String.format("%d-%02d-%02d",date.getYear(),date.getMonth()+1,date.getDayOfMonth());
                    long[]nlu=ChinaDate.calElement(date.getYear(), date.getMonth()+1, date.getDayOfMonth());
                    // run records whether the converted date lies in a leap month. lunarToSolar
                    // needs it later to map the picker's lunar values back.
                    if(nlu[6]==0){
                        run=false;
                    }else{
                        run=true;
                    }
                    // Re-seeding with a null listener removes the handler, so the lunar values do
                    // not reach a handler while sfnls already says lunar. The handler is
                    // reinstalled at the end of this click.
                    date.init((int)nlu[0], (int)nlu[1]-1,(int) nlu[2], null);
                }else{
                    sfnls=0;
                    nong1.setVisibility(View.GONE);
                    nong2.setVisibility(View.GONE);
                    nl_switch.setImageResource(R.mipmap.switch_off);
                    int []solar=LunarCalendar.lunarToSolar(date.getYear(),date.getMonth()+1,date.getDayOfMonth(),run);
                    date.init(solar[0],solar[1]-1,solar[2],null);
                    // Built after converting back, so it also holds the solar date.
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
                    // Here the prefix follows run, set when switching to lunar, rather than a
                    // fresh calElement lookup.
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
                        StringBuffer buffer = new StringBuffer();
                        String year1= "";
                        String month1 = "";
                        String day1 = "";
                        if(sfnls==1){
                            // The stored end string is always the solar date, even in lunar mode.
                            // Only the displayed text in jiezhinh_repeat is lunar.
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
                        // The end is fixed at 23:59:59 so the whole chosen day counts. The time
                        // picker is hidden, so no other time can be picked.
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
                        // Must run after jiezhih_repeat is assigned, since it reads the new value.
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

}
