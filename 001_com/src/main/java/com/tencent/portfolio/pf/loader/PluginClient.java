package com.tencent.portfolio.pf.loader;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

/**
 * What a plugin process offers the host: containers for plugin activities, the binders of the
 * plugins it runs, and delivery of the host's intents as local broadcasts. It stops answering once
 * the host disconnects it.
 */
class PluginClient extends IPluginClient$Stub {
    private static final String TAG = "PluginClient";
    /** the version of these calls */
    private static final int VERSION = 1;

    final PluginActivityContainerManager mContainerManager;
    private final Context mContext;
    private volatile boolean mDisconnected;

    PluginClient(Context context, List<String> containers) {
        mContext = context;
        mContainerManager = new PluginActivityContainerManager(containers);
    }

    @Override
    public IBinder queryService(String pluginName, String name) {
        if (mDisconnected || PluginManager.sInstance == null) {
            return null;
        }
        return PluginManager.sInstance.query(pluginName, name);
    }

    /** the container the plugin activity (cmd) runs in, or null */
    @Override
    public String invokeCommand(String pluginName, int processIndex, String cmd, Intent data) {
        if (mDisconnected) {
            return null;
        }
        String container = mContainerManager.alloc(pluginName, cmd);
        Log.d(TAG, "container for " + pluginName + "/" + cmd + ": " + container);
        return container;
    }

    @Override
    public void disconnect() {
        mDisconnected = true;
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!mDisconnected) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    @Override
    public int getVersion() {
        return VERSION;
    }
}
