/*
 * Checks the lunar conversions in both directions: ChinaDate.calElement turns a solar year, month
 * and day into an array read here as lunar year, month and day at indexes 0 to 2, a cyclical year
 * index at 3 and a leap-month flag at 6; Util names lunar months and days; and
 * LunarCalendar.lunarToSolar turns a lunar date back into a solar one. Fixed dates check the year
 * boundary and a leap month, a sweep from ChinaDate.baseDay through the last year of the loop
 * checks that every day survives the round trip, and a date before the table must be refused.
 */
package com.example.wegoal.calendar.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The lunar dates the date pickers and lunar repeats show. */
public class LunarCalendarTest {

    @Test
    public void springFestival2024IsFirstDayOfJiaChen() {
        long[] r = ChinaDate.calElement(2024, 2, 10);
        assertEquals(2024, r[0]);
        assertEquals(1, r[1]);
        assertEquals(1, r[2]);
        assertEquals(40, r[3]);   // 甲辰: 干 40 % 10 = 0 (甲), 支 40 % 12 = 4 (辰)
        assertEquals(0, r[6]);
        assertEquals("正", Util.getLunarNameOfMonth((int) r[1]));
        assertEquals("初一", Util.getLunarNameOfDay((int) r[2]));
        assertArrayEquals(new int[]{2024, 2, 10}, LunarCalendar.lunarToSolar(2024, 1, 1, false));
    }

    @Test
    public void dayBeforeIsLastDayOfTheTwelfthMonthOfTheOldYear() {
        long[] r = ChinaDate.calElement(2024, 2, 9);
        assertEquals(2023, r[0]);
        assertEquals("腊", Util.getLunarNameOfMonth((int) r[1]));
        assertEquals("三十", Util.getLunarNameOfDay((int) r[2]));
    }

    @Test
    public void leapMonthFollowsItsNamesakeAndIsFlagged() {
        long[] r = ChinaDate.calElement(2023, 3, 22);     // 闰二月初一
        assertEquals(2, r[1]);
        assertEquals(1, r[2]);
        assertEquals(1, r[6]);
        assertArrayEquals(new int[]{2023, 3, 22}, LunarCalendar.lunarToSolar(2023, 2, 1, true));
        // Without the leap flag the same month number gives the regular month, which starts
        // earlier than its leap twin.
        assertArrayEquals(new int[]{2023, 2, 20}, LunarCalendar.lunarToSolar(2023, 2, 1, false));
        // a leap flag on a month that has no leap twin that year is ignored
        assertArrayEquals(new int[]{2024, 2, 10}, LunarCalendar.lunarToSolar(2024, 1, 1, true));
    }

    @Test
    public void everyDayOfTheTableRoundTrips() {
        // Each day is converted to lunar and back, with the leap flag taken from r[6]; the message
        // names the failing solar date, and the loop stops once the year passes its bound.
        java.util.Calendar c = ChinaDate.baseDay();
        while (c.get(java.util.Calendar.YEAR) <= 2100) {
            int y = c.get(java.util.Calendar.YEAR), m = c.get(java.util.Calendar.MONTH) + 1, d = c.get(java.util.Calendar.DATE);
            long[] r = ChinaDate.calElement(y, m, d);
            assertArrayEquals(y + "-" + m + "-" + d, new int[]{y, m, d},
                    LunarCalendar.lunarToSolar((int) r[0], (int) r[1], (int) r[2], r[6] == 1));
            c.add(java.util.Calendar.DATE, 1);
        }
    }

    @Test
    public void dayNamesOfEachDecade() {
        assertEquals("初十", Util.getLunarNameOfDay(10));
        assertEquals("十一", Util.getLunarNameOfDay(11));
        assertEquals("二十", Util.getLunarNameOfDay(20));
        assertEquals("廿一", Util.getLunarNameOfDay(21));
        assertEquals("冬", Util.getLunarNameOfMonth(11));
    }

    @Test(expected = IllegalArgumentException.class)
    public void dateBeforeTheTableIsRefused() {
        // Only the thrown IllegalArgumentException is checked, not any result.
        ChinaDate.calElement(1900, 1, 30);
    }
}
