/*
 * Calls a listener repeatedly on the thread whose Looper was current when the timer was built. A
 * Handler posts the same Runnable, which posts itself again on each run.
 */
package com.tencent.foundation.framework;

import android.os.Handler;

public class RepeatTimer {

	private Handler handler = new Handler();
	private Runnable tickTask = null;
	private TickListener listener = null;
	private float interval = 1.0F;
	private boolean running = false;

	public RepeatTimer(TickListener listener) {
		this.listener = listener;
		this.interval = 1.0F;
		this.tickTask = new Runnable() {
			@Override
			public void run() {
				// The Runnable posts itself again before notifying, so the listener's running time
				// does not push back the next tick. For interval 0.5 the delay is (long)(0.5*1000)
				// = 500 ms.
				handler.postDelayed(tickTask, (long) (interval * 1000));
				if(null != RepeatTimer.this.listener) {
					RepeatTimer.this.listener.onTick(RepeatTimer.this);
				}
			}
		};
	}

	public void start(float interval) {
		this.interval = interval;
		// The first tick arrives after one full interval, not at once.
		handler.postDelayed(tickTask, (long) (this.interval * 1000));
		this.running = true;
	}

	public static interface TickListener {
		void onTick(RepeatTimer timer);
	}
}
