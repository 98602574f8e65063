// Stand-in for the OPPO/Heytap push client (com.heytap.msp.push.HeytapPushManager), which no registry serves.
// Registration does nothing here.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }
}
