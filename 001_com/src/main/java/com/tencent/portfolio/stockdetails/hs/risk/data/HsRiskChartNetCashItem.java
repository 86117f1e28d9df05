/*
 * One chart point for operating cash: a time, a net cash amount from net_cash and a ratio from
 * cash_ratio, all strings.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * Used by the operating list of the fund-flow section.
 */
public class HsRiskChartNetCashItem {
    // 时间
    public String time;
    // 数值
    @SerializedName("net_cash")
    public String netCash;
    // 比例
    @SerializedName("cash_ratio")
    public String cashRatio;
}
