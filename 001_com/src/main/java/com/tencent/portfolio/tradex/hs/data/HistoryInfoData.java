package com.tencent.portfolio.tradex.hs.data;

/**
 * 历史成交的单个list
 *
 */
public class HistoryInfoData {
	/**
	 * Every field is a raw server string, so format it before showing it.
	 */
	public String mDate;//日期
	public String mOrderId;//委托编号
	public String mSymbol;//证券代码
	public String mName;//证券名称
	public String mPrice;//成交均价
	public String mMatchedQty;//成交数量
	public String mMatchedAmt;//成交金额
	public String mTradeId;//成交编号
	public String mPos;//仓位情况
}
