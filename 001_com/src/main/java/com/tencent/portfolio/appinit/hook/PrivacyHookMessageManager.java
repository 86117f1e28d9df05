/*
 * Forwards in-process broadcasts with action "msg_to_qqstock" to
 * QQStockSentry.captureDefaultMessage. registerReceiver lazily creates one LocalBroadcastManager
 * and one receiver, keeps them in static fields, and registers the receiver for that action.
 * unregisterReceiver detaches the receiver and clears both fields, so the next register call
 * starts afresh. The receiver passes on only a non-empty "message" string extra and ignores any
 * other action.
 */
package com.tencent.portfolio.appinit.hook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.portfolio.sentry.QQStockSentry;

public class PrivacyHookMessageManager {

    private static BroadcastReceiver receiver = null;

    private static LocalBroadcastManager broadcastManager = null;

    public static void registerReceiver(Context context) {

        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
        }

        if (receiver == null) {
            receiver = new MyPrivacyHookBroadcastReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg_to_qqstock");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiver() {

        // Both fields are checked because unregister may run before any register, while both are
        // still null; the fields are cleared either way.
        if (broadcastManager != null && receiver != null) {

            broadcastManager.unregisterReceiver(receiver);
        }

        broadcastManager = null;
        receiver = null;
    }


    private static class MyPrivacyHookBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("msg_to_qqstock".equals(action)) {
                String message = intent.getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    QQStockSentry.captureDefaultMessage(message);
                }
            }
        }
    }

}
