// Stand-in for the Vivo notification message (com.vivo.push.model.UPSNotificationMessage), read from a
// broadcast's extras: "msg_id", "skip_content", and every other string extra as a parameter.
package com.vivo.push.model;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {

    private final Bundle extras;

    public UPSNotificationMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getMsgId() {
        return extras.getString("msg_id");
    }

    public String getSkipContent() {
        return extras.getString("skip_content");
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !"msg_id".equals(key) && !"skip_content".equals(key)) {
                params.put(key, (String) value);
            }
        }
        return params;
    }
}
