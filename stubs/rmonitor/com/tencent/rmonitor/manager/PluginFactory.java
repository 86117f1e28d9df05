// Stand-in for the RMonitor performance monitor (the maker's): builds the plugin a config names.
package com.tencent.rmonitor.manager;

import com.tencent.rmonitor.base.config.DefaultPluginConfig;
import com.tencent.rmonitor.base.plugin.monitor.QAPMMonitorPlugin;

public interface PluginFactory {
    QAPMMonitorPlugin createPlugin(DefaultPluginConfig pluginConfig);
}
