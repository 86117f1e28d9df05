/*
 * Holds one stock's holdings and trades for a single day and computes that day's profit or loss.
 * The counts and money are filled either directly by the nine-argument constructor or by the
 * six-argument constructor followed by calculateCurrentDayData, which sums today's trades from
 * mDetailsItems. calculateDayStockProfitLoss then values the holding at the current price,
 * subtracts buy money and yesterday's value, adds sell money, and sets mIsDayProfitLossDataShow as
 * a side effect. Market types 1 and 2 use a proportional fee rate and a TTime date, while market
 * type 3 uses a flat fee and a date string.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DayProfitLossData implements Serializable {
	private static final long serialVersionUID = 87645378944L;
	
	//前一交易日收盘价
	public double mYesterdayPrice;
	//当前日买入金额
	public double mCurrentDayBuyMoney;
	//当前日卖出金额
	public double mCurrentDaySellMoney;
	//当前日是否买入
	public boolean mCurrentDayBuy;
	//昨日是否买入
	public boolean mYesterdayBuy;
	//当前日是否卖出
	public boolean mCurrentDaySell;
	//昨日是否卖出
	public boolean mYesterdaySell;
	//当前日期内交易买入的股数
	public int mCurrentDayBuyStockCount;
	//当前日期内交易卖出的股数
	public int mCurrentDaySellStockCount;
	//当前日期内持有股数
	public int mCurrentDayHoldStockCount;
	//昨日持有股数
	public int mYesterdayHoldStockCount;
	//当前股票持有股数
	public int mHoldStockCount;
	//当前价格
	public double mCurrentPrice;
	//当前日期（美股）
	public String mDayProfitLossUSDate;
	//当前日期（港、A）
	public TTime mDayProfitLossHSDate;
	//交易列表
	public ArrayList mDetailsItems;
	//交易的股票
	public BaseStockData mBaseStockData;
	//当日盈亏表是否显示
	public boolean mIsDayProfitLossDataShow = false;
	
	/**
	 * Leaves every count, amount and flag at its default of zero, false or null.
	 */
	public DayProfitLossData()
	{
		
	}
	
	public DayProfitLossData(double CurrentPrice,
							 double YesterdayPrice,
							 double CurrentDayBuyMoney,
							 double CurrentDaySellMoney,
							 
							 int CurrentDayBuyStockCount,
							 int CurrentDaySellStockCount,
							 int YesterdayHoldStockCount,
							 
							 boolean YesterdayBuy,
							 boolean YesterdaySell)
	{
		mCurrentPrice = CurrentPrice;
		mYesterdayPrice = YesterdayPrice;
		mCurrentDayBuyMoney = CurrentDayBuyMoney;
		mCurrentDaySellMoney = CurrentDaySellMoney;
		
		mCurrentDayBuyStockCount = CurrentDayBuyStockCount;
		mCurrentDaySellStockCount = CurrentDaySellStockCount;
		// For example, buying 300 and selling 100 today gives 200 held from today; with 500 held
		// yesterday, mHoldStockCount is 700.
		mCurrentDayHoldStockCount = mCurrentDayBuyStockCount - mCurrentDaySellStockCount;
		mYesterdayHoldStockCount = YesterdayHoldStockCount;
		mHoldStockCount = mCurrentDayHoldStockCount + mYesterdayHoldStockCount;
		
		if (mCurrentDayBuyStockCount > 0)
			mCurrentDayBuy = true;
		else
			mCurrentDayBuy = false;
		
		if (mCurrentDaySellStockCount > 0)
			mCurrentDaySell = true;
		else
			mCurrentDaySell = false;
		
		mYesterdayBuy = YesterdayBuy;
		mYesterdaySell = YesterdaySell;
	}
	
	/**
	 * Counts, money and yesterday's holding and flags stay zero or false here;
	 * calculateCurrentDayData fills today's totals, and yesterday's fields must be set separately.
	 */
	public DayProfitLossData(BaseStockData BaseStockData,
							 double CurrentPrice,
							 double YesterdayPrice,
							 ArrayList DetailsItems,
							 String DayProfitLossUSDate,
							 TTime DayProfitLossHSDate)
	{
		mBaseStockData = BaseStockData;
		mCurrentPrice = CurrentPrice;
		mYesterdayPrice = YesterdayPrice;
		mDetailsItems = DetailsItems;
		mDayProfitLossUSDate = DayProfitLossUSDate;
		mDayProfitLossHSDate = DayProfitLossHSDate;
	}
	
	public void calculateCurrentDayData() {
		if (mDetailsItems != null) {
			// Totals are added onto the existing field values, so each call adds the same trades
			// again.
			for (int i = 0; i < mDetailsItems.size(); i++) {
				DetailsItem detailsItem = (DetailsItem) mDetailsItems.get(i);
				
				// Share-change items carry no price or quantity to add and are skipped.
				if (detailsItem.mIsSpecial)
					continue;
				
				DetailsCommonItem detailsCommonItem = detailsItem.mDetailsCommonItem;
				
				String tradeDate = detailsCommonItem.mTradeTime;
				
				// Stops at the first common trade whose date string differs from getCurrentDate(),
				// so only a leading run of today's trades is counted; mTradeTime must match the
				// yyyy-MM-dd form exactly, and mBaseStockData must be set.
				if (getCurrentDate().compareTo(tradeDate) != 0)
					break; //列表时间比较，可以直接break的
				
				if (detailsCommonItem.mTradeStatus.equals("buy")) {
					mCurrentDayBuyStockCount = mCurrentDayBuyStockCount + detailsCommonItem.mTradeQuantity;
				} else if (detailsCommonItem.mTradeStatus.equals("sell")) {
					mCurrentDaySellStockCount = mCurrentDaySellStockCount + detailsCommonItem.mTradeQuantity;
				}
				
				//港股、A股
				if (mBaseStockData.mStockCode.getMarketType() == 2 ||
					mBaseStockData.mStockCode.getMarketType() == 1) {
					if (detailsCommonItem.mTradeStatus.equals("buy")) {
						// With mTradeRate 3 the rate is 0.003, so buying 100 shares at 10.00 adds
						// 100*10*1.003 = 1003, and selling them adds 100*10*0.997 = 997.
						mCurrentDayBuyMoney = mCurrentDayBuyMoney + detailsCommonItem.mTradeQuantity*detailsCommonItem.mTradePrice.doubleValue*(1+detailsCommonItem.getTradeRate());
					} else if (detailsCommonItem.mTradeStatus.equals("sell")) {
						mCurrentDaySellMoney = mCurrentDaySellMoney + detailsCommonItem.mTradeQuantity*detailsCommonItem.mTradePrice.doubleValue*(1-detailsCommonItem.getTradeRate());
					}	
				} else if (mBaseStockData.mStockCode.getMarketType() == 3) {//美股
					if (detailsCommonItem.mTradeStatus.equals("buy")) {
						// Here the rate field is a flat cost: buying 100 at 10.00 with a cost of 5
						// adds 1005, and selling adds 995.
						mCurrentDayBuyMoney = mCurrentDayBuyMoney + detailsCommonItem.mTradeQuantity*detailsCommonItem.mTradePrice.doubleValue+detailsCommonItem.getTradeCosts();
					} else if (detailsCommonItem.mTradeStatus.equals("sell")) {
						mCurrentDaySellMoney = mCurrentDaySellMoney + detailsCommonItem.mTradeQuantity*detailsCommonItem.mTradePrice.doubleValue-detailsCommonItem.getTradeCosts();
					}
				}
			}
			
			// Holdings and flags are recomputed from the new totals, in the same way as the
			// nine-argument constructor.
			mCurrentDayHoldStockCount = mCurrentDayBuyStockCount - mCurrentDaySellStockCount;
			mHoldStockCount = mCurrentDayHoldStockCount + mYesterdayHoldStockCount;
						
			if (mCurrentDayBuyStockCount > 0)
				mCurrentDayBuy = true;
			else
				mCurrentDayBuy = false;
			
			if (mCurrentDaySellStockCount > 0)
				mCurrentDaySell = true;
			else
				mCurrentDaySell = false;
		}
	}
	
	public double calculateDayStockProfitLoss(BaseStockData BaseStockData) {
		double returnData = 0.0;
		// A null argument returns 0.0 and leaves the show flag unchanged.
		if (BaseStockData != null) {
			// These statuses set the flag to true and return 0.0, because returnData is never
			// reassigned on this path.
			if (BaseStockData.mStockStatus == 'D' ||
				BaseStockData.mStockStatus == 'Z' ||
				BaseStockData.mStockStatus == 'S' ||
				BaseStockData.mStockStatus == 'U') {
				//退市、停牌、未上市、长期停牌，直接返回0
				mIsDayProfitLossDataShow = true;
			} else {
				// Only the listed flag combinations change mIsDayProfitLossDataShow; any other
				// combination, such as nothing bought yesterday or today, keeps its previous
				// value. Here a holding of 0 hides the table, and a negative holding leaves it
				// unchanged.
				if ((mYesterdayBuy && mYesterdaySell && !mCurrentDayBuy && !mCurrentDaySell) ||
					(mYesterdayBuy && !mYesterdaySell && !mCurrentDayBuy && !mCurrentDaySell)) {
					//当日无交易，持仓数>0 显示，=0 不显示
					if (mHoldStockCount > 0) {
						mIsDayProfitLossDataShow = true;
					} else if (mHoldStockCount == 0) {
						mIsDayProfitLossDataShow = false;
					}
				} else if ((mYesterdayBuy && !mYesterdaySell && !mCurrentDayBuy && mCurrentDaySell) ||
						   (mYesterdayBuy && mYesterdaySell && !mCurrentDayBuy && mCurrentDaySell)) {
					//当日清仓前一天非全部清仓
					//非全部清仓: 持仓小于当日卖出
					//非全部清仓:持仓数和当日卖出相等
					//全部清仓:当日卖出大于昨天持仓+当日买入
					mIsDayProfitLossDataShow = true;
				} else if ((!mYesterdayBuy && !mYesterdaySell && mCurrentDayBuy && mCurrentDaySell) ||
						   (!mYesterdayBuy && !mYesterdaySell && mCurrentDayBuy && !mCurrentDaySell)) {
					//全部持仓
					//全部新建仓位后卖出部分
					if (mHoldStockCount > 0) {
						mIsDayProfitLossDataShow = true;
					} else if (mHoldStockCount == 0) {
						mIsDayProfitLossDataShow = true;
					}					
				} else if ((mYesterdayBuy && !mYesterdaySell && mCurrentDayBuy && !mCurrentDaySell) ||
						   (mYesterdayBuy && mYesterdaySell && mCurrentDayBuy && !mCurrentDaySell)) {
					//只买不卖，持仓数>0 时显示当日盈亏
					if (mHoldStockCount > 0) {
						mIsDayProfitLossDataShow = true;
					}
				} else if ((mYesterdayBuy && !mYesterdaySell && mCurrentDayBuy && mCurrentDaySell) ||
						   (mYesterdayBuy && mYesterdaySell && mCurrentDayBuy && mCurrentDaySell)) {//当日既买又卖
					if (mYesterdayHoldStockCount + mCurrentDayHoldStockCount > 0) {
						if (mCurrentDaySellStockCount > mCurrentDayBuyStockCount) {
							mIsDayProfitLossDataShow = true;
						} else if (mCurrentDaySellStockCount <= mCurrentDayBuyStockCount) {
							mIsDayProfitLossDataShow = true;
						}					
					} else if (mYesterdayHoldStockCount + mCurrentDayHoldStockCount == 0) {
						mIsDayProfitLossDataShow = true;
					}
				}
				
				//9：10分到9：25分当日盈亏表需要隐藏（港股、A股）
				if (BaseStockData.mStockCode.getMarketType() == 2 ||
					BaseStockData.mStockCode.getMarketType() == 1) {
					// refreshTime must be "date time", with exactly two parts after splitting on a
					// space. The zero-padded HH:mm:ss is compared as text, so "09:15:30" lies
					// within the range and hides the table.
					String stockTimeStamp = MarketsStatus.shared().refreshTime;
					if (null != stockTimeStamp && stockTimeStamp.length() > 0) {
						String tempProfitLossTime[] = stockTimeStamp.split(" ");
						if (null != tempProfitLossTime && tempProfitLossTime.length == 2){
							
							String profitLossTime = tempProfitLossTime[1];
							if (profitLossTime.toString().compareTo("09:10:00") >= 0 && profitLossTime.toString().compareTo("09:25:00") <= 0) {
								if (mIsDayProfitLossDataShow)
									mIsDayProfitLossDataShow = false;
							}
						}
					}
				}
				
				// For example, 500 held yesterday at 10.00, 200 bought today for 2006 and a price
				// of 10.50 with 700 held gives 10.5*700 - 2006 + 0 - 10*500 = 344.
				returnData = mCurrentPrice*mHoldStockCount - mCurrentDayBuyMoney + mCurrentDaySellMoney - mYesterdayPrice*mYesterdayHoldStockCount;
			}
		}

		return returnData;
	}
	
	/**
	 * Also updates mIsDayProfitLossDataShow, because it delegates to calculateDayStockProfitLoss.
	 */
	public TNumber calculateDayStockProfitLossBySummary(BaseStockData BaseStockData) {
		TNumber dayProfitLoss = new TNumber();
		
		dayProfitLoss.rLength = 4;
		dayProfitLoss.doubleValue = calculateDayStockProfitLoss(BaseStockData);
		
		return dayProfitLoss;
	}
	
	/**
	 * For markets 1 and 2, builds yyyy-MM-dd from mDayProfitLossHSDate with zero padding, or from
	 * the device clock when that date is null. For market 3, returns mDayProfitLossUSDate
	 * unchanged. Any other case returns "", which matches no trade date.
	 */
	public String getCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat;
		
		String currentTime = "";
		
		//港股、A股
		if (mBaseStockData.mStockCode.getMarketType() == 2 || mBaseStockData.mStockCode.getMarketType() == 1) {
			if (mDayProfitLossHSDate != null)
				currentTime = String.format(Locale.US, "%04d-", mDayProfitLossHSDate.year) + String.format(Locale.US, "%02d-", mDayProfitLossHSDate.month) + String.format(Locale.US, "%02d", mDayProfitLossHSDate.day);
			else {
				simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				currentTime = simpleDateFormat.format(calendar.getTime());
			}
		} else if (mBaseStockData.mStockCode.getMarketType() == 3) {//美股
			if (mDayProfitLossUSDate != null)
				currentTime = mDayProfitLossUSDate;
		}
		
		return currentTime;
	}
}
