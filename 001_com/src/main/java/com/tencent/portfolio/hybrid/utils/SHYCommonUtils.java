/*
 * Converts a Unix timestamp string in seconds into a China-locale "MM月dd日 HH:mm" label, and
 * returns an empty string when the input is empty or cannot be parsed as a long.
 */
package com.tencent.portfolio.hybrid.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SHYCommonUtils {
    public static String formatUnixTime(String mUnixTime)
    {
        String timeFormat = "";
        if (TextUtils.isEmpty(mUnixTime)) {
            return timeFormat;
        }

        try {
            Long time = Long.parseLong(mUnixTime);
            // Seconds times 1000 gives the milliseconds that Date expects.
            Date date = new Date(time * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            timeFormat = sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timeFormat;
    }
}
