/*
 * Lets the user type a new action and choose its project, remind or future mode and times. It
 * takes its whole UI state from intent extras in getBundle and returns the edited state through
 * setBundle with result code 1, 3 or 4. The project list is built depth first from stored projects
 * and filtered by edit2; picking a row rewrites the shared flags projectId, future, isRemind and
 * collectbool and moves times to and from Config. Each edit of the main field runs setkaishiriqi,
 * which turns Chinese numerals into digits and reads date, time, repeat and duration words into
 * the same fields. Pickers for contacts and times answer through onActivityResult.
 */
package com.example.wegoal.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActionGroupBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.FreeTime;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.DateUtils;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener for the project, rr, voice, ok and dialog views, and its
 * own key listener for the main field edit.
 */
public class Activity_message extends AppCompatActivity implements OnClickListener, OnKeyListener {

    /**
     * Chooses the list that getView builds. An empty string gives the inbox row plus all projects,
     * "project" gives the subtree of checkId, and any other value, null included, gives projects
     * without the inbox. onKey saves the action directly only for "0".
     */
    private String type;
    private String text;
    private ImageView futureimg, remindimg, projectimg, riliimg, voice, ok;
    private TextView projecttext, rili;
    /**
     * Visibility and color values read from the launch intent and applied once in getView. A
     * missing int extra yields 0, which equals View.VISIBLE.
     */
    private int projectVisible, projectimgVisible, futureimgVisible, remindimgVisible, voiceVisible, okVisible, riliColor, riliimgVisible;
    private String projecttextText, riliText;
    private int projecttextVisible, projecttextColor;
    private RelativeLayout dialog, top;
    private FrameLayout project;
    private EditText edit, edit2;
    private LinearLayout projectl;
    private ListView listView;
    private int screenHeight = 0;
    /**
     * Request code for the contacts picker. onActivityResult treats every other request code, such
     * as the 3 used by rrShow, as an answer from the time chooser.
     */
    private static final int TXL = 16;
    /**
     * 0 means no project is chosen. itemClick, the create row and setkaishiriqi change it, and
     * setBundle returns it.
     */
    private int projectId = 0;
    /**
     * Root project for type "project". It is read from the intent but not written back by
     * setBundle.
     */
    private int checkId = 0;
    /**
     * Mode flags. Each list-row handler clears the other flags when it sets one. collectbool is
     * true when the inbox row, whose id is 0, is picked. Apart from the intent, isReminds is set
     * only by the 提醒 keyword in setkaishiriqi.
     */
    private boolean future = false, isRemind = false, isReminds = false, collectbool = false;
    private int rrVisible, rrS = 0;
    private FrameLayout rr;
    /**
     * A time is kept as two millisecond longs: the day part from DataUtil.timeToNowTime and the
     * remainder, so day plus minute gives the exact instant. A 0 in a day field means that end is
     * unset. rrShow and setCreateActionDay read these fields, and setBundle returns all four.
     */
    private long createActionDayStartTime = 0;
    private long createActionStartMinuteTime = 0;
    private long createActionDayDueTime = 0;
    private long createActionDueMinuteTime = 0;
    /**
     * Repeat and duration settings, passed to ChooseTimeActivity and back as strings. durationtime
     * is in seconds, as the values set in onActivityResult show, and remindtime must parse as a
     * long in getActionBean. getBundle overwrites these defaults with whatever the intent holds,
     * which is null for a missing extra.
     */
    private String durationtime = "0", sfnls = "0", remindtime = "2", cycle = "", repeatevery = "0", repeatweek = "", repeatduetime = "0", repeatnum = "-1";
    /**
     * Values that result code 2 from the time chooser restores.
     */
    private String durationtime_df = "0", sfnls_df = "0", remindtime_df = "2", cycle_df = "", repeatevery_df = "0", repeatweek_df = "", repeatduetime_df = "0", repeatnum_df = "-1";
    /**
     * Filter text that matched no row. It is shown in the create row and becomes the new project's
     * name.
     */
    private String name = "";
    /**
     * Watcher on the filter field edit2. It keeps the latest text in temp2, shows the delete
     * button only for non-blank text, and refilters the list with the trimmed text.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp2 = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank filter text hides the delete button. listTo still runs, and with empty text it
            // keeps every row.
            if ("".equals(temp2.toString().trim())) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
            listTo(temp2.toString().trim());
        }
    };
    private CharSequence temp2;
    private ImageView delete;
    private View createHeadView = null, remindHeadView;
    /**
     * Static, so every instance of this activity shares the shown list and its adapter.
     * actionGroupBeans is what the adapter shows; listTo rebuilds it from the full list
     * lastactionGroupBeans.
     */
    private static List<ActionGroupBean> actionGroupBeans;
    private List<ActionGroupBean> lastactionGroupBeans;
    private static Adapter adapter;
    /**
     * Text seen in beforeTextChanged, read in afterTextChanged as the input for setkaishiriqi.
     */
    private CharSequence temp;
    /**
     * Watcher on the main field. It swaps the voice button for the tinted ok button when text
     * appears and back when the field empties. Then it parses the text for dates, unless
     * Config.ischooseTime is set.
     */
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            temp = arg0;
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The swap happens only when the current state differs, so repeated typing does not
            // reapply the tint.
            if (arg0.length() != 0) {
                if (voice.getVisibility() == View.VISIBLE) {
                    voice.setVisibility(View.GONE);
                    ok.setColorFilter(0xff39c3a2);
                    ok.setVisibility(View.VISIBLE);
                }
            } else {
                if (voice.getVisibility() == View.GONE) {
                    voice.setVisibility(View.VISIBLE);
                    ok.setVisibility(View.GONE);
                }
            }
            if (!Config.ischooseTime) {
                setkaishiriqi(temp.toString());
            }
        }
    };
    /**
     * Id_Local, in seconds, of the most recent action built by getActionBean.
     */
    private long local;

    /**
     * Patterns for Chinese numerals, mapped to value templates. Insertion order matters, so the
     * LinkedHashMap tries the longest shape first. 三十五 becomes 35 at the first entry. If single
     * digits were tested first, it would turn into 3十5 and then, through the lone 十 entry, into
     * 3105.
     */
    private static final Map<String, String> regexMap = new LinkedHashMap<>();
    /*
    * 定义中文数字的正则表达式及对应的值表达式
    * 值表达式中 * 为乘，+ 为加，由左到右计算
    * */

    static
    {
        // Tens and units. For 二十三, the groups 二 and 三 map to 2 and 3, giving 2*10+3*1, which
        // experToValue turns into 23.
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十") + NumRegex.getNumRegex(), "{0}*10+{1}*1");
        // Whole tens: 四十 gives 4*10, which is 40.
        regexMap.put(NumRegex.getNumRegex() + encodeUnicode("十"), "{0}*10");
        // Teens with no leading digit: 十五 gives 1*10+5*1, which is 15.
        regexMap.put(encodeUnicode("十") + NumRegex.getNumRegex(), "1*10+{0}*1");
        // A lone 十 is 10. It runs after the patterns above, so it only sees tens not yet
        // rewritten.
        regexMap.put(encodeUnicode("十"), "1*10");
        // Single digits come last: 七 gives 7*1, which is 7, and 零 gives 0.
        regexMap.put(NumRegex.getNumRegex(), "{0}*1");
    }

    /**
     * 将字符串的每个字符转为 \\uXXXX 形式，用于拼接正则表达式
     */
    private static String encodeUnicode(String str) {
        char[] utfBytes = str.toCharArray();
        String unicodeBytes = "";
        for (int i = 0; i < utfBytes.length; i++) {
            String hexB = Integer.toHexString(utfBytes[i]);
            if (hexB.length() <= 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }

    /**
     * Builds and caches one capture group holding a character class of every numeral in numMap.
     * Each match therefore yields the numeral as a group, which numMap turns back into a digit.
     */
    static class NumRegex
    {
        private static String numRegex = null;

        public static final Map<String, String> numMap = new HashMap<>();

        static
        {
            numMap.put("一", "1");
            numMap.put("二", "2");
            // 两 maps to 2, the same as 二.
            numMap.put("两", "2");//兼容
            numMap.put("三", "3");
            numMap.put("四", "4");
            numMap.put("五", "5");
            numMap.put("六", "6");
            numMap.put("七", "7");
            numMap.put("八", "8");
            numMap.put("九", "9");
            numMap.put("零", "0");
        }

        public static String getNumRegex()
        {
            // Built on first use and reused afterwards. The HashMap's key order does not matter
            // inside a character class.
            if (numRegex == null || numRegex.length() == 0)
            {
                numRegex = "([";
                for (String key : numMap.keySet()) {
                    numRegex += encodeUnicode(key);
                }
                numRegex += "])";
            }

            return numRegex;
        }
    }

    /**
     * getBundle fills the fields that getView applies. addListener runs last, so setting the
     * initial text fires neither editWatcher nor the @ filter.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.dialog_text);
        getBundle();
        initView();
        getView();
        addListener();
    }

    /**
     * Reads each piece of state under the same key that setBundle writes. Missing strings arrive
     * as null and replace the field defaults.
     */
    private void getBundle() {
        type = getIntent().getStringExtra("type");
        text = getIntent().getStringExtra("text");
        projectVisible = getIntent().getIntExtra("projectVisible", 0);
        projectimgVisible = getIntent().getIntExtra("projectimgVisible", 0);
        futureimgVisible = getIntent().getIntExtra("futureimgVisible", 0);
        remindimgVisible = getIntent().getIntExtra("remindimgVisible", 0);
        projecttextText = getIntent().getStringExtra("projecttextText");
        projecttextColor = getIntent().getIntExtra("projecttextColor", 0);
        projecttextVisible = getIntent().getIntExtra("projecttextVisible", 0);
        rrVisible = getIntent().getIntExtra("rrVisible", 0);
        riliimgVisible = getIntent().getIntExtra("riliimgVisible", 0);
        riliText = getIntent().getStringExtra("riliText");
        riliColor = getIntent().getIntExtra("riliColor", 0);
        voiceVisible = getIntent().getIntExtra("voiceVisible", 0);
        okVisible = getIntent().getIntExtra("okVisible", 0);
        projectId = getIntent().getIntExtra("projectId", 0);
        checkId = getIntent().getIntExtra("checkId", 0);
        future = getIntent().getBooleanExtra("future", false);
        isRemind = getIntent().getBooleanExtra("isRemind", false);
        isReminds = getIntent().getBooleanExtra("isReminds", false);
        collectbool = getIntent().getBooleanExtra("collectbool", false);
        createActionDayStartTime = getIntent().getLongExtra("createActionDayStartTime", 0);
        createActionStartMinuteTime = getIntent().getLongExtra("createActionStartMinuteTime", 0);
        createActionDayDueTime = getIntent().getLongExtra("createActionDayDueTime", 0);
        createActionDueMinuteTime = getIntent().getLongExtra("createActionDueMinuteTime", 0);
        durationtime = getIntent().getStringExtra("durationtime");
        sfnls = getIntent().getStringExtra("sfnls");
        remindtime = getIntent().getStringExtra("remindtime");
        cycle = getIntent().getStringExtra("cycle");
        repeatevery = getIntent().getStringExtra("repeatevery");
        repeatweek = getIntent().getStringExtra("repeatweek");
        repeatduetime = getIntent().getStringExtra("repeatduetime");
        repeatnum = getIntent().getStringExtra("repeatnum");
    }

    private void initView() {
        edit = (EditText) findViewById(R.id.edit);
        project = (FrameLayout) findViewById(R.id.project);
        rr = (FrameLayout) findViewById(R.id.rr);
        projectimg = (ImageView) findViewById(R.id.projectimg);
        futureimg = (ImageView) findViewById(R.id.futureimg);
        remindimg = (ImageView) findViewById(R.id.remindimg);
        riliimg = (ImageView) findViewById(R.id.riliimg);
        voice = (ImageView) findViewById(R.id.voice);
        ok = (ImageView) findViewById(R.id.ok);
        projecttext = (TextView) findViewById(R.id.projecttext);
        rili = (TextView) findViewById(R.id.rili);
        listView = (ListView) findViewById(R.id.list);
        projectl = (LinearLayout) findViewById(R.id.projectl);
        dialog = (RelativeLayout) findViewById(R.id.dialog);
        top = (RelativeLayout) findViewById(R.id.top);
        edit2 = (EditText) findViewById(R.id.edit2);
        delete = (ImageView) findViewById(R.id.delete);
    }

    /**
     * Applies the launch state to the views and builds the full list for the current type. It then
     * copies that list into actionGroupBeans, so filtering can clear the shown list without losing
     * rows.
     */
    private void getView() {
        edit.setText(text);
        project.setVisibility(projectVisible);
        rr.setVisibility(rrVisible);
        projectimg.setVisibility(projectimgVisible);
        futureimg.setVisibility(futureimgVisible);
        futureimg.setColorFilter(0xff2984ee);
        remindimg.setVisibility(remindimgVisible);
        remindimg.setColorFilter(0xff39c3a2);
        riliimg.setVisibility(riliimgVisible);
        voice.setVisibility(voiceVisible);
        ok.setVisibility(okVisible);
        ok.setColorFilter(0xff39c3a2);
        projecttext.setText(projecttextText);
        projecttext.setTextColor(projecttextColor);
        projecttext.setVisibility(projecttextVisible);
        rili.setText(riliText);
        rili.setTextColor(riliColor);
        // A null type fails every comparison and takes the last branch.
        if (("").equals(type)) {
            lastactionGroupBeans = testCreateActionGropBean();
            top.setVisibility(View.VISIBLE);
        } else if (("project").equals(type)) {
            lastactionGroupBeans = testCreateActionGropBeanProject();
            top.setVisibility(View.GONE);
        } else {
            lastactionGroupBeans = testCreateActionGropBeanp();
            top.setVisibility(View.VISIBLE);
        }
        // Shallow copy: both lists hold the same bean objects, so status and open flags set
        // through one show in the other.
        actionGroupBeans = new ArrayList<ActionGroupBean>();
        for (ActionGroupBean actionGroupBean : lastactionGroupBeans) {
            actionGroupBeans.add(actionGroupBean);
        }
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // && binds tighter than ||, so the condition reads (type empty and ISNEXT "0") or type
        // "context". The remind header is added only in the first case; the future footer is added
        // in both.
        if (("").equals(type) && "0".equals(UserSharedPreferences.getString("ISNEXT")) || "context".equals(type)) {
            if (!"context".equals(type)) {
                remindHeadView = createRemindView();
                listView.addHeaderView(remindHeadView);
            }
            listView.addFooterView(createFuturaView());
        }
        // Every type except "project" gets the clear footer.
        if (!"project".equals(type)) {
            listView.addFooterView(createClearView());
        }
        // The project list and the delete button start hidden. The list opens through the project
        // button.
        projectl.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
    }

    private class MyInputFilter implements InputFilter
    {
        /**
         * Runs for every insertion. Only a source that is exactly @ or the full-width ＠ opens the
         * contacts picker, so pasting longer text containing @ does not. The source is returned
         * unchanged, so the character stays in the field.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")){
                Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent,TXL);
            }
            return source;
        }
    }

    private void addListener() {
        edit.setFilters(new InputFilter[]{new MyInputFilter()});
        edit.addTextChangedListener(editWatcher);
        project.setOnClickListener(this);
        rr.setOnClickListener(this);
        voice.setOnClickListener(this);
        ok.setOnClickListener(this);
        dialog.setOnClickListener(this);
        edit.setOnKeyListener(this);
        // A tap on the main field hides the project list.
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                projectl.setVisibility(View.GONE);
            }
        });
        edit2.addTextChangedListener(watcher);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the filter fires watcher, which refilters with empty text.
                edit2.setText("");
            }
        });
    }

    /**
     * Rebuilds the shown list from the full list, keeping rows whose name contains text. When
     * nothing matches, it records text in name and puts a fresh create row first among the
     * headers. When rows match, it drops the create row.
     */
    private void listTo(String text) {
        actionGroupBeans.clear();
        for (ActionGroupBean actionGroupBean : lastactionGroupBeans) {
            if (actionGroupBean.getName().indexOf(text) != -1) {
                actionGroupBeans.add(actionGroupBean);
            }
        }
        if (actionGroupBeans.size() == 0) {
            name = text;
            // addHeaderView appends, so the remind header is removed and added back after the new
            // create row, keeping the create row first. The condition repeats the one in getView,
            // so only a header that was actually added is touched.
            if (("").equals(type) && "0".equals(UserSharedPreferences.getString("ISNEXT")) || "context".equals(type)) {
                if (!"context".equals(type)) {
                    listView.removeHeaderView(remindHeadView);
                }
            }
            if (createHeadView != null) {
                listView.removeHeaderView(createHeadView);
            }
            // A new view is built each time, so the create row shows the current name.
            createHeadView = createCreateView();
            listView.addHeaderView(createHeadView);
            if (("").equals(type) && "0".equals(UserSharedPreferences.getString("ISNEXT")) || "context".equals(type)) {
                if (!"context".equals(type)) {
                    listView.addHeaderView(remindHeadView);
                }
            }
        } else {
            if (createHeadView != null) {
                listView.removeHeaderView(createHeadView);
            }
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Holds the child views of one adapter_file_select_dialog row, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {

        private View rootView;//根View
        private ImageView roundView;
        private ImageView icon;
        private TextView name;
        private ImageView next, tickgreen;

        private LinearLayout nameL, all;
        private RelativeLayout dis1, dis2, dis3, nextR, markR;

        public ViewHolder(View view) {
            initView(view);
        }

        private void initView(View rootView) {
            this.rootView = rootView;
            icon = (ImageView) rootView.findViewById(R.id.icon);
            roundView = (ImageView) rootView.findViewById(R.id.roundView);
            name = (TextView) rootView.findViewById(R.id.name);
            nameL = (LinearLayout) rootView.findViewById(R.id.nameL);
            next = (ImageView) rootView.findViewById(R.id.next);
            markR = (RelativeLayout) rootView.findViewById(R.id.markR);
            tickgreen = (ImageView) rootView.findViewById(R.id.tickgreen);
            nextR = (RelativeLayout) rootView.findViewById(R.id.nextR);
            dis1 = (RelativeLayout) rootView.findViewById(R.id.dis1);
            dis2 = (RelativeLayout) rootView.findViewById(R.id.dis2);
            dis3 = (RelativeLayout) rootView.findViewById(R.id.dis3);
            all = (LinearLayout) rootView.findViewById(R.id.all);
        }

    }

    /**
     * Adapter over the static actionGroupBeans. ListView keeps header and footer rows out, so the
     * positions passed to getView are indexes into that list.
     */
    class Adapter extends BaseAdapter {

        private Context context;

        @Override
        public int getCount() {
            // getCount guards against a null list.
            return actionGroupBeans == null ? 0 : actionGroupBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return actionGroupBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The context is taken from the first parent seen and kept.
            if (context == null) {
                context = parent.getContext();
            }
            ViewHolder holder = null;
            // Reuses the row view and its holder through the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_file_select_dialog, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ActionGroupBean bean = actionGroupBeans.get(position);
            holder.name.setText(bean.getName());
            // Level sets how many indent spacers show: none for 0, one for 1, two for 2, and all
            // three for 3 or more.
            switch (bean.getLevel()) {
                case 0:
                    holder.dis1.setVisibility(View.GONE);
                    holder.dis2.setVisibility(View.GONE);
                    holder.dis3.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.dis1.setVisibility(View.VISIBLE);
                    holder.dis2.setVisibility(View.GONE);
                    holder.dis3.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.dis1.setVisibility(View.VISIBLE);
                    holder.dis2.setVisibility(View.VISIBLE);
                    holder.dis3.setVisibility(View.GONE);
                    break;
                default:
                    holder.dis1.setVisibility(View.VISIBLE);
                    holder.dis2.setVisibility(View.VISIBLE);
                    holder.dis3.setVisibility(View.VISIBLE);
                    break;
            }

            // isClass 1 marks the inbox row built in testCreateActionGropBean, which shows its
            // icon. Project rows get a round mark tinted with their color.
            if (bean.getIsClass() == 1) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.roundView.setVisibility(View.GONE);
                holder.icon.setImageResource(bean.getIcon());
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.roundView.setVisibility(View.VISIBLE);
                holder.roundView.setColorFilter(bean.getColor());
            }

            // Rows with children show an arrow that points up when open. The position is kept on
            // the view under the R.id.nextR key for nextClick.
            if (bean.isNext()) {
                holder.nextR.setVisibility(View.VISIBLE);
                holder.next.setImageResource(bean.isOpenFolder() ? R.mipmap.baseline_arrow_drop_up_black_24dp : R.mipmap.baseline_arrow_drop_down_black_24dp);
                holder.nextR.setTag(R.id.nextR, position);
                holder.nextR.setOnClickListener(nextClick);
            } else {
                holder.nextR.setVisibility(View.GONE);
            }
            // The selected row shows a tick, which also works as a select button.
            if (bean.isStatus()) {
                holder.markR.setVisibility(View.VISIBLE);
                holder.tickgreen.setColorFilter(0xff39c3a2);
                holder.markR.setTag(R.id.markR, position);
                holder.markR.setOnClickListener(itemClick);
            } else {
                holder.markR.setVisibility(View.GONE);
            }

            // Recycled rows may have been hidden, so visibility is reset before the parent check.
            holder.all.setVisibility(View.VISIBLE);

            holder.nameL.setTag(R.id.nameL, position);
            holder.nameL.setOnClickListener(itemClick);

            // A row is hidden when its direct parent is a closed project row in the shown list.
            // Only the direct parent is checked. Closing a project also closes its descendants in
            // the shown list through setCloseItem, so deeper rows hide too. Hidden rows still
            // count in getCount.
            for (ActionGroupBean actionGroupBean : actionGroupBeans) {
                if (bean.getFid() != 0 && actionGroupBean.getIsClass() == 2 && actionGroupBean.getId() == bean.getFid() && !actionGroupBean.isOpenFolder()) {
                    holder.all.setVisibility(View.GONE);
                    break;
                }
            }
            holder.rootView.setTag(R.id.folder, position);

            return convertView;
        }

        /**
         * Flips the open flag of the tapped row. On closing, setCloseItem closes its descendants
         * as well, so reopening shows only the direct children until they are opened in turn.
         */
        private OnClickListener nextClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.nextR:
                        int nextRpos = (int) v.getTag(R.id.nextR);
                        // 先接收当前position的数据,修改里面是否已点击,再从新给position设置数据
                        ActionGroupBean actionGroupBean3 = actionGroupBeans.get(nextRpos);
                        actionGroupBean3.setOpenFolder(!actionGroupBean3.isOpenFolder());
                        if (!actionGroupBean3.isOpenFolder()) {
                            setCloseItem(actionGroupBean3.getId());
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };


        /**
         * Selects the tapped row. The position comes from the tag on nameL or markR; any other
         * view falls back to position 0.
         */
        private OnClickListener itemClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                int pos = 0;
                switch (id) {
                    case R.id.nameL:
                        pos = (int) v.getTag(R.id.nameL);
                        break;
                    case R.id.markR:
                        pos = (int) v.getTag(R.id.markR);
                        break;
                    default:
                        break;
                }

                // 先接收当前条件的数据
                if (pos == 0) {
                    // Config.isActionInBox is set only when the first row of the shown list is
                    // picked. Unfiltered, with an empty type, that row is the inbox.
                    Config.isActionInBox = true;
                } else {
                    Config.isActionInBox = false;
                }
                ActionGroupBean actionGroupBean2 = actionGroupBeans.get(pos);
                // Exactly one row ends up selected: each row's status is set to whether its index
                // equals pos.
                for (int i = 0; i < actionGroupBeans.size(); i++) {
                    ActionGroupBean actionGroupBean = actionGroupBeans.get(i);
                    actionGroupBean.setStatus(pos == i ? true : false);
                }

                projectId = actionGroupBean2.getId();

                // The inbox row has id 0, so picking it sets collectbool.
                if (projectId == 0) {
                    collectbool = true;
                } else {
                    collectbool = false;
                }

                // Leaving future mode restores the times saved in Config when the future row was
                // picked, shows the calendar strip and redraws the day.
                if (future) {
                    rr.setVisibility(View.VISIBLE);
                    createActionDayStartTime = Config.createActionDayStartTime;
                    createActionDayDueTime = Config.createActionDayDueTime;
                    createActionStartMinuteTime = Config.createActionStartMinuteTime;
                    createActionDueMinuteTime = Config.createActionDueMinuteTime;
                    setCreateActionDay();
                    future = false;
                }
                futureimg.setVisibility(View.GONE);
                isRemind = false;
                isReminds = false;
                remindimg.setVisibility(View.GONE);
                projectimg.setVisibility(View.GONE);
                projecttext.setVisibility(View.VISIBLE);
                // The label keeps at most five characters, so a seven-character name shows its
                // first five.
                if (actionGroupBean2.getName().length() > 5) {
                    projecttext.setText(actionGroupBean2.getName().substring(0, 5));
                } else {
                    projecttext.setText(actionGroupBean2.getName());
                }
                projecttext.setTextColor(actionGroupBean2.getColor());
                adapter.notifyDataSetChanged();
                // Picking closes the list and reopens the keyboard for the main field.
                projectl.setVisibility(View.GONE);
                openKeyBoard(edit);
            }
        };

    }

    /**
     * Walks the shown list depth first. Every row whose fid is id is closed, and its own children
     * are visited in turn. Closing A, with child B and grandchild C, closes B and then C.
     */
    private void setCloseItem(int id) {
        for (ActionGroupBean actionGroupBean : actionGroupBeans) {
            if (actionGroupBean.getFid() == id) {
                actionGroupBean.setOpenFolder(false);
                setCloseItem(actionGroupBean.getId());
            }
        }
    }

    /**
     * Builds the future footer, once, in getView. Its tick reflects future at build time only.
     */
    private View createFuturaView() {
        View view = LayoutInflater.from(Activity_message.this).inflate(R.layout.dialog_file_select_future, null);
        RelativeLayout markR = (RelativeLayout) view.findViewById(R.id.markR);
        if (future) {
            markR.setVisibility(View.VISIBLE);
        } else {
            markR.setVisibility(View.GONE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Future mode clears the project, inbox and remind choices.
                projectId = 0;
                future = true;
                collectbool = false;
                isRemind = false;
                isReminds = false;
                // The four times are saved in Config before being zeroed, so a later pick of
                // another row can restore them.
                Config.createActionDayStartTime = createActionDayStartTime;
                Config.createActionDayDueTime = createActionDayDueTime;
                Config.createActionStartMinuteTime = createActionStartMinuteTime;
                Config.createActionDueMinuteTime = createActionDueMinuteTime;
                // setCreateActionTime(0) zeroes all four time fields, and setCreateActionDay then
                // empties the day label.
                setCreateActionTime(0);
                setCreateActionDay();
                futureimg.setVisibility(View.VISIBLE);
                remindimg.setVisibility(View.GONE);
                rr.setVisibility(View.GONE);
                projectimg.setVisibility(View.GONE);
                projecttext.setVisibility(View.GONE);
                projectl.setVisibility(View.GONE);
                openKeyBoard(edit);
            }
        });
        return view;
    }

    /**
     * Builds the create row, labelled with name. A tap builds a new top-level project named name,
     * with the current time in seconds as its local id. UserId must be a numeric string for
     * parseInt.
     */
    private View createCreateView() {
        View view = LayoutInflater.from(Activity_message.this).inflate(R.layout.dialog_file_select_create, null);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(name);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProjectBean projectBean = new ProjectBean();
                projectBean.setOp("1");
                final long local = System.currentTimeMillis() / 1000;
                projectBean.setId_Local(local);
                projectBean.setRoute("api/syncProject");
                projectBean.setContactId("");
                projectBean.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
                projectBean.setType(1);
                projectBean.setName(name);
                projectBean.setDescription("");
                projectBean.setColor(0);
                projectBean.setFolderId(0);
                projectBean.setFId("0");
                projectBean.setSeqType(1);
                projectBean.setStatus(0);
                projectBean.setAccessPermission(0);
                projectBean.setDisplay("0");
                projectBean.setDisplay2("0");
                projectBean.setPClass(1);
                projectBean.setReviewRate(1);
                projectBean.setReviewStartTime(0L);
                projectBean.setStartTime(0L);
                projectBean.setDueTime(0L);

                // The bean's toString output is parsed as JSON, and the user name is added before
                // it is sent or queued.
                JSONObject jsonObject = JSONObject.parseObject(projectBean.toString());
                jsonObject.put("UserName", UserSharedPreferences.getString("name"));
                // When NetUtil returns 1, the project is stored locally and queued as a SyncBean
                // of type 1. Otherwise it is sent with syncProject. Only that direct call posts
                // message 1, and only once the server's copy is stored, so only then is the new
                // row added to the list.
                if (NetUtil.getNetWorkStart(Activity_message.this) == 1) {
                    SQL.getInstance().insertProject(projectBean);

                    SyncBean sync = new SyncBean();
                    sync.setDataArr(jsonObject.toString());
                    sync.setUserId(UserSharedPreferences.getString("UserId"));
                    sync.setType(1);
                    SQL.getInstance().insertSyncBean(sync);
                } else {
                    BaseNetService.syncProject(jsonObject.toString(), new MyObserver<String>() {
                        private boolean stored; // a refused request leaves projectId unchanged

                        @Override
                        public void onCompleted() {
                            if (!stored) {
                                return;
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showShort("网络异常，请稍后重试");
                        }

                        @Override
                        public void onNext(ResultEntity<String> resultEntity) {
                            if (resultEntity.isOk()) {
                                // The reply data is itself JSON, whose data field holds the stored
                                // project.
                                SyncDataBean d = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                                ProjectBean projectBean = JSON.parseObject(d.getData(), ProjectBean.class);
                                SQL.getInstance().insertProject(projectBean);
                                // projectId takes the server's id, which the handler then reads
                                // back from SQL.
                                projectId = projectBean.getId().intValue();
                                stored = true;
                            }
                        }
                    });
                }


            }
        });
        return view;
    }

    /**
     * Handler bound to the looper of the UI thread, where the activity is created. Message 1 comes
     * from the syncProject observer after the new project is stored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // Reads the project stored under projectId and adds it, selected and at the top
                // level, to the end of the shown list and the start of the full list.
                ProjectBean projectBean = SQL.getInstance().getProjectById(projectId);
                ActionGroupBean actionGroupBean = new ActionGroupBean();
                actionGroupBean.setColor(Config.color[projectBean.getColor()]);
                actionGroupBean.setName(projectBean.getName());
                actionGroupBean.setId(projectBean.getId().intValue());
                actionGroupBean.setFid(0);
                actionGroupBean.setIsClass(2);
                actionGroupBean.setLevel(0);
                actionGroupBean.setOpenFolder(false);
                actionGroupBean.setStatus(true);
                actionGroupBeans.add(actionGroupBean);
                lastactionGroupBeans.add(0, actionGroupBean);
                // Clearing the filter fires watcher, so listTo rebuilds the shown list with every
                // row and drops the create row.
                edit2.setText("");
                // The rest repeats itemClick for the new project. It leaves future mode, clears
                // remind and shows the name in the first configured color.
                if (future) {
                    rr.setVisibility(View.VISIBLE);
                    createActionDayStartTime = Config.createActionDayStartTime;
                    createActionDayDueTime = Config.createActionDayDueTime;
                    createActionStartMinuteTime = Config.createActionStartMinuteTime;
                    createActionDueMinuteTime = Config.createActionDueMinuteTime;
                    setCreateActionDay();
                    future = false;
                }
                futureimg.setVisibility(View.GONE);
                isRemind = false;
                if (projectId == 0) {
                    collectbool = true;
                } else {
                    collectbool = false;
                }
                remindimg.setVisibility(View.GONE);
                projectimg.setVisibility(View.GONE);
                projecttext.setVisibility(View.VISIBLE);
                if (name.length() > 5) {
                    projecttext.setText(name.substring(0, 5));
                } else {
                    projecttext.setText(name);
                }

                projecttext.setTextColor(Config.color[0]);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the remind header; its tick reflects isRemind when built. A tap enters remind mode:
     * the project and inbox choices are cleared, and future mode ends with its saved times
     * restored and the calendar strip shown.
     */
    private View createRemindView() {
        View view = LayoutInflater.from(Activity_message.this).inflate(R.layout.dialog_file_select_remind, null);
        ImageView remindimg = (ImageView) view.findViewById(R.id.remindimg);
        remindimg.setColorFilter(0xff39c3a2);
        RelativeLayout markR = (RelativeLayout) view.findViewById(R.id.markR);
        if (isRemind) {
            markR.setVisibility(View.VISIBLE);
        } else {
            markR.setVisibility(View.GONE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                projectId = 0;
                collectbool = false;
                isRemind = true;
                isReminds = false;
                // The local remindimg in this method shadows the field, so the field is reached
                // through Activity_message.this.
                Activity_message.this.remindimg.setVisibility(View.VISIBLE);
                if (future) {
                    createActionDayStartTime = Config.createActionDayStartTime;
                    createActionDayDueTime = Config.createActionDayDueTime;
                    createActionStartMinuteTime = Config.createActionStartMinuteTime;
                    createActionDueMinuteTime = Config.createActionDueMinuteTime;
                    setCreateActionDay();
                }
                future = false;
                futureimg.setVisibility(View.GONE);
                rr.setVisibility(View.VISIBLE);
                projectimg.setVisibility(View.GONE);
                projecttext.setVisibility(View.GONE);
                projectl.setVisibility(View.GONE);
                openKeyBoard(edit);
            }
        });
        return view;
    }

    /**
     * Builds the clear footer. A tap drops the project, inbox, remind and future choices,
     * restoring saved times if future was on, and shows the plain project icon again.
     */
    private View createClearView() {
        View view = LayoutInflater.from(Activity_message.this).inflate(R.layout.dialog_file_select_clear, null);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                projectId = 0;
                if (future) {
                    createActionDayStartTime = Config.createActionDayStartTime;
                    createActionDayDueTime = Config.createActionDayDueTime;
                    createActionStartMinuteTime = Config.createActionStartMinuteTime;
                    createActionDueMinuteTime = Config.createActionDueMinuteTime;
                    setCreateActionDay();
                }
                future = false;
                isRemind = false;
                isReminds = false;
                collectbool = false;
                futureimg.setVisibility(View.GONE);
                remindimg.setVisibility(View.GONE);
                projectimg.setVisibility(View.VISIBLE);
                projecttext.setVisibility(View.GONE);
                rr.setVisibility(View.VISIBLE);
                projectl.setVisibility(View.GONE);
                openKeyBoard(edit);
            }
        });
        return view;
    }

    /**
     * Full list for the empty type. The inbox row comes first, then each top-level project
     * followed by its descendants in depth-first order, all closed.
     */
    private List<ActionGroupBean> testCreateActionGropBean() {
        List<ActionGroupBean> list = new ArrayList<ActionGroupBean>();
        ActionGroupBean actionGroupBean = new ActionGroupBean();
        actionGroupBean.setIcon(R.mipmap.baseline_inbox_black_24);
        actionGroupBean.setName(getResources().getString(R.string.inbox));
        actionGroupBean.setColor(Config.color[0]);
        actionGroupBean.setId(0);
        actionGroupBean.setFid(0);
        actionGroupBean.setIsClass(1);
        // The inbox starts selected only when Config.isActionInBox is set, no project is chosen
        // and collectbool is true.
        if (Config.isActionInBox && projectId == 0 && collectbool) {
            actionGroupBean.setStatus(true);
        } else {
            actionGroupBean.setStatus(false);
        }
        actionGroupBean.setNext(false);
        actionGroupBean.setLevel(0);
        list.add(actionGroupBean);

        List<ProjectBean> projectBeans = SQL.getInstance().getProjectByFId(0);

        for (ProjectBean projectBean : projectBeans) {
            // Rows with Mid 999 are left out, and their subtrees with them, since recursion only
            // follows rows that were added.
            if (projectBean.getMid() == 999) {
                continue;
            }
            ActionGroupBean actionGroupBean2 = new ActionGroupBean();
            actionGroupBean2.setColor(Config.color[projectBean.getColor()]);
            actionGroupBean2.setName(projectBean.getName());
            actionGroupBean2.setId(projectBean.getId().intValue());
            actionGroupBean2.setFid(0);
            actionGroupBean2.setIsClass(2);
            actionGroupBean2.setLevel(0);
            actionGroupBean2.setOpenFolder(false);
            // The row matching projectId starts selected. getId() returns a Long, which is unboxed
            // for the comparison.
            if (projectId == projectBean.getId()) {
                actionGroupBean2.setStatus(true);
            }
            list.add(actionGroupBean2);
            // Children are appended right after their parent. The arrow shows when the query for
            // children returned any rows, even if all of them were left out for Mid 999.
            if (getProjectListBeans(projectBean.getId(), 0, list, false) > 0) {
                actionGroupBean2.setNext(true);
            }
        }

        return list;
    }

    /**
     * Same as testCreateActionGropBean, without the inbox row.
     */
    private List<ActionGroupBean> testCreateActionGropBeanp() {
        List<ActionGroupBean> list = new ArrayList<ActionGroupBean>();

        List<ProjectBean> projectBeans = SQL.getInstance().getProjectByFId(0);

        for (ProjectBean projectBean : projectBeans) {
            if (projectBean.getMid() == 999) {
                continue;
            }
            ActionGroupBean actionGroupBean2 = new ActionGroupBean();
            actionGroupBean2.setColor(Config.color[projectBean.getColor()]);
            actionGroupBean2.setName(projectBean.getName());
            actionGroupBean2.setId(projectBean.getId().intValue());
            actionGroupBean2.setFid(0);
            actionGroupBean2.setIsClass(2);
            actionGroupBean2.setLevel(0);
            actionGroupBean2.setOpenFolder(false);
            if (projectId == projectBean.getId()) {
                actionGroupBean2.setStatus(true);
            }
            list.add(actionGroupBean2);
            if (getProjectListBeans(projectBean.getId(), 0, list, false) > 0) {
                actionGroupBean2.setNext(true);
            }
        }

        return list;
    }

    /**
     * Appends every child of id, and their children in turn, one level deeper, and returns how
     * many rows the query for id returned. Called with level 0 for a top-level project, its
     * children get level 1 and their children level 2.
     */
    private int getProjectListBeans(long id, int level, List<ActionGroupBean> list, boolean isOpenFolder) {
        level += 1;
        List<ProjectBean> projectBeans = SQL.getInstance().getProjectByFId((int) id);
        if (projectBeans.size() > 0) {
            for (ProjectBean projectBean : projectBeans) {
                if (projectBean.getMid() == 999) {
                    continue;
                }
                ActionGroupBean actionGroupBean2 = new ActionGroupBean();
                actionGroupBean2.setColor(Config.color[projectBean.getColor()]);
                actionGroupBean2.setName(projectBean.getName());
                actionGroupBean2.setId(projectBean.getId().intValue());
                actionGroupBean2.setFid((int) id);
                actionGroupBean2.setIsClass(2);
                actionGroupBean2.setLevel(level);
                // isOpenFolder is passed down unchanged, so a whole subtree starts either open or
                // closed.
                actionGroupBean2.setOpenFolder(isOpenFolder);
                if (projectId == projectBean.getId()) {
                    actionGroupBean2.setStatus(true);
                }
                list.add(actionGroupBean2);
                if (getProjectListBeans(projectBean.getId(), level, list, isOpenFolder) > 0) {
                    actionGroupBean2.setNext(true);
                }
            }

        }
        return projectBeans.size();
    }

    /**
     * List for type "project": the checkId project as an open root at level 0, with all its
     * descendants open. An empty list comes back when the lookup gives a bean with no id.
     */
    private List<ActionGroupBean> testCreateActionGropBeanProject() {
        List<ActionGroupBean> list = new ArrayList<ActionGroupBean>();

        ProjectBean projectBean = SQL.getInstance().getProjectById(checkId);
        if (projectBean.getId() == null) {
            return list;
        }
        ActionGroupBean actionGroupBean2 = new ActionGroupBean();
        actionGroupBean2.setColor(Config.color[projectBean.getColor()]);
        actionGroupBean2.setName(projectBean.getName());
        actionGroupBean2.setId(checkId);
        actionGroupBean2.setFid(0);
        actionGroupBean2.setIsClass(2);
        actionGroupBean2.setLevel(0);
        actionGroupBean2.setOpenFolder(true);
        if (projectId == projectBean.getId()) {
            actionGroupBean2.setStatus(true);
        }
        list.add(actionGroupBean2);
        if (getProjectListBeans(projectBean.getId(), 0, list, true) > 0) {
            actionGroupBean2.setNext(true);
        }

        return list;
    }

    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    /**
     * project toggles the list, hiding the keyboard while the list shows. rr opens the time
     * chooser. voice, the dialog background and ok close the screen with result codes 3, 1 and 4
     * respectively; each carries setBundle's state and uses no transition animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project:
                if (projectl.getVisibility() == View.VISIBLE) {
                    openKeyBoard(edit);
                    projectl.setVisibility(View.GONE);
                } else {
                    hideKeyBoard(edit);
                    projectl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rr:
                rrS = 1;
                rrShow();
                break;
            case R.id.voice:
                setResult(3, setBundle());
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.dialog:
                hideKeyBoard(edit);
                setResult(1, setBundle());
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.ok:
                setResult(4, setBundle());
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The keyboard is reopened on every resume, including the return from the time chooser,
        // before which rrShow turned focus off.
        super.onResume();
        openKeyBoard(edit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        openKeyBoard(edit);
        // The contact picked after @ is appended as its number followed by the name in brackets:
        // number 123 and name Li add "123 (Li)". A cancelled picker gives null data, and nothing
        // changes.
        if (requestCode == TXL) {
            if (data == null) {
                return;
            }
            String Ncontacts[] = getPhoneContacts(data.getData()); //获取联系人的姓名与电话
            if (Ncontacts != null) {
                edit.setText(edit.getText().toString() + Ncontacts[1] + " (" + Ncontacts[0] + ")");
            }
        } else {
            // Any other request code is the time chooser. Result 1 copies the chosen times, which
            // arrive in seconds. Each is turned into milliseconds; DataUtil.timeToNowTime gives
            // the day part and the remainder goes into the minute field, so the two add back to
            // the chosen instant. A 0 leaves that end unset.
            if (resultCode == 1) {
                Config.iscleanTime = false;

                long starttime = data.getLongExtra("starttime", 0);
                if (starttime == 0) {
                    createActionDayStartTime = 0;
                    createActionStartMinuteTime = 0;
                } else {
                    createActionDayStartTime = starttime * 1000;
                    createActionDayStartTime = DataUtil.timeToNowTime(createActionDayStartTime);
                    createActionStartMinuteTime = starttime * 1000 - createActionDayStartTime;
                }

                long duetime = data.getLongExtra("duetime", 0);
                if (duetime == 0) {
                    createActionDayDueTime = 0;
                    createActionDueMinuteTime = 0;
                } else {
                    createActionDayDueTime = duetime * 1000;
                    createActionDayDueTime = DataUtil.timeToNowTime(createActionDayDueTime);
                    createActionDueMinuteTime = duetime * 1000 - createActionDayDueTime;
                }

                // durationtime, sfnls and repeatduetime arrive as numbers and are kept as strings.
                durationtime = String.valueOf(data.getLongExtra("durationtime", 0));
                sfnls = String.valueOf(data.getIntExtra("sfnls", 0));
                remindtime = data.getStringExtra("remindtime");
                cycle = data.getStringExtra("cycle");
                repeatevery = data.getStringExtra("repeatevery");
                repeatweek = data.getStringExtra("repeatweek");
                repeatduetime = String.valueOf(data.getLongExtra("repeatduetime", 0));
                repeatnum = data.getStringExtra("repeatnum");

                setCreateActionDay();
            } else if (resultCode == 2) {
                int d = 0;
                String dura = UserSharedPreferences.getString("ACTIONDURATIONTIME");
                switch (dura) {
                    case "0":
                        d = 0;
                        break;
                    case "1":
                        d = 1;
                        break;
                    case "2":
                        d = 2;
                        break;
                    case "3":
                        d = 3;
                        break;
                    case "4":
                        d = 4;
                        break;
                    case "5":
                        d = 5;
                        break;
                    case "6":
                        d = 6;
                        break;
                    default:
                        d = -1;
                        break;
                }

                switch (d) {
                    case 0:
                        durationtime = durationtime_df;
                        break;
                    case 1:
                        durationtime = "900";
                        break;
                    case 2:
                        durationtime = "1800";
                        break;
                    case 3:
                        durationtime = "2700";
                        break;
                    case 4:
                        durationtime = "3600";
                        break;
                    case 5:
                        durationtime = "5400";
                        break;
                    case 6:
                        durationtime = "7200";
                        break;
                    default:
                        durationtime = durationtime_df;
                        break;
                }
                sfnls = sfnls_df;
                remindtime = remindtime_df;
                cycle = cycle_df;
                repeatevery = repeatevery_df;
                repeatweek = repeatweek_df;
                repeatduetime = repeatduetime_df;
                repeatnum = repeatnum_df;

                // The minutes are zeroed here and setCreateActionTime(0) zeroes the days, so no
                // time remains.
                createActionStartMinuteTime = 0;
                createActionDueMinuteTime = 0;
                Config.iscleanTime = true;
                setCreateActionTime(0);
                setCreateActionDay();
            }
        }
    }

    /**
     * Reads the picked contact's display name and id from the first row, then the first phone
     * number stored for that id. Returns null only when the first query gives no cursor.
     * contact[1] stays null when the contact has no phone number.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);// 取得电话本中开始一项的光标
        if (cursor != null) {
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The phone query selects rows by CONTACT_ID, with the id as a bound argument.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Back returns the state with result 1, as a background tap does, but without hiding the
     * keyboard first.
     */
    public void onBackPressed() {
        setResult(1, setBundle());
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter is consumed. With type "0", the action is saved and the field cleared, so the next
        // line can be typed; other types close with result 4. If a second Enter event arrives for
        // the same press, the field is already empty and createAction returns at once.
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            if ("0".equals(type)) {
                voice.setVisibility(View.VISIBLE);
                ok.setVisibility(View.GONE);
                createAction();
                edit.setText("");
            } else {
                setResult(4, setBundle());
                finish();
                overridePendingTransition(0, 0);
            }
            return true;
        } else
            return false;
    }

    /**
     * Blank text does nothing. The action is inserted locally first. When NetUtil returns 1 it is
     * queued as a SyncBean of type 4. Otherwise it is sent with syncAction, and the local row is
     * updated from the reply, or the action is queued the same way if the request fails.
     */
    private void createAction() {
        final String text = edit.getText().toString();
        final String userId = UserSharedPreferences.getString("UserId");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // userId must be a numeric string for Integer.valueOf. The row is stored before any
        // network step, so the action exists locally in both branches.
        ActionBean actionBean = getActionBean(Integer.valueOf(userId), text);
        SQL.getInstance().insertAction(actionBean);
        if (NetUtil.getNetWorkStart(this) == 1) {
            SyncBean sync = new SyncBean();
            actionBean.setRoute("api/syncAction");
            sync.setDataArr(actionBean.toString());
            sync.setUserId(UserSharedPreferences.getString("UserId"));
            sync.setType(4);
            SQL.getInstance().insertSyncBean(sync);
        } else {
            final long sentLocal = local; // a next line entered before this reply changes local
            BaseNetService.syncAction(actionBean.toString(), new MyObserver<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request queues the action as a type 4 SyncBean through the
                    // two-argument insertSyncBean.
                    actionBean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(actionBean.toString(), 4);
                }

                @Override
                public void onNext(ResultEntity<String> resultEntity) {

                    if (resultEntity.isOk()) {
                        // The reply's data is JSON whose data field holds the action as the server
                        // stored it. Its id and create time are written to the local row.
                        SyncDataBean d = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                        final ActionBean actionBean = JSON.parseObject(d.getData(), ActionBean.class);
                        // sentLocal is the Id_Local of the action this reply answers.
                        SQL.getInstance().updateAcrion(actionBean.getId(), actionBean.getCreateTime(), sentLocal);
                    } else if (resultEntity.getCode() == 404) {
                        // Code 404 shows the server message, in a dialog while this screen is
                        // open, else as a toast. The stored token is overwritten and LoginActivity
                        // opens when that dialog is dismissed, or at once after the toast.
                        AlertDialog.Builder  builder =  new AlertDialog.Builder(Activity_message.this).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(Activity_message.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        LoginActivity.showSessionEnded(Activity_message.this, builder, resultEntity.getMsg());
                    } else {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }

            });
        }
        // After either branch, initCollectNum runs on a HomeActivity instance created on the spot.
        new HomeActivity().initCollectNum();
    }

    /**
     * Builds a plain action with no dates, project or repeat. remindtime must be a numeric string,
     * or parseLong throws. Also sets the field local, which createAction keeps to match the server
     * reply.
     */
    private ActionBean getActionBean(long userId, String text) {
        ActionBean actionBean = new ActionBean();
        actionBean.setUserId(userId);
        actionBean.setName(text);
        actionBean.setStartTime(0L);
        actionBean.setDueTime(0L);
        actionBean.setDurationTime(0L);
        actionBean.setRemindTime(Long.parseLong(remindtime));
        actionBean.setProjectId(0);
        // Seconds, the same clock createCreateView uses for a project's local id.
        local = System.currentTimeMillis() / 1000;
        actionBean.setId_Local(local);
        actionBean.setStatus(1);
        actionBean.setOp("1");
        actionBean.setBusy(0);
        actionBean.setPerspectiveId(0);
        actionBean.setContextId("0");
        actionBean.setCreateTimeLocal(System.currentTimeMillis() / 1000);
        actionBean.setUpdateTime(System.currentTimeMillis() / 1000);
        actionBean.setLunarFlag(0);
        actionBean.setRemind(0);
        actionBean.setCycle("");
        actionBean.setRepeat_every(0);
        actionBean.setRepeat_week("");
        actionBean.setRepeat_Duetime(0L);
        actionBean.setRepeat_num(0);
        return actionBean;
    }

    /**
     * Packs the current state under the keys getBundle reads, taking visibility, text and color
     * from the views themselves. checkId is the one key getBundle reads that is not written here.
     */
    private Intent setBundle() {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("text", edit.getText().toString());
        intent.putExtra("projectVisible", project.getVisibility());
        intent.putExtra("projectimgVisible", projectimg.getVisibility());
        intent.putExtra("futureimgVisible", futureimg.getVisibility());
        intent.putExtra("remindimgVisible", remindimg.getVisibility());
        intent.putExtra("projecttextText", projecttext.getText().toString());
        intent.putExtra("projecttextColor", projecttext.getCurrentTextColor());
        intent.putExtra("projecttextVisible", projecttext.getVisibility());
        intent.putExtra("rrVisible", rr.getVisibility());
        intent.putExtra("riliimgVisible", riliimg.getVisibility());
        intent.putExtra("riliText", rili.getText().toString());
        intent.putExtra("riliColor", rili.getCurrentTextColor());
        intent.putExtra("voiceVisible", voice.getVisibility());
        intent.putExtra("okVisible", ok.getVisibility());
        intent.putExtra("projectId", projectId);
        intent.putExtra("future", future);
        intent.putExtra("isRemind", isRemind);
        intent.putExtra("isReminds", isReminds);
        intent.putExtra("collectbool", collectbool);
        intent.putExtra("createActionDayStartTime", createActionDayStartTime);
        intent.putExtra("createActionStartMinuteTime", createActionStartMinuteTime);
        intent.putExtra("createActionDayDueTime", createActionDayDueTime);
        intent.putExtra("createActionDueMinuteTime", createActionDueMinuteTime);
        intent.putExtra("durationtime", durationtime);
        intent.putExtra("sfnls", sfnls);
        intent.putExtra("remindtime", remindtime);
        intent.putExtra("cycle", cycle);
        intent.putExtra("repeatevery", repeatevery);
        intent.putExtra("repeatweek", repeatweek);
        intent.putExtra("repeatduetime", repeatduetime);
        intent.putExtra("repeatnum", repeatnum);
        return intent;
    }

    /**
     * Opens ChooseTimeActivity with request code 3, passing start and due as millisecond strings.
     * Focus is taken off the main field first; openKeyBoard gives it back on resume.
     */
    private void rrShow() {
        edit.setFocusable(false);
        edit.setCursorVisible(false);
        Intent intent = new Intent(Activity_message.this, ChooseTimeActivity.class);
        Bundle bundle = new Bundle();
        FreeTime freeTime = null;
        // A plain HomeActivity instance is created only to call getFreeTime. Its FreeTime start
        // and due are multiplied by 1000, so they are in seconds.
        HomeActivity activity = new HomeActivity();
        // When both days are set but no minutes, a free slot is looked up from a start point. For
        // today, that start is now rounded up to the next five-minute mark even when already on
        // one: 10:07:30 and 10:05:00 both give 10:10. For another day, it is that day's start plus
        // the DAYSTARTTIME offset, floored to five minutes.
        if (createActionDayStartTime != 0 && createActionDayDueTime != 0 && createActionStartMinuteTime == 0 && createActionDueMinuteTime == 0) {
            long time6 = DataUtil.timeToNowTime(System.currentTimeMillis());
            if (time6 == createActionDayStartTime) {
                long s = System.currentTimeMillis();
                freeTime = activity.getFreeTime(((s / 1000 / 5 / 60) + 1) * 5 * 60);
            } else {
                long starttime1 = 0;
                // DAYSTARTTIME is looked up in Config.default_starttimestr, and the seconds are
                // taken from default_starttimeint at the same index. No match leaves 0, which is
                // replaced by 5 * 3600.
                String starttime3 = UserSharedPreferences.getString("DAYSTARTTIME");
                for (int i = 0; i < Config.default_starttimestr.length; i++) {
                    if (starttime3.equals(Config.default_starttimestr[i])) {
                        starttime1 = Config.default_starttimeint[i];
                    }
                }
                if (starttime1 == 0) {
                    starttime1 = 5 * 3600;
                }

                freeTime = activity.getFreeTime(((createActionDayStartTime / 1000 + starttime1) / 5 / 60) * 5 * 60);
            }

            bundle.putString("starttime", String.valueOf(freeTime.getStartTime() * 1000));
            bundle.putString("duetime", String.valueOf(freeTime.getDueTime() * 1000));
            bundle.putString("durationtime", String.valueOf(freeTime.getDurationTime()));
        } else if (createActionDayStartTime == 0 && createActionDayDueTime == 0) {
            bundle.putString("starttime", "0");
            bundle.putString("duetime", "0");
            bundle.putString("durationtime", durationtime);
        } else if (createActionDayStartTime == 0) {
            bundle.putString("starttime", "0");
            bundle.putString("duetime", String.valueOf(createActionDayDueTime + createActionDueMinuteTime));
            bundle.putString("durationtime", durationtime);
        } else if (createActionDayDueTime == 0) {
            bundle.putString("starttime", String.valueOf(createActionDayStartTime + createActionStartMinuteTime));
            bundle.putString("duetime", "0");
            bundle.putString("durationtime", durationtime);
        } else {
            freeTime = activity.getFreeTime((createActionDayStartTime + createActionStartMinuteTime) / 1000);

            bundle.putString("starttime", String.valueOf(freeTime.getStartTime() * 1000));
            bundle.putString("duetime", String.valueOf(freeTime.getDueTime() * 1000));
            bundle.putString("durationtime", String.valueOf(freeTime.getDurationTime()));
        }


        // Repeat settings and remind flags are passed along unchanged for the chooser to show.
        bundle.putString("sfnls", sfnls);
        bundle.putString("remindtime", remindtime);
        bundle.putString("cycle", cycle);
        bundle.putString("repeatevery", repeatevery);
        bundle.putString("repeatweek", repeatweek);
        bundle.putString("repeatduetime", repeatduetime);
        bundle.putString("repeatnum", repeatnum);
        bundle.putBoolean("isRemind", isRemind);
        bundle.putBoolean("isReminds", isReminds);

        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
        overridePendingTransition(0, 0);
    }

    /**
     * Shows the value DateUtils.getDay gives for the later of start and due, so an unset end,
     * being 0, never wins. The label is empty when neither end is set.
     */
    public void setCreateActionDay() {
        if (createActionDayStartTime > 0 || createActionDayDueTime > 0) {
            rili.setText(String.valueOf(DateUtils.getDay(new Date(createActionDayStartTime > createActionDayDueTime ? createActionDayStartTime : createActionDayDueTime))));
        } else {
            rili.setText("");
        }
    }

    /**
     * Sets both day fields to time. The minute fields are cleared only when time is 0; otherwise
     * they are kept.
     */
    public void setCreateActionTime(long time) {
        createActionDayStartTime = time;
        createActionDayDueTime = time;
        if (createActionDayStartTime == 0) {
            createActionStartMinuteTime = 0;
            createActionDueMinuteTime = 0;
        }
    }

    //开启软键盘
    public void openKeyBoard(EditText mEditText) {

        // Makes the field focusable again (rrShow turns that off). Shows the keyboard and moves
        // the cursor to the end 200 ms later: a Timer thread waits, the UI thread does both.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.setCursorVisible(true);
        mEditText.requestFocus();
        // A new one-shot Timer is made for each call. The delayed work runs through runOnUiThread
        // and uses the field edit rather than the parameter; every caller here passes edit.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(edit, 0);
                        edit.setSelection(edit.getText().length());
                    }
                });
            }
        }, 200);
    }

    //关闭软键盘
    public void hideKeyBoard(EditText mEditText) {
        // Hides the keyboard for the window of the given field.
        InputMethodManager inputManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Sums products in a template already filled with digits. The text is split on a literal + and
     * each term on a literal *, using encodeUnicode so neither acts as a regex operator. The first
     * two factors of each term are multiplied, so 2*10+3*1 gives 20 + 3, which is 23.
     */
    public static String experToValue(String expr)
    {
        int result = 0;
        String[] exprs = expr.split(encodeUnicode("+"));

        for (int i = 0; i < exprs.length; i++) {
            String[] eps = exprs[i].split(encodeUnicode("*"));
            int tempVal = Integer.valueOf(eps[0]);
            tempVal *= Integer.valueOf(eps[1]);
            result += tempVal;
        }

        return String.valueOf(result);
    }

    //从输入文本中解析日期、时间、重复周期和时长
    private void setkaishiriqi(String text) {
        // Works on a copy whose Chinese numerals are rewritten to digits first, so 八点 and 8点 parse
        // alike. The original text is kept for the empty-input check at the end.
        String temp10 = text;
        // hour2/temp6：时段（上午、中午等）对应的时和分；hour3/temp3：文本中明确写出的时和分
        int temp6 = 0;
        int data3 = 0;
        int hour2 = 0;
        int hour3 = 0;
        String temp7 = "";
        String temp8 = "";
        int temp3 = 0;
        // Patterns run in regexMap order. Each matcher scans the text as it was when its pattern
        // started, and every match is replaced everywhere in temp10 by its value. Later patterns
        // see the rewritten text.
        for (String regexKey : regexMap.keySet()) {
            Pattern p = Pattern.compile(regexKey);
            Matcher m = p.matcher(temp10);

            while ( m.find( ) ) {
                String valueExper = regexMap.get(regexKey);

                List<String> args = new ArrayList<>();

                // Each captured numeral maps to its digit through numMap. MessageFormat then fills
                // the {0} and {1} slots of the template.
                for (int i = 1; i <= m.groupCount(); i++) {
                    String key = m.group(i);
                    String value = NumRegex.numMap.get(key);
                    args.add(value);
                }

                valueExper = MessageFormat.format(valueExper, args.toArray());
                valueExper = experToValue(valueExper);

                temp10 = temp10.replace(m.group(), valueExper);
            }
        }
        // Day of month, month and year come from now. data3 stays 0 when no day word is found.
        Calendar c = Calendar.getInstance();
        String s2 = String.valueOf(System.currentTimeMillis() / 1000);
        // Day words add an offset to today's day of month: 0 for 今日/今天/本日, 1 for 明日/明天, 2 for
        // 后日/后天, and 3 for the 大后 and 外后 forms. Those longer forms are tested before 后, because 后天
        // also sits inside 大后天. A sum past the month's end, such as 30 + 2 = 32, is later rolled
        // into the next month by lenient parsing in changetime.
        if (temp10.matches(".*今日.*|.*今天.*|.*本日.*")) {
            data3 = c.get(Calendar.DATE);
        } else if (temp10.matches(".*明日.*|.*明天.*")) {
            data3 = c.get(Calendar.DATE) + 1;
        } else if (temp10.matches(".*外后日.*|.*外后天.*")) {
            data3 = c.get(Calendar.DATE) + 3;
        } else if (temp10.matches(".*大后日.*|.*大后天.*")) {
            data3 = c.get(Calendar.DATE) + 3;
        } else if (temp10.matches(".*后日.*|.*后天.*")) {
            data3 = c.get(Calendar.DATE) + 2;
        } else if (temp10.matches(".*星期1.*|.*礼拜1.*|.*周1.*")) {
            // W counts Sunday as 0 and Saturday as 6; 星期一 arrives as 星期1 after the numeral
            // rewrite. For weekday N, the offset is N - W when N is today or later in the week,
            // otherwise 7 - (W - N). On a Wednesday (W 3), 周1 gives 5 days ahead and 周5 gives 2.
            int W = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (W > 1) {
                data3 = c.get(Calendar.DATE) + 7 - (W - 1);
            } else {
                data3 = c.get(Calendar.DATE) + (1 - W);
            }
        } else if (temp10.matches(".*星期2.*|.*礼拜2.*|.*周2.*")) {
            int W = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (W > 2) {
                data3 = c.get(Calendar.DATE) + 7 - (W - 2);
            } else {
                data3 = c.get(Calendar.DATE) + (2 - W);
            }
        } else if (temp10.matches(".*星期3.*|.*礼拜3.*|.*周3.*")) {
            int W = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (W > 3) {
                data3 = c.get(Calendar.DATE) + 7 - (W - 3);
            } else {
                data3 = c.get(Calendar.DATE) + (3 - W);
            }
        } else if (temp10.matches(".*星期4.*|.*礼拜4.*|.*周4.*")) {
            int W = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (W > 4) {
                data3 = c.get(Calendar.DATE) + 7 - (W - 4);
            } else {
                data3 = c.get(Calendar.DATE) + (4 - W);
            }
        } else if (temp10.matches(".*星期5.*|.*礼拜5.*|.*周5.*")) {
            int W = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (W > 5) {
                data3 = c.get(Calendar.DATE) + 7 - (W - 5);
            } else {
                data3 = c.get(Calendar.DATE) + (5 - W);
            }
        } else if (temp10.matches(".*星期6.*|.*礼拜6.*|.*周6.*")) {
            int W = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (W > 6) {
                data3 = c.get(Calendar.DATE) + 7 - (W - 6);
            } else {
                data3 = c.get(Calendar.DATE) + (6 - W);
            }
        } else if (temp10.matches(".*星期日.*|.*礼拜日.*|.*周日.*")) {
            // Sunday counts as day 7 here. On a Sunday it means today; otherwise it is 7 - W days
            // ahead, so 6 on a Monday.
            int W = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (W == 0) {
                data3 = c.get(Calendar.DATE);
            } else if (W > 7) {
                data3 = c.get(Calendar.DATE) + 7 - (W - 7);
            } else {
                data3 = c.get(Calendar.DATE) + (7 - W);
            }
        }
        // Day-period words give a default time, used only when no explicit hour is found. 早晨/上午
        // take the hour and minute of DAYSTARTTIME in H:M form, falling back to 5:00 when the hour
        // is 0 or the value cannot be read. 中午 gives 12, 下午 13 and 晚上 19.
        if (temp10.matches(".*早晨.*|.*上午.*")) {
            try {
                String a2 = UserSharedPreferences.getString("DAYSTARTTIME").split(":")[0];
                String b2 = UserSharedPreferences.getString("DAYSTARTTIME").split(":")[1];
                if (Integer.parseInt(a2) > 0) {
                    hour2 = Integer.parseInt(a2);
                } else {
                    hour2 = 5;
                }
                temp6 = Integer.parseInt(b2);
            } catch (Exception ignore) {
                hour2 = 5;
                temp6 = 0;
            }
        } else if (temp10.matches(".*中午.*")) {
            hour2 = 12;
        } else if (temp10.matches(".*下午.*")) {
            hour2 = 13;
        } else if (temp10.matches(".*晚上.*")) {
            hour2 = 19;
        }

        // Explicit times are tried in order, and the first matching form wins: H点M分, H点M, H点, H:M,
        // and H：M with a full-width colon. When 下午 or 晚上 is in the text, an hour of 12 or less
        // gets 12 added, so 下午3点 becomes 15:00.
        if (temp10.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9])(分).*")) {
            Pattern pattern = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-9]|[0-5][0-9])分");
            Matcher matcher = pattern.matcher(temp10);
            if (matcher.find()) {
                hour3 = Integer.parseInt(matcher.group(1));
                temp3 = Integer.parseInt(matcher.group(2));
                if (temp10.matches(".*下午.*|.*晚上.*")) {
                    if (hour3 <= 12) {
                        hour3 = hour3 + 12;
                    }
                }
                System.out.println("temp9" + hour3 + "-" + temp3);
            }
        } else if (temp10.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点)([0-9]|[0-5][0-9]).*")) {
            // Two-digit minutes are tried first in this pattern, so 8点30 reads 30 minutes, not 3.
            Pattern pattern = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点([0-5][0-9]|[0-9])");
            Matcher matcher = pattern.matcher(temp10);
            // find is not checked, because the matches test above uses the same shape.
            matcher.find();
            hour3 = Integer.parseInt(matcher.group(1));
            temp3 = Integer.parseInt(matcher.group(2));
            if (temp10.matches(".*下午.*|.*晚上.*")) {
                if (hour3 <= 12) {
                    hour3 = hour3 + 12;
                }
            }

        } else if (temp10.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点).*")) {
            // For example, 晚上八点半 is rewritten to 晚上8点半. This branch takes hour 8, which 晚上 turns
            // into 20, and the quarter check below sets 30 minutes, giving 20:30.
            Pattern pattern = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])点");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            hour3 = Integer.parseInt(matcher.group(1));
            temp3 = 0;
            System.out.println("xianshi3," + hour3 + "-" + temp3 + "+" + matcher.group(0));
            if (temp10.matches(".*下午.*|.*晚上.*")) {
                if (hour3 <= 12) {
                    hour3 = hour3 + 12;
                }
            }
        } else if (temp10.matches(".*([0-9]|[0-1][0-9]|2[0-3])(:)([0-9]|[0-5][0-9]).*")) {
            Pattern pattern = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3]):([0-5][0-9]|[0-9])");
            Matcher matcher = pattern.matcher(temp10);
            if (matcher.find()) {
                hour3 = Integer.parseInt(matcher.group(1));
                temp3 = Integer.parseInt(matcher.group(2));
                if (temp10.matches(".*下午.*|.*晚上.*")) {
                    if (hour3 <= 12) {
                        hour3 = hour3 + 12;
                    }
                }
                System.out.println("temp9" + hour3 + "-" + temp3);
            }
        } else if (temp10.matches(".*([0-9]|[0-1][0-9]|2[0-3])(：)([0-9]|[0-5][0-9]).*")) {
            Pattern pattern = Pattern.compile("([0-9]|[0-1][0-9]|2[0-3])：([0-5][0-9]|[0-9])");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            hour3 = Integer.parseInt(matcher.group(1));
            temp3 = Integer.parseInt(matcher.group(2));
            System.out.println("xianshi," + hour3 + "-" + temp3 + "+" + matcher);
            if (temp10.matches(".*下午.*|.*晚上.*")) {
                if (hour3 <= 12) {
                    hour3 = hour3 + 12;
                }
            }

        }
        // Quarter words override any minutes found above: 1刻 is 15, 3刻 is 45, and 点半 after an
        // hour is 30.
        if (temp10.matches(".*1刻.*")) {
            temp3 = 15;
        } else if (temp10.matches(".*([0-9]|[0-1][0-9]|2[0-3])(点半).*")) {
            temp3 = 30;
        } else if (temp10.matches(".*3刻.*")) {
            temp3 = 45;
        }

        // Month forms: M月D日 or M月D号 set both month and day, so 3月5号 gives month 3, day 5. M月 alone
        // sets the month, and day 1 if no day word was found. The year is always the current one.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        if (temp10.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(日).*")) {
            Pattern pattern = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])日");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            month = Integer.parseInt(matcher.group(1));
            data3 = Integer.parseInt(matcher.group(2));
        } else if (temp10.matches(".*([1-9]|1[0-2])(月)([1-9]|[1-2][0-9]|3[0-1])(号).*")) {
            Pattern pattern = Pattern.compile("([1-9]|1[0-2])月([1-9]|[1-2][0-9]|3[0-1])号");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            month = Integer.parseInt(matcher.group(1));
            data3 = Integer.parseInt(matcher.group(2));
        } else if (temp10.matches(".*([1-9]|1[0-2])(月).*")) {
            Pattern pattern = Pattern.compile("([1-9]|1[0-2])月");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            month = Integer.parseInt(matcher.group(1));
            if (data3 == 0) {
                data3 = 1;
            }
        }


        // Fields are zero-padded to two digits for the yyyy-MM-dd HH:mm text, so 5 gives 05.
        if (data3 > 9) {
            temp7 = Integer.toString(data3);
        } else {
            temp7 = "0" + Integer.toString(data3);
        }
        if (month > 9) {
            temp8 = Integer.toString(month);
        } else {
            temp8 = "0" + Integer.toString(month);

        }
        String minstarthour1;
        if (temp6 > 9) {
            minstarthour1 = Integer.toString(temp6);
        } else {
            minstarthour1 = "0" + Integer.toString(temp6);
        }
        String minhour1;
        if (temp3 > 9) {
            minhour1 = Integer.toString(temp3);
        } else {
            minhour1 = "0" + Integer.toString(temp3);
        }
        String starthour1;
        if (hour2 > 9) {
            starthour1 = Integer.toString(hour2);
        } else {
            starthour1 = "0" + Integer.toString(hour2);
        }

        String hour1;
        if (hour3 > 9) {
            hour1 = Integer.toString(hour3);
        } else {
            hour1 = "0" + Integer.toString(hour3);
        }
        String temp9 = "";

        // Today's day of month, padded, used when the text names no day.
        int k2 = c.get(Calendar.DAY_OF_MONTH);
        String time = "";
        String time2 = "";

        if (k2 >= 10) {
            time2 = Integer.toString(k2);
        } else {
            time2 = "0" + Integer.toString(k2);
        }
        // With a day, a period word without an explicit hour gives the period's time, and an
        // explicit hour gives that time. With neither, DAYSTARTTIME is used, or 05:00 when it is
        // empty, 0 or missing. Without a day word, a time is built for today only when an hour was
        // found. An explicit hour of 0 counts as none.
        if (data3 != 0) {
            if (hour2 != 0 && hour3 == 0) {
                temp9 = year + "-" + temp8 + "-" + temp7 + " " + starthour1 + ":" + minstarthour1;
            } else if (hour3 != 0) {
                temp9 = year + "-" + temp8 + "-" + temp7 + " " + hour1 + ":" + minhour1;
            } else {
                time = year + "-" + temp8 + "-" + temp7 + " ";
                if (!"".equals(UserSharedPreferences.getString("DAYSTARTTIME")) && !"0".equals(UserSharedPreferences.getString("DAYSTARTTIME")) && UserSharedPreferences.getString("DAYSTARTTIME") != null) {
                    temp9 = time + UserSharedPreferences.getString("DAYSTARTTIME");
                } else {
                    temp9 = time + "05:00";
                }
            }

        } else {
            if (hour2 != 0 && hour3 == 0) {
                temp9 = year + "-" + temp8 + "-" + time2 + " " + starthour1 + ":" + minstarthour1;
            } else if (hour3 != 0) {
                temp9 = year + "-" + temp8 + "-" + time2 + " " + hour1 + ":" + minhour1;
            }

        }
        // Repeat words set cycle: 每日/每天 gives d, 每周 w, 每月 m and 每年 y. Without one, cycle keeps its
        // current value.
        if (temp10.matches(".*每日.*|.*每天.*")) {
            cycle = "d";
        } else if (temp10.matches(".*每周.*")) {
            cycle = "w";
        } else if (temp10.matches(".*每月.*")) {
            cycle = "m";
        } else if (temp10.matches(".*每年.*")) {
            cycle = "y";
        } else if (cycle.equals("")) {
            cycle = "";
        }

        //时长设置
        if (temp10.matches(".*([0-9]|10)(个半小时).*")) {
            Pattern pattern = Pattern.compile("([0-9]|10)个半小时");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            durationtime = String.valueOf(Integer.parseInt(matcher.group(1)) * 3600 + 1800);
        } else if (temp10.matches(".*半个小时.*|.*半小时.*")) {
            durationtime = "1800";
        }
        // Hours, written N小时 or N个小时, and minutes, written N分钟, are summed and replace
        // durationtime when the sum is above 0: 1小时30分钟 gives 3600 + 1800, which is 5400. The
        // number must sit directly before 小时, so 2个半小时 adds nothing here.
        long durtime = 0;
        if (temp10.matches(".*([1-9]|1[0-9]|2[0-4])(小时).*")) {
            Pattern pattern = Pattern.compile("([1-9]|1[0-9]|2[0-4])小时");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            durtime = durtime + Integer.parseInt(matcher.group(1)) * 3600;
        }

        if (temp10.matches(".*([1-9]|1[0-9]|2[0-4])(个小时).*")) {
            Pattern pattern = Pattern.compile("([1-9]|1[0-9]|2[0-4])个小时");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            durtime += Integer.parseInt(matcher.group(1)) * 3600;
        }

        if (temp10.matches(".*([1-9]|[1-9][0-9]|[1-9][0-9][0-9])(分钟).*")) {
            Pattern pattern = Pattern.compile("([1-9]|[1-9][0-9]|[1-9][0-9][0-9])分钟");
            Matcher matcher = pattern.matcher(temp10);
            matcher.find();
            durtime += Integer.parseInt(matcher.group(1)) * 60;
        }

        if (durtime > 0) {
            durationtime = String.valueOf(durtime);
        }
        // Start comes from the built text, in seconds. Due is start plus a length taken from
        // ACTIONDURATIONTIME, not from durationtime. "1" to "4" add 15 minutes each, so "3" adds
        // 2700 s; "5" and "6" add 90 and 120 minutes; "0" or any other value leaves due at 0.
        long startTime = 0;
        long dueTime = 0;
        // If temp9 is still the initial "" literal, no time was found. Every value assigned later
        // is a newly built string, so the reference check tells the two apart.
        if (temp9 != "") {
            startTime = changetime(temp9);
            switch (UserSharedPreferences.getString("ACTIONDURATIONTIME")) {
                case "0":
                    dueTime = 0;
                    break;
                case "1":
                case "2":
                case "3":
                case "4":
                    dueTime = startTime + 15 * 60 * Integer.parseInt(UserSharedPreferences.getString("ACTIONDURATIONTIME"));
                    break;
                case "5":
                case "6":
                    dueTime = startTime + 30 * 60 * (Integer.parseInt(UserSharedPreferences.getString("ACTIONDURATIONTIME")) - 2);
                    break;
            }
        }

        if (temp9 != "") {
            // Splits start and due into day and minute fields the same way onActivityResult does,
            // then redraws the day label.
            createActionDayStartTime = startTime * 1000;
            createActionDayStartTime = DataUtil.timeToNowTime(createActionDayStartTime);
            createActionStartMinuteTime = startTime * 1000 - createActionDayStartTime;
            createActionDayDueTime = dueTime * 1000;
            createActionDayDueTime = DataUtil.timeToNowTime(createActionDayDueTime);
            createActionDueMinuteTime = dueTime * 1000 - createActionDayDueTime;
            setCreateActionDay();
        }

        // 提醒 in the text switches to remind mode when no project is chosen, setting isReminds and
        // leaving future mode.
        if (temp10.matches(".*提醒.*") && projectId == 0) {
            isReminds = true;
            projectId = 0;
            collectbool = false;
            remindimg.setVisibility(View.VISIBLE);
            if (future) {
                setCreateActionDay();
            }
            future = false;
            futureimg.setVisibility(View.GONE);
            rr.setVisibility(View.VISIBLE);
            projectimg.setVisibility(View.GONE);
            projecttext.setVisibility(View.GONE);
            projectl.setVisibility(View.GONE);
        }

        // Emptied text puts back the launch values for the times, repeat strings, icons and day
        // label that the parse may have changed.
        if ("".equals(text)) {
            rr.setVisibility(rrVisible);
            futureimg.setVisibility(futureimgVisible);
            futureimg.setColorFilter(0xff2984ee);
            remindimg.setVisibility(remindimgVisible);
            remindimg.setColorFilter(0xff39c3a2);
            riliimg.setVisibility(riliimgVisible);
            rili.setText(riliText);
            rili.setTextColor(riliColor);
            createActionDayStartTime = getIntent().getLongExtra("createActionDayStartTime", 0);
            createActionStartMinuteTime = getIntent().getLongExtra("createActionStartMinuteTime", 0);
            createActionDayDueTime = getIntent().getLongExtra("createActionDayDueTime", 0);
            createActionDueMinuteTime = getIntent().getLongExtra("createActionDueMinuteTime", 0);
            durationtime = getIntent().getStringExtra("durationtime");
            sfnls = getIntent().getStringExtra("sfnls");
            remindtime = getIntent().getStringExtra("remindtime");
            cycle = getIntent().getStringExtra("cycle");
            repeatevery = getIntent().getStringExtra("repeatevery");
            repeatweek = getIntent().getStringExtra("repeatweek");
            repeatduetime = getIntent().getStringExtra("repeatduetime");
            repeatnum = getIntent().getStringExtra("repeatnum");
        }
    }

    /**
     * Parses local date text with seconds first, then without, and returns epoch seconds, or 0
     * when neither form parses. SimpleDateFormat is lenient by default, so a day such as 32 rolls
     * into the next month.
     */
    public long changetime(String time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (Exception ignore) {
            try {
                date = sdf2.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return date.getTime() / 1000;

    }

}
