// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the callback of
// a request sent through gq.
package tmsdkdualcore;

import com.qq.taf.jce.JceStruct;

public interface hv {
    void onFinish(int seqNo, int cmd, int retCode, int dataRetCode, JceStruct resp);
}
