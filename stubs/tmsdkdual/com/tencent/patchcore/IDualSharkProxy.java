// Stand-in for the dual-SIM SDK's plug-in interfaces (com.tencent.patchcore, the maker's SDK, not available):
// the request channel to the SDK's server, implemented by imp.IDualSharkProxyImp.
package com.tencent.patchcore;

import com.qq.taf.jce.JceStruct;

public interface IDualSharkProxy {
    String getGuid();

    void sendShark(int cmdId, JceStruct request, JceStruct response, int flag, IDualSharkCallback callback);

    void sendShark(int cmdId, JceStruct request, JceStruct response, int flag, IDualSharkCallback callback, long timeout);
}
