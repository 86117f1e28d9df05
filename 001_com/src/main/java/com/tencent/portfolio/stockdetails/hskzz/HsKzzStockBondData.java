package com.tencent.portfolio.stockdetails.hskzz;

import com.tencent.portfolio.common.data.TNumber;

/**
 * 可转债数据结构
 */
public class HsKzzStockBondData {
    // 代码
    public String symbol;
    // 名称
    public String name;
    // 最新价
    public String latestPrice;
    // 发行价
    public String issuePrice;
    // 转股价
    public TNumber stockPrice;
    // 溢价率
    public TNumber premiumRate;
    // 涨跌幅
    public TNumber changePercent;
    // 状态
    public String state;
}
