/*
 * Holds one stock's trading activity: today's buy and sell amounts and counts, earlier buy and
 * sell amounts, a stock count and two flags. The holdings-list request creates one record per
 * stock code. It fills the today fields from that stock's "today" object and the rest from its
 * "before" object. Fields whose keys are missing keep their constructor defaults.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import com.tencent.portfolio.common.data.TNumber;

/**
 * 当日收益数据（买卖数量）
 */
public class TodayProfitLossData {
	private String stockCode;
	private TNumber todayBuyAmount;
	private int buyCount;
	private TNumber todaySellAmount;
	private int sellCount;
	private TNumber beforeBuyAmount;
	private TNumber beforeSellAmount;
	private int stockCount;
	private boolean sellFlag;
	private boolean buyFlag;
    private TNumber marketValue;
	
	/**
	 * Defaults are an empty code, zero counts, false flags and new TNumbers, so nothing is null
	 * before parsing.
	 */
	public TodayProfitLossData() {
		this.stockCode = "";
		this.todayBuyAmount = new TNumber();
		this.buyCount = 0;
		this.todaySellAmount = new TNumber();
		this.sellCount = 0;
		this.beforeBuyAmount = new TNumber();
		this.beforeSellAmount = new TNumber();
		this.stockCount = 0;
		this.buyFlag = false;
		this.sellFlag = false;
        this.marketValue = new TNumber();
	}

	public TNumber getTodayBuyAmount() {
		return todayBuyAmount;
	}

	public void setTodayBuyAmount(TNumber todayBuyAmount) {
		this.todayBuyAmount = todayBuyAmount;
	}

	/**
	 * The count is stored as an int and widened to long on return, while the setter still takes an
	 * int.
	 */
	public long getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public TNumber getTodaySellAmount() {
		return todaySellAmount;
	}

	public void setTodaySellAmount(TNumber todaySellAmount) {
		this.todaySellAmount = todaySellAmount;
	}

	public long getSellCount() {
		return sellCount;
	}

	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}
	
	public void setBeforeBuyAmount(TNumber mBuyAmount) {
		this.beforeBuyAmount = mBuyAmount;
	}
	
	public void setBeforeSellAmount(TNumber mSellAmount) {
		this.beforeSellAmount = mSellAmount;
	}
	
	public void setStockCode(String mCode) {
		this.stockCode = mCode;
	}

	public int getStockCount() {
		return stockCount;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}
	
	public boolean getBuyFlag() {
		return buyFlag;
	}
	
	public void setBuyFlag(boolean mFlag) {
		this.buyFlag = mFlag;
	}

	public boolean getSellFlag() {
		return sellFlag;
	}
	
	public void setSellFlag(boolean mFlag) {
		this.sellFlag = mFlag;
	}
}
