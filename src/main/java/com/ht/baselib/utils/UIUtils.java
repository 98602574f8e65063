/*
 * Resource and toast shortcuts built on the context stored by HTApplication.
 */
package com.ht.baselib.utils;

import android.support.v4.content.ContextCompat;

import com.ht.baselib.application.HTApplication;

public class UIUtils {

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(HTApplication.getContext(), colorResId);
    }

    public static void showToast(String msg) {
        ToastUtil.showShort(msg);
    }
}
