/*
 * Parses, formats and shifts date strings, and works out on its own which format an input string
 * uses. getDateStyle tries each parseable DateStyle pattern against the text and, when several
 * match, picks one through selectClosestDate. shiftDateString then parses with that style, moves
 * the date with Calendar and formats it back in the same style, which is how addYears, addMonths
 * and addDays keep the caller's format. All parsing and formatting goes through one
 * SimpleDateFormat per thread, whose pattern is replaced on each call. Parse and format failures
 * yield null rather than an exception.
 */
package com.tencent.portfolio.tradehk.ax.util;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.tradehk.util.DateStyle;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtil {
    /**
     * SimpleDateFormat keeps mutable state while parsing, so each thread gets its own instance
     * instead of sharing one; the lock is taken only around creating it.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache;
    private static final Object lock;

    static {
        AppMethodBeat.i(23709);
        formatCache = new ThreadLocal();
        lock = new Object();
        AppMethodBeat.o(23709);
    }

    /**
     * Returns the calling thread's formatter, creating it on first use, with its pattern replaced
     * by the given one. The same instance is reused, so a format obtained here should be used
     * before the next call on the same thread changes its pattern. Lenient mode is off, so an
     * out-of-range field such as month 13 makes parsing fail instead of rolling into the next
     * year.
     */
    private static SimpleDateFormat getDateFormat(String pattern) throws RuntimeException {
        AppMethodBeat.i(23697);
        SimpleDateFormat dateFormat = formatCache.get();
        if (dateFormat == null) {
            synchronized (lock) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat(pattern);
                    dateFormat.setLenient(false);
                    formatCache.set(dateFormat);
                }
            }
        }
        dateFormat.applyPattern(pattern);
        AppMethodBeat.o(23697);
        return dateFormat;
    }

    /**
     * Moves a date string by amount units of calendarField and returns it in the format it came
     * in. The result is null when no DateStyle matches the text, or when parsing fails, because a
     * null Date passes through addToDate and formatDate as null.
     */
    private static String shiftDateString(String time, int calendarField, int amount) {
        AppMethodBeat.i(23698);
        DateStyle dateStyle = getDateStyle(time);
        String result = null;
        if (dateStyle != null) {
            result = formatDate(addToDate(parseDate(time, dateStyle), calendarField, amount), dateStyle);
        }
        AppMethodBeat.o(23698);
        return result;
    }

    /**
     * Returns null for a null date. Calendar.add adjusts the larger fields as needed and clamps
     * the day, so adding one month to January 31 of a leap year gives February 29.
     */
    private static Date addToDate(Date date, int calendarField, int amount) {
        AppMethodBeat.i(23699);
        Date myDate = null;
        if (date != null) {
            // Calendar.getInstance uses the default time zone, as does the formatter, so parsing,
            // shifting and formatting all agree on the day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(calendarField, amount);
            myDate = calendar.getTime();
        }
        AppMethodBeat.o(23699);
        return myDate;
    }

    /**
     * Given candidate epoch-millisecond values, finds the pair with the smallest absolute
     * difference and returns the larger-magnitude member of that pair (of just two values, the one
     * nearer to now). A single value is returned
     * as is. An empty or null list yields null, as does a result of 0 (the epoch itself).
     */
    private static Date selectClosestDate(List<Long> list) {
        AppMethodBeat.i(23700);
        int li;
        long result = 0;
        // Keyed by difference, so when two pairs lie the same distance apart, the pair stored
        // later replaces the earlier one.
        Map<Long, long[]> map = new HashMap();
        List<Long> diffList = new ArrayList();
        if (list == null || list.size() <= 0) {
            result = 0;
        } else if (list.size() > 1) {
            int i = 0;
            // Compares every unordered pair once: n candidates give n(n-1)/2 differences, for
            // example 3 values give 3.
            while (i < list.size()) {
                int j = i + 1;
                while (true) {
                    li = j;
                    if (li >= list.size()) {
                        break;
                    }
                    long diff = Math.abs(list.get(i).longValue() - list.get(li).longValue());
                    diffList.add(Long.valueOf(diff));
                    map.put(Long.valueOf(diff), new long[]{list.get(i).longValue(), list.get(li).longValue()});
                    j = li + 1;
                }
                i = i + 1;
            }
            // Starts at -1, which remains only if no difference was recorded; otherwise it ends as
            // the smallest difference.
            long tem = -1;
            if (!diffList.isEmpty()) {
                tem = diffList.get(0).longValue();
                for (i = 1; i < diffList.size(); i++) {
                    if (tem > diffList.get(i).longValue()) {
                        tem = diffList.get(i).longValue();
                    }
                }
            }
            if (tem != -1) {
                // Of the pair lying closest together, take the value with the larger magnitude
                long[] times = map.get(Long.valueOf(tem));
                // With exactly two candidates there is only one difference; then the one nearer
                // to now is taken (for "20110105", 2011-01-05 rather than 20 Nov of the year 105).
                if (diffList.size() > 1) {
                    // Example: candidates 10, 13 and 20 give differences 3, 10 and 7. The pair
                    // (10, 13) lies closest, and 13 is returned because |13| > |10|.
                    if (Math.abs(times[0]) <= Math.abs(times[1])) {
                        result = times[1];
                    } else {
                        result = times[0];
                    }
                } else {
                    long now = System.currentTimeMillis();
                    // A tie in distance from now goes to times[0].
                    result = Math.abs(times[0] - now) <= Math.abs(times[1] - now) ? times[0] : times[1];
                }
            }
        } else {
            result = list.get(0).longValue();
        }
        Date date = null;
        if (result != 0) {
            date = new Date(result);
        }
        AppMethodBeat.o(23700);
        return date;
    }

    /**
     * Returns the DateStyle whose pattern reads all of time, or null when time is null or no
     * pattern does; styles marked show-only are skipped. When several patterns match, their
     * instants go to selectClosestDate, and the style that produced the chosen instant wins. If
     * two styles give the same instant, the map keeps the one that comes later in
     * DateStyle.values() order.
     */
    public static DateStyle getDateStyle(String time) {
        AppMethodBeat.i(23701);
        Map<Long, DateStyle> fmtDateCache = new HashMap();
        List<Long> fmtDateList = new ArrayList();
        DateStyle[] styles = DateStyle.values();
        int length = styles.length;
        int i = 0;
        DateStyle dateStyle = null;
        while (i < length) {
            DateStyle sDate = styles[i];
            if (!sDate.isShowOnly()) {
                Date date = null;
                if (time != null) {
                    try {
                        // Only a pattern that consumes the whole string counts as a match
                        ParsePosition pos = new ParsePosition(0);
                        Date parsed = getDateFormat(sDate.getValue()).parse(time, pos);
                        if (pos.getIndex() == time.length()) {
                            date = parsed;
                        }
                    } catch (Exception e) {
                        date = null;
                    }
                }
                if (date != null) {
                    fmtDateList.add(Long.valueOf(date.getTime()));
                    fmtDateCache.put(Long.valueOf(date.getTime()), sDate);
                }
            }
            i++;
        }
        Date closest = selectClosestDate(fmtDateList);
        if (closest != null) {
            dateStyle = fmtDateCache.get(Long.valueOf(closest.getTime()));
        }
        AppMethodBeat.o(23701);
        return dateStyle;
    }

    /**
     * Unlike getDateStyle, parse(String) does not require the whole string to be read, so any text
     * after a valid date is ignored. Returns null for null input, unparseable text or a rejected
     * pattern.
     */
    public static Date parseDate(String date, String pattern) {
        AppMethodBeat.i(23702);
        Date date2 = null;
        if (date != null) {
            try {
                date2 = getDateFormat(pattern).parse(date);
            } catch (Exception e) {
                date2 = null;
            }
        }
        AppMethodBeat.o(23702);
        return date2;
    }

    /**
     * A null style gives null; otherwise the call goes on with the style's pattern string.
     */
    public static Date parseDate(String time, DateStyle dateStyle) {
        AppMethodBeat.i(23703);
        Date myDate = null;
        if (dateStyle != null) {
            myDate = parseDate(time, dateStyle.getValue());
        }
        AppMethodBeat.o(23703);
        return myDate;
    }

    /**
     * A null date, or a pattern the formatter rejects, gives null.
     */
    public static String formatDate(Date date, String pattern) {
        AppMethodBeat.i(23704);
        String formatDate = null;
        if (date != null) {
            try {
                formatDate = getDateFormat(pattern).format(date);
            } catch (Exception e) {
                formatDate = null;
            }
        }
        AppMethodBeat.o(23704);
        return formatDate;
    }

    public static String formatDate(Date date, DateStyle dateStyle) {
        AppMethodBeat.i(23705);
        String formatDate = null;
        if (dateStyle != null) {
            formatDate = formatDate(date, dateStyle.getValue());
        }
        AppMethodBeat.o(23705);
        return formatDate;
    }

    /**
     * Calendar field 1 is Calendar.YEAR; a negative amount moves the date back.
     */
    public static String addYears(String time, int amount) {
        AppMethodBeat.i(23706);
        String addYears = shiftDateString(time, 1, amount);
        AppMethodBeat.o(23706);
        return addYears;
    }

    /**
     * Calendar field 2 is Calendar.MONTH.
     */
    public static String addMonths(String date, int amount) {
        AppMethodBeat.i(23707);
        String addMonths = shiftDateString(date, 2, amount);
        AppMethodBeat.o(23707);
        return addMonths;
    }

    /**
     * Calendar field 5 is Calendar.DATE, the day of the month; adding days rolls over the ends of
     * months and years.
     */
    public static String addDays(String time, int amount) {
        AppMethodBeat.i(23708);
        String addDays = shiftDateString(time, 5, amount);
        AppMethodBeat.o(23708);
        return addDays;
    }
}
