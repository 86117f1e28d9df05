/*
 * Shared chart point of time, value and ratio strings, used by several sections' lists.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

public class HsRiskChartValueRatioItem {
    // 时间
    public String time;
    // 数值
    public String value;
    // 比例
    public String ratio;
}
