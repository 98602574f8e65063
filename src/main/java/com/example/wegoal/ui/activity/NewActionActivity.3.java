package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.ui.adapter.ActionShowContactAdapter;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.ExpandableGridView;
import com.example.wegoal.utils.JsonParser;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NewActionActivity extends AppCompatActivity {
    private EditText actionname;
    private RelativeLayout tixing;
    private TextView chooseprojecttext,chooseaddtext,choosepictext,description_text,choosecontacttext;

    private Spinner num;
    private SpeechRecognizer mIat;// 语音听写对象
    private Toast mToast;
    public static int position_tixing=2;
    /**
     * Start, all-day start and due times are epoch seconds. They are static, so every instance of
     * this activity shares them.
     */
    private static long sjc_kaishi;//开始
    private static long sjc_kaishiall;//开始全天
    private static long sjc_jiezhi;//结束
    private TextView tv_cxsj,tv_jiezhi,tv_tixing;
    private String projectid="0";
    private String contactid="0";
    private ExpandableGridView grid_view;
    private String desc="";
    private String jiezhih="0";
    private int sfnls=0;//是否农历
    private static ActionBean action;
    private boolean kgzt=false;
    private String []weeks ;
    private String jiezhinh="";
    private ImageView collectbox_switch;
    /**
     * Twelve 5-minute labels. Both a minute picker value and a rounded minute are indexes into
     * this array.
     */
    private String minuts[]=new String[]{"00","05","10","15","20","25","30","35","40","45","50","55"};
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 引擎类型
    private String mEngineType = "cloud";

    private RelativeLayout choosepic;
    private LinearLayout createaction_cf,createaction_qt;

    private long cxsj_zh=0;//持续时间，单位秒
    /**
     * Reminder lead time in seconds, stored as a string. 600 is the default of 10 minutes shown in
     * getView.
     */
    private String tixingh="600";
    private ActionShowContactAdapter actionShowContactAdapter;
    private List<CollectActionEditContextListBean> plist  =new ArrayList<>();

    private void changeduetime(){
        // A due time of 0 means none, so all due fields are emptied.
        if(0==sjc_jiezhi){
            jiezhinh="";
            jiezhih="";
            tv_jiezhi.setText("");
        }else{
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(sjc_jiezhi*1000);
            StringBuffer atime=new StringBuffer();
            String nian="";
            String yue="";
            String ri="";
            // In lunar mode (sfnls 1), atime gets no date, so jiezhih holds only the time, while
            // the lunar year, month and day go into jiezhinh. nongli[6] of 1 marks a leap month,
            // which is prefixed with "闰".
            if(sfnls==1){
                int nl_year=calendar.get(Calendar.YEAR);
                int nl_month=calendar.get(Calendar.MONTH)+1;
                int nl_day=calendar.get(Calendar.DAY_OF_MONTH);
                long nongli[]=ChinaDate.calElement(nl_year,nl_month,nl_day);
                if((int)nongli[6]==1){
                    yue="闰"+Util.getLunarNameOfMonth((int)nongli[1])+getResources().getString(R.string.mouth);
                }else{
                    yue=Util.getLunarNameOfMonth((int)nongli[1])+getResources().getString(R.string.mouth);
                }
                nian=(int)nongli[0]+getResources().getString(R.string.year);

                ri=Util.getLunarNameOfDay((int)(nongli[2]));
            }else{
                atime.append(String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH)));
            }
            atime.append(" ");
            String shi;
            if(calendar.get(Calendar.HOUR_OF_DAY)<10){
                atime.append("0");
                atime.append(calendar.get(Calendar.HOUR_OF_DAY));
                atime.append(":");
                shi="0"+calendar.get(Calendar.HOUR_OF_DAY)+":";
            }else{
                atime.append(calendar.get(Calendar.HOUR_OF_DAY));
                atime.append(":");
                shi=calendar.get(Calendar.HOUR_OF_DAY)+":";
            }
            int mm=0;
            // Rounds the minute up to the next 5-minute slot so it matches an entry in minuts. For
            // example, 07 becomes index 2, shown as "10", and an exact multiple like 15 stays at
            // index 3.
            if(calendar.get(Calendar.MINUTE)%5==0){
                mm= calendar.get(Calendar.MINUTE)/5;
            }else{
                mm=(calendar.get(Calendar.MINUTE)/5)+1;
            }
            // Minutes 56 to 59 round to index 12, which is past the end of minuts, so the index
            // wraps to 0.
            if(mm==12){
                mm=0;
            }
            atime.append(minuts[mm]);
            jiezhinh=nian+yue+ri+" "+shi+minuts[mm];
            jiezhih=atime.toString();
            if(sfnls==1){
                tv_jiezhi.setText(jiezhinh+" "+weeks[DataUtil.getWeek(sjc_jiezhi*1000)]);
            }else{
                tv_jiezhi.setText(jiezhih+" "+weeks[DataUtil.getWeek(sjc_jiezhi*1000)]);
            }
        }
    }

    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        findViewById(R.id.projectline).setVisibility(View.GONE);
        findViewById(R.id.chooseproject).setVisibility(View.GONE);
        collectbox_switch.setImageResource(R.mipmap.switch_off);
        createaction_cf.setVisibility(View.VISIBLE);
        createaction_qt.setVisibility(View.GONE);

        choosepic.setVisibility(View.GONE);


        kgzt=false;
        // 默认开始时间为下一个整点
        long sjc=System.currentTimeMillis()/1000;
        int miao=(int)(sjc%60);
        int hour=(int)((sjc/60)%60);
        // Rounds down to the start of the current hour and adds one hour. Here hour holds the
        // minutes past the hour, not the hour. Example: at 10:23:45, removing 45 seconds and 23*60
        // gives 10:00:00, and adding 3600 gives 11:00:00.
        sjc_kaishi=(int)(sjc-miao-(hour*60)+3600);
        changestarttime();
        String time=UserSharedPreferences.getString("ACTIONDURATIONTIME");
        // Stored codes "0" to "6" select 0, 15, 30, 45, 60, 90 or 120 minutes. Any other code
        // keeps the current value.
        switch (time){
            case "0":cxsj_zh=0;break;
            case "1":cxsj_zh=15*60;break;
            case "2":cxsj_zh=30*60;break;
            case "3":cxsj_zh=45*60;break;
            case "4":cxsj_zh=60*60;break;
            case "5":cxsj_zh=90*60;break;
            case "6":cxsj_zh=120*60;break;
        }

        tv_cxsj.setText(cxsj_zh/60+getResources().getString(R.string.minute));
        // A duration of 0 means no due time, and changeduetime then clears the due fields.
        if(cxsj_zh==0){
            sjc_jiezhi=0;
        }else{
            sjc_jiezhi=sjc_kaishi+(int)cxsj_zh;
        }
        changeduetime();
        if("0".equals(projectid)){
            chooseprojecttext.setText(R.string.noproject);
        }else {
            chooseprojecttext.setText(SQL.getInstance().getProjectById(Long.parseLong(projectid)).getName());
        }
        //提醒，第一次进如默认打开提醒
        tixing.setVisibility(View.VISIBLE);
        tixingh="600";
        tv_tixing.setText(getResources().getString(R.string.before)+"10"+getResources().getString(R.string.minute));
        choosecontacttext.setText("");
        choosecontacttext.setVisibility(View.VISIBLE);
        grid_view.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode是请求码，区分是哪个页面跳转回来 ， resultCode是结果码
        if (requestCode == 16) {
            // Nothing changes when no data comes back. Otherwise the name is appended as result[1]
            // followed by result[0] in brackets.
            if (null == data) {
                return;
            } else {
                Uri uri = data.getData();
                String[] result = getPhoneContacts(uri);
                actionname.setText(actionname.getText().toString()+result[1]+" ("+result[0]+")");
            }
        }else{
            // Other request codes are told apart by resultCode: 3 is the description, 4 the
            // location, 5 the contacts.
            switch (resultCode) {
                case 3:
                    if (data.getStringExtra("desc").length() > 0)
                        desc = data.getStringExtra("desc");
                    else
                        desc="";
                    // desc is kept as HTML; only the label shows it as trimmed plain text.
                    description_text.setText(Html.fromHtml(desc).toString().trim());
                    break;
                case 4:
                    String address = data.getStringExtra("address");
                    String locationX = data.getStringExtra("locationX");
                    String locationY = data.getStringExtra("locationY");
                    chooseaddtext.setText(address);
                    action.setLocationName(address);
                    // An empty address or "无" means no location, so the coordinates are cleared
                    // along with it.
                    if ("".equals(address) || "无".equals(address)) {
                        locationX = "";
                        locationY = "";
                    }
                    action.setLocationX(locationX);
                    action.setLocationY(locationY);
                    break;
                case 5:
                    // The id list may come with one leading and one trailing comma, and each is
                    // stripped once. A list of just "0" means no contacts.
                    if (data.getStringExtra("contactid").length() > 0) {
                        contactid = data.getStringExtra("contactid");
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
                        if ("0".equals(contactid)){
                            contactid="";
                        }
                        if ("".equals(contactid)){
                            choosecontacttext.setVisibility(View.VISIBLE);
                            grid_view.setVisibility(View.GONE);
                        }else{
                            choosecontacttext.setVisibility(View.GONE);
                            grid_view.setVisibility(View.VISIBLE);
                            String []datas=contactid.split(",");
                            List<Integer> idlist=new ArrayList<>();
                            for (int z = 0; z <datas.length;z++) {
                                // Entries of "0" and entries that are not integers are skipped
                                // silently.
                                if(!"0".equals(datas[z])) {
                                    try {
                                        int id=Integer.parseInt(datas[z]);
                                        idlist.add(id);
                                    }catch (Exception e){}
                                }
                            }
                            plist.clear();
                            for (int i:idlist){
                                int c_contactid=0;
                                try {
                                    // If the lookup throws, the contact id stays 0 and the entry
                                    // is still added with its name.
                                    c_contactid=SQL.getInstance().getContactIdById(i);
                                }catch (Exception e){}
                                plist.add(new CollectActionEditContextListBean(SQL.getInstance().getContactNameByContactId(i), String.valueOf(c_contactid),String.valueOf(i),1));
                            }
                            actionShowContactAdapter=new ActionShowContactAdapter(this,plist);
                            grid_view.setAdapter(actionShowContactAdapter);
                            // Tapping any item opens the editor with the whole id list, not just
                            // the tapped contact.
                            grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(NewActionActivity.this,
                                            CollectActionEditContactActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", contactid);
                                    bundle.putString("name", action.getName());
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        }
                    }

                    break;

            }
            // When Config holds an action, the screen is rebuilt and the picture count is read
            // from Config.filedata, whose entries are separated by "@@@@@".
            if(Config.actionBean!=null) {
                initData();
                init();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                String data1[] = Config.filedata.split("@@@@@");
                // An empty string splits to one empty element, so without this check an empty
                // value would be counted as one picture.
                if ("".equals(Config.filedata)) {
                    choosepictext.setText("");
                } else if (data1.length > 0) {
                        choosepictext.setText(getResources().getString(R.string.choose)+data1.length+getResources().getString(R.string.picnum));
                }else{
                    choosepictext.setText("");
                }
            }
        }
    }

    /**
     * 将分钟选择器改为按5分钟间隔显示
     */
    private void setNumberPickerTextSize(ViewGroup group) {
        List<NumberPicker> npList = findNumberPicker(group);
        if (npList == null)
            return;

        for (NumberPicker np : npList) {
            // The minute picker is found by the id name in its string form. Its value then becomes
            // an index from 0 to 11 into minuts, so a minute is the value times 5.
            if (np.toString().contains("id/minute")) {

                np.setMinValue(0);
                np.setMaxValue(minuts.length - 1);
                np.setDisplayedValues(minuts);

            }
        }

    }

    /**
     * 递归遍历
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;
        if(null != viewGroup){
            for(int i = 0; i < viewGroup.getChildCount();i++){
                child = viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }else if(child instanceof LinearLayout){
                    // Only LinearLayout children are searched. The first non-empty nested result
                    // is returned as it is, so pickers already collected at this level are
                    // dropped.
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if(result.size() > 0){
                        return result;
                    }
                }
            }
        }
        return npList;
    }


    /**
     * Parses with seconds first and falls back to the format without them. Returns epoch seconds,
     * or 0 when neither format fits.
     */
    public long changetime(String b){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(b);
        } catch(Exception ee) {
            try {
               date = format2.parse(b);
            }catch (ParseException e){
                e.printStackTrace();
                return 0;
            }
        }
        return date.getTime()/1000;
    }



    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        JSONObject resultJson = JSONObject.parseObject(results.getResultString());
        sn = resultJson.getString("sn");

        // Segments are keyed by sn, so a repeated sn replaces its earlier text. The LinkedHashMap
        // keeps segments in arrival order when they are joined.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The final character is cut only when the text is longer than one character; a
        // single-character result is kept whole.
        if (resultBuffer.toString().length() > 1) {
            //去掉最后一个字符
            actionname.setText(resultBuffer.toString().substring(0, resultBuffer.toString().length() - 1));
            actionname.setSelection(actionname.length());
        }else{
            actionname.setText(resultBuffer.toString());
            actionname.setSelection(actionname.length());
        }
    }
    /**
     * 参数设置
     */
    public void setParam(){
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        String lag = "zh_cn";
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        }else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域zh_cn
            mIat.setParameter("accent", lag);
        }
        // 设置语音前端点
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format","wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * @param strTime
     *            要转换的时间戳（秒）
     * @param formatType
     *            要转换的时间格式，为空时使用yyyy-MM-dd HH:mm
     */
    public static String timeStamp2Date(String strTime, String formatType) {
        // "null", "0" and empty input all mean no time and give an empty string.
        if (strTime == null || strTime.isEmpty() || strTime.equals("null") || strTime.equals("0"))
            return "";
        if (formatType == null || formatType.isEmpty())
            formatType = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // Appending "000" turns seconds into milliseconds, e.g. "1500" becomes 1500000. A
        // non-numeric value throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(strTime + "000")));

    }

    /**
     * Turns a cycle letter (d, w, m, y or "") and the interval cl_fr into display text. An
     * interval of 0 or 1 means every period. For monthly, fr_look "-1" marks month-end repeats,
     * but lunar mode (sfnls 1) ignores it when the interval is 0 or 1. Unknown letters are
     * returned unchanged.
     */
    public String ChangeCycle(String cycle,int cl_fr,String fr_look){
        if (cycle.equals("")) {
            cycle =getResources().getString(R.string.norepeat);
        } else if (cycle.equals("d")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle =getResources().getString(R.string.everyday);
            }else{
                cycle=getResources().getString(R.string.every)+cl_fr+getResources().getString(R.string.day)+getResources().getString(R.string.repeat);
            }
        } else if (cycle.equals("w")) {
            if(cl_fr==0 || cl_fr ==1){
                if(!(fr_look.equals("")) && !(fr_look.equals(null)) && !(fr_look.equals("-1"))){
                    // If there is no "|" after the first character, no days are shown.
                    if(fr_look.indexOf("|")>0){
                        // fr_look holds weekday digits 0 (Sunday) to 6, each followed by "|". For
                        // example, "1|3|" becomes "周一,周三," and the trailing comma is then cut. The
                        // day names contain no digits, so later replacements never touch earlier
                        // ones.
                        fr_look=fr_look.replaceAll("0", "周日");
                        fr_look=fr_look.replaceAll("1", "周一");
                        fr_look=fr_look.replaceAll("2", "周二");
                        fr_look=fr_look.replaceAll("3", "周三");
                        fr_look=fr_look.replaceAll("4", "周四");
                        fr_look=fr_look.replaceAll("5", "周五");
                        fr_look=fr_look.replaceAll("6", "周六");
                        fr_look=fr_look.replaceAll("\\|", ",");
                        fr_look=fr_look.substring(0,fr_look.length()-1);
                    }else{
                        fr_look="";
                    }

                }
                cycle="每周重复"+"     "+fr_look;

            }else{
                if(!(fr_look.equals("")) && !(fr_look.equals(null)) && !(fr_look.equals("-1"))){
                    fr_look=fr_look.replaceAll("0", "周日");
                    fr_look=fr_look.replaceAll("1", "周一");
                    fr_look=fr_look.replaceAll("2", "周二");
                    fr_look=fr_look.replaceAll("3", "周三");
                    fr_look=fr_look.replaceAll("4", "周四");
                    fr_look=fr_look.replaceAll("5", "周五");
                    fr_look=fr_look.replaceAll("6", "周六");
                    fr_look=fr_look.replaceAll("\\|", ",");
                    fr_look=fr_look.substring(0,fr_look.length()-1);
                }
                cycle="每"+cl_fr+"周重复"+" "+fr_look;
            }
        } else if (cycle.equals("m")) {
            if(cl_fr==0 || cl_fr ==1){
                if(sfnls==1){
                    cycle="农历每月";
                }else{
                    if(fr_look.equals("-1"))
                        cycle="每月"+"    "+"月底重复";
                    else
                        cycle="每月";
                }
            }else{
                if(fr_look.equals("-1"))
                    cycle="每"+cl_fr+"月"+"    "+"月底重复";
                else
                    cycle="每"+cl_fr+"月重复";
            }
        } else if (cycle.equals("y")) {
            if(cl_fr==0 || cl_fr ==1){
                if(sfnls==1){
                    cycle="农历每年";
                }else{
                    cycle="每年";
                }
            }else{
                cycle="每"+cl_fr+"年重复";
            }
        }
        return cycle;
    }

    /**
     * Maps the cycle letter to a code. "" gives "0". Daily, weekly, monthly and yearly with an
     * interval of 0 or 1 give "1" to "4". Any longer interval gives "5". Any other letter is
     * returned as given.
     */
    public String getCycle(String cycle,int cl_fr,String fr_look){
        if (cycle.equals("")) {
            cycle ="0";
        } else if (cycle.equals("d")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle ="1";
            }else{
                cycle="5";
            }
        } else if (cycle.equals("w")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle="2";
            }else{
                cycle="5";
            }
        } else if (cycle.equals("m")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle="3";
            }else{
                cycle="5";
            }
        } else if (cycle.equals("y")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle="4";
            }else{
                cycle="5";
            }
        }
        return cycle;
    }
    /**
     * 显示按天提前提醒的dialog
     */
    private void showRemind2() {
        // Public and static, so the chosen reminder mode can be read outside this dialog.
        position_tixing=8;
        AlertDialog mDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is set, because an AlertDialog installs its own
        // layout when first shown, and that would replace remind_dialog.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.remind_dialog);

        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.remind_dialog);

        TextView text = (TextView) window.findViewById(R.id.frequency);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        // 设置可以编辑
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        num = (Spinner) window.findViewById(R.id.num);
        final String[] num_data = { "1", "2", "3", "4", "5", "6","7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18","19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                NewActionActivity.this, R.layout.myspinner2, num_data);
        num.setAdapter(adapter);
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Converts days to seconds, e.g. 3 gives 3*24*60*60 = 259200.
                tixingh=String.valueOf( Integer.parseInt(num_data[position])*24*60*60);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        wancheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //提前时间不能超过开始时间
                int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
                if(kgzt){
                    // The lead time must fit between now and the start. With the start 2 days
                    // away, choosing 3 days (259200 s) is more than 172800 s and is rejected. An
                    // all-day action is measured against sjc_kaishiall instead of sjc_kaishi.
                    if((sjc_kaishiall-currentTimeSeconds)<Integer.parseInt(tixingh)){
                        Toast.makeText(NewActionActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                    }else{
                        tv_tixing.setText(NewActionActivity.this.getResources().getString(R.string.before)+Integer.parseInt(tixingh)/(24*60*60)+"天");
                        mDialog.dismiss();
                    }
                }else {
                    if((sjc_kaishi-currentTimeSeconds)<Integer.parseInt(tixingh)){
                        Toast.makeText(NewActionActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                    }else {
                        tv_tixing.setText(NewActionActivity.this.getResources().getString(R.string.before) + Integer.parseInt(tixingh) / (24 * 60 * 60) + "天");
                        mDialog.dismiss();
                    }
                }
            }
        });
    }
}
