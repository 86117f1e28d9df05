package com.tencent.portfolio.pf.svcmgr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service process's channel: host services by name, and plugin services, which the asking
 * process holds a reference to until it tells the channel it is done (notifyService).
 */
public interface IServiceChannel extends IInterface {
    IBinder fetchService(String name) throws RemoteException;

    /** the plugin's service; client identifies the asking process */
    IBinder fetchPluginService(String name, String plugin, IBinder client) throws RemoteException;

    /** the asking process no longer uses the plugin's service */
    void notifyService(String name, String plugin) throws RemoteException;

    /**
     * The channel side. In the service process asInterface gives the channel itself; a binder from
     * another process is not marshalled and gives null.
     */
    abstract class Stub extends Binder implements IServiceChannel {
        static final String DESCRIPTOR = "com.tencent.portfolio.pf.svcmgr.IServiceChannel";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceChannel asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IServiceChannel ? (IServiceChannel) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
