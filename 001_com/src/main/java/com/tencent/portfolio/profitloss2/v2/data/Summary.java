/*
 * Base holding summary: the share count, buy amount and two cost values come from JSON, and the
 * other TNumbers are result slots a subclass computes. The constructor gives those result slots 2
 * decimal places. clone gives the copy its own instance of each TNumber declared here.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

public class Summary implements Cloneable {

    /**
     * Six integer codes, 0 to 5, one for each ordered pair of the names HS, HK and US.
     */
    public static final int EXCHANGE_HS_TO_HK = 0;
    public static final int EXCHANGE_HS_TO_US = 1;
    public static final int EXCHANGE_HK_TO_HS = 2;
    public static final int EXCHANGE_HK_TO_US = 3;
    public static final int EXCHANGE_US_TO_HS = 4;
    public static final int EXCHANGE_US_TO_HK = 5;


    @SerializedName("holdStockNumber")
    public int mNumber;
    @SerializedName("buyAmount")
    public TNumber mBuyAmount = new TNumber();
    public TNumber mTotalProfitLoss = new TNumber();
    public TNumber mTotalProfitLossRate = new TNumber();

    // 单股收益
    public TNumber mPerStockProfitLoss = new TNumber();
    // 持仓市值
    public TNumber mHoldStockMarketPrice = new TNumber();
    // 个股持仓盈亏
    public TNumber mChiCangProfitLoss = new TNumber();
    // 个股持仓盈亏比例
    public TNumber mChiCangProfitLossRate = new TNumber();

    @SerializedName("holdingCost")
    public TNumber mCccb = new TNumber();
    @SerializedName("dilutedCost")
    public TNumber mTbcb = new TNumber();

    // 当日收益数据
    public TNumber mDayProfitLossDataValue = new TNumber();
    public TNumber mDayProfitLossDataRate = new TNumber();

    /**
     * Plain doubles, copied by value when cloned.
     */
    public double mCccbMultiplyNumber;
    public double mDayProfitMultiplyNumber;

    /**
     * Sets rLength 2 on the eight result fields only. mBuyAmount, mCccb and mTbcb keep TNumber's
     * own default until a subclass sets them.
     */
    public Summary() {
        this.mTotalProfitLoss.rLength = 2;
        this.mPerStockProfitLoss.rLength = 2;
        this.mTotalProfitLossRate.rLength = 2;
        this.mHoldStockMarketPrice.rLength = 2;
        this.mChiCangProfitLoss.rLength = 2;
        this.mChiCangProfitLossRate.rLength = 2;
        this.mDayProfitLossDataValue.rLength = 2;
        this.mDayProfitLossDataRate.rLength = 2;

    }

    @Override
    public Summary clone() {
        Summary summary = null;
        try {
            summary = (Summary) super.clone();
            summary.mBuyAmount = this.mBuyAmount.clone();
            summary.mTotalProfitLoss = this.mTotalProfitLoss.clone();
            summary.mTotalProfitLossRate = this.mTotalProfitLossRate.clone();
            summary.mPerStockProfitLoss = this.mPerStockProfitLoss.clone();
            summary.mHoldStockMarketPrice = this.mHoldStockMarketPrice.clone();
            summary.mChiCangProfitLoss = this.mChiCangProfitLoss.clone();
            summary.mChiCangProfitLossRate = this.mChiCangProfitLossRate.clone();
            summary.mCccb = this.mCccb.clone();
            summary.mTbcb = this.mTbcb.clone();
            summary.mDayProfitLossDataValue = this.mDayProfitLossDataValue.clone();
            summary.mDayProfitLossDataRate = this.mDayProfitLossDataRate.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return summary;
    }
}
