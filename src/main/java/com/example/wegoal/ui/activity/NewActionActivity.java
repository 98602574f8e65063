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

public class NewActionActivity extends AppCompatActivity {
    private static final int TXL =16;
    private ImageView back;
    private ImageView voice;
    private RelativeLayout rel_delete, rel_delete1,rel_delete2,rel_delete3,rel_delete4, rel_voice;
    private RelativeLayout mt;
    private RelativeLayout jt;
    private RelativeLayout zdy;
    private ImageView im_mt1, im_mt2, im_jt1, im_jt2;
    private LinearLayout cfzj;
    /**
     * Static default; it is passed to the remind dialog as its initial selection.
     */
    public static int position_tixing=2;
    private RelativeLayout chooseadd;
    private TextView chooseaddtext;
    private RelativeLayout choosecontext;
    private TextView choosecontexttext;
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
    private RelativeLayout cxsj1;
    private TextView tv_cxsj;
    private TextView nong1;
    private TextView nong2;
    private TextView tv_chongfu;
    private LinearLayout createaction_cf;
    private LinearLayout createaction_qt;
    private RelativeLayout cfjiezhi;
    private TextView tv_cfjiezhi;
    private TextView busy_value;
    private View weituoline;
    private TextView tv_tixing;
    private ExpandableGridView grid_view;
    private CenterDialogGeneral centerDialogRepeat;
    private CenterDialogGeneral centerDialogBusy;
    private CenterDialogGeneral centerDialogRemind;
    private CenterDialogGeneral centerDialogRepeatDue; //完成对话框
    private CenterDialogGeneral centerDialogCffrom;
    private CenterDialogMultiSelect centerDialogFocusContext;
    private String xs_chongfu;
    private Spinner num;
    private Spinner num2;
    private Spinner sp1;
    private Spinner xs;
    private Spinner fz;
    public static int repeat;
    public static int busy;
    private String projectid = "0";//任务id
    private String contactid="0";//人脉id
    private String desc = "";//描述
    private String kaishih = "0";//开始日期
    private String type = "0";//开始时间
    private String chongfuh = "";///重复h
    private String jiezhih = "0";///截止h
    private String jiezhih_repeat = "";///截止h
    private String jiezhinh_repeat = "";///截止h
    private int sfnls = 0;
    private boolean kgzt = false;//开关状态
    private String kaishinh = "";
    private String jiezhinh = "";
    private boolean run = false;
    /**
     * Twelve entries in five-minute steps, from 00 to 55.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private String kaishiallh = "0";
    private String jiezhiallh = "0";
    private String kaishiallnh = "";
    private String jiezhiallnh = "";
    public static int position_chongfufinish;
    private static long sjc_kaishiall;
    private static long sjc_jiezhiall;
    private String[] weeks;
    private String repeatdata[];
    private String repeatdata2[];
    private String repeatdatafinish[];
    private String busystr[];
    private String[] remindstr;
    private String[] repeatfromdata;
    private String[] contact_id;
    private String[] contact_name;
    private String[] focuscontextidstr;
    private String[] focuscontextlocationstr;
    private String[] focuscontextstr;
    private int repeat2016_frequency;

    /**
     * A LinkedHashMap, so recognition results stay in arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = "cloud";
    /**
     * A LinkedHashMap, so iteration follows insertion order; reordering the static block changes
     * which pattern is met first.
     */
    private static final Map<String, String> regexMap = new LinkedHashMap<String, String>();
    private String repeat_every = "0";
    public static  int position_cffrom ;
    private long cxsj_zh = 0;
    private long position_chongfu = 10000;
    private RelativeLayout finish;
    private long sjc_jiezhi_repeat = 0;
    private static ActionBean action;
    private String repeat_week = "";
    private String Repeat_num="-1";
    private String clearh = "0";
    private String tixingh = "600";
    private boolean[] multi_week = {false, false, false, false, false, false, false};
    private boolean[] multi_yue = {true, false};
    private String[] dayNames;
    private int qttq1 = 0;
    private int qttq2 = 0;
    private String qttqxs1 = "";
    private String qttqxs2 = "";
    private Toast mToast;
    private String weekxs;
    private RecognizerDialog mIatDialog;

    //定义语音识别的类  
    private SpeechRecognizer mIat;
    private static long sjc_kaishi;
    private static long sjc_jiezhi;
    private String repeat_from = "0";
    /**
     * An empty array shared by every dialog built in initData().
     */
    private int[] listens = new int[0];
    private long local = 0;
    private List<CollectActionEditContextListBean> plist = new ArrayList<>();
    private ActionShowContactAdapter actionShowContactAdapter;
    private List<ContactBean> contactBeanList;
    EditText editText = null;

    // 行动名称输入框：切换删除/语音按钮并解析开始日期
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // temp is shared by all five watchers. afterTextChanged reads it straight after
            // onTextChanged of the same field has set it, so it holds that field's current text.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text shows the voice button in place of the delete button.
            if (temp.length() > 0) {
                rel_delete.setVisibility(View.VISIBLE);
                rel_voice.setVisibility(View.GONE);
            } else {
                rel_delete.setVisibility(View.GONE);
                rel_voice.setVisibility(View.VISIBLE);
            }
            // Runs on every edit, including when the name is cleared to empty.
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
                // The end is recomputed from the start plus the duration before changeduetime()
                // runs. The duration is narrowed to int first, so it must stay within int range.
                // For example, start 1000 and duration 3600 give 4600.
                sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
                changeduetime();
            } else {
                // Clearing the field only hides its delete button; sjc_jiezhi keeps its last
                // value.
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
            // Every result goes to printResult, whether or not isLast is set.
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            // Shows the error text together with its code.
            showTip(error.getPlainDescription(true));
        }
    };

    // 语音识别初始化回调
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Any nonzero code means the recognizer failed to initialise; the code is appended to
            // the message.
            if (code != 0) {
                showTip(getResources().getString(R.string.speak_init_errer) + code);
            }
        }
    };

    static {
        // Entries go in most specific first and the LinkedHashMap keeps that order. For 三十五 the
        // first template reads 3*10+5*1 = 35, for 二十 the second gives 2*10 = 20, and for 十二 the
        // third gives 1*10+2*1 = 12.
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十") + NumRegex.getNumRegex(), "{0}*10+{1}*1");
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十"), "{0}*10");
        regexMap.put(encodeUnicode("十") + NumRegex.getNumRegex(), "1*10+{0}*1");
        regexMap.put(encodeUnicode("十"), "1*10");
        regexMap.put(NumRegex.getNumRegex(), "{0}*1");
    }

    static class NumRegex {
        /**
         * Both 二 and 两 map to 2. HashMap key order is unspecified, which only changes the order of
         * characters inside the class.
         */
        public static final Map<String, String> numMap = new HashMap<String, String>();
        static {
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
         * Builds one capturing group holding a character class of every numMap key, so each use
         * matches exactly one numeral. The result is cached after the first call and rebuilt only
         * while null or empty.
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


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so the manager's list holds only live
        // activities.
        ActivityManage.addActivity(this);
        setContentView(R.layout.actionsx_edit);
        // The activity must be started with extras. getExtras() returns null otherwise, and the
        // next read would throw.
        Bundle bundle = getIntent().getExtras();
        // weeks and dayNames load the same array.
        weeks = getResources().getStringArray(R.array.weeksa);
        // Replaces the "0" default; it becomes null if the key is absent.
        projectid = bundle.getString("projectid");
        // Reset on every creation so a new action starts with no file data.
        Config.filedata="";
        dayNames = getResources().getStringArray(R.array.weeksa);
        // These arrays must be loaded before initData(), which builds the dialogs from them.
        repeatdatafinish = getResources().getStringArray(R.array.repeatdatafinish);
        repeatdata = getResources().getStringArray(R.array.repeatdata);
        repeatdata2 = getResources().getStringArray(R.array.repeatdata2);
        repeatfromdata = getResources().getStringArray(R.array.repeatfromdata);
        busystr = getResources().getStringArray(R.array.busy);
        // Views are bound first, before data and page setup.
        initView();//初始化组件
        initData();//初始化数据
        init();
        getView();//获取页面数据
        // The keyboard stays hidden when the screen opens, even though the name field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    //初始化组件
    private void initView() {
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
        // A fresh bean on every creation, although the field is static and shared across
        // instances.
        action = new ActionBean();
        // The selected index comes from a static field. Statics outlive the activity, so a new
        // screen reopens on the previous choice.
        centerDialogBusy = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(busy), busystr, 34);
        centerDialogRemind = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_tixing), remindstr, 35);
        centerDialogRepeatDue = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_chongfufinish), repeatdatafinish, 38);
        centerDialogCffrom = new CenterDialogGeneral(this, R.layout.general_item, listens, String.valueOf(position_cffrom), repeatfromdata, 39);
    }

}
