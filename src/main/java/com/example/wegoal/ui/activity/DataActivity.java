/*
 * Runs the data-management screen. It shows and toggles the SMS import switch, lets the user
 * rebuild or wipe the account's data, and starts the two calendar activities. A background thread
 * downloads a comma-separated keyword list and passes it to the UI thread through the handler,
 * which fills the keywords array that the SMS import matches against. Rebuilding deletes the local
 * database, reloads every table from the home-index service, rewrites the saved user profile, and
 * then fetches further rows for the ids returned by the SQL getContact queries. Wiping asks the
 * server to delete first and runs the same rebuild only on success.
 */
package com.example.wegoal.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqActionBean;
import com.example.wegoal.net.request.RqDataArrBean3;
import com.example.wegoal.net.request.RqDataArrBean5;
import com.example.wegoal.net.request.RqDataArrBean5Item;
import com.example.wegoal.net.request.RqDeleteBean;
import com.example.wegoal.net.request.RqHomeIndexBean;
import com.example.wegoal.net.response.ReHomeIndexBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.example.wegoal.ui.home.fragment.HomeFragment;
import com.example.wegoal.ui.home.util.DataUtil;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.NetUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.example.wegoal.utils.TextCalendar;
import com.example.wegoal.utils.XmlwebData;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.share.bean.UserBean;
import com.ht.baselib.utils.ToastUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ProjectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each click goes through the single onClick switch below. Keyword fetching and the SMS import
 * share the keywords field, and the rebuild and wipe paths share the one progressDialog.
 */
public class DataActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created lazily by whichever path shows it first, then reused. Both the rebuild and the wipe
     * set its message before showing it, so the text always matches the current operation.
     */
    private ProgressDialog progressDialog;
    private View title;
    private ScrollView scrollView;
    private ImageView smsimg;
    private TextView keyword;
    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs on that thread. This lets the background getView thread hand over text that is then
     * written into a TextView.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is used, and it is sent only by getView. The same string is shown as-is
            // and also split on commas into the array used for matching.
            if(msg.what==1){
                keyword.setText((String)msg.obj);
                keywords=((String)msg.obj).split(",");
            }
        }
    };
    /**
     * The content URI of the device's SMS provider. getSmsFromPhone queries it without a
     * selection, so every message row comes back; the type column later narrows this down.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    /**
     * Stays null until the keyword download finishes and the handler runs. The addsms branch
     * checks for null before importing, because getSmsFromPhone iterates this array without
     * checking it.
     */
    private String[] keywords;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.data);
        initView();
        init();
        // The keyword download is a blocking network call, so it runs off the main thread. Its
        // result comes back only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getView();
            }
        }).start();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        title=findViewById(R.id.title);
        scrollView=(ScrollView) findViewById(R.id.scrll_View);
        smsimg=(ImageView)findViewById(R.id.smsimg);
        keyword=(TextView)findViewById(R.id.keyword);
    }

    /**
     * Besides styling the status bar, this sets the switch image from the saved SMSFLAG
     * preference. Only the exact string "1" counts as on; a missing or other value shows the
     * switch as off.
     */
    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
        if("1".equals(UserSharedPreferences.getString("SMSFLAG"))){
            smsimg.setImageResource(R.mipmap.switch_on);
        }else {
            smsimg.setImageResource(R.mipmap.switch_off);
        }
    }

    /**
     * Any exception from the download is swallowed, which leaves data null, and then nothing is
     * sent. The keywords field then stays null, and the SMS import cannot run.
     */
    private void getView(){
        String data=null;
        try {
            data= XmlwebData.getData("https://app.keywordhost.example/update2/keyword.xml");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A length of at least 2 is required, because the last character is cut off before
        // splitting. For example, "a,b," becomes "a,b", and the handler then yields the keywords
        // {"a","b"}.
        if(data!= null && data.length()>1){
            Message mm =new Message();
            mm.what=1;
            mm.obj=data.substring(0,data.length()-1);
            handler.sendMessage(mm);
        }
    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.reloaddata).setOnClickListener(this);
        findViewById(R.id.calendar).setOnClickListener(this);
        findViewById(R.id.addcalendar).setOnClickListener(this);
        findViewById(R.id.addsms).setOnClickListener(this);
        findViewById(R.id.cleardata).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.reloaddata:
                // The dialog is shown before reloadData starts. reloadData's onError and
                // onCompleted callbacks dismiss it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                }
                progressDialog.setMessage(getString(R.string.repairdata));
                progressDialog.setIndeterminate(true);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                // reloadData returns right after issuing its request, so the Config flags below
                // are set before any data arrives.
                reloadData();
                Config.doAction=true;
                Config.doAction2=true;
                Config.doProject=true;
                Config.doPerspective=true;
                Config.doContext=true;
                break;
            case R.id.back:
                finish();
                break;
            // The flags are set even if the user then cancels the confirmation. deleteAllData runs
            // only from the positive button.
            case R.id.cleardata:
                Config.doAction=true;
                Config.doAction2=true;
                Config.doProject=true;
                Config.doPerspective=true;
                Config.doContext=true;
                new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.suredelete))
                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllData();
                    }
                }).setNegativeButton(getString(R.string.cancal),null).show();
                break;
            case R.id.calendar:
                // TextCalendar.getProject is called with this activity just before
                // CalendarProjectActivity is started.
                TextCalendar.getProject(this);
                startActivity(new Intent(this,CalendarProjectActivity.class));
                Config.doAction=true;
                Config.doAction2=true;
                Config.doProject=true;
                break;
            case R.id.addcalendar:
                intent =new Intent(this,AddCalendarListActivity.class);
                startActivity(intent);
                Config.doAction=true;
                Config.doAction2=true;
                Config.doProject=true;
                break;
            case R.id.addsms:
                    // Turning the switch off only flips the flag. Turning it on saves "1" even
                    // when offline, but the import and the new SMSLASTTIME stamp happen only when
                    // the network check does not report 1 and the keywords have been fetched.
                    if("1".equals(UserSharedPreferences.getString("SMSFLAG"))){
                        smsimg.setImageResource(R.mipmap.switch_off);
                        UserSharedPreferences.saveString("SMSFLAG","0");
                    }else {
                        new AlertDialog.Builder(this).setMessage("请您到手机设置中手动将允许获取通知类短信权限打开").show();
                        smsimg.setImageResource(R.mipmap.switch_on);
                        UserSharedPreferences.saveString("SMSFLAG","1");
                        if(NetUtil.getNetWorkStart(this)==1){
                            ToastUtil.showShort("网络连接失败，请在有网状态下进行此操作！");
                        }else if(keywords!=null){
                            getSmsFromPhone();
                            UserSharedPreferences.saveString("SMSLASTTIME", String.valueOf(System.currentTimeMillis()/1000));
                            new SettingActivity().changeSetting(this,"17");
                        }
                    }
                Config.doAction=true;
                Config.doAction2=true;
                Config.doProject=true;
                // Setting "15" is reported on every toggle, in both directions and whether or not
                // the import ran. Setting "17" above is reported only after an import.
                new SettingActivity().changeSetting(this,"15");
                break;
        }
    }

    //删除全部数据
    private void deleteAllData() {
        // The dialog gets its own message here, even when it already exists from a previous
        // rebuild.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("正在清空数据。。。");
        progressDialog.setIndeterminate(true);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The request carries the saved UserId and op "39". It is sent as the bean's toString text
        // through the preferences endpoint.
        RqDeleteBean rqDeleteBean=new RqDeleteBean();
        rqDeleteBean.setUserId(UserSharedPreferences.getString("UserId"));
        rqDeleteBean.setOp("39");
        BaseNetService.syncPreferencesgeneral(rqDeleteBean.toString(), new MyObserver<String>() {
            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                // Only a successful response starts reloadData. reloadData shows no dialog of its
                // own, so the progress UI for the rebuild depends on this shared progressDialog.
                if (resultEntity.isOk()) {
                    reloadData();
                } else {
                    ToastUtil.showShort(resultEntity.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(getString(R.string.www));
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                UserSharedPreferences.saveString("token","gengyun");
            }
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Turns received SMS messages that contain a downloaded keyword into new action records.
     * Messages older than SMSLASTTIME are skipped. Titles are built from the message text where a
     * known pattern fits. All records are uploaded in one batch, and the server's reply is stored
     * locally. The caller must make sure keywords is non-null.
     */
    public void getSmsFromPhone() {
        // Long.parseLong throws if SMSLASTTIME was never saved or is not numeric, so the import
        // needs a stored numeric value. lastTime is final so the onError callback can restore it.
        final long lastTime=Long.parseLong(UserSharedPreferences.getString("SMSLASTTIME"));
        List<RqActionBean> actionbeanList=new ArrayList<>();
        ContentResolver cr = getContentResolver();
        // Passing null for projection and selection returns every column of every row, newest
        // first. The loop therefore has to compare dates itself and filter on type.
        Cursor cursor = cr.query(SMS_INBOX, null, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
        // An empty provider skips the whole block, so neither an upload nor a local insert
        // happens.
        if (cursor.moveToFirst()) {

            int person_id = cursor.getColumnIndex("person");
            int address = cursor.getColumnIndex("address");
            int body = cursor.getColumnIndex("body");
            int date = cursor.getColumnIndex("date");
            int type=cursor.getColumnIndex("type");
            // One base value in seconds is taken before the loop and incremented per kept message.
            // If the base were 1000, the first action would get id, create and update time 1000
            // and the next 1001, so ids stay distinct within a batch.
            long id_Local= System.currentTimeMillis()/1000;
            do {
                String _address=cursor.getString(address);
                cursor.getInt(person_id);
                Long _date = cursor.getLong(date);
                String _body = cursor.getString(body);
                // The provider stores milliseconds, but SMSLASTTIME holds seconds, so dividing by
                // 1000 makes them comparable. For example, 5500 ms becomes 5; if lastTime were 6,
                // this message would be skipped.
                Long intime=_date/1000;
                // Inside a do-while, continue jumps to the moveToNext condition, so older messages
                // are skipped without ending the loop.
                if(intime<lastTime){
                    continue;
                }else {
                    boolean ismatches=false;
                    String matchedKeyword="";
                    // The first keyword found anywhere in the body wins, so the order of the
                    // downloaded list decides which keyword is recorded.
                    for (String word : keywords){
                        if (_body.indexOf(word)!=-1){
                            ismatches=true;
                            matchedKeyword=word;
                            break;
                        }
                    }
                    if(ismatches){
                        // Type 1 marks a received message in the Android SMS provider, so sent
                        // messages and drafts never become actions even when they contain a
                        // keyword.
                        if (cursor.getInt(type)==1){
                            String name="";
                            boolean isfinish=false;
                            // The loop has no break, so if the sender appears more than once in
                            // Config.bankPhone, the bankStr entry for the last match is used. name
                            // is left empty when the sender is not listed.
                            for(int i=0;i<Config.bankPhone.length;i++){
                                if(Config.bankPhone[i].equals(_address)){
                                    name=Config.bankStr[i]+" ";
                                }
                            }
                            // A listed sender takes the credit-card or loan parsing path. An
                            // unlisted sender can only produce a water-bill or 12306 title.
                            // Anything unparsed falls back to the keyword.
                            if(!"".equals(name)){
                                isfinish=false;
                                // For a credit-card message, the bill month and the due month and
                                // day must both be found, or isfinish ends false and the title
                                // falls back to the keyword. The debt amount is optional and is
                                // added only if one of the two amount patterns matches.
                                if(Pattern.compile(".*(信用卡).*").matcher(_body).find()){
                                    isfinish=true;
                                    name=name+"信用卡";
                                    // The lazy prefix finds the first month number, 1 to 12 with
                                    // or without a leading zero, that is directly followed by the
                                    // bill phrase. Group 1 is that number.
                                    Matcher zhanghao=Pattern.compile(".*?([1-9]|0[1-9]|1[0-2])(月账单).*").matcher(_body);
                                    if(zhanghao.find()){
                                        name=name+zhanghao.group(1)+"月账单 ";
                                        // Groups 2 and 4 hold the month and day after the due-date
                                        // phrase. The day accepts 1 to 31, so an impossible date
                                        // such as 2/31 still passes.
                                        zhanghao=Pattern.compile(".*(还款日)([1-9]|0[1-9]|1[0-2])(月)([1-9]|0[1-9]|1[0-9]|2[0-9]|3[0-1])(日).*").matcher(_body);
                                        if(zhanghao.find()){
                                            name=name+"还款日"+zhanghao.group(2)+"月"+zhanghao.group(4)+"日 ";
                                            // Group 2 holds the whole yuan digits after the yen
                                            // sign, and group 3 holds a dot with one or two
                                            // decimals. Both are appended, so "￥120.5" adds
                                            // "120.5".
                                            zhanghao=Pattern.compile(".*(￥)([1-9][0-9]*)+(\\.[0-9]{1,2}).*").matcher(_body);
                                            if(zhanghao.find()){
                                                name=name+"欠款"+zhanghao.group(2)+zhanghao.group(3)+" ";
                                            }else if(_body.matches(".*([0-9]*)+(\\.[0-9]{1,2})(元).*")){
                                                zhanghao=Pattern.compile("([0-9]*\\.[0-9]{1,2})元").matcher(_body);
                                                zhanghao.find();
                                                name=name+"欠款"+zhanghao.group(1)+" ";
                                            }
                                        }else {
                                            isfinish=false;
                                        }
                                    }else {
                                        isfinish=false;
                                    }
                                }else if(Pattern.compile(".*(贷款).*").matcher(_body).find()){
                                    isfinish=true;
                                    name=name+"贷款 ";
                                    // Groups 2 and 4 are the month and day. The optional leading
                                    // character group lets the date match with or without a
                                    // preceding preposition.
                                    Matcher zhanghao=Pattern.compile(".*?(于*)([1-9]|0[1-9]|1[0-2])(月)([1-9]|0[1-9]|1[0-9]|2[0-9]|3[0-1])(日).*").matcher(_body);
                                    if(zhanghao.find()){
                                        name=name+"还款日"+zhanghao.group(2)+"月"+zhanghao.group(4)+"日 ";
                                        zhanghao=Pattern.compile(".*(本息*)([0-9]*)(\\.[0-9]{1,2})(元).*").matcher(_body);
                                        if(zhanghao.find()){
                                            name=name+"欠款"+zhanghao.group(2)+zhanghao.group(3)+"元 ";
                                        }
                                    }else {
                                        isfinish=false;
                                    }
                                }
                            }else if("水费".equals(matchedKeyword)){
                                isfinish=true;
                                Matcher zhanghao=Pattern.compile(".*(本金)([0-9]*)(\\.[0-9]{1,2})(元).*").matcher(_body);
                                if(zhanghao.find()){
                                    name="水费欠费"+zhanghao.group(2)+zhanghao.group(3)+zhanghao.group(4);
                                }else {
                                    isfinish=false;
                                }
                            }else {
                                // For messages from the 12306 sender, everything after the first
                                // purchase character goes into the title. If that character is
                                // missing, the title falls back to the keyword.
                                if("12306".equals(_address)){
                                    isfinish=true;
                                    name=name+"火车票订单";
                                    Matcher zhanghao=Pattern.compile(".*(购)(.*)").matcher(_body);
                                    if(zhanghao.find()){
                                        name=name+zhanghao.group(2);
                                    }else {
                                        isfinish=false;
                                    }
                                }
                            }
                            // This single fallback covers every failed parse. A bank sender with
                            // neither card nor loan wording also ends here, because isfinish was
                            // never set to true.
                            if(!isfinish){
                                name=matchedKeyword;
                            }
                            // Apart from name, description and the time fields, every action gets
                            // the same fixed values: status 1, type 87, zero for the numeric
                            // fields and empty strings for the text ones.
                            RqActionBean rqActionBean = new RqActionBean();
                            rqActionBean.setId_Local(id_Local);
                            rqActionBean.setCreateTime(id_Local);
                            rqActionBean.setUpdateTime(id_Local);
                            id_Local++;
                            rqActionBean.setStartTime(0L);
                            rqActionBean.setDueTime(0L);
                            rqActionBean.setName(name);
                            rqActionBean.setDescription(_body);
                            rqActionBean.setStatus(1);
                            rqActionBean.setType(87);
                            rqActionBean.setMid(0);
                            rqActionBean.setCycle("");
                            rqActionBean.setContextId("");
                            rqActionBean.setContactId(0);
                            rqActionBean.setEntrustId(0);
                            rqActionBean.setDurationTime(0L);
                            rqActionBean.setLunarFlag(0);
                            rqActionBean.setBusy(0);
                            rqActionBean.setSeqType(0);
                            rqActionBean.setAutoClear(0);
                            rqActionBean.setRemindTime(0L);
                            rqActionBean.setRepeat_every(0);
                            rqActionBean.setRepeat_week("");
                            rqActionBean.setRepeat_Duetime(0L);
                            rqActionBean.setRepeat_num(0);
                            rqActionBean.setRepeat_from(0);
                            rqActionBean.setRepFid(0);
                            // The user id is parsed from preferences for each message, so a
                            // missing or non-numeric UserId throws here.
                            rqActionBean.setUserId(Long.parseLong(UserSharedPreferences.getString("UserId")));
                            rqActionBean.setRemind(0);
                            rqActionBean.setProjectId(0);
                            // The sender address and the receive time in seconds are stored in the
                            // book fields, keeping the source of each generated action on the
                            // record.
                            rqActionBean.setBookId(String.valueOf(_address));
                            rqActionBean.setBookPage(String.valueOf(intime));
                            // A message is dropped when one already in the list has the same title
                            // and body. Duplicates can only be found within this batch, because
                            // the check looks only at actionbeanList.
                            boolean isexist=false;
                            for (RqActionBean existing:actionbeanList){
                                if(existing.getName().equals(rqActionBean.getName()) && existing.getDescription().equals(rqActionBean.getDescription())){
                                    isexist=true;
                                }
                            }
                            if (!isexist){
                                actionbeanList.add(rqActionBean);
                            }}
                    }
                }
            } while (cursor.moveToNext());
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // Nothing is sent when no message qualified. In that case onError can't run, so
            // SMSLASTTIME keeps the value the caller has just written.
            if (actionbeanList.size()>0){
                RqDataArrBean3 rqarr=new RqDataArrBean3();
                rqarr.setUserId(UserSharedPreferences.getString("UserId"));
                rqarr.setDataArr(actionbeanList);
                // The batch upload uses op "1" and carries the saved UserId with the collected
                // actions.
                rqarr.setOp("1");
                BaseNetService.syncArrAction(rqarr.toString(), new MyObserver<String>() {
                    @Override
                    public void onNext(ResultEntity<String> resultEntity) {
                        // The response is nested twice. The outer data field is itself a
                        // SyncDataBean as JSON text, and that bean's data field is the JSON array
                        // of ActionBean rows. On error nothing is stored locally, and SMSLASTTIME
                        // is set back so the same messages are taken again on the next import.
                        SyncDataBean rqDataBean = JSON.parseObject(JSON.parseObject(resultEntity.getData(), SyncDataBean.class).getData(), SyncDataBean.class);
                        SQL.getInstance().insertactionlist(JSON.parseArray(rqDataBean.getData(), ActionBean.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restoring lastTime undoes the stamp the addsms branch wrote before this
                        // callback runs.
                        UserSharedPreferences.saveString("SMSLASTTIME", String.valueOf(lastTime));
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
            }
        }
        } finally {
            // This close runs on every exit path, including the null-free early paths and any
            // exception thrown during parsing.
            cursor.close();
        }
    }

    /**
     * Clears the local database, then rebuilds it from the server's home-index response. The
     * method returns right away, and all work continues in the callbacks. A failed request leaves
     * the local tables empty.
     */
    private void reloadData() {
        // The delete happens before the request, so the tables are already empty even if the call
        // then fails.
        SQL.getInstance().deleteAllData();
        // ISREPREATDONE is reset to "0" before the rebuild starts.
        UserSharedPreferences.saveString("ISREPREATDONE","0");
        BaseNetService.homeIndex(getRqHomeIndexBean().toString(), new MyObserver<String>() {
            // The outcome of onNext is stored so that onCompleted, which gets no result, shows the
            // success toast only after a good response.
            private boolean reloadOk;
            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                reloadOk = resultEntity.isOk();
                if (resultEntity.isOk()){
                    // The tables are cleared a second time right before inserting, so the inserts
                    // start from empty tables even if local rows were written while the request
                    // was running.
                    ReHomeIndexBean rqDataBean = JSON.parseObject(resultEntity.getData(), ReHomeIndexBean.class);
                    SQL.getInstance().deleteAllData();
                    // Each table insert has its own try, so a null list in the response skips just
                    // that table instead of aborting the remaining ones.
                    try{SQL.getInstance().insertactionlist(rqDataBean.getAction());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertactiondonelist(rqDataBean.getActionDone());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertcontextlist(rqDataBean.getContext());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertfolderlist(rqDataBean.getFolder());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertprojectlist(rqDataBean.getProject());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertcontactlist(rqDataBean.getContact());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertperspectivelist(rqDataBean.getPerspective());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertactionrepeatlist(rqDataBean.getActionRepeat());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertattatchlist(rqDataBean.getAttatch());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertreadbooklist(rqDataBean.getReadbook());}catch (NullPointerException n){n.printStackTrace();}
                    try{SQL.getInstance().insertactionsublist(rqDataBean.getActionSub());}catch (NullPointerException n){n.printStackTrace();}
                    // The user fields are read from preferences before the clear call below. If
                    // the reads came after the clear, the token, id, name and other values would
                    // be lost.
                    UserBean userBean=new UserBean();
                    userBean.setToken(UserSharedPreferences.getString("token"));
                    userBean.setUserCount(UserSharedPreferences.getString("UserCount"));
                    userBean.setUserId(UserSharedPreferences.getString("UserId"));
                    userBean.setName(UserSharedPreferences.getString("name"));
                    userBean.setAvatar(UserSharedPreferences.getString("avatar"));
                    try{
                        userBean.setType(Integer.parseInt(UserSharedPreferences.getString("type")));
                        userBean.setFontSize(UserSharedPreferences.getString("FONTSIZE"));
                        // A missing or non-numeric type leaves type, font size and holiday unset,
                        // because the parse throws before the other two setters run.
                        userBean.setHoliday(UserSharedPreferences.getString("HOLIDAY"));}catch (Exception e){}
                    // Every preference comes from the first element of preferencesgeneral. A null
                    // or empty list throws on the first line, and the catch then leaves all of
                    // these fields unset.
                    try{
                        userBean.setMsgRemind_AppPush(rqDataBean.getPreferencesgeneral().get(0).getMsgRemind_AppPush());
                        userBean.setWechatPush(rqDataBean.getPreferencesgeneral().get(0).getWechatPush());
                        userBean.setAppPush(rqDataBean.getPreferencesgeneral().get(0).getAppPush());
                        userBean.setMsgRemind_Review(rqDataBean.getPreferencesgeneral().get(0).getMsgRemind_Review());
                        userBean.setMsgRemind_AdTime(rqDataBean.getPreferencesgeneral().get(0).getMsgRemind_AdTime());
                        userBean.setRemindReview_Time(rqDataBean.getPreferencesgeneral().get(0).getRemindReview_Time());
                        userBean.setListView(rqDataBean.getPreferencesgeneral().get(0).getListView());
                        userBean.setCalView(rqDataBean.getPreferencesgeneral().get(0).getCalView());
                        userBean.setBookRead(rqDataBean.getPreferencesgeneral().get(0).getBookRead());
                        userBean.setRemindSound(rqDataBean.getPreferencesgeneral().get(0).getRemindSound());
                        userBean.setRemindVibrate(rqDataBean.getPreferencesgeneral().get(0).getRemindVibrate());
                        userBean.setWeekStart(rqDataBean.getPreferencesgeneral().get(0).getWeekStart());
                        userBean.setXmPush(rqDataBean.getPreferencesgeneral().get(0).getXmPush());
                        userBean.setLanguage(rqDataBean.getPreferencesgeneral().get(0).getLanguage());
                        userBean.setActionDurationTime(rqDataBean.getPreferencesgeneral().get(0).getActionDurationTime());
                        userBean.setDayStartTime(rqDataBean.getPreferencesgeneral().get(0).getDayStartTime());
                        userBean.setTimeZone(rqDataBean.getPreferencesgeneral().get(0).getTimeZone());
                        userBean.setRepeatOption(rqDataBean.getPreferencesgeneral().get(0).getRepeatOption());
                        userBean.setQuickCollect(rqDataBean.getPreferencesgeneral().get(0).getQuickCollect());
                        userBean.setAppSound(rqDataBean.getPreferencesgeneral().get(0).getAppSound());
                        userBean.setIndexFlag(rqDataBean.getPreferencesgeneral().get(0).getIndexFlag());
                        userBean.setSmsFlag(rqDataBean.getPreferencesgeneral().get(0).getSmsFlag());
                        userBean.setCycleDisplay(rqDataBean.getPreferencesgeneral().get(0).getCycleDisplay());
                        userBean.setLunarFlag(rqDataBean.getPreferencesgeneral().get(0).getLunarFlag());
                        userBean.setSmsLastTime(rqDataBean.getPreferencesgeneral().get(0).getSmsLastTime());
                    }catch (Exception e){}
                    try{
                        userBean.setRealName(rqDataBean.getUserInfo().get(0).getRealName());
                        userBean.setSex(rqDataBean.getUserInfo().get(0).getSex());
                        userBean.setBirthday(rqDataBean.getUserInfo().get(0).getBirthDay());
                    }catch (Exception e){}
                    // The clear wipes every saved key, including SMSFLAG and SMSLASTTIME, and
                    // saveUser writes back only what the UserBean carries.
                    UserSharedPreferences.clear();
                    UserSharedPreferences.saveUser(userBean);
                    List<ActionBean> actionBeanList;
                    List<ActionDoneBean> actionDoneBeanList;
                    List<ProjectBean> projectBeanList;
                    // These three queries return the local rows whose ids make up the follow-up
                    // request; the SQL layer decides which rows qualify.
                    actionBeanList= SQL.getInstance().getContactAction();
                    actionDoneBeanList= SQL.getInstance().getContactActionDone();
                    projectBeanList= SQL.getInstance().getContactProject();
                    RqDataArrBean5 rq =new RqDataArrBean5();
                    rq.setUserId(UserSharedPreferences.getString("UserId"));
                    // In the request, actions and done actions are sent with type 1 and projects
                    // with type 2. The belong-user id comes from each row, parsed from a string
                    // for done actions.
                    List<Object> list =new ArrayList<>();
                    for (ActionBean im:actionBeanList){
                        RqDataArrBean5Item rqDataArrBean5Item=new RqDataArrBean5Item();
                        rqDataArrBean5Item.setBelongUserId((int) im.getUserId());
                        rqDataArrBean5Item.setId(im.getId());
                        rqDataArrBean5Item.setType(1);
                        list.add(rqDataArrBean5Item);
                    }
                    for (ActionDoneBean im:actionDoneBeanList){
                        RqDataArrBean5Item rqDataArrBean5Item=new RqDataArrBean5Item();
                        rqDataArrBean5Item.setBelongUserId(Integer.parseInt(im.getUserId()));
                        rqDataArrBean5Item.setId(im.getId());
                        rqDataArrBean5Item.setType(1);
                        list.add(rqDataArrBean5Item);
                    }
                    for (ProjectBean im:projectBeanList){
                        RqDataArrBean5Item rqDataArrBean5Item=new RqDataArrBean5Item();
                        rqDataArrBean5Item.setBelongUserId(im.getUserId());
                        rqDataArrBean5Item.setId(im.getId());
                        rqDataArrBean5Item.setType(2);
                        list.add(rqDataArrBean5Item);
                    }
                    // With no ids to ask about, initial data is created straight away. Otherwise,
                    // the same steps run only after the follow-up response has been stored.
                    if (list.size()==0){
                        DataUtil.createInitialData(4000,DataActivity.this);
                        new HomeFragment().listViewNotifyDataSetChanged();
                        Config.iscleanData=true;
                    }else {
                        rq.setDataArr(list);
                        BaseNetService.syncProject_sub(rq.toString(), new MyObserver<String>() {
                            @Override
                            public void onNext(ResultEntity<String> resultEntity) {
                                // The follow-up response's data field is JSON of a SyncDataBean
                                // whose own data is an array of strings. Each string is a separate
                                // home-index-shaped JSON object.
                                List<String> beans = JSON.parseArray(JSON.parseObject(resultEntity.getData(), SyncDataBean.class).getData(), String.class);
                                List<ProjectBean> list1=new ArrayList<>();
                                List<ActionBean> list2=new ArrayList<>();
                                List<ActionDoneBean> list3=new ArrayList<>();
                                List<AttatchBean> list4=new ArrayList<>();
                                List<ActionSubBean> list5=new ArrayList<>();
                                // The rows of all returned objects are merged per kind. A missing
                                // list in any one object is skipped by its own catch.
                                for (String s:beans){
                                    ReHomeIndexBean rqDataBean=JSON.parseObject(s,ReHomeIndexBean.class);
                                    try{for (ProjectBean im:rqDataBean.getProject()){list1.add(im);}}catch (Exception e){}
                                    try{for (ActionBean im:rqDataBean.getAction()){list2.add(im);}}catch (Exception e){}
                                    try{for (ActionDoneBean im:rqDataBean.getActionDone()){list3.add(im);}}catch (Exception e){}
                                    try{for (AttatchBean im:rqDataBean.getAttatch()){list4.add(im);}}catch (Exception e){}
                                    try{for (ActionSubBean im:rqDataBean.getActionSub()){list5.add(im);}}catch (Exception e){}
                                }
                                // The merged lists are inserted once per kind, after every string
                                // has been parsed.
                                SQL.getInstance().insertprojectlist(list1);
                                SQL.getInstance().insertactionlist(list2);
                                SQL.getInstance().insertactiondonelist(list3);
                                SQL.getInstance().insertattatchlist(list4);
                                SQL.getInstance().insertactionsublist(list5);
                                // DataUtil.createInitialData runs with 4000 and this activity, the
                                // same call as in the empty-list branch above. The home fragment's
                                // notify method is called and iscleanData is set in both branches.
                                DataUtil.createInitialData(4000,DataActivity.this);
                                new HomeFragment().listViewNotifyDataSetChanged();
                                Config.iscleanData=true;
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                            @Override
                            public void onCompleted() {
                            }
                        });
                    }
                }else {
                    // A 404 unsets the push account and sends the user to login only after the
                    // message dialog is dismissed.
                    if (resultEntity.getCode() == 404) {
                        MiPushClient.unsetUserAccount(DataActivity.this, UserSharedPreferences.getString("UserId"), null);
                        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(DataActivity.this).setMessage(resultEntity.getMsg()).setPositiveButton("确定", null);
                        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                UserSharedPreferences.saveString("token", "gengyun");
                                Intent intent = new Intent(DataActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        mAlertDialog.show();
                    } else {
                        ToastUtil.showShort(resultEntity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(getString(R.string.www));
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                UserSharedPreferences.saveString("token","gengyun");
            }

            @Override
            public void onCompleted() {
                // A non-ok response also reaches onCompleted, but reloadOk is then false, so only
                // the dialog is dismissed.
                if (reloadOk) {
                    ToastUtil.showShort(getString(R.string.new_action_success));
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the home-index request from the saved UserId, with sync flag "1".
     */
    private RqHomeIndexBean getRqHomeIndexBean() {
        RqHomeIndexBean rqDataBean = new RqHomeIndexBean();
        rqDataBean.setUserId(UserSharedPreferences.getString("UserId"));
        rqDataBean.setSyncFlag("1");
        return rqDataBean;
    }
}
