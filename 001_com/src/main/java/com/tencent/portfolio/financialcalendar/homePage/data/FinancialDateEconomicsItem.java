package com.tencent.portfolio.financialcalendar.homePage.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 财经日历实体类
 * @param date 表示日期
 * @param effects 表示当前日期的事件
 * @param list 表示当前日期的数据
 */
public class FinancialDateEconomicsItem {
    /**
     * One date's effects and data rows; both lists start empty so callers can iterate without null
     * checks.
     */
    public String date;
    public List<CalendarEffectDetailItem> effects = new ArrayList<>();
    public List<FinancialCalendarData> list = new ArrayList<>();
}
