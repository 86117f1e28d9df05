// Stand-in for the king-card SDK (dualsim.common, the maker's SDK, not available): its public entry
// for king-card queries, handing on to the SDK core in the tree (pelmelix.common.KingCardManagerCore).
package dualsim.common;

import pelmelix.common.KingCardManagerCore;

public final class KingCardManager {

    public static IKingCardInterface getInstance() {
        return KingCardManagerCore.getInstance();
    }
}
