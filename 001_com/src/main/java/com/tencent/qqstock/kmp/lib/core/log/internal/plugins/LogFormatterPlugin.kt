/*
 * Rewrites a record's message by filling the placeholders of pattern with the record's fields. The
 * tag, level and other fields keep their values.
 */
package com.tencent.qqstock.kmp.lib.core.log.internal.plugins

import com.tencent.qqstock.kmp.lib.core.log.api.LogPlugin
import com.tencent.qqstock.kmp.lib.core.log.api.LogRecordDto

/**
 * 日志格式化插件
 * 自定义日志输出格式
 */
class LogFormatterPlugin : LogPlugin {
    
    companion object {
        const val PLUGIN_ID = "formatter"
        const val DEFAULT_PATTERN = "[%time] [%level] [%thread] %tag: %message"
    }
    
    override val pluginId: String = PLUGIN_ID
    override val priority: Int = 750 // 在输出插件之前，在过滤插件之后
    
    /**
     * 日志格式模式
     * 支持的占位符：
     * - %time: 时间戳
     * - %level: 日志级别
     * - %thread: 线程名
     * - %tag: 标签
     * - %message: 消息内容
     */
    var pattern: String = DEFAULT_PATTERN
    
    private var enabled: Boolean = true
    
    override fun isEnabled(): Boolean = enabled
    
    /**
     * 设置启用状态
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    
    override fun process(record: LogRecordDto): LogRecordDto? {
        // The replacements run in sequence. Text inserted early, such as the thread name or tag,
        // is still scanned by later replacements, but %message goes last, so its text is left as
        // is. Example with the default pattern: timestamp 1500, thread null, tag "Net" and message
        // "ok" give "[1500] [L] [unknown] Net: ok", where L is the level's shortName.
        val formattedMessage = pattern
            .replace("%time", formatTime(record.timestamp))
            .replace("%level", record.level.shortName)
            .replace("%thread", record.threadName ?: "unknown")
            .replace("%tag", record.tag)
            .replace("%message", record.message)
        
        return record.copy(message = formattedMessage)
    }
    
    private fun formatTime(timestamp: Long): String {
        // Returns the raw number, so a disabled timestamp appears as 0.
        return timestamp.toString()
    }
}
