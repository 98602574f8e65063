/*
 * Handles push callbacks from the MiPush SDK. Successful command results are recorded in instance
 * fields: the registration id, the alias, the topic and the accept-time window. When a
 * notification arrives, the reminder sound the user chose is played from raw resources. When a
 * notification is clicked, its JSON content is parsed for an action id and times, and the action
 * with its repeat and schedule data is looked up in the local database. A screen for that action
 * is then opened with those values as extras. Each callback overwrites the shared fields, and
 * mMessage is the only one read back in the shown code.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.wegoal.R;
import com.ht.baselib.share.UserSharedPreferences;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;

import java.util.List;

public class DemoMessageReceiver extends PushMessageReceiver {
    /**
     * Set only by a successful "register" result, in either onReceiveRegisterResult or
     * onCommandResult.
     */
    private String mRegId;
    public String Id;
    public String aclass;

    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    private String mMessage;


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first and second command arguments, or null when the list is shorter. With one
        // argument, cmdArg1 is that argument and cmdArg2 is null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 counts as success; any other code leaves mRegId at its previous
            // value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }



    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

    mMessage = message.getContent();
    // Only the first non-empty value among topic, alias and account is stored. A message with both
    // a topic and an alias updates mTopic alone.
    if (!TextUtils.isEmpty(message.getTopic())) {
    mTopic = message.getTopic();
    } else if (!TextUtils.isEmpty(message.getAlias())) {
    mAlias = message.getAlias();
    } else if (!TextUtils.isEmpty(message.getUserAccount())) {
    mAccount = message.getUserAccount();
    }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {



        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }


        // The content is read as a JSON object with keys Id, StartTime and DueTime; a missing key
        // yields null.
        String actionId = JSON.parseObject(mMessage).getString("Id");
        String startTime = JSON.parseObject(mMessage).getString("StartTime");
        String dueTime = JSON.parseObject(mMessage).getString("DueTime");
        //库中查找相关的数据
        if (actionId != null && !"".equals(actionId)) {
            ActionBean actionbean = SQL.getInstance().getAction(Long.parseLong(actionId));
            // When no action matches the id, no screen is opened.
            if (actionbean != null) {
                Intent intent ;
                // Type 4 actions open ActionActivity; all other types open Activity_remessage with
                // CLEAR_TASK, which makes it the root of a fresh task. NEW_TASK is needed in both
                // branches because the context here is not an activity.
                if(actionbean.getType() != 4) {
                    intent = new Intent(context, Activity_remessage.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else{
                    intent = new Intent(context, ActionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                Bundle bundle = new Bundle();
                bundle.putString("actionid", String.valueOf(actionbean.getId()));//动作
                bundle.putString("localid", String.valueOf(actionbean.getId_Local()));
                bundle.putString("content", message.getDescription());//说明

                // A repeat record is searched by the action's server id, local id and the message
                // times; when one is found, its start and due times replace the times from the
                // message.
                ActionRepeatBean actionRepeatBean = SQL.getInstance()
                        .getActionRepeatByActionId(actionbean.getId(), actionbean.getId_Local(), startTime, dueTime);
                if(actionRepeatBean != null){
                    startTime = actionRepeatBean.getStartTime();
                    dueTime = actionRepeatBean.getDueTime();
                }

                bundle.putString("starttime", startTime);//开始时间
                bundle.putString("duetime", dueTime);
                // An empty cycle means a non-repeating action with repeat number "0". A null cycle
                // is not equal to "" and takes the repeating branch.
                if ("".equals(actionbean.getCycle())) {
                    bundle.putString("repeatno", "0");
                    bundle.putString("from", "home");//无周期行动
                }
                else {
                    // The repeat number is the count of the schedule item that starts at
                    // startTime. If reading it throws, for example because no item matched and re
                    // is null, the count of the action's first schedule item is used instead.
                    ScheduleItemBean re = SQL.getInstance().getScheduleItemByStartTime(actionbean.getId(), startTime);
                    try {
                        bundle.putString("repeatno", String.valueOf(re.getCount()));//周期
                    }
                    catch (Exception e){
                        // 获取Count失败时取第一个计划项
                        ScheduleItemBean scheduleItemBean = SQL.getInstance()
                                .getFirstScheduleItem(actionbean.getId());
                        bundle.putString("repeatno", String.valueOf(scheduleItemBean.getCount()));//周期
                    }

                    bundle.putString("from", "home");//有周期行动

                }
                // Extras passed on are actionid, localid, content, starttime, duetime, repeatno
                // and from.
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // The preference must be non-null, because a switch on a null String throws
        // NullPointerException. Any name not listed below gives no sound.
        String remind = UserSharedPreferences.getString("REMINDSOUND");
        MediaPlayer mp;//播放自定义铃声
        switch (remind) {
            case "ring_1":
                mp = MediaPlayer.create(context, R.raw.ring_1);
                break;
            case "ring_2":
                mp = MediaPlayer.create(context, R.raw.ring_2);
                break;
            case "ring_3":
                mp = MediaPlayer.create(context, R.raw.ring_3);
                break;
            case "ring_4":
                mp = MediaPlayer.create(context, R.raw.ring_4);
                break;

            case "alert1":
                mp = MediaPlayer.create(context, R.raw.alert1);
                break;
            case "alert2":
                mp = MediaPlayer.create(context, R.raw.alert2);
                break;
            case "alert3":
                mp = MediaPlayer.create(context, R.raw.alert3);
                break;
            case "success2":
                mp = MediaPlayer.create(context, R.raw.success2);
                break;
            case "notification1":
                mp = MediaPlayer.create(context, R.raw.notification1);
                break;
            case "notification2":
                mp = MediaPlayer.create(context, R.raw.notification2);
                break;
            case "notification4":
                mp = MediaPlayer.create(context, R.raw.notification4);
                break;
            case "notification5":
                mp = MediaPlayer.create(context, R.raw.notification5);
                break;
            case "notification6":
                mp = MediaPlayer.create(context, R.raw.notification6);
                break;
            case "notification7":
                mp = MediaPlayer.create(context, R.raw.notification7);
                break;
            case "notification8":
                mp = MediaPlayer.create(context, R.raw.notification8);
                break;
            case "notification9":
                mp = MediaPlayer.create(context, R.raw.notification9);
                break;
            default:
                mp = null;
                break;
        }
        if (mp != null) {
            // The player is local to this call, so releasing it on completion is the only release;
            // each arrival creates and frees its own player.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }

        // Topic, alias and account are chosen with the same precedence as in
        // onReceivePassThroughMessage.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mAccount = message.getUserAccount();
        }

    }


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

    }

    private long mResultCode = -1;



}
