/*
 * Checks whether a time of day falls inside one or more HH:mm ranges, and whether a seconds-based
 * interval has passed since a stored timestamp. isOutsideTimeRanges splits the list and asks
 * isInTimeRange about each range, which parses both ends and compares only hour and minute through
 * compareHourMinute.
 */
package com.tencent.portfolio.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Description: 时间计算工具类</p>
 */

public class TimeUtils {
    /**
     * 当前时间是否在某个时间段内，时间段之间用","隔开，多个时间段用";"隔开；
     * 时间段格式 HH:mm,HH:mm;例如00:00,06:59;07:00,07:59表示多个时间段
     * @return true 不在任何时间段内；false 在某个时间段内
     */
    public static boolean isOutsideTimeRanges(String daysAndTimes, Date now){
        if (TextUtils.isEmpty(daysAndTimes))
            return true;
        String[] timeRanges = null;
        // Example: "00:00,06:59;07:00,07:59" at 07:30 gives two ranges; the second one matches, so
        // the result is false.
        if (daysAndTimes.contains(";"))
            timeRanges = daysAndTimes.split(";");
        else
            timeRanges = new String[]{daysAndTimes};
        if (timeRanges == null || timeRanges.length == 0)
            return true;
        for (String timeRange: timeRanges)
            if (isInTimeRange(timeRange, now))
                return false;
        return true;
    }

    /**
     * now时间是否在范围时间内，格式必须为 HH:mm，例如09:30，00:00
     *
     * @param timeRange HH:mm,HH:mm
     * @return true 在时间范围内；false 不在时间范围内
     */
    public static boolean isInTimeRange(String timeRange, Date now) {
        if (!TextUtils.isEmpty(timeRange) && timeRange.contains(",")) {
            String[] range = timeRange.split(",");
            if (range != null && range.length == 2) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                // Strict parsing rejects values such as 24:00; the exception is swallowed and the
                // range just does not match.
                simpleDateFormat.setLenient(false);
                try {
                    Date start = simpleDateFormat.parse(range[0]);
                    Date end = simpleDateFormat.parse(range[1]);
                    // Both ends are inclusive and the start must not be after now, so a range
                    // crossing midnight such as 22:00,02:00 never matches.
                    if (compareHourMinute(start, now) <= 0 && compareHourMinute(end, now) >= 0)
                        return true;
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        return false;
    }

    public static int compareHourMinute(Date date1, Date date2) {
        if (date1 == null || date2 == null)
            return 0;
        int m1, m2 = 0;
        // Gives the minute difference when the hours are equal and otherwise the hour difference;
        // callers use only the sign, e.g. 09:30 against 10:05 gives -1.
        if (date1.getHours() == date2.getHours()) {
            m1 = date1.getMinutes();
            m2 = date2.getMinutes();
        } else {
            m1 = date1.getHours();
            m2 = date2.getHours();
        }
        return m1 - m2;
    }

    /**
     * 根据传入时间是否超过本地保存时间判断是否过期
     * timestamp为0表示无此值，而说明无此值时肯定没保存，所以要认为过期
     *
     * @return true 过期，false 不过期
     */
    public static boolean isExpired(String interval, long timestamp) {
        try {
            long expired = Long.parseLong(interval);
            long current = System.currentTimeMillis() / 1000;
            // Both sides are in seconds; e.g. interval "3600" with a timestamp 4000 seconds old
            // gives true. A non-numeric interval returns false even when timestamp is 0.
            return timestamp == 0 || (current - timestamp) > expired;
        } catch (NumberFormatException e) {
            return false; // 出错也认为不过期
        }
    }
}
