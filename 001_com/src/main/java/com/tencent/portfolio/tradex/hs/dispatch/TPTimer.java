/*
 * Produces repeating ticks on an Android Handler bound to the creating thread's Looper. start
 * posts a runnable that queues its next run before calling onTick, so the following tick is
 * scheduled even before the callback finishes.
 */
package com.tencent.portfolio.tradex.hs.dispatch;

import android.os.Handler;

public class TPTimer {

	public interface TPTimerCallBack {
		public void onTick(TPTimer timer);
	}

	private Handler handler = new Handler();
	private Runnable tickRunnable = null;
	private TPTimerCallBack callBack = null;
	private float intervalSeconds = 1.0f;
	private boolean running = false;

	public TPTimer(TPTimerCallBack callBack) {
		this.callBack = callBack;
		this.intervalSeconds = 1.0f;
		this.tickRunnable = new Runnable() {
			@Override
			public void run() {
				// The seconds value is converted to whole milliseconds by truncation, for example
				// 0.5 becomes 500.
				handler.postDelayed(tickRunnable, (long)(TPTimer.this.intervalSeconds*1000));
				if (TPTimer.this.callBack!=null) {
					TPTimer.this.callBack.onTick(TPTimer.this);
				}
			}
		};
	}

	public void start(float intervalSeconds) {
		this.intervalSeconds = intervalSeconds;
		// The first tick comes one full interval after start, not immediately.
		handler.postDelayed(tickRunnable, (long)(this.intervalSeconds*1000));
		this.running = true;
	}
}
