// Stand-in for the RMonitor performance monitor (the maker's): the "native_memory" plugin; no native-memory hook in this build.
package com.tencent.rmonitor.natmem;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class NatMemMonitor extends SimpleMonitorPlugin {

    private static final NatMemMonitor instance = new NatMemMonitor();

    public static NatMemMonitor getInstance() {
        return instance;
    }

    public NatMemMonitor() {
        super("native_memory");
    }
}
