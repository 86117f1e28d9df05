/*
 * Writes pending ping events to shared preferences on a worker thread so they survive a stop. Any
 * undelivered monitor data is first added as one more gzip POST event. Each event is stored under
 * its persisted string, with its failure count as the value.
 */
package com.tencent.tads.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.Iterator;

class PingSaveRunnable implements Runnable{
	private static final String TAG = "PingHandler";

	final PingHandler handler;
	
	private final TadMonitor mMonitor;
	
	private final ArrayList list;

	PingSaveRunnable(PingHandler handler, TadMonitor monitor, ArrayList list) {
		this.handler = handler;
		this.mMonitor = monitor;
		this.list = list;
	}
	
	@Override
    public void run() {
		SLog.d(TAG, "savePingData run");
		
		String message = mMonitor.pullMessage();
		if (!TextUtils.isEmpty(message)) {
			PingEvent event = new PingEvent(
					AdConfig.getInstance().getMonitorUrl());
			event.body = message;
			event.useGzip = true;
			list.add(event);
		}

		Context context = TadUtil.CONTEXT;
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(
			        "com.tencent.tad.ping", Context.MODE_PRIVATE);
			Editor editor = sp.edit();

			// Events with the same persisted string share one key, so only the last one's count is
			// kept. Without a context nothing is written.
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				PingEvent event = (PingEvent) iterator.next();
				if (event != null) {
					String param = event.toPersistence();
					SLog.d(TAG, "savePingData url: " + param);
					editor.putInt(param, event.failedCount);
				}
			}

			editor.commit();
		}
	}
}
