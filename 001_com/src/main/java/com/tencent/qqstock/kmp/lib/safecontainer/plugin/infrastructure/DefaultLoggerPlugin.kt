/*
 * Logger plugin singleton that prints every message to standard output, whatever its level; its
 * lifecycle hooks do nothing.
 */
package com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure

import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginContext

/**
 * SafeContainer 日志插件默认实现
 *
 * 本实现默认将日志输出到标准输出。
 */
object DefaultLoggerPlugin : SCLoggerPlugin {
    override val pluginId: String = "infrastructure.logger.default"

    override fun onInitialize(pluginContext: PluginContext) {
    }

    override fun log(level: SCLoggerPlugin.LogLevel, tag: String, message: String) {
        val levelStr = level.name
        // Example: level WARN with tag net gives [SafeContainer][WARN][net] timeout.
        println("[SafeContainer][$levelStr][$tag] $message")
    }

    override fun onDestroy() {
    }
}
