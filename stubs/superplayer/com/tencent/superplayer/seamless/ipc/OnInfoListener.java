// Stand-in for the Super player's cross-process listener (OnInfoListener, an AIDL interface of the seamless-play service).
package com.tencent.superplayer.seamless.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnInfoListener extends IInterface {
    void onInfo(int what, long extra, long extraInfo, ParcelableVideoSeiInfo info) throws RemoteException;
}
