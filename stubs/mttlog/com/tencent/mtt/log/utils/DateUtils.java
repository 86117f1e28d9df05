// Stand-in for the mtt.log SDK's DateUtils; written from the callers.
package com.tencent.mtt.log.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String format(Long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** HH:mm:ss.SSS */
    public static String formatTime(Long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
