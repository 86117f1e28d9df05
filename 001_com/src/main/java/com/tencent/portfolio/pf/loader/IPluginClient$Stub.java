/*
 * Server-side base for IPluginClient. A subclass implements the five interface methods, and
 * onTransact decodes each incoming transaction code into a call, then writes the exception header
 * and any result in the layout IPluginClient$Stub$Proxy reads. asInterface gives clients either a
 * local implementation or a proxy.
 */
package com.tencent.portfolio.pf.loader;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IPluginClient$Stub extends Binder implements IPluginClient {
    @Override
    public IBinder asBinder() {
        // The stub is itself the Binder, so it returns itself.
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch(code) {
            case 1: {
                data.enforceInterface("com.tencent.portfolio.pf.loader.IPluginClient");
                // Java evaluates arguments left to right, so the reads follow the proxy's write
                // order: pluginName, pluginVersion, cmd, then the presence flag. The Intent is
                // unparcelled only when that flag is non-zero.
                String result = this.invokeCommand(data.readString(), data.readInt(), data.readString(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeString(result);
                break;
            }
            case 2: {
                data.enforceInterface("com.tencent.portfolio.pf.loader.IPluginClient");
                IBinder binder = this.queryService(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeStrongBinder(binder);
                break;
            }
            case 3: {
                data.enforceInterface("com.tencent.portfolio.pf.loader.IPluginClient");
                this.disconnect();
                reply.writeNoException();
                break;
            }
            case 4: {
                data.enforceInterface("com.tencent.portfolio.pf.loader.IPluginClient");
                this.handleIntent(data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                break;
            }
            case 5: {
                data.enforceInterface("com.tencent.portfolio.pf.loader.IPluginClient");
                int version = this.getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                break;
            }
            // Answered with the descriptor string alone, without checking an interface token.
            case 1598968902: {
                reply.writeString("com.tencent.portfolio.pf.loader.IPluginClient");
                break;
            }
            // Unknown codes go to Binder.onTransact, whose result becomes the return value.
            default: {
                handled = super.onTransact(code, data, reply, flags);
                break;
            }
        }
        return handled;
    }

    public static IPluginClient asInterface(IBinder obj) {
        IPluginClient client;
        if(obj == null) {
            client = null;
        }
        else {
            // A local object reporting this descriptor is used directly when it implements
            // IPluginClient; any other binder, including a remote one, is wrapped in a proxy.
            IInterface iin = obj.queryLocalInterface("com.tencent.portfolio.pf.loader.IPluginClient");
            if(iin != null && iin instanceof IPluginClient) {
                client = ((IPluginClient)iin);
            }
            else {
                client = new IPluginClient$Stub$Proxy(obj);
            }
        }

        return client;
    }
}
