/*
 * Thin helpers that start an activity with an explicit Intent and optionally finish the caller
 * right after.
 */
package com.ht.baselib.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {

    public static void startActivity(Activity from, Class<?> to) {
        from.startActivity(new Intent(from, to));
    }

    public static void startActivityAndFinish(Activity from, Class<?> to) {
        startActivity(from, to);
        finishActivity(from);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
