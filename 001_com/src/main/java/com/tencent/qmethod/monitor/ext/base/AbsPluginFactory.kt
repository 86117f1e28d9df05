/*
 * Keeps one lock-guarded list of initialized plugins: subclasses add them in phases, callers look
 * one up by type, and config updates reach each plugin in insertion order.
 */
package com.tencent.qmethod.monitor.ext.base

import com.tencent.qmethod.monitor.base.util.TraceUtils

internal abstract class AbsPluginFactory {
    private val managers = mutableListOf<IExtensionPlugin>()
    private val lock = Any()

    protected fun addPluginAndInit(plugin: IExtensionPlugin) {
        TraceUtils.startTrace(plugin.getName())
        // init runs before the plugin is listed, so lookups and config updates see only plugins
        // whose init returned; adding one twice lists it twice.
        plugin.init()
        synchronized(lock) {
            managers.add(plugin)
        }
        TraceUtils.endTrace(plugin.getName())
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getPluginByInterface(clazz: Class<T>): T? {
        synchronized(lock) {
            for (plugin in managers) {
                // The first match in insertion order wins.
                if (clazz.isInstance(plugin)) {
                    return plugin as T
                }
            }
        }
        return null
    }

    abstract fun initOnStart()
    abstract fun initOnNetworkEnable()

    fun onConfigUpdate() {
        synchronized(lock) {
            for (plugin in managers) {
                plugin.updateConfig()
            }
        }
    }
}
