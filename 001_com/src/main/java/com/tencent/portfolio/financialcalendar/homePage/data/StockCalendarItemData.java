/*
 * Pairs a date string with an untyped data object.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

public class StockCalendarItemData {
    public String date;
    public Object data; //数据实体
}
