/*
 * Turns broadcast actions into ActivityEventListener calls on the one listener set through
 * setListener. Broadcasts that arrive before a listener is set are dropped.
 */
package com.tencent.foundation.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 基础类中提供业务通用接收器，提供Activity刷新/关闭/弹出等操作的应答处理
 * 
 */
public class TPFoundationBroadcastReceiver extends BroadcastReceiver {

	private ActivityEventListener listener;
	/**
	 * Gate for the finish action only; the other actions ignore it. It starts as true, and nothing
	 * in this class changes it.
	 */
	private boolean finishEnabled = true;

	public void setListener(ActivityEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FINISH_ACTIVITY")) {
			if (listener != null && finishEnabled) {
				// For one finish broadcast, onPrepareFinish always runs before onFinishActivity.
				listener.onPrepareFinish();
				listener.onFinishActivity();
			}
		} else if (intent.getAction().equals("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.FUSH_ACTIVITY")) {
			if (listener != null) {
				// The pn and an extras are passed on as read, so either may be null when the
				// sender leaves it out.
				String activityName = intent.getStringExtra("pn");
				String realActivityName = intent.getStringExtra("an");
				listener.onFlushActivity(activityName, realActivityName);
			}
		} else if (intent.getAction().equals("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.POP_ACTIVITY")) {
			if (listener != null) {
				String activityName = intent.getStringExtra("pn");
				String realActivityName = intent.getStringExtra("an");
				listener.onPopActivity2(activityName, realActivityName);
			}
		} else if (intent.getAction().equals("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_FRONT")) {
			if (listener != null) {
				listener.onGoingFront();
			}
		} else if (intent.getAction().equals("com.tencent.foundation.framework.TPFoundationBroadcastReceiver.GOING_BACK")) {
			if (listener != null) {
				listener.onGoingBack();
			}
		}
	}

}
