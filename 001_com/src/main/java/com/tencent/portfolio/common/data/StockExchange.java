/*
 * Integer codes for the exchange or market of a security; StockCode.getStockExchange maps each
 * parsed market prefix to one of these codes, and sends both pt and jj to STOCK_EXCHANGE_SH.
 */
package com.tencent.portfolio.common.data;

/**
 * 证券交易所类型定义
 */
public class StockExchange
{
    /**
     * Returned by StockCode.getStockExchange for an empty prefix or one it does not map.
     */
    public static final int STOCK_EXCHANGE_UNKNOWN = 0;
    public static final int STOCK_EXCHANGE_SH = 1;	// 上海证券交易所
    public static final int STOCK_EXCHANGE_SZ = 2;	// 深圳证券交易所
    public static final int STOCK_EXCHANGE_NQ = 3;
    public static final int STOCK_EXCHANGE_HK = 4;	// 港股
    public static final int STOCK_EXCHANGE_US = 5;	// 美股
    public static final int STOCK_EXCHANGE_SQ = 6;
    public static final int STOCK_EXCHANGE_DS = 7;
    public static final int STOCK_EXCHANGE_ZS = 8;
    public static final int STOCK_EXCHANGE_WH = 9;	// 外汇
    public static final int STOCK_EXCHANGE_HSNHG = 10;

    public static final int STOCK_EXCHANGE_UK = 11;    //英股

    public static final int STOCK_EXCHANG_HSKCB = 12;		// 科创板
    public static final int STOCK_EXCHANGE_FT = 13;

    public static final int STOCK_EXCHANGE_FU = 14;

    public static final int STOCK_EXCHANGE_HSCYB = 15;	//创业板
}
