/*
 * Wraps an OkHttp WebSocket behind the WebSocket interface, sending binary frames and relaying
 * open, binary-message and close events to a ConnectionHandler on the Looper given to the
 * constructor. Each connect creates a fresh CustomWebSocketListener and marks the previous one
 * closed, so callbacks from an abandoned socket are ignored. The state moves from 0 to 1 on
 * connect and from 1 to 2 in onOpen. It returns to 0 on disconnect, close or failure, and binary
 * sends go out only in state 2. All instances share one OkHttpClient.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.foundation.connection.websocket.WebSocket;
import com.tencent.foundation.connection.websocket.WebSocketException;
import com.tencent.foundation.connection.websocket.WebSocketOptions;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * okhttp3 WebSocketClient 的包装类.
 *
 */
public class OkHttpWebSocket implements WebSocket {

    private static final String TAG = OkHttpWebSocket.class.getName();

    /**
     * Shared by all instances and built by getClient on first use with double-checked locking;
     * volatile makes the fully built client visible to threads that skip the lock.
     */
    protected static volatile OkHttpClient client;

    /**
     * The socket that reached onOpen; it is set and cleared from OkHttp's callback threads and
     * read from callers, hence volatile.
     */
    protected volatile okhttp3.WebSocket webSocket;

    private CustomWebSocketListener socketListener;

    protected Handler mainHandler;

    /**
     * 当前WebSocket连接状态
     */
    private volatile int state;

    /**
     * 等待确认连接结果的未完成连接的WebSocket对象
     */
    private okhttp3.WebSocket pendingSocket;

    public static OkHttpClient getClient() {
        if (null == client) {// 避免正常情况下频繁加锁
            synchronized (OkHttpWebSocket.class) {// 避免竞争
                if (null == client) {// 避免重复创建
                    client = new OkHttpClient.Builder()
                            .readTimeout(3000L, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public OkHttpWebSocket(Looper looper) {
        this.mainHandler = new Handler(looper);
    }

    @Override
    public boolean isConnected() {
        return state == 2;
    }

    @Override
    public boolean isConnecting() {
        return state == 1;
    }

    @Override
    public void connect(String url, ConnectionHandler connectionHandler) throws WebSocketException {

    }

    /**
     * The options argument is not used. The request is built before any cleanup, so a malformed
     * URL throws from the builder before the old listener is touched. A pending socket that
     * already opened is the current webSocket and is not cancelled here, but its listener is
     * marked closed, so its later messages are dropped.
     */
    @Override
    public void connect(String url, ConnectionHandler connectionHandler, WebSocketOptions options) throws WebSocketException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        if (socketListener != null) {
            socketListener.setClosed(true);
        }
        if (pendingSocket != null && pendingSocket != webSocket) {
            pendingSocket.cancel();
        }
        socketListener = new CustomWebSocketListener(connectionHandler);
        pendingSocket = getClient().newWebSocket(request, socketListener);
        state = 1;
    }

    /**
     * Marks the listener closed before closing the socket, so the resulting onClosed is ignored
     * and the ConnectionHandler gets no onClose. A socket that is still connecting is cancelled
     * instead. Code 1000 is the normal WebSocket closure status.
     */
    @Override
    public void disconnect() {
        state = 0;
        try {
            if (socketListener != null) {
                socketListener.setClosed(true);
                socketListener = null;
            }
            if (pendingSocket != null && pendingSocket != webSocket) {
                pendingSocket.cancel();
            }
            pendingSocket = null;
            if (webSocket != null) {
                webSocket.close(1000, "logout");
            }
        }catch (Exception e){
            Log.d(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void sendTextMessage(String payload) {

    }

    @Override
    public void sendRawTextMessage(byte[] payload) {

    }

    /**
     * Silently drops null or empty payloads and anything sent outside state 2; exceptions from
     * OkHttp are logged rather than thrown.
     */
    @Override
    public void sendBinaryMessage(byte[] payload) {
        if (payload == null || payload.length == 0 || !isConnected()) return;
        try {
            if (webSocket != null) {
                ByteString byteString = ByteString.of(payload);
                webSocket.send(byteString);
            }
        } catch (Exception e){
            Log.d(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void exit() {
        disconnect();
    }

    /**
     * Bound to a single connect call, and every callback returns early once the owner sets the
     * closed flag. Only the binary onMessage is overridden, so text frames go to the empty default
     * in WebSocketListener.
     */
    class CustomWebSocketListener extends WebSocketListener {

        private volatile boolean closed;

        private ConnectionHandler connectionHandler;

        public CustomWebSocketListener(ConnectionHandler connectionHandler) {
            this.connectionHandler = connectionHandler;
        }

        public synchronized void setClosed(boolean closed) {
            this.closed = closed;
        }

        public synchronized boolean isClosed() {
            return this.closed;
        }

        /**
         * Records the socket and the state on the OkHttp thread, then posts onOpen so the handler
         * receives it on the given Looper.
         */
        @Override
        public void onOpen(final okhttp3.WebSocket webSocket, Response response) {
            if (isClosed()) return;
            //连接成功
            OkHttpWebSocket.this.webSocket = webSocket;
            OkHttpWebSocket.this.state = 2;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectionHandler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, final ByteString bytes) {
            if (isClosed()) return;
            final byte[] payload = bytes == null ? null : bytes.toByteArray();
            if (payload == null) {
                return;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectionHandler.onBinaryMessage(payload);
                }
            });
        }

        /**
         * Marks itself closed after posting onClose, so any later callback for the same socket is
         * ignored.
         */
        @Override
        public void onClosed(final okhttp3.WebSocket webSocket, final int code, final String reason) {
            if (isClosed()) return;
            OkHttpWebSocket.this.webSocket = null;
            OkHttpWebSocket.this.state = 0;

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectionHandler.onClose(code, reason);
                }
            });

            setClosed(true);
        }

        @Override
        public void onFailure(final okhttp3.WebSocket webSocket, Throwable t, Response response) {
            if (isClosed()) return;
            //网络断开等原因会回调此方法
            final boolean wasActive = isConnected() || isConnecting();
            OkHttpWebSocket.this.webSocket = null;
            OkHttpWebSocket.this.state = 0;

            // The state is captured before the reset, so a failure while connecting or connected
            // calls onClose.
            if (wasActive) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connectionHandler.onClose(-1, "failure");
                    }
                });
            }

            setClosed(true);
        }
    }
}
