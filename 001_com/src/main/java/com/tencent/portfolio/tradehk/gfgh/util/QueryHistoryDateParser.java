/*
 * Builds compact yyyyMMdd date strings for history queries: today's date, or a start date found by
 * stepping back from today by the period named in a Chinese label. It formats today as yyyy-MM-dd,
 * shifts it through DateUtil and then strips the dashes.
 */
package com.tencent.portfolio.tradehk.gfgh.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QueryHistoryDateParser {
    public static String getTodayCompact() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * Recognises four labels: last seven days, last month, last six months and last year. Any
     * other label returns null.
     */
    public static String getHistoryStartDate(String type) {
        String date = getTodayDate();
        if (type.equals("最近七天")) {
            return toCompactDate(DateUtil.addDays(date, -7));
        }
        if (type.equals("最近一个月")) {
            return toCompactDate(DateUtil.addMonths(date, -1));
        }
        if (type.equals("最近六个月")) {
            return toCompactDate(DateUtil.addMonths(date, -6));
        }
        if (type.equals("最近一年")) {
            return toCompactDate(DateUtil.addYears(date, -1));
        }
        return null;
    }

    private static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Keeps characters 0–3, 5–6 and 8–9 of a yyyy-MM-dd string, which drops the two dashes and
     * leaves yyyyMMdd.
     */
    private static String toCompactDate(String date) {
        return new StringBuffer().append(date.substring(0, 4)).append(date.substring(5, 7)).append(date.substring(8, 10)).toString();
    }
}
