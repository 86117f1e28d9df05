// Stand-in for the LiteAV SDK (the maker's): the app and system CPU load. The stand-in takes no
// measurement and answers none (null).
package com.tencent.liteav.basic.util;

public class CpuUsage {
    public static int[] getUsage() {
        return null;
    }
}
