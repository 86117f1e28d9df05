// Stand-in for Tinker (hot-patch SDK): the time each patch stage took. No stage runs here, so
// every stage took 0 ms.
package com.tencent.tinker.lib.track;

public class TimeTracker {
    public static long getTrackTimeMillis(int stage) {
        return 0L;
    }
}
