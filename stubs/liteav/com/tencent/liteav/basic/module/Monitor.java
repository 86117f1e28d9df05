// Stand-in for the LiteAV SDK (the maker's): the quality monitor of one stream. The stand-in reports
// nowhere, so starting and resetting it does nothing.
package com.tencent.liteav.basic.module;

public class Monitor {
    public static void init(String streamKey, int type, String extra) {
    }

    public static void reset() {
    }
}
