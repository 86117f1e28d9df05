/*
 * Sends the foreground-switch broadcast through the owning manager's context on a pool thread, so
 * onSwitchFront does not wait for it. Any failure is logged and swallowed.
 */
package com.tencent.tads.manager;

import android.content.Intent;

import com.tencent.adcore.utility.SLog;

class ForegroundBroadcastTask implements Runnable {

    final ForegroundBackgroundListener listener;

    ForegroundBroadcastTask(ForegroundBackgroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent();
            intent.setAction("app_on_switch_foreground");
            listener.owner.mContext.sendBroadcast(intent);
        } catch (Throwable e) {
            SLog.d("TadManager", "sendBroadcast error");
        }
    }
}
