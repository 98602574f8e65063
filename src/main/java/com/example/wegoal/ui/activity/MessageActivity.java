/*
 * Acts as an invisible hop for launches that carry a "msg" extra. It closes every activity tracked
 * by ActivityManage, starts the matching screen as a fresh task, and then finishes itself with no
 * transition animation. A msg of "0" opens Activity_topmessage, while "1" and "2" both open
 * HomeActivity after saving INDEXFLAG as "0" or "1". Any other value, an empty value or a missing
 * value just finishes the activity without starting anything.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.ActivityManage;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.LogUtils;

/**
 * 根据通知中的 msg 参数跳转到对应页面
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        Intent i = getIntent();
        LogUtils.info("=============");
        ActivityManage.finishAll();
        LogUtils.info(i.getAction());
        if (i != null) {
            Intent intent = null;
            Bundle extras = i.getExtras();
            // The extra is read as a plain Object and turned into text, so either a number or a
            // string in "msg" can match the cases below.
            Object msg = extras != null ? extras.get("msg") : null;
            String type = msg != null ? msg.toString() : null;
            if (type != null && !"".equals(type)) {
                switch (type) {
                    case "0":
                        LogUtils.info("=============");
                        intent = new Intent(this, Activity_topmessage.class);
                        break;
                    case "1":
                        LogUtils.info("=============");
                    // Case "1" has no break, so it also runs this branch and shares the
                    // HomeActivity intent; the check below then picks the INDEXFLAG value.
                    case "2":
                        LogUtils.info("=============");
                        intent = new Intent(this, HomeActivity.class);
                        if (type.equals("1")) {
                            UserSharedPreferences.saveString("INDEXFLAG", "0");
                        } else {
                            UserSharedPreferences.saveString("INDEXFLAG", "1");
                        }
                        break;
                }

                if (intent != null) {
                    // NEW_TASK together with CLEAR_TASK starts the target as the root of an
                    // emptied task, so no older screen stays beneath it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LogUtils.info("=============");
                    startActivity(intent);
                }
                this.finish();
                overridePendingTransition(0, 0);
            } else {
                this.finish();
                overridePendingTransition(0, 0);
            }
        } else {
            this.finish();
            overridePendingTransition(0, 0);
        }
    }
}
