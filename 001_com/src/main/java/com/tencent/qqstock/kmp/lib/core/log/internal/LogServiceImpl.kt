/*
 * Routes log calls through a chain of plugins. Each level shortcut and both log overloads check
 * the current config, then build one record with the resolved tag, an optional timestamp and an
 * optional thread name. The record passes through the enabled plugins from highest to lowest
 * priority, and each plugin receives the previous one's output. Plugins sit in a map keyed by
 * pluginId, and a cached sorted list is cleared on every register or unregister. Config sits in an
 * atomic reference and is read afresh on each call, so updates affect only later log calls.
 */
package com.tencent.qqstock.kmp.lib.core.log.internal

import com.tencent.qqstock.kmp.lib.core.log.api.LogConfigDto
import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel
import com.tencent.qqstock.kmp.lib.core.log.api.LogPlugin
import com.tencent.qqstock.kmp.lib.core.log.api.LogRecordDto
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.log.internal.plugins.ConsoleLogPlugin
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LogBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.platform.AtomicReference
import com.tencent.qqstock.kmp.lib.core.platform.SynchronizedMap
import kotlinx.datetime.Clock

/**
 * 日志服务实现
 */
internal class LogServiceImpl(
    private val bridgeAdapter: LogBridgeAdapter,
    initialConfig: LogConfigDto = LogConfigDto()
) : LogService {
    
    /**
     * Keyed by pluginId, so registering a plugin whose id already exists replaces the earlier
     * plugin in the chain.
     */
    private val plugins = SynchronizedMap<String, LogPlugin>()
    private val configRef = AtomicReference(initialConfig)
    
    // 已排序的插件列表缓存
    private val sortedPluginsRef = AtomicReference<List<LogPlugin>?>(null)
    
    /**
     * Runs after the field initializers above, which registerPlugin needs. A plugin in
     * initialConfig.plugins with pluginId "console" replaces the default console plugin, because
     * it is registered later.
     */
    init {
        // 注册默认控制台插件
        registerPlugin(ConsoleLogPlugin(bridgeAdapter))
        
        // 注册初始插件
        initialConfig.plugins.forEach { registerPlugin(it) }
    }
    
    override fun v(tag: String, message: String, throwable: Throwable?) {
        log(LogLevel.VERBOSE, tag, message, throwable)
    }
    
    override fun d(tag: String, message: String, throwable: Throwable?) {
        log(LogLevel.DEBUG, tag, message, throwable)
    }
    
    override fun i(tag: String, message: String, throwable: Throwable?) {
        log(LogLevel.INFO, tag, message, throwable)
    }
    
    override fun w(tag: String, message: String, throwable: Throwable?) {
        log(LogLevel.WARN, tag, message, throwable)
    }
    
    override fun e(tag: String, message: String, throwable: Throwable?) {
        log(LogLevel.ERROR, tag, message, throwable)
    }
    
    override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
        if (!isLoggable(level)) return
        
        val record = createLogRecord(level, tag, message, throwable)
        processLog(record)
    }
    
    /**
     * messageProvider is called only after the level passes isLoggable, so an expensive message is
     * never built for a filtered level.
     */
    override fun log(level: LogLevel, tag: String, throwable: Throwable?, messageProvider: () -> String) {
        if (!isLoggable(level)) return
        
        val message = messageProvider()
        val record = createLogRecord(level, tag, message, throwable)
        processLog(record)
    }
    
    /**
     * 注册日志插件
     */
    fun registerPlugin(plugin: LogPlugin) {
        plugins[plugin.pluginId] = plugin
        // Clearing the cache makes the next log call re-sort, so the new plugin takes part from
        // then on.
        sortedPluginsRef.set(null) // 清除排序缓存
        plugin.onInitialize()
    }
    
    /**
     * 批量注册插件
     */
    fun registerPlugins(plugins: List<LogPlugin>) {
        plugins.forEach { registerPlugin(it) }
    }
    
    /**
     * 移除日志插件
     */
    fun unregisterPlugin(pluginId: String): Boolean {
        // When no plugin has this id, this returns false and calls no hook.
        val plugin = plugins.remove(pluginId)
        if (plugin != null) {
            sortedPluginsRef.set(null) // 清除排序缓存
            plugin.onDestroy()
        }
        return plugin != null
    }
    
    /**
     * 获取插件
     */
    fun getPlugin(pluginId: String): LogPlugin? = plugins[pluginId]
    
    /**
     * 获取所有插件
     */
    fun getAllPlugins(): List<LogPlugin> = plugins.values.toList()
    
    /**
     * 更新配置
     */
    fun updateConfig(config: LogConfigDto) {
        configRef.set(config)
    }
    
    /**
     * 获取当前配置
     */
    fun getConfig(): LogConfigDto = configRef.get()
    
    /**
     * 设置最小日志级别
     */
    fun setMinLevel(level: LogLevel) {
        // Copies the current config, so every other setting is kept and only minLevel changes.
        val current = configRef.get()
        configRef.set(current.copy(minLevel = level))
    }
    
    /**
     * 启用或禁用日志
     */
    fun setEnabled(enabled: Boolean) {
        val current = configRef.get()
        configRef.set(current.copy(enabled = enabled))
    }
    
    /**
     * 检查指定级别的日志是否应该输出
     */
    override fun isLoggable(level: LogLevel): Boolean {
        val config = configRef.get()
        // A level passes when its value is at least minLevel's value, so a record at exactly
        // minLevel is logged. When enabled is false, every level is dropped.
        return config.enabled && level.value >= config.minLevel.value
    }
    
    /**
     * 创建日志记录
     */
    private fun createLogRecord(level: LogLevel, tag: String, message: String, throwable: Throwable?): LogRecordDto {
        val config = configRef.get()
        // Example: tag "" with defaultTag "App" and tagPrefix "X-" gives "X-App". Tag "Net" with
        // an empty prefix stays "Net".
        val finalTag = if (tag.isEmpty()) config.defaultTag else tag
        val prefixedTag = if (config.tagPrefix.isNotEmpty()) {
            "${config.tagPrefix}$finalTag"
        } else {
            finalTag
        }
        
        return LogRecordDto(
            level = level,
            tag = prefixedTag,
            message = message,
            throwable = throwable,
            timestamp = if (config.includeTimestamp) {
                // Epoch milliseconds. When timestamps are off, the record carries 0, and the
                // formatter prints that as "0".
                kotlinx.datetime.Clock.System.now().toEpochMilliseconds()
            } else 0L,
            threadName = if (config.includeThreadInfo) {
                // 通过桥接接口获取当前线程名
                bridgeAdapter.getCurrentThreadName()
            } else null
        )
    }
    
    /**
     * 处理日志记录（通过插件链）
     */
    private fun processLog(record: LogRecordDto) {
        var currentRecord: LogRecordDto? = record
        
        // 按优先级顺序执行插件
        for (plugin in getSortedPlugins()) {
            // A plugin that returns null ends the chain, and every remaining plugin is skipped.
            if (currentRecord == null) break // 日志被过滤掉
            
            if (plugin.isEnabled()) {
                try {
                    // If process throws, currentRecord keeps its last value, and the next plugin
                    // receives that value.
                    currentRecord = plugin.process(currentRecord)
                } catch (e: Exception) {
                    // 插件执行异常不应该影响其他插件
                }
            }
        }
    }
    
    /**
     * 获取排序后的插件列表
     */
    private fun getSortedPlugins(): List<LogPlugin> {
        // Two threads may both find the cache empty and both sort. A list stored while the plugin
        // map changed is cleared again, so the next call rebuilds it.
        var sorted = sortedPluginsRef.get()
        if (sorted == null) {
            val snapshot = plugins.values.toList()
            // Descending order, so with the bundled plugins the filter (1000) runs first, then the
            // formatter (750), then the console (250).
            sorted = snapshot.sortedByDescending { it.priority }
            sortedPluginsRef.set(sorted)
            if (plugins.values.toList() != snapshot) sortedPluginsRef.set(null)
        }
        return sorted
    }
}
