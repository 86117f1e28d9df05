/*
 * Main financial report payload: stock code and name, plus summary, detail and ratio items, each
 * keyed by string.
 */
package com.tencent.portfolio.stockdetails.finance.bean;

import java.util.HashMap;

/**
 * 财报数据主体
 */

public class FinanceReportMain {
    public String code;
    public String name;


    public HashMap<String,FinanceReportItem> summaryItems;
    public HashMap<String,FinanceReportItem> detailItems;
    public HashMap<String,FinanceReportItem> ratioItems;
}
