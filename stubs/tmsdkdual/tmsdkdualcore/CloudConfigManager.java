// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the cloud configuration; none is
// fetched here, so no SIM id has a config.
package tmsdkdualcore;

import android.os.Bundle;

public class CloudConfigManager {

    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public Bundle getConfig(int id, boolean refresh) {
        return null;
    }
}
