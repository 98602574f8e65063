/*
 * Runs a quick-capture screen for new actions: the user types a name, picks where it goes (the
 * inbox row, a project from the nested list, the remind header or the future footer) and can open
 * ChooseTimeActivity for times. onCreate builds it in order: find views, fill them and the list,
 * then attach listeners. The chosen target and times live in fields shared by the click handlers,
 * onActivityResult, rrShow and getActionBean. On confirm, createAction turns those fields into an
 * ActionBean, stores it in the local database, and then either sends it to the server or queues it
 * for a later sync.
 */
package com.example.wegoal.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.ui.home.other.FlowerCollectorView;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for the date, background, voice, ok, project and collect
 * views, and its own key listener for the text box, so all of those go through onClick and onKey
 * below.
 */
public class Activity_topmessage extends AppCompatActivity implements View.OnClickListener,View.OnKeyListener {
    private RelativeLayout dialog,gocollect;
    private EditText edit; //输入框
    private FrameLayout project;//选择项目图标布局
    private FrameLayout rr;//选择日历图标布局
    private ImageView futureimg,remindimg, riliimg,voice,ok; //图标
    private TextView rili,projecttext;//日期文本
    /**
     * Set only by onGlobalLayoutListener. The ok, collect and date handlers check it before
     * toggleSoftInput, so the toggle only runs while the keyboard is seen as open.
     */
    private boolean isOpenKeyboard = false; //键盘是否打开
    private LinearLayout projectl;
    private FlowerCollectorView mFlowerCollectorView;

    /**
     * Shows the remind header, one row per entry of actionGroupBeans, and the future footer. The
     * adapter's positions count only its own rows, not the header.
     */
    private ListView listView;
    /**
     * Held per instance, so each instance of this screen keeps the list and adapter that its own
     * listeners use.
     */
    private List<ActionGroupBean> actionGroupBeans;
    /**
     * Id of the chosen project. 0 stands for the inbox row and is also set by the remind and
     * future rows. getActionBean copies it into the bean, and testCreateActionGropBean uses it to
     * mark the selected row.
     */
    private int projectId = 0;
    /**
     * Request code for the contact picker that MyInputFilter starts. onActivityResult matches it
     * to append the picked contact.
     */
    private static final int TXL = 16;
    private Adapter adapter;
    private String text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with ActivityManage. onDestroy removes it, so the shared list
        // tracks only live screens.
        ActivityManage.addActivity(Activity_topmessage.this);
        List<Activity> list = ActivityManage.getActivities();
        // Relies on the default Object.toString form "class@hash", so split("@")[0] gives the
        // class name of the activity below this one.
        if(list.size() > 1 && "com.example.wegoal.ui.activity.Activity_topmessage".equals(list.get(list.size()-2).toString().split("@")[0])){//如果栈内倒数第二个是此Activity，则直接关闭。
            // finish() does not end onCreate, so the layout and listeners below are still set up
            // before the screen closes.
            finish();
        }
        // The calls below must run in this order. initView finds the views that getView fills.
        // addListener runs after getView's setText, so the initial text triggers neither the
        // watcher nor the @ filter.
        setContentView(R.layout.dialog_text3);
        initView();
        getView();
        addListener();
        focus();//获得焦点并输出焦点
    }

    private void initView() {
        edit = (EditText) findViewById(R.id.edit);
        project = (FrameLayout) findViewById(R.id.project);
        rr = (FrameLayout) findViewById(R.id.rr);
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
        gocollect = (RelativeLayout) findViewById(R.id.gocollect);
    }

    private void getView(){
        //会话框
        mFlowerCollectorView = new FlowerCollectorView(this, edit,voice,ok);
      //  默认会话框显示会话的文本
        edit.setText(text);
        futureimg.setColorFilter(-14056210);
        remindimg.setColorFilter(-12991582);
        // The same tint is used again for the ok icon in afterTextChanged and for the tick in
        // selected rows.
        ok.setColorFilter(-12991582);
        // Must be true before the list is built, so the inbox row can start out selected when
        // Config.isActionInBox is set and projectId is still 0.
        collectbool = true;
        actionGroupBeans = testCreateActionGropBean();
        adapter = new Adapter();
        listView.setAdapter(adapter);
        // The header and footer are inflated once here. Their tick marks reflect future and
        // isRemind only at this moment and are not refreshed later.
        listView.addHeaderView(createRemindView());
        listView.addFooterView(createFuturaView());
        // Starting state: project panel closed, inbox label shown, no date, and the voice icon in
        // place of ok until text is typed.
        projectl.setVisibility(View.GONE);
        projecttext.setVisibility(View.VISIBLE);
        projecttext.setText(R.string.inbox);
        rili.setText("");
        voice.setVisibility(View.VISIBLE);
        ok.setVisibility(View.GONE);
    }

    private void addListener() {
        // Any "@" typed into the box opens the contact picker; see MyInputFilter.
        edit.setFilters(new InputFilter[]{new MyInputFilter()});
        edit.addTextChangedListener(editWatcher); //添加文本编辑
        project.setOnClickListener(this);
        rr.setOnClickListener(this);
        voice.setOnClickListener(this);
        ok.setOnClickListener(this);
        dialog.setOnClickListener(this);
        gocollect.setOnClickListener(this);
        //监听键盘打开关闭
        edit.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Puts the cursor after any text already in the box.
        edit.setSelection(edit.getText().length());
        edit.setOnKeyListener(this);//监听键盘事件
    }

    private void focus() {
        edit.setFocusable(true);  //获得焦点
    }

    /**
     * Builds the flat, depth-first list the adapter shows. First comes the inbox row (isClass 1,
     * id 0), then each top-level project followed by all its descendants from getProjectListBeans.
     * Rows with children get next=true so the arrow is drawn. Every folder starts closed, so only
     * level-0 rows are visible at first.
     */
    private List<ActionGroupBean> testCreateActionGropBean(){
        List<ActionGroupBean> actionGroupBeans = new ArrayList<>();
        ActionGroupBean actionGroupBean = new ActionGroupBean();
        actionGroupBean.setIcon(R.mipmap.baseline_inbox_black_24);
        actionGroupBean.setName(getResources().getString(R.string.inbox));
        actionGroupBean.setColor(Config.color[0]);
        actionGroupBean.setId(0);
        actionGroupBean.setFid(0);
        actionGroupBean.setIsClass(1);
        // The inbox row is ticked only when the shared inbox flag is set, no project is chosen and
        // the inbox is the current target.
        if(Config.isActionInBox && projectId == 0 && collectbool){
            actionGroupBean.setStatus(true);
        }else {
            actionGroupBean.setStatus(false);
        }
        actionGroupBean.setNext(false);
        actionGroupBean.setLevel(0);
        actionGroupBeans.add(actionGroupBean);
        List<ProjectBean> beans = SQL.getInstance().getProjectByFId(0);
        for (ProjectBean projectBean:beans){
            // Rows with mid 999 are left out, and since the recursion is never entered for them,
            // their whole subtree is left out too.
            if(projectBean.getMid() == 999){
                continue;
            }
            ActionGroupBean actionGroupBean1 = new ActionGroupBean();
            // The project's color is used as an index into Config.color, so it must stay inside
            // that array's range.
            actionGroupBean1.setColor(Config.color[projectBean.getColor()]);
            actionGroupBean1.setName(projectBean.getName());
            actionGroupBean1.setId(projectBean.getId().intValue());
            actionGroupBean1.setFid(0);
            actionGroupBean1.setIsClass(2);
            actionGroupBean1.setLevel(0);
            actionGroupBean1.setOpenFolder(false);
            // Ticks the row of the currently chosen project, so reopening the list shows the
            // earlier choice.
            if(projectId == projectBean.getId()){
                actionGroupBean1.setStatus(true);
            }
            actionGroupBeans.add(actionGroupBean1);
            // Appends this project's descendants right after it and returns how many direct
            // children the database gave back.
            int size = getProjectListBeans(projectBean.getId(),0,actionGroupBeans);
            if(size > 0){
                actionGroupBean1.setNext(true);
            }
        }
        return actionGroupBeans;
    }

    /**
     * Appends the children of fid at level+1, each followed at once by its own subtree
     * (pre-order). Example: project 3 with child 7, which has child 9, gives 3 (level 0), 7 (level
     * 1, fid 3), 9 (level 2, fid 7). It returns beans.size(), which is the count of children
     * fetched before the mid 999 filter, and the caller uses that to set next.
     */
    private int getProjectListBeans(long fid,int level,List<ActionGroupBean> actionGroupBeans){
        int level_ = level + 1;
        SQL sql = SQL.getInstance();
        List<ProjectBean> beans =sql.getProjectByFId((int) fid);
        if(beans.size() >0){
            for (ProjectBean projectBean:beans){
                if(projectBean.getMid() == 999){
                    continue;
                }
                ActionGroupBean actionGroupBean1 = new ActionGroupBean();
                actionGroupBean1.setColor(Config.color[projectBean.getColor()]);
                actionGroupBean1.setName(projectBean.getName());
                actionGroupBean1.setId(projectBean.getId().intValue());
                actionGroupBean1.setFid((int) fid);
                actionGroupBean1.setIsClass(2);
                actionGroupBean1.setLevel(level_);
                actionGroupBean1.setOpenFolder(false);
                if(projectId == projectBean.getId()){
                    actionGroupBean1.setStatus(true);
                }
                actionGroupBeans.add(actionGroupBean1);
                int size = getProjectListBeans(projectBean.getId(),level_,actionGroupBeans);
                if(size >0){
                    actionGroupBean1.setNext(true);
                }
            }
        }
        return beans.size();
    }

    /**
     * Closes every descendant of id, not just its direct children. This matters because getView
     * hides a row only when its direct parent is closed. Without this step, a grandchild under a
     * still-open child would stay visible after its grandparent was collapsed.
     */
    private void setCloseItem(int id){
        for (ActionGroupBean actionGroupBean:actionGroupBeans){
            if(actionGroupBean.getFid() == id){
                actionGroupBean.setOpenFolder(false);
                setCloseItem(actionGroupBean.getId());
            }
        }
    }

    /**
     * Footer row that makes the action a "future" one with no project and no date.
     */
    private View createFuturaView(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_file_select_future,null);
        RelativeLayout markR = (RelativeLayout) view.findViewById(R.id.markR);
        if(future){
            markR.setVisibility(View.VISIBLE);
        }else {
            markR.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before clearing the times, it saves the current day and minute values into
                // Config. The remind row and the project rows copy them back when they leave
                // future mode, so a date picked earlier is not lost.
                projectId = 0;
                future = true;
                collectbool = false;
                isRemind = false;
                Config.createActionDayStartTime = createActionDayStartTime;
                Config.createActionDayDueTime = createActionDayDueTime;
                Config.createActionStartMinuteTime = createActionStartMinuteTime;
                Config.createActionDueMinuteTime = createActionDueMinuteTime;
                // Sets both days to 0, which also clears both minute offsets. setCreateActionDay
                // then empties the date label.
                setCreateActionTime(0);
                setCreateActionDay();
                futureimg.setVisibility(View.VISIBLE);
                remindimg.setVisibility(View.GONE);
                // In future mode the date button and project label are hidden, so no time can be
                // picked until another target is chosen.
                rr.setVisibility(View.GONE);
                projecttext.setVisibility(View.GONE);
                projectl.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * Header row that makes the action a reminder with no project; the date button stays
     * available.
     */
    private View  createRemindView(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_file_select_remind,null);
        ImageView timeImg = (ImageView) view.findViewById(R.id.remindimg);
        timeImg.setColorFilter(-12991582);
        RelativeLayout markR = (RelativeLayout) view.findViewById(R.id.markR);
        if(isRemind){
            markR.setVisibility(View.VISIBLE);
        }else {
            markR.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectId = 0;
                collectbool = false;
                isRemind = true;
                remindimg.setVisibility(View.VISIBLE);
                // Brings back the times that the future row saved into Config, but only when
                // leaving future mode. Otherwise the current times are kept.
                if(future){
                    createActionDayStartTime = Config.createActionDayStartTime;
                    createActionDayDueTime = Config.createActionDayDueTime;
                    createActionStartMinuteTime = Config.createActionStartMinuteTime;
                    createActionDueMinuteTime = Config.createActionDueMinuteTime;
                    setCreateActionDay();
                }
                future = false;
                futureimg.setVisibility(View.GONE);
                rr.setVisibility(View.VISIBLE);
                projecttext.setVisibility(View.GONE);
                projectl.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rr: //提醒时间布局点击
                // Tells the layout listener to run its keyboard toggle at the next layout where
                // the keyboard is not seen as open; that is where rrS is cleared.
                rrS = true;
                rrShow();
                break;

            case R.id.dialog:
                finish();
                // Passing 0,0 closes the screen with no exit animation, matching onBackPressed.
                overridePendingTransition(0,0);
                break;

            case R.id.voice:
                mFlowerCollectorView.showVoice();
                break;
            case R.id.ok:
                // Hides the keyboard first, then saves. Clearing the box afterwards also sends the
                // watcher to its empty-text branch.
                if (isOpenKeyboard){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                voice.setVisibility(View.VISIBLE);
                ok.setVisibility(View.GONE);
                createAction();
                edit.setText("");
                break;
            case R.id.project:
                // Opens or closes the project list panel. Picking a row in itemClick closes it
                // again.
                if(projectl.getVisibility() == View.VISIBLE){
                    projectl.setVisibility(View.GONE);
                }else {
                    projectl.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.gocollect:
                // Hides the keyboard, opens CollectActivity and closes this screen, so back from
                // there does not return here.
                if (isOpenKeyboard){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                startActivity(new Intent(this,CollectActivity.class));
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(Activity_topmessage.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns {display name, phone number} for the picked contact, or null when the query gives no
     * cursor. The number stays null if the contact has no phone row. The first cursor row is read
     * even though moveToFirst's result is not checked.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers live in a separate table, so a second query is keyed by the contact's
            // _ID. Only its first row is used.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=?", new String[]{ContactId}, null);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, so focus and cursor position come back whether the user returns
        // from the contact picker or the time picker.
        edit.setFocusable(true);  //获得焦点
        edit.setSelection(edit.getText().length());
        if (requestCode == TXL) {
            if (data == null) {
                return;
            }
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            String[] contact = getPhoneContacts(uri);
            if (contact != null) {
                // Appends the picked contact as "number (name)" after the text already typed.
                edit.setText(edit.getText().toString() + contact[1] + " (" + contact[0] + ")");
            }
        }

        // The time picker's result codes 1 and 2 are checked without looking at requestCode. A
        // successful contact pick returns RESULT_OK (-1), so it does not fall into these branches.
        if(resultCode ==1){
            Config.iscleanTime = false;
            // The extras carry seconds. They are turned into milliseconds and split into the
            // DataUtil.timeToNowTime value plus the remainder, whose sum gives back the picked
            // moment. A value of 0 means not set, and it clears both parts.
            long starttime = data.getLongExtra("starttime",0);
            if(starttime == 0){
                createActionDayStartTime = 0;
                createActionStartMinuteTime = 0;
            }else {
                starttime *= 1000;
                createActionDayStartTime = DataUtil.timeToNowTime(starttime);
                createActionStartMinuteTime = starttime - createActionDayStartTime;
            }
            long duetime = data.getLongExtra("duetime",0);
            if(duetime == 0){
                createActionDayDueTime = 0;
                createActionDueMinuteTime = 0;
            }else {
                duetime *= 1000;
                createActionDayDueTime = DataUtil.timeToNowTime(duetime);
                createActionDueMinuteTime = duetime - createActionDayDueTime;
            }
            // durationtime, sfnls, repeatevery, repeatduetime and repeatnum are stored as strings
            // because getActionBean parses them back with parseInt/parseLong.
            durationtime = String.valueOf(data.getLongExtra("durationtime",0));
            sfnls = String.valueOf(data.getIntExtra("sfnls",0));
            remindtime = data.getStringExtra("remindtime");
            cycle = data.getStringExtra("cycle");
            repeatevery = data.getStringExtra("repeatevery");
            repeatweek = data.getStringExtra("repeatweek");
            repeatduetime = String.valueOf(data.getLongExtra("repeatduetime",0));
            repeatnum = data.getStringExtra("repeatnum");
            setCreateActionDay();
        } else if (resultCode == 2){
            String timeInfo = UserSharedPreferences.getString("ACTIONDURATIONTIME");
            int timeInt = -1;
            // Maps the stored setting "0".."6" to an index. Any other text leaves timeInt at -1,
            // and the next switch's default turns that into a duration of 0.
            switch (timeInfo) {
                case "0":
                    timeInt = 0;
                    break;
                case "1":
                    timeInt = 1;
                    break;
                case "2":
                    timeInt = 2;
                    break;
                case "3":
                    timeInt = 3;
                    break;
                case "4":
                    timeInt = 4;
                    break;
                case "5":
                    timeInt = 5;
                    break;
                case "6":
                    timeInt = 6;
                    break;
            }
            // Turns the index into seconds in steps of 15 to 30 minutes. Example: "3" gives 2700
            // s, which is 45 minutes; "6" gives 7200 s.
            switch (timeInt) {
                case 0:
                    durationtime = "0";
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
                    durationtime = "0";
                    break;
            }
            sfnls = "0";
            remindtime = "2";
            cycle = "";
            repeatevery = "0";
            repeatweek = "";
            repeatduetime = "0";
            repeatnum = "-1";
            createActionStartMinuteTime = 0;
            createActionDueMinuteTime = 0;
            Config.iscleanTime = true;
            // Clears both days and, since the value is 0, both minute offsets too, so the date
            // label becomes empty.
            setCreateActionTime(0);
            setCreateActionDay();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so leaving always goes through finish with no animation.
        finish();
        overridePendingTransition(0,0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The event's action is not checked, so a single Enter press can arrive as both down and
        // up. The second call finds the box already cleared and returns at createAction's
        // empty-name check. Returning true keeps Enter from being added to the box.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            voice.setVisibility(View.VISIBLE);
            ok.setVisibility(View.GONE);
            createAction();
            edit.setText("");
            return true;
        }
        return false;
    }

    private CharSequence temp;
    private TextWatcher editWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows ok in place of voice when the box has text, and the reverse when it is empty.
            // The visibility checks make repeated edits leave the icons alone once they are in the
            // right state.
            if (s.length() != 0) {
                if(voice.getVisibility() == View.VISIBLE) {
                    voice.setVisibility(View.GONE);
                    ok.setColorFilter(-12991582);
                    ok.setVisibility(View.VISIBLE);
                }
            } else {
                if (voice.getVisibility() == View.GONE) {
                    voice.setVisibility(View.VISIBLE);
                    ok.setVisibility(View.GONE);
                }
            }
        }
    };


    private void createAction() {
        String name = edit.getText().toString();
        String userId = UserSharedPreferences.getString("UserId");
        // An empty name saves nothing. UserId must be a numeric string, because Integer.valueOf
        // parses it next.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        ActionBean bean = getActionBean(Integer.valueOf(userId), name);
        // Reminders (type 4) are rejected if their start is already in the past (compared in
        // seconds) or if they have no remind offset. In that case nothing is stored.
        if(bean.getType() == 4){//是提醒
            if(bean.getStartTime() < System.currentTimeMillis()/1000){
                ToastUtil.showLong("不能创建过期的提醒！");
                return;
            }
            if(bean.getRemindTime() == 0){
                ToastUtil.showLong("不能创建没有提醒的提醒！");
                return;
            }
        }
        // The action is always stored locally first. A network state of 1 queues a SyncBean of
        // type 4 for later. Any other value sends it to the server at once, and queues it if the
        // request fails.
        SQL.getInstance().insertAction(bean);
        if (NetUtil.getNetWorkStart(this)==1){
            SyncBean bean1 = new SyncBean();
            // The route is set on the bean before toString, so the serialized copy queued for sync
            // carries it.
            bean.setRoute("api/syncAction");
            bean1.setDataArr(bean.toString());
            bean1.setUserId(UserSharedPreferences.getString("UserId"));
            bean1.setType(4);
            SQL.getInstance().insertSyncBean(bean1);
        }else {
            BaseNetService.syncAction(bean.toString(), new MyObserver<String>() {
                @Override
                public void onNext(ResultEntity<String> resultEntity) {
                    if(resultEntity.isOk()){
                        SyncDataBean syncDataBean = JSON.parseObject(resultEntity.getData(),SyncDataBean.class);
                        ActionBean actionBean = JSON.parseObject(syncDataBean.getData(),ActionBean.class);
                        // On success the server's id and create time are written onto the local
                        // row, which is found by the id_local value kept in the local field.
                        SQL.getInstance().updateAcrion(actionBean.getId(),actionBean.getCreateTime(),local);
                    }else if(resultEntity.getCode() == 404){
                        // A 404 result shows the server message. When the dialog closes, the
                        // stored token is overwritten and the login screen opens.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_topmessage.this).setMessage(resultEntity.getMsg()).setPositiveButton("确定",null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                UserSharedPreferences.saveString("token","gengyun");
                                Intent intent = new Intent(Activity_topmessage.this,LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }else {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is queued as a type 4 sync item, so it is sent later like
                    // the offline case above.
                    bean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(bean.toString(), 4);
                }
            });
        }
        //更新收集箱
        try {
            CollectActivity h = new CollectActivity();
            h.changeNum();
        }catch (Exception e){
        }
    }

    /**
     * Local id in epoch seconds. getActionBean sets it, and the sync callback uses it to find the
     * stored row.
     */
    private long local;
    /**
     * Builds the bean from the screen's shared fields. If either day is missing or a minute offset
     * was picked, the chosen times are used as they are. If both days are set with no minute
     * offsets (a whole-day pick), HomeActivity.getFreeTime chooses the slot instead. All times are
     * stored on the bean in seconds.
     */
    private ActionBean getActionBean(long userId, String name) {
        ActionBean bean = new ActionBean();
        bean.setUserId(userId);
        bean.setName(name);
        bean.setProjectId(projectId);
        local = System.currentTimeMillis()/1000;
        bean.setId_Local(local);
        HomeActivity h = new HomeActivity();
        //只选了整天日期时按空闲时间安排，否则按所选时间
        if(createActionDayStartTime == 0 || createActionDayDueTime == 0 || createActionStartMinuteTime != 0 || createActionDueMinuteTime != 0){
            if(createActionDayStartTime == 0){
                bean.setStartTime(0L);
            }else {
                // Day plus minute offset, both in milliseconds, divided down to seconds.
                bean.setStartTime((createActionDayStartTime + createActionStartMinuteTime) / 1000);
            }
            if(createActionDayDueTime == 0){
                bean.setDueTime(0L);
            }else {
                bean.setDueTime((createActionDayDueTime + createActionDueMinuteTime) / 1000);
            }
            if(createActionDayStartTime == 0 && createActionDayDueTime == 0){
                bean.setDurationTime(0L);
                bean.setRemindTime(0L);
                // With no dates at all the action gets no duration and no reminder, and the inbox
                // becomes the target again.
                collectbool = true;
            }else {
                // A remindtime of "2" is resolved automatically. A one-off action starting more
                // than 600 s from now gets 600; one starting within the next 600 s gets 1;
                // anything else gets 0. Repeating actions always get 600. The field keeps the
                // resolved value, so later actions on this screen start from it instead of "2".
                if ("2".equals(remindtime)) {
                    if ("".equals(cycle)) {
                        if ((bean.getStartTime() - System.currentTimeMillis() / 1000) > 600) {
                            remindtime = "600";
                        } else if ((bean.getStartTime() - System.currentTimeMillis() / 1000) > 0) {
                            remindtime = "1";
                        } else {
                            remindtime = "0";
                        }
                    } else {
                        remindtime = "600";
                    }
                }
                bean.setRemindTime(Long.parseLong(remindtime));
                bean.setDurationTime(Long.parseLong(durationtime));
            }
        }else {
            // When the day picked is today, the free-time search starts at the next 5-minute mark.
            // Example: 43650 s gives 43650/300 = 145, then 146 × 300 = 43800 s.
            if(DataUtil.timeToNowTime(System.currentTimeMillis()) == createActionDayStartTime){
                FreeTime freeTime = h.getFreeTime(((System.currentTimeMillis()/1000/5/60)+1)*60*5);
                bean.setStartTime(freeTime.getStartTime());
                bean.setDueTime(freeTime.getDueTime());
                bean.setDurationTime(freeTime.getDurationTime());
            }else {
                // For any other day, the search starts from the user's day-start setting, found in
                // Config's paired arrays (the last match wins). If nothing matches it falls back
                // to 5 h (18000 s), and the picked day's start in seconds is added.
                String str = UserSharedPreferences.getString("DAYSTARTTIME");
                long starttime = 0;
                for(int a=0;a<Config.default_starttimestr.length;a++){
                    if(str.equals(Config.default_starttimestr[a])){
                        starttime = Config.default_starttimeint[a];
                    }
                }
                if(starttime == 0){
                    starttime = 5*60*60;
                }
                starttime += createActionDayStartTime/1000;
                // Rounds down to a multiple of 300 s, since (s/5)/60 equals s/300 with integer
                // division. Example: 18130 gives 60, then 18000.
                long ff = ((starttime/5)/60*5)*60;
                FreeTime freeTime = h.getFreeTime(ff);
                bean.setStartTime(freeTime.getStartTime());
                bean.setDueTime(freeTime.getDueTime());
                bean.setDurationTime(freeTime.getDurationTime());
            }
            if ("2".equals(remindtime)) {
                if ("".equals(cycle)) {
                    if ((bean.getStartTime() - System.currentTimeMillis() / 1000) > 600) {
                        remindtime = "600";
                    } else if ((bean.getStartTime() - System.currentTimeMillis() / 1000) > 0) {
                        remindtime = "1";
                    } else {
                        remindtime = "0";
                    }
                } else {
                    remindtime = "600";
                }
            }
            bean.setRemindTime(Long.parseLong(remindtime));
        }
        bean.setStatus(1);
        bean.setOp("1");
        bean.setBusy(0);
        bean.setPerspectiveId(0);
        bean.setContextId("0");
        bean.setCreateTimeLocal(System.currentTimeMillis() / 1000);
        bean.setUpdateTime(System.currentTimeMillis() / 1000);
        bean.setLunarFlag(Integer.parseInt(sfnls));
        bean.setRemind(0);
        bean.setCycle(cycle);
        // A repeating action starts its next-run fields at its first start and due time, with the
        // count at 1.
        if(!"".equals(cycle)){
            bean.setNextStartTime(bean.getStartTime());
            bean.setNextDueTime(bean.getDueTime());
            bean.setNextCount(1);
        }
        // These strings must hold numbers, because the parse calls throw on anything else. They
        // start as "0", "0" and "-1" and are replaced only from the time picker's extras.
        bean.setRepeat_every(Integer.parseInt(repeatevery));
        bean.setRepeat_week(repeatweek);
        bean.setRepeat_Duetime(Long.parseLong(repeatduetime));
        bean.setRepeat_num(Integer.parseInt(repeatnum));
        return bean;
    }


    /**
     * Set by the footer row and cleared by the remind and project rows. While it is true, the real
     * times wait in Config.
     */
    private boolean future = false;
    /**
     * True while the remind header is the target. Sent to ChooseTimeActivity as "isRemind".
     */
    private boolean isRemind = false;

    /**
     * True when the inbox is the target. testCreateActionGropBean reads it to tick the inbox row.
     */
    private boolean collectbool = false;
    /**
     * Shows every entry of actionGroupBeans as one row, even those inside closed folders. Those
     * rows stay in the count and only have their content hidden, so positions match list indexes.
     */
    class Adapter extends BaseAdapter{
        private Context context;

        @Override
        public int getCount() {
            // Returns 0 until getView on the activity has built the list.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Taken from the parent on first use, because the adapter is created without a
            // context.
            if(context == null){
                context = parent.getContext();
            }
            ViewHolder holder;
            // Reuses recycled row views. Every field set below has to be set in both branches of
            // each check, or a recycled row would keep a value from another entry.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_file_select_dialog,null);
                holder = new ViewHolder(convertView);//此Holder只有一个参数，就是拿到convertView
                convertView.setTag(holder);//新建标签，每次new一个标签出来，放在此convertView里
            }else {
                holder = (ViewHolder) convertView.getTag();
                //如果convertView已经被赋值，则从这一句起直接用convertView
            }
            final ActionGroupBean actionGroupBean = actionGroupBeans.get(position);

            holder.name.setText(actionGroupBean.getName());

            // Indents by nesting depth with up to three spacer views. Level 3 and deeper all look
            // like level 3.
            switch (actionGroupBean.getLevel()){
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
            // isClass 1 is the inbox row, which shows its icon. Project rows show a dot tinted
            // with the project color.
            if(actionGroupBean.getIsClass()==1){
                holder.icon.setVisibility(View.VISIBLE);
                holder.roundView.setVisibility(View.GONE);
                holder.icon.setImageResource(actionGroupBean.getIcon());
            }else {
                holder.icon.setVisibility(View.GONE);
                holder.roundView.setVisibility(View.VISIBLE);
                holder.roundView.setColorFilter(actionGroupBean.getColor());
            }

            if(actionGroupBean.isNext()){
                holder.nextR.setVisibility(View.VISIBLE);
                holder.next.setImageResource(actionGroupBean.isOpenFolder()?R.mipmap.baseline_arrow_drop_up_black_24dp:R.mipmap.baseline_arrow_drop_down_black_24dp);
                // The position is stored under the view's own id as tag key, and nextClick reads
                // it back the same way.
                holder.nextR.setTag(R.id.nextR,position);
                holder.nextR.setOnClickListener(nextClick);
            }else {
                holder.nextR.setVisibility(View.GONE);
            }
            // Only the selected row shows the tick. Tapping it runs the same selection as tapping
            // the name.
            if(actionGroupBean.isStatus()){
                holder.markR.setVisibility(View.VISIBLE);
                holder.tickgreen.setColorFilter(-12991582);
                holder.markR.setTag(R.id.markR,position);
                holder.markR.setOnClickListener(itemClick);
            }else {
                holder.markR.setVisibility(View.GONE);
            }

            // Made visible again first, because a recycled view may have been hidden for an
            // earlier row.
            holder.all.setVisibility(View.VISIBLE);
            holder.nameL.setTag(R.id.nameL,position);//此tag种类为LinearLayout
            holder.nameL.setOnClickListener(itemClick);

            // Hides the row if its direct parent project is closed. Top-level rows (fid 0) are
            // always shown. This scans the whole list for each row drawn.
            for (ActionGroupBean actionGroupBean1:actionGroupBeans){
                if(actionGroupBean.getFid() != 0 && actionGroupBean1.getIsClass() == 2 && actionGroupBean1.getId() == actionGroupBean.getFid()){
                    if(!actionGroupBean1.isOpenFolder()){
                        holder.all.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            holder.rootView.setTag(R.id.folder,position);
            return convertView;
        }

        /**
         * Flips the row's folder state. When it closes, setCloseItem closes its whole subtree, and
         * then every row is redrawn.
         */
        private View.OnClickListener nextClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.nextR:
                        int position = (int) view.getTag(R.id.nextR);
                        ActionGroupBean actionGroupBean = actionGroupBeans.get(position);
                        actionGroupBean.setOpenFolder(!actionGroupBean.isOpenFolder());
                        if(!actionGroupBean.isOpenFolder()){
                            setCloseItem(actionGroupBean.getId());
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };

        /**
         * Makes the tapped row the only selected one and makes it the action's target.
         */
        private View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = 0;
                switch (view.getId()){
                    case R.id.markR:
                        position = (int) view.getTag(R.id.markR);
                        break;
                    case R.id.nameL:
                        position = (int) view.getTag(R.id.nameL);
                        break;
                }
                // Position 0 is always the inbox row, because testCreateActionGropBean adds it
                // first.
                if(position == 0){
                    Config.isActionInBox = true;
                }else {
                    Config.isActionInBox = false;
                }
                ActionGroupBean actionGroupBean = actionGroupBeans.get(position);
                for(int a=0;a<actionGroupBeans.size();a++){
                    actionGroupBeans.get(a).setStatus(position == a);
                }
                projectId = actionGroupBean.getId();
                if(projectId == 0){
                    collectbool = true;
                }else {
                    collectbool = false;
                }
                // Leaving future mode brings back the times saved in Config and shows the date
                // button again, as the remind row does.
                if(future){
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
                remindimg.setVisibility(View.GONE);

                projecttext.setVisibility(View.VISIBLE);
                // The label shows at most 5 characters. Example: "Shopping list" becomes "Shopp".
                if(actionGroupBean.getName().length() > 5){
                    projecttext.setText(actionGroupBean.getName().substring(0,5));
                }else {
                    projecttext.setText(actionGroupBean.getName());
                }

                projecttext.setTextColor(actionGroupBean.getColor());

                adapter.notifyDataSetChanged();
                projectl.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Holds each row's views so a recycled row skips findViewById. It is stored in the row's tag
     * by getView.
     */
    class ViewHolder {
        private View rootView;
        private LinearLayout nameL;
        private LinearLayout all;
        private ImageView icon;
        private ImageView roundView;
        private TextView name;
        private ImageView next;
        private RelativeLayout markR,dis1,dis2,dis3;
        private ImageView tickgreen;
        private RelativeLayout nextR;
        public ViewHolder(View rootView) {
            this.initView(rootView);
        }

        private void initView(View rootView){
            this.rootView = rootView;
            this.icon = (ImageView) rootView.findViewById(R.id.icon);
            this.roundView = (ImageView) rootView.findViewById(R.id.roundView);
            this.name = (TextView) rootView.findViewById(R.id.name);
            this.nameL = (LinearLayout) rootView.findViewById(R.id.nameL);
            this.next = (ImageView) rootView.findViewById(R.id.next);
            this.markR = (RelativeLayout) rootView.findViewById(R.id.markR);
            this.tickgreen = (ImageView) rootView.findViewById(R.id.tickgreen);
            this.nextR = (RelativeLayout) rootView.findViewById(R.id.nextR);
            this.dis1 = (RelativeLayout) rootView.findViewById(R.id.dis1);
            this.dis2 = (RelativeLayout) rootView.findViewById(R.id.dis2);
            this.dis3 = (RelativeLayout) rootView.findViewById(R.id.dis3);
            this.all = (LinearLayout) rootView.findViewById(R.id.all);
        }
    }

    /**
     * Set when the date button is tapped and cleared by the layout listener.
     */
    private boolean rrS = false;

    /**
     * Hides the keyboard and opens ChooseTimeActivity with the current choices. Times are sent as
     * millisecond strings, and "0" means not set. When both days are set, the start and due come
     * from HomeActivity.getFreeTime (which works in seconds, hence ×1000). For a whole-day pick
     * this uses the same search as getActionBean, so the picker shows the slot that saving would
     * use.
     */
    private void rrShow(){
        if (isOpenKeyboard){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        Intent intent = new Intent(this, ChooseTimeActivity.class);
        //new一个Bundle对象，并将要传递的数据传入
        Bundle b = new Bundle();
        HomeActivity h = new HomeActivity();
        if(createActionDayStartTime == 0 || createActionDayDueTime == 0 || createActionStartMinuteTime != 0 || createActionDueMinuteTime != 0){
            if(createActionDayStartTime == 0 && createActionDayDueTime == 0){
                b.putString("starttime", "0");
                b.putString("duetime", "0");
                b.putString("durationtime",durationtime);
            }else if(createActionDayStartTime == 0){
                b.putString("starttime", "0");
                b.putString("duetime", String.valueOf(createActionDayDueTime+createActionDueMinuteTime));
                b.putString("durationtime",durationtime);
            }else if(createActionDayDueTime == 0){
                b.putString("starttime", String.valueOf(createActionDayStartTime+createActionStartMinuteTime));
                b.putString("duetime", "0");
                b.putString("durationtime",durationtime);
            }else {
                // With both days and an explicit start time, the free-time search starts at that
                // start, given in seconds.
                FreeTime freeTime = h.getFreeTime((createActionDayStartTime+createActionStartMinuteTime)/1000);
                b.putString("starttime", String.valueOf(freeTime.getStartTime()*1000));
                b.putString("duetime", String.valueOf(freeTime.getDueTime()*1000));
                b.putString("durationtime",String.valueOf(freeTime.getDurationTime()));
            }
        }else {
            FreeTime freeTime;
            if(DataUtil.timeToNowTime(System.currentTimeMillis()) == createActionDayStartTime){
                freeTime = h.getFreeTime(((System.currentTimeMillis()/1000/5/60)+1)*60*5);
            }else {
                String str = UserSharedPreferences.getString("DAYSTARTTIME");
                long starttime = 0;
                for(int a=0;a<Config.default_starttimestr.length;a++){
                    if(str.equals(Config.default_starttimestr[a])){
                        starttime = Config.default_starttimeint[a];
                    }
                }
                if(starttime == 0){
                    starttime = 5*60*60;
                }
                starttime += createActionDayStartTime/1000;
                long ff = ((starttime/5)/60*5)*60;
                freeTime = h.getFreeTime(ff);
            }
            b.putString("starttime", String.valueOf(freeTime.getStartTime()*1000));
            b.putString("duetime", String.valueOf(freeTime.getDueTime()*1000));
            b.putString("durationtime",String.valueOf(freeTime.getDurationTime()));
        }
        b.putString("sfnls",sfnls);
        b.putString("remindtime",remindtime);
        b.putString("cycle",cycle);
        b.putString("repeatevery",repeatevery);
        b.putString("repeatweek",repeatweek);
        b.putString("repeatduetime",repeatduetime);
        b.putString("repeatnum",repeatnum);
        b.putBoolean("isRemind",isRemind);
        //将Bundle传递给intent
        intent.putExtras(b);
        // Request code 3 is not checked when the result comes back; onActivityResult only looks at
        // result codes 1 and 2.
        startActivityForResult(intent, 3);
        overridePendingTransition(0,0);
    }

    /**
     * 监听键盘
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //判断窗口可见区域大小
            Rect r = new Rect();
            //获取窗口可见区域，赋值给Rect，默认获取的是整个屏幕区域
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            if(screenHeight==0){
                screenHeight = r.bottom;
            }
            int keypadHeight = screenHeight - r.bottom;
            //判断键盘是否弹出，是否显示
            boolean isShown = keypadHeight > screenHeight / 3;
            if (isShown) {
                isOpenKeyboard = true;
            } else {
                if (isOpenKeyboard){
                    isOpenKeyboard = false;
                }
            }
            // After a date tap, the first layout that does not see the keyboard runs one toggle
            // and clears the request.
            if(rrS){
                if(isShown == false){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    rrS = false;
                }
            }
        }
    };

    private int screenHeight = 0;//屏幕高度
    //起始时间
    private long createActionDayStartTime = 0;
    private long createActionStartMinuteTime = 0;
    //结束时间
    private long createActionDayDueTime = 0;
    private long createActionDueMinuteTime = 0;
    //历法
    private String durationtime = "0";
    private String sfnls = "0";
    private String remindtime = "2";
    private String cycle = "";
    private String repeatevery = "0";
    private String repeatweek = "";
    private String repeatduetime = "0";
    private String repeatnum = "-1";
    //选择时间
    public void setCreateActionDay() {
        if(createActionDayStartTime > 0 || createActionDayDueTime > 0){
            rili.setText(String.valueOf(DateUtils.getDay(new Date(createActionDayStartTime > createActionDayDueTime?createActionDayStartTime:createActionDayDueTime))));
        }else {
            rili.setText("");
        }
    }
    //选择固定时间
    public void setCreateActionTime(long createActionDayStartTime) {
        this.createActionDayStartTime = createActionDayStartTime;
        this.createActionDayDueTime = createActionDayStartTime;
        if(this.createActionDayStartTime == 0){
            this.createActionStartMinuteTime = 0;
            this.createActionDueMinuteTime = 0;
        }
    }

    /**
     * 搜索该字符时，进行某种操作(跳转到通讯录)
     */
    private class MyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {  //要匹配的字符，半角或者全角
                //获取手机通讯录联系人并进行选择
                Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(in, TXL);
            }

            // Returns the source unchanged, so the at sign stays in the box, and the picked
            // contact is appended after it in onActivityResult.
            return source;
        }

    }

}
