/*
 * Calls a TPTimerCallBack repeatedly on an Android Handler. start posts tickRunnable after the
 * interval, and each run reposts itself before calling onTick, so ticks repeat with no further
 * calls.
 */
package com.tencent.portfolio.tradex.hs.util;

import android.os.Handler;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TPTimer {
	
	public interface TPTimerCallBack
	{
		void onTick(TPTimer timer);
	}

	/**
	 * Handler() binds to the constructing thread's looper, where every tick runs.
	 */
	private Handler handler = new Handler();
	private Runnable tickRunnable = null;
	private TPTimerCallBack callback = null;
	private float intervalSeconds = 1.0f;
	private boolean running = false;
	
	public TPTimer(TPTimerCallBack callback)
	{
		AppMethodBeat.i(23016);
		this.callback = callback;
		this.intervalSeconds = 1.0f;
		tickRunnable = new Runnable() 
		{
			
			@Override
			public void run() 
			{
				AppMethodBeat.i(23015);
				handler.postDelayed(tickRunnable, (long)(intervalSeconds * 1000));
				if (TPTimer.this.callback != null) 
				{
					TPTimer.this.callback.onTick(TPTimer.this);
				}
				AppMethodBeat.o(23015);
			}
		};
		AppMethodBeat.o(23016);
	}
	
	// 单位：秒
	public void start(float intervalSeconds)
	{
		AppMethodBeat.i(23017);
		this.intervalSeconds = intervalSeconds;
		// An interval of 0.5 seconds becomes 500 ms. Each start call posts another chain.
		handler.postDelayed(tickRunnable, (long)(this.intervalSeconds * 1000));
		running = true;
		AppMethodBeat.o(23017);
	}
	
	
	
}
