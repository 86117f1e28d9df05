/*
 * Reacts to connectivity-change broadcasts for the manager. After logging availability and network
 * type, it does one of two things. When isNetworkReady holds, it wakes the background thread
 * waiting on the manager singleton's monitor. Otherwise it posts message 3, which disconnects the
 * socket and drops every queued send.
 */
package com.tencent.portfolio.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.websocket.utils.WebSocketLog;

class WsGroupsManager$1 extends BroadcastReceiver {
    final WsGroupsManager manager;

    WsGroupsManager$1(WsGroupsManager wsgroupsmanager) {
        this.manager = wsgroupsmanager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            WebSocketLog.info(new StringBuilder().append("isNetworkChanged -- ").append(NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext)).append(" | ").append(TPNetworkMonitor.getNetworkType()).append(" | ").append(TPNetworkMonitor.getNetworkTypeDesc()).toString());
            if (this.manager.isNetworkReady(context)) {
                // The null check covers the case where no singleton exists yet. notify only
                // affects a thread already inside instance.wait in ensureConnected, cutting its 60
                // s or 15 s wait short.
                if (WsGroupsManager.instance != null) {
                    synchronized(WsGroupsManager.instance) {
                        WsGroupsManager.instance.notify();
                    }
                }
            } else {
                Message message = Message.obtain();
                message.what = 3;
                this.manager.backgroundHandler.sendMessage(message);
            }
        }
    }
}
