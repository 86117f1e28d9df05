/*
 * Callback that receives an L1 JSON payload with its integer type.
 */
package com.tencent.portfolio.websocket;

import org.json.JSONObject;

public interface WsStockDetailL1Listener {
    public void onL1Data(int l1type, JSONObject l1JsonObj);
}
