// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the dual-SIM solution fetch; no
// solution server here, so nothing is fetched.
package tmsdkdualcore;

public class SolutionManager {

    public static volatile boolean fetchSuccessAfterStartup;

    public static boolean fetchSolution() {
        return false;
    }
}
