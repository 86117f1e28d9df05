/*
 * Plain holder for the date, code and name taken from one calendar entry.
 */
package com.tencent.portfolio.news2.data;

public class CCaiBaoCalendarData {
    public String date;
    public String code;
    public String name;
}
