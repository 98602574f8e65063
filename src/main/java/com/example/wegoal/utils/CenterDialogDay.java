/*
 * Lets the user choose a date filter, either one preset from daystr or, with the switch on, a
 * custom start and due time, and writes the choice into static fields of NewPerspectiveActivity.
 * onCreate looks up the views, builds the preset list with the current day marked, renders the
 * time labels, then wires up the clicks. The switch flag kgzt shows the preset list (maxview) when
 * off and the start/due rows (choosetime) when on. Tapping a preset saves it at once, OK saves
 * whichever mode is showing, and cancel or an outside tap closes without writing anything.
 */
package com.example.wegoal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.bean.GeneralBean;
import com.example.wegoal.customview.MaxHeightView;
import com.example.wegoal.ui.activity.NewPerspectiveActivity;
import com.example.wegoal.ui.adapter.GeneralAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CenterDialogDay extends android.app.Dialog implements android.view.View.OnClickListener{

    private Context context;
    private ListView general_list;
    private GeneralAdapter generalAdapter;
    private List<GeneralBean> mList;
    private int day;
    private String[] daystr;
    private android.widget.RelativeLayout starttime;
    private android.widget.RelativeLayout duetime;
    private android.widget.RelativeLayout ok;
    private android.widget.RelativeLayout cancel;
    private CenterDialogTime centerDialogStart;
    private CenterDialogTime centerDialogDue;
    /**
     * These are static, so the values set in the constructor are shared by every instance and by
     * any code that uses CenterDialogDay.startTime or dueTime. setTime always reads these shared
     * values.
     */
    public static long startTime;
    public static long dueTime;
    private ImageView switchbox;
    private MaxHeightView maxview;
    private LinearLayout choosetime;
    private TextView starttimetext;
    private TextView duetimetext;
    /**
     * true selects custom start/due mode, false selects the preset list.
     */
    private boolean kgzt=false;


    public CenterDialogDay(Context context, long startTime,long dueTime,int day,String[] daystr,boolean kgzt) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.startTime = startTime;
        this.dueTime=dueTime;
        this.day = day;
        this.daystr=daystr;
        this.kgzt=kgzt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setContentView(R.layout.day_item);

        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().setAttributes(p);

        setCanceledOnTouchOutside(true);
        // init must run first because getView and setListener use the views it looks up.
        init();
        getView();
        setListener();
    }

    private void init() {
        general_list = (ListView)findViewById(R.id.general_list);

        starttime = (RelativeLayout)findViewById(R.id.starttime);
        duetime = (RelativeLayout)findViewById(R.id.duetime);
        ok = (RelativeLayout)findViewById(R.id.ok);
        cancel = (RelativeLayout)findViewById(R.id.cancel);
        switchbox = (ImageView) findViewById(R.id.switchbox);
        maxview = (MaxHeightView) findViewById(R.id.maxview);
        choosetime = (LinearLayout) findViewById(R.id.choosetime);

        starttimetext = (TextView)findViewById(R.id.starttimetext);
        duetimetext = (TextView)findViewById(R.id.duetimetext);
    }

    private void getView() {
        mList = new ArrayList<GeneralBean>();
        // Only index day is marked, so a day outside 0..daystr.length-1, such as -1, leaves every
        // row unmarked.
        for (int i = 0; i < daystr.length; i++) {
            if (day==i){
                GeneralBean generalBean = new GeneralBean(daystr[i],View.VISIBLE);
                mList.add(generalBean);
            }else {
                GeneralBean generalBean = new GeneralBean(daystr[i],View.GONE);
                mList.add(generalBean);
            }
        }
        generalAdapter = new GeneralAdapter(context,mList);
        general_list.setAdapter(generalAdapter);

        setTime();

        if (kgzt){
            switchbox.setImageResource(R.mipmap.switch_on);
            maxview.setVisibility(View.GONE);
            choosetime.setVisibility(View.VISIBLE);
        }else{
            switchbox.setImageResource(R.mipmap.switch_off);
            maxview.setVisibility(View.VISIBLE);
            choosetime.setVisibility(View.GONE);
        }


    }

    private void setListener() {
        switchbox.setOnClickListener(this);
        starttime.setOnClickListener(this);
        duetime.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        general_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int day_value, long id) {
                ListAdapter adapter = general_list.getAdapter();
                // day_value is the tapped position, and each row's visibility is set so that only
                // that row is marked.
                for (int i = 0; i < mList.size(); i++) {
                    GeneralBean generalBean =(GeneralBean) adapter.getItem(i);
                    if (i==day_value){
                        generalBean.setVisibility(View.VISIBLE);
                    }else {
                        generalBean.setVisibility(View.GONE);
                    }

                }
                // A preset tap saves at once: it records the index, sets both times to -1 and the
                // switch flag to false, so the activity sees preset mode.
                NewPerspectiveActivity.day_value=day_value;
                NewPerspectiveActivity.starttime=-1;
                NewPerspectiveActivity.duetime=-1;
                NewPerspectiveActivity.kgzt=false;
                dismiss();
            }
        });
    }

    private void setTime() {


        String startstring;
        // Values above 1 are seconds since the epoch, multiplied by 1000 for Date. getYear counts
        // from 1900 and getMonth from 0, hence the +1900 and +1, and the text is year, month and
        // day joined by hyphens without padding. The value 1 shows "has a start time", 0 shows "no
        // start time", and any negative value shows "all".
        if (startTime>1){
            Date startdate = new Date(startTime*1000);
            startstring = startdate.getYear()+1900 + "-" + (startdate.getMonth()+1) + "-" + startdate.getDate()+"开始";
        }else  if (startTime==1){
            startstring="有开始时间";
        }else if (startTime==0){
            startstring="没有开始时间";
        }else {
            startstring="所有";
        }
        starttimetext.setText(startstring);

        String duestring;
        // The due time uses the same encoding: 1 means "has a due time", 0 means "no due time",
        // and below 0 means all.
        if (dueTime>1){
            Date duedate = new Date(dueTime*1000);
            duestring = duedate.getYear()+1900 + "-" + (duedate.getMonth()+1) + "-" + duedate.getDate()+"截至";
        }else if (dueTime==1){
            duestring="有截至时间";
        }else if (dueTime==0){
            duestring="没有截至时间";
        }else {
            duestring="所有";
        }
        duetimetext.setText(duestring);

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // Custom mode clears the preset index to -1 and passes both times. Preset mode
                // passes the constructor's day and resets both times to -1, so only one mode's
                // values are ever saved.
                if (kgzt){
                    NewPerspectiveActivity.day_value=-1;
                    NewPerspectiveActivity.starttime=startTime;
                    NewPerspectiveActivity.duetime=dueTime;
                    NewPerspectiveActivity.kgzt=true;
                }else {
                    NewPerspectiveActivity.day_value=day;
                    NewPerspectiveActivity.starttime=-1;
                    NewPerspectiveActivity.duetime=-1;
                    NewPerspectiveActivity.kgzt=false;
                }
                dismiss();
                break;
            case R.id.switchbox:
                // Toggling only swaps the visible panel, and nothing is written to
                // NewPerspectiveActivity until OK or a preset tap.
                kgzt=!kgzt;
                if (kgzt){
                    switchbox.setImageResource(R.mipmap.switch_on);
                    maxview.setVisibility(View.GONE);
                    choosetime.setVisibility(View.VISIBLE);
                }else {
                    switchbox.setImageResource(R.mipmap.switch_off);
                    maxview.setVisibility(View.VISIBLE);
                    choosetime.setVisibility(View.GONE);
                }
                break;
            case R.id.starttime:
                // Each tap creates a new picker seeded with the current startTime. Its dismiss
                // listener calls setTime, so the start label shows whatever the static startTime
                // holds once the picker closes.
                centerDialogStart = new CenterDialogTime(context, startTime,1);
                centerDialogStart.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        setTime();
                    }
                });
                centerDialogStart.show();
                break;
            case R.id.duetime:
                // Works like the start row, but seeds the picker with dueTime and passes 2 in
                // place of 1, then refreshes the labels when the picker closes.
                centerDialogDue = new CenterDialogTime(context, dueTime,2);
                centerDialogDue.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        setTime();
                    }
                });
                centerDialogDue.show();
                break;
        }

    }
}
