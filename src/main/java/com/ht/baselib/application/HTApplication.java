/*
 * Base Application that stores the application context in a static field and sets the debug flag
 * before handing off to the subclass's init(); getContext returns null until onCreate has run.
 */
package com.ht.baselib.application;

import android.app.Application;
import android.content.Context;

/**
 * 基础Application: 保存全局Context, 供工具类使用; 子类在init()中初始化.
 */
public abstract class HTApplication extends Application {

    private static Context sContext;
    public static boolean IS_DEBUG_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // The flag is set before init(), so logging in subclass setup already sees it.
        IS_DEBUG_MODE = isDebugMode();
        init();
    }

    public static Context getContext() {
        return sContext;
    }

    protected abstract void init();

    protected abstract boolean isDebugMode();
}
