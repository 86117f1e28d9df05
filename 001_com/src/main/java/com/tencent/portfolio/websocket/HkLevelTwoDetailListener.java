/*
 * Callback for single-stock level-two pushes, giving the payload as raw text, or a parsed error.
 */
package com.tencent.portfolio.websocket;

import com.tencent.portfolio.websocket.data.WsErrorData;

public interface HkLevelTwoDetailListener {
  void onLevelTwoData(int messageType, String globalData);
  void onLevelTwoError(WsErrorData errorData);
}
