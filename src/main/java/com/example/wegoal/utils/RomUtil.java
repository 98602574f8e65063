/*
 * Detects the vendor ROM by reading a vendor-specific system property and counting any non-empty
 * value as a match. Each is* method reads its own property, so more than one can be true.
 */
package com.example.wegoal.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机系统(ROM), 用来选择推送通道: 每家ROM都有自己的系统属性.
 */
public class RomUtil {

    private static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";
    private static final String KEY_VIVO_VERSION = "ro.vivo.os.version";
    private static final String KEY_OPPO_VERSION = "ro.build.version.opporom";

    /** 小米 MIUI */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp(KEY_MIUI_VERSION));
    }

    /** vivo Funtouch OS */
    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp(KEY_VIVO_VERSION));
    }

    /** OPPO ColorOS */
    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp(KEY_OPPO_VERSION));
    }

    /**
     * 读取系统属性 (android.os.SystemProperties 不是公开API, 用反射); 读不到时返回 "".
     */
    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The two-argument get returns the supplied default "" when the property is unset, so
            // an unset property and an unreadable one give the same result.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
