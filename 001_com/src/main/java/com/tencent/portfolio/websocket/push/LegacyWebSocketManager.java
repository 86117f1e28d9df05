/*
 * Adapts a WebSocketManager to a listener model: listeners register through addListener and
 * receive every message passed to dispatchMessage. Outgoing subscribe and unsubscribe requests,
 * connection open and close, and incoming binary frames are all turned into numbered Messages on
 * managerHandler. Those messages are then processed one at a time on its Looper. Incoming frames
 * are parsed by ProtocalParser into a type and a payload before being queued as message 1005. The
 * class is abstract, and PeasyConnectionManager extends it and overrides most of these callbacks.
 */
package com.tencent.portfolio.websocket.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.portfolio.websocket.protocal.ProtocalParser;
import com.tencent.portfolio.websocket.protocal.ProtocolFrame;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

import java.util.HashSet;
import java.util.Set;

/**
 * peasy websocket 作为行情推送替换 legacy websocket 的兼容处理类
 */
abstract class LegacyWebSocketManager extends WebSocketManager {
    // 所有的Listener
    protected Set<IConnectionListener> listeners = new HashSet<>();

    @Override
    public void addListener(IConnectionListener listener) {
        // Because listeners is a HashSet, a listener added twice is notified only once.
        if (listeners != null) listeners.add(listener);
    }

    // 当有新消息时触发调用此方法
    @Override
    public void dispatchMessage(Message message) {
        for (IConnectionListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    ///////////////////////// websocket manager //////////////////////

    /**
     * 创建管理消息发送的Handler
     */
    @Override
    Handler createManagerHandler(Looper targetLooper) {
        return new ManagerHandler(targetLooper);
    }

    /**
     * 创建解析推送数据的Handler
     */
    @Override
    Handler createParserHandler(Looper targetLooper) {
        return new ParserHandler(targetLooper);
    }

    @Override
    public void sendSubscribeMessage(Object obj) {
        // Null is swapped for an empty string so the queued message always carries an object.
        if (obj == null) obj = "";
        // Only the newest pending subscribe request survives; one still waiting in the queue is
        // discarded.
        managerHandler.removeMessages(1001);
        Message msg = Message.obtain();
        msg.what = 1001;
        msg.obj = obj;
        managerHandler.sendMessage(msg);
    }

    @Override
    public void sendUnsubscribeMessage(Object obj) {
        if (obj == null) obj = "";
        managerHandler.removeMessages(1008);
        Message msg = Message.obtain();
        msg.what = 1008;
        msg.obj = obj;
        managerHandler.sendMessage(msg);
    }

    @Override
    protected void onConnectionOpen() {
        WebSocketLog.info("WebSocket connection ok!");
        retryCount = 0;
        // Clears pending reconnects and old heartbeats first. Then 1004 is queued before 1002, so
        // subscription data is requested before the first heartbeat goes out.
        managerHandler.removeCallbacksAndMessages(null);
        managerHandler.sendEmptyMessage(1004); // 请求订阅数据
        managerHandler.sendEmptyMessage(1002); // 发送第一次心跳包
        lastSendTime = System.currentTimeMillis();
        lastReceiveTime = System.currentTimeMillis();
    }

    @Override
    protected void onBinaryMessage(byte[] data) {
        ProtocolFrame frame = ProtocalParser.parse(data);
        // Frames the parser cannot read come back null and are dropped without notice. arg1
        // carries the frame type.
        if (frame != null) {
            Message msg = Message.obtain();
            msg.what = 1005;
            msg.arg1 = frame.type;
            msg.obj = frame.payload;
            managerHandler.sendMessage(msg);
            if (logEnabled) WebSocketLog.debug("行情Push:帧类型为:" + (int) frame.type + ",帧数据:" + new String(frame.payload));
        }
    }

    @Override
    protected void onConnectionClosed(int code, String reason) {
        WebSocketLog.info("行情Push::WebSocket onClose()方法回调,code为:" + code);
        WebSocketLog.info("行情Push::WebSocket onClose()方法回调,reason为:" + reason);
        // If a reconnect is already queued, a second close callback changes nothing, so retryCount
        // advances only once per scheduled attempt.
        if (!managerHandler.hasMessages(1006)) {
            managerHandler.removeCallbacksAndMessages(null);
            // retryDelays holds seconds: a value of 5 schedules the reconnect after 5000 ms.
            managerHandler.sendEmptyMessageDelayed(1006, retryDelays[retryCount] * 1000);
            retryCount++;
        }
    }

    @Override
        long getHeartbeatTimeout() {
            // Legacy connections allow 90 s; PeasyConnectionManager overrides this with 55 s.
            return 90 * 1000;
        }
}
