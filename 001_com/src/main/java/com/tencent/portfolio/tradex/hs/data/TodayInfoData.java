package com.tencent.portfolio.tradex.hs.data;

/*当日成交的单个list*/
public class TodayInfoData {

	/**
	 * Matched and ordered quantities are separate fields; a partial fill shows a smaller
	 * mMatchedQty.
	 */
	public String mDate;//日期
	public String mAccount;//股东账号
	public String mSymbol;//证券代码
	public String mCurrency;//币种
	public String mName;//股票名称
	public String mPrice;//委托价格
	public String mQty;//委托数量
	public String mPos;//仓位情况
	public String mOrderId;//委托编号
	public String mMatchedQty;//成交数量
	public String mMatchedAmt;//成交金额
	public String mMatchedPrice;//成交价格
	public String mMatchedSn;//成交流水号
	public String mMatchedTime;//成交时间
	public String mMatchType;//成交类型
	public String mTrdId;//成交编号
}
