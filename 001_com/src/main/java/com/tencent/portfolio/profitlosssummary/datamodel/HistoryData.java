/*
 * One point of a history series: a date string and the sum for that date.
 */
package com.tencent.portfolio.profitlosssummary.datamodel;

import com.tencent.portfolio.common.data.TNumber;

/**
 * 历史数据
 */
public class HistoryData {
	private String date;
	private TNumber sum;

	/**
	 * The sum starts as a fresh TNumber rather than null, so an entry parsed without a sum still
	 * has one to read.
	 */
	public HistoryData() {
		sum = new TNumber();
	}

	@Override
	public String toString() {
		return "ProfitLossHistoryData [mDate=" + date + ", mSum=" + sum + "]";
	}

	public String getDate() {
		return date;
	}

	public void setDate(String mDate) {
		this.date = mDate;
	}

	public TNumber getSum() {
		return sum;
	}

	public void setSum(TNumber mSum) {
		this.sum = mSum;
	}

}
