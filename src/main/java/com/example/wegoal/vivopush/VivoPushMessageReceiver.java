/*
 * Opens the matching schedule screen when the user taps a vivo push notification, and logs the
 * result of push registration. The tap handler reads Id, StartTime and DueTime from the
 * notification params, loads the action from the local database, and picks the screen by the
 * action's type. Times from the repeat table take priority over the pushed ones, and a repeat
 * number is derived from the schedule items before the activity starts with string extras.
 */
package com.example.wegoal.vivopush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.wegoal.ui.activity.ActionActivity;
import com.example.wegoal.ui.activity.Activity_remessage;
import com.ht.baselib.utils.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.Map;

/**
* vivo推送消息回调
 *
*/
public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
  @Override
  public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {

    if (msg != null) {
      //点击通知消息后触发
      String msgid = msg.getMsgId();//获取msgId
      String title = msg.getSkipContent();//跳转内容
      Map<String,String> mm = msg.getParams();
      String id  = mm.get("Id");
      String StartTime  = mm.get("StartTime");
      String DueTime  = mm.get("DueTime");
      // An absent or empty Id ends the tap with nothing opened; a non-numeric Id makes
      // Long.parseLong throw NumberFormatException.
      if(id!=null&&!"".equals(id)){
        LogUtils.info("==============");
        ActionBean bean = SQL.getInstance().getAction( Long.parseLong(id));
        LogUtils.info("==============");
        if(bean!=null){
          Intent intentResult;
          // Type 4 opens ActionActivity in a new task, while every other type opens
          // Activity_remessage and clears the existing task. FLAG_ACTIVITY_NEW_TASK is set in both
          // branches because the context here is not an activity.
          if (bean.getType() != 4) {
            intentResult = new Intent(context, Activity_remessage.class);
            intentResult.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
          }else {
            intentResult = new Intent(context, ActionActivity.class);
            intentResult.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          }

          Bundle bundle = new Bundle();
          bundle.putString("actionid", String.valueOf(bean.getId()));//实例id
          bundle.putString("localid", String.valueOf(bean.getId_Local()));
          bundle.putString("content", bean.getName());

          //从重复表取出 弹出内容
          ActionRepeatBean bbb = SQL.getInstance().getActionRepeatByActionId(bean.getId(),bean.getId_Local(),StartTime,DueTime);
          // With a repeat row, its times replace the pushed ones; without one, the pushed values
          // pass through unchanged, null included.
          if(bbb!=null){
            StartTime  = bbb.getStartTime();
            DueTime = bbb.getDueTime();
          }
          bundle.putString("starttime", StartTime);
          bundle.putString("duetime", DueTime);
          ScheduleItemBean item = null;
          // An empty cycle gives repeat number "0"; any other cycle, null included, takes the
          // schedule-item branch.
          if("".equals(bean.getCycle())){
            LogUtils.info("==============");
            bundle.putString("repeatno", "0");
            bundle.putString("from", "home");
          }else{
            LogUtils.info("==============");
            item  = SQL.getInstance().getScheduleItemByStartTime(bean.getId(),StartTime);
            // If no schedule item starts at StartTime, item is null and getCount throws, so the
            // catch uses the count of the action's first schedule item.
            try{
              bundle.putString("repeatno", String.valueOf(item.getCount()));
            }catch (Exception e){
              ScheduleItemBean bb = SQL.getInstance().getFirstScheduleItem(bean.getId());
              bundle.putString("repeatno", String.valueOf(bb.getCount()));
            }

            bundle.putString("from", "home");
          }
          intentResult.putExtras(bundle);
          context.startActivity(intentResult);
        }

      }



    }
  }

  /**
   * @param context  上下文
   * @param s 申请pushsdk成功后的regID
   */
  @Override
  public void onReceiveRegId(Context context, String s) {
    // The registration id is only logged here, not stored.
    if (TextUtils.isEmpty(s)) {
      LogUtils.info("NPL", "获取RegId失败");
    } else {
      LogUtils.info("NPL", "获取RegId成功，regid = " + s);
    }
  }
}
