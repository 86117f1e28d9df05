// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its short-named logger.
package tmsdkdualcore;

public class lr {

    public static void b(String tag, String msg) {
        TmsLog.d(tag, msg);
    }
}
