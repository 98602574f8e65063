/*
 * Info logging gated by HTApplication.IS_DEBUG_MODE, so nothing is written in release mode.
 */
package com.ht.baselib.utils;

import android.util.Log;

import com.ht.baselib.application.HTApplication;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (HTApplication.IS_DEBUG_MODE) {
            // String.valueOf turns a null message into the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }
}
