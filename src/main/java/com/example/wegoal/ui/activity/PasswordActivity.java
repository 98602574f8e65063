/*
 * Shows and changes which outside accounts are bound to the user: Evernote, a WeChat login and a
 * WeChat official account. getView asks the server for the user's info, turns three fields into
 * the static 0/1 flags and refreshes the labels from them. It runs on create and again whenever a
 * launched screen returns. Tapping the WeChat row sends a WeChat authorization request; a later
 * broadcast then calls bindWechat with the current flag, flips the flag on success and relabels
 * the row. The receiver is registered in onStart and removed in onStop, so broadcasts are only
 * handled between those two calls.
 */
package com.example.wegoal.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqBindWechatBean;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.JsonHelper;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全设置
 */

public class PasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private ScrollView scrollView;
    private View title;
    private ProgressDialog progressDialog;
    private ImageView remindshockimg,remindvoiceimg,weixin_remindimg,app_remindimg,front_action_remindimg;
    private TextView evernote_value,wx_value,gzh_value;
    private RelativeLayout wx,gzh;
    /**
     * Binding flags, 0 for unbound and 1 for bound; because they are static, they keep their last
     * values across instances of this screen until getView overwrites them.
     */
    private static int evernote=0,weixinb=0,weixingb=0;

    /**
     * Action of the broadcast that triggers the WeChat bind call; it must match both the filter in
     * onStart and the check in the receiver.
     */
    private String wxbroadcast_action = "com.wegoal.action.weixin";

    //微信
    public static IWXAPI WXapi;
    public static String weixin_App_ID 		= "YOUR_WECHAT_APP_ID";
    public static String weixin_App_Secret 	= "YOUR_WECHAT_APP_SECRET";
    public static String weixinz_App_ID 		= "YOUR_WECHAT_OPEN_APP_ID";
    public static String weixinz_App_Secret = "YOUR_WECHAT_OPEN_APP_SECRET";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.password);
        initView();
        init();
        getView();
        addListener();

        // The static WXapi is created with the login app id and registered before any click can
        // reach sendReq in onClick.
        WXapi = WXAPIFactory.createWXAPI(this, weixin_App_ID, true);
        WXapi.registerApp(weixin_App_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(wxbroadcast_action);
        registerReceiver(wxBroadcast, filter);
    }

    private BroadcastReceiver wxBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(wxbroadcast_action)){
                // All three Config values must be non-empty; the nickname is only checked, while
                // openid, unionid and the stored UserId go into the request.
                if(!Config.wx_nickname.equals("")&&!Config.wx_openid.equals("")&&!Config.wx_unionid.equals("")){
                    RqBindWechatBean bindWechatBean = new RqBindWechatBean();
                    // The flag sent is the state before the call, and it is flipped only in
                    // onNext, so a failed request leaves it unchanged for a retry.
                    bindWechatBean.setFlag(String.valueOf(weixinb));
                    bindWechatBean.setOpenid(Config.wx_openid);
                    bindWechatBean.setUnionid(Config.wx_unionid);
                    bindWechatBean.setUserId(UserSharedPreferences.getString("UserId"));

                    BaseNetService.bindWechat(bindWechatBean.toString(), new MyObserver<String>() {
                        @Override
                        public void onCompleted() {
                            changeWeixinText();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResultEntity<String> entity) {
                            // Toggle: a successful call moves 0 to 1 or 1 to 0, and onCompleted
                            // then rewrites the WeChat label from the new value.
                            if (weixinb == 0) {
                                weixinb = 1;
                            } else {
                                weixinb = 0;
                            }
                        }
                    });
                }
            }
        }
    };




        @Override
    protected void onStop() {
        super.onStop();
            // Pairs with the registration in onStart; every start registers again, so each stop
            // must unregister once.
            unregisterReceiver(wxBroadcast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen from the ActivityManage list it joined in onCreate.
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        scrollView = (ScrollView) findViewById(R.id.scrll_View);

        evernote_value = (TextView) findViewById(R.id.evernote_value);
        wx_value = (TextView) findViewById(R.id.wx_value);
        gzh_value = (TextView) findViewById(R.id.gzh_value);

        wx = (RelativeLayout) findViewById(R.id.wx);
        gzh = (RelativeLayout) findViewById(R.id.gzh);
    }

    private void init() {

        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }


    private void getView() {
        // The request body is UserId plus Op "0" as JSON text; each put has its own catch, so a
        // failure on one key still lets the other be added.
        JSONObject data = new JSONObject();
        try {
            data.put("UserId",UserSharedPreferences.getString("UserId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            data.put("Op","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseNetService.userinfo(data.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultEntity<String> entity) {
                // The data payload is unwrapped to a JSON string and parsed once per field; a
                // missing key gives null, which the checks below treat like an empty value.
                String jsonStrFromNetData = JsonHelper.getJsonStrFromNetData(entity.getData());

                String evernoteToken = JSON.parseObject(jsonStrFromNetData).getString("evernotetoken");
                String edamUserId = JSON.parseObject(jsonStrFromNetData).getString("Edam_userId");


                String openid = JSON.parseObject(jsonStrFromNetData).getString("Openid");

                String weixinNo = JSON.parseObject(jsonStrFromNetData).getString("weixinno");


                // Evernote counts as bound only when the token is not null, empty or the text
                // "null", and the user id is also not "0"; for example, token "abc" with
                // Edam_userId "0" gives evernote = 0 and the label 去绑定.
                if(!"".equals(evernoteToken)&&!"null".equals(evernoteToken)&&evernoteToken!=null&&!"".equals(edamUserId)&&!"0".equals(edamUserId)&&!"null".equals(edamUserId)&&edamUserId!=null){
                    evernote = 1;
                }else{
                    evernote = 0;
                }
                changeEvernoteText();


                // A usable Openid means the WeChat login is bound; weixinno plays the same role
                // for the official account below.
                if(!"".equals(openid)&&!"null".equals(openid)&&openid!=null){
                    weixinb = 1;
                }else{
                    weixinb = 0;
                }
                changeWeixinText();


                if(!"".equals(weixinNo)&&!"null".equals(weixinNo)&&weixinNo!=null){
                    weixingb = 1;
                }else{
                    weixingb = 0;
                }
                changeWeixingText();
            }
        });



        // These run at once, before the asynchronous reply arrives, so the labels first show the
        // static flags left from last time, or 0 on first use.
        changeEvernoteText();
        changeWeixinText();
        changeWeixingText();
    }

    private void changeEvernoteText() {
        // Evernote shows 已绑定 when bound, whereas the two WeChat rows below show 解除绑定.
        if(evernote==0){
            evernote_value.setText("去绑定");
        }else{
            evernote_value.setText("已绑定");
        }
    }

    private void changeWeixinText() {
        if(weixinb==0){
            wx_value.setText("去绑定");
        }else{
            wx_value.setText("解除绑定");
        }
    }

    private void changeWeixingText() {
        if(weixingb==0){
            gzh_value.setText("去绑定");
        }else{
            gzh_value.setText("解除绑定");
        }
    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.resetpassword).setOnClickListener(this);
        findViewById(R.id.evernote).setOnClickListener(this);
        wx.setOnClickListener(this);
        gzh.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.resetpassword:
                startActivity(new Intent(PasswordActivity.this, ResetPasswordActivity2.class));
                break;
            case R.id.evernote:
                intent = new Intent(PasswordActivity.this, EverNoteActivity.class);
                // The Evernote and official-account rows open screens for a result with request
                // code 1; onActivityResult ignores the code and refreshes everything.
                startActivityForResult(intent, 1);
                break;
            case R.id.wx:
                //微信登录
                SendAuth.Req req = new SendAuth.Req();
                // The login row opens no screen: it asks the WeChat app for authorization with the
                // userinfo scope and a fixed state, and the bind step happens later in the
                // broadcast receiver.
                req.scope = "snsapi_userinfo";
                req.state = "wegoal";
                WXapi.sendReq(req);
                break;
            case R.id.gzh:
                intent = new Intent(PasswordActivity.this, WeiXinGActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, whatever its result, reloads the user info so the labels match what the
        // opened screen may have changed.
        getView();
    }



}
