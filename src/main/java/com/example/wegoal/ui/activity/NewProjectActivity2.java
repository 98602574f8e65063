/*
 * Provides the create-and-edit screen for a project record, which is either a group (type 1) or a
 * goal (type 3). initData loads folders and candidate parent projects from the local SQL store
 * into parallel name and id arrays, init binds the views, and getBundleData fills the form from
 * the stored ProjectBean when editing and then builds the picker dialogs. Picker choices live in
 * static String fields holding indexes into label arrays; dismiss listeners read them back to
 * refresh labels, and clean() resets them. On finish or delete, a ProjectBean with an Op code is
 * built and, depending on NetUtil.getNetWorkStart, either applied locally and queued as a SyncBean
 * or sent through BaseNetService.syncProject and applied when the reply is ok.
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
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.DeleteBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.ActionShowContactAdapter;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogColor;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.CenterDialogList;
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
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself with the center dialogs, but both OnCenterItemClick callbacks are empty. Chosen
 * values reach the screen only through the shared static fields, which each dialog's dismiss
 * listener reads.
 */
public class NewProjectActivity2 extends AppCompatActivity implements View.OnClickListener, CenterDialogColor.OnCenterItemClickListener, CenterDialogGeneral.OnCenterItemClickListener {
    private ImageView displayimg, display2img, color_img;
    private TextView color_value, folder_value, project_value, order_value, active_value,
            share_value, description_value, titleText, review_value, level_value, starttime_value, duetime_value;
    private EditText name;
    /**
     * These empty int arrays are passed as the item-id arrays to the picker dialogs and are not
     * filled anywhere in this class.
     */
    private int[] colors = new int[]{};
    private int[] folders = new int[]{};
    private int[] projects = new int[]{};
    private int[] orders = new int[]{};
    private int[] actives = new int[]{};
    private int[] shares = new int[]{};
    private int[] levels = new int[]{};
    private int[] reviews = new int[]{};
    /**
     * Either 1 (group) or 3 (goal), set in getBundleData. It decides which rows are visible and is
     * written to the bean as its type on save.
     */
    private int type;
    /**
     * Switch state for the display toggle. Stored beans may hold 1 or 3 for "on", but toggling
     * here only produces 0 or 1.
     */
    public int display = 0;
    public int display2 = 0;
    /**
     * Selects the branch in deleteProject: 0 removes only this project and detaches what hangs
     * under it, 1 removes the whole tree, and 2 removes nothing locally. It is static, so it keeps
     * its value across instances until reset by the delete click.
     */
    public static int deleteProject = 2;

    /**
     * Index into both colorv and colorstr. Like the static fields below it, it keeps its value
     * across instances of this screen until clean() runs.
     */
    public static int color;
    /**
     * Index into folderstr and folderid. "0" is the no-selection entry whose id is "0".
     */
    public static String folder = "0";
    /**
     * Index into projectstr and projectids for the parent project. "0" means no parent, which the
     * display switches test for.
     */
    public static String project = "0";
    /**
     * Each of these strings is parsed with Integer.parseInt and used as an index into the matching
     * label array (orderstr, activestr, sharestr, levelstr, reviewstr), so the values must stay in
     * range of those arrays.
     */
    public static String order = "1";
    public static String active = "0";
    public static String share = "0";
    public static String levelv = "0";
    public static String reviewv = "1";
    /**
     * Either "0" for unset or a "yyyy-MM-dd HH:mm" string built by changestarttime, changeduetime
     * or the picker's OK handler. The choose dialogs split this text to preset their pickers.
     */
    public static String starttimeh = "0";
    public static String duetimeh = "0";
    /**
     * Epoch seconds, with 0 meaning unset. They are multiplied by 1000 wherever they are given to
     * Calendar or DataUtil.getWeek.
     */
    private long starttimev, duetimev;
    /**
     * Parallel arrays: entry i of a name array labels entry i of the matching id array. Index 0 of
     * each is the no-selection entry with id "0".
     */
    private String[] folderstr, folderid, projectids, projectstr;
    private String[] colorstr;

    /**
     * Label tables indexed directly by the static picker fields. The level index is one less than
     * the stored PClass; see getView and getRqSyncProjectBean.
     */
    private String[] levelstr = {"无", "A级", "B级", "C级"};
    private String[] reviewstr = {"无", "每周", "每月", "每季度", "每半年"};
    private String[] orderstr = {"顺序", "平行"};
    private String[] activestr = {"活跃", "暂停"};
    private String[] sharestr = {"不公开", "公开，只能看到空闲/忙碌", "公开，可查看所有行动详情", "暂停"};

    private ExpandableGridView grid_view;
    /**
     * Copied from the loaded bean's mid, or 0 when no bean is loaded. A value of 999 locks the
     * name field and hides the folder, order, active and parent rows.
     */
    private int mid;

    private ScrollView scrollView;

    private View line, levelline, reviewline, starttimeline, duetimeline, contactline;

    private ProjectBean projectBean;

    /**
     * Both ids come from intent extras and fall back to 0 when the extra is missing or not
     * numeric. projectid drives edit versus create mode.
     */
    private long projectid;
    private long projectidlocal;

    private CenterDialogColor centerDialogColor;
    private CenterDialogGeneral centerDialogOrder, centerDialogActive, centerDialogShare, centerDialogFolder, centerDialogProject,
            centerDialogLevel, centerDialogReview;
    private CenterDialogList centerDialogDeleteProject;

    private RelativeLayout title, level, review, starttime, duetime, contact;

    /**
     * Color values indexed by color, paired with the colorstr labels loaded in initData.
     */
    private int[] colorv = Config.color;
    /**
     * Static weekday labels from R.array.weeksa, indexed 0 to 6 by Calendar.DAY_OF_WEEK minus 1
     * (Sunday first) and by DataUtil.getWeek results.
     */
    private static String[] dayNames;
    /**
     * Twelve five-minute labels; index i shows minute 5*i. The time picker's minute spinner is
     * switched to these, so its minute value is an index 0 to 11 rather than a minute.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

    private ActionShowContactAdapter actionShowContactAdapter;
    private List<CollectActionEditContextListBean> plist = new ArrayList<>();

    /**
     * Comma-separated contact ids, trimmed of one leading and one trailing comma before being
     * stored. An empty string means no contacts.
     */
    private String contactid = "";
    private String projectname = "";

    private TextView chooseweituotext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must come first because getView, reached from getBundleData, looks up folderid
        // and projectids. init must also come first because getBundleData writes into the bound
        // views.
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the manager only holds live instances.
        ActivityManage.addActivity(this);
        setContentView(R.layout.new_project2);
        dayNames = getResources().getStringArray(R.array.weeksa);
        initData();
        init();
        getBundleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initData() {
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric extra, which
            // the catch turns into 0.
            projectid = Long.parseLong(getIntent().getStringExtra("projectid"));
        } catch (Exception e) {
            projectid = 0;
        }

        try {
            projectidlocal = Long.parseLong(getIntent().getStringExtra("projectidlocal"));
        } catch (Exception e) {
            projectidlocal = 0;
        }

        // With two stored folders the arrays have length 3: the no-selection entry at 0, then the
        // folders in query order at 1 and 2.
        List<FolderBean> folderList = SQL.getInstance().selectAllFolders();
        folderstr = new String[folderList.size() + 1];
        folderid = new String[folderList.size() + 1];
        folderstr[0] = "不选择";
        folderid[0] = "0";
        int i = 1;
        for (FolderBean bean : folderList) {
            folderstr[i] = bean.getName();
            folderid[i] = String.valueOf(bean.getId());
            i++;
        }
        List<ProjectBean> projectlist = SQL.getInstance().getProjectList();
        // Drops the first project whose mid is 999 from the parent candidates. The break right
        // after remove also stops the loop from advancing over the modified list.
        for (ProjectBean bean : projectlist) {
            if (bean.getMid() == 999) {
                projectlist.remove(bean);
                break;
            }
        }
        // Sizes the parent arrays. The edited project is skipped by the loops below, so normally
        // size slots are enough (size minus 1 others plus the no-selection entry). A mid-999
        // project was already removed from the list, so nothing is skipped and size plus 1 slots
        // are needed; a new project also needs size plus 1.
        if (projectid != 0 || projectidlocal != 0) {
            projectBean = SQL.getInstance().getProjectById(projectid);
            if (projectBean.getMid() == 999) {
                projectstr = new String[projectlist.size() + 1];
                projectids = new String[projectlist.size() + 1];
            } else {
                projectstr = new String[projectlist.size()];
                projectids = new String[projectlist.size()];
            }
        } else {
            projectstr = new String[projectlist.size() + 1];
            projectids = new String[projectlist.size() + 1];
        }

        projectstr[0] = "不选择";
        projectids[0] = "0";
        int m;
        i = 1;
        // Fills the parent choices, leaving out the project being edited so it cannot pick itself
        // as parent. It matches by Id_Local when a local id was passed, otherwise by server id.
        // Example: candidates A, B, C while editing B gives names [no-selection, A, C].
        if (projectidlocal != 0) {
            for (m = 0; m < projectlist.size(); m++) {
                if (projectlist.get(m).getId_Local() != projectidlocal) {
                    projectstr[i] = projectlist.get(m).getName();
                    projectids[i] = String.valueOf(projectlist.get(m).getId());
                    i++;
                }
            }
        } else {
            for (m = 0; m < projectlist.size(); m++) {
                if (projectlist.get(m).getId().longValue() != projectid) {
                    projectstr[i] = projectlist.get(m).getName();
                    projectids[i] = String.valueOf(projectlist.get(m).getId());
                    i++;
                }
            }
        }
        colorstr = getResources().getStringArray(R.array.colorStr);
    }

    /**
     * Binds every view field and attaches the listeners. This must run before getBundleData and
     * getView, which write into these views.
     */
    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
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
        folder_value = findViewById(R.id.folder_value);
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

        // Called last because its scroll listener needs scrollView and title already bound.
        setOnClickListener();
    }


    /**
     * Decides between edit and create mode, sets type and the title, shows or hides rows by mid
     * and type, and then builds the picker dialogs from the current static values.
     */
    private void getBundleData() {
        // Shows the current static color first. In edit mode getView then overwrites it with the
        // stored color.
        color_img.setColorFilter(colorv[color]);
        color_value.setText(colorstr[color]);

        // Edit mode is chosen by the server id only. It loads the form through getView and hides
        // the contact row, so contacts are only picked when creating.
        if (projectid != 0) {
            getView();
            // Stored types 0 and 1 are both edited as a group (type 1); any other stored type is
            // edited as a goal (type 3).
            if (projectBean.getType() == 1 || projectBean.getType() == 0) {
                titleText.setText("修改分组");
                type = 1;
            } else {
                titleText.setText("修改目标");
                type = 3;
            }
            contact.setVisibility(View.GONE);
            contactline.setVisibility(View.GONE);
        } else {
            // In create mode the "type" extra "1" makes a group; any other value, including a
            // missing extra, makes a goal.
            if ("1".equals(getIntent().getStringExtra("type"))) {
                titleText.setText("新建分组");
                type = 1;
            } else {
                titleText.setText("新建目标");
                type = 3;
            }
            // Starts a new project with no contacts: the placeholder text is shown and the contact
            // grid is hidden until onActivityResult fills it.
            contactid = "";
            projectname = "";
            chooseweituotext.setText("");
            chooseweituotext.setVisibility(View.VISIBLE);
            grid_view.setVisibility(View.GONE);
            contact.setVisibility(View.VISIBLE);
            contactline.setVisibility(View.VISIBLE);
        }
        // When no bean was loaded, projectBean is null, getMid throws, and mid falls back to 0.
        try {
            mid = projectBean.getMid();
        } catch (Exception e) {
            mid = 0;
        }
        if (mid == 999) {
            name.setFocusable(false);//设置输入框不可聚集、
            name.setFocusableInTouchMode(false);//设置输入框不可点击
            findViewById(R.id.folder).setVisibility(View.GONE);
            findViewById(R.id.folderline).setVisibility(View.GONE);
            findViewById(R.id.order).setVisibility(View.GONE);
            findViewById(R.id.orderline).setVisibility(View.GONE);
            findViewById(R.id.active).setVisibility(View.GONE);
            findViewById(R.id.activeline).setVisibility(View.GONE);
        } else {
            name.setFocusableInTouchMode(true);//设置输入框可点击
            name.setFocusable(true);//设置输入框可聚集
            findViewById(R.id.folder).setVisibility(View.VISIBLE);
            findViewById(R.id.folderline).setVisibility(View.VISIBLE);
            findViewById(R.id.order).setVisibility(View.VISIBLE);
            findViewById(R.id.orderline).setVisibility(View.VISIBLE);
            findViewById(R.id.active).setVisibility(View.VISIBLE);
            findViewById(R.id.activeline).setVisibility(View.VISIBLE);
        }
        // Groups hide the level, review and time rows and show the parent row unless mid is 999.
        // Goals show those rows and always hide the parent row, so only groups can pick a parent
        // here.
        switch (type) {
            case 1:
                level.setVisibility(View.GONE);
                review.setVisibility(View.GONE);
                starttime.setVisibility(View.GONE);
                duetime.setVisibility(View.GONE);

                levelline.setVisibility(View.GONE);
                reviewline.setVisibility(View.GONE);
                starttimeline.setVisibility(View.GONE);
                duetimeline.setVisibility(View.GONE);
                if (mid == 999) {
                    findViewById(R.id.project).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.project).setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                level.setVisibility(View.VISIBLE);
                review.setVisibility(View.VISIBLE);
                starttime.setVisibility(View.VISIBLE);
                duetime.setVisibility(View.VISIBLE);

                levelline.setVisibility(View.VISIBLE);
                reviewline.setVisibility(View.VISIBLE);
                starttimeline.setVisibility(View.VISIBLE);
                duetimeline.setVisibility(View.VISIBLE);

                findViewById(R.id.project).setVisibility(View.GONE);

                break;
        }
        // Built after getView so each dialog opens with the stored value preselected. The folder
        // and parent dialogs are instead rebuilt on each click in onClick.
        centerDialogColor = new CenterDialogColor(this, R.layout.general_item, colors, color, colorstr, colorv, 2);
        centerDialogOrder = new CenterDialogGeneral(this, R.layout.general_item, orders, order, orderstr, 55);
        centerDialogActive = new CenterDialogGeneral(this, R.layout.general_item, actives, active, activestr, 56);
        centerDialogShare = new CenterDialogGeneral(this, R.layout.general_item, shares, share, sharestr, 60);
        centerDialogLevel = new CenterDialogGeneral(this, R.layout.general_item, levels, levelv, levelstr, 58);
        centerDialogReview = new CenterDialogGeneral(this, R.layout.general_item, reviews, reviewv, reviewstr, 59);

        centerDialogColor.setOnCenterItemClickListener(this);
        // Because OnCenterItemClick does nothing, each dismiss listener refreshes its label from
        // the shared static value, used as an index into the matching label array.
        centerDialogColor.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                color_img.setColorFilter(colorv[color]);
                color_value.setText(colorstr[color]);
            }
        });
        centerDialogOrder.setOnCenterItemClickListener(this);
        centerDialogOrder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                order_value.setText(orderstr[Integer.parseInt(order)]);
            }
        });
        centerDialogActive.setOnCenterItemClickListener(this);
        centerDialogActive.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                active_value.setText(activestr[Integer.parseInt(active)]);
            }
        });
        centerDialogShare.setOnCenterItemClickListener(this);
        centerDialogShare.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                share_value.setText(sharestr[Integer.parseInt(share)]);
            }
        });
        centerDialogLevel.setOnCenterItemClickListener(this);
        centerDialogLevel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                level_value.setText(levelstr[Integer.parseInt(levelv)]);
            }
        });
        centerDialogReview.setOnCenterItemClickListener(this);
        centerDialogReview.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                review_value.setText(reviewstr[Integer.parseInt(reviewv)]);
            }
        });
    }

    /**
     * Routes every row's click to onClick, which dispatches on the view id.
     */
    private void setOnClickListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.display).setOnClickListener(this);
        findViewById(R.id.display2).setOnClickListener(this);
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
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.contact).setOnClickListener(this);
        // View.setOnScrollChangeListener needs API 23, so on older devices the title keeps its
        // initial look; the inner API 21 check for setElevation always passes here.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // At the top of the scroll the title is flat and the divider line is
                        // shown. Once scrolled, the line is hidden and elevation 20 is used
                        // instead; the getElevation() == 0 test makes this switch happen once per
                        // departure from the top.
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
     * Copies the stored project into the form and into the static picker indexes. It relies on
     * folderid and projectids already built by initData.
     */
    private void getView() {
        projectname = projectBean.getName();
        name.setText(projectname);
        description_value.setText(projectBean.getDescription());
        color = projectBean.getColor();
        color_img.setColorFilter(colorv[color]);
        color_value.setText(colorstr[color]);
        // Turns the stored folder id into an index into folderid. When nothing matches, folder
        // keeps its previous static value.
        for (int i = 0; i < folderid.length; i++) {
            if (Integer.parseInt(folderid[i]) == projectBean.getFolderId()) {
                folder = String.valueOf(i);
            }
        }
        // The folder label is read from the database by id rather than from folderstr. A folder id
        // of 0 leaves the label as it was.
        if (projectBean.getFolderId() != 0) {
            FolderBean folderBean = SQL.getInstance().getFolderById(String.valueOf(projectBean.getFolderId()));
            folder_value.setText(folderBean.getName());
        }

        // FId is compared as a String against projectids. Only a parent that appears in the
        // candidate list sets the index.
        for (int i = 0; i < projectids.length; i++) {
            if (projectids[i].equals(projectBean.getFId())) {
                project = String.valueOf(i);
            }
        }
        if (!"0".equals(projectBean.getFId())) {
            ProjectBean parentBean = SQL.getInstance().getProjectById(Long.valueOf(Long.parseLong(projectBean.getFId())));
            project_value.setText(parentBean.getName());
        }

        // The stored sequence type is used directly as an index into orderstr, so it must be 0 or
        // 1.
        order = String.valueOf(projectBean.getSeqType());
        order_value.setText(orderstr[Integer.parseInt(order)]);

        // Maps stored status to a picker index: "2" becomes "0" and "3" becomes "1", and other
        // values are used as they are. On save getRqSyncProjectBean writes 3 for index 1 and keeps
        // 0 for index 0.
        active = String.valueOf(projectBean.getStatus());
        switch (active) {
            case "2":
                active = "0";
                break;
            case "3":
                active = "1";
                break;
        }
        active_value.setText(activestr[Integer.parseInt(active)]);

        share = String.valueOf(projectBean.getAccessPermission());
        share_value.setText(sharestr[Integer.parseInt(share)]);

        // A project with a parent always shows the display switch on. Without a parent, a stored
        // value of 1 or 3 shows it on.
        display = Integer.parseInt(projectBean.getDisplay());
        if (!"0".equals(projectBean.getFId())) {
            displayimg.setImageResource(R.mipmap.switch_on);
        } else {
            if (display == 1 || display == 3) {
                displayimg.setImageResource(R.mipmap.switch_on);
            } else {
                displayimg.setImageResource(R.mipmap.switch_off);
            }
        }


        // Display2 may be missing or non-numeric on older rows, in which case it counts as 0
        // (off).
        try {
            display2 = Integer.parseInt(projectBean.getDisplay2());
        } catch (Exception e) {
            display2 = 0;
        }
        if (!"0".equals(projectBean.getFId())) {
            display2img.setImageResource(R.mipmap.switch_on);
        } else {
            if (display2 == 1) {
                display2img.setImageResource(R.mipmap.switch_on);
            } else {
                display2img.setImageResource(R.mipmap.switch_off);
            }
        }

        // PClass is stored one above the level index, with 0 meaning unset. Example: PClass 2
        // gives levelv "1", the second label; PClass 0 and PClass 1 both show index 0.
        if (projectBean.getPClass() != 0) {
            levelv = String.valueOf(projectBean.getPClass() - 1);
        } else {
            levelv = "0";
        }
        level_value.setText(levelstr[Integer.parseInt(levelv)]);
        // The review rate is stored as the reviewstr index itself.
        reviewv = String.valueOf(projectBean.getReviewRate());
        review_value.setText(reviewstr[Integer.parseInt(reviewv)]);

        // Times are formatted only when set, so starttimeh and duetimeh stay "0" for unset times
        // and the pickers start from the current time.
        starttimev = projectBean.getStartTime();
        duetimev = projectBean.getDueTime();
        if (starttimev > 0) {
            changestarttime();
        }
        if (duetimev > 0) {
            changeduetime();
        }
        contactid = projectBean.getContactId();
    }

    /**
     * Formats starttimev (seconds) as "yyyy-MM-dd HH:mm" with the minute rounded up to a
     * five-minute label. It stores the text in starttimeh and shows it with the weekday name.
     */
    private void changestarttime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(starttimev * 1000);
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%d-%02d-%02d",
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)));
        sb.append(" ");
        // Pads single-digit hours with a leading zero, so 8 o'clock becomes "08:".
        if (c.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0");
            sb.append(c.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            starttimeh = "0" + c.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            sb.append(c.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            starttimeh = c.get(Calendar.HOUR_OF_DAY) + ":";
        }
        int minutp;
        // Rounds the minute up to a minuts index: 35 gives 7 ("35"), 37 gives 8 ("40"). Minute 58
        // gives 12, which wraps to 0, so "00" is shown while the hour is kept.
        if (c.get(Calendar.MINUTE) % 5 == 0) {
            minutp = c.get(Calendar.MINUTE) / 5;
        } else {
            minutp = c.get(Calendar.MINUTE) / 5 + 1;
        }
        if (minutp == 12) {
            minutp = 0;
        }
        sb.append(minuts[minutp]);
        // The full formatted text replaces the partial hour string set above; the choose dialogs
        // later split this text on " " and "-".
        starttimeh = sb.toString();
        starttime_value.setText(starttimeh + " " + dayNames[DataUtil.getWeek(starttimev * 1000)]);
    }

    /**
     * Same formatting as changestarttime, applied to duetimev, duetimeh and the due label.
     */
    private void changeduetime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(duetimev * 1000);
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("%d-%02d-%02d",
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)));
        sb.append(" ");
        if (c.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0");
            sb.append(c.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            duetimeh = "0" + c.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            sb.append(c.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            duetimeh = c.get(Calendar.HOUR_OF_DAY) + ":";
        }
        int minutp;
        // Same round-up rule as for the start time: minute 12 gives index 3 ("15"), and 56 to 59
        // wrap to "00".
        if (c.get(Calendar.MINUTE) % 5 == 0) {
            minutp = c.get(Calendar.MINUTE) / 5;
        } else {
            minutp = c.get(Calendar.MINUTE) / 5 + 1;
        }
        if (minutp == 12) {
            minutp = 0;
        }
        sb.append(minuts[minutp]);
        duetimeh = sb.toString();
        duetime_value.setText(duetimeh + " " + dayNames[DataUtil.getWeek(duetimev * 1000)]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Resets the static picker state before leaving without saving, so the next open
                // of this screen starts from defaults.
                clean();
                finish();
                break;
            case R.id.finish:
                // The finish button validates and saves through newProject.
                newProject();
                break;
            case R.id.color:
                centerDialogColor.show();
                break;
            case R.id.folder:
                // Rebuilt on each click so it preselects the current folder index. Choosing any
                // real folder clears the parent and turns both switches off, so a project has a
                // folder or a parent but not both.
                centerDialogFolder = new CenterDialogGeneral(this, R.layout.general_item, folders, folder, folderstr, 54);
                centerDialogFolder.setOnCenterItemClickListener(this);
                centerDialogFolder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        folder_value.setText(folderstr[Integer.parseInt(folder)]);
                        if (!"0".equals(folder)) {
                            project = "0";
                            project_value.setText(projectstr[Integer.parseInt(project)]);
                            display2 = 0;
                            display2img.setImageResource(R.mipmap.switch_off);
                            display = 0;
                            displayimg.setImageResource(R.mipmap.switch_off);
                        }
                    }
                });
                centerDialogFolder.show();
                break;
            case R.id.project:
                // Choosing a parent forces display2 on and copies the parent's display flag, where
                // 1 or 3 counts as on and is stored as 1. Clearing the parent turns display2 off.
                // Choosing a parent also resets the folder to none.
                centerDialogProject = new CenterDialogGeneral(this, R.layout.general_item, projects, project, projectstr, 57);
                centerDialogProject.setOnCenterItemClickListener(this);
                centerDialogProject.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if ("0".equals(project)) {
                            display2 = 0;
                            display2img.setImageResource(R.mipmap.switch_off);
                        } else {
                            display2img.setImageResource(R.mipmap.switch_on);
                            display2 = 1;
                            ProjectBean projectBean = SQL.getInstance().getProjectById(Long.valueOf(Long.parseLong(projectids[Integer.parseInt(project)])));
                            display = Integer.parseInt(projectBean.getDisplay());
                            if (display == 1 || display == 3) {
                                displayimg.setImageResource(R.mipmap.switch_on);
                                display = 1;
                            } else {
                                displayimg.setImageResource(R.mipmap.switch_off);
                            }
                        }
                        project_value.setText(projectstr[Integer.parseInt(project)]);
                        if (!"0".equals(project)) {
                            folder = "0";
                            folder_value.setText(folderstr[Integer.parseInt(folder)]);
                        }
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
            case R.id.description:
                // Opens the description editor with request code 1. onActivityResult reads "desc"
                // back when the result code is 1.
                Intent intent = new Intent(NewProjectActivity2.this, AddDescriptionActivity.class);
                Bundle bund = new Bundle();
                bund.putString("desc", description_value.getText().toString());
                intent.putExtras(bund);
                startActivityForResult(intent, 1);
                break;
            case R.id.display:
                // The switch changes only for a project without a parent; otherwise the click does
                // nothing. For a stored project each toggle is saved at once, separately from the finish button.
                if ("0".equals(project)) {
                    // Stored values 1 and 3 both count as on, so a toggle from either goes to 0,
                    // and from anything else goes to 1.
                    if (display != 1 && display != 3) {
                        displayimg.setImageResource(R.mipmap.switch_on);
                        display = 1;
                    } else {
                        displayimg.setImageResource(R.mipmap.switch_off);
                        display = 0;
                    }
                    // For a project not yet saved, only the in-memory switch changes;
                    // getRqSyncProjectBean writes it when the project is saved.
                    if (projectBean == null) {
                        break;
                    }
                    projectBean.setDisplay(String.valueOf(display));
                    // Display_old is set to the opposite of the new value, so a change to 0 sends
                    // Display_old "1" and a change to 1 sends "0".
                    switch (display) {
                        case 0:
                            projectBean.setDisplay_old("1");
                            break;
                        case 1:
                            projectBean.setDisplay_old("0");
                            break;
                    }
                    // Applies the new flag to this project's schedule items, then to each project
                    // that getProjectListByFId returns for this id, along with their schedule
                    // items. The boolean passed is true exactly when the switch is off.
                    SQL.getInstance().updateScheduleItem(projectBean.getId().longValue(), display == 0 ? true : false);
                    List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(projectBean.getId());
                    for (ProjectBean bean : plist) {
                        bean.setDisplay(String.valueOf(display));
                        SQL.getInstance().updateScheduleItem(bean.getId().longValue(), display == 0 ? true : false);
                    }
                    SQL.getInstance().updateProjectList(plist);

                    // The sync payload for Op "6" carries only the ids and the two display fields.
                    // The local row is updated before the payload is queued or sent.
                    JSONObject object = new JSONObject();
                    object.put("UserId", UserSharedPreferences.getString("UserId"));
                    object.put("Id", projectid);
                    object.put("Id_Local", projectBean.getId_Local());
                    object.put("Display", projectBean.getDisplay());
                    object.put("Display_old", projectBean.getDisplay_old());
                    object.put("Op", "6");
                    SQL.getInstance().updateProject(projectBean);
                    // When the network state is 1, the change is queued as a SyncBean with the
                    // Route field added. Otherwise it is posted right away, and the local write
                    // stands whatever the reply is.
                    if (NetUtil.getNetWorkStart(this) == 1) {
                        SyncBean bean = new SyncBean();
                        object.put("Route", "api/syncProject");
                        bean.setDataArr(object.toString());
                        bean.setUserId(UserSharedPreferences.getString("UserId"));
                        bean.setType(1);
                        SQL.getInstance().insertSyncBean(bean);
                    } else {
                        BaseNetService.syncProject(object.toString(), new MyObserver<String>() {
                            @Override
                            public void onNext(ResultEntity<String> responseString) {
                                // A failed reply with code 404 shows the server message;
                                // dismissing that dialog overwrites the stored token and opens
                                // LoginActivity. Other failures only show a toast.
                                if (!responseString.isOk()) {
                                    if (responseString.getCode() == 404) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity2.this)
                                                .setMessage(responseString.getMsg())
                                                .setPositiveButton("确定", null);
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                UserSharedPreferences.saveString("token", "gengyun");
                                                Intent intent = new Intent(NewProjectActivity2.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.show();
                                    } else {
                                        ToastUtil.showShort(responseString.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showShort("网络异常，请稍后重试");
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
                    }
                }
                break;
            case R.id.display2:
                // Same flow as the display switch, but with Op "7" and only Display2 in the
                // payload; no schedule items or other projects are touched.
                if ("0".equals(project)) {
                    if (display2 == 1) {
                        display2img.setImageResource(R.mipmap.switch_off);
                        display2 = 0;
                    } else {
                        display2img.setImageResource(R.mipmap.switch_on);
                        display2 = 1;
                    }
                    projectBean.setDisplay2(String.valueOf(display2));
                    JSONObject object = new JSONObject();
                    object.put("UserId", UserSharedPreferences.getString("UserId"));
                    object.put("Id", projectid);
                    object.put("Id_Local", projectBean.getId_Local());
                    object.put("Display2", projectBean.getDisplay2());
                    object.put("Op", "7");
                    SQL.getInstance().updateProject(projectBean);
                    if (NetUtil.getNetWorkStart(this) == 1) {
                        SyncBean bean = new SyncBean();
                        object.put("Route", "api/syncProject");
                        bean.setDataArr(object.toString());
                        bean.setUserId(UserSharedPreferences.getString("UserId"));
                        bean.setType(1);
                        SQL.getInstance().insertSyncBean(bean);
                    } else {
                        BaseNetService.syncProject(object.toString(), new MyObserver<String>() {
                            @Override
                            public void onNext(ResultEntity<String> responseString) {
                                if (!responseString.isOk()) {
                                    if (responseString.getCode() == 404) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity2.this)
                                                .setMessage(responseString.getMsg())
                                                .setPositiveButton("确定", null);
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                UserSharedPreferences.saveString("token", "gengyun");
                                                Intent intent = new Intent(NewProjectActivity2.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.show();
                                    } else {
                                        ToastUtil.showShort(responseString.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showShort("网络异常，请稍后重试");
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
                    }
                }
                break;
            case R.id.starttime:
                // Both pickers write straight into the instance and static time fields. Nothing is
                // stored until newProject runs.
                chooseStartTime();
                break;
            case R.id.duetime:
                chooseDueTime();
                break;
            case R.id.delete:
                deleteProject = 2;// no choice yet, so a dismissed dialog does not reuse the last one
                // Reloads the project from the database so the contact check below uses stored
                // data rather than the form.
                projectBean = SQL.getInstance().getProjectById(projectid);
                // These five values are treated as "no contacts". Such a project offers two delete
                // choices; a project with contacts only offers a confirmation that sets
                // deleteProject to 1 (the whole tree).
                if ("".equals(projectBean.getContactId()) ||
                        "0".equals(projectBean.getContactId()) ||
                        ",".equals(projectBean.getContactId()) ||
                        ",,".equals(projectBean.getContactId()) ||
                        ",0,".equals(projectBean.getContactId())) {
                    List<DialogListBean> plist = new ArrayList<DialogListBean>();

                    plist.add(new DialogListBean("仅删除分组"));
                    plist.add(new DialogListBean("删除分组及下属所有条目"));

                    centerDialogDeleteProject = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, plist, 15);
                    // When the list dialog closes, the delete runs only if deleteProject then
                    // holds 0 or 1. Left at 2, dismissing the dialog does nothing.
                    centerDialogDeleteProject.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            switch (deleteProject) {
                                case 0:
                                case 1:
                                    deleteProject(projectid);
                                    break;
                            }
                        }
                    });
                    centerDialogDeleteProject.show();
                } else {
                    new android.support.v7.app.AlertDialog.Builder(this).setMessage("确认删除分组及下属所有条目？")
                            .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteProject = 1;
                                    deleteProject(projectid);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancal), null).show();

                }
                break;
            case R.id.contact:
                // Opens the contact editor with the current ids, the name and both times under
                // request code 1. onActivityResult handles it when the result code is 5.
                Intent floatEditIntent = new Intent(this, CollectActionEditContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", contactid);
                bundle.putString("name", projectname);
                bundle.putString("starttime", String.valueOf(starttimev));
                bundle.putString("duetime", String.valueOf(duetimev));
                floatEditIntent.putExtras(bundle);
                startActivityForResult(floatEditIntent, 1);
                break;
        }
    }

    /**
     * Builds an Op "3" bean that carries the current deleteProject as DelFlag. Offline it applies
     * the local removal first and queues the sync; online it sends first and applies the removal
     * only on an ok reply.
     */
    private void deleteProject(long id) {
        ProjectBean rqSyncProjectBean = getRqSyncProjectBean(String.valueOf(id));
        rqSyncProjectBean.setRoute("api/syncProject");
        JSONObject object = JSONObject.parseObject(rqSyncProjectBean.toString());
        object.put("UserName", UserSharedPreferences.getString("name"));
        if (NetUtil.getNetWorkStart(this) == 1) {
            // Branch 0 removes this project's actions and its row, then detaches each project
            // returned by getProjectByFId: FId becomes "0" and both display flags "0". The
            // projects listed under each detached one are set to display "0", with their schedule
            // items updated as well.
            switch (deleteProject) {
                case 0:
                    SQL.getInstance().deleteActionByProjectId(rqSyncProjectBean.getId());
                    SQL.getInstance().deleteProjectById(rqSyncProjectBean.getId());
                    List<ProjectBean> projectlist = SQL.getInstance().getProjectByFId(rqSyncProjectBean.getId().intValue());
                    for (ProjectBean b : projectlist) {
                        b.setFId("0");
                        b.setDisplay("0");
                        b.setDisplay2("0");
                        List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(b.getId());
                        for (ProjectBean projectbean : plist) {
                            projectbean.setDisplay("0");
                            SQL.getInstance().updateScheduleItem(projectbean.getId().longValue(), true);
                        }
                        SQL.getInstance().insertprojectlist(plist);
                    }
                    SQL.getInstance().insertprojectlist(projectlist);
                    break;
                case 1:
                    // Branch 1 resets the three collector lists and lets deleteProjectAll fill
                    // them recursively. The lists are then deleted in bulk, and the root project
                    // row is deleted last.
                    deleteAllProjectId = new ArrayList<>();
                    deleteAllActionId = new ArrayList<>();
                    deleteAllActionDoneId = new ArrayList<>();
                    deleteProjectAll(rqSyncProjectBean.getId(), SQL.getInstance().getProjectById(rqSyncProjectBean.getId()));
                    SQL.getInstance().deleteProjectList(deleteAllProjectId);
                    SQL.getInstance().deleteActions(deleteAllActionId);
                    SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                    SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(rqSyncProjectBean.getId()));
                    break;
                case 2:
                    break;
            }
            // The sync record is queued for every branch, including 2, and result 1 tells the
            // caller that data changed.
            SyncBean bean = new SyncBean();
            bean.setDataArr(object.toString());
            bean.setUserId(UserSharedPreferences.getString("UserId"));
            bean.setType(1);
            SQL.getInstance().insertSyncBean(bean);
            setResult(1);
            finish();
        } else {
            BaseNetService.syncProject(object.toString(), new MyObserver<String>() {
                private boolean deleted;

                @Override
                public void onNext(ResultEntity<String> responseString) {
                    if (responseString.isOk()) {
                        // The reply's data is a SyncDataBean whose own data is the DeleteBean
                        // JSON. Its id drives the same local steps as the offline branch.
                        SyncDataBean bean = JSON.parseObject(responseString.getData(), SyncDataBean.class);
                        DeleteBean deleteBean = JSON.parseObject(bean.getData(), DeleteBean.class);
                        switch (deleteProject) {
                            case 0:
                                SQL.getInstance().deleteActionByProjectId(Long.parseLong(deleteBean.getId()));
                                SQL.getInstance().deleteProjectById(Long.parseLong(deleteBean.getId()));
                                List<ProjectBean> projectlist = SQL.getInstance().getProjectByFId(Integer.parseInt(deleteBean.getId()));
                                for (ProjectBean b : projectlist) {
                                    b.setFId("0");
                                    b.setDisplay("0");
                                    b.setDisplay2("0");
                                    List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(b.getId());
                                    for (ProjectBean projectbean : plist) {
                                        projectbean.setDisplay("0");
                                        SQL.getInstance().updateScheduleItem(projectbean.getId().longValue(), true);
                                    }
                                    SQL.getInstance().insertprojectlist(plist);
                                }
                                SQL.getInstance().insertprojectlist(projectlist);
                                break;
                            case 1:
                                deleteAllProjectId = new ArrayList<>();
                                deleteAllActionId = new ArrayList<>();
                                deleteAllActionDoneId = new ArrayList<>();
                                deleteProjectAll(Long.parseLong(deleteBean.getId()), SQL.getInstance().getProjectById(Long.parseLong(deleteBean.getId())));
                                SQL.getInstance().deleteProjectList(deleteAllProjectId);
                                SQL.getInstance().deleteActions(deleteAllActionId);
                                SQL.getInstance().deleteActionDoneList(deleteAllActionDoneId);
                                SQL.getInstance().deleteProject(SQL.getInstance().getProjectById(Long.parseLong(deleteBean.getId())));
                                break;
                            case 2:
                                break;
                        }
                        // Marks success so onCompleted closes the screen. After a failed reply the
                        // screen stays open.
                        deleted = true;
                    } else {
                        if (responseString.getCode() == 404) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity2.this)
                                    .setMessage(responseString.getMsg())
                                    .setPositiveButton("确定", null);
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    UserSharedPreferences.saveString("token", "gengyun");
                                    Intent intent = new Intent(NewProjectActivity2.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showShort(responseString.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtil.showShort("网络异常，请稍后重试");
                }

                @Override
                public void onCompleted() {
                    if (deleted) {
                        setResult(1);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Shows a date-and-time dialog for the start time. It starts from now when unset, otherwise
     * from starttimeh, uses five-minute steps, and on OK turns the choice into starttimev and
     * refreshes the label.
     */
    private void chooseStartTime() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(NewProjectActivity2.this);
        View view1 = View.inflate(NewProjectActivity2.this, R.layout.datetimepicker, null);
        final DatePicker datePicker = view1.findViewById(R.id.dpPicker);
        final TimePicker timePicker = view1.findViewById(R.id.tpPicker);
        final TextView dptext = view1.findViewById(R.id.dptext);
        LinearLayout nlxz = view1.findViewById(R.id.nlxz);
        nlxz.setVisibility(View.GONE);
        builder.setContentView(view1);
        timePicker.setIs24HourView(true);
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // With no start time, the date header uses today. The weekday index is DAY_OF_WEEK minus
        // 1, so Sunday gives 0, and the guard keeps the index non-negative.
        if (starttimev == 0) {
            String date = String.format("%d-%02d-%02d",
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            Date d = new Date();
            try {
                d = sdf1.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ca.setTime(d);
            int weekday = ca.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday < 0) {
                weekday = 0;
            }
            // The first init sets the date without a listener. The second init below reuses the
            // picker's current date and adds the listener that keeps the header text in step.
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
            dptext.setText(c.get(Calendar.YEAR) + getResources().getString(R.string.year) + (c.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + c.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[weekday]);
        } else {
            // Splits the date part of "yyyy-MM-dd HH:mm". The picker takes a 0-based month, hence
            // the minus 1 below, while the header shows the 1-based month.
            String[] date = starttimeh.split(" ")[0].split("-");
            String date1 = String.format("%d-%02d-%02d", Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            Date d = new Date();
            try {
                d = sdf1.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ca.setTime(d);
            int weekday = ca.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday < 0) {
                weekday = 0;
            }
            datePicker.init(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), null);
            starttime_value.setText(starttimeh + " " + dayNames[DataUtil.getWeek(starttimev * 1000)]);
            dptext.setText(Integer.parseInt(date[0]) + getResources().getString(R.string.year) + Integer.parseInt(date[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(date[2]) + getResources().getString(R.string.date) + "  " + dayNames[weekday]);

        }
        // Each date change rebuilds the header with year, month, day and weekday name, computing
        // the weekday the same way as above.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker v, int year, int monthOfYear,
                                      int dayOfMonth) {
                String date = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                Calendar ca = Calendar.getInstance();
                Date d = new Date();
                try {
                    d = sdf1.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ca.setTime(d);
                int weekday = ca.get(Calendar.DAY_OF_WEEK) - 1;
                if (weekday < 0) {
                    weekday = 0;
                }
                dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[weekday]);
            }
        });

        // With no stored time, the picker uses the current hour and the minute rounded up by
        // changeminute. Minutes 56 to 59 jump to minute 0 of the next hour, and the date picker
        // follows when that rolls past midnight, so 23:57 becomes 00 of the next day.
        if (starttimeh.equals("0") || starttimeh.equals("") || starttimeh.equals(null)) {
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            if (c.get(Calendar.MINUTE) > 55 && c.get(Calendar.MINUTE) <= 60) {
                timePicker.setCurrentMinute(0);
                c.add(Calendar.HOUR_OF_DAY, 1);
                timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
                datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            } else {
                timePicker.setCurrentMinute(changeminute(c.get(Calendar.MINUTE)));
            }
        } else {
            // With a stored time, the hour is used as is and the minute label is mapped back to
            // its index by changeminute; for example "35" gives 7.
            String[] time = starttimeh.split(" ")[1].split(":");
            timePicker.setCurrentHour(Integer.parseInt(time[0]));
            if (Integer.parseInt(time[1]) > 55 && Integer.parseInt(time[1]) <= 60) {
                timePicker.setCurrentMinute(0);
                timePicker.setCurrentHour(Integer.parseInt(time[0]) + 1);
            } else {
                timePicker.setCurrentMinute(changeminute(Integer.parseInt(time[1])));
            }
        }
        // Must run after the minute is set: it narrows the minute spinner to 0 to 11 with the
        // minuts labels, so the earlier index now shows as its label.
        setNumberPickerTextSize(timePicker);

        builder.setTitle(getResources().getString(R.string.settingstarttime));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                sb.append(" ");
                if (timePicker.getCurrentHour() < 10) {
                    sb.append("0");
                    sb.append(timePicker.getCurrentHour());
                    sb.append(":");
                } else {
                    sb.append(timePicker.getCurrentHour());
                    sb.append(":");
                }
                // getCurrentMinute returns the spinner index, so minuts turns it back into a
                // two-digit minute, for example 7 into "35".
                sb.append(minuts[timePicker.getCurrentMinute()]);
                starttimeh = sb.toString();
                // changetime parses the "yyyy-MM-dd HH:mm" text through its second pattern.
                // changestarttime then reformats it and updates the label with the weekday.
                starttimev = changetime(starttimeh);
                changestarttime();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create(1).show();
    }

    /**
     * Same dialog as chooseStartTime, but it reads and writes duetimev and duetimeh and uses the
     * due-time title.
     */
    private void chooseDueTime() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(NewProjectActivity2.this);
        View view1 = View.inflate(NewProjectActivity2.this, R.layout.datetimepicker, null);
        final DatePicker datePicker = view1.findViewById(R.id.dpPicker);
        final TimePicker timePicker = view1.findViewById(R.id.tpPicker);
        final TextView dptext = view1.findViewById(R.id.dptext);
        LinearLayout nlxz = view1.findViewById(R.id.nlxz);
        nlxz.setVisibility(View.GONE);
        builder.setContentView(view1);
        timePicker.setIs24HourView(true);
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        if (duetimev == 0) {
            String date = String.format("%d-%02d-%02d",
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH));
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            Date d = new Date();
            try {
                d = sdf1.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ca.setTime(d);
            int weekday = ca.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday < 0) {
                weekday = 0;
            }
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
            dptext.setText(c.get(Calendar.YEAR) + getResources().getString(R.string.year) + (c.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + c.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[weekday]);
        } else {
            String[] date = duetimeh.split(" ")[0].split("-");
            String date1 = String.format("%d-%02d-%02d", Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            Date d = new Date();
            try {
                d = sdf1.parse(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ca.setTime(d);
            int weekday = ca.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekday < 0) {
                weekday = 0;
            }
            datePicker.init(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]), null);
            duetime_value.setText(duetimeh + " " + dayNames[DataUtil.getWeek(duetimev * 1000)]);
            dptext.setText(Integer.parseInt(date[0]) + getResources().getString(R.string.year) + Integer.parseInt(date[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(date[2]) + getResources().getString(R.string.date) + "  " + dayNames[weekday]);

        }
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker v, int year, int monthOfYear,
                                      int dayOfMonth) {
                String date = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                Calendar ca = Calendar.getInstance();
                Date d = new Date();
                try {
                    d = sdf1.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ca.setTime(d);
                int weekday = ca.get(Calendar.DAY_OF_WEEK) - 1;
                if (weekday < 0) {
                    weekday = 0;
                }
                dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[weekday]);
            }
        });

        // Same preset rule as for the start time: unset uses now rounded up, and 56 to 59 minutes
        // move to the next hour and possibly the next day.
        if (duetimeh.equals("0") || duetimeh.equals("") || duetimeh.equals(null)) {
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            if (c.get(Calendar.MINUTE) > 55 && c.get(Calendar.MINUTE) <= 60) {
                timePicker.setCurrentMinute(0);
                c.add(Calendar.HOUR_OF_DAY, 1);
                timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
                datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            } else {
                timePicker.setCurrentMinute(changeminute(c.get(Calendar.MINUTE)));
            }
        } else {
            String[] time = duetimeh.split(" ")[1].split(":");
            timePicker.setCurrentHour(Integer.parseInt(time[0]));
            if (Integer.parseInt(time[1]) > 55 && Integer.parseInt(time[1]) <= 60) {
                timePicker.setCurrentMinute(0);
                timePicker.setCurrentHour(Integer.parseInt(time[0]) + 1);
            } else {
                timePicker.setCurrentMinute(changeminute(Integer.parseInt(time[1])));
            }
        }
        setNumberPickerTextSize(timePicker);

        builder.setTitle(getResources().getString(R.string.settingduetime));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                sb.append(" ");
                if (timePicker.getCurrentHour() < 10) {
                    sb.append("0");
                    sb.append(timePicker.getCurrentHour());
                    sb.append(":");
                } else {
                    sb.append(timePicker.getCurrentHour());
                    sb.append(":");
                }
                sb.append(minuts[timePicker.getCurrentMinute()]);
                duetimeh = sb.toString();
                duetimev = changetime(duetimeh);
                changeduetime();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create(1).show();
    }

    /**
     * Picks out the minute spinner by the id name that appears in its toString text and gives it
     * the twelve minuts labels, range 0 to 11.
     */
    private void setNumberPickerTextSize(ViewGroup linearLayout) {
        List<NumberPicker> numberPickers = findNumberPicker(linearLayout);
        if (numberPickers != null)
            for (NumberPicker np : numberPickers) {
                if (np.toString().contains("id/minute")) {
                    np.setMinValue(0);
                    np.setMaxValue(minuts.length - 1);
                    np.setDisplayedValues(minuts);
                }
            }
    }

    /**
     * Walks children in order, collecting direct NumberPicker children. The first LinearLayout
     * child whose subtree yields pickers returns that list at once, dropping pickers collected at
     * this level; other ViewGroup types are not searched.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<>();
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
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
     * Tries "yyyy-MM-dd HH:mm:ss" first, then "yyyy-MM-dd HH:mm", both in the default time zone.
     * It returns epoch seconds, or 0 when neither pattern fits; text ending in "08:35" goes
     * through the second pattern.
     */
    public long changetime(String d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date;
        try {
            date = sdf.parse(d);
        } catch (Exception e) {
            try {
                date = sdf2.parse(d);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return 0;
            }
        }
        return date.getTime() / 1000;
    }

    private void newProject() {
        // Whitespace-only names count as empty. When both times are set, a due time equal to or
        // before the start time is rejected, so equal times fail too.
        if (name.getText().toString().trim().length() > 0) {
            if(starttimev>0&&duetimev>0&&duetimev<=starttimev){
                ToastUtil.showLong("截止时间不能小于开始时间");
                return;
            }
            // Building the bean also writes this project's display flag to its schedule items and
            // child projects in the database, so it is built only once the times are accepted.
            ProjectBean rqSyncProjectBean = getRqSyncProjectBean();
            JSONObject object = JSONObject.parseObject(rqSyncProjectBean.toString());
            object.put("UserName", UserSharedPreferences.getString("name"));
            // Queued path: the projects listed for this id get the contact ids, the bean is
            // inserted (Op "1") or updated (Op "2"), and the full payload is queued. The screen
            // then closes with result 1.
            if (NetUtil.getNetWorkStart(this) == 1) {
                List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(rqSyncProjectBean.getId());
                for (ProjectBean bean : plist) {
                    bean.setContactId(rqSyncProjectBean.getContactId());
                }
                SQL.getInstance().insertprojectlist(plist);
                switch (rqSyncProjectBean.getOp()) {
                    case "1":
                        SQL.getInstance().insertProject(rqSyncProjectBean);
                        break;
                    case "2":
                        SQL.getInstance().updateProject(rqSyncProjectBean);
                        break;
                }
                SyncBean bean = new SyncBean();
                bean.setDataArr(object.toString());
                bean.setUserId(UserSharedPreferences.getString("UserId"));
                bean.setType(1);
                SQL.getInstance().insertSyncBean(bean);
                setResult(1);
                clean();
                finish();
            } else {
                BaseNetService.syncProject(object.toString(), new MyObserver<String>() {
                    private boolean saved;

                    @Override
                    public void onNext(ResultEntity<String> responseString) {
                        if (responseString.isOk()) {
                            SyncDataBean bean = JSON.parseObject(responseString.getData(), SyncDataBean.class);
                            // The Op echoed back in the reply chooses the local write, not the Op
                            // of the bean that was sent.
                            String op = JSON.parseObject(bean.getData()).getString("Op");
                            // The bean that was sent is stored, with its Id_Local. For a new
                            // project, the server's id and timestamps are copied in before the
                            // insert so the local row carries the server id.
                            switch (op) {
                                case "1":
                                    ProjectBean projectBean = JSON.parseObject(bean.getData(), ProjectBean.class);
                                    rqSyncProjectBean.setId(projectBean.getId());
                                    rqSyncProjectBean.setUpdateTime(projectBean.getUpdateTime());
                                    rqSyncProjectBean.setCreateTime(projectBean.getCreateTime());
                                    SQL.getInstance().insertProject(rqSyncProjectBean);
                                    break;
                                case "2":
                                    ProjectBean projectBean2 = JSON.parseObject(bean.getData(), ProjectBean.class);
                                    rqSyncProjectBean.setUpdateTime(projectBean2.getUpdateTime());
                                    SQL.getInstance().updateProject(rqSyncProjectBean);
                                    break;
                                case "3":
                                    break;
                            }
                            // After the write, the projects listed for this id take the new PClass
                            // and contacts. For a new project the id used here is the server id
                            // just copied in.
                            List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(rqSyncProjectBean.getId());
                            for (ProjectBean bean1 : plist) {
                                bean1.setPClass(rqSyncProjectBean.getPClass());
                                bean1.setContactId(rqSyncProjectBean.getContactId());
                            }
                            SQL.getInstance().insertprojectlist(plist);
                            saved = true;
                        } else {
                            // The same 404 handling as for the switches: show the message, then
                            // reset the token and open LoginActivity once the dialog is dismissed.
                            if (responseString.getCode() == 404) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity2.this)
                                        .setMessage(responseString.getMsg())
                                        .setPositiveButton("确定", null);
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        UserSharedPreferences.saveString("token", "gengyun");
                                        Intent intent = new Intent(NewProjectActivity2.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.show();
                            } else {
                                ToastUtil.showShort(responseString.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onCompleted() {
                        // Only an ok reply closes the screen; otherwise the form and any 404
                        // dialog stay.
                        if (saved) {
                            setResult(1);
                            clean();
                            finish();
                        }
                    }
                });
            }
        } else {
            // An empty name stops the save with a toast and keeps the form.
            ToastUtil.showShort("请输入名称！");
        }
    }


    /**
     * Puts every static picker value back to its initial default so the next screen does not
     * inherit it. Instance fields such as starttimev and contactid are not touched.
     */
    private void clean() {
        color = 0;
        display = 0;
        display2 = 0;
        folder = "0";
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
     * Required by the dialog listener interfaces. Selection handling is done in the dismiss
     * listeners instead.
     */
    @Override
    public void OnCenterItemClick(CenterDialogColor dialog, View view) {
    }

    @Override
    public void OnCenterItemClick(CenterDialogGeneral dialog, View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is shared by the description and contact editors, so the result code
        // tells them apart: 1 brings "desc", and 5 brings "contactid".
        if (requestCode == 1 && resultCode == 1) {
            description_value.setText(data.getStringExtra("desc"));
        }
        // An empty contact result leaves the current contacts as they were. Otherwise one leading
        // and one trailing comma are stripped and "0" becomes empty, so ",12,0,7," becomes
        // "12,0,7".
        if (requestCode == 1 && resultCode == 5 && data.getStringExtra("contactid").length() > 0) {
            contactid = data.getStringExtra("contactid");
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
                // Ids "0" and non-numeric parts are skipped, so "12,0,7" gives ids 12 and 7. The
                // role id falls back to 0 when the lookup throws.
                String[] str = contactid.split(",");
                List<Integer> list = new ArrayList<Integer>();
                for (int i = 0; i < str.length; i++) {
                    if (!"0".equals(str[i]))
                        try {
                            list.add(Integer.parseInt(str[i]));
                        } catch (Exception e) {

                        }
                }
                plist.clear();
                for (int id : list) {
                    int roleid = 0;
                    try {
                        roleid = SQL.getInstance().getContactIdById(id);
                    } catch (Exception e) {
                    }
                    plist.add(new CollectActionEditContextListBean(SQL.getInstance().getContactNameByContactId(id), String.valueOf(roleid), String.valueOf(id), 1));
                }
                actionShowContactAdapter = new ActionShowContactAdapter(this, plist);
                grid_view.setAdapter(actionShowContactAdapter);
                // Tapping any contact reopens the editor with the current ids under the same
                // request code, so its result comes back through this method again.
                grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent floatEditIntent = new Intent(NewProjectActivity2.this, CollectActionEditContactActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", contactid);
                        bundle.putString("name", projectname);
                        floatEditIntent.putExtras(bundle);
                        startActivityForResult(floatEditIntent, 1);
                    }
                });
            }
        }
    }

    /**
     * Turns the form into a ProjectBean. Edit mode loads the stored row with Op "2", Display_old
     * set to the old display, and ContactId_old trimmed of edge commas. Create mode uses a new
     * bean with Op "1" and Id_Local set to the current epoch seconds.
     */
    public ProjectBean getRqSyncProjectBean() {
        ProjectBean projectBean;
        if (projectid != 0) {
            projectBean = SQL.getInstance().getProjectById(projectid);
            projectBean.setOp("2");
            projectBean.setDisplay_old(projectBean.getDisplay());
            projectBean.setId(projectid);
            String id2 = projectBean.getContactId();
            if (id2.length() > 0 && id2.substring(0, 1).equals(",")) {
                id2 = id2.substring(1);
            }
            if (id2.length() > 0 && id2.substring(id2.length() - 1).equals(",")) {
                id2 = id2.substring(0, id2.length() - 1);
            }
            projectBean.setContactId_old(id2);
        } else {
            projectBean = new ProjectBean();
            projectBean.setOp("1");
            projectBean.setId_Local(System.currentTimeMillis()/1000);
        }
        // Trims one leading and one trailing comma from contactid itself, so the field keeps the
        // trimmed value afterwards.
        if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
            contactid = contactid.substring(1);
        }
        if (contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",")) {
            contactid = contactid.substring(0, contactid.length() - 1);
        }
        projectBean.setContactId(contactid);
        projectBean.setRoute("api/syncProject");
        projectBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        projectBean.setType(type);
        projectBean.setName(name.getText().toString());
        projectBean.setDescription(description_value.getText().toString());
        projectBean.setColor(color);
        // Folder and parent indexes are turned back into ids through folderid and projectids, so
        // the id "0" means none.
        projectBean.setFolderId(Integer.parseInt(folderid[Integer.parseInt(folder)]));
        projectBean.setFId(projectids[Integer.parseInt(project)]);
        projectBean.setSeqType(Integer.parseInt(order));
        // The stored status is "3" for paused; active itself keeps the picker index.
        projectBean.setStatus(Integer.parseInt("1".equals(active) ? "3" : active));
        projectBean.setAccessPermission(Integer.parseInt(share));
        projectBean.setDisplay(String.valueOf(display));
        // Only a bean with an id (edit mode) writes the display flag to its schedule items and
        // listed projects here. These writes happen while the bean is being built, before any
        // sync.
        if (projectBean.getId() != null) {
            SQL.getInstance().updateScheduleItem(projectBean.getId().longValue(), display == 0 ? true : false);
            List<ProjectBean> plist = SQL.getInstance().getProjectListByFId(projectBean.getId());
            for (ProjectBean bean : plist) {
                bean.setDisplay(String.valueOf(display));
                SQL.getInstance().updateScheduleItem(bean.getId().longValue(), display == 0 ? true : false);
            }
            SQL.getInstance().updateProjectList(plist);
        }
        projectBean.setDisplay2(String.valueOf(display2));
        // Level index 0 with a parent inherits the parent's PClass. Otherwise PClass is the index
        // plus 1, so levelv "2" gives 3, and index 0 with no parent gives 1.
        if (Integer.parseInt(levelv) == 0 && Integer.parseInt(projectBean.getFId()) != 0) {
            ProjectBean projectBean2 = SQL.getInstance().getProjectById(Long.parseLong(projectBean.getFId()));
            projectBean.setPClass(projectBean2.getPClass());
        } else {
            projectBean.setPClass(Integer.parseInt(levelv) + 1);
        }
        projectBean.setReviewRate(Integer.parseInt(reviewv));
        // The review start time is reset to 0 on every save; the start and due times are sent as
        // epoch seconds, with 0 meaning unset.
        projectBean.setReviewStartTime(0L);
        projectBean.setStartTime(starttimev);
        projectBean.setDueTime(duetimev);
        return projectBean;
    }

    /**
     * Builds the minimal delete payload: Op "3", DelFlag from deleteProject, the id, the user and
     * the trimmed contacts.
     */
    public ProjectBean getRqSyncProjectBean(String projectid) {
        ProjectBean projectBean = new ProjectBean();
        projectBean.setOp("3");
        projectBean.setDelFlag(deleteProject);
        projectBean.setId(Long.parseLong(projectid));
        projectBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
            contactid = contactid.substring(1);
        }
        if (contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",")) {
            contactid = contactid.substring(0, contactid.length() - 1);
        }
        projectBean.setContactId(contactid);
        return projectBean;
    }

    /**
     * Collectors filled by deleteProjectAll and emptied by deleteProject before each tree delete.
     * They are then deleted from the database in bulk.
     */
    public List<ProjectBean> deleteAllProjectId;
    public List<ActionBean> deleteAllActionId;
    public List<ActionDoneBean> deleteAllActionDoneId;

    /**
     * Visits the project tree depth-first. A sub-project with no contacts is collected for
     * deletion; one with contacts is detached (FId "0", display off) when its parent is the root
     * being deleted or has no contacts itself. The same root-or-no-contacts test decides whether
     * this node's actions and done records are handled.
     */
    public void deleteProjectAll(long id, ProjectBean projectBeans) {
        List<ProjectBean> plist = SQL.getInstance().getProjectByFId((int) id);
        if (plist.size() > 0) {
            for (ProjectBean bean : plist) {
                deleteProjectAll(bean.getId(), bean);
                if ("".equals(bean.getContactId()) || ",".equals(bean.getContactId()) || ",,".equals(bean.getContactId()) || "0".equals(bean.getContactId()) || ",0,".equals(bean.getContactId())) {
                    deleteAllProjectId.add(bean);
                } else {
                    // The root is matched against the activity's projectid. Detaching also sets
                    // the display of the projects listed under the detached one to "0" and updates
                    // their schedule items.
                    if (projectBeans.getId().intValue() == (int) projectid || "".equals(projectBeans.getContactId()) || ",".equals(projectBeans.getContactId()) || ",,".equals(projectBeans.getContactId()) || "0".equals(projectBeans.getContactId()) || ",0,".equals(projectBeans.getContactId())) {
                        bean.setFId("0");
                        bean.setDisplay("0");
                        bean.setDisplay2("0");
                        List<ProjectBean> plist2 = SQL.getInstance().getProjectListByFId(bean.getId());
                        for (ProjectBean projectbean : plist2) {
                            projectbean.setDisplay("0");
                            SQL.getInstance().updateScheduleItem(projectbean.getId().longValue(), true);
                        }
                        SQL.getInstance().insertprojectlist(plist2);
                        SQL.getInstance().updateProject(bean);
                    }
                }
            }
        }
        // For qualifying nodes, actions without contacts are collected for deletion and the rest
        // are detached with project id 0 and written back. All done records are collected for
        // deletion.
        if (projectBeans.getId().intValue() == (int) projectid || "".equals(projectBeans.getContactId()) || ",".equals(projectBeans.getContactId()) || ",,".equals(projectBeans.getContactId()) || "0".equals(projectBeans.getContactId()) || ",0,".equals(projectBeans.getContactId())) {
            List<ActionBean> list = SQL.getInstance().getAllActionByProjectId(id);
            List<ActionBean> deleteId = new ArrayList<>();
            List<ActionBean> updateId = new ArrayList<>();
            if (list.size() > 0) {
                for (ActionBean bean : list) {
                    if ("".equals(bean.getContactId()) || "0".equals(bean.getContactId()) ||
                            ",".equals(bean.getContactId()) ||
                            ",,".equals(bean.getContactId()) ||
                            ",0,".equals(bean.getContactId())) {
                        deleteId.add(bean);
                    } else {
                        bean.setProjectId(0);
                        updateId.add(bean);
                    }
                }
                deleteAllActionId.addAll(deleteId);
                SQL.getInstance().insertactionlist(updateId);
            }
            List<ActionDoneBean> list1 = SQL.getInstance().getActionDoneByProjectId(id);
            List<ActionDoneBean> deleteActionDoneList = new ArrayList<>();
            if (list1.size() > 0) {
                for (ActionDoneBean doneBean : list1) {
                    deleteActionDoneList.add(doneBean);
                }
                deleteAllActionDoneId.addAll(deleteActionDoneList);
            }

        }
    }

    /**
     * Maps a minute to a minuts index, rounding up: 0 gives 0, 1 to 5 give 1, 33 gives 7, and 51
     * to 55 give 11. Anything above 55 gives 0; callers move on to the next hour for that case.
     */
    private int changeminute(int m) {
        int i = 0;
        if (m == 0) {
            i = 0;
        } else if (m > 0 && m <= 5) {
            i = 1;
        } else if (m > 5 && m <= 10) {
            i = 2;
        } else if (m > 10 && m <= 15) {
            i = 3;
        } else if (m > 15 && m <= 20) {
            i = 4;
        } else if (m > 20 && m <= 25) {
            i = 5;
        } else if (m > 25 && m <= 30) {
            i = 6;
        } else if (m > 30 && m <= 35) {
            i = 7;
        } else if (m > 35 && m <= 40) {
            i = 8;
        } else if (m > 40 && m <= 45) {
            i = 9;
        } else if (m > 45 && m <= 50) {
            i = 10;
        } else if (m > 50 && m <= 55) {
            i = 11;
        } else {
            i = 0;
        }
        return i;
    }
}
