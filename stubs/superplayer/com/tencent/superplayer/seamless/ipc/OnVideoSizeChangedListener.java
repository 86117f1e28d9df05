// Stand-in for the Super player's cross-process listener (OnVideoSizeChangedListener, an AIDL interface of the seamless-play service).
package com.tencent.superplayer.seamless.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnVideoSizeChangedListener extends IInterface {
    void onVideoSizeChanged(int width, int height) throws RemoteException;
}
