/*
 * Saves INDEXFLAG as "0" and opens HomeActivity, then finishes itself at once with no transition
 * animation. Unlike MessageActivity, it neither clears the task nor closes tracked activities, so
 * earlier screens stay beneath.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.wegoal.ui.home.activity.HomeActivity;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.LogUtils;

public class MessageActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent2 = new Intent(this, HomeActivity.class);
            UserSharedPreferences.saveString("INDEXFLAG", "0");
        LogUtils.info("=============");
        startActivity(intent2);
        this.finish();
        overridePendingTransition(0, 0);
    }
}
