// Stand-in for the LiteAV SDK (the maker's): logs a stream's counters.
package com.tencent.liteav;

import com.tencent.liteav.basic.log.TXCLog;

public class StreamStatusLogger {
    public static void log(String id, String extra) {
        TXCLog.i("StreamStatusLogger", "status of " + id + (extra == null ? "" : " " + extra));
    }
}
