package com.tencent.foundation.connection.websocket;

/**
 * A connection could not be started (bad address, already connected).
 */
public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
