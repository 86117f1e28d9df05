// Stand-in for the RMonitor performance monitor (the maker's): the "java_memory_ceiling_hprof" plugin; no heap dumper in this build.
package com.tencent.rmonitor.memory.ceil;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class MemoryCeilingMonitor extends SimpleMonitorPlugin {

    private static final MemoryCeilingMonitor instance = new MemoryCeilingMonitor();

    public static MemoryCeilingMonitor getInstance() {
        return instance;
    }

    public MemoryCeilingMonitor() {
        super("java_memory_ceiling_hprof");
    }
}
