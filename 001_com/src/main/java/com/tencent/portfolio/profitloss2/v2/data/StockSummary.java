/*
 * StockSummary adds per-stock fields, which Gson fills from named JSON keys, to the counts and
 * costs inherited from Summary. calculateStockProfitLoss combines both sets to write the derived
 * TNumbers in place, then sets the decimal places (rLength) of four price fields by market. Call
 * it only after the JSON fields, and mStockData if it is used, have been set. Every field has an
 * initializer, so Gson's use of the no-arg constructor leaves absent TNumber keys as empty objects
 * rather than null.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;

public class StockSummary extends Summary {
    /**
     * Transient, so Gson never fills it; the caller sets it. When set, its market checks choose
     * the rounding. Otherwise the market is derived from symbol.
     */
    public transient BaseStockData mStockData;
    @SerializedName("symbol")
    public String symbol;
    public int marketType;
    /**
     * The holding's currency as the server names it ("USD", "HKD", else yuan).
     */
    @SerializedName("currency")
    public String currency;
    /**
     * Yesterday's share count; it feeds the day profit and the day-rate denominator below.
     */
    @SerializedName("holdStockNumberYesterday")
    public int mNumberYesterday;
    @SerializedName("buyAmountToday")
    public TNumber mBuyAmountToday = new TNumber();
    @SerializedName("buyAmountWithClear")
    public TNumber mBuyAmountClear = new TNumber();
    @SerializedName("sellAmount")
    public TNumber mSellAmount = new TNumber();
    @SerializedName("sellAmountToday")
    public TNumber mSellAmountToday = new TNumber();
    @SerializedName("sellAmountWithClear")
    public TNumber mSellAmountClear = new TNumber();
    @SerializedName("fhAmount")
    public TNumber mFHAmount = new TNumber();
    @SerializedName("fhAmountToday")
    public TNumber mFHAmountToday = new TNumber();
    @SerializedName("fhAmountWithClear")
    public TNumber mFHAmountClear = new TNumber();
    /**
     * Keeps true when the JSON lacks "isDealToday", because the initializer runs before Gson
     * overwrites present keys.
     */
    @SerializedName("isDealToday")
    public boolean mIsDealToday = true;
    @SerializedName("rtPrice")
    public TNumber mRtPrice = new TNumber();
    @SerializedName("yesterdayLastPrice")
    public TNumber mStockZsj = new TNumber();
    @SerializedName("groupBy")
    public ArrayList<GroupData> mGroupBy = new ArrayList<>();

    // 计算各项收益数据，并按市场设置价格显示的小数位数
    public void calculateStockProfitLoss() {
        // Market value is the real-time price times the current count, e.g. 12.5 × 200 = 2500.
        mHoldStockMarketPrice.doubleValue = mRtPrice.doubleValue * mNumber;
        // Only a positive holding updates the per-stock profit. With zero or negative shares it
        // keeps whatever value it held before.
        if (mNumber > 0) {
            mPerStockProfitLoss.doubleValue = (mRtPrice.doubleValue - mTbcb.doubleValue) * mNumber;
        }
        // Day profit is current value plus today's sells, minus today's buys, minus yesterday's
        // value at yesterday's price, plus today's fh amount. Example: 100 shares at 11 now, 100
        // shares at 10 yesterday, no trades: 1100 − 1000 = 100.
        mDayProfitLossDataValue.doubleValue = (mRtPrice.doubleValue * mNumber + mSellAmountToday.doubleValue - mBuyAmountToday.doubleValue - mStockZsj.doubleValue * mNumberYesterday + mFHAmountToday.doubleValue);
        // The rate divides by today's buys plus yesterday's value, e.g. 100 / 1000 = 0.1. When
        // that sum is exactly 0, isNormal is cleared and doubleValue is left as it was.
        if ((mBuyAmountToday.doubleValue + mStockZsj.doubleValue * mNumberYesterday) != 0) {
            mDayProfitLossDataRate.isNormal = true;
            mDayProfitLossDataRate.doubleValue = mDayProfitLossDataValue.doubleValue / (mBuyAmountToday.doubleValue + mStockZsj.doubleValue * mNumberYesterday);
        } else {
            mDayProfitLossDataRate.isNormal = false;
        }
        // Total profit uses the cumulative buy, sell and fh amounts. With buys of 1000, no sells
        // and a value of 1100 it is 100, and the rate is 0.1. A zero mBuyAmount clears isNormal
        // instead.
        mTotalProfitLoss.doubleValue = (mRtPrice.doubleValue * mNumber + mSellAmount.doubleValue - mBuyAmount.doubleValue + mFHAmount.doubleValue);
        if (mBuyAmount.doubleValue != 0) {
            mTotalProfitLossRate.isNormal = true;
            mTotalProfitLossRate.doubleValue = mTotalProfitLoss.doubleValue / mBuyAmount.doubleValue;
        } else {
            mTotalProfitLossRate.isNormal = false;
        }
        // Holding profit compares the price with mCccb. Its rate divides by mCccb × shares, and a
        // zero product clears isNormal.
        mChiCangProfitLoss.doubleValue = (mRtPrice.doubleValue - mCccb.doubleValue) * mNumber;
        if ((mCccb.doubleValue * mNumber) != 0) {
            mChiCangProfitLossRate.isNormal = true;
            mChiCangProfitLossRate.doubleValue = mChiCangProfitLoss.doubleValue / (mCccb.doubleValue * mNumber);
        } else {
            mChiCangProfitLossRate.isNormal = false;
        }

        // Only the four price fields get a per-market rLength. The derived results keep the 2 set
        // in Summary's constructor.
        if (mStockData != null) {
            if ((mStockData.isHSMarket() && (mStockData.isQZ() || mStockData.isHSConvertibleBonds() || mStockData.isHsNHG() || mStockData.isJJ() || mStockData.isHSGP_B())) || mStockData.isHKMarket()) {
                mCccb.rLength = 3;
                mTbcb.rLength = 3;
                mStockZsj.rLength = 3;
                mRtPrice.rLength = 3;
            } else if (mStockData.isUSMarket()) {
                if (mCccb.doubleValue < 1) {
                    mCccb.rLength = 3;
                } else {
                    mCccb.rLength = 2;
                }

                if (mTbcb.doubleValue < 1) {
                    mTbcb.rLength = 3;
                } else {
                    mTbcb.rLength = 2;
                }
                if (mStockZsj.doubleValue < 1) {
                    mStockZsj.rLength = 3;
                } else {
                    mStockZsj.rLength = 2;
                }
                if (mRtPrice.doubleValue < 1) {
                    mRtPrice.rLength = 3;
                } else {
                    mRtPrice.rLength = 2;
                }
            } else {
                mCccb.rLength = 2;
                mTbcb.rLength = 2;
                mStockZsj.rLength = 2;
                mRtPrice.rLength = 2;
            }
        } else {
            // The fallback path keys on StockCode's market type. Type 1 gets 2 decimals and type 3
            // uses the US rule. Every other type gets 3 decimals, whereas the mStockData path
            // gives 2 to markets it does not name.
            StockCode stockCode = new StockCode(symbol);
            if (stockCode.getMarketType() == 1) {//A股
                mCccb.rLength = 2;
                mTbcb.rLength = 2;
                mStockZsj.rLength = 2;
                mRtPrice.rLength = 2;
            } else if (stockCode.getMarketType() == 3) {//美股
                if (mCccb.doubleValue < 1) {
                    mCccb.rLength = 3;
                } else {
                    mCccb.rLength = 2;
                }

                if (mTbcb.doubleValue < 1) {
                    mTbcb.rLength = 3;
                } else {
                    mTbcb.rLength = 2;
                }
                if (mStockZsj.doubleValue < 1) {
                    mStockZsj.rLength = 3;
                } else {
                    mStockZsj.rLength = 2;
                }
                if (mRtPrice.doubleValue < 1) {
                    mRtPrice.rLength = 3;
                } else {
                    mRtPrice.rLength = 2;
                }
            } else {
                mCccb.rLength = 3;
                mTbcb.rLength = 3;
                mStockZsj.rLength = 3;
                mRtPrice.rLength = 3;
            }
        }
    }

    @Override
    public StockSummary clone() {
        return (StockSummary) super.clone();
    }
}
