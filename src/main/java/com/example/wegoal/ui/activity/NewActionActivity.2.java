package com.example.wegoal.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.example.wegoal.utils.CenterDialogGeneral;
import com.example.wegoal.utils.CenterDialogMultiSelect;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.CustomDialog;
import com.example.wegoal.utils.NetUtil;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.preferences.SQLSharePreferences;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Screen for creating a new action: its name, times, repeats, reminders and contexts.
 */
public class NewActionActivity extends AppCompatActivity {
    private RecognizerDialog mIatDialog;
    private TextView tv_zdy;
    private ImageView im_jt1;
    private ImageView im_jt2;
    private ImageView im_mt1;
    private ImageView im_mt2;
    private Spinner num;
    private Spinner num2;
    private String projectid = "0";
    private String contactid = "0";
    private String desc = "";
    /**
     * These four are static: every instance of this screen shares them, and they outlive each one.
     */
    private static long sjc_kaishi;
    private static long sjc_jiezhi;
    private static long sjc_kaishiall;
    private static long sjc_jiezhiall;
    private String kaishih = "0";
    private String type = "0";
    private String chongfuh = "";
    private String jiezhih = "0";
    private int sfnls = 0;
    private boolean kgzt = false;
    private String kaishinh = "";
    private String jiezhinh = "";
    private String[] weeks;
    private boolean run = false;
    private TextView tv_kaishi;
    private RelativeLayout kaishi;
    private RelativeLayout quantian;
    private TextView tv_jiezhi;
    private RelativeLayout jiezhi;
    private TextView tv_cxsj;
    private RelativeLayout cxsj1;
    private RelativeLayout tixing;
    private TextView tv_tixing;
    private RelativeLayout chongfu;
    private TextView tv_chongfu;
    private EditText actionname;
    private ImageView voice;
    private RelativeLayout rel_delete;
    private RelativeLayout rel_delete1;
    private RelativeLayout rel_delete2;
    private RelativeLayout rel_delete3;
    private RelativeLayout rel_delete4;
    /**
     * The time pickers' minute value is used as an index into this array, so it must stay in
     * 0..11. Each entry is its index times 5.
     */
    private String[] minuts = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private String[] dayNames;
    /**
     * action is static as well. The background thread and the network callbacks still read it
     * after finish().
     */
    private static ActionBean action;
    private RelativeLayout rel_voice;
    private RelativeLayout jt;
    private RelativeLayout mt;
    private RelativeLayout zdy;
    private String kaishiallh = "0";
    private String jiezhiallh = "0";
    private String kaishiallnh = "";
    private String jiezhiallnh = "";
    private RelativeLayout rbusy;
    private TextView busy_value;
    private CenterDialogGeneral centerDialogBusy;
    private CenterDialogGeneral centerDialogRemind;
    private CenterDialogGeneral centerDialogRepeat;
    private CenterDialogGeneral centerDialogRepeatDue;
    private CenterDialogGeneral centerDialogCffrom;
    private CenterDialogMultiSelect centerDialogFocusContext;
    /**
     * Public static choices, read by the dismiss listeners after each dialog closes.
     * position_tixing 2 matches the default tixingh "600".
     */
    public static int busy;
    public static String contextid = "0";
    public static int repeat;
    public static int position_chongfufinish;
    public static int position_tixing = 2;
    public static int position_cffrom;
    private String[] busystr;
    private String[] remindstr;
    private String[] repeatdata;
    private String[] repeatdata2;
    private String[] repeatdatafinish;
    private ImageView back;
    private ImageView collectbox_switch;
    private LinearLayout createaction_qt;
    private LinearLayout createaction_cf;
    private RelativeLayout finish;
    private RelativeLayout cfjiezhi;
    private TextView tv_cfjiezhi;
    private RelativeLayout choosecontext;
    private RelativeLayout chooseadd;
    private RelativeLayout description;
    private RelativeLayout choosepic;
    private RelativeLayout choosecontact;
    /**
     * These three arrays are filled together from the same context list, so one index gives the
     * name, id and description of the same context.
     */
    private TextView choosecontexttext;
    private String[] focuscontextstr;
    private String[] focuscontextidstr;
    private String[] focuscontextlocationstr;
    private TextView nong1;
    private TextView nong2;
    private View weituoline;
    private String repeat_every = "0";
    /**
     * cxsj_zh is the duration in seconds; 0 means none.
     */
    private long cxsj_zh = 0L;
    private long position_chongfu = 10000L;
    private long sjc_jiezhi_repeat = 0L;
    private String repeat_week = "";
    /**
     * "-1" is also the value the repeat-end dialog's first option sets, meaning no repeat end.
     */
    private String Repeat_num = "-1";
    private String clearh = "0";
    /**
     * tixingh is seconds before the start. "600" is 10 minutes, the entry at position_tixing 2.
     */
    private String tixingh = "600";
    private LinearLayout cfzj;
    private int qttq1 = 0;
    private int qttq2 = 0;
    private String qttqxs1 = "";
    private String qttqxs2 = "";
    private CharSequence temp;
    private Toast mToast;
    private String repeat_from = "0";
    private int[] listens = new int[0];
    private SpeechRecognizer mIat;
    private long local = 0L;
    /**
     * init wires every listener. It calls setOnDismissListener on centerDialogBusy,
     * centerDialogRepeatDue and centerDialogCffrom directly and reads type once, so those three
     * dialogs and type must be set before it runs.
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
                // The contexts are reloaded on each press, so the dialog lists what is stored now.
                List<ContextBean> list = SQL.getInstance().selectAllContexts();
                focuscontextstr = new String[list.size()];
                focuscontextidstr = new String[list.size()];
                focuscontextlocationstr = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    focuscontextstr[i] = list.get(i).getContextName();
                    focuscontextidstr[i] = String.valueOf(list.get(i).getId());
                    focuscontextlocationstr[i] = list.get(i).getDescription();
                }
                // The current contextid is passed in as the selection, and the dismiss listener
                // rebuilds the label from contextid afterwards.
                centerDialogFocusContext = new CenterDialogMultiSelect(NewActionActivity.this, R.layout.multiselect_item, new int[]{R.id.ok, R.id.cancel},contextid, focuscontextidstr, focuscontextstr, focuscontextlocationstr, 3);
                centerDialogFocusContext.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // contextid is a comma-separated id list. Splitting "" gives one empty
                        // element, which leaves the label empty. An id whose lookup fails with a
                        // NullPointerException is skipped.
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
                // All four screens started from these rows use request code 1, so the request code
                // alone cannot tell which one returned.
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
                // contactid starts as "0", which is not empty, so the action's own contact id is
                // used only after contactid has become "".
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
                // Config.actionBean gets a reference to the same ActionBean, not a copy, so
                // changes made through it are seen here.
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
                // An empty desc falls back to the action's stored description.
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
                // With the all-day switch on, the day bounds replace the timed start and deadline
                // before any check. Validation and the saved times both use them.
                if (kgzt) {
                    sjc_kaishi = sjc_kaishiall;
                    sjc_jiezhi = sjc_jiezhiall;
                    changestarttime();
                    changeduetime();
                }
                // Selected images are cleared on every press, even when a check below rejects the
                // input.
                Bimp.tempSelectBitmap.clear();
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
                        if (sjc_kaishi == 0) {
                            if (Integer.parseInt(tixingh) > 0) {
                                SettingState = true;
                            }
                        } else {
                            // tixingh is seconds before the start, and 1 stands for "at start", so
                            // only values above 1 are checked. A start at 10:00 with 600 warns
                            // once now is 09:50 or later. The warning does not stop the save.
                            if (Integer.parseInt(tixingh) > 1 && sjc_kaishi - Integer.parseInt(tixingh) <= System.currentTimeMillis() / 1000) {
                                SettingState = true;
                            }
                        }
                    }
                    if (SettingState) {
                        ToastUtil.showLong("\u8bbe\u7f6e\u7684\u63d0\u9192\u65f6\u95f4\u5df2\u8fc7\uff01");
                    }

                    // projectid "0" means no project, which skips the project contact lookup
                    // below.
                    action.setProjectId(Integer.parseInt(projectid));
                    action.setContextId(contextid);

                    // Only a one-off action keeps contacts. A repeating one is saved with an empty
                    // contact id, which matches the contact row being hidden once a repeat is
                    // chosen.
                    if ("".equals(chongfuh)) {
                        if (action.getProjectId() != 0) {
                            // The project's contact ids lose one leading and one trailing comma,
                            // so ",5,9," becomes "5,9". At most one comma is removed at each end.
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
                        // The same trimming is applied to contactid, and the trimmed value is
                        // written back to the field.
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
                        action.setContactId("");
                    }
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
                    // A repeating action starts at its first occurrence: the next start and
                    // deadline equal the entered ones, and the count is 1.
                    if(!"".equals(chongfuh)){
                        action.setNextStartTime(action.getStartTime());
                        action.setNextDueTime(action.getDueTime());
                        action.setNextCount(1L);
                    }
                    action.setRepeat_every(Integer.parseInt(repeat_every));
                    // A weekly repeat with no chosen weekday takes the weekday of the start, or of
                    // the deadline when there is no start. Times are held in seconds, hence the ×
                    // 1000.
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
                    // The stored UserId must be a numeric string; Long.parseLong throws otherwise,
                    // and nothing is saved.
                    action.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                    // local keeps the insert time in seconds. The server reply uses it later to
                    // find the stored row.
                    local = System.currentTimeMillis() / 1000;
                    action.setId_Local(System.currentTimeMillis() / 1000);
                    action.setCreateTimeLocal(System.currentTimeMillis() / 1000);
                    action.setStatus(0);
                    action.setRemind(0);
                    // The action is stored before the background thread starts, because that
                    // thread reads getId() and getId_Local() for the schedule item.
                    SQL.getInstance().insertAction(action);
                    // The schedule work runs off the main thread, and nothing below waits for it
                    // before finish().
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
                                if (action.getStartTime()!=0){
                                    // The schedule item is keyed by the start, or by the deadline
                                    // when there is no start. Both are held in seconds and passed
                                    // in milliseconds.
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
                                // With a project, the item is shown when the project's display
                                // value is "0" or "2". Without one, it is shown when the stored
                                // action-other status is "0".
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

                    // op and route are set only after the first local insert. They reach the sync
                    // payload and the second insert below, but not the first.
                    action.setOp("1");
                    action.setRoute("api/syncAction");
                    // The payload is built by parsing action.toString(), so that must produce a
                    // JSON object. The user name is added on top of it.
                    JSONObject json_scheduleBean = JSONObject.parseObject(action.toString());
                    json_scheduleBean.put("UserName", UserSharedPreferences.getString("name"));
                    // When getNetWorkStart returns 1, the action is stored again and the payload
                    // is queued as a SyncBean of type 4. Otherwise it is sent at once with
                    // syncAction.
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

                                // The reply's data is a JSON string for SyncDataBean, whose own
                                // data holds the ActionBean. Its server id and create time are
                                // written to the row identified by local.
                                if (stringResultEntity.isOk()) {
                                    ActionBean bean = (ActionBean) JSON.parseObject(
                                            JSON.parseObject(stringResultEntity.getData(), SyncDataBean.class).getData(), ActionBean.class);
                                    SQL.getInstance().updateAcrion(bean.getId(), bean.getCreateTime(),
                                            local);
                                } else {
                                    // Code 404 shows the server message. Closing that dialog
                                    // overwrites the stored token with a fixed value and opens the
                                    // login screen.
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
                                        // Any other failure only shows the server message, and the
                                        // locally stored action stays as it is.
                                        ToastUtil.showShort(stringResultEntity.getMsg());
                                    }

                                }
                            }

                            // Errors are ignored, so the server id and create time from a reply
                            // are never written for this action.
                            @Override
                            public void onError(Throwable e) {

                            }

                        });
                    }

                    new OtherFragment().changeList();
                    new HomeFragment().changeList();
                    finish();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.filedata = "";
                NewActionActivity.this.finish();
            }
        });
        collectbox_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kgzt true shows the all-day panel and hides the timed one. Switching back shows
                // the repeat row only when a start time is set.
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
        // These set each delete button's starting visibility from the text present when init runs.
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
        actionname.addTextChangedListener(watcher);//Modify the name of the event
        actionname.requestFocus();
        if (actionname.getText().toString().equals("") || actionname.getText().toString().equals(null)) {
            rel_delete.setVisibility(View.GONE);
            rel_voice.setVisibility(View.VISIBLE);
        } else {
            rel_delete.setVisibility(View.VISIBLE);
            rel_voice.setVisibility(View.GONE);
        }
        // Returning false lets the EditText handle the touch as usual after focus is requested.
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
        // mInitListener is shared by the recognizer and its dialog, so a failed start of either is
        // reported with its code.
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
                // Clearing the start also hides the reminder row. kaishih becomes "" rather than
                // "0", and the start dialog treats both as unset.
                tv_kaishi.setText("");//Delete the start time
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
                sjc_jiezhi = 0;
                // jiezhih becomes "", which the end dialog also treats as unset.
                jiezhih = "";
                rel_delete2.setVisibility(View.GONE);
            }
        });
        rel_delete3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cxsj.setText("");//Delete the duration
                // A zero duration means the next start choice takes the default from the settings
                // again.
                cxsj_zh = 0;
                rel_delete3.setVisibility(View.GONE);
            }
        });
        rel_delete4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_cfjiezhi.setText("");//Delete the repeat end
                // sjc_jiezhi_repeat of 0 means no repeat end date for the checks run on save.
                sjc_jiezhi_repeat = 0;
                Repeat_num = "0";
                rel_delete4.setVisibility(View.GONE);
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {// Speech to text
            @Override
            public void onClick(View v) {
                FlowerCollector.onEvent(NewActionActivity.this, "iat_recognize");
                actionname.setText("");// Delete the name of the event
                // Earlier recognition results are dropped, so a new session starts from an empty
                // name.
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
                // Once set, kaishih holds "yyyy-MM-dd HH:mm". "0" before any choice and "" after
                // the start is cleared both open the dialog on the current date and time.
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
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so todayIs is 0..6 with
                    // Sunday at 0. dayNames must be ordered the same way.
                    int todayIs = goal1.get(Calendar.DAY_OF_WEEK) - 1;
                    if (todayIs < 0) {
                        todayIs = 0;
                    }
                    // In lunar mode the picker is filled from ChinaDate.calElement, whose elements
                    // 0, 1 and 2 are year, month and day. Element 6 equal to 1 adds the extra
                    // month prefix to the label.
                    if (sfnls == 1) {
                        nl_switch1.setImageResource(R.mipmap.switch_on);
                        long[] lunar = ChinaDate.calElement(Integer.parseInt((r.split("-"))[0]), Integer.parseInt((r.split("-"))[1]), Integer.parseInt((r.split("-"))[2]));
                        // DatePicker months are 0-based, hence the − 1 here and the + 1 wherever
                        // the picker is read.
                        datePicker.init((int) lunar[0], (int) lunar[1] - 1, (int) lunar[2], null);
                        // The start label is redrawn from the stored text and sjc_kaishi when the
                        // dialog opens, before any new choice is made.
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

                // The date was first set with a null listener, so the setup above fires nothing.
                // This second init, with the same date, only attaches the label listener.
                datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuffer sb22;
                        // In lunar mode the picker's values are lunar, so they are converted to
                        // Gregorian before the weekday is worked out.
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
                // Toggling flips sfnls for the whole screen, so the end-date and custom-day
                // dialogs open in the same mode. The picker's date is converted in place, and run
                // keeps element 6 of the lunar date for converting back with lunarToSolar.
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
                        // init() with a null listener dropped the change listener during the
                        // conversion, so it is attached again here.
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

                if (!kaishih.equals("0") && !kaishih.equals("") && !kaishih.equals(null)) {
                    String r = kaishih.split(" ")[1];
                    String[] timeParts = r.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(timeParts[0]));
                    // Minutes above 55 round up to the next full hour with minute 0, so 14:57
                    // opens as 15:00. All other minutes go through changeminute.
                    if (Integer.parseInt(timeParts[1]) > 55 && Integer.parseInt(timeParts[1]) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(Integer.parseInt(timeParts[0]) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(Integer.parseInt(timeParts[1])));
                    }
                } else {
                    timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                    // Calendar.MINUTE runs 0..59, so this branch covers 56 to 59.
                    if (cal.get(Calendar.MINUTE) > 55 && cal.get(Calendar.MINUTE) <= 60) {
                        timePicker.setCurrentMinute(0);
                        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(cal.get(Calendar.MINUTE)));
                    }

                }

                setNumberPickerTextSize(timePicker);

                builder.setTitle(getResources().getString(R.string.settingstarttime));// "Settings for start time"
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No duration yet: take the default duration from the settings
                        if (cxsj_zh == 0) {
                            // With no duration yet, the ACTIONDURATIONTIME setting supplies one.
                            // "1" to "6" give 15, 30, 45, 60, 90 and 120 minutes, while "0" or any
                            // other value leaves 0. "5", for example, gives 5400 s.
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
                            // The label is in minutes, so 5400 s reads as 90.
                            tv_cxsj.setText((cxsj_zh / 60) + getResources().getString(R.string.minute));//Modify the duration
                        }

                        StringBuffer sb2222;
                        // In lunar mode the picker holds lunar values. They are converted to the
                        // Gregorian date first, so kaishih always holds a Gregorian "yyyy-MM-dd
                        // HH:mm".
                        if (sfnls == 1) {
                            int[] greg = LunarCalendar.lunarToSolar(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), run);
                            sb2222 = new StringBuffer();
                            sb2222.append(String.format("%d-%02d-%02d", greg[0], greg[1], greg[2]));

                        } else {
                            sb2222 = new StringBuffer();
                            sb2222.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));

                        }
                        sb2222.append(" ");
                        // The hour is padded to two digits. The minute is looked up in minuts
                        // using the picker's minute value as an index, so 6 gives "30".
                        if (timePicker.getCurrentHour() < 10) {
                            sb2222.append("0");
                            sb2222.append(timePicker.getCurrentHour());
                            sb2222.append(":");
                        } else {
                            sb2222.append(timePicker.getCurrentHour());
                            sb2222.append(":");
                        }
                        sb2222.append(minuts[timePicker.getCurrentMinute()]);
                        kaishih = sb2222.toString();
                        // type "1" hides the reminder and repeat rows, even with a start time set.
                        if (type.equals("1")) {
                            tixing.setVisibility(View.GONE);
                            chongfu.setVisibility(View.GONE);
                        } else {
                            tixing.setVisibility(View.VISIBLE);
                            chongfu.setVisibility(View.VISIBLE);
                        }
                        sjc_kaishi = changetime(kaishih);//String to the timestamp of long
                        changestarttime();
                        if (cxsj_zh != 0) {
                            // A set duration moves the deadline with the start, so start + 5400
                            // puts it 90 minutes later. A zero duration keeps whatever deadline
                            // was there.
                            sjc_jiezhi = sjc_kaishi + (int) cxsj_zh;
                        }
                        // Modify the end time of the event
                        changeduetime();
                        // Adjust the reminder to the new start time
                        int time_current = (int) (System.currentTimeMillis() / 1000);
                        // The reminder is moved only while it is "none". More than 600 s to the
                        // start gives 10 minutes before, more than 1 s gives a reminder at the
                        // start, and otherwise it stays none. With the start 300 s away it becomes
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
                // The end dialog opens like the start dialog: from jiezhih when it is set,
                // otherwise from now. "0" and "" both count as unset.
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
                // Same toggle as in the start dialog. sfnls and run are shared with it, so a
                // change here also affects the start dialog.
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
                        // The null-listener init above removed the change listener, so it is
                        // attached again here.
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

                // The time part of jiezhih is "HH:mm" and is rounded with the same rule as the
                // start time.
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
                        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY) + 1);
                    } else {
                        timePicker.setCurrentMinute(changeminute(cal.get(Calendar.MINUTE)));
                    }
                }


                setNumberPickerTextSize(timePicker);

                builder.setTitle(getResources().getString(R.string.settingduetime));// "Settings for end time"
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb2222;
                        // As with the start, a lunar date is turned into Gregorian before jiezhih
                        // is built.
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
                        if (sfnls == 1) {
                            tv_jiezhi.setText(jiezhinh + " " + weeks[DataUtil.getWeek(sjc_jiezhi * 1000)]);
                        } else {
                            tv_jiezhi.setText(jiezhih + " " + weeks[DataUtil.getWeek(sjc_jiezhi * 1000)]);
                        }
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


        // With type "1" the all-day and repeat rows are hidden, and the today, tomorrow,
        // custom-day, reminder, repeat and repeat-end listeners are never attached.
        if (type.equals("1")) {
            quantian.setVisibility(View.GONE);
            chongfu.setVisibility(View.GONE);
        } else {
            quantian.setVisibility(View.VISIBLE);
            //Set today
            jt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    im_jt1.setVisibility(View.GONE);
                    im_jt2.setVisibility(View.VISIBLE);
                    im_mt1.setVisibility(View.VISIBLE);
                    im_mt2.setVisibility(View.GONE);
                    tv_zdy.setText(getResources().getString(R.string.zdy));
                    chongfu.setVisibility(View.VISIBLE);
                    // Today as an all-day span runs from local midnight to midnight + 86399 s. The
                    // formatted strings drop seconds, so the end reads 23:59.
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
                    // Tomorrow runs from midnight + 86400 to midnight + 172799.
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
                    // The custom day picks a date only. The time picker is hidden, and the span is
                    // fixed to 00:00:00 through 23:59:59.
                    timePicker.setVisibility(View.GONE);
                    builder.setContentView(layout);
                    timePicker.setIs24HourView(true);
                    final Calendar cal = Calendar.getInstance();//获取日历实例
                    cal.setTimeInMillis(System.currentTimeMillis());
                    // The dialog opens on the date part of jiezhiallh when one is stored,
                    // otherwise on today.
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
                    // Same toggle as in the other two dialogs, with the same shared sfnls and run.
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
                            // Re-attached for the same reason as in the other dialogs: the init
                            // during conversion passed a null listener.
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
                            String NL_year = "";
                            String NL_month = "";
                            String NL_day = "";
                            StringBuffer sb2;
                            // In lunar mode the lunar year, month and day labels are kept for
                            // display. Outside it they stay empty.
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
                            // Unlike the today and tomorrow strings, these carry seconds: the end
                            // is "yyyy-MM-dd 23:59:59" and the start "yyyy-MM-dd 00:00:00", both
                            // Gregorian.
                            int corrent_Hour = 23;
                            sb2.append(corrent_Hour);
                            sb2.append(":");
                            int corrent_Minute = 59;
                            sb2.append(corrent_Minute);
                            sb2.append(":");
                            sb2.append(corrent_Minute);
                            // jiezhiallnh and kaishiallnh hold only the lunar label. Outside lunar
                            // mode they are just the time of day.
                            jiezhiallnh = NL_year + NL_month + NL_day + " " + "23:59:59";
                            jiezhiallh = sb2.toString();
                            String[] noreal = jiezhiallh.split(" ");
                            String[] noreal2 = jiezhiallnh.split(" ");
                            // Only the date part before the space is shown on the custom-day row.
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
                    String remindstr;
                    // All-day actions take a time-of-day reminder plus an optional number of days
                    // before. Timed actions use the fixed list in the other branch.
                    if (kgzt) {
                        Calendar calendar_sfbxstart = Calendar.getInstance();
                        calendar_sfbxstart.set(Calendar.MILLISECOND, 0);
                        calendar_sfbxstart.set(Calendar.HOUR_OF_DAY, 0);
                        calendar_sfbxstart.set(Calendar.SECOND, 0);
                        calendar_sfbxstart.set(Calendar.MINUTE, 0);
                        // serialNo is today's local midnight in seconds. A start before it offers
                        // only the same-day option.
                        int serialNo = (int) (calendar_sfbxstart.getTimeInMillis() / 1000);
                        if (kgzt) {
                            if (sjc_kaishiall >= serialNo) {
                                // sjc_kszz counts whole days from today's midnight to the all-day
                                // start, and it caps how many "days before" options are offered. 0
                                // or 1 day gives none, 2 days gives 1, 3 days gives 1 and 2, and 8
                                // or more gives 1 to 7.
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

                        // The options built above carry a space on each side, and split(",") keeps
                        // that padding. The selection handler below compares against the same
                        // padded strings, so both places must change together; otherwise no branch
                        // matches and qttq2 stays 0.
                        final String[] num_data2 = remindstr.split(",");
                        AlertDialog dialog3 = new AlertDialog.Builder(NewActionActivity.this).create();
                        dialog3.show();
                        Window window = dialog3.getWindow();
                        window.setContentView(R.layout.remind_dialog2);
                        dialog3.show();
                        dialog3.getWindow().setContentView(R.layout.remind_dialog2);
                        Button wancheng = (Button) window.findViewById(R.id.wancheng);
                        // Clearing FLAG_ALT_FOCUSABLE_IM lets the custom content set on this
                        // window take the soft keyboard.
                        dialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        // Picks from an earlier opening are reset, so only this dialog's choices
                        // are summed.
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
                                qttqxs1 = num_data[position];
                                // qttq1 is the number of seconds from the chosen hour to the end
                                // of that day. 6:00 gives 86400 − 6 × 3600 = 64800, and 9:00 gives
                                // 86400 − 9 × 3600 = 54000.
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
                                // The stored reminder is the sum of both parts, in seconds. "1 day
                                // before" at 8:00 gives 86400 + 57600 = 144000.
                                tixingh = String.valueOf(qttq1 + qttq2);
                                tv_tixing.setText(qttqxs2 + "  " + qttqxs1 + getResources().getString(R.string.remind));
                                dialog3.dismiss();
                            }
                        });

                    } else {
                        if (kgzt) {
                            if (sjc_kaishiall != 0) {
                                int time_current = (int) (System.currentTimeMillis() / 1000);
                                if (sjc_kaishiall - time_current > 0) {
                                    // The nine entries must stay in the order the dismiss switch
                                    // expects: none, at start, 10 min, 30 min, 1 h, 2 h, 1 day, 2
                                    // days, custom. A start in the past, or no start, offers only
                                    // "no reminder".
                                    remindstr = getResources().getString(R.string.noremind) + "," + getResources().getString(R.string.remindstart) + "," + getResources().getString(R.string.before) + "10" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "30" + getResources().getString(R.string.minute) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.hour) + "," + getResources().getString(R.string.before) + "1" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.before) + "2" + getResources().getString(R.string.day) + "," + getResources().getString(R.string.zdy);
                                } else {
                                    remindstr = getResources().getString(R.string.noremind);
                                }
                            } else {
                                remindstr = getResources().getString(R.string.noremind);
                            }
                            // A repeating action always gets the full list, whatever its start.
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
                        NewActionActivity.this.remindstr = remindstr.split(",");
                        // position_tixing is handed in as the current choice and read back in the
                        // dismiss listener below.
                        centerDialogRemind = new CenterDialogGeneral(NewActionActivity.this, R.layout.general_item, listens, String.valueOf(position_tixing), NewActionActivity.this.remindstr, 35);
                        centerDialogRemind.show();
                        centerDialogRemind.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tv_tixing.setText(NewActionActivity.this.remindstr[position_tixing]);
                                // Positions map to seconds before the start: 600 is 10 minutes,
                                // 1800 is 30 minutes, 3600 is one hour, 7200 is two hours, 86400
                                // is one day and 172800 is two days. "1" stands for a reminder at
                                // the start itself, the same value the start-time dialog sets.
                                // Position 8 leaves tixingh to showRemind2.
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
                    // In lunar mode repeatdata2 is used, and only positions 0, 1 and 3 change
                    // chongfuh ("", "m", "y"). Any other position keeps the previous cycle.
                    if (sfnls == 1) {
                        centerDialogRepeat = new CenterDialogGeneral(NewActionActivity.this, R.layout.general_item, listens, String.valueOf(repeat), repeatdata2, 36);
                    } else {
                        centerDialogRepeat = new CenterDialogGeneral(NewActionActivity.this, R.layout.general_item, listens, String.valueOf(repeat), repeatdata, 36);
                    }

                    centerDialogRepeat.show();
                    centerDialogRepeat.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Weekday and interval are reset on every close, so a weekly or custom
                            // choice has to be made again through showRepeat or showRepeat2.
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

                                // Gregorian positions are 0 none, 1 "d", 2 "w" with a weekday
                                // choice, 3 "m" and 4 "y". Position 5 leaves chongfuh to
                                // showRepeat2.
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
                            // Any repeat hides the contact row, because repeating actions are
                            // saved with no contact.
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
                // getCurrentFocus() returns null when nothing has focus. The catch absorbs that,
                // so the dialog still opens.
                try {
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                AlertDialog dialog3 = new AlertDialog.Builder(NewActionActivity.this).create();
                dialog3.show();
                Window window = dialog3.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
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
                String strdur = "\u6301\u7eed\u65f6\u95f4\uff1a";
                // cxsj_zh is seconds and is shown as hours, then leftover minutes. 5400 gives 1
                // and 30, 3600 gives hours only, and 0 shows zero minutes.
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
                addminute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cxsj_zh += 5 * 60;
                        if (sjc_kaishi > 0) {
                            // With a start, the end must stay before DataUtil.timeToNowTime of the
                            // start, in seconds, plus one day. A step that reaches that limit is
                            // taken back.
                            if (sjc_kaishi + cxsj_zh >= DataUtil.timeToNowTime((sjc_kaishi * 1000)) / 1000 + 86400) {
                                cxsj_zh -= 5 * 60;
                            }
                        } else {
                            // Without a start the cap is 86400 s, so 86100 + 300 is refused and
                            // the value stays 86100.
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
                        cxsj_zh -= 5 * 60;
                        // Steps down stop at 0.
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
                            // Same limit as the 5-minute step, here undone in 30-minute units.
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
                            // Same limit again, undone in whole hours.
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
                        String strdur = "";
                        // A zero duration leaves the label empty.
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
                        // Confirming recomputes the deadline: start + duration when both are set,
                        // otherwise 0. This also clears a deadline chosen earlier.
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
                // busy is the static index set by the busy dialog and must stay within busystr.
                busy_value.setText(busystr[busy]);
            }
        });


        centerDialogRepeatDue.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tv_cfjiezhi.setText(repeatdatafinish[position_chongfufinish]);
                // Position 0 means no end (Repeat_num "-1", no date). Position 1 opens
                // showRepeatFinish, and position 2 clears the date and opens showRepeatFinish2.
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
                // The values are copied into action at once, and saving copies them again from the
                // fields.
                action.setRepeat_num(Integer.parseInt(Repeat_num));
                action.setRepeat_Duetime(sjc_jiezhi_repeat);
            }
        });

        centerDialogCffrom.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // position_cffrom becomes repeat_from, which the save parses with
                // Integer.parseInt.
                repeat_from = String.valueOf(position_cffrom);
            }
        });
    }
    /**
     * LinkedHashMap keeps recognition results in arrival order. It is cleared at the start of each
     * voice session.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every result is passed on, not only the one with isLast set.
            printResult(results);

        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

    };

    /**
     * Reports when the speech recognizer failed to initialize.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // 0 means the recognizer started. Any other code is shown together with the message.
            if (code != 0) {
                showTip(getResources().getString(R.string.speak_init_errer)+ code);

            }
        }
    };
}
