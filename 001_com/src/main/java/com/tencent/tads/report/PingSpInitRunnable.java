/*
 * Restores events saved by the save task: each stored key is parsed back into an event, its stored
 * value becomes the failure count, and the event is posted to the handler as MSG_SEND. The store
 * is then cleared so the same events are not replayed on the next start.
 */
package com.tencent.tads.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Message;

import com.tencent.tads.main.SLog;
import com.tencent.tads.utility.TadUtil;

import java.util.Map;
import java.util.Set;

class PingSpInitRunnable implements Runnable{
	private static final String TAG = "PingHandler";

	final PingHandler handler;
	
	PingSpInitRunnable(PingHandler handler) {
		this.handler = handler;
	}
	
	@Override
    public void run() {
		SLog.d(TAG, "initSp run");
		// Any exception ends the run silently, leaving the store uncleared.
		try {
			if (TadUtil.CONTEXT != null) {
				SharedPreferences sp = TadUtil.CONTEXT.getSharedPreferences(
				        "com.tencent.tad.ping", Context.MODE_PRIVATE);
				Map<String, ?> map = sp.getAll();
				Set<? extends Map.Entry<String, ?>> set = map.entrySet();
				for (Map.Entry<String, ?> entry : set) {
					String param = entry.getKey();
					SLog.d(TAG, "initSp: " + param);
					PingEvent event = PingEvent.fromString(param);
					if (event != null) {
						event.failedCount = (Integer) entry.getValue();
						
						Message pingMsg = Message.obtain(PingHandler.INSTANCE,
								PingHandler.MSG_SEND,
								event);
						pingMsg.sendToTarget();
					}
				}

				Editor editor = sp.edit();
				editor.clear();
				editor.commit();
			}
		} catch (Exception e) {

		}
	}
}
