/*
 * Background service that listens on the app-local broadcast bus for new-plugin announcements and
 * starts a silent plugin update check when it is created. A new-plugin broadcast whose
 * "persist_need_restart" extra is true triggers restartService. restartService starts
 * RestartService, which starts this service again and then ends its own process. onDestroy undoes
 * both things onCreate set up: it stops the update manager and unregisters the receiver. Binding
 * is not supported, because onBind returns null.
 */
package com.tencent.portfolio.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.portfolio.pf.update.SilentPluginUpdateManager;

public class PortfolioCoreService extends Service
{
    static final String TAG = PortfolioCoreService.class.getSimpleName();
    private SilentPluginUpdateManager pluginUpdateManager;

    private BroadcastReceiver newPluginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the new-plugin action is handled. A broadcast that lacks the
            // "persist_need_restart" extra reads as false, so it is logged but causes no restart.
            if ((intent != null) && (TextUtils.equals(intent.getAction(), "com.tencent.portfolio.pf.loader.ACTION_NEW_PLUGIN"))) {
                boolean needRestart = intent.getBooleanExtra("persist_need_restart", false);
                Log.d(TAG, "MP ACTION NEW PLUGIN needRestart:" + needRestart);
                if (needRestart) {
                    restartService();
                }
            }
        }
    };
    @Override
    public void onCreate()
    {
        super.onCreate();
        // The receiver is registered with LocalBroadcastManager, so it only hears broadcasts sent
        // inside this app. It must be unregistered on the same manager in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.newPluginReceiver, new IntentFilter("com.tencent.portfolio.pf.loader.ACTION_NEW_PLUGIN"));
        this.pluginUpdateManager = new SilentPluginUpdateManager(this);
        this.pluginUpdateManager.scheduleUpdateCheck(10000L);
    }

    final void restartService() {
        Log.d(TAG, "start restart service");
        try
        {
            // Any failure to start RestartService is only logged, so this service keeps running
            // unchanged.
            getApplicationContext().startService(new Intent(getApplicationContext(), RestartService.class));
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.pluginUpdateManager != null) {
            this.pluginUpdateManager.stopUpdates();
        }
        if (this.newPluginReceiver != null)
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.newPluginReceiver);
    }
}
