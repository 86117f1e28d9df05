// Stand-in for the LiteAV SDK (the maker's): the engine's counters per stream id (bitrates, fps, CPU).
// The stand-in engine sends and encodes nothing, so every counter reads 0.
package com.tencent.liteav.basic.module;

public class TXCStatus {
    public static int getInt(String id, int key) {
        return 0;
    }

    public static double getDouble(String id, int key) {
        return 0;
    }
}
