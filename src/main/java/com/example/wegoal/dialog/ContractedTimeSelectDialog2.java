/*
 * Shows a centred dialog for choosing a new time for an item whose start and end are given in
 * seconds. It offers a two-column grid of preset choices and a manual stepper. configContratedData
 * builds the presets for today's weekday. For each target day it asks HomeActivity.getFreeTime for
 * a start time, passing the item's duration, and the inner Adapter draws the resulting Bean rows.
 * The stepper views shift dayTime, a millisecond instant seeded from the start (or end) time, and
 * setActionTime redraws its label after every change. Both a tapped preset and the wancheng view
 * hand a Bean to the OnItemClick listener set through setOnItemClick.
 */
package com.example.wegoal.dialog;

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
import com.ht.baselib.utils.LogUtils;
import com.ht.imglib.ImgManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The dialog uses the dialog_custom style and is itself the click listener for the six stepper
 * views and wancheng. Taps on list rows go through the inner Adapter instead.
 */
public class ContractedTimeSelectDialog2 extends Dialog implements View.OnClickListener {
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
     * Millisecond instant shown in actiontime and changed by the stepper buttons. configListView
     * seeds it, and it becomes the timestamp of the tag-10 Bean.
     */
    private long dayTime;
    /**
     * Read as milliseconds, since it is passed straight to Date. It is used only to find today's
     * weekday and the base day in configContratedData.
     */
    private long nowtime;//当前时间
    /**
     * When true, preset index 7 is left out of the list in every weekday case.
     */
    private boolean isremind;
    /**
     * Field initialisers run after the super constructor, so getContext() already returns the
     * dialog's context here. The array is indexed by weekIndex and by the fixed positions 0, 1 and
     * 6 in configContratedData.
     */
    private String[] weeks = getContext().getResources().getStringArray(R.array.weeksa);
    /**
     * acstarttime and acendtimr are in seconds. Every use multiplies them by 1000 for Date, and
     * their difference is passed as the duration to getFreeTime.
     */
    private long acstarttime;
    private long acendtimr;
    /**
     * Used only to call getFreeTime. The getStartTime of its result is treated as seconds and
     * multiplied by 1000L.
     */
    private HomeActivity homeActivity = new HomeActivity();
    /**
     * Preset labels. Entry i becomes a Bean with icon contractedIcons[i] and tag i + 1, so the two
     * arrays are read in step by the same index.
     */
    private String[] titles = getContext().getResources().getStringArray(R.array.titlesy);

    /**
     * Only stores its arguments; nothing is computed until onCreate. The context is later cast to
     * Activity, so it must be one.
     */
    public ContractedTimeSelectDialog2(@NonNull Context context, long nowtime, long acstarttime, long acendtimr, boolean isremind) {
        super(context, R.style.dialog_custom);
        this.mContext = context;
        this.nowtime = nowtime;
        this.acstarttime = acstarttime;
        this.acendtimr = acendtimr;
        this.isremind = isremind;
    }

    /**
     * Set this before the user taps a preset or the wancheng view. Without a listener those taps
     * still dismiss the dialog but report nothing.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    private OnItemClick mOnItemClick;

    /**
     * Icon for each preset index, read with the same index as titles. Index 7 is the entry that
     * isremind hides.
     */
    private int[] contractedIcons = new int[]{R.drawable.tonight, R.drawable.tomorrow, R.drawable.lasttomorrow, R.drawable.weekday,
            R.drawable.nextmonday, R.drawable.nextmonday, R.drawable.future, R.mipmap.baseline_event_busy_black_36dp};

    /**
     * The window width is four fifths of the display width, for example 864 px on a 1080 px
     * display, and y offsets the vertically centred window by -50 px. The four init calls must
     * keep this order: configListView and initAdapter use the RecyclerView that initView finds,
     * and setListener uses the stepper views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        setContentView(R.layout.dialog_contracted_time_select);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Throws ClassCastException unless the constructor was given an Activity context.
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (d.getWidth() * 4) / 5;
        p.y = -50;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        initView();
        configListView();
        initAdapter();
        setListener();
    }

    /**
     * Looks up the grid and stepper views in dialog_contracted_time_select, so it must run after
     * setContentView.
     */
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

    /**
     * Lays the presets out in two columns. It seeds dayTime from the item's start, or from its end
     * when the start is zero or negative, converting seconds to milliseconds. Example: acstarttime
     * 0 and acendtimr 3600 give dayTime 3,600,000. setActionTime then shows that value.
     */
    private void configListView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (acstarttime>0) {
            dayTime = acstarttime * 1000;
        } else {
            dayTime = acendtimr * 1000;
        }
        setActionTime();
    }

    /**
     * Wires all six stepper views and the wancheng view to onClick, which tells them apart by view
     * id.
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
     * Preference value read on each configContratedData call. The value "1" picks weeks[1] and a
     * later day for the next-week preset. Any other value, including none, picks weeks[0].
     */
    private String weekstart;

    /**
     * Builds the preset list once. A tap dismisses the dialog first and then forwards the tapped
     * Bean, whose timestamp is 0 for indices 6 and 7.
     */
    private void initAdapter() {
        Adapter adapter = new Adapter(configContratedData());
        adapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onItemClick(Bean bean) {
                dismiss();
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(bean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one Bean per shown preset for today's weekday. For each target day it takes
     * DateUtils.timeToNowTime of a day-shifted millisecond instant and divides by 1000. It then
     * adds an offset in seconds and asks getFreeTime for a start with duration acendtimr -
     * acstarttime, formatting the result as zero-padded HH:mm. Index 0 adds hour hours as its
     * offset; later days add over. A weekIndex outside 0 to 6 matches no case and yields an empty
     * list.
     */
    private List<Bean> configContratedData() {
        weekstart = UserSharedPreferences.getString("WEEKSTART");
        List<Bean> beans = new ArrayList<>();
        // Sets tonight's starting hour. At 18 or later it is the next hour, so getHour 20 gives
        // 21. Earlier it is fixed at 18, so getHour 9 gives 18.
        int hour = DateUtils.getHour();
        if(hour>=18){
            hour = hour+1;
        }else{
            hour = 18;
        }
        Date date = new Date(nowtime);
        // Selects the switch case below. Each case walks the same titles but drops a different set
        // of indices.
        int weekIndex = DateUtils.getWeek(date.getTime());
        // over, in seconds, is acstarttime minus the value DateUtils.timeToNowTime returns for it.
        // It is added to every later day's base, so those searches keep the same offset from their
        // day value.
        long over = (acstarttime - DateUtils.timeToNowTime(acstarttime*1000)/1000);
        // Formats the start's clock time as zero-padded HH:mm, so 9:05 becomes "09:05". Each timed
        // branch below replaces it with its own slot time.
        Date date2 = new Date(acstarttime * 1000);
        long time2;
        String hourtome;
        if (date2.getHours() < 10) {
            hourtome = "0" + date2.getHours() + ":";
        } else {
            hourtome = date2.getHours() + ":";
        }
        if (date2.getMinutes() < 10) {
            hourtome = hourtome + "0" + date2.getMinutes();
        } else {
            hourtome = hourtome + date2.getMinutes();
        }
        switch (weekIndex) {
            // For weekIndex 0, indices 2 and 3 are dropped, and index 5 is placed 6 days ahead.
            case 0://周日
                for (int i = 0; i < titles.length; i++) {
                    // Index 0 is kept only when both times are non-zero and the start is either
                    // negative or has a clock hour before 18. For example, a start at 19:00 drops
                    // it.
                    if (i == 0 && !(acstarttime != 0 && acendtimr != 0 && (acstarttime <= 0 || new Date(acstarttime * 1000).getHours() < 18))) {
                        continue;
                    }
                    // Indices 2 and 3 are never listed for this weekday. Index 7 is dropped when
                    // isremind is set.
                    if (i == 2 || i == 3 || (isremind && i == 7)) {
                        continue;
                    }
                    Bean bean = new Bean();
                    bean.setName(titles[i]);
                    bean.setIconId(contractedIcons[i]);
                    // The tag is the preset index plus one, which keeps preset tags apart from the
                    // value 10 sent by the wancheng view.
                    bean.setTag(i + 1);

                    // Searches today from hour o'clock. For example, the base is base + 18 * 3600
                    // seconds when the dialog opens before 18:00.
                    if (i == 0) {//今晚
                        bean.setWeek(weeks[weekIndex + i]);
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime());
                         time = (acendtimr - acstarttime);
                        // The L suffix makes the product a long even if getStartTime returns an
                        // int, so the millisecond value cannot wrap.
                        time2 = homeActivity.getFreeTime(time1 / 1000+hour*60*60, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 1) {//明天
                        // Wraps weekday 7 back to 0. In this case weekIndex is 0, so the label is
                        // always weeks[1].
                        if (weekIndex + 1 == 7) {
                            bean.setWeek(weeks[0]);
                        } else {
                            bean.setWeek(weeks[weekIndex + 1]);
                        }
                        String hourtim = "";
                        long time = 0;
                        // One day ahead is 86,400,000 ms added before the conversion to seconds.
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + 24 * 60 * 60 * 1000;
                         time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 4) {//下周
                        long time1;
                        // With weekstart "1" the next-week day is 1 day ahead and labelled
                        // weeks[1]. Otherwise it is 7 days ahead (604,800,000 ms, still within int
                        // range) and labelled weeks[0].
                        if ("1".equals(weekstart)) {
                            bean.setWeek(weeks[1]);
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (24 * 60 * 60 * 1000);
                        } else {
                            bean.setWeek(weeks[0]);
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (24 * 60 * 60 * 1000) * 7;
                        }
                        String hourtim = "";
                        long time = 0;
                         time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 5) {//下个周一
                        // Labelled weeks[6]. weekIndex is 0 in this case, so day is always 6 and
                        // the search runs 6 days ahead.
                        bean.setWeek(weeks[6]);
                        int day = 0;
                        if (weekIndex == 0) {
                            day = 6;
                        } else {
                            day = 7;
                        }
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + (day * 24 * 60 * 60 * 1000);
                        String hourtim = "";
                        long time = 0;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else {//其他时间和自定义
                        // Indices 6 and 7 carry no time, no week label and timestamp 0. The
                        // adapter shows them as rows without a time line.
                        if (i == 6 || i == 7) {
                            hourtome = "";
                            bean.setWeek("");
                        }
                        time2 = 0;
                    }
                    // Every kept index reaches these three lines, so the list follows the order of
                    // titles.
                    bean.setTimeStamp(time2);
                    bean.setTime(hourtome);
                    beans.add(bean);
                }
                break;
            // Weekdays 1 to 3 list today, tomorrow, the day after and the index-3 day, but never
            // index 5.
            case 1://周一
            case 2://周二
            case 3://周三
                for (int i = 0; i < titles.length; i++) {
                    // Uses the same rule for keeping index 0 as case 0.
                    if (i == 0 && !(acstarttime != 0 && acendtimr != 0 && (acstarttime <= 0 || new Date(acstarttime * 1000).getHours() < 18))) {
                        continue;
                    }
                    if (i == 5 || (isremind && i == 7)) {
                        continue;
                    }
                    Bean bean = new Bean();
                    bean.setName(titles[i]);
                    bean.setIconId(contractedIcons[i]);
                    bean.setTag(i + 1);

                    if (i == 0) {//今晚
                        // weeks[weekIndex] labels today. weekIndex is at most 3 here, so weekIndex
                        // + 2 below reaches at most 5.
                        bean.setWeek(weeks[weekIndex + i]);
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime());
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+hour*60*60, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 1) {//明天
                        bean.setWeek(weeks[weekIndex + i]);
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + 24 * 60 * 60 * 1000;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 2) {//后天
                        bean.setWeek(weeks[weekIndex + i]);
                        String hourtim = "";
                        long time = 0;
                        // Two days ahead is 2 * 86,400,000 ms, well within int range.
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + 24 * 60 * 60 * 1000 * 2;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 3) {//周日
                        bean.setWeek(weeks[6]);
                        // Index 3 targets 6 - weekIndex days ahead, for example 4 days from
                        // weekIndex 2, and is labelled weeks[6].
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex) * 24 * 60 * 60 * 1000;
                        String hourtim = "";
                        long time = 0;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 4) {//下周
                        long time1;
                        // The next-week offset is 6 - weekIndex + 2 days with weekstart "1",
                        // otherwise 6 - weekIndex + 1. From weekIndex 1 that is 7 or 6 days.
                        if ("1".equals(weekstart)) {
                            bean.setWeek(weeks[1]);
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex + 2) * 24 * 60 * 60 * 1000;
                        } else {
                            bean.setWeek(weeks[0]);
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex + 1) * 24 * 60 * 60 * 1000;
                        }
                        String hourtim = "";
                        long time = 0;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else {//其他时间和自定义
                        if (i == 6 || i == 7) {
                            hourtome = "";
                            bean.setWeek("");
                        }
                        time2 = 0;
                    }
                    bean.setTimeStamp(time2);
                    bean.setTime(hourtome);
                    beans.add(bean);
                }
                break;
            // Weekdays 4 and 5 drop index 3 and keep index 5, which is placed 6 - weekIndex + 7
            // days ahead.
            case 4://周四
            case 5://周五
                for (int i = 0; i < titles.length; i++) {
                    if (i == 0 && !(acstarttime != 0 && acendtimr != 0 && (acstarttime <= 0 || new Date(acstarttime * 1000).getHours() < 18))) {
                        continue;
                    }
                    if (i == 3 || (isremind && i == 7)) {
                        continue;
                    }
                    Bean bean = new Bean();
                    bean.setName(titles[i]);
                    bean.setIconId(contractedIcons[i]);
                    bean.setTag(i + 1);

                    if (i == 0) {//今晚
                        bean.setWeek(weeks[weekIndex + i]);
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime());
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+hour*60*60, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 1) {//明天
                        if (weekIndex + 1 == 7) {
                            bean.setWeek(weeks[0]);
                        } else {
                            bean.setWeek(weeks[weekIndex + 1]);
                        }
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + 24 * 60 * 60 * 1000;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 2) {//后天
                        // weekIndex + 2 is at most 7 here, and 7 wraps to weeks[0].
                        if (weekIndex + i == 7) {
                            bean.setWeek(weeks[0]);
                        } else {
                            bean.setWeek(weeks[weekIndex + i]);
                        }
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + 24 * 60 * 60 * 1000 * 2;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 4) {//下周
                        long time1;
                        // From weekIndex 4 this is 4 or 3 days ahead; from weekIndex 5 it is 3 or
                        // 2 days ahead.
                        if ("1".equals(weekstart)) {
                            bean.setWeek(weeks[1]);
                            LogUtils.info(weeks[1]);
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex + 2) * 24 * 60 * 60 * 1000;
                        } else {
                            bean.setWeek(weeks[0]);
                            LogUtils.info(weeks[0]);
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex + 1) * 24 * 60 * 60 * 1000;
                        }
                        String hourtim = "";
                        long time = 0;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 5) {//下个周一
                        bean.setWeek(weeks[6]);
                        // From weekIndex 4 this is 9 days ahead, and from 5 it is 8. 9 *
                        // 86,400,000 still fits in an int.
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex + 7) * 24 * 60 * 60 * 1000;
                        String hourtim = "";
                        long time = 0;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else {//其他时间和自定义
                        if (i == 6 || i == 7) {
                            hourtome = "";
                            bean.setWeek("");
                        }
                        time2 = 0;
                    }
                    bean.setTimeStamp(time2);
                    bean.setTime(hourtome);
                    beans.add(bean);
                }
                break;
            // Weekday 6 uses the same filter as weekIndex 0: indices 2 and 3 are dropped.
            case 6://周六
                for (int i = 0; i < titles.length; i++) {
                    if (i == 0 && !(acstarttime != 0 && acendtimr != 0 && (acstarttime <= 0 || new Date(acstarttime * 1000).getHours() < 18))) {
                        continue;
                    }
                    if (i == 2 || i == 3 || (isremind && i == 7)) {
                        continue;
                    }
                    Bean bean = new Bean();
                    bean.setName(titles[i]);
                    bean.setIconId(contractedIcons[i]);
                    bean.setTag(i + 1);

                    if (i == 0) {//今晚
                        // With i at 0 this reads weeks[6].
                        bean.setWeek(weeks[weekIndex + i]);
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime());
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+hour*60*60, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 1) {//明天
                        // weekIndex + 1 is 7 here, so tomorrow is labelled weeks[0].
                        if (weekIndex + 1 == 7) {
                            bean.setWeek(weeks[0]);
                        } else {
                            bean.setWeek(weeks[weekIndex + 1]);
                        }
                        String hourtim = "";
                        long time = 0;
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + 24 * 60 * 60 * 1000;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 4) {//下周
                        long time1;
                        if ("1".equals(weekstart)) {
                            bean.setWeek(weeks[1]);
                            // From weekIndex 6 the next-week day is 2 days ahead with weekstart
                            // "1", otherwise 1 day ahead.
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex + 2) * 24 * 60 * 60 * 1000;
                        } else {
                            bean.setWeek(weeks[0]);
                            time1 = DateUtils.timeToNowTime(date.getTime()) + (6 - weekIndex + 1) * 24 * 60 * 60 * 1000;
                        }
                        String hourtim = "";
                        long time = 0;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else if (i == 5) {//下个周一
                        bean.setWeek(weeks[6]);
                        int day = 0;
                        // weekIndex is 6 here, so day is 7 and the search runs 7 days ahead.
                        if (weekIndex == 0) {
                            day = 6;
                        } else {
                            day = 7;
                        }
                        long time1 = DateUtils.timeToNowTime(date.getTime()) + (day * 24 * 60 * 60 * 1000);
                        String hourtim = "";
                        long time = 0;
                        time = (acendtimr - acstarttime);
                        time2 = homeActivity.getFreeTime(time1 / 1000+over, time).getStartTime() * 1000L;
                        Date startDate = new Date(time2);
                        if (startDate.getHours() < 10) {
                            hourtim = "0" + startDate.getHours() + ":";
                        } else {
                            hourtim = startDate.getHours() + ":";
                        }
                        if (startDate.getMinutes() < 10) {
                            hourtim = hourtim + "0" + startDate.getMinutes();
                        } else {
                            hourtim = hourtim + startDate.getMinutes();
                        }
                        hourtome = hourtim;
                    } else {//其他时间和自定义
                        if (i == 6 || i == 7) {
                            hourtome = "";
                            bean.setWeek("");
                        }
                        time2 = 0;
                    }
                    bean.setTimeStamp(time2);
                    bean.setTime(hourtome);
                    beans.add(bean);
                }
                break;
        }
        // Empty when weekIndex matched no case.
        return beans;
    }

    /**
     * The minute, hour and day steps move dayTime by 10 minutes, 1 hour and 24 hours. Only the
     * decreasing steps compare with the clock: if the result is earlier than now, it becomes the
     * next 15-minute boundary after now in epoch time. For example, 10:07:30 floors to 10:00 and
     * adds one quarter to give 10:15:00, and exactly 10:15:00 gives 10:30:00. The increasing steps
     * have no upper limit.
     */
    @Override
    public void onClick(View v) {
        // Only the wancheng branch fills in this Bean. It gets no name, icon, week or time.
        Bean bean = new Bean();
        switch (v.getId()) {
            case R.id.removeminute:
                dayTime = dayTime - 10 * 1000 * 60;
                if (dayTime < System.currentTimeMillis()) {
                    dayTime = (System.currentTimeMillis() / 1000 / 15 / 60 + 1) * 15 * 60 * 1000;
                }
                setActionTime();
                break;
            case R.id.addminute:
                dayTime = dayTime + 10 * 1000 * 60;
                setActionTime();
                break;
            case R.id.removehour:
                dayTime = dayTime - 60 * 1000 * 60;
                if (dayTime < System.currentTimeMillis()) {
                    dayTime = (System.currentTimeMillis() / 1000 / 15 / 60 + 1) * 15 * 60 * 1000;
                }
                setActionTime();
                break;
            case R.id.addhour:
                dayTime = dayTime + 60 * 1000 * 60;
                setActionTime();
                break;
            case R.id.removeday:
                // One day is 86,400,000 ms, computed in int and still within range.
                dayTime = dayTime - 60 * 1000 * 60 * 24;
                if (dayTime < System.currentTimeMillis()) {
                    dayTime = (System.currentTimeMillis() / 1000 / 15 / 60 + 1) * 15 * 60 * 1000;
                }
                setActionTime();
                break;
            case R.id.addday:
                dayTime = dayTime + 60 * 1000 * 60 * 24;
                setActionTime();
                break;
            // Reports the stepped time as a tag-10 Bean carrying dayTime in milliseconds, then
            // closes the dialog. Here the listener runs before dismiss, the reverse of the preset
            // path.
            case R.id.wancheng:
                bean.setTag(10);
                bean.setTimeStamp(dayTime);
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(bean);
                }
                dismiss();
                break;
        }
    }

    /**
     * Formats dayTime with Date's deprecated getters in the default time zone: year, month and
     * day, then a period label and the time. Hours above 12 have 12 subtracted and are not padded,
     * so 15:05 shows 3:05. Hour 12 gets its own label and shows 12:MM. Earlier hours are
     * zero-padded, so 9:30 shows 09:30 and midnight shows 00:00.
     */
    private void setActionTime() {
        Date date = new Date(dayTime);
        Date date1 = new Date(System.currentTimeMillis());
        // getYear counts from 1900 and getMonth from 0, so both are shifted back.
        String data = (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月";
        data = data + date.getDate() + "日，";
        String hours = "";
        if (date.getHours() > 12) {
            hours = data + "下午" + (date.getHours() - 12) + ":";
            if (date.getMinutes() < 10) {
                hours = hours + "0" + date.getMinutes();
            } else {
                hours = hours + date.getMinutes();
            }
        } else if (date.getHours() == 12) {
            hours = data + "中午" + (date.getHours()) + ":";
            if (date.getMinutes() < 10) {
                hours = hours + "0" + date.getMinutes();
            } else {
                hours = hours + date.getMinutes();
            }
        } else {
            if (date.getHours() < 10) {
                hours = data + "上午" + "0" + date.getHours() + ":";
            } else {
                hours = data + "上午" + date.getHours() + ":";
            }
            if (date.getMinutes() < 10) {
                hours = hours + "0" + date.getMinutes();
            } else {
                hours = hours + date.getMinutes();
            }
        }
        actiontime.setText(hours);
    }

    /**
     * Row value passed to the adapter and to OnItemClick. timeStamp is in milliseconds, or 0 for
     * indices 6 and 7. tag is the preset index plus one, or 10 from the wancheng view. time is an
     * HH:mm string or empty.
     */
    public static class Bean {
        private String name;
        private int iconId;
        private String time;
        private int tag;
        private long timeStamp;
        private String week;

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

        /**
         * fastjson serialises the bean through its getters, producing a JSON object of those
         * values.
         */
        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    /**
     * Single callback for both ways of choosing. It is invoked from view click handlers, so it
     * runs on the main thread.
     */
    public interface OnItemClick {
        void onItemClick(Bean bean);
    }


    /**
     * Renders the Bean list and reports a tap by looking up the position saved in the tapped row's
     * tag.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
        private List<Bean> beans;
        private OnItemClick onItemClick;
        private Context mContext;

        public Adapter(List<Bean> list) {
            this.beans = list;
        }

        public void setOnItemClick(OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
        }

        /**
         * Inflates with a null parent, so the inflater does not apply the row root's XML layout
         * params. The shared click listener is attached once per holder rather than on every bind.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mContext == null) {
                mContext = parent.getContext();
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_contracted_time_select, null);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.rootItem.setOnClickListener(this);
            return viewHolder;
        }

        /**
         * Holders are reused, so txTime visibility is set in both directions. An empty time hides
         * it. Otherwise it shows the time, preceded by the week label and a space when a label
         * exists, for example the label followed by " 18:00".
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Bean bean = beans.get(position);
            holder.txDate.setText(bean.getName());

            // Hands the icon resource id and the row's ImageView to ImgManager.display.
            ImgManager.display(mContext, bean.getIconId(), holder.imTag);

            String hours = bean.getTime();
            if (TextUtils.isEmpty(hours)) {
                if (holder.txTime.getVisibility() == View.VISIBLE) {
                    holder.txTime.setVisibility(View.GONE);
                }
            } else {
                if (holder.txTime.getVisibility() == View.GONE) {
                    holder.txTime.setVisibility(View.VISIBLE);
                }
                String week = bean.getWeek();
                if (TextUtils.isEmpty(week)) {
                    holder.txTime.setText(hours);
                } else {
                    holder.txTime.setText(week + " " + hours);

                }
            }

            // Stores the adapter position on the row so that onClick can find its Bean.
            holder.rootItem.setTag(position);
        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            return beans == null ? 0 : beans.size();
        }

        /**
         * Reads back the Integer tag set in onBindViewHolder and passes the matching Bean. Nothing
         * happens without a listener.
         */
        @Override
        public void onClick(View v) {
            if (this.onItemClick != null) {
                int tag = (Integer) v.getTag();
                onItemClick.onItemClick(beans.get(tag));
            }
        }

    }

    /**
     * Holds the row views, looked up by id in adapter_dialog_contracted_time_select once per
     * holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txDate, txTime;
        private ImageView imTag;
        private View rootItem;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            imTag = (ImageView) view.findViewById(R.id.im_tag);
            txDate = (TextView) view.findViewById(R.id.tx_date);
            txTime = (TextView) view.findViewById(R.id.tx_time);
            rootItem = view.findViewById(R.id.root_item);

        }

    }
}
