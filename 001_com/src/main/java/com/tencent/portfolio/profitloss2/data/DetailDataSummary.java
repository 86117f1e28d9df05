package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.io.Serializable;

/**
 * Profit/loss summary of one stock in one group (as the server sends it), or the sum of several
 * (a group, a market, all markets). Amounts are in the stock's currency until transformByExchange
 * converts them.
 */
public class DetailDataSummary implements Serializable {

	private static final long serialVersionUID = 87645378946L;

	/**持有股数*/
	public int mNumber;
	/**昨日持有股数*/
	public int mNumberYesterday;
	/**今日是否有交易*/
	public boolean mIsDealToday;
	/**买入、卖出、分红金额（未清仓部分）*/
	public double mBuyAmount;
	public double mSellAmount;
	public double mFHAmount;
	/**当日买入、卖出、分红金额*/
	public double mBuyAmountToday;
	public double mSellAmountToday;
	public double mFHAmountToday;
	/**含已清仓的买入、卖出、分红金额*/
	public double mBuyAmountClear;
	public double mSellAmountClear;
	public double mFHAmountClear;
	/**昨收价*/
	public double mStockZsj;
	/**持仓成本*/
	public TPNumber mCccb = new TPNumber();
	/**摊薄成本*/
	public TPNumber mTbcb = new TPNumber();
	/**持仓市值*/
	public TPNumber mHoldStockMarketPrice = new TPNumber();
	/**每股盈亏*/
	public TPNumber mPerStockProfitLoss = new TPNumber();
	/**累计盈亏、累计盈亏率*/
	public TPNumber mTotalProfitLoss = new TPNumber();
	public TPNumber mTotalProfitLossRate = new TPNumber();
	/**持仓盈亏、持仓盈亏率*/
	public TPNumber mChiCangProfitLoss = new TPNumber();
	public TPNumber mChiCangProfitLossRate = new TPNumber();
	/**当日盈亏*/
	public DayProfitLossData mDayProfitLossData = new DayProfitLossData();
	/**显示累计盈亏（已清仓）而不是持仓盈亏*/
	public boolean mShowLeijiProfitLoss = true;
	/**汇率*/
	public ExchangeData mExchange;

	public DetailDataSummary() {
		mHoldStockMarketPrice.rLength = 2;
		mPerStockProfitLoss.rLength = 2;
		mTotalProfitLoss.rLength = 2;
		mTotalProfitLossRate.rLength = 2;
		mChiCangProfitLoss.rLength = 2;
		mChiCangProfitLossRate.rLength = 2;
	}

	/**
	 * The cumulative figure is shown once nothing is held; while shares are held the holding
	 * figure is.
	 */
	public boolean isShowLeijiProfitLoss() {
		return mShowLeijiProfitLoss && mNumber <= 0;
	}

	/**
	 * Recomputes the price-dependent figures from the stock's market data.
	 */
	public void updateWidthMartketPrice(BaseStockData baseStockData, PortfolioStockData stockData) {
		if (stockData == null || stockData.mStockPrice == null) {
			return;
		}
		double price = stockData.mStockPrice.doubleValue;
		mHoldStockMarketPrice.doubleValue = price * mNumber;
		if (mNumber > 0) {
			mPerStockProfitLoss.doubleValue = price - mTbcb.doubleValue;
		}
		mTotalProfitLoss.doubleValue = price * mNumber + mSellAmount - mBuyAmount + mFHAmount;
		if (mBuyAmount != 0.0) {
			mTotalProfitLossRate.doubleValue = mTotalProfitLoss.doubleValue / mBuyAmount * 100.0;
		}
		mChiCangProfitLoss.doubleValue = (price - mCccb.doubleValue) * mNumber;
		if (mCccb.doubleValue * mNumber != 0.0) {
			mChiCangProfitLossRate.doubleValue = mChiCangProfitLoss.doubleValue / (mCccb.doubleValue * mNumber) * 100.0;
		}
		mDayProfitLossData.mCurrentPrice = price;
		mDayProfitLossData.calculateCurrentDayData(!isShowLeijiProfitLoss(), mBuyAmountToday, mSellAmountToday,
				mFHAmountToday, mNumberYesterday, mNumber, mStockZsj);
		mDayProfitLossData.calculateDayStockProfitLoss(baseStockData);
	}

	/**
	 * Adds one stock's summary into this market summary.
	 */
	public void addSummary(DetailDataSummary item) {
		if (item == null) {
			return;
		}
		addAmounts(item);
		if (mExchange == null) {
			mExchange = item.mExchange;
		}
		if (!item.isShowLeijiProfitLoss()) {
			mShowLeijiProfitLoss = false;
		}
		if (item.mDayProfitLossData != null && item.mDayProfitLossData.mIsDayProfitLossDataShow) {
			mDayProfitLossData.mIsDayProfitLossDataShow = true;
			mDayProfitLossData.mDayProfitLossDataValue.doubleValue += item.mDayProfitLossData.mDayProfitLossDataValue.doubleValue;
		}
	}

	/**
	 * Adds a market summary (already in the common currency) into the total of all markets.
	 */
	public void addSummaryAll(DetailDataSummary marketSummary) {
		if (marketSummary == null) {
			return;
		}
		addAmounts(marketSummary);
		if (mExchange == null) {
			mExchange = marketSummary.mExchange;
		}
		if (!marketSummary.mShowLeijiProfitLoss) {
			mShowLeijiProfitLoss = false;
		}
		if (marketSummary.mDayProfitLossData.mIsDayProfitLossDataShow) {
			mDayProfitLossData.mIsDayProfitLossDataShow = true;
			mDayProfitLossData.mDayProfitLossDataValue.doubleValue += marketSummary.mDayProfitLossData.mDayProfitLossDataValue.doubleValue;
		}
	}

	private void addAmounts(DetailDataSummary s) {
		mNumber += s.mNumber;
		mNumberYesterday += s.mNumberYesterday;
		mBuyAmount += s.mBuyAmount;
		mSellAmount += s.mSellAmount;
		mFHAmount += s.mFHAmount;
		mBuyAmountToday += s.mBuyAmountToday;
		mSellAmountToday += s.mSellAmountToday;
		mFHAmountToday += s.mFHAmountToday;
		mBuyAmountClear += s.mBuyAmountClear;
		mSellAmountClear += s.mSellAmountClear;
		mFHAmountClear += s.mFHAmountClear;
		mHoldStockMarketPrice.doubleValue += s.mHoldStockMarketPrice.doubleValue;
		mTotalProfitLoss.doubleValue += s.mTotalProfitLoss.doubleValue;
		mChiCangProfitLoss.doubleValue += s.mChiCangProfitLoss.doubleValue;
	}

	/**
	 * Converts the amounts with the summary's exchange rates. type: 0 A-share to HK dollar, 1
	 * A-share to US dollar, 2 HK to yuan, 3 HK to US dollar, 4 US to yuan, 5 US to HK dollar. With
	 * no rates nothing changes.
	 */
	public void transformByExchange(int type) {
		if (mExchange == null) {
			return;
		}
		double rate;
		switch (type) {
			case 0:
				rate = mExchange.getRmbToHk().doubleValue;
				break;
			case 1:
				rate = mExchange.getRmbToUs().doubleValue;
				break;
			case 2:
				rate = mExchange.getHkToRmb().doubleValue;
				break;
			case 3:
				rate = mExchange.getHkToRmb().doubleValue * mExchange.getRmbToUs().doubleValue;
				break;
			case 4:
				rate = mExchange.getUsToRmb().doubleValue;
				break;
			case 5:
				rate = mExchange.getUsToRmb().doubleValue * mExchange.getRmbToHk().doubleValue;
				break;
			default:
				return;
		}
		mBuyAmount *= rate;
		mSellAmount *= rate;
		mFHAmount *= rate;
		mBuyAmountToday *= rate;
		mSellAmountToday *= rate;
		mFHAmountToday *= rate;
		mBuyAmountClear *= rate;
		mSellAmountClear *= rate;
		mFHAmountClear *= rate;
		mHoldStockMarketPrice.doubleValue *= rate;
		mTotalProfitLoss.doubleValue *= rate;
		mChiCangProfitLoss.doubleValue *= rate;
		mDayProfitLossData.mDayProfitLossDataValue.doubleValue *= rate;
	}

	/**
	 * Works out the rates of a summed summary from its sums.
	 */
	public void postCalculate() {
		if (mBuyAmount != 0.0) {
			mTotalProfitLossRate.doubleValue = mTotalProfitLoss.doubleValue / mBuyAmount * 100.0;
		}
		double cost = mHoldStockMarketPrice.doubleValue - mChiCangProfitLoss.doubleValue;
		if (cost != 0.0) {
			mChiCangProfitLossRate.doubleValue = mChiCangProfitLoss.doubleValue / cost * 100.0;
		}
	}
}
