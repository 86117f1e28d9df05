package com.tencent.portfolio.live.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the live server's times (seconds since the epoch, as text) into the short texts the live
 * lists show. Text that is not a number gives "".
 */
public class LiveTimeParser {

    /** "MM-dd HH:mm" within the current year, "yyyy-MM-dd HH:mm" before it. */
    public static String formatTime(String seconds) {
        Calendar time = toCalendar(seconds);
        if (time == null) {
            return "";
        }
        boolean sameYear = time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", time);
    }

    /** "HH:mm" for a time of today, "MM-dd HH:mm" for an earlier day. */
    public static String parseTime(String seconds) {
        Calendar time = toCalendar(seconds);
        if (time == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        boolean today = time.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return format(today ? "HH:mm" : "MM-dd HH:mm", time);
    }

    private static Calendar toCalendar(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(seconds.trim()) * 1000L);
            return calendar;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(String pattern, Calendar time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time.getTimeInMillis()));
    }
}
