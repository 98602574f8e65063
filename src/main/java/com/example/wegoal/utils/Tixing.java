package com.example.wegoal.utils;

/**
 * 用户的提醒设置 (保存在 "<UserId>Tixing" 文件中, 由 Xmlhelp 解析). remindSound 为 "1" 时提醒有声音.
 */
public class Tixing {
    private String remindSound;

    public String getRemindSound() {
        return remindSound;
    }
}
