package com.example.wegoal.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.StatusBarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *
 * 本文件为活动界面定义了设置开始时间 结束时间 重复周期 提醒并在界面上显示所对应时间的一部分功能
 * 并在此文件中定义了处理时间和周期显示的函数 提醒的对话框函数
 *
**/
public class ChooseTimeActivity extends AppCompatActivity{

    //用于显示时间格式
    private TextView tv_kaishi;
    private TextView tv_jiezhi;
    //显示和设置提醒以及重复周期
    private TextView tv_cfjiezhi;
    private TextView tv_tixing;
    //顶部完成选项和重复状态显示
    private TextView finish;
    private TextView tv_chongfu;
    //显示农历日期
    private TextView nong1;
    private TextView nong2;
    private TextView tv_zdy;
    //提醒天数下拉框
    private Spinner num;
    //用于设置开关开始不开始时间
    static private long sjc_kaishiall = 0;
    static private long sjc_jiezhiall = 0;
    /**
     * These timestamps are in seconds, with 0 for not set. Being static, they are shared by every
     * instance and outlive a recreated activity.
     */
    static private long sjc_kaishi = 0;
    static private long sjc_jiezhi = 0;
    private String kaishih = "0";
    private String kaishiallh = "0";
    private String jiezhih = "0";
    private String jiezhiallh = "0";
    private String jiezhinh_repeat = "";
    private boolean kgzt = false;
    //用于设置开关开始不开始时间----
    //农历时间
    private String kaishinh = "";
    private String jiezhinh = "";
    private String kaishiallnh = "";
    private String jiezhiallnh = "";
    //----
    private RelativeLayout cxsj1;
    //设置分钟为5的倍数
    private String minuts[] = {"00","05","10","15","20","25","30","35","40","45",
            "50","55"};
    //重复功能需要的参数
    private long sjc_jiezhi_repeat = 0;
    private String Repeat_num = "-1";
    //默认提醒提前十分钟
    private String tixingh = "600";
    //区分重复与全天
    private LinearLayout createaction_cf;
    private LinearLayout createaction_qt;
    private RelativeLayout tixing;
    private RelativeLayout quantian;
    private RelativeLayout jiezhi;
    //开启或关闭全天的开关按钮
    private ImageView collectbox_switch;
    //为了设置完成和back键联合到点击状态
    private boolean isRemind = false;
    static public int position_tixing = 2;
    //获取从外部传进来的值
    private String xs_chongfu;
    //设置是否显示开始时间
    private ImageView starttimeimg;
    //设置全天开始和结束时间的图标
    private ImageView im_jt1;
    private ImageView im_jt2;
    private ImageView im_mt1;
    private ImageView im_mt2;
    //为了控制返回键与完成结合
    private boolean isReminds = false;
    //为了控制重复的position
    static public int position_chongfufinish;
    private int sfnls = 0;
    private static String[] dayNames;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns result code 3 before finishing, and super still handles the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(3);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    //根据结束时间戳更新结束时间的显示（公历或农历）
    private void changeduetime(){
        // A 0 end timestamp means no end time, so both texts are cleared.
        if (sjc_jiezhi == 0) {
            jiezhinh = "";
            jiezhih = "";
            tv_jiezhi.setText("");
        } else {

            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(sjc_jiezhi * 1000);
            // In lunar mode the date goes only into the lunar strings, so sb and jiezhih hold just
            // " HH:mm".
            StringBuffer sb = new StringBuffer();
            String numyuei_nongli = "";
            String numkaiyri_nongli = "";
            String year = "";
            if (sfnls == 1){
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
            int index = ca.get(Calendar.MINUTE);
            int temp;
            // Minutes are rounded up to the next multiple of five to pick a minuts entry. For
            // example, 13 gives index 3, "15", and 20 stays at index 4.
            if(index%5 == 0){
                temp = index/5;
            }else{
                temp = index/5 + 1;
            }
            // minuts has 12 entries, so index 12, from minutes 56 to 59, wraps to 0 and is shown
            // as "00".
            if(temp == 12){
                temp = 0;
            }
            sb.append(minuts[temp]);
            jiezhinh = year + numyuei_nongli +numkaiyri_nongli + " " + numshi + minuts[temp];
            jiezhih = sb.toString();
            if (sfnls == 1){
                // dayNames must be filled before this runs, since it is indexed by the weekday
                // from DataUtil.getWeek.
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
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        Date d = new Date(sjc_kaishi*1000);
        Date j = new Date(sjc_jiezhi*1000);
        // All-day means start at 00:00:00 and end at 23:59:59 of the same local date. Any other
        // pair leaves the switch off.
        if(d.getYear() == j.getYear() && d.getMonth() == j.getMonth() && d.getDate() == j.getDate() &&
                d.getHours() == 0 && d.getMinutes() == 0 &&  d.getSeconds() == 0 &&
                j.getHours() == 23 && j.getMinutes() == 59 &&  j.getSeconds() == 59 ){
            //全天：打开开关
            collectbox_switch.setImageResource(R.mipmap.switch_on);
            createaction_cf.setVisibility(View.GONE);
            createaction_qt.setVisibility(View.VISIBLE);
            kgzt = true;

            im_jt1.setVisibility(View.GONE);
            im_jt2.setVisibility(View.GONE);
            im_mt1.setVisibility(View.GONE);
            im_mt2.setVisibility(View.GONE);

            tv_zdy.setText(getResources().getString(R.string.zdy));

            // The loaded times are copied into the all-day fields, so the all-day view starts from
            // the same values.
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

                // jiezhiallh must start with a hyphenated year-month-day before the first space,
                // or parseInt throws NumberFormatException.
                String dayh[] = jiezhiallh.split(" ");
                String dayh1[] = dayh[0].split("-");
                String str = String.format("%d-%02d-%02d",Integer.parseInt(dayh1[0]),Integer.parseInt(dayh1[1]),Integer.parseInt(dayh1[2]));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calnd = Calendar.getInstance();
                Date datet = new Date();
                // If parsing fails, datet keeps the current time.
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

        tv_chongfu.setText(xs_chongfu);
        if (sfnls == 1){
            tv_cfjiezhi.setText(jiezhinh_repeat);
            // "0" is the initial value of these strings and means no time was given, so the label
            // keeps its text.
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
        // In reminder mode only the start time remains, so the all-day, end and repeat rows are
        // hidden.
        if(isRemind || isReminds){
            quantian.setVisibility(View.GONE);
            jiezhi.setVisibility(View.GONE);
            createaction_qt.setVisibility(View.GONE);
            cxsj1.setVisibility(View.GONE);
            starttimeimg.setVisibility(View.VISIBLE);
        }else{

            starttimeimg.setVisibility(View.GONE);

        }
        // Without a start time there is nothing to remind relative to, so the reminder row is
        // hidden.
        if(sjc_kaishi == 0){
            tixing.setVisibility(View.GONE);
        }
    }

    //选取周期时间选择框时间保持统一
    @SuppressLint("WrongConstant")
    private void setNumberPickerTextSize(ViewGroup viewGroup) {
        List<NumberPicker> numberPickers = findNumberPicker(viewGroup);
        if (numberPickers != null) {
            for (NumberPicker numberPicker : numberPickers) {

                // The minute picker is found by the resource name that View.toString includes. Its
                // value then becomes an index into minuts, so the real minute is value × 5.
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
        List<NumberPicker> npList = new ArrayList<>();
        if(null == viewGroup)
            return npList;
        // Only LinearLayout children are searched. The first one holding pickers returns its list
        // alone, and pickers already collected at this level are dropped.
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
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date d;
        try {
            // Seconds are optional: "yyyy-MM-dd HH:mm:ss" is tried first, then "yyyy-MM-dd HH:mm".
            // The result is in seconds, or 0 on failure, the same value used elsewhere for no
            // time.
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
        // "0", empty and "null" give an empty string, matching the 0 used for an unset time.
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")||seconds.equals("0")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending "000" turns seconds into milliseconds as text, so "86400" becomes 86400000. A
        // non-numeric value throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }

    //对周期进行转换
    public String ChangeCycle(String abc,int n,String weekly_repeat) {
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
                if (!weekly_repeat.equals("") && !weekly_repeat.equals(null) && !weekly_repeat.equals("-1")) {
                    // weekly_repeat lists weekday digits 0 (Sunday) to 6, each followed by "|".
                    // For example, "1|3|" becomes "周一,周三" once the trailing comma is cut. Without
                    // a "|" after the first character, the day list is dropped.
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
                // No "|" check is made here, so the last character is cut whatever it is; the
                // value needs to end in "|".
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
        // position_tixing is set to 8 as soon as the dialog opens, whether or not it is confirmed.
        position_tixing = 8;
        final AlertDialog alertDialog = new AlertDialog.Builder(ChooseTimeActivity.this).create();

        // The content is set after show(), because the AlertDialog builds its own layout when
        // first shown and would replace a view set earlier.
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
                // Spinner entries are days 1 to 30, stored as seconds; for example, 3 gives
                // 259200. Spinner also reports its initial selection, so tixingh becomes 86400
                // once the dialog lays out, even if nothing is picked.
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
                // The lead time must fit before the start. For example, a start 2 days (172800 s)
                // ahead rejects a 3-day lead of 259200. The all-day start is used when the switch
                // is on, and on rejection the dialog stays open.
                if(kgzt == false && sjc_kaishi - current < Integer.parseInt(tixingh)){
                    Toast.makeText(ChooseTimeActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                }else if(kgzt == true && sjc_kaishiall - current < Integer.parseInt(tixingh)){
                    Toast.makeText(ChooseTimeActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                }else{
                    tv_tixing.setText(getResources().getString(R.string.before)+Integer.parseInt(tixingh)/(24*60*60)+"天");
                    alertDialog.dismiss();
                }
            }
        });
    }

}
