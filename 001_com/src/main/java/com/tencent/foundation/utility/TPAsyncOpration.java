/*
 * Runs callbacks on named background HandlerThreads and delivers their results back through a
 * singleton Handler. startWorkerThread, which must be called on the main thread, creates one
 * HandlerThread and WorkerHandler per name on first use, keeps them in sHandlerMap, and posts an
 * EVENT_ASYNC_EXECUTE message holding WorkerArgs. The worker raises that name's counter in
 * sPVSignalMap, runs asyncExecute, and sends the same WorkerArgs back to the shared() instance.
 * The instance's handleMessage then calls onExecuteComplete and lowers the counter.
 * stopWorkerThread drops queued tasks and posts EVENT_ASYNC_STOP, which quits the looper and
 * removes the name. isAllAsyncOperationCompleted checks both queued messages and these counters.
 */
package com.tencent.foundation.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多线程管理类
 * 提供：创建子线程和停止子线程的能力
 */
public class TPAsyncOpration extends Handler {

	private static final String TAG = TPAsyncOpration.class.getCanonicalName();

	/** 子线程异步执行消息 */
	private static final int EVENT_ASYNC_EXECUTE = 100;
	private static final int EVENT_ASYNC_STOP = 101;
	
	/**
	 * One WorkerArgs object travels to the worker with its input and comes back to the main thread
	 * with result and returnCode filled in.
	 */
	private static final class WorkerArgs {
		public String workerThreadName;
		public Object param; // for: in
		public IAsyncCallback asyncCallback;
		public Object result; // for: out
		public long returnCode; // for: out
		public long token;
		public Handler handler;
	}
	
	/** 线程消息Token计数器 */
	private static volatile long sToken = 0;

	/** 线程的Handler */
	private static HashMap<String, Handler> sHandlerMap = null;
	
	/** Singleton 单例 */
	private static volatile TPAsyncOpration sInstance;
	
	/** 各工作线程正在执行中的任务计数 */
	private static Hashtable<String, AtomicInteger> sPVSignalMap = new Hashtable<String, AtomicInteger>();
	
	protected class WorkerHandler extends Handler {
		public WorkerHandler(Looper looper){
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Object result = null;
			long returnCode;

			WorkerArgs args = (WorkerArgs) msg.obj;
			final String workerThreadName = args.workerThreadName;
			int action = msg.what;

			switch (action) {
			case EVENT_ASYNC_EXECUTE: {
				// Counters are created per thread name the first time a task on that thread
				// starts.
				AtomicInteger pv = sPVSignalMap.get(workerThreadName);
				if (pv == null) {
					sPVSignalMap.put(workerThreadName, pv = new AtomicInteger());
				}
				// Counted before execution so a running task counts as busy; the main-thread
				// handler decrements it after the callback.
				pv.incrementAndGet();
				
				result = null;
				// returnCode stays -1 when there is no callback or when asyncExecute throws; the
				// exception is swallowed and the result is null.
				returnCode = -1;

				try {
					if (args.asyncCallback != null) {
						result = args.asyncCallback.asyncExecute(args.param);
						returnCode = 0;
					}
				} catch (Exception e) {
					result = null;
				}

				args.result = result;
				args.returnCode = returnCode;
				
				// The result is posted to the shared instance, so onExecuteComplete runs on that
				// Handler's thread.
				Message messageToSend = TPAsyncOpration.shared().obtainMessage(EVENT_ASYNC_EXECUTE);
				if(messageToSend != null){
					messageToSend.obj = args;
					messageToSend.sendToTarget();
				}
				} break;
			case EVENT_ASYNC_STOP:
				synchronized (TPAsyncOpration.class) {
					// The looper quits only if this handler has no queued EXECUTE messages; a task
					// posted after stopWorkerThread cleared the queue keeps the thread alive.
					if (sHandlerMap != null && sHandlerMap.get(workerThreadName) != null && !hasMessages(EVENT_ASYNC_EXECUTE)) {
						sHandlerMap.get(workerThreadName).getLooper().quit();
						sHandlerMap.remove(workerThreadName); 
					}
				}
				
				args.asyncCallback = null;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Lazily creates a single instance under the class lock.
	 */
	public static synchronized TPAsyncOpration shared() {
		if (sInstance == null) {
			sInstance = new TPAsyncOpration();
		}
		return sInstance;
	}

	/**
	 * 销毁子线程
	 * @param workerThreadName 工作线程名
	 */
	public void stopWorkerThread(String workerThreadName) {
		Handler handler;
		synchronized (TPAsyncOpration.class) {
			handler = sHandlerMap != null ? sHandlerMap.get(workerThreadName) : null;
		}
		
		// Only a live thread with a looper is stopped.
		if (handler != null && handler.getLooper() != null && handler.getLooper().getThread() != null && handler.getLooper().getThread().isAlive()) {
			// Queued tasks that have not started are dropped; their onExecuteComplete is never
			// called, and their counter was never raised because counting starts only when a task
			// runs.
			handler.removeMessages(EVENT_ASYNC_EXECUTE);
			Message message = handler.obtainMessage(EVENT_ASYNC_STOP);
			WorkerArgs args = new WorkerArgs();
			args.handler = this;
			args.workerThreadName = workerThreadName;
			message.obj = args;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 异步通信callback协议，在子线程进行逻辑运算，在主线程进行结果回调
	 */
	public interface IAsyncCallback {
		/**
		 * 子线程执行（独立线程）
		 * @param param 执行的参数
		 * @return 执行结果
		 */
		public Object asyncExecute(Object param);

		/**
		 * 子线程执行完成，回调主线程 
		 * @param token 任务token
		 * @param returnCode
		 *            -1:error, 0:OK
		 * @param result 执行结果
		 */
		public void onExecuteComplete(long token, long returnCode, Object result);
	};

	/**
	 * 异步执行接口.
	 * @param workerThreadName
	 *            线程名称
	 * @param param
	 *            执行的参数
	 * @param callback
	 *            执行的回调
	 * @return token
	 */
	public long startWorkerThread(String workerThreadName, Object param, IAsyncCallback callback) {
		// [BEGIN] safty check 安全性检查
		if (!Looper.getMainLooper().equals(Looper.myLooper())) {
			// Throws unless called on the main thread.
			throw new RuntimeException("For TPFoundation Library, " + TPAsyncOpration.class.getSimpleName() + " instance must be called in main UI Thread! now in" + Thread.currentThread().getName());
		}
		if (workerThreadName == null) {
			throw new RuntimeException("For TPFoundation Library, workerThreadName MUST NOT be null!");
		}
		// [END] safty check
		
		long token = -1;
		
		synchronized (TPAsyncOpration.class) {
			if(sHandlerMap == null){
				sHandlerMap = new HashMap<String, Handler>();
			}
			
			Handler handler = sHandlerMap.get(workerThreadName);
			
			// HandlerThread.getLooper blocks until the started thread has prepared its looper, so
			// start must come first.
			if (handler == null) {	//如果入参线程未建立，就新建一个子线程，然后把此子线程（looper）获取出来。
				HandlerThread thread = new HandlerThread(workerThreadName);
				thread.start();
				handler = new WorkerHandler(thread.getLooper());
				sHandlerMap.put(workerThreadName, handler);
			} 
			
			if(handler != null && handler.getLooper() != null && handler.getLooper().getThread() != null){
				Message message = handler.obtainMessage(EVENT_ASYNC_EXECUTE);
				WorkerArgs args = new WorkerArgs();
				args.handler = handler;
				args.param = param;
				args.asyncCallback = callback;
				args.token = increaseToken();
				args.workerThreadName = workerThreadName;
				message.obj = args;
				
				handler.sendMessage(message);
				// The token stays -1 only if the handler has no usable looper.
				token = args.token;
			}
		}
		return token;
	}

	private synchronized long increaseToken() {
		// Wraps to 0 before reaching Long.MAX_VALUE, so tokens are unique only until that wrap.
		if (sToken >= Long.MAX_VALUE - 1) {
			sToken = 0;
		}
		return sToken++;
	}

	/**
	 * 判断是否所有异步操作都已完成
	 * @return 统计当前应用是否有异步线程（子线程）在执行，没有即返回true。
	 */
	public boolean isAllAsyncOperationCompleted() {
		boolean bIdle = true;
		synchronized (TPAsyncOpration.class) {
			if (sHandlerMap != null) {
				Iterator<String> keyIterator = sHandlerMap.keySet().iterator();
				while (keyIterator.hasNext()) {
					String workerThreadName = keyIterator.next();
					// A queued, not yet started task on any worker makes the result false.
					if (sHandlerMap.get(workerThreadName).hasMessages(EVENT_ASYNC_EXECUTE)){
						return !bIdle;
					}
				}
			} else {
				QLog.dd("task", "sLooperMap == null");
			}
		}
		
		if (bIdle) {
			Set<String> keys = sPVSignalMap.keySet();
			if(keys != null && keys.size() > 0) { 
				Iterator<String> keyIterator = keys.iterator();
				while (keyIterator.hasNext()) {
					String key = keyIterator.next();
					AtomicInteger pv = sPVSignalMap.get(key);
					// A positive counter means a task has started but its completion has not yet
					// been delivered on the main thread.
					if(pv.get() > 0) {
						QLog.dd("AsyncOperation", "break @ 2 ");
						bIdle = false;
						break;
					} 
				}
			}
		}
		
		return bIdle;
	}

	@Override
	public void handleMessage(Message msg) {
		WorkerArgs args = (WorkerArgs) msg.obj;
		int msgType = msg.what;
		
		IAsyncCallback callback = args.asyncCallback;
		long returnCode = args.returnCode;		
		long token = args.token;
		
		switch (msgType) {
			case EVENT_ASYNC_EXECUTE: {
				if (callback != null) {
					callback.onExecuteComplete(token, returnCode, args.result);
					// Clears the callback so WorkerArgs no longer holds it after delivery.
					args.asyncCallback = null;
				}
				Object key = args.workerThreadName;
				AtomicInteger pv = sPVSignalMap.get(key);
				if (pv != null) {
					// Balances the increment made on the worker thread when this task began.
					pv.decrementAndGet();
				}
			} break;
			default:
				break;
		}
	}
}
