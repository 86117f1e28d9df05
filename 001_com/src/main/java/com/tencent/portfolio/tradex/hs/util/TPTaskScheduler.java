/*
 * Runs tagged callbacks on repeating intervals from one shared timer. getInstance builds the
 * single scheduler and starts a TPTimer ticking every 0.5 seconds. Each tick lowers every task's
 * countdown, and an expired task either calls its live TPTimerTaskDelegate and restarts or is
 * dropped. Delegates are held weakly, so a task whose delegates are gone disappears at its next
 * expiry.
 */
package com.tencent.portfolio.tradex.hs.util;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TPTaskScheduler implements TPTimer.TPTimerCallBack{

	private static TPTaskScheduler instance;
	
	private class TPTimerInvokeTask
	{
		public float interval = 60.0f;
		/**
		 * Both values are in seconds. remaining is the countdown that onTick lowers; addTask
		 * replaces the 60-second default with its own interval.
		 */
		public float remaining = interval;
		public String tag = null;
		public Object data = null;
		public WeakReference<TPTimerTaskDelegate> delegate = null;
		public WeakReference<TPRetryTaskDelegate> retryDelegate = null;
	}
	
	/**
	 * Seconds per tick. The same value is passed to TPTimer.start and subtracted in onTick, which
	 * keeps the countdown in real seconds.
	 */
	private final float tickInterval = 0.5f;
	
	ArrayList<TPTimerInvokeTask> tasks = new ArrayList<TPTaskScheduler.TPTimerInvokeTask>();
	private boolean timerStarted = false;
	
	private TPTimer timer = null;
	
	private TPTaskScheduler()
	{
		AppMethodBeat.i(23009);
		AppMethodBeat.o(23009);
	}
	
	public static synchronized TPTaskScheduler getInstance()
	{
		AppMethodBeat.i(23010);
		if (instance == null) 
		{
			instance = new TPTaskScheduler();
			instance.startTimer();
		}
		AppMethodBeat.o(23010);
		return instance;
	}
	
	private void startTimer()
	{
		AppMethodBeat.i(23011);
		if (!timerStarted) 
		{
			if (timer == null) 
			{
				timer = new TPTimer(this);
			}
			
			timer.start(tickInterval);
			
			timerStarted = true;
		}
		AppMethodBeat.o(23011);
	}
	
	@Override
	public void onTick(TPTimer timer) 
	{
		AppMethodBeat.i(23012);
		for (int i = 0; i < tasks.size(); i++) 
		{
			TPTimerInvokeTask task = tasks.get(i);
			
			// Example: an interval of 2.0 reaches 0 on the fourth tick, so the delegate runs about
			// every 2 seconds. An interval of 0 or less fires on every tick.
			task.remaining = task.remaining - tickInterval;
			
			if (task.remaining <= 0) 
			{
				// The repeating delegate takes precedence. A task whose delegates are both gone
				// is dropped from the list.
				if (task.delegate != null && task.delegate.get() != null) 
				{
					task.delegate.get().taskNeedDeduce(task.tag);
					
					task.remaining = task.interval;
				}
				else {
					
					if (task.retryDelegate != null && task.retryDelegate.get() != null) 
					{
						// 回调返回 true 时删除这个task
						if (task.retryDelegate.get().shouldRetry(task.data)) 
						{
							// After the removal the index is stepped back, so the next task,
							// which moves into slot i, is still handled on this tick.
							tasks.remove(i);
							i--;
						}
						else 
						{
							// 否则保留这个task，重置其间隔
							task.remaining = task.interval;
						}
					}
					else
					{
						tasks.remove(i);
						i--;
					}
				}
			}
		}
		AppMethodBeat.o(23012);
	}

	public boolean addTask(String tag, TPTimerTaskDelegate delegate, float interval)
	{
		AppMethodBeat.i(23013);
		int count = tasks.size();
		for (int i = 0; i < count; i++) 
		{
			TPTimerInvokeTask task = tasks.get(i);
			// Tags compare by exact string content. A duplicate makes addTask return false and
			// leaves the existing task unchanged.
			if (task.tag.compareTo(tag) == 0) 
			{
				AppMethodBeat.o(23013);
				return false;
			}
		}
		
		TPTimerInvokeTask task = new TPTimerInvokeTask();
		task.tag = tag;
		if (delegate != null) 
		{
			task.delegate = new WeakReference<TPTaskScheduler.TPTimerTaskDelegate>(delegate);
		}
		task.interval = interval;
		// The countdown starts full. For example, an interval of 1.2 first fires on the third
		// tick, 1.5 seconds after adding.
		task.remaining = task.interval;
		
		tasks.add(task);
		
		AppMethodBeat.o(23013);
		return true;
	}
	
	public boolean removeTask(String tag)
	{
		AppMethodBeat.i(23014);
		int count = tasks.size();
		for (int i = 0; i < count; i++) 
		{
			TPTimerInvokeTask task = tasks.get(i);
			// Because addTask keeps tags unique, at most one task matches; false means no task had
			// this tag.
			if (task.tag.compareTo(tag) == 0) 
			{
				tasks.remove(i);
				AppMethodBeat.o(23014);
				return true;
			}
		}
		
		AppMethodBeat.o(23014);
		return false;
	}
	
	public interface TPTimerTaskDelegate
	{
		public void taskNeedDeduce(String tag);
	}
	
	public interface TPRetryTaskDelegate
	{
		public boolean shouldRetry(Object data);
	}
}
