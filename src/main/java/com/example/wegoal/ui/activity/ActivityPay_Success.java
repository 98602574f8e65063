/*
 * Shows the confirmation page after a reward payment succeeds. The page registers itself with
 * ActivityManage while alive. Both the back button and the finish button close it.
 */
package com.example.wegoal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.wegoal.R;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.StatusBarUtils;

/**
 * 打赏支付成功页，由 WXPayEntryActivity 在微信支付成功后打开
 */
public class ActivityPay_Success extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activity_pay_success);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The back and finish buttons share this listener, and any click just closes the page, so
        // no result is returned.
        finish();
    }
}
