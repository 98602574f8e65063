// Stand-in for the Vivo push receiver base (com.vivo.push.sdk.OpenClientPushMessageReceiver), which no
// registry serves. A delivered broadcast with the extra "reg_id" reports the registration id; any
// other is a tapped notification whose extras make the UPSNotificationMessage.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("reg_id")) {
            onReceiveRegId(context, extras.getString("reg_id"));
        } else {
            onNotificationMessageClicked(context, new UPSNotificationMessage(extras));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
