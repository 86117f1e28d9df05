/*
 * Gives plugins a facade over a shared PluginRegistry. Lookups by id or by type go straight to the
 * registry. The logging and reporting helpers look up the matching infrastructure plugin by
 * interface type on every call, so a logger or reporter registered after this context was created
 * is used from the next call on. Logging falls back to DefaultLoggerPlugin when no logger is
 * registered, while the three report helpers then do nothing.
 */
package com.tencent.qqstock.kmp.lib.safecontainer.plugin

import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.DefaultLoggerPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCBehaviorReporterPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCEventReporterPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCExceptionReporterPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCLoggerPlugin
import kotlin.reflect.KClass

/**
 * 插件上下文 — 插件间的通信桥梁
 */
class PluginContext(
    val pluginRegistry: PluginRegistry
) {
    /**
     * 查找指定类型的插件（支持接口类型）
     *
     * 支持传入接口类型来查找基建插件：
     * ```kotlin
     * context.findPlugin<SCLoggerPlugin>()  // 查找日志基建插件
     * ```
     */
    inline fun <reified T : SafeContainerPlugin> findPlugin(): T? {
        // T::class is usable only because the function is inline with reified T. It resolves to
        // the first registered plugin that is an instance of T, so passing an interface matches
        // any plugin implementing it.
        return findPluginByType(T::class)
    }

    /**
     * 查找指定类型的插件 — 通过 KClass
     */
    fun <T : SafeContainerPlugin> findPluginByType(type: KClass<T>): T? {
        return pluginRegistry.findPluginByKClass(type)
    }

    /**
     * 按插件 ID 获取插件实例
     */
    fun <T : SafeContainerPlugin> getPlugin(pluginId: String): T? {
        // T is erased here, so the registry's cast checks only against SafeContainerPlugin. The
        // caller must ask for the type the id was actually registered with.
        return pluginRegistry.getPlugin(pluginId)
    }

    /**
     * 检查是否已注册指定 ID 的插件
     */
    fun hasPlugin(pluginId: String): Boolean {
        return pluginRegistry.hasPlugin(pluginId)
    }

    // ================================================================
    // 便捷方法：自动路由到基建插件
    // ================================================================

    /**
     * 获取日志实例
     *
     * 自动路由到已注册的 [SCLoggerPlugin]，
     * 若容器内未配置日志插件，返回默认实现 [DefaultLoggerPlugin]。
     */
    private fun getLogger(): SCLoggerPlugin {
        // Looked up again on every log call, so a logger registered later replaces the default
        // from then on. The registry's uniqueness rule allows at most one logger to match.
        return findPluginByType(SCLoggerPlugin::class) ?: DefaultLoggerPlugin
    }

    /**
     * 使用指定日志级别输出日志
     */
    fun log(level: SCLoggerPlugin.LogLevel, tag: String, message: String) {
        getLogger().log(level, tag, message)
    }

    fun logInfo(tag: String, message: String) {
        log(SCLoggerPlugin.LogLevel.INFO, tag, message)
    }

    fun logWarn(tag: String, message: String) {
        log(SCLoggerPlugin.LogLevel.WARN, tag, message)
    }

    fun logError(tag: String, message: String) {
        log(SCLoggerPlugin.LogLevel.ERROR, tag, message)
    }

    // ================================================================
    // 便捷方法：事件上报
    // ================================================================

    /**
     * 上报事件
     *
     * 自动路由到已注册的 [SCEventReporterPlugin]，
     * 若容器内未配置事件上报插件，调用无副作用。
     */
    fun reportEvent(eventCode: String, params: Map<String, String> = emptyMap()) {
        // With no event reporter registered, the event and its params are dropped without error.
        // Params default to an empty map.
        findPluginByType(SCEventReporterPlugin::class)?.reportEvent(eventCode, params)
    }

    /**
     * 上报行为
     *
     * 自动路由到已注册的 [SCBehaviorReporterPlugin]，
     * 若容器内未配置行为上报插件，调用无副作用。
     */
    fun reportBehavior(eventName: String, params: Map<String, String> = emptyMap()) {
        findPluginByType(SCBehaviorReporterPlugin::class)?.reportBehavior(eventName, params)
    }

    /**
     * 上报异常
     *
     * 自动路由到已注册的 [SCExceptionReporterPlugin]，
     * 若容器内未配置异常上报插件，调用无副作用。
     */
    fun reportException(
        throwable: Throwable,
        extraMessage: String? = null,
        extraData: Map<String, String>? = null
    ) {
        // extraMessage and extraData are forwarded as-is, including null, so the reporter must
        // accept nulls for both.
        findPluginByType(SCExceptionReporterPlugin::class)?.reportException(throwable, extraMessage, extraData)
    }

    /**
     * 上报异常（简化版，无额外信息）
     */
    fun reportException(throwable: Throwable) {
        // A call with only a throwable resolves to this overload, because Kotlin prefers the
        // candidate that needs no default arguments. It then forwards explicit nulls to the full
        // version.
        reportException(throwable, null, null)
    }
}
