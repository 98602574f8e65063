/*
 * Turns a launch intent carrying Id, StartTime and DueTime extras into the screen for the matching
 * action, then closes itself. onCreate looks up the action and opens ActionActivity for type 4 or
 * Activity_remessage for any other type, passing a bundle with ids, name, times and a repeat
 * number, started in a new task. Every branch, including missing extras or an unknown action id,
 * ends in mfinish, so this activity never stays on screen.
 */
package com.example.wegoal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ht.baselib.utils.LogUtils;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;

public class HWPushTranslateActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The extras are read through extraString, so numeric values arrive as text.
            String id = extraString(intent.getExtras(), "Id");
            String starttime = extraString(intent.getExtras(), "StartTime");
            String duetime = extraString(intent.getExtras(), "DueTime");
            LogUtils.info(intent.getExtras().toString());
            if (id != null && !"".equals(id) && starttime != null && duetime != null) {
                ActionBean actionBean = SQL.getInstance().getAction(Long.parseLong(id));
                if(actionBean!=null){
                    Intent actionintent;
                    if (actionBean.getType() != 4) {
                        actionintent = new Intent(HWPushTranslateActivity.this, Activity_remessage.class);
                    } else {
                        actionintent = new Intent(HWPushTranslateActivity.this, ActionActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("actionid", String.valueOf(actionBean.getId()));
                    bundle.putString("localid", String.valueOf(actionBean.getId_Local()));
                    bundle.putString("content", actionBean.getName());
                    // A repeat record matching the action and these times replaces the extra times
                    // with its own.
                    ActionRepeatBean bean = SQL.getInstance().getActionRepeatByActionId(actionBean.getId(), actionBean.getId_Local(), starttime, duetime);
                    if (bean != null) {
                        starttime = bean.getStartTime();
                        duetime = bean.getDueTime();
                    }
                    bundle.putString("starttime", starttime);
                    bundle.putString("duetime", duetime);
                    // Actions with an empty cycle get repeat number "0". Repeating actions take
                    // the count of the schedule item at the start time, and the catch falls back
                    // to the first schedule item's count when that lookup fails, a null result
                    // included.
                    if ("".equals(actionBean.getCycle())) {
                        bundle.putString("repeatno", "0");
                        bundle.putString("from", "home");
                    } else {
                        ScheduleItemBean scheduleItemBean = SQL.getInstance().getScheduleItemByStartTime(actionBean.getId(), starttime);
                        try {
                            bundle.putString("repeatno", String.valueOf(scheduleItemBean.getCount()));
                        } catch (Exception e) {
                            bundle.putString("repeatno", String.valueOf(SQL.getInstance().getFirstScheduleItem(actionBean.getId()).getCount()));
                        }
                        bundle.putString("from", "home");
                    }
                    actionintent.putExtras(bundle);
                    actionintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(actionintent);
                    mfinish();
                }else{
                    mfinish();
                }
            } else {
                mfinish();
            }
        } else {
            mfinish();
        }
    }

    /**
     * Calling overridePendingTransition(0, 0) after finish removes the exit animation.
     */
    private void mfinish() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Uses Bundle.get instead of getString, so non-String values such as numbers come back as
     * their toString text; an absent key gives null.
     */
    private static String extraString(Bundle extras, String key) {
        Object value = extras.get(key);
        return value == null ? null : value.toString();
    }
}
