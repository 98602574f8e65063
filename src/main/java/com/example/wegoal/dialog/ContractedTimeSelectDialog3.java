/*
 * Shows a centred dialog for picking when an action happens. The user either taps one of a
 * two-column grid of preset options or nudges a manual time with minute, hour and day buttons and
 * then confirms. onCreate builds the views, seeds the manual time from the action's start (or end)
 * seconds, builds the preset list and wires the listeners. Preset times come from
 * HomeActivity.getFreeTime, which is given a candidate start in seconds and the action's length.
 * Both paths report a Bean to the OnItemClick listener: presets carry tag index+1, and the confirm
 * button sends tag 10 with the manual time in milliseconds.
 */
package com.example.wegoal.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.DateUtils;
import com.ht.imglib.ImgManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The six adjust buttons and the confirm button all route to this dialog's single onClick, which
 * switches on the view id; preset rows are handled by the inner Adapter instead.
 */
public class ContractedTimeSelectDialog3 extends Dialog implements View.OnClickListener {


    /**
     * Must be an Activity: onCreate casts it to read the default display's width.
     */
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView removeminute;
    private TextView addminute;
    private TextView removehour;
    private TextView addhour;
    private TextView removeday;
    private TextView addday;
    private TextView actiontime;
    /**
     * Manual selection in epoch milliseconds; seeded in configListView, moved by the adjust
     * buttons, shown by setActionTime and sent on confirm.
     */
    private long dayTime;
    /**
     * acstarttime and acendtimr are epoch seconds (every use multiplies by 1000); a 0 in either
     * one removes the first preset option.
     */
    private long acstarttime;
    private long acendtimr;
    /**
     * Epoch milliseconds; only used to find the weekday and the day base for presets, while the
     * hour comes from DateUtils.getHour.
     */
    private long nowtime;
    /**
     * Read from UserSharedPreferences; only the value "1" changes the offset and label of preset
     * index 4.
     */
    private String weekstart;
    /**
     * Field initialisers run after super(context, ...) returns, so getContext() is usable here.
     * Indexed by the weekday number from DateUtils.getWeek, with index 7 wrapped to 0 where it can
     * occur.
     */
    private String[] weeks = getContext().getResources().getStringArray(R.array.weeksa);
    private OnItemClick mOnItemClick;
    /**
     * Only used to call getFreeTime for every timed preset.
     */
    private HomeActivity homeActivity = new HomeActivity();
    /**
     * One title per preset; index i also selects contractedIcons[i] and tag i+1, so titles must
     * not hold more entries than contractedIcons.
     */
    private String[]  titles = getContext().getResources().getStringArray(R.array.titlesy);
    /**
     * Icon per preset index; indexes 4 and 5 share the same drawable.
     */
    private int[] contractedIcons = new int[]{
            R.drawable.tonight,
            R.drawable.tomorrow,
            R.drawable.lasttomorrow,
            R.drawable.weekday,
            R.drawable.nextmonday,
            R.drawable.nextmonday,
            R.drawable.future,
            R.mipmap.baseline_event_busy_black_36dp,
    };

    /**
     * Only stores the arguments; views are looked up later in onCreate, after setContentView.
     */
    public ContractedTimeSelectDialog3(@NonNull Context context, long nowtime, long acstarttime, long acendTime, boolean isremind) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.nowtime = nowtime;
        this.acstarttime = acstarttime;
        this.acendtimr = acendTime;
        this.isremind = isremind;
        this.isremind = isremind;
    }

    /**
     * May stay null; both the preset path and the confirm button check before calling it.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    /**
     * When true, preset index 7 is left out of every weekday's list.
     */
    private boolean isremind;
    /**
     * The order of steps matters: initView must run before configListView, because configListView
     * sets the layout manager on recyclerView and its setActionTime call writes into actiontime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        setContentView(R.layout.dialog_contracted_time_select);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The dialog takes four fifths of the screen width, e.g. 1080 px gives 864 px; y moves it
        // 50 px from its vertical-centre position.
        p.width = (d.getWidth() * 4 / 5);
        p.y = -50;
        getWindow().setAttributes(p);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Touching outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        initView();
        configListView();
        initAdapter();
        setListener();
    }


    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        removeminute = (TextView) findViewById(R.id.removeminute);
        addminute = (TextView) findViewById(R.id.addminute);
        removehour = (TextView) findViewById(R.id.removehour);
        addhour = (TextView) findViewById(R.id.addhour);
        removeday = (TextView) findViewById(R.id.removeday);
        addday = (TextView) findViewById(R.id.addday);
        actiontime = (TextView) findViewById(R.id.actiontime);
    }

    private void configListView() {
        // Stored for use while the preset list is built; only "1" is compared later.
        weekstart = UserSharedPreferences.getString("WEEKSTART");//获取一周的第一天
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Prefer the start time; e.g. acstarttime 1,700,000,000 s gives dayTime 1,700,000,000,000
        // ms. If both are 0, dayTime is 0 and the display shows the epoch until a minus button
        // snaps it to the next quarter hour.
        if(acstarttime > 0) {
            dayTime = acstarttime * 1000;
        } else {
            dayTime = acendtimr * 1000;
        }
        setActionTime();
    }

    /**
     * Every adjust button and the confirm button use this dialog as their listener, so onClick
     * must cover each id.
     */
    private void setListener() {
        removeminute.setOnClickListener(this);
        addminute.setOnClickListener(this);
        removehour.setOnClickListener(this);
        addhour.setOnClickListener(this);
        removeday.setOnClickListener(this);
        addday.setOnClickListener(this);
        findViewById(R.id.wancheng).setOnClickListener(this);
    }

    /**
     * A tapped preset first dismisses the dialog and then forwards the same Bean to the outer
     * listener, if any.
     */
    private void initAdapter() {
        Adapter adapter = new Adapter(configContratedData());
        adapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(Bean bean) {
                dismiss();
                if(mOnItemClick != null) {
                    mOnItemClick.onItemClick(bean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Builds the preset options for the current weekday. Each weekday group skips some title
     * indexes and computes a day offset for the rest. The offset is added to
     * DateUtils.timeToNowTime(nowtime), which gives a candidate start in seconds.
     * HomeActivity.getFreeTime is then asked for a start that fits the action's length, and that
     * start is shown as HH:mm.
     */
    private List<Bean> configContratedData() {
        List<Bean> beans = new ArrayList<>();
        Bean bean;


        int hours = DateUtils.getHour();//得到现在的小时,24小时制

        // Gives the candidate hour for the first option: at 20:xx it becomes 21, and at 09:xx it
        // becomes 18.
        if (hours >= 18) {//如果现在是18点以后
            hours += 1;//从下一个小时开始
        } else {
            hours = 18;
        }

        // The switch below covers weekday numbers 0 to 6; any other value falls through and
        // returns an empty list.
        Date date = new Date(nowtime);
        int week = DateUtils.getWeek(date.getTime());

        // Offset in seconds of acstarttime from the value DateUtils.timeToNowTime gives for it.
        // Every option after the first adds this offset to its own day base, so it keeps the same
        // offset.
        long time1 = ( acstarttime - DateUtils.timeToNowTime(acstarttime * 1000) / 1000);
        Date cancelDate = new Date(acstarttime * 1000);
        // Zero-padded HH:mm of the action's start, e.g. 7:05 becomes "07:05"; it is only the
        // starting value of date_time, which every emitted option overwrites.
        String timeNick = (cancelDate.getHours() < 10 ? "0" + cancelDate.getHours() : "" + cancelDate.getHours()) + ":";
        if (cancelDate.getMinutes() < 10) {
            timeNick += ("0" + cancelDate.getMinutes());
        } else {
            timeNick += cancelDate.getMinutes();
        }
        // one day in milliseconds
        long weekStamp = 86400000;
        // Shared across iterations; each branch below assigns it before it is stored in a Bean.
        long timeStamp = 0;

        String date_time = timeNick;
        switch (week) {
            case 0:
                for (int i = 0; i < titles.length; i++) {
                    // The first option is left out when there is no start or end, or when the
                    // start's hour is 18 or later. Indexes 2, 3 and 6 are never offered for
                    // weekday 0.
                    if (i == 0 && (acstarttime == 0 || acendtimr == 0 || (acstarttime > 0 && new Date(acstarttime * 1000).getHours() >= 18))) {

                    } else if (i == 2) {

                    } else if (i == 3) {

                    } else if (i == 6) {

                    } else if (isremind && i == 7) {//有提醒时间

                    } else {

                        // Tag is the title index plus one, so preset tags run from 1 upward and
                        // never collide with the confirm button's 10.
                        bean = new Bean();
                        bean.setName(titles[i]);
                        bean.setIconId(contractedIcons[i]);
                        bean.setTag(i + 1);
                        if (i == 0) {//今天
                            // With week 0 and i 0 this is weeks[0].
                            bean.setWeek(weeks[week + i]);
                            // Day base for the current day; the candidate adds hours * 3600 s,
                            // e.g. hours 18 adds 64,800 s.
                            long nexttime = DateUtils.timeToNowTime(date.getTime());
                            // The action's length in seconds is passed so that getFreeTime can
                            // look for a slot of that size.
                            long endtime = acendtimr - this.acstarttime;


                            // getFreeTime works in seconds; its start is multiplied by 1000 so the
                            // Bean holds milliseconds like dayTime.
                            timeStamp = homeActivity.getFreeTime((nexttime / 1000) + hours * 60 * 60, endtime).getStartTime() * 1000L;

                            Date dateTime = new Date(timeStamp);
                            // Same zero-padded HH:mm formatting as timeNick, applied to the slot
                            // getFreeTime returned.
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 1) {//明天
                            // For week 0 the sum is always 1, so weeks[1] is used; the wrap only
                            // matters in the weekday-6 group.
                            if (week + i == 7)
                            {
                                bean.setWeek(weeks[0]);
                            }
                            else {
                                bean.setWeek(weeks[week + i]);
                            }

                            // One day ahead of the current day base, then time1 seconds added.
                            long nexttime = DateUtils.timeToNowTime(date.getTime()) + weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;


                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 4) {
                            long nexttime ;

                            // With weekstart "1" the target is one day ahead and labelled
                            // weeks[1]; otherwise it is seven days ahead and labelled weeks[0].
                            if ("1".equals(weekstart)) {
                                bean.setWeek(weeks[1]);
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + weekStamp;


                            } else {
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + 7 * weekStamp;
                                bean.setWeek(weeks[0]);

                            }


                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;


                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 5) {//下周日
                            bean.setWeek(weeks[6]);
                            int endweek = 6;
                            // week is 0 in this group, so endweek stays 6 and the option lands six
                            // days ahead.
                            if (week != 0) {
                                endweek = 7;
                            }
                            long nexttime = 0;
                            nexttime = DateUtils.timeToNowTime(date.getTime()) + endweek * weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;

                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else {
                            // Only index 7 reaches here, when isremind is false: both label parts
                            // are cleared so the adapter hides the time line, and timeStamp 0
                            // marks an option without a fixed time.
                            if (i == 6 || i == 7) {
                                bean.setWeek("");
                                date_time = "";
                            }
                            timeStamp = 0;
                        }

                        // Milliseconds from getFreeTime, or 0 for the untimed option.
                        bean.setTimeStamp(timeStamp);
                        bean.setTime(date_time);

                        // Options keep title-index order, which is the grid order.
                        beans.add(bean);

                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                for (int i = 0; i < titles.length; i++) {
                    // Weekdays 1 to 3 keep the day-after-tomorrow option (2) and the index-3
                    // option, and drop indexes 5 and 6.
                    if (i == 0 && (acstarttime == 0 || acendtimr == 0 || (acstarttime > 0 && new Date(acstarttime * 1000).getHours() >= 18))) {

                    } else if (i == 5) {//下周末

                    } else if (i == 6) {

                    } else if (isremind && i == 7) {//有提醒时间

                    } else {
                        bean = new Bean();
                        bean.setName(titles[i]);
                        bean.setIconId(contractedIcons[i]);
                        bean.setTag(i + 1);
                        if (i == 0) {
                            // week is 1 to 3 here, so week + i stays within 1 to 5 for every label
                            // below and never needs a wrap.
                            bean.setWeek(weeks[week + i]);
                            long nexttime = DateUtils.timeToNowTime(date.getTime());
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime((nexttime / 1000) + hours * 60 * 60, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 1) {
                            bean.setWeek(weeks[week + i]);
                            long nexttime = DateUtils.timeToNowTime(date.getTime()) + weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 2) {//后天
                            bean.setWeek(weeks[week + i]);
                            // Two days ahead, plus time1.
                            long nexttime = DateUtils.timeToNowTime(date.getTime()) + 2 * weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 3) {//本周日
                            bean.setWeek(weeks[6]);
                            // Days left until weekday 6; e.g. week 2 gives 4 days ahead.
                            int endweek = 6 - week;
                            long nexttime = DateUtils.timeToNowTime(date.getTime()) + endweek * weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 4) {//下周一
                            long nexttime;
                            if ("1".equals(weekstart)) {
                                bean.setWeek(weeks[1]);
                                // From weekday 2, weekstart "1" gives 6 - 2 + 2 = 6 days ahead;
                                // the other branch gives 5 days, one day past weekday 6.
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + (6 - week + 1 + 1) * weekStamp;
                            } else {
                                bean.setWeek(weeks[0]);
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + (6 - week + 1) * weekStamp;
                            }
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else {
                            if (i == 6 || i == 7) {
                                bean.setWeek("");
                                date_time = "";
                            }
                            timeStamp = 0;
                        }

                        bean.setTimeStamp(timeStamp);
                        bean.setTime(date_time);

                        beans.add(bean);
                    }
                }
                break;
            case 4:
            case 5:
                for (int i = 0; i < titles.length; i++) {
                    // Weekdays 4 and 5 keep index 2 and index 5 but drop indexes 3 and 6.
                    if (i == 0 && (acstarttime == 0 || acendtimr == 0 || (acstarttime > 0 && new Date(acstarttime * 1000).getHours() >= 18))) {

                    } else if (i == 3) {

                    } else if (i == 6) {

                    } else if (isremind && i == 7) {//有提醒时间

                    } else {
                        bean = new Bean();
                        bean.setName(titles[i]);
                        bean.setIconId(contractedIcons[i]);
                        bean.setTag(i + 1);
                        if (i == 0) {
                            bean.setWeek(weeks[week + i]);

                            long nexttime = DateUtils.timeToNowTime(date.getTime());
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime((nexttime / 1000) + hours * 60 * 60, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 1) {
                            bean.setWeek(weeks[week + i]);
                            long nexttime = DateUtils.timeToNowTime(date.getTime()) + weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 2) {
                            // Only weekday 5 makes the sum 7, so its label wraps to weeks[0].
                            if (week + i == 7) {
                                bean.setWeek(weeks[0]);
                            } else {
                                bean.setWeek(weeks[week + i]);
                            }
                            long nexttime = DateUtils.timeToNowTime(date.getTime()) + 2 * weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 4) {//下周一
                            long nexttime;
                            if ("1".equals(weekstart)) {
                                bean.setWeek(weeks[1]);
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + (6 - week + 1 + 1) * weekStamp;
                            } else {
                                bean.setWeek(weeks[0]);
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + (6 - week + 1) * weekStamp;

                            }
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 5) {
                            bean.setWeek(weeks[6]);
                            // Weekday 6 of the following week: from week 4 this is 6 - 4 + 7 = 9
                            // days ahead, and from week 5 it is 8 days.
                            long nexttime  = DateUtils.timeToNowTime(date.getTime()) + (6 - week + 7) * weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else {
                            if (i == 6 || i == 7) {
                                bean.setWeek("");
                                date_time = "";
                            }
                            timeStamp = 0;
                        }
                        bean.setTimeStamp(timeStamp);
                        bean.setTime(date_time);

                        beans.add(bean);
                    }
                }
                break;
            case 6:
                for (int i = 0; i < titles.length; i++) {
                    // Weekday 6 drops indexes 2, 3 and 6, the same set as weekday 0.
                    if (i == 0 && (acstarttime == 0 || acendtimr == 0 || (acstarttime > 0 && new Date(acstarttime * 1000).getHours() >= 18))) {

                    } else if (i == 2) {

                    } else if (i == 3) {

                    } else if (i == 6) {

                    } else if (isremind && i == 7) {//有提醒时间

                    } else {

                        bean = new Bean();
                        bean.setName(titles[i]);
                        bean.setIconId(contractedIcons[i]);
                        bean.setTag(i + 1);
                        if (i == 0) {
                            // Here this is weeks[6].
                            bean.setWeek(weeks[week + i]);

                            long nexttime = DateUtils.timeToNowTime(date.getTime());
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime((nexttime / 1000) + hours * 60 * 60, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }

                        } else if (i == 1) {
                            // week is 6, so the sum is always 7 and the label wraps to weeks[0].
                            if (week + i == 7) {
                                bean.setWeek(weeks[0]);
                            } else {
                                bean.setWeek(weeks[week + i]);
                            }
                            long nexttime = DateUtils.timeToNowTime(date.getTime()) + weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 4) {//下周一
                            long nexttime;
                            if ("1".equals(weekstart)) {
                                bean.setWeek(weeks[1]);
                                // From weekday 6, weekstart "1" gives 2 days ahead and the other
                                // branch gives 1 day.
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + (6 - week + 1 + 1) * weekStamp;
                            } else {
                                bean.setWeek(weeks[0]);
                                nexttime = DateUtils.timeToNowTime(date.getTime()) + (6 - week + 1) * weekStamp;
                            }
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else if (i == 5) {
                            //下周日
                            bean.setWeek(weeks[6]);
                            int endweek = 0;

                            // week is 6 in this group, so endweek is always 7: the same weekday a
                            // week later.
                            if (week == 0) {
                                endweek = 6;
                            } else {
                                endweek = 7;
                            }
                            long nexttime =  DateUtils.timeToNowTime(date.getTime()) + endweek * weekStamp;
                            long endtime = acendtimr - this.acstarttime;
                            timeStamp = homeActivity.getFreeTime(nexttime / 1000 + time1, endtime).getStartTime() * 1000L;
                            Date dateTime = new Date(timeStamp);
                            date_time = dateTime.getHours() < 10 ? "0" + dateTime.getHours() + ":" : dateTime.getHours() + ":";
                            if (dateTime.getMinutes() < 10) {
                                date_time += ("0" + dateTime.getMinutes());
                            } else {
                                date_time += dateTime.getMinutes();
                            }
                        } else {
                            if (i == 6 || i == 7) {
                                bean.setWeek("");
                                date_time = "";
                            }
                            timeStamp = 0;
                        }

                        bean.setTimeStamp(timeStamp);
                        bean.setTime(date_time);

                        beans.add(bean);
                    }
                }
                break;
        }
        return beans;
    }

    /**
     * Handles the six adjust buttons and the confirm button. Minus buttons never leave dayTime in
     * the past, plus buttons have no upper limit, and each change is redrawn through
     * setActionTime.
     */
    @Override
    public void onClick(View v) {
        // Only filled and sent for the confirm button; for the other ids it is discarded.
        Bean bean = new Bean();
        switch (v.getId()) {
            case R.id.removeminute:
                // Ten minutes in milliseconds.
                dayTime -= 600000;

                if (dayTime < System.currentTimeMillis()) {
                    // Snaps to the next quarter-hour after now: at 10:07:30 the whole count of
                    // 900,000 ms periods is taken, 1 is added and the result multiplied back,
                    // giving 10:15:00. Exactly 10:15:00.000 gives 10:30.
                    dayTime = (((System.currentTimeMillis() / 1000 / 15 / 60) + 1) * 1000 * 15 * 60);
                }

                setActionTime();
                break;
            case R.id.addminute:
                // No upper limit is checked on any plus button.
                dayTime += 600000;


                setActionTime();
                break;
            case R.id.removehour:

                // One hour in milliseconds, with the same quarter-hour snap if the result is in
                // the past.
                dayTime -= 3600000;

                if (dayTime < System.currentTimeMillis()) {
                    dayTime = (((System.currentTimeMillis() / 1000 / 15 / 60) + 1) * 1000 * 15 * 60);//取15分钟
                }

                setActionTime();
                break;
            case R.id.addhour:
                dayTime += 3600000;

                setActionTime();

                break;
            case R.id.removeday:
                // 3600000 * 24 = 86,400,000 stays inside int range before it is subtracted from
                // the long.
                dayTime -= (3600000 * 24);

                if (dayTime < System.currentTimeMillis()) {
                    dayTime = ((System.currentTimeMillis() / 1000 / 15 / 60) + 1) * 1000 * 15 * 60;
                }
                setActionTime();
                break;
            case R.id.addday:
                dayTime += (3600000 * 24);

                setActionTime();

                break;
            case R.id.wancheng:
                // Tag 10 marks the manual choice; unlike the preset path, the listener is called
                // before the dialog is dismissed.
                bean.setTag(10);
                bean.setTimeStamp(dayTime);
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(bean);
                }
                dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * 设置选中的时间
     */
    private void setActionTime() {
        // Writes dayTime as year, month and day followed by a 12-hour time with a morning, noon or
        // afternoon word, using the device's default time zone through the Date getters.
        String strDate = "";
        Date date = new Date(dayTime);
        Date nowDate = new Date(System.currentTimeMillis());
        // getYear is years since 1900 and getMonth is zero-based, hence the +1900 and +1.
        strDate = date.getYear() + 1900 + "年" + (date.getMonth() + 1) + "月";
        strDate += (date.getDate() + "日，");
        // Examples: 15:05 shows the afternoon word and "03:05"; 12:30 shows the noon word and
        // "12:30"; 00:45 shows the morning word and "00:45".
        if (date.getHours() > 12) {
            strDate += ("下午" + (date.getHours() - 12 < 10 ? "0" + (date.getHours() - 12) : (date.getHours() - 12)) + ":");
        } else if (date.getHours() == 12) {
            strDate += ("中午" + (date.getHours()) + ":");
        } else {
            strDate += ("上午" + (date.getHours() < 10 ? "0" + (date.getHours()) : (date.getHours())) + ":");
        }
        strDate += ((date.getMinutes() < 10 ? "0" + (date.getMinutes()) : (date.getMinutes())));

        actiontime.setText(strDate);
    }

    /**
     * Receives either a preset Bean from the grid or the tag-10 Bean from the confirm button.
     */
    public interface OnItemClick {
        void onItemClick(Bean bean);
    }

    /**
     * One selectable option. name and iconId fill the grid cell, week and time form its second
     * line, tag tells which option was picked, and timeStamp holds its epoch milliseconds.
     */
    public static class Bean {
        private String name;
        @IdRes
        private int iconId;
        /**
         * Zero-padded HH:mm, or empty for the untimed option, in which case the adapter hides the
         * time line.
         */
        private String time;
        private int tag;
        private String week;
        /**
         * Epoch milliseconds; 0 means the option has no time.
         */
        private long timeStamp;

        public String getName() {
            return name;
        }

        public int getIconId() {
            return iconId;
        }

        public String getTime() {
            return time;
        }

        public int getTag() {
            return tag;
        }

        public long getTimeStamp() {
            return timeStamp;
        }


        public String getWeek() {
            return week;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIconId(@IdRes int iconId) {
            this.iconId = iconId;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        @Override
        public String toString() {
            // fastjson serialises the bean through its public getters.
            return JSON.toJSONString(this);
        }
    }

    /**
     * Caches the child views of one grid cell so onBindViewHolder does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imTag;
        private TextView txDate;
        private TextView txTime;
        private View rootItem;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            imTag = (ImageView) itemView.findViewById(R.id.im_tag);
            txDate = (TextView) itemView.findViewById(R.id.tx_date);
            txTime = (TextView) itemView.findViewById(R.id.tx_time);
            // The whole cell is the click target; the adapter stores the bound position in its
            // tag.
            rootItem = itemView.findViewById(R.id.root_item);
        }
    }

    /**
     * Binds the preset Beans to grid cells and turns a cell tap into an OnItemClick call with the
     * matching Bean.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
        private List<Bean> beans;
        private Context mContext;
        private OnItemClick onItemClick;

        public Adapter(List<Bean> beans) {
            this.beans = beans;
        }

        public void setOnItemClick(OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context is taken from the first parent the adapter sees and reused for inflating
            // and image loading.
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_contracted_time_select, null);
            ViewHolder holder = new ViewHolder(itemView);
            // One adapter-level listener serves every row; the row is recovered from the tag set
            // during binding.
            holder.rootItem.setOnClickListener(this);
            return holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Bean bean = beans.get(position);
            holder.txDate.setText(bean.getName());
            ImgManager.display(mContext, bean.getIconId(), holder.imTag);
            String time = bean.getTime();
            // Holders are recycled, so visibility is switched in both directions to match the
            // current bean.
            if (TextUtils.isEmpty(time)) {
                if (holder.txTime.getVisibility() == View.VISIBLE) {
                    holder.txTime.setVisibility(View.GONE);
                }
            } else {
                if (holder.txTime.getVisibility() == View.GONE) {
                    holder.txTime.setVisibility(View.VISIBLE);
                }
                String week = bean.getWeek();
                // The weekday label is put before the time only when it is set, e.g. "weeks[x]
                // 18:00".
                if (TextUtils.isEmpty(week)) {
                    holder.txTime.setText(time);
                } else {
                    holder.txTime.setText(week + " " + time);
                }
            }
            // Reset on every bind so a recycled cell reports its new position when tapped.
            holder.rootItem.setTag(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return beans == null ? 0 : beans.size();
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // The tag is the Integer set in onBindViewHolder, so it indexes the same beans
                // list.
                int position = ((Integer) v.getTag());
                onItemClick.onItemClick(beans.get(position));
            }
        }
    }
}
