/*
 * Callback through which the push manager asks for the stock the page currently shows.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.common.data.BaseStockData;

public abstract interface StockDetailPushManager$HangQingPushGetStockCodeListener
{
  public abstract BaseStockData getCurStockData();
}
