// Stand-in for the Xiaomi push receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver), which no
// registry serves. A delivered broadcast becomes the callback its extras describe:
// - extra "command": a command result (onReceiveRegisterResult too when the command is "register");
// - action com.xiaomi.mipush.MESSAGE_ARRIVED: a notification arrived;
// - extra "notified" true: a notification was tapped; otherwise a pass-through message.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("command")) {
            MiPushCommandMessage command = new MiPushCommandMessage(extras);
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, new MiPushMessage(extras));
        } else if (extras.getBoolean("notified")) {
            onNotificationMessageClicked(context, new MiPushMessage(extras));
        } else {
            onReceivePassThroughMessage(context, new MiPushMessage(extras));
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
