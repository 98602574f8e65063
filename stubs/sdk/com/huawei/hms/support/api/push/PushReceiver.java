// Stand-in for the Huawei push receiver base (com.huawei.hms.support.api.push.PushReceiver), which no
// registry serves. A delivered broadcast becomes the callback of its action:
// - com.huawei.android.push.intent.REGISTRATION: the token in the extra "device_token";
// - com.huawei.android.push.intent.RECEIVE: the message in the extra "msg" (bytes or a string);
// - com.huawei.android.push.intent.CLICK: a tapped notification (Event.CLICK);
// - com.huawei.intent.action.PUSH_STATE: the state in the extra "push_state".
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public class PushReceiver extends BroadcastReceiver {

    public enum Event {
        CLICK
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = String.valueOf(intent.getAction());
        if (action.endsWith(".REGISTRATION")) {
            onToken(context, extras.getString("device_token"), extras);
        } else if (action.endsWith(".RECEIVE")) {
            byte[] msg = extras.getByteArray("msg");
            if (msg == null) {
                msg = String.valueOf(extras.getString("msg", "")).getBytes(Charset.forName("UTF-8"));
            }
            onPushMsg(context, msg, extras);
        } else if (action.endsWith(".CLICK")) {
            onEvent(context, Event.CLICK, extras);
        } else if (action.endsWith(".PUSH_STATE")) {
            onPushState(context, extras.getBoolean("push_state"));
        }
    }

    public void onToken(Context context, String token) {
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
