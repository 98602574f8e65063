/*
 * Handles a tap on a push notification: it reads the action id and the start and due times from
 * the launch extras, loads that action from the local database, and forwards to a detail screen
 * with a bundle describing the action and this occurrence. The target screen depends on the
 * action's type. A matching repeat record may replace the times, and cyclic actions get a repeat
 * number from their schedule items. On every path the activity finishes itself with no transition
 * animation, so it never stays on screen.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;

import java.util.Set;

/**
 * 通知的点击事件
 */

public class OPPOPushMessageActivity extends AppCompatActivity {

    public String type="",url="",innerUrl="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent().getExtras()!=null){
            // Only the three keys below are read and others are ignored; a missing key keeps its
            // empty default, and getString yields null for a key whose value is not a String.
            Set<String> set = getIntent().getExtras().keySet();

            String Id="",StartTime="",DueTime="";

            if (set != null) {
                for (String key : set) {
                    String value = getIntent().getExtras().getString(key);
                    switch (key){
                        case "Id":
                            Id=value;
                            break;
                        case "StartTime":
                            StartTime=value;
                            break;
                        case "DueTime":
                            DueTime=value;
                            break;
                    }
                }
            }


            // An empty or null Id ends here without navigation; otherwise the Id must parse as a
            // long, or parseLong throws.
            if(Id!=null&&!"".equals(Id)){
                //获取action
                ActionBean def_action = SQL.getInstance().getAction(Long.parseLong(Id));

                Intent intent;
                if (def_action != null) {
                    // Type 4 opens ActionActivity; every other type opens Activity_remessage with
                    // the same bundle.
                    if (def_action.getType() == 4) {//获取action的类型
                        intent = new Intent(OPPOPushMessageActivity.this, ActionActivity.class);
                    } else {
                        intent = new Intent(OPPOPushMessageActivity.this, Activity_remessage.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("actionid", String.valueOf(def_action.getId()));
                    bundle.putString("localid", String.valueOf(def_action.getId_Local()));
                    bundle.putString("content", def_action.getName());

                    String def_starttime = StartTime;
                    String def_duetime = DueTime;
                    // A repeat record found for this action and time window replaces both
                    // notification times, so the detail screen gets the occurrence's stored times.
                    ActionRepeatBean actionRepeat = SQL.getInstance().getActionRepeatByActionId(def_action.getId(), def_action.getId_Local(), def_starttime, def_duetime);
                    if (actionRepeat != null) {
                        def_starttime = actionRepeat.getStartTime();
                        def_duetime = actionRepeat.getDueTime();
                    }

                    bundle.putString("starttime", def_starttime);
                    bundle.putString("duetime",def_duetime);

                    // An empty cycle marks a non-repeating action with repeat number 0; otherwise
                    // the number is the count of the schedule item that starts at the chosen start
                    // time.
                    if("".equals(def_action.getCycle())){
                        bundle.putString("repeatno", "0");
                        bundle.putString("from","home");
                    }else{
                        ScheduleItemBean scheduleItem = SQL.getInstance().getScheduleItemByStartTime(def_action.getId(),def_starttime);
                        // If no schedule item matches, getCount on the null result throws and the
                        // count of the action's first schedule item is used instead.
                        try{
                            bundle.putString("repeatno", String.valueOf(scheduleItem.getCount()));
                        }catch(Exception e){
                            ScheduleItemBean firstScheduleItem = SQL.getInstance().getFirstScheduleItem(def_action.getId());
                            bundle.putString("repeatno", String.valueOf(firstScheduleItem.getCount()));
                        }
                        bundle.putString("from","home");
                    }
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing right after starting the target, with
                    // overridePendingTransition(0,0), keeps this pass-through screen from being
                    // seen.
                    finish();
                    overridePendingTransition(0,0);
                } else {
                    finish();
                    overridePendingTransition(0,0);
                }
            }else{
                finish();
                overridePendingTransition(0,0);
            }
        }else{
            finish();
            overridePendingTransition(0,0);
        }

    }
}
