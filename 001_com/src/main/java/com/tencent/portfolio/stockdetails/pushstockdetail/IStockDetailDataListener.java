/*
 * Receives converted stock data and websocket error reports sent out by a push manager.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.websocket.data.WsErrorData;

public interface IStockDetailDataListener {

    void onStockData(HangqingStockData data);

    void onErrorData(WsErrorData errorData);
}
