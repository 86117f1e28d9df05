// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the local-network (NSD) king-card
// client; SdkSettings keeps it off and it discovers nothing.
package tmsdkdualcore;

import android.content.Context;

import dualsim.common.KingCardNsdClientCallback;

public class NsdClient {

    public NsdClient(Context context) {
    }

    public void init() {
    }

    public void startDiscovery(KingCardNsdClientCallback callback) {
    }

    public void stopDiscovery() {
    }
}
