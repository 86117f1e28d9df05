package com.tencent.portfolio.websocket;

import com.tencent.portfolio.websocket.data.WsErrorData;

import org.json.JSONObject;

/**
 * 个股推送 数据回调类
 */
public interface WsStockDetailListener {
    /**
     * 收到个股数据
     */
    void onReceiveStockDetail(int requestKey, JSONObject message);

    /**
     * 错误回调
     */
    void onError(WsErrorData error);
}
