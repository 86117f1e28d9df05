/*
 * Turns timestamps into short display text. formatRelativeTime reads a string of epoch seconds
 * and, depending on its age, returns a string resource alone, a whole count of minutes, hours or
 * days followed by a unit resource, or a yyyy-MM-dd date. formatSecondsAgo returns the yyyy-MM-dd
 * date that lies a given number of seconds before now.
 */
package com.tencent.portfolio.mygroups.util;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeParser {
    private static final long MINUTE = 60;
    /**
     * 60 * 60 = 3600 seconds, which makes DAY 86400 seconds.
     */
    private static final long HOUR = MINUTE * MINUTE;
    private static final long DAY = HOUR * 24;
    
    public static String formatRelativeTime(String timestamp) {
        Date currentDate = new Date();
        // Default result, kept when timestamp is null or when parsing throws.
        String relativeTime = PConfiguration.sApplicationContext.getResources().getString(2131231026);
        
        if (timestamp != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // The input is in seconds, so it is scaled to milliseconds; a non-numeric string
                // throws NumberFormatException, which is caught below.
                long time = Long.valueOf(timestamp) * 1000;
                Date date = new Date(time);
                // Example: a timestamp 7500 seconds old is past HOUR but under DAY, so the text
                // becomes 7500 / 3600 = 2 followed by the hour unit resource. A future timestamp
                // gives negative seconds and lands in the first branch.
                long seconds = (currentDate.getTime() - time) / 1000;
                if (seconds < MINUTE) {
                    relativeTime = PConfiguration.sApplicationContext.getResources().getString(2131231026);
                } else if (seconds < HOUR) {
                    relativeTime = ((int) (seconds / MINUTE)) + PConfiguration.sApplicationContext.getResources().getString(2131231027);
                } else if (seconds < DAY) {
                    relativeTime = ((int) (seconds / HOUR)) + PConfiguration.sApplicationContext.getResources().getString(2131231025);
                } else if (seconds < DAY * 11) {
                    relativeTime = ((int) (seconds / DAY)) + PConfiguration.sApplicationContext.getResources().getString(2131231023);
                } else {
                    // older than 11 days: show the plain date
                    relativeTime = formatter.format(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        QLog.d("TimeParser", relativeTime);
        
        return relativeTime;
    }
    
    public static String formatSecondsAgo(long seconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Because seconds is a long, 1000 * seconds is computed in long arithmetic.
        long time = System.currentTimeMillis() - 1000 * seconds;
        Date date = new Date(time);
        return formatter.format(date);
    }
}
