/*
 * Opens Activity_topmessage and then finishes itself at once with no transition animation. It
 * neither clears the task nor closes any tracked activity.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ht.baselib.utils.LogUtils;

public class MessageActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("=============");
        LogUtils.info("=============");
        Intent intent = new Intent(this, Activity_topmessage.class);
        LogUtils.info("=============");
        startActivity(intent);
        this.finish();
        overridePendingTransition(0, 0);
    }
}
