package com.tencent.portfolio.appinit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class FinishLauncherBroadcast extends BroadcastReceiver {

    //判断是否已经给进程弄死一次了
    public static boolean processKilled = false;
    private boolean registered = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Kills the process at most once even if the broadcast arrives repeatedly.
        if (!processKilled) {
            processKilled = true;
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    //防止多次注册，这里做一次防护
    public void register(Context context) {

        // A null context is ignored and registration can still happen later.
        if (!registered && context != null) {

            registered = true;

            IntentFilter filter = new IntentFilter();
            filter.addAction("FINISH_LAUNCHER_ACTION");

            // Android 13 and above need an export flag for runtime receivers; not exported means
            // only this app can trigger the kill. Below that the receiver is exported, so only
            // senders holding the app's signature permission can trigger it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter,
                        "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);
            }
        }
    }
}
