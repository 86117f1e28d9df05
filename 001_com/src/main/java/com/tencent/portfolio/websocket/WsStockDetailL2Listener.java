/*
 * Callback that receives an L2 JSON payload with its integer type.
 */
package com.tencent.portfolio.websocket;

import org.json.JSONObject;

public interface WsStockDetailL2Listener {
    public void onL2Data(int l2type, JSONObject l2JsonObj);
}
