/*
 * Settings screen for general preferences: each row shows the stored value and opens a
 * CenterDialogGeneral list, and four image switches toggle on/off flags directly. onCreate reloads
 * the public static fields from UserSharedPreferences, then initView binds views, init builds
 * labels, dialogs and initial texts, and addListener wires clicks and dismiss handlers; each step
 * needs what the one before it set. Language, index flag, week start and duration are stored as
 * the index of the chosen label, the start time is matched against its labels as text, the font
 * size is stored one below its index, and quick collect holds a project id or index 0 or 1.
 * Dismiss handlers save only when the chosen value differs from the stored one, then call
 * SettingActivity.changeSetting with a code and, for some settings, restart HomeActivity in a
 * cleared task.
 */
package com.example.wegoal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.List;
import java.util.Locale;

public class GeneralActivity extends AppCompatActivity implements View.OnClickListener, CenterDialogGeneral.OnCenterItemClickListener {
    private View title;
    private ScrollView scrollView;
    private TextView multilingual_value;
    private TextView fontsize_value;
    private TextView weekstart_value;
    private TextView default_duration_value;
    private TextView default_starttime_value;
    private TextView indexflag_value;
    private TextView quickcollect_value;
    private ImageView holidaysimg;
    private ImageView lunarflagimg;
    private ImageView appsoundimg;
    private ImageView cycledisplayimg;
    /**
     * Quick collect labels: index 0 is the schedule label, index 1 the inbox label, and top-level
     * project names start at index 2, so a label index is the project's list position plus 2.
     */
    private String[] quickcollectstr;

    private String[] multilingualstr, fontsizestr, weekstartstr,
            default_durationstr, indexflagstr;
    /**
     * These statics are read from preferences when the class loads and again in onCreate. The
     * dismiss handlers take the chosen value from these fields.
     */
    public static String multilingual = UserSharedPreferences.getString("LANGUAGE");
    /**
     * Not read at class load; init sets it from FONTSIZE plus one, falling back to "1".
     */
    public static String fontsize;
    public static String weekstart = UserSharedPreferences.getString("WEEKSTART");
    public static String default_duration = UserSharedPreferences.getString("ACTIONDURATIONTIME");
    public static String default_starttime = UserSharedPreferences.getString("DAYSTARTTIME");
    public static String holiday = UserSharedPreferences.getString("HOLIDAY");
    public static String lunarflag = UserSharedPreferences.getString("LUNARFLAG");
    /**
     * Holds a dialog index rather than the stored preference; init resets it to "0" and derives it
     * from quickcollectTrue.
     */
    public static String quickcollect = "0";
    /**
     * Stored QUICKCOLLECT value: a project id, or "0"/"1" for the first two labels. Being an
     * instance field, it is read once per activity instance.
     */
    private String quickcollectTrue = UserSharedPreferences.getString("QUICKCOLLECT");
    public static String appsound = UserSharedPreferences.getString("APPSOUND");
    public static String cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
    public static String indexflag = UserSharedPreferences.getString("INDEXFLAG");

    /**
     * These empty arrays are passed to the dialogs and are not changed by this class.
     */
    private int[] multilinguals = new int[]{};
    private int[] fontsizes = new int[]{};
    private int[] weekstarts = new int[]{};
    private int[] default_durations = new int[]{};
    private int[] default_starttimes = new int[]{};
    private int[] quickcollects = new int[]{};
    private int[] indexflags = new int[]{};

    private CenterDialogGeneral centerDialogMultilingual;
    private CenterDialogGeneral centerDialogFontsize;
    private CenterDialogGeneral centerDialogWeekstart;
    private CenterDialogGeneral centerDialogDefault_duration;
    private CenterDialogGeneral centerDialogDefault_starttime;
    private CenterDialogGeneral centerDialogQuickcollect;
    private CenterDialogGeneral centerDialogIndexflag;

    /**
     * Start time labels shared from Config; init matches the stored DAYSTARTTIME text against them
     * to find the dialog's starting index.
     */
    private String[] default_starttimestr = Config.default_starttimestr;
    /**
     * Top-level projects (parent id 0) minus at most one excluded entry; their positions map to
     * quick collect indexes 2 and up.
     */
    private List<ProjectBean> projectBeans;

    /**
     * Created without a Looper, so it is bound to the thread that builds the activity and
     * handleMessage runs there. Message 1 calls listViewSkipByTime with Config.toptime on a newly
     * built HomeFragment; the cycle display switch sends it 100 ms after saving.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                new HomeFragment().listViewSkipByTime(Config.toptime);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActivityManage; onDestroy removes it again, so the two calls stay paired.
        ActivityManage.addActivity(this);
        setContentView(R.layout.general);
        // The static initializers ran only once when the class loaded, so these fields are reread
        // here; without this, a value saved after that point, for example by an earlier instance
        // of this screen, would show stale.
        multilingual = UserSharedPreferences.getString("LANGUAGE");
        weekstart = UserSharedPreferences.getString("WEEKSTART");
        default_duration = UserSharedPreferences.getString("ACTIONDURATIONTIME");
        default_starttime = UserSharedPreferences.getString("DAYSTARTTIME");
        holiday = UserSharedPreferences.getString("HOLIDAY");
        lunarflag = UserSharedPreferences.getString("LUNARFLAG");
        appsound = UserSharedPreferences.getString("APPSOUND");
        cycledisplay = UserSharedPreferences.getString("CYCLEDISPLAY");
        indexflag = UserSharedPreferences.getString("INDEXFLAG");
        // init writes to views found by initView, and addListener attaches listeners to dialogs
        // created by init, so this order is required.
        initView();
        init();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        scrollView = (ScrollView) findViewById(R.id.scrll_View);
        multilingual_value = (TextView) findViewById(R.id.multilingual_value);
        indexflag_value = (TextView) findViewById(R.id.indexflag_value);
        fontsize_value = (TextView) findViewById(R.id.fontsize_value);
        weekstart_value = (TextView) findViewById(R.id.weekstart_value);
        default_duration_value = (TextView) findViewById(R.id.default_duration_value);
        default_starttime_value = (TextView) findViewById(R.id.default_starttime_value);
        quickcollect_value = (TextView) findViewById(R.id.quickcollect_value);
        holidaysimg = (ImageView) findViewById(R.id.holidaysimg);
        lunarflagimg = (ImageView) findViewById(R.id.lunarflagimg);
        appsoundimg = (ImageView) findViewById(R.id.appsoundimg);
        cycledisplayimg = (ImageView) findViewById(R.id.cycledisplayimg);
    }

    /**
     * Builds the label arrays, resolves each stored value to a dialog index, creates the dialogs,
     * and shows the current labels and switch images.
     */
    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // The label order must match the locale cases 0 to 4 in the language dismiss handler;
        // index 0 follows the device default.
        multilingualstr = new String[]{
                getString(R.string.follow),
                "简体中文",
                "繁體中文",
                "English",
                "日本語"
        };
        // Two perspective names looked up by mid "7" and "9"; INDEXFLAG stores 0 or 1 to pick one
        // of them.
        indexflagstr = new String[]{
                SQL.getInstance().getPerspectiveByMid("7").getName(),
                SQL.getInstance().getPerspectiveByMid("9").getName()
        };
        fontsizestr = getResources().getStringArray(R.array.fontsizestr);
        weekstartstr = new String[]{
                getString(R.string.sund),
                getString(R.string.mond),
        };
        // ACTIONDURATIONTIME stores an index into this array; for example, a stored "2" shows the
        // 30 minute label.
        default_durationstr = new String[]{
                "0" + getString(R.string.minute),
                "15" + getString(R.string.minute),
                "30" + getString(R.string.minute),
                "45" + getString(R.string.minute),
                "60" + getString(R.string.minute),
                "90" + getString(R.string.minute),
                "120" + getString(R.string.minute),
        };
        projectBeans = SQL.getInstance().getProjectByFId(0);
        // Removes the first project with mid 999 or status 9 and stops. Breaking right after the
        // removal keeps the for-each loop from throwing ConcurrentModificationException; any later
        // match stays in the list.
        for (ProjectBean projectBean : projectBeans) {
            if (projectBean.getMid() == 999 || projectBean.getStatus() == 9) {
                projectBeans.remove(projectBean);
                break;
            }
        }
        // Two extra slots are added for the fixed labels. With 3 projects the array has 5 slots,
        // and if quickcollectTrue equals the third project's id, quickcollect becomes "4".
        quickcollectstr = new String[projectBeans.size() + 2];
        quickcollectstr[0] = getString(R.string.the_schedule_of);
        quickcollectstr[1] = getString(R.string.inbox);
        quickcollect = "0";
        for (int i = 0; i < projectBeans.size(); i++) {
            quickcollectstr[i + 2] = projectBeans.get(i).getName();
            if (quickcollectTrue.equals(String.valueOf(projectBeans.get(i).getId()))) {
                quickcollect = String.valueOf(i + 2);
            }
        }
        // No project matched: a stored "1" is the inbox index, anything else shows index 0.
        if ("0".equals(quickcollect) && "1".equals(quickcollectTrue)) {
            quickcollect = quickcollectTrue;
        }

        centerDialogMultilingual = new CenterDialogGeneral(this, R.layout.general_item,
                multilinguals, multilingual, multilingualstr, 1);
        centerDialogIndexflag = new CenterDialogGeneral(this, R.layout.general_item,
                indexflags, indexflag, indexflagstr, 41);
        // FONTSIZE is stored one below the dialog index: a stored "0" gives index "1", and a
        // stored "2" gives "3". A missing or non-numeric value falls back to "1", the same as a
        // stored "0".
        try {
            fontsize = String.valueOf(Integer.parseInt(UserSharedPreferences.getString("FONTSIZE")) + 1);
        } catch (Exception e) {
            fontsize = "1";
        }
        centerDialogFontsize = new CenterDialogGeneral(this, R.layout.general_item,
                fontsizes, fontsize, fontsizestr, 2);
        centerDialogWeekstart = new CenterDialogGeneral(this, R.layout.general_item,
                weekstarts, weekstart, weekstartstr, 3);
        centerDialogDefault_duration = new CenterDialogGeneral(this, R.layout.general_item,
                default_durations, default_duration, default_durationstr, 4);
        // The last matching label wins; with no match the index stays 0, so the dialog starts on
        // the first label.
        String defaultStartTime = "0";
        for (int i = 0; i < default_starttimestr.length; i++) {
            if (default_starttime.equals(default_starttimestr[i])) {
                defaultStartTime = String.valueOf(i);
            }
        }
        centerDialogDefault_starttime = new CenterDialogGeneral(this, R.layout.general_item,
                default_starttimes, defaultStartTime, default_starttimestr, 5);
        centerDialogQuickcollect = new CenterDialogGeneral(this, R.layout.general_item,
                quickcollects, quickcollect, quickcollectstr, 32);
        // Each text is the label at the stored index, so every stored value must lie within its
        // array's range.
        multilingual_value.setText(multilingualstr[parseInt(multilingual)]);
        indexflag_value.setText(indexflagstr[parseInt(indexflag)]);
        fontsize_value.setText(fontsizestr[parseInt(fontsize)]);
        weekstart_value.setText(weekstartstr[parseInt(weekstart)]);
        default_duration_value.setText(default_durationstr[parseInt(default_duration)]);
        // "0", empty and "00:00:00" are treated as unset and show the first label; any other value
        // is shown as its stored text.
        if (!"0".equals(default_starttime) && !"".equals(default_starttime) && !"00:00:00".equals(default_starttime)) {
            default_starttime_value.setText(default_starttime);
        } else {
            default_starttime_value.setText(default_starttimestr[0]);
        }
        quickcollect_value.setText(quickcollectstr[parseInt(quickcollect)]);
        // For all four switches below, an empty or "0" value shows the off image and any other
        // value shows on.
        if ("".equals(holiday) || "0".equals(holiday)) {
            holidaysimg.setImageResource(R.mipmap.switch_off);
        } else {
            holidaysimg.setImageResource(R.mipmap.switch_on);
        }
        if ("".equals(lunarflag) || "0".equals(lunarflag)) {
            lunarflagimg.setImageResource(R.mipmap.switch_off);
        } else {
            lunarflagimg.setImageResource(R.mipmap.switch_on);
        }
        if ("".equals(appsound) || "0".equals(appsound)) {
            appsoundimg.setImageResource(R.mipmap.switch_off);
        } else {
            appsoundimg.setImageResource(R.mipmap.switch_on);
        }
        if ("".equals(cycledisplay) || "0".equals(cycledisplay)) {
            cycledisplayimg.setImageResource(R.mipmap.switch_off);
        } else {
            cycledisplayimg.setImageResource(R.mipmap.switch_on);
        }
    }

    /**
     * An empty string maps to 0, so an unset preference selects the first label; null or
     * non-numeric text still makes Integer.parseInt throw NumberFormatException.
     */
    public int parseInt(String str) {
        return "".equals(str) ? 0 : Integer.parseInt(str);
    }

    /**
     * Rows open their dialogs, while the four switch images toggle without a dialog; all clicks
     * and dialog events come back to this activity.
     */
    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.multilingual).setOnClickListener(this);
        findViewById(R.id.indexflag).setOnClickListener(this);
        findViewById(R.id.fontsize).setOnClickListener(this);
        findViewById(R.id.weekstart).setOnClickListener(this);
        findViewById(R.id.default_duration).setOnClickListener(this);
        findViewById(R.id.default_starttime).setOnClickListener(this);
        findViewById(R.id.quickcollect).setOnClickListener(this);
        holidaysimg.setOnClickListener(this);
        lunarflagimg.setOnClickListener(this);
        appsoundimg.setOnClickListener(this);
        cycledisplayimg.setOnClickListener(this);

        centerDialogMultilingual.setOnCenterItemClickListener(this);
        centerDialogIndexflag.setOnCenterItemClickListener(this);
        centerDialogFontsize.setOnCenterItemClickListener(this);
        centerDialogWeekstart.setOnCenterItemClickListener(this);
        centerDialogDefault_duration.setOnCenterItemClickListener(this);
        centerDialogDefault_starttime.setOnCenterItemClickListener(this);
        centerDialogQuickcollect.setOnCenterItemClickListener(this);

        // A dialog reaches its dismiss handler even when nothing changed, so each handler compares
        // its field with the stored preference and saves or restarts only when they differ.
        centerDialogMultilingual.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                multilingual_value.setText(multilingualstr[parseInt(multilingual)]);
                // The locale is applied to the app resources before saving and restarting, so the
                // new HomeActivity loads strings in the chosen language.
                if (!multilingual.equals(UserSharedPreferences.getString("LANGUAGE"))) {
                    Resources resources = GeneralActivity.this.getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    Configuration config = resources.getConfiguration();
                    // Cases follow the label order built in init; any other index leaves the
                    // locale unchanged but is still saved.
                    switch (Integer.parseInt(multilingual)) {
                        case 0:
                            config.setLocale(Locale.getDefault());
                            break;
                        case 1:
                            config.setLocale(Locale.CHINESE);
                            break;
                        case 2:
                            config.setLocale(Locale.TAIWAN);
                            break;
                        case 3:
                            config.setLocale(Locale.ENGLISH);
                            break;
                        case 4:
                            config.setLocale(Locale.JAPANESE);
                            break;
                    }
                    resources.updateConfiguration(config, dm);
                    UserSharedPreferences.saveString("LANGUAGE", multilingual);
                    new SettingActivity().changeSetting(GeneralActivity.this, "3");
                    Intent intent = new Intent(GeneralActivity.this, HomeActivity.class);
                    // CLEAR_TASK together with NEW_TASK clears the existing task, this screen
                    // included, before HomeActivity starts, so no earlier screen keeps text in the
                    // old language.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        centerDialogIndexflag.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                indexflag_value.setText(indexflagstr[parseInt(indexflag)]);
                if (!indexflag.equals(UserSharedPreferences.getString("INDEXFLAG"))) {
                    UserSharedPreferences.saveString("INDEXFLAG", indexflag);
                    new SettingActivity().changeSetting(GeneralActivity.this, "4");
                    Intent intent = new Intent(GeneralActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        centerDialogFontsize.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // fontsize holds the dialog index, and subtracting one gives the stored form; for
                // example, index 3 is saved as "2".
                fontsize_value.setText(fontsizestr[parseInt(fontsize)]);
                if (!String.valueOf(Integer.parseInt(fontsize) - 1).equals(UserSharedPreferences.getString("FONTSIZE"))) {
                    UserSharedPreferences.saveString("FONTSIZE", String.valueOf(Integer.parseInt(fontsize) - 1));
                    // Home restarts only when the size changed.
                    Intent intent = new Intent(GeneralActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        centerDialogWeekstart.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A changed week start is saved and reported, then week data is rebuilt through
                // DataUtil with 4000 and a HomeFragment list is refreshed; there is no restart
                // here.
                weekstart_value.setText(weekstartstr[parseInt(weekstart)]);
                if (!weekstart.equals(UserSharedPreferences.getString("WEEKSTART"))) {
                    UserSharedPreferences.saveString("WEEKSTART", weekstart);
                    new SettingActivity().changeSetting(GeneralActivity.this, "5");
                    DataUtil.createInitialWeekData(4000, GeneralActivity.this);
                    new HomeFragment().listViewNotifyDataSetChanged3();
                }
            }
        });
        centerDialogDefault_duration.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                default_duration_value.setText(default_durationstr[parseInt(default_duration)]);
                if (!default_duration.equals(UserSharedPreferences.getString("ACTIONDURATIONTIME"))) {
                    UserSharedPreferences.saveString("ACTIONDURATIONTIME", default_duration);
                    new SettingActivity().changeSetting(GeneralActivity.this, "6");
                }
            }
        });
        centerDialogDefault_starttime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An unset value is shown as the first label but saved as "05:00", so later loads
                // find non-empty text.
                if (!"0".equals(default_starttime) && !"".equals(default_starttime) && !"00:00:00".equals(default_starttime)) {
                    default_starttime_value.setText(default_starttime);
                } else {
                    default_starttime_value.setText(default_starttimestr[0]);
                    default_starttime = "05:00";
                }
                if (!default_starttime.equals(UserSharedPreferences.getString("DAYSTARTTIME"))) {
                    UserSharedPreferences.saveString("DAYSTARTTIME", default_starttime);
                    new SettingActivity().changeSetting(GeneralActivity.this, "8");
                }
            }
        });
        centerDialogQuickcollect.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                quickcollect_value.setText(quickcollectstr[parseInt(quickcollect)]);
                // Indexes above 1 are projects: index 4 saves the id of projectBeans.get(2).
                // Indexes 0 and 1 are saved as the index itself, which is how init recognises the
                // inbox on the next load.
                if (parseInt(quickcollect) > 1) {
                    quickcollectTrue = String.valueOf(projectBeans.get(parseInt(quickcollect) - 2).getId());
                } else {
                    quickcollectTrue = quickcollect;
                }
                if (!quickcollectTrue.equals(UserSharedPreferences.getString("QUICKCOLLECT"))) {
                    UserSharedPreferences.saveString("QUICKCOLLECT", quickcollectTrue);
                    new SettingActivity().changeSetting(GeneralActivity.this, "7");
                }
            }
        });
    }

    @Override
    public void OnCenterItemClick(CenterDialogGeneral dialog, View view) {
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, rows open their dialogs, and switch images flip and save at
        // once.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.multilingual:
                centerDialogMultilingual.show();
                break;
            case R.id.indexflag:
                centerDialogIndexflag.show();
                break;
            case R.id.fontsize:
                centerDialogFontsize.show();
                break;
            case R.id.weekstart:
                centerDialogWeekstart.show();
                break;
            case R.id.default_duration:
                centerDialogDefault_duration.show();
                break;
            case R.id.default_starttime:
                centerDialogDefault_starttime.show();
                break;
            case R.id.holidaysimg:
                // The next state comes from the stored preference, not the image. Only a stored
                // "0" or empty value turns the switch on; any other value is saved as "0".
                if ("".equals(UserSharedPreferences.getString("HOLIDAY")) || "0".equals(UserSharedPreferences.getString("HOLIDAY"))) {
                    holidaysimg.setImageResource(R.mipmap.switch_on);
                    holiday = "1";
                } else {
                    holidaysimg.setImageResource(R.mipmap.switch_off);
                    holiday = "0";
                }
                UserSharedPreferences.saveString("HOLIDAY", holiday);
                break;
            // Toggles the same way as the holiday switch, then reports the change and refreshes a
            // HomeFragment list.
            case R.id.lunarflagimg:
                if ("".equals(UserSharedPreferences.getString("LUNARFLAG")) || "0".equals(UserSharedPreferences.getString("LUNARFLAG"))) {
                    lunarflagimg.setImageResource(R.mipmap.switch_on);
                    lunarflag = "1";
                } else {
                    lunarflagimg.setImageResource(R.mipmap.switch_off);
                    lunarflag = "0";
                }
                UserSharedPreferences.saveString("LUNARFLAG", lunarflag);
                new SettingActivity().changeSetting(GeneralActivity.this, "11");
                new HomeFragment().listViewNotifyDataSetChanged3();
                break;
            case R.id.quickcollect:
                centerDialogQuickcollect.show();
                break;
            // Toggles, saves and reports with code "10"; no list is refreshed.
            case R.id.appsoundimg:
                if ("".equals(UserSharedPreferences.getString("APPSOUND")) || "0".equals(UserSharedPreferences.getString("APPSOUND"))) {
                    appsoundimg.setImageResource(R.mipmap.switch_on);
                    appsound = "1";
                } else {
                    appsoundimg.setImageResource(R.mipmap.switch_off);
                    appsound = "0";
                }
                UserSharedPreferences.saveString("APPSOUND", appsound);
                new SettingActivity().changeSetting(GeneralActivity.this, "10");
                break;
            // After saving, a message delays the listViewSkipByTime call through mHandler by 100
            // ms instead of running it inline.
            case R.id.cycledisplayimg:
                if ("".equals(UserSharedPreferences.getString("CYCLEDISPLAY")) || "0".equals(UserSharedPreferences.getString("CYCLEDISPLAY"))) {
                    cycledisplayimg.setImageResource(R.mipmap.switch_on);
                    cycledisplay = "1";
                } else {
                    cycledisplayimg.setImageResource(R.mipmap.switch_off);
                    cycledisplay = "0";
                }
                UserSharedPreferences.saveString("CYCLEDISPLAY", cycledisplay);
                new SettingActivity().changeSetting(GeneralActivity.this, "9");
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 100);
                break;
            default:
                break;
        }
    }
}
