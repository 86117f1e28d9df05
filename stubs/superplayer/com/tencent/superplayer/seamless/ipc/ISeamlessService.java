// Stand-in for the Super player's seamless-play service interface (ISeamlessService, an AIDL interface).
// Stub is the in-process side only: the binder hands the same object to callers in this process.
package com.tencent.superplayer.seamless.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISeamlessService extends IInterface {
    void jumpScene(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ISeamlessService {
        private static final String DESCRIPTOR = "com.tencent.superplayer.seamless.ipc.ISeamlessService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISeamlessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISeamlessService ? (ISeamlessService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
