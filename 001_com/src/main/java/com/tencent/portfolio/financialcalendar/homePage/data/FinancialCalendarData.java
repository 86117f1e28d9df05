package com.tencent.portfolio.financialcalendar.homePage.data;

import com.tencent.portfolio.utils.CalendarReminderUtils;

/**
 * One economic data row as parsed from the server; times and values stay strings.
 */
public class FinancialCalendarData {

    public String ColumnCode;//栏目代码
    public String oid;//消息唯一识别码
    public int Weightiness;//重要性星
    public int CountryCode;//国家代码
    public String CountryName;//国家名称
    public String Area;//地区
    public String Flag;//国家国旗
    public String FinancialEvent;//财经事件
    public String date;//日期
    public String time;//时间
    public String CurrentValue;//当前值
    public String Predict;//预期值
    public String Previous;//前值
    public String Content;//数据内容

    /**
     * Transient fields are skipped by Java serialization and by Gson, so they hold only local
     * reminder state.
     */
    public transient boolean hasSearchCalendar; //是否关联日历
    public transient CalendarReminderUtils.EventBean bean;   //日历提醒

}
