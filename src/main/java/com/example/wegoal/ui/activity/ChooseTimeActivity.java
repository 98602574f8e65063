package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.wegoal.R;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogGeneral;

/**
 * Screen for editing an item's start, due, duration, remind and repeat settings, filled from
 * intent extras.
 */
public class ChooseTimeActivity extends AppCompatActivity {

    private RelativeLayout kaishi,jiezhi,quantian,jt,mt,zdy,cxsj1,tixing,main,cfjiezhi,chongfu,rel_delete1,rel_delete2
            ,rel_delete3,rel_delete4;
    /**
     * 选择的提醒
     */
    static public int position_tixing=2;

    private Spinner sp1,xs,fz,num,num2;
    private TextView finish,tv_kaishi,tv_jiezhi,tv_zdy,tv_cxsj,tv_chongfu,nong1,nong2,tv_tixing,tv_cfjiezhi,back,cleartime;
    private ImageView im_jt1,im_jt2,im_mt1,im_mt2,collectbox_switch,starttimeimg;
    /**
     * 起始日期
     */
    private static long sjc_kaishi=0;
    private static long sjc_kaishiall=0;
    private  String  kaishih="0";
    private String kaishiallh="0";
    private String chongfuh="";
    /**
     * 截止日期
     */
    private static long sjc_jiezhi=0;
    private static long sjc_jiezhiall=0;
    private String jiezhih="0";
    private String jiezhiallh="0";

    private String jiezhih_repeat="";

    private String jiezhinh_repeat="";


    private boolean kgzt=false;
    /**
     * 日期阴历
     */
    private String kaishinh="";
    private String jiezhinh="";
    private String kaishiallnh="";
    private String jiezhiallnh="";

    private boolean run =false;
    /**
     * 设置自定义重复的轮次；
     */
    private CenterDialogGeneral centerDialogRepeatDue;

    private CenterDialogGeneral centerDialogRepeat;

    private CenterDialogGeneral centerDialogRemind;

    /**
     * Minute choices in five-minute steps, 12 entries from 00 to 55.
     */
    private String []minuts=new String[]{"00","05","10","15","20","25","30","35","40","45","50","55"};
    /**
     * 传过来的循环系数，默认是不循环,传过来的循环周
     */
    private String repeat_every="0";
    private String repeat_week;

    private boolean isRemind;

    private boolean isReminds;

    private String Repeat_num="-1";  //重复次数
    /**
     * 清除时间
     */
    private String clearh="0";
    /**
     * 提醒时间
     */
    private String tixingh="600";

    private String xs_chongfu;

    private String weekxs;
    /**
     * 自定义周
     */
    private boolean [] multi_week={false,false,false,false,false,false,false};

    private boolean [] multi_yue={true,false};

    private static String[] dayNames;
    private static String[] repeatdatafinish;
    private static String[] repeatdata;
    private static String[] repeatdata2;

    static  public int repeat;

    private int repeat2016_frequency;

    /**
     * 提醒描述
     */
    private static String[] remindstr;

    private CharSequence temp;

    private long cxsj_zh=0;

    private long position_chongfu=10000;
    private long sjc_jiezhi_repeat=0;  //截止自定义重复的日期

    static public int position_chongfufinish;
    private LinearLayout createaction_cf,createaction_qt,cfzj;
    private HomeActivity homeActivity =new HomeActivity();
    private int[] listens = new int[]{};

    private int qttq1=0;
    private int qttq2=0;
    private String qttqxs1="";
    private String qttqxs2="";
    private int sfnls=0;

    //有输入时显示删除按钮，输入持续时间后同步截止时间
    private TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // All four watchers share temp; each afterTextChanged reads the text its own
            // onTextChanged stored just before it.
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (temp.length() > 0) {
                rel_delete1.setVisibility(View.VISIBLE);
                // The due time follows start plus duration only when both are nonzero. For
                // example, start 1000 with duration 3600 gives due 4600.
                if (cxsj_zh != 0 && sjc_kaishi != 0) {
                    sjc_jiezhi = sjc_kaishi + cxsj_zh;
                    changeduetime();
                }
            } else {
                rel_delete1.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    //有输入时显示删除按钮
    private TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (temp.length() > 0) {
                rel_delete2.setVisibility(View.VISIBLE);
            } else {
                rel_delete2.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    //有输入时显示删除按钮
    private TextWatcher watcher3 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (temp.length() > 0) {
                rel_delete3.setVisibility(View.VISIBLE);
            } else {
                rel_delete3.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    //有输入时显示删除按钮
    private TextWatcher watcher4 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (temp.length() > 0) {
                rel_delete4.setVisibility(View.VISIBLE);
            } else {
                rel_delete4.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Registration here is paired with removal in onDestroy.
        ActivityManage.addActivity(this);

        setContentView(R.layout.choosetime);


        Bundle extras = getIntent().getExtras();
        // starttime and duetime arrive in milliseconds and are kept in seconds; every extra read
        // here must be present and numeric or parsing throws.
        sjc_kaishi = Long.parseLong(extras.getString("starttime"))/1000;
        sjc_jiezhi=Long.parseLong(extras.getString("duetime")) /1000;
        // Duration is not divided by 1000: it is already in seconds and is added directly to the
        // start in seconds.
        cxsj_zh=Long.parseLong(extras.getString("durationtime"));


        sfnls=Integer.parseInt(extras.getString("sfnls"));

        isRemind=extras.getBoolean("isRemind",false);
        isReminds=extras.getBoolean("isReminds",false);

        tixingh=extras.getString("remindtime");
        chongfuh=extras.getString("cycle");
        // "2" is not a final remind value: it is resolved here from the start time and cycle
        // before being mapped to an index.
        if ("2".equals(tixingh)) {
            if("".equals(chongfuh)) {
                // Start is in seconds, so "now" is cut to seconds too. With no cycle, a start more
                // than 600 s ahead gets "600", 1 to 600 s ahead gets "1", and now or past gets
                // "0". For example, a start 300 s from now gives "1".
                if (sjc_kaishi - System.currentTimeMillis() / 1000 > 600) {
                    tixingh = "600";
                } else if (sjc_kaishi - System.currentTimeMillis() / 1000 > 0) {
                    tixingh = "1";
                } else {
                    tixingh = "0";
                }
            }else{
                tixingh = "600";
            }
        }

        //重复

        repeat_every=extras.getString("repeatevery");
        repeat_week =extras.getString("repeatweek");
        sjc_jiezhi_repeat= Long.parseLong(extras.getString("repeatduetime"));
        Repeat_num=extras.getString("repeatnum");

        dayNames = getResources().getStringArray(R.array.weeksa);
        repeatdatafinish=getResources().getStringArray(R.array.repeatdatafinish);
        repeatdata= getResources().getStringArray(R.array.repeatdata);
        repeatdata2= getResources().getStringArray(R.array.repeatdata2);
        // Maps remind seconds to a list index: 0→0, 1→1, 600→2, 1800→3, 3600→4, 7200→5, 86400→6,
        // 172800→7. Any other value, including a custom one, maps to 8.
        if(tixingh.equals("0")){
            position_tixing=0;
        }else if(tixingh.equals("1")){
            position_tixing=1;
        }else if(tixingh.equals("600")){
            position_tixing=2;
        }else if(tixingh.equals("1800")){
            position_tixing=3;
        }else if(tixingh.equals("3600")){
            position_tixing=4;
        }else if(tixingh.equals("7200")){
            position_tixing=5;
        }else if(tixingh.equals("86400")){
            position_tixing=6;
        }else if(tixingh.equals("172800")){
            position_tixing=7;
        }else{
            position_tixing=8;
        }

        // Views must be bound before initData, which writes to tv_cxsj, chongfu and cfzj.
        initView();
        initData();
        getView();

        init();

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManage.removeActivity(this);
    }

    private void initView() {

        main= (RelativeLayout) findViewById(R.id.main);

        finish=(TextView)findViewById(R.id.finish);
        kaishi=(RelativeLayout)findViewById(R.id.createaction_time_kaishi);
        jiezhi=(RelativeLayout)findViewById(R.id.createaction_time_jiezhi);
        chongfu=(RelativeLayout)findViewById(R.id.createaction_repeat_chongfu);

        rel_delete1= (RelativeLayout) findViewById(R.id.rel_delete1);
        rel_delete2= (RelativeLayout) findViewById(R.id.rel_delete2);
        rel_delete3= (RelativeLayout) findViewById(R.id.rel_delete3);
        rel_delete4= (RelativeLayout) findViewById(R.id.rel_delete4);


        jt=(RelativeLayout)findViewById(R.id.createaction_time_jt);
        mt=(RelativeLayout)findViewById(R.id.createaction_time_mt);
        zdy=(RelativeLayout)findViewById(R.id.createaction_time_zdy);
        cxsj1=(RelativeLayout)findViewById(R.id.createaction_repeat_cxsj);

        tixing=(RelativeLayout)findViewById(R.id.tixing);
        quantian=(RelativeLayout)findViewById(R.id.createaction_time_qt);
        cfjiezhi=(RelativeLayout)findViewById(R.id.createaction_repeat_jzsj);
        tv_kaishi= (TextView) findViewById(R.id.createaction_time_tv_kaishi);
        tv_jiezhi=(TextView)findViewById(R.id.createaction_time_tv_jiezhi);
        tv_zdy=(TextView)findViewById(R.id.createaction_time_tv_zdy);
        tv_cxsj=(TextView)findViewById(R.id.createaction_repeat_tv_cxsj);
        tv_chongfu=(TextView)findViewById(R.id.createaction_repeat_tv_chongfu);
        tv_cfjiezhi=(TextView)findViewById(R.id.createaction_repeat_tv_jzsj);

        tv_tixing=(TextView)findViewById(R.id.createaction_tv_tixing);
        nong1=(TextView)findViewById(R.id.nong1);
        nong2=(TextView)findViewById(R.id.nong2);
        back=(TextView)findViewById(R.id.back);

        im_jt1=(ImageView)findViewById(R.id.createaction_time_img_jt_nocheck);
        im_jt2=(ImageView)findViewById(R.id.createaction_time_img_jt_check);
        im_mt1=(ImageView)findViewById(R.id.createaction_time_img_mt_nocheck);
        im_mt2=(ImageView)findViewById(R.id.createaction_time_img_mt_check);

        collectbox_switch=(ImageView)findViewById(R.id.collectbox_switch);
        starttimeimg=(ImageView)findViewById(R.id.starttimeimg);
        createaction_cf=(LinearLayout)findViewById(R.id.createaction_cf);
        createaction_qt=(LinearLayout)findViewById(R.id.createaction_qt);
        cfzj= (LinearLayout) findViewById(R.id.createaction_repeat_cfzujian);

        cleartime= (TextView) findViewById(R.id.cleartime);

    }

    private void initData() {

        // Cycle codes d, w, m, y become 1 to 4 and anything else becomes 0 (no repeat); a null
        // cycle throws here.
        switch (chongfuh) {
            case "d":
                repeat = 1;
                break;
            case "w":
                repeat = 2;
                break;
            case "m":
                repeat = 3;
                break;
            case "y":
                repeat = 4;
                break;
            default:
                repeat = 0;
                break;
        }

        //提前十分钟，一小时，1天等
        if(tixingh.equals("0")){
            position_tixing=0;
        }else if(tixingh.equals("1")){
            position_tixing=1;
        }else if(tixingh.equals("600")){
            position_tixing=2;
        }else if(tixingh.equals("1800")){
            position_tixing=3;
        }else if(tixingh.equals("3600")){
            position_tixing=4;
        }else if(tixingh.equals("7200")){
            position_tixing=5;
        }else if(tixingh.equals("86400")){
            position_tixing=6;
        }else if(tixingh.equals("172800")){
            position_tixing=7;
        }else{
            position_tixing=8;
        }

        sfnls= Integer.valueOf("0");

        if(cxsj_zh==0){
            tv_cxsj.setText("");
        }else {
            // Duration is shown in whole minutes by integer division, so 5400 s shows 90 and 90 s
            // shows 1.
            tv_cxsj.setText(cxsj_zh / 60 + getResources().getString(R.string.minute));
        }

        // repeat_every must be an integer string; getCycle's result must also parse as an integer.
        xs_chongfu=ChangeCycle(chongfuh,Integer.parseInt(repeat_every),repeat_week);
        position_chongfu=Integer.parseInt(getCycle(chongfuh,Integer.parseInt(repeat_every),repeat_week));


        position_chongfufinish=0;


        // The repeat row is shown only once a start time exists, and its details only when a cycle
        // is set.
        if(sjc_kaishi!=0){

            chongfu.setVisibility(View.VISIBLE);
            if(!chongfuh.equals("")&&!chongfuh.equals(null)) {
                cfzj.setVisibility(View.VISIBLE);
            }else{
                cfzj.setVisibility(View.GONE);
            }
        }else{
            chongfu.setVisibility(View.GONE);
        }
        // Due and start labels are refreshed only for nonzero times; zero means unset.
        if(sjc_jiezhi!=0){
            changeduetime();
        }if(sjc_kaishi!=0){
            changestarttime();
        }
        centerDialogRepeatDue=new CenterDialogGeneral(this,R.layout.general_item,listens,String.valueOf(position_chongfufinish),repeatdatafinish, 31);

    }


}
