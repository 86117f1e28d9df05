package com.tencent.portfolio.pushsdk.tpns;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushUtil;

/**
 * Push registration at start-up and clearing of the app's notifications. The cloud push SDK is not
 * part of this build: registration keeps the vendor channel's token in step with the device id.
 */
public class TPNSManager {

    private final Context context;

    public TPNSManager(Context context) {
        this.context = context;
    }

    public void registerPush() {
        ThirdPushUtil.registerThirdPush();
    }

    public void clearNotifications() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
