/*
 * Binder interface whose single call resolves a name to an IBinder, possibly across processes.
 */
package com.tencent.portfolio.pf.loader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPlugin extends IInterface {
    IBinder queryBinder(String name) throws RemoteException;
}
