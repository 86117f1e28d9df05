/*
 * Two skin operations exposed over Binder, served by Stub and forwarded by Proxy.
 */
package com.tencent.portfolio.skin;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISkinManager extends IInterface
{
    void refreshSkin() throws RemoteException;

    void applySkin(String s) throws RemoteException;
}
