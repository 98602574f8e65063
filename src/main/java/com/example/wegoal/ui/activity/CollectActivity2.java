/*
 * Shows one stored action, found through the "actionid" or "localid" intent extras, and lets the
 * user switch it between a reminder (type 4) and a normal action, add sub-actions, change
 * location, description and contacts, and then save, complete, delete or move it. onCreate runs
 * initData, init and getView in that order. getView loads the bean and copies its type and times
 * into fields, and setView draws the screen from those fields. The setremind and setaction clicks
 * change only those fields until the doaction click writes them back. Each saved change goes
 * through SQL and is then either queued as a SyncBean or sent with BaseNetService.syncAction,
 * depending on NetUtil.getNetWorkStart. The field way tells doaction which final operation to run
 * before the screen closes.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.calendar.utils.ChinaDate;
import com.example.wegoal.calendar.utils.LunarCalendar;
import com.example.wegoal.calendar.utils.Util;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.adapter.TextAdapter;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.DoSync;
import com.example.wegoal.utils.MyLinearLayoutManager;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.view.RecyclerViewForScrollView;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.SyncBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CollectActivity2 extends AppCompatActivity implements View.OnClickListener,View.OnKeyListener {

    private ImageView delete,doaction,remindimg,setremindimg,setactionimg,timeimg1,timeimg2,timeimg3,repeatimg,projectimg,contextimg,locationimg,descriptionimg,busyimg,addnextaction,more;
    private RelativeLayout setremind,setaction,title,stime,dtime,remind,repeat,project,context,location,description,busy,allday,nextaction;
    private FloatingActionButton fab;
    private TextView nametext,stimer,remindtime,stimel,dtimel, repeat_value, project_value, context_value, location_value, description_text, busy_value, qttime;
    private LinearLayout have;
    private ScrollView scrollView;
    private String actionid,idlocal;
    /**
     * Working copy of the action's type. The value 4 switches setView to the reminder layout and
     * blocks delegation in the popup menu. It is written back to the bean only by the doaction
     * click.
     */
    private int type;

    /**
     * Operation code read by doaction, using the codes listed there. Each caller assigns it just
     * before calling doaction, and doaction itself may change 1 or 5 into 2.
     */
    private int way= 0;

    private List<ActionBean> actionlist = new ArrayList<>();
    private ActionBean action = new ActionBean();
    /**
     * starttime, duetime and remindTime are working copies in seconds; they are multiplied by 1000
     * wherever a Date or Calendar is built. A value of 0 for starttime or duetime hides the
     * matching time row in setTime.
     */
    private long local,duetime,remindTime,starttime;

    /**
     * Snackbar text chosen in doaction. It is also read later by the asynchronous onNext callback,
     * so it must be set before the sync starts.
     */
    private String string = "";
    /**
     * Twelve labels for five-minute steps. changeTime indexes them with minute/5, so only indices
     * 0 to 11 are valid.
     */
    private String [] weeks,minuts = {"00","05","10","15","20","25","30","35","40","45","50","55"};
    /**
     * Lunar flag copied from the action in setView. When it is 1, changeTime and ChangeCycle
     * produce lunar wording; 0 is the fallback when reading the flag throws.
     */
    private int sfnls;

    private EditText nextactionname;//新增下级活动
    private RecyclerViewForScrollView nextactionlist;//下级活动列表
    /**
     * Starts as an empty list, so the size check in the setremind click works even when setView
     * never loads sub-actions, as for repeating actions.
     */
    private List<ActionSubBean> actionSubBeanList = new ArrayList<>();
    private MyLinearLayoutManager linearLayoutManager;
    private TextAdapter nextActionAdapter;
    /**
     * Message 5 is sent by sortActionSubBeanList and makes the adapter redraw after the list has
     * been replaced and sorted. Any other what value is ignored.
     */
    private Handler handler = new Handler() {// 用于刷新下级活动列表
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    nextActionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Held so the touch listener and the item click can dismiss the menu. Both set it back to
     * null, and the touch listener checks for null first.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.actioncollect4);
        initData();
        init();
        getView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes the activity out of the ActivityManage registry that onCreate added it to.
        ActivityManage.removeActivity(this);
    }

    private void initData() {
        // Both extras are kept as strings and parsed only in getView, which decides which one to
        // use.
        actionid = getIntent().getStringExtra("actionid");
        idlocal = getIntent().getStringExtra("localid");
    }

    /**
     * 初始化布局文件
     */
    private void init() {
        have = (LinearLayout)findViewById(R.id.have);
        setremind = (RelativeLayout) findViewById(R.id.setremind);
        setaction = (RelativeLayout) findViewById(R.id.setaction);
        title = (RelativeLayout)findViewById(R.id.title);
        repeat = (RelativeLayout)findViewById(R.id.repeat);
        project = (RelativeLayout)findViewById(R.id.project);
        context = (RelativeLayout)findViewById(R.id.context);
        location = (RelativeLayout)findViewById(R.id.location);
        description = (RelativeLayout)findViewById(R.id.description);
        stime = (RelativeLayout)findViewById(R.id.stime);
        dtime = (RelativeLayout)findViewById(R.id.dtime);
        busy = (RelativeLayout)findViewById(R.id.busy);
        remind = (RelativeLayout)findViewById(R.id.remind);
        allday = (RelativeLayout)findViewById(R.id.allday);
        nextaction = (RelativeLayout)findViewById(R.id.nextaction);

        fab  = (FloatingActionButton) findViewById(R.id.edit);

        nametext = (TextView)findViewById(R.id.nametext);
        stimer = (TextView)findViewById(R.id.stimer);
        remindtime = (TextView)findViewById(R.id.remindtime);
        stimel = (TextView)findViewById(R.id.stimel);
        dtimel = (TextView)findViewById(R.id.dtimel);
        repeat_value = (TextView)findViewById(R.id.repeat_value);
        project_value = (TextView)findViewById(R.id.project_value);
        context_value = (TextView)findViewById(R.id.context_value);
        location_value = (TextView)findViewById(R.id.location_value);
        description_text = (TextView)findViewById(R.id.description_text);
        busy_value = (TextView)findViewById(R.id.busy_value);
        qttime = (TextView)findViewById(R.id.qttime);

        addnextaction = (ImageView)findViewById(R.id.addnextaction);
        remindimg = (ImageView)findViewById(R.id.remindimg);
        setremindimg = (ImageView)findViewById(R.id.setremindimg);
        timeimg3 = (ImageView)findViewById(R.id.timeimg3);
        repeatimg = (ImageView)findViewById(R.id.repeatimg);
        projectimg = (ImageView)findViewById(R.id.projectimg);
        contextimg = (ImageView)findViewById(R.id.contextimg);
        locationimg = (ImageView)findViewById(R.id.locationimg);
        descriptionimg = (ImageView)findViewById(R.id.descriptionimg);
        busyimg = (ImageView)findViewById(R.id.busyimg);
        delete = (ImageView) findViewById(R.id.delete);
        more = (ImageView) findViewById(R.id.more);
        doaction = (ImageView)findViewById(R.id.doaction);
        timeimg1 = (ImageView)findViewById(R.id.timeimg1);
        timeimg2 = (ImageView)findViewById(R.id.timeimg2);
        setactionimg = (ImageView)findViewById(R.id.setactionimg);

        scrollView = (ScrollView)findViewById(R.id.scrollView);

        nextactionname = (EditText)findViewById(R.id.nextactionname);
        nextactionlist = (RecyclerViewForScrollView)findViewById(R.id.nextactionlist);

        // Listeners are attached only after every view field above is assigned, because
        // setOnClickListener uses several of them.
        setOnClickListener();
    }

    /**
     * 初始化点击事件
     */
    private void setOnClickListener() {
        delete.setOnClickListener(this);
        more.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        location.setOnClickListener(this);
        description.setOnClickListener(this);
        doaction.setOnClickListener(this);
        addnextaction.setOnClickListener(this);
        fab.setOnClickListener(this);
        setaction.setOnClickListener(this);
        setremind.setOnClickListener(this);
        // OnScrollChangeListener needs API 23, so on older devices the title bar elevation never
        // changes.
        if(Build.VERSION.SDK_INT>=23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (Build.VERSION.SDK_INT >= 21){
                        if(scrollY == 0){
                            title.setElevation(0);
                        }else if(title.getElevation() == 0){
                            title.setElevation(20);
                        }
                    }
                }
            });
        }
        nextactionname.setOnKeyListener(this);
        // Losing focus commits any non-blank text as a new sub-action and closes the input row.
        // The Enter handler in onKey clears the text after inserting, so the same name is not
        // inserted a second time when focus leaves.
        nextactionname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(!"".equals(nextactionname.getText().toString().trim())){
                        ActionSubBean actionSubBean = new ActionSubBean();
                        actionSubBean.setName(nextactionname.getText().toString());
                        insertAction(actionSubBean);
                    }
                    nextaction.setVisibility(View.GONE);
                    addnextaction.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 从数据库中获取数据
     */
    private void getView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        description.setVisibility(View.VISIBLE);
        location.setVisibility(View.VISIBLE);
        weeks = getResources().getStringArray(R.array.weeksa);
        // The server id is tried first. If parsing it throws (for example a null or non-numeric
        // extra) or no row matches, the action is read by its local id instead.
        try {
            action = SQL.getInstance().getAction(Long.parseLong(actionid));
            if(action == null){
                action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
            }
        }catch (Exception e){
            e.printStackTrace();
            action = SQL.getInstance().getActionByIdlocal(Long.parseLong(idlocal));
        }
        // From here on the screen edits the ActionBean built from the loaded one. All the
        // visibility calls that follow reset the layout, so getView can be called again after
        // returning from the edit screen.
        action = new ActionBean(action);
        have.setVisibility(View.VISIBLE);
        doaction.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);
        addnextaction.setVisibility(View.VISIBLE);
        fab.show();
        // Type and times are copied into fields so that the setremind and setaction clicks can try
        // other values and redraw without changing the bean.
        type = action.getType();
        starttime = action.getStartTime();
        duetime = action.getDueTime();
        remindTime = action.getRemindTime();
        setView();
    }

    /**
     * 给数据库的数据设置到相应控件上
     */
    private void setView() {
        nametext.setText(action.getName());
        // A remindTime of 1 shows the R.string.remindstart text. Any other value is shown as whole
        // minutes: 600 reads as 10 and 90 reads as 1. For all-day actions this text is replaced
        // further down.
        if (remindTime == 1) {
            remindtime.setText(getResources().getString(R.string.remindstart));
        } else {
            remindtime.setText("提前" + remindTime / 60 + "分钟提醒");
        }
        try {
            // The catch falls back to 0, the non-lunar case, when reading the lunar flag throws.
            sfnls = action.getLunarFlag();
        } catch (Exception e) {
            sfnls = 0;
        }
        boolean allday = false;
        if (starttime > 0 && duetime > 0) {
            Date dueDate = new Date(duetime * 1000);
            Date startDate = new Date(starttime * 1000);
            // An action counts as all-day only when start and due fall on the same local calendar
            // day, starting at 00:00:00 and ending at 23:59:59. A range from 00:00:00 to 23:59:00
            // therefore shows the separate start and due rows.
            if (startDate.getYear() == dueDate.getYear() && startDate.getMonth() == dueDate.getMonth() && startDate.getDate() == dueDate.getDate() && startDate.getHours() == 0 && startDate.getMinutes() == 0 && startDate.getSeconds() == 0 && dueDate.getHours() == 23 && dueDate.getMinutes() == 59 && dueDate.getSeconds() == 59) {
                this.allday.setVisibility(View.VISIBLE);
                stime.setVisibility(View.GONE);
                dtime.setVisibility(View.GONE);
                allday = true;
                ActionActivity actionActivity = new ActionActivity();
                // Only the date part is shown, the text before the first space of the formatted
                // start time.
                String str = actionActivity.changeTime(starttime,sfnls);
                String D = str.split(" ")[0];
                qttime.setText(D);
            } else {
                this.allday.setVisibility(View.GONE);
                setTime();
            }
        } else {
            this.allday.setVisibility(View.GONE);
            setTime();
        }
        // The separate remind row is never shown here; remind information appears in the
        // remindtime text instead.
        this.remind.setVisibility(View.GONE);
        // An empty cycle string marks a non-repeating action. The same test decides below whether
        // sub-actions are offered.
        if (action.getCycle().equals("")) {
            repeat.setVisibility(View.GONE);
        } else {
            repeat.setVisibility(View.VISIBLE);
            String times = "";
            // A repeat count of -1 together with a repeat due time of 0 means repeating without
            // end. A positive count is shown as that count. Otherwise the date part of the repeat
            // due time is shown as the end date.
            if((-1 == action.getRepeat_num()) && (action.getRepeat_Duetime()==0)){
                times = "无限重复";
            }else{
                if(action.getRepeat_num()>0){
                    times = "重复"+action.getRepeat_num()+"次";
                }else{
                    String str = changeTime(action.getRepeat_Duetime(),sfnls);
                    times = str.split(" ")[0]+"截止";
                }
            }
            // The row text joins the cycle description from ChangeCycle and the end condition with
            // a space.
            repeat_value.setText(ChangeCycle(action.getCycle(), action.getRepeat_every(), action.getRepeat_week()) + " " + times);
        }
        if (action.getProjectId() == 0) {
            project.setVisibility(View.GONE);
        } else {
            project.setVisibility(View.VISIBLE);
            // If the project lookup throws, for example when no row matches, the project row is
            // hidden instead of showing a stale name.
            try {
                project_value.setText(SQL.getInstance().getProjectById(Long.valueOf(action.getProjectId())).getName());
            } catch (Exception e) {
                project.setVisibility(View.GONE);
            }
        }
        // Both an empty id and "0" mean no context. A context id whose name lookup returns an
        // empty string is hidden as well.
        if("".equals(action.getContextId())||"0".equals(action.getContextId())){
            context.setVisibility(View.GONE);
        }else{
            context.setVisibility(View.VISIBLE);
            String name = SQL.getInstance().getContextName(action.getContextId());
            if(!"".equals(name)){
                context_value.setText(name);
            }else{
                context.setVisibility(View.GONE);
            }
        }
        location_value.setText(action.getLocationName().trim());
        // The description is stored as HTML and shown as plain text, trimmed before and after
        // conversion.
        description_text.setText(Html.fromHtml(action.getDescription().trim()).toString().trim());
        if (action.getBusy() == 0) {
            busy.setVisibility(View.GONE);
        } else {
            busy.setVisibility(View.VISIBLE);
            String [] str = getResources().getStringArray(R.array.busy);
            // getBusy() is used directly as an index into R.array.busy, so a value of 0 is handled
            // above and stored values must stay within the array.
            busy_value.setText(str[action.getBusy()]);
        }

        nextaction.setVisibility(View.GONE);
        // Sub-actions are loaded and editable only for non-repeating actions. Repeating actions
        // hide both the list and the add button.
        if("".equals(action.getCycle())){
            nextactionlist.setVisibility(View.VISIBLE);
            addnextaction.setVisibility(View.VISIBLE);
            //=============获取当前活动下的子活动列表=========================
            actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
            if(actionSubBeanList == null){
                actionSubBeanList = new ArrayList<>();
            }
            linearLayoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            nextactionlist.setLayoutManager(linearLayoutManager);
            nextActionAdapter = new TextAdapter();
            sortActionSubBeanList();
            // When the adapter reports a change, the list is read again from the database and
            // re-sorted, which also refreshes the view through the handler.
            nextActionAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
                @Override
                public void onChange() {
                    actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                    sortActionSubBeanList();
                }
            });
            nextactionlist.setAdapter(nextActionAdapter);
        }else{
            nextactionlist.setVisibility(View.GONE);
            addnextaction.setVisibility(View.GONE);
        }

        addnextaction.setColorFilter(0xff212121);

        if (allday) {
            String time = "";
            int ti = 0;
            String str = "";
            // For a positive remindTime, whole days give the "before N days" label
            // (remindTime/86400 + 1) and the remainder picks the clock time. Example: 144000 gives
            // day 2 and remainder 57600. Zero or negative values add one day instead, so -28800
            // also becomes 57600.
            if (remindTime > 0) {
                ti = (int) (remindTime % 86400);
                time = getResources().getString(R.string.before) + (remindTime / 86400 + 1) + getResources().getString(R.string.day) + " ";
            } else {
                ti = (int) (remindTime + 86400);
                time = getResources().getString(R.string.remindt) + " ";
            }
            String[] ss = new String[]{" 5:00 ", " 5:30 ", " 6:00 ", " 6:30 ", " 7:00 ", " 7:30 ", " 8:00 ", " 8:30 ", " 9:00 ", " 9:30 ", " 10:00 "};
            // Each case equals 86400 minus the seconds of the listed clock time. For example,
            // 57600 = 86400 - 8×3600 selects " 8:00 " and 50400 selects " 10:00 ". Any other
            // remainder leaves str empty, so only the day prefix and the remind suffix are shown.
            switch (ti) {
                case 50400:
                    str = ss[10];
                    break;
                case 52200:
                    str = ss[9];
                    break;
                case 54000:
                    str = ss[8];
                    break;
                case 55800:
                    str = ss[7];
                    break;
                case 57600:
                    str = ss[6];
                    break;
                case 59400:
                    str = ss[5];
                    break;
                case 61200:
                    str = ss[4];
                    break;
                case 63000:
                    str = ss[3];
                    break;
                case 64800:
                    str = ss[2];
                    break;
                case 66600:
                    str = ss[1];
                    break;
                case 68400:
                    str = ss[0];
                    break;
                default:
                    break;
            }
            time = time + "  " + str + getResources().getString(R.string.remind);
            this.remindtime.setText(time);
        }

        remindimg.setColorFilter(0xff737373);
        timeimg1.setColorFilter(0xff737373);
        timeimg2.setColorFilter(0xff737373);
        setremindimg.setColorFilter(0xff737373);
        timeimg3.setColorFilter(0xff737373);
        repeatimg.setColorFilter(0xff737373);
        projectimg.setColorFilter(0xff737373);
        contextimg.setColorFilter(0xff737373);
        locationimg.setColorFilter(0xff737373);
        descriptionimg.setColorFilter(0xff737373);
        busyimg.setColorFilter(0xff737373);
        setactionimg.setColorFilter(0xff737373);
        // Reminder mode hides the fields a reminder does not use, and offers setaction to switch
        // back. The start label is blanked, while the start row stays as setTime left it.
        if(type == 4){
            setaction.setVisibility(View.VISIBLE);
            setremind.setVisibility(View.GONE);
            context.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
            busy.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            addnextaction.setVisibility(View.GONE);
            this.allday.setVisibility(View.GONE);
            this.dtime.setVisibility(View.GONE);
            this.stimer.setText("");
        }else{
            setaction.setVisibility(View.GONE);
            setremind.setVisibility(View.VISIBLE);
            stimer.setText(getString(R.string.start));
        }
    }

    /**
     * Pads to two digits for the time strings in setTime: 7 becomes "07", while 12 and also 123
     * stay unchanged.
     */
    public String getCountName(int count) {
        if (count < 10) {
            return "0" + count;
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Applies the operation in way to the bean, stores or removes it locally, syncs it and closes
     * the screen. Callers must set way first; with 0 or any unknown value the bean is only updated
     * and no message is chosen.
     */
    private void doaction() {
        //way= 0默认 1移至 ，2保存，3删除，4完成，5放入资料库
        switch (way) {
            case 1:
                action.setStatus(5);
                break;
            case 2:
                action.setStatus(0);
                break;
            case 4:
                action.setStatus(9);
                break;
            case 5:
                action.setStatus(0);
                action.setType(5);
                break;
            default:
                break;
        }

        // Moving to someday (1) and to the reference library (5) are sent to the server as an
        // ordinary save, so op becomes "2" once the status and type have been changed above.
        if (way == 1||way==5) {
            way = 2;
        }
        action.setOp(String.valueOf(way));
        // Completion first stores an ActionDoneBean marked as the last one, and only then deletes
        // the action, so the completed record is already saved when the row is removed. Deletion
        // (3) removes the row directly.
        if (way == 3||way == 4) {
            if (way == 4) {
                action.setIsLastOne(1);
                ActionDoneBean actionDoneBean = CollectActivity2.actionToActionDone(action);
                SQL.getInstance().insertActionDone(actionDoneBean);
            }
            SQL.getInstance().deleteAction(action);
        } else {
            SQL.getInstance().updateAction(action);
        }

        switch (way){
            case 2:
                string = getString(R.string.new_action_success);
                if (action.getType() != 5) {
                    // For saves that stay out of the reference library, the home list is asked to
                    // refresh the item with this id.
                    HomeFragment homeFragment = new HomeFragment();
                    homeFragment.syncChangeItem(action.getId());
                    homeFragment.listViewNotifyDataSetChanged4();
                }
                break;
            case 3:
                string = getString(R.string.has_been_deleted);
                break;
            case 4:
                string = getString(R.string.has_been_completed);
                break;
        }
        // When getNetWorkStart returns 1, the change is queued as a type 4 SyncBean and the
        // message appears at once. Otherwise it is sent now, and a failed send queues the same
        // payload through insertSyncBean.
        if(NetUtil.getNetWorkStart(this)==1){
            SyncBean syncBean = new SyncBean();
            action.setRoute("api/syncAction");
            syncBean.setDataArr(action.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(4);
            SQL.getInstance().insertSyncBean(syncBean);
            Snackbar.make(title,string,Snackbar.LENGTH_SHORT).show();
        }else{
            BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    action.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(action.toString(), 4);
                }

                @Override
                public void onNext(ResultEntity<String> entity) {
                    if(entity.isOk()){
                        Snackbar.make(title,string,Snackbar.LENGTH_SHORT).show();
                        switch (way){
                            default:
                                break;
                        }
                    } else if(entity.getCode() == 404){
                        AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity2.this).setMessage(entity.getMsg())
                                .setPositiveButton("确定", null);
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token","gengyun");
                                Intent intent = new Intent(CollectActivity2.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        LoginActivity.showSessionEnded(CollectActivity2.this, builder, entity.getMsg());
                    } else{
                        ToastUtil.showShort(entity.getMsg());
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        }
        // The screen closes right after the sync is queued or started, so the network callbacks
        // above report their result after finish.
        finish();
    }

    /**
     * Builds the completion record from the action. doaction uses it before deleting a completed
     * action.
     */
    public static ActionDoneBean actionToActionDone(ActionBean actionBean) {
        ActionDoneBean actionDoneBean = new ActionDoneBean(actionBean);
        return actionDoneBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used for every screen started here. The result code chooses the
        // branch: 1 reloads everything, 5 applies contacts, 3 the description and 4 the location.
        // Other codes are ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                getView();
            } else if (resultCode == 5) {
                String id = data.getStringExtra("contactid");
                // A returned id that is only separators is treated as no contacts.
                if(",,".equals(id)||",".equals(id)){
                    id = "";
                }
                action.setOp("7");
                // The previous contact list is kept with one leading and one trailing comma
                // removed. For example, ",12,34," becomes "12,34", and a value of length one or
                // less is copied unchanged.
                if(action.getContactId().length()>1){
                    String str = action.getContactId();
                    if(str.substring(0,1).equals(",")){
                        str = str.substring(1);
                    }
                    if(str.substring(str.length()-1).equals(",")){
                        str = str.substring(0,str.length()-1);
                    }
                    action.setContactId_old(str);
                }else{
                    action.setContactId_old(action.getContactId());
                }
                // The new ids are trimmed the same way. Each length check guards the substring
                // calls, so an id such as "," that becomes empty after the first cut does not
                // throw.
                if(!"".equals(id)){
                    if(id.length()>0){
                        if(id.substring(0,1).equals(",")){
                            id = id.substring(1);
                        }
                    }
                    if(id.length()>0){
                        if(id.substring(id.length()-1).equals(",")){
                            id = id.substring(0,id.length()-1);
                        }
                    }
                    action.setContactId(id);
                }else{
                    action.setContactId(id);
                }
                // The project's contact list is trimmed the same way and stored with the action.
                // Without a project it is set to empty.
                if(action.getProjectId()!=0){
                    String proContact = SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId();
                    if(proContact.length()>0){
                        if(proContact.substring(0,1).equals(",")){
                            proContact = proContact.substring(1);
                        }
                    }
                    if(proContact.length()>0){
                        if(proContact.substring(proContact.length()-1).equals(",")){
                            proContact = proContact.substring(0,proContact.length()-1);
                        }
                    }
                    action.setProjectContactId(proContact);
                }else {
                    action.setProjectContactId("");
                }
                SQL.getInstance().updateAction(action);
                // op "7" is sent here. The later save in onCompleted sends the bean again with op
                // "2" through doaction.
                BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        action.setRoute("api/syncAction");
                        SQL.getInstance().insertSyncBean(action.toString(), 4);
                        onCompleted();
                    }

                    @Override
                    public void onNext(ResultEntity<String> entity) {

                    }

                    // Only after the contact sync finishes (or fails, the contact change then
                    // queued as type 4) is the action saved and the screen closed through
                    // doaction with way 2.
                    @Override
                    public void onCompleted() {
                        way = 2;
                        doaction();
                    }
                });
            } else if (resultCode == 3) {
                String str = "";
                // A non-empty "desc" extra replaces the description; an empty one clears it. In
                // both cases the screen shows the plain-text form.
                if(data.getStringExtra("desc").length()>0){
                    str = data.getStringExtra("desc");
                }
                description_text.setText(Html.fromHtml(str).toString().trim());
                action.setDescription(str);
                // op "17" marks the sync as a description change, and op "16" below marks a
                // location change. Both use the same queue-or-send rule as doaction.
                action.setOp("17");
                SQL.getInstance().updateAction(action);
                if(NetUtil.getNetWorkStart(this)==1){
                    SyncBean syncBean = new SyncBean();
                    action.setRoute("api/syncAction");
                    syncBean.setDataArr(action.toString());
                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                    syncBean.setType(4);
                    SQL.getInstance().insertSyncBean(syncBean);
                }else{
                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            action.setRoute("api/syncAction");
                            SQL.getInstance().insertSyncBean(action.toString(), 4);
                        }

                        @Override
                        public void onNext(ResultEntity<String> entity) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }
            } else if (resultCode == 4) {
                String address = data.getStringExtra("address");
                String X = data.getStringExtra("locationX");
                String Y = data.getStringExtra("locationY");
                location_value.setText(address);
                action.setLocationName(address);
                // An empty address or "无" clears the coordinates, so a removed location does not
                // keep an old point.
                if("".equals(address)||"无".equals(address)){
                    X = "";
                    Y = "";
                }
                action.setLocationX(X);
                action.setLocationY(Y);
                action.setOp("16");
                SQL.getInstance().updateAction(action);
                if(NetUtil.getNetWorkStart(this)==1){
                    SyncBean syncBean = new SyncBean();
                    action.setRoute("api/syncAction");
                    syncBean.setDataArr(action.toString());
                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                    syncBean.setType(4);
                    SQL.getInstance().insertSyncBean(syncBean);
                }else{
                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            action.setRoute("api/syncAction");
                            SQL.getInstance().insertSyncBean(action.toString(), 4);
                        }

                        @Override
                        public void onNext(ResultEntity<String> entity) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }
            }
        }
    }

    /**
     * 控件点击事件
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // Every listener registered in setOnClickListener ends here, dispatched by view id.
        switch (v.getId()){
            case R.id.back:
                // Result 1 tells the caller to refresh. The hardware back key in onKeyDown does
                // the same.
                setResult(1);
                finish();
                break;
            case R.id.more:
                View popView = getLayoutInflater().inflate(R.layout.poplist, null,false);
                popView.setBackgroundResource(R.drawable.radius_white_3dp);
                popupWindow = new PopupWindow(popView, 0, 0, true);
                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setElevation(40);
                // 默认位置是位于该控件的下方
                Display d = getWindowManager().getDefaultDisplay();
                // The menu drops down from the title bar, shifted right by the screen width minus
                // 172 dp, which places it near the right edge.
                popupWindow.showAsDropDown(title, d.getWidth() - DataUtil.dpToPx(getResources(),172), 0,Gravity.START);
                // Any touch on the menu view dismisses it, but returning false still lets the list
                // receive the touch and its item click.
                popView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return false;
                    }
                });

                ListView listView = (ListView) popView.findViewById(R.id.poplist);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_new, new String[]{"委托","完成行动","放入将来某天","放入资料库"});
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 0 opens the contact editor, whose result comes back with code 5;
                        // reminders cannot be delegated. 1 completes the action (way 4), 2 moves
                        // it to someday (way 1, status 5), and 3 moves it to the reference library
                        // (way 5, type 5).
                        switch (position){
                            case 0:
                                if (type == 4){
                                    ToastUtil.showLong("提醒不能委托他人！");
                                }else {
                                    Intent intent = new Intent(CollectActivity2.this, CollectActionEditContactActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", action.getContactId());
                                    bundle.putString("name", action.getName());
                                    bundle.putString("starttime", String.valueOf(starttime));
                                    bundle.putString("duetime", String.valueOf(duetime));
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 1);
                                }
                                break;
                            case 1:
                                way = 4;
                                doaction();
                                break;
                            case 2:
                                way = 1;
                                doaction();
                                break;
                            case 3:
                                way = 5;
                                Config.doUser = true;
                                doaction();
                                break;
                            default:
                                break;
                        }
                        // The menu is dismissed after the choice, including after doaction has
                        // already called finish.
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                });
                break;
            case R.id.delete:
                // Deletion goes through doaction only after the user confirms; the negative button
                // just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.suredelete))
                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                way = 3;
                                doaction();
                            }
                        }).setNegativeButton(getString(R.string.cancal),null);
                builder.show();
                break;
            case R.id.location:
                // The current address and coordinates are passed in. The new values come back
                // through onActivityResult with request code 1.
                Intent intent2 = new Intent(this,SelectAddressActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("address",action.getLocationName());
                bundle2.putString("locationX",action.getLocationX());
                bundle2.putString("locationY",action.getLocationY());
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 1);
                break;
            case R.id.description:
                Intent intent3 = new Intent(this,CollectActionEditDescriptionActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("desc",action.getDescription());
                intent3.putExtras(bundle3);
                startActivityForResult(intent3, 1);
                break;
            case R.id.doaction:
                // Turning the action into a reminder clears context, description, location and
                // perspective, so the saved reminder carries none of them.
                if(type == 4){
                    action.setContextId("0");
                    action.setDescription("");
                    action.setLocationName("");
                    action.setLocationX("");
                    action.setLocationY("");
                    action.setPerspectiveId(0);
                }
                // The type and times chosen with setremind or setaction are saved with the action.
                action.setType(type);
                // The times chosen with the setremind or setaction clicks reach the bean only at
                // this point.
                action.setStartTime(starttime);
                action.setDueTime(duetime);
                action.setRemindTime(remindTime);
                way = 2;
                doaction();
                break;
            case R.id.edit:
                // The current bean is saved and synced with op "2" before the full edit screen
                // opens. A result of 1 from that screen reloads the action through getView.
                action.setOp("2");
                SQL.getInstance().updateAction(action);
                if(NetUtil.getNetWorkStart(this)==1){
                    SyncBean syncBean = new SyncBean();
                    action.setRoute("api/syncAction");
                    syncBean.setDataArr(action.toString());
                    syncBean.setUserId(UserSharedPreferences.getString("UserId"));
                    syncBean.setType(4);
                    SQL.getInstance().insertSyncBean(syncBean);
                }else{
                    BaseNetService.syncAction(action.toString(), new MyObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            action.setRoute("api/syncAction");
                            SQL.getInstance().insertSyncBean(action.toString(), 4);
                        }

                        @Override
                        public void onNext(ResultEntity<String> entity) {
                            if(!entity.isOk()){
                                if(entity.getCode() == 404){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity2.this).setMessage(entity.getMsg())
                                            .setPositiveButton("确定", null);
                                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            UserSharedPreferences.saveString("token","gengyun");
                                            Intent intent = new Intent(CollectActivity2.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    builder.show();
                                }else{
                                    ToastUtil.showShort(entity.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }
                Intent i = new Intent(this,ActionsxActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("actionid",String.valueOf(action.getId()));
                bundle.putString("idlocal",String.valueOf(action.getId_Local()));
                bundle.putString("starttime",String.valueOf(starttime));
                bundle.putString("duetime",String.valueOf(duetime));
                // The working type and times are passed instead of the bean's fields, so an
                // unsaved switch to reminder mode carries over to the edit screen.
                bundle.putString("type",String.valueOf(type));
                bundle.putLong("remindTime",remindTime);
                bundle.putString("repeatno","0");
                bundle.putString("from","");
                i.putExtras(bundle);
                startActivityForResult(i, 1);
                break;
            case R.id.addnextaction:
                // The add button is swapped for the input row and the keyboard is forced open.
                // Losing focus or pressing Enter later commits the text.
                addnextaction.setVisibility(View.GONE);
                nextaction.setVisibility(View.VISIBLE);
                nextactionname.setFocusable(true);//设置输入框可聚集
                nextactionname.setCursorVisible(true);//显示光标
                nextactionname.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null){
                    imm.showSoftInput(nextactionname, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.setaction:
                // Switching back to a normal action restores the type to 0 and reloads the bean's
                // own times, discarding the values that setremind filled in.
                type = 0;
                starttime = action.getStartTime();
                duetime = action.getDueTime();
                remindTime = action.getRemindTime();
                setView();
                break;
            case R.id.setremind:
                // An action with sub-actions cannot become a reminder; the click stops here before
                // any field changes.
                if(actionSubBeanList.size()>0){
                    ToastUtil.showShort("此行动含有子行动，不能转为提醒！");
                    return;
                }
                type = 4;
                if(starttime == 0){
                    // A missing start time is set to the next half-hour boundary of epoch seconds.
                    // For example, 1,000,000,000 / 60 / 30 = 555,555, plus 1, times 1800 gives
                    // 1,000,000,800.
                    starttime = (System.currentTimeMillis()/1000/60/30+1)*30*60;
                }
                // Reminders have no due time. A missing remind offset defaults to 600 seconds,
                // which setView shows as 10 minutes.
                duetime = 0;
                if(remindTime == 0){
                    remindTime = 60*10;
                }
                setView();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back marks result 1 and finishes, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each time row is hidden when its value is 0. timeimg2 is shown only when the start row is
     * hidden, so at most one clock icon appears.
     */
    private void setTime() {

        if (starttime == 0) {
            stime.setVisibility(View.GONE);
        } else {
            stime.setVisibility(View.VISIBLE);
            timeimg1.setVisibility(View.VISIBLE);
            Date startDate = new Date(starttime * 1000);
            // The format is year-month-day without padding, then a padded time and the week name,
            // for example "2024-3-5 09:05" followed by the weeks entry chosen by DataUtil.getWeek.
            String stimes = (startDate.getYear() + 1900) + "-" + (startDate.getMonth() + 1) + "-" + startDate.getDate() + " " + getCountName(startDate.getHours()) + ":" + getCountName(startDate.getMinutes());
            this.stimel.setText(stimes + " " + weeks[DataUtil.getWeek(starttime*1000)]);
        }
        if (duetime == 0) {
            dtime.setVisibility(View.GONE);
        } else {
            dtime.setVisibility(View.VISIBLE);
            if (stime.getVisibility() == View.VISIBLE) {
                timeimg2.setVisibility(View.GONE);
            } else {
                timeimg2.setVisibility(View.VISIBLE);
            }
            Date dueDate = new Date(duetime * 1000);
            String dtimes = (dueDate.getYear() + 1900) + "-" + (dueDate.getMonth() + 1) + "-" + dueDate.getDate() + " " + getCountName(dueDate.getHours()) + ":" + getCountName(dueDate.getMinutes());
            this.dtimel.setText(dtimes + " " + weeks[DataUtil.getWeek(duetime*1000)]);
        }
    }

    /**
     * Formats epoch seconds as "yyyy-MM-dd HH:mm", or as lunar year, month and day names followed
     * by the time when sfnls is 1. Callers keep only the text before the first space.
     */
    public String changeTime(long duetime,int sfnls) {
        String month="";
        String date ="";
        String days ="";
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(duetime * 1000);
        // Minutes are rounded up to a multiple of five by adding to the Calendar, which carries
        // into the hour or day. For example, 10:58 becomes 11:00 and 23:57 becomes 00:00 of the
        // next day.
        if (instance.get(Calendar.MINUTE) % 5 != 0) instance.add(Calendar.MINUTE, 5 - instance.get(Calendar.MINUTE) % 5);
        long[] times = ChinaDate.calElement(
                instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1,
                instance.get(Calendar.DAY_OF_MONTH));
        // The lunar elements are computed from the already rounded solar date. Index 6 is read as
        // the leap-month flag, and indices 0, 1 and 2 feed the year, month and day text.
        boolean isLeap = ((int) times[6]) != 0;
        StringBuffer buffer = new StringBuffer();
        if(sfnls==1){
            int [] time = LunarCalendar.lunarToSolar(instance.get(Calendar.YEAR),
                    instance.get(Calendar.MONTH) + 1,
                    instance.get(Calendar.DAY_OF_MONTH),isLeap);
            // A flag of 1 puts the leap prefix before the lunar month name.
            if((int)times[6]==1){
                month = "闰"+Util.getLunarNameOfMonth((int) times[1])+getResources().
                        getString(R.string.mouth);
            }else{
                month = Util.getLunarNameOfMonth((int) times[1])+getResources().
                        getString(R.string.mouth);
            }
            date = (int) times[0]+getResources().getString(R.string.year);
            days = Util.getLunarNameOfDay((int) times[2]);
            buffer.append(String.format("%d-%02d-%02d", time[0],
                    time[1], time[2]));
        }else{
            buffer.append(String.format("%d-%02d-%02d", instance.get(Calendar.YEAR),
                    (instance.get(Calendar.MONTH) + 1), instance.get(Calendar.DAY_OF_MONTH)));
        }
        buffer.append(" ");
        String shi = "";
        if (instance.get(Calendar.HOUR_OF_DAY) < 10) {
            buffer.append("0");
            buffer.append(instance.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            shi = "0"+instance.get(Calendar.HOUR_OF_DAY)+":";
        } else {
            buffer.append(instance.get(Calendar.HOUR_OF_DAY));
            buffer.append(":");
            shi = instance.get(Calendar.HOUR_OF_DAY)+":";
        }
        // After the rounding above, f is a multiple of five, so s is f/5. For example, 35 minutes
        // gives index 7, "35".
        int f = instance.get(Calendar.MINUTE);
        int s = 0;
        if(f%5==0){
            s = f/5;
        }else{
            s = f/5+1;
        }
        // Minutes 56 to 59 were already rounded up into the next hour above, so s stays below 12.
        if(s==12){
            s = 0;
        }
        buffer.append(minuts[s]);
        // The lunar form is built from the year, month and day strings plus the padded hour prefix
        // and the minute label. The solar form returns the buffer.
        if(sfnls==1){
            return date+month+days+" "+shi+minuts[s];
        }else{
            return buffer.toString();
        }
    }
    /**
     * Turns a cycle code ("" none, "d" days, "w" weeks, "m" months, "y" years), its interval n and
     * its weekday or month-end detail into display text. An n of 0 or 1 counts as every single
     * unit. Unknown codes are returned unchanged.
     */
    public String ChangeCycle(String str, int n, String cycles) {
        if(str.equals("")){
            str = getResources().getString(R.string.norepeat);
        }else if (str.equals("d")) {
            if (n == 0 || n == 1) {
                str = getResources().getString(R.string.everyday);
            } else {
                str = getResources().getString(R.string.every)+n+getResources().getString(R.string.day)+
                        getResources().getString(R.string.repeat);
            }
        } else if (str.equals("w")) {
            if ((n == 0 || n == 1)) {
                // Weekdays are stored as digits 0 to 6, each followed by "|". In this branch they
                // are converted only when a "|" appears after the first character; any other value
                // gives an empty list.
                if (!cycles.equals("") && !cycles.equals(null) && !cycles.equals("-1")) {
                    if(cycles.indexOf("|")>0){
                        cycles = cycles.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二")
                                .replaceAll("3", "周三").replaceAll("4", "周四").replaceAll(
                                        "5", "周五").replaceAll("6", "周六")
                                .replaceAll("\\|", ",");
                        // The trailing separator becomes a comma and is cut off. For example,
                        // "1|3|" becomes "周一,周三,", then "周一,周三".
                        cycles = cycles.substring(0, cycles.length() - 1);
                    } else {
                        cycles = "";
                    }
                }
                str = "每周重复     " + cycles;
            } else {
                if (!cycles.equals("") && !cycles.equals(null) && !cycles.equals("-1")) {
                    cycles = cycles.replaceAll("0", "周日").replaceAll("1", "周一").replaceAll("2", "周二")
                            .replaceAll("3", "周三").replaceAll("4", "周四").replaceAll("5", "周五")
                            .replaceAll("6", "周六").replaceAll("\\|", ",");
                    cycles = cycles.substring(0, cycles.length() - 1);
                }
                str = "每" + n + "周重复 " + cycles;
            }
        } else if (str.equals("m")) {
            if ((n == 0 || n == 1)) {
                // The lunar flag is read from the field set in setView, not from the arguments.
                if (sfnls == 1) {
                    str = "农历每月";
                } else {
                    // A detail of "-1" selects the month-end wording, for both monthly and
                    // every-n-months cycles.
                    if (cycles.equals("-1")) {
                        str = "每月    月底重复";
                    } else {
                        str = "每月";
                    }
                }
            } else {
                if (cycles.equals("-1")) {
                    str = "每" + n + "月    月底重复";
                } else {
                    str = "每" + n + "月重复";
                }
            }
        } else if (str.equals("y")) {
            if ((n == 0 || n == 1)) {
                if (sfnls == 1) {
                    str = "农历每年";
                } else {
                    str = "每年";
                }
            } else {
                str = "每" + n + "年重复";
            }
        }
        return str;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String str = nextactionname.getText().toString().trim();
            if(!"".equals(str)){
                ActionSubBean actionSubBean = new ActionSubBean();
                actionSubBean.setName(nextactionname.getText().toString());
                insertAction(actionSubBean);
            }
            nextactionname.setText("");
            return true;
        }
        return false;
    }



    /**
     * 调用网络接口新建下级活动，并做处理
     * @param actionSubBean 下级活动参数
     */
    private void insertAction(final ActionSubBean actionSubBean) {
        // The local id is the current time in whole seconds, so two sub-actions created within the
        // same second get the same value. The parent link uses the server id of the action.
        actionSubBean.setId_Local(System.currentTimeMillis() / 1000);
        actionSubBean.setActionId(String.valueOf(action.getId()));
        actionSubBean.setStartTime("0");
        actionSubBean.setDueTime("0");
        actionSubBean.setDurationTime("0");
        actionSubBean.setDescription("");
        actionSubBean.setOp("22");
        actionSubBean.setUserId(UserSharedPreferences.getString("UserId"));
        actionSubBean.setStatus(0);
        // When getNetWorkStart returns 1, the sub-action is stored locally and queued as a type 6
        // sync, and the list is reloaded at once.
        if (NetUtil.getNetWorkStart(this) == 1) {
            SQL.getInstance().insertActionSub(actionSubBean);
            SyncBean syncBean = new SyncBean();
            actionSubBean.setRoute("api/syncAction");
            syncBean.setDataArr(actionSubBean.toString());
            syncBean.setUserId(UserSharedPreferences.getString("UserId"));
            syncBean.setType(6);
            SQL.getInstance().insertSyncBean(syncBean);
            actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
            sortActionSubBeanList();
            nextactionname.setText("");
        } else {
            // When sending, the local insert happens only in onError, together with queueing. On
            // success, the reply's data is handed to DoSync.doSync, and onCompleted then reloads
            // the list from the database.
            BaseNetService.syncAction(actionSubBean.toString(), new MyObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    SQL.getInstance().insertActionSub(actionSubBean);
                    actionSubBean.setRoute("api/syncAction");
                    SQL.getInstance().insertSyncBean(actionSubBean.toString(), 6);
                    actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                    sortActionSubBeanList();
                    nextactionname.setText("");
                }

                @Override
                public void onNext(ResultEntity<String> entity) {
                    // The reply body is parsed twice: first into SyncDataBean, then its inner data
                    // string is parsed again before DoSync receives it.
                    SyncDataBean syncDataBean = JSON.parseObject(entity.getData(), SyncDataBean.class);
                    DoSync.doSync(JSON.parseObject(syncDataBean.getData(), String.class));
                }

                @Override
                public void onCompleted() {
                    actionSubBeanList = SQL.getInstance().getActionSubList(action.getId());
                    sortActionSubBeanList();
                    nextactionname.setText("");
                }
            });
        }
    }

    /**
     * 响应软件盘外，点击事件任意位置自动隐藏软键盘
     */
    EditText editText = null;
    /**
     * On each touch-down, an EditText that holds focus and is touched outside its bounds loses
     * focus, and the keyboard is hidden. Losing focus on nextactionname commits its text through
     * the focus listener set in setOnClickListener.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        //获得当前得到焦点的View
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The cursor is hidden before focus is cleared, so the field does not show a
                    // cursor after losing focus.
                    editText = (EditText)v;
                    editText.setCursorVisible(false);
                    if(editText != null){
                        editText.clearFocus();
                    }
                }
            }
            // Touch-down events continue through the normal activity dispatch after the keyboard
            // check. Other events go straight to the window, and to onTouchEvent only when the
            // window does not consume them.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. A non-EditText or null view returns false, so the keyboard is left alone.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            editText = (EditText)v;
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The left, right, top and bottom edges are tested.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY()<bottom){
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    /**
     * 排序，把已完成的置于列表的最底部
     */
    private void sortActionSubBeanList() {
        // Orders by status ascending, then by id ascending, so items with a higher status sink to
        // the bottom. For example, (0, id 7) comes before (9, id 3). nextActionAdapter must
        // already exist, which setView ensures only for non-repeating actions.
        Collections.sort(actionSubBeanList, new Comparator<ActionSubBean>() {
            @Override
            public int compare(ActionSubBean o1, ActionSubBean o2) {
                if (o1.getStatus() > o2.getStatus()){
                    return 1;
                }else if (o1.getStatus() == o2.getStatus()){
                    if (o1.getId() > o2.getId()){
                        return 1;
                    }else if (o1.getId() < o2.getId()){
                        return -1;
                    }else {
                        return 0;
                    }
                }else {
                    return -1;
                }
            }
        });
        // The adapter receives the sorted list, and the redraw is posted through the handler with
        // message 5 instead of being called directly.
        nextActionAdapter.setActionSubBeanList(actionSubBeanList);
        Message message1 = new Message();
        message1.what = 5;
        handler.sendMessage(message1);
    }
}
