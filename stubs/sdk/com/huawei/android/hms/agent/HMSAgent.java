// Stand-in for Huawei's HMS agent (com.huawei.android.hms.agent.HMSAgent), which no registry serves.
// Registration does nothing here.
package com.huawei.android.hms.agent;

import android.app.Application;

public class HMSAgent {

    public static boolean init(Application app) {
        return true;
    }
}
