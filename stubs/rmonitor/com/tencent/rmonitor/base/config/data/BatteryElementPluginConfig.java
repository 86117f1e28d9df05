// Stand-in for the RMonitor performance monitor (the maker's): the "battery_element" plugin's settings, off
// until a config turns them on.
package com.tencent.rmonitor.base.config.data;

public class BatteryElementPluginConfig extends RPluginConfig {
    public BatteryElementPluginConfig() {
        super("battery_element", false, 0, 0f);
    }
}
