// Stand-in for the dual-SIM SDK (dualsim.common, the maker's SDK, not available): its public entry
// for SIM queries, handing on to the SDK core in the tree (pelmelix.common.DualSimManagerCore).
package dualsim.common;

import pelmelix.common.DualSimManagerCore;

public final class DualSimSDKManager {

    public static ISimInterface getSinglgInstance() {
        return DualSimManagerCore.getSinglgInstance();
    }
}
