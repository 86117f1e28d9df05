// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): the
// SDK start-up callback.
package dualsim.common;

public interface InitCallback {

    void onAdapterFetchFinished(boolean fetched);

    void onInitFinished();
}
