/*
 * Report entry: a list of titles plus named sections, each pairing a string with its list of data
 * points.
 */
package com.tencent.portfolio.stockdetails.finance.bean;

import android.util.Pair;

import java.util.List;

/**
 * 报告条目
 */

public class FinanceReportItem {
    public List<String> titles;
    public List<Pair<String, List<FinanceReportPoint>>> sections;
}
