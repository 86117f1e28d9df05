/*
 * Serializable holder of what the alert-setting title shows: stock name, a currency label that
 * starts as 元, a slogan with its color, and the live price string. AlertSettingTitleView reads the
 * name, slogan and color from it. The fields are plain get/set pairs with no checks.
 */
package com.tencent.portfolio.alertsetting.request;

import java.io.Serializable;

public class AlertSettingTitleGen implements Serializable
{
	/**
	 * Pinned so serialized copies still deserialize after a rebuild, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 2519706664610112394L;
	
	private String stockName; //股票名字
	private String currency = "元"; //股票货币信息
	
	private String mStockPriceTips; //股票slogan
	private int mStockPriceColor; //股票slogan颜色
	
	private String mStockZxj; //股票实时股价
		
	public String getmStockPriceTips()
	{
		return mStockPriceTips;
	}
	
	public void setmStockPriceTips(String mStockPriceTips)
	{
		this.mStockPriceTips = mStockPriceTips;
	}
	
	public int getmStockPriceColor() 
	{
		return mStockPriceColor;
	}
	
	public void setmStockPriceColor(int mStockPriceColor)
	{
		this.mStockPriceColor = mStockPriceColor;
	}
	
	public String getmStockZxj()
	{
		return mStockZxj;
	}

	public void setmStockZxj(String mStockZxj)
	{
		this.mStockZxj = mStockZxj;
	}

	public String getStockName()
	{
		return stockName;
	}

	public void setStockName(String stockName)
	{
		this.stockName = stockName;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}
	
}
