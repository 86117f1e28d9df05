package com.tencent.foundation.connection.websocket;

/**
 * Options of a websocket connection.
 */
public class WebSocketOptions {

    /** Milliseconds to wait before reconnecting after a lost connection; 0 = no reconnect. */
    private int mReconnectInterval = 0;
    /** Deliver text frames as raw UTF-8 bytes (onRawTextMessage) instead of strings. */
    private boolean mReceiveTextMessagesRaw = false;

    public int getReconnectInterval() {
        return mReconnectInterval;
    }

    public void setReconnectInterval(int reconnectInterval) {
        mReconnectInterval = reconnectInterval;
    }

    public boolean getReceiveTextMessagesRaw() {
        return mReceiveTextMessagesRaw;
    }

    public void setReceiveTextMessagesRaw(boolean receiveTextMessagesRaw) {
        mReceiveTextMessagesRaw = receiveTextMessagesRaw;
    }
}
