/*
 * Runnable posted by HeartbeatReceiver; it reaches the monitor through the receiver and triggers
 * the monitor's heartbeat.
 */
package com.tencent.stat.lbs;

class HeartbeatTask implements Runnable {
    final HeartbeatReceiver receiver;

    HeartbeatTask(HeartbeatReceiver heartbeatReceiver) {
        this.receiver = heartbeatReceiver;
    }

    @Override
    public void run() {
        this.receiver.monitor.onHeartbeat();
    }
}
