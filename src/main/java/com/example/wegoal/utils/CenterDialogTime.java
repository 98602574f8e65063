/*
 * Dialog for choosing whether an item has a start date (type 1) or a due date (type 2), and which
 * day it is. The time field holds the current choice, either one of the small codes noted above
 * getView or a timestamp in seconds. Each tap updates time, and getView then redraws the
 * checkmarks and the date row from it. Tapping the date text opens a date picker whose result is
 * converted to seconds. Confirm writes time into CenterDialogDay's startTime or dueTime according
 * to type.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.wegoal.R;
import com.ht.baselib.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CenterDialogTime extends Dialog implements
        View.OnClickListener {

	private Context context;
    /**
     * 1 labels the dialog for a start date and writes CenterDialogDay.startTime on confirm, and 2
     * does the same for the due date; other values keep the layout's labels and write nothing.
     */
    private int type;
    /**
     * Seconds since the epoch when above 1; -1, 0 and 1 are selection codes rather than times.
     */
    private long time;
    private LinearLayout set;
    private TextView settext,havetext,nohavetext;
    private ImageView setimg,haveimg,nohaveimg,notimeimg;
	private RelativeLayout notime,have,nohave,ok,cancel;

    public CenterDialogTime(Context context, long time, int type) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.time =time;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Window dialogWindow = getWindow();

        getWindow().setGravity(Gravity.CENTER_VERTICAL);// 垂直居中显示

        setContentView(R.layout.time_item);// 设置布局
        ((Activity) context).getWindowManager()
                .getDefaultDisplay();

        // The attributes are read and written back unchanged.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭
        // Order matters: init binds the views that getView and setListener use.
        init();
        getView();
        setListener();
    }
    private void init(){
        set = (LinearLayout)findViewById(R.id.set);
		settext = (TextView)findViewById(R.id.settext);
        setimg = (ImageView)findViewById(R.id.setimg);
		have = (RelativeLayout)findViewById(R.id.have);
        havetext = (TextView)findViewById(R.id.havetext);
        haveimg = (ImageView)findViewById(R.id.haveimg);
		nohave = (RelativeLayout)findViewById(R.id.nohave);
        nohavetext = (TextView)findViewById(R.id.nohavetext);
        nohaveimg = (ImageView)findViewById(R.id.nohaveimg);
		notime = (RelativeLayout)findViewById(R.id.notime);
        notimeimg = (ImageView)findViewById(R.id.notimeimg);
		ok = (RelativeLayout) findViewById(R.id.ok);
		cancel = (RelativeLayout) findViewById(R.id.cancel);
    }
    // time: -1 无时间, 0 没有时间, 1 有时间但未选日期, 其他为秒级时间戳
    private void getView(){
        // Every marker is hidden first so only the one matching time is shown afterwards; this
        // lets getView run again after each tap.
        notimeimg.setVisibility(View.GONE);
        haveimg.setVisibility(View.GONE);
        nohaveimg.setVisibility(View.GONE);
        set.setVisibility(View.GONE);
        setimg.setVisibility(View.GONE);
        switch (type){
            case 1:
                havetext.setText("有开始时间");
                nohavetext.setText("没有开始时间");
                settext.setText("开始于...");
                break;
            case 2:
                havetext.setText("有截至时间");
                nohavetext.setText("没有截至时间");
                settext.setText("截至于...");
                break;
        }
        // Timestamps fall to default, which shows the date row with its check and the formatted
        // day; code 1 shows the row without a date so the user can pick one.
        switch ((int)time){
            case -1:
                notimeimg.setVisibility(View.VISIBLE);
                break;
            case 0:
                nohaveimg.setVisibility(View.VISIBLE);
                break;
            case 1:
                haveimg.setVisibility(View.VISIBLE);
                set.setVisibility(View.VISIBLE);
                break;
            default:
                set.setVisibility(View.VISIBLE);
                setimg.setVisibility(View.VISIBLE);
                setTime();
                break;
        }
    }

	private void setListener(){
        notime.setOnClickListener(this);
		settext.setOnClickListener(this);
        setimg.setOnClickListener(this);
        have.setOnClickListener(this);
        nohave.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
	}
    private void setTime(){
        // time is in seconds, so it is scaled to milliseconds. The Date getters give a year offset
        // from 1900 and a zero-based month, hence the +1900 and +1. Month and day are not
        // zero-padded here.
        Date date = new Date(time * 1000);
        String res = "";
        res += (date.getYear() + 1900)+"-"+(date.getMonth() + 1)+"-"+date.getDate();
        switch (type){
            case 1:
                settext.setText("开始于："+res);
                break;
            case 2:
                settext.setText("截至于："+res);
                break;
        }
    }

	@Override
	public void onClick(View v) {
        // have and setimg both reset time to code 1, dropping any chosen day; settext opens the
        // picker; nohave and notime set 0 and -1.
        switch (v.getId()){
            case R.id.have:
                time = 1;
                break;
            case R.id.settext:
                chooseTime();
                break;
            case R.id.setimg:
                time = 1;
                break;
            case R.id.nohave:
                time = 0;
                break;
            case R.id.notime:
                time = -1;
                break;
            // Confirm publishes time by type, then falls through into cancel's dismiss, so both
            // close the dialog; getView still runs afterwards on the dismissed views.
            case R.id.ok:
                switch (type){
                    case 1:
                        CenterDialogDay.startTime = time;
                        break;
                    case 2:
                        CenterDialogDay.dueTime= time;
                        break;
                }
            case R.id.cancel:
                dismiss();
        }
        getView();
	}

    private void chooseTime() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View view = View.inflate(context,R.layout.datetimepicker,null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dpPicker);
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.tpPicker);
        TextView dp = (TextView) view.findViewById(R.id.dptext);
        LinearLayout nlxz = (LinearLayout) view.findViewById(R.id.nlxz);
        dp.setVisibility(View.GONE);
        nlxz.setVisibility(View.GONE);
        timePicker.setVisibility(View.GONE);
        builder.setContentView(view);
        Calendar cal = Calendar.getInstance();
        // Only a real timestamp seeds the picker; codes -1, 0 and 1 start it at today's date.
        if(time>1){
            Date date = new Date(time*1000);
            datePicker.init(date.getYear()+1900 ,date.getMonth(),date.getDate() ,null);
        }else {
            datePicker.init(cal.get(Calendar.YEAR), cal
                    .get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),null);
        }

        switch (type){
            case 1:
                builder.setTitle("设置开始时间");
                break;
            case 2:
                builder.setTitle("设置截至时间");
                break;
            default:
                builder.setTitle("设置时间");
                break;
        }

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer dateTime = new StringBuffer();
                        // Formatted as yyyy-MM-dd with zero-padded month and day to match
                        // changetime's pattern; the picker's month is zero-based, hence +1.
                        dateTime.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                        switch (type){
                            case 1:
                                time =changetime(dateTime.toString());
                                break;
                            case 2:
                                 // A due date is stored as the last second of the chosen day: the
                                 // day's start plus 86400 seconds minus one. Types other than 1
                                 // and 2 leave time unchanged.
                                 time =changetime(dateTime.toString())+86400-1;
                                break;
                        }
                        // Redraw so the date row shows the new day before the picker closes.
                        getView();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create(1).show();
    }

    /**
     * Parses a yyyy-MM-dd string, passes its epoch milliseconds through DateUtils.timeToNowTime
     * and returns the result in seconds; a parse failure returns 0, which getView then shows as
     * the 0 code.
     */
    public long changetime(String time){
        String data = time;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(data);
        }catch (Exception e){
            return 0;
        }
        long timenow =  ( DateUtils.timeToNowTime(date.getTime()));
        return timenow/1000;
    }

}
