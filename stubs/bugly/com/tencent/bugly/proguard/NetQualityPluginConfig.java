// Stand-in for the RMonitor performance monitor (the maker's): the "net_quality" plugin's settings, off
// until a config turns them on.
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.base.config.data.RPluginConfig;

public class NetQualityPluginConfig extends RPluginConfig {
    public NetQualityPluginConfig() {
        super("net_quality", false, 0, 0f);
    }
}
