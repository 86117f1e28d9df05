/*
 * Abstract base that keeps one quote push WebSocket alive and routes its work through a single
 * handler thread. Caller requests to subscribe, unsubscribe and exit become messages on
 * MainHandler, as do socket open, close and binary frames. MainHandler then sends frames, tracks
 * send and receive times, and decides when to reconnect. Decoded data frames are copied to a
 * second thread, where the subclass's parseMessage runs. Subclasses supply the server URL, the
 * heartbeat interval and the parsing. After each successful open, the saved subscription is resent
 * and a heartbeat loop checks the link against a 200 s timeout.
 */
package com.tencent.portfolio.websocket.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.connection.websocket.PushMonitor;
import com.tencent.foundation.connection.websocket.WebSocket;
import com.tencent.foundation.connection.websocket.WebSocketConnection;
import com.tencent.foundation.connection.websocket.WebSocketConnectionHandler;
import com.tencent.foundation.connection.websocket.WebSocketException;
import com.tencent.foundation.connection.websocket.WebSocketOptions;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.websocket.FrameSubscribeUtil;
import com.tencent.portfolio.websocket.protocal.ProtocalParser;
import com.tencent.portfolio.websocket.protocal.ProtocolFrame;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * websocket连接管理器
 */
abstract class WebSocketManager implements IConnection {
    /**
     * Message codes for MainHandler; every queued request carries one of these in Message.what.
     */
    private static final int MSG_SUBSCRIBE              = 1001;
    private static final int MSG_HEARTBEAT              = 1002;
    private static final int MSG_EXIT                   = 1003;
    private static final int MSG_INTERNAL_RECONNECT     = 1004;
    private static final int MSG_DATA                   = 1005;
    private static final int MSG_CONNECTION_CLOSED      = 1006;
    private static final int MSG_SEND_CHECK_ALIVE       = 1007;
    private static final int MSG_UNSUBSCRIBE            = 1008;

    private MainHandler mainHandler;

    /**
     * 超时检测
     */
    private final long timeoutMillis = 200000;

    abstract long getHeartbeatInterval();

    // 上次发送数据的时间
    private long lastSendTime;
    // 上次接收数据的时间
    private long lastReceiveTime;

    // 心跳定时任务时间
    private final long heartbeatInterval;
    private String url;

    /**
     * subscribeParams is the latest requested subscription text, and lastSentParams is what was
     * last written to the socket. Comparing them avoids resending an identical subscription, and
     * clearing lastSentParams forces the next subscribe to go out.
     */
    private String subscribeParams;
    private String lastSentParams;
    /**
     * Set by an unsubscribe or an exit. It blocks the resubscribe after open, and it stops a
     * failed heartbeat or a close from reconnecting.
     */
    private boolean unsubscribed;
    private WebSocket webSocket;
    private HandlerThread socketThread;

    private boolean needsUrlReset;

    private boolean logEnabled = PConfigurationCore.__print_quote_push_web_socket_log;
    private HandlerThread dataParserThread;
    private Handler dataParserHandler;

    /**
     * Seconds to wait before reconnecting after each successive close: the first close waits 10 s,
     * then 30, 90 and 180. retryIndex returns to 0 on a successful open.
     */
    private int[] retryDelays = new int[]{10, 30, 90, 180};
    private int retryIndex = 0;

    /**
     * Delay in ms before a check-alive frame is sent after the last data message; 0 turns it off.
     * It is set through setHeartbeatInterval.
     */
    private int checkAliveInterval = 0;

    private BroadcastReceiver networkReceiver;
    private CommonBroadCastReceiver wssStatusReceiver;


    WebSocketManager() {
        // getHeartbeatInterval, and later getServerUrl, are subclass methods called from this
        // constructor, so they run before the subclass's own field initializers.
        heartbeatInterval = getHeartbeatInterval();

        connectionHandler = new WebSocketConnectionHandler() {
            @Override
            public void onOpen() {
                WebSocketLog.info("WebSocket connection ok!");

                // Clearing the queue drops any pending close or retry. The two messages then
                // resend the saved subscription and start the heartbeat loop. Both timestamps are
                // set to now, so isConnectionHealthy treats the fresh link as live.
                retryIndex = 0;
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.sendEmptyMessage(MSG_INTERNAL_RECONNECT);
                mainHandler.sendEmptyMessage(MSG_HEARTBEAT);

                lastSendTime = System.currentTimeMillis();
                lastReceiveTime = System.currentTimeMillis();
            }

            @Override
            public void onBinaryMessage(byte[] payload) {
                super.onBinaryMessage(payload);
                // A frame that fails to decode (null) is dropped. A decoded frame's command goes
                // in arg1 and its payload in obj, so MainHandler can filter and forward it.
                ProtocolFrame frame = ProtocalParser.decodeFrame(payload);
                if (frame != null) {
                    Message message = Message.obtain();
                    message.what = MSG_DATA;
                    message.arg1 = frame.command;
                    message.obj = frame.payload;
                    mainHandler.sendMessage(message);
                    PushMonitor.updatePushReceiveTime();
                    if (logEnabled) {
                        WebSocketLog.debug("行情Push:帧类型为:" + frame.command + ",帧数据:" + new String(frame.payload));
                    }
                }

            }

            @Override
            public void onClose(int code, String reason) {
                WebSocketLog.info("行情Push::WebSocket onClose()方法回调,code为:" + code);
                WebSocketLog.info("行情Push::WebSocket onClose()方法回调,reason为:" + reason);

                // Only one reconnect is scheduled at a time; a second close callback while one is
                // pending does nothing. The delay comes from retryDelays at the current
                // retryIndex, and the index then advances: index 0 gives 10 * 1000 = 10000 ms.
                if (!mainHandler.hasMessages(MSG_CONNECTION_CLOSED)) {
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler.sendEmptyMessageDelayed(MSG_CONNECTION_CLOSED, retryDelays[retryIndex] * 1000);

                    retryIndex++;
                }
            }
        };

        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 检测网络变化
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    WebSocketLog.debug("isNetworkChanged -- " + NetworkUtil.isNetworkAvailable(PConfigurationCore.sApplicationContext)
                            + " | " + TPNetworkMonitor.getNetworkType() + " | " + TPNetworkMonitor.getNetworkTypeDesc());

                    // A link that is up or already being set up is left alone. Otherwise, on a
                    // supported network, an immediate close message starts a reconnect attempt.
                    if (webSocket.isConnected() || webSocket.isConnecting()) {
                        return;
                    }

                    // 如果目前WebSocket是不能用的，触发重连
                    if (isNetworkSupported(context)) {
                        WebSocketLog.debug("网络状态变化，连接处于可用状态");
                        mainHandler.sendEmptyMessage(MSG_CONNECTION_CLOSED);
                    }
                }
            }
        };

        wssStatusReceiver = new CommonBroadCastReceiver() {
            @Override
            protected List<String> getActions() {
                ArrayList<String> actions = new ArrayList<>();
                actions.add("change_wss_status_2_old");
                return actions;
            }

            @Override
            public void onReceive(Context context, Intent intent) {

            }

        };

        dataParserThread = new HandlerThread("DataParser");
        dataParserThread.start();

        // Parsing runs on the DataParser thread, so slow parsing does not hold up frames,
        // heartbeats or reconnects on the socket thread.
        dataParserHandler = new Handler(dataParserThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                parseMessage(message);
                return true;
            }
        });


        socketThread = new HandlerThread("WebSocketManager");
        socketThread.start();


        mainHandler = new MainHandler(socketThread.getLooper());

        url = getServerUrl();
        // A wss URL selects OkHttpWebSocket and registers the status receiver; any other URL uses
        // WebSocketConnection. Both run on socketThread's looper, which MainHandler shares.
        if (url.contains("wss://")) {
            wssStatusReceiver.registerBroadcast();
            webSocket = new OkHttpWebSocket(socketThread.getLooper());
        } else {
            webSocket = new WebSocketConnection(socketThread.getLooper());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered on the application context, and finalize is the only place it
        // is unregistered.
        PConfigurationCore.sApplicationContext.registerReceiver(networkReceiver, filter);

    }

    /**
     * Works asynchronously: the socket is closed later on the socket thread, where MSG_EXIT also
     * drops all queued work.
     */
    public void requestExit() {
        Message message = Message.obtain();
        message.what = MSG_EXIT;
        mainHandler.sendMessage(message);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (networkReceiver != null) {
            PConfigurationCore.sApplicationContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public void setHeartbeatInterval(int interval) {
        // Sets the check-alive delay, not heartbeatInterval; heartbeatInterval keeps the value
        // getHeartbeatInterval returned at construction.
        checkAliveInterval = interval;
    }

    private class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                // Posted on open. It resends the saved subscription unless a newer subscribe
                // request is queued, nothing is saved, or the caller has unsubscribed.
                case MSG_INTERNAL_RECONNECT:
                    WebSocketLog.info("行情Push:: 主线程检测到连接断开，主动进行重新订阅：" + unsubscribed);
                    if (webSocket.isConnected()) {
                        if (!hasMessages(MSG_SUBSCRIBE)
                                && !TextUtils.isEmpty(subscribeParams)
                                && !unsubscribed) {
                            ProtocolFrame f2 = new ProtocolFrame((short) 102, subscribeParams.getBytes());
                            lastSentParams = subscribeParams;
                            webSocket.sendBinaryMessage(ProtocalParser.encodeFrame(f2));
                        }
                    }

                    break;
                case MSG_SUBSCRIBE: {
                    String params = "";

                    if (message.obj != null) {
                        params = (String) message.obj;
                    }

                    // The request is saved even when it cannot be sent now, so the resubscribe
                    // after the next open uses it.
                    subscribeParams = params;
                    unsubscribed = false;

                    // On a healthy link, the frame goes out only if it differs from
                    // lastSentParams. Otherwise, unless a connect or a scheduled reconnect is
                    // already under way, a connected but stale socket is dropped and a reconnect
                    // starts at once.
                    if (isConnectionHealthy()) {
                        // 上次订阅和本次订阅相同时，不重复发送订阅
                        if (!subscribeParams.equals(lastSentParams) && !hasMessages(MSG_SUBSCRIBE)) {
                            if (logEnabled) {
                                WebSocketLog.debug("行情Push: 发送订阅帧:" + params);
                            }
                            ProtocolFrame f2 = new ProtocolFrame((short) 102, subscribeParams.getBytes());
                            webSocket.sendBinaryMessage(ProtocalParser.encodeFrame(f2));
                            lastSentParams = subscribeParams;
                            lastSendTime = System.currentTimeMillis();
                            PushMonitor.updatePushSendTime();
                        }
                    } else if (!webSocket.isConnecting() && !mainHandler.hasMessages(MSG_CONNECTION_CLOSED)) {
                        if (webSocket.isConnected()) {
                            webSocket.disconnect();
                        }
                        PushMonitor.updatePushSendTime();
                        sendEmptyMessage(MSG_CONNECTION_CLOSED);
                    }
                    break;
                }

                case MSG_UNSUBSCRIBE: {
                    // Unsubscribing sends its params in a command 102 frame, the same command a
                    // subscribe uses. It also marks the manager as unsubscribed, so later failures
                    // do not reconnect.
                    unsubscribed = true;

                    String params = "";

                    if (message.obj != null) {
                        params = (String) message.obj;
                    }

                    subscribeParams = params;

                    // Unlike MSG_SUBSCRIBE, this case never starts a reconnect when the link is
                    // stale.
                    if (isConnectionHealthy() && !subscribeParams.equals(lastSentParams) && !hasMessages(MSG_SUBSCRIBE)) {

                        if (logEnabled) {
                            WebSocketLog.debug("行情Push: 发送订阅帧:" + params);
                        }

                        lastSentParams = subscribeParams;

                        ProtocolFrame f2 = new ProtocolFrame((short) 102, subscribeParams.getBytes());
                        webSocket.sendBinaryMessage(ProtocalParser.encodeFrame(f2));

                        lastSendTime = System.currentTimeMillis();
                    }


                    break;
                }

                case MSG_HEARTBEAT:
                    // Each beat on a healthy link schedules the next one after heartbeatInterval,
                    // and removing pending beats first keeps the loop single. A stale link is
                    // dropped and is reconnected only while still subscribed.
                    if (isConnectionHealthy()) {
                        try {
                            ProtocolFrame f1 = FrameSubscribeUtil.buildHeartbeatFrame();
                            webSocket.sendBinaryMessage(ProtocalParser.encodeFrame(f1));
                            lastSendTime = System.currentTimeMillis();
                            WebSocketLog.debug("行情Push::发送 heartbeat!");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        removeMessages(MSG_HEARTBEAT);
                        sendEmptyMessageDelayed(MSG_HEARTBEAT, heartbeatInterval);
                    } else {
                        if (webSocket.isConnected()) {
                            webSocket.disconnect();
                        }

                        if (!unsubscribed) {
                            sendEmptyMessage(MSG_CONNECTION_CLOSED);
                        }
                    }
                    break;
                case MSG_EXIT:
                    // Clearing lastSentParams lets a later subscribe on a new connection send its
                    // frame even if the params are equal.
                    lastSentParams = "";
                    unsubscribed = true;
                    if (logEnabled) {
                        WebSocketLog.info("行情Push::断开链接 MSG_EXIT checkConnection():" + webSocket.isConnected());
                    }

                    if (webSocket.isConnected()) {
                        webSocket.exit();
                    }
                    // Cancels the heartbeat, retries and queued subscribes. With unsubscribed set,
                    // no reconnect happens until a subscribe clears it.
                    removeCallbacksAndMessages(null);
                    break;
                case MSG_DATA:
                    // Any data counts as a receive for the health check. The check-alive frame is
                    // pushed back on every data message, so it is sent only after
                    // checkAliveInterval ms pass with no data.
                    lastReceiveTime = System.currentTimeMillis();
                    dispatchToDataParser(message);

                    removeMessages(MSG_SEND_CHECK_ALIVE);
                    if (checkAliveInterval > 0) {
                        sendEmptyMessageDelayed(MSG_SEND_CHECK_ALIVE, checkAliveInterval);
                    }
                    break;
                case MSG_CONNECTION_CLOSED: {//重连本体
                    // Clearing queued work avoids duplicate reconnects. If retryIndex has run past
                    // the last delay, as after four closes without an open, it is reset to 0 and
                    // this round does not connect.
                    lastSentParams = "";
                    removeCallbacksAndMessages(null);
                    if (logEnabled) {
                        WebSocketLog.info("行情Push::connection closed reConnection:" + unsubscribed);
                    }

                    if (canReconnect() && !unsubscribed) {
                        WebSocketLog.debug("行情Push::满足重试的条件，开启重连逻辑");

                        if (retryIndex < 0 || retryIndex >= retryDelays.length) {
                            retryIndex = 0;
                            return;
                        }
                        connect();
                    } else {
                        WebSocketLog.info("行情Push::不满足重试的条件，不进行重连");
                    }
                    break;
                }

                case MSG_SEND_CHECK_ALIVE: {
                    if (isConnectionHealthy()) {
                        try {
                            ProtocolFrame f1 = FrameSubscribeUtil.buildHeartbeatFrame();
                            webSocket.sendBinaryMessage(ProtocalParser.encodeFrame(f1));

                            lastSendTime = System.currentTimeMillis();
                            WebSocketLog.debug("行情Push::发送check alive帧");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

            }

        }
    }

    private void connect() {
        // Prevents a second connection from opening while one is up or pending.
        if (webSocket.isConnecting() || webSocket.isConnected()) {
            return;
        }
        try {
            WebSocketOptions wsOptions = new WebSocketOptions();
            // 0:不重连
            wsOptions.setReconnectInterval(0);
            wsOptions.setReceiveTextMessagesRaw(true);

            // When a URL reset is flagged and the current URL is wss, the URL is fetched again and
            // the socket object is rebuilt to match the new scheme.
            if (needsUrlReset) {

                needsUrlReset = false;

                if (url.contains("wss://")) {
                    url = getServerUrl();
                    if (url.contains("wss://")) {
                        webSocket = new OkHttpWebSocket(socketThread.getLooper());
                    } else {
                        webSocket = new WebSocketConnection(socketThread.getLooper());
                    }
                }
            }

            // The connect URL is passed through PMIGReport.combineUrl. A failed connect is only
            // logged and schedules no retry here.
            webSocket.connect(PMIGReport.combineUrl(url),
                    connectionHandler,
                    wsOptions);
        } catch (WebSocketException e) {
            WebSocketLog.info(e.toString());
        }
    }

    abstract String getServerUrl();

    public abstract void parseMessage(Message msg);

    /**
     * Healthy means connected and recently active. A last send 250 s ago exceeds the 200000 ms
     * limit and fails, which makes heartbeat and subscribe drop the socket and reconnect.
     */
    private boolean isConnectionHealthy() {
        if (logEnabled) {
            WebSocketLog.info("checkConnection, mConnection:" + webSocket.isConnected());
            WebSocketLog.info("checkConnection, sendTimeInterval:" + (System.currentTimeMillis() - lastSendTime));
            WebSocketLog.info("checkConnection, receiveTimeInterval:" + (System.currentTimeMillis() - lastReceiveTime));
            WebSocketLog.info("checkConnection, mIsUnSub:" + unsubscribed);
        }

        // The connection is healthy only if it is connected and the last send was within
        // timeoutMillis, 200000 ms (200 s). The last send must also be no more than 200 s after
        // the last receive.
        if (webSocket.isConnected()
                && System.currentTimeMillis() - lastSendTime <= timeoutMillis
                && lastSendTime - lastReceiveTime <= timeoutMillis) {
            return true;
        }

        return false;
    }

    private boolean canReconnect() {
        return isNetworkSupported(PConfigurationCore.sApplicationContext);
    }

    /**
     * True only when the network is available and the type is 4, or the type is 1 with the
     * description "4G" or one starting with "3G". Type 1 with "2G" fails, so no reconnect is
     * tried.
     */
    private boolean isNetworkSupported(Context context) {
        int type = TPNetworkMonitor.getNetworkType();
        String typeDesc = TPNetworkMonitor.getNetworkTypeDesc();

        if (logEnabled) {
            WebSocketLog.info("isSupportedCondition, type:" + type);
            WebSocketLog.info("isSupportedCondition, desc:" + typeDesc);
        }

        return NetworkUtil.isNetworkAvailable(context)
                && (type == 4
                || type == 1 && typeDesc.equals("4G")
                || type == 1 && typeDesc.startsWith("3G"));
    }


    @Override
    public void sendSubscribe(String params) {
        if (params == null) {
            params = "";
        }
        // Removing the pending subscribe first collapses a burst of calls into the latest params.
        mainHandler.removeMessages(MSG_SUBSCRIBE);
        Message message = Message.obtain();
        message.what = MSG_SUBSCRIBE;
        message.obj = params;
        mainHandler.sendMessage(message);
    }


    @Override
    public void sendUnsubscribe(String params) {
        if (params == null) {
            params = "";
        }
        // Only the newest pending unsubscribe is kept.
        mainHandler.removeMessages(MSG_UNSUBSCRIBE);
        Message message = Message.obtain();
        message.what = MSG_UNSUBSCRIBE;
        message.obj = params;
        mainHandler.sendMessage(message);
    }

    private void dispatchToDataParser(Message message) {
        if (message != null) {
            int command = message.arg1;
            // Only commands 103, 199, 105 and 106 reach parseMessage, and the rest are dropped.
            // Message.obtain(message) copies the fields because the original is recycled once
            // handleMessage returns.
            if (command == 103 || command == 199 || command == 105 || command == 106) {
                Message newMessage = Message.obtain(message);
                dataParserHandler.sendMessage(newMessage);
            }
        }
    }


    /**
     * Assigned in the constructor and passed to every connect call, so the callbacks of each
     * socket object land in the same handler.
     */
    private WebSocketConnectionHandler connectionHandler;

}
