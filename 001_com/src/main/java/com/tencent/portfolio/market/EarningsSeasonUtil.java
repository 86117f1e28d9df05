/*
 * Decides whether a date falls in an earnings season: Jan 10 to May 10, Jul 10 to Sep 10, or Oct
 * 10 to Nov 10, with the boundary days included, in the date's own year. Six key dates are built
 * once when the class loads. Each check copies them into the year under test. isEarningsSeasonNow
 * runs that check on the current time.
 */
package com.tencent.portfolio.market;

import java.util.Calendar;
import java.util.Date;

/**
 * 工具类，判断当前日期是否处于财报季期间
 */
public class EarningsSeasonUtil {
    /**
     * Key dates hold the year in which the class was loaded; comparisons use copies moved to
     * the year of the date being checked.
     */
    private static final Calendar jan10;
    private static final Calendar may10;
    private static final Calendar jul10;
    private static final Calendar sep10;
    private static final Calendar oct10;
    private static final Calendar nov10;

    static {
        Calendar tempCalendar = Calendar.getInstance();
        Date now = new Date();
        tempCalendar.setTime(now);
        int year = tempCalendar.get(Calendar.YEAR);
        // Calendar.set with year, month and day leaves the time fields from getInstance, so each
        // key date carries the time of day at class load.
        jan10 = Calendar.getInstance();
        jan10.set(year, Calendar.JANUARY, 10);
        may10 = Calendar.getInstance();
        may10.set(year, Calendar.MAY, 10);
        jul10 = Calendar.getInstance();
        jul10.set(year, Calendar.JULY, 10);
        sep10 = Calendar.getInstance();
        sep10.set(year, Calendar.SEPTEMBER, 10);
        oct10 = Calendar.getInstance();
        oct10.set(year, Calendar.OCTOBER, 10);
        nov10 = Calendar.getInstance();
        nov10.set(year, Calendar.NOVEMBER, 10);
    }

    static boolean isEarningsSeasonNow() {
        Calendar tempCalendar = Calendar.getInstance();
        Date now = new Date();
        tempCalendar.setTime(now);

        return isInEarningsSeason(tempCalendar);
    }

    /**
     * Example: May 10 at any hour matches by day; May 11 falls after may10 and outside every
     * range, so the result is false; Aug 1 lies after jul10 and before sep10, so the result is
     * true.
     */
    static boolean isInEarningsSeason(Calendar tempCalendar) {
        int year = tempCalendar.get(Calendar.YEAR);
        Calendar jan10 = inYear(EarningsSeasonUtil.jan10, year);
        Calendar may10 = inYear(EarningsSeasonUtil.may10, year);
        Calendar jul10 = inYear(EarningsSeasonUtil.jul10, year);
        Calendar sep10 = inYear(EarningsSeasonUtil.sep10, year);
        Calendar oct10 = inYear(EarningsSeasonUtil.oct10, year);
        Calendar nov10 = inYear(EarningsSeasonUtil.nov10, year);

        // The same-day test makes each boundary day count in full, because after and before
        // compare instants and the key dates carry a time of day.
        boolean within4keyEndDays = (isSameDay(tempCalendar, jan10)
                || isSameDay(tempCalendar, may10)
                || isSameDay(tempCalendar, jul10)
                || isSameDay(tempCalendar, sep10)
                || isSameDay(tempCalendar, oct10)
                || isSameDay(tempCalendar, nov10));

        boolean inSpring = tempCalendar.after(jan10)
                && tempCalendar.before(may10);

        boolean inFall1 = tempCalendar.after(jul10)
                && tempCalendar.before(sep10);

        boolean inFall2 = tempCalendar.after(oct10)
                && tempCalendar.before(nov10);

        boolean currentInEarningsSeason = within4keyEndDays
                || inSpring ||
                inFall1 || inFall2;


        return currentInEarningsSeason;
    }


    private static Calendar inYear(Calendar key, int year) {
        // Clones the key date so the shared static Calendars are never modified.
        Calendar copy = (Calendar) key.clone();
        copy.set(Calendar.YEAR, year);
        return copy;
    }

    //判断两个日历是不是同一天
    private static boolean isSameDay(Calendar day1, Calendar day2) {
        // Comparing year and day-of-year makes the match per calendar day, whatever the time of
        // day.
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }
}
