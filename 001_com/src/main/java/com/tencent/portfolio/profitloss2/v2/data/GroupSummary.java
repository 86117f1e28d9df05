/*
 * Adds up Summary totals over many stocks or groups into one group summary. The addSummary and
 * addSummaryAll methods add amounts into the inherited fields, and one form of addSummary converts
 * each stock's amounts to RMB with the Exchange held by ProfitLossDataManager. postCalculate then
 * works out the three rates from the sums, so it must run after all additions. transformByExchange
 * rescales the summed amounts into another currency.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;

public class GroupSummary extends Summary
{
    /**
     * Adds a stock's values with no currency conversion. The two product terms keep the cost base
     * (mCccb times mNumber) and the day base (today's buy amount plus mStockZsj times yesterday's
     * quantity) as sums, so rates can later be computed from totals rather than averaged.
     */
    public void addSummary(StockSummary summary)
    {
        if(null == summary) {
            return;
        }
        
        mNumber = mNumber + summary.mNumber;
        mTotalProfitLoss.doubleValue = mTotalProfitLoss.doubleValue
                + summary.mTotalProfitLoss.doubleValue;
        mBuyAmount.doubleValue = mBuyAmount.doubleValue + summary.mBuyAmount.doubleValue;
        mHoldStockMarketPrice.doubleValue = mHoldStockMarketPrice.doubleValue
                + summary.mHoldStockMarketPrice.doubleValue;
        mChiCangProfitLoss.doubleValue = mChiCangProfitLoss.doubleValue
                + summary.mChiCangProfitLoss.doubleValue;
        mCccbMultiplyNumber += summary.mCccb.doubleValue * summary.mNumber;
        mDayProfitLossDataValue.doubleValue = mDayProfitLossDataValue.doubleValue
                + summary.mDayProfitLossDataValue.doubleValue;
        mDayProfitMultiplyNumber = mDayProfitMultiplyNumber
                + summary.mBuyAmountToday.doubleValue
                + summary.mStockZsj.doubleValue * summary.mNumberYesterday;
    }
     
    /**
     *
     * @param summary
     * @param stockType 当前summary对应的股票类型
     */
    public void addSummary(StockSummary summary, int stockType)
    {
        if(null == summary) {
            return;
        }
        // With no exchange rates the whole summary is skipped; it is not added unconverted.
        if(null == ProfitLossDataManager.getInstance().getExchange()) {
            return;
        }
        
        Exchange exchange = ProfitLossDataManager.getInstance().getExchange();
        double changeRate = 1.0;
        // Only codes 2 and 4 convert; any other stockType keeps rate 1.0. For example, a US stock
        // with total profit 100 and usToRmb 7 adds 700.
        switch (stockType) {
            case 2: // 港币->人民币
                changeRate = exchange.getHkToRmb().doubleValue; break;
            case 4: // 美元->人民币
                changeRate = exchange.getUsToRmb().doubleValue; break;
        }
        
        // The quantity is not scaled by the rate; only money amounts are.
        mNumber = mNumber + summary.mNumber;
        mTotalProfitLoss.doubleValue = mTotalProfitLoss.doubleValue
                + summary.mTotalProfitLoss.doubleValue * changeRate;
        mBuyAmount.doubleValue = mBuyAmount.doubleValue + summary.mBuyAmount.doubleValue * changeRate;
        mHoldStockMarketPrice.doubleValue = mHoldStockMarketPrice.doubleValue
                + summary.mHoldStockMarketPrice.doubleValue * changeRate;
        mChiCangProfitLoss.doubleValue = mChiCangProfitLoss.doubleValue
                + summary.mChiCangProfitLoss.doubleValue * changeRate;
        mCccbMultiplyNumber += summary.mCccb.doubleValue * summary.mNumber * changeRate;
        mDayProfitLossDataValue.doubleValue = mDayProfitLossDataValue.doubleValue
                + (summary.mDayProfitLossDataValue.doubleValue * changeRate);
        mDayProfitMultiplyNumber = mDayProfitMultiplyNumber
                + (summary.mBuyAmountToday.doubleValue
                + summary.mStockZsj.doubleValue * summary.mNumberYesterday) * changeRate;
        
    }
    /**
     * Merges another summary that has already been added up, so its product sums are added
     * directly rather than rebuilt from mCccb.
     */
    public void addSummaryAll(Summary summary)
    {
        if(null == summary) {
            return;
        }
        
        mNumber = mNumber + summary.mNumber;
        mTotalProfitLoss.doubleValue = mTotalProfitLoss.doubleValue
                + summary.mTotalProfitLoss.doubleValue;
        mBuyAmount.doubleValue = mBuyAmount.doubleValue + summary.mBuyAmount.doubleValue;
        mHoldStockMarketPrice.doubleValue = mHoldStockMarketPrice.doubleValue
                + summary.mHoldStockMarketPrice.doubleValue;
        mChiCangProfitLoss.doubleValue = mChiCangProfitLoss.doubleValue
                + summary.mChiCangProfitLoss.doubleValue;
        mCccbMultiplyNumber = mCccbMultiplyNumber
                + summary.mCccbMultiplyNumber;
        mDayProfitLossDataValue.doubleValue = mDayProfitLossDataValue.doubleValue
                + summary.mDayProfitLossDataValue.doubleValue;
        mDayProfitMultiplyNumber = mDayProfitMultiplyNumber
                + summary.mDayProfitMultiplyNumber;
    }
    
    /**
     * Each rate stays unchanged when its denominator is zero. For example, profit 50 over buy
     * amount 1000 gives 0.05.
     */
    public void postCalculate()
    {
        if(mBuyAmount.doubleValue != 0) {
            mTotalProfitLossRate.doubleValue = mTotalProfitLoss.doubleValue / mBuyAmount.doubleValue;
        }
        if(mCccbMultiplyNumber != 0) {
            mChiCangProfitLossRate.doubleValue = mChiCangProfitLoss.doubleValue / mCccbMultiplyNumber;
        }
        if(mDayProfitMultiplyNumber != 0) {
            mDayProfitLossDataRate.doubleValue = mDayProfitLossDataValue.doubleValue / mDayProfitMultiplyNumber;
        }
    }
    
    /**
     * @param stockBelongType 汇率换算方式
     */
    public void transformByExchange(int stockBelongType)
    {
        // With no Exchange the values stay in their current currency.
        if(null == ProfitLossDataManager.getInstance().getExchange()) {
            return;
        }
        
        Exchange exchange = ProfitLossDataManager.getInstance().getExchange();
        double changeRate = 1.0;
        // Codes outside 0 to 5 keep rate 1.0, which leaves the values unchanged.
        switch (stockBelongType) {
            case 0: // 人民币->港币
                changeRate = exchange.getRmbToHk().doubleValue; break;
            case 1: // 人民币->美元
                changeRate = exchange.getRmbToUs().doubleValue; break;
            case 2: // 港币->人民币
                changeRate = exchange.getHkToRmb().doubleValue; break;
            case 3: // 港币->美元
                // Goes through RMB: the HK to RMB rate times the reciprocal of usToRmb, so 0.9 and
                // 7.2 give 0.125.
                changeRate = exchange.getHkToRmb().doubleValue * exchange.getRmbToUs().doubleValue;
                break;
            case 4: // 美元->人民币
                changeRate = exchange.getUsToRmb().doubleValue; break;
            case 5: // 美元->港币
                changeRate = exchange.getUsToRmb().doubleValue * exchange.getRmbToHk().doubleValue;
                break;
        }
        
        // All money sums and both product denominators scale by the same factor, so the rates from
        // postCalculate come out the same before or after conversion; mNumber is not changed.
        mTotalProfitLoss.doubleValue = mTotalProfitLoss.doubleValue * changeRate;
        mBuyAmount.doubleValue = mBuyAmount.doubleValue * changeRate;
        mHoldStockMarketPrice.doubleValue = mHoldStockMarketPrice.doubleValue * changeRate;
        mChiCangProfitLoss.doubleValue = mChiCangProfitLoss.doubleValue * changeRate;
        mCccbMultiplyNumber = mCccbMultiplyNumber * changeRate;
        mDayProfitLossDataValue.doubleValue = mDayProfitLossDataValue.doubleValue * changeRate;
        mDayProfitMultiplyNumber = mDayProfitMultiplyNumber * changeRate;
    }
    
    @Override
    public GroupSummary clone()
    {
        // Casts the result of Summary's clone, so whatever copying Summary.clone does applies
        // here.
        return (GroupSummary)super.clone();
    }

}
