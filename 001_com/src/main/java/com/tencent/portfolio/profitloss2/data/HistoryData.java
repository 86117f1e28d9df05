/*
 * Holds one point of the profit-and-loss history, a date string and a sum, which updateRange
 * copies and changes.
 */
package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;

public class HistoryData {
	
	/**时间*/
	private String date;
	/**盈亏金额*/
	private TPNumber sum; //总市值+现金+分红总额-本金总额

    public HistoryData() {
        sum = new TPNumber();
    }
	
	@Override
	public String toString() {
		return "ProfitLossHistoryData [mDate=" + date + ", mSum=" + sum + "]";
	}
	
	/**
	 * The copy gets its own TPNumber built from this sum, so updateRange can change the copy's
	 * value in place.
	 */
	public HistoryData copy(){
		HistoryData tpProfitLossHistoryData = new HistoryData();
		tpProfitLossHistoryData.date = date;
		tpProfitLossHistoryData.sum = new TPNumber(sum);
		return tpProfitLossHistoryData;
	}
	
	/**
	 * 时间
	 * @return
	 */
	public String getDate() {
		return date;
	}
	/**
	 * 设置时间
	 * @param date
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * 盈亏金额
	 * @return
	 */
	public TPNumber getSum() {
		return sum;
	}
	/**
	 * 设置盈亏金额
	 * @param sum
	 */
	public void setSum(TPNumber sum) {
		this.sum = sum;
	}
}
