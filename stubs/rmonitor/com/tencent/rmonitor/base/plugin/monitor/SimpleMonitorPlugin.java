// Stand-in for the RMonitor performance monitor (the maker's): a plugin with no probe behind it
// (native memory, address sanitizer, battery, traffic...): it only keeps whether it was started.
package com.tencent.rmonitor.base.plugin.monitor;

import com.tencent.rmonitor.common.logger.Logger;

public class SimpleMonitorPlugin extends RMonitorPlugin {

    private final String pluginName;
    private volatile boolean running;

    public SimpleMonitorPlugin(String pluginName) {
        this.pluginName = pluginName;
    }

    @Override
    public String getPluginName() {
        return pluginName;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        running = true;
        Logger.INSTANCE.i("RMonitor_plugin", pluginName, " started (no probe in this build)");
    }

    @Override
    public void stop() {
        running = false;
    }
}
