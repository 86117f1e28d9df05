/*
 * Supplies the current page data that push updates are converted against.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.stockpage.data.HangqingStockData;

public interface IBaseDataProvider {
    HangqingStockData getStockData();
}
