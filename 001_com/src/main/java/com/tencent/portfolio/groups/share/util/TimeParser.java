/*
 * Formats timestamps for display. formatRelativeTime turns epoch seconds into a localised
 * just-now, minutes, hours or days-ago string, or into a yyyy-MM-dd date once the time is 11 days
 * or more old. getDateBefore gives the date a number of seconds in the past. Both read the device
 * clock and default time zone, and each call builds its own formatter.
 */
package com.tencent.portfolio.groups.share.util;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.function_UserDataModle.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeParser
{

    public static String formatRelativeTime(String date){

        Date dateNow = new Date();// 当前时间
        // This default is kept for a null input, and for any parse failure, because the catch
        // leaves it unchanged.
        String result = PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_just_now);

        if (date != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                // The input is epoch seconds as text, scaled here to milliseconds; non-numeric
                // text throws and falls to the catch.
                long msTime = Long.valueOf(date)*1000;
                Date dateOld = new Date(msTime);// 发表时间
                long time = dateNow.getTime() - dateOld.getTime();

                // This is the number of seconds elapsed. A future timestamp makes it negative, so
                // it shows as just now. Example: a time 7300 s old gives 7300/3600 = 2 plus the
                // hours suffix.
                long between=(time/1000);//除以1000是为了转换成秒

                if (between < 60) {
                    result = PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_just_now);
                } else if (between < 3600) {
                    long minute = (between / 60);
                    result = minute + PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_minutes_before);
                } else if (between < 86400) {
                    long hour = (between / 3600);
                    result = hour + PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_hours_before);
                } else if (between < 86400 * 11) {
                    long day = (between / 86400);
                    result = day + PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_days_before);

                } else {
                    result = sdf.format(dateOld);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        QLog.d("TimeParser", result);
        return result;
    }

    /**
     * The date the given number of seconds before now, as yyyy-MM-dd (the form of the
     * "0000-00-00" all-dates value the announcement filter keeps beside it).
     */
    public static String getDateBefore(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // This uses the device default time zone, so 86400 gives yesterday's date.
        return sdf.format(new Date(System.currentTimeMillis() - seconds * 1000));
    }
}
