// Stand-in for QMethod (PandoraEx) privacy-call monitoring: broadcast receiver registration, handed on to the system.
package com.tencent.qmethod.pandoraex.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ReceiverMonitor {
    public static boolean USE_BACK_BAN = false;

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                          String permission, Handler handler) {
        return context.registerReceiver(receiver, filter, permission, handler);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                          String permission, Handler handler, int flags) {
        return context.registerReceiver(receiver, filter, permission, handler, flags);
    }

    public static void registerReceiver(LocalBroadcastManager manager, BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void unregisterReceiver(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
