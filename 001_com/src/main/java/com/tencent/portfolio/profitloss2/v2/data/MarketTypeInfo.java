/*
 * Market type codes 0 to 4, plus a holder for a market keyword and its code; GraphicHistoryData
 * compares against the HK and US codes to pick a conversion rate.
 */
package com.tencent.portfolio.profitloss2.v2.data;

public class MarketTypeInfo
{
	public static final int MARKET_TYPE_ALL=0;
    
    /**
     * A股、沪深主板等
     */
    public static final int MARKET_TYPE_HS = 1;
    
    /**
     * 港股
     */
    public static final int MARKET_TYPE_HK = 2;
    
    /**
     * 美股
     */
    public static final int MARKET_TYPE_US = 3;
    
    /**
     * 基金
     */
    public static final int MARKET_TYPE_FUND = 4;
	
	
	 /**
     * 市场类型关键字.
     */
    public String market;
    
    /**
     * 市场类型.
     */
    public int marketType;
}
