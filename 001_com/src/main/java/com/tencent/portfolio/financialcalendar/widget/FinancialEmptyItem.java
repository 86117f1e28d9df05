/*
 * Plain data holder for a single text value, with no behaviour.
 */
package com.tencent.portfolio.financialcalendar.widget;

public class FinancialEmptyItem {
    public String text;
}
