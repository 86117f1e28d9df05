/*
 * One share-pledge data point as strings: an update time plus the fr and pr values.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

public class HsRiskNewsInfoStockRightItem {

    // 更新时间
    public String time;

    // 冻结比率
    public String fr;

    // 质押比例
    public String pr;
}
