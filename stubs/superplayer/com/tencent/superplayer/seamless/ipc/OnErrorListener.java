// Stand-in for the Super player's cross-process listener (OnErrorListener, an AIDL interface of the seamless-play service).
package com.tencent.superplayer.seamless.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnErrorListener extends IInterface {
    void onError(int what, int extra, int errorCode, String errorMsg) throws RemoteException;
}
