/*
 * Receives push SDK callbacks: a clicked notification only writes a separator line to the log, and
 * onReceiveRegId ignores the registration id it is given.
 */
package com.example.wegoal.ui.activity;

import android.content.Context;

import com.ht.baselib.utils.LogUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        LogUtils.info("===================");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {

    }
}
