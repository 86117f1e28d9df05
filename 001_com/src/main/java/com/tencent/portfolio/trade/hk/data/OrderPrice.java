package com.tencent.portfolio.trade.hk.data;

import com.tencent.foundation.utility.TPNumber;

public class OrderPrice
{

	/******************************************************************
	 * 构造函数
	 ******************************************************************/
	public OrderPrice()
	{
		
	}
	
	
	/******************************************************************
	 * 数据定义
	 ******************************************************************/
	public String currency;          //货币单位 美元、港币、人民币。	
	/**
	 * Not filled by OrderPriceAssistant: of the response "data" array, element 0 fills
	 * referencePrice, 1 priceChange, 3 lotSize, 4 quoteType and 5 remark; element 2 is never read.
	 */
	public TPNumber currentPrice;    //最新价。
	public TPNumber referencePrice;  //参考价。
	public TPNumber priceChange;     //涨跌额。
	/**
	 * Parsed with Integer.parseInt, so a missing or non-numeric element makes the whole response
	 * fail to parse.
	 */
	public int lotSize;              //最小交易单位，也就是每手有多少股。
	public String remark;            //备注
	public String quoteType;         //报价类型
}
