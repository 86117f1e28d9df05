// Stand-in for the RMonitor performance monitor (the maker's): makes the default settings objects
// for plugin and base configs by name.
package com.tencent.rmonitor.base.config;

import com.tencent.rmonitor.base.config.data.RBaseConfig;
import com.tencent.rmonitor.base.config.data.RPluginConfig;

public interface IConfigCreator {
    RPluginConfig createPluginConfig(String plugin);

    RBaseConfig createConfig(String tag);
}
