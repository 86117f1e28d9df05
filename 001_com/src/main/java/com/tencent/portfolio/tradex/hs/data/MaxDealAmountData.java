/*
 * Wraps the tradable quantity, as a string, from the maximum-amount query.
 */
package com.tencent.portfolio.tradex.hs.data;

public class MaxDealAmountData {
	
	//买卖时根据价格和类型来查询最大能够买卖的股票数量
	public String	mTrdQty;//可交易数量
}
