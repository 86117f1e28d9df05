/*
 * String tags for stock types: a sector index tag and two industry levels.
 */
package com.tencent.portfolio.common.data;

// 类定义
public class StockType
{
    public static final String STOCK_TYPE_BK = "BK";			// 板块指数

    public static final String STOCK_TYPE_BK_HY1 = "BK-HY-1";	// 行业
    public static final String STOCK_TYPE_BK_HY2 = "BK-HY-2";	// 行业
}
