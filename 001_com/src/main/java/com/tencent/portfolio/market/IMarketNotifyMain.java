/*
 * Callbacks to the main market screen for new quote data, with its type and error code, and for
 * changes of tab index.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;

public interface IMarketNotifyMain {

    /**
     * 数据更新通知
     */
    public void onDataUpdated(ArrayList<CNewStockData.CHangqingStockData> data, int type, String errorCode);

    /**
     * 当前Tab index变化
     */
    public void onTabChanged(int index);

}
