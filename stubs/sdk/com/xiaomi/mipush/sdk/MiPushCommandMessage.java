// Stand-in for the Xiaomi push command result (com.xiaomi.mipush.sdk.MiPushCommandMessage), read from a
// broadcast's extras "command", "command_arguments" (a string list) and "result_code" (a long).
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.List;

public class MiPushCommandMessage {

    private final Bundle extras;

    MiPushCommandMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getCommand() {
        return extras.getString("command");
    }

    public List<String> getCommandArguments() {
        return extras.getStringArrayList("command_arguments");
    }

    public long getResultCode() {
        return extras.getLong("result_code");
    }
}
