package com.tencent.portfolio.financialcalendar.homePage.data;

/**
 * @param title 事件的名称
 * @param startTime 事件的开始时间
 * @param endTime 事件的结束时间
 */
public class CalendarEffectItem {
    /**
     * Title and time range of one event, held as strings as received.
     */
    public String title;
    public String startTime;
    public String endTime;
}
