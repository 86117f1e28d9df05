/*
 * Declares a single callback that receives a stock's base data, its simple data and a content
 * string.
 */
package com.tencent.portfolio.stockdetails.interfaces;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.SimpleStockData;

public interface IStockNaviBarNotify {
    public void updateNaviBarContent(BaseStockData stockData, SimpleStockData simpleStockData, String content);
}
