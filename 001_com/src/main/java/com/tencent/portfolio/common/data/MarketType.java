package com.tencent.portfolio.common.data;

/**
 * 交易的交易市场
 *
 * */
public class MarketType {

	/** 未知的交易市场*/
	public static final  int MARKET_TYPE_UNKOWN	=	0;
	/** A股交易市场*/
	public static final  int MARKET_TYPE_HS		=	1;
	/** 港股交易市场*/
	public static final  int MARKET_TYPE_HK		=	2;
	/** 美股交易市场*/
	public static final  int MARKET_TYPE_US		=	3;
	/** 外汇*/
	public static final  int MARKET_TYPE_WH		=	4;
    /** 英股交易市场*/
    public static final  int MARKET_TYPE_UK		=	5;

    /** 富时 */
    public static final  int MARKET_TYPE_FT		=	6;

    /** 期货 */
    public static final  int MARKET_TYPE_FU		=	7;
}
