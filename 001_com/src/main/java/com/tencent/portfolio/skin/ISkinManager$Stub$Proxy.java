/*
 * Client side of the skin Binder calls: each method writes the interface descriptor and any
 * argument into a request Parcel, sends it through the wrapped IBinder under a numeric code, then
 * rethrows any exception recorded in the reply. Codes 1 and 2 must match the cases in the Stub's
 * onTransact.
 */
package com.tencent.portfolio.skin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ISkinManager$Stub$Proxy
    implements ISkinManager
{

    private IBinder remote;

    ISkinManager$Stub$Proxy(IBinder ibinder)
    {
        remote = ibinder;
    }

    public IBinder asBinder()
    {
        return remote;
    }

    public void refreshSkin()
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tencent.portfolio.skin.ISkinManager");
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            // Recycled in finally so both parcels return to the pool even when transact throws.
            parcel1.recycle();
            parcel.recycle();
        }
    }

    public void applySkin(String s)
        throws RemoteException
    {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try
        {
            parcel.writeInterfaceToken("com.tencent.portfolio.skin.ISkinManager");
            parcel.writeString(s);
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        }
        finally
        {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
