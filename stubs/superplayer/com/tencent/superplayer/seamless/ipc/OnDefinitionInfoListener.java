// Stand-in for the Super player's cross-process listener (OnDefinitionInfoListener, an AIDL interface of the seamless-play service).
package com.tencent.superplayer.seamless.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnDefinitionInfoListener extends IInterface {
    void onDefinitionInfoUpdate(String currentDefinition, java.util.List<String> definitionList) throws RemoteException;
}
