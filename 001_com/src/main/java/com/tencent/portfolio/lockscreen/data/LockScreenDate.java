/*
 * Holds the date and time parts shown on the lock screen and turns them into display strings. The
 * setters store raw values, except that the weekday is converted to text when it is set, and
 * formatTime and formatDate read the stored values back.
 */
package com.tencent.portfolio.lockscreen.data;

import java.text.DecimalFormat;

public class LockScreenDate {

    private int year;
    private int month;
    private String week;

    private int hour;
    private int minute;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * The conversion happens here, so week stays null until this is called, and formatDate would
     * then print "null" in its place.
     */
    public void setWeek(int dayOfWeek) {
        this.week = toWeekText(dayOfWeek);
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String formatTime() {
        // The pattern "00" pads each value to at least two digits: hour 9 and minute 5 give
        // "09:05".
        DecimalFormat formatter = new DecimalFormat("00");
        return formatter.format(hour) + ":" + formatter.format(minute);
    }

    public String formatDate() {
        return "" + year +  "月" + month + "日" + " " + week;
    }

    /**
     * Maps 1 to Sunday and 2 through 7 to Monday through Saturday; any other value returns the
     * empty string.
     */
    private String toWeekText(int weekDay) {
        String weekday = "";
        switch (weekDay){
            case 2:
                weekday = "周一";                   //星期一
                break;
            case 3:
                weekday = "周二";                   //星期二
                break;
            case 4:
                weekday = "周三";                   //星期三
                break;
            case 5:
                weekday = "周四";                    //星期四
                break;
            case 6:
                weekday = "周五";                    //星期五
                break;
            case 7:
                weekday = "周六";                    //星期六
                break;
            case 1:
                weekday = "周日";                    //星期天
                break;
            default:
                break;
        }
        return weekday;
    }
}
