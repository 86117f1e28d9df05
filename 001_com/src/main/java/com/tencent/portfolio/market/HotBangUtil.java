/*
 * Builds the hot list's last-updated label from resource strings and persists the time of each
 * refresh in shared preferences, so getLastUpdateTime can rebuild the same label later.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.R;
import com.tencent.appconfig.PConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HotBangUtil {
    private static String lastUpdateText = null;
    private static String timeZoneText = null;

    /**
     * 获取上次更新数据的时间
     */
    public static String getUpdateTimeText() {
        long currentTime = System.currentTimeMillis();

        String pattern = PConfiguration.sApplicationContext.getResources().getString(R.string.hotbang_update_time_pattern);

        String timeSting = formatTime(Long.valueOf(currentTime), pattern);

        String format_upadate = PConfiguration.sApplicationContext.getResources().getString(R.string.hotbang_update_time_head);
        String result = format_upadate + " " + timeSting;
        // Saves the raw millisecond time; apply writes in the background, and the key must match
        // the one read in getLastUpdateTime.
        PConfiguration.sSharedPreferences.edit().putLong("hotbang_last_update_time", currentTime).apply();
        return result;
    }

    /**
     * 上次更新数据的时间（getUpdateTimeText 记下的时间），从未更新时为空串
     */
    public static String getLastUpdateTime() {
        long lastTime = PConfiguration.sSharedPreferences.getLong("hotbang_last_update_time", 0);
        // Zero is the default for a missing key, meaning no refresh has been recorded.
        if (lastTime == 0) {
            return "";
        }
        String pattern = PConfiguration.sApplicationContext.getResources().getString(R.string.hotbang_update_time_pattern);
        String format_upadate = PConfiguration.sApplicationContext.getResources().getString(R.string.hotbang_update_time_head);
        return format_upadate + " " + formatTime(Long.valueOf(lastTime), pattern);
    }

    /**
     * 将时间戳转换时间格式
     */
    private static String formatTime(Long time, String pattern) {
        String result = "";
        try {
            // A 10-digit value is taken as seconds and multiplied by 1000; millisecond timestamps
            // have more digits and pass through unchanged.
            if (time.toString().length() == 10) {
                time = time * 1000;
            }
            Date date = new Date(time);

            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Output is always in UTC+8, whatever the device's time zone.
            format.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            result = format.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
