// Stand-in for the RMonitor performance monitor (the maker's): a monitor plugin the launcher starts
// and stops by its name.
package com.tencent.rmonitor.base.plugin.monitor;

public abstract class QAPMMonitorPlugin {

    public abstract void start();

    public abstract void stop();

    public String getPluginName() {
        return getClass().getSimpleName();
    }
}
