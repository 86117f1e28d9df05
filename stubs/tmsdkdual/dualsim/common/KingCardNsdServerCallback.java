// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): the
// local-network (NSD) service registration callback.
package dualsim.common;

import android.net.nsd.NsdServiceInfo;

public interface KingCardNsdServerCallback {

    void registerFinished(NsdServiceInfo serviceInfo, int errorCode);

    void unregisterFinished(NsdServiceInfo serviceInfo, int errorCode);
}
