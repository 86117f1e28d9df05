/*
 * Wraps an OkHttp websocket with three states: idle, connecting and connected. connect checks the
 * address and calls open, which makes a fresh Listener for each attempt and marks any earlier one
 * closed. OkHttp callbacks run on OkHttp threads: they update mSocket and mState there and post
 * user events through mHandler, so the ConnectionHandler always runs on the chosen looper. A
 * listener's closed flag separates the current attempt from stale ones; post drops events from a
 * closed listener. A lost connection ends in onLost, which reports onClose and may schedule a
 * reopen.
 */
package com.tencent.foundation.connection.websocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A websocket connection on OkHttp. Events are handed to the ConnectionHandler on the looper given
 * at construction (the caller's looper, else the main looper). After a lost connection it
 * reconnects when the options give a reconnect interval.
 */
public class WebSocketConnection implements WebSocket {

    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * One OkHttpClient is shared by every connection and built lazily with double-checked locking;
     * volatile makes the finished client visible to other threads.
     */
    private static volatile OkHttpClient sClient;

    private final Handler mHandler;
    /**
     * Written from OkHttp callback threads and read by callers, hence volatile.
     */
    private volatile int mState = STATE_IDLE;
    private volatile okhttp3.WebSocket mSocket;
    private Listener mListener;
    private String mUrl;
    private ConnectionHandler mConnectionHandler;
    private WebSocketOptions mOptions = new WebSocketOptions();

    public WebSocketConnection() {
        // Looper.myLooper() is null on a thread without a looper, so such callers get events on
        // the main looper.
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public WebSocketConnection(Looper looper) {
        mHandler = new Handler(looper);
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            synchronized (WebSocketConnection.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder().build();
                }
            }
        }
        return sClient;
    }

    @Override
    public void connect(String url, ConnectionHandler connectionHandler) throws WebSocketException {
        connect(url, connectionHandler, new WebSocketOptions());
    }

    @Override
    public void connect(String url, ConnectionHandler connectionHandler, WebSocketOptions options) throws WebSocketException {
        // Only an idle connection may connect; connecting or connected both throw.
        if (mState != STATE_IDLE) {
            throw new WebSocketException("already connected");
        }
        if (TextUtils.isEmpty(url) || !(url.startsWith("ws://") || url.startsWith("wss://"))) {
            throw new WebSocketException("unsupported websocket address: " + url);
        }
        try {
            // The builder is used only for its URL check: OkHttp throws IllegalArgumentException
            // for an address it cannot parse, which is rethrown as WebSocketException.
            new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("unsupported websocket address: " + url);
        }
        mUrl = url;
        mConnectionHandler = connectionHandler;
        // Null options fall back to the defaults: no reconnect, text delivered as strings.
        mOptions = options != null ? options : new WebSocketOptions();
        open();
    }

    private void open() {
        Request request;
        try {
            request = new Request.Builder().url(mUrl).build();
        } catch (IllegalArgumentException e) {
            // open also runs from the reconnect timer, so a failure here just leaves the
            // connection idle instead of throwing.
            mState = STATE_IDLE;
            return;
        }
        // Late callbacks from the previous socket see closed and do nothing.
        if (mListener != null) {
            mListener.closed = true;
        }
        mListener = new Listener();
        // The state is set before newWebSocket because OkHttp may call back on another thread at
        // once.
        mState = STATE_CONNECTING;
        client().newWebSocket(request, mListener);
    }

    @Override
    public void disconnect() {
        close();
    }

    @Override
    public void exit() {
        close();
    }

    /**
     * Order matters. Going idle and removing every pending runnable drops a scheduled reconnect
     * and undelivered events. Closing the listener then silences OkHttp callbacks still in flight.
     * Only after that is the socket closed, so this close is not reported as a loss.
     */
    private void close() {
        mState = STATE_IDLE;
        mHandler.removeCallbacksAndMessages(null);
        if (mListener != null) {
            mListener.closed = true;
            mListener = null;
        }
        // Read once into a local because a callback thread may clear mSocket at the same time.
        okhttp3.WebSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            // 1000: normal closure.
            socket.close(1000, null);
        }
    }

    @Override
    public boolean isConnected() {
        return mState == STATE_CONNECTED;
    }

    @Override
    public boolean isConnecting() {
        return mState == STATE_CONNECTING;
    }

    @Override
    public void sendTextMessage(String payload) {
        okhttp3.WebSocket socket = mSocket;
        // Messages sent while not connected are dropped silently.
        if (payload != null && socket != null && isConnected()) {
            socket.send(payload);
        }
    }

    @Override
    public void sendRawTextMessage(byte[] payload) {
        if (payload != null) {
            // Raw text is decoded as UTF-8 and sent as a normal text frame.
            sendTextMessage(new String(payload, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void sendBinaryMessage(byte[] payload) {
        okhttp3.WebSocket socket = mSocket;
        if (payload != null && socket != null && isConnected()) {
            socket.send(ByteString.of(payload));
        }
    }

    /** Runs an event on the connection's looper unless this listener was replaced or closed. */
    private void post(final Listener listener, final Runnable event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the looper at delivery time, so events queued before a close
                // or a new open are dropped as well.
                if (!listener.closed && mConnectionHandler != null) {
                    event.run();
                }
            }
        });
    }

    private void onLost(final Listener listener, final int code, final String reason) {
        // Cleared at once on the OkHttp thread, so isConnected() is already false before onClose
        // reaches the handler.
        mSocket = null;
        mState = STATE_IDLE;
        post(listener, new Runnable() {
            @Override
            public void run() {
                // The reconnect fires only if nothing happened in between. With an interval of
                // 3000, open runs 3 s after onClose, but only if still idle and mListener is still
                // this listener. A close() (which nulls mListener) or a fresh connect() (which
                // installs a new one) cancels it.
                listener.closed = true;
                mConnectionHandler.onClose(code, reason);
                int interval = mOptions.getReconnectInterval();
                if (interval > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mState == STATE_IDLE && mListener == listener) {
                                open();
                            }
                        }
                    }, interval);
                }
            }
        });
    }

    private class Listener extends WebSocketListener {
        volatile boolean closed;

        @Override
        public void onOpen(okhttp3.WebSocket webSocket, Response response) {
            // A socket that opens after its attempt was abandoned has no owner, so it is closed
            // right away.
            if (closed) {
                webSocket.close(1000, null);
                return;
            }
            // The socket is stored before the state turns connected, so senders that see connected
            // find a socket.
            mSocket = webSocket;
            mState = STATE_CONNECTED;
            post(this, new Runnable() {
                @Override
                public void run() {
                    mConnectionHandler.onOpen();
                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, final String text) {
            if (closed) {
                return;
            }
            post(this, new Runnable() {
                @Override
                public void run() {
                    // The raw-text option is read when the event runs, not when the frame arrived.
                    if (mOptions.getReceiveTextMessagesRaw()) {
                        mConnectionHandler.onRawTextMessage(text.getBytes(StandardCharsets.UTF_8));
                    } else {
                        mConnectionHandler.onTextMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
            if (closed) {
                return;
            }
            // The payload is copied to an array on the OkHttp thread before the event is queued.
            final byte[] payload = bytes.toByteArray();
            post(this, new Runnable() {
                @Override
                public void run() {
                    mConnectionHandler.onBinaryMessage(payload);
                }
            });
        }

        @Override
        public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
            // Answering the peer's close with the same code completes the close handshake; OkHttp
            // then calls onClosed.
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
            // A close started by close() has already set closed, so only closes from the peer or
            // the network reach onLost.
            if (!closed) {
                onLost(this, code, reason);
            }
        }

        @Override
        public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
            if (!closed) {
                // A failure is reported with code -1. A throwable with no message gives the reason
                // "null" through String.valueOf.
                onLost(this, -1, t == null ? "failure" : String.valueOf(t.getMessage()));
            }
        }
    }
}
