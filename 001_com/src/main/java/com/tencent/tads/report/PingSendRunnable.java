/*
 * Sends one ping event on a worker thread, as a GET when it has no body and a POST otherwise. When
 * it should be tried again, it posts the event back to the handler's retry list with MSG_ADD.
 */
package com.tencent.tads.report;

import android.text.TextUtils;

import com.tencent.tads.cache.TadStat;
import com.tencent.tads.utility.TadHttpUtils;
import com.tencent.tads.utility.TadUtil;

class PingSendRunnable implements Runnable{
	private PingEvent pingEvent;
	
	public PingSendRunnable(PingEvent event) {
		this.pingEvent = event;
	}
	
	@Override
	public void run() {
		if (pingEvent != null) {
			boolean isAddFail = false;

			// No network counts as a retry without raising the failure count.
			if (!TadUtil.isNetworkAvaiable()) {
				isAddFail = true;
			} else {
				boolean result = false;
				if (TextUtils.isEmpty(pingEvent.body)) {
					String pingUrl = pingEvent.url;
					// Inner events that failed before carry the count as rt, for example
					// failedCount 2 appends &rt=2.
					if (pingEvent.isInner && pingEvent.failedCount > 0) {
						pingUrl += "&rt=" + pingEvent.failedCount;
					}
					result = TadHttpUtils.ping(pingUrl);
				} else {
					String body = pingEvent.body;
					if (pingEvent.isInner && pingEvent.failedCount > 0) {
						body += "&rt=" + pingEvent.failedCount;
					}

					result = TadHttpUtils.ping(pingEvent.url, "POST", body,
					        pingEvent.useGzip);
				}

				if (!result) {
					isAddFail = true;
					pingEvent.failedCount++;
					// Only five failed attempts are allowed: an event whose count reaches 5 here
					// is dropped instead of re-queued.
					if (pingEvent.failedCount < 5) {
						// 重试
					} else {
						isAddFail = false;
					}
				} else {
					// 上报ping成功
					if (!TextUtils.isEmpty(pingEvent.oid)) {
						TadStat.getInstance().setAdPingTimes(pingEvent.oid);
					}
				}
			}

			if (isAddFail) {
				PingHandler.INSTANCE.obtainMessage(PingHandler.MSG_ADD,
				        pingEvent).sendToTarget();
			}
		}
	}
}
