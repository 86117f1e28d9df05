/*
 * Callbacks that TPFoundationBroadcastReceiver calls on its listener, one for each broadcast
 * action, such as finishing or flushing a page.
 */
package com.tencent.foundation.framework;

/**
 * Activity与广播相关的事件回调
 * 
 * 
 */
public interface ActivityEventListener {
	
	public void onPrepareFinish();
	public void onFinishActivity();
	public void onFlushActivity(String pageName, String activityName);
	public void onPopActivity2(String pageName, String activityName);
	public void onGoingFront();
	public void onGoingBack();
	
}
