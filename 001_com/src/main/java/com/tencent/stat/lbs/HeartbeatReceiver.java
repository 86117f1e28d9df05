/*
 * Receives the heartbeat broadcast and posts the work to the monitor's handler, so onHeartbeat
 * runs on that handler's thread instead of inside onReceive.
 */
package com.tencent.stat.lbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeartbeatReceiver extends BroadcastReceiver {
    final StatGpsMonitor monitor;

    HeartbeatReceiver(StatGpsMonitor statGpsMonitor) {
        this.monitor = statGpsMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StatGpsMonitor.logger.i("hearbeat onReceive:" + intent);
        this.monitor.handler.post(new HeartbeatTask(this));
    }
}
