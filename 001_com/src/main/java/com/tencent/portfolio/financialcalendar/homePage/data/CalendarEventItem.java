/*
 * Plain holder of two int fields, both zero until assigned.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

public class CalendarEventItem {
    public int zy;
    public int xy;
}
