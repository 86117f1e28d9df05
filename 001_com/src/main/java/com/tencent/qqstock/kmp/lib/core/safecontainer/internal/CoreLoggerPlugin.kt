/*
 * Routes SafeContainer SDK log calls to LogService, picking the matching LogService method for
 * each of five levels and keeping the tag and message unchanged. The plugin keeps no state, so its
 * init and destroy hooks are empty.
 */
package com.tencent.qqstock.kmp.lib.core.safecontainer.internal

import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginContext
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCLoggerPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCLoggerPlugin.LogLevel

/**
 * CoreLoggerPlugin — SCLoggerPlugin 的平台内实现：委托给 [LogService]。
 *
 * 将 SafeContainer SDK 的日志请求按级别转发到 [LogService] 对应的日志方法。
 *
 * 通过 [SafeContainerInitializer] 注册到 SafeContainerService。
 *
 * @param logService 输出日志的 LogService
 */
class CoreLoggerPlugin(private val logService: LogService) : SCLoggerPlugin {

    override val pluginId: String = "infrastructure.logger.core"

    override fun onInitialize(pluginContext: PluginContext) {}
    override fun onDestroy() {}

    override fun log(level: LogLevel, tag: String, message: String) {
        // Each level maps one to one; for example, LogLevel.WARN with tag "SC" goes to
        // logService.warn("SC", message). Any level not listed falls into the empty else branch
        // and is dropped without a default.
        when (level) {
            LogLevel.VERBOSE -> logService.verbose(tag, message)
            LogLevel.DEBUG   -> logService.debug(tag, message)
            LogLevel.INFO    -> logService.info(tag, message)
            LogLevel.WARN    -> logService.warn(tag, message)
            LogLevel.ERROR   -> logService.error(tag, message)
            else             -> {}
        }
    }
}
