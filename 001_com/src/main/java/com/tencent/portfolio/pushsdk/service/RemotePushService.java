/*
 * Runs the push connection for the app. Each start checks the device id and the stored user, then
 * tells PushManager to switch accounts, reschedule its heartbeat after a network change, or simply
 * wake up. A failed check stops the service. Destroying it stops PushManager and NotifyService and
 * then ends the whole process.
 */
package com.tencent.portfolio.pushsdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.portfolio.pushsdk.PushLog;
import com.tencent.portfolio.pushsdk.PushManager;
import com.tencent.portfolio.pushsdk.util.CommonUtil;

public class RemotePushService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushLog.logInfo("on create RemotePushService");
    }

    @Override
    public void onDestroy() {
        PushLog.logInfo("on destroy RemotePushService");
        Context context = getApplicationContext();
        PushManager.getInstance(context).stop();
        // Stopping NotifyService lets it save its message history in its own onDestroy.
        stopService(new Intent(RemotePushService.this, NotifyService.class));
        RemotePushService.this.stopSelf();
        super.onDestroy();
        // Ends the process after the cleanup above, so it must stay last.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String md5Mid ="";
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if(extras.containsKey("md5Mid")){
                    md5Mid = extras.getString("md5Mid");
                }
            }
            // The device id is synced from the "md5Mid" extra, or from "" when the extra is
            // absent. On failure the service stops and returns the default result instead of
            // START_STICKY.
            if (!CommonUtil.syncDeviceId(getApplicationContext(), md5Mid)) {
                PushLog.logInfo("md5Mid is null, stop push service");
                RemotePushService.this.stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            // "uin" plus "uin_type" switches the account and takes precedence over "changnet".
            // "changnet" alone reschedules the heartbeat for the stored uin. Any other extras lead
            // to a wakeup.
            if (extras != null && ((extras.containsKey("uin") && extras.containsKey("uin_type"))
                    || extras.containsKey("changnet"))) {
                if (extras.containsKey("uin") && extras.containsKey("uin_type")) {
                    String uin = extras.getString("uin");
                    int uin_type = extras.getInt("uin_type");
                    PushLog.logInfo("onStartCommand changeUin" + uin + " | " + uin_type);
                    if (!CommonUtil.isMinLengthValid(uin)) {
                        PushLog.logInfo("application is not enabled, stop push service");
                        RemotePushService.this.stopSelf();
                        return super.onStartCommand(intent, flags, startId);
                    }
                    PushManager pushManager = PushManager.getInstance(getApplicationContext());
                    pushManager.changeUin(uin, uin_type);
                } else if (extras.containsKey("changnet")) {
                    String uin = CommonUtil.getUin(getApplicationContext());
                    if (!CommonUtil.isMinLengthValid(uin)) {
                        PushLog.logInfo("application is not enabled, stop push service");
                        RemotePushService.this.stopSelf();
                        return super.onStartCommand(intent, flags, startId);
                    }

                    PushManager pushManager = PushManager.getInstance(getApplicationContext());
                    pushManager.scheduleHeartbeat();
                }
            } else {
                String uin = CommonUtil.getUin(getApplicationContext());
                if (!CommonUtil.isMinLengthValid(uin)) {
                    PushLog.logInfo("application is not enabled, stop push service");
                    RemotePushService.this.stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
                PushManager pushManager = PushManager.getInstance(getApplicationContext());
                pushManager.wakeup();
            }
        } else {
            if (!CommonUtil.syncDeviceId(getApplicationContext(), "")) {
                PushLog.logInfo("md5Mid is null, stop push service");
                RemotePushService.this.stopSelf();
                return Service.START_NOT_STICKY;
            }
            String uin = CommonUtil.getUin(getApplicationContext());
            if (!CommonUtil.isMinLengthValid(uin)) {
                PushLog.logInfo("application is not enabled, stop push service");
                RemotePushService.this.stopSelf();
                return Service.START_NOT_STICKY;
            }

            PushManager pushManager = PushManager.getInstance(getApplicationContext());
            pushManager.wakeup();
        }
        return Service.START_STICKY;
    }
}
