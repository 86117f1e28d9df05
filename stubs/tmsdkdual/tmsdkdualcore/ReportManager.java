// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its pending-report sender; there
// is no report service here.
package tmsdkdualcore;

public class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportPending() {
    }
}
