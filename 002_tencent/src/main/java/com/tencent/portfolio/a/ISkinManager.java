/*
 * Defines a Binder interface with two skin calls, a reset and a switch by path, plus a
 * receiving-side Stub that decodes incoming transactions. The Stub registers itself under its
 * descriptor. onTransact matches the transaction code, checks the interface token, and reads the
 * path string for a switch. It then calls the matching abstract method and writes a no-exception
 * reply.
 */
package com.tencent.portfolio.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISkinManager extends IInterface{
	
	void resetSkin();
	
	void switchSkin(String skinPath);

	public abstract static class Stub extends Binder implements ISkinManager {
		private static final String DESCRIPTOR = "com.tencent.portfolio.skin.ISkinManager";
		private static final int TRANSACTION_resetSkin = 1;
		private static final int TRANSACTION_switchSkin = 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}
		public IBinder asBinder() {
			return this;
		}
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			// Answers interface queries with the descriptor, which lets the caller check what this
			// binder implements.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_resetSkin: {
				data.enforceInterface(DESCRIPTOR);
				this.resetSkin();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_switchSkin: {
				data.enforceInterface(DESCRIPTOR);
				String skinPath = data.readString();
				this.switchSkin(skinPath);
				reply.writeNoException();
				return true;
			}
			}
			// Codes other than these fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
