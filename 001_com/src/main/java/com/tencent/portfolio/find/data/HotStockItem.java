/*
 * One hot-stock entry: the stock, its mention count, a trend value and a type defaulting to 1.
 */
package com.tencent.portfolio.find.data;

import com.tencent.portfolio.mygroups.data.PortfolioStockData;

public class HotStockItem {
    public int mentionCount;
    public PortfolioStockData stock;
    public int type = 1;
    public int trend;
}
