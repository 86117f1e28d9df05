package com.tencent.foundation.connection.websocket;

/**
 * A ConnectionHandler that ignores every event; subclasses override the events they need.
 */
public class WebSocketConnectionHandler implements WebSocket.ConnectionHandler {

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(int code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
    }

    @Override
    public void onRawTextMessage(byte[] payload) {
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
    }
}
