/*
 * Calendar helpers in the default time zone and locale: the start of a day, the current hour, the
 * weekday and the day of the month.
 */
package com.ht.baselib.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 当天0点的毫秒数
     */
    public static long timeToNowTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Example: any time during a given day maps to 00:00:00.000 of that same local day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getHour() {
        // 0 to 23, in the 24-hour clock.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 星期几, 0为周日
     */
    public static int getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this gives 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
