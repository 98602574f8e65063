/*
 * Converts a lunar date to a Gregorian one. It counts days from lunar 1/1 of ChinaDate.FIRST_YEAR,
 * then adds them to ChinaDate.baseDay(), which must be the Gregorian date of that day.
 */
package com.example.wegoal.calendar.utils;

import java.util.Calendar;

/**
 * 农历转公历 (1900-2100), 用于农历重复的行动.
 */
public class LunarCalendar {

    /**
     * @param lunarYear   农历年
     * @param lunarMonth  农历月 (1-12)
     * @param lunarDay    农历日
     * @param isLeapMonth 是否闰月; 该年此月不是闰月时按平月计算
     * @return {公历年, 公历月 (1-12), 公历日}
     */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeapMonth) {
        if (lunarYear < ChinaDate.FIRST_YEAR || lunarYear > ChinaDate.LAST_YEAR) {
            throw new IllegalArgumentException("农历年超出范围: " + lunarYear);
        }
        int offset = 0;
        for (int y = ChinaDate.FIRST_YEAR; y < lunarYear; y++) {
            offset += ChinaDate.yearDays(y);
        }
        int leap = ChinaDate.leapMonth(lunarYear);
        for (int m = 1; m < lunarMonth; m++) {
            offset += ChinaDate.monthDays(lunarYear, m);
            // A leap month comes right after its same-numbered month, so target month 5 with leap
            // 4 also counts the days of leap 4.
            if (m == leap) {
                offset += ChinaDate.leapDays(lunarYear);
            }
        }
        if (isLeapMonth && lunarMonth == leap) {
            offset += ChinaDate.monthDays(lunarYear, lunarMonth);   // 闰月在同名的平月之后
        }
        // Day 1 is offset zero.
        offset += lunarDay - 1;
        Calendar c = ChinaDate.baseDay();
        c.add(Calendar.DATE, offset);
        // Calendar.MONTH is zero-based, hence the plus one.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)};
    }
}
