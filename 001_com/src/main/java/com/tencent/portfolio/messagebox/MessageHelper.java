/*
 * Turns a "yyyy-MM-dd HH:mm:ss" message time into a shorter label that depends on how close it is
 * to now in the default time zone. Text that doesn't parse comes back unchanged, and null or empty
 * text gives "".
 */
package com.tencent.portfolio.messagebox;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示: 当天为 "HH:mm", 当年为 "MM-dd HH:mm", 更早为 "yyyy-MM-dd";
 * 时间为 "yyyy-MM-dd HH:mm:ss" 文本, 无法解析时原样返回.
 */
public class MessageHelper {

    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            // Each call builds its own formatter, so no SimpleDateFormat is shared between calls.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
