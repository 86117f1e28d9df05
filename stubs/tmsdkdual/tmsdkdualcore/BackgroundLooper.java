// Stand-in for the dual-SIM SDK core (tmsdkdualcore, the maker's SDK, not available): its background thread's looper.
package tmsdkdualcore;

import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundLooper {

    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("tmsdkdual-background");
            thread.start();
        }
        return thread.getLooper();
    }
}
