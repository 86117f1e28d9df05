// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its debug logger, to logcat.
package tmsdkdualcore;

import android.util.Log;

public class DebugLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
