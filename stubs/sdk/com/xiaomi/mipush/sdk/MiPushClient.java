// Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient), which no registry serves.
// Registration and unbinding do nothing here; pushes reach PushMessageReceiver as broadcasts.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
    }
}
