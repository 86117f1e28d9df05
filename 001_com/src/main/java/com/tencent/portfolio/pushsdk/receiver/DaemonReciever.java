/*
 * On boot completion, decides whether to start RemotePushService. It reads three push flags from
 * shared preferences and turns the stock-competition flag off when the remote static data has no
 * named competition. It starts the service with the user's uin and uin type only when at least one
 * flag is on, the uin passes CommonUtil.isValidUin, and either news push is on or the uin differs
 * from "000000".
 */
package com.tencent.portfolio.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.pushsdk.service.RemotePushService;
import com.tencent.portfolio.pushsdk.util.CommonUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class DaemonReciever
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction()))
    {
      // Each preference defaults to true, so a missing key counts as enabled.
      boolean isPushServiceRunning = PConfiguration.sSharedPreferences.getBoolean("push_service_running", true);
      boolean isNewsPushRunning = PConfiguration.sSharedPreferences.getBoolean("news_push_running", true);
      boolean  isAStockPushRunning = PConfiguration.sSharedPreferences.getBoolean("astock_push_running", true);
      
      // The stock-competition flag is forced off if any link in this chain is null or the name is
      // empty, whatever the stored preference says.
      if (RemoteControlAgentCenter.getInstance().staticData == null
        || RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos == null
        || TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mName)) {
    	  isAStockPushRunning = false;
      }
      String userID = CommonUtil.getUin(context);
	  boolean shouldStartPushService = false;
	  // Worked example: with push off, news off, stock-competition on and a valid uin "000000",
	  // the outer test passes but the inner one fails, so the service is not started.
	  if((isPushServiceRunning||isNewsPushRunning|| isAStockPushRunning)&&CommonUtil.isValidUin(userID)){
		  if(isNewsPushRunning||!userID.equals("000000"))
			  shouldStartPushService = true;
	  }
      
      if (shouldStartPushService) {
        startPushService(context);
      }
    }
  }
  
  private void startPushService(Context context)
  {
    QLog.d("StockService AlarmReceiver debug: DaemonReciever startService() called");
    
    Intent startIntent = new Intent();
    Bundle fencedBundle = new Bundle();
    // The uin is read again here rather than passed in from onReceive.
    String userID = CommonUtil.getUin(context);
    int isWXLogin = CommonUtil.getUinType(context);
    fencedBundle.putString("uin", userID);
    // The int from getUinType is passed through unchanged under "uin_type", next to "uin", for the
    // service to read.
    fencedBundle.putInt("uin_type", isWXLogin);
    startIntent.setClass(context, RemotePushService.class);
    startIntent.putExtras(fencedBundle);
    context.startService(startIntent);
  }
}
