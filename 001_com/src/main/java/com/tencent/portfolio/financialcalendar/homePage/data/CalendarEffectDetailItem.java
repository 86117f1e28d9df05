/*
 * One effect entry: an id, a name, a single date and a begin-to-end date range, all kept as
 * strings.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

public class CalendarEffectDetailItem {
    public String begin_date;
    public String end_date;
    public String date;
    public String effect_id;
    public String effect_name;
}
