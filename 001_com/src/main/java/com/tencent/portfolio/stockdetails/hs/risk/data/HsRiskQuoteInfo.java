/*
 * Groups the market-risk sections: valuation, three tip items for drawdown, volatility and 20-day
 * volume, a lock-up release section and two fund-flow sections, each null until set.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

import com.tencent.portfolio.utils.json.JSONParserActionBase;

import java.io.Serializable;

/**
 * lgt_flow and main_flow share one type, so both flows are read through the same fields.
 */
public class HsRiskQuoteInfo implements JSONParserActionBase, Serializable {
    /**市盈率*/
    public HsRiskQuoteInfoEstimate estimate;
    /**最大回撤*/
    public HsRiskQuoteInfoTipsItem max_draw;
    /**历史波动率*/
    public HsRiskQuoteInfoTipsItem hist_volatitity;
    /**近20日平均成交量*/
    public HsRiskQuoteInfoTipsItem avg_volumn_past_20days;
    /**限售解禁*/
    public HsRiskQuoteInfoLifeSale lift_sale;
    /**北向资金流入流出最新收盘*/
    public HsRiskQuoteInfoFlow lgt_flow;
    /**主力资金流入流出近期净流入*/
    public HsRiskQuoteInfoFlow main_flow;
}
