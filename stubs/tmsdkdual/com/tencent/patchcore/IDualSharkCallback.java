// Stand-in for the dual-SIM SDK's plug-in interfaces (com.tencent.patchcore, the maker's SDK, not available):
// the answer to a request sent through IDualSharkProxy.
package com.tencent.patchcore;

import com.qq.taf.jce.JceStruct;

public interface IDualSharkCallback {
    void onFinish(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct resp);
}
