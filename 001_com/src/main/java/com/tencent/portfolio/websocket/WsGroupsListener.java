/*
 * Callback that receives a typed batch of stock data, or an error object.
 */
package com.tencent.portfolio.websocket;

import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.List;

public interface WsGroupsListener {

    public void onRecvDatas(int type, List<WsStockData> stockData);

    public void onError(WsErrorData error);
}
