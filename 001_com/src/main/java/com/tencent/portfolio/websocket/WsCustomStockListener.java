package com.tencent.portfolio.websocket;

import com.tencent.portfolio.websocket.data.WsErrorData;

import org.json.JSONObject;

/**
 * 自选股推送,接口定义
 */
public interface WsCustomStockListener {

    /**
     * 自选股推送数据回调
     */
    void onCustomStockData(int requestKey, JSONObject stockArray);

    /**
     * websocket错误回调
     */
    void onCustomStockError(WsErrorData error);
}
