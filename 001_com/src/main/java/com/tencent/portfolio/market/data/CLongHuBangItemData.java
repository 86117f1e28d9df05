package com.tencent.portfolio.market.data;

import com.tencent.portfolio.common.data.TNumber;

/**
 * One stock on a trading-list (龙虎榜) ranking: the ranking's type code and name (xxlxdm / xxlx),
 * the trade date, the stock's name and code, its closing price as text and the ranking's rate
 * (the change, or amplitude for 070003 and turnover rate for 070004).
 */
public class CLongHuBangItemData {
    public String typeCode;
    public String typeName;
    public String tradeDate;
    public String stockName;
    public String stockCode;
    public String price;
    public TNumber rate;
}
