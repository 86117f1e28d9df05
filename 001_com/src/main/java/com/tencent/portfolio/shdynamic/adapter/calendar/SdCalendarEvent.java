package com.tencent.portfolio.shdynamic.adapter.calendar;

/**
 * Values parsed from the bridge JSON. Fields missing from the JSON are empty strings, not null.
 */
public class SdCalendarEvent {

    public String title; // 标题
    public String content; // 内容
    /**
     * Format is yyyy-MM-dd HH:mm:ss, local time zone.
     */
    public String date; // 日期

    /**
     * Format is yyyy-MM-dd, used by the date picker.
     */
    public String selectDate; // 选中的日期
    public String beginDate; // 选中的日期起始日期
    public String endDate; // 选中的日期截至日期

}
