package com.example.wegoal.ui.activity;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.ui.home.util.DataUtil;
import java.util.Calendar;
import java.util.Date;

public class NewActionActivity extends AppCompatActivity {
    private String repeat_every="0";
    private String repeat_week="";
    /**
     * There are twelve 5-minute slots, and a slot's index times 5 gives its minute.
     */
    private String[] minuts = new String[]{"00","05","10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private boolean[] multi_week={false,false,false,false,false,false,false};// 0~6代表周日~周六的重复
    private Spinner num, sp1;
    private LinearLayout cfzj;
    private TextView tv_chongfu, tv_kaishi;
    private String weekxs;
    /**
     * Index 0 means repeating on the start date's day of month and index 1 means the month's end.
     * The click handlers keep exactly one of them true.
     */
    private boolean[] multi_yue={true,false};
    /**
     * Both start timestamps are in seconds; they are multiplied by 1000 wherever a Calendar or
     * Date needs milliseconds. They are static, so every instance of this activity shares them.
     */
    private static long sjc_kaishi,sjc_kaishiall;
    private int repeat2016_frequency;
    private String[] weeks;
    private String kaishih = "0";
    private String chongfuh = "";
    /**
     * When sfnls equals 1, the start time is shown in the lunar calendar.
     */
    private int sfnls = 0;
    /**
     * When kgzt is true, sjc_kaishiall is used as the start instead of sjc_kaishi.
     */
    private boolean kgzt = false;
    private String kaishinh = "";
    private long position_chongfu = 10000L;
    private void showRepeat2() {
        // AlertDialog builds its own content when first shown, so show() must run before
        // setContentView() or the custom layout would be replaced.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeatdialog);
        alertDialog.show();//显示出来
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//弹出键盘 关键所在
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
        Calendar calendar=Calendar.getInstance();
        if(kgzt)
            calendar.setTimeInMillis(sjc_kaishiall*1000);
        else
            calendar.setTimeInMillis(sjc_kaishi*1000);
        benri.setText(calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date));
        // This highlights the same-day option when it is the current choice. The check below may
        // override it for late days of the month.
        if(multi_yue[0]){
            benri.setTextColor(Color.parseColor("#ffffff"));
            l_benri.setBackgroundResource(R.drawable.circleb);
        }
        // From day 28 onward only the month-end option is offered. The same-day option is hidden,
        // and the selection is forced to month end whatever was chosen before.
        if(calendar.get(Calendar.DAY_OF_MONTH)>=28){
            l_benri.setVisibility(View.GONE);
             yuedi.setTextColor(Color.parseColor("#ffffff"));
             l_yuedi.setBackgroundResource(R.drawable.circleb);
            multi_yue[0]=false;
            multi_yue[1]=true;
        }

        String[] strings = {"天", "周", "月", "年"};
        String[] data_ri = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
        ArrayAdapter<String> zst = new ArrayAdapter<String>(this, R.layout.myspinner, strings);
        zst.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//下啦
        sp1.setAdapter(zst);
        ArrayAdapter<String> zstdt = new ArrayAdapter<String>(this, R.layout.myspinner2, data_ri);
        num.setAdapter(zstdt);
        // Spinner positions 0 to 3 stand for "d", "w", "m" and "y" and must stay in the order of
        // strings. num's position is repeat_every minus one, so "1" maps to position 0.
        if (chongfuh.equals("d")) {
            sp1.setSelection(0, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        } else if (chongfuh.equals("w")) {
            sp1.setSelection(1, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.VISIBLE);
            rl_2.setVisibility(View.GONE);
            if(multi_week[0]){
                week_0.setTextColor(Color.parseColor("#ffffff"));
                l_week_0.setBackgroundResource(R.drawable.circleb);
            }else {
                week_0.setTextColor(Color.parseColor("#212121"));
                l_week_0.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[1]){
                week_1.setTextColor(Color.parseColor("#ffffff"));
                l_week_1.setBackgroundResource(R.drawable.circleb);
            }else {
                week_1.setTextColor(Color.parseColor("#212121"));
                l_week_1.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[2]){
                week_2.setTextColor(Color.parseColor("#ffffff"));
                l_week_2.setBackgroundResource(R.drawable.circleb);
            }else {
                week_2.setTextColor(Color.parseColor("#212121"));
                l_week_2.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[3]){
                week_3.setTextColor(Color.parseColor("#ffffff"));
                l_week_3.setBackgroundResource(R.drawable.circleb);
            }else {
                week_3.setTextColor(Color.parseColor("#212121"));
                l_week_3.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[4]){
                week_4.setTextColor(Color.parseColor("#ffffff"));
                l_week_4.setBackgroundResource(R.drawable.circleb);
            }else {
                week_4.setTextColor(Color.parseColor("#212121"));
                l_week_4.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[5]){
                week_5.setTextColor(Color.parseColor("#ffffff"));
                l_week_5.setBackgroundResource(R.drawable.circleb);
            }else {
                week_5.setTextColor(Color.parseColor("#212121"));
                l_week_5.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[6]){
                week_6.setTextColor(Color.parseColor("#ffffff"));
                l_week_6.setBackgroundResource(R.drawable.circleb);
            }else {
                week_6.setTextColor(Color.parseColor("#212121"));
                l_week_6.setBackgroundResource(R.drawable.circlea);
            }
        }else if(chongfuh.equals("m")){
            sp1.setSelection(2, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.GONE);
            rl_2.setVisibility(View.VISIBLE);
            if(multi_yue[0]){
                benri.setTextColor(Color.parseColor("#ffffff"));
                l_benri.setBackgroundResource(R.drawable.circleb);
            }else {
                benri.setTextColor(Color.parseColor("#212121"));
                l_benri.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_yue[1]){
                yuedi.setTextColor(Color.parseColor("#ffffff"));
                l_yuedi.setBackgroundResource(R.drawable.circleb);
            }else {
                yuedi.setTextColor(Color.parseColor("#212121"));
                l_yuedi.setBackgroundResource(R.drawable.circlea);
            }
        }else if(chongfuh.equals("y")){
            sp1.setSelection(3, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        }
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(0xFF212121);
                repeat2016_frequency = position;
                // rl_1 holds the weekday picker and rl_2 the month-day picker. Daily and yearly
                // repeats use INVISIBLE for rl_1 rather than GONE, so the row keeps its space.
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
                } else {
                    rl_1.setVisibility(View.INVISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // repeat_every is kept as a 1-based string from "1" to "30", one more than the
               // spinner position.
               repeat_every=String.valueOf(position+1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each weekday cell toggles independently, so any number of days, including none,
                // may be ticked.
                if(multi_week[0]){
                    multi_week[0]=false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                }
                else {
                    multi_week[0]=true;
                    week_0.setTextColor(Color.parseColor("#ffffff"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[1]){
                    multi_week[1]=false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[1]=true;
                    week_1.setTextColor(Color.parseColor("#ffffff"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[2]){
                    multi_week[2]=false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[2]=true;
                    week_2.setTextColor(Color.parseColor("#ffffff"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }

            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[3]){
                    multi_week[3]=false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[3]=true;
                    week_3.setTextColor(Color.parseColor("#ffffff"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }


            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[4]){
                    multi_week[4]=false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[4]=true;
                    week_4.setTextColor(Color.parseColor("#ffffff"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[5]){
                    multi_week[5]=false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[5]=true;
                    week_5.setTextColor(Color.parseColor("#ffffff"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[6]){
                    multi_week[6]=false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[6]=true;
                    week_6.setTextColor(Color.parseColor("#ffffff"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        // The month options act as a radio pair: tapping the selected one does nothing, and
        // tapping the other swaps both flags and colours, so exactly one stays true.
        l_benri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!multi_yue[0]){
                    multi_yue[0]=true;
                    benri.setTextColor(Color.parseColor("#ffffff"));
                    l_benri.setBackgroundResource(R.drawable.circleb);
                    multi_yue[1]=false;
                    yuedi.setTextColor(Color.parseColor("#212121"));
                    l_yuedi.setBackgroundResource(R.drawable.circlea);
                }

            }
        });
        l_yuedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!multi_yue[1]){
                    multi_yue[1]=true;
                    yuedi.setTextColor(Color.parseColor("#ffffff"));
                    l_yuedi.setBackgroundResource(R.drawable.circleb);
                    multi_yue[0]=false;
                    benri.setTextColor(Color.parseColor("#212121"));
                    l_benri.setBackgroundResource(R.drawable.circlea);
                }
            }
        });
        // Confirming rebuilds repeat_week from scratch and writes the summary for the chosen unit
        // into tv_chongfu, then shows cfzj and closes the dialog.
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  repeat_week ="";
                  position_chongfu = 5;
                  for(int i=0;i<multi_week.length;i++){
                    if(multi_week[i]){
                        repeat_week +=i+"|";

                    }
                }
                weekxs=repeat_week;
                // repeat_week holds the ticked indices, each followed by "|". For example, Sunday
                // and Tuesday give "0|2|", which becomes "周日,周二," and then "周日,周二" once the last
                // character is cut. The digit replacements cannot clash because the inserted names
                // contain no digits.
                if(!weekxs.equals("")){
                    weekxs=weekxs.replaceAll("0","周日");
                    weekxs=weekxs.replaceAll("1","周一");
                    weekxs=weekxs.replaceAll("2","周二");
                    weekxs=weekxs.replaceAll("3","周三");
                    weekxs=weekxs.replaceAll("4","周四");
                    weekxs=weekxs.replaceAll("5","周五");
                    weekxs=weekxs.replaceAll("6","周六");
                    weekxs=weekxs.replaceAll("\\|",",");
                    // This removes the trailing comma left by the last "|". It is only reached
                    // when at least one day was ticked, so the string is never empty here.
                    weekxs=weekxs.substring(0,weekxs.length()-1);
                }

                if(chongfuh.equals("d"))
                    tv_chongfu.setText("每"+repeat_every+"天重复");
                else if(chongfuh.equals("w")) {
                        // move the start to the first selected weekday within the next week
                        if (kgzt) {
                            Date date_kaishiall;
                            searchAll:
                            for (long timestart = sjc_kaishiall; timestart <= sjc_kaishiall + 7 * 24 * 60 * 60; timestart += 24 * 60 * 60) {
                                date_kaishiall = new Date((long) timestart * 1000);
                                for (int i = 0; i < multi_week.length; i++) {
                                    // Date.getDay() returns 0 for Sunday through 6 for Saturday in
                                    // the default time zone, which matches the indexing of
                                    // multi_week, so the inner loop only finds the single matching
                                    // index.
                                    if (date_kaishiall.getDay() == i) {
                                        if (multi_week[i]) {
                                            sjc_kaishiall = timestart;
                                            break searchAll;
                                        }
                                    }
                                }
                            }
                        } else {
                            Date date_kaishiall;
                            search:
                            for (long timestart = sjc_kaishi; timestart <= sjc_kaishi + 7 * 24 * 60 * 60; timestart += 24 * 60 * 60) {
                                date_kaishiall = new Date((long) timestart * 1000);
                                for (int i = 0; i < multi_week.length; i++) {
                                    if (date_kaishiall.getDay() == i) {
                                        if (multi_week[i]) {
                                            sjc_kaishi = timestart;
                                            changestarttime();
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    tv_chongfu.setText("每"+repeat_every+"周重复 "+weekxs);
                }
                else if(chongfuh.equals("m")){
                    String ryz="";
                    // For a monthly repeat, repeat_week is "-1" when it falls on the month's end
                    // and empty when it falls on the start date's day of month.
                    if(multi_yue[1]){
                        repeat_week="-1";
                        ryz="月底";
                    }else {
                        repeat_week = "";
                        Calendar calendar=Calendar.getInstance();
                        if(kgzt)
                            calendar.setTimeInMillis(sjc_kaishiall*1000);
                        else
                            calendar.setTimeInMillis(sjc_kaishi*1000);
                        ryz =calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date);
                    }
                    tv_chongfu.setText("每"+repeat_every+"月    "+ryz+"重复");
                }
               else if(chongfuh.equals("y"))
                    tv_chongfu.setText("每"+repeat_every+"年重复");
                cfzj.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * This rebuilds kaishih and kaishinh from sjc_kaishi and writes the chosen form to tv_kaishi
     * together with the weekday.
     */
    private void changestarttime() {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(sjc_kaishi*1000);
        StringBuffer buffer = new StringBuffer();
        String nian="";
        String yue="";
        String ri="";
        if(sfnls==1){
            // lunar calendar display
            long[] lunar = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
            // Going by its use here, the lunar result holds the year in [0], the month in [1], the
            // day in [2], and a leap-month flag in [6], where 1 means leap.
            yue = (int) lunar[6]==1
                    ? "闰"+Util.getLunarNameOfMonth((int) lunar[1])+getResources().getString(R.string.mouth)
                    : Util.getLunarNameOfMonth((int) lunar[1])+getResources().getString(R.string.mouth);
            nian = (int) lunar[0]+getResources().getString(R.string.year);
            ri = Util.getLunarNameOfDay((int) lunar[2]);
        }else {
            // Only the Gregorian branch writes a date into buffer. In lunar mode kaishih therefore
            // holds just " HH:mm", and kaishinh carries the lunar date. In Gregorian mode kaishinh
            // holds just " HH:mm".
            buffer.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH)));
        }
        buffer.append(" ");
        String shi;
        if(calendar.get(Calendar.HOUR_OF_DAY)<10){
            buffer.append("0");
            buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            shi = "0"+calendar.get(Calendar.HOUR_OF_DAY)+":";
        }else {
            buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            shi = calendar.get(Calendar.HOUR_OF_DAY)+":";
        }
        // round minutes up to the next 5-minute slot
        int index;
        // Minutes are rounded up to a 5-minute slot. For example, minute 23 gives 23/5 = 4 with a
        // remainder, so the index is 5 and the text is "25". Minute 20 gives exactly 4, so the
        // text is "20".
        if(calendar.get(Calendar.MINUTE)%5==0)
            index = calendar.get(Calendar.MINUTE)/5;
        else
            index = calendar.get(Calendar.MINUTE)/5+1;
        // Minutes 56 to 59 give index 12. It wraps to slot 0 so that minuts, which has 12 entries,
        // is never read past index 11. The hour text above was already built and is not changed
        // here.
        if(index==12)
            index=0;
        buffer.append(minuts[index]);
        kaishinh = nian+yue+ri+" "+shi+minuts[index];
        kaishih = buffer.toString();
        if(sfnls==1)
            tv_kaishi.setText(kaishinh+" "+weeks[DataUtil.getWeek(sjc_kaishi*1000)]);
        else
            tv_kaishi.setText(kaishih+" "+weeks[DataUtil.getWeek(sjc_kaishi*1000)]);
    }

    }
