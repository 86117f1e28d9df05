/*
 * Connection callbacks for the socket opened by the background handler's connect. They clear the
 * handler's connecting flag and keep its send and receive timestamps fresh. They forward data and
 * error frames to the UI handler as message 1, with the frame type in arg1. On close they post
 * message 0, so the UI side resends the current subscription.
 */
package com.tencent.portfolio.websocket;

import android.os.Message;

import com.tencent.foundation.connection.websocket.WebSocketConnectionHandler;
import com.tencent.portfolio.websocket.protocal.ProtocalParser;
import com.tencent.portfolio.websocket.protocal.ProtocolFrame;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

class WsGroupsManager$BackgroundThreadHandler$1 extends WebSocketConnectionHandler {
    final WsGroupsManager$BackgroundThreadHandler handler;

    WsGroupsManager$BackgroundThreadHandler$1(WsGroupsManager$BackgroundThreadHandler backgroundthreadhandler) {
        this.handler = backgroundthreadhandler;
    }

    @Override
    public void onOpen() {
        WebSocketLog.info("WebSocket connection ok!");
        this.handler.connecting = false;
        synchronized(WsGroupsManager.instance) {
            WsGroupsManager.instance.notify();
        }
        // Both timestamps are reset so ensureConnected does not treat the new connection as timed
        // out under its 180 s rule.
        this.handler.lastSendTime = System.currentTimeMillis();
        this.handler.lastReceiveTime = System.currentTimeMillis();
    }

    @Override
    public void onBinaryMessage(byte[] payload) {
        super.onBinaryMessage(payload);
        ProtocolFrame frame = ProtocalParser.decode(payload);
        if (frame != null) {
            // Only these three types reach listeners, but any decoded frame still counts as
            // received below.
            if (frame.type == 103 || frame.type == 105 || frame.type == 199) {
                if (this.handler.manager.uiHandler != null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = frame.type;
                    message.obj = frame.payload;
                    this.handler.manager.uiHandler.sendMessage(message);
                }
            }
            this.handler.lastReceiveTime = System.currentTimeMillis();
            this.handler.removeMessages(2);
            // Each frame pushes the watchdog message 2 back to 180 s from now, so it only fires
            // after 180 s without a frame.
            this.handler.sendEmptyMessageDelayed(2, 180000L);
        }
    }

    @Override
    public void onClose(int code, String reason) {
        this.handler.connecting = false;
        if (this.handler.manager.uiHandler != null) {
            this.handler.manager.uiHandler.sendEmptyMessage(0);
        }
    }
}
