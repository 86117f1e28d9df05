/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into a short label by comparing its date part with today
 * and with the instant 24 hours earlier, both formatted in Locale.US.
 */
package com.tencent.portfolio.date;

import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.Locale;

/**
 * 确保所有日期格式化都用 Locale.US
 */
public class SimpleDateFormatUtil {

    /**
     * The input must hold at least the 10-character date. When type 0 reads the time, characters
     * 11 to 15 must also exist, or substring throws StringIndexOutOfBoundsException.
     */
    public static String formatDisplayTime(int displayType,String yyyymmddhhmmss){
        String formatTimeStr = yyyymmddhhmmss;

        long currentTime = System.currentTimeMillis();
        Date todayDate = new Date(currentTime);
        String todayFormardTime = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",todayDate, Locale.US);
        //前一天的同一时刻
        long per10SecondsTime = todayDate.getTime() - 24*60*60*1000;
        Date per10SecondsDate = new Date(per10SecondsTime);
        String per10Days = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss",per10SecondsDate, Locale.US);
        String curYear = todayFormardTime.substring(0, 4);//当前年份
        // Only the first 10 characters are compared, so any time of day on today's date counts as
        // the same day.
        boolean isSameDay = yyyymmddhhmmss.substring(0, 10).equalsIgnoreCase(todayFormardTime.substring(0,10));
        if (isSameDay){
            // Type 0 shows HH:mm unless the time is exactly midnight. Type 1 always shows 今天 for
            // today. Any other type shows HH:mm.
            if(displayType == 0){
                // For type 0, a time of "00:00:00" is treated as date-only and shown as "今天".
                if(yyyymmddhhmmss.endsWith(" 00:00:00")){
                    formatTimeStr = "今天";
                }else {
                    formatTimeStr = yyyymmddhhmmss.substring(11, 16);
                }
            }else if(displayType == 1){
                formatTimeStr = "今天";
            }else {
                formatTimeStr = yyyymmddhhmmss.substring(11, 16);
            }
        }else{
            // Yesterday is the date part of the instant exactly 24 hours before now.
            if(per10Days.substring(0,10).equals(yyyymmddhhmmss.substring(0,10))){
                formatTimeStr = "昨天";
            }else{
                // A date-only input of exactly 10 characters fails the length check and keeps the
                // full yyyy-MM-dd form even in the current year. Longer same-year inputs drop the
                // year and show MM-dd.
                if(yyyymmddhhmmss.length() > 10 && yyyymmddhhmmss.startsWith(curYear)){//同一年
                    formatTimeStr = yyyymmddhhmmss.substring(5,10);

                }else{//不同年
                    formatTimeStr = yyyymmddhhmmss.substring(0,10);
                }
            }
        }
        return formatTimeStr;
    }
}
