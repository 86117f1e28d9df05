// Stand-in for the RMonitor performance monitor (the maker's): the "activity_leak" plugin; no leak detector in this build.
package com.tencent.rmonitor.memory.leakdetect;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class MemoryLeakMonitor extends SimpleMonitorPlugin {

    private static final MemoryLeakMonitor instance = new MemoryLeakMonitor();

    public static MemoryLeakMonitor getInstance() {
        return instance;
    }

    public MemoryLeakMonitor() {
        super("activity_leak");
    }
}
