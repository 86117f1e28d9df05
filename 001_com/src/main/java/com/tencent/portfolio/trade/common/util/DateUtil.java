/*
 * Converts between strings and dates with a new SimpleDateFormat on each call, in the device's
 * default zone and locale. add finds a string's layout by trying each DateStyle, shifts one
 * calendar field, and writes the result back in that same layout. Null input gives null from every
 * method.
 */
package com.tencent.portfolio.trade.common.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类：字符串与日期互转、按日/月/年加减、北京时间转美东（洛杉矶）时间
 */
public class DateUtil {

    private static final String PATTERN_DATE_CN = "yyyy年MM月dd日";
    private static final String PATTERN_MMDD_CN = "MM月dd日";

    /**
     * Succeeds only if the pattern consumes the whole string. A date-only pattern applied to text
     * that also has a time stops at index 10, so null comes back; trailing text is never ignored.
     */
    public static Date StringToDate(String date, DateStyle style) {
        if (date == null || style == null) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        Date result = new SimpleDateFormat(style.getValue()).parse(date, pos);
        return pos.getIndex() == date.length() ? result : null;
    }

    public static Date stringToDate(String date, DateStyle style) {
        return StringToDate(date, style);
    }

    public static String DateToString(Date date, DateStyle style) {
        if (date == null || style == null) {
            return null;
        }
        return new SimpleDateFormat(style.getValue()).format(date);
    }

    public static String dateToString(Date date, DateStyle style) {
        return DateToString(date, style);
    }

    public static String getDate(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN_DATE_CN).format(date);
    }

    public static String getDateMMdd(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN_MMDD_CN).format(date);
    }

    public static String getDateMMdd(String date) {
        return getDateMMdd(StringToDate(date, DateStyle.YYYY_MM_DD_HH_MM_SS));
    }

    /**
     * 把按北京时间读出的时刻换成洛杉矶当地的钟面时间（按本机时区显示时即为美东所用的时间）
     */
    public static Date convertToLosAngeles(Date date) {
        if (date == null) {
            return null;
        }
        long time = date.getTime();
        // Difference between the two zones' offsets at this instant, daylight saving included.
        // With the device at UTC+8 and Los Angeles at UTC−8 it is −16 hours, so the clock reading
        // moves back 16 hours.
        int offset = TimeZone.getTimeZone("America/Los_Angeles").getOffset(time) - TimeZone.getDefault().getOffset(time);
        return new Date(time + offset);
    }

    public static String addDay(String date, int amount) {
        return add(date, Calendar.DAY_OF_MONTH, amount);
    }

    public static String addMonth(String date, int amount) {
        return add(date, Calendar.MONTH, amount);
    }

    public static String addYear(String date, int amount) {
        return add(date, Calendar.YEAR, amount);
    }

    /**
     * 按字符串所用的格式解析、加减后再按同一格式输出；没有格式能完整解析时返回null
     */
    private static String add(String date, int field, int amount) {
        for (DateStyle style : DateStyle.values()) {
            Date parsed = StringToDate(date, style);
            if (parsed != null) {
                // Calendar.add carries into larger fields, and a day past the end of the new month
                // is clamped to that month's last day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parsed);
                calendar.add(field, amount);
                return DateToString(calendar.getTime(), style);
            }
        }
        return null;
    }
}
