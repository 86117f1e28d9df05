/*
 * Receiving side of the skin Binder interface: subclasses supply refreshSkin and applySkin,
 * onTransact decodes each incoming code and calls them, and asInterface gives callers either the
 * local object or a Proxy.
 */
package com.tencent.portfolio.skin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ISkinManager$Stub extends Binder
    implements ISkinManager
{

    public static ISkinManager asInterface(IBinder ibinder)
    {
        if (ibinder == null)
        {
            return null;
        }
        // A match means the binder lives in this process, so calls reach the object directly
        // without Parcels; otherwise the Proxy marshals them.
        IInterface iinterface = ibinder.queryLocalInterface("com.tencent.portfolio.skin.ISkinManager");
        if (iinterface != null && (iinterface instanceof ISkinManager))
        {
            return (ISkinManager)iinterface;
        } else
        {
            return new ISkinManager$Stub$Proxy(ibinder);
        }
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        switch (i)
        {
        default:
            return super.onTransact(i, parcel, parcel1, j);

        // Answers a descriptor query by writing the interface name into the reply.
        case 1598968902: 
            parcel1.writeString("com.tencent.portfolio.skin.ISkinManager");
            return true;

        case 1:
            parcel.enforceInterface("com.tencent.portfolio.skin.ISkinManager");
            refreshSkin();
            parcel1.writeNoException();
            return true;

        case 2:
            parcel.enforceInterface("com.tencent.portfolio.skin.ISkinManager");
            applySkin(parcel.readString());
            parcel1.writeNoException();
            return true;
        }
    }
}
