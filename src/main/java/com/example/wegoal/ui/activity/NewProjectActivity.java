/*
 * Creates or edits one project record, shown as a type 1 or type 3 entry, by loading it from the
 * local SQL store, letting the user set its fields through list dialogs and date-time pickers, and
 * saving the result. onCreate runs initData (ids and choice lists), init (view binding) and
 * getBundleData (form filling, through getView when editing, then dialog setup), and each step
 * reads what the previous one prepared. Most selections are static string fields that hold indexes
 * into label arrays, so they are shared by every instance until clean() resets them. On save,
 * getRqSyncProjectBean builds a ProjectBean. newProject then either writes it locally and queues a
 * SyncBean, or sends it with BaseNetService.syncProject and writes it after an ok reply, depending
 * on NetUtil.getNetWorkStart.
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
 * Registers itself as the item-click listener of both dialog types, but both OnCenterItemClick
 * callbacks are empty. Each label is refreshed in its dialog's dismiss listener by reading the
 * matching static field back.
 */
public class NewProjectActivity extends AppCompatActivity implements View.OnClickListener, CenterDialogColor.OnCenterItemClickListener, CenterDialogGeneral.OnCenterItemClickListener {
    /**
     * folder, project, order, active, share, levelv and reviewv hold list positions as strings,
     * for example "1" for the second label. Being static, they survive from one opening of this
     * screen to the next unless clean() runs first.
     */
    public static String folder = "0";
    public static String project = "0";
    public static String order = "1";
    public static String active = "0";
    public static String share = "0";
    public static String levelv = "0";
    public static String reviewv = "1";
    /**
     * Visibility switch state: 1 means on and 0 means off, and a stored 3 is also shown as on. It
     * is reset by clean() and by picking a folder.
     */
    public int display = 0;
    /**
     * Second switch state, 1 on and 0 off. It follows the parent choice: it is turned on when a
     * parent project is picked and off when none is.
     */
    public int display2 = 0;


    /**
     * 颜色列表
     */
    public static int color;
    /**
     * This empty array, and the similar ones below, are passed unchanged to the dialog
     * constructors as their int-array argument.
     */
    private int[] colors = new int[]{};
    private CenterDialogColor centerDialogColor;

    /**
     * 分组名列表
     */
    private int[] folders = new int[]{};
    /**
     * Folder labels. Slot 0 is the "no choice" entry and the rest follow selectAllFolders order,
     * kept parallel to folderid.
     */
    private String[] folderstr;
    /**
     * Folder ids as strings, where slot i belongs to folderstr[i]. Slot 0 is "0", so the static
     * folder index "0" saves FolderId 0.
     */
    private String[] folderid;
    private CenterDialogGeneral centerDialogFolder;

    /**
     * 项目列表
     */
    private int[] projects = new int[]{};
    /**
     * Parent-project labels, parallel to projectids, with slot 0 as "no choice". initData leaves
     * out the project being edited and the first project with mid 999.
     */
    private String[] projectstr;
    /**
     * Parent-project ids as strings. The static project index selects one, and
     * getRqSyncProjectBean stores it as FId.
     */
    private String[] projectids;
    private CenterDialogGeneral centerDialogProject;

    /**
     * 排序方式列表
     */
    private int[] orders = new int[]{};
    private CenterDialogGeneral centerDialogOrder;

    /**
     * 活跃状态列表
     */
    private int[] actives = new int[]{};
    private CenterDialogGeneral centerDialogActive;

    /**
     * 分享状态列表
     */
    private int[] shares = new int[]{};
    private CenterDialogGeneral centerDialogShare;

    /**
     * 等级列表
     */
    private int[] levels = new int[]{};
    private CenterDialogGeneral centerDialogLevel;

    /**
     * 回顾列表
     */
    private int[] reviews = new int[]{};
    private CenterDialogGeneral centerDialogReview;

    private TextView project_value;
    private TextView titleText;

    /**
     * Tint colors indexed by the static color field, used together with colorstr at the same
     * index.
     */
    private int[] colorv = Config.color;
    /**
     * Color names loaded from resources in initData. They must have at least as many entries as
     * any stored color value, since both arrays are indexed by it.
     */
    private String[] colorstr;
    private EditText name;
    /**
     * Level labels. List position i is saved as PClass i + 1, and a PClass p read back becomes
     * position p - 1.
     */
    private String[] levelstr = {
            "无",
            "A级",
            "B级",
            "C级"
    };
    /**
     * ReviewRate labels. The list position is saved directly as ReviewRate and read back the same
     * way.
     */
    private String[] reviewstr = {
            "无",
            "每周",
            "每月",
            "每季度",
            "每半年"
    };

    /**
     * Sequence-type labels. The position is saved directly as SeqType, and getView uses SeqType as
     * the index.
     */
    private String[] orderstr = {
            "顺序",
            "平行"
    };
    /**
     * Status labels. Position 1 is saved as status 3 and position 0 as 0, while a stored 2 or 3
     * maps back to position 0 or 1.
     */
    private String[] activestr = {
            "活跃",
            "暂停"
    };
    /**
     * Access-permission labels. The position is saved directly as AccessPermission and read back
     * as the index.
     */
    private String[] sharestr = {
            "不公开",
            "公开，只能看到空闲/忙碌",
            "公开，可查看所有行动详情",
            "暂停"

    };

    /**
     * Record being edited. initData loads it only when an id extra is present, so for a new entry
     * it stays null.
     */
    private ProjectBean projectBean;
    /**
     * mid of the loaded record, or 0 when none was loaded. The value 999 hides several rows and
     * locks the name.
     */
    private int mid;
    /**
     * Due time in epoch seconds. 0 means unset, and the picker then starts from the current time.
     */
    private long duetimev;
    /**
     * Start time in epoch seconds. 0 means unset, and only a value above 0 gets the start label
     * drawn.
     */
    private long starttimev;
    /**
     * 1 or 3, chosen in getBundleData from the stored type or the "type" extra. It decides which
     * rows show and is saved as the record's type.
     */
    private int type = 0;
    private TextView folder_value;
    private TextView order_value;
    private TextView active_value;
    private TextView level_value;
    private TextView review_value;
    private TextView share_value;
    private TextView color_value;
    private TextView description_value;
    private ImageView color_img;
    private ImageView displayimg;
    private ImageView display2img;
    private TextView starttime_value;
    private TextView duetime_value;
    private RelativeLayout title;
    private View line;
    private RelativeLayout contact;
    private View contactline;
    private ActionShowContactAdapter actionShowContactAdapter;
    private RelativeLayout level;
    private View levelline;
    private RelativeLayout review;
    private View reviewline;
    private RelativeLayout starttime;
    private View starttimeline;
    private RelativeLayout duetime;
    private View duetimeline;
    private ScrollView scrollView;
    private TextView chooseweituotext;

    /**
     * Weekday names from R.array.weeksa. The pickers index it with Calendar.DAY_OF_WEEK minus 1,
     * so Sunday is 0, and the labels index it with DataUtil.getWeek.
     */
    private static String[] dayNames;
    /**
     * Server id of the record to edit, parsed from the "projectid" extra. 0 means a new record,
     * and most edit branches test this field.
     */
    private long projectid;
    private long projectidlocal;
    /**
     * Comma-separated contact ids. Leading and trailing commas are stripped before use or saving.
     */
    private String contactid = "";
    /**
     * Start time text as "yyyy-MM-dd HH:mm", or "0" when unset. The picker splits it back into
     * date and time parts, so it must keep this shape.
     */
    public static String starttimeh = "0";
    public static String duetimeh = "0";
    /**
     * Name passed to the contact screen. It is filled from the record when editing and empty for a
     * new one.
     */
    private String projectname = "";
    /**
     * Rows for the contact grid, rebuilt from contactid each time the contact screen returns.
     */
    private List<CollectActionEditContextListBean> plist = new ArrayList<>();
    private ExpandableGridView grid_view;
    /**
     * Twelve minute labels in steps of 5. Index k shows minute 5·k, so index 3 is "15".
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55",};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resources are read before initData because changestarttime and changeduetime, reached
        // through getView, index dayNames.
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.new_project);
        dayNames = getResources().getStringArray(R.array.weeksa);
        // initData must run before getBundleData, which reads projectBean and the folder and
        // project arrays. init must also precede it, because it binds the views being filled.
        initData();
        init();
        getBundleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityManage.removeActivity(this);
    }

    /**
     * Fills the ids, the folder and parent-project choice arrays and the color names. It touches
     * no views, so it can run before setContentView's views are bound.
     */
    private void initData() {
        try {
            // A missing extra gives null and a bad one gives text; both make parseLong throw, and
            // the id falls back to 0.
            projectid = Long.parseLong(getIntent().getStringExtra("projectid"));
        } catch (Exception e) {
            projectid = 0;
        }
        try {
            projectidlocal = Long.parseLong(getIntent().getStringExtra("projectidlocal"));
        } catch (Exception e) {
            projectidlocal = 0;
        }

        // Both arrays are one longer than the folder list because slot 0 is a "no choice" entry.
        // For example, 2 folders give length 3 with ids "0", then the two folder ids.
        List<FolderBean> folderBeans = SQL.getInstance().selectAllFolders();
        folderstr = new String[folderBeans.size() + 1];
        folderid = new String[folderBeans.size() + 1];
        folderstr[0] = "不选择";
        folderid[0] = "0";
        int j = 1;
        for (FolderBean folderBean : folderBeans) {
            folderstr[j] = folderBean.getName();
            folderid[j] = String.valueOf(folderBean.getId());
            j++;
        }
        // Only the first project whose mid is 999 is removed. The break right after remove ends
        // the for-each before its iterator is used again.
        List<ProjectBean> projectBeans = SQL.getInstance().getProjectList();
        for (ProjectBean projectBean : projectBeans) {
            if (projectBean.getMid() == 999) {
                projectBeans.remove(projectBean);
                break;
            }
        }
        // Array size depends on whether the edited project is still in the list. If it is (mid not
        // 999), it is skipped below, so size equals the list size, with one slot freed for entry
        // 0. With 4 listed projects, editing one of them gives length 4: "no choice" plus 3
        // others.
        if (projectid != 0 || projectidlocal != 0) {
            projectBean = SQL.getInstance().getProjectById(projectid);
            if (projectBean.getMid() == 999) {
                projectstr = new String[projectBeans.size() + 1];
                projectids = new String[projectBeans.size() + 1];
            } else {
                projectstr = new String[projectBeans.size()];
                projectids = new String[projectBeans.size()];
            }
        } else {
            projectstr = new String[projectBeans.size() + 1];
            projectids = new String[projectBeans.size() + 1];
        }

        // Slot 0 is "no choice" with id "0", which getRqSyncProjectBean saves as FId "0".
        projectstr[0] = "不选择";
        projectids[0] = "0";

        int i = 1;
        // With a local id, the edited project is excluded by Id_Local; otherwise it is excluded by
        // server Id. For a new record projectid is 0, so every project is kept unless one has Id
        // 0.
        if (projectidlocal != 0) {
            for (ProjectBean projectBean : projectBeans) {
                if (projectBean.getId_Local() != projectidlocal) {
                    projectstr[i] = projectBean.getName();
                    projectids[i] = String.valueOf(projectBean.getId());
                    i++;
                }
            }
        } else {
            for (ProjectBean projectBean : projectBeans) {
                if (projectBean.getId() != projectid) {
                    projectstr[i] = projectBean.getName();
                    projectids[i] = String.valueOf(projectBean.getId());
                    i++;
                }
            }
        }


        // Loaded here so getBundleData and getView can index it by color.
        colorstr = getResources().getStringArray(R.array.colorStr);

    }

    /**
     * Binds every view field and then attaches the listeners. scrollView must be found before
     * setOnClickListener, which attaches a scroll listener to it.
     */
    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        title = (RelativeLayout) findViewById(R.id.title);
        level = (RelativeLayout) findViewById(R.id.level);
        review = (RelativeLayout) findViewById(R.id.review);
        starttime = (RelativeLayout) findViewById(R.id.starttime);
        duetime = (RelativeLayout) findViewById(R.id.duetime);
        line = findViewById(R.id.line);
        levelline = findViewById(R.id.levelline);
        reviewline = findViewById(R.id.reviewline);
        starttimeline = findViewById(R.id.starttimeline);
        duetimeline = findViewById(R.id.duetimeline);
        color_img = (ImageView) findViewById(R.id.color_img);
        displayimg = (ImageView) findViewById(R.id.display);
        display2img = (ImageView) findViewById(R.id.display2);

        color_value = (TextView) findViewById(R.id.color_value);
        folder_value = (TextView) findViewById(R.id.folder_value);
        project_value = (TextView) findViewById(R.id.project_value);
        order_value = (TextView) findViewById(R.id.order_value);
        active_value = (TextView) findViewById(R.id.active_value);
        share_value = (TextView) findViewById(R.id.share_value);
        description_value = (TextView) findViewById(R.id.description_value);
        titleText = (TextView) findViewById(R.id.titleText);
        level_value = (TextView) findViewById(R.id.level_value);
        review_value = (TextView) findViewById(R.id.review_value);
        starttime_value = (TextView) findViewById(R.id.starttime_value);
        duetime_value = (TextView) findViewById(R.id.duetime_value);
        contactline = findViewById(R.id.contactline);
        contact = (RelativeLayout) findViewById(R.id.contact);
        grid_view = (ExpandableGridView) findViewById(R.id.grid_view);
        chooseweituotext = (TextView) findViewById(R.id.chooseweituotext);

        name = (EditText) findViewById(R.id.name);
        setOnClickListener();
    }

    private void getBundleData() {
        // color is static, so a new screen starts from the last color chosen unless clean() reset
        // it. getView overwrites it when editing.
        color_img.setColorFilter(colorv[color]);
        color_value.setText(colorstr[color]);

        // Editing: getView copies the record into the form and static fields. Stored type 0 or 1
        // is treated as type 1 and anything else as type 3.
        if (projectid != 0) {
            getView();
            if (projectBean.getType() == 1 || projectBean.getType() == 0) {
                titleText.setText("修改分组");
                type = 1;
            } else {
                titleText.setText("修改目标");
                type = 3;
            }
            // The contact row is hidden while editing, so contacts can only be picked when
            // creating.
            contact.setVisibility(View.GONE);
            contactline.setVisibility(View.GONE);
        } else {
            // For a new record, the "type" extra "1" selects type 1, and any other value or a
            // missing extra selects type 3.
            if ("1".equals(getIntent().getStringExtra("type"))) {
                titleText.setText("新建分组");
                type = 1;
            } else {
                titleText.setText("新建目标");
                type = 3;
            }
            // Clears contact state so the grid is hidden and the empty prompt text is shown.
            contactid = "";
            projectname = "";
            chooseweituotext.setText("");
            chooseweituotext.setVisibility(View.VISIBLE);
            grid_view.setVisibility(View.GONE);
            contact.setVisibility(View.VISIBLE);
            contactline.setVisibility(View.VISIBLE);
        }
        // For a new record projectBean is null, so getMid throws and mid becomes 0.
        try {
            mid = projectBean.getMid();
        } catch (Exception e) {
            mid = 0;
        }
        // A record with mid 999 gets a read-only name and no folder, sequence or status rows.
        if (mid == 999) {
            name.setFocusable(false);
            name.setFocusableInTouchMode(false);
            findViewById(R.id.folder).setVisibility(View.GONE);
            findViewById(R.id.folderline).setVisibility(View.GONE);
            findViewById(R.id.order).setVisibility(View.GONE);
            findViewById(R.id.orderline).setVisibility(View.GONE);
            findViewById(R.id.active).setVisibility(View.GONE);
            findViewById(R.id.activeline).setVisibility(View.GONE);
        } else {
            name.setFocusableInTouchMode(true);
            name.setFocusable(true);
            findViewById(R.id.folder).setVisibility(View.VISIBLE);
            findViewById(R.id.folderline).setVisibility(View.VISIBLE);
            findViewById(R.id.order).setVisibility(View.VISIBLE);
            findViewById(R.id.orderline).setVisibility(View.VISIBLE);
            findViewById(R.id.active).setVisibility(View.VISIBLE);
            findViewById(R.id.activeline).setVisibility(View.VISIBLE);
        }
        // Type 3 shows level, ReviewRate, start and due rows and hides the parent row. Type 1
        // hides those four and shows the parent row unless mid is 999.
        switch (type) {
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
        }

        // The dialogs are built after getView so they start at the loaded selections. Each gets
        // its current static value and its own numeric code as the last argument.
        centerDialogColor = new CenterDialogColor(this, R.layout.general_item, colors, color, colorstr, colorv, 1);
        centerDialogOrder = new CenterDialogGeneral(this, R.layout.general_item, orders, order, orderstr, 9);
        centerDialogActive = new CenterDialogGeneral(this, R.layout.general_item, actives, active, activestr, 10);
        centerDialogShare = new CenterDialogGeneral(this, R.layout.general_item, shares, share, sharestr, 50);
        centerDialogLevel = new CenterDialogGeneral(this, R.layout.general_item, levels, levelv, levelstr, 42);
        centerDialogReview = new CenterDialogGeneral(this, R.layout.general_item, reviews, reviewv, reviewstr, 43);

        centerDialogColor.setOnCenterItemClickListener(this);
        // On dismiss the label and tint are rebuilt from the static color, so they match whatever
        // value that field holds when the dialog closes.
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
                // order is parsed as an index into orderstr. The same pattern in the listeners
                // below needs each static value to be a valid position in its label array.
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
     * Every row routes to onClick through this activity. The scroll listener is added only on API
     * 23 and above, where View.OnScrollChangeListener exists.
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
        findViewById(R.id.contact).setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        // At the top the title has no elevation and the divider line shows. Once
                        // scrolled, the line is hidden and the title raised to 20.
                        if (scrollY == 0) {
                            title.setElevation(0);
                            line.setVisibility(View.VISIBLE);
                        } else {
                            // The elevation check skips work on every later scroll event once the
                            // title is already raised.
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
     * Copies the loaded record into the form and the static selection fields. It is called only
     * when projectid is not 0, so projectBean is assumed loaded.
     */
    private void getView() {
        projectname = projectBean.getName();
        name.setText(projectname);
        description_value.setText(projectBean.getDescription());
        // Stored color index, used directly for colorv and colorstr.
        color = projectBean.getColor();
        color_img.setColorFilter(colorv[color]);
        color_value.setText(colorstr[color]);

        // Finds the list position of the stored folder id. If none matches, folder keeps its
        // previous static value.
        for (int i = 0; i < folderid.length; i++) {
            if (Integer.parseInt(folderid[i]) == projectBean.getFolderId()) {
                folder = String.valueOf(i);
            }
        }
        // FolderId 0 means no folder, so the label is set only for a real folder, looked up by id.
        if (projectBean.getFolderId() != 0) {
            folder_value.setText(SQL.getInstance().getFolderById(String.valueOf(projectBean.getFolderId())).getName());
        }
        // FId is compared as a string with projectids entries, so "0" matches slot 0.
        for (int i = 0; i < projectids.length; i++) {
            if (projectids[i].equals(projectBean.getFId())) {
                project = String.valueOf(i);
            }
        }
        // Parent label is looked up by FId when a parent is set; FId "0" leaves the label as it
        // was.
        if (!"0".equals(projectBean.getFId())) {
            project_value.setText(SQL.getInstance().getProjectById(Long.valueOf(Long.parseLong(projectBean.getFId()))).getName());
        }

        // SeqType is used directly as the orderstr index.
        order = String.valueOf(projectBean.getSeqType());
        order_value.setText(orderstr[Integer.parseInt(order)]);
        active = String.valueOf(projectBean.getStatus());
        // Stored status 2 maps to position 0 and 3 to position 1. Any other value is used as the
        // index as it is, so stored 1 would show the second label.
        switch (active) {
            case "2":
                active = "0";
                break;
            case "3":
                active = "1";
                break;
        }
        active_value.setText(activestr[Integer.parseInt(active)]);
        // AccessPermission is used directly as the sharestr index.
        share = String.valueOf(projectBean.getAccessPermission());
        share_value.setText(sharestr[Integer.parseInt(share)]);
        // Without a parent the switch shows on for Display 1 or 3 and off otherwise. With a parent
        // it always shows on, while display keeps the stored number.
        display = Integer.parseInt(projectBean.getDisplay());
        if ("0".equals(projectBean.getFId())) {
            if (display == 1 || display == 3) {
                displayimg.setImageResource(R.mipmap.switch_on);
            } else {
                displayimg.setImageResource(R.mipmap.switch_off);
            }
        } else {
            displayimg.setImageResource(R.mipmap.switch_on);
        }
        // Display2 may be missing or not numeric; it then falls back to 0.
        try {
            display2 = Integer.parseInt(projectBean.getDisplay2());
        } catch (Exception e) {
            display2 = 0;
        }
        // Same rule as Display: its own value decides only when there is no parent, otherwise the
        // switch shows on.
        if ("0".equals(projectBean.getFId())) {
            if (display2 == 1) {
                display2img.setImageResource(R.mipmap.switch_on);
            } else {
                display2img.setImageResource(R.mipmap.switch_off);
            }
        } else {
            display2img.setImageResource(R.mipmap.switch_on);
        }
        // PClass 0 and PClass 1 both show position 0; PClass 3 shows position 2, "B级".
        if (projectBean.getPClass() != 0) {
            levelv = String.valueOf(projectBean.getPClass() - 1);
        } else {
            levelv = "0";
        }
        level_value.setText(levelstr[Integer.parseInt(levelv)]);
        // ReviewRate is used directly as the reviewstr index.
        reviewv = String.valueOf(projectBean.getReviewRate());
        review_value.setText(reviewstr[Integer.parseInt(reviewv)]);

        // Only positive times are rendered, so an unset time keeps its empty label and static "0"
        // text.
        starttimev = projectBean.getStartTime();
        duetimev = projectBean.getDueTime();
        if (starttimev > 0) {
            changestarttime();
        }
        if (duetimev > 0) {
            changeduetime();
        }
        // Saved contact ids are kept for the save, even though the contact row is hidden while
        // editing.
        contactid = projectBean.getContactId();
    }

    /**
     * Renders starttimev as "yyyy-MM-dd HH:mm weekday" and stores the text part in starttimeh.
     * Minutes are rounded up to the next multiple of 5, matching the picker steps. For example,
     * 09:07 gives "09:10" and 14:57 gives "15:00".
     */
    private void changestarttime() {
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(starttimev * 1000);
        // Minutes 56–59 round up to :00 of the next hour, as in the picker.
        if (c2.get(Calendar.MINUTE) > 55) {
            c2.add(Calendar.MINUTE, 60 - c2.get(Calendar.MINUTE));
        }
        StringBuffer calendarTimeBuffer = new StringBuffer();
        // Month is 0-based in Calendar, hence the + 1.
        calendarTimeBuffer.append(String.format("%d-%02d-%02d", c2.get(Calendar.YEAR), c2.get(Calendar.MONTH) + 1, c2.get(Calendar.DATE)));
        calendarTimeBuffer.append(" ");
        // Hours below 10 get a leading zero so the text always splits into two-digit parts, for
        // example "08".
        if (c2.get(Calendar.HOUR_OF_DAY) < 10) {
            calendarTimeBuffer.append("0");
            calendarTimeBuffer.append(c2.get(Calendar.HOUR_OF_DAY));
            calendarTimeBuffer.append(":");
            String hour = "0" + c2.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            calendarTimeBuffer.append(c2.get(Calendar.HOUR_OF_DAY));
            calendarTimeBuffer.append(":");
            String hour = c2.get(Calendar.HOUR_OF_DAY) + ":";
        }

        // Rounds up to a minuts index: 7 gives 7/5 + 1 = 2, shown as "10"; 15 gives 15/5 = 3,
        // shown as "15".
        int mint = 0;
        if (c2.get(Calendar.MINUTE) % 5 == 0) {
            mint = c2.get(Calendar.MINUTE) / 5;
        } else {
            mint = c2.get(Calendar.MINUTE) / 5 + 1;
        }
        // minuts has only 12 entries (indexes 0 to 11). Minutes 56–59 were already moved to the
        // next hour above, and any computed 12 is folded to index 0 to stay in bounds.
        if (mint == 12) {
            mint = 0;
        }
        calendarTimeBuffer.append(minuts[mint]);

        // Static text that chooseStartTime later splits by " ", "-" and ":" to restore the picker.
        starttimeh = calendarTimeBuffer.toString();
        starttime_value.setText(starttimeh + " " + dayNames[DataUtil.getWeek(c2.getTimeInMillis())]);

    }

    /**
     * Same rendering as changestarttime, applied to duetimev, with the text stored in duetimeh and
     * shown in the due label.
     */
    private void changeduetime() {
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(duetimev * 1000);
        if (c2.get(Calendar.MINUTE) > 55) {
            c2.add(Calendar.MINUTE, 60 - c2.get(Calendar.MINUTE));
        }
        StringBuffer calendarTimeBuffer = new StringBuffer();
        calendarTimeBuffer.append(String.format("%d-%02d-%02d", c2.get(Calendar.YEAR), c2.get(Calendar.MONTH) + 1, c2.get(Calendar.DATE)));
        calendarTimeBuffer.append(" ");
        if (c2.get(Calendar.HOUR_OF_DAY) < 10) {
            calendarTimeBuffer.append("0");
            calendarTimeBuffer.append(c2.get(Calendar.HOUR_OF_DAY));
            calendarTimeBuffer.append(":");
            String hour = "0" + c2.get(Calendar.HOUR_OF_DAY) + ":";
        } else {
            calendarTimeBuffer.append(c2.get(Calendar.HOUR_OF_DAY));
            calendarTimeBuffer.append(":");
            String hour = c2.get(Calendar.HOUR_OF_DAY) + ":";
        }

        int mint = 0;
        if (c2.get(Calendar.MINUTE) % 5 == 0) {
            mint = c2.get(Calendar.MINUTE) / 5;
        } else {
            mint = c2.get(Calendar.MINUTE) / 5 + 1;
        }
        if (mint == 12) {
            mint = 0;
        }
        calendarTimeBuffer.append(minuts[mint]);

        duetimeh = calendarTimeBuffer.toString();
        duetime_value.setText(duetimeh + " " + dayNames[DataUtil.getWeek(c2.getTimeInMillis())]);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back resets the static selections before closing so the next opening starts from
            // defaults.
            case R.id.back:
                clean();
                finish();
                break;
            case R.id.finish:
                newProject();
                break;
            case R.id.color:
                centerDialogColor.show();
                break;
            case R.id.folder:
                // Rebuilt on each click so the dialog starts at the current static folder index,
                // which the parent dialog may have reset.
                centerDialogFolder = new CenterDialogGeneral(NewProjectActivity.this, R.layout.general_item, folders, folder, folderstr, 8);
                centerDialogFolder.setOnCenterItemClickListener(this);
                centerDialogFolder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        folder_value.setText(folderstr[Integer.parseInt(folder)]);
                        // Folder and parent are exclusive: choosing a folder clears the parent
                        // choice and turns both switches off.
                        if (!"0".equals(folder)) {
                            project = "0";
                            project_value.setText(projectstr[Integer.parseInt(project)]);
                            display2img.setImageResource(R.mipmap.switch_off);
                            display2 = 0;
                            display = 0;
                            displayimg.setImageResource(R.mipmap.switch_off);
                        }
                    }

                });
                centerDialogFolder.show();
                break;
            case R.id.project:
                // Also rebuilt on each click to start at the current static project index.
                centerDialogProject = new CenterDialogGeneral(NewProjectActivity.this, R.layout.general_item, projects, project, projectstr, 40);
                centerDialogProject.setOnCenterItemClickListener(this);
                centerDialogProject.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // With no parent the second switch goes off. With a parent it goes on, and
                        // display is copied from the parent record, where 1 or 3 becomes 1 and any
                        // other value is kept as read.
                        if ("0".equals(project)) {
                            display2img.setImageResource(R.mipmap.switch_off);
                            display2 = 0;
                        } else {
                            display2img.setImageResource(R.mipmap.switch_on);
                            display2 = 1;
                            // The parent id comes from projectids at the chosen index and is read
                            // from SQL to get its Display.
                            display = Integer.parseInt(SQL.getInstance().getProjectById(Long.valueOf(Long.parseLong(projectids[Integer.parseInt(project)]))).getDisplay());
                            if (display == 1 || display == 3) {
                                displayimg.setImageResource(R.mipmap.switch_on);
                                display = 1;
                            } else {
                                displayimg.setImageResource(R.mipmap.switch_off);
                            }
                        }
                        project_value.setText(projectstr[Integer.parseInt(project)]);
                        // Choosing a parent clears the folder, the reverse of the folder dialog
                        // rule.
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
            case R.id.starttime:
                chooseStartTime();
                break;
            case R.id.duetime:
                chooseDueTime();
                break;
            // Opens the contact picker with the current ids, name and times as strings. Its reply
            // comes back to onActivityResult with request 1 and result 5.
            case R.id.contact: {
                Intent intent = new Intent(NewProjectActivity.this, CollectActionEditContactActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", contactid);
                bundle.putString("name", projectname);
                bundle.putString("starttime", String.valueOf(starttimev));
                bundle.putString("duetime", String.valueOf(duetimev));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            }
            // The description screen shares request code 1; its reply is told apart by result code
            // 1.
            case R.id.description: {
                Intent intent = new Intent(NewProjectActivity.this, AddDescriptionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("desc", description_value.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.display:
                // The switch can only be toggled when no parent is chosen. When editing, the
                // change is saved and sent right away, not on Finish.
                if ("0".equals(project)) {
                    if (display == 1 || display == 3) {
                        displayimg.setImageResource(R.mipmap.switch_off);
                        display = 0;
                    } else {
                        displayimg.setImageResource(R.mipmap.switch_on);
                        display = 1;
                    }

                    if (projectid != 0) {
                        // Display_old holds the opposite of the new value: "1" when turning off
                        // and "0" when turning on.
                        projectBean.setDisplay(String.valueOf(display));
                        switch (display) {
                            case 0:
                                projectBean.setDisplay_old("1");
                                break;
                            case 1:
                                projectBean.setDisplay_old("0");
                                break;
                        }
                        // The boolean passed is true when the switch is now off. The same update
                        // is applied to every child project of this record, and the children are
                        // saved in one list write.
                        SQL.getInstance().updateScheduleItem(projectBean.getId(), display == 0);
                        List<ProjectBean> projects = SQL.getInstance().getProjectListByFId(projectBean.getId());
                        for (ProjectBean project : projects) {
                            project.setDisplay(String.valueOf(display));
                            SQL.getInstance().updateScheduleItem(project.getId(), display == 0);
                        }
                        SQL.getInstance().updateProjectList(projects);

                        // Payload with Op "6" carrying only the ids and both display values, sent
                        // through the api/syncProject route.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
                        jsonObject.put("Id", projectid);
                        jsonObject.put("Id_Local", projectBean.getId_Local());
                        jsonObject.put("Display", projectBean.getDisplay());
                        jsonObject.put("Display_old", projectBean.getDisplay_old());
                        jsonObject.put("Op", "6");
                        // The local row is written before either send path, so it changes even if
                        // the direct send fails.
                        SQL.getInstance().updateProject(projectBean);
                        // When getNetWorkStart returns 1, the payload is queued as a type 1
                        // SyncBean with its route added. Otherwise it is sent directly and only
                        // failures are reported.
                        if (NetUtil.getNetWorkStart(NewProjectActivity.this) == 1) {
                            SyncBean syncBean = new SyncBean();
                            jsonObject.put("Route", "api/syncProject");
                            syncBean.setDataArr(jsonObject.toString());
                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                            syncBean.setType(1);
                            SQL.getInstance().insertSyncBean(syncBean);
                        } else {
                            BaseNetService.syncProject(jsonObject.toString(), new MyObserver<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShort("网络异常，请稍后重试");
                                }

                                @Override
                                public void onNext(ResultEntity<String> entity) {
                                    // Code 404 shows the server message. Dismissing it overwrites
                                    // the saved "token" and opens LoginActivity; other failures
                                    // only show the message.
                                    if (!entity.isOk()) {
                                        if (entity.getCode() == 404) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity.this).setMessage(entity.getMsg()).setPositiveButton("确定", null);
                                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    UserSharedPreferences.saveString("token", "gengyun");
                                                    Intent intent = new Intent(NewProjectActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            builder.show();
                                        } else {
                                            ToastUtil.showShort(entity.getMsg());
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            // Same flow as the Display switch for the second switch, but the children are not
            // touched and the payload uses Op "7".
            case R.id.display2:
                if ("0".equals(project)) {
                    if (display2 == 1) {
                        display2img.setImageResource(R.mipmap.switch_off);
                        display2 = 0;
                    } else {
                        display2img.setImageResource(R.mipmap.switch_on);
                        display2 = 1;
                    }
                    if (projectid != 0) {
                        // Only Display2 changes on the bean before it is saved locally and sent.
                        projectBean.setDisplay2(String.valueOf(display2));
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("UserId", UserSharedPreferences.getString("UserId"));
                        jsonObject.put("Id", projectid);
                        jsonObject.put("Id_Local", projectBean.getId_Local());
                        jsonObject.put("Display2", projectBean.getDisplay2());
                        jsonObject.put("Op", "7");
                        SQL.getInstance().updateProject(projectBean);
                        if (NetUtil.getNetWorkStart(NewProjectActivity.this) == 1) {
                            SyncBean syncBean = new SyncBean();
                            jsonObject.put("Route", "api/syncProject");
                            syncBean.setDataArr(jsonObject.toString());
                            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                            syncBean.setType(1);
                            SQL.getInstance().insertSyncBean(syncBean);
                        } else {
                            BaseNetService.syncProject(jsonObject.toString(), new MyObserver<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShort("网络异常，请稍后重试");
                                }

                                @Override
                                public void onNext(ResultEntity<String> entity) {
                                    if (!entity.isOk()) {
                                        if (entity.getCode() == 404) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity.this).setMessage(entity.getMsg()).setPositiveButton("确定", null);
                                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    UserSharedPreferences.saveString("token", "gengyun");
                                                    Intent intent = new Intent(NewProjectActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            builder.show();
                                        } else {
                                            ToastUtil.showShort(entity.getMsg());
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows a date and time picker seeded from starttimeh, or from now when unset. On confirm it
     * writes starttimeh and starttimev and redraws the start label. The time picker's minute wheel
     * is changed to twelve 5-minute steps, so its value is a minuts index, not a minute.
     */
    private void chooseStartTime() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(NewProjectActivity.this);
        View containView = View.inflate(this, R.layout.datetimepicker, null);
        final DatePicker datePicker = (DatePicker) containView.findViewById(R.id.dpPicker);
        final TimePicker timePicker = (TimePicker) containView.findViewById(R.id.tpPicker);
        final TextView dptext = (TextView) containView.findViewById(R.id.dptext);
        // The layout's extra option row is hidden for this dialog.
        LinearLayout nlxz = (LinearLayout) containView.findViewById(R.id.nlxz);
        nlxz.setVisibility(View.GONE);
        builder.setContentView(containView);
        timePicker.setIs24HourView(true);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // Unset start: the date comes from now. The "yyyy-MM-dd" text is parsed only to get the
        // weekday for the label.
        if (starttimev == 0) {
            String calendarTime = String.format("%d-%02d-%02d", new Object[]{Integer.valueOf(c.get(Calendar.YEAR)), Integer.valueOf(c.get(Calendar.MONTH) + 1), Integer.valueOf(c.get(Calendar.DATE))});
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar dd = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(calendarTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dd.setTime(date);
            // DAY_OF_WEEK runs 1 to 7 from Sunday, so minus 1 gives a dayNames index 0 to 6.
            int dayOfWeek = dd.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) {
                dayOfWeek = 0;
            }
            // Initialized without a listener first; the listener is attached below from the
            // picker's own values.
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), null);
            dptext.setText(c.get(Calendar.YEAR) + getResources().getString(R.string.year) + (c.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + c.get(Calendar.DATE) + getResources().getString(R.string.date) + "  " + dayNames[dayOfWeek]);

        } else {
            // Set start: year, month and day are parsed from the date half of starttimeh, and the
            // month is reduced by 1 for the 0-based picker.
            String[] times = starttimeh.split(" ")[0].split("-");
            String calendarTime = String.format("%d-%02d-%02d", new Object[]{Integer
                    .parseInt(times[0]), Integer
                    .parseInt(times[1]), Integer
                    .parseInt(times[2])});
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar dd = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(calendarTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dd.setTime(date);
            int dayOfWeek = dd.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) {
                dayOfWeek = 0;
            }
            datePicker.init(Integer.parseInt(times[0]), Integer
                    .parseInt(times[1]) - 1, Integer.parseInt(times[2]), null);
            // Also redraws the start label from starttimev before the dialog shows.
            starttime_value.setText(starttimeh + " " + dayNames[DataUtil.getWeek(starttimev * 1000)]);
            dptext.setText(Integer.parseInt(times[0]) + getResources().getString(R.string.year) + Integer.parseInt(times[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(times[2]) + getResources().getString(R.string.date) + "  " + dayNames[dayOfWeek]);

        }
        // Re-init keeps the date chosen above and attaches a listener that rewrites the date text
        // and weekday on each change.
        int year = datePicker.getYear();
        int monthOfYear = datePicker.getMonth();
        int dayOfMonth = datePicker.getDayOfMonth();
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                String calendarTime = String.format("%d-%02d-%02d", new Object[]{year,
                        monthOfYear + 1, dayOfMonth});
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar dd = Calendar.getInstance();
                Date date = new Date();
                try {
                    date = sdf.parse(calendarTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dd.setTime(date);
                int dayOfWeek = dd.get(Calendar.DAY_OF_WEEK) - 1;
                if (dayOfWeek < 0) {
                    dayOfWeek = 0;
                }
                dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[dayOfWeek]);
            }
        });

        // With no saved time the picker starts at the current hour, and the minute is rounded up
        // to a minuts index.
        if (starttimeh.equals("0") || starttimeh.equals("") || starttimeh.equals(null)) {
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            // Minutes 56 to 59 become :00 of the next hour. The Calendar add also moves the date
            // picker forward when that crosses midnight.
            if (c.get(Calendar.MINUTE) > 55 && c.get(Calendar.MINUTE) <= 60) {
                timePicker.setCurrentMinute(0);
                c.add(Calendar.HOUR_OF_DAY, 1);
                timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
                datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            } else {
                timePicker.setCurrentMinute(changeminute(c.get(Calendar.MINUTE)));
            }
        } else {
            // Saved time: hour and minute come from the "HH:mm" half of starttimeh, and the minute
            // is turned into an index by changeminute.
            String[] times = starttimeh.split(" ")[1].split(":");
            timePicker.setCurrentHour(Integer.parseInt(times[0]));
            if (Integer.parseInt(times[1]) > 55 && Integer.parseInt(times[1]) <= 60) {
                timePicker.setCurrentMinute(0);
                timePicker.setCurrentHour(Integer.parseInt(times[0]) + 1);
            } else {
                timePicker.setCurrentMinute(changeminute(Integer.parseInt(times[1])));
            }

        }
        // Must run after the minute is set; the index set above is at most 11, so it stays valid
        // when the wheel range becomes 0 to 11.
        setNumberPickerTextSize(timePicker);
        builder.setTitle(getResources().getString(R.string.settingstarttime));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds "yyyy-MM-dd HH:mm". The minute text is minuts at the picker's current
                // index, so index 3 with hour 8 gives "08:15".
                StringBuffer calendarTimeBuffer = new StringBuffer();
                calendarTimeBuffer.append(String.format("%d-%02d-%02d", new Object[]{datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()}));
                calendarTimeBuffer.append(" ");
                if (timePicker.getCurrentHour() < 10) {
                    calendarTimeBuffer.append("0");
                    calendarTimeBuffer.append(timePicker.getCurrentHour());
                    calendarTimeBuffer.append(":");
                } else {
                    calendarTimeBuffer.append(timePicker.getCurrentHour());
                    calendarTimeBuffer.append(":");
                }

                calendarTimeBuffer.append(minuts[timePicker.getCurrentMinute()]);

                starttimeh = calendarTimeBuffer.toString();
                // The seconds value is parsed back from the text, and changestarttime then redraws
                // the label from it.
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

        // The 1 passed to create is a CustomDialog option; its meaning is defined by that class.
        builder.create(1).show();
    }

    /**
     * Same picker flow as chooseStartTime, using duetimeh and duetimev, the due label and the due
     * title string.
     */
    private void chooseDueTime() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(NewProjectActivity.this);
        View containView = View.inflate(this, R.layout.datetimepicker, null);
        final DatePicker datePicker = (DatePicker) containView.findViewById(R.id.dpPicker);
        final TimePicker timePicker = (TimePicker) containView.findViewById(R.id.tpPicker);
        final TextView dptext = (TextView) containView.findViewById(R.id.dptext);
        LinearLayout nlxz = (LinearLayout) containView.findViewById(R.id.nlxz);
        nlxz.setVisibility(View.GONE);
        builder.setContentView(containView);
        timePicker.setIs24HourView(true);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        if (duetimev == 0) {
            String calendarTime = String.format("%d-%02d-%02d", new Object[]{Integer.valueOf(c.get(Calendar.YEAR)), Integer.valueOf(c.get(Calendar.MONTH) + 1), Integer.valueOf(c.get(Calendar.DATE))});
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar dd = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(calendarTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dd.setTime(date);
            int dayOfWeek = dd.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) {
                dayOfWeek = 0;
            }
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), null);
            dptext.setText(c.get(Calendar.YEAR) + getResources().getString(R.string.year) + (c.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + c.get(Calendar.DATE) + getResources().getString(R.string.date) + "  " + dayNames[dayOfWeek]);

        } else {
            String[] times = duetimeh.split(" ")[0].split("-");
            String calendarTime = String.format("%d-%02d-%02d", new Object[]{Integer
                    .parseInt(times[0]), Integer
                    .parseInt(times[1]), Integer
                    .parseInt(times[2])});
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar dd = Calendar.getInstance();
            Date date = new Date();
            try {
                date = sdf.parse(calendarTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dd.setTime(date);
            int dayOfWeek = dd.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek < 0) {
                dayOfWeek = 0;
            }
            datePicker.init(Integer.parseInt(times[0]), Integer
                    .parseInt(times[1]) - 1, Integer.parseInt(times[2]), null);
            duetime_value.setText(duetimeh + " " + dayNames[DataUtil.getWeek(duetimev * 1000)]);
            dptext.setText(Integer.parseInt(times[0]) + getResources().getString(R.string.year) + Integer.parseInt(times[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(times[2]) + getResources().getString(R.string.date) + "  " + dayNames[dayOfWeek]);

        }
        int year = datePicker.getYear();
        int monthOfYear = datePicker.getMonth();
        int dayOfMonth = datePicker.getDayOfMonth();
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                String calendarTime = String.format("%d-%02d-%02d", new Object[]{year,
                        monthOfYear + 1, dayOfMonth});
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar dd = Calendar.getInstance();
                Date date = new Date();
                try {
                    date = sdf.parse(calendarTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dd.setTime(date);
                int dayOfWeek = dd.get(Calendar.DAY_OF_WEEK) - 1;
                if (dayOfWeek < 0) {
                    dayOfWeek = 0;
                }
                dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[dayOfWeek]);
            }
        });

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
            String[] times = duetimeh.split(" ")[1].split(":");
            timePicker.setCurrentHour(Integer.parseInt(times[0]));
            if (Integer.parseInt(times[1]) > 55 && Integer.parseInt(times[1]) <= 60) {
                timePicker.setCurrentMinute(0);
                timePicker.setCurrentHour(Integer.parseInt(times[0]) + 1);
            } else {
                timePicker.setCurrentMinute(changeminute(Integer.parseInt(times[1])));
            }
        }
        setNumberPickerTextSize(timePicker);
        builder.setTitle(getResources().getString(R.string.settingduetime));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer calendarTimeBuffer = new StringBuffer();
                calendarTimeBuffer.append(String.format("%d-%02d-%02d", new Object[]{datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()}));
                calendarTimeBuffer.append(" ");
                if (timePicker.getCurrentHour() < 10) {
                    calendarTimeBuffer.append("0");
                    calendarTimeBuffer.append(timePicker.getCurrentHour());
                    calendarTimeBuffer.append(":");
                } else {
                    calendarTimeBuffer.append(timePicker.getCurrentHour());
                    calendarTimeBuffer.append(":");
                }

                calendarTimeBuffer.append(minuts[timePicker.getCurrentMinute()]);

                duetimeh = calendarTimeBuffer.toString();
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
     * Finds the time picker's NumberPickers and changes the one whose toString contains
     * "id/minute". That one gets range 0 to 11 with minuts as displayed labels; no text size is
     * changed.
     */
    private void setNumberPickerTextSize(ViewGroup viewGroup) {
        List<NumberPicker> npList = findNumberPicker(viewGroup);
        if (npList != null) {
            for (NumberPicker np : npList) {
                // View.toString includes the view's resource id name, which is how the minute
                // wheel is told apart from the hour wheel.
                if (np.toString().contains("id/minute")) {
                    np.setMinValue(0);
                    np.setMaxValue(minuts.length - 1);
                    np.setDisplayedValues(minuts);
                }
            }
        }
    }

    /**
     * Collects NumberPickers among the direct children. It recurses only into LinearLayout
     * children and returns the first non-empty nested result at once, dropping any pickers
     * collected so far at this level.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0)
                        return result;
                }
            }
        }
        return npList;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" first and, if that fails, "yyyy-MM-dd HH:mm". Both use the
     * default time zone. It returns epoch seconds, or 0 when neither pattern fits.
     */
    public long changetime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = dateFormat.parse(time);
        } catch (Exception e) {
            try {
                d = dateFormat1.parse(time);
            } catch (ParseException e1) {
                e1.printStackTrace();
                return 0;
            }
        }
        // Date.getTime is in milliseconds; dividing by 1000 matches the seconds stored in
        // starttimev and duetimev.
        return d.getTime() / 1000;
    }

    /**
     * Saves the form. A blank name only shows a prompt. When both times are set, the due time must
     * be strictly later than the start time.
     */
    private void newProject() {
        if (name.getText().toString().trim().length() > 0) {
            // Equal times are rejected too: start and due both at the same second fail because
            // duetimev <= starttimev.
            if (starttimev > 0 && duetimev > 0 && duetimev <= starttimev) {
                ToastUtil.showLong("截止时间不能小于开始时间");
                return;
            }
            // For edits, building the bean already writes the display value to this record's
            // schedule items and its child projects, before any send.
            ProjectBean rqSyncProjectBean = getRqSyncProjectBean();
            if (projectid != 0) {
                // Edits copy the new contact ids to every child project and write them back before
                // syncing.
                List<ProjectBean> list = SQL.getInstance().getProjectListByFId(rqSyncProjectBean.getId());
                for (ProjectBean projectBean : list) {
                    projectBean.setContactId(rqSyncProjectBean.getContactId());
                }
                SQL.getInstance().insertprojectlist(list);
            }
            // The bean's toString is parsed as JSON, so the payload holds whatever fields that
            // method prints, plus UserName.
            JSONObject jsonObject = JSONObject.parseObject(rqSyncProjectBean.toString());
            jsonObject.put("UserName", UserSharedPreferences.getString("name"));
            // When getNetWorkStart returns 1, the row is written at once (insert for Op "1",
            // update for Op "2"), a type 1 SyncBean is queued, and the screen closes with result
            // 1.
            if (NetUtil.getNetWorkStart(this) == 1) {
                switch (rqSyncProjectBean.getOp()) {
                    case "1":
                        SQL.getInstance().insertProject(rqSyncProjectBean);
                        break;
                    case "2":
                        SQL.getInstance().updateProject(rqSyncProjectBean);
                        break;
                }
                SyncBean bean = new SyncBean();
                bean.setDataArr(jsonObject.toString());
                bean.setUserId(UserSharedPreferences.getString("UserId"));
                bean.setType(1);
                SQL.getInstance().insertSyncBean(bean);
                // Result 1 tells the caller that a save happened.
                setResult(1);
                clean();
                finish();
            } else {
                // On the direct path the local row is written only after a successful reply. The
                // activity finishes in onCompleted, only when that reply was ok.
                BaseNetService.syncProject(jsonObject.toString(), new MyObserver<String>() {
                    // Set only by an ok reply in onNext, so a failed reply leaves the screen open
                    // when onCompleted runs.
                    private boolean saved;

                    @Override
                    public void onCompleted() {
                        if (saved) {
                            setResult(1);
                            clean();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only shows a message; the form stays open and nothing is
                        // written locally.
                        ToastUtil.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(ResultEntity<String> entity) {
                        if (entity.isOk()) {
                            // The reply data wraps a Data string that holds the saved record as
                            // JSON; its Op decides between insert and update.
                            SyncDataBean bean = JSON.parseObject(entity.getData(), SyncDataBean.class);
                            JSONObject jObject = JSON.parseObject(bean.getData());
                            String op = jObject.getString("Op");
                            // The bean that was sent is stored, with its Id_Local. The server's Id
                            // and timestamps are copied in.
                            switch (op) {
                                case "1":
                                    ProjectBean pBean = JSON.parseObject(bean.getData(), ProjectBean.class);
                                    rqSyncProjectBean.setId(pBean.getId());
                                    rqSyncProjectBean.setUpdateTime(pBean.getUpdateTime());
                                    rqSyncProjectBean.setCreateTime(pBean.getCreateTime());
                                    SQL.getInstance().insertProject(rqSyncProjectBean);
                                    break;
                                case "2":
                                    pBean = JSON.parseObject(bean.getData(), ProjectBean.class);
                                    rqSyncProjectBean.setUpdateTime(pBean.getUpdateTime());
                                    SQL.getInstance().updateProject(rqSyncProjectBean);
                                    break;
                            }
                            // After saving, every child project gets this record's PClass.
                            List<ProjectBean> list = SQL.getInstance().getProjectListByFId(rqSyncProjectBean.getId());
                            for (ProjectBean projectBean : list) {
                                projectBean.setPClass(rqSyncProjectBean.getPClass());
                            }
                            SQL.getInstance().updateProjectList(list);
                            saved = true;
                        } else {
                            // 404 shows the message, and on dismiss overwrites the saved "token"
                            // and opens LoginActivity. Other failures show the server message.
                            if (entity.getCode() == 404) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(NewProjectActivity.this).setMessage(entity.getMsg()).setPositiveButton("确定", null);
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        UserSharedPreferences.saveString("token", "gengyun");
                                        Intent intent = new Intent(NewProjectActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.show();
                            } else {
                                ToastUtil.showShort(entity.getMsg());
                            }
                        }
                    }
                });
            }
        } else {
            ToastUtil.showShort("请输入名称！");
        }
    }

    /**
     * Resets the static selections. Called on back and after a save.
     */
    private void clean() {
        // The fields are static, so without this reset the next opening of the screen would start
        // from these selections and times.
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
     * Request 1 serves both child screens: result 1 carries a description and result 5 carries
     * contact ids.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 1) {
            description_value.setText(data.getStringExtra("desc"));
        }
        if (requestCode == 1 && resultCode == 5) {
            // An empty "contactid" extra leaves the current contacts unchanged.
            if (data.getStringExtra("contactid").length() > 0) {
                contactid = data.getStringExtra("contactid");
                // One leading and one trailing comma are stripped, so ",3,7," becomes "3,7". A
                // lone "0" means no contact and empties the list.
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
                    // Ids that are "0" or not numbers are skipped, so "3,0,x,7" keeps 3 and 7.
                    String[] arr = contactid.split(",");
                    List<Integer> contactlist = new ArrayList<>();
                    for (int i = 0; i < arr.length; i++) {
                        if (!"0".equals(arr[i])) {
                            try {
                                contactlist.add(Integer.parseInt(arr[i]));
                            } catch (Exception e) {
                            }
                        }
                    }
                    plist.clear();
                    // For each id the grid gets the contact name and the id from getContactIdById,
                    // which falls back to 0 when that lookup throws.
                    for (int id : contactlist) {
                        int idd = 0;
                        try {
                            idd = SQL.getInstance().getContactIdById(id);
                        } catch (Exception e) {
                        }
                        plist.add(new CollectActionEditContextListBean(SQL.getInstance().getContactNameByContactId(id), String.valueOf(idd), String.valueOf(id), 1));
                    }
                    actionShowContactAdapter = new ActionShowContactAdapter(NewProjectActivity.this, plist);
                    grid_view.setAdapter(actionShowContactAdapter);
                    grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Tapping a contact reopens the picker with the current ids and name
                            // only; unlike the contact row, no times are passed.
                            Intent intent = new Intent(NewProjectActivity.this, CollectActionEditContactActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", contactid);
                            bundle.putString("name", projectname);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the bean to save. For edits it reloads the stored record and marks it Op "2"; for new
     * records it starts empty with Op "1". All form values and static selections are then copied
     * in. For edits it also writes the display value to schedule items and child projects.
     */
    public ProjectBean getRqSyncProjectBean() {
        ProjectBean rqSyncProjectBean = null;
        if (projectid != 0) {
            rqSyncProjectBean = SQL.getInstance().getProjectById(projectid);
            rqSyncProjectBean.setOp("2");
            rqSyncProjectBean.setId(projectid);
            // Display_old is taken from the stored record before the new display is set below, so
            // it holds the old value.
            rqSyncProjectBean.setDisplay_old(rqSyncProjectBean.getDisplay());
            // ContactId_old is the stored contact list with one leading and one trailing comma
            // stripped.
            String cuserid = rqSyncProjectBean.getContactId();
            if (cuserid.length() > 0 && cuserid.substring(0, 1).equals(",")) {
                cuserid = cuserid.substring(1);
            }
            if (cuserid.length() > 0 && cuserid.substring(cuserid.length() - 1).equals(",")) {
                cuserid = cuserid.substring(0, cuserid.length() - 1);
            }
            rqSyncProjectBean.setContactId_old(cuserid);
        } else {
            rqSyncProjectBean = new ProjectBean();
            rqSyncProjectBean.setOp("1");
            // A new record's local id is the current epoch second.
            rqSyncProjectBean.setId_Local(System.currentTimeMillis() / 1000);
        }
        // Same comma stripping as for the old list, applied to the field so the UI state also
        // holds the stripped form.
        if (contactid.length() > 0 && contactid.substring(0, 1).equals(",")) {
            contactid = contactid.substring(1);
        }
        if (contactid.length() > 0 && contactid.substring(contactid.length() - 1).equals(",")) {
            contactid = contactid.substring(0, contactid.length() - 1);
        }
        rqSyncProjectBean.setContactId(contactid);
        rqSyncProjectBean.setRoute("api/syncProject");
        // UserId comes from preferences and must parse as an int, or this throws.
        rqSyncProjectBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        rqSyncProjectBean.setType(type);
        rqSyncProjectBean.setName(name.getText().toString());
        rqSyncProjectBean.setDescription(description_value.getText().toString());
        rqSyncProjectBean.setColor(color);
        // Static indexes are turned into stored values here: folder selects folderid and project
        // selects projectids, both of which must be in range.
        rqSyncProjectBean.setFolderId(Integer.parseInt(folderid[Integer.parseInt(folder)]));
        rqSyncProjectBean.setFId(projectids[Integer.parseInt(project)]);
        rqSyncProjectBean.setSeqType(Integer.parseInt(order));
        // Converts list position 1 (暂停) to stored status 3, while position 0 is saved as 0. The
        // static field keeps the list position.
        String status = "1".equals(active) ? "3" : active;
        rqSyncProjectBean.setStatus(Integer.parseInt(status));
        rqSyncProjectBean.setAccessPermission(Integer.parseInt(share));
        rqSyncProjectBean.setDisplay(String.valueOf(display));
        // For edits, display is pushed to this record's schedule items and to each child project,
        // with true meaning the switch is off.
        if (projectid != 0) {
            SQL.getInstance().updateScheduleItem(rqSyncProjectBean.getId(), display == 0);
            List<ProjectBean> projects = SQL.getInstance().getProjectListByFId(rqSyncProjectBean.getId());
            for (ProjectBean project : projects) {
                project.setDisplay(String.valueOf(display));
                SQL.getInstance().updateScheduleItem(project.getId(), display == 0);
            }
            SQL.getInstance().updateProjectList(projects);
        }
        rqSyncProjectBean.setDisplay2(String.valueOf(display2));
        // Level position 0 with a parent inherits the parent's PClass. Otherwise PClass is the
        // position plus 1, so "A级" at position 1 is saved as 2 and "无" without a parent as 1.
        if (Integer.parseInt(levelv) == 0 && Integer.parseInt(rqSyncProjectBean.getFId()) != 0) {
            rqSyncProjectBean.setPClass(SQL.getInstance().getProjectById(Long.parseLong(rqSyncProjectBean.getFId())).getPClass());
        } else {
            rqSyncProjectBean.setPClass(Integer.parseInt(levelv) + 1);
        }
        // The ReviewRate position is saved as is, and the start time of that cycle is reset to 0
        // on each save.
        rqSyncProjectBean.setReviewRate(Integer.parseInt(reviewv));
        rqSyncProjectBean.setReviewStartTime(0L);
        // Times are saved in epoch seconds; 0 leaves a time unset.
        rqSyncProjectBean.setStartTime(starttimev);
        rqSyncProjectBean.setDueTime(duetimev);

        return rqSyncProjectBean;
    }

    /**
     * Does nothing; the color label is refreshed in the dialog's dismiss listener.
     */
    @Override
    public void OnCenterItemClick(CenterDialogColor dialog, View view) {

    }

    /**
     * Does nothing; each list label is refreshed in its dialog's dismiss listener.
     */
    @Override
    public void OnCenterItemClick(CenterDialogGeneral dialog, View view) {

    }

    /**
     * Maps a minute to a minuts index by rounding up to the next multiple of 5. 0 gives 0, 1 to 5
     * give 1, and 51 to 55 give 11. Anything else, including 56 to 59, gives 0, and the callers
     * handle 56 to 59 by also moving the hour forward.
     */
    private int changeminute(int min) {
        if (min == 0) {
            return 0;
        } else if (min > 0 && min <= 5) {
            return 1;
        } else if (min > 5 && min <= 10) {
            return 2;
        } else if (min > 10 && min <= 15) {
            return 3;
        } else if (min > 15 && min <= 20) {
            return 4;
        } else if (min > 20 && min <= 25) {
            return 5;
        } else if (min > 25 && min <= 30) {
            return 6;
        } else if (min > 30 && min <= 35) {
            return 7;
        } else if (min > 35 && min <= 40) {
            return 8;
        } else if (min > 40 && min <= 45) {
            return 9;
        } else if (min > 45 && min <= 50) {
            return 10;
        } else if (min > 50 && min <= 55) {
            return 11;
        } else {
            return 0;
        }
    }

}
