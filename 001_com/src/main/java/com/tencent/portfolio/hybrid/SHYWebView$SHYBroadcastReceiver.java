/*
 * Relays local broadcasts to the page of one SHYWebView. registerAction subscribes this receiver
 * for one action through LocalBroadcastManager on the application context. onReceive hands the
 * package, event and params extras to the view's script evaluator. unregisterAction drops every
 * registration of this receiver. Both registration calls do nothing while the application context
 * is null.
 */
package com.tencent.portfolio.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfiguration;

public class SHYWebView$SHYBroadcastReceiver
  extends BroadcastReceiver
{
  final SHYWebView mWebView;
  
  public SHYWebView$SHYBroadcastReceiver(SHYWebView paramSHYWebView)
  {
    this.mWebView = paramSHYWebView;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    Bundle localBundle = paramIntent.getExtras();
    // An intent without extras is ignored; any missing extra reaches the handler as null.
    if (localBundle != null)
    {
      String params = localBundle.getString("params");
      String str = localBundle.getString("event");
      String packageName = localBundle.getString("package");
      this.mWebView.mJSCoreEvaluate.notifycribeHandler(packageName, str, params);
    }
  }
  
  final void registerAction(String paramString)
  {
    IntentFilter localIntentFilter = new IntentFilter(paramString);
    if (PConfiguration.sApplicationContext != null) {
      LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).registerReceiver(this, localIntentFilter);
    }
  }
  
  final void unregisterAction()
  {
    if (PConfiguration.sApplicationContext != null) {
      LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).unregisterReceiver(this);
    }
  }
}
