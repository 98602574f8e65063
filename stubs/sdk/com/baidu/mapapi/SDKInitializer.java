// Stand-in for the Baidu map SDK's start-up (com.baidu.mapapi.SDKInitializer), which no registry
// serves. It keeps the application context, which the stand-in GeoCoder hands to Android's Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
