// Stand-in for the Bugly performance plugins (the maker's): the "battery_ele_metric" plugin; no battery probe in this build.
package com.tencent.bugly.battery.plugins;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class BatteryElementMetricPlugin extends SimpleMonitorPlugin {

    public BatteryElementMetricPlugin() {
        super("battery_ele_metric");
    }
}
