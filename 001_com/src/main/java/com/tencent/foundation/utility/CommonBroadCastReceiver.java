/*
 * Registers this receiver with the app's LocalBroadcastManager for the actions a subclass
 * supplies, and unregisters it later. The registered flag turns repeated calls of either method
 * into no-ops.
 */
package com.tencent.foundation.utility;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfigurationCore;

import java.util.List;

public abstract class CommonBroadCastReceiver extends BroadcastReceiver {


    protected abstract List<String> getActions();

    private boolean registered = false;

    public void registerBroadcast() {
        List<String> actions = getActions();

        // A null or empty action list skips registration and leaves the flag false, so a later
        // call can still register.
        if (registered == true || (actions == null || actions.isEmpty()))
            return;

        IntentFilter actionFilter = new IntentFilter();
        for (String str : actions)
            actionFilter.addAction(str);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, actionFilter);
        registered = true;
    }

    public void unRegisterBroadcast() {
        if (registered) {
            registered = false;
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).unregisterReceiver(this);
        }
    }
}
