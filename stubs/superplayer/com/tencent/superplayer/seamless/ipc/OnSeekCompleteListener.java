// Stand-in for the Super player's cross-process listener (OnSeekCompleteListener, an AIDL interface of the seamless-play service).
package com.tencent.superplayer.seamless.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnSeekCompleteListener extends IInterface {
    void onSeekComplete() throws RemoteException;
}
