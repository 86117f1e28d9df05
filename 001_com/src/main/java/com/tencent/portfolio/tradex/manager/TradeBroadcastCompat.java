/*
 * Registers and unregisters broadcast receivers through ReceiverMonitor after checking the
 * arguments. If any argument is null it only logs. registerReceiver passes a fixed app permission
 * as the broadcast permission, registerReceiverWithoutPermission passes null, and both route
 * through registerReceiverWithPermission.
 */
package com.tencent.portfolio.tradex.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.foundation.utility.QLog;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

public final class TradeBroadcastCompat {
    private static final String logTag = TradeBroadcastCompat.class.getSimpleName();

    public static void registerReceiver(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        registerReceiverWithPermission(context, broadcastReceiver, intentFilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    public static void registerReceiverWithoutPermission(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        registerReceiverWithPermission(context, broadcastReceiver, intentFilter, null);
    }

    public static void registerReceiverWithPermission(final Context context, final BroadcastReceiver broadcastReceiver,
                                                      final IntentFilter intentFilter, final String broadcastPermission) {
        if (context != null && broadcastReceiver != null && intentFilter != null) {
            // From Android 14, receivers registered at runtime are expected to state whether they
            // are exported. This path marks them exported, and older versions take the call
            // without that flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ReceiverMonitor.registerReceiver(context, broadcastReceiver, intentFilter, broadcastPermission, null, Context.RECEIVER_EXPORTED);
            } else {
                ReceiverMonitor.registerReceiver(context, broadcastReceiver, intentFilter, broadcastPermission, null);
            }
        } else {
            QLog.dd(logTag, "registerReceiver failed, param error");
        }
    }

    public static void unregisterReceiver(final Context context, final BroadcastReceiver broadcastReceiver) {
        if (context != null && broadcastReceiver != null) {
            ReceiverMonitor.unregisterReceiver(context, broadcastReceiver);
        } else {
            QLog.dd(logTag, "unregisterReceiver failed, param error.");
        }
    }
}
