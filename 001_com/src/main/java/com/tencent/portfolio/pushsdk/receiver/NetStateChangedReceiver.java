/*
 * On a connectivity change, applies the same flag and uin test as the boot receiver and may start
 * RemotePushService. Here the uin is only compared with "000000", and the service is started with
 * a single boolean extra "changnet" set to true instead of user identity.
 */
package com.tencent.portfolio.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.pushsdk.service.RemotePushService;
import com.tencent.portfolio.pushsdk.util.CommonUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class NetStateChangedReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The action is checked for null before equals is called, so an intent without an action is
    // ignored.
    if ((intent.getAction() != null) && (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")))
    {
      boolean isPushServiceRunning = PConfiguration.sSharedPreferences.getBoolean("push_service_running", true);
      boolean isNewsPushRunning = PConfiguration.sSharedPreferences.getBoolean("news_push_running", true);
      boolean  isAStockPushRunning = PConfiguration.sSharedPreferences.getBoolean("astock_push_running", true);
      
      // As at boot, a missing or unnamed stock competition in the remote static data turns this
      // flag off.
      if (RemoteControlAgentCenter.getInstance().staticData == null
          || RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos == null
          || TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mName)) {
    	  isAStockPushRunning = false;
        }
      
      boolean shouldStartPushService = false;
      if (isPushServiceRunning||isNewsPushRunning|| isAStockPushRunning) {
        // Worked example: with news push off, the service starts only when getUin returns
        // something other than "000000".
        if(isNewsPushRunning || !CommonUtil.getUin(context).equals("000000"))
          shouldStartPushService = true;
      }
      if (shouldStartPushService) {
        startPushService(context);
      }
    }
  }
  
  private void startPushService(Context context)
  {
    Intent subIntent = new Intent(context, RemotePushService.class);
    Bundle subBundle = new Bundle();
    // This marks the start as caused by a network change; unlike the boot path, no uin or uin type
    // is attached.
    subBundle.putBoolean("changnet", true);
    subIntent.putExtras(subBundle);
    context.startService(subIntent);
  }
}
