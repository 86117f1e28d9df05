// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its request
// channel ("shark") to the SDK's server. There is no server here: no GUID is issued and every request
// is answered at once with a network failure and no data.
package tmsdkdualcore;

import com.qq.taf.jce.JceStruct;

import java.util.concurrent.atomic.AtomicInteger;

public class gq {

    public static final int ERR_NO_NETWORK = -1;

    private static final gq INSTANCE = new gq();

    private final AtomicInteger seq = new AtomicInteger();

    public static gq b() {
        return INSTANCE;
    }

    public String a() {
        return null;
    }

    public void a(int cmdId, JceStruct request, JceStruct response, int flag, hv callback) {
        a(cmdId, request, response, flag, callback, 0L);
    }

    public void a(int cmdId, JceStruct request, JceStruct response, int flag, hv callback, long timeout) {
        int seqNo = seq.incrementAndGet();
        TmsLog.d("gq", "no server: cmd " + cmdId + " fails");
        if (callback != null) {
            callback.onFinish(seqNo, cmdId, ERR_NO_NETWORK, 0, null);
        }
    }
}
