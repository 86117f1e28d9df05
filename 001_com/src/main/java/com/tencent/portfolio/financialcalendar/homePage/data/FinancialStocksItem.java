/*
 * Wraps an untyped data object with a Joda LocalDate and an int index.
 */
package com.tencent.portfolio.financialcalendar.homePage.data;

import org.joda.time.LocalDate;

public class FinancialStocksItem {
    public Object data;//新股日历，未来事件，除权列表，概念异动的数据
    public LocalDate date;
    public int index;
}
