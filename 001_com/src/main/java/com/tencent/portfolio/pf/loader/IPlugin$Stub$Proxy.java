/*
 * Client-side proxy for IPlugin over a remote IBinder. queryBinder writes the interface descriptor
 * and the name, sends transaction code 1, rethrows any exception the remote side reported, and
 * returns the binder from the reply.
 */
package com.tencent.portfolio.pf.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IPlugin$Stub$Proxy implements IPlugin {
    private IBinder binder;

    IPlugin$Stub$Proxy(IBinder remote) {
        this.binder = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public IBinder queryBinder(String name) throws RemoteException {
        Parcel data;
        Parcel reply;
        IBinder result = null;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.portfolio.pf.loader.IPlugin");
            data.writeString(name);
            this.binder.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readStrongBinder();
        }
        catch(Throwable t) {
            reply.recycle();
            data.recycle();
            throw t;
        }

        reply.recycle();
        data.recycle();
        return result;
    }
}
