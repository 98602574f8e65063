/*
 * Builds the form for creating a new group under an existing project, keeps the chosen options as
 * static label indexes, and saves the result as a ProjectBean. onCreate loads the parent project
 * and its children as parent choices, binds the views, fills the labels from the static indexes
 * and sets the display switches. Option rows open dialogs whose dismiss listeners re-read those
 * static fields. The date rows open a date and time picker that snaps minutes to five-minute steps
 * and stores both a formatted string and epoch seconds. On finish, getRqSyncProjectBean assembles
 * the bean and newProject stores it locally with a queued sync record or sends it to the server,
 * then resets the statics and closes.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.ActionShowContactAdapter;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogColor;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.ExpandableGridView;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//新建分组页面
public class NewProjectActivity3 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built once in getBundleData from the static color index, unlike the project dialog, which is
     * rebuilt on every click.
     */
    private CenterDialogColor centerDialogColor;
    private CenterDialogGeneral centerDialogProject, centerDialogOrder, centerDialogActive, centerDialogShare,
            centerDialogLevel, centerDialogReview;
    private ImageView color_img, displayimg, display2img;
    private TextView titleText, color_value, project_value, order_value, active_value, share_value,
            description_value, level_value, review_value, starttime_value, duetime_value, chooseweituotext;
    private EditText name;
    /**
     * type is fixed to 1 in getBundleData and copied into the bean. mid is set to 0 there and not
     * read again in this class.
     */
    private int type, mid;
    private RelativeLayout title, level, review, starttime, duetime, contact;
    private View line, levelline, reviewline, starttimeline, duetimeline, contactline;
    /**
     * These picker values are static, so they outlive this activity and are shared by every
     * instance. clean() resets most of them on back and after a save. Each is an index into
     * its label array, stored as a string.
     */
    public static String project = "0", order = "1", active = "0", share = "0", levelv = "0", reviewv = "1",
            starttimeh = "0", duetimeh = "0";
    /**
     * Index into both colorv and colorstr, so it must stay below the shorter of the two arrays. It
     * is static, so a color picked here is still set when the next instance opens, until clean()
     * sets it back to 0.
     */
    public static int color;
    private ExpandableGridView grid_view;
    private ActionShowContactAdapter actionShowContactAdapter;
    private ScrollView scrollView;
    /**
     * Empty arrays passed to each dialog's constructor; their contents are never set here.
     */
    private int[] colors = {}, projects = {}, orders = {}, actives = {}, shares = {}, levels = {}, reviews = {};
    private int[] colorv = Config.color;
    private String[] projectids, projectstr, colorstr;
    private String projectid;
    /**
     * Label arrays indexed by the matching static field. For example, levelv "2" shows "B级", and
     * minuts maps a minute-picker index 0–11 to a two-digit minute in five-minute steps.
     */
    private String[] levelstr = {"无", "A级", "B级", "C级"}, reviewstr = {"无", "每周", "每月", "每季度", "每半年"},
            orderstr = {"顺序", "平行"}, activestr = {"活跃", "暂停"},
            sharestr = {"不公开", "公开，只能看到空闲/忙碌", "公开，可查看所有行动详情", "暂停"},
            minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    /**
     * Filled from R.array.weeksa in onCreate and indexed by DAY_OF_WEEK - 1, so Sunday reads index
     * 0 and Saturday index 6.
     */
    private static String[] dayNames;
    /**
     * Switch states copied into the bean as strings. display comes from the parent project, and
     * display2 is set to 1 in getView.
     */
    public int display = 0, display2 = 0;
    private ProjectBean projectBean;
    /**
     * Epoch seconds, not milliseconds; 0 means no time chosen. They are multiplied by 1000
     * wherever a Calendar or DataUtil needs them.
     */
    private long duetimev, starttimev;
    /**
     * Contacts shown in the grid. The list is cleared and refilled on each contact result, and the
     * adapter is built over it.
     */
    private List<CollectActionEditContextListBean> plist = new ArrayList<>();
    /**
     * Comma-separated contact ids as returned by the contact screen, with leading and trailing
     * commas stripped; an empty string means no contact.
     */
    private String contactid = "";
    private String projectname = "";

    /**
     * Order matters. dayNames must be loaded before any picker runs, initData must fill colorstr
     * and projectBean before getBundleData and getView use them, and init must bind the views
     * before getBundleData writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.new_project);
        dayNames = getResources().getStringArray(R.array.weeksa);
        initData();
        init();
        getBundleData();
        getView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * The "projectid" extra must be a parseable long, or parseLong throws. The intent supplies the
     * parent project, and getProjectById must find it, since its name is read right away.
     */
    private void initData() {
        projectid = getIntent().getStringExtra("projectid");
        projectBean = SQL.getInstance().getProjectById(Long.parseLong(projectid));
        List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(Long.parseLong(projectid));
        // Drops the first child whose mid is 999. The break right after remove ends the loop at
        // once, so the for-each iterator is not advanced over the changed list.
        for (ProjectBean p : plist) {
            if (p.getMid() == 999) {
                plist.remove(p);
                break;
            }
        }
        // Index 0 holds the parent project itself, and children follow from index 1. The static
        // project index selects from both arrays, so with two children it ranges over 0–2.
        projectstr = new String[plist.size() + 1];
        projectids = new String[plist.size() + 1];
        projectstr[0] = projectBean.getName();
        projectids[0] = projectid;
        int i = 1;
        for (ProjectBean p : plist) {
            projectstr[i] = p.getName();
            projectids[i] = p.getId() + "";
            i++;
        }
        colorstr = getResources().getStringArray(R.array.colorStr);
    }

    /**
     * Binds every view used later, then wires the click and scroll listeners. It must run before
     * getBundleData and getView.
     */
    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this,
                R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        scrollView = findViewById(R.id.scrll_View);
        title = findViewById(R.id.title);
        level = findViewById(R.id.level);
        review = findViewById(R.id.review);
        starttime = findViewById(R.id.starttime);
        duetime = findViewById(R.id.duetime);

        line = findViewById(R.id.line);
        levelline = findViewById(R.id.levelline);
        reviewline = findViewById(R.id.reviewline);
        starttimeline = findViewById(R.id.starttimeline);
        duetimeline = findViewById(R.id.duetimeline);

        color_img = findViewById(R.id.color_img);
        displayimg = findViewById(R.id.display);
        display2img = findViewById(R.id.display2);
        color_value = findViewById(R.id.color_value);
        project_value = findViewById(R.id.project_value);
        order_value = findViewById(R.id.order_value);
        active_value = findViewById(R.id.active_value);
        share_value = findViewById(R.id.share_value);
        description_value = findViewById(R.id.description_value);
        titleText = findViewById(R.id.titleText);
        level_value = findViewById(R.id.level_value);
        review_value = findViewById(R.id.review_value);
        starttime_value = findViewById(R.id.starttime_value);
        duetime_value = findViewById(R.id.duetime_value);

        contactline = findViewById(R.id.contactline);
        contact = findViewById(R.id.contact);
        grid_view = findViewById(R.id.grid_view);
        chooseweituotext = findViewById(R.id.chooseweituotext);

        name = findViewById(R.id.name);

        setOnClickListener();
    }

    /**
     * Sets the form up for a new group. The contact row shows the empty prompt, the folder row is
     * hidden, order and active are shown, and level, review, start and due rows with their
     * dividers are hidden. The labels come from the static indexes, so values left from an earlier
     * instance show up here.
     */
    private void getBundleData() {
        color_img.setColorFilter(colorv[color]);
        color_value.setText(colorstr[color]);
        titleText.setText("新建分组");
        type = 1;

        contactid = "";
        projectname = "";
        chooseweituotext.setText("");
        chooseweituotext.setVisibility(View.VISIBLE);
        grid_view.setVisibility(View.GONE);
        contact.setVisibility(View.VISIBLE);
        contactline.setVisibility(View.VISIBLE);

        mid = 0;
        name.setFocusableInTouchMode(true);
        name.setFocusable(true);
        findViewById(R.id.folder).setVisibility(View.GONE);
        findViewById(R.id.folderline).setVisibility(View.GONE);
        findViewById(R.id.order).setVisibility(View.VISIBLE);
        findViewById(R.id.orderline).setVisibility(View.VISIBLE);
        findViewById(R.id.active).setVisibility(View.VISIBLE);
        findViewById(R.id.activeline).setVisibility(View.VISIBLE);
        level.setVisibility(View.GONE);
        review.setVisibility(View.GONE);
        starttime.setVisibility(View.GONE);
        duetime.setVisibility(View.GONE);
        levelline.setVisibility(View.GONE);
        reviewline.setVisibility(View.GONE);
        starttimeline.setVisibility(View.GONE);
        duetimeline.setVisibility(View.GONE);

        findViewById(R.id.project).setVisibility(View.VISIBLE);
        // Each dialog gets the current static index as its starting choice and the label array to
        // list. On dismiss, the label below is re-read from the same static field, so the text
        // always matches whatever that field holds at that moment.
        centerDialogColor = new CenterDialogColor(this, R.layout.general_item, colors, color, colorstr, colorv, 3);
        centerDialogOrder = new CenterDialogGeneral(this, R.layout.general_item, orders, order, orderstr, 61);
        centerDialogActive = new CenterDialogGeneral(this, R.layout.general_item, actives, active, activestr, 62);
        centerDialogShare = new CenterDialogGeneral(this, R.layout.general_item, shares, share, sharestr, 66);
        centerDialogLevel = new CenterDialogGeneral(this, R.layout.general_item, levels, levelv, levelstr, 64);
        centerDialogReview = new CenterDialogGeneral(this, R.layout.general_item, reviews, reviewv, reviewstr, 65);

        centerDialogColor.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                color_img.setColorFilter(colorv[color]);
                color_value.setText(colorstr[color]);
            }
        });
        centerDialogOrder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                order_value.setText(orderstr[Integer.parseInt(order)]);
            }
        });
        centerDialogActive.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                active_value.setText(activestr[Integer.parseInt(active)]);
            }
        });
        centerDialogShare.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                share_value.setText(sharestr[Integer.parseInt(share)]);
            }
        });
        centerDialogLevel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                level_value.setText(levelstr[Integer.parseInt(levelv)]);
            }
        });
        centerDialogReview.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                review_value.setText(reviewstr[Integer.parseInt(reviewv)]);
            }
        });
    }


    /**
     * Every row, including the hidden ones, shares this activity as its click handler, and onClick
     * dispatches on the view id.
     */
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.description).setOnClickListener(this);
        findViewById(R.id.color).setOnClickListener(this);
        findViewById(R.id.folder).setOnClickListener(this);
        findViewById(R.id.project).setOnClickListener(this);
        findViewById(R.id.order).setOnClickListener(this);
        findViewById(R.id.active).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.level).setOnClickListener(this);
        findViewById(R.id.review).setOnClickListener(this);
        findViewById(R.id.starttime).setOnClickListener(this);
        findViewById(R.id.duetime).setOnClickListener(this);
        findViewById(R.id.contact).setOnClickListener(this);
        // The scroll listener API needs API 23, so older devices keep the title bar flat. At the
        // top the divider line shows with no elevation. Once scrolled, the line is hidden and
        // elevation 20 is applied, and only when the elevation is still 0, so repeated scroll
        // events don't redo it.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (scrollY == 0) {
                            title.setElevation(0);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            if (title.getElevation() == 0) {
                                line.setVisibility(View.GONE);
                                title.setElevation(20);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * The first switch copies the parent's display value, which must parse as an int. It shows on
     * for 1 or 3 and off for anything else. The second switch always starts on.
     */
    private void getView() {
        project_value.setText(projectBean.getName());
        display = Integer.parseInt(projectBean.getDisplay());
        if (display == 1 || display == 3) {
            displayimg.setImageResource(R.mipmap.switch_on);
        } else {
            displayimg.setImageResource(R.mipmap.switch_off);
        }
        display2 = 1;
        display2img.setImageResource(R.mipmap.switch_on);
    }


    /**
     * Rebuilds starttimeh from starttimev as "yyyy-MM-dd HH:mm" and shows it with the weekday
     * name. The hour is zero-padded by hand; the hour local is built but not read.
     */
    private void changestarttime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(starttimev * 1000);
        StringBuffer dateTime = new StringBuffer();
        dateTime.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        dateTime.append(" ");
        String hour = "";
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            dateTime.append("0");
            dateTime.append(calendar.get(Calendar.HOUR_OF_DAY));
            dateTime.append(":");
            hour += "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            dateTime.append(calendar.get(Calendar.HOUR_OF_DAY));
            dateTime.append(":");
            hour += calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        // Rounds the minute up to the next five-minute slot. For example, 23 gives 23/5 + 1 = 5,
        // so "25", and 20 gives exactly 4, so "20". From 56 to 59 the index reaches 12 and wraps
        // to 0, which shows "00" while the hour is left as it is.
        int a = 0;
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            a = calendar.get(Calendar.MINUTE) / 5;
        } else {
            a = calendar.get(Calendar.MINUTE) / 5 + 1;
        }
        if (a == 12) {
            a = 0;
        }
        dateTime.append(minuts[a]);
        starttimeh = dateTime.toString();
        starttime_value.setText(starttimeh + " " + dayNames[DataUtil.getWeek(starttimev * 1000)]);
    }

    /**
     * Same formatting as changestarttime, but it reads duetimev and writes duetimeh and the
     * due-time label.
     */
    private void changeduetime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(duetimev * 1000);
        StringBuffer dateTime = new StringBuffer();
        dateTime.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        dateTime.append(" ");
        String hour = "";
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            dateTime.append("0");
            dateTime.append(calendar.get(Calendar.HOUR_OF_DAY));
            dateTime.append(":");
            hour += "0" + calendar.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            dateTime.append(calendar.get(Calendar.HOUR_OF_DAY));
            dateTime.append(":");
            hour += calendar.get(Calendar.HOUR_OF_DAY) + ":";
        }
        int a = 0;
        if (calendar.get(Calendar.MINUTE) % 5 == 0) {
            a = calendar.get(Calendar.MINUTE) / 5;
        } else {
            a = calendar.get(Calendar.MINUTE) / 5 + 1;
        }
        if (a == 12) {
            a = 0;
        }
        dateTime.append(minuts[a]);
        duetimeh = dateTime.toString();
        duetime_value.setText(duetimeh + " " + dayNames[DataUtil.getWeek(duetimev * 1000)]);
    }

    /**
     * Both the description and the contact screen are started with request code 1, and
     * onActivityResult tells their replies apart by result code (1 or 5).
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle b;
        switch (v.getId()) {
            // Resets the static picker values before leaving, so the next form starts from
            // defaults.
            case R.id.back:
                clean();
                finish();
                break;
            case R.id.finish:
                newProject();
                break;
            case R.id.description:
                intent = new Intent(this, AddDescriptionActivity.class);
                b = new Bundle();
                b.putString("desc", description_value.getText().toString());
                intent.putExtras(b);
                startActivityForResult(intent, 1);
                break;
            case R.id.color:
                centerDialogColor.show();
                break;
            // Rebuilt on every click so the dialog opens on the current project index. Its dismiss
            // listener maps that index back to a name in projectstr.
            case R.id.project:
                centerDialogProject = new CenterDialogGeneral(this, R.layout.general_item, projects, project,
                        projectstr, 64);
                centerDialogProject.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        project_value.setText(projectstr[Integer.parseInt(project)]);
                    }
                });
                centerDialogProject.show();
                break;
            case R.id.order:
                centerDialogOrder.show();
                break;
            case R.id.active:
                centerDialogActive.show();
                break;
            case R.id.share:
                centerDialogShare.show();
                break;
            case R.id.level:
                centerDialogLevel.show();
                break;
            case R.id.review:
                centerDialogReview.show();
                break;
            case R.id.starttime:
                chooseStartTime();
                break;
            case R.id.duetime:
                chooseDueTime();
                break;
            // Passes the current contact ids and the start and due seconds, both 0 when unset. The
            // reply comes back with result code 5.
            case R.id.contact:
                intent = new Intent(this, CollectActionEditContactActivity.class);
                b = new Bundle();
                b.putString("id", contactid);
                b.putString("name", projectname);
                b.putString("starttime", String.valueOf(starttimev));
                b.putString("duetime", String.valueOf(duetimev));

                intent.putExtras(b);
                startActivityForResult(intent, 1);
        }
    }


    /**
     * Shows a date picker and a 24-hour time picker in a CustomDialog. The date header text tracks
     * the picked day, and the minute spinner is limited to the twelve minuts labels. Confirming
     * writes starttimeh and starttimev and refreshes the label; cancel changes nothing.
     */
    private void chooseStartTime() {
        final DatePicker datePicker;
        final TimePicker timePicker;
        final TextView dptext;
        LinearLayout nlxz;
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = View.inflate(this, R.layout.datetimepicker, null);
        datePicker = view.findViewById(R.id.dpPicker);
        timePicker = view.findViewById(R.id.tpPicker);
        dptext = view.findViewById(R.id.dptext);
        nlxz = view.findViewById(R.id.nlxz);
        nlxz.setVisibility(View.GONE);
        builder.setContentView(view);
        timePicker.setIs24HourView(true);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // With no start time set, the picker and its header text start on today. Otherwise they
        // start on the date part of starttimeh.
        if (starttimev == 0) {
            String dateTime = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(date);
            //一周第一天是否为星期天
            int day = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (day < 0) {
                day = 0;
            }
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE), null);
            dptext.setText(calendar.get(Calendar.YEAR) + getResources().getString(R.string.year)
                    + (calendar.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth)
                    + calendar.get(Calendar.DATE) + getResources().getString(R.string.date) + "  "
                    + dayNames[day]);
        } else {
            // Splits starttimeh ("yyyy-MM-dd HH:mm") into year, month and day. The month is
            // 1-based here, hence the - 1 for DatePicker.init.
            String[] times = starttimeh.split(" ")[0].split("-");
            String dateTime = String.format("%d-%02d-%02d", Integer.parseInt(times[0]),
                    Integer.parseInt(times[1]), Integer.parseInt(times[2]));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(date);
            //一周第一天是否为星期天
            int day = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (day < 0) {
                day = 0;
            }
            datePicker.init(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1,
                    Integer.parseInt(times[2]), null);
            starttime_value.setText(starttimeh + " " + dayNames[DataUtil.getWeek(starttimev * 1000)]);
            dptext.setText(Integer.parseInt(times[0]) + getResources().getString(R.string.year)
                    + Integer.parseInt(times[1]) + getResources().getString(R.string.mouth)
                    + Integer.parseInt(times[2]) + getResources().getString(R.string.date) + "  "
                    + dayNames[day]);
        }
        // Reads the date back and calls init again, this time with a listener, so later changes,
        // including the updateDate below, rewrite the header with the new weekday.
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dateTime = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                try {
                    date = sdf.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
                int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (day < 0) {
                    day = 0;
                }
                dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1)
                        + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date)
                        + "  " + dayNames[day]);
            }
        });
        // When a start-time string is stored, its HH:mm part sets the time picker. Otherwise the
        // current time does.
        if (!starttimeh.equals("0") && !starttimeh.equals("") && !starttimeh.equals(null)) {
            String[] t = starttimeh.split(" ")[1].split(":");
            timePicker.setCurrentHour(Integer.parseInt(t[0]));
            // Minutes above 55 have no slot in minuts, so they become minute 00 of the next hour.
            // For example, 10:57 starts the picker at 11:00.
            if (Integer.parseInt(t[1]) > 55 && Integer.parseInt(t[1]) <= 60) {
                timePicker.setCurrentMinute(0);
                timePicker.setCurrentHour(Integer.parseInt(t[0]) + 1);
            } else {
                timePicker.setCurrentMinute(changeminute(Integer.parseInt(t[1])));
            }
        } else {
            // For the current time, the hour is advanced through the Calendar, so 23:58 becomes
            // 00:00 and the date picker moves to the next day as well.
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            if (calendar.get(Calendar.MINUTE) > 55 && calendar.get(Calendar.MINUTE) <= 60) {
                timePicker.setCurrentMinute(0);
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                timePicker.setCurrentMinute(changeminute(calendar.get(Calendar.MINUTE)));
            }
        }
        // Must come after the minute value is set, since it swaps the minute spinner's range to
        // 0–11 and labels it with minuts. From here on, the picker's minute value is a slot index,
        // not a minute.
        setNumberPickerTextSize(timePicker);
        builder.setTitle(getResources().getString(R.string.settingstarttime));
        // The minute read back is a slot index, so minuts turns it into text. For example, index 7
        // gives "35". changetime then turns the string into seconds, and changestarttime reformats
        // it from those seconds.
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer dateTime = new StringBuffer();
                dateTime.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                dateTime.append(" ");
                if (timePicker.getCurrentHour() < 10) {
                    dateTime.append("0");
                    dateTime.append(timePicker.getCurrentHour());
                    dateTime.append(":");
                } else {
                    dateTime.append(timePicker.getCurrentHour());
                    dateTime.append(":");
                }
                // getCurrentMinute returns the slot index 0–11, which is in range for minuts only
                // because setNumberPickerTextSize limited the spinner.
                dateTime.append(minuts[timePicker.getCurrentMinute()]);
                starttimeh = dateTime.toString();
                starttimev = changetime(starttimeh);
                changestarttime();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(1).show();
    }

    /**
     * Mirror of chooseStartTime for the due date. It reads and writes duetimev and duetimeh, uses
     * the due-time title, and refreshes the due-time label on confirm.
     */
    private void chooseDueTime() {
        final DatePicker datePicker;
        final TimePicker timePicker;
        final TextView dptext;
        LinearLayout nlxz;
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View view = View.inflate(this, R.layout.datetimepicker, null);
        datePicker = view.findViewById(R.id.dpPicker);
        timePicker = view.findViewById(R.id.tpPicker);
        dptext = view.findViewById(R.id.dptext);
        nlxz = view.findViewById(R.id.nlxz);
        nlxz.setVisibility(View.GONE);
        builder.setContentView(view);
        timePicker.setIs24HourView(true);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (duetimev == 0) {
            String dateTime = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(date);
            //一周第一天是否为星期天
            int day = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (day < 0) {
                day = 0;
            }
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE), null);
            dptext.setText(calendar.get(Calendar.YEAR) + getResources().getString(R.string.year)
                    + (calendar.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth)
                    + calendar.get(Calendar.DATE) + getResources().getString(R.string.date) + "  "
                    + dayNames[day]);
        } else {
            // duetimeh holds "yyyy-MM-dd HH:mm", and its 1-based month is lowered by one for
            // DatePicker.
            String[] times = duetimeh.split(" ")[0].split("-");
            String dateTime = String.format("%d-%02d-%02d", Integer.parseInt(times[0]),
                    Integer.parseInt(times[1]), Integer.parseInt(times[2]));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(dateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.setTime(date);
            //一周第一天是否为星期天
            int day = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (day < 0) {
                day = 0;
            }
            datePicker.init(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1,
                    Integer.parseInt(times[2]), null);
            duetime_value.setText(duetimeh + " " + dayNames[DataUtil.getWeek(duetimev * 1000)]);
            dptext.setText(Integer.parseInt(times[0]) + getResources().getString(R.string.year)
                    + Integer.parseInt(times[1]) + getResources().getString(R.string.mouth)
                    + Integer.parseInt(times[2]) + getResources().getString(R.string.date) + "  "
                    + dayNames[day]);
        }
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dateTime = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                try {
                    date = sdf.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
                int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (day < 0) {
                    day = 0;
                }
                dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1)
                        + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date)
                        + "  " + dayNames[day]);
            }
        });
        // Uses the stored HH:mm when set, and the current time otherwise. Minutes above 55 roll to
        // 00 of the next hour, as in the start-time picker.
        if (!duetimeh.equals("0") && !duetimeh.equals("") && !duetimeh.equals(null)) {
            String[] t = duetimeh.split(" ")[1].split(":");
            timePicker.setCurrentHour(Integer.parseInt(t[0]));
            if (Integer.parseInt(t[1]) > 55 && Integer.parseInt(t[1]) <= 60) {
                timePicker.setCurrentMinute(0);
                timePicker.setCurrentHour(Integer.parseInt(t[0]) + 1);
            } else {
                timePicker.setCurrentMinute(changeminute(Integer.parseInt(t[1])));
            }
        } else {
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            if (calendar.get(Calendar.MINUTE) > 55 && calendar.get(Calendar.MINUTE) <= 60) {
                timePicker.setCurrentMinute(0);
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                timePicker.setCurrentMinute(changeminute(calendar.get(Calendar.MINUTE)));
            }
        }
        setNumberPickerTextSize(timePicker);
        builder.setTitle(getResources().getString(R.string.settingduetime));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer dateTime = new StringBuffer();
                dateTime.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                dateTime.append(" ");
                if (timePicker.getCurrentHour() < 10) {
                    dateTime.append("0");
                    dateTime.append(timePicker.getCurrentHour());
                    dateTime.append(":");
                } else {
                    dateTime.append(timePicker.getCurrentHour());
                    dateTime.append(":");
                }
                dateTime.append(minuts[timePicker.getCurrentMinute()]);
                duetimeh = dateTime.toString();
                duetimev = changetime(duetimeh);
                changeduetime();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(1).show();
    }

    /**
     * Finds the TimePicker's inner NumberPickers and re-ranges the one whose string form contains
     * "id/minute" to the twelve minuts labels. The other spinners are left unchanged.
     */
    private void setNumberPickerTextSize(ViewGroup group) {
        List<NumberPicker> npList = findNumberPicker(group);
        if (npList != null) {
            for (NumberPicker np : npList) {
                // Matches on the view's string form, which includes its resource id name, because
                // the minute spinner is not reachable by a public field.
                if (np.toString().contains("id/minute")) {
                    np.setMinValue(0);
                    np.setMaxValue(minuts.length - 1);
                    np.setDisplayedValues(minuts);
                }
            }
        }
    }

    /**
     * Depth-first search through nested LinearLayouts. The first nested layout that holds any
     * NumberPicker returns its list at once, so pickers in later siblings are not collected. A
     * null group gives an empty list, not null.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup group) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" first, then "yyyy-MM-dd HH:mm", and returns epoch seconds in
     * the device's time zone. Strings from the pickers have no seconds, so they fail the first
     * pattern and parse with the second. If both patterns fail, the result is 0, the same value as
     * "unset".
     */
    public long changetime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date;
        try {
            date = sdf.parse(time);
        } catch (Exception e) {
            try {
                date = sdf2.parse(time);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return 0;
            }
        }
        return date.getTime() / 1000;
    }

    /**
     * A name that is empty after trimming only shows a toast. Otherwise the bean is built and
     * checked, and then either saved locally with a queued sync record or sent to the server.
     */
    private void newProject() {
        if (name.getText().toString().trim().length() > 0) {
            ProjectBean p = getRqSyncProjectBean();
            // The order check applies only when both times are set. For example, start 1000 and
            // due 1000 is rejected because due must be strictly later, while a due time with no
            // start passes.
            if (p.getStartTime() > 0 && p.getDueTime() > 0 && p.getDueTime() <= p.getStartTime()) {
                ToastUtil.showLong("截止时间不能小于开始时间");
                return;
            }
            // For an existing project (Op "2"), copies its contact ids onto the projects listed
            // under its id before saving them.
            if ("2".equals(p.getOp())) {
                List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(p.getId());
                for (ProjectBean pro : plist) {
                    pro.setContactId(p.getContactId());
                }
                SQL.getInstance().insertprojectlist(plist);
            }
            // The payload is the bean's toString parsed as JSON, so toString must produce JSON;
            // the user name is added on top of it.
            JSONObject jb = JSONObject.parseObject(p.toString());
            jb.put("UserName", UserSharedPreferences.getString("name"));
            // When getNetWorkStart returns 1, the project is written to the database at once and a
            // type-1 SyncBean with the JSON payload is queued. Result code 1 is then set and the
            // activity closes without waiting for the server.
            if ((Config.doAction =
                    true) && NetUtil.getNetWorkStart(this) == 1) {
                switch (p.getOp()) {
                    case "1":
                        SQL.getInstance().insertProject(p);// "1"新加到本地
                        break;
                    case "2":
                        SQL.getInstance().updateProject(p); //"2"更新到本地
                        break;
                }
                SyncBean sb = new SyncBean();
                sb.setDataArr(jb.toString());
                sb.setUserId(UserSharedPreferences.getString("UserId"));
                sb.setType(1);
                SQL.getInstance().insertSyncBean(sb);
                NewProjectActivity3.this.setResult(1);
                clean();
                finish();
            } else {
                // The bean is saved only after the server answers. A 404 reply shows the message
                // and, on dismiss, overwrites the stored token and opens the login screen. Other
                // failures and network errors only show a toast, and the form stays open.
                BaseNetService.syncProject(jb.toString(), new MyObserver<String>() {
                    private boolean saved;

                    @Override
                    public void onNext(ResultEntity<String> value) {
                        if (value.isOk()) {
                            SyncDataBean syncDataBean = JSON.parseObject(value.getData(), SyncDataBean.class);
                            JSONObject jsonobject = JSON.parseObject(syncDataBean.getData());
                            // The bean that was sent is stored, with its Id_Local. For Op "1" it
                            // takes the server's id and times before being inserted locally.
                            switch (jsonobject.getString("Op")) {
                                case "1":
                                    ProjectBean pb = JSON.parseObject(syncDataBean.getData(), ProjectBean.class);
                                    p.setId(pb.getId());
                                    p.setUpdateTime(pb.getUpdateTime());
                                    p.setCreateTime(pb.getCreateTime());
                                    SQL.getInstance().insertProject(p);// "1"新加到本地
                                    break;
                                case "2":
                                    ProjectBean pb2 = JSON.parseObject(syncDataBean.getData(), ProjectBean.class);
                                    p.setUpdateTime(pb2.getUpdateTime());
                                    SQL.getInstance().updateProject(p); //"2"更新到本地
                                    break;
                            }
                            // Every project listed under the saved id gets the new bean's PClass
                            // copied onto it.
                            List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(p.getId());
                            for (ProjectBean pro : plist) {
                                pro.setPClass(p.getPClass());
                            }
                            SQL.getInstance().updateProjectList(plist);
                            saved = true;
                        } else if (value.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity3.this)
                                    .setMessage(value.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(NewProjectActivity3.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {
                        // The result code and finishing happen in onCompleted, only when onNext
                        // has stored the reply.
                        if (saved) {
                            NewProjectActivity3.this.setResult(1);
                            clean();
                            finish();
                        }
                    }
                });
            }

        } else {
            ToastUtil.showShort("请输入名称！");
        }
    }

    /**
     * Resets the static picker values to their defaults. It doesn't touch instance state such as
     * starttimev or contactid, which go away with the activity.
     */
    private void clean() {
        color = 0;
        project = "0";
        order = "1";
        active = "0";
        share = "0";
        levelv = "0";
        reviewv = "1";
        starttimeh = "0";
        duetimeh = "0";
    }

    /**
     * Result 1 carries the edited description. Result 5 carries a comma-separated contact id list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 1) {
            description_value.setText(data.getStringExtra("desc"));
        }
        // An empty contactid extra is ignored entirely, so the current selection and grid stay as
        // they were.
        if (requestCode == 1 && resultCode == 5) {
            String weituolist = data.getStringExtra("contactid");
            if (weituolist.length() > 0) {
                contactid = data.getStringExtra("contactid");
                // Strips one leading and one trailing comma. For example, ",3,0,7," becomes
                // "3,0,7". A lone "0" means no contact and empties the string.
                if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
                    contactid = contactid.substring(1);
                }
                if (contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",")) {
                    contactid = contactid.substring(0, contactid.length() - 1);
                }
                if ("0".equals(contactid)) {
                    contactid = "";
                }
                if ("".equals(contactid)) {
                    chooseweituotext.setVisibility(View.VISIBLE);
                    grid_view.setVisibility(View.GONE);
                } else {
                    chooseweituotext.setVisibility(View.GONE);
                    grid_view.setVisibility(View.VISIBLE);
                    // Zero entries and non-numeric entries are skipped. So "3,0,7" shows contacts
                    // 3 and 7, while contactid itself still holds "3,0,7".
                    String[] wtarr = contactid.split(",");
                    List<Integer> gl = new ArrayList<>();
                    for (int i = 0; i < wtarr.length; i++) {
                        if (!"0".equals(wtarr[i])) {
                            try {
                                gl.add(Integer.parseInt(wtarr[i]));
                            } catch (Exception e) {
                            }
                        }
                    }
                    plist.clear();
                    for (int id : gl) {
                        // If the status lookup throws, the status stays 0 and the contact is still
                        // listed with its name.
                        int status = 0;
                        try {
                            status = SQL.getInstance().getContactIdById(id);
                        } catch (Exception e) {
                        }
                        plist.add(new CollectActionEditContextListBean(SQL.getInstance().getContactNameByContactId(id),
                                status + "", id + "", 1));
                    }
                    actionShowContactAdapter = new ActionShowContactAdapter(this, plist);
                    grid_view.setAdapter(actionShowContactAdapter);
                    grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        // Tapping a contact reopens the picker with request code 1. Unlike the row
                        // click, it passes the typed group name and no start or due times.
                        @Override
                        public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                            Intent i = new Intent(NewProjectActivity3.this, CollectActionEditContactActivity.class);
                            Bundle b = new Bundle();
                            b.putString("id", contactid);
                            b.putString("name", name.getText().toString());
                            i.putExtras(b);
                            startActivityForResult(i, 1);
                        }

                    });
                }
            }
        }
    }

    /**
     * Builds a new-project bean with Op "1" from the current form state and the static indexes. It
     * also strips a leading and trailing comma from contactid and writes the stripped value back
     * to the field.
     */
    public ProjectBean getRqSyncProjectBean() {
        ProjectBean p = new ProjectBean();
        p.setOp("1");
        // The local id is the current epoch seconds, so two beans built within the same second get
        // the same Id_Local.
        p.setId_Local(System.currentTimeMillis() / 1000);
        if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
            contactid = contactid.substring(1);
        }
        if (contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",")) {
            contactid = contactid.substring(0, contactid.length() - 1);
        }
        p.setContactId(contactid);
        p.setRoute("api/syncProject");
        p.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        p.setType(type);
        p.setName(name.getText().toString());
        p.setDescription(description_value.getText().toString());
        p.setColor(color);
        p.setFolderId(0);
        // The parent id comes from projectids at the static project index, where 0 is the project
        // passed in the intent.
        p.setFId(projectids[Integer.parseInt(project)]);
        p.setSeqType(Integer.parseInt(order));
        // Choosing 暂停 (index 1) is stored as status 3, and the static field keeps its index.
        p.setStatus(Integer.parseInt("1".equals(active) ? "3" : active));
        p.setAccessPermission(Integer.parseInt(share));
        p.setDisplay(String.valueOf(display));
        p.setDisplay2(String.valueOf(display2));
        // With level 0 ("无") and a parent id other than 0, the group inherits the parent's PClass.
        // Otherwise PClass is the level index plus one, so "B级" (index 2) stores 3. Since the
        // level row is hidden, levelv normally stays at its default 0.
        if (Integer.parseInt(levelv) == 0 && Integer.parseInt(p.getFId()) != 0) {
            p.setPClass(SQL.getInstance().getProjectById(Long.parseLong(p.getFId())).getPClass());
        } else {
            p.setPClass(Integer.parseInt(levelv) + 1);
        }
        p.setReviewRate(Integer.parseInt(reviewv));
        p.setReviewStartTime(0L);
        p.setStartTime(starttimev);
        p.setDueTime(duetimev);
        return p;
    }

    /**
     * Maps a minute to its slot in minuts by rounding up to the next multiple of five. For
     * example, 0 gives 0, 1–5 give 1, 23 gives 5 ("25") and 51–55 give 11. Anything outside 0–55
     * falls through to 0, and callers handle 56–59 before calling.
     */
    private int changeminute(int minutes) {
        if (minutes == 0) {
            return 0;
        } else if (minutes > 0 && minutes <= 5) {
            return 1;
        } else if (minutes > 5 && minutes <= 10) {
            return 2;
        } else if (minutes > 10 && minutes <= 15) {
            return 3;
        } else if (minutes > 15 && minutes <= 20) {
            return 4;
        } else if (minutes > 20 && minutes <= 25) {
            return 5;
        } else if (minutes > 25 && minutes <= 30) {
            return 6;
        } else if (minutes > 30 && minutes <= 35) {
            return 7;
        } else if (minutes > 35 && minutes <= 40) {
            return 8;
        } else if (minutes > 40 && minutes <= 45) {
            return 9;
        } else if (minutes > 45 && minutes <= 50) {
            return 10;
        } else if (minutes > 50 && minutes <= 55) {
            return 11;
        }
        return 0;
    }

}
