// Stand-in for the Bugly performance plugins (the maker's): the "traffic" plugin; no traffic counter in this build.
package com.tencent.bugly.traffic;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class TrafficPlugin extends SimpleMonitorPlugin {

    public TrafficPlugin() {
        super("traffic");
    }
}
