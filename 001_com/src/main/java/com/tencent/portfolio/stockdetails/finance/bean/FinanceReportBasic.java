/*
 * Holds one report's date and type, a single summary item, and summary and detail items keyed by
 * string.
 */
package com.tencent.portfolio.stockdetails.finance.bean;

import java.util.HashMap;

/**
 * 报告基本信息
 */

public class FinanceReportBasic {
    public String reportDate;
    public String reportType;
    public FinanceReportItem summaryItem;
    public HashMap<String,FinanceReportItem> summaryItems;
    public HashMap<String,FinanceReportItem> detailItems;
}
