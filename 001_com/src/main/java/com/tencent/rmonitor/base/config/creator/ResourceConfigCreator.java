/*
 * Maps a plugin name to a new config object for exactly three names: traffic_detail, net_quality
 * and battery_element. It returns null for any other name, and createConfig returns null for every
 * tag.
 */
package com.tencent.rmonitor.base.config.creator;

import com.tencent.bugly.proguard.NetQualityPluginConfig;
import com.tencent.rmonitor.base.config.IConfigCreator;
import com.tencent.rmonitor.base.config.data.BatteryElementPluginConfig;
import com.tencent.rmonitor.base.config.data.RBaseConfig;
import com.tencent.rmonitor.base.config.data.RPluginConfig;
import com.tencent.rmonitor.base.config.data.TrafficDetailPluginConfig;

/**
 * 性能插件配置统一创建类
 */
public class ResourceConfigCreator implements IConfigCreator {

    @Override
    public RPluginConfig createPluginConfig(String plugin) {
        // Calling equals on the literal means a null plugin falls through to null rather than
        // throwing, as does a differently cased name such as "Traffic_Detail".
        if ("traffic_detail".equals(plugin)) {
            return new TrafficDetailPluginConfig();
        }
        if ("net_quality".equals(plugin)) {
            return new NetQualityPluginConfig();
        }
        if ("battery_element".equals(plugin)) {
            return new BatteryElementPluginConfig();
        }
        return null;
    }

    @Override
    public RBaseConfig createConfig(String tag) {
        return null;
    }
}
