/*
 * Binder interface a plugin client exposes. It looks up a service binder by plugin and name, runs
 * a named command with an optional Intent, handles an Intent, disconnects, and reports its
 * version.
 */
package com.tencent.portfolio.pf.loader;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPluginClient extends IInterface {
    IBinder queryService(String pluginName, String name) throws RemoteException;

    String invokeCommand(String pluginName, int pluginVersion, String cmd, Intent data) throws RemoteException;

    void disconnect() throws RemoteException;

    void handleIntent(Intent intent) throws RemoteException;

    int getVersion() throws RemoteException;
}
