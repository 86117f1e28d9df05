/*
 * Abstract receiver that calls onFollowFansUpdate whenever a "follow_update" broadcast arrives;
 * subclasses supply what the update does.
 */
package com.tencent.portfolio.social.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 社交关注粉丝列表数量广播接收
 */
public abstract class SocialFollowFansUpdateReceiver extends BroadcastReceiver {

	public abstract void onFollowFansUpdate();

	public void onReceive(Context context, Intent intent) {
		// Exceptions, including one from a null intent or from onFollowFansUpdate, are caught here
		// and only printed.
		try {
			if ("follow_update".equals(intent.getAction())) {
				onFollowFansUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
