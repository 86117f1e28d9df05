// Stand-in for the Bugly performance plugins (the maker's): the "battery_metric" plugin; no battery probe in this build.
package com.tencent.bugly.battery.plugins;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class BatteryMetricPlugin extends SimpleMonitorPlugin {

    public BatteryMetricPlugin() {
        super("battery_metric");
    }
}
