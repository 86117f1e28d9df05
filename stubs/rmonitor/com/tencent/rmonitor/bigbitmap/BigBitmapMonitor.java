// Stand-in for the RMonitor performance monitor (the maker's): the "big_bitmap" plugin; no bitmap inspector in this build.
package com.tencent.rmonitor.bigbitmap;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class BigBitmapMonitor extends SimpleMonitorPlugin {

    private static final BigBitmapMonitor instance = new BigBitmapMonitor();

    public static BigBitmapMonitor getInstance() {
        return instance;
    }

    public BigBitmapMonitor() {
        super("big_bitmap");
    }
}
