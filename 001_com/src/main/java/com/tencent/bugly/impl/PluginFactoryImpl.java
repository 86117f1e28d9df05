/*
 * Turns a plugin config's name into a monitoring plugin object, or null when the name is missing
 * or unknown. createPlugin checks the config and name, then asks five name-matching helpers in a
 * fixed order and keeps the first non-null result. Each helper compares the name against exact,
 * case-sensitive string literals with equals. Most names yield a freshly constructed plugin, while
 * the resource names yield objects obtained through getInstance. The factory holds no fields, so
 * calls do not depend on one another.
 */
package com.tencent.bugly.impl;

import android.text.TextUtils;

import com.tencent.bugly.battery.plugins.BatteryElementMetricPlugin;
import com.tencent.bugly.battery.plugins.BatteryElementPlugin;
import com.tencent.bugly.battery.plugins.BatteryMetricPlugin;
import com.tencent.bugly.network.NetQualityMonitor;
import com.tencent.bugly.traffic.TrafficDetailPlugin;
import com.tencent.bugly.traffic.TrafficPlugin;
import com.tencent.rmonitor.asan.AddressSanitizer;
import com.tencent.rmonitor.base.config.DefaultPluginConfig;
import com.tencent.rmonitor.base.plugin.monitor.QAPMMonitorPlugin;
import com.tencent.rmonitor.bigbitmap.BigBitmapMonitor;
import com.tencent.rmonitor.common.logger.Logger;
import com.tencent.rmonitor.fd.FdLeakMonitor;
import com.tencent.rmonitor.looper.LooperMonitor;
import com.tencent.rmonitor.looper.WorkThreadMonitor;
import com.tencent.rmonitor.manager.PluginFactory;
import com.tencent.rmonitor.memory.ceil.MemoryCeilingMonitor;
import com.tencent.rmonitor.memory.leakdetect.MemoryLeakMonitor;
import com.tencent.rmonitor.metrics.MemoryQuantileMonitor;
import com.tencent.rmonitor.metrics.looper.DropFrameMonitor;
import com.tencent.rmonitor.natmem.NatMemMonitor;
import com.tencent.rmonitor.pagelaunch.PageLaunchPlugin;

class PluginFactoryImpl implements PluginFactory {

    @Override
    public QAPMMonitorPlugin createPlugin(DefaultPluginConfig pluginConfig) {
        // A null config or empty name returns null without logging, so the log message below only
        // appears for non-empty names that no helper recognises.
        if (pluginConfig == null) {
            return null;
        }

        String pluginName = pluginConfig.pluginName;
        if (TextUtils.isEmpty(pluginName)) {
            return null;
        }

        // Every name appears in exactly one helper, so the order only decides which helper is
        // asked first; for example "traffic" gets null from the metric, looper and resource
        // helpers, then matches in the traffic helper.
        QAPMMonitorPlugin plugin = createMetricPlugin(pluginName);
        if (plugin == null) {
            plugin = createLooperPlugin(pluginName);
        }
        if (plugin == null) {
            plugin = createResourcePlugin(pluginName);
        }
        if (plugin == null) {
            plugin = createTrafficPlugin(pluginName);
        }
        if (plugin == null) {
            plugin = createPageLaunchPlugin(pluginName);
        }

        // Reached when all five helpers return null, such as for a misspelled name, and the caller
        // still receives null.
        if (plugin == null) {
            Logger.INSTANCE.i("RMonitor_init", "create plugin fail {" + pluginName + "}");
        }
        return plugin;
    }

    private QAPMMonitorPlugin createMetricPlugin(String pluginName) {
        // Both quantile names map to the same class, with a new MemoryQuantileMonitor built on
        // each call.
        return "looper_metric".equals(pluginName) ? new DropFrameMonitor() :
                "memory_quantile".equals(pluginName) ? new MemoryQuantileMonitor() :
                        "sub_memory_quantile".equals(pluginName) ? new MemoryQuantileMonitor() : null;
    }

    /**
     * Each match constructs a new monitor, so two calls with "looper_stack" give two separate
     * objects.
     */
    private QAPMMonitorPlugin createLooperPlugin(String pluginName) {
        return "looper_stack".equals(pluginName) ? new LooperMonitor() :
                "work_thread_lag".equals(pluginName) ? new WorkThreadMonitor() : null;
    }

    private QAPMMonitorPlugin createResourcePlugin(String pluginName) {
        // Unlike the other helpers, these names return objects from getInstance instead of
        // constructing new ones.
        return "activity_leak".equals(pluginName) ? MemoryLeakMonitor.getInstance() :
                "big_bitmap".equals(pluginName) ? BigBitmapMonitor.getInstance() :
                        "fd_leak".equals(pluginName) ? FdLeakMonitor.getInstance() :
                                "native_memory".equals(pluginName) ? NatMemMonitor.getInstance() :
                                        "java_memory_ceiling_hprof".equals(pluginName) ?
                                                MemoryCeilingMonitor.getInstance() :
                                                "asan".equals(pluginName) ?
                                                        AddressSanitizer.getInstance() : null;
    }

    private QAPMMonitorPlugin createTrafficPlugin(String pluginName) {
        // Besides traffic, this helper also matches the network quality name and the three battery
        // names, each with a new instance.
        return "traffic".equals(pluginName) ? new TrafficPlugin() :
                "traffic_detail".equals(pluginName) ? new TrafficDetailPlugin() :
                        "net_quality".equals(pluginName) ? new NetQualityMonitor() :
                                "battery_element".equals(pluginName) ? new BatteryElementPlugin() :
                                        "battery_ele_metric".equals(pluginName) ? new BatteryElementMetricPlugin() :
                                                "battery_metric".equals(pluginName) ? new BatteryMetricPlugin() : null;
    }

    private QAPMMonitorPlugin createPageLaunchPlugin(String pluginName) {
        // Last lookup in the chain, matching only "page_launch".
        return "page_launch".equals(pluginName) ? new PageLaunchPlugin() : null;
    }
}
