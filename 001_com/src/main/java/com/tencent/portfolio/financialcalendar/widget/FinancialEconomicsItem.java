/*
 * Plain data holder with a title, a date, an untyped payload and an integer type code, and no
 * behaviour.
 */
package com.tencent.portfolio.financialcalendar.widget;

import org.joda.time.LocalDate;

public class FinancialEconomicsItem {
    public String title;
    public LocalDate date;
    public Object data;
    public int type;
}
