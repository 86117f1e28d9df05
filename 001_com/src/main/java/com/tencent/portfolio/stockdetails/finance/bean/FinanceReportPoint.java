/*
 * One data point in a report row; value, remark, period, compare value, growth rate and unit are
 * all strings.
 */
package com.tencent.portfolio.stockdetails.finance.bean;

/**
 * 财报某一行的子项
 */
public class FinanceReportPoint {
    public String value;
    public String remark;
    public String period;
    public String compareValue;
    public String growthRate;
    public String unit;
}
