// Stand-in for the Bugly performance plugins (the maker's): the "battery_element" plugin; no battery probe in this build.
package com.tencent.bugly.battery.plugins;

import com.tencent.rmonitor.base.plugin.monitor.SimpleMonitorPlugin;

public class BatteryElementPlugin extends SimpleMonitorPlugin {

    public BatteryElementPlugin() {
        super("battery_element");
    }
}
