// Stand-in for the RMonitor performance monitor (the maker's): a monitor plugin that tells whether
// it runs.
package com.tencent.rmonitor.base.plugin.monitor;

public abstract class RMonitorPlugin extends QAPMMonitorPlugin {

    public abstract boolean isRunning();
}
