/*
 * Error logging under one tag, written only while HTApplication.IS_DEBUG_MODE is true.
 */
package com.ht.netlib.utils;

import android.util.Log;

import com.ht.baselib.application.HTApplication;

public class NetLogUtils {

    private static final String TAG = "NetLog";

    public static void error(String msg) {
        if (HTApplication.IS_DEBUG_MODE) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
