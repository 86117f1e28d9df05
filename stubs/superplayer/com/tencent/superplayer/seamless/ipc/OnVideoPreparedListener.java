// Stand-in for the Super player's cross-process listener (OnVideoPreparedListener, an AIDL interface of the seamless-play service).
package com.tencent.superplayer.seamless.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnVideoPreparedListener extends IInterface {
    void onVideoPrepared() throws RemoteException;
}
