// Stand-in for the RMonitor performance monitor (the maker's): the "traffic_detail" plugin's settings, off
// until a config turns them on.
package com.tencent.rmonitor.base.config.data;

public class TrafficDetailPluginConfig extends RPluginConfig {
    public TrafficDetailPluginConfig() {
        super("traffic_detail", false, 0, 0f);
    }
}
