/*
 * Server-side base for IPlugin, whose subclasses implement queryBinder and also asBinder, which is
 * left abstract here. onTransact turns incoming transactions into calls on queryBinder, and
 * asInterface is the matching client entry point that picks a local object or a proxy.
 */
package com.tencent.portfolio.pf.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IPlugin$Stub extends Binder implements IPlugin {
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch(code) {
            case 1: {
                // enforceInterface rejects a parcel whose descriptor does not match the one the
                // proxy writes, before any argument is read.
                data.enforceInterface("com.tencent.portfolio.pf.loader.IPlugin");
                IBinder binder = this.queryBinder(data.readString());
                reply.writeNoException();
                reply.writeStrongBinder(binder);
                break;
            }
            // Answered with the descriptor string alone, without enforcing an interface token.
            case 1598968902: {
                reply.writeString("com.tencent.portfolio.pf.loader.IPlugin");
                break;
            }
            default: {
                handled = super.onTransact(code, data, reply, flags);
                break;
            }
        }
        return handled;
    }

    public static IPlugin asInterface(IBinder obj) {
        IPlugin plugin;
        // A null binder gives a null interface rather than a proxy.
        if(obj == null) {
            plugin = null;
        }
        else {
            IInterface iin = obj.queryLocalInterface("com.tencent.portfolio.pf.loader.IPlugin");
            if(iin != null && iin instanceof IPlugin) {
                plugin = ((IPlugin)iin);
            }
            else {
                plugin = new IPlugin$Stub$Proxy(obj);
            }
        }

        return plugin;
    }
}
