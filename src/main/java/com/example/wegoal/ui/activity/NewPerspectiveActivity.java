/*
 * Lets the user create a new perspective or edit a stored one, meaning a saved set of view options
 * such as icon, repeat, date range, focus projects and contexts, project filter, grouping, sort,
 * availability, flags, attachments, delegation and estimated time. Each option lives in a public
 * static field, is edited through a dialog opened from onClick, and is shown again on its label by
 * that dialog's dismiss listener. onCreate binds the views, then getBundleData resets the fields,
 * loads the record for any id other than "0", and builds the fixed dialogs from the current
 * values. On finish, getPerspectiveBean copies the fields into the bean, which is then saved
 * locally with a queued sync record or sent to the server and saved when it replies.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogDay;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.CenterDialogIcon;
import com.example.wegoal.utils.CenterDialogMultiSelect;
import com.example.wegoal.utils.CenterDialogMultiSelect2;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.Date;
import java.util.List;

/**
 * 新建透视
 */
public class NewPerspectiveActivity extends AppCompatActivity implements View.OnClickListener {

    private ScrollView scrollView;
    private RelativeLayout title, filter;
    private View line, filterline;
    private TextView titleText;
    private ImageView displayimg, icon_img;
    private TextView cycle_text, day_text, focus_text, focuscontext_text, filter_text, group_text, sort_text, availability_text, status_text, attatch_text, contact_text, estimatedtime_text;
    private CenterDialogGeneral centerDialogCycle, centerDialogFilter, centerDialogGroup, centerDialogSort, centerDialogAvailability, centerDialogStatus, centerDialogAttatch, centerDialogContact, centerDialogEstimatedTime;
    private CenterDialogMultiSelect centerDialogFocusContext;
    private CenterDialogMultiSelect2 centerDialogFocus;
    private CenterDialogDay centerDialogDay;
    private CenterDialogIcon centerDialogIcon;
    /**
     * Focus selections kept as comma-separated id lists. Folder and context lists fall back to "0"
     * and the project list to "", and the dismiss listeners split these strings on commas to
     * rebuild the labels.
     */
    public static String focus_value = "", focusfolder_value = "0", focuscontext_value = "0";
    /**
     * Each value is an index into the matching label array below, so it must stay within that
     * array's length. Filter and availability indexes are turned into stored codes only in
     * getPerspectiveBean.
     */
    public static int status_value = 0, sort_value = 0, filter_value = 0, cycle_value = 0, group_value = 0, contact_value = 0, estimatedTime_value = 0, attatch_value = 0, availability_value = 0;
    /**
     * Index into daystr, or -1 when a custom start/due range is used instead of a preset.
     * setSDTime and getPerspectiveBean both branch on the -1 case.
     */
    public static int day_value = 0;
    /**
     * Index into Config.perspectiveimg used to draw the chosen icon. A new perspective starts at
     * 1.
     */
    public static int icon_value = 1;
    /**
     * Labels shown for each option, indexed by the matching *_value field. The order must match
     * the code mappings in getView and getPerspectiveBean, for example daystr index 6 is stored as
     * day 8 and projectfilterstr index 4 as filter "9".
     */
    private String[] cyclestr = {"默认所有 ", "重复", "不重复"}, daystr = {"全部", "最近2天", "最近3天", "最近7天", "最近14天", "最近30天", "本周", "本月", "本年"}, projectfilterstr = {"所有", "剩余", "活跃", "暂停", "完成", "丢弃"}, groupstr = {"未分组", "标签", "分组", "截至", "开始", "已完成", "已添加", "已更改", "已有旗标"}, sortstr = {"无", "按标签", "按分组", "按名称", "按截至时间", "按开始时间", "按完成时间", "按添加时间", "按更改时间", "按旗标", "按持续时间"}, availabilitystr = {"所有", "剩余", "首先可用", "可用", "完成"}, statusstr = {"所有", "没有旗标", "已有旗标"}, attatchstr = {"所有", "有附件", "没有附件"}, contactstr = {"所有", "没有委托", "委托他人", "被委托"}, estimatedtimestr = {"任意持续时间", "5分钟", "15分钟", "30分钟", "1小时", "大于1小时", "未估计"};
    /**
     * Id of the perspective being edited. "0" selects create mode in getBundleData.
     */
    private String perspectiveid;
    /**
     * Passed unchanged to the day dialog each time it opens; nothing in this class assigns it.
     */
    public static boolean kgzt;
    private EditText name;
    /**
     * Sidebar display flag stored as "0" (off) or "1" (on); the display switch toggles between the
     * two.
     */
    public static String display = "0";
    /**
     * Either the record loaded in getView or a fresh bean in create mode. Its Op value ("1"
     * insert, "2" update) picks the database call in newPerspective.
     */
    private PerspectiveBean perspectiveBean;
    /**
     * Parallel arrays rebuilt from all contexts on each context click, so index i of each array
     * describes the same context.
     */
    private String[] focuscontextstr, focuscontextlocationstr, focuscontextidstr;
    /**
     * Results of splitting focus_value and focusfolder_value on commas, used only to rebuild the
     * focus label.
     */
    private String[] focusfolderidstr, focusidstr;
    /**
     * Start and due values are seconds since the epoch when greater than 1. Otherwise 1 and 0 are
     * markers for "has one" and "has none", and -1 is the reset value, which setSDTime shows as no
     * condition.
     */
    public static long starttime;//开始时间
    public static long duetime;//结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ActivityManage; onDestroy removes it again, so both calls
        // must stay paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.new_perspective);
        // init must run first because getBundleData and getView write into the views that init
        // finds.
        init();
        getBundleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * Sets a white status bar with dark icons, finds every view the other methods write to, and
     * then attaches the click handlers.
     */
    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(NewPerspectiveActivity.this, true);

        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        title = (RelativeLayout) findViewById(R.id.title);
        filter = (RelativeLayout) findViewById(R.id.filter);
        line = findViewById(R.id.line);
        filterline = findViewById(R.id.filterline);

        displayimg = (ImageView) findViewById(R.id.display);
        icon_img = (ImageView) findViewById(R.id.icon_img);

        focuscontext_text = (TextView) findViewById(R.id.focuscontext_text);
        cycle_text = (TextView) findViewById(R.id.cycle_text);
        day_text = (TextView) findViewById(R.id.day_text);
        focus_text = (TextView) findViewById(R.id.focus_text);
        filter_text = (TextView) findViewById(R.id.filter_text);
        group_text = (TextView) findViewById(R.id.group_text);
        sort_text = (TextView) findViewById(R.id.sort_text);
        availability_text = (TextView) findViewById(R.id.availability_text);
        status_text = (TextView) findViewById(R.id.status_text);
        attatch_text = (TextView) findViewById(R.id.attatch_text);
        contact_text = (TextView) findViewById(R.id.contact_text);
        estimatedtime_text = (TextView) findViewById(R.id.estimatedtime_text);
        titleText = (TextView) findViewById(R.id.titleText);

        name = (EditText) findViewById(R.id.name);

        setOnClickListener();
    }

    /**
     * 获取传入的值
     */
    private void getBundleData() {
        // The id decides create versus edit below; the catch falls back to "0", which means
        // create.
        try {
            perspectiveid = getIntent().getStringExtra("perspectiveid");
        } catch (Exception e) {
            perspectiveid = "0";
        }
        // These fields are static, so values from a previous use of this screen would remain; each
        // is reset before the optional load so a new perspective starts from defaults.
        icon_value = 1;
        cycle_value = 0;
        day_value = 0;
        starttime = -1;
        duetime = -1;
        filter_value = 0;
        group_value = 0;
        sort_value = 0;
        availability_value = 0;
        status_value = 0;
        attatch_value = 0;
        contact_value = 0;
        estimatedTime_value = 0;
        focusfolder_value = "0";
        focus_value = "";
        focuscontext_value = "0";

        // Any id other than "0" is treated as an existing record. getView both assigns
        // perspectiveBean and fills the fields, so it must run before setOp.
        if (!"0".equals(perspectiveid)) {
            getView();
            titleText.setText("修改透视");
            perspectiveBean.setOp("2");
        } else {
            titleText.setText("新建透视");
            perspectiveBean = new PerspectiveBean();
            // Op "1" makes newPerspective insert. The edit branch above sets "2" so the same
            // record is updated.
            perspectiveBean.setOp("1");

            // Default icon for a new perspective; edit mode draws the stored icon in getView
            // instead.
            icon_img.setImageResource(R.mipmap.baseline_view_agenda_black_24dp);
        }
        // The dialogs are built after the fields are loaded, so each one opens with the stored or
        // default selection passed in at construction.
        centerDialogIcon = new CenterDialogIcon(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, icon_value, 1);
        centerDialogCycle = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(cycle_value), cyclestr, 21);
        centerDialogFilter = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(filter_value), projectfilterstr, 23);
        centerDialogGroup = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(group_value), groupstr, 24);
        centerDialogSort = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(sort_value), sortstr, 25);
        centerDialogAvailability = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(availability_value), availabilitystr, 26);
        centerDialogStatus = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(status_value), statusstr, 27);
        centerDialogAttatch = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(attatch_value), attatchstr, 67);
        centerDialogContact = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(contact_value), contactstr, 68);
        centerDialogEstimatedTime = new CenterDialogGeneral(NewPerspectiveActivity.this, R.layout.general_item, new int[]{}, String.valueOf(estimatedTime_value), estimatedtimestr, 28);

        // Dismiss listeners can only be attached once all fixed dialogs exist.
        setOnDismiss();
    }

    /**
     * Each listener copies the current static value back to its label once a dialog closes. The
     * value indexes a fixed array, so it has to stay in that array's range.
     */
    private void setOnDismiss() {
        centerDialogIcon.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                icon_img.setImageResource(Config.perspectiveimg[icon_value]);
            }
        });
        centerDialogCycle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cycle_text.setText(cyclestr[cycle_value]);
            }
        });
        centerDialogFilter.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                filter_text.setText(projectfilterstr[filter_value]);
            }
        });
        centerDialogGroup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                group_text.setText(groupstr[group_value]);
            }
        });
        centerDialogSort.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sort_text.setText(sortstr[sort_value]);
            }
        });
        centerDialogAvailability.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                availability_text.setText(availabilitystr[availability_value]);
            }
        });
        centerDialogStatus.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                status_text.setText(statusstr[status_value]);
            }
        });
        centerDialogAttatch.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                attatch_text.setText(attatchstr[attatch_value]);
            }
        });
        centerDialogContact.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                contact_text.setText(contactstr[contact_value]);
            }
        });
        centerDialogEstimatedTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                estimatedtime_text.setText(estimatedtimestr[estimatedTime_value]);
            }
        });
    }


    /**
     * Wires every option row to onClick and, on newer platforms, toggles the title bar's shadow
     * based on scroll position.
     */
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.display).setOnClickListener(this);
        findViewById(R.id.icon).setOnClickListener(this);
        findViewById(R.id.cycle).setOnClickListener(this);
        findViewById(R.id.day).setOnClickListener(this);
        findViewById(R.id.focus).setOnClickListener(this);
        findViewById(R.id.focuscontext).setOnClickListener(this);
        findViewById(R.id.filter).setOnClickListener(this);
        findViewById(R.id.group).setOnClickListener(this);
        findViewById(R.id.sort).setOnClickListener(this);
        findViewById(R.id.availability).setOnClickListener(this);
        findViewById(R.id.status).setOnClickListener(this);
        findViewById(R.id.attatch).setOnClickListener(this);
        findViewById(R.id.contact).setOnClickListener(this);
        findViewById(R.id.estimatedtime).setOnClickListener(this);
        // setOnScrollChangeListener is available on a View only from API 23, so older devices get
        // no shadow effect.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // At the top of the list the title is flat and the divider line shows.
                        // Once scrolled, the divider is swapped for a 20-unit elevation shadow.
                        if (scrollY == 0) {
                            title.setElevation(0);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            // The elevation check makes the swap happen only once per scroll away
                            // from the top rather than on every scroll event.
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
     * 有id时获取透视
     */
    private void getView() {
        // Reads the stored record and turns its string codes back into indexes. Integer.parseInt
        // throws NumberFormatException for non-numeric stored text, and that exception leaves
        // onCreate.
        perspectiveBean = SQL.getInstance().getPerspective(perspectiveid);
        icon_value = Integer.parseInt(perspectiveBean.getIcon());
        cycle_value = Integer.parseInt(perspectiveBean.getCycle());
        focusfolder_value = perspectiveBean.getFocusFolderId();
        // A record with no folder list is treated as "0", the same default that getBundleData
        // sets.
        if (focusfolder_value == null) {
            focusfolder_value = "0";
        }
        focus_value = perspectiveBean.getFocusId();
        focuscontext_value = perspectiveBean.getFocusContextId();
        // The project filter row and its divider are made visible only on this edit path.
        filter.setVisibility(View.VISIBLE);
        filterline.setVisibility(View.VISIBLE);
        // Turns stored filter codes back into indexes; this is the inverse of the switch in
        // getPerspectiveBean ("9" gives index 4, "4" gives index 5). An unmatched code keeps the 0
        // set by getBundleData.
        switch (perspectiveBean.getFilter()) {
            case "0":
                filter_value = 0;
                break;
            case "1":
                filter_value = 1;
                break;
            case "2":
                filter_value = 2;
                break;
            case "3":
                filter_value = 3;
                break;
            case "9":
                filter_value = 4;
                break;
            case "4":
                filter_value = 5;
                break;
        }
        group_value = Integer.parseInt(perspectiveBean.getGroupId());
        sort_value = Integer.parseInt(perspectiveBean.getSort());
        // Stored availability "7" maps to index 4 and "0" to "3" keep their number. Any other code
        // keeps the reset value 0.
        switch (perspectiveBean.getAvailability()) {
            case "0":
                availability_value = 0;
                break;
            case "1":
                availability_value = 1;
                break;
            case "2":
                availability_value = 2;
                break;
            case "3":
                availability_value = 3;
                break;
            case "7":
                availability_value = 4;
                break;
        }
        status_value = Integer.parseInt(perspectiveBean.getStatus());
        // statusstr has only three entries, so a stored status above 2 is shown and saved as 0
        // ("所有") rather than going out of range.
        if (status_value > 2) {
            status_value = 0;
        }
        // Attachment and delegation values are stored as plain indexes and are used directly.
        attatch_value = perspectiveBean.getAttatch();
        contact_value = perspectiveBean.getContact();
        estimatedTime_value = Integer.parseInt(perspectiveBean.getEstimatedTime());
        icon_img.setImageResource(Config.perspectiveimg[Integer.parseInt(perspectiveBean.getIcon())]);
        name.setText(perspectiveBean.getName());
        cycle_text.setText(cyclestr[cycle_value]);
        // Turns stored day counts back into daystr indexes, for example 8 gives index 6 (this
        // week) and 365 gives index 8. Any other count, including the 1 written for a custom
        // range, becomes -1 so setSDTime shows the start/due text.
        switch (perspectiveBean.getDay()) {
            case 0:
                day_value = 0;
                break;
            case 2:
                day_value = 1;
                break;
            case 3:
                day_value = 2;
                break;
            case 7:
                day_value = 3;
                break;
            case 8:
                day_value = 6;
                break;
            case 14:
                day_value = 4;
                break;
            case 30:
                day_value = 5;
                break;
            case 31:
                day_value = 7;
                break;
            case 365:
                day_value = 8;
                break;
            default:
                day_value = -1;
                break;
        }
        starttime = perspectiveBean.getStartTime();
        duetime = perspectiveBean.getDueTime();
        // Called after day_value, starttime and duetime are all set, because setSDTime reads all
        // three.
        setSDTime();
        focusidstr = focus_value.split(",");
        focusfolderidstr = focusfolder_value.split(",");
        String focustext = "";
        // A folder lookup that throws leaves folderName empty, and such names are skipped, as in
        // the dismiss listener.
        for (String focus : focusfolderidstr) {
            String folderName = "";
            try {
                folderName = SQL.getInstance().getFolderById(focus).getName();
            } catch (Exception e) {

            }
            if (!"".equals(folderName)) {
                focustext = focustext + folderName + ",";
            }
        }
        // Project id "0" stands for the no-project entry and takes its label from resources. A
        // lookup that throws still adds an empty name followed by a comma.
        for (String focus : focusidstr) {
            if (!"".equals(focus)) {
                String projectName = "";
                if (!"0".equals(focus)) {
                    try {
                        projectName = SQL.getInstance().getProjectById(Long.parseLong(focus)).getName();
                    } catch (Exception e) {

                    }
                } else {
                    projectName = getResources().getString(R.string.noproject);
                }
                focustext = focustext + projectName + ",";
            }
        }
        // Counts trailing commas so they can be cut off. For example "A,B," gives j = 1 and shows
        // "A,B", and "A,," gives j = 2 and shows "A".
        int j = 0;
        for (int i = 0; i < focustext.length() && ",".equals(focustext.substring(focustext.length() - i - 1, focustext.length() - i)); i++) {
            j++;
        }
        focus_text.setText(focustext.substring(0, focustext.length() - j));
        // The context label comes from one call with the whole comma-separated id list.
        focuscontext_text.setText(SQL.getInstance().getContextName(focuscontext_value));
        filter_text.setText(projectfilterstr[filter_value]);
        group_text.setText(groupstr[group_value]);
        // The sort label is set only when the stored sort text is non-empty.
        if (!"".equals(perspectiveBean.getSort())) {
            sort_text.setText(sortstr[sort_value]);
        }
        availability_text.setText(availabilitystr[availability_value]);
        status_text.setText(statusstr[status_value]);
        attatch_text.setText(attatchstr[attatch_value]);
        contact_text.setText(contactstr[contact_value]);
        estimatedtime_text.setText(estimatedtimestr[estimatedTime_value]);
        // The sidebar switch image follows the stored flag, "0" meaning off.
        display = perspectiveBean.getDisplay();
        if ("0".equals(display)) {
            displayimg.setImageResource(R.mipmap.switch_off);
        } else {
            displayimg.setImageResource(R.mipmap.switch_on);
        }
    }

    /**
     * Returns the index of the first entry equal to str, or 0 when nothing matches or the array is
     * empty, so a miss looks the same as a match at index 0.
     */
    private int getNameCountById(String str, String[] strings) {
        int result = 0;
        for (int i = 0; i < strings.length; i++) {
            if (str.equals(strings[i])) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attatch://附件
                centerDialogAttatch.show();
                break;
            case R.id.availability://项目可用性
                centerDialogAvailability.show();
                break;
            case R.id.back://返回
                finish();
                break;
            case R.id.contact://委托
                centerDialogContact.show();
                break;
            case R.id.cycle://默认所有
                centerDialogCycle.show();
                break;
            case R.id.day://日期
                // The day dialog is rebuilt on each click so it opens with the current start, due
                // and preset values. Its dismiss handler redraws the label through setSDTime.
                centerDialogDay = new CenterDialogDay(NewPerspectiveActivity.this, starttime, duetime, day_value, daystr, kgzt);
                centerDialogDay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setSDTime();
                    }
                });
                centerDialogDay.show();
                break;
            case R.id.display://在边栏中显示
                // Flips the sidebar flag between "0" and "1" and swaps the switch image to match.
                if ("0".equals(display)) {
                    displayimg.setImageResource(R.mipmap.switch_on);
                    display = "1";
                } else {
                    displayimg.setImageResource(R.mipmap.switch_off);
                    display = "0";
                }
                break;
            case R.id.estimatedtime://持续时间
                centerDialogEstimatedTime.show();
                break;
            case R.id.filter://项目过滤器
                centerDialogFilter.show();
                break;
            case R.id.finish://完成
                newPerspective();
                break;
            case R.id.focus://项目
                // Rebuilt on each click from the current folder and project id lists.
                centerDialogFocus = new CenterDialogMultiSelect2(NewPerspectiveActivity.this, R.layout.multiselect_item, new int[]{R.id.ok, R.id.cancel}, focusfolder_value, focus_value, 1);
                centerDialogFocus.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Rebuilds the focus label from the possibly changed id lists: folder
                        // names first, then project names, each followed by a comma.
                        focusidstr = focus_value.split(",");
                        focusfolderidstr = focusfolder_value.split(",");
                        String focustext = "";
                        for (String focus : focusfolderidstr) {
                            String folderName = "";
                            try {
                                folderName = SQL.getInstance().getFolderById(focus).getName();
                            } catch (Exception e) {

                            }
                            if (!"".equals(folderName)) {
                                focustext = focustext + folderName + ",";
                            }
                        }
                        for (String focus : focusidstr) {
                            if (!"".equals(focus)) {
                                String projectName = "";
                                if (!"0".equals(focus)) {
                                    try {
                                        projectName = SQL.getInstance().getProjectById(Long.parseLong(focus)).getName();
                                    } catch (Exception e) {

                                    }
                                } else {
                                    projectName = getResources().getString(R.string.noproject);
                                }
                                // Unlike the load path in getView, project names that come back
                                // empty are left out here.
                                if (!"".equals(projectName)) {
                                    focustext = focustext + projectName + ",";
                                }
                            }
                        }
                        // Same trailing-comma trim as in getView, for example "Home,Work," becomes
                        // "Home,Work".
                        int j = 0;
                        for (int i = 0; i < focustext.length() && ",".equals(focustext.substring(focustext.length() - i - 1, focustext.length() - i)); i++) {
                            j++;
                        }
                        focus_text.setText(focustext.substring(0, focustext.length() - j));
                    }
                });
                centerDialogFocus.show();
                break;
            case R.id.focuscontext://上下文
                // Reads all contexts again on each click so the dialog lists the current set,
                // filling the three parallel arrays in the same order.
                List<ContextBean> contextBeans = SQL.getInstance().selectAllContexts();
                focuscontextstr = new String[contextBeans.size()];
                focuscontextlocationstr = new String[contextBeans.size()];
                focuscontextidstr = new String[contextBeans.size()];
                for (int i = 0; i < contextBeans.size(); i++) {
                    focuscontextstr[i] = contextBeans.get(i).getContextName();
                    focuscontextlocationstr[i] = contextBeans.get(i).getDescription();
                    focuscontextidstr[i] = String.valueOf(contextBeans.get(i).getId());
                }
                centerDialogFocusContext = new CenterDialogMultiSelect(NewPerspectiveActivity.this, R.layout.multiselect_item, new int[]{R.id.ok, R.id.cancel}, focuscontext_value, focuscontextidstr, focuscontextstr, focuscontextlocationstr, 1);
                centerDialogFocusContext.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // When the context list is "", split gives one empty element, and the
                        // check below leaves the label blank.
                        String[] contextids = focuscontext_value.split(",");
                        String contexttext = "";
                        if (!"".equals(contextids[0])) {
                            for (int i = 0; i < contextids.length; i++) {
                                try {
                                    // A context that no longer exists makes getContextName throw;
                                    // continue skips both its name and the comma after it.
                                    contexttext = contexttext + SQL.getInstance().getContext(Long.parseLong(contextids[i])).getContextName();
                                } catch (NullPointerException e) {
                                    continue;
                                }
                                try {
                                    // Adds a comma after every entry except the last id, for
                                    // example ids "3,5" give "Name3,Name5".
                                    if (i != (contextids.length - 1)) {
                                        contexttext = contexttext + ",";
                                    }
                                } catch (NullPointerException e) {

                                }
                            }
                        }
                        focuscontext_text.setText(contexttext);
                    }
                });
                centerDialogFocusContext.show();
                break;
            case R.id.group://分组
                centerDialogGroup.show();
                break;
            case R.id.icon://图标
                centerDialogIcon.show();
                break;
            case R.id.sort://排序
                centerDialogSort.show();
                break;
            case R.id.status://每日检查旗标
                centerDialogStatus.show();
                break;
        }
    }


    /**
     * 添加新的透视
     */
    private void newPerspective() {
        // Saving needs a non-blank name; otherwise only a prompt is shown and the screen stays
        // open.
        if (name.getText().toString().trim().length() > 0) {
            // When getNetWorkStart returns 1, the record is written locally and a sync entry is
            // queued instead of calling the server.
            if (NetUtil.getNetWorkStart(NewPerspectiveActivity.this) == 1) {
                PerspectiveBean perspectiveBean = getPerspectiveBean();
                switch (perspectiveBean.getOp()) {
                    case "1":
                        SQL.getInstance().insertPerspective(perspectiveBean);
                        break;
                    case "2":
                        SQL.getInstance().updatePerspective(perspectiveBean);
                        break;
                }
                // The queued entry holds the bean text with route "api/syncPerspective", type 3
                // and the user id. The route is set on the bean just before it is turned into
                // text.
                SyncBean syncBean = new SyncBean();
                perspectiveBean.setRoute("api/syncPerspective");
                syncBean.setDataArr(perspectiveBean.toString());
                syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                syncBean.setType(3);
                SQL.getInstance().insertSyncBean(syncBean);
                // Result 1 tells the caller a perspective was saved.
                setResult(1);
                finish();
            } else {
                // getPerspectiveBean() is called once here; onNext stores the same perspectiveBean
                // field as sent, so its Id_Local matches the request.
                BaseNetService.syncPerspective(getPerspectiveBean().toString(), new MyObserver<String>() {
                    @Override
                    public void onNext(ResultEntity<String> stringResultEntity) {
                        // On success the Op in the returned data decides between inserting and
                        // updating the local copy.
                        if (stringResultEntity.isOk()) {
                            // Sets the shared Config.doAction flag.
                            Config.doAction = true;
                            SyncDataBean syncDataBean = JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class);
                            // The reply wraps the saved record as JSON text inside
                            // SyncDataBean.getData, so it is parsed twice: once to read Op and
                            // once, for inserts, into a PerspectiveBean.
                            JSONObject object = JSON.parseObject(syncDataBean.getData());
                            String Op = object.getString("Op");
                            switch (Op) {
                                case "1":
                                    PerspectiveBean perspectiveBean1 = JSON.parseObject(syncDataBean.getData(), PerspectiveBean.class);
                                    // A new record takes its Id and CreateTime from the server
                                    // reply before the local insert.
                                    perspectiveBean.setId(perspectiveBean1.getId());
                                    perspectiveBean.setCreateTime(perspectiveBean1.getCreateTime());
                                    SQL.getInstance().insertPerspective(perspectiveBean);
                                    break;
                                case "2":
                                    SQL.getInstance().updatePerspective(perspectiveBean);
                                    break;
                            }
                            setResult(1);
                            finish();
                        } else if (stringResultEntity.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewPerspectiveActivity.this).setMessage(stringResultEntity.getMsg()).setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(NewPerspectiveActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            // Any other failure only shows the server message, and the screen
                            // stays open for another try.
                            ToastUtil.showShort(stringResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors keep the screen open with the entered values so the user
                        // can retry.
                        ToastUtil.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {
                        // Closing with result 1 happens in onNext, only when the server reports
                        // success.
                    }
                });
            }
        } else {
            ToastUtil.showShort("请输入名称！");
        }
    }

    /**
     * Copies every static selection into the perspectiveBean field and returns that same object,
     * turning indexes into stored codes. Each call also replaces Id_Local.
     */
    private PerspectiveBean getPerspectiveBean() {
        // Id_Local is the current time in whole seconds, so two calls in the same second give the
        // same value.
        perspectiveBean.setId_Local(String.valueOf(System.currentTimeMillis() / 1000));
        perspectiveBean.setName(name.getText().toString());
        perspectiveBean.setIcon(String.valueOf(icon_value));
        perspectiveBean.setCycle(String.valueOf(cycle_value));
        // Turns the daystr index into the stored day count; for example index 6 (this week) is
        // stored as 8 and index 7 (this month) as 31. Any other index, including -1 for a custom
        // range, is stored as 1.
        switch (day_value) {
            case 0:
                perspectiveBean.setDay(0);
                break;
            case 1:
                perspectiveBean.setDay(2);
                break;
            case 2:
                perspectiveBean.setDay(3);
                break;
            case 3:
                perspectiveBean.setDay(7);
                break;
            case 4:
                perspectiveBean.setDay(14);
                break;
            case 5:
                perspectiveBean.setDay(30);
                break;
            case 6:
                perspectiveBean.setDay(8);
                break;
            case 7:
                perspectiveBean.setDay(31);
                break;
            case 8:
                perspectiveBean.setDay(365);
                break;
            default:
                perspectiveBean.setDay(1);
        }
        perspectiveBean.setStartTime(starttime);
        perspectiveBean.setDueTime(duetime);
        perspectiveBean.setFocusFolderId(focusfolder_value);
        perspectiveBean.setFocusId(focus_value);
        perspectiveBean.setFocusContextId(focuscontext_value);
        // The selected filter index is turned into the stored code here. Index 4 is written as
        // "9", index 5 as "4", and indexes 0 to 3 are written as their own number.
        switch (filter_value) {
            case 5:
                perspectiveBean.setFilter("4");
                break;
            case 3:
            case 0:
            case 2:
            case 1:
                perspectiveBean.setFilter(String.valueOf(filter_value));
                break;
            case 4:
            case 6:
                perspectiveBean.setFilter("9");
                break;
            case 7:
                perspectiveBean.setFilter("7");
                break;
        }
        perspectiveBean.setGroupId(String.valueOf(group_value));
        perspectiveBean.setSort(String.valueOf(sort_value));
        // Availability index 4 is stored as "7", and indexes 0 to 3 keep their number. Any other
        // index leaves the bean's previous value in place.
        switch (availability_value) {
            case 1:
            case 3:
            case 0:
            case 2:
                perspectiveBean.setAvailability(String.valueOf(availability_value));
                break;
            case 4:
                perspectiveBean.setAvailability("7");
                break;
        }
        // Status, attachment, delegation and estimated time are stored as their plain indexes.
        perspectiveBean.setStatus(String.valueOf(status_value));
        perspectiveBean.setAttatch(attatch_value);
        perspectiveBean.setContact(contact_value);
        perspectiveBean.setEstimatedTime(String.valueOf(estimatedTime_value));
        perspectiveBean.setDisplay(display);
        // Every saved record is stamped with the logged-in user id from shared preferences.
        perspectiveBean.setUserId(UserSharedPreferences.getString("UserId"));
        return perspectiveBean;
    }

    /**
     * Writes the date label. A preset shows its daystr text, and a custom range (-1) is described
     * from starttime and duetime.
     */
    private void setSDTime() {
        if (day_value == -1) {
            String starttimetext = "";
            // Values above 1 are epoch seconds, multiplied by 1000 for Date. Year, month and day
            // are built from Date fields in local time, without zero padding.
            if (starttime > 1) {
                Date startDate = new Date(starttime * 1000);
                starttimetext = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate() + "开始";
            } else if (starttime == 1) {
                starttimetext = starttimetext + "有开始时间";
            } else if (starttime == 0) {
                starttimetext = starttimetext + "没有开始时间";
            }
            String duetimetext = "";
            if (duetime > 1) {
                Date duedate = new Date(duetime * 1000);
                duetimetext = (duedate.getYear() + 1900) + "-" + (duedate.getMonth() + 1) + "-" + duedate.getDate() + "截至";
            } else if (duetime == 1) {
                duetimetext = duetimetext + "有截至时间";
            } else if (duetime == 0) {
                duetimetext = duetimetext + "没有截至时间";
            }

            // Both parts present are joined with "且". For example starttime 0 and duetime 1 give
            // "没有开始时间且有截至时间".
            if (!"".equals(starttimetext) && !"".equals(duetimetext)) {
                day_text.setText(starttimetext + "且" + duetimetext);
            } else if (!"".equals(starttimetext)) {
                day_text.setText(starttimetext);
            } else if (!"".equals(duetimetext)) {
                day_text.setText(duetimetext);
            } else {
                // Neither part set (for example both still -1 after a reset) means no date
                // condition, shown as "全部".
                day_text.setText("全部");
            }
        } else {
            day_text.setText(daystr[day_value]);
        }
    }
}
