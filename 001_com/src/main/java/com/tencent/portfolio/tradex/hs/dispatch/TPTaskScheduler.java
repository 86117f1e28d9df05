/*
 * Runs keyed countdown tasks off one repeating TPTimer that the singleton starts on first access
 * and ticks every 0.5 seconds. Each tick subtracts 0.5 from every task; when a task reaches zero
 * it calls its timer delegate and rearms, or else calls its retry delegate, which decides whether
 * the task is removed or rearmed. Delegates are held through WeakReference, so the scheduler does
 * not keep its callers alive. Keys are unique within the list: addTask refuses a key that is
 * already present.
 */
package com.tencent.portfolio.tradex.hs.dispatch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TPTaskScheduler implements TPTimer.TPTimerCallBack
{
	public interface TPTimerTaskDelegate {
		public void taskNeedDeduce(String key);
	}

	public interface TPRetryTaskDelegate {
		public boolean retry(Object payload);
	}

	private class TPTimerInvokeTask {
		/**
		 * These 60-second defaults are overwritten by addTask with the caller's interval.
		 */
		public float intervalSeconds = 60;
		public float remainingSeconds = 60;
		public String key = null;
		public Object payload = null;
		public WeakReference<TPTimerTaskDelegate> timerDelegate = null;
		public WeakReference<TPRetryTaskDelegate> retryDelegate = null;
	}

	private static TPTaskScheduler instance = null;
	/**
	 * The same value sets the timer period and is subtracted from each task per tick, so both must
	 * stay equal for the countdown to track real seconds.
	 */
	private final float intervalSeconds = 0.5f;
	ArrayList<TPTimerInvokeTask> tasks = new ArrayList<TPTimerInvokeTask>();
	private boolean timerRunning = false;
	private TPTimer timer = null;

	public static synchronized TPTaskScheduler getInstance()
	{
		// The timer is started only when the instance is first created, so every later caller
		// shares the one running timer.
		if (instance==null) {
			instance = new TPTaskScheduler();
			instance.startTimer();
		}
		return instance;
	}

	private TPTaskScheduler()
	{

	}

	private void startTimer()
	{
		// The flag keeps a second call from posting another tick chain on the same timer.
		if (!timerRunning) {
			if (timer == null) {
				timer = new TPTimer(this);
			}

			timer.start(intervalSeconds);
			timerRunning = true;
		}
	}

	// TPTimerCallBack方法
	@Override
	public void onTick(TPTimer timer) {
		// Removing an entry inside this loop steps i back, so the task shifted into index i is still
		// counted down on this tick.
		for (int i = 0; i < tasks.size(); i++) {
			TPTimerInvokeTask task = tasks.get(i);

			// Worked example: a task added with 3 seconds reaches 0 after six ticks; an interval
			// below 0.5, such as 0.2, fires on every tick because one subtraction already takes it
			// to zero or below.
			task.remainingSeconds -= intervalSeconds;
			if (task.remainingSeconds <= 0) {
				// A task whose delegates have both been collected is dropped from the list.
				if (task.timerDelegate!=null && task.timerDelegate.get()!=null) {
					// Schedule分支 下次定时器
					task.timerDelegate.get().taskNeedDeduce(task.key);
					// Rearming sets the full interval again from the tick that fired, so a task
					// with a live timer delegate repeats until removeTask is called or the
					// delegate is collected.
					task.remainingSeconds = task.intervalSeconds;
				} else if (task.retryDelegate!=null && task.retryDelegate.get()!=null) {
					// 重试分支
					boolean needRemove = task.retryDelegate.get().retry(task.payload);
					// A true result from retry ends the task; false keeps it and waits another
					// full interval before retrying.
					if (needRemove) {
						tasks.remove(i);
						i--;
					} else {
						task.remainingSeconds = task.intervalSeconds;
					}
				} else {
					tasks.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * Returns false without changing anything when the key already exists; a null delegate is
	 * allowed and leaves the task to be dropped on its first expiry.
	 */
	public boolean addTask(String key, TPTimerTaskDelegate taskDelegate, float iSeconds) {
		int size = tasks.size();
		for (int i = 0; i < size; i++) {
			// compareTo equal to zero means the two key strings are identical.
			if (tasks.get(i).key.compareTo(key)==0) {
				return false;
			}
		}

		TPTimerInvokeTask task = new TPTimerInvokeTask();
		task.key = key;
		if (taskDelegate != null) task.timerDelegate = new WeakReference<TPTimerTaskDelegate>(taskDelegate);
		task.intervalSeconds = iSeconds;
		task.remainingSeconds = task.intervalSeconds;
		tasks.add(task);

		return true;
	}

	/**
	 * Returns true after removing the first task with this key; since addTask keeps keys unique
	 * there is at most one.
	 */
	public boolean removeTask(String key) {
		int size = tasks.size();
		for (int i = 0; i < size; i++) {
			TPTimerInvokeTask task = tasks.get(i);
			if (task.key.compareTo(key) == 0) {
				tasks.remove(i);
				return true;
			}
		}
		return false;
	}
}
