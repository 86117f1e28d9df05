package com.tencent.portfolio.websocket.listener;

import com.tencent.portfolio.websocket.data.Pgw;
import com.tencent.portfolio.websocket.data.WsErrorData;

/**
 * Pgw_resp协议回调处理
 */
public interface PeasyPgwRespListener {

    /**
     * 收到 pgw_resp 协议数据
     * @param eventType 事件类型
     * @param pgw        pgw_resp 协议内容
     */
    void onPgwResp(int eventType, Pgw.pgwResp pgw);

    /**
     * 出错回调
     *
     * @param wsErrorData 错误码细节
     */
    void onPgwError(WsErrorData wsErrorData);
}
