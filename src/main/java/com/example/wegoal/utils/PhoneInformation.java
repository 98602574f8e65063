/*
 * Static copies of the device brand, model and Android release, read from Build once when the
 * class loads.
 */
package com.example.wegoal.utils;

import android.os.Build;

/**
 * 手机信息, 随登录请求发送
 */
public class PhoneInformation {
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;
    public static String version_release = Build.VERSION.RELEASE;
}
