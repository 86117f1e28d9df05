// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the cloud-config puller; there is
// no server here, so a pull fetches nothing.
package tmsdkdualcore;

public class CloudManager {

    private static final CloudManager INSTANCE = new CloudManager();

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void pull(boolean force) {
    }
}
