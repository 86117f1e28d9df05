/*
 * Started-only service that moves plugin work onto its own HandlerThread through PluginHandler.
 * Action 0 queues config initialization unless it is already running, queued or done. Action 1
 * does the same and then queues the "activity_intent" extra for launch, which the single looper
 * handles after any init queued ahead of it.
 */
package com.tencent.foundation.plugin.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

public class TPPluginManagerService extends Service {

	private HandlerThread mHandlerThread;
	private Handler mHandler;

	/**
	 * Written on the handler thread and read on the main thread by checkInitPlugin.
	 */
	boolean isIniting;

	@Override
	public void onCreate() {
		super.onCreate();
		// 线程优先级 5
		mHandlerThread = new HandlerThread("TPPluginManagerService thread",
				5);
		mHandlerThread.start();
		mHandler = new PluginHandler(this, mHandlerThread.getLooper());
	}

	@Override
	public void onDestroy() {
		if (mHandlerThread != null) {
			mHandlerThread.quit();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int action_type = intent.getIntExtra("plugin_action_type", -1);
			switch (action_type) {
			case 0:
				if (!checkInitPlugin() && mHandler != null) {
					mHandler.sendEmptyMessage(0);
				}
				break;
			case 1:
				if (!checkInitPlugin() && mHandler != null) {
					mHandler.sendEmptyMessage(0);
				}
				
				Message msg = Message.obtain(mHandler);
				msg.what = 1;
				msg.obj = intent.getParcelableExtra("activity_intent");
				msg.sendToTarget();
				break;
			default:
				break;
			}

		}
		// A START_STICKY restart can deliver a null intent, which the check above ignores.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private boolean checkInitPlugin() {
		return isIniting || (mHandler != null && mHandler.hasMessages(0))
				|| TPPluginManager.getInstance(this).hasInitPlugin();
	}
}
