package com.tencent.portfolio.pf.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The plugin host's binder interface: the process registry, shared binders and the plugin
 * processes' reports. The host (PluginManager) runs in the app's main process; the others reach
 * it through PluginProcessMain.getPluginHost().
 */
public interface IPluginHost extends IInterface {
    void attachBinder(String interfaceName, IBinder binder) throws RemoteException;

    IBinder getPluginBinder(String interfaceName) throws RemoteException;

    long getSnapshotTime() throws RemoteException;

    IPluginClient connectClient(String pluginName, int processIndex, PluginBinderInfo info) throws RemoteException;

    String sendRequest(String processName, int processIndex, IBinder client, String data) throws RemoteException;

    /** an activity was created: process index, plugin, container, activity class */
    void logDetail(int level, String tag, String url, String data) throws RemoteException;

    /** an activity was destroyed: process index, plugin, container, activity class */
    void logError(int level, String tag, String url, String data) throws RemoteException;

    /** a service was created: process index, plugin, service class */
    void logEvent(int level, String tag, String data) throws RemoteException;

    /** a service was destroyed: process index, plugin, service class */
    void logNotice(int level, String tag, String data) throws RemoteException;

    void registerBinder(PluginBinderInfo client, IBinder binder) throws RemoteException;

    void unregisterBinder(PluginBinderInfo client, IBinder binder) throws RemoteException;

    int queryState(int processIndex) throws RemoteException;

    /** an activity's state changed: process index, plugin, container, activity class */
    void reportActivity(int level, String tag, String url, String data) throws RemoteException;

    IBinder fetchServiceBinder(String pluginName, String serviceName) throws RemoteException;

    /**
     * The host side. Callers in the host's process get the host object itself from asInterface;
     * a binder from another process is not marshalled and gives null.
     */
    abstract class Stub extends Binder implements IPluginHost {
        static final String DESCRIPTOR = "com.tencent.portfolio.pf.loader.IPluginHost";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPluginHost asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPluginHost ? (IPluginHost) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
