/*
 * Receives each level-2 poll result that matches the stock being polled.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.stockdetails.pushstockdetail.data.HSLevelTwoStockData;

public interface IHSLevel2QtDataListener {

    void onLevel2Data(HSLevelTwoStockData stockData);
}
