// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): the dual-SIM adapter fetch; there
// is no adapter server here, so none is fetched.
package tmsdkdualcore;

public class AdapterChecker {

    public static boolean fetchAdapter() {
        return false;
    }
}
