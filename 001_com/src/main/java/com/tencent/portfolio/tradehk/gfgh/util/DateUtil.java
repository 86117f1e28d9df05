/*
 * Parses, formats and shifts date strings whose layout is not known in advance. detectDateStyle
 * tries each DateStyle pattern not flagged show-only against the string and keeps only those that
 * consume the whole text. It then asks selectBestDate to pick one of the resulting times and maps
 * that time back to its style. The add methods parse the string with that style, move the date
 * with Calendar and format it back in the same style, so the output keeps the input's layout. All
 * parsing and formatting goes through the single per-thread SimpleDateFormat handed out by
 * getFormat.
 */
package com.tencent.portfolio.tradehk.gfgh.util;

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
     * Holds one SimpleDateFormat per thread, because SimpleDateFormat keeps mutable parse state
     * and cannot be shared between threads.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();
    private static final Object lock = new Object();

    /**
     * Returns the calling thread's cached formatter, re-patterned to the requested format. The
     * same instance is returned on every call from a thread, so a caller must finish with it
     * before calling getFormat again.
     */
    private static SimpleDateFormat getFormat(String format) throws RuntimeException {
        SimpleDateFormat df = formatCache.get();
        if (df == null) {
            synchronized (lock) {
                if (df == null) {
                    df = new SimpleDateFormat(format);
                    // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                    // rolling them over, which lets detectDateStyle rule out patterns that do not
                    // really fit.
                    df.setLenient(false);
                    formatCache.set(df);
                }
            }
        }
        // The cached instance may still carry the pattern of an earlier call, so the pattern is
        // applied every time, not only on creation.
        df.applyPattern(format);
        return df;
    }

    /**
     * Returns null when no style matches the input; otherwise the shifted date comes back
     * formatted in the same style that was detected.
     */
    private static String addToDateString(String date, int iType, int i) {
        String strDate = null;
        DateStyle dateStyle = detectDateStyle(date);
        if (dateStyle != null) {
            Date myDate = addToDate(parseDate(date, dateStyle), iType, i);
            strDate = formatDate(myDate, dateStyle);
        }
        return strDate;
    }

    /**
     * Calendar.add carries over into larger fields, so taking 7 days from the 3rd lands on a day
     * near the end of the previous month, and a month shift clamps the day to the target month's
     * last day.
     */
    private static Date addToDate(Date myDate, int iType, int i) {
        Date date = null;
        if (myDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myDate);
            calendar.add(iType, i);
            date = calendar.getTime();
        }
        return date;
    }

    /**
     * Picks, from the pair of parsed times that lie closest together, the one with the larger
     * absolute value; returns null when nothing could be chosen.
     */
    private static Date selectBestDate(List<Long> dates) {
        Date returnDate = null;
        long resultCode = 0;
        Map<Long, long[]> maps = new HashMap<>();
        List<Long> absDates = new ArrayList<>();
        if (dates != null && dates.size() > 0) {
            if (dates.size() > 1) {
                long min = -1;
                for (int i = 0; i < dates.size(); i++) {
                    int j = i + 1;
                    while (j < dates.size()) {
                        long abs = Math.abs(dates.get(i).longValue() - dates.get(j).longValue());
                        absDates.add(Long.valueOf(abs));
                        // The map is keyed by the difference, so when two pairs share the same
                        // difference the pair found later replaces the earlier one.
                        maps.put(Long.valueOf(abs), new long[]{dates.get(i).longValue(), dates.get(j).longValue()});
                        j++;
                    }
                }
                if (!absDates.isEmpty()) {
                    min = absDates.get(0).longValue();
                    for (int i2 = 1; i2 < absDates.size(); i2++) {
                        if (min > absDates.get(i2).longValue()) {
                            min = absDates.get(i2).longValue();
                        }
                    }
                }
                if (min != -1) {
                    long[] jArr = maps.get(Long.valueOf(min));
                    long start = jArr[0];
                    long end = jArr[1];
                    if (absDates.size() > 1) {
                        // Example with candidates 100, 130 and 500: the differences are 30, 400
                        // and 370, the smallest is 30 from the pair (100, 130), and 130 is
                        // returned as the larger value.
                        resultCode = Math.abs(start) > Math.abs(end) ? start : end;
                    }
                }
            } else {
                resultCode = dates.get(0).longValue();
            }
        }
        if (resultCode != 0) {
            returnDate = new Date(resultCode);
        }
        return returnDate;
    }

    /**
     * Returns null for a null string or when no pattern fits.
     */
    public static DateStyle detectDateStyle(String dateStr) {
        DateStyle dateStyle = null;
        Map<Long, DateStyle> map = new HashMap<>();
        List<Long> dates = new ArrayList<>();
        for (DateStyle style : DateStyle.values()) {
            if (!style.isShowOnly()) {
                Date date = null;
                if (dateStr != null) {
                    try {
                        ParsePosition pos = new ParsePosition(0);
                        // Parsing with a ParsePosition does not throw on a mismatch; it returns
                        // null and leaves the index short of the end.
                        Date objDate = getFormat(style.getValue()).parse(dateStr, pos);
                        // The match is accepted only if the whole string was consumed, so a
                        // pattern that matches just a prefix of the text is not counted.
                        if (pos.getIndex() == dateStr.length()) {
                            date = objDate;
                        }
                    } catch (Exception e) {
                    }
                }
                if (date != null) {
                    dates.add(Long.valueOf(date.getTime()));
                    // When two styles yield the same time, the later style in DateStyle.values()
                    // overwrites the earlier one for that key.
                    map.put(Long.valueOf(date.getTime()), style);
                }
            }
        }
        Date lastDate = selectBestDate(dates);
        if (lastDate != null) {
            dateStyle = map.get(Long.valueOf(lastDate.getTime()));
        }
        return dateStyle;
    }

    /**
     * Any parse failure, including a ParseException for text the non-lenient formatter rejects, is
     * swallowed and reported as null. Unlike detectDateStyle, this overload does not check that
     * the whole string was consumed.
     */
    public static Date parseDate(String dateStr, String pattern) {
        if (dateStr != null) {
            try {
                return getFormat(pattern).parse(dateStr);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * A null style yields null without attempting a parse.
     */
    public static Date parseDate(String dateStr, DateStyle dataStyle) {
        if (dataStyle != null) {
            return parseDate(dateStr, dataStyle.getValue());
        }
        return null;
    }

    /**
     * Returns null for a null date or a pattern the formatter cannot apply.
     */
    public static String formatDate(Date date, String pattern) {
        if (date != null) {
            try {
                return getFormat(pattern).format(date);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String formatDate(Date date, DateStyle dataStyle) {
        if (dataStyle != null) {
            return formatDate(date, dataStyle.getValue());
        }
        return null;
    }

    /**
     * Field 1 passed to Calendar.add is Calendar.YEAR.
     */
    public static String addYears(String myDate, int years) {
        return addToDateString(myDate, 1, years);
    }

    /**
     * Field 2 passed to Calendar.add is Calendar.MONTH.
     */
    public static String addMonths(String myDate, int months) {
        return addToDateString(myDate, 2, months);
    }

    /**
     * Field 5 passed to Calendar.add is Calendar.DATE, the day of the month.
     */
    public static String addDays(String myDate, int days) {
        return addToDateString(myDate, 5, days);
    }
}
