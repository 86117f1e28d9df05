// Stand-in for the RMonitor performance monitor (the maker's): the "fd_leak" plugin; no file-descriptor probe in this build.
package com.tencent.rmonitor.fd;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class FdLeakMonitor extends SimpleMonitorPlugin {

    private static final FdLeakMonitor instance = new FdLeakMonitor();

    public static FdLeakMonitor getInstance() {
        return instance;
    }

    public FdLeakMonitor() {
        super("fd_leak");
    }
}
