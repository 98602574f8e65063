package com.example.wegoal.calendar.utils;

/**
 * 农历月份和日期的中文名称.
 */
public class Util {
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * @param month 1-12
     * @return 正, 二 ... 十, 冬, 腊 (不含 "月")
     */
    public static String getLunarNameOfMonth(int month) {
        return MONTH_NAMES[month - 1];
    }

    /**
     * @param day 1-30
     * @return 初一 ... 初十, 十一 ... 十九, 二十, 廿一 ... 廿九, 三十
     */
    public static String getLunarNameOfDay(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        } else if (day < 20) {
            return "十" + DIGITS[day - 11];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
