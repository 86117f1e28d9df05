/*
 * Serializes all socket work on the manager's HandlerThread. Message 0 sends a subscription
 * payload as a binary frame of type 102, message 1 sends a heartbeat as raw text, message 2 is a
 * receive watchdog, and message 3 disconnects and empties the queue. Messages 0 to 2 first call
 * ensureConnected, which blocks this thread in timed waits on the manager singleton until the
 * socket is open and fresh. The network receiver, onOpen and login changes call notify on the same
 * object to end those waits early. The timestamps and connecting flag are written both here and by
 * the connection callback.
 */
package com.tencent.portfolio.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.websocket.WebSocket;
import com.tencent.foundation.connection.websocket.WebSocketConnection;
import com.tencent.foundation.connection.websocket.WebSocketException;
import com.tencent.foundation.connection.websocket.WebSocketOptions;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.websocket.protocal.ProtocalParser;
import com.tencent.portfolio.websocket.protocal.ProtocolFrame;
import com.tencent.portfolio.websocket.utils.UrlConstants;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import org.json.JSONException;

/**
 * all the websocket works will be executed in the background thread synchronized
 */
class WsGroupsManager$BackgroundThreadHandler extends Handler {
    final WsGroupsManager manager;
    private final WebSocket socket;
    /**
     * Starts at 0, so the first ensureConnected call sees a timeout until onOpen sets both times.
     */
    long lastSendTime;
    long lastReceiveTime;
    /**
     * True from connect until onOpen, onClose or a connect exception; while it is true,
     * ensureConnected waits instead of starting another attempt.
     */
    boolean connecting;

    public WsGroupsManager$BackgroundThreadHandler(WsGroupsManager wsgroupsmanager, Looper looper) {
        super(looper);
        this.socket = new WebSocketConnection();
        this.connecting = false;
        this.manager = wsgroupsmanager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0:
                if (this.ensureConnected()) {
                    // If a newer message 0 is already queued, this one is skipped so only the
                    // latest payload goes out; obj must be a String.
                    if (!this.hasMessages(0) && this.socket != null && msg.obj != null && msg.obj instanceof String) {
                        ProtocolFrame frame = new ProtocolFrame((short) 102, ((String) msg.obj).getBytes());
                        this.socket.sendBinaryMessage(ProtocalParser.encode(frame));
                        this.lastSendTime = System.currentTimeMillis();
                    }

                    // The heartbeat is re-armed 150 s out, under the 180 s send timeout, so a live
                    // connection never trips that check.
                    this.removeMessages(1);
                    this.sendEmptyMessageDelayed(1, 150000L);
                }
                break;
            case 1:
                if (this.ensureConnected()) {
                    if (this.socket != null) {
                        try {
                            ProtocolFrame frame = FrameSubscribeUtil.buildHeartbeatFrame();
                            this.socket.sendRawTextMessage(ProtocalParser.encode(frame));
                            this.lastSendTime = System.currentTimeMillis();
                            WebSocketLog.info("WebSocket send heartbeat!");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    this.removeMessages(1);
                    this.sendEmptyMessageDelayed(1, 150000L);
                }
                break;
            case 2:
                // The watchdog sends nothing itself; ensureConnected reconnects when no frame
                // arrived for over 180 s, and the watchdog is then re-armed.
                if (this.ensureConnected()) {
                    this.removeMessages(2);
                    this.sendEmptyMessageDelayed(2, 180000L);
                }
                break;
            case 3:
                if (this.socket != null && this.socket.isConnected()) {
                    this.socket.disconnect();
                }

                this.connecting = false;
                // Dropping all queued messages also stops the heartbeat and watchdog until a new
                // message 0 is posted.
                this.removeCallbacksAndMessages(null);
        }

    }

    private void connect() {
        try {
            if (this.socket != null) {
                WebSocketOptions options = new WebSocketOptions();
                options.setReconnectInterval(0);
                options.setReceiveTextMessagesRaw(true);
                this.connecting = true;
                this.socket.connect(PMIGReport.combineUrl(UrlConstants.getPushUrl()), new WsGroupsManager$BackgroundThreadHandler$1(this), options);
            }
        } catch (WebSocketException e) {
            this.connecting = false;
            QLog.e("WebSocketManager", e.toString());
        }

    }

    /**
     * blocks until the socket is connected and neither sending nor receiving has timed out;
     * returns false when the socket is down and nothing is subscribed
     */
    private boolean ensureConnected() {
        // Example: the socket is connected but the last frame came 200 s ago. The loop runs, and
        // with the network ready and no connect in progress, the socket is disconnected and
        // reconnected.
        while(!this.socket.isConnected() || System.currentTimeMillis() - this.lastSendTime > 180000L || System.currentTimeMillis() - this.lastReceiveTime > 180000L) {
            // A connected but stale socket is refreshed even with nothing subscribed; only a
            // closed socket with both modes empty ends the loop early.
            if (!this.socket.isConnected() && this.manager.listEmpty && this.manager.stockEmpty) {
                return false;
            }

            if (!this.manager.isNetworkReady(PConfiguration.sApplicationContext)) {
                synchronized(WsGroupsManager.instance) {

                    try {
                        // Waits up to 60 s or until notify, then rechecks; an interrupt is printed
                        // and the loop continues.
                        WsGroupsManager.instance.wait(60000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!this.connecting) {
                    if (System.currentTimeMillis() - this.lastSendTime > 180000L || System.currentTimeMillis() - this.lastReceiveTime > 180000L) {
                        WebSocketLog.info("Android client found timeout, disconnect WebSocket!");
                        if (this.socket.isConnected()) {
                            this.socket.disconnect();
                        }
                    }

                    if (!this.socket.isConnected()) {
                        WebSocketLog.info("start connecting WebSocket!");
                        this.connect();
                    }
                }

                // Waits up to 15 s for onOpen's notify before rechecking the loop condition.
                synchronized(WsGroupsManager.instance) {

                    try {
                        WsGroupsManager.instance.wait(15000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return true;
    }
}
