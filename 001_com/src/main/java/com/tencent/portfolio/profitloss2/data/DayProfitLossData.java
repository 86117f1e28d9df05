package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;

import java.io.Serializable;

/**
 * One stock's profit/loss for the current trading day: today's buys, sells and dividends against
 * yesterday's holding at yesterday's close.
 */
public class DayProfitLossData implements Serializable {

	private static final long serialVersionUID = 87645378945L;

	/**股票代码*/
	public String mStockCode;
	/**当日买入金额*/
	public double mCurrentDayBuyMoney;
	/**当日卖出金额*/
	public double mCurrentDaySellMoney;
	/**当日分红金额*/
	public double mCurrentDayFHMoney;
	/**当日买入股数*/
	public int mCurrentDayBuyStockCount;
	/**当日卖出股数*/
	public int mCurrentDaySellStockCount;
	/**昨日买入金额*/
	public double mYesterdayBuyMoney;
	/**昨日卖出金额*/
	public double mYesterdaySellMoney;
	/**昨日持有股数*/
	public int mYesterdayHoldStockCount;
	/**昨日是否买入*/
	public boolean mYesterdayBuy;
	/**昨日是否卖出*/
	public boolean mYesterdaySell;
	/**当前持有股数*/
	public int mHoldStockCount;
	/**昨收价*/
	public double mYesterdayPrice;
	/**当前价*/
	public double mCurrentPrice;
	/**当日盈亏*/
	public TPNumber mDayProfitLossDataValue = new TPNumber();
	/**当日盈亏是否显示*/
	public boolean mIsDayProfitLossDataShow = false;

	public DayProfitLossData() {
		mDayProfitLossDataValue.rLength = 2;
	}

	/**
	 * Takes the day's figures from a stock's summary; isShow says whether the day figure is shown.
	 */
	public void calculateCurrentDayData(boolean isShow, double buyAmountToday, double sellAmountToday, double fhAmountToday,
			int numberYesterday, int number, double yesterdayPrice) {
		mIsDayProfitLossDataShow = isShow;
		mCurrentDayBuyMoney = buyAmountToday;
		mCurrentDaySellMoney = sellAmountToday;
		mCurrentDayFHMoney = fhAmountToday;
		mYesterdayHoldStockCount = numberYesterday;
		mHoldStockCount = number;
		mYesterdayPrice = yesterdayPrice;
	}

	/**
	 * Day profit/loss = holding at the current price - today's buys + today's sells + today's
	 * dividends - yesterday's holding at yesterday's close. Delisted, suspended and unlisted stocks
	 * count 0.
	 */
	public double calculateDayStockProfitLoss(BaseStockData baseStockData) {
		double value = 0.0;
		if (baseStockData != null
				&& baseStockData.mStockStatus != BaseStockData.STOCK_STATUS_DROPPED
				&& baseStockData.mStockStatus != BaseStockData.STOCK_STATUS_PAUSE
				&& baseStockData.mStockStatus != BaseStockData.STOCK_STATUS_SUSPENSION
				&& baseStockData.mStockStatus != BaseStockData.STOCK_STATUS_UNLIST) {
			value = mCurrentPrice * mHoldStockCount - mCurrentDayBuyMoney + mCurrentDaySellMoney + mCurrentDayFHMoney
					- mYesterdayPrice * mYesterdayHoldStockCount;
		}
		mDayProfitLossDataValue.doubleValue = value;
		return value;
	}

	/**
	 * The day figure from a quote: the current (or auction-time) price, yesterday's close and the
	 * shares now held replace the stored ones, then calculateDayStockProfitLoss runs.
	 */
	public double calculateDayStockProfitLossBySummary(double currentPrice, double yesterdayPrice, int holdStockCount,
			BaseStockData baseStockData) {
		mCurrentPrice = currentPrice;
		mYesterdayPrice = yesterdayPrice;
		mHoldStockCount = holdStockCount;
		return calculateDayStockProfitLoss(baseStockData);
	}
}
