/*
 * Contract for a push connection: heartbeat interval, listener registration, and sending subscribe
 * and unsubscribe text.
 */
package com.tencent.portfolio.websocket.push;

/**
 * 连接对象的抽象接口
 */
public interface IConnection {

    void setHeartbeatInterval(int interval);

    void addListener(IConnectionListener listener);

    void sendUnsubscribe(String subscribeInfo);

    void sendSubscribe(String subscribeInfo);

}
