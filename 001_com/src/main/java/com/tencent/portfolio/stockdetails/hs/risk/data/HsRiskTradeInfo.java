/*
 * Groups six trading-side risk sections, bound by Gson: technical analysis, historical volatility,
 * deal data, lock-up release, main fund outflow and price performance.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.google.gson.annotations.SerializedName;

/**
 * histVolatitity and pricePerf share the tips item type, and techItem binds to the key tech. Any
 * section missing from the JSON stays null.
 */
public class HsRiskTradeInfo {

    // 技术分析
    @SerializedName("tech")
    public HsRiskTechItem techItem;
    // 历史波动率
    @SerializedName("hist_volatitity")
    public HsRiskTradeInfoTipsItem histVolatitity;
    // 交易数据
    public HsRiskTradeInfoDeal deal;
    // 限售解禁
    @SerializedName("lift_sale")
    public HsRiskTradeInfoLifeSale liftSale;
    // 主力资金流出
    @SerializedName("cash_out_flow")
    public HsRiskTradeInfoCashOutflow cashOutflow;
    // 股价表现
    @SerializedName("price_perf")
    public HsRiskTradeInfoTipsItem pricePerf;
}
