/*
 * A screen whose button opens WeChat's launcher activity directly, with a toast when WeChat is not
 * installed. onCreate also creates an IWXAPI for the stored app id, registers it, and keeps it in
 * a static field before the usual view binding and status-bar styling. initView and getView are
 * empty, so the layout's back and button views are the only ones touched.
 */
package com.example.wegoal.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinGActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * App ID given to both WXAPIFactory.createWXAPI and registerApp below; it is public static, so
     * any class can read or change it.
     */
    public static String weixin_App_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Replaced on every onCreate with an instance built from the newest activity's context.
     */
    public static IWXAPI WXapi;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.gongzhonghao);
        WXapi= WXAPIFactory.createWXAPI(this, weixin_App_ID,true);
        WXapi.registerApp(weixin_App_ID);
        initView();
        init();
        getView();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {

    }

    private void init() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);//设置状态栏背景
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);//设置黑色字符
    }

    private void getView() {

    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // This is the last case, so the missing break has no effect.
            case R.id.button:
                getWechatApi();
        }
    }
    private void getWechatApi() {
        try {
            // An explicit MAIN/LAUNCHER intent for WeChat's launcher component, the same as
            // tapping its icon; if the component is absent, startActivity throws
            // ActivityNotFoundException and a long toast asks the user to install WeChat.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLong("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}
