// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its periodic cloud-command check;
// there is no server here, so it does nothing.
package tmsdkdualcore;

public class PeriodicChecker {

    public static void check() {
    }
}
