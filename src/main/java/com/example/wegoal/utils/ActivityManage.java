/*
 * Keeps a process-wide static list of live activities so that all of them can be closed at once.
 * The list is only correct if each activity itself calls addActivity and removeActivity.
 */
package com.example.wegoal.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的Activity列表: 每个页面在 onCreate 中加入, onDestroy 中移除; 退出登录等时 finishAll 关闭全部.
 */
public class ActivityManage {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 按打开的先后排列, 最后一个是最新打开的页面
     */
    public static List<Activity> getActivities() {
        // Returns the live list itself, not a copy, so any change the caller makes alters the
        // registry.
        return activities;
    }

    public static void finishAll() {
        // 复制一份: finish 后 onDestroy 会从列表中移除自己
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped, so finish() is not requested
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here because finish() only schedules onDestroy, so without this the entries
        // would stay until each activity is actually destroyed.
        activities.clear();
    }
}
