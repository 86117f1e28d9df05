/*
 * Runs a subclass's doWork through an internal FutureTask, so one object can be handed to an
 * executor as a Runnable and also waited on or cancelled as a Future. When the computation ends,
 * normally, by exception or by cancellation, the inner task's done hook turns the outcome into a
 * result, an error and a cancelled flag. It then posts onCompletion to TPThreadService's
 * main-looper handler, unless the task was marked one-way first.
 */
package com.tencent.foundation.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TPBackgroundTask<V> implements Runnable, Future<V> {

	private final FutureTask<V> mFutureTask;
	/**
	 * Read in done() on whichever thread finishes the task, so it must be set before the work
	 * completes to suppress the callback.
	 */
	private final AtomicBoolean isOnewayTask = new AtomicBoolean(false);
	private String mTaskId;

	public TPBackgroundTask() {
		mFutureTask = new ComputationFutureTask();
	}
	
	public TPBackgroundTask(String taskId) {
		mFutureTask = new ComputationFutureTask();
		this.mTaskId = taskId;
	}
	
	public void setIsOnewayTask(boolean isOnewayTask) {
		this.isOnewayTask.set(isOnewayTask);
	}

	@Override
	public void run() {
		mFutureTask.run();
	}
	

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return mFutureTask.cancel(mayInterruptIfRunning);
	}

	@Override
	public boolean isDone() {
		return mFutureTask.isDone();
	}

	@Override
	public boolean isCancelled() {
		return mFutureTask.isCancelled();
	}
	
	@Override
	public V get() throws InterruptedException, ExecutionException {
		return mFutureTask.get();
	}

	@Override
	public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return mFutureTask.get(timeout, unit);
	}
	
	public String getTaskId() {
		return mTaskId;
	}

	/**
	 * @Title: doWork
	 * @Description: 后台操作代码。
	 * <br/>
	 * <font color=red><b>所有部分请不要在此处添加线程切换代码，请去{@link #onCompletion}中添加.</b></font>
	 * @return 返回参数为泛型。
	 * @throws Exception 
	 */
	abstract protected V doWork() throws Exception;

	// Simply wrapper for overriding `done` method to receive result.
	private class ComputationFutureTask extends FutureTask<V> {

		public ComputationFutureTask() {
			// Deferring to doWork means the subclass code runs on whatever thread calls run(),
			// usually a pool thread.
			super(new Callable<V>() {
				@Override
				public V call() throws Exception {
					return doWork();
				}
			});
		}

		@Override
		protected void done() {
			// Return immediately if the task is `oneway` task, that means just
			// do the work, no need to do some callback operation.
			if (isOnewayTask.get()) {
				return;
			}

			V value = null;
			Throwable cause = null;
			boolean wasCancelled = false;
			try {
				// This get() never blocks because done() is only called after completion; an
				// exception from doWork arrives wrapped, so getCause yields it unwrapped, and a
				// cancelled task leaves value null with cancelled true.
				value = get();
				cause = null;
			} catch (ExecutionException e) {
				cause = e.getCause();
			} catch (CancellationException e) {
				wasCancelled = true;
			} catch (InterruptedException e) {
				wasCancelled = true;
			}

			// Final copies let the anonymous Runnable capture the outcome.
			final V result = value;
			final Throwable error = cause;
			final boolean cancelled = wasCancelled;
			
			// onCompletion therefore runs later on the main looper, never on the worker thread.
			TPThreadService.getInst().post(new Runnable() {
				@Override
				public void run() {
					onCompletion(result, error, cancelled);
				}
			});
		}

	}

	/**
	 * @Title: onCompletion
	 * @Description: 后台操作代码执行完成的回调
	 * @param result 执行结果
	 * @param error 执行中抛出的异常
	 * @param cancelled 是否主动取消
	 */
	protected void onCompletion(V result, Throwable error, boolean cancelled) {
		// empty
	}

}
