/*
 * Routes two notification broadcasts to NotifyService: the notify action forwards the intent's
 * extras, and the clear-cache action starts the service with clear_cache set to true and removes
 * every notification this app shows.
 */
package com.tencent.portfolio.pushsdk.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.pushsdk.service.NotifyService;

public class NotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			String action = intent.getAction();
			if(action.equals("com.tencent.portfolio.pushsdk.NOTIFICATION_NOTIFY_ATCION")){
				Intent in = new Intent(context, NotifyService.class);
				in.putExtras(intent.getExtras());
				try{	
					// If the platform refuses to start the service, the failure is logged and the
					// broadcast is otherwise ignored.
					context.startService(in);
				}
				catch (IllegalStateException ex){
		            QLog.e("NotifyReceiver", "onReceive: startService cause exception!!!");
				}
			} else if(action.equals("com.tencent.portfolio.pushsdk.NOTIFICATION_CLEARCACHE_ATCION")){
				Intent in = new Intent(context, NotifyService.class);
				in.putExtra("clear_cache", true);
				try{	
					context.startService(in);
				}
				catch (IllegalStateException ex){
		            QLog.e("NotifyReceiver", "onReceive: startService cause exception!!!");
				}
				// clear all shown notifications
				NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
				// Runs even when the service start failed, since that exception is caught above.
				notificationManager.cancelAll();
			}
			
		}
	}

}
