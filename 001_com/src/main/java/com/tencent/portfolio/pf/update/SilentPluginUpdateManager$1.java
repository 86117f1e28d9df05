/*
 * Listens for Wi‑Fi state broadcasts and, when the Wi‑Fi network reports CONNECTED, asks the
 * owning manager to run its time-gated update check.
 */
package com.tencent.portfolio.pf.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

class SilentPluginUpdateManager$1 extends BroadcastReceiver
{
    final SilentPluginUpdateManager outerManager;

    SilentPluginUpdateManager$1(SilentPluginUpdateManager manager)
    {
        outerManager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Type 1 is ConnectivityManager.TYPE_WIFI, so only Wi‑Fi connectivity counts and
            // mobile data never triggers a check.
            NetworkInfo wifiInfo = this.outerManager.connectivityManager.getNetworkInfo(1);
            if (null != wifiInfo)
            {
                NetworkInfo.State state = wifiInfo.getState();
                if (NetworkInfo.State.CONNECTED == state)
                {
                    this.outerManager.checkUpdateIfDue();
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure is logged at debug level and swallowed so the broadcast handling does
            // not throw.
            Log.d(SilentPluginUpdateManager.TAG, e.getMessage(), e);
        }
    }
}
