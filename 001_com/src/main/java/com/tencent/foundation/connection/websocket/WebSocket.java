package com.tencent.foundation.connection.websocket;

/**
 * A websocket client connection. Its events reach the ConnectionHandler given to connect, on the
 * looper the connection was made with.
 */
public interface WebSocket {

    interface ConnectionHandler {
        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);

        /** A text frame as UTF-8 bytes, when the options ask for raw text. */
        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }

    void connect(String url, ConnectionHandler connectionHandler) throws WebSocketException;

    void connect(String url, ConnectionHandler connectionHandler, WebSocketOptions options) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    void sendTextMessage(String payload);

    void sendRawTextMessage(byte[] payload);

    void sendBinaryMessage(byte[] payload);

    /** Closes the connection for good (no reconnect). */
    void exit();
}
