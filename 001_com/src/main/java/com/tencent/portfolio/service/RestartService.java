/*
 * Helper service that, when started, posts itself as a Runnable through Tasks.postTask. run starts
 * PortfolioCoreService, waits five seconds, stops itself, and then ends the whole process with
 * System.exit(0). Any Throwable inside run is logged at debug level instead of being propagated.
 */
package com.tencent.portfolio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.portfolio.pf.utils.Tasks;

public class RestartService extends Service implements Runnable {
    private static final String TAG = RestartService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Tasks.postTask(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void run() {
        try {
            startService(new Intent(this, PortfolioCoreService.class));
            Log.d(TAG, "start core service done");

            try {
                Thread.sleep(5000L);
            } catch (InterruptedException ignored) {
            }
            Log.d(TAG, "sleep 5 seconds to kill self");
            stopSelf();
            Log.d(TAG, "stopped restart service and about to kill restart process");
            // System.exit ends the entire process hosting this service, not just this service.
            System.exit(0);
        } catch (Throwable e) {
            Log.d(TAG, e.getMessage(), e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
