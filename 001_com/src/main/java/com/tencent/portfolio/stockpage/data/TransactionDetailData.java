/*
 * Bundles the deal-by-deal list and the trading time ranges of one stock, and joins their toString
 * output into one string of the form detailDatas:...,timesDatas:....
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

/**
 * 逐笔交易数据
 *
 */
public class TransactionDetailData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public TransactionDetailItemMx detailDatas = new TransactionDetailItemMx();
	public TransactionDetailItemTime timesDatas = new TransactionDetailItemTime();
	
	@Override
	public String toString()
	{
	 String result = "detailDatas:"+detailDatas.toString();
	 result += ",timesDatas:"+timesDatas.toString();
	 return result;
	}

}
