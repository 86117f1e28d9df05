/*
 * Client-side proxy for IPluginClient that turns each method into one Binder transaction on the
 * wrapped IBinder. It uses codes 1 to 5 in the order invokeCommand, queryService, disconnect,
 * handleIntent, getVersion, which must match the switch in IPluginClient$Stub. Each call writes
 * the interface descriptor first, then its arguments in the exact order the stub reads them. It
 * reads the reply's exception header before any result, so a remote failure surfaces here as an
 * exception.
 */
package com.tencent.portfolio.pf.loader;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IPluginClient$Stub$Proxy implements IPluginClient {
    private IBinder binder;

    IPluginClient$Stub$Proxy(IBinder remote) {
        this.binder = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public String invokeCommand(String pluginName, int pluginVersion, String cmd, Intent data) throws RemoteException {
        String result;
        int i;
        Parcel _data;
        Parcel _reply;
        result = null;
        _data = Parcel.obtain();
        _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.portfolio.pf.loader.IPluginClient");
            _data.writeString(pluginName);
            _data.writeInt(pluginVersion);
            _data.writeString(cmd);
            // An Intent may be null, so a presence flag precedes it. A null Intent writes 0 and
            // nothing else, a non-null one writes 1 followed by the parcelled Intent, and the stub
            // reads the flag to decide whether to unparcel one.
            if(data != null) {
                i = 1;
            }
            else {
                i = 0;
            }

            _data.writeInt(i);
            if(data != null) {
                data.writeToParcel(_data, 0);
            }

            this.binder.transact(1, _data, _reply, 0);
            _reply.readException();
            result = _reply.readString();
        }
        catch(Throwable t) {
            _reply.recycle();
            _data.recycle();
            throw t;
        }

        _reply.recycle();
        _data.recycle();
        return result;
    }

    @Override
    public IBinder queryService(String pluginName, String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IBinder result = null;
        try {
            _data.writeInterfaceToken("com.tencent.portfolio.pf.loader.IPluginClient");
            _data.writeString(pluginName);
            _data.writeString(name);
            // Code 2 carries two strings, pluginName then name; swapping these writes would swap
            // the arguments the stub receives.
            this.binder.transact(2, _data, _reply, 0);
            _reply.readException();
            result = _reply.readStrongBinder();
        }
        catch(Throwable t) {
            _reply.recycle();
            _data.recycle();
            throw t;
        }

        _reply.recycle();
        _data.recycle();
        return result;
    }

    @Override
    public void disconnect() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.portfolio.pf.loader.IPluginClient");
            this.binder.transact(3, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void handleIntent(Intent intent) throws RemoteException {
        int i;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.portfolio.pf.loader.IPluginClient");
            if(intent != null) {
                i = 1;
            }
            else {
                i = 0;
            }

            _data.writeInt(i);
            if(intent != null) {
                intent.writeToParcel(_data, 0);
            }

            this.binder.transact(4, _data, _reply, 0);
            _reply.readException();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getVersion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        // The stub writes the reply int after its exception header. 0 is only the initial value,
        // since a failure throws instead of returning.
        int result = 0;
        try {
            _data.writeInterfaceToken("com.tencent.portfolio.pf.loader.IPluginClient");
            this.binder.transact(5, _data, _reply, 0);
            _reply.readException();
            result = _reply.readInt();
        }
        finally {
            _reply.recycle();
            _data.recycle();
        }

        return result;
    }
}
