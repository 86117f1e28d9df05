/*
 * Holds summary profit and loss figures for one market type: current, total and holding profit and
 * loss, a P variant of the holding figure, and market value. It is a plain mutable holder. Each
 * getter returns the stored TNumber reference, not a copy, so two readers of one summary see the
 * same objects.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import com.tencent.portfolio.common.data.TNumber;

/**
 * 历史数据统计
 */
public class HistorySummaryData {
	private int marketType;
	private TNumber currentProfitLoss;
	private TNumber totalProfitLoss;
	private TNumber marketValue;
	private TNumber chicangProfitLoss;
	private TNumber chicangProfitLossP;

	/**
	 * Market type starts at 0 and each figure starts as a new TNumber. No getter returns null
	 * unless a setter was given null.
	 */
	public HistorySummaryData() {
		this.marketType = 0;
		this.currentProfitLoss = new TNumber();
		this.totalProfitLoss = new TNumber();
		this.marketValue = new TNumber();
		this.chicangProfitLoss = new TNumber();
		this.chicangProfitLossP = new TNumber();
	}

	@Override
	public String toString() {
		return "HistoryStatisticsData [mMarketType=" + marketType
				+ ", mCurrentProfitLoss=" + currentProfitLoss
				+ ", mTotalProfitLoss=" + totalProfitLoss + ", mMarketValue="
				+ marketValue + ", mChicangProfitLoss=" + chicangProfitLoss
				+ ", mChicangProfitLossP=" + chicangProfitLossP + "]";
	}

	public int getMarketType() {
		return marketType;
	}

	public void setMarketType(int marketType) {
		this.marketType = marketType;
	}

	public TNumber getCurrentProfitLoss() {
		return currentProfitLoss;
	}

	public void setCurrentProfitLoss(TNumber currentProfitLoss) {
		this.currentProfitLoss = currentProfitLoss;
	}

	public TNumber getTotalProfitLoss() {
		return totalProfitLoss;
	}

	public void setTotalProfitLoss(TNumber totalProfitLoss) {
		this.totalProfitLoss = totalProfitLoss;
	}

	public TNumber getMarketValue() {
		return marketValue;
	}

	public void setMarketValue(TNumber marketValue) {
		this.marketValue = marketValue;
	}

	public TNumber getChicangProfitLoss() {
		return chicangProfitLoss;
	}

	public void setChicangProfitLoss(TNumber chicangProfitLoss) {
		this.chicangProfitLoss = chicangProfitLoss;
	}

	public TNumber getChicangProfitLossP() {
		return chicangProfitLossP;
	}

	public void setChicangProfitLossP(TNumber chicangProfitLossP) {
		this.chicangProfitLossP = chicangProfitLossP;
	}

}
