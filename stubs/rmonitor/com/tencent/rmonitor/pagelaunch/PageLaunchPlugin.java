// Stand-in for the RMonitor performance monitor (the maker's): the "page_launch" plugin; no page-launch tracer in this build.
package com.tencent.rmonitor.pagelaunch;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class PageLaunchPlugin extends SimpleMonitorPlugin {

    public PageLaunchPlugin() {
        super("page_launch");
    }
}
