// Stand-in for the RMonitor performance monitor (the maker's): keeps the plugins by name and builds
// a missing one through the plugin factory of the SDK's impl package.
package com.tencent.rmonitor.manager;

import com.tencent.rmonitor.base.config.DefaultPluginConfig;
import com.tencent.rmonitor.base.plugin.monitor.QAPMMonitorPlugin;
import com.tencent.rmonitor.common.logger.Logger;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public class RMonitorLauncher {

    public static final RMonitorLauncher INSTANCE = new RMonitorLauncher();

    private static final String FACTORY_CLASS = "com.tencent.bugly.impl.PluginFactoryImpl";

    private final ConcurrentHashMap<String, QAPMMonitorPlugin> plugins = new ConcurrentHashMap<>();
    private PluginFactory factory;

    /** The plugin of that name; with create, one is built (not started) when there is none. */
    public QAPMMonitorPlugin getPlugin(String pluginName, boolean create) {
        if (pluginName == null) {
            return null;
        }
        QAPMMonitorPlugin plugin = plugins.get(pluginName);
        if (plugin == null && create) {
            PluginFactory pluginFactory = getFactory();
            plugin = pluginFactory == null ? null
                    : pluginFactory.createPlugin(new DefaultPluginConfig(pluginName));
            if (plugin != null) {
                QAPMMonitorPlugin old = plugins.putIfAbsent(pluginName, plugin);
                if (old != null) {
                    plugin = old;
                }
            }
        }
        return plugin;
    }

    /** Builds (if needed) and starts the named plugins. */
    public void startPlugins(Iterable<String> pluginNames) {
        for (String name : pluginNames) {
            QAPMMonitorPlugin plugin = getPlugin(name, true);
            if (plugin != null) {
                plugin.start();
            }
        }
    }

    public void stopPlugins() {
        for (QAPMMonitorPlugin plugin : plugins.values()) {
            plugin.stop();
        }
    }

    private synchronized PluginFactory getFactory() {
        if (factory == null) {
            try {
                Constructor<?> constructor = Class.forName(FACTORY_CLASS).getDeclaredConstructor();
                constructor.setAccessible(true);
                factory = (PluginFactory) constructor.newInstance();
            } catch (Throwable e) {
                Logger.INSTANCE.exception("RMonitor_init", "no plugin factory", e);
            }
        }
        return factory;
    }
}
