/*
 * Pairs a date string with the CalendarEventItem recorded for that date.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

/**
 * 日期item
 */
public class CalendarDateEventItem {
    public String date;//日期
    public CalendarEventItem event;//事件
}
