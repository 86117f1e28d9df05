// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): the
// SDK settings; -1 leaves a setting unchanged.
package dualsim.common;

public class TmsDualConfig {

    public long phoneNumberSucInterval = -1L;
    public long phoneNumberFailInterval = -1L;
    public long kingCardCheckInterval = -1L;
    public int kingCardCheckRetryTimes = -1;
    public int phoneNumberGetRetryTimes = -1;
    public long phoneNumberSucNotAdapterInterval = -1L;
    public int clearNetworkChangeInterval = -1;
    public boolean closeAutoClearCache;
}
