/*
 * Stores and reads one string flag in the private "sql" preferences file. Both methods go through
 * a nested holder class whose preferences are loaded on first use, so the application context must
 * already be available when either method is first called.
 */
package com.cyrorel.sqllib.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ht.baselib.application.HTApplication;

public class SQLSharePreferences {

    // 项目外任务("无项目")是否显示: "0"显示, "1"隐藏
    public static final String ACTION_OTHER_STATUS = "ActionOtherStatus";

    /**
     * commit() writes the value synchronously before returning.
     */
    public static void saveActionOtherStatus(String value) {
        SharedPreferencesHorder.sharedPreferences.edit().putString(ACTION_OTHER_STATUS, value).commit();
    }

    public static String getActionOtherStatus() {
        // 未保存过时按显示处理
        return SharedPreferencesHorder.sharedPreferences.getString(ACTION_OTHER_STATUS, "0");
    }

    /**
     * The JVM initializes this nested class only on its first access, so the preferences lookup is
     * lazy and happens once.
     */
    private static class SharedPreferencesHorder {

        static SharedPreferences sharedPreferences = HTApplication.getContext().getSharedPreferences(
                "sql", Context.MODE_PRIVATE);
    }

}
