/*
 * Callback for Hong Kong stock-list pushes: parsed stock rows tagged with the message type, or a
 * parsed error.
 */
package com.tencent.portfolio.websocket;

import com.tencent.portfolio.websocket.data.WsErrorData;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.List;

public interface HkGroupPushListener {
  void onHkGroupData(int messageType, List<WsStockData> stockDataList);
  void onHkGroupError(WsErrorData errorData);
}
