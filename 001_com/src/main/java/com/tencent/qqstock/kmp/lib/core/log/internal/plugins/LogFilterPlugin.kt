/*
 * Drops records by level and tag. Returning null ends the service's plugin chain, so no later
 * plugin sees a dropped record.
 */
package com.tencent.qqstock.kmp.lib.core.log.internal.plugins

import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel
import com.tencent.qqstock.kmp.lib.core.log.api.LogPlugin
import com.tencent.qqstock.kmp.lib.core.log.api.LogRecordDto

/**
 * 日志过滤插件
 * 基于标签、级别等条件过滤日志
 */
class LogFilterPlugin : LogPlugin {
    
    companion object {
        const val PLUGIN_ID = "filter"
    }
    
    override val pluginId: String = PLUGIN_ID
    override val priority: Int = 1000 // 最高优先级，在其他插件之前执行
    
    /**
     * 允许的标签集合（为空表示允许所有）
     */
    var allowedTags: Set<String> = emptySet()
    
    /**
     * 禁止的标签集合
     */
    var blockedTags: Set<String> = emptySet()
    
    /**
     * 最小日志级别
     */
    var minLevel: LogLevel = LogLevel.VERBOSE
    
    private var enabled: Boolean = true
    
    override fun isEnabled(): Boolean = enabled
    
    /**
     * 设置启用状态
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    
    /**
     * The checks run in the order level, blocked, allowed, so a tag in both sets is dropped. Tags
     * are compared with the final tag, after the service has applied its default tag and prefix,
     * so the sets must hold prefixed tags.
     */
    override fun process(record: LogRecordDto): LogRecordDto? {
        // 级别过滤
        if (record.level.value < minLevel.value) {
            // This minimum applies on top of the service's own minLevel, and a record must pass
            // both.
            return null
        }
        
        // 禁止标签过滤
        if (blockedTags.isNotEmpty() && blockedTags.contains(record.tag)) {
            return null
        }
        
        // 允许标签过滤
        if (allowedTags.isNotEmpty() && !allowedTags.contains(record.tag)) {
            return null
        }
        
        return record
    }
}
