/*
 * One lock-up release: a date, the number of released shares and its ratio to tradable A shares.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * stockNum is a long, so share counts above the int range still fit, and a missing key gives 0.
 */
public class HsRiskTradeInfoLifeSaleItem {
    // 日期
    public String time;
    // 解禁股数
    @SerializedName("stock_num")
    public long stockNum;
    // 占流通A股比例
    public String ratio;
}
