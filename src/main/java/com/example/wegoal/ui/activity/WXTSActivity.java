/*
 * Shows the first-launch notice with agree and disagree choices and two links that open XYActivity
 * and TKActivity on top of it; the result code tells the caller which choice was made.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;
import com.cyrorel.sqllib.SQL;

/**
 * 温馨提示：首次启动时由 LoginActivity 打开（请求码 2）。
 * 不同意（或返回键）返回结果 1，LoginActivity 随之关闭；同意则记下首次启动（SQL.insertFirst），
 * 返回结果 2，LoginActivity 接着申请权限。
 */
public class WXTSActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_wxts);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.disagree).setOnClickListener(this);
        findViewById(R.id.xieyi).setOnClickListener(this);
        findViewById(R.id.tiaokuan).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // The first-launch record is written only on agreement, before the result is set.
                SQL.getInstance().insertFirst();
                setResult(2);
                finish();
                break;
            case R.id.disagree:
                setResult(1);
                finish();
                break;
            case R.id.xieyi:
                // The link screens open on top of this one, which stays open with no result set.
                startActivity(new Intent(this, XYActivity.class));
                break;
            case R.id.tiaokuan:
                startActivity(new Intent(this, TKActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键等同于不同意
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
            // Returning true consumes the key, so the default back handling does not also run
            // after finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
