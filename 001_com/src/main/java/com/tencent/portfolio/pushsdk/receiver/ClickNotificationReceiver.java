package com.tencent.portfolio.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.pushsdk.thirdPush.BuildIntentFactory;
import com.tencent.portfolio.pushsdk.thirdPush.NotificationJumpHelper;

/**
 * A tap on a notification that NotifyService posted: opens the page the message points to (the
 * "realIntent" extra) and marks the message read.
 */
public class ClickNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Intent realIntent = intent.getParcelableExtra("realIntent");
        if (realIntent != null) {
            realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(realIntent);
            } catch (Exception e) {
                QLog.e("ClickNotificationReceiver", "start target page failed: " + e.getMessage());
            }
        }
        NotificationJumpHelper.markPushRead(intent.getStringExtra(BuildIntentFactory.reportTypeKey),
                intent.getStringExtra(BuildIntentFactory.messageIdKey));
    }
}
