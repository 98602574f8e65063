// Stand-in for the Xiaomi push message (com.xiaomi.mipush.sdk.MiPushMessage), read from a broadcast's
// extras "content", "topic", "alias", "user_account" and "description".
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class MiPushMessage {

    private final Bundle extras;

    MiPushMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getContent() {
        return extras.getString("content");
    }

    public String getTopic() {
        return extras.getString("topic");
    }

    public String getAlias() {
        return extras.getString("alias");
    }

    public String getUserAccount() {
        return extras.getString("user_account");
    }

    public String getDescription() {
        return extras.getString("description");
    }
}
