/*
 * Runs ad HTTP requests and plain tasks on one lazily built thread pool. A request's worker calls
 * the listener's onStart and posts the JSON with a timeout that depends on the network. It then
 * calls onReceived with the body, or onFailed on a null result. After stop, the next task rebuilds
 * the pool.
 */
package com.tencent.tads.http;

import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.utility.TadHttpUtils;
import com.tencent.tads.utility.TadUtil;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TadHttpService {
	private static final TadHttpService mHttpService = new TadHttpService();

	public static synchronized TadHttpService getInstance() {
		return mHttpService;
	}

	private volatile ThreadPoolExecutor executor;

	private TadHttpService() {

	}

	public void addRequestTask(final TadHttpRequest request) {
		if (null == request) {
			return;
		}
		prepareExecutor();

		try {
			executor.execute(new Runnable() {

				public void run() {
					TadHttpListener listener = request.getListener();
					if (null != listener) {
						listener.onStart();
					}
					String url = request.getUrl();
					String jsonString = request.getPostJsonString();
					String result = TadHttpUtils.getHttpJson(url, jsonString, getTimeout());
					SLog.d(TAG, "url: " + url);
					SLog.d(TAG, "post json: " + jsonString);
					SLog.d(TAG, "response json: " + result);
					if (null != listener) {
						if (null != result) {
							listener.onReceived(result);
						} else {
							listener.onFailed();
						}
					}
				}
			});
		} catch (final Throwable t) {
			// A throwable from execute is only logged, and no listener callback follows.
			SLog.i(TAG, "addRequestTask error:" + t);
		}
	}

	/**
	 * Seconds come from AdConfig on wifi or wwan and are 30 otherwise, and any value below 3 falls
	 * back to 30; a wifi setting of 10 gives 10000 ms, and a wifi setting of 2 gives 30000 ms.
	 */
	final int getTimeout() {
		int timeout = 30;
		String netStatus = TadUtil.getNetStatus();
		if ("wifi".equals(netStatus)) {
			timeout = AdConfig.getInstance().getTotalTimeout();
		} else if ("wwan".equals(netStatus)) {
			timeout = AdConfig.getInstance().getWwanTimeout();
		}
		if (timeout < 3) {
			timeout = 30;
		}
		return timeout * 1000;
	}

	public void addRunnableTask(Runnable task) {
		prepareExecutor();
		executor.execute(task);
	}

	private synchronized void prepareExecutor() {
		if (null == executor || executor.isShutdown()) {
			// Up to three threads and 20 queued tasks are allowed; when the pool is full, the
			// oldest queued task is dropped and its listener is never called.
			executor = new ThreadPoolExecutor(2, 3, 2, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(20),
					new ThreadPoolExecutor.DiscardOldestPolicy());
		}
	}

	public void stop() {
		if (null != executor) {
			executor.shutdownNow();
		}
	}

	private static final String TAG = "AdHttpService";
}
