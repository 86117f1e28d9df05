package com.tencent.portfolio.widget.calendar.utils;

import android.content.Context;
import android.util.TypedValue;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;

/**
 * 日历的尺寸换算与日期间隔
 */
public class Util {

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static boolean isToday(LocalDate date) {
        return new LocalDate().equals(date);
    }

    /** Whole calendar months from the month of date1 to the month of date2. */
    public static int getIntervalMonths(LocalDate date1, LocalDate date2) {
        return Months.monthsBetween(date1.withDayOfMonth(1), date2.withDayOfMonth(1)).getMonths();
    }

    /**
     * Whole weeks from the week of date1 to the week of date2, weeks starting on startDayOfWeek
     * (DateTimeConstants.MONDAY to SUNDAY; any other value counts as Monday).
     */
    public static int getIntervalWeek(LocalDate date1, LocalDate date2, int startDayOfWeek) {
        int start = startDayOfWeek >= DateTimeConstants.MONDAY && startDayOfWeek <= DateTimeConstants.SUNDAY ? startDayOfWeek : DateTimeConstants.MONDAY;
        return Weeks.weeksBetween(weekStart(date1, start), weekStart(date2, start)).getWeeks();
    }

    private static LocalDate weekStart(LocalDate date, int startDayOfWeek) {
        int back = (date.getDayOfWeek() - startDayOfWeek + 7) % 7;
        return date.minusDays(back);
    }
}
