/*
 * One price level with its cumulative bid amount and traded amount.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class OfPriceItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public TNumber price = new TNumber();				//价位
	public TNumber buyingAmount = new TNumber(); 		//累计申买额（百万）
	public TNumber transactionAmount = new TNumber();	//累计成交额（百万）
	
	@Override
	public String toString()
	{
		// price prints as its raw doubleValue, while the two amounts go through TNumber's own
		// toString, so their formats can differ.
		String desc = "price:" + price.doubleValue + ",buyingAmount:" + buyingAmount + ",TransactionAmount:" + transactionAmount;
		
		return desc;
	}
}
