// Stand-in for the RMonitor performance monitor (the maker's): the "memory_quantile" plugin; no memory sampler in this build.
package com.tencent.rmonitor.metrics;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class MemoryQuantileMonitor extends SimpleMonitorPlugin {

    public MemoryQuantileMonitor() {
        super("memory_quantile");
    }
}
