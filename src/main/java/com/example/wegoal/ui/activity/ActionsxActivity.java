/*
 * Edits one stored action in a single form. initData loads the row and seeds plain fields from it
 * and from the extras of the opened occurrence, and getView paints them. Each row's dialog writes
 * its choice back into those fields, or into public static fields that the shared dialog classes
 * set. finishAction validates the times, then either rewrites the whole action through saveAction
 * or stores a one-occurrence override through saveOccurrence. Both paths write the local database
 * first, then the schedule, sync and home list, and return the edited times. All times are epoch
 * seconds, and 0 means unset.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.ActionShowContactAdapter;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.CenterDialogMultiSelect;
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
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑已有的行动：名称、开始/截止/持续时间（可全天、农历）、提醒、重复（重复截止、重复起点）、忙碌程度、
 * 情境、委托、地点和描述。NewActionActivity 是它新建行动的孪生页，ChooseTimeActivity 是只选时间的孪生页，
 * 对话框相同：CenterDialogGeneral 类型 11 忙碌、12 提醒、13 重复、15 重复截止、16 重复起点、18 修改范围
 * 写本类的静态字段，CenterDialogMultiSelect 类型 2 写 contextid。
 * <p>
 * 由 ActionActivity、ActionFutureActivity、ActionInfoActivity、CollectActivity、CollectActivity2 以请求码 1
 * 打开，extras：actionid、idlocal、starttime、duetime（秒，打开的这一次的时间）、from、repeatno（第几次重复，
 * 0 为整个行动），收集箱两页另给 type 和 remindTime（它们正在改的类型和提醒）。完成时改本地库，
 * 有网时发 api/syncAction，没网时排进 SyncBean，以结果码 1 返回 actionidnew、starttime、duetime。
 * 从重复行动的某一次（repeatno 大于 0）打开时先问"仅此次还是全部"（position_update）：仅此次存成这一次的
 * 重复记录（时间、持续时间、描述），全部则按这一次的改动平移整个重复行动。
 */
public class ActionsxActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Is both the index into busystr and the value saved on the action, so the order of the busy
     * array is the stored encoding.
     */
    public static int busy;
    /**
     * Comma-separated context ids. applyFields copies them into the action, and saveOccurrence
     * compares them with the action as it was opened.
     */
    public static String contextid = "";
    /**
     * Is both the index into repeatfromdata and the stored repeat_from value. getView sets it to 0
     * or 1.
     */
    public static int position_cffrom;
    /**
     * 0 means never ending, 1 an end date and 2 a fixed count. getView derives it from Repeat_num
     * and sjc_jiezhi_repeat, and the repeat-end dialog writes it.
     */
    public static int position_chongfufinish;
    /**
     * Index into the remind list. 8 is the custom entry: it opens showRemind2 instead of taking a
     * fixed value.
     */
    public static int position_tixing;
    /**
     * Set to -1 just before the scope dialog opens, so a dismissal without any choice is told
     * apart from 0 (this occurrence) and 1 (all).
     */
    public static int position_update;
    /**
     * Index into the repeat list, and its meaning depends on sfnls because the lunar list differs.
     * For example, 3 is yearly in the lunar list but monthly in the solar one.
     */
    public static int repeat;

    /**
     * The row being edited. Location changes and applyFields write into it directly before it is
     * saved.
     */
    private ActionBean action;
    /**
     * 打开时的行动，用来判断仅此次修改时行动本身的字段有没有改
     */
    private ActionBean oldAction;
    /**
     * The raw extras. Either may be missing or non-numeric, and initData falls back from one to
     * the other.
     */
    private String actionid, idlocal;
    /**
     * The times of the opened occurrence. saveAction shifts a repeating series by the difference
     * between these and the edited times, and saveOccurrence records them as the original times.
     */
    private long oldStart, oldDue, repeatno;
    /**
     * The action type, which the type extra can override. Type 4 hides the delegation row and
     * clears contacts on save.
     */
    private int type;

    private EditText actionname;
    private RelativeLayout rel_delete, rel_delete1, rel_delete2, rel_delete3, rel_delete4;
    private RelativeLayout kaishi, jiezhi, cxsj1, tixing, chongfu, cfjiezhi, cffrom, quantian;
    private RelativeLayout jt, mt, zdy, choosecontext, chooseadd, choosecontact, description, rbusy;
    private LinearLayout createaction_cf, createaction_qt, cfzj;
    private ImageView collectbox_switch, im_jt1, im_jt2, im_mt1, im_mt2;
    private TextView tv_kaishi, tv_jiezhi, tv_cxsj, tv_tixing, tv_chongfu, tv_cfjiezhi, tv_cffrom, tv_zdy;
    private TextView nong1, nong2, choosecontexttext, chooseaddtext, choosecontacttext, description_text, busy_value;
    private View weituoline;
    private ExpandableGridView grid_view;

    /**
     * Weekday names with Sunday first, indexed by Calendar.DAY_OF_WEEK − 1 and by
     * DataUtil.getWeek.
     */
    private String[] weeks;
    private String[] repeatdata;
    private String[] repeatdata2;
    private String[] repeatdatafinish;
    private String[] repeatfromdata;
    private String[] busystr;
    private String[] remindstr;
    /**
     * Passed as the id list to every CenterDialogGeneral here; it is empty.
     */
    private int[] listens = new int[]{};

    /**
     * 时间都是秒，0 表示没有
     */
    private long sjc_kaishi, sjc_jiezhi, sjc_kaishiall, sjc_jiezhiall, sjc_jiezhi_repeat;
    /**
     * Duration in seconds. When it is non-zero, picking a start or confirming the duration dialog
     * sets the due time to start plus duration.
     */
    private long cxsj_zh;
    /**
     * The all-day switch. While it is on, the day span is kept in sjc_kaishiall and sjc_jiezhiall,
     * and finishAction copies those over the timed fields.
     */
    private boolean kgzt = false;
    /**
     * 1 when dates are lunar. It decides how dates are shown, how the picker converts and which
     * repeat list is offered, and applyFields saves it as the action's lunar flag.
     */
    private int sfnls = 0;
    /**
     * Whether the lunar month last loaded into the picker is a leap month. It is set from lunar[6]
     * and passed to lunarToSolar when converting back.
     */
    private boolean run = false;
    /**
     * Remind offset in seconds, kept as text: "0" means none and "1" means at the start. For
     * all-day actions showRemindAllDay stores the seconds from the chosen hour to the end of that
     * day, plus whole days before.
     */
    private String tixingh = "0";
    /**
     * The repeat cycle: "" for none, or d, w, m or y. The empty string is what every check treats
     * as not repeating.
     */
    private String chongfuh = "";
    /**
     * The repeat interval as text. A value above 1 on a solar action makes getView select the
     * custom entry.
     */
    private String repeat_every = "0";
    /**
     * Weekly rules store day indices, each followed by "|". Monthly rules store "-1" for month
     * end. All other rules store "".
     */
    private String repeat_week = "";
    /**
     * "-1" means never ending, and a positive value limits the count. Picking an end date stores
     * "0" here.
     */
    private String Repeat_num = "-1";
    private String repeat_from = "0";
    /**
     * Comma-separated contact ids with the outer commas trimmed; a stored "0" becomes "".
     */
    private String contactid = "";
    /**
     * The description as HTML. It is shown through Html.fromHtml but saved unchanged.
     */
    private String desc = "";
    private boolean[] multi_week = {false, false, false, false, false, false, false};// 0~6代表周日~周六的重复
    /**
     * The monthly choice: [0] same day of month, [1] month end. getView makes exactly one of them
     * true.
     */
    private boolean[] multi_yue = {true, false};
    /**
     * The parts of an all-day reminder: qttq1 is the seconds from the chosen hour to the end of
     * the day, qttq2 the whole days before. qttqxs1 and qttqxs2 hold their labels.
     */
    private int qttq1 = 0;
    private int qttq2 = 0;
    private String qttqxs1 = "";
    private String qttqxs2 = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_actionsx_edit);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // The arrays are loaded before getView, which indexes busystr, repeatfromdata and weeks.
        weeks = getResources().getStringArray(R.array.weeksa);
        repeatdata = getResources().getStringArray(R.array.repeatdata);
        repeatdata2 = getResources().getStringArray(R.array.repeatdata2);
        repeatdatafinish = getResources().getStringArray(R.array.repeatdatafinish);
        repeatfromdata = getResources().getStringArray(R.array.repeatfromdata);
        busystr = getResources().getStringArray(R.array.busy);
        initView();
        // Without a row there is nothing to edit, so the screen closes before getView would touch
        // a null action.
        if (!initData()) {
            ToastUtil.showLong("此数据已丢失或删除");
            finish();
            return;
        }
        getView();
        init();
        // Keeps the keyboard hidden when the form opens, even though the name field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        actionname = (EditText) findViewById(R.id.createaction_actionname);
        rel_delete = (RelativeLayout) findViewById(R.id.rel_delete);
        rel_delete1 = (RelativeLayout) findViewById(R.id.rel_delete1);
        rel_delete2 = (RelativeLayout) findViewById(R.id.rel_delete2);
        rel_delete3 = (RelativeLayout) findViewById(R.id.rel_delete3);
        rel_delete4 = (RelativeLayout) findViewById(R.id.rel_delete4);
        quantian = (RelativeLayout) findViewById(R.id.createaction_time_qt);
        kaishi = (RelativeLayout) findViewById(R.id.createaction_time_kaishi);
        jiezhi = (RelativeLayout) findViewById(R.id.createaction_time_jiezhi);
        cxsj1 = (RelativeLayout) findViewById(R.id.createaction_repeat_cxsj);
        jt = (RelativeLayout) findViewById(R.id.createaction_time_jt);
        mt = (RelativeLayout) findViewById(R.id.createaction_time_mt);
        zdy = (RelativeLayout) findViewById(R.id.createaction_time_zdy);
        tixing = (RelativeLayout) findViewById(R.id.tixing);
        chongfu = (RelativeLayout) findViewById(R.id.createaction_repeat_chongfu);
        cfjiezhi = (RelativeLayout) findViewById(R.id.createaction_repeat_jzsj);
        cffrom = (RelativeLayout) findViewById(R.id.createaction_repeat_cffrom);
        choosecontext = (RelativeLayout) findViewById(R.id.choosecontext);
        chooseadd = (RelativeLayout) findViewById(R.id.chooseadd);
        choosecontact = (RelativeLayout) findViewById(R.id.chooseweituo);
        description = (RelativeLayout) findViewById(R.id.description);
        rbusy = (RelativeLayout) findViewById(R.id.busy);
        createaction_cf = (LinearLayout) findViewById(R.id.createaction_cf);
        createaction_qt = (LinearLayout) findViewById(R.id.createaction_qt);
        cfzj = (LinearLayout) findViewById(R.id.createaction_repeat_cfzujian);
        collectbox_switch = (ImageView) findViewById(R.id.collectbox_switch);
        im_jt1 = (ImageView) findViewById(R.id.createaction_time_img_jt_nocheck);
        im_jt2 = (ImageView) findViewById(R.id.createaction_time_img_jt_check);
        im_mt1 = (ImageView) findViewById(R.id.createaction_time_img_mt_nocheck);
        im_mt2 = (ImageView) findViewById(R.id.createaction_time_img_mt_check);
        tv_kaishi = (TextView) findViewById(R.id.createaction_time_tv_kaishi);
        tv_jiezhi = (TextView) findViewById(R.id.createaction_time_tv_jiezhi);
        tv_cxsj = (TextView) findViewById(R.id.createaction_repeat_tv_cxsj);
        tv_tixing = (TextView) findViewById(R.id.createaction_tv_tixing);
        tv_chongfu = (TextView) findViewById(R.id.createaction_repeat_tv_chongfu);
        tv_cfjiezhi = (TextView) findViewById(R.id.createaction_repeat_tv_jzsj);
        tv_cffrom = (TextView) findViewById(R.id.createaction_repeat_tv_cffrom);
        tv_zdy = (TextView) findViewById(R.id.createaction_time_tv_zdy);
        nong1 = (TextView) findViewById(R.id.nong1);
        nong2 = (TextView) findViewById(R.id.nong2);
        choosecontexttext = (TextView) findViewById(R.id.choosecontexttext);
        chooseaddtext = (TextView) findViewById(R.id.chooseaddtext);
        choosecontacttext = (TextView) findViewById(R.id.chooseweituotext);
        description_text = (TextView) findViewById(R.id.description_text);
        busy_value = (TextView) findViewById(R.id.busy_value);
        weituoline = findViewById(R.id.weituoline);
        grid_view = (ExpandableGridView) findViewById(R.id.grid_view);
    }

    /**
     * 按 id 找行动，找不到再按本地 id 找；时间取自 extras（打开的这一次），其余取自行动，
     * 这一次有自己的重复记录时描述和持续时间以它为准
     */
    private boolean initData() {
        Bundle bundle = getIntent().getExtras();
        actionid = bundle.getString("actionid");
        idlocal = bundle.getString("idlocal");
        try {
            // Long.parseLong throws on a null or non-numeric id, which drops into the catch and
            // the local-id lookup. A numeric id with no row also falls back to the local id. If
            // both fail, action is null.
            action = SQL.getInstance().getAction(Long.parseLong(actionid));
            if (action == null) {
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            }
        } catch (Exception e) {
            try {
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            } catch (Exception e1) {
                action = null;
            }
        }
        if (action == null) {
            return false;
        }
        // Taken before any field is applied, so saveOccurrence can tell which of the action's own
        // fields the user changed.
        oldAction = new ActionBean(action);
        // For a repeating action the extras hold this occurrence's times, which differ from the
        // stored first times. Missing or non-numeric extras fall back to the action's own times.
        oldStart = parseLong(bundle.getString("starttime"), action.getStartTime());
        oldDue = parseLong(bundle.getString("duetime"), action.getDueTime());
        repeatno = parseLong(bundle.getString("repeatno"), 0);
        type = action.getType();
        // Only the collect-box screens pass type. Text that cannot be parsed keeps the action's
        // own type.
        if (bundle.getString("type") != null) {
            type = (int) parseLong(bundle.getString("type"), type);
        }
        // The remindTime extra wins when present; otherwise the action's own reminder is used.
        tixingh = String.valueOf(bundle.getLong("remindTime", action.getRemindTime()));

        sjc_kaishi = oldStart;
        sjc_jiezhi = oldDue;
        cxsj_zh = action.getDurationTime();
        sfnls = action.getLunarFlag();
        chongfuh = action.getCycle();
        repeat_every = String.valueOf(action.getRepeat_every());
        repeat_week = action.getRepeat_week();
        sjc_jiezhi_repeat = action.getRepeat_Duetime();
        Repeat_num = String.valueOf(action.getRepeat_num());
        repeat_from = String.valueOf(action.getRepeat_from());
        busy = action.getBusy();
        contextid = action.getContextId();
        contactid = trimComma(action.getContactId());
        if ("0".equals(contactid)) {
            contactid = "";
        }
        desc = action.getDescription();
        // An override row exists only for a repetition of a repeating action. Its non-empty
        // description and its parseable duration replace the action's values; an empty description
        // or a bad duration keeps them.
        if (repeatno > 0 && !"".equals(chongfuh)) {
            ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, repeatno);
            if (actionRepeatBean != null) {
                if (actionRepeatBean.getDescription() != null && !"".equals(actionRepeatBean.getDescription())) {
                    desc = actionRepeatBean.getDescription();
                }
                cxsj_zh = parseLong(actionRepeatBean.getDurationTime(), cxsj_zh);
            }
        }
        // 同一天的 00:00:00 到 23:59:59 是全天
        if (sjc_kaishi > 0 && sjc_jiezhi > 0 && sjc_jiezhi - sjc_kaishi == 86399
                && sjc_kaishi == DataUtil.timeToNowTime(sjc_kaishi * 1000) / 1000) {
            // For example, a start at 00:00:00 and a due time at 23:59:59 of the same day differ
            // by 86399 seconds, and the start equals its day's start. The form then opens in
            // all-day mode with both all-day times already set.
            kgzt = true;
            sjc_kaishiall = sjc_kaishi;
            sjc_jiezhiall = sjc_jiezhi;
        }
        return true;
    }

    /**
     * Returns def for null, empty or non-numeric text instead of throwing, so bad extras never
     * stop the screen.
     */
    private long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 去掉首尾各一个逗号：",12,34," 变成 "12,34"
     */
    private String trimComma(String s) {
        // Turns null into "", so callers can split and compare without null checks. Only one comma
        // is removed from each end, so ",,5" becomes ",5".
        if (s == null) {
            return "";
        }
        if (s.length() > 0 && s.substring(0, 1).equals(",")) {
            s = s.substring(1);
        }
        if (s.length() > 0 && s.substring(s.length() - 1).equals(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    private void getView() {
        actionname.setText(action.getName());
        actionname.setSelection(actionname.getText().length());
        rel_delete.setVisibility(actionname.getText().length() > 0 ? View.VISIBLE : View.GONE);
        if (kgzt) {
            collectbox_switch.setImageResource(R.mipmap.switch_on);
            createaction_qt.setVisibility(View.VISIBLE);
            createaction_cf.setVisibility(View.GONE);
            // In all-day mode only the date is shown, formatted by dateText according to sfnls.
            tv_zdy.setText(dateText(sjc_kaishiall));
        } else {
            collectbox_switch.setImageResource(R.mipmap.switch_off);
            createaction_qt.setVisibility(View.GONE);
            createaction_cf.setVisibility(View.VISIBLE);
        }
        changestarttime();
        changeduetime();
        tv_cxsj.setText(durText(cxsj_zh));
        rel_delete3.setVisibility(cxsj_zh > 0 ? View.VISIBLE : View.GONE);
        // 有开始时间（或全天）才有提醒和重复
        boolean hasStart = sjc_kaishi > 0 || kgzt;
        tixing.setVisibility(hasStart ? View.VISIBLE : View.GONE);
        chongfu.setVisibility(hasStart ? View.VISIBLE : View.GONE);
        tv_tixing.setText(remindText(parseLong(tixingh, 0)));
        // Maps the stored seconds to a list index. A value not in the list selects the custom
        // entry, 8.
        position_tixing = remindPosition(tixingh);
        // Turns the stored cycle into a dialog index. The lunar and solar lists differ, so "m" is
        // 1 in the lunar list and 3 in the solar one.
        switch (chongfuh) {
            case "d":
                repeat = 1;
                break;
            case "w":
                repeat = 2;
                break;
            case "m":
                repeat = sfnls == 1 ? 1 : 3;
                break;
            case "y":
                repeat = sfnls == 1 ? 3 : 4;
                break;
            default:
                repeat = 0;
                break;
        }
        // A solar interval above 1 overrides the index with custom (5): every 2 weeks shows as
        // custom, not weekly. Lunar actions keep their plain index whatever the interval.
        if (Integer.parseInt(repeat_every) > 1 && sfnls == 0) {
            repeat = 5;
        }
        // Weekday i is selected when repeat_week contains "i|". For example "1|3|" selects indices
        // 1 and 3. Non-weekly actions clear all seven.
        for (int i = 0; i < multi_week.length; i++) {
            multi_week[i] = "w".equals(chongfuh) && repeat_week != null && repeat_week.contains(i + "|");
        }
        // Month end is chosen only when repeat_week is exactly "-1". Anything else, null included,
        // means the same day of month.
        multi_yue[0] = !"-1".equals(repeat_week);
        multi_yue[1] = "-1".equals(repeat_week);
        tv_chongfu.setText(ChangeCycle(chongfuh, Integer.parseInt(repeat_every), repeat_week == null ? "" : repeat_week));
        cfzj.setVisibility("".equals(chongfuh) ? View.GONE : View.VISIBLE);
        // A positive count wins over an end date. With neither set, the rule is shown as never
        // ending and the clear button is hidden.
        if (Integer.parseInt(Repeat_num) > 0) {
            position_chongfufinish = 2;
            tv_cfjiezhi.setText("限定次数:" + Repeat_num + "次");
        } else if (sjc_jiezhi_repeat > 0) {
            position_chongfufinish = 1;
            tv_cfjiezhi.setText(dateText(sjc_jiezhi_repeat));
        } else {
            position_chongfufinish = 0;
            tv_cfjiezhi.setText("");
        }
        rel_delete4.setVisibility(position_chongfufinish != 0 ? View.VISIBLE : View.GONE);
        // Any repeat_from other than 1 is shown and kept as 0.
        position_cffrom = Integer.parseInt(repeat_from) == 1 ? 1 : 0;
        tv_cffrom.setText(repeatfromdata[position_cffrom]);
        // Keeps the array index in range when the stored busy value lies outside the list.
        if (busy < 0 || busy >= busystr.length) {
            busy = 0;
        }
        busy_value.setText(busystr[busy]);
        setContextText();
        chooseaddtext.setText(action.getLocationName());
        showContacts();
        // Html.fromHtml strips the markup for display only; desc keeps the HTML that will be
        // saved.
        description_text.setText(Html.fromHtml(desc).toString().trim());
    }

    private void init() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        // Every id here is routed to onClick. Each must exist in activity_actionsx_edit, or
        // findViewById returns null and setOnClickListener throws.
        int[] ids = {R.id.rel_delete, R.id.rel_delete1, R.id.rel_delete2, R.id.rel_delete3, R.id.rel_delete4,
                R.id.collectbox_switch, R.id.createaction_time_kaishi, R.id.createaction_time_jiezhi,
                R.id.createaction_repeat_cxsj, R.id.createaction_time_jt, R.id.createaction_time_mt,
                R.id.createaction_time_zdy, R.id.tixing, R.id.createaction_repeat_chongfu,
                R.id.createaction_repeat_jzsj, R.id.createaction_repeat_cffrom, R.id.choosecontext, R.id.chooseadd,
                R.id.chooseweituo, R.id.description, R.id.busy};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        actionname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rel_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                finishAction();
                break;
            case R.id.rel_delete:
                actionname.setText("");
                break;
            case R.id.rel_delete1:
                // 清掉开始时间也就没有了提醒
                sjc_kaishi = 0;
                changestarttime();
                tixing.setVisibility(View.GONE);
                break;
            case R.id.rel_delete2:
                // Only the due time and its label are cleared. The duration is kept, so a start
                // picked later sets the due time again.
                sjc_jiezhi = 0;
                changeduetime();
                break;
            case R.id.rel_delete3:
                cxsj_zh = 0;
                tv_cxsj.setText("");
                rel_delete3.setVisibility(View.GONE);
                break;
            case R.id.rel_delete4:
                // Clears all three forms of the repeat end together (date, count and dialog
                // index), so they cannot disagree.
                sjc_jiezhi_repeat = 0;
                Repeat_num = "-1";
                position_chongfufinish = 0;
                tv_cfjiezhi.setText("");
                rel_delete4.setVisibility(View.GONE);
                break;
            case R.id.collectbox_switch:
                if (!kgzt) {
                    collectbox_switch.setImageResource(R.mipmap.switch_on);
                    createaction_qt.setVisibility(View.VISIBLE);
                    createaction_cf.setVisibility(View.GONE);
                    kgzt = true;
                    // Seeds the all-day date only while none is set, from the start date if there
                    // is one or else today. Later toggles keep the earlier choice.
                    if (sjc_kaishiall == 0) {
                        setAllDay(sjc_kaishi > 0 ? sjc_kaishi : System.currentTimeMillis() / 1000);
                    }
                    tixing.setVisibility(View.VISIBLE);
                    chongfu.setVisibility(View.VISIBLE);
                } else {
                    collectbox_switch.setImageResource(R.mipmap.switch_off);
                    createaction_qt.setVisibility(View.GONE);
                    createaction_cf.setVisibility(View.VISIBLE);
                    kgzt = false;
                    // Leaving all-day mode shows reminder and repeat only if a timed start exists.
                    tixing.setVisibility(sjc_kaishi > 0 ? View.VISIBLE : View.GONE);
                    chongfu.setVisibility(sjc_kaishi > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.createaction_time_kaishi:
                showDateDialog(0);
                break;
            case R.id.createaction_time_jiezhi:
                showDateDialog(1);
                break;
            case R.id.createaction_time_zdy:
                showDateDialog(2);
                break;
            case R.id.createaction_time_jt:
                // setAllDay first clears both the today and tomorrow marks, so the mark set after
                // it is the only one shown.
                setAllDay(System.currentTimeMillis() / 1000);
                im_jt1.setVisibility(View.GONE);
                im_jt2.setVisibility(View.VISIBLE);
                break;
            case R.id.createaction_time_mt:
                setAllDay(System.currentTimeMillis() / 1000 + 86400);
                im_mt1.setVisibility(View.GONE);
                im_mt2.setVisibility(View.VISIBLE);
                break;
            case R.id.createaction_repeat_cxsj:
                showDuration();
                break;
            case R.id.tixing:
                // All-day actions use a day-and-hour reminder; timed actions use an offset before
                // the start.
                if (kgzt) {
                    showRemindAllDay();
                } else {
                    showRemind();
                }
                break;
            case R.id.createaction_repeat_chongfu:
                showRepeatType();
                break;
            case R.id.createaction_repeat_jzsj:
                showRepeatDue();
                break;
            case R.id.createaction_repeat_cffrom:
                CenterDialogGeneral centerDialogCffrom = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_cffrom), repeatfromdata, 16);
                centerDialogCffrom.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dialog has written position_cffrom by now, so copying it here makes
                        // repeat_from follow the choice.
                        repeat_from = String.valueOf(position_cffrom);
                        tv_cffrom.setText(repeatfromdata[position_cffrom]);
                    }
                });
                centerDialogCffrom.show();
                break;
            case R.id.busy:
                CenterDialogGeneral centerDialogBusy = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(busy), busystr, 11);
                centerDialogBusy.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The dialog has already written busy before it is dismissed, so only the
                        // label needs updating.
                        busy_value.setText(busystr[busy]);
                    }
                });
                centerDialogBusy.show();
                break;
            case R.id.choosecontext:
                showContexts();
                break;
            case R.id.chooseadd: {
                Intent intent = new Intent(this, SelectAddressActivity.class);
                Bundle bundle = new Bundle();
                // The address page gets the current location and returns its choice with result
                // code 4.
                bundle.putString("address", action.getLocationName());
                bundle.putString("locationX", action.getLocationX());
                bundle.putString("locationY", action.getLocationY());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.chooseweituo: {
                Intent intent = new Intent(this, CollectActionEditContactActivity.class);
                Bundle bundle = new Bundle();
                // Passes the selected ids together with the current, unsaved name and times. The
                // contact page answers with result code 5.
                bundle.putString("id", contactid);
                bundle.putString("name", actionname.getText().toString());
                bundle.putString("starttime", String.valueOf(sjc_kaishi));
                bundle.putString("duetime", String.valueOf(sjc_jiezhi));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.description: {
                Intent intent = new Intent(this, CollectActionEditDescriptionActivity.class);
                Bundle bundle = new Bundle();
                // The description page answers with result code 3.
                bundle.putString("desc", desc);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 打开的几页都用请求码 1，按结果码分：3 描述，4 地点，5 联系人
        switch (resultCode) {
            // A page closed with back returns a code that falls to default, and its data may be
            // null. So data is read only for codes 3, 4 and 5.
            case 3:
                desc = data.getStringExtra("desc");
                description_text.setText(Html.fromHtml(desc).toString().trim());
                break;
            case 4: {
                String address = data.getStringExtra("address");
                String locationX = data.getStringExtra("locationX");
                String locationY = data.getStringExtra("locationY");
                // An empty or "无" address clears the coordinates, so no position is left behind a
                // removed location.
                if ("".equals(address) || "无".equals(address)) {
                    locationX = "";
                    locationY = "";
                }
                chooseaddtext.setText(address);
                // The location goes straight into action rather than a form field, so both save
                // paths keep it. saveOccurrence compares it with oldAction.
                action.setLocationName(address);
                action.setLocationX(locationX);
                action.setLocationY(locationY);
                break;
            }
            case 5:
                contactid = trimComma(data.getStringExtra("contactid"));
                if ("0".equals(contactid)) {
                    contactid = "";
                }
                showContacts();
                break;
            default:
                break;
        }
    }

    /**
     * 委托的联系人显示成头像网格；重复行动和提醒不能委托，这一行隐藏
     */
    private void showContacts() {
        // Also called after the repeat type changes, so choosing a repeat hides the row at once.
        if (!"".equals(chongfuh) || type == 4) {
            choosecontact.setVisibility(View.GONE);
            weituoline.setVisibility(View.GONE);
            return;
        }
        choosecontact.setVisibility(View.VISIBLE);
        weituoline.setVisibility(View.VISIBLE);
        if ("".equals(contactid)) {
            choosecontacttext.setVisibility(View.VISIBLE);
            grid_view.setVisibility(View.GONE);
            return;
        }
        choosecontacttext.setVisibility(View.GONE);
        grid_view.setVisibility(View.VISIBLE);
        List<CollectActionEditContextListBean> plist = new ArrayList<>();
        // Blank, non-numeric and 0 entries are skipped: "12,x,0,7" shows contacts 12 and 7.
        for (String s : contactid.split(",")) {
            int id;
            try {
                id = Integer.parseInt(s);
            } catch (Exception e) {
                continue;
            }
            if (id == 0) {
                continue;
            }
            // Stays 0 when the lookup throws, and that 0 is what the adapter gets as the contact
            // id.
            long c_contactid = 0;
            try {
                c_contactid = SQL.getInstance().getContactIdById(id);
            } catch (Exception e) {
            }
            plist.add(new CollectActionEditContextListBean(SQL.getInstance().getContactNameByContactId(id), String.valueOf(c_contactid), String.valueOf(id), 1));
        }
        grid_view.setAdapter(new ActionShowContactAdapter(this, plist));
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any avatar reopens the contact picker, as if the row itself had been
                // tapped.
                onClick(choosecontact);
            }
        });
    }

    private void showContexts() {
        // Builds three parallel arrays with the same index: names, ids and descriptions. The
        // multi-select dialog writes the chosen ids into contextid, and setContextText repaints
        // when it is dismissed.
        List<ContextBean> list = SQL.getInstance().selectAllContexts();
        String[] focuscontextstr = new String[list.size()];
        String[] focuscontextidstr = new String[list.size()];
        String[] focuscontextlocationstr = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            focuscontextstr[i] = list.get(i).getContextName();
            focuscontextidstr[i] = String.valueOf(list.get(i).getId());
            focuscontextlocationstr[i] = list.get(i).getDescription();
        }
        CenterDialogMultiSelect centerDialogFocusContext = new CenterDialogMultiSelect(this, R.layout.multiselect_item,
                new int[]{R.id.ok, R.id.cancel}, contextid, focuscontextidstr, focuscontextstr, focuscontextlocationstr, 2);
        centerDialogFocusContext.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setContextText();
            }
        });
        centerDialogFocusContext.show();
    }

    /**
     * contextid 是逗号分隔的情境 id，已删掉的跳过
     */
    private void setContextText() {
        StringBuilder text = new StringBuilder();
        if (contextid != null) {
            for (String id : contextid.split(",")) {
                try {
                    // A non-numeric id, or a context that can no longer be found, throws and is
                    // skipped. The label therefore joins, with commas, only the contexts that
                    // still exist.
                    String name = SQL.getInstance().getContext(Long.parseLong(id)).getContextName();
                    if (text.length() > 0) {
                        text.append(",");
                    }
                    text.append(name);
                } catch (Exception e) {
                }
            }
        }
        choosecontexttext.setText(text.toString());
    }

    /**
     * 日期（和时间）对话框。which：0 开始时间，1 截止时间，2 全天的自定义日期，3 重复截止日期。
     * 农历开关切换 sfnls，选择器里是农历时确定时先换回公历
     */
    private void showDateDialog(final int which) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View layout = View.inflate(this, R.layout.datetimepicker, null);
        final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.dpPicker);
        final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.tpPicker);
        final TextView dptext = (TextView) layout.findViewById(R.id.dptext);
        final ImageView nl_switch = (ImageView) layout.findViewById(R.id.nl_switch);
        builder.setContentView(layout);
        timePicker.setIs24HourView(true);
        // The date-only modes (all-day date and repeat end) hide the time picker. Its value is
        // still read on confirm but then replaced by setAllDay or the 23:59:59 end.
        if (which >= 2) {
            timePicker.setVisibility(View.GONE);
        }
        // Indexed by which, so the order here must match the mode numbers. An unset time, 0, opens
        // the picker on now.
        long[] initial = {sjc_kaishi, sjc_jiezhi, sjc_kaishiall, sjc_jiezhi_repeat};
        final Calendar cal = Calendar.getInstance();
        if (initial[which] > 0) {
            cal.setTimeInMillis(initial[which] * 1000);
        }
        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        final DatePicker.OnDateChangedListener listener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dptext.setText(pickerText(year, monthOfYear, dayOfMonth));
            }
        };
        // In lunar mode the picker holds the lunar year, 0-based month and day from ChinaDate. run
        // keeps the leap flag needed to convert the date back.
        if (sfnls == 1) {
            nl_switch.setImageResource(R.mipmap.switch_on);
            long[] lunar = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            run = (int) lunar[6] == 1;
            datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], listener);
        } else {
            nl_switch.setImageResource(R.mipmap.switch_off);
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), listener);
        }
        dptext.setText(pickerText(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));
        nl_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current date is converted to solar using the mode it was in before the flip,
                // then reloaded in the other mode, so the same day stays selected. The flip
                // changes sfnls for the whole form, not only this dialog.
                int[] solar = pickerSolar(datePicker);
                if (sfnls == 0) {
                    sfnls = 1;
                    nl_switch.setImageResource(R.mipmap.switch_on);
                    long[] lunar = ChinaDate.calElement(solar[0], solar[1], solar[2]);
                    run = (int) lunar[6] == 1;
                    datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], listener);
                } else {
                    sfnls = 0;
                    nl_switch.setImageResource(R.mipmap.switch_off);
                    datePicker.init(solar[0], solar[1] - 1, solar[2], listener);
                }
                dptext.setText(pickerText(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()));
            }
        });
        String[] titles = {getResources().getString(R.string.settingstarttime), getResources().getString(R.string.settingduetime),
                getResources().getString(R.string.zdy), "重复截止"};
        builder.setTitle(titles[which]);
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                int[] solar = pickerSolar(datePicker);
                Calendar c = Calendar.getInstance();
                // Seconds and milliseconds are zeroed, so stored times are whole minutes.
                c.set(solar[0], solar[1] - 1, solar[2], timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                c.set(Calendar.MILLISECOND, 0);
                long time = c.getTimeInMillis() / 1000;
                switch (which) {
                    case 0:
                        sjc_kaishi = time;
                        // 有持续时间时截止时间跟着开始时间走
                        if (cxsj_zh != 0) {
                            sjc_jiezhi = sjc_kaishi + cxsj_zh;
                        }
                        // Picking a start makes reminder and repeat available.
                        tixing.setVisibility(View.VISIBLE);
                        chongfu.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        sjc_jiezhi = time;
                        break;
                    case 2:
                        setAllDay(time);
                        break;
                    case 3:
                        // The repeat end is moved to 23:59:59 of the chosen day, so an occurrence
                        // on that day is still before the end. Repeat_num "0" marks the date form
                        // of the end.
                        c.set(Calendar.HOUR_OF_DAY, 23);
                        c.set(Calendar.MINUTE, 59);
                        c.set(Calendar.SECOND, 59);
                        sjc_jiezhi_repeat = c.getTimeInMillis() / 1000;
                        Repeat_num = "0";
                        tv_cfjiezhi.setText(dateText(sjc_jiezhi_repeat));
                        rel_delete4.setVisibility(View.VISIBLE);
                        break;
                }
                // Both labels are refreshed in every mode, because a new start can move the due
                // time and the lunar switch changes the format.
                changestarttime();
                changeduetime();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                dialog.dismiss();
            }
        });
        builder.create(1).show();
    }

    /**
     * 选择器上的日期换成公历的年、月（1 起）、日
     */
    private int[] pickerSolar(DatePicker datePicker) {
        // Relies on run from the last lunar load, so it must be called while the picker still
        // holds that lunar date.
        if (sfnls == 1) {
            return LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
        }
        return new int[]{datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()};
    }

    private String pickerText(int year, int monthOfYear, int dayOfMonth) {
        if (sfnls == 1) {
            // The weekday comes from the converted solar date, because Calendar cannot take lunar
            // fields.
            int[] greg = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);
            Calendar c = Calendar.getInstance();
            c.set(greg[0], greg[1] - 1, greg[2]);
            return year + getResources().getString(R.string.year) + (run ? "\u95f0" : "") + Util.getLunarNameOfMonth(monthOfYear + 1)
                    + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
        }
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        // monthOfYear is 0-based as DatePicker gives it, hence the +1 in the text.
        return year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth
                + getResources().getString(R.string.date) + "  " + weeks[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 一天的日期：公历 "yyyy-MM-dd"，农历 "X年X月X"
     */
    private String dateText(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000);
        // Reads sfnls when called, so after the lunar switch flips, labels change only when they
        // are drawn again.
        if (sfnls == 1) {
            long[] lunar = ChinaDate.calElement(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            return (int) lunar[0] + getResources().getString(R.string.year) + ((int) lunar[6] == 1 ? "闰" : "")
                    + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]);
        }
        // %02d pads the month and day to two digits. Callers check for an unset 0 before calling.
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private String timeText(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000);
        // Appends HH:mm and the weekday, using DataUtil.getWeek's result as the index into weeks.
        return dateText(time) + String.format(" %02d:%02d ", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))
                + weeks[DataUtil.getWeek(time * 1000)];
    }

    private void changestarttime() {
        tv_kaishi.setText(sjc_kaishi == 0 ? "" : timeText(sjc_kaishi));
        rel_delete1.setVisibility(sjc_kaishi == 0 ? View.GONE : View.VISIBLE);
        // The lunar badge shows only for a set time in lunar mode.
        nong1.setVisibility(sfnls == 1 && sjc_kaishi != 0 ? View.VISIBLE : View.GONE);
    }

    private void changeduetime() {
        tv_jiezhi.setText(sjc_jiezhi == 0 ? "" : timeText(sjc_jiezhi));
        rel_delete2.setVisibility(sjc_jiezhi == 0 ? View.GONE : View.VISIBLE);
        nong2.setVisibility(sfnls == 1 && sjc_jiezhi != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 全天：那一天的 00:00:00 到 23:59:59
     */
    private void setAllDay(long time) {
        // The end is start + 86399 seconds, the exact span initData tests to reopen a saved action
        // in all-day mode.
        sjc_kaishiall = DataUtil.timeToNowTime(time * 1000) / 1000;
        sjc_jiezhiall = sjc_kaishiall + 24 * 60 * 60 - 1;
        // Clears both the today and tomorrow marks; the today and tomorrow handlers set their own
        // mark after this call.
        im_jt1.setVisibility(View.VISIBLE);
        im_jt2.setVisibility(View.GONE);
        im_mt1.setVisibility(View.VISIBLE);
        im_mt2.setVisibility(View.GONE);
        tv_zdy.setText(dateText(sjc_kaishiall));
    }

    /**
     * 持续时间（秒）显示成 "N小时 M分钟"，0 为空
     */
    private String durText(long dur) {
        String strdur = "";
        // For example, 5400 seconds gives the 1-hour part plus a 30-minute part, 3600 gives only
        // the hour part, and 0 gives "".
        if (dur / 3600 > 0) {
            strdur += dur / 3600 + "\u5c0f\u65f6 ";
        }
        // The minute part is added only when something is left after whole hours. Leftover seconds
        // truncate, so 3630 adds a 0-minute part.
        if ((dur / 3600) * 3600 < dur) {
            strdur += (dur - (dur / 3600) * 3600) / 60 + "\u5206\u949f";
        }
        return strdur;
    }

    /**
     * 持续时间：每次加减 5 分钟、半小时或一小时，不超过一天（有开始时间时不超过开始那天的结束）
     */
    private void showDuration() {
        final AlertDialog dialog3 = new AlertDialog.Builder(this).create();
        dialog3.show();
        Window window = dialog3.getWindow();
        window.setContentView(R.layout.cxsjdialog);
        final TextView durtimestr = (TextView) window.findViewById(R.id.durtimestr);
        durtimestr.setText("\u6301\u7eed\u65f6\u95f4\uff1a" + (cxsj_zh == 0 ? "0\u5206\u949f" : durText(cxsj_zh)));
        int[] buttons = {R.id.addminute, R.id.removeminute, R.id.addhalf, R.id.removehalf, R.id.addhour, R.id.removehour};
        final int[] steps = {5 * 60, -5 * 60, 30 * 60, -30 * 60, 60 * 60, -60 * 60};
        for (int i = 0; i < buttons.length; i++) {
            final int step = steps[i];
            window.findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clamps at 0 first, then undoes a step that reaches the limit. The limit is
                    // the seconds from the start to the end of its day, or 86400 without a start.
                    // For example, with a start at 22:00 the limit is 7200, so adding an hour to 1
                    // h 30 min is undone and 5400 stays.
                    cxsj_zh += step;
                    if (cxsj_zh <= 0) {
                        cxsj_zh = 0;
                    }
                    long limit = sjc_kaishi > 0 ? DataUtil.timeToNowTime(sjc_kaishi * 1000) / 1000 + 86400 - sjc_kaishi : 86400;
                    if (cxsj_zh >= limit) {
                        cxsj_zh -= step;
                    }
                    durtimestr.setText("\u6301\u7eed\u65f6\u95f4\uff1a" + (cxsj_zh == 0 ? "0\u5206\u949f" : durText(cxsj_zh)));
                }
            });
        }
        window.findViewById(R.id.wancheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cxsj.setText(durText(cxsj_zh));
                rel_delete3.setVisibility(cxsj_zh > 0 ? View.VISIBLE : View.GONE);
                // 截止时间 = 开始时间 + 持续时间
                if (cxsj_zh != 0 && sjc_kaishi != 0) {
                    sjc_jiezhi = sjc_kaishi + cxsj_zh;
                    changeduetime();
                }
                dialog3.dismiss();
            }
        });
    }

    /**
     * 提醒（秒，提前多久）和列表位置：0 不提醒，1 准时，600、1800、3600、7200、86400、172800，其余是自定义（8）
     */
    private int remindPosition(String remind) {
        // For example, "3600" returns 4, while "259200" (three days) is not in the list and
        // returns 8.
        String[] values = {"0", "1", "600", "1800", "3600", "7200", "86400", "172800"};
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(remind)) {
                return i;
            }
        }
        return 8;
    }

    private String remindText(long remind) {
        // Uses the largest unit that divides evenly: 1800 gives 30 minutes, 7200 gives 2 hours,
        // 172800 gives 2 days, and 90000 gives 1 day plus 1 hour.
        if (remind == 0) {
            return getResources().getString(R.string.noremind);
        } else if (remind == 1) {
            return getResources().getString(R.string.remindstart);
        } else if (remind / 60 < 60) {
            return getResources().getString(R.string.before) + remind / 60 + getResources().getString(R.string.minute);
        } else if (remind / 3600 < 24) {
            return getResources().getString(R.string.before) + remind / 3600 + getResources().getString(R.string.hour);
        } else if (remind % 86400 == 0) {
            return getResources().getString(R.string.before) + remind / 86400 + getResources().getString(R.string.day);
        }
        return getResources().getString(R.string.before) + remind / 86400 + getResources().getString(R.string.day)
                + (remind % 86400) / 3600 + getResources().getString(R.string.hour);
    }

    /**
     * 有时间的行动的提醒：开始时间已过的一次性行动只能不提醒
     */
    private void showRemind() {
        String before = getResources().getString(R.string.before);
        String minute = getResources().getString(R.string.minute);
        String hour = getResources().getString(R.string.hour);
        String day = getResources().getString(R.string.day);
        // A one-off action whose start is now, past or unset (0 − now ≤ 0) gets only the
        // no-reminder entry.
        if ("".equals(chongfuh) && sjc_kaishi - System.currentTimeMillis() / 1000 <= 0) {
            remindstr = new String[]{getResources().getString(R.string.noremind)};
        } else {
            remindstr = new String[]{getResources().getString(R.string.noremind), getResources().getString(R.string.remindstart),
                    before + "10" + minute, before + "30" + minute, before + "1" + hour, before + "2" + hour,
                    before + "1" + day, before + "2" + day, getResources().getString(R.string.zdy)};
        }
        // The short list has a single entry, so an earlier index is reset to 0 to stay in range.
        if (position_tixing >= remindstr.length) {
            position_tixing = 0;
        }
        CenterDialogGeneral centerDialogRemind = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_tixing), remindstr, 12);
        centerDialogRemind.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String[] values = {"0", "1", "600", "1800", "3600", "7200", "86400", "172800"};
                // Index 8 is the custom entry; its value comes from showRemind2 rather than from
                // values.
                if (position_tixing == 8) {
                    showRemind2();
                } else {
                    tixingh = values[position_tixing];
                    tv_tixing.setText(remindstr[position_tixing]);
                }
            }
        });
        centerDialogRemind.show();
    }

    /**
     * 自定义提醒：提前 1 到 30 天，不能早于现在
     */
    private void showRemind2() {
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.remind_dialog);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final Spinner num = (Spinner) window.findViewById(R.id.num);
        final String[] num_data = new String[30];
        for (int i = 0; i < 30; i++) {
            num_data[i] = String.valueOf(i + 1);
        }
        num.setAdapter(new ArrayAdapter<String>(this, R.layout.myspinner2, num_data));
        window.findViewById(R.id.wancheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 3 days needs the start at least 259200 seconds ahead. Otherwise the
                // toast shows and the dialog stays open for another choice.
                int days = Integer.parseInt(num_data[num.getSelectedItemPosition()]);
                // All-day actions measure from the start of the day.
                long start = kgzt ? sjc_kaishiall : sjc_kaishi;
                if (start - System.currentTimeMillis() / 1000 < days * 86400L) {
                    Toast.makeText(ActionsxActivity.this, "提前时间不能超过开始时间！", Toast.LENGTH_SHORT).show();
                } else {
                    tixingh = String.valueOf(days * 86400L);
                    tv_tixing.setText(getResources().getString(R.string.before) + days + "天");
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * 全天行动的提醒：当天或提前几天（不超过到开始那天的天数，最多 7 天）的几点
     */
    private void showRemindAllDay() {
        final String remindt = " " + getResources().getString(R.string.remindt) + " ";
        long today = DataUtil.timeToNowTime(System.currentTimeMillis()) / 1000;
        // sjc_kszz is the number of whole days from today to the start day, or 0 once the start is
        // past. The loop adds at most 7 day-before options, each below that count: a start 3 days
        // ahead offers 1 and 2 days before.
        int sjc_kszz = sjc_kaishiall >= today ? (int) ((sjc_kaishiall - today) / 86400) : 0;
        final List<String> num_data2 = new ArrayList<>();
        num_data2.add(remindt);
        for (int i = 1; i <= 7 && i < sjc_kszz; i++) {
            num_data2.add(" " + getResources().getString(R.string.before) + i + getResources().getString(R.string.day) + " ");
        }
        final AlertDialog dialog3 = new AlertDialog.Builder(this).create();
        dialog3.show();
        Window window = dialog3.getWindow();
        window.setContentView(R.layout.remind_dialog2);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Reset on each opening, so parts left from an earlier dialog are not reused.
        qttq1 = 0;
        qttq2 = 0;
        qttqxs1 = "";
        qttqxs2 = "";
        Spinner num = (Spinner) window.findViewById(R.id.num);
        Spinner num2 = (Spinner) window.findViewById(R.id.num2);
        final String[] num_data = {" 6:00 ", " 7:00 ", " 8:00 ", " 9:00 "};
        num.setAdapter(new ArrayAdapter<String>(this, R.layout.myspinner2, num_data));
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qttqxs1 = num_data[position];
                // 从这个钟点到当天结束的秒数：6:00 是 86400 − 6 × 3600
                qttq1 = 86400 - (6 + position) * 3600;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        num2.setAdapter(new ArrayAdapter<String>(this, R.layout.myspinner2, num_data2));
        num2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qttqxs2 = num_data2.get(position);
                // Position 0 is the same-day entry, so qttq2 is 0; position i is i days, i × 86400
                // seconds.
                qttq2 = position * 24 * 60 * 60;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        window.findViewById(R.id.wancheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 7:00 one day before gives qttq1 61200 (86400 − 25200) plus qttq2
                // 86400, so 147600 is stored.
                tixingh = String.valueOf(qttq1 + qttq2);
                tv_tixing.setText(qttqxs2 + "  " + qttqxs1 + getResources().getString(R.string.remind));
                dialog3.dismiss();
            }
        });
    }

    /**
     * 重复：公历 0 不重复、1 每天、2 每周（再选星期）、3 每月、4 每年、5 自定义；农历 0 不重复、1 每月、2 不变、3 每年
     */
    private void showRepeatType() {
        CenterDialogGeneral centerDialogRepeat = new CenterDialogGeneral(this, R.layout.general_item, listens,
                String.valueOf(repeat), sfnls == 1 ? repeatdata2 : repeatdata, 13);
        centerDialogRepeat.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // old lets the end settings reset only when repeating is newly switched on.
                String old = chongfuh;
                // The lunar list has no weekly or custom entry, so the interval and weekdays are
                // cleared. An index with no case, such as 2, leaves chongfuh as it was.
                if (sfnls == 1) {
                    switch (repeat) {
                        case 0:
                            chongfuh = "";
                            break;
                        case 1:
                            chongfuh = "m";
                            break;
                        case 3:
                            chongfuh = "y";
                            break;
                    }
                    repeat_every = "0";
                    repeat_week = "";
                    tv_chongfu.setText(ChangeCycle(chongfuh, 0, ""));
                } else {
                    // Leaving custom resets the interval and weekdays; staying on custom keeps
                    // them for showRepeat2 to edit.
                    if (repeat != 5) {
                        repeat_every = "0";
                        repeat_week = "";
                    }
                    switch (repeat) {
                        case 0:
                            chongfuh = "";
                            break;
                        case 1:
                            chongfuh = "d";
                            break;
                        case 2:
                            chongfuh = "w";
                            // The label set below still shows no weekdays; it is replaced when the
                            // weekday dialog is confirmed.
                            showRepeat();
                            break;
                        case 3:
                            chongfuh = "m";
                            break;
                        case 4:
                            chongfuh = "y";
                            break;
                        case 5:
                            // Custom on an action without a repeat starts from every 1 day.
                            if ("".equals(chongfuh)) {
                                chongfuh = "d";
                            }
                            if ("0".equals(repeat_every)) {
                                repeat_every = "1";
                            }
                            showRepeat2();
                            break;
                    }
                    tv_chongfu.setText(ChangeCycle(chongfuh, Integer.parseInt(repeat_every), repeat_week));
                }
                if (!old.equals(chongfuh) && "".equals(old)) {
                    // 新设的重复默认永不结束
                    Repeat_num = "-1";
                    sjc_jiezhi_repeat = 0;
                    position_chongfufinish = 0;
                    tv_cfjiezhi.setText("");
                }
                cfzj.setVisibility("".equals(chongfuh) ? View.GONE : View.VISIBLE);
                // Called again because a repeating action cannot be delegated, so the contact row
                // may need hiding.
                showContacts();
            }
        });
        centerDialogRepeat.show();
    }

    /**
     * 每周重复选星期几：开始时间移到接下来第一个选中的那天
     */
    private void showRepeat() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        final Window window = builder.getWindow();
        window.setContentView(R.layout.repeatdialog1);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.findViewById(R.id.rl_1).setVisibility(View.VISIBLE);
        initWeekViews(window);
        window.findViewById(R.id.wancheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain weekly always has interval 1.
                repeat_every = "1";
                repeat_week = weekString();
                // Moves the start to the first selected weekday, so the first occurrence fits the
                // rule.
                moveToFirstWeekday();
                tv_chongfu.setText(ChangeCycle("w", 1, repeat_week));
                builder.dismiss();
            }
        });
    }

    private void initWeekViews(Window window) {
        int[] ls = {R.id.l_week_0, R.id.l_week_1, R.id.l_week_2, R.id.l_week_3, R.id.l_week_4, R.id.l_week_5, R.id.l_week_6};
        int[] ts = {R.id.week_0, R.id.week_1, R.id.week_2, R.id.week_3, R.id.week_4, R.id.week_5, R.id.week_6};
        for (int i = 0; i < ls.length; i++) {
            final int index = i;
            final LinearLayout l = (LinearLayout) window.findViewById(ls[i]);
            final TextView t = (TextView) window.findViewById(ts[i]);
            paint(t, l, multi_week[i]);
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multi_week[index] = !multi_week[index];
                    paint(t, l, multi_week[index]);
                }
            });
        }
    }

    /**
     * 选中的白字配 circleb，没选中的 #212121 配 circlea
     */
    private void paint(TextView t, LinearLayout l, boolean selected) {
        t.setTextColor(Color.parseColor(selected ? "#ffffff" : "#212121"));
        l.setBackgroundResource(selected ? R.drawable.circleb : R.drawable.circlea);
    }

    /**
     * 选中的星期，每个后面一个 "|"：周一和周三是 "1|3|"
     */
    private String weekString() {
        String week = "";
        for (int i = 0; i < multi_week.length; i++) {
            if (multi_week[i]) {
                week = week + i + "|";
            }
        }
        return week;
    }

    private void moveToFirstWeekday() {
        long start = kgzt ? sjc_kaishiall : sjc_kaishi;
        if (start == 0) {
            return;
        }
        // Checks the start day and the next seven days. For example, a Friday start with only
        // Monday selected moves 3 days ahead. With no day selected nothing changes.
        for (long t = start; t <= start + 7 * 86400; t += 86400) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t * 1000);
            if (multi_week[c.get(Calendar.DAY_OF_WEEK) - 1]) {
                if (kgzt) {
                    setAllDay(t);
                } else {
                    if (sjc_jiezhi > 0) {
                        // The due time moves by the same delta before the start is overwritten, so
                        // the length of the action is kept.
                        sjc_jiezhi += t - sjc_kaishi;
                    }
                    sjc_kaishi = t;
                    changestarttime();
                    changeduetime();
                }
                return;
            }
        }
    }

    /**
     * 自定义重复：每 N 天 / 周（选星期几）/ 月（本日或月底）/ 年
     */
    private void showRepeat2() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeatdialog);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Spinner num = (Spinner) window.findViewById(R.id.num);
        Spinner sp1 = (Spinner) window.findViewById(R.id.sp1);
        final LinearLayout rl_1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout rl_2 = (LinearLayout) window.findViewById(R.id.rl_2);
        final TextView benri = (TextView) window.findViewById(R.id.benri);
        final TextView yuedi = (TextView) window.findViewById(R.id.yuedi);
        final LinearLayout l_benri = (LinearLayout) window.findViewById(R.id.l_benri);
        final LinearLayout l_yuedi = (LinearLayout) window.findViewById(R.id.l_yuedi);
        initWeekViews(window);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((kgzt ? sjc_kaishiall : sjc_kaishi) * 1000);
        benri.setText(calendar.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date));
        // 28 日以后只能选月底
        if (calendar.get(Calendar.DAY_OF_MONTH) >= 28) {
            // This also overrides a saved same-day choice, so multi_yue reads month end even if
            // the dialog is cancelled.
            l_benri.setVisibility(View.GONE);
            multi_yue[0] = false;
            multi_yue[1] = true;
        }
        paint(benri, l_benri, multi_yue[0]);
        paint(yuedi, l_yuedi, multi_yue[1]);
        l_benri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multi_yue[0] = true;
                multi_yue[1] = false;
                paint(benri, l_benri, true);
                paint(yuedi, l_yuedi, false);
            }
        });
        l_yuedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multi_yue[0] = false;
                multi_yue[1] = true;
                paint(benri, l_benri, false);
                paint(yuedi, l_yuedi, true);
            }
        });
        final String[] cycles = {"d", "w", "m", "y"};
        String[] strings = {"天", "周", "月", "年"};
        String[] data_ri = new String[30];
        for (int i = 0; i < 30; i++) {
            data_ri[i] = String.valueOf(i + 1);
        }
        ArrayAdapter<String> zst = new ArrayAdapter<String>(this, R.layout.myspinner, strings);
        zst.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(zst);
        num.setAdapter(new ArrayAdapter<String>(this, R.layout.myspinner2, data_ri));
        // A cycle not in the list, such as "", gives −1, and the days unit is selected instead.
        int unit = java.util.Arrays.asList(cycles).indexOf(chongfuh);
        sp1.setSelection(unit < 0 ? 0 : unit, true);
        // Clamps to the 1 to 30 range the spinner holds: an interval of 45 shows as 30.
        num.setSelection(Math.max(0, Math.min(29, Integer.parseInt(repeat_every) - 1)), true);
        showUnit(unit < 0 ? 0 : unit, rl_1, rl_2);
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes chongfuh on every selection, not only on confirm.
                chongfuh = cycles[position];
                showUnit(position, rl_1, rl_2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                repeat_every = String.valueOf(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((TextView) window.findViewById(R.id.wancheng)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weekdays and month-end choice are read only here, when the dialog is
                // confirmed.
                if ("w".equals(chongfuh)) {
                    repeat_week = weekString();
                    moveToFirstWeekday();
                } else if ("m".equals(chongfuh)) {
                    // 月底重复记成 "-1"
                    repeat_week = multi_yue[1] ? "-1" : "";
                } else {
                    repeat_week = "";
                }
                tv_chongfu.setText(ChangeCycle(chongfuh, Integer.parseInt(repeat_every), repeat_week));
                // A custom rule always repeats, so the repeat-end row is shown.
                cfzj.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 周显示星期几，月显示本日/月底
     */
    private void showUnit(int unit, LinearLayout rl_1, LinearLayout rl_2) {
        // rl_1 (weekdays) is visible for weeks, gone for months and invisible for days and years,
        // so it still takes its space. rl_2 (same day or month end) shows only for months.
        rl_1.setVisibility(unit == 1 ? View.VISIBLE : (unit == 2 ? View.GONE : View.INVISIBLE));
        rl_2.setVisibility(unit == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 重复截止：0 永不结束，1 选日期，2 输入次数
     */
    private void showRepeatDue() {
        CenterDialogGeneral centerDialogRepeatDue = new CenterDialogGeneral(this, R.layout.general_item, listens,
                String.valueOf(position_chongfufinish), repeatdatafinish, 15);
        centerDialogRepeatDue.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Choices 1 and 2 open a second dialog that sets the end and its label itself;
                // choice 0 clears both end forms here.
                switch (position_chongfufinish) {
                    case 0:
                        Repeat_num = "-1";
                        sjc_jiezhi_repeat = 0;
                        tv_cfjiezhi.setText(repeatdatafinish[0]);
                        rel_delete4.setVisibility(View.GONE);
                        break;
                    case 1:
                        showDateDialog(3);
                        break;
                    case 2:
                        showRepeatFinish2();
                        break;
                }
            }
        });
        centerDialogRepeatDue.show();
    }

    /**
     * 重复次数：1 到 999
     */
    private void showRepeatFinish2() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeat_num);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText ed = (EditText) window.findViewById(R.id.ed);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        // Prefills only a real count; "-1" and "0" leave the field empty.
        if (Integer.parseInt(Repeat_num) > 0) {
            ed.setText(Repeat_num);
            ed.setSelection(ed.getText().length());
        }
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n;
                try {
                    // Empty or non-numeric input and values below 1 keep the dialog open with no
                    // message; values over 999 clear the field and show a toast.
                    n = Integer.parseInt(ed.getText().toString());
                } catch (Exception e) {
                    return;
                }
                if (n <= 0) {
                    return;
                }
                if (n > 999) {
                    ed.setText("");
                    Toast.makeText(ActionsxActivity.this, "重复次数不能超过999，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                Repeat_num = String.valueOf(n);
                // A count replaces any end date.
                sjc_jiezhi_repeat = 0;
                tv_cfjiezhi.setText("限定次数:" + n + "次");
                rel_delete4.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 重复规则的文字：d/w/m/y 和间隔；每周时列出星期几，每月 "-1" 为月底
     */
    public String ChangeCycle(String cycle, int cl_fr, String fr_look) {
        // names is indexed like multi_week, with Sunday first.
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        switch (cycle) {
            case "":
                return getResources().getString(R.string.norepeat);
            case "d":
                return cl_fr <= 1 ? getResources().getString(R.string.everyday)
                        : getResources().getString(R.string.every) + cl_fr + getResources().getString(R.string.day) + getResources().getString(R.string.repeat);
            case "w":
                StringBuilder days = new StringBuilder();
                for (int i = 0; i < names.length; i++) {
                    // For example ("w", 2, "1|3|") gives "每2周重复" followed by 周一,周三.
                    if (fr_look.contains(i + "|")) {
                        days.append(days.length() > 0 ? "," : "").append(names[i]);
                    }
                }
                return (cl_fr <= 1 ? "每周重复" : "每" + cl_fr + "周重复") + "     " + days;
            case "m":
                // Only lunar monthly with interval 1 has its own text. Lunar monthly with a larger
                // interval uses the solar wording.
                if (sfnls == 1 && cl_fr <= 1) {
                    return "农历每月";
                }
                return (cl_fr <= 1 ? "每月" : "每" + cl_fr + "月重复") + ("-1".equals(fr_look) ? "    月底重复" : "");
            case "y":
                if (cl_fr <= 1) {
                    return sfnls == 1 ? "农历每年" : "每年";
                }
                return "每" + cl_fr + "年重复";
        }
        // A cycle code not handled above is shown as it is.
        return cycle;
    }

    /**
     * 完成：先查时间，从重复行动的某一次打开时再问改这一次还是全部（CenterDialogGeneral 类型 18）
     */
    private void finishAction() {
        // The day span replaces the timed fields before the checks, so validation and both saves
        // see the same times.
        if (kgzt) {
            sjc_kaishi = sjc_kaishiall;
            sjc_jiezhi = sjc_jiezhiall;
        }
        // The checks run in order and stop at the first failure. An unset due time (0) passes the
        // order check. A repeat needs both a start and a due time, and a set repeat end must not
        // be before the start.
        if (actionname.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.inputactionname), Toast.LENGTH_SHORT).show();
            return;
        } else if (sjc_jiezhi < sjc_kaishi && sjc_jiezhi > 0) {
            Toast.makeText(this, getResources().getString(R.string.reset), Toast.LENGTH_SHORT).show();
            return;
        } else if (!"".equals(chongfuh) && (sjc_kaishi == 0 || sjc_jiezhi == 0)) {
            Toast.makeText(this, "重复行动必须设置开始时间和截止时间", Toast.LENGTH_SHORT).show();
            return;
        } else if (!"".equals(chongfuh) && sjc_jiezhi_repeat > 0 && sjc_jiezhi_repeat < sjc_kaishi) {
            Toast.makeText(this, "重复截止时间不能小于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        long remind = parseLong(tixingh, 0);
        // 提醒时间已过只提示，照样保存
        if (sjc_kaishi > 0 && remind > 1 && sjc_kaishi - remind <= System.currentTimeMillis() / 1000) {
            // For example, a start 30 minutes away with a 1-hour reminder warns, because start −
            // 3600 is already past. The values 0 and 1 never warn.
            ToastUtil.showLong("设置的提醒时间已过！");
        }
        // Uses the stored cycle rather than the form's, so the scope question depends on what the
        // opened row was.
        if (repeatno > 0 && !"".equals(action.getCycle())) {
            position_update = -1;
            CenterDialogGeneral centerDialogUpdate = new CenterDialogGeneral(this, R.layout.general_item, listens, "0",
                    new String[]{"仅修改此次行动", "修改所有重复行动"}, 18);
            centerDialogUpdate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 点对话框外关掉时不保存
                    if (position_update == 0) {
                        saveOccurrence();
                    } else if (position_update == 1) {
                        saveAction();
                    }
                }
            });
            centerDialogUpdate.show();
        } else {
            saveAction();
        }
    }

    /**
     * 表单上行动自己的字段（名称、情境、忙碌、提醒、农历、类型）写回 action
     */
    private void applyFields() {
        // Shared by both save paths, so these fields are always written back before saveOccurrence
        // compares or either path saves.
        action.setName(actionname.getText().toString());
        action.setContextId(contextid);
        action.setBusy(busy);
        action.setRemindTime(parseLong(tixingh, 0));
        action.setLunarFlag(sfnls);
        action.setType(type);
        // The project's contact ids, with commas trimmed, go with the action; no project or a
        // failed lookup leaves "".
        if (action.getProjectId() != 0) {
            try {
                action.setProjectContactId(trimComma(SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId()));
            } catch (Exception e) {
                action.setProjectContactId("");
            }
        } else {
            action.setProjectContactId("");
        }
    }

    /**
     * 改整个行动。一次性行动（或从整个行动打开）时间照表单；从重复行动的某一次打开时，
     * 整个重复按这一次开始、截止时间的改动平移
     */
    private void saveAction() {
        // wasRepeat reads the stored cycle before setCycle below overwrites it, so both the old
        // and new state are known.
        boolean wasRepeat = !"".equals(action.getCycle());
        boolean isRepeat = !"".equals(chongfuh);
        applyFields();
        action.setDescription(desc);
        action.setDurationTime(cxsj_zh);
        // For example, editing an occurrence from 9:00 to 10:00 gives ds = 3600, and the series
        // start and next start move one hour. A one-off or newly repeating action takes the form's
        // time directly.
        if (wasRepeat && isRepeat && oldStart > 0 && sjc_kaishi > 0 && action.getStartTime() > 0) {
            long ds = sjc_kaishi - oldStart;
            action.setStartTime(action.getStartTime() + ds);
            if (action.getNextStartTime() > 0) {
                action.setNextStartTime(action.getNextStartTime() + ds);
            }
        } else {
            action.setStartTime(sjc_kaishi);
        }
        if (wasRepeat && isRepeat && oldDue > 0 && sjc_jiezhi > 0 && action.getDueTime() > 0) {
            long dd = sjc_jiezhi - oldDue;
            action.setDueTime(action.getDueTime() + dd);
            if (action.getNextDueTime() > 0) {
                action.setNextDueTime(action.getNextDueTime() + dd);
            }
        } else {
            action.setDueTime(sjc_jiezhi);
        }
        if (!wasRepeat && isRepeat) {
            // 新设的重复从第一次开始
            action.setNextStartTime(action.getStartTime());
            action.setNextDueTime(action.getDueTime());
            action.setNextCount(1L);
        }
        action.setCycle(chongfuh);
        action.setRepeat_every(Integer.parseInt(repeat_every));
        // A weekly rule with no weekdays defaults to the weekday index of the start, or of the due
        // time when there is no start, followed by "|".
        if ("w".equals(chongfuh) && "".equals(repeat_week)) {
            repeat_week = DataUtil.getWeek((sjc_kaishi == 0 ? sjc_jiezhi : sjc_kaishi) * 1000) + "|";
        }
        // An action without a repeat stores an empty weekday string, whatever the form holds.
        action.setRepeat_week(isRepeat ? repeat_week : "");
        action.setRepeat_Duetime(sjc_jiezhi_repeat);
        action.setRepeat_num(Integer.parseInt(Repeat_num));
        action.setRepeat_from(Integer.parseInt(repeat_from));
        // 重复行动不带联系人
        action.setContactId(isRepeat || type == 4 ? "" : contactid);
        action.setOp("2");
        // The row is saved first, then the schedule is rebuilt from it, then sync, list refresh
        // and return follow in that order.
        SQL.getInstance().updateAction(action);
        rebuildSchedule();
        syncAction();
        refreshLists();
        back();
    }

    /**
     * 日程里这个行动的条目重建：一次性的一条，重复的由 DataUtil.initAction 展开。只有进行中的行动上日程
     */
    private void rebuildSchedule() {
        // Old items are deleted on this thread before the status check, so an action whose status
        // is neither 0 nor 2 is left with no schedule items.
        SQL.getInstance().deleteScheduleItemList(action.getId(), action.getId_Local());
        if (action.getStatus() != 0 && action.getStatus() != 2) {
            return;
        }
        final ActionBean bean = new ActionBean(action);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ("".equals(bean.getCycle())) {
                    ScheduleItemBean scheduleItemBean = new ScheduleItemBean();
                    scheduleItemBean.setUserId(bean.getUserId());
                    scheduleItemBean.setActionid(bean.getId());
                    scheduleItemBean.setActionidlocal(bean.getId_Local());
                    // The item is keyed to the start day, or to the due day when there is no
                    // start.
                    scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime((bean.getStartTime() != 0 ? bean.getStartTime() : bean.getDueTime()) * 1000));
                    scheduleItemBean.setStartTime(bean.getStartTime());
                    scheduleItemBean.setEndTime(bean.getDueTime());
                    scheduleItemBean.setContent(bean.getName());
                    scheduleItemBean.setMid(String.valueOf(bean.getMid()));
                    scheduleItemBean.setFlag(bean.getFlag());
                    scheduleItemBean.setType(bean.getType());
                    scheduleItemBean.setContextId(bean.getContextId());
                    scheduleItemBean.setProjectId(bean.getProjectId());
                    scheduleItemBean.setDesc(bean.getDescription());
                    scheduleItemBean.setAction(true);
                    // Items of a project are shown when its display is "0" or "2"; without a
                    // project the other-actions setting decides.
                    if (bean.getProjectId() > 0) {
                        String display = SQL.getInstance().getProjectById((long) bean.getProjectId()).getDisplay();
                        scheduleItemBean.setShow("0".equals(display) || "2".equals(display));
                    } else {
                        scheduleItemBean.setShow("0".equals(SQLSharePreferences.getActionOtherStatus()));
                    }
                    scheduleItemBean.setCount(0L);
                    scheduleItemBean.setIsClass(2);
                    SQL.getInstance().insertScheduleItem(scheduleItemBean);
                } else {
                    DataUtil.initAction(bean);
                }
            }
        }).start();
    }

    /**
     * 行动的修改发给 api/syncAction（带 UserName）；没网时排进 4 类的 SyncBean
     */
    private void syncAction() {
        ActionBean bean = new ActionBean(action);
        // The sender's id goes out as UserId, and the action's owner as BelongUserId.
        bean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
        bean.setBelongUserId(action.getUserId());
        bean.setRoute("api/syncAction");
        JSONObject jsonObject = JSONObject.parseObject(bean.toString());
        jsonObject.put("UserName", UserSharedPreferences.getString("name"));
        // A result of 1 queues the JSON as SyncBean type 4 instead of sending it.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean syncBean = new SyncBean();
            syncBean.setDataArr(jsonObject.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
        } else {
            BaseNetService.syncAction(jsonObject.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed send is queued with the same JSON and type as in the no-network
                    // branch.
                    SQL.getInstance().insertSyncBean(jsonObject.toString(), 4);
                }

                @Override
                public void onNext(ResultEntity<String> stringResultEntity) {
                    onResult(stringResultEntity);
                }
            });
        }
    }

    /**
     * 404 是登录失效：提示（界面已关时用 toast）后回登录页；其他失败提示服务器的话
     */
    private void onResult(ResultEntity<String> resultEntity) {
        if (resultEntity.isOk()) {
            return;
        }
        // Code 404 is handled as an expired session: on dismissal the saved token is overwritten
        // and LoginActivity is opened.
        if (resultEntity.getCode() == 404) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(resultEntity.getMsg())
                    .setPositiveButton("\u786e\u5b9a", null);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UserSharedPreferences.saveString("token", "gengyun");
                    startActivity(new Intent(ActionsxActivity.this, LoginActivity.class));
                }
            });
            LoginActivity.showSessionEnded(this, builder, resultEntity.getMsg());
        } else {
            ToastUtil.showShort(resultEntity.getMsg());
        }
    }

    /**
     * 只改重复行动的这一次：时间、持续时间和描述存成这一次的重复记录（ModifyAll "0"，Op "12"）；
     * 名称、情境等是行动本身的字段，改了的照样改行动。
     */
    private void saveOccurrence() {
        applyFields();
        // Only the action's own fields are compared. Times, duration and description go into the
        // override instead, so editing only those leaves the action row untouched.
        boolean changed = !TextUtils.equals(action.getName(), oldAction.getName()) || !TextUtils.equals(action.getContextId(), oldAction.getContextId())
                || action.getBusy() != oldAction.getBusy() || !action.getRemindTime().equals(oldAction.getRemindTime())
                || action.getLunarFlag() != oldAction.getLunarFlag() || action.getType() != oldAction.getType()
                || !TextUtils.equals(action.getLocationName(), oldAction.getLocationName());
        if (changed) {
            action.setOp("2");
            SQL.getInstance().updateAction(action);
            syncAction();
        }
        ActionRepeatBean actionRepeatBean = SQL.getInstance().getActionRepeatByCount(action, repeatno);
        boolean exists = actionRepeatBean != null;
        if (!exists) {
            actionRepeatBean = new ActionRepeatBean();
            // A new override takes its local id from the current second and records the
            // occurrence's original times from the extras.
            actionRepeatBean.setId_Local(System.currentTimeMillis() / 1000);
            actionRepeatBean.setFormer_StartTime(String.valueOf(oldStart));
            actionRepeatBean.setFormer_DueTime(String.valueOf(oldDue));
        }
        actionRepeatBean.setActionId(String.valueOf(action.getId()));
        actionRepeatBean.setRepeatNo((int) repeatno);
        actionRepeatBean.setModifyAll("0");
        actionRepeatBean.setStatus("0");
        actionRepeatBean.setUserId(UserSharedPreferences.getString("UserId"));
        actionRepeatBean.setStartTime(String.valueOf(sjc_kaishi));
        actionRepeatBean.setDueTime(String.valueOf(sjc_jiezhi));
        actionRepeatBean.setDurationTime(String.valueOf(cxsj_zh));
        // The override carries the series' current cycle, interval, weekdays, count and repeat
        // end.
        actionRepeatBean.setCycle(action.getCycle());
        actionRepeatBean.setRepeat_every(String.valueOf(action.getRepeat_every()));
        actionRepeatBean.setRepeat_week(action.getRepeat_week());
        actionRepeatBean.setRepeat_num(String.valueOf(action.getRepeat_num()));
        actionRepeatBean.setRepeat_Duetime(String.valueOf(action.getRepeat_Duetime()));
        actionRepeatBean.setDescription(desc);
        actionRepeatBean.setOp("12");
        // An existing override is updated locally here. A new one is written only by the sync
        // paths below: when queued, on a send error, or from the server's reply.
        if (exists) {
            SQL.getInstance().updateActionRepeat(actionRepeatBean);
        }
        // 日程里这一次的条目跟着改
        ScheduleItemBean item = SQL.getInstance().getScheduleItemByActionIdAndCount(action.getId(), action.getId_Local(), (int) repeatno);
        // When no schedule item exists for this count, only the override changes.
        if (item != null) {
            item.setStartTime(sjc_kaishi);
            item.setEndTime(sjc_jiezhi);
            item.setTimeStamp(DataUtil.timeToNowTime((sjc_kaishi != 0 ? sjc_kaishi : sjc_jiezhi) * 1000));
            item.setContent(action.getName());
            item.setDesc(desc);
            SQL.getInstance().updateScheduleItem(item);
        }
        // A result of 1 stores the override locally and queues it as SyncBean type 5.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SQL.getInstance().insertOrReplaceActionRepeat(actionRepeatBean);
            actionRepeatBean.setRoute("api/syncAction");
            SyncBean bean = new SyncBean();
            bean.setDataArr(actionRepeatBean.toString());
            bean.setUserId(UserSharedPreferences.getString("UserId"));
            bean.setType(5);
            SQL.getInstance().insertSyncBean(bean);
        } else {
            final ActionRepeatBean repeatBean = actionRepeatBean;
            BaseNetService.syncAction(actionRepeatBean.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    SQL.getInstance().insertOrReplaceActionRepeat(repeatBean);
                    repeatBean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(repeatBean.toString(), 5);
                }

                @Override
                public void onNext(ResultEntity<String> jsonObjectResultEntity) {
                    // On success, data holds a JSON array of ActionRepeatBean strings, and each is
                    // stored with insert-or-replace.
                    if (jsonObjectResultEntity.isOk()) {
                        String data1 = JSON.parseObject(jsonObjectResultEntity.getData(), SyncDataBean.class).getData();
                        for (String data2 : JSON.parseArray(data1, String.class)) {
                            SQL.getInstance().insertOrReplaceActionRepeat(JSON.parseObject(data2, ActionRepeatBean.class));
                        }
                    } else {
                        onResult(jsonObjectResultEntity);
                    }
                }
            });
        }
        // The refresh and return do not wait for the network reply.
        refreshLists();
        back();
    }

    /**
     * 首页开着时刷新它正在显示的列表（从通知等处打开、首页不在时列表没得刷新；
     * OtherFragment 的静态状态可能还是早先显示过、已经不在的清单，所以不直接刷新它）
     */
    private void refreshLists() {
        // Stops at the first HomeActivity found; when none is open, nothing is refreshed.
        for (Activity activity : ActivityManage.getActivities()) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).refreshAction();
                return;
            }
        }
    }

    /**
     * 以结果码 1 返回：行动 id 和这一次改后的开始、截止时间（秒）
     */
    private void back() {
        Intent intent = new Intent();
        // actionidnew is the saved row's id, and starttime and duetime are this occurrence's
        // edited times, the day span in all-day mode.
        intent.putExtra("actionidnew", String.valueOf(action.getId()));
        intent.putExtra("starttime", String.valueOf(sjc_kaishi));
        intent.putExtra("duetime", String.valueOf(sjc_jiezhi));
        setResult(1, intent);
        finish();
    }
}
