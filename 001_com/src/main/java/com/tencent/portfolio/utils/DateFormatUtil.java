/*
 * Parses and formats dates with SimpleDateFormat instances cached per thread and keyed by locale
 * and pattern. SimpleDateFormat keeps mutable state, and giving each thread its own map means one
 * instance is never used by two threads at once. formatTimestamp turns a numeric string in seconds
 * or milliseconds into a Date and formats it through the same cache.
 */
package com.tencent.portfolio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtil {
    /**
     * Each thread gets its own empty HashMap the first time get() is called on it.
     */
    private static final ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return createMap();
        }

        protected Map<String, SimpleDateFormat> createMap() {
            return new HashMap();
        }
    };

    /**
     * Cached per thread by pattern and locale. A null pattern returns
     * null, and callers then throw NullPointerException.
     */
    private static SimpleDateFormat getCachedFormat(String pattern, Locale locale) {
        if (pattern == null) {
            return null;
        }
        Map<String, SimpleDateFormat> formatMap = formatCache.get();
        if (formatMap == null) {
            formatMap = new HashMap<>();
            formatCache.set(formatMap);
        }
        // The key joins the Locale's string form and the pattern, so the same pattern in two
        // locales is cached as two instances.
        String key = locale + "|" + pattern;
        SimpleDateFormat format = formatMap.get(key);
        if (format == null) {
            SimpleDateFormat format2 = new SimpleDateFormat(pattern, locale);
            formatMap.put(key, format2);
            return format2;
        }
        return format;
    }

    public static Date parseDate(String pattern, String dateString) {
        return parseDate(pattern, dateString, Locale.getDefault());
    }

    /**
     * A ParseException yields null; other exceptions, such as the NullPointerException caused by a
     * null pattern, reach the caller.
     */
    public static Date parseDate(String pattern, String dateString, Locale locale) {
        try {
            return getCachedFormat(pattern, locale).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * No exceptions are caught here.
     */
    public static String formatDate(String pattern, Date date, Locale locale) {
        return getCachedFormat(pattern, locale).format(date);
    }

    /**
     * A timestamp string (seconds, or milliseconds when longer than ten digits) in the given
     * pattern; the input unchanged when it is not a number.
     */
    public static String formatTimestamp(String pattern, String timestamp) {
        long time;
        try {
            time = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return timestamp;
        }
        // A timestamp of ten or fewer characters counts as seconds: "1500000000" becomes
        // 1500000000000 ms, while a 13-digit value is used as is; a null timestamp throws
        // NullPointerException at trim().
        if (timestamp.trim().length() <= 10) {
            time *= 1000L;
        }
        return formatDate(pattern, new Date(time), Locale.getDefault());
    }
}
