/*
 * Holds one stock position for an account and branch, with its quantities, cost, price, value and
 * profit figures as TNumber values.
 */
package com.tencent.portfolio.transaction.data;

import com.tencent.portfolio.common.data.TNumber;

/**
 * 持仓数据返回类
 */

public class HoldingData {
    public String mSymbol;
    public String mName;
    public String mAccount;
    public String mBranch;
    /**
     * Every TNumber field starts null and must be set before use.
     */
    public TNumber mNumber;
    public TNumber mCost;
    public TNumber mProfitLoss;
    public TNumber mProfitLossPercent;
    public TNumber mPrice;
    public TNumber mValues;
    public TNumber mAmountBuyToday;
    public TNumber mAmountSellToday;
    public TNumber mNumberYesterday;
    public TNumber mPriceYesterday;
    public TNumber mAvailable;

}
