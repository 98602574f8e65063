/*
 * Converts a Gregorian date to a lunar date. It counts whole days since the lunar new year of
 * 1900, then subtracts lunar year lengths and month lengths read from the packed LUNAR_INFO table
 * until the remainder fits inside one month. leapMonth, leapDays and monthDays each read one
 * year's entry, yearDays sums them, and calElement walks years and then months with them. All of
 * them index the table with y - FIRST_YEAR, so only years 1900 to 2100 are valid.
 */
package com.example.wegoal.calendar.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历 (1900-2100).
 */
public class ChinaDate {
    static final int FIRST_YEAR = 1900;
    static final int LAST_YEAR = 2100;

    /**
     * 1900-2100 年每个农历年的数据 (公开的历法数据):
     * 低 4 位为闰月的月份 (0 表示无闰月); 第 15 位到第 4 位依次为 1-12 月, 1 为大月 (30 天), 0 为小月 (29 天);
     * 第 16 位为闰月的大小.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,  // 1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,  // 1910-1919
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,  // 1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,  // 1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,  // 1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,  // 1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,  // 1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,  // 1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,  // 1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,  // 1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,  // 2000-2009
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,  // 2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,  // 2020-2029
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,  // 2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,  // 2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,  // 2050-2059
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,  // 2060-2069
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,  // 2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,  // 2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,  // 2090-2099
            0x0d520,  // 2100
    };

    /**
     * 农历 1900 年正月初一 = 公历 1900-01-31
     */
    static Calendar baseDay() {
        // UTC avoids daylight saving shifts, so the millisecond difference in calElement is always
        // a whole number of days.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(1900, Calendar.JANUARY, 31);
        return c;
    }

    static int leapMonth(int y) {
        return LUNAR_INFO[y - FIRST_YEAR] & 0xf;
    }

    static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    static int monthDays(int y, int m) {
        // Shifting 0x10000 right by the month picks bit 15 for month 1 down to bit 4 for month 12,
        // e.g. m = 3 tests mask 0x2000.
        return (LUNAR_INFO[y - FIRST_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    static int yearDays(int y) {
        // Starts from twelve 29-day months and adds one day for each 30-day month plus the leap
        // month's days, e.g. seven long months and no leap month give 348 + 7 = 355.
        int sum = 12 * 29;
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(y, m) - 29;
        }
        return sum + leapDays(y);
    }

    /**
     * 公历日期转农历
     *
     * @param y 公历年
     * @param m 公历月 (1-12)
     * @param d 公历日
     * @return [0] 农历年, [1] 农历月, [2] 农历日, [3] 年的干支序号 (0 为甲子), [4] [5] 不用, [6] 1 表示闰月
     */
    public static long[] calElement(int y, int m, int d) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, m - 1, d);
        // Whole days since the base day, e.g. 1900-02-01 gives 1.
        long offset = (c.getTimeInMillis() - baseDay().getTimeInMillis()) / 86400000L;
        // Dates before 1900-01-31 lie before the first table entry.
        if (offset < 0) {
            throw new IllegalArgumentException("日期超出农历范围: " + y + "-" + m + "-" + d);
        }
        int year = FIRST_YEAR;
        // Each pass removes one full lunar year; the check after year++ throws before yearDays
        // would read past the 2100 entry.
        while (offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
            if (year > LAST_YEAR) {
                throw new IllegalArgumentException("日期超出农历范围: " + y + "-" + m + "-" + d);
            }
        }
        int leap = leapMonth(year);
        int month = 1;
        boolean isLeap = false;
        while (true) {
            // While isLeap is set, the current month is the leap copy of month, whose length comes
            // from leapDays.
            int days = isLeap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // The leap month follows the normal month with the same number, so month is not
            // advanced here. Because offset is below yearDays(year), which counts every month
            // including the leap one, the loop always stops within the year.
            if (!isLeap && month == leap) {
                isLeap = true;      // 下一个月是闰月
            } else {
                isLeap = false;
                month++;
            }
        }
        long[] result = new long[7];
        result[0] = year;
        result[1] = month;
        // offset is zero-based, so the first day of a month is 1; 1900-01-31 gives year 1900,
        // month 1, day 1.
        result[2] = offset + 1;
        // The double modulo keeps the index in 0 to 59; for 1900 it is 36.
        result[3] = ((year - 1864) % 60 + 60) % 60;   // 1864 年为甲子年
        result[6] = isLeap ? 1 : 0;
        return result;
    }
}
