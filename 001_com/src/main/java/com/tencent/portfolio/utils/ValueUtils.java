package com.tencent.portfolio.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small value helpers: reading numbers from server strings (an empty or malformed string reads
 * as 0), mapping a value from one range to another, and colours with an alpha.
 */
public class ValueUtils {

    /** Maps value from [inMin, inMax] to [outMin, outMax] linearly (not clamped). */
    public static float mapRange(float value, float inMin, float inMax, float outMin, float outMax) {
        if (inMax == inMin) {
            return outMin;
        }
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    public static float parseFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return (int) parseFloat(value);
        }
    }

    /** Reads a long. */
    public static long parseNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A server flag: "1" or "true" is set, anything else (or null) is not. */
    public static boolean parseValue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** Whether the string is made of digits only. */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The colour with its alpha set to the given fraction (0..1). */
    public static int colorWithAlpha(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The text trimmed, with runs of white space made single spaces; null reads as "". */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().replaceAll("\\s+", " ");
    }

    /** Time formats the servers send, tried in order: ISO 8601 with and without a zone, then plain. */
    private static final String[] DATE_TIME_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    /**
     * Reads a server time: one of DATE_TIME_FORMATS (the whole text must match), or a Unix time
     * in seconds (10 digits) or milliseconds (13 digits). null when it reads as none of these.
     */
    public static Date parseDateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        if (isNumeric(text) && (text.length() == 10 || text.length() == 13)) {
            long value = Long.parseLong(text);
            return new Date(text.length() == 10 ? value * 1000L : value);
        }
        for (String format : DATE_TIME_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = sdf.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }
}
