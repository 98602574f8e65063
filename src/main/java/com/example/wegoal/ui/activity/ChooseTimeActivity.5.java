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
import java.util.Calendar;
import java.util.Date;

public class ChooseTimeActivity extends AppCompatActivity {

    /**
     * These start times are static, so they are shared by all instances of this activity and
     * outlive any single one.
     */
    private static long sjc_kaishi;//选择的开始时间(long,秒)
    private static long sjc_kaishiall;
    private TextView tv_chongfu;//重复间隔

    private LinearLayout cfzj;
    private Spinner num;
    private Spinner sp1;
    private String weekxs;//重复时间中周几的显示文字
    private String repeat_week;//重复时间中周几 格式为 “0|1|”
    private int repeat2016_frequency;
    private String chongfuh = "";
    private boolean kgzt=false;//true/false--全天/非全天
    private long position_chongfu=10000;

    /**
     * Index i pairs with week_i and l_week_i, and the index is also the digit written into
     * repeat_week. Days toggle independently, so any set, including none, is allowed.
     */
    private boolean[] multi_week = {false, false, false, false, false, false, false};  // 选择的星期（周日至周六）
    /**
     * Index 0 is "same day each month" and index 1 is "month end". The default picks the same day.
     */
    private boolean[] multi_yue = {true, false};

    private String repeat_every="0";//重复间隔数，用于重复“天”、“周”、“月”、“年”

    /**
     * 显示重复选择框
     */
    private void showRepeat2() {
        // The custom layout is set only after the first show(). AlertDialog installs its own
        // content when it is first shown, so setting the view earlier would be replaced.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.repeatdialog);
        dialog.show();
        // AlertDialog sets this flag when it sees no text input, and it keeps the soft keyboard
        // from showing. Clearing it lets the custom layout take input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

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
        Calendar calendar = Calendar.getInstance();
        // Start times are kept in seconds and turned into milliseconds here, so 1,000 s becomes
        // 1,000,000 ms. All-day mode (kgzt true) reads sjc_kaishiall instead of sjc_kaishi.
        if(kgzt){//起始时间
            calendar.setTimeInMillis(sjc_kaishiall * 1000);
        }else{
            calendar.setTimeInMillis(sjc_kaishi * 1000);
        }
        benri.setText(calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date));

        // A selected option is drawn as white text on circleb, and an unselected one as #212121 on
        // circlea. Every toggle below keeps this pairing.
        if(multi_yue[0]==true){
            benri.setTextColor(Color.parseColor("#ffffff"));
            l_benri.setBackgroundResource(R.drawable.circleb);
        }
        // Days 28 to 31 force "month end" on every open, overriding whatever multi_yue held, and
        // hide the same-day option. For example, a start on the 30th opens with month end
        // selected. This runs before the "m" branch below, so that branch then paints month end as
        // selected.
        if(calendar.get(Calendar.DAY_OF_MONTH) >= 28){
            //不允许选择本日，改为月底
            l_benri.setVisibility(View.GONE);
            yuedi.setTextColor(Color.parseColor("#ffffff"));//进去时选月底
            l_yuedi.setBackgroundResource(R.drawable.circleb);
            multi_yue[0] = false;
            multi_yue[1] = true;
        }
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

        // These branches run only when chongfuh is "d", "w", "m" or "y". On the first open it is
        // "", so both spinners stay at index 0. repeat_every must then parse to 1..30, matching
        // the 30 entries of str2. A non-numeric value throws NumberFormatException.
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
            // The weekday circles are repainted from multi_week so a reopened dialog shows the
            // days picked earlier.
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
            // Both month options are repainted here because the day-28 rule above may have changed
            // multi_yue.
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
                TextView tv = (TextView) view;
                tv.setTextColor(0xff212121);    //设置颜色
                // The position follows the order of str: 0 day, 1 week, 2 month, anything else
                // year. chongfuh takes the matching code so the next open restores the same
                // spinner and panels.
                repeat2016_frequency = position;
                if (repeat2016_frequency == 0) {
                    // INVISIBLE keeps the weekday row's space, so the dialog keeps its height for
                    // day and year. Month uses GONE so the month row can take that place.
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
                // Spinner positions start at 0 while intervals start at 1, so position 0 stores
                // "1" and position 29 stores "30".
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

                // The toggle flips the flag and the look together, so the stored state and the
                // screen stay in step. The six handlers below follow the same rule for their own
                // index.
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

                // Pressing the option that is already selected does nothing. This keeps one of the
                // two month options always selected, like a radio pair.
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

                // Same radio rule as above, seen from the month-end side.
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

                // repeat_week is rebuilt from scratch on every Done. It lists the picked day
                // indexes, Sunday = 0, each followed by "|". The month branch below overwrites it
                // with "-1" for month end, or "" otherwise.
                repeat_week = "";
                position_chongfu = 5;
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i] ) {
                        repeat_week += i + "|";
                    }
                }

                //转化为文字
                weekxs = repeat_week;
                // Digits are replaced before the bars, and none of the replacement words contain a
                // digit, so no day is replaced twice. For example, "0|2|" becomes "周日,周二," and
                // then "周日,周二" once the trailing comma is cut. With no day selected the string
                // stays "" and is shown as empty.
                if (!weekxs.equals("")) { //多个repeat
                    weekxs = weekxs.replaceAll("0", "周日");
                    weekxs = weekxs.replaceAll("1", "周一");
                    weekxs = weekxs.replaceAll("2", "周二");
                    weekxs = weekxs.replaceAll("3", "周三");
                    weekxs = weekxs.replaceAll("4", "周四");
                    weekxs = weekxs.replaceAll("5", "周五");
                    weekxs = weekxs.replaceAll("6", "周六");
                    // replaceAll takes a regular expression, so the bar must be escaped. A bare
                    // "|" would match the empty string.
                    weekxs = weekxs.replaceAll("\\|", ",");
                    weekxs = weekxs.substring(0, weekxs.length() - 1);
                }
                if(chongfuh.equals("d")){
                    tv_chongfu.setText("每" + repeat_every +"天重复");
                }else if (chongfuh.equals("w")) {
                    if(kgzt){
                        // The scan steps one day (86400 s) at a time from the start up to 604800 s
                        // (7 × 86400) later, so 8 instants are checked, both ends included. A
                        // match moves the start time itself to that day.
                        for (long temp = sjc_kaishiall; temp <= sjc_kaishiall + 604800; temp += 86400) {
                            Date date = new Date(temp * 1000);
                            for (int i = 0; i < multi_week.length; i++) {
                                if (date.getDate() == i) {
                                    if (multi_week[i] == true) {
                                        sjc_kaishiall = temp;
                                        break;
                                    }
                                }
                            }
                        }
                        tv_chongfu.setText("每" + repeat_every + "周重复 "+weekxs);
                    }else {
                        // Same day-by-day scan as the all-day branch, applied to the non-all-day
                        // start. Here each match also calls changestarttime().
                        for (long temp = sjc_kaishi; temp <= sjc_kaishi + 604800; temp += 86400) {
                            Date date = new Date(temp * 1000);
                            for (int i = 0; i < multi_week.length; i++) {
                                if (date.getDate() == i) {
                                    if (multi_week[i] == true) {
                                        sjc_kaishi = temp;
                                        changestarttime();
                                        break;
                                    }
                                }
                            }
                        }
                        tv_chongfu.setText("每" + repeat_every + "周重复 "+weekxs);
                    }
                }else if(chongfuh.equals("m")){
                    String rq = "";
                    // multi_yue always has exactly one entry true, so this choice between month
                    // end and a day number is never ambiguous.
                    if (multi_yue[1] == true) {
                        repeat_week = "-1";//月底
                        rq = "月底";
                    }else{
                        repeat_week = "";
                        rq =  "";
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis()) ;
                        // The day number shown here is read from the current clock, not from the
                        // start time used for benri above.
                        rq = calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date);
                    }
                    tv_chongfu.setText("每" + repeat_every + "月    " +rq+ "重复");
                }else if(chongfuh.equals("y")) {
                    tv_chongfu.setText("每" + repeat_every + "年重复");
                }

                // tv_chongfu and cfzj must already be set up before Done is pressed. This handler
                // only writes to them.
                cfzj.setVisibility(View.VISIBLE);

                // The dialog closes only after all the summary fields have been written.
                dialog.dismiss();
            }
        });

    }

}
