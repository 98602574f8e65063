package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.utils.CustomDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewActionActivity extends AppCompatActivity {

    private RelativeLayout finish;

    //日期选择相关按钮
    private TextView nong1, nong2;

    //星期对应
    private String[] dayNames;

    private String jiezhih_repeat = "";//阳历截至日期 是一个标准日期，不需要转化
    private String jiezhinh_repeat = "";//阴历截至日期，点击完成之后显示列表显示

    private TextView tv_cfjiezhi;

    //是否是闰月
    private boolean run = false;

    /**
     * 0 keeps the picker on solar dates, 1 on lunar dates. The switch in the end-date dialog
     * toggles it.
     */
    private int sfnls = 0;

    private CharSequence temp;

    //截至日期时间戳
    private long sjc_jiezhi_repeat = 0;

    //重复次数及反显设置
    private String Repeat_num = "-1";


    private void showRepeatFinish() {

        // Choosing an end date turns off the repeat-count mode. showRepeatFinish2 treats "0", "-1"
        // and "" as no count and leaves its field empty.
        Repeat_num = "0";

        final int finalsfnls = sfnls;

        //日期选择对话框
        CustomDialog.Builder builder = new CustomDialog.Builder(this);


        View view = View.inflate(this, R.layout.datetimepicker, null);

        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dpPicker);

        TimePicker tpPicker = (TimePicker) view.findViewById(R.id.tpPicker);

        tpPicker.setVisibility(View.GONE);

        final TextView dptext = (TextView) view.findViewById(R.id.dptext);

        final ImageView nl_switch4 = (ImageView) view.findViewById(R.id.nl_switch);

        builder.setContentView(view);


        //日期初始化
        //如果已经设定不为空，直接初始化成这个日期

        final Calendar dateAndTime = Calendar.getInstance();

        dateAndTime.setTimeInMillis(System.currentTimeMillis());

        // An empty end date means none has been chosen yet, so the picker starts at today.
        if (jiezhih_repeat.equals("") || jiezhih_repeat.equals(null)) {

            //基本初始化
            //转化为默认标准日期
            String datee = String.format("%d-%02d-%02d", dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH) + 1, dateAndTime.get(Calendar.DAY_OF_MONTH));

            //显示星期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar cad = Calendar.getInstance();


            Date dateee = new Date();

            try {

                dateee = sdf.parse(datee);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            cad.setTime(dateee);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so pp is 0..6 and dayNames must start with
            // Sunday.
            int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

            if (pp < 0) {
                pp = 0;
            }

            if (finalsfnls == 1) {

                nl_switch4.setImageResource(R.mipmap.switch_on);

                long[] nl = ChinaDate.calElement((dateAndTime.get(Calendar.YEAR)), dateAndTime.get(Calendar.MONTH) + 1, dateAndTime.get(Calendar.DAY_OF_MONTH));

                datePicker.init((int) nl[0], (int) nl[1] - 1,
                        (int) nl[2], null);

                if ((int) nl[6] == 1) {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                } else {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                }


            } else {

                nl_switch4.setImageResource(R.mipmap.switch_off);

                datePicker.init(dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH), null);

                dptext.setText((dateAndTime.get(Calendar.YEAR)) + getResources().getString(R.string.year) + (dateAndTime.get(Calendar.MONTH) + 1) +
                        getResources().getString(R.string.mouth) + (dateAndTime.get(Calendar.DAY_OF_MONTH)) + getResources().getString(R.string.date) + "  " + dayNames[pp]);
            }

        } else {


            //转化为默认标准日期
            String datee = "";

            //yyyy-MM-dd HH:mm:ss
            String[] ppp = jiezhih_repeat.split(" ");
            // jiezhih_repeat must start with yyyy-MM-dd. The part before the space is split into
            // year, month and day, and a non-numeric part makes parseInt throw.
            String[] pppp = ppp[0].split("-");

            datee = String.format("%d-%02d-%02d", Integer.parseInt(pppp[0]), Integer.parseInt(pppp[1]), Integer.parseInt(pppp[2]));


            //显示星期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar cad = Calendar.getInstance();


            Date dateee = new Date();

            try {

                dateee = sdf.parse(datee);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            cad.setTime(dateee);

            int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

            if (pp < 0) {
                pp = 0;
            }


            if (sfnls != 1) {

                nl_switch4.setImageResource(R.mipmap.switch_off);


                // DatePicker months are zero-based, hence the -1 here and the +1 wherever a month
                // is read back.
                datePicker.init(Integer.parseInt(pppp[0]), Integer.parseInt(pppp[1]) - 1, Integer.parseInt(pppp[2]), null);


                tv_cfjiezhi.setText(ppp[0]);

                dptext.setText(Integer.parseInt(pppp[0]) + getResources().getString(R.string.year) + Integer.parseInt(pppp[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(pppp[2]) +
                        getResources().getString(R.string.date) + "  " + dayNames[pp]);


            } else {


                nl_switch4.setImageResource(R.mipmap.switch_on);

                // The stored date is solar, so it is converted to lunar before the picker shows it
                // in lunar mode.
                long[] nl = ChinaDate.calElement(Integer.parseInt(pppp[0]), Integer.parseInt(pppp[1]), Integer.parseInt(pppp[2]));

                datePicker.init((int) nl[0], (int) nl[1] - 1,
                        (int) nl[2], null);


                // In lunar mode the summary shows the lunar text kept from the last confirmation
                // instead of the solar string.
                String ppppp[] = jiezhinh_repeat.split(" ");
                tv_cfjiezhi.setText(ppppp[0]);

                if ((int) nl[6] == 1) {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                } else {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                }


            }

        }

        // Re-initialising with the current values only attaches the listener. The earlier init
        // calls pass null, so setting the start date does not fire onDateChanged.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                //转化为默认标准日期
                String datee = "";

                if (sfnls == 1) {

                    // In lunar mode the picker holds a lunar date. It is turned into solar first
                    // so the weekday comes from the solar calendar.
                    int tt[] = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);

                    datee = String.format("%d-%02d-%02d", tt[0], tt[1], tt[2]);


                } else {

                    datee = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);

                }


                //显示星期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Calendar cad = Calendar.getInstance();


                Date dateee = new Date();

                try {

                    dateee = sdf.parse(datee);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                cad.setTime(dateee);

                int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

                if (pp < 0) {
                    pp = 0;
                }

                if (sfnls == 1) {


                    int qqq = monthOfYear + 1;

                    int tt[] = LunarCalendar.lunarToSolar(year, qqq, dayOfMonth, run);

                    long[] nl = ChinaDate.calElement(tt[0], tt[1], tt[2]);

                    // Here the leap prefix comes from converting back to lunar, not from run.
                    if ((int) nl[6] == 1) {

                        dptext.setText(year + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                    } else {

                        dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                    }

                } else {

                    dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) +
                            dayOfMonth + getResources().getString(R.string.date)
                            + "  " + dayNames[pp]);

                }


            }

        });


        nl_switch4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String datee = "";

                // sfnls 0 means the picker shows solar dates and 1 means lunar dates. Each click
                // flips it and converts the current picker date to the other calendar.
                if (sfnls == 0) {

                    sfnls = 1;

                    nong1.setVisibility(View.VISIBLE);
                    nong2.setVisibility(View.VISIBLE);


                    nl_switch4.setImageResource(R.mipmap.switch_on);


                    // This is taken before the conversion, so datee is the solar date in both
                    // branches and the weekday below matches.
                    datee = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());

                    long[] nl = ChinaDate.calElement(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());


                    // Index 6 of the calElement result is read as the leap-month flag. run keeps
                    // it so that later lunar-to-solar conversions pick the right month.
                    if ((int) nl[6] == 0) {

                        run = false;

                    } else {

                        run = true;

                    }

                    // The null listener detaches the change handler, so moving the picker to the
                    // lunar date does not run it mid-switch. The handler is bound again at the end
                    // of this click.
                    datePicker.init((int) nl[0], (int) nl[1] - 1,
                            (int) nl[2], null);


                } else {

                    sfnls = 0;


                    nong1.setVisibility(View.GONE);
                    nong2.setVisibility(View.GONE);

                    nl_switch4.setImageResource(R.mipmap.switch_off);


                    int tt[] = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);

                    // Converts the lunar picker values back to solar. run decides between the leap
                    // month and the regular month of the same number.
                    datePicker.init(tt[0], tt[1] - 1,
                            tt[2], null);


                    datee = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());

                }


                //显示星期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Calendar cad = Calendar.getInstance();


                Date dateee = new Date();

                try {

                    dateee = sdf.parse(datee);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                cad.setTime(dateee);

                int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

                if (pp < 0) {
                    pp = 0;
                }

                //设定完成之后，进行反显

                if (sfnls == 1) {

                    if (run) {

                        dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[pp]);

                    } else {

                        dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[pp]);

                    }

                } else {

                    dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + (datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) +
                            datePicker.getDayOfMonth() + getResources().getString(R.string.date)
                            + "  " + dayNames[pp]);

                }

                //重新绑定change事件
                datePicker.init(
                        datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth(),
                        new DatePicker.OnDateChangedListener() {

                            @Override
                            public void onDateChanged(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                //转化为默认标准日期
                                String datee = "";

                                if (sfnls == 1) {

                                    int tt[] = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);

                                    datee = String.format("%d-%02d-%02d", tt[0], tt[1], tt[2]);


                                } else {

                                    datee = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);

                                }


                                //显示星期
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                Calendar cad = Calendar.getInstance();


                                Date dateee = new Date();

                                try {

                                    dateee = sdf.parse(datee);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                cad.setTime(dateee);

                                int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

                                if (pp < 0) {
                                    pp = 0;
                                }

                                if (sfnls == 1) {


                                    int qqq = monthOfYear + 1;

                                    int tt[] = LunarCalendar.lunarToSolar(year, qqq, dayOfMonth, run);

                                    long[] nl = ChinaDate.calElement(tt[0], tt[1], tt[2]);

                                    if ((int) nl[6] == 1) {

                                        dptext.setText(year + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                                    } else {

                                        dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                                    }

                                } else {

                                    dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) +
                                            dayOfMonth + getResources().getString(R.string.date)
                                            + "  " + dayNames[pp]);

                                }


                            }

                        });


            }

        });

        builder.setTitle(getResources().getString(R.string.settingduetime));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //完成选择，添加相应日期格式
                StringBuffer tiptime = new StringBuffer();

                String year = "";
                String month = "";
                String day = "";


                if (sfnls == 1) {


                    // The stored end date is always solar. In lunar mode the picker values are
                    // converted first, and the lunar text is built only for display.
                    int yp[] = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);

                    long[] nl = ChinaDate.calElement(yp[0], yp[1], yp[2]);

                    if ((int) nl[6] == 1) {

                        month = "闰" + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth);

                    } else {

                        month = Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth);

                    }

                    year = ((int) nl[0]) + getResources().getString(R.string.year);

                    day = Util.getLunarNameOfDay((int) nl[2]);

                    tiptime.append(String.format("%d-%02d-%02d", yp[0], yp[1], yp[2]));


                } else {

                    tiptime.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

                }

                // The time is fixed at 23:59:59 so the chosen day itself still counts, giving
                // "yyyy-MM-dd 23:59:59".
                StringBuffer stime = tiptime.append(" ").append(23).append(":").append(59).append(":").append(59);


                //一个用于传输，一个用于反显
                jiezhinh_repeat = year + month + day + " " + 23 + ":" + 59 + ":" + 59;
                jiezhih_repeat = stime.toString();

                String[] one = jiezhih_repeat.split(" ");
                // In solar mode year, month and day stay empty, so jiezhinh_repeat is only a space
                // and the time. It is read back only while sfnls is 1.
                String[] two = jiezhinh_repeat.split(" ");

                //提示设置
                if (sfnls == 1) {

                    tv_cfjiezhi.setText(two[0]);

                } else {

                    tv_cfjiezhi.setText(one[0]);

                }


                //截至时间转为时间戳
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
        builder.create(1).show();
    }

    private void showRepeatFinish2() {


        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        // The dialog is shown before its content is replaced, because an AlertDialog installs its
        // own layout when first shown and would overwrite a view set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeat_num);
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.repeat_num);
        final Button wancheng = (Button) window.findViewById(R.id.wancheng);
        Button quxiao = (Button) window.findViewById(R.id.quxiao);

        // While this flag is set, the AlertDialog window keeps the soft keyboard from opening for
        // the EditText.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText ed = (EditText) window.findViewById(R.id.ed);

        // Only a real count is prefilled. "", "0" and "-1" mean no count is set.
        if (!Repeat_num.equals("") && !Repeat_num.equals("0") && !Repeat_num.equals("-1") && !Repeat_num.equals(null)) {


            ed.setText(Repeat_num);

            wancheng.setTextColor(0xff212121);

            wancheng.setEnabled(true);

            ed.setSelection(ed.getText().toString().length());


        }


        ed.addTextChangedListener(new TextWatcher() {

            CharSequence temp;


            @Override
            public void afterTextChanged(Editable arg0) {


                //不允许为空
                if (temp.length() > 0) {

                    try {


                        // Repeat_num follows every edit, even if the dialog is then cancelled.
                        Repeat_num = temp.toString();

                        // Non-numeric text, or text beyond the int range, makes valueOf throw, and
                        // the catch disables the button. Zero and negative values disable it too.
                        if (Integer.valueOf(Repeat_num) > 0) {

                            wancheng.setTextColor(0xff212121);

                            wancheng.setEnabled(true);

                        } else {


                            wancheng.setTextColor(0xff212121);

                            wancheng.setEnabled(false);

                        }

                    } catch (Exception e) {


                        wancheng.setTextColor(0xffbdbdbd);

                        wancheng.setEnabled(false);

                    }


                } else {


                    wancheng.setTextColor(0xffbdbdbd);

                    wancheng.setEnabled(false);

                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // onTextChanged runs before afterTextChanged, so temp holds the current text when
                // it is read there.
                temp = arg0;


            }

        });


        wancheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!ed.getText().toString().equals("") && !ed.getText().toString().equals("0")) {

                    // Accepted counts are 1 to 999. Larger values clear the field and ask again.
                    if (Integer.parseInt(ed.getText().toString()) > 999) {

                        ed.setText("");
                        Toast.makeText(NewActionActivity.this, "重复次数不能超过999，请重新输入", Toast.LENGTH_SHORT).show();

                    } else {


                        //最终结果反显
                        tv_cfjiezhi.setText("限定次数:" + Integer.valueOf(ed.getText().toString()) + "次");

                        //直接设定成这个值就ok了
                        Repeat_num = ed.getText().toString();


                        //对edittext失去焦点
                        ed.clearFocus();
                        alertDialog.dismiss();


                    }


                }


            }
        });


        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });


    }


    /**
     * Builds "<external storage>/wegoal/collect/<s>.jpg" and creates the directory first. The path
     * is returned whatever mkdirs reports.
     */
    private String getPhotopath(String s) {

            String dirPath = Environment.getExternalStorageDirectory()+"/wegoal/" + "collect/";
            String fileName = s + ".jpg";

            File destDir = new File(dirPath);
            destDir.mkdirs();
            return dirPath+fileName;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly.
        finish();
    }
    /**
     * Evaluates a sum of two-factor products. For example, "2*3+4*5" gives 6 + 20 = 26. Every term
     * must hold a '*' with an integer on each side, or the second index is missing or
     * Integer.valueOf throws.
     */
    public static String experToValue(String exper) {

        String[] addArray = exper.split(encodeUnicode("+"));

        int result = 0;

        for (String item : addArray) {

            String[] products = item.split(encodeUnicode("*"));

            result += Integer.valueOf(products[0]) * Integer.valueOf(products[1]);

        }

        return String.valueOf(result);

    }

    private static String encodeUnicode(String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);
            if (hexB.length() <= 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }

}
