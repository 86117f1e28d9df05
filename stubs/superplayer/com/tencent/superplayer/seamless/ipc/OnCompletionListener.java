// Stand-in for the Super player's cross-process listener (OnCompletionListener, an AIDL interface of the seamless-play service).
package com.tencent.superplayer.seamless.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCompletionListener extends IInterface {
    void onCompletion() throws RemoteException;
}
