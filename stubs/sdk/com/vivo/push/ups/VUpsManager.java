// Stand-in for the Vivo unified push manager (com.vivo.push.ups.VUpsManager), which no registry serves.
// Turning push on does nothing here.
package com.vivo.push.ups;

import android.content.Context;

public class VUpsManager {

    private static final VUpsManager INSTANCE = new VUpsManager();

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
    }
}
