/*
 * Runs on a worker thread to turn drained fill and network monitor items into a JSON body, then
 * delivers it as a gzip POST event through the given message. An empty body sends nothing.
 */
package com.tencent.tads.report;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.tads.service.AdConfig;

import java.util.ArrayList;

class MonitorRunnable implements Runnable{
	
	final TadMonitor monitor;
	
	private final ArrayList fillList;
	private final ArrayList netList;
	private final Message msg;

	MonitorRunnable(TadMonitor monitor, ArrayList fillList, ArrayList netList, Message msg) {
		this.monitor = monitor;
		this.fillList = fillList;
		this.netList = netList;
		this.msg = msg;
	}
	
	@Override
    public void run() {
		String dp3Msg = monitor.generateDp3Message(fillList, netList);
		if (!TextUtils.isEmpty(dp3Msg)) {
			PingEvent event = new PingEvent(AdConfig.getInstance().getMonitorUrl());
			event.useGzip = true;
			event.body = dp3Msg;
			msg.obj = event;
			msg.sendToTarget();
		}
	}
}
