package com.example.wegoal.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.wegoal.R;
import com.ht.baselib.share.UserSharedPreferences;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新建行动
 */
public class NewActionActivity extends AppCompatActivity {
    private RelativeLayout chongfu, tixing;
    private LinearLayout cfzj;
    /**
     * Static, so this value is shared by all instances for the life of the process, as are the
     * other static fields.
     */
    public static int repeat;   //0 不重复 1 每日 2 每周 3 每月 4每年
    private long cxsj_zh = 0;  //用于转换 持续时间
    private String kaishih = "0", chongfuh = "", jiezhih = "0";
    /**
     * The value is in seconds: "600" means 10 minutes.
     */
    private String tixingh = "600";//提醒间隔时间 换算秒 默认10分钟
    private TextView tv_kaishi, tv_chongfu, tv_jiezhi, tv_cxsj, tv_tixing;
    public static int position_tixing = 2;   //提醒下坐标位置
    private static long sjc_kaishi;// 起始时间
    private static long sjc_jiezhi;// 结束时间

    EditText editText = null;

    private static final Map<String, String> regexMap = new LinkedHashMap<>();

    /**
     * 匹配输入内容给开始时间赋值
     */
    private void setkaishiriqi(String s) {
        // regexMap is a LinkedHashMap, so patterns run in insertion order and each one sees the
        // output of the ones before it. Captured groups pass through NumRegex.numMap into the
        // MessageFormat template.
        Iterator<String> iterator = regexMap.keySet().iterator();
        String str = s;
        while (iterator.hasNext()) {
            String regex = iterator.next();
            Matcher matcher = Pattern.compile(regex).matcher(str);
            while (matcher.find()) {
                String repalceStr = regexMap.get(regex);

                List<String> objList = new ArrayList<>();
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    objList.add(NumRegex.numMap.get(matcher.group(i)));
                }
                // The matcher keeps scanning the text it was built on, while str receives every
                // rewrite. String.replace swaps all copies of the matched text at once, so a
                // repeated phrase is rewritten on its first find.
                str = str.replace(matcher.group(), experToValue(MessageFormat.format(repalceStr, objList.toArray())));
            }
        }
        System.out.println("xianshi" + str);


        //获得系统日期
        Calendar calendar = Calendar.getInstance();
        String Time = String.valueOf(System.currentTimeMillis() / 1000);
        //处理类似 "今日15点","周四下午2:48" 等内容 提取出日期
        int rq = 0;
        //日期按系统获取
        int year = calendar.get(Calendar.YEAR);// 年
        int month = calendar.get(Calendar.MONTH) + 1;// 月
        if (str.matches(".*今日.*|.*今天.*|.*本日.*")) {
            rq = calendar.get(Calendar.DATE);
        } else if (str.matches(".*明日.*|.*明天.*")) {
            rq = calendar.get(Calendar.DATE) + 1;
        } else if (str.matches(".*外后日.*|.*外后天.*")) {
            rq = calendar.get(Calendar.DATE) + 3;
        } else if (str.matches(".*大后日.*|.*大后天.*")) {
            rq = calendar.get(Calendar.DATE) + 3;
        } else if (str.matches(".*后日.*|.*后天.*")) {
            rq = calendar.get(Calendar.DATE) + 2;
        } else if (str.matches(".*星期1.*|.*礼拜1.*|.*周1.*")) {
            // DAY_OF_WEEK - 1 gives 0 for Sunday through 6 for Saturday. On a Thursday (4), 周2
            // gives 4 > 2, so DATE + 7 - 2 = five days ahead. The same weekday gives today.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 1) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 1);
            } else {
                rq = calendar.get(Calendar.DATE) + (1 - week);
            }
        } else if (str.matches(".*星期2.*|.*礼拜2.*|.*周2.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 2) {

                rq = calendar.get(Calendar.DATE) + 7 - (week - 2);
            } else {
                rq = calendar.get(Calendar.DATE) + (2 - week);
            }
        } else if (str.matches(".*星期3.*|.*礼拜3.*|.*周3.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 3) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 3);
            } else {
                rq = calendar.get(Calendar.DATE) + (3 - week);
            }
        } else if (str.matches(".*星期4.*|.*礼拜4.*|.*周4.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 4) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 4);
            } else {
                rq = calendar.get(Calendar.DATE) + (4 - week);
            }
        } else if (str.matches(".*星期5.*|.*礼拜5.*|.*周5.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 5) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 5);
            } else {
                rq = calendar.get(Calendar.DATE) + (5 - week);
            }
        } else if (str.matches(".*星期6.*|.*礼拜6.*|.*周6.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 6) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 6);
            } else {
                rq = calendar.get(Calendar.DATE) + (6 - week);
            }
        } else if (str.matches(".*星期日.*|.*礼拜日.*|.*周日.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week == 0) {
                rq = calendar.get(Calendar.DATE);
            } else if (week > 7) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 7);
            } else {
                rq = calendar.get(Calendar.DATE) + (7 - week);
            }
        }

        //处理点时间
        int time = 0;//0点代表不推荐 hour24进制
        int minute = 0;
        int temphour = 0;
        int tempminute = 0;
        if (str.matches(".*早晨.*|.*上午.*")) {
            try {
                // DAYSTARTTIME is read as "H:mm". A value without ":" or without digits throws and
                // falls back to 5:00, and so does an hour of 0.
                String shour = UserSharedPreferences.getString("DAYSTARTTIME").split(":")[0];
                String sminute = UserSharedPreferences.getString("DAYSTARTTIME").split(":")[1];
                if (Integer.parseInt(shour) > 0) {
                    time = Integer.parseInt(shour);
                } else time = 5;

                minute = Integer.parseInt(sminute);

            } catch (Exception e) {
                time = 5;
                minute = 0;
            }
        } else if (str.matches(".*中午.*")) {
            time = 12;
        } else if (str.matches(".*下午.*")) {
            time = 13;
        } else if (str.matches(".*晚上.*")) {
            time = 19;
        }

        // Order matters here, because "3点20分" also matches every later pattern. The first form
        // that matches sets the hour and minute.
        if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9])(分).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-9]|[0-5][0-9])分");
            Matcher m = p.matcher(str);
            if (m.find()) {
                temphour = Integer.parseInt(m.group(1));
                tempminute = Integer.parseInt(m.group(2));

                // 下午 and 晚上 move hours up to 12 by twelve, so "下午3点" becomes 15.
                if (str.matches(".*下午.*|.*晚上.*")) {
                    if (temphour <= 12)
                        temphour = temphour + 12;
                }
                System.out.println("temp9" + temphour + "-" + tempminute);
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9]).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-5][0-9]|[0-9])");
            Matcher m = p.matcher(str);
            m.find();
            temphour = Integer.parseInt(m.group(1));
            tempminute = Integer.parseInt(m.group(2));

            if (str.matches(".*下午.*|.*晚上.*")) {
                if (temphour <= 12)
                    temphour = temphour + 12;
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点");
            Matcher m = p.matcher(str);
            m.find();
            temphour = Integer.parseInt(m.group(1));
            System.out.println("xianshi3," + temphour + "-" + tempminute + "+" + m.group(0));
            if (str.matches(".*下午.*|.*晚上.*")) {
                if (temphour <= 12)
                    temphour = temphour + 12;
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(:)([0-9]|[0-5][0-9]).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3]):([0-5][0-9]|[0-9])");
            Matcher m = p.matcher(str);
            if (m.find()) {
                temphour = Integer.parseInt(m.group(1));
                tempminute = Integer.parseInt(m.group(2));

                if (str.matches(".*下午.*|.*晚上.*")) {
                    if (temphour <= 12)
                        temphour = temphour + 12;
                }
                System.out.println("temp9" + temphour + "-" + tempminute);
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(：)([0-9]|[0-5][0-9]).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])：([0-5][0-9]|[0-9])");
            Matcher m = p.matcher(str);
            m.find();
            temphour = Integer.parseInt(m.group(1));
            tempminute = Integer.parseInt(m.group(2));
            System.out.println("xianshi,"+temphour+"-"+tempminute+"+"+m);
            if (str.matches(".*下午.*|.*晚上.*")) {
                if (temphour <= 12)
                    temphour = temphour + 12;
            }
        }

        //处理刻、点半、3刻 分钟的值
        if (str.matches(".*1刻.*")) {
            tempminute = 15;//1刻
        } else if (str.matches(".*([0-1][0-9]|2[0-3])(点半).*")) {
            tempminute = 30;//点半
        } else if (str.matches(".*3刻.*")) {
            tempminute = 45;//3刻
        }

        //取系统年份
        year = calendar.get(Calendar.YEAR);

        //处理 10月01号，10月1日，10月1 日期
        if (str.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(日).*")) {
            Pattern p = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])日");
            Matcher m = p.matcher(str);
            m.find();
            month = Integer.parseInt(m.group(1));
            rq = Integer.parseInt(m.group(2));
        } else if (str.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(号).*")) {
            Pattern p = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])号");
            Matcher m = p.matcher(str);
            m.find();
            month = Integer.parseInt(m.group(1));
            rq = Integer.parseInt(m.group(2));
        } else if (str.matches(".*([1-9]|1[0-2])(月).*")) {
            Pattern p = Pattern.compile("([1-9]|1[0-2])月");
            Matcher m = p.matcher(str);
            m.find();
            month = Integer.parseInt(m.group(1));
            if (rq == 0) {
                rq = 1;//处理没说哪日的情况 默认1日
            }
        }

        //使得月、日、时、分均为两位数
        String sday = "";
        String smonth = "";
        String sminute1 = "";
        String sminute = "";
        String shour1 = "";
        String shour = "";
        String sday1 = "";
        if (rq >= 10) {
            sday = Integer.toString(rq);
        } else {
            sday = "0" + Integer.toString(rq);
        }

        if (month >= 10) {
            smonth = Integer.toString(month);
        } else {
            smonth = "0" + Integer.toString(month);
        }
        if (minute >= 10) {
            sminute1 = Integer.toString(minute);
        } else {
            sminute1 = "0" + Integer.toString(minute);
        }
        if (tempminute >= 10) {
            sminute = Integer.toString(tempminute);
        } else {
            sminute = "0" + Integer.toString(tempminute);
        }
        if (time >= 10) {
            shour1 = Integer.toString(time);
        } else {
            shour1 = "0" + Integer.toString(time);
        }
        if (temphour >= 10) {
            shour = Integer.toString(temphour);
        } else {
            shour = "0" + Integer.toString(temphour);
        }
        int d = calendar.get(Calendar.DATE);
        if (d >= 10) {
            sday1 = Integer.toString(d);
        } else {
            sday1 = "0" + Integer.toString(d);
        }
        String date = "";

        // rq != 0 means a day was found. For "明天下午3点" on March 8 this builds "<year>-03-09 15:00".
        // With a day but no hour, the day-start preference or 05:00 is used. With no day and no
        // hour, date stays empty and no start time is applied.
        if (rq != 0) {
            if (time != 0 && temphour == 0) {//只有日期和时间的情况下
                date = year + "-" + smonth + "-" + sday + " " + shour1 + ":" + sminute1;
            } else {
                if (temphour != 0) {  //有日期有小时分钟
                    date = year + "-" + smonth + "-" + sday + " " + shour + ":" + sminute;
                } else {
                    date = year + "-" + smonth + "-" + sday + " ";
                    if ("".equals(UserSharedPreferences.getString("DAYSTARTTIME")) ||
                            "0".equals(UserSharedPreferences.getString("DAYSTARTTIME"))
                            || UserSharedPreferences.getString("DAYSTARTTIME") == null) {
                        date += "05:00";
                    } else {
                        date += UserSharedPreferences.getString("DAYSTARTTIME");
                    }
                }
            }
        } else {//当日
            if (time != 0 && temphour == 0) {
                date = year + "-" + smonth + "-" + sday1 + " " + shour1 + ":" + sminute1;
            } else {
                if (temphour != 0) {
                    date = year + "-" + smonth + "-" + sday1 + " " + shour + ":" + sminute;
                } else {
                    date = "";
                }
            }
        }
        //处理重复 每日、每周、每月、每年
        if (str.matches(".*每日.*|.*每天.*")) {
            chongfuh = "d";
            tv_chongfu.setText("每日");
            repeat = 1;
        } else if (str.matches(".*每周.*")) {
            chongfuh = "w";
            tv_chongfu.setText("每周");
            repeat = 2;
        } else if (str.matches(".*每月.*")) {
            chongfuh = "m";
            tv_chongfu.setText("每月");
            repeat = 3;
        } else if (str.matches(".*每年.*")) {
            chongfuh = "y";
            tv_chongfu.setText("每年");
            repeat = 4;
        } else {
            if (chongfuh.equals("")) {
                chongfuh = "";
                tv_chongfu.setText("不重复");
                repeat = 0;
            }
        }
        //        如果开始
        if (date != "") {
            //处理提醒默认10分钟
            kaishih = date;
            tv_kaishi.setText(kaishih);
            chongfu.setVisibility(View.VISIBLE);
            cfzj.setVisibility(View.VISIBLE);

            tixing.setVisibility(View.VISIBLE);
            tixingh = "600";
            tv_tixing.setText("提前10分钟");
            position_tixing = 1;   //提醒下坐标位置

            sjc_kaishi = changetime(kaishih);
            sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
            jiezhih = String.valueOf(sjc_jiezhi);
            jiezhih = timeStamp2Date(jiezhih, "yyyy-MM-dd HH:mm");
            tv_jiezhi.setText(jiezhih);
        }

        //赋值默认情况下
        if ("".equals(s)) {
            long end = System.currentTimeMillis() / 1000;
            // This rounds to the next full hour. For 10:37:20, dropping the seconds and then the
            // minutes gives 10:00:00, and adding 3600 gives 11:00:00.
            sjc_kaishi = (int) (end - end % 60) - (int) ((end / 60) % 60 * 60) + 60 * 60;
            changestarttime();
            // Codes 0-6 map to seconds per the list below. An unknown code leaves cxsj_zh
            // unchanged.
            switch (UserSharedPreferences.getString("ACTIONDURATIONTIME")) {
                case "0":
                    cxsj_zh = 0;
                    break;
                case "1":
                    cxsj_zh = 60 * 15;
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
                    cxsj_zh = 60 * 120;
                    break;
            }
             /*       0
                    1 15分钟
                    2 30分钟
                    3 45分钟
                    4 1小时
                    5 1.5小时
                    6 2小时*/
            tv_cxsj.setText(cxsj_zh / 60 + getResources().getString(R.string.minute));

            //赋值默认情况下的结束时间
            if (cxsj_zh == 0) {
                // A zero duration means no end time, stored as 0.
                sjc_jiezhi = 0;

            } else
                sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
            changeduetime();
        }

        // The repeat row is hidden only when neither a start nor a repeat is set.
        if (kaishih.equals("") && chongfuh.equals("")) {
            chongfu.setVisibility(View.GONE);
            cfzj.setVisibility(View.GONE);
        } else {
            chongfu.setVisibility(View.VISIBLE);
            cfzj.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can dismiss the keyboard, and the event is still dispatched normally
        // afterwards. Other actions follow the window-then-onTouchEvent path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    editText = (EditText) v;
                    editText.setCursorVisible(false);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {

        if (v != null && (v instanceof EditText)) {

            editText = (EditText) v;
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();

            // Only the left edge and the vertical band are checked. A touch to the right of the
            // field, within its height, still counts as inside.
            if (event.getX() > left && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole inserted text must be "@", ASCII or full-width, so pasting longer text
            // that contains @ does not open the picker. The source is returned, so the @ stays in
            // the field. The result arrives with request code 16.
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                Intent winetActivity = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(winetActivity, 16);
            }
            return source;
        }
    }

    /**
     * 从手机里面获取联系人信息
     */
    private String[] getPhoneContacts(Uri m) {
        ContentResolver reContentResolverol = getContentResolver();
        // This returns {display name, first phone number} from the first row of each query, or
        // null when the contact query returns null. contact[1] stays null if the phone query
        // returns null.
        Cursor cphone = reContentResolverol.query(m, null, null, null, null);
        if (cphone != null) {
            cphone.moveToFirst();
            String[] contact = new String[2];
            contact[0] = cphone.getString(cphone.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String userId = cphone.getString(cphone.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + userId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            cphone.close();

            return contact;
        } else {
            return null;
        }
    }

    /**
     * 密度转像素
     */
    private int dpToPx(int dpi) {
        int density = getResources().getDisplayMetrics().densityDpi;
        // densityDpi / 160 is the scale factor. At 480 dpi, 10 dp gives 30 px, truncated to an
        // int.
        return (int) (dpi * (density / 160f));
    }

    //将分钟数转换成五分钟一档的序号
    private int changeminute(int minute) {
        // Minutes map to 5-minute slots, rounding up: 1-5 gives 1, 12 gives 3. Zero, negatives and
        // anything over 55 give 0.
        int fen = 0;
        if (minute == 0) {
            fen = 0;
        } else if (minute > 0 && minute <= 5) {
            fen = 1;
        } else if (minute > 5 && minute <= 10) {
            fen = 2;
        } else if (minute > 10 && minute <= 15) {
            fen = 3;
        } else if (minute > 15 && minute <= 20) {
            fen = 4;
        } else if (minute > 20 && minute <= 25) {
            fen = 5;
        } else if (minute > 25 && minute <= 30) {
            fen = 6;
        } else if (minute > 30 && minute <= 35) {
            fen = 7;
        } else if (minute > 35 && minute <= 40) {
            fen = 8;
        } else if (minute > 40 && minute <= 45) {
            fen = 9;
        } else if (minute > 45 && minute <= 50) {
            fen = 10;
        } else if (minute > 50 && minute <= 55) {
            fen = 11;
        }
        return fen;
    }

    /**
     * numMap maps Chinese digits to Arabic ones, with 二 and 两 both mapping to 2.
     */
    static class NumRegex {
        public static final Map<String, String> numMap = new HashMap<>();
        private static String numRegex;

        static {
            numMap.put("一", "1");
            numMap.put("二", "2");
            numMap.put("两", "2");
            numMap.put("三", "3");
            numMap.put("四", "4");
            numMap.put("五", "5");
            numMap.put("六", "6");
            numMap.put("七", "7");
            numMap.put("八", "8");
            numMap.put("九", "9");
            numMap.put("零", "0");
        }

        public static String getNumRegex() {
            // The class is built once and cached. Key order does not matter inside a character
            // class, but keys added after the first call are not included.
            if (numRegex == null || numRegex.length() == 0) {
                numRegex = "([";
                for (String key : numMap.keySet()) {
                    numRegex += NewActionActivity.encodeUnicode(key);
                }
                numRegex += "])";
            }
            return numRegex;
        }
    }
}
