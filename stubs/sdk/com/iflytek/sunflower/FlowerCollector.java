// Stand-in for iFlytek's analytics (com.iflytek.sunflower.FlowerCollector), which no registry serves.
// Events are not recorded.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
    }
}
