/*
 * Queues and delivers ad ping and monitor reports from one handler bound to the main looper, so
 * its event list, monitor and loop flag are only touched there. Worker tasks on a small thread
 * pool do the network sends, persistence and JSON building, and report back by posting MSG_ADD or
 * MSG_SEND messages. MSG_START must come first: it restores persisted events and starts the
 * periodic monitor and retry timers. MSG_STOP saves what is left and shuts the pool down.
 */
package com.tencent.tads.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tads.main.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.service.AdConfig;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PingHandler extends Handler {
	private static final String TAG = "PingHandler";
	
	public static final int MSG_STOP = -1;
	public static final int MSG_START = 1;
	public static final int MSG_SEND = 2;
	public static final int MSG_FAIL = 3;
	public static final int MSG_ADD = 4;

	public static final int MSG_DP3 = 5;
	public static final int MSG_DP3_FILL = 6;
	public static final int MSG_DP3_NET = 7;
	
	public static final int MSG_EXCEPTION = 8;

	private boolean isLooping;

	private ArrayList<PingEvent> mEventList;
	
	private TadMonitor mMonitor = new TadMonitor();

	private ThreadPoolExecutor threadPool;
	
	static final PingHandler INSTANCE = new PingHandler(Looper.getMainLooper());

	private PingHandler(Looper looper) {
		super(looper);

		mEventList = new ArrayList<PingEvent>();
	}

	public static PingHandler get() {
		return INSTANCE;
	}

	private void initThreadPool() {
		if (threadPool == null || threadPool.isShutdown()) {
			// The pool has two core threads, three at most and a 20-slot queue. Once all threads
			// are busy and the queue is full, the oldest queued task is dropped for the new one. A
			// shut-down pool is replaced, so a restart after MSG_STOP works.
			threadPool = new ThreadPoolExecutor(2, 3, 2, TimeUnit.SECONDS,
			        new ArrayBlockingQueue<Runnable>(20),
			        new ThreadPoolExecutor.DiscardOldestPolicy());
		}
	}

	private void initSp() {
		SLog.d(TAG, "initSp");
		Runnable task = new PingSpInitRunnable(this);
		threadPool.execute(task);
	}

	private void savePingData() {
		SLog.d(TAG, "savePingData");

		// Snapshots and clears the pending events and monitor items here on the handler thread, so
		// the worker writes its own copies while new items keep arriving.
		if (!TadUtil.isEmpty(mEventList) || !mMonitor.isEmpty()) {
			final ArrayList<PingEvent> list = new ArrayList<PingEvent>(mEventList);
			
			final TadMonitor monitor = new TadMonitor(mMonitor);
			
			mEventList.clear();
			mMonitor.clear();

			Runnable task = new PingSaveRunnable(this, monitor, list);
			initThreadPool();
			threadPool.execute(task);
		}
	}

	

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			SLog.d(TAG, "handleMessage: " + msg.what);

			switch (msg.what) {
			case MSG_START:
				// Guarded so repeated starts do not schedule duplicate monitor and retry timers.
				if (!isLooping) {
					isLooping = true;
					initThreadPool();
					initSp();
					sendEmptyMessageDelayed(MSG_DP3, AdConfig.getInstance()
					        .getMonitorInterval());
					sendEmptyMessageDelayed(MSG_FAIL, 5 * 60 * 1000);
				}
				break;
			case MSG_SEND:
				if (msg.obj instanceof PingEvent) {
					PingEvent event = (PingEvent) msg.obj;
					if (isLooping) {
						Runnable task = new PingSendRunnable(event);
						threadPool.execute(task);
					} else {
						mEventList.add(event);
						sendEmptyMessage(MSG_START);
					}
				}
				break;

			case MSG_STOP:
				savePingData();

				if (threadPool != null && !threadPool.isShutdown()) {
					threadPool.shutdown();
				}

				isLooping = false;

				removeMessages(MSG_DP3);
				removeMessages(MSG_SEND);
				removeMessages(MSG_FAIL);
				removeMessages(MSG_EXCEPTION);
				break;
			case MSG_ADD:
				if (msg.obj instanceof PingEvent) {
					PingEvent event = (PingEvent) msg.obj;
					mEventList.add(event);
				}
				break;
			case MSG_FAIL:
				// Reschedules itself every five minutes. Events added by failed sends are resent
				// only when the network is up; otherwise they wait for the next pass.
				sendEmptyMessageDelayed(MSG_FAIL, 5 * 60 * 1000);
				if (TadUtil.isNetworkAvaiable()) {
					for (PingEvent item : mEventList) {
						Runnable task = new PingSendRunnable(item);
						threadPool.execute(task);
					}

					mEventList.clear();
				}
				break;
			case MSG_DP3:
				if (isLooping) {
					// The MSG_SEND message goes to the monitor task, which fills it with the built
					// report off the main thread so it then takes the normal send path.
					Message dp3Msg = obtainMessage(MSG_SEND);
					Runnable dp3Task = mMonitor.pullRunnable(dp3Msg);
					if (dp3Task != null) {
						threadPool.execute(dp3Task);
					}
					
					sendEmptyMessageDelayed(MSG_DP3,
					        AdConfig.getInstance().getMonitorInterval());
				}
				break;

			case MSG_DP3_NET:
				if (msg.obj instanceof Dp3NetItem) {
					Dp3NetItem item = (Dp3NetItem) msg.obj;
					mMonitor.reqNetItem(item);
				}
				break;

			case MSG_DP3_FILL:
				if (msg.obj instanceof Dp3FillItem) {
					Dp3FillItem item = (Dp3FillItem) msg.obj;
					mMonitor.reqFillItem(item);
				}
				break;

				case MSG_EXCEPTION:
					if (msg.obj instanceof String) {
						PingEvent event = new PingEvent(
								TadConfig.getInstance().getExceptionUrl());
						event.body = String.valueOf(msg.obj);
						event.isInner = false;

						if (isLooping) {
							Runnable task = new PingSendRunnable(event);
							threadPool.execute(task);
						} else {
							mEventList.add(event);
							sendEmptyMessage(MSG_START);
						}
					}
					break;
			}
		}
	}

	
}
