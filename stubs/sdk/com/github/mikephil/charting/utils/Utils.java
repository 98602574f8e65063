// Stand-in for MPAndroidChart's helpers (com.github.mikephil.charting.utils.Utils).
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
