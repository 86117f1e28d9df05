// Stand-in for the RMonitor performance monitor (the maker's): the settings in force. There is no
// config service: plugin settings are the ones put here.
package com.tencent.rmonitor.base.config;

public class ConfigProxy {

    public static final ConfigProxy INSTANCE = new ConfigProxy();

    private final RMonitorConfig config = new RMonitorConfig();

    public RMonitorConfig getConfig() {
        return config;
    }
}
