// Stand-in for the RMonitor performance monitor (the maker's): the worker-thread lag plugin; no
// worker-thread probe in this build.
package com.tencent.rmonitor.looper;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class WorkThreadMonitor extends SimpleMonitorPlugin {
    public WorkThreadMonitor() {
        super("work_thread_lag");
    }
}
