package com.tencent.foundation.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化、解析与比较。日期串可写作 yyyyMMdd 或 yyyy-MM-dd（及 yyyy/MM/dd）。
 */
public class TPDateTimeUtil {

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /** The first eight digits of a date string as yyyyMMdd, or null when there are fewer. */
    private static String digits(String date) {
        if (date == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(8);
        for (int i = 0; i < date.length() && sb.length() < 8; i++) {
            char c = date.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.length() == 8 ? sb.toString() : null;
    }

    /** 1 when date1 is later than date2, -1 when earlier, 0 when the same day or unreadable. */
    public static int compare_date(String date1, String date2) {
        String d1 = digits(date1);
        String d2 = digits(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        int c = d1.compareTo(d2);
        return c > 0 ? 1 : (c < 0 ? -1 : 0);
    }

    public static String dateToStr(Date date) {
        return format("yyyy-MM-dd").format(date);
    }

    /** yyyyMMdd or yyyy-MM-dd to MM-dd; the input as given when it holds no full date. */
    public static String formatMD(String date) {
        String d = digits(date);
        return d == null ? date : d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    /** yyyyMMdd or yyyy-MM-dd to yyyy-MM-dd. */
    public static String formatYMD(String date) {
        String d = digits(date);
        return d == null ? date : d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern).format(new Date());
    }

    /** The time stamp of a recorded entry, to the millisecond. */
    public static String getSWAHDate() {
        return format("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /** Minutes from date1 to date2 when that is less than the given hours, else -1. */
    public static int isInSomeHour(Date date1, Date date2, int hours) {
        long diff = date2.getTime() - date1.getTime();
        if (diff < 0 || diff >= hours * 3600000L) {
            return -1;
        }
        return (int) (diff / 60000L);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /** Whole seconds from date1 to date2; 0 when either is missing. */
    public static int secondsBetween(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        return (int) ((date2.getTime() - date1.getTime()) / 1000L);
    }

    public static Date strToDateHHMMSS(String str) throws ParseException {
        return format("yyyy-MM-dd HH:mm:ss").parse(str);
    }

    /** Milliseconds of the time written in the pattern; 0 when it cannot be read. */
    public static long stringParserLong(String str, String pattern) {
        if (str == null) {
            return 0;
        }
        try {
            return format(pattern).parse(str).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /*
     * Period bounds for K-line grouping: each sets calendar to the first or last day of the week
     * (Monday to Sunday), month, quarter or year holding year-month-day (month 1-12), time cleared.
     */
    public static void setToFirstDayOfWeek(Calendar calendar, int year, int month, int day) {
        setToDay(calendar, year, month, day);
        // days since Monday: DAY_OF_WEEK runs Sunday=1 .. Saturday=7
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
    }

    public static void setToLastDayOfWeek(Calendar calendar, int year, int month, int day) {
        setToFirstDayOfWeek(calendar, year, month, day);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
    }

    public static void setToFirstDayOfMonth(Calendar calendar, int year, int month, int day) {
        setToDay(calendar, year, month, 1);
    }

    public static void setToLastDayOfMonth(Calendar calendar, int year, int month, int day) {
        setToDay(calendar, year, month, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static void setToFirstDayOfSeason(Calendar calendar, int year, int month, int day) {
        setToDay(calendar, year, (month - 1) / 3 * 3 + 1, 1);
    }

    public static void setToLastDayOfSeason(Calendar calendar, int year, int month, int day) {
        setToLastDayOfMonth(calendar, year, (month - 1) / 3 * 3 + 3, 1);
    }

    public static void setToFirstDayOfYear(Calendar calendar, int year, int month, int day) {
        setToDay(calendar, year, 1, 1);
    }

    public static void setToLastDayOfYear(Calendar calendar, int year, int month, int day) {
        setToDay(calendar, year, 12, 31);
    }

    private static void setToDay(Calendar calendar, int year, int month, int day) {
        calendar.clear();
        calendar.set(year, month - 1, day);
    }
}
