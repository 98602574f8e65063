/*
 * Looks up string and string-array resources by name at run time through getIdentifier. It uses
 * the application context stored by init, or HTApplication's context when init has not run. An
 * unknown name gives id 0, and the following lookup then throws Resources.NotFoundException.
 */
package com.example.wegoal.photo.util;

import android.content.Context;

import com.ht.baselib.application.HTApplication;

/**
 * 按名称取字符串和字符串数组资源 (R.string.*, R.array.*)
 */
public class Res {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static Context context() {
        return mContext != null ? mContext : HTApplication.getContext();
    }

    public static String getString(String name) {
        Context context = context();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static String[] getStringArr(String name) {
        Context context = context();
        return context.getResources().getStringArray(context.getResources().getIdentifier(name, "array", context.getPackageName()));
    }
}
