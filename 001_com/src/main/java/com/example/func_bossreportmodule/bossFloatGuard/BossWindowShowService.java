/*
 * Shows the floating window each time the service is started and removes it when the service is
 * destroyed, delegating both to the shared BossWindowUtil; binding returns null, so clients cannot
 * bind.
 */
package com.example.func_bossreportmodule.bossFloatGuard;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BossWindowShowService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, so createFloatWindow is called again each time the service
        // is started.
        BossWindowUtil.getInstance().createFloatWindow(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BossWindowUtil.getInstance().removeFloatWindows();
    }
}
