/*
 * Carries results from the socket callbacks to the thread whose looper this handler uses. For the
 * no-argument Handler constructor, that is the thread that builds the manager. Message 0 restarts
 * the current subscription after a close, and message 1 hands a decoded frame to the manager's
 * dispatchMessage.
 */
package com.tencent.portfolio.websocket;

import android.os.Handler;
import android.os.Message;

/**
 * a handler to handle the background's return and dispatch the data UI thread
 */
class WsGroupsManager$UIMainHandler extends Handler {
    final WsGroupsManager manager;
    WsGroupsManager$UIMainHandler(WsGroupsManager wsgroupsmanager) {
        this.manager = wsgroupsmanager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0:
                if (this.manager.backgroundHandler != null) {
                    // Clearing first drops stale heartbeats and watchdogs, so the resend is
                    // handled next and its ensureConnected call reconnects.
                    this.manager.backgroundHandler.removeCallbacksAndMessages(null);
                    switch(this.manager.subscribeMode) {
                        case 100:
                            // Nothing is resent when the active mode has an empty subscription, so
                            // the socket stays down until the next subscribe call.
                            if (!this.manager.listEmpty) {
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = this.manager.listPayload;
                                this.manager.backgroundHandler.sendMessage(message);
                            }
                            break;
                        case 101:
                            if (!this.manager.stockEmpty) {
                                Message message = Message.obtain();
                                message.what = 0;
                                message.obj = this.manager.stockPayload;
                                this.manager.backgroundHandler.sendMessage(message);
                            }
                    }
                }
                break;
            case 1:
                if (msg != null) {
                    this.manager.dispatchMessage(msg);
                }
        }

    }
}
