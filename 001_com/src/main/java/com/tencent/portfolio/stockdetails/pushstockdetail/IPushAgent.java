/*
 * Converts quote updates into page data: convertPush from a websocket JSON frame, convertRealtime
 * from a polled realtime snapshot, each starting from the page's existing data and the requested
 * stock.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import org.json.JSONObject;

public interface IPushAgent {

    HangqingStockData convertPush(HangqingStockData sourceStockData, JSONObject pushData, BaseStockData request);

    HangqingStockData convertRealtime(HangqingStockData sourceStockData, BaseStockData request, StockRealtimeData realtimeData);

}
