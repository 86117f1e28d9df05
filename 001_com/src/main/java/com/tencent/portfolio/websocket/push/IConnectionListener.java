package com.tencent.portfolio.websocket.push;

import android.os.Message;

/**
 * 连接消息的监听接口
 */
public interface IConnectionListener {

    /**
     * websocket连接接收到的消息回调
     */
    void onMessage(Message message);

}
