// Stand-in for the dual-SIM / king-card SDK (dualsim.common, the maker's SDK, not available): the
// local-network (NSD) discovery callback; nothing here calls into it.
package dualsim.common;

public interface KingCardNsdClientCallback {
}
