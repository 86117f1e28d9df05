/*
 * Background service that shows the debug float window of the type given in its start intent, and
 * hides it on the home key or when the service stops. onCreate registers the service with
 * FloatActionController and registers the home-key receiver. Each start command stores the type
 * and asks FloatWindowManager to show the window, and onDestroy undoes both.
 */
package com.tencent.portfolio.floatlayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class FloatMonkService extends Service implements FloatCallBack {

    private HomeWatcherReceiver homeWatcher;
    /**
     * Kept across starts: a null restart intent reuses the last type, which is MEMORY at first.
     */
    private FloatWindowManager.FloatInfoType infoType = FloatWindowManager.FloatInfoType.MEMORY;
    @Override
    public void onCreate() {
        super.onCreate();
        FloatActionController.getInstance().setCallBack(this);

        //初始化Home键广播接收器
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            infoType = (FloatWindowManager.FloatInfoType) intent.getSerializableExtra("floatInfoType");
        }
        showFloatWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatWindow() {
        // The type is set before show, because show starts a refresh timer that reads it.
        FloatWindowManager.setInfoType(infoType);
        FloatWindowManager.show(this);
    }

    /**
     * Hears the platform's close-system-dialogs broadcast; for the home key (reason "homekey") the
     * floating window is hidden, as when the service ends.
     */
    private static class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                FloatWindowManager.hide();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatWindowManager.hide();

        //注销广播
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher);
        }
    }
}
