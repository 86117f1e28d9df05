// Stand-in for the Bugly performance plugins (the maker's): the "net_quality" plugin; no network probe in this build.
package com.tencent.bugly.network;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class NetQualityMonitor extends SimpleMonitorPlugin {

    public NetQualityMonitor() {
        super("net_quality");
    }
}
