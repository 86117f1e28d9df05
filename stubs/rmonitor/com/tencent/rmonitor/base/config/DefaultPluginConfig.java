// Stand-in for the RMonitor performance monitor (the maker's): a plugin's entry in the launch
// settings, naming the plugin to build.
package com.tencent.rmonitor.base.config;

public class DefaultPluginConfig {
    public final String pluginName;

    public DefaultPluginConfig(String pluginName) {
        this.pluginName = pluginName;
    }
}
