/*
 * Shows the installed version name and asks the server whether a newer one exists, sending the
 * user id and that version. Of the server's reply, code 404 shows its message and, when the dialog
 * is dismissed, stores a fixed token value and opens LoginActivity. Code 0 with at least one
 * Update entry posts message 10 to mHandler, which labels the row as having a new version and
 * makes it open ActivityUpdateInfo. Code 0 without an entry posts message 1, which labels it as up
 * to date. Errors and other codes leave the label as the layout set it.
 */
package com.example.wegoal.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqUpdate;
import com.example.wegoal.net.request.Update;
import com.example.wegoal.setting.ActivityUpdateInfo;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;

public class VersionActivity extends AppCompatActivity implements View.OnClickListener{

    private View title;
    private ScrollView scrollView;
    private TextView tv_check;
    private TextView nowversion;
    private RelativeLayout update;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.version);
        initView();
        init();
        addListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        scrollView = findViewById(R.id.scrll_View);
        tv_check = findViewById(R.id.tv_check);
        nowversion = findViewById(R.id.nowversion);
        update = findViewById(R.id.update);
    }

    private void init() {
        // getVersion is read here for display and again below for the request, so both show the
        // same value, including its "1.0" fallback.
        nowversion.setText("版本号：v  "+getVersion());
        JSONObject mJson = new JSONObject();
        mJson.put("UserId", UserSharedPreferences.getString("UserId"));
        mJson.put("Version",getVersion());
        BaseNetService.getUpdate(mJson.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                // A 404 reply is handled without parsing data; the login screen opens only after
                // the dialog is dismissed.
                if (resultEntity.getCode() == 404) {
                    new AlertDialog.Builder(VersionActivity.this)
                            .setMessage(resultEntity.getMsg())
                            .setPositiveButton("确定",null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    UserSharedPreferences.saveString("token","gengyun");
                                    Intent intent = new Intent(VersionActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                }
                            })
                            .show();
                } else if (resultEntity.getCode() == 0) {
                    RqUpdate updatelist = JSON.parseObject(resultEntity.getData(), RqUpdate.class);
                    Update update = null;
                    // The catch covers a null parse result, a null list and an empty list; in each
                    // case update stays null and the screen reports it is up to date.
                    try {
                         update = updatelist.getUpdate().get(0);
                    }catch (Exception e){

                    }
                    if (update != null) {
                        // The delay is zero and the object argument 0 is never read by
                        // handleMessage; only what = 10 matters.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(10, 0), 0);
                    }else {
                        mHandler.sendMessage(mHandler.obtainMessage(1));

                    }
                }
            }
        });


        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);//设置状态栏背景
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);//设置黑色字符
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // The row gets its click listener only here, so when no update exists tapping
                    // it does nothing.
                    UpdateListener updateListener=new UpdateListener();
                    tv_check.setText("有新版本");
                    update.setOnClickListener(updateListener);
                    break;
                case 1:
                    tv_check.setText("已是最新版本");
                    break;
            }
        }
    };
    class UpdateListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(VersionActivity.this, ActivityUpdateInfo.class);
            startActivity(intent);
        }
    }

    private void addListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.score).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.score:
                try {


                    // A market URI for this package opens its store page; when no app can handle
                    // it, startActivity throws ActivityNotFoundException and a toast appears.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "没有安装应用市场!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取版本号
     * @return 版本号
     */
    public String getVersion() {
        // Returns the manifest versionName; if the package lookup throws, the stack trace is
        // printed and "1.0" is used in its place.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        }catch (Exception e){
            e.printStackTrace();
            return "1.0";
        }
    }



}
