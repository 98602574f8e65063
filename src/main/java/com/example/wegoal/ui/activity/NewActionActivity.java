/*
 * Collects a new action's name, times, reminder, repeat, contexts and contacts on one form, then
 * checks them and saves the result as an ActionBean. Dialogs and text watchers share mutable
 * fields: epoch-second timestamps such as sjc_kaishi and sjc_jiezhi, the code strings chongfuh and
 * tixingh, and several static selection indexes. Labels are refreshed through changestarttime and
 * changeduetime. onCreate must call initView, initData, init and getView in that order. Typing a
 * name runs setkaishiriqi, which reads date, time and repeat words from it. Saving inserts the
 * action, builds schedule data on a worker thread, and then sends it to the server or queues it
 * for a later sync.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.example.wegoal.R;
import com.example.wegoal.bean.CollectActionEditContextListBean;
import com.example.wegoal.ui.adapter.ActionShowContactAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.CenterDialogMultiSelect;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.ExpandableGridView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ContactBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.photo.util.Bimp;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.fragment.OtherFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.iflytek.sunflower.FlowerCollector;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import com.example.wegoal.utils.JsonParser;
import com.example.wegoal.utils.StatusBarUtils;
import android.graphics.Color;
import java.io.File;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Spanned;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for creating a new action: its name, times, repeats, reminders and contexts.
 */
public class NewActionActivity extends AppCompatActivity {
    /**
     * Request code for the system contact picker that MyInputFilter opens when "@" is typed.
     * onActivityResult tests it before its resultCode switch, because the picker returns only a
     * contact Uri and carries none of the result codes the app's own screens use.
     */
    private static final int TXL =16;
    private ImageView back;
    private ImageView voice;
    /**
     * Clear buttons, one per editable value: rel_delete for the name, rel_delete1 start,
     * rel_delete2 due, rel_delete3 duration and rel_delete4 repeat end. Each is shown by its
     * field's watcher when the label has text. rel_delete and rel_voice are always switched
     * together, so exactly one of the two is visible.
     */
    private RelativeLayout rel_delete, rel_delete1,rel_delete2,rel_delete3,rel_delete4, rel_voice;
    private RelativeLayout mt;
    private RelativeLayout jt;
    private RelativeLayout zdy;
    private ImageView im_mt1, im_mt2, im_jt1, im_jt2;
    private LinearLayout cfzj;
    /**
     * Index of the chosen reminder option, read back by the reminder dialog's dismiss listener.
     * The default 2 goes with the tixingh "600" that getView sets. The field is static, so it
     * keeps its value into the next instance of this screen in the same process. That is why the
     * reminder click handler resets it to 0 when it points past a shorter option list.
     */
    public static int position_tixing=2;
    private RelativeLayout chooseadd;
    private TextView chooseaddtext;
    private RelativeLayout choosecontext;
    /**
     * Comma-separated context ids, for example "3,7". The multi-select dialog gets it as the
     * preselection, its dismiss listener splits it to build the label, and the save handler stores
     * it unchanged. initData resets it to "0" because, as a static field, it would otherwise keep
     * the previous screen's choice.
     */
    public static String contextid="0";
    private RelativeLayout choosecontact;
    private TextView choosecontacttext;
    private RelativeLayout choosepic;
    private TextView choosepictext;
    private TextView chooseprojecttext;
    private RelativeLayout quantian;
    // UI
    private CharSequence temp;
    private EditText actionname;
    private ImageView collectbox_switch;
    private RelativeLayout description;
    private TextView description_text;
    private RelativeLayout jiezhi;
    private RelativeLayout kaishi;
    private RelativeLayout chongfu;
    private RelativeLayout tixing;
    private TextView tv_jiezhi;
    private TextView tv_kaishi;
    private RelativeLayout rbusy;
    private TextView tv_zdy;
    /**
     * Duration row. The value itself lives in cxsj_zh, in seconds. The label is rewritten by the
     * duration dialog, by the start dialog when it applies the default duration, and by getView
     * and setkaishiriqi.
     */
    private RelativeLayout cxsj1;
    private TextView tv_cxsj;
    private TextView tv_chongfu;
    /**
     * createaction_cf holds the time rows and createaction_qt the whole-day rows. The switch and
     * getView keep exactly one of them visible.
     */
    private LinearLayout createaction_cf;
    private LinearLayout createaction_qt;
    private RelativeLayout cfjiezhi;
    private TextView tv_cfjiezhi;
    private TextView busy_value;
    private View weituoline;
    private TextView tv_tixing;
    private ExpandableGridView grid_view;
    /**
     * Single-choice dialogs. centerDialogRepeat and centerDialogRemind are rebuilt on each click
     * because their option lists change. The others are built once in initData, and init attaches
     * their dismiss listeners.
     */
    private CenterDialogGeneral centerDialogRepeat;
    private CenterDialogGeneral centerDialogBusy;
    private CenterDialogGeneral centerDialogRemind;
    private CenterDialogGeneral centerDialogRepeatDue; //完成对话框
    private CenterDialogGeneral centerDialogCffrom;
    /**
     * Context multi-select, rebuilt on every click of the context row from the current database
     * contents.
     */
    private CenterDialogMultiSelect centerDialogFocusContext;
    private String xs_chongfu;
    /**
     * Spinners of whichever dialog opened last. Every reminder or repeat dialog assigns them again
     * from its own window before use.
     */
    private Spinner num;
    private Spinner num2;
    private Spinner sp1;
    private Spinner xs;
    private Spinner fz;
    /**
     * Project id as text from the launching intent. "0" means no project: getView then shows the
     * no-project label and the save handler skips the project contact lookups. It must hold
     * digits, because both Integer.parseInt and Long.parseLong are applied to it.
     */
    private String projectid = "0";//任务id
    /**
     * Comma-separated contact ids for a non-repeating action. Result code 5 trims one leading and
     * one trailing comma and turns a lone "0" into "". The save handler trims again before
     * setContactId. Repeating actions ignore this field and store an empty contact list.
     */
    private String contactid="0";//人脉id
    private String desc = "";//描述
    /**
     * Start as Gregorian "yyyy-MM-dd HH:mm", or "0" or "" when unset. The start dialog only splits
     * it when it is neither, first on the space and then on "-", to prefill its pickers. Any other
     * non-empty format makes that split fail.
     */
    private String kaishih = "0";//开始日期
    private String type = "0";//开始时间
    /**
     * Repeat code: "" for none, otherwise "d", "w", "m" or "y". An empty value sends the save
     * handler into its contact branch and skips the repeat checks. A non-empty value requires both
     * a start and a due, sets the next-occurrence fields, and hands the action to initRepeatAction
     * instead of creating a single schedule item.
     */
    private String chongfuh = "";///重复h
    /**
     * Due as "yyyy-MM-dd HH:mm", or "0" or "" when unset. changeduetime keeps it in step with
     * sjc_jiezhi, and the due dialog splits it to prefill its pickers.
     */
    private String jiezhih = "0";///截止h
    /**
     * Lunar display forms of kaishih and jiezhih, built by changestarttime and changeduetime as
     * lunar year, month and day followed by " HH:mm". They are shown only while sfnls is 1; saved
     * timestamps always come from the Gregorian strings.
     */
    private String kaishinh = "";
    private String jiezhinh = "";
    /**
     * Gregorian start and end of the whole-day range used while kgzt is true. The today and
     * tomorrow buttons write "yyyy-MM-dd HH:mm" and the custom date dialog writes "yyyy-MM-dd
     * HH:mm:ss"; changetime accepts both. "0" means no range has been chosen yet.
     */
    private String kaishiallh = "0";
    private String jiezhiallh = "0";
    /**
     * Lunar labels of the whole-day range. Only the custom date dialog writes them: the start ends
     * in 00:00:00 and the end in 23:59:59.
     */
    private String kaishiallnh = "";
    private String jiezhiallnh = "";
    /**
     * Index chosen in the repeat-end dialog, read by its dismiss listener: 0 clears the end, 1
     * opens a date picker and 2 asks for an occurrence count.
     */
    public static int position_chongfufinish;
    /**
     * End of the whole-day range in epoch seconds. When kgzt is true the save handler copies it
     * into sjc_jiezhi. If no whole-day button or dialog has set it, it is still 0 and the action
     * is saved without a due.
     */
    private static long sjc_jiezhiall;
    private String[] weeks;
    /**
     * Option labels for the repeat dialog. repeatdata is used in Gregorian mode and its dismiss
     * handler acts on positions 0 to 5. repeatdata2 replaces it while sfnls is 1, and only
     * positions 0, 1 and 3 are handled for it.
     */
    private String repeatdata[];
    private String repeatdata2[];
    private String repeatdatafinish[];
    private String busystr[];
    private String[] remindstr;
    private String[] repeatfromdata;
    private String[] contact_id;
    private String[] contact_name;
    /**
     * Unit position from the custom repeat spinner: 0 day, 1 week, 2 month, 3 year. Its listener
     * turns it straight into chongfuh.
     */
    private int repeat2016_frequency;
    /**
     * Chinese numeral patterns mapped to arithmetic templates. setkaishiriqi applies them in
     * insertion order, which LinkedHashMap keeps. Order matters: "X十Y" must be tried before "X十",
     * "十Y", "十" and the lone digit, or a single digit would be replaced first and split the
     * compound. For example "三十五" matches the first key with groups 三 and 五, giving "3*10+5*1",
     * which experToValue turns into "35".
     */
    private static final Map<String, String> regexMap = new LinkedHashMap<String, String>();
    /**
     * Repeat interval as text, parsed with Integer.parseInt on save. The repeat dialog's dismiss
     * listener resets it to "0", showRepeat sets "1", and the custom repeat spinner stores its
     * position plus one, so values there run from 1 to 30.
     */
    private String repeat_every = "0";
    public static  int position_cffrom ;
    /**
     * Last repeat option index. The repeat dismiss listener copies repeat into it, and the custom
     * repeat dialog sets 5.
     */
    private long position_chongfu = 10000;
    private RelativeLayout finish;
    /**
     * Repeat detail saved with the action. For weekly repeats it lists weekday indexes, each
     * followed by "|" and with Sunday as 0, so Monday and Wednesday give "1|3|". A monthly repeat
     * on the month end stores "-1". When it is empty on save, a weekly repeat takes the start's
     * weekday.
     */
    private String repeat_week = "";
    /**
     * Auto-clear value. Nothing in this screen changes it from "0"; it is parsed into setAutoClear
     * on save.
     */
    private String clearh = "0";
    /**
     * Seconds chosen in the whole-day reminder dialog. qttq1 comes from the time-of-day spinner
     * and qttq2 from the days-before spinner, and their sum becomes tixingh. The two strings hold
     * the chosen labels for tv_tixing. The dialog zeroes all four each time it opens.
     */
    private int qttq1 = 0;
    private int qttq2 = 0;
    private String qttqxs1 = "";
    private String qttqxs2 = "";
    private Toast mToast;
    /**
     * Readable weekday list built from repeat_week for the repeat label. "1|3|" becomes "周一,周三".
     */
    private String weekxs;
    /**
     * Dictation dialog opened by the voice button. mRecognizerDialogListener receives its results
     * and errors.
     */
    private RecognizerDialog mIatDialog;

    //定义语音识别的类  
    private SpeechRecognizer mIat;
    /**
     * Repeat-from index as text. The repeat-from dialog's dismiss listener copies it here, and the
     * save handler parses it into setRepeat_from.
     */
    private String repeat_from = "0";
    /**
     * Empty id array passed to every CenterDialogGeneral.
     */
    private int[] listens = new int[0];
    /**
     * Creation time in epoch seconds, used as the action's local id. The sync callback passes it
     * to updateAcrion, so the server id and creation time land on the row inserted here.
     */
    private long local = 0;
    /**
     * Contact rows shown in grid_view. They are rebuilt from contactid every time the contact
     * screen returns result code 5.
     */
    private List<CollectActionEditContextListBean> plist = new ArrayList<>();
    private ActionShowContactAdapter actionShowContactAdapter;
    private List<ContactBean> contactBeanList;
    /**
     * Last EditText found by isShouldHideInput or dispatchTouchEvent. It is used only to hide that
     * field's cursor and clear its focus.
     */
    EditText editText = null;

    // 行动名称输入框：切换删除/语音按钮并解析开始日期
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 0) {
                rel_delete.setVisibility(View.VISIBLE);
                rel_voice.setVisibility(View.GONE);
            } else {
                rel_delete.setVisibility(View.GONE);
                rel_voice.setVisibility(View.VISIBLE);
            }
            // Runs on every change, including setText calls from voice results, the clear button
            // and the contact picker. Those changes therefore also rewrite the start, due,
            // reminder and repeat. Clearing the name passes "", and setkaishiriqi then restores
            // the default next-hour start and default duration.
            setkaishiriqi(temp.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    // 开始时间有值时按持续时间重新计算截止时间
    private TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 0) {
                rel_delete1.setVisibility(View.VISIBLE);
                // When a duration is set, the end is recomputed from the start plus the duration
                // before changeduetime() runs. The duration is narrowed to int first, so it must
                // stay within int range. For example, start 1000 and duration 3600 give 4600.
                if (cxsj_zh != 0) {
                    sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
                }
                // changeduetime writes tv_jiezhi, whose watcher only toggles its clear button, so
                // this does not loop back here. Every rewrite of tv_kaishi passes through this
                // watcher. When a duration is set, that also resets the due from the current
                // sjc_kaishi, even if the start timestamp did not change.
                changeduetime();
            } else {
                rel_delete1.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    private TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Due field watcher. It only toggles rel_delete2, so due label changes affect no other
            // field.
            if (temp.length() > 0) {
                rel_delete2.setVisibility(View.VISIBLE);
            } else {
                rel_delete2.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    private TextWatcher watcher3 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Duration field watcher. It toggles rel_delete3 only; the duration value lives in
            // cxsj_zh.
            if (temp.length() > 0) {
                rel_delete3.setVisibility(View.VISIBLE);
            } else {
                rel_delete3.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    private TextWatcher watcher4 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Repeat-end field watcher. It toggles rel_delete4 only.
            if (temp.length() > 0) {
                rel_delete4.setVisibility(View.VISIBLE);
            } else {
                rel_delete4.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    // 语音听写对话框回调
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Called for each partial result. printResult stores every segment under its sn and
            // rewrites the whole name each time, so the field always shows all segments joined so
            // far.
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            // Shows the recognizer's error text in the shared toast.
            showTip(error.getPlainDescription(true));
        }
    };

    static {
        // Keys are regex sources built from encodeUnicode escapes, so the numerals and 十 are
        // matched literally. Values are MessageFormat templates whose {n} slots receive the Arabic
        // digits of the captured groups. "十" alone becomes "1*10", which is 10, and "十二" becomes
        // "1*10+2*1", which is 12.
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十") + NumRegex.getNumRegex(), "{0}*10+{1}*1");
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十"), "{0}*10");
        regexMap.put(encodeUnicode("十") + NumRegex.getNumRegex(), "1*10+{0}*1");
        regexMap.put(encodeUnicode("十"), "1*10");
        regexMap.put(NumRegex.getNumRegex(), "{0}*1");
    }

    /**
     * Holds the numeral-to-digit table and builds, once, a regex character class of all its keys
     * inside one capturing group. Every pattern that uses it therefore captures exactly one
     * numeral.
     */
    static class NumRegex {
        public static final Map<String, String> numMap = new HashMap<String, String>();
        static {
            // Both 二 and 两 map to "2", and 零 maps to "0". setkaishiriqi looks captured characters
            // up here, so every character in the class must be a key.
            numMap.put("一", "1");
            numMap.put("二", "2");
            numMap.put("两", "2");
            numMap.put("三", "3");
            numMap.put("四", "4");
            numMap.put("五", "5");
            numMap.put("六", "6");
            numMap.put("七", "7");
            numMap.put("八", "8");
            numMap.put("九", "9");
            numMap.put("零", "0");
        }
        private static String numRegex;
        /**
         * Builds "([...])" from the escaped keys on first use and caches it. HashMap iteration
         * order is unspecified, but order does not matter inside a character class.
         */
        public static String getNumRegex() {
            if (null == numRegex || numRegex.length() == 0) {
                numRegex = "([";
                for (String key : numMap.keySet()) {
                    numRegex = numRegex + encodeUnicode(key);
                }
                numRegex = numRegex + "])";
            }
            return numRegex;
        }
    }


    /**
     * String arrays are loaded before the views because initData and the click handlers index into
     * them. initView then finds the views, initData builds the dialogs, and init attaches
     * listeners, including dismiss listeners on initData's dialogs. Last, getView fills the
     * defaults, and its setText calls fire the watchers that init registered.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.actionsx_edit);
        // getExtras() must be non-null. A missing "projectid" gives null, which later fails
        // Integer.parseInt on save.
        Bundle bundle = getIntent().getExtras();
        weeks = getResources().getStringArray(R.array.weeksa);
        projectid = bundle.getString("projectid");
        // Clears the shared picture list so that onActivityResult does not count pictures from an
        // earlier screen.
        Config.filedata="";
        dayNames = getResources().getStringArray(R.array.weeksa);
        repeatdatafinish = getResources().getStringArray(R.array.repeatdatafinish);
        repeatdata = getResources().getStringArray(R.array.repeatdata);
        repeatdata2 = getResources().getStringArray(R.array.repeatdata2);
        repeatfromdata = getResources().getStringArray(R.array.repeatfromdata);
        busystr = getResources().getStringArray(R.array.busy);
        initView();//初始化组件
        initData();//初始化数据
        init();
        getView();//获取页面数据
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    //初始化组件
    private void initView() {
        // Every view the listeners use is looked up here. This must run before init and getView,
        // which dereference these fields.
        choosecontext = (RelativeLayout) findViewById(R.id.choosecontext);
        chooseadd = (RelativeLayout) findViewById(R.id.chooseadd);
        choosecontact = (RelativeLayout) findViewById(R.id.chooseweituo);
        description = (RelativeLayout) findViewById(R.id.description);
        kaishi = (RelativeLayout) findViewById(R.id.createaction_time_kaishi);
        jiezhi = (RelativeLayout) findViewById(R.id.createaction_time_jiezhi);
        chongfu = (RelativeLayout) findViewById(R.id.createaction_repeat_chongfu);
        rel_delete1 = (RelativeLayout) findViewById(R.id.rel_delete1);
        rel_delete2 = (RelativeLayout) findViewById(R.id.rel_delete2);
        rel_delete3 = (RelativeLayout) findViewById(R.id.rel_delete3);
        rel_delete4 = (RelativeLayout) findViewById(R.id.rel_delete4);

        rel_voice = (RelativeLayout) findViewById(R.id.rel_voice);
        rel_delete = (RelativeLayout) findViewById(R.id.rel_delete);
        jt = (RelativeLayout) findViewById(R.id.createaction_time_jt);
        mt = (RelativeLayout) findViewById(R.id.createaction_time_mt);
        zdy = (RelativeLayout) findViewById(R.id.createaction_time_zdy);
        cxsj1 = (RelativeLayout) findViewById(R.id.createaction_repeat_cxsj);
        tixing = (RelativeLayout) findViewById(R.id.tixing);
        quantian = (RelativeLayout) findViewById(R.id.createaction_time_qt);
        cfjiezhi = (RelativeLayout) findViewById(R.id.createaction_repeat_jzsj);
        rbusy = (RelativeLayout) findViewById(R.id.busy);
        choosepic = (RelativeLayout) findViewById(R.id.choosepic);
        finish = (RelativeLayout) findViewById(R.id.finish);
        chooseprojecttext = (TextView) findViewById(R.id.chooseprojecttext);
        choosecontexttext = (TextView) findViewById(R.id.choosecontexttext);
        chooseaddtext = (TextView) findViewById(R.id.chooseaddtext);
        choosecontacttext = (TextView) findViewById(R.id.chooseweituotext);
        description_text = (TextView) findViewById(R.id.description_text);
        tv_kaishi = (TextView) findViewById(R.id.createaction_time_tv_kaishi);
        tv_jiezhi = (TextView) findViewById(R.id.createaction_time_tv_jiezhi);
        tv_zdy = (TextView) findViewById(R.id.createaction_time_tv_zdy);
        tv_cxsj = (TextView) findViewById(R.id.createaction_repeat_tv_cxsj);
        tv_chongfu = (TextView) findViewById(R.id.createaction_repeat_tv_chongfu);
        tv_cfjiezhi = (TextView) findViewById(R.id.createaction_repeat_tv_jzsj);
        tv_tixing = (TextView) findViewById(R.id.createaction_tv_tixing);
        busy_value = (TextView) findViewById(R.id.busy_value);
        choosepictext = (TextView) findViewById(R.id.choosepictext);
        nong1 = (TextView) findViewById(R.id.nong1);
        nong2 = (TextView) findViewById(R.id.nong2);
        back = (ImageView) findViewById(R.id.back);
        im_jt1 = (ImageView) findViewById(R.id.createaction_time_img_jt_nocheck);
        im_jt2 = (ImageView) findViewById(R.id.createaction_time_img_jt_check);
        im_mt1 = (ImageView) findViewById(R.id.createaction_time_img_mt_nocheck);
        im_mt2 = (ImageView) findViewById(R.id.createaction_time_img_mt_check);
        voice = (ImageView) findViewById(R.id.voice);
        collectbox_switch = (ImageView) findViewById(R.id.collectbox_switch);
        createaction_cf = (LinearLayout) findViewById(R.id.createaction_cf);
        createaction_qt = (LinearLayout) findViewById(R.id.createaction_qt);
        cfzj = (LinearLayout) findViewById(R.id.createaction_repeat_cfzujian);
        actionname = (EditText) findViewById(R.id.createaction_actionname);
        weituoline = findViewById(R.id.weituoline);
        grid_view = (ExpandableGridView) findViewById(R.id.grid_view);
    }

    //初始化数据
    private void initData() {
        // Replaces the static action with a new ActionBean and resets contextid. onActivityResult
        // calls this again, and each later call starts action afresh, dropping values set on the
        // previous instance.
        action = new ActionBean();
        contextid = "0";
        // Each dialog gets the current static selection as its preselected index.
        // centerDialogRemind is built again by the reminder click handler, because its options
        // depend on the start time.
        centerDialogBusy = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(busy), busystr, 34);
        centerDialogRemind = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_tixing), remindstr, 35);
        centerDialogRepeatDue = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_chongfufinish), repeatdatafinish, 38);
        centerDialogCffrom = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_cffrom), repeatfromdata, 39);
    }
    /**
     * Labels of the twelve five-minute slots. Both label builders and the minute picker use the
     * slot index 0 to 11 to look up the text.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    /**
     * The action being built. Being static, it outlives the instance; initData replaces it on
     * every call.
     */
    private static ActionBean action;
    /**
     * Index chosen in the busy dialog. It is saved with setBusy and indexes busystr for the label.
     * Being static, the previous screen's choice carries over.
     */
    public static int busy;
    private TextView choosecontexttext;
    /**
     * Parallel arrays of context names, ids and descriptions, refilled on each click of the
     * context row.
     */
    private String[] focuscontextstr;
    private String[] focuscontextidstr;
    private String[] focuscontextlocationstr;
    /**
     * Duration in seconds, 0 for none. The duration dialog changes it in five-minute, half-hour
     * and hour steps and undoes any step that would pass its one-day bound.
     */
    private long cxsj_zh = 0L;
    /**
     * Repeat count as text. "-1" is set when no end is chosen in the repeat-end dialog, "0" by
     * showRepeatFinish and by the repeat-end clear button, and a positive number by the count
     * dialog. It is parsed with Integer.parseInt on save.
     */
    private String Repeat_num = "-1";
    /**
     * Attaches every listener and creates the speech recognizer. It reads fields filled by
     * initView and initData. onActivityResult may call it again, which reattaches all listeners
     * and creates a new recognizer.
     */
    private void init() {
        rbusy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                centerDialogBusy.show();
            }
        });
        choosecontext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contexts are reloaded from the database on each click. The three arrays stay
                // parallel by index.
                List<ContextBean> list = SQL.getInstance().selectAllContexts();
                focuscontextstr = new String[list.size()];
                focuscontextidstr = new String[list.size()];
                focuscontextlocationstr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    focuscontextstr[i] = list.get(i).getContextName();
                    focuscontextidstr[i] = String.valueOf(list.get(i).getId());
                    focuscontextlocationstr[i] = list.get(i).getDescription();
                }
                // A new dialog each time, preselected from contextid. After it closes, the choice
                // is read back from the static contextid.
                centerDialogFocusContext = new CenterDialogMultiSelect(NewActionActivity.this, R.layout.multiselect_item, new int[]{R.id.ok, R.id.cancel},contextid, focuscontextidstr, focuscontextstr, focuscontextlocationstr, 3);
                centerDialogFocusContext.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Builds the comma-separated context names for the label. An empty
                        // contextid splits into one empty string and gives an empty label. An id
                        // whose getContext call throws NullPointerException is skipped together
                        // with the comma after it.
                        String[] conteid = contextid.split(",");
                        String textt = "";
                        if (!"".equals(conteid[0])) {
                            for (int j = 0; j < conteid.length; j++) {
                                try {

                                    textt += SQL.getInstance().getContext(Long.parseLong(conteid[j])).getContextName();
                                } catch (NullPointerException e) {
                                    continue;
                                }

                                try {
                                    if (j != conteid.length - 1) {
                                        textt += ",";
                                    }
                                } catch (NullPointerException e) {

                                }


                            }
                        }
                        choosecontexttext.setText(textt);
                    }
                });
                centerDialogFocusContext.show();
            }
        });
        chooseadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every child screen is started with request code 1. onActivityResult tells them
                // apart by resultCode, and its case 4 reads back the address extras sent here.
                Intent intent = new Intent(NewActionActivity.this, SelectAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", action.getLocationName());
                bundle.putString("locationX", action.getLocationX());
                bundle.putString("locationY", action.getLocationY());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        choosecontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewActionActivity.this, CollectActionEditContactActivity.class);
                Bundle bundle = new Bundle();
                // Sends contactid unless it has been emptied; in that case the action's own
                // contact id is sent instead.
                if (contactid.length() > 0) {
                    bundle.putString("id", contactid);
                } else {
                    bundle.putString("id", String.valueOf(action.getContactId()));
                }
                bundle.putString("name", String.valueOf(actionname.getText()));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        choosepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the action through Config and sets Config.temp. onActivityResult runs
                // initData and init again whenever Config.actionBean is non-null.
                Config.actionBean = action;
                Config.temp = true;
                Intent intent = new Intent(NewActionActivity.this, ActivityCollect.class);
                startActivityForResult(intent, 1);
            }
        });
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewActionActivity.this, CollectActionEditDescriptionActivity.class);
                Bundle bundle = new Bundle();
                // Sends the edited description if there is one, otherwise the action's stored one.
                // Result code 3 brings the new text back.
                if (desc.length() > 0) {
                    bundle.putString("desc", desc);
                } else {
                    bundle.putString("desc", action.getDescription());
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In whole-day mode, the range chosen by the today, tomorrow or custom buttons
                // replaces the start and due before the checks. The two refresh calls rewrite
                // their labels.
                if (kgzt) {
                    sjc_kaishi = sjc_kaishiall;
                    sjc_jiezhi = sjc_jiezhiall;
                    changestarttime();
                    changeduetime();
                }
                // The shared bitmap selection is emptied before the checks, so it is cleared even
                // when a check below rejects the save.
                Bimp.tempSelectBitmap.clear();
                // The checks run in this order, and the first failure shows a message and keeps
                // the screen open. They are: an empty name; a due before the start when a due is
                // set; a repeat without both start and due; a repeat end before the start.
                if (actionname.getText().toString().isEmpty()) {

                    Toast.makeText(NewActionActivity.this, getResources().getString(R.string.inputactionname), Toast.LENGTH_SHORT).show();// "Please enter action name"
                } else if (sjc_jiezhi < sjc_kaishi && sjc_jiezhi > 0) {

                    Toast.makeText(NewActionActivity.this, getResources().getString(R.string.reset), Toast.LENGTH_SHORT).show();
                } else if (!"".equals(chongfuh) && (sjc_kaishi == 0 || sjc_jiezhi == 0)) {
                    Toast.makeText(NewActionActivity.this, "\u91cd\u590d\u884c\u52a8\u5fc5\u987b\u8bbe\u7f6e\u5f00\u59cb\u65f6\u95f4\u548c\u622a\u6b62\u65f6\u95f4", Toast.LENGTH_SHORT).show();

                } else if (!"".equals(chongfuh) && sjc_jiezhi_repeat > 0 && sjc_jiezhi_repeat < sjc_kaishi) {
                    Toast.makeText(NewActionActivity.this, "\u91cd\u590d\u622a\u6b62\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u5f00\u59cb\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                } else {
                    // Warn when the reminder time of a repeating action has already passed

                    boolean SettingState = false;// true when the reminder time has passed
                    if (!"".equals(chongfuh)) {
                        // A warning only; saving goes on. With a start, a tixingh above 1 counts
                        // as seconds before it, so a 10:00 start with "600" warns once the clock
                        // passes 09:50. "0" and "1" never warn here. Without a start, any positive
                        // tixingh warns.
                        if (sjc_kaishi == 0) {
                            if (Integer.parseInt(tixingh) > 0) {
                                SettingState = true;
                            }
                        } else {
                            if (Integer.parseInt(tixingh) > 1 && sjc_kaishi - Integer.parseInt(tixingh) <= System.currentTimeMillis() / 1000) {
                                SettingState = true;
                            }
                        }
                    }
                    if (SettingState) {
                        ToastUtil.showLong("\u8bbe\u7f6e\u7684\u63d0\u9192\u65f6\u95f4\u5df2\u8fc7\uff01");
                    }

                    // projectid must be numeric here. "0" skips the project contact lookups below.
                    action.setProjectId(Integer.parseInt(projectid));
                    action.setContextId(contextid);

                    if ("".equals(chongfuh)) {
                        if (action.getProjectId() != 0) {
                            // One leading and one trailing comma are removed from the project's
                            // contact list, so ",12,15," becomes "12,15".
                            String number = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
                            if (number.length() > 0) {
                                String number_zm = number.substring(0, 1);

                                if (number_zm.equals(",")) {
                                    number = number.substring(1);
                                }

                            }
                            if (number.length() > 0) {
                                String number_hm = number.substring(number.length() - 1);

                                if (number_hm.equals(",")) {
                                    number = number.substring(0, number.length() - 1);
                                }

                            }
                            action.setProjectContactId(number);
                        } else {
                            action.setProjectContactId("");
                        }
                        // The same single-comma trim is applied to contactid before it is stored.
                        if (contactid.length() > 0) {
                            String contact_num_zm = contactid.substring(0, 1);
                            if (contact_num_zm.equals(",")) {
                                //去除第一位逗号
                                contactid = contactid.substring(1);

                            }
                        }
                        if (contactid.length() > 0) {
                            String number_hm = contactid.substring(contactid.length() - 1);

                            if (number_hm.equals(",")) {
                                contactid = contactid.substring(0, contactid.length() - 1);
                            }

                        }
                        action.setContactId(contactid);
                        // Repeats the project lookup and trim above and sets the project contact
                        // id again to the same result.
                        if (action.getProjectId() != 0) {
                            String number = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
                            if (number.length() > 0) {
                                String number_zm = number.substring(0, 1);

                                if (number_zm.equals(",")) {
                                    number = number.substring(1);
                                }

                            }
                            if (number.length() > 0) {
                                String number_hm = number.substring(number.length() - 1);

                                if (number_hm.equals(",")) {
                                    number = number.substring(0, number.length() - 1);
                                }

                            }
                            action.setProjectContactId(number);
                        } else {
                            action.setProjectContactId("");
                        }
                    } else {
                        // Repeating actions carry no contacts. The repeat dialog hides the contact
                        // row to match.
                        action.setContactId("");
                    }
                    // Copies the form fields into action. tixingh goes through Long.parseLong,
                    // while clearh, repeat_every, Repeat_num and repeat_from go through
                    // Integer.parseInt, so each must hold integer text.
                    action.setDescription(desc);
                    action.setDurationTime(cxsj_zh);
                    action.setLunarFlag(sfnls);
                    action.setBusy(busy);
                    action.setAutoClear(Integer.parseInt(clearh));
                    action.setRemindTime(Long.parseLong(tixingh));
                    action.setStartTime(sjc_kaishi);
                    action.setDueTime(sjc_jiezhi);
                    action.setName(String.valueOf(actionname.getText()));
                    action.setCycle(chongfuh);
                    // For a repeat, the first occurrence is the action's own start and due,
                    // counted as occurrence 1.
                    if(!"".equals(chongfuh)){
                        action.setNextStartTime(action.getStartTime());
                        action.setNextDueTime(action.getDueTime());
                        action.setNextCount(1L);
                    }
                    action.setRepeat_every(Integer.parseInt(repeat_every));
                    // A weekly repeat with no weekday chosen defaults to the weekday of the start,
                    // or of the due when there is no start. DataUtil.getWeek takes milliseconds,
                    // hence the multiplication by 1000.
                    if ("w".equals(chongfuh) && "".equals(repeat_week)) {
                        if (sjc_kaishi == 0) {
                            repeat_week = String.valueOf(DataUtil.getWeek(sjc_jiezhi * 1000));
                        } else {
                            repeat_week = String.valueOf(DataUtil.getWeek(sjc_kaishi * 1000));
                        }
                    }
                    action.setRepeat_week(repeat_week);
                    action.setRepeat_Duetime(sjc_jiezhi_repeat);
                    action.setRepeat_num(Integer.parseInt(Repeat_num));
                    action.setRepeat_from(Integer.parseInt(repeat_from));
                    action.setRepFid(0);
                    // The stored user id must parse as a long, or the save stops with a
                    // NumberFormatException.
                    action.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    // The same seconds value becomes the local id and is kept in local for the
                    // sync callback.
                    local = System.currentTimeMillis() / 1000;
                    action.setId_Local(local);
                    action.setCreateTimeLocal(System.currentTimeMillis() / 1000);
                    action.setStatus(0);
                    action.setRemind(0);
                    // First insert, made before the worker thread reads action.
                    SQL.getInstance().insertAction(action);
                    // The schedule data is built on a separate plain Thread, so finish() below
                    // does not wait for it.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // A one-off action gets a schedule item; a repeating one is expanded by HomeActivity
                            if ("".equals(action.getCycle()))
                            {
                                ScheduleItemBean scheduleItemBean=new ScheduleItemBean();
                                scheduleItemBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                                scheduleItemBean.setActionid(action.getId());
                                scheduleItemBean.setActionidlocal(action.getId_Local());
                                // The item is placed at the start, or at the due when there is no
                                // start. timeToNowTime takes milliseconds.
                                if (action.getStartTime()!=0){
                                    scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(action.getStartTime()*1000));
                                }else {
                                    scheduleItemBean.setTimeStamp(DataUtil.timeToNowTime(action.getDueTime()*1000));
                                }
                                scheduleItemBean.setStartTime(action.getStartTime());
                                scheduleItemBean.setContent(action.getName());
                                scheduleItemBean.setMid(String.valueOf(action.getMid()));
                                scheduleItemBean.setEndTime(action.getDueTime());
                                scheduleItemBean.setFlag(action.getFlag());
                                scheduleItemBean.setType(action.getType());
                                scheduleItemBean.setContextId(action.getContextId());
                                scheduleItemBean.setProjectId(action.getProjectId());
                                scheduleItemBean.setDesc(action.getDescription());
                                scheduleItemBean.setAction(true);
                                // Visibility follows the project's display setting, where "0" and
                                // "2" show it. Without a project it follows the saved preference
                                // for other actions being "0".
                                if (action.getProjectId()>0){
                                    String display = SQL.getInstance()
                                            .getProjectById((long) action.getProjectId())
                                            .getDisplay();
                                    scheduleItemBean.setShow("0".equals(display) ||
                                            "2".equals(display));
                                }else {
                                    scheduleItemBean.setShow("0".equals(SQLSharePreferences.
                                            getActionOtherStatus()));
                                }
                                scheduleItemBean.setCount(0L);
                                scheduleItemBean.setIsClass(2);
                                SQL.getInstance().insertScheduleItem(scheduleItemBean);
                            }
                            else
                            {
                                new HomeActivity().initRepeatAction(action);
                            }

                        }
                    }).start();

                    // op "1" and the route are set before the JSON copy, so both the queued and
                    // the sent payloads carry them. The payload is parsed from action.toString(),
                    // which therefore has to produce JSON.
                    action.setOp("1");
                    action.setRoute("api/syncAction");
                    JSONObject json_scheduleBean = JSONObject.parseObject(action.toString());
                    json_scheduleBean.put("UserName", UserSharedPreferences.getString("name"));
                    // When getNetWorkStart returns 1, the action is inserted again and the payload
                    // is queued as a type 4 SyncBean with the user id. Otherwise it is sent right
                    // away.
                    if (NetUtil.getNetWorkStart(NewActionActivity.this) == 1) {
                        SQL.getInstance().insertAction(action);
                        SyncBean syncBean = new SyncBean();
                        syncBean.setDataArr(json_scheduleBean.toString());
                        syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                        syncBean.setType(4);
                        SQL.getInstance().insertSyncBean(syncBean);
                    } else {
                        BaseNetService.syncAction(json_scheduleBean.toString(), new MyObserver<String>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(ResultEntity<String> stringResultEntity) {

                                // On success the response data is a SyncDataBean whose own data is
                                // the saved ActionBean. Its server id and creation time are
                                // written to the row whose local id is local.
                                if (stringResultEntity.isOk()) {
                                    ActionBean bean = JSON.parseObject(
                                            JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class).getData(), ActionBean.class);
                                    SQL.getInstance().updateAcrion(bean.getId(), bean.getCreateTime(),
                                            local);
                                } else {
                                    // Code 404 shows the message. Closing that dialog replaces the
                                    // stored token with a fixed string and opens the login screen.
                                    // Any other failure only shows the message.
                                    if (stringResultEntity.getCode() == 404) {
                                        AlertDialog builder = new AlertDialog.Builder(NewActionActivity.this).setMessage(
                                                stringResultEntity.getMsg()).setPositiveButton(
                                                "\u786e\u5b9a", null).show();
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                UserSharedPreferences.saveString("token", "gengyun");
                                                Intent intent = new Intent(NewActionActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        ToastUtil.showShort(stringResultEntity.getMsg());
                                    }

                                }
                            }

                            // On an error the payload is queued as a SyncBean of type 4, as when
                            // there is no network, so it is synced later.
                            @Override
                            public void onError(Throwable e) {
                                SQL.getInstance().insertSyncBean(json_scheduleBean.toString(), 4);
                            }

                        });
                    }

                    // Asks new fragment instances to refresh their lists, then closes the screen.
                    // The network request above finishes on its own after that.
                    new OtherFragment().changeList();
                    new HomeFragment().changeList();
                    finish();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button discards the shared picture list before closing; the system back
                // key goes through onBackPressed, which only closes.
                Config.filedata = "";
                NewActionActivity.this.finish();
            }
        });
        collectbox_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the whole-day section and the time section. Turning the switch
                // off shows the repeat row only when a start label exists. The whole-day range is
                // used only if the action is saved while kgzt is still true.
                if (!kgzt) {
                    collectbox_switch.setImageResource(R.mipmap.switch_on);
                    createaction_qt.setVisibility(View.VISIBLE);
                    createaction_cf.setVisibility(View.GONE);
                    kgzt = true;
                } else {
                    collectbox_switch.setImageResource(R.mipmap.switch_off);
                    createaction_qt.setVisibility(View.GONE);
                    createaction_cf.setVisibility(View.VISIBLE);
                    kgzt = false;
                    if (!tv_kaishi.getText().toString().equals("") && !tv_kaishi.getText().toString().equals(null)) {
                        chongfu.setVisibility(View.VISIBLE);
                    } else {
                        chongfu.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Start time: show its delete button when set
        tv_kaishi.addTextChangedListener(watcher1);
        if (tv_kaishi.getText().toString().equals("") || tv_kaishi.getText().toString().equals(null)) {
            rel_delete1.setVisibility(View.GONE);
        } else {
            rel_delete1.setVisibility(View.VISIBLE);
            chongfu.setVisibility(View.VISIBLE);
        }

        // Deadline: show its delete button when set
        tv_jiezhi.addTextChangedListener(watcher2);
        if (tv_jiezhi.getText().toString().equals("") || tv_jiezhi.getText().toString().equals(null)) {
            rel_delete2.setVisibility(View.GONE);
        } else {
            rel_delete2.setVisibility(View.VISIBLE);
        }

        // Duration: show its delete button when set
        tv_cxsj.addTextChangedListener(watcher3);
        if (tv_cxsj.getText().toString().equals("") || tv_cxsj.getText().toString().equals(null)) {
            rel_delete3.setVisibility(View.GONE);
        } else {
            rel_delete3.setVisibility(View.VISIBLE);
        }

        // Repeat end: show its delete button when set
        tv_cfjiezhi.addTextChangedListener(watcher4);
        if (tv_cfjiezhi.getText().toString().equals("") || tv_cfjiezhi.getText().toString().equals(null)) {
            rel_delete4.setVisibility(View.GONE);
        } else {
            rel_delete4.setVisibility(View.VISIBLE);
        }

        //Add details/name
        actionname.setFilters(new InputFilter[]{new MyInputFilter()});
        // The filter is installed before the watcher, so typing "@" opens the contact picker while
        // the "@" still reaches the text and this watcher.
        actionname.addTextChangedListener(watcher);//Modify the name of the event
        actionname.requestFocus();
        if (actionname.getText().toString().equals("") || actionname.getText().toString().equals(null)) {
            rel_delete.setVisibility(View.GONE);
            rel_voice.setVisibility(View.VISIBLE);
        } else {
            rel_delete.setVisibility(View.VISIBLE);
            rel_voice.setVisibility(View.GONE);
        }
        // Returns false so the EditText still handles the touch itself. dispatchTouchEvent hides
        // the cursor again when a touch lands elsewhere.
        actionname.setOnTouchListener(new View.OnTouchListener() {// Touching the name field focuses it and shows the cursor
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                actionname.requestFocus();
                actionname.setFocusable(true);
                actionname.setCursorVisible(true);
                return false;
            }
        });

        //Create recognition object
        mIat = SpeechRecognizer.createRecognizer(NewActionActivity.this, mInitListener);
        //Show voice dialog box
        mIatDialog = new RecognizerDialog(NewActionActivity.this, mInitListener);
        // A single Toast reused by showTip, so a new tip replaces the previous one instead of
        // queueing behind it.
        mToast = Toast.makeText(NewActionActivity.this, "", Toast.LENGTH_SHORT);


        rel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionname.setText("");// Delete the name of the event
            }
        });
        rel_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_kaishi.setText("");//Delete the start time
                // With sjc_kaishi at 0 and kaishih empty, the start dialog opens on the current
                // time again. The reminder row is hidden together with the start.
                sjc_kaishi = 0;
                kaishih = "";


                tixing.setVisibility(View.GONE);
                rel_delete1.setVisibility(View.GONE);
            }
        });
        rel_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_jiezhi.setText("");//Delete end time
                // Only the due is cleared. The duration stays, so the next start change computes a
                // due from it again.
                sjc_jiezhi = 0;
                jiezhih = "";
                rel_delete2.setVisibility(View.GONE);
            }
        });
        rel_delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cxsj.setText("");//Delete the duration
                // Without a duration, later start changes no longer move the due.
                cxsj_zh = 0;
                rel_delete3.setVisibility(View.GONE);
            }
        });
        rel_delete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cfjiezhi.setText("");//Delete the repeat end
                // Clears the repeat end by date and count. The count becomes "0" here, while
                // choosing none in the repeat-end dialog stores "-1".
                sjc_jiezhi_repeat = 0;
                Repeat_num = "0";
                rel_delete4.setVisibility(View.GONE);
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {// Speech to text
            @Override
            public void onClick(View v) {
                FlowerCollector.onEvent(NewActionActivity.this, "iat_recognize");
                // Clearing the name fires its watcher, so the start goes back to the default
                // before dictation begins. The old segments are dropped so printResult starts from
                // an empty map, and setParam must run before the dialog starts listening.
                actionname.setText("");// Delete the name of the event
                mIatResults.clear();
                // Set parameters
                setParam();

                mIatDialog.setListener(mRecognizerDialogListener);

                mIatDialog.show();
                showTip(getResources().getString(R.string.please_speak));//"Please speak"
            }
        });
        //Set the time when the action should be started.
        kaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start picker. It opens on the stored start when kaishih holds a date and on the
                // current time otherwise, and shows lunar dates while sfnls is 1.
                CustomDialog.Builder builder = new CustomDialog.Builder(NewActionActivity.this);
                View layout = View
                        .inflate(NewActionActivity.this, R.layout.datetimepicker, null);
                final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.dpPicker);
                final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.tpPicker);
                final TextView dptext = (TextView) layout.findViewById(R.id.dptext);
                final ImageView nl_switch1 = (ImageView) layout.findViewById(R.id.nl_switch);
                builder.setContentView(layout);
                timePicker.setIs24HourView(true);
                final Calendar cal = Calendar.getInstance();//获取日历实例
                cal.setTimeInMillis(System.currentTimeMillis());
                // kaishih is always Gregorian, so in lunar mode its date goes through
                // ChinaDate.calElement, whose result is used as year [0], month [1], day [2] and
                // leap flag [6]. The DatePicker then holds lunar values, and every later read
                // converts them back with LunarCalendar.lunarToSolar.
                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                    String r = kaishih.split(" ")[0];
                    int year = Integer.parseInt((r.split("-"))[0]);
                    int mouth = Integer.parseInt((r.split("-"))[1]);
                    int day = Integer.parseInt((r.split("-"))[2]);
                    String sjc11 = String.format("%d-%02d-%02d", year, mouth, day);
                    SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar goal1 = Calendar.getInstance();
                    Date dt11 = new Date();
                    try {
                        dt11 = st11.parse(sjc11);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    goal1.setTime(dt11);
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives
                    // the Sunday-first index into dayNames; a Wednesday gives 3.
                    int todayIs = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                    if (todayIs < 0) {
                        todayIs = 0;
                    }
                    if (sfnls == 1) {
                        nl_switch1.setImageResource(R.mipmap.switch_on);
                        long[] lunar = ChinaDate.calElement(Integer.parseInt((r.split("-"))[0]), Integer.parseInt((r.split("-"))[1]), Integer.parseInt((r.split("-"))[2]));
                        datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                        // Rewriting tv_kaishi here fires its watcher. When a duration is set, that
                        // resets sjc_jiezhi from it as soon as the dialog opens, even if the
                        // dialog is then cancelled.
                        tv_kaishi.setText(kaishinh + " " + weeks[DataUtil.getWeek(sjc_kaishi * 1000)]);
                        if ((int) lunar[6] == 1) {

                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        } else {
                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        }
                    } else {
                        nl_switch1.setImageResource(R.mipmap.switch_off);
                        datePicker.init(Integer.parseInt((r.split("-"))[0]), Integer.parseInt((r.split("-"))[1]) - 1, Integer.parseInt((r.split("-"))[2]), null);
                        tv_kaishi.setText(kaishih + " " + weeks[DataUtil.getWeek(sjc_kaishi * 1000)]);
                        dptext.setText(Integer.parseInt((r.split("-"))[0]) + getResources().getString(R.string.year) + Integer.parseInt((r.split("-"))[1]) + getResources().getString(R.string.mouth) + Integer.parseInt((r.split("-"))[2]) + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                    }
                } else {
                    // No start stored: today's date is formatted and parsed back only to find its
                    // weekday for the preview text.
                    String sjc = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat st1 = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar goal11 = Calendar.getInstance();
                    Date dt1 = new Date();
                    try {
                        dt1 = st1.parse(sjc);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    goal11.setTime(dt1);
                    int todayIs = goal11.get(Calendar.DAY_OF_WEEK) - 1;
                    if (todayIs < 0) {
                        todayIs = 0;
                    }
                    if (sfnls == 1) {
                        nl_switch1.setImageResource(R.mipmap.switch_on);
                        // In lunar mode the picker opens on today's lunar date, and the leap flag
                        // [6] decides whether the preview gets the leap marker.
                        long[] lunar = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                        datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                        if ((int) lunar[6] == 1) {

                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        } else {
                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        }
                    } else {
                        nl_switch1.setImageResource(R.mipmap.switch_off);
                        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                        dptext.setText(cal.get(Calendar.YEAR) + getResources().getString(R.string.year) + (cal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + cal.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);

                    }
                }

                // Calls init again with the current values to attach a listener, since the earlier
                // init calls pass null. The listener only refreshes the dptext preview; the chosen
                // date is read from the picker when the positive button is pressed.
                datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer sb22;
                        if (sfnls == 1) {
                            // In lunar mode the callback values are lunar, so they are converted
                            // to Gregorian only to find the weekday. run tells lunarToSolar
                            // whether the month is the leap one.
                            int[] greg = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);
                            sb22 = new StringBuffer();
                            sb22.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));
                        } else {
                            sb22 = new StringBuffer();
                            sb22.append(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                        }
                        String sjc11 = sb22.toString();
                        SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar goal1 = Calendar.getInstance();
                        Date dt11 = new Date();
                        try {
                            dt11 = st11.parse(sjc11);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        goal1.setTime(dt11);
                        int todayIs = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                        if (todayIs < 0) {
                            todayIs = 0;
                        }
                        if (sfnls == 1) {
                            long[] lunar = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[2]);
                            if ((int) lunar[6] == 1) {
                                dptext.setText(year + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                            } else {
                                dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                            }
                        } else {
                            dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                        }
                    }
                });
                // Flips sfnls, a field shared by every picker and by the start and due labels, so
                // the mode chosen here also applies to later dialogs and label refreshes. The
                // picker is set up again in the other calendar with a null listener, so the
                // listener is attached again at the end.
                nl_switch1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer sbbb;
                        if (sfnls == 0) {
                            sfnls = 1;
                            nong1.setVisibility(View.VISIBLE);
                            nong2.setVisibility(View.VISIBLE);
                            nl_switch1.setImageResource(R.mipmap.switch_on);
                            sbbb = new StringBuffer();
                            sbbb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                            long[] lunar = ChinaDate.calElement(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                            // run records whether the current lunar month is a leap month. Later
                            // lunarToSolar calls need it to pick the right month.
                            if ((int) lunar[6] == 0) {
                                run = false;
                            } else {
                                run = true;
                            }
                            datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                        } else {
                            sfnls = 0;
                            nong1.setVisibility(View.GONE);
                            nong2.setVisibility(View.GONE);
                            nl_switch1.setImageResource(R.mipmap.switch_off);
                            sbbb = new StringBuffer();
                            // Turning lunar off converts the shown lunar date back to Gregorian
                            // using the stored run flag.
                            int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                            datePicker.init(greg[0], greg[1] - 1, greg[2], null);
                            sbbb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                        }
                        String sjc11 = sbbb.toString();
                        SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar goal1 = Calendar.getInstance();
                        Date dt11 = new Date();
                        try {
                            dt11 = st11.parse(sjc11);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        goal1.setTime(dt11);
                        int todayIs2 = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                        if (todayIs2 < 0) {
                            todayIs2 = 0;
                        }
                        if (sfnls == 1) {
                            if (run) {

                                dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[todayIs2]);
                            } else {
                                dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[todayIs2]);
                            }
                        } else {

                            dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + (datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + datePicker.getDayOfMonth() + getResources().getString(R.string.date) + "  " + dayNames[todayIs2]);
                        }
                        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                StringBuffer sb23;
                                if (sfnls == 1) {
                                    int[] greg2 = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);
                                    sb23 = new StringBuffer();
                                    sb23.append(String.format("%d-%02d-%02d", greg2[0], greg2[1], greg2[2]));
                                } else {
                                    sb23 = new StringBuffer();
                                    sb23.append(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                                }
                                String sjc12 = sb23.toString();
                                SimpleDateFormat st12 = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar goal12 = Calendar.getInstance();
                                Date dt12 = new Date();
                                try {
                                    dt12 = st12.parse(sjc12);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                goal12.setTime(dt12);
                                int todayIs = goal12.get(Calendar.DAY_OF_WEEK) - 1;
                                if (todayIs < 0) {
                                    todayIs = 0;
                                }
                                if (sfnls == 1) {
                                    long[] lunar = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[2]);
                                    if ((int) lunar[6] == 1) {
                                        dptext.setText(year + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                    } else {
                                        dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                    }
                                } else {
                                    dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                                }
                            }
                        });
                    }
                });

                // Prefills the clock from kaishih. Minutes above 55 move to the next hour;
                // otherwise changeminute gives the five-minute slot, so 14:07 opens on slot 2,
                // which is shown as "10".
                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                    String r = kaishih.split(" ")[1];
                    String[] timeParts = r.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(timeParts[0]));
                    if (Integer.parseInt(timeParts[1]) > 55 && Integer.parseInt(timeParts[1]) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(Integer.parseInt(timeParts[0]) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(Integer.parseInt(timeParts[1])));
                    }
                } else {
                    // Without a stored start the clock opens on the current time. For minutes
                    // above 55, ChooseTimeActivity.nextHour moves it forward.
                    timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                    if (cal.get(Calendar.MINUTE) > 55 && cal.get(Calendar.MINUTE) <= 60) {
                        timePicker.setCurrentMinute(0);
                        ChooseTimeActivity.nextHour(cal, timePicker, datePicker, sfnls == 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(cal.get(Calendar.MINUTE)));
                    }

                }

                // Must run before the clock is read. It turns the minute picker into 12
                // five-minute slots, after which getCurrentMinute returns a slot index from 0 to
                // 11 instead of minutes.
                setNumberPickerTextSize(timePicker);

                builder.setTitle(getResources().getString(R.string.settingstarttime));// "Settings for start time"
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No duration yet: take the default duration from the settings
                        if (cxsj_zh == 0) {
                            switch (UserSharedPreferences.getString("ACTIONDURATIONTIME")) {
                                case "0":
                                    cxsj_zh = 0;
                                    break;
                                case "1":
                                    cxsj_zh = 15 * 60;
                                    break;
                                case "2":
                                    cxsj_zh = 30 * 60;
                                    break;
                                case "3":
                                    cxsj_zh = 45 * 60;
                                    break;
                                case "4":
                                    cxsj_zh = 60 * 60;
                                    break;
                                case "5":
                                    cxsj_zh = 90 * 60;
                                    break;
                                case "6":
                                    cxsj_zh = 120 * 60;
                                    break;
                            }
                            // A preference value outside "0" to "6" leaves cxsj_zh at 0, and the
                            // label then reads 0 minutes.
                            tv_cxsj.setText((cxsj_zh / 60) + getResources().getString(R.string.minute));//Modify the duration
                        }

                        StringBuffer sb2222;
                        // Builds kaishih as Gregorian "yyyy-MM-dd HH:mm", converting the picker
                        // from lunar first when sfnls is 1. Hours below 10 get a leading zero.
                        if (sfnls == 1) {
                            int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                            sb2222 = new StringBuffer();
                            sb2222.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));

                        } else {
                            sb2222 = new StringBuffer();
                            sb2222.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

                        }
                        sb2222.append(" ");
                        if (timePicker.getCurrentHour() < 10) {
                            sb2222.append("0");
                            sb2222.append(timePicker.getCurrentHour());
                            sb2222.append(":");
                        } else {
                            sb2222.append(timePicker.getCurrentHour());
                            sb2222.append(":");
                        }
                        // The minute picker holds a slot index, so minuts turns it back into text:
                        // slot 3 gives "15".
                        sb2222.append(minuts[timePicker.getCurrentMinute()]);
                        kaishih = sb2222.toString();
                        // type is only ever "0" in this screen, so the reminder and repeat rows
                        // are shown.
                        if (type.equals("1")) {
                            tixing.setVisibility(View.GONE);
                            chongfu.setVisibility(View.GONE);
                        } else {
                            tixing.setVisibility(View.VISIBLE);
                            chongfu.setVisibility(View.VISIBLE);
                        }
                        // changetime returns epoch seconds, or 0 if the text does not parse.
                        // changestarttime then rewrites the start label, which fires the start
                        // watcher. The due is computed here once more and relabelled.
                        sjc_kaishi = changetime(kaishih);//String to the timestamp of long
                        changestarttime();
                        if (cxsj_zh != 0) {
                            sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
                        }
                        // Modify the end time of the event
                        changeduetime();
                        // Adjust the reminder to the new start time
                        int time_current = (int) (System.currentTimeMillis() / 1000);
                        // Only when no reminder is chosen is one set from the time left. More than
                        // 600 seconds gives 10 minutes before, more than 1 second gives at start,
                        // and anything else gives none. A start 300 seconds away stores tixingh
                        // "1".
                        if (position_tixing == 0) {
                            if (sjc_kaishi - time_current > 600) {
                                tixingh = "600";
                                tv_tixing.setText(getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute));
                                position_tixing = 2;
                            } else if (sjc_kaishi - time_current > 1) {
                                tixingh = "1";
                                tv_tixing.setText(getResources().getString(R.string.remindstart));
                                position_tixing = 1;
                            } else {
                                tixingh = "0";
                                tv_tixing.setText(getResources().getString(R.string.noremind));
                                position_tixing = 0;
                            }
                        }
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {//Cancel

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.create(1).show();
            }
        });
        jiezhi.setOnClickListener(new View.OnClickListener() {//Set the end time of the event

            @Override
            public void onClick(View v) {
                // Due picker. It works like the start picker but writes jiezhih and sjc_jiezhi,
                // and it leaves the duration and the reminder alone.
                CustomDialog.Builder builder = new CustomDialog.Builder(NewActionActivity.this);
                View layout = View
                        .inflate(NewActionActivity.this, R.layout.datetimepicker, null);
                final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.dpPicker);
                final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.tpPicker);
                final TextView dptext = (TextView) layout.findViewById(R.id.dptext);
                final ImageView nl_switch2 = (ImageView) layout.findViewById(R.id.nl_switch);
                builder.setContentView(layout);
                timePicker.setIs24HourView(true);
                final Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)) {
                    String r = jiezhih.split(" ")[0];
                    int year = Integer.parseInt((r.split("-"))[0]);
                    int mouth = Integer.parseInt((r.split("-"))[1]);
                    int day = Integer.parseInt((r.split("-"))[2]);
                    String sjc11 = String.format("%d-%02d-%02d", year, mouth, day);
                    SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar goal1 = Calendar.getInstance();
                    Date dt11 = new Date();
                    try {
                        dt11 = st11.parse(sjc11);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    goal1.setTime(dt11);
                    int todayIs = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                    if (todayIs < 0) {
                        todayIs = 0;
                    }
                    if (sfnls == 1) {
                        nl_switch2.setImageResource(R.mipmap.switch_on);
                        long[] lunar = ChinaDate.calElement(Integer.parseInt((r.split("-"))[0]), Integer.parseInt((r.split("-"))[1]), Integer.parseInt((r.split("-"))[2]));
                        datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                        // Opening the dialog rewrites tv_jiezhi from the stored strings; its
                        // watcher only toggles the clear button.
                        tv_jiezhi.setText(jiezhinh + " " + weeks[DataUtil.getWeek(sjc_jiezhi * 1000)]);
                        if ((int) lunar[6] == 1) {

                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        } else {
                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        }
                    } else {
                        nl_switch2.setImageResource(R.mipmap.switch_off);
                        datePicker.init(Integer.parseInt((r.split("-"))[0]), Integer.parseInt((r.split("-"))[1]) - 1, Integer.parseInt((r.split("-"))[2]), null);
                        tv_jiezhi.setText(jiezhih + " " + weeks[DataUtil.getWeek(sjc_jiezhi * 1000)]);
                        dptext.setText(Integer.parseInt((r.split("-"))[0]) + getResources().getString(R.string.year) + Integer.parseInt((r.split("-"))[1]) + getResources().getString(R.string.mouth) + Integer.parseInt((r.split("-"))[2]) + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                    }

                } else {
                    String sjc = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat st1 = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar goal11 = Calendar.getInstance();
                    Date dt1 = new Date();
                    try {
                        dt1 = st1.parse(sjc);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    goal11.setTime(dt1);
                    int todayIs = goal11.get(Calendar.DAY_OF_WEEK) - 1;
                    if (todayIs < 0) {
                        todayIs = 0;
                    }
                    if (sfnls == 1) {
                        nl_switch2.setImageResource(R.mipmap.switch_on);
                        long[] lunar = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                        datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                        if ((int) lunar[6] == 1) {
                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        } else {
                            dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                        }
                    } else {
                        nl_switch2.setImageResource(R.mipmap.switch_off);
                        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                        dptext.setText(cal.get(Calendar.YEAR) + getResources().getString(R.string.year) + (cal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + cal.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                    }


                }

                datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer sb22;
                        if (sfnls == 1) {
                            int[] greg = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);
                            sb22 = new StringBuffer();
                            sb22.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));

                        } else {
                            sb22 = new StringBuffer();
                            sb22.append(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                        }
                        String sjc11 = sb22.toString();
                        SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar goal1 = Calendar.getInstance();
                        Date dt11 = new Date();
                        try {
                            dt11 = st11.parse(sjc11);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        goal1.setTime(dt11);
                        int todayIs = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                        if (todayIs < 0) {
                            todayIs = 0;
                        }
                        if (sfnls == 1) {
                            long[] lunar = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[2]);
                            if ((int) lunar[6] == 1) {
                                dptext.setText(year + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                            } else {
                                dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                            }
                        } else {
                            dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                        }
                    }
                });
                nl_switch2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer sbbb;
                        if (sfnls == 0) {
                            sfnls = 1;
                            nong1.setVisibility(View.VISIBLE);
                            nong2.setVisibility(View.VISIBLE);
                            nl_switch2.setImageResource(R.mipmap.switch_on);
                            sbbb = new StringBuffer();
                            sbbb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                            long[] lunar = ChinaDate.calElement(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                            if ((int) lunar[6] == 0) {
                                run = false;
                            } else {
                                run = true;
                            }
                            datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                        } else {
                            sfnls = 0;
                            nong1.setVisibility(View.GONE);
                            nong2.setVisibility(View.GONE);
                            nl_switch2.setImageResource(R.mipmap.switch_off);
                            sbbb = new StringBuffer();
                            int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                            datePicker.init(greg[0], greg[1] - 1, greg[2], null);
                            sbbb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

                        }

                        String sjc11 = sbbb.toString();
                        SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar goal1 = Calendar.getInstance();
                        Date dt11 = new Date();
                        try {
                            dt11 = st11.parse(sjc11);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        goal1.setTime(dt11);
                        int todayIs2 = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                        if (todayIs2 < 0) {
                            todayIs2 = 0;
                        }
                        if (sfnls == 1) {
                            if (run) {
                                dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + dayNames[todayIs2]);
                            } else {
                                dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + dayNames[todayIs2]);
                            }
                        } else {
                            dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + (datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + datePicker.getDayOfMonth() + getResources().getString(R.string.date) + "  " + dayNames[todayIs2]);
                        }
                        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                StringBuffer sb22;
                                if (sfnls == 1) {
                                    int[] greg = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);
                                    sb22 = new StringBuffer();
                                    sb22.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));
                                } else {
                                    sb22 = new StringBuffer();
                                    sb22.append(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                                }
                                String sjc12 = sb22.toString();
                                SimpleDateFormat st12 = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar goal12 = Calendar.getInstance();
                                Date dt12 = new Date();
                                try {
                                    dt12 = st12.parse(sjc12);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                goal12.setTime(dt12);
                                int todayIs = goal12.get(Calendar.DAY_OF_WEEK) - 1;
                                if (todayIs < 0) {
                                    todayIs = 0;
                                }
                                if (sfnls == 1) {
                                    long[] lunar = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[2]);
                                    if ((int) lunar[6] == 1) {
                                        dptext.setText(year + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                    } else {
                                        dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                    }
                                } else {
                                    dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                                }

                            }
                        });
                    }
                });

                if (!jiezhih.equals("0") && !jiezhih.equals("") && !jiezhih.equals(null)) {
                    String r = jiezhih.split(" ")[1];
                    String[] timeParts = r.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(timeParts[0]));
                    if (Integer.parseInt(timeParts[1]) > 55 && Integer.parseInt(timeParts[1]) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(Integer.parseInt(timeParts[0]) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(Integer.parseInt(timeParts[1])));
                    }


                } else {
                    timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                    if (cal.get(Calendar.MINUTE) > 55 && cal.get(Calendar.MINUTE) <= 60) {
                        timePicker.setCurrentMinute(0);
                        ChooseTimeActivity.nextHour(cal, timePicker, datePicker, sfnls == 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(cal.get(Calendar.MINUTE)));
                    }
                }


                setNumberPickerTextSize(timePicker);

                builder.setTitle(getResources().getString(R.string.settingduetime));// "Settings for end time"
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds jiezhih in the same Gregorian format as the start, converting
                        // from lunar first when sfnls is 1.
                        StringBuffer sb2222;
                        if (sfnls == 1) {
                            int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                            ChinaDate.calElement(greg[0], greg[1], greg[2]);
                            sb2222 = new StringBuffer();
                            sb2222.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));

                        } else {
                            sb2222 = new StringBuffer();
                            sb2222.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                        }
                        sb2222.append(" ");
                        if (timePicker.getCurrentHour() < 10) {
                            sb2222.append("0");
                            sb2222.append(timePicker.getCurrentHour());
                            sb2222.append(":");
                        } else {
                            sb2222.append(timePicker.getCurrentHour());
                            sb2222.append(":");
                        }
                        sb2222.append(minuts[timePicker.getCurrentMinute()]);
                        jiezhih = sb2222.toString();
                        // This label takes its weekday from the old sjc_jiezhi; changeduetime
                        // below rewrites it from the new timestamp.
                        if (sfnls == 1) {
                            tv_jiezhi.setText(jiezhinh + " " + weeks[DataUtil.getWeek(sjc_jiezhi * 1000)]);
                        } else {
                            tv_jiezhi.setText(jiezhih + " " + weeks[DataUtil.getWeek(sjc_jiezhi * 1000)]);
                        }
                        // jiezhih has no seconds, so changetime parses it with its second format.
                        sjc_jiezhi = changetime(jiezhih);//String to the timestamp of long
                        // Modify the end time of the event
                        changeduetime();
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {// Cancel

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create(1).show();
            }
        });


        // With type "1" the whole-day and repeat rows are hidden and none of the listeners below
        // are attached.
        if (type.equals("1")) {
            quantian.setVisibility(View.GONE);
            chongfu.setVisibility(View.GONE);
        } else {
            quantian.setVisibility(View.VISIBLE);
            //Set today
            jt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Today: the range runs from today's midnight to 86399 seconds later.
                    // timeStamp2Date formats without seconds, so the end is stored as 23:59, and
                    // changetime turns it into midnight plus 86340.
                    im_jt1.setVisibility(View.GONE);
                    im_jt2.setVisibility(View.VISIBLE);
                    im_mt1.setVisibility(View.VISIBLE);
                    im_mt2.setVisibility(View.GONE);
                    tv_zdy.setText(getResources().getString(R.string.zdy));
                    chongfu.setVisibility(View.VISIBLE);
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    String timestamp = Long.toString(cal.getTimeInMillis() / 1000);
                    kaishiallh = timeStamp2Date(timestamp, "yyyy-MM-dd HH:mm");
                    String timestamp2 = Long.toString(cal.getTimeInMillis() / 1000 + 24 * 60 * 60 - 1);
                    jiezhiallh = timeStamp2Date(timestamp2, "yyyy-MM-dd HH:mm");
                    sjc_kaishiall = changetime(kaishiallh);//String to the timestamp of long
                    sjc_jiezhiall = changetime(jiezhiallh);//String to the timestamp of long
                }
            });
            //Set Tomorrow
            mt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tomorrow: the today range shifted by 86400 seconds, from tomorrow's midnight
                    // to 23:59 tomorrow. The lunar range labels are not updated here.
                    im_jt1.setVisibility(View.VISIBLE);
                    im_jt2.setVisibility(View.GONE);
                    im_mt1.setVisibility(View.GONE);
                    im_mt2.setVisibility(View.VISIBLE);
                    tv_zdy.setText(getResources().getString(R.string.zdy));
                    chongfu.setVisibility(View.VISIBLE);
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    String timestamp = Long.toString((cal.getTimeInMillis()) / 1000 + 24 * 60 * 60);
                    kaishiallh = timeStamp2Date(timestamp, "yyyy-MM-dd HH:mm");
                    String timestamp2 = Long.toString(cal.getTimeInMillis() / 1000 + 24 * 60 * 60 * 2 - 1);
                    jiezhiallh = timeStamp2Date(timestamp2, "yyyy-MM-dd HH:mm");
                    sjc_kaishiall = changetime(kaishiallh);//String to the timestamp of long
                    sjc_jiezhiall = changetime(jiezhiallh);//String to the timestamp of long
                }

            });
            //Customized
            zdy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Custom day for the whole-day range. The time picker is hidden, and
                    // confirming always uses 00:00:00 and 23:59:59 of the chosen day.
                    im_jt1.setVisibility(View.VISIBLE);
                    im_jt2.setVisibility(View.GONE);
                    im_mt1.setVisibility(View.VISIBLE);
                    im_mt2.setVisibility(View.GONE);
                    chongfu.setVisibility(View.VISIBLE);
                    CustomDialog.Builder builder = new CustomDialog.Builder(NewActionActivity.this);
                    View layout = View
                            .inflate(NewActionActivity.this, R.layout.datetimepicker, null);
                    final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.dpPicker);
                    final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.tpPicker);
                    final TextView dptext = (TextView) layout.findViewById(R.id.dptext);
                    final ImageView nl_switch3 = (ImageView) layout.findViewById(R.id.nl_switch);
                    timePicker.setVisibility(View.GONE);
                    builder.setContentView(layout);
                    timePicker.setIs24HourView(true);
                    final Calendar cal = Calendar.getInstance();//获取日历实例
                    cal.setTimeInMillis(System.currentTimeMillis());
                    // Prefills from jiezhiallh when a range was chosen. Its date part is Gregorian
                    // and is converted for the picker in lunar mode.
                    if (!jiezhiallh.equals("") && !jiezhiallh.equals(null)) {
                        String r = jiezhiallh.split(" ")[0];
                        String r2 = jiezhiallh.split(" ")[0];
                        int year = Integer.parseInt((r.split("-"))[0]);
                        int mouth = Integer.parseInt((r.split("-"))[1]);
                        int day = Integer.parseInt((r.split("-"))[2]);
                        String sjc11 = String.format("%d-%02d-%02d", year, mouth, day);
                        SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar goal1 = Calendar.getInstance();
                        Date dt11 = new Date();
                        try {
                            dt11 = st11.parse(sjc11);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        goal1.setTime(dt11);
                        int todayIs = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                        if (todayIs < 0) {
                            todayIs = 0;
                        }
                        if (sfnls == 1) {
                            nl_switch3.setImageResource(R.mipmap.switch_on);
                            // r2 holds the same date part as r; the lunar label shown in tv_zdy
                            // comes from jiezhiallnh.
                            long[] lunar = ChinaDate.calElement(Integer.parseInt((r2.split("-"))[0]), Integer.parseInt((r2.split("-"))[1]), Integer.parseInt((r2.split("-"))[2]));
                            datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                            String r23 = jiezhiallnh.split(" ")[0];
                            tv_zdy.setText(r23);
                            if ((int) lunar[6] == 1) {
                                dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                            } else {
                                dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                            }
                        } else {
                            nl_switch3.setImageResource(R.mipmap.switch_off);
                            datePicker.init(Integer.parseInt((r.split("-"))[0]), Integer.parseInt((r.split("-"))[1]) - 1, Integer.parseInt((r.split("-"))[2]), null);
                            tv_zdy.setText(r);
                            dptext.setText(Integer.parseInt((r.split("-"))[0]) + getResources().getString(R.string.year) + Integer.parseInt((r.split("-"))[1]) + getResources().getString(R.string.mouth) + Integer.parseInt((r.split("-"))[2]) + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                        }


                    } else {
                        String sjc = String.format("%d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                        SimpleDateFormat st1 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar goal11 = Calendar.getInstance();
                        Date dt1 = new Date();
                        try {
                            dt1 = st1.parse(sjc);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        goal11.setTime(dt1);
                        int todayIs = goal11.get(Calendar.DAY_OF_WEEK) - 1;
                        if (todayIs < 0) {
                            todayIs = 0;
                        }
                        if (sfnls == 1) {
                            nl_switch3.setImageResource(R.mipmap.switch_on);
                            long[] lunar = ChinaDate.calElement(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                            datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                            if ((int) lunar[6] == 1) {
                                dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                            } else {
                                dptext.setText((int) lunar[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay((int) lunar[2]) + " " + dayNames[todayIs]);
                            }
                        } else {
                            nl_switch3.setImageResource(R.mipmap.switch_off);
                            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
                            dptext.setText(cal.get(Calendar.YEAR) + getResources().getString(R.string.year) + (cal.get(Calendar.MONTH) + 1) + getResources().getString(R.string.mouth) + cal.get(Calendar.DAY_OF_MONTH) + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                        }
                    }

                    datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            StringBuffer sb22;
                            if (sfnls == 1) {
                                int[] greg = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);
                                sb22 = new StringBuffer();
                                sb22.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));
                            } else {
                                sb22 = new StringBuffer();
                                sb22.append(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                            }
                            String sjc11 = sb22.toString();
                            SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar goal1 = Calendar.getInstance();
                            Date dt11 = new Date();
                            try {
                                dt11 = st11.parse(sjc11);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            goal1.setTime(dt11);
                            int todayIs = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                            if (todayIs < 0) {
                                todayIs = 0;
                            }
                            if (sfnls == 1) {
                                long[] lunar = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[2]);
                                if ((int) lunar[6] == 1) {
                                    dptext.setText(year + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                } else {
                                    dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                }
                            } else {
                                dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                            }
                        }
                    });
                    nl_switch3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer sbbb;
                            if (sfnls == 0) {
                                sfnls = 1;
                                nong1.setVisibility(View.VISIBLE);
                                nong2.setVisibility(View.VISIBLE);
                                nl_switch3.setImageResource(R.mipmap.switch_on);
                                sbbb = new StringBuffer();
                                sbbb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                                long[] lunar = ChinaDate.calElement(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                                if ((int) lunar[6] == 0) {
                                    run = false;
                                } else {
                                    run = true;
                                }
                                datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                            } else {
                                sfnls = 0;
                                nong1.setVisibility(View.GONE);
                                nong2.setVisibility(View.GONE);
                                nl_switch3.setImageResource(R.mipmap.switch_off);
                                sbbb = new StringBuffer();
                                int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                                datePicker.init(greg[0], greg[1] - 1, greg[2], null);
                                sbbb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

                            }
                            String sjc11 = sbbb.toString();
                            SimpleDateFormat st11 = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar goal1 = Calendar.getInstance();
                            Date dt11 = new Date();
                            try {
                                dt11 = st11.parse(sjc11);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            goal1.setTime(dt11);
                            int todayIs2 = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                            if (todayIs2 < 0) {
                                todayIs2 = 0;
                            }
                            if (sfnls == 1) {
                                if (run) {
                                    dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[todayIs2]);
                                } else {
                                    dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[todayIs2]);
                                }
                            } else {

                                dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + (datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) + datePicker.getDayOfMonth() + getResources().getString(R.string.date) + "  " + dayNames[todayIs2]);
                            }
                            datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                                @Override
                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    StringBuffer sb22;
                                    if (sfnls == 1) {
                                        int[] greg = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);
                                        sb22 = new StringBuffer();
                                        sb22.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));
                                    } else {
                                        sb22 = new StringBuffer();
                                        sb22.append(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                                    }
                                    String sjc12 = sb22.toString();
                                    SimpleDateFormat st12 = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar goal12 = Calendar.getInstance();
                                    Date dt12 = new Date();
                                    try {
                                        dt12 = st12.parse(sjc12);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    goal12.setTime(dt12);
                                    int todayIs = goal12.get(Calendar.DAY_OF_WEEK) - 1;
                                    if (todayIs < 0) {
                                        todayIs = 0;
                                    }
                                    if (sfnls == 1) {
                                        long[] lunar = ChinaDate.calElement(LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[0], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[1], LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run)[2]);
                                        if ((int) lunar[6] == 1) {
                                            dptext.setText(year + getResources().getString(R.string.year) + "\u95f0" + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                        } else {
                                            dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(monthOfYear + 1) + getResources().getString(R.string.mouth) + Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[todayIs]);
                                        }
                                    } else {
                                        dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) + dayOfMonth + getResources().getString(R.string.date) + "  " + dayNames[todayIs]);
                                    }

                                }
                            });
                        }
                    });
                    builder.setTitle(getResources().getString(R.string.settingduetime));// "Settings for end time"
                    builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Builds the range from the chosen day, both ends in Gregorian. In
                            // lunar mode the lunar year, month and day strings become the labels
                            // shown in tv_zdy instead of the Gregorian date.
                            String NL_year = "";
                            String NL_month = "";
                            String NL_day = "";
                            StringBuffer sb2;
                            if (sfnls == 1) {
                                int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                                long[] lunar = ChinaDate.calElement(greg[0], greg[1], greg[2]);
                                NL_month = (int) lunar[6] == 1 ? "\u95f0" + Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth) : Util.getLunarNameOfMonth((int) lunar[1]) + getResources().getString(R.string.mouth);
                                NL_year = (int) lunar[0] + getResources().getString(R.string.year);
                                NL_day = Util.getLunarNameOfDay((int) lunar[2]);
                                sb2 = new StringBuffer();
                                sb2.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));

                            } else {
                                sb2 = new StringBuffer();
                                sb2.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                            }
                            sb2.append(" ");
                            // Appends 23, 59 and 59 as numbers, giving "23:59:59".
                            int corrent_Hour = 23;
                            sb2.append(corrent_Hour);
                            sb2.append(":");
                            int corrent_Minute = 59;
                            sb2.append(corrent_Minute);
                            sb2.append(":");
                            sb2.append(corrent_Minute);
                            jiezhiallnh = NL_year + NL_month + NL_day + " " + "23:59:59";
                            jiezhiallh = sb2.toString();
                            String[] noreal = jiezhiallh.split(" ");
                            String[] noreal2 = jiezhiallnh.split(" ");
                            if (sfnls == 1) {
                                tv_zdy.setText(noreal2[0]);
                            } else {
                                tv_zdy.setText(noreal[0]);
                            }
                            StringBuffer sb2222;
                            if (sfnls == 1) {
                                int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                                sb2222 = new StringBuffer();
                                sb2222.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));

                            } else {
                                sb2222 = new StringBuffer();
                                sb2222.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                            }
                            sb2222.append(" ");
                            sb2222.append("00");
                            sb2222.append(":");
                            sb2222.append("00");
                            sb2222.append(":");
                            sb2222.append("00");
                            kaishiallnh = NL_year + NL_month + NL_day + " " + "00:00:00";
                            kaishiallh = sb2222.toString();
                            // Both strings carry seconds, so changetime uses its first format; the
                            // end falls 86399 seconds after the start.
                            sjc_kaishiall = changetime(kaishiallh);//String to the timestamp of long
                            sjc_jiezhiall = changetime(jiezhiallh);//String to the timestamp of long
                            dialog.cancel();


                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancal), new DialogInterface.OnClickListener() {// Cancel

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create(1).show();
                }
            });
            //The reminder time
            tixing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reminder options depend on the mode. In whole-day mode a custom dialog
                    // combines a time of day with whole days before; otherwise a list of fixed
                    // offsets is offered.
                    String remindstr;
                    if (kgzt) {
                        Calendar calendar_sfbxstart = Calendar.getInstance();
                        calendar_sfbxstart.set(Calendar.MILLISECOND, 0);
                        calendar_sfbxstart.set(Calendar.HOUR_OF_DAY, 0);
                        calendar_sfbxstart.set(Calendar.SECOND, 0);
                        calendar_sfbxstart.set(Calendar.MINUTE, 0);
                        // serialNo is today's midnight in epoch seconds. The options offered
                        // depend on how many whole days the start lies beyond it.
                        int serialNo = (int) (calendar_sfbxstart.getTimeInMillis() / 1000);
                        if (kgzt) {
                            if (sjc_kaishiall >= serialNo) {
                                // sjc_kszz is the number of whole days from today's midnight to
                                // the start. Up to 1 offers only the at-day option, and each
                                // further day adds one more days-before option, up to 7. A start
                                // three days after today's midnight offers at-day, 1 day before
                                // and 2 days before.
                                int sjc_kszz = (int) ((sjc_kaishiall - serialNo) / 86400);
                                if (sjc_kszz <= 1) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " ";
                                } else if (sjc_kszz <= 2) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 3) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 4) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 5) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 6) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 7) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "6" + getResources().getString(R.string.day) + " ";
                                } else {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "6" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "7" + getResources().getString(R.string.day) + " ";
                                }
                            } else {
                                remindstr = " " + getResources().getString(R.string.remindt) + " ";
                            }
                        } else {
                            if (sjc_kaishi >= serialNo) {
                                int sjc_kszz = (int) ((sjc_kaishi - serialNo) / 86400);
                                if (sjc_kszz <= 1) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " ";
                                } else if (sjc_kszz <= 2) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 3) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 4) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 5) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 6) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " ";
                                } else if (sjc_kszz <= 7) {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "6" + getResources().getString(R.string.day) + " ";
                                } else {
                                    remindstr = " " + getResources().getString(R.string.remindt) + " , " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "6" + getResources().getString(R.string.day) + " , " + getResources().getString(R.string.before) + "7" + getResources().getString(R.string.day) + " ";
                                }
                            } else {
                                remindstr = " " + getResources().getString(R.string.remindt) + " ";

                            }

                        }

                        // Options are split on "," and keep their surrounding spaces, which the
                        // num2 listener compares against exactly.
                        final String[] num_data2 = remindstr.split(",");
                        AlertDialog dialog3 = new AlertDialog.Builder(NewActionActivity.this).create();
                        // show() runs before the window's content view is replaced with the custom
                        // layout, and the layout is set once more after a second show().
                        dialog3.show();
                        Window window = dialog3.getWindow();
                        window.setContentView(R.layout.remind_dialog2);
                        dialog3.show();
                        dialog3.getWindow().setContentView(R.layout.remind_dialog2);
                        Button wancheng = (Button) window.findViewById(R.id.wancheng);
                        dialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        // Selections start from zero each time the dialog opens. A spinner that
                        // never reports a selection leaves its part at 0 and its label empty.
                        qttq1 = 0;
                        qttq2 = 0;
                        qttqxs1 = "";
                        qttqxs2 = "";
                        num = (Spinner) window.findViewById(R.id.num);
                        num2 = (Spinner) window.findViewById(R.id.num2);
                        final String[] num_data = {" 6:00 ", " 7:00 ", " 8:00 ", " 9:00 "};
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewActionActivity.this, R.layout.myspinner2, num_data);
                        num.setAdapter(adapter);
                        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Each time label maps to one day minus its hour, in seconds: "
                                // 7:00 " gives 61200, which is 86400 minus 25200.
                                qttqxs1 = num_data[position];
                                if (num_data[position].equals(" 6:00 ")) {
                                    qttq1 = 64800;
                                } else if (num_data[position].equals(" 7:00 ")) {
                                    qttq1 = 61200;
                                } else if (num_data[position].equals(" 8:00 ")) {
                                    qttq1 = 57600;
                                } else if (num_data[position].equals(" 9:00 ")) {
                                    qttq1 = 54000;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(NewActionActivity.this, R.layout.myspinner2, num_data2);
                        num2.setAdapter(adapter2);
                        num2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Matches the chosen entry against freshly built labels and
                                // converts it to whole days in seconds; the 2-days-before entry
                                // gives 172800 and the at-day entry 0.
                                qttqxs2 = num_data2[position];
                                if (num_data2[position].equals(" " + getResources().getString(R.string.remindt) + " ")) {
                                    qttq2 = 0;
                                } else if (num_data2[position].equals(" " + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + " ")) {
                                    qttq2 = 24 * 60 * 60;
                                } else if (num_data2[position].equals(" " + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + " ")) {
                                    qttq2 = 24 * 60 * 60 * 2;
                                } else if (num_data2[position].equals(" " + getResources().getString(R.string.before) + "3" + getResources().getString(R.string.day) + " ")) {
                                    qttq2 = 24 * 60 * 60 * 3;
                                } else if (num_data2[position].equals(" " + getResources().getString(R.string.before) + "4" + getResources().getString(R.string.day) + " ")) {
                                    qttq2 = 24 * 60 * 60 * 4;
                                } else if (num_data2[position].equals(" " + getResources().getString(R.string.before) + "5" + getResources().getString(R.string.day) + " ")) {
                                    qttq2 = 24 * 60 * 60 * 5;
                                } else if (num_data2[position].equals(" " + getResources().getString(R.string.before) + "6" + getResources().getString(R.string.day) + " ")) {
                                    qttq2 = 24 * 60 * 60 * 6;
                                } else if (num_data2[position].equals(" " + getResources().getString(R.string.before) + "7" + getResources().getString(R.string.day) + " ")) {
                                    qttq2 = 24 * 60 * 60 * 7;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        wancheng.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // tixingh is the sum of both parts: " 8:00 " (57600) with 1 day
                                // before (86400) stores "144000".
                                tixingh = String.valueOf(qttq1 + qttq2);
                                tv_tixing.setText(qttqxs2 + "  " + qttqxs1 + getResources().getString(R.string.remind));
                                dialog3.dismiss();
                            }
                        });

                    } else {
                        // In both branches all nine options are offered only when the start is
                        // still in the future or the action repeats; otherwise only no-reminder is
                        // offered.
                        if (kgzt) {
                            if (sjc_kaishiall != 0) {
                                int time_current = (int) (System.currentTimeMillis() / 1000);
                                if (sjc_kaishiall - time_current > 0) {
                                    remindstr = getResources().getString(R.string.noremind) + "," + getResources().getString(R.string.remindstart) + "," + getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.zdy);
                                } else {
                                    remindstr = getResources().getString(R.string.noremind);
                                }
                            } else {
                                remindstr = getResources().getString(R.string.noremind);
                            }
                            if (!"".equals(chongfuh)) {
                                remindstr = getResources().getString(R.string.noremind) + "," + getResources().getString(R.string.remindstart) + "," + getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.zdy);
                            }
                        } else {
                            if (sjc_kaishi != 0) {
                                int time_current2 = (int) (System.currentTimeMillis() / 1000);
                                if (sjc_kaishi - time_current2 > 0) {
                                    remindstr = getResources().getString(R.string.noremind) + "," + getResources().getString(R.string.remindstart) + "," + getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.zdy);
                                } else {
                                    remindstr = getResources().getString(R.string.noremind);
                                }
                            } else {
                                remindstr = getResources().getString(R.string.noremind);
                            }
                            if (!"".equals(chongfuh)) {
                                remindstr = getResources().getString(R.string.noremind) + "," + getResources().getString(R.string.remindstart) + "," + getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.zdy);
                            }
                        }
                        // The local remindstr shadows the field. The split list is stored in the
                        // field, which the dismiss listener indexes, and position_tixing goes back
                        // to 0 when it points past a shorter list.
                        NewActionActivity.this.remindstr = remindstr.split(",");
                        if (position_tixing >= NewActionActivity.this.remindstr.length) {
                            position_tixing = 0;
                        }
                        // Built again on each click because the options depend on the start time.
                        centerDialogRemind = new CenterDialogGeneral(NewActionActivity.this, R.layout.general_item, listens, String.valueOf(position_tixing), NewActionActivity.this.remindstr, 35);
                        centerDialogRemind.show();
                        centerDialogRemind.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Maps the chosen index to seconds before the start: 0 none, 1 at
                                // start ("1"), then 600, 1800, 3600, 7200, 86400 and 172800. Index
                                // 8 opens showRemind2 to pick whole days.
                                tv_tixing.setText(NewActionActivity.this.remindstr[position_tixing]);
                                switch (position_tixing) {
                                    case 0:
                                        tv_tixing.setText(getResources().getString(R.string.noremind));//noremind
                                        tixingh = "0";// Reminder time
                                        break;
                                    case 1:
                                        tixingh = "1";// Reminder time
                                        break;
                                    case 2:
                                        tixingh = "600";// Reminder time
                                        break;
                                    case 3:
                                        tixingh = "1800";// Reminder time
                                        break;
                                    case 4:
                                        tixingh = "3600";// Reminder time
                                        break;
                                    case 5:
                                        tixingh = "7200";// Reminder time
                                        break;
                                    case 6:
                                        tixingh = "86400";// Reminder time
                                        break;
                                    case 7:
                                        tixingh = "172800";// Reminder time
                                        break;
                                    case 8:
                                        showRemind2();
                                        break;
                                }
                            }
                        });
                    }

                }
            });
            //Set repeat cycle
            chongfu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The option list depends on sfnls: repeatdata2 in lunar mode and repeatdata
                    // otherwise. Both dialogs preselect the static repeat index.
                    if (sfnls == 1) {
                        centerDialogRepeat = new CenterDialogGeneral(NewActionActivity.this, R.layout.general_item, listens, String.valueOf(repeat), repeatdata2, 36);
                    } else {
                        centerDialogRepeat = new CenterDialogGeneral(NewActionActivity.this, R.layout.general_item, listens, String.valueOf(repeat), repeatdata, 36);
                    }

                    centerDialogRepeat.show();
                    centerDialogRepeat.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Each close first clears the weekday string and the interval, then
                            // applies the chosen repeat. Lunar mode maps positions 1 and 3 to "m"
                            // and "y". Gregorian mode maps 1 to 4 to "d", "w", "m" and "y", opens
                            // showRepeat for weekly and showRepeat2 for position 5. A position not
                            // listed leaves chongfuh as it was.
                            repeat_week = "";
                            repeat_every = "0";
                            position_chongfu = repeat;
                            if (sfnls == 1) {
                                tv_chongfu.setText(repeatdata2[repeat]);
                                switch (repeat) {
                                    case 0:
                                        chongfuh = "";// Repeat cycle
                                        cfzj.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        chongfuh = "m";// Repeat cycle
                                        cfzj.setVisibility(View.VISIBLE);
                                        break;
                                    case 3:
                                        chongfuh = "y";// Repeat cycle
                                        cfzj.setVisibility(View.VISIBLE);
                                        break;
                                }

                            } else {

                                tv_chongfu.setText(repeatdata[repeat]);
                                switch (repeat) {
                                    case 0:
                                        chongfuh = "";// Repeat cycle
                                        cfzj.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        chongfuh = "d";// Repeat cycle
                                        cfzj.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        chongfuh = "w";// Repeat cycle
                                        cfzj.setVisibility(View.VISIBLE);
                                        showRepeat();
                                        break;
                                    case 3:
                                        chongfuh = "m";// Repeat cycle
                                        cfzj.setVisibility(View.VISIBLE);
                                        break;
                                    case 4:
                                        chongfuh = "y";// Repeat cycle
                                        cfzj.setVisibility(View.VISIBLE);
                                        break;
                                    case 5:
                                        showRepeat2();
                                        break;
                                }
                            }
                            // Any repeat hides the contact row, matching the save handler, which
                            // drops contacts for repeating actions.
                            if (repeat != 0) {
                                weituoline.setVisibility(View.GONE);
                                choosecontact.setVisibility(View.GONE);
                            } else {
                                weituoline.setVisibility(View.VISIBLE);
                                choosecontact.setVisibility(View.VISIBLE);
                            }

                        }

                    });


                }
            });
            cfjiezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    centerDialogRepeatDue.show();
                }
            });
        }
        //Set how long it takes
        cxsj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the keyboard. getCurrentFocus can be null; the exception is then
                    // ignored and the dialog still opens.
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                AlertDialog dialog3 = new AlertDialog.Builder(NewActionActivity.this).create();
                dialog3.show();
                Window window = dialog3.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is set in pixels from 300 dp, so the dialog keeps the same physical
                // size at any screen density.
                params.width = dpToPx(300);
                window.setAttributes(params);
                window.setContentView(R.layout.cxsjdialog);
                Button wancheng = (Button) window.findViewById(R.id.wancheng);
                TextView durtimestr = (TextView) window.findViewById(R.id.durtimestr);
                TextView addminute = (TextView) window.findViewById(R.id.addminute);
                TextView removeminute = (TextView) window.findViewById(R.id.removeminute);
                TextView addhalf = (TextView) window.findViewById(R.id.addhalf);
                TextView removehalf = (TextView) window.findViewById(R.id.removehalf);
                TextView addhour = (TextView) window.findViewById(R.id.addhour);
                TextView removehour = (TextView) window.findViewById(R.id.removehour);
                // The label shows whole hours, then any remaining minutes. 5400 seconds shows 1 in
                // the hour unit and 30 in the minute unit, and 0 shows 0 minutes.
                String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                if (cxsj_zh == 0) {
                    strdur += "0\u5206\u949f";
                } else {
                    if (cxsj_zh / 3600 > 0) {
                        strdur += cxsj_zh / 3600 + "\u5c0f\u65f6 ";
                    }
                    // The remainder after whole hours, divided by 60, gives the minute part: 5400
                    // minus 3600 leaves 1800, which shows 30.
                    if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                        strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                    }
                }
                durtimestr.setText(strdur);
                addminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds five minutes, then undoes the step when it reaches the limit. With
                        // a start, start plus duration must stay below DataUtil.timeToNowTime of
                        // the start plus one day. Without a start, the duration must stay below
                        // 86400 seconds. The half-hour and hour buttons use the same rule.
                        cxsj_zh += 5 * 60;
                        if (sjc_kaishi > 0) {
                            if (sjc_kaishi + cxsj_zh >= DataUtil.timeToNowTime((sjc_kaishi * 1000)) / 1000 + 86400) {
                                cxsj_zh -= 5 * 60;
                            }
                        } else {
                            if (cxsj_zh >= 86400) {
                                cxsj_zh -= 5 * 60;
                            }
                        }
                        String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                        if (cxsj_zh == 0) {
                            strdur += "0\u5206\u949f";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                strdur += cxsj_zh / 3600 + "\u5c0f\u65f6 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                            }
                        }
                        durtimestr.setText(strdur);
                    }
                });
                removeminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing never goes below zero; the half-hour and hour remove buttons
                        // clamp the same way.
                        cxsj_zh -= 5 * 60;
                        if (cxsj_zh <= 0) {
                            cxsj_zh = 0;
                        }
                        String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                        if (cxsj_zh == 0) {
                            strdur += "0\u5206\u949f";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                strdur += cxsj_zh / 3600 + "\u5c0f\u65f6 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                            }
                        }
                        durtimestr.setText(strdur);
                    }
                });
                addhalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxsj_zh += 30 * 60;
                        if (sjc_kaishi > 0) {
                            if (sjc_kaishi + cxsj_zh >= DataUtil.timeToNowTime((sjc_kaishi * 1000)) / 1000 + 86400) {
                                cxsj_zh -= 30 * 60;
                            }
                        } else {
                            if (cxsj_zh >= 86400) {
                                cxsj_zh -= 30 * 60;
                            }
                        }
                        String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                        if (cxsj_zh == 0) {
                            strdur += "0\u5206\u949f";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                strdur += cxsj_zh / 3600 + "\u5c0f\u65f6 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                            }
                        }
                        durtimestr.setText(strdur);
                    }
                });
                removehalf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxsj_zh -= 30 * 60;
                        if (cxsj_zh <= 0) {
                            cxsj_zh = 0;
                        }
                        String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                        if (cxsj_zh == 0) {
                            strdur += "0\u5206\u949f";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                strdur += cxsj_zh / 3600 + "\u5c0f\u65f6 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                            }
                        }
                        durtimestr.setText(strdur);
                    }
                });
                addhour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxsj_zh += 60 * 60;
                        if (sjc_kaishi > 0) {
                            if (sjc_kaishi + cxsj_zh >= DataUtil.timeToNowTime((sjc_kaishi * 1000)) / 1000 + 86400) {
                                cxsj_zh -= 60 * 60;
                            }
                        } else {
                            if (cxsj_zh >= 86400) {
                                cxsj_zh -= 60 * 60;
                            }
                        }

                        String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                        if (cxsj_zh == 0) {
                            strdur += "0\u5206\u949f";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                strdur += cxsj_zh / 3600 + "\u5c0f\u65f6 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                            }
                        }
                        durtimestr.setText(strdur);
                    }
                });
                removehour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxsj_zh -= 60 * 60;
                        if (cxsj_zh <= 0) {
                            cxsj_zh = 0;
                        }
                        String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                        if (cxsj_zh == 0) {
                            strdur += "0\u5206\u949f";
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                strdur += cxsj_zh / 3600 + "\u5c0f\u65f6 ";
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                            }
                        }
                        durtimestr.setText(strdur);
                    }
                });
                wancheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The duration label is left empty for zero.
                        String strdur = "";
                        if (cxsj_zh == 0) {
                            strdur += ("" + "");
                        } else {
                            if (cxsj_zh / 3600 > 0) {
                                strdur += (cxsj_zh / 3600 + "\u5c0f\u65f6 ");
                            }
                            if ((cxsj_zh / 3600) * 3600 < cxsj_zh) {
                                strdur += ((cxsj_zh - (cxsj_zh / 3600) * 3600) / 60 + "\u5206\u949f");
                            }
                        }
                        tv_cxsj.setText(strdur);
                        // The due becomes start plus duration only when both are set. Otherwise
                        // the due is cleared, so confirming a zero duration also removes an
                        // existing due.
                        if (cxsj_zh != 0 && sjc_kaishi != 0) {
                            sjc_jiezhi = sjc_kaishi + cxsj_zh;//The end time of the event = start time + duration
                        } else {
                            sjc_jiezhi = 0;
                        }

                        // Modify the end time of the event
                        changeduetime();
                        dialog3.dismiss();
                    }

                });
            }
        });

        centerDialogBusy.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // busy is the static index left selected when the busy dialog closes, and it
                // indexes busystr.
                busy_value.setText(busystr[busy]);
            }
        });


        centerDialogRepeatDue.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Index 0 clears the end and sets the count to "-1". 1 opens the date dialog,
                // which sets the count to "0". 2 clears the end date and opens the count dialog.
                // The values written to action here are read before those dialogs finish, and the
                // save handler writes the final ones again.
                tv_cfjiezhi.setText(repeatdatafinish[position_chongfufinish]);
                switch (position_chongfufinish) {
                    case 0:
                        Repeat_num = "-1";
                        sjc_jiezhi_repeat = 0;
                        break;
                    case 1:
                        showRepeatFinish();
                        break;
                    case 2:
                        sjc_jiezhi_repeat = 0;
                        showRepeatFinish2();
                        break;
                }
                action.setRepeat_num(Integer.parseInt(Repeat_num));
                action.setRepeat_Duetime(sjc_jiezhi_repeat);
            }
        });

        centerDialogCffrom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Copies the repeat-from index into the text that is parsed on save.
                repeat_from = String.valueOf(position_cffrom);
            }
        });
    }
    /**
     * Partial dictation results keyed by their sn. LinkedHashMap keeps arrival order, so
     * printResult joins the segments in order, and a repeated sn replaces its earlier segment.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Reports when the speech recognizer failed to initialize.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Any non-zero code means the recognizer did not start; the code is appended to the
            // message.
            if (code != 0) {
                showTip(getResources().getString(R.string.speak_init_errer)+ code);

            }
        }
    };
    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * Reminder as seconds before the start, stored as text: "0" for none, "1" for at start,
     * otherwise the offset. Checks parse it with Integer.parseInt and the save handler with
     * Long.parseLong.
     */
    private String tixingh="600";

    /**
     * Turns sjc_jiezhi into jiezhih, jiezhinh and the due label; zero clears all three. Only the
     * text is rounded up to the next five minutes, and sjc_jiezhi itself keeps its exact value.
     */
    private void changeduetime(){
        if(0==sjc_jiezhi){
            jiezhinh="";
            jiezhih="";
            tv_jiezhi.setText("");
        }else{
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(sjc_jiezhi*1000);
            // Minutes 56 to 59 move to the next full hour, so 14:57 becomes 15:00 in the label.
            if (calendar.get(Calendar.MINUTE) > 55) {
                calendar.add(Calendar.MINUTE, 60 - calendar.get(Calendar.MINUTE));
            }
            StringBuffer atime=new StringBuffer();
            String nian="";
            String yue="";
            String ri="";
            // atime always gets the Gregorian date, so jiezhih holds the date and time. In lunar
            // mode (sfnls 1) the lunar year, month and day go into jiezhinh. nongli[6] of 1 marks
            // a leap month, which is prefixed with "闰".
            if(sfnls==1){
                int nl_year=calendar.get(Calendar.YEAR);
                int nl_month=calendar.get(Calendar.MONTH)+1;
                int nl_day=calendar.get(Calendar.DAY_OF_MONTH);
                long nongli[]=ChinaDate.calElement(nl_year,nl_month,nl_day);
                if((int)nongli[6]==1){
                    yue="闰"+Util.getLunarNameOfMonth((int)nongli[1])+getResources().getString(R.string.mouth);
                }else{
                    yue=Util.getLunarNameOfMonth((int)nongli[1])+getResources().getString(R.string.mouth);
                }
                nian=(int)nongli[0]+getResources().getString(R.string.year);

                ri=Util.getLunarNameOfDay((int)(nongli[2]));
                atime.append(String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH)));
            }else{
                atime.append(String.format("%d-%02d-%02d",calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH)));
            }
            atime.append(" ");
            String shi;
            if(calendar.get(Calendar.HOUR_OF_DAY)<10){
                atime.append("0");
                atime.append(calendar.get(Calendar.HOUR_OF_DAY));
                atime.append(":");
                shi="0"+calendar.get(Calendar.HOUR_OF_DAY)+":";
            }else{
                atime.append(calendar.get(Calendar.HOUR_OF_DAY));
                atime.append(":");
                shi=calendar.get(Calendar.HOUR_OF_DAY)+":";
            }
            int mm=0;
            // Rounds up to the slot. 14:07 has minute 7, which is not a multiple of 5, so mm
            // becomes 2 and the label ends in "10".
            if(calendar.get(Calendar.MINUTE)%5==0){
                mm= calendar.get(Calendar.MINUTE)/5;
            }else{
                mm=(calendar.get(Calendar.MINUTE)/5)+1;
            }
            // Minutes 56 to 59 were moved to the next hour above, so mm stays below 12. The wrap
            // to 0 keeps it inside minuts.
            if(mm==12){
                mm=0;
            }
            atime.append(minuts[mm]);
            jiezhinh=nian+yue+ri+" "+shi+minuts[mm];
            jiezhih=atime.toString();
            if(sfnls==1){
                tv_jiezhi.setText(jiezhinh+" "+weeks[DataUtil.getWeek(sjc_jiezhi*1000)]);
            }else{
                tv_jiezhi.setText(jiezhih+" "+weeks[DataUtil.getWeek(sjc_jiezhi*1000)]);
            }
        }
    }

    /**
     * Sets the initial state: light status bar, project and picture rows hidden, time section
     * shown, start at the next full hour, then the default duration, the due, the project name and
     * a 10-minute reminder.
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        findViewById(R.id.projectline).setVisibility(View.GONE);
        findViewById(R.id.chooseproject).setVisibility(View.GONE);
        collectbox_switch.setImageResource(R.mipmap.switch_off);
        createaction_cf.setVisibility(View.VISIBLE);
        createaction_qt.setVisibility(View.GONE);

        choosepic.setVisibility(View.GONE);


        kgzt=false;
        // 默认开始时间为下一个整点
        long sjc=System.currentTimeMillis()/1000;
        int miao=(int)(sjc%60);
        int hour=(int)((sjc/60)%60);
        // sjc is in seconds, miao is its seconds part and hour its minutes within the hour. At
        // 10:23:45, miao is 45 and hour is 23, so the start becomes 10:00:00 plus 3600, which is
        // 11:00:00.
        sjc_kaishi=(int)(sjc-miao-(hour*60)+3600);
        changestarttime();
        String time=UserSharedPreferences.getString("ACTIONDURATIONTIME");
        switch (time){
            case "0":cxsj_zh=0;break;
            case "1":cxsj_zh=15*60;break;
            case "2":cxsj_zh=30*60;break;
            case "3":cxsj_zh=45*60;break;
            case "4":cxsj_zh=60*60;break;
            case "5":cxsj_zh=90*60;break;
            case "6":cxsj_zh=120*60;break;
        }

        // A preference value outside "0" to "6" leaves cxsj_zh at 0. The due then stays 0 and the
        // due label is cleared.
        tv_cxsj.setText(cxsj_zh/60+getResources().getString(R.string.minute));
        if(cxsj_zh==0){
            sjc_jiezhi=0;
        }else{
            sjc_jiezhi=sjc_kaishi+(int)cxsj_zh;
        }
        changeduetime();
        if("0".equals(projectid)){
            chooseprojecttext.setText(R.string.noproject);
        }else {
            // A non-zero projectid must exist in the database, because its name is read straight
            // from the lookup result.
            chooseprojecttext.setText(SQL.getInstance().getProjectById(Long.parseLong(projectid)).getName());
        }
        //提醒，第一次进如默认打开提醒
        tixing.setVisibility(View.VISIBLE);
        // Starts with a reminder 10 minutes before, matching position_tixing's default of 2.
        tixingh="600";
        tv_tixing.setText(getResources().getString(R.string.before)+"10"+getResources().getString(R.string.minute));
        choosecontacttext.setText("");
        choosecontacttext.setVisibility(View.VISIBLE);
        grid_view.setVisibility(View.GONE);

    }

    /**
     * Handles the contact picker (request TXL) and the child screens started with request code 1.
     * Those screens report through resultCode: 3 description, 4 address, 5 contacts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode是请求码，区分是哪个页面跳转回来 ， resultCode是结果码
        if (requestCode == TXL) {
            if (null == data) {
                return;
            } else {
                Uri uri = data.getData();
                String[] result = getPhoneContacts(uri);
                if (result != null) {
                    // Appends the phone number and the contact name in brackets to the name, which
                    // also fires the name watcher. The "@" typed earlier stays in the text.
                    actionname.setText(actionname.getText().toString()+result[1]+" ("+result[0]+")");
                }
            }
        }else{
            switch (resultCode) {
                case 3:
                    // An empty description from the child screen clears desc.
                    if (data.getStringExtra("desc").length() > 0)
                        desc = data.getStringExtra("desc");
                    else
                        desc="";
                    // The label shows the description with markup removed, while desc keeps the
                    // original text for saving.
                    description_text.setText(Html.fromHtml(desc).toString().trim());
                    break;
                case 4:
                    String address = data.getStringExtra("address");
                    String locationX = data.getStringExtra("locationX");
                    String locationY = data.getStringExtra("locationY");
                    chooseaddtext.setText(address);
                    action.setLocationName(address);
                    // An empty address or the literal "无" clears the coordinates, while the label
                    // still shows the returned text.
                    if ("".equals(address) || "无".equals(address)) {
                        locationX = "";
                        locationY = "";
                    }
                    action.setLocationX(locationX);
                    action.setLocationY(locationY);
                    break;
                case 5:
                    if (data.getStringExtra("contactid").length() > 0) {
                        contactid = data.getStringExtra("contactid");
                        if (contactid.length() > 0) {
                            if (contactid.substring(0, 1).equals(",")) {
                                contactid = contactid.substring(1);
                            }
                        }

                        if (contactid.length() > 0) {
                            if (contactid.substring(contactid.length() - 1).equals(",")) {
                                contactid = contactid.substring(0, contactid.length() - 1);
                            }
                        }
                        // A lone "0" means no contact and becomes "", which shows the empty label
                        // instead of the grid.
                        if ("0".equals(contactid)){
                            contactid="";
                        }
                        if ("".equals(contactid)){
                            choosecontacttext.setVisibility(View.VISIBLE);
                            grid_view.setVisibility(View.GONE);
                        }else{
                            choosecontacttext.setVisibility(View.GONE);
                            grid_view.setVisibility(View.VISIBLE);
                            String []datas=contactid.split(",");
                            List<Integer> idlist=new ArrayList<>();
                            for (int z = 0; z <datas.length;z++) {
                                // Skips "0" entries and drops any id that does not parse as an
                                // int.
                                if(!"0".equals(datas[z])) {
                                    try {
                                        int id=Integer.parseInt(datas[z]);
                                        idlist.add(id);
                                    }catch (Exception e){}
                                }
                            }
                            plist.clear();
                            for (int i:idlist){
                                int c_contactid=0;
                                try {
                                    // If the lookup throws, the row keeps 0 as its contact id.
                                    c_contactid=SQL.getInstance().getContactIdById(i);
                                }catch (Exception e){}
                                plist.add(new CollectActionEditContextListBean(SQL.getInstance().getContactNameByContactId(i), String.valueOf(c_contactid),String.valueOf(i),1));
                            }
                            actionShowContactAdapter=new ActionShowContactAdapter(this,plist);
                            grid_view.setAdapter(actionShowContactAdapter);
                            // Tapping any contact reopens the contact screen with the whole
                            // current list.
                            grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(NewActionActivity.this,
                                            CollectActionEditContactActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", contactid);
                                    bundle.putString("name", action.getName());
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 1);
                                }
                            });
                        }
                    }

                    break;

            }
            // When Config.actionBean is set, initData and init run again: action is replaced, the
            // listeners are attached again and a new recognizer is created. The picture count
            // comes from Config.filedata split on "@@@@@", so "a@@@@@b" counts 2. The empty check
            // comes first because splitting "" gives one element.
            if(Config.actionBean!=null) {
                initData();
                init();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                String data1[] = Config.filedata.split("@@@@@");
                if ("".equals(Config.filedata)) {
                    choosepictext.setText("");
                } else if (data1.length > 0) {
                        choosepictext.setText(getResources().getString(R.string.choose)+data1.length+getResources().getString(R.string.picnum));
                }else{
                    choosepictext.setText("");
                }
            }
        }
    }

    /**
     * 将分钟选择器改为按5分钟间隔显示
     */
    private void setNumberPickerTextSize(ViewGroup group) {
        // Finds the minute picker inside the TimePicker through its toString, which includes the
        // resource id name, and swaps its range for the 12 labels in minuts. Other pickers are
        // left as they are.
        List<NumberPicker> npList = findNumberPicker(group);
        if (npList == null)
            return;

        for (NumberPicker np : npList) {
            if (np.toString().contains("id/minute")) {

                np.setMinValue(0);
                // From here on the picker's value is a slot index from 0 to 11, not a minute.
                np.setMaxValue(minuts.length - 1);
                np.setDisplayedValues(minuts);

            }
        }

    }

    /**
     * 递归遍历
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        // Collects NumberPickers among the direct children and recurses only into LinearLayouts.
        // The first nested LinearLayout holding any picker returns its list at once, which drops
        // pickers found earlier at this level.
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;
        if(null != viewGroup){
            for(int i = 0; i < viewGroup.getChildCount();i++){
                child = viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }else if(child instanceof LinearLayout){
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if(result.size() > 0){
                        return result;
                    }
                }
            }
        }
        return npList;
    }


    /**
     * Tries "yyyy-MM-dd HH:mm:ss" first, then "yyyy-MM-dd HH:mm", and returns epoch seconds in the
     * device time zone; text matching neither gives 0. Both formats are lenient, so a day number
     * such as 32 rolls over into the next month.
     */
    public long changetime(String b){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = format.parse(b);
        } catch(Exception ee) {
            try {
               date = format2.parse(b);
            }catch (ParseException e){
                e.printStackTrace();
                return 0;
            }
        }
        return date.getTime()/1000;
    }



    private void printResult(RecognizerResult results) {
        // JsonParser turns the raw JSON into text, and the sn field of the same JSON keys the
        // segment.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        JSONObject resultJson = JSONObject.parseObject(results.getResultString());
        sn = resultJson.getString("sn");

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // The joined text loses its last character before it fills the name; a one-character
        // result is kept whole. The cursor moves to the end in both cases.
        if (resultBuffer.toString().length() > 1) {
            //去掉最后一个字符
            actionname.setText(resultBuffer.toString().substring(0, resultBuffer.toString().length() - 1));
            actionname.setSelection(actionname.length());
        }else{
            actionname.setText(resultBuffer.toString());
            actionname.setSelection(actionname.length());
        }
    }
    /**
     * 参数设置
     */
    public void setParam(){
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // lag is fixed to "zh_cn", so the language and the accent are always set to zh_cn.
        String lag = "zh_cn";
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        }else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域zh_cn
            mIat.setParameter("accent", lag);
        }
        // 设置语音前端点
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format","wav");
        // Recorded audio goes to msc/iat.wav on external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }
    private void showTip(final String str) {
        // Uses mToast, which init creates, so this must not run before init.
        mToast.setText(str);
        mToast.show();
    }

    /**
     * @param strTime
     *            要转换的时间戳（秒）
     * @param formatType
     *            要转换的时间格式，为空时使用yyyy-MM-dd HH:mm
     */
    public static String timeStamp2Date(String strTime, String formatType) {
        // Null, empty, "null" and "0" all give an empty string. The seconds become milliseconds by
        // appending "000" to the text, so "3600" turns into 3600000. A non-numeric string throws
        // NumberFormatException from Long.valueOf.
        if (strTime == null || strTime.isEmpty() || strTime.equals("null") || strTime.equals("0"))
            return "";
        if (formatType == null || formatType.isEmpty())
            formatType = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        return sdf.format(new Date(Long.valueOf(strTime + "000")));

    }

    /**
     * Builds a readable repeat label from a code, an interval and a detail string. For weekly
     * repeats, weekday digits become weekday names, "|" becomes ",", and the trailing comma is
     * dropped, so "1|3|" gives "周一,周三". For monthly repeats a detail of "-1" adds the month-end
     * wording. Lunar mode changes the monthly and yearly labels.
     */
    public String ChangeCycle(String cycle,int cl_fr,String fr_look){
        if (cycle.equals("")) {
            cycle =getResources().getString(R.string.norepeat);
        } else if (cycle.equals("d")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle =getResources().getString(R.string.everyday);
            }else{
                cycle=getResources().getString(R.string.every)+cl_fr+getResources().getString(R.string.day)+getResources().getString(R.string.repeat);
            }
        } else if (cycle.equals("w")) {
            if(cl_fr==0 || cl_fr ==1){
                // With interval 0 or 1, the detail is shown only when "|" appears after its first
                // character; otherwise it is blanked.
                if(!(fr_look.equals("")) && !(fr_look.equals(null)) && !(fr_look.equals("-1"))){
                    if(fr_look.indexOf("|")>0){
                        fr_look=fr_look.replaceAll("0", "周日");
                        fr_look=fr_look.replaceAll("1", "周一");
                        fr_look=fr_look.replaceAll("2", "周二");
                        fr_look=fr_look.replaceAll("3", "周三");
                        fr_look=fr_look.replaceAll("4", "周四");
                        fr_look=fr_look.replaceAll("5", "周五");
                        fr_look=fr_look.replaceAll("6", "周六");
                        fr_look=fr_look.replaceAll("\\|", ",");
                        fr_look=fr_look.substring(0,fr_look.length()-1);
                    }else{
                        fr_look="";
                    }

                }
                cycle="每周重复"+"     "+fr_look;

            }else{
                // With an interval above 1 the detail is converted whenever it is non-empty and
                // not "-1", and the interval number goes into the label.
                if(!(fr_look.equals("")) && !(fr_look.equals(null)) && !(fr_look.equals("-1"))){
                    fr_look=fr_look.replaceAll("0", "周日");
                    fr_look=fr_look.replaceAll("1", "周一");
                    fr_look=fr_look.replaceAll("2", "周二");
                    fr_look=fr_look.replaceAll("3", "周三");
                    fr_look=fr_look.replaceAll("4", "周四");
                    fr_look=fr_look.replaceAll("5", "周五");
                    fr_look=fr_look.replaceAll("6", "周六");
                    fr_look=fr_look.replaceAll("\\|", ",");
                    fr_look=fr_look.substring(0,fr_look.length()-1);
                }
                cycle="每"+cl_fr+"周重复"+" "+fr_look;
            }
        } else if (cycle.equals("m")) {
            if(cl_fr==0 || cl_fr ==1){
                if(sfnls==1){
                    cycle="农历每月";
                }else{
                    if(fr_look.equals("-1"))
                        cycle="每月"+"    "+"月底重复";
                    else
                        cycle="每月";
                }
            }else{
                if(fr_look.equals("-1"))
                    cycle="每"+cl_fr+"月"+"    "+"月底重复";
                else
                    cycle="每"+cl_fr+"月重复";
            }
        } else if (cycle.equals("y")) {
            if(cl_fr==0 || cl_fr ==1){
                if(sfnls==1){
                    cycle="农历每年";
                }else{
                    cycle="每年";
                }
            }else{
                cycle="每"+cl_fr+"年重复";
            }
        }
        return cycle;
    }

    /**
     * Maps a repeat code to the repeat dialog's index: "" 0, "d" 1, "w" 2, "m" 3, "y" 4. Any
     * interval above 1 maps to 5, the custom option. Unknown codes are returned unchanged.
     */
    public String getCycle(String cycle,int cl_fr,String fr_look){
        if (cycle.equals("")) {
            cycle ="0";
        } else if (cycle.equals("d")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle ="1";
            }else{
                cycle="5";
            }
        } else if (cycle.equals("w")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle="2";
            }else{
                cycle="5";
            }
        } else if (cycle.equals("m")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle="3";
            }else{
                cycle="5";
            }
        } else if (cycle.equals("y")) {
            if(cl_fr==0 || cl_fr ==1){
                cycle="4";
            }else{
                cycle="5";
            }
        }
        return cycle;
    }
    /**
     * 显示按天提前提醒的dialog
     */
    private void showRemind2() {
        // Picks a reminder of 1 to 30 whole days before the start. Each spinner selection sets
        // tixingh at once, and the done button closes the dialog only when the start is at least
        // that far away.
        position_tixing=8;
        AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.remind_dialog);

        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.remind_dialog);

        TextView text = (TextView) window.findViewById(R.id.frequency);
        Button wancheng = (Button) window.findViewById(R.id.wancheng);
        // 设置可以编辑
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        num = (Spinner) window.findViewById(R.id.num);
        final String[] num_data = { "1", "2", "3", "4", "5", "6","7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18","19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                NewActionActivity.this, R.layout.myspinner2, num_data);
        num.setAdapter(adapter);
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Days times 86400, so 3 gives "259200".
                tixingh=String.valueOf( Integer.parseInt(num_data[position])*24*60*60);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        wancheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //提前时间不能超过开始时间
                int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
                if(kgzt){
                    if((sjc_kaishiall-currentTimeSeconds)<Integer.parseInt(tixingh)){
                        Toast.makeText(NewActionActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                    }else{
                        tv_tixing.setText(NewActionActivity.this.getResources().getString(R.string.before)+Integer.parseInt(tixingh)/(24*60*60)+"天");
                        mDialog.dismiss();
                    }
                }else {
                    if((sjc_kaishi-currentTimeSeconds)<Integer.parseInt(tixingh)){
                        Toast.makeText(NewActionActivity.this,"提前时间不能超过开始时间！",Toast.LENGTH_SHORT).show();
                    }else {
                        tv_tixing.setText(NewActionActivity.this.getResources().getString(R.string.before) + Integer.parseInt(tixingh) / (24 * 60 * 60) + "天");
                        mDialog.dismiss();
                    }
                }
            }
        });
    }
    /**
     * Weekly repeat picker. multi_week persists between openings, so earlier choices are shown
     * again. Done writes repeat_week, sets the interval to 1 and moves the start to the first
     * chosen weekday.
     */
    private void showRepeat() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        final Window window = builder.getWindow();
        window.setContentView(R.layout.repeatdialog1);
        builder.show();
        builder.getWindow().setContentView(R.layout.repeatdialog1);
        builder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView week_0 = (TextView) window.findViewById(R.id.week_0);
        final TextView week_1 = (TextView) window.findViewById(R.id.week_1);
        final TextView week_2 = (TextView) window.findViewById(R.id.week_2);
        final TextView week_3 = (TextView) window.findViewById(R.id.week_3);
        final TextView week_4 = (TextView) window.findViewById(R.id.week_4);
        final TextView week_5 = (TextView) window.findViewById(R.id.week_5);
        final TextView week_6 = (TextView) window.findViewById(R.id.week_6);
        final Button wancheng = (Button) window.findViewById(R.id.wancheng);
        final LinearLayout rl1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        final LinearLayout l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        final LinearLayout l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        final LinearLayout l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        final LinearLayout l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        final LinearLayout l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        final LinearLayout l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);
        rl1.setVisibility(View.VISIBLE);
        // Chosen days show white text on circleb, the others dark text on circlea; every day click
        // switches between the two looks.
        if (multi_week[0]) {
            week_0.setTextColor(Color.parseColor("#ffffff"));
            l_week_0.setBackgroundResource(R.drawable.circleb);
        } else {
            week_0.setTextColor(Color.parseColor("#212121"));
            l_week_0.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[1]) {
            week_1.setTextColor(Color.parseColor("#ffffff"));
            l_week_1.setBackgroundResource(R.drawable.circleb);
        } else {
            week_1.setTextColor(Color.parseColor("#212121"));
            l_week_1.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[2]) {
            week_2.setTextColor(Color.parseColor("#ffffff"));
            l_week_2.setBackgroundResource(R.drawable.circleb);
        } else {
            week_2.setTextColor(Color.parseColor("#212121"));
            l_week_2.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[3]) {
            week_3.setTextColor(Color.parseColor("#ffffff"));
            l_week_3.setBackgroundResource(R.drawable.circleb);
        } else {
            week_3.setTextColor(Color.parseColor("#212121"));
            l_week_3.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[4]) {
            week_4.setTextColor(Color.parseColor("#ffffff"));
            l_week_4.setBackgroundResource(R.drawable.circleb);
        } else {
            week_4.setTextColor(Color.parseColor("#212121"));
            l_week_4.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[5]) {
            week_5.setTextColor(Color.parseColor("#ffffff"));
            l_week_5.setBackgroundResource(R.drawable.circleb);
        } else {
            week_5.setTextColor(Color.parseColor("#212121"));
            l_week_5.setBackgroundResource(R.drawable.circlea);
        }
        if (multi_week[6]) {
            week_6.setTextColor(Color.parseColor("#ffffff"));
            l_week_6.setBackgroundResource(R.drawable.circleb);
        } else {
            week_6.setTextColor(Color.parseColor("#212121"));
            l_week_6.setBackgroundResource(R.drawable.circlea);
        }
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[0]) {
                    multi_week[0] = false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[0] = true;
                    week_0.setTextColor(Color.parseColor("#ffffff"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[1]) {
                    multi_week[1] = false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[1] = true;
                    week_1.setTextColor(Color.parseColor("#ffffff"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[2]) {
                    multi_week[2] = false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[2] = true;
                    week_2.setTextColor(Color.parseColor("#ffffff"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[3]) {
                    multi_week[3] = false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[3] = true;
                    week_3.setTextColor(Color.parseColor("#ffffff"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[4]) {
                    multi_week[4] = false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[4] = true;
                    week_4.setTextColor(Color.parseColor("#ffffff"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[5]) {
                    multi_week[5] = false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[5] = true;
                    week_5.setTextColor(Color.parseColor("#ffffff"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (multi_week[6]) {
                    multi_week[6] = false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                } else {
                    multi_week[6] = true;
                    week_6.setTextColor(Color.parseColor("#ffffff"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeat_week = "";
                repeat_every = "1";
                for (int i = 0; i < multi_week.length; i++) {
                    if (multi_week[i]) {
                        // Indexes are appended in order, each followed by "|", so Monday and
                        // Friday give "1|5|".
                        repeat_week =repeat_week + i + "|";
                    }
                }
                if (kgzt) {
                    // Steps day by day from the start up to seven days later and moves the start
                    // to the first chosen weekday, keeping the time of day. A Wednesday start with
                    // only Monday chosen moves 5 days forward; with no day chosen it stays. In
                    // whole-day mode only sjc_kaishiall moves, not the range end.
                    for (long i = sjc_kaishiall; i <= sjc_kaishiall+604800; i += 86400) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(i * 1000);
                        boolean breakflag = false;
                        for (int j = 0; j < multi_week.length; j++) {
                            if (calendar.get(Calendar.DAY_OF_WEEK) - 1 == j) {
                                if (multi_week[j]) {
                                    sjc_kaishiall = i;
                                    breakflag = true;
                                    break;
                                }
                            }
                        }
                        if (breakflag) {
                            break;
                        }
                    }
                } else {
                    for (long i = sjc_kaishi; i <= sjc_kaishi + 604800; i += 86400) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(i * 1000);
                        boolean breakflag = false;
                        for (int j = 0; j < multi_week.length; j++) {
                            if (calendar.get(Calendar.DAY_OF_WEEK)-1 == j) {
                                if (multi_week[j]) {
                                    sjc_kaishi = i;
                                    changestarttime();
                                    breakflag = true;
                                    break;
                                }
                            }
                        }
                        if (breakflag) {
                            break;
                        }
                    }
                }
                weekxs = repeat_week;
                if (!weekxs.equals("")) {
                    weekxs = weekxs.replaceAll("0", "周日");
                    weekxs = weekxs.replaceAll("1", "周一");
                    weekxs = weekxs.replaceAll("2", "周二");
                    weekxs = weekxs.replaceAll("3", "周三");
                    weekxs = weekxs.replaceAll("4", "周四");
                    weekxs = weekxs.replaceAll("5", "周五");
                    weekxs = weekxs.replaceAll("6", "周六");
                    weekxs = weekxs.replaceAll("\\|", ",");
                    weekxs = weekxs.substring(0, weekxs.length() - 1);
                }
                // The label lists the chosen days in Sunday-first order.
                tv_chongfu.setText("每周    " + weekxs);
                builder.dismiss();
            }
        });
    }
    /**
     * Shared by showRepeat and showRepeat2 and kept while the screen lives, so reopening either
     * dialog shows the earlier choices.
     */
    private boolean[] multi_week={false,false,false,false,false,false,false};// 0~6代表周日~周六的重复
    /**
     * Monthly detail for showRepeat2: [0] repeats on the start's day of month, [1] on the month
     * end. Its click handlers keep exactly one of them true.
     */
    private boolean[] multi_yue={true,false};
    /**
     * Starts in epoch seconds for the time section and the whole-day range. Being static, both
     * outlive the instance. getView resets sjc_kaishi, while sjc_kaishiall only changes when a
     * whole-day button or dialog sets it.
     */
    private static long sjc_kaishi,sjc_kaishiall;
    /**
     * True while the whole-day section is shown. Every dialog that reads a start uses
     * sjc_kaishiall when it is true and sjc_kaishi otherwise.
     */
    private boolean kgzt = false;
    /**
     * Custom repeat: a unit spinner, an interval from 1 to 30, weekdays for weeks and same day or
     * month end for months. The unit spinner sets chongfuh as soon as it changes, and the interval
     * spinner sets repeat_every. Done builds repeat_week and the label.
     */
    private void showRepeat2() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeatdialog);
        alertDialog.show();//显示出来
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//弹出键盘 关键所在
        num = (Spinner) window.findViewById(R.id.num);
        sp1 = (Spinner) window.findViewById(R.id.sp1);
        final TextView week_0 = (TextView) window.findViewById(R.id.week_0);
        final TextView week_1 = (TextView) window.findViewById(R.id.week_1);
        final TextView week_2 = (TextView) window.findViewById(R.id.week_2);
        final TextView week_3 = (TextView) window.findViewById(R.id.week_3);
        final TextView week_4 = (TextView) window.findViewById(R.id.week_4);
        final TextView week_5 = (TextView) window.findViewById(R.id.week_5);
        final TextView week_6 = (TextView) window.findViewById(R.id.week_6);
        TextView wancheng = (TextView) window.findViewById(R.id.wancheng);
        final LinearLayout rl_1 = (LinearLayout) window.findViewById(R.id.rl_1);
        final LinearLayout l_week_0 = (LinearLayout) window.findViewById(R.id.l_week_0);
        final LinearLayout l_week_1 = (LinearLayout) window.findViewById(R.id.l_week_1);
        final LinearLayout l_week_2 = (LinearLayout) window.findViewById(R.id.l_week_2);
        final LinearLayout l_week_3 = (LinearLayout) window.findViewById(R.id.l_week_3);
        final LinearLayout l_week_4 = (LinearLayout) window.findViewById(R.id.l_week_4);
        final LinearLayout l_week_5 = (LinearLayout) window.findViewById(R.id.l_week_5);
        final LinearLayout l_week_6 = (LinearLayout) window.findViewById(R.id.l_week_6);
        final TextView benri = (TextView) window.findViewById(R.id.benri);
        final TextView yuedi = (TextView) window.findViewById(R.id.yuedi);
        final LinearLayout rl_2 = (LinearLayout) window.findViewById(R.id.rl_2);
        final LinearLayout l_benri = (LinearLayout) window.findViewById(R.id.l_benri);
        final LinearLayout l_yuedi = (LinearLayout) window.findViewById(R.id.l_yuedi);
        // The start's day of month labels the same-day option.
        Calendar calendar=Calendar.getInstance();
        if(kgzt)
            calendar.setTimeInMillis(sjc_kaishiall*1000);
        else
            calendar.setTimeInMillis(sjc_kaishi*1000);
        benri.setText(calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date));
        if(multi_yue[0]){
            benri.setTextColor(Color.parseColor("#ffffff"));
            l_benri.setBackgroundResource(R.drawable.circleb);
        }
        // From the 28th on, the same-day option is hidden and month end is selected.
        if(calendar.get(Calendar.DAY_OF_MONTH)>=28){
            l_benri.setVisibility(View.GONE);
             yuedi.setTextColor(Color.parseColor("#ffffff"));
             l_yuedi.setBackgroundResource(R.drawable.circleb);
            multi_yue[0]=false;
            multi_yue[1]=true;
        }

        String[] strings = {"天", "周", "月", "年"};
        String[] data_ri = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
        ArrayAdapter<String> zst = new ArrayAdapter<String>(this, R.layout.myspinner, strings);
        zst.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//下啦
        sp1.setAdapter(zst);
        ArrayAdapter<String> zstdt = new ArrayAdapter<String>(this, R.layout.myspinner2, data_ri);
        num.setAdapter(zstdt);
        // Restores the spinners from the current repeat. The interval spinner gets repeat_every
        // minus one as its position.
        if (chongfuh.equals("d")) {
            sp1.setSelection(0, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        } else if (chongfuh.equals("w")) {
            sp1.setSelection(1, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.VISIBLE);
            rl_2.setVisibility(View.GONE);
            if(multi_week[0]){
                week_0.setTextColor(Color.parseColor("#ffffff"));
                l_week_0.setBackgroundResource(R.drawable.circleb);
            }else {
                week_0.setTextColor(Color.parseColor("#212121"));
                l_week_0.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[1]){
                week_1.setTextColor(Color.parseColor("#ffffff"));
                l_week_1.setBackgroundResource(R.drawable.circleb);
            }else {
                week_1.setTextColor(Color.parseColor("#212121"));
                l_week_1.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[2]){
                week_2.setTextColor(Color.parseColor("#ffffff"));
                l_week_2.setBackgroundResource(R.drawable.circleb);
            }else {
                week_2.setTextColor(Color.parseColor("#212121"));
                l_week_2.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[3]){
                week_3.setTextColor(Color.parseColor("#ffffff"));
                l_week_3.setBackgroundResource(R.drawable.circleb);
            }else {
                week_3.setTextColor(Color.parseColor("#212121"));
                l_week_3.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[4]){
                week_4.setTextColor(Color.parseColor("#ffffff"));
                l_week_4.setBackgroundResource(R.drawable.circleb);
            }else {
                week_4.setTextColor(Color.parseColor("#212121"));
                l_week_4.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[5]){
                week_5.setTextColor(Color.parseColor("#ffffff"));
                l_week_5.setBackgroundResource(R.drawable.circleb);
            }else {
                week_5.setTextColor(Color.parseColor("#212121"));
                l_week_5.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_week[6]){
                week_6.setTextColor(Color.parseColor("#ffffff"));
                l_week_6.setBackgroundResource(R.drawable.circleb);
            }else {
                week_6.setTextColor(Color.parseColor("#212121"));
                l_week_6.setBackgroundResource(R.drawable.circlea);
            }
        }else if(chongfuh.equals("m")){
            sp1.setSelection(2, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.GONE);
            rl_2.setVisibility(View.VISIBLE);
            if(multi_yue[0]){
                benri.setTextColor(Color.parseColor("#ffffff"));
                l_benri.setBackgroundResource(R.drawable.circleb);
            }else {
                benri.setTextColor(Color.parseColor("#212121"));
                l_benri.setBackgroundResource(R.drawable.circlea);
            }
            if(multi_yue[1]){
                yuedi.setTextColor(Color.parseColor("#ffffff"));
                l_yuedi.setBackgroundResource(R.drawable.circleb);
            }else {
                yuedi.setTextColor(Color.parseColor("#212121"));
                l_yuedi.setBackgroundResource(R.drawable.circlea);
            }
        }else if(chongfuh.equals("y")){
            sp1.setSelection(3, true);
            num.setSelection(Integer.parseInt(repeat_every)-1, true);
            rl_1.setVisibility(View.INVISIBLE);
            rl_2.setVisibility(View.GONE);
        }
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(0xFF212121);
                // Positions map to 0 day, 1 week, 2 month and 3 year, and the weekday or month
                // rows follow the unit.
                repeat2016_frequency = position;
                if (repeat2016_frequency == 0) {
                    rl_1.setVisibility(View.INVISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "d";
                } else if (repeat2016_frequency == 1) {
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "w";
                } else if (repeat2016_frequency == 2) {
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.VISIBLE);
                    chongfuh = "m";
                } else {
                    rl_1.setVisibility(View.INVISIBLE);
                    rl_2.setVisibility(View.GONE);
                    chongfuh = "y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        num.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Position 0 means every 1, so the stored interval is the position plus one.
               repeat_every=String.valueOf(position+1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        l_week_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[0]){
                    multi_week[0]=false;
                    week_0.setTextColor(Color.parseColor("#212121"));
                    l_week_0.setBackgroundResource(R.drawable.circlea);
                }
                else {
                    multi_week[0]=true;
                    week_0.setTextColor(Color.parseColor("#ffffff"));
                    l_week_0.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[1]){
                    multi_week[1]=false;
                    week_1.setTextColor(Color.parseColor("#212121"));
                    l_week_1.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[1]=true;
                    week_1.setTextColor(Color.parseColor("#ffffff"));
                    l_week_1.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[2]){
                    multi_week[2]=false;
                    week_2.setTextColor(Color.parseColor("#212121"));
                    l_week_2.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[2]=true;
                    week_2.setTextColor(Color.parseColor("#ffffff"));
                    l_week_2.setBackgroundResource(R.drawable.circleb);
                }

            }
        });
        l_week_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[3]){
                    multi_week[3]=false;
                    week_3.setTextColor(Color.parseColor("#212121"));
                    l_week_3.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[3]=true;
                    week_3.setTextColor(Color.parseColor("#ffffff"));
                    l_week_3.setBackgroundResource(R.drawable.circleb);
                }


            }
        });
        l_week_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[4]){
                    multi_week[4]=false;
                    week_4.setTextColor(Color.parseColor("#212121"));
                    l_week_4.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[4]=true;
                    week_4.setTextColor(Color.parseColor("#ffffff"));
                    l_week_4.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[5]){
                    multi_week[5]=false;
                    week_5.setTextColor(Color.parseColor("#212121"));
                    l_week_5.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[5]=true;
                    week_5.setTextColor(Color.parseColor("#ffffff"));
                    l_week_5.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        l_week_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(multi_week[6]){
                    multi_week[6]=false;
                    week_6.setTextColor(Color.parseColor("#212121"));
                    l_week_6.setBackgroundResource(R.drawable.circlea);
                }else {
                    multi_week[6]=true;
                    week_6.setTextColor(Color.parseColor("#ffffff"));
                    l_week_6.setBackgroundResource(R.drawable.circleb);
                }
            }
        });
        // Choosing same day clears month end, and the reverse below does the same. Clicking the
        // option that is already selected does nothing, so one always stays selected.
        l_benri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!multi_yue[0]){
                    multi_yue[0]=true;
                    benri.setTextColor(Color.parseColor("#ffffff"));
                    l_benri.setBackgroundResource(R.drawable.circleb);
                    multi_yue[1]=false;
                    yuedi.setTextColor(Color.parseColor("#212121"));
                    l_yuedi.setBackgroundResource(R.drawable.circlea);
                }

            }
        });
        l_yuedi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!multi_yue[1]){
                    multi_yue[1]=true;
                    yuedi.setTextColor(Color.parseColor("#ffffff"));
                    l_yuedi.setBackgroundResource(R.drawable.circleb);
                    multi_yue[0]=false;
                    benri.setTextColor(Color.parseColor("#212121"));
                    l_benri.setBackgroundResource(R.drawable.circlea);
                }
            }
        });
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  repeat_week ="";
                  // Every unit first rebuilds repeat_week from multi_week, so the daily and yearly
                  // cases also keep any weekday string; only the monthly case replaces it.
                  position_chongfu = 5;
                  for(int i=0;i<multi_week.length;i++){
                    if(multi_week[i]){
                        repeat_week +=i+"|";

                    }
                }
                weekxs=repeat_week;
                if(!weekxs.equals("")){
                    weekxs=weekxs.replaceAll("0","周日");
                    weekxs=weekxs.replaceAll("1","周一");
                    weekxs=weekxs.replaceAll("2","周二");
                    weekxs=weekxs.replaceAll("3","周三");
                    weekxs=weekxs.replaceAll("4","周四");
                    weekxs=weekxs.replaceAll("5","周五");
                    weekxs=weekxs.replaceAll("6","周六");
                    weekxs=weekxs.replaceAll("\\|",",");
                    weekxs=weekxs.substring(0,weekxs.length()-1);
                }

                if(chongfuh.equals("d"))
                    tv_chongfu.setText("每"+repeat_every+"天重复");
                else if(chongfuh.equals("w")) {
                        // move the start to the first selected weekday within the next week
                        if (kgzt) {
                            // The same forward search as in showRepeat, using Date.getDay, which
                            // also counts Sunday as 0.
                            Date date_kaishiall;
                            searchAll:
                            for (long timestart = sjc_kaishiall; timestart <= sjc_kaishiall + 7 * 24 * 60 * 60; timestart += 24 * 60 * 60) {
                                date_kaishiall = new Date(timestart * 1000);
                                for (int i = 0; i < multi_week.length; i++) {
                                    if (date_kaishiall.getDay() == i) {
                                        if (multi_week[i]) {
                                            sjc_kaishiall = timestart;
                                            break searchAll;
                                        }
                                    }
                                }
                            }
                        } else {
                            Date date_kaishiall;
                            search:
                            for (long timestart = sjc_kaishi; timestart <= sjc_kaishi + 7 * 24 * 60 * 60; timestart += 24 * 60 * 60) {
                                date_kaishiall = new Date(timestart * 1000);
                                for (int i = 0; i < multi_week.length; i++) {
                                    if (date_kaishiall.getDay() == i) {
                                        if (multi_week[i]) {
                                            sjc_kaishi = timestart;
                                            changestarttime();
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    tv_chongfu.setText("每"+repeat_every+"周重复 "+weekxs);
                }
                else if(chongfuh.equals("m")){
                    String ryz="";
                    // Month end stores "-1". Otherwise repeat_week is emptied and the label shows
                    // the start's day of month.
                    if(multi_yue[1]){
                        repeat_week="-1";
                        ryz="月底";
                    }else {
                        repeat_week = "";
                        Calendar calendar=Calendar.getInstance();
                        if(kgzt)
                            calendar.setTimeInMillis(sjc_kaishiall*1000);
                        else
                            calendar.setTimeInMillis(sjc_kaishi*1000);
                        ryz =calendar.get(Calendar.DAY_OF_MONTH)+getResources().getString(R.string.date);
                    }
                    tv_chongfu.setText("每"+repeat_every+"月    "+ryz+"重复");
                }
               else if(chongfuh.equals("y"))
                    tv_chongfu.setText("每"+repeat_every+"年重复");
                // The repeat-end rows are shown after any custom repeat.
                cfzj.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Turns sjc_kaishi into kaishih, kaishinh and the start label. The text is rounded up to the
     * next five minutes, while sjc_kaishi keeps its exact value. Setting tv_kaishi fires the start
     * watcher, which recomputes the due when a duration is set.
     */
    private void changestarttime() {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(sjc_kaishi*1000);
        // Minutes 56 to 59 move to the next full hour, so 09:58 is shown as 10:00.
        if (calendar.get(Calendar.MINUTE) > 55) {
            calendar.add(Calendar.MINUTE, 60 - calendar.get(Calendar.MINUTE));
        }
        StringBuffer buffer = new StringBuffer();
        String nian="";
        String yue="";
        String ri="";
        if(sfnls==1){
            // lunar calendar display
            long[] lunar = ChinaDate.calElement(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
            yue = (int) lunar[6]==1
                    ? "闰"+Util.getLunarNameOfMonth((int) lunar[1])+getResources().getString(R.string.mouth)
                    : Util.getLunarNameOfMonth((int) lunar[1])+getResources().getString(R.string.mouth);
            nian = (int) lunar[0]+getResources().getString(R.string.year);
            ri = Util.getLunarNameOfDay((int) lunar[2]);
            buffer.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH)));
        }else {
            // Both branches write the Gregorian date into buffer, so kaishih always holds
            // "yyyy-MM-dd HH:mm". In lunar mode kaishinh carries the lunar date. In Gregorian
            // mode kaishinh holds just " HH:mm".
            buffer.append(String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH)));
        }
        buffer.append(" ");
        String shi;
        if(calendar.get(Calendar.HOUR_OF_DAY)<10){
            buffer.append("0");
            buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            shi = "0"+calendar.get(Calendar.HOUR_OF_DAY)+":";
        }else {
            buffer.append(calendar.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            shi = calendar.get(Calendar.HOUR_OF_DAY)+":";
        }
        // round minutes up to the next 5-minute slot
        int index;
        // Rounds up to the slot: minute 12 gives index 3, shown as "15".
        if(calendar.get(Calendar.MINUTE)%5==0)
            index = calendar.get(Calendar.MINUTE)/5;
        else
            index = calendar.get(Calendar.MINUTE)/5+1;
        // Minutes 56 to 59 were moved to the next hour above, so index stays below 12. The wrap
        // to slot 0 keeps minuts, which has 12 entries, from being read past index 11.
        if(index==12)
            index=0;
        buffer.append(minuts[index]);
        kaishinh = nian+yue+ri+" "+shi+minuts[index];
        kaishih = buffer.toString();
        if(sfnls==1)
            tv_kaishi.setText(kaishinh+" "+weeks[DataUtil.getWeek(sjc_kaishi*1000)]);
        else
            tv_kaishi.setText(kaishih+" "+weeks[DataUtil.getWeek(sjc_kaishi*1000)]);
    }

    //日期选择相关按钮
    private TextView nong1, nong2;

    //星期对应
    private String[] dayNames;

    /**
     * Set by showRepeatFinish as "yyyy-MM-dd 23:59:59" and turned into sjc_jiezhi_repeat; it also
     * prefills the picker when the dialog opens again.
     */
    private String jiezhih_repeat = "";//阳历截至日期 是一个标准日期，不需要转化
    /**
     * Shown in tv_cfjiezhi instead of the Gregorian date while sfnls is 1.
     */
    private String jiezhinh_repeat = "";//阴历截至日期，点击完成之后显示列表显示

    //是否是闰月
    private boolean run = false;

    /**
     * 0 for Gregorian and 1 for lunar. Every date dialog and both label builders share it, and it
     * is saved as the action's lunar flag.
     */
    private int sfnls = 0;

    //截至日期时间戳
    private long sjc_jiezhi_repeat = 0;


    /**
     * Repeat-end date picker. Opening it sets Repeat_num to "0". Confirming stores the chosen day
     * at 23:59:59 in jiezhih_repeat and its seconds in sjc_jiezhi_repeat; cancelling keeps the
     * previous date.
     */
    private void showRepeatFinish() {

        Repeat_num = "0";

        // The mode at opening, used only for the initial setup. The listeners below read sfnls
        // itself, which the lunar switch can flip.
        final int finalsfnls = sfnls;

        //日期选择对话框
        CustomDialog.Builder builder = new CustomDialog.Builder(this);


        View view = View.inflate(this, R.layout.datetimepicker, null);

        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dpPicker);

        TimePicker tpPicker = (TimePicker) view.findViewById(R.id.tpPicker);

        tpPicker.setVisibility(View.GONE);

        final TextView dptext = (TextView) view.findViewById(R.id.dptext);

        final ImageView nl_switch4 = (ImageView) view.findViewById(R.id.nl_switch);

        builder.setContentView(view);


        //日期初始化
        //如果已经设定不为空，直接初始化成这个日期

        final Calendar dateAndTime = Calendar.getInstance();

        dateAndTime.setTimeInMillis(System.currentTimeMillis());

        // Without a stored end the picker starts on today.
        if (jiezhih_repeat.equals("") || jiezhih_repeat.equals(null)) {

            //基本初始化
            //转化为默认标准日期
            String datee = String.format("%d-%02d-%02d", dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH) + 1, dateAndTime.get(Calendar.DAY_OF_MONTH));

            //显示星期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar cad = Calendar.getInstance();


            Date dateee = new Date();

            try {

                dateee = sdf.parse(datee);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            cad.setTime(dateee);

            int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

            if (pp < 0) {
                pp = 0;
            }

            if (finalsfnls == 1) {

                nl_switch4.setImageResource(R.mipmap.switch_on);

                long[] nl = ChinaDate.calElement((dateAndTime.get(Calendar.YEAR)), dateAndTime.get(Calendar.MONTH) + 1, dateAndTime.get(Calendar.DAY_OF_MONTH));

                datePicker.init((int) nl[0], (int) nl[1] - 1,
                        (int) nl[2], null);

                if ((int) nl[6] == 1) {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                } else {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                }


            } else {

                nl_switch4.setImageResource(R.mipmap.switch_off);

                datePicker.init(dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH), null);

                dptext.setText((dateAndTime.get(Calendar.YEAR)) + getResources().getString(R.string.year) + (dateAndTime.get(Calendar.MONTH) + 1) +
                        getResources().getString(R.string.mouth) + (dateAndTime.get(Calendar.DAY_OF_MONTH)) + getResources().getString(R.string.date) + "  " + dayNames[pp]);
            }

        } else {


            //转化为默认标准日期
            String datee = "";

            //yyyy-MM-dd HH:mm:ss
            String[] ppp = jiezhih_repeat.split(" ");
            // The stored end is Gregorian. Its date part prefills the picker, converted to lunar
            // when sfnls is 1.
            String[] pppp = ppp[0].split("-");

            datee = String.format("%d-%02d-%02d", Integer.parseInt(pppp[0]), Integer.parseInt(pppp[1]), Integer.parseInt(pppp[2]));


            //显示星期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Calendar cad = Calendar.getInstance();


            Date dateee = new Date();

            try {

                dateee = sdf.parse(datee);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            cad.setTime(dateee);

            int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

            if (pp < 0) {
                pp = 0;
            }


            if (sfnls != 1) {

                nl_switch4.setImageResource(R.mipmap.switch_off);


                datePicker.init(Integer.parseInt(pppp[0]), Integer.parseInt(pppp[1]) - 1, Integer.parseInt(pppp[2]), null);


                tv_cfjiezhi.setText(ppp[0]);

                dptext.setText(Integer.parseInt(pppp[0]) + getResources().getString(R.string.year) + Integer.parseInt(pppp[1]) + getResources().getString(R.string.mouth) + Integer.parseInt(pppp[2]) +
                        getResources().getString(R.string.date) + "  " + dayNames[pp]);


            } else {


                nl_switch4.setImageResource(R.mipmap.switch_on);

                long[] nl = ChinaDate.calElement(Integer.parseInt(pppp[0]), Integer.parseInt(pppp[1]), Integer.parseInt(pppp[2]));

                datePicker.init((int) nl[0], (int) nl[1] - 1,
                        (int) nl[2], null);


                String ppppp[] = jiezhinh_repeat.split(" ");
                tv_cfjiezhi.setText(ppppp[0]);

                if ((int) nl[6] == 1) {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                } else {

                    dptext.setText((int) nl[0] + getResources().getString(R.string.year) + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth) +
                            Util.getLunarNameOfDay((int) nl[2]) + " " + dayNames[pp]);

                }


            }

        }

        // The listener only updates the preview text; the end is read from the picker when
        // confirming.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                //转化为默认标准日期
                String datee = "";

                if (sfnls == 1) {

                    int tt[] = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);

                    datee = String.format("%d-%02d-%02d", tt[0], tt[1], tt[2]);


                } else {

                    datee = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);

                }


                //显示星期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Calendar cad = Calendar.getInstance();


                Date dateee = new Date();

                try {

                    dateee = sdf.parse(datee);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                cad.setTime(dateee);

                int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

                if (pp < 0) {
                    pp = 0;
                }

                if (sfnls == 1) {


                    int qqq = monthOfYear + 1;

                    int tt[] = LunarCalendar.lunarToSolar(year, qqq, dayOfMonth, run);

                    long[] nl = ChinaDate.calElement(tt[0], tt[1], tt[2]);

                    if ((int) nl[6] == 1) {

                        dptext.setText(year + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                    } else {

                        dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                    }

                } else {

                    dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) +
                            dayOfMonth + getResources().getString(R.string.date)
                            + "  " + dayNames[pp]);

                }


            }

        });


        nl_switch4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String datee = "";

                // The same toggle as in the other date dialogs: it flips the shared sfnls and
                // converts the shown date.
                if (sfnls == 0) {

                    sfnls = 1;

                    nong1.setVisibility(View.VISIBLE);
                    nong2.setVisibility(View.VISIBLE);


                    nl_switch4.setImageResource(R.mipmap.switch_on);


                    datee = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());

                    long[] nl = ChinaDate.calElement(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());


                    if ((int) nl[6] == 0) {

                        run = false;

                    } else {

                        run = true;

                    }

                    datePicker.init((int) nl[0], (int) nl[1] - 1,
                            (int) nl[2], null);


                } else {

                    sfnls = 0;


                    nong1.setVisibility(View.GONE);
                    nong2.setVisibility(View.GONE);

                    nl_switch4.setImageResource(R.mipmap.switch_off);


                    int tt[] = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);

                    datePicker.init(tt[0], tt[1] - 1,
                            tt[2], null);


                    datee = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());

                }


                //显示星期
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Calendar cad = Calendar.getInstance();


                Date dateee = new Date();

                try {

                    dateee = sdf.parse(datee);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                cad.setTime(dateee);

                int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

                if (pp < 0) {
                    pp = 0;
                }

                //设定完成之后，进行反显

                if (sfnls == 1) {

                    if (run) {

                        dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[pp]);

                    } else {

                        dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) +
                                Util.getLunarNameOfDay(datePicker.getDayOfMonth()) + " " + dayNames[pp]);

                    }

                } else {

                    dptext.setText(datePicker.getYear() + getResources().getString(R.string.year) + (datePicker.getMonth() + 1) + getResources().getString(R.string.mouth) +
                            datePicker.getDayOfMonth() + getResources().getString(R.string.date)
                            + "  " + dayNames[pp]);

                }

                //重新绑定change事件
                datePicker.init(
                        datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth(),
                        new DatePicker.OnDateChangedListener() {

                            @Override
                            public void onDateChanged(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                //转化为默认标准日期
                                String datee = "";

                                if (sfnls == 1) {

                                    int tt[] = LunarCalendar.lunarToSolar(year, monthOfYear + 1, dayOfMonth, run);

                                    datee = String.format("%d-%02d-%02d", tt[0], tt[1], tt[2]);


                                } else {

                                    datee = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);

                                }


                                //显示星期
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                Calendar cad = Calendar.getInstance();


                                Date dateee = new Date();

                                try {

                                    dateee = sdf.parse(datee);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                cad.setTime(dateee);

                                int pp = cad.get(Calendar.DAY_OF_WEEK) - 1;

                                if (pp < 0) {
                                    pp = 0;
                                }

                                if (sfnls == 1) {


                                    int qqq = monthOfYear + 1;

                                    int tt[] = LunarCalendar.lunarToSolar(year, qqq, dayOfMonth, run);

                                    long[] nl = ChinaDate.calElement(tt[0], tt[1], tt[2]);

                                    if ((int) nl[6] == 1) {

                                        dptext.setText(year + getResources().getString(R.string.year) + "闰" + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                                    } else {

                                        dptext.setText(year + getResources().getString(R.string.year) + Util.getLunarNameOfMonth(qqq) + getResources().getString(R.string.mouth) +
                                                Util.getLunarNameOfDay(dayOfMonth) + " " + dayNames[pp]);

                                    }

                                } else {

                                    dptext.setText(year + getResources().getString(R.string.year) + (monthOfYear + 1) + getResources().getString(R.string.mouth) +
                                            dayOfMonth + getResources().getString(R.string.date)
                                            + "  " + dayNames[pp]);

                                }


                            }

                        });


            }

        });

        builder.setTitle(getResources().getString(R.string.settingduetime));
        builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //完成选择，添加相应日期格式
                StringBuffer tiptime = new StringBuffer();

                String year = "";
                String month = "";
                String day = "";


                if (sfnls == 1) {


                    // In lunar mode the picker values go back to Gregorian for the stored end, and
                    // the lunar parts are kept only for the label.
                    int yp[] = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);

                    long[] nl = ChinaDate.calElement(yp[0], yp[1], yp[2]);

                    if ((int) nl[6] == 1) {

                        month = "闰" + Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth);

                    } else {

                        month = Util.getLunarNameOfMonth((int) nl[1]) + getResources().getString(R.string.mouth);

                    }

                    year = ((int) nl[0]) + getResources().getString(R.string.year);

                    day = Util.getLunarNameOfDay((int) nl[2]);

                    tiptime.append(String.format("%d-%02d-%02d", yp[0], yp[1], yp[2]));


                } else {

                    tiptime.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

                }

                StringBuffer stime = tiptime.append(" ").append(23).append(":").append(59).append(":").append(59);


                //一个用于传输，一个用于反显
                jiezhinh_repeat = year + month + day + " " + 23 + ":" + 59 + ":" + 59;
                // jiezhih_repeat keeps the Gregorian date and the fixed 23:59:59 for changetime,
                // while jiezhinh_repeat holds the lunar label with the same time.
                jiezhih_repeat = stime.toString();

                String[] one = jiezhih_repeat.split(" ");
                String[] two = jiezhinh_repeat.split(" ");

                //提示设置
                if (sfnls == 1) {

                    tv_cfjiezhi.setText(two[0]);

                } else {

                    tv_cfjiezhi.setText(one[0]);

                }


                //截至时间转为时间戳
                sjc_jiezhi_repeat = changetime(jiezhih_repeat);


                dialog.cancel();

            }

        });
        builder.setNegativeButton(getResources().getString(R.string.cancal),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create(1).show();
    }

    /**
     * Asks for a repeat count and prefills a positive count already stored. Typing updates
     * Repeat_num at once and enables done only for a positive integer. Done accepts values up to
     * 999 and writes the label.
     */
    private void showRepeatFinish2() {


        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repeat_num);
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.repeat_num);
        final Button wancheng = (Button) window.findViewById(R.id.wancheng);
        Button quxiao = (Button) window.findViewById(R.id.quxiao);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the count field inside
        // the dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText ed = (EditText) window.findViewById(R.id.ed);

        if (!Repeat_num.equals("") && !Repeat_num.equals("0") && !Repeat_num.equals("-1") && !Repeat_num.equals(null)) {


            ed.setText(Repeat_num);

            wancheng.setTextColor(0xff212121);

            wancheng.setEnabled(true);

            ed.setSelection(ed.getText().toString().length());


        }


        ed.addTextChangedListener(new TextWatcher() {

            // Its own temp, separate from the activity field shared by the form watchers.
            CharSequence temp;


            @Override
            public void afterTextChanged(Editable arg0) {


                //不允许为空
                if (temp.length() > 0) {

                    try {


                        Repeat_num = temp.toString();

                        // Integer.valueOf throws on text such as "12a" or on values beyond int,
                        // which disables done; zero or a negative number also disables it.
                        if (Integer.valueOf(Repeat_num) > 0) {

                            wancheng.setTextColor(0xff212121);

                            wancheng.setEnabled(true);

                        } else {


                            wancheng.setTextColor(0xff212121);

                            wancheng.setEnabled(false);

                        }

                    } catch (Exception e) {


                        wancheng.setTextColor(0xffbdbdbd);

                        wancheng.setEnabled(false);

                    }


                } else {


                    wancheng.setTextColor(0xffbdbdbd);

                    wancheng.setEnabled(false);

                }


            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                temp = arg0;


            }

        });


        wancheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!ed.getText().toString().equals("") && !ed.getText().toString().equals("0")) {

                    // Counts above 999 clear the field and show a message, and the field's watcher
                    // then disables done.
                    if (Integer.parseInt(ed.getText().toString()) > 999) {

                        ed.setText("");
                        Toast.makeText(NewActionActivity.this, "重复次数不能超过999，请重新输入", Toast.LENGTH_SHORT).show();

                    } else {


                        //最终结果反显
                        tv_cfjiezhi.setText("限定次数:" + Integer.valueOf(ed.getText().toString()) + "次");

                        //直接设定成这个值就ok了
                        Repeat_num = ed.getText().toString();


                        //对edittext失去焦点
                        ed.clearFocus();
                        alertDialog.dismiss();


                    }


                }


            }
        });


        // Cancel only closes the dialog, so any count the watcher already stored stays in
        // Repeat_num.
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });


    }


    private String getPhotopath(String s) {

            // Builds a .jpg path named after s in the collect folder on external storage, creating
            // the folders first.
            String dirPath = Environment.getExternalStorageDirectory()+"/wegoal/" + "collect/";
            String fileName = s + ".jpg";

            File destDir = new File(dirPath);
            destDir.mkdirs();
            return dirPath+fileName;
    }

    /**
     * Closes directly. Unlike the back button, it leaves Config.filedata as it is.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    public static String experToValue(String exper) {

        // Evaluates a sum of two-factor products, so "3*10+5*1" gives "35". Splitting uses escaped
        // regexes, so "+" and "*" are matched literally. Every term must hold exactly two
        // integers.
        String[] addArray = exper.split(encodeUnicode("+"));

        int result = 0;

        for (String item : addArray) {

            String[] products = item.split(encodeUnicode("*"));

            result += Integer.valueOf(products[0]) * Integer.valueOf(products[1]);

        }

        return String.valueOf(result);

    }

    private static String encodeUnicode(String gbString) {
        // Turns each char into a backslash-u escape for use inside regexes, so "+" (hex 2b)
        // becomes the escape for 002b. Two-digit hex values get "00" in front, and four-digit
        // values such as Chinese characters are used as they are.
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);
            if (hexB.length() <= 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }
    /**
     * Index of the repeat option. setkaishiriqi also sets it from repeat words, and the repeat
     * dialog preselects it.
     */
    public static int repeat;   //0 不重复 1 每日 2 每周 3 每月 4每年
    /**
     * Due in epoch seconds, 0 for none. Being static, it outlives the instance, and getView sets
     * it again.
     */
    private static long sjc_jiezhi;// 结束时间

    /**
     * 匹配输入内容给开始时间赋值
     */
    private void setkaishiriqi(String s) {
        // Reads a date, time and repeat from the name. First every numeral pattern in regexMap
        // replaces Chinese numbers with digits, then day, time and month words are read from the
        // result. A date found becomes the start, the due follows from the duration, and the
        // reminder goes back to 10 minutes before.
        Iterator<String> iterator = regexMap.keySet().iterator();
        String str = s;
        while (iterator.hasNext()) {
            String regex = iterator.next();
            // Each match is replaced everywhere in str, while the matcher keeps scanning the text
            // it was created on.
            Matcher matcher = Pattern.compile(regex).matcher(str);
            while (matcher.find()) {
                String repalceStr = regexMap.get(regex);

                List<String> objList = new ArrayList<>();
                for (int i = 1; i <= matcher.groupCount(); i++) {
                    objList.add(NumRegex.numMap.get(matcher.group(i)));
                }
                // For "十二" the third key matches with group "2", so the template becomes
                // "1*10+2*1" and the text gets "12".
                str = str.replace(matcher.group(), experToValue(MessageFormat.format(repalceStr, objList.toArray())));
            }
        }
        System.out.println("xianshi" + str);


        //获得系统日期
        Calendar calendar = Calendar.getInstance();
        String Time = String.valueOf(System.currentTimeMillis() / 1000);
        //处理类似 "今日15点","周四下午2:48" 等内容 提取出日期
        int rq = 0;
        //日期按系统获取
        int year = calendar.get(Calendar.YEAR);// 年
        int month = calendar.get(Calendar.MONTH) + 1;// 月
        // rq is a day of month and may pass the month's length; changetime's lenient parse rolls
        // it over, so tomorrow on the 31st becomes the 1st of the next month. The longer words are
        // tested before "后日" and "后天", which they contain.
        if (str.matches(".*今日.*|.*今天.*|.*本日.*")) {
            rq = calendar.get(Calendar.DATE);
        } else if (str.matches(".*明日.*|.*明天.*")) {
            rq = calendar.get(Calendar.DATE) + 1;
        } else if (str.matches(".*外后日.*|.*外后天.*")) {
            rq = calendar.get(Calendar.DATE) + 3;
        } else if (str.matches(".*大后日.*|.*大后天.*")) {
            rq = calendar.get(Calendar.DATE) + 3;
        } else if (str.matches(".*后日.*|.*后天.*")) {
            rq = calendar.get(Calendar.DATE) + 2;
        } else if (str.matches(".*星期1.*|.*礼拜1.*|.*周1.*")) {
            // week is 0 for Sunday. A weekday already past this week goes to next week; otherwise
            // it stays in this week, including today. On a Thursday (4), weekday 2 gives today
            // plus 5. On a Monday (1), weekday 3 gives today plus 2.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 1) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 1);
            } else {
                rq = calendar.get(Calendar.DATE) + (1 - week);
            }
        } else if (str.matches(".*星期2.*|.*礼拜2.*|.*周2.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 2) {

                rq = calendar.get(Calendar.DATE) + 7 - (week - 2);
            } else {
                rq = calendar.get(Calendar.DATE) + (2 - week);
            }
        } else if (str.matches(".*星期3.*|.*礼拜3.*|.*周3.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 3) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 3);
            } else {
                rq = calendar.get(Calendar.DATE) + (3 - week);
            }
        } else if (str.matches(".*星期4.*|.*礼拜4.*|.*周4.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 4) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 4);
            } else {
                rq = calendar.get(Calendar.DATE) + (4 - week);
            }
        } else if (str.matches(".*星期5.*|.*礼拜5.*|.*周5.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 5) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 5);
            } else {
                rq = calendar.get(Calendar.DATE) + (5 - week);
            }
        } else if (str.matches(".*星期6.*|.*礼拜6.*|.*周6.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (week > 6) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 6);
            } else {
                rq = calendar.get(Calendar.DATE) + (6 - week);
            }
        } else if (str.matches(".*星期日.*|.*礼拜日.*|.*周日.*")) {
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // Sunday gives today when today is Sunday, otherwise today plus 7 minus week, the
            // coming Sunday.
            if (week == 0) {
                rq = calendar.get(Calendar.DATE);
            } else if (week > 7) {
                rq = calendar.get(Calendar.DATE) + 7 - (week - 7);
            } else {
                rq = calendar.get(Calendar.DATE) + (7 - week);
            }
        }

        //处理点时间
        int time = 0;//0点代表不推荐 hour24进制
        int minute = 0;
        int temphour = 0;
        int tempminute = 0;
        // Period words set a default hour that is used only when no explicit hour is found.
        // Morning takes DAYSTARTTIME as "H:mm", falling back to 5:00; noon gives 12, afternoon 13
        // and evening 19.
        if (str.matches(".*早晨.*|.*上午.*")) {
            try {
                String shour = UserSharedPreferences.getString("DAYSTARTTIME").split(":")[0];
                String sminute = UserSharedPreferences.getString("DAYSTARTTIME").split(":")[1];
                if (Integer.parseInt(shour) > 0) {
                    time = Integer.parseInt(shour);
                } else time = 5;

                minute = Integer.parseInt(sminute);

            } catch (Exception e) {
                time = 5;
                minute = 0;
            }
        } else if (str.matches(".*中午.*")) {
            time = 12;
        } else if (str.matches(".*下午.*")) {
            time = 13;
        } else if (str.matches(".*晚上.*")) {
            time = 19;
        }

        // Explicit times are tried from most to least specific: H点M分, H点M, H点, H:M and H with the
        // full-width colon. With afternoon or evening words, hours up to 12 get 12 added, so 下午3点
        // gives 15.
        if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9])(分).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-9]|[0-5][0-9])分");
            Matcher m = p.matcher(str);
            if (m.find()) {
                temphour = Integer.parseInt(m.group(1));
                tempminute = Integer.parseInt(m.group(2));

                if (str.matches(".*下午.*|.*晚上.*")) {
                    if (temphour <= 12)
                        temphour = temphour + 12;
                }
                System.out.println("temp9" + temphour + "-" + tempminute);
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9]).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-5][0-9]|[0-9])");
            Matcher m = p.matcher(str);
            // The find result is not checked because the matches test above already found the same
            // pattern.
            m.find();
            temphour = Integer.parseInt(m.group(1));
            tempminute = Integer.parseInt(m.group(2));

            if (str.matches(".*下午.*|.*晚上.*")) {
                if (temphour <= 12)
                    temphour = temphour + 12;
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点");
            Matcher m = p.matcher(str);
            m.find();
            temphour = Integer.parseInt(m.group(1));
            System.out.println("xianshi3," + temphour + "-" + tempminute + "+" + m.group(0));
            if (str.matches(".*下午.*|.*晚上.*")) {
                if (temphour <= 12)
                    temphour = temphour + 12;
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(:)([0-9]|[0-5][0-9]).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3]):([0-5][0-9]|[0-9])");
            Matcher m = p.matcher(str);
            if (m.find()) {
                temphour = Integer.parseInt(m.group(1));
                tempminute = Integer.parseInt(m.group(2));

                if (str.matches(".*下午.*|.*晚上.*")) {
                    if (temphour <= 12)
                        temphour = temphour + 12;
                }
                System.out.println("temp9" + temphour + "-" + tempminute);
            }
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(：)([0-9]|[0-5][0-9]).*")) {
            Pattern p = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])：([0-5][0-9]|[0-9])");
            Matcher m = p.matcher(str);
            m.find();
            temphour = Integer.parseInt(m.group(1));
            tempminute = Integer.parseInt(m.group(2));
            System.out.println("xianshi,"+temphour+"-"+tempminute+"+"+m);
            if (str.matches(".*下午.*|.*晚上.*")) {
                if (temphour <= 12)
                    temphour = temphour + 12;
            }
        }

        //处理刻、点半、3刻 分钟的值
        if (str.matches(".*1刻.*")) {
            tempminute = 15;//1刻
        } else if (str.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点半).*")) {
            tempminute = 30;//点半
        } else if (str.matches(".*3刻.*")) {
            tempminute = 45;//3刻
        }

        //取系统年份
        year = calendar.get(Calendar.YEAR);

        //处理 10月01号，10月1日，10月1 日期
        if (str.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(日).*")) {
            Pattern p = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])日");
            Matcher m = p.matcher(str);
            m.find();
            month = Integer.parseInt(m.group(1));
            rq = Integer.parseInt(m.group(2));
        } else if (str.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(号).*")) {
            Pattern p = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])号");
            Matcher m = p.matcher(str);
            m.find();
            month = Integer.parseInt(m.group(1));
            rq = Integer.parseInt(m.group(2));
        } else if (str.matches(".*([1-9]|1[0-2])(月).*")) {
            Pattern p = Pattern.compile("([1-9]|1[0-2])月");
            Matcher m = p.matcher(str);
            m.find();
            month = Integer.parseInt(m.group(1));
            if (rq == 0) {
                rq = 1;//处理没说哪日的情况 默认1日
            }
        }

        //使得月、日、时、分均为两位数
        String sday = "";
        String smonth = "";
        String sminute1 = "";
        String sminute = "";
        String shour1 = "";
        String shour = "";
        String sday1 = "";
        // Every part is padded to two digits for the "yyyy-MM-dd HH:mm" text.
        if (rq >= 10) {
            sday = Integer.toString(rq);
        } else {
            sday = "0" + Integer.toString(rq);
        }

        if (month >= 10) {
            smonth = Integer.toString(month);
        } else {
            smonth = "0" + Integer.toString(month);
        }
        if (minute >= 10) {
            sminute1 = Integer.toString(minute);
        } else {
            sminute1 = "0" + Integer.toString(minute);
        }
        if (tempminute >= 10) {
            sminute = Integer.toString(tempminute);
        } else {
            sminute = "0" + Integer.toString(tempminute);
        }
        if (time >= 10) {
            shour1 = Integer.toString(time);
        } else {
            shour1 = "0" + Integer.toString(time);
        }
        if (temphour >= 10) {
            shour = Integer.toString(temphour);
        } else {
            shour = "0" + Integer.toString(temphour);
        }
        int d = calendar.get(Calendar.DATE);
        if (d >= 10) {
            sday1 = Integer.toString(d);
        } else {
            sday1 = "0" + Integer.toString(d);
        }
        String date = "";

        // With a day, a period word alone gives its default hour, an explicit hour gives hour and
        // minutes, and neither gives DAYSTARTTIME or 05:00. Without a day, today is used only when
        // some time was found; otherwise no date results. An explicit hour of 0 counts as none.
        if (rq != 0) {
            if (time != 0 && temphour == 0) {//只有日期和时间的情况下
                date = year + "-" + smonth + "-" + sday + " " + shour1 + ":" + sminute1;
            } else {
                if (temphour != 0) {  //有日期有小时分钟
                    date = year + "-" + smonth + "-" + sday + " " + shour + ":" + sminute;
                } else {
                    date = year + "-" + smonth + "-" + sday + " ";
                    if ("".equals(UserSharedPreferences.getString("DAYSTARTTIME")) ||
                            "0".equals(UserSharedPreferences.getString("DAYSTARTTIME"))
                            || UserSharedPreferences.getString("DAYSTARTTIME") == null) {
                        date += "05:00";
                    } else {
                        date += UserSharedPreferences.getString("DAYSTARTTIME");
                    }
                }
            }
        } else {//当日
            if (time != 0 && temphour == 0) {
                date = year + "-" + smonth + "-" + sday1 + " " + shour1 + ":" + sminute1;
            } else {
                if (temphour != 0) {
                    date = year + "-" + smonth + "-" + sday1 + " " + shour + ":" + sminute;
                } else {
                    date = "";
                }
            }
        }
        //处理重复 每日、每周、每月、每年
        if (str.matches(".*每日.*|.*每天.*")) {
            // Repeat words set chongfuh, the label and repeat. Without one, an empty chongfuh gets
            // the no-repeat label, while a repeat already chosen in the dialog is kept.
            chongfuh = "d";
            tv_chongfu.setText("每日");
            repeat = 1;
        } else if (str.matches(".*每周.*")) {
            chongfuh = "w";
            tv_chongfu.setText("每周");
            repeat = 2;
        } else if (str.matches(".*每月.*")) {
            chongfuh = "m";
            tv_chongfu.setText("每月");
            repeat = 3;
        } else if (str.matches(".*每年.*")) {
            chongfuh = "y";
            tv_chongfu.setText("每年");
            repeat = 4;
        } else {
            if (chongfuh.equals("")) {
                chongfuh = "";
                tv_chongfu.setText("不重复");
                repeat = 0;
            }
        }
        //        如果开始
        if (date != "") {
            //处理提醒默认10分钟
            kaishih = date;
            // Setting the start label fires the start watcher while sjc_kaishi still holds the old
            // start. The statements below then set the timestamp, overwrite sjc_jiezhi with start
            // plus duration and format the due label directly, without changeduetime. The reminder
            // goes back to 10 minutes before.
            tv_kaishi.setText(kaishih);
            chongfu.setVisibility(View.VISIBLE);
            cfzj.setVisibility(View.VISIBLE);

            tixing.setVisibility(View.VISIBLE);
            tixingh = "600";
            tv_tixing.setText("提前10分钟");
            position_tixing = 2;   //提醒下坐标位置

            sjc_kaishi = changetime(kaishih);
            sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
            jiezhih = String.valueOf(sjc_jiezhi);
            jiezhih = timeStamp2Date(jiezhih, "yyyy-MM-dd HH:mm");
            tv_jiezhi.setText(jiezhih);
        }

        //赋值默认情况下
        if ("".equals(s)) {
            long end = System.currentTimeMillis() / 1000;
            // Empty name: the same next-hour default as getView. At 10:23:45, end%60 is 45 and the
            // minute term is 1380, giving 10:00:00 plus 3600.
            sjc_kaishi = (int) (end - end % 60) - (int) ((end / 60) % 60 * 60) + 60 * 60;
            changestarttime();
            switch (UserSharedPreferences.getString("ACTIONDURATIONTIME")) {
                case "0":
                    cxsj_zh = 0;
                    break;
                case "1":
                    cxsj_zh = 60 * 15;
                    break;
                case "2":
                    cxsj_zh = 60 * 30;
                    break;
                case "3":
                    cxsj_zh = 60 * 45;
                    break;
                case "4":
                    cxsj_zh = 60 * 60;
                    break;
                case "5":
                    cxsj_zh = 60 * 90;
                    break;
                case "6":
                    cxsj_zh = 60 * 120;
                    break;
            }
             /*       0
                    1 15分钟
                    2 30分钟
                    3 45分钟
                    4 1小时
                    5 1.5小时
                    6 2小时*/
            tv_cxsj.setText(cxsj_zh / 60 + getResources().getString(R.string.minute));

            //赋值默认情况下的结束时间
            if (cxsj_zh == 0) {
                sjc_jiezhi = 0;

            } else
                sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
            changeduetime();
        }

        // The repeat rows are hidden only while there is neither a start string nor a repeat.
        if (kaishih.equals("") && chongfuh.equals("")) {
            chongfu.setVisibility(View.GONE);
            cfzj.setVisibility(View.GONE);
        } else {
            chongfu.setVisibility(View.VISIBLE);
            cfzj.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down outside the focused EditText, the keyboard is hidden and the field
        // loses its cursor and focus; the touch is still dispatched. Other events go to the window
        // and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    editText = (EditText) v;
                    editText.setCursorVisible(false);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {

        // Returns true for a touch outside a focused EditText. Only the left edge and the vertical
        // band are tested. For a field at top 200 and height 100, y 250 counts as inside and y 350
        // as outside, whatever the x to the right.
        if (v != null && (v instanceof EditText)) {

            editText = (EditText) v;
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();

            if (event.getX() > left && event.getY() > top && event.getY() < bottom) {

                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes every input through unchanged. Typing "@" or the full-width "＠" also opens the system
     * contact picker, and onActivityResult appends the picked contact to the name.
     */
    private class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                Intent winetActivity = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(winetActivity, TXL);
            }
            return source;
        }
    }

    /**
     * 从手机里面获取联系人信息
     */
    private String[] getPhoneContacts(Uri m) {
        // Queries the picked contact for its display name and id, then the phone table for rows
        // with that contact id.
        ContentResolver reContentResolverol = getContentResolver();
        // This returns {display name, first phone number} from the first row of each query, or
        // null when the contact query returns null. contact[1] stays null if the phone query
        // returns null or no row.
        Cursor cphone = reContentResolverol.query(m, null, null, null, null);
        if (cphone != null) {
            cphone.moveToFirst();
            String[] contact = new String[2];
            contact[0] = cphone.getString(cphone.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String userId = cphone.getString(cphone.getColumnIndex(ContactsContract.Contacts._ID));
            // The phone rows are filtered by the contact's _ID placed in the selection string, and
            // the first row's number becomes contact[1].
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + userId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cphone.close();

            return contact;
        } else {
            return null;
        }
    }

    /**
     * 密度转像素
     */
    private int dpToPx(int dpi) {
        // Pixels are dp times densityDpi over 160, so 300 dp at 480 dpi gives 900.
        int density = getResources().getDisplayMetrics().densityDpi;
        return (int) (dpi * (density / 160f));
    }

    //将分钟数转换成五分钟一档的序号
    private int changeminute(int minute) {
        // Maps a minute to its five-minute slot, rounding up: 0 gives 0, 1 to 5 give 1, 23 gives 5
        // (shown as "25"), and 51 to 55 give 11. Anything above 55 gives 0; callers move such
        // times to the next hour themselves.
        int fen = 0;
        if (minute == 0) {
            fen = 0;
        } else if (minute > 0 && minute <= 5) {
            fen = 1;
        } else if (minute > 5 && minute <= 10) {
            fen = 2;
        } else if (minute > 10 && minute <= 15) {
            fen = 3;
        } else if (minute > 15 && minute <= 20) {
            fen = 4;
        } else if (minute > 20 && minute <= 25) {
            fen = 5;
        } else if (minute > 25 && minute <= 30) {
            fen = 6;
        } else if (minute > 30 && minute <= 35) {
            fen = 7;
        } else if (minute > 35 && minute <= 40) {
            fen = 8;
        } else if (minute > 40 && minute <= 45) {
            fen = 9;
        } else if (minute > 45 && minute <= 50) {
            fen = 10;
        } else if (minute > 50 && minute <= 55) {
            fen = 11;
        }
        return fen;
    }
}
