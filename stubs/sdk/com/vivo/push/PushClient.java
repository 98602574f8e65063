// Stand-in for the Vivo push client (com.vivo.push.PushClient), which no registry serves.
// Registration does nothing here; pushes reach OpenClientPushMessageReceiver as broadcasts.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static PushClient sInstance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
    }
}
