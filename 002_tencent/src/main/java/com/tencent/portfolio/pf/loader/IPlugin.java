/*
 * Binder interface with one call, query, which takes a string and returns a binder. Stub is the
 * receiving side. asInterface returns the local object when the binder lives in this process and
 * otherwise wraps the binder in Proxy. Proxy writes the interface token and the string into a
 * parcel and sends transaction code 1. onTransact checks the token, reads the string, calls query
 * and writes the resulting binder back.
 */
package com.tencent.portfolio.pf.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPlugin extends IInterface {
    IBinder query(String en) throws RemoteException;

    abstract class Stub extends Binder implements IPlugin {
        private static final String DESCRIPTOR = "com.tencent.portfolio.pf.loader.IPlugin";

        static final int TRANSACTION_query = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPlugin asInterface(IBinder obj) {
            if ((obj == null)) return null;
            // This finds an object only when the binder was created in this process under the same
            // descriptor, which the Stub constructor attaches.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPlugin))) {
                return (IPlugin) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int callCode, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (callCode) {
                // Answers the standard descriptor query so a client can check which interface it
                // reached.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_query: {
                    // Throws SecurityException when the caller did not write the matching
                    // descriptor token first.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    IBinder _result = this.query(_arg0);
                    // The no-exception marker must come before the binder, because Proxy reads
                    // them in that order.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
            }
            return super.onTransact(callCode, data, reply, flags);
        }

        private static class Proxy implements IPlugin {
            private IBinder mRemote;

            Proxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return com.tencent.portfolio.pf.loader.IPlugin.Stub.DESCRIPTOR;
            }

            @Override
            public IBinder query(String en) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(com.tencent.portfolio.pf.loader.IPlugin.Stub.DESCRIPTOR);
                    _data.writeString(en);
                    mRemote.transact(TRANSACTION_query, _data, _reply, 0);
                    // Rethrows on this side any exception the receiving end reported.
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

}
