/*
 * Produces date strings for history queries: today as yyyy-MM-dd or ddMMyyyy, tomorrow as
 * ddMMyyyy, and the start date of a preset period. Period starts and tomorrow come from passing
 * today's yyyy-MM-dd string through DateUtil, which detects its format and returns the shifted
 * date in that format.
 */
package com.tencent.portfolio.tradehk.ax.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QueryHistoryDateParser {
    /**
     * Uses the device's default time zone, so "today" follows the device clock.
     */
    public static String getToday() {
        AppMethodBeat.i(23710);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AppMethodBeat.o(23710);
        return today;
    }

    /**
     * Maps four fixed Chinese labels (last seven days, last month, last six months, last year) to
     * today moved back by that period. Any other label gives null. The label must not be null,
     * since equals is called on it.
     */
    public static String getHistoryStartDate(String date) {
        AppMethodBeat.i(23711);
        String today = getToday();
        if (date.equals("最近七天")) {
            today = DateUtil.addDays(today, -7);
            AppMethodBeat.o(23711);
            return today;
        } else if (date.equals("最近一个月")) {
            today = DateUtil.addMonths(today, -1);
            AppMethodBeat.o(23711);
            return today;
        } else if (date.equals("最近六个月")) {
            today = DateUtil.addMonths(today, -6);
            AppMethodBeat.o(23711);
            return today;
        } else if (date.equals("最近一年")) {
            today = DateUtil.addYears(today, -1);
            AppMethodBeat.o(23711);
            return today;
        } else {
            AppMethodBeat.o(23711);
            return null;
        }
    }

    public static String getTodayDdMMyyyy() {
        AppMethodBeat.i(23712);
        String today = new SimpleDateFormat("ddMMyyyy").format(new Date());
        AppMethodBeat.o(23712);
        return today;
    }

    /**
     * Moves today's yyyy-MM-dd string forward one day, so the ends of months and years roll over,
     * then reorders it.
     */
    public static String getTomorrowDdMMyyyy() {
        AppMethodBeat.i(23713);
        String tomorrow = toDdMMyyyy(DateUtil.addDays(getToday(), 1));
        AppMethodBeat.o(23713);
        return tomorrow;
    }

    /**
     * Rearranges a yyyy-MM-dd string by position: characters 8 to 9 (day), 5 to 6 (month) and 0 to
     * 3 (year) are joined as ddMMyyyy. The input must be non-null and at least 10 characters long,
     * or substring throws.
     */
    public static String toDdMMyyyy(String date) {
        AppMethodBeat.i(23714);
        String removed = new StringBuffer().append(date.substring(8, 10)).append(date.substring(5, 7)).append(date.substring(0, 4)).toString();
        AppMethodBeat.o(23714);
        return removed;
    }
}
