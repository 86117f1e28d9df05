// Stand-in for the RMonitor performance monitor (the maker's): plugin settings by plugin name.
package com.tencent.rmonitor.base.config;

import com.tencent.rmonitor.base.config.data.RPluginConfig;

import java.util.concurrent.ConcurrentHashMap;

public class RMonitorConfig {

    private final ConcurrentHashMap<String, RPluginConfig> pluginConfigs = new ConcurrentHashMap<>();

    /** The plugin's settings, or null when none were put. */
    public RPluginConfig getPluginConfig(String pluginName) {
        return pluginName == null ? null : pluginConfigs.get(pluginName);
    }

    public void putPluginConfig(RPluginConfig config) {
        if (config != null && config.name != null) {
            pluginConfigs.put(config.name, config);
        }
    }
}
