/*
 * Toast helpers using the application context, so they work only after HTApplication.onCreate has
 * stored it.
 */
package com.ht.baselib.utils;

import android.widget.Toast;

import com.ht.baselib.application.HTApplication;

public class ToastUtil {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // A null message shows nothing.
        if (msg == null) {
            return;
        }
        Toast.makeText(HTApplication.getContext(), msg, duration).show();
    }
}
