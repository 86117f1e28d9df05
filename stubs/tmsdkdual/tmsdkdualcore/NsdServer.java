// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the local-network (NSD) king-card
// server; SdkSettings keeps it off, and registration reports failure (-1).
package tmsdkdualcore;

import android.content.Context;

import dualsim.common.KingCardNsdServerCallback;

public class NsdServer {

    public NsdServer(Context context) {
    }

    public void init() {
    }

    public void register(KingCardNsdServerCallback callback) {
        if (callback != null) {
            callback.registerFinished(null, -1);
        }
    }

    public void stop() {
    }
}
