/*
 * Base receiver that registers itself on the application context for the actions a subclass
 * returns. A flag makes sure each instance is registered only once until unRegisterBroadcast runs.
 */
package com.tencent.foundation.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.util.List;

/**
 * 在应用全局Context上注册的广播接收器基类。
 */
public abstract class CommonGlobalBroadCastReceiver extends BroadcastReceiver {

    /**
     * 是否已注册
     */

    private boolean registered;
    protected boolean sticky;

    public void registerBroadcast() {
        List<String> actions = getActions();
        // Null or empty actions leave the receiver unregistered and the flag false, so a later
        // call can still register it once actions exist.
        if (!registered && actions != null && !actions.isEmpty()) {
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            // Android 14 needs an exported or not-exported flag for receivers that apps targeting
            // it register at runtime. Here the receiver is exported, so broadcasts from other apps
            // reach it too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ReceiverMonitor.registerReceiver(PConfigurationCore.sApplicationContext, this, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                ReceiverMonitor.registerReceiver(PConfigurationCore.sApplicationContext, this, intentFilter);
            }
            registered = true;
        }
    }

    public void unRegisterBroadcast() {
        if (registered) {
            registered = false;
            ReceiverMonitor.unregisterReceiver(PConfigurationCore.sApplicationContext, this);
        }
    }

    protected abstract List<String> getActions();
}
