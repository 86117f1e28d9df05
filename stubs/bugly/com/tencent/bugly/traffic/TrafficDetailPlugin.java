// Stand-in for the Bugly performance plugins (the maker's): the "traffic_detail" plugin; no traffic counter in this build.
package com.tencent.bugly.traffic;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class TrafficDetailPlugin extends SimpleMonitorPlugin {

    public TrafficDetailPlugin() {
        super("traffic_detail");
    }
}
