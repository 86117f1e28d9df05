package com.tencent.portfolio.tradex.hs.data;

import com.tencent.portfolio.common.data.TNumber;

/*查询持仓后，回包中的list持仓数据*/
public class HoldingData {

    public String mBranch;//所属营业部
    public String mAccount;//账号
    public String mSymbol;//股票代码
    public String mName;//股票名称
    /**
     * Numeric fields use TNumber, unlike the string-based records, and stay null until the parser
     * assigns them.
     */
    public TNumber mNumber;//股票余额
    public TNumber mAvailable;//可卖数量
    public TNumber mPrice;//价位
    public TNumber mAmountBuyToday;//今日买入
    public TNumber mAmountSellToday;//今日卖出
    public TNumber mCost;//成本价
    public TNumber mValues;//市价

    /**
     * Yesterday's price and quantity feed the daily profit-and-loss figure.
     */
    public TNumber mPriceYesterday;//前收盘价、模拟组合框框的日资产盈亏额
    public TNumber mNumberYesterday;//昨日余额：模拟组合框框的日资产盈亏

    public TNumber mProfitLossPercent;//盈亏比例
    public TNumber mProfitLoss;//盈亏数额
}
